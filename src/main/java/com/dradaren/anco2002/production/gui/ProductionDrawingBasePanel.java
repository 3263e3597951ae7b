/*
 * Swing panel for editing a production list: project fields and a stock preview on top, an
 * Ancoplus table, an optional Zeus table, a row of command buttons, a toolbar and a status bar.
 * The command objects get this panel and call its public methods. The table rows come from static
 * lists held by AStockList, and each row carries its AStock in column 5, which feeds the preview
 * pane. setDAO pushes a project into the forms, then writes the preview and form values back into
 * the global project and refills both tables. Several parts are created only when a bit of the
 * properties' access key is set: the Zeus table and its commands with 0x80, the Excel export with
 * 0x20000 and the HTTP export with 0x8000. Build order matters because initCommands creates the
 * print buttons that buildToolBar later places.
 */
package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.swing.AToolBarButton;

import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.commands.CommandAncoplusNew;
import com.dradaren.anco2002.production.commands.CommandCancel;
import com.dradaren.anco2002.production.commands.CommandClearTable;
import com.dradaren.anco2002.production.commands.CommandColorsStandard;
import com.dradaren.anco2002.production.commands.CommandDeleteRow;
import com.dradaren.anco2002.production.commands.CommandImportQRCode;
import com.dradaren.anco2002.production.commands.CommandOpenProduction;
import com.dradaren.anco2002.production.commands.CommandPrintDirect;
import com.dradaren.anco2002.production.commands.CommandPrintEtiketten;
import com.dradaren.anco2002.production.commands.CommandPrintPreview;
import com.dradaren.anco2002.production.commands.CommandPrintProduction;
import com.dradaren.anco2002.production.commands.CommandPrintZeusCalculation;
import com.dradaren.anco2002.production.commands.CommandPrintZeusCalculationList;
import com.dradaren.anco2002.production.commands.CommandProjectImport;
import com.dradaren.anco2002.production.commands.CommandSaveProduction;
import com.dradaren.anco2002.production.commands.CommandSendProduction;
import com.dradaren.anco2002.production.commands.CommandZeusNew;
import com.dradaren.anco2002.production.commands.CommandZeusStockList;
import com.dradaren.anco2002.production.model.AncoplusTableModel;
import com.dradaren.anco2002.production.model.ZeusTableModel;
import com.dradaren.anco2002.production.util.ExcelExporter;
import com.dradaren.anco2002.production.util.HttpMysqlExporter;
import com.dradaren.anco2002.production.util.ProductionConstants;
import com.dradaren.anco2002.production.util.ProductionGlobals;
import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.anco2002.util.ModuleLoader;
import com.dradaren.pps.commands.CommandExcelExportProduction;
import com.dradaren.pps.commands.CommandHttpExportProduction;
import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.gui.ProjectPanel;
import com.dradaren.pps.util.I_ProductionExporter;
import com.dradaren.pps.util.ProductionJob;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Implements Observer so that a text-resource change re-runs updateLanguage, ItemListener for the
 * me-type combo box, and FocusListener for the fields of the project panel.
 */
public class ProductionDrawingBasePanel extends JPanel
    implements I_ProductionBasePane, I_ProductionExporter, Observer, ItemListener, FocusListener {
    /**
     * getPreferredSize always reports 1200 x 780, whatever the content.
     */
    private static final int DEFAULT_WIDTH = 1200;
    private static final int DEFAULT_HEIGHT = 780;
    public static final int BORDER_GAP = 5;
    public static final int CELL_HORIZONTAL_GAP = 10;
    public static final int CELL_VERTICAL_GAP = 2;
    /**
     * Text-resource keys for the labels; fillLabels resolves them again on each language change.
     */
    private static final String MODUL_KEY = "production.gui.AncoplusDrawingFrame.modul";
    private static final String ME_TYPE_KEY = "production.gui.AncoplusDrawingFrame.meType";
    private static final String CU_KEY = "production.gui.AncoplusDrawingFrame.cu";
    private static final String COLOR_PROJECT_KEY = "production.gui.AncoplusDrawingFrame.colorsProject";
    private static final String COLOR_STANDARD_KEY = "production.gui.AncoplusDrawingFrame.colorsStandard";
    public static final String SAVE_QUESTION_KEY = "production.gui.AncoplusDrawingFrame.saveQuestion";
    public static final String SAVE_SUCCESSFULL_KEY = "production.gui.AncoplusDrawingFrame.saveSuccessfull";

    public static final String ERROR_INVALID_FENUMBER_KEY = "production.error.invalidFeNumber";

    /**
     * Modes for updateCommands: 0 shows the direct-print button, 1 shows the preview button, and
     * any other value, not only 2, shows both.
     */
    public static final int PRINT_DIRECT = 0;
    public static final int PRINT_PREVIEW = 1;
    public static final int PRINT_BOTH = 2;

    private JLabel mNormLabel = new JLabel();
    private JLabel mMeTypeLabel = new JLabel();
    private JLabel mCuLabel = new JLabel();
    private JLabel mColorProjectLabel = new JLabel();
    private JLabel mColorStandardLabel = new JLabel();

    private JLabel mStatusBar = new JLabel();

    private JLabel mNormField = new JLabel();
    /**
     * An empty or null selection means "no override", so getDefaultMeType falls back to the
     * per-type default.
     */
    private JComboBox<String> mMeTypeComboBox = new JComboBox<>(ProductionConstants.ME_TYPES);
    /**
     * Created in getProjectPanel as a read-only field that holds the properties' getBUDown value.
     */
    private AInputField mCuField = null;

    /**
     * Stays null until buildToolBar runs, so updateCommands returns early before that.
     */
    private JToolBar mToolBar = null;
    /**
     * Its title follows mPrintOption through setPrintPreviewMenuTitle, and its items are the print
     * commands allowed by the access key.
     */
    private JMenu mMenuPrintPreview = new JMenu();

    private ProjectPanel mProjectPanel = null;
    private ProductionPreviewPane mPreviewPane = null;
    private AncoplusTablePane mAncoplusTablePane = null;
    /**
     * Stays null unless access-key bit 0x80 is set; deleteRow, clear, clearTable, setPreviewPane
     * and confirmExport check for null before using it.
     */
    private ZeusTablePane mZeusTablePane = null;

    private int mBorderGap = BORDER_GAP;
    private int mCellHorizontalGap = CELL_HORIZONTAL_GAP;

    private CommandColorsStandard colorsStandardCommand;
    private CommandAncoplusNew newAncoplusCommand;
    private CommandZeusNew newZeusCommand;
    private CommandProjectImport importProjectCommand;
    private CommandDeleteRow deleteRowCommand;
    private ACommand cancelCommand;

    /**
     * Enabled by fillTables only when at least one table got rows from AStockList.
     */
    private AButton importProjectButton = null;
    private AToolBarButton newProductionButton = null;
    private AToolBarButton openProductionButton = null;
    private AToolBarButton importQRCodeButton = null;
    private AToolBarButton saveProductionButton = null;
    private AToolBarButton sendProductionButton = null;
    private AToolBarButton excelExportProductionButton = null;
    private AToolBarButton httpExportProductionButton = null;

    /**
     * Both print buttons are created in initCommands but are not added to the command panel;
     * buildPrintPreviewToolBar puts them in the print panel and updateCommands moves them into the
     * toolbar.
     */
    private AToolBarButton printDirectButton = null;
    private AToolBarButton printPreviewButton = null;
    private JPanel mCommandPanel = null;

    /**
     * Set by setDAO and read by updateForms to fill the project panel.
     */
    private AProjectV1 currentDAO;
    private Window mWindow = null;
    /**
     * True when the last DAO given to setDAO had a null or empty project name; clearProjectDatas
     * then also blanks the global project's identifying fields. It is false until setDAO runs.
     */
    private boolean isProjectEmpty;
    private int mPrintOption;
    private AProperties mProperties;
    /**
     * Toolbar index of the separator label. Example: with neither export bit set, buttons sit at 0
     * to 4, the separator at 5, so the value is 5 and print buttons are inserted at 6.
     */
    private int mIndexLastToolBarButton = -1;

    /**
     * Constructor
     */
    public ProductionDrawingBasePanel(Window pWindow) {
        // The panel registers as text observer and as the global production panel before its
        // children exist. Any exception is printed and the error log shown, which can leave the
        // panel only partly built.
        super();
        try {
            mWindow = pWindow;

            mProperties = (AProperties) ALibGlobals.getProperties();

            ATextResource.addObserver(this);
            ProductionGlobals.setProductionDrawingBasePanel(this);
            initPanel();
            updateLanguage();
        } catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * Always false: this panel never writes to a database itself.
     */
    public boolean exportToDatabase() {
        return false;
    }

    public void setDAO(AProjectV1 pDAO) {
        // A null DAO is ignored, and the previous DAO and the table contents stay as they are.
        if (pDAO == null) {
            return;
        }

        currentDAO = pDAO;
        String projectName = currentDAO.getProjectName();
        if ((projectName != null) && (projectName.length() > 0)) {
            isProjectEmpty = false;
        } else {
            isProjectEmpty = true;
        }

        // Order: the forms first show the new DAO, then updateDAO saves the preview and copies the
        // form values into the global project, then the tables are rebuilt from AStockList.
        updateForms();
        updateDAO();
        fillTables();

        // After loading, the shared send command stays disabled until other code enables it.
        CommandSendProduction.getInstance().setEnabled(false);
    }

    /**
     * set data to the Tables(Ancoplus and Zeus)
     */
    private void fillTables() {
        boolean projectImported = false;
        /*
         * tableList is a two dimensional Object array with: list[startTable,numOfRow][colNumber] colNumber: 0: int Pos 1: int Articlecode 2: String
         * Description 3: String Art (Leistenart) 4: int PPH 5: AStock (to fill the preview pane)
         */
        int rows;
        Object[][] tableList;
        // Argument 0 asks for the existing rows only. When there are none, addNewAncoplusPosition
        // builds the list with one new row, so the Ancoplus table is not left empty, and
        // projectImported stays false for this table.
        rows = AStockList.buildAncoplusProductionTableList(mAncoplusTablePane.getDistanceColumnCount(), 0);
        if (rows == 0) {
            addNewAncoplusPosition();
        } else {
            tableList = AStockList.getAncoplusProductionTableList();
            mAncoplusTablePane.setTableList(tableList);
            projectImported = true;
        }

        // Same access-key test as in initPanel, so mZeusTablePane is non-null here. With no Zeus
        // rows the table is emptied rather than given a blank row.
        if ((mProperties.getAccessKey() & 0x80L) != 0L) {
            rows = AStockList.buildZeusProductionTableList(0);
            if (rows > 0) {
                tableList = AStockList.getZeusProductionTableList();
                mZeusTablePane.setTableList(tableList);
                projectImported = true;
            } else {
                mZeusTablePane.setTableList((Object[][]) null);
            }
        }
        // Import is enabled if either table got rows, e.g. 0 Ancoplus rows and 2 Zeus rows still
        // enable it.
        importProjectButton.setEnabled(projectImported);
    }

    /**
     * set fe date which is Project wide on Ancoplus and preview
     *
     * @param pDefaultFeDate
     */
    public void setDefaultFeDate(String pDefaultFeDate) {
        // The date goes both to the Ancoplus table and to the preview pane, so both show the same
        // project-wide value.
        mAncoplusTablePane.setDefaultFeDate(pDefaultFeDate);
        mPreviewPane.updateFeDate(pDefaultFeDate);
    }

    /**
     * Sets the standard colors.
     *
     */
    public void setStandardColors() {
        // The preview is redrawn so that it shows the colors just reset in the table.
        mAncoplusTablePane.setStandardColors();
        mPreviewPane.updatePane();
    }

    /**
     * Does nothing.
     *
     */
    public void setProjectColors() {
    }

    /**
     * Action method for CommandAncoplusNew: adds a new row to the Ancoplus table, tries to apply the project wide fe date and the default me type
     * and shows the new row in the preview.
     *
     */
    public void addNewAncoplusPosition() {
        System.out.println("Reinforcement..ProductionDrawingBasePanel.addNewAncoplusPosition()");
        AStock stock;

        // Argument 1 asks AStockList to add one row. The code then takes the last row of the
        // rebuilt list as the new one and reads its AStock from column 5.
        AStockList.buildAncoplusProductionTableList(mAncoplusTablePane.getDistanceColumnCount(), 1);
        Object[][] tableList;
        tableList = AStockList.getAncoplusProductionTableList();
        mAncoplusTablePane.setTableList(tableList);
        stock = (AStock) tableList[tableList.length - 1][5];

        // fe date
        String helpFeDate = getDefaultFeDate();
        // The project-wide fe date is applied only when it is non-empty; otherwise the stock keeps
        // whatever the build gave it.
        if ((helpFeDate != null) && (helpFeDate.length() > 0)) {
            stock.setFeDate(helpFeDate);
            mPreviewPane.updateFeDate(helpFeDate);
        }
        // try to set default MeType
        String helpMeType = getDefaultMeType(stock.getType());
        // The me type comes from the combo box, or the per-type default when the box is empty.
        // Weight and drawing are recomputed only when a non-empty type results.
        if ((helpMeType != null) && (helpMeType.length() > 0)) {
            stock.setMeType(helpMeType);
            stock.calculateWeight();

            // update Drawing in preview
            APosition pos = stock.getPosition();
            ADrawList drawList = pos.getDrawList();
            // The drawing is rebuilt from the stock's position using its me diameter and the type
            // just set, so the preview matches the new type.
            drawList.updateProductionDrawing(pos, stock.getMeDiameter(), helpMeType, 0);
        }

        // The new last row is selected and the preview shows that stock.
        mAncoplusTablePane.selectLastRow();
        mPreviewPane.setPane(stock);
    }

    /**
     * add new RowZeus to table display in Preview
     */
    public void addNewZeusPosition() {
        // The row is selected again after the rebuild; only that second call covers the added row.
        // Unlike the Ancoplus path, no me type is applied here.
        mZeusTablePane.selectLastRow();

        AStockList.buildZeusProductionTableList(1);
        Object[][] tableList;
        tableList = AStockList.getZeusProductionTableList();
        mZeusTablePane.setTableList(tableList);
        // As for Ancoplus, the new stock is the last row's column 5.
        AStock stock = (AStock) tableList[tableList.length - 1][5];

        // fe date
        String helpFeDate = getDefaultFeDate();
        if ((helpFeDate != null) && (helpFeDate.length() > 0)) {
            stock.setFeDate(helpFeDate);
            mPreviewPane.updateFeDate(helpFeDate);
        }

        mZeusTablePane.selectLastRow();
        mPreviewPane.setPane(stock);
    }

    /**
     * delete selected Row
     */
    public void deleteRow() {
        // Returns early only when the Ancoplus pane deletes nothing, a Zeus pane exists and it
        // deletes nothing too. A successful Ancoplus delete skips the Zeus attempt. With no Zeus
        // pane, the refresh runs even if nothing was deleted.
        if ((mAncoplusTablePane.deleteSelectedRow() == false)
            && (mZeusTablePane != null) && (mZeusTablePane.deleteSelectedRow() == false)) {
            return;
        }
        clearPreviewPane();
        // Refilling also adds a blank Ancoplus row if the deletion emptied that list.
        fillTables();
        ProductionGlobals.clearStatusMessage();
    }

    /**
     * import project from Project panel
     */
    public void importProject() {
        // Stocks from the global project tree are appended to AStockList, and both tables are
        // rebuilt from the combined list.
        I_ProjectTreePanel projectTree = (I_ProjectTreePanel) ALibGlobals.getProjectTreePanel();
        AStockList.addStocks(projectTree.getProjectTree());
        fillTables();
    }

    /**
     * update the preview pane with given stock
     *
     * @param pStock
     */
    @Override
    public void updatePreviewPane(AStock pStock) {
        mPreviewPane.updatePane(pStock);
    }

    /**
     * set new entered values to stock and set preview pane
     *
     * @param pStock
     */
    @Override
    public void setPreviewPane(AStock pStock) {
        // Product value 3 clears the Ancoplus selection; any other value clears the Zeus selection
        // when that table exists.
        if (pStock.getProduct() == 3) {
            mAncoplusTablePane.clearSelection();
        } else {
            if (mZeusTablePane == null) {
            } else {
                mZeusTablePane.clearSelection();
            }
        }
        mPreviewPane.setPane(pStock);
    }

    /**
     * remove all Datas from tables and clear preview pane
     */
    public void clear() {
        // Unlike clearTable, both panes are null-checked and the Ancoplus table is left with no
        // rows.
        AStockList.clear();
        if (mAncoplusTablePane != null) {
            mAncoplusTablePane.clearColorManager();
            mAncoplusTablePane.setTableList((Object[][]) null);
        }
        if (mZeusTablePane != null) {
            mZeusTablePane.setTableList((Object[][]) null);
        }
        clearPreviewPane();
        clearProjectDatas();
        CommandSendProduction.getInstance().setEnabled(false);
    }

    /**
     * remove all Datas from tables
     */
    public void clearTable() {
        AStockList.clear();
        // The color manager is reset before the new row is added, so the fresh row starts from
        // cleared colors.
        mAncoplusTablePane.clearColorManager();
        // always at least one row!
        addNewAncoplusPosition();
        if (mZeusTablePane != null) {
            mZeusTablePane.setTableList((Object[][]) null);
        }

        clearProjectDatas();
        CommandSendProduction.getInstance().setEnabled(false);
    }

    /**
     * clear the project panel, and the project values too if the project has no name
     */
    public void clearProjectDatas() {
        // The project panel is always cleared. The global project's name, building part and
        // numbers are blanked only when the last loaded DAO had no name.
        mProjectPanel.clearFields();

        if (isProjectEmpty) {
            AProjectV1 ancoplusProject;
            ancoplusProject = (AProjectV1) ALibGlobals.getProject();

            if (ancoplusProject != null) {
                ancoplusProject.setProjectName("");
                ancoplusProject.setBuildingPart("");
                ancoplusProject.setProjectNumber("");
                ancoplusProject.setListNumber("");
                ancoplusProject.setPlanNumber("");
            }
        }
    }

    /**
     * save values from preview panel to stock
     */
    @Override
    public void savePreviewPane() {
        mPreviewPane.saveUpdatedValues();
    }

    /**
     * just clear preview pane
     */
    public void clearPreviewPane() {
        mPreviewPane.clearPane();
    }

    /**
     * updates Dao with values from forms
     */
    public void updateDAO() {
        // set values from preview pane to stock
        savePreviewPane();

        // set values from forms to DAO
        AProjectV1 ancoplusProject = (AProjectV1) ALibGlobals.getProject();
        // The preview values are saved to the stock first, then the form values are written into
        // the global project object.
        mProjectPanel.getFields(ancoplusProject);
    }

    /**
     * update forms with values from DAO
     */
    public void updateForms() {
        mProjectPanel.setFields(currentDAO);

        // The module key comes first, and getModul is used only when the key is null; the module
        // found is cast to CalculationModule to show its localized name and small icon.
        String moduleId = mProperties.getModulKey();
        if (moduleId == null) {
            moduleId = mProperties.getModul();
        }
        ModuleManager moduleManager = ModuleLoader.getModuleManager();
        CalculationModule module = (CalculationModule) moduleManager.getModule(moduleId);
        mNormField.setText(ATextResource.getText(module.getNameKey()));
        mNormField.setIcon(module.getSmallIcon());
    }

    protected void fillLabels() {
        mNormLabel.setText(ATextResource.getText(MODUL_KEY));
        mMeTypeLabel.setText(ATextResource.getText(ME_TYPE_KEY));
        mCuLabel.setText(ATextResource.getText(CU_KEY));
        mColorProjectLabel.setText(ATextResource.getText(COLOR_PROJECT_KEY));
        mColorStandardLabel.setText(ATextResource.getText(COLOR_STANDARD_KEY));
        // The null test on one button stands for all toolbar buttons, which buildToolBar creates
        // together. The print buttons already exist by then, since initCommands runs first.
        if (newProductionButton != null) {
            newProductionButton.refreshTextStrings();
            openProductionButton.refreshTextStrings();
            importQRCodeButton.refreshTextStrings();
            saveProductionButton.refreshTextStrings();
            sendProductionButton.refreshTextStrings();
            excelExportProductionButton.refreshTextStrings();
            httpExportProductionButton.refreshTextStrings();
            printDirectButton.refreshTextStrings();
            printPreviewButton.refreshTextStrings();
        }
    }

    /**
     * @param o
     * @param obj
     */
    @Override
    public void update(Observable o, Object obj) {
        // Both arguments are ignored; any notification just refreshes locale and texts.
        updateLanguage();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    private void updateLanguage() {
        setLocale(ATextResource.getLocale());
        fillLabels();
    }

    /**
     * get default me type from combo box. If not set return the default me type for the given ancoplus type
     *
     */
    @Override
    public String getDefaultMeType(String pAncoplusType) {
        // Null and "" both fall back to AAncoPLUS.geDefaultMeType for the given type; any other
        // selection is returned as is.
        String meType = (String) mMeTypeComboBox.getSelectedItem();
        if (meType == null) {
            return AAncoPLUS.geDefaultMeType(pAncoplusType);
        } else if (meType.equals("")) {
            return AAncoPLUS.geDefaultMeType(pAncoplusType);
        } else {
            return meType;
        }
    }

    /**
     * get project wide fe date
     *
     */
    @Override
    public String getDefaultFeDate() {
        return mProjectPanel.getDefaultFeDate();
    }

    /**
     * get AncoplusTablePane column count
     *
     */
    @Override
    public int getColumnCount() {
        return mAncoplusTablePane.getColumnCount();
    }

    /**
     * get AncoplusTablePane distance column count
     *
     */
    @Override
    public int getDistanceColumnCount() {
        return mAncoplusTablePane.getDistanceColumnCount();
    }

    /**
     * getColumnNumberStatus
     */
    @Override
    public int getAncoplusColumnNumberStatus() {
        // Returns 21 when the Ancoplus pane does not exist yet, e.g. during construction;
        // otherwise the pane decides.
        int statusIndex;
        if (mAncoplusTablePane == null) {
            statusIndex = 21;
        } else {
            statusIndex = mAncoplusTablePane.getColumnNumberStatus();
        }
        return statusIndex;
    }

    @Override
    public void writeStatusMessage(String pMessage) {
        mStatusBar.setText(pMessage);
    }

    @Override
    public void clearStatusMessage() {
        mStatusBar.setText("");
    }

    /**
     ** I_ItemListener implementation
     */
    @Override
    public void itemStateChanged(ItemEvent pEvent) {
        // Runs for every item event of the combo box and reads the current selection rather than
        // the event's item, then passes it to the preview with true.
        JComboBox<String> meTypeComboBox = (JComboBox<String>) pEvent.getSource();
        String meType = (String) meTypeComboBox.getSelectedItem();
        mPreviewPane.updateMeType(meType, true);
    }

    /**
     ** I_FocusListener implementation
     */
    @Override
    public void focusGained(FocusEvent pEvent) {
        // Every focus source is assumed to be an AInputField from the project panel; another
        // component would fail the cast.
        AInputField field = (AInputField) pEvent.getSource();
        field.focusGained(false);
    }

    @Override
    public void focusLost(FocusEvent pEvent) {
        AInputField field = (AInputField) pEvent.getSource();
        // Called for its effect on the field; the returned value is not used.
        field.getStringValueWhenFocusLost();
        // For field ID 6 a non-empty project fe date is spread to the table and the preview, then
        // focus moves to the first row of the Ancoplus table.
        if (field.getFieldID() == 6) {
            String myDate = mProjectPanel.getDefaultFeDate();
            if ((myDate != null) && (myDate.length() > 0)) {
                setDefaultFeDate(myDate);
            }
            mAncoplusTablePane.tableRequestFocus();
            mAncoplusTablePane.selectFirstRow();
        } else if (field.getFieldID() == 3) {
            // For field ID 3 an empty text is replaced with "0", so that field is never left
            // blank.
            String projectNumber = field.getText();
            if ((projectNumber == null) || projectNumber.isEmpty()) {
                projectNumber = "0";
                field.setText(projectNumber);
            }
        }
    }

    /**
     * @throws Exception
     */
    private void initPanel() throws Exception {
        // The preview pane must exist before the top panel adds it and before the table methods
        // use it.
        mPreviewPane = new ProductionPreviewPane(mWindow);

        JPanel top = new JPanel(new BorderLayout(mBorderGap, 0));
        top.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        top.add(getProjectPanel(), BorderLayout.CENTER);
        top.add(mPreviewPane, BorderLayout.EAST);

        JPanel buttons = new JPanel(new BorderLayout());
        buttons.setBorder(BorderFactory.createEmptyBorder(0, 0, mBorderGap, mBorderGap));
        // initCommands runs here, before buildToolBar, because it creates the print buttons the
        // toolbar needs.
        buttons.add(initCommands(), BorderLayout.EAST);

        boolean withZeusTable = false;
        JPanel tablePanel = new JPanel(new BorderLayout(mBorderGap, mBorderGap));
        // The Zeus pane is built first so that the Ancoplus pane is told whether a Zeus table sits
        // below it.
        if ((mProperties.getAccessKey() & 0x80L) != 0L) {
            mZeusTablePane = new ZeusTablePane();
            tablePanel.add(mZeusTablePane, BorderLayout.SOUTH);
            withZeusTable = true;
        }
        mAncoplusTablePane = new AncoplusTablePane(withZeusTable);
        tablePanel.add(mAncoplusTablePane, BorderLayout.NORTH);

        JPanel main = new JPanel(new BorderLayout(mBorderGap, mBorderGap));
        main.setBorder(BorderFactory.createEmptyBorder(mBorderGap, mBorderGap, 0, mBorderGap));
        main.add(top, BorderLayout.NORTH);
        main.add(tablePanel, BorderLayout.CENTER);

        main.add(buttons, BorderLayout.SOUTH);

        JPanel statusPanel = new JPanel();
        statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        // Width -1 leaves the width to the layout; only the 20-pixel height is fixed.
        statusPanel.setPreferredSize(new Dimension(-1, 20));
        statusPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        statusPanel.add(mStatusBar);

        this.setLayout(new BorderLayout());
        this.add(buildToolBar(), BorderLayout.NORTH);
        this.add(main, BorderLayout.CENTER);
        this.add(statusPanel, BorderLayout.SOUTH);
    }

    /**
     * @throws Exception
     */
    private JToolBar buildToolBar() throws Exception {
        mToolBar = new JToolBar();
        // Fixed 32-pixel height, and the toolbar cannot be dragged off.
        mToolBar.setPreferredSize(new Dimension(-1, 32));
        mToolBar.setFloatable(false);

        newProductionButton = new AToolBarButton(new CommandClearTable(this));
        newProductionButton.setMargin(new Insets(0, 2, 0, 2));
        newProductionButton.setBorderPainted(false);
        openProductionButton = new AToolBarButton(new CommandOpenProduction(this));
        openProductionButton.setMargin(new Insets(0, 2, 0, 2));
        openProductionButton.setBorderPainted(false);
        importQRCodeButton = new AToolBarButton(new CommandImportQRCode(this));
        importQRCodeButton.setMargin(new Insets(0, 2, 0, 2));
        importQRCodeButton.setBorderPainted(false);
        saveProductionButton = new AToolBarButton(new CommandSaveProduction(this));
        saveProductionButton.setMargin(new Insets(0, 2, 0, 2));
        saveProductionButton.setBorderPainted(false);
        // The send command is a shared singleton. setComponent links it to this button, and it
        // starts disabled.
        sendProductionButton = new AToolBarButton(CommandSendProduction.getInstance());
        sendProductionButton.setMargin(new Insets(0, 2, 0, 2));
        sendProductionButton.setBorderPainted(false);
        CommandSendProduction.getInstance().setComponent(sendProductionButton);
        CommandSendProduction.getInstance().setEnabled(false);
        excelExportProductionButton = new AToolBarButton(new CommandExcelExportProduction(this));
        excelExportProductionButton.setMargin(new Insets(0, 2, 0, 2));
        excelExportProductionButton.setBorderPainted(false);
        httpExportProductionButton = new AToolBarButton(new CommandHttpExportProduction(this));
        httpExportProductionButton.setMargin(new Insets(0, 2, 0, 2));
        httpExportProductionButton.setBorderPainted(false);

        mToolBar.add(newProductionButton);
        // The index counts each added component so that it ends on the separator; the optional
        // export buttons add to it only when their access bits are set.
        mIndexLastToolBarButton = 0;
        mToolBar.add(openProductionButton);
        mIndexLastToolBarButton++;
        mToolBar.add(importQRCodeButton);
        mIndexLastToolBarButton++;
        mToolBar.add(saveProductionButton);
        mIndexLastToolBarButton++;
        mToolBar.add(sendProductionButton);
        mIndexLastToolBarButton++;
        if ((mProperties.getAccessKey() & 0x20000L) != 0L) {
            mToolBar.add(excelExportProductionButton);
            mIndexLastToolBarButton++;
        }
        if ((mProperties.getAccessKey() & 0x8000L) != 0L) {
            mToolBar.add(httpExportProductionButton);
            mIndexLastToolBarButton++;
        }
        mToolBar.add(new JLabel(AConstants.TOOLBAR_SEPARATOR));
        mIndexLastToolBarButton++;
        mToolBar.add(buildPrintPreviewToolBar());

        return mToolBar;
    }

    private Component buildPrintPreviewToolBar() {
        final int printPreviewWidth = 160;

        /*
         * Default print option: production
         */
        mPrintOption = ADefines.ACTION_PRINT_ALL_PRODUCTION;

        // The menu title is derived from the print option set just above.
        setPrintPreviewMenuTitle();

        FlowLayout panelLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
        JPanel printPanel = new JPanel();
        printPanel.setLayout(panelLayout);
        printPanel.setPreferredSize(new Dimension(printPreviewWidth, -1));

        JMenuBar printBar = new JMenuBar();
        printBar.setBorderPainted(false);
        printBar.setMargin(new Insets(0, 0, 0, 0));
        // The icon is loaded through ADefines.MAIN_CLASS.getResource, relative to that class.
        ImageIcon imageSelectable = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/selectable.gif"));
        mMenuPrintPreview.setIcon(imageSelectable);
        mMenuPrintPreview.setHorizontalTextPosition(SwingConstants.LEFT);
        mMenuPrintPreview.setMargin(new Insets(0, 0, 0, 0));
        JMenuItem menuPrintPreviewProduction = new JMenuItem(new CommandPrintProduction(this));
        mMenuPrintPreview.add(menuPrintPreviewProduction);
        // Labels need bit 0x10. The Zeus stock list needs 0x80, and the two calculation items need
        // both 0x80 and 0x40000.
        if ((mProperties.getAccessKey() & 0x10L) != 0L) {
            JMenuItem menuPrintPreviewEtikette = new JMenuItem(new CommandPrintEtiketten(this));
            mMenuPrintPreview.add(menuPrintPreviewEtikette);
        }
        if ((mProperties.getAccessKey() & 0x80L) != 0L) {
            JMenuItem menuPrintPreviewZeusStocklist = new JMenuItem(new CommandZeusStockList(this));
            mMenuPrintPreview.add(menuPrintPreviewZeusStocklist);
            if ((mProperties.getAccessKey() & 0x40000L) != 0L) {
                JMenuItem menuPrintPreviewCalculation = new JMenuItem(new CommandPrintZeusCalculation(this));
                mMenuPrintPreview.add(menuPrintPreviewCalculation);
                JMenuItem menuPrintPreviewCalculationList = new JMenuItem(new CommandPrintZeusCalculationList(this));
                mMenuPrintPreview.add(menuPrintPreviewCalculationList);
            }
        }
        printBar.add(mMenuPrintPreview);
        // Adding the buttons here gives them this panel as parent; updateCommands can later move
        // them into the toolbar.
        printPanel.add(printDirectButton);
        printPanel.add(printPreviewButton);
        printPanel.add(printBar);

        return printPanel;
    }

    public void setPrintPreviewMenuTitle() {
        String menuTitle = "";
        // Maps the current option to a text key; an option outside these five leaves the title
        // empty.
        switch (mPrintOption) {
        case ADefines.ACTION_PRINT_ALL_PRODUCTION:
            menuTitle = ATextResource.getText("PRINT_PRODUCTION");
            break;
        case ADefines.ACTION_PRINT_ALL_PRODUCTION_ETIKETTE:
            menuTitle = ATextResource.getText("PRINT_ETIKETTE");
            break;
        case ADefines.ACTION_PRINT_ZEUS_CALCULATION_LIST:
            menuTitle = ATextResource.getText("PRINT_ZEUS_CALCULATION_LIST");
            break;
        case ADefines.ACTION_PRINT_ALL_ZEUS_CALCULATION:
            menuTitle = ATextResource.getText("PRINT_ZEUS_CALCULATION");
            break;
        case ADefines.ACTION_EXPORT_ZEUS_STOCKLIST:
            menuTitle = ATextResource.getText("PRINT_ZEUS_STOCKLIST");
            break;
        default:
            break;
        }
        mMenuPrintPreview.setText(menuTitle);
    }

    /**
     * Shows the text for a key given directly, without changing mPrintOption.
     */
    public void setPrintPreviewMenuTitle(String pMenuTitleKey) {
        mMenuPrintPreview.setText(ATextResource.getText(pMenuTitleKey));
    }

    public int getPrintOption() {
        return mPrintOption;
    }

    /**
     * Only stores the option; the menu title stays until setPrintPreviewMenuTitle is called.
     */
    public void setPrintOption(int pPrintOption) {
        mPrintOption = pPrintOption;
    }

    /**
     * Returns the project panel.
     *
     */
    private JPanel getProjectPanel() {
        colorsStandardCommand = new CommandColorsStandard(this);
        AButton colorsStandardButton = new AButton(colorsStandardCommand);
        mNormField.setHorizontalTextPosition(SwingConstants.LEFT);
        MeTypeComboBoxRenderer meTypeRenderer = new MeTypeComboBoxRenderer();
        mMeTypeComboBox.setRenderer(meTypeRenderer);
        mMeTypeComboBox.addItemListener(this);
        // Read-only field showing the properties' getBUDown value.
        mCuField = new AInputField(mProperties.getBUDown(), 10);
        mCuField.setEditable(false);

        mProjectPanel = new ProjectPanel();
        mProjectPanel.addFocusListener(this);
        // Lines are appended in order: module, the project panel's default lines, me type,
        // standard-colors button and the read-only field.
        mProjectPanel.appendLine(mNormLabel, mNormField);
        mProjectPanel.appendDefaultLines();
        mProjectPanel.appendLine(mMeTypeLabel, mMeTypeComboBox);
        mProjectPanel.appendLine(mColorStandardLabel, colorsStandardButton);
        mProjectPanel.appendLine(mCuLabel, mCuField);

        return mProjectPanel;
    }

    protected JPanel initCommands() {
        mCommandPanel = new JPanel();
        // One row of up to six cells with horizontal gaps. The Zeus button is added only with bit
        // 0x80, so the count can be five.
        mCommandPanel.setLayout(new GridLayout(1, 6, mCellHorizontalGap, 0));

        newAncoplusCommand = new CommandAncoplusNew(this);
        AButton newAncoplusButton = new AButton(newAncoplusCommand);
        // F5 triggers a new Ancoplus row whenever the window has focus, not only the button.
        newAncoplusButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "newAncoplus");
        newAncoplusButton.getActionMap().put("newAncoplus", newAncoplusCommand);

        mCommandPanel.add(newAncoplusButton);

        if ((mProperties.getAccessKey() & 0x80L) != 0L) {
            newZeusCommand = new CommandZeusNew(this);
            AButton newZeusButton = new AButton(newZeusCommand);
            // F6 likewise adds a Zeus row, only when the Zeus commands exist.
            newZeusButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "newZeus");
            newZeusButton.getActionMap().put("newZeus", newZeusCommand);

            mCommandPanel.add(newZeusButton);
        }
        deleteRowCommand = new CommandDeleteRow(this);
        AButton deleteRowButton = new AButton(deleteRowCommand);
        deleteRowButton.getActionMap().put("deleteRow", deleteRowCommand);

        mCommandPanel.add(deleteRowButton);

        importProjectCommand = new CommandProjectImport(this);
        importProjectButton = new AButton(importProjectCommand);
        importProjectButton.getActionMap().put("importProject", importProjectCommand);

        mCommandPanel.add(importProjectButton);

        // Created here for buildPrintPreviewToolBar and updateCommands; they are not added to this
        // panel.
        printPreviewButton = new AToolBarButton(new CommandPrintPreview(this));
        printPreviewButton.setMargin(new Insets(0, 2, 0, 2));
        printPreviewButton.setBorderPainted(false);
        printDirectButton = new AToolBarButton(new CommandPrintDirect(this));
        printDirectButton.setMargin(new Insets(0, 2, 0, 2));
        printDirectButton.setBorderPainted(false);

        cancelCommand = new CommandCancel(this);
        mCommandPanel.add(new AButton(cancelCommand));
        return mCommandPanel;
    }

    /**
     * cancel
     */
    public void cancel() {
        clearProjectDatas();
        // A dialog is only hidden and can be shown again, while any other window is disposed.
        // Project data is cleared first in both cases.
        if (mWindow instanceof Dialog) {
            mWindow.setVisible(false);
        } else {
            mWindow.dispose();
        }
    }

    /**
     * update Buttons depending on print mode
     */
    public void updateCommands(int pPrintMode) {
        if (mToolBar == null) {
            return;
        }

        // AWT add takes the button out of its current parent and inserts it right after the
        // separator. Remove on the toolbar has no effect for a button still in the print panel.
        if (pPrintMode == PRINT_DIRECT) {
            mToolBar.remove(printPreviewButton);
            mToolBar.add(printDirectButton, mIndexLastToolBarButton + 1);
        } else if (pPrintMode == PRINT_PREVIEW) {
            mToolBar.remove(printDirectButton);
            mToolBar.add(printPreviewButton, mIndexLastToolBarButton + 1);
        } else {
            mToolBar.remove(printPreviewButton);
            mToolBar.remove(printDirectButton);
            // Both buttons go after the separator, direct first at index + 1 and preview at index
            // + 2.
            mToolBar.add(printDirectButton, mIndexLastToolBarButton + 1);
            mToolBar.add(printPreviewButton, mIndexLastToolBarButton + 2);
        }
    }

    /**
     * updateProductionDatas, simply always true
     */
    public boolean updateProductionDatas() {
        // Copies preview and form values into the project before production data is used, and
        // always reports true.
        updateDAO();
        return true;
    }

    /**
     * export job to http service.
     *
     *
     * @param pJob
     */
    public String exportHttpMysql(ProductionJob pJob) throws Exception {
        // The timestamp is set while the Zeus article stock list is built and the job exported,
        // and cleared after the export returns.
        AGlobals.setTimeStamp();
        AStockList.buildZeusArticleStocklist();
        String productionDatas = HttpMysqlExporter.export(pJob);
        AGlobals.clearTimeStamp();

        return productionDatas;
    }

    /**
     * create excel file for download and display
     *
     *
     * @param pProductionJob
     */
    public File createExcelFile(ProductionJob pProductionJob) {
        // Here the timestamp is cleared right after the stock list is built, before ExcelExporter
        // creates the file.
        AGlobals.setTimeStamp();
        AStockList.buildZeusArticleStocklist();
        AGlobals.clearTimeStamp();

        return ExcelExporter.createExcelFile(pProductionJob);
    }

    /**
     * Marks the tables as exported, or resets the stock list if no process list is given.
     *
     * @param pProcessList
     */
    public void confirmExport(ArrayList<ProductionProcess> pProcessList) throws Exception {
        ZeusTableModel zeusTableModel;
        AncoplusTableModel ancoPLUSTableModel;

        // A null list resets the PPS light stock list. Otherwise the Ancoplus model, and the Zeus
        // model when present, are marked as exported.
        if (pProcessList == null) {
            AStockList.setPPSLightStockList(null);
        } else {
            ancoPLUSTableModel = mAncoplusTablePane.getAncoplusTableModel();
            ancoPLUSTableModel.setExported(true);
            if (mZeusTablePane != null) {
                zeusTableModel = mZeusTablePane.getZeusTableModel();
                zeusTableModel.setExported(true);
            }
        }
    }

    /**
     * get list of I_Stocks in the table.
     *
     * @return
     */
    public Vector<I_Stock> getStockList() {
        // The list is created by AStockList from its current stocks, not taken from the table
        // models.
        return AStockList.createPPSLightStockList();
    }

    /**
     * returns always false - graphic displayed in Anco2002
     */
    public boolean hideGraphic() {
        return false;
    }

    /**
     * returns always false - Length displayed in Anco2002
     */
    public boolean hideLength() {
        return false;
    }

    /**
     * returns always false - Diameter displayed in Anco2002
     */
    public boolean hideDiameter() {
        return false;
    }
}
