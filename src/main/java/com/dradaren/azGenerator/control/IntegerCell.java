/*
 * Edits a whole-number table cell in a right-aligned text field and writes each committed value
 * into the row's AncoplusDAO or ZeusDAO, choosing the property by the column's id. startEdit
 * creates the field once, fills it from the item, then focuses it with all text selected. Enter,
 * losing focus and the inherited key handler all finish through getEditorValue, which yields an
 * Integer only for text made of an optional minus sign and digits; other text cancels the edit.
 * commitEdit passes the value to the table first and then sets the matching property on the row
 * object.
 */
package com.dradaren.azGenerator.control;

import com.dradaren.azGenerator.dao.AncoplusDAO;
import com.dradaren.azGenerator.dao.ZeusDAO;

import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;

public class IntegerCell<S, T> extends EditableCell<S, T>
{

  private TextField        textField  = null;
  /**
   * "-42" matches, while "4.2", "+3" and an empty field do not.
   */
  private final Pattern    intPattern = Pattern.compile("-?\\d+");

  public IntegerCell()
  {
  }

  public void startEdit()
  {
    // A null item, as in an empty row, keeps the cell out of edit mode.
    if (getItem() != null)
    {
      super.startEdit();

      if (textField == null)
      {
        createTextField();
      }
      textField.setText(getString());
      setGraphic(textField);
      setText(null);
      // Deferred so focus and selectAll apply after the field has become the cell's graphic.
      Platform.runLater(new Runnable()
      {
        @Override
        public void run()
        {
          textField.requestFocus();
          textField.selectAll();
        }
      });
    }
  }

  private void createTextField()
  {
    textField = new TextField(getString());
    textField.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
    textField.setMinHeight(this.getHeight() - this.getGraphicTextGap());
    textField.setOnKeyPressed(this);
    textField.focusedProperty().addListener((observable, wasFocused, isNowFocused) ->
    {
      if (isNowFocused == false)
      {
        processEdit();
      }
    });
    textField.setOnAction(event -> processEdit());
    textField.setStyle("-fx-alignment: top-right;");

  }

  /**
   * Enter and focus loss both end the edit here: a parsed value is committed, and text that does
   * not match is discarded by cancelling.
   */
  private void processEdit()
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
  }

  @Override
  public void updateItem(T item, boolean empty)
  {
    super.updateItem(item, empty);
    if (empty)
    {
      setText(null);
      setGraphic(null);
    }
    else if (isEditing())
    {
      setText(null);
      // The field exists here, because editing only begins through startEdit, which creates it.
      textField.setText(item.toString());
      setGraphic(textField);
    }
    else
    {
      setText(item.toString());
      setGraphic(null);
    }
  }

  public void cancelEdit()
  {
    super.cancelEdit();
    setText(getItem().toString());
    setGraphic(null);
  }

  public void commitEdit(T pValue)
  {
    super.commitEdit(pValue);

    if (pValue != null)
    {
      if (pValue instanceof Number)
      {
        Number value = (Number) pValue;
        TableColumn<S, T> col = getTableColumn();
        Object tableRowItem = getTableRow().getItem();
        // The column id picks both the row type and the property; the row item is cast to the DAO
        // type that the id names. Ids not listed leave the row object unchanged.
        switch (col.getId())
        {
          case "ancoplus.number":
            ((AncoplusDAO) tableRowItem).setNumber(value.intValue());
            break;
          case "ancoplus.distance":
            ((AncoplusDAO) tableRowItem).getType().setAncoplusDistance(value.intValue());
            break;
          case "zeus.number":
            ((ZeusDAO) tableRowItem).setNumber(value.intValue());
            break;
          case "zeus.foot":
            ((ZeusDAO) tableRowItem).setFootHeight(value.intValue());
            break;
          case "zeus.opening.diamter":
            ((ZeusDAO) tableRowItem).getOpening().setDiameter(value.intValue());
            break;
          case "zeus.opening.length":
            ((ZeusDAO) tableRowItem).getOpening().setLength(value.intValue());
            break;
          default:
            break;
        }
      }
    }
  }

  private String getString()
  {
    return getItem() == null ? "" : getItem().toString();
  }

  protected T getEditorValue()
  {
    T value = null;
    String text = textField.getText();
    if (intPattern.matcher(text).matches())
    {
      // Digit strings beyond the int range, such as 3000000000, still match the pattern and make
      // parseInt throw a NumberFormatException.
      @SuppressWarnings("unchecked")
      Number value1 = (Number) (Integer.parseInt(text));
      value = (T) value1;
    }
    return value;
  }

}
