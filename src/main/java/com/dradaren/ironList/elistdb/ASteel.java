package com.dradaren.ironList.elistdb;

import ch.mbh.eList.gui.LengthenMultiplierCheckBox;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ironList.graphics.AShapeSchema;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A steel type of the catalog (one diameter of a steel group such as S500) and, as a copy placed
 * in a drawing, a straight piece of steel of a position.
 * <p>
 * <b>Catalog.</b> A catalog line gives the diameter D, the weight in kg per metre, the surcharge
 * LZ per kg, the article number and the price VP per kg. While a stock list is built the catalog
 * steel sums up the lengths of its diameter per list (0 main positions, 1 secondary positions) and
 * process category (1 "Fix", 2 "BG0" to "BG5", 3 "BGS"); category 0 is the sum of the three.
 * <p>
 * <b>Drawing.</b> The root steel "sr" of a position is a copy of the catalog steel with a length,
 * a process ID and an angle; further pieces are linked before (prepended) and after it (appended),
 * each turned by its angle against its neighbour. The pieces are laid out from the first one on:
 * each starts where the one before ends. The fitting at the begin sits at the start of the first
 * piece, the one at the end at the end of the last piece. Each piece has a dimension line (its
 * length, plan 1) and a schema (plan 256).
 */
public class ASteel extends AProduct implements Serializable {

	static final long serialVersionUID = -6237519848318547765L;

	/** Width of a steel on the screen, in pixels. */
	private static final float STEEL_WIDTH = 3.0f;

	// ---- catalog
	private int mD;
	private double mWeightProMeter;
	private double mLZ;
	/**
	 * Indexed [list 0..1][category 0..3]; other indexes throw. Transient: after deserialization
	 * these are null, so the getters return 0 and a setter recreates both arrays.
	 */
	private transient int[][] mTotalLength = new int[2][4];
	private transient int[][] mTotalTheoreticalLength = new int[2][4];

	// ---- piece
	private int mLength = 0;
	private int mRelativAngle = 0;
	private String mProcessID = "Fix";
	/**
	 * Null unless a special fitting replaced the process ID by "BGS".
	 */
	private String mStandardProcessID = null;
	private int mReduceBegin = 0;
	private int mReduceEnd = 0;
	/**
	 * Transient: null after deserialization until set again.
	 */
	private transient LengthenMultiplierCheckBox mButtonLengthMultiplier = null;

	public ASteel(String pKey) {
		super(pKey);
		setLayer(LAYER_MEDIUM);
	}

	// ---- catalog

	@Override
	public int getD() {
		return mD;
	}

	/** Weight in kg per mm. */
	public double getWeightProMM() {
		// E.g. 0.888 kg/m gives 0.000888 kg/mm, so 5000 mm weigh 4.44 kg.
		return mWeightProMeter / 1000.0;
	}

	/** Surcharge per kg. */
	public double getLZ() {
		return mLZ;
	}

	/** True when the steel is listed in the summaries of the lists. */
	public boolean isInSummary() {
		return true;
	}

	/** Tokens: D, weight per metre, LZ, article number, VP. */
	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) {
		mD = Integer.parseInt(getNextElement(pTokenizer));
		mWeightProMeter = Double.parseDouble(getNextElement(pTokenizer));
		mLZ = Double.parseDouble(getNextElement(pTokenizer));
		setArticleNumber(getNextElement(pTokenizer));
		setVP(Double.parseDouble(getNextElement(pTokenizer)));
	}

	@Override
	public Object[] getTableValues() {
		return new Object[] { getType(), Integer.valueOf(mD), Double.valueOf(mWeightProMeter), Double.valueOf(mLZ),
			getArticleNumber(), Double.valueOf(getVP()), this };
	}

	@Override
	public void saveTableValues(Object[] pTableRow) {
		setVP((Double) pTableRow[5]);
	}

	@Override
	public String toString() {
		return String.valueOf(mD);
	}

	public int getTotalLength(int pList, int pCategory) {
		return total(mTotalLength, pList, pCategory);
	}

	public void setTotalLength(int pList, int pCategory, int pLength) {
		if (mTotalLength == null) {
			// clearTotals recreates both arrays, so sums already stored in the other one are lost
			// as well.
			clearTotals();
		}
		mTotalLength[pList][pCategory] = pLength;
	}

	public int getTotalTheoreticalLength(int pList, int pCategory) {
		return total(mTotalTheoreticalLength, pList, pCategory);
	}

	public void setTotalTheoreticalLength(int pList, int pCategory, int pLength) {
		if (mTotalTheoreticalLength == null) {
			clearTotals();
		}
		mTotalTheoreticalLength[pList][pCategory] = pLength;
	}

	/** Weight in kg of the summed length. */
	public double getTotalWeight(int pList, int pCategory) {
		return getTotalLength(pList, pCategory) * getWeightProMM();
	}

	public double getTotalTheoreticalWeight(int pList, int pCategory) {
		return getTotalTheoreticalLength(pList, pCategory) * getWeightProMM();
	}

	/** Forgets the summed lengths (before a stock list is built again). */
	public void clearTotals() {
		mTotalLength = new int[2][4];
		mTotalTheoreticalLength = new int[2][4];
	}

	private int total(int[][] pTotals, int pList, int pCategory) {
		if (pTotals == null) {
			return 0;
		}
		if (pCategory != 0) {
			return pTotals[pList][pCategory];
		}
		// Category 0 adds up slots 0 to 3, including anything stored in slot 0, e.g. [0, 1200,
		// 300, 50] gives 1550.
		return pTotals[pList][0] + pTotals[pList][1] + pTotals[pList][2] + pTotals[pList][3];
	}

	// ---- piece

	public int getLength() {
		return mLength;
	}

	public void setLength(int pLength) {
		mLength = pLength;
		if (mDimensionLine != null) {
			// mLength is set first because endX and endY read it.
			mDimensionLine.setLine(mX, mY, endX(), endY(), mLength);
		}
	}

	/** Takes the length of a dimension line as the length of the pIndex-th piece after this one. */
	public void update(int pIndex, AShapeDimensionLine pDimensionLine) {
		AProduct piece = this;
		// A pIndex beyond the chain stops at the last piece, which then takes the length; the
		// pieces must be ASteel.
		for (int ii = 0; ii < pIndex && piece.getNext() != null; ii++) {
			piece = piece.getNext();
		}
		((ASteel) piece).setLength(pDimensionLine.getLength());
	}

	/** Angle of the piece against the piece before it (the first piece: its own angle), in degrees. */
	public int getRelativShapeAngle() {
		return mRelativAngle;
	}

	public void setRelativShapeAngle(int pAngle) {
		mRelativAngle = pAngle;
	}

	public String getProcessID() {
		return mProcessID;
	}

	public void setProcessID(String pProcessID) {
		mProcessID = pProcessID;
	}

	/** The process ID a special fitting (AF, BCE) replaced by "BGS", null if none did. */
	public String getStandardProcessID() {
		return mStandardProcessID;
	}

	public void setStandardProcessID(String pProcessID) {
		mStandardProcessID = pProcessID;
	}

	/** 1 for "Fix", 3 for "BGS", 2 for the bent steels "BG0" to "BG5". */
	public int getProcessCategory() {
		// A null process ID falls through to category 2.
		if ("Fix".equals(mProcessID)) {
			return 1;
		}
		if ("BGS".equals(mProcessID)) {
			return 3;
		}
		return 2;
	}

	/** True for a straight steel cut to length with plain ends. */
	public boolean isStandardLength() {
		AProduct begin = getTerminatorBegin();
		AProduct end = getTerminatorEnd();
		// An end counts as plain when it has no fitting or an "ST" fitting.
		return "Fix".equals(mProcessID) && !hasNext() && !hasPrevious()
			&& (begin == null || begin.getType().equals("ST")) && (end == null || end.getType().equals("ST"));
	}

	public boolean hasNext() {
		return mNext != null;
	}

	public boolean hasPrevious() {
		return mPrevious != null;
	}

	/** Number of bends: the pieces of the chain less one. */
	public int getBendingCount() {
		int count = 0;
		// One piece gives 0 and three pieces give 2; works from any piece of the chain.
		for (AProduct piece = getFirst(); piece.getNext() != null; piece = piece.getNext()) {
			count++;
		}
		return count;
	}

	/** The length of the whole chain: the sum of the lengths of its pieces. */
	public int calculateEffectiveLength() {
		int length = 0;
		for (AProduct piece = getFirst(); piece != null; piece = piece.getNext()) {
			// E.g. 1000 + 500 + 250 gives 1750; the reductions of bent ends are not subtracted.
			length += ((ASteel) piece).getLength();
		}
		return length;
	}

	/** A bent end at the begin takes pLength of the first piece; the straight line starts after it. */
	public void reduceTerminatorBeginPoint(int pLength) {
		((ASteel) getFirst()).mReduceBegin = pLength;
	}

	/**
	 * Always stored on the last piece, whichever piece it is called on; drawElement cuts it off
	 * the end of the line.
	 */
	public void reduceTerminatorEndPoint(int pLength) {
		((ASteel) getLast()).mReduceEnd = pLength;
	}

	/** The 50·d button of the length of this steel, null when the host shows none. */
	public LengthenMultiplierCheckBox getButtonLengthMultiplier() {
		return mButtonLengthMultiplier;
	}

	public void setButtonLengthMultiplier(LengthenMultiplierCheckBox pButton) {
		mButtonLengthMultiplier = pButton;
	}

	public int getLengthMassFactor() {
		return mLengthMassFactor;
	}

	/** The unit the lengths of the chain are shown in (1 mm, 10 cm). */
	public void setLengthMassFactor(int pMassFactor) {
		// Applies to every piece of the chain, whichever piece it is called on.
		for (AProduct piece = getFirst(); piece != null; piece = piece.getNext()) {
			piece.mLengthMassFactor = pMassFactor;
			if (piece.mShapeSchema != null) {
				piece.mShapeSchema.setTextOfDimensionLine();
			}
			if (piece.mDimensionLine != null) {
				piece.mDimensionLine.setMassFactor(pMassFactor);
			}
		}
	}

	/** Whether the angles of the bends are printed; the drawing of a chain shows no angle dimensions. */
	public void setDimensionAnglePrintable(int pPrintable) {
	}

	/** Whether the rolls of the bends are printed; the drawing of a chain shows no rolls. */
	public void setDimensionRollPrintable(boolean pPrintable) {
	}

	/** True: the dimension lines of the chain show their numbers only. */
	public void setDrawMeasureTextOnly(boolean pTextOnly) {
		for (AProduct piece = getFirst(); piece != null; piece = piece.getNext()) {
			if (piece.mDimensionLine != null) {
				piece.mDimensionLine.setDrawMeasureTextOnly(pTextOnly);
			}
			if (piece.mShapeSchema != null && piece.mShapeSchema.getDimensionLine() != null) {
				piece.mShapeSchema.getDimensionLine().setDrawMeasureTextOnly(pTextOnly);
			}
		}
	}

	// ---- building the chain

	/**
	 * Links pSteel after the last piece of the chain, turned by pAngle degrees against it. The
	 * fitting at the end moves to the new last piece.
	 */
	public void appendSteel(ASteel pSteel, int pAngle) {
		ASteel last = (ASteel) getLast();
		pSteel.mRelativAngle = pAngle;
		// Copied before it is cleared, so only the last piece ever holds the end fitting, and
		// layout reads it there.
		pSteel.mTerminatorEnd = last.mTerminatorEnd;
		last.mTerminatorEnd = null;
		last.mNext = pSteel;
		pSteel.mPrevious = last;
	}

	/**
	 * Links pSteel before the first piece of the chain; the first piece is then turned by pAngle
	 * degrees against it. The fitting at the begin moves to the new first piece.
	 */
	public void prependSteel(ASteel pSteel, int pAngle) {
		ASteel first = (ASteel) getFirst();
		// Keeps the old first piece's direction: angle 30 and pAngle 90 give the new piece -60 and
		// the old one 90, which sum back to 30 in layout.
		pSteel.mRelativAngle = first.mRelativAngle - pAngle;
		first.mRelativAngle = pAngle;
		pSteel.mTerminatorBegin = first.mTerminatorBegin;
		first.mTerminatorBegin = null;
		first.mPrevious = pSteel;
		pSteel.mNext = first;
	}

	/**
	 * Always stored on the first piece, where layout reads it.
	 */
	public void setTerminatorBegin(AProduct pTerminator) {
		((ASteel) getFirst()).mTerminatorBegin = pTerminator;
	}

	public void setTerminatorEnd(AProduct pTerminator) {
		((ASteel) getLast()).mTerminatorEnd = pTerminator;
	}

	/**
	 * Lays the chain out from its first piece, which starts at the origin, and places the fittings,
	 * dimension lines and schemas of the pieces.
	 */
	public void layout() {
		ASteel first = (ASteel) getFirst();
		double x = 0.0;
		double y = 0.0;
		// Only the first angle is absolute; the others add up, e.g. 0, 90, 45 give directions 0,
		// 90, 135.
		int angle = first.mRelativAngle;
		for (AProduct piece = first; piece != null; piece = piece.getNext()) {
			ASteel steel = (ASteel) piece;
			if (steel != first) {
				angle += steel.mRelativAngle;
			}
			steel.mX = x;
			steel.mY = y;
			steel.setShapeAngle(angle);
			// Created once and reused across layouts.
			if (steel.mDimensionLine == null) {
				steel.mDimensionLine = new AShapeDimensionLine();
				steel.mDimensionLine.setPlan(ADefaultDrawList.PLAN_A);
				steel.mDimensionLine.setLineDistance(2);
			}
			// mX and mY are set first because endX and endY start from them.
			steel.mDimensionLine.setLine(steel.mX, steel.mY, steel.endX(), steel.endY(), steel.mLength);
			if (steel.mShapeSchema == null) {
				steel.mShapeSchema = new AShapeSchema(steel);
			}
			// The next piece starts where this one ends.
			x = steel.endX();
			y = steel.endY();
		}
		ASteel last = (ASteel) getLast();
		AProduct begin = first.mTerminatorBegin;
		if (begin != null) {
			begin.setShapeInsertionPoint(new Point2D.Double(first.mX, first.mY));
			begin.setShapeAngle(first.getShapeAngle());
		}
		AProduct end = last.mTerminatorEnd;
		if (end != null) {
			end.setShapeInsertionPoint(new Point2D.Double(last.endX(), last.endY()));
			// Turned by 180 so the end fitting points back along the last piece.
			end.setShapeAngle(last.getShapeAngle() + 180);
		}
	}

	double endX() {
		// E.g. length 1000 at rotate angle 0 ends 1000 to the right of mX.
		return mX + mLength * Math.cos(getRotateAngle());
	}

	double endY() {
		return mY + mLength * Math.sin(getRotateAngle());
	}

	// ---- drawing

	@Override
	public void createShape() {
		super.createShape();
		mShapeFillColor = Color.black;
	}

	@Override
	public boolean hasSymbol() {
		return false;
	}

	@Override
	public void calculateExtremeValues(double pScale) {
		// floor and ceil keep the whole line inside the bounds.
		setMinMaxX((int) Math.floor(Math.min(mX, endX())), (int) Math.ceil(Math.max(mX, endX())));
		setMinMaxY((int) Math.floor(Math.min(mY, endY())), (int) Math.ceil(Math.max(mY, endY())));
	}

	/** Draws the piece as a thick line, shortened where a bent end takes its part. */
	@Override
	public void drawElement(Graphics2D pG2D) {
		double cos = Math.cos(getRotateAngle());
		double sin = Math.sin(getRotateAngle());
		// A scale of 0 or less counts as 1; otherwise the width shrinks with the scale, e.g. scale
		// 2 gives 1.5.
		double scale = mScale > 0 ? mScale : 1.0;
		pG2D.setColor(Color.black);
		pG2D.setStroke(new BasicStroke((float) (STEEL_WIDTH / scale), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
		pG2D.draw(new Line2D.Double(mX + mReduceBegin * cos, mY + mReduceBegin * sin, endX() - mReduceEnd * cos,
			endY() - mReduceEnd * sin));
	}

	@Override
	public String getType() {
		return "";
	}
}
