/*
 * Controller for the main FXML view: initialize builds the preview pane, loads the project panel
 * and the two product tables, and binds their sizes to the stage. It registers itself as the
 * production base pane and as the selection listener of both tables. changed then shows the
 * selected product and switches module when needed. loadProject, saveProject and clear pass
 * project data, addresses and product tables to the sub-controllers. Most I_ProductionBasePane
 * methods are empty or return fixed values.
 */
package com.dradaren.azGenerator.layout;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.dao.Sachbearbeiter;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.mbhfx.application.DefaultApplicationFX;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.production.gui.I_ProductionBasePane;
import com.dradaren.anco2002.production.util.ProductionGlobals;
import com.dradaren.azGenerator.commands.CommandModulContextMenu;
import com.dradaren.azGenerator.dao.AncoplusDAO;
import com.dradaren.azGenerator.dao.IDAO;
import com.dradaren.azGenerator.dao.ZeusDAO;
import com.dradaren.azGenerator.properties.dao.PropertiesDAO;
import com.dradaren.azGenerator.util.Constants;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class MainPaneController implements I_ProductionBasePane, ChangeListener<Object> {

    private ProjectPanelController mProjectController = null;

    private AncoplusTablePaneController mAncoplusTableController = null;

    private ZeusTablePaneController mZeusTableController = null;

    private GraphicPreviewPane mGraphicPane = null;

    @FXML
    private BorderPane mainPane;

    @FXML
    private VBox projectPreviewBox;

    @FXML
    private VBox productTableBox;

    @FXML
    private void initialize( ) {

        try {
            // Registers this controller globally before any child is built, so production code can
            // reach it through ProductionGlobals.
            ProductionGlobals.setProductionDrawingBasePanel( this);

            // Container to be added for the control to occupy extra space
            Region extraSpaceContainer;

            // Creating the preview pane also registers it in Globals and starts its idle
            // animation.
            mGraphicPane = new GraphicPreviewPane();

            extraSpaceContainer = new Region();
            // Spacer between the preview and the project panel; its real minimum height comes from
            // the binding further down.
            extraSpaceContainer.setMinHeight( 2.0);

            URL fxmlURL = Constants.AZGENERATOR_MAIN_CLASS.getResource( "/com/dradaren/azGenerator/fxml/ProjectPanel.fxml");
            FXMLLoader loader = new FXMLLoader( fxmlURL);
            AnchorPane projectPane = (AnchorPane) loader.load();

            projectPreviewBox.getChildren().addAll( mGraphicPane, extraSpaceContainer, projectPane);
            mProjectController = loader.getController();

            // Ancoplus table
            fxmlURL = Constants.AZGENERATOR_MAIN_CLASS.getResource( "/com/dradaren/azGenerator/fxml/AncoplusTablePane.fxml");
            loader = new FXMLLoader( fxmlURL);
            TitledPane ancoplusTablePane = (TitledPane) loader.load();
            productTableBox.getChildren().add( ancoplusTablePane);
            mAncoplusTableController = loader.getController();
            // Both tables report selection changes to this controller's changed method.
            mAncoplusTableController.setSelectionListener( this);

            // Zeus table
            fxmlURL = Constants.AZGENERATOR_MAIN_CLASS.getResource( "/com/dradaren/azGenerator/fxml/ZeusTablePane.fxml");
            loader = new FXMLLoader( fxmlURL);
            TitledPane zeusTablePane = (TitledPane) loader.load();
            productTableBox.getChildren().add( zeusTablePane);
            mZeusTableController = loader.getController();
            mZeusTableController.setSelectionListener( this);

            final Stage stage = DefaultApplicationFX.stage;
            // The Ancoplus table takes the stage height minus the Zeus table and 100 pixels. For
            // example, a 900 pixel stage with a 250 pixel Zeus table gives a minimum of 550.
            ancoplusTablePane.minHeightProperty().bind( stage.heightProperty().subtract( zeusTablePane.heightProperty().add( 100)));

            // The spacer fills what is left of the stage height after the project panel, the
            // preview HEIGHT and 100 pixels. For example, a 900 pixel stage with a 300 pixel panel
            // gives 900 - (300 + 350 + 100) = 150.
            extraSpaceContainer.minHeightProperty().bind( stage.heightProperty().subtract( projectPane.heightProperty().add( GraphicPreviewPane.HEIGHT + 100)));
            // The table column gets the stage width minus the project panel width and 500 pixels.
            productTableBox.minWidthProperty().bind( stage.widthProperty().subtract( projectPane.widthProperty().add( 500)));

        } catch (IOException e) {
            // Load failures are only printed, so later steps can meet null controllers.
            e.printStackTrace();
        }
    }

    /**
     * Loads the project data and addresses from an AncoPlus 2002 project tree panel.
     *
     * @param pProjectTreePanel
     */
    public void loadProject( AProjectTreePanel pProjectTreePanel) {

        // Clears the tables, preview and project panel first so nothing from the previous project
        // remains.
        clear();

        // load the project
        mProjectController.setProjectData( pProjectTreePanel.getProject());

        // load the addresses
        AAddress deliveryAddress = (AAddress) pProjectTreePanel.getAddress( "DEFAULT_LIEFERADRESSE");
        mProjectController.setDeliveryAddress( deliveryAddress);
        AAddress contractorAddress = (AAddress) pProjectTreePanel.getAddress( "DEFAULT_BAUUNTERNEHMER");
        mProjectController.setContractorAddress( contractorAddress);
    }

    /**
     * Loads the project data, addresses and contact person from an dradaren project.
     *
     * @param pProject
     */
    public void loadProject( final AProjectV1 pProject) {

        // Same reset as the other overload; this one also transfers the contractor contact person.
        clear();

        // load the project
        mProjectController.setProjectData( pProject);

        // load the addresses
        AAddress deliveryAddress = pProject.getDeliveryAddress();
        mProjectController.setDeliveryAddress( deliveryAddress);
        AAddress contractorAddress = pProject.getContractorAddress();
        mProjectController.setContractorAddress( contractorAddress);

        Sachbearbeiter contactPersion = pProject.getContractorContactPerson();
        mProjectController.setContractorContactPerson( contactPersion);
    }

    public void addDAO( IDAO pDAO) {

        // A null DAO, or one that is neither AncoplusDAO nor ZeusDAO, is ignored.
        if ( pDAO != null) {
            if ( pDAO instanceof AncoplusDAO) {
                mAncoplusTableController.addDAO( pDAO);
            }
            else if ( pDAO instanceof ZeusDAO) {
                mZeusTableController.addDAO( pDAO);
            }
        }
    }

    /**
     * Selects first product, which is used to show the graphic image.
     */
    public void selectFirstDAO( ) {

        // select returns whether a row was selected; the Zeus table is tried only when the
        // Ancoplus table has no first row.
        if ( mAncoplusTableController.select( 0)) {
            // finish the task
            return;
        }

        // Alternatively select the first Zeus-product
        mZeusTableController.select( 0);
    }

    /**
     * Saves the edited data into the given dradaren project.
     *
     * @param pProject
     */
    public void saveProject( AProjectV1 pProject) {

        // global instance of the project
        ALibGlobals.setProject( pProject);

        // save the project
        mProjectController.saveProjectData( pProject);
        // set in the project a valid deliveryAddress
        if ( mProjectController.isDeliveryAddressValid()) {
            // An address is written only if the panel marks it valid. If the project has no
            // address object yet, a new one is attached first, so saving always writes into the
            // project's own instance.
            AAddress deliveryAddress = pProject.getDeliveryAddress();
            if ( deliveryAddress == null) {
                deliveryAddress = new AAddress();
                pProject.setDeliveryAddress( deliveryAddress);
            }
            mProjectController.saveDeliveryAddress( deliveryAddress);
        }
        // set in the project a valid contractorAddress
        if ( mProjectController.isContractorAddressValid()) {
            AAddress contractorAddress = pProject.getContractorAddress();
            if ( contractorAddress == null) {
                contractorAddress = new AAddress();
                pProject.setContractorAddress( contractorAddress);
            }
            mProjectController.saveContractorAddress( contractorAddress);
        }

        if ( mProjectController.isContractorContactPersonValid()) {
            pProject.setContractorContactPerson( mProjectController.getContractorContactPerson());
        }

        // save the product list
        AStockList.clear();

        // One counter is passed to both tables in order, so whatever the Ancoplus table counts
        // carries on into the Zeus table.
        AtomicInteger positionCount = new AtomicInteger( 0);

        mAncoplusTableController.saveTable( positionCount);
        mZeusTableController.saveTable( positionCount);

        // create the stock code for the positions
        AStockList.createCodeOfProject( AStockList.getStockList().size());
    }

    /**
     * Load necessary data which depends on the selected module.
     *
     * @param pDatabase
     */
    public void loadModuleDependingValues( final ADatabase pDatabase) {

        // load and display the list of available zeus-entries for the current module.
        mZeusTableController.loadZeusList( pDatabase);
        // initialize again for new database
        mAncoplusTableController.loadAnchorTypeList( pDatabase);
    }


    /**
     * Reacts on the value change in one of the table-views.
     * Shows the selected product in the graphic-preview and switches the module if needed.
     *
     * @param observable
     * @param oldValue
     * @param newValue
     */
    @Override
    public void changed( ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {

        APosition position = null;

        if ( newValue != null) {

            // Choosing a product in one table clears the other, so only one table has a selection
            // at a time.
            if ( newValue instanceof AncoplusDAO) {
                AncoplusDAO ancoplusDAO = (AncoplusDAO) newValue;
                mGraphicPane.showSelectedProduct( ancoplusDAO);
                mZeusTableController.clearSelection();

                position = ancoplusDAO.getPosition();
            }
            else if ( newValue instanceof ZeusDAO) {
                ZeusDAO zeusDAO = (ZeusDAO) newValue;
                mGraphicPane.showSelectedProduct( zeusDAO);
                mAncoplusTableController.clearSelection();

                position = zeusDAO.getPosition();
            }
            else {
                // A value of any other type empties the preview and skips the module check.
                mGraphicPane.clearPane();
                return;
            }

            // The selected position becomes the global project node before the properties are read
            // and a module command can run.
            ALibGlobals.setProjectNode( position);

            final PropertiesDAO properties = (PropertiesDAO) ALibGlobals.getProperties();

            if ( position != null) {
                // after global instances are set
                final String module = position.getModul();
                // The module switch command runs only when the position has a module that differs
                // from the current one; a null command from the menu is skipped.
                if ( module != null && !module.equals( properties.getModul())) {
                    final ACommand cmd = CommandModulContextMenu.getInstance().setModul( module);
                    if ( cmd != null) {
                        cmd.doIt();
                    }
                }
            }
        }
    }

    public void clear() {
        mProjectController.clear();

        // Loading null into each table empties it before the preview is cleared.
        mAncoplusTableController.loadTable( null);
        mZeusTableController.loadTable( null);

        mGraphicPane.clearPane();
    }

    public AncoplusTablePaneController getAncoplusTablePaneController() {
        return mAncoplusTableController;
    }

    @Override
    public void writeStatusMessage(String pMessage) {

    }

    @Override
    public void clearStatusMessage() {

    }

    @Override
    public int getAncoplusColumnNumberStatus() {
        // Fixed values returned to the production code through the interface.
        return 20;
    }

    @Override
    public int getColumnCount() {
        return 21;
    }

    @Override
    public int getDistanceColumnCount() {
        return 13;
    }

    @Override
    public void savePreviewPane() {

    }

    @Override
    public void setPreviewPane( AStock pStock) {

    }

    @Override
    public void updatePreviewPane( AStock pStock) {

    }

    @Override
    public String getDefaultMeType( String pAncoplusType) {
        return null;
    }

    @Override
    public String getDefaultFeDate() {
        return null;
    }
}
