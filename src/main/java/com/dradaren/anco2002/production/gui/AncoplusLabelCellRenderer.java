/*
 * Draws each cell of the Ancoplus table as a label whose look depends on the column. The status
 * column shows localized text on a disabled background, in red for NOK. Column 1 shows an icon
 * when its Boolean is true. Other columns show their text on white. In columns other than the
 * status column and column 1, a focused cell starts editing at once to support tabbing. The one
 * label is reused for every cell, so each call sets foreground, icon and background again, and the
 * selection background is applied last.
 */
package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.production.util.ProductionGlobals;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class AncoplusLabelCellRenderer extends JLabel implements TableCellRenderer {
	private static final Icon SELECTED_ICON = new ImageIcon (ADefines.MAIN_CLASS.getResource ("icons/selected.gif")); //$NON-NLS-1$
	
	private I_ProductionBasePane mBasePanel = ProductionGlobals.getProductionDrawingBasePanel ();
	
	public AncoplusLabelCellRenderer () {
		super ();
		setOpaque (true);
		mBasePanel = ProductionGlobals.getProductionDrawingBasePanel ();
	}

	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		if (isSelected) {
			setForeground (Color.white);
		} else {
			setForeground (Color.black);
		}
		
		// The label is shared between cells, so an icon left by a true column 1 value must be
		// cleared first.
		setIcon(null);

		if (value != null) {

			if (column == mBasePanel.getAncoplusColumnNumberStatus ()) {
				
				// The raw value is compared with the localized NOK text and then used as a
				// resource key for the displayed text.
				if (value.equals (ATextResource.getText ("production.gui.statusNOK"))) {
					setForeground (Color.red);
				}
				
				setText (ATextResource.getText (value.toString ()));

				setBackground (AncoplusTablePane.DISABLED_TABLE_FIELD);
				
			} else if (column == 7) {
				setText (value.toString ());
				setBackground (Color.white);
				
				// start editing on focus to support the tab order
				if (hasFocus) {
					table.editCellAt (row, column);
				}
				
			} else if (column == 1) {
				setText(""); //$NON-NLS-1$
				// Column 1 values must be Boolean; a false value leaves the cell blank.
				if ( ((Boolean) value).booleanValue()) {
					 setIcon(SELECTED_ICON);
				}

                setBackground (ZeusTablePane.DISABLED_TABLE_FIELD);
				
			} else {

				// start editing on focus to support the tab order
				if (hasFocus) {
					table.editCellAt (row, column);
				}

				setText(value.toString ());
				setBackground (Color.white);
				setHorizontalAlignment (SwingConstants.RIGHT);
			}
		} else {
			setText(""); //$NON-NLS-1$
			setBackground (Color.white);

			// start editing on focus to support the tab order
			if (hasFocus) {
				table.editCellAt (row, column);
			}
		}
		
		// This is applied last so that selection overrides every column background. A NOK cell
		// keeps its red text, because the red was set after the white selection foreground.
		if (isSelected) {
			setBackground (ADefines.COLOR_SELECTION_BACKGROUND);
		}
		
		return this;
	}
}
