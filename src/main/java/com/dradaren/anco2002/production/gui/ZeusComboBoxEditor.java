/*
 * Edits cells of a ZeusTableModel table with a combo box built from a fixed array of strings.
 * getTableCellEditorComponent remembers the list row, mapped through the model's index filter,
 * together with the column, and preselects the current value. Only column 8 takes the chosen item:
 * it is set as the Bewertungsgruppe of the row's product object. Any other column writes and
 * returns null. Choosing an item stops editing. setTableList must be called before editing ends.
 */
package com.dradaren.anco2002.production.gui;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.production.model.ZeusTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class ZeusComboBoxEditor extends DefaultCellEditor {
    
   
    protected JComboBox<String> mComboBox;
    private Object[][] mTableList = null;
    private int mRow = 0;
    private int mColumn = 0;

    public ZeusComboBoxEditor(String[] pComboBoxValues) {
        super(new JComboBox<String>(pComboBoxValues));
        // This second combo box, built from the same values, is the one shown, and it carries the
        // listener.
        mComboBox = new JComboBox<String>(pComboBoxValues);
        mComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fireEditingStopped();
                }
            });
    }

    public Component getTableCellEditorComponent(JTable table, Object value, 
                                                 boolean isSelected, int row, int column) {
    
        ZeusTableModel model = (ZeusTableModel)table.getModel();    
        int[] filter = model.getIndexes();
        // The row is mapped through the filter, so that getCellEditorValue writes to the list row
        // and not to the view row.
        mRow = filter[row];
        mColumn = column;
        String select = (String)value;
        mComboBox.setSelectedItem(select);

        return mComboBox;
    }

    /**
     * @see javax.swing.DefaultCellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        
        String value = null;
        
        // The stock is read from column 5 of the list row whatever column is being edited.
        AStock stock = (AStock)mTableList[mRow][5];
        if (mColumn == 8) {
            value = (String)mComboBox.getSelectedItem();
            AStahlpilz zeus 
                = (AStahlpilz)stock.getProductObject();
            zeus.setBewertungsgruppe(value);
        } 
        
        // The list cell is overwritten even when value stayed null, that is, for every column
        // other than 8.
        mTableList[mRow][mColumn] = value;
        return value;
        
    }		

    public boolean stopCellEditing() {		
        return super.stopCellEditing();
    }		

    protected void fireEditingStopped() {		
        super.fireEditingStopped();
    }
    
    
    public void setTableList(Object[][] pTableList) {
        mTableList = pTableList;
    }
	

	
}
