/*
 * Keeps a JavaFX table of IDAO rows and switches it between a full list and a merged, compressed
 * list. mUncompressedList, mCompressedList and mCompressed are shared state: loadTable and
 * handleButtonNew record the full list, compress builds the merged list from the current items,
 * and changed, as the toggle listener, swaps between the two. Row deletion and the context menu
 * act on whatever list the table is showing. Rows are marked for deletion by each DAO's own
 * selected flag, not by the table's selection. Subclasses supply getNewDAO for new rows and
 * saveTable for output.
 */
package com.dradaren.azGenerator.layout;

import ch.aliter.jALib.ATextResource;

import com.dradaren.azGenerator.dao.IDAO;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleButton;
import javafx.util.Callback;

/**
 * <div>
 * This class is the base class for the Zeus dialog.
 * </div>
 */
public abstract class TableController
{
	@FXML
	protected TableColumn<IDAO, String> tableColumnPosition;
	@FXML
	protected TableView<IDAO> tableView;

	/**
	 * The full row list that the table returns to when compression is switched off; loadTable or
	 * handleButtonNew must record it before uncompressing can restore anything.
	 */
	private ObservableList<IDAO> mUncompressedList = null;

	/**
	 * Cached merged rows built by compress; reused while non-empty when compression is switched on
	 * again, and dropped whenever the full list is restored or replaced.
	 */
	private ObservableList<IDAO> mCompressedList = null;

	private boolean mCompressed = false;

	/************************************************************************/
	/*                             handle button event delete                                              */
	/************************************************************************/
	@FXML
	public void handleButtonDelete()
	{
		// Makes the confirmation dialog appear at most once per call, before the first marked row
		// is removed.
		boolean isConfirmed = false;
		ObservableList<IDAO> list = tableView.getItems();

		// Walks from the end so that removing index ii does not shift the rows still to be
		// visited.
		for (int ii = list.size() - 1; ii >= 0; ii--)
		{
			IDAO row = list.get(ii);
			// Uses the row's own selected flag (the checkbox column), not the table's selection
			// model.
			if (row.isSelected())
			{
				if (!isConfirmed)
				{
					Alert alert = new Alert(Alert.AlertType.CONFIRMATION, ATextResource.getText("confirmation.deleteRow"));
					Optional<ButtonType> result = alert.showAndWait();
					// Only an explicit button other than OK cancels; an empty result falls
					// through, isConfirmed is set and deletion goes ahead.
					if (result.isPresent())
					{
						if (result.get() != ButtonType.OK)
						{
							// Returning here leaves every row in place, since nothing is removed
							// before the first confirmation.
							return;
						}
					}
					isConfirmed = true;
				}
				list.remove(ii);
			}
		}
	}

	/************************************************************************/
	/*                         handle button event new                                                  */
	/************************************************************************/
	@FXML
	public void handleButtonNew()
	{
		// Restores the full list first so the new row is appended to it and not to the merged
		// rows.
		if (mCompressed)
		{
			if (mUncompressedList != null)
			{
				tableView.setItems(mUncompressedList);
			}
		}
		mCompressed = false;
		mCompressedList = null;
		// Whatever the table now shows becomes the full list, and the merged cache is discarded
		// because it no longer matches.
		mUncompressedList = tableView.getItems();
		if (mUncompressedList == null)
		{
			mUncompressedList = FXCollections.observableArrayList();
			tableView.setItems(mUncompressedList);
		}
		// The new last row is put into edit mode only when the add succeeds.
		if (mUncompressedList.add(getNewDAO()))
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
			}
			final int row = mUncompressedList.size() - 1;
			// Deferred to the FX event queue so the table has processed the added item; edit(-1,
			// null) ends any edit in progress, then column index 1 of the new row is opened for
			// editing and that row is selected.
			Platform.runLater(() -> {
				tableView.edit(-1, null);
				tableView.edit(row, tableView.getColumns().get(1));
				tableView.requestFocus();
				tableView.getFocusModel().focus(1);
				tableView.getSelectionModel().clearAndSelect(row);
			});
		}
	}

	/************************************************************************/
	/*                         Button event compress                                                    */
	/************************************************************************/
	public void changed(ObservableValue<? extends Toggle> pObservable, Toggle pOldToggle, Toggle pNewToggle)
	{
		ToggleButton toggleButton = null;
		String buttonText = null;

		// A non-null new toggle means the compress button was selected; null means it was
		// deselected.
		if (pNewToggle != null)
		{
			toggleButton = (ToggleButton)pNewToggle;
			// A non-empty cached merged list is shown directly; otherwise compress rebuilds it
			// from the current items.
			if (mCompressedList != null && !mCompressedList.isEmpty())
			{
				tableView.setItems(mCompressedList);
			}
			else
			{
				compress();
			}
			mCompressed = true;
			// The button text key is the button id with a ".selected" suffix while compressed, and
			// the bare id otherwise.
			buttonText = toggleButton.getId() + ".selected";
		}
		else
		{
			// Both toggles null means there is no state change to react to.
			if (pOldToggle == null)
			{
				return;
			}
			toggleButton = (ToggleButton)pOldToggle;
			// Only a recorded, non-empty full list is restored; otherwise the table keeps its
			// current items and only the flag changes.
			if (mUncompressedList != null && !mUncompressedList.isEmpty())
			{
				tableView.setItems(mUncompressedList);
				mCompressedList = null;
			}
			mCompressed = false;
			buttonText = toggleButton.getId();
		}
		toggleButton.setText(ATextResource.getText(buttonText));
	}

	/************************************************************************/
	/*                               compress the table                                                 */
	/************************************************************************/
	private void compress()
	{
		// Groups rows by their toString value; each group is represented by one clone, and the
		// numbers of later matching rows go to it through addNumber.
		Map<String, IDAO> daoMap = new HashMap<>();
		ObservableList<IDAO> list = tableView.getItems();

		IDAO uniqueDAO;

		for (IDAO dao : list)
		{
			// A row matching an existing key passes its number to that key's representative.
			if (daoMap.containsKey(dao.toString()))
			{
				uniqueDAO = daoMap.get(dao.toString());
				uniqueDAO.addNumber(dao.getNumber());
			}
			else
			{
				// First row of a group: a clone with its position name blanked becomes the
				// representative, keyed by the clone's own toString after blanking.
				uniqueDAO = dao.clone();
				uniqueDAO.setPositionName("");
				daoMap.put(uniqueDAO.toString(), uniqueDAO);
			}
		}
		if (mCompressedList == null)
		{
			mCompressedList = FXCollections.observableArrayList();
		}
		else
		{
			mCompressedList.clear();
		}
		// Rows come out in HashMap iteration order, so the merged table does not keep the order of
		// the full list.
		for (Map.Entry<String, IDAO> entry : daoMap.entrySet())
		{
			mCompressedList.add(entry.getValue());
		}
		tableView.setItems(mCompressedList);
		mCompressed = true;
	}

	/************************************************************************/
	/*                                 fill the table list                                                  */
	/************************************************************************/
	public void loadTable(ObservableList<IDAO> pList)
	{
		// A null argument empties the table: each existing DAO gets delete() before the list is
		// cleared, and a missing list is replaced by a new empty one set on the table.
		if (pList == null)
		{
			mUncompressedList = tableView.getItems();
			if (mUncompressedList != null)
			{
				for (IDAO dao : mUncompressedList)
				{
					dao.delete();
					dao = null;
				}
				mUncompressedList.clear();
			}
			else
			{
				mUncompressedList = FXCollections.observableArrayList();
				tableView.setItems(mUncompressedList);
			}
		}
		else
		{
			// A given list is adopted by reference as both the table content and the full list.
			mUncompressedList = pList;
			tableView.setItems(mUncompressedList);
		}
		// Any load leaves the table uncompressed with no cached merged rows.
		mCompressed = false;
		mCompressedList = null;
	}

	/************************************************************************/
	/*                             add DAO to the table                                                     */
	/************************************************************************/
	public void addDAO(IDAO pDAO)
	{
		// Adds to whichever list is showing, which is the merged list while compressed.
		tableView.getItems().add(pDAO);
	}

	/************************************************************************/
	/*                                     save the table                                                       */
	/************************************************************************/
	public abstract void saveTable(AtomicInteger pPositionCount);

	/************************************************************************/
	/*                      set the listener to an item selection                                            */
	/************************************************************************/
	public void setSelectionListener(MainPaneController pMainPaneController)
	{
		// The main pane controller is notified each time the table's selected row changes.
		tableView.getSelectionModel().selectedItemProperty().addListener(pMainPaneController);
	}

	/************************************************************************/
	/*                               clear current selection                                                */
	/************************************************************************/
	public void clearSelection()
	{
		tableView.getSelectionModel().clearSelection();
	}

	/************************************************************************/
	/*                select Item in Table and return whether it exists                                   */
	/************************************************************************/
	public boolean select(int pRow)
	{
		// Clearing first means a false return leaves no row selected.
		clearSelection();
		int rows = tableView.getItems().size();
		// Only an index below the row count is selected; an index equal to or past the end returns
		// false.
		if (pRow < rows)
		{
			tableView.getSelectionModel().select(pRow);
			return true;
		}
		return false;
	}

	/************************************************************************/
	/*                              abstract method to get a new dao                                        */
	/************************************************************************/
	public abstract IDAO getNewDAO();

	/************************************************************************/
	/*                              add the context menu to the table                                      */
	/************************************************************************/
	public void addContextMenu()
	{
		// Installs a factory so every row the table creates carries its own two-item context menu.
		tableView.setRowFactory(new javafx.util.Callback<TableView<IDAO>, TableRow<IDAO>>()
		{
			@Override
			public TableRow<IDAO> call(TableView<IDAO> tableView)
			{
				final TableRow<IDAO> row = new TableRow<>();
				final ContextMenu contextMenu = new ContextMenu();
				MenuItem newMenuItem = new MenuItem(ATextResource.getText("ancoplus.table.buttonNew"));
				MenuItem removeMenuItem = new MenuItem(ATextResource.getText("ancoplus.table.buttonDelete"));

				newMenuItem.setOnAction(new EventHandler<ActionEvent>()
				{
					@Override
					public void handle(ActionEvent event)
					{
						// With no row selected the index is -1, so the new row is inserted at
						// position 0.
						final int rowIdx = tableView.getSelectionModel().getSelectedIndex();

						// Inserts directly after the selected row, then opens its position cell
						// for editing.
						tableView.getItems().add(rowIdx + 1, getNewDAO());
						tableView.edit(rowIdx + 1, tableColumnPosition);
						tableView.getSelectionModel().select(rowIdx, tableColumnPosition);
					}
				});
				removeMenuItem.setOnAction(new EventHandler<ActionEvent>()
				{
					@Override
					public void handle(ActionEvent event)
					{
						// Deletes rows by their selected flag, exactly like the delete button,
						// including its confirmation.
						handleButtonDelete();
					}
				});
				// The binding gives empty filler rows no context menu, so the actions only appear
				// on rows holding a DAO.
				row.contextMenuProperty().bind(Bindings.when(row.emptyProperty()).then((ContextMenu)null).otherwise(contextMenu));

				contextMenu.getItems().addAll(newMenuItem, removeMenuItem);

				return row;
			}
		});
	}
}
