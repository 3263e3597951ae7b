/*
 * Renders cells of a ZeusTableModel table as one reused opaque label, with text, icon and colours
 * chosen per column. Column 17 is a status translated through the text resources. Column 16 is a
 * selling price formatted from the row's product object. Column 1 shows an icon for TRUE. Columns
 * 5 and 8, like the default case, show plain text and open the editor when focused. The price
 * column needs setTableList and the index filter. The selection background is applied last.
 */
package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.production.model.ZeusTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ZeusLabelCellRenderer extends JLabel implements TableCellRenderer {
	
    /**
     * Loaded once, relative to ADefines.MAIN_CLASS, and shared by every instance.
     */
    private static final Icon SELECTED_ICON 
        = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/selected.gif"));
    private Object[][] mTableList = null;

    public ZeusLabelCellRenderer() {
        // A JLabel is not opaque by default, and without this the backgrounds set below would not
        // be painted.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, 
                                                   boolean isSelected,
                                                   boolean hasFocus, 
                                                   int row, int column) {
        
        // Foreground and icon are reset on each call, because the same label is reused for every
        // cell and would otherwise keep the last cell's state.
        if (isSelected) {
            setForeground(Color.white);
        } else {
            setForeground(Color.black);
        }
        
        setIcon(null);
        
        if(value != null) {
            if (column == 17) {
                // A status equal to the NOK text turns red. The value itself is then used as a key
                // to look up the shown text.
                if (value.equals(ATextResource.getText("production.gui.statusNOK"))) {
                    setForeground(Color.red);
                }
                setText(ATextResource.getText(value.toString()));
                setBackground(ZeusTablePane.DISABLED_TABLE_FIELD);
            } else if (column == 16) {
                ZeusTableModel model = (ZeusTableModel)table.getModel();    
                int[] filter = model.getIndexes();
                int rowEff = filter[row];
                AStock stock = (AStock)mTableList[rowEff][5];
                AStahlpilz zeus = (AStahlpilz)stock.getProductObject();
                String vp = null;
                // A manually calculated price shows the formatted manual price followed by "*".
                // Otherwise the formatted selling price is shown.
                if (zeus.isVPManuallyCalculated()) {
                    vp = APrint.FORMAT_00.format(zeus.getManuellerPreis());
                    vp = vp + "*";
                } else {
                    vp = APrint.FORMAT_00.format(zeus.getVerkaufspreis());
                }
                setText(vp);
                setBackground(ZeusTablePane.BACKGROUND_VP);
                setHorizontalAlignment(RIGHT);
                
            } else if (column == 1) {
                setText("");
                // Column 1 values must be Boolean. TRUE shows only the icon, with no text.
                if ( ((Boolean)value).booleanValue() ) {
                    setIcon(ZeusLabelCellRenderer.SELECTED_ICON);
                }
                setBackground(ZeusTablePane.DISABLED_TABLE_FIELD);
                } else if (column == 5) {
                setText(value.toString());
                setBackground(Color.white);
                // A focused cell starts editing at once, so clicking it opens the editor.
                if (hasFocus) { 
                    table.editCellAt(row, column);
                }
            } else if (column == 8) {
                setText(value.toString());
                setBackground(Color.white);
                if (hasFocus) { 
                    table.editCellAt(row, column);
                }
                setToolTipText("Bewertungsgruppe (klicken f\u00fcr Auswahl)");
            } else {
                
                if (hasFocus) { 
                    table.editCellAt(row, column);
                }	
                setText(value.toString());
                setBackground(Color.white);
                setToolTipText(null);
            }
        } else {
            setText("");
            setBackground(Color.white);
            if (hasFocus) { 
                table.editCellAt(row, column);
            }	
            setToolTipText(null);
        }
        
        // Applied last, so a selected row's background overrides each column's own background.
        if (isSelected) {
            setBackground(ADefines.COLOR_SELECTION_BACKGROUND);
        }
        
        return this;
    }
    
    public void setTableList(Object[][] pTableList) {
        mTableList = pTableList;
    }
    
}
