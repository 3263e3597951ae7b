package com.dradaren.anco2002.AGraphics;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import java.awt.Point;
import java.util.List;
import java.util.Vector;

/**
 * Rearranges the DistancePoints of a rectangular stirrup so that orthogonal and diagonal points
 * get target angles and anchor points derived from mColumnWidth and mColumnHeight.
 */
public class AAncoplusDistanceManager extends ADefaultGraphicElement {

    /** <code>mPointList</code> holds the distance points of the distance lines. */
    private List<DistancePoint> mPointList = null;

    private DistanceValues mInnerValues = new DistanceValues();
    private transient int mColumnWidth = 0;
    private transient int mColumnHeight = 0;

    /**
     * testRechteckEinspringendeEcke
     * Sortiert die DistancePoints in 0°-, 90°- und Diagonalbögen und setzt deren Winkel
     * und Ankerpunkte für Rechteckbügel mit einspringenden Ecken neu.
     */
    private void testRechteckEinspringendeEcke() {
        System.out.println("Reinforcement..AAncoplusDistanceManager.testRechteckEinspringendeEcke(begin)");
        int firstDistance = 50;
        int lDummy = 0;

        /*
         * totalNumber holds the total number of points
         * diagonalPoints holds the total number of distancePoints lying on a diagonal line.
         * ortogonalPoints holds the total number of distancePoints lying on a 0 or 90 angle.
         */
        int totalNumber = 0;
        int ortogonalPoints = 0;
        int diagonalPoints = 0;
        List<DistancePoint> list0 = new Vector<DistancePoint>();
        List<DistancePoint> listBetween = new Vector<DistancePoint>();
        List<DistancePoint> list90 = new Vector<DistancePoint>();
        DistancePoint point;
        // sort points in three lists: 0°-points, 90°-points and diagonal-points
        for (DistancePoint point1 : mPointList) {
            point = point1;
            if (point.mKey == 0) {
                list0.add(point);
                totalNumber++;
            } else if (point.mKey == 90) {
                list90.add(point);
                totalNumber++;
            } else if (point.getType() == 8) {
                listBetween.add(point);
                totalNumber++;
            }
        }    // end elements

        // An even count is treated as two diagonal points; with zero points this branch still
        // runs, but none of the list-size conditions below match.
        if (totalNumber % 2 == 0) {    // gerade Anzahl: zwei Diagonalbögen
            diagonalPoints = 2;
            ortogonalPoints = totalNumber - diagonalPoints;
            int shouldAngles[] = { 30, 60 };
            DistancePoint dp;
            if (listBetween.size() == shouldAngles.length) {    // jeder Diagonalbogen bekommt seinen Sollwinkel
                for (int ii = 0; ii < shouldAngles.length; ii++) {
                    // Diagonal points are anchored at the column centre, half the width and half
                    // the height.
                    Point anchorPoint = new Point(mColumnWidth / 2, mColumnHeight / 2);
                    changeDiagonalPoint(listBetween.get(ii), shouldAngles[ii], anchorPoint);
                }
            } else if (list0.size() > 1 && listBetween.size() == 1) {
                // Index 1 needs at least two entries, which the size check above ensures; the
                // point moves from list0 to listBetween so the diagonal loop sees exactly two
                // points.
                dp = list0.get(1);    // zweiten 0°-Bogen zum Diagonalbogen machen
                listBetween.add(dp);
                list0.remove(1);
                for (int ii = 0; ii < shouldAngles.length; ii++) {
                    Point anchorPoint = new Point(mColumnWidth / 2, mColumnHeight / 2);
                    changeDiagonalPoint(listBetween.get(ii), shouldAngles[ii], anchorPoint);
                }
            } else if (list90.size() > 1 && listBetween.size() == 1) {
                dp = list90.get(1);    // zweiten 90°-Bogen zum Diagonalbogen machen
                listBetween.add(dp);
                list90.remove(1);
                for (int ii = 0; ii < shouldAngles.length; ii++) {
                    Point anchorPoint = new Point(mColumnWidth / 2, mColumnHeight / 2);
                    changeDiagonalPoint(listBetween.get(ii), shouldAngles[ii], anchorPoint);
                }
            } else {
                System.out.println("Reinforcement..AAncoplusDistanceManager.testRechteckEinspringendeEcke(2.1) diagonal points: " + listBetween.size());
            }
            if (list0.size() == 1 && list90.size() == 1) {    // je ein 0°- und 90°-Bogen: Anker mittig
                DistancePoint ort0 = list0.get(0);
                changeOrtogonalPoints(ort0, ort0.getKey(), 0);
                DistancePoint ort90 = list90.get(0);
                changeOrtogonalPoints(ort90, ort90.getKey(), 0);
            }
            if (list0.size() == 2 && list90.size() == 2) {    // je zwei 0°- und 90°-Bögen: Anker auf Abstand
                DistancePoint ort0 = list0.get(0);
                // With two lines per direction they sit firstDistance inside opposite edges,
                // measured from the centre; a height of 300 gives y = 100 and y = -100.
                changeOrtogonalPoints(ort0, ort0.getKey(), (mColumnHeight / 2 - firstDistance));
                ort0 = list0.get(1);
                changeOrtogonalPoints(ort0, ort0.getKey(), (-mColumnHeight / 2 + firstDistance));
                DistancePoint ort90 = list90.get(0);
                changeOrtogonalPoints(ort90, ort90.getKey(), (mColumnWidth / 2 - firstDistance));
                ort90 = list90.get(1);
                changeOrtogonalPoints(ort90, ort90.getKey(), (-mColumnWidth / 2 + firstDistance));
            }
        } else {    // ungerade Anzahl
            // Three points are expected to be one diagonal and two orthogonal; apart from the
            // message nothing is changed here.
            if (totalNumber == 3) {
                diagonalPoints = 1;
                ortogonalPoints = totalNumber - diagonalPoints;
                if (listBetween.size() != 1) {
                    System.out.println("AAncoplusDistanceManager.testRechteckEinspringendeEcke(2) more than one diagonal points");
                }
            } else {
                // Any other odd count is treated as three diagonal points.
                diagonalPoints = 3;
                ortogonalPoints = totalNumber - diagonalPoints;
                if (listBetween.size() == 3) {    // jeder Bogen auf eigener Linie
                    boolean[] flag = new boolean[3];
                    int angles[] = { 22, 45, 68 };
                    for (int ii = 0; ii < 3; ii++) {
                        point = listBetween.get(ii);
                        lDummy = point.getKey();
                        // A diagonal point counts as already placed if its key matches any of the
                        // three target angles, not just the one at its own index.
                        if (lDummy == angles[0] || lDummy == angles[1] || lDummy == angles[2]) {
                            flag[ii] = true;
                        }
                    }
                    for (int ii = 0; ii < 3; ii++) {
                        if (!flag[ii]) {    // dann setze Bogen auf den Sollwinkel
                            Point anchorPoint = new Point(mColumnWidth / 2, mColumnHeight / 2);
                            changeDiagonalPoint(listBetween.get(ii), angles[ii], anchorPoint);
                        }
                    }
                } else if (listBetween.size() == 2) {
                    if (list0.size() <= list90.size()) {
                        if (list90.size() > list0.size()) {
                            point = list90.get(0);
                            Point anchorPoint = point.getAnchorPoint();
                            // getAnchorPoint's object is changed in place here before being handed
                            // back, so any sharing of that Point with the DistancePoint is kept.
                            anchorPoint.x = mColumnWidth / 2;
                            anchorPoint.y = mColumnHeight / 2;
                            // Only the first 90° point is turned diagonal, and only when there are
                            // more 90° than 0° points; with equal counts nothing is changed.
                            changeDiagonalPoint(point, 5, anchorPoint);
                        }
                    }
                }
                if (list0.size() == 1 && list90.size() == 1) {    // je ein 0°- und 90°-Bogen: Anker mittig
                    DistancePoint ort0 = list0.get(0);
                    changeOrtogonalPoints(ort0, ort0.getKey(), 0);
                    DistancePoint ort90 = list90.get(0);
                    changeOrtogonalPoints(ort90, ort90.getKey(), 0);
                }
                if (list0.size() == 2 && list90.size() == 2) {    // je zwei 0°- und 90°-Bögen: Anker auf Abstand
                    DistancePoint ort0 = list0.get(0);
                    int saveAnchorPointY = mColumnHeight / 2 - firstDistance;
                    changeOrtogonalPoints(ort0, ort0.getKey(), saveAnchorPointY);
                    ort0 = list0.get(1);
                    int anchorPointY = -mColumnHeight / 2 + firstDistance;
                    // If both offsets coincide the second line moves to the edge itself; this
                    // happens when the half size equals firstDistance, e.g. a height of 100 gives
                    // 0 for both.
                    if (anchorPointY == saveAnchorPointY) {
                        anchorPointY = -mColumnHeight / 2;
                    }
                    changeOrtogonalPoints(ort0, ort0.getKey(), anchorPointY);
                    DistancePoint ort90 = list90.get(0);
                    int saveAnchorPointX = mColumnWidth / 2 - firstDistance;
                    changeOrtogonalPoints(ort90, ort90.getKey(), saveAnchorPointX);
                    ort90 = list90.get(1);
                    int anchorPointX = -mColumnWidth / 2 + firstDistance;
                    if (anchorPointX == saveAnchorPointX) {
                        anchorPointX = -mColumnWidth / 2;
                    }
                    changeOrtogonalPoints(ort90, ort90.getKey(), anchorPointX);
                }
            }
        }
    }

    private void changeDiagonalPoint(DistancePoint pDP, int pNewAngle, Point pAnchorPoint) {
        int x;
        int y;
        System.out.println("Reinforcement..AAncoplusDistanceManager.changeDiagonalPoint(begin) oldKey=" + pDP.getKey() + " angle=" + pNewAngle);
        pDP.setKey(pNewAngle);
        pDP.setAnchorPoint(pAnchorPoint);
        // The outer point lies mPointDistance from the anchor along the new angle; with angle 30
        // and distance 100 it is offset by (86, 50), since the cast truncates toward zero.
        x = pDP.mAnchorPoint.x + (int) (Math.cos(Math.toRadians(pNewAngle)) * mInnerValues.mPointDistance);
        y = pDP.mAnchorPoint.y + (int) (Math.sin(Math.toRadians(pNewAngle)) * mInnerValues.mPointDistance);
        setPointAngles(pDP, x, y);
        pDP.updateOuterPoint();
    }

    private void changeOrtogonalPoints(DistancePoint pDP, int pAngle, int pAnchorPointDistance) {
        int x;
        int y;
        if (pDP.getKey() != pAngle) {
            pDP.setKey(pAngle);
        }
        // Keys other than 0 or 90 only get the key set, without a new anchor or outer point.
        if (pAngle == 0 || pAngle == 90) {
            // Only the coordinate across the line's direction is replaced: x for a 90° line, y for
            // a 0° line; the other coordinate keeps its old value.
            Point anchorPoint = pDP.getAnchorPoint();
            if (pAngle == 90) {
                anchorPoint.x = pAnchorPointDistance;
            } else if (pAngle == 0) {
                anchorPoint.y = pAnchorPointDistance;
            }
            pDP.setAnchorPoint(anchorPoint);
            x = pDP.mAnchorPoint.x + (int) (Math.cos(Math.toRadians(pAngle)) * mInnerValues.mPointDistance);
            y = pDP.mAnchorPoint.y + (int) (Math.sin(Math.toRadians(pAngle)) * mInnerValues.mPointDistance);
            setPointAngles(pDP, x, y);
            pDP.updateOuterPoint();
        }
    }
}
