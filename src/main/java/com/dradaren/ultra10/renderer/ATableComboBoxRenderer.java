package com.dradaren.ultra10.renderer;

import com.dradaren.ultra10.database.Ultra10;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows an Ultra10 of the type combo box by its type, with a border in the type's colour.
 * Other values are shown by their text.
 */
public class ATableComboBoxRenderer extends JLabel implements ListCellRenderer {

	public ATableComboBoxRenderer() {
		// The renderer must be opaque, or the selection background would not be drawn.
		setOpaque(true);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {

		// A null item shows empty text rather than "null".
		setText(value == null ? "" : value.toString());
		if (value instanceof Ultra10) {
			// The insets are top, left, bottom and right, so this draws a 6 pixel stripe on the
			// left only.
			setBorder(BorderFactory.createMatteBorder(0, 6, 0, 0, ((Ultra10) value).getRGB()));
		} else {
			// The same label renders every item, so the stripe of an earlier Ultra10 is removed
			// here.
			setBorder(null);
		}
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		return this;
	}
}
