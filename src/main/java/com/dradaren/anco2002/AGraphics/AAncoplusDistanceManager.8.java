package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class AAncoplusDistanceManager extends ADefaultGraphicElement {

	public enum DistancePointLocation {
		inner, outer;
	}

	private static class DistanceValues implements Serializable, Cloneable {
		static final long serialVersionUID = 1;      // version of the serialisable file format, increase when changing members
							// here
		/** Distance between nearest points */
		private int mPointDistance = 0;
		/** Entenghebelarm */
		private int mHM = 0;
		/** Distance of nearest points near AncoPLUS product */
		private double mDistC = 0;
		/** Distance of nearest points near to border */
		private double mDistCBorder = 0;
		/** Distance of nearest points near to border and AncoPLUS product */
		private double mDistCdiag = 0;

		private void calculateDistCdiag() {
			// Diagonal distance, where the point offset d - d/sqrt(2) is removed from mDistC by
			// Pythagoras. For example, with d=100 and mDistC=50 the offset is 29.29, and
			// sqrt(2500-857.9)=40.52.
			mDistCdiag = Math.sqrt((mDistC * mDistC) - Math.pow(mPointDistance - mPointDistance / Math.sqrt(2.0), 2));
		}

		@Override
		public Object clone() {
			try {
				DistanceValues v = (DistanceValues) super.clone();
				// also clone other members here
				return v;
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				ATrace.showErrorLog();
				return null;
			}
		}

	}

	/***************************************************************
	 * members
	 ***************************************************************/
	private List<DistancePoint> mPointList = null;

	private DistanceValues mInnerValues = new DistanceValues();
	private DistanceValues mOuterValues = new DistanceValues();

	/**
	 * These display fields are transient and come back with their defaults or null after
	 * deserialisation.
	 */
	private transient int mPointDiameter = 8;
	private transient int mEditorRotationAngle = 0;
	private transient APosition mPosition = null;
	private transient boolean mDebug = false;

	/*******************************************************************
	 * Methods
	 ******************************************************************/
	public int getCurrentRotationAngle() {
		return mEditorRotationAngle;
	}

	public void setCurrentRotationAngle(int currentRotationAngle) {
		mEditorRotationAngle = currentRotationAngle;
	}

	@Override
	public Object clone() {
		AAncoplusDistanceManager result = (AAncoplusDistanceManager) super.clone();
		// The clone gets a new list of cloned points, so edits to it do not move points in the
		// original.
		result.mPointList = new Vector<DistancePoint>();
		for (DistancePoint p : mPointList) {
			DistancePoint newPoint = (DistancePoint) p.clone();
			result.mPointList.add(newPoint);
		}

		// result's fields still hold the original's references here, so a null check on them is
		// the same as a check on the originals.
		if (result.mInnerValues == null) {
			result.mInnerValues = new DistanceValues();
		} else {
			result.mInnerValues = (DistanceValues) mInnerValues.clone();
		}
		if (result.mOuterValues == null) {
			result.mOuterValues = new DistanceValues();
		} else {
			result.mOuterValues = (DistanceValues) mOuterValues.clone();
		}

		AProperties lProperties = (AProperties) ALibGlobals.getProperties();
		// The debug flag is transient, so it is reread from the current properties instead of
		// being copied.
		result.mDebug = lProperties.isDebugDistanceManager();

		return result;
	}

	public void tracePointList() {
		System.out.println("PointList -------------------------------------");
		for (DistancePoint pt : mPointList) {
			Point anchorPt = pt.getAnchorPoint();
			String x = "null";
			String y = "null";
			if (anchorPt != null) {
				x = String.valueOf(anchorPt.x);
				y = String.valueOf(anchorPt.y);
			}
			System.out.println(" angle(key)=" + pt.getKey() + " type=" + pt.getType() + " relAngle=" + Math.toDegrees(pt.getRelativeAngle())
					+ " absAngle=" + Math.toDegrees(pt.getAbsoluteAngle()) + " x|y=[" + pt.x + "|" + pt.y + "]" + " anchorPt=[" + x + "|" + y + "]"
					+ " betweenBorders=" + pt.isBetweenBorders() + " outerPoint=" + pt.mParentPoint + " arranged=" + pt.isArranged());
		}
	}

	/***************************************************************
	 * class DistancePoint
	 ***************************************************************/
	public class DistancePoint extends Point2D.Float implements Comparable<DistancePoint>, Cloneable {
		static final long serialVersionUID = 1686186924525229936L;

		private static final String DIMENSION_LINE_DISTANCE_INVALID_KEY = "TOOLTIP_DIMENSIONLINE_DISTANCE_INVALID";
		private static final String DIMENSION_LINE_DISTANCE_TOO_BIG_KEY = "TOOLTIP_DIMENSIONLINE_DISTANCE_TOO_BIG";
		private static final String DIMENSION_LINE_TOOL_TIP_ANCOPLUS_KEY = "TOOLTIP_DIMENSIONLINE_ANCOPLUS_NECESSARY";

		/** Key for UNDEFINED AncoPLUS angles */
		public static final int KEY_MANUAL_INSERTED = -2;
		/** Key for NO AncoPLUS angles */

		public static final int KEY_NO_ANCOPLUS = -1;

		/** AncoPLUS rotation key EAST */
		public static final int KEY_EAST = 0;

		/** AncoPLUS rotation key SOUTH_EAST */
		public static final int KEY_SOUTHEAST = 45;

		/** AncoPLUS rotation key SOUTH */
		public static final int KEY_SOUTH = 90;

		/** AncoPLUS rotation key SOUTH_WEST */
		public static final int KEY_SOUTHWEST = 135;

		/** AncoPLUS rotation key WEST */
		public static final int KEY_WEST = 180;

		/** AncoPLUS rotation key NORTH_WEST */
		public static final int KEY_NORTHWEST = 225;

		/** AncoPLUS rotation key NORTH */
		public static final int KEY_NORTH = 270;

		/** AnocPLUS rotation key NORTH_EAST */
		public static final int KEY_NORTHEAST = 315;

		/** Point that is first of a segment of a pointList */
		public static final int TYPE_FIRST_POINT = 1;

		/** Point that is last of a segment of a pointList */
		public static final int TYPE_LAST_POINT = 2;

		/** Point that is near the border of the shape */
		public static final int TYPE_BORDER_POINT = 4;

		/** Point that is near an AncoPLUS product */
		public static final int TYPE_ANCOPLUS_POINT = 8;

		/** Point that is the last of a segment, its neighbour is the first one */
		public static final int TYPE_NEXT_IS_FIRST_POINT = 16;

		/** Point that is the first of a segment, but corresponding point will later be dropped! */
		public static final int TYPE_TMP_FIRST_POINT = 32;

		//// types that are associated to products:
		/** Point that is start point of an NON AncoPLUS product */
		public static final int TYPE_START_POINT = 64;

		/** Point that is end point of an NON AncoPLUS product */
		public static final int TYPE_END_POINT = 128;

		/** Point that is circle point of an NON AncoPLUS product */
		public static final int TYPE_CIRCLE_POINT = 256;

		/** edge point of an AncoPLUS product */
		public static final int TYPE_EDGE_POINT = 512;
		//// end of  associated types /////////////

		/** Point that has the same type as start point and should be associated to a border */
		public static final int TYPE_BORDER_START_POINT = TYPE_START_POINT | TYPE_BORDER_POINT;

		/** Point that has the same type as end point and should be associated to a border */
		public static final int TYPE_BORDER_END_POINT = TYPE_END_POINT | TYPE_BORDER_POINT;

		/** Point that has the same type as circle point but also has a distance to an AncoPLUS */
		public static final int TYPE_ANCOPLUS_CIRCLE_POINT = TYPE_CIRCLE_POINT | TYPE_ANCOPLUS_POINT;

		/** Point that has the same type as edge point but also has a distance to border */
		public static final int TYPE_BORDER_EDGE_POINT = TYPE_EDGE_POINT | TYPE_BORDER_POINT;

		/***************************************************************
		 * members
		 ***************************************************************/
		/** the key is the angle of the point to a anchor (if no it is KEY_NO_ANCOPLUS) */
		private int mKey;
		/** location and type information */
		private int mType;
		/** angle in radiant to horizontal line */
		private double mAbsoluteAngle;
		/** angle in radiant relative to last angle */
		private double mRelativeAngle;
		/** if specified, set to an anchor point */
		private Point mAnchorPoint;
		/** is this point arranged? */
		private boolean mIsArranged = false;
		/**
		 * distance by which the dimension line to the border is shortened<br>
		 */
		private float mDistanceReduction;

		private I_GraphicElement mProductShape;

		/**
		 * saved coordinates, restored by restoreDistancePoint()
		 **/
		private Point2D.Float mDistancePointSave;

		/**
		 * outer point with same intersection point as inner point
		 */
		private DistancePoint mParentPoint;

		private DistancePointLocation mLocation;

		private transient AShapeDimensionLine mDimensionLine;

		private transient boolean mIsBetweenBorders = false;

		private DistancePoint(int key, int type, DistancePoint pParentPoint) {
			mKey = key;
			mType = type;
			// Outer points are built only from an inner point and keep that inner point as their
			// parent.
			mLocation = DistancePointLocation.outer;
			mParentPoint = pParentPoint;
		}

		public DistancePoint(int pType) {
			mType = pType;
			mKey = KEY_NO_ANCOPLUS;
			// first point is automatically his own parent point
			mLocation = DistancePointLocation.inner;
			mParentPoint = this;
		}

		public DistancePoint(int key, int type, float x, float y, double absoluteAngle, double relativeAngle) {
			mKey = key;
			mType = type;
			this.x = x;
			this.y = y;
			mAbsoluteAngle = absoluteAngle;
			mRelativeAngle = relativeAngle;
			// first point is automatically his own parent point
			mLocation = DistancePointLocation.inner;
			// Inner points start as their own parent. An outer point is created only once
			// updateOuterPoint runs.
			mParentPoint = this;
		}

		/**
		 * update outer (real) point from point vector (based on anchor point)
		 */
		public void updateOuterPoint() {
			if (mAnchorPoint != null) {
				// create outer point
				if (mParentPoint == null || mParentPoint == this) {
					// The outer point is created lazily and points back to this inner point, so
					// inner and outer stay linked both ways.
					mParentPoint = new DistancePoint(mKey, mType, this);

				}
				// translate point vector to origin
				float dX1 = (int)x - mAnchorPoint.x;
				// scale dX
				float dX2 = dX1 * mOuterValues.mPointDistance / mInnerValues.mPointDistance; 

				// translate point vector to origin
				float dY1 = (int)y - mAnchorPoint.y;
				// scale dY
				float dY2 = dY1 * mOuterValues.mPointDistance / mInnerValues.mPointDistance; 
				// translate point vector back
				updateOuterPoint(dX2 + mAnchorPoint.x, dY2 + mAnchorPoint.y);
				// The outer point shares the same Point instance as its anchor, so a later
				// setAnchorPoint(int,int) on this point moves both.
				mParentPoint.mAnchorPoint = mAnchorPoint;
			}
		}

		/**
		 * update parent point
		 * 
		 * @param pX
		 * @param pY
		 */
		public void updateOuterPoint(float pX, float pY) {
			if (mParentPoint == null || mParentPoint == this) {
				mParentPoint = new DistancePoint(mKey, mType, this);
			}
			mParentPoint.x = pX;
			mParentPoint.y = pY;

		}

		/**
		 * return a string representation of the object
		 */
		@Override
		public String toString() {
			String format = "Key=%d, x=%.2f, y=%.2f";
			String out;
			try {
				out = String.format(format, mKey, x, y);
			} catch (Exception e) {
				out = "Exception";
			}
			return out;
		}

		/**
		 * delete this object for easier garbage collection
		 */
		private void delete() {
			if (mDimensionLine != null) {
				mPosition.getDrawList().removeElement(mDimensionLine);
				mDimensionLine = null;
			}
			mAnchorPoint = null;
			mProductShape = null;
			// Only inner points drop their parent link. An outer point keeps its reference back to
			// its inner point.
			if (mLocation == DistancePointLocation.inner) {
				mParentPoint = null;
			}
		}

		/**
		 * draw the point to screen if enabled
		 * 
		 * @param pG2D
		 */
		private void drawPoint(Graphics2D pG2D) {
			// draw visible fillOval
			pG2D.fillOval((int) (x - mPointDiameter / 2), (int) (y - mPointDiameter / 2), mPointDiameter, mPointDiameter);
		}

		/**
		 * draw measure line with optional message in red to screen if needed (distance too big or invalid AncoPLUS distance)
		 * 
		 * @param pNextPoint
		 * @param pRegisterMessage
		 */
		private void showDimensionLine(DistancePoint pNextPoint, boolean pRegisterMessage, DistancePointLocation pLocation) {
			float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
			double pointDistanceFactor = 0;
			double borderDistanceFactor = 0;
			if (pLocation == DistancePointLocation.inner) {
				x1 = x;
				y1 = y;
				x2 = pNextPoint.x;
				y2 = pNextPoint.y;
				// mHM is an int, but mDistC is a double, so the factor is a real quotient; it is
				// shown in the tooltip as a multiple of d.
				pointDistanceFactor = mInnerValues.mDistC / mInnerValues.mHM;
				borderDistanceFactor = mInnerValues.mDistCBorder / mInnerValues.mHM;

				System.out.println("AAncoplusDistanceManager.DistancePoint.showDimensionLine(inner) distC=" + mInnerValues.mDistC + " HM="
						+ mInnerValues.mHM + " apFactor=" + pointDistanceFactor + " borderFactor=" + borderDistanceFactor);
			} else {
				x1 = mParentPoint.x;
				y1 = mParentPoint.y;
				x2 = pNextPoint.mParentPoint.x;
				y2 = pNextPoint.mParentPoint.y;
				pointDistanceFactor = mOuterValues.mDistC / mOuterValues.mHM;
				borderDistanceFactor = mOuterValues.mDistCBorder / mOuterValues.mHM;
				System.out.println("AAncoplusDistanceManager.DistancePoint.showDimensionLine(outher) distC=" + mOuterValues.mDistC + " HM="
						+ mOuterValues.mHM + " apFactor=" + pointDistanceFactor + " borderFactor=" + borderDistanceFactor);
			}
			if (mDimensionLine == null) {
				mDimensionLine = new AShapeDimensionLine("dimDistMan");
				mDimensionLine.setMarked(true);
				mDimensionLine.setMovable(false);
				mDimensionLine.setPrintable(false);

				// The position is looked up lazily from the project node and is used only when
				// that node is an APosition.
				if (mPosition == null) {
					Object o = ALibGlobals.getProjectNode();
					if (o != null && o instanceof APosition) {
						mPosition = (APosition) ALibGlobals.getProjectNode();
					}
				}
				if (mPosition != null) {
					// Adding the helper line to the draw list must not mark the position as
					// modified, so the changed flag is restored after the add.
					boolean saveChanged = mPosition.isChanged();
					mPosition.getDrawList().addElement(mDimensionLine);
					mPosition.setChanged(saveChanged);
				}
			}

			String toolTipText = "";
			String toolTipArgument = "";
			// The branches are checked in order. A pair where both points carry the AncoPLUS bit
			// is handled here before any of the exact type comparisons below.
			if ((mType & TYPE_ANCOPLUS_POINT) != 0 && (pNextPoint.getType() & TYPE_ANCOPLUS_POINT) != 0) {
				toolTipText = DIMENSION_LINE_DISTANCE_INVALID_KEY;
				toolTipArgument = String.format("%1.1f*d", pointDistanceFactor);
				mDimensionLine.setLine(x1, y1, x2, y2);

				System.out.println("AAncoplusDistanceManager.DistancePoint.showDimensionLine(AP->AP)" + " x1=" + x1 + " y1=" + y1 + " x2="
						+ x2 + " y2=" + y2);
			} else if (mType == TYPE_ANCOPLUS_CIRCLE_POINT && pNextPoint.getType() == TYPE_ANCOPLUS_CIRCLE_POINT) {
				toolTipText = DIMENSION_LINE_DISTANCE_INVALID_KEY;
				toolTipArgument = String.format("%1.1f*d", pointDistanceFactor);
				mDimensionLine.setLine(x1, y1, x2, y2);

				System.out.println("AAncoplusDistanceManager.DistancePoint.showDimensionLine(circle) x1=" + x1 + " y1=" + y1 + " x2=" + x2
						+ " y2=" + y2);
			} else if (mType == TYPE_BORDER_POINT && pNextPoint.getType() == TYPE_BORDER_POINT) {
				toolTipText = DIMENSION_LINE_TOOL_TIP_ANCOPLUS_KEY;
				toolTipArgument = null;
				mDimensionLine.setLine(x1, y1, x2, y2);

				System.out.println("AAncoplusDistanceManager.DistancePoint.showDimensionLine(border) x1=" + x1 + " y1=" + y1 + " x2=" + x2
						+ " y2=" + y2);
			} else if ((mType & TYPE_BORDER_POINT) != 0) {
				toolTipText = DIMENSION_LINE_DISTANCE_TOO_BIG_KEY;
				toolTipArgument = String.format("%1.1f*d", borderDistanceFactor);
				if (pLocation == DistancePointLocation.inner) {
					setCorrectedDimensionLine(this, x2, y2);
				} else {
					setCorrectedDimensionLine(this.mParentPoint, x2, y2);
				}
			} else if ((pNextPoint.getType() & TYPE_BORDER_POINT) != 0) {
				toolTipText = DIMENSION_LINE_DISTANCE_TOO_BIG_KEY;
				toolTipArgument = String.format("%1.1f*d", borderDistanceFactor);
				if (pLocation == DistancePointLocation.inner) {
					setCorrectedDimensionLine(pNextPoint, x1, y1);
				} else {
					getDistanceP1ToBorder(this.mParentPoint, pNextPoint.mParentPoint, true);
					setCorrectedDimensionLine(pNextPoint.mParentPoint, x1, y1);
				}
			} else {
				// The pair needs no dimension line, so no tooltip is set and no red measure is
				// registered.
				mDimensionLine = null;
				return; // no dimension line
			}

			mDimensionLine.setToolTipText(toolTipText, new Object[] { toolTipArgument });

			mDimensionLine.setVisible(true);
			System.out.println("AAncoplusDistanceManager.DistancePoint.showDimensionLine(): " + mDimensionLine.hashCode() + " length="
					+ mDimensionLine.getLength());
			// The red measure flag is only ever set to true here; it is never reset.
			if (pRegisterMessage) {
				ACalculation.setRedMeasureRegistered(true);
			}
		}

		/**
		 * hide dimension line
		 */
		private void hideDimensionLine() {
			if (mDimensionLine != null) {
				mDimensionLine.setToolTipText(null, new Object[0]);
				mDimensionLine.setVisible(false);
			}
			// Only an inner point forwards the call to its outer point, so the call cannot bounce
			// back and forth between the two linked points.
			if (mParentPoint != null && mParentPoint != this && mLocation == DistancePointLocation.inner) {
				mParentPoint.hideDimensionLine();
			}
		}

		/**
		 * set dimension line to inner distance to the border
		 * 
		 * @param pBorderPoint
		 * @param pX2
		 * @param pY2
		 */
		private void setCorrectedDimensionLine(DistancePoint pBorderPoint, float pX2, float pY2) {
			System.out.println("AAncoplusDistanceManager.DistancePoint.setCorrectedDimensionLine(begin): " + pBorderPoint.getDistanceReduction());
			float x1 = pBorderPoint.x;
			float y1 = pBorderPoint.y;

			// correct dimension line for border distance, but dont draw inner part

			if (pBorderPoint.getDistanceReduction() > 0.0f) {
				float length = (float) distance(x1, y1, pX2, pY2);
				// Shortens the line from the border end so that its length drops by the reduction
				// and it still ends at (pX2,pY2). For example, with x1=0, pX2=100 and a reduction
				// of 20, the length is 100 and x1 becomes 100-80*100/100=20. Without a positive
				// reduction the full line is kept.
				x1 = pX2 - ((length - pBorderPoint.getDistanceReduction()) * (pX2 - x1) / length);
				y1 = pY2 - ((length - pBorderPoint.getDistanceReduction()) * (pY2 - y1) / length);
			}
			mDimensionLine.setLine(x1, y1, (float) pX2, (float) pY2);

			System.out.println("AAncoplusDistanceManager.DistancePoint.setCorrectedDimensionLine(end) x1=" + x1 + " y1=" + y1 + " x2=" + pX2
					+ " y2=" + pY2);
		}

		public int getKey() {
			return mKey;
		}

		public void setKey(int pKey) {
			mKey = pKey;
			// one key is enough
			if (mParentPoint != null && mParentPoint != this && mLocation == DistancePointLocation.inner) {
				mParentPoint.setKey(pKey);
			}
		}

		/**
		 * Calculate the key as absolute angle in degrees relative to anchor point
		 * 
		 * @return the calculated key, or the current key if there is no anchor point
		 */
		public int calculateKey() {
			System.out.println("Reinforcement..AAncoplusDistanceManager.calculateKey(begin) anchorPoint=" + mAnchorPoint + " key=" + mKey);
			// Without an anchor point the angle cannot be measured, so the stored key is returned
			// unchanged.
			if (mAnchorPoint == null) {
				return mKey; // no change
			}
			double angle = Math.atan2(y - mAnchorPoint.y, x - mAnchorPoint.x);
			if (angle < 0.0) {
				// atan2 returns -pi..pi, so it is shifted into 0..2pi to match the KEY_ values.
				// With screen y pointing down, a point straight above the anchor gives -90
				// degrees, which becomes 270 (KEY_NORTH). Rounding can yield 360 for angles just
				// below a full turn.
				angle += 2 * Math.PI;
			}
			int key = (int) Math.round(Math.toDegrees(angle));
			System.out.println("Reinforcement..AAncoplusDistanceManager.calculateKey(1) anchorPoint=" + mAnchorPoint + " key=" + key + " x="
					+ x + " y=" + y);
			return key;

		}

		public int getType() {
			return mType;
		}

		public void setType(int pType) {
			// Types are bit flags and this ORs them, so earlier flags stay set until resetType
			// clears them. The FIRST+LAST and BORDER+ANCOPLUS combinations are only reported; the
			// flags are still kept.
			mType |= pType;
			// extra check for types that cause trouble
			if (((mType & TYPE_FIRST_POINT) != 0 && (mType & TYPE_LAST_POINT) != 0)
					|| ((mType & TYPE_BORDER_POINT) != 0 && (mType & TYPE_ANCOPLUS_POINT) != 0)) {
				Exception e = new Exception("type " + mType + " not allowed!");
				e.printStackTrace();
				ATrace.showErrorLog();
			}
		}

		public void resetType(int pType) {
			mType &= ~pType;
		}

		public double getAbsoluteAngle() {
			return mAbsoluteAngle;
		}

		public void setAbsoluteAngle(double pAngle) {
			mAbsoluteAngle = pAngle;
		}

		public double getRelativeAngle() {
			return mRelativeAngle;
		}

		public void setRelativeAngle(double pAngle) {
			mRelativeAngle = pAngle;
		}

		public void correctRelativeAngle(double pAngle) {
			mRelativeAngle += pAngle;
		}

		public Point getAnchorPoint() {
			return mAnchorPoint;
		}

		public void setAnchorPoint(Point anchorPoint) {
			mAnchorPoint = anchorPoint;

		}

		public void setAnchorPoint(int pX, int pY) {
			if (mAnchorPoint == null) {
				mAnchorPoint = new Point();
			}
			mAnchorPoint.x = pX;
			mAnchorPoint.y = pY;
		}

		public I_GraphicElement getProductShape() {
			return mProductShape;
		}

		public void setProductShape(I_GraphicElement productShape) {
			mProductShape = productShape;
		}

		public void saveDistancePoint() {
			mDistancePointSave = new Point2D.Float(x, y);
			// one saved point is enough
			if (mParentPoint != null && mParentPoint != this && mLocation == DistancePointLocation.inner) {
				// save parent point with real coordinates
				mParentPoint.saveDistancePoint();
			}
		}

		public void restoreDistancePoint() {
			// A saved position can be restored only once, because the saved copy is discarded
			// afterwards.
			if (mDistancePointSave != null) {
				x = mDistancePointSave.x;
				y = mDistancePointSave.y;
				// remove saved point!
				mDistancePointSave = null;
			}

			if (mParentPoint != null && mParentPoint != this && mLocation == DistancePointLocation.inner) {
				// restore parent point with real coordinates
				mParentPoint.restoreDistancePoint();
			}
		}

		public boolean isArranged() {
			return mIsArranged;
		}

		public void setArranged(boolean isArranged) {
			mIsArranged = isArranged;
		}

		public boolean isBetweenBorders() {
			return mIsBetweenBorders;
		}

		/**
		 * returns true if this point is inside a shape that may not intersect with AncoPLUS points
		 * currenty this mean only if an AncoPLUS intersects a window or door opening
		 * 
		 * @return
		 */
		public boolean intersectForbiddenZone() {
			if (mProductShape != null && mProductShape instanceof AShapeAncoPLUSGroundPlan) {
				AShapeAncoPLUSGroundPlan ancoPLUS = (AShapeAncoPLUSGroundPlan) mProductShape;
				return ancoPLUS.isInOpening(false);
			}
			return false;
		}

		/**
		 * returns true if the line from the anchor point to this point intersects
		 * the corresponding line of an AncoPLUS point
		 * 
		 * @return
		 */
		public boolean intersectAncoplus() {
			for (DistancePoint dPoint : mPointList) {
				if ((dPoint.getType() & TYPE_ANCOPLUS_POINT) != 0) {
					// Every point carrying the AncoPLUS flag, and this point, must have an anchor
					// point set before this is called.
					if (Line2D.linesIntersect(mAnchorPoint.x, mAnchorPoint.y, x, y, dPoint.mAnchorPoint.x, dPoint.mAnchorPoint.y, dPoint.x,
							dPoint.y)) {
						return true;
					}
				}
			}
			return false;
		}

		public void setBetweenBorders(boolean isBetweenBorders) {
			mIsBetweenBorders = isBetweenBorders;
		}

		public float getDistanceReduction() {
			return mDistanceReduction;
		}

		public void setDistanceReduction(float distanceReduction) {
			mDistanceReduction = distanceReduction;
		}

		@Override
		public boolean equals(Object object) {
			if (object instanceof DistancePoint) {
				DistancePoint otherDistancePoint = (DistancePoint) object;
				// Two points are equal when both the points and their anchors lie within 1 unit of
				// each other. Both anchors must therefore be non-null.
				if (distance(otherDistancePoint) < 1.0 && mAnchorPoint.distance(otherDistancePoint.mAnchorPoint) < 1.0) {
					return true;
				}
			}
			return false;
		}

		/**
		 * compare by relative angle
		 */
		@Override
		public int compareTo(DistancePoint pPoint) {
			// A null argument compares as equal.
			if (pPoint != null) {
				double otherAngle;
				otherAngle = pPoint.getRelativeAngle();
				if (mRelativeAngle < otherAngle) {
					return -1;
				} else if (mRelativeAngle > otherAngle) {
					return 1;
				}
			}
			return 0;
		}

		@Override
		/**
		 * call clone() in parent class 
		 */
		public Object clone() {
			DistancePoint result = (DistancePoint) super.clone();
			if (mParentPoint != null && mParentPoint != this && mLocation == DistancePointLocation.inner) {
				// An inner point gets its own copy of the outer point. An outer point's clone
				// still shares its parent with the original.
				result.mParentPoint = (AAncoplusDistanceManager.DistancePoint) mParentPoint.clone();
			}
			return result;
		}

	}

	class SortByYCoordinate implements Comparator<DistancePoint> {
		@Override
		public int compare(DistancePoint a, DistancePoint b) {
			// Coordinates are truncated to int before subtracting, so points within the same pixel
			// row compare as equal.
			return ((int) a.y - (int) b.y);
		}
	}

}
