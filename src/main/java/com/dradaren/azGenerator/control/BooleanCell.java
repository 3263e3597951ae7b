/*
 * Table cell showing a check box whose state is written back through the standard commit and also
 * straight into the row's DAO. updateItem binds the check box in both directions to the column's
 * BooleanProperty for that row, after unbinding the one it held before. Any change of the check
 * box then calls setItem and commitEdit, and commitEdit picks the DAO setter by the column id.
 */
package com.dradaren.azGenerator.control;

import com.dradaren.azGenerator.dao.AncoplusDAO;
import com.dradaren.azGenerator.dao.ZeusDAO;

import javafx.beans.property.BooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.TableColumn;

public class BooleanCell<S, T> extends EditableCell<S, T> {

  private CheckBox checkBox;
  private ObservableValue<T> ov;

  public BooleanCell() {

      this.checkBox = new CheckBox();
      this.checkBox.setAlignment(Pos.CENTER);
      this.checkBox.setOnKeyPressed(this);
      // Each change of the check box commits at once, and a null value is committed as false.
      this.checkBox.selectedProperty().addListener(new ChangeListener<Boolean>() {

          @Override
          public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {    	  
              setItem((T) newValue);
              if( newValue == null)
            	  commitEdit( (T) new Boolean(false));
              else
              	  commitEdit( (T) newValue);
          }
      });

      setGraphic(checkBox);
      setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
      setEditable(true);
  }

  /**
   * Only the check box is disabled, so the cell still shows its state.
   */
  public void setCBEditable(boolean editable) {
      this.checkBox.setDisable(!editable);
  }

  @Override
  public void commitEdit(T pValue) {
      super.commitEdit(pValue);

      if (pValue != null && pValue instanceof Boolean) {
    	  Boolean value = (Boolean)pValue;

    	  TableColumn<S, T> col = getTableColumn();
    	 	ObservableList<S> itemList = getTableView().getItems();
    	  int row = getTableRow().getIndex();

    	  // Skips rows whose index is -1 or lies past the end of the item list.
    	  if (row >= 0 && itemList.size() > row) {
    		  // The column id chooses the setter, e.g. "zeus.foundation" calls setFoundation on
    		  // the ZeusDAO in that row, while "ancoplus.foundation" goes through the row's type
    		  // object. Any other id leaves the DAO unchanged.
    		  switch (col.getId()) {
    		  		case "ancoplus.selection":
    		  			((AncoplusDAO)itemList.get(row)).setSelection(value);
    		  			break;
    		  		case "ancoplus.foundation":
    		  			((AncoplusDAO)itemList.get(row)).getType().setFoundation(value);
    		  			break;
    		  		case "zeus.selection":
                        ((ZeusDAO)itemList.get(row)).setSelection(value);
		  				break;
    		  		case "zeus.foundation":
    		  			((ZeusDAO)itemList.get(row)).setFoundation(value);
    		  			break;
    		  }
    	  }
      }
  }

  @Override
  public void updateItem(T item, boolean empty) {

      super.updateItem(item, empty);
      if (empty) {
    	  setText(null);
    	  setGraphic(null);
      } else {
    	  setGraphic(checkBox);
    	
    	  // Unbinding first keeps a reused cell from still syncing with the row it showed before.
    	  if (ov instanceof BooleanProperty) {
    		  checkBox.selectedProperty().unbindBidirectional((BooleanProperty)ov);
    	  }

    	  ov = getTableColumn().getCellObservableValue(getIndex());

	      if (ov instanceof BooleanProperty && checkBox != null) {
	          checkBox.selectedProperty().bindBidirectional((BooleanProperty) ov);
	      }
      }
  }

  @Override
  protected T getEditorValue() {
      // The current check state is boxed and returned as T.
      return (T) new Boolean(checkBox.isSelected());
  }
}
