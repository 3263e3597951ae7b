/*
 * Renders each table cell as a centred check box, ticked only when the value equals Boolean.TRUE,
 * in white on the selection colour for selected rows and black on white otherwise.
 */
package com.dradaren.eList.production.control;

import ch.aliter.jALib.AConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Check box renderer of the selection column of the production table: a ticked box for
 * Boolean.TRUE.
 */
public class TableCheckBoxRenderer extends JCheckBox implements TableCellRenderer {

    public TableCheckBoxRenderer() {
        // Without opacity the background colours set below would not be painted.
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Null or any non-Boolean value leaves the box unticked.
        setSelected(Boolean.TRUE.equals(value));
        // Both branches set the colours because this one instance is returned for every cell, so
        // colours from a selected cell would otherwise carry over.
        if ( isSelected ) {
            setForeground(Color.white);
            setBackground(AConstants.COLOR_SELECTION_BACKGROUND);
        } else {
            setForeground(Color.black);
            setBackground(Color.white);
        }
        return this;
    }
}
