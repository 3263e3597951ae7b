/*
 * Holds a BCS product's integer dimensions D, L and DA plus the inherited article number and VP
 * price, all read from five tokens in that order by loadFromTokenizer. getTableValues and
 * getTableColumns describe the same six-column row, and the product itself is appended after the
 * last column. Only VP, at index 5, carries a true flag, and saveTableValues writes back only that
 * value. createShape only sets colors and refreshShape draws nothing, so no outline geometry is
 * built.
 */
package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Klasse die ein Produkt des Typ BCS repräsentiert.
 */
public class AProductBCS
	extends AProduct
	implements Serializable
{
	//---- Klassenvariaben
	//-----------------------------------------------

	/** Klassen-Konstante für Java-Serialisierung */
	static final long serialVersionUID = -1;

	//---- Instanzvariablen
	//-------------------------------------------------

	/** Durchmesser des Breitbundes */
	private int mD;
	/**	Länge des Breitbundes */
	private int mL;
	/** Duchmesser des Anschwanzendes */
	private int mDA;

	//---- Konstruktoren
	//---------------------------------------------------

	public AProductBCS(String pDummy)
	{
		// Ignores pDummy, passes an empty key and sets neither the defaults nor any field, so all
		// dimensions stay 0 until set.
		super("");
	}

	/**
	 * Konstruktor
	 * @param pTokenizer Tokenizer mit den Eigenschaften zur Initialisierung
	 */
	public AProductBCS(StringTokenizer pTokenizer)
	{
		// Defaults are applied before loading; an exception thrown while reading tokens leaves the
		// constructor, so no instance is returned.
		super("");
		//default values
		setMovable(true); //per Default movable
		setResizeable(true); //per Default anpassbar
		setLayer(LAYER_HIGH); //default layer

		//load product
		loadFromTokenizer(pTokenizer);
	}

	//---- Methoden
	//------------------------------------------------------

	public Object[] getTableValues()
	{
		int col = 0;
		// The array is one longer than the header so the product itself fits in the final slot;
		// with six headers the row has seven entries, indexes 0 to 6.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCS.length + 1];
		table[col++] = "type";
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;

		return table;
	}

	public void saveTableValues(Object[] pTableRow)
	{
		// Index 5 matches the VP position in getTableValues; a non-Double there throws
		// ClassCastException.
		setVP((Double) pTableRow[5]);
	}

	public Vector<AProductTableColumn> getTableColumns()
	{
		// Built once per instance and cached in the inherited field, so later calls return the
		// same Vector.
		if (mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCS[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCS[1], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCS[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCS[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCS[4], String.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCS[5], Double.class, true));
		}
		return mTableColumns;
	}

	/**
	 * @see com.dradaren.ironList.elistdb.AProduct#createShape()
	 */
	@Override
	public void createShape()
	{
		this.mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		this.mShapeColor = Color.black;
	}

	/**
	 * @see com.dradaren.ironList.elistdb.AProduct#refreshShape()
	 */
	@Override
	protected void refreshShape()
	{
		//nothing to do
	}


	protected void setD(int pD)
	{
		mD = pD;
	}

	@Override
	public int getD()
	{
		return mD;
	}

	protected void setL(int pL)
	{
		mL = pL;
	}

	public int getL()
	{
		return mL;
	}

	public void setDA(int pDA)
	{
		mDA = pDA;
	}

	public int getDA()
	{
		return mDA;
	}


	/**
	 * Lädt von einem Tokenizer die Eigenschaften des AProducts
	 * @param pTokenizer
	 * @throws NoSuchElementException
	 */
	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException
	{
		try
		{
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setL(Integer.parseInt(pTokenizer.nextToken()));
			// DA is parsed as a double and truncated toward zero, so a token of 12.7 gives 12.
			setDA((int) Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		} catch (NoSuchElementException nex)
		{
			// Rethrown unchanged; fields set before the missing token keep their new values, and a
			// NumberFormatException from a bad number is not caught here at all.
			throw nex;
		}

	}

	@Override
	public String toString()
	{
		// The textual form is D alone, so two BCS products with equal D print alike.
		return String.valueOf(mD);
	}

	@Override
	public String getType()
	{
		return "BCS";
	}

	
	
}
