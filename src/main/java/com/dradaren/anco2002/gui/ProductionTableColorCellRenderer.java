/*
 * Paints each cell of the production table as a label on one of two alternating light backgrounds
 * with black text; numbers are right aligned, other values left aligned, and selection and focus
 * do not change how a cell looks.
 */
package com.dradaren.anco2002.gui;

import com.dradaren.anco2002.ADefines;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * <p>Description : Cell renderer of the production dialog table.</p>
 * Rows alternate between two light blue backgrounds (as in the import table); numbers are right
 * aligned.
 */
class ProductionTableColorCellRenderer extends JLabel implements TableCellRenderer
{
    // ------------------------------------------------------------------------
    public ProductionTableColorCellRenderer()
    {
        // Opaque so that the row background set for each cell is painted.
        setOpaque(true);
    }
    // ------------------------------------------------------------------------
    public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pIsSelected, boolean pHasFocus, int pRow, int pColumn)
    {
        // Even rows (0, 2, ...) take the first colour and odd rows the second; pRow is the view
        // row, so the stripes keep their order after sorting.
        if ((pRow % 2) == 0)
        {
            setBackground(ADefines.COLOR_LIGTH_BLUE_1);
        }
        else
        {
            setBackground(ADefines.COLOR_LIGTH_BLUE_2);
        }
        // Set on every call because one label is shared by all cells.
        setForeground(Color.black);
        // Any Number, e.g. an Integer 12 or a Double 3.5, is right aligned; text and null are left
        // aligned.
        setHorizontalAlignment(pValue instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
        // null shows as an empty cell instead of the text "null".
        setText(pValue == null ? "" : pValue.toString());
        return this;
    }
    // ------------------------------------------------------------------------
}
