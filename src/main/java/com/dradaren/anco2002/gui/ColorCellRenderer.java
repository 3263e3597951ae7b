/*
 * Draws every cell of the stock table with one reused opaque label: the text comes from the cell
 * value, an icon is picked by column, and the background alternates by row. setTableList must be
 * called before any cell of the colour-code column is drawn, since that column reads the type
 * entry of the same row from the array.
 */
package com.dradaren.anco2002.gui;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APrint.AStock;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * <p>Description : Cel renderer of the table</p>
 */

class ColorCellRenderer extends JLabel implements TableCellRenderer
{
    private ImageIcon imageSelectable = null;
    private ImageIcon imagePPS = null;
    /**
     * Rows here are indexed by the row number the table passes in, and the type column of each row
     * is cast to AStock.
     */
    private Object[][] mTableList = null;

    // ------------------------------------------------------------------------
    public ColorCellRenderer()
    {
        imageSelectable = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/selectable.gif"));
        imagePPS = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/selected.gif"));
        setOpaque(true);
    }
    // ------------------------------------------------------------------------
    public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pIsSelected, boolean pHasFocus, int pRow, int pColumn)
    {
        if (pValue != null)
        {
            setText(pValue.toString());
        }
        else
        {
            setText("");
        }
        // The same label serves every cell, so alignment and icon are reset on each call.
        // Otherwise a centred count cell would leave the next cells centred and keep an old icon.
        setHorizontalAlignment(SwingConstants.LEFT);
        ImageIcon imageIcon = null;
        if (pColumn == AStockListDialog.COLUMN_NUMBER_COLOR_CODE)
        {
            Object object = mTableList[pRow][AStockListDialog.COLUMN_NUMBER_TYPE];
            AStock tempStock = (AStock) object;
            if (tempStock != null && tempStock.isAncoPLUS())
            {
                imageIcon = imageSelectable;
            }
        }
        else if (pColumn == AStockListDialog.COLUMN_NUMBER_PPSLIGHT)
        {
            // This column shows no text, only the selected icon when its value is Boolean true.
            setText("");
            if (pValue instanceof Boolean)
            {
                Boolean pps = (Boolean) pValue;
                if (pps.booleanValue())
                {
                    imageIcon = imagePPS;
                }
            }
        }
        else if (pColumn == AStockListDialog.COLUMN_NUMBER_PCS)
        {
            setHorizontalAlignment(SwingConstants.CENTER);
        }
        // A null icon clears any icon left over from the previous cell.
        setIcon(imageIcon);
        // Rows 0, 2 and 4 get light yellow and rows 1 and 3 get the empty colour. pIsSelected and
        // pHasFocus are not read, so selected rows keep their stripe.
        if ((pRow % 2) == 0)
        {
            setBackground(ADefines.COLOR_LIGTH_YELLOW);
        }
        else
        {
            setBackground(ADefines.COLOR_EMPTY);
        }
        return this;
    }
    // ------------------------------------------------------------------------
    public void setTableList(Object[][] pTableList)
    {
        mTableList = pTableList;
    }
    // ------------------------------------------------------------------------
}
