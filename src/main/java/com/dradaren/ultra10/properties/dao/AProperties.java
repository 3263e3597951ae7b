package com.dradaren.ultra10.properties.dao;

import ch.aliter.jALib.properties.dao.ALibProperties;

import com.dradaren.ultra10.dao.APositionDAO;
import com.dradaren.ultra10.graphics.APrintableDrawingProperties;
import com.dradaren.ultra10.graphics.AViewableDrawingProperties;
import com.dradaren.ultra10.util.AControlKeys;

import java.io.Serializable;

/**
 * Application properties that add the cross-section defaults, file locations and toolbar list to
 * the library properties and act as a position source with exactly one position.
 */
public class AProperties extends ALibProperties implements APositionDAO, Serializable {

  //-----------------------------------------------------------------------------------------
	//Constants
  //-----------------------------------------------------------------------------------------

	//Serialization
	static final long		serialVersionUID											= 6108286756028991126L;

	//-----------------------------------------------------------------------------------------
	//Variables
	//-----------------------------------------------------------------------------------------

	//Database Values
	private String										mTypeAttributeImportFile;
	/**
	 * Defaults to the file catalog DAO class set in the constructor; the parameter stays null
	 * until it is set.
	 */
	private String										mDAOClassName;
	private String										mDAOClassParameter;

	/**
	 * Null or empty paths fall back to files under the home directory, see the getters.
	 */
	private String										mUserShapeDatabase;
	private String										mUltraShapeDatabase;
	private int												mPrintOption;

	//Toolbars
	private AToolBarList							mToolBarList;

	//Crosssection
	private double												mW																= 0.8f;
	private double												mA																= 0.5d;
	private int												mXA																= 100;
	private double												mH																= 0.8f;
	private int												mYH																= 1200;
	private boolean												mZ																= false;
	private double												mZV																= 0.0d;
	private int												mXZV															= 0;
	private double												mZH																= 0.0d;
	private int												mYZH															= 0;
	/**
	 * Fields without an initializer here or in the constructor start at 0, 0.0, or null for
	 * strings.
	 */
	private double												mZS;

	private int												mXZS;
	private int												mD;
	private int												mU;
	private int												mE;
	private int												mS;
	private int												mK;
	private int												mLength;

	private double												mGR																= 1.2f;
	private double												mGL																= 1.4f;
	private double												mGB																= 1.4f;
	private double												mGS;
	private double												mGA																= 1.4f;
	private double												mGEG;
	
	private int												mSGB;
	private int												mFY;
	private int												mFYF;
	private String										mBQE;
	private String										mBQO;
	private int												mFCE;
	private int												mFCO;

	//-----------------------------------------------------------------------------------------
	//Constructors
	//-----------------------------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public AProperties() {

		// Also float literals widened to double, so mGS is about 0.80000001 and mGEG about
		// 1.39999998.
		mGS = 0.8f;
		mGEG = 1.4f;

		mSGB=25;
		mFY=460;
		mFYF=235;
		mBQE="35/25";
		mBQO="35/25";
		mFCE=16;
		mFCO=16;

		mD = 150;
		mS = 50;
		mK = -40;
		mU = 120;
		mE = 40;

		mLength = 1000;

		// The print option default is 13; its meaning depends on the code that reads it.
		mPrintOption = AControlKeys.ACTION_PRINT_QUERSCHNITTSBLATT;

		mDAOClassName = "com.dradaren.ultra10.dao.AFileCatalogDAO";

		// Must run after the field defaults, and it only creates drawing properties that are still
		// missing, so it is also safe to call again after deserialization.
		initGraphicProperties();

	}

	/**
	 * Initialize Graphic Properties
	 */
	public void initGraphicProperties() {

		AViewableDrawingProperties 	theViewableDrawingProperties 	= null;
		APrintableDrawingProperties theCrossSectionPrintableProperties	= null;

		// The casts throw ClassCastException if the library already holds graphic properties of
		// another type.
		theViewableDrawingProperties = (AViewableDrawingProperties) getViewableGraphicProperties();

		if(theViewableDrawingProperties == null) {
			theViewableDrawingProperties = new AViewableDrawingProperties();
			setViewableGraphicProperties(theViewableDrawingProperties);
		}

		theCrossSectionPrintableProperties = (APrintableDrawingProperties) getPrintableGraphicProperties();

		if(theCrossSectionPrintableProperties == null) {
			theCrossSectionPrintableProperties = new APrintableDrawingProperties();
			setPrintableGraphicProperties(theCrossSectionPrintableProperties);
		}

	}

	public void setDAOClassName(String pDAOClassName) {
		mDAOClassName = pDAOClassName;
	}

	public String getDAOClassName() {
		return mDAOClassName;
	}

	public void setDAOClassParameter(String pDAOClassParameter) {
		mDAOClassParameter = pDAOClassParameter;
	}

	public String getDAOClassParameter() {
		return mDAOClassParameter;
	}

	public void setUserShapeDatabase(String pUserShapeDatabase) {
		mUserShapeDatabase = pUserShapeDatabase;
	}

	public String getUserShapeDatabase() {
		String theDatabasePath = null;

		// An empty string is treated like null, so the path can be reset to the default by setting
		// "".
		if((mUserShapeDatabase != null) && (mUserShapeDatabase.length() > 0))
			theDatabasePath = mUserShapeDatabase;
		else
			theDatabasePath = getHomeDir() + "/shapes/userShapes.cdb";

		return theDatabasePath;
	}

	public void setUltraShapeDatabase(String pUltraShapeDatabase) {
		mUltraShapeDatabase = pUltraShapeDatabase;
	}

	public String getUltraShapeDatabase() {
		String theDatabasePath = null;

		if((mUltraShapeDatabase != null) && (mUltraShapeDatabase.length() > 0))
			theDatabasePath = mUltraShapeDatabase;
		else
			theDatabasePath = getHomeDir() + "/shapes/qPortShapes.cdb";

		return theDatabasePath;
	}

	public void setPrintOption(int pPrintOption) {
		mPrintOption = pPrintOption;
	}

	public int getPrintOption() {
		return mPrintOption;
	}

	/**
	 * Created lazily, so a deserialized instance without a toolbar list gets a new one on first
	 * access.
	 */
	public AToolBarList getToolBarList() {

		//Create toolbar list on first access
		if(mToolBarList == null)
			mToolBarList = new AToolBarList();

		return mToolBarList;

	}

	//-----------------------------------------------------------------------------------------
	//Data Access
	//-----------------------------------------------------------------------------------------

	public void setGR(double pGR){mGR=pGR;}	
	
	public double getGR(){return(mGR);}

	public void setGL(double pGL){mGL=pGL;}	
	
	public double getGL(){return(mGL);}
	
	public void setGB(double pGB){mGB=pGB;}	

	public double getGB(){return(mGB);}
	
	public void setGA(double pGA){mGA=pGA;}	

	public double getGA(){return(mGA);}	

	public void setGS(double pGS){mGS=pGS;}	

	public double getGS(){return(mGS);}	
	
	public void setGEG(double pGEG){mGEG=pGEG;}	

	public double getGEG(){return(mGEG);}		
	
	public void setSGB(int pSGB){mSGB=pSGB;}	

	public int getSGB(){return(mSGB);}	

	public void setFY(int pFY){mFY=pFY;}	

	public int getFY(){return(mFY);}	
	
	public void setFYF(int pFYF){mFYF=pFYF;}	

	public int getFYF(){return(mFYF);}	
	
	public void setBQE(String pBQE){mBQE=pBQE;}	

	public String getBQE(){return(mBQE);}	

	public void setBQO(String pBQO){mBQO=pBQO;}	

	public String getBQO(){return(mBQO);}
	
	public void setFCE(int pFCE){mFCE=pFCE;}	

	public int getFCE(){return(mFCE);}		
	
	public void setFCO(int pFCO){mFCO=pFCO;}	

	public int getFCO(){return(mFCO);}		
	
	/**
	 * Returns A
	 * @return Returns the a.
	 */
	public double getA() {
		return mA;
	}

	/**
	 * Returns D
	 * @return Returns the d.
	 */
	public int getD() {
		return mD;
	}

	/**
	 * Returns E
	 * @return Returns the e.
	 */
	public int getE() {
		return mE;
	}

	/**
	 * Get H value
	 * @return Returns the h.
	 */
	public double getH() {
		return mH;
	}

	/**
	 * Returns K
	 * @return Returns the k.
	 */
	public int getK() {
		return mK;
	}

	/**
	 * @return Returns the length.
	 */
	public int getLength() {
		return mLength;
	}

	/**
	 * Always returns the NUL character; nothing here stores a profile location.
	 */
	public char getProfileLocation() {
		return '\0';
	}

	/**
	 * Returns S
	 * @return Returns the s.
	 */
	public int getS() {
		return mS;
	}

	/**
	 * Returns U
	 * @return Returns the u.
	 */
	public int getU() {
		return mU;
	}

	/**
	 * Get W value
	 * @return Returns the w.
	 */
	public double getW() {
		return mW;
	}

	/**
	 * Get XA value
	 * @return Returns the xa.
	 */
	public int getXA() {
		return mXA;
	}

	/**
	 * Get XZV value
	 * @return Returns the xzv.
	 */
	public int getXZV() {
		return mXZV;
	}

	/**
	 * Get YH value
	 * @return Returns the yh.
	 */
	public int getYH() {
		return mYH;
	}

	/**
	 * Get YZH value
	 * @return Returns the yzh.
	 */
	public int getYZH() {
		return mYZH;
	}

	/**
	 * Get Z value
	 * @return Returns the z.
	 */
	public boolean isZ() {
		return mZ;
	}

	/**
	 * Returns ZH
	 * @return Returns the zh.
	 */
	public double getZH() {
		return mZH;
	}

	/**
	 * Returns ZV
	 * @return Returns the zv.
	 */
	public double getZV() {
		return mZV;
	}

	/**
	 * @return Returns the zs.
	 */
	public double getZS() {
		return mZS;
	}

	public int getXZS() {
		return mXZS;
	}

	/**
	 * Set A
	 * @param a The a to set.
	 */
	public void setA(double a) {
		this.mA = a;
	}

	/**
	 * Set D
	 * @param d The d to set.
	 */
	public void setD(int d) {
		this.mD = d;
	}

	/**
	 * Set E
	 * @param e The e to set.
	 */
	public void setE(int e) {
		this.mE = e;
	}

	/**
	 * Set H
	 * @param h The h to set.
	 */
	public void setH(double h) {
		this.mH = h;
	}

	/**
	 * Set K
	 * @param k The k to set.
	 */
	public void setK(int k) {
		this.mK = k;
	}

	/**
	 * Set S
	 * @param s The s to set.
	 */
	public void setS(int s) {
		this.mS = s;
	}

	/**
	 * Set U
	 * @param u The u to set.
	 */
	public void setU(int u) {
		this.mU = u;
	}

	/**
	 * Set Length
	 * @param length The length to set.
	 */
	public void setLength(int length) {
		this.mLength = length;
	}

	/**
	 * Set W
	 * @param w The w to set.
	 */
	public void setW(double w) {
		this.mW = w;
	}

	/**
	 * Set XA
	 * @param xa The xa to set.
	 */
	public void setXA(int xa) {
		this.mXA = xa;
	}

	/**
	 * Set XZV
	 * @param xzv The xzv to set.
	 */
	public void setXZV(int xzv) {
		this.mXZV = xzv;
	}

	/**
	 * Set YH
	 * @param yh The yh to set.
	 */
	public void setYH(int yh) {
		this.mYH = yh;
	}

	/**
	 * Set YZH
	 * @param yzh The yzh to set.
	 */
	public void setYZH(int yzh) {
		this.mYZH = yzh;
	}

	/**
	 * Set Z value
	 * @param z The z to set.
	 */
	public void setZ(boolean z) {
		this.mZ = z;
	}

	/**
	 * Set ZH
	 * @param zh The zh to set.
	 */
	public void setZH(double zh) {
		this.mZH = zh;
	}

	/**
	 * Set ZV
	 * @param zv The zv to set.
	 */
	public void setZV(double zv) {
		this.mZV = zv;
	}

	/**
	 * Set ZS
	 * @param zs The zs to set.
	 */
	public void setZS(double zs) {
		this.mZS = zs;
	}

	public void setXZS(int pXZS) {
		this.mXZS = pXZS;
	}

	//-----------------------------------------------------------------------------------------
	//Specific Methods
	//-----------------------------------------------------------------------------------------

	/**
	 * Get Number Of Positions
	 * @return int
	 */
	public int getNumberOfPositions() {
		// Always 1, and the setter below ignores its argument, so the count cannot change.
		return 1;
	}

	/**
	 * Set Number Of Positions
	 * @param pNumberOfPositions	pNumberOfPositions
	 */
	public void setNumberOfPositions(int pNumberOfPositions) {
		return;
	}

	/**
	 * Get Project File Extension
	 * @return	String extension
	 */
	public String getProjectFileExtension() {
		return ".qpt";
	}

	/**
	 * Returns access bit for Intern user
	 * @return	long
	 */
	public long getAccessBitUserIntern() {
		// Single access bits: 65536 is 1 << 16 and 1048576 is 1 << 20, so they can be combined
		// with other bits by OR.
		return 65536L;
	}

	/**
	 * Returns access bit for Development user
	 * @return	long
	 */
	public long getAccessBitUserDevelopment() {
		return 1048576L;
	}

	public String toString() {
		return getProgramName();
	}

}
