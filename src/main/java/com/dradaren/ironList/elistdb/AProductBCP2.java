/*
 * Describes a product whose eight values, including an xMax offset, are read from a
 * StringTokenizer, listed as a product-table row with a writable VP column, and drawn as a
 * rectangle plus two separate strokes. On every screen or paper change, updateValues places a
 * dimension line that shows xMax. When a root steel shape exists, it then corrects the measuring
 * text of the first or last steel in that chain: the key "tb" selects the beginning and any other
 * key the end. modifyShape subtracts xMax once for each end that carries a BCP2 terminator. It
 * publishes xMax through Globals and writes the resulting text to the steel's dimension line and
 * shape schema.
 */
package com.dradaren.ironList.elistdb;

import ch.aliter.jALib.ALibGlobals;
import ch.mbh.eList.Globals;
import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.graphics.AShapeSchema;
import com.dradaren.ironList.project.APosition;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductBCP2 extends AProduct implements Serializable {
	static final long serialVersionUID = -8158548951215806127L;

	/**
	 * Two component name patterns; getComponents fills both with the same diameter.
	 */
	private static final String[] COMPONENTS = { "bcw%d-v", "bcz%d-v" };
	private int mD;
	private int mXMax;
	private int mL;

	public AProductBCP2(StringTokenizer pTokenizer, String pTerminatorKey) {
		super(pTerminatorKey);
		
		setMovable(true);
		setResizeable(true);
		setLayer(LAYER_MEDIUM);
		
		// Throws NoSuchElementException when fewer than eight tokens remain, or
		// NumberFormatException on a non-integer numeric token.
		loadFromTokenizer(pTokenizer);
	}

	public Object[] getTableValues() {
		System.out.println("src-dradaren..AProductBCP2.getTableValues()");
		int col = 0;
		
		// The row holds the header columns plus this product in the last slot; index 9 is VP, the
		// only value saveTableValues writes back.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCP2.length + 1];
		
		table[col++] = "type";			

		table[col++] = getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getMinL());
		table[col++] = new Integer(getDeltaL());
		table[col++] = new Integer(getXMax());
		table[col++] = new Integer(getL());
		table[col++] = new Double(getWeight());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;
		
		return table;
	}

	public void saveTableValues(Object[] pTableRow) {
		setVP((Double)pTableRow[9]);
	}

	public Vector<AProductTableColumn> getTableColumns() {
		if (mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();
			
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCP2[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCP2[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCP2[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCP2[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCP2[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCP2[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCP2[6], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCP2[7], Double.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BCP2[8], String.class, false));
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_BCP2[9], Double.class, true));
		}
		
		return mTableColumns;
	}

	@Override
	public void createShape() {
		super.createShape();
		
		mProductShape = new GeneralPath();
		// A separate path for the two strokes, so they can be drawn apart from the filled
		// rectangle.
		mProductShapeExtension = new GeneralPath();
		mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		mShapeColor = Color.black;
		// Created only once, so repeated createShape calls keep the same dimension line and its
		// plan.
		if(mDimensionLine == null) {
			mDimensionLine = new AShapeDimensionLine();
			mDimensionLine.setResizeable(false);
			mDimensionLine.setPlan(getPlan());
		}
	}

	@Override
	protected void refreshShape() {
		super.refreshShape();

		mProductShape.reset();
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.lineTo(0, -mShapeHeight / 2);
		mProductShape.lineTo(0, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2);
		mProductShape.closePath();

		// For width 40 the strokes land at x = 10 and x = 20, both to the right of the rectangle
		// that spans -40 to 0.
		float s = mShapeWidth / 4;

		mProductShapeExtension.reset();
		mProductShapeExtension.moveTo(s, -mShapeHeight / 2);
		mProductShapeExtension.lineTo(s, mShapeHeight / 2);
		mProductShapeExtension.moveTo(2 * s, -mShapeHeight / 2);
		mProductShapeExtension.lineTo(2 * s, mShapeHeight / 2);		
	}
	
	/**
	 * Called after every screen or paper change, so the dimension line and the steel measuring
	 * text follow the product's current position, rotation and plan.
	 */
	public void updateValues() {
		updateDimensionLine();
	}

	
	private void updateDimensionLine() {
		if (mDimensionLine != null) {
			// The line starts at the product origin and runs half the shape width along the
			// rotation angle, which Math.sin and Math.cos take in radians; width 40 at angle 0
			// gives (mX, mY) to (mX + 20, mY).
			float s = mShapeWidth / 2;
			double sinAlpha = Math.sin(getRotateAngle());
			double cosAlpha = Math.cos(getRotateAngle());
			int x1 = (int)(mX);
			int y1 = (int)(mY);
			int x2 = (int)(mX + cosAlpha * s);
			int y2 = (int)(mY + sinAlpha * s);

			mDimensionLine.setLine(x1, y1, x2, y2);			
			
			// On plan A the key "tb" puts the line at distance -2 with number location 1, and any
			// other key uses 2 and 3; on every other plan only the measure text is drawn, at
			// distance -1.
			if(mDimensionLine.getPlan() == ADefaultDrawList.PLAN_A) {
				double angle = getShapeAngle();
				if(angle < 0) {
					angle += 360;
				}
				if(getKey().equals("tb")) {
					mDimensionLine.setLineDistance(-2);
					mDimensionLine.setNumberLocation(1);
				} else {
					mDimensionLine.setLineDistance(2);
					mDimensionLine.setNumberLocation(3);
				}
			} else {
				mDimensionLine.setLineDistance(-1);
				mDimensionLine.setDrawMeasureTextOnly(true);
			}

			String text = null;
			// With a factor above 1, xMax is scaled before FORMAT_0 is applied, so 50 with factor
			// 10 gives 5; otherwise the raw integer goes through FORMAT0.
			if (mLengthMassFactor > 1) {
				text = AGraphicsConstants.FORMAT_0.format((float)mXMax / mLengthMassFactor);
			} else {
				text = AGraphicsConstants.FORMAT0.format(mXMax);
			}
			mDimensionLine.setMassText(text);
		}

		// Runs even when no dimension line exists, so the steel text is still corrected.
		String location = null;
		if (this.getKey().equals("tb")) { 
			location = "begin";
		} else {
			location = "end";
		}
		
		ASteel steelShape = AProduct.getRootShape();   //falls es ein root shape existiert
		if(steelShape != null) {
			testLenghtOfSteel(steelShape, location, "BCP2");
		}
	}	

	/**
	 * Picks the steel at the chosen end of the root chain and passes modifyShape the terminator
	 * type of the opposite end, taken from the current project node; that node must be an
	 * APosition or the cast throws ClassCastException.
	 */
	public void testLenghtOfSteel(ASteel pRootSteelShape, String pLocation, String pTerminatorType)
	{
		if(pRootSteelShape == null) { 
			return;
		}

		APosition position = (APosition)ALibGlobals.getProjectNode();
		
		if(pLocation.equals("begin")) {
			AProduct first = pRootSteelShape.getFirst();		
			if((first != null) && (first instanceof ASteel)) {
				// True when the end steel is the root itself; the other-end shape passed below is
				// the chain's opposite end, so a chain of one steel passes the same object twice.
				boolean isRoot = ((first == pRootSteelShape)?true:false);
				String te = position.getTerminatorEndType();

				modifyShape((ASteel)first, isRoot, pTerminatorType, 
								pRootSteelShape.getLast(), te, true);				
			}
		} else {
			AProduct last = pRootSteelShape.getLast();
			if((last != null) && (last instanceof ASteel)) {
				boolean isRoot = ((last == pRootSteelShape)?true:false);
				String tb = position.getTerminatorBeginType();

				modifyShape((ASteel)last, isRoot, pTerminatorType, 
						pRootSteelShape.getFirst(), tb, false);				

			}
		}
	}

	/**
	 * Works like modifyShape, but it also resets this product's begin or end terminator type to
	 * null when it is "ST". It adds xMax instead of subtracting it when this product's own type at
	 * that end is already BCP2. It also stores the corrected length in the steel, even on paths
	 * that leave the text null.
	 */
	private void modifyShapeNew(ASteel pSteelShape, 
			boolean isRootShape, 
			String pTerminator, 
			AProduct pOtherSteelShape, 
			String pOtherTerminator,
			boolean isBegin)
	{
		int lengthMassFactor = pSteelShape.getLengthMassFactor();
		AShapeDimensionLine dl = pSteelShape.getDimensionLine();
		String text = null;
		double length = dl.getLength();
		
		// falls nur ST dann null setzen
		if((mTerminatorBeginType != null) && (mTerminatorBeginType.contentEquals("ST"))) {
			mTerminatorBeginType = null;
		}
		
		if((mTerminatorEndType != null) && (mTerminatorEndType.contentEquals("ST"))) {
			mTerminatorEndType = null;
		}
			
		// Example: length 1000, xMax 50, and a single steel with BCP2 at both ends where neither
		// own type is BCP2 give 1000 - 50 - 50 = 900.
		if(isRootShape) {
			//only root shape (one shape in plan)
			if((pTerminator != null) && (pTerminator.equals("BCP2")) &&
				(pOtherTerminator != null) && (pOtherTerminator.equals("BCP2")) &&
				(pOtherSteelShape == pSteelShape)) {

				if((mTerminatorBeginType == null) ||
					(!mTerminatorBeginType.equals("BCP2"))) {
					length -= mXMax;
				}
				if((mTerminatorEndType == null) ||
						(!mTerminatorEndType.equals("BCP2"))) {
					length -= mXMax;
				}				
			} else if(pTerminator.equals("BCP2")) {
				if(isBegin && ((mTerminatorBeginType == null) ||
					(!mTerminatorBeginType.equals("BCP2")))) {
					length -= mXMax;
				} else if(isBegin && ((mTerminatorBeginType != null) &&
					(mTerminatorBeginType.equals("BCP2")))) {
					length += mXMax;
				} else if(!isBegin && ((mTerminatorEndType == null) ||
						(!mTerminatorEndType.equals("BCP2")))) {
					length -= mXMax;
				} else if(!isBegin && ((mTerminatorEndType != null) &&
						(mTerminatorEndType.equals("BCP2")))) {
					length += mXMax;
				}
			} else if((pOtherTerminator != null) && (pOtherTerminator.equals("BCP2")) &&
					(pOtherSteelShape == pSteelShape)) {
				if(isBegin && ((mTerminatorBeginType == null) ||
					(!mTerminatorBeginType.equals("BCP2")))) {
					length -= mXMax;
				} else if(isBegin && ((mTerminatorBeginType != null) &&
					(mTerminatorBeginType.equals("BCP2")))) {
					length += mXMax;
				} if(!isBegin && ((mTerminatorEndType == null) ||
					(!mTerminatorEndType.equals("BCP2")))) {
				} else if(!isBegin && ((mTerminatorEndType != null) &&
					(mTerminatorEndType.equals("BCP2")))) {
					length += mXMax;
				}
			} else {
				System.out.println("AProductBCP2.modifyShape() root, no BCP2. XMax="+mXMax+" begin="+isBegin);
				if(isBegin && ((mTerminatorBeginType != null) &&
					(mTerminatorBeginType.equals("BCP2")))) {
					length += mXMax;
				} else if(!isBegin && ((mTerminatorEndType != null) &&
						(mTerminatorEndType.equals("BCP2")))) {
					length += mXMax;
				}

				setMeasuringText(null, pSteelShape);
				pSteelShape.setLength((int)length);
				return;
			}
		} else {
			// more than one shape in plan 
			if(!pTerminator.equals("BCP2")) {
				if(isBegin && ((mTerminatorBeginType != null) &&
						(mTerminatorBeginType.equals("BCP2")))) {
					length += mXMax;
				} else if(!isBegin && ((mTerminatorEndType != null) &&
						(mTerminatorEndType.equals("BCP2")))) {
					length += mXMax;
				}
				
				setMeasuringText(null, pSteelShape);
				pSteelShape.setLength((int)length);
				return;
			} 
						
			if(isBegin && ((mTerminatorBeginType == null) ||
				(!mTerminatorBeginType.equals("BCP2")))) {
				length -= mXMax;
			} else if(isBegin && ((mTerminatorBeginType != null) &&
					(mTerminatorBeginType.equals("BCP2")))) {
				length += mXMax;
			} else if(!isBegin && ((mTerminatorEndType == null) ||
					(!mTerminatorEndType.equals("BCP2")))) {
				length -= mXMax;
			} else if(!isBegin && ((mTerminatorEndType != null) &&
					(mTerminatorEndType.equals("BCP2")))) {
				length += mXMax;
			}
		}

		// this if in common if/else for root and branches
		if(lengthMassFactor > 1) {
			text = AGraphicsConstants.FORMAT_0.format(length / lengthMassFactor);
		} else {
			text = AGraphicsConstants.FORMAT0.format(length);
		}
		
		setMeasuringText(text, pSteelShape);
		pSteelShape.setLength((int)length);
	}

	private void modifyShape(ASteel pSteelShape, 
			boolean isRootShape, 
			String pTerminator, 
			AProduct pOtherSteelShape, 
			String pOtherTerminator,
			boolean isBegin)
	{
		int lengthMassFactor = pSteelShape.getLengthMassFactor();
		AShapeDimensionLine dl = pSteelShape.getDimensionLine();
		String text = null;
		double length = dl.getLength();
		
		// Publishes xMax globally before any branch, so it is set even when the text is reset to
		// null below.
		Globals.setBCP2_xMax(mXMax);
		
		// For a single steel both ends count: BCP2 at both ends subtracts xMax twice and at one
		// end once; a dimension length of 1000 with xMax 50 gives 900 or 950.
		if(isRootShape) {
			//root shape (one shape in plan)
			if((pTerminator != null) && (pTerminator.equals("BCP2")) &&
				(pOtherTerminator != null) && (pOtherTerminator.equals("BCP2")) &&
				(pOtherSteelShape == pSteelShape)) {
				//root shape terminator=BCP2 und root shape otherTerminator=BCP2
				length -= 2 * mXMax;
			} else if(pTerminator.equals("BCP2")) {
				//root shape terminator=BCP2
				length -= mXMax;
			} else if((pOtherTerminator != null) && (pOtherTerminator.equals("BCP2")) &&
					(pOtherSteelShape == pSteelShape)) {
				//root shape otherTerminator=BCP2
				length -= mXMax;
			} else {
				//root shape terminator, otherTerminator != BCP2 (z.B. BCL2, BCW1, beides null usw.)
				setMeasuringText(null, pSteelShape);
				return;
			}
		} else {
			// more than one shape in plan 
			if(!pTerminator.equals("BCP2")) {
				setMeasuringText(null, pSteelShape);
				return;
			} 
			
			// A steel inside a longer chain loses xMax only for the end this product sits on.
			length -= mXMax;
		}
			
		// Example: 900 with factor 10 is formatted as 90 through FORMAT_0; the steel's stored
		// length is not changed here.
		if(lengthMassFactor > 1) {
			text = AGraphicsConstants.FORMAT_0.format(length / lengthMassFactor);
		} else {
			text = AGraphicsConstants.FORMAT0.format(length);
		}
		
		
		System.out.println("src-dradaren..AProductBCP2.modifyShape(end) "+
						"isBegin="+isBegin+" text="+text+" massText="+
						dl.getMassText()+" length="+length);
						
		
		setMeasuringText(text, pSteelShape);
	}

	
	//set text of dimension line and shape schema
	private void setMeasuringText(String pText, ASteel pSteelShape)
	{
		// The same text, null included, goes to both the dimension line and the shape schema, so
		// the two always show the same value.
		AShapeDimensionLine dl = pSteelShape.getDimensionLine();
		dl.setMassText(pText);
		
		AShapeSchema ss = pSteelShape.getShapeSchema();
		ss.setTextOfDimensionLine(pText);
	}
	
	public void setLengthMassFactor(int pMassFactor) {
		// The factor value is not used in this method; it only asks the shape schema, when one
		// exists, to refresh its dimension-line text.
		if(mShapeSchema != null) {
			mShapeSchema.setTextOfDimensionLine();
		}
	}

	@Override
	protected void screenChanged(Graphics2D pG2D) {
		super.screenChanged(pG2D);
		updateValues();
	}

	@Override
	protected void paperChanged(Graphics2D pG2D) {
		super.paperChanged(pG2D);
		updateValues();
	}
	
	protected void setD(int pD) {
		mD = pD;
	}
	
	@Override
	public int getD() {
		return mD;
	}

	public int getXMax() {
		System.out.println("src-dradaren..AProductBCP2.getXMax(begin) xMax="+mXMax);
		System.out.println("src-dradaren..AProductBCP2.getXMax(end) xMax="+mXMax);
		return mXMax; 
	}
	
	public void setXMax(int max) {
		System.out.println("src-dradaren..AProductBCP2.setXMax() xMax="+max);
		mXMax = max; 
	}
	
	protected void setL(int pL) {
		mL = pL;
	}
	
	public int getL() {
		return mL;
	}

	@Override
	public String[] getComponents() {
		if (mComponents == null) {
			mComponents = new String[2];
			mComponents[0] = String.format(COMPONENTS[0], getCorrespondingSteelDiameter(mD));
			mComponents[1] = String.format(COMPONENTS[1], getCorrespondingSteelDiameter(mD));
		}
			
		return mComponents;
	}

	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {		
		System.out.println("src-dradaren..AProductBCP2.loadFromTokenizer(begin)");
		
		try {
			// Order is D, minL, deltaL, xMax, L, weight, article number, VP; every numeric field
			// except weight and VP must be a plain integer, so "12.7" throws
			// NumberFormatException.
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setMinL(Integer.parseInt(pTokenizer.nextToken()));
			setDeltaL(Integer.parseInt(pTokenizer.nextToken()));
			setXMax(Integer.parseInt(pTokenizer.nextToken()));
			setL(Integer.parseInt(pTokenizer.nextToken()));
			setWeight(Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
			
		} catch (NoSuchElementException nex) {
			// Rethrown unchanged; fields set before the missing token keep their values.
			throw nex;
		}
		
		System.out.println("src-dradaren..AProductBCP2.loadFromTokenizer(end)");
	}

	@Override
	public String toString() {
		return "PRODUCT_NAME_" + getType();
	}

	@Override
	public String getType() {
		return "BCP2";
	}
}
