/*
 * Connects the tube application's main window, project tree and calculation. It reacts to
 * project-tree events (new, select and delete node), runs the calculation for the active position,
 * and refreshes the result panel and the drawing. It also produces printouts, PDFs, report
 * previews and DXF exports. The active position lives in the inherited mPosition. Selecting a
 * locked tree node first saves the edited active position and then works on a clone of the
 * selection. Print, PDF and preview all obtain their report from getJasperPrintDocument, and the
 * preview window stores its zoom factor in the library properties when it closes.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.AAddressDB;
import ch.aliter.jALib.coding.CodeManager;
import ch.aliter.jALib.commands.ACommandPDF;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.project.dao.AddressNode;
import ch.aliter.jALib.project.dao.I_PositionListener;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.properties.dao.ALibProperties;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicExport.AGraphicExport;
import com.dradaren.ancotube.FocusListener;
import com.dradaren.ancotube.calculation.Aussparung;
import com.dradaren.ancotube.calculation.CalculationResult;
import com.dradaren.ancotube.database.AGlobalModel;
import com.dradaren.ancotube.database.AStock;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.database.sqlLite.SQLite;
import com.dradaren.ancotube.graphics.DxfExport;
import com.dradaren.ancotube.graphics.TubeDrawingHandler;
import com.dradaren.ancotube.print.JasperPrintDocument;
import com.dradaren.ancotube.project.TubeProject;
import com.dradaren.ancotube.properties.TubeProperties;
import com.dradaren.ancotube.properties.TubePropertiesModel;
import com.dradaren.ancotube.util.ADefines;
import com.dradaren.ancotube.util.ModulLoaderTube;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.swing.JRViewerPanel;
import net.sf.jasperreports.swing.JRViewerToolbar;
import net.sf.jasperreports.view.JasperViewer;

public class TubeController extends AGlobalModel implements ADefines,
        I_PositionListener, MouseWheelListener, ActionListener {

    /**
     * Gate checked by firePositionChanged: it stays false from construction until
     * setApplicationInitialized(true), so position changes made while the GUI is still being built
     * trigger no field checks or recalculation.
     */
    private boolean applicationInitzalized = false;

    private TubeDrawingHandler drawingHandler;
	/**
	 * Most recent stock-list dialog, created by actionBestellung or by the submission branch of
	 * getJasperPrintDocument; getPrintList reads from it, so one of those must have run before
	 * getPrintList or createQRCodeHeader is called.
	 */
	private AStockListDialog stockListDialog;

	/**
	 * Contractor and delivery addresses plus position count, refreshed by getProjectInformation
	 * for the QR header; an address keeps its earlier value when no matching tree node is found.
	 */
	private AAddress mContractorAddress;
	private AAddress mDeliveryAddress;
	private int posCount;
	/**
	 * QR code built by createQRCodeHeader and handed out by getImageQRCodeHeader; it keeps its
	 * previous image if generation throws.
	 */
	private BufferedImage image;
	/**
	 * Lets calculate show the warning dialog once; calculate sets it false on showing, and
	 * firePositionChanged sets it back to true after each position change.
	 */
	private boolean showWarningDialogFirstTime = true;

    /**
     * Scroll pane of the preview viewer and its original unit increment, both found while wiring
     * the viewer in setPreviewProps.
     */
    private JScrollPane scrollpane;
    private int increment;
    private JasperViewer jasperViewer;
    /**
     * Current preview zoom where 1 means 100 percent; loaded from properties and changed by Ctrl
     * plus mouse wheel.
     */
    private float zoomRatio = 1;
    private final String DEFAULT_ZOOM_FACTOR = "1.0";
    private JComboBox jComboBoxZoomRatio;
    /**
     * Decides which source savePreferedZoomFactor stores: true means the viewer's zoom combobox
     * text, false means zoomRatio as changed by the mouse wheel.
     */
    private boolean lastChangedByCombobox = true;

    public TubeController(AGlobalPosition pPosition,
            ALibProperties pProperties, ADefaultProject pProject) {
        super(pPosition, pProperties, pProject);
        drawingHandler = new TubeDrawingHandler();
        applicationInitzalized = false;
    }

    /**
     * Only when saveNode succeeds, the active position is replaced by a copy registered as a new
     * tree node, so further edits go to the copy while the saved node keeps its values; the
     * listener must be attached again because the copy is a new object.
     */
    public void actionSaveNewPosition() {
        if (mProjectTreePanel.saveNode(mPosition, false)) {
            // clone position
            mPosition = new TubePosition(getPosition());
            mPosition.addPositionChangeListener(this);
            mProjectTreePanel.registerNewProjectNode(mPosition);
            drawingHandler.setAussparung(getPosition());
        }
    }

    /**
     * Builds a fresh round-recess position, pushes it to the frame and reads the load panel values
     * before resetting name, extension and file and building the new tree; setAussparungsType then
     * calculates without reading fields, and the final calculate(false) reads the GUI fields
     * again.
     */
    @Override
    public void actionNewProject(ActionEvent pEvent) {
        getTubeMainFrame().setCalculated(false);
        AProjectTreePanel projectTree = mMainFrameGUI.getProjectTreePanel();

        mPosition = new TubePosition(getProperties());
        getPosition().setAussparungsType(new Aussparung().new AussparungRound());
        getTubeMainFrame().setPosition();
        getTubeMainFrame().getLoadPanel().getFieldValues();

        project.setFileExtension(".atb");
        project.setProjectName(ATextResource.getText("DEFAULT_PROJECT_NAME"));
        project.setEffectiveFile(null);

        projectTree.setDefaultProjectNode(mPosition);
        projectTree.buildNewProjectTree(project);
        setAussparungsType(getPosition().getAussparungsType());
        calculate(false);
    }

    /**
     * Writes back the globally selected node first, if it changed, together with its
     * calculation-OK flag, and only then saves the whole project; changed flags are cleared, the
     * history is updated and the properties are persisted only when the save succeeds, and only
     * then is true returned.
     */
    public boolean actionSaveProject(ActionEvent pEvent) {
        try {
            TubePosition position = (TubePosition) ALibGlobals
                    .getProjectNode();
            if ((position != null) && position.isChanged()) {
                position.setCalculated(getPosition()
                        .getCalcultaionModule().getCalculationResult()
                        .isCalculaltionOk());
                mMainFrameGUI.getProjectTreePanel().saveNode(position,
                        true);
                position.setChanged(false);
            }

            if (mProjectTreePanel.saveProject()) {

                // project saved successfully -> unchanged to false
                project.setProjectChanged(false);
                mMainFrameGUI.setChangedGlobal(false);

                // put project in history
                mProperties.getProjectHistory().addProject(project);

                // and persist propertiers
                mProperties.saveProperties();

                return true;
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
            ATrace.showErrorLog();
        }

        // Reached on failure or exception; the project keeps its changed mark.
        return false;
    }

    /**
     * Public entry that reads the visible GUI fields before calculating.
     */
    public void actionCalculate() {
        actionCalculate(false);
    }

    /**
     * With projectSeletion true, the field values already come from the selected node, so reading
     * the GUI fields is skipped; with false, the fields are read here and again inside calculate.
     */
    private void actionCalculate(boolean projectSeletion) {
        // get visible fields
        ATrace.trace(4, "======> startCalculation()");
        if (!projectSeletion) {
            mMainFrameGUI.getFields();
        }

        if (getPosition() != null) {
            calculate(projectSeletion);
        }
    }

    @Override
    public void actionPrint(ActionEvent pEvent) {
		// Gets null from getJasperPrintDocument when the stock dialog is cancelled or no positions
		// exist; print then does nothing.
		print(getJasperPrintDocument());
    }

	/**
	 * Returns silently if there is no document or createPdf yields null; printReport with true
	 * shows the system print dialog, and a JRException is only written to the stack trace.
	 */
	public void print(JasperPrintDocument jasperDocument) {
    	JasperPrint jasperPrint = jasperDocument == null ? null : jasperDocument.createPdf(this);
        if (jasperPrint == null) {
            return;
        }
        try {
            JasperPrintManager.printReport(jasperPrint, true);
        }  catch (JRException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Order sheet flow using report "1003". The dialog must be assigned before createQRCodeHeader,
	 * because the QR header reads the position count through getPrintList from this dialog; the
	 * order sheet parameters are then added and the report opens in the preview window.
	 */
	public void actionBestellung() {
        TubeProject project = (TubeProject) mMainFrameGUI
				.getProjectTreePanel().getProject();
		stockListDialog =  new AStockListDialog(getTubeMainFrame(), 
			ACTION_PRINT_BESTELLUNG, project, this);

		boolean isOK = stockListDialog.openDialog();
		if (isOK) {
            mProjectTreePanel.selectionHome();
            createQRCodeHeader();
            Map<String, Object> param = new HashMap<String, Object>();
            stockListDialog.getOrderSheetParameter(param);
		    JasperPrintDocument jasperDocument =  JasperPrintDocument.getPrintDocument("1003");
		    jasperDocument.addParameters(param);
		    setPreviewProps(jasperDocument);
        }
	}

	/**
	 * Fills the code manager with a project block ('-'), a delivery block (';', whose start is
	 * emitted even without an address), a contractor block (':', only when an address exists) and
	 * an engineer block ('.'), then renders a 90x90 image. Any Throwable is only written to the
	 * stack trace.
	 */
	public void createQRCodeHeader() {
		getProjectInformation();
        try {
            CodeManager.init(400, "L");
            TubeProject project = (TubeProject) getProject();

            CodeManager.addCodeBlockStart('-');
			CodeManager.addCodeTag('#', "ancoTUBE");

			CodeManager.addCodeTag('0', project.getProjectName());
			CodeManager.addCodeTag('1', project.getBuildingPart());

			CodeManager.addCodeTag('3', project.getListNumber());
			CodeManager.addCodeTag('4', project.getPlanNumber());

			CodeManager.addCodeTag('5', project.getDeliveryDate());
			CodeManager.addCodeTag('9', project.getBestellTermin());

			CodeManager.addCodeTag('7', project.getExpert());
			CodeManager.addCodeTag('8', posCount);
			CodeManager.addCodeTag('*', "ancoTUBE");


            CodeManager.addCodeBlockStart(';');
            if (mDeliveryAddress != null) {
                CodeManager.addCodeTag('o', mDeliveryAddress.getName());
                CodeManager.addCodeTag('q', mDeliveryAddress.getAddress());
                CodeManager.addCodeTag('t', mDeliveryAddress.getZIP() + " " + mDeliveryAddress.getLocation());
            }

            if (mContractorAddress != null) {
                CodeManager.addCodeBlockStart(':');
                CodeManager.addCodeTag('o', mContractorAddress.getName());
                CodeManager.addCodeTag('q', mContractorAddress.getAddress());
                CodeManager.addCodeTag('t', mContractorAddress.getZIP() + " " + mContractorAddress.getLocation());
            }

            CodeManager.addCodeBlockStart('.');
            if (project.getExternEngineer() != null) {
                CodeManager.addCodeTag('o', project.getExternEngineer().getFirm());
                CodeManager.addCodeTag('q', project.getExternEngineer().getAddress());
                CodeManager.addCodeTag('t', project.getExternEngineer().getZIP() + " " + project.getExternEngineer().getLocation());
            }
            image = CodeManager.generateQRcode(90, 90);
        } catch (Throwable ex) {
		    ex.printStackTrace();
        }
    }

	public BufferedImage getImageQRCodeHeader() {
		return image;
	}

    /**
     * Scans only the direct children of the tree root for address nodes, matching them by their
     * fixed address IDs. posCount is the size of the stock print list, which requires getPrintList
     * to return a non-null list.
     */
    @SuppressWarnings("unchecked")
	private void getProjectInformation() {

		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) getProjectTree().getRoot();
        int childCount = treeNode.getChildCount();

		for (int ii = 0; ii < childCount; ii++) {

            DefaultMutableTreeNode leaf = (DefaultMutableTreeNode) treeNode.getChildAt(ii);
			if (leaf.getUserObject() instanceof AddressNode) {
				AddressNode adr = (AddressNode) leaf.getUserObject();
				if (adr.getAddressID().equals("DEFAULT_BAUUNTERNEHMER")) {
					mContractorAddress = (AAddress) adr.getAddress();
				} else if (adr.getAddressID().equals("DEFAULT_LIEFERADRESSE"))  {
					mDeliveryAddress = (AAddress) adr.getAddress();
				}
			}
		}
		posCount = getPrintList().size();
	}

    /**
     * The event source must be an ACommandPDF that supplies the target file. The report is built
     * the same way as for printing, exported to that path and then opened with the desktop
     * application when the platform supports it and the file exists; export or open errors are
     * only written to the stack trace.
     */
    @SuppressWarnings({ "unchecked", "deprecation" })
    public void actionPDF(ActionEvent event) {
        if (event.getSource() != null) {
            try {
                // open save As Dialog and save the Document als PDF
                File file = ((ACommandPDF) event.getSource()).getSelectedFile();

                // create pdf Document
                JasperPrintDocument jasperDocument = getJasperPrintDocument();
                if (jasperDocument == null) {
                    return;
                }
                JasperPrint jasperPrint = jasperDocument.createPdf(this);

                // export the pdf Document
                JasperExportManager.exportReportToPdfFile(jasperPrint, file.getAbsolutePath());

                // open the file
                if (Desktop.isDesktopSupported()) {
                    Desktop desktop = Desktop.getDesktop();
                    if (file.exists()) {
                        desktop.open(file);
                    }
                }
            } catch (JRException | IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Uses the print action currently chosen for preview in the main frame.
     */
    public JasperPrintDocument getJasperPrintDocument(){
        return getJasperPrintDocument(getTubeMainFrame().getPrintPreviewAction());
    }

    /**
     * Only the submission action "1002" needs the stock-list dialog and at least one position;
     * with no positions an info message is shown and null is returned, and cancelling the dialog
     * also returns null. Any other action, for example "1003", gets its document directly with an
     * empty parameter map.
     */
    public JasperPrintDocument getJasperPrintDocument(String printAction){
        JasperPrintDocument jasperDoc = null;
		boolean isOK = true;
        Map<String, Object> param = new HashMap<String, Object>();

        if (printAction.equals("1002")) {
            if (getNumberOfPositions() > 0) {
				TubeProject tubeProject = (TubeProject) mMainFrameGUI
						.getProjectTreePanel().getProject();
				stockListDialog = new AStockListDialog(getTubeMainFrame(),
						ACTION_PRINT_SUBMISSION, tubeProject, this);

				isOK = stockListDialog.openDialog();
				if (isOK) {
                    mProjectTreePanel.selectionHome();
                    stockListDialog.getOrderSheetParameter(param);
				}
			} else {
                showMessageNoPositions();
				isOK = false;
			}
        }

        if (isOK) {
			jasperDoc = JasperPrintDocument.getPrintDocument(printAction);
			jasperDoc.addParameters(param);
        }

        return jasperDoc;
    }

    private void showMessageNoPositions() {
        JOptionPane.showMessageDialog(ALibGlobals.getFrame(), ATextResource.getText("INFO_NO_POSITION"),
                ATextResource.getText("INFO_NO_POSITION_TITLE"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Counts the children of the root's last child, where positions are expected;
     * DefaultMutableTreeNode.getLastChild throws NoSuchElementException if the root has no
     * children.
     */
    private int getNumberOfPositions() {
        return ((DefaultMutableTreeNode)getProjectTree().getRoot()).getLastChild().getChildCount();
    }

    @Override
    public void actionPreview(ActionEvent pEvent) {
        setPreviewProps(getJasperPrintDocument());
    }

    /**
     * A null document does nothing. The viewer is created with exit-on-close false, so closing it
     * leaves the application running, and the window listener stores the zoom when it closes.
     */
    private void setPreviewProps(JasperPrintDocument jasperDocument) {
        if (jasperDocument != null) {
            JasperPrint jasperPrint = jasperDocument.createPdf(this);
            jasperViewer = new JasperViewer(jasperPrint, false);
            jasperViewer.setTitle(jasperDocument.getTitle());
            jasperViewer.setFitPageZoomRatio();

            jasperViewer.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent evt) {
                    savePreferedZoomFactor();
                }
            });

            try {
                // Walks three levels of first children below the layered pane to reach the panel
                // holding the toolbar and viewer panel; any exception in this walk only prints a
                // message, and the zoom combobox and wheel listeners are then not attached.
                JPanel panel = (JPanel) jasperViewer.getLayeredPane().getComponent(0);
                panel = (JPanel) panel.getComponent(0);
                panel = (JPanel) panel.getComponent(0);
                Component[] comoponents = panel.getComponents();

                for (int i = 0; i < comoponents.length; i++) {
                    if (comoponents[i] instanceof JRViewerToolbar) {
                        JRViewerToolbar jRViewerToolbar  = (JRViewerToolbar) panel.getComponent(i);
                        Component[] comoponentsToolbar = jRViewerToolbar.getComponents();
                        for (int j = 0; j < comoponentsToolbar.length; j++) {
                            if (comoponentsToolbar[j] instanceof JComboBox) {
                                jComboBoxZoomRatio = (JComboBox) jRViewerToolbar.getComponent(j);
                                jComboBoxZoomRatio.addActionListener(this);
                            }
                        }
                    }

                    if (comoponents[i] instanceof JRViewerPanel) {
                        JRViewerPanel jRViewerPanel  = (JRViewerPanel) panel.getComponent(1);
                        scrollpane = (JScrollPane) jRViewerPanel.getComponent(0);
                        scrollpane.addMouseWheelListener(this);

                        // Keeps the scroll bar's unit increment as it was before mouseWheelMoved
                        // changes it.
                        increment =  scrollpane.getVerticalScrollBar().getUnitIncrement();
                    }
                }
            } catch (Exception exception) {
                System.out.println("The bloody construct's not working = ");
            }

            // Runs after setFitPageZoomRatio, so the stored zoom factor wins over fit-page. The
            // window is 1200 pixels wide and 20 pixels shorter than the main frame, maximized
            // vertically, and excluded from application-modal blocking.
            setPreferedZoomFactor();
            int height = mMainFrameGUI.getHeight() - 20;
            int width = 1200;

            jasperViewer.setSize(new Dimension(width, height));
            jasperViewer.setLocationRelativeTo(mMainFrameGUI);
            jasperViewer.setExtendedState(Frame.MAXIMIZED_VERT);
            jasperViewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
            jasperViewer.setVisible(true);
        }
    }

    @Override
    public void actionProperties(ActionEvent pEvent) {
        TubePropertiesModel propertyModel = TubePropertiesModel.getInstance((TubeProperties) mProperties);
        propertyModel.showPropertyFrame();
    }

    /**
     * start the calculation process
     *
     * @param projectSeletion true if new project is selected
     */
    private void calculate(boolean projectSeletion) {
        // DISTANCE_BETWEEN_ANCHORS is static, so the value looked up for this position's HA
        // applies to every TubePosition; the inner distance is 60 less, for example 300 gives 240.
        TubeMainFrame gui = (TubeMainFrame) mMainFrameGUI;
        if (!projectSeletion) {
            gui.getFields();
        }

        // set the distance between anchors for the actual HA
        int distance = new SQLite().getDistanceBetweenAnchors(getPosition().getCalcultaionModule().getHA());
        TubePosition.DISTANCE_BETWEEN_ANCHORS = distance;

        TubePosition.DISTANCE_BETWEEN_ANCHORS_INNER = distance-60;

        getPosition().getCalcultaionModule().calculate();
        CalculationResult result = getPosition()
                .getCalcultaionModule().getCalculationResult();

        // The warning dialog runs before isCalculaltionOk is read, so choosing cancel there sends
        // this calculation down the error path below.
        if (result.hasWarnings() && showWarningDialogFirstTime) {
            showWarningDialogFirstTime = false;
            showWarningDialog(result);
        }
        mPosition.setCalculated(result.isCalculaltionOk());
        // An invalid result only shows its error text and returns before the drawing is rebuilt,
        // so the frame's calculated flag is not set here.
        gui.getResultPanel().setFields(result);

        // print results..
        if (!result.isCalculaltionOk()) {
            gui.getResultPanel().writeResultError(result);
            return;
        }

        ((TubePosition) mPosition).setTwoSolutions(result.hasTwoSolutions());
        // When two solutions exist and the variant without anchor tube is selected, the frame is
        // marked calculated but no drawing is created; with a single solution the radio group is
        // reset and the with-anchor-tube choice is cleared.
        if (result.hasTwoSolutions()) {
            gui.getResultPanel().showTwoSolutions();
            if (gui.getResultPanel().isSolutionWithoutAncoTube()) {
                gui.setCalculated(true);
                return;
            }
        } else {
            gui.getResultPanel()
                    .initializeRadioButtonGroupTwoSolutions();
            ((TubePosition) mPosition)
                    .setSolutionWithAncotube(false);
        }

        gui.writeInfo("Berechnung beendet");

        gui.setCalculated(true);

        // The draw list is emptied before the drawing handler refills it, and the visible measure
        // lines follow the currently focused input field.
        getPosition().getDrawList().clearList();
        FocusListener focusListener = (FocusListener) gui.getFocusListener();

        drawingHandler.createDrawing(getPosition());
        getPosition().getDrawList().updateVisibleMeasureLines(
                focusListener.getFocusField(),
                getPosition().getAussparungsType().isSingleType());

		gui.resetScreen();
    }

    /**
     * Expects the tree panel to have loaded a project already. It records the project in the
     * history, initialises the address database from the configured path, makes all header fields
     * visible, clears the changed flags and persists the properties.
     */
    public void openProject() {
        project = mProjectTreePanel.getProject();

        // put project in history
        mProperties.getProjectHistory().addProject(project);

        // init address DB
        AAddressDB.init("default", mProperties.getAddressPath());

        project.setProjectNumberVisible(true);
        project.setPlanNumberVisible(true);
        project.setBuildingPartVisible(true);
        project.setListNumberVisible(true);
        project.setDeliveryDateVisible(true);

        project.setProjectChanged(false);
        mMainFrameGUI.setChangedGlobal(false);

        // persist properties (saves the project list)
        ((ALibPropertiesDAO) ALibGlobals.getProperties()).saveProperties();
   }

    /**
     * A null new node leaves mPosition null and registers a default position instead. Otherwise
     * the position is marked uncalculated and pushed to the GUI; the listener is attached after
     * updateAll, and the changed flag is cleared last.
     */
    @Override
    public void propertyChangeNewNode(PropertyChangeEvent pEvent) {
        // get changed node
        mPosition = (TubePosition) pEvent.getNewValue();
        if (mPosition == null) {
            // create and register a default position
            TubePosition newPosition = new TubePosition((TubeProperties) mProperties);
            mProjectTreePanel.registerNewProjectNode(newPosition);
        } else {
            mPosition.setCalculated(false);
			getTubeMainFrame().setPosition();
			mMainFrameGUI.updateAll();
            mPosition.addPositionChangeListener(this);
            mPosition.setChanged(false);
		}
    }

    /**
     * Stores the selection as the global project node, then checkPosition may save the previous
     * position and swap in a clone. Results and field visibility follow the selected node.
     */
    @Override
    public void propertyChangeSelectNode(PropertyChangeEvent pEvent) {
        super.propertyChangeSelectNode(pEvent);
        // get changed node
        TubePosition selectedPosition = (TubePosition) pEvent.getNewValue();
        // save position
        ALibGlobals.setProjectNode(selectedPosition);

        // save last pos if changed
        // and set clone of selected position->lock->true as new active
        checkPosition(selectedPosition);

        // update the results panel....
        getTubeMainFrame().getResultPanel().setFields(
                selectedPosition.getCalcultaionModule().getCalculationResult());

        ((AncotubePanel) mMainFrameGUI.getExternalPanel()).setVisibleFields();
		getGui().resetScreen();

        // two solution?
        if (selectedPosition.hasTwoSolutions()) {
            // For a two-solution node, the result panel's radio button is set to match the
            // solution stored in the node.
            TubeMainFrame gui = (TubeMainFrame) mMainFrameGUI;
            if (selectedPosition.isSolutionWithAncotube()) {
                gui.getResultsPanel().getRadioButtonWithAncoTube().setSelected(true);
            } else {
                gui.getResultsPanel().getRadioButtonWithoutAncoTube()
                        .setSelected(true);
            }
        }

        // calculation wanted?
        if (ALibGlobals.getLastAnswer() != JOptionPane.CANCEL_OPTION) {
			// Recalculates without reading GUI fields unless the last recorded answer was cancel;
			// the answer is then reset to Integer.MIN_VALUE, so it applies to this selection only.
			actionCalculate(true);
        }

        ALibGlobals.setLastAnswer(Integer.MIN_VALUE);
    }

    /**
     * After a deletion, a fresh round-recess position built from the properties becomes active. It
     * is registered in the tree and marked changed before the base class handles the event, and
     * the frame is marked uncalculated last.
     */
    @Override
    public void propertyChangeDeleteNode(PropertyChangeEvent pEvent) {
            mPosition = new TubePosition((TubeProperties) mProperties);
            getPosition().setAussparungsType(new Aussparung().new AussparungRound());
            mPosition.addPositionChangeListener(this);
            getTubeMainFrame().setPosition();
			getTubeMainFrame().getLoadPanel().getFieldValues();
            mProjectTreePanel.registerNewProjectNode(mPosition);
            ((AncotubePanel) mMainFrameGUI.getExternalPanel()).setVisibleFields();
            mPosition.setChanged(true);
			mMainFrameGUI.updateAll();
			super.propertyChangeDeleteNode(pEvent);
		getTubeMainFrame().setCalculated(false);
    }

    /**
     * Clears the changed flag; calling it when nothing changed has no effect.
     */
    @Override
    public void validateChanges() {
        // handle changed flags
        if (isChanged()) {
            // set to false
            setChanged(false);
        }
    }

    /**
     * Runs only for a locked selection while a position is active. The active position is saved
     * first if it changed, using the calculation-OK flag of the selected position's result.
     */
    public void checkPosition(TubePosition position) {
        if (position.isLocked() && (mPosition != null)) {
            // save if changes occured
            if (mPosition.isChanged()) {
                mPosition.setCalculated(position
                        .getCalcultaionModule().getCalculationResult()
                        .isCalculaltionOk());

                mMainFrameGUI.getProjectTreePanel().saveNode(mPosition, true);
                setChanged(false);
            }

            try {
                // The active position becomes a clone, so edits do not touch the locked tree node;
                // if cloning fails, the error log is shown and the previous mPosition stays
                // active.
                TubePosition newPosition = (TubePosition) position.clone();
                ALibGlobals.setProjectNode(newPosition);
                mPosition = newPosition;
				getTubeMainFrame().setPosition();
                getTubeMainFrame().setPrintPossibilities();
                mPosition.setChanged(false);
            } catch (Exception ex) {
                ex.printStackTrace();
                ATrace.showErrorLog();
            }
        }
    }

    /**
     * With no positions an info message is shown instead. EXPORT_CURRENT_POSITION exports only the
     * on-screen position; any other mode collects draw lists for all positions.
     */
    public void dxfExport(int exportMode) {
        if (getNumberOfPositions() > 0) {
            DxfExport exporter = new DxfExport(this);
            Map<String, ADefaultDrawList> drawListMap;
            if (exportMode == AGraphicExport.EXPORT_CURRENT_POSITION) {
                // only the position on the screen
                drawListMap = new HashMap<String, ADefaultDrawList>();
                exporter.addToList(getProject(), getPosition(), drawListMap);
            } else {
                drawListMap = exporter.actionGraphicExportAll();
            }

            // create Graphic Exporter
            AGraphicExport graphicExport = new AGraphicExport(drawListMap);

            // set parameters
            graphicExport.setDrawGroundPlan(AGraphicExport.PLAN_NORTH_EAST);
            graphicExport.setDrawSidePlan(AGraphicExport.PLAN_NORTH_WEST);
            graphicExport.setDimensions(AGraphicExport.MILLIMETER);

            // The file name is the project name followed by "_*.dxf"; the output uses the
            // configured export path, millimetre units, a north-east ground plan, a north-west
            // side plan and a fixed layer name.
            graphicExport.setExportFileName(project.toString() + "_*" + ".dxf");
            graphicExport.setExportPath(getProperties().getExportPath());
            graphicExport.setLayerName("ancoTUBE");

            // show export dialog
            graphicExport.showDialog(mMainFrameGUI, exportMode);
        } else {
            showMessageNoPositions();
        }
    }

    /**
     *
     * @param type type of the Aussparung
     */
    public void setAussparungsType(Aussparung type) {
        // Setting the type rechecks the panel fields, clears the old result and resets the
        // drawing's recess before calculating. calculate(true) uses the position's current values
        // without reading GUI fields.
        getPosition().setAussparungsType(type);
        ((AncotubePanel) mMainFrameGUI.getExternalPanel()).checkFields(
                getPosition().getCalcultaionModule(),
                getTubeMainFrame().getResultPanel());
        ((AncotubePanel) mMainFrameGUI.getExternalPanel()).setVisibleFields();
        getPosition().getCalcultaionModule().getCalculationResult()
                .clearResult();
        drawingHandler.setAussparung(getPosition());

        calculate(true);
		getGui().resetScreen();
    }

    /**
     * Ignored until setApplicationInitialized(true). The current recess type is reapplied, which
     * already runs calculate(true); with automatic calculation selected, actionCalculate then
     * calculates again after reading the fields.
     */
    @Override
    public void firePositionChanged(AGlobalPosition position, int type) {
        System.out
                .println("TubeController.firePositionChanged()--------------------------------");

        if (applicationInitzalized) {
            setAussparungsType(getPosition()
                    .getAussparungsType());

            if (mMainFrameGUI.isCalculateAutomaticallySelected()) {
                getTubeMainFrame().getResultsPanel().setSolutioResultFieldsVisible();
                getPosition().setSolutionWithAncotube(false);
                actionCalculate();
            } else {
                // Without automatic calculation, the position and result are marked not OK and the
                // drawing's recess is reset. The frame reloads the position only when type is 1.
                getPosition().setCalculated(false);
                getPosition().getCalcultaionModule().getCalculationResult().setCalculaltionOk(false);
                drawingHandler.setAussparung(getPosition());

                if (type == 1) {
                    mMainFrameGUI.setPosition();
                }

                getTubeMainFrame().setPrintPossibilities();
                mMainFrameGUI.updateAll();
            }
            // Re-arms the warning dialog so the next calculation after this change can show
            // warnings again.
            showWarningDialogFirstTime = true;
        }
    }

    /**
     *
     * @param initialized defines, if the application is completely initalized
     */
    public void setApplicationInitialized(boolean initialized) {
        // The flag is set before setAussparungsType, which sets a round recess and calculates. The
        // changed flag is then cleared, the listener is attached and a full calculation runs with
        // GUI fields read.
        System.out.println("TubeController.setApplicationInitialized()");

        applicationInitzalized = initialized;
        setAussparungsType(new Aussparung().new AussparungRound());
        getPosition().setChanged(false);
        getPosition().addPositionChangeListener(this);
        getTubeMainFrame().setPrintPossibilities();
        actionCalculate();

    }

    private void showWarningDialog(CalculationResult result) {
        // Joins all warning messages into one HTML string without separators.
        String message = "<html>";
        for (int i = 0; i < result.getWarningList().size(); i++) {
            message += result.getWarningList().get(i).getErrorMsg();
        }

        // button labels
        Object[] options = {ATextResource.getText("WARNING_DLG_CONTINUE"),
                ATextResource.getText("WARNING_DLG_CANCEL")};
        ImageIcon messageIcon = new ImageIcon(MAIN_CLASS.getResource("icons/metal-warning.png"));
        int choice = JOptionPane.showOptionDialog(getTubeMainFrame()
                .getExternalPanel(), message,
                ATextResource.getText("WARNING_DLG_WARNING"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE,
                messageIcon, options, options[0]);
        // Sort out the clicked value and save it
        if (choice == 1) {
            // Choice 1 is the second button, cancel, which marks the result as failed. Continue,
            // or closing the dialog (CLOSED_OPTION, -1), clears the warning list instead.
            result.setCalculaltionOk(false);
        } else {
            // Empty the warning list to show the warning just a single time
            result.getWarningList().clear();
        }
    }

    @Override
    public TubePosition getPosition() {
        return (TubePosition) mPosition;
    }

    public TubeMainFrame getTubeMainFrame() {
        return (TubeMainFrame) mMainFrameGUI;
    }

    /**
     * @return the drawingHandler
     */
    public TubeDrawingHandler getDrawingHandler() {
        return drawingHandler;
    }

    @Override
    public TubeProperties getProperties() {
        return (TubeProperties) mProperties;
    }

    protected ModuleManager getModuleManager() {
        return ModulLoaderTube.getModuleManager();
    }

	public DefaultTreeModel getProjectTree() {
        return mMainFrameGUI.getProjectTreePanel().getProjectTree();
    }

	/**
	 * @return the list in Print Preview
	 */
	public List<AStock> getPrintList() {
		// Returns null while the dialog has no table model; the dialog itself must already exist.
		if (stockListDialog.getTableModel() == null) {
			return null;
		}
		return stockListDialog.getTableModel().getStockPrintList();
	}

    /**
     * Only active on the preview scroll pane. Ctrl plus wheel zooms and sets the scroll increment
     * to 0 so the page does not scroll; a rotation of 1.0 adds 0.1, for example 1.0 to 1.1.
     * Without Ctrl the increment becomes 5.
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent mouseWheelEvent) {
        if(mouseWheelEvent.isControlDown()) {
            scrollpane.getVerticalScrollBar().setUnitIncrement(0);
            float amount = (float) mouseWheelEvent.getPreciseWheelRotation()/10;
            zoomRatio += amount;
            jasperViewer.setZoomRatio(zoomRatio);
            lastChangedByCombobox = false;
        } else {
            scrollpane.getVerticalScrollBar().setUnitIncrement(5);
        }
    }

    /**
     * apply the stored zoom factor to the viewer
     */
    public void setPreferedZoomFactor(){
        // An empty or missing stored value falls back to "1.0"; Float.parseFloat throws
        // NumberFormatException on any other text it cannot parse.
        ALibPropertiesDAO properties = (ALibPropertiesDAO) ALibGlobals.getProperties();

        String zoomFactor = properties.getPreferedZoomFactor();
        if (zoomFactor == null || zoomFactor.trim().length() == 0) {
            zoomFactor = DEFAULT_ZOOM_FACTOR;
        }

        zoomRatio = Float.parseFloat(zoomFactor);
        jasperViewer.setZoomRatio(zoomRatio);
    }

    /**
     * save the actual Zoom Factor (This is a library preference)
     */
    private void savePreferedZoomFactor() {
        // The combobox text is converted by removing "%" and dividing by 100, for example "150%"
        // becomes "150" and then 1.5; after wheel zooming, zoomRatio is stored as it is.
        ALibPropertiesDAO properties = (ALibPropertiesDAO) ALibGlobals.getProperties();

        Float actualZoomRatio;
        if (lastChangedByCombobox){
            String selectedItem = jComboBoxZoomRatio.getSelectedItem().toString().replace("%", "");
            actualZoomRatio = Float.parseFloat(selectedItem);
            actualZoomRatio /= 100;
            properties.setPreferedZoomFactor(actualZoomRatio.toString());
        } else {
            properties.setPreferedZoomFactor(Float.toString(zoomRatio));
        }

        properties.saveProperties();
    }

    /**
     * Registered only on the preview's zoom combobox, so any action here marks the combobox as the
     * last zoom source.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        lastChangedByCombobox = true;
    }
}
