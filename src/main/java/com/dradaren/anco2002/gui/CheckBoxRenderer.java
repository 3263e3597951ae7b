/*
 * Draws a table cell as one shared, centred check box that is ticked only for Boolean.TRUE and
 * takes the table's selected or normal colours; the same instance is returned for every cell.
 */
package com.dradaren.anco2002.gui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * <p>Description : Renderer of a selection column: a ticked box for Boolean.TRUE.</p>
 */
class CheckBoxRenderer extends JCheckBox implements TableCellRenderer
{
    // ------------------------------------------------------------------------
    public CheckBoxRenderer()
    {
        // Opaque so that the background set for each cell is painted over the table.
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.CENTER);
    }
    // ------------------------------------------------------------------------
    public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pIsSelected, boolean pHasFocus, int pRow, int pColumn)
    {
        // Anything but Boolean.TRUE, including null and Boolean.FALSE, gives an unticked box.
        setSelected(Boolean.TRUE.equals(pValue));
        if (pIsSelected)
        {
            setBackground(pTable.getSelectionBackground());
            setForeground(pTable.getSelectionForeground());
        }
        else
        {
            setBackground(pTable.getBackground());
            setForeground(pTable.getForeground());
        }
        // One instance serves every cell, so each call sets every property it relies on.
        return this;
    }
    // ------------------------------------------------------------------------
}
