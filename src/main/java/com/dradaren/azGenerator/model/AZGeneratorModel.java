/*
 * Acts as the application model behind a JavaFX main pane: it builds the GUI from an FXML layout
 * and answers menu commands by loading, saving, printing and exporting order data. Opening a file
 * is routed by extension: ".acp" files are read as a calculation project tree and ".apr" files
 * through Serializer, and both set up the calculation module for the first position found before
 * adding AncoplusDAO and ZeusDAO rows to the controller. Print, preview, save and export rebuild
 * an AProjectV1 through the controller's saveProject, then read AStockList and stop with an error
 * alert when it is empty. State is shared through static globals such as ALibGlobals, AGlobals,
 * AStockList and APrintDocument, so createApplicationGUI must run before any action that uses the
 * controller.
 */
package com.dradaren.azGenerator.model;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.jasperPrint.AJRPrinter;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.print.APdfSpooler;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.project.dao.AProjectDatabase;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.utils.AFileLock;
import ch.mbh.mbhfx.application.DefaultApplicationFX;
import ch.mbh.mbhfx.application.commands.CommandOpenFile;
import ch.mbh.mbhfx.application.commands.CommandSend;
import ch.mbh.mbhfx.jasperPrint.Report;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.APrint.APrintable;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.gui.AStockListDialog;
import com.dradaren.anco2002.jasperPrint.JasperPrintBestellblatt;
import com.dradaren.anco2002.production.commands.CommandSendProduction;
import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.anco2002.util.ModuleLoader;
import com.dradaren.azGenerator.commands.CommandHelp;
import com.dradaren.azGenerator.commands.CommandOpenCalculationFile;
import com.dradaren.azGenerator.commands.CommandOpenOrderList;
import com.dradaren.azGenerator.commands.CommandPreview;
import com.dradaren.azGenerator.commands.CommandPrintPDF;
import com.dradaren.azGenerator.commands.CommandSendOrderList;
import com.dradaren.azGenerator.dao.AncoplusDAO;
import com.dradaren.azGenerator.dao.ZeusDAO;
import com.dradaren.azGenerator.layout.MainPaneController;
import com.dradaren.azGenerator.properties.dao.PropertiesDAO;
import com.dradaren.azGenerator.util.Constants;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.GeneralPath;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.scene.layout.BorderPane;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Model handed to the ALibModel framework; most hooks are empty, and the work sits in the open,
 * output, save and export actions plus module initialization.
 */
public class AZGeneratorModel extends ALibModel
{
    /**
     * Set only in createApplicationGUI from the FXML loader, so it stays null until the GUI is
     * built, and every action that calls into it needs that order.
     */
    private MainPaneController mGuiController = null;

    public AZGeneratorModel(ALibPropertiesDAO pProperties)
    {
        // Properties are stored before the look and feel is set, so a failure there cannot leave
        // them unset.
        setProperties(pProperties);
        try
        {
            // Set the look and feel
            LookAndFeel lf = new NimbusLookAndFeel();
            // Sets the Swing look and feel process-wide for any Swing part the application shows;
            // any failure is swallowed and the default look and feel stays.
            UIManager.setLookAndFeel(lf);
        }
        catch (Exception e) {}
    }

    @Override
    public Node createApplicationGUI()
    {
        try
        {
            // The leading slash makes the path absolute on the classpath, resolved through the
            // class held in Constants.
            URL    fxmlURL   = Constants.AZGENERATOR_MAIN_CLASS.getResource("/com/dradaren/azGenerator/fxml/MainPane.fxml");
            FXMLLoader loader = new FXMLLoader(fxmlURL);
            // The FXML root must be a BorderPane; otherwise the cast throws ClassCastException,
            // which the IOException handler below does not catch.
            BorderPane mainPane = (BorderPane) loader.load();
            // The controller comes from the FXML layout, so its class must be MainPaneController
            // for the cast to succeed.
            mGuiController = (MainPaneController) loader.getController();
            return mainPane;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // On a load failure null is returned and mGuiController stays null.
        return null;
    }

    @Override
    public void actionNewProject(ActionEvent pEvent)
    {
        try
        {
            // Drops the lock held on the previously opened file; an IOException is ignored so the
            // reset still happens.
            AFileLock.release();
        }
        catch(IOException ex) {}
        mGuiController.clear();
        mGuiController.getAncoplusTablePaneController().handleButtonNew();
        // A new project has no saved file behind it, so sending is turned off until a PDF or
        // production file exists.
        CommandSend.getInstance().setEnabled(false);
    }
    
    @Override
    public void actionPDF(ActionEvent pEvent)
    {
        Object source = pEvent.getSource();
        // Only a CommandPrintPDF source carries the target file; any other source makes this a
        // no-op.
        if (source != null && source instanceof CommandPrintPDF)
        {
            CommandPrintPDF cmd = ((CommandPrintPDF)source);
            File selectedFile = cmd.getSelectedFile();

            // With no selected file nothing is written and the send command keeps its state.
            if (selectedFile != null)
            {
                CommandSend.getInstance().setEnabled(true);
                PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();
                // Recorded as the last saved PDF; actionOpenProject clears it again when a
                // production file is opened.
                properties.setLastSavedPdfFile(selectedFile);

                APrintable document = new APrintable();
                document.setPageFormat(APrintDocument.getPageFormat());
                // Spools the print document into the chosen file through an APdfSpooler instead of
                // a printer.
                APrintDocument.printOut(new APdfSpooler(null, selectedFile), 24);
            }
        }

    }

    @Override
    public void actionOpenProject(ActionEvent pEvent)
    {
        Object source = pEvent.getSource();
        if (source != null && source instanceof CommandOpenFile)
        {
            File selectedFile = ((CommandOpenFile)source).getSelectedFile();
            try
            {
                // A file that is already locked is skipped silently: no alert, no path update, no
                // import.
                if (AFileLock.isLocked(selectedFile) == true) return;
                // Runs before the import, so the default directory is updated even when the import
                // then throws.
                saveNewPath(selectedFile);
                String fileName = selectedFile.toString();
                // Extension checks are case-sensitive; a file with any other ending loads nothing
                // but is still locked below.
                if (fileName.endsWith(".acp"))
                {
                    importCalculation(selectedFile);
                    // A calculation file has no saved production file behind it, so sending stays
                    // disabled.
                    CommandSend.getInstance().setEnabled(false);
                }
                else if (fileName.endsWith(".apr"))
                {
                    importProduction(selectedFile);
                    CommandSend.getInstance().setEnabled(true);
                    PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();
                    // The opened production file becomes the last saved project, and the last PDF
                    // is cleared so an older PDF is no longer taken as current.
                    properties.setLastSavedProjectFile(selectedFile);
                    properties.setLastSavedPdfFile(null);
                }
                // The lock is taken only after a successful import; any exception jumps to the
                // alert and leaves the file unlocked.
                AFileLock.lock(selectedFile);
            }
            catch(Exception ex)
            {
                // The failure is logged and shown in a modal alert with the exception text as
                // header and the file path in the formatted message.
                System.out.println("AZGeneratorModel.actionOpenProject() exception: " + ex.getMessage());
                String msg = String.format(ATextResource.getText("ERROR_LOAD_PROJECT"), selectedFile.toString());
                Alert alert = new Alert(AlertType.ERROR);
                alert.setTitle(ATextResource.getText("ERROR_TITLE"));
                alert.setHeaderText(ex.getLocalizedMessage());
                alert.setContentText(msg);
                alert.showAndWait();
            }
        }
    }
  
    /**
     * Loads a calculation project tree: the root's user object must be an AProjectV1, and the
     * first APosition under the root's last child picks the module before the stock rows are
     * built.
     */
    private void importCalculation(File pProjectFile) throws Exception
    {
        AProjectV1               project           = null;
        DefaultTreeModel         projectTreeModel  = AProjectDatabase.getProjectTreeModel(pProjectFile);
        DefaultMutableTreeNode   pProjectNode      = (DefaultMutableTreeNode)projectTreeModel.getRoot();
        Object                   pUserObject       = pProjectNode.getUserObject();

        if (pUserObject  != null && pUserObject instanceof AProjectV1)
        {
            project = (AProjectV1)pProjectNode.getUserObject();
            DefaultMutableTreeNode         node               = null;
            DefaultMutableTreeNode         child              = null;
            Object                         userObject         = null;
            APosition                      position           = null;
           
            // DefaultMutableTreeNode.getLastChild throws NoSuchElementException when the root has
            // no children, which reaches the caller's alert.
            node = (DefaultMutableTreeNode)pProjectNode.getLastChild();
            int childCount = node.getChildCount();
            for (int ii = 0; ii < childCount; ii++)
            {
                child = (DefaultMutableTreeNode)node.getChildAt(ii);
                userObject = child.getUserObject();
                if (userObject  != null && userObject instanceof APosition)
                {
                    position = (APosition)userObject;
                    // Only the first APosition counts; later positions do not affect which module
                    // is loaded.
                    break;
                }
            }
            if (position == null)
            {
                System.err.println("No position found");
                // Without a position nothing is loaded into the controller and no module is set
                // up.
                return;
            }
            PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();
            // A new APosition built from the found one is passed, not the tree's own node object.
            initializeModule(new APosition(position), properties);
            AProjectTreePanel projectTreePanel = new AProjectTreePanel(projectTreeModel, project, properties);
            mGuiController.loadProject(projectTreePanel);

            // The static list is cleared before building so stocks from a previously opened file
            // do not carry over.
            AStockList.clear();
            AStockList.build(projectTreeModel);
            // Returns the number of Ancoplus rows, which is then read back row by row from
            // AStockList.
            int rows = AStockList.buildAncoplusProductionTableList(0, 0);
            for(int row = 0; row < rows; row++)
            {
                // Each row has its own try block, so one bad row is logged and skipped while the
                // rest still load; the log text names the calling action.
                try
                {
                    AncoplusDAO dao = new AncoplusDAO(AStockList.getStock(row), AStockList.getProductColor(row));
                    mGuiController.addDAO(dao);
                }
                catch(Exception ex)
                {
                    System.out.println("AZGeneratorModel.actionOpenProject() exception: " + ex.getMessage());
                }
            }
            // The same row counter is reused for the Zeus list, which is read through
            // getZeusStock.
            rows = AStockList.buildZeusProductionTableList(0);
            for(int row = 0; row < rows; row++)
            {
                try
                {
                    ZeusDAO dao = new ZeusDAO(AStockList.getZeusStock(row));
                    mGuiController.addDAO(dao);
                }
                catch(Exception ex)
                {
                    System.out.println("AZGeneratorModel.actionOpenProject() exception: " + ex.getMessage());
                }
            }
            // Selection happens once, after both row kinds have been added.
            mGuiController.selectFirstDAO();
        }
        else
        {
            // Prints the class of the unexpected root object, or null when the root has none.
            System.err.println("Cant't load the project file, class = : " + (pUserObject != null ? pUserObject.getClass() : pUserObject));
        }
    }
    /**
     * Loads a production file through Serializer's static state; the position comes from the first
     * stock's default project node, and each stock becomes a row according to its product code.
     */
    private void importProduction(File pProductionFile) throws Exception
    {
        Serializer.openProductionFile(pProductionFile.toString());
        AProjectV1     project    = Serializer.getProject();
        Vector<I_Stock> stocklist = Serializer.getStocklist();
        // The project reaches the controller before the position check, so an empty stock list
        // still shows the project but no rows.
        mGuiController.loadProject(project);
        APosition position = null;
        // An empty or null list leaves position null, and the method returns at the check below.
        if (stocklist == null || stocklist.isEmpty() == true)
        {
        }
        else
        {
            I_Stock stock = stocklist.firstElement();
            I_DefaultProjectNode projectNode = stock.getDefaultProjectNode();
            if (projectNode != null && projectNode instanceof APosition)
            {
                position = (APosition)projectNode;
            }
        }
        if (position == null)
        {
            System.err.println("No position found");
            return;
        }

        PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();
        // Unlike importCalculation, the position object itself is passed, not a new one built from
        // it.
        initializeModule(position, properties);
        AStock s = null;
        for (I_Stock stock : stocklist)
        {
            // Every element must be an AStock; a failing cast is outside the per-row try blocks
            // and ends the import with the caller's alert.
            s = (AStock)stock;
            position = s.getPosition();
            // Stocks without a position produce no row.
            if (position == null) continue;
            // Product codes 0, 1, 2 and 9 become AncoplusDAO rows with their color, code 3 becomes
            // a ZeusDAO row, and any other code is dropped: a stock with product 9 is listed, one
            // with product 5 is not.
            switch (s.getProduct())
            {
                case 0:
                case 1:
                case 2:
                case 9:
                    try
                    {
                        AncoplusDAO dao = new AncoplusDAO(s, s.getProductColor());
                        mGuiController.addDAO(dao);
                    }
                    catch(Exception ex)
                    {
                        System.out.println("AZGeneratorModel.actionOpenProject() exception: " + ex.getMessage());
                    }
                    break;
                case 3:
                    try
                    {
                        ZeusDAO dao = new ZeusDAO(s);
                        mGuiController.addDAO(dao);
                    }
                    catch(Exception ex)
                    {
                        System.out.println("AZGeneratorModel.actionOpenProject() exception: " + ex.getMessage());
                    }
                    break;
            }
        }
        mGuiController.selectFirstDAO();
    }
    
    /**
     * Stores the folder of an opened or saved file as the default path for its file kind and
     * updates the matching open command; properties are written to disk only when that folder
     * changed.
     */
    private void saveNewPath(File pSelectedFile)
    {
        String selectedFileName = pSelectedFile.getName();
        PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();
        // The file must have a parent directory; File.getParentFile returns null for a bare file
        // name.
        File importPathNew = pSelectedFile.getParentFile();
        File importPathOld = null;
        if (selectedFileName.endsWith(".acp"))
        {
            importPathOld = new File(properties.getProjectPath());
            System.out.println("AZGeneratorModel.actionOpenProject() old=" + importPathOld.getPath() + " new=" + importPathNew.getPath() + " same=" + importPathOld.compareTo(importPathNew));
            // File.compareTo compares the path strings, so "/data/proj" against "/data/proj" gives
            // 0 and returns without saving, while a different spelling of the same folder counts
            // as changed.
            if (importPathOld.compareTo(importPathNew) == 0) return;
            properties.setProjectPath(importPathNew.getPath());
            CommandOpenCalculationFile.getInstance().setDefaultPath(importPathNew.getPath());
        }
        else if (selectedFileName.endsWith(".apr"))
        {
            importPathOld = new File(properties.getImportPath());
            if (importPathOld.compareTo(importPathNew) == 0) return;
            properties.setImportPath(importPathNew.getPath());
            CommandOpenOrderList.getInstance().setDefaultPath(importPathNew.getPath());
        }
        else return;
        // Reached only for a recognized extension whose folder changed.
        properties.saveProperties();
    }  
    
    @Override
    public void actionNewProjectNode(ActionEvent pEvent)
    {
    }

    @Override
    public void actionSaveProjectAs(ActionEvent pEvent)
    {
    }

    @Override
    public void actionUpdateProjectDatas(ActionEvent pEvent)
    {
    }

    @Override
    public void actionPrint(ActionEvent pEvent)
    {
        // Printing and minimizing happen only when prepareForOutput found stocks and set up
        // APrintDocument.
        if (prepareForOutput(pEvent))
        {
            APrintDocument.printOut();
            // The main stage is minimized after the print job is handed off.
            ALibGlobals.setStageIconified(DefaultApplicationFX.stage);
        }
    }

    @Override
    public void actionPreview(ActionEvent pEvent)
    {
        if (prepareForOutput(pEvent))
        {
            // Filled by AStockListDialog with the order sheet parameters of the global project
            // that prepareForOutput set just before.
            Map<String, Object> param = new HashMap<>();
            AStockListDialog.getOrderSheetParameter(param, (AProjectV1)ALibGlobals.getProject());
            AJRPrinter jrPrinter = JasperPrintBestellblatt.createReport(param);
            // A null printer means no report was built; no preview and no message follow.
            if (jrPrinter != null)
            {
                try
                {
                    // The main stage's window becomes the preview owner, so the dialog is attached
                    // to the application.
                    Report report = new Report(jrPrinter.getJasperPrint(), DefaultApplicationFX.stage.getScene().getWindow());
                    report.setPreviewDialogTitle(ATextResource.getText("PRINT_BESTELLUNG"));
                    report.printPreview();
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void actionComboPrintOption(String pItem)
    {
    }

    @Override
    public void actionOpenProjectFromHistory(String pProjectFilename)
    {
    }

    @Override
    public void actionExit(ActionEvent pEvent)
    {
    }

    @Override
    public void actionFunctionKeys(ActionEvent pEvent)
    {
    }

    @Override
    public void actionHints(ActionEvent pEvent)
    {
    }

    @Override
    public void actionUpdate(ActionEvent pEvent)
    {
    }

    @Override
    public void actionAbout(ActionEvent pEvent)
    {
        CommandHelp.getInstance().doIt();
    }

    @Override
    public void actionVersionUpgrade(ActionEvent pEvent)
    {
    }

    /**
     * Shared setup for print, preview and PDF: rebuilds the project from the controller, checks
     * that stocks exist, then builds a print tree with address nodes and sets APrintDocument and
     * the global project.
     */
    @Override
    public boolean prepareForOutput(ActionEvent pEvent)
    {
        // The global project is cleared first, so a failed check leaves no stale project for
        // actionPreview to read.
        ALibGlobals.setProject(null);
        
        PropertiesDAO properties  = (PropertiesDAO)ALibGlobals.getProperties();
        AProjectV1    project     = new AProjectV1(properties.getProductionPath(), properties.getProjectFilenameConstruction());
        
        mGuiController.saveProject(project);
        Vector<I_Stock> stocklist = AStockList.getStockList();
        if (stocklist.isEmpty() == true)
        {
            String headerText = ATextResource.getText("ERROR_NO_DOCUMENT_FOR_PRINT");
            // A null event keeps the generic print message; PDF and preview sources get their own
            // header text.
            if (pEvent != null)
            {
                Object source = pEvent.getSource();
                if (source != null && source instanceof CommandPrintPDF)
                {
                    headerText =  ATextResource.getText("ERROR_NO_DOCUMENT_FOR_PDF");
                }
                else if (source != null && source instanceof CommandPreview)
                {
                    headerText =  ATextResource.getText("ERROR_NO_DOCUMENT_FOR_PREVIEW");
                }
            }

            Alert alert = new Alert(AlertType.ERROR);
            alert.setTitle(ATextResource.getText("ERROR_TITLE"));
            alert.setHeaderText(headerText);
            alert.setContentText(ATextResource.getText("ERROR_NO_DATA"));
            alert.showAndWait();
            return false;
        }

        // A new tree holding only the project as root backs the print panel; the loaded project
        // tree is not reused.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(project);
        DefaultTreeModel treeModel  = new DefaultTreeModel(root);
        
        AProjectTreePanel projectTreePanel = new AProjectTreePanel(treeModel, project, properties);

        // deliveryAddress
        AAddress deliveryAddress = project.getDeliveryAddress();
        if (deliveryAddress != null)
        {
            // The address node is added before its address is set, and both calls must use the
            // same key.
            projectTreePanel.addAddressNode("DEFAULT_LIEFERADRESSE");
            projectTreePanel.setAddress("DEFAULT_LIEFERADRESSE", deliveryAddress);
        }
        
        // contractorAddress
        AAddress contractorAddress = project.getContractorAddress();
        if (contractorAddress != null)
        {
            projectTreePanel.addAddressNode("DEFAULT_BAUUNTERNEHMER");
            projectTreePanel.setAddress("DEFAULT_BAUUNTERNEHMER", contractorAddress);
        }

        Vector<I_Stock> stockList = AStockList.getStockList();
        // The first stock's position drives the whole print document; the empty check above
        // ensures index 0 exists.
        AStock stock = (AStock)stockList.get(0);
        APosition position = stock.getPosition();
        APrintDocument.init(projectTreePanel, position, properties);
        // Set only on success, after APrintDocument is ready.
        ALibGlobals.setProject(project);
        
        return true;
    }

    /**
     * Fills the controller with fixed sample rows under a null project; an exception stops at the
     * failing row and keeps the rows added before it.
     */
    public void loadTestValues()
    {
        mGuiController.loadProject((AProjectV1)null);
        try
        {
            mGuiController.addDAO(new AncoplusDAO("1", "DX4-0245", 5, null));
            mGuiController.addDAO(new AncoplusDAO("2", "DA12-1085", 8, null));
            mGuiController.addDAO(new AncoplusDAO("3", "X6-0345-150", 12, null));
            mGuiController.addDAO(new AncoplusDAO("4", "A10-0245-150F", 2, null));
            mGuiController.addDAO(new AncoplusDAO("5", "DM165", 120, null));
            mGuiController.addDAO(new AncoplusDAO("6", "DA12-1085", 18, null));
            mGuiController.addDAO(new AncoplusDAO("7", "NC4-0385", 76, null));
            mGuiController.addDAO(new AncoplusDAO("8", "sO5-0785", 22, null));
            mGuiController.addDAO(new AncoplusDAO("9", "NP3-0485", 16, null));
            mGuiController.addDAO(new ZeusDAO("1", "A3L-S6518", 7, false, 100));
            mGuiController.addDAO(new ZeusDAO("3", "C3V-D5312D", 2, true, 150));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

/**
 * Load Module depending content
 * 
 * @param pPosition
 * @param pProperties
 */
    public void initializeModule(APosition pPosition, PropertiesDAO pProperties)
    {
        // The global project node is set first, even when the position is null.
        ALibGlobals.setProjectNode(pPosition);
        String modulName = null;
        // With no position, the module name falls back to the one stored in the properties.
        if (pPosition != null) modulName = pPosition.getModul();
        else modulName = pProperties.getModul();

        //Obtaining the ModuleManager
        ModuleManager mm = ModuleLoader.getModuleManager();

        // An unknown module name gives null and the database setup is skipped without any message.
        CalculationModule modul = (CalculationModule)(Object)mm.getModule(modulName);
        if (modul != null)
        {
            ADatabase database = modul.getDatabase();
            if (database != null)
            {
                // The database is made global before ACalculation.init; testZEUS later checks this
                // global to decide whether to reload.
                AGlobals.setDatabase(database);
                ACalculation.init(database, pProperties, pPosition);
                ACalculation.setShapeUI(new GeneralPath());
                mGuiController.loadModuleDependingValues(database);
            }
            else
            {
                // A module without a database only triggers an alert; the Schub anchor types below
                // are still loaded.
                String msg = "Coul'd not load database for modul '" +  modulName + "'";
                Alert alert = new Alert(AlertType.ERROR, msg, ButtonType.OK);
                alert.showAndWait();
            }
        }

        //Anchortypes for Product Schub, loaded from file
        ADatabase schubDatabase = loadSchubDatabase("SIA262");
        // The Schub anchor types are read from their own file whatever the module result; a null
        // database adds nothing.
        if (schubDatabase != null) mGuiController.getAncoplusTablePaneController().addAnchorTypeList(schubDatabase);
    }    
    
    /**
     * Reads a serialized ADatabase from the properties' database folder; the name "SIA262" gives
     * "<databasePath>/databaseSIA262.aps".
     */
    private ADatabase loadSchubDatabase(String pModulName)
    {
        PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();
        String databaseFile = properties.getDatabasePath() + "/database" + pModulName + ".aps";

        try
        {
            // Read data from file
            FileInputStream fs = new FileInputStream(databaseFile);
            // Uses Java serialization, so the file must hold an object that casts to ADatabase.
            ObjectInputStream is = new ObjectInputStream(fs);
            ADatabase db = (ADatabase)is.readObject();
            is.close();
            fs.close();
            return db;
        }
        catch(Exception ex)
        {
            // Any failure, such as a missing file, an unreadable stream or the wrong class, yields
            // null, which the caller treats as no list.
            return null;
        }
    }
    
/**
 * Parse the anchor type of the given stock
 * 
 * @param pStock
 * @return 
 */
    public boolean testZEUS(AStock pStock)
    {
        // The stock must have a position, and AGlobals must already hold a database, or these
        // lines throw NullPointerException.
        APosition position = pStock.getPosition();
        String modulName = position.getModul();
        //Current database
        ADatabase database = AGlobals.getDatabase();
        // When the current database version does not end with the position's module name, that
        // module is loaded first; otherwise the loaded database is reused.
        if (database.getDatabaseVersion().endsWith(modulName) == false)
        {
            //wrong Database for this modul, so it has to be loaded
            PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();
            // The module name is changed in memory only; saveProperties is not called here.
            properties.setModul(modulName);
            initializeModule(position, properties);
            database = AGlobals.getDatabase();
        }
        AStahlpilz zeus = (AStahlpilz)pStock.getProductObject();
        // The stock's product object must be an AStahlpilz; the result is its parseType verdict
        // against the now matching database.
        return zeus.parseType(pStock.getType(), database);
    }

/**
 * Save the project and its stock list
 * 
 * @return
 */
    @Override
    public boolean actionSaveProject(ActionEvent pEvent)
    {
        // Same rebuild-and-check pattern as prepareForOutput, but the result is written through
        // Serializer.
        PropertiesDAO properties  = (PropertiesDAO)ALibGlobals.getProperties();
        AProjectV1    project     = new AProjectV1(properties.getProductionPath(), properties.getProjectFilenameConstruction());
        
        //Retrieve Data for actual Project
        mGuiController.saveProject(project);
        
        //Retrieve Data for actual Calculation (Print/Export)
        Vector<I_Stock> stocklist = AStockList.getStockList();
        if (stocklist.isEmpty() == true)
        {
            String headerText = ATextResource.getText("ERROR_NO_DOCUMENT_FOR_SAVE");
            if (pEvent != null)
            {
                Object source = pEvent.getSource();
                // A send-order-list source gets the mail-specific header text; any other source or
                // a null event gets the save text.
                if (source != null && source instanceof CommandSendOrderList)
                {
                    headerText =  ATextResource.getText("ERROR_NO_DOCUMENT_FOR_MAIL");
                }
            }
            Alert alert = new Alert(AlertType.ERROR);
            alert.setTitle(ATextResource.getText("ERROR_TITLE"));
            alert.setHeaderText(headerText);
            alert.setContentText(ATextResource.getText("ERROR_NO_DATA"));
            alert.showAndWait();
            return false;
        }
        
        // The stored default path is updated from CommandSendProduction's file only when
        // Serializer reports success.
        if (Serializer.save(project, stocklist) == true)
        {
            File productionFile = CommandSendProduction.getInstance().getProductionFile();
            saveNewPath(productionFile);
        }
        // The return value is true whenever stocks existed, whether or not Serializer.save
        // succeeded.
        return true;
    }

    public void actionDXF()
    {
        Vector<I_Stock> stocklist = AStockList.getStockList();
        // A null project means the stock list was empty and the alert has been shown, so nothing
        // is exported.
        AProjectV1 project = testExport(stocklist);
        if (project == null) return;
        Serializer.exportDXF(project, stocklist);
    }
    public void actionIFC()
    {
        Vector<I_Stock> stocklist = AStockList.getStockList();
        AProjectV1 project = testExport(stocklist);
        if (project == null) return;
        Serializer.exportIFC(project, stocklist);
    }

    /**
     * Rebuilds the project from the controller and reads AStockList; an empty list shows the
     * export alert and returns null, otherwise the rebuilt project is returned for the export.
     */
    private AProjectV1 testExport(Vector<I_Stock> pStocklist)
    {
        PropertiesDAO properties  = (PropertiesDAO)ALibGlobals.getProperties();
        AProjectV1    project     = new AProjectV1(properties.getProductionPath(), properties.getProjectFilenameConstruction());
        
        //Retrieve Data for actual Project
        mGuiController.saveProject(project);
        
        //Retrieve Data for actual Calculation (Print/Export)
        Vector<I_Stock> stocklist = AStockList.getStockList();
        if (stocklist.isEmpty() == true)
        {
            Alert alert = new Alert(AlertType.ERROR);
            alert.setTitle(ATextResource.getText("ERROR_TITLE"));
            alert.setHeaderText(ATextResource.getText("ERROR_NO_DOCUMENT_FOR_EXPORT"));
            alert.setContentText(ATextResource.getText("ERROR_NO_DATA"));
            alert.showAndWait();
            return null;
        }
        return project;
    }
    
    @Override
    public void actionProperties(ActionEvent pEvent)
    {
    }

    @Override
    public void actionRecommend(ActionEvent pEvent)
    {
    }

    @Override
    public void actionHelp(ActionEvent pEvent)
    {
    }

    @Override
    public void validateChanges()
    {
    }

    @Override
    public void actionDeleteProjectNode(ActionEvent pEvent)
    {
    }

    @Override
    public void actionSendProject(ActionEvent pEvent)
    {
        // Sending is left to the ALibModel implementation.
        super.actionSendProject(pEvent);
    }

    @Override
    public void propertyChangeNewNode(PropertyChangeEvent pEvent)
    {
    }

    @Override
    public void propertyChangeSelectNode(PropertyChangeEvent pEvent)
    {
    }

    @Override
    public void propertyChangeUnselectNode(PropertyChangeEvent pEvent)
    {
    }

    @Override
    public void propertyChangeDeleteNode(PropertyChangeEvent pEvent)
    {
    }

    @Override
    public void propertyChangeUpdateNode(PropertyChangeEvent pEvent)
    {
    }

    @Override
    public void propertyChangeRenameNode(PropertyChangeEvent pEvent)
    {
    }

    @Override
    public void propertyChangeCopyNode(PropertyChangeEvent pEvent)
    {
    }

    @Override
    public void propertyChangeSelectAddress(PropertyChangeEvent pEvent)
    {
    }

    @Override
    public void propertyChangeProperties(PropertyChangeEvent pEvent)
    {
    }

    @Override
    public void propertyChangeEMailRegistration(PropertyChangeEvent pEvent)
    {
    }

    @Override
    public void propertyChangeFaxRegistration(PropertyChangeEvent pEvent)
    {
    }

    @Override
    public void propertyChangeHttpRegistration(PropertyChangeEvent pEvent)
    {
    }

    @Override
    public void keyPressedF2(KeyEvent pKeyEvent)
    {
    }

    @Override
    public void keyPressedF3(KeyEvent pKeyEvent)
    {
    }

    @Override
    public void keyPressedF4(KeyEvent pKeyEvent)
    {
    }

    @Override
    public void keyPressedF5(KeyEvent pKeyEvent)
    {
    }
}
