/*
 * Builds the 3D model of one ancoPLUS product from the values of an I_AncoProduct, and answers
 * product queries from those copied values. The constructor only copies data. create then stores
 * the draw list, places the mounting steels, places the anchors along x from the anchor point and
 * adds the dimension lines. create must therefore run before setProductionProcess,
 * measureAllAnchors or clone, which walk the anchor list it fills. A production process goes to
 * the mounting steels first, and to the anchors only when no steel takes it.
 */
package com.dradaren.anco2002.AGraphics3d;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.AGraphics.I_ShapeAncoProduct;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;
import com.dradaren.pps.dao.ProductionProcess;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;

public class A3dShapeAncoPLUS extends A3dGraphicsElement 
		implements Serializable, I_ShapeAncoProduct {
	
	/** Standard serialization ID */
	static final long serialVersionUID = -6486057864471075196L;
	
	private String mTyp;
	private String mShortType;
	private double mAngle;
	/** Horizontaler Winkel relativ zur x Achse in der x-z Ebene */
	@SuppressWarnings("unused")
	private double mAnchorAngle;
	private int mCU;
	private Color mAncoPLUS_Color = Color.black;
	
	private boolean mIsMountedFromBottom = false;
	
	private int mNS; // Anzahl Reihen
	private int mNC; // Anzahl Anker in Spalte C
	private int mXC; // Abstandl.Anker Spalte C
	private int mXCN;// Abstandl.Anker Spalte C für die Spezialprodukte Z und ZU
	private int mND; // Anzahl Anker in Spalte D
	private int mXD;// Abstandl.Anker Spalte D
	private int mNE;// Anzahl Anker in Spalte E
	
	private int mDA; // Ankergrösse Nettodurchmesser im Beton
	private int mH; // Höhe, entspricht der Ankerlänge
	private int mDMe; // diameterMe Durchmesser der Verbindungslasche
	private String mMeType; // MeTyp  Type der Befestigung  A,B,C,D  
	private int mMeLocation; // LocationMe  Abstand Oberkante PRO der Befestigung zum Anker 
	private double mL; // L Gesamtlänge des AncoPLUS
	private String mNorm; // Norm der Ankerabstände

	/**
	 * Filled by create on its first run; later runs only add these anchors to the draw list again.
	 */
	private ArrayList<A3dShapeAnchor> mAnchorList = null;
	private A3dShapeMountingSteel mMountingSteel = null;
	private A3dShapeMountingSteel mMountingSteel2 = null;
	private AShapeDimensionLine mDimLastSpec = null;
	private AShapeDimensionLine mDimLastNorm = null;
	
	/**
	 * Both transient fields are null after deserialization. getLength then returns the stored mL,
	 * and create or setDrawList must set the draw list again.
	 */
	private transient ArrayList<Integer> mAnchorDistanceList = null;
	private transient ADefaultDrawList mDrawList = null;
	
	public A3dShapeAncoPLUS(
			double pX, double pY, double pZ, 
			I_AncoProduct pAncoProduct) {
		setKey("ap3d_prod");
		
		mAnchorPoint.x = pX;
		mAnchorPoint.y = pY;
		mAnchorPoint.z = pZ;
		
		mTyp = pAncoProduct.getTypenBezeichnung();
		mShortType = pAncoProduct.getTyp();
		mAngle = 0d;
		mCU = 0;
		
		// Angle of the anchor point in the x-z plane, moved from the range of atan2 into 0 to 360
		// degrees: pX = 0, pZ = -5 gives -90, which is stored as 270.
		mAnchorAngle = Math.toDegrees(Math.atan2(pZ, pX));
		if (mAnchorAngle < 0) 
			mAnchorAngle = mAnchorAngle + 360d;
		
		mNS = pAncoProduct.getNS();
		mNC = pAncoProduct.getNC();
		mXC = pAncoProduct.getXC();
		mXCN = pAncoProduct.getXCN();
		mND = pAncoProduct.getND();
		mXD = pAncoProduct.getXD();
		mNE = pAncoProduct.getNE();
		mDA = pAncoProduct.getDA();
		mH = pAncoProduct.getH();
		mL = pAncoProduct.getL();
		mDMe = pAncoProduct.getMeD();
		mMeType = pAncoProduct.getMeType();
		mMeLocation = pAncoProduct.getMeLocation();
		mNorm = pAncoProduct.getNorm();
		mAnchorDistanceList = pAncoProduct.getAnchorDistanceList();
		
		setPlan(-1);
	}
	
	
	/**
	 * Create all 3dShape Parts
	 * @param pDrawList
	 */
	public void create(ADefaultDrawList pDrawList) {
		double x, y, z;
		
		mDrawList = pDrawList;
		
		int aH = getHeight();
		double offsetY = 0d, offsetZ = 0d;
		// The steel y offset is -DMe/2 when mMeLocation equals the height, height + DMe/2 at
		// location 0, and otherwise height - location - DMe/2. z gets 6 at the ends or DA/2 in
		// between, plus DMe/2. Example: H 200, location 50, DMe 10, DA 16 give offsetY 145 and
		// offsetZ 13.
		if (mMeLocation == aH) {
			offsetY = -getDMe() / 2d;
			offsetZ = 6;
		} else if (mMeLocation == 0) {
			offsetY = aH + getDMe() / 2d;
			offsetZ = 6;
		} else {
			// getDMe() / 2 is integer division here, so an odd DMe of 11 subtracts 5, not 5.5.
			offsetY = aH - mMeLocation - getDMe() / 2;
			offsetZ = getDA() / 2d;
		}
		offsetZ += getDMe() / 2d;
		createMe(
				mAnchorPoint.x, 
				mAnchorPoint.y + offsetY, 
				mAnchorPoint.z + offsetZ, 
				(int) mL);
		
		
		x = mAnchorPoint.x;
		y = mAnchorPoint.y;
		z = mAnchorPoint.z;
		int numberOfAnchors = 0;
		if (mAnchorList != null) {
			for (A3dShapeAnchor anchor : mAnchorList) {
				mDrawList.addElement(anchor);
			}
			
		} else if (mAnchorDistanceList != null) {
			// One anchor per distance except the last, each placed at the running sum. Distances
			// 100, 150, 150, 100 put anchors at x+100, x+250 and x+400. An empty list gives a
			// count of -1 and no anchors.
			mAnchorList = new ArrayList<A3dShapeAnchor>();
			numberOfAnchors = mAnchorDistanceList.size() - 1;
			Integer dist;
			for (int ii = 0; ii < numberOfAnchors; ii++) {
				dist = mAnchorDistanceList.get(ii);
				x = x + (double) dist;
				A3dShapeAnchor anchor = new A3dShapeAnchor(x, y, z, mDA, mH);
				mAnchorList.add(anchor);
				mDrawList.addElement(anchor);
			}
			
		} else {
			// Anchoren als Einzelobjekte generieren
			mAnchorList = new ArrayList<A3dShapeAnchor>();
			numberOfAnchors = mNC + mND;
			for (int ii = 1; ii <= numberOfAnchors; ii++) {
				// The first anchor sits XC from the start. For SIA262 type N the other column-C
				// anchors step by XCN; for ETA norms only the second does. Otherwise column C
				// steps by XC and column D by XD. Example: NC 2, ND 1, XC 100, XD 150 give x+100,
				// x+200 and x+350.
				if (ii == 1) {
					x = x + (double) mXC;
				}
				else if (AAncoPLUS.isSIA262TypeN(mTyp)
						&& ii <= mNC) {
					x = x + (double) mXCN;
				} else if (AAncoPLUS.isETAType(mNorm) && ii == 2) {
					x = x + (double) mXCN;
				} else if (ii <= mNC) {
					x = x + (double) mXC;
				} else {
					x = x + (double) mXD;
				}
				A3dShapeAnchor anchor = new A3dShapeAnchor(x, y, z, mDA, mH);
				mAnchorList.add(anchor);
				mDrawList.addElement(anchor);
			}
		}

		createMeasureLines();
	}
	
	
	private void createMe(double pX, double pY, double pZ, int pLength) {
		// Steels are built only once. Later calls add the existing steels again and ignore the new
		// position and length.
		if (mMountingSteel == null && mMountingSteel2 == null) {
		
			// create Me and store to DrawList
			int diameter = getDMe();
			if (mMeType == null) {
				// A missing type takes the product's default and keeps it for createMeasureLines.
				// Any type other than A, B or C builds no steel.
				mMeType = AAncoPLUS.geDefaultMeType(mTyp);
			}
			if (mMeType.equals("A")) {
				double z = mMeLocation == 0 ? 0d : pZ; // bei Steg vor Ankerelement, sonst auf ankerhöhe
				mMountingSteel = new A3dShapeMountingSteel(
						pX, pY, z, diameter, pLength, this);
				mDrawList.addElement(mMountingSteel);
				
			} else if (mMeType.equals("B")) {
				mMountingSteel = new A3dShapeMountingSteel(
						pX, pY, -pZ, diameter, pLength, this);
				mDrawList.addElement(mMountingSteel);
				mMountingSteel2 = new A3dShapeMountingSteel(
						pX, pY, pZ, diameter, pLength, this);
				mDrawList.addElement(mMountingSteel2);
				
			} else if (mMeType.equals("C")) {
				// Type C lengthens the steel at -pZ by the value AAncoPLUS.getU gives for this
				// type and XC.
				int length2 = pLength + AAncoPLUS.getU(mTyp, mXC);
				mMountingSteel = new A3dShapeMountingSteel(
						pX, pY, -pZ, diameter, length2, this);
				mDrawList.addElement(mMountingSteel);
				mMountingSteel2 = new A3dShapeMountingSteel(
						pX, pY, pZ, diameter, pLength, this);
				mDrawList.addElement(mMountingSteel2);
				
			} else if (mMeType.equals("D")) {
				// bei Typ D laufen Rundstahl und Ancoplus zusammen
			}
			
			
		} else {
			if (mMountingSteel != null)
				mDrawList.addElement(mMountingSteel);
			if (mMountingSteel2 != null)
				mDrawList.addElement(mMountingSteel2);
			
		}
	}
	
	
	/**
	 * Create all Additional measure lines to the ancoPLUS
	 */
	private void createMeasureLines() {
		double x, y;
		int massFactor = 1;
		
		// Massstäbe message start ///////////////////////////////////////////
		try {
			// FAKTOR_MASS scales the printed measures; text that is not an integer leaves the
			// factor at 1.
			massFactor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
		} catch (NumberFormatException nfEx) {}
		// Massstäbe message end /////////////////////////////////////////////
		
		int aH = getHeight();
		
		if (mMountingSteel != null)
			mMountingSteel.createMeasureLines(mDrawList, massFactor);
		
		if (mMountingSteel2 != null)
			mMountingSteel2.createMeasureLines(mDrawList, massFactor);
		
		// The right-hand z mark sits at the far end and uses z as its second coordinate. Its half
		// span is 6 at either end location and DA/2 otherwise, which matches the z offsets used in
		// create.
		x = mAnchorPoint.x + mL;
		y = mAnchorPoint.z;
		// create right Z-Mark
		if (mMeType.equals("B") || mMeType.equals("C")) {
			double offsetY = 0d;
			if (mMeLocation == aH) {
				offsetY = 6d;
			} else if (mMeLocation == 0) {
				offsetY = 6d;
			} else {
				offsetY = getDA() / 2d;
			}
			AShapeDimensionLine dimS = new AShapeDimensionLine(3, 1);
			dimS.setLine(x, y - offsetY, x, y + offsetY);
			dimS.setNumberLocation(3);
			dimS.setMassFactor(massFactor);
			mDrawList.addElement(dimS);
		}
		
		// Abstand von Oberkante VF zu Gehr / Rd
		if (mMeLocation > 0 && mMeLocation < aH) {
			x = mAnchorPoint.x;
			y = mAnchorPoint.y + aH;
			AShapeDimensionLine dimLoc = new AShapeDimensionLine(1, -1);
			dimLoc.setLine(x, y, x, y - mMeLocation);
			dimLoc.setMassFactor(massFactor);
			mDrawList.addElement(dimLoc);
		}
		
		// Verschiedene Anker links mit 2ter Massebnene
		x = mAnchorPoint.x;
		y = mAnchorPoint.y + aH;
		int diameter = 0, length = 0;
		boolean differentAnchors = false;
		if (mAnchorList != null) {
			// For each anchor, one additional-measuring line runs from the start (running total)
			// and one normal line runs from the previous anchor (chain); x then moves on to this
			// anchor.
			for (A3dShapeAnchor anchor : mAnchorList) {
				AShapeDimensionLine dimAnchorSpec = new AShapeDimensionLine(1, 2);
				dimAnchorSpec.setLine(mAnchorPoint.x, y, anchor.getX(), y);
				dimAnchorSpec.setAdditionalMeasuring(true);
				dimAnchorSpec.setMassFactor(massFactor);
				mDrawList.addElement(dimAnchorSpec);
				
				AShapeDimensionLine dimAnchorNormal = new AShapeDimensionLine(1, 2);
				dimAnchorNormal.setLine(x, y, anchor.getX(), y);
				dimAnchorNormal.setMassFactor(massFactor);
				mDrawList.addElement(dimAnchorNormal);
				
				x = anchor.getX();
				// Merken ob die Ancoren gleich sind
				if (diameter == 0 && length == 0) {
					diameter = anchor.getDiameter();
					length = anchor.getLength();
				} else {
					if (diameter != anchor.getDiameter() || length != anchor.getLength()) {
						differentAnchors = true;
					}
				}
			}
			
			// bei unterschiedlichen Ankern alle Anker vermassen, sonst nur den letzten
			if (differentAnchors) {
				for (A3dShapeAnchor anchor : mAnchorList) {
					anchor.createMeasureLines(mDrawList, massFactor);
				}
			} else {
				int index = mAnchorList.size() - 1;
				if (index >= 0) {
					A3dShapeAnchor anchor = mAnchorList.get(mAnchorList.size() - 1);
					anchor.createMeasureLines(mDrawList, massFactor);
				}
			}
		}
		
		// Verschiedene Anker rechts ab rechtem MountingSteel nochmals eine 3te Massebene
		int l1 = mMountingSteel == null ? 0 : mMountingSteel.getLength();
 		// The last pair of lines ends at the longer steel. Without steels, dist is 0 and both
 		// lines end at the start x.
 		int l2 = mMountingSteel2 == null ? 0 : mMountingSteel2.getLength();
 		int dist = Math.max(l1, l2);
 		mDimLastSpec = new AShapeDimensionLine(1, 2);
 		mDimLastSpec.setLine(mAnchorPoint.x, y, 
 				mAnchorPoint.x + dist, y);
 		mDimLastSpec.setAdditionalMeasuring(true);
 		mDimLastSpec.setMassFactor(massFactor);
 		mDrawList.addElement(mDimLastSpec);
 		
 		mDimLastNorm = new AShapeDimensionLine(1, 2);
 		mDimLastNorm.setLine(x, y, 
 				mAnchorPoint.x + dist, y);
 		mDimLastNorm.setMassFactor(massFactor);
 		mDrawList.addElement(mDimLastNorm);
	}
	
	
	/**
	 * Refits only the last two lines to the current height and steel lengths. mDimLastNorm keeps
	 * its start x; the per-anchor lines are not touched.
	 */
	public void updateMeasureLines() {
		double y = mAnchorPoint.y + getHeight();
		
		int l1 = mMountingSteel == null ? 0 : mMountingSteel.getLength();
 		int l2 = mMountingSteel2 == null ? 0 : mMountingSteel2.getLength();
 		int dist = Math.max(l1, l2);
 		if (mDimLastSpec != null) {
 			mDimLastSpec.setLine(mAnchorPoint.x, y, 
 					mAnchorPoint.x + dist, y);
 		}
 		
 		if (mDimLastNorm != null) {
 			double x = mDimLastNorm.getX();
 			mDimLastNorm.setLine(x, y, 
 					mAnchorPoint.x + dist, y);
 		}
	}
	
	
	public void setProductionProcess(ProductionProcess pProductionProcess) {
		boolean ms1, ms2;
		boolean processFound = false;
		
		// Type D creates no mounting steel, so ms1 then counts as not matched.
		ms1 = mMountingSteel != null && mMountingSteel.setProductionProcess(pProductionProcess);
		// The second steel is asked even when the first accepted, so both may hold the process.
		if (mMountingSteel2 != null) {
			ms2 = mMountingSteel2.setProductionProcess(pProductionProcess);
		} else {
			// Without a second steel ms2 counts as not matched, so anchors are tried only when neither
			// steel accepted the process.
			ms2 = false;
		}
		
		if (!ms1 && !ms2) {
			// Every anchor is asked, so all anchors of matching size keep the process; the error
			// output appears only when none matches.
			for (A3dShapeAnchor anchor : mAnchorList) {
				if (anchor.setProductionProcess(pProductionProcess))
					processFound = true;
			}
			
			if (!processFound) {
				System.err.println("A3dShapeAncoPLUS.setProductionProcess() process not found:"+pProductionProcess);
			}
		}
	}
	

	public void measureAllAnchors() {
		// Here a non-integer FAKTOR_MASS throws NumberFormatException to the caller. Anchors that
		// already have dimension lines add no second set.
		int massFactor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
		for (A3dShapeAnchor anchor : mAnchorList) {
			anchor.createMeasureLines(mDrawList, massFactor);
		}
	}
	
	// **************************************************************************
	// ****** I_ShapeAncoPLUS Interface 
	// **************************************************************************
	public ArrayList<Integer> getAnchorDistanceList() {
		return mAnchorDistanceList;
	}
	
	
	public double getAnchorPositionY() {
		return mAnchorPoint.y;
	}


	public String getAncoProductType() {
		return mTyp;
	}


	public int getCO() {
		return 0;
	}


	public int getCU() {
		return mCU;
	}


	public int getDA() {
		return mDA;
	}


	public int getDMe() {
		return mDMe;
	}


	public int getHeight() {
		return mH;
	}


	public double getLength() {
		// A non-empty distance list overrides the product length: mL becomes the sum of all
		// distances, e.g. 100+150+150+100 = 500, and is stored for later calls.
		if (mAnchorDistanceList != null && mAnchorDistanceList.size() > 0) {
			mL = 0;
			int size = mAnchorDistanceList.size();
			Integer distance;
			for (int ii = 0; ii < size; ii++) {
				distance = mAnchorDistanceList.get(ii);
				mL += (int) distance;
			}
		}
		return mL;
	}


	public int getLocationMe() {
		return mMeLocation;
	}


	public int getNC() {
		return mNC;
	}


	public int getND() {
		return mND;
	}


	public double getSidePositionX() {
		return mAnchorPoint.x;
	}


	public double getSidePositionY() {
		return mAnchorPoint.y;
	}


	public int getSplittedLocation() {
		return 0;
	}


	/**
	 * Gibt die Distanz zwischen Anker in der Spalte C zurück
	 */
	public int getXC() {
		return mXC;
	}


	public int getXCN() {
		return mXCN;
	}


	/**
	 * Gibt die Distanz zwischen Anker in der Spalte D zurück
	 */
	public int getXD() {
		return mXD;
	}
	

	public String getNorm() {
		return mNorm;
	}
	
	
	public boolean isMountedFromBottom() {
		return mIsMountedFromBottom;
	}
	
	
	public void setDrawList(ADefaultDrawList pDrawList) {
		mDrawList = pDrawList;
	}
	
	
	/**
	 * Erzeugt eine Kopie dieses A3dShapeAncoPLUS inklusive Kopien der
	 * Befestigungsstähle und Anker.
	 */
	@Override
	public Object clone() {
		// Steels and anchors are cloned one by one, so the copy's parts can change without
		// touching this shape; the anchor clones start without dimension lines.
		A3dShapeAncoPLUS newShape = (A3dShapeAncoPLUS) super.clone();
		
		if (mMountingSteel != null)
			newShape.mMountingSteel = (A3dShapeMountingSteel) mMountingSteel.clone();
		if (mMountingSteel2 != null)
			newShape.mMountingSteel2 = (A3dShapeMountingSteel) mMountingSteel2.clone();
		
		newShape.mAnchorList = new ArrayList<A3dShapeAnchor>();
		for (A3dShapeAnchor anchor : mAnchorList) {
			newShape.mAnchorList.add((A3dShapeAnchor) anchor.clone());
		}
		
		return newShape;
	}
	
	
	@Override
	public String toString() {
		return String.format("ancoPLUS " + mTyp);
	}
	
}
