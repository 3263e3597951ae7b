package com.dradaren.ancotube.gui;

import com.dradaren.ancotube.database.AStock;
import com.dradaren.ancotube.gui.controls.ColorItem;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Copies edited table cells back into the OrderTableModel. Column 0 is the selection flag, 5 the
 * comment and 6 the colour. The event source must be an OrderTableModel.
 */
class MyTableModelListener implements TableModelListener {

    public void setDataVector(Object[][] pTableList) {
    }


    @Override
    public void tableChanged(TableModelEvent pEvent) {
        // Only the last row of the event is handled, so a change spanning several rows updates
        // just that one.
        int row = pEvent.getLastRow();
        int col = pEvent.getColumn();
        OrderTableModel model = (OrderTableModel) pEvent.getSource();
        if (col == 5) {
            String value = model.getValueAt(row, col).toString();
            // check value (not done yet)
            // write value in position or Session
            model.setComment(row, value);
        }

        if (col == 0) {
            Boolean value = (Boolean) model.getValueAt(row, col);
            // check value (not done yet)
            // write value in position or Session
            model.setSelectionFlag(value, row);
        }

        if (col == 6) {
            ColorItem value = (ColorItem) model.getValueAt(row, col);
            // check value (not done yet)
            // write value in position or Session
            model.setColorCode(value, row);


            for (AStock stock : model.getStockTableList()) {
                if (stock.getPosition().getPositionName().equals(model.getValueAt(row, 1))) {
                    // Rows come in pairs for each position name in column 1: even rows set the bottom
                    // colour, odd rows the top colour (as OrderTableModel.buildTableList fills them).
                    if(row % 2 == 0){
                        stock.getPosition().setColorItemButtom(value);
                    }else{
                        stock.getPosition().setColorItemTop(value);
                    }

                }
            }
        }
    }

}
// end of class MyTableModelListener
