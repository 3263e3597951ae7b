/*
 * Models one steel support of the ZEUS family: it turns a type string into linked database records
 * and dimensions, computes load capacities from them, and holds the costing and pricing values.
 * parseType reads the string from the end backwards to fill mG or mU, mHP and mS, looks up the
 * construction, UNP profile, welding, flat steel and chamfer records, and then derives mVRdMax and
 * the robot settings. createType and createOldType rebuild a type string from the same state.
 * calculateQp runs a nested bisection over strain and neutral-axis position, sizes the weld and
 * may store a re-typed clone in mNewZeus, while calculate_ETA rates UNP and web utilisation either
 * for a given load or by iterating the load toward full utilisation. The lazy price and rate
 * getters treat zero as unset and reload it from the records or the global properties.
 */
package com.dradaren.anco2002.ADatabase;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.dao.Flachstahl;
import com.dradaren.anco2002.dao.LeistungAnfasen;
import com.dradaren.anco2002.dao.LeistungSchweissen;
import com.dradaren.anco2002.dao.LichteWeiteG;
import com.dradaren.anco2002.dao.UNPProfil;
import com.dradaren.anco2002.gui.AStahlpilzAnalysePlotingPanel;
import com.dradaren.anco2002.util.AFunctionGraf;
import com.dradaren.pps.dao.Article;
import com.dradaren.pps.dao.ArtikelStamm;
import com.dradaren.pps.dao.ArtikelStammPeer;
import com.dradaren.pps.dao.LeistungStamm;
import com.dradaren.pps.dao.LeistungStammPeer;

import java.io.Serializable;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.Map;

/** 
 * Stahlstütze (ZEUS) mit Berechnung und Kalkulation
 *
 */
public class AStahlpilz implements Serializable, Cloneable
{
   /**
    * Fixed stream identifier for Serializable; the transient output and process fields below are
    * not written, so a deserialized instance holds zero or null there until a calculation runs
    * again.
    */
   static final long serialVersionUID = 7932288698915694897L;

   // Resources
   protected static final String ERROR_INVALID_ZEUS_KEY = "production.error.invalidZeusType";
   protected static final String ERROR_INVALID_VERSION_KEY = "production.error.invalidVersion";
   protected static final String ERROR_CONSTRUCTION_KEY = "production.error.invalidConstruction";
   protected static final String ERROR_UNP_KEY = "production.error.invalidUnp";
   protected static final String ERROR_WELDING_KEY = "production.error.invalidWelding";
   protected static final String ERROR_FLA_KEY = "production.error.invalidFla";
   protected static final String ERROR_G_KEY = "production.error.invalidG";
   protected static final String ERROR_U_KEY = "production.error.invalidU";
   protected static final String ERROR_H2_KEY = "production.error.invalidH2";
   protected static final String ERROR_S_KEY = "production.error.invalidS";
   protected static final String ERROR_FAS_KEY = "production.error.invalidFas";
   /**
    * These two keys are used only by calculateQp: the first for a zero KSigma in the concrete
    * record, the second as a format string that receives the deviation percentage as its single
    * argument.
    */
   protected static final String ERROR_SHEARHEAD_DATABASE_CORRUPT_KEY = "ERROR_SHEARHEAD_DATABASE_CORRUPT";
   protected static final String ERROR_SHEARHEAD_PROBLEM_KEY = "ERROR_SHEARHEAD_PROBLEM";
   
   // Define Steel Industry Constants
   public static final int ES_AS = 205000;
   /**
    * Multiplies the weld demand and divides both weld resistances in calculateSchweissung, and is
    * used nowhere else in this class.
    */
   protected static final double GAMMA_M2 = 1.25;
   protected static final int KC = 4;
   
   // Define Steel Quality Constants
   public static final String STEEL_QUALITY_S355 = "S355";
   public static final String STEEL_QUALITY_S420 = "S420";
   public static final String STEEL_QUALITY_S460 = "S460";
   public static final String STEEL_QUALITY_S500 = "S500";
   
   // Definitionen für Roboterbearbeitung von ZEUS
   private static final int ROB_ZEUS_FREIRAUM = 10;
   /**
    * Robot geometry constants used by calculateRobotereinstellung to derive mBolzenposition and
    * mWinkelabstand from mS.
    */
   private static final int ROB_WINKEL_LAENGE = 190;
   /**
    * Evaluates to 145; calculateRobotereinstellung adds it to the theoretical reach and also
    * measures the resulting mWinkelabstand down from it.
    */
   public static final int ROB_MAX_WINKELABSTAND = 150-5;
   private static final int ROB_BOLZENDISTANZ_L0 = 691;
   private static final int ROB_BOLZENDISTANZ_WINKEL = 35;
   private static final int ROB_LOCHABSTAND = 107;
   private static final int ROB_LOCHANZAHL = 6;
   

   // Define Production Constants ZEUS VERSION
   public static final char ZEUS_VERSION_1 = '1';
   /**
    * These characters are what getVersion(String) returns; '4' is recognised but rejected by
    * parseType, and getVersion returns '0' when none of its dash layouts matches.
    */
   public static final char ZEUS_VERSION_2 = '2';
   public static final char ZEUS_VERSION_3 = '3';
   public static final char ZEUS_VERSION_4 = '4';
   public static final char ZEUS_VERSION_5 = '5';

   /**
    * getBewertungsgruppe falls back to group C while no group has been set.
    */
   public static final String BEWERTUNGSGRUPPE_C = "C";
   public static final String BEWERTUNGSGRUPPE_B = "B";
   public static final String BEWERTUNGSGRUPPE_BPLUS = "B+";
   /**
    * Holds the groups in the order C, B, B+.
    */
   public static final String[] BEWERTUNGSGRUPPEN = 
   {
      BEWERTUNGSGRUPPE_C,
      BEWERTUNGSGRUPPE_B,
      BEWERTUNGSGRUPPE_BPLUS
   };
   
   // Definiert ob der SearchForm-Distanz G durch den  User vorgeschrieben ist
   public static final int SEARCH_MODE_DISTANCE_G_UNDEFINED = 0;
   /**
    * All three search-mode families share the same encoding: 0 undefined, 1 automatic, 2 manual.
    */
   public static final int SEARCH_MODE_DISTANCE_G_AUTOMATICALLY = 1;
   public static final int SEARCH_MODE_DISTANCE_G_MANUALLY = 2;

   // Definiert ob der SearchForm-HPmax durch den  User vorgeschrieben ist
   public static final int SEARCH_MODE_HPMAX_UNDEFINED = 0;
   public static final int SEARCH_MODE_HPMAX_AUTOMATICALLY = 1;
   public static final int SEARCH_MODE_HPMAX_MANUALLY = 2;   
   
   // Definiert ob die SearchForm-Bauform durch den User vorgeschrieben ist
   public static final int SEARCH_MODE_DESIGN_UNDEFINED = 0;
   public static final int SEARCH_MODE_DESIGN_AUTOMATICALLY = 1;
   public static final int SEARCH_MODE_DESIGN_MANUALLY = 2;
   
   
   // Basismodel Attribute
   protected String mKey;
   /**
    * Type string as parsed or built; getVersion() reads its characters, so it must be set before
    * any version-dependent method runs, and parseType itself does not set it.
    */
   protected String mTyp;
   /**
    * mS, mU and mHP hold ten times the digit groups parsed from the type string, and createType
    * and createOldType divide them by 10 to write them back.
    */
   protected int mS;
   protected int mU;
   private int mHP; // Höhe Flachstahl
   
   /**
    * Minimum dimensions written by calculateQp; testMinStuetzenabmessung compares mMinD and mMinB
    * against a given support size.
    */
   private int mMinBD;
   private int mMinB;
   private int mMinD;
   private int mC1;
   private int mDeltaC1;
   private double mT1;
   private double mD;
   private double mR;
   private double mR1;
   private int mT;
   protected int mG;
   private int mQP;
   /**
    * When true for a version 5 type with positive mMinBD and mQP, calculateQp returns the stored
    * mQP without recomputing.
    */
   private boolean mQPFromDatabase;
   private String mNorm;
   private int mUNP;
   private double mWeight;
   private double mWeightCalculation = 0; // interne Bruttogewicht / Kilo für Kalkulation über Selbstkosten
   private int mDesign;
   /**
    * Set by calculateVRdMax as the smaller design resistance times 0.001; getVRdMax returns mQP
    * instead for version 1 types.
    */
   protected double mVRdMax;
   
   private double mEinstandspreis = 0.0;
   private double mVerkaufspreis = 0.0;
   private double mEinkaufspreis = 0.0;
   private double mManuellerPreis = 0.0;
   private double mHerstellungsdauer = 0.0; // in Stunden
   private boolean mUntenGeschliffen = true; // default ist true
   private boolean mFoundation;
   private int mOpeningDiameter; // gewählter Durchmesser (Kernloch)
   private int mOpeningLength;
   /**
    * Both are filled by calculateRobotereinstellung at the end of a successful parseType.
    */
   private int mBolzenposition;
   private int mWinkelabstand;
   private String mBewertungsgruppe;

   // Modell Referenzen
   protected AZeusKonstruktion mZeusKonstruktion = null;
   /**
    * Records linked by parseType or the setters; the calculations dereference them directly, so
    * they must be set before calculateQp, calculate_ETA, calculateVRdMax or createType.
    */
   protected UNPProfil mUNPProfil = null;
   protected Flachstahl mFlachstahl = null;
   protected LeistungSchweissen mSchweissung = null;
   protected LeistungAnfasen mAnfasen = null;   

   //***************************************
   // PDF Kalkulations Atribute
   //***************************************
   private double mPriceUNP;
   /**
    * Cached prices: their getters treat 0 as not yet loaded and fetch the value from the linked
    * records or the article and service master data.
    */
   private double mPriceFlach;
   private double mPriceFlachFase1;
   private double mPriceFlachFase2;
   private double mPriceDraht;
   private double mPriceAnfasen;
   private double mPriceSaegen;
   /**
    * getEinstandspreisEff copies mEinstandspreis into this field while it is still 0.
    */
   private double mEinstandspreisEff;
   private double mPriceSKMaterial;
   private double mPriceSKArbeit;
   private double mPriceSKMaterialOption;
   private double mPriceSKArbeitOption;
   private double mSchnittkosten;
   private double mKalkulationsFaktor;
   /**
    * Percent rates; the getters of mTrsp2, mKdSk, mRV, mMarge, mRabatt and mTZ load a default from
    * AProperties while the field is 0, so an explicit 0 is replaced on the next read.
    */
   private int mTrsp2;
   private int mKdSk;
   private int mRV;
   private int mMarge;
   private int mRabatt;
   private int mTZ;
   private double mTrsp1;
   private double mTrsp1Option;
   private double mVerpackung; // Verpackungspauschale
   private double mEurokurs; // Eurokurs
   private int mAnzahlZeus; // Anzahl Stahlstützen
   
   //************************************************
   // Calculation Grund-Eingabedaten für Mengenrabatt
   //************************************************
   private double mSkonto;
   private int mGemeinkosten;
   private int mGemeinkostenOption;
   private int mR_and_G;
   private int mR_and_GOption;
   private String mSteelVendor;
   private String mSteelVendorOption;
   private String mKalkulationsTyp;
   private String mKalkulationsTypOption;
   private String mProduktionsStandort;
   private boolean mIsVPManuallyCalculated; // Verkaufspreis manuell oder automatisch berechnet?

   //**************************************************
   // Output values of the model (performance indexes)
   //**************************************************
   private transient double mVP1;
   /**
    * Caches filled by getVP1 and getVP2; once nonzero they are returned as they are, even if the
    * pricing inputs change later.
    */
   private transient double mVP2;

   //***************************************
   // Output values of the model (validation)
   //***************************************
   private transient double mTdAS;
   /**
    * Validation outputs overwritten by every calculateQp pass; calculateSpannung also writes mTdAS
    * and mMdAS, and calculateGrafs does so again for the stored state.
    */
   private transient double mFcd;
   private transient double mFdUNP;
   private transient double mFdFP;
   private transient double mTaucd;
   private transient double mFH;
   private transient double mMdAS;
   private transient double mMcd;
   private transient double mMdUNP;
   private transient double mMdFP;
   private transient double mMRd;
   private transient double mMH;
   private transient double mVRdUNP;
   private transient double mVRdFP;
   private transient double mTheorA;
   private transient double mVRdSch1;
   private transient double mVRdSch2;
   private transient double mVRdMaxInf;
   private transient double mEpsilonC; // Composition strain [m/m]
   private transient int mX; // Verschiebung in [mm]

   // Model process attributes
   protected transient String mErrorMessage;
   private transient int mErrorReason;   
   private transient Map<String, Article> mStockList = null;
   /**
    * Shallow clone with a replaced welding character, set by calculateQp when the required weld
    * exceeds the current one and reset to null at the start of each computing run.
    */
   private transient AStahlpilz mNewZeus = null;

   // Mode: Search: VRds or S
   private transient boolean mModeETA = false; // Standard-Modus

   
   //**************************************************************************
   /** Parst einen Typ, und baut alle dazugehörigen Modell-Objekte auf 
    *  ZEUS 3.0 / 5.0 Namenskonventionen.
    */
   public boolean parseType(String pZeusNumber)
   {
      // Delegates with the global database from AGlobals, so that database must be initialised
      // before parsing.
      ADatabase database = AGlobals.getDatabase();      
      return parseType(pZeusNumber, database);
   }
   
   //**************************************************************************
   /** Parst einen Typ, und baut alle dazugehörigen Modell-Objekte auf 
    *  ZEUS 3.0 / 5.0 Namenskonventionen.
    */
   public boolean parseType(String pZeusNumber, ADatabase pDatabase)
   {
      // Fills every model reference and dimension from the type string; on the first failure it
      // returns false with the reason appended to mErrorMessage, leaving the fields already set as
      // they are. On success mErrorMessage is empty and mVRdMax and the robot settings are
      // computed.
      String zeusNumber;
      char version;
      char unpType = ' ';
      int lastIndex; // Pointer to last character
      char gType;
      
      // Normalisierte den Eingabetyp
      zeusNumber = pZeusNumber.trim().toUpperCase();
      
      // Entferne einen am Schlussangehängten "-F" String (wird ignoriert)
      if(zeusNumber.endsWith("-F"))
      {
         // Example: " s12-3010-f " becomes "S12-3010" after trim, upper-casing and removing the
         // suffix.
         zeusNumber = zeusNumber.substring(0, zeusNumber.length() - 2);
      }
      
      // Eintragen Fehlerobjekt
      mErrorMessage = ATextResource.getText(ERROR_INVALID_ZEUS_KEY)+pZeusNumber+" ";
      
      // Ermittle die ZEUS Version
      version = getVersion(pZeusNumber);
      
      // Erste Unterteilung des Strings (versionenabhängig)
      String zeusType = String.valueOf(zeusNumber.charAt(0));
      
      // '-' means there is no welding character; version 1 keeps it, so no welding record is
      // looked up and mSchweissung keeps its previous value.
      char weldingType = '-';
      // Character positions depend on the version: v1 has the UNP at index 1, v2 has UNP then
      // welding, and v3 and v5 have welding then UNP. Any other version, including '0', leaves
      // unpType blank so the UNP lookup decides.
      switch(version)
      {
        case ZEUS_VERSION_1:
         unpType = zeusNumber.charAt(1);
         break;
        case ZEUS_VERSION_2:
         unpType = zeusNumber.charAt(1);
         weldingType = zeusNumber.charAt(2);
         break;
        case ZEUS_VERSION_3:
         // Für die neue Version steht die Schweissung vor dem UNP
         unpType = zeusNumber.charAt(2);
         weldingType = zeusNumber.charAt(1);
         break;
        case ZEUS_VERSION_4:
           mErrorMessage += ATextResource.getText(ERROR_INVALID_VERSION_KEY)+version;
           return false;
        case ZEUS_VERSION_5:
           weldingType = zeusNumber.charAt(1);
           unpType = zeusNumber.charAt(2);
           zeusType += zeusNumber.charAt(4);
           // v5 adds the design character at index 4 to the construction key and removes it, so
           // the index arithmetic below matches v3; e.g. "AB2-S3010" gives zeusType "AS" and
           // zeusNumber "AB2-3010".
           zeusNumber = zeusNumber.substring(0,4) + zeusNumber.substring(5); // strip zeusType from generated param 
           break;
      }

      // Bestimme die Basis-Daten des ZEUS-Typs
      mZeusKonstruktion = pDatabase.getZeusKonstruktion(String.valueOf(zeusType), version);
      if(mZeusKonstruktion == null)
      {
         mErrorMessage += ATextResource.getText(ERROR_CONSTRUCTION_KEY) + zeusType;
         return false;
      }
      
      // Stütze Bauart "T" und "S" haben unterschiedliche S/H Grenzen.
      String tpType = String.valueOf(zeusNumber.charAt(0));
      // tpType is the first character of the type and reaches the UNP lookup only when the
      // construction has no fixed thickness, that is when getTp() is 0 or less.
      if(mZeusKonstruktion.getTp()>0)
      {
         // Konstruktionen mit fester Tp brauchen keinen TP-Typ
         tpType = null;
      }
      
      // Bestimme das UNP Profil des ZEUS-Typs
      mUNPProfil = pDatabase.getUNPProfil(String.valueOf(unpType), tpType, version);
      // For version 3 the profile height must also pass the construction's testUnpHeight; either
      // failure reports the UNP character.
      if((mUNPProfil == null) || (version == ZEUS_VERSION_3 && !mZeusKonstruktion.testUnpHeight(mUNPProfil.getHp()) ) )
      {
         mErrorMessage += ATextResource.getText(ERROR_UNP_KEY) + unpType;
         return false;
      }
      
      // A welding record is required whenever the type carries a welding character.
      if(weldingType != '-')
      {
         // Bestimme die Schweissung des ZEUS-Typs
         mSchweissung = pDatabase.getSchweissung(String.valueOf(weldingType), version);
         if(mSchweissung == null)
         {
            mErrorMessage += ATextResource.getText(ERROR_WELDING_KEY)+weldingType;
            return false;
         }
      }
         
      // Typenabfolge
      //
      // VERSION 1.0   
      // ------------------------
      // [TYP] [UNP]              [S]  / [H2]   -   [FASEN]
      //
      // VERSION 2.0
      // ------------------------
      // [TYP] [UNP] [SCHW] [BEF] [S]  / [H2]   -   [FASEN]  -  [G][U]
      
      // VERSION 3.0
      // ------------------------
      // [TYP] [SCHW]  [UNP] [BEF] [S]  / [H2]   -   [FASEN]  -  [G][U]

      int index = 0;
      // index marks where the S digits start, after the three characters "XY-" for v1 and after
      // the four leading characters otherwise; v5 counts after its design character was already
      // stripped.
      if(version == ZEUS_VERSION_1)
      {
         index = 3;
      }
      else
      {
         index = 4;
      }

      // Der Typ wird von hinten her gelesen
      lastIndex = zeusNumber.length();            
      
      // Bestimme die Bauform über das letzte Zeichen
      gType = zeusNumber.charAt(lastIndex-1);
      // A trailing letter encodes G and is resolved through LichteWeiteG, consuming one character;
      // a trailing digit means there is no G letter, and a U value may follow a dash.
      if(!Character.isDigit(gType))
      {
         // Bauform mit lichter Weite G (alphanumerisch codiert)
         LichteWeiteG valueG = pDatabase.getLichteWeiteG(String.valueOf(gType), version);
         if(valueG == null)
         {
            mErrorMessage += ATextResource.getText(ERROR_G_KEY)+gType;
            return false;
         }
         // g
         mG =  (int)valueG.getG();
         lastIndex --;
      }
      else
      {
         //-----------------------------
         // Bauform: Stütze mit U-Profil (Lastaufnahme mit Bügel)
         //
         // Dieser Stützen Typ hat ein U-(xxx) im String!!!
         //-----------------------------
         int uIndex = zeusNumber.lastIndexOf('-');
         // Only a dash after the S start counts as the U separator; the dash just before S sits at
         // index - 1, so types without U skip this branch.
         if(uIndex > index)
         {
            // u               
            try
            {
               // Example: "AB2-3010-25" gives uIndex 8 and mU 250, then H2 "10" gives mHP 100 and
               // S "30" gives mS 300.
               mU = 10 * Integer.parseInt(zeusNumber.substring(uIndex+1, lastIndex));
               // Korrigiere Index für das Einlesen der H2-Werte
               lastIndex = uIndex;
            }
            catch(NumberFormatException nfex)
            {
               mErrorMessage += ATextResource.getText(ERROR_U_KEY)+zeusNumber.substring(uIndex+1, lastIndex);
               return false;
            }
         }
      }
      
      // Parsing der Höhe (H2)
      try
      {
         // H2 is always the two characters before lastIndex, stored times ten; for "AB2-3010" this
         // reads "10" (mHP 100) and leaves "30" for S.
         mHP = 10 * Integer.parseInt(zeusNumber.substring(lastIndex-2, lastIndex));
         lastIndex -= 2;
      }
      catch(NumberFormatException nfex)
      {
         mErrorMessage += ATextResource.getText(ERROR_H2_KEY)+zeusNumber.substring(lastIndex-2, lastIndex);
         return false;
      }

      // S takes all digits between index and lastIndex, so its width is variable; e.g. "120" gives
      // mS 1200.
      try
      {
         // S (Stützenbreite)
         mS = 10 * Integer.parseInt(zeusNumber.substring(index, lastIndex));
      }
      catch(NumberFormatException nfex)
      {
         mErrorMessage += ATextResource.getText(ERROR_S_KEY)+zeusNumber.substring(index, lastIndex);
         return false;
      }
      
      // Tp wird gemäss UNP-Höhe aus der Konstruktion bestimmt
      int tp = mZeusKonstruktion.getTp(mUNPProfil.getHoehe());       
      // The flat steel key is "<tp>-<mHP>", e.g. tp 20 and mHP 100 give "20-100".
      String flaType = String.valueOf(tp)+"-"+String.valueOf(mHP);
      mFlachstahl = pDatabase.getFlachstahl(flaType);
      // Without a record for this height, the "<tp>-100" record serves as a template; only a
      // missing template is an error.
      if(mFlachstahl == null)
      {
         // Bestimme Parameter des Flachstahls mit Standardhöhe aus der Datenbank
         flaType = String.valueOf(tp)+"-"+String.valueOf(100);
         Flachstahl flach = pDatabase.getFlachstahl(flaType);
         
         // Fehler mit dem ursprünglichen Flachstahl
         if(flach == null)
         {
            mErrorMessage += ATextResource.getText(ERROR_FLA_KEY)+flaType;
            return false;
         }
         
         // Erzeuge einen Custom Flachstahl
         try
         {
            // The clone keeps the database record unchanged while the copy gets the parsed height,
            // an area of thickness times height and a recomputed weight.
            mFlachstahl = flach.clone();
            mFlachstahl.setHp(mHP); // korrigiere auf korrekte Höhe
            // The area uses the template thickness and the parsed height.
            mFlachstahl.setFlaeche(mFlachstahl.getTp() * mFlachstahl.getHp());
            mFlachstahl.calculateWeight();
         }
         catch (CloneNotSupportedException cnse)
         {
            mErrorMessage += cnse.getMessage();
            return false;
         }         
      }

      // Bestimme Parameter Fase
      String afType = "fas"+mFlachstahl.getTp();
      // The chamfer key is "fas" plus the flat steel thickness, so it follows the template-based
      // flat steel as well.
      mAnfasen = pDatabase.getAnfasen(afType);      
      if(mAnfasen == null)
      {
         mErrorMessage += ATextResource.getText(ERROR_FAS_KEY)+afType;
         return false;
      }
      
      // Bestimme den Leitungswiderstand VRd, max.
      calculateVRdMax();
      // Both steps need the construction, the profiles and mS filled above, which is why they run
      // last.
      calculateRobotereinstellung();      
      
      // Success
      mErrorMessage="";
      return true;
   }
   
   //**************************************************************************
   /** Baut aus den im ZEUS-Objekt befindlichen Parametern den String für ZEUS
    * 2.0 bzw. 3.0 Nomenklatur auf.
    */
   public String createOldType(char pVersion) throws Exception
   {
      // Builds a v2 or v3 string using the V2-specific getters for version 2; unlike createType it
      // neither stores the result in mTyp nor in mKey, and other versions throw.
      String type;
      ADatabase database = null;
      LichteWeiteG lichteWeite = null;

      type = "";
      
      // Teil 1: [KONSTRUKTION][PROFIL]...
      if(pVersion == ZEUS_VERSION_2)
      {
         type += mZeusKonstruktion.getTypeV2();
         type += mUNPProfil.getTypeV2();
         type += mSchweissung.getTypeV2();
      }
      else if(pVersion == ZEUS_VERSION_3)
      {
         type += mZeusKonstruktion.getType();
         type += mSchweissung.getKey();
         type += mUNPProfil.getType();
      }
      else
      {
         throw new Exception("this ZEUS type isn't supported");
      }

      
   
      // The dash separates the prefix from the numbers; S and H are divided by 10 back to the
      // parsed digits, e.g. mS 300 and mHP 100 give "3010".
      type += "-";
            
      // Teil 2: ...S.... (Stützenbreite)
      type += String.valueOf(mS/10);
      
      // Teil 3: ...H...
      type += String.valueOf(mHP/10);
      
      //-----------------------------
      // Bauform: Stütze mit U-Profil (Lastaufnahme mit Bügel)
      // neuer Typ mit "[G][U]<U-Wert>"
      //-----------------------------
      
      switch(mZeusKonstruktion.getDesign())
      {
      // EINFACHKREUZ adds nothing after H, DOPPELKREUZ and EINFACH_H append the G code looked up
      // from mG, RAND and ECK append "-" plus mU/10, and any other design throws.
      case AZeusKonstruktion.DESIGN_EINFACHKREUZ:
         break;
      case AZeusKonstruktion.DESIGN_DOPPELKREUZ:
         // Lade das G-Objekt und bestimme die nun Alphanumerische Darstellung
         database = AGlobals.getDatabase();
         // Reverse lookup from the numeric mG to its code; this uses the global database, not the
         // one passed to parseType.
         lichteWeite = database.getLichteWeiteG(mG);
         // Bestimme den G-Type für die alte/neue ZEUS Version
         if(pVersion == ZEUS_VERSION_2)
         {
            type += lichteWeite.getTypeV2();
         }
         else if(pVersion == ZEUS_VERSION_3)
         {
            type += lichteWeite.getType();
         }            
         break;
      case AZeusKonstruktion.DESIGN_RAND:
         type += "-"+String.valueOf(mU/10);
         break;
      case AZeusKonstruktion.DESIGN_ECK:
         type += "-"+String.valueOf(mU/10);
         break;
      case AZeusKonstruktion.DESIGN_EINFACH_H:
         // Lade das G-Objekt und bestimme die nun Alphanumerische Darstellung
         database = AGlobals.getDatabase();
         lichteWeite = database.getLichteWeiteG(mG);
         // Bestimme den G-Type für die alte/neue ZEUS Version
         if(pVersion == ZEUS_VERSION_2)
         {
            type += lichteWeite.getTypeV2();
         }
         else if(pVersion == ZEUS_VERSION_3)
         {
            type += lichteWeite.getType();
         }            
         break;
      default:
          throw new Exception("this ZEUS construction isn't supported ("+mZeusKonstruktion.getDesign()+")");
      }      
      return type;      
   }   
   
   //**************************************************************************
   /** Baut aus den im ZEUS-Objekt befindlichen Parametern den String für ZEUS
    * 2.0 / 3.0 / 5.0 Nomenklatur auf und setzt Typ und Key.
    */
   public String createType() throws Exception
   {
      // Same layout as createOldType but also supports v5 and uses getType and getKey for v2; the
      // version comes from the current mTyp, which must already hold a type of the target version,
      // and the result replaces mTyp and mKey.
      String type;
      ADatabase database = null;
      LichteWeiteG lichteWeite = null;
         
      type = "";
      
      // Teil 1: [KONSTRUKTION][PROFIL]...
      char version = getVersion();
      if(version == ZEUS_VERSION_2)
      {
         type += mZeusKonstruktion.getType();
         type += mUNPProfil.getType();
         type += mSchweissung.getKey();
      }
      else if(version == ZEUS_VERSION_3)
      {
         type += mZeusKonstruktion.getType();
         type += mSchweissung.getKey();
         type += mUNPProfil.getType();
      }
      else if(version == ZEUS_VERSION_5)
      {
         type += mZeusKonstruktion.getType();
         type += mSchweissung.getKey();
         type += mUNPProfil.getType();
      }
      else
      {
         throw new Exception("this ZEUS type isn't supported");
      }

      
   
      type += "-";
      
      // Teil 1.5: [BAUART]
      if(version == ZEUS_VERSION_5)
      {
         // The v5 design character goes right after the dash, where parseType removes it again.
         type += mZeusKonstruktion.getDesignCharacter();
      }
            
      // Teil 2: ...S.... (Stützenbreite)
      type += String.valueOf(mS/10);
      
      // Teil 3: ...H...
      type += String.valueOf(mHP/10);
      
      //-----------------------------
      // Bauform: Stütze mit U-Profil (Lastaufnahme mit Bügel)
      // neuer Typ mit "[G][U]<U-Wert>"
      //-----------------------------
      switch(mZeusKonstruktion.getDesign())
      {
      case AZeusKonstruktion.DESIGN_EINFACHKREUZ:
         break;
      case AZeusKonstruktion.DESIGN_DOPPELKREUZ:
         // Lade das G-Objekt und bestimme die nun Alphanumerische Darstellung
         database = AGlobals.getDatabase();
         lichteWeite = database.getLichteWeiteG(mG);
         type += lichteWeite.getType();        
         break;
      case AZeusKonstruktion.DESIGN_RAND:
         type += "-"+String.valueOf(mU/10);
         break;
      case AZeusKonstruktion.DESIGN_ECK:
         type += "-"+String.valueOf(mU/10);
         break;
      case AZeusKonstruktion.DESIGN_EINFACH_H:
         // Lade das G-Objekt und bestimme die nun Alphanumerische Darstellung
         database = AGlobals.getDatabase();
         lichteWeite = database.getLichteWeiteG(mG);
         type += lichteWeite.getType();
         break;
      default:
          throw new Exception("this ZEUS construction isn't supported ("+mZeusKonstruktion.getDesign()+")");
      }
      // mKey is the type without dashes, e.g. "AB2-S3010" gives "AB2S3010".
      mTyp = type;
      mKey = type.replace("-","");
      return mTyp;
   }

   /**
    * Delegates without a plotting panel.
    */
   public int calculateQp(APosition pPosition, double pLmax, double pVd, double pDeltaQdu)
   {
      return calculateQp(pPosition, pLmax, pVd, pDeltaQdu, null);
   }
   
   //**************************************************************************
   /** Bestimmt die Querkrafttragkraft des Stahlpilzes in Abhängigkeit parameter
    * der Position und Auslast VD.
    */
   public int calculateQp(APosition pPosition, double pLmax, double pVd, double pDeltaQdu, 
                           AStahlpilzAnalysePlotingPanel pPlotingPanel)
   {                 
      // Ausnahme für pppp-Stützen (QP muss bereits berechnet sein)
      // HINWEIS: TYPE wird möglicherweise geändert (Schweissung ist zu Schwach!)
      if(getVersion() == ZEUS_VERSION_1)
      {
         // Version 1 never computes: the stored mQP is returned unchanged.
         return mQP;
      }
      else if(getVersion() == ZEUS_VERSION_5)
      {
         // A v5 type with a positive minimum size and a database-sourced mQP counts as already
         // rated.
         if(getMinBD()>0 && mQP > 0 && mQPFromDatabase)
         {
            return mQP;
         }
      }
      
      // Erneuere eine TYPE UPDATE Referenz, durch eine ev. Schweissänderung
      // ändert sich möglicherweise der Type-String des ZEUS-Objekts
      mNewZeus = null;

      // Bestimme Parameter des Betons anhand der Qualität
      ADatabase database = AGlobals.getDatabase();      
      // The result is mQP in kN, the minimum of UNP, flat steel and weld resistances, or 0 with
      // mErrorMessage set when equilibrium fails or the form is unknown; mMinD, mMinB, mMinBD, mX,
      // mEpsilonC and possibly mNewZeus are set along the way.
      ABeton beton = database.getBeton(pPosition.getBetonQualitaet());
      
      // hm, cup and gammaSZEUS feed every force call below; getUGMax is divided by 100, so a
      // stored 150 becomes 1.5.
      int hm = pPosition.getHM();
      int cup = pPosition.getCUP();
      double gammaSZEUS = pPosition.getGammaSZeus();
      double ugMax = beton.getUGMax() / 100.0;
      
      // Bestimme die Anzahl der Stahlprofil-Koffer
      int n = 1; // Keine Koffer an den Flachstählen   
      // n counts the flat steel sets, 2 for DOPPELKREUZ and EINFACH_H and 1 otherwise, and
      // multiplies the flat steel force, moment and shear terms.
      if(getDesign() == AZeusKonstruktion.DESIGN_DOPPELKREUZ /* G */ )
      {
         n = 2;
      }
      else if(getDesign() == AZeusKonstruktion.DESIGN_EINFACH_H /* P */)
      {
         n = 2;
      }
      
      // Bestimme das plastische Biegemoment der Kernverstärkung (Computerberechnung)
      double bw = 0.2 * pLmax;
      
      // Bestimme das maximal aufnehmbare Moment der Kernverstärkung
      mMRd  = ugMax * bw * hm * 435.0;
      // mMRd is computed once before the iteration and reused in every moment balance below.
      mMRd *= (hm - 0.425 * (ugMax * hm * 435.0) / (0.85 * beton.getFC()));    
      
      // definiere die Testvariablen und Startwerte für das Iterationsverfahren
      double epsilonCmax = 0.003;
      // The strain bisection interval starts at [0, 0.003]; each outer pass tests its midpoint.
      double epsilonCmin =0;
      double epsilonCLast =0;
      double epsilonC =0;
      double etaUpperLimitFH =0;
      double etaUpperLimitMH =0;
      
      // xFirst stays 1, so every outer pass scans x from 1 up to hm again.
      int xFirst = 1;
      int xLast =0;
      int x =0;
      double lastFH = 0;
      double lastMH = 0;
      
      // Signs of FH and MH at the first x of a pass; a sign change in either one ends the scan.
      double startSignFH = 0;
      double startSignMH = 0;
      boolean isFinished = false;
      
      // wenn im nächsten Schritt wieder dieselbe Kurve erzeugt wird, wird abgebrochen
      double stopFHError = 10.0; 
      // Stall thresholds: a pass that ends at the same x as the previous one, with FH changing by
      // less than 10 and MH by less than 10000, stops the iteration.
      double stopMHError = 10000.0;
      boolean isFirstPoint = true;
      
      // Beginne Iterationsverfahren um die Verschiebung x (Position der Nulllinie
      // über der Platte) und epsilonC (Composition strain [m/m]) zu bestimmen
      int iterationMax = 50;
      // The outer loop halves the strain interval at most 50 times.
      for(int jj = 1; jj<= iterationMax; jj++)
      {
          epsilonC = (epsilonCmax + epsilonCmin)/2;

          // Beginne Iterationsverfahren um die Verschiebung x (Position der Nulllinie
          // über der Platte) zu bestimmen
          for(x = xFirst; x<= hm; x++)
          {
             // Each force call also leaves moments in the concrete, flat steel and UNP objects and
             // in mMdAS, which are read just below, so these calls must come first.
             mFcd = beton.calculateStrain(x, epsilonC, bw, null);               
             mFdFP  = mFlachstahl.calculateForces(x, epsilonC, cup, gammaSZEUS, null, null);               
             mFdUNP = mUNPProfil.calculateForces(x, epsilonC, cup, gammaSZEUS, null);
             mTdAS  = calculateSpannung(x, epsilonC, hm, ugMax, bw);
                    
             // Bestimme Kraftequilibrium
             mFH = (mTdAS + mFcd) + 2 * mFdUNP + n * mFdFP;

             // Berechne Plastische Flachstahlbiegemomentbestimmung (Computerberechnung)
             mMcd = beton.getMcd();               
             mMdFP = mFlachstahl.getMdFP();               
             mMdUNP = mUNPProfil.getMdUNP();
             
             mMH = mMRd - mMdAS - mMcd - 2*mMdUNP - n*mMdFP;

             // ==========================================
             // PLOT: Setze die Momenten-Gleichgewichte
             // ==========================================
             if(pPlotingPanel != null)
             {
                if(isFirstPoint)
                {
                   // The plot range is fixed from the first point, with FH scaled by 0.001 and MH
                   // by 0.00001 and the larger magnitude setting the scale.
                   pPlotingPanel.init((int)(Math.max(Math.abs(mFH * 0.001), Math.abs(mMH * 0.00001))), hm);
                   isFirstPoint = false;
                }
                
                if(x == xFirst)
                {
                   pPlotingPanel.moveTo((int)(mFH * 0.001), (int)(mMH * 0.00001), x);
                }
                else
                {
                   pPlotingPanel.plotTo((int)(mFH * 0.001), (int)(mMH * 0.00001), x);
                }
             }
          
             // Tolerances are set once per pass at its first x: FH must be under 1 % of pVd in N
             // (pVd 500 gives 5000) and MH under 1 % of its own starting magnitude.
             if(x == xFirst)
             {
               // Dividing by the magnitude gives +1 or -1; a value of exactly 0 gives NaN, and
               // comparisons with NaN are false.
               startSignFH = mFH / Math.abs(mFH);
               startSignMH = mMH / Math.abs(mMH);
               
               // Toleranzgrenzen für das Gleichgewicht
               etaUpperLimitFH = pVd * 0.01 *1000 ; // [N]
               etaUpperLimitMH = (startSignMH * mMH) / 100.0; //  [Nmm]
             }
             
            // Gebe die Loop frei, falls Werte innerhalb der Grenzen
            if( (Math.abs(mFH) < etaUpperLimitFH) && (Math.abs(mMH) < etaUpperLimitMH) )
            {
               isFinished = true;
               break;
            }
            else if( (startSignFH*mFH < 0) || (startSignMH*mMH < 0))
            {
                // With both values negative the upper strain bound drops, and with both positive
                // the lower bound rises; with mixed signs the upper bound drops again only while
                // epsilonCLast still equals it, otherwise the lower bound rises.
                if(mFH < 0 && mMH < 0)
                {
                    epsilonCmax = epsilonC;
                    epsilonCLast = epsilonC;
                }
                else if (mFH > 0 && mMH > 0)
                {
                    epsilonCmin = epsilonC;
                    epsilonCLast = epsilonC;
                }
                else
                {
                   if(epsilonCLast == epsilonCmax)
                   {
                      epsilonCmax = epsilonC;
                   }
                   else
                   {
                      epsilonCmin = epsilonC;
                   }
                }
                // Sprung aus der "x" - Loop
                break;
            }
          }
          
          // Abbruchkriterien für die Iteration prüfen
          // - Gleichgewicht der Momente gefunden
          // - Gleicher x Wert mit praktisch unveränderten Kräften und Momenten
          if( isFinished || ((xLast == x) && Math.abs(lastFH - mFH) < stopFHError && Math.abs(lastMH - mMH) < stopMHError) )
          {
             break;
          }
          // This pass's end state is kept for the stall test of the next pass.
          xLast = x;
          lastFH = mFH;
          lastMH = mMH;
      }
      
      // Bestimme Betondruck, Schubspannung der Betonrippen
      mEpsilonC = epsilonC;
      // When a scan runs through without a break, x ends at hm + 1.
      mX = x;

      // Tolerierte Abweichung
      if(Math.abs(mFH)>0.05 * pVd * 1000)
      {
         // Unconverged means FH above 5 % of pVd in N; e.g. FH 30000 N at pVd 500 reports a
         // deviation of 6 percent.
         if(beton.getKSigma() == 0)
         {
            mErrorMessage = ATextResource.getText(ERROR_SHEARHEAD_DATABASE_CORRUPT_KEY);
         }
         else
         {
            double delta = 100.0 * Math.abs(mFH)/(pVd * 1000);
            mErrorMessage = String.format(ATextResource.getText(ERROR_SHEARHEAD_PROBLEM_KEY), delta);
         }
         return 0;
      }
     

      // Bestimme die Querkrafttragkraft des U-Profils und berücksichtige n (Stahlprofil)
      mVRdUNP = mUNPProfil.getVRdUNP();
      // The flat steel shear scales with n.
      mVRdFP = n * mFlachstahl.getVRdFP();

      // bestimme darauf basierend die Querkrafttragkraft des Beton-Schweiss-Systems
      double VRdZEUS = 0;
      double deltaQdu = pDeltaQdu * 1000;
      
      // Einfachstütze
      if(n == 1)
      {
         // Single set: the UNP resistance against the flat steel resistance reduced by pDeltaQdu
         // converted to N.
         VRdZEUS = Math.min(mVRdUNP, mVRdFP - deltaQdu);
      }
      else
      {
         // Dreiseitige Stützen: Die Querkrafttragkraft des UNP wird über den Faktor
         // deltaUVtoU angepasst und die Stelle mit der geringsten Tragkraft ermittelt.
         double deltaUVtoU = calculateDeltaUVtoU(hm);
         // Two sets: the UNP resistance is raised by four times pVd*1000*deltaUVtoU, and
         // deltaUVtoU is 0 for every design except DOPPELKREUZ.
         double deltaVRdZEUS = pVd * 1000 * deltaUVtoU;
 
         // Erhöhe die Querkrafttragkraft um den Faktor 4 * deltaVRdZEUS
         mVRdUNP += 4 * deltaVRdZEUS;
         
         double VRdUNP1 = mVRdUNP;
         
         // When deltaUVtoU is 0 and mVRdUNP is positive, the division gives positive infinity, so
         // VRdUNP2 drops out of the minimum.
         double VRdUNP2 = mVRdUNP / (deltaUVtoU * 4.0);
         
         // Bestimme die maximale Tragkraft des Stahlpilzes
         if(VRdUNP2 == 0)
         {
            VRdZEUS = Math.min(VRdUNP1, (mVRdFP - deltaQdu));                                          
         }
         else
         {
            VRdZEUS = Math.min(Math.min(VRdUNP1,VRdUNP2), (mVRdFP - deltaQdu));
         }
      }
      
      // korrekte Berechnung mit vorfabrizierten Stützeneigenschaften
      double fc;
      // Prefabricated columns use the prefabricated concrete strength and drop cup from the
      // geometry below.
      if(pPosition.isVorfabrizierteStuetze() == true)
      {
         fc = beton.getFCprefabricated();
      }
      else
      {
         fc = beton.getFC();
      }
      // a is the larger and b the smaller of the effective support sides.
      int a = Math.max(pPosition.getDeff(), pPosition.getBeff());
      int b = Math.min(pPosition.getDeff(), pPosition.getBeff());
      int tmpCup = cup;
      if(pPosition.isVorfabrizierteStuetze())
      {
         tmpCup = 0; 
      }

      // Bestimme die Schubspannung cd der Betonlippen
      mTaucd = beton.calculateTaucd(mX, mEpsilonC, tmpCup, mFlachstahl.getHp());
      
      // Bestimme die minimalen Stützenabmessungen mit Kernverstärkung
      int xaaSup; // zylinderdicke Spitze, x==xaa
      int xabSup; // zylinderdicke Spitze, x==xab
      int xaaSupMax; // maximaler Wert für xaaSup
      int xabSupMax; // maximaler Wert für xabSup

      // Both lip tips start equal: the neutral axis above cup, capped at the flat steel height,
      // times sqrt(3)/6; e.g. mX - cup = 120 gives 34.
      if(mX<=(mFlachstahl.getHp() + tmpCup))
      {
         xaaSup = (int)((mX-tmpCup) / 6.0 * Math.sqrt(3));
         xabSup = xaaSup;
      }
      else
      {
         xaaSup = (int)(mFlachstahl.getHp() / 6.0 * Math.sqrt(3));
         xabSup = xaaSup;;
      }
      
      // The caps are S less both flange widths, the relevant side and twice cup, halved with
      // integer division.
      xaaSupMax = ( getS() - 2 * mUNPProfil.getC1() - b - 2 * tmpCup ) / 2;
      xabSupMax = ( getS() - 2 * mUNPProfil.getC1() - a - 2 * tmpCup ) / 2;

      if(xaaSup>xaaSupMax)
      {
         xaaSup = xaaSupMax;
      }
      
      if(xabSup>xabSupMax)
      {
         xabSup = xabSupMax;
      }
      
      double xaa;
      double xab;

      // Round supports and square rectangles solve one lip length for both directions; rectangles
      // and ovals fix xaa at half of a plus cup, capped at mHP, and solve xab; other form strings
      // return 0.
      String form = pPosition.getForm();
      if(form.equals("FORM_RUND") || (form.equals("FORM_RECHTECK") && (a == b)))
      {
         // xaa can come out negative for a small pVd, and the max against the minimum widths below
         // then takes over.
         xaa = (pVd*1000-n*8*Math.abs(mTaucd)*xaaSup) / (4 * n * 4 * fc * mFlachstahl.getTp() + 8 * n * Math.abs(mTaucd));
         xab = xaa;
      }
      else if(form.equals("FORM_RECHTECK") || (form.equals("FORM_OVAL")))
      {
         // xaa: geschweisste Lippe parallel zur Stahlplatte
         xaa = Math.min((a+(2*tmpCup))/2,mHP);
         // xab: geschweisste Lippe parallel zu den Flachstahlseiten im Stützenquerschnitt
         xab = ((pVd*1000) - n*2*4*fc*mFlachstahl.getTp()*xaa - n*4*(xaa+xaaSup)*Math.abs(mTaucd) - n*4*xabSup*Math.abs(mTaucd))/(n*2*4*fc*mFlachstahl.getTp()+n*4*Math.abs(mTaucd));
      }
      else
      {
         mErrorMessage = "Ungueltiger St\u00fctzentyp:"+form;
         return 0;
      }
     
      
      // Bestimme die Innenmasse der Hülle der vorhandenen Stützenprofils
      if(n == 1)
      {
         // The minimum inner dimension is twice the lip minus cup but never below Tp + 100, e.g.
         // at least 120 for Tp 20.
         mMinD = (int)Math.max(2*(xaa-tmpCup),(mFlachstahl.getTp()+100));
         mMinB = (int)Math.max(2*(xab-tmpCup),(mFlachstahl.getTp()+100));
         // Fenster für das BD wird auf mindestens Tp + 100 gesetzt
         mMinBD = mFlachstahl.getTp()+100;
      }
      else
      {
         int c = pPosition.getCZeus();
         // Two sets need room for G, both flat steels and twice the cover c.
         mMinD = (int)Math.max(2*(xaa-tmpCup),mG+2*mFlachstahl.getTp()+2*c);
         mMinB = (int)Math.max(2*(xab-tmpCup),mG+2*mFlachstahl.getTp()+2*c);
         // Fenster für das BD wird auf mindestens G + 2*Tp + 100 gesetzt
         mMinBD = mG+2*mFlachstahl.getTp()+100;
      }
      
      // Maximale Tragkraft (Flachstahl + Betonlippe)
      int xaaMax = Math.min(2*getHP(),a)+2*tmpCup;
      int xabMax = Math.min(2*getHP(),b)+2*tmpCup;
      
      // The upper bound uses at most twice the flat steel height per side plus 2*cup and scales
      // with n.
      mVRdMaxInf = (xaaMax+xabMax)*4*fc*mFlachstahl.getTp()+Math.abs(mTaucd)*(4*(xaaSup+xabSup)+2*(xaaMax+xabMax));
      mVRdMaxInf *= n;

      // Bestimme die Schweissung
      LeistungSchweissen schweissen = calculateSchweissung(pVd, pDeltaQdu);

      // bestimme den finalen verfügbaren Widerstand
      VRdZEUS = Math.min(Math.min(mVRdSch1, mVRdSch2), VRdZEUS);
      // The weld resistances cap the result; the cast truncates to whole kN, e.g. 123456.7 N gives
      // 123.
      mQP = (int)(VRdZEUS/1000); // in [kN]
      
      // A null weld means no catalogue weld was returned for the required thickness; mQP is
      // already stored but 0 is returned.
      if(schweissen == null)
      {
         mErrorMessage = "Fehler: Schweissung zu klein; theoretisches a="+mTheorA;
         return 0;
      }
      else if(mTheorA > mSchweissung.getHoehe())
      {
         // Die Schweissung im Typ wird durch eine neue ersetzt
         char[] charArray = mTyp.toCharArray();
                  
         // The welding character sits at index 1 for v5, v3 and other versions, at index 2 for v2,
         // and at index 3 or 4 for v4 depending on where the dash is; the new character comes from
         // the version-specific getter of the found weld.
         if(getVersion() == ZEUS_VERSION_5)
         {
            // Erzeuge Namen
            charArray[1] = schweissen.getTypeV5().charAt(0);
         }
         else if(getVersion() == ZEUS_VERSION_4)
         {
            // Erzeuge Namen
            char weldingType = schweissen.getTypeV4().charAt(0);
            if(charArray[4] == '-')
            {
               charArray[3] = weldingType;
            }
            else
            {
               charArray[4] = weldingType;
            }
         }
         else if(getVersion() == ZEUS_VERSION_2)
         {
            // Erzeuge Namen
            charArray[2] = schweissen.getTypeV2().charAt(0);
         }
         else
         {
            // Erzeuge Namen
            charArray[1] = schweissen.getKey().charAt(0);
         }
         String newType = new String(charArray);
         
         // Auf dem Klon muss mTyp gesetzt werden!!!
         mNewZeus = (AStahlpilz)clone();
         // The clone shares the model records but gets its own type string and foundation flag;
         // this object keeps the old type.
         mNewZeus.setTyp(newType);
         mErrorMessage = "Schweissung zu klein(aTheor="+mTheorA+"); neuer Typ:"+newType;
      }
   
      // Vorläufige Debug-Version
      System.out.println("AStahlpilz.calculateQp() QP="+mQP+" VRdZEUS="+VRdZEUS/1000);
      // mQP is returned even when a new type was proposed; callers detect that through getNewZeus.
      return mQP;
   }

   //**************************************************************************
   /** ETA Modus im Hintergrund (Algorithmus funktioniert nach den neuen Vorgaben)
    */
   private void setModeETA(String pMode)
   {
      // Any mode other than "S" enables the VRds mode, and the flag stays set after the
      // calculation returns.
      if(pMode.equals("S"))
      {
         // Suche die Stahlstütze mit Qz = Qz,u
         mModeETA = false;
      }
      else //  pMode.equals("VRds")
      {
         // Suche die Stahlstütze mit Qz = VRds,0,d
         mModeETA = true;
      }
   }
   
   //**************************************************************************
   /** Bestimme ob der VRds - Berechnung Modus aktiviert ist.
    */
   private boolean isModeETA_VRds()
   {
      return mModeETA;
   }
  
   /**
    * Returns the carried load found by the VRds iteration of calculate_ETA.
    */
   public double calculateVRds_ETA(APosition pPosition, double pLmax, double pVd, double pDeltaQdu)
   {
      setModeETA("VRds");
      return calculate_ETA(pPosition, pVd);
   }
   
   
   /**
    * Returns the larger of the UNP and web utilisations at pVd, or 0 when either one exceeds 1 or
    * the stiffness check fails.
    */
   public double calculateS_ETA(APosition pPosition, double pLmax, double pVd, double pDeltaQdu)
   {
      setModeETA("S");
      return calculate_ETA(pPosition, pVd);
   }
   
   
   //**************************************************************************
   /** Berechnung der Querkrafttragkraft (Modus VRds) bzw. der Auslastung (Modus S).
   */
   private double calculate_ETA(APosition pPosition, double pVd)
   {
      // Splits the load over n_NT = 4 parts and rates each part's UNP (calculateUNP) and web
      // plates (calculateSTEGE) as utilisation ratios, after a stiffness check that returns 0 when
      // it fails.
      int n_NT = 4;                   // Anzahl NT [/]
      int lzZEUS;                     // lichte Weite Stahlwinkel [mm]
      int tp;                         // Materialdicke Stahlwinkel [mm]
      int b;
      int d;

      double FEdNT;                   // Querkraft je NT [N]
      double VEd;                     // Quertragkraft Gesamtstütze [N]
      
      double saveFEdNT;
      double saveMinS;
      int count;

      // Uebernahme der Stahlparameter
      double STA = 0.8;
      int fy = 355;                   // yield limit [N/mm^2]
      int ym0 = 1;

      // Anzahl Stegbleche je nach Bauart
      int n_HT = 1;
      // Two web plates only for design character 'D'; 'S', 'H' and any other character keep one.
      char design = getZeusKonstruktion().getDesignCharacter();
      
      if(design == 'S')
      {
         n_HT = 1;
      }
      else if(design == 'H')
      {
         n_HT = 1;
      }
      else if(design == 'D')
      {
         n_HT = 2;
      }
      
      // Quertragkraft Gesamtstütze [N]
      VEd = pVd * 1000;
      
      // Bestimme die stahlgeometrischen Größen
      tp    = getT();                         // Materialdicke Stahlwinkel [mm]
      int n_tp  = pPosition.getZeusDesign(); // Anzahl Stahlblechlagen [/]
      if(n_tp == 0)
      {
         n_tp = 1;
      }
      
      n_tp = 1;
     
      // Widths and heights come from this object's getters, which prefer the linked UNP and
      // construction records.
      double bUNP = getC1();                 // Flanschbreite UNP Profil [mm]
      int H_ZEUS = getHP();                  // Höhe Stahlblech [mm] 
      lzZEUS = getS();                       // lichte Weite Stahlwinkel [mm]
     
      int Avz = getUNPProfil().getStegflaeche();                // Stegfläche UNP Profil [mm^2]
      int Wpl_NT = getUNPProfil().getWiderstandsmoment();       // Widerstandsmoment [mm^3] 

      System.out.println("Reinforcement..AStahlpilz.calculate_ETA() Typ="+getTyp()+" VEd="+VEd+" bUNP="+bUNP+" H_ZEUS="+H_ZEUS+" lz_ZEUS="+lzZEUS+" tp="+tp+" Avz="+Avz+" Wpl_NT="+Wpl_NT);
      
      // Kontrolle Steifigkeiten
      double lyVorh = tp * n_tp * Math.pow(H_ZEUS, 3) / 12;
      // Stiffness check: the second moment tp*H^3/12 over the squared free length must reach 90;
      // e.g. tp 20, H 100 and lk 100 give about 166.7, which passes.
      double lk = (lzZEUS - 2 * bUNP - Math.min(pPosition.getBeff(), pPosition.getDeff())) / 2;
      double sigmaVorh = lyVorh / Math.pow(lk, 2);                                                                           
      double sigmaMin = 90;
      
      if(sigmaVorh < sigmaMin)
      {
         return 0;
      }

      // FEdNT starts at a quarter of VEd; e.g. pVd 400 gives VEd 400000 N and FEdNT 100000 N.
      FEdNT = VEd / n_NT;      
      int lz_NT = lzZEUS;                  // lichte Weite Stahlwinkel [mm]
      // The line load spreads 0.8 of the part load over the clear width, e.g. 100000 N over 400 mm
      // gives 200 N/mm.
      double q_NT = STA * FEdNT / lz_NT;   // Streckenlast [N/mm]
      b = pPosition.getBeff();
      d = pPosition.getDeff();
      double S_NT;
      double S_HT;

      // Mode S returns on the first ratio above 1, so the web ratio is computed only when the UNP
      // ratio passes.
      if(!isModeETA_VRds())
      {
         // Modus S: Auslastung bei der gegebenen Last
         S_NT = calculateUNP(q_NT, lz_NT, Avz, ym0, fy, Wpl_NT, n_HT, lzZEUS, tp, H_ZEUS, n_tp);
         if(S_NT > 1.0)
         {
            return 0;
         }
         S_HT = calculateSTEGE(q_NT, lz_NT, n_HT, lzZEUS, b, d, tp, H_ZEUS, n_tp, fy, ym0, bUNP);
         if(S_HT > 1.0)
         {
            return 0;
         }
         return Math.max(S_NT, S_HT);
      }
      
      // Modus VRds: Iteration bis die Auslastung knapp unter 1 liegt
      double maxS = 0.0;
      // saveMinS starts at 10, so the first pass that is not overloaded is always recorded;
      // saveFEdNT stays 0 if every pass overloads.
      saveFEdNT = 0;
      saveMinS = 10;
      count = 0;
      
      while(true)
      {
         q_NT = STA * FEdNT / lz_NT;
         
         // UNP-x
         S_NT = calculateUNP(q_NT, lz_NT, Avz, ym0, fy, Wpl_NT, n_HT, lzZEUS, tp, H_ZEUS, n_tp);

         // STEG-x
         S_HT = calculateSTEGE(q_NT, lz_NT, n_HT, lzZEUS, b, d, tp, H_ZEUS, n_tp, fy, ym0, bUNP);
         
         // Bestimme die grössere Auslastung
         maxS = Math.max(S_NT, S_HT);         
         
         // A utilisation in [0.98, 1.0] is accepted; otherwise the loop stops once count exceeds
         // 10, after at most 12 evaluations.
         if( (maxS>=0.98) && (maxS<=1.0) )
         {
            // Gefunden => stop
            break;
         }
         else if(count > 10)
         {
            // Gleichgewichtszustand nach 10 Durchläufen nicht gefunden
            break;
         }
         
         // Aktualisieren der Speicherwerte (kleinster Abstand zur vollen Auslastung)
         count++;
         // Only passes that are not overloaded are remembered, and only when they come closer to 1
         // than the best so far.
         if(maxS <= 1.0 && (1.0-maxS) < saveMinS)
         {
            saveMinS = 1.0 - maxS;
            saveFEdNT = FEdNT;            
         }

         // The step is the distance from full utilisation times the starting part load, e.g. maxS
         // 0.6 with VEd/4 = 100000 adds 40000 N.
         double deltaFEdNT = Math.abs(1.0 - maxS) * (VEd / n_NT);
         
         if(maxS < 1.0)
         {
            // Auslastung zu klein => Erhöhe FEdNT
            FEdNT += deltaFEdNT;
         }
         else
         {
            // Auslastung zu gross => Reduziere FEdNT
            FEdNT -= deltaFEdNT;
         }
      }      
      
      // beta is VEd in kN divided by the position's getQR, and the result is scaled back by it.
      double beta = VEd / 1000.0 / pPosition.getQR();         
                  
      // Gespeicherter Wert ist näher an der vollen Auslastung (ein überlasteter letzter Wert
      // wird nie behalten)
      if(maxS > 1.0 || saveMinS < 1.0 - maxS)
      {
         // The recorded load replaces the last one, e.g. when the final pass ended at maxS 1.02.
         FEdNT = saveFEdNT;
      }

      // The chosen part load is multiplied back by four and divided by beta, e.g. FEdNT 110000
      // with beta 1 gives 440000.
      double VRds = FEdNT / beta * n_NT;      

      // Debug
      System.out.println("Reinforcement..AStahlpilz.calculate_ETA(VRds) VEd="+VEd+" VRd,s="+VRds+" FEdNT="+FEdNT+" beta="+beta+" n_NT="+n_NT+" S="+saveMinS+" tp="+tp+" n_tp="+n_tp+" n_HT="+n_HT);
      
      return VRds;
   }
   
   //**************************************************************************
   private double calculateUNP(double q_NT, int lz_NT, int Avz, int ym0, int fy, int Wpl_NT, int n_HT, int lzZEUS, int tp, int H_ZEUS, int n_tp)
   {
      // Auskraglänge [mm]
      double lz_NT_Ausk = (lz_NT - getG()) / 2.0;
      
      // Biegemoment UNPx [Nmm]
      double MA_NT = q_NT * lz_NT_Ausk * lz_NT_Ausk / 2;
      // The UNP is loaded as a cantilever from the G edge: moment q*l^2/2 and shear q*l; e.g.
      // lz_NT 400, G 100 and q 200 give l 150, a moment of 2250000 Nmm and a shear of 30000 N.
      double MEd_NT = MA_NT;

      // Querkraft UNPx [N]
      double VA_NT = q_NT * lz_NT_Ausk;
      double VEd_NT = VA_NT;

      // Plastischer Tragwiderstand Querkraft [N]
      double VplRd_NT = Avz * fy / (Math.sqrt(3) * ym0);

      // reduzierte Biegetragkraft
      double div = VA_NT / VplRd_NT; 
      // Shear interaction: above half the plastic shear resistance, fy is reduced by (2*V/Vpl -
      // 1)^2; e.g. a ratio of 0.75 removes 25 %.
      double pow = Math.pow((2 * div - 1), 2);
      double rho = 0.0;
      if(div > 0.5)
      {
         rho = pow;
      }
      double fyRed = (1 - rho) * fy;

      // Plastischer Widerstand (Biegung)
      double MplRd = Wpl_NT * fyRed / ym0;
      
      // ETA-UNPx
      double S_NT = MEd_NT / MplRd;
      
      // The ratio of moment to reduced plastic moment; calculate_ETA treats values above 1 as
      // overloaded.
      return S_NT;
   }
   
   //**************************************************************************
   private double calculateSTEGE(double q_NT, int lz_NT, int n_HT, int lzZEUS, int b, int d, int tp, int H_ZEUS, int n_tp, int fy, int ym0, double bUNP)
   {
      // Querkraft Steg [N]
      double VA_HT = q_NT * lz_NT / n_HT;
      // The whole line load over the clear width becomes web shear split over n_HT; the lever arm
      // is half the clear width minus the smaller support side, less the UNP flange width.
      double VEd_HT = VA_HT;

      // Auskraglänge [mm]
      double lz_HT_Ausk = (lzZEUS - Math.min(b, d)) / 2.0 - bUNP;

      // Biegemoment Flachstahl [Nmm]
      double MA_HT = VA_HT * lz_HT_Ausk;
      double MEd_HT = MA_HT;

      // Querschnittfläche Flachstahl [mm^2]
      double A_HT = tp * H_ZEUS * n_tp;

      // Plastischer Tragwiderstand Querkraft [N]
      double VplRd_HT = A_HT * fy / (Math.sqrt(3) * ym0);

      // reduzierte Biegetragkraft
      double div = VEd_HT / VplRd_HT;
      // Same shear interaction rule as in calculateUNP, applied to the flat plate area.
      double pow = Math.pow((2 * div - 1), 2);
      double rho = 0.0;
      if(div > 0.5)
      {
         rho = pow;
      } 
      
      double fyRed = (1 - rho) * fy;

      // Plastischer Widerstand (Biegung)
      double Wpl_HT = tp * Math.pow(H_ZEUS, 2) / 4 * n_tp;
      // Plastic modulus of a rectangular plate, tp*H^2/4 per layer, e.g. tp 20 and H 100 give
      // 50000 mm^3.
      double MplRd = Wpl_HT * fyRed / ym0;

      // ETA-Steg
      double S_HT = MEd_HT / MplRd;
      
      return S_HT;
   }
 
   
   //****************************************
   /** Bestimmt den Faktor deltaUv / u in Abhängigkeit von S, G und der
    * Plattenstärke.
    * <p><u>HINWEIS:</u>
    * Die Methode ist besonders für dreiseitige Stützen gedacht.
    */
   public double calculateDeltaUVtoU(int pHM)
   {      
      // Returns deltaUv/u for DOPPELKREUZ only: G is reduced by how far S exceeds 3*hm and floored
      // at 0, then divided by 4*S + pi*hm; e.g. S 400, hm 200 and G 100 give 100/2228.3, about
      // 0.0449.
      double deltaUv;
      int deltaG;
      double u;
      
      // Faktor gilt nur für Bauform 2
      if(getDesign() != AZeusKonstruktion.DESIGN_DOPPELKREUZ)
      {
         return 0;
      }
        
      deltaG = getS() - 3 * pHM;
      deltaUv = getG();
      if(deltaG > 0)
      {
         deltaUv -= deltaG;
      }
      if(deltaUv < 0)
      {
         deltaUv = 0;
      }
      u = (4 * getS()) + (Math.PI * pHM);
      return (deltaUv / u);
   }
      
   //**************************************************************************
   /** Ermittelt die Parameter der Grafiken sigma(S)=f[y] und sigma(C)=f[y] und
    * tau(S) = f[X]
    */
   public void calculateGrafs(
      APosition pPosition, 
      double pLmax, 
      AFunctionGraf pGrafSigmaSUNP, 
      AFunctionGraf pGrafSigmaSFLA,
      AFunctionGraf pGrafSigmaCBeton,
      AFunctionGraf pGrafTauS)
   {
      // Ausnahme für pppp-Stützen (keine Kernverstärkung)
      if(mTyp.charAt(2) == '-')
         return;
      
      // Bestimme Parameter des Betons
      ADatabase database = AGlobals.getDatabase();      
      // Replays the force functions at the mX and mEpsilonC stored by the last calculateQp with
      // graph sinks attached, so calculateQp must run first; a '-' as third type character returns
      // before any drawing.
      ABeton beton = database.getBeton(pPosition.getBetonQualitaet());
      
      int hm = pPosition.getHM();
      int cup = pPosition.getCUP();
      double gammaSZEUS = pPosition.getGammaSZeus();
      double ugMax = beton.getUGMax() / 100.0;
      
      // Bestimme das plastische Biegemoment der Kernverstärkung (Computerberechnung)
      double bw = 0.2 * pLmax;
      
      // Bestimme die Grafik-Komponenten
      beton.calculateStrain(mX, mEpsilonC, bw, pGrafSigmaCBeton);               
      mFlachstahl.calculateForces(mX, mEpsilonC, cup, gammaSZEUS, pGrafSigmaSFLA, pGrafTauS);               
      mUNPProfil.calculateForces(mX, mEpsilonC, cup, gammaSZEUS, pGrafSigmaSUNP);               
      // This also overwrites mTdAS and mMdAS with values for the stored state.
      calculateSpannung(mX, mEpsilonC, hm, ugMax, bw);              
   }
   
   //**************************************************************************
    private double calculateSpannung(int pX, double pEpsilonC, int pHM, double pUGmax, double pBW)
    {
       // Bestimme die Tragkraft der Kernverstärkung => FS = SIGMA * AS
       double epsilonSas = -pEpsilonC + (pEpsilonC * pHM / pX);
       // Strain grows linearly from -epsilonC to scale hm/x and the stress is clamped to +/-435;
       // e.g. epsilonC 0.002, hm 200 and x 50 give strain 0.006 and stress 1230, clamped to 435.
       double sigmaSas = epsilonSas * ES_AS;
       sigmaSas =  ((-435 <= sigmaSas) ? sigmaSas : -435);
       sigmaSas = ((sigmaSas <= 435) ? sigmaSas : 435);
       
       // mTdAS and mMdAS are written as side effects, and calculateQp reads mMdAS right after the
       // call.
       mTdAS  = sigmaSas * pUGmax * pHM * pBW;
       
       // Bestimme das Biegemoment der Kernverstärkung
       mMdAS = mTdAS * pHM;
       return mTdAS;
    }
    
    //**************************************************************************
    private LeistungSchweissen calculateSchweissung(double pVd, double pDeltaQdu)
    {
       // Minimale Schweissnahtdicke [mm]
       int aMin = 0;
       mFlachstahl.getTp();
       // 6 is the floor for the required weld thickness.
       aMin = 6;
       
       // Bestimme Anzahl Schweissnähte nsch [/]
       int nsch = 0; // Anzahl Gesamtschweissnähte [/]

       // Weld count: 8 for EINFACHKREUZ, 16 for every other design.
       if(mZeusKonstruktion.getDesign() == AZeusKonstruktion.DESIGN_EINFACHKREUZ) // S
       {
          nsch = 8;
       }
       else
       {
          nsch = 16; // G
       }

       // Demand per unit weld length, e.g. pVd 400 and pDeltaQdu 0 give 500000 / (8*100) = 625;
       // then 625/306 is about 2.04, with fyFP 355 the second term is about 1.56, and the floor of
       // 6 wins.
       double a = (pVd - pDeltaQdu) * GAMMA_M2 * 1000;
       a = a / (nsch * mUNPProfil.getHoehe());
       
       double a1 = a / 306;
       double a2 = a/(0.8*mFlachstahl.getFyFP()*Math.sqrt(2));
       a = Math.max(Math.max(a1, a2), aMin);
       
       // Suche die Schweissung, die grösser/gleich dem theoretischen a ist.
       ADatabase database = AGlobals.getDatabase();      
       // mTheorA takes the height of the weld the database returns for a, or a itself when none is
       // returned, and never drops below the current weld height.
       LeistungSchweissen schweissen = database.getSchweissung(a, getVersion());
       if(schweissen != null)
       {
          mTheorA = schweissen.getHoehe(); // in [mm]
       }
       else
       {
          mTheorA = a; // in [mm]
       }

       if(mTheorA<mSchweissung.getHoehe())
       {
          mTheorA = mSchweissung.getHoehe();
       }
       
       // Both resistances use mTheorA, and calculateQp caps its result with the smaller one.
       mVRdSch1 = mTheorA * nsch * mUNPProfil.getHoehe() *0.6*510/GAMMA_M2;       
       mVRdSch2 = mTheorA * nsch * mUNPProfil.getHoehe() *0.8*mFlachstahl.getFyFP()*Math.sqrt(2)/GAMMA_M2;
       
       return schweissen;
    }
    
    //**************************************
    /** Bestimme die Roboterparameter (Bolzenposition und Abstand des Winkels
     * (mWinkelabstand)
     */
    protected void calculateRobotereinstellung()
    {
       int maxLochDistanz = 0;
       // The reach is half of S plus 10, times sqrt(2), truncated, plus 1, then plus 190, 145 and
       // 35; e.g. mS 300 gives 227 + 370 = 597.
       int theorMaxL0 = (int)((mS/2.0 + ROB_ZEUS_FREIRAUM) * Math.sqrt(2)) + 1;
       
       // Maximale Verfügbare L0-Distanz
       theorMaxL0 += (ROB_WINKEL_LAENGE + ROB_MAX_WINKELABSTAND + ROB_BOLZENDISTANZ_WINKEL);
       
       mBolzenposition = 1;
       
       // Walks the hole positions from the farthest (691 + 5*107 = 1226) downwards, counting each
       // one that is too far; if none fits, the loop ends with position 7 and distance 691.
       for(int ii = ROB_LOCHANZAHL; ii >= 1; ii--)
       {
          maxLochDistanz = ROB_BOLZENDISTANZ_L0 + (ii-1)*ROB_LOCHABSTAND;
          if(maxLochDistanz <= theorMaxL0)
          {
             // Maximale Bolzenposition gefunden!
             break;
          }
          mBolzenposition ++;
       }
       
       // Example: a reach of 900 first fits 798, at position 5, giving an angle distance of 145 -
       // 102 = 43.
       mWinkelabstand = ROB_MAX_WINKELABSTAND - (theorMaxL0 - maxLochDistanz);
    }

    //**************************************************************************
    /** Flache Kopie des Objekts.
    */
   public Object clone()
   {
       // Shallow copy: the model records and the stock map are shared with the original; null is
       // returned after logging if cloning throws.
       try
       {
           // No deep cloning
           return super.clone();
       }
       catch (CloneNotSupportedException ex)
       {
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
   
   //**************************************************************************
   /** Berechnet den VRd,max beim Stahlprofil
    * unter Berücksichtigung der Profilbleche.
    */
   public void calculateVRdMax()
   {
      // Multipliers per design are 8 UNP and 4 flat steel for EINFACHKREUZ and EINFACH_H (the
      // latter with its own flat steel formula) and 16 and 8 for DOPPELKREUZ; other designs leave
      // both at 0, so mVRdMax becomes 0.
      double VRdMaxUNP = 0;
      double VRdMaxFP = 0;
      
      switch(mZeusKonstruktion.getDesign())
      {
         case AZeusKonstruktion.DESIGN_EINFACHKREUZ: // S-Stütze; 8*VRD,max,UNP & 4*VRD,max,FP
            VRdMaxUNP = 8 * mUNPProfil.calculateVRdMaxUNP();
            VRdMaxFP  = 4 * mFlachstahl.calculateVRdMaxFP();
            break;
      case AZeusKonstruktion.DESIGN_DOPPELKREUZ:
         // G-Stütze; 2*8*VRD,max,UNP & 2*4*VRD,max,FP
         VRdMaxUNP = 16 * mUNPProfil.calculateVRdMaxUNP();
         VRdMaxFP  = 8 * mFlachstahl.calculateVRdMaxFP();
         break;
      case AZeusKonstruktion.DESIGN_EINFACH_H:
         // P-Stütze; 8*VRD,max,UNP & 4*VRD,max,FP
         VRdMaxUNP = 8 * mUNPProfil.calculateVRdMaxUNP();
         VRdMaxFP  = 4 * mFlachstahl.calculateVRdMaxFP(AZeusKonstruktion.DESIGN_EINFACH_H);
         break;
      default:
         break;
      }
      mVRdMax = (Math.min(VRdMaxUNP, VRdMaxFP) * 0.001);      
   }

   public double getVRdMax()
   {
      // Version 1 types report the stored mQP instead.
      return getVersion() == ZEUS_VERSION_1 ? mQP : mVRdMax;
   }

   public char getVersion()
   {
      // Reads the stored mTyp, without the foundation suffix that getTyp may add.
      return getVersion(mTyp);
   }

   public static char getVersion(String pType)
   {
      // Dash at index 2 gives v1; a dash at index 3 gives v5 if a non-digit follows, else v3 if
      // index 1 is a digit, else v2; otherwise a dash at index 4 or 5 gives v4 and anything else
      // '0'. E.g. "AB-3010" gives '1', "AB2-S3010" '5' and "A1B-3010" '3'.
      if(pType.charAt(2) == '-')
      {
         // ZEUS 1.0-Format
         return ZEUS_VERSION_1;
      }
      else if(pType.charAt(3) == '-')
      {
         if(!Character.isDigit(pType.charAt(4)))
         {
            // Bauart-Zeichen nach dem Trennstrich => ZEUS 5.0
            return ZEUS_VERSION_5;
         }
         else if(Character.isDigit(pType.charAt(1)))
         {
            // 2. Zeichen numerisch => ZEUS 3.0
            return ZEUS_VERSION_3;
         }
         else
         {
            return ZEUS_VERSION_2;
         }
      }
      // Kein Trennstrich an Position 4 oder 5 => unbekannte Version
      if(pType.charAt(4) != '-' && pType.charAt(5) != '-')
      {
         return '0';
      }
      return ZEUS_VERSION_4;
   }
   
   
   //******************************
   // Gettter & Setters
   //******************************
   // output variable
   public double getTdAS()
   {
      // These output getters return what the last calculateQp or calculateGrafs left, zero before
      // any run.
      return mTdAS;
   }
   
   public double getFcd()
   {
      return mFcd;
   }
   
   public double getTaucd()
   {
      return mTaucd;
   }
   
   public double getFdFP()
   {
      return mFdFP;
   }
   
   public double getFdUNP()
   {
      return mFdUNP;
   }
   
   public double getFH()
   {
      return mFH;
   }
   
   public double getMdAS()
   {
      return mMdAS;
   }
   
   public double getMcd()
   {
      return mMcd;
   }
   
   public double getMdFP()
   {
      return mMdFP;
   }
   
   public double getMdUNP()
   {
      return mMdUNP;
   }
   
   public double getMH()
   {
      return mMH;
   }
   
   public double getMRd()
   {
      return mMRd;
   }
   
   public double getVRdFP()
   {
      return mVRdFP;
   }
   
   public double getVRdUNP()
   {
      return mVRdUNP;
   }
   
   public double getVRdSch1()
   {
      return mVRdSch1;
   }

   public double getVRdSch2()
   {
      return mVRdSch2;
   }

   public double getVRdMaxInf()
   {
      return mVRdMaxInf;
   }
   
   public double getTheoreticalA()
   {
      return mTheorA;
   }
   
   // Modell Variablen
   public void setKey(String pKey)
   {
      mKey = pKey;
   }
   
   public String getKey()
   {
      return mKey;
   }
   
   public void setTyp(String pTyp)
   {
      // Setting the type also derives mFoundation from a trailing "-F", and a later setFoundation
      // can still override it.
      mTyp = pTyp;
      if(mTyp.endsWith("-F"))
      {
         mFoundation = true;
      }
      else
      {
         mFoundation = false;
      }
   }
   
   public String getTyp()
   {
      // Ergänze abschliessend -F, falls Fundament
      if(mFoundation && !mTyp.endsWith("-F"))
      {
         // Re-adds "-F" for foundations, so getTyp can differ from the stored mTyp that getVersion
         // reads.
         return mTyp+"-F";
      }
      return mTyp;
   }
   
   public void setS(int pS)
   {
      mS = pS;
   }
   
   public int getS()
   {
      return mS;
   }
   
   public void setU(int pU)
   {
      mU = pU;
   }
   
   public int getU()
   {
      return mU;
   }
   
   public void setHP(int pHP)
   {
      mHP = pHP;
   }
   
   public int getHP()
   {
      return mHP;
   }
   
   public void setMinBD(int pMinBD)
   {
      mMinBD = pMinBD;
   }
   
   public int getMinBD()
   {
      return mMinBD;
   }
   
   public boolean testMinStuetzenabmessung(int pA, int pB)
   {
      // Einfachster Filter wird angewendet
      if(getVersion() == ZEUS_VERSION_1)
      {
         // Version 1 types pass any size; otherwise smaller is compared with smaller and larger
         // with larger, so (400, 300) passes for mMinD 280 and mMinB 350.
         return true;
      }
      
      // Vergleiche jeweils die kleinere und die grössere Abmessung
      return ((Math.min(mMinD, mMinB) <= Math.min(pA, pB)) &&
               (Math.max(mMinD, mMinB) <= Math.max(pA, pB)));
   }
   
   public void setMinB(int pMinB)
   {
      mMinB = pMinB;
   }
   
   public int getMinB()
   {
      return mMinB;
   }
   
   public void setMinD(int pMinD)
   {
      mMinD = pMinD;
   }
   
   public int getMinD()
   {
      return mMinD;
   }
   
   public void setC1(int pC1)
   {
      mC1 = pC1;
   }
   
   public int getC1()
   {
      // The profile's positive c1 wins; a non-positive one is replaced by the c1 of the database
      // profile with the same type, provided a flat steel with positive thickness is linked;
      // otherwise the stored mC1 is returned.
      if(mUNPProfil != null)
      {
         int c1 = mUNPProfil.getC1();
         if(c1 > 0)
         {
            return c1;
         }
         else
         {
            // C1 eines Spezialprofils aus dem Standardprofil übernehmen
            ADatabase database = AGlobals.getDatabase();
            if(mFlachstahl != null && mFlachstahl.getTp()>0)
            {
               String unpType = mUNPProfil.getType();
               UNPProfil unp = database.getUNPProfil(unpType, null, getVersion());
               return unp.getC1();
            }
         }
      }
      return mC1;
   }
   
   public void setDeltaC1(int pDeltaC1)
   {
      mDeltaC1 = pDeltaC1;
   }
   
   public int getDeltaC1()
   {
      // These profile getters return the linked UNP's value and fall back to the stored field only
      // when no profile is linked; getK falls back to getT1.
      if(mUNPProfil != null)
      {
         return mUNPProfil.getDeltaC1();
      }
      return mDeltaC1;
   }
   
   public void setT1(double pT1)
   {
      mT1 = pT1;
   }
   
   public double getT1()
   {
      if(mUNPProfil != null)
      {
         return mUNPProfil.getT1();
      }
      return mT1;
   }

   public double getK()
   {
      if(mUNPProfil != null)
      {
         return mUNPProfil.getK();
      }
      return getT1();
   }

   
   
   public void setD(double pD)
   {
      mD = pD;
   }
   
   public double getD()
   {
      if(mUNPProfil != null)
      {
         return mUNPProfil.getD();
      }
      return mD;
   }
   
   public void setR(double pR)
   {
      mR = pR;
   }
   
   public double getR()
   {
      if(mUNPProfil != null)
      {
         return mUNPProfil.getR();
      }
      return mR;
   }
   
   public void setR1(double pR1)
   {
      mR1 = pR1;
   }
   
   public double getR1()
   {
      if(mUNPProfil != null)
      {
         return mUNPProfil.getR1();
      }
      return mR1;
   }

   
   public void setT(int pT)
   {
      mT = pT;
   }
   
   public int getT()
   {
      // The thickness comes from the construction: its fixed positive Tp, else the Tp for the UNP
      // height, else the stored mT.
      if(mZeusKonstruktion != null)
      {
         // für T/S-Stützen
         int tp = mZeusKonstruktion.getTp();
         if(tp > 0)
         {
            return tp;
         }
         else if(mUNPProfil != null)
         {
            // Tp in Abhängigkeit der UNP-Höhe
            return mZeusKonstruktion.getTp(mUNPProfil.getHoehe());
         }
      }
      return mT;
   }
   
   public void setG(int pG)
   {
      mG = pG;
   }
   
   public int getG()
   {
      return mG;
   }

   public void setQP(int pQP)
   {
      mQP = pQP;
   }
   
   public int getQP()
   {
      return mQP;
   }
   
   public boolean isQPFromDatabase()
   {
      return mQPFromDatabase;
   }

   public void setQPFromDatabase(boolean pQPFromDatabase)
   {
      mQPFromDatabase = pQPFromDatabase;
   }
   
   public AStahlpilz getNewZeus()
   {
      // Null unless the last calculateQp proposed a stronger weld.
      return mNewZeus;
   }
   
   public void setNorm(String pNorm)
   {
      mNorm = pNorm;
   }
   
   public String getNorm()
   {
      return mNorm;
   }

   public int getUNP()
   {
      // Returns the profile's getHp when a profile is linked.
      if(mUNPProfil != null)
      {
         return mUNPProfil.getHp();
      }
      return mUNP;
   }
   
   public void setUNP(int pUNP)
   {
      mUNP = pUNP;
   }
   
   public double getWeight()
   {
      return mWeight;
   }
   
   public void setWeight(double pWeight)
   {
      mWeight = pWeight;
   }
   
   public double getWeightCalculation()
   {
      return mWeightCalculation;
   }
   
   public void setWeightCalculation(double pWeight)
   {
      mWeightCalculation = pWeight;
   }
   
   public int getDesign()
   {
      // The linked construction's design wins over the stored mDesign.
      if(mZeusKonstruktion != null)
      {
         return mZeusKonstruktion.getDesign();
      }
      return mDesign;
   }
   
   public void setDesign(int design)
   {
      mDesign = design;
   }
   
   public String getErrorMessage()
   {
      return mErrorMessage;
   }
   
   public void setErrorMessage(String message)
   {
      mErrorMessage = message;
   }
   
   public int getErrorReason()
   {
      return mErrorReason;
   }
   
   public void setErrorReason(int reason)
   {
      mErrorReason = reason;
   }
   
   public double getEpsilonC()
   {
      return mEpsilonC;
   }
   
   public void setEpsilonC(double epsilonC)
   {
      mEpsilonC = epsilonC;
   }
   
   public int getX()
   {
      return mX;
   }
   
   public void setX(int mx)
   {
      mX = mx;
   }
   
   public double getEinstandspreis()
   {
      return mEinstandspreis;
   }
   
   public void setEinstandspreis(double einstandspreis)
   {
      mEinstandspreis = einstandspreis;
   }
   
   public double getVerkaufspreis()
   {
      return mVerkaufspreis;
   }
   
   public void setVerkaufspreis(double verkaufspreis)
   {
      this.mVerkaufspreis = verkaufspreis;
   }
   
   public double getEinkaufspreis()
   {
      return mEinkaufspreis;
   }
   
   public void setEinkaufspreis(double einkaufspreis)
   {
      this.mEinkaufspreis = einkaufspreis;
   }
   
   public double getManuellerPreis()
   {
      return mManuellerPreis;
   }
   
   public void setManuellerPreis(double manuellerPreis)
   {
      mManuellerPreis = manuellerPreis;
   }

   public void setVPManuallyCalculated(boolean pIsManuallyCalculated)
   {
      mIsVPManuallyCalculated = pIsManuallyCalculated;
   }
   
   public boolean isVPManuallyCalculated()
   {
      return mIsVPManuallyCalculated;
   }
   
   
   public double getVP1()
   {
      // Computed once from the effective cost and the rate getters, which may load their defaults
      // on the way.
      if(mVP1 == 0)
      {
         mVP1 = calculateVP1(getEinstandspreisEff(), getTrsp2(), getKdSk(), getRV(), getMarge(), getRabatt());
      }
      return mVP1;
   }

   public double calculateVKFaktor(double pTrsp1, double pTrsp2, double pVerp, double pSkonto, double pGk, double pRG, double pRabatt)
   {
      // Chains seven percentages as 1/(1 - p/100) each; all at 0 give 1, and a single 10 gives
      // about 1.111.
      return 1/(1-(0.01*pTrsp1))/(1-(0.01*pTrsp2))/(1-(0.01*pVerp))/(1-(0.01*pSkonto))/(1-(0.01*pGk))/(1-(0.01*pRG))/(1-(0.01*pRabatt));
   }
   
   public double calculateEinkaufFaktor(double pTrsp1, double pGk, double pRG)
   {
      // Same scheme with three percentages, e.g. 5, 10 and 5 give 1/(0.95*0.9*0.95), about 1.231.
      return 1/(1-(0.01*pTrsp1))/(1-(0.01*pGk))/(1-(0.01*pRG));
   }

   public double calculateEinkaufspreis(double sKTotal, double pTrsp1, double pGk, double pRG)
   {
      double EKF = calculateEinkaufFaktor(pTrsp1, pGk, pRG);
      // The purchase price is the cost total times that factor.
      return EKF * sKTotal;
   }
   
   
   public double calculateVerkaufspreis(double pSK, int pTrsp2, int pKdSk, int pRV, int pMarge, int pRabatt)
   {
      // Grosses the cost up by five percentages; calculateVP1 uses the identical formula.
      return (pSK/((1-(0.01*pTrsp2))*(1-(0.01*pKdSk))*(1-(0.01*pRV))*(1-(0.01*pMarge))*(1-(0.01*pRabatt))));
   }   
   
   public double calculateVP1(double pSK, int pTrsp2, int pKdSk, int pRV, int pMarge, int pRabatt)
   {
      // Example: cost 100 with rates 2, 3, 5, 20 and 10 divides by about 0.650 and gives about
      // 153.8.
      return (pSK/((1-(0.01*pTrsp2))*(1-(0.01*pKdSk))*(1-(0.01*pRV))*(1-(0.01*pMarge))*(1-(0.01*pRabatt))));
   }
   
   public double getVP2()
   {
      if(mVP2 == 0)
      {
         // VP2 adds mTZ on top of VP1, e.g. VP1 153.8 with TZ 5 gives about 161.9.
         mVP2 = calculateVP2(getVP1(), getTZ());
      }
      return mVP2;
   }

   public double calculateVP2(double pVP1, int pTZ)
   {
      return (pVP1/(1-(0.01*pTZ)));
   }
   
   public double calculateMargeEff(double pSK, double pVP, int pTrsp2, int pKdSk, int pRV, int pRabatt)
   {
      double marge;
      
      // Inverse of calculateVP1: solves the margin percent that turns pSK into pVP; e.g. cost 100
      // and price 200 with the other rates at 0 give 50.
      marge = 100 * (1 - (pSK /(pVP*(1-(0.01*pTrsp2))*(1-(0.01*pKdSk))*(1-(0.01*pRV))*(1-(0.01*pRabatt)))));
      return marge;
   }
   

   public double getPriceAnfasen()
   {
      // A zero cache is refilled from the chamfer record, which parseType must have linked.
      if(mPriceAnfasen == 0)
      {
         mPriceAnfasen = getAnfasen().getSelbstkosten();
      }
      return mPriceAnfasen;
   }
   
   public void setPriceAnfasen(double priceAnfasen)
   {
      mPriceAnfasen = priceAnfasen;
   }

   public double getPriceDraht() throws Exception
   {
      // Reads the "D50" wire article from the article master; exceptions from the lookup propagate
      // to the caller.
      if(mPriceDraht == 0)
      {
         ArtikelStamm draht = ArtikelStammPeer.getDrahtOfType("D50");
         mPriceDraht = draht.getEinstandspreis();
      }
      return mPriceDraht;
   }
   
   public void setPriceDraht(double priceDraht)
   {
      mPriceDraht = priceDraht;
   }

   public double getPriceFlach()
   {
      if(mPriceFlach == 0)
      {
         mPriceFlach = getFlachstahl().getEinstandspreis();
      }
      return mPriceFlach;
   }
   
   public void setPriceFlach(double priceFlach)
   {
      mPriceFlach = priceFlach;
   }

   public double getPriceFlachFase1()
   {
      if(mPriceFlachFase1 == 0)
      {
         mPriceFlachFase1 = getFlachstahl().getEinstandspreisFase1();
      }
      return mPriceFlachFase1;
   }
   
   public void setPriceFlachFase1(double priceFlach)
   {
      mPriceFlachFase1 = priceFlach;
   }

   public double getPriceFlachFase2()
   {
      if(mPriceFlachFase2 == 0)
      {
         mPriceFlachFase2 = getFlachstahl().getEinstandspreisFase2();
      }
      return mPriceFlachFase2;
   }
   
   public void setPriceFlachFase2(double priceFlach)
   {
      mPriceFlachFase2 = priceFlach;
   }
   
   public double getPriceSaegen() throws Exception
   {
      // Reads the sawing service of type "UNP" from the service master.
      if(mPriceSaegen == 0)
      {
         LeistungStamm sawing = LeistungStammPeer.getSawingOfType("UNP");
         mPriceSaegen = sawing.getSelbstkosten();
      }
      return mPriceSaegen;
   }
   
   public void setPriceSaegen(double priceSaegen)
   {
      mPriceSaegen = priceSaegen;
   }

   public double getPriceUNP()
   {
      if(mPriceUNP == 0)
      {
         mPriceUNP = getUNPProfil().getEinstandspreis();
      }
      return mPriceUNP;
   }
   
   public void setPriceUNP(double priceUNP)
   {
      mPriceUNP = priceUNP;
   }
   
   public void setPriceSKMaterial(double priceSKMaterial)
   {
      mPriceSKMaterial = priceSKMaterial;
   }
   
   public double getPriceSKMaterial()
   {
      return mPriceSKMaterial;
   }
   
   public void setPriceSKArbeit(double priceSKArbeit)
   {
      mPriceSKArbeit = priceSKArbeit;
   }
   
   public double getPriceSKArbeit()
   {
      return mPriceSKArbeit;
   }
   
   public void setPriceSKMaterialOption(double priceSKMaterialOption)
   {
      mPriceSKMaterialOption = priceSKMaterialOption;
   }
   
   public double getPriceSKMaterialOption()
   {
      return mPriceSKMaterialOption;
   }
   
   public void setPriceSKArbeitOption(double priceSKArbeitOption)
   {
      mPriceSKArbeitOption = priceSKArbeitOption;
   }
   
   public double getPriceSKArbeitOption()
   {
      return mPriceSKArbeitOption;
   }

   public void setSchnittKosten(double priceSchnittkosten)
   {
      mSchnittkosten = priceSchnittkosten;
   }
   
   public double getSchnittKosten()
   {
      return mSchnittkosten;
   }
   
   public void setKalkulationsFaktor(double kalkulationsFaktor)
   {
      mKalkulationsFaktor = kalkulationsFaktor;
   }
   
   public double getKalkulationssFaktor()
   {
      return mKalkulationsFaktor;
   }

   public double getEinstandspreisEff()
   {
      // Copies mEinstandspreis only while this field is zero; once copied, later changes to
      // mEinstandspreis are not picked up.
      if(mEinstandspreisEff == 0)
      {
         mEinstandspreisEff = mEinstandspreis;
      }
      return mEinstandspreisEff ;
   }
   
   public void setEinstandspreisEff(double einstandspreisEff)
   {
      mEinstandspreisEff = einstandspreisEff;
   }
   
   public int getTrsp2()
   {
      // Zero means unset: the default comes from the global AProperties on first use.
      if(mTrsp2 == 0)
      {
         AProperties properties;
         properties = (AProperties)ALibGlobals.getProperties();
         mTrsp2 = properties.getTrsp2();
      }
      return mTrsp2;
   }
   
   public void setTrsp2(int trsp2)
   {
      mTrsp2 = trsp2;
   }
   
   public int getTZ()
   {
      if(mTZ == 0)
      {
         AProperties properties;
         properties = (AProperties)ALibGlobals.getProperties();
         mTZ = properties.getTZ();
      }
      return mTZ;
   }
   
   public void setTZ(int tz)
   {
      mTZ = tz;
   }
   
   public double getTrsp1()
   {
      return mTrsp1;
   }
   
   public void setTrsp1(double pTrsp1)
   {
      mTrsp1 = pTrsp1;
   }
   
   public double getTrsp1Option()
   {
      return mTrsp1Option;
   }
   
   public void setTrsp1Option(double pTrsp1Option)
   {
      mTrsp1Option = pTrsp1Option;
   }
   
   public double getVerpackung()
   {
      return mVerpackung;
   }
   
   public void setVerpackung(double pVerpackung)
   {
      mVerpackung = pVerpackung;
   }
   
   public double getSkonto()
   {
      return mSkonto;
   }
   
   public void setSkonto(double pSkonto)
   {
      mSkonto = pSkonto;
   }
   
   public int getGemeinkosten()
   {
      return mGemeinkosten;
   }
   
   public void setGemeinkosten(int pGK)
   {
      mGemeinkosten = pGK;
   }
   
   public int getGemeinkostenOption()
   {
      return mGemeinkostenOption;
   }
   
   public void setGemeinkostenOption(int pGKOption)
   {
      mGemeinkostenOption = pGKOption;
   }
   
   public int getR_and_G()
   {
      return mR_and_G;
   }
   
   public void setR_and_G(int pR_and_G)
   {
      mR_and_G = pR_and_G;
   }
   
   public int getR_and_GOption()
   {
      return mR_and_GOption;
   }
   
   public void setR_and_GOption(int pR_and_GOption)
   {
      mR_and_GOption = pR_and_GOption;
   }
   
   public String getSteelVendor()
   {
      return mSteelVendor;
   }
   
   public void setSteelVendor(String pSteelVendor)
   {
      mSteelVendor = pSteelVendor;
   }
   
   public String getSteelVendorOption()
   {
      return mSteelVendorOption;
   }
   
   public void setSteelVendorOption(String pSteelVendorOption)
   {
      mSteelVendorOption = pSteelVendorOption;
   }
   
   public String getKalkulationsTyp()
   {
      return mKalkulationsTyp;
   }
   
   public void setKalkulationsTyp(String pKalkulationsTyp)
   {
      mKalkulationsTyp = pKalkulationsTyp;
   }
   
   public String getKalkulationsTypOption()
   {
      return mKalkulationsTypOption;
   }
   
   public void setKalkulationsTypOption(String pKalkulationsTypOption)
   {
      mKalkulationsTypOption = pKalkulationsTypOption;
   }
   
   public String getProduktionsStandort()
   {
      return mProduktionsStandort;
   }
   
   public void setProduktionsStandort(String pProduktionsStandort)
   {
      mProduktionsStandort = pProduktionsStandort;
   }

   public int getKdSk()
   {
      if(mKdSk == 0)
      {
         AProperties properties;
         properties = (AProperties)ALibGlobals.getProperties();
         mKdSk = properties.getKdSk();
      }
      return mKdSk;
   }

   public void setKdSk(int kdSk)
   {
      mKdSk = kdSk;
   }

   public int getMarge()
   {
      if(mMarge == 0)
      {
      AProperties properties;
      properties = (AProperties)ALibGlobals.getProperties();
      mMarge = properties.getMarge();
      }
      return mMarge;
   }

   public void setMarge(int marge)
   {
      mMarge = marge;
   }

   public int getRabatt()
   {
      if(mRabatt == 0)
      {
      AProperties properties;
      properties = (AProperties)ALibGlobals.getProperties();
      mRabatt = properties.getRabatt();
      }
      return mRabatt;
   }
   
   public void setRabatt(int rabatt)
   {
      mRabatt = rabatt;
   }
   
   public double getEurokurs()
   {
      // Same lazy default from AProperties as the percentage rates.
      if(mEurokurs == 0)
      {
         mEurokurs = ((AProperties)ALibGlobals.getProperties()).getEurokurs();
      }
      return mEurokurs;
   }
   
   public void setEurokurs(double eurokurs)
   {
      mEurokurs = eurokurs;
   }
   
   public int getAnzahlZeus()
   {
      if(mAnzahlZeus == 0)
      {
         mAnzahlZeus = ((AProperties)ALibGlobals.getProperties()).getAnzahlZeus();
      }
      return mAnzahlZeus;
   }
   
   public void setAnzahlZeus(int anzahl)
   {
      mAnzahlZeus = anzahl;
   }

   public int getRV()
   {
      if(mRV == 0)
      {
         AProperties properties;
         properties = (AProperties)ALibGlobals.getProperties();
         mRV = properties.getRV();
      }
      return mRV;
   }

   public void setRV(int rv)
   {
      mRV = rv;
   }
   
   public double getHerstellungsdauer()
   {
      return mHerstellungsdauer;
   }

   public void setHerstellungsdauer(double pHerstellungsdauer)
   {
      mHerstellungsdauer = pHerstellungsdauer;
   }
   
   public boolean isUntenGeschliffen()
   {
      return mUntenGeschliffen;
   }

   public void setUntenGeschliffen(boolean untenGeschliffen)
   {
      mUntenGeschliffen = untenGeschliffen;
   }
   
   public boolean isFoundation()
   {
      return mFoundation;
   }
   
   public void setFoundation(boolean isFoundation)
   {
      mFoundation = isFoundation;
   }
   

   public int getOpeningDiameter()
   {
     // Default=0
      return mOpeningDiameter;
   }
   
   public void setOpeningDiameter(int pOpeningDiameter)
   {
      mOpeningDiameter = pOpeningDiameter;
   }

   public int getOpeningLength()
   {
     // Default=0
      return mOpeningLength;
   }
   
   public void setOpeningLength(int pOpeningLength)
   {
      mOpeningLength = pOpeningLength;
   }
   
   public int getBolzenposition()
   {
      // Default=0
      return mBolzenposition;
   }
   
   public void setBolzenposition(int bolzenposition)
   {
      mBolzenposition = bolzenposition;
   }
   
   public int getWinkelabstand()
   {
      // Default=0
      return mWinkelabstand;
   }
   
   public String getBewertungsgruppe()
   {
      // A missing group is stored as C on first read.
      if(mBewertungsgruppe == null)
      {
         mBewertungsgruppe = BEWERTUNGSGRUPPE_C;
      }
      return mBewertungsgruppe;
   }
   
   public void setBewertungsgruppe(String bewertungsgruppe)
   {
      mBewertungsgruppe = bewertungsgruppe;
   }

   public void setWinkelabstand(int winkelabstand)
   {
      mWinkelabstand = winkelabstand;
   }

   public Flachstahl getFlachstahl()
   {
      return mFlachstahl;
   }

   public void setFlachstahl(Flachstahl flachstahl)
   {
      mFlachstahl = flachstahl;
   }

   public LeistungSchweissen getSchweissung()
   {
      return mSchweissung;
   }

   public void setSchweissung(LeistungSchweissen schweissung)
   {
      mSchweissung = schweissung;
   }

   public LeistungAnfasen getAnfasen()
   {
      return mAnfasen;
   }

   public void setAnfasen(LeistungAnfasen anfasen)
   {
      mAnfasen = anfasen;
   }
   
   public UNPProfil getUNPProfil()
   {
      return mUNPProfil;
   }
   
   public void setUNPProfil(UNPProfil profil)
   {
      mUNPProfil = profil;
   }
   
   public AZeusKonstruktion getZeusKonstruktion()
   {
      return mZeusKonstruktion;
   }
   
   public void setZeusKonstruktion(AZeusKonstruktion zeusKonstruktion)
   {
      mZeusKonstruktion = zeusKonstruktion;
   }

   public Map<String, Article> getStockList()
   {
      return mStockList;
   }

   public void setStockList(Map<String, Article> pStockList)
   {
      mStockList = pStockList;
   }
   
   //**********************************
   /** Erzeugt einen String, bestehend aus den 
    * Attributen:  <Länge L/I> <Länge L/I> / <Höhe H>
    */
   public String toString()
   {
      // Prints mS twice as both side lengths, e.g. "300 / 300 / h=100 mm".
      return mS + " / " + mS + " / h=" + mHP + " mm";
   }

   
   public void printValues()
   {
      // Fetch the Class instance of the object
      Class<? extends AStahlpilz> c = (Class<? extends AStahlpilz>) this.getClass();

      // Get the fields declared by the runtime class itself (inherited fields are not included)
      Field[] fields = c.getDeclaredFields();

      // Make all fields accessible, including private attributes
      AccessibleObject.setAccessible(fields, true);

      // Dumps every field declared on the runtime class, static and transient ones included, to
      // standard error; for a subclass instance only the subclass's own fields appear.
      System.err.println("########################################");
      System.err.println("## Class:" + c.getName());
      System.err.println("########################################");
      for (Field f : fields)
      {
         try
         {
            System.err.println(f.getName() + " = " + f.get(this));
         }
         catch (IllegalAccessException e)
         {
            e.printStackTrace();
         }
      }
      System.err.println("########################################");
   }   
}
