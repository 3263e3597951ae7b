/*
 * Draws a scaled preview of a position's draw list in a white 300 by 190 panel. setPosition
 * fetches the list, updates its elements from the position and repaints; paintComponent fits plan
 * A into the panel size and prints it.
 */
package com.dradaren.ultra10.gui;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ultra10.graphics.ADrawList;
import com.dradaren.ultra10.project.APosition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Panel to show a graphic preview of a position.
 */
public class AGraphicPreviewPanel extends JPanel
{
	private static final int WIDTH = 300;
	private static final int HEIGHT = 190;

	private ADrawList mDrawList = null;
	
	/**
	 * Constructor.
	 */
	public AGraphicPreviewPanel()
	{
		setPreferredSize(new Dimension (300, 190));
		setLayout(new BorderLayout(0, 0));
		setBorder(BorderFactory.createLoweredBevelBorder());
		setBackground(Color.white);
	}
	
	/**
	 * Set a new position to show.
	 * @param pPosition
	 * 			Position to show.
	 */
	public void setPosition(APosition pPosition)
	{
		// A null position clears the preview, and paintComponent then draws only the background.
		if (pPosition == null)
			mDrawList = null;
		else
		{
			mDrawList = pPosition.getDrawList();	
			mDrawList.updateAllElements(pPosition);
		}
		repaint();
	}
	
	public void paintComponent(Graphics pG) 
	{
		super.paintComponent(pG);
		if (mDrawList == null)
			return;
        Graphics2D g2 = (Graphics2D) pG;
        
		// The measured flag is false only while this paint is analysing and printing, and it is
		// set back to true at the end.
		mDrawList.setMeasured(false);
		mDrawList.setCurrentPlan(ADefaultDrawList.PLAN_A);
		
		mDrawList.centerFrame();
		// The fit area uses WIDTH and HEIGHT, which match the preferred size set in the
		// constructor.
		mDrawList.analysePrintout(WIDTH, HEIGHT, 1, 0.8);
		mDrawList.printAnalysedPrintout(0, 0, WIDTH, HEIGHT, g2, 1, false);

		mDrawList.setMeasured(true);
	}	

}
