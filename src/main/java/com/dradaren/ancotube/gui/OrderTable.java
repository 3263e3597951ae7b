package com.dradaren.ancotube.gui;

import com.dradaren.ancotube.gui.controls.OrderCellRenderer;
import com.dradaren.ancotube.util.ADefines;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * OrderTable: This is the class for creating an OrderTable.<br>
 * -------------------------------------------------------------<br>
 * The table shows the stock list. Use checkbox to select the entries.<br>
 * -------------------------------------------------------------<br>
 */
public class OrderTable extends JTable
{
	public OrderTable(OrderTableModel model)
	{
		// The header renderer below takes value.toString(), so the model's header labels must be
		// set before the table shows its header.
		super(model);
		
		initTable();
	}
	
	/**
	 * Initialize the table: Set the cell renderer and the header renderer.
	 * 
	 */
	private void initTable()
	{
		setRowSelectionAllowed(false);
		setShowHorizontalLines(false);
	    
		// All columns use this renderer unless a column sets its own, as the selection column does
		// in OrderTableModel.refreshList.
		setDefaultRenderer(Object.class, new OrderCellRenderer());
		
        JTableHeader header = getTableHeader();
		header.setReorderingAllowed(false);
        // A width of -1 leaves the header width to the layout, while the height is fixed at 30
        // pixels.
        header.setPreferredSize(new Dimension(-1, 30));
        header.setDefaultRenderer( new TableHeaderRenderer() );
        
        setSelectionBackground(ADefines.COLOR_SELECTION_BACKGROUND);
	}

	/**
	 * The renderer shows the header labels left aligned on the header
	 * background color.
	 * 
	 *
	 */
	class TableHeaderRenderer extends JLabel implements TableCellRenderer
	{	
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// This throws a NullPointerException if a header label is null, so every header label
			// must be set first.
			setText(value.toString());
        	setFont(table.getFont());
	    	setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	    	setHorizontalAlignment(LEFT);
	    	// Without opaque the JLabel would not paint the header background color.
	    	setOpaque(true);
            setBackground(ADefines.COLOR_DIALOG_TABLE_HEADER);
	    	
            // The same label instance is reused for every header cell, so every property must be
            // set again on each call.
            return this;
		}
	}

}
