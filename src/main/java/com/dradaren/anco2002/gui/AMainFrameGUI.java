package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.commands.ACommandKeyHelp;
import ch.aliter.jALib.commands.ACommandManageFavorites;
import ch.aliter.jALib.commands.ACommandOnlineUpdate;
import ch.aliter.jALib.commands.ACommandReleasenotes;
import ch.aliter.jALib.gui.ATipAndHintDialog;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.project.dao.AProjectDatabase;
import ch.aliter.jALib.project.dao.AProjectHistory;
import ch.aliter.jALib.project.gui.AProjectAndPositionPanel;
import ch.aliter.jALib.statusMessage.AStatusMessageManager;
import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.swing.AMenuItem;
import ch.aliter.jALib.swing.ATitleBar;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.aliter.jALib.swing.AToolBarToggleButton;
import ch.aliter.jALib.utils.AUtil;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AGraphics.AAncoplusDistanceManager;
import com.dradaren.anco2002.AGraphics.AAreaList;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AGraphicsListener;
import com.dradaren.anco2002.AGraphics.ARectangleArea;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AProperties.AToolBarList;
import com.dradaren.anco2002.AProperties.model.APropertiesModel;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.anco2002.commands.ACommandConcreteCover;
import com.dradaren.anco2002.commands.ACommandCs;
import com.dradaren.anco2002.commands.ACommandDxfExportAll;
import com.dradaren.anco2002.commands.ACommandDxfExportCurrent;
import com.dradaren.anco2002.commands.ACommandNewProject;
import com.dradaren.anco2002.commands.ACommandOpenProject;
import com.dradaren.anco2002.commands.ACommandPrintDirect;
import com.dradaren.anco2002.commands.ACommandPrintFavourite;
import com.dradaren.anco2002.commands.ACommandPrintFavourites;
import com.dradaren.anco2002.commands.ACommandPrintMountingProtocol;
import com.dradaren.anco2002.commands.ACommandPrintMountingSteps;
import com.dradaren.anco2002.commands.ACommandPrintPDF;
import com.dradaren.anco2002.commands.ACommandPrintPreview;
import com.dradaren.anco2002.commands.ACommandProjectDatas;
import com.dradaren.anco2002.commands.ACommandSaveAsProject;
import com.dradaren.anco2002.commands.ACommandSaveProject;
import com.dradaren.anco2002.commands.AToolBarCommandChangeMountingDirection;
import com.dradaren.anco2002.commands.AToolBarCommandConstructiveAncoPLUS;
import com.dradaren.anco2002.commands.AToolBarCommandMeasuring;
import com.dradaren.anco2002.commands.AToolBarCommandOpenings;
import com.dradaren.anco2002.commands.AToolBarCommandStaticAncoPLUS;
import com.dradaren.anco2002.commands.AToolBarCommandStaticAncosan;
import com.dradaren.anco2002.commands.AToolBarCommandTwoOrTreeAnchors;
import com.dradaren.anco2002.commands.AToolBarCommandView2d;
import com.dradaren.anco2002.commands.AToolBarCommandView3d;
import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.anco2002.util.ModuleLoader;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.gui.ADrawingPanel;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Class functions
 * - create and display the main frame GUI
 * - provide a list of GUI components to access the GUI
 */
public class AMainFrameGUI extends JFrame implements ComponentListener, ADefines, Observer {

  /**
   * Text resource keys used in this frame.
   */
  private static final String SETTINGS_TITLE_KEY = "LABEL_SETTINGS_BORDER";
  private static final String INFO_FIX_ANCHOR_DIAMETER_KEY = "INFO_FIX_ANCHOR_DIAMETER";
  private static final String ERROR_TITLE_KEY = "ERROR_TITLE";
  private static final String ERROR_INVALID_MODULE_KEY = "ERROR_INVALID_MODULE";
  private static final String INFO_MSDXY_KEY = "INFO_MSDXY";

  /**
   * The frame cannot be resized below 850 x 740.
   */
  private static final int MINIMAL_WIDTH = 850;
  private static final int MINIMAL_HEIGHT = 740;
  /**
   * Shared margins for the main toolbar buttons.
   */
  private static final Insets TOOLBAR_BUTTON_MARGINS = new Insets(2, 2, 2, 2);

  private AProperties mProperties = null;
  private APosition mPosition = null;
  private boolean mChangedGlobal = false;

  /**
   * The draw list is replaced whenever a new position is set.
   */
  public ADrawList mDrawList = null;
  private AAreaList<ARectangleArea> mAreaList = null;

  // true, if the AncoPLUS anchors are mounted from bottom (= up side down)
  private boolean mIsMountedFromBottom = false;

  private AActionListener mActionListener = null;
  public AFocusListener mFocusListener = null;
  private AGraphicsListener mGraphicsListener = null;

  public APositionPanel mSupportPanel = null;
  public ALoadPanel mLoadPanel = null;
  private JPanel mDefaultLoadPanel = null;
  public AProjectTreePanel mProjectTree = null;
  private ATabbedPanel mInputPanel = null;
  public AOptionsPanel mOptionPanel = null;
  private ADeckePanel mDeckePanel = null;
  private AStuetzePanel mStuetzePanel = null;
  private JPanel mDefaultDimensionPanel = null;
  private ADynamicPanel mExternalPanel = null;
  private JPanel mDefaultExternalPanel = null;
  private ATitleBar mSettingsTitleBar = null;
  private ASettingsPanel mSettingsPanel = null;
  private JPanel mDefaultSettingsPanel = null;
  private AResultsPanel mResultsPanel = null;
  private AEditor mGraphicsEditor = null;
  private AToolBarList mEditorToolBarList = null;
  private JPanel mPrintPanel = null;

  private JMenuBar mMenuBar = new JMenuBar();
  private JToolBar mToolBar = null;
  private AButton jButtonSend = new AButton();
  private AButton mButtonDradaren = new AButton();
  private AToolBarButton mButtonConcreteCover = null;
  private AToolBarButton mButtonCs = null;
  private AToolBarToggleButton mButtonOpenings = null;
  private AButton mButtonBugTracker = null;
  private AToolBarButton mButtonPdf = null;
  private AToolBarButton mButtonPrint = null;
  private AToolBarButton mButtonPreview = null;

  // main menu items
  private JMenu mMenuPrintPreview = new JMenu();
  private JMenuItem mMenuPrintPreviewBemessung = new JMenuItem();
  private JMenuItem mMenuPrintPreviewMontage = new JMenuItem();
  private JMenuItem mMenuPrintPreviewSubmission = new JMenuItem();
  private JMenuItem mMenuPrintPreviewBestellung = new JMenuItem();
  private JMenuItem mMenuPrintPreviewDaten = new JMenuItem();
  private JMenuItem mMenuPrintPreviewTotal = new JMenuItem();
  private JMenuItem mMenuPrintPreviewProduction = new JMenuItem();
  private JMenuItem mMenuPrintPreviewEtikette = new JMenuItem();
  private JMenuItem mMenuPrintPreviewMontageSteps = null;
  private JMenuItem mMenuPrintPreviewMontageProtocol = null;

  private Icon mImageDisplayExpand = null;
  private Icon mImageDisplayReduce = null;

  private JMenu jMenuFile = new JMenu();
  private JMenuItem jMenuFileSend = new JMenuItem();
  private JMenu mMenuFileImport = new JMenu();
  private JMenu mMenuFileExport = new JMenu();
  private JMenu jMenuFilePrint = new JMenu();
  private JMenuItem jMenuFilePrintTotal = new JMenuItem();
  private AMenuItem jMenuFilePrintAllMontage = new AMenuItem(
          new ACommandPrintFavourite("MENU_FILE_PRINT_ALL_MONTAGE",
          ADefines.ACTION_PRINT_ALL_MONTAGE));
  private AMenuItem jMenuFilePrintAllBemessung = new AMenuItem(
          new ACommandPrintFavourite("MENU_FILE_PRINT_ALL_BEMESSUNG",
          ADefines.ACTION_PRINT_ALL_BEMESSUNG));
  private JMenuItem jMenuFilePrintMontage = new JMenuItem();
  private JMenuItem jMenuFilePrintBemessung = new JMenuItem();
  private JMenuItem jMenuFilePrintEtikette = new JMenuItem();
  private JMenuItem jMenuFilePrintSubmission = new JMenuItem();
  private AMenuItem jMenuFilePrintDaten = new AMenuItem(
          new ACommandPrintFavourite("MENU_FILE_PRINT_DATEN", mMenuPrintPreviewDaten,
          ADefines.ACTION_PRINT_DATEN));
  private JMenuItem jMenuFilePrintBestellung = new JMenuItem();
  private JMenuItem jMenuFilePrintTitelblatt = new JMenuItem();
  private JMenuItem jMenuFilePrintFavoriten = new JMenuItem(new ACommandPrintFavourites(true));
  private JMenuItem jMenuFileManageFavoriten = new JMenuItem(new ACommandManageFavorites(true));
  private JMenuItem jMenuFilePrintSetup = new JMenuItem();
  private JMenuItem jMenuFileRegistration = new JMenuItem();
  private JMenuItem jMenuFileExit = new JMenuItem();

  private JMenu jMenuOption = new JMenu();
  private JMenuItem jMenuOptionDefaults = new JMenuItem();

  // Modulmanager
  private JMenu jMenuModul = new JMenu();

  // language menu items
  private JMenu jMenuLanguage = new JMenu();
  private JRadioButtonMenuItem jRadioButtonMenuLanguageGerman = new JRadioButtonMenuItem();

  private JRadioButtonMenuItem jRadioButtonMenuLanguageFrench = new JRadioButtonMenuItem();

  private JRadioButtonMenuItem jRadioButtonMenuLanguageItalien = new JRadioButtonMenuItem();

  private JRadioButtonMenuItem jRadioButtonMenuLanguageEnglish = new JRadioButtonMenuItem();

  private JRadioButtonMenuItem jRadioButtonMenuLanguageHungarian = new JRadioButtonMenuItem();

  private JRadioButtonMenuItem jRadioButtonMenuLanguageBulgarian = new JRadioButtonMenuItem();

  private JRadioButtonMenuItem jRadioButtonMenuLanguageSpain = new JRadioButtonMenuItem();

  private JRadioButtonMenuItem jRadioButtonMenuLanguageDutch = new JRadioButtonMenuItem();

  private JRadioButtonMenuItem jRadioButtonMenuLanguagePolish = new JRadioButtonMenuItem();

  private JRadioButtonMenuItem jRadioButtonMenuLanguageSlovenian = new JRadioButtonMenuItem();

  private JMenu jMenuInternet = new JMenu();
  private JMenuItem jMenuInternetDradaren = new JMenuItem();
  private JMenuItem jMenuInternetDradarenDistribution = new JMenuItem();

  private JMenu mMenuHelp = new JMenu();
  private JMenuItem jMenuHelpOfflineHelp = new JMenuItem();
  private JMenuItem jMenuHelpOnlineHelp = new JMenuItem();
  private JMenuItem jMenuHelpQuickHelp = new JMenuItem();
  private JMenuItem jMenuHelpReleasenotes = new JMenuItem();
  private JMenuItem jMenuHelpRecommend = new JMenuItem();
  private JMenuItem jMenuHelpAbout = new JMenuItem();

  private JMenu mMenuExtra = new JMenu();
  private JMenu jMenuExtraSpread = new JMenu();
  private JRadioButtonMenuItem jRadioButtonMenuItemEfficient = new JRadioButtonMenuItem();

  private JRadioButtonMenuItem jRadioButtonMenuItemGeometric = new JRadioButtonMenuItem();

  // this panel will contain the module name.
  private JPanel mModuleTitlePanel = new JPanel();

  // this menu will contain the menu items for additional calculation and documentation Reinforcement selection
  private JMenu mMenuReinforcement = new JMenu();

  // this panel offers an API for the menu items for additional calculation and documentation Reinforcement selection
  // for toolbar add the same icons and commands
  private JPanel mReinforcementPanel = new JPanel();

  // the context items
  private AToolBarCommandStaticAncosan mContextStaticAncosan = null;
  private AToolBarCommandStaticAncoPLUS mContextStaticAncoPLUS = null;
  private AToolBarCommandConstructiveAncoPLUS mContextConstructiveAncoPLUS = null;
  private AToolBarCommandChangeMountingDirection mContextChangeMountingDirection = null;

  // the change display mode button
  private AButton mButtonChangeDisplayMode = new AButton();

  // manual entry check box
  private JCheckBox mCheckBoxManualEntry = null;

  // registered if component is shown on the screen
  private boolean mScreenShown = false;
  // registered if component has changed the screensize
  private boolean mScreenChanged = false;
  // registered if the last result call to recalculate the position
  private boolean mLastResultRecalculate = false;

  /**
   * Constructor setting the position and the properties object
   * @param pPosition the position
   * @param pProperties the properties object
   */
  public AMainFrameGUI(APosition pPosition, AProperties pProperties) {
    // Window events are enabled so that processWindowEvent receives close and activation events.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    try {
      // translate the texts on language change
      ATextResource.addObserver(this);

      // set GUI frame to library
      ALibGlobals.setFrame(this);

      mProperties = pProperties;
      mPosition = pPosition;

      initComponents();
      build();
      // The start state is unchanged. This disables save, and send is enabled only when the
      // project has a name.
      setChangedGlobal(false);

      setVisible(true);
      // This runs after the frame is visible, so the manual MD flag starts cleared.
      mPosition.setChangedManuallyMd(false);
    } catch (Exception e) {
      e.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * Initialize the frame and all panels
   * @throws java.lang.Exception
   */
  private void initComponents() throws Exception {
    setLocale(ATextResource.getLocale());
    addComponentListener(this);
    setMinimumSize(new Dimension(MINIMAL_WIDTH, MINIMAL_HEIGHT));
    // The icon and logo are waited for before they are used. An interrupted wait is ignored, and
    // the images may then be incomplete.
    MediaTracker mediaTracker = new MediaTracker(this);

    ImageIcon appIcon = (ImageIcon) mProperties.getApplicationIcon();
    Image appImage = appIcon.getImage();
    mediaTracker.addImage(appImage, 1);
    setIconImage(appImage);

    ImageIcon imageSend = new ImageIcon(MAIN_CLASS.getResource("icons/sendto.gif"));
    ImageIcon imagePrint = new ImageIcon(MAIN_CLASS.getResource("icons/print.gif"));
    ImageIcon imageUser = new ImageIcon(MAIN_CLASS.getResource("icons/user.gif"));
    mImageDisplayExpand = new ImageIcon(MAIN_CLASS.getResource("icons/expand.gif"));
    mImageDisplayReduce = new ImageIcon(MAIN_CLASS.getResource("icons/reduce.gif"));

    // read the logo and put in the dradarenButton
    BufferedImage bi = ImageIO.read(MAIN_CLASS.getResource("icons/logoDradaren.gif"));
    mediaTracker.addImage(bi, 1);
    // Width -1 keeps the aspect ratio at a height of 20 pixels.
    ImageIcon imageDradarenLogo = new ImageIcon(bi.getScaledInstance(-1, 20, Image.SCALE_DEFAULT));
    ImageIcon imageDradarenLogoOrg = new ImageIcon(bi.getScaledInstance(-1, 20, Image.SCALE_AREA_AVERAGING));

    try {
      mediaTracker.waitForAll();
    } catch (InterruptedException ex) {
      // nothing to do
    }

    // module name and logo
    mModuleTitlePanel.setLayout(new BorderLayout());
    mModuleTitlePanel.setBorder(new EmptyBorder(0, 50, 0, 0));
    mModuleTitlePanel.setPreferredSize(new Dimension(120, -1));

    // logo and buttons
    mButtonDradaren.setIcon(imageDradarenLogo);
    mButtonDradaren.setPreferredSize(new Dimension(78, 20));
    mButtonDradaren.setBorderPainted(false);
    mButtonChangeDisplayMode.setPreferredSize(new Dimension(20, 13));

    // icons in menu
    jMenuFileSend.setIcon(imageSend);
    jMenuFilePrint.setIcon(imagePrint);
    jMenuFileRegistration.setIcon(imageUser);
    mMenuPrintPreview.setIcon(AConstants.SELECTABLE_ICON);
    mMenuPrintPreview.setHorizontalTextPosition(SwingConstants.LEFT);

    // menu command new, open, save, save as and project data
    ACommandNewProject cmdNew = ACommandNewProject.getMenuItemInstance();
    JMenuItem menuItemNew = new JMenuItem(cmdNew);
    cmdNew.setComponent(menuItemNew);

    ACommandOpenProject cmdOpen = ACommandOpenProject.getMenuItemInstance();
    JMenuItem menuItemOpen = new JMenuItem(cmdOpen);
    cmdOpen.setComponent(menuItemOpen);

    ACommandSaveProject cmdSave = ACommandSaveProject.getMenuItemInstance();
    JMenuItem menuItemSave = new JMenuItem(cmdSave);
    cmdSave.setComponent(menuItemSave);

    ACommandSaveAsProject cmdSaveAs = ACommandSaveAsProject.getInstance();
    JMenuItem menuItemSaveAs = new JMenuItem(cmdSaveAs);
    cmdSaveAs.setComponent(menuItemSaveAs);

    ACommandProjectDatas cmdDatas = ACommandProjectDatas.getMenuItemInstance();
    JMenuItem menuItemDatas = new JMenuItem(cmdDatas);
    cmdDatas.setComponent(menuItemDatas);

    jMenuFile.add(menuItemNew);
    jMenuFile.add(menuItemOpen);
    jMenuFile.add(menuItemSave);
    jMenuFile.add(menuItemSaveAs);
    jMenuFile.add(menuItemDatas);
    jMenuFile.add(jMenuFileSend);
    jMenuFile.addSeparator();

    // import and export
    jMenuFile.add(mMenuFileImport);
    jMenuFile.add(mMenuFileExport);
    jMenuFile.addSeparator();
    jMenuFile.add(jMenuFilePrintSetup);
    jMenuFile.add(jMenuFilePrint);
    jMenuFile.addSeparator();
    jMenuFile.add(jMenuFileRegistration);
    jMenuFile.addSeparator();
    jMenuFile.add(jMenuFileExit);

    mMenuFileExport.add(new ACommandDxfExportCurrent());
    mMenuFileExport.add(new ACommandDxfExportAll());

    // Pre-calculation offers only the submission and data prints. The full print set is for normal
    // calculation.
    if (mProperties.isPreCalculation()) {
      jMenuFilePrint.add(jMenuFilePrintSubmission);
      jMenuFilePrint.add(jMenuFilePrintDaten);
    } else {
      jMenuFilePrint.add(jMenuFilePrintTotal);
      jMenuFilePrint.add(jMenuFilePrintAllMontage);
      jMenuFilePrint.add(jMenuFilePrintAllBemessung);
      jMenuFilePrint.add(jMenuFilePrintSubmission);
      jMenuFilePrint.add(jMenuFilePrintDaten);
      jMenuFilePrint.add(jMenuFilePrintBestellung);
      jMenuFilePrint.add(jMenuFilePrintTitelblatt);
      jMenuFilePrint.addSeparator();
      jMenuFilePrint.add(jMenuFilePrintMontage);
      jMenuFilePrint.add(jMenuFilePrintBemessung);
      jMenuFilePrint.add(jMenuFilePrintEtikette);
      jMenuFilePrint.addSeparator();
      jMenuFilePrint.add(jMenuFilePrintFavoriten);
      jMenuFilePrint.add(jMenuFileManageFavoriten);
    }

    jMenuOption.add(jMenuOptionDefaults);

    // build the calculation modul menu
    ModuleManager moduleManager = ModuleLoader.getModuleManager();
    // The module menu gets one radio item per module registered under "norm".
    moduleManager.buildRadioButtonMenuItems(
            "norm",
            jMenuModul);

    mMenuExtra.add(jMenuExtraSpread);

    jMenuExtraSpread.add(jRadioButtonMenuItemEfficient);
    jMenuExtraSpread.add(jRadioButtonMenuItemGeometric);

    // language menu items
    jMenuLanguage.add(jRadioButtonMenuLanguageGerman);
    jMenuLanguage.add(jRadioButtonMenuLanguageFrench);
    jMenuLanguage.add(jRadioButtonMenuLanguageItalien);
    jMenuLanguage.add(jRadioButtonMenuLanguageEnglish);
    jMenuLanguage.add(jRadioButtonMenuLanguageHungarian);
    jMenuLanguage.add(jRadioButtonMenuLanguageBulgarian);
    jMenuLanguage.add(jRadioButtonMenuLanguageSpain);
    jMenuLanguage.add(jRadioButtonMenuLanguageDutch);
    jMenuLanguage.add(jRadioButtonMenuLanguagePolish);
    jMenuLanguage.add(jRadioButtonMenuLanguageSlovenian);

    jMenuInternet.add(jMenuInternetDradaren);

    mMenuHelp.add(jMenuHelpOnlineHelp);

    // The offline help and quick help items are left out for ancoPLUS Schub.
    if (!mPosition.isAncoplusSchub()) {
      mMenuHelp.add(jMenuHelpOfflineHelp);
      mMenuHelp.add(jMenuHelpQuickHelp);
    }

    mMenuHelp.add(ACommandKeyHelp.getInstance());
    mMenuHelp.addSeparator();
    mMenuHelp.add(ACommandOnlineUpdate.getInstance("http://updates.example/ancoplus_update_pgm/"));
    mMenuHelp.addSeparator();
    mMenuHelp.add(jMenuHelpRecommend);
    mMenuHelp.add(ACommandReleasenotes.getInstance());
    mMenuHelp.addSeparator();
    mMenuHelp.add(jMenuHelpAbout);

    mMenuBar.add(jMenuFile);
    mMenuBar.add(jMenuOption);

    // menu Extra not for ancoPLUS Schub and ancoSAN
    if (!mPosition.isAncoplusSchub() && !mPosition.isAncoSAN()) {
      mMenuBar.add(mMenuExtra);
    }

    // menu modules
    mMenuBar.add(jMenuModul);

    mMenuBar.add(jMenuLanguage);
    mMenuBar.add(jMenuInternet);
    mMenuBar.add(mMenuHelp);
    mMenuBar.add(mModuleTitlePanel);
    mMenuBar.add(Box.createGlue());
    mMenuBar.add(mButtonDradaren);

    setJMenuBar(mMenuBar);

    ButtonGroup languageGroup = new ButtonGroup();

    // add button groups and action commands
    languageGroup.add(jRadioButtonMenuLanguageGerman);
    languageGroup.add(jRadioButtonMenuLanguageFrench);
    languageGroup.add(jRadioButtonMenuLanguageItalien);
    languageGroup.add(jRadioButtonMenuLanguageEnglish);
    languageGroup.add(jRadioButtonMenuLanguageHungarian);
    languageGroup.add(jRadioButtonMenuLanguageBulgarian);
    languageGroup.add(jRadioButtonMenuLanguageSpain);
    languageGroup.add(jRadioButtonMenuLanguageDutch);
    languageGroup.add(jRadioButtonMenuLanguagePolish);
    languageGroup.add(jRadioButtonMenuLanguageSlovenian);

    ButtonGroup spreadGroup = new ButtonGroup();
    spreadGroup.add(jRadioButtonMenuItemEfficient);
    spreadGroup.add(jRadioButtonMenuItemGeometric);
    setSpread(mProperties.getOptionSpread());

    // buttons with fixed values
    jButtonSend.setActionCommand(String.valueOf(ADefines.ACTION_SEND_PROJECT));
    mButtonDradaren.setActionCommand(String.valueOf(ADefines.ACTION_INTERNET_DRADAREN));
    mButtonChangeDisplayMode.setActionCommand(String.valueOf(ADefines.ACTION_CHANGE_DISPLAY_MODE));

    mMenuPrintPreviewBemessung.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_PREVIEW_BEMESSUNG));
    mMenuPrintPreviewMontage.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_PREVIEW_MONTAGE));
    mMenuPrintPreviewSubmission.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_PREVIEW_SUBMISSION));
    mMenuPrintPreviewBestellung.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_PREVIEW_BESTELLUNG));
    mMenuPrintPreviewDaten.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_PREVIEW_DATEN));
    mMenuPrintPreviewTotal.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_PREVIEW_TOTAL));
    mMenuPrintPreviewProduction.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_PREVIEW_PRODUCTION));
    mMenuPrintPreviewEtikette.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_PREVIEW_PRODUCTION_ETIKETTE));

    jMenuFileSend.setActionCommand(String.valueOf(ADefines.ACTION_SEND_PROJECT));
    jMenuFilePrintSetup.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_SETUP));
    jMenuFilePrint.setActionCommand(String.valueOf(ADefines.ACTION_PRINT));
    jMenuFileRegistration.setActionCommand(String.valueOf(12));
    jMenuFileExit.setActionCommand(String.valueOf(ADefines.ACTION_EXIT));
    jMenuFilePrintTotal.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_TOTAL));
    jMenuFilePrintMontage.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_MONTAGE));
    jMenuFilePrintBemessung.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_BEMESSUNG));
    jMenuFilePrintEtikette.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_ETIKETTE));
    jMenuFilePrintSubmission.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_SUBMISSION));
    jMenuFilePrintBestellung.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_BESTELLUNG));
    jMenuFilePrintTitelblatt.setActionCommand(String.valueOf(ADefines.ACTION_PRINT_TITELBLATT));

    jRadioButtonMenuLanguageGerman.setActionCommand(String.valueOf(ADefines.ACTION_LANGUAGE_D));
    jRadioButtonMenuLanguageFrench.setActionCommand(String.valueOf(ADefines.ACTION_LANGUAGE_F));
    jRadioButtonMenuLanguageItalien.setActionCommand(String.valueOf(ADefines.ACTION_LANGUAGE_I));
    jRadioButtonMenuLanguageEnglish.setActionCommand(String.valueOf(ADefines.ACTION_LANGUAGE_E));
    jRadioButtonMenuLanguageHungarian.setActionCommand(String.valueOf(ADefines.ACTION_LANGUAGE_HU));
    jRadioButtonMenuLanguageBulgarian.setActionCommand(String.valueOf(ADefines.ACTION_LANGUAGE_BG));
    jRadioButtonMenuLanguageSpain.setActionCommand(String.valueOf(ADefines.ACTION_LANGUAGE_ES));
    jRadioButtonMenuLanguageDutch.setActionCommand(String.valueOf(ADefines.ACTION_LANGUAGE_NL));
    jRadioButtonMenuLanguagePolish.setActionCommand(String.valueOf(ADefines.ACTION_LANGUAGE_PL));
    jRadioButtonMenuLanguageSlovenian.setActionCommand(String.valueOf(ADefines.ACTION_LANGUAGE_SI));
    jMenuOptionDefaults.setActionCommand(String.valueOf(ADefines.ACTION_DEFAULTS));

    jRadioButtonMenuItemEfficient.setActionCommand(String.valueOf(ADefines.ACTION_SPREAD_EFFICIENT));
    jRadioButtonMenuItemGeometric.setActionCommand(String.valueOf(ADefines.ACTION_SPREAD_GEOMETRIC));

    jMenuHelpAbout.setActionCommand(String.valueOf(ADefines.ACTION_HELP_ABOUT));
    jMenuHelpOfflineHelp.setActionCommand(String.valueOf(ADefines.ACTION_HELP_OFFLINEHELP));
    jMenuHelpOnlineHelp.setActionCommand(String.valueOf(ADefines.ACTION_HELP_ONLINEHELP));
    jMenuHelpQuickHelp.setActionCommand(String.valueOf(ADefines.ACTION_HELP_QUICKHELP));
    jMenuHelpReleasenotes.setActionCommand(String.valueOf(ADefines.ACTION_HELP_RELEASENOTES));
    jMenuHelpRecommend.setActionCommand(String.valueOf(ADefines.ACTION_RECOMMEND));
    jMenuInternetDradaren.setActionCommand(String.valueOf(ADefines.ACTION_INTERNET_DRADAREN));
    jMenuInternetDradarenDistribution.setActionCommand(String.valueOf(ADefines.ACTION_INTERNET_DRADAREN_DIST));

    // The default print option matches the first preview entry offered: 22 (submission) in
    // pre-calculation and 20 (dimensioning) otherwise, as mapped in setPrintPreviewMenuTitle.
    if (mProperties.isPreCalculation()) {
      mProperties.setPrintOption(ADefines.ACTION_PRINT_SUBMISSION);
    } else {
      mProperties.setPrintOption(ADefines.ACTION_PRINT_BEMESSUNG);
    }

    mDrawList = mPosition.getDrawList();
    mAreaList = new AAreaList<ARectangleArea>();
    mGraphicsListener = new AGraphicsListener(mDrawList, mAreaList, this);
    mGraphicsListener.setPosition(mPosition);
    mDrawList.setAreaList(mAreaList);

    // This must come after the display icons are loaded, because the button takes one of them.
    setDisplayMode(mProperties.getDisplayMode());
    mProjectTree = new AProjectTreePanel(this, mProperties, mPosition);
    mSupportPanel = new APositionPanel(mPosition);
    mOptionPanel = new AOptionsPanel(mPosition);
    mEditorToolBarList = mProperties.getToolBarList();
    mEditorToolBarList.addToolBarActionListener(mGraphicsListener);
    // buildPanelColumn2 creates the default holders that the later set...Panel calls fill.
    mInputPanel = new ATabbedPanel(buildPanelColumn2(), this);

    // The product type decides the editor's plans and context commands, and for Schub also the
    // results panel class.
    if (mProperties.isAncoSAN()) {
      mContextStaticAncosan = new AToolBarCommandStaticAncosan(false);
      mGraphicsEditor = new AEditor(mDrawList, mAreaList, mEditorToolBarList,
              false, new int[]{AEditor.DISPLAY_MODE_XY, AEditor.DISPLAY_MODE_EXTERNAL_PANEL});
      mGraphicsEditor.addPanelContextComponent(mContextStaticAncosan);
      mResultsPanel = new AResultsPanel(mPosition);
    } else if (mProperties.isPreCalculation()) {
      mGraphicsEditor = new AEditor(mDrawList, mAreaList, mEditorToolBarList);
      mResultsPanel = new AResultsPanel(mPosition);
    } else if (mProperties.isAncoplusSchub()) {
      mGraphicsEditor = new AEditor(mDrawList, mAreaList, mEditorToolBarList,
              false, new int[]{AEditor.DISPLAY_MODE_XY_XZ, AEditor.DISPLAY_MODE_EXTERNAL_PANEL});

      // get drawing panel in XZ view to set images
      ADrawingPanel drawingPanelXZ = mGraphicsEditor.getDrawingPanel(3);
      // The XZ drawing panel is set to plan 514.
      drawingPanelXZ.setPlan(514);

      mGraphicsEditor.setRelations(1.0, 0.5);
      mGraphicsEditor.setScrollBarsEnabled(true);
      mGraphicsEditor.setPanelContextMenuEnabled(false);
      mResultsPanel = new AResultsPanelSchub(mPosition);
    } else {
      mContextStaticAncoPLUS = new AToolBarCommandStaticAncoPLUS(false);
      mContextConstructiveAncoPLUS = new AToolBarCommandConstructiveAncoPLUS(false);
      mContextChangeMountingDirection = new AToolBarCommandChangeMountingDirection(true);

      mGraphicsEditor = new AEditor(mDrawList, mAreaList, mEditorToolBarList,
              false, new int[]{AEditor.DISPLAY_MODE_XY, AEditor.DISPLAY_MODE_EXTERNAL_PANEL});
      mGraphicsEditor.addPanelContextComponent(mContextStaticAncoPLUS);
      mGraphicsEditor.addPanelContextComponent(mContextConstructiveAncoPLUS);
      mGraphicsEditor.addPanelContextComponent(mContextChangeMountingDirection);
      mResultsPanel = new AResultsPanel(mPosition);
    }

    mGraphicsEditor.addGraphicsListener(mGraphicsListener);
    mGraphicsEditor.setLocale(ATextResource.getLocale());

    setScreenSize();
    setSendToEnabled(false);

    // ancoSAN and all decks other than flat start mounted from bottom. Flat decks start mounted
    // from top.
    if (mPosition.isAncoSAN()) {
      setAncoPLUSMountingDirection(true);
    } else if (mPosition.getDecke().equals("DECKE_FLACH")) {
      // for flat deck suggest default
      setAncoPLUSMountingDirection(false);
    } else {
      setAncoPLUSMountingDirection(true);
    }

    // set both buttons to initial state
    AToolBarCommandChangeMountingDirection.getInstance().doIt();

    // measuring on
    AToolBarCommandMeasuring measuring = AToolBarCommandMeasuring.getInstance();
    measuring.setSelected(true);
    measuring.doIt();

    // load history projects
    AProjectHistory projectHistory = mProperties.getProjectHistory();
    // The project history entries are added to the file menu after the exit item.
    projectHistory.loadMenu(jMenuFile);
  }

  /**
   * Build the GUI (build the ContentPane)
   * @throws java.lang.Exception
   */
  private void build() throws Exception {
    // The content pane must exist before setCalculated runs. setCalculated calls
    // setPrintPossibilities, which uses mButtonPreview, mButtonPrint and mButtonPdf, and those are
    // created only in buildToolBar.
    setContentPane(buildContentPane());
    setCalculated(false);
  }

  /**
   * Build the ContentPane
   * @return the JComponent containing the GUI
   * @throws java.lang.Exception
   */
  private JComponent buildContentPane() throws Exception {
    mToolBar = buildToolBar();
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(mToolBar, BorderLayout.NORTH);
    panel.add(buildMainPanel(), BorderLayout.CENTER);

    return (JComponent) panel;
  }

  /**
   * Build the print preview toolbar
   * @return the print preview toolbar
   */
  private Component buildPrintPreviewToolBar() {
    FlowLayout panelLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
    mPrintPanel = new JPanel();
    mPrintPanel.setLayout(panelLayout);

    JMenuBar printBar = new JMenuBar();
    printBar.setBorderPainted(false);
    printBar.setMargin(new Insets(0, 0, 0, 0));

    if (mProperties.isPreCalculation()) {
      mMenuPrintPreview.add(mMenuPrintPreviewSubmission);
      mMenuPrintPreview.add(mMenuPrintPreviewDaten);
    }
    else {
      mMenuPrintPreview.add(mMenuPrintPreviewBemessung);
      mMenuPrintPreview.add(mMenuPrintPreviewMontage);
      if (mProperties.isAncoSAN()) {
        mMenuPrintPreviewMontageSteps = new JMenuItem(new ACommandPrintMountingSteps(mMenuPrintPreview));
        mMenuPrintPreviewMontageProtocol = new JMenuItem(new ACommandPrintMountingProtocol(mMenuPrintPreview));
        mMenuPrintPreview.add(mMenuPrintPreviewMontageSteps);
        mMenuPrintPreview.add(mMenuPrintPreviewMontageProtocol);
      }
      mMenuPrintPreview.add(mMenuPrintPreviewSubmission);
      mMenuPrintPreview.add(mMenuPrintPreviewBestellung);
      mMenuPrintPreview.add(mMenuPrintPreviewDaten);
      mMenuPrintPreview.add(mMenuPrintPreviewTotal);

      // The production preview is added only when bit 2 or bit 128 of the access key is set. The
      // label preview needs bit 16. Without these bits, the items are never in the menu.
      if ((mProperties.getAccessKey() & 2) != 0 ||
              (mProperties.getAccessKey() & 128) != 0) {
        mMenuPrintPreview.add(mMenuPrintPreviewProduction);
      }
      if ((mProperties.getAccessKey() & 16) != 0) {
        mMenuPrintPreview.add(mMenuPrintPreviewEtikette);
      }
    }
    printBar.add(mMenuPrintPreview);

    // Print favourites
    AToolBarButton printFavourites = new AToolBarButton(new ACommandPrintFavourites());
    printFavourites.setMargin(new Insets(2, 2, 0, 2));
    printFavourites.setBorderPainted(false);
    mPrintPanel.add(printFavourites);

    // Insert a separator
    mPrintPanel.add(AUtil.getToolBarSeparator());

    // PDF
    mButtonPdf = new AToolBarButton(ACommandPrintPDF.getInstance());
    mButtonPdf.setMargin(new Insets(2, 2, 0, 2));
    mButtonPdf.setBorderPainted(false);
    mButtonPdf.setVerticalTextPosition(SwingConstants.BOTTOM);
    mButtonPdf.setHorizontalTextPosition(SwingConstants.CENTER);
    mPrintPanel.add(mButtonPdf);

    // printer
    mButtonPrint = new AToolBarButton(ACommandPrintDirect.getInstance());
    mButtonPrint.setMargin(new Insets(2, 2, 0, 2));
    mButtonPrint.setBorderPainted(false);
    mButtonPrint.setVerticalTextPosition(SwingConstants.BOTTOM);
    mButtonPrint.setHorizontalTextPosition(SwingConstants.CENTER);
    mPrintPanel.add(mButtonPrint);

    // preview
    mButtonPreview = new AToolBarButton(ACommandPrintPreview.getInstance());
    mButtonPreview.setMargin(new Insets(2, 2, 0, 2));
    mButtonPreview.setBorderPainted(false);
    mButtonPreview.setVerticalTextPosition(SwingConstants.BOTTOM);
    mButtonPreview.setHorizontalTextPosition(SwingConstants.CENTER);
    mPrintPanel.add(mButtonPreview);

    mPrintPanel.add(printBar);

    return mPrintPanel;
  }

  /**
   * Build the reinforcement toolbar
   * @return the reinforcement toolbar
   */
  private Component buildReinforcementToolBar() {
    JMenuBar reinforcementToolBar = new JMenuBar();
    reinforcementToolBar.setBorderPainted(false);
    reinforcementToolBar.setMargin(new Insets(0, 0, 0, 0));

    // get the menu for reinforcement
    reinforcementToolBar.add(mMenuReinforcement);

    mReinforcementPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    mReinforcementPanel.add(reinforcementToolBar);

    // concrete cover
    mButtonConcreteCover = new AToolBarButton(ACommandConcreteCover.getInstance());
    mButtonConcreteCover.setMargin(new Insets(2, 2, 2, 2));
    mButtonConcreteCover.setBorderPainted(false);

    // layer distances
    ACommandCs commandCs = ACommandCs.getInstance();
    if (mPosition.isAncoplusSchub()) {
      commandCs.setShortDescription("TOOLTIP_BUTTON_CS_SCHUB");
    }

    mButtonCs = new AToolBarButton(commandCs);
    mButtonCs.setMargin(new Insets(2, 2, 2, 2));
    mButtonCs.setBorderPainted(false);

    // openings only for other anchors
    if (!mPosition.isAncoplusSchub()) {
      mButtonOpenings = new AToolBarToggleButton(AToolBarCommandOpenings.getInstance());
      // Negative margins make the toggle button as compact as its neighbours with margin 2.
      mButtonOpenings.setMargin(new Insets(-2, -2, -2, -2));
      mButtonOpenings.setBorderPainted(false);
    }

    return mReinforcementPanel;
  }

  /**
   * Build the toolbar
   *
   * @return JComponent - the toolbar.
   */
  private JToolBar buildToolBar() throws Exception {
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);

    // build the toolbar from left to right
    // new button
    AToolBarButton buttonNew = new AToolBarButton(ACommandNewProject.getInstance());
    buttonNew.setMargin(TOOLBAR_BUTTON_MARGINS);
    buttonNew.setBorderPainted(false);

    // open button
    AToolBarButton buttonOpen = new AToolBarButton(ACommandOpenProject.getInstance());
    buttonOpen.setMargin(TOOLBAR_BUTTON_MARGINS);
    buttonOpen.setBorderPainted(false);

    // save button
    AToolBarButton buttonSave = new AToolBarButton(ACommandSaveProject.getInstance());
    ACommandSaveProject.getInstance().setComponent(buttonSave);
    buttonSave.setMargin(TOOLBAR_BUTTON_MARGINS);
    buttonSave.setBorderPainted(false);

    // data button
    AToolBarButton buttonData = new AToolBarButton(ACommandProjectDatas.getInstance());
    buttonData.setMargin(TOOLBAR_BUTTON_MARGINS);
    buttonData.setBorderPainted(false);

    toolBar.add(buttonNew);
    toolBar.add(buttonOpen);
    toolBar.add(buttonSave);
    toolBar.add(buttonData);
    toolBar.add(AUtil.getToolBarSeparator24());

    toolBar.add(buildPrintPreviewToolBar());
    toolBar.add(AUtil.getToolBarSeparator24());
    toolBar.add(buildReinforcementToolBar());

    toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);

    return toolBar;
  }

  /**
   * Return the toolbar
   * @return the toolbar
   */
  public JToolBar getToolBar() {
    return mToolBar;
  }

  /**
   * Get the menu where the import functions shall be added.
   * @return menu import
   */
  public JMenu getImportMenu() {
    return mMenuFileImport;
  }

  /**
   * Get the menu where the export functions shall be added.
   * @return menu export
   */
  public JMenu getExportMenu() {
    return mMenuFileExport;
  }

  /**
   * Get the help menu to add documentation links
   * @return the help menu
   */
  public JMenu getHelpMenu() {
    return mMenuHelp;
  }

  /**
   * Get the extra menu to add extra functions
   * @return the extra menu
   */
  public JMenu getExtraMenu() {
    return mMenuExtra;
  }

  /**
   * get the reinforcement menu to add/setup reinforcement tools
   * @return the reinforcement menu
   */
  public JMenu getReinforcementMenu() {
    return mMenuReinforcement;
  }

  /**
   * Adds the component in the reinforcement toolbar
   * @param pReinforcmentComponent the component to add in the reinforcement toolbar
   */
  public void addReinforcmentComponent(Component pReinforcmentComponent) {
    addReinforcmentComponent(pReinforcmentComponent, -1);
  }

  /**
   * Position the component in the reinforcement toolbar
   * @param pReinforcmentComponent the component
   * @param pIndex the index to position the component in the GUI
   */
  public void addReinforcmentComponent(Component pReinforcmentComponent, int pIndex) {
    // When a component is given, it is removed first so it is never held twice, then inserted at
    // pIndex; -1 appends it at the end. With null, everything except index 0 is removed, which
    // keeps the menu bar added in buildReinforcementToolBar, and the default buttons are added
    // again.
    int compCount = mReinforcementPanel.getComponentCount();
    if (pReinforcmentComponent != null) {
      mReinforcementPanel.remove(pReinforcmentComponent);
      mReinforcementPanel.add(pReinforcmentComponent, pIndex);
    } else {
      if (compCount > 1) {
        for (int ii = compCount - 1; ii > 0; ii--) {
          mReinforcementPanel.remove(ii);
        }
      }
      mReinforcementPanel.add(mButtonConcreteCover);
      mReinforcementPanel.add(mButtonCs);
      if (mButtonOpenings != null) {
        mReinforcementPanel.add(mButtonOpenings);
      }
    }
  }

  /**
   * Build default panel column 2
   * @return the panel containing the components
   */
  private JComponent buildPanelColumn2() {
    // load default panel
    mDefaultLoadPanel = new JPanel();
    mDefaultLoadPanel.setLayout(new BorderLayout());
    mDefaultLoadPanel.setBorder(new EmptyBorder(0, 3, 0, 0));

    // dimension default panel
    mDefaultDimensionPanel = new JPanel();
    mDefaultDimensionPanel.setLayout(new BorderLayout(0, 3));
    mDefaultDimensionPanel.setBorder(new EmptyBorder(0, 3, 0, 0));

    // external panel
    mDefaultExternalPanel = new JPanel();
    mDefaultExternalPanel.setLayout(new BorderLayout(0, 3));
    mDefaultExternalPanel.setBorder(new EmptyBorder(5, 3, 0, 0));

    // settings default panel
    mDefaultSettingsPanel = new JPanel();
    mDefaultSettingsPanel.setLayout(new BorderLayout());
    mDefaultSettingsPanel.setBorder(new EmptyBorder(0, 3, 0, 0));

    // build the form layout
    FormLayout layout = new FormLayout(
            "0dlu, pref:grow, 12dlu",
            "0dlu, pref, 1px, max(10dlu;pref),1px, pref,0dlu, pref,2dlu, bottom:pref:grow");
    PanelBuilder builder = new PanelBuilder(layout);
    builder.setBorder(new EmptyBorder(3, 0, 0, 0));
    CellConstraints cc = new CellConstraints();

    builder.add(mDefaultLoadPanel, cc.xywh(2, 2, 2, 1));
    builder.addSeparator("", cc.xywh(1, 4, 3, 1));
    builder.add(mDefaultDimensionPanel, cc.xywh(2, 6, 2, 1));
    builder.add(mDefaultExternalPanel, cc.xywh(2, 8, 2, 1));
    builder.add(mDefaultSettingsPanel, cc.xywh(2, 10, 2, 1));

    return builder.getPanel();
  }

  /**
   * Build the lower part of the window
   * the lower part will contain the status message panel
   * @return the completely built status message panel
   */
  private JComponent buildStatusPanel() {
    // status panel with statusmessage manager
    JPanel statusPanel = new JPanel();
    statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    statusPanel.setPreferredSize(new Dimension(-1, 20));
    AStatusMessageManager.create(statusPanel);
    return statusPanel;
  }

  /**
   * Build the main panel
   * @return the part containing all output panels without menu and status panel
   */
  private JComponent buildMainPanel() {
    // the project and position panel
    AProjectAndPositionPanel projectPanel = new AProjectAndPositionPanel(mProjectTree,
            mSupportPanel, mProperties);

    // build the central panel
    FormLayout layout = new FormLayout(
            "2dlu, pref, 2dlu, pref, 4dlu, pref, 0:grow",
            "0dlu, pref, fill:pref:grow(0.5), 2dlu, pref");
    PanelBuilder builder = new PanelBuilder(layout);
    CellConstraints cc = new CellConstraints();

    builder.add(projectPanel, cc.xywh(2, 2, 1, 2));
    builder.add(mInputPanel, cc.xywh(4, 2, 1, 2));
    builder.add(mOptionPanel, cc.xywh(6, 2, 2, 1));
    builder.add(mGraphicsEditor, cc.xywh(6, 3, 2, 3));
    builder.add(buildStatusPanel(), cc.xywh(1, 5, 4, 1));

    return builder.getPanel();
  }

  /**
   * Initialize the text strings of the main window
   */
  public void textInit() {
    // The locale is set again so formatting follows the new language.
    setLocale(ATextResource.getLocale());
    // The title joins the application name and the localized main title.
    setTitle(mProperties.getApplication() + " " + ATextResource.getText("LABEL_MAIN_TITLE"));

    // file menu
    jMenuFile.setText(ATextResource.getText("MENU_FILE"));
    jMenuFileSend.setText(ATextResource.getText("MENU_FILE_SEND"));
    mMenuFileImport.setText(ATextResource.getText("MENU_FILE_IMPORT"));
    mMenuFileExport.setText(ATextResource.getText("MENU_FILE_EXPORT"));
    jMenuFilePrint.setText(ATextResource.getText("MENU_FILE_PRINT"));
    jMenuFilePrintSetup.setText(ATextResource.getText("MENU_FILE_PRINT_SETUP"));
    jMenuFileRegistration.setText(ATextResource.getText("MENU_FILE_USERREG"));
    jMenuFileExit.setText(ATextResource.getText("MENU_FILE_EXIT"));
    jMenuFilePrintTotal.setText(ATextResource.getText("MENU_FILE_PRINT_TOTAL"));
    jMenuFilePrintMontage.setText(ATextResource.getText("MENU_FILE_PRINT_MONTAGE"));
    jMenuFilePrintBemessung.setText(ATextResource.getText("MENU_FILE_PRINT_BEMESSUNG"));
    jMenuFilePrintEtikette.setText(ATextResource.getText("MENU_FILE_PRINT_ETIKETTE"));
    jMenuFilePrintSubmission.setText(ATextResource.getText("MENU_FILE_PRINT_SUBMISSION"));
    jMenuFilePrintBestellung.setText(ATextResource.getText("MENU_FILE_PRINT_BESTELLUNG"));
    jMenuFilePrintTitelblatt.setText(ATextResource.getText("MENU_FILE_PRINT_TITELBLATT"));

    // buttons: submenu Print Preview
    mMenuPrintPreviewBemessung.setText(ATextResource.getText("PRINT_BEMESSUNG"));
    mMenuPrintPreviewMontage.setText(ATextResource.getText("PRINT_MONTAGE"));
    mMenuPrintPreviewSubmission.setText(ATextResource.getText("PRINT_SUBMISSION"));
    mMenuPrintPreviewBestellung.setText(ATextResource.getText("PRINT_BESTELLUNG"));
    mMenuPrintPreviewDaten.setText(ATextResource.getText("PRINT_DATEN"));
    mMenuPrintPreviewTotal.setText(ATextResource.getText("PRINT_TOTAL"));
    mMenuPrintPreviewProduction.setText(ATextResource.getText("PRINT_PRODUCTION"));
    mMenuPrintPreviewEtikette.setText(ATextResource.getText("PRINT_ETIKETTE"));

    jMenuOption.setText(ATextResource.getText("MENU_OPTIONS"));
    jMenuModul.setText(ATextResource.getText("MENU_OPTIONS_MODUL"));
    jMenuOptionDefaults.setText(ATextResource.getText("MENU_OPTIONS_DEFAULTS"));
    mMenuExtra.setText(ATextResource.getText("MENU_EXTRA"));
    jMenuExtraSpread.setText(ATextResource.getText("MENU_EXTRA_SPREAD"));
    jRadioButtonMenuItemEfficient.setText(ATextResource.getText("MENU_EXTRA_SPREAD_EFFICIENT"));
    jRadioButtonMenuItemGeometric.setText(ATextResource.getText("MENU_EXTRA_SPREAD_GEOMETRIC"));

    jMenuLanguage.setText(ATextResource.getText("MENU_LANGUAGE"));
    jRadioButtonMenuLanguageGerman.setText(ATextResource.getText("COMMAND_LANGUAGE_DE"));
    jRadioButtonMenuLanguageFrench.setText(ATextResource.getText("COMMAND_LANGUAGE_FR"));
    jRadioButtonMenuLanguageItalien.setText(ATextResource.getText("COMMAND_LANGUAGE_IT"));
    jRadioButtonMenuLanguageEnglish.setText(ATextResource.getText("COMMAND_LANGUAGE_EN"));
    jRadioButtonMenuLanguageHungarian.setText(ATextResource.getText("COMMAND_LANGUAGE_HU"));
    jRadioButtonMenuLanguageBulgarian.setText(ATextResource.getText("COMMAND_LANGUAGE_BG"));
    jRadioButtonMenuLanguageSpain.setText(ATextResource.getText("COMMAND_LANGUAGE_ES"));
    jRadioButtonMenuLanguageDutch.setText(ATextResource.getText("COMMAND_LANGUAGE_NL"));
    jRadioButtonMenuLanguagePolish.setText(ATextResource.getText("COMMAND_LANGUAGE_PL"));
    jRadioButtonMenuLanguageSlovenian.setText(ATextResource.getText("COMMAND_LANGUAGE_SI"));
    jMenuInternet.setText(ATextResource.getText("MENU_INTERNET"));
    jMenuInternetDradaren.setText(ATextResource.getText("MENU_INTERNET_DRADAREN"));
    jMenuInternetDradarenDistribution.setText(ATextResource.getText("MENU_INTERNET_DRADAREN_DIST"));

    mMenuHelp.setText(ATextResource.getText("MENU_HELP"));
    jMenuHelpOfflineHelp.setText(ATextResource.getText("MENU_HELP_OFFLINEHELP"));
    jMenuHelpOnlineHelp.setText(ATextResource.getText("MENU_HELP_ONLINEHELP"));
    jMenuHelpQuickHelp.setText(ATextResource.getText("MENU_HELP_QUICKHELP"));
    jMenuHelpReleasenotes.setText(ATextResource.getText("MENU_HELP_RELEASENOTES"));
    jMenuHelpRecommend.setText(ATextResource.getText("MENU_HELP_RECOMMEND"));
    jMenuHelpAbout.setText(ATextResource.getText("MENU_HELP_INFO"));

    // tooltip text
    mMenuPrintPreview.setToolTipText(ATextResource.getText("TOOLTIP_PRINT_PREVIEW"));
    mMenuReinforcement.setToolTipText(ATextResource.getText("TOOLTIP_REINFORCEMENT"));
    jButtonSend.setToolTipText(ATextResource.getText("TOOLTIP_BUTTON_SEND"));
    mButtonChangeDisplayMode.setToolTipText(ATextResource.getText("TOOLTIP_BUTTON_CHANGE_DISPLAY_MODE"));
    jMenuFilePrintFavoriten.setToolTipText(ATextResource.getText("TOOLTIP_BUTTON_PRINT_FAVORITE"));
    jMenuFileManageFavoriten.setToolTipText(ATextResource.getText("TOOLTIP_BUTTON_MANAGE_FAVORITE"));
    
    // These buttons exist only after buildToolBar has run, so textInit must not be called before
    // build().
    mButtonPdf.refreshTextStrings();
    mButtonPrint.refreshTextStrings();
    mButtonPreview.refreshTextStrings();
    mButtonConcreteCover.refreshTextStrings();
    mButtonCs.refreshTextStrings();
    if (mButtonOpenings != null) {
      mButtonOpenings.refreshTextStrings();
    }

    // the context menu (right mouse button)
    if (mContextStaticAncosan != null) {
      mContextStaticAncosan.setName(ATextResource.getText("CONTEXT_ITEM_ANCOSAN_STATIC"));
      mContextStaticAncosan.setNameKey("CONTEXT_ITEM_ANCOSAN_STATIC");
    }
    if (mContextStaticAncoPLUS != null) {
      mContextStaticAncoPLUS.setName(ATextResource.getText("CONTEXT_ITEM_AP_STATIC"));
      mContextStaticAncoPLUS.setNameKey("CONTEXT_ITEM_AP_STATIC");
    }
    if (mContextConstructiveAncoPLUS != null) {
      mContextConstructiveAncoPLUS.setName(ATextResource.getText("CONTEXT_ITEM_AP_CONSTR"));
      mContextConstructiveAncoPLUS.setNameKey("CONTEXT_ITEM_AP_CONSTR");
    }
    if (mContextChangeMountingDirection != null) {
      mContextChangeMountingDirection.setName(ATextResource.getText("CONTEXT_ITEM_ROTATE_AP"));
      mContextChangeMountingDirection.setNameKey("CONTEXT_ITEM_ROTATE_AP");
    }

    // menu mnemonics
    jMenuFile.setMnemonic(ATextResource.getChar("MNEMONIC_FILE"));
    jMenuFilePrint.setMnemonic(ATextResource.getChar("MNEMONIC_FILE_PRINT"));
    jMenuOption.setMnemonic(ATextResource.getChar("MNEMONIC_OPTIONS"));
    mMenuExtra.setMnemonic(ATextResource.getChar("MNEMONIC_EXTRA"));
    jMenuLanguage.setMnemonic(ATextResource.getChar("MNEMONIC_LANGUAGE"));
    jMenuInternet.setMnemonic(ATextResource.getChar("MNEMONIC_INTERNET"));
    mMenuHelp.setMnemonic(ATextResource.getChar("MNEMONIC_HELP"));

    setPrintPreviewMenuTitle();
  }

  /**
   * update the text strings for all components of the main GUI on language change.
   * @param observable the observed object (language change)
   * @param o data object (null)
   */
  public void update(Observable observable, Object o) {
    // The sub-panels are set in from outside after construction. changeTextStrings calls textInit
    // on mLoadPanel, mDeckePanel, mStuetzePanel and mSettingsPanel without null checks, so a
    // language change is applied only once the load panel is present.
    if (mLoadPanel != null) {
      changeTextStrings();
    }
  }

  /**
   * Set ActionListener for the panels (menu, toolbar, buttons)
   * @param pActionListener the actionListener
   */
  public void addActionListener(AActionListener pActionListener) {
    mActionListener = pActionListener;
    mOptionPanel.addActionListener(pActionListener);
    mSupportPanel.addActionListener(pActionListener);
    mResultsPanel.addActionListener(pActionListener);
    mProjectTree.addPropertyChangeListener(pActionListener);
    jButtonSend.addActionListener(pActionListener);
    mButtonDradaren.addActionListener(pActionListener);
    mButtonChangeDisplayMode.addActionListener(pActionListener);
    mMenuPrintPreviewBemessung.addActionListener(pActionListener);
    mMenuPrintPreviewMontage.addActionListener(pActionListener);
    mMenuPrintPreviewSubmission.addActionListener(pActionListener);
    mMenuPrintPreviewBestellung.addActionListener(pActionListener);
    mMenuPrintPreviewDaten.addActionListener(pActionListener);
    mMenuPrintPreviewTotal.addActionListener(pActionListener);
    mMenuPrintPreviewProduction.addActionListener(pActionListener);
    mMenuPrintPreviewEtikette.addActionListener(pActionListener);
    jMenuFileSend.addActionListener(pActionListener);
    jMenuFilePrintSetup.addActionListener(pActionListener);
    jMenuFilePrint.addActionListener(pActionListener);
    jMenuFileRegistration.addActionListener(pActionListener);
    jMenuFileExit.addActionListener(pActionListener);
    jMenuFilePrintTotal.addActionListener(pActionListener);
    jMenuFilePrintMontage.addActionListener(pActionListener);
    jMenuFilePrintBemessung.addActionListener(pActionListener);
    jMenuFilePrintEtikette.addActionListener(pActionListener);
    jMenuFilePrintSubmission.addActionListener(pActionListener);
    jMenuFilePrintBestellung.addActionListener(pActionListener);
    jMenuFilePrintTitelblatt.addActionListener(pActionListener);
    jRadioButtonMenuLanguageGerman.addActionListener(pActionListener);
    jRadioButtonMenuLanguageFrench.addActionListener(pActionListener);
    jRadioButtonMenuLanguageItalien.addActionListener(pActionListener);
    jRadioButtonMenuLanguageEnglish.addActionListener(pActionListener);
    jRadioButtonMenuLanguageHungarian.addActionListener(pActionListener);
    jRadioButtonMenuLanguageBulgarian.addActionListener(pActionListener);
    jRadioButtonMenuLanguageSpain.addActionListener(pActionListener);
    jRadioButtonMenuLanguageDutch.addActionListener(pActionListener);
    jRadioButtonMenuLanguagePolish.addActionListener(pActionListener);
    jRadioButtonMenuLanguageSlovenian.addActionListener(pActionListener);
    jMenuOptionDefaults.addActionListener(pActionListener);

    jRadioButtonMenuItemEfficient.addActionListener(pActionListener);
    jRadioButtonMenuItemGeometric.addActionListener(pActionListener);

    jMenuHelpOfflineHelp.addActionListener(pActionListener);
    jMenuHelpOnlineHelp.addActionListener(pActionListener);
    jMenuHelpQuickHelp.addActionListener(pActionListener);
    jMenuHelpReleasenotes.addActionListener(pActionListener);
    jMenuHelpRecommend.addActionListener(pActionListener);
    jMenuHelpAbout.addActionListener(pActionListener);
    jMenuInternetDradaren.addActionListener(pActionListener);
    jMenuInternetDradarenDistribution.addActionListener(pActionListener);
  }

  /**
   * Set FocusListener for the panels
   * @param pFocusListener the focusListener
   */
  public void addFocusListener(AFocusListener pFocusListener) {
    mFocusListener = pFocusListener;
    mSupportPanel.addFocusListener(pFocusListener);
    mResultsPanel.addFocusListener(pFocusListener);
  }

  /**
   * Change the text strings on all components
   * Refresh and repaint the GUI
   */
  public void changeTextStrings() {
    // update main window
    textInit();
    mProjectTree.textInit();
    mSupportPanel.textInit();
    mOptionPanel.textInit();
    mLoadPanel.textInit();
    mDeckePanel.textInit();
    mStuetzePanel.textInit();
    mSettingsPanel.textInit();
    mResultsPanel.textInit();
    mGraphicsEditor.textInit();
  }

  /**
   * Take input fields info in the panels.
   */
  public void getFields() {
    if (mDeckePanel != null) {
      mDeckePanel.getFields();
    }
    if (mStuetzePanel != null) {
      mStuetzePanel.getFields();
    }
    if (mLoadPanel != null) {
      mLoadPanel.getFields();
    }
    if (mExternalPanel != null) {
      mExternalPanel.getFields();
    }
  }

  /**
   * Take input fields info for manual entry in the results panel.
   */
  public void getManualEntryFields() {
    if (mPosition.isManualEntry()) {
      mResultsPanel.getFields();
    }
  }

  /**
   * Get the focus listener
   * @return the focus listener
   */
  public AFocusListener getFocusListener() {
    return mFocusListener;
  }

  /**
   * Get the action listener
   * @return the actionListener
   */
  public AActionListener getActionListener() {
    return mActionListener;
  }

  /**
   * Returns the tree of the position data at the left corner of the frame,
   *
   * @return the tree
   */
  public AProjectTreePanel getProjectTreePanel() {
    return mProjectTree;
  }

  /**
   * Returns the panel containing the support input fields
   *
   * @return the panel
   */
  public AStuetzePanel getStuetzePanel() {
    return mStuetzePanel;
  }

  /**
   * Sets the current positions module name label to the module title panel
   * and maintains the module icon.
   * @param pModuleTitleComponent the component displaying the current module name
   * @param pModuleIcon the icon to show the module
   */
  public void setModuleTitleComponent(Component pModuleTitleComponent, JLabel pModuleIcon) {
    setModuleTitleComponent(pModuleTitleComponent, pModuleIcon, null, null);
  }

  /**
   * Sets the current positions module name label to the module title panel
   * and maintains the module icon.
   * @param pModuleTitleComponent the component displaying the current module name
   * @param pCmdOpenApproval the command to display the approval (update/open icon)
   * @param pApproval the approval to display (shall be a string)
   */
  public void setModuleTitleComponent(Component pModuleTitleComponent,
          JLabel pApproval, ACommand pCmdOpenApproval) {
    setModuleTitleComponent(pModuleTitleComponent, null, pApproval, pCmdOpenApproval);
  }

  /**
   * Sets the current positions module name label to the module title panel
   * and maintains the module icon.
   * @param pModuleTitleComponent the component displaying the current module name
   * @param pModuleIcon the icon to show the module
   * @param pCmdOpenApproval the command to display the approval (update/open icon)
   * @param pApproval the approval to display
   */
  private void setModuleTitleComponent(Component pModuleTitleComponent, JLabel pModuleIcon,
          JLabel pApproval, ACommand pCmdOpenApproval) {
    // This is a console trace of the call.
    System.out.println("Reinforcement.." +
            "AMainFrameGUI.setModuleTitleComponent() title=" + pModuleTitleComponent.getName() +
            " approval=" + pApproval +
            " cmd=" + pCmdOpenApproval);

    mModuleTitlePanel.removeAll();
    // The title panel is cleared first, so each call replaces the earlier module title instead of
    // adding to it.
    mModuleTitlePanel.add(pModuleTitleComponent, BorderLayout.BEFORE_LINE_BEGINS);

    if (pModuleIcon != null) {
      // add component to displayed components
      mModuleTitlePanel.add(pModuleIcon, BorderLayout.CENTER);
    } else if (pCmdOpenApproval != null && pApproval != null) {
      // create the panel holding the approval and the button
      JPanel panel = new JPanel();
      panel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
      panel.setBorder(new EmptyBorder(0, 0, 0, 0));

      // The outer branch already ensures that both values are non-null.
      if (pApproval != null && pCmdOpenApproval != null) {
        panel.add(Box.createHorizontalStrut(20));
        panel.add(pApproval);

        JButton button = new JButton(pCmdOpenApproval);

        // set the component to null and add the new button
        pCmdOpenApproval.removeAllComponents();
        pCmdOpenApproval.setComponent(button);
        button.setBorderPainted(false);
        button.setHorizontalTextPosition(SwingConstants.LEFT);
        button.setPreferredSize(new Dimension(24, 24));
        panel.add(button);
      }
      // add spacer to setup the button at correct height
      panel.add(new JPanel());

      // add panel to displayed components
      mModuleTitlePanel.add(panel, BorderLayout.CENTER);
    }
  }

    /**
     * Refresh GUI of the main frame and all sub-panels
     *
     * Transfer all data to the screen
     * Rebuild the screen, change settings screen
     *
     * Clear the results, set the results panel to fixed anchor view
     *
     * Repaint all output
     *
     * @param pReloadInputFields reloads the input fields. Needed to change the
     * context of the results and input panel (needed for split calculation).
     */
    public void updateAll(boolean pReloadInputFields) {
      updateAll(pReloadInputFields, true);
    }

  /**
   * Refresh GUI of the main frame and all sub-panels
   *
   * Transfer all data to the screen
   *
   * Rebuild the screen, change settings screen
   *
   * Clear the results, set the results panel to fixed anchor view
   *
   * Repaint all output
   *
   * @param pReloadInputFields reloads the input fields. Needed to change the
   * context of the results and input panel (needed for split calculation).
   * @param pChangePlan resets the current plan in the editor to the real plan
   * context
   */
  public void updateAll(boolean pReloadInputFields, boolean pChangePlan) {
    System.out.println("Reinforcement..AMainFrameGUI.updateAll() " +
            "reload: " + pReloadInputFields +
            ", changePlan: " + pChangePlan +
            " module=" + mPosition.getModul());

    // writeInfo sends this key to writeResultRecalculate, which sets mLastResultRecalculate. Later
    // clearResults calls leave the results panel untouched until an error or warning replaces the
    // message.
    writeInfo("INFO_PLEASE_RECALCULATE");
    ACalculation.setModulClass();

    // When reloading, the fields of each panel are set before the panel is built. The values are
    // then read back through getFields once all panels exist.
    if (pReloadInputFields) {
      // reset the position to display the default modules values
      mLoadPanel.setPosition(null);
      mSettingsPanel.setFields();
      mSettingsPanel.buildFrame();

      // update the options panel
      mOptionPanel.setComboBoxItems();

      // first set the fields in the panel, next build the panel
      mDeckePanel.setFields();
      mDeckePanel.buildFrame();
      
      mStuetzePanel.setFields();
      mStuetzePanel.buildFrame();

      // only with external panel
      if (mExternalPanel != null) {
        mExternalPanel.setFields();
        mExternalPanel.buildFrame();
      }

      getFields();
      resizeInputPanels();
    }

    mDrawList.initSupport(mPosition);

    // With manual entry, the results the user typed in are kept and count as calculated. Otherwise
    // the calculation is cleared.
    if (mPosition.isManualEntry()) {
      setCalculated(true);
      mResultsPanel.setFields();
    } else {
      setCalculated(false);
      ACalculation.clear();
    }

    ACalculation.setRecalculateOldPosition(false);

    // update the position and toolbar if the mounting direction has changed
    changeSplittingOptions();
    setSplitting2Or3Anchors();

    // update the calculation state to set button enabled/disabled state
    updateCalculationState();

    // reset solution state
    ACalculation.setCalculationSolution(ADefines.CalculationSolution.CALCULATE_ONE_SOLUTION);

    mGraphicsEditor.clearSelection();
    if (pChangePlan) {
      // Plan 1 is the only plan on which anchors can be edited, as seen in prepareContextMenu.
      mGraphicsListener.changeCurrentPlan(ADefaultDrawList.PLAN_A);
    }

    AStockList.clear();
  }

  /**
   * Update the GUI and the panels for a new calculation, resetting the plan.
   *
   * Rebuild all static elements in the drawing panel and refresh.
   *
   * Clear the results, set the results panel to fixed anchor view
   * @param pReloadInputFields reloads the input fields. Needed to change the
   * context of the results and input panel (needed for split calculation).
   */
  public void updateCalculation(boolean pReloadInputFields) {
    updateCalculation(pReloadInputFields, true);
  }

  /**
   * Update is performed, when computing on the position.
   *
   * Transfer all data to the screen
   *
   * Rebuild the screen, change settings screen
   *
   * Rebuild all static elements in the drawing panel and refresh.
   *
   * Clear the results, set the results panel to fixed anchor view
   * @param pReloadInputFields reloads the input fields. Needed to change the
   * context of the results and input panel (needed for split calculation).
   *
   * @param pChangePlan resets the current plan in the editor to the real plan
   * context
   */
  public void updateCalculation(boolean pReloadInputFields, boolean pChangePlan) {
    System.out.println("Reinforcement..AMainFrameGUI.updateCalculation() " +
            "reload: " + pReloadInputFields + ", changePlanA: " + pChangePlan);

    // The results must be cleared before writeInfo below. writeInfo sets the recalculate flag, and
    // once that flag is set, clearResults returns without clearing anything.
    clearResults();
    ACalculation.setModulClass();

    writeInfo("INFO_PLEASE_RECALCULATE");
    if (pReloadInputFields) {
      mLoadPanel.setPosition(null);
      mDeckePanel.buildFrame();

      // only with external panel
      if (mExternalPanel != null) {
        mExternalPanel.setFields();
      }

      getFields();
      mSettingsPanel.setFields();
      resizeInputPanels();
    }

    // The static elements and the elements named "ml" and "dimDistMan" are removed so the new
    // calculation draws them again.
    mDrawList.removeStaticElements();
    mDrawList.deleteElement("ml");
    mDrawList.deleteElement("dimDistMan");

    if (pChangePlan) {
      mGraphicsListener.changeCurrentPlan(ADefaultDrawList.PLAN_A);
    }

    setSplitting2Or3Anchors();

    mGraphicsEditor.clearSelection();
    resetScreen();

    ACalculation.setRecalculateOldPosition(false);

    AStockList.clear();

    // reset solution state
    setCalculated(false);
    ACalculation.clear();
    updateCalculationState();
    ACalculation.setCalculationSolution(ADefines.CalculationSolution.CALCULATE_ONE_SOLUTION);

    mPosition.setMessage("");
    ACalculation.testValuesOnMauerVersetzt();
  }

  /**
   * Update the plans after dimensions has been changed.
   * @param pReloadInputFields
   */
  public void updateAfterDimensionChanged(boolean pReloadInputFields) {
    updateAfterDimensionChanged(pReloadInputFields, true);
  }

  /**
   * Update the plans after dimensions has been changed.
   * The openings are kept.
   * @param pReloadInputFields
   * @param pChangePlan resets the current plan in the editor to the real plan
   * context
   */
  public void updateAfterDimensionChanged(boolean pReloadInputFields, boolean pChangePlan) {
    ADrawList drawList = mPosition.getDrawList();
    // The openings are saved before updateAll rebuilds the draw list and restored after it, so
    // dimension changes keep them. A null result means there is nothing to restore.
    ArrayList<I_GraphicElement> savedOpenings = drawList.saveOpenings();

    // update the main frame
    updateAll(pReloadInputFields, pChangePlan);

    // restore openings
    if (savedOpenings != null) {
      drawList.restoreOpenings(savedOpenings, mPosition);
    }

    // reset solution state
    ACalculation.setCalculationSolution(ADefines.CalculationSolution.CALCULATE_ONE_SOLUTION);
    ACalculation.testValuesOnMauerVersetzt();
  }

  /**
   * Resize all input panels to the optimal size
   */
  private void resizeInputPanels() {
    // This runs later on the event thread, so the field widths are read after the rebuilt panels
    // are laid out. All three panels get the widest value so their columns line up. For example,
    // widths 120, 150 and 100 all become 150.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        int loadPanelWidth = mLoadPanel.getFieldWidth();
        int deckePanelWidth = mDeckePanel.getFieldWidth();
        int stuetzePanelWidth = mStuetzePanel.getFieldWidth();
        int maxWidth = Math.max(loadPanelWidth, Math.max(stuetzePanelWidth, deckePanelWidth));

        mLoadPanel.setFieldWidth(maxWidth);
        mLoadPanel.updateUI();
        mDeckePanel.setFieldWidth(maxWidth);
        mDeckePanel.updateUI();
        mStuetzePanel.setFieldWidth(maxWidth);
        mStuetzePanel.updateUI();

        // The results panel takes the preferred width of the settings column that holds it.
        mResultsPanel.setWidth(mDefaultSettingsPanel.getPreferredSize().width);
        mResultsPanel.updateUI();
      }
    });
  }

  /**
   * Sets the position to invalid
   */
  public void setPositionInvalid() {
    mPosition.setChanged(true);
    setPrintPossibilities();
    AStockList.clear();
  }

  /**
   * Checks the state of the position and puts the position to the GUI.
   * If the position is locked, a clone of the position is set to the GUI.
   * @param pPosition
   */
  public void checkPosition(APosition pPosition) {
    if (pPosition.isLocked()) {
      // check, if position has to be saved
      if (mPosition.isChanged() && mProjectTree.saveNode(mPosition) == ADefines.RETURN_CANCEL) {
        return;
      }

      // A locked position is not put into the GUI directly. A clone is put in instead, so edits
      // never reach the locked object.
      APosition newPosition = (APosition) pPosition.clone();

      // set the clone into the GUI
      if (newPosition.getSubpositionName() != null) {
        // A clone with a subposition name goes into a new tab. Otherwise the tabbed panel takes
        // it, or, without that panel, setPosition does.
        addSubposition(newPosition.getSubpositionName(), newPosition);
      } else if (mInputPanel != null) {
        mInputPanel.setPosition(newPosition);
      } else {
        setPosition(newPosition);
      }
    }
  }

  /**
   * Draws the new dimension line and shows it.
   *
   * @param pFieldID the ID of the changed dimension to display the appropriate
   * dimension line
   */
  public void updateFieldDimensionLines(int pFieldID) {
    // Drawing a dimension line can mark the position as changed. The earlier flag is put back, so
    // only showing a line never makes the position look edited.
    boolean changed = mPosition.isChanged();

    mDrawList.drawDimensionLine(pFieldID, mPosition);
    mPosition.setChanged(changed);
    mGraphicsEditor.repaint();
  }

  /**
   * Switches the measuring on or off and repaints the drawing.
   * @param pMeasure true to show the measuring
   */
  public void setMeasured(boolean pMeasure) {
    AMeasure.setMeasuring(pMeasure);
    mDrawList.refreshMeasuring();
    mGraphicsEditor.repaint();
  }

  /**
   * Used to set the focus to the component defined by the action
   * @param pFocusAction the giving component which shall get the focus
   */
  public void setFocus(int pFocusAction) {
    mFocusListener.setFocus(pFocusAction);
  }

  /**
   * Used to evaluate the shift state for changing document view.
   * @return true if shift key is down, otherwise false.
   */
  public boolean isShiftKeyDown() {
    return mFocusListener.isShiftKeyDown();
  }

  /**
   * Was position already calculated
   * @return true if is calculated and no change on position happened
   */
  public boolean isCalculated() {
    return mPosition.isCalculationOK();
  }

  /**
   * Set save position enabled / disabled
   * @param pIsEnabled
   */
  public void setSavePositionEnabled(boolean pIsEnabled) {
    mSupportPanel.setButtonNewEnabled(pIsEnabled);
  }

  /**
   * Has the calculation been made sucessfuly. If yes, it might be possible to do further changes
   * and also continue with printing or saving.
   * @param pCalculated true if it is calculated, otherwise false.
   */
  public void setCalculated(boolean pCalculated) {
    mPosition.setCalculationOK(pCalculated);
    setPrintPossibilities();
    mSupportPanel.setDefaultButton();
  }

  /**
   * Enables or disables the print functions depending on the calculation state.
   * @return true if it is possible to print, otherwise false.
   */
  public boolean setPrintPossibilities() {
    boolean isPrintEnabled = false;

    // With subpositions, printing depends on the calculation state of all tabs, not only on the
    // shown position.
    if (mInputPanel != null && mInputPanel.hasSubpositions()) {
      isPrintEnabled = mInputPanel.isCalculationOK();
    } else if (mPosition.isCalculationOK()) {
      isPrintEnabled = true;
    }
    setSavePositionEnabled(isPrintEnabled);

    // For an old position that has changed, all print entries and buttons stay enabled whatever
    // the calculation state.
    if (mPosition.isOldPosition() && mPosition.isChanged()) {
      jMenuFilePrint.setEnabled(true);
      mMenuPrintPreviewTotal.setEnabled(true);
      mButtonPreview.setEnabled(true);
      mButtonPrint.setEnabled(true);
      mButtonPdf.setEnabled(true);
    } else {
      jMenuFilePrintMontage.setEnabled(isPrintEnabled);
      jMenuFilePrintBemessung.setEnabled(isPrintEnabled);
      jMenuFilePrintEtikette.setEnabled(isPrintEnabled);
      jMenuFilePrint.setEnabled(true);
      mMenuPrintPreviewTotal.setEnabled(true);

      // Per setPrintPreviewMenuTitle, options 20, 18 and 27 are the dimensioning, mounting and
      // label prints. These need a finished calculation. Option 17, the total print, has no
      // preview, but it can be printed or saved as PDF at any time.
      if (mProperties.getPrintOption() == ADefines.ACTION_PRINT_BEMESSUNG ||
              mProperties.getPrintOption() == ADefines.ACTION_PRINT_MONTAGE ||
              mProperties.getPrintOption() == ADefines.ACTION_PRINT_ETIKETTE) {
        mButtonPreview.setEnabled(isPrintEnabled);
        mButtonPrint.setEnabled(isPrintEnabled);
        mButtonPdf.setEnabled(isPrintEnabled);
      } else if (mProperties.getPrintOption() == ADefines.ACTION_PRINT_TOTAL) {
        mButtonPreview.setEnabled(false);
        mButtonPrint.setEnabled(true);
        mButtonPdf.setEnabled(true);
      } else {
        mButtonPreview.setEnabled(true);
        mButtonPrint.setEnabled(true);
        mButtonPdf.setEnabled(true);
      }
    }

    return isPrintEnabled;
  }

  /**
   * Sets the print preview menu title from the current print option
   * @return the menu title
   */
  public String setPrintPreviewMenuTitle() {
    String menuTitle = "";

    // A print option not listed here leaves the title empty, and the menu then shows no text.
    switch (mProperties.getPrintOption()) {
      case ADefines.ACTION_PRINT_TOTAL:
        menuTitle = ATextResource.getText("PRINT_TOTAL");
        break;
      case ADefines.ACTION_PRINT_MONTAGE:
        menuTitle = ATextResource.getText("PRINT_MONTAGE");
        break;
      case ADefines.ACTION_PRINT_BEMESSUNG:
        menuTitle = ATextResource.getText("PRINT_BEMESSUNG");
        break;
      case ADefines.ACTION_PRINT_SUBMISSION:
        menuTitle = ATextResource.getText("PRINT_SUBMISSION");
        break;
      case ADefines.ACTION_PRINT_DATEN:
        menuTitle = ATextResource.getText("PRINT_DATEN");
        break;
      case ADefines.ACTION_PRINT_BESTELLUNG:
        menuTitle = ATextResource.getText("PRINT_BESTELLUNG");
        break;
      case ADefines.ACTION_PRINT_PRODUCTION:
        menuTitle = ATextResource.getText("PRINT_PRODUCTION");
        break;
      case ADefines.ACTION_PRINT_ETIKETTE:
        menuTitle = ATextResource.getText("PRINT_ETIKETTE");
        break;
      case ADefines.ACTION_PRINT_MONTAGE_PHASEN:
        menuTitle = ATextResource.getText("PRINT_MONTAGE_PHASEN");
        break;
      case ADefines.ACTION_PRINT_MONTAGE_PROTOKOLL:
        menuTitle = ATextResource.getText("PRINT_MONTAGE_PROTOKOLL");
        break;
    }
    
    mMenuPrintPreview.setText(menuTitle);

    return menuTitle;
  }

  /**
   * Gets the print preview menu title
   * @return the menu title
   */
  public String getPrintPreviewMenuTitle() {
    return mMenuPrintPreview.getText();
  }

  /**
   * Set the display mode to mProperties and also change the button!
   *
   * @param pDisplayMode the new display mode
   */
  private void setDisplayMode(int pDisplayMode) {
    mProperties.setDisplayMode(pDisplayMode);

    // Mode 2 shows the expand icon. Mode 1 or any other value shows the reduce icon.
    if (pDisplayMode == ADefines.DISPLAY_MODE_REDUCED) {
      mButtonChangeDisplayMode.setIcon(mImageDisplayExpand);
      mPosition.setDisplayExpanded(true);
    } else {
      mButtonChangeDisplayMode.setIcon(mImageDisplayReduce);
      mPosition.setDisplayExpanded(true);
    }
  }

  /**
   * Change the display mode of the result panel between big and small.
   */
  public void changeDisplayMode() {
    // This toggles between modes 2 and 1, expands or collapses the load panel, saves the
    // properties and refits the panels.
    if (mProperties.getDisplayMode() == ADefines.DISPLAY_MODE_REDUCED) {
      setDisplayMode(ADefines.DISPLAY_MODE_EXPANDED);

      // change the load panel
      mLoadPanel.setExpanded(true);
    } else {
      setDisplayMode(ADefines.DISPLAY_MODE_REDUCED);

      // change the load panel
      mLoadPanel.setExpanded(false);
    }

    mSettingsPanel.buildFrame();
    mProperties.saveProperties();
    resizeInputPanels();
  }

  /**
   * Sets the spread option to the position and selects the menu item.
   * @param pSpread
   */
  public void setSpread(int pSpread) {
    mPosition.setOptionSpread(pSpread);
    // A value of 1 selects the efficient spread. Any other value selects the geometric spread.
    if (pSpread == ADefines.SPREAD_EFFICIENT) {
      jRadioButtonMenuItemEfficient.setSelected(true);
    } else {
      jRadioButtonMenuItemGeometric.setSelected(true);
    }
  }

  /**
   * Updates the ancoPLUS measuring of the list and repaints.
   */
  public void updateAncoPLUSDimensionLines() {
    mDrawList.updateMeasureAncoPLUS();
    mGraphicsEditor.repaint();
  }

  /**
   * Updates the UI of all elements of the list and repaints.
   */
  public void updateShapeUI() {
    mDrawList.updateShapeUIandUA();
    mGraphicsEditor.repaint();
  }

  /**
   * Sets the side view plan
   * @param pPlan the plan number
   */
  public void setSidePlan(int pPlan) {
    mDrawList.setCurrentPlan(mPosition, pPlan);
    mGraphicsEditor.resetScreen();
  }


  /**
   * Sets the shearhead fix point state. Nothing to do here.
   */
  public void setShearheadFixEnabled() {
  }

  /**
   * Sets the position and its draw list only, used by the test interface.
   * @param pPosition the position holding all data.
   */
  public void setPositionForTestInterface(APosition pPosition) {
    mPosition = pPosition;
    mDrawList = pPosition.getDrawList();
    mGraphicsEditor.setDrawList(mDrawList);
  }

  /**
   * Sets the pPosition without check of module or other position informations.
   * Used on file import.
   *
   * @param pPosition the new imported position
   */
  public void setPositionForFileImport(APosition pPosition) {
    // set object dependencies
    mPosition = pPosition;

    // set the global data in the GUI Object
    ALibGlobals.setProjectNode(pPosition);
    mDrawList = pPosition.getDrawList();

    // display the position in the graphics display
    mGraphicsEditor.setDrawList(mDrawList);

    // set the position to the measuring class
    AMeasure.setPosition(pPosition);

    // initialize drawlist and paint position
    mDrawList.initSupport(mPosition);
    mPosition.setCalculationOK(false);
  }

  /**
   * Sets the position into the main frame and into all panels.
   * @param pPosition the position holding all data.
   */
  public void setPosition(APosition pPosition) {
    // set the global ancoPLUS product
    AGlobals.setAncoProduct(pPosition.getSplittedAncoPlus(0));

    // change the language, terminology and module to the position's,
    // stop if the module does not exist
    if (!setLanguageAndTerminologie(pPosition)) {
      return;
    }

    // Be sure, that 3D view is not selected
    AToolBarCommandView3d view3d = AToolBarCommandView3d.getInstance();

    // A click on the selected 3D view toggles it off, so the new position opens in the 2D plans.
    if (view3d.isSelected()) {
      view3d.doClick();
    }

    mPosition = pPosition;
    ALibGlobals.setProjectNode(pPosition);

    // set some positions states
    mDrawList = pPosition.getDrawList();
    mGraphicsEditor.setDrawList(mDrawList);

    // display mode for drawings
    if (mProperties.getDisplayMode() == ADefines.DISPLAY_MODE_REDUCED) {
      mPosition.setDisplayExpanded(true);
    } else {
      mPosition.setDisplayExpanded(true);
    }

    setSpread(mPosition.getOptionSpread());

    // The focus, action and graphics listeners all follow the new position. mFocusListener and
    // mActionListener must already be set at this point.
    mFocusListener.setPosition(pPosition);
    mActionListener.setPosition(pPosition);
    mGraphicsListener.setPosition(pPosition);
    // This adds the graphics listener to the position. Setting the same position again adds it
    // again.
    pPosition.addPropertyChangeListener(mGraphicsListener);

    // set the position to the measuring class
    AMeasure.setPosition(pPosition);

    // delete ancoPLUS edge areas
    ACalculation.deleteTotalEdgeArea();

    // set the position to the calculation class to receive calculation data
    // from calculation classes
    ACalculation.setPosition(pPosition);

    mDrawList.updateAllElements(pPosition);
    mAreaList.addAreas(pPosition);
    mAreaList.rotate(mDrawList.getScreenRotationAngle());
    mDrawList.setAreaList(mAreaList);

    // The calculation state is applied after the draw and area lists hold the new position, so the
    // print controls match it.
    setCalculated(pPosition.isCalculationOK());

    // refresh the measuring
    mDrawList.refreshMeasuring();

    // set the editors
    mSupportPanel.setPosition(pPosition);
    mOptionPanel.setPosition(pPosition);
    mLoadPanel.setPosition(pPosition);
    mDeckePanel.setPosition(pPosition);
    mStuetzePanel.setPosition(pPosition);
    mSettingsPanel.setPosition(pPosition);
    mResultsPanel.setPosition(pPosition);

    // only with external panel
    if (mExternalPanel != null) {
      mExternalPanel.setPosition(pPosition);
    }

    // different context of check box manual entry (outside of the panel)
    if (mCheckBoxManualEntry != null) {
      mCheckBoxManualEntry.setSelected(mPosition.isManualEntry());
    }

    /*
     * The setPosition in the module class is needed to create correct
     * module classes to calculate the module depending.
     */
    ModuleManager moduleManager = ModuleLoader.getModuleManager();
    // The module found from the position's module key gets the position, so calculation classes
    // fit that module.
    CalculationModule module = (CalculationModule) moduleManager.getModule(
        mPosition.getModulKey() != null ? mPosition.getModulKey() : mPosition.getModul());
    module.setPosition(mPosition);

    // ancoPLUS mounting direction: mounting from bottom or top.
    if (!mPosition.isMountedFromBottom()) {
      boolean mountingDirection = mDrawList.isMountedFromBottom(mIsMountedFromBottom);
      mPosition.setMountedFromBottom(mountingDirection);
    }

    setAncoPLUSMountingDirection(mPosition.isMountedFromBottom());
    setSplitting2Or3Anchors();

    // set generation compatibility
    setVersionGeneration(mPosition);

    // resize all panel components because the panel display may change
    resizeInputPanels();

    // set the toolbar command for shearhead fix point top buttons
    setShearheadFixEnabled();

    // set the rest
    setSidePlan(1);

    // be sure, that 2D view button is not active anymore
    AToolBarCommandView2d.getInstance().setSelected(false);
    // The grid and tool buttons are unselected so no tool from the previous position stays active.
    mGraphicsEditor.unselectGridButton();
    mGraphicsEditor.unselectToolButton();

    // test ancoplus distances
    AAncoplusDistanceManager dm = mPosition.getDistanceManager();
    // The distances are tested only when the position has a distance manager.
    if (dm != null) {
      dm.testAncoplusDistances(false);
      ACalculation.showRedMeasureMessage();
    }
  }

  /**
   * Gets the position, which is in the current GUI
   * @return the position
   */
  public APosition getPosition() {
    return mPosition;
  }

  public boolean hasSubpositions() {
    return mInputPanel != null && mInputPanel.hasSubpositions();
  }

  /**
   * Saves the current subposition in the tab
   * @param pTabIndex the index of the tab to save the position
   * @return the old position
   */
  public APosition saveSubposition(int pTabIndex) {
    if (mInputPanel != null) {
      return mInputPanel.saveSubposition(pTabIndex);
    }

    return null;
  }

  /**
   * Restores all subpositions in the tabs
   */
  public void restoreSubPositions() {
    if (mInputPanel != null) {
      mInputPanel.restoreSubPositions();
    }
  }

  /**
   * Set the subposition to show
   * @param pTabIndex
   * @return the position
   */
  public APosition setSubposition(int pTabIndex) {
    if (mInputPanel != null) {
      return mInputPanel.setSubposition(pTabIndex);
    }

    return null;
  }

  /**
   * Get the subposition for the current tab
   * @param pTabIndex
   * @return the subposition
   */
  public APosition getSubposition(int pTabIndex) {
    if (mInputPanel != null) {
      return mInputPanel.getSubposition(pTabIndex);
    }

    return null;
  }

  /**
   * Select the position to show.
   * @param pTabIndex the index of the tab to select
   */
  public void selectSubposition(int pTabIndex) {
    if (mInputPanel != null) {
      mInputPanel.selectSubposition(pTabIndex);
    }
  }

  /**
   * Add a new position to the tabs
   * @param titleKey the title to display
   * @param pPosition the position to add
   */
  public void addSubposition(String titleKey, APosition pPosition) {
    if (mInputPanel != null) {
      mInputPanel.addPosition(titleKey, pPosition);
    }
  }

  /**
   * Set the positions to all tabs
   * @param pPosition
   */
  public void updateSubpositions(APosition pPosition) {
    if (mInputPanel != null) {
      mInputPanel.updateSubpositions(pPosition);
    }
  }

  /**
   * Change the name of the current position in the current tab
   * @param pNewPositionName
   */
  public void setNewSubpositionName(String pNewPositionName) {
    if (mInputPanel != null) {
      mInputPanel.setNewSubpositionName(pNewPositionName);
    }
  }

  /**
   * Update the calculation state and set buttons enabled or disabled,
   * depending on if calculation has been successfully or not.
   */
  public void updateCalculationState() {
    if (mInputPanel != null) {
      mInputPanel.updateCalculationState();
    }
  }

  /**
   * Gets the tab index of the currently selected tab
   * @return the index
   */
  public int getSelectedTabIndex() {
    if (mInputPanel != null) {
      return mInputPanel.getSelectedIndex();
    }

    return -1;
  }

  /**
   * Has some subposition changed.
   * @return true if a subposition has changed
   */
  public boolean hasSubpositionChanged() {
    if (mInputPanel != null) {
      return mInputPanel.hasSubpositionChanged();
    }

    return false;
  }

  /**
   * Reads the properties and sets the size and location of the main frame
   *  resolution 1: 800x600
   *  resolution 2: 1024x768
   *  resolution 3: full resolution
   *  resolution 4: size coming from properties
   */
  public void setScreenSize() {
    setResizable(true);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // The windows toolbar height shall be excluded from the screen size
    // to show the window inside the screen.
    int windowsToolbarHeight = 23;

    if (mProperties.getScreenSize() == 1) {
      setSize(800, 600);
    } else if (mProperties.getScreenSize() == 2) {
      setSize(1024, 768 - windowsToolbarHeight);
    } else if (mProperties.getScreenSize() == 3) {
      setSize(screenSize.width, screenSize.height - windowsToolbarHeight);
    } else if (mProperties.getScreenSize() == 4) {
      setSize(mProperties.getScreenWidth(), mProperties.getScreenHeight());
    } else {
      setSize(screenSize.width, screenSize.height - windowsToolbarHeight);
    }

    int width = getWidth();
    int height = getHeight();

    // screen is smaller as selected
    if (screenSize.getWidth() < width || screenSize.getHeight() < height) {
      setSize(screenSize.width, screenSize.height);
    }

    // change the size, with more than one screen
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice[] gs = ge.getScreenDevices();

    // With several raster screens, the allowed bounds grow by each screen lying to the right of or
    // below the frame size. For example, width 1920 and a second screen at x = 1920 with width
    // 1920 give 3840.
    if (gs.length > 1) {
      for (int j = 0; j < gs.length; j++) {
        GraphicsDevice gd = gs[j];
        if (gs[j].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
          Rectangle screenBounds = gd.getDefaultConfiguration().getBounds();

          // more than screen 1
          if (screenBounds.x >= width) {
            width += screenBounds.width;
          }
          if (screenBounds.y >= height) {
            height += screenBounds.height;
          }
        }
      }
    }

    // check position
    Point location = mProperties.getScreenLocation();
    // A stored location outside the allowed bounds is replaced by 0,0, so the frame never opens
    // off screen.
    if (location.x > width) {
      setLocation(0, 0);
      return;
    }
    if (location.y > height) {
      setLocation(0, 0);
      return;
    }
    setLocation(location);
  }

  /**
   * Sets the language, terminology and calculation module.
   * If the position uses another module, the module is changed; if the
   * module does not exist, a new project is started and an error is shown.
   *
   * @param pPosition used to set the language and terminology
   * depending on the calculation data if given.
   * @return true if ok, false if failure
   */
  public boolean setLanguageAndTerminologie(APosition pPosition) {
    Locale theLocale = ATextResource.getLocale();
    String theLanguage = theLocale.getLanguage();
    String theCountry = theLocale.getCountry();
    String theVariant = theLocale.getVariant();
    String moduleId = mProperties.getModulKey();

    // When the properties have no module key, the module name is used as the key.
    if (moduleId == null) {
      moduleId = mProperties.getModul();
    }

    // Initialize modules
    ModuleManager moduleManager = ModuleLoader.getModuleManager();
    CalculationModule module = (CalculationModule) moduleManager.getModule(moduleId);

    if (pPosition != null) {
      String positionModuleId = pPosition.getModulKey();
      if (positionModuleId == null) {
        positionModuleId = pPosition.getModul();
      }

      // return, if current language terminology and modul are correct for the position calculation
      if (pPosition.getTerminologie().equals(theCountry) &&
              positionModuleId.equals(moduleId)) {
        return true;
      }

      // change the module context
      if (!positionModuleId.equals(moduleId)) {
        module = (CalculationModule) moduleManager.getModule(positionModuleId);
        // An unknown module starts a new project, shows the error and returns false, so the caller
        // stops.
        if (module == null) {
          ACommandNewProject.getInstance().doIt();
          String message = String.format(ATextResource.getText(ERROR_INVALID_MODULE_KEY), positionModuleId);
          JOptionPane.showMessageDialog(new JFrame(),
                  message,
                  ATextResource.getText(ERROR_TITLE_KEY),
                  JOptionPane.ERROR_MESSAGE);
          return false;
        } else {
          mProperties.setModul(module.getModuleName());
          mProperties.setModulKey(module.getModuleKey());

          // Update all modules
          module.doIt();

          // The module name becomes the locale variant, so the text bundle can hold
          // module-specific texts.
          theVariant = module.getModuleName();
        }
      }

      theCountry = pPosition.getTerminologie();
      // sets language here
      theLocale = ATextResource.setTextbundle(theLanguage, theCountry, theVariant);
    }

    // save the locale to use it on next restart
    mProperties.setLocale(theLocale);
    mProperties.setTerminologie(theCountry);
    mProperties.setModul(module.getModuleName());
    mProperties.setModulKey(module.getModuleKey());

    mProperties.saveProperties();

    if (theLanguage.equals("de")) {
      jRadioButtonMenuLanguageGerman.setSelected(true);
    } else if (theLanguage.equals("fr")) {
      jRadioButtonMenuLanguageFrench.setSelected(true);
    } else if (theLanguage.equals("it")) {
      jRadioButtonMenuLanguageItalien.setSelected(true);
    } else if (theLanguage.equals("en")) {
      jRadioButtonMenuLanguageEnglish.setSelected(true);
    } else if (theLanguage.equals("hu")) {
      jRadioButtonMenuLanguageHungarian.setSelected(true);
    } else if (theLanguage.equals("bg")) {
      jRadioButtonMenuLanguageBulgarian.setSelected(true);
    } else if (theLanguage.equals("es")) {
      jRadioButtonMenuLanguageSpain.setSelected(true);
    } else if (theLanguage.equals("nl")) {
      jRadioButtonMenuLanguageDutch.setSelected(true);
    } else if (theLanguage.equals("pl")) {
      jRadioButtonMenuLanguagePolish.setSelected(true);
    }

    // The active module is set before the texts are refreshed.
    moduleManager.setActiveModule(module.getModuleKey());
    // refresh the texts of the GUI.
    changeTextStrings();

    AStockList.clear();
    
    // The properties model is created anew, so it reflects the new module and language.
    APropertiesModel.forceNewPropertiesModel();

    return true;
  }

  /**
   * Sets the version generation in the properties depending on the
   * program version of the position, if it is lower than the current one.
   * @param pPosition position
   */
  public void setVersionGeneration(APosition pPosition) {
    int calculatedGeneration = ADefines.VERSION_GENERATION_1;
    int currentGeneration;
    String programVersion = pPosition.getProgramVersion();
    String version = null;
    String[] thisVersionParts;
    String[] versionParts;

    // A position without a program version gets generation 2. A version that cannot be parsed gets
    // generation 4.
    if (programVersion == null) {
      // older: no version information
      calculatedGeneration = ADefines.VERSION_GENERATION_2;
    } else {
      // version information. Split into components
      thisVersionParts = programVersion.trim().split("\\.");
      version = "4.6.02";
      versionParts = version.trim().split("\\.");
      try {
        boolean isOlder = false;
        for (int ii = 0; ii < thisVersionParts.length; ii++) {
          int difference = Integer.parseInt(thisVersionParts[ii]) - Integer.parseInt(versionParts[ii]);
          isOlder = difference <= 0;
          if (difference != 0) {
            break;
          }
        }
        if (!isOlder) {
          calculatedGeneration = 4;
        } else {
          version = "4.4.18";
          versionParts = version.trim().split("\\.");
          for (int ii = 0; ii < thisVersionParts.length; ii++) {
            int difference = Integer.parseInt(thisVersionParts[ii]) - Integer.parseInt(versionParts[ii]);
            isOlder = difference <= 0;
            if (difference != 0) {
              break;
            }
          }
          if (!isOlder) {
            calculatedGeneration = ADefines.VERSION_GENERATION_3;
          } else {
            version = "3.1.01";
            versionParts = version.trim().split("\\.");
            for (int ii = 0; ii < thisVersionParts.length; ii++) {
              int difference = Integer.parseInt(thisVersionParts[ii]) - Integer.parseInt(versionParts[ii]);
              isOlder = difference <= 0;
              if (difference != 0) {
                break;
              }
            }
            if (!isOlder) {
              calculatedGeneration = ADefines.VERSION_GENERATION_1;
            } else {
              calculatedGeneration = ADefines.VERSION_GENERATION_2;
            }
          }
        }
      } catch (Exception ex) {
        System.err.println("Version strings not compatible (current=" + thisVersionParts + " old=" + versionParts);
        calculatedGeneration = 4;
      }
    }
    currentGeneration = mProperties.getVersionGeneration();

    // The stored generation is only ever lowered. For example, stored 3 and computed 2 store 2,
    // while a computed 4 leaves 3 unchanged.
    if (calculatedGeneration < currentGeneration) {
      // set the lower value
      mProperties.setVersionGeneration(calculatedGeneration);
    }
  }

  /**
   * Toggles the mounting direction of ancoPLUS anchors between mounted from bottom
   * and mounted from top.
   */
  public void changeAncoPLUSMountingDirection() {
    // The frame flag is flipped first. The position, draw list, toolbar and context command then
    // all take the new value, and the project is marked changed.
    mIsMountedFromBottom = !mIsMountedFromBottom;
    mPosition.setMountedFromBottom(mIsMountedFromBottom);
    mPosition.setChanged(true);

    mDrawList.setAncoPLUSMountingDirection(mIsMountedFromBottom);
    setAncoPLUSMountingDirection(mIsMountedFromBottom);
    setChangedGlobal(true);
    mGraphicsEditor.repaint();
  }

  /**
   * Set the ancoPLUS mounting direction
   * @param pIsMountedFromBottom true if mounted from bottom, otherwise mounted from top
   */
  public void setAncoPLUSMountingDirection(boolean pIsMountedFromBottom) {
    // This only syncs the flag and the selection state of the toolbar and context commands. It
    // changes neither the position nor the draw list.
    mIsMountedFromBottom = pIsMountedFromBottom;

    AToolBarCommandChangeMountingDirection commandMountingDirection =
            AToolBarCommandChangeMountingDirection.getInstance();
    commandMountingDirection.setSelected(mIsMountedFromBottom);

    // update the two-states context menu
    if (mContextChangeMountingDirection != null) {
      mContextChangeMountingDirection.setSelected(mIsMountedFromBottom);
    }
  }

  /**
   * Set the toolbar command for two or tree anchors splitting
   * and enables the button.<br>
   * Needed on setPosition and if a new position is created.
   */
  public void setSplitting2Or3Anchors() {
    AToolBarCommandTwoOrTreeAnchors commandButton = AToolBarCommandTwoOrTreeAnchors.getInstance();

    // This is always enabled, and its selection mirrors the position.
    commandButton.setSelected(mPosition.isTwoOrTreeAnchors());
    commandButton.setEnabled(true);
  }

  /**
   * Updates the Splitting options depending on the selected mounting direction.<br>
   * The method will only change the options!<br>
   * Nothing will be stored, neither a recalculation takes place.<br>
   * @return true if two or tree anchors selected, otherwise false
   */
  public boolean changeSplittingOptions() {
    String maxAnchors;

    // Mounting from bottom reads the duo splitting settings, and mounting from top reads the
    // normal ones. A selection of 1 sets the two-or-three-anchors flag, and any other value clears
    // it.
    if (isAncoPLUSMountedFromBottom()) {
      maxAnchors = mProperties.getSplittingDuoMaxAnchors();
      if (mProperties.getSplittingDuoSelection() == ADefines.SPLITTING_2OR3_ANCHORS) {
        mPosition.setTwoOrTreeAnchors(true);
      } else { // SELECTION_TREE_ANCHORS
        mPosition.setTwoOrTreeAnchors(false);
      }
    } else { // mounted from top
      maxAnchors = mProperties.getSplittingNormalMaxAnchors();
      if (mProperties.getSplittingNormalSelection() == ADefines.SPLITTING_2OR3_ANCHORS) {
        mPosition.setTwoOrTreeAnchors(true);
      } else { // SELECTION_TREE_ANCHORS
        mPosition.setTwoOrTreeAnchors(false);
      }
    }

    // The "free" label and any text that is not a number both give 0 as the maximum anchor count.
    if (maxAnchors.equals("LABEL_PROPERTIES_ANCOPLUS_ANCHORS_FREE")) {
      mPosition.setMaxAnchors(MAX_ANCHORS_FREE);
    } else {
      try {
        mPosition.setMaxAnchors(Integer.parseInt(maxAnchors));
      } catch (NumberFormatException nex) {
        // did not select anything
        mPosition.setMaxAnchors(MAX_ANCHORS_FREE);
      }
    }

    return mPosition.isTwoOrTreeAnchors();
  }

  /**
   * Method tells if the position will be mounted from bottom or top.
   * @return true if mounted from bottom, else false
   */
  public boolean isAncoPLUSMountedFromBottom() {
    return mIsMountedFromBottom;
  }

  /**
   * Prepare the context menu properly.<br>
   * If plan is 1 => static and constructive commands available.<br>
   * Otherwise => static ancosan and mounting direction available only
   *
   * Context menu only visible on the drawing panels.
   */
  public void prepareContextMenu() {
    // only 1st plan allowed to update anchors
    if (mDrawList.getCurrentPlan() == ADefaultDrawList.PLAN_A) {
      if (mContextStaticAncoPLUS != null) {
        mContextStaticAncoPLUS.setEnabled(true);
      }
      if (mContextConstructiveAncoPLUS != null) {
        mContextConstructiveAncoPLUS.setEnabled(true);
      }
      if (mContextStaticAncosan != null) {
        mContextStaticAncosan.setEnabled(true);
      }

      // only on the sides two-state commands are available
      if (mContextChangeMountingDirection != null) {
        mContextChangeMountingDirection.setEnabled(false);
      }
    } else {
      if (mContextStaticAncoPLUS != null) {
        mContextStaticAncoPLUS.setEnabled(false);
      }
      if (mContextConstructiveAncoPLUS != null) {
        mContextConstructiveAncoPLUS.setEnabled(false);
      }
      if (mContextStaticAncosan != null) {
        mContextStaticAncosan.setEnabled(true);
      }

      // only on the sides two-state commands are available
      if (mContextChangeMountingDirection != null) {
        mContextChangeMountingDirection.setEnabled(true);
      }
    }
  }

  /**
   * Delete the selected element in the editor panel
   * @return always true
   */
  public boolean deleteGraphicElement() {
    mGraphicsEditor.deleteSelectedElement();
    return true;
  }

  /**
   * Calls escape graphic action to be performed
   * @return always true
   */
  public boolean escapeGraphicAction() {
    mGraphicsEditor.escapeGraphicAction();
    return true;
  }

  /**
   * Sets the manual Entry of the current position
   * @param pManualEntry true for manual input, otherwise false
   */
  public void setManualEntry(boolean pManualEntry) {
    System.out.println("Reinforcement.." + "AMainFrameGUI.setManualEntry()");
    
    mPosition.setManualEntry(pManualEntry);
    // Leaving manual entry clears the anchor type, count and splits. The steel mushroom type is
    // cleared only when no "pilzF" type is set.
    if (!pManualEntry) {
      mPosition.setAncoPlusTyp(null);
      mPosition.setAncoPlusAnzahl(0);
      mPosition.clearSplittedAncoPlus();
      String stahlpilzFix = mPosition.getStahlpilzTyp("pilzF");
      if (stahlpilzFix == null) {
        mPosition.setStahlpilzTyp(null);
      }
    }

    mResultsPanel.setFields(pManualEntry);
  }

  /**
   * Sets project relevant GUI elements enabled or disabled.
   * @param pEnabled true to enable, false to disable
   */
  public void setProjectRelatedFunctionsEnabled(boolean pEnabled) {
    jMenuModul.setEnabled(pEnabled);
  }

  /**
   * Sets project relevant GUI elements enabled or disabled. It depends on the tree status.
   * Disables the calculation module menu if the positions folder of the tree has children.
   * @param pProjectTreePanel
   */
  public void setProjectRelatedFunctionsEnabled(AProjectTreePanel pProjectTreePanel) {
    DefaultMutableTreeNode project = (DefaultMutableTreeNode) pProjectTreePanel.getProjectTree().getRoot();
    // The last child of the project root is taken as the positions folder. Once it holds
    // positions, the module menu is disabled.
    DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode) project.getLastChild();
    if (positionFolder.getChildCount() > 0) {
      setProjectRelatedFunctionsEnabled(false);
    } else {
      setProjectRelatedFunctionsEnabled(true);
    }
  }

  /**
   * Sets the load panel into the main GUI.
   *
   * @param pLoadPanel the input panel for load data
   */
  public void setLoadPanel(ALoadPanel pLoadPanel) {
    try {
      mLoadPanel = pLoadPanel;
      mLoadPanel.setMainFrame(this);
      mLoadPanel.initPanel(mPosition);
      mLoadPanel.addActionListener(mActionListener);
      mLoadPanel.addFocusListener(mFocusListener);
      AGlobals.setLoadPanel(mLoadPanel);

      // The default panel is cleared first, so a new load panel replaces the old one.
      mDefaultLoadPanel.removeAll();
      mDefaultLoadPanel.add(mLoadPanel, BorderLayout.CENTER);
    } catch (Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * Returns the top panel with load parameters
   * @return the load panel
   */
  public ALoadPanel getLoadPanel() {
    return mLoadPanel;
  }

  /**
   * Sets the dimension panels into the main GUI.
   *
   * @param pDeckePanel the ceiling part
   * @param pStuetzePanel the ceiling support part
   */
  public void setDimensionPanel(ADeckePanel pDeckePanel, AStuetzePanel pStuetzePanel) {
    try {
      mDeckePanel = pDeckePanel;
      mDeckePanel.setMainFrame(this);
      mDeckePanel.initPanel(mPosition);
      mDeckePanel.addActionListener(mActionListener);
      mDeckePanel.addFocusListener(mFocusListener);
      AGlobals.setDeckePanel(mDeckePanel);

      mStuetzePanel = pStuetzePanel;
      mStuetzePanel.setMainFrame(this);
      mStuetzePanel.initPanel(mPosition);
      mStuetzePanel.addActionListener(mActionListener);
      mStuetzePanel.addFocusListener(mFocusListener);
      AGlobals.setStuetzePanel(mStuetzePanel);

      mDefaultDimensionPanel.removeAll();
      mDefaultDimensionPanel.add(mDeckePanel, BorderLayout.NORTH);
      mDefaultDimensionPanel.add(mStuetzePanel, BorderLayout.SOUTH);
    } catch (Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * Sets the external panel into the main GUI.
   *
   * @param pExternalPanel a dynamic panel which includes other panels.
   */
  public void setExternalPanel(ADynamicPanel pExternalPanel) {
    try {
      mExternalPanel = pExternalPanel;
      mExternalPanel.setMainFrame(this);
      mExternalPanel.initPanel(mPosition);
      mExternalPanel.addActionListener(mActionListener);
      mExternalPanel.addFocusListener(mFocusListener);

      // This adds without clearing the container first.
      mDefaultExternalPanel.add(mExternalPanel, BorderLayout.CENTER);
    } catch (Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * Returns the external panel
   * @return the external panel
   */
  public ADynamicPanel getExternalPanel() {
    return mExternalPanel;
  }

  /**
   * Returns the tabbed pane
   * @return the tabbed pane
   */
  public ATabbedPanel getInputPanel() {
    return mInputPanel;
  }

  /**
   * Add help menu items
   * @param pHelpCommand
   * @param pIndex
   */
  public void addHelpMenuItem(ACommand pHelpCommand, int pIndex) {
    // The item is inserted at pIndex in the help menu.
    JMenuItem mountingHelp = new JMenuItem(pHelpCommand);
    mMenuHelp.add(mountingHelp, pIndex);
  }

  /**
   * Adds the manual entry check box to the settings title bar
   */
  public void addManualEntryCheckBox() {
    // The check box is created once and keeps the action listener present at its creation. Later
    // calls only add it to the title bar again.
    if (mCheckBoxManualEntry == null) {
      mCheckBoxManualEntry = new JCheckBox();
      mCheckBoxManualEntry.setActionCommand(String.valueOf(ADefines.ACTION_MANUAL_ENTRY));
      mCheckBoxManualEntry.addActionListener(mActionListener);
    }

    mSettingsTitleBar.addButton(mCheckBoxManualEntry);
  }

  /**
   * Adds the bugtracker button
   */
  public void addBugTrackerButton() {
    // The bug tracker button is created and added to the menu bar only once.
    if (mButtonBugTracker == null) {
      mButtonBugTracker = new AButton();
      ImageIcon imageBug = AUtil.getBugTrackerIcon();
      mButtonBugTracker.setIcon(imageBug);
      mButtonBugTracker.setPreferredSize(new Dimension(26, 20));
      mButtonBugTracker.setBorderPainted(false);
      mButtonBugTracker.setToolTipText(ATextResource.getText("TOOLTIP_BUTTON_BUGTRACKER"));
      mButtonBugTracker.setActionCommand(String.valueOf(ADefines.ACTION_INTERNET_BUGTRACKER));
      mButtonBugTracker.addActionListener(mActionListener);
      mMenuBar.add(mButtonBugTracker);
    }
  }

  /**
   * Sets the settings panel into the main GUI.
   * @param pSettingsPanel the panel containing the exchangeable settings
   */
  public void setSettingsPanel(ASettingsPanel pSettingsPanel) {
    try {
      mSettingsTitleBar = new ATitleBar(SETTINGS_TITLE_KEY);

      mSettingsPanel = pSettingsPanel;
      mSettingsPanel.setMainFrame(this);
      mSettingsPanel.initPanel(mPosition);

      AGlobals.setSettingsPanel(mSettingsPanel);
      mDefaultSettingsPanel.removeAll();
      mDefaultSettingsPanel.add(mSettingsTitleBar, BorderLayout.NORTH);
      mDefaultSettingsPanel.add(mSettingsPanel, BorderLayout.CENTER);
      // The results panel is placed below the settings panel in the same column.
      mDefaultSettingsPanel.add(mResultsPanel, BorderLayout.SOUTH);
    } catch (Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * Gets the list of areas of all elements in the drawing
   * @return the area list of the drawing
   */
  public AAreaList<?> getAreaList() {
    return mAreaList;
  }

  /**
   * Set the global change status, which indicates if the data
   * has changed and still needs to be written to disk.
   *
   * Enables or disables the send and save commands.
   * @param pChanged true if the data has changed, otherwise false
   */
  public void setChangedGlobal(boolean pChanged) {
    mChangedGlobal = pChanged;
    // Send is enabled only for unchanged data. Save is enabled only for changed data.
    setSendToEnabled(!pChanged);
    ACommandSaveProject.getInstance().setEnabled(pChanged);
  }

  /**
   * Returns the global change status, also set if the project has been changed.
   *
   * @return true if the data has changed, otherwise false
   */
  public boolean isChangedGlobal() {
    // A changed project sets the flag to true, and only setChangedGlobal(false) clears it again.
    AProjectV1 project = mProjectTree.getProject();
    if (project.isProjectChanged()) {
      // Set global to changed, if any position of a project has been changed
      mChangedGlobal = true;
    }
    return mChangedGlobal;
  }

  /**
   * Set enabled or disabled send to destination commands.
   * Disabled if the project has no name.
   * @param pEnabled true if enabled
   */
  public void setSendToEnabled(boolean pEnabled) {
    if (pEnabled) {
      AProjectV1 project = mProjectTree.getProject();
      // A project with an empty name never enables send.
      if (project.getProjectName().length() == 0) {
        pEnabled = false;
      }
    }

    jMenuFileSend.setEnabled(pEnabled);
    jButtonSend.setEnabled(pEnabled);
  }

  /**
   * Resets the draw list screen.<br>
   * Must be called when the position window has changed so much, so that the
   * drawing cannot be displayed correctly anymore.
   */
  public void resetScreen() {
    mGraphicsEditor.resetScreen();
  }

  /**
   * Save properties to property list and write it to disk.
   */
  public void saveProperties() {
    mProperties.saveProperties();
  }

  /**
   * Exports the current graphic.
   */
  public void graphicsExport() {
    mActionListener.getModel().actionGraphicExportCurrent();
  }

  /**
   * Writes the anchor diameter to the status panel.
   * Clears the message, if the diameter is not positive. Diameter is in mm.
   *
   * @param pAnchorDiameter the anchor diameter
   */
  public void writeAnchorDiameterMessage(int pAnchorDiameter) {
    // A diameter of 0 or less removes the message instead of showing it.
    if (pAnchorDiameter > 0) {
      // The diameter is formatted into the localized text. The key also serves as the message key,
      // so a new value replaces the old one.
      String message = String.format(ATextResource.getText(INFO_FIX_ANCHOR_DIAMETER_KEY), pAnchorDiameter);
      // replace with new message
      writeStatusMessage(INFO_FIX_ANCHOR_DIAMETER_KEY, message);
    } else {
      // remove the anchor diameter information
      clearStatusMessage(INFO_FIX_ANCHOR_DIAMETER_KEY);
    }
  }

  /**
   * Displays the message and shows, that the affected field must be set
   * @param pIsSelected
   */
  public void writeMSDMessage(boolean pIsSelected) {
    if (pIsSelected) {
      String message = ATextResource.getText(INFO_MSDXY_KEY);
      // replace with new message (clear all before)
      clearStatusMessage();
      writeStatusMessage(INFO_MSDXY_KEY, message);
    } else {
      // remove the MSD information
      clearStatusMessage(INFO_MSDXY_KEY);
    }
  }

  /**
   * Writes the message to the status panel containing the textual information of the state.
   * @param pKey the key to identify the status
   * @param pMessage the message text.
   */
  public void writeStatusMessage(String pKey, String pMessage) {
    AStatusMessageManager.addMessage(pKey, pMessage);
  }

  /**
   * Writes the message to the warning field containing the textual information of the state.
   * @param pKey the unique key to identify the status
   * @param pWarning the message text.
   */
  public void writeStatusWarning(String pKey, String pWarning) {
    AStatusMessageManager.addWarning(pKey, pWarning);
  }

  /**
   * Clears all status messages.
   */
  public void clearStatusMessage() {
    AStatusMessageManager.clearAllMessages();
  }

  /**
   * Clears the status message.
   * @param pKey the unique key to identify the status
   */
  public void clearStatusMessage(String pKey) {
    AStatusMessageManager.removeMessage(pKey);
  }

  /**
   * Sets the result error message.
   * @param pMessage the message, which shall be written in the results section.
   */
  public void writeResultError(String pMessage) {
    mResultsPanel.writeResultError(pMessage);
    mLastResultRecalculate = false;
  }

  /**
   * Sets the result warning message.
   * @param pMessage the message, which shall be written in the results section.
   */
  public void writeResultWarning(String pMessage) {
    mResultsPanel.writeResultWarning(pMessage);
    mLastResultRecalculate = false;
  }

  /**
   * Tells the Results GUI of recalculate request. The message remains,
   * as long as it has not been calculated, otherwise it will be replaced by
   * other message.
   */
  public void writeResultRecalculate() {
    mResultsPanel.writeResultError(ATextResource.getText("INFO_PLEASE_RECALCULATE"));
    // This flag makes the recalculate message stay until an error or warning is written.
    mLastResultRecalculate = true;
  }

  /**
   * Refreshes the results panel to show the new rounded results.
   */
  public void refreshResults() {
    System.out.println("Reinforcement.." + "AMainFrameGUI.refreshResults()");
    mResultsPanel.setFields(false);
  }

  /**
   * Show the dialog containing the recommended tips.
   * @param pOptions the options like yes, no, cancel etc.
   * @param pTipAndHintKey key to read the tip and hint text. This key will also used to set a set bit to
   * true in case "do not show again" is set.
   * @return the selected option of the dialog
   */
  public int showTipsAndHints(int[] pOptions, String pTipAndHintKey) {
    // The suppress list lets the dialog skip tips marked as not to show again.
    return ATipAndHintDialog.showDialog(this, pOptions, pTipAndHintKey,
            mProperties.getHintSupressList());
  }

  /**
   * Show the dialog containing the recommended tips
   * @param pTipAndHintKey
   * @param pShowOneTime
   */
  public void showTipsAndHints(String[] pTipAndHintKey, boolean pShowOneTime) {
    // take the singleton instance
    Thread t = new Thread(ATipAndHintDialog.getInstance(this, pTipAndHintKey, pShowOneTime));
    // The dialog runs on its own thread.
    t.start();
  }

  /**
   * Show the dialog containing the recommended tips
   * @param pTipAndHintKey the keys of the tip texts.
   */
  public void showTipsAndHints(String[] pTipAndHintKey) {
    // take the singleton instance
    Thread t = new Thread(ATipAndHintDialog.getInstance(this, pTipAndHintKey));
    t.start();
  }

  /**
   * Clear the results panel. Clear all messages and results,
   * unless the last result was the recalculate request.
   */
  public void clearResults() {
    if (mLastResultRecalculate) {
      return;
    }
    mResultsPanel.clearResultMessage();
    mResultsPanel.clearResults();
    
    // In auto mode, the L1 value is reset to 0 along with the results.
    if (mPosition.getAncoplusSchubL1mode().equals("MODE_L1_AUTO")) {
      mPosition.setAncoplusSchubL1value(0);
    }
  }

  /**
   * Sets an information message into the drawing canvas
   * @param pMessage the message to show
   */
  public void writeInfo(String pMessage) {
    // The recalculate key goes to the results panel, not to the drawing. Any other message,
    // including null, goes to the drawing.
    if (pMessage != null && pMessage.equals("INFO_PLEASE_RECALCULATE")) {
      writeResultRecalculate();
      return;
    }

    mDrawList.setInfoMessage(pMessage);
    mGraphicsEditor.repaint();
  }

  /**
   * Clears the information message from the drawing canvas
   */
  public void clearInfo() {
    mDrawList.clearInfoMessage();
    mGraphicsEditor.repaint();
  }

  /**
   * Processes the window event.
   * On activation the component tree UI is updated, on closing the program exits.
   * @param e the event which has occured.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
      try {
        // The component tree UI is refreshed on every activation. Exceptions here are ignored.
        SwingUtilities.updateComponentTreeUI(this);
      } catch (Exception ex) {
      }
    } else if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      programExit();
    }
  }

  /**
   * Exit the program
   * @return true if shall be exited, otherwise false
   */
  public boolean programExit() {
    // Nothing is released before this check, so a cancelled close keeps the lock and the
    // properties as they were.
    if (mActionListener.isChanged()) {
      return false;
    }

    // first database context, so delete the locking
    AProjectDatabase.deleteProjectLocking(mProjectTree.getLockfile());

    // Screen size changed => write to properties
    if (mScreenChanged) {
      mProperties.setScreenWidth(getWidth());
      mProperties.setScreenHeight(getHeight());
      mProperties.setScreenSize(4);
      mProperties.setScreenLocation(this.getLocation().x, this.getLocation().y);
      mProperties.saveProperties();
    }
    if (!mProperties.isPlatformStartup()) {
      // wait up to 5 seconds while the project saved state holds
      int secondsToWait = 5;
      long endWaitTime = System.currentTimeMillis() + secondsToWait * 1000;

      boolean isConditionMet = true;
      while (System.currentTimeMillis() < endWaitTime) {

        isConditionMet = AGlobals.isProjectIsSaved();

        if (!isConditionMet) {
          break;
        }

        try {
          Thread.sleep(1000); // Check the condition every second
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      System.exit(0);
    } else {
      // On platform startup only this frame is disposed. The VM keeps running for the host.
      dispose();        // On platform startup no forced exit
    }
    return true;
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent pMouseEvent) {
  }

  public void mouseExited(MouseEvent pMouseEvent) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  /**
   * Implement ComponentListener interface
   * @param pComponentEvent
   */
  public void componentHidden(ComponentEvent pComponentEvent) {
  }

  /**
   * Implement ComponentListener interface
   * @param e
   */
  public void componentMoved(ComponentEvent e) {
    // Moves count only after the first COMPONENT_SHOWN. The sizing and placing done by
    // setScreenSize during construction therefore does not mark the screen as changed.
    if (e.getID() == ComponentEvent.COMPONENT_MOVED && mScreenShown) {
      mScreenChanged = true;
    }
  }

  /**
   * Implement ComponentListener interface
   * @param e
   */
  public void componentResized(ComponentEvent e) {
    // Resizes count only after the first COMPONENT_SHOWN, for the same reason as moves.
    if (e.getID() == ComponentEvent.COMPONENT_RESIZED && mScreenShown) {
      mScreenChanged = true;
    }
  }

  /**
   * Implement ComponentListener interface
   * @param e
   */
  public void componentShown(ComponentEvent e) {
    // This opens the gate for componentMoved and componentResized. From here on, user moves and
    // resizes set mScreenChanged.
    if (e.getID() == ComponentEvent.COMPONENT_SHOWN) {
      mScreenShown = true;
    }
  }
}
