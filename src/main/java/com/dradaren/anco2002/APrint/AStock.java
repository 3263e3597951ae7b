package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.coding.CodeManager;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.swing.ATextArea;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSGroundPlan;
import com.dradaren.anco2002.AGraphics3d.A3dShapeAncoPLUS;
import com.dradaren.anco2002.AGraphics3d.I_3dShapeAncoPLUS;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.util.ProductColor;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.pps.dao.Article;
import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.model.Production;

import java.awt.Image;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Map;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.JTextArea;

/**
 * <p>Description: Lagerobjekt</p>
 */
public class AStock implements I_Stock, Cloneable, Serializable,
                               Comparable<I_Stock> {
    /**
     * Fields marked transient are not serialized, so after deserialization the code image, draw
     * list and process list are null and the original amount is 0.
     */
    static final long serialVersionUID = 9079463451551548047L;
    private int mRecordNr;
    private boolean mSelected;
    private boolean mIsExported;
    private APosition mPosition;
    private int mProduct;
    private Object mProductObject;
    private String mType;
    private boolean mSpecialType;
    private boolean mTypeOK;
    private int mH; //h in mm
    private int mS; //s in mm
    private String mNotation;
    private int mAmount;
    private double mAmountDouble;
    private double mTotalAmountDouble;
    private String mComment;
    private ATextArea mCommentArea = new ATextArea();
    private String mColorCode;
    private ProductColor mProductColor;
    private boolean mColorCodeOK;
    private String mFeDate;
    private boolean mFeDateManuallyChanged;
    private int mFeNumber;
    private int mFeRNumber;
    private String mFeNumberExtra;
    private int mPositionCount = 0;
    private double mWeight;
    private String mAssemblyPartType;
    private int mAssemblyPartAmount;
    private transient Image mCodeImage = null;
    private transient ADefaultDrawList mProductionDrawList = null;
    private transient SortedSet<ProductionProcess> mProductionProcessList = null;
    private transient double mAmountOriginal;

    /**
     * Code f??r Koformgestell erzeugen
     */
    public void addCode() {

        // Writes a block start '+', the product as tag 'H' and the type as tag 'I'. parseCode
        // reads back these same tags.
        CodeManager.addCodeBlockStart('+');
        CodeManager.addCodeTag(ADefines.CODE_POSITION_PRODUCT, mProduct);
        CodeManager.addCodeTag(ADefines.CODE_POSITION_TYP, mType);
    }

    /**
     * Code f??r Koformgestell R??ckdekodieren
     * @param pCode String
     */
    public void parseCode(String pCode) throws Exception {

        //Attention ! AIF - Eintr??ge werden in der Klasse APosition analysiert

        System.out.println("Reinforcement..AStockList.parseCode(begin) code=" + pCode);

        // StringTokenizer skips empty lines, so every token has at least one character and
        // charAt(0) below cannot fail on an empty line.
        StringTokenizer st = new StringTokenizer(pCode.toString(),
                                                 String.valueOf('\n'));

        int openingDiameter = 0;
        int openingLength = 0;
        // Tagged lines only fill fields. The first line whose tag is not listed below closes the
        // block and builds the product object from the collected values. If no such line comes,
        // the loop ends and the exception at the bottom is thrown.
        while (st.hasMoreTokens()) {
            String token = st.nextToken();

            switch (token.charAt(0)) {
            case '+':
                // A '+' line starts a new position built from the global properties. It must come
                // before 'b', because setPositionName does nothing while mPosition is null.
                AProperties properties = (AProperties) ALibGlobals.
                                          getProperties();
                mPosition = new APosition(properties);
                mPosition.setModul(properties.getModul());
                break;
            case ADefines.CODE_POSITION_PRODUCT:
                mProduct = Integer.parseInt(token.substring(1));
                break;
            case ADefines.CODE_POSITION_TYP:
                mType = token.substring(1);
                break;
            case ADefines.CODE_POSITION_COMMENT:
                mComment = token.substring(1);
                break;
            case ADefines.CODE_POSITION_COLOR_CODE:
                String colorCodes = token.substring(1);
                mProductColor = new ProductColor(colorCodes);
                break;
            case ADefines.CODE_POSITION_OPENING_DIAMETER:
                // The opening diameter ('M') and length ('N') are only used for product 3, and
                // only when both are greater than 0.
                openingDiameter = Integer.parseInt(token.substring(1));
                break;
            case ADefines.CODE_POSITION_OPENING_LENGTH:
                openingLength = Integer.parseInt(token.substring(1));
                break;
            case 'd':
                try {
                    // The amount is parsed with the default locale's number format, so the decimal
                    // separator depends on the machine's locale. A ParseException is passed on to
                    // the caller.
                    NumberFormat defForm = NumberFormat.getInstance();
                    Number d = defForm.parse(token.substring(1));
                    setAmount(d.doubleValue());
                } catch (ParseException pe) {
                    throw pe;             }
                catch (NumberFormatException nex) {
                    setAmount(Integer.parseInt(token.substring(1)));
                }
                break;
            case 'a':
                //ignored
                break;
            case 'b':
                setPositionName(token.substring(1));
                String positionName = getPositionName();
                if (positionName != null && (!positionName.isEmpty())) {
                    try {
                        // A purely numeric name is stored in its integer form as the customer
                        // position name, for example " 007" gives "7". A non-numeric name leaves
                        // the customer name unchanged.
                        int positionNumber = Integer.parseInt(positionName.trim());
                        mPosition.setCustomerPositionName(String.valueOf(positionNumber));
                    } catch (NumberFormatException nex) {
                        
                    }
                }
                break;
            default:
                // Products 0, 1, 2, 9 and 8 all take their shape from the type string. Any other
                // product except 3 creates no product object, but still ends the block.
                if (mProduct == 0 ||
                    mProduct == 1 ||
                    mProduct == 2
                    ||
                    mProduct == 9
                    ||
                    mProduct == 8
                    ) {
                    AShapeAncoPLUSGroundPlan shapeAncoPLUS = ACalculation.
                                                             makeAncoPLUS(mType,
                        "static_g");
                    // When the type cannot be turned into a shape, the entry stays unselected and
                    // typeOK is not set.
                    if (shapeAncoPLUS != null) {
                        mProductObject = shapeAncoPLUS.getAncoProduct(0);
                        String meType = getMeType();
                        // The ME type defaults to "B" only when the product object has none yet.
                        if (meType == null || meType.length() == 0) {
                            setMeType("B"); //default type B
                        }

                        setTypeOK(true);
                        setSelected(true);
                        switch (mProduct) {
                        case 0: //ancoPLUS static
                            setNotation("STOCK_NOTATION_AP_STATIC");
                            System.out.println("Reinforcement..AStockList.parseCode(1) notation=" + getNotation());
                            break;
                        case 1: //ancoPLUS constructiv
                        case 2:
                        case 9:
                            setNotation("STOCK_NOTATION_AP_CONSTRUCTIV");
                            break;
                        case 8: //Alucrack
                            setNotation("STOCK_NOTATION_AL_STATIC");
                            break;
                        case 7: //ANCOSAN
                            setNotation("STOCK_NOTATION_ANCOSAN");
                            break;
                        }
                    }
                } else if (mProduct == 3) {
                    AStahlpilz zeus = new AStahlpilz();
                    zeus.setTyp(mType);
                    // The stock list is built from the amount returned by getAmount.
                    Map<String, Article> zeusStockList = Production.
                                           createZeusStockList(zeus, getPositionName(), (int) getAmount());
                    zeus.setStockList(zeusStockList);
                    if (openingDiameter > 0 && openingLength > 0) { //get exact values for the opening
                        zeus.setOpeningDiameter(openingDiameter);
                        zeus.setOpeningLength(openingLength);
                    }
                    setProductObject(zeus);
                    setTypeOK(true);
                    setSelected(true);

                    setNotation("STOCK_NOTATION_SP");
                }
                // Returning here ends parsing at the closing line; any lines after it are not
                // read.
                return;
            }

            
        }

        // Reached only when the code has no closing line.
        throw new Exception("Invalid end of position code block");
    }

    /**
     * Position f??r Lager setzen
     * @param pRecordNr int
     */
    public void setRecordNr(int pRecordNr) {

        mRecordNr = pRecordNr;
    }

    /**
     * Position vom Lager holen
     * @return int
     */
    public int getRecordNr() {

        return mRecordNr;
    }

    /**
     * Lagerposition ausw??hlen oder abw??hlen
     * @param pSelected true, wenn Lagerposition ausgew??hlt
     */
    public void setSelected(boolean pSelected) {

        mSelected = pSelected;
    }

    /**
     *  Lagerposition ausgew??hlt?
     * @return true, wenn Lagerposition ausgew??hlt
     */
    public boolean isSelected() {

        return mSelected;
    }

    /**
     * Lagerposition exportiert?
     * @param pIsExported  true, wenn Position Code gebildet
     */
    public void setExported(boolean pIsExported) {

        mIsExported = pIsExported;
    }

    /**
     * Lagerposition exportiert?
     * @return true, wenn Position exportiert
     */
    public boolean isExported() {

        return mIsExported;
    }


    /**
     * Setzt die Werte der Position neu
     * @param pPosition APosition
     */
    public void setPosition(APosition pPosition) {

        mPosition = pPosition;
    }

    /**
     * Holt die gespeicherten Positionsinformationen
     * @return APosition
     */
    public APosition getPosition() {

        return mPosition;
    }

    public I_DefaultProjectNode getDefaultProjectNode() {

        return mPosition;
    }

    public void setDefaultProjectNode(I_DefaultProjectNode
                                      defaultProjectNode) {

        // The node must be an APosition, otherwise the cast throws a ClassCastException.
        mPosition = (APosition) defaultProjectNode;
    }

    /**
     * Holt den Positionstext, welcher in der Lagertabelle angezeigt wird
     * @return String
     */
    public String getPositionName() {
        if (mPosition != null) {           
            return mPosition.getTotalPositionName();
        }

        // "~" is shown when no position is set.
        return "~";
    }

    /**
     * Setzt den Positionstext, welcher in der Lagertabelle angezeigt wird
     * @param pPositionName String
     */
    public void setPositionName(String pPositionName) {
        if (mPosition != null) {
            mPosition.setPositionName(pPositionName);
        }
    }

    /**
     * Produkt definieren
     * @param pProduct int
     */
    public void setProduct(int pProduct) {
         mProduct = pProduct;
    }

    /**
     * Produktnummer holen
     * @return int
     */
    public int getProduct() {

        return mProduct;
    }

    /**
     * Produktobject holen
     * @return Object
     */
    public Object getProductObject() {

        return mProductObject;
    }

    public void setProductObject(Object pProductObject) {

        mProductObject = pProductObject;
    }

    /**
     * Typenangabe setzen
     * @param pType String
     */
    public void setType(String pType) {

        mType = pType;
    }

    /**
     * Typenangabe holen
     * @return String
     */
    public String getType() {
        return mType;
    }

    public boolean isSpecialType() {
        return mSpecialType;
    }

    public void setSpecialType(boolean specialType) {
        mSpecialType = specialType;
    }

    /**
     * Typenangabe verifiziert?
     * @return true, wenn Typenangabe ok
     */
    public boolean isTypeOK() {

        return mTypeOK;
    }

    /**
     * Typenangabe ok setzen
     * @param pTypeOK ok, setzen, nicht ok
     */
    public void setTypeOK(boolean pTypeOK) {

        mTypeOK = pTypeOK;
    }

    /**
     * H??he in mm setzen
     * @param pH int H??he in mm
     */
    public void setH(int pH) {

        mH = pH;
    }
   /**
    * H??he in mm holen
    * @return int H??he in mm
    */
   public int getH() {
       // The height comes from the product object when there is one; mH is used only as a
       // fallback.
       if (mProductObject!=null && mProductObject instanceof AAncoPLUS) {
           return ((AAncoPLUS)mProductObject).getH();
       }
       else
       if (mProductObject!=null && mProductObject instanceof AStahlpilz) {
          return ((AStahlpilz)mProductObject).getHP();
       }
       else
       return mH;
   }


    /**
     * Schraubentiefe in mm setzen
     * @param pS int Schraubentiefe in mm
     */
    public void setS(int pS) {

        mS = pS;
    }

       /**
        * Schraubentiefe in mm holen
        * @return int Schraubentiefe in mm
        */
       public int getS() {

           return mS;
       }


    /**
     * Positionsart setzen
     * @param pNotation String
     */
    public void setNotation(String pNotation) {

        mNotation = pNotation;
    }

    /**
     * Positionsart holen
     * @return String
     */
    public String getNotation() {
        // mNotation holds a resource key, and this method returns its translated text. Use
        // getNotationMember to get the raw key.
        return ATextResource.getText(mNotation);
    }
    
    public String getNotationMember() {
    	
    	return mNotation;
    }

 
    /**
     * Menge setzen (integer)
     * @param pAmount int Menge
     */
    public void setAmount(int pAmount) {

        // Only one of the two amount fields is nonzero at a time. Setting one clears the other,
        // and getAmount returns whichever is nonzero.
        mAmount = pAmount;
        mAmountDouble = 0;
    }

    /**
     * Menge setzen (double)
     * @param pAmount double Menge
     */
    public void setAmount(double pAmount) {

        mAmountDouble = pAmount;
        mAmount = 0;
    }

    /**
     * Menge holen
     * @return double Menge
     */
    public double getAmount() {
        // For example, setAmount(2.5) stores 2.5 and clears mAmount, so this returns 2.5. An
        // amount of 0 makes both fields 0.
        if (mAmount==0) return mAmountDouble;
        else //mAmountDouble==0
        return mAmount;

    }

    /**
     * Original-Menge merken (f??r ProductionDrawList)
     * @param pAmount double
     */
    public void setAmountOriginal(double pAmount) {

        mAmountOriginal = pAmount;
    }

    /**
     * Original-Menge holen (f??r Production)
     * @return double Menge
     */
    public double getAmountOriginal() {

        return mAmountOriginal;
    }

    /**
     * Gesamtzahl (Menge)
     * @return double  Gesamtzahl der Menge
     */
    public double getTotalAmount() {

        return mTotalAmountDouble;
    }

    /**
     * Menge zur Gesamtzahl der Menge addieren
     * @param amount double Menge
     */
    public void addTotalAmount(double amount) {

        mTotalAmountDouble += amount;
    }

    /**
     * Gesamtzahl der Menge setzen
     * @param totalAmount double Gesamtzahl der Menge
     */
    public void setTotalAmount(double totalAmount) {

        mTotalAmountDouble = totalAmount;
    }

    /**
     * Bemerkungen f??r Position setzen
     * @param pComment String Bemerkungen
     */
    public void setComment(String pComment) {

        mComment = pComment;
    }

    /**
     * Bemerkungen holen
     * @return String Bemerkungen
     */
    public String getComment() {

        // Text in the comment area takes precedence over mComment.
        if (mCommentArea.size() > 0) {
            return mCommentArea.getText();
        }
        else
        if (mComment != null && mComment.length() > 0) {
            return mComment;
        }

        return mComment;
    }

    /**
     * Bemerkungen in TextAreafeld setzen
     * @param pTextArea JTextArea Bemerkungen
     */
    public void setComment(JTextArea pTextArea) {

        mCommentArea.setText(pTextArea);
    }

    /**
     * Bemerkungen holen
     * @return ATextArea Bemerkungen
     */
    public ATextArea getCommentArea() {

        return mCommentArea;
    }

    /**
     * Farbcode setzen
     * @param pColorCode String Farbcode
     */
    public void setColorCode(String pColorCode) {

        mColorCode = pColorCode;
    }

    /**
     * Farbcode holen
     * @return String Farbcode
     */
    public String getColorCode() {

        return mColorCode;
    }


    /**
     * Setzt Farbcode des Produktes
     * @param pProductColor ProductColor
     */
    public void setProductColor(ProductColor pProductColor) {

        mProductColor = pProductColor;
    }

    /**
     * Holt Farbcode des Produktes
     * @return ProductColor
     */
    public ProductColor getProductColor() {

        return mProductColor;
    }

    /**
     * Farbcode korrekt?
     * @return boolean, true, wenn Farbcode korrekt
     */
    public boolean isColorCodeOK() {

        return mColorCodeOK;
    }

    /**
     * Farbcode als korrekt oder nicht korrekt markieren
     * @param colorCodeOK boolean
     */
    public void setColorCodeOK(boolean colorCodeOK) {

        mColorCodeOK = colorCodeOK;
    }

    /**
     * F??llbetondatum holen
     * @return String Datum
     */
    public String getFeDate() {

        return mFeDate;
    }

    /**
     * F??llbetondatum setzen
     * @param feDate String Datum
     */
    public void setFeDate(String feDate) {

        mFeDate = feDate;
    }

    /**
     * F??llbetondatum manuell ge??ndert?
     * @return boolean, true wenn manuell ge??ndert
     */
    public boolean isFeDateManuallyChanged() {

        return mFeDateManuallyChanged;
    }

    /**
     * F??llbetondatum manuell ge??ndert kennzeichnen
     * @param feDateManuallyChanged boolean, true wenn manuell ge??ndert
     */
    public void setFeDateManuallyChanged(boolean feDateManuallyChanged) {

        mFeDateManuallyChanged = feDateManuallyChanged;
    }

    /**
     * F??llbetonnummer holen
     * @return int F??llbetonnummer
     */
    public int getFeNumber() {

        return mFeNumber;
    }

    /**
     * F??llbetonnummer setzen
     * @param feNumber int F??llbetonnummer
     */
    public void setFeNumber(int feNumber) {

        mFeNumber = feNumber;
    }

    /**
     * F??llbetonr??ckstellnummer holen
     * @return int F??llbetonr??ckstellnummer
     */
    public int getFeRNumber() {

        return mFeRNumber;
    }

    /**
     * F??llbetonr??ckstellnummer setzen
     * @param feRNumber int F??llbetonr??ckstellnummer
     */
    public void setFeRNumber(int feRNumber) {

        mFeRNumber = feRNumber;
    }

    /**
     * F??llbeton-Zusatznummer holen
     * @return String F??llbeton-Zusatznummer
     */
    public String getFeNumberExtra() {

        return mFeNumberExtra;
    }

    /**
     * F??llbeton-Zusatznummer setzen
     * @param feNumberExtra String F??llbeton-Zusatznummer
     */
    public void setFeNumberExtra(String feNumberExtra) {

        mFeNumberExtra = feNumberExtra;
    }

    /**
     * F??llbetonnummer with subsequent slash / and a reset number holen
     * @return String F??llbetonnummer und R??ckstellnummer (FeNumber/RFeNumber)
     */
    public String getFeNumberString() {

        // For example, FeNumber 12, RNumber 3 and extra "a" give "12/3a".
        String fe = mFeNumber + "/" + mFeRNumber;

        if (mFeNumberExtra != null && mFeNumberExtra.length() > 0) {
            fe += mFeNumberExtra;
        }

        return fe;
    }

       /**
        * Durchmesser holen
        * @return int Durchmesser (mm)
        */
       public int getMeDiameter() {
            if (mProductObject!=null && mProductObject instanceof AAncoPLUS) {
                AAncoPLUS ancoPLUS = (AAncoPLUS)mProductObject;
                return ancoPLUS.getMeD();
            }

            return 0;
       }

       /**
        * Durchmesser setzen
        * @param meDiameter int der Durchmesser (mm)
        */
       public void setMeDiameter(int meDiameter) {
            if (mProductObject!=null && mProductObject instanceof AAncoPLUS) {
                AAncoPLUS ancoPLUS = (AAncoPLUS)mProductObject;
                ancoPLUS.setMeD(meDiameter);
            }

       }

       /**
        * MeL = L holen
        * @return int MeL (mm)
        */
       public int getMeLength() {
           if (mProductObject!=null && mProductObject instanceof AAncoPLUS) {
               AAncoPLUS ancoPLUS = (AAncoPLUS)mProductObject;
               return ancoPLUS.getL();
           }
           else
           return 0;
       }
       
       /**
        * Totale L??nge holen ( L + U)
        * @return int
        */
       public int getMeLength2() {
           if (mProductObject!=null && mProductObject instanceof AAncoPLUS) {
               AAncoPLUS ancoPLUS = (AAncoPLUS)mProductObject;
               return ancoPLUS.getL() + ancoPLUS.getU();
           }
           else
           return 0;
       }

       public int getTrueMeLength() {
           if (mProductObject!=null && mProductObject instanceof AAncoPLUS) {
               AAncoPLUS ancoPLUS = (AAncoPLUS)mProductObject;
               return ancoPLUS.getTrueLength();
           }
           else
           return 0;
       }



       /**
        * MeType holen
        * @return String gleichgewichtstyp
        */
       public String getMeType() {
           if (mProductObject!=null && mProductObject instanceof AAncoPLUS) {
               AAncoPLUS ancoPLUS = (AAncoPLUS)mProductObject;
               return ancoPLUS.getMeType();
           }
           else
           return null;
       }



       public void setMeType(String meType) {
           if (mProductObject!=null && mProductObject instanceof AAncoPLUS) {
               AAncoPLUS ancoPLUS = (AAncoPLUS)mProductObject;
               ancoPLUS.setMeType(meType);
           }

       }


       /**
        * MeLocation holen
        * @return Integer, die alle Elemente der L??sung binary darstellt
        */
       public int getMeLocation() {
           if (mProductObject!=null && mProductObject instanceof AAncoPLUS) {
               AAncoPLUS ancoPLUS = (AAncoPLUS)mProductObject;
               return ancoPLUS.getMeLocation();
           }
           else
           return 0;
       }

       /**
        *
        * @param pMeLocation int binary geschrieben und definiert die Anwesenheit einer Verankerstelle
        */
       public void setMeLocation(int pMeLocation) {
           if (mProductObject!=null && mProductObject instanceof AAncoPLUS) {
               AAncoPLUS ancoPLUS = (AAncoPLUS)mProductObject;
               ancoPLUS.setMeLocation(pMeLocation);
           }

       }

    /**
     * Anzahl Anker pro ancoPLUS
     * @return int anchors pro ancoPLUS
     */
    public int getAnchorsProAncoplus() {
        if (mProductObject != null &&
            mProductObject instanceof AAncoPLUS) {
            AAncoPLUS ancoPLUS = (AAncoPLUS) mProductObject;
            return ancoPLUS.getNC() + ancoPLUS.getND();
        }

        return 0;
    }

    /**
     * Durchmesser des Ankers (in mm)
     * @return int
     */
    public int getDA() {
        if (mProductObject != null &&
            mProductObject instanceof AAncoPLUS) {
            AAncoPLUS ancoPLUS = (AAncoPLUS) mProductObject;
            return ancoPLUS.getDA();
        }

        return 0;
    }

       /**
        * Returns the calculated weight of a AStock Element (kg).
        * @return double
        */
       public double getWeight() {
           return mWeight;
       }

       /**
        * Calculates the weight of a AStock Element (kg).
        *
        */
       public void calculateWeight(){
           if (mProductObject != null &&
               mProductObject instanceof AAncoPLUS) {
               AAncoPLUS ancoPLUS = (AAncoPLUS) mProductObject;
               // With type "F" each entry in the distance list counts as one anchor. Other types
               // count one anchor fewer than there are entries. Without a list, the NC and ND
               // counts are used.
               ArrayList<Integer> distanceList = ancoPLUS.getAnchorDistanceList();
               int numberOfAnchors=0;
               if (distanceList != null ) {
                   String meType = this.getMeType();
                   if (meType != null && meType.equals("F")) {
                       numberOfAnchors = distanceList.size();
                   } else {
                       numberOfAnchors = distanceList.size() - 1;
                   }
               } else {
                   numberOfAnchors = ancoPLUS.getNC() + ancoPLUS.getND();
               }
               // With no anchors the method returns early and mWeight keeps its previous value.
               if ( numberOfAnchors == 0 ){
                   return;
               }
               int meLength = ancoPLUS.getL();
               // Each anchor is modelled as a round bar of diameter DA and length H + 6*DA. Steel
               // density is taken as 7.85 kg/dm3, and mm3 * 0.000001 gives dm3. For example, DA 10
               // and H 200 give 78.54 mm2 * 260 mm = 20420 mm3, which is about 0.160 kg per
               // anchor.
               mWeight = Math.pow(ancoPLUS.getDA()/2.0, 2) * Math.PI;
               mWeight = mWeight * (ancoPLUS.getH() + 6.0*ancoPLUS.getDA()) * 0.000001;    //mm3 to dm3
               mWeight = mWeight * ADefines.ANCOPLUS_SPEZ_WEIGHT;                     //kg
               mWeight = mWeight * numberOfAnchors;
               String meType = ancoPLUS.getMeType();
               // The bars add to the weight by type: A adds one bar of length L, B and F add two,
               // C adds two plus U, and D adds none.
               double area = Math.pow(ancoPLUS.getMeD()/2.0, 2) * Math.PI;     //mm2
               if (meType.equals("A")) {
                   mWeight = mWeight + (area * meLength * 0.000001 * ADefines.ANCOPLUS_SPEZ_WEIGHT);
               } else if (meType.equals("B")) {
                   mWeight = mWeight + (2*area * meLength * 0.000001 * ADefines.ANCOPLUS_SPEZ_WEIGHT);
               } else if (meType.equals("C")) {
                   mWeight = mWeight + (area * (2.0*meLength+ancoPLUS.getU()) * 0.000001 * ADefines.ANCOPLUS_SPEZ_WEIGHT);
               } else if (meType.equals("D")) {
                   //no additional weight for type D
               } else if (meType.equals("F")) {
                   mWeight = mWeight + (2*area * meLength * 0.000001 * ADefines.ANCOPLUS_SPEZ_WEIGHT);
               }
           }
           else if (mProductObject != null &&
                mProductObject instanceof AStahlpilz){
               AStahlpilz zeus = (AStahlpilz)mProductObject;
               mWeight = zeus.getWeight();
           }
       }
       
       public void calculateBendingCount(){
       }


    /**
     * Posititonsanzahl setzen
     * @param pPositionCount int Positionsanzahl
     */
    public void setPositionCount(int pPositionCount) {

        mPositionCount = pPositionCount;
    }

    /**
     * Posititonsanzahl holen
     * @return int Positionsanzahl
     */
    public int getPositionCount() {

        return mPositionCount;
    }

    /**
     * Menge inkrementieren
     * @param pIncrement int
     */
    public void incrementAmount(int pIncrement) {

        // The same rule as getAmount applies: the increment goes to whichever amount field is in
        // use.
        if (mAmount == 0) {
            mAmountDouble += pIncrement;
        } else {
            mAmount += pIncrement;
        }
    }

    /**
     * Menge multiplizieren
     * @param pNumberOfSupports int
     */
    public void multiplayAmount(int pNumberOfSupports) {

        // Multiplies whichever amount field is in use.
        if (mAmount == 0) {
            mAmountDouble *= pNumberOfSupports;
        } else {
            mAmount *= pNumberOfSupports;
        }
    }

    /**
     * return true, if we have a type of ancoPLUS or ancoPLUS constructiv production
     * @return boolean
     */
    public boolean isAncoPLUS() {

        // Product 8 is not included here, although parseCode builds it the same way.
        return (mProduct == 0 ||
                mProduct == 1 ||
                mProduct == 2 ||
                mProduct == 9);
    }


    /**
     * create a DrawList to manage the order of information
     */
    public Object createProductionDrawList() {

        // Remembers the amount at the time the draw list is built, for later use in production.
        mProductionDrawList = new ADefaultDrawList();

        if (mAmount == 0) {
            mAmountOriginal = mAmountDouble;
        } else {
            mAmountOriginal = mAmount;
        }

        if (mProductObject != null &&
            mProductObject instanceof AAncoPLUS) {

            AAncoPLUS ancoPLUS = (AAncoPLUS) mProductObject;
            // The shape is placed so that its center lies at the origin. For example, L 400 and H
            // 200 start it at (-200, -100, 0).
            double x = -ancoPLUS.getL()/2.0;        // we start allways by the center of gravity
            double y = -ancoPLUS.getH()/2.0;
            double z = 0d;

            A3dShapeAncoPLUS apShape = new A3dShapeAncoPLUS(x, y, z, ancoPLUS);
            mProductionDrawList.addElement(apShape);
            apShape.create(mProductionDrawList);
            mProductionDrawList.updateAllElements();
        }

        return mProductionDrawList;
    }

    /**
     * Copy the production drawList of a Stockposition
     * @param pShape A3dShapeAncoPLUS
     * @return Object
     */
    public Object copyProductionDrawList(A3dShapeAncoPLUS pShape) {

        mProductionDrawList = new ADefaultDrawList();

        // A clone of the shape is drawn, so the new list does not share that shape object with its
        // source.
        A3dShapeAncoPLUS apShape = (A3dShapeAncoPLUS) pShape.clone();

        mProductionDrawList.addElement(apShape);
        apShape.create(mProductionDrawList);
        mProductionDrawList.updateAllElements();

        return mProductionDrawList;
    }

    /**
     * get theDrawList
     * @return Object
     */
    public Object getProductionDrawList() {

        return mProductionDrawList;
    }

    /**
     * get all ProductionProcesses of the actual DrawList
     * @return ProductionProcessList
     */
    public ProductionProcess[] getProductionProcesses() {

        // Returns null, not an empty array, until a process has been added.
        if (mProductionProcessList!=null) {
            return mProductionProcessList.toArray(new ProductionProcess[]{});
        }

        return null;
    }


    /**
     * update the actula production process
     * @param pGraphicsElement Object the mouse triggered element
     * @return Object - the actual ProductionProcedur element
     */
    public Object updateProductionProcess(Object pGraphicsElement) {
        int length = 0;
        int diameter = 0;
        int count = 0;
        ProductionProcess pp = null;
        double lAmount = 0;

        // Process counts are totals over all stock units; dividing by the amount gives the count
        // per unit.
        if (mAmount == 0) {
            lAmount = mAmountDouble;
        } else {
            lAmount = mAmount;
        }

        //if the pGraphicsElement is productionProcess or other
        if (pGraphicsElement instanceof I_3dShapeAncoPLUS) {
            I_3dShapeAncoPLUS apComponent = (I_3dShapeAncoPLUS)pGraphicsElement;
            length = apComponent.getLength();
            diameter = apComponent.getDiameter();

            pp = apComponent.getProductionProcess();


            // For example, a count of 12 with an amount of 4 gives 3 per unit.
            count = (int)(pp.getCount()/lAmount);       //count per stock unit


            //no change
            if (length == pp.getLength() &&
                diameter == pp.getDiameter()) {
                return null;
            }
            else {
                //if same diameter and length, set the step equal pp
                for (ProductionProcess p : mProductionProcessList) {
                    if (length == p.getLength() &&
                        diameter == p.getDiameter()) {
                        int newCount = (int) ( (p.getCount() / lAmount + 1) *
                                              lAmount);
                        p.setCount(newCount);
                        apComponent.setProductionProcess(p);

                        //decrement the actual element
                        count = (int) ( (count - 1) * lAmount);
                        pp.setCount(count);

                        // When the current process drops to 0, it is removed and returned to the
                        // caller.
                        if (count == 0) { //we remove it from the list
                            if (mProductionProcessList.remove(pp)) {
                                return pp;
                            } else {
                                System.out.println(
                                    "ERROR: AStock.updateProductionProcess() can't remove " +
                                    pp.hashCode() + " : " + pp);
                            }
                        }

                        return null;
                    }
                }

                A3dShapeAncoPLUS shape = (A3dShapeAncoPLUS)
                                         mProductionDrawList.getElement(
                    "ap3d_prod");
                if (shape != null) {
                    shape.measureAllAnchors();
                }

                //length and diameter is allready set, no more free anchors were in this element
                if (count == 1) {
                    pp.setLength(length);
                    pp.setDiameter(diameter);
                    return null;
                }

                //other length and diameter we create a new PP
                ProductionProcess newPP = (ProductionProcess) pp.clone();
                newPP.setLength(length);
                newPP.setDiameter(diameter);
                newPP.setCount( (int) lAmount);
                if (mProductionProcessList.add(newPP)) {
                    apComponent.setProductionProcess(newPP);

                    //decrement the actual element
                    pp.setCount( (int) ( (count - 1) * lAmount));

                    return newPP;
                }
                //can't add new Element
                else {
                    System.out.println("ERROR: AStock.updateProductionProcess() can't add " + newPP);
                }
            }

        }
        return null;
    }



    /**
     * add the actual ProductionProcess from the DrawList to the PPList
     */
    public void addProductionProcess(Object pProcess) {

        if (mProductionProcessList==null) {
            // The set is created on first use. It is ordered by ProductionProcess's own ordering,
            // and an element equal to one already in the set is not added.
            mProductionProcessList = new TreeSet<ProductionProcess>();
        }

        ProductionProcess pp = (ProductionProcess)pProcess;
        // The process is also linked to the "ap3d_prod" shape, if the draw list has one.
        A3dShapeAncoPLUS shape = (A3dShapeAncoPLUS)mProductionDrawList.getElement("ap3d_prod");
        if (shape!=null) {
            shape.setProductionProcess(pp);
        }
        mProductionProcessList.add(pp);
    }

    /**
     * remove the actual ProductionProcess from the PPList
     */
    public void removeProductionProcess(Object pProcess) {

        if (mProductionProcessList!=null) {
            mProductionProcessList.remove((ProductionProcess)pProcess);
        }
    }

    /**
     * ??berpr??fen, ob diese Position Verleger oder Gegenverleger ist
     * @return String
     */
    public String getAssemblyPartType() {
        return mAssemblyPartType;
    }

    /**
     * Position als Verleger/Gegenverleger setzen
     * @param assemblyPartType String
     */
    public void setAssemblyPartType(String assemblyPartType) {

        mAssemblyPartType = assemblyPartType;
    }

    /**
     * Anzahl bestellte Verleger / Gegenverleger
     * @return int
     */
    public int getAssemblyPartAmount() {

        return mAssemblyPartAmount;
    }

    /**
     * Anzahl bestellte Verleger / Gegenverleger setzen
     * @param assemblyPartAmount int
     */
    public void setAssemblyPartAmount(int assemblyPartAmount) {

        mAssemblyPartAmount = assemblyPartAmount;
    }

    /**
     * Code holen
     * @return Image
     */
    public Image getCodeImage() {

        return mCodeImage;
    }

   /**
    * Code f??r den Stock setzen
    * @param pCodeImage Image
    */
   public void setCodeImage(Image pCodeImage) {

       mCodeImage = pCodeImage;
   }


   public String toString() {
      return mType;
   }

   //******************************************************************
   // the default object sorting for the APrint list method sortLike()
   // and for the APrint list method sortUnselectedLike()
   // This is not the sort behaviour of the displayed JTable
   //******************************************************************
   public final int compareTo(I_Stock pStock) {

     // The criterion is a global setting of AStockList, so it applies to all comparisons at once.
     if (AStockList.getSortCriterion()==AStockList.SORT_TYPE) {
       //first sort by product
       int prodArg = pStock.getProduct();
       // Products 0, 1, 2 and 9 are treated as one group and ordered by type string. The group
       // sorts as product 0; other products are ordered by product number, and never compare equal.
       if (mProduct==prodArg ||
           ( (mProduct==0 ||
               mProduct==1 ||
               mProduct==2 ||
               mProduct==9
            ) &&
             (prodArg==0 ||
              prodArg==1 ||
              prodArg==2 ||
              prodArg==9
              )
        )) {

         return mType.compareTo(pStock.getType());
           }
           else {
           //sort by product
           if (productSortKey(mProduct)<productSortKey(prodArg)) {
               return -1;
           }
           else {
               return 1;
           }
       }
     }
     //sort by position
     else {
       // In position mode, only the position count decides the order.
       if (mPositionCount<pStock.getPositionCount()) return -1;
       else
       if (mPositionCount>pStock.getPositionCount()) {
         return 1;
       }
       else
       return 0;
     }

   }

   private static int productSortKey(int pProduct) {
       return (pProduct==0 || pProduct==1 || pProduct==2 || pProduct==9) ? 0 : pProduct;
   }

   /**
    * Clona eines Lagerobjektes
    * @return Object
    */
   public Object clone() {

       try {
           AStock newStock = null;

           if (mProductionDrawList==null) {
               // super.clone is shallow, so the position, the product object and the comment area
               // are shared with the original. Only the draw list is rebuilt for the copy.
               newStock = (AStock) super.clone();
               newStock.createProductionDrawList();
           }
           else {
               A3dShapeAncoPLUS shape = (A3dShapeAncoPLUS) mProductionDrawList.
                                        getElement
                                        ("ap3d_prod");
               newStock = (AStock) super.clone();
               if (shape != null) {
                   newStock.copyProductionDrawList(shape);
               } else {
                   newStock.createProductionDrawList();
               }
           }

           // The copy starts without processes, so it does not share the original's process set.
           newStock.mProductionProcessList = null;
           return newStock;
       } catch (CloneNotSupportedException cns){
           return null;
       }
    }
}
