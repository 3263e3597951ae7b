/*
 * Holds the inputs, intermediate values and results of one calculation position, together with the
 * draw list whose shapes supply anchor types and counts. The copy constructors and copy(APosition)
 * carry over chosen inputs while resetting names and normalising some options; clone makes a
 * shallow copy and then replaces arrays, draw list and names depending on the lock flag. Many
 * getters are not pure: the reinforcement getters recompute the combined values from diameter,
 * spacing or cross section, and the anchor lookups cache diameter, count and type in transient
 * fields that getAnchorCount and getAnchorType read later. Paired X/Y setters keep a combined
 * field at the larger of the two directions. The isVisibleField methods derive field visibility
 * from the option bit mask, the expanded flag, the pre-calculation flag and yes/no switches read
 * through ATextResource.
 */
package com.dradaren.anco2002;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.dao.ADefaultProjectNode;
import ch.aliter.jALib.project.dao.AProjectNodeFileLink;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.AGraphics.AAncoplusDistanceManager;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUS;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSSidePlan;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilz;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.vecmath.Point3d;

/**
 * Cloneable lets clone start from super.clone, and Serializable lets a position be written
 * together with its draw list; getPositionName and getNumberOfPositions implement
 * I_DefaultProjectNode methods.
 */
public class APosition implements I_DefaultProjectNode, Serializable, Cloneable
{
	/**
	 * Kept fixed so that serialized positions stay readable while the class remains compatible;
	 * changing the value makes existing serialized data fail to deserialize with
	 * InvalidClassException.
	 */
	static final long serialVersionUID = -725937313207143030L;
	
	/**
	 * Formats only the time of day to the millisecond, so an object created at 14:03:07.250 gets
	 * the id 140307250 with no date part; this one formatter is shared by every constructor and by
	 * clone.
	 */
	private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("HHmmssSSS");
	
	/**
	 * Length of both split arrays; slot i holds the product whose type ID is i + 1, as
	 * fillSplittedAncoPlusArray assigns them, so type IDs must stay between 1 and 3.
	 */
	private static final int NUMBER_OF_SPLITTED_ANOPLUS			 	= 3;
	
	/**
	 * The texts looked up for these keys serve as String.format patterns in getResultLine1 and
	 * getResultLine3; the wall pattern receives a double and the beam pattern an int, so each
	 * pattern must accept that argument type.
	 */
	private static final String ANCOPLUS_TYPE_WALL_KEY 		 		= "LABEL_ANCOPLUS_TYPE_NR";
	private static final String ANCOPLUS_TYPE_BEAM_KEY 		 		= "LABEL_ANCOPLUS_TYPE_NR_BEAM";
	private static final String ANCOPLUS_VALUE_KEY		 			= "PRINT_NR_ANCOPLUS_VALUE";
	private static final String ANCOPLUS_NR_WALL_KEY	 			= "PRINT_NR_ANCOPLUS";
		
	/**
	 * Transient fields are skipped on serialization and their initializers do not run on
	 * deserialization, so after reading a saved position this field is null rather than the empty
	 * string.
	 */
	private transient String mLoadPanelClassName = "";
	
	private String mObjectID;													// id built from the current time (HHmmssSSS)
	protected String mPositionName;
	protected String mCustomerPositionName;
	private String mSubpositionName;
	protected boolean mMainPostion;
	/**
	 * getNumberOfPositions returns this same field; getTotalNrOfAncoPlus and getResultLine3 divide
	 * it by 1000 when ACalculation.isTraegerOrUnterzug(getLage()) is false and use it unscaled
	 * when it is true.
	 */
	protected int mNumberOfSupports;
	private Point3d	mLocation;
	protected String mLage;
	protected String mDecke;
	protected String mForm;
	private int mSupportImageID;
	protected String mBetonQualitaet;
	protected String mStahlQualitaet;
	protected String mModul;
	protected String mModulKey;
	protected String mTerminologie;
	/**
	 * Bit mask tested by the isVisibleField methods against ADefines.BIT_FIELD_ constants; those
	 * tests read this field directly, so the fallback that getOptionSetup returns for 0 does not
	 * reach them.
	 */
	protected long mOptionSetup;
	protected int mOptionCalculation;
	protected int mOptionSpread;
	protected boolean mUseShearhead;
	
	protected int mQR;
	protected int mQ;
	protected boolean mQUserDefined;
	protected double mBeta;
	protected boolean mBetaUserDefined;
	protected double mBetaRed;
	protected int mUGType;
	/**
	 * Combined reinforcement value: setUGx and setUGy keep it at the larger of mUGx and mUGy, and
	 * setUG writes all three. The diameter, distance, number and cross-section groups below follow
	 * the same maximum rule.
	 */
	protected double mUG;
	protected double mUGx;
	protected double mUGy;
	protected int mUGDiamDistType;
	protected int mUGDiam;
	protected int mUGDiamX;
	protected int mUGDiamY;
	protected int mUGDist;
	protected int mUGDistX;
	protected int mUGDistY;
	protected int mUGNumber;
	protected int mUGNumberX;
	protected int mUGNumberY;
	protected int mUGCrossSection;
	protected int mUGCrossSectionX;
	protected int mUGCrossSectionY;
	protected int mBUTop;
	protected int mBUDown;
	protected String mK;
	protected double mEF;
	protected int mDA;
	protected int mDmax;
	protected int mKrFactor;
	protected double mKrFactorEff;
	protected double mZ;
	protected int mDO;
	protected int mHM;
	protected int mHMx;
	protected int mHMy;
	protected int mBeff;
	protected int mB1;
	protected int mB2;
	protected int mDeff;
	protected int mRB;
	protected int mAlphaRB;
	protected int mRD;
	protected int mAlphaRD;
	protected int mCUP;
	protected int mCS;
	protected int mB;
	protected int mD;
	protected int mHS;
	
	private double mDeltaAlfa;
	private double mDeltaQ;
	private double mDeltaQduStuetze;
	private int mDeltaUI;
	
	private double mUI;
	private double mUIred;
	private double mUA;
	private double mUaLSeff;
	private double mLS1;
	private double mLS2;
	private double mLS;
	private double mQrui;
	private double mZulKappa2Tau02;
	private double mZulKappa1Tau011;
	
	private int mQ1;
	private double mTC;
	private double mFC;
	private double mFSD;
	private double mFCK;
	private int mQRmax;
	private int mQRmaxOhne;
	private int mQRmaxColumn;
	private int mQRmaxMit;
	private int mQRmaxUa;
	private int mQRmaxQp;
	private double mQRmaxAncoPLUS;
	private double mTRUI;
	private double mTRUA;
	private double mZulTRUA;
	private double mTRU0;
	private String mMessage;
	private transient String mMessageSave;
	private boolean mCalculationOK;
	
	private String[] mNachweisA 	= { "", "" };	// Betonausbruchsversagen
	private String[] mNachweisB 	= { "", "" };	// Betonkegelversagen
	private String[] mNachweisC 	= { "", "" };	// Durchstanzen
	
	private double mKr;
	private double mPsi;
	private double mPsiy;
	private double mPsiVRdc;
	private double mPsiVRdcMax;
	private double mPsiVRds;
	private double mPsiVRdcUa;
	private double mRy;
	private double mBS;
	private double mBSx;
	private double mBSy;
	private double mKappa;
	private double mKappaA;
	
	private int mMandatoryAnchorDiameter;
	private double mAnchorDistanceFactor;
	private double mUgMax;
	
	private int m1stAnchorDistanceMin;
	private int m1stAnchorDistanceMax;
	
	private boolean mReinforcementNotNecessary;
	
	private String mAncoPlusTyp;
	private int mAncoPlusAnzahl;
	private String mStahlpilzTyp;
	/**
	 * Up to three products indexed by type ID minus one, with their counts in the matching slot of
	 * mSplittedAncoPlusAnzahl; a zero count in slot 0 makes the split getters fall back to the
	 * single, unsplit values.
	 */
	private AAncoPLUS[] mSplittedAncoPlus;
	private int[] mSplittedAncoPlusAnzahl;
	
	// for pillar 'ZEUS'
	protected double 	mGammaSZeus;
	/**
	 * copy transfers this flag only when the global access key has the bit tested there; otherwise
	 * the target keeps its own value.
	 */
	private boolean 	mVorfabrizierteStuetze;
	
	private int			mHPmax;
	private int			mCZeus;
	private transient int		mZeusDesign;
	private int			mZeusDesignMode;
	private transient int		mZeusLichteWeiteG;
	private int			mZeusDistanceGMode;
	private int			mHPmaxMode;
	
	
	private boolean mIsMountedFromBottom;
	
	private boolean mIsTwoOrTreeAnchors;
	
	private int	mMaxAnchors;												// Max. amount of anchors that are used
	
	private String mProgramVersion;
	private String mDatabaseVersion;
	
	/**
	 * Serialized with the position. This class looks up the element keys static_g, static_s, pilz,
	 * pilzF and distMan; an element of an unexpected type under one of those keys makes the casts
	 * that follow the lookups throw ClassCastException.
	 */
	private ADrawList mDrawList;
	
	private transient ADrawList mDrawListCopy;										// copy of the entered draw list
	
	protected String mEccentricLoadID;
	protected int mCas;
	protected int mLA;
	protected int mLB;
	protected int mLC;
	protected int mLD;
	protected int mMdx;
	protected int mMdy;
	protected double mWx;
	protected double mWy;
	/**
	 * Left null by the default constructor; getCentreEcc creates an empty point on first read, and
	 * copy clones the source's point, so positions filled through copy never share it.
	 */
	private Point2D.Float mCentreEcc;
	protected int mVdex;
	/**
	 * Double successor of mVdex: setVdex writes only this field, and getVdex fills it from mVdex
	 * while it is still 0.0, so data holding only the int value keeps that value.
	 */
	protected double mVdexNew;	
	protected double mKe;
	protected int mAcx;
	protected int mAcy;
	private int mNEdx;
	private int mNEdy;
	protected int mMaxSpannweite;
	protected int mMaxSpannweiteY;
	/**
	 * Span read by getMaxSpannweite: the X and Y setters set it to the common span when both match
	 * and to 1000 when they differ; after deserialization it is 0 until getMaxSpannweite rebuilds
	 * it.
	 */
	protected transient int mMaxSpannweiteTmp;
	protected int mLF;
	protected int mLFx;
	protected int mLFy;
	protected boolean mManualEntry;
	protected boolean mIsPreCalculation;
	
	private double mDeltaQua;
	
	protected int    mApproachLevel;										// 1 = with normal approach, 2 = with seismic approach
	
	protected int 	mRSx;
	protected int 	mRSy;
	protected int 	mMSDx;
	protected int 	mMSDy;
	
	protected boolean mIsAncoSAN;
	protected String mAncosanType;
	protected int mAncosanDistance;
	protected int mAncosanVser;
	protected int mAncosanCo2;
	protected int mAncosanCu2;
	protected int mAncosanK;
	private int mAncosanMsan;
	
	protected boolean mAncoplusSchub;
	protected int mAncoplusSchubAlpha;
	protected String mAncoplusSchubKvID;
	protected double mAncoplusSchubKv;
	protected String mAncoplusSchubL1mode;
	protected int mAncoplusSchubL1value;
	protected int mAncoplusSchubMdInt;
	protected int mAncoplusSchubMdExt;
	protected double mAncoplusSchubMdIntDouble;
	protected double mAncoplusSchubMdExtDouble;
	protected boolean mIsChangedManually = false;
	protected int mAncoplusSchubE;
	protected int mAncoplusSchubS;
	protected boolean mAncoplusSchubSplitted;
	protected String mSchubEccentricLoadID;
	
	protected boolean mSchubElastic;
	protected int mSchubBuegelDiam;
	
	// Results
	private double mKdInnen;
	private double mVRdsTot;
	private double mVds;
	private double mTsdAncoplus;			
	private double mVRdMax;
	private double mVRdcTot;
	private double mVRdAussenTotLsEff;
	
	private double mVRdTot;
	private double mASerf;
	private double mV1;
	
	private transient double mVRdAussen;
	private transient double mKvInnen;
	private transient double mKvAussen;
	private double mMrDx;
	private double mMrDy;
	private double mNrOfAncoplusPerMeter;
	private boolean mHideVRdAussen;
	
	protected boolean mAncoFORTE;	// indicates whether AncoFORTE anchors are to be used
	
	// string variables for menu items
	protected String mMenuLabelUgxText;
	protected String mMenuLabelUgyText;
	
	// Ancoplus distance options
	protected int      mAncoPlusApDistance;									// Distance of AncoPlus to edge or slab thickness
	protected int      mAncoPlusAncorDistance;								// Distance of AncoPlus anchors to each other
	
	private ImageIcon mGrundriss;
	
	// options from ETA EC2 calculation
	private boolean mETA_EC2_ancoPLUSorZEUS;									// option if AncoPLUS (=TRUE) or ZEUS (=FALSE) should be used
	private double mETA_uiZEUS;
	private boolean mETA_doHigher;
	
	/**
	 * Neither flag is serialized, and every constructor and clone starts them at false; a locked
	 * source makes the constructors and clone carry over its draw list and names.
	 */
	private transient boolean mLock;
	private transient boolean mChanged;
	
	// for version control
	private transient boolean mIsOldPosition;
	/**
	 * copy sets it to the empty string; the constructors and clone replace that with the source's
	 * position name when the source is locked.
	 */
	private transient String mNewPositionName;
	
	// user defined fields - not saved
	private transient int mLB1;
	private transient int mLBn;
	private transient int mLD1;
	private transient int mLDn;
	private transient double mAlpha;
	
	private transient int mL;
	private transient double mT011;
	private transient double mT02;
	private transient double mKappa1;
	private transient double mKappa2;
	private transient double mKFactor;
	private transient double mUamax;
	private transient double mLS1a;
	private transient double mLS2a;
	
	private transient int mPrintLines;
	
	private transient boolean mIsDisplayExpanded;
	
	// fields to remember values without saving them
	private transient int mLimitB1B2;
	/**
	 * Last shape found by getAncoPlusTyp(String), null when the key had no element; getL and
	 * getCommentOfLastAncoPLUS read it, so their results depend on that lookup having run first.
	 */
	private transient AShapeAncoPLUS mLastAncoPLUS;
	
	// cubus
	private transient String mImportStatus;
	private transient boolean mCubusImport;
	private transient String mCubusPunching;
	private transient String mCubusTopology;
	private transient int mCubusTopX;
	private transient int mCubusTopY;
	private transient float mCubusAngle;
	private transient double mCubusVReac;
	private transient double mCubusVLoad;
	// axis
	private transient boolean mAxisImport;
	private transient String mAxisPunching;
	private transient String mAxisTopology;
	private transient int mAxisTopX;
	private transient int mAxisTopY;
	private transient int mAxisBottomX;
	private transient int mAxisBottomY;
	private transient float mAxisAngle;
	private transient double mAxisVReac;
	private transient double mAxisVLoad;
	private transient double mAxisMinUGx;
	private transient double mAxisMinUGy;
	private transient int mAxisOvalX;
	private transient int mAxisOvalY;
	private transient double mAxisMomentX;
	private transient double mAxisMomentY;
	
	// anchor data
	private transient int mAnchorDiameter;
	/**
	 * mAnchorDiameter, mAnchorCount and mAnchorType are refreshed as side effects of
	 * getAncoPlusTyp(String), getSplittedAncoPlusTyp and getSplittedAncoPlus; getAnchorDiameter,
	 * getAnchorCount and getAnchorType return whatever the most recent of those calls left.
	 */
	private transient int mAnchorCount;
	private transient String mAnchorType;

	private transient int mStahlpilzS;
	private transient int mStahlpilzHP;
	
	private transient double mVRdct = 0;
	private transient double mVRdctMax = 0;
	
	private transient Image mCodeImage = null;
	
	private transient AAncoplusDistanceManager mDistanceManager;
	
	private transient boolean mNotArrangeOneSide = false;
	
	private transient boolean mVRdcOversized = false;
	
	private transient int mLimitedVRd = 0; 			// 0=unlimited, 1=ANK-innen, 2=ANK-aussen
	
	private transient double mMsdGreatermRD = 0;

	/**
	 * Creates an empty position with a fresh time-based id, an empty draw list, three-slot split
	 * arrays and no calculation result, lock or change flag.
	 */
	public APosition()
	{
		mObjectID = new String(DATE_FORMATTER.format(new Date()));
		mDrawList = new ADrawList();
		
		mCalculationOK = false;
		mLock = false;
		mChanged = false;
		mIsOldPosition = false;
		mSplittedAncoPlus = new AAncoPLUS[NUMBER_OF_SPLITTED_ANOPLUS];
		mSplittedAncoPlusAnzahl = new int[NUMBER_OF_SPLITTED_ANOPLUS];
		
		mCubusImport = false;
		mAxisImport = false;
		
		// All constructors except the AProperties one with isGlobal false end by handing the new
		// object to ALibGlobals.setProjectNode.
		ALibGlobals.setProjectNode(this);
	}
	
	public APosition(APosition pPosition)
	{
		// Runs first, so every assignment below overrides what copy set, including the id, the
		// draw list and the lock and change flags.
		copy(pPosition);

		mObjectID = new String(DATE_FORMATTER.format(new Date()));
		
		// With a locked source the copy also receives the source's draw list contents through
		// ADrawList.copy and its names; an unlocked source leaves the names that copy reset.
		if (pPosition instanceof APosition && pPosition.isLocked())
		{
			mDrawList = new ADrawList();
			mDrawList.copy(pPosition.getDrawList());
			
			mPositionName = pPosition.getPositionName();
			mCustomerPositionName = pPosition.getCustomerPositionName();
			mSubpositionName = pPosition.getSubpositionName(); 
			
			// For a locked source the new name starts equal to the old position name instead of
			// the empty string copy left.
			mNewPositionName = pPosition.getPositionName();
		}
		else
		{
			// copy does not carry the split arrays over, so this branch allocates fresh ones;
			// mDmax is reset to ADefines.DEFAULT_DMAX even though copy had taken the source's
			// value.
			mDrawList = new ADrawList();
			mSplittedAncoPlus = new AAncoPLUS[NUMBER_OF_SPLITTED_ANOPLUS];
			mSplittedAncoPlusAnzahl = new int[NUMBER_OF_SPLITTED_ANOPLUS];
			mDmax = ADefines.DEFAULT_DMAX;
		}
			
		mLock = false;
		mChanged = false;
		
		mCubusImport = false;
		mAxisImport = false;

		mIsDisplayExpanded = true;
		
		ALibGlobals.setProjectNode(this);
	}
	
	public APosition(AProperties pProperties)
	{
		this(pProperties, true);
	}
	
	/**
	 * Same flow as the copy constructor, but the locked branch leaves the sub-position name at the
	 * null copy set and keeps copy's Dmax, and registration with ALibGlobals happens only when
	 * isGlobal is true.
	 */
	public APosition(AProperties pProperties, boolean isGlobal)
	{
		copy(pProperties);
		mObjectID = new String(DATE_FORMATTER.format(new Date()));
		
		if (pProperties instanceof APosition && pProperties.isLocked())
		{
			mDrawList = new ADrawList();
			mDrawList.copy(pProperties.getDrawList());
			
			mPositionName = pProperties.getPositionName();
			mCustomerPositionName = pProperties.getCustomerPositionName();
			
			mNewPositionName = pProperties.getPositionName();
		}
		else
		{
			mDrawList = new ADrawList();
			mSplittedAncoPlus = new AAncoPLUS[NUMBER_OF_SPLITTED_ANOPLUS];
			mSplittedAncoPlusAnzahl = new int[NUMBER_OF_SPLITTED_ANOPLUS];
		}
			
		mLock = false;
		mChanged = false;
		
		mCubusImport = false;
		mAxisImport = false;
		
		if (isGlobal)
		{
			ALibGlobals.setProjectNode(this);
		}
	}
	
	/**
	 * Copies input, option and result fields from pPosition into this object without copying its
	 * identity: the position name becomes the key DEFAULT_POSITION_NAME, the sub-position name
	 * null and the new name empty. Inputs are normalised on the way: zero Acx or Acy become 1,
	 * null eccentric-load ids become EL_NONE, approach level 0 becomes level 2, Ke above 1 is
	 * replaced by the default, and HPmax and CZeus are reset. The split arrays, draw list, id and
	 * lock flags are left to the caller.
	 */
	public void copy(APosition pPosition)
	{
		mPositionName = "DEFAULT_POSITION_NAME";
		
		mCustomerPositionName = pPosition.mCustomerPositionName;
		mMainPostion = pPosition.mMainPostion;
		mSubpositionName = null;
		
		mNewPositionName = "";
		
		mNumberOfSupports = pPosition.mNumberOfSupports;
		
		mModul = pPosition.getModul();
		mModulKey = pPosition.getModulKey();
		mTerminologie = pPosition.getTerminologie();
		
		// The copy counts as calculated exactly when the source did, matching the result fields
		// copied further down.
		mCalculationOK = pPosition.mCalculationOK;
		
		// Einstellung
		mLage = pPosition.mLage;
		// This field is transient, so a deserialized source passes null here.
		mLoadPanelClassName = pPosition.mLoadPanelClassName;
		mDecke = pPosition.mDecke;
		mForm = pPosition.mForm;
		
		mOptionSetup = pPosition.mOptionSetup;
		mOptionSpread = pPosition.mOptionSpread;
		
		// Daten
		mQR = pPosition.mQR;		
		mQ = pPosition.mQ;		
		mQUserDefined = pPosition.mQUserDefined;		
		mBeta = pPosition.mBeta;	
		
		mUGType = pPosition.mUGType;
		mUG = pPosition.mUG;
		mUGx = pPosition.mUGx;
		mUGy = pPosition.mUGy;
		mUGDiamDistType = pPosition.mUGDiamDistType;
		mUGDiam = pPosition.mUGDiam;
		mUGDiamX = pPosition.mUGDiamX;
		mUGDiamY = pPosition.mUGDiamY;
		mUGDist = pPosition.mUGDist;
		mUGDistX = pPosition.mUGDistX;
		mUGDistY = pPosition.mUGDistY;
		mUGNumber = pPosition.mUGNumber;
		mUGNumberX = pPosition.mUGNumberX;
		mUGNumberY = pPosition.mUGNumberY;
		mUGCrossSection = pPosition.mUGCrossSection;
		mUGCrossSectionX = pPosition.mUGCrossSectionX;
		mUGCrossSectionY = pPosition.mUGCrossSectionY;

		// Load
		mVdex = pPosition.mVdex;
		// Older data may hold only the int mVdex; a zero mVdexNew is filled from it, so mVdex 350
		// with mVdexNew 0.0 gives 350.0. mVdex itself is assigned again further down.
		if (pPosition.mVdexNew == 0d) {
			mVdexNew = pPosition.mVdex;
		} else {
			mVdexNew = pPosition.mVdexNew;
		}
		// Zero is replaced by 1, so mAcx and mAcy are never 0 after copy; a source with mAcx 0
		// yields 1.
		mAcx = pPosition.mAcx;
		if (mAcx == 0) {
			mAcx = 1;
		}
		mAcy = pPosition.mAcy;
		if (mAcy == 0) {
			mAcy = 1;
		}
		mNEdx = pPosition.mNEdx;
		mNEdy = pPosition.mNEdy;
		
		// Material
		mBetonQualitaet = pPosition.mBetonQualitaet;
		mStahlQualitaet = pPosition.mStahlQualitaet;
		
		mBUTop = pPosition.mBUTop;
		mBUDown = pPosition.mBUDown;
		
		mK = pPosition.mK;
		mEF = pPosition.mEF;
		mDA = pPosition.mDA;
		// Read through the getter; the copy constructor's unlocked branch later overwrites it with
		// ADefines.DEFAULT_DMAX.
		mDmax = pPosition.getDmax();
		// These setters only assign; getKrFactorEff and getZ later fall back to mKrFactor when the
		// copied value is 0.
		setKrFactor(pPosition.mKrFactor);
		setKrFactorEff(pPosition.mKrFactorEff);
		mZ = pPosition.mZ;
		
		// Masse
		mDO = pPosition.mDO;
		mHM = pPosition.mHM;
		mHMx = pPosition.mHMx;
		mHMy = pPosition.mHMy;
		mBeff = pPosition.mBeff;
		mDeff = pPosition.mDeff;
		// mB and mD take the source's mBeff and mDeff, not its own mB and mD.
		mB = pPosition.mBeff;
		mD = pPosition.mDeff;
		mRB = pPosition.mRB;
		mAlphaRB = pPosition.mAlphaRB;
		mRD = pPosition.mRD;
		mAlphaRD = pPosition.mAlphaRD;
		mB1 = pPosition.mB1;
		mB2 = pPosition.mB2;
		mCUP = pPosition.mCUP;
		mCS = pPosition.mCS;
		mHS = pPosition.mHS;

		mProgramVersion = pPosition.mProgramVersion;
		mDatabaseVersion = pPosition.mDatabaseVersion;
		
		mIsOldPosition = pPosition.mIsOldPosition;
		// A null id is normalised to EL_NONE, so the equals check on mEccentricLoadID a few
		// statements below cannot meet null.
		if (pPosition.mEccentricLoadID != null) {
			mEccentricLoadID = pPosition.mEccentricLoadID;
		} else {
			mEccentricLoadID = "EL_NONE";
		}
		
		// Same normalisation for the shear eccentric-load id, which getTotalNrOfAncoPlus and
		// getResultLine3 compare with equals.
		if (pPosition.mSchubEccentricLoadID != null) {
			mSchubEccentricLoadID = pPosition.mSchubEccentricLoadID;
		} else {
			mSchubEccentricLoadID = "EL_NONE";
		}
		mCas = pPosition.mCas;
		mLA = pPosition.mLA;
		mLB = pPosition.mLB;
		mLC = pPosition.mLC;
		mLD = pPosition.mLD;
		mMdx = pPosition.mMdx;
		mMdy = pPosition.mMdy;
		// The point is cloned, so later edits to either position's centre do not reach the other;
		// a missing point becomes (0, 0).
		if (pPosition.mCentreEcc != null) {
			mCentreEcc = (Point2D.Float) pPosition.mCentreEcc.clone();
		} else {
			mCentreEcc = new Point2D.Float();
		}
		// Without eccentric load mVdex is taken from the source's mQR, so mQR 420 gives mVdex 420
		// whatever the source's mVdex was; with any other id the source's mVdex is kept. mVdexNew
		// was fixed above and is not recomputed.
		if (mEccentricLoadID.equals("EL_NONE")) {
			mVdex = pPosition.mQR;
		} else {
			mVdex = pPosition.mVdex;
		}
		// Goes through setKe, so a source value above 1.0 arrives as ACalculation.getDefaultKe(),
		// while 1.0 and below pass unchanged.
		setKe(pPosition.mKe);
		if (pPosition.mApproachLevel == ADefines.APPROACH_LEVEL0) {
			mApproachLevel = ADefines.APPROACH_LEVEL2;										// not set: use default 2
		} else {
			mApproachLevel = pPosition.mApproachLevel;
		}
		
		mRSx = pPosition.mRSx;
		mRSy = pPosition.mRSy;
		mMSDx = pPosition.mMSDx;
		mMSDy = pPosition.mMSDy;
		
		mPsiVRdc = pPosition.mPsiVRdc;
		
		m1stAnchorDistanceMin = pPosition.m1stAnchorDistanceMin;
		m1stAnchorDistanceMax = pPosition.m1stAnchorDistanceMax;
		
		mReinforcementNotNecessary = pPosition.mReinforcementNotNecessary;
		
		mAncoplusSchub = pPosition.mAncoplusSchub;
		mAncoplusSchubAlpha = pPosition.mAncoplusSchubAlpha;
		mAncoplusSchubKvID = pPosition.mAncoplusSchubKvID;
		mAncoplusSchubKv = pPosition.mAncoplusSchubKv;
		mAncoplusSchubL1mode = pPosition.mAncoplusSchubL1mode;
		mAncoplusSchubL1value = pPosition.mAncoplusSchubL1value;
		mAncoplusSchubMdInt = pPosition.mAncoplusSchubMdInt;
		mAncoplusSchubMdExt = pPosition.mAncoplusSchubMdExt;
		mAncoplusSchubMdIntDouble = pPosition.mAncoplusSchubMdIntDouble;
		mAncoplusSchubMdExtDouble = pPosition.mAncoplusSchubMdExtDouble;
		
		mAncoplusSchubE = pPosition.mAncoplusSchubE;
		mAncoplusSchubS = pPosition.mAncoplusSchubS;
		mAncoplusSchubSplitted = pPosition.mAncoplusSchubSplitted;
		
		mKdInnen = pPosition.mKdInnen;
		mVRdsTot = pPosition.mVRdsTot;
		mVds = pPosition.mVds;
		mTsdAncoplus = pPosition.mTsdAncoplus;
		mVRdMax = pPosition.mVRdMax;
		mVRdcTot = pPosition.mVRdcTot;
		mVRdAussenTotLsEff = pPosition.mVRdAussenTotLsEff;
		mVRdTot = pPosition.mVRdTot;
		
		mVRdAussen = pPosition.mVRdAussen;
		mMrDx = pPosition.mMrDx;
		mMrDy = pPosition.mMrDy;
		mNrOfAncoplusPerMeter = pPosition.mNrOfAncoplusPerMeter;
		mKvInnen = pPosition.mKvInnen;
		mKvAussen = pPosition.mKvAussen;
		
		mMenuLabelUgxText = pPosition.mMenuLabelUgxText;
		mMenuLabelUgyText = pPosition.mMenuLabelUgyText;
		
		mSchubElastic = pPosition.mSchubElastic;
		mSchubBuegelDiam = pPosition.mSchubBuegelDiam;
		
		mMaxSpannweite = pPosition.mMaxSpannweite;
		mMaxSpannweiteY = pPosition.mMaxSpannweiteY;
		mMaxSpannweiteTmp = pPosition.mMaxSpannweiteTmp;
		
		// set max span
		if (mLF != 0 && mLFx != 0 && mLFy != 0) {
			mLF = pPosition.mLF;
			mLFx = pPosition.mLFx;
			mLFy = pPosition.mLFy;
		} else {
			// A flat slab derives the spans from the maximum span, truncated to int: a span of
			// 6000 gives 1320 for mLF and mLFx. mLFy uses getMaxSpannweiteY, which substitutes the
			// X span when Y is 0 and writes that value back into the source.
			if (mDecke.equals("DECKE_FLACH")) {
				mLF = (int) (pPosition.mMaxSpannweite * 0.22);
				mLFx = (int) (pPosition.mMaxSpannweite * 0.22);
				mLFy = (int) (pPosition.getMaxSpannweiteY() * 0.22);
			} else {
				mLF = pPosition.mLF;
				mLFx = pPosition.mLFx;
				mLFy = pPosition.mLFy;
			}
		}
		
		mManualEntry = pPosition.mManualEntry;
		
		mIsMountedFromBottom = pPosition.mIsMountedFromBottom;
		
		mIsDisplayExpanded = true;
		mOptionCalculation = pPosition.mOptionCalculation;
		mIsTwoOrTreeAnchors = pPosition.mIsTwoOrTreeAnchors;
		mMaxAnchors = pPosition.mMaxAnchors;
		
		mGammaSZeus = pPosition.mGammaSZeus;
		mHPmax = 0;					// do not copy, always use default
		mCZeus = ADefines.DEFAULT_CZEUS;				// do not copy, always use default
		
		// The global properties must be an AProperties object; a different type throws
		// ClassCastException and null throws NullPointerException on the next statement, before
		// the remaining fields are copied.
		AProperties properties = (AProperties) ALibGlobals.getProperties();
		
		long accessKey = properties.getAccessKey();
		
		if ((accessKey & 4L) != 0)		// user has rights to set this pillar option
		{
			// Without the access bit the field keeps this object's current value, which is false
			// in a newly constructed position.
			mVorfabrizierteStuetze = pPosition.mVorfabrizierteStuetze;
		}
		
		mIsPreCalculation = pPosition.mIsPreCalculation;
		
		// ancoSAN
		mIsAncoSAN = pPosition.mIsAncoSAN;
		mAncosanType = pPosition.mAncosanType;
		mAncosanDistance = pPosition.mAncosanDistance;
		mAncosanVser = pPosition.mAncosanVser;
		mAncosanCo2 = pPosition.mAncosanCo2;
		mAncosanCu2 = pPosition.mAncosanCu2;
		mAncosanK = pPosition.mAncosanK;
		
		mVRdct = pPosition.mVRdct;
		mVRdctMax = pPosition.mVRdctMax;
		
		// ETA EC2 Options
		mETA_EC2_ancoPLUSorZEUS = pPosition.mETA_EC2_ancoPLUSorZEUS;
	}
	
	/**
	 * Returns a copy with a new id, its own Nachweis arrays, lock and change flags cleared, and
	 * the distance manager taken from the original's draw list. A locked original also passes a
	 * copy of its draw list, its names, its split arrays and Dmax, and null ids and a zero CZeus
	 * are normalised; an unlocked one leaves the clone with an empty draw list and empty split
	 * arrays. Any exception is printed, the error log is shown and null is returned, so callers
	 * must handle null.
	 */
	@Override
	public Object clone() 
	{
		try 				
		{
			// super.clone is a shallow copy. Every reference field not reassigned below (for
			// example mCentreEcc and mLocation) is shared with the original.
			APosition position = (APosition) super.clone();
			// The two-element arrays are cloned so setNachweisA, B and C on the clone leave the
			// original's arrays untouched; the strings inside are shared.
			position.mNachweisA = mNachweisA.clone();
			position.mNachweisB = mNachweisB.clone();
			position.mNachweisC = mNachweisC.clone();
			position.mObjectID = new String(DATE_FORMATTER.format(new Date()));
			
			// super.clone copies transient fields as well, so this tests the original's lock flag.
			if (position.isLocked()) 
			{
				position.mDrawList = new ADrawList();
				position.mDrawList.copy(getDrawList());
				
				position.mPositionName = getPositionName();
				position.mCustomerPositionName = getCustomerPositionName();
				position.mSubpositionName = getSubpositionName();
				
				position.mNewPositionName = getPositionName();
				// A new array is filled element by element, so replacing a slot in one position
				// does not affect the other, while the AAncoPLUS objects in the slots are shared.
				position.mSplittedAncoPlus = new AAncoPLUS[NUMBER_OF_SPLITTED_ANOPLUS];
				if (mSplittedAncoPlus != null && mSplittedAncoPlus.length > 0)
				{
					for (int ii = 0; ii < mSplittedAncoPlus.length; ii++)
					{
						position.mSplittedAncoPlus[ii] = mSplittedAncoPlus[ii];
					}
				}
				
				position.mSplittedAncoPlusAnzahl = new int[NUMBER_OF_SPLITTED_ANOPLUS];
				if (mSplittedAncoPlusAnzahl != null && mSplittedAncoPlusAnzahl.length > 0)
				{
					for (int ii = 0; ii < mSplittedAncoPlusAnzahl.length; ii++)
					{
						position.mSplittedAncoPlusAnzahl[ii] = mSplittedAncoPlusAnzahl[ii];
					}
				}	
				
				position.mDmax = mDmax;
				
				if (position.mEccentricLoadID == null) {
					position.mEccentricLoadID = "EL_NONE";
				}
				
				if (position.mSchubEccentricLoadID == null) {
					position.mSchubEccentricLoadID = "EL_NONE";
				}

				// A zero CZeus is replaced by ADefines.DEFAULT_CZEUS.
				if (position.mCZeus == 0) {
					position.mCZeus = ADefines.DEFAULT_CZEUS;
				}
			}
			else 
			{
				// An unlocked clone gets fresh, empty structures, so its drawing and split results
				// have to be built again.
				position.mDrawList = new ADrawList();
				position.mSplittedAncoPlus = new AAncoPLUS[NUMBER_OF_SPLITTED_ANOPLUS];
				position.mSplittedAncoPlusAnzahl = new int[NUMBER_OF_SPLITTED_ANOPLUS];
			}
				
			// Clones always start unlocked and unchanged, whatever the original's state.
			position.mLock = false;
			position.mChanged = false;
			position.mIsOldPosition = mIsOldPosition;
			
			// copy distance manager
			I_GraphicElement ge = mDrawList.getElement("distMan");
			// The distance manager is looked up in the original's draw list, not the clone's; a
			// missing distMan element leaves null, and an element of another type throws
			// ClassCastException, caught below.
			position.setDistanceManager((AAncoplusDistanceManager)ge);
			
			return position;
		} 
		catch (CloneNotSupportedException ex) 
		{
			// Object.clone throws this only for classes that do not implement Cloneable; both
			// handlers print the trace, show the error log through ATrace and fall through to
			// return null.
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
		}

		return null;
	}
	
	public String getObjectID()
	{
		return mObjectID;
	}
	
	public void setPositionName(String pPositionName)
	{
		mPositionName = pPositionName;
	}
	
	@Override
	public String getPositionName()
	{
		return mPositionName;
	}
	
	public String getCustomerPositionName()
	{
		return mCustomerPositionName;
	}
	
	public void setCustomerPositionName(String pCustomerPositionName)
	{
		mCustomerPositionName = pCustomerPositionName;
	}
	
	public String getSubpositionName()
	{
		return mSubpositionName;
	}
	
	public void setSubpositionName(String subpositionName)
	{
		mSubpositionName = subpositionName;
	}
	
	/**
	 * Returns total position name, i.e. including the sub-position name.
	 * @return The total position name.
	 */
	public String getTotalPositionName()
	{
		String retVal;
		
		// A position P3 whose sub-position key resolves to the text East yields P3 (East); a null
		// or empty sub-position returns mPositionName as it is, which may be null.
		if (mSubpositionName != null && !mSubpositionName.isEmpty())
		{
			retVal = String.format("%s (%s)", mPositionName, ATextResource.getText(mSubpositionName));
		}
		else
		{
			retVal = mPositionName;
		}
		
		return retVal;
	}
	
	public void setNewPositionName(String pNewPositionName)
	{
		mNewPositionName = pNewPositionName;
	}
	
	public String getNewPositionName()
	{
		return mNewPositionName;
	}
	
	
	/**
	 * Reads the same field as getNumberOfSupports; setNumberOfPositions and setNumberOfSupports
	 * both write it as well.
	 */
	@Override
	public int getNumberOfPositions() {
		return mNumberOfSupports;
	}
	
	public void setNumberOfPositions(int numberOfPositions)
	{
		mNumberOfSupports = numberOfPositions;
	}

	/**
	 * Gets a string describing the position by first checking whether a sub-position name is used. Only if it is empty or <code>null</code>,
	 * the postion name is used instead as a fallback.
	 * @return The string describing the position, either sub-position name if set or position name otherwise.
	 */
	@Override
	public String toString() 
	{
		String name = "";
		
		if (mSubpositionName != null && mSubpositionName.length() > 0)
		{
			name = ATextResource.getText(mSubpositionName);
		}
		else
		{
			if (mPositionName != null && !mPositionName.isEmpty())
			{
				name += mPositionName;
			}
			else
			{
				name += ATextResource.getText("DEFAULT_POSITION_NAME");
			}
		}

		return name;
	}
	
	/**
	 * Gets the full name which is composed as <pre><position name>, <sub-position name></pre>
	 * @return The full object name.
	 */
	public String getFullName() 
	{
		String name = "";
		
		// add position name
		if (mPositionName != null && !mPositionName.isEmpty())
		{
			name += mPositionName;
		}
		else
		{
			name += ATextResource.getText("DEFAULT_POSITION_NAME");
		}
		
		// The separator is appended whenever some name text exists, so a position P3 without
		// sub-position yields P3 followed by a comma and a space.
		if (name.length() > 0) name += ", ";
		
		if (mSubpositionName != null && mSubpositionName.length() > 0)
		{
			name += ATextResource.getText(mSubpositionName);
		}
			
		return name;
	}
	
	public void setNumberOfSupports(int pNumberOfSupports)
	{
		mNumberOfSupports = pNumberOfSupports;
	}
	
	public int getNumberOfSupports()
	{
		return mNumberOfSupports;
	}
	
	public Point3d getLocation() {
		return mLocation;
	}

	public void setLocation(Point3d pLocation) {
		mLocation = pLocation;
	}
	
	public void setLoadPanelClassName(String pClassName)
	{
		mLoadPanelClassName = pClassName;
	}
	
	public String getLoadPanelClassName()
	{
		return mLoadPanelClassName;
	}
	
	public void setLage(String pLage)
	{
		mLage = pLage;
	}
	
	public String getLage()
	{
		return mLage;
	}

	public void setDecke(String pDecke)
	{
		mDecke = pDecke;
	}
	
	public String getDecke()
	{
		return mDecke;
	}
	
	public void setForm(String pForm)
	{
		mForm = pForm;
	}
	
	public String getForm()
	{
		return mForm;
	}

	public void setSupportImageID(int pSupportImageID)
	{
		mSupportImageID = pSupportImageID;
	}
	
	public int getSupportImageID()
	{
		return mSupportImageID;
	}

	public void setBetonQualitaet(String pBetonQualitaet)
	{
		mBetonQualitaet = pBetonQualitaet;
	}
	
	public String getBetonQualitaet()
	{
		return mBetonQualitaet;
	}
	
	public void setStahlQualitaet(String pStahlQualitaet)
	{
		mStahlQualitaet = pStahlQualitaet;
	}
	
	public String getStahlQualitaet()
	{
		// The getter stores the default, so after the first call the field is non-empty and is
		// serialized with that value.
		if (mStahlQualitaet == null || mStahlQualitaet.isEmpty())			// no steel quality set, use B500B as default
		{
			mStahlQualitaet = "STAHL_B500B";
		}

		return mStahlQualitaet;
	}
	
	public void setModul(String pModul)
	{
		mModul = pModul;
	}
		
	public String getModul()
	{
		return mModul;
	}

	public void setModulKey(String pModulKey)
	{
		mModulKey = pModulKey;
	}
	
	public String getModulKey() 
	{
		return mModulKey;
	}
	
	public void setTerminologie(String pTerminologie)
	{
		mTerminologie = pTerminologie;
	}
	
	public String getTerminologie()
	{
		return mTerminologie;
	}
	
	public void setTerminology(String terminology)
	{
		// for new methods use Terminology instead of Terminologie
		mTerminologie = terminology;
	}
	
	public String getTerminology()
	{
		// for new methods use Terminology instead of Terminologie
		return mTerminologie;
	}
	
	public void setOptionSetup(long pOptionSetup)
	{
		mOptionSetup = pOptionSetup;
	}
	
	public long getOptionSetup()
	{
		// Zero is treated as unset and this fixed default is returned without being stored; the
		// field itself stays 0.
		if (mOptionSetup == 0) {
			return 8451L;
		}
		
		return mOptionSetup;
	}
	
	public void setQR(int pQR)
	{
		mQR = pQR;
	}
	
	public int getQR()
	{
		return mQR;
	}

	public void setQ(int pQ)
	{
		mQ = pQ;
	}
	
	public int getQ()
	{
		return mQ;
	}

	public void setQUserDefined(boolean pQUserDefined)
	{
		mQUserDefined = pQUserDefined;
	}
	
	public boolean isQUserDefined()
	{
		return mQUserDefined;
	}
	
	public void setBeta(double pBeta)
	{
		mBeta = pBeta;
	}
	
	public double getBeta()
	{
		return mBeta;
	}
	
	public void setBetaUserDefined(boolean pBetaUserDefined)
	{
		mBetaUserDefined = pBetaUserDefined;
	}
	
	public boolean isBetaUserDefined()
	{
		return mBetaUserDefined;
	}

	public void setBetaRed(double pBetaRed)
	{
		mBetaRed = pBetaRed;
	}
	
	public double getBetaRed()
	{
		return mBetaRed;
	}
	
	public void setUGType(int pUGType)
	{
		mUGType = pUGType;
	}
	
	public int getUGType()
	{
		return mUGType;	
	}
	
	public String getUGTypeAsString()
	{
		// Any value without a matching ADefines constant yields error.
		switch (mUGType)
		{
			case ADefines.UG_PERCENT:
				return "Percent";
			case ADefines.UG_DIAM_DIST:
				return "Diameter / Distance";
			case ADefines.UG_CM2:
				return "cm^2";
			case ADefines.UG_MM2:
				return "mm^2";
			case ADefines.UG_POST_DIAM_DIST:
				return "Post Diameter / Distance";
			case ADefines.UG_DIAM_NUMBER:
				return "Number / Diameter";
			default:
				return "error";
		}
	}
	
	public void setUG(double pUG)
	{
		// Setting the combined value overwrites both directions, so a later setUGx or setUGy
		// starts from this common value.
		mUG = pUG;
		mUGx = pUG;
		mUGy = pUG;
	}
	
	public double getUG()
	{
		
		// In percent mode this getter also derives the cross section and stores it through
		// setUGCrossSection, which overwrites all three cross-section fields with one value. With
		// both mHMx and mHMy positive it uses mUGx and their integer mean, otherwise mUG and mHM.
		if (mUGType == ADefines.UG_PERCENT)
		{
			int As = 0;
			if (mHMx > 0 && mHMy > 0)
			{
				// Worked numbers: mUGx 1.2, mHMx 250 and mHMy 231 give 481 / 2 = 240 by integer
				// division, so As = 1000 * 1.2 * 240 / 100 = 2880.
				As = (int) (1000 * mUGx * ((mHMx + mHMy)/2) / 100);
			}
			else
			{
				As = (int) ((1000 * mUG * mHM) / 100);
			}
			setUGCrossSection(As);
		}
		
		return mUG;
	}
	
	public void setUGx(double pUGx)
	{
		mUGx = pUGx;
		
		// Example: mUGx 0.8 with mUGy 1.1 leaves mUG at 1.1.
		if (mUGx != mUGy) 
		{
			mUG = Math.max(mUGx, mUGy);
		} 
		else 
		{
			mUG = mUGx;
		}
	}
	
	public double getUGx()
	{
		
		// Like getUG, but only the X cross section is written, and setUGCrossSectionX then raises
		// mUGCrossSection to the larger of X and Y. With both depths positive the X depth alone is
		// used: mUGx 1.0 with mHMx 220 gives Asx 2200.
		if (mUGType == ADefines.UG_PERCENT)
		{
			int Asx = 0;
			if (mHMx > 0 && mHMy > 0)
			{
				Asx = (int) (1000 * mUGx * mHMx / 100);
			}
			else
			{
				Asx = (int) ((1000 * mUGx * mHM) / 100);
			}
			setUGCrossSectionX(Asx);
		}
		
		return mUGx;
	}
	
	public void setUGy(double pUGy)
	{
		mUGy = pUGy;
		
		if (mUGx != mUGy) 
		{
			mUG = Math.max(mUGx, mUGy);
		} 
		else 
		{
			mUG = mUGy;
		}
	}
	
	public double getUGy()
	{
		
		// Mirror of getUGx for Y: mUGy 0.9 with mHMy 200 gives Asy 1800, falling back to mHM when
		// either directional depth is not positive.
		if (mUGType == ADefines.UG_PERCENT)
		{
			int Asy = 0;
			if (mHMx > 0 && mHMy > 0)
			{
				Asy = (int)(1000 * mUGy * mHMy / 100);
			}
			else
			{
				Asy = (int) ((1000 * mUGy * mHM) / 100);
			}
			setUGCrossSectionY(Asy);
		}
		
		return mUGy;
	}
	
	public void setMinUGx(double pMinUGx)
	{
		mAxisMinUGx = pMinUGx;
	}
	
	public double getMinUGx()
	{
		return mAxisMinUGx;
	}
	
	public void setMinUGy(double pMinUGy)
	{
		mAxisMinUGy = pMinUGy;
	}
	
	public double getMinUGy()
	{
		return mAxisMinUGy;
	}
	
	public void setUgMax(double pUgMax)
	{
		mUgMax = pUgMax;
	}
	
	public double getUgMax()
	{
		return mUgMax;
	}
	
	public void setUGDiam(int pUGDiam)
	{
		mUGDiam = pUGDiam;
		mUGDiamX = pUGDiam;
		mUGDiamY = pUGDiam;
	}
	
	/**
	 * The layer type is kept in mUGDiamDistType.
	 */
	public void setUGLayerType(int pUGLayerType)
	{
		mUGDiamDistType = pUGLayerType;
	}
	
	public int getUGLayerType()
	{
		return mUGDiamDistType;
	}
	
	public String getUGLayerTypeAsString()
	{
		switch (getUGLayerType())
		{
			case ADefines.UG_LAYER_X13_Y24: 
				return "Layer x: 1 or 3, y: 2 or 4";
			case ADefines.UG_LAYER_X24_Y13:
				return "Layer x: 2 or 4, y: 1 or 3";
			default:
				return "invalid UG layer type";
		}
	}
	
	/**
	 * Converts bar diameter and spacing into an area and hands it on: As = d^2 * pi * 1000 / (4 *
	 * s). For d 16 and s 150 this is 256 * pi * 1000 / 600, about 1340.4. A spacing of 0 gives an
	 * infinite area because the division is done in double.
	 */
	public double calculateUG(int pDiameter, int pDistance, int pHM)
	{
		double As = Math.pow(pDiameter, 2) * 3.141592653589793 * 1000 / (4.0 * pDistance);
		
		return calculateUG(As, pHM);
	}
	
	/**
	 * Area of pNumber bars: d^2 * pi * n / 4, so 10 bars of diameter 12 give 144 * pi * 10 / 4,
	 * about 1131.0.
	 */
	public double calculateUGwithNumber(int pDiameter, int pNumber, int pHM)
	{
		double As = Math.pow(pDiameter, 2) * 3.141592653589793 * pNumber / 4;
		
		return calculateUG(As, pHM);
	}
	
	/**
	 * Returns 100 * As / hm, divided by the effective width for beam and Unterzug Lage and by 1000
	 * otherwise. Continuing the example, As 1340.4 with hm 200 gives 670.2, which becomes 0.670 in
	 * the default case or 2.234 for a beam with Beff 300. A zero hm or Beff yields infinity or NaN
	 * from the double division instead of an exception.
	 */
	public double calculateUG(double pAs, int pHM)
	{
		double ug = (100 * pAs) / pHM;

		if (ACalculation.isTraegerOrUnterzug(getLage()))
		{
			return ug / getBeff();
		}
		else
		{
			return ug / 1000;
		}
	}
	
	public int getUGDiam()
	{
		// For the two diameter/distance types, reading the diameter recomputes the combined value
		// and stores it through setUG, which overwrites mUG, mUGx and mUGy. hm is the integer mean
		// of mHMx and mHMy when both are positive, else mHM.
		if (mUGType == ADefines.UG_DIAM_DIST ||
			mUGType == ADefines.UG_POST_DIAM_DIST)
		{
			int hm = mHMx > 0 && mHMy > 0 ? (mHMx + mHMy) / 2 : mHM;
			setUG(calculateUG(mUGDiam, mUGDist, hm));
		}
		return mUGDiam;
	}
	
	public void setUGDiamX(int pUGDiamX)
	{
		mUGDiamX = pUGDiamX;
		if (mUGDiamX != mUGDiamY)
		{
			mUGDiam = Math.max(mUGDiamX, mUGDiamY);
		}
		else
		{
			mUGDiam = mUGDiamX;
		}
	}
	
	public int getUGDiamX()
	{
		if (mUGType == ADefines.UG_DIAM_DIST ||
			mUGType == ADefines.UG_POST_DIAM_DIST)
		{
			// Uses the X depth only when both directional depths are positive; setUGx then updates
			// mUGx and raises mUG to the larger direction.
			int hm = mHMx > 0 && mHMy > 0 ? mHMx : mHM;
			setUGx(calculateUG(mUGDiamX, mUGDistX, hm));
		}
		else if (mUGType == ADefines.UG_DIAM_NUMBER)
		{
			// For number/diameter input the same store happens with the bar count instead of the
			// spacing: 10 bars of 12 over hm 200 give 1131.0 * 100 / 200 / 1000, about 0.566.
			int hm = mHMx > 0 && mHMy > 0 ? mHMx : mHM;
			setUGx(calculateUGwithNumber(mUGDiamX, mUGNumberX, hm));
		}
		return mUGDiamX;
	}
	
	public void setUGDiamY(int pUGDiamY)
	{
		mUGDiamY = pUGDiamY;
		if (mUGDiamX != mUGDiamY)
		{
			mUGDiam = Math.max(mUGDiamX, mUGDiamY);
		}
		else
		{
			mUGDiam = mUGDiamY;
		}
	}
	
	public int getUGDiamY()
	{
		if (mUGType == ADefines.UG_DIAM_DIST ||
			mUGType == ADefines.UG_POST_DIAM_DIST)
		{
			// Y mirror of getUGDiamX, using mHMy when both depths are positive.
			int hm = mHMx > 0 && mHMy > 0 ? mHMy : mHM;
			setUGy(calculateUG(mUGDiamY, mUGDistY, hm));
		}
		else if (mUGType == ADefines.UG_DIAM_NUMBER)
		{
			int hm = mHMx > 0 && mHMy > 0 ? mHMy : mHM;
			setUGy(calculateUGwithNumber(mUGDiamY, mUGNumberY, hm));
		}
		return mUGDiamY;
	}
	
	public void setUGDist(int pUGDist)
	{
		mUGDist = pUGDist;
		mUGDistX = pUGDist;
		mUGDistY = pUGDist;
	}
	
	public int getUGDist()
	{
		return mUGDist;
	}
	
	public void setUGDistX(int pUGDistX)
	{
		mUGDistX = pUGDistX;
		if (mUGDistX != mUGDistY)
		{
			mUGDist = Math.max(mUGDistX, mUGDistY);
		}
		else
		{ 
			mUGDist = mUGDistX;
		}
	}
	
	public int getUGDistX()
	{
		return mUGDistX;
	}
	
	public void setUGDistY(int pUGDistY)
	{
		mUGDistY = pUGDistY;
		if (mUGDistX != mUGDistY)
		{
			mUGDist = Math.max(mUGDistX, mUGDistY);
		}
		else
		{ 
			mUGDist = mUGDistY;
		}
	}
	
	public int getUGDistY()
	{
		return mUGDistY;
	}
	
	public void setUGNumber(int pUGNumber)
	{
		mUGNumber = pUGNumber;
		mUGNumberX = pUGNumber;
		mUGNumberY = pUGNumber;
	}
	
	public int getUGNumber()
	{
		return mUGNumber;
	}
	
	public void setUGNumberX(int pUGNumberX)
	{
		mUGNumberX = pUGNumberX;
		if (mUGNumberX != mUGNumberY)
		{
			mUGNumber = Math.max(mUGNumberX, mUGNumberY);
		}
		else
		{ 
			mUGNumber = mUGNumberX;
		}
	}
	
	public int getUGNumberX()
	{
		return mUGNumberX;
	}
	
	public void setUGNumberY(int pUGNumberY)
	{
		mUGNumberY = pUGNumberY;
		if (mUGNumberX != mUGNumberY)
		{
			mUGNumber = Math.max(mUGNumberX, mUGNumberY);
		}
		else
		{ 
			mUGNumber = mUGNumberY;
		}
	}
	
	public int getUGNumberY()
	{
		return mUGNumberY;
	}
	
	public void setUGCrossSection(int pUGCrossSection)
	{
		mUGCrossSection = pUGCrossSection;
		mUGCrossSectionX = pUGCrossSection;
		mUGCrossSectionY = pUGCrossSection;
	}
	
	public int getUGCrossSection()
	{
		// In cm2 or mm2 mode, reading the cross section recomputes mUG, mUGx and mUGy through
		// setUG; the stored value is passed to calculateUG unchanged in both modes.
		if (mUGType == ADefines.UG_CM2 ||
			mUGType == ADefines.UG_MM2)
		{
			int hm = mHMx > 0 && mHMy > 0 ? (mHMx + mHMy) / 2 : mHM;
			setUG(calculateUG(mUGCrossSection, hm));
		}
		return mUGCrossSection;
	}
	
	public void setUGCrossSectionX(int pUGCrossSectionX)
	{
		mUGCrossSectionX = pUGCrossSectionX;
		if (mUGCrossSectionX != mUGCrossSectionY)
		{
			mUGCrossSection = Math.max(mUGCrossSectionX, mUGCrossSectionY);
		}
		else
		{
			mUGCrossSection = mUGCrossSectionX;
		}
	}
	
	public int getUGCrossSectionX()
	{
		if (mUGType == ADefines.UG_CM2 ||
			mUGType == ADefines.UG_MM2)
		{
			// X variant: setUGx stores the result and mUG becomes the larger of the two
			// directions.
			int hm = mHMx > 0 && mHMy > 0 ? mHMx : mHM;
			setUGx(calculateUG(mUGCrossSectionX, hm));
		}
		return mUGCrossSectionX;
	}
	
	public void setUGCrossSectionY(int pUGCrossSectionY)
	{
		mUGCrossSectionY = pUGCrossSectionY;
		if (mUGCrossSectionX != mUGCrossSectionY)
		{
			mUGCrossSection = Math.max(mUGCrossSectionX, mUGCrossSectionY);
		}
		else
		{
			mUGCrossSection = mUGCrossSectionY;
		}
	}
	
	public int getUGCrossSectionY()
	{
		if (mUGType == ADefines.UG_CM2 ||
			mUGType == ADefines.UG_MM2)
		{
			int hm = mHMx > 0 && mHMy > 0 ? mHMy : mHM;
			setUGy(calculateUG(mUGCrossSectionY, hm));
		}
		return mUGCrossSectionY;
	}
	
	public void setBUTop(int pBUTop)
	{
		mBUTop = pBUTop;
	}
	
	public int getBUTop()
	{
		return mBUTop;
	}

	public void setBUDown(int pBUDown)
	{
		mBUDown = pBUDown;
	}
	
	public int getBUDown()
	{
		return mBUDown;
	}

	public void setK(String pK)
	{
		mK = pK;
	}
	
	public String getK()
	{
		return mK;
	}
	
	public void setEF(double pEF)
	{
		mEF = pEF;
	}
	
	public double getEF()
	{
		return mEF;
	}

	public void setDA(int pDA)
	{
		mDA = pDA;
	}
	
	public int getDA()
	{
		return mDA;
	}

	public void setDmax(int pDmax)
	{
		mDmax = pDmax;
	}
	
	public int getDmax()
	{
		return mDmax;
	}
	
	public void setKrFactor(int pKrFactor)
	{
		mKrFactor = pKrFactor;
	}
	
	public int getKrFactor()
	{
		return mKrFactor;
	}
	
	public void setKrFactorEff(double pKrFactorEff)
	{
		mKrFactorEff = pKrFactorEff;
	}
	
	public double getKrFactorEff()
	{
		// Zero counts as unset: mKrFactor is copied in and kept, so a later setKrFactor no longer
		// affects this getter unless the effective value is set back to 0.
		if (mKrFactorEff == 0.0) mKrFactorEff = (double) mKrFactor;
		
		return mKrFactorEff;
	}
	
	public void setZ(double pZ)
	{
		mZ = pZ;
	}
	
	public double getZ()
	{
		// Same lazy rule for mZ, also seeded from mKrFactor.
		if (mZ == 0.0) mZ = (double) mKrFactor;
		
		return mZ;
	}
	
	public void setDO(int pDO)
	{
		mDO = pDO;
	}
	
	public int getDO()
	{
		return mDO;
	}
	
	public void setHM(int pHM)
	{
		mHM = pHM;
	}
	
	public int getHM()
	{
		return mHM;
	}
	
	public int getHMx()
	{
		return mHMx;
	}
	
	public void setHMx(int pHMx)
	{
		mHMx = pHMx;
	}
	
	public int getHMy()
	{
		return mHMy;
	}
	
	public void setHMy(int pHMy)
	{
		mHMy = pHMy;
	}
	
	public void setB(int pB)
	{
		mB = pB;
	}
	
	public int getB() 
	{
		return mB;
	}
	
	public void setBeff(int pBeff)
	{
		mBeff = pBeff;
	}
	
	public int getBeff() 
	{
		return mBeff;
	}
	
	public void setB1(int pB1)
	{
		mB1 = pB1;
	}
	
	public int getB1()
	{
		return mB1;
	}
	
	public void setB2(int pB2)
	{
		mB2 = pB2;
	}
	
	public int getB2()
	{
		return mB2;
	}
	
	public void setLimitB1B2(int pLimitB1B2)
	{
		mLimitB1B2 = pLimitB1B2;
	}
	
	public int getLimitB1B2()
	{
		return mLimitB1B2;
	}
	
	public void setAxisOvalX(int pAxisOvalX)
	{
		mAxisOvalX = pAxisOvalX;
	}
	
	public int getAxisOvalX()
	{
		return mAxisOvalX;
	}
	
	public void setAxisOvalY(int pAxisOvalY)
	{
		mAxisOvalY = pAxisOvalY;
	}
	
	public int getAxisOvalY()
	{
		return mAxisOvalY;
	}
	
	public void setD(int pD)
	{
		mD = pD;
	}
	
	public int getD() 
	{
		return mD;
	}
	
	public int getHS()
	{
		return mHS;
	}
	
	public void setHS(int pHS)
	{
		mHS = pHS;
	}
	
	public void setDeff(int pDeff)
	{
		mDeff = pDeff;
	}
	
	public int getDeff() 
	{
		return mDeff;
	}
	
	public void setRB(int pRB)
	{
		mRB = pRB; 
	}
	
	public int getRB()
	{
		return mRB;
	}

	public void setAlphaRB(int pAlphaRB)
	{
		mAlphaRB = pAlphaRB;
	}
	
	public int getAlphaRB()
	{
		return mAlphaRB;  
	}

	public void setRD(int pRD)
	{
		mRD = pRD;	
	}
	public int getRD()
	{
		return mRD;
	}

	public void setAlphaRD(int pAlphaRD)
	{
		mAlphaRD = pAlphaRD;
	}
	
	public int getAlphaRD()
	{
		return mAlphaRD;
	}

	public void setCUP(int pCUP)
	{
		mCUP = pCUP;
	}
	
	public int getCUP()
	{
		return mCUP;
	}

	public void setCS(int pCS)
	{
		mCS = pCS;
	}
	
	public int getCS() 
	{
		return mCS;
	}
	
	public void setEccentricLoadID(String pEccentricLoadID)
	{
		mEccentricLoadID = pEccentricLoadID;
	}
	
	public String getEccentricLoadID()
	{
		return mEccentricLoadID;
	}
	
	/**
	 * Tells whether an eccentric load dialog shall be shown. This is only valid for 
	 * wall two-sided and flat slab design.
	 * @return <code>True</code> if an eccentric load dialog shall be shown, <code>false</code> otherwise.
	 */
	public boolean isVisibleEcentricLoadDialog()
	{
		// Constant-first equals keeps a null Lage or Decke from throwing; both conditions must
		// hold.
		boolean isWallTwoSided = "LAGE_MAUER_ZWEISEITIG".equals(getLage());
		boolean isFlatSlab = "DECKE_FLACH".equals(getDecke());
		
		return isWallTwoSided && isFlatSlab; 
	}
	
	public void setCas(int pCas)
	{
		mCas = pCas;
	}
	
	public int getCas()
	{
		return mCas;
	}
	
	public void setLA(int pLA)
	{
		mLA = pLA;
	}
	
	public int getLA()
	{
		return mLA;
	}
	
	public void setLB(int pLB)
	{
		mLB = pLB;
	}
	
	public int getLB() 
	{
		return mLB;
	}
	
	public void setLC(int pLC)
	{
		mLC = pLC;
	}
	
	public int getLC() 
	{
		return mLC;
	}
	
	public void setLD(int pLD)
	{
		mLD = pLD;
	}
	
	public int getLD()
	{
		return mLD;
	}
	
	public void setMdx(int pMdx)
	{
		mMdx = pMdx;
	}
	
	public int getMdx() 
	{
		return mMdx;
	}
	
	public void setMdy(int pMdy)
	{
		mMdy = pMdy;
	}
	
	public int getMdy()
	{
		return mMdy;
	}
	
	public void setWx(double pWx)
	{
		mWx = pWx;
	}
	
	public double getWx()
	{
		return mWx;
	}
	
	public void setWy(double pWy)
	{
		mWy = pWy;
	}
	
	public double getWy()
	{
		return mWy;
	}
	
	public Point2D.Float getCentreEcc() {
		// Created on demand for positions built by the default constructor or read from data that
		// lacked the point.
		if (mCentreEcc == null) {
			mCentreEcc = new Point2D.Float();
		}
		return mCentreEcc;
	}
	
	public void setCentreEcc(Point2D.Float centreEcc) {
		mCentreEcc = centreEcc;
	}
	
	public void setVdex(double pVdexNew)
	{
		mVdexNew = pVdexNew;
	}
	
	public double getVdex()
	{
		// Lazily migrates the int value: mVdex 350 with mVdexNew 0.0 returns and stores 350.0; a
		// value of 0.0 passed to setVdex is likewise replaced on the next read.
		if (mVdexNew == 0.0) 
			mVdexNew = (double) mVdex;
		
		return mVdexNew;
	}

	public void setAcx(int pAcx)
	{
		mAcx = pAcx;
	}
	
	public int getAcx()
	{
		return mAcx;
	}
	
	public void setAcy(int pAcy)
	{
		mAcy = pAcy;
	}
	
	public int getAcy()
	{
		return mAcy;
	}

	public void setNEdx(int pNEdx)
	{
		mNEdx = pNEdx;
	}
	
	public int getNEdx() 
	{
		return mNEdx;
	}
	
	public void setNEdy(int pNEdy)
	{
		mNEdy = pNEdy;
	}
	
	public int getNEdy()
	{
		return mNEdy;
	}
	
	
	public void setKe(double pKe)
	{
		// Values above 1.0 are replaced by ACalculation.getDefaultKe(); exactly 1.0, smaller and
		// negative values are kept, so 1.2 becomes the default and 0.9 stays.
		if (pKe > 1.0)
		{
			pKe = ACalculation.getDefaultKe();
		}

		mKe = pKe;
	}
	
	public double getKe()
	{
		return mKe;
	}

	public void setMaxSpannweiteX(int pMaxSpannweiteX)
	{
		// Example: X 6000 with Y 6000 sets the temporary span to 6000, while X 6000 with Y 7500
		// sets it to 1000. The comparison uses whatever Y holds at this moment, so the order of
		// the X and Y calls matters.
		mMaxSpannweite = pMaxSpannweiteX;
		if (mMaxSpannweite == mMaxSpannweiteY)
			mMaxSpannweiteTmp = mMaxSpannweite;
		else
			mMaxSpannweiteTmp = 1000;
	}
	
	public int getMaxSpannweiteX()
	{
		return mMaxSpannweite;
	}

	public void setMaxSpannweiteY(int pMaxSpannweiteY)
	{
		mMaxSpannweiteY = pMaxSpannweiteY;
		if (mMaxSpannweite == mMaxSpannweiteY)
			mMaxSpannweiteTmp = mMaxSpannweiteY;
		else
			mMaxSpannweiteTmp = 1000;
	}
	
	public int getMaxSpannweiteY()
	{
		// A zero Y span is filled from X and stored, so a position with only X set reports the
		// same span in both directions.
		if (mMaxSpannweiteY == 0) mMaxSpannweiteY = mMaxSpannweite;
		return mMaxSpannweiteY;
	}
	
	public void setMaxSpannweite(int pMaxSpannweite)
	{
		// Sets all three so the X and Y getters and getMaxSpannweite agree afterwards.
		mMaxSpannweiteTmp = pMaxSpannweite;
		mMaxSpannweite = mMaxSpannweiteTmp;
		mMaxSpannweiteY = mMaxSpannweiteTmp;
	}
	
	public int getMaxSpannweite()
	{
		// Only a zero temporary value, as after deserialization, triggers the rebuild; it takes
		// effect when Y equals X after Y has been defaulted from X.
		if (mMaxSpannweiteTmp == 0)
		{
			if (mMaxSpannweiteY == 0) mMaxSpannweiteY = mMaxSpannweite;
			if (mMaxSpannweite == mMaxSpannweiteY) mMaxSpannweiteTmp = mMaxSpannweite;
		}
		return mMaxSpannweiteTmp;
	}
	
	
	public int getLF()
	{
		return mLF;
	}
	
	public void setLF(int lf)
	{
		mLF = lf;
		mLFx = lf;
		mLFy = lf;
	}
	
	public int getLFx()
	{
		return mLFx;
	}
	
	public void setLFx(int lfx)
	{
		mLFx = lfx;
		// mLF is kept at the larger direction, so 1320 and 1650 give 1650.
		if (mLFx != mLFy)
			mLF = Math.max(mLFx, mLFy);
		else
			mLF = mLFx;
	}
	
	public int getLFy()
	{
		return mLFy;
	}
	
	public void setLFy(int lfy)
	{
		mLFy = lfy;
		if (mLFx != mLFy)
			mLF = Math.max(mLFx, mLFy);
		else
			mLF = mLFy;
	}
	
	public void setManualEntry(boolean pManualEntry)
	{
		mManualEntry = pManualEntry;
	}
	
	public boolean isManualEntry()
	{
		return mManualEntry;
	}
	
	public void setDeltaAlfa(double pDeltaAlfa)
	{
		mDeltaAlfa = pDeltaAlfa;
	}
	
	public double getDeltaAlfa()
	{
		return mDeltaAlfa;
	}
	
	public void setDeltaUI(int pDeltaUI)
	{
		mDeltaUI = pDeltaUI;
	}
	
	public int getDeltaUI()
	{
		return mDeltaUI;
	}
	
	public void setDeltaQ(double pDeltaQ)
	{
		mDeltaQ = pDeltaQ;
	}
	
	public double getDeltaQ()
	{
		return mDeltaQ;
	}
	
	public double getDeltaQduStuetze()
	{
		return mDeltaQduStuetze;
	}
	
	public void setDeltaQduStuetze(double pDeltaQduStuetze)
	{
		mDeltaQduStuetze = pDeltaQduStuetze;
	}
	
	// Betonausbruchsversagen
	public void setNachweisA(String pExpression, String pText)
	{
		// Index 0 holds the expression and index 1 the text; the arrays always have length 2.
		mNachweisA[0] = pExpression;
		mNachweisA[1] = pText;
	}
	
	public String getNachweisAExpression()
	{
		return mNachweisA[0];
	}
	
	public String getNachweisAText()
	{
		return mNachweisA[1];
	}

	// Betonkegelversagen
	public void setNachweisB(String pExpression, String pText)
	{
		mNachweisB[0] = pExpression;
		mNachweisB[1] = pText;
	}
	
	public String getNachweisBExpression()
	{
		return mNachweisB[0];
	}
	
	public String getNachweisBText()
	{
		return mNachweisB[1];
	}
	
	// Durchstanzen	
	public void setNachweisC(String pExpression, String pText)
	{
		mNachweisC[0] = pExpression;
		mNachweisC[1] = pText;
	}
	
	public String getNachweisCExpression()
	{
		return mNachweisC[0];
	}
	
	public String getNachweisCText()
	{
		return mNachweisC[1];
	}
	
	public void setKr(double pKr)
	{
		mKr = pKr;
	}
	
	public double getKr()
	{
		return mKr;
	}
	
	public double getPsi()
	{
		return mPsi;
	}
	
	public void setPsi(double psi)
	{
		mPsi = psi;
	}
	
	public double getPsiy()
	{
		return mPsiy;
	}
	
	public void setPsiy(double psiy)
	{
		mPsiy = psiy;
	}
	
	public double getPsiVRdc()
	{
		return mPsiVRdc;
	}
	
	public void setPsiVRdc(double psiVRdc)
	{
		mPsiVRdc = psiVRdc;
	}
	
	public double getPsiVRdcMax() {
		return mPsiVRdcMax;
	}

	public void setPsiVRdcMax(double psiVRdcMax) {
		mPsiVRdcMax = psiVRdcMax;
	}
	
	public double getPsiVRds() {
		return mPsiVRds;
	}

	public void setPsiVRds(double psiVRds) {
		mPsiVRds = psiVRds;
	}
	
	public double getPsiVRdcUa() {
		return mPsiVRdcUa;
	}

	public void setPsiVRdcUa(double psiVRdcUa) {
		mPsiVRdcUa = psiVRdcUa;
	}
	
	public void setRy(double pRy)
	{
		mRy = pRy;
	}
	
	public double getRy()
	{
		return mRy;
	}
	
	public void setBS(double pBS)
	{
		mBS = pBS;
	}
	
	public double getBS()
	{
		return mBS;
	}
	
	public void setBSx(double pBSx)
	{
		mBSx = pBSx;
	}
	
	public double getBSx()
	{
		// Math.rint rounds half to even, so any mBSx with magnitude up to 0.5, including 0.5 and
		// -0.5, falls back to mBS, while 0.6 is returned as is.
		if (Math.rint(mBSx) == 0)
		{
			return mBS;
		}
		else
		{
			return mBSx;
		}
	}
	
	public void setBSy(double pBSy)
	{
		mBSy = pBSy;
	}
	
	public double getBSy()
	{
		// Same fallback for the Y value.
		if (Math.rint(mBSy) == 0)
		{
			return mBS;
		}
		else
		{
			return mBSy;
		}
	}
	
	public void setKappa(double pKappa)
	{
		mKappa = pKappa;
	}
	
	public double getKappa()
	{
		return mKappa;
	}
	
	public void setKappaA(double pKappaA)
	{
		mKappaA = pKappaA;
	}
	
	public double getKappaA()
	{
		return mKappaA;
	}
	
	public void setMandatoryAnchorDiameter(int pMandatoryAnchorDiameter)
	{
		mMandatoryAnchorDiameter = pMandatoryAnchorDiameter;
	}
	
	public int getMandatoryAnchorDiameter()
	{
		return mMandatoryAnchorDiameter;
	}
	
	public void setAnchorDistanceFactor(double pAnchorDistanceFactor)
	{	
		mAnchorDistanceFactor = pAnchorDistanceFactor;
	}
	
	public double getAnchorDistanceFactor()
	{
		return mAnchorDistanceFactor;
	}
	
	public void setAncoPlusTyp(String pAncoPlusTyp)
	{
		mAncoPlusTyp = pAncoPlusTyp;
	}
	
	public void setSplittedAncoPlusTyp(int pIndex, String pAncoPlusTyp)
	{
		// The slot object is created on first use; pIndex must lie between 0 and
		// NUMBER_OF_SPLITTED_ANOPLUS - 1 or the array access throws.
		if (mSplittedAncoPlus[pIndex] == null)
		{
			mSplittedAncoPlus[pIndex] = new AAncoPLUS();
		}
		
		mSplittedAncoPlus[pIndex].setTypenBezeichnung(pAncoPlusTyp); 
	}		
	
	public String getAncoPlusTyp(String pKey)
	{
		// The cast assumes the element under pKey is an AShapeAncoPLUS. mLastAncoPLUS is
		// overwritten even when nothing is found, which also clears the shape that getL and
		// getCommentOfLastAncoPLUS read.
		mLastAncoPLUS = (AShapeAncoPLUS) mDrawList.getElement(pKey);
		
		if (mLastAncoPLUS != null)
		{
			// The anchor count is NC plus ND of the shape, so 3 and 2 give 5.
			mAnchorDiameter = mLastAncoPLUS.getDA();
			mAnchorCount = mLastAncoPLUS.getNC() + mLastAncoPLUS.getND();
			mAnchorType = mLastAncoPLUS.getAnchorType();
			
			return mLastAncoPLUS.getAncoProductType();
		}
		return null;
	}
	
	public String getAncoPlusTyp()
	{
		return mAncoPlusTyp;
	}
	
	public String getAncoPlusTypSchub()
	{
		String apType = getAncoPlusTyp();
		
		// The stored type is used only when an anchor type is also cached; otherwise the type is
		// read from the static_g shape, which refreshes mAnchorType. getResultLine1 clears
		// mAnchorType first, so that path always reads the drawing.
		if (apType == null || mAnchorType == null)
		{
			apType = getAncoPlusTyp("static_g");
			
			if (apType == null) return "";
		}
		
		// With at most one hyphen, first equals last (both are -1 when there is none) and the
		// shear value E is appended: T-16 with E 120 becomes T-16-120, while T-16-120 is returned
		// unchanged.
		int first = apType.indexOf('-');
		int last = apType.lastIndexOf('-');
		
		if (first == last)
		{
			apType += "-" + this.getAncoplusSchubE();
		}
		
		return apType;
	}
	
	public String getSplittedAncoPlusTyp(int pIndex)
	{
		// An empty slot 0 means no split: manual entry returns the stored single type, otherwise
		// the type of the static_g shape.
		if (pIndex == 0 && (mSplittedAncoPlus == null || mSplittedAncoPlus[0] == null))
		{
			if (isManualEntry())
			{
				return getAncoPlusTyp();
			}
			else
			{	
				return getAncoPlusTyp("static_g");
			}
		}
		
		// Other indices return null for an empty slot or an index beyond the array; a found
		// product refreshes the cached anchor diameter, count and type.
		if (mSplittedAncoPlus != null && pIndex < mSplittedAncoPlus.length)
		{
			if (mSplittedAncoPlus[pIndex] == null)
			{
				return null;
			}
			
			mAnchorDiameter = mSplittedAncoPlus[pIndex].getDA();
			mAnchorCount = mSplittedAncoPlus[pIndex].getNC() + mSplittedAncoPlus[pIndex].getND();
			mAnchorType = mSplittedAncoPlus[pIndex].getAnchorType();
			
			return mSplittedAncoPlus[pIndex].getTypenBezeichnung();
		}
		
		return null;
	}
	
	public I_AncoProduct getSplittedAncoPlus(int pIndex)
	{
		// Same slot-0 fallback as getSplittedAncoPlusTyp, but manual entry has no product object,
		// so null is returned there.
		if (pIndex == 0 && (mSplittedAncoPlus == null || mSplittedAncoPlus[0] == null))
		{
			if (isManualEntry())
			{
				return null;
			}
			else
			{	
				// Non-manual slot 0 asks the static_g shape for product 0; only an AAncoPLUS
				// product supplies an anchor count and type, any other kind leaves 0 and the empty
				// string.
				AShapeAncoPLUS shapeAncoPLUS = (AShapeAncoPLUS) mDrawList.getElement("static_g");
				
				if (shapeAncoPLUS == null)
				{
					return null;
				}
				
				mAnchorDiameter = shapeAncoPLUS.getDA();
				
				I_AncoProduct ancoProduct = shapeAncoPLUS.getAncoProduct(pIndex);
				
				if (ancoProduct instanceof AAncoPLUS)
				{
					AAncoPLUS ancoPLUS = (AAncoPLUS) ancoProduct;
					mAnchorCount = ancoPLUS.getNC() + ancoPLUS.getND();
					mAnchorType = ancoPLUS.getAnchorType();
				}
				else
				{
					mAnchorCount = 0;
					mAnchorType = "";
				}
				
				return ancoProduct;
			}
		}
		
		if (mSplittedAncoPlus != null && pIndex < mSplittedAncoPlus.length)
		{
			if (mSplittedAncoPlus[pIndex] == null)
			{
				return null;
			}
			
			mAnchorDiameter = mSplittedAncoPlus[pIndex].getDA();
			mAnchorCount = mSplittedAncoPlus[pIndex].getNC() + mSplittedAncoPlus[pIndex].getND();
			mAnchorType = mSplittedAncoPlus[pIndex].getAnchorType();
			
			return mSplittedAncoPlus[pIndex];
		}
		
		return null;
	}
	
	public void clearSplittedAncoPlus()
	{
		// Resets every split slot and count, so the slot-0 fallbacks in the getters take effect
		// again.
		if (mSplittedAncoPlus != null)
		{
			for (int ii = 0; ii < mSplittedAncoPlus.length; ii++)
				{
					mSplittedAncoPlus[ii] = null;
				}
		}
		
		if (mSplittedAncoPlusAnzahl != null)
		{
			for (int ii = 0; ii < mSplittedAncoPlusAnzahl.length; ii++)
				{
					mSplittedAncoPlusAnzahl[ii] = 0;
				}
		}
		
		// The side plan's type map is emptied too; fillSplittedAncoPlusArray rebuilds the slots
		// from that map, so directly after this call it has nothing to copy.
		AShapeAncoPLUSSidePlan shapeAncoPLUS = (AShapeAncoPLUSSidePlan) mDrawList.getElement("static_s");
		
		if (shapeAncoPLUS != null)
		{
			HashMap<String, AAncoPLUS> ancoPLUSTypes = shapeAncoPLUS.getTypeMap();
			
			if (ancoPLUSTypes != null)
			{
				ancoPLUSTypes.clear();
			}
		}
	}
	
	public String getCommentOfLastAncoPLUS()
	{
		if (mLastAncoPLUS != null)
		{
			return mLastAncoPLUS.getComment();
		}
		else if (mAncoPlusTyp != null && mAncoPlusTyp.length() > 0)
		{
		}
		return null;
	}
	
	public int fillSplittedAncoPlusArray()
	{
		// The method returns the number of static_g shapes on every path; filling the arrays is a
		// side effect.
		int numberOfGroundPlanShapes = getAncoPlusAnzahl("static_g");
		
		if (mSplittedAncoPlus == null || mSplittedAncoPlusAnzahl == null)
		{
			return numberOfGroundPlanShapes;
		}
		
		// A positive count in slot 0 means the arrays already hold calculated values, which are
		// kept instead of being rebuilt from the drawing.
		if (mSplittedAncoPlusAnzahl[0] > 0)			// take the calculated amount of splitted anchors
		{
			return numberOfGroundPlanShapes;
		}
		
		AShapeAncoPLUSSidePlan shapeAncoPLUS = (AShapeAncoPLUSSidePlan) mDrawList.getElement("static_s");
		
		if (shapeAncoPLUS != null)
		{
			HashMap<String, AAncoPLUS> ancoPLUSTypes = shapeAncoPLUS.getTypeMap();
			
			if (ancoPLUSTypes != null)
			{
				AAncoPLUS ancoPLUS;
				int index = 0;
				for (Map.Entry<String, AAncoPLUS> entry : ancoPLUSTypes.entrySet())
				{
					ancoPLUS = entry.getValue();
					// Type IDs map to slots by subtracting 1, so IDs must lie between 1 and
					// NUMBER_OF_SPLITTED_ANOPLUS; two entries with the same ID write the same
					// slot, and the HashMap iteration order decides which one stays.
					index = ancoPLUS.getTypeID() - 1;
					mSplittedAncoPlus[index] = ancoPLUS;
					// The count per type is shapes times identical pieces: 4 shapes with 3 pieces
					// of type ID 2 put 12 into slot 1.
					mSplittedAncoPlusAnzahl[index] = numberOfGroundPlanShapes * ancoPLUS.getNumberOfSameTypes();
				}
			}
		}
		
		return numberOfGroundPlanShapes;
	}
	
	public int getNumberOfSplittedAncoPlusTypes()
	{
		int numberOfTypes = 0;
		
		// Manual entry counts the slots with a positive count, so counts 10, 0 and 4 give 2; with
		// no such slot but a positive single count the answer is 1.
		if (isManualEntry())
		{
			if (mSplittedAncoPlusAnzahl != null)
			{
				for (int ii = 0; ii < mSplittedAncoPlusAnzahl.length; ii++)
				{
					if (mSplittedAncoPlusAnzahl[ii] > 0)
					{
						numberOfTypes++;
					}
				}
			}
			if (numberOfTypes == 0 && mAncoPlusAnzahl > 0)
			{
				numberOfTypes = 1;
			}
		} 
		else
		{
			AShapeAncoPLUSSidePlan shapeAncoPLUS = (AShapeAncoPLUSSidePlan) mDrawList.getElement("static_s");
			
			if (shapeAncoPLUS != null)
			{
				// From the drawing the type map size is used, but if any of the first that many
				// side-plan products is missing the result drops to 1, and an empty map also gives
				// 1. Without a static_s element the method returns 0.
				numberOfTypes = shapeAncoPLUS.getTypeMapSize();
				
				// without side plan
				for (int ii = 0; ii < numberOfTypes; ii++)
				{
					if (shapeAncoPLUS.getAncoProduct(ii) == null)
					{
						numberOfTypes = 0;
						break;
					}
				}
				if (numberOfTypes == 0) numberOfTypes = 1;
				
				return numberOfTypes;
			}
		}

		return numberOfTypes;
	}
	
	public void setAncoPlusAnzahl(int pAncoPlusAnzahl)
	{
		mAncoPlusAnzahl = pAncoPlusAnzahl;
	}
	
	public void setSplittedAncoPlusAnzahl(int pIndex, int pAncoPlusAnzahl)
	{
		// Indices at or beyond the array length are ignored without notice; a negative index
		// throws ArrayIndexOutOfBoundsException.
		if (pIndex < mSplittedAncoPlusAnzahl.length)
		{
			mSplittedAncoPlusAnzahl[pIndex] = pAncoPlusAnzahl;
		}
	}
	
	public int getAncoPlusAnzahl()
	{
		return mAncoPlusAnzahl;
	}
	
	public int getSplittedAncoPlusAnzahl(int pIndex)
	{
		// A zero slot-0 count falls back to the single count: the stored value for manual entry,
		// otherwise the number of static_g shapes.
		if (pIndex == 0 && (mSplittedAncoPlusAnzahl == null || mSplittedAncoPlusAnzahl[0] == 0))
		{
			if (isManualEntry())
			{
				return getAncoPlusAnzahl();
			}
			else
			{	
				return getAncoPlusAnzahl("static_g");
			}
		}
		
		if (mSplittedAncoPlusAnzahl != null && pIndex < mSplittedAncoPlusAnzahl.length)
		{
			return mSplittedAncoPlusAnzahl[pIndex];
		}
		
		return 0;
	}
	
	public int getAncoPlusAnzahl(String pKey)
	{
		int numberOfShapes = mDrawList.getElementCount(pKey);
			
		return numberOfShapes;
	}
	
	public int getAncosanAnzahl()
	{
		int numberOfShapes = mDrawList.getElementCount("static_g");
		
		// For isAncoSAN() each shape carries the NC plus ND anchors of product 0, so 6 shapes with
		// 2 + 2 give 24; otherwise the shape count itself is returned.
		if (numberOfShapes > 0 && isAncoSAN())
		{
			I_AncoProduct ancosan = getSplittedAncoPlus(0);
			return numberOfShapes * (ancosan.getNC() + ancosan.getND());
		}
		else
			return numberOfShapes;
	}
	
	public void setStahlpilzTyp(String pStahlpilzTyp)
	{
		mStahlpilzTyp = pStahlpilzTyp;
	}
	
	public String getStahlpilzTyp()
	{
		return mStahlpilzTyp;
	}
	
	public String getStahlpilzTyp(String pKey)
	{
		AShapeStahlpilz stahlPilz = null;
		
		// With no key only LAGE_INNEN looks up a shape, trying pilz first and pilzF second; other
		// Lage values return null. A found shape also refreshes the cached type, S and HP that
		// getStahlpilzS and getStahlpilzHP return.
		if (pKey == null || pKey.length() == 0)
		{
			if (getLage().equals("LAGE_INNEN"))
			{
				stahlPilz = (AShapeStahlpilz) mDrawList.getElement("pilz"); 
			
				if (stahlPilz == null)
				{
					stahlPilz = (AShapeStahlpilz) mDrawList.getElement("pilzF");
				}
			}
		}
		else
		{
			stahlPilz = (AShapeStahlpilz) mDrawList.getElement(pKey);
		}
		
		if (stahlPilz != null)
		{
			mStahlpilzTyp = stahlPilz.getStahlpilzType();
			mStahlpilzS = stahlPilz.getS();
			mStahlpilzHP = stahlPilz.getHP();
			
			return mStahlpilzTyp;
		}
		
		return null;
	}
	
	public AShapeStahlpilz getStahlpilz(String pKey)
	{
		// Same lookup and caching as getStahlpilzTyp(String), but the shape itself is returned, or
		// null.
		AShapeStahlpilz stahlPilz = null;
		
		if (pKey == null || pKey.length() == 0)
		{
			if (getLage().equals("LAGE_INNEN"))
			{
				stahlPilz = (AShapeStahlpilz) mDrawList.getElement("pilz"); 
			
				if (stahlPilz == null)
				{
					stahlPilz = (AShapeStahlpilz) mDrawList.getElement("pilzF");
				}
			}
		}
		else
		{
			stahlPilz = (AShapeStahlpilz) mDrawList.getElement(pKey);
		}
		
		if (stahlPilz != null)
		{
			mStahlpilzTyp = stahlPilz.getStahlpilzType();
			mStahlpilzS = stahlPilz.getS();
			mStahlpilzHP = stahlPilz.getHP();
		}
		
		return stahlPilz;
	}
	
	public double getGammaSZeus() {
		return mGammaSZeus;
	}

	public void setGammaSZeus(double gammaSZeus) {
		mGammaSZeus = gammaSZeus;
	}

	public boolean isVorfabrizierteStuetze() {
		return mVorfabrizierteStuetze;
	}

	public void setVorfabrizierteStuetze(boolean pVorfabrizierteStuetze) {
		mVorfabrizierteStuetze = pVorfabrizierteStuetze;
	}
	
	public int getHPmax()
	{
		return mHPmax;
	}
	
	public void setHPmax(int pmax)
	{
		mHPmax = pmax;
	}
	
	public int getCZeus()
	{
		return mCZeus;
	}
	
	public void setCZeus(int zeus)
	{
		mCZeus = zeus;
	}
	
	public int getZeusDesign()
	{
		return mZeusDesign;
	}
	
	public void setZeusDesign(int zeusDesign)
	{
		mZeusDesign = zeusDesign;
	}
	
	public int getZeusDesignMode()
	{
		return mZeusDesignMode;
	}
	
	public void setZeusDesignMode(int zeusDesignMode)
	{
		mZeusDesignMode = zeusDesignMode;
	}
	
	public int getZeusDistanceG()
	{
		return mZeusLichteWeiteG;
	}
	
	public void setZeusDistanceG(int zeusLichteWeiteG)
	{
		mZeusLichteWeiteG = zeusLichteWeiteG;
	}
	
	public int getZeusDistanceGMode()
	{
		return mZeusDistanceGMode;
	}
	
	public void setZeusDistanceGMode(int zeusDistanceGMode)
	{
		mZeusDistanceGMode = zeusDistanceGMode;
	}
	
	public int getHPmaxMode()
	{
		return mHPmaxMode;
	}
	
	public void setHPmaxMode(int pmaxMode)
	{
		mHPmaxMode = pmaxMode;
	}
	
	public void setMountedFromBottom(boolean pMountedFromBottom)
	{
		mIsMountedFromBottom = pMountedFromBottom;
	}
	
	public boolean isMountedFromBottom() 
	{
		return mIsMountedFromBottom;
	}
	
	public void setTwoOrTreeAnchors(boolean pTwoOrTreeAnchors)
	{
		// The changed flag is raised only on a real change, so passing the current value leaves it
		// as it was.
		if (mIsTwoOrTreeAnchors != pTwoOrTreeAnchors)
		{
			mIsTwoOrTreeAnchors = pTwoOrTreeAnchors;
			setChanged(true);
		}
	}
	
	public boolean isTwoOrTreeAnchors() 
	{
		return mIsTwoOrTreeAnchors;
	}
	
	public void setMaxAnchors(int pMaxAnchors)
	{
		// Same change-only rule as setTwoOrTreeAnchors.
		if (mMaxAnchors != pMaxAnchors)
		{
			mMaxAnchors = pMaxAnchors;
			setChanged(true);
		}
	}
	
	public int getMaxAnchors()
	{
		return mMaxAnchors;
	}
	
	public void setUI(double pUI)
	{
		mUI = pUI;
	}
	
	public double getUI()
	{
		return mUI;
	}
	
	public String getStringUI()
	{
		// Formatted with the shared ADefines.FORMAT_000 pattern, as are all the getString variants
		// below.
		return ADefines.FORMAT_000.format(mUI);
	}
	
	public void setUred(double pUred)
	{
		mUIred = pUred;
	}
	
	public double getUred()
	{
		return mUIred;
	}
	
	public void setUA(double pUA)
	{
		mUA = pUA;
	}
	
	public double getUA()
	{
		return mUA;
	}

	public String getStringUA()
	{
		return ADefines.FORMAT_000.format(mUA);
	}	
	
	public void setUaLSeff(double pUaLSeff)
	{
		mUaLSeff = pUaLSeff;
	}
	
	public double getUaLSeff()
	{
		return mUaLSeff;
	}
	
	public void setLS1(double pLS1)
	{
		mLS1 = pLS1;
	}
	
	public double getLS1()
	{
		return mLS1;
	}
	
	public String getStringLS1()
	{
		return ADefines.FORMAT_000.format(mLS1);
	}
	
	public void setLS2(double pLS2)
	{
		mLS2 = pLS2;
	}
	
	public double getLS2()
	{
		return mLS2;
	}
	
	public String getStringLS2()
	{
		return ADefines.FORMAT_000.format(mLS2);
	}
	
	public void setLS(double pLS)
	{
		mLS = pLS;
	}
	
	public double getLS()
	{
		return mLS;
	}
	
	public String getStringLS()
	{
		return ADefines.FORMAT_000.format(mLS);
	}
	
	public void setQrui(double pQrui)
	{
		mQrui = pQrui;
	}
	
	public double getQrui()
	{
		return mQrui;
	}
	
	public String getStringQrui()
	{
		return ADefines.FORMAT_000.format(mQrui);
	}
	
	public void setZulKappa2Tau02(double pZulKappa2Tau02)
	{
		mZulKappa2Tau02 = pZulKappa2Tau02;
	}
	
	public double getZulKappa2Tau02()
	{
		return mZulKappa2Tau02;
	}
	
	public String getStringZulKappa2Tau02()
	{
		return ADefines.FORMAT_000.format(mZulKappa2Tau02);
	}
	
	public void setZulKappa1Tau011(double pZulKappa1Tau011)
	{
		mZulKappa1Tau011 = pZulKappa1Tau011;
	}
	
	public double getZulKappa1Tau011()
	{
		return mZulKappa1Tau011;
	}
	
	public String getStringZulKappa1Tau011()
	{
		return ADefines.FORMAT_000.format(mZulKappa1Tau011);
	}
	
	public void setQ1(int pQ1)
	{
		mQ1 = pQ1;
	}
	
	public int getQ1()
	{
		return mQ1;
	}
	
	public void setTC(double pTC)
	{
		mTC = pTC;
	}
	
	public double getTC()
	{
		return mTC;
	}
	
	public void setFC(double pFC)
	{
		mFC = pFC;
	}
	
	public double getFC()
	{
		return mFC;
	}
	
	public void setFSD(double pFSD)
	{
		mFSD = pFSD;
	}
	
	public double getFSD()
	{
		return mFSD;
	}
	
	public void setFCK(double pFCK)
	{
		mFCK = pFCK;
	}
	
	public double getFCK()
	{
		return mFCK;
	}
	
	/**
	 * Sets a message. Can be either an error "E:", warning "W:", warning with result "WR:" or information "I:". Messages will only be overwritten
	 * by messages of the same type. E.g an error message will not be overwritten by an information message.
	 * @param message The message as a string.
	 */
	public void setMessage(String message)
	{
		// A null or empty message clears the stored one to the empty string; any other message is
		// ranked by its prefix.
		if (message != null && ! message.isEmpty())
		{
			// Ranking example: a stored W: message stays when an I: message arrives, but is
			// replaced by any incoming E:, W: or WR: message.
			String givenType = getMessageType(message);
			
			// error overwrites existing message
			if (givenType.equals("E:"))
			{
				// An error always replaces the stored message, including an older error.
				mMessage = message;
				return;
			}
			
			// The stored type is needed only after the error case, because an incoming error never
			// consults it.
			String thisType = getMessageType();
			
			// existing error cannot be overwritten
			if (thisType.equals("E:"))
			{
				return;
			}
			
			// warning overwrites existing message
			if (givenType.equals("W:") || givenType.equals("WR:"))
			{
				// A WR: message is accepted like a warning, but once stored it is not protected by
				// the W: check that follows, so a later I: message replaces it.
				mMessage = message;
				return;
			}
			
			// existing warning cannot be overwritten
			if (thisType.equals("W:"))
			{
				return;
			}
			
			// information overwrites existing message
			if (givenType.equals("I:"))
			{
				// An information message replaces anything except a stored E: or W: message. Past
				// this point an unprefixed message is dropped if an I: message is stored and
				// otherwise replaces a stored WR:, unprefixed or empty message.
				mMessage = message;
				return;
			}
			
			// existing information cannot be overwritten
			if (thisType.equals("I:"))
			{
				return;
			}
			
			// all other cases
			mMessage = message;
		}
		else mMessage = "";
	}
	
	public String getMessage()
	{
		// Returns the text after the first colon, so E:Slab too thin gives Slab too thin. A
		// message without a colon, one starting with a colon or one ending right after it returns
		// null, as does the empty string that setMessage stores.
		if (mMessage != null && mMessage.indexOf(":") > 0 && mMessage.length() > mMessage.indexOf(":") + 1)
		{
			return mMessage.substring(mMessage.indexOf(":") + 1);
		}
		else return null;
	}
	
	public String getMessageType()
	{
		return getMessageType(mMessage);
	}
	
	private String getMessageType(String pMessage)
	{
		if (pMessage != null && pMessage.length() > 0)
		{
			// W: is tested before WR:, which does not clash because WR: has R in its second
			// position; null, empty or unrecognised messages count as O:.
			if (pMessage.startsWith("E:"))
			{
				return "E:";
			}
			else if (pMessage.startsWith("W:"))
			{
				return "W:";
			}
			else if (pMessage.startsWith("WR:"))
			{
				return "WR:";
			}
			else if (pMessage.startsWith("I:"))
			{
				return "I:";
			}
			else
			{
				return "O:";
			}
		}
		
		return "O:";
	}
	
	public void saveMessage()
	{
		// The saved copy lives in a transient field and is not serialized.
		mMessageSave = mMessage;
	}
	
	public void restoreMessage()
	{
		// Restores without the prefix ranking of setMessage, so it can put a lower-ranked message
		// back over an error; before any save it sets the message to null.
		mMessage = mMessageSave;
	}
	
	public void setCalculationOK(boolean pCalculationOK)
	{
		mCalculationOK = pCalculationOK;
	}
	
	public void setCalculated(boolean pCalculated)
	{
		// Same effect as setCalculationOK.
		mCalculationOK = pCalculated;
	}
	
	public boolean isCalculationOK()
	{
		return mCalculationOK;
	}

	public void setProgramVersion(String pProgramVersion)
	{
		mProgramVersion = pProgramVersion;
	}
	
	public String getProgramVersion()
	{
		return mProgramVersion;
	}
	
	public void setDatabaseVersion(String pDatabaseVersion)
	{
		mDatabaseVersion = pDatabaseVersion;
	}
	
	public String getDatabaseVersion()
	{
		return mDatabaseVersion;
	}
	
	// ##########################################################
	// ## user defined information                             ##
	// ##########################################################
	
	public void setLB1(int pLB1)
	{
		mLB1 = pLB1;
	}
	
	public int getLB1()
	{
		return mLB1;
	}
	
	public void setLBn(int pLBn)
	{
		mLBn = pLBn;
	}
	
	public int getLBn()
	{
		return mLBn;
	}
	
	public void setLD1(int pLD1)
	{
		mLD1 = pLD1;
	}
	
	public int getLD1()
	{
		return mLD1;
	}
	
	public void setLDn(int pLDn)
	{
		mLDn = pLDn;
	}
	
	public int getLDn()
	{
		return mLDn;
	}
	
	public void setAlpha(double pAlpha)
	{
		mAlpha = pAlpha;
	}
	
	public double getAlpha()
	{
		return mAlpha;
	}
	
	public void setL(int pL)
	{
		mL = pL;
	}
	
	public int getL()
	{
		// Zero counts as unset and is filled from the length of the last shape found by
		// getAncoPlusTyp(String), truncated to int; if that lookup has not run or found nothing, 0
		// is returned.
		if (mL == 0 && mLastAncoPLUS != null)
		{
			mL = (int) mLastAncoPLUS.getLength(); 
		}

		return mL;
	}
	
	public int getLSPractical(String pKey)
	{
		AShapeAncoPLUS ancoPLUS = (AShapeAncoPLUS) mDrawList.getElement(pKey);
		
		if (ancoPLUS != null)
		{
			// The cast applies to the length before subtracting, so length 450.7 with XC 60 gives
			// 450 - 60 = 390; a missing element gives 0.
			return (int)ancoPLUS.getLength() - ancoPLUS.getXC(); 
		}

		return 0;
	}
	
	public void setOptionCalculation(int pOptionCalculation)
	{
		mOptionCalculation = pOptionCalculation;
	}
	
	public int getOptionCalculation()
	{
		return mOptionCalculation;
	}
	
	public boolean useShearhead()
	{
		return mUseShearhead;
	}

	public void setUseShearhead(boolean useShearhead)
	{
		mUseShearhead = useShearhead;
	}
	

	public void setOptionSpread(int pOptionSpread)
	{
		mOptionSpread = pOptionSpread;
	}
	
	public int getOptionSpread()
	{
		return mOptionSpread;
	}

	public void setDrawList(ADrawList pDrawList)
	{
		mDrawList = pDrawList;
	}
	
	public ADrawList getDrawList()
	{
		return mDrawList;
	}
	
	public void setDrawListCopy(ADrawList pDrawListCopy)
	{
		mDrawListCopy = pDrawListCopy;
	}
	
	public ADrawList getDrawListCopy()
	{
		return mDrawListCopy;
	}
	
	public void setDefaultDrawList(Object defaultDrawList)
	{
		// The argument is cast to ADrawList, so another type throws ClassCastException;
		// setDefaultDrawList and getDefaultDrawList address the same field as setDrawList and
		// getDrawList.
		mDrawList = (ADrawList) defaultDrawList;
	}
	
	public Object getDefaultDrawList()
	{
		return mDrawList;
	}
	
	public void setT011(double pT011)
	{
		mT011 = pT011;
	}
	
	public double getT011()
	{
		return mT011;
	}
	
	public void setT02(double pT02)
	{
		mT02 = pT02;
	}
	
	public double getT02()
	{
		return mT02;
	}
	
	public void setKappa1(double pKappa1)
	{
		mKappa1 = pKappa1;
	}
	
	public double getKappa1()
	{
		return mKappa1;
	}
	
	public void setKappa2(double pKappa2)
	{
		mKappa2 = pKappa2;
	}
	
	public double getKappa2()
	{
		return mKappa2;
	}
	
	public void setKFactor(double pKFactor)
	{
		mKFactor = pKFactor;
	}
	
	public double getKFactor()
	{
		return mKFactor;
	}
	
	public void setTRUI(double pTRUI)
	{
		mTRUI = pTRUI;
	}
	
	public double getTRUI()
	{
		return mTRUI;
	}
	
	public void setTRUA(double pTRUA)
	{
		mTRUA = pTRUA;
	}
	
	public double getTRUA()
	{
		return mTRUA;
	}
	
	public void setZulTRUA(double pZulTRUA)
	{
		mZulTRUA = pZulTRUA;
	}
	
	public double getZulTRUA()
	{
		return mZulTRUA;
	}
	
	public void setTRU0(double pTRU0)
	{
		mTRU0 = pTRU0;
	}
	
	public double getTRU0()
	{
		return mTRU0;
	}
	
	public void setQRmax(int pQRmax)
	{
		mQRmax = pQRmax;
	}
	
	public int getQRmax()
	{
		return mQRmax;
	}
	
	public void setQRmaxOhne(int pQRmaxOhne)
	{
		mQRmaxOhne = pQRmaxOhne;
	}
	
	public int getQRmaxOhne()
	{
		return mQRmaxOhne;
	}
	
	public void setQRmaxColumn(int pQRmaxColumn)
	{
		mQRmaxColumn = pQRmaxColumn;
	}
	
	public int getQRmaxColumn()
	{
		return mQRmaxColumn;
	}
	
	public void setQRmaxMit(int pQRmaxMit)
	{
		mQRmaxMit = pQRmaxMit;
	}
	
	public int getQRmaxMit()
	{
		return mQRmaxMit;
	}
	
	public void setQRmaxUa(int pQRmaxUa)
	{
		mQRmaxUa = pQRmaxUa;
	}
	
	public int getQRmaxUa()
	{
		return mQRmaxUa;
	}
	
	public int getQRmaxQp()
	{
		return mQRmaxQp;
	}
	
	public void setQRmaxQp(int pQRmaxQp)
	{
		mQRmaxQp = pQRmaxQp;
	}
	
	public void setQRmaxAncoPLUS(double pQRmaxAncoPLUS)
	{
		mQRmaxAncoPLUS = pQRmaxAncoPLUS;
	}
	
	public double getQRmaxAncoPLUS()
	{
		return mQRmaxAncoPLUS;
	}
	
	public void setUamax(double pUamax)
	{
		mUamax = pUamax;
	}
	
	public double getUamax()
	{
		return mUamax;
	}
	
	public void setDeltaQua(double pDeltaQua)
	{
		mDeltaQua = pDeltaQua;
	}
	
	public double getDeltaQua() {
		return mDeltaQua;
	}
	
	public void setLS1a(double pLS1a)
	{
		mLS1a = pLS1a;
	}
	
	public double getLS1a()
	{
		return mLS1a;
	}
	
	public String getStringLS1a()
	{
		return ADefines.FORMAT_000.format(mLS1a);
	}
	
	public void setLS2a(double pLS2a)
	{
		mLS2a = pLS2a;
	}
	
	public double getLS2a()
	{
		return mLS2a;
	}
	
	public String getStringLS2a()
	{
		return ADefines.FORMAT_000.format(mLS2a);
	}
	
	public void setPrintLines(int pPrintLines)
	{
		mPrintLines = pPrintLines;
	}
	
	public void incrementPrintLines(int pIncrement)
	{
		mPrintLines += pIncrement;
	}
	
	public int getPrintLines()
	{
		return mPrintLines;
	}
	
	public void setLocked(boolean pLocked)
	{
		mLock = pLocked;
	}
	
	public boolean isLocked()
	{
		return mLock;
	}
	
	public void setChanged(boolean pChanged)
	{
		mChanged = pChanged;
	}
	
	public boolean isChanged()
	{
		return mChanged;
	}

	public void setOldPosition(boolean pIsOldPosition)
	{
		mIsOldPosition = pIsOldPosition;
	}

	public boolean isOldPosition()
	{
		return mIsOldPosition;
	}

	public void setDisplayExpanded(boolean pIsDisplayExpanded)
	{
		mIsDisplayExpanded = pIsDisplayExpanded;
	}

	public boolean isDisplayExpanded()
	{
		return mIsDisplayExpanded;
	}
	
	public void setImportStatus(String pImportStatus)
	{
		mImportStatus = pImportStatus;
	}
	
	public String getImportStatus()
	{
		return mImportStatus;
	}
	
	public void setCubusPunching(String pCubusPunching)
	{
		mCubusPunching = pCubusPunching;
	}
	
	public String getCubusPunching()
	{
		return mCubusPunching;
	}
	
	public void setCubusTopology(String pCubusTopology)
	{
		mCubusTopology = pCubusTopology;
	}
	
	public String getCubusTopology()
	{
		return mCubusTopology;
	}
	
	public void setCubusTopX(int pCubusTopX)
	{
		mCubusTopX = pCubusTopX;
	}
	
	public int getCubusTopX()
	{
		return mCubusTopX;
	}
	
	public void setCubusTopY(int pCubusTopY)
	{
		mCubusTopY = pCubusTopY;
	}
	
	public int getCubusTopY()
	{
		return mCubusTopY;
	}
	
	public void setCubusImport(boolean pCubusImport)
	{
		mCubusImport = pCubusImport;
	}
	
	public boolean isCubusImport()
	{
		return mCubusImport;
	}
	
	public void setCubusAngle(float pCubusAngle)
	{
		mCubusAngle = pCubusAngle;
	}
	
	public float getCubusAngle()
	{
		return mCubusAngle;
	}
	
	public double getCubusVReac()
	{
		return mCubusVReac;
	}
	
	public void setCubusVReac(double pCubusVReac)
	{
		mCubusVReac = pCubusVReac;
	}
	
	public double getCubusVLoad()
	{
		return mCubusVLoad;
	}
	
	public void setCubusVLoad(double pCubusVLoad)
	{
		mCubusVLoad = pCubusVLoad;
	}
	
	public void setAxisImport(boolean pAxisImport)
	{
		mAxisImport = pAxisImport;
	}
	
	public boolean isAxisImport()
	{
		return mAxisImport;
	}
	
	public void setAxisTopX(int pAxisTopX)
	{
		mAxisTopX = pAxisTopX;
	}
	
	public int getAxisTopX()
	{
		return mAxisTopX;
	}
	
	public void setAxisTopY(int pAxisTopY)
	{
		mAxisTopY = pAxisTopY;
	}
	
	public int getAxisTopY()
	{
		return mAxisTopY;
	}
	
	public void setAxisBottomX(int pAxisBottomX)
	{
		mAxisBottomX = pAxisBottomX;
	}
	
	public int getAxisBottomX()
	{
		return mAxisBottomX;
	}
	
	public void setAxisBottomY(int pAxisBottomY)
	{
		mAxisBottomY = pAxisBottomY;
	}
	
	public int getAxisBottomY()
	{
		return mAxisBottomY;
	}
	
	public void setAxisTopology(String pAxisTopology)
	{
		mAxisTopology = pAxisTopology;
	}
	
	public String getAxisTopology()
	{
		return mAxisTopology;
	}
	
	public void setAxisPunching(String pAxisPunching)
	{
		mAxisPunching = pAxisPunching;
	}
	
	public String getAxisPunching()
	{
		return mAxisPunching;
	}
	
	public void setAxisAngle(float pAxisAngle)
	{
		mAxisAngle = pAxisAngle;
	}
	
	public float getAxisAngle()
	{
		return mAxisAngle;
	}
	
	public double getAxisVReac()
	{
		return mAxisVReac;
	}
	
	public void setAxisVReac(double pAxisVReac)
	{
		mAxisVReac = pAxisVReac;
	}
	
	public double getAxisVLoad()
	{
		return mAxisVLoad;
	}
	
	public void setAxisVLoad(double pAxisVLoad)
	{
		mAxisVLoad = pAxisVLoad;
	}
	
	public double getAxisMomentX()
	{
		return mAxisMomentX;
	}

	public void setAxisMomentX(double pAxisMomentX)
	{
		mAxisMomentX = pAxisMomentX;
	}
	
	public double getAxisMomentY()
	{
		return mAxisMomentY;
	}

	public void setAxisMomentY(double pAxisMomentY)
	{
		mAxisMomentY = pAxisMomentY;
	}
	
	public int getAnchorDiameter()
	{
		return mAnchorDiameter;
	}

	public void setAnchorDiameter(int pAnchorDiameter)
	{
		mAnchorDiameter = pAnchorDiameter;
	}
	
	public int getAnchorCount()
	{
		return mAnchorCount;
	}
	
	public String getAnchorType()
	{
		return mAnchorType;
	}
	
	public int getStahlpilzS()
	{
		return mStahlpilzS;
	}
	
	public void setStahlpilzS(int pS)
	{
		mStahlpilzS = pS;
	}
	
	public int getStahlpilzHP()
	{
		return mStahlpilzHP;	
	}
	
	public void setStahlpilzHP(int pHP)
	{
		mStahlpilzHP = pHP;
	}
	
	public int getApproachLevel()
	{
		return mApproachLevel;
	}
	
	public void setApproachLevel(int pApproachLevel)
	{
		mApproachLevel = pApproachLevel;
	}
	
	/**
	 * The combined value is the larger direction, so 12 and 16 give 16; setRS writes both
	 * directions.
	 */
	public int getRS()
	{
		return Math.max(mRSx, mRSy);
	}
	
	public void setRS(int rs) 
	{
		mRSx = rs;
		mRSy = rs;
	}
	
	public int getRSx()
	{
		return mRSx;
	}
	
	public void setRSx(int sx)
	{
		mRSx = sx;
	}
	
	public int getRSy()
	{
		return mRSy;
	}
	
	public void setRSy(int sy)
	{
		mRSy = sy;
	}
	
	public int getMSD()
	{
		// Same maximum rule as getRS, and setMSD writes both directions.
		return Math.max(mMSDx, mMSDy);
	}
	
	public void setMSD(int msd) 
	{
		mMSDx = msd;
		mMSDy = msd;
	}
	
	public int getMSDx()
	{
		return mMSDx;
	}
	
	public void setMSDx(int msdx)
	{
		mMSDx = msdx;
	}
	
	public int getMSDy()
	{
		return mMSDy;
	}
	
	public void setMSDy(int msdy)
	{
		mMSDy = msdy;
	}
	
	public void setPreCalculation(boolean pPreCalculation)
	{
		mIsPreCalculation = pPreCalculation;
	}
	
	public boolean isPreCalculation()
	{
		return mIsPreCalculation;
	}
	
	/**
	 * Sets whether position has ancoSAN.
	 * @param pAncoSAN State of whether this position uses ancoSAN.
	 */
	public void setAncoSAN(boolean pAncoSAN)
	{
		mIsAncoSAN = pAncoSAN;
	}
	
	/**
	 * Gets whether position has ancoSAN.
	 * @return Whether position has ancoSAN.
	 */
	public boolean isAncoSAN()
	{
		return mIsAncoSAN;
	}
	
	public int getAncosanDistance()
	{
		return mAncosanDistance;
	}
	
	public void setAncosanDistance(int ancosanDistance)
	{
		mAncosanDistance = ancosanDistance;
	}

	public String getAncosanType()
	{
		return mAncosanType;
	}

	public void setAncosanType(String ancosanType)
	{
		mAncosanType = ancosanType;
	}

	public int getAncosanVser()
	{
		return mAncosanVser;
	}

	public void setAncosanVser(int ancosanVser)
	{
		mAncosanVser = ancosanVser;
	}

	public int getAncosanCo2()
	{
		return mAncosanCo2;
	}

	public void setAncosanCo2(int ancosanCo2)
	{
		mAncosanCo2 = ancosanCo2;
	}

	public int getAncosanCu2()
	{
		return mAncosanCu2;
	}

	public void setAncosanCu2(int ancosanCu2)
	{
		mAncosanCu2 = ancosanCu2;
	}

	public int getAncosanK()
	{
		return mAncosanK;
	}

	public void setAncosanK(int ancosanK)
	{
		mAncosanK = ancosanK;
	}
	
	public int getAncosanMsan()
	{
		return mAncosanMsan;
	}

	public void setAncosanMsan(int ancosanMsan)
	{
		mAncosanMsan = ancosanMsan;
	}
	
	public boolean isAncoplusSchub()
	{
		return mAncoplusSchub;
	}

	public void setAncoplusSchub(boolean isAncoplusSchub)
	{
		mAncoplusSchub = isAncoplusSchub;
	}
	
	public int getAncoplusSchubAlpha()
	{
		return mAncoplusSchubAlpha;
	}

	public void setAncoplusSchubAlpha(int alpha)
	{
		mAncoplusSchubAlpha = alpha;
	}
	
	public double getAncoplusSchubKv() {
		return mAncoplusSchubKv;
	}

	public void setAncoplusSchubKv(double kv) {
		mAncoplusSchubKv = kv;
	}
	
	public double getAncoplusSchubKc(double kv) {
		// Stores kv on this position and then returns the static
		// ACalculation.getAncoplusSchubKc(), to which nothing from this instance is passed.
		mAncoplusSchubKv = kv;
		return getAncoplusSchubKc();
	}
	
	public double getAncoplusSchubKc() {
		return ACalculation.getAncoplusSchubKc();
	}
	
	public void setAncoplusSchubKvID(String pAncoplusSchubKvID) {
		mAncoplusSchubKvID = pAncoplusSchubKvID;
	}
	
	public String getAncoplusSchubKvID() {
		return mAncoplusSchubKvID;
	}
	
	public void setAncoplusSchubL1mode(String pAncoplusSchubL1mode) {
		mAncoplusSchubL1mode = pAncoplusSchubL1mode;
	}
	
	public String getAncoplusSchubL1mode() {
		// A missing mode defaults to MODE_L1_AUTO and is stored, so it is serialized from then on.
		if (mAncoplusSchubL1mode == null)
		{
			mAncoplusSchubL1mode = "MODE_L1_AUTO";
		}
		return mAncoplusSchubL1mode;
	}
	
	public void setAncoplusSchubL1value(int pAncoplusSchubL1value) {
		mAncoplusSchubL1value = pAncoplusSchubL1value;
	}
	
	public int getAncoplusSchubL1value() {
		return mAncoplusSchubL1value;
	}
	
	public void setAncoplusSchubMdInt(double md)
	{
		mAncoplusSchubMdIntDouble = md;
	}

	public double getAncoplusSchubMdInt()
	{
		// Migrates the int value: a double that is not positive (0, negative or NaN) is replaced
		// by a positive int value, so int 85 with double 0.0 returns 85.0; a positive double
		// always takes precedence.
		if (!(mAncoplusSchubMdIntDouble > 0.0) && mAncoplusSchubMdInt > 0)
		{
			mAncoplusSchubMdIntDouble = mAncoplusSchubMdInt;
		}
		return mAncoplusSchubMdIntDouble;
	}

	public void setAncoplusSchubMdExt(double md)
	{
		mAncoplusSchubMdExtDouble = md;
	}

	public double getAncoplusSchubMdExt()
	{
		// Same migration for the external value.
		if (!(mAncoplusSchubMdExtDouble > 0.0) && mAncoplusSchubMdExt > 0)
		{
			mAncoplusSchubMdExtDouble = mAncoplusSchubMdExt;
		}
		return mAncoplusSchubMdExtDouble;
	}
	
	public void setChangedManuallyMd(boolean pChanged)
	{
		mIsChangedManually = pChanged;
	}
	
	public boolean isChangedManuallyMd()
	{
		return mIsChangedManually;
	}
	
	public int getAncoplusSchubE()
	{
		return mAncoplusSchubE;
	}

	public void setAncoplusSchubE(int e)
	{
		mAncoplusSchubE = e;
	}

	public int getAncoplusSchubS()
	{
		return mAncoplusSchubS;
	}

	public void setAncoplusSchubS(int s)
	{
		mAncoplusSchubS = s;
	}
	
	public void setSchubEccentricLoadID(String pEccentricLoadID)
	{
		mSchubEccentricLoadID = pEccentricLoadID;
	}
	
	public String getSchubEccentricLoadID()
	{
		return mSchubEccentricLoadID;
	}
	
	public boolean isWithSchubEccentricLoad()
	{
		// Constant-first equals, so a null id reads as without eccentric load.
		return "EL_WITH".equals(mSchubEccentricLoadID);
	}
	
	public boolean isSchubElastic()
	{
		return mSchubElastic;
	}
	
	public void setSchubElastic(boolean pSchubElastic)
	{
		mSchubElastic = pSchubElastic;
	}
	
	public int getSchubBuegelDiameter()
	{
		return mSchubBuegelDiam;
	}
	
	public void setSchubBuegelDiameter(int pSchubBuegelDiameter)
	{
		mSchubBuegelDiam = pSchubBuegelDiameter;
	}
	
	/**
	 * Tells if only the left side is used, i.e. shear ancoPLUS with eccentric load on the main position.
	 * @return True if only the left side is used.
	 */
	public boolean isOnlyLeftSide()
	{
		// All three conditions are required; a position that is not the main one returns false
		// even with the same shear settings.
		if (isAncoplusSchub() && isWithSchubEccentricLoad() && isMainPosition())
		{
			return true;
		}
		
		return false;
	}
	
	public void setAncoplusSchubSplitted(boolean pSplitted)
	{
		mAncoplusSchubSplitted = pSplitted;
	}

	public boolean getAncoplusSchubSplitted()
	{
		return mAncoplusSchubSplitted;
	}
	
	public void setKdInnen(double pKdInnen)
	{
		mKdInnen = pKdInnen;
	}
	
	public double getKdInnen()
	{
		return mKdInnen;
	}
	
	public void setVRdTot(double pVRdTot)
	{
		mVRdTot = pVRdTot;
	}
	
	public double getVRdTot()
	{
		return mVRdTot;
	}
	
	public void setVRdAussen(double pVRd)
	{
		mVRdAussen = pVRd;
	}

	public double getVRdAussen()
	{
		return mVRdAussen;
	}
	
	public void setMRdx(double pMrDx)
	{
		mMrDx = pMrDx;
	}
	
	public double getMRdx()
	{
		return mMrDx;
	}
	
	public void setMRdy(double pMrDy)
	{
		mMrDy = pMrDy;
	}
	
	public double getMRdy()
	{
		return mMrDy;
	}
	
	public void setNrAncoplusPerMeter(double pNrAncoPlusPerMeter)
	{
		mNrOfAncoplusPerMeter = pNrAncoPlusPerMeter;
	}
	
	public double getNrAncoplusPerMeter()
	{
		return mNrOfAncoplusPerMeter;
	}
	
	/**
	 * Gets the number of sides of the structure in which we have anchors.
	 * @return 1 if the structure is single sided, 2 if double sided, 0 otherwise.
	 **/
	public int getNrSeiten() 
	{
		// LAGE_MAUER_VERSETZT counts as one side through isLageMauerVersetzt, next to the three
		// one-sided Lage values.
		if (getLage().equals("LAGE_MAUER_EINSEITIG") || getLage().equals("LAGE_TRAEGER_EINSEITIG") || 
				getLage().equals("LAGE_UNTERZUG_EINSEITIG") || isLageMauerVersetzt()) {
			return 1;
		} else if (getLage().equals("LAGE_MAUER_ZWEISEITIG") || getLage().equals("LAGE_TRAEGER_ZWEISEITIG") || 
				getLage().equals("LAGE_UNTERZUG_ZWEISEITIG")) {	
			return 2;
		} else { // unknown position type
			return 0;
		}
	}
	
	/**
	 * Calculates the total number of ancoplus, considering all sides and rounding everything up correctly.
	 * @return The total number of ancoplus.
	 */
	public int getTotalNrOfAncoPlus()
	{
		double nrPerSide = 0.0;
		
		// Beam and Unterzug take mNumberOfSupports as is: 3 supports at 2.5 per metre give 7.5 per
		// side.
		if (ACalculation.isTraegerOrUnterzug(getLage()))
		{
			nrPerSide = mNumberOfSupports * mNrOfAncoplusPerMeter;
		}
		else
		{
			// Otherwise it is divided by 1000 first: 2500 at 4.0 per metre gives 10.0 per side, so
			// two sides need 20.
			nrPerSide = (mNumberOfSupports / 1000.0) * mNrOfAncoplusPerMeter;
		}
		
		int nrSeiten = getNrSeiten();
		
		// eccentric load wall on stepped structure
		boolean isEL = getSchubEccentricLoadID().equals("EL_WITH");
		if (isEL) nrSeiten = 1;					// one side only for eccentric loads
		
		// Rounding happens per side before multiplying: 7.5 per side on two sides gives 8 * 2 =
		// 16, not 15.
		int retVal = ((int)Math.ceil(nrPerSide)) * nrSeiten;
		
		return (int) Math.ceil(retVal);
	}
	
	public boolean hideVRdAussen()
	{
		return mHideVRdAussen;
	}
	
	public void setHideVRdAussen(boolean hideVRdAussen)
	{
		mHideVRdAussen = hideVRdAussen;
	}
	
	public double getASerf()
	{
		return mASerf;
	}
	
	public void setASerf(double asErf) { 
		mASerf = asErf;
	}
	
	public double getV1()
	{
		return mV1;
	}
	
	public void setV1(double v1)
	{
		mV1 = v1;
	}
	
	/**
	 * Returns the string for the first line of the label of the center anchors results.
	 * @return The string for the first line of the center anchors results.
	 */
	public String getResultLine1(final int pLabelValue)
	{
		// Index 0 formats the per-metre count: beams get the int product of sides and count, so 2
		// sides at 2.5 give 5, while other Lage values get the raw double. Index 1 returns the
		// shear type, and any other index logs an error and returns null.
		if (pLabelValue == 0)		// center anchors
		{
			if (ACalculation.isTraegerOrUnterzug(getLage()))
			{
				return String.format(ATextResource.getText(ANCOPLUS_TYPE_BEAM_KEY), (int) (getNrSeiten() * mNrOfAncoplusPerMeter));
			}
			else
			{
				return String.format(ATextResource.getText(ANCOPLUS_TYPE_WALL_KEY), mNrOfAncoplusPerMeter);
			}
		}
		else if (pLabelValue == 1)	// shear ancoplus
		{
			mAnchorType = null;					// clear it because the anchor type might not fit
			// With mAnchorType null, getAncoPlusTypSchub always reads the static_g shape and so
			// refreshes the cached anchor data.
			return getAncoPlusTypSchub();
		}
		else
		{
			// The exception is created only to print a stack trace and show the error log; nothing
			// is thrown to the caller, and the same holds in getResultLine2 and getResultLine3.
			Exception ex = new Exception("Invalid index for result line 1");
			ex.printStackTrace();
			ATrace.showErrorLog();
			return null;
		}
	}
	
	/**
	 * Returns the string for the second line of the label of the center anchors results.
	 * @return The string for the second line of the center anchors results.
	 */
	public String getResultLine2(final int pLabelValue)
	{
		if (pLabelValue == 0)		// center anchors
		{
			return "";
		}
		else if (pLabelValue == 1)	// shear ancoplus
		{
			// getResultLine2 for shear shows the spacing value, so 200 gives (s = 200 mm).
			return String.format("(s = %d mm)", mAncoplusSchubS);
		}
		else
		{
			Exception ex = new Exception("Invalid index for result line 2");
			ex.printStackTrace();
			ATrace.showErrorLog();
			return null;
		}
	}
	
	/**
	 * Returns the string for the third line of the label of the center anchors results.
	 * @return The string for the third line of the center anchors results.
	 */
	public String getResultLine3(final int pLabelValue)
	{
		if (pLabelValue == 0)		// center anchors
		{
			if (ACalculation.isTraegerOrUnterzug(getLage()))
			{
				return "";
			}
			else
			{
				// The wall length shown in the label: mNumberOfSupports 2500 gives 2.5.
				double length = (double)mNumberOfSupports / 1000;
				return String.format(ATextResource.getText(ANCOPLUS_NR_WALL_KEY), length);
			}
		}
		else if (pLabelValue == 1)	// shear ancoplus
		{
			// Unterzug shows mAncoplusSchubE, for example (e = 120 mm), Träger shows nothing, and
			// every other Lage shows the anchor count per side.
			if (ACalculation.isUnterzug(getLage())) // Specific for Unterzüge
			{
				return String.format("(e = %d mm)", mAncoplusSchubE);
			}
			else if (ACalculation.isTraeger(getLage())) // Specific for Träger
			{
				return "";
			}
			else // Specific for Mauer
			{
				// number of ANK
				int nrSeiten = getNrSeiten();
				boolean isEL = getSchubEccentricLoadID().equals("EL_WITH");
				if (isEL) nrSeiten = 1;					// one side only for eccentric loads
				// The total divided by the sides gives the count per side, so 20 on two sides
				// gives 10, shown with a 2x prefix; eccentric shear load forces one side both here
				// and in getTotalNrOfAncoPlus, so the total is not halved.
				int nrAncoPlus = getTotalNrOfAncoPlus() / nrSeiten;
				
				// The looked-up text is the format pattern for the int count, followed by a space.
				String value = String.format(ATextResource.getText(ANCOPLUS_VALUE_KEY) + " ", nrAncoPlus);
				
				if (nrSeiten == 2)
				{
					return "2x" + value;
				}
				else
				{
					return value;
				}
			}
		}
		else
		{
			Exception ex = new Exception("Invalid index for result line 3");
			ex.printStackTrace();
			ATrace.showErrorLog();
			return null;
		}
	}
	
	public void setKvInnen(double kvInnen)
	{
		mKvInnen = kvInnen;
	}
	
	public double getKvInnen()
	{
		return mKvInnen;
	}
	
	public void setKvAussen(double kvAussen)
	{
		mKvAussen = kvAussen;
	}
	
	public double getKvAussen()
	{
		return mKvAussen;
	}

	public void setVRdcTot(double pVRdcTot)
	{
		mVRdcTot = pVRdcTot;
	}
	
	public double getVRdcTot()
	{
		return mVRdcTot;	
	}
	
	public void setVRdAussenTotLsEff(double pVRd)
	{
		mVRdAussenTotLsEff = pVRd;
	}

	public double getVRdAussenTotLsEff()
	{
		return mVRdAussenTotLsEff;
	}

	public void setVRdsTot(double pVRdsTot)
	{
		mVRdsTot = pVRdsTot;
	}
	
	public double getVRdsTot()
	{
		return mVRdsTot;
	}
	
	public double getVds()
	{
		return mVds;
	}
	
	public void setVds(double vds)
	{
		mVds = vds;
	}
	
	public double getSigmaSdAncoplus()
	{
		return mTsdAncoplus;
	}
	
	public void setSigmaSdAncoplus(double sigmaSdAncoplus)
	{
		mTsdAncoplus = sigmaSdAncoplus;
	}

	public void setVRdMax(double pVRd)
	{
		mVRdMax = pVRd;
	}
	
	public double getVRdMax()
	{
		return mVRdMax;
	}
	
	/**
	 * Sets the distance of AncoPlus to edge or slab.
	 * @param pAncoplusApDistance The distance in [mm].
	 */
	public void setAncoplusApDistance(int pAncoplusApDistance)
	{
		mAncoPlusApDistance = pAncoplusApDistance;
	}
	
	/**
	 * Gets the distance of AncoPlus to edge or slab.
	 * @return The distance in [mm].
	 */
	public int getAncoplusApDistance()
	{
		return mAncoPlusApDistance;
	}
	
	/**
	 * Sets the distance of AncoPlus to adjacent AncoPlus in [mm].
	 * @param pAncoPlusAncorDistance The distance in [mm].
	 */
	public void setAncoplusAncorDistance(int pAncoPlusAncorDistance)
	{
		mAncoPlusAncorDistance = pAncoPlusAncorDistance;
	}
	
	/**
	 * Gets the distance of AncoPlus to adjacent AncoPlus in [mm].
	 * @return The distance in [mm].
	 */
	public int getAncoplusAncorDistance()
	{
		return mAncoPlusAncorDistance;
	}
	
	public int get1stAnchorDistanceMin()
	{
		return m1stAnchorDistanceMin;
	}
	
	public void set1stAnchorDistanceMin(int p1stAnchorDistanceMin)
	{
		m1stAnchorDistanceMin = p1stAnchorDistanceMin;
	}
	
	public int get1stAnchorDistanceMax()
	{
		return m1stAnchorDistanceMax;
	}
	
	public void set1stAnchorDistanceMax(int p1stAnchorDistanceMax)
	{
		m1stAnchorDistanceMax = p1stAnchorDistanceMax;
	}	
	
	public boolean isReinforcementNotNecessary()
	{
		return mReinforcementNotNecessary;
	}
	
	public void setReinforcementNotNecessary(boolean pReinforcementNotNecessary)
	{
		mReinforcementNotNecessary = pReinforcementNotNecessary;
	}
	
	/**
	 * Creates a static image of the drawing.
	 * @param pWidth The image width.
	 * @param pHeight The image height.
	 * @param pPlan The plan to create the image for (top down, side view, etc.)
	 * @return The generated map image as an ImageIcon.
	 */
	public ImageIcon createImage(int pWidth, int pHeight, int pPlan)
	{
		// Measuring is switched on only for rendering when the list was not already measured, and
		// switched off again afterwards, so rendering always happens with measuring on and the
		// previous state is restored.
		boolean isMeasured = mDrawList.isMeasured();

		if (! isMeasured)
		{
			// Messwerte aktivieren; auf alle Zeichenelemente anwenden
			AMeasure.setMeasuring(true);
			mDrawList.refreshMeasuring();
		}
		
		// Plan and scale are saved before the printout analysis and put back after drawing.
		int savePlan = mDrawList.getCurrentPlan();
		double saveScale = mDrawList.getScale();
		
		// TYPE_INT_ARGB starts with all pixels transparent, so areas that are not drawn stay
		// transparent.
		BufferedImage off_Image = new BufferedImage(pWidth, pHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = off_Image.createGraphics();
		
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		mDrawList.centerFrame();
		
		mDrawList.analysePrintout(pWidth, pHeight, g2, pPlan, 1.0);
		mDrawList.printAnalysedPrintout(0, 0, pWidth, pHeight, g2, pPlan, false);
		
		// setCurrentPlan is called only when the plan actually changed, and receives this
		// position.
		if (savePlan != mDrawList.getCurrentPlan())
		{
			mDrawList.setCurrentPlan(this, savePlan);
		}

		mDrawList.setScale(saveScale);
		
		if (! isMeasured)
		{
			// Messwerte wieder deaktivieren; auf alle Zeichenelemente anwenden
			AMeasure.setMeasuring(false);
			mDrawList.refreshMeasuring();
		}

		// The offset is reset to 0, 0 rather than restored to its earlier value.
		mDrawList.setOffset(0, 0);
		
		// The image is also cached in mGrundriss, which is not transient and is therefore
		// serialized with the position.
		mGrundriss = new ImageIcon(off_Image);
		
		return mGrundriss;
	}
	
	public void setMenuLabelUgxText(String pLabel)
	{
		mMenuLabelUgxText = pLabel;
	}
	
	public String getMenuLabelUgxText()
	{
		return mMenuLabelUgxText;
	}
	
	public void setMenuLabelUgyText(String pLabel)
	{
		mMenuLabelUgyText = pLabel;
	}
	
	public String getMenuLabelUgyText()
	{
		return mMenuLabelUgyText;
	}
	
	/**
	 * Adds a drawing event listener.
	 * @param pListener The drawing event listener to add.
	 */
	public void addPropertyChangeListener(PropertyChangeListener pListener)
	{
		// Listeners are registered on the current draw list; a list set later through setDrawList
		// does not receive them.
		mDrawList.addPropertyChangeListener(pListener);
	}
	
	/////////////////////////////////////////////////////////////////
	// check methods
	////////////////////////////////////////////////////////////////	
	
	public boolean isVisibleFieldB()
	{
		// Each of these checks tests one ADefines bit of mOptionSetup directly, so a mask of 0
		// hides all such fields.
		return ((mOptionSetup & ADefines.BIT_FIELD_B) != 0);
	}
	
	public boolean isVisibleFieldD()
	{
		return ((mOptionSetup & ADefines.BIT_FIELD_D) != 0);
	}
	
	public boolean isVisibleFieldHS()
	{
		return ((mOptionSetup & ADefines.BIT_FIELD_HS) != 0);
	}
	
	public boolean isVisibleFieldRB()
	{
		return ((mOptionSetup & ADefines.BIT_FIELD_RB) != 0);
	}
	
	public boolean isVisibleFieldAlphaRB()
	{
		// Alpha fields also need AGlobals.isEdgeRotatable() and the matching edge field visible,
		// so an RB bit that is set with the AlphaRB bit clear still hides the angle.
		return AGlobals.isEdgeRotatable() && isVisibleFieldRB() && ((mOptionSetup & ADefines.BIT_FIELD_ALPHA_RB) != 0);
	}
	
	public boolean isVisibleFieldRD()
	{
		return ((mOptionSetup & ADefines.BIT_FIELD_RD) != 0);
	}
	
	public boolean isVisibleFieldAlphaRD()
	{
		return AGlobals.isEdgeRotatable() && isVisibleFieldRD() && ((mOptionSetup & ADefines.BIT_FIELD_ALPHA_RD) != 0);
	}
	
	public boolean isVisibleFieldB1()
	{
		return ((mOptionSetup & ADefines.BIT_FIELD_B1) != 0);
	}
	
	public boolean isVisibleFieldB2()
	{
		return ((mOptionSetup & ADefines.BIT_FIELD_B2) != 0);
	}
	
	/**
	 * QR, Beta and BQ are visible in every state.
	 */
	public boolean isVisibleFieldQR() {
		if(mIsDisplayExpanded) return true;
		return true;
	}
	
	public boolean isVisibleFieldBeta() {
		if(mIsDisplayExpanded) return true;
		return true;
	}
	
	public boolean isVisibleFieldNutzlastQ(boolean pShowIfVisible)
	{
		return isVisibleFieldNutzlastQ(pShowIfVisible, false);
	}
	
	public boolean isVisibleFieldNutzlastQ(boolean pShowIfVisible, boolean pIgnoreExpandedFlag)
	{
		// pIgnoreExpandedFlag makes the check behave as if the display were expanded.
		boolean lIsDisplayExpanded = mIsDisplayExpanded;
		if (pIgnoreExpandedFlag)
		{
			lIsDisplayExpanded = true;
		}
		
		// Shown when the bit is set, the expanded state matches pShowIfVisible and this is not a
		// pre-calculation: expanded with true gives true, collapsed with false gives true, and
		// mixed combinations give false.
		if ((mOptionSetup & ADefines.BIT_FIELD_NUTZLAST_Q) != 0)
		{
			if (lIsDisplayExpanded && pShowIfVisible)
			{
				if (mIsPreCalculation)
				{
					return false;
				}
				else
				{
					return true;
				}
			}
			else if (! lIsDisplayExpanded && ! pShowIfVisible)
			{
				if (mIsPreCalculation)
				{
					return false;
				}
				else
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isVisibleFieldBodenpressungQ(boolean pShowIfVisible)
	{
		// The complement of the Nutzlast field on the same bit: only with BIT_FIELD_NUTZLAST_Q
		// clear, with the same matching of expanded state and pShowIfVisible and no
		// pre-calculation check.
		if ((mOptionSetup & ADefines.BIT_FIELD_NUTZLAST_Q) == 0)
		{
			if (mIsDisplayExpanded && pShowIfVisible)
			{
				return true;
			}
			else if (! mIsDisplayExpanded && ! pShowIfVisible)
			{
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isVisibleFieldBQ() {
		if(mIsDisplayExpanded) return true;
		return true;
	}
	
	public boolean isVisibleFieldUgPercent() {
		// A BEWEHRUNGSGRAD text of yes always shows the combined field; otherwise it shows when
		// collapsed, or when expanded only during pre-calculation, while the X and Y fields below
		// cover the expanded case outside pre-calculation.
		if (mUGType == ADefines.UG_PERCENT) {
			if(ATextResource.getText("BEWEHRUNGSGRAD").equals("yes")) return true;
			if (mIsDisplayExpanded) {
				return mIsPreCalculation;
			} else {
				return true;
			}
		}
		return false;	
	}
	
	public boolean isVisibleFieldUgPercentX() {
		
		if (mUGType == ADefines.UG_PERCENT) {
			// X and Y each need their own yes switch and appear only when expanded outside
			// pre-calculation, the opposite case to the combined field.
			if (ATextResource.getText("BEWEHRUNGSGRAD_X").equals("yes")) {
				if (mIsDisplayExpanded) {
					return !mIsPreCalculation;
				} else {
					return false;
				}
			}
			else return false;
		}
		return false;
	}
	
	public boolean isVisibleFieldUgPercentY() {
		
		if (mUGType == ADefines.UG_PERCENT) {
			if (ATextResource.getText("BEWEHRUNGSGRAD_Y").equals("yes")) {
				if (mIsDisplayExpanded) {
					return !mIsPreCalculation;
				} else {
					return false;
				}
			}
			else return false;
		}
		return false;
	}
	
	/**
	 * Hidden for isAncoSAN() regardless of the KR_FACTOR switch.
	 */
	public boolean isVisibleButtonKrFactor() {
		if (isAncoSAN()) return false;
		if (ATextResource.getText("KR_FACTOR").equals("yes")) return true;
		return false;		
	}
	
	public boolean isVisibleFieldUgDiamDist() {
		
		// Same pattern as the percent fields, for the two diameter/distance types; UG_DIAM_NUMBER
		// has no field among these checks.
		if (mUGType != ADefines.UG_DIAM_DIST && mUGType != ADefines.UG_POST_DIAM_DIST) return false;
		
		if(ATextResource.getText("BEWEHRUNGSGRAD").equals("yes")) return true;
		
		if (mIsDisplayExpanded) {
			return mIsPreCalculation;
		} else {
			return true;
		}
	}
	
	public boolean isVisibleFieldUgDiamDistX() {
		
		if (mUGType != ADefines.UG_DIAM_DIST && mUGType != ADefines.UG_POST_DIAM_DIST) return false;
		 
		// The else binds to the outer if, so without the yes switch the result is false.
		if(ATextResource.getText("BEWEHRUNGSGRAD_X").equals("yes")) 
			if (mIsDisplayExpanded) return !mIsPreCalculation; else return false;
			else return false;
	}
	
	public boolean isVisibleFieldUgDiamDistY() {
		
		if (mUGType != ADefines.UG_DIAM_DIST && mUGType != ADefines.UG_POST_DIAM_DIST) return false;
		 
		if(ATextResource.getText("BEWEHRUNGSGRAD_Y").equals("yes")) 
			if (mIsDisplayExpanded) return !mIsPreCalculation;else return false;
			else return false;
	}
	
	public boolean isVisibleFieldUgCrossSection() {
		
		// Same pattern again for the cm2 and mm2 types.
		if (mUGType != ADefines.UG_CM2 && mUGType != ADefines.UG_MM2) return false;
		
		if(ATextResource.getText("BEWEHRUNGSGRAD").equals("yes")) return true;
		
		if (mIsDisplayExpanded) return mIsPreCalculation; else return true;
	}
	
	public boolean isVisibleFieldUgCrossSectionX() {
		
		if (mUGType != ADefines.UG_CM2 && mUGType != ADefines.UG_MM2) return false;
		
		if(ATextResource.getText("BEWEHRUNGSGRAD_X").equals("yes")) 
			if (mIsDisplayExpanded) return !mIsPreCalculation;else return false;
			else return false;
	}
	
	public boolean isVisibleFieldUgCrossSectionY() {
		
		if (mUGType != ADefines.UG_CM2 && mUGType != ADefines.UG_MM2) return false;
		 
		if(ATextResource.getText("BEWEHRUNGSGRAD_Y").equals("yes"))
			if (mIsDisplayExpanded) return !mIsPreCalculation;else return false;
			else return false;
	}
	
	public boolean isVisibleFieldSpannweite() {
		// Span fields exist only for DECKE_FLACH, and the LF fields below use the same switches
		// for every other Decke, so at most one of the two groups is visible.
		if(ATextResource.getText("MAX_SPANNWEITE").equals("yes")) {
			if (mDecke.equals("DECKE_FLACH")) {
				if (mIsDisplayExpanded) {
					return mIsPreCalculation;
				} else {
					return true;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}	
	}
	
	public boolean isVisibleFieldSpannweiteX() {
		if (ATextResource.getText("MAX_SPANNWEITE_X").equals("yes") && mIsDisplayExpanded) {
			if (mDecke.equals("DECKE_FLACH")) {
				if (mIsDisplayExpanded) {
					return !mIsPreCalculation;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	public boolean isVisibleFieldSpannweiteY() {
		if (ATextResource.getText("MAX_SPANNWEITE_Y").equals("yes")) {
			if (mDecke.equals("DECKE_FLACH")) {
				if (mIsDisplayExpanded) {
					return !mIsPreCalculation;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	public boolean isVisibleFieldRS() {
		// The combined RS field shows when collapsed or during pre-calculation and the X/Y fields
		// only when expanded outside pre-calculation, so exactly one form is visible; MSD below
		// follows the same rule.
		if (mIsDisplayExpanded) return mIsPreCalculation; else return true;
	}
	
	public boolean isVisibleFieldRSxy() {
		if (mIsDisplayExpanded) return !mIsPreCalculation; else return false;
	}
	
	public boolean isVisibleFieldMSD() {
		if (mIsDisplayExpanded) return mIsPreCalculation; else return true;
	}
	
	public boolean isVisibleFieldMSDxy() {
		if (mIsDisplayExpanded) return !mIsPreCalculation; else return false;
	}
	
	public boolean isVisibleFieldLF() {
		return isVisibleFieldLF(false);
	}
	
	public boolean isVisibleFieldLF(boolean pIgnoreExpandedFlag) {
		
		// With pIgnoreExpandedFlag true the display counts as expanded, so for a non-flat Decke
		// the result follows mIsPreCalculation alone.
		boolean lIsDisplayExpanded = mIsDisplayExpanded;
		if (pIgnoreExpandedFlag)
		{
			lIsDisplayExpanded = true;
		}
		
		if(ATextResource.getText("MAX_SPANNWEITE").equals("yes")) {
			if (mDecke.equals("DECKE_FLACH")) {
				return false;
			} else {
				if (lIsDisplayExpanded) {
					return mIsPreCalculation;
				} else {
					return true;
				}
			}
		} else {
			return false;
		}	
	}
	
	public boolean isVisibleFieldLFx() {
		if (ATextResource.getText("MAX_SPANNWEITE_X").equals("yes")) {
			if (mDecke.equals("DECKE_FLACH")) {
				return false;
			} else {
				if (mIsDisplayExpanded) {
					return !mIsPreCalculation;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}
	
	public boolean isVisibleFieldLFy() {
		if (ATextResource.getText("MAX_SPANNWEITE_Y").equals("yes")) {
			if (mDecke.equals("DECKE_FLACH")) {
				return false;
			} else {
				if (mIsDisplayExpanded) {
					return !mIsPreCalculation;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}
	
	public boolean isVisibleFieldK() {
		if(ATextResource.getText("K_VALUE").equals("yes")) {
			if (mIsDisplayExpanded) {
				return true;
			} else {
				return true;
			}
		} else {
			return false;
		}	
	}
	
	public boolean isVisibleFieldEF() {
		if(ATextResource.getText("K_VALUE").equals("yes")) {
			if (mIsDisplayExpanded) {
				return true;
			} else {
				return true;
			}
		} else {
			return false;
		}	
	}
	
	public boolean isVisibleFieldDA() {
		if(ATextResource.getText("DYNAMIC_PART").equals("yes")) {
			if (mIsDisplayExpanded) {
				return true;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	public boolean isVisibleFieldEccentricLoadType(boolean pShowIfVisible)
	{
		// Behind the EXCENTRIC_LOAD switch the order of checks matters: expanded with
		// pShowIfVisible true shows outside pre-calculation; otherwise pre-calculation alone shows
		// it; otherwise collapsed with pShowIfVisible false shows it. Expanded with false during
		// pre-calculation therefore gives true.
		if(ATextResource.getText("EXCENTRIC_LOAD").equals("yes")) 
		{
			if (mIsDisplayExpanded && pShowIfVisible)
			{
				if (mIsPreCalculation)
				{
					return false;
				}
				else
				{
					return true;
				}
			}
			else if (mIsPreCalculation)
			{
				return true;
			}
			else if (! mIsDisplayExpanded && ! pShowIfVisible)
			{
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isVisibleFieldApproachLevel()
	{
		// Only the expanded state outside pre-calculation shows the approach level.
		if (mIsDisplayExpanded)
		{
			if (mIsPreCalculation)
			{
				return false;
			}
			else
			{
				return true;
			}
		}

		return false;
	}
	
	public boolean isVisibleFieldAnchorDiameter()
	{
		// Hidden for isAncoSAN() and shown otherwise, in both display states.
		if (mIsAncoSAN)
		{
			return false;
		}
		else if (mIsDisplayExpanded)
		{
			return true;
		}
		else
		{
			return true;
		}
	}
	
	public boolean isVisibleFieldHM()
	{
		// Shear, diameter/distance input and approach level 1 each show the single depth; without
		// any of them only pre-calculation does.
		if (mAncoplusSchub)
		{
			return true;
		}
		
		if (mUGType == ADefines.UG_DIAM_DIST)
		{
			return true;
		}
		
		if (mApproachLevel == ADefines.APPROACH_LEVEL1)
		{
			return true;
		}
		
		return mIsPreCalculation;
	}
	
	public boolean isVisibleFieldHMxy()
	{
		if (mAncoplusSchub)
		{
			return false;
		}
		
		// Directional depths appear for the percent and area types outside pre-calculation and
		// never with shear.
		if (mUGType == ADefines.UG_PERCENT || mUGType == ADefines.UG_CM2 || mUGType == ADefines.UG_MM2)
		{
			return ! mIsPreCalculation;
		}
		
		return false;
	}
	
	/**
	 * Is position of type Wall-Offset.
	 * @return True if type is Wall-Offset
	 */
	public boolean isLageMauerVersetzt()
	{
		// Constant-first equals, so a null Lage returns false; getNrSeiten and the editability
		// checks below rely on it.
		return "LAGE_MAUER_VERSETZT".equals(mLage);
	}
	
	/**
	 * Sets whether this instance of a position is main or sub position.
	 * @param isMain	TRUE if instance is main position.
	 */
	public void setMainPosition(boolean isMain)
	{
		mMainPostion = isMain;
	}
	
	/**
	 * Gets if instance of position is maintained as main position object.
	 * @return TRUE if instance is maintained as main position object.
	 */
	public boolean isMainPosition()
	{
		return mMainPostion;
	}
	
	public boolean isEditableComboBoxAnchorDistance()
	{
		// On LAGE_MAUER_VERSETZT only the main position may edit, and every other Lage stays
		// editable; the two checks that follow apply the same rule.
		if (isLageMauerVersetzt())
		{
			return isMainPosition();
		}
		
		return true;
	}
	
	public boolean isEditableComboBoxAnchoplusDistance()
	{
		if (isLageMauerVersetzt())
		{
			return isMainPosition();
		}
		
		return true;
	}
	
	/**
	 * Determines if input fields can be edited. This can depend on several situations, 
	 * e.g. if wall-offset (vs main wall) is chosen. If the input field is editable depends
	 * on main position.
	 * @return TRUE if value can be set.
	 */
	public boolean isEditableInputFieldOnMauerVersetzt()
	{
		if (isLageMauerVersetzt())
		{
			return isMainPosition();
		}
		
		return true;
	}
	
	/**
	 * Determines if input fields can be edited. This can depend on several situations, 
	 * e.g. if wall double-sided is chosen. If the input field is editable depends
	 * on main position.
	 * @return TRUE if value can be set.
	 */
	public boolean isEditableInputFieldOnMauerZweiseitig()
	{
		// Restricted only for a two-sided wall with eccentric shear load, where only the main
		// position stays editable.
		if ("LAGE_MAUER_ZWEISEITIG".equals(mLage) && isWithSchubEccentricLoad())
		{
			return isMainPosition();
		}
		
		return true;
	}
	
	
	public AProjectNodeFileLink saveAsFile() {
		return null;
	}
	
	public void deleteFile() {
		
	}
	
	public void delete() {
		
	}
	
	public ADefaultProjectNode restoreFromFile() {
		return null;
	}
	
	public void fireSelectNodeEvent(PropertyChangeSupport pPropertyChangeSupport)
	{
	}
	
	public Image getCodeImage()
	{
		return mCodeImage;
	}
	
	public void setCodeImage(Image pCodeImage)
	{
		mCodeImage = pCodeImage;
	}
	
	public AAncoplusDistanceManager getDistanceManager()
	{
		return mDistanceManager;
	}
	
	public void setDistanceManager(AAncoplusDistanceManager pDistanceManager)
	{
		mDistanceManager = pDistanceManager;
	}
	
	public boolean isNotArrangeOneSide()
	{
		return mNotArrangeOneSide;
	}
	
	public void setNotArrangeOneSide(boolean pNotArrangeOneSide)
	{
		this.mNotArrangeOneSide = pNotArrangeOneSide;
	}
	
	public boolean isAncoFORTE() {
		return mAncoFORTE;
	}

	public void setAncoFORTE(boolean pAncoFORTE) {
		this.mAncoFORTE = pAncoFORTE;
	}
	
	public boolean isVRdcOversized()
	{
		return mVRdcOversized;
	}
	
	public void setVRdcOversized(boolean pVRdcOversized)
	{
		mVRdcOversized = pVRdcOversized;
	}
	
	public int getLimitedVRd()
	{
		return mLimitedVRd;
	}
	
	public void setLimitedVRd(int pLimitedVRd)
	{
		mLimitedVRd = pLimitedVRd;
	}
	
	public double getMsdGreatermRD()
	{
		return mMsdGreatermRD;
	}
	
	public void setMsdGreatermRD(double pMsdGreatermRD)
	{
		mMsdGreatermRD = pMsdGreatermRD;
	}
	
	public boolean getETA_EC2_Option()
	{
		return mETA_EC2_ancoPLUSorZEUS;
	}
	
	public void setETA_EC2_Option(boolean pETA_EC2_Option)
	{
		mETA_EC2_ancoPLUSorZEUS = pETA_EC2_Option;
	}
	
	public double getETA_uiZEUS()
	{
		return mETA_uiZEUS;
	}
	
	public void setETA_uiZEUS(double pETS_uiZEUS)
	{
		mETA_uiZEUS = pETS_uiZEUS;
	}
	
	public boolean getETA_doHigher()
	{
		return mETA_doHigher;
	}
	
	public void setETA_doHigher(boolean pETA_doHigher)
	{
		mETA_doHigher = pETA_doHigher;
	}
	
	public void printValues() {
		// Dumps the fields declared by the runtime class to standard error; getDeclaredFields
		// excludes inherited fields, so for a subclass instance the fields declared here are not
		// listed.
		Class<? extends APosition> c = this.getClass();

        Field[] fields = c.getDeclaredFields();
        // Makes private fields readable for the dump; each value is printed through string
        // concatenation, so null prints as null.
        AccessibleObject.setAccessible(fields, true);
        
        System.err.println("########################################");
        System.err.println("## Class:" + c.getName());
        System.err.println("########################################");
        
        for (Field f : fields)
        {
        	try {
				// An IllegalAccessException for one field is printed and the loop continues with
				// the next field.
				System.err.println(f.getName() + " = " + f.get(this));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
        }
        System.err.println("########################################");
	}
}
