package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultArea;
import com.dradaren.ancoGraphics.utils.ATools;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Rechteckiger Bereich um ein Auflager, dessen Lage relativ zur Stütze durch eine der öffentlichen Konstanten
 * bestimmt ist.
 * <p> Liegt der Mauszeiger innerhalb eines solchen Rechtecks, bestimmt dieses den Winkel und den Ankerpunkt
 * der GroundPlan.
 * </p>
 * <p> Die Größe des Rechtecks wird in {@link #setArea(int, int, double)} aus den Abmessungen der Position und
 * der Bildschirmgröße berechnet. </p>
 */
public class ARectangleArea extends Rectangle2D.Double implements ADefaultArea {

    //Konstanten für die den Standort des Rechtecks
    /**
     * Norden
     */
    public static final int NORTH = 270;

    /**
     * Nordwesten
     */
    public static final int NORTHWEST = -1;

    /**
     * Nordosten
     */
    public static final int NORTHEAST = -2;

    /**
     * Westen
     */
    public static final int WEST = 180;

    /**
     * Osten
     */
    public static final int EAST = 0;

    /**
     * Süden
     */
    public static final int SOUTH = 90;

    /**
     * Südwesten
     */
    public static final int SOUTHWEST = -3;

    /**
     * Südosten
     */
    public static final int SOUTHEAST = -4;

    /**
     * Mitte
     */
    public static final int CENTER = -5;

    /**
     * Rechts
     */
    public static final int RIGHT = -6;

    /**
     * Links
     */
    public static final int LEFT = -8;

    /**
     * Oben
     */
    public static final int TOP = -9;

    /**
     * Unten
     */
    public static final int DOWN = -10;

    /**
     * Bildschirm
     */
    public static final int SCREEN = -11;

    /**
     * Referenzwinkel in Radian.
     */
    private double mAngle;

    /**
     * Die Koordinate x des Ankerpunktes innerhalb des Rechtecks.
     * Sie ergibt sich aus den Abmessungen der Position und der Lage des Rechtecks an der Stütze.
     */
    private double mAncoPLUSAnchorX;

    /**
     * Die Koordinate y des Ankerpunktes innerhalb des Rechtecks.
     * Der Beschreibung in der Koordinate x gilt hier ebenfalls.
     */
    private double mAncoPLUSAnchorY;

    /**
     * Koordinate X des Ursprungs.
     */
    private double mX0;

    /**
     * Koordinate Y des Ursprungs.
     */
    private double mY0;

    /**
     * Skalierungsfaktor.
     */
    private double mScale;

    /**
     * Der Standort des Rechtecks bezogen auf die Stützenmitte.
     *
     * @see #getLocation()
     */
    private int mLocation;

    /**
     * Entspricht der Identifikation (ID) des Auflagers
     */
    private String mSupport;

    /**
     * Die Position, deren Abmessungen (B, D) die Lage und Größe des Rechtecks bestimmen.
     */
    private APosition mPosition;

    /**
     * Der durch dieses Rechteck bestimmte Ankerpunkt der GroundPlan.
     */
    private Point2D.Double mAnchorPt;

    /**
     * Drehwinkel des Auflagers in Radian.
     */
    private double mRotationAngle;

    /**
     * Bei gedrehtem Auflager muss ein neuer "Mauskoordinatensystem" definiert werden.
     */
    private AffineTransform mMouseTransform;

    /**
     * Konstruktor
     *
     * @param pPosition Objekt des Typs APosition, enthält die Abmessungen der Position
     * @param pSupport ein String, identifiziert das Auflager.
     * @param pLocation bestimmt mittels der öffentlichen Konstanten den relativen Standort in Bezug zur Stütze.
     * @see #setArea(int, int, double)
     */
    public ARectangleArea(APosition pPosition, String pSupport, int pLocation) {

        // The anchor point object is reused and returned on each call, so callers share one
        // instance unless they copy it.
        mAnchorPt = new Point2D.Double();
        mMouseTransform = null;
        mLocation = pLocation;
        mPosition = pPosition;
        mSupport = pSupport;
    }

    /**
     * Bestimmt und gibt den Referenzwinkel in Radian zurück, aufgrund der Mausposition und des Standorts
     * des Rechtecks. Der Drehwinkel des Auflagers wird addiert.
     *
     * @param pMouseX ein double Wert, entspricht dem Mauskoordinate x.
     * @param pMouseY ein double Wert, entspricht dem Mauskoordinate y.
     * @param pScaleFactor ein double Wert, entspricht dem Skalierungsfaktor in die Zeichnung.
     * @return double
     */
    public double getAngle(double pMouseX, double pMouseY, double pScaleFactor) {

        //Bestimmung der Mauskoordinaten vor einer Drehung des Auflagers.
        Point2D.Double ptSrc = new Point2D.Double(pMouseX, pMouseY);
        Point2D.Double ptDest = new Point2D.Double();
        // mMouseTransform is only built in contains(); getAngle throws a NullPointerException if
        // contains() has not been called on this instance since construction.
        mMouseTransform.transform(ptSrc, ptDest);
        // The cast to int truncates the drawing coordinates toward zero, so the angle is taken
        // from whole units, not from the exact mouse position.
        pMouseX = (int)((ptDest.getX() - mX0) / pScaleFactor);
        pMouseY = (int)((ptDest.getY() - mY0) / pScaleFactor);

        switch (mLocation) {

            case EAST:
            case SOUTH:
            case WEST:
            case NORTH:

                //Fester Winkel entsprechend des Standorts
                mAngle = Math.toRadians(mLocation);
                break;

            case LEFT:

                //B kleiner D -> Winkel aus der Mausposition, sonst fest nach Westen
                if (mPosition.getB() < mPosition.getD()) {

                    mAngle = Math.atan2((pMouseY - mAncoPLUSAnchorY), (pMouseX - mAncoPLUSAnchorX));
                } else {

                    mAngle = Math.toRadians(WEST);
                }

                break;

            case RIGHT:

                //B kleiner D -> Winkel aus der Mausposition, sonst fest nach Osten
                if (mPosition.getB() < mPosition.getD()) {

                    mAngle = Math.atan2((pMouseY - mAncoPLUSAnchorY), (pMouseX - mAncoPLUSAnchorX));
                } else {

                    mAngle = Math.toRadians(EAST);
                }

                break;

            case TOP:

                //B größer D -> Winkel aus der Mausposition, sonst fest nach Norden
                if (mPosition.getB() > mPosition.getD()) {

                    mAngle = Math.atan2((pMouseY - mAncoPLUSAnchorY), (pMouseX - mAncoPLUSAnchorX));
                } else {

                    mAngle = Math.toRadians(NORTH);
                }

                break;

            case DOWN:

                //B größer D -> Winkel aus der Mausposition, sonst fest nach Süden
                if (mPosition.getB() > mPosition.getD()) {

                    mAngle = Math.atan2((pMouseY - mAncoPLUSAnchorY), (pMouseX - mAncoPLUSAnchorX));
                } else {

                    mAngle = Math.toRadians(SOUTH);
                }

                break;

            case CENTER:

                //Winkel der Mausposition bezogen auf den Ankerpunkt
                mAngle = Math.atan2((pMouseY - mAncoPLUSAnchorY), (pMouseX - mAncoPLUSAnchorX));

                //Der Winkel wird anhand der Diagonalen der Position auf eine der vier Hauptrichtungen gerundet.
                if (mAngle > Math.atan2(mPosition.getB(), -mPosition.getD())) {
                    mAngle = Math.toRadians(WEST);
                } else if(mAngle > Math.atan2(mPosition.getB(), mPosition.getD())) {
                    mAngle = Math.toRadians(SOUTH);
                } else if(mAngle < Math.atan2(-mPosition.getB(), -mPosition.getD())) {
                    mAngle = Math.toRadians(WEST);
                } else if(mAngle < Math.atan2(-mPosition.getB(), mPosition.getD())) {
                    mAngle = Math.toRadians(NORTH);
                } else {
                    mAngle = Math.toRadians(EAST);
                }

                break;

            case SOUTHWEST:
            case SOUTHEAST:
            case NORTHWEST:
            case NORTHEAST:

                //Winkel der Mausposition bezogen auf den Ankerpunkt
                mAngle = Math.atan2((pMouseY - mAncoPLUSAnchorY), (pMouseX - mAncoPLUSAnchorX));

                break;

            case SCREEN:
                //Der Fall, wo die gesamte Fläche belegt wird

                mAngle = Math.atan2((pMouseY - mAncoPLUSAnchorY), (pMouseX - mAncoPLUSAnchorX));

                break;
        }

        // The rotation angle is added after the angle is taken, because the mouse point was turned
        // back into the unrotated system first; without it the angle would be wrong for a rotated
        // support.
        return mAngle + mRotationAngle;
    }

    /**
     * Bestimmt die Koordinaten des Ankerpunktes der GroundPlan.
     * Für das mittlere Rechteck wird anhand des Winkels das passende Rechteck aus der Liste verwendet.
     *
     * @param pAncoPLUS ein Objekt des Typs AShapeAncoPLUSGroundPlan
     * @param pAngle ein double Wert, entspricht dem Referenzwinkel.
     * @param pScale ein double Wert, entspricht dem Skalierungsfaktor in die Zeichnung.
     * @param pAreaList ein Objekt des Typs AAreaList, das die entsprechende Liste aller Rechtecke am Auflager enthält.
     * @return Point2D.Double
     * @see #getAngle(double, double, double)
     */
    public Point2D.Double getAncoPLUSAnchor(AShapeAncoPLUSGroundPlan pAncoPLUS, double pAngle, double pScale,
                                            AAreaList pAreaList) {

        double rmx = pAncoPLUS.getOutboundAnchorPt().getX();
        double rmy = pAncoPLUS.getOutboundAnchorPt().getY();

        //Bestimmung der Koordinaten vor einer Drehung des Auflagers.
        Point2D.Double ptSrc = new Point2D.Double(rmx, rmy);
        Point2D.Double ptDest = new Point2D.Double();
        // The outbound anchor is turned back by the support rotation so that it can be compared
        // with the unrotated rectangle coordinates.
        mMouseTransform.transform(ptSrc, ptDest);
        rmx = ptDest.getX();
        rmy = ptDest.getY();

        //Beim mittleren Rechteck wird das zum Winkel passende Rechteck gesucht.
        if (mLocation == CENTER) {

            ARectangleArea auslagerArea = null;

            // The exact comparisons with 0, 90, 180 and 270 only match when pAngle is one of the
            // fixed angles set in getAngle; any other value falls to the corner areas or, above
            // 180 degrees, to none.
            double degree = Math.toDegrees(pAngle);

            // Math.toDegrees of an atan2 result lies between -180 and 180, so the 270 case is
            // reached only when a caller passes a fixed north angle plus rotation.
            if (degree < -90) {

                auslagerArea = pAreaList.getArea(NORTHWEST);
            } else if (degree < 0) {

                auslagerArea = pAreaList.getArea(NORTHEAST);
            } else if (degree == 0) {

                // For an oval support the side area is used only when the matching dimension is
                // larger; otherwise auslagerArea stays null and this center area computes the
                // anchor itself.
                if (mSupport.equals("FORM_OVAL")) {

                    if (mPosition.getB() > mPosition.getD()) {

                        auslagerArea = pAreaList.getArea(RIGHT);
                    }
                } else {

                    auslagerArea = pAreaList.getArea(EAST);
                }
            } else if (degree < 90) {

                auslagerArea = pAreaList.getArea(SOUTHEAST);
            } else if (degree == 90) {

                if (mSupport.equals("FORM_OVAL")) {

                    if (mPosition.getD() > mPosition.getB()) {

                        auslagerArea = pAreaList.getArea(DOWN);
                    }
                } else {

                    auslagerArea = pAreaList.getArea(SOUTH);
                }
            } else if (degree < 180) {

                auslagerArea = pAreaList.getArea(SOUTHWEST);
            } else if (degree == 180) {

                if (mSupport.equals("FORM_OVAL")) {

                    if (mPosition.getB() > mPosition.getD()) {

                        auslagerArea = pAreaList.getArea(LEFT);
                    }
                } else {

                    auslagerArea = pAreaList.getArea(WEST);
                }
            } else if (degree == 270) {

                if (mSupport.equals("FORM_OVAL")) {

                    if (mPosition.getD() > mPosition.getB()) {

                        auslagerArea = pAreaList.getArea(TOP);
                    }
                } else {

                    auslagerArea = pAreaList.getArea(NORTH);
                }
            }

            if (auslagerArea != null) {

                return auslagerArea.getAncoPLUSAnchor(rmx, rmy, pAngle, pScale);
            }

            // Without a matching area the center area is used, and the private method returns
            // null as its anchor.
            return getAncoPLUSAnchor(rmx, rmy, pAngle, pScale);
        }

        return getAncoPLUSAnchor(rmx, rmy, pAngle, pScale);
    }

    /**
     * Bestimmt die Koordinaten des Ankerpunktes bezogen auf den Mittelpunkt der Stütze
     * und setzt den Winkel des Auslegers entsprechend des Standorts.
     *
     * @param pX ein double Wert, entspricht X Mauskoordinate.
     * @param pY ein double Wert, entspricht y Mauskoordinate.
     * @param pOutboundAngle ein double Wert, entspricht dem Winkel des Auslegers in Radian.
     * @param pScale ein double Wert, entspricht dem Skalierungsfaktor in die Zeichnung.
     * @return Point2D.Double
     * @see #getAncoPLUSAnchor(AShapeAncoPLUSGroundPlan, double, double, AAreaList)
     */
    private Point2D.Double getAncoPLUSAnchor(double pX, double pY, double pOutboundAngle, double pScale) {

        double degree = Math.toDegrees(pOutboundAngle);
        // auslagerDegree is compared with degree at the end to detect whether the outbound angle
        // was snapped to the location.
        double auslagerDegree = degree;
        Point2D.Double anchor = mAnchorPt;

        switch (mLocation) {

            case NORTH:

                mAnchorPt.x = ATools.getGlueLineMM((pX - mX0) / pScale);
                mAnchorPt.y = mAncoPLUSAnchorY;

                //Der Winkel wird ebenfalls entsprechend korrigiert
                if (auslagerDegree < 0) {

                    if (auslagerDegree <= -180)
                        auslagerDegree = 270;
                } else {

                    // This condition holds for every non-negative angle, so on the north side any
                    // angle of 0 degrees or more becomes 270.
                    if (auslagerDegree <= 180 || auslagerDegree >= 0)
                        auslagerDegree = 270;
                }

                break;

            case SOUTH:

                mAnchorPt.x = ATools.getGlueLineMM((pX - mX0) / pScale);
                mAnchorPt.y = mAncoPLUSAnchorY;

                //Der Winkel wird ebenfalls entsprechend korrigiert
                if (auslagerDegree >= 180)
                    auslagerDegree = 90;

                break;

            case EAST:

                mAnchorPt.x = mAncoPLUSAnchorX;
                mAnchorPt.y = ATools.getGlueLineMM((pY - mY0) / pScale);

                //Der Winkel wird ebenfalls entsprechend korrigiert
                if (auslagerDegree <= -90 || auslagerDegree >= 90)
                    auslagerDegree = 0;

                break;

            case SCREEN:

                //Ankerpunkt auf dem Kreis mit dem Durchmesser D in Richtung des Winkels
                mAnchorPt.x = mAncoPLUSAnchorX + (Math.cos(mAngle) * mPosition.getD()) / 2;
                mAnchorPt.y = mAncoPLUSAnchorY + (Math.sin(mAngle) * mPosition.getD()) / 2;

                break;

            case WEST:

                mAnchorPt.x = mAncoPLUSAnchorX;
                mAnchorPt.y = ATools.getGlueLineMM((pY - mY0) / pScale);

                //Der Winkel wird ebenfalls entsprechend korrigiert
                if (auslagerDegree < 0) {

                    if (auslagerDegree >= -90)
                        auslagerDegree = 180;
                } else {

                    if (auslagerDegree <= 90)
                        auslagerDegree = 180;
                }

                break;

            case CENTER:

                //Für die Mitte gibt es keinen Ankerpunkt
                anchor = null;

                break;

            case DOWN:

                if (mPosition.getB() < mPosition.getD()) {

                    mAnchorPt.x = ATools.getGlueLineMM((pX - mX0) / pScale);
                    mAnchorPt.y = mAncoPLUSAnchorY;

                    //Der Winkel wird ebenfalls entsprechend korrigiert
                    if (auslagerDegree >= 180)
                        auslagerDegree = 90;
                } else {

                    mAnchorPt.x = mAncoPLUSAnchorX + (Math.cos(mAngle) * mPosition.getD()) / 2;
                    mAnchorPt.y = mAncoPLUSAnchorY + (Math.sin(mAngle) * mPosition.getD()) / 2;
                }

                break;

            case TOP:

                if (mPosition.getB() < mPosition.getD()) {

                    mAnchorPt.x = ATools.getGlueLineMM((pX - mX0) / pScale);
                    mAnchorPt.y = mAncoPLUSAnchorY;

                    //Der Winkel wird ebenfalls entsprechend korrigiert
                    if (auslagerDegree >= 0 && auslagerDegree <= 180)
                        auslagerDegree = 270;
                } else {

                    mAnchorPt.x = mAncoPLUSAnchorX + (Math.cos(mAngle) * mPosition.getD()) / 2;
                    mAnchorPt.y = mAncoPLUSAnchorY + (Math.sin(mAngle) * mPosition.getD()) / 2;
                }

                break;

            case LEFT:

                if (mPosition.getB() < mPosition.getD()) {

                    // For B smaller than D the anchor lies on the circle with radius B / 2 in the
                    // direction of mAngle.
                    mAnchorPt.x = mAncoPLUSAnchorX + (Math.cos(mAngle) * mPosition.getB()) / 2;
                    mAnchorPt.y = mAncoPLUSAnchorY + (Math.sin(mAngle) * mPosition.getB()) / 2;
                } else {

                    //Der Ankerpunkt
                    mAnchorPt.x = mAncoPLUSAnchorX;
                    mAnchorPt.y = ATools.getGlueLineMM((pY - mY0) / pScale);

                    //Der Winkel wird ebenfalls entsprechend korrigiert
                    if ((auslagerDegree <= 0 && auslagerDegree >= -90) || (auslagerDegree >= 0 && auslagerDegree <= 90))
                        auslagerDegree = 180;
                }

                break;

            case RIGHT:

                if (mPosition.getB() < mPosition.getD()) {

                    mAnchorPt.x = mAncoPLUSAnchorX + (Math.cos(mAngle) * mPosition.getB()) / 2;
                    mAnchorPt.y = mAncoPLUSAnchorY + (Math.sin(mAngle) * mPosition.getB()) / 2;
                } else {

                    //Der Ankerpunkt
                    mAnchorPt.x = mAncoPLUSAnchorX;
                    mAnchorPt.y = ATools.getGlueLineMM((pY - mY0) / pScale);

                    //Der Winkel wird ebenfalls entsprechend korrigiert
                    if (auslagerDegree >= 90 || auslagerDegree <= -90)
                        auslagerDegree = 0;
                }

                break;

            case NORTHEAST:
            case SOUTHEAST:
            case NORTHWEST:
            case SOUTHWEST:

                //In den Ecken ist der Ankerpunkt fest.
                mAnchorPt.x = mAncoPLUSAnchorX;
                mAnchorPt.y = mAncoPLUSAnchorY;

                break;
        }

        //Wurde der Winkel korrigiert, wird dieser gesetzt, sonst der Winkel ohne die Drehung des Auflagers.
        if (auslagerDegree != degree) {

            AShapeAncoPLUSOutbound.setAngle(Math.toRadians(auslagerDegree));
        } else {

            AShapeAncoPLUSOutbound.setAngle(pOutboundAngle - mRotationAngle);
        }

        return anchor;
    }

    /**
     * Gibt den Ankerpunkt der GroundPlan -nach der Drehung- zurück.
     *
     * @param pAncoPLUS ein Objekt des Typs AShapeAncoPLUSGroundPlan
     * @param pScale ein double Wert, entspricht dem Skalierungsfaktor in die Zeichnung.
     * @return Point2D.Double
     */
    public Point2D.Double getTransformedAnchor(AShapeAncoPLUSGroundPlan pAncoPLUS, double pScale) {

        double vx = pAncoPLUS.getOutboundAnchorPt().getX();
        double vy = pAncoPLUS.getOutboundAnchorPt().getY();

        // Bei gedrehtem Auflager muss ein neues Mauskoordinatensystem definiert werden.
        Point2D.Double ptSrc = new Point2D.Double(vx, vy);
        Point2D.Double ptDest = new Point2D.Double();
        mMouseTransform.transform(ptSrc, ptDest);

        // The anchor is given in drawing units relative to the screen center and passed through
        // ATools.getGlueLineMM.
        mAnchorPt.x = ATools.getGlueLineMM((ptDest.getX() - mX0) / pScale);
        mAnchorPt.y = ATools.getGlueLineMM((ptDest.getY() - mY0) / pScale);

        // The outbound angle is stored without the support rotation, matching the rotated-back
        // anchor. Each call subtracts the rotation once more, so this method must be called only
        // once per change.
        vx = AShapeAncoPLUSOutbound.getAngle() - mRotationAngle;
        AShapeAncoPLUSOutbound.setAngle(vx);

        return mAnchorPt;
    }

    /**
     * Bestimmt die Position des Rechtecks (Koordinate und Größe) sowie den Ankerpunkt
     * entsprechend des Standorts.
     *
     * @param pWidth ein int Wert, entspricht die Breite des Screens.
     * @param pHeight ein int Wert, entspricht die Höhe des Screens.
     * @param pScale ein double Wert, entspricht dem Skalierungsfaktor in die Zeichnung.
     */
    public void setArea(int pWidth, int pHeight, double pScale) {

        //Die Bildschirmmitte ist der Ursprung.
        mX0 = pWidth / 2;
        // Integer division: with a width of 801 pixels, mX0 is 400, not 400.5.
        mY0 = pHeight / 2;
        mScale = pScale;
        Point lagerEseckLowerRightCorner = null;

        // For a LAGE_ESECK support the lower right corner of the wall element "support_g" gives
        // the area bounds when available; otherwise Deff / 2 is used in both directions.
        if (mSupport.equals("LAGE_ESECK")) {

            ADrawList mDrawList = mPosition.getDrawList();
            I_GraphicElement pElement = mDrawList.getElement("support_g");
            if (pElement instanceof I_ShapeStuetzeWandInnen) {
                I_ShapeStuetzeWandInnen pWand = (I_ShapeStuetzeWandInnen) pElement;
                lagerEseckLowerRightCorner = pWand.getLowerRightCorner();
            }
        }

        switch (mLocation) {

            case NORTH:

                mAncoPLUSAnchorX = 0;

                if (mSupport.equals("LAGE_WAND")) {

                    mAncoPLUSAnchorY = -mPosition.getD() / 2;
                    // For a wall support the north area runs from the left edge to the right side
                    // of the wall, so it also covers the space west of the wall.
                    setRect(0, 0, mX0 + (pScale * mPosition.getB()) / 2, mY0 - (pScale * mPosition.getD()) / 2);
                } else {

                    mAncoPLUSAnchorY = -mPosition.getB() / 2;
                    setRect(mX0 - (pScale * mPosition.getD()) / 2, 0, pScale * mPosition.getD(), mY0 - (pScale * mPosition.getB()) / 2);
                }

                break;

            case SOUTH:

                mAncoPLUSAnchorX = 0;

                if (mSupport.equals("LAGE_ESECK")) {

                    if (lagerEseckLowerRightCorner != null) {

                        mAncoPLUSAnchorY = lagerEseckLowerRightCorner.getY();
                        // The rectangle starts at the lower edge of the corner and runs to the
                        // bottom of the screen. Example: with mY0 = 300, scale 2 and corner y =
                        // 50, it covers y = 400 to 600.
                        setRect(0, mY0 + (pScale * lagerEseckLowerRightCorner.getY()), mX0 + (pScale * lagerEseckLowerRightCorner.getX()), mY0 - (pScale * lagerEseckLowerRightCorner.getY()));
                    } else {

                        mAncoPLUSAnchorY = mPosition.getDeff() / 2;
                        setRect(0, mY0 + (pScale * mPosition.getDeff()) / 2, mX0 + (pScale * mPosition.getDeff()) / 2, mY0 - (pScale * mPosition.getDeff()) / 2);
                    }
                } else if (mSupport.equals("LAGE_WAND")) {

                    mAncoPLUSAnchorY = mPosition.getD() / 2;
                    setRect(0, mY0 + (pScale * mPosition.getD()) / 2, mX0 + (pScale * mPosition.getB()) / 2, mY0 - (pScale * mPosition.getD()) / 2);
                } else {

                    mAncoPLUSAnchorY = mPosition.getB() / 2;
                    setRect(mX0 - (pScale * mPosition.getD()) / 2, mY0 + (pScale * mPosition.getB()) / 2, pScale * mPosition.getD(), mY0 - (pScale * mPosition.getB()) / 2);
                }

                break;

            case EAST:

                mAncoPLUSAnchorY = 0;

                if (mSupport.equals("LAGE_ESECK")) {

                    if (lagerEseckLowerRightCorner != null) {

                        mAncoPLUSAnchorX = lagerEseckLowerRightCorner.getX();
                        setRect(mX0 + (pScale * lagerEseckLowerRightCorner.getX()), 0, mX0 - (pScale * lagerEseckLowerRightCorner.getX()), mY0 + (pScale * lagerEseckLowerRightCorner.getY()));
                    } else {

                        mAncoPLUSAnchorX = mPosition.getDeff() / 2;
                        setRect(mX0 + (pScale * mPosition.getDeff()) / 2, 0, mX0 - (pScale * mPosition.getDeff()) / 2, mY0 + (pScale * mPosition.getDeff()) / 2);
                    }
                } else if (mSupport.equals("LAGE_WAND")) {

                    mAncoPLUSAnchorX = mPosition.getB() / 2;
                    setRect(mX0 + (pScale * mPosition.getB()) / 2, mY0 - (pScale * mPosition.getD()) / 2, mX0 - (pScale * mPosition.getB()) / 2, pScale * mPosition.getD());
                } else {

                    mAncoPLUSAnchorX = mPosition.getD() / 2;
                    setRect(mX0 + (pScale * mPosition.getD()) / 2, mY0 - (pScale * mPosition.getB()) / 2, mX0 - (pScale * mPosition.getD()) / 2, pScale * mPosition.getB());
                }

                break;

            case WEST:

                mAncoPLUSAnchorX = -mPosition.getD() / 2;
                mAncoPLUSAnchorY = 0;
                setRect(0, mY0 - (pScale * mPosition.getB()) / 2, mX0 - (pScale * mPosition.getD()) / 2, pScale * mPosition.getB());

                break;

            case TOP:

                mAncoPLUSAnchorX = 0;

                if (mPosition.getD() < mPosition.getB()) {

                    mAncoPLUSAnchorY = -(mPosition.getB() - mPosition.getD()) / 2;
                    // When D is smaller than B, the top area spans the full screen width above the
                    // straight part of the oval, which has a length of B minus D.
                    setRect(0, 0, pWidth, mY0 - (pScale * (mPosition.getB() - mPosition.getD())) / 2);
                } else {

                    mAncoPLUSAnchorY = -mPosition.getB() / 2;
                    setRect(mX0 - (pScale * (mPosition.getD() - mPosition.getB())) / 2, 0, pScale * (mPosition.getD() - mPosition.getB()), mY0 - (pScale * mPosition.getB()) / 2);
                }

                break;

            case DOWN:

                mAncoPLUSAnchorX = 0;

                if (mPosition.getD() < mPosition.getB()) {

                    mAncoPLUSAnchorY = (mPosition.getB() - mPosition.getD()) / 2;
                    setRect(0, mY0 + (pScale * (mPosition.getB() - mPosition.getD())) / 2, pWidth, mY0 - (pScale * (mPosition.getB() - mPosition.getD())) / 2);
                } else {

                    mAncoPLUSAnchorY = mPosition.getB() / 2;
                    setRect(mX0 - (pScale * (mPosition.getD() - mPosition.getB())) / 2, mY0 + (pScale * mPosition.getB()) / 2, pScale * (mPosition.getD() - mPosition.getB()), mY0 - (pScale * mPosition.getB()) / 2);
                }

                break;

            case LEFT:

                mAncoPLUSAnchorY = 0;

                if (mPosition.getD() < mPosition.getB()) {

                    mAncoPLUSAnchorX = -mPosition.getD() / 2;
                    setRect(0, mY0 - (pScale * (mPosition.getB() - mPosition.getD())) / 2, mX0 - (pScale * mPosition.getD()) / 2, pScale * (mPosition.getB() - mPosition.getD()));
                } else {

                    mAncoPLUSAnchorX = -(mPosition.getD() - mPosition.getB()) / 2;
                    // With D not smaller than B the left area takes the full height and ends at
                    // the left end of the straight part. Example: width 800, scale 2, D = 60 and B
                    // = 20 give a width of 800 - (400 + 40) = 360.
                    setRect(0, 0, pWidth - (mX0 + (pScale * (mPosition.getD() - mPosition.getB())) / 2), pHeight);
                }

                break;

            case RIGHT:

                mAncoPLUSAnchorY = 0;

                if (mPosition.getD() < mPosition.getB()) {

                    mAncoPLUSAnchorX = mPosition.getD() / 2;
                    setRect(mX0 + (pScale * mPosition.getD()) / 2, mY0 - (pScale * (mPosition.getB() - mPosition.getD())) / 2, mX0 - (pScale * mPosition.getD()) / 2, pScale * (mPosition.getB() - mPosition.getD()));
                } else {

                    mAncoPLUSAnchorX = (mPosition.getD() - mPosition.getB()) / 2;
                    // This mirrors the left area, so the left and right rectangles leave a gap
                    // only as wide as the straight part, scaled.
                    setRect(mX0 + (pScale * (mPosition.getD() - mPosition.getB())) / 2, 0, pWidth - (mX0 + (pScale * (mPosition.getD() - mPosition.getB())) / 2), pHeight);
                }

                break;

            case CENTER:

                mAncoPLUSAnchorX = 0;
                mAncoPLUSAnchorY = 0;

                if (mSupport.equals("FORM_OVAL")) {

                    if (mPosition.getD() > mPosition.getB()) {

                        // For an oval support the center area covers only the straight middle part
                        // between the two round ends, so the ends belong to the side areas.
                        setRect(mX0 - (pScale * (mPosition.getD() - mPosition.getB())) / 2, mY0 - (pScale * mPosition.getB()) / 2, pScale * (mPosition.getD() - mPosition.getB()), pScale * mPosition.getB());
                    } else {

                        setRect(mX0 - (pScale * mPosition.getD()) / 2, mY0 - (pScale * (mPosition.getB() - mPosition.getD())) / 2, pScale * mPosition.getD(), pScale * (mPosition.getB() - mPosition.getD()));
                    }
                } else if (mSupport.equals("LAGE_WAND")) {

                    setRect(0, mY0 - (pScale * mPosition.getD()) / 2, mX0 + (pScale * mPosition.getB()) / 2, pScale * mPosition.getD());
                } else if (mSupport.equals("LAGE_ESECK")) {

                    if (lagerEseckLowerRightCorner != null)
                        setRect(0, 0, mX0 + (pScale * lagerEseckLowerRightCorner.getX()), mY0 + (pScale * lagerEseckLowerRightCorner.getY()));
                    else
                        setRect(0, 0, mX0 + (pScale * mPosition.getDeff()) / 2, mY0 + (pScale * mPosition.getDeff()) / 2);
                } else
                    setRect(mX0 - (pScale * mPosition.getD()) / 2, mY0 - (pScale * mPosition.getB()) / 2, pScale * mPosition.getD(), pScale * mPosition.getB());

                break;

            case SOUTHEAST:

                if (mSupport.equals("LAGE_ESECK")) {

                    if (lagerEseckLowerRightCorner != null) {

                        mAncoPLUSAnchorX = lagerEseckLowerRightCorner.getX();
                        mAncoPLUSAnchorY = lagerEseckLowerRightCorner.getY();
                        setRect(mX0 + (pScale * lagerEseckLowerRightCorner.getX()), mY0 + (pScale * lagerEseckLowerRightCorner.getY()), mX0 - (pScale * lagerEseckLowerRightCorner.getX()), mY0 - (pScale * lagerEseckLowerRightCorner.getY()));
                    } else {

                        mAncoPLUSAnchorX = mPosition.getDeff() / 2;
                        mAncoPLUSAnchorY = mPosition.getDeff() / 2;
                        setRect(mX0 + (pScale * mPosition.getDeff()) / 2, mY0 + (pScale * mPosition.getDeff()) / 2, mX0 - (pScale * mPosition.getDeff()) / 2, mY0 - (pScale * mPosition.getDeff()) / 2);
                    }
                } else if (mSupport.equals("LAGE_WAND")) {

                    mAncoPLUSAnchorX = mPosition.getB() / 2;
                    mAncoPLUSAnchorY = mPosition.getD() / 2;
                    setRect(mX0 + (pScale * mPosition.getB()) / 2, mY0 + (pScale * mPosition.getD()) / 2, mX0 - (pScale * mPosition.getB()) / 2, mY0 - (pScale * mPosition.getD()) / 2);
                } else {

                    mAncoPLUSAnchorX = mPosition.getD() / 2;
                    mAncoPLUSAnchorY = mPosition.getB() / 2;
                    setRect(mX0 + (pScale * mPosition.getD()) / 2, mY0 + (pScale * mPosition.getB()) / 2, mX0 - (pScale * mPosition.getD()) / 2, mY0 - (pScale * mPosition.getB()) / 2);
                }

                break;

            case SOUTHWEST:

                mAncoPLUSAnchorX = -mPosition.getD() / 2;
                mAncoPLUSAnchorY = mPosition.getB() / 2;
                setRect(0, mY0 + (pScale * mPosition.getB()) / 2, mX0 - (pScale * mPosition.getD()) / 2, mY0 - (pScale * mPosition.getB()) / 2);


                break;

            case NORTHEAST:

                if (mSupport.equals("LAGE_WAND")) {

                    mAncoPLUSAnchorX = mPosition.getB() / 2;
                    mAncoPLUSAnchorY = -mPosition.getD() / 2;
                    setRect(mX0 + (pScale * mPosition.getB()) / 2, 0, mX0 - (pScale * mPosition.getB()) / 2, mY0 - (pScale * mPosition.getD()) / 2);
                } else {

                    mAncoPLUSAnchorX = mPosition.getD() / 2;
                    mAncoPLUSAnchorY = -mPosition.getB() / 2;
                    setRect(mX0 + (pScale * mPosition.getD()) / 2, 0, mX0 - (pScale * mPosition.getD()) / 2, mY0 - (pScale * mPosition.getB()) / 2);
                }

                break;

            case NORTHWEST:

                mAncoPLUSAnchorX = -mPosition.getD() / 2;
                mAncoPLUSAnchorY = -mPosition.getB() / 2;
                setRect(0, 0, mX0 - (pScale * mPosition.getD()) / 2, mY0 - (pScale * mPosition.getB()) / 2);


                break;

            case SCREEN:

                mAncoPLUSAnchorX = 0;
                mAncoPLUSAnchorY = 0;
                // The screen area covers the whole window; it is meant to be tested after the more
                // specific areas.
                setRect(0, 0, pWidth, pHeight);

                break;
        }
    }

    /**
     * Gibt den Standort des Rechtecks zurück.
     *
     * @return int
     * @see ARectangleArea
     */
    public int getLocation() {

        return mLocation;
    }

    /**
     * Prüft, ob der Punkt im um den Drehwinkel des Auflagers gedrehten Rechteck liegt.
     *
     * @param pMouseX ein double Wert, entspricht X Mauskoordinate.
     * @param pMouseY ein double Wert, entspricht y Mauskoordinate.
     * @return boolean
     * @see #createMouseTransform()
     */
    @Override
    public boolean contains(double pMouseX, double pMouseY) {

        // The transform is rebuilt on each test so that a rotation set with rotate() takes effect.
        // The other methods reuse the transform from the last test.
        createMouseTransform();

        // Bei gedrehtem Auflager muss ein neues Mauskoordinatensystem definiert werden.
        Point2D.Double ptSrc = new Point2D.Double(pMouseX, pMouseY);
        Point2D.Double ptDest = new Point2D.Double();
        mMouseTransform.transform(ptSrc, ptDest);
        pMouseX = ptDest.getX();
        pMouseY = ptDest.getY();

        // The test is against the unrotated rectangle, which is equivalent to testing the mouse
        // point against the rectangle turned by the support rotation.
        return super.contains(pMouseX, pMouseY);
    }

    /**
     * Definiert eine Transformation für die Mauskoordinaten, die um den Ursprung (X0, Y0) zurückdreht.
     */
    private void createMouseTransform()
    {
        // Bei gedrehtem Auflager muss ein neues Mauskoordinatensystem definiert werden.
        mMouseTransform = AffineTransform.getTranslateInstance(mX0, mY0);
        // The order is translate, rotate, translate back, so the rotation turns about the screen
        // center (mX0, mY0). Because the angle is negative, the mouse point is turned back into
        // the unrotated drawing.
        mMouseTransform.rotate(-mRotationAngle);
        mMouseTransform.translate(-mX0, -mY0);
    }

    /**
     * Setzt den Drehwinkel des Auflagers in Radian.
     *
     * @param angle ein double Wert.
     */
    public void rotate(double angle) {

        // Only the angle is stored here; the mouse transform is rebuilt on the next call of
        // contains().
        mRotationAngle = angle;
    }
}
