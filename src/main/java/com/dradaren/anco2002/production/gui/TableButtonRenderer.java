/*
 * Draws cells as one reused JButton. When a cell holds a JButton, its label is copied. For column
 * 5, the label is otherwise the type of the product object stored in the shared table list. View
 * rows are mapped to list rows through the ZeusTableModel index filter. setTableList must be
 * called before rendering, and the table's model must be a ZeusTableModel.
 */
package com.dradaren.anco2002.production.gui;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.production.model.ZeusTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableButtonRenderer extends DefaultTableCellRenderer {
    
    private JButton button = new JButton();
    private Object[][] mTableList = null;

    public Component getTableCellRendererComponent(JTable table, Object value, 
                                                   boolean isSelected,
                                                   boolean hasFocus, 
                                                   int row, int column) {
        if(value != null) {
            if (column == 5) {
                if (value instanceof JButton) {
                    JButton valueButton = (JButton)value;
                    button.setText(valueButton.getText());
                } else {
                    
                    // The row is a view index, and getIndexes maps it to the list row. For
                    // example, filter[0] = 3 makes view row 0 read list row 3, whose column 5
                    // holds an AStock.
                    ZeusTableModel model = (ZeusTableModel)table.getModel();    
                    int[] filter = model.getIndexes();
                    int rowEff = filter[row];        

                    AStock stock = (AStock)mTableList[rowEff][5];
                    AStahlpilz zeus 
                        = (AStahlpilz)stock.getProductObject();
                    button.setText(zeus.getTyp());
                }

            }
        } else {
            // A null cell shows a blank white button, and if it has focus, editing starts right
            // away.
            button.setText("");
            button.setBackground(Color.white);
            if (hasFocus) { 
                table.editCellAt(row, column);
            }	
        }        
        return button; 
    }
    
    public void setTableList(Object[][] pTableList) {
        mTableList = pTableList;
    }
    
}
