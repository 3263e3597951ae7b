/*
 * Holds a BCST product's integer dimensions D, L and DA plus the inherited article number and VP,
 * read from five tokens in that order. getTableValues lays them out behind a literal "type" cell
 * and appends the product itself. getTableColumns describes the six columns, of which only VP
 * carries a true flag, and saveTableValues copies back just that VP. Shape handling only assigns
 * the OTHER fill color and a black outline color.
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
 * Klasse die ein Produkt des Typ BCST repräsentiert.
 */
public class AProductBCST
	extends AProduct
	implements Serializable
{
	//---- Klassenvariaben
	//-----------------------------------------------

	/** Klassen-Konstante für Java-Serialisierung */
	static final long serialVersionUID = 6286747778932185311L;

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

	public AProductBCST(String pDummy)
	{
		// pDummy is unused; no defaults or fields are set, so D, L and DA remain 0.
		super("");
	}

	/**
	 * Konstruktor
	 * @param pTokenizer Tokenizer mit den Eigenschaften zur Initialisierung
	 */
	public AProductBCST(StringTokenizer pTokenizer)
	{
		// Defaults first, then loading; a parsing exception propagates out of the constructor.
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
		// Sized header length plus one so the seventh entry, the product itself, fits after the
		// six columns when the header has six names.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCST.length + 1];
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
		// Reads only VP, at the same index 5 used by getTableValues; other cells of the row are
		// ignored.
		setVP((Double) pTableRow[5]);
	}

	public Vector<AProductTableColumn> getTableColumns()
	{
		// Created lazily on the first call and reused afterwards, so every call returns the same
		// Vector.
		if (mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCST[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCST[1], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCST[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCST[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCST[4], String.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCST[5], Double.class, true));
		}
		return mTableColumns;
	}

	/**
	 * @see com.dradaren.ironList.elistdb.AProduct#createShape()
	 */
	@Override
	public void createShape()
	{
		this.mShapeFillColor = Constants.COLOR_PRODUCT_OTHER;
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
			// Unlike the BCS loader, DA must be a plain integer: a token such as 12.7 throws
			// NumberFormatException here.
			setDA(Integer.parseInt(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		} catch (NoSuchElementException nex)
		{
			// Passed on unchanged; setters that ran before the missing token keep their values.
			throw nex;
		}

	}

	@Override
	public String toString()
	{
		// The string form is D alone, e.g. "40" for D = 40.
		return String.valueOf(mD);
	}

	@Override
	public String getType()
	{
		return "BCST";
	}
}
