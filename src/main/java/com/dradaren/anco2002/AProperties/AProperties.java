package com.dradaren.anco2002.AProperties;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.AAddressDB;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.graphics.PrintableGraphicProperties;
import ch.aliter.jALib.graphics.ViewableGraphicProperties;
import ch.aliter.jALib.print.ASpecialPageFormat;
import ch.aliter.jALib.project.dao.AProjectHistory;
import ch.aliter.jALib.properties.dao.ALibPrintableGraphicProperties;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.properties.dao.ALibViewableGraphicProperties;

import com.dradaren.anco2002.ADatabase.ABeton;
import com.dradaren.anco2002.ADatabase.ASteel;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.production.util.ColorCode;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Persistent application and project settings, saved by Java serialization of the whole object
 * (including the position fields inherited from APosition). Fields marked transient are never
 * written, so after loading they hold their Java defaults (0, false, null) until set again at
 * runtime.
 */
public class AProperties extends APosition implements ALibPropertiesDAO, Serializable
{
    /**
     * Fixed so that property files written earlier can still be read after compatible field
     * changes. Changing it makes every existing file fail to load, and loadProperties then falls
     * back to a fresh default object.
     */
    static final long serialVersionUID = -620196890352584465L;

    private Locale        mLocale;                 // locale used for the gui
    private boolean       mIsRegistered;           // whether the user has registered or not

    private String        mExpert;                 // name of user (period allowed)
    private String        mProjectPath;            // path to the project files
    protected String      mDefaultProjectPath;     // default path when installed
    private boolean       mProjectPathUserDefined; // user has changed this directory

    private String        mProjectDatabasePath;
    private String        mDefaultProjectDatabasePath;
    private boolean       mProjectDatabasePathUserDefined;
    private ArrayList<String> mProjectFilenameConstruction;

    private String        mDataPath;               // path to the data files
    protected String      mDefaultDataPath;        // default path when installed
    private boolean       mDataPathUserDefined;    // user has changed this directory

    private String        mExportPath;             // path where the export files will write to
    protected String      mDefaultExportPath;      // default path when installed
    private boolean		  mExportPathUserDefined;  // user has changed this directory
    
    private String        mImportPath;             // path where the import files will read from
    protected String      mDefaultImportPath;      // default path when installed
    private boolean		  mImportPathUserDefined;  // user has changed this directory

    private String        mAddressPath;            // path to the address files
    private String        mDefaultAddressPath;     // default path when installed

    private String        mLogPath;                // path to the logfile (if removed append to this path)
    private String        mDefaultLogPath;         // default path of logfile
    private boolean       mLogPathUserDefined;     // logfile path defined by user

    private String        mTestPath;               // test directory
    private String        mTestfile;
    private String        mResultfile;
    private String        mReferencefile;
    private String        mTestErrorfile;

    private String        mCustomerLogoFileName;   // the name of the file witch holds the customers logo
    private String        mDatabasePath;
    private String        mDefaultDatabasePath;
    private boolean       mDatabasePathUserDefined;
    private boolean       mAppendLogfile;          // append alist to projectfile (*.acl)
    private String        mVendorAddressFileName;  // the file which stores the addressdata
    private String        mVendorAddressOwner;     // which owns the address(rs)

    private int           mScreenSize;             // size of the screen (SCREEN_1_1/.../SCREEN_1_6)
    private int           mScreenWidth;            // actual width of the users screen
    private int           mScreenHeight;           // actual height of the users screen
    private Point		  mScreenLocation;			// where the form is located on the screen
    private int			  mNumberOfScreenDevices;   // how many screens are connected to the computer
    private Rectangle	  mExpandedScreenBounds;

    private Color		  mFocusedBackground;	    // the color a inputfield gets when focused.

    /**
     * Transient, so the key is never written to the properties file and is 0 after every load.
     */
    private transient long mAccessKey;               // a users key

    private String        mLicenseString;            // a string which informs what the user is allowed to do
    private String        mOfflineLicenseString;     // if there is no Platform, Administration of Offlineversions
    private int           mOfflineStarts;            // number of starts in offline mode
    private int           mOfflineTime;              // time used in offline mode

    private Date		  mOfflineStartDate;		 // used to execute change only one time per day
    private boolean		  mIsOnline;				 // changed on each syncronisation

    // the graphic properties
    private ALibViewableGraphicProperties mViewableGraphicProperties;
    private ALibPrintableGraphicProperties mPrintableGraphicProperties;

    private Map<String,ALibViewableGraphicProperties> mSpecialViewableGraphicProperties;
    private Map<String,ALibPrintableGraphicProperties> mSpecialPrintableGraphicProperties;

    private double mMeasuringFactor;

    private double mPaperWidth;
    private double mPaperHeight;
    private double mImageableX;
    private double mImageableY;
    private double mImageableWidth;
    private double mImageableHeight;
    private HashMap<String,ASpecialPageFormat> mPageFormatList;

    /**
     * The initializer runs only in the constructor. Deserialization does not run it and restores
     * the saved value instead.
     */
    private AProjectHistory mProjectHistory = null;
    private HashMap<String, Object> mHintSupressList;
    private AToolBarList   mToolBarList;             // the symbolshelf
    private int mDisplayMode;

    private int mExpiryDate;   // date when deed will expire
    private int mSplittingNormalSelection;                 // default selection [s3]  (old API)
    private String mSplittingNormalMaxAnchors;             // maximal anchors for single modules [px] (old API)
    private int mSplittingDuoSelection;                    // default selection of duomaxx2 [s5] (old API)
    private String mSplittingDuoMaxAnchors;                // maximal anchors for duomodule [px] [s6] (old API)
    private ArrayList<ColorCode> mColorCodeList = null;    // list of colors used for coloring the lists

    private Vector<String> mShipmentModes = null;          // way how the delivery of the product can be send. [Truck, Ship ...]

    // ---------------------------------------------------- cost ratio
    private int     mTrsp2 = -1;
    private int     mKdSk = -1;
    private int     mRV = -1;
    private int     mMarge = -1;
    private int     mRabatt = -1;
    private int 	mTZ = -1;

    private double  mVerpackung = -1;
    private double  mEurokurs = -1;

    private double  mKostenProStundeDefault = -1;
    private double  mKostenProStundeOption = -1;


    private double  mSkonto = -1;
    private int	    mAnzahlZeus = -1;
    
    private Map<String,Double> mKostenProStd;
    private Map<String,Double> mTrsp1;
    private Map<String,Integer> mGK;
    private Map<String,Integer> mRG;
    private Map<String,Double> mKalkulationsFaktor;

    private String  mSteelVendor;
    private String  mSteelVendorOption;
    private String  mKalkulationsTyp;
    private String  mKalkulationsTypOption;
    private String  mProduktionsStandort;

    private double  mPriceUNP, mPriceFlach, mPriceFlachFase1, mPriceFlachFase2, mPriceDraht;

    // ------------------------------------------------------------

    private String mProductionPath;          // path of production
    //----------------------------------------------------------------------
    private boolean mExportAnchorValues;              // which values will be exported to xml

    private boolean mExportMountingSteelValues;       // which values will be exported to xml

    private Map<String,String> mDefaultModuleList;

    private ArrayList<ABeton> mBetonList;             // list for the concrete qualities
    private ArrayList<ASteel> mSteelList;             // list for the steel qualities

    private int		mApplicationCenterVersion;        // version of the ApplicationCenter
    private boolean mApplicationCenterDebug;          // debug the ApplicationCenter
    private int mSocketConnectionTimeout;

    private String mZeusTypeNormal;
    private String mZeusTypeH;
    private String mZeusTypeHH;
    private String mZeusTypeEdge;
    private String mZeusTypeCorner;
    
    private boolean mIsProjectManagementCompressed;
    private String mApplication;
    private String mLastMailAddress;
    private int mTensionLayer;
    private boolean mDebugDistanceManager;
    private boolean mDebugForbiddenZones;

    private Set<String> mDocumentFavourites;

    // static fields
    private static transient String mHomeDir;             // actual startup directory
    protected static transient String mUserHomeDir; // users home [.anco2002]
    protected static transient String mPropertiesFilename; // name of the file used to store the properties

    // transient fields
    private transient int             mPrintOption;          // delivered product
    /**
     * Static cache shared by all instances and filled lazily by getFirstVendorAddress; once set it
     * is never reloaded.
     */
    public static transient AAddress mFirstAddress = null;  // the first address taken from the initial database file [dradaren]
    public static transient AAddress mSecondAddress = null; // the second address taken from the initial database file [pile]

    private transient Object          mCustomerAddress;      // the address of the customer with which we are working at the moment
    private transient PageFormat      mPageFormat = null;    // not saved, but needed by application

    private transient boolean mPlatformStartup = false;   // if a Platform Instanz exist, this boolean turns true (see AMF)
    private transient String  mModulClassName;            // set to a prefixed value by AProjectList, changed by ancoFORCE / ancoZUG
    private transient String  mSupportClassName;          // ancoSPAN, ancoFORCE

    private transient BufferedImage mCustomerLogo = null;       // holds the logo of the customer
    /**
     * Transient, so it is 0 after loading. initLaterVersions then sets it back to 32.
     */
    private transient int mKorn;
    /**
     * Transient. initLaterVersions sets it to 4 on every construction and every load.
     */
    private transient int mVersionGeneration;
    private transient boolean mIsProjectManagerActive;
    private transient boolean mIsNewVersionDownloadable;
    private transient boolean mIsZeusValid;
    private transient String mDocumentName;
    private transient String mPlatformBypassApplication;
    private transient String mAddressPathGlobal;
    private transient Map<String,String> mApplicationArguments;
    private transient Class<?> mApplicationClass;
    private transient Icon mApplicationIcon;
    private transient BufferedImage	mApplicationImage;
    private transient boolean   mStocklistOfAnchors;
    
    private String preferedZoomFactor;
    
    /**
     * Builds the default properties. The constructor also registers this instance globally, so
     * creating a throw-away instance replaces the global properties.
     */
    public AProperties()
    {
        mPositionName = "DEFAULT_POSITION_NAME";
        mMainPostion = true;

        mExpert = "";
        mLocale = Locale.getDefault();
        mLage = "LAGE_INNEN";
        mDecke = "DECKE_FLACH";
        mForm = "FORM_RECHTECK";
        mBetonQualitaet = null;
        mK = "K_NONE";
        mEF = 1.0;
        mMaxSpannweite = ADefines.DEFAULT_MAX_SPANNWEITE;
        mMaxSpannweiteY = ADefines.DEFAULT_MAX_SPANNWEITE;
        mLF = ADefines.DEFAULT_LF;
        mLFx = mLF;
        mLFy = mLF;
        mRSx = ADefines.DEFAULT_RS;
        mRSy = ADefines.DEFAULT_RS;
        mMSDx = ADefines.DEFAULT_MSD;
        mMSDy = ADefines.DEFAULT_MSD;
        mDA = 0;
        mModul = "ZUL";
        mUGType = ADefines.UG_PERCENT;
        mQR = 1100;
        mQ = ADefines.DEFAULT_Q_DECKE;
        mBeta = 1.05;
        mAcx = 1;
        mAcy = 1;
        mBeff = 300;
        mDeff = 400;
        mDO = 300;
        mHM = 260;
        mHMx = 260;
        mHMy = 260;
        mRB = 100;
        mRD = 150;
        mUG = 0.7;
        mUGx = 0.7;
        mUGy = 0.7;
        mB1 = 800;
        mB2 = 800;
        // Bit mask of setup options. initLaterVersions always sets bits 0x70000 afterwards, and
        // clears 0x10000 unless mLage is LAGE_INNEN.
        mOptionSetup = 524051L;
        mCS = ADefines.DEFAULT_NORMAL_CS;
        mCUP = ADefines.DEFAULT_CUP;
        mBUDown = ADefines.DEFAULT_BU_DOWN;
        mBUTop = ADefines.DEFAULT_BU_TOP;
        mOptionSpread = ADefines.SPREAD_EFFICIENT;
        mDisplayMode = 2;
        mOptionCalculation = 1;
        // Paper size and imageable area are in points (1/72 inch). For example 595.27559 x
        // 841.88976 is 210 x 297 mm, since 210 / 25.4 * 72 = 595.28.
        mPaperWidth = 595.27559;
        mPaperHeight = 841.88976;
        // The margins follow from the imageable values: left 42.52 pt is 15 mm, top 28.35 pt is 10
        // mm. The width 524.41 pt leaves 28.35 pt (10 mm) on the right.
        mImageableX = 42.51969;
        mImageableY = 28.34646;
        mImageableHeight = 785.19685;
        mImageableWidth = 524.40945;
        mAncosanType = "N";
        mAncosanCo2 = ADefines.ANCOSAN_DEFAULT_CO2;
        mAncosanCu2 = ADefines.ANCOSAN_DEFAULT_CU2;
        mAncosanK = ADefines.ANCOSAN_DEFAULT_TOLERANCE_K;

        // init the screensize (Default, will be overwritten later, also the position)
        mScreenSize = 2;
        mScreenWidth = 1024;
        mScreenHeight = 750;

        // Order matters. initFromInitialDatabase sets mModul to null, overriding the "ZUL"
        // assigned above. initLaterVersions then fills defaults, and only after that is the
        // instance published through ALibGlobals.
        initFromInitialDatabase();                        // get the locale and terminology
        initLaterVersions();
        ALibGlobals.setProperties(this);
    }

    //-------------------------------------------------------------------------

    public void saveProperties()
    {
        // Writes this whole object to mUserHomeDir + mPropertiesFilename, overwriting the file.
        // Both are static, so the target is whatever loadProperties or the setters set last.
        try
        {
            // Without a file name there is nowhere to write. The error is logged and the save is
            // skipped, without throwing.
            if(mPropertiesFilename == null)
            {
                java.io.IOException ex = new java.io.IOException("unknown property file name");
                ex.printStackTrace();
                ATrace.showErrorLog();
                return;
            }

            // The path is built by plain string concatenation, so mUserHomeDir must end with a
            // separator. If mUserHomeDir is null, the file name starts with "null".
            FileOutputStream fs = new FileOutputStream(mUserHomeDir + mPropertiesFilename);
            ObjectOutputStream os  = new ObjectOutputStream(fs);
            os.writeObject(this);
            os.close();
        }
        catch (IOException ex)
        {
            System.err.println(ex.toString());
        }
    }
    
    
    /**
     * Loads without reinitializing locale and terminology from the initial database.
     */
    public static AProperties loadProperties(String pUserHomeDir, String pPropertiesFileName)
    {
    	return loadProperties(pUserHomeDir, pPropertiesFileName, false);
    }
    
    /**
     * The Boolean is unboxed, so passing null throws a NullPointerException.
     */
    public static AProperties loadProperties(String pUserHomeDir, String pPropertiesFileName, Boolean pTakeInitValues)
    {
    	return loadProperties(pUserHomeDir, pPropertiesFileName, pTakeInitValues.booleanValue());
    }

    /**
    * @param pUserHomeDir        where the users files are stored (example: /etc/xxx/)
    * @param pPropertiesFileName name of the properties file, appended to pUserHomeDir
    * @param pTakeInitValues     reinitialize locale and terminology from the initial database
    */
    public static AProperties loadProperties(String pUserHomeDir, String pPropertiesFileName, boolean pTakeInitValues)
    {
        mUserHomeDir = pUserHomeDir;
        mPropertiesFilename = pPropertiesFileName;

        AProperties myProperties;

        try
        {
            FileInputStream fs = new FileInputStream(mUserHomeDir + mPropertiesFilename);
            ObjectInputStream is  = new ObjectInputStream(fs);
            // The cast fails with ClassCastException if the file holds another type. That
            // exception is not caught here.
            myProperties = (AProperties)is.readObject();
            is.close();
            
            if(pTakeInitValues)
            	myProperties.initFromInitialDatabase();
            
            // Always run after reading, so fields added after the file was written get their
            // defaults and transient fields get their runtime values.
            myProperties.initLaterVersions();   		// create fields needed for later versions
        }
        catch (java.lang.ClassNotFoundException ex)
        {
            System.err.println("ClassNotFoundEx: " + ex.toString());
            return new AProperties(); // emergencieproperties
        }
        catch (java.io.IOException ex)
        {
            System.err.println("IOException: " + ex.toString());
            return new AProperties(); // emergencieproperties
        }
        catch (NoClassDefFoundError er)
        {
            System.err.println("NoClassDefFoundEr: " + er.toString());
            return new AProperties(); // emergencieproperties
        }
        ALibGlobals.setProperties(myProperties);
        return myProperties;
    }

    /**
     * Init the locale and the terminology from the initial database.
     */
    public void initFromInitialDatabase()
    {
        // Clears mModul and derives the locale from the default JVM language plus the terminology
        // as the country. For example, language "de" with terminology "CH" gives the locale de_CH.
        // When the initial database gives no terminology, "CH" is used.
        AInitialDB initialDB = AInitialDB.load();
        mModul = null;
        String terminologie = initialDB.getTerminologie();
        String language = Locale.getDefault().getLanguage();

        if (terminologie != null)
        {
            mLocale = new Locale(language, terminologie);
            setTerminologie(terminologie);
        }
        else
        {
            terminologie = "CH";
            mLocale = new Locale(language, terminologie);
            setTerminologie(terminologie);
        }
    }

    /**
     * Some fields have later been taken into account. Check if these fields are present
     * and if not, initialize them (with a default value).
     */
    protected void initLaterVersions()
    {
        // make sure mNumberOfSupports has a valid minimum
        if (this.isAncoplusSchub())
        {
            if (mNumberOfSupports < 1000)
            {
                mNumberOfSupports = 1000;
            }
        }
        else
        {
            if (mNumberOfSupports < 1)
            {
                mNumberOfSupports = 1;
            }
        }

        // ancoFORCE: mLF has become mLFx and mLFy
        // so if mLFx and mLFy are not yet assigned, use mLF as measurements
        // If mMaxSpannweite is not assigned, at all or 0, set mMaxSpannweite to its default
        if (mMaxSpannweite == 0)
        {
            mMaxSpannweite = ADefines.DEFAULT_MAX_SPANNWEITE;
        }
        if (mLF == 0)
        {
            mLF = ADefines.DEFAULT_LF;
        }
        // mLFx and mLFy fall back to mLF, so mLF must be fixed first. Otherwise an old file with
        // all three at 0 would copy 0.
        if (mLFx == 0)
        {
            mLFx = mLF;
        }
        if (mLFy == 0)
        {
            mLFy = mLF;
        }
        if (mRSx == 0)
        {
            mRSx = ADefines.DEFAULT_RS;
        }
        if (mRSy == 0)
        {
            mRSy = ADefines.DEFAULT_RS;
        }
        if (mMSDx == 0)
        {
            mMSDx = ADefines.DEFAULT_MSD;
        }
        if (mMSDy == 0)
        {
            mMSDy = ADefines.DEFAULT_MSD;
        }

        // for all projects offered with the new version, the mKe must be assigned
        mKe = 0.9;

        // for all projects offered with the new version, the mEccentricLoadID must be assigned to the hidden field
        mEccentricLoadID = "EL_VD";

        // ancoFORCE: ...x and ...y fall back to the common value
        if (mHMx == 0)
        {
            mHMx = mHM;
        }
        if (mHMy == 0)
        {
            mHMy = mHM;
        }
        if (mUGy == 0)
        {
            mUGy = mUG;
        }
        if (mKorn == 0)
        {
            mKorn = ADefines.DEFAULT_DMAX;
        }

        if (mUGDiam == 0)
        {
            this.setUGDiam(ADefines.DEFAULT_UG_DIAM);
        }
        if (mUGDist == 0)
        {
            this.setUGDist(ADefines.DEFAULT_UG_DIST);
        }
        if (mUGNumber == 0)
        {
            this.setUGNumber(ADefines.DEFAULT_UG_NUMBER);
        }
        if (mUGCrossSection == 0)
        {
            this.setUGCrossSection(2094);
        }

        // If at the last save the splitting selections have not been set, take the default selection and assign the
        // maximus anchors
        if (mSplittingNormalSelection == 0)
        {
            this.setSplittingNormalSelection(ADefines.SPLITTING_MAX_ANCHORS);
        }
        if (mSplittingDuoSelection == 0)
        {
            this.setSplittingDuoSelection(ADefines.SPLITTING_MAX_ANCHORS);
        }
        if (mSplittingNormalMaxAnchors == null)
        {
            this.setSplittingNormalMaxAnchors("5");
        }
        if (mSplittingDuoMaxAnchors == null)
        {
            this.setSplittingDuoMaxAnchors("9");
        }

        if (mGammaSZeus == 0)
        {
            mGammaSZeus = 1.1;
        }

        // measuring factor used by ancoSAN
        if (mMeasuringFactor == 0)
        {
            mMeasuringFactor = 1.0;
        }

        mCS = ADefines.DEFAULT_NORMAL_CS;
        mCUP = ADefines.DEFAULT_CUP;
        if (mBUDown == 0)
        {
            mBUDown = ADefines.DEFAULT_BU_DOWN;
        }
        if (mBUTop == 0)
        {
            mBUTop = ADefines.DEFAULT_BU_TOP;
        }
        // if mMaxSpannweite is 0 and both axes have the same spannweite, take it as mMaxSpannweite
        if ((getMaxSpannweite() == 0) && (getMaxSpannweiteX() == getMaxSpannweiteY()))
        {
            setMaxSpannweite(getMaxSpannweiteX());
        }

        // Forces option bits 16, 17 and 18 on every load; the next step may clear bit 16 again.
        mOptionSetup |= 0x70000L;

        // clear the flange option bit if mLage is not LAGE_INNEN
        if (!mLage.equals("LAGE_INNEN"))
            {
            mOptionSetup &= ~0x10000L;
            }

        if (mDisplayMode == 0)
            {
            mDisplayMode = 2;
            }

        mVersionGeneration = ADefines.VERSION_GENERATION_CURRENT;

        if(mViewableGraphicProperties == null)
            mViewableGraphicProperties = new ViewableGraphicProperties();

        if(mPrintableGraphicProperties == null)
            mPrintableGraphicProperties = new PrintableGraphicProperties();

        if (mAncosanType == null)
            mAncosanType = "N";

        if (mAncosanCo2 == 0)
            mAncosanCo2 = ADefines.ANCOSAN_DEFAULT_CO2;

        if (mAncosanCu2 == 0)
            mAncosanCu2 = ADefines.ANCOSAN_DEFAULT_CU2;

        if (mAncosanK == 0)
            mAncosanK = ADefines.ANCOSAN_DEFAULT_TOLERANCE_K;

        if(mAncoplusSchubKvID == null)
            mAncoplusSchubKvID = "COEFFICIENT_KV_INPUT";

        if(mAncoplusSchubKv == 0)
            mAncoplusSchubKv = 2.2;
        
        if(mAncoplusSchubL1mode == null)
            mAncoplusSchubL1mode = "MODE_L1_AUTO";

        if(mSchubEccentricLoadID == null)
            mSchubEccentricLoadID = "EL_NONE";

        }
    /** Set the translation locale used in gui
     * @param Locale new language to be translated
     */
    public void setLocale(Locale pLocale)
    {
        mLocale = pLocale;
    }

    /** Get actual set Locale
     */
    public Locale getLocale()
    {
        return mLocale;
    }

    /**
     * Informs if the user has already registered.
     *
     * @param pIsRegistered 	<code>true</code> if user is already registered
     */
    public void setRegistered(boolean pIsRegistered)
    {
        mIsRegistered = pIsRegistered;
    }

    /**
     * Informs if the user has already registered.
     *
     * @return	<code>true</code> if user is already registered
     */
    public boolean isRegistered()
    {
        return mIsRegistered;
    }

    /** Set the name of the user given as expert
     * @param String name of user (period allowed)
     */
    public void setExpert(String pExpert)
    {
        mExpert = pExpert;
    }

    /** Get the name of the user we have to write with expert-name
     * @return String name of user
     */
    public String getExpert()
    {
        return mExpert;
    }

    /**
    * Returns the <B>first</B> language dependent address of the vendor. This is always
    * the same address. It is taken from the initial database.
    *
    * @return  the first address
    */
    public AAddress getFirstVendorAddress()
    {
    	System.out.println("Reinforcement..AProperties.getFirstVendorAddress() firstAddress="+mFirstAddress);
        if(mFirstAddress == null)
        {
            AAddressDB.init("dradaren", getAddressPath(), "/dradaren");
            AInitialDB initialDB = AInitialDB.load(getConfigDir());

            mFirstAddress = initialDB.getAddress(0);
        }
        return mFirstAddress;
    }

    /**
    * Returns the <B>second</B> language dependent address of the vendor. This is always
    * the same address. It is taken from the initial database.
    *
    * @return  the second address
    */
    public AAddress getSecondVendorAddress()
    {
        if(mSecondAddress == null)
        {
            AAddressDB.init("dradaren", getAddressPath(), "/dradaren");
            AInitialDB initialDB = AInitialDB.load(getConfigDir());
            mSecondAddress = initialDB.getAddress(1);
        }
        return mSecondAddress;
    }

    public Object getCustomerAddress() { return mCustomerAddress; }

    public void setCustomerAddress(Object pCustomerAddress) { mCustomerAddress = pCustomerAddress; }

    /*addressPath*/
    public void setAddressPath(String pAddressPath)
    {
        mAddressPath = pAddressPath;
    }

    public String getAddressPath()
    {
        if (mAddressPathGlobal != null && mAddressPathGlobal.length() > 0)
            return mAddressPathGlobal;

        if (mAddressPath != null && mAddressPath.length() > 0)
            return mAddressPath;

        return getDefaultAddressPath();
    }

    /*addressPath Global*/
    public void setAddressPathGlobal(String pAddressPathGlobal)
    {
        mAddressPathGlobal = pAddressPathGlobal;
    }

    public String getAddressPathGlobal()
    {
        if (mAddressPathGlobal == null)
            mAddressPathGlobal = getAddressPath();

        return mAddressPathGlobal;
    }

    public void setAddressPathGlobalUserDefined(boolean userDefined)
    {
    }

    public boolean isAddressPathGlobalUserDefined()
    {
        return false;
    }

    public void setDefaultAddressPath(String pDefaultAddressPath)
    {
        mDefaultAddressPath = pDefaultAddressPath;
    }

    public String getDefaultAddressPath()
    {
        if (mDefaultAddressPath == null || mDefaultAddressPath.isEmpty())
        {
            mDefaultAddressPath = getUserHomeDir() + "/../addresses/";
        }
        File addressPath = new File(mDefaultAddressPath);
        if (!addressPath.exists())
        {
            addressPath.mkdirs();
        }
        return mDefaultAddressPath;
    }

    public void setProjectPath(String pProjectPath)
    {
        mProjectPath = pProjectPath;
    }

    @Override
    public String getProjectPath()
    {
        if (mProjectPath != null && mProjectPath.length() > 0)
            return mProjectPath;

        return getDefaultProjectPath();
    }

    public void setProjectPathUserDefined(boolean userDefined)
    {
        mProjectPathUserDefined = userDefined;
    }

    public boolean isProjectPathUserDefined()
    {
        return mProjectPathUserDefined;
    }

    /**projectPath*/
    public void setDefaultProjectPath(String pDefaultProjectPath)
    {
        mDefaultProjectPath = pDefaultProjectPath;
    }

    public String getDefaultProjectPath()
    {
        if (mDefaultProjectPath == null || mDefaultProjectPath.isEmpty())
        {
            mDefaultProjectPath = getUserHomeDir() + "/projects/";
        }
        File projectPath = new File(mDefaultProjectPath);
        if (!projectPath.exists())
        {
            projectPath.mkdirs();
        }
        return mDefaultProjectPath;
    }

    /*projectDatabasePath*/
    public String getProjectDatabasePath()
    {
        return mProjectDatabasePath;
    }


    /**projectdatabasePath*/
    public void setProjectDatabasePath(String pProjectDatabasePath)
    {
        mProjectDatabasePath = pProjectDatabasePath;
    }

    public void setProjectDatabasePathUserDefined(boolean userDefined)
    {
        mProjectDatabasePathUserDefined = userDefined;
    }

    public boolean isProjectDatabasePathUserDefined()
    {
        return mProjectDatabasePathUserDefined;
    }

    /**projectdatabasePath*/
    public void setDefaultProjectDatabasePath(String pDefaultProjectDatabasePath)
    {
        mDefaultProjectDatabasePath = pDefaultProjectDatabasePath;
    }

    public String getDefaultProjectDatabasePath()
    {
        return mDefaultProjectDatabasePath;
    }

    public void setExportPath(String pExportPath)
    {
        mExportPath = pExportPath;
    }

    public String getExportPath()
    {
        String exportPath = getDefaultExportPath();
        if (mExportPath != null && mExportPath.length() > 0)
            exportPath = mExportPath;

        File path = new File(exportPath);
        if(! path.exists())
            path.mkdir();

        return exportPath;
    }

    public void setExportPathUserDefined(boolean userDefined)
    {
        mExportPathUserDefined = userDefined;
    }

    public boolean isExportPathUserDefined()
    {
        return mExportPathUserDefined;
    }

    /**exportPath*/
    public void setDefaultExportPath(String pDefaultExportPath)
    {
        mDefaultExportPath = pDefaultExportPath;
    }
    
    public String getDefaultExportPath()
    {
        if (mDefaultExportPath == null || mDefaultExportPath.isEmpty())
        {
            mDefaultExportPath = getUserHomeDir() + "/export/";
        }
        File exportPath = new File(mDefaultExportPath);
        if (!exportPath.exists())
        {
            exportPath.mkdirs();
        }
        return mDefaultExportPath;
    }


    public void setImportPath(String pImportPath)
    {
        mImportPath = pImportPath;
    }

    public String getImportPath()
    {
        String importPath = getDefaultImportPath();
        if (mImportPath != null && mImportPath.length() > 0)
            importPath = mImportPath;

        File path = new File(importPath);
        if(! path.exists())
            path.mkdir();

        return importPath;
    }

    public void setImportPathUserDefined(boolean userDefined)
    {
        mImportPathUserDefined = userDefined;
    }

    public boolean isImportPathUserDefined()
    {
        return mImportPathUserDefined;
    }

    /**importPath*/
    public void setDefaultImportPath(String pDefaultImportPath)
    {
        mDefaultImportPath = pDefaultImportPath;
    }

    public String getDefaultImportPath()
    {
        if (mDefaultImportPath == null || mDefaultImportPath.isEmpty())
        {
            mDefaultImportPath = getUserHomeDir() + "/import/";
        }
        File importPath = new File(mDefaultImportPath);
        if (!importPath.exists())
        {
            importPath.mkdirs();
        }
        return mDefaultImportPath;
    }
    
    /*logPath*/
    public void setLogPath(String pLogPath)
    {
        mLogPath = pLogPath;
    }

    public String getLogPath()
    {
        if (mLogPath != null && mLogPath.length() > 0)
            return mLogPath;

        return getDefaultLogPath();
    }
    
    public void setLogUserDefined(boolean userDefined)
    {
        mLogPathUserDefined = userDefined;
    }
    
    public boolean isLogPathUserDefined()
    {
        return mLogPathUserDefined;
    }


    /**logPath*/
    public void setDefaultLogPath(String pDefaultLogPath)
    {
        mDefaultLogPath = pDefaultLogPath;
    }

    public String getDefaultLogPath()
    {
        if (mDefaultLogPath == null || mDefaultLogPath.isEmpty())
        {
            mDefaultLogPath = getUserHomeDir() + "/log";
        }
        File logPath = new File(mDefaultLogPath);
        if (!logPath.exists())
        {
            logPath.mkdirs();
        }
        return mDefaultLogPath;
    }

    public void setTestPath(String pTestPath)
    {
        mTestPath = pTestPath;
    }

    public String getTestPath()
    {
        return mTestPath;
    }

    /*testfile*/
    public void setTestfile(String pTestfile)
    {
        mTestfile = pTestfile;
    }

    public String getTestfile()
    {
        return mTestfile;
    }

    /**resultfile*/
    public void setResultfile(String pResultfile)
    {
        mResultfile = pResultfile;
    }

    public String getResultfile()
    {
        return mResultfile;
    }

    /*referencefile*/
    public void setReferencefile(String pReferencefile)
    {
        mReferencefile = pReferencefile;
    }

    public String getReferencefile()
    {
        return mReferencefile;
    }

    /*testErrorfile*/
    public void setTestErrorfile(String pTestErrorfile)
    {
        mTestErrorfile = pTestErrorfile;
    }

    public String getTestErrorfile()
    {
        return mTestErrorfile;
    }

    /* screenXXX */
    public void setScreenSize(int pScreenSize) { mScreenSize = pScreenSize; }
    public int getScreenSize() { return mScreenSize; }
    public void setScreenWidth(int pScreenWidth) { mScreenWidth = pScreenWidth; }
    public int getScreenWidth() { return mScreenWidth; }
    public void setScreenHeight(int pScreenHeight) { mScreenHeight = pScreenHeight; }
    public int getScreenHeight() { return mScreenHeight; }
    
    /*screenLocation*/
    public void setScreenLocation(int pX, int pY)
    {
    	// A new Point already has the given coordinates, so the setLocation after it only matters
    	// for an existing point.
    	if(mScreenLocation == null)
    		mScreenLocation = new Point(pX, pY);
    		
    	mScreenLocation.setLocation(pX, pY);
    }
    
    public Point getScreenLocation()
    {
    	// Never returns null; a location that was never set reads as (0, 0).
    	if(mScreenLocation == null)
    		mScreenLocation = new Point();
    	
    	return mScreenLocation;
    }

    /*AmountOfScreenDevices*/
    public void setNumberOfScreenDevices(int pNumberOfScreenDevices) { mNumberOfScreenDevices = pNumberOfScreenDevices; }
    public int getNumberOfScreenDevices() { return mNumberOfScreenDevices; }

    /*ExpandedScreenBounds*/
    public void setExpandedScreenBounds(int x, int y, int width, int height)
    {
    	if(mExpandedScreenBounds == null)
    		mExpandedScreenBounds = new Rectangle();
    	
    	mExpandedScreenBounds.setBounds(x, y, width, height);
    }
    
    public Rectangle getExpandedScreenBounds()
    {
    	// Returns null until setExpandedScreenBounds has been called once.
    	return mExpandedScreenBounds;
    }

    /* paperSize */
    public void setPaperSize(double pWidth, double pHeight)
    {
        mPaperWidth = pWidth;
        mPaperHeight = pHeight;
    }
    public double getPaperWidth() { return mPaperWidth; }
    public double getPaperHeight() { return mPaperHeight; }

    /* imageableArea */
    public void setImageableArea(double pX, double pY, double pWidth, double pHeight)
    {
        mImageableX = pX;
        mImageableY = pY;
        mImageableWidth = pWidth;
        mImageableHeight = pHeight;
    }
    public double getImageableX() { return mImageableX; }
    public double getImageableY() { return mImageableY; }
    public double getImageableWidth() { return mImageableWidth; }
    public double getImageableHeight() { return mImageableHeight; }

    /* pageFormat
     * due to the PageFormat class, there is always a list of pageFormats in the properties, which were written
     * after the last print. Because the default PageFormat is often in Landscape, the pictures won't appear really
     * good. Therefore use always a context related PageFormat and it will work fine.
     */
    public void setPageFormat(PageFormat pPageFormat)
    {
        // pPageFormat must not be null. The paper values are copied into the serialized fields,
        // because mPageFormat itself is transient and is not saved.
        mPageFormat = pPageFormat;

        Paper paper = mPageFormat.getPaper();
        setPaperSize(paper.getWidth(), paper.getHeight());
        setImageableArea(paper.getImageableX(), paper.getImageableY(), paper.getImageableWidth(), paper.getImageableHeight());
    }

    /**
     * Rebuilds a portrait PageFormat from the saved paper values when none is cached. The result
     * is cached until setPageFormat or getPageFormat(String) replaces it.
     */
    public PageFormat getPageFormat()
    {
        if(mPageFormat != null)
            return mPageFormat;

    	mPageFormat = new PageFormat();

        Paper paper = mPageFormat.getPaper();
        paper.setSize(mPaperWidth, mPaperHeight);
        paper.setImageableArea(mImageableX, mImageableY, mImageableWidth, mImageableHeight);
        mPageFormat.setPaper(paper);

        return mPageFormat;
    }

    public PageFormat getPageFormat(String pDocumentName)
    {
        ASpecialPageFormat specialPageFormat = getSpecialPageFormat(pDocumentName);
        if(specialPageFormat == null)
        {
            // The cache is cleared so that getPageFormat rebuilds from the saved defaults instead
            // of returning the format of another document.
            mPageFormat = null;             // make sure it will fill new PageFormat with default PageFormat
            return getPageFormat();
        }
        else
        {
            mPageFormat = specialPageFormat.getPageFormat();
            return mPageFormat;
        }
    }

    /**
     * Lazily fills the list from ADefines on first access. The returned list is the stored one, so
     * changes to it are persisted by the next save.
     */
    public ArrayList<String> getProjectFilenameConstruction()
    {
        if(mProjectFilenameConstruction == null)
        {
            mProjectFilenameConstruction = new ArrayList<String>();
            for(int ii=0; ii<ADefines.DEFAULT_PROJECTFILE_CONSTRUCTION.length; ii++)
                mProjectFilenameConstruction.add(ADefines.DEFAULT_PROJECTFILE_CONSTRUCTION[ii]);

        }
        return mProjectFilenameConstruction;
    }

    public String getProjectFileExtension()
    {
        if(isAncoSAN())
            return ".acs";
        else if(isAncoplusSchub())
            return ".aps";
        else
            return ".acp";
    }

    public HashMap<String, Object> getHintSupressList()
    {
        if(mHintSupressList == null)
            mHintSupressList = new HashMap<String, Object>();

        return mHintSupressList;
    }

    public void clearHintSupressList()
    {
        if(mHintSupressList != null)
            mHintSupressList.clear();
    }

    public AToolBarList getToolBarList()
    {
        if(mToolBarList == null)
            mToolBarList = new AToolBarList();

        return mToolBarList;
    }

    /**
     * For every value this method is called, the displaymode will change, so don't do this too often.
     *
     * @param pDisplayMode The new displaymode.
     */
    public void setDisplayMode(int pDisplayMode)
    {
        mDisplayMode = pDisplayMode;
        // Every call also expands the display, even if the mode has not changed.
        setDisplayExpanded(true);                   // only if mode will be set, the displaymode changes
    }

    public int getDisplayMode()
    {
        return mDisplayMode;
    }

    //------------------------------------------------------------------------------------

    public void setHomeDir(String pHomeDir) { mHomeDir = pHomeDir; }

    /* homeDir */
    public String getHomeDir() { return mHomeDir; }

    public String   getUserHomeDir() { return mUserHomeDir; }
    public void   setUserHomeDir(String pUserHomeDir) { mUserHomeDir = pUserHomeDir; }

    public String getPropertiesFileName()
        {
        return mPropertiesFilename;
        }

    public void setPropertiesFileName(String pPropertiesFileName)
        {
        this.mPropertiesFilename = pPropertiesFileName;
        }

    public String   getConfigDir()
    {
        return getHomeDir() + "/../system/config";
    }



    public void setPrintOption(int pPrintOption)
    {
        mPrintOption = pPrintOption;
    }

    public int getPrintOption()
    {
        return mPrintOption;
    }

    public void setPlatformStartup(boolean pPlatformStartup)
    {
        mPlatformStartup = pPlatformStartup;
    }

    /**
     * True if the start method is 'ApplicationManager.startApplication() otherwise false.
     * Start method is set to ApplicationManager if there exist an instanz of ApplicationManager.
     * To know this, there must be at least one method called ApplicationManager.getInstanz(). This
     * is done for test and running in netbeans. Because there is a second start method for applications
     * started from Platform (hold by the application itself), we can choose two different layouts.
     *
     * @return the method is set to ApplicationManager.startApplication or not.
     */
    public boolean isPlatformStartup()
    {
        return mPlatformStartup;
    }

    /**
     * If we are running in the Platform, the application needs a parameter to know which application has
     * to be started. (Application can't be self-started from Platform)
     *
     * @param pPlatformBypassApplication    the name of the application to be started.
     */
    public void setPlatformBypassApplication(String pPlatformBypassApplication)
    {
        mPlatformBypassApplication = pPlatformBypassApplication;
    }

    /**
     * If we are running in the Platform, the application needs a parameter to know which application has
     * to be started. (Application can't be self-started from Platform)
     *
     * @return    the name of the application to be started.
     */
    public String getPlatformBypassApplication()
    {
        return mPlatformBypassApplication;
    }

    public void setProjectManagerActive(boolean pProjectManagerActive)
    {
    	mIsProjectManagerActive = pProjectManagerActive;
    }

    public boolean isProjectManagerActive()
    {
    	return mIsProjectManagerActive;
    }
    public void setNewVersionDownloadable(boolean pNewVersionDownloadable)
    {
    	mIsNewVersionDownloadable = pNewVersionDownloadable;
    }

    /* Information whether new version can be downloaded */
    public boolean isNewVersionDownloadable()
    {
    	return mIsNewVersionDownloadable;
    }

    public boolean isZeusValid()
    {
      return mIsZeusValid;
    }
    public void setZeusValid(boolean isZeusValid)
    {
      mIsZeusValid = isZeusValid;
    }

    /**
    * Determines by domain rules if the requested field is visible in GUI.
    * Is used to determine the visibility states of the fields in GUI.
    * For example: If a field is not available in the current licence, then
    * this method has to return <code>false</code>.
    *
    * @return is field visible
    */

    @Override
    public boolean isVisibleFieldEccentricLoadType(boolean pShowIfVisible)
    {
        if(pShowIfVisible == true)
        {
            return false;
        }
        else
        {
            return false;
        }
    }

    public void setModulClassName(String pModulClassName)
    {
        mModulClassName = pModulClassName;
    }

    public String getModulClassName()
    {
        return mModulClassName;
    }

    public void setSupportClassName(String pSupportClassName)
    {
        mSupportClassName = pSupportClassName;
    }

    public String getSupportClassName()
    {
        return mSupportClassName;
    }

    @Override
    public void setTerminology(String pTerminology) { mTerminologie = pTerminology; }

    @Override
    public String getTerminology() { return mTerminologie; }

    /** dataPath */
    public void setDataPath(String pDataPath) { mDataPath = pDataPath;}

    public String getDataPath()
    {
        if (mDataPath != null && mDataPath.length() > 0)
            return mDataPath;

        // mHomeDir is static and not saved. If it was never set, this returns "null/data/". Unlike
        // getDefaultDataPath, the directory is not created.
        return mHomeDir + "/data/";
    }

    public void setDataPathUserDefined(boolean userDefined) { mDataPathUserDefined = userDefined; }
    
    public boolean isDataPathUserDefined() { return mDataPathUserDefined; }
    
    /*defaultDataPath*/
    public void setDefaultDataPath(String pDefaultDataPath)
    {
        mDefaultDataPath = pDefaultDataPath;
    }
    
    public String getDefaultDataPath()
    {
        if (mDefaultDataPath == null || mDefaultDataPath.isEmpty())
        {
            mDefaultDataPath = getHomeDir() + "/data/";
        }
        File dataPath = new File(mDefaultDataPath);
        if (!dataPath.exists())
        {
            dataPath.mkdirs();
        }
        return mDefaultDataPath;
    }

    /**databasePath*/
    public void setDatabasePath(String pDatabasePath) { mDatabasePath = pDatabasePath; }

    public String getDatabasePath()
    {
        if (mDatabasePath != null && mDatabasePath.length() > 0)
            return mDatabasePath;

        return getDefaultDatabasePath();
    }

    public void setDatabasePathUserDefined(boolean userDefined) { mDatabasePathUserDefined = userDefined; }

    public boolean isDatabasePathUserDefined() { return mDatabasePathUserDefined; }

    /**defaultDatabasePath*/
    public void setDefaultDatabasePath(String pDefaultDatabasePath)
    {
        mDefaultDatabasePath = pDefaultDatabasePath;
    }

    public String getDefaultDatabasePath()
    {
        if (mDefaultDatabasePath == null || mDefaultDatabasePath.isEmpty())
            {
            mDefaultDatabasePath = getHomeDir() + "/data/";
            }

        File databasePath = new File(mDefaultDatabasePath);
        if (!databasePath.exists())
            {
            databasePath.mkdirs();
            }
        return mDefaultDatabasePath;
    }


    /**appendLogfile*/
    public void setAppendLogfile(boolean append) { mAppendLogfile = append; }
    public boolean appendLogfile() { return mAppendLogfile; }

    /**logoFileName*/
    public void setCustomerLogoFileName(String pCustomerLogoFileName)
    {
        // The image is also copied as PNG into the system images directory, so the logo can be
        // found after the original file moves. Any read or write error is only printed. If ImageIO
        // cannot decode the file, logo is null and the write throws, which is also just printed.
        mCustomerLogoFileName = pCustomerLogoFileName;

        // if the new Customer logo does not exist in the image directory, copy it there
        // to be sure, we will always find it
        try
        {
            File customerLogoFile = new File(mCustomerLogoFileName);
            if(customerLogoFile.isFile() == true)
            {
                BufferedImage logo = ImageIO.read(customerLogoFile);
                ImageIO.write(logo, "png", getSystemCustomerLogoFile());
            }
        }
        catch(Exception ex)
        {
            System.err.println("AProperties.setCustomerLogoFileName() can't write customer logo:"+mCustomerLogoFileName);
        }
        // The cached image is dropped even when copying failed, so the next access reads the
        // system copy again.
        mCustomerLogo = null;                   // from now on, there is another one, reload it if needed
    }
    /**
     * With no file name set, returns the images directory itself rather than a file, creating it
     * (one level only) if it is missing.
     */
    public String getCustomerLogoFileName()
    {
        if(mCustomerLogoFileName != null && mCustomerLogoFileName.length() > 0)
            return mCustomerLogoFileName;

        File imagePath = new File(getUserHomeDir()+"/../system/images");
        if(! imagePath.exists())
            imagePath.mkdir();
        return imagePath.getPath();
    }

    /**
     * Get the customer logo. It will be taken from cache if existing, otherwise it will be read from file
     * and stored to cache, so the file will only be read one time. If an error occur, the variable will
     * stay null, so we can distinguish between set/not set logo. The method returns a null image if the filename
     * does not exist or the image can not be created (file exist, but no image).
     *
     * @param pWidth    the new width of the image
     * @param pHeight   the new height of the image
     * @return          the scaled logo
     */
    public Image getCustomerLogo(int pWidth, int pHeight)
    {
        Image image = null;
        if(mCustomerLogo == null)
        {
            try
            {
                mCustomerLogo = ImageIO.read(getSystemCustomerLogoFile());
            }
            catch(Exception ex)
            {
                mCustomerLogo = null;
                return null;
            }
        }

        int height = mCustomerLogo.getHeight();
        int width = mCustomerLogo.getWidth();
        if(width > height)
            image = mCustomerLogo.getScaledInstance(pWidth, -1, Image.SCALE_AREA_AVERAGING);
        else
            image = mCustomerLogo.getScaledInstance(-1, pHeight, Image.SCALE_AREA_AVERAGING);

        return image;
    }

    public BufferedImage getCustomerLogo()
    {
        if(mCustomerLogo == null)
        {
            try
            {
                mCustomerLogo = ImageIO.read(getSystemCustomerLogoFile());
            }
            catch(Exception ex)
            {
                mCustomerLogo = null;
            }
        }
        return mCustomerLogo;
    }

    /**
     * Maps the customer logo name to a file with a .png extension in the system images directory.
     * For example, "c:/x/logo.jpg" becomes ".../system/images/logo.png". If the name has no dot,
     * lastIndexOf returns -1, substring throws, and the exception goes to the caller. A null file
     * name throws as well.
     */
    public File getSystemCustomerLogoFile() throws Exception
    {
        try
        {
            File customerFile = new File(mCustomerLogoFileName);
            String fileName = customerFile.getName();
            int index = fileName.lastIndexOf(".");
            String newFileName = fileName.substring(0, index)+".png";
            return new File(getUserHomeDir()+"/../system/images"+"/"+newFileName);
        }
        catch(Exception ex)
        {
            throw ex;                           // handled by calling method
        }
    }

    @Override
    public void setDmax(int pDmax) { mKorn = pDmax; }

    @Override
    public int getDmax() { return mKorn; }

    public void setLicenseString(String pLicenseString)
    {
        mLicenseString = pLicenseString;
    }

    public String getLicenseString()
    {
        return mLicenseString;
    }

    /**
     * The users JRUserIds or ID provided by the product.
     */
    public void setAccessKey(long pAccessKey) { mAccessKey = pAccessKey; }
    @Override
    public long getAccessKey() { return mAccessKey; }

    public String getOfflineLicenseString()
    {
        return mOfflineLicenseString;
    }

    public void setOfflineLicenseString(String offlineLicenseString)
    {
        this.mOfflineLicenseString = offlineLicenseString;
    }

    public Date getOfflineStartDate()
    {
        if(mOfflineStartDate == null)
            mOfflineStartDate = new Date();
        return mOfflineStartDate;
    }

    /*offlineStartDate*/
    public void setOfflineStartDate()
    {
        mOfflineStartDate = new Date();
    }

    public void setOfflineStarts(int pOfflineStarts) { mOfflineStarts = pOfflineStarts; }

    public int getOfflineStarts() { return mOfflineStarts; }

    public void setOfflineTime(int pOfflineTime) { mOfflineTime = pOfflineTime; }

    public int getOfflineTime() { return mOfflineTime; }

    public void setOnline(boolean isOnline) { mIsOnline = isOnline; }
    public boolean isOnline() { return mIsOnline; }

    public void setApplication(String pApplication)
    {
        mApplication = pApplication;
        // The program version is reset first, so getProgramVersion derives it again from the new
        // application string rather than keeping the old one.
        super.setProgramVersion(null);
        super.setProgramVersion(this.getProgramVersion());
    }

    public String getApplication()
    {
        return mApplication;
    }

    /*programVersion
      If no version is set yet, the version is taken from the last word of mApplication
      and stored as program version.
    */
    @Override
    public String getProgramVersion()
        {
        String retVal = super.getProgramVersion();
        if ((retVal == null) || (retVal == "")) // no new value?
        {
            if (mApplication != null)
            {
                String ss = null;
                //--- optimize version entrance -------------------------------
                int ii = mApplication.trim().lastIndexOf(' ');
                if (ii <= 0)                         // old version of writing prop has no version at end
                {
                    ss = mApplication;
                }
                else
                {
                    ss = mApplication.substring(ii).trim(); // already trim for maybe last space
                }
                retVal = ss;
                //-------------------------------------------------------------
                super.setProgramVersion(retVal);
            }
        }
        return retVal;
        }

    /**
     * Return the name of the currently used application.
     *
     * @return the name of the application
     */
    public String  getProgramName()
    {
        if(mApplication != null)
        {
            // The index comes from the trimmed string but is applied to the untrimmed one, so
            // leading spaces shift the cut.
            int ii = mApplication.trim().lastIndexOf(' ');
            if (ii <= 0)                         // old version of writing prop has no version at end
            {
                return mApplication;
            }
            return mApplication.substring(0,ii);
        }
        return null;
    }

    /**
       mExpiryDate
    */
    public void setExpiryDate(int pExpiryDate) { mExpiryDate = pExpiryDate; }

    public int getExpiryDate() { return mExpiryDate; }

    /* splittingPanel */
    public String  getSplittingDuoMaxAnchors() { return mSplittingDuoMaxAnchors; }

    public void setSplittingDuoMaxAnchors(String splittingDuoMaxAnchors)
        {
        this.mSplittingDuoMaxAnchors = splittingDuoMaxAnchors;
        }

        /**-----------------------*
        * AListView color coding **
        * ----------------------*/

        /**
        * Returns the color code list.
        */
        public ArrayList<ColorCode> getColorCodeList()
            {
        return mColorCodeList;
            }

        /**
        * Sets the color code list.
        */
        public void setColorCodeList(ArrayList<ColorCode> colorCodeList)
            {
        this.mColorCodeList = colorCodeList;
            }

        /**
     * Returns the list of shipment ways.
     */
    public Vector< String> getShipmentModeList()
        {
    if (mShipmentModes == null)
    {
      mShipmentModes = new Vector<String>(ADefines.DEFAULT_SHIPMENT_MODES.length);
      for (int ii = 0; ii < ADefines.DEFAULT_SHIPMENT_MODES.length; ++ii)
      {
        mShipmentModes.add(ii, ADefines.DEFAULT_SHIPMENT_MODES[ii]);
      }
      // Writes the whole properties file as a side effect of the first read, so the defaults are
      // persisted.
      saveProperties();  // store the default entries
    }
        return mShipmentModes;
        }

    /**
     * Put the shipment way list to the properties.
     */
    public void setShipmentModeList(Vector<String> shipmentModeList)
        {
        this.mShipmentModes = shipmentModeList;
        }

        /**--------------------*
        * production setMethods
        */
        public String getProductionPath()
        {
        if (mProductionPath != null && mProductionPath.length() > 0)
            return mProductionPath;

        return mHomeDir + "/production/";
        }

        public void setProductionPath(String productionPath)
        {
            mProductionPath = productionPath;
        }

        public boolean exportAnchorValues()
            {
                return mExportAnchorValues;
            }

        public void setExportAnchorValues(boolean exportAnchorValues)
            {
                this.mExportAnchorValues = exportAnchorValues;
            }

        public boolean exportMountingSteelValues()
            {
                return mExportMountingSteelValues;
            }

        public void setExportMountingSteelValues(boolean exportMountingSteelValues)
            {
            this.mExportMountingSteelValues = exportMountingSteelValues;
            }

        /*--------------------*
        * splitting setMethods
        */

            /* splittingDuoSelection */
        public int getSplittingDuoSelection() { return mSplittingDuoSelection; }

        public void setSplittingDuoSelection(int splittingDuoSelection) { this.mSplittingDuoSelection = splittingDuoSelection; }


        /* splittingNormalMaxAnchors */
        public String  getSplittingNormalMaxAnchors() { return mSplittingNormalMaxAnchors; }

        public void setSplittingNormalMaxAnchors(String splittingNormalMaxAnchors) { this.mSplittingNormalMaxAnchors = splittingNormalMaxAnchors; }

        /* splittingNormalSelection */
        public int getSplittingNormalSelection() { return mSplittingNormalSelection; }

        public void setSplittingNormalSelection(int splittingNormalSelection) { this.mSplittingNormalSelection = splittingNormalSelection; }


    @Override
    public void setKrFactor(int pKrFactor)
    {
        mKrFactor = pKrFactor;
    }

        /**
     * Sets a new defaultModule list. If a module of a given group was already assigned, it will be overwritten by
     * this new value.
     *
     * @param pModuleName   the name of the module
     * @param pModuleGroup  the group of the module
     */
    public void setDefaultModule(String pModuleName, String pModuleGroup)
        {
        if(mDefaultModuleList == null)
            mDefaultModuleList = new HashMap<String, String>(3);
        mDefaultModuleList.put(pModuleGroup, pModuleName);
        }

        /**
     * Returns the default module of the given group. If there is now defaultModuleList, or no value
     * was set for the given group, null is returned.
     *
     * @param pModuleGroup      the group from which the module is wanted
     * @return          the defaultModule from the given group
     */
    public String getDefaultModule(String pModuleGroup)
        {
        if(mDefaultModuleList != null)
            return mDefaultModuleList.get(pModuleGroup);
        return null;
        }

        /**
     * Returns any default module form the defaultModlieList. Because we get only the first value
     * from the list, this method makes only sense if we have one value.
     *
     * @return          the defaultModule from defaultModuleList
     */
    public String getDefaultModule()
        {
        if(mDefaultModuleList != null)
            {
            for(Iterator<Map.Entry<String, String>> iterator = mDefaultModuleList.entrySet().iterator(); iterator.hasNext();)
                {
                // take the first available value form list, for example when group is not defined by programmer
                Map.Entry<String, String> entry = iterator.next();
                return entry.getValue();
                }
            }
        return null;
        }

        /**
     * Returns the defaultModuleList with all values set till now.
     *
     * @return      the actual defaultModuelList
     */
    public Map<String,String> getDefaultModuleList()
        {
        return mDefaultModuleList;
        }

    /**
     * Adds a new concrete quality to the actual list.
     *
     * @param pBeton   The concrete quality which shall be used in the project.
     * @return          True if the new entry was added.
     */
    public boolean addConcreteQuality(ABeton pBeton)
        {
        if(mBetonList == null)
            mBetonList = new ArrayList<ABeton>();
        return mBetonList.add(pBeton);
        }

        /**
     * Returns the concrete quality with the given key from the actual list.
     *
     * @param pConcreteQuality      The key of the wanted concreteQuality, should not be null
     * @return                      The wanted concreteQuality, null if not found
     */
    public ABeton getConcreteQuality(String pConcreteQuality)
        {
        if(mBetonList != null)
            {
            for(ABeton beton : mBetonList)
                {
                // pConcreteQuality must not be null, or this throws a NullPointerException.
                if(pConcreteQuality.equals(beton.getKey()))
                    return beton;
                }
            }
        return null;
        }

        /**
     * Removes da Quality with the given key, if there was one, from the actual list.
     *
     * @param pConcreteQuality  The wanted concreteQuality which should be removed
     * @return                  If the desired quality was deleted the method returns true
     */
    public boolean removeConcreteQuality(String pConcreteQuality)
        {
        if(mBetonList != null)
            {
            for(ABeton beton : mBetonList)
                {
                // Returning right after removal avoids a ConcurrentModificationException from the
                // for-each. Only the first matching entry is removed.
                if(pConcreteQuality.equals(beton.getKey()))
                    return mBetonList.remove(beton);
                }
            }
        return false;
        }

        /**
     * Returns the actual list of concreteQualities which will be used in project (aktiv qualities).
     *
     * @return              The list of concrete qualities, may be null
     */
    public ArrayList<ABeton> getConcreteQualityList()
        {
        return mBetonList;
        }

        /**
     * Checks the actual concreteQualityList for the given quality.
     *
     * @param pConcreteQuality  The wanted concreteQuality
     * @return                  True if there is an entry with the given key in the list
     */
    public boolean containsConcreteQuality(String pConcreteQuality)
        {
        if(mBetonList != null)
            {
            for(ABeton beton : mBetonList)
                {
                if(pConcreteQuality.equals(beton.getKey()))
                    return true;
                }
            }
        return false;
        }

        /** --------------------------------------------------------------------------------------
     * Adds a new steel quality to the actual list.
     *
     * @param pSteel   The steel quality which shall be used in the project.
     * @return          True if the new entry was added.
     */
    public boolean addSteelQuality(ASteel pSteel)
        {
        if(mSteelList == null)
            mSteelList = new ArrayList<ASteel>();
        return mSteelList.add(pSteel);
        }

        /**
     * Returns the steel quality with the given key from the actual list.
     *
     * @param pSteelQuality      The key of the wanted steelQuality, should not be null
     * @return                   The wanted steelQuality, null if not found
     */
    public ASteel getSteelQuality(String pSteelQuality)
        {
            // Creates an empty list here, so a lookup never leaves mSteelList null. The null check
            // that follows is then always true.
            if(mSteelList == null)
                mSteelList = createNewSteelQualityList();
            if(mSteelList != null)
            {
                for(ASteel steel : mSteelList)
                    {
                    if(pSteelQuality.equals(steel.getKey()))
                        return steel;
                    }
            }
        return null;
        }

        /**
     * Removes da Quality with the given key, if there was one, from the actual list.
     *
     * @param pSteelQuality  The wanted steelQuality which should be removed
     * @return               If the desired quality was deleted the method returns true
     */
    public boolean removeSteelQuality(String pSteelQuality)
        {
        if(mSteelList != null)
            {
            for(ASteel steel : mSteelList)
                {
                if(pSteelQuality.equals(steel.getKey()))
                    return mSteelList.remove(steel);
                }
            }
        return false;
        }

        /**
     * Returns the actual list of steelQualities which will be used in project (aktiv qualities).
     *
     * @return              The list of steel qualities
     */
    public ArrayList<ASteel> getSteelQualityList()
        {
        if(mSteelList == null)
            mSteelList = new ArrayList<ASteel>();
        return mSteelList;
        }

        /**
     * Checks the actual steelQualityList for the given quality.
     *
     * @param pSteelQuality  The wanted steelQuality
     * @return               True if there is an entry with the given key in the list
     */
    public boolean containsSteelQuality(String pSteelQuality)
        {
        if(mSteelList != null)
            {
            for(ASteel steel : mSteelList)
                {
                if(pSteelQuality.equals(steel.getKey()))
                    return true;
                }
            }
        return false;
        }

        /**-----------------------------------------------------------------------------------*/

        /**
     * Create a new, empty steelQuality list.
     *
     * @return      The new steelQuality list
     */
    private ArrayList<ASteel> createNewSteelQualityList()
        {
        return new ArrayList<ASteel>();
        }

    /**
     * Define which version of Applicationcenter will be used.
     *
     * @param pApplicationCenterVersion     the version of ApplicationCenter
     */
    public void setApplicationCenterVersion(int pApplicationCenterVersion)
    {
        mApplicationCenterVersion = pApplicationCenterVersion;
    }

    public int getApplicationCenterVersion()
    {
        return mApplicationCenterVersion;
    }

    /**
     * Set the debugging mode on or off. Default is off.
     *
     * @param pApplicationCenterDebug      debug on/off flag
     */
    public void setApplicationCenterDebug(boolean pApplicationCenterDebug)
        {
        mApplicationCenterDebug = pApplicationCenterDebug;
        }

    public boolean getApplicationCenterDebug()
    {
        return mApplicationCenterDebug;
    }

    public int getSocketConnectionTimeout()
        {
        return mSocketConnectionTimeout;
        }

    public void setSocketConnectionTimeout(int socketConnectionTimeout)
        {
        this.mSocketConnectionTimeout = socketConnectionTimeout;
        }

    /**
     * @return the mZeusTypeCorner
     */
    public String getZeusTypeCorner()
        {
        if((mZeusTypeCorner == null) || (mZeusTypeCorner.length() <= 0))
            mZeusTypeCorner = "W3N-A5814-5";
        return mZeusTypeCorner;
        }

    /**
     * @param zeusTypeCorner the mZeusTypeCorner to set
     */
    public void setZeusTypeCorner(String zeusTypeCorner)
        {
        this.mZeusTypeCorner = zeusTypeCorner;
        }

    /**
     * @return the mZeusTypeEdge
     */
    public String getZeusTypeEdge()
        {
        if((mZeusTypeEdge == null) || (mZeusTypeEdge.length() <= 0))
            mZeusTypeEdge = "Q3N-B5814-5";
        return mZeusTypeEdge;
        }

    /**
     * @param zeusTypeEdge the mZeusTypeEdge to set
     */
    public void setZeusTypeEdge(String zeusTypeEdge)
        {
        this.mZeusTypeEdge = zeusTypeEdge;
        }

    /**
     * @return the mZeusTypeH
     */
    public String getZeusTypeH()
        {
        if((mZeusTypeH == null) || (mZeusTypeH.length() <= 0))
            mZeusTypeH = "U3K-H8520D";
        return mZeusTypeH;
        }

    /**
     * @param zeusTypeH the mZeusTypeH to set
     */
    public void setZeusTypeH(String zeusTypeH)
        {
        this.mZeusTypeH = zeusTypeH;
        }

    /**
     * @return the mZeusTypeHH
     */
    public String getZeusTypeHH()
        {
        if((mZeusTypeHH == null) || (mZeusTypeHH.length() <= 0))
            mZeusTypeHH = "C3V-D5312D";
        return mZeusTypeHH;
        }

    /**
     * @param zeusTypeHH the mZeusTypeHH to set
     */
    public void setZeusTypeHH(String zeusTypeHH)
        {
        this.mZeusTypeHH = zeusTypeHH;
        }

    /**
     * @return the mZeusTypeNormal
     */
    public String getZeusTypeNormal()
        {
        if((mZeusTypeNormal == null) || (mZeusTypeNormal.length() <= 0))
            mZeusTypeNormal = "A3L-S6518";
        return mZeusTypeNormal;
        }

    /**
     * @param zeusTypeNormal the mZeusTypeNormal to set
     */
    public void setZeusTypeNormal(String zeusTypeNormal)
        {
        this.mZeusTypeNormal = zeusTypeNormal;
        }

public int getTrsp2()
  {
	// Prints the current value and the default 7 on every call, before the default is applied.
	System.out.println("Reinforcement..AProperties.getTrsp2() trsp2="+mTrsp2+" default="+7);
    if(mTrsp2 < 0)
      mTrsp2 = ADefines.DEFAULT_TRSP2;
    return mTrsp2;
  }

  /**
   * @param trsp2 the mTrsp2 to set
   */
  public void setTrsp2(int trsp2)
  {
	System.out.println("Reinforcement..AProperties.setTrsp2() trsp2="+trsp2);
    mTrsp2 = trsp2;
  }

      public int getTZ()
      {
          if(mTZ < 0)
              mTZ = ADefines.DEFAULT_TZ;
          return mTZ;
      }

      /**
       * @param tz the mTZ to set
       */
      public void setTZ(int tz)
      {
          mTZ = tz;
      }

      public int getKdSk()
      {
          if(mKdSk < 0)
              mKdSk = ADefines.DEFAULT_KDSK;
          return mKdSk;
      }

      /**
       * @param kdSk the mKdSk to set
       */
      public void setKdSk(int kdSk)
      {
          mKdSk = kdSk;
      }

      public int getMarge()
      {
          if(mMarge < 0)
              mMarge = ADefines.DEFAULT_MARGE;
          return mMarge;
      }

      /**
       * @param marge the mMarge to set
       */
      public void setMarge(int marge)
      {
          mMarge = marge;
      }

      public int getRabatt()
      {
          if(mRabatt < 0)
              mRabatt = ADefines.DEFAULT_RABATT;
          return mRabatt;
      }

      /**
       * @param rabatt the mRabatt to set
       */
      public void setRabatt(int rabatt)
      {
          mRabatt = rabatt;
      }

      public int getRV()
      {
          if(mRV < 0)
              mRV = ADefines.DEFAULT_RV;
          return mRV;
      }

      /**
       * @param rv the mRV to set
       */
      public void setRV(int rv)
      {
          mRV = rv;
      }

      public double getVerpackung()
      {
          // Values of 0 or below are replaced, so a stored 0 cannot be kept. The same holds for
          // Eurokurs, AnzahlZeus and Skonto.
          if(mVerpackung <= 0)
              mVerpackung = ADefines.DEFAULT_VERPACKUNG;
          return mVerpackung;
      }

      /**
       * @param Verpackung the mVerpackung to set
       */
      public void setVerpackung(double pVerpackung)
      {
          mVerpackung = pVerpackung;
      }

      public double getEurokurs()
      {
          if(mEurokurs <= 0)
              mEurokurs = ADefines.DEFAULT_EUROKURS;
          return mEurokurs;
      }

      /**
       * @param Eurokurs the mEurokurs to set
       */
      public void setEurokurs(double pEurokurs)
      {
          mEurokurs = pEurokurs;
      }

      public int getAnzahlZeus()
      {
          if(mAnzahlZeus <= 0)
              mAnzahlZeus = ADefines.DEFAULT_ANZAHL_ZEUS;
          return mAnzahlZeus;
      }

      /**
       * @param anzahl the mAnzahlZeus to set
       */
      public void setAnzahlTeile(int anzahl)
      {
          mAnzahlZeus = anzahl;
      }


      public double getSkonto()
      {
          if(mSkonto <= 0)
              mSkonto = ADefines.DEFAULT_SKONTO;
          return mSkonto;
      }

      /**
       * @param Skonto the mSkonto to set
       */
      public void setSkonto(double pSkonto)
      {
          mSkonto = pSkonto;
      }

      public Map<String,Double> getKostenProStd()
      {
        // An empty map is refilled from the defaults as well, so removing every entry restores
        // them. The defaults pair PRODUKTIONS_STANDORT_LIST and KOSTEN_PRO_STUNDE_LIST by index,
        // so both lists must have the same length and order.
        if(mKostenProStd == null || mKostenProStd.isEmpty())
        {
            mKostenProStd = new HashMap<String,Double>();
            for(int ii = 0; ii < ADefines.PRODUKTIONS_STANDORT_LIST.length; ++ii)
            {
                mKostenProStd.put(ADefines.PRODUKTIONS_STANDORT_LIST[ii], ADefines.KOSTEN_PRO_STUNDE_LIST[ii]);
            }
        }
        return mKostenProStd;
      }

      public double getKostenProStd(String pProduktionsStandort)
      {
        Map<String,Double> kostenProStunde = getKostenProStd();
        // Throws a NullPointerException for an unknown location, because the map lookup returns
        // null.
        return kostenProStunde.get(pProduktionsStandort).doubleValue();
      }

      public void setKostenProStd(String pProduktionsStandort, double value)
      {
        Map<String,Double> kostenProStunde = getKostenProStd();
        kostenProStunde.put(pProduktionsStandort, value);
      }

      public Map<String,Double> getTrsp1()
      {
        if(mTrsp1 == null || mTrsp1.isEmpty())
        {
            mTrsp1 = new HashMap<String,Double>();
            for(int ii = 0; ii < ADefines.PRODUKTIONS_STANDORT_LIST.length; ++ii)
            {
                mTrsp1.put(ADefines.PRODUKTIONS_STANDORT_LIST[ii], ADefines.DEFAULT_TRSP1_LIST[ii]);
            }
        }
        return mTrsp1;
      }

      public double getTrsp1(String pProduktionsStandort)
      {
        Map<String,Double> transportkosten1 = getTrsp1();
        return transportkosten1.get(pProduktionsStandort).doubleValue();
      }

      public void setTrsp1(String pProduktionsStandort, double pValue)
      {
          // Writes directly to the field. If getTrsp1 was never called since loading, the map may
          // be null and this throws. The same applies to setGK and setRG.
          mTrsp1.put(pProduktionsStandort, pValue);
      }

      public Map<String,Integer> getGK()
      {
          if(mGK == null || mGK.isEmpty())
          {
              mGK = new HashMap<String,Integer>();
              for(int ii = 0; ii < ADefines.PRODUKTIONS_STANDORT_LIST.length; ++ii)
              {
                  mGK.put(ADefines.PRODUKTIONS_STANDORT_LIST[ii], ADefines.DEFAULT_GK_LIST[ii]);
              }
          }
          return mGK;
      }

      public int getGK(String pProduktionsStandort)
      {
          // Auto-unboxing throws a NullPointerException when the location has no entry.
          return getGK().get(pProduktionsStandort);
      }

      public void setGK(String pProduktionsStandort, int pValue)
      {
          mGK.put(pProduktionsStandort, pValue);
      }

      public Map<String,Integer> getRG()
      {
          if(mRG == null || mRG.isEmpty())
          {
              mRG = new HashMap<String,Integer>();
              for(int ii = 0; ii < ADefines.PRODUKTIONS_STANDORT_LIST.length; ++ii)
              {
                  mRG.put(ADefines.PRODUKTIONS_STANDORT_LIST[ii], ADefines.DEFAULT_RG_LIST[ii]);
              }
          }
          return mRG;
      }

      public int getRG(String pProduktionsStandort)
      {
          return getRG().get(pProduktionsStandort);
      }

      public void setRG(String pProduktionsStandort, int pValue)
      {
          mRG.put(pProduktionsStandort, pValue);
      }

      public Map<String,Double> getKalkulationsFaktor()
      {
        if(mKalkulationsFaktor == null || mKalkulationsFaktor.isEmpty())
        {
            mKalkulationsFaktor = new HashMap<String,Double>();
            for(int ii = 0; ii < ADefines.DEFAULT_KALKULATIONS_TYP_LIST.length; ++ii)
            {
                mKalkulationsFaktor.put(ADefines.DEFAULT_KALKULATIONS_TYP_LIST[ii], ADefines.DEFAULT_KALKULATIONS_FAKTOR[ii]);
            }
        }
        return mKalkulationsFaktor;
      }

      public double getKalkulationsFaktor(String pKalkulationsTyp)
      {
        Map<String,Double> kalkulationsFaktor = getKalkulationsFaktor();
        // Throws a NullPointerException when the calculation type has no entry.
        return kalkulationsFaktor.get(pKalkulationsTyp).doubleValue();
      }

      public String getSteelVendor()
      {
          if(mSteelVendor == null || mSteelVendor.isEmpty())
              mSteelVendor = "Stürm";
          return mSteelVendor;
      }

      public void setSteelVendor(String pSteelVendor)
      {
          mSteelVendor = pSteelVendor;
      }

      public String getSteelVendorOption()
      {
          if(mSteelVendorOption == null || mSteelVendorOption.isEmpty())
              mSteelVendorOption = "De Stahllieferant";
          return mSteelVendorOption;
      }

      public void setSteelVendorOption(String pSteelVendorOption)
      {
          mSteelVendorOption = pSteelVendorOption;
      }

      public String getKalkulationsTyp()
      {
          if(mKalkulationsTyp == null || mKalkulationsTyp.isEmpty())
              mKalkulationsTyp = "Kalkulationspreis";
          return mKalkulationsTyp;
      }

      public void setKalkulationsTyp(String pKalkulationsTyp)
      {
          mKalkulationsTyp = pKalkulationsTyp;
      }

      public String getKalkulationsTypOption()
      {
          if(mKalkulationsTypOption == null || mKalkulationsTypOption.isEmpty())
              mKalkulationsTypOption = "Tagespreis";
          return mKalkulationsTypOption;
      }

      public void setKalkulationsTypOption(String pKalkulationsTypOption)
      {
          mKalkulationsTypOption = pKalkulationsTypOption;
      }

      public String getProduktionsStandort()
      {
          if(mProduktionsStandort == null || mProduktionsStandort.isEmpty())
              mProduktionsStandort = "Dielsdorf";
          return mProduktionsStandort;
      }

      public void setProduktionsStandort(String pProduktionsStandort)
      {
          mProduktionsStandort = pProduktionsStandort;
      }

      public double getPriceUNP()
      {
          return mPriceUNP;
      }

      public void setPriceUNP(double priceUNP)
      {
          mPriceUNP = priceUNP;
      }

      public double getPriceFlach()
      {
          return mPriceFlach;
      }

      public void setPriceFlach(double priceFlach)
      {
          mPriceFlach = priceFlach;
      }

      public double getPriceFlachFase1()
      {
          return mPriceFlachFase1;
      }

      public void setPriceFlachFase1(double priceFlach)
      {
          mPriceFlachFase1 = priceFlach;
      }

      public double getPriceFlachFase2()
      {
          return mPriceFlachFase2;
      }

      public void setPriceFlachFase2(double priceFlach)
      {
          mPriceFlachFase2 = priceFlach;
      }

      public double getPriceDraht()
      {
          return mPriceDraht;
      }

      public void setPriceDraht(double priceDraht)
      {
          mPriceDraht = priceDraht;
      }
    /**-----------------------*
    * Address File Properties *
    * ----------------------*/

    /**
        * Returns The file name which stores the address data.
        */
    public String getAddressFileName()
        {
        return mVendorAddressFileName;
        }

    /**
        * Sets The file name which stores the address data.
        */
    public void setAddressFileName(String pAddressFileName)
        {
        mVendorAddressFileName = pAddressFileName;
        }

    /**
        * Returns The owner of the address data.
        */
    public String getAddressOwner()
        {
        return mVendorAddressOwner;
        }

    /**
        * Sets The owner of the address data.
        */
    public void setAddressOwner(String pAddressOwner)
        {
        mVendorAddressOwner = pAddressOwner;
        }

    /*
        * End of Address File Properties
        ********************************/

        public void addSpecialPageFormat(ASpecialPageFormat pSpecialPageFormat)
        {
            if(mPageFormatList == null)
                mPageFormatList = new HashMap<String,ASpecialPageFormat>();
            // The key is the format's document name, so a second format for the same document
            // replaces the first.
            mPageFormatList.put(pSpecialPageFormat.getDocumentName(), pSpecialPageFormat);
        }

        /**
    * If no format is found, returns <code>null</code>
    * @param pDocumentName
    * @return ASpecialPageFormat An readymade pageFormat for wanted document or <code>null</code>.
    */
        public ASpecialPageFormat getSpecialPageFormat(String pDocumentName)
        {
            if(mPageFormatList == null)
                return null;
            return mPageFormatList.get(pDocumentName);
        }

        public void removeSpecialPageFormat(String pDocumentName)
        {
            if(mPageFormatList != null)
                mPageFormatList.remove(pDocumentName);
        }

    public ASpecialPageFormat[] getAllSpecialPageFormat()
        {
            if(mPageFormatList != null)
                return mPageFormatList.values().toArray(new ASpecialPageFormat[0]);
            return null;
        }


        /**
        * @param pDocumentName
        */
    public void initPageFormat(String pDocumentName)
    {
        getPageFormat(pDocumentName);
    }

        /**
    * Uses the document name set before.
    */
        public void initPageFormat()
        {
            // Loading the format for the stored document name also resets the cache to the default
            // when no special format exists.
            mPageFormat = getPageFormat(mDocumentName);
        }

        public void setDocumentName(String pDocumentName)
        {
            mDocumentName = pDocumentName;
        }

        public String isDocumentName()
        {
            return mDocumentName;
        }

    /**
    * The flag for displaying only terminology sensitive entries.
    *
    * @return (null) returns nothing, default implementation
    */
    public ImageIcon getTerminologyIcon(String pTerminology)
    {
        return null ;
    }

    /**
    * The counter shows the entries at the start of the program, normaly all entries are
    * available. During the running of program this range can change.
    *
    * @return (0) default implementation
    */
    public int getProgramCount()
    {
        return 0 ;
    }

    /**
    * Caution! If there is no counter, this method does nothing.
    * Does nothing, default implementation.
    */
    public void setProgramCount(int pCount)
    {
    }

    /**
    * The history saves each used project for the actual program.
    */
    public void setProjectHistory(AProjectHistory pProjectHistory)
        {
        mProjectHistory = pProjectHistory;
        }

    public AProjectHistory getProjectHistory()
        {
        if(mProjectHistory == null)
            mProjectHistory = new AProjectHistory();
        return mProjectHistory;
        }

    public Set<String> getDocumentFavourites()
        {
        if(mDocumentFavourites == null)
            mDocumentFavourites = new TreeSet<String>();
        return mDocumentFavourites;
        }

    /**
    * The date when the news has been read the last time. This is an Linux currentTime +/- value
    */
    public long getWhenLastNews()
        {
        return 0;
        }

    public void setWhenLastNews(long pWhenLastNews)
        {
        // does nothing
        }

    /***
     * Returns the highest generation of the version. This is increased by one for
     * each version with substantial new features.
     */
    public int getVersionGeneration()
        {
        return mVersionGeneration;
        }

    /**
     * Set the current version generation. This is normally done from ancoCOLUMN when it's creating
     * a new field, for example when an tabbedPanel is build
     */
    public void setVersionGeneration(int versionGeneration)
        {
        mVersionGeneration = versionGeneration;
        }

    /**
     * Fixed access bits: 32768 is bit 15 and 1048576 is bit 20.
     */
    public long  getAccessBitUserIntern() { return 32768L; }
    public long  getAccessBitUserDevelopment() { return 1048576L; }

    public ALibViewableGraphicProperties getViewableGraphicProperties()
        {
        return mViewableGraphicProperties;
        }

    public void setViewableGraphicProperties(ALibViewableGraphicProperties pViewableGraphicProperties)
        {
        mViewableGraphicProperties = pViewableGraphicProperties;
        }

    public ALibViewableGraphicProperties getSpecialViewableGraphicProperties(String pKey)
        {
        if(mSpecialViewableGraphicProperties == null)
            return null;
        return mSpecialViewableGraphicProperties.get(pKey);
        }

    public void addSpecialViewableGraphicProperties(String pKey, ALibViewableGraphicProperties pViewableGraphicProperties)
        {
        if(mSpecialViewableGraphicProperties == null)
            mSpecialViewableGraphicProperties = new HashMap<String,ALibViewableGraphicProperties>();
        mSpecialViewableGraphicProperties.put(pKey, pViewableGraphicProperties);
        }

    public ALibPrintableGraphicProperties getPrintableGraphicProperties()
        {
        return mPrintableGraphicProperties;
        }

    public void setPrintableGraphicProperties(ALibPrintableGraphicProperties pPrintableGraphicProperties)
        {
        mPrintableGraphicProperties = pPrintableGraphicProperties;
        }

    public ALibPrintableGraphicProperties getSpecialPrintableGraphicProperties(String pKey)
        {
        if(mSpecialPrintableGraphicProperties == null)
            return null;
        return mSpecialPrintableGraphicProperties.get(pKey);
        }

    public void addSpecialPrintableGraphicProperties(String pKey, ALibPrintableGraphicProperties pPrintableGraphicProperties)
        {
        if(mSpecialPrintableGraphicProperties == null)
            mSpecialPrintableGraphicProperties = new HashMap<String,ALibPrintableGraphicProperties>();
        mSpecialPrintableGraphicProperties.put(pKey, pPrintableGraphicProperties);
        }

    /**
     * For each project every program is able to store factor, which depends on the current value and
     * needs to be reset, each time a new entry will be added. This may be necessary, to look a value
     * only in comparison, but not to modify every step. Default implementation is only used in ancoSAN,
     * for all other applications its done the same way, but not stored at last version.
     * The measurefactor from ancoSAN identifies which factor is used, when measuring an object. Could be
     * Scale 1:0 with 1,0!
     */
    public double getMeasuringFactor()
    {
        return mMeasuringFactor;
    }
    public void setMeasuringFactor(double pFactor)
    {
        mMeasuringFactor = pFactor;
    }

    /**
     * Returns a map of all arguments used by the applicationManager. If this is called from
     * platform, there may be arguments which has to be set from user or for other situations where
     * it helps to know which argument were used.
     */
    public Map<String,String> getApplicationArguments()
    {
        return mApplicationArguments;
    }

    public void setApplicationArguments(Map<String,String> arguments)
    {
        mApplicationArguments = arguments;
        }

    /**
     * The Class from which the application start was initiated. This is set by the ApplicationManager.
     */
    public Class<?> getApplicationClass()
        {
        return mApplicationClass;
        }

    public void setApplicationClass(Class applicationClass)
    {
        mApplicationClass = applicationClass;
        }

    public boolean isProjectManagementCompressed()
        {
        return mIsProjectManagementCompressed;
        }

    public void setProjectManagementCompressed(boolean pIsProjectManagementCompressed)
        {
            mIsProjectManagementCompressed = pIsProjectManagementCompressed;
        }

    /**
     * Debugging output for application ancoZUG to see how the distancemanager
     * finds the maximum distances.
     *
     * @return True if the distances have to be shown on panels.
     */
    public boolean isDebugDistanceManager()
        {
        return mDebugDistanceManager;
        }

    /**
     * Set the debug mode for the distanceManager to on/off. If it's on, panels will show additional information
     * on where the distances were found.
     *
     * @param debugDistanceManager true for on, false for off
     */
    public void setDebugDistanceManager(boolean debugDistanceManager)
        {
            mDebugDistanceManager = debugDistanceManager;
        }

    /**
     * Debugging output for application ancoZUG to see how the distancemanager
     * works and which forbidden zones are created.
     *
     * @return True if the forbidden zones have to be shown on panels.
     */
    public boolean isDebugForbiddenZones()
        {
        return mDebugForbiddenZones;
        }

    /**
     * Set the debug mode for the forbidden zones to on/off. If it's on, panels will show additional information
     * on which forbidden zones are using.
     *
     * @param debugForbiddenZones true for on, false for off
     */
    public void setDebugForbiddenZones(boolean debugForbiddenZones)
        {
            mDebugForbiddenZones = debugForbiddenZones;
        }

    public void setFocusedBackground(Color pColor)
    {
       mFocusedBackground = pColor;
    }

    /**
     * Returns the background color from focused objects.
     */
    public Color getFocusedBackground()
    {
        // Falls back to DEFAULT_COLOR_FOCUS on first read and stores it, so the default is saved
        // with the properties.
        if(mFocusedBackground == null)
            mFocusedBackground = DEFAULT_COLOR_FOCUS;
        return mFocusedBackground;
    }

    /**
     * For some of the programs (ancoColumn, ancoForce, ...), a picture will show, this
     * picture should be reused on the Modulpanels, etc. (same style).
     *
     * @param Icon the image as an Icon.
     */
    public void setApplicationIcon(Icon pIcon)
    {
        mApplicationIcon = pIcon;
    }

    public Icon getApplicationIcon()
    {
        return mApplicationIcon;
    }

    public void setApplicationImage(BufferedImage pImage)
    {
        mApplicationImage = pImage;
    }

    public BufferedImage getApplicationImage()
    {
        return mApplicationImage;
    }

    public boolean isStocklistOfAnchors()
    {
        // The result depends only on the print option and the flag. Option 22 means a stocklist
        // when running a pre-calculation; otherwise the stored flag decides, and only for option
        // 22. ancoSAN always returns false.
        if(isAncoSAN())
            return false;
        else if(isPreCalculation())     // in preCalculation a printOption is not set
        {
            if(mPrintOption == ADefines.ACTION_PRINT_SUBMISSION)
                return true;
            else
                return false;
        }
        else if(mPrintOption == ADefines.ACTION_PRINT_SUBMISSION)
            return mStocklistOfAnchors;
        else
            return false;
    }

    /**
     * The threaded spezifications are usially made by order list. This makes no sense
     * for the stocklist, so this status informs the application if an order or Stocklist
     * has to be printed.
     *
     * @param stocklistOfAnchors deliver Stocklist or not
     */
    public void setStocklistOfAnchors(boolean stocklistOfAnchors)
    {
        mStocklistOfAnchors = stocklistOfAnchors;
    }

    @Override
    public String toString()
    {
        // The trailing space is trimmed, so this returns "ancoPLUS".
        return "ancoPLUS ".trim();
    }

    public String getDeveloperHomepage()
    {
        return null;
    }

    public String getDeveloperName()
    {
        return null;
    }

    public void setDeveloperHomepage(String pDeveloperHomepage)
    {
        // empty implementation
    }

    public void setDeveloperName(String pDeveloperName)
    {
        // empty implementation
    }

    public void setLastMailAddress(String pLastMailAddress)
    {
        mLastMailAddress = pLastMailAddress;
    }
    
    public String getLastMailAddress()
    {
        return mLastMailAddress;
    }    

	public void setTensionLayer(int pTensionLayer) 
	{
		mTensionLayer = pTensionLayer;	
	}
	
	public int getTensionLayer() 
	{
		return mTensionLayer;	
	}

    public void setPreferedZoomFactor(String pPreferedZoomFactor) 
	{
		preferedZoomFactor = pPreferedZoomFactor;	
	}
	
	public String getPreferedZoomFactor() 
	{
		return preferedZoomFactor;
	}
}
