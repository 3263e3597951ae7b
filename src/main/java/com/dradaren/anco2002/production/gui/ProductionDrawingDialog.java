package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.ADialog;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.production.commands.CommandOpenProduction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * @brief This class is a Dialog which shows the production drawing panel,
 *        either for an already opened project or for an NPP file to be
 *        opened.
 */
public class ProductionDrawingDialog extends ADialog implements Observer {
  private static final String TITLE_KEY = "production.gui.AncoplusDrawingFrame.title"; //$NON-NLS-1$
  private static final Icon TITLE_ICON = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/production.gif")); //$NON-NLS-1$

  /**
   * The single shared dialog is created on the first showDialog call and kept for later calls, so
   * its owner frame is fixed by whichever parent came first.
   */
  private static ProductionDrawingDialog mInstance = null;
  private ProductionDrawingBasePanel mProductionDrawingBasePanel = null;


  /**
   * Method to initiate the Ancoplus Dialog.  It should be called ONLY 1st
   * time.  After that the instance is already existing thus can simply be
   * re-used!
   */
  private ProductionDrawingDialog(Frame pFrame) {
    super(pFrame, TITLE_KEY, TITLE_ICON, true, true);

    // DOCUMENT_MODAL blocks only the windows of the parent's document tree, so other top-level
    // frames stay usable while the dialog is open.
    this.setModalityType(ModalityType.DOCUMENT_MODAL);

    // Any failure while building the panel is only logged, which would leave
    // mProductionDrawingBasePanel null and make a later open call fail.
    try {
      initComponents();
      textInit();
      // The dialog registers as a language observer once, in the constructor; since the instance
      // is never released, it stays registered for the life of the program.
      ATextResource.addObserver(this);
    } catch (Exception e) {
      e.printStackTrace();
      ATrace.showErrorLog();
    }
  }


  /**
   * Show Ancoplus Panel using an already opened ANCOPLUS Project.
   *
   * @param pParent           parent component, normally a frame
   * @param pAncoplusProject  Suitable for Ancoplus parameters and project header.
   * @param pPrintMode        Default Page Size, Print and Plot-Matrix properties
   */
  public static void showDialog(Component pParent, AProjectV1 pAncoplusProject, int pPrintMode) {
    // The production text resource is added on every call, before the instance is built, so that
    // textInit can resolve TITLE_KEY on first construction.
    ATextResource.addResource("resources.ProductionResource"); //$NON-NLS-1$

    if (mInstance == null) {
      // get parent frame
      Frame frame = pParent instanceof Frame ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);

      mInstance = new ProductionDrawingDialog(frame);
    }
    mInstance.open(pAncoplusProject, pPrintMode);
  }


  /**
   * Show Ancoplus Panel using an NPP file to be Opened
   *
   * @param pParent             parent component, normally a frame
   * @param pProductionFilename Filename of the NPP File to Open
   * @param pPrintMode          Default Page Size, Print and Plot-Matrix properties
   */
  public static void showDialog(Component pParent, String pProductionFilename, int pPrintMode) {
    ATextResource.addResource("resources.ProductionResource"); //$NON-NLS-1$

    if (mInstance == null) {
      // get parent frame
      Frame frame = pParent instanceof Frame ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);

      mInstance = new ProductionDrawingDialog(frame);
    }
    mInstance.open(pProductionFilename, pPrintMode);

  }


  /**
   * Setup this Dialog and make visible
   *
   * @param pAncoplusProject Open this ANCOPLUS PROJECT
   * @param pPrintMode       Default Page Size, Print and Plot-Matrix properties
   */
  private void open(AProjectV1 pAncoplusProject, int pPrintMode) {
    // The preview from the previous use of the shared instance is cleared before the new project
    // is set.
    mProductionDrawingBasePanel.clearPreviewPane();
    mProductionDrawingBasePanel.setDAO(pAncoplusProject);
    mProductionDrawingBasePanel.updateCommands(pPrintMode);

    // set size
    this.pack();
    // Resizing is disabled after pack, so the size stays fixed to the panel's preferred size.
    this.setResizable(false);
    this.setLocationRelativeTo(this.getParent());

    // show dialog
    this.setVisible(true);
  }



  /**
   * Setup this Dialog, load specified NPP File and make visible.
   *
   * @param pProductionFilename  Open this ANCOPLUS PROJECT
   * @param pPrintMode           Default Page Size, Print and Plot-Matrix properties
   */
  private void open(String pProductionFilename, int pPrintMode) {
    mProductionDrawingBasePanel.clearPreviewPane();
    mProductionDrawingBasePanel.updateCommands(pPrintMode);

    // load the production project from the file into the panel
    CommandOpenProduction cmdProduction = new CommandOpenProduction(mProductionDrawingBasePanel);
    try {
      cmdProduction.openProductionProject(pProductionFilename);
    }
    catch (Exception ex) {
      // A load failure is reported but does not stop the dialog from being shown with a cleared
      // preview pane.
      JOptionPane.showMessageDialog(new JFrame(), ex.getLocalizedMessage(), ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
    }

    // set size
    this.pack();
    this.setResizable(false);
    this.setLocationRelativeTo(this.getParent());

    // show dialog
    this.setVisible(true);
  }


  /**
   * Build the Ancoplus Drawing Panel and add it on the main panel.
   */
  private void initComponents() throws Exception {
    mProductionDrawingBasePanel = new ProductionDrawingBasePanel(this);

    JPanel mainPanel = this.getMainPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(mProductionDrawingBasePanel, BorderLayout.CENTER);
  }


  /**
   * Method to set the dialog title dependent of the Language.<br>
   */
  private void textInit() {
    this.setTitle(ATextResource.getText(TITLE_KEY));
  }


  /**
   * Method called when the Language has been changed by the User
   */
  @Override
  public void update(Observable o, Object arg) {
    // The title is re-read whenever the language changes, including while the dialog is hidden.
    this.textInit();
  }

}
