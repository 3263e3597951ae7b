package com.dradaren.azGenerator.control;

import ch.mbh.mbhfx.scene.control.LimitedTextField;

import com.dradaren.azGenerator.dao.AncoplusDAO;
import com.dradaren.azGenerator.dao.IDAO;
import com.dradaren.azGenerator.dao.ZeusDAO;

import javafx.application.Platform;
import javafx.scene.control.TableColumn;

/**
 * Table cell that edits a text of limited length (position name, comment) in a text field and
 * writes committed values back to the row object chosen by the column id.
 */
public class StringCell<S, T> extends EditableCell<S, T>
{

  private LimitedTextField textField = null;
  /** Longest text the field takes; longer input is cut to it. */
  private final int        mMaxLength;

  public StringCell(int pMaxLength)
  {
    mMaxLength = pMaxLength;
  }

  public void startEdit()
  {
    // Rows without a text yet (e.g. no comment) are edited as well; empty table rows are not.
    if (!isEmpty())
    {
      super.startEdit();

      if (textField == null)
      {
        createTextField();
      }
      textField.setText(getString());
      setGraphic(textField);
      setText(null);
      // Focus and selection are deferred until the field has been put into the cell as its
      // graphic.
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
    textField = new LimitedTextField(mMaxLength);
    // The field is created once and reused, so its minimum size comes from the cell size at the
    // first edit.
    textField.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
    textField.setMinHeight(this.getHeight() - this.getGraphicTextGap());
    textField.setOnKeyPressed(this);
    textField.focusedProperty().addListener((observable, wasFocused, isNowFocused) ->
    {
      if (isNowFocused == false)
      {
        // Losing focus commits the text, the same as pressing Enter.
        processEdit();
      }
    });
    textField.setOnAction(event -> processEdit());
  }

  private void processEdit()
  {
    // The field also loses the focus when the edit ends (e.g. the row is removed): nothing to commit then.
    if (!isEditing())
    {
      return;
    }
    T value = getEditorValue();
    // A null editor value cancels the edit instead of committing it.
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
    if (empty || item == null)
    {
      setText(null);
      setGraphic(null);
    }
    else if (isEditing())
    {
      setText(null);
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
    setText(getString());
    setGraphic(null);
  }

  public void commitEdit(T pValue)
  {
    // The table commit happens first; then the value is also written into the row object.
    super.commitEdit(pValue);

    if (pValue != null)
    {
      String value = pValue.toString();
      TableColumn<S, T> col = getTableColumn();
      Object tableRowItem = getTableRow().getItem();
      // Every column using this cell needs an id: a switch on a null id throws
      // NullPointerException. The casts assume the row class matches the id's prefix.
      switch (col.getId())
      {
        case "ancoplus.position":
        case "zeus.position":
          ((IDAO) tableRowItem).setPositionName(value);
          break;
        case "ancoplus.comment":
          ((AncoplusDAO) tableRowItem).setComment(value);
          break;
        case "zeus.comment":
          ((ZeusDAO) tableRowItem).setComment(value);
          break;
        // For any other id, nothing is written to the row besides the table's own commit.
        default:
          break;
      }
    }
  }

  private String getString()
  {
    // A null item is shown and edited as "".
    return getItem() == null ? "" : getItem().toString();
  }

  @SuppressWarnings("unchecked")
  protected T getEditorValue()
  {
    // The cast is not checked at run time here, so T has to be String (or a supertype) for the
    // value to be used.
    return (T) textField.getText();
  }

}
