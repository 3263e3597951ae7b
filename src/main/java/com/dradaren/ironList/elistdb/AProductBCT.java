/*
 * Holds a BCT product with one own dimension, D, plus the inherited article number and VP, loaded
 * from three tokens in that order. The table row is "type", D, article number and VP, followed by
 * the product itself. Of the four described columns only VP, at index 3, is flagged true and
 * written back by saveTableValues. No outline is drawn: createShape only sets colors and
 * refreshShape is empty.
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
 * Klasse die ein Produkt des Typ BCT repräsentiert.
 */
public class AProductBCT
	extends AProduct
	implements Serializable
{
	//---- Klassenvariaben
	//-----------------------------------------------

	/** Klassen-Konstante für Java-Serialisierung */
	static final long serialVersionUID = 7649286862987566561L;

	//---- Instanzvariablen
	//-------------------------------------------------

	/** Durchmesser des Breitbundes */
	private int mD;

	//---- Konstruktoren
	//---------------------------------------------------

	public AProductBCT(String pDummy)
	{
		// The argument is ignored and no defaults or fields are set, so D stays 0.
		super("");
	}

	/**
	 * Konstruktor
	 * @param pTokenizer Tokenizer mit den Eigenschaften zur Initialisierung
	 */
	public AProductBCT(StringTokenizer pTokenizer)
	{
		// Sets movable, resizeable and high-layer defaults, then reads the three tokens; a loading
		// exception escapes the constructor.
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
		// One slot beyond the header holds the product itself; with four headers the row has five
		// entries.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCT.length + 1];
		table[col++] = "type";
		table[col++] = new Integer(getD());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;

		return table;
	}

	public void saveTableValues(Object[] pTableRow)
	{
		// Index 3 is VP here, since this row has no L or DA columns; a non-Double value throws
		// ClassCastException.
		setVP((Double) pTableRow[3]);
	}

	public Vector<AProductTableColumn> getTableColumns()
	{
		// Built on the first call and kept in the field for later calls.
		if (mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCT[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCT[1], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCT[2], String.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCT[3], Double.class, true));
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
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		} catch (NoSuchElementException nex)
		{
			// Rethrown unchanged, so a short line leaves whichever of D and the article number
			// were already set.
			throw nex;
		}

	}

	@Override
	public String toString()
	{
		return String.valueOf(mD);
	}

	@Override
	public String getType()
	{
		return "BCT";
	}
}
