package com.dradaren.ancotube.gui.controls;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Color for a list entry
 */
public class ColorItem extends JLabel
{
	// Farbe
	public String colorStr1 = "";
	/**
	 * Second text and colour are set only by the four-argument constructor. Otherwise color2 stays
	 * null and colorStr2 empty.
	 */
	public String colorStr2 = "";
	public Color color1;
	public Color color2;

	
	/**
	 * Constructor
	 * 
	 * @param colorStr The text of the list entry
	 * @param col1 The color of the list entry
	 */
	public ColorItem(String colorStr, Color col1)
	{
		// The single-colour entry sets label text and background, which a renderer can show
		// directly.
		color1 = col1;
		colorStr1 = colorStr;
		
		setText(colorStr1);
		setBackground(col1);
	}	
	
	/**
	 * Constructor
	 * 
	 * @param colorStr1 The text of the list entry
	 * @param col1 The color of the list entry
	 * @param colorStr2 The second text of the list entry
	 * @param col2 The second color of the list entry
	 */
	public ColorItem(String colorStr1, Color col1, String colorStr2, Color col2)
	{
		// This constructor never calls setText, so toString returns an empty label text for such
		// items.
		color1 = col1;
		color2 = col2;
		
		this.colorStr1 = colorStr1;
		this.colorStr2 = colorStr2;
	}
	
	/**
	 * String representation of the object 
	 */
	public String toString()
	{
		// The combo box shows this label text, not colorStr1.
		return this.getText();
	}

	/**
	 * Get the color text of the list entry (empty for the transparent color)
	 * 
	 * @return The color as string
	 */
	public String getColorStr()
	{
		// Transparent black (0,0,0,0) is the "none" colour, so it maps to no colour text.
		if (color1.getAlpha() == 0 && color1.getRed() == 0 && color1.getGreen() == 0 && color1.getBlue() == 0)
		{
			return "";
		}
		return colorStr1;
	}
	
	/**
	 * Get the corresponding font color the the color of the list entry 
	 */
	public static Color getFontColor(Color color)
	{
		// Compared by reference, so only the Color.black and Color.blue constants match; an equal
		// Color built separately gets black text.
		if (color == Color.black || color == Color.blue)
		{
			return Color.white;
		}
		return Color.black;
	}
}
