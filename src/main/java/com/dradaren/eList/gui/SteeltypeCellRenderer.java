package com.dradaren.eList.gui;

import ch.aliter.jALib.ATextResource;
import ch.mbh.eList.Globals;

import com.dradaren.eList.model.Model;
import com.dradaren.ironList.elistdb.AProductGroup;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows a steel group in the steel type box by its name, in the colours the model gives the steel
 * type (e.g. the AX steels); a selected entry is shown in the colours of the list's selection.
 */
public class SteeltypeCellRenderer extends JLabel implements ListCellRenderer<AProductGroup> {

	private static final long serialVersionUID = 1L;

	public SteeltypeCellRenderer() {
		// A JLabel is transparent by default, so without this the colours set below would not be
		// painted.
		setOpaque(true);
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends AProductGroup> pList, AProductGroup pValue, int pIndex,
		boolean pSelected, boolean pFocused) {
		// A null value gives an empty text, and the colours the model returns for a null type.
		String type = pValue != null ? pValue.getType() : null;
		setText(type != null ? ATextResource.getText("PRODUCT_NAME_" + type) : "");
		Model model = (Model) Globals.getModel();
		if (pSelected) {
			setBackground(pList.getSelectionBackground());
			setForeground(pList.getSelectionForeground());
		}
		else {
			setBackground(model.getSteelTypeBackgroundColor(type));
			setForeground(model.getSteelTypeForegroundColor(type));
		}
		return this;
	}
}
