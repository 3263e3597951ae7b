/*
 * Edits table cells through a text field, with the shared SortableTableModel doing the conversion
 * and validation of the typed text. getTableCellEditorComponent records the cell's starting value
 * and tells the model which row and column are being edited. getCellEditorValue relies on that and
 * must follow it. If conversion throws a NumberFormatException, both the field and the result fall
 * back to the starting value. Pressing Enter in the field stops editing at once.
 */
package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.anco2002.production.model.AncoplusTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class ProductionTextFieldEditor extends DefaultCellEditor {
    
    private static final String ANCOPLUS_TOOL_TIP_KEY 
        = "production.gui.ProductionTextFieldEditor.ancoplusTooltip";
    
    private static final String ZEUS_TOOL_TIP_KEY 
        = "production.gui.ProductionTextFieldEditor.zeusTooltip";

    
   
    protected JTextField mTextField;
    private SortableTableModel mModel = null;
    private Object mOldValue = null;

    public ProductionTextFieldEditor(JTextField pTextField, SortableTableModel pModel) {
        super(pTextField);

        // A single click starts editing instead of the double click that DefaultCellEditor needs
        // for a text field.
        setClickCountToStart(1);
        mTextField = pTextField;
        mModel = pModel;

        mTextField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fireEditingStopped();
                }
            });
    }

    public Component getTableCellEditorComponent(JTable table, Object value, 
                                                 boolean isSelected, int row, int column) {
    
        // Kept so that a failed conversion in getCellEditorValue can restore what the cell held
        // before editing.
        mOldValue = value;
        
        // The model must know the edited cell because getChangedObject and getChangedColumn are
        // read from it later.
        mModel.setChangedRow(row);
        mModel.setChangedColumn(column);

        if (value == null) {
            mTextField.setText("");
        } else {
            mTextField.setText(String.valueOf(value));
        }

        if (isSelected) {					
            mTextField.selectAll();
        }
        // Column 5 gets a tooltip text from the resources: the Ancoplus key for an
        // AncoplusTableModel and the Zeus key for any other model. Every other column clears the
        // tooltip, because the same field is reused and would otherwise keep the tooltip from an
        // earlier edit.
        if (mModel instanceof AncoplusTableModel) {
            if (column == 5) {
                mTextField.setToolTipText(
                    ATextResource.getText(ANCOPLUS_TOOL_TIP_KEY));
            } else {
                mTextField.setToolTipText(null);
            }
        } else {
            if (column == 5) {
                mTextField.setToolTipText(
                        ATextResource.getText(ZEUS_TOOL_TIP_KEY));
            } else {
                mTextField.setToolTipText(null);
            }
        }
        return mTextField;
    }

    public Object getCellEditorValue() {
        
        // The order matters: the text has to be stored in the model before getChangedObject
        // converts it and validateCell checks it.
        mModel.setChangedValue(mTextField.getText());

        try {
            Object newValue = mModel.getChangedObject();
            mModel.validateCell();

            //truncate the value of column 2 to at most 15 characters
            if(mModel.getChangedColumn() == 2) {
                // The value goes through String.valueOf, so in column 2 the result is always a
                // String. For example, an 18-character value keeps only its first 15 characters.
                String positionValue = String.valueOf(newValue);
                if (positionValue.length() > 15) {
                    newValue = positionValue.substring(0, 15);
                }
            }
            return newValue;
        } catch (NumberFormatException ex) {
            // Only a NumberFormatException is caught here. The field shows the old value again and
            // that old value is returned, so the cell stays unchanged.
            mTextField.setText(String.valueOf(mOldValue));
        }
        return mOldValue;
    }		

    public boolean stopCellEditing() {		
        return super.stopCellEditing();
    }		

    protected void fireEditingStopped() {		
        super.fireEditingStopped();
    }
	
}
