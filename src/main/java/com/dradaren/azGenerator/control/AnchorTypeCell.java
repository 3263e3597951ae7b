/*
 * Table cell that edits a string by choosing it from a shared list of anchor types in a combo box.
 * startEdit creates the combo box on first use, fills it with the list and selects the current
 * item, and closing the popup commits the selection. commitEdit accepts only values found in the
 * list and otherwise puts the current item's text back. Outside editing, the item is shown through
 * ATextResource.getText, so the stored string serves as a text key.
 */
package com.dradaren.azGenerator.control;

import ch.aliter.jALib.ATextResource;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;

public class AnchorTypeCell<S, T> extends EditableCell<S, T> {

    private ComboBox<String> comboBox;
    /**
     * The same list supplies the combo entries and decides which values commitEdit accepts.
     */
    private ObservableList<String> mAnchorTypeList = null;
    /**
     * The item as it was when editing started, used to preselect the combo entry.
     */
    private T mTableCellItem = null;
    
    /**
     * Anstelle er Entry wird eine Combobox mit allen Werten der Liste
     * dargestellt, aus welchen eine Auswahl vorgenommen werden kann.
     * 
     * @param pAnchorTypeList
     *            Liste mit verfuegbaren Ankertypen
     */
    public AnchorTypeCell(ObservableList<String> pAnchorTypeList) {

        mAnchorTypeList = pAnchorTypeList;
    }

    @Override
    public void startEdit() {

        if (!isEmpty()) {

            super.startEdit();
            mTableCellItem = getItem();

            if (comboBox == null) {
                createComboBox();
            }

            // Clearing the items first makes the second call a real change even when the same list
            // instance is set again.
            comboBox.setItems(null);
            comboBox.setItems(mAnchorTypeList);

            if (mTableCellItem != null) {
                comboBox.getSelectionModel().select( (String)mTableCellItem);
            }
            setGraphic(comboBox);
            setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
            // The focus request is queued so it runs after the cell has installed the combo box as
            // its graphic.
            Platform.runLater(new Runnable() {

                @Override
                public void run() {

                    comboBox.requestFocus();
                }
            });
        }
    }

    private void createComboBox() {

        comboBox = new ComboBox<String>();
        comboBox.getSelectionModel().selectFirst();
        // The sizes come from the cell when the combo is first created, e.g. width 120 and gap 4
        // give a minimum width of 112, and height 24 gives a minimum height of 20.
        comboBox.setMinWidth(getWidth() - getGraphicTextGap() * 2);
        comboBox.setMinHeight(getHeight() - getGraphicTextGap());
        comboBox.setOnKeyPressed(this);
        // Every close of the popup commits, including one without a new choice, so commitEdit gets
        // whatever is selected at that moment.
        comboBox.setOnHiding(new EventHandler<Event>() {

            @Override
            public void handle(Event t) {
                commitEdit(getEditorValue());
            }
        });
    }

    @Override
    public void commitEdit(T newValue) {

        boolean valueInList = false;
        int i = 0;
        // Linear scan that stops at the first match, e.g. list ["A","B"] and value "B" matches at
        // i = 1. A null value matches no entry and is rejected.
        while(!valueInList && i < mAnchorTypeList.size()) {
            if (mAnchorTypeList.get(i).equals(newValue)) {
                valueInList = true;
            }
            ++i;
        }
        
        if (valueInList) {
            super.commitEdit(newValue);
        } else {
            // A rejected value leaves the stored item as it is and resets both the cell text and
            // the combo's editor text to it; super.commitEdit is not called.
            setText((String)getItem()); 
            comboBox.getEditor().setText((String)getItem());
        }
    }
    
    @Override
    public void cancelEdit() {

        super.cancelEdit();
        setGraphic(null);
        setText((String)getItem());
        setContentDisplay(ContentDisplay.TEXT_ONLY);
    }

    @Override
    public void updateItem(T item, boolean empty) {

        super.updateItem(item, empty);

        if (empty) {
            setText(null);
            setGraphic(null);
            setContentDisplay(ContentDisplay.TEXT_ONLY);
        } else {
            if (isEditing()) {
                if (comboBox != null) {
                    // While editing, a new item is pushed into the combo so the shown choice
                    // follows the row.
                    comboBox.setValue((String)getItem());
                }
                setGraphic(comboBox);
                setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
            } else {
                setText(ATextResource.getText((String)getItem()));
                setContentDisplay(ContentDisplay.TEXT_ONLY);
            }
        }
    }
    
    @Override
    protected T getEditorValue() {

        String item = comboBox.getSelectionModel().getSelectedItem();
        // The selected string is returned as T without a check; the String casts elsewhere in this
        // class assume the same.
        return ((T)item);
    }
    
    @Override
    public String toString() {

        return ("combo box item: " + (String)getItem());
    }
}
