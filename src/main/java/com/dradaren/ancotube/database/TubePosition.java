/*
 * Holds the input parameters and results of one anchor tube position: plate thickness D_o,
 * concrete quality, bulge values, four hole diameter and distance pairs, Aussparung dimensions,
 * length and pitch. Most input setters compare the new value with the old one and pass the result
 * to setPosChanged, so the inherited change state follows real edits only. Changing D_o or the
 * concrete quality reruns setTubeGeom, which picks a diameter geometry row from the TubeDatabase
 * reference table. The calculation module is reached through the Aussparung type and is bound to
 * this position on every access.
 */
package com.dradaren.ancotube.database;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.project.dao.I_DrawList;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancotube.calculation.Aussparung;
import com.dradaren.ancotube.calculation.TubeCalculation;
import com.dradaren.ancotube.graphics.TubeDrawList;
import com.dradaren.ancotube.gui.controls.ColorItem;
import com.dradaren.ancotube.properties.TubeProperties;

import java.awt.Color;
import java.io.Serializable;
import java.util.List;

/**
 * Ancotube Position
 *
 */
public class TubePosition extends AGlobalPosition implements Serializable, Cloneable {

    /**
     * The static fields below are class-wide, so they are never part of a serialized position and
     * `transient` adds nothing to them. The non-final ones are shared defaults for all positions.
     * DISTANCE_BETWEEN_ANCHORS_INNER is computed once at class load (200 / 2 = 100) and does not
     * change if DISTANCE_BETWEEN_ANCHORS is changed later. MIN_HEIGHT_Y is 120 / 2 + 2 = 62.
     */
    private static final long serialVersionUID = 1L;

    // Parameters
    // Minimum distance of Aussparung
    public static final transient int MIN_AUSSPARUNG = 10;

    // Minimum D_i
    public static final transient int MIN_DIAM = 20;

    // Maxmimal D_i
    public static final transient int MAX_DIAM = 240;

    // Minimum D_o
    public static final transient int MIN_DO = 120;

    // Maximum D_o
    public static final transient int MAX_DO = 500;

    // Minimum square
    public static final transient int MIN_SQUARE = 20;

    // Minimum distance between double anchors
    public static final transient int MIN_DISTANCE_DOUBLE = 100;

    // Tolerance for diameter
    public static transient int TOLERANCE = 5;

    // Min. Höhe Y
    public static final transient int MIN_HEIGHT_Y = (MIN_DO / 2) + 2;

    // Degree of anchor angle expansion
    public static transient int DEGREE_ANCHOR_ANGLE = 10;

    // Diameter of mounting iron in mm
    public static transient int DIAMETER_MOUNTING_IRON = 6;

    // Distance between anchors
    public static transient int DISTANCE_BETWEEN_ANCHORS = 200;

    // Distance between inner anchors
    public static transient int DISTANCE_BETWEEN_ANCHORS_INNER = TubePosition.DISTANCE_BETWEEN_ANCHORS / 2;

    /** Type of Aussparung (round, rectangular ) */
    private Aussparung aussparungsType = new Aussparung().new AussparungRound();

    // Concrete quality
    private TubeBeton mBetonQualitaet = null;

    // Concrete diameter geometry
    private TubeDiamGeometryTable tubeDiamGeom;

    // Aufbeulen
    private int mBUTop = 25;
    private int mBUBottom = 25;

    // Concrete plate thickness
    private int mDO = 300;

    // Bohrung für UG1
    private int mUGDiam1 = 20;
    /**
     * Each hole UG1 to UG4 is a diameter and distance pair with the same defaults, 20 and 150.
     */
    private int mUGDist1 = 150;

    // Bohrung für UG2
    private int mUGDiam2 = 20;
    private int mUGDist2 = 150;

    // Bohrung für UG3
    private int mUGDiam3 = 20;
    private int mUGDist3 = 150;

    // Bohrung für UG4
    private int mUGDiam4 = 20;
    private int mUGDist4 = 150;

    // AUS - distance between holes
    private int AUS = 100;

    // Length
    private double length = 20.0;

    // B - Breite
    private int widthB = 100;

    // H - Höhe
    private int heightH = 50;

    // Y - Höhe
    // Default is D0/2
    private double heightY = mDO / 2;

    // X
    private int distDoubleX = 490;

    // Pitch of ceiling (Gefälle)
    private double pitch = 0.0;

    // Dmax
    private int mDmax = 32;

    // Factors
    private String mResistanceOA = null;
    /**
     * These factor strings stay null until set from outside. Their setters do not touch the change
     * state, and copy() does not carry them over.
     */
    private String mResistanceMA_o_Tube = null;
    private String mResistanceMA_m_Tube = null;
    private String mDVdet = null;
    private String mDVred = null;

    // Solutions
    private String solutionDescription = "";
    /**
     * Result fields are written from outside through plain setters without change tracking, and
     * copy() does not copy them, so a cloned position starts with these defaults.
     */
    private boolean hasTwoSolutions = false;
    private boolean solutionWithAncotube = false;

    // Calculation
    private TubeCalculation calc;

    // Color-Items
    private ColorItem colorItemTop = new ColorItem(ATextResource.getText("PRINT_COLOUR_NONE"), new Color(0, 0, 0, 0));
    /**
     * Both colour items start as fully transparent black (alpha 0), labelled with the text
     * resource for "no colour". copy() does not take them over.
     */
    private ColorItem colorItemButtom = new ColorItem(ATextResource.getText("PRINT_COLOUR_NONE"), new Color(0, 0, 0, 0));

    /**
     * Create new position
     */
    public TubePosition(final TubeProperties pProperties) {
        // Module identity, terminology and program version come from the properties, and the
        // position starts as not calculated.
        mModul = pProperties.getModul();
        mModulKey = pProperties.getModulKey();
        setTerminology(pProperties.getTerminology());
        setProgramVersion(pProperties.getProgramVersion());
        setCalculated(false);
        // Each new position gets its own round Aussparung object, and so its own calculation
        // module.
        aussparungsType = new Aussparung().new AussparungRound();
    }

    /**
     * Clone a position
     */
    public TubePosition(final TubePosition pPosition) {
        // copy() runs first and leaves a placeholder name. Only a locked source also hands over
        // its drawing and names.
        copy(pPosition);
        if (pPosition.isLocked()) {
            ((ADefaultDrawList) mDrawList).copy(pPosition.getDrawList());
            mPositionName = pPosition.getPositionName();
            mCustomerPositionName = pPosition.getCustomerPositionName();
            // The new position name takes the source's current position name, not the source's new
            // position name.
            mNewPositionName = pPosition.getPositionName();
        }
        mIsDisplayExpanded = true;
    }

    /**
     * Copy the values of the given position
     */
    private void copy(final TubePosition pPosition) {
        // The name is reset to the placeholder key, so an unlocked clone does not reuse the source
        // name.
        setPositionName("DEFAULT_PROJECT_NODE_NAME");
        setNewPositionName("");
        mIsDisplayExpanded = true;
        mCustomerPositionName = pPosition.mCustomerPositionName;
        mModul = pPosition.getModul();
        mModulKey = pPosition.getModulKey();
        mProgramVersion = pPosition.mProgramVersion;
        mOldPosition = pPosition.mOldPosition;
        // Concrete quality, geometry and the Aussparung type below are copied by reference, so
        // source and clone share these objects.
        mBetonQualitaet = pPosition.mBetonQualitaet;
        tubeDiamGeom = pPosition.tubeDiamGeom;
        mBUBottom = pPosition.mBUBottom;
        mBUTop = pPosition.mBUTop;
        mDO = pPosition.mDO;
        length = pPosition.length;
        mUGDiam1 = pPosition.mUGDiam1;
        mUGDist1 = pPosition.mUGDist1;
        mUGDiam2 = pPosition.mUGDiam2;
        mUGDist2 = pPosition.mUGDist2;
        mUGDiam3 = pPosition.mUGDiam3;
        mUGDist3 = pPosition.mUGDist3;
        mUGDiam4 = pPosition.mUGDiam4;
        mUGDist4 = pPosition.mUGDist4;
        AUS = pPosition.AUS;
        heightH = pPosition.heightH;
        widthB = pPosition.widthB;
        heightY = pPosition.heightY;
        distDoubleX = pPosition.distDoubleX;
        // Sharing the type also shares its calculation module. This is why getCalcultaionModule
        // rebinds the module's position on every call.
        aussparungsType = pPosition.aussparungsType;
        pitch = pPosition.pitch;
        mDmax = pPosition.mDmax;
        // This call rebinds the shared module to the source position as a side effect before
        // storing it.
        calc = pPosition.getCalcultaionModule();
    }

    @Override
    public I_DrawList createNewDrawList() {
        // Returns a fresh TubeDrawList; getDrawList relies on mDrawList being of this type.
        return new TubeDrawList();
    }

    @Override
    public TubeDrawList getDrawList() {
        return (TubeDrawList) mDrawList;
    }

    /**
     * Get type and calculation of Aussparung
     */
    public Aussparung getAussparungsType() {
        return aussparungsType;
    }

    /**
     * Set type and calculation of Aussparung
     */
    public void setAussparungsType(final Aussparung ausspType) {
        // The change is detected by reference, so passing the same object again does nothing. A
        // null argument reaches setTubeCalculation and throws NullPointerException after the field
        // has already been replaced.
        Aussparung ov = aussparungsType;
        aussparungsType = ausspType;
        if (ausspType != ov) {
            // The new type is bound to this position before its height is read, so getHeightY sees
            // this position's values. On a change, heightY is overwritten with the type's height
            // and listeners are told with code 1.
            ausspType.setTubeCalculation(this);
            setHeightY(ausspType.getHeightY(this));
            if (posListener != null) {
                posListener.firePositionChanged(this, 1);
            }
        }
    }

    // D_o
    public int getDO() {
        return mDO;
    }

    public void setDO(final int pDO) {
        int ov = mDO;
        mDO = pDO;
        // The change flag follows the comparison, but the geometry is looked up again in every
        // case because D_o selects the table row.
        setPosChanged((pDO != ov));
        setTubeGeom();
    }

    // Beton-Qualitaet
    public void setConcreteQuality(final TubeBeton pBetonQualitaet) {
        TubeBeton ov = mBetonQualitaet;
        mBetonQualitaet = pBetonQualitaet;
        // A new quality marks a change when none was set before, or when its key differs from the
        // old key. Setting null skips setPosChanged, and the later setTubeGeom then does nothing,
        // so the previous geometry stays.
        if (pBetonQualitaet != null && ov == null) {
            setPosChanged(true);
        } else if (pBetonQualitaet != null && ov != null) {
            setPosChanged(!ov.getKey().equals(pBetonQualitaet.getKey()));
        }
        setTubeGeom();
    }

    public TubeBeton getConcreteQuality() {
        return mBetonQualitaet;
    }

    // Aufbeulen oben
    public void setBUTop(final int pBUTop) {
        // Every tracked setter follows this pattern: keep the old value, assign the new one, then
        // report whether they differ.
        int ov = mBUTop;
        mBUTop = pBUTop;
        setPosChanged((pBUTop != ov));
    }

    public int getBUTop() {
        return mBUTop;
    }

    // Aufbeulen unten
    public void setBUBottom(final int pBUDown) {
        int ov = mBUBottom;
        mBUBottom = pBUDown;
        setPosChanged((pBUDown != ov));
    }

    public int getBUBottom() {
        return mBUBottom;
    }

    // Abstand z UG1
    public void setUGDist1(final int ugDist) {
        int ov = mUGDist1;
        mUGDist1 = ugDist;
        setPosChanged((ugDist != ov));
    }

    public int getUGDist1() {
        return mUGDist1;
    }

    // Bohrungsdurchm. UG1
    public void setUGDiam1(final int ugDiam) {
        int ov = mUGDiam1;
        mUGDiam1 = ugDiam;
        setPosChanged((ugDiam != ov));
    }

    public int getUGDiam1() {
        return mUGDiam1;
    }

    // Abstand z UG2
    public void setUGDist2(final int ugDist) {
        int ov = mUGDist2;
        mUGDist2 = ugDist;
        setPosChanged((ugDist != ov));
    }

    public int getUGDist2() {
        return mUGDist2;
    }

    // Bohrungsdurchm. UG2
    public void setUGDiam2(final int ugDiam) {
        int ov = mUGDiam2;
        mUGDiam2 = ugDiam;
        setPosChanged((ugDiam != ov));
    }

    public int getUGDiam2() {
        return mUGDiam2;
    }

    // Abstand z UG3
    public void setUGDist3(final int ugDist) {
        int ov = mUGDist3;
        mUGDist3 = ugDist;
        setPosChanged((ugDist != ov));
    }

    public int getUGDist3() {
        return mUGDist3;
    }

    // Bohrungsdurchm. UG3
    public void setUGDiam3(final int ugDiam) {
        int ov = mUGDiam3;
        mUGDiam3 = ugDiam;
        setPosChanged((ugDiam != ov));
    }

    public int getUGDiam3() {
        return mUGDiam3;
    }

    // Abstand z UG4
    public void setUGDist4(final int ugDist) {
        int ov = mUGDist4;
        mUGDist4 = ugDist;
        setPosChanged((ugDist != ov));
    }

    public int getUGDist4() {
        return mUGDist4;
    }

    // Bohrungsdurchm. UG4
    public void setUGDiam4(final int ugDiam) {
        int ov = mUGDiam4;
        mUGDiam4 = ugDiam;
        setPosChanged((ugDiam != ov));
    }

    public int getUGDiam4() {
        return mUGDiam4;
    }

    // AUS - Abstand between two holes
    public int getAUS() {
        return AUS;
    }

    public void setAUS(final int aus) {
        int ov = AUS;
        AUS = aus;
        setPosChanged((aus != ov));
    }

    // Exists two solutions?
    public boolean hasTwoSolutions() {
        return hasTwoSolutions;
    }

    /**
     * Plain assignment with no change tracking, like the other result setters below.
     */
    public void setTwoSolutions(boolean hasTwoSolutions) {
        this.hasTwoSolutions = hasTwoSolutions;
    }

    // Solution description
    public String getSolutionDescription() {
        return solutionDescription;
    }

    public void setSolutionDescription(String solutionDescription) {
        this.solutionDescription = solutionDescription;
    }

    // Is solution with Ancotube
    public boolean isSolutionWithAncotube() {
        return solutionWithAncotube;
    }

    public void setSolutionWithAncotube(boolean solutionWithAncotube) {
        this.solutionWithAncotube = solutionWithAncotube;
    }

    // H - Height
    public int getHeightH() {
        return heightH;
    }

    public void setHeightH(int heightH) {
        int ov = this.heightH;
        this.heightH = heightH;
        setPosChanged((heightH != ov));
    }

    // B - width
    public int getWidthB() {
        return widthB;
    }

    public void setWidthB(int widthB) {
        int ov = this.widthB;
        this.widthB = widthB;
        setPosChanged((widthB != ov));
    }

    // Distance between second upper hole
    public double getYOther() {
        // This reads D_AI and D_c from the calculation module, which also rebinds it to this
        // position. Doubles avoid integer division: with AUS 100, D_o 300, D_AI 60 and D_c 10, the
        // result is 50 + 150 - (60 - 20) / 2 = 180.
        TubeCalculation tubeCalculation = getCalcultaionModule();
        int diamAI = tubeCalculation.getD_AI();
        int diamC = tubeCalculation.getD_c();
        double yOther = (getAUS() / 2.0) + ((double)mDO / 2.0) - ((double)(diamAI - (2*diamC)) / 2.0);
        return yOther;
    }

    // Height of Aussparung
    public double getHeightYAussp() {
        // Computed fresh from the Aussparung type. getHeightY instead returns the stored value,
        // which changes only through setHeightY or a new type.
        return aussparungsType.getHeightY(this);
    }

    // Y - Height (Default is D0/2)
    public double getHeightY() {
        return heightY;
    }

    public void setHeightY(double heightY) {
        double ov = this.heightY;
        this.heightY = heightY;
        // Doubles are compared exactly, so even a tiny difference counts as a change.
        setPosChanged((heightY != ov));
    }

    // X
    public int getDistDoubleX() {
        return distDoubleX;
    }

    public void setDistDoubleX(int distDoubleX) {
        int ov = this.distDoubleX;
        this.distDoubleX = distDoubleX;
        setPosChanged((distDoubleX != ov));
    }

    // Default height of d_o/2
    public int getDefaultHeight() {
        // Integer division truncates an odd D_o, so 301 gives 150. The heightY field is
        // initialised the same way, giving 150.0 for the default 300.
        return mDO / 2;
    }

    // Pitch
    public double getPitch() {
        return pitch;
    }

    public void setPitch(double pitch) {
        double ov = this.pitch;
        this.pitch = pitch;
        setPosChanged((pitch != ov));
    }

    /**
     * Dmax
     */
    public int getDmax() {
        return mDmax;
    }

    public void setDmax(final int pDmax) {
        // Unlike most inputs, Dmax is stored without reporting a change.
        mDmax = pDmax;
    }

    /**
     * Factor OA for Beton-Qualitaet
     */
    public void setResistanceOA(final String pResistanceOA) {
        mResistanceOA = pResistanceOA;
    }

    public String getResistanceOA() {
        return mResistanceOA;
    }

    /**
     * Factor MA_o_Tube for Beton-Qualitaet
     */
    public void setResistanceMA_o_Tube(final String pResistanceMA_o_Tube) {
        mResistanceMA_o_Tube = pResistanceMA_o_Tube;
    }

    public String getResistanceMA_o_Tube() {
        return mResistanceMA_o_Tube;
    }

    /**
     * Factor MA_m_Tube for Beton-Qualitaet
     */
    public void setResistanceMA_m_Tube(final String pResistanceMA_m_Tube) {
        mResistanceMA_m_Tube = pResistanceMA_m_Tube;
    }

    public String getResistanceMA_m_Tube() {
        return mResistanceMA_m_Tube;
    }

    /**
     * Factor DVdet for Beton-Qualitaet
     */
    public void setDVdet(final String pDVdet) {
        mDVdet = pDVdet;
    }

    public String getDVdet() {
        return mDVdet;
    }

    /**
     * Factor DVred for Beton-Qualitaet
     */
    public void setDVred(final String pDVred) {
        mDVred = pDVred;
    }

    public String getDVred() {
        return mDVred;
    }

    /**
     * Height of drawing in mm
     */
    public double getDeltaY() {
        // Length times 1000, scaled by pitch / 100. The default length 20.0 with pitch 2.0 gives
        // 20 * 1000 * 2 / 100 = 400.0; the default pitch 0.0 gives 0.
        double deltaY = getLength() * 1000.0 * getPitch() / 100.0;
        return deltaY;
    }

    /**
     * Set geometry of tube by concrete quality and concrete height
     */
    public void setTubeGeom() {
        // A lookup happens only if a quality is set and the reference table exists and contains
        // the quality's key. Otherwise tubeDiamGeom keeps its current value.
        if (mBetonQualitaet != null && TubeDatabase.getInstance().getTubereferenceTable() != null &&
            TubeDatabase.getInstance().getTubereferenceTable().containsKey(mBetonQualitaet.getKey())) {
            TubeConcreteDiamTable concreateDiam;
            TubeConcreteDiamTable selectedDiam = null;
            // The raw cast lets the stored value be read as a list of TubeConcreteDiamTable; an
            // element of another type throws ClassCastException at get.
            List<TubeConcreteDiamTable> values = (List<TubeConcreteDiamTable>) (List) TubeDatabase.getInstance()
                .getTubereferenceTable().get(mBetonQualitaet.getKey());
            for (int i = 0; i < values.size(); i++) {
                concreateDiam = values.get(i);
                // Every entry whose plate height does not exceed D_o overwrites the geometry, and
                // the first larger entry ends the loop. With heights 200, 300 and 400 in that
                // order and D_o 350, the row for 300 wins. If D_o is above every height, the last
                // entry is used.
                if (mDO >= concreateDiam.getPlateHeight()) {
                    selectedDiam = concreateDiam;
                    tubeDiamGeom = selectedDiam.getDiamGeom();
                } else if (mDO < concreateDiam.getPlateHeight()) {
                    // The geometry follows each matching entry. If D_o is below the first entry,
                    // the loop ends without assigning and tubeDiamGeom keeps its previous value.
                    if (selectedDiam != null) {
                        tubeDiamGeom = selectedDiam.getDiamGeom();
                    }
                    break;
                }
            }
        }
    }

    public ColorItem getColorItemTop() {
        return colorItemTop;
    }

    public void setColorItemTop(final ColorItem item) {
        colorItemTop = item;
    }

    public ColorItem getColorItemButtom() {
        return colorItemButtom;
    }

    public void setColorItemButtom(final ColorItem item) {
        colorItemButtom = item;
    }

    /**
     * Concrete diameter geometry
     */
    public TubeDiamGeometryTable getTubeGeom() {
        // The lookup is lazy, but the result can still be null if the lookup finds no row.
        if (tubeDiamGeom == null) {
            setTubeGeom();
        }
        return tubeDiamGeom;
    }

    // Length
    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        double ov = this.length;
        this.length = length;
        setPosChanged((length != ov));
    }

    // Calculation module
    public TubeCalculation getCalcultaionModule() {
        // Always set posiion
        aussparungsType.getTubeCalculation().setPosition(this);
        // The module belongs to the Aussparung type, which clones share. Binding the position
        // first makes the module compute with the values of whichever position asked last.
        return aussparungsType.getTubeCalculation();
    }
}
