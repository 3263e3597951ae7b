/*
 * Holds a BCTV product's diameter, length delta, material string, length and DA, plus the
 * inherited article number and VP, read as seven tokens in that order. Unlike the BCS-style
 * products it passes a terminator key to the base class, shows that key as the second table column
 * and draws an outline. createShape must run before refreshShape, because refreshShape reuses the
 * GeneralPath that createShape installs. Only VP, at index 8, is written back from the table.
 */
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
 * Klasse die ein Produkt des Typ BCTV repräsentiert.
 */
public class AProductBCTV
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
	/** Materialkennzeichnung */
	private String mM;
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
	public AProductBCTV(String pTerminatorKey)
	{
		// Forwards the key without setting defaults or loading any field.
		super(pTerminatorKey);
	}

	/**
	 * Konstruktor
	 *
	 * @param pTokenizer
	 * @param pTerminatorKey
	 */
	public AProductBCTV(StringTokenizer pTokenizer, String pTerminatorKey)
	{
		// Same key handling as the key-only constructor, then movable, resizeable and high-layer
		// defaults, then the seven tokens.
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
		int col = 0;
		// Ten entries fill a header-length-plus-one array, the last being the product itself; with
		// nine headers that is indexes 0 to 9.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCTV.length + 1];
		table[col++] = "type";
		table[col++] = this.getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getDeltaL());
		table[col++] = getM();
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;

		return table;
	}

	public void saveTableValues(Object[] pTableRow)
	{
		// Index 8 is the VP slot in getTableValues and the only column flagged true in
		// getTableColumns.
		setVP((Double) pTableRow[8]);
	}

	public Vector<AProductTableColumn> getTableColumns()
	{
		if (mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCTV[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCTV[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCTV[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCTV[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCTV[4], String.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCTV[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCTV[6], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCTV[7], String.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BCTV[8], Double.class, true));
		}
		return mTableColumns;
	}

	/**
	 * @see com.dradaren.ironList.elistdb.AProduct#createShape()
	 */
	@Override
	public void createShape()
	{
		// The base createShape runs first, then mProductShape is replaced by an empty GeneralPath
		// that refreshShape fills.
		super.createShape();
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

		// Reset discards the previous outline so repeated refreshes do not stack paths.
		mProductShape.reset();
		// Draws a rectangle ending at x = 0, closed by a line back to its start; with width 100
		// and height 20 the corners are (-100,-10), (0,-10), (0,10) and (-100,10).
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0, mShapeHeight / 2.0f);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2.0f);
		mProductShape.lineTo(-mShapeWidth, -mShapeHeight / 2.0f);

		//Platzhalter für Ende des Breitbundes
		mProductShape.moveTo(0, -mShapeHeight);
		// The extra vertical line at x = 0 runs from -height to +height, twice the rectangle's
		// height, i.e. from -20 to 20 in the example above.
		mProductShape.lineTo(0, mShapeHeight);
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

	protected void setM(String pM)
	{
		mM = pM;
	}

	public String getM()
	{
		return mM;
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
			setDeltaL(Integer.parseInt(pTokenizer.nextToken()));
			setM(pTokenizer.nextToken());
			setL(Integer.parseInt(pTokenizer.nextToken()));
			// DA is read as a double and cut to an int, so 8.9 becomes 8.
			setDA((int) Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		} catch (NoSuchElementException nex)
		{
			// Rethrown as is; earlier setters have already run, and number format errors pass
			// through uncaught.
			throw nex;
		}

	}

	@Override
	public String toString()
	{
		// Built from getType, so this yields PRODUCT_NAME_BCE.
		return "PRODUCT_NAME_" + getType();
	}

	@Override
	public String getType()
	{
		// The type string is BCE, not the class suffix, so anything keyed on getType treats this
		// product as BCE.
		return "BCE";
	}
}
