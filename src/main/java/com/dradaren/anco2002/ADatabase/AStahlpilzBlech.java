package com.dradaren.anco2002.ADatabase;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.dao.Blech;
import com.dradaren.anco2002.dao.Kanten;
import com.dradaren.anco2002.dao.LichteWeiteG;
import com.dradaren.pps.dao.LeistungStamm;
import com.dradaren.pps.dao.LeistungStammPeer;

import java.io.Serializable;

/**
 * Sheet-metal variant of the Stahlpilz: the sheet is kept in mUNPProfil, and the weld, flat steel
 * and chamfer are resolved from the database while the ZEUS number is parsed.
 */
public class AStahlpilzBlech extends AStahlpilz implements Serializable, Comparable<AStahlpilzBlech>
{
	/**
	 * Fixed at -1, so serialized forms are not checked for a matching class version.
	 */
	static final long	serialVersionUID	= -1L;
	
	// **************************** static
	/** error message */
	private static final String
					ERROR_INVALID_DELTAH_KEY = "production.error.invalidDeltaH",
					ERROR_INVALID_C1_KEY = "production.error.invalidC1",
					ERROR_INVALID_SHEET_KEY = "production.error.invalidSheet";
	
	// **************************** private members
	/** edges for the sheet */
	private Kanten				mKanten			= null;
	/** price for the edges */
	private double				mPriceKanten	= 0;
	
	// **************************** temporary members for not validated types
	/** the maximal allowed corner length for the corresponding sheet */
	private transient double	mVRdMaxUNP		= 0;
	/** the maximal allowed corner length for the corresponding flat steel */
	private transient double	mVRdMaxFP		= 0;
	
	// **************************** public methods
	/**
	 * parses the ZEUS number to the corresponding ANCOBOLT system elements using the global database
	 * 
	 * @param pZeusNumber
	 *            ZEUS number which has to be parsed (=valid)
	 * @return true, if the ZEUS number is valid (all elements are defined), false else
	 */
	@Override
	public boolean parseType(final String pZeusNumber)
	{
		// create the database-reference
		ADatabase database = AGlobals.getDatabase();
		
		// Uses the global database; the overload below takes an explicit database.
		return parseType(pZeusNumber, database);
	}
	
	/**
	 * parses the ZEUS number to the corresponding ANCOBOLT system elements and the corresponding max. PSDs defined with ZEUS
	 * 
	 * @param pZeusNumber
	 *            ZEUS number which has to be parsed (=valid)
	 * @param pDatabase
	 *            reference to the ANCOBOLT database
	 * @return true, if the ZEUS number is valid (all elements are defined), false else
	 */
	@Override
	public boolean parseType(final String pZeusNumber, ADatabase pDatabase)
	{
		// create a local variable and convert it to uppercase
		String zeusNumber = pZeusNumber.trim().toUpperCase();
		
		// The prefix is set first and each failed step appends its own reason; it is cleared to ""
		// only on success.
		mErrorMessage = ATextResource.getText("production.error.invalidZeusType") + pZeusNumber + " ";
		
		// get the version of the given ZEUS number and create the version dependent item for the search
		char version = getVersion(pZeusNumber);
		int index = 0; // index of the current char in the ZEUS number
		switch (version)
		{
			// Only version '4' is parsed. Any other version fails with an invalid-version message.
			case ZEUS_VERSION_4:
				// get the key of the ZEUS construction
				char zeusType = zeusNumber.charAt(index);
				mZeusKonstruktion = pDatabase.getZeusKonstruktion(String.valueOf(zeusType), version);
				if (mZeusKonstruktion == null)
				{
					mErrorMessage += ATextResource.getText("production.error.invalidConstruction") + zeusType;
					return false;
				}
				index++;
				
				// get C1
				char c1Identifier = zeusNumber.charAt(index);
				// A C1 value of zero or less means the identifier is unknown.
				int c1 = Blech.getC1(c1Identifier);
				if (c1 <= 0)
				{
					mErrorMessage += ATextResource.getText(ERROR_INVALID_C1_KEY) + c1Identifier;
					return false;
				}
				setC1(c1);
				index++;
				
				// get delta h
				String dH = null; // get the string which represents the delta height of the trennblech
				// Position 4 is checked directly rather than through index. A '-' there means
				// delta h is a single digit; otherwise it is two digits, positions 2 and 3.
				if (zeusNumber.charAt(4) == '-') // if nature of the profile 'UNP*' (length: 5)
				{
					dH = String.valueOf(zeusNumber.charAt(index));
					index++;
				} else
				// if nature of the profile is not 'UNP*'
				{
					dH = zeusNumber.substring(index, 4);
					index += 2;
				}
				int deltaH = 0; // ZEUS-delta height as number, 10*W / 10 *natural_number
				try
				{
					// The digits are stored times ten, so "3" gives deltaH 30.
					deltaH = 10 * Integer.parseInt(dH);
				} catch (NumberFormatException ex)
				{
					mErrorMessage += ATextResource.getText(ERROR_INVALID_DELTAH_KEY) + dH;
					return false;
				}
				
				// get Schweissung
				char weldingType = zeusNumber.charAt(index);
				mSchweissung = pDatabase.getSchweissung(String.valueOf(weldingType), version);
				if (mSchweissung == null)
				{
					mErrorMessage += ATextResource.getText("production.error.invalidWelding") + weldingType;
					return false;
				}
				
				// get the sheet for the sheet thickness of the welding
				int t = mSchweissung.getBlechDicke();
				// The sheet is chosen by the plate thickness of the weld, so the weld has to be
				// resolved before the sheet.
				mUNPProfil = pDatabase.getBlech(t);
				if (mUNPProfil == null)
				{
					mErrorMessage += ATextResource.getText(ERROR_INVALID_SHEET_KEY) + t;
					return false;
				}
				// Skips two characters that are not evaluated here.
				index += 2; // FIXME: get the type of the edges
				
				int lastIndex = zeusNumber.length(); // get the length of the typ string
				
				// no u exists, only g
				char gType = zeusNumber.charAt(lastIndex - 1);
				// A letter at the end is a clear-width (g) code. A digit there means an optional
				// "-u" suffix instead.
				if (!Character.isDigit(gType))
				// valid for DSW, EKW and EKP
				{
					LichteWeiteG valueG = pDatabase.getLichteWeiteG(String.valueOf(gType), version);
					if (valueG == null)
					{
						mErrorMessage += ATextResource.getText("production.error.invalidG") + gType;
						return false;
					}
					mG = (int) valueG.getG();
					lastIndex--;
				}
				// search for the u
				else
				{
					int uIndex = zeusNumber.lastIndexOf('-');
					// The suffix is only read if the last '-' lies past the fixed prefix.
					// Otherwise there is no u, and mU is left as it was.
					if (uIndex > index) try
					{
						// if there is a dimension u
						mU = 10 * Integer.parseInt(zeusNumber.substring(uIndex + 1, lastIndex));
						lastIndex = uIndex;
					} catch (NumberFormatException nfex)
					{
						mErrorMessage += ATextResource.getText("production.error.invalidU") + zeusNumber.substring(uIndex + 1, lastIndex);
						return false;
					}
				}
				
				// wir verwenden hp als zweistellige Nummer, damit sicher vierte Stelle ist und nicht schon Teil der Stahlbreite
				int hp = 0;
				try
				{
					// hp is always the last two digits before the suffix, so for "...-1215" hp =
					// 150 and the width part is "12", giving mS = 120.
					hp = 10 * Integer.parseInt(zeusNumber.substring(lastIndex - 2, lastIndex));
					lastIndex -= 2;
				} catch (NumberFormatException nfex)
				{
					mErrorMessage += ATextResource.getText("production.error.invalidH2") + zeusNumber.substring(lastIndex - 2, lastIndex);
					return false;
				}
				
				try
				{
					// Whatever lies between the prefix and the hp digits is the width. If it is
					// empty, parseInt throws and the method returns false.
					mS = 10 * Integer.parseInt(zeusNumber.substring(index, lastIndex));
				} catch (NumberFormatException nfex)
				{
					mErrorMessage += ATextResource.getText("production.error.invalidS") + zeusNumber.substring(index, lastIndex);
					return false;
				}
				
				// zunaechst noch einmal fla0-Typ zusammensetzen und dann neuem Typen holen
				String flaType = String.valueOf(mZeusKonstruktion.getTp()) + "-" + String.valueOf(hp);
				mFlachstahl = pDatabase.getFlachstahl(flaType);
				if (mFlachstahl == null)
				{
					mErrorMessage += ATextResource.getText("production.error.invalidFla") + flaType;
					return false;
				}
				
				// zunaechst noch einmal fas-Typ zusammensetzen und dann neuem Typen holen
				String afType = "fas" + mFlachstahl.getTp();
				mAnfasen = pDatabase.getAnfasen(afType);
				if (mAnfasen == null)
				{
					mErrorMessage += ATextResource.getText("production.error.invalidFas") + afType;
					return false;
				}
				
				// set c1 and hp to all necessary items
				mUNPProfil.setHp(hp - deltaH);
				mUNPProfil.setC1(c1);					// set c1 to blech to calculate vrd
				
				// **************************** calculate necessary information
				// calculate VRD for the sheet and the flat steel
				calculateVRdMax();
				calculateRobotereinstellung();
				
				break;
			default:
				mErrorMessage += ATextResource.getText("production.error.invalidVersion") + version;
				return false;
		}
		
		mErrorMessage = "";
		return true;
	}
	
	/**
	 * create a ZEUS-type for this element
	 * 
	 * @return the ZEUS-type for this element
	 * @throws Exception
	 *             if the correct ZEUS-construction is not supported
	 */
	@Override
	public String createType() throws Exception
	{
		ADatabase database = null;
		LichteWeiteG lichteWeite = null; // allgemein verwendeter Wert (g, u von Tr)
		int hp = getHP(); // aktuelle Hoehe des Flachstahls
		
		// erzeugt das Unterteil
		Blech unpBlech = (Blech) mUNPProfil;
		String type = mZeusKonstruktion.getTypeV4();				// Kreuz einfach
		type += unpBlech.getIdentifierC1(); // Blech abhaengige Nummer des C1
		// Inverse of the parse step: hp 150 and a sheet height of 120 give "3".
		type += (hp - getUNP()) / 10; // Trennblech-Hoehe
		type += mSchweissung.getTypeV4(); // Schweissung abhaengige Nummer
		
		// erzeugt Flachstahl
		type += "-";
		type += String.valueOf(mS / 10); // Breite des Flachstahls
		// Both values are divided by ten, the inverse of the x10 applied while parsing.
		type += String.valueOf(hp / 10); // Hoehe des Flachstahls
		
		// erzeugt Oberteil, ZEUS-spezifische Information
		switch (mZeusKonstruktion.getDesign())									// Erzeugt den Typen fuer die entsperchende Konstruktion
		{
			case AZeusKonstruktion.DESIGN_EINFACHKREUZ:
				break;
			case AZeusKonstruktion.DESIGN_DOPPELKREUZ:
				database = AGlobals.getDatabase();
				lichteWeite = database.getLichteWeiteG(mG);
				type += lichteWeite.getType();
				break;
			case AZeusKonstruktion.DESIGN_RAND:
				type += "-" + String.valueOf(mU / 10);
				break;
			case AZeusKonstruktion.DESIGN_ECK:
				type += "-" + String.valueOf(mU / 10);
				break;
			case AZeusKonstruktion.DESIGN_EINFACH_H:
				database = AGlobals.getDatabase();
				lichteWeite = database.getLichteWeiteG(mG);
				type += lichteWeite.getType();
				break;
			default:
				throw new Exception("this ZEUS construction isn't supported (" + mZeusKonstruktion.getDesign() + ")");
		}
		
		// setzt Key und Typ
		mTyp = type;
		// The key is the type with every dash removed.
		mKey = type.replace("-", "");
		
		return mTyp;
	}
	
	/**
	 * calculate the setting of the robot (there is no robot-setting for sheet stud dowels)
	 */
	@Override
	protected void calculateRobotereinstellung()
	{}
	
	/**
	 * calculate the maximal allowed corner distance depending on the sheet and flat steel
	 */
	@Override
	public void calculateVRdMax()
	{
		// Both values are reset first, so a design without a case here leaves mVRdMax at 0.
		mVRdMaxUNP = 0;
		mVRdMaxFP = 0;
		// hole den idealen Wert aus dem Profil und mach daraus die 8fache Schweisslaenge
		switch (mZeusKonstruktion.getDesign())
		{
			case AZeusKonstruktion.DESIGN_EINFACHKREUZ:
				// einfaches Kreuz
				// die doppelte Schweisslaenge mal die 4 Schweissungen
				mVRdMaxUNP = 8.0 * mUNPProfil.calculateVRdMaxUNP();
				mVRdMaxFP = 4.0 * mFlachstahl.calculateVRdMaxFP();
				break;
			case AZeusKonstruktion.DESIGN_DOPPELKREUZ:
				// Reihe
				// die doppelte Schweisslaenge mal die 8 Schweissungen
				mVRdMaxUNP = 8.0 * mUNPProfil.calculateVRdMaxUNP();
				mVRdMaxFP = 8.0 * mFlachstahl.calculateVRdMaxFP();
				break;
			case AZeusKonstruktion.DESIGN_EINFACH_H:
			{
				// Kreuz ?
				// die doppelte Schweisslaenge mal die 4 Schweissungen
				mVRdMaxUNP = 8.0 * mUNPProfil.calculateVRdMaxUNP();
				mVRdMaxFP = 4.0 * mFlachstahl.calculateVRdMaxFP(AZeusKonstruktion.DESIGN_EINFACH_H);
				break;
			}
		}
		
		// The smaller of the two capacities governs, and the result is scaled by 0.001.
		mVRdMax = Math.min(mVRdMaxUNP, mVRdMaxFP) * 0.001;
	}
	
	public double getVRdMaxUNP()
	{
		// Uses the same 0.001 scaling as mVRdMax.
		return mVRdMaxUNP * 0.001;
	}
	
	public double getVRdMaxFP()
	{
		return mVRdMaxFP * 0.001;
	}
	
	// **************************** accessors
	public Kanten getKanten()
	{
		return mKanten;
	}
	
	public void setKanten(Kanten kanten)
	{
		mKanten = kanten;
	}
	
	/**
	 * get the Blech dependent type index of the C1 edges of the sheet metal, -1 if there is no sheet metal assigned
	 */
	@Override
	public int getC1()
	{
		if (mUNPProfil != null)
			return mUNPProfil.getC1();
		
		return -1;
	}
	
	/**
	 * sheet metals do not support the DeltaC1
	 * 
	 * @return 0
	 */
	@Override
	public int getDeltaC1()
	{
		return 0;
	}
	
	/**
	 * gets the height of the assigned sheet metal, returns -1 if no sheet metal is assigned
	 */
	@Override
	public int getUNP()
	{
		if (mUNPProfil != null)
			return mUNPProfil.getHp();
		
		return -1;
	}
	
	/**
	 * gets the height of the assigned flat steel, returns -1 if non is assigned
	 */
	@Override
	public int getHP()
	{
		if (mFlachstahl != null)
			return mFlachstahl.getHp();
		
		return -1;
	}
	
	public double getPriceKanten() throws Exception
	{
		// Zero means "not loaded yet". The price is then fetched once and cached, so a real price
		// of 0 is fetched again on every call.
		if (mPriceKanten == 0)
		{
			// get price for the edges of the sheet
			LeistungStamm kanten = LeistungStammPeer.getKantenOfType("BLECH");
			mPriceKanten = kanten.getSelbstkosten();
		}
		
		return mPriceKanten;
	}
	
	/**
	 * set the price of the edges related to the sheets
	 * 
	 * @param priceKanten
	 *            the priceKanten to set
	 */
	public void setPriceKanten(double priceKanten)
	{
		this.mPriceKanten = priceKanten;
	}
	
	// **************************** other methods
	/**
	 * compares two flat Stahlpilze elements in ascending order by weight
	 * 
	 * @param sp
	 *            other flat Stahlpilze element
	 * @return -1 if this element is smaller than the given element, 0 if the elements are equal and 1 if this element is greater than the given element
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(final AStahlpilzBlech sp)
	{
		double thisGewicht = getWeight();
		double argGewicht = sp.getWeight();
		
		// Orders by weight only, so two elements with equal weight compare as 0 even when their
		// types differ.
		if (thisGewicht < argGewicht) return -1;
		else if (thisGewicht > argGewicht) return 1;
		return 0;
	}
}
