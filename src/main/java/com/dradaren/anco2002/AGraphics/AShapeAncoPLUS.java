/*
 * Holds the catalogue values and placement of one anchor element in a drawing, copied from a
 * product record at construction or from another element. It turns them into a plan outline
 * (GeneralPath, with an optional tilted Forte arm) and into four-section tubes (MbhExportGeometry)
 * for export. The key passed to setKey picks the plan, colour and ID label. The position setters
 * keep the polar angle mAnchorAngle in step with mX and mY. split divides the total anchor count
 * mNC + mND into sub-products held in mSubAncoPLUS, following the project's group limit; unsplit,
 * getAncoProduct(int), isSplitted and getInfo read that array back.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoLIGHT;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AProperties.AToolBarList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Abstract base for the anchor shapes; concrete subclasses build on the outline and export helpers
 * below and on the state they share here.
 */
public abstract class AShapeAncoPLUS extends ADefaultGraphicElement implements I_ShapeAncoProduct
{
	/**
	 * When an instance is deserialized, transient fields get the default values 0, false or null
	 * rather than their initializers; only the non-transient fields are restored.
	 */
	static final long serialVersionUID = -1552674817629696705L;
	
/*  mSplittedLocation */
	public static final int NOT_SPLITTED = 0;
	/**
	 * Codes stored by setSplittedLocation and read by getSplittedLocation; unsplit sets
	 * NOT_SPLITTED again.
	 */
	public static final int SPLITTED_LOCATION_FIRST = 1;
	public static final int SPLITTED_LOCATION_NEXT = 2;
	public static final int SPLITTED_LOCATION_LAST = 3;

//	Abmessungen der DUO 15x60
	public static final float DUO_WIDTH = 15.0f; 
	public static final float DUO_LENGTH = 60.0f;
	/**
	 * One stroke shared by every instance: width 1, with round caps and joins.
	 */
	protected static final BasicStroke ANCOPLUS_LINE = new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

	/**
	 * Only returned by getMaxLength; being transient, it comes back as 0 after deserialization.
	 */
	protected transient double mMaxLength;
	protected transient boolean mIsMeasureOn = false;
	/**
	 * When this list is non-empty, getLength replaces mL with the sum of its entries. Only the
	 * product constructor fills it; copy() leaves it null.
	 */
	protected transient ArrayList<Integer> mAnchorDistanceList = null;
	/**
	 * Scratch buffers of two doubles each, for one x and one y.
	 */
	protected transient double[] mDragSrcCoords = new double[2];
	protected transient double[] mDragDstCoords = new double[2];
//	DUO Symbol Laenge 60mm, Breite 15mm
	protected transient Rectangle2D.Double mInsideDUO = null;
	protected transient Rectangle2D.Double mOutsideDUO = null;
    /**
     * Static, so setPrintDUO switches the flag for all anchor elements at once.
     */
    protected static transient boolean mPrintDUO = false;
    
    /* Is only set if it is from man product (prod_s) */
    private transient I_AncoProduct mAncoProduct = null;
    
//	Anker oder Konstruktionsstab
	protected double mX;
	/**
	 * Position in the drawing plane. setX and setY recompute mAnchorAngle from it; direct field
	 * writes do not.
	 */
	protected double mY;
	/**
	 * Orientation in radians, since the export code passes it straight to Math.cos and Math.sin.
	 * mAnchorAngle below is in degrees.
	 */
	protected double mAngle;
//	Laenge Zugglied
	protected double mL;
//	Hoehe Anker
	protected int mH;
	/**
	 * mNC + mND is the total anchor count used by split, getComment and createAnchorAncoFORTE.
	 */
	protected int mNC;
	protected int mXC;
	protected int mXCN;
	protected int mND;
	protected int mXD;
	protected int mNE;
//	Durchmesserwulst
	protected int mDA;
//	Durchmesser Messbolzen
	protected int mDMe;
/*  Messbolzen */
	protected String mMeType;
	protected boolean mMeLocationCenter;
	protected int mMeLocation;
	protected String mTyp;
	protected String mShortType;
//	Winkel auf Mauer.
	protected	double mAnchorAngle;
	/**
	 * Passed in by the constructors and returned by getCU; nothing else here reads it.
	 */
	protected int mCU;
    /**
     * Label shown for the element. The product constructor sets it to the product's type ID;
     * setKey then overwrites it for static_s and for the constA/B/C keys.
     */
    protected String mAncoPLUS_ID = "1";
    protected Color mAncoPLUS_Color = Color.black;
    /**
     * When true, getComment returns a blank instead of the two-part text.
     */
    protected boolean mIsMountedFromBottom = false;
//	Normen
    protected String mNorm;
    /**
     * When 0, split refuses to split and getAncoProduct(int) takes its database-only path.
     */
    protected int mNS;
/* Lage bei gespaltenen Ankern (NOT_SPLITTED, SPLITTED_LOCATION_*).
 * An der grafischen Zeichnung hat das keinen Einfluss */
    protected int mSplittedLocation = NOT_SPLITTED;
/* Teilanker, gesetzt bei gespaltenen Ankern */
	protected AAncoPLUS[] mSubAncoPLUS = null;
	/**
	 * Extra dimensions filled only for Forte types; for other types they stay 0.
	 */
	protected int mXC1;
	protected int mXC2;
	protected int mXC3;
	protected int mXC4;
	protected int mXC5;
	protected int mXC6;
	protected int mXC7;
	protected int mXCNN;
	
/**
 * AShapeAncoPLUS
 * 
 * Fuer "genormte" Anker, Konstruktionsanker und AncoLIGHT.
 * @param pAnchorPt
 * @param pAngle
 * @param pCU
 * @param pKey
 * @param pAncoProduct
 */
	public AShapeAncoPLUS(Point pAnchorPt, double pAngle, int pCU, String pKey, I_AncoProduct pAncoProduct)
	{
		super();
		// The integer anchor point is widened to double.
		mX = pAnchorPt.x;
		mY = pAnchorPt.y;
		mAngle = pAngle;
		mCU = pCU;
        // Taken from the product's type ID. It is set before setKey so that the labels setKey
        // assigns for some keys take precedence.
        mAncoPLUS_ID = String.valueOf(pAncoProduct.getTypeID());
		setKey(pKey);
		mL = pAncoProduct.getL();	
		mH = pAncoProduct.getH();
		mNC = pAncoProduct.getNC(); 
		mXC = pAncoProduct.getXC();
		mXCN = pAncoProduct.getXCN();
		mND = pAncoProduct.getND();
		mXD = pAncoProduct.getXD();
		mNE = pAncoProduct.getNE();
		mNS = pAncoProduct.getNS();
		mDA = pAncoProduct.getDA();
		mDMe = pAncoProduct.getMeD();
		mTyp = pAncoProduct.getTypenBezeichnung();
/* Bei AncoLIGHT besteht der Kurztyp aus den ersten zwei Zeichen der Typenbezeichnung. */			
		if (pAncoProduct instanceof AAncoLIGHT)
			mShortType = mTyp.substring(0, 2);
		else
			mShortType = pAncoProduct.getTyp();
/* Ankerwinkel: atan2 liefert immer den richtigen Winkelquadranten. */
		mAnchorAngle = Math.toDegrees(Math.atan2(mY, mX));
		// atan2 yields degrees in (-180, 180]; adding 360 to negatives maps this to [0, 360). For
		// example, x = 0 and y = -5 give -90, which is stored as 270.
		if (mAnchorAngle < 0)
			mAnchorAngle = mAnchorAngle + 360;
		mMeType = pAncoProduct.getMeType();
		mMeLocation = pAncoProduct.getMeLocation();
        // Keeps the reference the product returns; getLength later sums this list in place of mL.
        mAnchorDistanceList = pAncoProduct.getAnchorDistanceList();
		mNorm = pAncoProduct.getNorm();
/* Darstellung der Anker definiert durch Ebenen/Layer */			
		setLayer(LAYER_HIGH);
		// Both the class and the type name must match. A Forte object whose name fails
		// isAncoPLUSForte keeps its XC1..XCNN values at 0.
		if (pAncoProduct instanceof AAncoPLUSForte && AAncoPLUS.isAncoPLUSForte(mTyp))
		{
			AAncoPLUSForte anoForteFrom = (AAncoPLUSForte)pAncoProduct;
			mXC1 = anoForteFrom.getXC1();
			mXC2 = anoForteFrom.getXC2();
			mXC3 = anoForteFrom.getXC3();
			mXC4 = anoForteFrom.getXC4();
			mXC5 = anoForteFrom.getXC5();
			mXC6 = anoForteFrom.getXC6();
			mXC7 = anoForteFrom.getXC7();
			mXCNN = anoForteFrom.getXCNN();
		}
		// Only the "prod_s" key keeps the product reference; getAncoProduct() returns null for
		// every other key.
		if (pKey.equals("prod_s"))
			mAncoProduct = pAncoProduct;
		else
			mAncoProduct = null;
	}
	
    public I_AncoProduct getAncoProduct()
    {
    	return mAncoProduct;
    }
    
    public void setAncoProduct(I_AncoProduct pAncoProduct)
    {
    	mAncoProduct = pAncoProduct;
    }
    
    /**
     * AShapeAncoPLUS
     * 
     * Wird von den gespaltenen Ankern aufgerufen.
     * 
     * @param pX
     * @param pY
     * @param pAngle
     * @param pCU
     * @param pElement
     */
    public AShapeAncoPLUS(double pX, double pY, double pAngle, int pCU, AShapeAncoPLUS pElement)
    {
		// copy() runs first, so the values passed in here override the copied position, angle and
		// CU, and the anchor angle is recomputed from the new point.
		super();
		copy(pElement);
		mX = pX;
		mY = pY;
		mAngle = pAngle;
		mCU = pCU;
		mAnchorAngle = Math.toDegrees(Math.atan2(pY, pX));
		if (mAnchorAngle < 0)
			mAnchorAngle = mAnchorAngle + 360;
    }
    
    /**
     * Produces a copy with the same catalogue values and placement; see copy() for which fields
     * carry over.
     */
    public AShapeAncoPLUS(AShapeAncoPLUS pElement)
    {
    	super();
    	copy(pElement);
    }
    
    /**
     * Fields not assigned here keep their initial values in the new object: mSubAncoPLUS,
     * mSplittedLocation, mIsMountedFromBottom, mAnchorDistanceList and mAncoProduct. mAncoPLUS_ID
     * stays "1" unless setKey replaces it.
     */
    private void copy(AShapeAncoPLUS pElement)
    {
		mX = pElement.mX;
		mY = pElement.mY;
		// setKey sets the plan and colour, and for some keys the ID, from the copied key.
		setKey(pElement.getKey());
		mAngle = pElement.mAngle;
		mCU = pElement.mCU;
		mL = pElement.mL;	
		mH = pElement.mH;
		mNC = pElement.mNC; 
		mXC = pElement.mXC;
		mXCN = pElement.mXCN;
		mND = pElement.mND;
		mXD = pElement.mXD;
		mNE = pElement.mNE;
		mNS = pElement.mNS;
		mDA = pElement.mDA;
		mDMe = pElement.mDMe;
		mTyp = pElement.mTyp;
		mShortType = pElement.mShortType;	
		mAnchorAngle = pElement.mAnchorAngle;
		setLayer(pElement.getLayer());
		mIsMeasureOn = pElement.mIsMeasureOn;
		mMeType = pElement.mMeType;
		mMeLocation = pElement.mMeLocation;
		mNorm = pElement.mNorm;
		mXC1 = pElement.mXC1;
		mXC2 = pElement.mXC2;
		mXC3 = pElement.mXC3;
		mXC4 = pElement.mXC4;
		mXC5 = pElement.mXC5;
		mXC6 = pElement.mXC6;
		mXC7 = pElement.mXC7;
		mXCNN = pElement.mXCNN;
    }
    
    public void createShape()
    {
    	super.createShape();
    }
    
    /**
     * createAnchorAncoPLUS
     *
     * Die Huellmasse des Ankers fuer den Export erzeugen.
     * 
     * @param pX
     * @param pZ
     * @param geometryList
     */
    protected void createAnchorAncoPLUS(double pX, double pZ, List<MbhExportGeometry> geometryList)
    {
    	// All sizes scale with mDA. The head is 3·mDA, s is 0.3·mDA and t is 0.7·mDA. With mDA =
    	// 10 this gives a head of 30, s = 3 and t = 7.
    	int anchorHead = getAnchorHead();
    	float s = getS();
    	float t = getT();
		// The spine is offset by pX along the direction mAngle, relative to the element origin
		// (mX, mY, pZ) given to the geometry below.
		double x = pX * Math.cos(mAngle);
		double y = pX * Math.sin(mAngle);
		// The midpoint between s and t equals 0.5·mDA; for mDA = 10 it is 5.
		double st = s + (t - s) / 2.0;
/* Vier Querschnitte entlang der Ankerachse. */
        MbhExportGeometry.Spine	anchor = new MbhExportGeometry.Spine();
		// The four sections along z run from mDMe to mDMe + mH. The diameters are head, head, bead
		// (mDA) and head, so with mDA = 10 they read 30, 30, 10, 30.
		anchor.put(new Point3d(x, y, mDMe), new Ellipse2D.Double(-anchorHead / 2.0, -anchorHead / 2.0, anchorHead, anchorHead));
    	anchor.put(new Point3d(x, y, mDMe + st), new Ellipse2D.Double(-anchorHead / 2.0, -anchorHead / 2.0, anchorHead, anchorHead));
    	anchor.put(new Point3d(x, y, mDMe + mH - st), new Ellipse2D.Double(-mDA / 2.0, -mDA / 2.0, mDA, mDA));
    	anchor.put(new Point3d(x, y, mDMe + mH), new Ellipse2D.Double(-anchorHead / 2.0, -anchorHead / 2.0, anchorHead, anchorHead));
    	// The axis has length mH and lies in the drawing plane at mAngle, with z set to 0.
    	Vector3d vector = new Vector3d(mH * Math.cos(mAngle), mH * Math.sin(mAngle), 0.0);
    	MbhExportGeometry anchors = new MbhExportGeometry(MbhExportGeometry.Type.ancoPLUS_Anchor, mX, mY, pZ, vector, anchor, ADefines.COLOR_AP_ANCHOR);
    	// The label is the type designation, or the sub-anchor designations joined by " / " when
    	// the anchor is split.
    	anchors.setDescription(getInfo());
    	geometryList.add(anchors);
    }

/* huellmasse exportieren */
	protected void createAnchorAncoFORTE(double pX, double pZ, List<MbhExportGeometry> pGeometryList)
    {
		double anchoAngle = 63.0;
		int numberAnchors = mNC + mND;
		int anchorHead = getAnchorHead();
		float s = getS();
		float t = getT();
    	// With x at 0, the points x2 and y2 equal x1 and y1, so all four sections lie on one
    	// straight axis, as in createAnchorAncoPLUS.
    	double x = 0.0;
		double x1 = pX * Math.cos(mAngle);
		double y1 = pX * Math.sin(mAngle);
		double x2 = (pX - x) * Math.cos(mAngle);
		double y2 = (pX - x) * Math.sin(mAngle);
		double st = s + (t - s) / 2.0;
/* Vier Querschnitte entlang der Ankerachse. */
        MbhExportGeometry.Spine	ellipses = new MbhExportGeometry.Spine();
		ellipses.put(new Point3d(x1, y1, mDMe), new Ellipse2D.Double(-anchorHead / 2.0, -anchorHead / 2.0, anchorHead, anchorHead));
    	ellipses.put(new Point3d(x1, y1, mDMe + st), new Ellipse2D.Double(-anchorHead / 2.0, -anchorHead / 2.0, anchorHead, anchorHead));
    	ellipses.put(new Point3d(x2, y2, mDMe + mH - st), new Ellipse2D.Double(-mDA / 2.0, -mDA / 2.0, mDA, mDA));
    	ellipses.put(new Point3d(x2, y2, mDMe + mH), new Ellipse2D.Double(-anchorHead / 2.0, -anchorHead / 2.0, anchorHead, anchorHead));
    	double axisX = mH * Math.cos(mAngle);
    	double axisY = mH * Math.sin(mAngle);
    	double axisZ = 0.0;
    	Vector3d vector = new Vector3d(axisX, axisY, axisZ);
    	// It differs from createAnchorAncoPLUS only in the geometry type it tags.
    	MbhExportGeometry anchorGeometry = new MbhExportGeometry(MbhExportGeometry.Type.ancoFORTE_Anchor, mX, mY, pZ, vector, ellipses, ADefines.COLOR_AP_ANCHOR);
    	anchorGeometry.setDescription(getInfo());
    	pGeometryList.add(anchorGeometry);
    }

    /*
     * Zeichnet den Umriss eines Ankers mit Kopf und Wulsten.
     *
     * @param pX
     * @param pShapeAncoPLUS
     */
    protected void createAnchor(float pX, GeneralPath pShapeAncoPLUS)
    {
/* Für Fall aus Sicht Mauer */
    	float y = 0.0f;
    	if (mIsMountedFromBottom) {}
    	// The outline is the head width 3·mDA with a neck of width mDA in the middle. The band
    	// heights s and t are 0.3 and 0.7 of mDA.
    	int anchorHead = getAnchorHead();
    	float s = getS();
    	float t = getT();
		// Integer division. For mDA = 5 the head is 15, and pX moves left by 7 instead of 7.5.
		pX -= anchorHead / 2;
		// The closed contour goes down the left side from y = 0 to mH. It narrows from the head
		// edge to the neck (pX + mDA) between s and t, and widens back near the far end. It
		// crosses the bottom and mirrors the path up the right side, with the neck at pX + 2·mDA.
		// With mDA = 10 and pX = 100, the outline spans 85..115 and the neck spans 95..105.
		pShapeAncoPLUS.moveTo(pX, y);
		pShapeAncoPLUS.lineTo(pX, y + s);
    	pShapeAncoPLUS.lineTo(pX + mDA, y + t);
    	pShapeAncoPLUS.lineTo(pX + mDA, y + (mH - t));
    	pShapeAncoPLUS.lineTo(pX, y + (mH - s));
    	pShapeAncoPLUS.lineTo(pX, y + mH);
    	pShapeAncoPLUS.lineTo(pX + anchorHead, y + mH);
    	pShapeAncoPLUS.lineTo(pX + anchorHead, y + (mH - s));
    	pShapeAncoPLUS.lineTo(pX + 2 * mDA, y + (mH - t));
    	pShapeAncoPLUS.lineTo(pX + 2 * mDA, y + t);
    	pShapeAncoPLUS.lineTo(pX + anchorHead, y + s);
    	pShapeAncoPLUS.lineTo(pX + anchorHead, y);
    	pShapeAncoPLUS.closePath();
    	// Separate open subpaths draw the cross lines at s, t, mH - t and mH - s, marking the head
    	// and bead bands inside the contour.
    	pShapeAncoPLUS.moveTo(pX, y + s);
    	pShapeAncoPLUS.lineTo(pX + anchorHead, y + s);
    	pShapeAncoPLUS.moveTo(pX + mDA, y + t); 
    	pShapeAncoPLUS.lineTo(pX + 2 * mDA, y + t);
    	pShapeAncoPLUS.moveTo(pX + mDA, y + (mH - t));
    	pShapeAncoPLUS.lineTo(pX + 2 * mDA, y + (mH - t));
    	pShapeAncoPLUS.moveTo(pX, y + (mH - s));
    	pShapeAncoPLUS.lineTo(pX + anchorHead, y + (mH - s));
    }

    private int getAnchorHead()
    {
    	// Head width is three bead diameters; createAnchor draws the neck in its middle third.
    	return 3 * mDA;
    }

    private float getS()
    {
    	// Height where the head band ends.
    	return 0.3f * mDA;
    }

    private float getT()
    {
    	// Height where the narrowing to the neck ends.
    	return 0.7f * mDA;
    }
    
    protected void createAnchorForAncoForte_original(float pX, GeneralPath pShapeAncoPLUS, AAncoPLUSForte pAncoPLUSForte)
    {
		double HAE = pAncoPLUSForte.getHAE();
    	int anchorHead = getAnchorHead();
    	float s = getS();
    	float t = getT();
		double head2 = anchorHead / 2.0;
		// HAE is the arm length taken from the Forte product; subtracting 2·t leaves the straight
		// part of the arm.
		double length = HAE - 2.0 * t;
		double sinX = Math.sin(Math.toRadians(27.0));
		// The arm is tilted 27 degrees from the vertical: each step along it changes x by -sin and
		// y by +cos.
		double cosX = Math.cos(Math.toRadians(27.0));
		double x1 = 0.0;
		double y1 = 0.0;
		double x2 = 0.0;
		double y2 = 0.0;
		double x3 = 0.0;
		double y3 = 0.0;
		double x4 = 0.0;
		double y4 = 0.0;
		double x = pX;
		double y = t;
		double a = head2 - mDA / 2.0;
		// Holds atan((t - s) / (head2 - mDA/2)) in radians and is used below as a scale factor on
		// (t - s). With mDA = 10 this is atan(4/10), about 0.38.
		double b = t - s;
		double tan = Math.atan(b / a);
/* Anfang oben: */
		x -= cosX * mDA / 2.0;
		y -= sinX * mDA / 2.0;
		x -= sinX * mDA / 2.0;
		y += sinX * mDA / 2.0;
		pShapeAncoPLUS.moveTo(x, y);
		// Runs the outer edge of the arm for length - t along the tilt.
		x -= sinX * (length - t);
		y += cosX * (length - t);
		pShapeAncoPLUS.lineTo(x, y);
/* Hilfscord1: */
		x1 = x;
		y1 = y;
/* Nach aussen */
		x -= cosX * (head2 - mDA / 2.0);
		y -= sinX * (head2 - mDA / 2.0);
		x -= tan * (t - s);
		y += tan * (t - s);
		pShapeAncoPLUS.lineTo(x, y);
/* Hilfscord2: */
		x3 = x;
		y3 = y;
		x -= sinX * (s);
		y += cosX * (s);
		pShapeAncoPLUS.lineTo(x, y);
/* Kurz Ebene */
		x += cosX * (anchorHead);
		y += sinX * (anchorHead);
		pShapeAncoPLUS.lineTo(x, y);
/* Zu t aufsteigen */
		x += sinX *  (s);
		y -= cosX * (s);
		pShapeAncoPLUS.lineTo(x, y);
/* Hilfscord3: */
		x4 = x;
		y4 = y;
/* Nach innen */
		x -= cosX * (mDA);
		y -= sinX * (mDA);
		x += tan * (t - s);
		y -= tan * (t - s);
		pShapeAncoPLUS.lineTo(x, y);
/* Hilfscord4: */
		x2 = x;
		y2 = y;
/* Zu t abfahren */
		x += sinX * (length - t);
		y -= cosX * (length - t);
		pShapeAncoPLUS.lineTo(x, y);
/* Ende unten */
		pShapeAncoPLUS.lineTo(pX + mDA / 2.0, t);
/* Montagelinien */
		pShapeAncoPLUS.moveTo(x1, y1);
		pShapeAncoPLUS.lineTo(x2, y2);
		pShapeAncoPLUS.moveTo(x3, y3);
		pShapeAncoPLUS.lineTo(x4, y4);
		
/* Ankerkopf */
	    pX -= anchorHead / 2;
	    pShapeAncoPLUS.moveTo(pX, 0);
	    pShapeAncoPLUS.lineTo(pX, s);
	    pShapeAncoPLUS.lineTo(pX + mDA, t);
	    pShapeAncoPLUS.lineTo(pX + 2 * mDA, t);
	    pShapeAncoPLUS.lineTo(pX + anchorHead, s);
	    pShapeAncoPLUS.lineTo(pX + anchorHead, 0);
	    pShapeAncoPLUS.closePath();
	    pShapeAncoPLUS.moveTo(pX, s);
	    pShapeAncoPLUS.lineTo(pX + anchorHead, s);
    }
    
    /*
     * Original Form und runde Formen zusammen
     * 
     * @param pX
     * @param pShapeAncoPLUS
     * @param pAncoPLUSForte
     */
    protected void createAnchorForAncoForte(float pX, GeneralPath pShapeAncoPLUS, AAncoPLUSForte pAncoPLUSForte)
    {
		double HAE = pAncoPLUSForte.getHAE();
    	int anchorHead = getAnchorHead();
    	float s = getS();
    	float t = getT();
		double head2 = anchorHead / 2.0;
		// Same construction as the 27-degree variant above, but with a 24-degree tilt and with
		// rounded transitions between the vertical neck and the tilted arm.
		double sinX = Math.sin(Math.toRadians(24.0));
		double cosX = Math.cos(Math.toRadians(24.0));
		// The arm length is HAE minus t and half a bead, so that the curved part is not counted
		// twice.
		double length = HAE - t - 0.5 * mDA;
		double x1 = 0.0;
		double y1 = 0.0;
		double x2 = 0.0;
		double y2 = 0.0;
		double x3 = 0.0;
		double y3 = 0.0;
		double x4 = 0.0;
		double y4 = 0.0;
		double x = pX;
		double y = t;
		double a = head2 - mDA / 2.0;
		double b = t - s;
		double tan = Math.atan(b / a);

/* Anfang oben: */
		x -= mDA / 2.0;
		pShapeAncoPLUS.moveTo(x, y);
		// This factor pushes the middle control point 5 % past the circle, rounding the bend out
		// slightly.
		double curveOffset = 1.05;
		double xStraight = x;
		// The left edge runs straight down to 0.9·mDA before it bends.
		double yStraight = 0.9 * mDA; 
		pShapeAncoPLUS.lineTo(xStraight, yStraight);
		double angle2 = 12.0;
/* Kurve oben */		
		double sinX2 = Math.sin(Math.toRadians(angle2));
		double cosX2 = Math.cos(Math.toRadians(angle2));
		// The upper bend uses a radius of 2·mDA. For mDA = 10 the radius is 20, and the curve ends
		// at x about -1.73 and y about +8.13 from the straight end, which follows the 24-degree
		// direction.
		double radius = 5.0 * mDA / 2.0 - mDA / 2.0;
		double xCurve2 = xStraight - radius + cosX2 * radius * curveOffset;
		double yCurve2 = yStraight + sinX2 * radius * curveOffset;
		double xCurve = xStraight - radius + cosX * radius;
		double yCurve = yStraight + sinX * radius;
		pShapeAncoPLUS.curveTo(xStraight, yStraight, xCurve2, yCurve2, xCurve, yCurve);	
		
		// x and y still hold the start point, so this leg is computed from there; lineTo joins it
		// to the end of the curve.
		x -= sinX * (length - t);
		y += cosX * (length - t);
		pShapeAncoPLUS.lineTo(x, y);
/* Hilfscord1: */
		x1 = x;
		y1 = y;
/* Nach aussen */
		x -= cosX * (head2 - mDA / 2.0);
		y -= sinX * (head2 - mDA / 2.0);
		x -= tan * (t - s);
		y += tan * (t - s);
		pShapeAncoPLUS.lineTo(x, y);
/* Hilfscord2: */
		x3 = x;
		y3 = y;
		x -= sinX * (s);
		y += cosX * (s);
		pShapeAncoPLUS.lineTo(x, y);
/* Kurz Ebene */
		x += cosX * (anchorHead);
		y += sinX * (anchorHead);
		pShapeAncoPLUS.lineTo(x, y);
/* Zu t aufsteigen */
		x += sinX *  (s);
		y -= cosX * (s);
		pShapeAncoPLUS.lineTo(x, y);
/* Hilfscord3: */
		x4 = x;
		y4 = y;
/* Nach innen */
		x -= cosX * (mDA);
		y -= sinX * (mDA);
		x += tan * (t - s);
		y -= tan * (t - s);
		pShapeAncoPLUS.lineTo(x, y);
/* Hilfscord4: */
		x2 = x;
		y2 = y;
/* Zu t abfahren */
		x += sinX * (length - t);
		y -= cosX * (length - t);
		
/* Kurve unten */		
		radius = 5.0 * mDA / 2.0 + 0.5 * mDA;
		xStraight =  pX + 0.5 * mDA; 
		yStraight = 0.9 * mDA; 
		xCurve2 = xStraight - radius + cosX2 * radius * curveOffset;
		yCurve2 = yStraight + sinX2 * radius * curveOffset;
		xCurve = xStraight - radius + cosX * radius;
		yCurve = yStraight + sinX * radius;
		// The curve starts at the last drawn point, the inner corner (x2, y2).
		pShapeAncoPLUS.curveTo(xCurve, yCurve, xCurve2, yCurve2, xStraight, yStraight);	
		pShapeAncoPLUS.lineTo(pX + mDA / 2.0, t);
		
/* Montagelinien */
		pShapeAncoPLUS.moveTo(x1, y1);
		pShapeAncoPLUS.lineTo(x2, y2);
		pShapeAncoPLUS.moveTo(x3, y3);
		pShapeAncoPLUS.lineTo(x4, y4);
/* Ankerkopf */
	    pX -= anchorHead / 2;
	    pShapeAncoPLUS.moveTo(pX, 0);
	    pShapeAncoPLUS.lineTo(pX, s);
	    pShapeAncoPLUS.lineTo(pX + mDA, t);
	    pShapeAncoPLUS.lineTo(pX + 2 * mDA, t);
	    pShapeAncoPLUS.lineTo(pX + anchorHead, s);
	    pShapeAncoPLUS.lineTo(pX + anchorHead, 0);
	    pShapeAncoPLUS.closePath();
	    pShapeAncoPLUS.moveTo(pX, s);
	    pShapeAncoPLUS.lineTo(pX + anchorHead, s);
    }
    
/**
 * update
 */
    public void update(Object pObject)
    {
        // Objects that are not I_AncoProduct are ignored. mH, mNS and the distance list keep their
        // old values.
        if (pObject instanceof I_AncoProduct)
        {
            I_AncoProduct newAncoProduct = (I_AncoProduct)pObject;
            mXC = newAncoProduct.getXC();
            mXCN = newAncoProduct.getXCN();
            mNC = newAncoProduct.getNC();
            mXD = newAncoProduct.getXD();
            mND = newAncoProduct.getND();
            mNE = newAncoProduct.getNE();
            mL = newAncoProduct.getL();
            mDA = newAncoProduct.getDA();
            mDMe = newAncoProduct.getMeD();
            mTyp = newAncoProduct.getTypenBezeichnung();
            // Unlike the constructor, the short type always comes from getTyp, even for AncoLIGHT.
            mShortType = newAncoProduct.getTyp();
            mMeType = newAncoProduct.getMeType();
            mMeLocation = newAncoProduct.getMeLocation();
            mNorm = newAncoProduct.getNorm();
            // The cast requires that a type name passing isAncoPLUSForte belongs to an
            // AAncoPLUSForte object.
            if (AAncoPLUS.isAncoPLUSForte(mTyp))
            {
            	AAncoPLUSForte anoForte = (AAncoPLUSForte)newAncoProduct;
            	mXC1 = anoForte.getXC1();
            	mXC2 = anoForte.getXC2();
            	mXC3 = anoForte.getXC3();
            	mXC4 = anoForte.getXC4();
            	mXC5 = anoForte.getXC5();
            	mXC6 = anoForte.getXC6();
            	mXC7 = anoForte.getXC7();
            	mXCNN = anoForte.getXCNN();
            }
            // Rebuilds the drawn shape so that it reflects the new values.
            createShape();
        }
    }

/**
 * setKey
 * 
 * Setzt zum Schluessel den Plan, die Farbe und die ID.
 */
    public void setKey(String pKey)
    {
        // The switch runs on the stored key; switching on a null String throws
        // NullPointerException.
        super.setKey(pKey);
        switch(getKey())
        {
            // Every *_g key goes to PLAN_A; the *_s keys each get their own plan. Keys not listed
            // here, such as prod_g and prod_s, leave the plan, colour and ID unchanged. static_g,
            // static_f and static_s_splitted keep the current ID.
            case "static_g":
                setPlan(ADefaultDrawList.PLAN_A);
                mAncoPLUS_Color = Color.black;
                break;
            case "static_s":
                setPlan(ADefaultDrawList.PLAN_B);
                mAncoPLUS_Color = Color.black;
                mAncoPLUS_ID = "1";
                break;
            case "static_f":
                setPlan(ADefaultDrawList.PLAN_COMB_B);
                mAncoPLUS_Color = Color.black;
                break;
            case "static_s_splitted":
                setPlan(ADefaultDrawList.PLAN_B);
                mAncoPLUS_Color = Color.black;
                break;
            case "constA_g":
                setPlan(ADefaultDrawList.PLAN_A);
                mAncoPLUS_Color = ADefines.COLOR_AP_CONSTR_A;
                mAncoPLUS_ID = "A";
                break;
            case "constA_s":
                setPlan(ADefaultDrawList.PLAN_C);
                mAncoPLUS_Color = ADefines.COLOR_AP_CONSTR_A;
                mAncoPLUS_ID = "A";
                break;
            case "constB_g":
                setPlan(ADefaultDrawList.PLAN_A);
                mAncoPLUS_Color = ADefines.COLOR_AP_CONSTR_B;
                mAncoPLUS_ID = "B";
                break;
            case "constB_s":
                setPlan(ADefaultDrawList.PLAN_D);
                mAncoPLUS_Color = ADefines.COLOR_AP_CONSTR_B;
                mAncoPLUS_ID = "B";
                break;
            case "constC_g":
                setPlan(ADefaultDrawList.PLAN_A);
                mAncoPLUS_Color = ADefines.COLOR_AP_CONSTR_C;
                mAncoPLUS_ID = "C";
                break;
            case "constC_s":
                setPlan(ADefaultDrawList.PLAN_F);
                mAncoPLUS_Color = ADefines.COLOR_AP_CONSTR_C;
                mAncoPLUS_ID = "C";
                break;
        }
    }

/**
 * setAngle
 * 
 * @param pAngle
 */
	public void setAngle(double pAngle)
	{
		// Only stores the value in radians; the shape is not rebuilt here.
		mAngle = pAngle;
	}

	public double getAngle()
	{
		return mAngle;
	}

/**
 * getLength
 * 
 * Ankerwerte koennen Nachkommastellen haben, darum nicht als Integer zurueck.
 * Ist eine Liste der Ankerabstaende vorhanden, wird die Laenge aus deren Summe gebildet.
 * 
 * @return double
 */
    public double getLength()
    {
        // A non-empty list overwrites mL with the sum of its entries, so the value from the
        // product is replaced. For example, [300, 450, 300] gives 1050.
        if (mAnchorDistanceList != null && mAnchorDistanceList.size() > 0)
        {
        	mL = 0;
        	int size = mAnchorDistanceList.size();
        	for (int ii = 0; ii < size; ++ii)
        	{
        		Integer distance = mAnchorDistanceList.get(ii);
        		mL += (double)distance;
        	}
        }
        return mL;
    }

/* Gehört noch nicht zum Interface */
	public double getMaxLength()
    {
		return mMaxLength;
    }

	public int getHeight()
	{
		return mH;
	}

    public int getXC()
    {
        return mXC;
    }

    public int getXCN()
    {
        return mXCN;
    }

    public int getXD()
    {
        return mXD;
    }

    public int getNC()
    {
        return mNC;
    }

    public int getND()
    {
        return mND;
    }

/**
 * getNS
 */
    public int getNS()
    {
        return mNS;
    }

    public int getNE()
    {
        return mNE;
    }

	public int getCU()
	{
		return mCU;
	}

    public int getCO()
    {
        // Always 0 for this shape.
        return 0;
    }

	public int getDMe()
	{
		return mDMe;
	}

	public void setDMe(int pDMe)
	{
		mDMe = pDMe;
	}

/* Messbolzen*/
	public String getMeType()
	{
/* MeType darf nie leer sein, sonst wird der Standardtyp gesetzt */
	if (mMeType == null || mMeType.length() == 0)
		mMeType = AAncoPLUS.geDefaultMeType(mTyp);
		// The first call with a null or empty type stores the default in the field, so later calls
		// return the same value.
		return mMeType;
	}

	public void setMeType(String pMeType)
	{
		mMeType = pMeType;
	}

	public void setLocationMe(int pLocationMe)
	{
        mMeLocation = pLocationMe;
	}

	public int getLocationMe()
	{
        return mMeLocation;
	}

	public int getDA()
	{
		return mDA;
	}

/**
 * setX
 *
 * Setzt die Lage des Ankers neu.
 */
 	public void setX(double pX)
    {
		// Example: with mY = -5, setting mX = 0 gives an angle of 270.
		mX = pX;
/* Ankerwinkel: atan2 liefert immer den richtigen Winkelquadranten. */
		mAnchorAngle = Math.toDegrees(Math.atan2(mY, mX));
		if (mAnchorAngle < 0)
			mAnchorAngle = mAnchorAngle + 360;
    }

	public double getX()
	{
		return mX;
	}

 	public void setY(double pY)
    {
		mY = pY;
/* Ankerwinkel: atan2 liefert immer den richtigen Winkelquadranten. */
		mAnchorAngle = Math.toDegrees(Math.atan2(mY, mX));
		if (mAnchorAngle < 0)
			mAnchorAngle = mAnchorAngle + 360;
    }

	public double getY()
	{
		return mY;
	}

/* Ankerpunkte sind immer 0,0 */
    public double getSidePositionX()
    {
        return 0.0;
    }

    public double getSidePositionY()
    {
        return 0.0;
    }

    public double getAnchorPositionY()
    {
        return 0.0;
    }

    public String getAncoProductType()
    {
        return mTyp;
    }

/**
 * getNorm
 */
	public String getNorm()
	{
		return mNorm;
	}

/**
 * getAncoProduct
 *
 * Liefert bei gespaltenen Ankern den Teilanker zum Index, sonst ein Produkt
 * aus der Datenbank bzw. ein neu erstelltes Produkt mit den Werten dieses Ankers.
 * 
 * @param pIndex
 * @return I_AncoProduct 
 */
	public I_AncoProduct getAncoProduct(int pIndex)
	{
        // mTyp must be non-empty when it is a Forte type: a single trailing letter is dropped
        // before the database lookup, while a name ending in a digit is kept.
        String type = mTyp;
		if (AAncoPLUS.isAncoPLUSForte(mTyp))
		{
/* Endbuchstabe des Forte-Typs entfernen */
            int length = mTyp.length();
            if(Character.isLetter(mTyp.charAt(length-1)))
                type = mTyp.substring(0, length-1);
		}
	
		// With no sub-anchors, or with a negative index, one product is built from this element's
		// values.
		if (mSubAncoPLUS == null || mSubAncoPLUS.length == 0 || pIndex < 0)
		{
			AAncoPLUS ancoPLUS = null;
			// In this branch a type missing from the database is built from the element's own
			// counts instead.
			if ((mNS != 0) && (mShortType != null))
			{
				ancoPLUS = ACalculation.getAncoplusFromDatabase(type);
			
/* Die Ankertypen koennen frei gewählt werden. */
				if (ancoPLUS != null)
				{	
					// The database values for height, bead, counts and spacing are replaced by
					// this element's values.
					ancoPLUS.setH(mH);
					ancoPLUS.setDA(mDA);
					ancoPLUS.setNC(mNC);
					ancoPLUS.setND(mND);
				if (AAncoPLUS.isAncoPLUSForte(type))
                	{
	                	AAncoPLUSForte ancoForte = (AAncoPLUSForte)ancoPLUS;
    	            	ancoForte.setXC1(mXC1);
        	        	ancoForte.setXC2(mXC2);
            	    	ancoForte.setXC3(mXC3);
                	    ancoForte.setXC4(mXC4);
                    	ancoForte.setXC5(mXC5);
	                    ancoForte.setXC6(mXC6);
    	               	ancoForte.setXC7(mXC7);
        	           	ancoForte.setXCNN(mXCNN);
	                }
    	            else
        	        {
            	        ancoPLUS.setXC(mXC);
                	    ancoPLUS.setXCN(mXCN);
                    	ancoPLUS.setXD(mXD);
    	            }
				}
				else
				{
/* Typ nicht in der Datenbank: Produkt aus den eigenen Werten erstellen. */
					ancoPLUS = new AAncoPLUS(mShortType, mDA, mNS, mNC, mND, mXC, mXCN, mXD, mH);
				}
			}
			else
			{
	 	        // Here the lookup must succeed; otherwise the method returns null.
	 	        ancoPLUS = ACalculation.getAncoplusFromDatabase(type);
				if (ancoPLUS == null)
					return null;
				ancoPLUS.setH(mH);
				ancoPLUS.setDA(mDA);
				ancoPLUS.setNC(mNC);
				ancoPLUS.setND(mND);
				
                if (AAncoPLUS.isAncoPLUSForte(type))
                {
                	AAncoPLUSForte ancoForte = (AAncoPLUSForte)ancoPLUS;
                	ancoForte.setXC1(mXC1);
                	ancoForte.setXC2(mXC2);
                	ancoForte.setXC3(mXC3);
                	ancoForte.setXC4(mXC4);
                	ancoForte.setXC5(mXC5);
                	ancoForte.setXC6(mXC6);
                    ancoForte.setXC7(mXC7);
                    ancoForte.setXCNN(mXCNN);
                }
                else
                {
                    ancoPLUS.setXC(mXC);
                    ancoPLUS.setXCN(mXCN);
                    ancoPLUS.setXD(mXD);
                }
				// This getter also writes the found product's short type and NS back into the
				// element.
				mShortType = ancoPLUS.getTyp();
				mNS = ancoPLUS.getNS();
			}

			// The bolt type, bolt diameter and norm are applied to the product in both branches.
			ancoPLUS.setMeType(mMeType);
			ancoPLUS.setMeD(mDMe);
			ancoPLUS.setNorm(mNorm);
			return ancoPLUS;
		}
		else if (pIndex >= mSubAncoPLUS.length)
		{
			return null;
		}
		else
		{	
			return mSubAncoPLUS[pIndex];
		}
	}

/**
 * addAncoProduct
 *
 * Setzt den Teilanker am Index; das Array wird bei Bedarf vergroessert.
 */
    public void addAncoProduct(int pIndex, AAncoPLUS pAncoProduct)
    {
        // pIndex must be at least 0. Growth uses Arrays.copyOf, so new slots are null. For
        // example, length 2 and pIndex 3 give length 4 with slot 2 empty.
        if (mSubAncoPLUS == null)
            mSubAncoPLUS = new AAncoPLUS[pIndex+1];
        else if (mSubAncoPLUS.length < pIndex+1)
        {
            AAncoPLUS[] newArray = Arrays.copyOf(mSubAncoPLUS,pIndex+1);
            mSubAncoPLUS = newArray;
        }
        mSubAncoPLUS[pIndex] = pAncoProduct;
    }

    public String getShortType()
    {
        return mShortType;
    }

    public String getAnchorType()
    {
        // mShortType must be non-empty. The result is its last character, then "1", then a dash
        // and mH formatted with ADefines.FORMAT0000.
        String type = String.valueOf(mShortType.charAt(mShortType.length() - 1));
        type = type + "1";
        type = type + "-" + ADefines.FORMAT0000.format(mH);
        return type;
    }

/**
 * getAnchorDistanceList
 *
 * @return
 */
    public ArrayList<Integer> getAnchorDistanceList()
    {
        return mAnchorDistanceList;
    }

/**
 * getComment
 * 
 * Derzeit gibt's nur KommentarText = Zweiteilig
 */
	public String getComment()
    {
        // Example: with mNC = 1, mND = 5 and mNE = 2, the result is the resource text followed by
        // "4 / 2". Otherwise the result is a single space, not an empty string.
        if (mNE > 0 && !mIsMountedFromBottom)
            return ATextResource.getText("PRINT_ANCOPLUS_2TEILIG") + String.valueOf(mNC + mND - mNE)  + " / " + String.valueOf(mNE);
        else
            return " ";
    }

/**
 * getAnchorAngle
 * 
 * @return double
 */
	public double getAnchorAngle()
	{
		return mAnchorAngle;
	}
	
	public void setMeasure(boolean pIsMeasure)
    {
        mIsMeasureOn = pIsMeasure;
    }

	public boolean isMeasureOn()
    {
        return mIsMeasureOn;
    }

    public static boolean isPrintDUO()
    {
        return mPrintDUO;
    }

    public static void setPrintDUO(boolean printDUO)
    {
        mPrintDUO = printDUO;
    }

    public boolean isMountedFromBottom()
    {
    	return mIsMountedFromBottom;
    }

    public void setMountingDirection(boolean pIsMountedFromBottom)
    {
    	mIsMountedFromBottom = pIsMountedFromBottom;
    }
    
/**
 * setSplittedLocation
 */
    public void setSplittedLocation(int pSplittedLocation)
    {
        mSplittedLocation = pSplittedLocation;
    }
    
    public int getSplittedLocation()
    {
        return mSplittedLocation;
    }

/******************************************************** Graphics end ********************************************************/

/**
 * split
 * 
 * Splitten
 * @return
 */
	public boolean split()
	{
		return split(false);
	}
    
/**
 * isSplitted
 * 
 * @return
 */
    public boolean isSplitted()
    {
    	// An array with a single entry does not count as split.
    	return (mSubAncoPLUS != null && mSubAncoPLUS.length > 1);
    }

/**
 * testSplitting
 * 
 * Prueft nur, ob gespalten werden kann.
 * 
 * @return
 */
    public boolean testSplitting()
	{
		return split(true);
	}

/**
 * split
 * 
 * Spaltet den Anker in Teilanker mit hoechstens nMax Ankern. Bereits vorhandene
 * Teilanker werden zuerst verworfen.
 * 
 * @param pTest nur pruefen, nicht spalten
 * @return
 */
	private boolean split(boolean pTest)
	{
		int ii, nMax = 0, nMin = 0;
		int numberNMax = 0;
		int rest = 0;
//	Diese LISTE INITIALISIEREN
		if (mSubAncoPLUS != null)
		{
			// This runs before any check, so testSplitting and every call that returns false also
			// leave the element unsplit.
			for (ii = 0; ii < mSubAncoPLUS.length; ++ii)
				mSubAncoPLUS[ii] = null;
			mSubAncoPLUS = null;
		}
/* Im ZUL-Modul wird nicht gespalten */
    	AProperties properties = (AProperties)ALibGlobals.getProperties();
    	// With no properties object, the module, toolbar and version checks are all skipped.
    	if (properties != null && properties.getModul().equals("ZUL"))
    		return false;
    	if (properties != null)
    	{
            AToolBarList editorToolBarList = properties.getToolBarList();
            if (!editorToolBarList.isEditorComponentEnabled("twoOrTreeAnchors"))
                return false;
            
    	}
        // Property generations below 4 never split.
        if (properties != null && properties.getVersionGeneration() < 4)
			return false; 
		if (mNS == 0 || mShortType == null)
			return false;
	
    	if (getShortType().equals("U"))
			return false;
/* Produkt- und Konstruktionsanker werden nicht gespalten. */		
		String key = getKey();
		// The constC keys are not in this list, so they can be split.
		if (key.equals("prod_g") || key.equals("prod_s") ||
			key.equals("constA_g") || key.equals("constA_s") ||
			key.equals("constB_g") || key.equals("constB_s") )
			return false;
		
		int totalAnchors = getNC() + getND();
		// The global project node comes first; the element's own node is the fallback.
		APosition position = (APosition)ALibGlobals.getProjectNode();
/* Kann null sein, dann den Projektknoten des Elements verwenden. */			
		if (position == null)
			position = (APosition)getProjectNode();
		// In two-or-three mode each group holds at most 3 anchors. Otherwise the position's limit
		// applies, and MAX_ANCHORS_FREE means no limit, so no split.
		if (position.isTwoOrTreeAnchors())
        	nMax = 3;
		else
		{	
			nMax = position.getMaxAnchors();
        	if (nMax == ADefines.MAX_ANCHORS_FREE)
				return false;
		}
		
		if (totalAnchors <= nMax)
        	return false;

/* Three cases, depending on the rest */
		rest = totalAnchors % nMax;
		// The parts always add up to totalAnchors. Each part keeps mNC head anchors and takes the
		// rest as ND.
		switch(rest)										
		{
		case 0:
			if (pTest)
				return true;
/* e.g: 8 = 2 x 4 */
			numberNMax = totalAnchors / nMax;
			mSubAncoPLUS = new AAncoPLUS[numberNMax];
			for (ii = 0; ii < numberNMax; ++ii)
				mSubAncoPLUS[ii] = new AAncoPLUS(mShortType, mDA, mNS, mNC, nMax - mNC, mXC, mXCN, mXD, mH);
			break;
		case 1:
/* Rest 1: the first nMax + 1 anchors are split into two parts */
            int nRest = 0;
			// Example: nMax 4 and 9 anchors. Here numberNMax = (9 - 5) / 4 = 1; 5 is odd, so nMin
			// = 2 and nRest = 3, giving parts of 2, 3 and 4. With nMax 3 and 7 anchors the parts
			// are 2, 2 and 3.
			numberNMax = (totalAnchors - (nMax + 1)) / nMax;
			if ((nMax + 1) % 2 == 0)
			{
				nMin = (nMax + 1) / 2;
				nRest = nMin;
			}
			else
			{
				nMin = nMax / 2;
				nRest = nMin + 1;
			}
/* check = the head part must not exceed the limit value */
			if (mNS > nMin)
				return false;
			if (pTest)
				return true;
/* head */
			mSubAncoPLUS = new AAncoPLUS[numberNMax + 2];
			mSubAncoPLUS[0] = new AAncoPLUS(mShortType, mDA, mNS, mNC, nMin - mNC, mXC, mXCN, mXD, mH);
/* second part */	
			mSubAncoPLUS[1] = new AAncoPLUS(mShortType, mDA, mNS, mNC, nRest - mNC, mXC, mXCN, mXD, mH);
/* more anchors */	
			for (ii = 0; ii < numberNMax; ++ii)
				mSubAncoPLUS[ii + 2] = new AAncoPLUS(mShortType, mDA, mNS, mNC, nMax - mNC, mXC, mXCN, mXD, mH);
        	break;
		default:
// e.g. 9 = 1 + 2 x 4, or 10 = 2 + 2 x 4
			numberNMax = (totalAnchors - rest) / nMax;
/* check = the head part must not exceed the limit value */
			if (mNS > rest)
				return false;
			if (pTest)
				return true;
/* head */			
			mSubAncoPLUS = new AAncoPLUS[numberNMax + 1];
/* remaining anchors */	
			mSubAncoPLUS[0] = new AAncoPLUS(mShortType, mDA, mNS, mNC, rest - mNC, mXC, mXCN, mXD, mH);
/* more anchors */	
            for (ii = 0; ii < numberNMax; ++ii)
				mSubAncoPLUS[ii + 1] = new AAncoPLUS(mShortType, mDA, mNS, mNC, nMax - mNC, mXC, mXCN, mXD, mH);
			break;
		}
		
	    // true means the split was done, or in test mode that it can be done.
	    return true;
	}

/**
 * unsplit
 *
 * Fuehrt die Teilanker wieder zu einem Anker zusammen.
 */
	public void unsplit()
	{
		try
		{
			if (mSubAncoPLUS != null)
			{
				// The sub-anchor counts are summed and collapsed into part 0 as 1 NC plus the rest
				// as ND. For example, parts of 2, 3 and 4 give mNC = 1 and mND = 8. Length and
				// spacing are then taken from part 0.
				int ii = 0;
				int totalAnchors = 0;
				for (ii = 0; ii < mSubAncoPLUS.length; ++ii)
				{	
					totalAnchors += mSubAncoPLUS[ii].getNC();
					totalAnchors += mSubAncoPLUS[ii].getND();
				}
				mSubAncoPLUS[0].setNC(1);
				mSubAncoPLUS[0].setND(totalAnchors - 1);
				mL = mSubAncoPLUS[0].getL();
				mNC = mSubAncoPLUS[0].getNC();
				mXC = mSubAncoPLUS[0].getXC();
				mXCN = mSubAncoPLUS[0].getXCN();
				mND = mSubAncoPLUS[0].getND();
				mXD = mSubAncoPLUS[0].getXD();
				setSplittedLocation(NOT_SPLITTED);
				mSubAncoPLUS = null;
			}
		}
		catch (Exception ex)
		{
			// Any exception, for example from a null slot in the array, is printed and the trace
			// log is shown. Fields assigned before the failure keep their new values.
			ex.printStackTrace();
			ATrace.showTraceLog();
		}
	}
		
	protected String getInfo()
	{
		// With sub-anchors, their designations are joined as "first / second / …". An empty array
		// returns null; without sub-anchors the type designation is returned.
		String infoString = null;
		if (mSubAncoPLUS != null)
		{	
			for (int ii = 0; ii < mSubAncoPLUS.length; ++ii)
		    	if (ii > 0)
		            infoString += " / " + mSubAncoPLUS[ii].getTypenBezeichnung();
		        else
		            infoString = mSubAncoPLUS[ii].getTypenBezeichnung();
        }
        else
          infoString = getAncoProductType();
        return infoString;
    }

	public String toString()
	{
		// The text is the localized information prefix followed by getInfo().
		return ATextResource.getText("INFORMATION_ANCOPLUS") + getInfo();
	}

}
