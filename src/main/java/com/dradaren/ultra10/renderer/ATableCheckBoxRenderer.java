package com.dradaren.ultra10.renderer;

import com.dradaren.ultra10.gui.ADataSummeryTablePane;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Check box for the selection column (a Boolean) of the data summary table. A null value shows
 * an unticked box on the disabled-field background.
 */
public class ATableCheckBoxRenderer extends JCheckBox implements TableCellRenderer {

	public ATableCheckBoxRenderer() {
		super();
		// Without opaque the check box does not paint the background colors set below.
		setOpaque(true);
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		if (value instanceof Boolean) {
			setSelected(((Boolean) value).booleanValue());
			setBackground(Color.white);
		} else {
			setSelected(false);
			setBackground(ADataSummeryTablePane.DISABLED_TABLE_FIELD);
		}

		// Selection is applied after the value, so a selected row always shows the selection
		// background, even over the disabled-field colour.
		if (isSelected) {
			setForeground(Color.white);
			setBackground(AUltra10Keys.COLOR_SELECTION_BACKGROUND);
		} else {
			setForeground(Color.black);
		}
		// This one instance paints every cell, so each call must set every property it uses.
		// Otherwise the previous cell's state would show.
		return this;
	}
}
