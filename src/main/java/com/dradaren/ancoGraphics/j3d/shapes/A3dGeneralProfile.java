package com.dradaren.ancoGraphics.j3d.shapes;

import ch.mbh.graphics3D.shapes.MProfile;
import ch.mbh.graphics3D.shapes.MSelection;

import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;
import com.dradaren.ancoGraphics.j3d.APoint3d;

import java.awt.Polygon;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import javax.media.j3d.BoundingBox;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

public class A3dGeneralProfile extends A3dGraphicsElement implements Serializable{

	static final long serialVersionUID = -4426619749596822346L;
	protected      APoint3d mCenterOfGravity = null;
	protected      double mVolume;
	protected      double mWeight;
	private           int mPointCount;
	private     A3dGraphicsElement mParent;
	private Vector<CrossSection> mCoordinateList = null;
	// create only one CrossSection
	transient private CrossSection mCrossSection = null;
	transient private          BoundingBox mBoundingBox = null;
	transient private            MSelection mSelectionShape = null;
	
	
	public A3dGeneralProfile() {
	}
	
	
	public A3dGeneralProfile(String pKey, double x, double y, double z) {
		setKey(pKey);
		mAnchorPoint.x = x;
		mAnchorPoint.y = y;
		mAnchorPoint.z = z;
		setPlan(-1);
	}
	
	
	@Override
	public void createShape() {
		super.createShape();
		if (mCoordinateList == null) {
			mCoordinateList = new Vector<CrossSection>();
		} else {
			mCoordinateList.clear();
		}
	}
	
	@Override
	public void createShape3d() {
		super.createShape3d();
		createProfiles3d();
	}

	
	public CrossSection createCrossSection(int pPointCount) {
		mPointCount = pPointCount;
		mCrossSection = new CrossSection(pPointCount);
		return mCrossSection;
	}
	
	public CrossSection addCrossSection(int pDistance) {
		if (mCoordinateList.isEmpty()) {
			// The first call seeds the list with the section from createCrossSection. Without it
			// lastElement() would throw on an empty Vector, so createCrossSection must be called
			// first and createShape must have created the list.
			mCoordinateList.add(mCrossSection);
		}
		CrossSection lastCrossSection = mCoordinateList.lastElement(); 
		// The new section is the previous one shifted by pDistance along x, with the same y, z and
		// visibility flags. For example, sections at x=0 and then addCrossSection(500) and
		// addCrossSection(300) give x=0, 500, 800.
		CrossSection newCrossSection = new CrossSection(lastCrossSection, pDistance);
		mCoordinateList.add(newCrossSection);
		return newCrossSection;
	}
	
	public CrossSection getCrossSection(int pCrossSectionNr) {
		return mCoordinateList.get(pCrossSectionNr);
	}
	
	public void createProfile() {
		int csCount = mCoordinateList.size();
		// Each adjacent pair of cross sections forms one segment. Fewer than two sections draw
		// nothing, and mPointCount must not exceed the length of any section's coordinate array.
		for (int jj = 0; jj < csCount-1; jj++) {
			CrossSection firstCrossSection = mCoordinateList.get(jj);
			CrossSection secondCrossSection = mCoordinateList.get(jj+1);
			A3dPath path = firstCrossSection.createPath();
			addShape(path);

			APoint3d cFirst[] = firstCrossSection.getCoordinates();
			APoint3d cSecond[] = secondCrossSection.getCoordinates();
			for (int ii = 0; ii < mPointCount-1; ii++) {
				// Edge strips are built only where both endpoints carry the same view flag: bit 2
				// draws in XY, bit 8 in XZ, bit 4 in YZ. addPoint sets 14 (2+4+8) for visible
				// points and 4 for hidden ones, so hidden points still appear in the YZ view.
				if ((((int)cFirst[ii].vd & VALID_XY)!= 0) && (((int)cFirst[ii+1].vd & VALID_XY) != 0)) {
					path = new A3dPath();
					path.moveToXY(cFirst[ii]);
					path.lineToXY(cFirst[ii+1]);
					path.lineToXY(cSecond[ii+1]);
					path.lineToXY(cSecond[ii]);
					path.closePathXY();
					addShape(path);
				}
				if ((((int)cFirst[ii].vd & VALID_XZ)!= 0) && (((int)cFirst[ii+1].vd & VALID_XZ) != 0)) {
					path = new A3dPath();
					path.moveToXZ(cFirst[ii]);
					path.lineToXZ(cFirst[ii+1]);
					path.lineToXZ(cSecond[ii+1]);
					path.lineToXZ(cSecond[ii]);
					path.closePathXZ();
					addShape(path);
				}
				if ((((int)cFirst[ii].vd & VALID_YZ)!= 0) && (((int)cFirst[ii+1].vd & VALID_YZ) != 0)) {
					path = new A3dPath();
					path.moveToYZ(cFirst[ii]);
					path.lineToYZ(cFirst[ii+1]);
					path.lineToYZ(cSecond[ii+1]);
					path.lineToYZ(cSecond[ii]);
					path.closePathYZ();
					addShape(path);
				}
			}
		}
	}
	

	public void createProfileWithPolygons() {
		CrossSection firstCrossSection = mCoordinateList.firstElement();
		A3dPolygon polygon3d = firstCrossSection.createPolygon();
		addShape(polygon3d);
		APoint3d cFirst[] = firstCrossSection.getCoordinates();
		APoint3d cLast[] = mCoordinateList.lastElement().getCoordinates();
		for (int ii = 0; ii < mPointCount-1; ii++) {
			if ((((int)cFirst[ii].vd & VALID_XY)!= 0)) {
				A3dPath path = new A3dPath();
				path.moveToXY(cFirst[ii]);
				path.lineToXY(cFirst[ii+1]);
				path.lineToXY(cLast[ii+1]);
				path.lineToXY(cLast[ii]);
				path.closePathXY();
				addShape(path);
			}
			if ((((int)cFirst[ii].vd & VALID_XZ)!= 0)) {
				A3dPath path = new A3dPath();
				path.moveToXZ(cFirst[ii]);
				path.lineToXZ(cFirst[ii+1]);
				path.lineToXZ(cLast[ii+1]);
				path.lineToXZ(cLast[ii]);
				path.closePathXZ();
				addShape(path);
			}
		}
	}

	
	public void calculateMinMaxDimensions() {
		// The min/max values are reset by the super call before the loop. Coordinates are
		// truncated to int, so the bounds can be off by up to one unit.
		super.createShape();
		int csCount = mCoordinateList.size();
		for (int ii = 0; ii < csCount; ii++) {
			CrossSection cs = mCoordinateList.get(ii);
			APoint3d[] cc = cs.getCoordinates();
			for (int jj = 0; jj < mPointCount; jj++) {
				mMinX = Math.min(mMinX, (int)cc[jj].x);
				mMaxX = Math.max(mMaxX, (int)cc[jj].x);
				mMinY = Math.min(mMinY, (int)cc[jj].y);
				mMaxY = Math.max(mMaxY, (int)cc[jj].y);
				mMinZ = Math.min(mMinZ, (int)cc[jj].z);
				mMaxZ = Math.max(mMaxZ, (int)cc[jj].z);
			}
		}
	}
	
	public BoundingBox getBoundingBox() {
		calculateMinMaxDimensions();
		if (mBoundingBox == null) {
			mBoundingBox = new BoundingBox();
		}
		mBoundingBox.setLower(mMinX, mMinY, mMinZ);
		mBoundingBox.setUpper(mMaxX, mMaxY, mMaxZ);
		return mBoundingBox;
	}

	/**
	 * Get a specific bound coordinate
	 * coordinate 0  upper left
	 * coordinate 1  lower left
	 * coordinate 2  lower right
	 * coordinate 3  upper right
	 * 
	 * @param pIndex
	 * @return
	 */
	public double[] getBoundCoordinate(int pIndex) {
		double[] coord = new double[3];
		// pIndex selects the cross section by dividing by the point count. The corner, however,
		// comes from pIndex % 4, so the corner order only lines up with the section when
		// mPointCount is a multiple of 4.
		int csNr = pIndex / mPointCount;	
		CrossSection crossSection = mCoordinateList.get(csNr);
		// Bounds are taken in the anchor-relative z/y plane: the rectangle's x axis is z and its y
		// axis is y, so coord[2] gets z values and coord[1] gets y values.
		Rectangle2D bounds = crossSection.getBoundsYZ(mAnchorPoint); 
		int csIndex = pIndex % 4; 
		switch(csIndex) {
		case 0:
			coord[1] = bounds.getY() + bounds.getHeight(); 
			coord[2] = bounds.getX(); 
			break;
		case 1:
			coord[1] = bounds.getY();
			coord[2] = bounds.getX(); 
			break;
		case 2:
			coord[1] = bounds.getY();
			coord[2] = bounds.getX() + bounds.getWidth();
			break;
		case 3:
			coord[1] = bounds.getY() + bounds.getHeight();
			coord[2] = bounds.getX() + bounds.getWidth();
			break;
		}
		// x is taken from the first point of the section, relative to the anchor, so it assumes
		// the section lies in a plane of constant x.
		coord[0] = crossSection.mC[0].x - mAnchorPoint.x;
		return coord;	
	}
	
	public double[] getCoordinate(int pShapeNr, int pIndex) {
		double[] coord = new double[3];
		CrossSection crossSection = mCoordinateList.get(pShapeNr);
		APoint3d[] c = crossSection.getCoordinates();
		coord[0] = c[pIndex].x - mAnchorPoint.x;
		coord[1] = c[pIndex].y - mAnchorPoint.y;
		coord[2] = c[pIndex].z - mAnchorPoint.z;
		return coord;	
	}
	
	/**
	 * Fill all coordinates into the given array
	 * @param pCoordinates: array to put the coordinates.
	 */
	public void fillCoordinates(ArrayList<APoint3d> pCoordinates) {
		int csCount = mCoordinateList.size();
		for (int ii = 0; ii < csCount; ii++) {
			CrossSection cs = mCoordinateList.get(ii);
			APoint3d[] coord = cs.getCoordinates();
			for (int jj = 0; jj < mPointCount; jj++) {
				pCoordinates.add(coord[jj]);
			}
		}
	}

	
	
	
	//# =======================================================================
	//#                             3d Shape
	//# =======================================================================


	
	/**
	 * create profiles, not selectable and visible
	 */
	public MProfile[] createProfiles3d() {
		return createProfiles3d(false, true);
	}
	
	/**
	 * create profiles with pVisible=true
	 * @param selectable with or without selection box?
	 * @return
	 */
	public MProfile[] createProfiles3d(boolean selectable) {
		return createProfiles3d(selectable, true);
	}
	
	/**
	 * create profiles
	 * @param pSelectable
	 * @param pVisible
	 * @return
	 */
	public MProfile[] createProfiles3d(boolean pSelectable, boolean pVisible) {
		int csCount = mCoordinateList.size();
		// The result has one MProfile per pair of consecutive sections. An empty list gives a
		// negative array size and throws NegativeArraySizeException.
		MProfile[] profiles3d = new MProfile[csCount-1];
		if (pSelectable) {
			// A new selection shape replaces any earlier one. When pSelectable is false no
			// selection shape is built and the previous one is dropped.
			mSelectionShape = new MSelection(getKey(), this, getSelectionLayer());
		} else {
			mSelectionShape = null;
		}
		for (int ii = 0; ii < csCount-1; ++ii) {
			CrossSection cs = mCoordinateList.get(ii);
			Point3f[] body = cs.getPoints3f();
			cs = mCoordinateList.get(ii+1);
			Point3f[] cap = cs.getPoints3f();
			profiles3d[ii] = createProfile3d(body, cap, false, pVisible);
			if (mSelectionShape != null) {
				mSelectionShape.addVertices(body);
				mSelectionShape.addVertices(cap);
			}
		}
		if (mSelectionShape != null) {
			mSelectionShape.buildShape();
			add3dSceneNode(mSelectionShape);
		}
		return profiles3d;
	}

	
	/**
	 * create a cube
	 * @param selectable
	 * @param visible
	 * @return
	 */
	public MProfile createCube3d(boolean selectable, boolean visible) {
		int csCount = mCoordinateList.size();
		CrossSection cs = mCoordinateList.get(0);
		Point3f[] body = cs.getPoints3f(); 
		cs = mCoordinateList.get(csCount-1);
		Point3f[] cap = cs.getPoints3f();
		return createProfile3d(body, cap, selectable, visible);
	}
	
	
	private MProfile createProfile3d(Point3f[] pBody, Point3f[] pCap, boolean pSelectable, boolean pVisible) {
		// A profile without an explicit parent uses itself. From then on mParent is non-null, so
		// the selection layer always comes from the parent.
		if (mParent == null) {  // top node ?
			mParent = this;
		}
		MProfile profile = new MProfile(pBody, pCap, getKey(), mParent, pSelectable, mParent.getSelectionLayer());
		if (pVisible) {
			profile.createBorderLinesAndPoints();
		}
		add3dSceneNode(profile);
		return profile;
	}

	public MSelection getSelectionShape() {
		return mSelectionShape;
	}
	
	//# =======================================================================
	//#                         Getter und Setter
	//# =======================================================================
	
	public int getShapeCount() {
		if (mCoordinateList != null) {
			return mCoordinateList.size();
		} else {
			return 0;
		}
	}

	
	public int getPointCount() {
		return mPointCount;
	}

	
	public void setPointCount(int pPointCount) {
		mPointCount = pPointCount;
	}


	//# =======================================================================
	//#                            Calculation
	//# =======================================================================

	/**
	 * Calculate the center of gravity of the element
	 * The center of grativty can be get with calling 
	 * getCenterOfGravity()
	 * 
	 * 
	 * @return
	 */
	public APoint3d calculateCenterOfGravity() {
		mVolume = 0;
		double cgVolX = 0;
		double cgVolY = 0;
		double cgVolZ = 0;
		int csCount = mCoordinateList.size();
		if (csCount < 2) {
			// center of gravity can't be calculated
			return null;
		}
		CrossSection cs1 = mCoordinateList.get(0);
		for (int jj = 1; jj < csCount; jj++) {
			CrossSection cs2 = mCoordinateList.get(jj);
			APoint3d cg2 = cs2.calculateCenterOfGravity(null);
			// The segment length is the x distance between the first points of the two sections,
			// so the sections are assumed to be stacked along x.
			double length = cs2.mC[0].x - cs1.mC[0].x;
			double vol = 0;
			double cgx = 0; 
			double cgy = 0;
			double cgz = 0;
			if (cs2.isRectangular()) {
				if (cs1.equals(cs2)) {
					// 2 identical cross sectios: it's a square-object
					// V = l * A
					vol = Math.abs(cs2.mArea * length);
					// cg2 lies on the x of the later section, so half the length is subtracted to
					// place the prism's centre midway. For example, sections at x=0 and x=1000
					// give cgx=500.
					cgx = cg2.x - length/2;
					cgy = cg2.y;
					cgz = cg2.z;
				} else {
					// trapez: cs1 and cs2 both are rectangular
					double width = Math.abs(cs1.mC[3].z - cs1.mC[0].z);
					APoint3d[] points = {cs2.mC[0], cs2.mC[1], cs1.mC[1], cs1.mC[0]};
					double totArea = 0;
					double area;
					int nn;
					int pointCount = points.length;
					for (int mm = 0; mm < pointCount; mm++) {
						nn = (mm+1) % pointCount;
						area = points[mm].x * points[nn].y - points[nn].x * points[mm].y;
						cgx = cgx + (points[mm].x + points[nn].x) * area;
						cgy = cgy + (points[mm].y + points[nn].y) * area;
						totArea = totArea + area;
					}
					totArea = totArea / 2;
					// If the trapezoid's area is zero, this divides by zero and cgx and cgy become
					// NaN or infinite.
					cgx = cgx * (1/(6*totArea));
					cgy = cgy * (1/(6*totArea));
					cgz = cg2.z;
					// V = l * A
					vol = Math.abs(totArea * width);
				}
			} else {
				// Cross section isn't rectangular. So far only an identical 
				// shape can be calculated
				if (cs1.equals(cs2)) {
					// 2 identical cross sectios: it's a square-object
					// V = l * A
					vol = Math.abs(cs2.mArea * length);
					cgx = cg2.x - length/2;
					cgy = cg2.y;
					cgz = cg2.z;
				} else {
					System.out.println("Calculate center of gravity with a special methode, cross section isn't rectangular");
					// Any pair of non-rectangular, non-identical sections aborts the whole
					// calculation. In that case mVolume holds only a partial sum.
					return null;
				}

			}

			cs1 = cs2;
			// calculate complete volume an center of gravity 
			mVolume = mVolume + vol;
			cgVolX = cgVolX + cgx*vol;
			cgVolY = cgVolY + cgy*vol;
			cgVolZ = cgVolZ + cgz*vol;
		}
		if (mCenterOfGravity == null) {
			mCenterOfGravity = new APoint3d();
		}
		// Each component is a volume-weighted mean of the segment centroids. If the total volume
		// is 0, the results are NaN.
		mCenterOfGravity.x = cgVolX/mVolume;
		mCenterOfGravity.y = cgVolY/mVolume;
		mCenterOfGravity.z = cgVolZ/mVolume;
		return mCenterOfGravity;
	}
	
	
	/**
	 * Center of gravity from "calculateCenterOfGravity"
	 * @return
	 */
	public APoint3d getCenterOfGravity() {
		return mCenterOfGravity;
	}

	
	/**
	 * Volume under the element, in m^3 from "calculateCenterOfGravity"
	 * @return
	 */
	public double getVolume() {
		// mVolume is in mm^3 !
		return Math.abs(mVolume*1e-9);
	}
	
	
	/**
	 * Weight of the element
	 * This weight has do be calculated outside of this class
	 * @return
	 */
	public double getWeight() {
		return mWeight;
	}


	public void setWeight(double weight) {
		mWeight = weight;
	}
	
	
	/**
	 * Copy the cross sections into the given profile, moved to the given anchor point
	 * @param pGeneralProfile
	 * @param pAnchorPoint
	 */
	public void copy(A3dGeneralProfile pGeneralProfile, APoint3d pAnchorPoint) {
		// The target shares the given anchor point object and does not copy it. Each point is
		// moved by the difference between the two anchors, and the visibility flags are
		// carried over.
		pGeneralProfile.mAnchorPoint = pAnchorPoint;
		pGeneralProfile.mPointCount = mPointCount;
		if (mCoordinateList != null) {
			pGeneralProfile.mCoordinateList = new Vector<CrossSection>();
			for (CrossSection cs : mCoordinateList) {
				pGeneralProfile.mCoordinateList.add(new CrossSection(cs, mAnchorPoint, pAnchorPoint));
			}
		}
	}
	
	
	public A3dGraphicsElement getParent() {
		return mParent;
	}
	
	
	public void setParent(A3dGraphicsElement parent) {
		mParent = parent;
	}
	
	
	@Override
	public Object clone() {
		A3dGeneralProfile newProfile = (A3dGeneralProfile)super.clone();
		newProfile.mSelectionShape = null;
		newProfile.mBoundingBox = null;
		if (mParent == this) {
			newProfile.mParent = null;
		}
		// The clone always gets its own non-null list of deep-copied sections, even when the
		// source list is null.
		newProfile.mCoordinateList = new Vector<CrossSection>();
		if (mCoordinateList != null && !mCoordinateList.isEmpty()) {
			for (CrossSection cs : mCoordinateList) {
				newProfile.mCoordinateList.add(new CrossSection(cs));
			}
		}
		return newProfile;
	}


	static public class CrossSection implements Serializable {
	  /**
	   * This serial version is fixed, so changing the serialized fields breaks the ability to read
	   * earlier serialized data.
	   */
	  static final long serialVersionUID = -1;
		private  APoint3d[] mC = null;
		private APoint3d mCG = null;
		private        double mArea = 0;
		// index for insert the points to make a cross section 
		private int mIndex; 
		
		
		private CrossSection(int pPointCount) {
			mC = new APoint3d[pPointCount];
			for (int ii = 0; ii < pPointCount; ii++) {
				mC[ii] = new APoint3d();
			}
			mIndex = 0;
		}

		private CrossSection(CrossSection pCrossSection, APoint3d pProfileAnchorPoint, APoint3d pAnchorPoint) {
			APoint3d[] c = pCrossSection.getCoordinates();
			int pointCount = c.length;
			mC = new APoint3d[pointCount];
		  for (int ii = 0; ii < pointCount; ii++) {
				mC[ii] = new APoint3d();
				mC[ii].x =  c[ii].x - pProfileAnchorPoint.x + pAnchorPoint.x;
				mC[ii].y = c[ii].y - pProfileAnchorPoint.y + pAnchorPoint.y;
				mC[ii].z = c[ii].z - pProfileAnchorPoint.z + pAnchorPoint.z;
				mC[ii].vd = c[ii].vd;
			}
		}
		
		private CrossSection(CrossSection pCrossSection, int pLength) {
			APoint3d[] c = pCrossSection.getCoordinates();
			int pointCount = c.length;
			mC = new APoint3d[pointCount];
			for (int ii = 0; ii < pointCount; ii++) {
				mC[ii] = new APoint3d(c[ii].x + pLength, c[ii].y, c[ii].z);
				// The translated copy keeps the visibility flags, which createProfile relies on
				// when it tests the flags of the earlier section.
				mC[ii].vd = c[ii].vd;
			}
			mIndex = 0;
		}
		
		
		private CrossSection(CrossSection pCrossSection) {
			APoint3d[] c = pCrossSection.getCoordinates();
			int pointCount = c.length;
			mC = new APoint3d[pointCount];
			for (int ii = 0; ii < pointCount; ii++) {
				mC[ii] = (APoint3d)c[ii].clone();
			}
			mIndex = 0;
		}
		
		
		/**
		 * Add a point y/z to the cross section. The point will be the following: 
		 * pAnchorPoint.y + pY and pAnchorPoint.z + pZ
		 * 
		 * @param pAnchorPoint
		 * @param pY
		 * @param pZ
		 */
		public void addPoint(APoint3d pAnchorPoint, double pY, double pZ) {
			addPoint(pAnchorPoint, pY, pZ, true);
		}
		
		/**
		 * Add a point y/z to the cross section. The point will be the following:
		 *  pAnchorPoint.y + pY and pAnchorPoint.z + pZ
		 *  
		 * @param pAnchorPoint
		 * @param pY
		 * @param pZ
		 * @param pIsVisible
		 */
		public void addPoint(APoint3d pAnchorPoint, double pY, double pZ, boolean pIsVisible) {
			int visibility;
			if (pIsVisible) {
				visibility = 14;
			} else {
				visibility = VALID_YZ;
			}
			mC[mIndex].x = pAnchorPoint.x;
			mC[mIndex].y = pAnchorPoint.y + pY;
			mC[mIndex].z = pAnchorPoint.z + pZ;
			mC[mIndex].vd = visibility;
			++mIndex;
		}

		
		/**
		 * change the point y/z on the given index
		 * @param pAnchorPoint
		 * @param pIndex
		 * @param pY
		 * @param pZ
		 */
		public void changePoint(APoint3d pAnchorPoint, int pIndex, double pY, double pZ) {
			mC[pIndex].y = pAnchorPoint.y + pY;
			mC[pIndex].z = pAnchorPoint.z + pZ;
		}
		
		
		/**
		 * change the point on the given index
		 * @param pAnchorPoint
		 * @param pIndex
		 * @param pX
		 * @param pY
		 * @param pZ
		 */
		public void changePoint(APoint3d pAnchorPoint, int pIndex, double pX, double pY, double pZ) {
			mC[pIndex].x = pAnchorPoint.x + pX;
			mC[pIndex].y = pAnchorPoint.y + pY;
			mC[pIndex].z = pAnchorPoint.z + pZ;
		}
		

		/**
		 * change the point on given index
		 * @param pAnchorPoint
		 * @param pIndex
		 * @param pY
		 * @param pZ
		 * @param pVisibility 
		 */
		public void changePoint(APoint3d pAnchorPoint, int pIndex, double pY, double pZ, int pVisibility) {
			mC[pIndex].y = pAnchorPoint.y + pY;
			mC[pIndex].z = pAnchorPoint.z + pZ;
			mC[pIndex].vd = pVisibility;
		}
		
		
		/**
		 * Set the given coordinates of the point to the given index
		 * and make it fully visible.
		 * The real point will ne pAnchor.y + pY and pAnchor.z + pZ.
		 * 
		 * @param pAnchorPoint
		 * @param pIndex
		 * @param pY
		 * @param pZ
		 */
		public void setCoordinate(APoint3d pAnchorPoint, int pIndex, double pY, double pZ) {
			mC[pIndex].x = pAnchorPoint.x;
			mC[pIndex].y = pAnchorPoint.y + pY;
			mC[pIndex].z = pAnchorPoint.z + pZ;
			mC[pIndex].vd = 14;
		}
		
		
		public void setAbsoluteCoordinate(int pIndex, double pX, double pY, double pZ) {
			mC[pIndex].x = pX;
			mC[pIndex].y = pY;
			mC[pIndex].z = pZ;
			mC[pIndex].vd = 14;
		}
		
		public APoint3d[] getCoordinates() {
			return mC;
		}
		
		
		public A3dPath createPath() {
			A3dPath path = new A3dPath();
			int pointCount = mC.length;
			// A path is drawn in each plane where moveTo reports success for the first point.
			if (path.moveToXY(mC[0])) {
				for (int ii = 1; ii < pointCount; ii++) {
					path.lineToXY(mC[ii]);
				}
				path.closePathXY();
			}
			if (path.moveToYZ(mC[0])) {
				for (int ii = 1; ii < pointCount; ii++) {
					path.lineToYZ(mC[ii]);
				}
				path.closePathYZ();
			}
			if (path.moveToXZ(mC[0])) {
				for (int ii = 1; ii < pointCount; ii++) {
					path.lineToXZ(mC[ii]);
				}
				path.closePathXZ();
			}
			return path;
		}

		
		public A3dPolygon createPolygon() {
			int size = mC.length;
			double[] x = new double[size];
			double[] y = new double[size];
			double[] z = new double[size];
			for (int ii = 0; ii < size; ii++) {
				x[ii] = mC[ii].x;
				y[ii] = mC[ii].y;
				z[ii] = mC[ii].z;
			}
			A3dPolygon polygon = new A3dPolygon(x, y, z);
			polygon.createPolygons();
			return polygon;
		}
		

		public Point3d[] getPoints3d() {
			int size = mC.length;
			// The ring is closed by repeating the first point at the end, so the result has one
			// more element than there are points. These elements are the section's own points and
			// are not copies.
			Point3d[] coords = new Point3d[size+1];
			for (int ii = 0; ii < size; ii++) {
				coords[ii] = mC[ii];
			}
			coords[size] = mC[0];
			return coords;
		}

		
		public Point3f[] getPoints3f() {
			int size = mC.length;
			// The array is closed like getPoints3d, but it holds new float copies.
			// createProfiles3d passes these closed rings on to MProfile and MSelection.
			Point3f[] coords = new Point3f[size+1];
			for (int ii = 0; ii < size; ii++) {
				coords[ii] = new Point3f(mC[ii]);
			}
			coords[size] = new Point3f(mC[0]);
			return coords;
		}
		
		
		/**
		 * 2d bounds (rectangle) of the cross section
		 * 
		 * @return
		 */
		public Rectangle2D getBoundsYZ(APoint3d pAnchorPoint) {
			Polygon polygon = new Polygon();
			for (int ii = 0; ii < mC.length; ii++) {
				polygon.addPoint((int)(mC[ii].z-pAnchorPoint.z), (int)(mC[ii].y-pAnchorPoint.y));
			}
			return polygon.getBounds2D();
		}
		
		
		
		public APoint3d calculateCenterOfGravity(APoint3d pAnchorPoint) {
			double area = 0;
			double cz = 0;
			double cy = 0;
	    mArea = 0;
	    int pointCount = mC.length;
			for (int ii = 0; ii < pointCount; ii++) {
				int jj = (ii+1) % pointCount;
				// This is a shoelace term in the z/y plane. The sign of mArea depends on winding
				// order, which is why callers take Math.abs of the volume.
				area = mC[ii].z * mC[jj].y - mC[jj].z * mC[ii].y;
				cz = cz + (mC[ii].z + mC[jj].z) * area;
				cy = cy + (mC[ii].y + mC[jj].y) * area;
				mArea = mArea + area;
			}
			mArea = mArea / 2;
			cz = cz * (1/(6*mArea));
			cy = cy * (1/(6*mArea));
			
			// A zero area, for example from collinear points, makes the division produce NaN, so
			// the centre of the truncated int bounding box is used instead.
			if (Double.isNaN(cz) || Double.isNaN(cy)) {
				// center of gravity couldn't be calculated
				// calculate the geographical center 
				Polygon p = new Polygon();
				for (int ii = 0; ii < pointCount; ii++) {
					p.addPoint((int)mC[ii].z, (int)mC[ii].y);
				}
				Rectangle2D bound = p.getBounds2D();
				cz = bound.getCenterX();
				cy = bound.getCenterY();
				
			}
			if (mCG == null) {
				mCG = new APoint3d();
			}
			// x is always the first point's x and is never made anchor-relative. Only y and z are
			// shifted by pAnchorPoint.
			mCG.x = mC[0].x;
			mCG.y = cy;
			mCG.z = cz;
			if (pAnchorPoint != null) {
				mCG.y = mCG.y - pAnchorPoint.y;
				mCG.z = mCG.z - pAnchorPoint.z;
			}
			return mCG;
		}
		
		
		public APoint3d getCenterOfGravity() {
			return mCG;
		}
		
		
		public double getArea() {
			return mArea;
		}
		
		
		public boolean isParallelToYZ() {
			double x0 = mC[0].x;
			int pointCount = mC.length;
			for (int ii = 0; ii < pointCount; ii++) {
				if (x0 != mC[ii].x) {
					return false;
				}
			}
			return true;
		}
		
		
		/**
		 * A cross section with 4 points whose diagonals are of equal length (within 1.0)
		 * @return
		 */
		public boolean isRectangular() {
			int pointCount = mC.length;
			if (pointCount != 4) {
				return false;
			}
			double d1 = mC[0].distance(mC[2]);
			double d2 = mC[1].distance(mC[3]);
			// The tolerance is an absolute 1.0 in coordinate units, so on small sections nearly
			// any quadrilateral with four points passes.
			if (Math.abs(d1 - d2) < 1.0) {
				return true;
			}
			return false;
		}
		
		
		/**
		 * Two cross sections are equal if all points have the same y and z
		 */
		@Override
		public boolean equals(Object o) {
			if (o != null && o instanceof CrossSection) {
				CrossSection cs = (CrossSection)o;
				APoint3d[] pC = cs.getCoordinates();
				// Only y and z are compared, so sections at different x compare equal. hashCode is
				// not overridden, and a shorter argument throws ArrayIndexOutOfBoundsException.
				for (int ii = 0; ii < mC.length; ii++) {
					if (mC[ii].y != pC[ii].y || mC[ii].z != pC[ii].z) {
						return false;
					}
				}
				return true;
			}
			return false;
		}
	}

}
