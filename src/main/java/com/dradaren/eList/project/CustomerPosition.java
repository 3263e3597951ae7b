/*
 * Keeps the box settings of a customer position and works out how many connection steels it needs,
 * which also sets the size of a secondary position built from the main one. getNumberOfSteels
 * reads the box stock entries and distance E. For rest boxes it calls getSteelCount, which takes a
 * hole diameter from a product found through the global project node. updateStockList rebuilds the
 * stock from a standard box count and a rest length. clone copies the stock list and the secondary
 * position so the copy can change on its own.
 */
package com.dradaren.eList.project;

import ch.aliter.jALib.ALibGlobals;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.project.I_CustomerPositionDAO;

import com.dradaren.eList.properties.dao.Properties;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.A_AProductBCB;
import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.properties.dao.AProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerPosition implements I_CustomerPositionDAO, Serializable, Cloneable
{
	static final long serialVersionUID = -1L;

	/**
	 * Stored inverted: isBoxEnabled and setBoxEnabled negate it, so the default false means the
	 * box is enabled.
	 */
	private boolean mBoxDisabled = false;
	
	/** Default value: BOX G. */
	private String mBoxType = "BOX G";
	
	private String mBoxFittingType;
	
	private int mBoxSteelDiameter;
	
	/** Distance B of steels in a box. */
	private int mBoxDistanceB = A_AProductBCB.DEFAULT_DISTANCE_B;
	
	/** Distance E of steels. */
	private int mBoxDistanceE = A_AProductBCB.DEFAULT_IRON_DISTANCE;
	
	private int mBoxHoleDiameter = A_AProductBCB.DEFAULT_HOLE_DIAMETER;
	
	private int mBoxDistanceL;
	
	private boolean mInputLb;

	/** List of stocks: boxes or steels. */
	private ArrayList<I_ProductStock> mStockList = new ArrayList<I_ProductStock>();
	
	/**
	 * Backs isSecondaryPositionValid and setSecondaryPositionValid; the constructor takes its
	 * first value from the customer properties.
	 */
	private boolean mWithConnectionSteels;
	
	private String mConnectionSteelForm;
	
	private boolean mSteel50d;
	
	private APosition mSecondaryPosition;
	
	/**
	 * Transient, so it is 0 after deserialization until getNumberOfSteels(int[]) runs again; it
	 * holds the count before the BOX U / BOX Z doubling.
	 */
	private transient int mNumberOfSteels;
	
	public CustomerPosition(APosition pMainPosition)
	{
		// The stock has to exist before the next line counts steels. With only a standard-length
		// box, getSteelCount is not reached, so the project node is not read before the last line
		// of the constructor sets it.
		mStockList.add(new BoxStock(1, A_AProductBCB.DEFAULT_BOX_LENGTH));
		int countConnectionSteel = getNumberOfSteels(null);
		mConnectionSteelForm = "BCB_CONNECTION_M";
		// The secondary position starts as a copy of the main one, is marked as a secondary
		// product and is sized to the connection steel count.
		mSecondaryPosition = new APosition(pMainPosition);
		mSecondaryPosition.setApplicationOption(Constants.ELIST_SECONDARY_PRODUCT);
		mSecondaryPosition.setNumberOfPositions(countConnectionSteel);
		// The starting validity comes from the global customer properties, which must be this
		// package's Properties or the casts throw.
		AProperties props = (AProperties)ALibGlobals.getProperties();
		Properties customerProperties = (Properties)props.getCustomerProperties();
		setSecondaryPositionValid(customerProperties.isSecondaryPositionValid());
		createSecondaryPositionName(pMainPosition.getPositionName());
		ALibGlobals.setProjectNode(pMainPosition);
	}
	
	/**
	 * Names the secondary position after the primary plus ".a", after removing the first "<" and
	 * every ">": "<12>" gives "12.a" and "7" gives "7.a". Both the name and the new name are set;
	 * nothing happens without a secondary position, and a null primary name throws.
	 */
	public void createSecondaryPositionName(String pPrimaryPositionName)
	{
		if (mSecondaryPosition != null)
		{
			String secondaryPositionName = mSecondaryPosition.getPositionName();
			if (pPrimaryPositionName.startsWith("<") && pPrimaryPositionName.endsWith(">"))
			{
				pPrimaryPositionName = pPrimaryPositionName.replaceFirst("<", "");
				pPrimaryPositionName = pPrimaryPositionName.replace(">", "");
			}
			secondaryPositionName = pPrimaryPositionName + ".a";
			mSecondaryPosition.setPositionName(secondaryPositionName);
			mSecondaryPosition.setNewPositionName(secondaryPositionName);
		}
	}

	/**
	 * Calculates number of connection steels.
	 * @param pBoxValues {number of standard boxes, number of remaining boxes, length of remaining boxes} 
	 */
	public int getNumberOfSteels(int[] pBoxValues)
	{
		// An empty or null stock list returns 0 without touching mNumberOfSteels or pBoxValues.
		if (mStockList == null || mStockList.isEmpty())
			return 0;
		int boxStandardCount = 0;
		int boxRestCount = 0;
		int boxRestLength = 0;
		// Stocks of the standard length set the standard count, and any other length sets the rest
		// count and length; if several stocks share a kind, the last one's values win rather than
		// being summed.
		for (I_ProductStock stock : mStockList)
		{
			if (stock.getBoxLength() == A_AProductBCB.DEFAULT_BOX_LENGTH)
				boxStandardCount = stock.getNumberOfBoxes();
			else
			{
				boxRestCount = stock.getNumberOfBoxes();
				boxRestLength = stock.getBoxLength();
			}
		}
		// Steels per standard box come from integer division, e.g. a length of 1000 and distance E
		// 150 give 1000/150 = 6, so 2 boxes give 12; a distance E of 0 or less leaves the count at
		// 0 and avoids dividing by zero.
		mNumberOfSteels = 0;
		if (boxStandardCount > 0 && mBoxDistanceE > 0)
			mNumberOfSteels = boxStandardCount * (A_AProductBCB.DEFAULT_BOX_LENGTH / mBoxDistanceE);
		if (boxRestCount > 0 && mBoxDistanceE > 0)
			mNumberOfSteels += boxRestCount * getSteelCount(boxRestLength, null);
		// BOX U and BOX Z return twice the steel count, so 12 becomes 24 while mNumberOfSteels
		// keeps 12; a null or empty box type is not doubled.
		int numberOfConnectionSteels = mNumberOfSteels;
		if (mBoxType != null && !mBoxType.isEmpty())
		{
			if (mBoxType.equals("BOX U") || mBoxType.equals("BOX Z"))
				numberOfConnectionSteels *= 2;
		}
		// The out-array is filled only when it has exactly three slots, in the order the Javadoc
		// gives.
		if (pBoxValues != null && pBoxValues.length == 3) 
		{
			pBoxValues[0] = boxStandardCount;
			pBoxValues[1] = boxRestCount;
			pBoxValues[2] = boxRestLength;
		}
		return numberOfConnectionSteels;
	}
	
	/**
	 * Counts the steels in one box of pBoxLength by passing distance E and a hole diameter to
	 * A_AProductBCB.getSteelCount. Without a terminator, the product is looked up from the global
	 * project node's terminator begin type and D. The default hole diameter stays when no
	 * A_AProductBCB is found. The project node must already be set, or the call throws.
	 */
	public int getSteelCount(int pBoxLength, AProduct pTerminator)
	{
		int holeDiameter = A_AProductBCB.DEFAULT_HOLE_DIAMETER;
		if (pTerminator == null)
		{
			APosition mainPosition = (APosition)ALibGlobals.getProjectNode();
			AProduct bcb = EListDB.getProduct(mainPosition.getTerminatorBeginType(), mainPosition.getD());
			if (bcb != null && bcb instanceof A_AProductBCB)
				holeDiameter = ((A_AProductBCB)bcb).getHoleDiameter();
		}
		else if (pTerminator != null && pTerminator instanceof A_AProductBCB)
			holeDiameter = ((A_AProductBCB)pTerminator).getHoleDiameter();
		return A_AProductBCB.getSteelCount(pBoxLength, mBoxDistanceE, holeDiameter);		
	}

	public boolean isBoxEnabled()
	{
		return !mBoxDisabled;
	}

	public void setBoxEnabled(boolean pBoxEnabled)
	{
		mBoxDisabled = !pBoxEnabled;
	}

	public String getBoxType()
	{
		return mBoxType;
	}

	public void setBoxType(String pBoxType)
	{
		mBoxType = pBoxType;
	}

	public String getBoxFittingType()
	{
		return mBoxFittingType;
	}

	public void setBoxFittingType(String pBoxFittingType)
	{
		mBoxFittingType = pBoxFittingType;
	}

	public int getBoxSteelDiameter()
	{
		return mBoxSteelDiameter;
	}

	public void setBoxSteelDiameter(int pBoxSteelDiameter)
	{
		mBoxSteelDiameter = pBoxSteelDiameter;
	}

	public int getBoxDistanceB()
	{
		return mBoxDistanceB;
	}

	public void setBoxDistanceB(int distanceB)
	{
		mBoxDistanceB = distanceB;
	}

	public int getBoxDistanceE()
	{
		return mBoxDistanceE;
	}

	public void setBoxDistanceE(int distanceE)
	{
		mBoxDistanceE = distanceE;
	}
	
	public int getBoxHoleDiameter()
	{
		return mBoxHoleDiameter;
	}

	public void setBoxHoleDiameter(int pBoxHoleDiameter)
	{
		mBoxHoleDiameter = pBoxHoleDiameter;
	}

	public int getBoxDistanceL()
	{
		return mBoxDistanceL;
	}

	public void setBoxDistanceL(int distanceL)
	{
		mBoxDistanceL = distanceL;
	}

	public boolean isInputLb()
	{
		return mInputLb;
	}

	public void setInputLb(boolean isLb)
	{
		mInputLb = isLb;
	}
	
	public boolean isSecondaryPositionValid()
	{
		return mWithConnectionSteels;
	}

	@Override
	public void setSecondaryPositionValid(boolean connectionSteels)
	{
		this.mWithConnectionSteels = connectionSteels;
	}

	public String getConnectionSteelForm()
	{
		return mConnectionSteelForm;
	}

	public void setConnectionSteelForm(String connectionSteelForm)
	{
		mConnectionSteelForm = connectionSteelForm;
	}

	public boolean isSteel50d()
	{
		return mSteel50d;
	}

	public void setSteel50d(boolean pSteel50d)
	{
		mSteel50d = pSteel50d;
	}
	
	@Override
	public APosition getSecondaryPosition()
	{
		return mSecondaryPosition;
	}

	@Override
	public void setSecondaryPosition(APosition secondaryPosition)
	{
		mSecondaryPosition = secondaryPosition;
	}
	
	public int getNumberOfSteels()
	{
		return mNumberOfSteels;
	}

	public void setNumberOfSteels(int pNumberOfSteels)
	{
		mNumberOfSteels = pNumberOfSteels;
	}

	public void addStock(I_ProductStock pStock)
	{
		mStockList.add(pStock);
	}
	
	public void clearStockList()
	{
		mStockList.clear();
	}
	
	public List<I_ProductStock> getStockList()
	{
		return mStockList;
	}

	/**
	 * Replaces the stock with one standard-length entry for pStandardBoxes, which is added even
	 * when it is 0, and, for a positive rest, one more entry. A rest of at least distance E
	 * becomes one box. A shorter rest, e.g. 100 with E 150, is kept as zero boxes, so
	 * getNumberOfSteels adds no steels for it but still reports its length.
	 */
	public void updateStockList(int pStandardBoxes, int pRestLength)
	{
		clearStockList();
		// At first update standard boxes
		BoxStock stdBox = new BoxStock(pStandardBoxes, A_AProductBCB.DEFAULT_BOX_LENGTH);
		mStockList.add(stdBox);
		if (pRestLength > 0)
		{
			if (pRestLength >= getBoxDistanceE())
				mStockList.add(new BoxStock(1, pRestLength));
			else
			{
				// Rest shorter than distance E: keep its length with zero boxes
				mStockList.add(new BoxStock(0, pRestLength));
			}
		}
	}
	
	/**
	 * Lock and unlock automatically the secondary position. 
	 * @param pLocked
	 */
	public void setLocked(boolean pLocked)
	{
		// Without a secondary position this call does nothing, and isLocked reports false.
		if (mSecondaryPosition != null)
			mSecondaryPosition.setLocked(pLocked);
	}
	
	public boolean isLocked()
	{
		if (mSecondaryPosition != null)
			return mSecondaryPosition.isLocked();
		else
			return false;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		try
		{
			// super.clone leaves the copy sharing the stock list and the secondary position with
			// the original, so both are replaced with copies below; the other fields are
			// primitives or strings.
			CustomerPosition cp = (CustomerPosition)super.clone();
			cp.mStockList = new ArrayList<I_ProductStock>();
			for (I_ProductStock stock : mStockList)
			{
				// Each stock is cloned through I_ProductStock.clone, so BoxStock entries become
				// new objects.
				I_ProductStock newStock = (I_ProductStock)stock.clone();
				cp.mStockList.add(newStock);
			}
			if (mSecondaryPosition != null)
				cp.mSecondaryPosition = (APosition)mSecondaryPosition.clone();
			return cp;
		}
		catch (CloneNotSupportedException ex)
		{
			throw ex;
		}
	}

}
