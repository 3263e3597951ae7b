/*
 * Configures the Zeus position table: initialize gives each column an id, a value binding to a
 * ZeusDAO property and an editing cell, joins the compress toggle to a ToggleGroup whose changes
 * go to the inherited changed method, and installs the context menu. The controller registers as
 * an observer of ATextResource, so update re-reads every header and button text whenever the text
 * resources change. loadZeusList fills the shared type choice list from the database. saveTable
 * turns the rows currently shown into stock entries numbered from a running counter that the
 * caller passes in and gets back.
 */
package com.dradaren.azGenerator.layout;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.azGenerator.control.BooleanCell;
import com.dradaren.azGenerator.control.IntegerCell;
import com.dradaren.azGenerator.control.StringCell;
import com.dradaren.azGenerator.control.ZeusTypeCell;
import com.dradaren.azGenerator.dao.IDAO;
import com.dradaren.azGenerator.dao.ZeusDAO;
import com.dradaren.azGenerator.util.Constants;

import java.util.Observable;
import java.util.Observer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.util.Callback;

/**
 * <div>
 * This class controls the table with the Zeus positions.
 * </div>
 */
public class ZeusTablePaneController extends TableController implements ChangeListener<Toggle>, Observer, Constants
{
	@FXML
	private TitledPane titledPane;
	@FXML
	protected TableColumn<IDAO, Boolean> tableColumnSelection;
	@FXML
	private TableColumn<ZeusDAO, Integer> tableColumnNumber;
	@FXML
	private TableColumn<ZeusDAO, String> tableColumnType;
	@FXML
	private TableColumn<ZeusDAO, Boolean> tableColumnFoundation;
	@FXML
	private TableColumn<ZeusDAO, Integer> tableColumnFoot;
	@FXML
	private TableColumn<ZeusDAO, String> tableColumnOpening;
	@FXML
	private TableColumn<ZeusDAO, Integer> tableColumnOpeningDiameter;
	@FXML
	private TableColumn<ZeusDAO, Integer> tableColumnOpeningLength;
	@FXML
	private TableColumn<ZeusDAO, String> tableColumnComment;

	@FXML
	private ToggleButton buttonCompress;
	@FXML
	private Button buttonNew;
	@FXML
	private Button buttonDelete;

	/**
	 * Shared list of type choices; the same instance is handed to every ZeusTypeCell, and
	 * loadZeusList refills it in place rather than replacing it.
	 */
	private ObservableList<String> mZeusTypeList = FXCollections.observableArrayList();

	/************************************************************************/
	/*                                 the controller initialize method                                 */
	/************************************************************************/
	@FXML
	private void initialize()
	{
		//            Initialize the text resources
		ATextResource.addResource("resources.TextResource");
		// From here on each text resource change calls update, which reapplies all captions.
		ATextResource.addObserver(this);

		// All rows use one fixed height taken from Constants.
		tableView.setFixedCellSize(FIXED_ROW_HEIGHT);

		// Column ids are set here; the compress button id set further down also serves as its text
		// key.
		tableColumnSelection.setId("zeus.selection");
		tableColumnPosition.setId("zeus.position");
		tableColumnNumber.setId("zeus.number");
		tableColumnType.setId("zeus.type");
		tableColumnFoundation.setId("zeus.foundation");
		tableColumnFoot.setId("zeus.foot");
		tableColumnOpeningDiameter.setId("zeus.opening.diamter");
		tableColumnOpeningLength.setId("zeus.opening.length");
		tableColumnComment.setId("zeus.comment");
		tableColumnNumber.setStyle("-fx-alignment: CENTER;");
		tableColumnType.setStyle("-fx-alignment: CENTER;");
		tableColumnFoot.setStyle("-fx-alignment: CENTER;");
		tableColumnOpeningDiameter.setStyle("-fx-alignment: CENTER;");
		tableColumnOpeningLength.setStyle("-fx-alignment: CENTER;");

		// Initialize the table with the nine columns.
		tableColumnSelection.setCellValueFactory(cellData -> ((ZeusDAO)cellData.getValue()).selectionProperty());
		// The selection and position columns are typed for IDAO, so the row value is cast to
		// ZeusDAO to reach its properties.
		tableColumnPosition.setCellValueFactory(cellData -> ((ZeusDAO)cellData.getValue()).positionNameProperty());
		// Integer properties are wrapped with asObject to match the Integer column type.
		tableColumnNumber.setCellValueFactory(cellData -> cellData.getValue().numberProperty().asObject());
		tableColumnType.setCellValueFactory(cellData -> cellData.getValue().typeProperty());
		tableColumnFoundation.setCellValueFactory(cellData -> cellData.getValue().foundationProperty());
		tableColumnFoot.setCellValueFactory(cellData -> cellData.getValue().footHeightProperty().asObject());
		// Both opening columns read properties of the DAO's opening object.
		tableColumnOpeningDiameter.setCellValueFactory(cellData -> cellData.getValue().getOpening().diameterProperty().asObject());
		tableColumnOpeningLength.setCellValueFactory(cellData -> cellData.getValue().getOpening().lengthProperty().asObject());
		tableColumnComment.setCellValueFactory(cellData -> cellData.getValue().commentProperty());

		// Set the editable  column cells
		tableColumnSelection.setCellFactory(new Callback<TableColumn<IDAO, Boolean>, TableCell<IDAO, Boolean>>()
		{
			@Override
			public TableCell<IDAO, Boolean> call(TableColumn<IDAO, Boolean> column)
			{
				return new BooleanCell<IDAO, Boolean>();
			}
		});
		tableColumnPosition.setCellFactory(new Callback<TableColumn<IDAO, String>, TableCell<IDAO, String>>()
		{
			@Override
			public TableCell<IDAO, String> call(TableColumn<IDAO, String> column)
			{
				// Position cells are given MAX_POSITION_NAME_LENGTH as their length limit.
				return new StringCell<IDAO, String>(MAX_POSITION_NAME_LENGTH);
			}
		});
		tableColumnNumber.setCellFactory(new Callback<TableColumn<ZeusDAO, Integer>, TableCell<ZeusDAO, Integer>>()
		{
			@Override
			public TableCell<ZeusDAO, Integer> call(TableColumn<ZeusDAO, Integer> column)
			{
				return new IntegerCell<ZeusDAO, Integer>();
			}
		});
		tableColumnType.setCellFactory(new Callback<TableColumn<ZeusDAO, String>, TableCell<ZeusDAO, String>>()
		{
			@Override
			public TableCell<ZeusDAO, String> call(TableColumn<ZeusDAO, String> column)
			{
				// Each type cell receives the shared mZeusTypeList instance.
				return new ZeusTypeCell<ZeusDAO, String>(mZeusTypeList);
			}
		});
		tableColumnFoundation.setCellFactory(new Callback<TableColumn<ZeusDAO, Boolean>, TableCell<ZeusDAO, Boolean>>()
		{
			@Override
			public TableCell<ZeusDAO, Boolean> call(TableColumn<ZeusDAO, Boolean> column)
			{
				return new BooleanCell<ZeusDAO, Boolean>();
			}
		});
		tableColumnFoot.setCellFactory(new Callback<TableColumn<ZeusDAO, Integer>, TableCell<ZeusDAO, Integer>>()
		{
			@Override
			public TableCell<ZeusDAO, Integer> call(TableColumn<ZeusDAO, Integer> column)
			{
				return new IntegerCell<ZeusDAO, Integer>();
			}
		});
		tableColumnOpeningDiameter.setCellFactory(new Callback<TableColumn<ZeusDAO, Integer>, TableCell<ZeusDAO, Integer>>()
		{
			@Override
			public TableCell<ZeusDAO, Integer> call(TableColumn<ZeusDAO, Integer> column)
			{
				return new IntegerCell<ZeusDAO, Integer>();
			}
		});
		tableColumnOpeningLength.setCellFactory(new Callback<TableColumn<ZeusDAO, Integer>, TableCell<ZeusDAO, Integer>>()
		{
			@Override
			public TableCell<ZeusDAO, Integer> call(TableColumn<ZeusDAO, Integer> column)
			{
				return new IntegerCell<ZeusDAO, Integer>();
			}
		});
		tableColumnComment.setCellFactory(new Callback<TableColumn<ZeusDAO, String>, TableCell<ZeusDAO, String>>()
		{
			@Override
			public TableCell<ZeusDAO, String> call(TableColumn<ZeusDAO, String> column)
			{
				// Comment cells are given MAX_COMMENT_LENGTH as their length limit.
				return new StringCell<ZeusDAO, String>(MAX_COMMENT_LENGTH);
			}
		});
		// A group holding a single toggle lets the button be deselected, so selectedToggle changes
		// either to the button or to null; the inherited changed method handles both cases.
		ToggleGroup toggleGroup = new ToggleGroup();
		buttonCompress.setToggleGroup(toggleGroup);
		toggleGroup.selectedToggleProperty().addListener(this);
		// The id must be set before textInit, which looks up the button text by this id; changed
		// also builds its text keys from it.
		buttonCompress.setId("button.compress");

		// Add the context menu to the table
		addContextMenu();

		// Applies the first captions once all controls are configured; update repeats this call
		// later.
		textInit();
	}

	/************************************************************************/
	/*                   load the list of the Zeus types                                                  */
	/************************************************************************/
	public void loadZeusList(ADatabase pDatabase)
	{
		// The old choices are always cleared, so a database without entries leaves an empty choice
		// list.
		mZeusTypeList.clear();
		Vector<AStahlpilz> zeusList = pDatabase.getPilzTable();

		if (zeusList != null && !zeusList.isEmpty())
		{
			// The TreeSet keeps the variants sorted and drops duplicates produced by different
			// database types.
			TreeSet<String> sortedZeusList = new TreeSet<>();
			String zeusType;
			String welding;
			for (AStahlpilz zeus : zeusList)
			{
				// Each type must be at least two characters long, since charAt(1) is read.
				zeusType = zeus.getTyp();
				// The character at index 1 is replaced by 3, 5, 7 and 9 in turn, giving four
				// variants per type; for example "A1B" yields "A3B", "A5B", "A7B" and "A9B".
				// replaceFirst changes the first occurrence of that character, which is index 1
				// unless index 0 holds the same character.
				welding = String.valueOf(zeusType.charAt(1));
				sortedZeusList.add(zeusType.replaceFirst(welding, "3"));
				sortedZeusList.add(zeusType.replaceFirst(welding, "5"));
				sortedZeusList.add(zeusType.replaceFirst(welding, "7"));
				sortedZeusList.add(zeusType.replaceFirst(welding, "9"));
			}
			mZeusTypeList.addAll(sortedZeusList);
			sortedZeusList.clear();
		}
		TableView.TableViewSelectionModel<IDAO> selectionModel = tableView.getSelectionModel();
		// Reset the type of the selected item
		ZeusDAO dao = (ZeusDAO)selectionModel.getSelectedItem();
		if (dao != null)
		{
			dao.typeProperty().set(null);
		}
	}

	/************************************************************************/
	/*                                     save the table                                                       */
	/************************************************************************/
	@Override
	public void saveTable(AtomicInteger pPositionCount)
	{
		// The counter is copied and incremented locally; the last number used is written back
		// to the caller's AtomicInteger at the end.
		int positionCount = pPositionCount.get();

		// Saves the items the table shows now, which are the merged rows while compressed.
		ObservableList<IDAO> list = tableView.getItems();
		I_Stock stock;
		I_Stock additionalStock;

		if (list != null && !list.isEmpty())
		{
			for (IDAO dao : list)
			{
				// Rows whose createStock returns null are skipped and take no position number.
				stock = dao.createStock();
				if (stock != null)
				{
					// Each stock takes the next number; for example, with a counter of 4, a row
					// with an additional stock gets 5 and 6, the next row gets 7, and 7 is written
					// back.
					positionCount++;
					stock.setPositionCount(positionCount);
					AStockList.createCodeOfStock((AStock)stock, positionCount);
					AStockList.addStock(stock);
					// Handle the additional stock
					ZeusDAO zeusDAO = (ZeusDAO)dao;
					// The additional stock is built from the main stock just created and, if
					// present, takes the number right after it.
					additionalStock = zeusDAO.createAdditionalStock((AStock)stock);
					if (additionalStock != null)
					{
						positionCount++;
						additionalStock.setPositionCount(positionCount);
						AStockList.createCodeOfStock((AStock)additionalStock, positionCount);
						AStockList.addStock(additionalStock);
					}
				}
			}
		}
		pPositionCount.set(positionCount);
	}

	/************************************************************************/
	/*                                      text initialize                                                    */
	/************************************************************************/
	private void textInit()
	{
		// Every caption is looked up again on each call, so this method serves both the first
		// setup and later resource changes.
		titledPane.setText(ATextResource.getText("zeus.table.title"));
		tableColumnSelection.setText(ATextResource.getText("zeus.table.header.selection"));
		tableColumnPosition.setText(ATextResource.getText("zeus.table.header.position"));
		tableColumnNumber.setText(ATextResource.getText("zeus.table.header.number"));
		tableColumnType.setText(ATextResource.getText("zeus.table.header.type"));
		tableColumnFoundation.setText(ATextResource.getText("zeus.table.header.foundation"));
		tableColumnFoot.setText(ATextResource.getText("zeus.table.header.foot"));
		tableColumnOpening.setText(ATextResource.getText("zeus.table.header.opening"));
		tableColumnOpeningDiameter.setText(ATextResource.getText("zeus.table.header.opening.diameter"));
		tableColumnOpeningLength.setText(ATextResource.getText("zeus.table.header.opening.length"));
		tableColumnComment.setText(ATextResource.getText("zeus.table.header.comment"));
		buttonNew.setText(ATextResource.getText("zeus.table.buttonNew"));
		buttonDelete.setText(ATextResource.getText("zeus.table.buttonDelete"));
		// The compress button's caption key is its id; changed later switches the key to the id
		// plus ".selected" while compressed.
		buttonCompress.setText(ATextResource.getText(buttonCompress.getId()));
	}

	/************************************************************************/
	/*                           get a new instance of a ZeusDAO                                         */
	/************************************************************************/
	@Override
	public IDAO getNewDAO()
	{
		// Supplies the rows added by the new button and by the context menu's new item.
		return new ZeusDAO("new");
	}

	/************************************************************************/
	/*                         observer method of the text resources                                      */
	/************************************************************************/
	@Override
	public void update(Observable pObservable, Object pArg)
	// Reaction to a text resource change
	{
		// Runs whenever ATextResource notifies its observers; pObservable and pArg are not used.
		textInit();
	}
}
