package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import java.util.List;

public class AAncoplusDistanceManager extends ADefaultGraphicElement {

    /**
     * Contains all distances position and values
     */
    private List<DistancePoint> mPointList = null;
    /**
     * Temporary contains current distance values
     */
    private DistanceValues mInnerValues = new DistanceValues();
    /**
     * Temporary store for column form
     */
    transient private String mColumnForm = null;
    /**
     * Temporary store for column actual width
     */
    transient private int mColumnWidth = 0;
    /**
     * Temporary store for column actual height
     */
    transient private int mColumnHeight = 0;
    /**
     * Temporary store for column reduced width
     */
    transient private int mColumnWidthReduced = 0;
    /**
     * Temporary store for column reduced heigt
     */
    transient private int mColumnHeightReduced = 0;
    /**
     * Current number of circle points for anco plus forte
     */
    transient private int mNumberOfCirclePoints = 0;
    /**
     * Current element position
     */
    transient private APosition mPosition = null;

    /**
     * Places the points of one column side (pKey 0, 90, 180 or 270) between the neighbouring
     * points pPrevious and pNext. It sets each point's anchor, its angles and its arranged flag.
     * It returns true only when the points were taken from mPointList by key because the given
     * list was empty. With a null list, nothing is changed and the result is false.
     */
    private boolean arrangeOneSide(List<DistancePoint> pPoints, int pKey, DistancePoint pPrevious, DistancePoint pNext) {
        int previousType = pPrevious.getType();
        int nextType = pNext.getType();
        double distance = pPrevious.distance(pNext);
        boolean isSpecialPoint = false;

        if (pPoints == null) {
            return isSpecialPoint;
        }

        // An empty list is filled with every point in mPointList whose key matches. These points
        // are retyped to 32. If none match, nothing is arranged.
        if (pPoints.isEmpty()) {
            for (DistancePoint point : mPointList) {
                if (point.getKey() == pKey) {
                    point.setType(32);
                    pPoints.add(point);
                }
            }
            if (pPoints.isEmpty()) {
                return isSpecialPoint;
            }
            isSpecialPoint = true;        // points taken from the point list
        }

        int columnSide = 0;
        int columnSideRed = 0;
        int anchorX = 0;
        int anchorY = 0;
        int pointX = 0;
        int pointY = 0;
        // For keys 0 and 180 the anchor x is fixed on the left or right edge and the points spread
        // along the height. For the other keys the anchor y is fixed and the points spread along
        // the width. Any key other than 0, 90 or 180 is treated like 270.
        if (pKey == 0 || pKey == 180) {
            if (pKey == 0) {
                anchorX = mColumnWidth / 2;
                pointX = anchorX + mInnerValues.mPointDistance;
            } else {
                anchorX = -mColumnWidth / 2;
                pointX = anchorX - mInnerValues.mPointDistance;
            }
            columnSide = mColumnHeight;
            columnSideRed = mColumnHeightReduced;
        } else {
            if (pKey == 90) {
                anchorY = mColumnHeight / 2;
                pointY = anchorY + mInnerValues.mPointDistance;
            } else {
                anchorY = -mColumnHeight / 2;
                pointY = anchorY - mInnerValues.mPointDistance;
            }
            columnSide = mColumnWidth;
            columnSideRed = mColumnWidthReduced;
        }
        int sign = 1;
        boolean isSymmetric = true;
        int n = pPoints.size();
        int x1 = 0;
        int dl1 = 0;
        int l1 = columnSide / 2;
        int ln = 0;
        double f1 = 0;
        
        // For an oval, dl1 is half the short side, which is the radius of the rounded end. f1 is
        // the part of the distance that lies on the curve. sign follows the neighbour that is not
        // of type 8, and becomes 1 when that neighbour sits on the axis.
        if (mColumnForm.equals("FORM_OVAL")) {
            if (mColumnWidth > mColumnHeight) {
                dl1 = mColumnHeight / 2;
                if ((previousType & 8) != 0 && (nextType & 8) != 0) {
                    f1 = (distance - (mColumnWidth - mColumnHeight)) / 2;
                } else if ((previousType & 8) != 0) {
                    f1 = Math.abs(pPrevious.x) - (mColumnWidth - mColumnHeight) / 2.0;
                    sign = (int) Math.signum(pNext.x);
                } else {
                    f1 = Math.abs(pNext.x) - (mColumnWidth - mColumnHeight) / 2.0;
                    sign = (int) Math.signum(pPrevious.x);
                }
                if (sign == 0) {
                    sign = 1;
                }
            } else {
                dl1 = mColumnWidth / 2;
                if ((previousType & 8) != 0 && (nextType & 8) != 0) {
                    f1 = (distance - (mColumnHeight - mColumnWidth)) / 2;
                } else if ((previousType & 8) != 0) {
                    f1 = Math.abs(pPrevious.y) - (mColumnHeight - mColumnWidth) / 2.0;
                    sign = (int) Math.signum(pNext.y);
                } else {
                    f1 = Math.abs(pNext.y) - (mColumnHeight - mColumnWidth) / 2.0;
                    sign = (int) Math.signum(pPrevious.y);
                }
                if (sign == 0) {
                    sign = 1;
                }
            }
        } else {
            // For other forms f1 is the point distance projected on a 45 degree corner. Example:
            // distance 100 gives about 70.7.
            f1 = mInnerValues.mPointDistance / Math.sqrt(2);
        }
        // Both neighbours have type 8, so the points are spread symmetrically from both ends of
        // the side.
        if ((previousType & 8) != 0 && (nextType & 8) != 0) {
            isSymmetric = true;
            if (n < 2) {
                l1 = columnSide / 2 - dl1;
            } else {
                // The lower bound is the space left over after n-1 gaps of mDistC, split over both
                // ends. The +1 keeps it above the truncated value.
                int xMin = (int) (((distance - (n - 1) * mInnerValues.mDistC) / 2) - f1) + 1;
                if (xMin > columnSide) {
                    xMin = columnSide;
                }
                int xMax = (int) (mInnerValues.mDistCdiag - f1);
                if (xMax > columnSide) {
                    xMax = (int) columnSide;
                }
                l1 = ACalculation.getRandmass(xMin, xMax, mColumnForm);
                l1 = testRandmass(l1);
                if (l1 < 0) {
                    l1 = 0;
                }
                int ln1 = 0;
                // With an even count, the gap is the distance left after both margins, spread over
                // n-1 gaps. If getRandmass returns 0, the raw value is used.
                if (n % 2 == 0) {
                    ln1 = (int) ((distance - 2.0 * f1 - 2 * l1) / (n - 1));
                    if ((ln = ACalculation.getRandmass(ln1, mColumnForm)) == 0) {
                        ln = ln1;
                    }
                } else {
                    ln = (int) ((columnSide - 2 * l1) / (n - 1));
                }
                // If either value exceeds mDistC, l1 falls back to x1. That is still 0 in this
                // branch, so the whole distance is split evenly.
                if (l1 > mInnerValues.mDistC || ln > mInnerValues.mDistC) {
                    l1 = x1;
                    ln = (int) ((distance - (2.0 * f1) - 2 * l1) / (n - 1));
                }
                // Only when the side is not reduced: if the gaps would still exceed mDistC, the
                // gap is capped to mDistC and the group is centred. Example: side 1000, n 3, gap
                // 300 gives l1 = (1000 - 600) / 2 = 200.
                if (columnSide == columnSideRed) {
                    double lnEff = (double) (columnSide - 2 * (dl1 + l1)) / (n - 1);
                    if (lnEff > mInnerValues.mDistC) {
                        ln = ACalculation.getRandmass((int) mInnerValues.mDistC, mColumnForm);
                        if (ln == 0) {
                            ln = (int) mInnerValues.mDistC;
                        }
                        l1 = (columnSide - (n - 1) * ln) / 2;
                    }
                }
            }
        } else if ((previousType & 8) == 0 && (nextType & 8) == 0) {
            isSymmetric = true;
            f1 = mInnerValues.mDistCBorder;
            if (n < 2) {
                l1 = columnSide / 2 - dl1;
            } else {
                x1 = (int) (distance / (n + 1));
                l1 = ACalculation.getRandmass(x1, mColumnForm);
                if (l1 < 0) {
                    l1 = 0;
                } else if (l1 == 0) {
                    l1 = (int) mInnerValues.mDistC;
                }
                int x2 = 0;
                // The remaining span is taken from whichever is shorter, the distance or the side.
                if (distance < columnSide) {
                    x2 = (int) ((distance - l1) / (n - 1));
                } else {
                    x2 = (int) ((columnSide - l1) / (n - 1));
                }
                ln = ACalculation.getRandmass(x2, mColumnForm);
                if (ln == 0) {
                    ln = x2;
                }
                if (l1 > mInnerValues.mDistC || ln > mInnerValues.mDistC) {
                    l1 = x1;
                    ln = (int) ((distance - 2 * l1) / (n - 1));
                }
            }
        } else {
            // Exactly one neighbour has type 8, so the points are laid out one way from that end
            // and isSymmetric is false.
            isSymmetric = false;
            if (isSpecialPoint) {
                l1 = ACalculation.getRandmass(0, mColumnForm);
                if (n > 1) {
                    ln = ACalculation.getRandmass(0, mColumnForm);
                }
            } else {
                if (n < 2) {
                    // A single point. A negative lower bound means there is no room on this side.
                    // For an oval the bound is clamped to 0 instead of taking this path.
                    int xMin = (int) (distance - mInnerValues.mDistCBorder - f1) + 1;
                    if (xMin < 0 && mColumnForm.equals("FORM_OVAL")) {
                        xMin = 0;
                    }
                    // With no room, the point is placed halfway between its neighbours. It takes
                    // the anchor of the type 8 neighbour and is clamped 25 inside the column edge.
                    // The method returns early, so the layout below is skipped for this point.
                    if (xMin < 0) {
                        DistancePoint point = pPoints.get(0);
                        point.setArranged(true);
                        if ((previousType & 8) != 0) {
                            point.setAnchorPoint(pPrevious.getAnchorPoint().x, pPrevious.getAnchorPoint().y);
                        } else if ((nextType & 8) != 0) {
                            point.setAnchorPoint(pNext.getAnchorPoint().x, pNext.getAnchorPoint().y);
                        }
                        float x = (pPrevious.x + pNext.x) / 2;
                        float y = (pPrevious.y + pNext.y) / 2;
                        setPointAngles(point, x, y);
                        int key = point.getKey();

                        switch (key) {
                        case 0:
                        case 180:
                        case 360:
                            if (point.y > mColumnHeight / 2.0) {
                                point.setAnchorPoint(point.getAnchorPoint().x, (int) (mColumnHeight / 2.0 - 25));
                            } else if (point.y < -mColumnHeight / 2.0) {
                                point.setAnchorPoint(point.getAnchorPoint().x, -(int) (mColumnHeight / 2.0 - 25));
                            } else {
                                point.setAnchorPoint(point.getAnchorPoint().x, (int) point.y);
                            }
                            break;
                        case 90:
                        case 270:
                            double cornerDistance = testRandmass(25);
                            if (point.x > mColumnWidth / 2.0) {
                                point.setAnchorPoint((int) (mColumnWidth / 2.0 - cornerDistance), point.getAnchorPoint().y);
                            } else if (point.x < -mColumnWidth / 2.0) {
                                point.setAnchorPoint(-(int) (mColumnWidth / 2.0 - cornerDistance), point.getAnchorPoint().y);
                            } else {
                                if (point.x > 0) {
                                    point.x = (float) (mColumnWidth / 2.0 - cornerDistance);
                                }
                                point.setAnchorPoint((int) point.x, point.getAnchorPoint().y);
                            }
                            break;
                        // For any other key the key is recomputed from the vector from anchor to
                        // point, normalised into 0 to 360 degrees. Example: atan2 of -1, 0 gives
                        // 270.
                        default:
                            double keyAngle = Math.atan2(point.y - point.getAnchorPoint().y, point.x - point.getAnchorPoint().x);
                            if (keyAngle < 0.0) {
                                keyAngle = 2 * Math.PI + keyAngle;
                            }
                            point.setKey((int) (Math.toDegrees(keyAngle)));
                            break;
                        }
                        return isSpecialPoint;
                    }
                    if (xMin > columnSide) {
                        xMin = (int) columnSide;
                    }
                    int xMax = (int) (mInnerValues.mDistCdiag - f1);
                    if (xMax > columnSide) {
                        xMax = (int) columnSide;
                    }
                    l1 = ACalculation.getRandmass(xMin, xMax, mColumnForm);
                    if (l1 < 0) {
                        l1 = 0;
                    } else if (l1 == 0) {
                        l1 = (int) (mInnerValues.mDistC - f1);
                    }
                    if (l1 > mInnerValues.mDistCdiag - f1) {
                        l1 = (int) columnSideRed / 2;
                    }
                } else {
                    // xn is the length of n-1 gaps of mDistC. The lower bound is whatever of the
                    // distance they leave, less the border and f1.
                    double xn = (n - 1) * mInnerValues.mDistC;
                    int xMin = (int) (distance - mInnerValues.mDistCBorder - f1 - xn) + 1;
                    if (xMin > columnSide - xn) {
                        xMin = (int) (columnSide - xn);
                    }
                    int xMax = (int) (mInnerValues.mDistCdiag - f1);
                    if (xMax > columnSide) {
                        xMax = (int) columnSide;
                    }
                    l1 = ACalculation.getRandmass(xMin, xMax, mColumnForm);
                    if (l1 < 0) {
                        l1 = 0;
                    } else if (l1 == 0) {
                        l1 = (int) (mInnerValues.mDistC - f1);
                    }
                    l1 = testRandmass(l1);
                    int x2 = 0;
                    if (distance < columnSide + f1) {
                        // Both branches divide by n - 0.5, so the last gap counts as half.
                        x2 = (int) ((distance - f1 - l1) / (n - 0.5));
                    } else {
                        x2 = (int) ((distance - f1 - l1) / (n - 0.5));
                    }
                    ln = ACalculation.getRandmass(x2, mColumnForm);
                    if (ln == 0) {
                        ln = x2;
                    }
                    // If the points would run past the side, the gap is shrunk so that they fit.
                    if (((int) columnSide - l1 - (n - 1) * ln) < 0) {
                        ln = (int) ((columnSide - l1 - ACalculation
                                .getRandmass(0, mColumnForm)) / (n - 1));
                    }
                    // If either value exceeds mDistC, l1 falls back to the middle of the allowed
                    // range and the rest of the side is split evenly.
                    if (l1 > mInnerValues.mDistC || ln > mInnerValues.mDistC) {
                        l1 = (xMin + xMax) / 2;
                        ln = (int) ((columnSide - 2 * l1) / (n - 1));
                    }
                }
            }
            // If the space after the last point would exceed the border distance, x1 is chosen as
            // the end margin and l1 takes the rest. l1 is capped at mDistCdiag - f1, and in that
            // case the gap is recomputed.
            if (n > 1) {
                double lastDist = (distance - f1 - l1 - (n - 1) * ln);
                if (lastDist > mInnerValues.mDistCBorder) {
                    int x2 = (int) (columnSide - (distance - f1 - mInnerValues.mDistCBorder));
                    if ((x1 = ACalculation.getRandmass(x2, mColumnForm)) == 0) {
                        x1 = x2;
                    }
                    int l1tmp = (int) columnSide - x1 - (n - 1) * ln;
                    if (l1tmp > mInnerValues.mDistCdiag - f1) {
                        int xMax = (int) (mInnerValues.mDistCdiag - f1);
                        if ((l1 = ACalculation.getRandmass(xMax, mColumnForm)) == 0) {
                            l1 = xMax;
                        }
                        ln = (int) ((columnSide - x1 - l1) / (n - 1));
                    } else {
                        l1 = l1tmp;
                    }
                }
            }
            // For forms other than oval, the direction points away from the type 8 neighbour.
            if (!mColumnForm.equals("FORM_OVAL")) {
                if ((previousType & 8) != 0) {
                    sign = 1;
                } else {
                    sign = -1;
                }
            }
        }
        // The oval end radius is added so margins are measured from the start of the straight
        // edge.
        l1 = l1 + dl1;
        int ii = 0;
        // anchorX is still 0 only for keys 90 and 270, so the points move along x.
        if (anchorX == 0) {
            // Even indexes walk forward from one end and odd indexes walk back from the other end,
            // so the group is mirrored.
            if (isSymmetric) {
                anchorX = -(int) (columnSide / 2) + l1;
                for (ii = 0; ii < n; ii += 2) {
                    DistancePoint point = pPoints.get(ii);
                    point.setAnchorPoint(anchorX, anchorY);
                    point.setArranged(true);
                    setPointAngles(point, anchorX, pointY);                   
                    anchorX += ln;
                }
                anchorX = -(int) (columnSide / 2) + (int) columnSide - l1;
                for (ii = 1; ii < n; ii += 2) {
                    DistancePoint point = pPoints.get(ii);
                    point.setAnchorPoint(anchorX, anchorY);
                    point.setArranged(true);
                    setPointAngles(point, anchorX, pointY);
                    anchorX -= ln;
                }
            } else {
                // On key 270 in these layouts, the direction follows the sign of getAlphaRB.
                if (mPosition.getLage().equals("LAGE_RAND") || mPosition.getLage().equals("LAGE_ECK") || mPosition.getLage().equals("LAGE_WAND")) {
                    if (pKey == 270) {
                        sign = mPosition.getAlphaRB() < 0 ? -1 : 1;
                    }
                }
                anchorX = sign * (-(int) (columnSide / 2) + (int) columnSide - l1);
                for (ii = 0; ii < n; ii++) {
                    DistancePoint point = pPoints.get(ii);
                    // An anchor that would coincide with a neighbour's x is moved 50 along the
                    // direction.
                    if (pPrevious.x == anchorX) {
                        anchorX = (int)(anchorX + sign * 50.0);
                    } else if (pNext.x == anchorX) {
                        anchorX = (int)(anchorX + sign * 50.0);                        
                    }
                    point.setAnchorPoint(anchorX, anchorY);
                    point.setArranged(true);
                    setPointAngles(point, anchorX, pointY);
                    anchorX -= sign * ln;
                }
            }
        } else {
            if (isSymmetric) {
                anchorY = -(int) (columnSide / 2) + l1;
                for (ii = 0; ii < n; ii += 2) {
                    DistancePoint point = pPoints.get(ii);
                    point.setAnchorPoint(anchorX, anchorY);
                    point.setArranged(true);
                    setPointAngles(point, pointX, anchorY);
                    anchorY += ln;
                }
                anchorY = -(int) (columnSide / 2) + (int) columnSide - l1;
                for (ii = 1; ii < n; ii += 2) {
                    DistancePoint point = pPoints.get(ii);
                    point.setAnchorPoint(anchorX, anchorY);
                    point.setArranged(true);
                    setPointAngles(point, pointX, anchorY);
                    anchorY -= ln;
                }
            } else {
                // For these layouts the direction along y is always forward.
                if (mPosition.getLage().equals("LAGE_RAND") || mPosition.getLage().equals("LAGE_ECK") || mPosition.getLage().equals("LAGE_ESECK")) {
                    sign = 1;
                }
                anchorY = sign * (-(int) (columnSide / 2) + (int) columnSide - l1);
                for (ii = 0; ii < n; ii++) {
                    DistancePoint point = pPoints.get(ii);
                    if (pPrevious.y == anchorY) {
                        anchorY = (int)(anchorY + sign * 50.0);
                    } else if (pNext.y == anchorY) {
                        anchorY = (int)(anchorY + sign * 50.0);                        
                    }
                    point.setAnchorPoint(anchorX, anchorY);
                    point.setArranged(true);
                    setPointAngles(point, pointX, anchorY);
                    anchorY -= sign * ln;
                }
            }
        }
        return isSpecialPoint;
    }

    /**
     * Test distance values and opmize if necessary.
     * 
     * @param pL1 random value for border distance
     * @return optimized value for circle points
     */
    private int testRandmass(int pL1) {
        int l1 = pL1;
        I_AncoProduct ancoPLUS = AGlobals.getAncoProduct();
        
        // Only for AAncoPLUSForte: values below 3 * getDA() are raised to that value and rounded
        // up to a multiple of 5. Example: getDA() 7 gives 21, raised to 25. Larger values are
        // returned unchanged.
        if (ancoPLUS != null && ancoPLUS instanceof AAncoPLUSForte) {
            int minDistance = 3 * ancoPLUS.getDA();
            // raise to the minimum distance, rounded up to a multiple of 5
            if (l1 < minDistance) {
                l1 = minDistance;
                int l1_min = l1 / 5;
                l1_min = l1_min * 5;
                if (l1_min < l1) {
                    l1 = l1_min + 5;
                }
            }
        }
        return l1;
    }

    /**
     * Adds circle points of anco plus forte points to <code>mPointList</code>.
     * <ul>
     * <li> The number of points is <code>mNumberOfCirclePoints</code>.
     * <li> The first point is offset by <code>pAlpha0</code>, the second and the last point by
     * <code>pAlpha1</code> (if <code>pAlpha0</code> is positive), all other points by <code>pAlpha2</code>.
     * </ul>
     *  
     * @param pAlpha0 offset of the first point (degrees)
     * @param pAlpha1 offset of the second and last point (degrees)
     * @param pAlpha2 offset of all other points (degrees)
     */
    public void addCirclePoints(double pAlpha0, double pAlpha1, double pAlpha2) {
        double beta = 0;
        double radius = 0;

        int ii = 1;
        // ii counts the points placed. Each pass can add 2 or 4 points, so the list can end up
        // with more than mNumberOfCirclePoints.
        while (ii <= mNumberOfCirclePoints) {
            if (ii == 1) {
                beta += pAlpha0;
            } else if (ii == 2 && pAlpha0 > 0.0) {
                beta += pAlpha1;
            } else if (ii == mNumberOfCirclePoints && pAlpha0 > 0.0) {
                beta += pAlpha1;
            } else {
                beta += pAlpha2;
            }
            // Only one 360 is taken off, so every offset must be under 360.
            if (beta >= 360.0) {
                beta -= 360.0;
            }
            // In a square the points lie on one circle of half the width around the centre.
            if (mColumnWidth == mColumnHeight) { // square and diamond
                mPointList.add(createCirclePoint(beta, (double) mColumnWidth / 2, 0, 0));
                ii++;
            } else if (mColumnWidth > mColumnHeight) { // Rectangle and oval (landscape) 
                radius = (double) mColumnHeight / 2;
                int dx = (mColumnWidth - mColumnHeight) / 2;
                // With a zero first angle, only the two axis points are made, because their
                // mirrors would coincide with them.
                if (ii == 1 && beta == 0.0) { // no offset of the first point
                    mPointList.add(createCirclePoint(0.0, radius, dx, 0));
                    mPointList.add(createCirclePoint(180.0, radius, -dx, 0));
                    ii += 2;
                } else {
                    // The four mirror images of beta, centred on the two end circles shifted by
                    // dx.
                    mPointList.add(createCirclePoint(beta, radius, dx, 0));
                    mPointList.add(createCirclePoint(180.0 - beta, radius, -dx, 0));
                    mPointList.add(createCirclePoint(180.0 + beta, radius, -dx, 0));
                    mPointList.add(createCirclePoint(360.0 - beta, radius, dx, 0));
                    ii += 4;
                }
            } else { // Rectangle and oval (portrait) 
                radius = (double) mColumnWidth / 2;
                int dy = (mColumnHeight - mColumnWidth) / 2;
                if (ii == 1 && beta == 0.0) { // no offset of the first point
                    mPointList.add(createCirclePoint(90.0, radius, 0, dy));
                    mPointList.add(createCirclePoint(270.0, radius, 0, -dy));
                    ii += 2;
                } else {
                    mPointList.add(createCirclePoint(90.0 - beta, radius, 0, dy));
                    mPointList.add(createCirclePoint(90.0 + beta, radius, 0, dy));
                    mPointList.add(createCirclePoint(270.0 - beta, radius, 0, -dy));
                    mPointList.add(createCirclePoint(270.0 + beta, radius, 0, -dy));
                    ii += 4;
                }
            }
        }
    }

    /**
     * Adds asymmetrically arranged circle points to <code>mPointList</code>.
     * The odd points start at <code>pAlphaB0</code> and go forward, the even points
     * start at <code>pAlphaA0</code> and go backward.
     * 
     * @param pAlphaA0 start angle of the even points (degrees)
     * @param pAlphaA1 second offset of the even points, used if <code>pAlphaA0 &gt; 90</code> (degrees)
     * @param pAlphaA2 offset of all other even points (degrees)
     * @param pAlphaB0 start angle of the odd points (degrees)
     * @param pAlphaB1 second offset of the odd points, used if <code>pAlphaB0 &lt; 0</code> (degrees)
     * @param pAlphaB2 offset of all other odd points (degrees)
     */
    private void addCirclePoints(double pAlphaA0, double pAlphaA1, double pAlphaA2,
            double pAlphaB0, double pAlphaB1, double pAlphaB2) {
        int ii = 1;
        double beta = pAlphaB0;

        // A negative start places the first odd point on its own, then steps by pAlphaB1. Every
        // point here is on one circle of half the width.
        if (pAlphaB0 < 0) {
            mPointList.add(createCirclePoint(beta, (double) mColumnWidth / 2, 0, 0));
            beta += pAlphaB1;
            ii += 2;
        }
        for (; ii <= mNumberOfCirclePoints; ii += 2) { // odd points from pAlphaB0
            mPointList.add(createCirclePoint(beta, (double) mColumnWidth / 2, 0, 0));
            beta += pAlphaB2;
        }
        ii = 2;                             // even points from pAlphaA0
        beta = pAlphaA0;
        // A start above 90 places the first even point on its own, then steps back by pAlphaA1.
        if (pAlphaA0 > 90) {
            mPointList.add(createCirclePoint(beta, (double) mColumnWidth / 2, 0, 0));
            beta -= pAlphaA1;
            ii += 2;
        }
        for (; ii <= mNumberOfCirclePoints; ii += 2) {
            mPointList.add(createCirclePoint(beta, (double) mColumnWidth / 2, 0, 0));
            beta -= pAlphaA2;
        }
    }

    /**
     * Removes all anco plus circle points from <code>mPointList</code>
     */
    public void removeAncoplusPoints() {
        int size = mPointList.size();

        // The loop runs backwards so removing an element does not shift the indexes still to be
        // visited.
        for (int ii = size - 1; ii >= 0; ii--) {
            int type = mPointList.get(ii).getType();

            // 0x108 tests two flag bits. A point is removed if either bit is set, so points of
            // type 8 go as well as those of type 264.
            if ((type & 0x108) != 0) {
                mPointList.remove(ii);
            }
        }
    }

    /**
     * Creates one new anco plus point (circle).
     * 
     * @param pAngle angle of the point (degrees). Calculates the anchor point position
     * @param pRadius circle radius
     * @param pDeltaX distance to center of column for anchor point position
     * @param pDeltaY distance to center of column for anchor point position
     * @return new created point
     */
    private DistancePoint createCirclePoint(double pAngle, double pRadius, int pDeltaX, int pDeltaY) {
        // Type 264 is 0x108, so every point made here matches the mask in removeAncoplusPoints and
        // is dropped there.
        DistancePoint point = createDistancePoint(264);

        point.setKey((int) pAngle);
        pAngle = Math.toRadians(pAngle);
        // The offset on the circle is rounded before the column offset is added, so anchors land
        // on whole units. Example: radius 100 at 45 degrees gives round(70.71) = 71 for each axis.
        double anchorX = pDeltaX + Math.round(pRadius * Math.cos(pAngle));
        double anchorY = pDeltaY + Math.round(pRadius * Math.sin(pAngle));
        point.setAnchorPoint((int) anchorX, (int) anchorY);
        // The outer point sits mPointDistance further out along the same angle, measured from the
        // rounded anchor.
        float pointX = (float) (anchorX + mInnerValues.mPointDistance * Math.cos(pAngle));
        float pointY = (float) (anchorY + mInnerValues.mPointDistance * Math.sin(pAngle));
        setPointAngles(point, pointX, pointY);
        point.updateOuterPoint();
        return point;
    }

    /**
     * Shared body with createCirclePoint, for a point that already exists. The product shape is
     * also moved to the new anchor and angle, so the shape and the point stay in step. The shape
     * must be an AShapeAncoPLUS, or the cast fails.
     */
    private void changeCirclePoint(DistancePoint pPoint, double pAngle, double pRadius, int pDeltaX, int pDeltaY) {
        pPoint.setKey((int) pAngle);
        double angle = Math.toRadians(pAngle);
        double anchorX = pDeltaX + Math.round(pRadius * Math.cos(angle));
        double anchorY = pDeltaY + Math.round(pRadius * Math.sin(angle));
        pPoint.setAnchorPoint((int) anchorX, (int) anchorY);
        float pointX = (float) (anchorX + mInnerValues.mPointDistance * Math.cos(angle));
        float pointY = (float) (anchorY + mInnerValues.mPointDistance * Math.sin(angle));
        setPointAngles(pPoint, pointX, pointY);
        AShapeAncoPLUS shape = (AShapeAncoPLUS) pPoint.getProductShape();
        shape.setX(pPoint.getAnchorPoint().getX());
        shape.setY(pPoint.getAnchorPoint().getY());
        shape.setAngle(Math.toRadians(pAngle));
        pPoint.updateOuterPoint();
    }
    
}
