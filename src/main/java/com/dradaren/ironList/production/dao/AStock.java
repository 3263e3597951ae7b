/*
 * Adapts an APosition into a production stock entry. Most getters and setters read or write the
 * wrapped position, while FE numbers, flags, comment and product object are stored here. The
 * constructor decodes the position's FE number. getTableRow first refreshes the Baron C-Box
 * values, so that the position name, amount and terminator types in its 11-column row reflect the
 * current position. For C-Box positions the amount is scaled by the number of steels per position
 * in both directions. The production draw list, process set and counters are transient, so they
 * return to null or zero after deserialization and must be rebuilt.
 */
package com.dradaren.ironList.production.dao;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.swing.ATextArea;
import ch.mbh.eList.project.I_CustomerPositionDAO;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.project.I_ProductStock;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.elistdb.A_AProductBCB;
import com.dradaren.ironList.graphics.ADrawList;
import com.dradaren.ironList.project.APosition;
import com.dradaren.pps.dao.ProductionProcess;

import java.awt.Frame;
import java.io.Serializable;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class AStock
    implements Serializable,
               I_Stock,
               Cloneable,
               Comparable<I_Stock>
{

	private static final String ERROR_AMOUNT_INVALID_KEY = "ERROR_PRODUCTION_AMOUNT_INVALID";

	static final long serialVersionUID = 9079463451551548047L;

   private boolean mSelected;
	private boolean mIsExported;

   private APosition mPosition;

	private String mComment;
	/**
	 * Once this area holds any text, getComment returns it in place of mComment.
	 */
	private ATextArea mCommentArea = new ATextArea();

   private String mNotation;
	private String mFeDate;
	private int mFeNumber;
	private int mFeRNumber;
	private String mFeNumberExtra;
	private int mProduct;
	private Object mProductObject;

	private transient ADefaultDrawList mProductionDrawList = null;
	private transient SortedSet<ProductionProcess> mProductionProcessList = null;
	private transient int mAmountOriginal;
	private transient int mBendingCount;
	private transient int mBoxCount;
	private transient int mBoxLength;
	/**
	 * Set only by modifyValues4BaronCBox; ".m" is appended to the position name for C-Box
	 * positions.
	 */
	private transient String mPositionNamePrefix;
	/**
	 * Steels per position, summed over the customer position's boxes; 0 means amounts are not
	 * scaled.
	 */
	private transient int mNumberOfSteels;
	/**
	 * Component 1 of a BCB terminator; when it is non-null it overrides the position's terminator
	 * type.
	 */
	private transient String mBcbBeginType;
	private transient String mBcbEndType;

	/**
	 * Splits the FE number at "/". "123" sets mFeNumber to 123, "123/4" also sets mFeRNumber to 4,
	 * and three or more parts leave both at 0.
	 */
	public AStock(APosition pPosition)
	{
		mPosition = pPosition;

		// Any parse failure, or a null position, is swallowed. Fields parsed before the failure
		// keep their values, so "12/x" leaves mFeNumber at 12 and mFeRNumber at 0.
		try
		{
			String feNumber = mPosition.getFeNumber();
			String[] n;

			if (feNumber != null)
			{
				n = feNumber.split("/");
				if (n.length == 0 || n.length == 1)
				{
		   		mFeNumber = Integer.parseInt(feNumber);
				}
				else if (n.length == 2)
				{
		   		mFeNumber = Integer.parseInt(n[0]);
		   		mFeRNumber = Integer.parseInt(n[1]);
				}
			}
		} catch (Exception ignore)
		{
	   		// ignore decoding exception
		}
	}

	/**
	 * Recomputes the C-Box fields from the current position. For any other application option all
	 * four fields are reset, so no stale scaling or overrides remain. If the customer position is
	 * null, only the prefix is set and the other fields keep their earlier values.
	 */
	private void modifyValues4BaronCBox()
	{
		// application option 1: Baron C-Box
		if (mPosition.getApplicationOption() == Constants.ELIST_BARON_C_BOX)
		{
			mPositionNamePrefix = ".m";

			I_CustomerPositionDAO cp = mPosition.getCustomerPosition();

			if (cp != null)
			{
				ADrawList drawingList = mPosition.getDrawList();
				// The shape is looked up by the key "sr" and must be an ASteel, or the cast
				// throws.
				ASteel    steelShape  = (ASteel) drawingList.getElement("sr");
				AProduct  terminatorBegin;
				AProduct  terminatorEnd;
				String[]  components;

				mBcbBeginType = null;

				terminatorBegin = steelShape.getTerminatorBegin();
				if (terminatorBegin != null)
				{
					if (terminatorBegin instanceof A_AProductBCB)
					{
						components = ((A_AProductBCB)terminatorBegin).getComponents();

						// Index 1 of the component array becomes the displayed terminator type, so
						// the array needs at least two entries.
						mBcbBeginType = components[1];

					}
				}

				mBcbEndType = null;

				terminatorEnd = steelShape.getTerminatorEnd();
				if (terminatorEnd != null)
				{
					if (terminatorEnd instanceof A_AProductBCB)
					{
						components = ((A_AProductBCB)terminatorEnd).getComponents();

						mBcbEndType = components[1];

					}
				}

				CustomerPosition customerPosition = (CustomerPosition)cp;
				List<I_ProductStock> boxStockList = customerPosition.getStockList();

				// The count is reset before summing so repeated calls don't accumulate. For
				// example, 3 boxes with 4 steels each plus 2 boxes with 5 each give 22.
				mNumberOfSteels = 0;

				for (I_ProductStock boxStock : boxStockList)
				{
					mNumberOfSteels += boxStock.getNumberOfBoxes() * customerPosition.getSteelCount(boxStock.getBoxLength(), terminatorBegin);
				}
			}
		}
		else
		{
			mPositionNamePrefix = null;
			mNumberOfSteels     = 0;
			mBcbBeginType       = null;
			mBcbEndType         = null;
		}
	}

	public Object[] getTableRow()
	{
		// This call must come first, because getPositionName, getAmount and the terminator types
		// below depend on the fields it sets.
		modifyValues4BaronCBox();

		Object[] row = new Object[11];

		row[0] = new Boolean(mSelected);
		row[1] = new Boolean(mIsExported);
		row[2] = getPositionName();
		row[3] = new Integer(mFeNumber);
		row[4] = new Integer(mFeRNumber);
		// The amount is truncated to int; for a C-Box position it is the position count times the
		// steels per position.
		row[5] = new Integer((int)getAmount());
		row[6] = new Integer(getDiameter());
		row[7] = new Integer(getLength());
		// The stock itself goes in column 8 so table code can map a row back to it.
		row[8] = this;
		row[9] = getTerminatorBeginType();
		row[10] = getTerminatorEndType();

		return row;
	}

	public void addProductionProcess(Object productionProcess)
	{
		// The set is created lazily. A TreeSet keeps processes in their natural order and drops
		// any that compare equal to an existing entry.
		if (mProductionProcessList == null)
		{
			mProductionProcessList = new TreeSet<ProductionProcess> ();
		}

		ProductionProcess pp = (ProductionProcess)productionProcess;

		mProductionProcessList.add(pp);
	}

	public void removeProductionProcess(Object productionProcess)
	{
		if (mProductionProcessList != null)
		{
			mProductionProcessList.remove((ProductionProcess)productionProcess);
		}
	}

	/**
	 * Replaces any previous draw list and records the current position count as the original
	 * amount.
	 */
	public Object createProductionDrawList()
	{
		mProductionDrawList = new ADefaultDrawList();

		mAmountOriginal = mPosition.getNumberOfPositions();

		return mProductionDrawList;
	}

	/**
	 * Converts a steel amount back into positions. With 22 steels per position, 44 stores 2, while
	 * 45 shows an error dialog, returns false and changes nothing. Without C-Box scaling the
	 * amount is stored as given.
	 */
	public boolean modifyAmount(int amount)
	{
		if (mNumberOfSteels != 0)
		{
			if (amount % mNumberOfSteels != 0)
			{
				String message = String.format(ATextResource.getText(ERROR_AMOUNT_INVALID_KEY), Integer.valueOf(mNumberOfSteels));

				JOptionPane.showMessageDialog(new Frame(), message, ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);

				return false;
			}

			amount /= mNumberOfSteels;
		}

		setAmount(amount);

		return true;
	}

	public void setAmount(int amount)
	{
		mPosition.setNumberOfPositions(amount);
   }

	/**
	 * The fraction is truncated, so 2.9 stores 2.
	 */
	public void setAmount(double amount)
	{
		mPosition.setNumberOfPositions((int)amount);
	}

	/**
	 * This is the inverse of modifyAmount: 2 positions with 22 steels each report 44.
	 */
	public double getAmount()
	{
		return mNumberOfSteels == 0 ? mPosition.getNumberOfPositions() : mNumberOfSteels * mPosition.getNumberOfPositions();
	}

	public void setAmountOriginal(double amount)
	{
		mAmountOriginal = (int)amount;
	}

	public double getAmountOriginal()
	{
		return mAmountOriginal;
	}

	public int getBoxCount()
	{
		return mBoxCount;
	}

	public void setBoxCount(int boxCount)
	{
		mBoxCount = boxCount;
	}

	public int getBoxLength()
	{
		return mBoxLength;
	}

	public void setBoxLength(int boxLength)
	{
		mBoxLength = boxLength;
	}

	public String getColorCode()
	{
		return null;
	}

	public void setColorCode(String colorCode)
	{
	}

	public void setComment(String pComment)
	{
		mComment = pComment;
	}

	/**
	 * The area's text is returned whenever the area is non-empty; otherwise mComment is returned,
	 * which may be null or empty.
	 */
	public String getComment()
	{
		if (mCommentArea.size() > 0)
		{
			return mCommentArea.getText();
		}
		else if (mComment != null && mComment.length() > 0)
		{
			return mComment;
		}

		return mComment;
	}

	public void setComment(JTextArea pTextArea)
	{
		mCommentArea.setText(pTextArea);
	}

	public ATextArea getCommentArea()
	{
		return mCommentArea;
	}

	public I_DefaultProjectNode getDefaultProjectNode()
	{
		return mPosition;
	}

	public void setDefaultProjectNode(I_DefaultProjectNode defaultProjectNode)
	{
		mPosition = (APosition)defaultProjectNode;
	}

	public String getFeDate()
	{
		return mFeDate;
	}

	public void setFeDate(String feDate)
	{
		mFeDate = feDate;
	}

	public int getFeNumber()
	{
		return mFeNumber;
	}

	public void setFeNumber(int feNumber)
	{
		mFeNumber = feNumber;
	}

	public String getFeNumberExtra()
	{
		return mFeNumberExtra;
	}

	public void setFeNumberExtra(String feNumberExtra)
	{
		mFeNumberExtra = feNumberExtra;
	}

	/**
	 * For example, 123, 4 and the extra "a" give "123/4a". Zero parts still print, so an undecoded
	 * number shows "0/0".
	 */
	public String getFeNumberString()
	{
		String fe;

		fe = mFeNumber + "/" + mFeRNumber;

		if (mFeNumberExtra != null && mFeNumberExtra.length() > 0)
		{
			fe += mFeNumberExtra;
		}

		return fe;
	}

	public int getFeRNumber()
	{
		return mFeRNumber;
	}

	public void setFeRNumber(int feRNumber)
	{
		mFeRNumber = feRNumber;
	}

	public void setNotation(String pNotation)
	{
		mNotation = pNotation;
	}

	/**
	 * mNotation is a resource key, translated on each call.
	 */
	public String getNotation()
	{
		return ATextResource.getText(mNotation);
	}

	public void setPositionName(String pPositionName)
	{
      mPosition.setPositionName(pPositionName);
	}

	/**
	 * For example, "P1" becomes "P1.m" for a C-Box position once the prefix is set.
	 */
	public String getPositionName()
	{
		return mPositionNamePrefix == null ? mPosition.getPositionName() : mPosition.getPositionName() + mPositionNamePrefix;
	}

	public void setPositionCount(int pPositionCount)
	{
		mPosition.setNumberOfPositions(pPositionCount);
	}

	public int getPositionCount()
	{
		return mPosition.getNumberOfPositions();
	}

	public void setProduct(int pProduct)
	{
		mProduct = pProduct;
	}

	public int getProduct()
	{
		return mProduct;
	}

	public Object getProductObject()
	{
		return mProductObject;
	}

	public void setProductObject(Object pProductObject)
	{
		mProductObject = pProductObject;
	}

	public Object getProductionDrawList()
	{
		return mProductionDrawList;
	}

	public void setType(String pType)
	{
		mPosition.setSteelType(pType);
	}


	public String getType()
	{
		return mPosition.getSteelType();
	}

	public String getArticleNumber()
	{
		// instanceof already rejects null, so a product object that is not an AProduct yields
		// null.
		if (mProductObject != null && mProductObject instanceof AProduct)
		{
			AProduct product = (AProduct)mProductObject;

			return product.getArticleNumber();
		}

		return null;
	}

	public void setDiameter(int pDiameter)
	{
		mPosition.setD(pDiameter);
	}

	public int getDiameter()
	{
		return mPosition.getD();
	}

	public void setLength(int pLength)
	{
		mPosition.setLength(pLength);
	}

	public int getLength()
	{
		return mPosition.getLength();
	}

	public void setWeight(double pWeight)
	{
		mPosition.setWeight(pWeight);
	}

	public double getWeight()
	{
		return mPosition.getWeight();
	}

	/**
	 * The product object must be an ASteel or the cast throws; a null product leaves the previous
	 * count unchanged.
	 */
	public void calculateBendingCount()
	{
		ASteel pSteel = (ASteel) mProductObject;

		if (pSteel != null)
		{
			mBendingCount = pSteel.getBendingCount();
		}
	}

	public int getBendingCount()
	{
		return mBendingCount;
	}

	public void setTerminatorBegin(String pTerminatorBegin)
	{
		mPosition.setTerminatorBeginType(pTerminatorBegin);
	}

	public String getTerminatorBeginType()
	{
		// The BCB component type, when the C-Box refresh has set it, overrides the type stored on
		// the position.
		return mBcbBeginType == null ? mPosition.getTerminatorBeginType() : mBcbBeginType;
	}

	/**
	 * Needs a non-null ASteel product object; returns an empty string when the steel has no begin
	 * terminator.
	 */
	public String getTerminatorBeginArticleNumber()
	{
		ASteel steel = (ASteel)mProductObject;
		AProduct tb = steel.getTerminatorBegin();

		return tb != null ? tb.getArticleNumber() : "";
	}

	public void setTerminatorEnd(String pTerminatorEnd)
	{
		mPosition.setTerminatorEndType(pTerminatorEnd);
	}

	public String getTerminatorEndType()
	{
		return mBcbEndType == null ? mPosition.getTerminatorEndType() : mBcbEndType;
	}

	public String getTerminatorEndArticleNumber()
	{
		ASteel steel = (ASteel)mProductObject;
		AProduct te = steel.getTerminatorEnd();

		return te != null ? te.getArticleNumber() : "";
	}

	public void setExported(boolean isExported)
	{
		mIsExported = isExported;
	}

	public boolean isExported()
	{
		return mIsExported;
	}

	public void setSelected(boolean selected)
	{
		mSelected = selected;
	}

	public boolean isSelected()
	{
		return mSelected;
	}

	public Object updateProductionProcess(Object graphicsElement)
	{
		return null;
	}

	/**
	 * Orders only by position count; for example, 3 against 5 gives -1. Stocks with equal counts
	 * compare as 0 whatever else differs.
	 */
	public final int compareTo(I_Stock pStock)
	{
		if (this.getPositionCount() < pStock.getPositionCount())
		{
			return -1;
		}
		else if (this.getPositionCount() > pStock.getPositionCount())
		{
			return 1;
		}

		return 0;
	}

	/**
	 * The shallow copy from Object.clone shares the position, comment area and product object with
	 * the original. If the original has no draw list, the copy gets a fresh one and its original
	 * amount is reset from the position; otherwise the copy shares the draw list. The process set
	 * is cleared so the copy starts with no processes.
	 */
	public Object clone()
	{
		try
		{
			AStock newStock = null;

			if (this.mProductionDrawList == null)
			{
				newStock = (AStock) super.clone();
				newStock.createProductionDrawList();
			}
			else
			{
				newStock = (AStock) super.clone();
			}

			newStock.mProductionProcessList = null;

			return newStock;
		}
		catch (CloneNotSupportedException cns)
		{}

		// Reached only if Object.clone refuses, which the Cloneable declaration normally prevents.
		return null;
	}

	/**
	 * Shows the steel type stored on the position.
	 */
	public String toString()
	{
		return getType();
	}

}
