package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Klasse die ein Produkt des Typ BCW repräsentiert.
 */
public class AProductBCW
	extends AProduct
	implements Serializable
{
	//---- Klassenvariaben
	//-----------------------------------------------

	/** Klassen-Konstante für Java-Serialisierung */
	static final long serialVersionUID = -1;

	/** Komponenten */
	public static final String[] COMPONENTS = { "bcw%d-v" };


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

	/**
	 * Konstruktor
	 *
	 * @param pTerminatorKey
	 */
	public AProductBCW(String pTerminatorKey)
	{
		super(pTerminatorKey);
	}

	/**
	 * Konstruktor
	 *
	 * @param pTokenizer
	 * @param pTerminatorKey
	 */
	public AProductBCW(StringTokenizer pTokenizer, String pTerminatorKey)
	{
		super(pTerminatorKey);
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
		// Row layout: type marker, key, D, MinL, DeltaL, L, DA, weight, article number, VP, then
		// this product in the extra last slot.
		int col = 0;
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCW.length + 1];
		table[col++] = "type";
		table[col++] = this.getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getMinL());
		table[col++] = new Integer(getDeltaL());
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = new Double(getWeight());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;

		return table;
	}

	public void saveTableValues(Object[] pTableRow)
	{
		// Index 9 is VP, the only editable column in getTableColumns.
		setVP((Double) pTableRow[9]);
	}

	public Vector<AProductTableColumn> getTableColumns()
	{
		// Cached per instance; column order and classes must mirror getTableValues.
		if (mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCW[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCW[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCW[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCW[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCW[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCW[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCW[6], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCW[7], Double.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BCW[8], String.class, false));
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_BCW[9], Double.class, true));
		}
		return mTableColumns;
	}

	/**
	 * @see com.dradaren.ironList.elistdb.AProduct#createShape()
	 */
	@Override
	public void createShape()
	{
		super.createShape();
		// A new path is needed before refreshShape, which resets and redraws it.
		mProductShape = new GeneralPath();
		this.mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		this.mShapeColor = Color.black;
	}

	/**
	 * @see com.dradaren.ironList.elistdb.AProduct#refreshShape()
	 */
	@Override
	protected void refreshShape()
	{
		super.refreshShape();

		// Cleared before redrawing so earlier outlines are dropped.
		mProductShape.reset();
		// Closed rectangle from x = -width to 0, centred vertically; width 40, height 10 gives
		// corners (-40,-5) and (0,5).
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0, mShapeHeight / 2.0f);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2.0f);
		mProductShape.closePath();
	}

	/**
	 * Setzt den Durchmesser des AProductBCW
	 * @param pD der Durchmesser des AProductBCW
	 */
	public void setD(int pD)
	{
		mD = pD;
	}

	/**
	 * Liefert den Durchmesser des AProductBCW
	 * @return der Durchmesser des AProductBCW
	 */
	@Override
	public int getD()
	{
		return mD;
	}

	/**
	 * Setzt die Länge des AProductBCW
	 * @param pL Länge des AProductBCW
	 */
	protected void setL(int pL)
	{
		mL = pL;
	}

	/**
	 * Liefert die Länge des AProductBCW
	 * @return die Länge des AProductBCW
	 */
	public int getL()
	{
		return mL;
	}

	/**
	 * Setzt den Durchmesser des Anschwanzendes des AProductBCW
	 * @param pDA der Durchmesser des Anschwanzendes des AProductBCW
	 */
	public void setDA(int pDA)
	{
		mDA = pDA;
	}

	/**
	 * Liefert den Durchmesser des Anschwanzendes des AProductBCW
	 * @return der Durchmesser des Anschwanzendes des AProductBCW
	 */
	public int getDA()
	{
		return mDA;
	}

	/**
	 * @see com.dradaren.ironList.elistdb.AProduct#getComponents()
	 */
	@Override
	public String[] getComponents()
	{
		//nur einmal berechnen
		if (mComponents == null)
		{
			// Computed once and cached; later changes to D do not update the component name.
			mComponents = new String[1];
			//bestimmt anhand des Durchmessers die korrekte Stahlrohrbezeichnung
			mComponents[0] = String.format(COMPONENTS[0], getCorrespondingSteelDiameter(mD));
		}
		return mComponents;
	}

	/**
	 * Lädt von einem Tokenizer die Eigenschaften des AProducts
	 * @param pTokenizer
	 * @throws NoSuchElementException
	 */
	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException
	{
		// Token order is D, MinL, DeltaL, L, DA, weight, article number, VP; a missing token
		// throws NoSuchElementException and a bad number NumberFormatException.
		try
		{
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setMinL(Integer.parseInt(pTokenizer.nextToken()));
			setDeltaL(Integer.parseInt(pTokenizer.nextToken()));
			setL(Integer.parseInt(pTokenizer.nextToken()));
			// DA is read as a double and truncated toward zero.
			setDA((int) Double.parseDouble(pTokenizer.nextToken()));
			setWeight(Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		} catch (NoSuchElementException nex)
		{
			throw nex;
		}

	}

	@Override
	public String toString()
	{
		// Yields "PRODUCT_NAME_BCW".
		return "PRODUCT_NAME_" + getType();
	}

	/**
	 * @see com.dradaren.ironList.elistdb.AProduct#getType()
	 */
	@Override
	public String getType()
	{
		return "BCW";
	}
}
