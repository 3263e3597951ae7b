/*
 * Builds and runs the application's main window: menus, a print/preview toolbar, a status bar and
 * a main panel that holds the project tree, an input and results column, the option panel and the
 * graphics editor. The constructor stores the controller as model. buildMenus must run before
 * initGlobalComponents, because the latter configures the items the former creates. buildMainPanel
 * needs the panel fields already assigned, and buildPanelColumn2 creates the checkbox that
 * textInit, isCalculateAutomaticallySelected and actionPerformed later use. The window tracks its
 * own moves and resizes so that programExit can store the geometry that setScreenSize reads back.
 * A "please recalculate" flag keeps that message in the results panel until an error or warning
 * replaces it.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwnerDialog;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.commands.ACommandPDF;
import ch.aliter.jALib.commands.ACommandPreview;
import ch.aliter.jALib.commands.ACommandPrint;
import ch.aliter.jALib.commands.ACommandSave;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.project.control.ALibActionListener;
import ch.aliter.jALib.project.control.ALibFocusListener;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.project.dao.AProjectDatabase;
import ch.aliter.jALib.project.gui.AGlobalPositionPanel;
import ch.aliter.jALib.project.gui.AProjectAndPositionPanel;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.statusMessage.AStatusMessageManager;
import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.aliter.jALib.utils.ADefaultApplicationFrame;
import ch.aliter.jALib.utils.AUtil;

import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancotube.AncoTube;
import com.dradaren.ancotube.command.ACommandDmax;
import com.dradaren.ancotube.command.ACommandProjectDatas;
import com.dradaren.ancotube.database.AGlobalModel;
import com.dradaren.ancotube.graphics.AToolBarList;
import com.dradaren.ancotube.graphics.TubeGraphicListener;
import com.dradaren.ancotube.properties.TubeProperties;
import com.dradaren.ancotube.util.ADefines;
import com.dradaren.ancotube.util.ModuleLoaderGlobal;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Acts as its own ComponentListener to track geometry changes, as an Observer so that any
 * notification reloads all texts, and as an ActionListener for the auto-calculate checkbox only.
 */
public class AGlobalMainFrameGUI
   extends ADefaultApplicationFrame
   implements ComponentListener, Observer, ADefines, ActionListener
{
   protected static final String ERROR_TITLE_KEY                       = "ERROR_TITLE";
   protected static final String ERROR_INVALID_MODULE_KEY              = "ERROR_INVALID_MODULE";

   /**
    * Applied with setMinimumSize in initGlobalComponents, so the user cannot shrink the frame
    * below 850 x 740.
    */
   protected static final int    MINIMAL_WIDTH                         = 850;
   protected static final int    MINIMAL_HEIGHT                        = 740;

   protected static final Insets TOOLBAR_BUTTON_MARGINS                = new Insets(2, 2, 2, 2);

   /**
    * Stays true once isChangedGlobal sees a changed project, until setChangedGlobal(false) resets
    * it.
    */
   protected boolean             mChangedGlobal                        = false;

   //------------------------------------------------------------------------------
   // Listener
   //------------------------------------------------------------------------------
   protected ALibActionListener  mActionListener;
   /**
    * Both listener fields must be assigned before addActionListener, addFocusListener, setFocus or
    * programExit run, since those dereference them.
    */
   protected ALibFocusListener   mFocusListener;
   protected TubeGraphicListener mGraphicsListener;

   /**
    * mLoadPanel and mExternalPanel may be null; getFields, changeTextStrings and resizeInputPanels
    * check for this before using them.
    */
   public AGlobalPositionPanel         mPositionPanel;
   public AGlobalDynamicPanel          mLoadPanel;
   /**
    * Holder panels placed in the middle column; setExternalPanel puts the real external panel into
    * mDefaultExternalPanel's center.
    */
   protected JPanel             mDefaultLoadPanel;
   public AProjectTreePanel       mProjectTreePanel;
   public OptionsPanel            mOptionPanel;
   protected AGlobalDynamicPanel       mExternalPanel = null;
   protected JPanel             mDefaultExternalPanel = null;
   protected AGlobalResultsPanel       mResultsPanel;
   protected AEditor                mGraphicsEditor;
   protected AToolBarList     mEditorToolBarList;
   protected JPanel             mPrintPanel;

   /**
    * Logo button at the right edge of the menu bar; its action command matches the internet menu
    * item, so both trigger the same action.
    */
   private AButton               mButtonDradaren;
   // Buttons
   protected AToolBarButton        mButtonPdf;
   protected AToolBarButton        mButtonPrint;
   protected AToolBarButton        mButtonPreview;
   // Menus
   protected JMenu               mMenuPrintPreview;
   protected JMenuItem           mMenuPrintPreviewBemessung;
   protected JMenuItem           mMenuPrintPreviewMontage;
   protected JMenuItem           mMenuPrintPreviewSubmission;
   protected JMenuItem           mMenuPrintPreviewBestellung;
   protected JMenuItem           mMenuPrintPreviewDaten;
   protected JMenuItem           mMenuPrintPreviewTotal;
   protected JMenuItem           mMenuPrintPreviewProduction;
   protected JMenuItem           mMenuPrintPreviewEtikette;

   /**
    * Order button; its click calls the controller's order action directly instead of going through
    * mActionListener.
    */
   protected AButton               mButtonOrder;
   
   protected AToolBarButton        mButtonDmax;

   // Image icons
   protected Icon                mImageDisplayExpand;
   protected Icon                mImageDisplayReduce;

   // Menus

   protected JMenuItem           jMenuFileSend;

   // Export
   protected JMenu               jMenuFileExport;
   protected JMenuItem           dxfOne;
   protected JMenuItem           dxfMany;

   // Print
   protected JMenu               jMenuFilePrint;
   protected JMenuItem           jMenuFilePrintTotal;
   protected JMenuItem           jMenuFilePrintMontage;
   protected JMenuItem           jMenuFilePrintBemessung;
   protected JMenuItem           jMenuFilePrintSubmission;
   protected JMenuItem           jMenuFilePrintBestellung;
   protected JMenuItem           jMenuFilePrintTitelblatt;
   protected JMenuItem           jMenuFilePrintSetup;
   protected JMenuItem           jMenuFileRegistration;
   // Items
   protected JMenuItem           jMenuItemHistory;
   protected JMenu               jMenuModul;
   protected JMenu               jMenuInternet;
   protected JMenuItem           jMenuInternetDradaren;
   protected JMenuItem           jMenuInternetDradarenDistribution;

   protected JPanel              mModuleTitlePanel;
   protected AButton               mButtonChangeDisplayMode;
   /**
    * mScreenShown turns true only after the first COMPONENT_SHOWN event, so the initial sizing and
    * placing do not set mScreenChanged; mScreenChanged then tells programExit to save the
    * geometry.
    */
   protected boolean             mScreenShown                          = false;
   protected boolean             mScreenChanged                        = false;

   /**
    * True while the results panel shows the recalculate notice; clearResults does nothing while it
    * is set.
    */
   protected boolean             mLastResultRecalculate                = false;

   /**
    * Holds the TubeController passed to the constructor, which is why buildPrintPreviewToolBar can
    * cast it back to TubeController.
    */
   protected AGlobalModel               model;
   
   private JCheckBox jCheckBoxCalculateAutomatically;
   
   /**
    * Used both as the checkbox's component name, which actionPerformed matches, and as the text
    * resource key for its label.
    */
   private final String CHECKBOX_CALCULATE_AUTOMATICALLY = "CHECKBOX_CALCULATE_AUTOMATICALLY";

   /**
    * enableEvents makes processWindowEvent receive window events even when no WindowListener is
    * registered; mProperties is set from the same controller that model holds.
    */
   public AGlobalMainFrameGUI(TubeController tubeController)
   {
      model = tubeController;
      mProperties = tubeController.getProperties();
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
   }

//------------------------------------------------------------------------------
//Buildup
//------------------------------------------------------------------------------

   protected void buildMenus()
   {
      // Menus
      // Print type submenu
      mMenuPrintPreview = new JMenu();
      // Only instantiates the menu items; their icons come in initGlobalComponents, their texts in
      // textInit and their listeners in addActionListener, so this must run before all three.
      mMenuPrintPreviewBemessung = new JMenuItem();
      mMenuPrintPreviewMontage = new JMenuItem();
      mMenuPrintPreviewSubmission = new JMenuItem();
      mMenuPrintPreviewBestellung = new JMenuItem();
      mMenuPrintPreviewDaten = new JMenuItem();
      mMenuPrintPreviewTotal = new JMenuItem();
      mMenuPrintPreviewProduction = new JMenuItem();

      mMenuPrintPreviewEtikette = new JMenuItem();

      mButtonDradaren = new AButton();
      // Image icons
      mImageDisplayExpand = null;
      mImageDisplayReduce = null;

      jMenuFileSend = new JMenuItem();
      jMenuFileExport = new JMenu();
      jMenuFilePrint = new JMenu();
      jMenuFilePrintTotal = new JMenuItem();
      jMenuFilePrintSubmission = new JMenuItem();
      jMenuFilePrintMontage = new JMenuItem();
      jMenuFilePrintBemessung = new JMenuItem();
      jMenuFilePrintBestellung = new JMenuItem();
      jMenuFilePrintTitelblatt = new JMenuItem();
      jMenuFilePrintSetup = new JMenuItem();
      jMenuFileRegistration = new JMenuItem();

      jMenuItemHistory = new JMenuItem();

      jMenuModul = new JMenu();
      jMenuInternet = new JMenu();
      jMenuInternetDradaren = new JMenuItem();
      jMenuInternetDradarenDistribution = new JMenuItem();

      mModuleTitlePanel = new JPanel();
      mButtonChangeDisplayMode = new AButton();
   }

   /**
    * Needs buildMenus to have run first. It sets locale, minimum size and icons, fills the file,
    * module and help menus, places the logo in the menu bar, then calls the subclass hooks and
    * assigns action commands last.
    */
   protected void initGlobalComponents()
      throws Exception
   {
      setLocale(ATextResource.getLocale());
      // Registers the frame with itself so componentMoved, componentResized and componentShown can
      // track geometry for programExit.
      addComponentListener(this);

      // Minimum (default) frame size. User cant't reduce further than that
      setMinimumSize(new Dimension(MINIMAL_WIDTH, MINIMAL_HEIGHT));

      // The application icon and the logo image share tracker ID 1, so the single waitForAll below
      // blocks until both are loaded.
      MediaTracker mt = new MediaTracker(this);
      // Window Icon image (application icon)
      ImageIcon icon = (ImageIcon)model.getProperties().getApplicationIcon();
      Image image = icon.getImage();
      mt.addImage(image, 1);
      this.setIconImage(image);

      // Resource paths are resolved relative to the application's main class package.
      ImageIcon imageSend = new ImageIcon(AncoTube.class.getResource("icons/sendto.gif"));
      ImageIcon imagePrint = new ImageIcon(AncoTube.class.getResource("icons/print.gif"));
      ImageIcon imageUser = new ImageIcon(AncoTube.class.getResource("icons/user.gif"));
      // Icons

      mImageDisplayExpand = new ImageIcon(AncoTube.class.getResource("icons/expand.gif"));
      mImageDisplayReduce = new ImageIcon(AncoTube.class.getResource("icons/reduce.gif"));
      
      BufferedImage bi = ImageIO.read(AncoTube.class.getResource("icons/logoDradaren.gif"));
      mt.addImage(bi, 1);
      
      // A negative width tells getScaledInstance to keep the aspect ratio, so a 160 x 40 logo
      // becomes 80 x 20; the button is then fixed at 78 x 20.
      ImageIcon imageDradarenLogo = new ImageIcon(bi.getScaledInstance(-1, 20, Image.SCALE_DEFAULT));
      mButtonDradaren.setIcon(imageDradarenLogo);
      mButtonDradaren.setPreferredSize(new Dimension(78, 20));
      mButtonDradaren.setBorderPainted(false);

      try
      {
         // If the wait is interrupted, the exception is swallowed and startup continues, possibly
         // with images that are still loading.
         mt.waitForAll();
      }
      catch (InterruptedException e)
      {
         ;
      }

      mModuleTitlePanel.setLayout(new BorderLayout());
      mModuleTitlePanel.setBorder(new EmptyBorder(0, 50, 0, 0));
      // Only the width of 120 is meant; -1 leaves the height negative in the preferred size.
      mModuleTitlePanel.setPreferredSize(new Dimension(120, -1));

      mButtonChangeDisplayMode.setPreferredSize(new Dimension(20, 13));

      jMenuFileSend.setIcon(imageSend);
      jMenuFilePrint.setIcon(imagePrint);
      jMenuFileRegistration.setIcon(imageUser);

      // The selectable icon sits to the right of the text because the text position is set to
      // LEFT.
      mMenuPrintPreview.setIcon(AConstants.SELECTABLE_ICON);
      mMenuPrintPreview.setHorizontalTextPosition(AbstractButton.LEFT);

      // Create file menu
      getFileMenu().add(jMenuFileSend);
      // File menu order: send, export submenu, print setup, print submenu, registration, history,
      // with separators between the groups.
      getFileMenu().addSeparator();

      getFileMenu().add(jMenuFileExport);
      dxfOne = new JMenuItem(ATextResource.getText("MENU_FILE_EXPORT_GRAPHIC_CURRENT"));
      dxfOne.setIcon(AUtil.loadIconResource("dxfOne", AncoTube.class.getName()));
      jMenuFileExport.add(dxfOne);
      dxfMany = new JMenuItem(ATextResource.getText("MENU_FILE_EXPORT_GRAPHIC_ALL"));
      dxfMany.setIcon(AUtil.loadIconResource("dxfMany", AncoTube.class.getName()));
      jMenuFileExport.add(dxfMany);
      getFileMenu().addSeparator();

      getFileMenu().add(jMenuFilePrintSetup);
      getFileMenu().add(jMenuFilePrint);
      getFileMenu().addSeparator();
      getFileMenu().add(jMenuFileRegistration);
      getFileMenu().addSeparator();
      getFileMenu().add(jMenuItemHistory);

      // The print submenu holds four items here; Total and Titelblatt get action commands and
      // texts, but they are not added to it here.
      jMenuFilePrint.add(jMenuFilePrintBemessung);
      jMenuFilePrint.add(jMenuFilePrintMontage);
      jMenuFilePrint.add(jMenuFilePrintBestellung);
      jMenuFilePrint.add(jMenuFilePrintSubmission);
      jMenuFilePrint.addSeparator();

      // Create options menu
      ModuleManager moduleManager = ModuleLoaderGlobal.getModuleManager();
      // Build the menu with self registered modules
      moduleManager.buildRadioButtonMenuItems("norm", jMenuModul);

      // Create internet menu
      jMenuInternet.add(jMenuInternetDradaren);
      // Swing keeps a component in one parent only, so adding the internet item to the help menu
      // at index 0 takes it out of jMenuInternet; it ends up as the first help entry.
      getHelpMenu().add(jMenuInternetDradaren, 0);


      // Add the menu into the menu bar
      addToMenuBar(Box.createHorizontalStrut(30));
      addToMenuBar(Box.createGlue());
      addToMenuBar(mButtonDradaren);

      // Both hooks run after the base menus exist; the action commands are set last so they also
      // reach items that a subclass may have touched.
      addExtraMenus();

      buildAccessKeyDependentComponents();

      setActionCommands();

   }

   /**
    * Each command is a decimal string that mActionListener receives through getActionCommand; the
    * logo button and the internet item share one value so both take the same path.
    */
   protected void setActionCommands()
   {
      jMenuFileSend.setActionCommand(String.valueOf(5));
      jMenuFilePrintSetup.setActionCommand(String.valueOf(10));
      jMenuFilePrint.setActionCommand(String.valueOf(9));
      jMenuFileRegistration.setActionCommand(String.valueOf(12));
      jMenuFilePrintTotal.setActionCommand(String.valueOf(17));
      jMenuFilePrintTitelblatt.setActionCommand(String.valueOf(16));
      jMenuInternetDradaren.setActionCommand(String.valueOf(9036));
      mButtonDradaren.setActionCommand(String.valueOf(9036));
   }

   /**
    * The shared command instance gets the new item registered through setComponent, so the command
    * can reach the component that shows it. A subclass decides where the returned item goes.
    */
   protected JMenuItem createProjetUpdateMenuItem()
   {
      ACommandProjectDatas cmdDatas = ACommandProjectDatas.getMenuItemInstance();
      JMenuItem menuItemDatas = new JMenuItem(cmdDatas);
      cmdDatas.setComponent(menuItemDatas);
      return menuItemDatas;
   }

   /**
    * Empty hook called from initGlobalComponents so subclasses can add menus after the base ones.
    */
   protected void addExtraMenus()
   {
   };

   /**
    * Base version always reports true; updateAll calls it and ignores the result.
    */
   public boolean setPrintPossibilities()
   {
      return true;
   }

   /**
    * Builds the main panel central to this application
    * 
    * @return the main panel
    */

   protected Component buildMainPanel()
   {

      // mProjectTreePanel, mPositionPanel, mOptionPanel, mGraphicsEditor and mResultsPanel must
      // already be assigned, since they are placed here and in buildPanelColumn2.
      AProjectAndPositionPanel projectPanel = new AProjectAndPositionPanel(mProjectTreePanel, mPositionPanel, model.getProperties());

      // Columns are gap, project, gap, middle column, 4dlu gap, then the option/editor column and
      // a growing filler. Rows are an empty top row, a preferred row, a filling row with grow
      // weight 0.5, a 2dlu gap and a final preferred row.
      FormLayout layout = new FormLayout("2dlu, pref, 2dlu, pref, 4dlu, pref, 0:grow",
                                         "0dlu, pref, fill:pref:grow(0.5), 2dlu, pref");
      PanelBuilder builder = new PanelBuilder(layout);
      CellConstraints cc = new CellConstraints();

      // The project panel and the middle column each span rows 2 to 3, so they take the height of
      // the option row plus the growing row.
      builder.add(projectPanel, cc.xywh(2, 2, 1, 2));
      builder.add(buildPanelColumn2(), cc.xywh(4, 2, 1, 2));

      // The option panel spans columns 6 to 7 in row 2; the editor spans the same columns over
      // rows 3 to 5, which gives it the growing width and height.
      builder.add(mOptionPanel, cc.xywh(6, 2, 2, 1));
      builder.add(mGraphicsEditor, cc.xywh(6, 3, 2, 3));

      // Called for its side effect on the frame's shared toolbar; each call of buildMainPanel
      // appends another print panel to it.
      buildToolBar();

      return builder.getPanel();
   }

   protected Component buildStatusBar()
   {
      JPanel statusPanel = new JPanel();
      statusPanel.setLayout(new BorderLayout());
      statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());

      // A single space gives the label a text height, so the status bar keeps its height while no
      // message is shown.
      mStatusLabel = new JLabel(" ");
      statusPanel.add(mStatusLabel, BorderLayout.CENTER);

      return statusPanel;

   }

   /**
    * The toolbar comes from the superclass; it is made non-floating and switched to rollover
    * painting through the client property.
    */
   protected JToolBar buildToolBar()
   {
      JToolBar toolBar = getToolBar();
      toolBar.setFloatable(false);
      toolBar.add(buildPrintPreviewToolBar());
      toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
      return toolBar;
   }

   /**
    * Components appear left to right in add order: PDF, print, preview, the print-type menu, the
    * order button, a separator, a spacer and the Dmax button. The flow layout has no gaps, so only
    * these insets and the spacer space them.
    */
   protected Component buildPrintPreviewToolBar()
   {
      FlowLayout panelLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
      mPrintPanel = new JPanel();
      mPrintPanel.setLayout(panelLayout);

      mPrintPanel.setPreferredSize(new Dimension(160, -1));


      // The print-type JMenu needs a menu bar to drop down from, so a borderless menu bar with
      // zero margin hosts it inside the toolbar panel.
      JMenuBar printBar = new JMenuBar();
      printBar.setBorderPainted(false);
      printBar.setMargin(new Insets(0,0,0,0));
      printBar.add(mMenuPrintPreview);

      // PDF export
      mButtonPdf = new AToolBarButton(new ACommandPDF());
      mButtonPdf.setMargin(new Insets(2, 2, 0, 2));
      mButtonPdf.setBorderPainted(false);
      mPrintPanel.add(mButtonPdf);

      // Bemessung is inserted at index 0 so it stays first; it matches the default action command
      // "1000" set in addPrintMenuListener.
      mMenuPrintPreview.add(mMenuPrintPreviewBemessung, 0);
      mMenuPrintPreview.add(mMenuPrintPreviewMontage);

      mMenuPrintPreview.add(mMenuPrintPreviewSubmission);

      // Print
      mButtonPrint = new AToolBarButton(new ACommandPrint());
      mButtonPrint.setMargin(new Insets(2, 2, 0, 2));
      mButtonPrint.setBorderPainted(false);
      mPrintPanel.add(mButtonPrint);

      // Previewbutton
      mButtonPreview = new AToolBarButton(new ACommandPreview());
      mButtonPreview.setMargin(new Insets(2, 2, 0, 2));
      mButtonPreview.setBorderPainted(false);
      mPrintPanel.add(mButtonPreview);

      mButtonOrder = new AButton();

      // If the cart image cannot be read, the stack trace is printed and the button keeps no icon;
      // building the toolbar continues.
      try
      {
         BufferedImage bi = ImageIO.read(AncoTube.class.getResource("icons/cart.png"));
         MediaTracker mt = new MediaTracker(this);
         mt.addImage(bi, 1);
         ImageIcon imageDradarenLogo = new ImageIcon(bi.getScaledInstance(-1, 20, Image.SCALE_DEFAULT));
         mButtonOrder.setIcon(imageDradarenLogo);
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }

      // The cast holds because model always receives the TubeController passed to the constructor.
      mButtonOrder.addActionListener(event -> {((TubeController) model).actionBestellung();});
      mButtonDradaren.setBorderPainted(false);

      mPrintPanel.add(printBar);
      mPrintPanel.add(mButtonOrder);

      JLabel toolBarSeparator = AUtil.getToolBarSeparator24();
      mPrintPanel.add(toolBarSeparator);
      // Eighty spaces in a label act as a fixed-width gap that pushes the Dmax button further
      // right.
      String spaceString = "";
      for (int i=0;i<80;i++)
      {
    	  spaceString += " ";
      }
      JLabel spaces = new JLabel();
      spaces.setText(spaceString);;
      mPrintPanel.add(spaces);
      // The Dmax button wraps a shared command instance obtained through getInstance.
      mButtonDmax = new AToolBarButton(ACommandDmax.getInstance());
      mPrintPanel.add(mButtonDmax);
      

      return mPrintPanel;
   }

   /**
    * Sending is allowed only while nothing is changed: pChanged true disables the item, while
    * false enables it only when the project also has a name.
    */
   public void setChangedGlobal(boolean pChanged)
   {
      mChangedGlobal = pChanged;
      setSendToEnabled(!pChanged);
   }

   /**
    * Needs a project in the tree panel; an empty project name overrides a true request, so an
    * unnamed project can never be sent.
    */
   public void setSendToEnabled(boolean pEnabled)
   {
      if (pEnabled)
      {
         ADefaultProject project = mProjectTreePanel.getProject();
         if (project.getProjectName().length() == 0)
         {
            pEnabled = false;
         }
      }
      jMenuFileSend.setEnabled(pEnabled);
   }

   @Override
   public JToolBar getToolBar()
   {
      return super.getToolBar();
   }

   @Override
   public JMenu getHelpMenu()
   {
      return super.getHelpMenu();
   }

   /**
    * Middle column layout: the checkbox spans columns 2 to 3 in row 1, the load holder sits in row
    * 2, a separator crosses all three columns in row 4, the external holder is in row 6, and the
    * results panel is bottom-aligned in the growing row 8.
    */
   protected JComponent buildPanelColumn2()
   {
      mDefaultLoadPanel = new JPanel();
      mDefaultLoadPanel.setLayout(new BorderLayout());
      mDefaultLoadPanel.setBorder(new EmptyBorder(0, 3, 0, 0));

      mDefaultExternalPanel = new JPanel();
      mDefaultExternalPanel.setLayout(new BorderLayout(0, 3));
      mDefaultExternalPanel.setBorder(new EmptyBorder(5, 3, 0, 0));
      FormLayout layout = new FormLayout(
            "0dlu, pref:grow, 12dlu",
            "12dlu, pref, 1px, max(10dlu;pref),0dlu, pref,2dlu, bottom:pref:grow");
      PanelBuilder builder = new PanelBuilder(layout);
      builder.setBorder(new EmptyBorder(3, 0, 0, 0));

      CellConstraints cc = new CellConstraints();
      
      jCheckBoxCalculateAutomatically = new JCheckBox();
      jCheckBoxCalculateAutomatically.setMargin(new Insets(1, 3, 1, 1));
      // The initial state comes from the global TubeProperties via ALibGlobals, not from
      // mProperties; actionPerformed writes it back there.
      jCheckBoxCalculateAutomatically.setSelected(((TubeProperties) ALibGlobals.getProperties()).isCalculateAutomatically());
      jCheckBoxCalculateAutomatically.setName(CHECKBOX_CALCULATE_AUTOMATICALLY);
      // The frame is the checkbox's only listener here; actionPerformed persists every toggle at
      // once.
      jCheckBoxCalculateAutomatically.addActionListener(this);
      
      builder.add(jCheckBoxCalculateAutomatically, cc.xyw(2, 1, 2));

      builder.add(mDefaultLoadPanel, cc.xywh(2, 2, 2, 1));
      builder.addSeparator("", cc.xywh(1, 4, 3, 1));
      builder.add(mDefaultExternalPanel, cc.xywh(2, 6, 2, 1));
      builder.add(mResultsPanel, cc.xywh(2, 8, 2, 1));

      return builder.getPanel();

   }

   /**
    * Valid only after buildPanelColumn2 has created the checkbox.
    */
   public boolean isCalculateAutomaticallySelected()
   {
      return jCheckBoxCalculateAutomatically.isSelected();
   }
   
   /**
    * Must run after buildMenus and after mActionListener is set. Calling it twice registers the
    * listener twice, and Swing then delivers each event twice.
    */
   public void addActionListener()
   {
      mButtonChangeDisplayMode.addActionListener(mActionListener);
      mButtonDradaren.addActionListener(mActionListener);
      getOptionMenu().addActionListener(mActionListener);
      addPrintMenuListener();
      addFileMenuListener();
      addPanelistener(mActionListener);
   }

   /**
    * Empty hook through which subclasses hand the shared action listener to their own panels.
    */
   protected void addPanelistener(ALibActionListener pActionListener)
   {}

   /**
    * The preview menu's action command records the chosen print type, and getPrintPreviewAction
    * returns it. Each item sets the code ("1000" to "1003") and the menu label together, so the
    * label always names the pending type.
    */
   protected void addPrintMenuListener()
   {
      mMenuPrintPreview.setActionCommand("1000");
      mMenuPrintPreviewBemessung.addActionListener(event -> {
         // Default-Einstellung ist Variable mMenuPrintPreviewBemessung
            mMenuPrintPreview.setActionCommand("1000");
            mMenuPrintPreview.setText(ATextResource.getText("PRINT_BEMESSUNG"));
      });

      mMenuPrintPreviewMontage.addActionListener(event -> {
            mMenuPrintPreview.setActionCommand("1001");
            mMenuPrintPreview.setText(ATextResource.getText("PRINT_MONTAGE"));
      });

      mMenuPrintPreviewBestellung.addActionListener(event -> {
            mMenuPrintPreview.setActionCommand("1003");
            mMenuPrintPreview.setText(ATextResource.getText("PRINT_BESTELLUNG"));
      });

      mMenuPrintPreviewSubmission.addActionListener(event -> {
            mMenuPrintPreview.setActionCommand("1002");
            mMenuPrintPreview.setText(ATextResource.getText("PRINT_SUBMISSION"));
      });
   }

   protected void addFileMenuListener()
   {
      jMenuFileSend.addActionListener(mActionListener);
      // Opens the page setup dialog with the stored format and saves the result to the properties
      // at once. If the dialog is cancelled, PrinterJob.pageDialog returns the format it was
      // given, so the stored value is saved unchanged.
      jMenuFilePrintSetup.addActionListener(event -> {
            PageFormat pageFormat = mProperties.getPageFormat();
            PrinterJob printJob = PrinterJob.getPrinterJob();
            pageFormat = printJob.pageDialog(pageFormat);
            mProperties.setPageFormat(pageFormat);
            mProperties.saveProperties();
      });

      jMenuFilePrint.addActionListener(mActionListener);
      // A new owner dialog is built on each selection and fed the home directory, page format,
      // first vendor address and application from the properties.
      jMenuFileRegistration.addActionListener(event -> {
            AOwnerDialog mOwnerDialog = new AOwnerDialog(this, model.getProperties().getHomeDir());
            mOwnerDialog.setPageFormat(mProperties.getPageFormat());
            mOwnerDialog.setRegisterAddress(mProperties.getFirstVendorAddress());
            mOwnerDialog.setApplication(mProperties.getApplication());
            mOwnerDialog.setVisible(true);
      });
      jMenuFilePrintTotal.addActionListener(mActionListener);
      jMenuFilePrintSubmission.addActionListener(mActionListener);
      jMenuFilePrintBestellung.addActionListener(mActionListener);

      jMenuInternetDradaren.addActionListener(mActionListener);
      jMenuInternetDradarenDistribution.addActionListener(mActionListener);
   }

   public void addFocusListener()
   {
      mPositionPanel.addFocusListener(mFocusListener);
   }

//------------------------------------------------------------------------------
//Get/Set
//------------------------------------------------------------------------------

   public ALibFocusListener getFocusListener()
   {
      return mFocusListener;
   }

   public ALibActionListener getActionListener()
   {
      return mActionListener;
   }


   public AProjectTreePanel getProjectTreePanel()
   {
      return mProjectTreePanel;
   }


   /**
    * Title with a module icon; the approval arguments are null, so the private overload shows only
    * the icon next to the title.
    */
   public void setModuleTitleComponent(Component pModuleTitleComponent, JLabel pModuleIcon)
   {
      setModuleTitleComponent(pModuleTitleComponent, pModuleIcon, null, null);
   }

   /**
    * Title with an approval label and a command to open it; the icon argument is null, so the
    * private overload builds the approval panel.
    */
   public void setModuleTitleComponent(Component pModuleTitleComponent, JLabel pApproval, ACommand pCmdOpenApproval)
   {
      setModuleTitleComponent(pModuleTitleComponent, null, pApproval, pCmdOpenApproval);
   }

   private void setModuleTitleComponent(Component pModuleTitleComponent, JLabel pModuleIcon, JLabel pApproval,
         ACommand pCmdOpenApproval)
   {
      // Clears the panel first, so each call replaces the previous title content instead of
      // stacking it.
      mModuleTitlePanel.removeAll();
      mModuleTitlePanel.add(pModuleTitleComponent, BorderLayout.BEFORE_LINE_BEGINS);
      // A non-null icon wins; the approval panel is built only when both the label and the command
      // are given. Otherwise only the title component is shown.
      if (pModuleIcon != null)
      {
         mModuleTitlePanel.add(pModuleIcon, BorderLayout.CENTER);
      }
      else if (pCmdOpenApproval != null && pApproval != null)
      {
         JPanel panel = new JPanel();
         panel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
         panel.setBorder(new EmptyBorder(0, 0, 0, 0));

         if (pApproval != null && pCmdOpenApproval != null)
         {
            panel.add(Box.createHorizontalStrut(20));
            panel.add(pApproval);
            JButton button = new JButton(pCmdOpenApproval);

            // The command is detached from its earlier components and bound to the new button, so
            // repeated calls leave it tied only to the button on screen.
            pCmdOpenApproval.removeAllComponents();
            pCmdOpenApproval.setComponent(button);

            button.setBorderPainted(false);
            button.setHorizontalTextPosition(JButton.LEFT);
            button.setPreferredSize(new Dimension(24, 24));
            panel.add(button);
         }

         // An empty trailing panel is added to even out the vertical alignment of the flow row.
         panel.add(new JPanel()); // Dummy, to get good vertical alignment
         mModuleTitlePanel.add(panel, BorderLayout.CENTER);
      }
   }

   public void setFocus(int pFocusAction)
   {
      mFocusListener.setFocus(pFocusAction);
   }

   public boolean isShiftKeyDown()
   {
      return mFocusListener.isShiftKeyDown();
   }

   /*
    * Sets the correct size of screen, read from the properties.
    */
   public void setScreenSize()
   {
      // Screen size modes: 1 gives 800 x 600, 2 gives 1024 x 745, 3 and any unknown value give the
      // full screen less 23 pixels (1920 x 1080 becomes 1920 x 1057), and 4 gives the stored width
      // and height.
      setResizable(true);
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Windows Toolbar height
      int windowsToolbarHeight = 23;
      // Setting screen resolution
      if (model.getProperties().getScreenSize() == 1)
      {
         // 800 x 600
         this.setSize(800, 600);
      }
      else if (model.getProperties().getScreenSize() == 2)
      {
         // 1024 x 768
         this.setSize(1024, 768 - windowsToolbarHeight);
      }
      else if (model.getProperties().getScreenSize() == 3)
      {
         // Full screen
         this.setSize(screenSize.width, screenSize.height - windowsToolbarHeight);
      }
      else if (model.getProperties().getScreenSize() == 4)
      {
         // Last stored dimensions
         this.setSize(model.getProperties().getScreenWidth(), model.getProperties().getScreenHeight());
      }
      else
      {
         // If not set yet
         this.setSize(screenSize.width, screenSize.height - windowsToolbarHeight);
      }

      // Checks if the screen size is correct
      int width = this.getWidth();
      int height = this.getHeight();
      // If either dimension is larger than the screen, both are reset to the full screen: a stored
      // 2560 x 1440 on a 1920 x 1080 screen becomes 1920 x 1080.
      if (screenSize.getWidth() < width || screenSize.getHeight() < height)
      {
         this.setSize(screenSize.width, screenSize.height);
      }

      // With more than one screen, extend the area in which the stored location is accepted
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      // From here on, width and height mark the area in which the stored location is accepted;
      // they start at the window size and grow only when there is more than one screen.
      GraphicsDevice[] gs = ge.getScreenDevices();
      if (gs.length > 1)
      {
         for (int j = 0; j < gs.length; j++)
         {

            GraphicsDevice gd = gs[j];
            if (gs[j].getType() == GraphicsDevice.TYPE_RASTER_SCREEN)
            {

               Rectangle screenBounds = gd.getDefaultConfiguration().getBounds();
               // Each raster screen whose origin lies at or beyond the current bound adds its
               // size: with a 1920-wide window, a second screen at x = 1920 that is 1280 wide
               // raises the bound to 3200. The primary screen at x = 0 adds nothing.
               if (screenBounds.x >= width)
               {
                  width += screenBounds.width;
               }
               if (screenBounds.y >= height)
               {
                  height += screenBounds.height;
               }
            }
         }
      }
      // A stored location beyond either bound falls back to the origin, while equal values are
      // accepted. On a single screen with a 1024-wide window, a stored x of 1500 moves the frame
      // to (0, 0).
      Point location = model.getProperties().getScreenLocation();
      if (location.x > width)
      {
         this.setLocation(0, 0);
      }
      else if (location.y > height)
      {
         this.setLocation(0, 0);
      }
      else
      {
         this.setLocation(location);
      }
   }

   /**
    * Takes the root's last child as the positions folder, so the root must have at least one
    * child. Any child in that folder disables the project functions, and an empty folder enables
    * them, through the boolean overload.
    */
   public void setProjectRelatedFunctionsEnabled(AProjectTreePanel pProjectTreePanel)
   {
      DefaultMutableTreeNode project = (DefaultMutableTreeNode) pProjectTreePanel.getProjectTree().getRoot();
      DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode) project.getLastChild();
      if (positionFolder.getChildCount() > 0)
      {
         setProjectRelatedFunctionsEnabled(false);
      }
      else
      {
         setProjectRelatedFunctionsEnabled(true);
      }
   }

   public OptionsPanel getOptionPanel()
   {
      return mOptionPanel;
   }

   public AGlobalDynamicPanel getLoadPanel()
   {
      return mLoadPanel;
   }

   public AGlobalDynamicPanel getExternalPanel()
   {
      return mExternalPanel;
   }

   public AGlobalPositionPanel getPositionPanel()
   {
      return mPositionPanel;
   }

   public AEditor getGraphicEditor()
   {
      return mGraphicsEditor;
   }


   /**
    * Exceptions while placing the panel are printed and the error log is shown; mExternalPanel is
    * assigned before the add, so it keeps the new panel even if the add fails.
    */
   public void setExternalPanel(AGlobalDynamicPanel pExternalPanel)
   {
      try
      {
         mExternalPanel = pExternalPanel;
         mDefaultExternalPanel.add(mExternalPanel, BorderLayout.CENTER);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
         ATrace.showErrorLog();
      }
   }

   /**
    * Asks each dynamic panel that exists to collect its field values; a null panel is skipped.
    */
   public void getFields()
   {
      if (mLoadPanel != null)
         mLoadPanel.getFieldValues();
      if (mExternalPanel != null)
         mExternalPanel.getFieldValues();

   }

   /**
    * Needs a project in the tree panel. A changed project makes the flag true, and it stays true
    * until setChangedGlobal(false) resets it.
    */
   public boolean isChangedGlobal()
   {
      ADefaultProject project = mProjectTreePanel.getProject();
      if (project.isProjectChanged())
      {
         mChangedGlobal = true;
      }
      return mChangedGlobal;
   }

   public void resetScreen()
   {
      mGraphicsEditor.resetScreen();
   }

   public void saveProperties()
   {
      model.getProperties().saveProperties();
   }

   /**
    * Status entries are keyed, so clearStatusMessage(key) can remove one entry while
    * clearStatusMessage() drops all of them.
    */
   public void writeStatusMessage(String pKey, String pMessage)
   {
      AStatusMessageManager.addMessage(pKey, pMessage);
   }

   public void writeStatusWarning(String pKey, String pWarning)
   {
      AStatusMessageManager.addWarning(pKey, pWarning);
   }

   public void clearStatusMessage()
   {
      AStatusMessageManager.clearAllMessages();
   }

   public void clearStatusMessage(String pKey)
   {
      AStatusMessageManager.removeMessage(pKey);
   }

   /**
    * Showing an error or a warning clears the recalculate flag, so the next clearResults call
    * empties the panel again.
    */
   public void writeResultError(String pMessage)
   {
      mResultsPanel.writeResultErrorHTML(pMessage);
      mLastResultRecalculate = false;

   }

   public void writeResultWarning(String pMessage)
   {
      mResultsPanel.writeResultWarningHTML(pMessage);
      mLastResultRecalculate = false;
   }

   /**
    * The recalculate notice goes through the error-HTML channel and sets the flag, which turns
    * clearResults into a no-op until an error or warning arrives.
    */
   public void writeResultRecalculate()
   {
      mResultsPanel.writeResultErrorHTML(ATextResource.getText("INFO_PLEASE_RECALCULATE"));
      mLastResultRecalculate = true;

   }

   public void refreshResults()
   {
      mResultsPanel.setFields();
   }

   /**
    * Returns early while the recalculate notice is up; for example, updateAll sets the flag
    * through writeInfo, and a later clearResults then leaves the notice in place.
    */
   public void clearResults()
   {
      if (mLastResultRecalculate)
      {
         return;
      }
      if (mResultsPanel != null)
      {
         mResultsPanel.clearResultMessage();
         mResultsPanel.clearResults();
      }
   }

   /**
    * Only the exact key string shows the recalculate notice; any other text, and null, just
    * repaints the editor and is not displayed.
    */
   public void writeInfo(String pMessage)
   {
      if (pMessage != null && pMessage.equals("INFO_PLEASE_RECALCULATE"))
      {
         writeResultRecalculate();
         return;
      }
      mGraphicsEditor.repaint();
   }

   public void clearInfo()
   {
      mGraphicsEditor.repaint();
   }

//------------------------------------------------------------------------------
//Utility methods
//------------------------------------------------------------------------------

   @Override
   protected void processWindowEvent(WindowEvent e)
   {
      // super.processWindowEvent is not called, so WindowListeners on this frame receive nothing
      // and none of the superclass's window handling runs; only activation and closing are handled
      // here.
      if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
      {
         try
         {
            // Every activation re-applies the current look and feel to the whole component tree;
            // any exception is ignored.
            SwingUtilities.updateComponentTreeUI(this);
         }
         catch (Exception e1)
         {
            ; // ignore
         }
      }
      else if (e.getID() == WindowEvent.WINDOW_CLOSING)
      {
         // The result is ignored; when programExit refuses, the frame simply stays open.
         programExit();
      }
   }

   /**
    * Steps in order: refuse if the action listener reports changes, delete the project lock, store
    * the geometry if it changed, then dispose or exit. Returns true only when it got past the
    * change check.
    */
   public boolean programExit()
   {
      if (mActionListener.isChanged())
      {
         return false;
      }
      // remove "Locking" of project
      AProjectDatabase.deleteProjectLocking(mProjectTreePanel.getLockfile());
      if (mScreenChanged)
      {
         model.getProperties().setScreenWidth(getWidth());
         model.getProperties().setScreenHeight(getHeight());
         // Storing mode 4 makes the next setScreenSize restore exactly this width, height and
         // location.
         model.getProperties().setScreenSize(4);
         model.getProperties().setScreenLocation(getLocation().x, getLocation().y);
         model.getProperties().saveProperties();
      }
      // When started from a host platform, only this frame is disposed and the JVM keeps running;
      // otherwise System.exit ends the process.
      if (model.getProperties().isPlatformStartup())
      {
         dispose();
      }
      else
      {
         // Shut down JVM
         System.exit(0);
      }
      return true;
   }

   // Text wird im Runtime bei LanguageChange angepasst
   @Override
   public void update(Observable observable, Object arg)
   {
      // Any notification from any observed source reloads all texts; the observable and the
      // argument are ignored.
      changeTextStrings();
   }

   /**
    * The frame's own texts come first, then each child panel's. The tree, position, option,
    * results and editor panels must be non-null here, while the load and external panels are
    * optional.
    */
   public void changeTextStrings()
   {
      textInit();
      mProjectTreePanel.textInit();
      mPositionPanel.textInit();
      mOptionPanel.textInit();
      if (mLoadPanel != null)
         mLoadPanel.textInit();
      if (mExternalPanel != null)
         mExternalPanel.textInit();
      mResultsPanel.textInit();
      mGraphicsEditor.textInit();

   }

   @Override
   public void textInit()
   {
      super.textInit();
      // The title is the application name from the properties, a space, and the localized
      // main-title text.
      setTitle(model.getProperties().getApplication() + " " + ATextResource.getText("LABEL_MAIN_TITLE"));
      // Menu
      jMenuFileSend.setText(ATextResource.getText("MENU_FILE_SEND"));
      jMenuFilePrint.setText(ATextResource.getText("MENU_FILE_PRINT"));
      jMenuFilePrintSetup.setText(ATextResource.getText("MENU_FILE_PRINT_SETUP"));
      jMenuFileRegistration.setText(ATextResource.getText("MENU_FILE_USERREG"));
      jMenuItemHistory.setText(ATextResource.getText("LABEL_PROJECT_LAST_OPENED"));
      jMenuFileExport.setText(ATextResource.getText("MENU_FILE_EXPORT"));
      jMenuFilePrintTotal.setText(ATextResource.getText("MENU_FILE_PRINT_TOTAL"));
      jMenuFilePrintSubmission.setText(ATextResource.getText("MENU_FILE_PRINT_SUBMISSION"));
      jMenuFilePrintBestellung.setText(ATextResource.getText("MENU_FILE_PRINT_BESTELLUNG"));
      jMenuFilePrintTitelblatt.setText(ATextResource.getText("MENU_FILE_PRINT_TITELBLATT"));
      jMenuFilePrintMontage.setText(ATextResource.getText("MENU_FILE_PRINT_MONTAGE"));
      jMenuFilePrintBemessung.setText(ATextResource.getText("MENU_FILE_PRINT_BEMESSUNG"));
      mMenuPrintPreviewBemessung.setText(ATextResource.getText("PRINT_BEMESSUNG"));
      mMenuPrintPreviewMontage.setText(ATextResource.getText("PRINT_MONTAGE"));
      mMenuPrintPreviewSubmission.setText(ATextResource.getText("PRINT_SUBMISSION"));
      mMenuPrintPreviewBestellung.setText(ATextResource.getText("PRINT_BESTELLUNG"));
      mMenuPrintPreviewDaten.setText(ATextResource.getText("PRINT_DATEN"));
      mMenuPrintPreviewTotal.setText(ATextResource.getText("PRINT_TOTAL"));
      mMenuPrintPreviewProduction.setText(ATextResource.getText("PRINT_PRODUCTION"));
      mMenuPrintPreviewEtikette.setText(ATextResource.getText("PRINT_ETIKETTE"));
      jMenuModul.setText(ATextResource.getText("MENU_OPTIONS_MODUL"));
      jMenuInternet.setText(ATextResource.getText("MENU_INTERNET"));
      jMenuInternetDradaren.setText(ATextResource.getText("MENU_INTERNET_DRADAREN"));
      jMenuInternetDradarenDistribution.setText(ATextResource.getText("MENU_INTERNET_DRADAREN_DIST"));
      // Tooltips
      mMenuPrintPreview.setToolTipText(ATextResource.getText("TOOLTIP_PRINT_PREVIEW"));
      mButtonChangeDisplayMode.setToolTipText(ATextResource.getText("TOOLTIP_BUTTON_CHANGE_DISPLAY_MODE"));
      mButtonOrder.setToolTipText(ATextResource.getText("LABEL_BESTELLBLATT"));
      // Buttons
      mButtonOrder.refreshTextStrings();
      mButtonPdf.refreshTextStrings();
      mButtonPrint.refreshTextStrings();
      mButtonPreview.refreshTextStrings();
      
      jCheckBoxCalculateAutomatically.setText(ATextResource.getText(CHECKBOX_CALCULATE_AUTOMATICALLY));
      
      // Mnemonics are read per language as single characters, so they change together with the
      // texts.
      jMenuFilePrint.setMnemonic(ATextResource.getChar("MNEMONIC_FILE_PRINT"));
      jMenuInternet.setMnemonic(ATextResource.getChar("MNEMONIC_INTERNET"));
      getHelpMenu().setMnemonic(ATextResource.getChar("MNEMONIC_HELP"));
      mMenuPrintPreview.setText(ATextResource.getText("PRINT_BEMESSUNG"));
   }

   // ComponentListener

   @Override
   public void componentHidden(ComponentEvent e)
   {
      ;
   }

   @Override
   public void componentMoved(ComponentEvent e)
   {
      // Moves are counted only after the first show, so the initial setLocation from setScreenSize
      // does not mark the geometry as changed.
      if (e.getID() == ComponentEvent.COMPONENT_MOVED && mScreenShown)
      {
         mScreenChanged = true;
      }
   }

   @Override
   public void componentResized(ComponentEvent e)
   {
      if ((e.getID() == ComponentEvent.COMPONENT_RESIZED) && mScreenShown)
      {
         mScreenChanged = true;
      }
   }

   @Override
   public void componentShown(ComponentEvent e)
   {
      // Set once and never reset, so every move or resize after the first show marks the geometry
      // for saving.
      if (e.getID() == ComponentEvent.COMPONENT_SHOWN)
      {
         mScreenShown = true;
      }
   }

//------------------------------------------------------------------------------
//Methods for subclasses to override
//------------------------------------------------------------------------------

   public void setPosition()
   {}

   /**
    * Base version has no position; callers get null unless a subclass overrides it.
    */
   public AGlobalPosition getPosition()
   {
      return null;
   }


   public AGlobalResultsPanel getResultsPanel()
   {
      return mResultsPanel;
   }

   /**
    * Empty hook; the tree-based overload calls it with the computed state.
    */
   public void setProjectRelatedFunctionsEnabled(boolean pEnabled)
   {}

   /**
    * Runs inside initGlobalComponents. Save starts disabled, and the bug tracker button is added
    * only when the bit with value 4 is set in the access key; it receives whatever mActionListener
    * holds at that moment.
    */
   public void buildAccessKeyDependentComponents()
   {
      ACommandSave.getInstance().setEnabled(false);
      if ((model.getProperties().getAccessKey() & 4L) != 0L)
      {
         addBugTrackerButton(mActionListener);
      }
   }

   /**
    * Returns the code that the last chosen preview item stored, "1000" until the user picks
    * another type.
    */
   public String getPrintPreviewAction()
   {
      return mMenuPrintPreview.getActionCommand();
   }

   /**
    * Queued on the event thread so it runs after pending layout work. Writing the field width back
    * to the same value, then calling updateUI, makes the load panel lay out again; the results
    * panel is refreshed only when a load panel exists.
    */
   public void resizeInputPanels()
   {
      SwingUtilities.invokeLater(new Runnable()
      {

         @Override
         public void run()
         {
            if (mLoadPanel != null)
            {
               int loadPanelWidth = mLoadPanel.getFieldWidth();
               mLoadPanel.setFieldWidth(loadPanelWidth);
               mLoadPanel.updateUI();
               mResultsPanel.updateUI();
            }

         }
      });

   }

   /**
    * Marks the results as needing recalculation first, so the clearResults calls that follow keep
    * the notice, then refreshes print options and panel sizes.
    */
   public void updateAll()
   {
      writeInfo("INFO_PLEASE_RECALCULATE");
      setPrintPossibilities();
      resizeInputPanels();
   }

   /**
    * Base version always returns false.
    */
   public boolean exit()
   {
      return false;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent)
   {
      // Only a checkbox carrying the auto-calculate name is handled; the new state is written to
      // the global properties and saved immediately, so it survives a restart.
      if (actionEvent.getSource() instanceof JCheckBox)
      {
         JCheckBox jCheckBox = (JCheckBox)actionEvent.getSource();
         if (jCheckBox.getName().equals(CHECKBOX_CALCULATE_AUTOMATICALLY))
         {
            TubeProperties tubeProperties = (TubeProperties)ALibGlobals.getProperties();
            tubeProperties.setCalculateAutomatically(jCheckBoxCalculateAutomatically.isSelected());
            tubeProperties.saveProperties();
         }
      }
      
   }

}
