/*
 * Builds and runs a table of AncoplusDAO rows. initialize binds each column to a property of the
 * row or of its type, and installs cell editors. The anchor number, anchor height, distance and
 * foundation editors follow the row they show and change their editability or choices as that
 * row's anchor type changes. loadAnchorTypeList and addAnchorTypeList fill the anchor type list
 * that every anchor type cell shares. saveTable turns the rows into stock entries, numbered on
 * from a shared counter, and then appends one entry per DUO code found. Header and button texts
 * come from ATextResource and are set again whenever it notifies this controller as an Observer.
 */
package com.dradaren.azGenerator.layout;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.production.I_Stock;
import ch.mbh.mbhfx.scene.control.TooltipFX;

import com.dradaren.anco2002.ADatabase.AAncoLIGHT;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.production.util.ColorManager;
import com.dradaren.anco2002.production.util.ProductColor;
import com.dradaren.azGenerator.control.BooleanCell;
import com.dradaren.azGenerator.control.ColorCodeCell;
import com.dradaren.azGenerator.control.ComboBoxCell;
import com.dradaren.azGenerator.control.EditableComboBoxCell;
import com.dradaren.azGenerator.control.IntegerCell;
import com.dradaren.azGenerator.control.StringCell;
import com.dradaren.azGenerator.dao.AncoplusDAO;
import com.dradaren.azGenerator.dao.AncoplusTypeDAO;
import com.dradaren.azGenerator.dao.ColorCodeDAO;
import com.dradaren.azGenerator.dao.IDAO;
import com.dradaren.azGenerator.properties.dao.PropertiesDAO;
import com.dradaren.azGenerator.util.Constants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javafx.beans.InvalidationListener;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.util.Callback;
import javafx.util.Pair;

/**
 * This controller manages the table view containing ancoplus properties.
 *
 */
public class AncoplusTablePaneController extends TableController implements ChangeListener<Toggle>, Constants, Observer
{            
    /**
     * Created and initialised in initialize(). The same instance is handed to every color cell and
     * used by handleButtonColor, so registrations made through one are seen by the other.
     */
    private              ColorManager mColorManager = null;
    /**
     * Every anchor type combo cell is built on this same list. Clearing or extending it in
     * loadAnchorTypeList and addAnchorTypeList therefore changes the choices of all existing cells
     * at once.
     */
    private ObservableList<String>    mAnchorTypeList = FXCollections.observableArrayList();    
    /**
     * Filled once in initialize() with 95, 105, … 2995, which is (2995-95)/10+1 = 291 values.
     * Height cells fall back to this list for anchor types that are not short types.
     */
    private ObservableList<Integer>   mAnchorHeightList = FXCollections.observableArrayList();
    /**
     * Holds 2 to 10, filled once in initialize(), and shared by every anchor number cell.
     */
    private ObservableList<Integer>   anchorNumberList    = FXCollections.observableArrayList();
    /**
     * Kept as a field so textInit can refresh its text when the language resources change.
     */
    private TooltipFX  columnAnchorNumberTooltip = null;    
    /**
     * The anchor number header text is shown through this label instead of the column text, so the
     * tooltip set on the label covers the header.
     */
    private Label      columnAnchorNumberLabel = null;    
    private TooltipFX  columnFoundationTooltip = null;    
    

    
    // Table Title 
    @FXML private TitledPane titledPane;

    // Table Column Names    
    @FXML private TableColumn<AncoplusDAO,Boolean>          tableColumnSelection;
    /**
     * Typed with IDAO rather than AncoplusDAO, so its value factory has to cast each row to
     * AncoplusDAO.
     */
    @FXML private TableColumn<IDAO,String>                  tableColumnPosition;
    @FXML private TableColumn<AncoplusDAO,Integer>          tableColumnNumber;
    /**
     * Only its header text is set in this class; it gets no id, value factory or cell factory
     * here.
     */
    @FXML private TableColumn<AncoplusDAO,AncoplusTypeDAO>  tableColumnType;
    @FXML private TableColumn<AncoplusDAO,String>           tableColumnAnchorType;
    @FXML private TableColumn<AncoplusDAO,Integer>          tableColumnAnchorNumber;
    /**
     * Both separator columns read the same typeSeparatorProperty of the row's type.
     */
    @FXML private TableColumn<AncoplusDAO,String>           typeSeparator1;
    @FXML private TableColumn<AncoplusDAO,Integer>          tableColumnAnchorHeight;
    @FXML private TableColumn<AncoplusDAO,String>           typeSeparator2;
    @FXML private TableColumn<AncoplusDAO,Integer>          tableColumnDistance;
    @FXML private TableColumn<AncoplusDAO,Boolean>          tableColumnFoundation;    
    @FXML private TableColumn<AncoplusDAO,String>           tableColumnAncoplusType;    
    @FXML private TableColumn<AncoplusDAO,ColorCodeDAO>     tableColumnColor;    
    @FXML private TableColumn<AncoplusDAO,String>           tableColumnDUO;        
    @FXML private TableColumn<AncoplusDAO,String>           tableColumnComment;        

    
    // Table Toolbar buttons
    @FXML private ToggleButton  buttonCompress;
    @FXML private Button        buttonColor;
    @FXML private Button        buttonNew;        
    @FXML private Button        buttonDelete;        

    
 
    /**
     * Initializes the controller.
     */
    @FXML
    private void initialize() 
    {               
        // Registering as an observer means every ATextResource notification reaches update(),
        // which redoes textInit().
        ATextResource.addResource("resources.ProductionResource");
        ATextResource.addObserver(this);
        
        // All rows get the same fixed height from Constants.
        tableView.setFixedCellSize(FIXED_ROW_HEIGHT);        
        // buttonCompress's id is reused as its text key in textInit. tableColumnType is the only
        // column left without an id.
        tableColumnSelection.setId("ancoplus.selection");
        tableColumnPosition.setId("ancoplus.position");
        tableColumnNumber.setId("ancoplus.number");
        tableColumnDistance.setId("ancoplus.distance");
        tableColumnAnchorType.setId("ancoplus.anchor.type");
        tableColumnAnchorNumber.setId("ancoplus.anchor_number");
        typeSeparator1.setId("filler1");
        tableColumnAnchorHeight.setId("ancoplus.anchor_height");
        typeSeparator2.setId("filler2");
        tableColumnFoundation.setId("ancoplus.foundation");
        tableColumnAncoplusType.setId("ancoplus.type");
        tableColumnColor.setId("ancoplus.color");
        tableColumnDUO.setId("ancoplus.duo");
        tableColumnComment.setId("ancoplus.comment");
        
        tableColumnNumber.setStyle("-fx-alignment: CENTER;");
        tableColumnDistance.setStyle("-fx-alignment: CENTER;");
        tableColumnAnchorType.setStyle("-fx-alignment: CENTER;");
        tableColumnAnchorNumber.setStyle("-fx-alignment: CENTER;");
        tableColumnAnchorHeight.setStyle("-fx-alignment: CENTER;");
        tableColumnAncoplusType.setStyle("-fx-alignment: CENTER;");
        tableColumnDUO.setStyle("-fx-alignment: CENTER;");
                
        // The column text is cleared so only the graphic label shows. The label's own text is
        // filled in by textInit, which runs at the end of initialize().
        columnAnchorNumberLabel = new Label();
        columnAnchorNumberTooltip = new TooltipFX("tooltip.ancoplus.table.header.type.anchorNumber");
        columnAnchorNumberLabel.setTooltip(columnAnchorNumberTooltip);
        tableColumnAnchorNumber.setGraphic(columnAnchorNumberLabel);
        tableColumnAnchorNumber.setText("");
        
        // This header label keeps the fixed text " F "; only its tooltip text is refreshed in
        // textInit.
        Label columnFoundationLabel = new Label(" F ");
        columnFoundationTooltip = new TooltipFX("tooltip.ancoplus.table.header.type.foundation");
        columnFoundationLabel.setTooltip(columnFoundationTooltip);
        tableColumnFoundation.setGraphic(columnFoundationLabel);
        tableColumnFoundation.setText("");
        
        
        // Define which model attributes from AncoplusDAO are responsible for each column
        tableColumnSelection.setCellValueFactory((cellData) -> cellData.getValue().selectionProperty());
        // Every row in this column must be an AncoplusDAO, or this cast throws ClassCastException.
        tableColumnPosition.setCellValueFactory((cellData) -> ((AncoplusDAO)cellData.getValue()).positionNameProperty());
        // asObject() wraps the primitive integer property so it fits the Integer-typed column.
        tableColumnNumber.setCellValueFactory((cellData)  -> cellData.getValue().numberProperty().asObject());
        // From here down, the value factories call getType() without a null check, so each row
        // shown needs a non-null type.
        tableColumnAnchorType.setCellValueFactory((cellData) -> cellData.getValue().getType().anchorTypeProperty());
        tableColumnAnchorNumber.setCellValueFactory((cellData) -> cellData.getValue().getType().numberOfAnchorsProperty().asObject());
        typeSeparator1.setCellValueFactory((cellData) -> cellData.getValue().getType().typeSeparatorProperty());
        tableColumnAnchorHeight.setCellValueFactory((cellData) -> cellData.getValue().getType().anchorHeightProperty().asObject());
        typeSeparator2.setCellValueFactory((cellData) -> cellData.getValue().getType().typeSeparatorProperty());
        tableColumnDistance.setCellValueFactory((cellData) -> cellData.getValue().getType().ancoplusDistanceProperty().asObject());        
        tableColumnFoundation.setCellValueFactory((cellData) -> cellData.getValue().getType().foundationProperty()); 
        tableColumnAncoplusType.setCellValueFactory((cellData) -> cellData.getValue().getType().typeProperty());
        tableColumnColor.setCellValueFactory((cellData) -> cellData.getValue().colorCodeProperty()); 
        tableColumnDUO.setCellValueFactory((cellData) -> cellData.getValue().duoProperty());        
        tableColumnComment.setCellValueFactory((cellData) -> cellData.getValue().commentProperty());

        
        // Define for each Column on how the data in the cell shall be shown
        tableColumnSelection.setCellFactory(new Callback<TableColumn<AncoplusDAO, Boolean>, TableCell<AncoplusDAO, Boolean> >() {            
            @Override
            public TableCell<AncoplusDAO, Boolean> call(TableColumn<AncoplusDAO, Boolean > p) {
                return new BooleanCell<AncoplusDAO, Boolean>();
            }
        });
        
        tableColumnPosition.setCellFactory(new Callback<TableColumn<IDAO, String>, TableCell<IDAO, String> >() {            
            @Override
            public TableCell<IDAO, String> call(TableColumn<IDAO, String> p) {
                return new StringCell<IDAO, String>(MAX_POSITION_NAME_LENGTH);
            }
        });
                
        tableColumnNumber.setCellFactory(new Callback<TableColumn<AncoplusDAO, Integer>, TableCell<AncoplusDAO, Integer> >() {            
            @Override
            public TableCell<AncoplusDAO, Integer> call(TableColumn<AncoplusDAO, Integer> p) {
                return new IntegerCell<AncoplusDAO, Integer>();
            }
        });
                
        tableColumnAnchorType.setCellFactory(new Callback<TableColumn<AncoplusDAO, String>, TableCell<AncoplusDAO, String> >() {            
            @Override
            public TableCell<AncoplusDAO, String> call(TableColumn<AncoplusDAO, String> column) {
                ComboBoxCell<AncoplusDAO, String> cbc = new ComboBoxCell<AncoplusDAO, String>(mAnchorTypeList);                
                cbc.itemProperty().addListener((ObservableValue<? extends String> obs, String oldValue, String newValue) -> {                    
                });
                return cbc;
            }
        });
        // Builds the choices 2, 3, … 10 once, before any cell is created; all cells of this column
        // share the list.
        for (int i = 2; i <= 10; i++) 
        { 
            Integer item = new Integer(i); 
            anchorNumberList.add(item); 
        }
        tableColumnAnchorNumber.setCellFactory(new Callback<TableColumn<AncoplusDAO, Integer>, TableCell<AncoplusDAO, Integer> >() {            
            @Override
            public TableCell<AncoplusDAO, Integer> call(TableColumn<AncoplusDAO, Integer> column) {                
                ComboBoxCell<AncoplusDAO, Integer> cbc = new ComboBoxCell<AncoplusDAO, Integer>(anchorNumberList);
                // Holds, for this one cell, the anchor type property it currently listens to and
                // the listener itself, so the listener can be removed when the cell moves to
                // another row.
                final AtomicReference<Pair<javafx.beans.Observable, InvalidationListener>> bound = new AtomicReference<>();
                followRowItem(cbc, (AncoplusDAO item) -> {
                    if (item != null)
                    {
                        // The number of anchors is only editable for anchor types other than the short types, row by
                        // row: the cell follows the type of the row it shows
                        final InvalidationListener editable = (javafx.beans.Observable event)->{
                            // Example: if the row's anchor type passes AAncoLIGHT.testShortType,
                            // the cell becomes read-only; for any other type it becomes editable
                            // again.
                            if ( ! AAncoLIGHT.testShortType(item.getType().getAnchorType()) )
                                cbc.setEditable(true);
                            else
                                cbc.setEditable(false);
                        };
                        // Moves the listener onto this row's anchor type and drops the one on the
                        // previous row. Without this, old rows would keep toggling a cell that no
                        // longer shows them.
                        bindAnchorTypeListener(bound, item.getType().anchorTypeProperty(), editable);
                        // Runs the check once right away, because the listener only fires on later
                        // changes and the cell must match the row's current type.
                        editable.invalidated(null);
                    }
                    else
                        bindAnchorTypeListener(bound, null, null);
                });
                return cbc;
            }
        });
        // Steps by 10 from 95, so each value ends in 5.
        for (int i = 95; i <= 2995; i += 10) 
        { 
            Integer item = new Integer(i); 
            mAnchorHeightList.add(item); 
        }
        tableColumnAnchorHeight.setCellFactory(new Callback<TableColumn<AncoplusDAO, Integer>, TableCell<AncoplusDAO, Integer> >() {            
            @Override
            public TableCell<AncoplusDAO, Integer> call(TableColumn<AncoplusDAO, Integer> column) {                
                EditableComboBoxCell<AncoplusDAO, Integer> eCBC = new EditableComboBoxCell<AncoplusDAO, Integer>(mAnchorHeightList);                
                final AtomicReference<Pair<javafx.beans.Observable, InvalidationListener>> bound = new AtomicReference<>();
                followRowItem(eCBC, (AncoplusDAO item) -> {
                    // Besides a null item, a missing row or a missing type also leaves the cell
                    // without an anchor type listener.
                    if (item != null && eCBC.getTableRow()!=null && item.getType()!= null)
                    {
                        // Short types only offer the valid anchor heights of AAncoLIGHT
                        bindAnchorTypeListener(bound, item.getType().anchorTypeProperty(), (javafx.beans.Observable event)->{
                            if ( AAncoLIGHT.testShortType(item.getType().getAnchorType()) )
                            {
                                // Arrays.asList wraps AAncoLIGHT.VALID_ANCHOR_HEIGHT as the cell's
                                // choices for short types.
                                eCBC.setComboboxData(FXCollections.observableList(Arrays.asList(AAncoLIGHT.VALID_ANCHOR_HEIGHT)));                                
                                if (eCBC.getItem() != null)
                                {
                                    // Any height above the first valid short-type height is
                                    // replaced by that first value. The write goes to the row's
                                    // type, not to the cell, so the model itself changes.
                                    if ((int)eCBC.getItem() > AAncoLIGHT.VALID_ANCHOR_HEIGHT[0])
                                        item.getType().setAnchorHeight(AAncoLIGHT.VALID_ANCHOR_HEIGHT[0]);
                                }
                            } 
                            else
                                eCBC.setComboboxData(mAnchorHeightList);
                        });
                    }
                    else
                        bindAnchorTypeListener(bound, null, null);
                });
                return eCBC;
            }
        });
        // The eight distances are shared by every distance cell of this table.
        final ObservableList<Integer> distanceList = FXCollections.observableArrayList(125, 150, 200, 250, 300, 375, 400, 500);
        tableColumnDistance.setCellFactory(new Callback<TableColumn<AncoplusDAO, Integer>, TableCell<AncoplusDAO, Integer> >() {            
            @Override
            public TableCell<AncoplusDAO, Integer> call(TableColumn<AncoplusDAO, Integer> column) {
                // The cell is built on the shared list; editability is then set per row by the
                // listener below.
                ComboBoxCell<AncoplusDAO, Integer> cbc = new ComboBoxCell<AncoplusDAO, Integer>(distanceList);
                final AtomicReference<Pair<javafx.beans.Observable, InvalidationListener>> bound = new AtomicReference<>();
                followRowItem(cbc, (AncoplusDAO item) -> {                    
                    if (item != null && item.getType() != null)
                    {
                        // As with the anchor number column, only an AncoPLUS Schub anchor type
                        // makes the row's distance cell editable.
                        final InvalidationListener editable = (javafx.beans.Observable event)->{
                            if ( AAncoPLUS.isAncoPLUSSchub(item.getType().getAnchorType()) )
                                cbc.setEditable(true);
                            else
                                cbc.setEditable(false);
                        };
                        bindAnchorTypeListener(bound, item.getType().anchorTypeProperty(), editable);
                        // Runs the check once right away, so a cell that moves to a row reflects
                        // that row's current anchor type without waiting for a change.
                        editable.invalidated(null);
                    }
                    else
                        bindAnchorTypeListener(bound, null, null);
                });
                return cbc;
            }
        });
        tableColumnFoundation.setCellFactory(new Callback<TableColumn<AncoplusDAO, Boolean>, TableCell<AncoplusDAO, Boolean> >() {            
            @Override
            public TableCell<AncoplusDAO, Boolean> call(TableColumn<AncoplusDAO, Boolean> column) {
                // setCBEditable controls the checkbox inside the cell. As with the height cell,
                // nothing is applied at bind time, only when the anchor type later changes.
                BooleanCell<AncoplusDAO, Boolean> bc = new BooleanCell<AncoplusDAO, Boolean>();
                final AtomicReference<Pair<javafx.beans.Observable, InvalidationListener>> bound = new AtomicReference<>();
                followRowItem(bc, (AncoplusDAO item) -> {                    
                    if (item != null && item.getType() != null)
                    {
                        // Like the cells above, the foundation checkbox is enabled per row, and
                        // only for AncoPLUS Schub anchor types.
                        bindAnchorTypeListener(bound, item.getType().anchorTypeProperty(), (javafx.beans.Observable event)->{
                            if ( AAncoPLUS.isAncoPLUSSchub(item.getType().getAnchorType()) )
                                bc.setCBEditable(true);
                            else
                                bc.setCBEditable(false);
                        });                        
                    }
                    else
                        bindAnchorTypeListener(bound, null, null);
                });
                return bc;
            }
        });
        
        // The manager is initialised before the color cell factory is installed, so every color
        // cell receives a ready instance.
        mColorManager = new ColorManager();        
        mColorManager.init();
        tableColumnColor.setCellFactory(new Callback<TableColumn<AncoplusDAO, ColorCodeDAO>, TableCell<AncoplusDAO, ColorCodeDAO> >() {
            @Override
            public TableCell<AncoplusDAO, ColorCodeDAO> call(TableColumn<AncoplusDAO, ColorCodeDAO> column) {
                return new ColorCodeCell<AncoplusDAO, ColorCodeDAO>(mColorManager);
            }
        });        
        // Six fixed choices, with "---" first; every DUO cell shares this list.
        final ObservableList<String> duoList = FXCollections.observableArrayList();
        duoList.add("---");
        duoList.add("DUO15");
        duoList.add("DUO20");
        duoList.add("DUO25");
        duoList.add("DUO30");
        duoList.add("DUO40");
        tableColumnDUO.setCellFactory(new Callback<TableColumn<AncoplusDAO, String>, TableCell<AncoplusDAO, String> >() {            
            @Override
            public TableCell<AncoplusDAO, String> call(TableColumn<AncoplusDAO, String> column) {
                return new ComboBoxCell<AncoplusDAO, String>(duoList);
            }
        });   
        
        tableColumnComment.setCellFactory(new Callback<TableColumn<AncoplusDAO, String>, TableCell<AncoplusDAO, String> >() {            
            @Override
            public TableCell<AncoplusDAO, String> call(TableColumn<AncoplusDAO, String> column) {                
                // Comments are limited to MAX_COMMENT_LENGTH from Constants, just as positions are
                // limited to MAX_POSITION_NAME_LENGTH.
                return new StringCell<AncoplusDAO, String>(MAX_COMMENT_LENGTH);
            }
        });
        
        
        // Buttons and default values
        ToggleGroup toggleGroup = new ToggleGroup();
        buttonCompress.setToggleGroup(toggleGroup);        
        toggleGroup.selectedToggleProperty().addListener(this);                
        buttonCompress.setId("button.compress");
        
        // Runs last because it writes into the header label and tooltips created above.
        textInit();
    }

    /**
     * Loads all available AnchorTypes from the {@code AAncoPLUS} table
     * of the given Database. The values then are set in the combobox of
     * the 'anchorType' column in the ancoplus table.
     * The variable mAnchorTypeList keeps track of the different anchor types
     * successfully added. (mAnchorTypeList is also used by the ComboBoxCells
     * of the cellFactory in initialize() in order to fill
     * the respective cells with values.)
     *
     * @param pDatabase
     *          Database to get the AnchorTypes from.
     * 
     */    
    public void loadAnchorTypeList(final ADatabase pDatabase)
    {
        // The list is cleared first, so after this call it holds only the types taken from
        // pDatabase. The context menu is added after the list has been rebuilt.
        mAnchorTypeList.clear();        
        addAnchorTypeList(pDatabase);
        addContextMenu();
        
        // Reset the anchor type of the selected table entry
        TableView.TableViewSelectionModel<IDAO> selectionModel = tableView.getSelectionModel();
        // Only the selected row has its anchor type reset to null; every other row keeps its
        // current anchor type, even one the new list lacks. With no selection, nothing is reset.
        AncoplusDAO dao = (AncoplusDAO)selectionModel.getSelectedItem();
        if ( dao != null )
            dao.typeProperty().get().anchorTypeProperty().set(null);
        
    }
    
    /**
     * As an addition to the loadAnchorTypeList() function adds further
     * AnchorTypes from the {@code AAncoPLUS} to the combobox of 'anchorType' 
     * column in the ancoplus table. The variable mAnchorTypeList gets extended.
     *
     * @param pDatabase
     *          Database to get the AnchorTypes from.
     * 
     */    
    public void addAnchorTypeList(final ADatabase pDatabase)
    {
        // An entry is kept only if its terminology equals the configured one and its version
        // generation is 4. Because this method does not clear the list, calling it twice with the
        // same database adds the same types twice.
        PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();
        Vector<AAncoPLUS> ancoPLUSTable = pDatabase.getAncoPLUSTable();
        AAncoLIGHT ancoLIGHT=null;
        for ( AAncoPLUS ancoPLUS : ancoPLUSTable )
        {
            if ( ancoPLUS.getTerminologie().equals(properties.getTerminology()) 
                && ancoPLUS.getVersionGeneration() == 4 )
            {
                // AAncoLIGHT entries are not added directly. Only the last matching one is
                // remembered, since each later match overwrites ancoLIGHT.
                if ( ancoPLUS instanceof AAncoLIGHT )
                {
                    ancoLIGHT = (AAncoLIGHT)ancoPLUS;
                    continue;
                }
                mAnchorTypeList.add(ancoPLUS.getTyp());
            }
        }
        // The light types come after all other types. Example: matches PLUS A, LIGHT L1, PLUS B,
        // LIGHT L2 give A, B, then L2.getType(2), L2.getType(3) and L2.getType(4).
        if (ancoLIGHT !=null)
        {
            mAnchorTypeList.add(ancoLIGHT.getType(2));
            mAnchorTypeList.add(ancoLIGHT.getType(3));
            mAnchorTypeList.add(ancoLIGHT.getType(4));
        }
    }

    /**
     * Numbering continues from the shared counter. Example: counter 5, three rows of which one
     * returns a null stock, and one DUO code found gives positions 6 and 7 for the rows and 8 for
     * the DUO, and the counter is set to 8.
     */
    @Override
    public void saveTable(AtomicInteger pPositionCount)
    {       
        // Set the position count of the stock rows        
        int   positionCount = pPositionCount.get();
        // Holds the DUOs and quantity found. Key=DUO-Code
        HashMap<String,Integer> duoList = new HashMap<>();              
        ObservableList<IDAO> list = this.tableView.getItems();        
        if ( list != null && ! list.isEmpty() )
        {   
            for ( IDAO dao : list )
            {
                // Rows whose createStock returns null are skipped and do not use up a position
                // number.
                I_Stock stock = dao.createStock();
                if ( stock != null )
                {
                    // Incremented before use, so the first stock gets the counter value plus one.
                    positionCount++;
                    stock.setPositionCount(positionCount);
                    AStockList.createCodeOfStock((AStock)stock,positionCount);                    
                    AStockList.addStock(stock);
                    ((AncoplusDAO)dao).addDUO(duoList, (AStock)stock);
                }
            }            
        }
        // Create the DUO stock rows
        for (Map.Entry<String, Integer> entry : duoList.entrySet()) 
        {
            // DUO entries are numbered after every row. HashMap iteration order is unspecified, so
            // the order among several DUO codes is not fixed.
            I_Stock duoStock = AStockList.createStockOfDUO(entry.getKey(),entry.getValue());
            positionCount++;
            duoStock.setPositionCount(positionCount);
            AStockList.createCodeOfStock((AStock)duoStock,positionCount);
            AStockList.addStock(duoStock);
        }        
        // Writes the final number back so the next table's saveTable continues after it.
        pPositionCount.set(positionCount);
    }
    
    
    /**
     * Sets the language dependent texts of the GUI elements.
     */
    private void textInit() 
    {
        // Texts are looked up again on every call, which is what lets update() switch the
        // language. The separator columns, the foundation header and the anchor number column text
        // itself are not set here.
        titledPane.setText( ATextResource.getText("ancoplus.table.title") );        
        tableColumnSelection.setText( ATextResource.getText("ancoplus.table.header.selection") );
        tableColumnPosition.setText( ATextResource.getText("ancoplus.table.header.position") );      
        tableColumnNumber.setText( ATextResource.getText("ancoplus.table.header.number") ); 
        tableColumnType.setText( ATextResource.getText("ancoplus.table.header.type") );
        tableColumnAnchorType.setText( ATextResource.getText("ancoplus.table.header.type.anchorType") );
        // The anchor number header text goes on the label, because initialize() cleared the
        // column's own text.
        columnAnchorNumberLabel.setText( ATextResource.getText("ancoplus.table.header.type.anchorNumber") ); 
        tableColumnAnchorHeight.setText( ATextResource.getText("ancoplus.table.header.type.anchorHeight") );
        tableColumnDistance.setText( ATextResource.getText("ancoplus.table.header.type.distance") );
        tableColumnAncoplusType.setText( ATextResource.getText("ancoplus.table.header.type.ancoplusType") );
        tableColumnColor.setText( ATextResource.getText("ancoplus.table.header.color") );
        tableColumnDUO.setText( ATextResource.getText("ancoplus.table.header.duo") );        
        tableColumnComment.setText( ATextResource.getText("ancoplus.table.header.comment") );
        buttonNew.setText( ATextResource.getText("ancoplus.table.buttonNew") );
        buttonDelete.setText( ATextResource.getText("ancoplus.table.buttonDelete") );
        // The button's id "button.compress" doubles as its resource key.
        buttonCompress.setText( ATextResource.getText(buttonCompress.getId()) );
        buttonColor.setText( ATextResource.getText("ancoplus.table.buttonColor") );
        
        // Tooltips are refreshed separately, since they are not columns or buttons.
        columnAnchorNumberTooltip.refreshText();
        columnFoundationTooltip.refreshText();        
    }
        
    @FXML
    private void handleButtonColor()
    {           
        // The manager's product registration is cleared before the colors are requested row by
        // row, in the table's item order.
        mColorManager.clearProductRegistration();        
        ObservableList<IDAO> list = this.tableView.getItems();        
        for ( IDAO dao : list )
        {
            // Each row is cast to AncoplusDAO and must have a non-null type; the color comes from
            // the row's type string.
            String ancoplusType =((AncoplusDAO)dao).getType().getType();
            ProductColor color = mColorManager.getProductColor(ancoplusType);
            ((AncoplusDAO)dao).setColorCode(new ColorCodeDAO(color));
        }
    }

    /**
     * Runs pAction with the row item that pCell shows, each time the cell shows another row item.
     * A cell is reused for other rows while scrolling or when rows are added or removed, and its
     * own value may stay the same then.
     */
    private static void followRowItem(TableCell<AncoplusDAO, ?> pCell, Consumer<AncoplusDAO> pAction)
    {
        // One listener instance is kept, so the same object can be removed from the old row and
        // added to the new one.
        final ChangeListener<AncoplusDAO> rowItemListener = (ObservableValue<? extends AncoplusDAO> obs, AncoplusDAO oldItem, AncoplusDAO newItem) -> pAction.accept(newItem);
        pCell.tableRowProperty().addListener((ObservableValue<? extends TableRow<AncoplusDAO>> obs, TableRow<AncoplusDAO> oldRow, TableRow<AncoplusDAO> newRow) -> {
            // Detaching from the old row stops a reused cell from reacting to item changes of a
            // row it no longer belongs to.
            if ( oldRow != null )
                oldRow.itemProperty().removeListener(rowItemListener);
            if ( newRow != null )
                newRow.itemProperty().addListener(rowItemListener);
            // The action runs immediately, because moving to a new row does not fire that row's
            // item listener. With no row, the action receives null.
            pAction.accept(newRow == null ? null : newRow.getItem());
        });
    }

    /**
     * Moves the anchor type listener of a cell to pAnchorType, removing the one it had before.
     * With a null pAnchorType the cell is left without a listener.
     */
    private static void bindAnchorTypeListener(AtomicReference<Pair<javafx.beans.Observable, InvalidationListener>> pBound,
                                               javafx.beans.Observable pAnchorType, InvalidationListener pListener)
    {
        // getAndSet stores the new pair and returns the previous one in a single step. With a null
        // pAnchorType, null is stored.
        Pair<javafx.beans.Observable, InvalidationListener> old = pBound.getAndSet(
            pAnchorType == null ? null : new Pair<javafx.beans.Observable, InvalidationListener>(pAnchorType, pListener));
        // The old listener is removed before the new one is added. Rebinding to the same property
        // therefore never leaves two copies of the listener on it.
        if ( old != null )
            old.getKey().removeListener(old.getValue());
        if ( pAnchorType != null )
            pAnchorType.addListener(pListener);
    }

    @Override
    public IDAO getNewDAO()
    {
        // Every call returns a fresh AncoplusDAO. This keeps the casts to AncoplusDAO elsewhere in
        // this class valid for rows created through it.
        return new AncoplusDAO("new");
    }

    @Override
    public void update(java.util.Observable o, Object arg)
    {
        // Any notification, whatever its source or argument, re-reads all texts.
        textInit();
    }       
}
