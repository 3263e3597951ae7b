/*
 * Builds the plan view, the 3D export geometry and, for production drawings, the dimensions and
 * weld legend of a square steel base made of a closed channel frame with a grid of flat bars
 * inside. createShape puts four U channels around a square of side s from getS(), then two cross
 * flats spanning the inner width and two flats cut into three pieces each, numbering the parts by
 * stock-list position. createIfcGeometry emits the same members as extrusions starting at height
 * pZ. createShape calls createProductionShape last, only when mIsProductionDrawing is set, so the
 * dimensions and welds read the mTP value it has just set. Both entry points recompute mTP from
 * mSP rather than relying on each other.
 */
package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;
import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3d;

public class AShapeStahlpilzGroundPlanHH extends AShapeStahlpilzGroundPlan
{
    static final long serialVersionUID = 4714989812786921577L;

    public AShapeStahlpilzGroundPlanHH(int pX, int pY, AStahlpilz pSP, APosition pPosition)
    {
        super(pX, pY, pSP, pPosition);
    }

    @Override
    public void createShape()
    {
        // The parent builds its part first; the article list, outline, fix-string height and
        // bounds set below are then filled in for this layout.
        super.createShape();

        // Flat thickness is twice getT(); every flat width, offset and weld height tp2 below
        // derives from it.
        mTP = mSP.getT() * 2;

        int s = mSP.getS();
        int s2 = s / 2;
        int c1 = mSP.getC1();

        // The list is reused across calls and cleared, so rebuilding the shape replaces the
        // articles instead of adding a second set.
        if (mArticleList == null)
            mArticleList = new ArrayList<>();
        mArticleList.clear();
        mRectOutbound = new Rectangle();


        // Order of creation is the order in the list: four channels, then the two split vertical
        // flats, then the two horizontal flats.
        AShapeStahlpilzArticle unpSouth = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
        mArticleList.add(unpSouth);
        AShapeStahlpilzArticle unpEast = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
        mArticleList.add(unpEast);
        AShapeStahlpilzArticle unpNord = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
        mArticleList.add(unpNord);
        AShapeStahlpilzArticle unpWest = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
        mArticleList.add(unpWest);

        // Steherprofile
        AShapeStahlpilzArticle flaVertical1 = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
        mArticleList.add(flaVertical1);
         AShapeStahlpilzArticle flaVertical2 = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
        mArticleList.add(flaVertical2);

        // Horzentale/querlaufende Profile
        AShapeStahlpilzArticle flaHorizontal1 = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
        mArticleList.add(flaHorizontal1);
        AShapeStahlpilzArticle flaHorizontal2 = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
        mArticleList.add(flaHorizontal2);


        // Stock-list numbering: 1 for all channels, 2 for the horizontal flats, 3 for the outer
        // vertical pieces, 4 for the middle vertical pieces, 5 for whatever createRippen adds.
        int stockListPos = 1;

        // Each channel is s - c1 long and c1 deep and starts at a different corner, so the four
        // form a closed pinwheel without overlap; with s = 300, c1 = 50 north covers x -150..100,
        // y -150..-100, west covers x -150..-100, y -100..150.
        unpNord.setRect(-s2, -s2, s - c1, c1, stockListPos);
        unpWest.setRect(-s2, -(s2 - c1), c1, s - c1, stockListPos);

        // With s = 300, c1 = 50 south covers x -100..150, y 100..150 and east covers x 100..150, y
        // -150..100, closing the frame.
        unpSouth.setRect(-(s2 - c1), ((s / 2) - c1), s - c1, c1, stockListPos);
        unpEast.setRect(s2 - c1, -s2, c1, s - c1, stockListPos);

        int g = mSP.getG();
        int g2 = g / 2;
        stockListPos++;
        // Both horizontal flats span the inner width s - 2*c1 between the west and east channels;
        // their inner faces sit at y = -g2 and y = g2, so the clear gap between them is g.
        flaHorizontal1.setRect(-(s2 - c1), -(g2 + mTP), s - (2 * c1), mTP, stockListPos);
        flaHorizontal2.setRect(-(s2 - c1), g2, s - (2 * c1), mTP, stockListPos);

        stockListPos++;
        // Outer vertical pieces reach from the channel face to the nearer horizontal flat; with s
        // = 300, c1 = 50, g = 100, mTP = 20 the length is (300 - 100 - 100 - 40) / 2 = 30,
        // covering y -100..-70 and 70..100. Integer division drops any odd millimetre.
        flaVertical1.addSubArticle(-(g2 + mTP), -(s2 - c1), mTP, (((s - (2 * c1) - g - (2 * mTP)) / 2)), stockListPos);
        flaVertical1.addSubArticle(-(g2 + mTP), g2 + mTP, mTP, (((s - (2 * c1) - g - (2 * mTP)) / 2)), stockListPos);

        flaVertical2.addSubArticle(g2, -(s2 - c1), mTP, (((s - (2 * c1) - g - (2 * mTP)) / 2)), stockListPos);
        flaVertical2.addSubArticle(g2, g2 + mTP, mTP, (((s - (2 * c1) - g - (2 * mTP)) / 2)), stockListPos);

        stockListPos++;
        // The middle pieces fill exactly the gap g between the horizontal flats, from -g2 to g2,
        // and get their own stock-list position.
        flaVertical1.addSubArticle(-(g2 + mTP), -g2, mTP, g, stockListPos);
        flaVertical2.addSubArticle(g2, -g2, mTP, g, stockListPos);

        // Places the fix string on the centre line of the upper horizontal flat; with g = 100, mTP
        // = 20 that is y = -60.
        mFixStringY = -(g2 + (mTP / 2));
        
        mRectOutbound.setRect(-s2, -s2, s, s);
        
        stockListPos++;
        createRippen(s2, c1, stockListPos);

        // Bounds are the full outer square, the same as the outline rectangle.
        setMinMaxX(-s2, s2);
        setMinMaxY(-s2, s2);

        if (mIsProductionDrawing)
        {
            createProductionShape();
        }
    }

    /**
     * Appends twelve extrusions to pGeometryList, all starting at height pZ and labelled with
     * getTyp(): four channels, six horizontal flat pieces and two full-length vertical flats.
     */
    protected void createIfcGeometry(double pZ, List<MbhExportGeometry> pGeometryList)
    {
        // Recomputed here so the export works even if createShape has not run.
        mTP = mSP.getT() * 2;

        double s = mSP.getS();
        double s2 = s / 2.0d;
        double c1 = (double) mSP.getC1();
        double g = mSP.getG();
        double g2 = g / 2.0d;
        double unpLength = s - c1;
        // With s = 300, c1 = 50, g = 100, mTP = 20 the outer horizontal pieces are 30 long, the
        // middle ones 100 and the vertical flats 200.
        double flachHorizontalLength1 = ((s - (2.0 * c1) - g - (2.0 * mTP))) / 2.0;
        double flachHorizontalLength2 = g;
        double flachVerticalLength = s - (2.0 * c1);

        MbhExportGeometry.UProfile unp = new MbhExportGeometry.UProfile(mSP.getUNP(), c1, mSP.getD(), mSP.getT1());
        MbhExportGeometry.IProfile flach = new MbhExportGeometry.IProfile(mSP.getHP(), mTP);
        Vector3d vector;
        MbhExportGeometry geometry;

        // UNP klein Nord
        vector = new Vector3d(unpLength, 0.0, 0.0);
        // Each channel starts at one corner and runs s - c1 along a side, turning a quarter each
        // time: +x, +y, -x, -y. Here the north channel starts at y = +s2, whereas createShape
        // draws it at y = -s2.
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -s2, s2, pZ, vector, unp,
                ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        // UNP klein West
        vector = new Vector3d(0, unpLength, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -s2, -s2, pZ, vector, unp,
                ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        // UNP klein Sued
        vector = new Vector3d(-unpLength, 0, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, s2, -s2, pZ, vector, unp,
                ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        // UNP klein Ost
        vector = new Vector3d(0, -unpLength, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, s2, s2, pZ, vector, unp,
                ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        // Horizontales Flach links 1
        vector = new Vector3d(flachHorizontalLength1, 0.0, 0.0);
        // First row at y = -g2: left piece from -(s2 - c1) ends at -(g2 + mTP), the middle piece
        // covers -g2..g2, the right piece starts at g2 + mTP; the two gaps of width mTP are where
        // the vertical flats pass.
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -(s2 - c1), -g2, pZ, vector, flach,
                ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        // Horizontales Flach Mittel 1
        vector = new Vector3d(flachHorizontalLength2, 0.0, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -g2, -g2, pZ, vector, flach,
                ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        // Horizontales Flach rechts 1
        vector = new Vector3d(flachHorizontalLength1, 0.0, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, g2 + mTP, -g2, pZ, vector, flach,
                ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        // Horizontales Flach links 2
        vector = new Vector3d(flachHorizontalLength1, 0.0, 0.0);
        // Second row repeats the first three pieces at y = g2 + mTP.
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -(s2 - c1), g2 + mTP, pZ, vector, flach,
                ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        // Horizontales Flach Mittel 2
        vector = new Vector3d(flachHorizontalLength2, 0.0, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -g2, g2 + mTP, pZ, vector, flach,
                ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        // Horizontales Flach rechts 2
        vector = new Vector3d(flachHorizontalLength1, 0.0, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, g2 + mTP, g2 + mTP, pZ, vector, flach,
                ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        // vertikales Flach links
        vector = new Vector3d(0.0, flachVerticalLength, 0.0);
        // Vertical flats run unbroken across the inner span s - 2*c1 at x = -(g2 + mTP) and x =
        // g2, through the gaps left between the row pieces.
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -(g2 + mTP), -(s2 - c1), pZ, vector, flach,
                ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        // vertikales Flach rechts
        vector = new Vector3d(0.0, flachVerticalLength, 0.0);
        geometry = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, g2, -(s2 - c1), pZ, vector, flach,
                ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);
    }

    /**
     * Die Vermassung wird NUR in der Produktionszeichnung dargestellt
     */
    private void createProductionShape()
    {
        // Integer halves truncate, so odd s or g shift these coordinates by half a unit against
        // the exact centre.
        int s2 = mSP.getS() / 2;
        int c1 = mSP.getC1();
        int tp2 = mTP / 2;
        int g2 = mSP.getG() / 2;

        // The project node is cast to APosition; any other node type throws ClassCastException.
        APosition position = (APosition) getProjectNode();

        ///// Massangaben///////////////////////
        if (mDimensionLineSh == null)
        {
            mDimensionLineSh = new AShapeDimensionLine();
            position.getDrawList().addElement(mDimensionLineSh);
        }
        // Overall width s measured along the edge y = s2; the next line measures the overall
        // height along x = s2.
        mDimensionLineSh.setLine(-s2, s2, s2, s2);

        mDimensionLineSh.setLineDistance(2);
        mDimensionLineSh.setPlan(getPlan());


        if (mDimensionLineSv == null)
        {
            mDimensionLineSv = new AShapeDimensionLine();
            position.getDrawList().addElement(mDimensionLineSv);
        }
        mDimensionLineSv.setLine(s2, -s2, s2, s2);
        mDimensionLineSv.setLineDistance(2);
        mDimensionLineSv.setPlan(getPlan());
        

        // Gap and segment dimensions and the weld legend are added only for the production
        // measuring type.
        if (mMeasuringType == AMeasure.MeasuringType.production)
        {
            if (mDimensionLineGv == null)
            {
                mDimensionLineGv = new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineGv);
            }
            // Both gap dimensions measure g, the distance between the inner flat faces, along the
            // left and top edges.
            mDimensionLineGv.setLine(-s2, -g2, -s2, g2);
            mDimensionLineGv.setLineDistance(-1);
            mDimensionLineGv.setPlan(getPlan());

            if (mDimensionLineGh == null)
            {
                mDimensionLineGh = new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineGh);
            }
            mDimensionLineGh.setLine(-g2, -s2, g2, -s2);
            mDimensionLineGh.setLineDistance(-1);
            mDimensionLineGh.setPlan(getPlan());

            // The segment text is computed from the flat thickness mTP. Both texts use
            // the same value because the layout is square.
            String leftRight = String.valueOf(s2 - c1 - mTP - g2);
            String upperUnder = String.valueOf(s2 - c1 - mTP - g2);

            if (mDimensionLineLeft == null)
            {
                mDimensionLineLeft = new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineLeft);
            }
            mDimensionLineLeft.setMassText(leftRight);
            // Left and right segments run along the top edge from a channel's inner face to the
            // outer face of the nearer vertical flat.
            mDimensionLineLeft.setLine(-s2 + c1, -s2, -g2 - mTP, -s2);
            mDimensionLineLeft.setLineDistance(-1);
            mDimensionLineLeft.setPlan(getPlan());

            if (mDimensionLineRight == null)
            {
                mDimensionLineRight = new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineRight);
            }
            mDimensionLineRight.setMassText(leftRight);
            mDimensionLineRight.setLine(s2 - c1,-(s2), g2 + mTP,  -(s2));
            mDimensionLineRight.setLineDistance(-1);
            mDimensionLineRight.setPlan(getPlan());

            if (mDimensionLineUpper == null)
            {
                mDimensionLineUpper = new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineUpper);
            }
            mDimensionLineUpper.setMassText(upperUnder);
            // Upper and under segments measure the same distances vertically along the left edge.
            mDimensionLineUpper.setLine(-s2,-g2 - mTP,  -s2 , -s2 + c1);
            mDimensionLineUpper.setLineDistance(-1);
            mDimensionLineUpper.setPlan(getPlan());

            if (mDimensionLineUnder == null)
            {
                mDimensionLineUnder = new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineUnder);
            }
            mDimensionLineUnder.setMassText(upperUnder);
            mDimensionLineUnder.setLine(-s2,g2 + mTP,  -s2, s2 - c1);
            mDimensionLineUnder.setLineDistance(-1);
            mDimensionLineUnder.setPlan(getPlan());

            ///// Schweisslegende////////////////////
            boolean useSpecialWeldingFont = mFontMeasuringWeldingSpecial != null;

            // The legend is rebuilt from scratch on every call.
            if (mWeldingList == null)
                mWeldingList = new ArrayList<>();
            mWeldingList.clear();

            // Four welds at the inner corners of the channel frame, at ±(s2 - c1), with a fixed
            // height of 4.
            mWeldingList.add(new AShapeStahlpilzWelding(-s2 + c1, -s2 + c1, 4, tp2, "E", 1, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(-s2 + c1, s2 - c1, 4, tp2, "G", 3, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, -s2 + c1, 4, tp2, "F", 2, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, s2 - c1, 4, tp2, "H", 4, false, useSpecialWeldingFont));

            // Height for welds that join a flat to a channel, rounded from the weld data.
            int hoehe = (int) Math.round(mSP.getSchweissung().getHoehe());
            // Eight welds where both faces of each horizontal flat meet the west and east channels
            // at x = ±(s2 - c1).
            mWeldingList.add(new AShapeStahlpilzWelding(-(s2 - c1), -(g2 + mTP), hoehe, tp2, "C", 3, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(-(s2 - c1), -g2, hoehe, tp2, "A", 1, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, -(g2 + mTP), hoehe, tp2, "D", 4, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, -g2, hoehe, tp2, "B", 2, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(-(s2 - c1), g2, hoehe, tp2, "C", 3, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(-(s2 - c1), g2 + mTP, hoehe, tp2, "A", 1, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, g2, hoehe, tp2, "D", 4, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, g2 + mTP, hoehe, tp2, "B", 2, false, useSpecialWeldingFont));

            // innere Schweissnaehte haben die halbe Flachdicke als Hoehe
            mWeldingList.add(new AShapeStahlpilzWelding(-(g2 + mTP), -(g2 + mTP), tp2, tp2, "", 4, true, useSpecialWeldingFont));

            // Interleaved with the inner welds are eight channel welds at y = ±(s2 - c1), one per
            // face of each vertical flat where it meets the north or south channel.
            mWeldingList.add(new AShapeStahlpilzWelding(-g2, -(s2 - c1), hoehe, tp2, "A", 1, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(-g2, -(g2 + mTP), tp2, tp2, "K", 3, true, useSpecialWeldingFont));

            mWeldingList.add(new AShapeStahlpilzWelding(-(g2 + mTP), -(s2 - c1), hoehe, tp2, "B", 2, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(-(g2 + mTP), g2, tp2, tp2, "", 4, true, useSpecialWeldingFont));

            mWeldingList.add(new AShapeStahlpilzWelding(-(g2 + mTP), -g2, tp2, tp2, "", 2, true, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(-g2, g2, tp2, tp2, "K", 3, true, useSpecialWeldingFont));

            mWeldingList.add(new AShapeStahlpilzWelding(-g2, -g2, tp2, tp2, "I", 1, true, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(-g2, s2 - c1, hoehe, tp2, "C", 3, false, useSpecialWeldingFont));

            mWeldingList.add(new AShapeStahlpilzWelding(-(g2 + mTP), g2 + mTP, tp2, tp2, "", 2, true, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(-(g2 + mTP), s2 - c1, hoehe, tp2, "D", 4, false, useSpecialWeldingFont));

            mWeldingList.add(new AShapeStahlpilzWelding(-g2, g2 + mTP, tp2, tp2, "I", 1, true, useSpecialWeldingFont));

            mWeldingList.add(new AShapeStahlpilzWelding(g2, -(g2 + mTP), tp2, tp2, "L", 4, true, useSpecialWeldingFont));

            // The right vertical flat's faces x = g2 + mTP and x = g2 get the same channel and
            // crossing welds as the left one.
            mWeldingList.add(new AShapeStahlpilzWelding(g2 + mTP, -(s2 - c1), hoehe, tp2, "A", 1, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(g2 + mTP, -(g2 + mTP), tp2, tp2, "", 3, true, useSpecialWeldingFont));

            mWeldingList.add(new AShapeStahlpilzWelding(g2, -(s2 - c1), hoehe, tp2, "B", 2, false, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(g2, g2, tp2, tp2, "L", 4, true, useSpecialWeldingFont));

            mWeldingList.add(new AShapeStahlpilzWelding(g2, -g2, tp2, tp2, "J", 2, true, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(g2 + mTP, g2, tp2, tp2, "", 3, true, useSpecialWeldingFont));

            mWeldingList.add(new AShapeStahlpilzWelding(g2 + mTP, -g2, tp2, tp2, "", 1, true, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(g2 + mTP, s2 - c1, hoehe, tp2, "C", 3, false, useSpecialWeldingFont));

            mWeldingList.add(new AShapeStahlpilzWelding(g2, g2 + mTP, tp2, tp2, "J", 2, true, useSpecialWeldingFont));
            mWeldingList.add(new AShapeStahlpilzWelding(g2, s2 - c1, hoehe, tp2, "D", 4, false, useSpecialWeldingFont));

            // Last crossing weld, at the outer corner of the lower right intersection; the legend
            // then holds 36 welds.
            mWeldingList.add(new AShapeStahlpilzWelding(g2 + mTP, g2 + mTP, tp2, tp2, "", 1, true, useSpecialWeldingFont));

        }
    }
}
