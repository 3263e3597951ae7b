package com.dradaren.anco2002.production.gui;

import com.dradaren.anco2002.ADefines;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderer of the combo boxes used as table editors in the production tables (colour codes,
 * Bewertungsgruppen): each entry is shown by its text.
 */
public class TableComboBoxRenderer extends JLabel implements ListCellRenderer<Object> {

    public TableComboBoxRenderer() {
        // Opaque, or the backgrounds set below would not be painted.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        // Null and empty texts both end up as a single blank.
        String text = value == null ? null : value.toString();
        // an empty label would collapse to zero height in the list
        setText(text == null || text.length() == 0 ? " " : text);
        if (isSelected) {
            // Selection uses the program's selection colours, not the list's.
            setBackground(ADefines.COLOR_SELECTION_BACKGROUND);
            setForeground(Color.white);
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        return this;
    }
}
