package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.RoundRectangle2D;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AAncoplusDistanceManager extends ADefaultGraphicElement  {

	private List<DistancePoint> mPointList = null;

	private Map<String, DistancePoint> mBorderPoints = null;

	private DistanceValues mInnerValues = new DistanceValues();

	private transient String mColumnForm = null;

	private transient int mColumnWidth = 0;

	private transient int mColumnHeight = 0;

	private transient int mColumnWidthReduced = 0;

	private transient int mColumnHeightReduced = 0;

	private transient int mNumberOfDiagonalPoints = 0;

	private transient int mNumberOfCirclePoints = 0;

	private transient int mNumberOfStaticPoints = 0;

	private transient int mEditorRotationAngle = 0;

	private transient APosition mPosition = null;

	private transient Shape mTestArea;

	
	private int createGeometricNecessaryPoints(
		int pNumber,
		DistancePoint pP,
		boolean pOtherIsAncoplus,
		boolean pUsePreviousPoint,
		int pLength,
		Line2D pEdgeLine1,
		Line2D pEdgeLine2) {
		if (pP == null)
			return 0;

		double x = 0d, y = 0d;

		double absolutAngle = pP.getAbsoluteAngle();
		double oneDegrees = Math.toRadians(1);

		int key = pP.getKey();
		// For type 264 the key is snapped to the neighbouring quadrant boundary and the angle is
		// moved 1 degree away from the original point. There is no edge test in this case.
		// Example: key 200 with pUsePreviousPoint true gives key 270 and the angle plus 1 degree.
		if (pP.getType() == 264) {
			if (key > 270) {
				if (pUsePreviousPoint) {
					key = 0;
					absolutAngle += oneDegrees;
				} else {
					key = 270;
					absolutAngle -= oneDegrees;
				}
			} else
				if (key > 180) {
					if (pUsePreviousPoint) {
						key = 270;
						absolutAngle += oneDegrees;
					} else {
						key = 180;
						absolutAngle -= oneDegrees;
					}
				} else
					if (key > 90) {
						if (pUsePreviousPoint) {
							key = 180;
							absolutAngle += oneDegrees;
						} else {
							key = 90;
							absolutAngle -= oneDegrees;
						}
					} else { 
						if (pUsePreviousPoint) {
							key = 90;
							absolutAngle += oneDegrees;
						} else {
							key = 0;
							absolutAngle -= oneDegrees;
						}
					}
			return createOrthogonalPoints(pNumber, key, absolutAngle);
		}

		// This switch uses the original key, not the snapped one. Keys other than 45, 135, 225 and
		// 315 keep x = y = 0 and the original key.
		switch (pP.getKey()) {
			case 45 :
				x = mColumnWidth / 2d;
				y = mColumnHeight / 2d;
				if (pUsePreviousPoint) {
					key = 90;
					absolutAngle += oneDegrees;
				} else { 
					key = 0;
					absolutAngle -= oneDegrees;
				} break;
			case 135 :
				x = -mColumnWidth / 2d;
				y = mColumnHeight / 2d;
				if (pUsePreviousPoint) {
					key = 180;
					absolutAngle += oneDegrees;
				} else { 
					key = 90;
					absolutAngle -= oneDegrees;
				}
				break;
			case 225 :
				x = -mColumnWidth / 2d;
				y = -mColumnHeight / 2d;
				if (pUsePreviousPoint) {
					key = 270;
					absolutAngle += oneDegrees;
				} else {
					key = 180;
					absolutAngle -= oneDegrees;
				} break;
			case 315 :
				x = mColumnWidth / 2d;
				y = -mColumnHeight / 2d;
				if (pUsePreviousPoint) {
					key = 0;
					absolutAngle += oneDegrees;
				} else {
					key = 270;
					absolutAngle -= oneDegrees;
				} break;
		}

		pNumber = calculateEffectiveNumberOfAncoplus(pNumber, key, x, y, pOtherIsAncoplus, pLength, pEdgeLine1, pEdgeLine2);
		if (pNumber == 0) return 0;

		return createOrthogonalPoints(pNumber, key, absolutAngle);

	}
	
	
	private int calculateEffectiveNumberOfAncoplus(
		int pNumber,
		int pKey,
		double pX, double pY,
		boolean pOtherIsAncoplus, int pLength,
		Line2D pEdgeLine1, Line2D pEdgeLine2) {
		// This is a test segment of length pLength from the corner, running in the key's
		// direction. If either edge line crosses it, no points are produced.
		Line2D.Double virtualAncoplus = new Line2D.Double(pX, pY, 0d, 0d);
		switch (pKey) { 
			case 0 :
				virtualAncoplus.x2 = virtualAncoplus.x1 + pLength;
				virtualAncoplus.y2 = virtualAncoplus.y1;
				// When the other element is also of this kind and the side is reduced, an odd
				// count is rounded up to even. Example: 3 becomes 4.
				if (pOtherIsAncoplus && mColumnHeight > mColumnHeightReduced && pNumber % 2 == 1)
					pNumber++;
				break;
			case 90:
				virtualAncoplus.x2 = virtualAncoplus.x1;
				virtualAncoplus.y2 = virtualAncoplus.y1 + pLength;
				if (pOtherIsAncoplus && mColumnWidth > mColumnWidthReduced && pNumber % 2 == 1)
					pNumber++;
				break;
			case 180 :
				virtualAncoplus.x2 = virtualAncoplus.x1 - pLength;
				virtualAncoplus.y2 = virtualAncoplus.y1;
				if (pOtherIsAncoplus && mColumnHeight > mColumnHeightReduced && pNumber % 2 == 1)
					pNumber++;
				break;
			case 270 :
				virtualAncoplus.x2 = virtualAncoplus.x1;
				virtualAncoplus.y2 = virtualAncoplus.y1 - pLength;
				if (pOtherIsAncoplus && mColumnWidth > mColumnWidthReduced && pNumber % 2 == 1)
					pNumber++;
		} 
		// no points where the virtual ancoplus would cross an edge
		if (pEdgeLine1 != null && pEdgeLine1.intersectsLine(virtualAncoplus)) {
			return 0;
		}
		if (pEdgeLine2 != null && pEdgeLine2.intersectsLine(virtualAncoplus)) {
			return 0;
		}

		return pNumber;
	}

	private int createOrthogonalPoints(int pNumberOfPoints, int pKey) {
		return createOrthogonalPoints(pNumberOfPoints, pKey, Math.toRadians(pKey));
	}

	private int createOrthogonalPoints(int pNumberOfPoints, int pKey, double pAbsoluteAngle) {
		int n = 0;
		for (int ii = 0; ii < pNumberOfPoints; ii++) {
			// Points created here are always type 8. The count includes only the ones the list
			// accepts.
			if (addPoint(pKey, 8, pAbsoluteAngle) != null)
				n++;
		}
		return n;
	}
	
	public void addStaticNecessaryPoint() {
		mNumberOfStaticPoints++;
	}
	
	public void setStaticNecessaryPoint(int pNumberOfPoints) {
		mNumberOfStaticPoints = pNumberOfPoints;
	}
	
	public void setCirclePoints(int pNumberOfPoints) {
		mNumberOfCirclePoints = pNumberOfPoints;
	}
	
	public int addStaticNecessaryPoints() {
		if (mNumberOfStaticPoints <= 0) return 0;

		int nEeast = 0;
		int nSouth = 0;
		int nWest = 0;
		int nNorth = 0;
		double angleSouth = Double.NaN;
		double angleWest = Double.NaN;
		double angleNorth = Double.NaN;
			
		// Each side gets 1 point when its dimension equals the reduced one, and 2 otherwise.
		if (mNumberOfDiagonalPoints == 4) {
			if (mColumnWidth == mColumnWidthReduced) {
				nSouth = 1;
				nNorth = 1;
			} else {
				nSouth = 2;
				nNorth = 2;
			}
			if (mColumnHeight == mColumnHeightReduced) {
				nEeast = 1;
				nWest = 1;
			} else {
				nEeast = 2;
				nWest = 2;
			}
		} else if (mNumberOfDiagonalPoints == 2) {
			if (mPosition.getLage().equals("LAGE_WAND")) {
				for (DistancePoint pt : mPointList) {
					if (pt.getType() == 68) {
						if (pt.getAbsoluteAngle() < Math.PI / 2) {
							// The points are moved 1 degree away from the border points so that
							// they do not coincide with them.
							angleSouth = pt.getAbsoluteAngle() - Math.toRadians(1);
						}
					} else if (pt.getType() == 132) {
						if (pt.getAbsoluteAngle() > 3d * Math.PI / 2d) {
							angleNorth = pt.getAbsoluteAngle() + Math.toRadians(1); 
						}
					}
				}
				if (mColumnWidth == mColumnWidthReduced) {
					nSouth = 1;
					nNorth = 1;
				} else {
					nSouth = 2;
					nNorth = 2;
				}
				if (mColumnHeight == mColumnHeightReduced) {
					nEeast = 1;
				} else {
					nEeast = 2;
				}
			} else if (mPosition.getLage().equals("LAGE_RAND")) {
				for (DistancePoint pt : mPointList) {
					if (pt.getType() == 68) {
						if (pt.getAbsoluteAngle() < Math.PI) {
							angleWest = pt.getAbsoluteAngle() - Math.toRadians(1);
						}
						break;
					}
				}
				if (mColumnWidth == mColumnWidthReduced) {
					nSouth = 1;
				} else {
					nSouth = 2;
				}
				if (mColumnHeight == mColumnHeightReduced) {
					nEeast = 1;
					nWest = 1;
				} else {
					nEeast = 2;
					nWest = 2;
				}
			}
		} else if (mNumberOfDiagonalPoints == 1) {
			for (DistancePoint pt : mPointList) {
				if (pt.getType() == 68) {
					if (pt.getAbsoluteAngle() < Math.PI / 2) {
						angleSouth = pt.getAbsoluteAngle() - Math.toRadians(1);
					}
					break;
				}
			}
			if (mPosition.getLage().equals("LAGE_ESECK")) {
					nSouth = 1;
					nEeast = 1;
			} else if (mPosition.getLage().equals("LAGE_ECK")) {
				if (mColumnWidth == mColumnWidthReduced) {
					nSouth = 1;
				} else if (ACalculation.isETA()) {
					nSouth = 1;
				} else {
					nSouth = 2;
				}
				if (mColumnHeight == mColumnHeightReduced) {
					nEeast = 1;
				} else if (ACalculation.isETA()){
					nEeast = 1;
				} else {
					nEeast = 2;
				}
			}
		} else if (mPosition.getForm().equals("FORM_OVAL")) {
				if (mColumnHeight > mColumnWidth) {
					// For an oval, the static points are split evenly across the two long sides.
					// With integer division an odd count loses one point, for example 5 gives 2
					// and 2.
					nEeast = mNumberOfStaticPoints / 2;
					nWest = nEeast;
				} else {
					nSouth = mNumberOfStaticPoints / 2;
					nNorth = nSouth;
				}	
		} else {
			// The list is sorted before the corner keys 225 and 315 are checked, so it must hold
			// points that are comparable with each other.
			Collections.sort(mPointList);
			for (DistancePoint point : mPointList) {
				switch (point.getKey()) {
					case 225:
						if (mNumberOfDiagonalPoints > 2) {
							if (mColumnHeight == mColumnHeightReduced)
								nWest = 1;
							else
								nWest = 2;
						}
						if (mNumberOfDiagonalPoints > 1) {
							if (mColumnWidth == mColumnWidthReduced)
								nSouth = 1;
							else
								nSouth = 2;
						}
						break;
					case 315:
						if (mNumberOfDiagonalPoints > 2) {
							if (mColumnHeight == mColumnHeightReduced)
								nEeast = 1;
							else
								nEeast = 2;
						}
						if (mNumberOfDiagonalPoints > 1) {
							if (mColumnWidth == mColumnWidthReduced)
								nSouth = 1;
							else
								nSouth = 2;
						}
				}
			}
		}


		int op = 0;
		// The loop repeats whole rounds until the target is reached. It stops when a full round
		// adds nothing, so it cannot loop forever with zero counts. Because it only checks between
		// groups, op can go above mNumberOfStaticPoints.
		while (true) {
			if (nSouth >= nWest) {
				if (!Double.isNaN(angleSouth))
					op += createOrthogonalPoints(nSouth, 90, angleSouth);
				else
					op += createOrthogonalPoints(nSouth, 90);
				if (!Double.isNaN(angleNorth))
					op += createOrthogonalPoints(nNorth, 270, angleNorth);
				else
					op += createOrthogonalPoints(nNorth, 270);
				if (op >= mNumberOfStaticPoints) break;
				op += createOrthogonalPoints(nEeast, 0);
				if (!Double.isNaN(angleWest))
					op += createOrthogonalPoints(nWest, 180, angleWest);
				else
					op += createOrthogonalPoints(nWest, 180);
				if (op >= mNumberOfStaticPoints) break;
			} else {
				if (!Double.isNaN(angleWest))
					op += createOrthogonalPoints(nWest, 180, angleWest);
				else
					op += createOrthogonalPoints(nWest, 180);
				// With two east points, one is placed next to each of the 45 and 315 corners
				// instead of both at 0 degrees.
				if (nEeast == 2) {
					op += createGeometricNecessaryPoints(1, searchPoint(45), false, false, 0, null, null);
					op += createGeometricNecessaryPoints(1, searchPoint(315), false, true, 0, null, null);
				} else
					op += createOrthogonalPoints(nEeast, 0);
				if (op >= mNumberOfStaticPoints) break;
				if (!Double.isNaN(angleSouth))
					op += createOrthogonalPoints(nSouth, 90, angleSouth);
				else
					op += createOrthogonalPoints(nSouth, 90);
				if (!Double.isNaN(angleNorth))
					op += createOrthogonalPoints(nNorth, 270, angleNorth);
				else
					op += createOrthogonalPoints(nNorth, 270);
				if (op >= mNumberOfStaticPoints) break;
			}
			if (op == 0) break;
		}
		// distribute the missing points south and east
		if (op < mNumberOfStaticPoints) {
			System.out.println("Reinforcement..AAncoplusDistanceMabager.addStaticNecessaryPoints(5) op=" + op + " staticPoints=" + mNumberOfStaticPoints);
			// Any shortfall is split between south and east, with the odd point going east.
			// Example: 3 missing gives 1 south and 2 east.
			int n = mNumberOfStaticPoints - op;
			nSouth = n / 2;
			nEeast = n - nSouth;
			op += createOrthogonalPoints(nSouth, 90);
			op += createOrthogonalPoints(nEeast, 0);
			ATrace.write(3, "Distance Manager ", (nSouth + nEeast) + " points added after test");
		}

		return op;
	}
	

	public int getPointDistance() {
		return mInnerValues.mPointDistance;
	}
	
	public int getPointDistanceBorder() {
		return (int) mInnerValues.mDistCBorder;
	}

	public DistancePoint createDistancePoint(int pType) {
		return new DistancePoint(pType);
	}
	
	public DistancePoint getPoint(int pKey) {
		for (DistancePoint point : mPointList) {
			// This returns the first match by key. Keys can repeat, for example -1 for border
			// points.
			if (point.getKey() == pKey) return point;
		}
		return null;
	}


	public void addPoint(DistancePoint pPoint) {
		addPoint(pPoint, pPoint.getKey(), pPoint.getType());
	}


	public void addBorderPoint(DistancePoint pPoint) {
		System.out.println("AAncoplusDistanceManager.addBorderPoint(begin) point=" + pPoint);
		this.addPoint(pPoint, -1, 4);
	}
	
	public void addBorderPoint(String pName, DistancePoint pPoint) {
		System.out.println("AAncoplusDistanceManager.addBorderPoint(begin) name=" + pName + " pointInnen=" + pPoint + " pointOuther" + pPoint.mParentPoint);
		this.addPoint(pPoint, -1, 4);
		// mBorderPoints must be non-null. A name that is used again replaces the earlier entry in
		// the map, but both points stay in the list.
		mBorderPoints.put(pName, pPoint);
	}

	public DistancePoint getBorderPoint(String pName) {
		return mBorderPoints.get(pName);
	}


	public void createOpeningPoints(Area pOpeningArea, I_GraphicElement pOpening) {
        if (mPosition == null) return;

		// An opening that already has points is skipped, so repeated calls do not add duplicates.
		if (searchProductShape(pOpening)) return;

		DistancePoint p1 = new DistancePoint(4);
		DistancePoint p2 = new DistancePoint(4);
		p1.setProductShape(pOpening);
		p2.setProductShape(pOpening);


		Shape uShape = null;

		// The ring extends the column outline by one point distance on every side.
		int diam = 2 * mInnerValues.mPointDistance;

		if (mColumnForm.equals("FORM_RECHTECK"))
			uShape = new RoundRectangle2D.Double(-(mColumnWidth + diam)/2, -(mColumnHeight + diam)/ 2, mColumnWidth + diam, mColumnHeight + diam, diam, diam);
		else if (mColumnForm.equals("FORM_RUND"))
			uShape = new Ellipse2D.Double(-(mColumnWidth + diam)/2, -(mColumnHeight + diam)/ 2, mColumnWidth + diam, mColumnHeight + diam);
		else if (mColumnForm.equals("FORM_OVAL")) {
			// Both branches build the same rounded rectangle.
			if (mColumnWidth >= mColumnHeight)
				uShape = new RoundRectangle2D.Double(-(mColumnWidth + diam)/2, -(mColumnHeight + diam)/ 2, mColumnWidth + diam, mColumnHeight + diam, diam, diam);
			else
				uShape = new RoundRectangle2D.Double(-(mColumnWidth + diam)/2, -(mColumnHeight + diam)/ 2, mColumnWidth + diam, mColumnHeight + diam, diam, diam);
		}

		Area sector = new Area(uShape);

		sector.intersect(pOpeningArea);
		// The intersection of the ring and the opening is kept in mTestArea.
		mTestArea = sector;

		// take the first two distinct outline points of the sector
		float[] coords = new float[6];
		PathIterator it = sector.getPathIterator(null);
		while (!it.isDone()) {
			int type = it.currentSegment(coords);
			float x = Math.round(coords[0]);
			float y = Math.round(coords[1]);
			// Vertices that round to the origin are ignored because (0,0) marks p1 as still empty.
			// p2 ends up as the last vertex that differs from p1, not the second one found.
			if ((type == PathIterator.SEG_LINETO || type == PathIterator.SEG_MOVETO) && (x != 0 || y != 0) ) {
				if (p1.x == 0 && p1.y == 0) {
					p1.x = x;
					p1.y = y;
				} else {
					if (p1.x != x || p1.y != y) {
						p2.x = x;
						p2.y = y;
					}
				}
			}
			it.next();
		}

		// These are added as key -1, type 4, with their angle taken from their coordinates.
		addPoint(p1, -1, 4);
		addPoint(p2, -1, 4);

		testAncoplusDistances(false);
	}

    private boolean searchProductShape(I_GraphicElement pProductShape) {
		for (DistancePoint point : mPointList) {
			if (point.getProductShape() == pProductShape) return true;
		}
		return false;
	}

	private DistancePoint searchPoint(int pKey) {
		for (DistancePoint point : mPointList) {
			if (point.getKey() == pKey) return point;
		}
		return null;
	}


	public void rotateBorderPoints(int pAngle) {
		// Only the difference from the editor angle is applied. Example: editor 90, requested 120,
		// so the points turn by -30 degrees.
		int angle = pAngle - mEditorRotationAngle;
		AffineTransform at = AffineTransform.getRotateInstance(-Math.toRadians(angle));
		for (DistancePoint point : mPointList) {
			// Only points with type bits 1, 2 or 4 are rotated. Generated points of type 8 keep
			// their stored angle.
			if ((point.mType & (1 | 2 | 4)) != 0) {
				at.transform(point, point);
				double absoluteAngle = Math.atan2(point.y, point.x);
				// This normalises the angle the same way addPoint does, so the sort that follows
				// sees angles in the same range.
				if (absoluteAngle < 0d || (absoluteAngle == 0d && (point.getType() & 2) != 0)) 
					absoluteAngle += 2d * Math.PI;
				point.setAbsoluteAngle(absoluteAngle);
			}
		}
		Collections.sort(mPointList);
		for (DistancePoint point : mPointList) {
			calculateRelativeAngle(point);
		}
		ACalculation.rotateForbiddenZones(-angle);
	}


	private DistancePoint addPoint(int pKey, int pType, double pAbsolutAngle) {
		DistancePoint point = new DistancePoint(pType);
		point.setKey(pKey);
		point.setAbsoluteAngle(pAbsolutAngle);
		calculateRelativeAngle(point);

		if (mPointList.add(point))
			return point;
		else
			return null;
	}


	private boolean addPoint(DistancePoint pPoint, int pKey, int pType) {
		double absoluteAngle = 0d;
		if (pPoint == null) {
			pPoint = new DistancePoint(pType);
			absoluteAngle = Math.toRadians(pKey);
		} else {
			absoluteAngle = Math.atan2(pPoint.y, pPoint.x);
			// atan2 returns values in (-π, π], so negative angles are shifted into [0, 2π). A type
			// with bit 2 set at exactly 0 is pushed to 2π so that it sorts last instead of first.
			if (absoluteAngle < 0d || (absoluteAngle == 0d && (pPoint.getType() & 2) != 0)) 
				absoluteAngle += 2d * Math.PI;

			pPoint.setType(pType);
		}

		// keep the angle behind the last border point by wrapping around one full turn
		if (pPoint.getType() == 132) {
			DistancePoint startBorder = mPointList.get(mPointList.size() - 1);
			if (startBorder.getType() == 68 && startBorder.getAbsoluteAngle() > absoluteAngle)
				absoluteAngle += 2d * Math.PI;
		}

		pPoint.setKey(pKey);
		pPoint.setAbsoluteAngle(absoluteAngle);
		calculateRelativeAngle(pPoint);
		return mPointList.add(pPoint);
	}
}
