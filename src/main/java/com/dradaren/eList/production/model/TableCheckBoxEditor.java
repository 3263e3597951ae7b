/*
 * Cell editor for the selection column that writes the checked state directly into the row's
 * AStock and into the table's data array. getTableCellEditorComponent maps the view row to a data
 * row and remembers it, and getCellEditorValue later writes to that row. setTableList must
 * therefore be called with the model's array before any edit ends.
 */
package com.dradaren.eList.production.model;

import com.dradaren.eList.production.gui.ProductionTablePane;
import com.dradaren.ironList.production.dao.AStock;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class TableCheckBoxEditor extends DefaultCellEditor {
    protected JCheckBox mCheckBox;
    private Object[][] mTableList;
    private int mRow = 0;

    public TableCheckBoxEditor( JCheckBox checkBox ) {
        super(checkBox);
        mCheckBox = new JCheckBox();

        // Clicking the box stops editing at once, so each toggle is committed without leaving the
        // cell.
        mCheckBox.addActionListener(new ActionListener() {
                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            fireEditingStopped();
                                        }
                                    } );
    }

    @Override
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value, boolean isSelected, int row, int column) {

        ProductionTableModel model = (ProductionTableModel) table.getModel();
        int filter[] = model.getIndexes();
        mRow = filter[row];

        Boolean select = (Boolean) value;
        // value must be a non-null Boolean, because it is unboxed here.
        mCheckBox.setSelected(select);

        return mCheckBox;
    }

    @Override
    public Object getCellEditorValue() {
        Boolean value = null;
        if ( mCheckBox.isSelected() ) {
            value = Boolean.TRUE;
        } else {
            value = Boolean.FALSE;
        }

        // mRow is the data row recorded when editing began, not the view row.
        AStock stock = (AStock)mTableList[mRow][ProductionTablePane.COLUMN_NUMBER_MATERIAL];
        stock.setSelected(value);
        mTableList[mRow][ProductionTablePane.COLUMN_NUMBER_SELECTION] = value;

        return value;
    }

    @Override
    public boolean stopCellEditing() {
        return super.stopCellEditing();
    }

    @Override
    protected void fireEditingStopped() {
        super.fireEditingStopped();
    }

    public void setTableList(Object[][] pTableList) {
        mTableList = pTableList;
    }
}
