/*
 * Edits an Integer cell through an editable combo box that narrows its drop-down by prefix as the
 * user types and accepts only values from its own list. The constructor copies the given values
 * into mComboBoxList, the master list; the combo box shows either that list or a filtered copy
 * built by filterComboBox. handle receives key presses, releases and typed events, plus Tab
 * through an event filter, and tracks the typed text, the caret position and the Shift+Tab
 * direction. When the editor loses focus, the text is parsed and committed, and every other focus
 * loss moves editing to the next or previous editable cell. commitEdit rejects values that are not
 * in the master list and restores the stored item.
 */
package com.dradaren.azGenerator.control;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.StringConverter;

public class EditableComboBoxCell<S, T> extends EditableCell<S, T>
{
  private ComboBox<Integer>                       comboBox         = null;
  /**
   * The master list of allowed values. Filtering builds new lists and leaves this one intact, and
   * commitEdit checks values against it.
   */
  private ObservableList<Integer>                 mComboBoxList    = FXCollections.observableArrayList();
  /**
   * The last text taken from the editor or from an arrow-key selection; getComboBoxValue falls
   * back to it when nothing is selected.
   */
  private String                                  comboBoxText     = "";
  private boolean                                 autocomplete     = false;
  private boolean                                 tabPressed       = false;
  /**
   * Set by Shift+Tab in handle; the focus listener reads it to choose the direction and then
   * clears it.
   */
  private boolean                                 previousCell     = false;
  /**
   * Backspace and Delete set this flag and store the caret position, so filterComboBox puts the
   * caret back there. Otherwise caretPos becomes -1, which means the end of the text.
   */
  private boolean                                 moveCaretToPos   = false;
  private int                                     caretPos;

  public EditableComboBoxCell(ObservableList<Integer> pComboBoxList)
  {
    mComboBoxList.addAll(pComboBoxList);
    setFocusTraversable(false);
  }

  @SuppressWarnings({ "unchecked" })
  @Override
  public void startEdit()
  {
    if (isEmpty() == false)
    {
      super.startEdit();
      if (comboBox == null)
      {
        createComboBox();
      }
      else
      {
        // A reused combo box may still hold the previous edit's text, so its value and editor text
        // are reset to the current item. The cast assumes the items are Integers.
        comboBox.setValue((Integer) getItem());
        comboBox.getEditor().setText(getItem().toString());
      }
      setGraphic(comboBox);
      setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
      comboBoxText = getItem().toString();
      // Deferred so the focus request and selectAll run once the combo box is the cell's graphic;
      // with all text selected, typing replaces the whole number.
      Platform.runLater(new Runnable()
      {
        @Override
        public void run()
        {
          comboBox.requestFocus();
          comboBox.getEditor().selectAll();
        }
      });
    }
  }

  @Override
  public void handle(KeyEvent event)
  {
    // The source is always the combo box, since that is the only node this handler is set on.
    // Shift+Tab marks that the focus loss that follows moves to the previous cell (see
    // createComboBox).
    if (event.getCode() == KeyCode.TAB && (((ComboBox<?>) event.getSource()).isEditable() == false))
    {
      previousCell = false;
    }
    if (event.getCode() == KeyCode.TAB && event.isShiftDown() && (((ComboBox<?>) event.getSource()).isEditable() == true))
    {
      previousCell = true;
    }
    // Enter takes the text of the selected item, or comboBoxText when nothing is selected, writes
    // it into the editor and commits it parsed as an Integer. commitEdit then checks that the
    // value is in the list.
    if (event.getCode() == KeyCode.ENTER)
    {
      setText((String) getComboBoxValue());
      comboBox.getEditor().setText(getText());
      commitEdit((T) new Integer(comboBox.getEditor().getText()));
      return;
    }

    // Up and Down change the drop-down selection, so its text (or an empty string when nothing is
    // selected) is remembered.
    if (event.getCode() == KeyCode.UP || event.getCode() == KeyCode.DOWN)
    {
      Integer item = comboBox.getSelectionModel().getSelectedItem();
      if (item != null)
      {
        comboBoxText = item.toString();
      }
      else
      {
        comboBoxText = "";
      }
    }

    // Backspace filters again right away and keeps the caret where it was. Delete only records the
    // caret position, which the next filtering then uses.
    if (event.getCode() == KeyCode.BACK_SPACE)
    {
      moveCaretToPos = true;
      caretPos = comboBox.getEditor().getCaretPosition();
      filterComboBox();
    }
    else if (event.getCode() == KeyCode.DELETE)
    {
      moveCaretToPos = true;
      caretPos = comboBox.getEditor().getCaretPosition();
    }

    // Matches key codes such as DIGIT5 or NUMPAD5, or single-character names such as A. The editor
    // text is then taken as the new filter.
    if (event.getCode().toString().startsWith("DIGIT") || event.getCode().toString().startsWith("NUMPAD") || event.getCode().toString().toUpperCase().matches("[A-Z0-9]"))
    {
      comboBoxText = comboBox.getEditor().getText();
      filterComboBox();
    }
  }

  /**
   * Replaces the master list. An existing combo box has its current items, whether the full or the
   * filtered list, cleared and refilled with the new values.
   */
  public void setComboboxData(ObservableList<Integer> pComboBoxList)
  {
    mComboBoxList.clear();
    mComboBoxList.addAll(pComboBoxList);
    if (comboBox == null)
    {
      createComboBox();
    }
    else if (comboBox.getItems() != null)
    {
      comboBox.getItems().clear();
      comboBox.getItems().addAll(pComboBoxList);
    }
    else
    {
      System.out.println("EditableComboBoxCell.setComboboxData() no combo box list");
    }
  }

  /**
   * Keeps each master value whose text starts with the editor text, ignoring case. For example,
   * with 5, 12, 15 and 120, the text "1" leaves 12, 15 and 120, and "12" leaves 12 and 120. The
   * editor text is saved and written back because setItems can change what the editor shows.
   */
  private void filterComboBox()
  {
    ObservableList<Integer> list = FXCollections.observableArrayList();
    for (int i = 0; i < mComboBoxList.size(); i++)
    {
      if (mComboBoxList.get(i).toString().toLowerCase().startsWith(comboBox.getEditor().getText().toLowerCase()))
      {
        list.add(mComboBoxList.get(i));
      }
    }
    String text = comboBox.getEditor().getText();
    comboBox.setItems(list);
    comboBox.getEditor().setText(text);
    if (moveCaretToPos == false)
    {
      caretPos = -1;
    }
    moveCaret(text.length());
    // The popup opens only when at least one value matches.
    if (!list.isEmpty())
    {
      comboBox.show();
    }
  }

  private void moveCaret(int textLength)
  {
    if (caretPos == -1)
    {
      comboBox.getEditor().positionCaret(textLength);
    }
    else
    {
      comboBox.getEditor().positionCaret(caretPos);
    }
    moveCaretToPos = false;
  }

  protected void createComboBox()
  {
    comboBox = new ComboBox<Integer>(mComboBoxList);
    comboBox.setEditable(true);
    // Text that does not parse becomes a null value instead of throwing an exception.
    comboBox.setConverter(new StringConverter<Integer>()
    {
      @Override
      public String toString(Integer object)
      {
        if (object == null)
        {
          return null;
        }
        return object.toString();
      }

      @Override
      public Integer fromString(String string)
      {
        try
        {
          return Integer.valueOf(string);
        }
        catch (NumberFormatException ex)
        {
          return null;
        }
      }
    });
    comboBox.setValue((Integer) getItem());
    comboBox.getSelectionModel().select(comboBox.getValue());
    comboBox.setFocusTraversable(false);
    // The same handler receives typed, released and pressed events; handle tells them apart only
    // by key code.
    comboBox.setOnKeyTyped(this);
    comboBox.setOnKeyReleased(this);
    comboBox.setOnKeyPressed(this);
    // The editor moves the focus on Tab before the key press bubbles up to the combo box, so Tab
    // reaches handle on its way down.
    comboBox.addEventFilter(KeyEvent.KEY_PRESSED, event -> {
      if (event.getCode() == KeyCode.TAB)
      {
        handle(event);
      }
    });
    comboBox.getEditor().focusedProperty().addListener(new ChangeListener<Boolean>()
    {
      @Override
      public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue)
      {

        String value;
        Integer intValue;
        if (newValue == false)
        {
          // Returning here when the editor is missing skips both the commit and the cell move.
          if (comboBox.getEditor() == null)
          {
            return;
          }

          value = comboBox.getEditor().getText();
          if (value != null)
          {
            setText(value);
            try
            {
              // Text that is not a number is committed as 0, and commitEdit accepts that only if 0
              // is in the master list.
              intValue = Integer.parseInt(value);
              commitEdit((T) intValue);
            }
            catch (NumberFormatException ex)
            {
              commitEdit((T) new Integer(0));
            }
            // The table's user data acts as a toggle, so only every other focus loss moves to the
            // next cell, or to the previous one after Shift+Tab.
            if (getTableView().getUserData() == null)
            {
              if (previousCell)
              {
                selectPreviousEditableCell();
              }
              else
              {
                selectNextEditableCell();
              }
              getTableView().setUserData("tab");
            }
            else
            {
              getTableView().setUserData(null);
            }
          }
          // The direction is reset after every focus loss, so a Shift+Tab affects only the next
          // move.
          previousCell = false;
        }
      }
    });
  }

  @Override
  public void commitEdit(T newValue)
  {
    // Only values in the master list reach the table. For example, with 5 and 12 in the list,
    // committing 7 restores the stored item's text and value and filters the drop-down by that
    // text.
    if (mComboBoxList.contains(newValue))
    {
      super.commitEdit(newValue);
    }
    else
    {
      setText(getItem().toString());
      comboBox.getEditor().setText(getItem().toString());
      comboBox.setValue((Integer) getItem());
      filterComboBox();
    }
  }

  public void cancelEdit()
  {
    super.cancelEdit();

    setGraphic(null);
    // Shows the stored item as plain text again; the item is expected to be non-null.
    setText(getItem().toString());
    setContentDisplay(ContentDisplay.TEXT_ONLY);
  }

  @SuppressWarnings({ "unchecked" })
  protected T getEditorValue()
  {
    // Returns the combo box value, which is null while no value is set or when the converter could
    // not parse the text.
    return (T) comboBox.getValue();
  }

  @SuppressWarnings("unchecked")
  private T getComboBoxValue()
  {
    // Despite the type T, this returns a String, such as "12" for a selected 12, which is why
    // handle casts the result to String.
    if (comboBox.getSelectionModel().getSelectedIndex() > -1)
    {
      return (T) comboBox.getSelectionModel().getSelectedItem().toString();
    }
    return (T) comboBoxText;
  }

  @Override
  public void updateItem(T item, boolean empty)
  {
    super.updateItem(item, empty);

    // Only empty rows are cleared; a null item outside editing leaves the current text unchanged.
    if (empty)
    {
      setText(null);
      setGraphic(null);
    }
    else if (isEditing())
    {
      if (comboBox != null)
      {
        comboBox.setValue((Integer) getItem());
      }
      setGraphic(comboBox);
      setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    }
    else
    {
      if (getItem() != null)
      {
        setText(getItem().toString());
        setContentDisplay(ContentDisplay.TEXT_ONLY);
      }
    }
  }
}
