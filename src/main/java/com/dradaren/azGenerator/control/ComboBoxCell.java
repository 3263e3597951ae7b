/*
 * Edits a table cell by choosing from a fixed observable list in a combo box, and shows every
 * value as text looked up through ATextResource. startEdit builds the combo box on first use, then
 * points it at the list and the current item and shows it in place of the text. Losing focus
 * commits the chosen value. Key presses go to the inherited EditableCell handler, which covers
 * Enter, Escape, Tab and the arrow keys. updateItem and cancelEdit switch the cell between showing
 * the combo box and showing text.
 */
package com.dradaren.azGenerator.control;

import ch.aliter.jALib.ATextResource;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;

public class ComboBoxCell<S, T> extends EditableCell<S, T>
{
  /**
   * Created on the first edit and reused for every later edit of this cell.
   */
  private ComboBox<T>                  comboBox        = null;
  private ObservableList<T>            mComboBoxList   = null;
  /**
   * The item as it was when the current edit began; the button cell shows it whenever the
   * selection is empty, so the closed box still displays the original value.
   */
  private T                            mTableCellItem  = null;

  public ComboBoxCell(ObservableList<T> pComboBoxList)
  {
    mComboBoxList = pComboBoxList;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void startEdit()
  {
    // Empty rows never enter edit mode, so the combo box is never built for them.
    if (isEmpty() == false)
    {
      super.startEdit();
      mTableCellItem = getItem();

      if (comboBox == null)
      {
        createComboBox();
      }
      // Items are reassigned on every edit, so changes made to the shared list show up in the
      // drop-down the next time the cell is edited.
      comboBox.setItems(mComboBoxList);
      comboBox.getSelectionModel().select(mTableCellItem);
      setGraphic(comboBox);
      setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
      // Deferred with runLater so the focus request runs after the current event is handled and
      // the combo box has become the cell's graphic.
      Platform.runLater(new Runnable()
      {
        @Override
        public void run()
        {
          comboBox.requestFocus();
        }
      });
    }
  }

  private void createComboBox()
  {
    comboBox = new ComboBox<T>();
    comboBox.getSelectionModel().selectFirst();
    // The editor is sized from the cell; for example, a cell 120 wide with a gap of 4 gives a
    // minimum width of 112.
    comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
    comboBox.setMinHeight(this.getHeight()- this.getGraphicTextGap());
    comboBox.setOnKeyPressed(this);
    comboBox.getSelectionModel().select(getItem());
    comboBox.focusedProperty().addListener(new ChangeListener<Boolean>()
    {
      @Override
      public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue)
      {
        // Only a focus loss commits. When nothing is chosen the shown text stays as it is, but
        // commitEdit is still called with the null value.
        if (newValue == false)
        {
          T editorValue = getEditorValue();
          if (editorValue != null)
          {
            setText(ATextResource.getText(editorValue.toString()));
          }
          commitEdit(editorValue);
        }
      }
    });
    // Each drop-down row shows the translated text of its item and no graphic.
    comboBox.setCellFactory(new Callback<ListView<T>, ListCell<T>>()
    {
      @Override
      public ListCell<T> call(ListView<T> listView)
      {
        ListCell<T> cell = new ListCell<T>()
        {
          @Override
          protected void updateItem(T item, boolean empty)
          {
            super.updateItem(item, empty);
            if (item == null || empty)
            {
              setText(null);
            }
            else
            {
              setText(ATextResource.getText(item.toString()));
              setContentDisplay(ContentDisplay.TEXT_ONLY);
            }
            setGraphic(null);
          }
        };
        return cell;
      }
    });
    comboBox.setButtonCell(new ListCell<T>()
    {
      @Override
      protected void updateItem(T item, boolean empty)
      {
        super.updateItem(item, empty);
        if (item == null || empty)
        {
          // With no selection, the closed box falls back to the item saved by startEdit instead of
          // going blank.
          if (mTableCellItem != null)
          {
            setText(ATextResource.getText(mTableCellItem.toString()));
            setContentDisplay(ContentDisplay.TEXT_ONLY);
          }
          else
          {
            setText(null);
            setGraphic(null);
          }
        }
        else
        {
          setText(ATextResource.getText(item.toString()));
          setContentDisplay(ContentDisplay.TEXT_ONLY);
        }
      }
    });
  }

  @Override
  public void cancelEdit()
  {
    super.cancelEdit();

    setGraphic(null);
    if (getItem() == null)
    {
      setText(null);
    }
    else
    {
      setText(getItem().toString());
    }
    setContentDisplay(ContentDisplay.TEXT_ONLY);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void updateItem(T item, boolean empty)
  {
    super.updateItem(item, empty);

    // Both a null item and an empty row clear the text and the graphic.
    if (item == null || empty)
    {
      setText(null);
      setGraphic(null);
    }
    else if (isEditing())
    {
      if (comboBox != null)
      {
        // Keeps the open editor in step when the table hands this cell a new item during an edit.
        comboBox.setValue(getItem());
      }
      setGraphic(comboBox);
      setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    }
    else
    {
      setText(ATextResource.getText(getItem().toString()));
      setContentDisplay(ContentDisplay.TEXT_ONLY);
    }
  }

  /**
   * Uses the selected item when there is a selection (index 0 or more); otherwise falls back to
   * the combo box value, which can be null and then makes handle cancel instead of commit.
   */
  protected T getEditorValue()
  {
    if (comboBox.getSelectionModel().getSelectedIndex() >= 0)
    {
      return comboBox.getSelectionModel().getSelectedItem();
    }
    else
    {
      return comboBox.getValue();
    }
  }

  /**
   * Debug text built from the current item.
   */
  public String toString()
  {
    return "combo box item: " + getItem().toString();
  }
}
