/*
 * Builds the program's main window on top of ADefaultApplicationFrame. buildMenus adds the print,
 * terminology, Internet and help entries plus the menu-bar buttons. buildMainPanel creates the
 * components through initComponents and buildToolBar, then places the project tree, graphics
 * editor and the load, slab and cross-section panels in one FormLayout grid. Controllers are
 * attached afterwards through addActionListener, addFocusListener and addGraphicsListener, which
 * all need those components to exist. setDefaultPosition and setSelectedPosition push a position's
 * data into the panels and give the editor that position's draw list, while initTerminology stores
 * the chosen terminology in the current position and in the saved properties.
 */
package com.dradaren.ultra10.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommandExport;
import ch.aliter.jALib.commands.ACommandKeyHelp;
import ch.aliter.jALib.commands.ACommandOnlineUpdate;
import ch.aliter.jALib.commands.ACommandPreview;
import ch.aliter.jALib.commands.ACommandPrint;
import ch.aliter.jALib.commands.ACommandPrintSetup;
import ch.aliter.jALib.commands.ACommandUserDatas;
import ch.aliter.jALib.project.dao.AProjectHistory;
import ch.aliter.jALib.project.gui.AProjectAndPositionPanel;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.project.util.ALibProjectActionKeys;
import ch.aliter.jALib.project.util.ALibProjectKeys;
import ch.aliter.jALib.properties.util.ALibPropertiesKeys;
import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.swing.AComboBox;
import ch.aliter.jALib.swing.ATitleBar;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.aliter.jALib.utils.ADefaultApplicationFrame;
import ch.aliter.jALib.versionControl.ALibAccessManager;
import ch.aliter.jALib.versionControl.I_AccessKeyObserver;

import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ultra10.AUltra10;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.commands.ACommandChangeLoadPanelMode;
import com.dradaren.ultra10.commands.ACommandDataSummery;
import com.dradaren.ultra10.commands.ACommandDefinitions;
import com.dradaren.ultra10.commands.ACommandErrorHelp;
import com.dradaren.ultra10.control.AActionListener;
import com.dradaren.ultra10.control.AFocusListener;
import com.dradaren.ultra10.control.AGraphicsListener;
import com.dradaren.ultra10.graphics.ADrawList;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.project.AProject;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.properties.dao.AToolBarList;
import com.dradaren.ultra10.util.AControlKeys;
import com.dradaren.ultra10.util.AUltra10Keys;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.Observable;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

/*******************************************************************************
 * MAIN WINDOW FRAME.<br>
 ******************************************************************************/
public class AUltra10Frame extends ADefaultApplicationFrame implements
        I_AccessKeyObserver, AControlKeys, AUltra10Keys,
        ALibProjectActionKeys, ALibProjectKeys, ALibPropertiesKeys
{

// Texts
    private final static String LOAD_TITLE_KEY = "LABEL_LOAD_TITLE";
    /**
     * Text resource keys handed to ATitleBar for the headers above the load, slab and
     * cross-section panels.
     */
    private final static String SLAB_TITLE_KEY = "LABEL_SLAB_TITLE";
    private final static String CROSS_SECTION_TITLE_KEY =
            "LABEL_CROSS_SECTION_MEASURE_TITLE";

    /**
     * Set to true by update() when the access manager reports, and read through isNotified(), so a
     * thread waiting on this frame can check the flag rather than rely on the wake-up alone.
     */
    private boolean mIsNotified = false;

// Working Attributes
    private AUltra10Frame mThisFrame = this;
    private boolean mChangedGlobal = false;

// Graphics attributes
    private ADrawList mDrawList;
    /**
     * Created in initComponents; the deferred initFocus call in the constructor and every position
     * update read it, so those need initComponents to have run first.
     */
    private APositionPanel mPositionPanel;
    private ALoadPanel mLoadPanel;
    private ASlabPanel mSlabPanel;
    private AEditor mGraphicsEditor;
    private AToolBarList mEditorToolBarList;
    private ACrossSectionPanel mCrossSectionPanel;

// Interface Attributes
    private AFocusListener mFocusListener;
    private AActionListener mActionListener;
    private AToolBarButton mButtonPrint;
    private AToolBarButton mButtonPreview;
    /**
     * Created in initComponents, placed on the tool bar by buildToolBar and wired to the
     * controller in addActionListener, so these three must run in that order.
     */
    private AComboBox mComboBoxPrint;

// Menu 'Internet'
    AButton mButtonDradaren;
    ImageIcon imageDradarenLogo;
    GridBagLayout gridbagLayout = new GridBagLayout();
    GridBagConstraints constraints;

// Menu
    JMenu jMenuFilePrint;
    JMenuItem jMenuFilePrintTotal;
    JMenuItem jMenuFilePrintAllQuerschnittsblatt;
    JMenuItem jMenuFilePrintTitelblatt;
    JMenuItem jMenuFilePrintQuerschnittsblatt;

    JMenu jMenuTerminologie;
    /**
     * The only terminology radio item; initTerminology selects it only for the code "CH".
     */
    JRadioButtonMenuItem jRadioButtonMenuTerminologieCH;

    JMenu jMenuInternet;
    JMenuItem jMenuInternetDradaren;
    /**
     * Shows the current norm text and terminology icon on the menu bar; initTerminology updates
     * both whenever the terminology changes.
     */
    private JLabel mMenuLabelTerminology;

// Buttons
    private Icon mImageToolBarSeparator;
    private AButton mButtonErrorHelp;

/***************************************************************************
 * CONSTRUCTOR.<br>
 **************************************************************************/
    public AUltra10Frame(AProperties pProperties) {
        super(pProperties);

        // Makes processWindowEvent receive window events even when no WindowListener is
        // registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        try {
            // Register the frame globally
            ALibGlobals.setFrame(this);
            // Add frame as changes listener
            ALibAccessManager.addComponent(this);
            setVisible(true);

            // must NOT be called from within the buildMainPanel() method !
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    // Queued with invokeLater so initFocus runs after the events already waiting
                    // on the queue, such as those from showing the window; mPositionPanel must
                    // exist by then or the call fails on the event thread.
                    mPositionPanel.initFocus();
                }
                // end of run()
            });
        }
        catch (Exception e) {
            // Construction errors are only printed and shown in the error log; the frame stays in
            // whatever state it had reached.
            e.printStackTrace();
            ATrace.showErrorLog();
        }
        // end of try
    }

/*******************************************************************************
 * initComponents.<br>
 * 
 * @throws Exception
 ******************************************************************************/
    private void initComponents() throws Exception {
        // Get the properties of the program
        setLocale(ATextResource.getLocale());
        // This method reads mButtonDradaren, which buildMenus creates. buildMenus must therefore
        // run before initComponents, or the first setIcon call throws a NullPointerException.
        AProperties properties =
                (AProperties)ALibGlobals.getProperties();
        // Set the default size of the screen
        setScreenSize(properties.getScreenSize());

        // Set the program IconImage
        Class theClass = AUltra10.class;
        // Resource names without a leading slash are resolved by Class.getResource against the
        // package of AUltra10, so the icons must sit in an icons folder beside that class.
        mImageToolBarSeparator =
                new ImageIcon(theClass.getResource("icons/toolBarSeparator.gif"));
        // If a resource is missing, getResource returns null and ImageIO.read throws
        // IllegalArgumentException; read errors throw IOException. Both propagate to the catch in
        // buildMainPanel.
        BufferedImage bi =
                ImageIO
                        .read(theClass.getResource("icons/qPort.gif"));
        setIconImage(bi);
        // Set the company logo button
        bi = ImageIO
                .read(theClass.getResource("icons/logoDradaren.gif"));
        // A width of -1 tells getScaledInstance to keep the aspect ratio at height 20. For
        // example, a 156×40 image becomes 78×20, the size the button is given below.
        ImageIcon imageDradarenLogo =
                new ImageIcon(bi.getScaledInstance(-1, 20,
                        Image.SCALE_DEFAULT));
        mButtonDradaren.setIcon(imageDradarenLogo);
        mButtonDradaren.setPreferredSize(new Dimension(78, 20));
        mButtonDradaren.setBorderPainted(false);

        // Create ComboBox and setting it's action command
        mComboBoxPrint = new AComboBox(AUltra10Keys.PRINT_OPTIONS);
        // Controls report to the shared AActionListener by numeric command strings; this combo box
        // fires under its own code whenever its selection changes.
        mComboBoxPrint.setActionCommand(String
                .valueOf(8100));
        // Button settings
        mButtonDradaren.setActionCommand(String
                .valueOf(9036));

        // A new AProject with the program's file extension and name backs the project tree panel,
        // which then sets up its default node name.
        AProject project = new AProject(properties);
        project.setFileExtension(".qpt");
        project.setProgramName(properties.getProgramName());
        AProjectTreePanel projectTreePanel =
                new AProjectTreePanel(project);
        projectTreePanel.createDefaultProjectNodeName();

        // create all panels
        mPositionPanel = new APositionPanel();
        mLoadPanel = new ALoadPanel();
        mSlabPanel = new ASlabPanel();
        mCrossSectionPanel = new ACrossSectionPanel();

        // The editor starts on the draw list of the globally current project node, which must be
        // an APosition or the cast throws ClassCastException.
        APosition position = (APosition)ALibGlobals.getProjectNode();
        mDrawList = position.getDrawList();
        mEditorToolBarList = properties.getToolBarList();
        // Create the Editor
        mGraphicsEditor =
                new AEditor(mDrawList, null, mEditorToolBarList);
        // The editor uses the same locale as the frame, so its texts match the menus.
        mGraphicsEditor.setLocale(ATextResource.getLocale());

        // Set the combo box for printing
        properties.setPrintOption(ACTION_PRINT_QUERSCHNITTSBLATT);
        // The stored print option and the combo box start on the same choice. setSelectedItem
        // changes the selection only if PRINT_OPTIONS contains exactly this key string.
        mComboBoxPrint.setSelectedItem("PRINT_QUERSCHNITTSBLATT");

        // Create the Cell Renderer
        PrintOptionCellRenderer cellRenderer = new PrintOptionCellRenderer();
        // add to the comboBox
        mComboBoxPrint.setRenderer(cellRenderer);
    }

/***************************************************************************
 * buildMenus.<br>
 **************************************************************************/
    protected void buildMenus() {
        // Menu Print
        jMenuFilePrint = new JMenu();
        jMenuFilePrintTotal = new JMenuItem();
        jMenuFilePrintAllQuerschnittsblatt = new JMenuItem();
        jMenuFilePrintTitelblatt = new JMenuItem();
        jMenuFilePrintQuerschnittsblatt = new JMenuItem();

        // The total and title-page print items start disabled; setPrintAndSaveEnabled toggles only
        // the single-sheet item, so these keep this state here.
        jMenuFilePrintTotal.setEnabled(false);
        jMenuFilePrintTitelblatt.setEnabled(false);

        // Build the menuItems for printing
        jMenuFilePrint.add(jMenuFilePrintTotal);
        jMenuFilePrint.add(jMenuFilePrintAllQuerschnittsblatt);
        jMenuFilePrint.add(jMenuFilePrintTitelblatt);
        jMenuFilePrint.addSeparator();
        jMenuFilePrint.add(jMenuFilePrintQuerschnittsblatt);
        // Add Action commands
        jMenuFilePrint.setActionCommand(String
                .valueOf(8007));
        // Each print item carries its own ACTION_ code, so the one shared listener can tell them
        // apart.
        jMenuFilePrintTotal
                .setActionCommand(String
                        .valueOf(ACTION_PRINT_TOTAL));
        jMenuFilePrintAllQuerschnittsblatt.setActionCommand(String
                .valueOf(ACTION_PRINT_ALL_QUERSCHNITTSBLATT));
        jMenuFilePrintTitelblatt
                .setActionCommand(String
                        .valueOf(ACTION_PRINT_TITELBLATT));
        jMenuFilePrintQuerschnittsblatt
                .setActionCommand(String
                        .valueOf(ACTION_PRINT_QUERSCHNITTSBLATT));

        // File Menu - Position at the point before the last separator
        JMenu fileMenu = getFileMenu();
        // JMenu counts separators as items. Starting at getItemCount() - 2 and incrementing before
        // the first insert places the block before the menu's last entry. With 10 entries the
        // result is: export at 9, separator, page setup, print submenu, separator, user data,
        // separator, and the former last entry at 16.
        int nextIndex = fileMenu.getItemCount() - 2;

        // Export command
        nextIndex++;
        fileMenu.insertSeparator(nextIndex);
        fileMenu.insert(new ACommandExport(), nextIndex);
        // PageSetup command
        nextIndex++;
        fileMenu.insertSeparator(nextIndex);
        fileMenu.insert(new ACommandPrintSetup(), ++nextIndex);
        // Print SubMenu
        fileMenu.insert(jMenuFilePrint, ++nextIndex);
        // User Info command
        nextIndex++;
        fileMenu.insertSeparator(nextIndex);
        fileMenu.insert(new ACommandUserDatas(), ++nextIndex);
        // Load Project History Menu
        AProjectHistory projectHistory =
                mProperties.getProjectHistory();
        // The project history is given the finished file menu to add its own entries to.
        projectHistory.loadMenu(fileMenu);

        // Option Menu
        getOptionMenu();

        // Terminology Menu - Position ...
        jMenuTerminologie = new JMenu();
        mMenuLabelTerminology = new JLabel();
        // The group keeps the radio item selected once it is chosen and makes any further
        // terminology items in the group exclusive.
        ButtonGroup terminologieGroup = new ButtonGroup();
        jRadioButtonMenuTerminologieCH = new JRadioButtonMenuItem();

        // Build the sub menuItems for Terminology
        jMenuTerminologie.add(jRadioButtonMenuTerminologieCH);

        // Put the radio button in the group
        terminologieGroup.add(jRadioButtonMenuTerminologieCH);

        // Add Action commands
        jRadioButtonMenuTerminologieCH
                .setActionCommand(String
                        .valueOf(8034));

        // addToMenuBar takes fixed indexes (2 here, 4 for Internet, 6 to 10 for the bar buttons),
        // so the bar layout depends on the order of these calls.
        addToMenuBar(jMenuTerminologie, 2);

        // Language Menu - Position ...
        getLanguageMenu();

        // Internet Menu
        jMenuInternet = new JMenu();
        jMenuInternetDradaren = new JMenuItem();
        jMenuInternet.add(jMenuInternetDradaren);
        // The same code 9036 is given to mButtonDradaren in initComponents, so the menu item and
        // the bar button reach the listener as one command.
        jMenuInternetDradaren
                .setActionCommand(String
                        .valueOf(9036));

        addToMenuBar(jMenuInternet, 4);

        // Help Menu - Key help entries
        ACommandKeyHelp commandKeyHelp = ACommandKeyHelp.getInstance();
        // All key help strings are text resource keys: each addText pairs a label key with a text
        // key and appears under the separator added before it.
        commandKeyHelp.addSeparator("ULTRA10_FUNCTION_KEYS_SEPARATOR");
        commandKeyHelp.addText("ULTRA10_FUNCTION_KEYS_LABEL_F2",
                "ULTRA10_FUNCTION_KEYS_TEXT_F2");
        commandKeyHelp.addSeparator("ULTRA10_SPECIAL_KEYS_SEPARATOR");
        commandKeyHelp.addText("ULTRA10_SPECIAL_KEYS_LABEL_L",
                "ULTRA10_SPECIAL_KEYS_TEXT_L");
        commandKeyHelp.addText("ULTRA10_SPECIAL_KEYS_LABEL_M",
                "ULTRA10_SPECIAL_KEYS_TEXT_M");
        commandKeyHelp.addText("ULTRA10_SPECIAL_KEYS_LABEL_R",
                "ULTRA10_SPECIAL_KEYS_TEXT_R");

        // Help Menu
        JMenu helpMenu = getHelpMenu();

        // Add definitions
        helpMenu.insert(new ACommandDefinitions(), 0);
        // add Key help
        helpMenu.insert(commandKeyHelp, 1);
        // add Online Update
        helpMenu.insert(ACommandOnlineUpdate
                .getInstance("http://www.vendor.example/qport_update_pgm/"),
                2);

        // ----------- Buttons on the Menu Bar ------------------
        // Company button
        mButtonDradaren = new AButton();
        // The 30-pixel struts frame the terminology label, and the glue at index 9 takes the free
        // width, so mButtonDradaren sits at the right end of the bar. buildMenus creates the
        // button here but initComponents gives it its icon and size.
        addToMenuBar(Box.createHorizontalStrut(30), 6);
        addToMenuBar(mMenuLabelTerminology, 7);
        addToMenuBar(Box.createHorizontalStrut(30), 8);
        addToMenuBar(Box.createGlue(), 9);
        addToMenuBar(mButtonDradaren, 10);

    }

/*******************************************************************************
 * buildToolBar.<br>
 * 
 * @return ToolBar
 ******************************************************************************/
    private JToolBar buildToolBar() {
        // Add the buttons for the tool bar
        JToolBar toolBar = getToolBar();
        // Project Summery Button
        AToolBarButton buttonDataSummery =
                new AToolBarButton(ACommandDataSummery.getInstance());
        // Each tool-bar button gets a 2-pixel margin and no painted border.
        buttonDataSummery.setMargin(new Insets(2, 2, 2, 2));
        buttonDataSummery.setBorderPainted(false);
        // Print Button
        mButtonPrint = new AToolBarButton(new ACommandPrint());
        mButtonPrint.setMargin(new Insets(2, 2, 2, 2));
        mButtonPrint.setBorderPainted(false);
        // Preview Button
        mButtonPreview = new AToolBarButton(new ACommandPreview());
        mButtonPreview.setMargin(new Insets(2, 2, 2, 2));
        mButtonPreview.setBorderPainted(false);

        // Add all buttons and comboBox in tool bar
        toolBar.add(buttonDataSummery);
        // mImageToolBarSeparator and mComboBoxPrint come from initComponents, which buildMainPanel
        // runs just before this method.
        toolBar.add(new JLabel(mImageToolBarSeparator));
        toolBar.add(mButtonPrint);
        toolBar.add(mButtonPreview);
        toolBar.add(mComboBoxPrint);
        toolBar.add(new JLabel(mImageToolBarSeparator));
        // The trailing glue takes the remaining width, so the buttons and combo box stay packed at
        // the left.
        toolBar.add(Box.createGlue());
        toolBar.add(Box.createGlue());
        return toolBar;
    }

/***************************************************************************
 * buildMainPanel.<br>
 **************************************************************************/
    protected Component buildMainPanel() {
        FormLayout layout;
        PanelBuilder builder;

        try {
            // initComponents must come first: buildToolBar and every builder.add below use the
            // components it creates.
            initComponents();
            buildToolBar();

            // Error help button settings
            mButtonErrorHelp =
                    new AButton(ACommandErrorHelp.getInstance());
            mButtonErrorHelp
                    .setPreferredSize(new Dimension(20, 20));
            mButtonErrorHelp
                    .setMargin(new Insets(2, 2, 2, 2));
            mButtonErrorHelp.setBorderPainted(false);

            // Combines the tree panel registered in ALibGlobals with mPositionPanel; both the
            // registration and mPositionPanel must already exist.
            AProjectAndPositionPanel projectPanel =
                    new AProjectAndPositionPanel((AProjectTreePanel)ALibGlobals
                            .getProjectTreePanel(), mPositionPanel,
                            (AProperties)ALibGlobals.getProperties());

            ATitleBar loadTitleBar = new ATitleBar(LOAD_TITLE_KEY);
            // Only the load title bar gets a command, and that command is given mLoadPanel so it
            // can switch that panel's mode.
            loadTitleBar.addCommand(new ACommandChangeLoadPanelMode(
                    mLoadPanel));

            ATitleBar slabTitleBar = new ATitleBar(SLAB_TITLE_KEY);
            ATitleBar crossSectionTitleBar =
                    new ATitleBar(CROSS_SECTION_TITLE_KEY);

            // Build the main panel
            layout =
                    new FormLayout("0dlu, pref, 5dlu,"
                            + " pref, 1px, 5dlu, pref, 5dlu, pref,"
                            + " 0:grow", "pref, "
                            + "fill:pref:grow(0.5), 5dlu, pref, 0dlu, top:pref");
            // Columns: 2 holds the project panel, 4 the load panel, 5 is a 1px spacer, 7 the slab
            // panel, 9 the cross-section panel, and 10 is the only growing column. Rows: 1 and 2
            // hold the editor (row 2 is the only growing row), 4 the title bars and 6 the panels.
            // The project panel spans all six rows, the editor spans columns 4 to 10, and the load
            // title spans columns 4 and 5.
            builder = new PanelBuilder(layout);
            CellConstraints cc = new CellConstraints();
            // Project panel
            builder.add(projectPanel, cc.xywh(2, 1, 1, 6));

            // Graphics editor
            builder.add(mGraphicsEditor, cc.xywh(4, 1, 7, 2));

            // Load title and panel
            builder.add(loadTitleBar, cc.xywh(4, 4, 2, 1));
            builder.add(mLoadPanel, cc.xywh(4, 6, 1, 1));

            // Slab title and panel
            builder.add(slabTitleBar, cc.xywh(7, 4, 1, 1));
            builder.add(mSlabPanel, cc.xywh(7, 6, 1, 1));

            // Cross section title
            builder.add(crossSectionTitleBar, cc.xywh(9, 4, 1, 1));
            builder.add(mCrossSectionPanel, cc.xywh(9, 6, 1, 1));

            return builder.getPanel();
        } // end of try
        catch (Exception e) {
            // Any failure while building is printed and shown in the error log, and the method
            // then returns null instead of a panel.
            e.printStackTrace();
            ATrace.showErrorLog();
        } // end of catch

        return null;
    } // end of buildMainPanel()

/*******************************************************************************
 * textInit.<br>
 * 
 ******************************************************************************/
    public void textInit() {
        // Inherited texts are set first, then those of the menus from buildMenus. Those menus must
        // already exist, so this needs buildMenus to have run.
        super.textInit();
        AProperties properties =
                (AProperties)ALibGlobals.getProperties();

        // Set the name of the application in the Title
        setTitle(properties.getApplication());

        // Menu
        // Menu File
        jMenuFilePrint.setText(ATextResource.getText("MENU_FILE_PRINT"));
        jMenuFilePrintTotal.setText(ATextResource
                .getText("MENU_FILE_PRINT_TOTAL"));
        jMenuFilePrintAllQuerschnittsblatt.setText(ATextResource
                .getText("MENU_FILE_PRINT_ALL_QUERSCHNITTSBLATT"));
        jMenuFilePrintTitelblatt.setText(ATextResource
                .getText("MENU_FILE_PRINT_TITELBLATT"));
        jMenuFilePrintQuerschnittsblatt.setText(ATextResource
                .getText("MENU_FILE_PRINT_QUERSCHNITTSBLATT"));

        // Menu Terminology
        jMenuTerminologie.setText(ATextResource.getText("MENU_TERMINOLOGIE"));
        // The label is built from two keys, e.g. the MENU_TERMINOLOGIE_CH text followed by the
        // NORM_CH text in parentheses. NORM_CH is the same key initTerminology shows on the bar
        // label.
        jRadioButtonMenuTerminologieCH.setText(ATextResource
                .getText("MENU_TERMINOLOGIE_CH")
                + " ("
                + ATextResource.getText("NORM_CH") + ")");

        // Menu Internet
        jMenuInternet.setText(ATextResource.getText("MENU_INTERNET"));
        jMenuInternetDradaren.setText(ATextResource
                .getText("MENU_INTERNET_DRADAREN"));

        // Menu's Mnemonics
        jMenuInternet.setMnemonic(ATextResource.getChar("MNEMONIC_INTERNET"));
        // Mnemonics are single characters read from the text resources, so they follow the current
        // language.
        jMenuFilePrint.setMnemonic(ATextResource
                .getChar("MNEMONIC_FILE_PRINT"));
    }

/***************************************************************************
 * addActionListener.<br>
 * 
 * @param pActionListener
 **************************************************************************/
    public void addActionListener(AActionListener pActionListener) {
        // Keep the listener
        mActionListener = pActionListener;

        // Add listener to tree panel
        I_ProjectTreePanel projectTreePanel =
                (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
        // The tree panel reports its changes as property-change events, so the same
        // AActionListener also handles them.
        projectTreePanel.addPropertyChangeListener(pActionListener);

        // Action listeners on button
        mButtonDradaren.addActionListener(pActionListener);
        // Action listeners on comboBox
        mComboBoxPrint.addActionListener(pActionListener);
        // Print sub menu
        jMenuFilePrint.addActionListener(pActionListener);
        // Every control shares this one listener and is told apart by its action command. Calling
        // this method twice registers the listener twice on each control, because Swing keeps
        // duplicate listeners, while mActionListener keeps only the latest one.
        jMenuFilePrintTotal.addActionListener(pActionListener);
        jMenuFilePrintAllQuerschnittsblatt.addActionListener(pActionListener);
        jMenuFilePrintTitelblatt.addActionListener(pActionListener);
        jMenuFilePrintQuerschnittsblatt.addActionListener(pActionListener);
        // Terminology sub menu
        jRadioButtonMenuTerminologieCH.addActionListener(pActionListener);

        jMenuInternetDradaren.addActionListener(pActionListener);

        // The inherited bug-tracker button is wired to the same listener.
        addBugTrackerButton(pActionListener);
    }

/***************************************************************************
 * addFocusListener.<br>
 * 
 * @param pFocusListener
 **************************************************************************/
    public void addFocusListener(AFocusListener pFocusListener) {
        // Keep the focus listener
        mFocusListener = pFocusListener;

        // add focus listeners to all fields
        mPositionPanel.addFocusListener(pFocusListener);
        // Each panel gets the same focus listener; setFocus and focusGained rely on it having been
        // stored here.
        mLoadPanel.addFocusListener(pFocusListener);
        mSlabPanel.addFocusListener(pFocusListener);
        mCrossSectionPanel.addFocusListener(pFocusListener);
    }

/***************************************************************************
 * addGraphicsListener.<br>
 * 
 * @param pGraphicsListener
 **************************************************************************/
    public void addGraphicsListener(AGraphicsListener pGraphicsListener) {
        // Forwards directly to the editor, so initComponents must have created mGraphicsEditor
        // first.
        mGraphicsEditor.addGraphicsListener(pGraphicsListener);
    }

/***************************************************************************
 * setFocus.<br>
 * 
 * @param pFocusAction
 **************************************************************************/
    public void setFocus(int pFocusAction) {
        // mFocusListener is null until addFocusListener runs, so calling this earlier throws
        // NullPointerException.
        mFocusListener.setFocus(pFocusAction);
    } // end of setFocus()

/***************************************************************************
 * focusGained.<br>
 **************************************************************************/
    public void focusGained() {
        // The field that last had focus is closed first, then the gain is handled, then focus
        // moves to target 1; this order lets the previous field finish before the new target is
        // set.
        mFocusListener.lastFieldLosesFocus();
        mFocusListener.focusGained();
        mFocusListener.setFocus(1);
    }

/**************************************************************************
 * setPrintAndSaveEnabled.<br>
 * 
 * @param pEnabled
 *************************************************************************/
    public void setPrintAndSaveEnabled(boolean pEnabled) {
        // Print, preview and the single-sheet item are switched together with the position panel's
        // save-and-new button; the total and title-page items are left as they are.
        mButtonPrint.setEnabled(pEnabled);
        mButtonPreview.setEnabled(pEnabled);
        jMenuFilePrintQuerschnittsblatt.setEnabled(pEnabled);
        mPositionPanel.setButtonSaveAndNewEnabled(pEnabled);
    }

/**************************************************************************
 * refreshGraphicEditor.<br>
 **************************************************************************/
    public void refreshGraphicEditor() {
        // Repaints only; the draw list is the one last set by a position method.
        mGraphicsEditor.repaint();
    } // end of refreshGraphicEditor()

/***************************************************************************
 * setDefaultPosition.<br>
 Set initial values of the fields 
 **************************************************************************/
     public void setDefaultPosition(APosition pPosition) {
         // Unlike setSelectedPosition, this also clears the cross-section fields, reinitialises
         // the model and resets the editor view, and it leaves the print and save state unchanged.
         mPositionPanel.setFields();
         mSlabPanel.setFields();
         mLoadPanel.setFields();
         mCrossSectionPanel.removeAllFields();
         
         // Set the new draw list to the graphic editor
         mDrawList = pPosition.getDrawList();
         // mDrawList and the editor must refer to the same list; both position methods update the
         // two together.
         mGraphicsEditor.setDrawList(mDrawList);
         
         AUltra10Model model = AUltra10Globals.getUltra10Model();
         // The model is initialised before resetScreen, so the reset editor view includes the
         // objects that init creates.
         model.init();
         // Init the graphics editor to show all objects created
         mGraphicsEditor.resetScreen();
  	}

/***************************************************************************
 * setSelectedPosition.<br>
 **************************************************************************/
    public void setSelectedPosition(APosition pPosition) {
        mPositionPanel.setFields();
        mSlabPanel.setFields();
        mLoadPanel.setFields();

        // Set the new draw list to the graphic editor
        mDrawList = pPosition.getDrawList();
        mGraphicsEditor.setDrawList(mDrawList);
        // Only repaints and does not reset the screen, so the editor's current view is kept when
        // the selection changes.
        mGraphicsEditor.repaint();

        // Choosing an existing position makes print, preview, single-sheet print and save-and-new
        // available.
        setPrintAndSaveEnabled(true);
    }

/***************************************************************************
 * setScreenSize.<br>
 * 
 * @param pScreenSize
 **************************************************************************/
    public void setScreenSize(int pScreenSize) {
        super.setScreenSize(pScreenSize);

        // The null check is needed because initComponents calls setScreenSize before it creates
        // mGraphicsEditor.
        if (mGraphicsEditor != null) {
            mGraphicsEditor.resetScreen();
        }

    }

/***************************************************************************
 * setTerminology.<br>
 * 
 * @param pTerminology.
 **************************************************************************/
    public void setTerminology(String pTerminology) {
        // Delegates to initTerminology, which selects the menu item, stores the code in the
        // current position and in the properties, and updates the bar label.
        initTerminology(pTerminology);
    }

/***************************************************************************
 * setLanguageAndCountry.<br>
 * 
 * @param pPosition
 * @param pInitializeIt
 **************************************************************************/
    private void setLanguageAndCountry(APosition pPosition,
            boolean pInitializeIt) {
        Locale theLocale = ATextResource.getLocale();
        String theLanguage = theLocale.getLanguage();
        String theTerminology = theLocale.getCountry();

        // With no position, the locale's own language and country are applied. With a position,
        // the method returns early if the position's terminology already equals the locale's
        // country. Otherwise the position's code wins, e.g. locale de_CH with position "DE" gives
        // language "de" with terminology "DE".
        if (pPosition != null) {
            if (pPosition.getTerminology().equals(theTerminology)) {
                // Nothing to do
                return;
            }

            theTerminology = pPosition.getTerminology();
        }

        // Set the terminology and normally the language for the concerned position
        setLanguage(theLanguage);

        // In this class both branches end in initTerminology, because setTerminology only
        // delegates; they differ only if setTerminology is overridden.
        if (pInitializeIt) {
            initTerminology(theTerminology);
        } else {
            setTerminology(theTerminology);
        }

        // The locale returned by setTextbundle for the language and terminology pair is stored in
        // the properties.
        AProperties properties =
                (AProperties)ALibGlobals.getProperties();
        // Set language and country resources
        properties.setLocale(ATextResource.setTextbundle(theLanguage,
                theTerminology));
    }

/*******************************************************************************
 * initTerminology.<br>
 * 
 ******************************************************************************/
    private void initTerminology(String pTerminology) {
        // Select the terminology and show it on the menu bar

        String norm = ("NORM_" + pTerminology);

        // Only "CH" selects a radio item; any other code leaves the menu selection as it is. A
        // null code reaches equals and throws NullPointerException.
        if (pTerminology.equals("CH")) {
            jRadioButtonMenuTerminologieCH.setSelected(true);
        } else if (pTerminology.equals("DE")) {
        } else if (pTerminology.equals("GB")) {
        } else if (pTerminology.equals("IT")) {
        } else if (pTerminology.equals("FR")) {
        } else if (pTerminology.equals("AT")) {
        }

        // Store the terminology in the selected position
        APosition position =
                (APosition)ALibGlobals.getProjectNode();
        // The current project node must be an APosition, otherwise the cast above throws
        // ClassCastException.
        position.setTerminology(pTerminology);

        // Set label and icon on the menu bar
        AProperties properties =
                (AProperties)ALibGlobals.getProperties();
        properties.setTerminology(pTerminology);
        // The properties are saved on every call, so each terminology choice is written
        // immediately.
        properties.saveProperties();
        // The label text key is the code with a NORM_ prefix, e.g. "CH" gives "NORM_CH".
        mMenuLabelTerminology.setText(ATextResource.getText(norm));
        mMenuLabelTerminology.setIcon(properties
                .getTerminologyIcon(pTerminology));
    }

    /**
     * Returns null until initComponents has run.
     */
    public APositionPanel getPositionPanel() {
        return mPositionPanel;
    }

/***************************************************************************
 * setTerminologyEnabled.<br>
 * 
 * @param pEnabled
 **************************************************************************/
    public void setTerminologyEnabled(boolean pEnabled) {
        // Disabling the menu blocks terminology changes from it; the bar label keeps showing the
        // current norm.
        jMenuTerminologie.setEnabled(pEnabled);
    }

    private void setCtrlAccelerator(JMenuItem pMenuItem, char pAcceleratorCharacter) {
        // Overload resolution widens the char to int, so this calls getKeyStroke(keyCode,
        // modifiers). The character is treated as a key code, which matches the VK_ constants for
        // uppercase letters and digits, e.g. 'P' gives Ctrl+P.
        KeyStroke ks =
                KeyStroke.getKeyStroke(pAcceleratorCharacter, KeyEvent.CTRL_MASK);
        pMenuItem.setAccelerator(ks);
    }

    // --------------------- internal classes ----------------------------
    class PrintOptionCellRenderer extends JLabel
            implements
                ListCellRenderer {

/***************************************************************************
 * PrintOptionCellRenderer.<br>
 **************************************************************************/
        public PrintOptionCellRenderer() {
            // JLabel is not opaque by default; without this, the selection background set in
            // getListCellRendererComponent would not be painted.
            setOpaque(true);
        }

        /* Shows the localized text of the print option key and
         * the selection colors of the list.
         */
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            // Option values are text resource keys and are shown translated. A null value leaves
            // the text from the previous call, because one label instance renders every cell.
            String text = "";

            if (value != null) {
                text = value.toString();
                setText(ATextResource.getText(text));
            }

            // Because this forces isEnabled() to true, the colours below depend only on
            // isSelected.
            setEnabled(true);

            if (isSelected && isEnabled()) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            return this;
        }

    } // end of PrintOptionCellRenderer

    @Override
    public void update(Observable arg0, Object arg1) {
      // arg1 must be non-null because toString is called on it; only the "accessManager" source is
      // handled here.
      String source = arg1.toString();

      if (source.equals("accessManager")) {
        // The flag is set and notify called in one block synchronized on the frame, which notify
        // requires (IllegalMonitorStateException otherwise); it wakes one thread waiting on the
        // frame's monitor.
        synchronized (mThisFrame) {
          mThisFrame.setNotified(true);
          mThisFrame.notify();
        } //end of synchronize
      } //end of if
      else {
        // Notifications from any other source go to the inherited handler.
        super.update(arg0, arg1);
      }
    } //end of update()

    public boolean exit() {
      return true;
    } //end of exit()

    public boolean isNotified() {
      return mIsNotified;
    }

    public void setNotified(boolean notified) {
      mIsNotified = notified;
    }

} // end of AUltra10Frame
