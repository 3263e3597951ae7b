/*
 * Builds the ground plan and the 3D export geometry of a square s×s layout: four U-profile
 * articles, one to each side and each covering one corner, a centred vertical flat bar, and two
 * horizontal flat bars split around it. createShape reads the dimensions from the AStahlpilz model
 * into integer article rectangles and drawing extents. For production drawings it then calls
 * createProductionShape to add dimension lines and weld marks to the position's draw list.
 * createIfcGeometry turns the same dimensions into profile runs appended to a caller's list. Both
 * methods overwrite the shared field mTP, createShape with T and createIfcGeometry with twice T.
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


public class AShapeStahlpilzGroundPlanH extends AShapeStahlpilzGroundPlan
{
    static final long serialVersionUID=3727844693986429426L;

    /**
     * Only passes the position and model to the superclass; no geometry exists until createShape
     * runs.
     */
    public AShapeStahlpilzGroundPlanH(int pX, int pY, AStahlpilz pSP, APosition pPosition)
        {
        super(pX, pY, pSP, pPosition);
        }


     /**
      * Rebuilds every article from the model's current values each time it runs, so it can be
      * called again after the dimensions change.
      */
     public void createShape()
     {
        super.createShape();
        // mTP must be set here, before the flat bars and createProductionShape read it, because
        // createIfcGeometry may have left it at twice T.
        mTP=mSP.getT();

        int s=mSP.getS();
        int s2=s/2;
        int c1=mSP.getC1();

        // The list is created only when absent and is cleared here, so these articles replace
        // whatever the list held.
        if ( mArticleList==null ) mArticleList=new ArrayList<AShapeStahlpilzArticle>();
        mArticleList.clear();
        // A fresh outbound rectangle is made on each call and filled near the end once the full
        // size is known.
        mRectOutbound=new Rectangle();


        // article type 0: UNP profiles
        AShapeStahlpilzArticle unpSouth = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
        // The list order is south, east, north, west, which differs from the order in which the
        // rectangles are set below.
        mArticleList.add(unpSouth);
        AShapeStahlpilzArticle unpEast = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
        mArticleList.add(unpEast);
        AShapeStahlpilzArticle unpNord = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
        mArticleList.add(unpNord);
        AShapeStahlpilzArticle unpWest = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
        mArticleList.add(unpWest);

        int wo=1;

        // The four rectangles form a pinwheel with no overlap: with s=400 and c1=60, north spans x
        // -200..140, east y -200..140, south x -140..200 and west y -140..200, so each one takes
        // exactly one corner.
        unpNord.setRect(-s2, -s2, s-c1, c1, wo);
        unpWest.setRect(-s2, -(s2-c1), c1, s-c1, wo);

        // s/2 gives the same integer as s2, so the south bar's inner edge lies at 140 in the
        // example above.
        unpSouth.setRect(-(s2-c1), s/2-c1, s-c1, c1, wo);
        unpEast.setRect(s2-c1, -s2, c1, s-c1, wo);

        // article type 1: flat bars
        AShapeStahlpilzArticle flaVertical1 = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
        mArticleList.add(flaVertical1);

        AShapeStahlpilzArticle flaHorizontal1 = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
        mArticleList.add(flaHorizontal1);
        AShapeStahlpilzArticle flaHorizontal2 = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
        mArticleList.add(flaHorizontal2);

        int g=mSP.getG();
        int g2=g/2;

        wo++;
        // The vertical bar is 2*mTP wide and centred on x=0. It runs between the inner edges of
        // the north and south profiles, so with s=400, c1=60 and T=10 it spans x -10..10 and y
        // -140..140.
        flaVertical1.setRect(-(mTP), -(s2-c1), 2*mTP, s-2*c1, wo);

        wo++;
        // Each horizontal bar is split into two pieces that stop at the vertical bar's faces. Each
        // piece is (s-2*c1)/2-mTP long, 130 in the example, giving x -140..-10 and 10..140. The
        // upper bar lies just above y=-g2.
        flaHorizontal1.addSubArticle(-(s2-c1), -(g2+mTP), ((s-(2*c1))/ 2)-(mTP), mTP, wo);
        flaHorizontal1.addSubArticle((mTP), -(g2+mTP), ((s-(2*c1)) / 2)-mTP, mTP, wo);

        // The lower bar starts at y=g2, so the clear gap between the two horizontal bars is g.
        flaHorizontal2.addSubArticle(-(s2-c1), g2, ((s-(2*c1)) / 2)-mTP, mTP, wo);
        flaHorizontal2.addSubArticle((mTP), g2, ((s-(2*c1)) / 2)-mTP, mTP, wo);

        // Places the fix label at the middle of the upper bar's thickness, for example -(50+5)=-55
        // with g=100 and T=10.
        mFixStringY=-(g2+(mTP/2));
        mRectOutbound.setRect(-s2, -s2, s, s);

        wo++;
        // The draw order counter keeps rising across groups: 1 for the profiles, 2 for the
        // vertical bar, 3 for the horizontal bars and 4 for createRippen.
        createRippen(s2, c1, wo);

        setMinMaxX(-s2, s2);
        setMinMaxY(-s2, s2);

        // This runs last because the dimension lines and welds read mTP and the model values set
        // above.
        if ( mIsProductionDrawing ) createProductionShape();
    }

    /**
     * Adds nine runs to pGeometryList, four U-profiles and five flat pieces, all at height pZ.
     * Each run is given by a start point and a direction vector whose length is the run length.
     */
    protected void createIfcGeometry(double pZ, List<MbhExportGeometry> pGeometryList)
    {
        // From here on mTP means twice T, matching the vertical bar's width in the plan. The field
        // keeps this value until createShape runs again.
        mTP=mSP.getT()*2;
        MbhExportGeometry.UProfile unp;
        MbhExportGeometry.IProfile flach;

        double s = mSP.getS();
        double s2 = s/2;

        double c1=mSP.getC1();
        double g = mSP.getG();
        double g2 = g/2;

        double unpLength=s-c1;

        // Chosen so the three horizontal pieces fill the inner width s-2*c1 and leave two gaps of
        // mTP. With s=400, c1=60, g=100 and mTP=20 this gives (400-120-100-40)/2=70. The pieces
        // then cover -140..-70, -50..50 and 70..140.
        double flachHorizontalLength1=(s-2*c1-g-2*mTP)/2;
        double flachHorizontalLength2=g;
        double flachVerticalLength=s-2*c1;

        Vector3d vec;
        MbhExportGeometry geometry;

        // One U section and one flat section are shared by all runs of their kind. The U uses the
        // model's profile, c1, D and T1, and the flat uses HP and mTP.
        unp = new MbhExportGeometry.UProfile(mSP.getUNP(),c1,mSP.getD(),mSP.getT1());
        flach = new MbhExportGeometry.IProfile(mSP.getHP(),mTP);

        // The four U-profiles run clockwise from the four corners: from (-s2,s2) along +x,
        // (-s2,-s2) along +y, (s2,-s2) along -x and (s2,s2) along -y. Each is s-c1 long, so each
        // covers one corner as in the plan.
        vec= new Vector3d(unpLength,0,0);
        geometry= new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,-s2,s2,pZ,vec,unp,ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        vec= new Vector3d(0,unpLength,0);
        geometry= new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,-s2,-s2,pZ,vec,unp,ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        vec= new Vector3d(-unpLength,0,0);
        geometry= new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,s2,-s2,pZ,vec,unp,ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        vec= new Vector3d(0,-unpLength,0);
        geometry= new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,s2,s2,pZ,vec,unp,ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);


        // All three horizontal pieces start at y=mTP/2. The first ends at -(s2-c1)+length1, which
        // simplifies to -(g2+mTP), exactly where the first vertical piece starts.
        vec= new Vector3d(flachHorizontalLength1,0,0);
        geometry= new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,-(s2-c1),mTP/2,pZ,vec,flach,ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        vec= new Vector3d(flachHorizontalLength2,0,0);
        geometry= new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,-g2,mTP/2,pZ,vec,flach,ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        vec= new Vector3d(flachHorizontalLength1,0,0);
        geometry= new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,g2+mTP,mTP/2,pZ,vec,flach,ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);


        // The two vertical pieces start at x=-(g2+mTP) and x=g2, which are the two gaps left in
        // the horizontal run. Each spans the full inner height s-2*c1 from y=-(s2-c1).
        vec= new Vector3d(0,flachVerticalLength,0);
        geometry= new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,-(g2+mTP),-(s2-c1),pZ,vec,flach,ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

        vec= new Vector3d(0,flachVerticalLength,0);
        geometry= new MbhExportGeometry(MbhExportGeometry.Type.ZEUS,g2,-(s2-c1),pZ,vec,flach,ADefines.COLOR_STAHLPILZ);
        geometry.setDescription(mSP.getTyp());
        pGeometryList.add(geometry);

    }

    
    /**
     * Each dimension line is created at most once and added to the position's draw list only then.
     * Later calls just move and relabel the existing lines, so repeated rebuilds add no duplicates
     * to the draw list.
     */
    private void createProductionShape() {

        int s2=mSP.getS()/2;
        int c1=mSP.getC1();
        // tp2 holds mTP, not half of it. Called from createShape, that is T, the half-width of the
        // vertical bar.
        int tp2=mTP;
        int g2=(mSP.getG()/2);

        // Assumes the project node is an APosition; any other node type fails this cast.
        APosition position=(APosition)getProjectNode();

        if ( mDimensionLineSh==null ) {
            mDimensionLineSh=new AShapeDimensionLine();
            position.getDrawList().addElement(mDimensionLineSh);
        }

        // The two overall dimensions run along the bottom edge y=s2 and the right edge x=s2, each
        // spanning the full size s.
        mDimensionLineSh.setLine(-s2, s2, s2, s2);
        mDimensionLineSh.setLineDistance(2);
        mDimensionLineSh.setPlan(getPlan());


        if ( mDimensionLineSv==null ) {
            mDimensionLineSv=new AShapeDimensionLine();
            position.getDrawList().addElement(mDimensionLineSv);
        }

        mDimensionLineSv.setLine(+s2, -s2, s2, s2);
        mDimensionLineSv.setLineDistance(2);
        mDimensionLineSv.setPlan(getPlan());


        // The detailed dimensions and all welds are added only for this measuring type. Lines
        // created on earlier calls still stay in the draw list when this branch is skipped.
        if ( mMeasuringType==AMeasure.MeasuringType.production ) {


            if ( mDimensionLineGv==null ) {
                mDimensionLineGv=new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineGv);
            }

            // Measures the clear gap g along the left edge, from y=-g2 to g2.
            mDimensionLineGv.setLine(-s2, -g2, -s2, g2);
            mDimensionLineGv.setLineDistance(-1);
            mDimensionLineGv.setPlan(getPlan());


            // The labels are computed from T rather than read from the line lengths. With s=400,
            // c1=60, T=10 and g=100, sideText is 130 and endText is 80. Each matches the length of
            // the lines below when mTP equals T.
            String sideText=String.valueOf(s2-c1-mSP.getT());
            String endText=String.valueOf(s2-c1-mSP.getT()-g2);

            if ( mDimensionLineLeft==null ) {
                mDimensionLineLeft=new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineLeft);
            }
            mDimensionLineLeft.setMassText(sideText);
            // Spans from the west profile's inner face to the vertical bar's left face, the length
            // of one horizontal bar piece. The right line mirrors it.
            mDimensionLineLeft.setLine(-s2+c1, -s2, -tp2, -s2);
            mDimensionLineLeft.setLineDistance(-1);
            mDimensionLineLeft.setPlan(getPlan());

            if ( mDimensionLineRight==null ) {
                mDimensionLineRight=new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineRight);
            }
            mDimensionLineRight.setMassText(sideText);
            mDimensionLineRight.setLine(s2-c1, -s2, tp2, -s2);
            mDimensionLineRight.setLineDistance(-1);
            mDimensionLineRight.setPlan(getPlan());


            if ( mDimensionLineUpper==null ) {
                mDimensionLineUpper=new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineUpper);
            }
            mDimensionLineUpper.setMassText(endText);
            // Spans from the upper horizontal bar's top face to the north profile's inner face,
            // -60 to -140 in the example. The line below mirrors it under the lower bar.
            mDimensionLineUpper.setLine(-s2, -g2-mTP, -s2, -s2+c1);
            mDimensionLineUpper.setLineDistance(-1);
            mDimensionLineUpper.setPlan(getPlan());

            if ( mDimensionLineUnder==null ) {
                mDimensionLineUnder=new AShapeDimensionLine();
                position.getDrawList().addElement(mDimensionLineUnder);
            }
            mDimensionLineUnder.setMassText(endText);
            mDimensionLineUnder.setLine(-s2, g2+mTP, -s2, s2-c1);
            mDimensionLineUnder.setLineDistance(-1);
            mDimensionLineUnder.setPlan(getPlan());



            // The font choice is fixed per rebuild from whether the special welding font is
            // present, and it is passed to every weld.
            boolean useSpecialWeldingFont=(mFontMeasuringWeldingSpecial!=null);
            // Cleared on each rebuild, so the list holds exactly the 24 welds added below.
            if ( mWeldingList==null ) mWeldingList=new ArrayList<AShapeStahlpilzWelding>();
            mWeldingList.clear();




            // The first four welds sit at the four inner corners (±(s2-c1), ±(s2-c1)) of the
            // profile frame, each with a fixed size of 4.
            mWeldingList.add( new AShapeStahlpilzWelding(-s2+c1, -s2+c1
                                                        ,4
                                                        ,tp2, "E",1, false,
                                                        useSpecialWeldingFont));
            mWeldingList.add( new AShapeStahlpilzWelding(-s2+c1, s2-c1
                                                        ,4
                                                        ,tp2, "G",3, false,
                                                        useSpecialWeldingFont));
            mWeldingList.add( new AShapeStahlpilzWelding(+s2-c1, -s2+c1
                                                        ,4
                                                        ,tp2, "F",2, false,
                                                        useSpecialWeldingFont));
            mWeldingList.add( new AShapeStahlpilzWelding(+s2-c1, +s2-c1
                                                        ,4
                                                        ,tp2, "H",4, false,
                                                        useSpecialWeldingFont));


            // The weld size comes from the model's welding height rounded to the nearest integer.
            // Bar-to-bar welds instead use the bar thickness tp2.
            int ae=(int)Math.round(mSP.getSchweissung().getHoehe());
            int ac=tp2;
            // Welds where the horizontal bars meet the west and east profiles, at x=±(s2-c1), on
            // both faces of the upper bar. The group at the lower bar follows further down.
            mWeldingList.add( new AShapeStahlpilzWelding(-(s2-c1), -(g2+mTP)
                                                        ,ae
                                                        ,tp2, "C",3, false,
                                                        useSpecialWeldingFont));

            mWeldingList.add( new AShapeStahlpilzWelding(-(s2-c1), -g2
                                                        ,ae
                                                        ,tp2, "A",1, false,
                                                        useSpecialWeldingFont));

            mWeldingList.add( new AShapeStahlpilzWelding(+s2-c1, -(g2+mTP)
                                                        ,ae
                                                        ,tp2, "D",4, false,
                                                        useSpecialWeldingFont));

            mWeldingList.add( new AShapeStahlpilzWelding(+s2-c1, -g2
                                                        ,ae
                                                        ,tp2, "B",2, false,
                                                        useSpecialWeldingFont));


            // Welds on the right face x=tp2 of the vertical bar, at both faces of each horizontal
            // bar. These use the extra trailing flag, and the labels repeat between the upper and
            // lower bars.
            mWeldingList.add( new AShapeStahlpilzWelding(tp2, -(g2+tp2)
                                                        ,ac
                                                        ,tp2, "K",3, true,
                                                        useSpecialWeldingFont
                                                        ,true));

            mWeldingList.add( new AShapeStahlpilzWelding(tp2, -g2
                                                        ,ac
                                                        ,tp2, "I", 1, true,
                                                        useSpecialWeldingFont
                                                        ,true));

            mWeldingList.add( new AShapeStahlpilzWelding(tp2, g2
                                                        ,ac
                                                        ,tp2, "K", 3, true,
                                                        useSpecialWeldingFont
                                                        ,true));


            mWeldingList.add( new AShapeStahlpilzWelding(tp2, g2+tp2
                                                        ,ac
                                                        ,tp2, "I", 1, true,
                                                        useSpecialWeldingFont
                                                        ,true));



            // The matching welds on the left face x=-tp2 carry empty labels.
            mWeldingList.add( new AShapeStahlpilzWelding(-tp2, -(g2+tp2)
                                                        ,ac
                                                        ,tp2, "",4, true,
                                                        useSpecialWeldingFont
                                                        ,true));

            mWeldingList.add( new AShapeStahlpilzWelding(-tp2, -g2
                                                        ,ac
                                                        ,tp2, "",2, true,
                                                        useSpecialWeldingFont
                                                        ,true));

            mWeldingList.add( new AShapeStahlpilzWelding(-tp2, g2
                                                        ,ac
                                                        ,tp2, "",4, true,
                                                        useSpecialWeldingFont
                                                        ,true));


            mWeldingList.add( new AShapeStahlpilzWelding(-tp2, g2+tp2
                                                        ,ac
                                                        ,tp2, "",2, true,
                                                        useSpecialWeldingFont
                                                        ,true));

            
            // The same profile-to-bar welds as the upper group, at the lower bar's faces y=g2 and
            // g2+mTP.
            mWeldingList.add( new AShapeStahlpilzWelding(-(s2-c1), g2
                                                        ,ae
                                                        ,tp2, "C",3, false,
                                                        useSpecialWeldingFont));

            mWeldingList.add( new AShapeStahlpilzWelding(-(s2-c1), +g2+mTP
                                                        ,ae
                                                        ,tp2, "A",1, false,
                                                        useSpecialWeldingFont));

            mWeldingList.add( new AShapeStahlpilzWelding(s2-c1, g2
                                                        ,ae
                                                        ,tp2, "D",4, false,
                                                        useSpecialWeldingFont));

            mWeldingList.add( new AShapeStahlpilzWelding(+s2-c1, g2+mTP
                                                        ,ae
                                                        ,tp2, "B",2, false,
                                                        useSpecialWeldingFont));



            
            // The last four welds join the vertical bar's faces x=±tp2 to the north and south
            // profiles at y=±(s2-c1).
            mWeldingList.add( new AShapeStahlpilzWelding(-tp2, -(s2-c1)
                                                        ,ae
                                                        ,tp2, "B",2, false,
                                                        useSpecialWeldingFont));

            mWeldingList.add( new AShapeStahlpilzWelding(tp2, -(s2-c1)
                                                        ,ae
                                                        ,tp2, "A",1, false,
                                                        useSpecialWeldingFont));

            mWeldingList.add( new AShapeStahlpilzWelding(-tp2, s2-c1
                                                        ,ae
                                                        ,tp2, "D",4, false,
                                                        useSpecialWeldingFont));

            mWeldingList.add( new AShapeStahlpilzWelding(tp2, s2-c1
                                                        ,ae
                                                        ,tp2, "C",3, false,
                                                        useSpecialWeldingFont));
        }
    }
}
