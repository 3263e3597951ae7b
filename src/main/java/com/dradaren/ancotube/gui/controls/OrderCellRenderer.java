/*
 * Renders every cell of an order table with one reused label. Rows alternate between two
 * background colours, and the text comes from the value's toString, or is empty for null. Column 1
 * is centred. Column 6 is painted in the colour of the ColorItem it holds, with a readable text
 * colour taken from the stock in column 3.
 */
package com.dradaren.ancotube.gui.controls;

import com.dradaren.ancotube.database.AStock;
import com.dradaren.ancotube.util.ADefines;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * This class is a cell renderer for a aOrder Table.
 * <br>
 * It renders the cell depending on content and the row.
 */
public class OrderCellRenderer extends JLabel implements TableCellRenderer 
{
	public OrderCellRenderer()
	{
		// A JLabel paints no background unless it is opaque, so without this the row colours would
		// not show.
		setOpaque(true);
	}
	

    public Component getTableCellRendererComponent(final JTable table,
            final Object value, final boolean isSelected, final boolean hasFocus,
            final int row, final int column) 
    {
		setForeground(Color.black);
		setHorizontalAlignment(JTextField.LEFT);
    	
		// Hintergrundfarbe abwechselnd nach Zeile
    	if (row%2 == 0)
    	{
        	// Even rows such as 0 and 2 get the light yellow colour; odd rows get the other one.
        	setBackground(ADefines.COLOR_LIGTH_YELLOW);
    	}
    	else
    	{
        	setBackground(ADefines.COLOR_EMPTY);
    	}
    	
        if (value != null)
        {
        	this.setText(value.toString());
        }
        else
        {
        	this.setText("");
        }
        
        if (column == 6)
        {
			// Column 3 of the same model row must hold an AStock, and its colour item decides the
			// text colour, for example white on blue.
			AStock stock = (AStock)table.getModel().getValueAt(row, 3);
			setForeground(ColorItem.getFontColor(stock.getColorItem().color1));
        }
        else
        {
			setForeground(Color.black);        	
        }
        
        if (column == 6)
        {
			AStock stock = (AStock)table.getModel().getValueAt(row, 3);
			// Column 6 values must be ColorItem instances for this cast to succeed.
			setBackground(((ColorItem)value).color1);
        }

    	// Fullsize0 centrieren
        if (column == 1)
        {
    		setHorizontalAlignment(JTextField.CENTER);
        }
       	
    	return this;
    }
}
