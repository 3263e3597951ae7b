/*
 * Builds and keeps up to date the list of graphic elements drawn for one position: support
 * outlines, edge shapes, dimension lines, direction arrows, info messages and the placed AncoPLUS,
 * shearhead and opening shapes. initSupport clears the list and rebuilds it by branching on the
 * position's Lage, Form and Decke strings, and it adds most dimension lines hidden.
 * drawDimensionLine later recalculates and shows the line or arrow that matches a focused input
 * field, and its default case, or setDimensionLinesInvisible directly, hides them again. Elements
 * are addressed by string keys through the inherited getElement, deleteElement and updateElement,
 * and many transient field caches fall back to such a lookup when they are null, as they are after
 * deserialization. mPosition is shared state set by initSupport, updateAllElements,
 * drawDimensionLine, updateProductionDrawing and setCurrentPlan, and several helpers read it
 * without a null check, so one of those calls has to come first.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.graphics.GraphicProperties;
import ch.aliter.jALib.graphics.GraphicPropertiesManager;
import ch.aliter.jALib.gui.AOptionPane;
import ch.aliter.jALib.module.ModuleManager;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.anco2002.commands.AToolBarCommandConstructiveAncoPLUS;
import com.dradaren.anco2002.commands.AToolBarCommandOpenings;
import com.dradaren.anco2002.commands.AToolBarCommandShearheadSpecial;
import com.dradaren.anco2002.commands.AToolBarCommandStaticAncoPLUS;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.layer.ALayerTension;
import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.anco2002.util.ModuleLoader;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.AShapeLine;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

/**
 * Draw list holding the support shapes, dimension lines and messages of a position.
 */
public class ADrawList extends ADefaultDrawList implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes draw lists serialized under
     * the old value fail to deserialize with an InvalidClassException.
     */
    static final long	serialVersionUID = 2796915631700866621L;

    /**
     * Message keys handed to AShapeMessage.setMessageKey for the pre-calculation texts and the two
     * ground-plan messages built in addMessageGroundPlan.
     */
    private static final String TEXT_PRE_CALCULATION_KEY		= "INFO_PRE_CALCULATION";
    private static final String TEXT_GROUNDPLAN_KEY				= "PRINT_REMARK_PER_METER";
    private static final String PRINT_PROTECTION_SPACE_KEY		= "PRINT_PROTECTION_SPACE";

    /**
     * Foreground colour given to both pre-calculation texts in initSupport; public, so the same
     * value is reachable outside this class.
     */
    public static final Color COLOR_PRE_CALCULATION	= new Color(212, 227, 255);

    /**
     * Static, so every ADrawList shares one reference, and static fields are never written by
     * serialization anyway; addShapeTension overwrites it with the "tension" element of whichever
     * list was called last.
     */
    private static transient AShapeTension	mShapeTension		= null;

    /**
     * Not transient, so these two shapes travel with a serialized list; initSupport re-adds them
     * after clearList and updateShapeUIandUA refreshes them whenever openings, supports or the
     * calculation change.
     */
    private AShapeUI			mUI				= new AShapeUI();
    private AShapeUA			mUA				= new AShapeUA();

    /**
     * Re-added to the list by every initSupport call, right after mUI and mUA.
     */
    private AShapeForbiddenZone	mForbiddenZones	= new AShapeForbiddenZone();

    /**
     * Cached result of AMeasure.isMeasuringOn from the last refreshMeasuring call; isMeasured only
     * returns this copy and does not query AMeasure again.
     */
    private boolean				mMeasured		= false;

    /**
     * Parsed from the "FAKTOR_MASS" text in initSupport, falling back to 1, and passed to
     * setMassFactor on every dimension line this class creates, including those inside
     * ACombinedLine.
     */
    private int					mMassFactor		= 1;

    /**
     * Lazily rebuilt by setInfoMessage and clearInfoMessage from the "msg" element when it is
     * null, which includes the state after deserialization.
     */
    private transient AShapeMessage mMessage = null;
    /**
     * Both texts use the key "preCalc" and differ only in their y position, -150 and 150, set when
     * they are first created.
     */
    private transient AShapeMessage mPreCalculationText1	= null;
    private transient AShapeMessage mPreCalculationText2	= null;

    /**
     * Transient caches of shapes that also live in the list; they are null after deserialization,
     * so drawDimensionLine looks many of them up again by key before use.
     */
    private transient AShapeDirectionUG mDirectionUG		= null;
    private transient AShapeDirectionLoad mDirectionLoad	= null;
    private transient AShapeDirectionTorque mDirectionTorque	= null;
    private transient AShapeDimensionLine mDimensionLineB		= null;
    private transient AShapeDimensionLine mDimensionLineD		= null;
    private transient AShapeDimensionLine mDimensionLineDSP		= null;
    private transient AShapeDimensionLine mDimensionLineRD		= null;
    private transient AShapeDimensionLine mDimensionLineRDSP	= null;
    private transient AShapeDimensionLine mDimensionLineFB		= null;
    private transient AShapeDimensionLine mDimensionLineFBSP	= null;
    private transient AShapeDimensionLine mDimensionLineRB		= null;
    private transient AShapeDimensionLine mDimensionLineB1		= null;
    private transient AShapeDimensionLine mDimensionLineB2		= null;
    private transient AShapeDimensionLine mDimensionLineDo		= null;
    private transient AShapeDimensionLine mDimensionLineHS		= null;
    private transient AShapeMeasureHelp mFoundationFloor	= null;
    private transient AShapeDimensionLine mDimensionLineLfRsX	= null;
    private transient AShapeDimensionLine mDimensionLineLfRsY	= null;
    /**
     * Holds the angle dimension lines; which sides it produces is chosen by setRightOnly,
     * setLeftOnly or setDoubleSided in initSupport, and its lines reach the list only through
     * addNewDimLinesAlpha.
     */
    private transient ADimLineAngle		mDimLinesAlpha		= null;
    /**
     * Combined dimension plus delimiting lines; LVRd and L1 come from the same factory and
     * therefore use the same four element keys.
     */
    private transient ACombinedLine		mDimensionLineLVRd	= null;
    private transient ACombinedLine		mDimensionLineL1 = null;
    private transient ACombinedLine		mDimensionLineMdInnen = null;
    private transient ACombinedLine		mDimensionLineMdAussen = null;

    /**
     * Scratch points filled by AShapeRand and AShapeEcke.calculateDistanceCoordinates; field
     * initializers do not run on deserialization, so these transient fields can be null, which is
     * why every use first re-creates them when null.
     */
    private transient Point2D.Double	mP1	= new Point2D.Double();
    private transient Point2D.Double	mP2	= new Point2D.Double();

    /**
     * Keeps the last dialog built by removeIfInOpening; it is replaced on every call that finds
     * AncoPLUS shapes inside openings.
     */
    private transient AOptionPane		mOptionPane			= null;
    /**
     * Reused across initSupport calls; for Schub positions it is replaced only when its exact
     * class no longer matches the offset or non-offset variant.
     */
    private transient AShapeStuetzeSidePlan	mShapeSidePlan	= null;
    /**
     * Position that every calculation here reads; replaced by each public entry point that
     * receives a position.
     */
    private transient APosition mPosition = null;

    /**
     * Passes plan 1 to the inherited setScreenRotationPlan before any element is added.
     */
    public ADrawList() {
        setScreenRotationPlan(1);
    }

    /**
     * Pairs a horizontal dimension line with a vertical delimiting line on the right side and a
     * mirrored pair on the left, all four first taken from the list by key or created, and hidden.
     * setPoints only stores geometry; drawVRdExtDimensionLine applies it and adds the lines, and
     * updateVRdExtDimensionLine reapplies it to lines already added. As an inner class it uses the
     * outer list's getElement, addElement and mMassFactor.
     */
    private class ACombinedLine {
        /**
         * Plan given to all four lines at construction; setPlan can change it afterwards.
         */
        private static final int defaultPlan = 1;

        private AShapeDimensionLine mDimLineR = null;
        private AShapeLine			mDelLineR = null;
        private AShapeDimensionLine mDimLineL = null;
        private AShapeLine			mDelLineL = null;

        private int mPlan = defaultPlan;
        private boolean mDoublesided = false;

        private String mLabelDelLine = null;
        /**
         * Alignment codes passed unchanged to AShapeLine.setText; the three label setters below
         * re-apply text and both codes to both delimiting lines together.
         */
        int mHorizontalAlignment = 3;
        int mVerticalAlignment = 1;

        /**
         * Geometry stored by setPoints: mDimX1 and mDimX2 are the x ends of the dimension line,
         * mDimOffset its y, and mDelY1 to mDelY2 the y span of the delimiting line drawn at x =
         * mDimX2; all stay 0 until setPoints runs.
         */
        int mDimX1 = 0;
        int mDimX2 = 0;
        int mDimOffset = 0;
        int mDelY1 = 0;
        int mDelY2 = 0;

        /**
         * Throws, so an instance can only come from the five-argument constructor that sets up all
         * four lines.
         */
        private ACombinedLine() {
            throw new UnsupportedOperationException("private constructor called");
        }
        /**
         * mLabelDelLine is stored before the lines are initialised because initDelLine reads it to
         * label each delimiting line; mPlan still holds defaultPlan at this point.
         */
        public ACombinedLine(String pKeyDimLineR, String pKeyDelLineR,
                             String pKeyDimLineL, String pKeyDelLineL,
                             String pDelLabel) {

            mLabelDelLine = pDelLabel;
            mDimLineR = initDimLine(pKeyDimLineR, mDimLineR);
            mDimLineL = initDimLine(pKeyDimLineL, mDimLineL);
            mDelLineR = initDelLine(pKeyDelLineR, mDelLineR);
            mDelLineL = initDelLine(pKeyDelLineL, mDelLineL);
        }
        /**
         * Takes the passed line, else the list element already under pKey, else a new line with
         * that key; in every case it sets the current plan and hides the line. Because the lookup
         * is by key, a combined line built after another one with the same keys has drawn gets the
         * same shape objects.
         */
        private AShapeDimensionLine initDimLine(String pKey, AShapeDimensionLine pDimLine) {
            AShapeDimensionLine lDimLine = pDimLine;
            if (lDimLine == null) {
                lDimLine = (AShapeDimensionLine)getElement(pKey);
            }
            if (lDimLine == null) {
                lDimLine = new AShapeDimensionLine(pKey);
            }
            lDimLine.setPlan(mPlan);
            lDimLine.setVisible(false);

            return lDimLine;
        }
        /**
         * Same three-step lookup as initDimLine; only a newly created line gets its key, shape,
         * viewable graphic properties and blue colour, while label, plan and hidden state are
         * applied to a found line as well.
         */
        private AShapeLine initDelLine(String pKey, AShapeLine pDelLine) {
            AShapeLine lDelLine = pDelLine;
            if (lDelLine == null) {
                lDelLine = (AShapeLine)getElement(pKey);
            }
            if (lDelLine == null) {
                lDelLine = new AShapeLine();
                lDelLine.setKey(pKey);

                lDelLine.createShape();
                GraphicProperties mViewableGraphicProperties = GraphicPropertiesManager.getViewableGraphicProperties(lDelLine.getGraphicPropertiesKey(), lDelLine.getClass());
                lDelLine.setViewableGraphicProperties(mViewableGraphicProperties);
                lDelLine.setColor(Color.blue);

            }
            lDelLine.setText(mLabelDelLine, mHorizontalAlignment, mVerticalAlignment);
            lDelLine.setPlan(mPlan);
            lDelLine.setVisible(false);

            return lDelLine;
        }
        /**
         * Applies geometry and mass factor, hides both lines and adds them to the outer list;
         * callers show them later through setVisible.
         */
        private void drawVRdExtLine(AShapeDimensionLine pDimLine, AShapeLine pDelLine, boolean pPositiveDirection) {
            updateVRdExtLine(pDimLine, pDelLine, pPositiveDirection);

            pDimLine.setMassFactor(mMassFactor);
            pDimLine.setVisible(false);

            addElement(pDimLine);

            pDelLine.setVisible(false);
            addElement(pDelLine);
        }
        /**
         * Mirrors the x values for the left side: with mDimX1 = 150 and mDimX2 = 650, the right
         * pair runs from 150 to 650 and the left pair from -150 to -650, with the dotted
         * delimiting line drawn vertically at the far end, x2.
         */
        private void updateVRdExtLine(AShapeDimensionLine pDimLine, AShapeLine pDelLine, boolean pPositiveDirection) {
            int xFactor = (pPositiveDirection) ? 1 : -1;
            int x1 = mDimX1 * xFactor;
            int x2 = mDimX2 * xFactor;
            pDimLine.setLine(x1, mDimOffset, x2, mDimOffset);
            pDelLine.setLine(x2, mDelY1, x2, mDelY2, AShapeLine.TYPE_POINT_LINE, AShapeLine.WIDTH_10);
        }

        /**
         * Remembers the sidedness so that updateVRdExtDimensionLine and setVisible later act on
         * the left pair too; the left lines are added to the list only when pDoublesided is true.
         */
        public void drawVRdExtDimensionLine(boolean pDoublesided) {
            mDoublesided = pDoublesided;
            drawVRdExtLine(mDimLineR, mDelLineR, true);
            if (pDoublesided) {
                drawVRdExtLine(mDimLineL, mDelLineL, false);
            }
        }
        /**
         * Reapplies the geometry last stored by setPoints without adding lines, so callers run a
         * calculateDimLine method first to pick up changed sizes.
         */
        public void updateVRdExtDimensionLine( ){
            updateVRdExtLine(mDimLineR, mDelLineR, true);
            if (mDoublesided) {
                updateVRdExtLine(mDimLineL, mDelLineL, false);
            }
        }
        /**
         * On a single-sided line the left pair is forced hidden even when pVisible is true.
         */
        public void setVisible(boolean pVisible) {
            mDimLineR.setVisible(pVisible);
            mDelLineR.setVisible(pVisible);
            if (mDoublesided) {
                mDimLineL.setVisible(pVisible);
                mDelLineL.setVisible(pVisible);
            } else {
                mDimLineL.setVisible(false);
                mDelLineL.setVisible(false);
            }
        }
        /**
         * After construction mPlan is not read again here, so the four lines are given the new
         * plan directly.
         */
        public void setPlan(int pPlan) {
            mPlan = pPlan;
            mDimLineR.setPlan(pPlan);
            mDelLineR.setPlan(pPlan);
            mDimLineL.setPlan(pPlan);
            mDelLineL.setPlan(pPlan);
        }
        public void setLabelDelLine(String pText) {
            mLabelDelLine = pText;
            mDelLineR.setText(mLabelDelLine, mHorizontalAlignment, mVerticalAlignment);
            mDelLineL.setText(mLabelDelLine, mHorizontalAlignment, mVerticalAlignment);
        }
        public void setLabelTextVerticalAlignment(int pAlignment) {
            mVerticalAlignment = pAlignment;
            mDelLineR.setText(mLabelDelLine, mHorizontalAlignment, mVerticalAlignment);
            mDelLineL.setText(mLabelDelLine, mHorizontalAlignment, mVerticalAlignment);
        }
        public void setLabelTextHorizontalAlignment(int pAlignment) {
            mHorizontalAlignment = pAlignment;
            mDelLineR.setText(mLabelDelLine, mHorizontalAlignment, mVerticalAlignment);
            mDelLineL.setText(mLabelDelLine, mHorizontalAlignment, mVerticalAlignment);
        }
        /**
         * Only stores the values; nothing moves until drawVRdExtDimensionLine or
         * updateVRdExtDimensionLine runs.
         */
        public void setPoints(int pDimX1, int pDimX2, int pDimOffset, int pDelY1, int pDelY2) {
            mDimX1 = pDimX1;
            mDimX2 = pDimX2;
            mDimOffset = pDimOffset;
            mDelY1 = pDelY1;
            mDelY2 = pDelY2;
        }
    }

    /**
     * Used for both mDimensionLineLVRd and mDimensionLineL1, so both look up the same "dimVRdExt"
     * and "delVRdExt" keys.
     */
    private ACombinedLine createDimensionLineL() {
        return new ACombinedLine("dimVRdExtR", "delVRdExtR",
                                "dimVRdExtL", "delVRdExtL",
                                ATextResource.getText("LABEL_DIMENSION_VRD_EXT"));
    }
    /**
     * Inner and outer Md lines use separate key sets, so their shapes are never picked up by each
     * other.
     */
    private ACombinedLine createDimensionLineMdInt() {
        return new ACombinedLine("dimMdIntR", "delMdIntR",
                                "dimMdIntL", "delMdIntL",
                                ATextResource.getText("LABEL_DIMENSION_MD_INT"));
    }
    private ACombinedLine createDimensionLineMdExt() {
        return new ACombinedLine("dimMdExtR", "delMdExtR",
                                "dimMdExtL", "delMdExtL",
                                ATextResource.getText("LABEL_DIMENSION_MD_EXT"));
    }
    /**
     * Only for LAGE_MAUER_EINSEITIG and LAGE_MAUER_ZWEISEITIG: adds a remark above the support at
     * y = Beff/2 + 100 and, for the two BETON values, a bold non-printable notice below at y =
     * -(Beff/2 + 280). With Beff 300 these come to 250 and -430. Called at the end of initSupport,
     * updateAllElements and refreshMeasuring.
     */
    private void addMessageGroundPlan() {
        if ((mPosition == null) || (mPosition.getLage() == null)) {
            return;
        }

        if (mPosition.getLage().equals("LAGE_MAUER_EINSEITIG") ||
            mPosition.getLage().equals("LAGE_MAUER_ZWEISEITIG")) {
            AShapeMessage messageGroundPlan = null;
            // The adds and setters are bracketed by saving and later restoring isChanged, so
            // rebuilding the messages leaves the position's changed flag as it was.
            boolean saveChangedFlag = mPosition.isChanged();

            // Deletes by the "msg_2" key that both messages below are given.
            deleteElement("msg_2");
            double y = mPosition.getBeff() / 2.0 + 100.0;
            messageGroundPlan = new AShapeMessage("msg_2");
            if (messageGroundPlan != null) {
                messageGroundPlan.setMessageKey(TEXT_GROUNDPLAN_KEY);
                messageGroundPlan.setMovable(false);
                messageGroundPlan.setPlan(PLAN_A);
                messageGroundPlan.setMaxY((int)y);
                messageGroundPlan.setMinY((int)y);
                messageGroundPlan.setScaleOffset(true);
                messageGroundPlan.setForegroundColor(Color.BLACK);
                messageGroundPlan.setFontSize(15);
                messageGroundPlan.setPrintable(true);
                messageGroundPlan.setVerticalTextPosition(SwingConstants.TOP);
                addElement(messageGroundPlan);
                messageGroundPlan.setY(y);
            }

            String betonQualitaet = mPosition.getBetonQualitaet();
            if (betonQualitaet != null) {
                if (betonQualitaet.equals("BETON_SR2530") || betonQualitaet.equals("BETON_SR3037")) {
                    // The negative value puts the notice on the opposite side of the support from
                    // the remark.
                    y = -(mPosition.getBeff() / 2.0 + 280.0);

                    messageGroundPlan = new AShapeMessage("msg_2");
                    if (messageGroundPlan != null) {
                        messageGroundPlan.setMessageKey(PRINT_PROTECTION_SPACE_KEY);
                        messageGroundPlan.setMovable(false);
                        messageGroundPlan.setPlan(PLAN_A);
                        messageGroundPlan.setMaxY((int)y);
                        messageGroundPlan.setMinY((int)y);
                        messageGroundPlan.setScaleOffset(true);
                        messageGroundPlan.setForegroundColor(Color.BLACK);
                        messageGroundPlan.setFontSize(18);
                        messageGroundPlan.setPrintable(false);
                        messageGroundPlan.setVerticalTextPosition(SwingConstants.TOP);
                        messageGroundPlan.setFontStyle(Font.BOLD);
                        addElement(messageGroundPlan);
                        messageGroundPlan.setY(y);
                    }
                }
            }
            mPosition.setChanged(saveChangedFlag);
        }
    }
    /**
     * Keeps the list in step with the tension layer: when the layer is visible and no "tension"
     * element exists, the shared AShapeTension instance is added; when hidden, an existing one is
     * removed. Returns the current element, or null while the layer is hidden. The add path reads
     * mPosition's changed flag, so it needs a position set first.
     */
    public AShapeTension addShapeTension() {

        mShapeTension = (AShapeTension)getElement("tension");
        if (ALayerTension.isVisible()) {
            if (mShapeTension == null) {
                boolean saveChangedFlag = mPosition.isChanged();

                mShapeTension = AShapeTension.getInstance();
                addElement(mShapeTension);

                mPosition.setChanged(saveChangedFlag);
            }
        } else {
            if (mShapeTension != null) {
                remove(mShapeTension);
                mShapeTension = null;
            }
        }
        return mShapeTension;
    }
    /**
     * Rebuilds the whole list for pPosition: after clearing, it re-adds the fixed shapes, then
     * branches on the Lage string to add the support outline and its hidden dimension lines, then
     * adds foundation helpers and messages, recalculates the UI through ACalculation and sorts.
     * Returns false for a null position or a Lage no branch handles.
     */
    public boolean initSupport(APosition pPosition) {
        ATrace.write(4, "======> ADrawList.initSupport()");

        if (pPosition == null) {
            return false;
        }
        mPosition = pPosition;

        // Every element is dropped, so anything the fields still reference must be added again
        // below; the transient caches are reused rather than recreated where they are not null.
        clearList();

        ACalculation.deleteTotalEdgeArea();

        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so both cases leave the factor at 1.
            mMassFactor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
        } catch (NumberFormatException ne) {
            mMassFactor = 1;
        }

        addElement(mUI);
        addElement(mUA);
        addElement(mForbiddenZones);

        // Distance Manager
        AAncoplusDistanceManager dm = (AAncoplusDistanceManager)getElement("distMan");
        // Prefers a manager already in the list, then the one stored in the position, and only
        // creates one when both are missing; a new one is stored back in the position so list and
        // position share it, which removeIfInOpening relies on.
        if (dm == null) {
            dm = mPosition.getDistanceManager();
            if (dm == null) {
                dm = AAncoplusDistanceManager.create();
                mPosition.setDistanceManager(dm);
            }
            addElement(dm);
        }

        // AShapeMessage
        if (mMessage == null) {
            // Kept from an earlier call when present, so a message key set before the rebuild
            // survives it.
            mMessage = new AShapeMessage("msg");
        }
        addElement(mMessage);

        // AShapeDirectionUG
        if (mDirectionUG == null) {
            mDirectionUG = new AShapeDirectionUG("direction");
        }
        addElement(mDirectionUG);

        // Both texts are added only for pre-calculation positions, on LAYER_LOW, at y -150 and
        // 150; they are styled once, on creation.
        if (mPosition.isPreCalculation()) {
           if (mPreCalculationText1 == null) {
              mPreCalculationText1 = new AShapeMessage("preCalc");
              mPreCalculationText1.setLayer(ADefaultGraphicElement.LAYER_LOW);
              mPreCalculationText1.setFontName("Arial");
              mPreCalculationText1.setFontSize(50);
              mPreCalculationText1.setFontStyle(Font.BOLD);
              mPreCalculationText1.setForegroundColor(COLOR_PRE_CALCULATION);
              mPreCalculationText1.setMessageKey(TEXT_PRE_CALCULATION_KEY);
              mPreCalculationText1.setY(-150.0);
           }
           addElement(mPreCalculationText1);
           if (mPreCalculationText2 == null) {
              mPreCalculationText2 = new AShapeMessage("preCalc");
              mPreCalculationText2.setLayer(ADefaultGraphicElement.LAYER_LOW);
              mPreCalculationText2.setFontName("Arial");
              mPreCalculationText2.setFontSize(50);
              mPreCalculationText2.setFontStyle(Font.BOLD);
              mPreCalculationText2.setForegroundColor(COLOR_PRE_CALCULATION);
              mPreCalculationText2.setMessageKey(TEXT_PRE_CALCULATION_KEY);
              mPreCalculationText2.setY(150.0);
           }
           addElement(mPreCalculationText2);
        }

        // The insertion point is added for every Lage, before the Lage-specific shapes.
        addElement(new AShapeStuetzeInsertionPoint(mPosition));

        Point2D.Float centreEcc = ACalculation.getCentreEcc();
        // With an eccentricity centre and a non-Schub position, two hidden non-printable lines
        // keyed "dimEx" and "dimEy" are linked to the torque arrow; drawDimensionLine finds them
        // again by these keys through getShapeDirectionTorque.
        if (centreEcc != null && !mPosition.isAncoplusSchub()) {
            AShapeDimensionLine dimensionLineEx = new AShapeDimensionLine("dimEx");
            dimensionLineEx.setMassText("ex");
            dimensionLineEx.setMarked(true);
            dimensionLineEx.setPrintable(false);
            dimensionLineEx.setVisible(false);
            addElement(dimensionLineEx);

            AShapeDimensionLine dimensionLineEy = new AShapeDimensionLine("dimEy");
            dimensionLineEy.setMassText("ey");
            dimensionLineEy.setMarked(true);
            dimensionLineEy.setPrintable(false);
            dimensionLineEy.setVisible(false);
            addElement(dimensionLineEy);

            mDirectionTorque = new AShapeDirectionTorque();
            mDirectionTorque.setDimensionLines(dimensionLineEx, dimensionLineEy);
            mDirectionTorque.setCentreEcc(centreEcc);
            addElement(mDirectionTorque);
        }

        // A stale Schub side plan is first sent update(null) before a possible replacement; the
        // class comparison is exact, so a subclass of the wanted class is replaced too.
        if (mPosition.isAncoplusSchub()) {
            if (mShapeSidePlan != null) {
                mShapeSidePlan.update(null);
            }
            if (mPosition.isLageMauerVersetzt()) {
                if ((mShapeSidePlan == null) || (mShapeSidePlan.getClass() != AShapeStuetzeSidePlanSchubVersetzt.class)) {
                    mShapeSidePlan = new AShapeStuetzeSidePlanSchubVersetzt(mPosition);
                }
            } else {
                if ((mShapeSidePlan == null) || (mShapeSidePlan.getClass() != AShapeStuetzeSidePlanSchub.class)) {
                    mShapeSidePlan = new AShapeStuetzeSidePlanSchub(mPosition);
                }
            }
        } else {
            if (mShapeSidePlan == null) {
                mShapeSidePlan = new AShapeStuetzeSidePlan(mPosition);
            }
        }
        addElement(mShapeSidePlan);

        // Column positions share the outline step: D spans x from -Deff/2 to Deff/2 at y 0, and B
        // runs along x = 0 from -Beff/2 to Beff/2. Integer division matters for odd sizes: Beff
        // 401 gives -200 to 201. A round support gets no B line added.
        if (mPosition.getLage().equals("LAGE_INNEN") ||
            mPosition.getLage().equals("LAGE_RAND") ||
            mPosition.getLage().equals("LAGE_ECK")) {

            int xPt = -mPosition.getBeff() / 2;
            int yPt = -mPosition.getDeff() / 2;
            mDimensionLineB = new AShapeDimensionLine("dimB");
            mDimensionLineB.setMassFactor(mMassFactor);

            mDimensionLineD = new AShapeDimensionLine("dimDA");
            mDimensionLineD.setMassFactor(mMassFactor);

            mDimensionLineD.setLine(yPt, 0.0, yPt + mPosition.getDeff(), 0.0);
            addElement(mDimensionLineD);
            mDimensionLineD.setVisible(false);

            if (mPosition.getForm().equals("FORM_RECHTECK")) {
                addElement(new AShapeStuetzeRechteck(mPosition));

                mDimensionLineB.setLine(0.0, xPt, 0.0, xPt + mPosition.getBeff());
                addElement(mDimensionLineB);
                mDimensionLineB.setVisible(false);
            } else if (mPosition.getForm().equals("FORM_RUND")) {
                addElement(new AShapeStuetzeRund(mPosition));
            } else if (mPosition.getForm().equals("FORM_OVAL")) {
                addElement(new AShapeStuetzeOval(mPosition));

                mDimensionLineB.setLine(0.0, xPt, 0.0, xPt + mPosition.getBeff());
                addElement(mDimensionLineB);
                mDimensionLineB.setVisible(false);
            }
        }
        // Set only by the LAGE_ESECK and LAGE_WAND branches through ACalculation.setColumnSize,
        // and used at the end to refresh the input panels.
        boolean dimensionChanged = false;
        if (mPosition.getLage().equals("LAGE_INNEN")) {
            if (mPosition.getForm().equals("FORM_RECHTECK")) {
                mPosition.setSupportImageID(ADefines.IMAGE_STUETZE_RECHTECK_INNEN);
            } else if (mPosition.getForm().equals("FORM_RUND")) {
                mPosition.setSupportImageID(ADefines.IMAGE_STUETZE_RUND_INNEN);
            } else if (mPosition.getForm().equals("FORM_OVAL")) {
                mPosition.setSupportImageID(ADefines.IMAGE_STUETZE_OVAL_INNEN);
            }
        } else if (mPosition.getLage().equals("LAGE_RAND")) {
            // The edge shape is added before its distance line; the RB line runs between the
            // points AShapeRand computes into mP1 and mP2. Every form other than FORM_RUND gets
            // the rectangle image.
            addElement(new AShapeRand(mPosition));

            // Guards against the null points left by deserialization.
            if (mP1 == null || mP2 == null) {
                mP1 = new Point2D.Double();
                mP2 = new Point2D.Double();
            }
            AShapeRand.calculateDistanceCoordinates(mPosition, mP1, mP2);

            mDimensionLineRB = new AShapeDimensionLine("dimRB");
            mDimensionLineRB.setMassFactor(mMassFactor);
            mDimensionLineRB.setLine(mP1.x, mP1.y, mP2.x, mP2.y);
            if (mPosition.getForm().equals("FORM_RUND")) {
                addElement(mDimensionLineRB);
                mPosition.setSupportImageID(ADefines.IMAGE_STUETZE_RUND_RAND);
            } else {
                addElement(mDimensionLineRB);
                mPosition.setSupportImageID(ADefines.IMAGE_STUETZE_RECHTECK_RAND);
            }
            mDimensionLineRB.setVisible(false);
        } else if (mPosition.getLage().equals("LAGE_ECK")) {
            // RB and RD reuse mP1 and mP2 in turn; setLine receives the coordinates as primitive
            // values, so overwriting the points for RD does not move the RB line. A FORM_OVAL
            // support gets no image id here.
            addElement(new AShapeEcke(mPosition));

            if (mP1 == null || mP2 == null) {
                mP1 = new Point2D.Double();
                mP2 = new Point2D.Double();
            }
            AShapeRand.calculateDistanceCoordinates(mPosition, mP1, mP2);

            mDimensionLineRB = new AShapeDimensionLine("dimRB");
            mDimensionLineRB.setMassFactor(mMassFactor);
            mDimensionLineRB.setLine(mP1.x, mP1.y, mP2.x, mP2.y);
            addElement(mDimensionLineRB);
            mDimensionLineRB.setVisible(false);

            AShapeEcke.calculateDistanceCoordinates(mPosition, mP1, mP2);
            mDimensionLineRD = new AShapeDimensionLine("dimRD");
            mDimensionLineRD.setMassFactor(mMassFactor);

            mDimensionLineRD.setLine(mP1.x, mP1.y, mP2.x, mP2.y);
            addElement(mDimensionLineRD);
            mDimensionLineRD.setVisible(false);

            if (mPosition.getForm().equals("FORM_RECHTECK")) {
                mPosition.setSupportImageID(ADefines.IMAGE_STUETZE_RECHTECK_ECK);
            } else if (mPosition.getForm().equals("FORM_RUND")) {
                mPosition.setSupportImageID(ADefines.IMAGE_STUETZE_RUND_ECK);
            }
        } else if (mPosition.getLage().equals("LAGE_ESECK")) {
            // LAGE_ESECK
            dimensionChanged = ACalculation.setColumnSize(mPosition);

            // The position's module may supply its own inner-wall shape; only when it returns null
            // is the default shape used. The shape is cast to I_ShapeStuetzeWandInnen and sets the
            // D, B1 and B2 lines itself, overriding any default geometry given before.
            ModuleManager moduleManager = ModuleLoader.getModuleManager();
            CalculationModule module = (CalculationModule)moduleManager.getModule(mPosition.getModul());

            ADefaultGraphicElement ge = module.getShapeStuetzeWandInnen(mPosition);
            if (ge == null) {
                ge = new AShapeStuetzeWandInnen(mPosition);
            }
            addElement(ge);

            I_ShapeStuetzeWandInnen wi = (I_ShapeStuetzeWandInnen)ge;
            mDimensionLineD = new AShapeDimensionLine("dimDA");
            mDimensionLineD.setMassFactor(mMassFactor);
            wi.setValuesOfDimensionLineD(mDimensionLineD);
            addElement(mDimensionLineD);
            mDimensionLineD.setVisible(false);

            mDimensionLineB1 = new AShapeDimensionLine("dimB1");
            mDimensionLineB1.setMassFactor(mMassFactor);
            wi.setValuesOfDimensionLineB1(mDimensionLineB1);
            addElement(mDimensionLineB1);
            mDimensionLineB1.setVisible(false);

            mDimensionLineB2 = new AShapeDimensionLine("dimB2");
            mDimensionLineB2.setMassFactor(mMassFactor);
            // Default B2 geometry before the shape adjusts it: x = (B1 - Deff)/2, y from B2/2 down
            // to -B2/2; with B1 600, Deff 200 and B2 400 that is x 200, y 200 to -200.
            mDimensionLineB2.setLine((mPosition.getB1() - mPosition.getDeff()) / 2, mPosition.getB2() / 2, (mPosition.getB1() - mPosition.getDeff()) / 2, -mPosition.getB2() / 2);
            wi.setValuesOfDimensionLineB2(mDimensionLineB2);
            addElement(mDimensionLineB2);
            mDimensionLineB2.setVisible(false);

            mPosition.setSupportImageID(ADefines.IMAGE_STUETZE_WAND_ECKE);
        } else if (mPosition.getLage().equals("LAGE_WAND")) {
            // LAGE_WAND
            dimensionChanged = ACalculation.setColumnSize(mPosition);

            // Wall end: B lies along x and D along y, both centred on the origin, the reverse of
            // the column positions above.
            addElement(new AShapeStuetzeWandEnde(mPosition));
            mDimensionLineB = new AShapeDimensionLine("dimB");
            mDimensionLineB.setMassFactor(mMassFactor);
            mDimensionLineB.setLine(-mPosition.getBeff() / 2, 0.0, mPosition.getBeff() / 2, 0.0);
            mDimensionLineB.setVisible(false);
            addElement(mDimensionLineB);

            mDimensionLineD = new AShapeDimensionLine("dimDA");
            mDimensionLineD.setMassFactor(mMassFactor);
            mDimensionLineD.setLine(0.0, -mPosition.getDeff() / 2, 0.0, mPosition.getDeff() / 2);
            addElement(mDimensionLineD);
            mDimensionLineD.setVisible(false);

            mPosition.setSupportImageID(ADefines.IMAGE_STUETZE_WAND_ENDE);
        } else if (mPosition.getLage().equals("LAGE_MAUER_EINSEITIG")) {
            // LAGE_MAUER_EINSEITIG
            mPosition.setSupportImageID(ADefines.IMAGE_MAUER_EINSEITIG);
            //create RandY
            if (mPosition.getDecke().equals("DECKE_FUNDAMENT")) {
                // The fourth argument is the length for RandY: LF for a foundation slab, otherwise
                // the maximum span.
                addElement(new AShapeRandY(mPosition, true, true, mPosition.getLF()));
            } else {
                addElement(new AShapeRandY(mPosition, true, false, mPosition.getMaxSpannweite()));
            }
            // create Mauer
            AShapeStuetzeMauer shapeStuetzeMauer = new AShapeStuetzeMauer(mPosition);
            addElement(shapeStuetzeMauer);

            // Plan A lines lie at y 0; their plan B twins are stacked below by multiples of DO:
            // -1.5 for D, -1.75 for RD and -2 for FB. With DO 250 that is -375, -437.5 and -500.
            mDimensionLineD = new AShapeDimensionLine("dimDA");
            mDimensionLineD.setPlan(PLAN_A);
            mDimensionLineD.setMassFactor(mMassFactor);
            mDimensionLineD.setLine(-mPosition.getDeff()/2, 0.0, mPosition.getDeff()/2, 0.0);
            addElement(mDimensionLineD);
            mDimensionLineD.setVisible(false);

            double yOffset = -1.5 * mPosition.getDO();
            mDimensionLineDSP = new AShapeDimensionLine("dimDASP");
            mDimensionLineDSP.setPlan(PLAN_B);
            mDimensionLineDSP.setMassFactor(mMassFactor);
            mDimensionLineDSP.setLine(-mPosition.getDeff()/2, yOffset, mPosition.getDeff()/2, yOffset);
            addElement(mDimensionLineDSP);
            mDimensionLineDSP.setVisible(false);

            mDimensionLineDo = new AShapeDimensionLine("dimDO");
            mDimensionLineDo.setPlan(PLAN_B);
            mDimensionLineDo.setMassFactor(mMassFactor);
            // mDimensionLineDo was just assigned, so calculateDimLineDo sets its line directly
            // without a key lookup.
            calculateDimLineDo();
            addElement(mDimensionLineDo);
            mDimensionLineDo.setVisible(false);

            mDimensionLineRD = new AShapeDimensionLine("dimRD");
            mDimensionLineRD.setPlan(PLAN_A);
            mDimensionLineRD.setMassFactor(mMassFactor);
            mDimensionLineRD.setLine(-mPosition.getDeff()/2, 0.0, -(mPosition.getDeff()/2+mPosition.getRD()), 0.0);
            addElement(mDimensionLineRD);
            mDimensionLineRD.setVisible(false);

            yOffset = -1.75 * mPosition.getDO();
            mDimensionLineRDSP = new AShapeDimensionLine("dimRDSP");
            mDimensionLineRDSP.setMassFactor(mMassFactor);
            mDimensionLineRDSP.setPlan(PLAN_B);
            mDimensionLineRDSP.setLine(mP1.x, mP1.y + yOffset, mP2.x, mP2.y + yOffset);
            addElement(mDimensionLineRDSP);
            mDimensionLineRDSP.setVisible(false);

            // FB starts at the outer end of the RD line and runs LF further; with Deff 300, RD 200
            // and LF 1500 it spans -350 to 1150.
            double left = -(mPosition.getDeff()/2+mPosition.getRD());
            double right = left + mPosition.getLF();

            // The plan A FB line is left out for Schub positions, while its plan B twin below is
            // always added.
            if (!mPosition.isAncoplusSchub()) {
                mDimensionLineFB = new AShapeDimensionLine("dimFB");
                mDimensionLineFB.setPlan(PLAN_A);
                mDimensionLineFB.setMassFactor(mMassFactor);
                mDimensionLineFB.setLine(left, 0.0, right, 0.0);
                addElement(mDimensionLineFB);
                mDimensionLineFB.setVisible(false);
            }

            yOffset = -2 * mPosition.getDO();
            mDimensionLineFBSP = new AShapeDimensionLine("dimFBSP");
            mDimensionLineFBSP.setPlan(PLAN_B);
            mDimensionLineFBSP.setMassFactor(mMassFactor);
            mDimensionLineFBSP.setLine(left, yOffset, right, yOffset);
            addElement(mDimensionLineFBSP);
            mDimensionLineFBSP.setVisible(false);

            // Each combined line is created, given its points by the matching calculate method,
            // drawn, which adds it hidden, and hidden again; single-sided here.
            mDimensionLineLVRd = createDimensionLineL();
            calculateDimLineLVRd();
            mDimensionLineLVRd.drawVRdExtDimensionLine(false);
            mDimensionLineLVRd.setVisible(false);

            mDimensionLineL1 = createDimensionLineL();
            calculateDimLineL1();
            mDimensionLineL1.drawVRdExtDimensionLine(false);
            mDimensionLineL1.setVisible(false);

            // The angle lines object survives rebuilds; only its side selection is reset.
            if (mDimLinesAlpha == null) {
                mDimLinesAlpha = new ADimLineAngle(mPosition);
            }
            mDimLinesAlpha.setRightOnly();

            mDimensionLineMdInnen = createDimensionLineMdInt();
            mDimensionLineMdAussen = createDimensionLineMdExt();
            calculateDimLineMd();

            mDimensionLineMdInnen.drawVRdExtDimensionLine(false);
            mDimensionLineMdInnen.setVisible(false);

            mDimensionLineMdAussen.drawVRdExtDimensionLine(false);
            mDimensionLineMdAussen.setVisible(false);

            if (mDirectionLoad == null) {
                mDirectionLoad = new AShapeDirectionLoad("directionLoad");
            }
            addElement(mDirectionLoad);
        } else if (mPosition.getLage().equals("LAGE_MAUER_ZWEISEITIG")) {
            // LAGE_MAUER_ZWEISEITIG
            mPosition.setSupportImageID(ADefines.IMAGE_MAUER_ZWEISEITIG);

            // With an eccentric Schub load the two-sided wall is laid out like the one-sided wall
            // without RandY; the angle lines face left for the main position and right otherwise.
            if (mPosition.isWithSchubEccentricLoad()) {
                // create Mauer top view
                AShapeStuetzeMauer shapeStuetzeMauer = new AShapeStuetzeMauer(mPosition);
                addElement(shapeStuetzeMauer);

                mDimensionLineD = new AShapeDimensionLine("dimDA");
                mDimensionLineD.setPlan(PLAN_A);
                mDimensionLineD.setMassFactor(mMassFactor);
                mDimensionLineD.setLine(-mPosition.getDeff()/2, 0.0, mPosition.getDeff()/2, 0.0);
                addElement(mDimensionLineD);
                mDimensionLineD.setVisible(false);

                double yOffset = -1.5 * mPosition.getDO();
                mDimensionLineDSP = new AShapeDimensionLine("dimDASP");
                mDimensionLineDSP.setPlan(PLAN_B);
                mDimensionLineDSP.setMassFactor(mMassFactor);
                mDimensionLineDSP.setLine(-mPosition.getDeff()/2, yOffset, mPosition.getDeff()/2, yOffset);
                addElement(mDimensionLineDSP);
                mDimensionLineDSP.setVisible(false);

                mDimensionLineDo = new AShapeDimensionLine("dimDO");
                mDimensionLineDo.setPlan(PLAN_B);
                mDimensionLineDo.setMassFactor(mMassFactor);
                calculateDimLineDo();
                addElement(mDimensionLineDo);
                mDimensionLineDo.setVisible(false);

                mDimensionLineRD = new AShapeDimensionLine("dimRD");
                mDimensionLineRD.setPlan(PLAN_A);
                mDimensionLineRD.setMassFactor(mMassFactor);
                mDimensionLineRD.setLine(-mPosition.getDeff()/2, 0.0, -(mPosition.getDeff()/2+mPosition.getRD()), 0.0);
                addElement(mDimensionLineRD);
                mDimensionLineRD.setVisible(false);

                yOffset = -1.75 * mPosition.getDO();
                mDimensionLineRDSP = new AShapeDimensionLine("dimRDSP");
                mDimensionLineRDSP.setMassFactor(mMassFactor);
                mDimensionLineRDSP.setPlan(PLAN_B);
                mDimensionLineRDSP.setLine(mP1.x, mP1.y + yOffset, mP2.x, mP2.y + yOffset);
                addElement(mDimensionLineRDSP);
                mDimensionLineRDSP.setVisible(false);

                double left = -(mPosition.getDeff()/2+mPosition.getRD());
                double right = left + mPosition.getLF();

                if (!mPosition.isAncoplusSchub()) {
                    mDimensionLineFB = new AShapeDimensionLine("dimFB");
                    mDimensionLineFB.setPlan(PLAN_A);
                    mDimensionLineFB.setMassFactor(mMassFactor);
                    mDimensionLineFB.setLine(left, 0.0, right, 0.0);
                    addElement(mDimensionLineFB);
                    mDimensionLineFB.setVisible(false);
                }

                yOffset = -2 * mPosition.getDO();
                mDimensionLineFBSP = new AShapeDimensionLine("dimFBSP");
                mDimensionLineFBSP.setPlan(PLAN_B);
                mDimensionLineFBSP.setMassFactor(mMassFactor);
                mDimensionLineFBSP.setLine(left, yOffset, right, yOffset);
                addElement(mDimensionLineFBSP);
                mDimensionLineFBSP.setVisible(false);

                mDimensionLineLVRd = createDimensionLineL();
                calculateDimLineLVRd();
                mDimensionLineLVRd.drawVRdExtDimensionLine(false);
                mDimensionLineLVRd.setVisible(false);

                mDimensionLineL1 = createDimensionLineL();
                calculateDimLineL1();
                mDimensionLineL1.drawVRdExtDimensionLine(false);
                mDimensionLineL1.setVisible(false);

                if (mDimLinesAlpha == null) {
                    mDimLinesAlpha = new ADimLineAngle(mPosition);
                }
                if (mPosition.isMainPosition()) {
                    mDimLinesAlpha.setLeftOnly();
                } else {
                    mDimLinesAlpha.setRightOnly();
                }


                mDimensionLineMdInnen = createDimensionLineMdInt();
                mDimensionLineMdAussen = createDimensionLineMdExt();
                calculateDimLineMd();

                mDimensionLineMdInnen.drawVRdExtDimensionLine(false);
                mDimensionLineMdInnen.setVisible(false);

                mDimensionLineMdAussen.drawVRdExtDimensionLine(false);
                mDimensionLineMdAussen.setVisible(false);

                if (mDirectionLoad == null) {
                    mDirectionLoad = new AShapeDirectionLoad("directionLoad");
                }
                addElement(mDirectionLoad);
            } else {
                // create Mauer
                AShapeStuetzeMauer shapeStuetzeMauer = new AShapeStuetzeMauer(mPosition);
                // Plain two-sided wall: RandY only for a foundation slab, a B line, and an FB span
                // centred on the support, from -LF/2 to LF/2, so LF 1500 gives -750 to 750; all
                // combined lines are drawn on both sides.
                addElement(shapeStuetzeMauer);

                if (mPosition.getDecke().equals("DECKE_FUNDAMENT")) {
                    addElement(new AShapeRandY(mPosition, true, true, mPosition.getLF()));
                }

                mDimensionLineB = new AShapeDimensionLine("dimB");
                mDimensionLineB.setMassFactor(mMassFactor);
                mDimensionLineB.setLine(0.0, -mPosition.getBeff() / 2, 0.0, mPosition.getBeff() / 2);
                addElement(mDimensionLineB);
                mDimensionLineB.setVisible(false);

                mDimensionLineD = new AShapeDimensionLine("dimDA");
                mDimensionLineD.setPlan(PLAN_A);
                mDimensionLineD.setMassFactor(mMassFactor);
                mDimensionLineD.setLine(-mPosition.getDeff() / 2, 0.0, mPosition.getDeff() / 2, 0.0);
                addElement(mDimensionLineD);
                mDimensionLineD.setVisible(false);


                double yOffset = -1.5 * mPosition.getDO();
                mDimensionLineDSP = new AShapeDimensionLine("dimDASP");
                mDimensionLineDSP.setPlan(PLAN_B);
                mDimensionLineDSP.setMassFactor(mMassFactor);
                mDimensionLineDSP.setLine(-mPosition.getDeff() / 2, yOffset, mPosition.getDeff() / 2, yOffset);
                addElement(mDimensionLineDSP);
                mDimensionLineDSP.setVisible(false);

                mDimensionLineDo = new AShapeDimensionLine("dimDO");
                mDimensionLineDo.setPlan(PLAN_B);
                mDimensionLineDo.setMassFactor(mMassFactor);
                calculateDimLineDo();
                addElement(mDimensionLineDo);
                mDimensionLineDo.setVisible(false);

                double left = -mPosition.getLF() / 2.0;
                double right = mPosition.getLF() / 2.0;
                if (!mPosition.isAncoplusSchub()) {

                    mDimensionLineFB = new AShapeDimensionLine("dimFB");
                    mDimensionLineFB.setPlan(PLAN_A);
                    mDimensionLineFB.setMassFactor(mMassFactor);
                    mDimensionLineFB.setLine(left, 0.0, right, 0.0);
                    addElement(mDimensionLineFB);
                    mDimensionLineFB.setVisible(false);

                }

                yOffset = -2 * mPosition.getDO();
                mDimensionLineFBSP = new AShapeDimensionLine("dimFBSP");
                mDimensionLineFBSP.setPlan(PLAN_B);
                mDimensionLineFBSP.setMassFactor(mMassFactor);
                mDimensionLineFBSP.setLine(left, yOffset, right, yOffset);
                addElement(mDimensionLineFBSP);
                mDimensionLineFBSP.setVisible(false);

                mDimensionLineLVRd = createDimensionLineL();
                mDimensionLineLVRd.drawVRdExtDimensionLine(true);
                mDimensionLineLVRd.setVisible(false);

                mDimensionLineL1 = createDimensionLineL();
                calculateDimLineL1();
                mDimensionLineL1.drawVRdExtDimensionLine(true);
                mDimensionLineL1.setVisible(false);

                if (mDimLinesAlpha == null) {
                    mDimLinesAlpha = new ADimLineAngle(mPosition);
                }
                mDimLinesAlpha.setDoubleSided();


                mDimensionLineMdInnen = createDimensionLineMdInt();
                mDimensionLineMdAussen = createDimensionLineMdExt();
                calculateDimLineMd();
                mDimensionLineMdInnen.drawVRdExtDimensionLine(true);
                mDimensionLineMdInnen.setVisible(false);

                mDimensionLineMdAussen.drawVRdExtDimensionLine(true);
                mDimensionLineMdAussen.setVisible(false);

                if (mDirectionLoad == null) {
                    mDirectionLoad = new AShapeDirectionLoad("directionLoad");
                }
                addElement(mDirectionLoad);
            }
        } else if (mPosition.isLageMauerVersetzt()) {
            // LAGE_MAUER VERSETZT
            mPosition.setSupportImageID(ADefines.IMAGE_MAUER_VERSETZT);
            // Reached only after every Lage string comparison above failed. Same layout as the
            // one-sided wall, but with the offset wall shape, whose offset moves the Do, LVRd and
            // Md lines of a secondary position.
            addElement(new AShapeRandY(mPosition, true, false, mPosition.getMaxSpannweite()));

            // create Mauer
            AShapeStuetzeMauerVersetzt shapeStuetzeMauerVersetzt = new AShapeStuetzeMauerVersetzt(mPosition);
            addElement(shapeStuetzeMauerVersetzt);

            mDimensionLineD = new AShapeDimensionLine("dimDA");
            mDimensionLineD.setPlan(PLAN_A);
            mDimensionLineD.setMassFactor(mMassFactor);
            mDimensionLineD.setLine(-mPosition.getDeff()/2, 0.0, mPosition.getDeff()/2, 0.0);
            addElement(mDimensionLineD);
            mDimensionLineD.setVisible(false);

            double yOffset = -1.5 * mPosition.getDO();
            mDimensionLineDSP = new AShapeDimensionLine("dimDASP");
            mDimensionLineDSP.setPlan(PLAN_B);
            mDimensionLineDSP.setMassFactor(mMassFactor);
            mDimensionLineDSP.setLine(-mPosition.getDeff()/2, yOffset, mPosition.getDeff()/2, yOffset);
            addElement(mDimensionLineDSP);
            mDimensionLineDSP.setVisible(false);

            mDimensionLineDo = new AShapeDimensionLine("dimDO");
            mDimensionLineDo.setPlan(PLAN_B);
            mDimensionLineDo.setMassFactor(mMassFactor);
            calculateDimLineDo();
            addElement(mDimensionLineDo);
            mDimensionLineDo.setVisible(false);

            mDimensionLineRD = new AShapeDimensionLine("dimRD");
            mDimensionLineRD.setPlan(PLAN_A);
            mDimensionLineRD.setMassFactor(mMassFactor);
            mDimensionLineRD.setLine(-mPosition.getDeff()/2, 0.0, -(mPosition.getDeff()/2+mPosition.getRD()), 0.0);
            addElement(mDimensionLineRD);
            mDimensionLineRD.setVisible(false);

            yOffset = -1.75 * mPosition.getDO();
            mDimensionLineRDSP = new AShapeDimensionLine("dimRDSP");
            mDimensionLineRDSP.setMassFactor(mMassFactor);
            mDimensionLineRDSP.setPlan(PLAN_B);
            mDimensionLineRDSP.setLine(mP1.x, mP1.y + yOffset, mP2.x, mP2.y + yOffset);
            addElement(mDimensionLineRDSP);
            mDimensionLineRDSP.setVisible(false);

            mDimensionLineLVRd = createDimensionLineL();
            calculateDimLineLVRd();
            mDimensionLineLVRd.drawVRdExtDimensionLine(false);
            mDimensionLineLVRd.setVisible(false);

            mDimensionLineL1 = createDimensionLineL();
            calculateDimLineL1();
            mDimensionLineL1.drawVRdExtDimensionLine(false);
            mDimensionLineL1.setVisible(false);

            if (mDimLinesAlpha == null) {
                mDimLinesAlpha = new ADimLineAngle(mPosition);
            }
            mDimLinesAlpha.setRightOnly();

            mDimensionLineMdInnen = createDimensionLineMdInt();
            mDimensionLineMdAussen = createDimensionLineMdExt();
            calculateDimLineMd();

            mDimensionLineMdInnen.drawVRdExtDimensionLine(false);
            mDimensionLineMdInnen.setVisible(false);

            mDimensionLineMdAussen.drawVRdExtDimensionLine(false);
            mDimensionLineMdAussen.setVisible(false);

            if (mDirectionLoad == null) {
                mDirectionLoad = new AShapeDirectionLoad("directionLoad");
            }
            addElement(mDirectionLoad);
        } else if (mPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG") || mPosition.getLage().equals("LAGE_TRAEGER_ZWEISEITIG")) {
            // LAGE_TRAEGER_EINSEITIG / LAGE_TRAEGER_ZWEISEITIG
            //create RandY
            if (mPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG")) {
                addElement(new AShapeRandY(mPosition, true, false, mPosition.getMaxSpannweite()));
                mPosition.setSupportImageID(ADefines.IMAGE_TRAEGER_EINSEITIG);
            } else {
                mPosition.setSupportImageID(ADefines.IMAGE_TRAEGER_ZWEISEITIG);
            }
            // create Mauer
            AShapeStuetzeMauer shapeStuetzeMauer = new AShapeStuetzeMauer(mPosition);
            addElement(shapeStuetzeMauer);

            mDimensionLineB = new AShapeDimensionLine("dimB");
            mDimensionLineB.setPlan(PLAN_A);
            mDimensionLineB.setMassFactor(mMassFactor);
            mDimensionLineB.setLine(0.0, -mPosition.getBeff() / 2, 0.0, mPosition.getBeff() / 2);
            addElement(mDimensionLineB);
            mDimensionLineB.setVisible(false);

            mDimensionLineD = new AShapeDimensionLine("dimDA");
            mDimensionLineD.setPlan(PLAN_A);
            mDimensionLineD.setMassFactor(mMassFactor);
            mDimensionLineD.setLine(-mPosition.getDeff() / 2, 0.0, mPosition.getDeff() / 2, 0.0);
            addElement(mDimensionLineD);
            mDimensionLineD.setVisible(false);


            double yOffset = -1.5 * mPosition.getDO();
            mDimensionLineDSP = new AShapeDimensionLine("dimDASP");
            mDimensionLineDSP.setPlan(PLAN_B);
            mDimensionLineDSP.setMassFactor(mMassFactor);
            mDimensionLineDSP.setLine(-mPosition.getDeff()/2, yOffset, mPosition.getDeff() / 2, yOffset);
            addElement(mDimensionLineDSP);
            mDimensionLineDSP.setVisible(false);

            if (mPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG")) {
                mDimensionLineRD = new AShapeDimensionLine("dimRD");
                mDimensionLineRD.setPlan(PLAN_A);
                mDimensionLineRD.setMassFactor(mMassFactor);
                mDimensionLineRD.setLine(-mPosition.getDeff()/2, 0.0, -(mPosition.getDeff()/2+mPosition.getRD()), 0.0);
                addElement(mDimensionLineRD);
                mDimensionLineRD.setVisible(false);

                yOffset = -1.75 * mPosition.getDO();
                mDimensionLineRDSP = new AShapeDimensionLine("dimRDSP");
                mDimensionLineRDSP.setMassFactor(mMassFactor);
                mDimensionLineRDSP.setPlan(PLAN_B);
                mDimensionLineRDSP.setLine(mP1.x, mP1.y + yOffset, mP2.x, mP2.y + yOffset);
                addElement(mDimensionLineRDSP);
                mDimensionLineRDSP.setVisible(false);
            }

            mDimensionLineDo = new AShapeDimensionLine("dimDO");
            mDimensionLineDo.setPlan(PLAN_B);
            mDimensionLineDo.setMassFactor(mMassFactor);
            calculateDimLineDo();
            addElement(mDimensionLineDo);
            mDimensionLineDo.setVisible(false);

            mDimensionLineLVRd = createDimensionLineL();
            mDimensionLineLVRd.setVisible(false);

            mDimensionLineL1 = createDimensionLineL();
            calculateDimLineL1();
            mDimensionLineL1.setVisible(false);

            if (mDimLinesAlpha == null) {
                mDimLinesAlpha = new ADimLineAngle(mPosition);
            }

            mDimensionLineMdInnen = createDimensionLineMdInt();
            mDimensionLineMdAussen = createDimensionLineMdExt();
            calculateDimLineMd();
            mDimensionLineMdInnen.setVisible(false);
            mDimensionLineMdAussen.setVisible(false);

            if (mPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG")) {
                mDimensionLineLVRd.drawVRdExtDimensionLine(false);
                mDimensionLineL1.drawVRdExtDimensionLine(false);
                mDimensionLineMdInnen.drawVRdExtDimensionLine(false);
                mDimensionLineMdAussen.drawVRdExtDimensionLine(false);
                mDimLinesAlpha.setRightOnly();
            } else {
                mDimensionLineLVRd.drawVRdExtDimensionLine(true);
                mDimensionLineL1.drawVRdExtDimensionLine(true);
                mDimensionLineMdInnen.drawVRdExtDimensionLine(true);
                mDimensionLineMdAussen.drawVRdExtDimensionLine(true);
                mDimLinesAlpha.setDoubleSided();
            }

            if (mDirectionLoad == null) {
                mDirectionLoad = new AShapeDirectionLoad("directionLoad");
            }
            addElement(mDirectionLoad);
        } else if (mPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG") || mPosition.getLage().equals("LAGE_UNTERZUG_ZWEISEITIG")) {
            // LAGE_UNTERZUG_EINSEITIG / LAGE_UNTERZUG_ZWEISEITIG
            //create RandY
            if (mPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG")) {
                addElement(new AShapeRandY(mPosition, true, false, mPosition.getMaxSpannweite()));
                mPosition.setSupportImageID(ADefines.IMAGE_UNTERZUG_EINSEITIG);
            } else {
                mPosition.setSupportImageID(ADefines.IMAGE_UNTERZUG_ZWEISEITIG);
            }


            // create Mauer
            AShapeStuetzeMauer shapeStuetzeMauer = new AShapeStuetzeMauer(mPosition);
            addElement(shapeStuetzeMauer);

            mDimensionLineB = new AShapeDimensionLine("dimB");
            mDimensionLineB.setPlan(PLAN_A);
            mDimensionLineB.setMassFactor(mMassFactor);
            mDimensionLineB.setLine(0.0, -mPosition.getBeff() / 2, 0.0, mPosition.getBeff() / 2);
            addElement(mDimensionLineB);
            mDimensionLineB.setVisible(false);

            mDimensionLineHS = new AShapeDimensionLine("dimHS");
            mDimensionLineHS.setPlan(PLAN_B);
            mDimensionLineHS.setMassFactor(mMassFactor);
            mDimensionLineHS.setLine(0.0, -mPosition.getHS(), 0.0, 0.0);
            addElement(mDimensionLineHS);
            mDimensionLineHS.setVisible(false);

            mDimensionLineD = new AShapeDimensionLine("dimDA");
            mDimensionLineD.setPlan(PLAN_A);
            mDimensionLineD.setMassFactor(mMassFactor);
            mDimensionLineD.setLine(-mPosition.getDeff() / 2, 0.0, mPosition.getDeff() / 2, 0.0);
            addElement(mDimensionLineD);
            mDimensionLineD.setVisible(false);

            mDimensionLineB2 = new AShapeDimensionLine("dimB2");
            mDimensionLineB2.setPlan(PLAN_A);
            mDimensionLineB2.setMassFactor(mMassFactor);
            mDimensionLineB2.setLine(0.0, -mPosition.getB2() / 2, 0.0, mPosition.getB2() / 2);
            addElement(mDimensionLineB2);
            mDimensionLineB2.setVisible(false);

            double yOffset = -1.5 * mPosition.getDO();
            mDimensionLineDSP = new AShapeDimensionLine("dimDASP");
            mDimensionLineDSP.setPlan(PLAN_B);
            mDimensionLineDSP.setMassFactor(mMassFactor);
            mDimensionLineDSP.setLine(-mPosition.getDeff()/2, yOffset, mPosition.getDeff() / 2, yOffset);
            addElement(mDimensionLineDSP);
            mDimensionLineDSP.setVisible(false);

            if (mPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG")) {
                mDimensionLineRD = new AShapeDimensionLine("dimRD");
                mDimensionLineRD.setPlan(PLAN_A);
                mDimensionLineRD.setMassFactor(mMassFactor);
                mDimensionLineRD.setLine(-mPosition.getDeff()/2, 0.0, -(mPosition.getDeff()/2+mPosition.getRD()), 0.0);
                addElement(mDimensionLineRD);
                mDimensionLineRD.setVisible(false);

                yOffset = -1.75 * mPosition.getDO();
                mDimensionLineRDSP = new AShapeDimensionLine("dimRDSP");
                mDimensionLineRDSP.setMassFactor(mMassFactor);
                mDimensionLineRDSP.setPlan(PLAN_B);
                mDimensionLineRDSP.setLine(mP1.x, mP1.y + yOffset, mP2.x, mP2.y + yOffset);
                addElement(mDimensionLineRDSP);
                mDimensionLineRDSP.setVisible(false);
            }

            mDimensionLineDo = new AShapeDimensionLine("dimDO");
            mDimensionLineDo.setPlan(PLAN_B);
            mDimensionLineDo.setMassFactor(mMassFactor);
            calculateDimLineDo();
            addElement(mDimensionLineDo);
            mDimensionLineDo.setVisible(false);

            mDimensionLineLVRd = createDimensionLineL();
            mDimensionLineLVRd.setVisible(false);

            mDimensionLineL1 = createDimensionLineL();
            calculateDimLineL1();
            mDimensionLineL1.setVisible(false);

            if (mDimLinesAlpha == null) {
                mDimLinesAlpha = new ADimLineAngle(mPosition);
            }
            mDimensionLineMdInnen = createDimensionLineMdInt();
            mDimensionLineMdAussen = createDimensionLineMdExt();
            calculateDimLineMd();
            mDimensionLineMdInnen.setVisible(false);
            mDimensionLineMdAussen.setVisible(false);

            if (mPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG")) {
                mDimensionLineLVRd.drawVRdExtDimensionLine(false);
                mDimensionLineL1.drawVRdExtDimensionLine(false);
                mDimensionLineMdInnen.drawVRdExtDimensionLine(false);
                mDimensionLineMdAussen.drawVRdExtDimensionLine(false);
                mDimLinesAlpha.setRightOnly();
            } else {
                mDimensionLineLVRd.drawVRdExtDimensionLine(true);
                mDimensionLineL1.drawVRdExtDimensionLine(true);
                mDimensionLineMdInnen.drawVRdExtDimensionLine(true);
                mDimensionLineMdAussen.drawVRdExtDimensionLine(true);
                mDimLinesAlpha.setDoubleSided();
            }

            if (mDirectionLoad == null) {
                mDirectionLoad = new AShapeDirectionLoad("directionLoad");
            }
            addElement(mDirectionLoad);
        } else {
            // Leaves the elements added so far in place and skips the foundation helpers, UI
            // recalculation and sorting below.
            return false;
        }

        // Foundation and floor slabs of non-Schub positions get a visible measuring helper tied to
        // the two LfRs lines, which drawDimensionLine later labels LFx/LFy or RSx/RSy.
        if ((mPosition.getDecke().equals("DECKE_FUNDAMENT") || mPosition.getDecke().equals("DECKE_BODEN")) && !mPosition.isAncoplusSchub()) {
            mDimensionLineLfRsX = new AShapeDimensionLine("dimLfRsX");
            mDimensionLineLfRsY = new AShapeDimensionLine("dimLfRsY");
            mFoundationFloor = new AShapeMeasureHelp("foundFloor", mDimensionLineLfRsX, mDimensionLineLfRsY);
            mFoundationFloor.setVisible(true);
            addElement(mFoundationFloor);

            addElement(mDimensionLineLfRsX);
            addElement(mDimensionLineLfRsY);
        }
        addMessageGroundPlan();

        // The panels reread their fields only when setColumnSize reported that the column size
        // changed.
        if (dimensionChanged) {
            // Refresh GUI panels
            AGlobals.getDeckePanel().setFields();
            AGlobals.getStuetzePanel().setFields();
        }

        System.out.println ("Reinforcement..ADrawList.initSupport()");

        // The order matters: clearUI, then createUI for this position, then clearUA, and only then
        // the UI and UA shapes redraw from the recalculated values.
        ACalculation.clearUI();

        ACalculation.createUI(mPosition);

        ACalculation.clearUA();

        updateShapeUIandUA();

        // Sorts the elements by their natural ordering once every element is in place, which
        // requires them to be mutually comparable.
        Collections.sort(this);
        return true;
    }
    /**
     * Prints each element's hash, key, layer, visibility and plan to standard output, in list
     * order.
     */
    public void traceList() {
        System.out.println("ADrawList.traceList()--------------------------");
        Iterator iter = iterator();
        I_GraphicElement ge = null;
        while (iter.hasNext()) {
            ge = (I_GraphicElement)iter.next();
            System.out.println("element=" + ge.hashCode() + " key=" + ge.getKey() + " ;" + ge.toString() + " ;layer=" + ge.getLayer() + " ;isVisible=" + ge.isVisible() + " ;plan=" + ge.getPlan());
        }
    }

    /**
     * Rebinds every element to pPosition and refreshes them through the inherited
     * updateAllElements, with the ACalculation UI rebuilt around that call. Non-Schub positions
     * also clear UI and UA first, refresh the delta angle of every opening, and refresh the UI and
     * the UI/UA shapes afterwards; Schub positions skip those steps.
     */
    public final void updateAllElements(APosition pPosition) {
        System.out.println ("Reinforcement..ADrawList.updateAllElements()");

        if (pPosition == null) {
            return;
        }
        mPosition = pPosition;

        if (!mPosition.isAncoplusSchub()) {
            ATrace.trace(4, "======> ADrawList.updateAllElements()");
            ACalculation.clearUI();
            ACalculation.clearUA();
            Iterator iter = iterator();
            I_GraphicElement el = null;
            while(iter.hasNext()) {
                el = (I_GraphicElement)iter.next();
                if (el instanceof AShapeAusspRechteck) {
                    ((AShapeAusspRechteck)el).refreshDeltaAlpha();
                } else if (el instanceof AShapeAusspRund) {
                    ((AShapeAusspRund)el).refreshDeltaAlpha();
                }
                // Done for every element, not only openings, so all of them read the new position
                // on the following update.
                el.setProjectNode(mPosition);
            }
            ACalculation.setModulClass();
            ACalculation.createUI(mPosition);
            super.updateAllElements();
            ACalculation.refreshUI();

            updateShapeUIandUA();
        } else {
            Iterator iter = iterator();
            I_GraphicElement el = null;
            while(iter.hasNext()) {
                el = (I_GraphicElement)iter.next();
                el.setProjectNode(mPosition);
            }
            ACalculation.setModulClass();
            ACalculation.createUI(mPosition);
            super.updateAllElements();
        }

        addMessageGroundPlan();
    }

    /**
     * Drops the static AncoPLUS and shearhead shapes, which depend on the support, then refreshes
     * the support and edge shapes and recalculates UI with a null position before redrawing UI and
     * UA.
     */
    public void updateSupport() {
        System.out.println ("Reinforcement..ADrawList.updateSupport()");

        deleteElement("static_g");
        deleteElement("static_s");
        deleteElement("static_s_splitted");
        deleteElement("pilz");

        updateElement("support_g");
        updateElement("support_s");

        updateElement("edge");
        updateElement("edge");

        ACalculation.createUI(null);
        ACalculation.clearUA();
        updateShapeUIandUA();
    }
    public void updateSupportSide() {

        updateElement("support_s");
    }

    /**
     * Openings change the UI and UA result, so both shapes are redrawn right after the openings
     * update.
     */
    public void updateAussparungen() {
        ATrace.trace(4, "======> ADrawList.updateAussparungen()");

        updateElement("aussp");
        updateShapeUIandUA();
    }
    /**
     * Both shapes are null-checked because they may be null after deserialization of older data;
     * they are not re-created here.
     */
    public void updateShapeUIandUA() {
        ATrace.trace(4, "======> ADrawList.updateShapeUIandUA()");
        if (mUI != null) {
            mUI.update();
        }
        if (mUA != null) {
            mUA.update();
        }
    }
    public void updateShapeUI() {
        ATrace.trace(4, "======> ADrawList.updateShapeUI()");
        if (mUI != null) {
            mUI.update();
        }
    }
    /**
     * Vertical Do line at x = Deff from y = -DO to 0: with Deff 300 and DO 250 it runs from (300,
     * -250) to (300, 0). Left-only positions mirror x to -300, and offset-wall secondary positions
     * add the wall offset. Does nothing when no "dimDO" element exists.
     */
    private void calculateDimLineDo() {
        if (mDimensionLineDo == null) {
            mDimensionLineDo = (AShapeDimensionLine)getElement("dimDO");
        }
        if (mDimensionLineDo != null) {

            double lX = mPosition.getDeff();
            double lY = mPosition.getDO();

            if (mPosition.isOnlyLeftSide()) {
                lX = -lX;
            } else if (mPosition.isLageMauerVersetzt() && !mPosition.isMainPosition()) {
                int offset = getMauerVersetztOffset(mPosition);
                lX = lX + (double)offset;
            }

            mDimensionLineDo.setLine(lX, -lY, lX, 0.0);
        }
    }
    /**
     * Deletes what is keyed "dimAlpha" and adds the current right lines, then the left lines, so
     * changed angle lines replace the old ones in the list.
     */
    private void addNewDimLinesAlpha() {
        deleteElement("dimAlpha");
        Vector<AShapeDimensionLine> dimLines = mDimLinesAlpha.getRightLines();
        for (AShapeDimensionLine line: dimLines) {
            addElement(line);
        }
        dimLines = mDimLinesAlpha.getLeftLines();
        for (AShapeDimensionLine line: dimLines) {
            addElement(line);
        }
    }
    /**
     * Needs mDimLinesAlpha to exist; FOCUS_SCHUB_ALPHA in drawDimensionLine creates it before
     * calling.
     */
    private void setDimensionLineAlphaVisible(boolean pVisibility) {
        mDimLinesAlpha.setAllVisible(pVisibility);
        addNewDimLinesAlpha();
    }
    /**
     * The dimension line runs from Deff/2 to Deff/2 + max span at y = -(Beff/2 + 100); the
     * delimiter spans y from Beff/2 + 100 to -(Beff/2 + 200). With Deff 300, span 2000 and Beff
     * 400: x 150 to 2150, line at y -300, delimiter 300 to -400. Only stores points;
     * updateVRdExtDimensionLine or drawVRdExtDimensionLine applies them.
     */
    private void calculateDimLineLVRd() {
        if (mDimensionLineLVRd != null) {
            int lX1 = mPosition.getDeff()/2;
            int lX2 = lX1 + mPosition.getMaxSpannweite();
            int lDimOffset = mPosition.getBeff() / 2 + 100;
            int lY1 = -1 * (lDimOffset + 100);
            int lY2 = lDimOffset;

            if (mPosition.isOnlyLeftSide()) {
                lX1 = -lX1;
                lX2 = -lX2;
            } else if (mPosition.isLageMauerVersetzt() && !mPosition.isMainPosition()) {
                int offsetX = getMauerVersetztOffset(mPosition);
                lX1 = lX1 + offsetX;
                lX2 = lX2 + offsetX;
            }
            mDimensionLineLVRd.setPoints(lX1, lX2, -lDimOffset, lY2, lY1);
        }
    }
    /**
     * Same layout as the LVRd line but ending at Deff/2 + the Schub L1 value, with no left-only
     * mirroring or wall offset; mDimensionLineL1 has to exist before the call.
     */
    private void calculateDimLineL1() {

        int lX1 = mPosition.getDeff()/2;
        int lX2 = lX1 + mPosition.getAncoplusSchubL1value();

        int lDimOffset = mPosition.getBeff() / 2 + 100;
        int lY1 = -1 * (lDimOffset + 100);
        int lY2 = lDimOffset;

        mDimensionLineL1.setPoints(lX1, lX2, -lDimOffset, lY2, lY1);
    }
    /**
     * Both Md lines start at Deff/2; the inner one ends at Deff/2 + HM/2 and the outer one at
     * Deff/2 + max span. With Deff 300, HM 400 and span 2000: inner 150 to 350, outer 150 to 2150,
     * each mirrored for left-only positions or shifted by the wall offset.
     */
    private void calculateDimLineMd() {

        int lX1 = mPosition.getDeff()/2;
        int lX2 = lX1 + mPosition.getHM()/2;

        int lDimOffset = mPosition.getBeff() / 2 + 100;
        int lY1 = -1 * (lDimOffset + 100);
        int lY2 = lDimOffset;

        if (mPosition.isOnlyLeftSide()) {
            lX1 = -lX1;
            lX2 = -lX2;
        } else if (mPosition.isLageMauerVersetzt() && !mPosition.isMainPosition()) {
            int offsetX = getMauerVersetztOffset(mPosition);
            lX1 = lX1 + offsetX;
            lX2 = lX2 + offsetX;
        }

        if (mDimensionLineMdInnen != null) {
            mDimensionLineMdInnen.setPoints(lX1, lX2, -lDimOffset, lY2, lY1);
        }

        // Only the outer end is recomputed; lX1 keeps the mirrored or shifted start from above.
        lX2 = mPosition.getDeff() / 2 + mPosition.getMaxSpannweite();

        if (mPosition.isOnlyLeftSide()) {
            lX2 = -lX2;
        } else if (mPosition.isLageMauerVersetzt() && !mPosition.isMainPosition()) {
            int offsetX = getMauerVersetztOffset(mPosition);
            lX2 = lX2 + offsetX;
        }

        if (mDimensionLineMdAussen != null) {
            mDimensionLineMdAussen.setPoints(lX1, lX2, -lDimOffset, lY2, lY1);
        }
    }

    /**
     * Shows the dimension line or arrow for the focused input field pFieldID, recalculating its
     * geometry from pPosition first where needed. The cases only make elements visible; the
     * default case is what hides all of them.
     */
    public void drawDimensionLine(int pFieldID, APosition pPosition) {
        if (pPosition == null) {
            return;
        }
        mPosition = pPosition;
        // -------------------------------------------------------------------------------
        switch (pFieldID) {
        // Load arrow: angle 0 at y 0 for the main offset-wall position or a flat slab, otherwise
        // angle 180 drawn at y = -DO; a secondary offset-wall position is also shifted in x by the
        // wall offset.
        case ADefines.FOCUS_LOAD_QR:
            // load direction
            if (mDirectionLoad == null) {
                mDirectionLoad = (AShapeDirectionLoad)getElement("directionLoad");
            }
            if (mDirectionLoad == null) {
                mDirectionLoad = new AShapeDirectionLoad("directionLoad");
                addElement(mDirectionLoad);
            }
            if (mPosition.isLageMauerVersetzt()) {
                if (mPosition.isMainPosition()) {
                    mDirectionLoad.setAngle(0);
                    mDirectionLoad.setY(0.0);
                } else {
                    int offsetX = getMauerVersetztOffset(mPosition);
                    mDirectionLoad.setAngle(180);
                    mDirectionLoad.setX(offsetX);
                    mDirectionLoad.setY(-mPosition.getDO());
                }
            } else {
                if (mPosition.getDecke().equals("DECKE_FLACH")) {
                    mDirectionLoad.setAngle(0);
                    mDirectionLoad.setY(0.0);
                } else {
                    mDirectionLoad.setAngle(180);
                    mDirectionLoad.setY(-mPosition.getDO());
                }
            }
            mDirectionLoad.setVisible(true);
            break;
        // Mdx shows the ey line and Mdy the ex line, each hiding the other.
        case ADefines.FOCUS_LOAD_MDX:
            mDirectionTorque = getShapeDirectionTorque();

            mDirectionTorque.showMdx();
            mDirectionTorque.setVisible(true);
            mDirectionTorque.setVisibleEx(false);
            mDirectionTorque.setVisibleEy(true);
            break;
        case ADefines.FOCUS_LOAD_MDY:
            mDirectionTorque = getShapeDirectionTorque();

            mDirectionTorque.showMdy();
            mDirectionTorque.setVisible(true);
            mDirectionTorque.setVisibleEx(true);
            mDirectionTorque.setVisibleEy(false);
            break;
        // All x-direction fields point the reinforcement arrow at angle 0, the y-direction fields
        // below at 90; nothing is shown when no "direction" element exists.
        case ADefines.FOCUS_LOAD_UG_PERCENTX:
        case ADefines.FOCUS_LOAD_UG_NUMBERX:
        case ADefines.FOCUS_LOAD_UG_DIAMETERX:
        case ADefines.FOCUS_LOAD_UG_DISTANCEX:
        case ADefines.FOCUS_LOAD_UG_CROSS_SECTIONX:
        case ADefines.FOCUS_LOAD_MAX_SPANNWEITE_X:
            // direction x
            if (mDirectionUG == null) {
                mDirectionUG = (AShapeDirectionUG)getElement("direction");
            }
            if (mDirectionUG != null) {
                mDirectionUG.setAngle(0);
                mDirectionUG.setVisible(true);
            }
            break;
        case ADefines.FOCUS_LOAD_UG_PERCENTY:
        case ADefines.FOCUS_LOAD_UG_NUMBERY:
        case ADefines.FOCUS_LOAD_UG_DIAMETERY:
        case ADefines.FOCUS_LOAD_UG_DISTANCEY:
        case ADefines.FOCUS_LOAD_UG_CROSS_SECTIONY:
        case ADefines.FOCUS_LOAD_MAX_SPANNWEITE_Y:
            // direction y
            if (mDirectionUG == null) {
                mDirectionUG = (AShapeDirectionUG)getElement("direction");
            }
            if (mDirectionUG != null) {
                mDirectionUG.setAngle(90);
                mDirectionUG.setVisible(true);
            }
            break;
        // Recalculates before updating so the line follows the current max span.
        case ADefines.FOCUS_LOAD_MAX_SPANNWEITE:
            if (mDimensionLineLVRd == null) {
                mDimensionLineLVRd = createDimensionLineL();
            }
            if (mDimensionLineLVRd != null) {
                calculateDimLineLVRd();
                mDimensionLineLVRd.updateVRdExtDimensionLine();
                mDimensionLineLVRd.setVisible(true);
            }
            break;
        case ADefines.FOCUS_SCHUB_MD_1:
            if (mDimensionLineMdInnen == null) {
                mDimensionLineMdInnen = createDimensionLineMdInt();
            }
            // With the COEFFICIENT_KV_MD coefficient the inner line is labelled as the single Md
            // dimension instead of the inner one.
            if (mPosition.getAncoplusSchubKvID().equals("COEFFICIENT_KV_MD")) {
                mDimensionLineMdInnen.setLabelDelLine(ATextResource.getText("LABEL_DIMENSION_MD"));
            } else {
                mDimensionLineMdInnen.setLabelDelLine(ATextResource.getText("LABEL_DIMENSION_MD_INT"));
            }
            calculateDimLineMd();
            mDimensionLineMdInnen.updateVRdExtDimensionLine();
            mDimensionLineMdInnen.setVisible(true);
            break;
        case ADefines.FOCUS_SCHUB_MD_2:
            if (mDimensionLineMdAussen == null) {
                mDimensionLineMdAussen = createDimensionLineMdExt();
            }
            calculateDimLineMd();
            mDimensionLineMdAussen.updateVRdExtDimensionLine();
            mDimensionLineMdAussen.setVisible(true);
            break;
        case ADefines.FOCUS_SCHUB_L1:
            if (mDimensionLineL1 == null) {
                mDimensionLineL1 = createDimensionLineL();
            }
            if (mDimensionLineL1 != null) {
                calculateDimLineL1();
                mDimensionLineL1.updateVRdExtDimensionLine();
                mDimensionLineL1.setVisible(true);
            }
            break;
        // The plan A FB line exists only for non-Schub positions, so it is looked up only then;
        // FBSP is looked up for every position.
        case ADefines.FOCUS_LOAD_LF:
            if (!mPosition.isAncoplusSchub()) {
                if (mDimensionLineFB == null) {
                    mDimensionLineFB = (AShapeDimensionLine)getElement("dimFB");
                }
                mDimensionLineFB.setVisible(true);
            }
            if (mDimensionLineFBSP == null) {
                mDimensionLineFBSP = (AShapeDimensionLine)getElement("dimFBSP");
            }
            mDimensionLineFBSP.setVisible(true);
            break;
        case ADefines.FOCUS_LOAD_LF_X:
            // Refreshes the helper's LF geometry before the line is labelled and shown.
            if (mFoundationFloor != null) {
                mFoundationFloor.updateLF();
            }
            if (mDimensionLineLfRsX == null) {
                mDimensionLineLfRsX = (AShapeDimensionLine)getElement("dimLfRsX");
            }
            mDimensionLineLfRsX.setMassText("LFx");
            mDimensionLineLfRsX.setVisible(true);
            break;
        case ADefines.FOCUS_LOAD_LF_Y:
            if (mFoundationFloor != null) {
                mFoundationFloor.updateLF();
            }
            if (mDimensionLineLfRsY == null) {
                mDimensionLineLfRsY = (AShapeDimensionLine)getElement("dimLfRsY");
            }
            mDimensionLineLfRsY.setMassText("LFy");
            mDimensionLineLfRsY.setVisible(true);
            break;
        // RS always re-fetches the lines and the helper by key and creates whichever is missing,
        // so it works on slabs where initSupport added no helper; the helper is linked to the two
        // lines only when newly created.
        case ADefines.FOCUS_LOAD_RS_X:
            mDimensionLineLfRsX = (AShapeDimensionLine)getElement("dimLfRsX");
            if (mDimensionLineLfRsX == null) {
                mDimensionLineLfRsX = new AShapeDimensionLine("dimLfRsX");
                addElement(mDimensionLineLfRsX);
            }

            mDimensionLineLfRsY = (AShapeDimensionLine)getElement("dimLfRsY");
            if (mDimensionLineLfRsY == null) {
                mDimensionLineLfRsY = new AShapeDimensionLine("dimLfRsY");
                addElement(mDimensionLineLfRsY);
            }

            mFoundationFloor = (AShapeMeasureHelp)getElement("foundFloor");
            if (mFoundationFloor == null) {
                mFoundationFloor = new AShapeMeasureHelp("foundFloor", mDimensionLineLfRsX, mDimensionLineLfRsY);
                addElement(mFoundationFloor);
            }
            mFoundationFloor.updateRS();
            mFoundationFloor.setVisible(true);

            mDimensionLineLfRsX.setMassText("RSx");
            mDimensionLineLfRsX.setVisible(true);
            break;
        case ADefines.FOCUS_LOAD_RS_Y:
            mDimensionLineLfRsX = (AShapeDimensionLine)getElement("dimLfRsX");
            if (mDimensionLineLfRsX == null) {
                mDimensionLineLfRsX = new AShapeDimensionLine("dimLfRsX");
                addElement(mDimensionLineLfRsX);
            }

            mDimensionLineLfRsY = (AShapeDimensionLine)getElement("dimLfRsY");
            if (mDimensionLineLfRsY == null) {
                mDimensionLineLfRsY = new AShapeDimensionLine("dimLfRsY");
                addElement(mDimensionLineLfRsY);
            }

            mFoundationFloor = (AShapeMeasureHelp)getElement("foundFloor");
            if (mFoundationFloor == null) {
                mFoundationFloor = new AShapeMeasureHelp("foundFloor", mDimensionLineLfRsX, mDimensionLineLfRsY);
                addElement(mFoundationFloor);
            }
            mFoundationFloor.updateRS();
            mFoundationFloor.setVisible(true);

            mDimensionLineLfRsY.setMassText("RSy");
            mDimensionLineLfRsY.setVisible(true);
            break;
        // Both shear moment fields hide the ex and ey eccentricity lines.
        case ADefines.FOCUS_LOAD_MSD_X:
            mDirectionTorque = getShapeDirectionTorque();
            mDirectionTorque.showMsdy();
            mDirectionTorque.setVisible(true);
            mDirectionTorque.setVisibleEx(false);
            mDirectionTorque.setVisibleEy(false);
            break;
        case ADefines.FOCUS_LOAD_MSD_Y:
            mDirectionTorque = getShapeDirectionTorque();
            mDirectionTorque.showMsdx();
            mDirectionTorque.setVisible(true);
            mDirectionTorque.setVisibleEx(false);
            mDirectionTorque.setVisibleEy(false);
            break;
        case ADefines.FOCUS_DIMENSION_DO:
            calculateDimLineDo();
            if (mDimensionLineDo != null) {
                mDimensionLineDo.setVisible(true);
            }
            break;
        // For a wall end, B lies along x and its x ends are moved; elsewhere the y ends. With Beff
        // 400 either way the span is -200 to 200.
        case ADefines.FOCUS_DIMENSION_B:
            if (mDimensionLineB == null) {
                mDimensionLineB = (AShapeDimensionLine)getElement("dimB");
            }
            if (mPosition.getLage().equals("LAGE_WAND")) {
                mDimensionLineB.setX(-mPosition.getBeff() / 2);
                mDimensionLineB.setX2(-mPosition.getBeff() / 2 + mPosition.getBeff());
            } else {
                mDimensionLineB.setY(-mPosition.getBeff() / 2);
                mDimensionLineB.setY2(-mPosition.getBeff() / 2 + mPosition.getBeff());
            }
            mDimensionLineB.setVisible(true);
            break;
        case ADefines.FOCUS_DIMENSION_D:
            if (mDimensionLineD == null) {
                mDimensionLineD = (AShapeDimensionLine)getElement("dimDA");
            }
            if (mPosition.getLage().equals("LAGE_WAND")) {
                mDimensionLineD.setY(-mPosition.getDeff()/2);
                mDimensionLineD.setY2(-mPosition.getDeff()/2 + mPosition.getDeff());
            } else if (mPosition.getLage().equals("LAGE_ESECK")) {
                // A support shape implementing I_ShapeStuetzeWandInnen places the D line itself;
                // otherwise D runs from B2/2 - Deff to B2/2, so B2 400 and Deff 200 give 0 to 200.
                AShapeStuetzeGroundPlan shape = (AShapeStuetzeGroundPlan)getElement("support_g");
                if (shape instanceof I_ShapeStuetzeWandInnen) {
                    ((I_ShapeStuetzeWandInnen)shape).setValuesOfDimensionLineD(mDimensionLineD);
                } else {
                    mDimensionLineD.setY(mPosition.getB2()/2 - mPosition.getDeff());
                    mDimensionLineD.setY2(mPosition.getB2()/2);
                }
            } else if (mPosition.getLage().equals("LAGE_MAUER_EINSEITIG")||mPosition.getLage().equals("LAGE_MAUER_ZWEISEITIG")) {
                // Walls also show the plan B twin of D at the same x span.
                mDimensionLineD.setX(-mPosition.getDeff()/2);
                mDimensionLineD.setX2(-mPosition.getDeff()/2 + mPosition.getDeff());
                if (mDimensionLineDSP == null) {
                    mDimensionLineDSP = (AShapeDimensionLine)getElement("dimDASP");
                }
                mDimensionLineDSP.setX(-mPosition.getDeff()/2);
                mDimensionLineDSP.setX2(-mPosition.getDeff()/2 + mPosition.getDeff());
                mDimensionLineDSP.setVisible(true);
            } else if (mPosition.isLageMauerVersetzt()) {
                // The offset wall shifts both ends by the same offset, keeping the length at Deff.
                int offsetX = getMauerVersetztOffset(mPosition);
                mDimensionLineD.setX(-mPosition.getDeff()/2 + offsetX);
                mDimensionLineD.setX2(-mPosition.getDeff()/2 + mPosition.getDeff() + offsetX);

            } else {
                mDimensionLineD.setX(-mPosition.getDeff()/2);
                mDimensionLineD.setX2(-mPosition.getDeff()/2 + mPosition.getDeff());
            }

            mDimensionLineD.setVisible(true);
            break;
        // The RB points are recalculated each time so the line follows edits of the edge distance.
        case ADefines.FOCUS_DIMENSION_RB:
            if (mDimensionLineRB == null) {
                mDimensionLineRB = (AShapeDimensionLine)getElement("dimRB");
            }
            if (mDimensionLineRB != null) {
                if (mP1 == null  ||  mP2 == null) {
                    mP1 = new Point2D.Double();
                    mP2 = new Point2D.Double();
                }
                AShapeRand.calculateDistanceCoordinates(mPosition, mP1, mP2);
                mDimensionLineRB.setLine(mP1.x, mP1.y, mP2.x, mP2.y);
                mDimensionLineRB.setVisible(true);
            }
            break;
        case ADefines.FOCUS_DIMENSION_RD:
            {
                if (mP1 == null || mP2 == null) {
                    mP1 = new Point2D.Double();
                    mP2 = new Point2D.Double();
                }

                // The plan B twin is drawn 1.5 DO below the RD line.
                double yOffset = -1.5 * mPosition.getDO();

                AShapeEcke.calculateDistanceCoordinates(mPosition, mP1, mP2);
                if (mDimensionLineRD == null) {
                    mDimensionLineRD = (AShapeDimensionLine)getElement("dimRD");
                }
                if (mDimensionLineRD != null) {
                    mDimensionLineRD.setLine(mP1.x, mP1.y, mP2.x, mP2.y);
                    mDimensionLineRD.setVisible(true);
                }
                if (mDimensionLineRDSP == null) {
                    mDimensionLineRDSP = (AShapeDimensionLine)getElement("dimRDSP");
                }
                if (mDimensionLineRDSP != null) {
                    mDimensionLineRDSP.setLine(mP1.x, mP1.y+yOffset, mP2.x, mP2.y+yOffset);
                    mDimensionLineRDSP.setVisible(true);
                }
            }
            break;
        case ADefines.FOCUS_SCHUB_ALPHA:
            if (mDimLinesAlpha == null) {
                mDimLinesAlpha = new ADimLineAngle(mPosition);
            }
            // Returns 0 unless the support shape is an offset wall, so the angle lines are shifted
            // only there.
            int offsetX = getMauerVersetztOffset(mPosition);
            mDimLinesAlpha.updateDimensionLines(offsetX);

            // Re-adding the angle lines can mark the position changed, so the flag is saved and
            // restored around it.
            boolean positionChanged = mPosition.isChanged();
            setDimensionLineAlphaVisible(true);
            mPosition.setChanged(positionChanged);
            break;
        case ADefines.FOCUS_DIMENSION_B1:
            {
                if (mDimensionLineB1 == null) {
                    mDimensionLineB1 = (AShapeDimensionLine)getElement("dimB1");
                }

                AShapeStuetzeGroundPlan shape = (AShapeStuetzeGroundPlan)getElement("support_g");
                if (shape instanceof I_ShapeStuetzeWandInnen) {
                    ((I_ShapeStuetzeWandInnen)shape).setValuesOfDimensionLineB1(mDimensionLineB1);
                } else {
                    mDimensionLineB1.setX(-mPosition.getB1() / 2);
                    mDimensionLineB1.setX2(-mPosition.getB1() / 2 + mPosition.getB1());
                }
                mDimensionLineB1.setVisible(true);
            }
            break;
        case ADefines.FOCUS_DIMENSION_B2:
            {
                if (mDimensionLineB2 == null) {
                    mDimensionLineB2 = (AShapeDimensionLine)getElement("dimB2");
                }

                AShapeStuetzeGroundPlan shape = (AShapeStuetzeGroundPlan)getElement("support_g");
                if (shape instanceof I_ShapeStuetzeWandInnen) {
                    ((I_ShapeStuetzeWandInnen)shape).setValuesOfDimensionLineB2(mDimensionLineB2);
                } else {
                    // Fallback B2 geometry runs from y = B2/2 down to -B2/2, the same orientation
                    // initSupport uses for LAGE_ESECK.
                    mDimensionLineB2.setY(-mPosition.getB2() / 2 + mPosition.getB2());
                    mDimensionLineB2.setY2(-mPosition.getB2() / 2);
                }
                mDimensionLineB2.setVisible(true);
            }
            break;
        case ADefines.FOCUS_DIMENSION_HS:
            if (mDimensionLineHS == null) {
                mDimensionLineHS = (AShapeDimensionLine)getElement("dimHS");
            }
            mDimensionLineHS.setY(-mPosition.getHS());
            mDimensionLineHS.setY2(0.0);
            mDimensionLineHS.setVisible(true);
            break;
        default:
            try {
                // Exceptions while hiding are printed and shown in the error log instead of
                // reaching the caller.
                setDimensionLinesInvisible();
            } catch (Exception pe) {
                pe.printStackTrace();
                ATrace.showErrorLog();
            }
            break;
        }
    }
    /**
     * Looks the helper up by key each time rather than returning the cached field.
     */
    public AShapeMeasureHelp getFoundationFloor() {
        return (AShapeMeasureHelp)getElement("foundFloor");
    }
    /**
     * Makes sure the "dimEx", "dimEy" and "directionTorque" elements exist, adding any that are
     * missing; an existing torque arrow is returned without relinking its lines.
     */
    private AShapeDirectionTorque getShapeDirectionTorque() {
        AShapeDimensionLine dimensionLineEx = (AShapeDimensionLine)getElement("dimEx");
        if (dimensionLineEx == null) {
            dimensionLineEx = new AShapeDimensionLine("dimEx");
            addElement(dimensionLineEx);
        }
        AShapeDimensionLine dimensionLineEy = (AShapeDimensionLine)getElement("dimEy");
        if (dimensionLineEy == null) {
            dimensionLineEy = new AShapeDimensionLine("dimEy");
            addElement(dimensionLineEy);
        }
        AShapeDirectionTorque directionTorque = (AShapeDirectionTorque)getElement("directionTorque");
        if (directionTorque == null) {
            directionTorque = new AShapeDirectionTorque();
            directionTorque.setDimensionLines(dimensionLineEx, dimensionLineEy);
            addElement(directionTorque);
        }
        return directionTorque;
    }
    /**
     * Reads the offset from the "support_g" element only when it is an offset-wall shape and
     * returns 0 otherwise; a missing support shape prints a stack trace and also yields 0. The
     * offset is computed for mPosition.
     */
    private int getMauerVersetztOffset(APosition pPosition) {
        I_GraphicElement e = getElement("support_g");
        if (e != null) {
            if (e instanceof AShapeStuetzeMauerVersetzt) {
                return ((AShapeStuetzeMauerVersetzt)e).getOffset(mPosition);
            } else {
                return 0;
            }
        } else {
            Exception ex = new Exception("getMauerVersetztOffset() shape not set");
            ex.printStackTrace();
            return 0;
        }
    }
    /**
     * Hides every cached arrow and dimension line that is not null. The measuring helper is hidden
     * only for APPROACH_LEVEL3 on a flat slab; otherwise its RS values are cleared unless the slab
     * is DECKE_BODEN. That branch reads mPosition, so a position must be set once the helper
     * exists.
     */
    public void setDimensionLinesInvisible() {
        if (mDirectionLoad != null) {
            mDirectionLoad.setVisible(false);
        }
        if (mDirectionUG != null) {
            mDirectionUG.setVisible(false);
        }
        if (mDirectionTorque != null){
            mDirectionTorque.setVisible(false);
        }
        if (mDimensionLineB != null) {
            mDimensionLineB.setVisible(false);
        }
        if (mDimensionLineD != null) {
            mDimensionLineD.setVisible(false);
        }
        if (mDimensionLineDSP != null) {
            mDimensionLineDSP.setVisible(false);
        }
        if (mDimensionLineRD != null) {
            mDimensionLineRD.setVisible(false);
        }
        if (mDimensionLineRDSP != null) {
            mDimensionLineRDSP.setVisible(false);
        }
        if (mDimensionLineRB != null) {
            mDimensionLineRB.setVisible(false);
        }
        if (mDimensionLineB1 != null) {
            mDimensionLineB1.setVisible(false);
        }
        if (mDimensionLineB2 != null) {
            mDimensionLineB2.setVisible(false);
        }
        if (mDimensionLineHS != null) {
            mDimensionLineHS.setVisible(false);
        }
        if (mDimensionLineLfRsX != null) {
            mDimensionLineLfRsX.setVisible(false);
        }
        if (mDimensionLineLfRsY != null) {
            mDimensionLineLfRsY.setVisible(false);
        }
        if (mDimLinesAlpha != null) {
            mDimLinesAlpha.setAllInvisible();
        }
        if (mDimensionLineFB != null) {
            mDimensionLineFB.setVisible(false);
        }
        if (mDimensionLineFBSP != null) {
            mDimensionLineFBSP.setVisible(false);
        }
        if (mDimensionLineDo != null) {
            mDimensionLineDo.setVisible(false);
        }
        if (mDimensionLineLVRd != null) {
            mDimensionLineLVRd.setVisible(false);
        }
        if (mDimensionLineL1 != null) {
            mDimensionLineL1.setVisible(false);
        }
        if (mDimensionLineMdInnen != null) {
            mDimensionLineMdInnen.setVisible(false);
        }
        if (mDimensionLineMdAussen != null) {
            mDimensionLineMdAussen.setVisible(false);
        }
        if (mFoundationFloor != null) {
            if (mPosition.getApproachLevel() == ADefines.APPROACH_LEVEL3 && mPosition.getDecke().equals("DECKE_FLACH")) {
                mFoundationFloor.setVisible(false);
            } else {
                if (!mPosition.getDecke().equals("DECKE_BODEN")){
                    mFoundationFloor.clearRS();
                }
            }
        }
    }
    /**
     * Removes the "ml" measure lines on plan 1 and lets AMeasure draw the ground-plan measures
     * again.
     */
    public void updateMeasureAncoPLUS() {
        deleteElement("ml", 1);
        AMeasure.drawMeasureAncoPLUSOfGroundPlan();
    }
    /**
     * Re-splits the side-plan AncoPLUS, then replaces its shapes and the plan 2 measure lines: the
     * shearhead measures are redrawn and ACalculation draws the side plan again, two-sided only
     * for LAGE_MAUER_ZWEISEITIG. The shape is fetched before "static_s" is deleted, so that object
     * is still passed to the drawing call.
     */
    public void updateSplitting(boolean pIsSplitted) {
        AShapeAncoPLUSSidePlan ap = getAncoPLUSOfSidePlan("static_s");
        if (ap == null) {
            return;
        }
        ap.unsplit();
        ap.createSplittedAncoPLUS();

        deleteElement("static_s");
        deleteElement("static_s_splitted");
        deleteElement("ml", 2);

        AShapeStahlpilz shearhead = getShapeStahlpilz();
        AMeasure.drawMeasureStahlpilzOfSidePlan(shearhead);

        ACalculation.drawAncoPLUS_SidePlan(ap, mPosition.getLage().equals("LAGE_MAUER_ZWEISEITIG"));
        updateElement("static_g");
    }
    /**
     * Applies the chosen type, diameter and location to both production shapes and redraws their
     * measures; it returns early unless both "prod_s" and "prod_g" exist. A null type or a
     * diameter of 0 or less keeps the previous value, while the location is always applied.
     */
    public void updateProductionDrawing(APosition pPosition, int pMeDiameter, String pMeType, int pMeLocation) {
        AShapeAncoPLUSSidePlan apSide = (AShapeAncoPLUSSidePlan)getElement("prod_s");
        AShapeAncoPLUSGroundPlan apGround = (AShapeAncoPLUSGroundPlan)getElement("prod_g");
        if (apSide == null || apGround == null) {
            return;
        }
        if (pPosition == null) {
            return;
        }
        mPosition = pPosition;

        if (pMeType != null) {
            apSide.setMeType(pMeType);
            apGround.setMeType(pMeType);
        }
        if (pMeDiameter > 0) {
            apSide.setDMe(pMeDiameter);
            apGround.setDMe(pMeDiameter);
        }
        apSide.setLocationMe(pMeLocation);
        apGround.setLocationMe(pMeLocation);

        // Only the measure lines on the side shape's plan are removed before both plans are
        // redrawn.
        deleteElement("ml", apSide.getPlan());

        // AMeasure draws from its own stored position, so it is updated before the two drawing
        // calls.
        AMeasure.setPosition(mPosition);

        AMeasure.drawMeasureAncoPLUSOfSidePlan(apSide);
        AMeasure.drawMeasureSingleAncoPLUSOfGroundPlan(apGround);
    }

    /**
     * Shows or hides every "ml" measure line and sets the measure flag of each AncoPLUS shape to
     * match AMeasure.isMeasuringOn, then rebuilds the ground-plan messages.
     */
    public void refreshMeasuring() {
        mMeasured = AMeasure.isMeasuringOn();
        AShapeAncoPLUS ap = null;

        Iterator iter = iterator();
        I_GraphicElement ge = null;
        while(iter.hasNext()) {
            ge = (I_GraphicElement)iter.next();
            if (ge.getKey().equals("ml")) {
                ge.setVisible(mMeasured);
            }
            if (ge instanceof AShapeAncoPLUS) {
                ap = (AShapeAncoPLUS)ge;
                ap.setMeasure(mMeasured);
            }
        }
        addMessageGroundPlan();
    }
    /**
     * Applies the direction to every AncoPLUS shape; the measure lines are redrawn only for the
     * last side-plan shape found. Synchronized on this list, the same lock getAncoPLUSOfSidePlan
     * takes.
     */
    synchronized public void setAncoPLUSMountingDirection(boolean pIsMountedFromBottom) {
        AShapeAncoPLUS ap = null;
        AShapeAncoPLUSSidePlan apSidePlan = null;
        Iterator iter = iterator();
        I_GraphicElement ge = null;
        while(iter.hasNext()) {
            ge = (I_GraphicElement)iter.next();
            if (ge instanceof AShapeAncoPLUS) {
                ap = (AShapeAncoPLUS)ge;
                ap.setMountingDirection(pIsMountedFromBottom);
                if (ge instanceof AShapeAncoPLUSSidePlan) {
                    apSidePlan = (AShapeAncoPLUSSidePlan)ge;
                }
            }
        }
        if (apSidePlan != null) {
            deleteElement("ml", apSidePlan.getPlan());

            AMeasure.drawMeasureAncoPLUSOfSidePlan(apSidePlan);
        }
    }
    /**
     * The first side-plan AncoPLUS in list order decides; pDefaultMountedFromBottom is returned
     * when there is none.
     */
    public boolean isMountedFromBottom(boolean pDefaultMountedFromBottom) {

        int listSize = size();
        I_GraphicElement ge = null;
        for (int ii=0; ii < listSize; ii++) {
            ge = get(ii);
            if (ge instanceof AShapeAncoPLUSSidePlan) {
                AShapeAncoPLUSSidePlan ap = (AShapeAncoPLUSSidePlan)ge;
                return ap.isMountedFromBottom();
            }
        }
        return pDefaultMountedFromBottom;
    }
    /**
     * Gathers ground-plan AncoPLUS shapes that lie in an opening and asks whether to remove them.
     * Only on the automatic choice, return value 1, are they deleted from the shape, the list and
     * the distance manager, and true returned; otherwise, or when none lie in an opening, the
     * result is false.
     */
    public boolean removeIfInOpening() {

        ArrayList<AShapeAncoPLUSGroundPlan> removableAncoplus = null;
        Iterator iter = iterator();
        while (iter.hasNext()) {
            I_GraphicElement ge = (I_GraphicElement)iter.next();
            if (ge instanceof AShapeAncoPLUSGroundPlan) {
                AShapeAncoPLUSGroundPlan ap = (AShapeAncoPLUSGroundPlan)ge;
                if (ap.isInOpening(true)) {
                    if (removableAncoplus == null) {
                        removableAncoplus = new ArrayList<AShapeAncoPLUSGroundPlan>();
                    }
                    // Shapes are collected first and removed after the loop, so the list is not
                    // changed while the iterator runs.
                    removableAncoplus.add(ap);
                }
            }
        }
        if (removableAncoplus != null) {
            String message;
            String removeAutomatically;
            String removeManually;

            AProperties properties = (AProperties)ALibGlobals.getProperties();
            // The question and both button texts are chosen by the product flag in the global
            // properties.
            if (properties.isAncoSAN()) {
                message = "QUESTION_REMOVE_ANCOSAN_AUTOMATICALLY";
                removeAutomatically = "CONFIRM_REMOVE_ANCOSAN_AUTOMATICALLY";
                removeManually = "CONFIRM_REMOVE_ANCOSAN_MANUALLY";
            } else {
                message = "QUESTION_REMOVE_ANCOPLUS_AUTOMATICALLY";
                removeAutomatically = "CONFIRM_REMOVE_ANCOPLUS_AUTOMATICALLY";
                removeManually = "CONFIRM_REMOVE_ANCOPLUS_MANUALLY";
            }
            mOptionPane = null;

            // The automatic option returns 1 and the manual one 0, which the check below compares
            // against.
            mOptionPane = new AOptionPane(new JFrame(), null, "QUESTION_TITLE", message, 3, 1);
            Icon deleteIcon = new ImageIcon(AConstants.RESOURCE_CLASS.getResource("icons/delete.gif")); // NOI18N
            mOptionPane.addOption(deleteIcon, removeAutomatically, 1);
            mOptionPane.addOption(removeManually, 0);
            if (mOptionPane.showDialog() == 1) {
                AAncoplusDistanceManager dm = mPosition.getDistanceManager();
                for (AShapeAncoPLUSGroundPlan ap : removableAncoplus) {
                    ap.delete();
                    remove(ap);
                    if (dm != null) {
                        dm.removeShape(ap);
                    }
                }
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    public boolean isMeasured() {
        return mMeasured;
    }
    /**
     * Delegates with the stored position, so the plan does not change at all while mPosition is
     * null.
     */
    @Override
    public void setCurrentPlan(int pPlan) {
        setCurrentPlan(mPosition, pPlan);
    }

    /**
     * Sets the plan of the drawList and the offset (plan 2,3,4 and 6).
     */
    public void setCurrentPlan(APosition pPosition, int pPlan) {
        // A null position leaves plan, offset and toolbar untouched.
        if (pPosition == null) {
            return;
        }
        AShapeAncoPLUS ap = null;
        AToolBarCommandStaticAncoPLUS commandStaticAncoPLUS = null;
        AToolBarCommandConstructiveAncoPLUS commandConstructiveAncoPLUS = null;
        AToolBarCommandOpenings commandOpenings = null;
        AToolBarCommandShearheadSpecial commandShearheadFix = null;
        mPosition = pPosition;
        // The offset is reset first so plans that set none, such as 1 or 5, draw without a
        // leftover shift.
        setOffset(0, 0);
        if (mPosition.isAncoplusSchub()) {
            int offsetX = 0;
            int offsetY = 0;
            // For an offset wall the view shifts left by the first subposition's half width plus
            // its span plus the second's half width: with Deff 300, span 2000 and Deff 240 that is
            // -(150 + 2000 + 120) = -2270. This Schub path returns without touching the toolbar
            // commands.
            if (mPosition.isLageMauerVersetzt()) {
                AMainFrameGUI frame = (AMainFrameGUI)ALibGlobals.getFrameObject();
                APosition positionA = frame.getSubposition(0);
                APosition positionB = frame.getSubposition(1);

                if (positionA != null && positionB != null) {
                    offsetX = -(positionA.getDeff()/2 + positionA.getMaxSpannweite() + positionB.getDeff()/2);
                }
            } else {
                if (pPlan == 2 && !mPosition.getDecke().equals("DECKE_FLACH")) {
                    offsetY = mPosition.getDO();
                }
            }

            setOffset(offsetX, offsetY);
            super.setCurrentPlan(pPlan);

            return;
        } else {
            // Plan 2 centres the static side shape: x offset -(min(Deff, Beff)/2 + length/2), so
            // Deff 300, Beff 400 and length 1000 give -650; slabs other than flat also shift y by
            // DO/2. Without the shape only the half support width is used.
            if (pPlan == 2) {
                ap = getAncoPLUSOfSidePlan("static_s");
                if (ap != null) {

                    if (mPosition.getDecke().equals("DECKE_FLACH")) {
                        setOffset(-(int)(Math.min(mPosition.getDeff(), mPosition.getBeff())/2 + ap.getLength()/2.0), 0);
                    }
                    else {
                        setOffset(-(int)(Math.min(mPosition.getDeff(), mPosition.getBeff())/2 + ap.getLength()/2.0), mPosition.getDO()/2);
                    }

                } else {
                    // ap not yet created
                    setOffset(-(Math.min(mPosition.getDeff(), mPosition.getBeff())/2), 0);
                }
            } else if (pPlan == 3) {
                // Plans 3, 4 and 6 centre their constructive side shapes by half their length and
                // keep the zero offset when the shape is missing.
                ap = getAncoPLUSOfSidePlan("constA_s");
                if (ap != null) {
                    setOffset(-(int)(ap.getLength()/2.0), 0);
                }
            } else if (pPlan == 4) {
                ap = getAncoPLUSOfSidePlan("constB_s");
                if (ap != null) {
                    setOffset(-(int)(ap.getLength()/2.0), 0);
                }
            } else if (pPlan == 6) {
                ap = getAncoPLUSOfSidePlan("constC_s");
                if (ap != null) {
                    setOffset(-(int)(ap.getLength()/2.0), 0);
                }
            }
        }
        commandStaticAncoPLUS = AToolBarCommandStaticAncoPLUS.getInstance();
        commandConstructiveAncoPLUS = AToolBarCommandConstructiveAncoPLUS.getInstance();
        commandOpenings = AToolBarCommandOpenings.getInstance();
        commandShearheadFix = AToolBarCommandShearheadSpecial.getInstance();
        // The openings, static, constructive and shearhead commands are enabled only on plan 1;
        // other plans also deselect the openings command.
        if (pPlan == 1) {
            commandOpenings.setEnabled(true);
            commandStaticAncoPLUS.setEnabled(true);
            commandConstructiveAncoPLUS.setEnabled(true);
            commandShearheadFix.setEnabled(true);
        } else {
            commandOpenings.setSelected(false);
            commandOpenings.setEnabled(false);
            commandStaticAncoPLUS.setEnabled(false);
            commandConstructiveAncoPLUS.setEnabled(false);
            commandShearheadFix.setEnabled(false);
        }
        super.setCurrentPlan(pPlan);
    }

    /**
     * Unions the areas of all round and rectangular openings in list order; with no openings the
     * result is an empty Area.
     */
    public Area buildTotalOpeningArea() {
        ATrace.trace(4, "======> ADrawList.buildTotalOpeningArea()");
        Area totalOpeningArea = new Area();

        for (int ii=0; ii < size(); ii++) {
            I_GraphicElement ge = get(ii);
            Area openingArea = null;
            if (ge instanceof AShapeAusspRund) {
                openingArea = ((AShapeAusspRund)ge).getArea();
            } else if (ge instanceof AShapeAusspRechteck) {
                openingArea = ((AShapeAusspRechteck)ge).getArea();
            }
            if (openingArea != null) {
                totalOpeningArea.add(openingArea);
            }
        }
        return totalOpeningArea;
    }

    /**
     * Returns null rather than an empty list when there are no openings; restoreOpenings iterates
     * its argument directly, so that null must not be passed on.
     */
    public ArrayList<I_GraphicElement> saveOpenings() {
        ArrayList<I_GraphicElement> openingList = null;
        Iterator iter = this.iterator();
        while(iter.hasNext()) {
            I_GraphicElement ge = (I_GraphicElement)iter.next();
            if ((ge instanceof AShapeAusspRund) || (ge instanceof AShapeAusspRechteck)) {
                if (openingList == null) {
                    openingList = new ArrayList<I_GraphicElement>();
                }
                openingList.add(ge);
            }
        }
        return openingList;
    }
    /**
     * Re-adds the saved openings and runs updateAllElements so they are bound to pPosition and the
     * UI is recalculated.
     */
    public void restoreOpenings(ArrayList<I_GraphicElement> pList, APosition pPosition) {
        for (I_GraphicElement ge : pList) {
            addElement(ge);
        }
        updateAllElements(pPosition);
    }

    /**
     * Returns the first element whose key matches and that is a side-plan AncoPLUS, or null.
     */
    synchronized public AShapeAncoPLUSSidePlan getAncoPLUSOfSidePlan(String pKey) {
        Iterator iter = iterator();
        while(iter.hasNext()) {
            I_GraphicElement ge = (I_GraphicElement)iter.next();
            if (ge.getKey().equals(pKey) && ge instanceof AShapeAncoPLUSSidePlan) {
                return (AShapeAncoPLUSSidePlan)ge;
            }
        }
        return null;
    }
    /**
     * Counts only visible elements on the given plan.
     */
    public int getElementCount(int pPlan) {
        int numberOfElements = 0;
        Iterator iter = iterator();
        I_GraphicElement ge = null;
        while(iter.hasNext()) {
            ge = (I_GraphicElement)iter.next();
            if (ge.isVisible() && (ge.getPlan() == pPlan)) {
                numberOfElements++;
            }
        }
        return numberOfElements;
    }
    /**
     * Returns the first element keyed "pilz" or "pilzF", cast to AShapeStahlpilz, or null.
     */
    public AShapeStahlpilz getShapeStahlpilz() {
        Iterator iter = iterator();
        I_GraphicElement ge = null;
        while(iter.hasNext()) {
            ge = (I_GraphicElement)iter.next();
            if (ge.getKey().equals("pilz") || ge.getKey().equals("pilzF")) {
                return (AShapeStahlpilz)ge;
            }
        }
        return null;
    }
    public void removeElementsWithFilter(String pFilter) {
        // Walks backwards so that removing index ii only shifts elements already visited: removing
        // index 5 moves 6 and above down, which this loop has already checked.
        for (int ii=size() - 1; ii >= 0; ii--) {
            ADefaultGraphicElement ge = (ADefaultGraphicElement)get(ii);
            String filter = ge.getFilter();
            if (filter != null) {
                if (filter.equals(pFilter)) {
                    remove(ii);
                    ge = null;
                }
            }
        }
    }
    /**
     * Both removals run before ACalculation.updateUI, so the UI shape redraws without the removed
     * elements.
     */
    public void removeStaticElements() {
        ATrace.trace(4, "======> ADrawList.removeStaticElements()");
        removeStaticAncoPLUS();
        removeStaticShearhead();
        ACalculation.updateUI();
        mUI.update();
    }
    public void removeStaticAncoPLUS() {
        deleteElement("static_g");
        deleteElement("static_s");
        deleteElement("static_f");
        deleteElement("static_s_splitted");
        deleteElement("prod_g");
        deleteElement("prod_s");
        deleteElement("schubbuegel_g");
        deleteElement("schubbuegel_s");
        deleteElement("schubbuegel_f");
        deleteElement("support_f");
    }
    /**
     * Clears the shearhead type on the global project node, not on mPosition.
     */
    public void removeStaticShearhead() {
        deleteElement("pilz");
        deleteElement("pilzS");
        deleteElement("pilzProd_s");
        deleteElement("pilzProd_g");
        APosition position = (APosition)ALibGlobals.getProjectNode();
        position.setStahlpilzTyp(null);
    }
    /**
     * Makes the "support_s" elements non-printable; nothing here turns printing back on.
     */
    public void preparePrintForEtikette() {
        Iterator iter = iterator();
        I_GraphicElement ge = null;
        while(iter.hasNext()) {
            ge = (I_GraphicElement)iter.next();
            if (ge.getKey().equals("support_s")) {
                ge.setPrintable(false);
            }
        }
    }
    /**
     * Affects only resizeable "ml" measure lines.
     */
    public void preparePrintingOfDimensionLines(boolean isPrinting) {
        Iterator iter = iterator();
        I_GraphicElement ge = null;
        while(iter.hasNext()) {
            ge = (I_GraphicElement)iter.next();
            if (ge.getKey().equals("ml") && ge.isResizeable()){
                ge.setPrintable(isPrinting);
            }
        }
    }
    /**
     * Reuses the cached or listed "msg" element; a newly created one goes on PLAN_A.
     */
    public void setInfoMessage(String pInfo) {
        if (mMessage == null) {
            mMessage = (AShapeMessage)getElement("msg");
            if (mMessage == null) {
                mMessage = new AShapeMessage("msg");
                mMessage.setPlan(PLAN_A);
                addElement(mMessage);
            }
        }
        mMessage.setMessageKey(pInfo);
    }
    /**
     * The vertical text position is applied after the key, to the same message.
     */
    public void setInfoMessage(String pInfo, int yPosition) {
        setInfoMessage(pInfo);
        mMessage.setVerticalTextPosition(yPosition);
    }

    /**
     * Toggles graphic export on the support and edge outline shapes when they exist.
     */
    public void setSupportExportEnabled(boolean pEnabled) {
        AShapeStuetzeGroundPlan stuetze = (AShapeStuetzeGroundPlan)getElement("support_g");
        if (stuetze != null) {
            stuetze.setGraphicExport(pEnabled);
        }
        AShapeStuetzeGroundPlan ecke = (AShapeStuetzeGroundPlan)getElement("edge");
        if (ecke != null) {
            ecke.setGraphicExport(pEnabled);
        }
    }

    /**
     * Finds or creates the "msg" element before clearing, so the call also works before
     * initSupport has run.
     */
    public void clearInfoMessage() {
        if (mMessage == null) {
            mMessage = (AShapeMessage)getElement("msg");
            if (mMessage == null) {
                mMessage = new AShapeMessage("msg");
                addElement(mMessage);
            }
        }
        mMessage.clearMessage();
    }

}
