/*
 * Fills a combo box with a fixed set of colour entries, in the order added, each labelled with a
 * text resource looked up when the combo is built.
 */
package com.dradaren.ancotube.gui.controls;

import ch.aliter.jALib.ATextResource;

import java.awt.Color;

import javax.swing.JComboBox;

/**
 * Combo Box for color selection.
 */
public class ColorCombo extends JComboBox<ColorItem>
{
	/**
	 * Constructor. Adding available colors
	 */
	public ColorCombo()
	{
		// This entry is fully transparent black, which ColorItem.getColorStr reports as an empty
		// text.
		addItem(new ColorItem(ATextResource.getText("PRINT_COLOUR_NONE"), new Color(0,0,0,0)));
		addItem(new ColorItem(ATextResource.getText("PRINT_COLOUR_RED"), Color.red));
		// The shared Color constants are used because ColorItem.getFontColor compares by identity:
		// the blue and black entries get white text.
		addItem(new ColorItem(ATextResource.getText("PRINT_COLOUR_BLUE"), Color.blue));
		addItem(new ColorItem(ATextResource.getText("PRINT_COLOUR_GREEN"), Color.green));
		addItem(new ColorItem(ATextResource.getText("PRINT_COLOUR_YELLOW"), Color.yellow));
		addItem(new ColorItem(ATextResource.getText("PRINT_COLOUR_ORANGE"), Color.orange));
		addItem(new ColorItem(ATextResource.getText("PRINT_COLOUR_WHITE"), Color.white));
		addItem(new ColorItem(ATextResource.getText("PRINT_COLOUR_PINK"), Color.pink));
		addItem(new ColorItem(ATextResource.getText("PRINT_COLOUR_CYAN"), Color.cyan));
		addItem(new ColorItem(ATextResource.getText("PRINT_COLOUR_GREY"), Color.lightGray));
		addItem(new ColorItem(ATextResource.getText("PRINT_COLOUR_BLACK"), Color.black));
	}
}
