/*
 * Text-field cell editor that hands typed text to a SortableTableModel for checking. Opening the
 * editor records the old value and the view row and column in the model. Reading the value stores
 * the text as the changed value, runs validateCell and returns the model's changed object. When a
 * NumberFormatException is thrown, it returns the old value instead.
 */
package com.dradaren.eList.production.model;

import ch.aliter.jALib.swing.table.SortableTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class TableTextFieldEditor extends DefaultCellEditor {
    protected JTextField mTextField;

    private SortableTableModel mModel = null;
    private Object mOldValue = null;

    public TableTextFieldEditor(JTextField pTextField, SortableTableModel pModel) {
        super(pTextField);
        // A single click starts editing instead of the usual double click for text fields.
        setClickCountToStart(1);
        mTextField = pTextField;
        mModel = pModel;

        // Pressing Enter fires an action that ends editing, which in turn reads the value.
        mTextField.addActionListener(new ActionListener() {
                                         @Override
                                         public void actionPerformed(ActionEvent e) {
                                             fireEditingStopped();
                                         }
                                     } );
    }

    @Override
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value, boolean isSelected, int row, int column) {

        mOldValue = value;
        mModel.setChangedRow(row);
        mModel.setChangedColumn(column);

        if ( value == null ) {
            mTextField.setText("");
        } else {
            mTextField.setText(String.valueOf(value));
        }

        if ( isSelected )
            mTextField.selectAll();

        return mTextField;
    }

    @Override
    public Object getCellEditorValue() {
        mModel.setChangedValue(mTextField.getText());

        try {
            mModel.validateCell();

            // Validation may replace the changed value, as ProductionTableModel does for a
            // rejected amount, so the result is read back from the model.
            return mModel.getChangedObject();
        } catch ( NumberFormatException ex ) {
            // return to old Val
            mTextField.setText(String.valueOf(mOldValue));
            return mOldValue;
        }
    }

    @Override
    public boolean stopCellEditing() {
        return super.stopCellEditing();
    }

    @Override
    protected void fireEditingStopped() {
        super.fireEditingStopped();
    }
}
