package com.dradaren.anco2002.production.gui;

import com.dradaren.anco2002.ADefines;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This class is a colum header cell of table.
 * Only the colum with pps type make a non empty cell,
 */
public class ATableHeaderRenderer extends JLabel implements TableCellRenderer {
	/**
	 * Header renderer that shows the PPS export icon in column 1 and an empty cell everywhere
	 * else.
	 */
	private static final Icon PPSLIGHT_ICON = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/ppsExport.gif")); //$NON-NLS-1$

	public ATableHeaderRenderer () {
		setOpaque (true);
		setBorder (BorderFactory.createLineBorder (Color.lightGray));
	}
	
	/**
     * Returns the default column header cell renderer. In this label a string of the icon are set.
     * @param   table  the <code>JTable</code>
     * @param   value  the value to assign to the header cell
     * @param   isSelected is a selected in the table
     * @param   hasFocus has a focus in the table
     * @param   row    the row of the table
     * @param   column the column of the table
     * @return  the default table header cell renderer
     */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		// Both tests are for column 1, so only that header gets the icon.
		if (column == 1 || column == 1) {
			this.setText("");  //$NON-NLS-1$
			this.setIcon(PPSLIGHT_ICON);
		}
		else {
			// Text is always empty, so the header value passed in is never displayed.
			this.setText("");
			this.setIcon(null);
		}
		
		return this;
	}

}
