/*
 * Holds one surcharge entry, keyed by a diameter and a steel key, with eight named charges (Fix,
 * BG0 to BG5 and BGS) kept in a map. loadFromTokenizer fills the entry from tokens in that fixed
 * order. getTableValues and getTableColumns expose the entry as an 11-column table row followed by
 * the object itself, and saveTableValues writes edited charge cells back into the map. Only the
 * charge columns are editable; the diameter and steel key are set only while loading.
 */
package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.io.Serializable;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class ASurcharge
    extends AProduct
    implements Serializable
{

   private int mD;
   private String mSteelKey;
   /**
    * Maps a charge name to its value; the table and the loader use only the eight keys Fix, BG0 to
    * BG5 and BGS, but addCharge accepts any key.
    */
   private HashMap<String, Double> mChargeList = new HashMap<String, Double>();
   private String mTerminology;

   static final long serialVersionUID = -6155351851638499487L;

   public ASurcharge(String pKey)
   {
      super(pKey);
   }

	public Object[] getTableValues()
	{
		int              row = 0;
		Object[] table;

		// The array has one slot more than the header count so the entry itself fits in the last
		// slot; with 11 headers the array has 12 slots and index 11 holds this.
		table = new Object[Constants.PRODUCT_TABLE_HEADER_SURCHARGE.length + 1];

		// Column 0 always shows the literal "type", not the value of getType().
		table[row++] = "type";
		table[row++] = new Integer(getD());
		table[row++] = getSteelKey();
      // Charges fill columns 3 to 10 in the same order the loader reads them; a name that was
      // never added yields null here.
      table[row++] = mChargeList.get("Fix");
		table[row++] = mChargeList.get("BG0");
		table[row++] = mChargeList.get("BG1");
		table[row++] = mChargeList.get("BG2");
		table[row++] = mChargeList.get("BG3");
		table[row++] = mChargeList.get("BG4");
		table[row++] = mChargeList.get("BG5");
		table[row++] = mChargeList.get("BGS");
		table[row++] = this;

		return table;
	}

	/**
	 * Only columns 3 to 10 are read, matching the editable columns. Each cell must be a non-null
	 * Double, or the cast or unboxing throws before the later charges are stored.
	 */
	public void saveTableValues(Object[] pTableRow)
	{
      mChargeList.put("Fix", ( (Double)pTableRow[3]).doubleValue());
		mChargeList.put("BG0", ( (Double)pTableRow[4]).doubleValue());
		mChargeList.put("BG1", ( (Double)pTableRow[5]).doubleValue());
		mChargeList.put("BG2", ( (Double)pTableRow[6]).doubleValue());
		mChargeList.put("BG3", ( (Double)pTableRow[7]).doubleValue());
		mChargeList.put("BG4", ( (Double)pTableRow[8]).doubleValue());
		mChargeList.put("BG5", ( (Double)pTableRow[9]).doubleValue());
		mChargeList.put("BGS", ( (Double)pTableRow[10]).doubleValue());
	}

	public Vector<AProductTableColumn> getTableColumns()
	{
		// The columns are built once and cached in the inherited field, so later calls return the
		// same Vector.
		if (mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();

			// Columns 0 to 2 are read-only; the editable flag is true only for the Double charge
			// columns.
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_SURCHARGE[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_SURCHARGE[1], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_SURCHARGE[2], String.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_SURCHARGE[3], Double.class, true));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_SURCHARGE[4], Double.class, true));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_SURCHARGE[5], Double.class, true));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_SURCHARGE[6], Double.class, true));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_SURCHARGE[7], Double.class, true));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_SURCHARGE[8], Double.class, true));
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_SURCHARGE[9], Double.class, true));
			mTableColumns.add(new AProductTableColumn(10, Constants.PRODUCT_TABLE_HEADER_SURCHARGE[10], Double.class, true));
		}

		return mTableColumns;
	}

	protected void setD(int pD)
	{
		mD = pD;
	}

	public int getD()
	{
		return mD;
	}

	protected void setSteelKey(String pSteelKey)
	{
		mSteelKey = pSteelKey;
	}

	public String getSteelKey()
	{
		return mSteelKey;
	}

	protected void addCharge(String pProcessID,
			                         double pCharge)
	{
		mChargeList.put(pProcessID, new Double(pCharge));
	}

   /**
    * The stored value is unboxed, so asking for a process ID that was never added throws a
    * NullPointerException instead of returning 0.
    */
   public double getCharge(String pProcessID)
   {
      return mChargeList.get(pProcessID);
   }

   protected void setTerminology(String pTerminology)
   {
      mTerminology = pTerminology;
   }

   public String getTerminology()
   {
      return mTerminology;
   }

	public void addCode(char pCodeKey)
	{ // not used
		return;
	}

	/**
	 * Expects the tokens in this order: diameter, steel key, then Fix, BG0 to BG5 and BGS. For
	 * example, the tokens 12, key, 1.5, and so on give mD 12 and Fix 1.5. The diameter is read
	 * with nextToken directly; the rest go through the inherited getNextElement.
	 */
	public void loadFromTokenizer(StringTokenizer pTokenizer)
			throws NoSuchElementException
	{
		try
		{
			setD( Integer.parseInt(pTokenizer.nextToken()));
			setSteelKey(getNextElement(pTokenizer));

			addCharge("Fix", (Double.parseDouble(getNextElement(pTokenizer))));
			addCharge("BG0", (Double.parseDouble(getNextElement(pTokenizer))));
			addCharge("BG1", (Double.parseDouble(getNextElement(pTokenizer))));
			addCharge("BG2", (Double.parseDouble(getNextElement(pTokenizer))));
			addCharge("BG3", (Double.parseDouble(getNextElement(pTokenizer))));
			addCharge("BG4", (Double.parseDouble(getNextElement(pTokenizer))));
			addCharge("BG5", (Double.parseDouble(getNextElement(pTokenizer))));
			addCharge("BGS", (Double.parseDouble(getNextElement(pTokenizer))));
		}
		catch (NoSuchElementException nex)
		{
			// A missing token is rethrown unchanged. A NumberFormatException from a bad number is
			// unchecked and also propagates, and the charges read before it stay in the map.
			throw nex;
		}
	}

	/**
	 * Shows only the diameter; for example, mD 12 gives "12".
	 */
	public String toString()
	{
	   return String.valueOf(mD);
	}

   public String getType()
   {
      return "SURCHARGE";
   }

}
