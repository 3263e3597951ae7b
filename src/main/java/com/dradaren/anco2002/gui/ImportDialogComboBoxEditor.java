package com.dradaren.anco2002.gui;

import com.dradaren.anco2002.util.TableComboBoxEditor;

import javax.swing.JComboBox;

/**
 * <p>Description : Editor of the combo box cells (type, concrete) of the import table.</p>
 * It records the edited cell and the chosen item in the model, like every table combo box editor.
 */
class ImportDialogComboBoxEditor extends TableComboBoxEditor
{
    // ------------------------------------------------------------------------
    public ImportDialogComboBoxEditor(JComboBox pComboBox, ImportTableModel pModel)
    {
        // The model given should be the table's own, since the recorded row and column are read
        // back from it.
        super(pComboBox, pModel);
    }
    // ------------------------------------------------------------------------
}
