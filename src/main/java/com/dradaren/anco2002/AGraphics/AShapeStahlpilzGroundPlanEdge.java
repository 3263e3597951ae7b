/*
 * Builds a plan-view drawing of a steel part made of three U-profile articles and two flat-bar
 * articles, all sized from the dimensions held in mSP. It also produces a matching 3D export
 * geometry list and, for production drawings, dimension lines, an axis line and welding marks.
 * Coordinates put the origin where the two flat bars cross, with x running from -s/2 to s/2 and y
 * from -u to s/2. createShape sets mTP and then calls createProductionShape, which reads mTP, so
 * that order must hold. createIfcGeometry recomputes mTP itself.
 */
package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.AShapeLine;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3d;

public class AShapeStahlpilzGroundPlanEdge extends AShapeStahlpilzGroundPlan implements ADefines
{
	static final long serialVersionUID = -1438603487804956207L;

	/**
	 * The constructor only forwards the position and the data objects to the superclass; the
	 * geometry is built later by createShape.
	 */
	public AShapeStahlpilzGroundPlanEdge(int pX, int pY, AStahlpilz pSP, APosition pPosition)
	{
		super(pX, pY, pSP, pPosition);
	}

	/**
	 * Rebuilds every article rectangle from the current mSP values and clears the previous list,
	 * so it can be rerun after the dimensions change. The examples below use s = 400, c1 = 50, u =
	 * 100 and T = 10, which gives mTP = 20.
	 */
	@Override
	public void createShape()
	{
		super.createShape();
		System.out.println("Reinforcement..AShapeStahlpilzGroundPlanEdge.createShape(begin)");
		// mTP is twice T and is shared with createProductionShape, which halves it to get the flat
		// bar's half thickness.
		mTP = mSP.getT() * 2;
		int s = mSP.getS();
		// This is integer division, so for an odd s the outline loses one unit; for example, s =
		// 401 gives s2 = 200.
		int s2 = s / 2;
		int c1 = mSP.getC1();
		int u = mSP.getU();
		// Construct Articles (0 = U profile, 1 = flat bar)
		if (mArticleList == null)
			mArticleList = new ArrayList<AShapeStahlpilzArticle>();
		mArticleList.clear();
		mRectOutbound = new Rectangle();
		AShapeStahlpilzArticle unpSouth = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
		mArticleList.add(unpSouth);
		AShapeStahlpilzArticle unpEast = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
		mArticleList.add(unpEast);
		AShapeStahlpilzArticle unpWest = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
		mArticleList.add(unpWest);
		AShapeStahlpilzArticle flaVertical =
			new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
		mArticleList.add(flaVertical);
		AShapeStahlpilzArticle flaHorizontal =
			new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
		mArticleList.add(flaHorizontal);
		// unpSouth
		int stockListPos = 1;
		// The bottom U spans the full width s with its inner face at s/2 - c1, which is y = 150
		// with height 50 in the example.
		unpSouth.setRect(-s2, s / 2 - c1, s, c1, stockListPos);
		// unpEast, unpWest
		stockListPos++;
		// Both side Us share stock list position 2 and run from y = -u to the bottom U's inner
		// face, so -100 + 250 = 150 in the example.
		unpWest.setRect(-s2, -u, c1, s / 2 - c1 + u, stockListPos);
		unpEast.setRect(s2 - c1, -u, c1, s / 2 - c1 + u, stockListPos);
		// +FlaHorizontal
		stockListPos++;
		// The horizontal flat bar is centred on y = 0 and spans between the side Us' inner faces,
		// from x -150 to 150 and y -10 to 10 in the example.
		flaHorizontal.setRect(-(s2 - c1), -mTP / 2, s - 2 * c1, mTP, stockListPos);
		// +FlaVertical
		stockListPos++;
		// The vertical flat bar starts below the horizontal bar and stops at the bottom U: 10 +
		// (400 - 100 - 20) / 2 = 150.
		flaVertical.setRect(-mTP / 2, mTP / 2, mTP, (s - 2 * c1 - mTP) / 2, stockListPos);
		// The outer box matches the min/max range set below: x from -s2 to s2 and y from -u to
		// s/2.
		mRectOutbound.setRect(-s2, -u, s, s / 2 + u);
		// PosNumPos
		mFixStringY = 0;
		// MinMax
		setMinMaxX(-s2, s2);
		setMinMaxY(-u, s2);
		if (mIsProductionDrawing)
			createProductionShape();
	}

	/**
	 * 
	 * @param pZ
	 *        Kötelezően megadandó!!
	 * @param pGeometryList
	 *        Kötelezően megadandó!!
	 */
	protected void createIfcGeometry(double pZ, List<MbhExportGeometry> pGeometryList)
	{
		// Appends five geometries to pGeometryList in a fixed order, three U profiles and then two
		// flat bars. Each is a profile swept along a vector from a start point at height pZ.
		// Nothing is removed from the list, so one list can collect several shapes.
		System.out.println("Reinforcement..AShapeStahlpilzGroundPlanEdge.createIfcGeometry(begin)");
		// TP
		mTP = mSP.getT() * 2;
		// Direct conversion for more readable equations
		double s = (double) mSP.getS();
		double s2 = ((double) mSP.getS()) / 2;
		double c1 = (double) mSP.getC1();
		double u = (double) mSP.getU();
		// With the example values the lengths are 350, 250, 300, 300 and 140.
		double unpHorizontalLength = s - c1;
		double unpWestLength = s2 - c1 + u;
		double unpEastLength = s2 + u;
		double flachHorizontalLength = s - 2 * c1;
		// This gives the same 140 as the height of the vertical bar in the 2D shape.
		double flachVerticalLength = (s - 2 * c1) / 2 - (double) mTP / 2;
		MbhExportGeometry.UProfile unp =
			new MbhExportGeometry.UProfile(mSP.getUNP(), c1, mSP.getD(), mSP.getT1());
		MbhExportGeometry.IProfile flach = new MbhExportGeometry.IProfile(mSP.getHP(), mTP);
		// U's
		Vector3d vector = new Vector3d(unpHorizontalLength, 0, 0);
		MbhExportGeometry geometry =
			new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -s2, s2, pZ, vector, unp,
				ADefines.COLOR_STAHLPILZ);
		geometry.setDescription(mSP.getTyp());
		pGeometryList.add(geometry);
		// The second U starts at x = -s2, y = -(u + c1) and runs in the +y direction by s2 + u.
		vector = new Vector3d(0, unpEastLength, 0);
		geometry =
			new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -s2, -(u + c1), pZ, vector, unp,
				ADefines.COLOR_STAHLPILZ);
		geometry.setDescription(mSP.getTyp());
		pGeometryList.add(geometry);
		// The third U starts at the corner (s2, s2) and runs in the -y direction.
		vector = new Vector3d(0, -unpWestLength, 0);
		geometry =
			new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, s2, s2, pZ, vector, unp,
				ADefines.COLOR_STAHLPILZ);
		geometry.setDescription(mSP.getTyp());
		pGeometryList.add(geometry);
		// FlaP
		vector = new Vector3d(flachHorizontalLength, 0, 0);
		// mTP / 2 is integer division, done before the result is widened to double.
		geometry =
			new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -(s2 - c1), mTP / 2, pZ, vector,
				flach, ADefines.COLOR_STAHLPILZ);
		geometry.setDescription(mSP.getTyp());
		pGeometryList.add(geometry);
		vector = new Vector3d(0, flachVerticalLength, 0);
		geometry =
			new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -mTP / 2, mTP / 2, pZ, vector, flach,
				ADefines.COLOR_STAHLPILZ);
		geometry.setDescription(mSP.getTyp());
		pGeometryList.add(geometry);
	}

	/**
	 * Each dimension line is created and added to the position's draw list only once; later calls
	 * just reposition it, so rerunning createShape adds no duplicates. The welding marks, by
	 * contrast, are cleared and rebuilt on every call.
	 */
	private void createProductionShape()
	{
		int s2 = mSP.getS() / 2;
		int u = mSP.getU();
		int c1 = mSP.getC1();
		int tp2 = mTP / 2;
		int plan = getPlan();
		// This cast throws ClassCastException if the project node is not an APosition.
		APosition position = (APosition) getProjectNode();
		// Dimension-Lines
		if (mDimensionLineSh == null)
		{ // South: Horizontal
			mDimensionLineSh = new AShapeDimensionLine();
			position.getDrawList().addElement(mDimensionLineSh);
		}
		// The bottom horizontal dimension covers the full width at y = s2.
		mDimensionLineSh.setLine(-s2, s2, s2, s2);
		mDimensionLineSh.setLineDistance(2);
		mDimensionLineSh.setPlan(plan);
		if (mDimensionLineSv == null)
		{ // East: Vertikal
			mDimensionLineSv = new AShapeDimensionLine();
			position.getDrawList().addElement(mDimensionLineSv);
		}
		// The right vertical dimension runs from y = -u to s2, which is 300 in total in the
		// example.
		mDimensionLineSv.setLine(s2, -u, s2, s2);
		mDimensionLineSv.setLineDistance(2);
		mDimensionLineSv.setPlan(plan);
		if (mDimensionLineUv == null)
		{ // West: Vertikal
			mDimensionLineUv = new AShapeDimensionLine();
			position.getDrawList().addElement(mDimensionLineUv);
		}
		// The left vertical dimension measures only u, from -u to 0.
		mDimensionLineUv.setLine(-s2, -u, -s2, 0);
		mDimensionLineUv.setLineDistance(-1);
		mDimensionLineUv.setPlan(plan);
		// Both texts are the clear width from U inner face to flat bar face, e.g. s = 400, c1 =
		// 50, T = 10: 200 - 50 - 10 = 140.
		String massLeftRight = String.valueOf(s2 - c1 - tp2);
		String massUnder = String.valueOf(s2 - c1 - tp2);
		if (mDimensionLineLeft == null)
		{ // Left
			mDimensionLineLeft = new AShapeDimensionLine();
			position.getDrawList().addElement(mDimensionLineLeft);
		}
		mDimensionLineLeft.setMassText(massLeftRight);
		// In the example this runs from -150 to -10, which matches the 140 text.
		mDimensionLineLeft.setLine(-s2 + c1, -u, -tp2, -u);
		mDimensionLineLeft.setLineDistance(-1);
		mDimensionLineLeft.setPlan(plan);
		if (mDimensionLineRight == null)
		{ // Right
			mDimensionLineRight = new AShapeDimensionLine();
			position.getDrawList().addElement(mDimensionLineRight);
		}
		mDimensionLineRight.setMassText(massUnder);
		mDimensionLineRight.setLine(s2 - c1, -u, tp2, -u);
		mDimensionLineRight.setLineDistance(-1);
		mDimensionLineRight.setPlan(plan);
		if (mDimensionLineUnder == null)
		{ // Under
			mDimensionLineUnder = new AShapeDimensionLine();
			position.getDrawList().addElement(mDimensionLineUnder);
		}
		mDimensionLineUnder.setMassText(massUnder);
		// This runs from the flat bar's face to the bottom U's inner face, from 10 to 150 in the
		// example.
		mDimensionLineUnder.setLine(-s2, tp2, -s2, s2 - c1);
		mDimensionLineUnder.setLineDistance(-1);
		mDimensionLineUnder.setPlan(plan);
		// ShapeLine Xachse
		if (mShapeLineXAxis == null)
		{
			mShapeLineXAxis = new AShapeLine();
			position.getDrawList().addElement(mShapeLineXAxis);
		}
		// The axis line starts 50 units outside the left edge and ends at the origin.
		mShapeLineXAxis.setLine(-(s2 + 50), 0, 0, 0, AShapeLine.TYPE_POINT_LINE, AShapeLine.WIDTH_05);
		mShapeLineXAxis.setPlan(plan);
		mShapeLineXAxis.setLayer(LAYER_VERY_HIGH);
		boolean useSpecialWeldingFont = false;
		if (mFontMeasuringWeldingSpecial != null)
			useSpecialWeldingFont = true;
		// Welding
		if (mWeldingList == null)
			mWeldingList = new ArrayList<AShapeStahlpilzWelding>();
		mWeldingList.clear();
		// G
		mWeldingList.add(new AShapeStahlpilzWelding(-s2 + c1, s2 - c1, 4, tp2, "G",
			3, false, useSpecialWeldingFont));
		// H
		mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, s2 - c1, 4, tp2, "H",
			4, false, useSpecialWeldingFont));
		// Second Row
		int weldHeight = (int) Math.round(mSP.getSchweissung().getHoehe());
		int weldHeightShort = tp2;
		// C
		mWeldingList.add(new AShapeStahlpilzWelding(-(s2 - c1), -tp2, weldHeight, tp2, "C",
			3, false, useSpecialWeldingFont));
		// A
		mWeldingList.add(new AShapeStahlpilzWelding(-(s2 - c1), tp2, weldHeight, tp2, "A",
			1, false, useSpecialWeldingFont));
		// D
		mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, -tp2, weldHeight, tp2, "D",
			4, false, useSpecialWeldingFont));
		// B
		mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, tp2, weldHeight, tp2, "B",
			2, false, useSpecialWeldingFont));
		// Third Row
		// C
		mWeldingList.add(new AShapeStahlpilzWelding(tp2, s2 - c1, weldHeight, tp2, "C",
			3, false, useSpecialWeldingFont));
		// Two welds use the short height tp2 together with the flag true, and this one has an
		// empty label.
		mWeldingList.add(new AShapeStahlpilzWelding(-tp2, tp2, weldHeightShort, tp2, "",
			2, true, useSpecialWeldingFont));
		// D
		mWeldingList.add(new AShapeStahlpilzWelding(-tp2, s2 - c1, weldHeight, tp2, "D",
			4, false, useSpecialWeldingFont));
		// I
		mWeldingList.add(new AShapeStahlpilzWelding(tp2, tp2, weldHeightShort, tp2, "I",
			1, true, useSpecialWeldingFont));
	}
}
