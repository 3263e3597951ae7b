/*
 * Edits Boolean cells of a ZeusTableModel table with a check box, then writes the result into the
 * shared table list and into the objects that list holds. getTableCellEditorComponent remembers
 * the list row, mapped through the model's index filter, together with the column;
 * getCellEditorValue then uses both. setTableList must be called first. In column 0 the value goes
 * to the row's stock, and in any other column to the stock's product object. Clicking the box
 * stops editing.
 */
package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.production.model.ZeusTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class ZeusCheckBoxEditor extends DefaultCellEditor {
    
    /**
     * Left inset of 33 pixels, used for column 7, where the text sits to the left of the box.
     */
    public static final Insets SHARPEND_MARGIN = new Insets(0, 33, 0, 0);
   
    protected JCheckBox mCheckBox;
    private Object[][] mTableList = null;
    private int mRow = 0;
    private int mColumn = 0;
    

    public ZeusCheckBoxEditor(JCheckBox checkBox) {
        super(checkBox);
        // The editor shows this check box of its own, not the one handed to the superclass. Only
        // this one carries the listener that stops editing on a click.
        mCheckBox = new JCheckBox();
        mCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fireEditingStopped();
                }
            });
    }

    public Component getTableCellEditorComponent(JTable table, Object value, 
                                                 boolean isSelected, int row, int column) {
    
        ZeusTableModel model = (ZeusTableModel)table.getModel();    
        int[] filter = model.getIndexes();
        // The list row is remembered, not the view row, so a filtered or sorted view still writes
        // to the right list entry.
        mRow = filter[row];        
        mColumn = column;                          
                  
        // The value must be a non-null Boolean, because a null would fail at booleanValue.
        Boolean select = (Boolean)value;
        mCheckBox.setSelected(select.booleanValue());
        
        // Column 7 takes the selection or white background and the left margin. Every other column
        // resets the margin to the default, since the same box is reused.
        if (column == 7) {
            if (isSelected) {
                mCheckBox.setBackground(ADefines.COLOR_SELECTION_BACKGROUND);
            } else {
                mCheckBox.setBackground(Color.white);
            } 
            mCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
            mCheckBox.setMargin(ZeusCheckBoxEditor.SHARPEND_MARGIN);
            
        } else {
            mCheckBox.setMargin(null);
        }
        return mCheckBox;
    }

    /**
     * @see javax.swing.DefaultCellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        
        Boolean value = null;
        if (mCheckBox.isSelected()) {
            // Column 0 can only be ticked when the row's status in column 17 is non-empty and
            // differs from the NOK text. Otherwise the box is unticked again and FALSE is stored.
            // For example, a status equal to the statusNOK text gives FALSE.
            if (mColumn == 0) {
                String status = (String)mTableList[mRow][17];
                if ((status != null) && (status.length() > 0) 
                && (!status.equals(ATextResource.getText("production.gui.statusNOK")))) {
                    value = Boolean.TRUE;
                } else {
                    mCheckBox.setSelected(false);
                    value = Boolean.FALSE;
                }
            } else {
                value = Boolean.TRUE;
            }
        } else {
            value = Boolean.FALSE;
        }
        
        // The value is written both to the domain object and to the list cell so that the two stay
        // in agreement.
        AStock stock = (AStock)mTableList[mRow][5];
        if (mColumn == 0) {
            stock.setSelected(value);
        } else {
            AStahlpilz zeus 
                = (AStahlpilz)stock.getProductObject();
            zeus.setUntenGeschliffen(value);
        }
        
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
