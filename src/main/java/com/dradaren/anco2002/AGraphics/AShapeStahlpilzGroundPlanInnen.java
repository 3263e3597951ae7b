/*
 * Lays out a square frame of side S, read from mSP, as plan articles and as export geometry: four
 * channel (UNP) pieces of length S - C1 in a pinwheel around the edge, one flat bar across the
 * middle, and a second flat bar split into two pieces on either side of it. createShape fills the
 * inherited article list, adds ribs and sets the drawing bounds. When a production drawing is
 * wanted it ends by calling createProductionShape, which reads the mTP thickness that createShape
 * has just stored. createIfcGeometry and createIfcGeometry_brep append the same seven members to a
 * caller's list at a given height. Dimension lines and weldings live in inherited fields and are
 * reused from one call to the next.
 */
package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;
import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3d;

public class AShapeStahlpilzGroundPlanInnen extends AShapeStahlpilzGroundPlan implements ADefines
{
    static final long serialVersionUID = 1776490193431417023L;

    public AShapeStahlpilzGroundPlanInnen(int pX, int pY, AStahlpilz pSP, APosition pPosition)
    {
        super(pX, pY, pSP, pPosition);
    }

    /**
     * Rebuilds the plan articles from the current mSP values on every call, so they always follow
     * the present dimensions of the steel part.
     */
    public void createShape()
    {
        super.createShape();

        // Kept in a field because createProductionShape uses half of it for the dimension and
        // welding positions at the bar crossing.
        mTP = mSP.getT();
        int s = mSP.getS();
        // Integer division, so an odd S loses half a unit here and in every coordinate built from
        // s2.
        int s2 = s / 2;
        int c1 = mSP.getC1();
        int listPos;
        // An existing list is kept and cleared before the new articles are added.
        if (mArticleList == null) mArticleList = new ArrayList<AShapeStahlpilzArticle>();
        mArticleList.clear();

        // South
        AShapeStahlpilzArticle unpSouth;
        unpSouth = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
        mArticleList.add(unpSouth);
        // East
        AShapeStahlpilzArticle unpEast;
        unpEast = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
        mArticleList.add(unpEast);
        // Nord
        AShapeStahlpilzArticle unpNord;
        unpNord = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
        mArticleList.add(unpNord);
        // West
        AShapeStahlpilzArticle unpWest;
        unpWest = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
        mArticleList.add(unpWest);
        // Senkrecht
        AShapeStahlpilzArticle flaVertikal;
        flaVertikal = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
        mArticleList.add(flaVertikal);
        // Waagrecht
        AShapeStahlpilzArticle flaHorizontal;
        flaHorizontal = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
        mArticleList.add(flaHorizontal);

        // List position numbers group the articles: the four channels share 1, the horizontal flat
        // gets 2, both vertical flat pieces get 3, and the ribs start at 4.
        listPos = 1;
        // With S = 400, C1 = 60 the north channel gets -200, -200, 340, 60 and the west channel
        // -200, -140, 60, 340; with south and east mirrored, each channel covers one edge and the
        // four meet without overlap.
        unpNord.setRect(-s2, -s2, s - c1, c1, listPos);
        unpWest.setRect(-s2, -(s2 - c1), c1, s - c1, listPos);
        unpSouth.setRect(-(s2 - c1), (s / 2) - c1, s - c1, c1, listPos);
        unpEast.setRect((s2 - c1), -s2, c1, s - c1, listPos);
        listPos++;

        // With S = 400, C1 = 60, T = 20 the flat runs from x = -140 over 280 units, filling
        // exactly the inside between the west and east channels.
        flaHorizontal.setRect(-(s2 - c1), -mTP / 2, s - 2 * c1, mTP, listPos);
        listPos++;
        // The vertical flat is split around the horizontal one: each piece is (400 - 120 - 20) / 2
        // = 130 long, the first spanning y = -140 to -10 and the second y = 10 to 140.
        flaVertikal.addSubArticle(-mTP / 2, -(s2 - c1), mTP, (s - 2 * c1 - mTP) / 2, listPos);
        flaVertikal.addSubArticle(-mTP / 2, mTP / 2, mTP, (s - 2 * c1 - mTP) / 2, listPos);
        mFixStringY = 0;
        listPos++;

        // Rippen
        createRippen(s2, c1, listPos);

        // The frame is centred on the origin, so the bounds are half the side in each direction.
        setMinMaxX(-s2, s2);
        setMinMaxY(-s2, s2);

        // Must stay after the layout above, since the production dimensions and weldings reuse mTP
        // and the same S and C1 values.
        if (mIsProductionDrawing)
            createProductionShape();
    }
    
    /**
     * Appends seven export members at height pZ: four channels sharing one UProfile built from the
     * channel data, C1, D and T1, and three flats sharing one IProfile of height HP and thickness
     * T.
     */
    protected void createIfcGeometry(double pZ, List<MbhExportGeometry> pGeometryList)
    {
        mTP = mSP.getT();
        double s = mSP.getS();
        double s2 = s / 2.0;
        double c1 = mSP.getC1();
        double unpLength = s - c1;
        MbhExportGeometry.UProfile unp;
        Vector3d vector;
        MbhExportGeometry geometry;
        // Flach Horizontal
        double flachHorizontalLength = s - 2.0 * c1;
        // Each vertical piece is half the inner width less half the bar thickness; with S = 400,
        // C1 = 60, T = 20 this is 140 - 10 = 130, matching the plan.
        double flachVerticalLength = (s - 2.0 * c1) / 2.0 - mTP / 2.0;
        MbhExportGeometry.IProfile flach;

        // Unp South
        unp = new MbhExportGeometry.UProfile(mSP.getUNP(), c1, mSP.getD(), mSP.getT1());
        // Each channel starts at a different corner and runs S - C1 along its edge: south from
        // (-s2, s2) in +x, west from (-s2, -s2) in +y, north from (s2, -s2) in -x, east from (s2,
        // s2) in -y.
        vector = new Vector3d(unpLength, 0.0, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -s2, s2, pZ, vector, unp, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
        // Unp West
        vector = new Vector3d(0.0, unpLength, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -s2, -s2, pZ, vector, unp, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
        // Nord
        vector = new Vector3d(-unpLength, 0.0, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, s2, -s2, pZ, vector, unp, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
        // Ost
        vector = new Vector3d(0.0, -unpLength, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, s2, s2, pZ, vector, unp, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
        // Flach horizontal
        flach = new MbhExportGeometry.IProfile(mSP.getHP(), mTP);
        vector = new Vector3d(flachHorizontalLength, 0.0, 0.0);
        // Starts at the inner face of the west channel and runs the full inner width S - 2·C1 in
        // +x.
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -(s2 - c1), mTP / 2, pZ, vector, flach, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
        // Flach vertikal 1
        vector = new Vector3d(0.0, flachVerticalLength, 0.0);
        // The two vertical pieces both run in +y, one from the inner face of the north channel and
        // one from just past the horizontal flat, leaving a gap of T between them.
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,  -mTP / 2, -(s2 - c1), pZ, vector, flach, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
        // Flach vertikal 2
        vector = new Vector3d(0.0, flachVerticalLength, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,  -mTP / 2, mTP / 2, pZ, vector, flach, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
    }
    
    /**
     * Appends the same seven members, with the same profiles, start points and vectors, as
     * createIfcGeometry.
     */
    protected void createIfcGeometry_brep(double pZ, List<MbhExportGeometry> pGeometryList)
    {
        mTP = mSP.getT();
        double s = mSP.getS();
        double s2 = s / 2.0;
        double c1 = mSP.getC1();
        double unpLength = s - c1;
        MbhExportGeometry.UProfile unp;
        Vector3d vector;
        MbhExportGeometry geometry;
        // Flach Horizontal
        double flachHorizontalLength = s - 2.0 * c1;
        double flachVerticalLength = (s - 2.0 * c1) / 2.0 - mTP / 2.0;
        MbhExportGeometry.IProfile flach;

        // Unp South
        unp = new MbhExportGeometry.UProfile(mSP.getUNP(), c1, mSP.getD(), mSP.getT1());
        vector = new Vector3d(unpLength, 0.0, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -s2, s2, pZ, vector, unp, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
        // Unp West
        vector = new Vector3d(0.0, unpLength, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -s2, -s2, pZ, vector, unp, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
        // Nord
        vector = new Vector3d(-unpLength, 0.0, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, s2, -s2, pZ, vector, unp, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
        // Ost
        vector = new Vector3d(0.0, -unpLength, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, s2, s2, pZ, vector, unp, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
        // Flach horizontal
        flach = new MbhExportGeometry.IProfile(mSP.getHP(), mTP);
        vector = new Vector3d(flachHorizontalLength, 0.0, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -(s2 - c1), mTP / 2, pZ, vector, flach, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
        // Flach vertikal 1
        vector = new Vector3d(0.0, flachVerticalLength, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,  -mTP / 2, -(s2 - c1), pZ, vector, flach, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
        // Flach vertikal 2
        vector = new Vector3d(0.0, flachVerticalLength, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,  -mTP / 2, mTP / 2, pZ, vector, flach, ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
    }
    
    /**
     * Adds the production dimensions and weldings to the drawing list of the owning position;
     * called from createShape after mTP has been set.
     */
    private void createProductionShape()
    {
        int hokT;
        int s2 = mSP.getS() / 2;
        int c1 = mSP.getC1();
        int tp2 = mTP / 2;
        APosition position;

        // Dimensionen oben im Plan
        position = (APosition) getProjectNode();
        // Each dimension line is created and added to the draw list only once; later calls update
        // the same object, so repeated rebuilds do not stack extra lines in the list.
        if (mDimensionLineSh == null)
        {
            mDimensionLineSh = new AShapeDimensionLine();
            position.getDrawList().addElement(mDimensionLineSh);
        }
        // Spans the full side S along the edge at y = s2; the vertical one below spans the edge at
        // x = s2.
        mDimensionLineSh.setLine(-s2, s2, s2, s2);
        mDimensionLineSh.setLineDistance(+2);
        mDimensionLineSh.setPlan(getPlan());

        if (mDimensionLineSv == null)
        {
            mDimensionLineSv = new AShapeDimensionLine();
            position.getDrawList().addElement(mDimensionLineSv);
        }
        mDimensionLineSv.setLine(s2, -s2, s2, s2);
        mDimensionLineSv.setLineDistance(+2);
        mDimensionLineSv.setPlan(getPlan());

        // Dimensionen rundherum
        if (mMeasuringType == AMeasure.MeasuringType.production)
        {
            // Half the inner width less half the bar thickness, i.e. the clear length of one
            // vertical flat piece; with S = 400, C1 = 60, T = 20 it is 130, and the same value
            // serves all four sides because the frame is square.
            String leftRight = String.valueOf(s2 - c1 - mSP.getT() / 2);
            String upperUnder = String.valueOf(s2 - c1 - mSP.getT() / 2);

            if (mDimensionLineLeft == null)
            {
                mDimensionLineLeft = new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineLeft);
            }
            mDimensionLineLeft.setMassText(leftRight);
            // From the inner face of the west channel at x = -140 to the bar face at x = -10,
            // again 130 units; the other three lines measure the remaining gaps the same way.
            mDimensionLineLeft.setLine(-s2 + c1, -s2, -tp2, -s2);
            mDimensionLineLeft.setLineDistance(-1);
            mDimensionLineLeft.setPlan(getPlan());

            if (mDimensionLineRight == null)
            {
                mDimensionLineRight = new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineRight);
            }
            mDimensionLineRight.setMassText(leftRight);
            mDimensionLineRight.setLine(s2 - c1, -s2, tp2, -s2);
            mDimensionLineRight.setLineDistance(-1);
            mDimensionLineRight.setPlan(getPlan());

            if (mDimensionLineUpper == null)
            {
                mDimensionLineUpper = new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineUpper);
            }
            mDimensionLineUpper.setMassText(upperUnder);
            mDimensionLineUpper.setLine(-s2, -tp2, -s2, -s2 + c1);
            mDimensionLineUpper.setLineDistance(-1);
            mDimensionLineUpper.setPlan(getPlan());

            if (mDimensionLineUnder == null)
            {
                mDimensionLineUnder = new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineUnder);
            }
            mDimensionLineUnder.setMassText(upperUnder);
            mDimensionLineUnder.setLine(-s2, tp2, -s2, s2 - c1);
            mDimensionLineUnder.setLineDistance(-1);
            mDimensionLineUnder.setPlan(getPlan());

            // The welding marks are built in the special form whenever the special welding font
            // has been set.
            boolean isDomino = mFontMeasuringWeldingSpecial != null;
            // Schweissungen
            int hip;
            // The list object is kept and cleared, so each rebuild replaces the weldings instead
            // of adding to them.
            if (mWeldingList == null)
                mWeldingList = new ArrayList<AShapeStahlpilzWelding>();
            mWeldingList.clear();
            // Four weldings at the inner corners of the channel frame, at ±(s2 - C1) on both axes,
            // all with 4 as their third argument.
            mWeldingList.add(
                    new AShapeStahlpilzWelding(-s2 + c1, -s2 + c1, 4, tp2, "E", 1, false, isDomino));
            mWeldingList.add(
                    new AShapeStahlpilzWelding(-s2 + c1, s2 - c1, 4, tp2, "G", 3, false, isDomino));
            mWeldingList.add(
                    new AShapeStahlpilzWelding(s2 - c1, -s2 + c1, 4, tp2, "F", 2, false, isDomino));
            mWeldingList.add(
                    new AShapeStahlpilzWelding(s2 - c1, s2 - c1, 4, tp2, "H", 4, false, isDomino));
            // Wenn vorhanden, Höhe aus DB nehmen
            if (mSP.getSchweissung() != null)
                hip = (int)Math.round(mSP.getSchweissung().getHoehe());
            else
                hip = 0;
            // Four weldings where the horizontal flat meets the west and east channels, on both
            // bar faces, using the height from the database or 0 when there is none.
            mWeldingList.add(new AShapeStahlpilzWelding(-(s2 - c1), -tp2, hip, tp2, "C", 3, false, isDomino));
            mWeldingList.add(new AShapeStahlpilzWelding(-(s2 - c1), tp2, hip, tp2, "A", 1, false, isDomino));
            mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, -tp2, hip, tp2, "D", 4, false, isDomino));
            mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, tp2, hip, tp2, "B", 2, false, isDomino));

            hokT = tp2;
            // The remaining eight alternate between the four corners of the bar crossing at (±tp2,
            // ±tp2), which use tp2 as third argument and true as flag, and the four ends of the
            // vertical pieces at the north and south channels, which use the database height.
            mWeldingList.add(new AShapeStahlpilzWelding(-tp2, -tp2, hokT, tp2, "", 4, true, isDomino));
            mWeldingList.add(new AShapeStahlpilzWelding(tp2, -(s2 - c1), hip, tp2, "A", 1, false, isDomino));
            mWeldingList.add(new AShapeStahlpilzWelding(tp2, -tp2, hokT, tp2, "K", 3, true, isDomino));
            mWeldingList.add(new AShapeStahlpilzWelding(-tp2, -(s2 - c1), hip, tp2, "B", 2, false, isDomino));
            mWeldingList.add(new AShapeStahlpilzWelding(tp2, s2 - c1, hip, tp2, "C", 3, false, isDomino));
            mWeldingList.add(new AShapeStahlpilzWelding(-tp2, tp2, hokT, tp2, "", 2, true, isDomino));
            mWeldingList.add(new AShapeStahlpilzWelding(-tp2, s2 - c1, hip, tp2, "D", 4, false, isDomino));
            mWeldingList.add(new AShapeStahlpilzWelding(tp2, tp2, hokT, tp2, "I", 1, true, isDomino));
        }
    }

}
