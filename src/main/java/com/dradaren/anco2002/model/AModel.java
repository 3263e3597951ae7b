/*
 * Acts as the controller that the main frame calls for user actions on the current position and
 * its project. These actions mail the project or a recommendation, show the about box, export
 * drawings of one or all positions, print with an optional customer address, react to project-tree
 * events, compute drawing setup bit masks and store reinforcement input into a position. The
 * methods share the current position, the properties, the main frame with its project tree panel,
 * a cached owner and the address dialog. setGUI has to run before any action that touches the
 * frame or the tree panel, and setPosition swaps the position that the parameterless actions use.
 * The getSetup methods take a bit mask, adjust it from slab, location and form strings, and return
 * it, while setBits4Schub replaces the mask with a fixed base.
 */
package com.dradaren.anco2002.model;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.abaConnect.AbaConnect;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.dao.Sachbearbeiter;
import ch.aliter.jALib.address.gui.AAddressDialog;
import ch.aliter.jALib.gui.ALibAboutBox;
import ch.aliter.jALib.gui.AMailDialog;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.project.dao.AProjectSubNode;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.sqlConnect.I_SqlConnectServer;
import ch.aliter.jALib.sqlConnect.dao.AbaAddress;
import ch.aliter.jALib.sqlConnect.dao.AbaContact;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProject.AddressNode;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.commands.AToolBarCommandChangeMountingDirection;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.APositionPanel;
import com.dradaren.anco2002.gui.AReinforcementDialog;
import com.dradaren.anco2002.gui.AStockListDialog;
import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.anco2002.util.ModuleLoader;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicExport.AGraphicExport;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/*****************************************************************************
 * The model
 */
public class AModel
implements ADefines
{
    //Error keys
    protected static final String ERROR_TITLE_KEY                   = "ERROR_TITLE";
    /**
     * Text resource key whose text is formatted with UG_NUMBER_MAX for the error shown when
     * saveReinforcement receives a reinforcement count above that limit.
     */
    protected static final String ERROR_UG_NUMBER_BIG_KEY           = "ERROR_UG_NUMBER_TOO_BIG";
    /**
     * Text resource key whose text is formatted with the database's minimum reinforcement distance
     * for the error shown when a smaller distance is entered.
     */
    protected static final String ERROR_UG_DISTANCE_SMALL_KEY       = "ERROR_UG_DISTANCE_TOO_SMALL";

    /*** classname */
    public static final String className = "AModel";

    //Logging
    /*** Logging on/off */
    private final static boolean enableLogOutput = false;
    /*** Debug level */
    private final static int mLogLevel = 0;

    private final static boolean TEST_EC2 = false;

    /*** Reference to actual position */
    private APosition mPosition = null;
    /*** Reference to Properties */
    private AProperties mProperties = null;
    /*** GUI */
    private AMainFrameGUI mMainFrameGUI = null;
    /*** Reference to Project Tree Panel */
    private AProjectTreePanel mProjectTreePanel;
    /*** Owner of license */
    private AOwner mOwner = null;
    /*** Address Dialog */
    private AAddressDialog mAddressDialog = null;

    /*************************************************************************
     * Log (no output).
     */
    private static void log(String pFktName)
    {
    }

    /*************************************************************************
     * Log (no output).
     */
    private static void log(String pFktName, String pInfo)
    {
    }

    /*************************************************************************
     * Log (no output).
     */
    private static void log(String pFktName, String pInfo, int pLevel)
    {
    }

    /*************************************************************************
     * Constructor.
     */
    public AModel(
        AProperties pProperties)
    {
        // AProperties is assignable to APosition, so the properties object serves as the position
        // until setPosition supplies one; unlike the other constructor, this one does not register
        // the model through AGlobals.setModel.
        mPosition = pProperties;        // default
        
        mProperties = pProperties;
    }

    /*************************************************************************
     * Constructor.
     */
    public AModel(
        APosition pPosition,
        AProperties pProperties)
    {
        // Keeps the position that the parameterless actions and every mPosition check in the setup
        // methods work on, until setPosition replaces it.
        mPosition = pPosition;
        
        mProperties = pProperties;

        // store model in global accessible place
        AGlobals.setModel(this);
    }

    /*************************************************************************
     * Sets the main frame and takes the project tree panel from it.
     */
    public void setGUI(AMainFrameGUI pMainFrameGUI)
    {
        // Must be called before sending, exporting, printing or any tree event handling, because
        // those read mMainFrameGUI or mProjectTreePanel; the tree panel is read only here, so a
        // panel the frame gets later is not seen by this model.
        mMainFrameGUI = pMainFrameGUI;

        //Get the references to elements of the main Frame
        mProjectTreePanel = pMainFrameGUI.getProjectTreePanel();
    }

    /*************************************************************************
     * Sets a new position object.
     */
    public void setPosition(APosition pPosition)
    {
        // Only the reference changes; nothing is recomputed, so the next setup, print or
        // reinforcement call simply works on this position.
        mPosition = pPosition;
    }

    /*************************************************************************
     * Sends the project to a recipient.
     */
    public void actionSendProject()
    {
        // The project path from the properties is set on the project before its effective file is
        // requested, so the attached file depends on that path.
        AProjectV1 project = mProjectTreePanel.getProject();
        project.setProjectPath(mProperties.getProjectPath());
        File projectFile = project.getEffectiveFile();

        // Capacity two, though only the project file is added.
        Vector<File> attach = new Vector<File>(2);
        attach.add(projectFile);

        // Fallback server name, replaced by the SMTP server of the first vendor address when one
        // exists; the recipient stays empty for the user to fill in the dialog.
        String smtpServer = "mail.vendor.example";
        String from = "";
        String to = "";
        
        AAddress firstDradarenAddress = mProperties.getFirstVendorAddress();
        if (firstDradarenAddress != null)
            smtpServer= firstDradarenAddress.getSMTPServer();

        // The owner is loaded once and cached in mOwner; if loading yields null, the sender stays
        // empty and the next call tries to load it again.
        if (mOwner == null)
            mOwner = AOwner.loadOwner();
        
        if (mOwner != null)
            from = mOwner.getEmail();

        // The project file is the only attachment; subject and remark come from text resources and
        // the message body starts empty.
        AMailDialog.openMailDialog(mMainFrameGUI, smtpServer, to, from, ATextResource.getText("MESSAGE_SEND_SUBJECT"),
                                   "", ATextResource.getText("MESSAGE_SEND_REMARK"), attach);
    }

    /*************************************************************************
     * Shows the about box.
     */
    public void actionAbout()
    {
        // Both images are read from class resources; a missing resource makes ImageIO.read throw,
        // and any exception here is printed and the error log is shown instead of the about box.
        try
        {
            BufferedImage productBi = ImageIO.read(mProperties.getApplicationClass().getResource("icons/ancoImage.jpg"));
            BufferedImage dradarenBi = ImageIO.read(ADefines.MAIN_CLASS.getResource("icons/logoDradaren.gif"));

            // The database version is read from the global database at the moment the box opens,
            // so the database must already be set in AGlobals.
            ALibAboutBox.openDialog(
                mMainFrameGUI,
                productBi,
                 mProperties.getProgramName(),
                 mProperties.getProgramVersion(),
                 AGlobals.getDatabase().getDatabaseVersion(),
                 "4.0.03",
                 "Vendor Company AG",
                 "www.vendor-company.example",
                 dradarenBi
            );

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /*************************************************************************
     * Creates the title lines of the drawing from data in position pPosition
     * and in project pProject.
     */
    private void createGraphicExportTitles(AProjectV1 pProject, APosition pPosition)
    {
        // Lines are collected in a fixed order: project, building part and position are always
        // present, then one line per product type with a count above zero, then one line per
        // Stahlpilz type that is set.
        ArrayList<String> dxfTitles = new ArrayList<String>();

        // Example: a project named Hall gives the PRINT_PROJEKT text, a space and Hall; a null or
        // empty name leaves the label alone on its line.
        String projectName = ATextResource.getText("PRINT_PROJEKT");
        if ((pProject.getProjectName() != null) && (pProject.getProjectName().length() > 0))
        {
            projectName += " " + pProject.getProjectName();
        }
        dxfTitles.add(projectName);

        String buildingPart = ATextResource.getText("PRINT_BAUTEIL");
        // Same rule as the project line: the label alone when the building part is null or empty.
        if ((pProject.getBuildingPart() != null) && (pProject.getBuildingPart().length() > 0))
        {
            buildingPart += " " + pProject.getBuildingPart();
        }
        dxfTitles.add(buildingPart);

        String positionName = ATextResource.getText("PRINT_POSITION");
        // The total position name follows the same rule, using isEmpty instead of a length check.
        String posName = pPosition.getTotalPositionName();
        if ((posName != null) && (! posName.isEmpty()))
        {
            positionName += " " + posName;
        }
        dxfTitles.add(positionName);

        // This is called before any getSplittedAncoPlus getter below, and its return value only
        // decides whether any static line is written at all.
        int count_static = pPosition.fillSplittedAncoPlusArray();
        if (count_static > 0)
        {
            // The SAN variant writes one line from getAncosanAnzahl with the type at index 0;
            // otherwise up to three static lines come from indexes 0, 1 and 2, each skipped when
            // its count is zero.
            if (pPosition.isAncoSAN())
            {
                int numberOfThisType = pPosition.getAncosanAnzahl();
                if (numberOfThisType > 0)
                {
                    String asType = ATextResource.getText("PRINT_ANCOSAN") + ": " + APrint.FORMAT00.format(numberOfThisType) +
                    " x " + pPosition.getSplittedAncoPlusTyp(0);
                    dxfTitles.add(asType);
                }
            }
            else
            {
                int numberOfThisType = pPosition.getSplittedAncoPlusAnzahl(0);
                if (numberOfThisType > 0)
                {
                    String apType = ATextResource.getText("PRINT_ANCOPLUS") + ": " + APrint.FORMAT00.format(numberOfThisType) +
                    " x " + pPosition.getSplittedAncoPlusTyp(0) + "  " + ATextResource.getText("PRINT_AP_STATISCH");
                    dxfTitles.add(apType);
                }
                numberOfThisType = pPosition.getSplittedAncoPlusAnzahl(1);
                if (numberOfThisType > 0)
                {
                    String apType = ATextResource.getText("PRINT_ANCOPLUS") + ": " + APrint.FORMAT00.format(numberOfThisType) +
                    " x " + pPosition.getSplittedAncoPlusTyp(1) + "  " + ATextResource.getText("PRINT_AP_STATISCH_2");
                    dxfTitles.add(apType);
                }
                numberOfThisType = pPosition.getSplittedAncoPlusAnzahl(2);
                if (numberOfThisType > 0)
                {
                    String apType = ATextResource.getText("PRINT_ANCOPLUS") + ": " + APrint.FORMAT00.format(numberOfThisType) +
                    " x " + pPosition.getSplittedAncoPlusTyp(2) + "  " + ATextResource.getText("PRINT_AP_STATISCH_3");
                    dxfTitles.add(apType);
                }
            }
        }
        // The three konstruktiv lines do not depend on the static count above; they use the keys
        // constA_g, constB_g and constC_g and are each skipped on a count of zero.
        int count_constrA = pPosition.getAncoPlusAnzahl("constA_g");
        if (count_constrA > 0)
        {
            String apType = ATextResource.getText("PRINT_ANCOPLUS") + ": " + APrint.FORMAT00.format(count_constrA) +
            " x " + pPosition.getAncoPlusTyp("constA_g") + "  " + ATextResource.getText("PRINT_AP_KONSTRUKTIV_A");
            dxfTitles.add(apType);
        }
        int count_constrB = pPosition.getAncoPlusAnzahl("constB_g");
        if (count_constrB > 0)
        {
            String apType = ATextResource.getText("PRINT_ANCOPLUS") + ": " + APrint.FORMAT00.format(count_constrB) +
            " x " + pPosition.getAncoPlusTyp("constB_g") + "  " + ATextResource.getText("PRINT_AP_KONSTRUKTIV_B");
            dxfTitles.add(apType);
        }
        int count_constrC =  pPosition.getAncoPlusAnzahl("constC_g");
        if (count_constrC> 0)
        {
            String apType = ATextResource.getText("PRINT_ANCOPLUS") + ": " + APrint.FORMAT00.format(count_constrC) +
            " x " + pPosition.getAncoPlusTyp("constC_g") + "  " + ATextResource.getText("PRINT_AP_KONSTRUKTIV_C");
            dxfTitles.add(apType);
        }

        // A null type writes no line; a set type is always written with a count of 1, and the
        // fixed variant adds the PRINT_SP_FIX text.
        String stahlpilz = pPosition.getStahlpilzTyp("pilz");
        if (stahlpilz != null)
        {
            String zeusType = ATextResource.getText("PRINT_STAHLPILZ") + ": 1 x " + stahlpilz;
            dxfTitles.add(zeusType);
        }
        String stahlpilzFix = pPosition.getStahlpilzTyp("pilzF");
        if (stahlpilzFix != null)
        {
            String zeusTypeFix = ATextResource.getText("PRINT_STAHLPILZ") + ": 1 x " + stahlpilzFix + "  " + ATextResource.getText("PRINT_SP_FIX");
            dxfTitles.add(zeusTypeFix);
        }
        // The array replaces the info of the position's own draw list, so this method must run
        // before that draw list is exported.
        String[] title = new String[dxfTitles.size()];
        title = dxfTitles.<String>toArray(title);

        ADefaultDrawList drawList = pPosition.getDrawList();
        drawList.setInfo(title);
    }

    /*************************************************************************
     * Generates Drawings.
     */
    private void callGraphicExport(AGraphicExport pGraphicExport, int pExportMode)
    {
        // Stays 1 when the FAKTOR_MASS text does not parse as an integer, since only
        // NumberFormatException is caught; a text of 10 passes 10 to setDimensions.
        int massFactor = 1;
        try
        {
            massFactor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
        }
        catch (NumberFormatException e) {}

        pGraphicExport.setDimensions(massFactor);

        // Export path and layer name are set before showDialog opens the dialog in the given mode.
        pGraphicExport.setExportPath(mProperties.getExportPath());

        pGraphicExport.setLayerName("ancoPLUS");

        pGraphicExport.showDialog(mMainFrameGUI, pExportMode);
    }

    /*************************************************************************
     * Generates Drawing of the current position.
     */
    public void actionGraphicExportCurrent()
    {
        System.out.println("Reinforcement..AModel.actionGraphicExportCurrent()");

        // The export works on the current position's draw list, whose titles
        // createGraphicExportTitles fills in just before the dialog opens.
        AGraphicExport graphicExport = new AGraphicExport(mPosition.getDrawList());
        
        AProjectV1 project = mProjectTreePanel.getProject();

        //Filename = projectname + "_" + positionname
        String positionName = mPosition.getTotalPositionName();

        //replace / and \ in positionName
        positionName = positionName.replace("/", "_");
        positionName = positionName.replace("\\", "-");
        // Example: a position <EG/A\1> becomes <EG_A-1> after the replacements and EG_A-1 once the
        // brackets are skipped, so a project shown as P gives the file name P_EG_A-1; a name of <>
        // gives P_.
        int start = 0;
        if (positionName.startsWith("<"))
        {
            start++;
        }
        int end = positionName.length();
        if (positionName.endsWith(">"))
        {
            end--;
        }
        graphicExport.setExportFileName(project.toString() + "_"
                        + positionName.substring(start, end));
        // The ground plan is fixed, while the side plan depends on isAncoplusSchub of the current
        // position.
        graphicExport.setDrawGroundPlan(AGraphicExport.PLAN_NORTH_EAST);
        if (mPosition.isAncoplusSchub())
        {
            graphicExport.setDrawSidePlan(AGraphicExport.PLAN_SOUTH_EAST);
        }
        else
        {
            graphicExport.setDrawSidePlan(AGraphicExport.PLAN_NORTH_WEST);
        }
        createGraphicExportTitles(project, mPosition);
        callGraphicExport(graphicExport, AGraphicExport.EXPORT_CURRENT_POSITION);
    }

    /*************************************************************************
     * Generates Drawing of all positions. Launches AGraphicExport to display a dialog.
     */
    public void actionGraphicExportAll()
    {
        // Keys are made unique by addToList, so no draw list replaces another in this map.
        Map<String,ADefaultDrawList> drawLists = new HashMap<String,ADefaultDrawList>();

        AProjectV1 project = mProjectTreePanel.getProject();

        // The last child of the root is taken as the position folder; its children are positions
        // or sub nodes, and positions inside a sub node are collected only one level deep.
        DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode)mProjectTreePanel.getProjectTree().getRoot();

        //Get folder with positions
        DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)projectNode.getLastChild();
        int childCount = positionFolder.getChildCount();

        for (int ii = 0; ii < childCount; ++ii)
        {
            DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
            // User objects that are neither positions nor sub nodes are skipped.
            Object userObject = leaf.getUserObject();
            APosition position = null;
            if (userObject instanceof APosition)
            {
                position = (APosition)userObject;
                // addToList also rewrites the titles of the position's draw list and updates its
                // elements before storing it.
                addToList(project, position, drawLists);
            }
            else if (userObject instanceof AProjectSubNode)
            {
                DefaultMutableTreeNode supPositionFolder = leaf;
                int subChildCount = supPositionFolder.getChildCount();
                for (int jj = 0; jj < subChildCount; ++jj)
                {
                    DefaultMutableTreeNode subLeaf = (DefaultMutableTreeNode)supPositionFolder.getChildAt(jj);
                    userObject = subLeaf.getUserObject();
                    // Within a sub node only APosition user objects are exported; other children
                    // are skipped.
                    if (userObject != null && userObject instanceof APosition)
                    {
                        position = (APosition)userObject;
                        addToList(project, position, drawLists);
                    }
                }
            }
        }

        AGraphicExport graphicExport = new AGraphicExport(drawLists);
        
        graphicExport.setDrawGroundPlan(AGraphicExport.PLAN_NORTH_EAST);
        // The side plan for every exported position follows the current position, not each
        // exported one.
        if (mPosition.isAncoplusSchub())
        {
            graphicExport.setDrawSidePlan(AGraphicExport.PLAN_SOUTH_EAST);
        }
        else
        {
            graphicExport.setDrawSidePlan(AGraphicExport.PLAN_NORTH_WEST);
        }

        // The file name is the project name followed by _*.dxf rather than a single position name.
        graphicExport.setExportFileName(project.toString() + "_*"+".dxf");

        callGraphicExport(graphicExport, AGraphicExport.EXPORT_ALL_POSITIONS);
    }

    /*************************************************************************
     * Adds the draw list of a position to the map of draw lists.
     */
    public void addToList(AProjectV1 pProject, APosition pPosition, Map<String,ADefaultDrawList> pDrawLists)
    {
        // An empty product name adds no extra segment to the key.
        addToList(pProject, pPosition, pDrawLists, "");
    }

    /*************************************************************************
     * Adds the draw list of a position to the map of draw lists, using a unique key.
     */
    public void addToList(AProjectV1 pProject, APosition pPosition, Map<String,ADefaultDrawList> pDrawLists, String pProductName)
    {
        System.out.println("Reinforcement..AModel.addToList(0) position=" + pPosition + " ==========================================");

        // Titles are written into the position's draw list first, so the list stored below carries
        // them.
        createGraphicExportTitles(pProject, pPosition);
        String positionName = pPosition.getTotalPositionName();

        //ignore < and > around positionName
        int start = 0;
        // The brackets are skipped through start and end indexes; a name of <> yields an empty
        // part.
        if (positionName.startsWith("<"))
        {
            start++;
        }
        int end = positionName.length();
        if (positionName.endsWith(">"))
        {
            end--;
        }

        // Only a non-empty product name gets the underscore; a null name is concatenated by Java
        // as the text null.
        if ((pProductName != null) && (! pProductName.isEmpty()))
            pProductName += "_";

        // Example: project P, product S and position <A1> give P_S_A1; if that key exists and the
        // clock reads T milliseconds, P_S_T_A1 is tried first.
        String posName = pProject.toString() + "_" + pProductName
                            + positionName.substring(start, end);
        // If the key is already taken, the current milliseconds are added to it. If that key is
        // taken too, the number is counted up until the key is free.
        if (pDrawLists.containsKey(posName))
        {
            //generate unique key in case name is already used
            long uniqueTime = new Date().getTime();
            do
            {
                // The clock is read only once; later attempts increment that value rather than
                // reading the time again.
                String uniqueKey = String.valueOf(uniqueTime++);
                posName = pProject.toString() + "_" + pProductName
                            + uniqueKey + "_"
                            + positionName.substring(start, end);
            }
            while (pDrawLists.containsKey(posName));
        }
        // The draw list is updated from the position before it is put in the map, so the stored
        // list reflects the position's current values.
        ADefaultDrawList drawList = pPosition.getDrawList();
        drawList.updateAllElements(pPosition);

        // The key is unique by this point, so no existing entry is overwritten.
        pDrawLists.put(posName, drawList);
    }

    /*************************************************************************
     * Adds a position to the position list under a unique file name.
     */
    public void addToPositionList(String pRootFileName,
                                  APosition pPosition,
                                  Map<String,I_DefaultProjectNode> pPositionList,
                                  String pProductName)
    {
        String positionName = pPosition.getTotalPositionName();

        //ignore < and > around positionName
        int start = 0;
        if (positionName.startsWith("<"))
        {
            start++;
        }
        int end = positionName.length();
        if (positionName.endsWith(">"))
        {
            end--;
        }

        if ((pProductName != null) && (! pProductName.isEmpty()))
            pProductName += "_";

        // pRootFileName must contain a dot, since lastIndexOf returns -1 otherwise and
        // substring(-1) throws; the last dot counts even if it lies in a directory part. Example:
        // out/proj.xml with product S and position <A1> gives out/proj_S_A1.xml.
        int index = pRootFileName.lastIndexOf('.');
        String fileExtension = pRootFileName.substring(index);
        pRootFileName = pRootFileName.substring(0, index);
        String fileName = pRootFileName + "_" + pProductName
                            + positionName.substring(start, end) + fileExtension;
        // A name counts as taken if it is already in the map or a file with that name already
        // exists. If the time-stamped name is in the map too, the number is counted up until it
        // is free.
        if (pPositionList.containsKey(fileName) || (new File(fileName)).exists())
        {
            //generate unique key in case name is already used
            long uniqueTime = new Date().getTime();
            do
            {
                // As in addToList, the clock is read once and its value is incremented for each
                // further attempt.
                String uniqueKey = String.valueOf(uniqueTime++);
                fileName = pRootFileName + "_" + pProductName
                            + uniqueKey + "_"
                            + positionName.substring(start, end) + fileExtension;
            }
            while (pPositionList.containsKey(fileName));
        }
        // The map value is the position itself, stored under the final file name.
        pPositionList.put(fileName, pPosition);
    }

    /*************************************************************************
     * Recommend a friend.
     */
    public void actionRecommend()
    {
        // Unlike actionSendProject, the server name here stays at this fallback; the first vendor
        // address only supplies the web address placed at the top of the message.
        String smtpServer = "mail.vendor.example";
        String from = "";
        String internet = "www.vendor.example";

        AAddress firstDradarenAddress = mProperties.getFirstVendorAddress();
        if (firstDradarenAddress != null)
            internet = firstDradarenAddress.getInternet();

        // The owner is loaded fresh on each call and is not cached in mOwner.
        AOwner owner = AOwner.loadOwner();
        if (owner != null)
            from = owner.getEmail();

        // The body is the web address, a blank line, then the recommendation text.
        String message = internet + "\n\n" + ATextResource.getText("MESSAGE_RECOMMEND_TEXT");

        AMailDialog.openMailDialog(mMainFrameGUI, smtpServer,
                                   "", from, ATextResource.getText("MESSAGE_RECOMMEND_SUBJECT"),
                                   message,
                                   ATextResource.getText("MESSAGE_RECOMMEND_REMARK")
        );
    }

    /*************************************************************************
     * Sets the maximum possible reinforcement depending of
     * the selected display mode (the menu option has already be changed).
     */
    public boolean actionChangeDisplayMode()
    {
        // Only the collapsed display needs work, because the single span and percent values must
        // then match their X and Y values. Example: span 600 with X 500 and Y 600 sets both to 600
        // and returns true; in expanded mode nothing changes and false is returned.
        boolean isNewDisplayExpanded = mPosition.isDisplayExpanded();
        boolean isChanged = false;

        if (! isNewDisplayExpanded)
        {
            //get value ready for a manual reinforcement
            int maxSpannweite = mPosition.getMaxSpannweite();
            if ((maxSpannweite != mPosition.getMaxSpannweiteX()) ||
                (maxSpannweite != mPosition.getMaxSpannweiteY()))
            {
                mPosition.setMaxSpannweiteX(maxSpannweite);
                mPosition.setMaxSpannweiteY(maxSpannweite);
                isChanged = true;
            }
            // Percent values are compared as doubles for exact equality.
            double ro = mPosition.getUG();
            if ((ro != mPosition.getUGx()) || (ro != mPosition.getUGy()))
            {
                mPosition.setUGx(ro);
                mPosition.setUGy(ro);
                isChanged = true;
            }
        }
        return isChanged;
    }

    /*************************************************************************
     * Asks if address of customer should be print at beginning of project documentation.
     * @return false if the user cancelled, true otherwise
     */
    public boolean actionPrintTotal(boolean pShowWarning)
    {
        // Only a No answer returns false; closing the question dialog gives another code and
        // continues.
        if (pShowWarning)
        {
            // Show note
            int confirmation = JOptionPane.showConfirmDialog(
                                        mMainFrameGUI,
                                        ATextResource.getText("QUESTION_PRINT_TOTAL"),
                                        ATextResource.getText("QUESTION_TITLE"),
                                        JOptionPane.YES_NO_OPTION,
                                        JOptionPane.QUESTION_MESSAGE
                                    );
            if (confirmation == JOptionPane.NO_OPTION)
                return false;
        }

        //Address is set to null if user cancels the address dialog
        //otherwise it contains a chosen address.
        Object customer = null;

        //choose an address from address list
        if ((mProperties.getAccessKey() & 0x400L) != 0L)
        {
            // When bit 0x400 of the access key is set, the customer comes from an address dialog;
            // a server found by lookup selects the server-backed dialog, and without a server the
            // dialog reads addresses from the properties' address path.
            I_SqlConnectServer server = AbaConnect.lookup();
            // Because the field is cleared right before the test, a new dialog is built on every
            // call and the else branch below is not reached.
            mAddressDialog = null;      // always create new dialog!
            if (mAddressDialog == null)
            {
                if (server != null)
                {
                    // The server-backed dialog gets a new empty JFrame as its owner instead of the
                    // main frame, and starts with no address.
                    mAddressDialog = new AAddressDialog(new JFrame(), server);
                    mAddressDialog.setAddress((AbaAddress)null);
                }
                else
                {
                    mAddressDialog = new AAddressDialog(mMainFrameGUI, "default", mProperties.getAddressPath());
                }
            }
            else
            {
                if (server != null)
                    mAddressDialog.setAddress((AbaAddress)null);
                else
                    mAddressDialog.setAddress((AAddress)null);
            }
            mAddressDialog.setVisible(true);

            // The address is read after setVisible returns; null means no address was chosen, so
            // the method returns false and the stored customer address is left as it was.
            customer = mAddressDialog.getAddress();
            if (customer == null)
            {
                return false;
            }

            //Get the selected engineer.
            //The name is set in the name fields or in field supplement
            Object expert = mAddressDialog.getSelectedSachbearbeiter();
            // If no contact person is selected, the dialog is asked to choose one for the
            // customer; any result that is not a Sachbearbeiter is cast to AbaContact.
            if (expert == null)
                expert = mAddressDialog.chooseSachbearbeiter(customer);
            if (expert != null)
            {
                String name = null;
                String firstName = null;
                if (expert instanceof Sachbearbeiter)
                {
                    name = ((Sachbearbeiter)expert).getName();
                    firstName = ((Sachbearbeiter)expert).getVorname();
                }
                else
                {
                    name = ((AbaContact)expert).getName();
                    firstName = ((AbaContact)expert).getFirstName();
                }
                // A file-based address takes name and first name in its own fields, while a server
                // address gets both joined in its supplement, for example first name F and name N
                // give F N.
                if (customer instanceof AAddress)
                {
                    ((AAddress)customer).setName(name);
                    ((AAddress)customer).setSurname(firstName);
                }
                else
                {
                    ((AbaAddress)customer).setSupplement(firstName + " " + name);
                }
            }
        }
        else
        {
            // Without the access bit, the cached owner's address object is used; if no owner
            // loads, null is stored as the customer address and true is still returned.
            if (mOwner == null)
                mOwner = AOwner.loadOwner();
            if (mOwner != null)
                customer = mOwner.getAddressObject();
        }
        // The chosen customer, or null on the owner path, is put into the properties before the
        // caller prints.
        mProperties.setCustomerAddress(customer);
        return true;
    }

    /*************************************************************************
     * Prints the selected favourite print options.
     */
    public void actionPrintFavorites(Set<Integer> pPrintOptions)
    {
        // The print document is initialised with the frame, the current position and the
        // properties before the favourites are printed.
        APrintDocument.init(mMainFrameGUI, mPosition, mProperties);
        APrintDocument.printFavourites(pPrintOptions);
    }

    /*************************************************************************
     * Controls a printout.
     */
    public void actionPrintOut(int pPrintAction, AStockListDialog pStockListDialog)
    {
        // Action codes decide which page format is used. 16 prints without the warning question
        // and 17 with it. 22 and 24 first build the stock list, the second one with its flag set,
        // and stop if the given stock dialog is cancelled. Other codes keep the current page format.
        switch (pPrintAction)
        {
            // Both title-page actions ask for the customer address first and end without printing
            // if that is cancelled.
            case ACTION_PRINT_TITELBLATT:
                if (! actionPrintTotal(false))
                    return;
                mProperties.initPageFormat("PRINT_TITELBLATT");
                break;
            case ACTION_PRINT_TOTAL:
                if (! actionPrintTotal(true))
                    return;
                mProperties.initPageFormat("PRINT_TITELBLATT");
                break;
            case ACTION_PRINT_MONTAGE:
            case ACTION_PRINT_ALL_MONTAGE:
                mProperties.initPageFormat("PRINT_MONTAGE");
                break;
            case ACTION_PRINT_BEMESSUNG:
            case ACTION_PRINT_ALL_BEMESSUNG:
                mProperties.initPageFormat("PRINT_BEMESSUNG");
                break;
            case ACTION_PRINT_SUBMISSION:
                // The stock list is built from the whole project tree before the dialog opens; a
                // cancelled dialog ends the action before any page format or print option is set.
                AStockList.build(mProjectTreePanel.getProjectTree());
                if (! pStockListDialog.openDialog())
                    return;
                mProperties.initPageFormat("PRINT_SUBMISSION");
                break;
            case ACTION_PRINT_DATEN:
                mProperties.initPageFormat("PRINT_DATEN");
                break;
            case ACTION_PRINT_BESTELLUNG:
                AStockList.build(mProjectTreePanel.getProjectTree(), true);
                if (! pStockListDialog.openDialog())
                    return;
                mProperties.initPageFormat("PRINT_BESTELLUNG");
                break;
            case ACTION_PRINT_ETIKETTE:
                mProperties.initPageFormat("PRINT_ETIKETTE");
                break;
        }
        // The print option is set before init and printOut, so the document is initialised with it
        // in place; saveCommand holds the same action code, which is set again after printing.
        int saveCommand = pPrintAction;
        mProperties.setPrintOption(pPrintAction);
        APrintDocument.init(mMainFrameGUI, mPosition, mProperties);
        APrintDocument.printOut();
        mProperties.setPrintOption(saveCommand);
    }

    /*************************************************************************
     * Called after a node in project tree has been removed.
     * Clears the stock lists, marks the project as changed
     * and disables the delete button.
     */
    public void propertyChangeDeleteNode(PropertyChangeEvent pEvent)
    {
        System.out.println("Reinforcement..AModel.propertyChangeDeleteNode()");
        // Both stock lists are emptied; the next submission or order print builds them again from
        // the tree.
        AStockList.clear();
        AStockList.clearTableList();

        // The delete button stays disabled until propertyChangeSelectNode enables it again.
        mMainFrameGUI.setChangedGlobal(true);

        APositionPanel positionPanel = AGlobals.getPositionPanel();
        positionPanel.setButtonDeleteEnabled(false);
    }

    /*************************************************************************
     * Makes a copy of a selected node in project tree: a position
     * or a sub node (floor, product).
     */
    public void propertyChangeCopyNode(PropertyChangeEvent pEvent)
    {
        // The old value of the event carries the node to copy; null or any other type does
        // nothing.
        Object oldValue = pEvent.getOldValue();

        if ((oldValue != null) && (oldValue instanceof APosition))
        {
            // A position is cloned and the clone inserted, while a sub node is passed to
            // insertCopy unchanged.
            APosition oldPosition = (APosition)oldValue;

            //Make new copy of position
            APosition newPosition = (APosition)oldPosition.clone();

            //Insert new position
            mProjectTreePanel.insertCopy(newPosition);
        }
        else if ((oldValue != null) && (oldValue instanceof AProjectSubNode))
        {
            mProjectTreePanel.insertCopy((AProjectSubNode)oldValue);
        }
    }

    /*************************************************************************
     * Please note that views or other panels heard this property change too,
     * depending of how the panel register themself.
     */
    public void propertyChangeSelectNode(PropertyChangeEvent pEvent)
    {
        // Selecting a node enables delete, and propertyChangeUnselectNode disables it again.
        APositionPanel positionPanel = AGlobals.getPositionPanel();
        positionPanel.setButtonDeleteEnabled(true);
    }

    /*************************************************************************
     * Please note that views or other panels heard this property change too,
     * depending of how the panel register themself.
     */
    public void propertyChangeUnselectNode(PropertyChangeEvent pEvent)
    {
        APositionPanel positionPanel = AGlobals.getPositionPanel();
        positionPanel.setButtonDeleteEnabled(false);
    }

    /*************************************************************************
     * Opens the address dialog of the selected address node.
     */
    public void propertyChangeSelectAddress(PropertyChangeEvent pEvent)
    {
        // The new value has to be an AddressNode or the cast throws; the project is marked changed
        // only when openAddressDialog returns true.
        AddressNode addressNode = (AddressNode)pEvent.getNewValue();

        if (addressNode.openAddressDialog("default", mProperties.getAddressPath()))
            mMainFrameGUI.setChangedGlobal(true);
    }

    /*************************************************************************
     * Returns the drawing setup bits for the given position (Lage).
     */
    public long getSetupLage(String pLage, long pSetup, APosition pPosition)
    {
        // The shear test reads the model's current position, while slab and form come from
        // pPosition; for a shear position the whole mask is replaced by setBits4Schub and returned
        // without the steps below.
        System.out.println("Reinforcement..AModel.getSetupLage() lage=" + pLage + " setup=" + String.format("0x%x", pSetup) + " modulKey=" + pPosition.getModulKey());
        String fktName = "getSetupLage()";
        log(fktName, "Begin: Lage = " + pLage + String.format(", setup = 0x%X", pSetup));
        
        if (mPosition.isAncoplusSchub())
            pSetup = setBits4Schub(pLage, pPosition.getDecke(), pSetup);
        else
        {
            // Example for a non-shear rectangular position at LAGE_RAND without ETA, starting from
            // 0: the two ORs give 0x7E000, bits 1 and 2 with the 0xFFFF33 mask give 0x7E003, and
            // the RAND branch turns that into 0x46007.
            pSetup |= 0xe000L;
            pSetup |= 0x70000L;

            if (pPosition.getForm().equals("FORM_RUND"))
            {
                // 0xFFFF32 keeps bits 1, 4 and 5 of the low byte and bits 8 to 23, so it clears
                // bits 0, 2, 3, 6 and 7 and everything from bit 24 up.
                pSetup &= 0xffff32L;
            }
            else // not round
            {
                pSetup |= 1L;
                pSetup |= 2L;
                // 0xFFFF33 keeps bits 0 and 1 set just above, and clears bits 2, 3, 6 and 7 plus
                // every bit from 24 up.
                pSetup &= 0xffff33L;
            }

            // LAGE_INNEN, and any location that matches none of the names below, keeps the mask as
            // the form step left it.
            if (! pLage.equals("LAGE_INNEN"))
            {
                if (pLage.equals("LAGE_RAND"))
                {
                    pSetup |= 4L;
                    pSetup &= ~0x8000L;
                    pSetup &= ~0x10000L;
                    // 0x20000 is cleared only when ACalculation.isETA() is false, so ETA keeps it
                    // set for RAND and ECK.
                    if (! ACalculation.isETA())
                    {
                        pSetup &= ~0x20000L;
                    }
                }
                else if (pLage.equals("LAGE_ECK"))
                {
                    pSetup |= 4L;
                    pSetup |= 8L;
                    pSetup &= ~0x8000L;
                    pSetup &= ~0x10000L;
                    if (! ACalculation.isETA())
                    {
                        pSetup &= ~0x20000L;
                    }
                }
                else if (pLage.equals("LAGE_WAND"))
                {
                    // LAGE_WAND also clears 0x4000, which the RAND and ECK branches leave set.
                    pSetup &= ~0x8000L;
                    pSetup &= ~0x4000L;
                    pSetup &= ~0x10000L;
                }
                else if (pLage.equals("LAGE_ESECK"))
                {
                    // 0x7FF32 clears bits 0, 2, 3, 6 and 7 and everything from bit 19 up,
                    // including the 0x70000 and 0xE000 region above 0x7FFFF, before 0x40 and 0x80
                    // are set.
                    pSetup &= 0x7ff32L;
                    pSetup |= 0x40L;
                    pSetup |= 0x80L;
                    pSetup &= ~0x8000L;
                    pSetup &= ~0x4000L;
                    pSetup &= ~0x10000L;
                }
            }
        }

        return pSetup;
    }

    /*************************************************************************
     * Returns the drawing setup bits for the given slab type (Decke)
     * and updates the mounting direction in the GUI.
     */
    public long getSetupDecke(String pDecke, long pSetup, APosition pPosition)
    {
        String fktName = "getSetupDecke()";
        System.out.println("Reinforcement..AModel.getSetupDecke(start) decke=" + pDecke + " setup=" + String.format("0x%x", pSetup) + " modulKey=" + pPosition.getModulKey());
        // The OR sets bits 8 to 12 (0x1F00), and the AND with 0xFFFFEF clears 0x10 and every bit
        // from 24 up, before the slab type decides what comes back.
        pSetup |= 0x1f00L;
        pSetup &= 0xffffefL;

        // For a shear position the mask is replaced by the shear base, but unlike in getSetupLage
        // the form and slab steps below still adjust it.
        if (mPosition.isAncoplusSchub())
        {
            pSetup = setBits4Schub(pPosition.getLage(), pDecke, pSetup);
        }
        String form = pPosition.getForm();

        // Example for a non-shear FORM_RUND position with DECKE_FLACH, starting from 0: 0x1F00,
        // minus 0x800 and 0x1000 gives 0x700, and the flat slab adds 0x10 for 0x710.
        if (form.equals("FORM_RUND"))
        {
            pSetup &= ~0x800L;
            pSetup &= ~0x1000L;
        }
        else if (form.equals("FORM_OVAL"))
        {
            pSetup &= ~0x200L;
            pSetup &= ~0x400L;
            pSetup &= ~0x800L;
            pSetup &= ~0x1000L;
        }

        // When a frame is set, each of the three slab types also sets the mounting direction,
        // false for flat and true for the other two; other slab values leave it untouched.
        if (pDecke.equals("DECKE_FLACH"))
        {
            pSetup |= 0x10L;
            
            if (mMainFrameGUI != null)
                mMainFrameGUI.setAncoPLUSMountingDirection(false);
        }
        else if (pDecke.equals("DECKE_FUNDAMENT"))
        {
            pSetup &= ~0x200L;
            pSetup &= ~0x400L;
            pSetup &= ~0x800L;
            pSetup &= ~0x1000L;

            pSetup &= ~0x1000000L;
            pSetup &= ~0x2000000L;
            pSetup &= ~0x4000000L;
            pSetup &= ~0x8000000L;
            pSetup &= ~0x10000000L;
            
            if (mMainFrameGUI != null)
                mMainFrameGUI.setAncoPLUSMountingDirection(true);
        }
        else if (pDecke.equals("DECKE_BODEN"))
        {
            // For DECKE_BODEN, 0x200 and 0x400 are cleared only when isETA() is false, while
            // DECKE_FUNDAMENT always clears them.
            if (! ACalculation.isETA())
            {
                pSetup &= ~0x200L;
                pSetup &= ~0x400L;
            }
            pSetup &= ~0x1000000L;
            pSetup &= ~0x2000000L;
            pSetup &= ~0x4000000L;
            pSetup &= ~0x8000000L;
            pSetup &= ~0x10000000L;
            
            if (mMainFrameGUI != null)
                mMainFrameGUI.setAncoPLUSMountingDirection(true);
        }

        // The toolbar command runs after the direction is set, for any slab value, as long as a
        // frame is attached; without a frame the method only computes the mask.
        if (mMainFrameGUI != null)
        {
            AToolBarCommandChangeMountingDirection.getInstance().doIt();
        }
        log(fktName, "Ende: Decke = " + pDecke + String.format(", setup = 0x%X", pSetup));
        return pSetup;
    }

    /*************************************************************************
     * Returns the drawing setup bits for the given column form.
     */
    public long getSetupForm(String pForm, long pSetup, APosition pPosition)
    {
        String fktName = "getSetupForm()";
        System.out.println("Reinforcement..AModel.getSetupForm() form=" + pForm + " setup=" + String.format("0x%x", pSetup) + " modulKey=" + pPosition.getModulKey() + " ZEUS=" + pPosition.getETA_EC2_Option());

        // Same start as getSetupDecke, except that 0xFFFF3C clears bits 0, 1, 6 and 7 and keeps
        // bits 2 to 5, so the form step below sets bits 0 and 1 again.
        pSetup |= 0x1f00L;
        pSetup &= 0xffff3cL;
        
        // Slab adjustments use pPosition, while the location tests further down use the model's
        // current position.
        if (pPosition.getDecke().equals("DECKE_FUNDAMENT"))
        {
            pSetup &= ~0x200L;
            pSetup &= ~0x400L;
            pSetup &= ~0x800L;
            pSetup &= ~0x1000L;

            pSetup &= ~0x1000000L;
            pSetup &= ~0x2000000L;
            pSetup &= ~0x4000000L;
            pSetup &= ~0x8000000L;
            pSetup &= ~0x10000000L;
        }
        else if (pPosition.getDecke().equals("DECKE_BODEN"))
        {
            // Here BODEN clears 0x200 and 0x400 regardless of isETA, unlike getSetupDecke; both
            // FUNDAMENT and BODEN clear the values 0x1000000 to 0x10000000.
            pSetup &= ~0x200L;
            pSetup &= ~0x400L;

            pSetup &= ~0x1000000L;
            pSetup &= ~0x2000000L;
            pSetup &= ~0x4000000L;
            pSetup &= ~0x8000000L;
            pSetup &= ~0x10000000L;
        }
        // A null form skips this step and returns the mask with only the slab adjustments.
        if (pForm != null)
        {
            if (pForm.equals("FORM_RECHTECK"))
            {
                pSetup |= 2L;
                
                // For a rectangle, LAGE_ESECK gets 0x40 and 0x80, and the seven listed MAUER,
                // TRAEGER and UNTERZUG locations get the mask from setBits4Schub, which discards
                // everything set so far. Every other location gets bit 0.
                if (mPosition.getLage().equals("LAGE_ESECK"))
                {
                    pSetup |= 0x40L;
                    pSetup |= 0x80L;
                }
                else if (mPosition.getLage().equals("LAGE_MAUER_EINSEITIG") ||
                         mPosition.getLage().equals("LAGE_MAUER_ZWEISEITIG") ||
                         mPosition.getLage().equals("LAGE_MAUER_VERSETZT") ||
                         mPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG") ||
                         mPosition.getLage().equals("LAGE_TRAEGER_ZWEISEITIG") ||
                         mPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG") ||
                         mPosition.getLage().equals("LAGE_UNTERZUG_ZWEISEITIG"))
                {
                    pSetup = setBits4Schub(mPosition.getLage(), pPosition.getDecke(), pSetup);
                }
                else
                {
                    pSetup |= 1L;
                }
            }
            else if (pForm.equals("FORM_RUND"))
            {
                // Example for FORM_RUND on a flat slab starting from 0: 0x1F00, then 0x1F02, then
                // 0x702 once 0x800 and 0x1000 are cleared.
                pSetup |= 2L;
                pSetup &= ~0x800L;
                pSetup &= ~0x1000L;
            }
            else if (pForm.equals("FORM_OVAL"))
            {
                // Oval sets both low bits and clears 0x200 through 0x1000, the same four values
                // that getSetupDecke clears for an oval form.
                pSetup |= 1L;
                pSetup |= 2L;

                pSetup &= ~0x200L;
                pSetup &= ~0x400L;
                pSetup &= ~0x800L;
                pSetup &= ~0x1000L;
            }
        }
        log(fktName, "Ende: Form = " + pForm + String.format(", setup = 0x%X", pSetup));
        return pSetup;
    }

	/*************************************************************************
     * Sets corresponding Setup parameters for ancoPLUSschub.
     * The given setup is replaced by the base setup for shear positions.
	 */
	private long setBits4Schub(String pLage, String pDecke, long pSetup) {

		// The incoming mask is ignored and replaced by this fixed base, so any bits the caller
		// computed before are lost.
		pSetup = 0x1FC7200AL;
		// The values 0x2000000 to 0x10000000 of the base stay set only for module keys starting
		// with SIA262-2013; the key is read from the model's current position, not from a
		// parameter.
		if (! mPosition.getModulKey().startsWith("SIA262-2013"))
		{
		    pSetup &= ~0x2000000L;
		    pSetup &= ~0x4000000L;
		    pSetup &= ~0x8000000L;
		    pSetup &= ~0x10000000L;
		}
		
		// Each location branch adjusts the base, and a location not named here returns the base
		// unchanged. pDecke only matters for the two MAUER one-sided and two-sided cases, where a
		// flat slab sets 0x10 and any other slab clears 0x1000000.
		if (pLage.equals("LAGE_MAUER_EINSEITIG"))
		{
			if (! pDecke.equals("DECKE_FLACH"))
			{
				pSetup &= ~0x1000000L;
			}
			else
			{
				pSetup |= 0x10L;
			}
		}
		else if (pLage.equals("LAGE_MAUER_ZWEISEITIG"))
		{
			// Each ZWEISEITIG branch differs from its EINSEITIG counterpart only by also clearing
			// the value 8.
			pSetup &= ~8L;
			if (! pDecke.equals("DECKE_FLACH"))
			{
				pSetup &= ~0x1000000L;
			}
			else
			{
				pSetup |= 0x10L;
			}
		}
		else if (pLage.equals("LAGE_MAUER_VERSETZT"))
		{
			pSetup &= ~8L;
			pSetup &= ~0x10000L;
			pSetup &= ~0x20000L;
			pSetup |= 0x10L;
		}
		else if (pLage.equals("LAGE_TRAEGER_EINSEITIG"))
		{
			pSetup &= ~0x10000L;
			pSetup &= ~0x20000L;
			pSetup |= 1L;
			pSetup |= 0x10L;
		}
		else if (pLage.equals("LAGE_TRAEGER_ZWEISEITIG"))
		{
			pSetup &= ~8L;
			pSetup &= ~0x10000L;
			pSetup &= ~0x20000L;
			pSetup |= 1L;
			pSetup |= 0x10L;
		}
		else if (pLage.equals("LAGE_UNTERZUG_EINSEITIG"))
		{
			pSetup &= ~0x10000L;
			pSetup &= ~0x20000L;
			pSetup |= 1L;
			pSetup |= 2L;
			pSetup |= 0x80L;
			pSetup |= 0x10L;
			// The UNTERZUG branches are the only ones that set the values 2, 0x80 and 0x80000.
			pSetup |= 0x80000L;
		}
		else if (pLage.equals("LAGE_UNTERZUG_ZWEISEITIG"))
		{
			pSetup &= ~8L;
			pSetup &= ~0x10000L;
			pSetup &= ~0x20000L;
			pSetup |= 1L;
			pSetup |= 2L;
			pSetup |= 0x80L;
			pSetup |= 0x10L;
			pSetup |= 0x80000L;
		}
		return pSetup;
	}

    /*************************************************************************
     * Lets the calculation module of the current position test Cs and Cup.
     */
    public void testCsAndCup(APosition pPosition)
    {
        // The module is looked up by the current position's module key, or by getModul when the
        // key is null, and the test runs on mPosition.
        ModuleManager moduleManager = ModuleLoader.getModuleManager();
        CalculationModule module = (CalculationModule)moduleManager.getModule(
                mPosition.getModulKey() != null ? mPosition.getModulKey() : mPosition.getModul());

        module.testCsAndCup(mPosition);
    }

    /*************************************************************************
     * Saves the value of a reinforcement input field (percent, number,
     * diameter, distance or cross section) into the position.
     * @return true if a value of the position was changed
     */
    public boolean saveReinforcement(APosition pPosition, AInputField pField, int pDirection)
    {
        // Each branch reads the field, brings the value within its limits and writes it through
        // the setter that pDirection picks for X, Y or both. For diameter, count and cross
        // section, a value that had to be adjusted is stored and reported even if it equals the
        // current one. An unknown UG type or direction stores nothing and returns false.
        boolean isChanged = false;
        ADatabase database = AGlobals.getDatabase();
        switch (pPosition.getUGType()) {
            case UG_PERCENT:
            {
                // The raw field value is compared and the minimum applies only when storing: with
                // UG_MIN at 0.2, entering 0.1 against a stored 0.3 stores 0.2 and returns true,
                // while entering exactly the stored value changes nothing.
                double doubleValue = pField.getDoubleValueWhenFocusLost();
                // UG_MIN has to parse as a double, otherwise parseDouble throws out of this
                // method.
                double ugMin = Double.parseDouble(ATextResource.getText("UG_MIN"));
                switch (pDirection)
                {
                    case UG_DIRECTION_BOTH:
                        if (doubleValue != pPosition.getUG())
                        {
                            pPosition.setUG(Math.max(doubleValue, ugMin));
                            isChanged = true;
                        }
                        break;
                    case UG_DIRECTION_X:
                        if (doubleValue != pPosition.getUGx())
                        {
                            pPosition.setUGx(Math.max(doubleValue, ugMin));
                            isChanged = true;
                        }
                        break;
                    case UG_DIRECTION_Y:
                        if (doubleValue != pPosition.getUGy())
                        {
                            pPosition.setUGy(Math.max(doubleValue, ugMin));
                            isChanged = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            break;
            case UG_DIAM_DIST:
            case UG_POST_DIAM_DIST:
            case UG_DIAM_NUMBER:
                // These three UG types share one branch; the field ID decides whether a diameter,
                // a distance or a count is saved, and any other ID saves nothing.
                if ((pField.getFieldID() == FOCUS_LOAD_UG_DIAMETER) ||
                    (pField.getFieldID() == FOCUS_LOAD_UG_DIAMETERX) ||
                    (pField.getFieldID() == FOCUS_LOAD_UG_DIAMETERY))
                {
                    int diameter = pField.getIntegerValueWhenFocusLost();
                    // Out-of-range diameters are clamped to the database limits and flagged, so
                    // with a minimum of 6 an entry of 4 stores 6 even if the position already held
                    // 6.
                    if (diameter < database.getMinReinforcementDiameter())
                    {
                        diameter = database.getMinReinforcementDiameter();
                        isChanged = true;
                    }
                    else if (diameter > database.getMaxReinforcementDiameter())
                    {
                        diameter = database.getMaxReinforcementDiameter();
                        isChanged = true;
                    }
                    switch (pDirection)
                    {
                        case UG_DIRECTION_BOTH:
                            if (isChanged || (diameter != pPosition.getUGDiam()))
                            {
                                pPosition.setUGDiam(diameter);
                                isChanged = true;
                            }
                            break;
                        case UG_DIRECTION_X:
                            if (isChanged || (diameter != pPosition.getUGDiamX()))
                            {
                                pPosition.setUGDiamX(diameter);
                                isChanged = true;
                            }
                            break;
                        case UG_DIRECTION_Y:
                            if (isChanged || (diameter != pPosition.getUGDiamY()))
                            {
                                pPosition.setUGDiamY(diameter);
                                isChanged = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                else if ((pField.getFieldID() == FOCUS_LOAD_UG_DISTANCE) ||
                         (pField.getFieldID() == FOCUS_LOAD_UG_DISTANCEX) ||
                         (pField.getFieldID() == FOCUS_LOAD_UG_DISTANCEY))
                {
                    int distance = pField.getIntegerValueWhenFocusLost();
                    int minDistance = database.getMinReinforcementDistance();
                    // A too small distance is rejected, not clamped: the field gets its last value
                    // back, which has to parse as an integer, and regains focus. An error then
                    // names the minimum, while the position stays untouched and false is returned.
                    if (distance < minDistance)
                    {
                        //restore last value and report too small distance
                        int lastValue = Integer.parseInt(pField.getLastValue());
                        pField.setValue(lastValue);
                        pField.requestFocus();
                        String errMsg = String.format(
                                        ATextResource.getText(ERROR_UG_DISTANCE_SMALL_KEY),
                                        minDistance);
                        JOptionPane.showMessageDialog(ALibGlobals.getFrame(), errMsg,
                                        ATextResource.getText(ERROR_TITLE_KEY), 
                                        JOptionPane.ERROR_MESSAGE);

                    }
                    else
                    {
                        switch (pDirection)
                        {
                            case UG_DIRECTION_BOTH:
                                if (isChanged || (distance != pPosition.getUGDist()))
                                {
                                    pPosition.setUGDist(distance);
                                    isChanged = true;
                                }
                                break;
                            case UG_DIRECTION_X:
                                if (isChanged || (distance != pPosition.getUGDistX()))
                                {
                                    pPosition.setUGDistX(distance);
                                    isChanged = true;
                                }
                                break;
                            case UG_DIRECTION_Y:
                                if (isChanged || (distance != pPosition.getUGDistY()))
                                {
                                    pPosition.setUGDistY(distance);
                                    isChanged = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                else if ((pField.getFieldID() == FOCUS_LOAD_UG_NUMBER) ||
                         (pField.getFieldID() == FOCUS_LOAD_UG_NUMBERX) ||
                          (pField.getFieldID() == FOCUS_LOAD_UG_NUMBERY))
                {
                    //Check if the entered number is too high,
                    //a number not above zero is replaced by the default value
                    int number = pField.getIntegerValueWhenFocusLost();
                    // Zero or a negative entry becomes DEFAULT_UG_NUMBER and counts as a change; a
                    // count above UG_NUMBER_MAX is rejected like a too small distance, with the
                    // field reset and an error naming the maximum.
                    if (number <= 0)
                    {
                        number = DEFAULT_UG_NUMBER;
                        isChanged = true;
                    }
                    if (number > UG_NUMBER_MAX)
                    {
                        //restore last value and report too high number
                        int lastValue = Integer.parseInt(pField.getLastValue());
                        pField.setValue(lastValue);
                        pField.requestFocus();
                        String errMsg = String.format(
                                        ATextResource.getText(ERROR_UG_NUMBER_BIG_KEY),
                                        UG_NUMBER_MAX);
                        JOptionPane.showMessageDialog(ALibGlobals.getFrame(), errMsg,
                                        ATextResource.getText(ERROR_TITLE_KEY), 
                                        JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        switch (pDirection)
                        {
                            case UG_DIRECTION_BOTH:
                                if (isChanged || (number != pPosition.getUGNumber()))
                                {
                                    pPosition.setUGNumber(number);
                                    isChanged = true;
                                }
                                break;
                            case UG_DIRECTION_X:
                                if (isChanged || (number != pPosition.getUGNumberX()))
                                {
                                    pPosition.setUGNumberX(number);
                                    isChanged = true;
                                }
                                break;
                            case UG_DIRECTION_Y:
                                if (isChanged || (number != pPosition.getUGNumberY()))
                                {
                                    pPosition.setUGNumberY(number);
                                    isChanged = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case UG_CM2:
            case UG_MM2:
            {
                double valueCrossSection = 0.0;
                if (pPosition.getUGType() == UG_CM2)
                {
                    valueCrossSection = pField.getDoubleValueWhenFocusLost();
                }
                else
                {
                    valueCrossSection = (double)pField.getIntegerValueWhenFocusLost();
                }
                //Scale surface input to the internal unit
                if (pPosition.getUGType() == UG_CM2)
                {
                    // Type 2 reads a decimal from the field and multiplies it by 100, rounded,
                    // before comparing and storing. Example: 5.03 becomes 503. Type 3 reads an
                    // integer that is already in the stored unit.
                    valueCrossSection = Math.round(valueCrossSection * 100.0);
                }
                // The minimum is d squared times pi times 1000 divided by 4s, using the database's
                // smallest diameter d and smallest distance s, and is truncated to int. Example: d
                // 8 and s 150 give 64 x 3.14159 x 1000 / 600 = 335.1, so 335, and an entry of 3.0
                // stored as 300 is raised to 335 and flagged as changed.
                int crossSectionMin = (int)(Math.pow((double)database.getMinReinforcementDiameter(), 2.0) *
                                            Math.PI * 1000.0 / (4 * database.getMinReinforcementDistance()));
                if (valueCrossSection < crossSectionMin)
                {
                    valueCrossSection = crossSectionMin;
                    isChanged = true;
                }
                switch (pDirection)
                {
                    case UG_DIRECTION_BOTH:
                        if (isChanged || (valueCrossSection != pPosition.getUGCrossSection()))
                        {
                            // The value is cast to int only when stored.
                            pPosition.setUGCrossSection((int)valueCrossSection);
                            isChanged = true;
                        }
                        break;
                    case UG_DIRECTION_X:
                        if (isChanged || (valueCrossSection != pPosition.getUGCrossSectionX()))
                        {
                            pPosition.setUGCrossSectionX((int)valueCrossSection);
                            isChanged = true;
                        }
                        break;
                    case UG_DIRECTION_Y:
                        if (isChanged || (valueCrossSection != pPosition.getUGCrossSectionY()))
                        {
                            pPosition.setUGCrossSectionY((int)valueCrossSection);
                            isChanged = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }
        return isChanged;
    }

    /*************************************************************************
     * Is called when a reinforcement event occurs, i.e. a change of type or quality button.
     * Transfers the setting of the reinforcement dialog into the position.
     */
    public void setChoicedReinforcement()
    {
        // When useSIA262Article03 is true, only the kr factor is copied and the calculation module
        // re-evaluates the location with this model, skipping the per-type copies below.
        AReinforcementDialog reinforcementDialog = AReinforcementDialog.getInstance();
        if (reinforcementDialog.useSIA262Article03())
        {
            mPosition.setKrFactor(reinforcementDialog.getKrFactor());
            final ModuleManager moduleManager = ModuleLoader.getModuleManager();
            CalculationModule module = (CalculationModule)moduleManager.getModule(
                    mPosition.getModulKey() != null ? mPosition.getModulKey() : mPosition.getModul());
            module.evalLage(mPosition, this);
            return;
        }

        // UG_DIAM_NUMBER has no case here, so nothing is copied for it. An exception from a dialog
        // getter is swallowed and keeps the setters already run, so diameter X stays set if the Y
        // getter throws.
        switch (mPosition.getUGType())
        {
            case UG_PERCENT:
                try
                {
                    // The expanded display copies separate X and Y values, the collapsed one
                    // copies the single value.
                    if (mPosition.isDisplayExpanded())
                    {
                        mPosition.setUGx(reinforcementDialog.getSelectedPercentX());
                        mPosition.setUGy(reinforcementDialog.getSelectedPercentY());
                    }
                    else
                    {
                        mPosition.setUG(reinforcementDialog.getSelectedPercent());
                    }
                }
                catch (Exception e) {}
                break;
            case UG_DIAM_DIST:
            case UG_POST_DIAM_DIST:
                try
                {
                    if (mPosition.isDisplayExpanded())
                    {
                        mPosition.setUGDiamX(reinforcementDialog.getSelectedDiameterX());
                        mPosition.setUGDiamY(reinforcementDialog.getSelectedDiameterY());
                        mPosition.setUGDistX(reinforcementDialog.getSelectedDistanceX());
                        mPosition.setUGDistY(reinforcementDialog.getSelectedDistanceY());
                    }
                    else
                    {
                        mPosition.setUGDiam(reinforcementDialog.getSelectedDiameter());
                        mPosition.setUGDist(reinforcementDialog.getSelectedDistance());
                    }
                }
                catch (Exception e) {}
                break;
            case UG_CM2:
            case UG_MM2:
                try
                {
                    if (mPosition.isDisplayExpanded())
                    {
                        mPosition.setUGCrossSectionX(reinforcementDialog.getSelectedCrossSectionX());
                        mPosition.setUGCrossSectionY(reinforcementDialog.getSelectedCrossSectionY());
                    }
                    else
                    {
                        mPosition.setUGCrossSection(reinforcementDialog.getSelectedCrossSection());
                    }
                }
                catch (Exception e) {}
                break;
        }
    }
}
