package com.dradaren.ironList.project;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.coding.CodeManager;
import ch.aliter.jALib.project.dao.ADefaultProjectNode;
import ch.mbh.eList.project.I_CustomerPositionDAO;
import ch.mbh.eList.project.I_PositionDAO;

import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.graphics.ADrawList;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A position of the iron list: a number of equal steels (or an accessory), stored as a node of
 * the project tree.
 * <p>
 * <b>Art.</b> 200 a steel drawn freely, 201 an accessory, 202 a steel of the customer module
 * (e.g. the steels of a box). <b>Application option</b> (set by the customer module): 0 standard,
 * 1 Baron-C-Box, 2 COMAX, 3 the connection steels of a box (a secondary position).
 * <p>
 * <b>Steel.</b> Diameter D, steel type (the product group, e.g. "S500"), process ID, the
 * fittings at the begin and end (their types; the products themselves are set when the stock list
 * is built) and the taps on them. The drawing of the steel is the position's draw list. The
 * length is the cut length of the steel; the theoretical length the length drawn. With a mass
 * tolerance (+0/-10 mm) the steel is cut 5 mm shorter than given to setLength.
 * <p>
 * <b>Stock values</b> (filled when the stock list is built): weights, prices, the LZ surcharge,
 * the number of steels, the weight of the fittings.
 * <p>
 * <b>Order values:</b> customer position name, FE number ("n" or "n/r"), end date, building part,
 * list number, production text.
 */
public class APosition extends ADefaultProjectNode implements I_PositionDAO, Serializable, Cloneable {

	/**
	 * Project files store positions by serialization, so changing this value makes existing
	 * project files unreadable.
	 */
	static final long serialVersionUID = -6904287330213467128L;

	/** The length by which a steel with mass tolerance is cut shorter: the middle of +0/-10 mm. */
	public static final int MASS_TOLERANCE = 5;

	/**
	 * A new position is a freely drawn steel (200) in the standard application option.
	 */
	private int mArt = 200;
	private int mApplicationOption = 0;
	private I_CustomerPositionDAO mCustomerPosition = null;
	private String mCustomerPositionName = "";

	private int mD = 12;
	private String mSteelType = "S500";
	private String mProcessID = "Fix";
	private int mLength = 0;
	private int mTheoreticalLength = 0;
	private boolean mMassToleranz = false;
	private boolean mMassToleranzCorrected = false;
	private boolean mStockAnchor = false;
	private String mRollSet = "";
	private int mBuildingPartLength = 0;

	private String mTerminatorBeginType = "ST";
	private String mTerminatorEndType = "ST";
	private String mTapBeginType = null;
	private String mTapEndType = null;
	private String mAccessoriesType = null;
	private String mAccessoriesComment = "";

	private String mFeNumber = "";
	private String mEndDate = "";
	private String mBuildingPart = "";
	private String mListNumber = "";
	private String mProductionText = "";

	private ADrawList mDrawList = new ADrawList();

	// ---- values of the stock list (filled when it is built)
	private transient AProduct mTerminatorBegin = null;
	/**
	 * The stock fields are transient. They are not written to a project file, and clone() returns
	 * them as null or 0, so the stock list must be built again to fill them.
	 */
	private transient AProduct mTerminatorEnd = null;
	private transient AProduct mTrapBegin = null;
	private transient AProduct mTrapEnd = null;
	private transient AProduct mAccessories = null;
	private transient double mWeight = 0.0;
	private transient double mTheoreticalWeight = 0.0;
	private transient double mWeightTerminator = 0.0;
	private transient double mPrice = 0.0;
	private transient double mTheoreticalPrice = 0.0;
	private transient double mLZ = 0.0;
	private transient int mNumberOfSteels = 0;
	private transient int mLinesInCalculation = 0;

	/** A new position with the default values. */
	public APosition() {
		super();
	}

	/** A new position with the values of pPosition (a new position if it is none). */
	public APosition(I_PositionDAO pPosition) {
		// Null or an I_PositionDAO of another class gives a position with the default values; none
		// of its values are taken over.
		this(pPosition instanceof APosition ? (APosition) pPosition : null);
	}

	/** A copy of pPosition with its own drawing; the customer position is not copied. */
	public APosition(APosition pPosition) {
		super(pPosition);
		if (pPosition == null) {
			return;
		}
		// The length is copied as stored, not through setLength, so the mass tolerance is not
		// subtracted a second time. The customer position and the stock values are not copied. The
		// draw list is not assigned here, so the copy keeps the new draw list of its field
		// initializer.
		mArt = pPosition.mArt;
		mApplicationOption = pPosition.mApplicationOption;
		mCustomerPositionName = pPosition.mCustomerPositionName;
		mD = pPosition.mD;
		mSteelType = pPosition.mSteelType;
		mProcessID = pPosition.mProcessID;
		mLength = pPosition.mLength;
		mTheoreticalLength = pPosition.mTheoreticalLength;
		mMassToleranz = pPosition.mMassToleranz;
		mMassToleranzCorrected = pPosition.mMassToleranzCorrected;
		mStockAnchor = pPosition.mStockAnchor;
		mRollSet = pPosition.mRollSet;
		mBuildingPartLength = pPosition.mBuildingPartLength;
		mTerminatorBeginType = pPosition.mTerminatorBeginType;
		mTerminatorEndType = pPosition.mTerminatorEndType;
		mTapBeginType = pPosition.mTapBeginType;
		mTapEndType = pPosition.mTapEndType;
		mAccessoriesType = pPosition.mAccessoriesType;
		mAccessoriesComment = pPosition.mAccessoriesComment;
		mFeNumber = pPosition.mFeNumber;
		mEndDate = pPosition.mEndDate;
		mBuildingPart = pPosition.mBuildingPart;
		mListNumber = pPosition.mListNumber;
		mProductionText = pPosition.mProductionText;
	}

	/** A deep copy (with its own drawing and customer position), made by serialization. */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Everything reachable from this position, including its draw list and customer position,
		// must be Serializable. Otherwise writeObject throws NotSerializableException, which is
		// reported as CloneNotSupportedException.
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(this);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			// readObject builds a new object graph, so the copy shares no mutable state with this
			// position. Its transient stock values are null or 0.
			return in.readObject();
		}
		catch (IOException | ClassNotFoundException ex) {
			throw new CloneNotSupportedException(ex.toString());
		}
	}

	// ---- drawing, code

	public ADrawList getDrawList() {
		return mDrawList;
	}

	@Override
	public Object getDefaultDrawList() {
		return mDrawList;
	}

	/** True for a position read from a project file (it has a drawing already). */
	public boolean isOldPosition() {
		// This depends only on whether the draw list holds an element under "sr".
		return mDrawList.getElement("sr") != null;
	}

	/**
	 * The data matrix code of the position for the lists: position name, D, length, number, steel
	 * type and the fittings.
	 */
	public Image getCodeImage() {
		// The code has one field per line, each with a letter prefix. Example: position "3", D 12,
		// length 1495, 4 positions, S500, ST/ST gives "P3\nF12\nL1495\nN4\nSS500\nBST\nEST". The
		// length is the cut length, so it already includes the mass tolerance.
		String code = "P" + getPositionName() + "\nF" + mD + "\nL" + mLength + "\nN" + getNumberOfPositions() + "\nS"
			+ mSteelType + "\nB" + mTerminatorBeginType + "\nE" + mTerminatorEndType;
		try {
			// A RuntimeException from the generator is logged and null is returned, so callers
			// must allow a missing code image.
			return CodeManager.generateDataMatrix(code, 60, 60);
		}
		catch (RuntimeException ex) {
			ALibGlobals.log("APosition.getCodeImage: " + ex);
			return null;
		}
	}

	// ---- art and customer module

	public int getArt() {
		return mArt;
	}

	public void setArt(int pArt) {
		mArt = pArt;
	}

	public int getApplicationOption() {
		return mApplicationOption;
	}

	public void setApplicationOption(int pApplicationOption) {
		mApplicationOption = pApplicationOption;
	}

	public I_CustomerPositionDAO getCustomerPosition() {
		return mCustomerPosition;
	}

	public void setCustomerPosition(I_CustomerPositionDAO pCustomerPosition) {
		mCustomerPosition = pCustomerPosition;
	}

	public String getCustomerPositionName() {
		return mCustomerPositionName;
	}

	public void setCustomerPositionName(String pCustomerPositionName) {
		mCustomerPositionName = pCustomerPositionName;
	}

	// ---- steel

	public int getD() {
		return mD;
	}

	public void setD(int pD) {
		mD = pD;
	}

	public String getSteelType() {
		return mSteelType;
	}

	public void setSteelType(String pSteelType) {
		mSteelType = pSteelType;
	}

	public String getProcessID() {
		return mProcessID;
	}

	public void setProcessID(String pProcessID) {
		mProcessID = pProcessID;
	}

	public int getLength() {
		return mLength;
	}

	/** Sets the cut length: pLength, 5 mm less with mass tolerance. */
	public void setLength(int pLength) {
		// setMassToleranz must be called before this, because changing the flag later does not
		// touch mLength. Example: 1500 with tolerance gives 1495. Setting 1500 again gives 1495
		// again, not 1490.
		mLength = mMassToleranz ? pLength - MASS_TOLERANCE : pLength;
	}

	public int getTheoreticalLength() {
		return mTheoreticalLength;
	}

	public void setTheoreticalLength(int pTheoreticalLength) {
		mTheoreticalLength = pTheoreticalLength;
	}

	public boolean isMassToleranz() {
		return mMassToleranz;
	}

	public void setMassToleranz(boolean pMassToleranz) {
		// Only the flag is changed; the stored length keeps the value setLength gave it.
		mMassToleranz = pMassToleranz;
	}

	/** True once the length of an old position was cut to the mass tolerance. */
	public boolean isMassToleranzCorrected() {
		return mMassToleranzCorrected;
	}

	public void setMassToleranzCorrected(boolean pCorrected) {
		// This is a flag only; nothing in this class reads it or sets it.
		mMassToleranzCorrected = pCorrected;
	}

	/** True for a stock anchor (a steel with a hemmed end, whose length is reduced in production). */
	public boolean isStockAnchor() {
		return mStockAnchor;
	}

	public void setStockAnchor(boolean pStockAnchor) {
		mStockAnchor = pStockAnchor;
	}

	public String getRollSet() {
		return mRollSet;
	}

	public void setRollSet(String pRollSet) {
		mRollSet = pRollSet;
	}

	public int getBuildingPartLength() {
		return mBuildingPartLength;
	}

	public void setBuildingPartLength(int pBuildingPartLength) {
		mBuildingPartLength = pBuildingPartLength;
	}

	// ---- fittings, taps, accessories

	public String getTerminatorBeginType() {
		return mTerminatorBeginType;
	}

	public void setTerminatorBeginType(String pType) {
		mTerminatorBeginType = pType;
	}

	public String getTerminatorEndType() {
		return mTerminatorEndType;
	}

	public void setTerminatorEndType(String pType) {
		mTerminatorEndType = pType;
	}

	public String getTapBeginType() {
		return mTapBeginType;
	}

	public void setTapBeginType(String pType) {
		mTapBeginType = pType;
	}

	public String getTapEndType() {
		return mTapEndType;
	}

	public void setTapEndType(String pType) {
		mTapEndType = pType;
	}

	public String getAccessoriesType() {
		return mAccessoriesType;
	}

	public void setAccessoriesType(String pType) {
		mAccessoriesType = pType;
	}

	public String getAccessoriesComment() {
		return mAccessoriesComment;
	}

	public AProduct getTerminatorBegin() {
		return mTerminatorBegin;
	}

	public void setTerminatorBegin(AProduct pTerminator) {
		mTerminatorBegin = pTerminator;
	}

	public AProduct getTerminatorEnd() {
		return mTerminatorEnd;
	}

	public void setTerminatorEnd(AProduct pTerminator) {
		mTerminatorEnd = pTerminator;
	}

	public AProduct getTrapBegin() {
		return mTrapBegin;
	}

	public void setTrapBegin(AProduct pTrap) {
		mTrapBegin = pTrap;
	}

	public AProduct getTrapEnd() {
		return mTrapEnd;
	}

	public void setTrapEnd(AProduct pTrap) {
		mTrapEnd = pTrap;
	}

	public AProduct getAccessories() {
		return mAccessories;
	}

	public void setAccessories(AProduct pAccessories) {
		mAccessories = pAccessories;
	}

	// ---- order values

	public String getFeNumber() {
		return mFeNumber;
	}

	public void setFeNumber(String pFeNumber) {
		mFeNumber = pFeNumber;
	}

	public String getEndDate() {
		return mEndDate;
	}

	public void setEndDate(String pEndDate) {
		mEndDate = pEndDate;
	}

	public String getBuildingPart() {
		return mBuildingPart;
	}

	public String getListNumber() {
		return mListNumber;
	}

	public String getProductionText() {
		return mProductionText;
	}

	public void setProductionText(String pProductionText) {
		mProductionText = pProductionText;
	}

	// ---- stock values

	public double getWeight() {
		return mWeight;
	}

	public void setWeight(double pWeight) {
		mWeight = pWeight;
	}

	public double getTheoreticalWeight() {
		return mTheoreticalWeight;
	}

	public void setTheoreticalWeight(double pWeight) {
		mTheoreticalWeight = pWeight;
	}

	public double getWeightTerminator() {
		return mWeightTerminator;
	}

	public void setWeightTerminator(double pWeight) {
		mWeightTerminator = pWeight;
	}

	public double getPrice() {
		return mPrice;
	}

	public void setPrice(double pPrice) {
		mPrice = pPrice;
	}

	public double getTheoreticalPrice() {
		return mTheoreticalPrice;
	}

	public void setTheoreticalPrice(double pPrice) {
		mTheoreticalPrice = pPrice;
	}

	public double getLZ() {
		return mLZ;
	}

	public void setLZ(double pLZ) {
		mLZ = pLZ;
	}

	public int getNumberOfSteels() {
		return mNumberOfSteels;
	}

	public void setNumberOfSteels(int pNumberOfSteels) {
		mNumberOfSteels = pNumberOfSteels;
	}

	public int getLinesInCalculation() {
		return mLinesInCalculation;
	}

	public void setLinesInCalculation(int pLines) {
		mLinesInCalculation = pLines;
	}
}
