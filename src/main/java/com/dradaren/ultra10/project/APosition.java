package com.dradaren.ultra10.project;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.dao.ADefaultProjectNode;

import com.dradaren.ultra10.dao.APositionDAO;
import com.dradaren.ultra10.database.Ultra10;
import com.dradaren.ultra10.database.Ultra10Length;
import com.dradaren.ultra10.graphics.ADrawList;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.Color;
import java.io.Serializable;

@SuppressWarnings("serial")
public class APosition extends ADefaultProjectNode implements APositionDAO, Serializable, Cloneable {

	static final long serialVersionUID = 7754597146376683880L;

	/**
	 * Nombre d'éléments égaux
	 */
	private int mNumberOfPositions;

	/**
	 * Ultra 10
	 */
	private Ultra10 mUltra10;

	/**
	 * Nombre d'Ultra 10
	 */
	private int mNumberOfUltra;

	/**
	 * Ca (points temperature)
	 */
	private int mCa;

	/**
	 * Ultra 10 Spezieµlen Länge
	 */
	private Ultra10Length mUltra10Length;

	/**
	 * Ultra 10 Montage Distanz
	 */
	private int mUltraMountingDistance;

	/**
	 * Element Breitte
	 */
	private int mElementWidth;

	/**
	 * Ultra 10 inserieren
	 */
	private boolean mIsUltra10Inserted;

	/**
	 * Objekt DrawList
	 */
	private ADrawList mDrawList;

	/**
	 * Standardlänge eines Krages (ungleiche)
	 */
	private double mW;

	/**
	 * Abstand der Reihe mua Krage
	 */
	private int mXW;

	/**
	 * Auflagebreite (Ungleiche Krage)
	 */
	private double mA;

	/**
	 * Abstand des Auflage von Element Oberkant
	 */
	private int mXA;

	/**
	 * Abstand auch Element Oberkant ausserhalb
	 */
	private int mYA;

	/**
	 * Kniestockhöhe (Gleich- und Ungleichkrage)
	 */
	private double mH;

	/**
	 * Abstand der Reihe mua Krage
	 */
	private int mXH;

	/**
	 * Steg bein Ungleichkrage
	 */
	private int mYH;

	/**
	 * Vorhandensein von Zapfen (Gleich- und Ungleichkrage)
	 */
	private boolean mIsZ;

	/**
	 * Zapfenbreite unten (Gleich- und Ungleichkrage)
	 */
	private double mZV;

	/**
	 * Abstand der Reihe mua Krage
	 */
	private int mXZV;

	/**
	 * Abstand der Reihe mua Krage
	 */
	private int mYZV;

	/**
	 * Zapfenbreite oben (Gleich- und Ungleichkrage)
	 */
	private double mZH;

	/**
	 * Abstand der Reihe mua Krage
	 */
	private int mXZH;

	/**
	 * Abstand der Reihe mua Krage
	 */
	private int mYZH;

	/**
	 * Verrechnungsbreite (Gleich- und Ungleichkrage)
	 */
	private double mZS;

	/**
	 * Abstand der Reihe mua Krage
	 */
	private int mXZS;

	/**
	 * Abstand der Reihe mua Krage
	 */
	private int mYZS;

	/**
	 * Kragausladung (Gleichkrage)
	 */
	private int mD;

	/**
	 * Grössere Hauptkrage (Ungleichkrage)
	 */
	private int mU;

	/**
	 * Diagonaler Abstand (Ungleichkrage)
	 */
	private int mE;

	/**
	 * Kleinere Hauptkrage (Ungleichkrage)
	 */
	private int mS;

	/**
	 * Charnierabweichung (Ungleichkrage)
	 */
	private int mK;

	/**
	 * Darstellungslänge eines Elements (Gleich- und Ungleichkrage)
	 */
	private int mLength;

	/**
	 * Breite Glasstück (Gleich- und Ungleichkrage)
	 */
	private double mG;

	/**
	 * Höhenunterschied zw. Glas (gleichkragig und ungleichkragig)
	 */
	private int mDeltaYG;

	/**
	 * Brutto-oberfläche
	 */
	private double mArea;

	/**
	 * ?ffnungsweite (Gleichkrage)
	 */
	private double mMadm;

	/**
	 * Öffnungsweite d (Gleichkrage)
	 */
	private double mMd;

	/**
	 * Berechnete Ultra 10 Länge
	 */
	private double mMR;

	/**
	 * x Abstand (Ungleichkrage)
	 */
	private int mXS;

	/**
	 * y Abstand (Ungleichkrage)
	 */
	private int mYS;

	private double mMG;

	private double mMW;

	private double mMH;

	private double mMA;

	private double mMZH;

	private double mMZV;

	private double mMZS;

	/**
	 * temporare Variable für OpenOfficeTable
	 */
	private transient int mYW;

	/**
	 * temporare Variable für OpenOfficeTable
	 */
	private transient double mWeff;

	/**
	 * Item bereits als letzte Kombination (max. Anzahl Ultra m für SonderlÃ¤ngen)
	 */
	private transient boolean mLastKomb;

	/**
	 * Markierung, ob Text oder Variable exportiert werden sollen (zZt. nur OpenOffice)
	 */
	private transient boolean mMarks;

	/*
	 * Datentabelle
	 */

	private transient boolean mSelected;

	/**
	 * Text Status
	 */
	private transient String mStatus;

	/**
	 * Fehlermeldung
	 */
	private transient String mErrorMessage;

	/**
	 * Copy-Konstruktor
	 *
	 * @param pPosition Objekt APosition
	 */
	public APosition(APosition pPosition) {
		// Fields are first taken over through copy(), which resets the position name and forces
		// the count of Ultra 10 back to 2 and Ca to 0.
		super(pPosition);
		copy(pPosition);
		// The draw list is only copied from a locked source; an unlocked source leaves the copy
		// with a fresh, empty list owned by this node.
		if (pPosition instanceof APosition && pPosition.isLocked()) {
			mDrawList = new ADrawList(this);
			mDrawList.copy(pPosition.getDrawList());
			setPositionName(pPosition.getPositionName());
			// The new name is set to the source's current name, so the copy starts with both names
			// equal.
			setNewPositionName(pPosition.getPositionName());

		} else {
			mDrawList = new ADrawList(this);
		}
		// Whatever the source state, a new copy always starts unlocked and unchanged.
		setLocked(false);
		setChanged(false);
		// Every constructor registers the new node as the current project node, so building a
		// position replaces the global one.
		ALibGlobals.setProjectNode(this);
	}

	/**
	 * Constructor Init
	 */
	public APosition() {
		mDrawList = new ADrawList(this);
		// Zero equal elements is not allowed here; one is the lowest count a new position starts
		// with.
		mNumberOfPositions = 1;
		setLocked(false);
		setChanged(false);
		ALibGlobals.setProjectNode(this);
	}

	/**
	 * Constructor mit DAO als Parameter
	 *
	 * @param pPositionDAO
	 *            Objekt APositionDAO (APosition oder AProperties)
	 *
	 */
	public APosition(APositionDAO pPositionDAO) {
		// This constructor does not call super with the DAO; only the fields read in copy() are
		// taken over.
		copy(pPositionDAO);
		setLocked(false);
		setChanged(false);
		ALibGlobals.setProjectNode(this);

		// Any DAO that is not an APosition is cast to AProperties, so a third implementation of
		// APositionDAO fails here with a ClassCastException.
		if (pPositionDAO instanceof APosition) {
			APosition position = (APosition) pPositionDAO;
			setTerminology(position.getTerminology());
			setProgramVersion(position.getProgramVersion());

			if (position.isLocked()) {
				mDrawList = new ADrawList(this);
				mDrawList.copy(position.getDrawList());

				setPositionName(position.getPositionName());
				setNewPositionName(position.getPositionName());

				// A locked source already has its draw list copied, so the method returns before
				// the empty list below would replace it.
				return;
			}
		} else {
			final AProperties properties = (AProperties) pPositionDAO;
			setTerminology(properties.getTerminology());
			setProgramVersion(properties.getProgramVersion());
		}

		// Reached for unlocked positions and for properties; the new node gets an empty draw list.
		mDrawList = new ADrawList(this);
	}

	/**
	 * Werte aus dem DAO übernehmen
	 *
	 * @param pPosition
	 *            Objekt APositionDAO
	 */
	public void copy(APositionDAO pPosition) {
		// Both names are reset, so a copy never keeps the source's name unless the caller sets it
		// again afterwards.
		setPositionName("DEFAULT_PROJECT_NODE_NAME");
		setNewPositionName("");
		mNumberOfPositions = pPosition.getNumberOfPositions();

		// A count of zero or less from the DAO is raised to 1, so getNumberOfPositions() stays at
		// least 1 after a copy.
		if (mNumberOfPositions < 1) {
			mNumberOfPositions = 1;
		}

		// The count of Ultra 10 is not taken from the DAO; it always restarts at the minimum of 2,
		// which also keeps getMRUltra() from dividing by zero.
		mNumberOfUltra = 2; // Mindestanzahl Ultra 10
		mCa = 0;
		// Only the geometry fields with DAO getters are copied; the X/Y offsets without DAO
		// getters (XW, YA, XH, YZV, XZH, YZS, XS, YS) and the results such as G, MR and Area
		// keep their current values.
		mW = pPosition.getW();
		mA = pPosition.getA();
		mXA = pPosition.getXA();
		mH = pPosition.getH();
		mYH = pPosition.getYH();
		mIsZ = pPosition.isZ();
		mZV = pPosition.getZV();
		mXZV = pPosition.getXZV();
		mZH = pPosition.getZH();
		mYZH = pPosition.getYZH();
		mZS = pPosition.getZS();
		mXZS = pPosition.getXZS();
		mD = pPosition.getD();
		mU = pPosition.getU();
		mE = pPosition.getE();
		mS = pPosition.getS();
		mK = pPosition.getK();
		mLength = pPosition.getLength();
	}

	/**
	 * Default Werte der Eigenschaften der die DAO Variablen setzen
	 */
	public void setDefaultValues() {
		// The global properties must be an AProperties instance, or the cast throws.
		AProperties properties = (AProperties) ALibGlobals.getProperties();

		// Unlike copy(), this leaves the element count, Ca and the names untouched.
		mNumberOfUltra = 2; // Mindestanzahl Ultra 10
		mW = properties.getW();
		mA = properties.getA();
		mXA = properties.getXA();
		mH = properties.getH();
		mYH = properties.getYH();
		mIsZ = properties.isZ();
		mZV = properties.getZV();
		mXZV = properties.getXZV();
		mZH = properties.getZH();
		mYZH = properties.getYZH();
		mD = properties.getD();
		mU = properties.getU();
		mE = properties.getE();
		mS = properties.getS();
		mK = properties.getK();
		mLength = properties.getLength();
	}

	/**
	 * clone()-Funktion
	 *
	 * @return Position's Kopie, wenn es geklonet wurde, null, falls nicht.
	 */
	@Override
	public Object clone() {

		try {
			// super.clone() is a shallow copy: Ultra10, Ultra10Length and the strings are shared
			// with this object until replaced.
			APosition position = (APosition) super.clone();
			if (position.isLocked()) {
				// A new draw list is created so that the clone never shares the list of the
				// original; its content is only carried over when the clone was locked.
				position.mDrawList = new ADrawList(position);
				position.mDrawList.copy(getDrawList());

				position.setPositionName(getPositionName());
				position.setNewPositionName(getPositionName());
			} else {
				position.mDrawList = new ADrawList(position);
			}
			// A clone always starts unlocked and unchanged, the same as a copy built by the
			// constructor.
			position.setLocked(false);
			position.setChanged(false);

			return position;

		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		// Any failure is logged and shown, and null is returned, so callers must check for null.
		return null;
	}

	/**
	 * Set Nombre d'éléments égaux
	 *
	 * @param pNumberOfPositions
	 *            the mNumberOfPositions to set
	 */
	@Override
	public void setNumberOfPositions(int pNumberOfPositions) {
		// No lower bound here, unlike copy(), which raises values below 1 to 1.
		mNumberOfPositions = pNumberOfPositions;
	}

	/**
	 * Get Nombre d'éléments égaux
	 *
	 * @return the mNumberOfPositions
	 */
	@Override
	public int getNumberOfPositions() {
		return mNumberOfPositions;
	}

	/**
	 * Set Ultra10
	 *
	 * @param pUltra10
	 *            the mUltra10 to set
	 */
	public void setUltra10(Ultra10 pUltra10) {
		mUltra10 = pUltra10;
	}

	/**
	 * Get Ultra10
	 *
	 * @return the mUltra10
	 */
	public Ultra10 getUltra10() {
		return mUltra10;
	}

	/**
	 * Set Nombre d'Ultra 10
	 *
	 * @param pNumberOfUltra
	 *            the mNumberOfUltra to set
	 */
	public void setNumberOfUltra(int pNumberOfUltra) {
		// No lower bound; a value of 0 makes getMRUltra() divide by zero.
		mNumberOfUltra = pNumberOfUltra;
	}

	/**
	 * Get Nombre d'Ultra 10
	 *
	 * @return the mNumberOfUltra
	 */
	public int getNumberOfUltra() {
		return mNumberOfUltra;
	}

	/**
	 * Get Ultra 10 Spezieµlen Länge
	 *
	 * @return Länge von mUltra10Length, 0 falls nicht gesetzt
	 */
	public int getUltra10Length() {
		// A missing special length is reported as 0 rather than as null.
		if (mUltra10Length != null) {
			return mUltra10Length.getLength();
		}
		return 0;
	}

	/**
	 * Set Ultra10Length
	 *
	 * @param pUltra10Length
	 */
	public void setUltra10LengthObject(Ultra10Length pUltra10Length) {
		mUltra10Length = pUltra10Length;
	}

	/**
	 * Get Ultra10Length
	 *
	 * @return mUltra10Length
	 */
	public Ultra10Length getUltra10LengthObject() {
		return mUltra10Length;
	}

	/**
	 * Get Ca-Temperturpunkte
	 *
	 * @return mCa
	 */
	public int getCa() {
		return mCa;
	}

	public void setCa(int ca) {
		this.mCa = ca;
	}

	/**
	 * Get Ultra10 Type
	 *
	 * @return Type der Ultra10
	 */
	public String getUltraType() {
		// Without an Ultra 10 set, type, color and RGB are null.
		if (mUltra10 != null) {
			return mUltra10.getType();
		}
		return null;
	}

	/**
	 * Get Ultra10 Farbe
	 *
	 * @return Farbe der Ultra10
	 */
	public String getUltraColor() {
		if (mUltra10 != null) {
			return mUltra10.getColor();
		}
		return null;
	}

	/**
	 * Get Ultra10 RGB
	 *
	 * @return RGB-Farbe der Ultra10
	 */
	public Color getUltraRGB() {
		if (mUltra10 != null) {
			return mUltra10.getRGB();
		}
		return null;
	}

	/**
	 * Set DrawList
	 *
	 * @param pDrawList
	 *            the mDrawList to set
	 */
	public void setDrawList(ADrawList pDrawList) {
		this.mDrawList = pDrawList;
	}

	/**
	 * Get DrawList
	 *
	 * @return the mDrawList
	 */
	public ADrawList getDrawList() {
		return mDrawList;
	}

	/**
	 * Set W (Standardlänge)
	 *
	 * @param pW
	 *            the mW to set
	 */
	@Override
	public void setW(double pW) {
		mW = pW;
	}

	/**
	 * Set W (uvomponent)
	 *
	 * @param pW
	 *            the mW to set
	 */
	public void setW(String pW) {
		// Parsed as float and then widened, so the stored double carries float precision; a text
		// that is not a number throws NumberFormatException.
		mW = Float.parseFloat(pW);
	}

	/**
	 * Get W (Standardlänge)
	 *
	 * @return the mW
	 */
	@Override
	public double getW() {
		return mW;
	}

	/**
	 *
	 * @return mxw
	 */
	public int getXW() {
		return mXW;
	}

	/**
	 *
	 * @param mxw
	 */
	public void setXW(int mxw) {
		this.mXW = mxw;
	}

	/**
	 * String W
	 *
	 * @return W
	 */
	public String getStringW() {
		return AUltra10Keys.FORMAT_00.format(mW);
	}

	/**
	 * String effektive Kraglänge symbolisch oder Zahl
	 *
	 * @return Yw Symbol falls Formel
	 */
	public String getMarkW() {
		if (mMarks) {
			return "W";
		} else {
			// mW is scaled by mYW/1000 and shown as positive; e.g. W=2.5 and yW=800 give 2.00. mYW
			// is transient and is 0 after deserialization until it is set again.
			return AUltra10Keys.FORMAT_00.format(Math.abs(mW * mYW / 1000));
		}
	}

	/**
	 * Set A (Auflagerbreite)
	 *
	 * @param pA
	 *            the mA to set
	 */
	@Override
	public void setA(double pA) {
		mA = pA;
	}

	/**
	 * Set A
	 *
	 * @param pA
	 *            the mA to set
	 */
	public void setA(String pA) {
		mA = Float.parseFloat(pA);
	}

	/**
	 * Get A (Auflagerbreite)
	 *
	 * @return the mA
	 */
	@Override
	public double getA() {
		return mA;
	}

	/**
	 * String A
	 *
	 * @return A
	 */
	public String getStringA() {
		return AUltra10Keys.FORMAT_00.format(mA);
	}

	/**
	 * String effektive Kraglänge symbolisch oder Zahl
	 *
	 * @return Yw Symbol falls Formel
	 */
	public String getMarkA() {
		// When marks are on, the export gets the symbol name instead of the number, and the same
		// rule holds for every getMark method.
		if (mMarks) {
			return "A";
		} else {
			return getStringA();
		}
	}

	/**
	 * Set xA Abstand Loch zu Krage
	 *
	 * @param pXA
	 *            the mXA to set
	 */
	@Override
	public void setXA(int pXA) {
		mXA = pXA;
	}

	/**
	 * Set xA Abstand Loch zu Krage
	 *
	 * @param pXA
	 *            the mXA to set
	 */
	public void setXA(String pXA) {
		// Throws NumberFormatException on text that is not an integer; there is no range check.
		mXA = Integer.parseInt(pXA);
	}

	/**
	 * Get xA Abstand Loch zu Krage
	 *
	 * @return the mxA
	 */
	@Override
	public int getXA() {
		return mXA;
	}

	/**
	 *
	 * @return mYA
	 */
	public int getYA() {
		return mYA;
	}

	/**
	 *
	 * @param mya
	 */
	public void setYA(int mya) {
		this.mYA = mya;
	}

	/**
	 * String XA
	 *
	 * @return XA
	 */
	public String getStringXA() {
		return String.valueOf(mXA);
	}

	/**
	 * String effektive Kraglänge symbolisch oder Zahl
	 *
	 * @return yA Symbol falls Formel
	 */
	public String getMarkXA() {
		if (mMarks) {
			return "xA";
		} else {
			// Offsets are exported as their absolute value, so the sign that holds the direction
			// is dropped in numeric output.
			return String.valueOf(Math.abs(mXA));
		}
	}

	/**
	 * Set H Kniehöhe
	 *
	 * @param pH
	 *            the mH to set
	 */
	@Override
	public void setH(double pH) {
		this.mH = pH;
	}

	/**
	 * Set H Kniehöhe
	 *
	 * @param pH
	 *            the mH to set
	 */
	public void setH(String pH) {
		this.mH = Float.parseFloat(pH);
	}

	/**
	 * Get H Kniehöhe
	 *
	 * @return the mH
	 */
	@Override
	public double getH() {
		return mH;
	}

	/**
	 *
	 * @return mXH
	 */
	public int getXH() {
		return mXH;
	}

	/**
	 *
	 * @param mxh
	 */
	public void setXH(int mxh) {
		this.mXH = mxh;
	}

	/**
	 * String H
	 *
	 * @return H
	 */
	public String getStringH() {
		return AUltra10Keys.FORMAT_00.format(mH);
	}

	/**
	 * String effektive Kraghöhe symbolisch oder Zahl
	 *
	 * @return Yh Symbol falls Formel
	 */
	public String getMarkH() {
		if (mMarks) {
			return "H";
		} else {
			return getStringH();
		}
	}

	/**
	 * Set yH Kragfuss Abstand
	 *
	 * @param pYH
	 *            the mYH to set
	 */
	@Override
	public void setYH(int pYH) {
		this.mYH = pYH;
	}

	/**
	 * Set yH Kragfuss Abstand
	 *
	 * @param pYH
	 *            the mYH to set
	 */
	public void setYH(String pYH) {
		this.mYH = Integer.parseInt(pYH);
	}

	/**
	 * Get yH Kragfuss Abstand
	 *
	 * @return the mYH
	 */
	@Override
	public int getYH() {
		return mYH;
	}

	/**
	 * String YH
	 *
	 * @return YH
	 */
	public String getStringYH() {
		return String.valueOf(mYH);
	}

	/**
	 * String effektive Kraghöhe symbolisch oder Zahl
	 *
	 * @return Yh Symbol falls Formel
	 */
	public String getMarkYH() {
		if (mMarks) {
			return "yH";
		} else {
			return String.valueOf(Math.abs(mYH));
		}
	}

	/**
	 * Set Z Vorhandensein Kerven ??
	 *
	 * @param pIsZ
	 *            the mIsZ to set
	 */
	@Override
	public void setZ(boolean pIsZ) {
		this.mIsZ = pIsZ;
	}

	/**
	 * Get Z Vorhandensein Kerven ??
	 *
	 * @return the mIsZ
	 */
	@Override
	public boolean isZ() {
		return mIsZ;
	}

	/**
	 * Set ZV Zapfendicke unten
	 *
	 * @param pZV
	 *            the mZV to set
	 */
	@Override
	public void setZV(double pZV) {
		this.mZV = pZV;
	}

	/**
	 * Set ZV Zapfendicke unten
	 *
	 * @param pZV
	 *            the mZV to set
	 */
	public void setZV(String pZV) {
		this.mZV = Float.parseFloat(pZV);
	}

	/**
	 * Get ZV Zapfendicke unten
	 *
	 * @return the mZV
	 */
	@Override
	public double getZV() {
		return mZV;
	}

	/**
	 * String ZV
	 *
	 * @return ZV
	 */
	public String getStringZV() {
		return AUltra10Keys.FORMAT_00.format(mZV);
	}

	/**
	 * String effektive Kraghöhe symbolisch oder Zahl
	 *
	 * @return Zv Symbol falls Formel
	 */
	public String getMarkZV() {
		if (mMarks) {
			return "Zv";
		} else {
			return getStringZV();
		}
	}

	/**
	 * Set xZV Abstand Zapfendicke mua Krage
	 *
	 * @param pXZV
	 *            the mXZV to set
	 */
	@Override
	public void setXZV(int pXZV) {
		this.mXZV = pXZV;
	}

	/**
	 * Set xZV Abstand Zapfendicke mua Krage
	 *
	 * @param pXZV
	 *            the mXZV to set
	 */
	public void setXZV(String pXZV) {
		this.mXZV = Integer.parseInt(pXZV);
	}

	/**
	 * Get xZV Abstand Zapfendicke mua Krage
	 *
	 * @return the mXZV
	 */
	@Override
	public int getXZV() {
		return mXZV;
	}

	/**
	 *
	 * @return mYZV
	 */
	public int getYZV() {
		return mYZV;
	}

	/**
	 *
	 * @param myzv
	 */
	public void setYZV(int myzv) {
		this.mYZV = myzv;
	}

	/**
	 * String Abstand Zapfendicke mua Krage
	 *
	 * @return xZV
	 */
	public String getStringXZV() {
		return String.valueOf(mXZV);
	}

	/**
	 * String effektive Kraghöhe symbolisch oder Zahl
	 *
	 * @return Yh Symbol falls Formel
	 */
	public String getMarkXZV() {
		if (mMarks) {
			return "xZv";
		} else {
			return String.valueOf(Math.abs(mXZV));
		}
	}

	/**
	 * Set ZH Zapfendicke oben
	 *
	 * @param pZH
	 *            the mZH to set
	 */
	@Override
	public void setZH(double pZH) {
		this.mZH = pZH;
	}

	/**
	 * Set ZH Zapfendicke oben
	 *
	 * @param pZH
	 *            the mZH to set
	 */
	public void setZH(String pZH) {
		this.mZH = Float.parseFloat(pZH);
	}

	/**
	 * Get ZH Zapfendicke oben
	 *
	 * @return the mZH
	 */
	@Override
	public double getZH() {
		return mZH;
	}

	/**
	 *
	 * @return mXZH
	 */
	public int getXZH() {
		return mXZH;
	}

	/**
	 *
	 * @param mxzh
	 */
	public void setXZH(int mxzh) {
		this.mXZH = mxzh;
	}

	/**
	 * String ZH
	 *
	 * @return ZH
	 */
	public String getStringZH() {
		return AUltra10Keys.FORMAT_00.format(mZH);
	}

	/**
	 * String effektive Kraghöhe symbolisch oder Zahl
	 *
	 * @return Zh Symbol falls Formel
	 */
	public String getMarkZH() {
		if (mMarks) {
			return "Zh";
		} else {
			return getStringZH();
		}
	}

	/**
	 * Set YZH Abstand Zapfendicke oben mua Krage
	 *
	 * @param pYZH
	 *            the mYZH to set
	 */
	@Override
	public void setYZH(int pYZH) {
		this.mYZH = pYZH;
	}

	/**
	 * Set YZH Abstand Zapfendicke oben mua Krage
	 *
	 * @param pYZH
	 *            the mYZH to set
	 */
	public void setYZH(String pYZH) {
		this.mYZH = Integer.parseInt(pYZH);
	}

	/**
	 * Get YZH Abstand Zapfendicke oben mua Krage
	 *
	 * @return the mYZH
	 */
	@Override
	public int getYZH() {
		return mYZH;
	}

	/**
	 * String YZH
	 *
	 * @return YZH
	 */
	public String getStringYZH() {
		return String.valueOf(mYZH);
	}

	/**
	 * String effektive Kraghöhe symbolisch oder Zahl
	 *
	 * @return Yh Symbol falls Formel
	 */
	public String getMarkYZH() {
		if (mMarks) {
			return "yZh";
		} else {
			return String.valueOf(Math.abs(mYZH));
		}
	}

	/**
	 * Set ZS Verrechnungsbreite
	 *
	 * @param pZS
	 *            the mZS to set
	 */
	@Override
	public void setZS(double pZS) {
		this.mZS = pZS;
	}

	/**
	 * Set ZS Verrechnungsbreite
	 *
	 * @param pZS
	 *            the mZS to set
	 */
	public void setZS(String pZS) {
		this.mZS = Float.parseFloat(pZS);
	}

	/**
	 * Get ZS Verrechnungsbreite
	 *
	 * @return the mZS
	 */
	@Override
	public double getZS() {
		return mZS;
	}

	/**
	 * String ZS
	 *
	 * @return ZS
	 */
	public String getStringZS() {
		return AUltra10Keys.FORMAT_00.format(mZS);
	}

	/**
	 * String effektive Kraghöhe symbolisch oder Zahl
	 *
	 * @return Zs Symbol falls Formel
	 */
	public String getMarkZS() {
		if (mMarks) {
			return "Zs";
		} else {
			return getStringZS();
		}
	}

	/**
	 * Set xZS Abstand Zapfendicke mua Krage
	 *
	 * @param pXZS
	 *            the mXZS to set
	 */
	@Override
	public void setXZS(int pXZS) {
		this.mXZS = pXZS;
	}

	/**
	 * Set xZS Abstand Zapfendicke mua Krage
	 *
	 * @param pXZS
	 *            the mXZS to set
	 */
	public void setXZS(String pXZS) {
		this.mXZS = Integer.parseInt(pXZS);
	}

	/**
	 * Get xZS Abstand Zapfendicke mua Krage
	 *
	 * @return the mXZS
	 */
	@Override
	public int getXZS() {
		return mXZS;
	}

	/**
	 *
	 * @return mYZS
	 */
	public int getYZS() {
		return mYZS;
	}

	/**
	 *
	 * @param myzs
	 */
	public void setYZS(int myzs) {
		this.mYZS = myzs;
	}

	/**
	 * String Abstand Zapfendicke mua Krage
	 *
	 * @return xZS
	 */
	public String getStringXZS() {
		return String.valueOf(mXZS);
	}

	/**
	 * String effektive Kraghöhe symbolisch oder Zahl
	 *
	 * @return Yh Symbol falls Formel
	 */
	public String getMarkXZS() {
		if (mMarks) {
			return "xZs";
		} else {
			return String.valueOf(Math.abs(mXZS));
		}
	}

	/**
	 * Set G Glasbreite
	 *
	 * @param pG
	 *            the mG to set
	 */
	public void setG(double pG) {
		this.mG = pG;
	}

	/**
	 * Get G Glasbreite
	 *
	 * @return the mG
	 */
	public double getG() {
		return mG;
	}

	/**
	 * String G
	 *
	 * @return G
	 */
	public String getStringG() {
		return AUltra10Keys.FORMAT_00.format(mG);
	}

	/**
	 * String effektive Kraghöhe symbolisch oder Zahl
	 *
	 * @return Yh Symbol falls Formel
	 */
	public String getMarkG() {
		if (mMarks) {
			return "G";
		} else {
			// Rounded to two decimals first and then formatted; e.g. G = -1.2349 gives 1.23.
			return AUltra10Keys.FORMAT_00.format(Math.abs(Math.round(mG * 100) / 100f));
		}
	}

	/**
	 * Get bzw. Set DeltaYG
	 *
	 * @return DeltaYG Höhenunterschied zw. Glas
	 */
	public int getDeltaYG() {
		return mDeltaYG;
	}

	/**
	 *
	 * @param pDeltaYG
	 */
	public void setDeltaYG(int pDeltaYG) {
		this.mDeltaYG = pDeltaYG;
	}

	/**
	 * set xs Abstand Loch von zur Kniestock Aussenkant
	 *
	 * @param pXS
	 *            the mXS to set
	 */
	public void setXS(int pXS) {
		this.mXS = pXS;
	}

	/**
	 * Get xs Abstand Loch von zur Kniestock Aussenkant
	 *
	 * @return the mXS
	 */
	public int getXS() {
		return mXS;
	}

	/**
	 * String XS
	 *
	 * @return XS
	 */
	public String getStringXS() {
		return String.valueOf(mXS);
	}

	/**
	 * String effektive Kraghöhe symbolisch oder Zahl
	 *
	 * @return Yh Symbol falls Formel
	 */
	public String getMarkXS() {
		if (mMarks) {
			return "xs";
		} else {
			return String.valueOf(Math.abs(mXS));
		}
	}

	/**
	 * set yS Abstand Loch zu Steg
	 *
	 * @param pYS
	 *            the mYS to set
	 */
	public void setYS(int pYS) {
		this.mYS = pYS;
	}

	/**
	 * Get yS Abstand Loch zu Steg
	 *
	 * @return the mYS
	 */
	public int getYS() {
		return mYS;
	}

	/**
	 * String yS Abstand Loch zu Steg
	 *
	 * @return YS
	 */
	public String getStringYS() {
		return String.valueOf(mYS);
	}

	/**
	 * String effektive Kraghöhe symbolisch oder Zahl
	 *
	 * @return Yh Symbol falls Formel
	 */
	public String getMarkYS() {
		if (mMarks) {
			return "ys";
		} else {
			return String.valueOf(Math.abs(mYS));
		}
	}

	/**
	 * Set YW effektive Kraglänge (int)
	 *
	 * @param pYW
	 *            the mYW to set
	 */
	public void setYW(int pYW) {
		this.mYW = pYW;
	}

	/**
	 * Get YW effektive Kraglänge (int)
	 *
	 * @return the mYW
	 */
	public int getYW() {
		return mYW;
	}

	/**
	 * Get YW String effektive Kraglänge (int)
	 *
	 * @return YW
	 */
	public String getStringYW() {
		return String.valueOf(mYW);
	}

	/**
	 * String effektive Kraglänge symbolisch oder Zahl
	 *
	 * @return Yw Symbol falls Formel
	 */
	public String getMarkYW() {
		if (mMarks) {
			return "yW";
		} else {
			return String.valueOf(Math.abs(mYW));
		}
	}

	/**
	 * Set Weff effektive Kraglänge (float)
	 *
	 * @param pWeff
	 *            the mWeff to set
	 */
	public void setWeff(float pWeff) {
		this.mWeff = pWeff;
	}

	/**
	 * Getter für die Ultra10 Montage Distanz.
	 *
	 * @return
	 */
	public int getUltraMountingDistance() {
		return mUltraMountingDistance;
	}

	public void setUltraMountingDistance(int ultraMountingDistance) {
		this.mUltraMountingDistance = ultraMountingDistance;
	}

	/**
	 * Getter des Elementbreite.
	 *
	 * @return
	 */
	public int getElementWidth() {
		return mElementWidth;
	}

	public boolean isUltra10Inserted() {
		return mIsUltra10Inserted;
	}

	/**
	 *
	 * @param pIsUltra10Inserted
	 */
	public void setUltra10Inserted(boolean pIsUltra10Inserted) {
		this.mIsUltra10Inserted = pIsUltra10Inserted;
	}

	/**
	 * Setter des Elementbreite.
	 *
	 * @param elementWidth
	 */
	public void setElementWidth(int elementWidth) {
		this.mElementWidth = elementWidth;
	}

	/**
	 * Get Weff effektive Kraglänge (float)
	 *
	 * @return the mWeff
	 */
	public double getWeff() {
		return mWeff;
	}

	/**
	 * String WEff
	 *
	 * @return Weff
	 */
	public String getStringWeff() {
		return String.valueOf(mWeff);
	}

	/**
	 * String effektive Kraglänge symbolisch oder Zahl
	 *
	 * @return Yw Symbol falls Formel
	 */
	public String getMarkWeff() {
		if (mMarks) {
			return "W";
		} else {
			// The Weff number is rounded to two decimals and made positive; the symbol reuses "W",
			// the same as getMarkW.
			return String.valueOf(Math.abs(Math.round(mWeff * 100) / 100f));
		}
	}

	/**
	 * Kragausladung d
	 *
	 * @param pD
	 *            the mD to set
	 */
	@Override
	public void setD(int pD) {
		this.mD = pD;
	}

	/**
	 * Kragausladung d
	 *
	 * @param pD
	 *            the mD to set
	 */
	public void setD(String pD) {
		this.mD = Integer.parseInt(pD);
		// Only the text setter clamps negative values to 0; setD(int) stores them as given.
		if (mD < 0) {
			mD = 0;
		}
	}

	/**
	 * Get Kragausladung d
	 *
	 * @return the mD
	 */
	@Override
	public int getD() {
		return mD;
	}

	/**
	 * String Kragausladung d
	 *
	 * @return Kragausladung d
	 */
	public String getStringD() {
		return String.valueOf(mD);
	}

	/**
	 * String Kragausladung symbolisch oder Zahl
	 *
	 * @return Kragausladung d
	 */
	public String getMarkD() {
		if (mMarks) {
			return "d";
		} else {
			return String.valueOf(mD);
		}
	}

	/**
	 * Set U Hauptkragausladung
	 *
	 * @param pU
	 *            the mU to set
	 */
	@Override
	public void setU(int pU) {
		this.mU = pU;
	}

	/**
	 * Set U Hauptkragausladung
	 *
	 * @param pU
	 *            the mU to set
	 */
	public void setU(String pU) {
		this.mU = Integer.parseInt(pU);
	}

	/**
	 * Get U Hauptkragausladung
	 *
	 * @return the mU
	 */
	@Override
	public int getU() {
		return mU;
	}

	/**
	 * String Hauptkragausladung
	 *
	 * @return U
	 */
	public String getStringU() {
		return String.valueOf(mU);
	}

	/**
	 * String effektive Kraglänge symbolisch oder Zahl
	 *
	 * @return u Symbol falls Formel
	 */
	public String getMarkU() {
		if (mMarks) {
			return "u";
		} else {
			return String.valueOf(Math.abs(mU));
		}
	}

	/**
	 * Set E Archenbreite
	 *
	 * @param pE
	 *            the mE to set
	 */
	@Override
	public void setE(int pE) {
		this.mE = pE;
	}

	/**
	 * Set E Archenbreite
	 *
	 * @param pE
	 *            the mE to set
	 */
	public void setE(String pE) {
		this.mE = Integer.parseInt(pE);
	}

	/**
	 * Get E Archenbreite
	 *
	 * @return the mE
	 */
	@Override
	public int getE() {
		return mE;
	}

	/**
	 * String Archenbreite
	 *
	 * @return HKKragausladung E
	 */
	public String getStringE() {
		return String.valueOf(mE);
	}

	/**
	 * String effektive Kraglänge symbolisch oder Zahl
	 *
	 * @return e Symbol falls Formel
	 */
	public String getMarkE() {
		if (mMarks) {
			return "e";
		} else {
			return String.valueOf(Math.abs(mE));
		}
	}

	/**
	 * Set S Nebenkragausladung
	 *
	 * @param pS
	 *            the mS to set
	 */
	@Override
	public void setS(int pS) {
		this.mS = pS;
	}

	/**
	 * Set S Nebenkragausladung
	 *
	 * @param pS
	 *            the mS to set
	 */
	public void setS(String pS) {
		this.mS = Integer.parseInt(pS);
	}

	/**
	 * Get S Nebenkragausladung
	 *
	 * @return the mS
	 */
	@Override
	public int getS() {
		return mS;
	}

	/**
	 * String Nebenkragausladung S
	 *
	 * @return S
	 */
	public String getStringS() {
		return String.valueOf(mS);
	}

	/**
	 * String effektive Kraglänge symbolisch oder Zahl
	 *
	 * @return s Symbol falls Formel
	 */
	public String getMarkS() {
		if (mMarks) {
			return "s";
		} else {
			return String.valueOf(Math.abs(mS));
		}
	}

	/**
	 * Set K Charnierabschweichung
	 *
	 * @param pK
	 *            the mK to set
	 */
	@Override
	public void setK(int pK) {
		this.mK = pK;
	}

	/**
	 * Set K Charnierabschweichung
	 *
	 * @param pK
	 *            the mK to set
	 */
	public void setK(String pK) {
		this.mK = Integer.parseInt(pK);
	}

	/**
	 * Get K Charnierabschweichung
	 *
	 * @return the mK
	 */
	@Override
	public int getK() {
		return mK;
	}

	/**
	 * String Charnierabschweichung K
	 *
	 * @return K
	 */
	public String getStringK() {
		return String.valueOf(mK);
	}

	/**
	 * String effektive Kraglänge symbolisch oder Zahl
	 *
	 * @return k Symbol falls Formel
	 */
	public String getMarkK() {
		if (mMarks) {
			return "k";
		} else {
			return String.valueOf(Math.abs(mK));
		}
	}

	/**
	 * Set pLength Darstellungslänge eines Elements
	 *
	 * @param pLength
	 *            the mLength to set
	 */
	@Override
	public void setLength(int pLength) {
		this.mLength = pLength;
	}

	/**
	 * Get Length Darstellungslänge eines Elements
	 *
	 * @return the mLength
	 */
	@Override
	public int getLength() {
		return mLength;
	}

	/**
	 * String Darstellungslänge eines Elements in Metern
	 *
	 * @return the mLength / 1000
	 */
	public String getStringLength() {
		// Length is held in millimetres and shown in metres; e.g. 2500 gives 2.500 with
		// FORMAT_000.
		return AUltra10Keys.FORMAT_000.format(mLength / 1000d);
	}

	/**
	 * String G in Mframe Simulationsprogramm
	 *
	 * @param pMG
	 */
	public void setMG(double pMG) {
		this.mMG = pMG;
	}

	/**
	 *
	 * @return mMG
	 */
	public double getMG() {
		return mMG;
	}

	/**
	 *
	 * @return MG
	 */
	public String getStringMG() {
		return AUltra10Keys.FORMAT_000.format(mMG);
	}

	/**
	 * String W in Mframe Simulationsprogramm
	 *
	 * @param pMW
	 */
	public void setMW(double pMW) {
		this.mMW = pMW;
	}

	/**
	 *
	 * @return mMW
	 */
	public double getMW() {
		return mMW;
	}

	/**
	 *
	 * @return MW
	 */
	public String getStringMW() {
		return AUltra10Keys.FORMAT_000.format(mMW);
	}

	/**
	 * String H in Mframe Simulationsprogramm
	 *
	 * @param pMH
	 */
	public void setMH(double pMH) {
		this.mMH = pMH;
	}

	/**
	 *
	 * @return mMH
	 */
	public double getMH() {
		return mMH;
	}

	/**
	 *
	 * @return MH
	 */
	public String getStringMH() {
		return AUltra10Keys.FORMAT_000.format(mMH);
	}

	/**
	 * String A in Mframe Simulationsprogramm
	 *
	 * @param pMA
	 */
	public void setMA(double pMA) {
		this.mMA = pMA;
	}

	/**
	 *
	 * @return mMA
	 */
	public double getMA() {
		return mMA;
	}

	/**
	 *
	 * @return MA
	 */
	public String getStringMA() {
		return AUltra10Keys.FORMAT_000.format(mMA);
	}

	/**
	 * String ZH in Mframe Simulationsprogramm
	 *
	 * @param pMZH
	 */
	public void setMZH(double pMZH) {
		this.mMZH = pMZH;
	}

	/**
	 *
	 * @return mMZH
	 */
	public double getMZH() {
		return mMZH;
	}

	/**
	 *
	 * @return MZH
	 */
	public String getStringMZH() {
		return AUltra10Keys.FORMAT_000.format(mMZH);
	}

	/**
	 * String ZV in Mframe Simulationsprogramm
	 *
	 * @param pMZV
	 */
	public void setMZV(double pMZV) {
		this.mMZV = pMZV;
	}

	/**
	 *
	 * @return mMZV
	 */
	public double getMZV() {
		return mMZV;
	}

	/**
	 *
	 * @return MZV
	 */
	public String getStringMZV() {
		return AUltra10Keys.FORMAT_000.format(mMZV);
	}

	/**
	 * String ZS in Mframe Simulationsprogramm
	 *
	 * @param pMZS
	 */
	public void setMZS(double pMZS) {
		this.mMZS = pMZS;
	}

	/**
	 *
	 * @return mMZS
	 */
	public double getMZS() {
		return mMZS;
	}

	/**
	 *
	 * @return MZS
	 */
	public String getStringMZS() {
		return AUltra10Keys.FORMAT_000.format(mMZS);
	}

	/**
	 * String Madm in Mframe Simulationsprogramm
	 *
	 * @param pMadm
	 */
	public void setMadm(double pMadm) {
		this.mMadm = pMadm;
	}

	/**
	 *
	 * @return Madm
	 */
	public String getStringMadm() {
		return AUltra10Keys.FORMAT_000.format(mMadm);
	}

	/**
	 * String Md in Mframe Simulationsprogramm
	 *
	 * @param pMd
	 */
	public void setMd(double pMd) {
		this.mMd = pMd;
	}

	/**
	 *
	 * @return Md
	 */
	public String getStringMd() {
		return AUltra10Keys.FORMAT_000.format(mMd);
	}

	/*
	 * String MR Ultra10 Länge in Mframe Simulationsprogramm
	 *
	 * @param pMR
	 */
	public void setMR(double pMR) {
		this.mMR = pMR;
	}

	/**
	 *
	 * @return mMR
	 */
	public double getMR() {
		return mMR;
	}

	/**
	 *
	 * @return MR
	 */
	public String getStringMR() {
		return AUltra10Keys.FORMAT_000.format(mMR);
	}

	/**
	 *
	 * @return MR pro Element (MR * Länge / 1000)
	 */
	public double getMRElement() {
		// MR is taken per metre and scaled by the element length in mm; e.g. MR=3.0 and length
		// 2500 give 7.5.
		return (mMR * getLength() / 1000);
	}

	/**
	 * MR geteilt durch 1.1
	 *
	 * @return MRd
	 */
	public String getStringMRd() {
		// The displayed design value is MR divided by the factor 1.1; e.g. 3.3 gives 3.000.
		return AUltra10Keys.FORMAT_000.format(mMR / 1.1);
	}

	/**
	 *
	 * @return MRultra, pro Ultra10
	 */
	public double getMRUltra() {
		// Splits the element value over the Ultra 10 count; with MR element 7.5 and 2 Ultra 10 the
		// result is 3.75.
		return (getMRElement() / getNumberOfUltra());
	}

	/**
	 * String Area Bruttofläche m2
	 *
	 * @param pArea
	 */
	public void setArea(double pArea) {
		this.mArea = pArea;
	}

	/**
	 *
	 * @return Area
	 */
	public String getStringArea() {
		// Area is held in mm² and shown in m²; e.g. 2,500,000 gives 2.500.
		return AUltra10Keys.FORMAT_000.format(mArea / 1000000d);
	}

	/**
	 * Merken ob Markierte Werte (True) oder numerische Werte (False) gefragt
	 *
	 * @param pMarks
	 */
	public void setMarks(boolean pMarks) {
		// One switch for all getMark methods; it is transient, so it resets to numeric output
		// after deserialization.
		this.mMarks = pMarks;
	}

	public boolean getMarks() {
		return mMarks;
	}

	/**
	 * Item bereits mit grÃ¶sser/gleicher Anzahl Ultra m
	 *
	 * @param pLastKomb
	 */
	public void setLastKomb(boolean pLastKomb) {
		this.mLastKomb = pLastKomb;
	}

	public boolean isLastKombMax() {
		return mLastKomb;
	}

	public boolean isSelected() {
		return mSelected;
	}

	/**
	 *
	 * @param selection
	 */
	public void setSelected(boolean selection) {
		this.mSelected = selection;
	}

	/**
	 *
	 * @return mStatus
	 */
	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		this.mStatus = status;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	/**
	 *
	 * @param errorMessage
	 */
	public void setErrorMessage(String errorMessage) {
		this.mErrorMessage = errorMessage;
	}

}
