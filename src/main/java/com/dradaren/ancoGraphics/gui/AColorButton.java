package com.dradaren.ancoGraphics.gui;

import ch.aliter.jALib.ATextResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 *
 * A simple button which can be used to select a color. When the 
 * user presses the button a color chooser dialog pops up to
 * select the color. 
 */

public class AColorButton extends JButton implements ActionListener {
	private static final String COLOR_CHOOSER_KEY = "LABEL_GRAPHIC_PROPERTIES_COLOR_CHOOSER"; 
	public static final int PAINT_MODE_DRAW = 1;
   public static final int PAINT_MODE_FILL = 2;
   /**
    * The preferred width of -1 leaves the width to the layout; only the 22 pixel height is fixed.
    */
   private static final int BUTTON_HEIGHT = 22;
	
	private Component mParent;
   private int mPaintMode;
   private int mBorderY = 0;

	/** 
     * Creates a new color button. 
     * @param pParent The parent component. If not null, this component is used as
     * the parent for the color chooser dialog.
     */
	public AColorButton(Component pParent, int pPaintMode) {
		mParent = pParent;
      mPaintMode = pPaintMode;
		addActionListener(this);
      this.setPreferredSize(new Dimension(-1, BUTTON_HEIGHT));
      // Draw mode uses a 10 pixel vertical border, so the swatch is a thin bar; fill mode uses 5
      // pixels and a larger swatch.
      if(pPaintMode == PAINT_MODE_DRAW) {
         mBorderY = 10;
      } else {
         mBorderY = 5;
      }
	}

	public void actionPerformed(ActionEvent pEvent) {
		JButton button = (JButton) pEvent.getSource();
		// The current foreground color is the chosen color; a cancelled dialog returns null and
		// leaves it unchanged.
		Color newColor = JColorChooser.showDialog(mParent, ATextResource.getText(COLOR_CHOOSER_KEY), button.getForeground());
	  	
		if (newColor != null) {
			button.setForeground(newColor);
		}
	}
	
	public void paint(Graphics g) {
		super.paint(g);

		Rectangle r = getBounds();
		g.setColor(getForeground());
		// The swatch is drawn over the normal button face with 5 pixels margin each side; on a 22
		// pixel button in draw mode it is 2 pixels high.
		g.fillRect(5, mBorderY, r.width - 10, r.height - 2*mBorderY);
      if(mPaintMode == PAINT_MODE_FILL) {
   		g.setColor(Color.black);
   		g.drawRect(5, mBorderY, r.width - 10, r.height - 2*mBorderY);
      }
	} 
}
