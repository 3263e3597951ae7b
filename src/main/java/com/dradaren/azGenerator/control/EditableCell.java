/*
 * Abstract base for editable table cells; it is also the key handler that subclasses attach to
 * their editors. handle either commits or cancels the edit, depending on whether getEditorValue
 * returns a value, and then moves the selection and starts editing another cell. Tab and Shift+Tab
 * go to the next or previous editable column in the same row, the arrow keys move one cell, Enter
 * reselects the current cell, and Escape reopens editing. Finding a column walks the column tree
 * recursively and assigns each column a running index.
 */
package com.dradaren.azGenerator.control;

import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

public abstract class EditableCell<S, T> extends TableCell<S, T> implements EventHandler<KeyEvent>
{

  protected void selectPreviousEditableCell()
  {
    TableView.TableViewSelectionModel<S> selectionModel = this.getTableView().getSelectionModel();
    // Acts only in single selection mode or when exactly one cell is selected; otherwise the key
    // leaves the selection unchanged.
    if (selectionModel.getSelectionMode() == SelectionMode.SINGLE || selectionModel.getSelectedCells().size() == 1)
    {
      if (selectionModel.getSelectedCells().size() > 0)
      {
        TablePosition<S, T> tablePosition = selectionModel.getSelectedCells().get(0);
        int colIndex = tablePosition.getColumn();
        // A row-only selection reports column -1, so the index falls back to this cell's own
        // position among the top-level columns.
        if (colIndex == -1)
        {
          TableColumn<S, T> col = getTableColumn();
          colIndex = getTableView().getColumns().indexOf(col);
        }
        ObservableList<TableColumn<S, ?>> columns = getTableView().getColumns();
        // The search only moves rightward, so it starts at the nearest editable column to the left.
        selectEditableCellInRow(previousEditableColumn(colIndex), 0, columns);
      }
      else
      {
        // With nothing selected, the focused cell's column is the starting point.
        selectEditableCellInRow(previousEditableColumn(getTableView().getFocusModel().getFocusedCell().getColumn()), 0, getTableView().getColumns());
      }
    }
  }

  /** The flat index of the nearest editable column left of pColumnIndex; the search stops at column 0. */
  private int previousEditableColumn(int pColumnIndex)
  {
    int columnIndex = pColumnIndex - 1;
    // For example, starting from 3, where column 2 is not editable and column 1 is, the result is
    // 1.
    while (columnIndex > 0 && !getTableView().getVisibleLeafColumn(columnIndex).isEditable())
    {
      columnIndex--;
    }
    return columnIndex;
  }

  protected void selectNextEditableCell()
  {
    final TableView.TableViewSelectionModel<S> selectionModel = this.getTableView().getSelectionModel();
    if ((selectionModel.getSelectionMode() == SelectionMode.SINGLE) || (selectionModel.getSelectedCells().size() == 1))
    {
      if (selectionModel.getSelectedCells().size() > 0)
      {
        TablePosition<S, T> tablePosition = selectionModel.getSelectedCells().get(0);
        int colIndex = tablePosition.getColumn();
        if (colIndex == -1)
        {
          TableColumn<S, T> col = getTableColumn();
          colIndex = getTableView().getColumns().indexOf(col);
        }
        ObservableList<TableColumn<S, ?>> columns = getTableView().getColumns();
        // The search starts one column to the right; if no editable column lies at or beyond it,
        // no cell is selected or edited.
        selectEditableCellInRow(colIndex + 1, 0, columns);
      }
      else
      {
        selectEditableCellInRow(getTableView().getFocusModel().getFocusedCell().getColumn() + 1, 0, getTableView().getColumns());
      }
    }
  }

  /**
   * Each column's index is nestedIndex plus the offset columnIndex. A group is searched
   * recursively from its own index, and its result (child count minus one) becomes the offset for
   * later siblings. For example, with A, then group B holding B1 and B2, then C: A is 0, B1 is 1,
   * B2 is 2, and C is 2+1=3. A return of -1 means a cell was chosen and stops every level.
   */
  private int selectEditableCellInRow(int nextCellIndex, int columnIndex, ObservableList<TableColumn<S, ?>> pColumns)
  {
    final TableView.TableViewSelectionModel<S> selectionModel = this.getTableView().getSelectionModel();
    int absolutColumnIndex = columnIndex;
    TableRow<S> tableRow = getTableRow();

    for (int nestedIndex = 0; nestedIndex < pColumns.size(); nestedIndex++)
    {
      TableColumn<S, ?> col = pColumns.get(nestedIndex);
      absolutColumnIndex = nestedIndex + columnIndex;
      ObservableList<TableColumn<S, ?>> nestedColumns = col.getColumns();
      if (nestedColumns.size() > 0)
      {
        columnIndex = selectEditableCellInRow(nextCellIndex, absolutColumnIndex, nestedColumns);
        if (columnIndex < 0)
        {
          return -1;
        }
      }

      if (absolutColumnIndex >= nextCellIndex)
      {
        if (!col.isEditable())
        {
          continue;
        }
        // The cell is selected before editing starts, so the table's edit target and its selection
        // match.
        selectionModel.select(tableRow.getIndex(), col);
        getTableView().edit(tableRow.getIndex(), col);
        return -1;
      }
    }
    return pColumns.size() - 1;
  }

  /**
   * Must return null when the editor text can't be used; handle then cancels instead of
   * committing.
   */
  protected abstract T getEditorValue();

  @Override
  public void handle(KeyEvent t)
  {
    final TableView.TableViewSelectionModel<S> selectionModel = this.getTableView().getSelectionModel();
    TableColumn<S, ?> column = this.getTableColumn();
    int row = this.getTableRow().getIndex();

    if (t.getCode() == KeyCode.ENTER)
    {
      T value = getEditorValue();
      if (value != null)
      {
        commitEdit(value);
      }
      else
      {
        cancelEdit();
      }
      // Reselects the edited cell, so after the commit or cancel the selection stays where the
      // edit happened.
      this.getTableView().getSelectionModel().select(row, column);
    }
    else if (t.getCode() == KeyCode.ESCAPE)
    {
      // Escape drops the typed input and restarts editing on the first selected cell's row in this
      // column, so the editor shows the stored value again. It relies on at least one cell being
      // selected.
      cancelEdit();
      TablePosition<S, ?> position = selectionModel.getSelectedCells().get(0);
      this.getTableView().edit(position.getRow(), getTableColumn());
    }
    else if (t.getCode() == KeyCode.TAB && t.isShiftDown())
    {
      T value = getEditorValue();
      if (value != null)
      {
        commitEdit(value);
      }
      else
      {
        cancelEdit();
      }
      selectPreviousEditableCell();
    }
    else if (t.getCode() == KeyCode.TAB)
    {
      T value = getEditorValue();
      if (value != null)
      {
        commitEdit(value);
      }
      else
      {
        cancelEdit();
      }
      selectNextEditableCell();
    }
    else if (t.getCode() == KeyCode.UP)
    {
      // The arrow keys move the selection without committing the editor and then restart editing
      // in the cell they land on.
      selectionModel.selectAboveCell();
      TablePosition<S, ?> position = selectionModel.getSelectedCells().get(0);
      this.getTableView().edit(position.getRow(), getTableColumn());
    }
    else if (t.getCode() == KeyCode.DOWN)
    {
      selectionModel.selectBelowCell();
      TablePosition<S, ?> position = selectionModel.getSelectedCells().get(0);
      this.getTableView().edit(position.getRow(), getTableColumn());
    }
    else if (t.getCode() == KeyCode.LEFT)
    {
      selectionModel.selectLeftCell();
      TablePosition<S, ?> position = selectionModel.getSelectedCells().get(0);
      // A column of -1 keeps this cell's column; otherwise the new index is looked up among the
      // top-level columns.
      if (position.getColumn() != -1)
      {
        column = this.getTableView().getColumns().get(position.getColumn());
      }
      this.getTableView().edit(position.getRow(), column);
    }
    else if (t.getCode() == KeyCode.RIGHT)
    {
      selectionModel.selectRightCell();
      TablePosition<S, ?> position = selectionModel.getSelectedCells().get(0);
      if (position.getColumn() != -1)
      {
        column = this.getTableView().getColumns().get(position.getColumn());
      }
      this.getTableView().edit(position.getRow(), column);
    }
  }
}
