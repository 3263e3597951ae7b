/*
 * Renders production table cells with one reused JLabel. The PPSLIGHT column shows an icon when
 * its Boolean is true, MATERIAL shows text from the resources, and other values are right-aligned.
 * Colours and icon are set again on every call because the same label draws every cell.
 */
package com.dradaren.eList.production.model;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ATextResource;
import ch.mbh.eList.Defines;

import com.dradaren.eList.production.gui.ProductionTablePane;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableLabelCellRenderer extends JLabel implements TableCellRenderer {
    private static final Icon SELECTED_ICON = new ImageIcon(Defines.MAIN_CLASS.getResource("icons/selected.gif"));

    /**
     * Creates a new TableLabelCellRenderer
     */
    public TableLabelCellRenderer() {
        setOpaque(true); //MUST do this for background to show up.
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if ( isSelected ) {
            setForeground(Color.white);
        } else {
            setForeground(Color.black);
        }

        setIcon(null);

        if ( value != null ) {
            if ( column == ProductionTablePane.COLUMN_NUMBER_PPSLIGHT ) {
                // Exp Col
                setText("");

                if ( ((Boolean)value).booleanValue() )
                    setIcon(SELECTED_ICON);

                setBackground(ProductionTablePane.DISABLED_TABLE_FIELD);
            } else if ( column == ProductionTablePane.COLUMN_NUMBER_MATERIAL ) {
                // The resource key is built from the value's text, so a value X looks up
                // PRODUCT_NAME_X.
                setText(ATextResource.getText("PRODUCT_NAME_" + value.toString()));
                setBackground(Color.white);
            } else {
                // A focused cell is put into edit mode from within rendering, so giving a number
                // cell focus opens its editor.
                if ( hasFocus ) {
                    table.editCellAt(row, column);
                }

                setText(value.toString());
                setBackground(Color.white);
                setHorizontalAlignment(JLabel.RIGHT);
            }
        } else {
            setText("");
            setBackground(Color.white);

            if ( hasFocus ) {
                table.editCellAt(row, column);
            }
        }

        // The selection background is set last so it overrides the colour chosen above.
        if ( isSelected ) {
            setBackground(AConstants.COLOR_SELECTION_BACKGROUND);
        }

        return this;
    }
}
