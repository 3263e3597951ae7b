/*
 * Renders each table column header as centred text in the table's font, with the look-and-feel
 * header border and the application's header background colour. The same label is reused and
 * returned for every header cell.
 */
package com.dradaren.anco2002.gui;

import com.dradaren.anco2002.ADefines;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer für die Spaltenköpfe einer Tabelle.
 */
class TableHeaderRenderer extends JLabel implements TableCellRenderer
{
    public TableHeaderRenderer()
    {}

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The header value must be non-null, because its toString text becomes the label.
        setText(value.toString());
        setFont(table.getFont());
        
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        
        setHorizontalAlignment(SwingConstants.CENTER);
        setOpaque(true);
        setBackground(ADefines.COLOR_DIALOG_TABLE_HEADER);

        return this;
    }
}
