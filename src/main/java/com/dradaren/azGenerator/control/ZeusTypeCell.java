/*
 * A table cell that edits its value through an editable combo box whose drop-down narrows to the
 * list entries starting with the typed text. startEdit builds or refreshes the combo box, handle
 * filters the list and tracks the caret and Shift+Tab, and losing editor focus commits the typed
 * text and moves on to the next editable cell. commitEdit only accepts text equal to an entry of
 * the list given to the constructor and otherwise puts the current item's text back. The
 * previousCell flag is set in key handling and read, then cleared, by the editor focus listener.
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

public class ZeusTypeCell<S, T> extends EditableCell<S, T> {

	/**
	 * Created on the first edit and reused for every later edit of this cell.
	 */
	private ComboBox<String> comboBox;
	/**
	 * Full list of allowed values; filtering always builds a new list and leaves this one
	 * unchanged.
	 */
	private ObservableList<String> mComboBoxList = null;
	private boolean previousCell = false;
	/**
	 * When true, filterComboBox keeps the caret at caretPos, recorded before Backspace or Delete;
	 * otherwise the caret goes to the end of the text.
	 */
	private boolean moveCaretToPos = false;
	private int caretPos;
	
	public ZeusTypeCell(ObservableList<String> pComboBoxList) {
		mComboBoxList = pComboBoxList;

	}

	@Override
	public void startEdit() {
		// Empty rows carry no item, so no editor is shown for them.
		if (isEmpty()) {
			return;
		}
		super.startEdit();
		if (comboBox == null) {
			createComboBox();
		} else {
			comboBox.setValue((String) getItem());
			comboBox.getEditor().setText(itemToString(getItem()));
		}

		setGraphic(comboBox);
		setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
		// Deferred to a later pulse so that focus and selection apply after the combo box has
		// become the cell graphic.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				comboBox.requestFocus();
				comboBox.getEditor().selectAll();
			}
		});

	}

	private void createComboBox() {
		comboBox = new ComboBox<String>(mComboBoxList);
		comboBox.setEditable(true);
		comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
		comboBox.setMinHeight(this.getHeight() - this.getGraphicTextGap());
		comboBox.setValue((String) getItem());
		// The cell handles all three key phases itself, so handle runs for each pressed, typed and
		// released event.
		comboBox.setOnKeyPressed(this);
		comboBox.setOnKeyTyped(this);
		comboBox.setOnKeyReleased(this);

		comboBox.getEditor().focusedProperty().addListener(new ChangeListener<Boolean>() {

			@SuppressWarnings("unchecked")
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				getTableView().getFocusModel().getFocusedCell().getColumn();
				// Losing focus commits the editor text as typed, not the selected list entry.
				if (!newValue && comboBox.getEditor() != null) {
					// commitEdit only accepts values contained in the list
					setText(comboBox.getEditor().getText());
					commitEdit((T) comboBox.getEditor().getText());
					// Select next
					selectNextEditableCell();
				}
				if (newValue && previousCell) {
					selectPreviousEditableCell();
				}

				// Apparently focusProperty listener gets called after key
				// Handling.
				// So we reset once we've used the variable.
				previousCell = false;
			}
		});

	}

	@Override
	public void handle(KeyEvent event) {

		// A Tab on a non-editable combo box never moves back to the previous
		// cell.
		if (event.getCode() == KeyCode.TAB && !((ComboBox<String>) event.getSource()).isEditable()) {
			previousCell = false;
		}

		// Shift+Tab in the editable combo box marks that focus has to move
		// back to the previous cell; the focus listener above handles it.
		if (event.getCode() == KeyCode.TAB && event.isShiftDown() && ((ComboBox<String>) event.getSource()).isEditable()) {
			previousCell = true;
		}

		if (event.getCode() == KeyCode.ENTER) {
			setText(itemToString((T) comboBox.getSelectionModel().getSelectedItem()));
			comboBox.getEditor().setText(getText());
			commitEdit((T) getText());
			return;
		}

		if (event.getCode() == KeyCode.BACK_SPACE) {
			moveCaretToPos = true;
			caretPos = comboBox.getEditor().getCaretPosition();
			filterComboBox();
		} else if (event.getCode() == KeyCode.DELETE) {
			moveCaretToPos = true;
			caretPos = comboBox.getEditor().getCaretPosition();
		}

		// Letter, digit and numpad keys re-filter: key code name "A" matches the pattern, "DIGIT5"
		// and "NUMPAD5" match by prefix.
		if (event.getCode().toString().startsWith("DIGIT") || event.getCode().toString().startsWith("NUMPAD")
				|| event.getCode().toString().toUpperCase().matches("[A-Z0-9]")) {
			filterComboBox();
		}
	}

	/**
	 * Case-insensitive prefix filter: list AP12, AP20, BX1 with text "ap" gives AP12 and AP20, and
	 * the popup opens; an empty result keeps the popup closed.
	 */
	private void filterComboBox() {
		ObservableList<String> list = FXCollections.observableArrayList();
		for (int i = 0; i < mComboBoxList.size(); i++) {
			if (mComboBoxList.get(i).toString().toLowerCase().startsWith(comboBox.getEditor().getText().toLowerCase())) {
				list.add(mComboBoxList.get(i));
			}
		}
		// Replacing the items can change the editor text, so the text is saved here and written
		// back after setItems.
		String t = comboBox.getEditor().getText();

		comboBox.setItems(list);
		comboBox.getEditor().setText(t);
		if (!moveCaretToPos) {
			caretPos = -1;
		}
		moveCaret(t.length());
		if (!list.isEmpty()) {
			comboBox.show();
		}
	}

	private void moveCaret(int textLength) {
		if (caretPos == -1) {
			comboBox.getEditor().positionCaret(textLength);
		} else {
			comboBox.getEditor().positionCaret(caretPos);
		}
		moveCaretToPos = false;
	}

	@Override
	public void cancelEdit() {
		super.cancelEdit();

		setGraphic(null);
		setText(itemToString(getItem()));
		setContentDisplay(ContentDisplay.TEXT_ONLY);
	}

	@Override
	public void updateItem(T item, boolean empty) {
		super.updateItem(item, empty);

		// A null item is treated like an empty row: no text and no graphic.
		if (item == null || empty) {
			setText(null);
			setGraphic(null);
		} else {
			if (isEditing()) {
				if (comboBox != null) {
					comboBox.setValue((String) getItem());
				}
				setGraphic(comboBox);
				setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
			} else {
				if (getItem() != null) {
					setText(itemToString(getItem()));
					setContentDisplay(ContentDisplay.TEXT_ONLY);
				}
			}
		}
	}

	@Override
	public void commitEdit(T newValue) {
		boolean valueInList = false;
		int i = 0;
		// Linear scan with equals that stops at the first match.
		while (!valueInList && i < mComboBoxList.size()) {
			if (mComboBoxList.get(i).equals(newValue)) {
				valueInList = true;
			}
			i++;
		}
		if (valueInList) {
			super.commitEdit(newValue);
		} else {
			// A value not in the list is not committed; cell and editor show the current item
			// again.
			setText(itemToString(getItem()));
			comboBox.getEditor().setText(itemToString(getItem()));
		}
	}

	/**
	 * ************************************************************************
	 * 
	 * String converter
	 * 
	 **************************************************************************/
	private String itemToString(T pItem) {
		// Null gives an empty string; non-string items use toString.
		if (pItem != null) {
			if (pItem instanceof String) {
				String pString = (String) pItem;
				if (pString != null) {
					return pString;
				}
				return "";
			} else {
				return pItem.toString();
			}

		} else {
			return "";
		}
	}

	/**
	 * ************************************************************************
	 * 
	 * Utility methods
	 * 
	 **************************************************************************/

	@Override
	protected T getEditorValue() {
		return (T) comboBox.getValue();
	}

    @Override public String toString() {
        return "combo box item: " + itemToString(getItem());
    }
}
