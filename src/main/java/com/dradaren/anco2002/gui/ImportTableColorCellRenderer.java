package com.dradaren.anco2002.gui;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADefines;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * <p>Description : The Cell renderer of the table</p>
 */

class ImportTableColorCellRenderer extends JLabel implements TableCellRenderer
{
    private int mColumnNumberStatus;
    private int mColumnNumberBeton;
    // ------------------------------------------------------------------------
    /**
     * Builds the Object
     * @param pColumnNumberStatus Position of the status column
     * @param pColumnNumberBeton Position of the beton column
     */
    public ImportTableColorCellRenderer(int pColumnNumberStatus, int pColumnNumberBeton)
    {
        mColumnNumberStatus = pColumnNumberStatus;
        mColumnNumberBeton = pColumnNumberBeton;
        setOpaque(true);
    }

    /**
     * The renderer of the cells
     * 
     * @param pTable The given table to set
     * @param pValue The value of the cell to change
     * @param pIsSelected True if the cell is seleted
     * @param pHasFocus Cell has focus
     * @param pRow Actual row of the cell
     * @param pColumn Actual column of the cell
     * @return returns the changed cell
     */
    public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pIsSelected, boolean pHasFocus, int pRow, int pColumn)
    {
        // Selectable color            
        if ((pRow % 2) == 0)
        {
            setBackground(ADefines.COLOR_LIGTH_BLUE_1);
        }
        else
        {
            setBackground(ADefines.COLOR_LIGTH_BLUE_2);
        }

        // The foreground is reset for every cell, because the label is reused and would otherwise
        // keep the colour of the last status cell.
        setForeground(Color.black);
// ----------------------------------------------------------------------------
        // Valid Values colors
        if (pValue != null)
        {
            if (pColumn == mColumnNumberStatus)
            {
                if (pValue.equals("IMPORT_STATUS_A") || pValue.equals("IMPORT_STATUS_B"))
                {
                    setForeground(Color.red); // Text is unselectable -> red
                }
                else if (pValue.equals("IMPORT_STATUS_Y"))
                {
                    setForeground(Color.blue); // Text is valid -> blue
                }
                else if (pValue.equals("IMPORT_STATUS_W"))
                {
                    // A warning changes only the background, so the text stays black.
                    setBackground(Color.orange); // Warning -> background orange
                }
                else
                {
                    setForeground(Color.black);
                }
                setText(ATextResource.getText(pValue.toString()));
            }
// ----------------------------------------------------------------------------
            else if (pColumn == 2)
            {
                setText(ATextResource.getText(pValue.toString()));
            }
// ----------------------------------------------------------------------------
            else if (pColumn == mColumnNumberBeton)
            {
                setText(ATextResource.getText(pValue.toString()));
            }
// ----------------------------------------------------------------------------
            else
            {
                setText(pValue.toString());
            }
        }
        return this;
    }
}
