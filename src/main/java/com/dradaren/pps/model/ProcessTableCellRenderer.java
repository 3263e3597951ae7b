/*
 * Draws each process table cell as an opaque label. The background is picked by the parity of the
 * row's process group id, and selection colours replace it. The renderer must get the same row
 * array as the model, through setTableList, before any cell is drawn. It uses the model's index
 * array to reach the ProductionProcess stored in the dimension column of the row. Integer columns
 * are right-aligned and every other column is left-aligned.
 */
package com.dradaren.pps.model;

import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.gui.ProcessTablePane;
import com.dradaren.pps.util.PPSConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ProcessTableCellRenderer extends JLabel implements TableCellRenderer
{
    private static final Color COLOR_GROUP_EVEN = new Color(212, 227, 255);
    private static final Color COLOR_GROUP_ODD  = new Color(242, 242, 242);
    private                 Object[][] mTableList   = null;
    private                 Color      mBackground  = Color.lightGray;
    private SortableTableModel mModel       = null;

    public ProcessTableCellRenderer(SortableTableModel pModel)
    {
        mModel = pModel;
        // A JLabel is transparent by default, so without this the group and selection backgrounds
        // would not be painted.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The group color is taken from the cell's own row, so any cell can be drawn alone.
        int []            filter = mModel.getIndexes();
        // The table row is passed through the model's index array to find the row of mTableList. A
        // null mTableList, meaning setTableList was never called, fails here.
        ProductionProcess pp     = ((ProductionProcess) mTableList[filter[row]][ProcessTablePane.COLUMN_NUMBER_DIMENSION]);
        int groupId = pp.getGroupId();
        // The remainder is -1 for negative odd ids, so they take the odd colour as well. For
        // example, groups 4 and 6 share one colour and group 5 gets the other.
        if(groupId % 2 == 0)
        {
            mBackground = COLOR_GROUP_EVEN;
        }
        else
        {
            mBackground = COLOR_GROUP_ODD;
        }
        if(isSelected)
        {
            setForeground(Color.white);
            setBackground(PPSConstants.COLOR_SELECTION_BACKGROUND);
        }
        else
        {
            setForeground(Color.black);
            setBackground(mBackground);
        }

        Class c = mModel.getColumnClass(column);
        if(c == java.lang.Integer.class)
        {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        else
        {
            setHorizontalAlignment(SwingConstants.LEFT);
        }
        // A null cell value is shown as empty text, not as the string "null".
        if(value != null)
        {
            setText(value.toString());
        }
        else
        {
            setText("");
        }

        return this;
    }

    public void setTableList(Object[][] pTableList)
    {
        mTableList = pTableList;
    }


}
