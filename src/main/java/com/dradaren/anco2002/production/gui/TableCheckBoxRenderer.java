package com.dradaren.anco2002.production.gui;

import com.dradaren.anco2002.ADefines;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Check box renderer of the production tables (selection column; Zeus "sharpened" column 7, which
 * is drawn with the same margin as its ZeusCheckBoxEditor). A cell without a Boolean shows an
 * unticked box on the disabled-field background.
 */
public class TableCheckBoxRenderer extends JCheckBox implements TableCellRenderer {

    public TableCheckBoxRenderer() {
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column) {
        // Anything but Boolean.TRUE, including null, is unticked.
        setSelected(Boolean.TRUE.equals(value));
        // Margin and alignment are reset for the other columns, or column 7's margin would stay on
        // the shared component.
        if (column == 7) {
            setHorizontalAlignment(SwingConstants.LEADING);
            setMargin(ZeusCheckBoxEditor.SHARPEND_MARGIN);
        } else {
            setHorizontalAlignment(SwingConstants.CENTER);
            setMargin(null);
        }
        if (isSelected) {
            setForeground(Color.white);
            setBackground(ADefines.COLOR_SELECTION_BACKGROUND);
        } else {
            setForeground(Color.black);
            // A cell without a Boolean gets the disabled background only when it is not selected.
            setBackground(value instanceof Boolean ? Color.white : ZeusTablePane.DISABLED_TABLE_FIELD);
        }
        return this;
    }
}
