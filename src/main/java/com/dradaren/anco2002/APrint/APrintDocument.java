/*
 * Collects the shared state for printing and builds printed documents from it. init stores the
 * position, properties, project, owner, vendor and delivery addresses and page format in static
 * fields, then fills the image pool. Header and footer code relies on these fields, so init must
 * run before it. create turns a print option into a class name in the module's print package and
 * calls that class's static create(Integer) by reflection to get a page count. printOut,
 * printFavourites and printDocument wrap print options in APrintable documents, queue them on an
 * APrintSpooler and start it. The createHeader and createFooter family draw the tables shared by
 * many printouts through the inherited APrint drawing calls.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.AAddressDB;
import ch.aliter.jALib.coding.CodeManager;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.print.APrintImagePool;
import ch.aliter.jALib.print.APrintSpooler;
import ch.aliter.jALib.project.dao.AProjectSubNode;
import ch.aliter.jALib.sqlConnect.dao.AbaAddress;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.anco2002.util.ModuleLoader;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Diese Klasse ist eine generelle Klasse zum Erzeugen von Printouts
 */
public class APrintDocument extends APrint implements ADefines
{
    // Statische Variablen
    public       static final String className = "APrintDocument";
    /**
     * Text resource keys for the production footer, resolved through ATextResource.getText or
     * trPrint in createProductionFooter.
     */
    private static final String FOOTER_KONTROLLE         = "APrint.APrintProduktionsZeichnungen.footerKontrolle";
    private static final String FOOTER_PRODUKTION        = "APrint.APrintProduktionsZeichnungen.footerProduktion";
    private static final String FOOTER_ARBEITSGANG       = "APrint.APrintProduktionsZeichnungen.footerArbeitsgang";
    private static final String FOOTER_FERTIG            = "APrint.APrintProduktionsZeichnungen.footerFertig";
    private static final String FOOTER_DATUM_VISUM       = "APrint.APrintProduktionsZeichnungen.footerDatumVisum";
    private static final String FOOTER_SCHWEISSEN        = "APrint.APrintProduktionsZeichnungen.footerSchweissen";
    private static final String FOOTER_UNTEN_SCHLEIFEN   = "APrint.APrintProduktionsZeichnungen.footerSchleifenUnten";
    private static final String FOOTER_OBEN_SCHLEIFEN    = "APrint.APrintProduktionsZeichnungen.footerSchleifenOben";
    private static final String FOOTER_FILENAME          = "APrint.APrintProduktionsZeichnungen.footerFilename";

    /**
     * Chooses which of the three mail fields of each vendor address createFooter prints. The
     * boolean overload maps true to first and false to second, so third is reachable only through
     * the Mail overload.
     */
    public enum Mail {first, second, third}

    // Variablen
    protected static APosition      mPosition          = null;
    protected static AProperties    mProperties        = null;
    protected static AOwner         mOwner             = null;
    protected static AProjectV1     mProject           = null;
    protected static AProjectTreePanel mProjectTreePanel = null;
    /**
     * Print mode passed to create, kept for the print classes; nothing shown here reads it.
     */
    protected static int            mPrintMode         = 0;

    /**
     * Captured from the properties once per init call; every APrintable built in printDocument and
     * printBemessungOrMontage gets this value.
     */
    private static PageFormat       mPageFormat        = null;
    /**
     * The two vendor addresses printed side by side in createFooter; a null address leaves its
     * column empty.
     */
    private static AAddress         mDradarenAddress1  = null;
    private static AAddress         mDradarenAddress2  = null;
    /**
     * Delivery address taken from the project tree panel's "DEFAULT_LIEFERADRESSE" entry during
     * init.
     */
    protected static AAddress       mDeliveryAddress   = null;

    /**
     * Parent frame for new spoolers, the image pool and the error dialog; set by the frame
     * overload of init or looked up in initImagePool.
     */
    private static AMainFrameGUI    mMainFrameGUI      = null;


    // Methoden
    /**
     *
     */
    public static void init()
    {
        // Takes frame, project node and properties from ALibGlobals and casts them, so the globals
        // must already hold objects of these types, else a ClassCastException is thrown.
        init((AMainFrameGUI)ALibGlobals.getFrameObject(), (APosition)ALibGlobals.getProjectNode(), (AProperties)ALibGlobals.getProperties());
    }

    /**
     * möglichst viele Bilder sammeln, ohne URL-NULL!
     *
     * @param pClass
     * @param pName
     * @param pId
     */
    public static void addImage(Class<?> pClass, String pName, int pId)
    {
        // Class.getResource resolves the name relative to the given class's package, so the same
        // name can find different files for MAIN_CLASS and a module class. A missing resource is
        // only logged and no entry is made for that id. mImagePool must exist already, which
        // initImagePool ensures by creating it before any call.
        URL res = pClass.getResource(pName);
        if (res == null)
        {
            String msg = "ERROR! URL = null f\u00fcr das image " + pName + " mit der Id " + pId;
            System.err.println(msg);
        }
        else
        {
            mImagePool.addImage(res, pId);
        }
    }

    /**
     *
     * @param pId
     * @return
     */
    public static Image getImage(int pId)
    {
        // Only valid after initImagePool, because clearImagePool sets the pool back to null.
        return mImagePool.getImage(pId);
    }

    /**
     *
     * @param pMainFrameGUI
     * @param pPosition
     * @param pProperties
     */
    public static void init(AMainFrameGUI pMainFrameGUI, APosition pPosition, AProperties pProperties)
    {
        // The frame is stored before delegating so that initImagePool and later spoolers can use
        // it.
        mMainFrameGUI = pMainFrameGUI;
        init(pMainFrameGUI.mProjectTree, pPosition, pProperties);
    }

    /**
     *
     * @param pProjectTreePanel
     * @param pPosition
     * @param pProperties
     */
    public static void init(AProjectTreePanel pProjectTreePanel, APosition pPosition, AProperties pProperties)
    {
        System.out.println("Reinforcement..APrintDocument.init() pos="+pPosition+" props="+pProperties);
        mPosition           = pPosition;
        mProperties         = pProperties;
        mProjectTreePanel   = pProjectTreePanel;
        // The project comes from the tree panel; the headers later read its name, number, building
        // part and file from it.
        mProject            = mProjectTreePanel.getProject();

        try
        {
            // If loading fails, mOwner keeps its previous value, which is null on the first call;
            // the customer address block below then dereferences it.
            mOwner = AOwner.loadOwner();
        }
        catch(Exception e)
        {
            // bisheriger Owner bleibt erhalten
        }
        // When bit 0x400 of the access key is set, the customer address from the properties
        // replaces the owner's address. An AAddress is used as is. An AbaAddress is copied field
        // by field: last name goes to firm, supplement to name, and surname is left empty. Any
        // other type leaves the owner unchanged.
        if((mProperties.getAccessKey() & 0x400L) != 0L)
        {
            Object customer = mProperties.getCustomerAddress();
            if(customer != null && customer instanceof AAddress) mOwner.setAddressObject((AAddress)customer);
            else if(customer != null && customer instanceof AbaAddress)
            {
                AbaAddress abaAddress = (AbaAddress)customer;
                AAddress address = new AAddress();
                address.setFirm(abaAddress.getLastName());
                address.setName(abaAddress.getSupplement());
                address.setSurname("");
                address.setAddress(abaAddress.getStreet());
                address.setZIP(abaAddress.getPostcode());
                address.setLocation(abaAddress.getCity());
                mOwner.setAddressObject(address);
            }
        }
        // Read only here, so page formats reloaded later through initPageFormat do not reach
        // mPageFormat until init runs again.
        mPageFormat         = mProperties.getPageFormat();
        // In this branch the first address is loaded from AAddressDB by id 3, gets phone and fax
        // set, and is stored in the properties before being read back through the vendor getter.
        // If the lookup returns null, mDradarenAddress1 keeps its previous value. The second
        // address is built entirely here.
        if(ACalculation.isETA())
        {
            // get first address for Deutschland-Office hardcoded
            System.out.println("Reinforcement..APrintDocument.init() take address from ETA =====================");
            int Deutschland = 3;
            AAddress address = AAddressDB.getAddress(Deutschland);
            if(address != null)
            {
                address.setPhone("+49 0000 000 00 0");
                address.setFax("+49 0000 000 00 10");
                mProperties.mFirstAddress = address;
                mDradarenAddress1   = mProperties.getFirstVendorAddress();
            }
            // set second vendor address for ETA manually
            address = new AAddress();
            address.setSecondFirmExtension("\u00d6sterreich");
            address.setFirm("Example Steelworks AG");
            address.setFirstFirmExtension("Spezialbewehrungen");
            address.setAddress("Musterweg 1");
            address.setPhone("+43 000 000 000 001");
            address.setZIP("A-0000");
            address.setLocation("Musterstadt");
            address.setFax("+43 000 000 000 002");
            address.setFirstMail( "info@vendor.example");
            address.setSecondMail("info@vendor.example");
            address.setThirdMail( "info@vendor.example");
            address.setInternet("at.vendor.example");
            mProperties.mSecondAddress = address;
            mDradarenAddress2   = mProperties.getSecondVendorAddress();
        }
        else
        {
            mDradarenAddress1   = mProperties.getFirstVendorAddress();
            mDradarenAddress2   = mProperties.getSecondVendorAddress();
        }

        // The cast requires the panel to hold an AAddress, or null, under this key.
        mDeliveryAddress    = (AAddress)mProjectTreePanel.getAddress("DEFAULT_LIEFERADRESSE");
        // initImagePool does nothing while a pool exists, so a repeated init does not reload
        // images for a different module; call clearImagePool first to force a rebuild.
        initImagePool();
    }

    /**
     *
     */
    public static void initImagePool()
    {
        // Builds the pool only once; later calls return without loading anything until
        // clearImagePool resets it.
        if(mImagePool == null)
        {
            // Falls back to the global frame object when init was not called with a frame; if that
            // is not an AMainFrameGUI, the pool is created with null.
            if(mMainFrameGUI == null)
            {
                Object frameObject = ALibGlobals.getFrameObject();
                if(frameObject != null && frameObject instanceof AMainFrameGUI) mMainFrameGUI = (AMainFrameGUI)frameObject;
            }
            mImagePool = new APrintImagePool(mMainFrameGUI);

            // alle standard-images
            addImage(MAIN_CLASS, "icons/dradarenFooter.gif",            IMAGE_DRADAREN);
            addImage(MAIN_CLASS, "icons/adermaLocatelliFooter.jpg",     IMAGE_ADERMA_LOCATELLI);
            addImage(MAIN_CLASS, "icons/supportRechteckInnen.gif",      IMAGE_STUETZE_RECHTECK_INNEN);
            addImage(MAIN_CLASS, "icons/supportRechteckRand.gif",       IMAGE_STUETZE_RECHTECK_RAND);
            addImage(MAIN_CLASS, "icons/supportRechteckEck.gif",        IMAGE_STUETZE_RECHTECK_ECK);
            addImage(MAIN_CLASS, "icons/supportRundInnen.gif",          IMAGE_STUETZE_RUND_INNEN);
            addImage(MAIN_CLASS, "icons/supportRundRand.gif",           IMAGE_STUETZE_RUND_RAND);
            addImage(MAIN_CLASS, "icons/supportRundEck.gif",            IMAGE_STUETZE_RUND_ECK);
            addImage(MAIN_CLASS, "icons/supportWandEcke.gif",           IMAGE_STUETZE_WAND_ECKE);
            addImage(MAIN_CLASS, "icons/supportWandEnde.gif",           IMAGE_STUETZE_WAND_ENDE);
            addImage(MAIN_CLASS, "icons/supportOvalInnen.gif",          IMAGE_STUETZE_OVAL_INNEN);
            addImage(MAIN_CLASS, "icons/supportMauerEinseitig.gif",     IMAGE_MAUER_EINSEITIG);
            addImage(MAIN_CLASS, "icons/supportMauerZweiseitig.gif",    IMAGE_MAUER_ZWEISEITIG);
            addImage(MAIN_CLASS, "icons/supportMauerVersetzt.gif",      IMAGE_MAUER_VERSETZT);
            addImage(MAIN_CLASS, "icons/supportTraegerEinseitig.gif",   IMAGE_TRAEGER_EINSEITIG);
            addImage(MAIN_CLASS, "icons/supportTraegerZweiseitig.gif",  IMAGE_TRAEGER_ZWEISEITIG);
            addImage(MAIN_CLASS, "icons/supportUnterzugEinseitig.gif",  IMAGE_UNTERZUG_EINSEITIG);
            addImage(MAIN_CLASS, "icons/supportUnterzugZweiseitig.gif", IMAGE_UNTERZUG_ZWEISEITIG);
            addImage(MAIN_CLASS, "icons/ro_xy.gif",                     IMAGE_ROX_ROY);
            addImage(MAIN_CLASS, "icons/schweissen_a.gif",              IMAGE_SCHWEISSUNG_A);
            addImage(MAIN_CLASS, "icons/schweissen_winkel.gif",         IMAGE_SCHWEISSUNG_WINKEL);
            addImage(MAIN_CLASS, "icons/schweissen_2winkel.gif",        IMAGE_SCHWEISSUNG_2WINKEL);
            addImage(MAIN_CLASS, "icons/schweissenUNP.jpg",             IMAGE_SCHWEISSUNG_UNP);
            addImage(MAIN_CLASS, "icons/ZeusFLAL.gif",                  IMAGE_ZEUS_FLAL);
            addImage(MAIN_CLASS, "icons/ZeusFLAK.gif",                  IMAGE_ZEUS_FLAK);
            addImage(MAIN_CLASS, "icons/ZeusFLAKG.gif",                 IMAGE_ZEUS_FLAKG);
            addImage(MAIN_CLASS, "icons/ZeusUNP.gif",                   IMAGE_ZEUS_UNP);
            addImage(MAIN_CLASS, "icons/apDirection.gif",               IMAGE_ANCOPLUS_DIRECTION);
            addImage(MAIN_CLASS, "icons/CE.jpg",                        IMAGE_CE);

            // Allows the pool to be built before init by taking the position, and below the
            // properties, from ALibGlobals.
            if(mPosition == null) mPosition = (APosition)ALibGlobals.getProjectNode();
            // AncoSAN positions resolve their images against the application class.
            // bestellblatt.gif is registered under two ids, so both ids return the same picture.
            if(mPosition.isAncoSAN())
            {
                if(mProperties  == null) mProperties = (AProperties)ALibGlobals.getProperties();
                Class<?> mainClass = mProperties.getApplicationClass();
                addImage(mainClass, "icons/titelblatt.gif",         IMAGE_ANCOSAN_TITELBLATT);
                addImage(mainClass, "icons/bestellblatt.gif",       IMAGE_BESTELLBLATT_ANCO_SAN);
                addImage(mainClass, "icons/bestellblatt.gif",       IMAGE_DATENZUSAMMENSTELLUNG);
                addImage(mainClass, "icons/ancosanN.png",           IMAGE_ANCOSAN_N);
                addImage(mainClass, "icons/ancosanP.png",           IMAGE_ANCOSAN_P);
                addImage(mainClass, "icons/ancosanD.png",           IMAGE_ANCOSAN_D);
                addImage(mainClass, "icons/phase1N.png",            IMAGE_ANCOSAN_PHASE1N);
                addImage(mainClass, "icons/phase2N.png",            IMAGE_ANCOSAN_PHASE2N);
                addImage(mainClass, "icons/phase3N.png",            IMAGE_ANCOSAN_PHASE3N);
                addImage(mainClass, "icons/phase4N.png",            IMAGE_ANCOSAN_PHASE4N);
                addImage(mainClass, "icons/phase1P.png",            IMAGE_ANCOSAN_PHASE1P);
                addImage(mainClass, "icons/phase2P.png",            IMAGE_ANCOSAN_PHASE2P);
                addImage(mainClass, "icons/phase3P.png",            IMAGE_ANCOSAN_PHASE3P);
                addImage(mainClass, "icons/phase4P.png",            IMAGE_ANCOSAN_PHASE4P);
                addImage(mainClass, "icons/phase1D.png",            IMAGE_ANCOSAN_PHASE1D);
                addImage(mainClass, "icons/phase2D.png",            IMAGE_ANCOSAN_PHASE2D);
                addImage(mainClass, "icons/phase3D.png",            IMAGE_ANCOSAN_PHASE3D);
                addImage(mainClass, "icons/phase4D.png",            IMAGE_ANCOSAN_PHASE4D);
                addImage(mainClass, "icons/Stempel.gif",            IMAGE_STEMPEL);
            }
            else
            {
                // Other positions look up their calculation module by module key, falling back to
                // the module name. Images are resolved against the module's class, except the
                // title page, which comes from MAIN_CLASS. With no module found, only the standard
                // images are available.
                String moduleId = mPosition.getModulKey();
                if(moduleId == null) moduleId = mPosition.getModul();
                ModuleManager moduleManager = ModuleLoader.getModuleManager();
                CalculationModule module = (CalculationModule)moduleManager.getModule(moduleId);
                if(module != null)
                {
                    Class<?> mainClass  = module.getClass();
                    addImage(MAIN_CLASS, "icons/titelblatt.gif",                IMAGE_TITELBLATT);
                    addImage(mainClass, "icons/bestellblattAncoPLUS.gif",       IMAGE_BESTELLBLATT_ANCO_PLUS);
                    addImage(mainClass, "icons/bestellblatt.jpg",               IMAGE_BESTELLBLATT);
                    addImage(mainClass, "icons/datenzusammenstellungAncoPLUS.gif", IMAGE_DATENZUSAMMENSTELLUNG_PLUS);
                    addImage(mainClass, "icons/datenzusammenstellung.gif",      IMAGE_DATENZUSAMMENSTELLUNG);
                    addImage(mainClass, "icons/Stempel.gif",                    IMAGE_STEMPEL);
                }
                else System.err.println("APrintDocument.initImagePool() module not found, moduleId=" + moduleId);
            }

           // Kicken
            mImagePool.loadImages();
        }
    }

    /**
     * Clears and drops the pool so the next initImagePool rebuilds it for the current position;
     * does nothing when no pool exists.
     */
    public static void clearImagePool()
    {
        if(mImagePool != null)
        {
            mImagePool.clear();
            mImagePool = null;
        }

    }
    /**
     *
     * @param pPosition
     * @param pPrintOption
     * @param pOutputDevice
     * @param pPrintMode
     * @return
     */
    public static int create(APosition pPosition, int pPrintOption, int pPrintMode, int pOutputDevice, int pPageIndex)
    {
        // A null argument falls back to the global project node. The chosen position is kept in
        // the static field because the header and footer methods read mPosition.
        if(pPosition != null) mPosition = pPosition;
        else mPosition = (APosition)ALibGlobals.getProjectNode();

        ACalculation.setPosition(mPosition);
        
        // The draw list is set to the output device and refreshed for this position before the
        // print class renders it.
        ADrawList drawList = mPosition.getDrawList();
        drawList.setOutputDevice(pOutputDevice);
        drawList.updateAllElements(mPosition);

        // ACTION_PRINT_CURRENT_DOCUMENT stands for whatever option the properties currently hold.
        if(pPrintOption == ACTION_PRINT_CURRENT_DOCUMENT) pPrintOption = mProperties.getPrintOption();

        mPrintMode = pPrintMode;
        int pageCount = 0;

        try
        {
            // create proper name of class to be instantiated
            String className = ModuleLoader.getPrintPackageName(mPosition.getModul());
            // The class name is the module's print package plus a suffix. For example, a package p
            // with ACTION_PRINT_MONTAGE gives p.Montageschema.
            className += ".";
            switch (pPrintOption)
            {
                case ACTION_PRINT_TITELBLATT:
                    className += "Titelblatt";
                    break;
                // Combined options have no print class and report 0 pages; printDocument composes
                // them from several single documents instead.
                case ACTION_PRINT_TOTAL:
                case ACTION_PRINT_ALL_MONTAGE:
                case ACTION_PRINT_ALL_BEMESSUNG:
                case ACTION_PRINT_REGISTRATION:
                    return 0;
                case ACTION_PRINT_MONTAGE:
                    className += "Montageschema";
                    break;
                case ACTION_PRINT_BEMESSUNG:
                    className += "Bemessungsblatt";
                    break;
                // Submission, Daten, Bestellung and Montageprotokoll rebuild AStockList from the
                // project tree before their class runs; only Bestellung passes true.
                case ACTION_PRINT_SUBMISSION:
                    AStockList.build(mProjectTreePanel.getProjectTree());
                    className += "Submission";
                    break;
                case ACTION_PRINT_DATEN:
                    AStockList.build(mProjectTreePanel.getProjectTree());
                    className += "Daten";
                    break;
                case ACTION_PRINT_BESTELLUNG:
                    AStockList.build(mProjectTreePanel.getProjectTree(), true);
                    className += "Bestellblatt";
                    break;
                // Both production options map to the same class name, spelled
                // ProduktionsZeichungen as in the code.
                case ACTION_PRINT_PRODUCTION:
                    className += "ProduktionsZeichungen";
                    break;
                case ACTION_PRINT_ETIKETTE:
                    className += "Etikette";
                    break;
                case ACTION_PRINT_ALL_PRODUCTION:
                    className += "ProduktionsZeichungen";
                    break;
                case ACTION_PRINT_ALL_PRODUCTION_ETIKETTE:
                    className += "ProduktionsEtiketten";
                    break;
                case ACTION_PRINT_ZEUS_CALCULATION_LIST:
                    className += "ZeusKalkulationsListe";
                    break;
                case ACTION_PRINT_ALL_ZEUS_CALCULATION:
                    className += "ZeusKalkulation";
                    break;
                case ACTION_PRINT_MONTAGE_PHASEN:
                    className += "MontagephasenAncosan";
                    break;
                case ACTION_PRINT_MONTAGE_PROTOKOLL:
                    AStockList.build(mProjectTreePanel.getProjectTree());
                    className += "MontageprotokollAncosan";
                    break;
                default:
                    System.out.println("Print option not found: " + pPrintOption);
                    return 0;
            }

            // Verwende Reflektion um die proper Klasse zu erzeugen & zu cosen.
            Class<?> printClass = Class.forName(className);

            Method create = printClass.getMethod("create",  new Class[] { Integer.class });
            // The receiver is null because create is static; the page index is boxed to match the
            // Integer parameter type.
            Object retVal = create.invoke(null, new Object[] { new Integer(pPageIndex) });
            Integer retValue = (Integer) retVal;
            pageCount = retValue.intValue();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            System.out.println(ATrace.getTraceLog());
        }

        return pageCount;
    }

    /**
     * 
     * @param pPrintOption
     */
    protected static void createHeader(int pPrintOption)
    {
        createHeader(mPosition, pPrintOption);
    }

    /**
     * 
     * @param pPosition
     * @param pPrintOption
     */
    protected static void createHeader(APosition pPosition, int pPrintOption)
    {
        // Two-decimal format in the text locale, used only for the running-metre value of SCHUB
        // positions.
        DecimalFormat df00 = (DecimalFormat)DecimalFormat.getNumberInstance(ATextResource.getLocale());
        df00.applyPattern("#0.00");
        String expert;
        // Uses the project's expert when it is set and bit 0x400 of the access key is clear.
        // Otherwise it uses the owner's surname and customer, or "" when there is no owner.
        if(mProject.getExpert() != null && mProject.getExpert().length() > 0 && ((mProperties.getAccessKey() & 0x400L) == 0l))
        {
            expert = mProject.getExpert();
        }
        else expert = mOwner == null ? "" : mOwner.getCustomerSurename() + " " + mOwner.getCustomer();

        // Column offsets for a left and a right title/value pair in a table 185 wide.
        int colTitles1 =  0;
        int colValues1 = 28;
        int colTitles2 = 120;
        int colValues2 = 150;

        setFont(FONT_ARIAL_PLAIN_9);
    // create table lines
        makeTable(4, 185);

    // insert column titles
        trPrint("PRINT_INGENIEUR_BUERO", 0, colTitles1);
        // The conditional operator binds looser than +, so a null owner yields "" for the whole
        // line.
        print(mOwner == null ? "" : mOwner.getFirm() + ", " + mOwner.getZIP() + " " + mOwner.getLocation(), 0, colValues1);
        trPrint("PRINT_SACHBEARBEITER", 1, colTitles1);
        print(expert, 1, colValues1);
        trPrint("PRINT_PROJEKT", 2, colTitles1);
        print(mProject.getProjectName(), 2, colValues1);
        trPrint("PRINT_BAUTEIL", 3, colTitles1);
        print(mProject.getBuildingPart(), 3, colValues1);

        // For submission, data and Zeus calculation-list printouts the right column skips the
        // position and count rows, and row 0 and row 1 stay empty there.
        if((pPrintOption != ACTION_PRINT_SUBMISSION) && (pPrintOption != ACTION_PRINT_DATEN) && (pPrintOption != ACTION_PRINT_ZEUS_CALCULATION_LIST))
        {
            setFont(FONT_ARIAL_BOLD_9);
            trPrint("PRINT_POSITION", 0, colTitles2);
            trPrint(pPosition.getTotalPositionName(), 0, colValues2);
            setFont(FONT_ARIAL_PLAIN_9);
            int number = mPosition.getNumberOfSupports();
            if(pPosition.isAncoplusSchub())
            {   // Behandlung für Typ SCHUB
                if (ACalculation.isTraeger(mPosition.getLage())) // TRÄGER?
                {
                    trPrint("PRINT_SCHUB_TRAEGER_NUMBER", 1, colTitles2);
                    // A count of 0 or 1000 is shown as 1 girder.
                    number = number == 1000 || number == 0 ? 1 : number;
                    print(String.valueOf(number) , 1, colValues2);
                }
                else if(ACalculation.isUnterzug(mPosition.getLage()))   // UNTERZUG?
                {
                    trPrint("PRINT_SCHUB_UNTERZUG_NUMBER", 1, colTitles2);
                    print(String.valueOf(number) , 1, colValues2);
                }
                else
                {   // WAND,...
                    trPrint("PRINT_SCHUB_LAUFMETER", 1, colTitles2);
                    // The count is divided by 1000 and shown with two decimals and " m"; 2500
                    // prints as 2.50 m, and 0 is treated as 1000, so it prints 1.00 m.
                    number = number == 0 ? 1000 : number;
                    print(String.valueOf(df00.format(number / 1000.0)) + " m", 1, colValues2);
                }
            }
            else
            {
                trPrint("PRINT_ANZAHL", 1, colTitles2);
                print(String.valueOf(number) , 1, colValues2);
            }
        }
        trPrint("PRINT_DATUM", 2, colTitles2);
        // Prints the date of printing, not a date stored in the project.
        print(ADefines.DATE_FORMATTER.format(new Date()), 2, colValues2);
        trPrint("PRINT_VERSION", 3, colTitles2);

        print(pPosition.getProgramVersion(), 3, colValues2);

    // zeichne Rand und Linien der Tabelle
        drawTable(  0,    0, 185,   4);
        drawTable(  2,    0, colTitles2,   2);
        drawTable(  0, colTitles2,  65, 2);
        drawTable(  1, colTitles2,  65, 2);
    }

    /**
     *
     * @param pStock
     * @param pTitleID
     */
    protected static void createProductionHeader(AStock pStock, String pTitleID, boolean pFilled)
    {
        // Five-row table: the right column holds FE number, project number, date, version and
        // norm, and the left area holds the title and the project name.
        int colProject   = 30;
        int colTitles   = 120;
        int colValues   = 145;
        setFont(FONT_ARIAL_PLAIN_9);
        newLine();    // Space between table and header
    // create table lines
        makeTable(5, 185);
    // fill filter for title
        if(pFilled) fillTable(0, 0, colTitles, 5, COLOR_PRINT_TABLE_HEADER);
    // insert column titles
        trPrint("PRINT_FERTIGUNGS_NR", 0, colTitles);
        
        // The norm defaults to the module from the properties; a stock whose product is an
        // AAncoPLUS supplies its own norm instead.
        String norm = mProperties.getModul();
        // Without a stock, the FE number cell stays blank and the default norm is kept.
        if(pStock != null)
        {
            setFont(FONT_DIALOG_BOLD_9);
            print(pStock.getFeNumberString(), 0, colValues);
            setFont(FONT_ARIAL_PLAIN_9);
            
            Object product = pStock.getProductObject();
            if(product != null && product instanceof AAncoPLUS)
            {
                AAncoPLUS ancoPLUS = (AAncoPLUS)product;
                norm = ancoPLUS.getNorm();
            }
            
        }
        trPrint("PRINT_PROJEKT_NR", 1, colTitles);
        print(mProject.getProjectNumber(), 1, colValues);
        trPrint("PRINT_DATUM", 2, colTitles);
        print(AGlobals.getTimeStamp(), 2, colValues);

        // Limits printing to the left part of row 3 so that a long project name stays out of the
        // right column; resetPrintRegion must follow before printing elsewhere.
        setPrintRegion(3,0,colTitles,1);
        trPrint("PRINT_PROJEKT", 3, 0);
        print(mProject.getProjectName(), 3, colProject);
        resetPrintRegion();

        String version = AGlobals.getDatabase().getDatabaseVersion();
        // Keeps the database version up to the first '/', so "3.2/17" prints as "3.2".
        version = version.substring(0, version.indexOf("/")); // Nur ersten Teil nehmen
        trPrint("PRINT_VERSION", 3, colTitles);
        print(mProperties.getProgramVersion() + " / DB " + version, 3, colValues);
        
        trPrint("PRINT_NORM", 4, colTitles);
        print(norm, 4, colValues);
    // zeichne Rand und Linien der Tabelle
        drawTable(  0,    0, 185,   5);
        drawTable(  0, colTitles,  0, 5);
        drawTable(  1, colTitles,  65, 0);
        drawTable(  2, colTitles,  65, 0);
        drawTable(  3,    0, 185,   0);

        // The title is printed last, in large bold type at row 1 of the left area.
        setFont(FONT_SANSSERIF_BOLD_20);
        trPrint(pTitleID, 1, 0);
    }

    /**
     *
     * @param pWithControl
     * @param pFirstMail
     */
    protected static void createFooter(boolean pWithControl, boolean pFirstMail)
    {
        // Builds the footer without extra info; true selects the first mail field and false the
        // second.
        createFooter(pWithControl, pFirstMail, null);
    }

    protected static void createFooter(boolean pWithControl, boolean pFirstMail, String pAdditionalInfo)
    {
        createFooter(pWithControl, pFirstMail ? Mail.first : Mail.second, pAdditionalInfo);
    }
    
    /**
     * 
     * @param pWithControl
     * @param pMail
     * @param pAdditionalInfo 
     */
    protected static void createFooter(boolean pWithControl, Mail pMail, String pAdditionalInfo)
    {
        System.out.println("Reinforcement..APrintDocument.createFooter() mail="+pMail);

        // Tab stops for the two address columns: address text, "Tel:"/"Fax:" label and number. The
        // second column sits 170 units to the right of the first.
        createTab("adr1", 180);
        createTab("tel1", 260);
        createTab("telnr1", 280);
        createTab("adr2", 350);
        createTab("tel2", 430);
        createTab("telnr2", 450);

        setFont(FONT_DIALOG_BOLD_8);
        
        // Reserves 8 base lines plus one for each optional line (AncoSAN patent note, extra info,
        // control line). The count must cover everything printed before endFooter.
        int linesForFooter = 8;
        if(mPosition.isAncoSAN()) linesForFooter++;
        if(pWithControl) linesForFooter++;
        if(pAdditionalInfo != null && pAdditionalInfo.length() > 0) linesForFooter++;
        
        beginFooter(linesForFooter);

        if(mPosition.isAncoSAN())
        {
            trPrint("PRINT_PATENT_PENDING", "50", (byte) 2);
            newLine();
        }
        if(pAdditionalInfo != null && pAdditionalInfo.length() > 0)
        {
            trPrint(pAdditionalInfo, "50", (byte) 2);
            newLine();
        }
        if(pWithControl)
        {
            trPrint("PRINT_CONTROL", "50", (byte) 2);
            newLine();
        }
        setFont(FONT_DIALOG_PLAIN_8);
        drawLine();

        // Footer-Bild abhängig vom Einsatzland
        AInitialDB initialDB = AInitialDB.load(mProperties.getConfigDir());
        String country = initialDB.getUsageCountry();

        if(country != null && country.equals("Italia"))
        {
			drawImage(IMAGE_ADERMA_LOCATELLI, 0.37);
			newLine(0.5);
        }
        else if(ACalculation.isETA())
        {
			drawImage(IMAGE_DRADAREN, 0.24);
			newLine(0.5);
        }
        else 
        {
			newLine(0.5);
			drawImage(IMAGE_DRADAREN, 0.24);
        }
        // Saves the vertical position below the logo so that both address columns, and the extra
        // company lines, start at the same height.
        int cursorYPos = getCursorYPos();

		if (ACalculation.isETA())
		{
			// In this mode two fixed company lines go five lines lower, then the cursor is moved
			// back for the addresses.
			newLine(5.0);
			// Firmennamen einfügen
			setFont(FONT_DIALOG_BOLD_7);
			println("Example Steelworks AG");
			setFont(FONT_DIALOG_PLAIN_7);
			println("Spezial- und Edelstahlbewehrung");
		}

        setCursorYPos(cursorYPos);
        if(mDradarenAddress1 != null)
        {
			if (ACalculation.isETA())
				setFont(FONT_DIALOG_PLAIN_7);

            // Each column prints, in order, the underlined second firm extension, then firm and
            // first extension (outside isETA). print keeps the line open and println ends it, so
            // the street shares a line with the phone, and ZIP/location with the fax.
            printUL(mDradarenAddress1.getSecondFirmExtension(), "adr1");
            newLine();
			if (!ACalculation.isETA()) 
			{
				setFont(FONT_DIALOG_BOLD_8);
				println(mDradarenAddress1.getFirm(), "adr1");
				setFont(FONT_DIALOG_PLAIN_8);
				println(mDradarenAddress1.getFirstFirmExtension(), "adr1");
			}	
			print(mDradarenAddress1.getAddress(), "adr1");
            print("Tel:", "tel1");
            println(mDradarenAddress1.getPhone(), "telnr1");
			if (ACalculation.isETA()) 
			{
				setFont(FONT_DIALOG_BOLD_7);
				print(mDradarenAddress1.getZIP() + " " + mDradarenAddress1.getLocation(), "adr1");
				setFont(FONT_DIALOG_PLAIN_7);
			} 
			else 
			{
				print(mDradarenAddress1.getZIP() + " " + mDradarenAddress1.getLocation(), "adr1");
			}	
            print("Fax:", "tel1");
            println(mDradarenAddress1.getFax(), "telnr1");
            if (ACalculation.isETA()) 
            {
	            // In this mode the chosen mail address goes to the tel1 tab instead of adr1.
	            if      (pMail == Mail.first)   print(mDradarenAddress1.getFirstMail(),     "tel1");
                else if (pMail == Mail.second)  print(mDradarenAddress1.getSecondMail(),    "tel1");
                else                            print(mDradarenAddress1.getThirdMail(),     "tel1");
    		} 
    		else 
    		{
			    if      (pMail == Mail.first)   print(mDradarenAddress1.getFirstMail(),     "adr1");
	    	    else if (pMail == Mail.second)  print(mDradarenAddress1.getSecondMail(),    "adr1");
				else                            print(mDradarenAddress1.getThirdMail(),     "adr1");
    		}
    		// In this mode the internet entry goes to adr1 on the same line as the first mail at
    		// tel1, followed by a fixed production address block.
    		if (ACalculation.isETA()) 
            {
                println(mDradarenAddress1.getInternet(),                                        "adr1");
				print(mDradarenAddress1.getFirstMail(), "tel1");
                
			    newLine();
			    setFont(FONT_DIALOG_BOLD_7);
			    println("Produktion:",                                               "adr1");
			    
			    setFont(FONT_DIALOG_PLAIN_7);
			    print("Beispielweg 2",                                               "adr1");
                println("Tel: +49 0000 000 000 0 00 0",                                   "tel1");
			    setFont(FONT_DIALOG_BOLD_7);
			    println("00000 Beispielstadt",                                                "adr1");
				setFont(FONT_DIALOG_PLAIN_7);
			} 
			else 
			{
                // Otherwise the internet entry goes to tel1, on the line where the mail was
                // printed at adr1.
                println(mDradarenAddress1.getInternet(),                                        "tel1");
	    	}
			if(ACalculation.isETA())
				setFont(FONT_DIALOG_PLAIN_8);
        }
	    if(mDradarenAddress2 != null)
        {
            // Back to the saved height so the second column lines up with the first.
            setCursorYPos(cursorYPos);
            if(ACalculation.isETA())
            	setFont(FONT_DIALOG_PLAIN_7);

            printUL(mDradarenAddress2.getSecondFirmExtension(), "adr2");
            newLine();
            if(!ACalculation.isETA()) {
	            setFont(FONT_DIALOG_BOLD_8);
            	println(mDradarenAddress2.getFirm(), "adr2");
            
            	setFont(FONT_DIALOG_PLAIN_8);
            	println(mDradarenAddress2.getFirstFirmExtension(), "adr2");
        	}
            print(mDradarenAddress2.getAddress(), "adr2");
            print("Tel:", "tel2");
            println(mDradarenAddress2.getPhone(), "telnr2");
			if(ACalculation.isETA()) {
				setFont(FONT_DIALOG_BOLD_7);
				print(mDradarenAddress2.getZIP() + " " + mDradarenAddress2.getLocation(), "adr2");
				setFont(FONT_DIALOG_PLAIN_7);
			} else {
	            print(mDradarenAddress2.getZIP() + " " + mDradarenAddress2.getLocation(), "adr2");
			}
            print("Fax:", "tel2");
            println(mDradarenAddress2.getFax(), "telnr2");
			if(ACalculation.isETA()) {
	            if      (pMail == Mail.first)   print(mDradarenAddress2.getFirstMail(),     "tel2");
		        else if (pMail == Mail.second)  print(mDradarenAddress2.getSecondMail(),    "tel2");
	            else                            print(mDradarenAddress2.getThirdMail(),     "tel2");
			} else {
				if      (pMail == Mail.first)   print(mDradarenAddress2.getFirstMail(),     "adr2");
            	else if (pMail == Mail.second)  print(mDradarenAddress2.getSecondMail(),    "adr2");
            	else                            print(mDradarenAddress2.getThirdMail(),     "adr2");
			}
            // In this mode a fixed web text replaces the address's internet field.
            if(ACalculation.isETA()) {
            	println("www.vendor.example", "adr2");
	    	} else {
				println(mDradarenAddress2.getInternet(), "tel2");
	    	}
			if(ACalculation.isETA())
            	setFont(FONT_DIALOG_PLAIN_7);
        }
        // Closes the area opened by beginFooter.
        endFooter();
    }

    /**
     *
     * @param pC1
     * @param pC2
     * @param pC3
     * @param pSchleifen
     * @param pFoundation
     */
    protected static void createProductionFooter(int pC1, int pC2, int pC3, boolean pSchleifen, boolean pFoundation)
    {
        // Four rows, or five when a grinding row is needed. pC1, pC2 and pC3 are printed as
        // ordinals: 1, 2 and 3 give "1. / 2. / 3." followed by the control and finished texts.
        int rows = pSchleifen ? 5 : 4;
        int colJob      =  8;   // Beginn der Spalte Arbeitsgang
        int colControl1 = 40;   // Beginn der Spalte /Kontrolle/Visum/Wagen
        int textHeader  = 75;   // Beginn der Spalte Kontrolle/Produktion

        setFont(APrint.FONT_DIALOG_PLAIN_10);
    // create table lines
        makeTable(rows, 185);

    // zeichne Rand und Linien der Tabelle
        drawTable(  0,    0, 185   ,   rows);               // Rand
        // Vertical separators bound the job column, between colJob and colControl1, over all rows.
        drawTable(  0, colJob, colControl1 - colJob, rows); // |       |       | |
        drawTable(  1,    0, 185,   2);                     // -------------------

        setFont(FONT_DIALOG_BOLD_8);
        print(ATextResource.getText(FOOTER_KONTROLLE) + " / " + ATextResource.getText(FOOTER_PRODUKTION), 0, textHeader);
        trPrint(FOOTER_ARBEITSGANG, 1, colJob);
        print(pC1 + ". / " + pC2 + ". / " + pC3 + "." + ATextResource.getText(FOOTER_KONTROLLE) + " / " + ATextResource.getText(FOOTER_FERTIG), 1, colControl1);

        setFont(FONT_DIALOG_PLAIN_8);
        trPrint(FOOTER_DATUM_VISUM, 2, colControl1);

        setFont(APrint.FONT_DIALOG_PLAIN_10);
        // U+25A1, a white square, serves as a tick box in front of the welding row and the
        // grinding row.
        trPrint("\u25a1", 3, 0);
        trPrint(FOOTER_SCHWEISSEN, 3, colJob);
        
        if(pSchleifen)
        {
	        drawTable(  4,    0, 185,   0);   // .....................
            trPrint("\u25a1", 4, 0);
            // pFoundation picks the upper-grinding text; otherwise the lower-grinding text is
            // used.
            if(pFoundation) trPrint(FOOTER_OBEN_SCHLEIFEN, 4, colJob);
            else            trPrint(FOOTER_UNTEN_SCHLEIFEN, 4, colJob);
        }
        setFont(FONT_DIALOG_PLAIN_8);
        // The project's file name goes on row 0 only when the project has an effective file.
        File projectFile = mProject.getEffectiveFile();
        if(projectFile != null) print(ATextResource.getText(FOOTER_FILENAME) + projectFile.getName(), 0);
    }

   /**
     *
     * @param  pPrintOptions - ein Feld mit den ausz&uuml;druckenden Dokumenten
     */
    public static void printFavourites(Set<Integer> pPrintOptions)
    {
        // prüfen, ob überhaupt etwas zum Ausdrucken vorliegt
        if(pPrintOptions != null && pPrintOptions.size() > 0)
        {
            // einen APrintSpooler instanzieren
            APrintSpooler printSpooler = new APrintSpooler(mMainFrameGUI);

            // Jetzt die Dokumente in den PrintSpooler einlegen
            boolean firstDocument = true;
            // The current option is saved because each loop pass overwrites it in the properties;
            // it is restored after the spooler starts.
            int saveCommand = mProperties.getPrintOption();
            // Options are queued in the set's iteration order. Only the first becomes the
            // spooler's first document, and the rest are appended.
            for(Integer printOption : pPrintOptions)
            {
        		mProperties.setPrintOption(printOption);
        	// wenn das PageFormat erneut geladen werden muss
        		switch(printOption)
        		{
	            case ACTION_PRINT_MONTAGE:
	            case ACTION_PRINT_ALL_MONTAGE:
	            	// Listed options reload their named page format in the properties; other
	            	// options keep the format already set.
	            	mProperties.initPageFormat("PRINT_MONTAGE");
	            	break;
	            case ACTION_PRINT_BEMESSUNG:
	            case ACTION_PRINT_ALL_BEMESSUNG:
	            	mProperties.initPageFormat("PRINT_BEMESSUNG");
	            	break;
	            case ACTION_PRINT_SUBMISSION:
	            	mProperties.initPageFormat("PRINT_SUBMISSION");
	            	break;
	            case ACTION_PRINT_DATEN:
	            	mProperties.initPageFormat("PRINT_DATEN");
	            	break;
                case ACTION_PRINT_BESTELLUNG:
	                mProperties.initPageFormat("PRINT_BESTELLUNG");
	                break;
                case ACTION_PRINT_ETIKETTE:
	                mProperties.initPageFormat("PRINT_ETIKETTE");
                	break;
                default:
                	break;
        		}
                printDocument(printSpooler, printOption, firstDocument);
                firstDocument = false;
            }

        	// und nun den PrintSpooler starten
            printSpooler.start();
            mProperties.setPrintOption(saveCommand);
        }
        else
        {
            // A null or empty set shows an error dialog and prints nothing.
            JOptionPane.showMessageDialog(mMainFrameGUI, ATextResource.getText("ERROR_NO_FAVOURITE_TO_PRINT"), ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
        }
    }

   /**
     *
     */
    public static void printOut()
    {
        // Prints the option currently held in the properties on a new spooler owned by the main
        // frame.
        printOut(new APrintSpooler(mMainFrameGUI), mProperties.getPrintOption());
    }

    /**
     *
     * @param pPrintOption
     */
    public static void printOut(int pPrintOption)
    {
        printOut(new APrintSpooler(mMainFrameGUI), pPrintOption);
    }

    /**
     *
     * @param pPrintSpooler
     * @param pPrintOption
     */
    public static void printOut(APrintSpooler pPrintSpooler, int pPrintOption)
    {
    	// Queues the document as the first one, then starts the spooler.
    	printDocument(pPrintSpooler, pPrintOption, true);

    	//	und nun den PrintSpooler starten
        pPrintSpooler.start();
    }

    /**
     *
     * @param pPrintSpooler
     * @param pPrintOption
     * @param isFirstDocument
     */
    private static void printDocument(APrintSpooler pPrintSpooler, int pPrintOption, boolean isFirstDocument)
    {
    	APrintable theDocument = null;
        Map<String,APosition> ancosanTypes = null;
        
        switch(pPrintOption)
        {
            // Single-page documents for the current position, each marked as one page.
            case ACTION_PRINT_TITELBLATT:
            case ACTION_PRINT_MONTAGE:
            case ACTION_PRINT_BEMESSUNG:
            case ACTION_PRINT_MONTAGE_PHASEN:
            	theDocument = new APrintable(mPosition, pPrintOption, mPageFormat, false);
	            theDocument.setNumberOfPages(1);
            	if(isFirstDocument) pPrintSpooler.addFirstDocument(theDocument);
            	else                pPrintSpooler.addNextDocument(theDocument);
            	break;
            // TOTAL queues title page, order sheet and data, plus the assembly protocol for
            // AncoSAN, then falls through to add the per-position sheets.
            case ACTION_PRINT_TOTAL:
	            	theDocument = new APrintable(ACTION_PRINT_TITELBLATT, mPageFormat, false);
		            theDocument.setNumberOfPages(1);
	            	if(isFirstDocument) pPrintSpooler.addFirstDocument(theDocument);
	            	else                pPrintSpooler.addNextDocument(theDocument);

            	// Built with true and without a fixed page count, unlike the single-page
            	// documents.
            	theDocument = new APrintable(ACTION_PRINT_BESTELLUNG, mPageFormat, true);
            	pPrintSpooler.addNextDocument(theDocument);
            	
            	theDocument = new APrintable(ACTION_PRINT_DATEN, mPageFormat, true);
            	pPrintSpooler.addNextDocument(theDocument);

            	// Checks AncoSAN on the global properties object rather than on mProperties.
            	AProperties properties = (AProperties)ALibGlobals.getProperties();
            	if(properties.isAncoSAN())
            	{
                    theDocument = new APrintable(ACTION_PRINT_MONTAGE_PROTOKOLL, mPageFormat, true);
	            	pPrintSpooler.addNextDocument(theDocument);
	            	// The map is non-null only in this case. It makes printBemessungOrMontage
	            	// record AncoSAN types and triggers the phase documents after the loop.
	            	ancosanTypes = new HashMap<String,APosition>(); // Ancosan Typen ermitteln
            	}
            	// fall through

            case ACTION_PRINT_ALL_MONTAGE:
            case ACTION_PRINT_ALL_BEMESSUNG:
            	//	...und alle Unterzeichnungen noch in die Liste einen Unterzeichnung
            	DefaultMutableTreeNode project        = (DefaultMutableTreeNode) mProjectTreePanel.getProjectTree().getRoot();
            	DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode) project.getLastChild();
            	int childCount = positionFolder.getChildCount();
                // Only the first position may start the spooler. In the TOTAL path
                // printBemessungOrMontage ignores this flag and always appends.
                boolean firstDocument = isFirstDocument;
            	for ( int ii = 0; ii < childCount; ++ii )
            	{
            		DefaultMutableTreeNode leaf = (DefaultMutableTreeNode) positionFolder.getChildAt( ii );

				    // get the data
            		Object userObject = leaf.getUserObject();
				    if(userObject instanceof AProjectSubNode)
				    {
				        Enumeration<?> e = leaf.children();
				    	while (e.hasMoreElements())
				    	{
				    		Object child = e.nextElement();
				    		if(child != null && child instanceof DefaultMutableTreeNode)
				    		{
		            			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)child;
			            		Object nodeInfo = treeNode.getUserObject();
			            		if(nodeInfo != null && nodeInfo instanceof APosition)
			            		{
			            			APosition position = (APosition)nodeInfo;
			            			printBemessungOrMontage(position, firstDocument, pPrintSpooler, pPrintOption, ancosanTypes);
			            			firstDocument = false;
			            		}
			            	}
				    	}
		            }
		            else if(userObject instanceof APosition)
		            {
		    			APosition position = (APosition)userObject;
		    			printBemessungOrMontage(position, firstDocument, pPrintSpooler, pPrintOption, ancosanTypes);
		            	firstDocument = false;
		            }
				}
				// One phase document per distinct AncoSAN type, using the first position found of
				// that type; HashMap order decides their sequence.
				if(ancosanTypes != null) // für jeden gefundenen Ancosan-Typ die Montagephasen drucken
        		{
                	for(APosition position : ancosanTypes.values())
                	{
	                	theDocument = new APrintable(position, ACTION_PRINT_MONTAGE_PHASEN, mPageFormat, false);
			            theDocument.setNumberOfPages(1);
	                	pPrintSpooler.addNextDocument(theDocument);
                	}
                }
    			break;
            case ACTION_PRINT_SUBMISSION:
            case ACTION_PRINT_DATEN:
            case ACTION_PRINT_BESTELLUNG:
            case ACTION_PRINT_ETIKETTE:
            case ACTION_PRINT_ALL_PRODUCTION:
            case ACTION_PRINT_ALL_PRODUCTION_ETIKETTE:
            case ACTION_PRINT_ZEUS_CALCULATION_LIST:
            case ACTION_PRINT_ALL_ZEUS_CALCULATION:
            case ACTION_PRINT_MONTAGE_PROTOKOLL:
            	// Documents built from the option alone, without a position.
            	theDocument = new APrintable(pPrintOption, mPageFormat, true);
            	if(isFirstDocument) pPrintSpooler.addFirstDocument(theDocument);
            	else                pPrintSpooler.addNextDocument(theDocument);
            	break;
            default:
	            // Unknown options are only logged; nothing is queued.
	            System.err.println("APrintDocument.printOut(): invalid print option " + pPrintOption);
        }
    }

    /**
	 * Methode zum Darstellen des DatenCode's
	 * auf Produktionszeichnungen (DataMatrix),
	 * ...
     *
     * @param pNumberString
     */
    protected static void printDataCode(String pNumberString)
    {
        // Strips apostrophes and cuts at the first '/': "12'345/2" becomes "12345". The result is
        // set into the fixed format string and encoded as a 50 by 50 DataMatrix. It is drawn with
        // a border of 50 / 6 = 8 by integer division. Any exception, such as on a null argument,
        // is logged and no code is drawn.
        int dataCodeSize = 50;
        try
        {
            // FENr ohne Apostroph und ohne den Teil ab '/'
            String numberString = pNumberString.replaceAll("'", "");
            int index = numberString.indexOf('/');
            if(index >= 0) numberString = numberString.substring(0, index);
            String dataCode = String.format("ADI3001111U001ABAC%s",numberString);
            BufferedImage bi = CodeManager.generateDataMatrix(dataCode, dataCodeSize, dataCodeSize);
            drawImageWithBorder(bi, dataCodeSize, dataCodeSize, dataCodeSize / 6);
        }
        catch(Exception ex)
        {
            System.out.println("APrintDocument.printDataCode() Exception: " + ex.getMessage()); 
        }
    }

    /**
     *
     * @param pPosition
     * @param pFirstDocument
     * @param pPrintSpooler
     * @param pPrintOption
     */
    private static void printBemessungOrMontage(APosition pPosition, boolean pFirstDocument, APrintSpooler pPrintSpooler, int pPrintOption, Map<String,APosition> pAncosanTypes)
    {
        APrintable document = null;
        // TOTAL appends both the Bemessung and the Montage sheet for the position. With a type map
        // present, the position's AncoSAN type is recorded the first time it is seen, and only
        // when fillSplittedAncoPlusArray reports at least one entry.
        if(pPrintOption == ACTION_PRINT_TOTAL)
        {
    		document = new APrintable(pPosition, ACTION_PRINT_BEMESSUNG, mPageFormat, false);
            document.setNumberOfPages(1);
        	pPrintSpooler.addNextDocument(document);

    		document = new APrintable(pPosition, ACTION_PRINT_MONTAGE, mPageFormat, false);
            document.setNumberOfPages(1);
        	pPrintSpooler.addNextDocument(document);

            if(pAncosanTypes != null)	// nur für ANCOSAN
            {
                int count_static = pPosition.fillSplittedAncoPlusArray();
                if(count_static > 0)
                {
                	String type = pPosition.getAncosanType();
                    if(!pAncosanTypes.containsKey(type)) pAncosanTypes.put(type, pPosition);
                }
            }
        }
        else
        {
            // Otherwise one sheet is added: Bemessung for ACTION_PRINT_ALL_BEMESSUNG, Montage for
            // any other option. It becomes the first document only when pFirstDocument is set.
            if(pPrintOption == ACTION_PRINT_ALL_BEMESSUNG)  document = new APrintable(pPosition, ACTION_PRINT_BEMESSUNG, mPageFormat, false);
            else                    document = new APrintable(pPosition, ACTION_PRINT_MONTAGE, mPageFormat, false);
            document.setNumberOfPages(1);
            if(pFirstDocument) pPrintSpooler.addFirstDocument(document);
            else               pPrintSpooler.addNextDocument(document);
        }
    }

    /**
     *
     * @return
     */
    public static PageFormat getPageFormat()
    {
        // The format captured by the last init; null before any init.
        return mPageFormat;
    }

    /**
     *
     * @return
     */
    public static int getPrintOption()
    {
        // Read from the properties, so during printFavourites it returns the option currently
        // being queued.
        return mProperties.getPrintOption();
    }
} // class APrintDocument
