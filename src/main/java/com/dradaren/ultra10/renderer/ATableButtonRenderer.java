package com.dradaren.ultra10.renderer;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a JButton cell value as the button itself; any other value is drawn by the renderer
 * this one replaces.
 */
public class ATableButtonRenderer implements TableCellRenderer {

	private TableCellRenderer mDefaultRenderer = null;

	public ATableButtonRenderer(TableCellRenderer pDefaultRenderer) {
		mDefaultRenderer = pDefaultRenderer;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The button object held in the model is returned as it is, so its own text and state are
		// painted, with no selection colours.
		if (value instanceof JButton) {
			return (JButton) value;
		}
		// The renderer given to the constructor must not be null, or every non-button cell fails
		// here.
		return mDefaultRenderer.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
	}
}
