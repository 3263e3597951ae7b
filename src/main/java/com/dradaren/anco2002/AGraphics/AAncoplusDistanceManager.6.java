package com.dradaren.anco2002.AGraphics;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.geom.ALine2D;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AAncoplusDistanceManager extends ADefaultGraphicElement
{
    /**
     * Selects the distance set a check runs with: inner uses the points themselves, outer uses
     * their mParentPoint in testEdgeDistance.
     */
    public static enum DistancePointLocation {inner, outer};
    
    /**
     * Distance limits for one location; the manager keeps one set for inner and one for outer.
     */
    private static class DistanceValues implements Serializable, Cloneable
    {
        static final long serialVersionUID = 1;

        private int mPointDistance = 0;                     // Abstand zu den Punkten (Produktmitte)
        private int mHM = 0;								// HM der Position
        private double mDistC = 0.0;						// Abstand zwischen zwei AncoplusPunkten
        private double mDistCBorder = 0.0;					// Erlaubter Abstandbereich in C des Randes
        private double mDistCdiag = 0.0;					// Diagonaler Abstand zweier AncoplusPunkte
        
        private void calculateDistCdiag()
        {
        	// Legs of a right triangle with hypotenuse mDistC and one leg d - d/√2, the difference
        	// between the straight and the 45° offset of a point at distance d. Example: d=100,
        	// mDistC=200 gives 200² - 29.29² ≈ 39142, so mDistCdiag ≈ 197.8. NaN results when
        	// mDistC is smaller than d - d/√2.
        	mDistCdiag = Math.sqrt(this.mDistC * this.mDistC - Math.pow(this.mPointDistance - this.mPointDistance / Math.sqrt(2), 2));
        }

        public Object clone()
    	{
    		try
    		{
    			// A shallow copy is enough because every field is a primitive.
    			DistanceValues dv = (DistanceValues)super.clone();
    			return dv;
    		}
    		catch (CloneNotSupportedException ex)
    		{
    			ex.printStackTrace();
    			ATrace.showErrorLog();
    			return null;
    		}

    	}

    } // Ende DistanceValues

    private List<DistancePoint> mPointList = null;

    private DistanceValues mInnerValues = new DistanceValues();
    private DistanceValues mOuterValues = new DistanceValues();

    private transient String mColumnForm = null;
    private transient int mColumnWidth = 0;				// Breite der Säule in Pixel
    private transient int mColumnHeight = 0;				// Höhe  der Säule in Pixel
    private transient int mColumnWidthReduced = 0;		// reduzierte Breite der Säule in Pixel
    private transient int mColumnHeightReduced = 0;		// reduzierte Höhe  der Säule in Pixel
    private transient APosition mPosition = null;							// Daten der Position

    /**
     * Repositions every point of a "static_g" element in the draw list and, if at least one moved,
     * clears the old "dimDistMan" dimensions and repeats the distance check without inserting
     * points.
     */
    public void createPointsFromAncoplus()
    {
        boolean locationChanged = false;

        ADrawList drawList = mPosition.getDrawList();

        int n = drawList.size();
        for (int ii = 0; ii < n; ++ii)
        {
            I_GraphicElement ge = (I_GraphicElement)drawList.get(ii);
            // Every element with this key is cast to AShapeAncoPLUS, so a differently typed
            // element under this key throws ClassCastException.
            if (ge.getKey().equals("static_g"))
            {
                AShapeAncoPLUS product = (AShapeAncoPLUS) ge;
                changeLocation(product);
                locationChanged = true;
            }
        }
        if (locationChanged)
        {
            drawList.deleteElement("dimDistMan");
            testAncoplusDistances(false);
        }
    }

    /**
     * Stores the location and its angle; atan2 returns -π..π and is shifted into 0..2π so points
     * sort by angle counted anticlockwise from the positive x axis. Example: (0,-1) gives -π/2,
     * stored as 3π/2.
     */
    private void setPointAngles(DistancePoint pPoint, float pX, float pY)
    {
        pPoint.setLocation(pX, pY);
        double absolutAngle = Math.atan2(pY, pX);
        if (absolutAngle < 0.0)
        {
            absolutAngle += 2 * Math.PI;
        }
        pPoint.setAbsoluteAngle(absolutAngle);
        // Must follow setAbsoluteAngle because the relative angle is derived from the absolute one
        // just set.
        calculateRelativeAngle(pPoint);
    }
    /**
     * Wird aufgerufen, wenn sich der Abstand zwischen den Punkten geändert hat.
     *
     * @param pPointDistance    Abstand der Punkte zum Produkt in Pixel.
     * @param pDistanceFactor   Abstandsfaktor.
     * @param pSpreadFactor     Verteilungsfaktor.
     */

    public void updateDistanceParameter(int pPointDistance, double pDistanceFactor,
        double pSpreadFactor)
    {
        // Uses the HM of the current position, so mPosition must be set before this call.
        updateDistanceParameter(pPointDistance, pDistanceFactor, pSpreadFactor, mPosition.getHM());
    }

    public void updateDistanceParameter(int pPointDistance, double pDistanceFactor,
        double pSpreadFactor, int pHM)
    {
        // The HM is stored before setDistanceParameter so that values derived from it see the new
        // HM.
        mInnerValues.mHM = pHM;

        setDistanceParameter(pPointDistance, pDistanceFactor, pSpreadFactor);

System.out.println("AAncoplusDistanceManager.updateDistanceParameter() pd="+pPointDistance+" df="+pDistanceFactor+" sf="+pSpreadFactor);

        int size = mPointList.size();
        for (int ii = 0; ii < size; ++ii)
        {
            DistancePoint point = mPointList.get(ii);
            // Type bit 8 marks a point attached to a product; it is moved mPointDistance along the
            // product angle from the product centre.
            if ((point.getType() & 8) != 0)
            {
                AShapeAncoPLUS shape = (AShapeAncoPLUS) point.getProductShape();
                if (shape != null)
                {
                    double x = shape.getX();
                    double y = shape.getY();
                    double angle = shape.getAngle();
                    // The anchor is truncated to whole pixels, while the point itself keeps float
                    // coordinates.
                    point.setAnchorPoint((int)x, (int)y);
                    point.x = (float) (x + mInnerValues.mPointDistance * Math.cos(angle));
                    point.y = (float) (y + mInnerValues.mPointDistance * Math.sin(angle));
                    setPointAngles(point, point.x, point.y);
                }
            }
            else
            {
                // Type bit 4 marks a column border point. Only points sitting at the cut-back half
                // width or half height of a reduced column are pushed out to half the full size
                // plus mPointDistance, keeping the sign of their side.
                if ((point.getType() & 4) != 0)
                {
                    int dw = (mColumnWidth - mColumnWidthReduced) / 2;
                    if (dw > 0)
                    {
                        // Exact float equality with an int, so this only matches points that were
                        // placed exactly on that offset.
                        if (Math.abs(dw) == Math.abs(point.x))
                        {
                            if (point.y > 0)
                            {
                                point.y = (mColumnHeight / 2 + mInnerValues.mPointDistance);
                            }
                            else
                            {
                                point.y = -(mColumnHeight / 2 + mInnerValues.mPointDistance);
                            }
                            setPointAngles(point, point.x, point.y);
                            // A point moved vertically is not also tested for a horizontal move.
                            continue;
                        }
                    }
                    int dh = (mColumnHeight - mColumnHeightReduced) / 2;
                    if (dh > 0)
                    {
                        if (Math.abs(dh) == Math.abs(point.y))
                        {
                            if (point.x > 0)
                            {
                                point.x = (mColumnWidth / 2 + mInnerValues.mPointDistance);
                            }
                            else
                            {
                                point.x = -(mColumnWidth / 2 + mInnerValues.mPointDistance);
                            }
                            setPointAngles(point, point.x, point.y);
                        }
                    }
                }
            }
        }
    }

    /**
     * The outer set is recreated if missing, because deserialisation can leave it null. mDistC
     * scales HM by the spread factor and the border zone is fixed at 1.5 × HM, e.g. HM=40, spread
     * 2 gives mDistC=80 and a border of 60.
     */
    public void setOuterValues(int pPointDistance, double pSpreadFactor, int pHM)
    {
        if (mOuterValues == null)
        {
            mOuterValues = new DistanceValues();
        }
        mOuterValues.mPointDistance = pPointDistance;
        mOuterValues.mHM = pHM;
        mOuterValues.mDistC = pSpreadFactor * mOuterValues.mHM;
        mOuterValues.mDistCBorder = 1.5 * mOuterValues.mHM;
        mOuterValues.calculateDistCdiag();
    }

    /**
    * Wird aufgerufen, um Abstände zum Rand und zu Ecken festzustellen
    * @param pAddNewAncoplus  true, wenn bei zu grossem Abstand neue Ancoplus-Punkte eingefügt werden sollen
    * @return                  Anzahl der neu eingefügten Ancoplus-Punkte
    */

    public int testAncoplusDistances(boolean pAddNewAncoplus)
    {
    	// The flag is reset before each run so a red measure from an earlier run does not carry
    	// over.
    	ACalculation.setRedMeasureRegistered(false);
        // The pass relies on angular order so ii-1 and ii+1 are the neighbours on the circle.
        Collections.sort(mPointList);
        int size = mPointList.size();

        try
        {
            for (int ii = 0; ii < size; ii++)
           {

                DistancePoint point = mPointList.get(ii);
                point.setBetweenBorders(false);
                    // The first and last points have only one neighbour in the list, so they are
                    // never marked.
                    if ((ii != 0) && ii != (size-1))
                    {
                        // A product point between two border points, or one in a forbidden zone,
                        // is excluded from the gap checks below.
                        if ((point.getType() & 8) != 0)
                        {
                        	if (
                        			(
                                            (mPointList.get(ii-1).getType() & 4) != 0
                                            &&
                                            (mPointList.get(ii+1).getType() & 4) != 0
                        			)
                                            ||
                                            point.intersectForbiddenZone()
                            )
                            {
                                point.setBetweenBorders(true);
                            }

                        }
                    }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Sorted again in case the first pass changed the order.
        Collections.sort(mPointList);
        size = mPointList.size();
        try
        {
            List<DistancePoint> newAncoplusList = new ArrayList<DistancePoint>();

            boolean showMessage = true;
            DistancePoint first = null;
            DistancePoint previous = null;

            for (int ii = 0; ii < size; ++ii)
            {
                DistancePoint next = mPointList.get(ii);
                next.hideDimensionLine();

                // Types 1 and 2 take no part in gap measurement.
                if (next.getType() == 1 ||
                    next.getType() == 2)
                {
                    continue;
                }

                if (first == null)
                {
                    first = next;
                    previous = next;
                }
                else
                {
                   // A gap touching an excluded point is skipped, but the chain still moves on to
                   // next.
                   if (previous.isBetweenBorders() || next.isBetweenBorders())
                    {
                        previous = next;
                        continue;
                    }

                    double deltaDistance = 0.0;
                    DistancePointLocation location = 	DistancePointLocation.inner;
                    // Inner distance is tried first; outer is used only if inner shows no excess,
                    // and the loop always stops after outer.
                    while (true)
                    {
                        deltaDistance = calculateDistance(previous, next, location);
                    	if (deltaDistance > 0.0)
                        {
                        	// Type 68 is a border point before next; the gap is measured again
                        	// from the point two places back if that one is a product point. This
                        	// assumes ii ≥ 2 here.
                        	if (previous.getType() == 68)
                            {
                                DistancePoint border = previous;
                                previous = mPointList.get(ii-2);
                                if ((previous.getType() & 8) != 0)
                                {
                                    deltaDistance = calculateDistance(previous, next, location);
                                }
                            }
                            else if (next.getType() == 132)
                            {
                                if (ii < size-1)
                                {
                                    DistancePoint border = next;
                                    DistancePoint next_ = mPointList.get(ii+1);
                                    if ((next_.getType() & 8) != 0)
                                    {
                                        next = next_;
                                        ++ii;
                                        deltaDistance = calculateDistance(previous, next, location);
                                    }
                                }
                            }
                        }

                        if (deltaDistance > 0.0 || location == DistancePointLocation.outer)
                        {
                            break;
                        }
                        location = 	DistancePointLocation.outer;

                    } // while

                    if (deltaDistance > 0.0)
                    {
                        next.hideDimensionLine();

                        if (pAddNewAncoplus)
                        {
                            if ((previous.getType() & 8) != 0 &&
                                (next.getType() & 8) != 0)
                            {
                                insertNewAncoplusPoint(newAncoplusList, previous, next, location);
                            }
                        }
                        else if (testEdgeDistance(previous, next, location) == false)
                        {
                            // Only the first shown dimension line may show the message.
                            next.showDimensionLine(previous, showMessage, location);
                            showMessage = false;
                        }
                    }
                    else
                    {
                        next.hideDimensionLine();
                    }
                    previous = next;
                }
            }

            // Closes the circle: the gap between the lowest key and the last handled point is
            // checked the same way.
            if (previous != null && first != null)
            {
                if (newAncoplusList != null && newAncoplusList.isEmpty() == false)
                {
                    for (DistancePoint dp : newAncoplusList)
                    {
                        if (dp != null)
                        {
                            // Newly inserted points can take over as first when their key is
                            // lower.
                            if (dp.getKey() <  first.getKey()) // Punkt mit kleinstem Key wird erster Punkt
                            {
                                first = dp;
                            }
                        }
                    }
                }
                if (((first.getType() & 8) != 0 ||
                     (previous.getType() & 8) != 0)
                     || (previous.getType() & 0x10) != 0)
                {
                    if (previous.isBetweenBorders() == false && first.isBetweenBorders() == false)
                    {
                        DistancePointLocation location = 	DistancePointLocation.inner;
                        while(true)
                        {
                            double deltaDistance = calculateDistance(first, previous, location);
                            if (deltaDistance > 0.0)
                            {
                                if (pAddNewAncoplus)
                                {
                                    if ((previous.getType() & 8) != 0 &&
                                            (first.getType() & 8) != 0)
                                    {
                                        insertNewAncoplusPoint(newAncoplusList, first, previous, location);
                                    }
                                }
                                else
                                {
                                    if (testEdgeDistance(first, previous, location) == false)
                                    {
                                        first.showDimensionLine(previous, showMessage, location);
                                    }
                                }
                            }
                            else
                            {
                                first.hideDimensionLine();
                            }
                            if (deltaDistance > 0.0 || location == DistancePointLocation.outer)
                            {
                                break;
                            }
                            location = 	DistancePointLocation.outer;
                        }
                    }
                }
            }

            // New points are only added to mPointList after the loops, so the index walk above
            // never sees a list that changes size.
            if (newAncoplusList == null || newAncoplusList.isEmpty())
            {
                return 0;
            }
            else
            {
                // The return value counts candidates found, including any duplicates skipped on
                // insertion.
                for (DistancePoint point : newAncoplusList)
                {
                    mPointList.add(point);
                }
                Collections.sort(mPointList);

                return newAncoplusList.size();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
            return 0;
        }
    }

    /**
    * Ruft die statische Methode addAncoProducts der Modulklasse auf und fügt die gelieferten Punkte hinzu.
    * @param pModulClass   Modulklasse
    * @return          Anzahl der hinzugefügten Punkte
    */


    public int addAncoProducts(Class<?> pModulClass)
    {
        // The module class must declare a public static addAncoProducts(List,
        // AAncoplusDistanceManager) returning a List of points; any failure from the reflective
        // lookup or call results in 0 and leaves the list unchanged.
        List<DistancePoint> newAncoplusList = null;

        Collections.sort(mPointList);

        try
        {
            System.out.println("AAncoplusDistanceManager.addAncoProducts() size="+
                    mPointList.size() + " class="+ pModulClass.toString());

            Method  addAncoProducts = pModulClass.getMethod("addAncoProducts",
                        new Class[] {List.class, AAncoplusDistanceManager.class});
            // A null target is passed because the method is static.
            Object retVal = addAncoProducts.invoke(null, new Object[] {mPointList,
                                                    AAncoplusDistanceManager.this});
            // Unchecked cast; a list of another element type would only fail later when the points
            // are used.
            newAncoplusList = (List<DistancePoint>)retVal;
        }
        catch (Exception ex)
        {

            System.out.println("AAncoplusDistanceManager.addAncoProducts() Exception="+ex);
            return 0;
        }

        if (newAncoplusList == null || newAncoplusList.isEmpty())
        {
            return 0;
        }
        else
        {
            for (DistancePoint point : newAncoplusList)
            {
                mPointList.add(point);
            }
            Collections.sort(mPointList);

            return newAncoplusList.size();
        }
   }

    /**
     * Returns true only when a border point could be moved onto the edge line and the gap stays
     * below mDistCBorder of the inner set; otherwise false, including when the position is neither
     * at an edge nor a corner or the shape is missing.
     */
    private boolean testEdgeDistance(DistancePoint pP1, DistancePoint pP2,
            DistancePointLocation pLocation)
    {
        ALine2D edgeLineLeft = null;
        ALine2D edgeLineRight = null;
        boolean leftLineHorizontal = false;

        // At an edge there is one line used on both sides; at a corner the left and upper lines
        // are used separately.
        if (mPosition.getLage().equals("LAGE_RAND"))
        {
            AShapeRand shapeRand = AGlobals.getShapeRand();
            if (shapeRand == null)
            {
                return false;
            }
            edgeLineLeft = shapeRand.getEdgeLine();
            edgeLineRight = edgeLineLeft;
            leftLineHorizontal = true;
        }
        else if (mPosition.getLage().equals("LAGE_ECK"))
        {
            AShapeEcke shapeEcke = AGlobals.getShapeEcke();
            if (shapeEcke == null)
            {
                return false;
            }
            edgeLineLeft = shapeEcke.getLeftCornerLine();
            edgeLineRight = shapeEcke.getUpperCornerLine();
        }
        else
        {
            return false;
        }

        if (pP1.getType() == 132 &&
            (pP2.getType() & 8) != 0)
        {
            double lineDistance = edgeLineRight.ptLineDist(pP2.x, pP2.y);

            // The border point goes back to its saved place first, so repeated calls do not keep
            // moving it further.
            pP1.restoreDistancePoint();

            double pointDistance = pP1.distance(pP2);
            // The border point is moved onto the edge line only if the line is closer than the
            // point; the old place is saved before the move.
            if (lineDistance < pointDistance)
            {
                pP1.saveDistancePoint();
                edgeLineRight.ptLineDist(pP2, pP1);
                setPointAngles(pP1, pP1.x, pP1.y);
                if (lineDistance < mInnerValues.mDistCBorder)
                {
                    return true;
                }
            }
        }
        else if ((pP1.getType() & 8) != 0 &&
            pP2.getType() == 68)
        {
            double lineDistance = 0.0;
            if (pLocation == DistancePointLocation.inner)
            {
                lineDistance = edgeLineLeft.ptLineDist(pP1.x, pP1.y);

            }
            else
            {
                // For outer, the distance is measured from the parent point instead.
                lineDistance = edgeLineLeft.ptLineDist(pP1.mParentPoint.x, pP1.mParentPoint.y);
            }

            pP2.restoreDistancePoint();

            double pointDistance = 0.0;
            if (pLocation == DistancePointLocation.inner)
            {
                pointDistance = pP1.distance(pP2);
            }
            else
            {
                // This also moves pP2.mParentPoint onto the border.
                pointDistance = getDistanceP1ToBorder(pP1.mParentPoint, pP2.mParentPoint, leftLineHorizontal);
            }
            if (lineDistance < pointDistance)
            {
                pP2.saveDistancePoint();
                edgeLineLeft.ptLineDist(pP1, pP2);

                setPointAngles(pP2, pP2.x, pP2.y);

                if (lineDistance < mInnerValues.mDistCBorder)
                {
                    return true;
                }
            }
        }
        else if ((pP1.getType() & 8) != 0 &&
                pP2.getType() == 132)
        {
            double lineDistance = 0.0;
            if (pLocation == DistancePointLocation.inner)
            {
                lineDistance = edgeLineRight.ptLineDist(pP1.x, pP1.y);

            }
            else
            {
                lineDistance = edgeLineRight.ptLineDist(pP1.mParentPoint.x, pP1.mParentPoint.y);
            }

            pP2.restoreDistancePoint();

            double pointDistance = 0.0;
            if (pLocation == DistancePointLocation.inner)
            {
                pointDistance = pP1.distance(pP2);
            }
            else
            {
                pointDistance = getDistanceP1ToBorder(pP1.mParentPoint, pP2.mParentPoint, true);
            }
            if (lineDistance < pointDistance)
            {
                pP2.saveDistancePoint();

                edgeLineRight.ptLineDist(pP1, pP2);
                setPointAngles(pP2, pP2.x, pP2.y);

                if (lineDistance < mInnerValues.mDistCBorder)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
    * Berechnet einen Punkt auf der Randlinie indem parallel zur Richtung von pP1 nach pP2 den Wert auf den Rand gesucht wird
     * Ergebnis in pP2
    * Der Aufrufer muss gewährleisten, dass die Richtungslinie zur Randlinie nie parallel ist
    * @param pP1  definiert die Richtung
    * @param pP2  definiert den Anfangspunkt , ergibt Endpunkt
    * @param pDirectionHorizontal  horizontaler Suchvorgang
    * @return = Abstand des Randpunktes von pP1 bei horizontalem Suchvorgang, sonst 0
    */


    private double getDistanceP1ToBorder(DistancePoint pP1, DistancePoint pP2, boolean pDirectionHorizontal)
    {
        ALine2D edgeLineLeft = null;
        ALine2D edgeLineRight = null;

        if (mPosition.getLage().equals("LAGE_RAND"))
        {
            AShapeRand shapeRand = AGlobals.getShapeRand();
            if (shapeRand == null)
            {
                return 0.;
            }
            edgeLineLeft = shapeRand.getEdgeLine();
            edgeLineRight = edgeLineLeft;
        }
        else if (mPosition.getLage().equals("LAGE_ECK"))
        {
            AShapeEcke shapeEcke = AGlobals.getShapeEcke();
            if (shapeEcke == null)
            {
                return 0.;
            }
            edgeLineLeft = shapeEcke.getLeftCornerLine();
            edgeLineRight = shapeEcke.getUpperCornerLine();
        }

        else
        {
            return 0.;
        }
        double aDir;
        double bDir;
        double bPart;
        double aPart;

        double aDirPart = 0.0;
        if (pDirectionHorizontal)
        {
            ALine2D el = edgeLineRight;
            bDir = Math.abs(pP1.y - pP2.y);
            bPart = el.ptLineDist(pP1.x, pP1.y);
            aDir = pP1.distance(pP2);
            // Similar triangles: the edge distance bPart scaled by the full length over the
            // vertical extent. Example: bPart=30, aDir=100, bDir=60 gives 50.
            aDirPart = bPart * aDir / bDir;

            double cPart = (bDir-bPart) * Math.abs(pP2.x - pP1.x) / Math.abs(pP2.y - pP1.y);

            double cx = pP2.x - cPart;
            double cy = pP1.y - bPart;
            pP2.x = (float)cx;
            pP2.y = (float)cy;
        }
        else
        {
            ALine2D el = edgeLineLeft;
            aDir = pP1.distance(pP2);
            bDir = Math.abs(pP1.x - pP2.x);
            bPart = el.ptLineDist(pP1.x, pP1.y);
            // Not returned; the vertical search always returns 0.
            aPart = bPart * aDir / bDir;

            double cPartY = (bDir - bPart) * Math.abs(pP2.y - pP1.y) / Math.abs(pP2.x - pP1.x);
            double cx = pP2.x + (bDir-bPart);
            double cy = pP2.y - cPartY;

            pP2.x = (float)cx;
            pP2.y = (float)cy;
        }
        return aDirPart;
    }

    private void insertNewAncoplusPoint(List<DistancePoint> pList, DistancePoint pP1, DistancePoint pP2, DistancePointLocation pLocation)
    {
         System.out.println("AAncoplusDistanceManager.insertNewAncoplusPoint(begin) list="+ pList.size()+" p1="+pP1.getKey() + " p2="+pP2.getKey());

        // No point is inserted if a border point could be moved to cover the gap.
        if (testEdgeDistance(pP1, pP2, pLocation))
        {
            return;
        }

        AShapeAncoPLUS productShape;
        int key;
        if ((pP1.getType() & 8) != 0)
        {
            productShape = (AShapeAncoPLUS) pP1.getProductShape();
            key = pP1.getKey();
        }
        else if ((pP2.getType() & 8) != 0)
        {
            productShape = (AShapeAncoPLUS) pP2.getProductShape();
            key = pP2.getKey();
        }
        else
        {
            return;
        }

        DistancePoint newPoint = null;

        if (mColumnForm.equals("FORM_RUND"))
        {
            newPoint = insertInRoundColumn(pP1, pP2, pList.size());
        }
        else
        {
            newPoint = insertInRectangleColumn(pP1, pP2, key);

            if (newPoint != null)
            {
    System.out.println("AAncoplusDistanceManager.insertNewAncoplusPoint(1) key="+ key
                        +" p1="+pP1.getKey() + " p2="+pP2.getKey() + " newPoint: key="+newPoint.getKey() +" x=" + newPoint.x + " y=" + newPoint.y);
            }
        }

        if (newPoint != null)
        {
            calculateRelativeAngle(newPoint);

            if (pList.isEmpty() == false)
            {
                for (int ii = 0; ii < pList.size(); ++ii)
                {
                    DistancePoint point = pList.get(ii);
                    // Duplicates, as judged by equals, are dropped so the same gap found twice
                    // gives only one point.
                    if (point.equals(newPoint))
                    {
                        return;
                    }
                }
            }

            // A shape is drawn only for the new point that is kept; the product data comes from
            // the neighbouring product point.
            newPoint.setProductShape(ACalculation.drawAncoPLUS(newPoint.getAnchorPoint(), newPoint.getKey(),
                productShape.getAncoProduct(-1)));

            pList.add(newPoint);
            System.out.println("AAncoplusDistanceManager.insertNewAncoplusPoint(end) newPoint: key="+newPoint.getKey() +
                    " absAngle=" + Math.toDegrees(newPoint.getAbsoluteAngle()) +
                    " x=" + newPoint.getX() + " y=" + newPoint.getY());
        }
    }
}
