package com.dradaren.anco2002.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * <p>Description : Editor of the text fields.</p>
 */

class ImportDialogTextFieldEditor extends DefaultCellEditor
{
    protected JTextField mTextField;
    private ImportTableModel mModel = null;

    private Object mOldValue = null;

    // ------------------------------------------------------------------------
    /**
     * Builds the object
     * @param pTextField Textfield to build with
     * @param pModel Model of this table
     */
    public ImportDialogTextFieldEditor(JTextField pTextField, ImportTableModel pModel)
    {
        super(pTextField);
        // A single click starts editing instead of the usual double click.
        setClickCountToStart(1);
        mTextField = pTextField;
        mModel = pModel;
        mTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent pEvent)
            {
                fireEditingStopped();
            }
        });
    }
    // ------------------------------------------------------------------------
    /**
     * Gets the component to be added to JTable
     * @param pTable given table
     * @param pValue value to change
     * @param pIsSelected true if selected(connected with the javax.Swing method)
     * @param pRow row to change
     * @param pColumn column to change
     * @return changed component
     */
    public Component getTableCellEditorComponent(JTable pTable, Object pValue, boolean pIsSelected, int pRow, int pColumn)
    {
        // The old value is kept so it can be restored when the typed text cannot be converted.
        mOldValue = pValue;
        // The model records which cell is being edited; ImportTableModelListener reads it back
        // when the table changes.
        mModel.setChangedRow(pRow);
        mModel.setChangedColumn(pColumn);

        // A null value is shown as the text "null".
        String text = String.valueOf(pValue);
        mTextField.setText(text);

        return mTextField;
    }
    // ------------------------------------------------------------------------
    /**
     * Leaves the textfield and gets a new object of the component
     * @return new value, especially ordered by the Model and Listener
     */
    public Object getCellEditorValue()
    {
        // The raw text is passed to the model, which converts it. A NumberFormatException rolls
        // the field back to the old value.
        mModel.setChangedValue(mTextField.getText());
        try
        {
            return mModel.getChangedObject();
        }
        catch (NumberFormatException nfe)
        {
            mTextField.setText(String.valueOf(mOldValue));
            return mOldValue;
        }
    }
    // ------------------------------------------------------------------------
    /**
     * Action when the editing is stopped
     * @return true if editing has stopped successfully
     */
    public boolean stopCellEditing()
    {
        return super.stopCellEditing();
    }
    // ------------------------------------------------------------------------
    protected void fireEditingStopped()
    {
        super.fireEditingStopped();
    }
    // ------------------------------------------------------------------------
}
