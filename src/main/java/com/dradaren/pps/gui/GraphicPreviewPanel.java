package com.dradaren.pps.gui;

import ch.aliter.jALib.project.dao.I_DefaultProjectNode;

import com.dradaren.ancoGraphics.ADefaultDrawList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * GraphicPreviewPanel<br/>
 * An extension of a panel to show the current document preview.
 *
 */
public class GraphicPreviewPanel extends JPanel {

	/**
	 * Default preview size in pixels; it is kept in step with setPreferredSize.
	 */
	private static final int WIDTH = 300;
	private static final int HEIGHT = 190;
	
	// The previewed element
	private ADefaultDrawList mDrawList = null;
	private int mPlanToDraw = 0;

	private int mWidth = WIDTH;
	private int mHeight = HEIGHT;

	// =======================================================================
	/** ctor */
	public GraphicPreviewPanel() {
		super();

		setPreferredSize(new Dimension(WIDTH, HEIGHT));
		setLayout(new BorderLayout(5, 0));
		setBorder(BorderFactory.createLoweredBevelBorder());
		setBackground(Color.white);
	}

	/**
	 * Method setPosition()<br/>
	 * Sets the node whose drawing is previewed and the plan to draw.
	 */
	public void setPosition(I_DefaultProjectNode pPosition, int pPlanToDraw) {
		
		mPlanToDraw = pPlanToDraw;

		if (pPosition == null) {
			mDrawList = null;
		} else {
			// Each node's draw list is updated against that node before painting; a null node
			// clears the preview.
			mDrawList = (ADefaultDrawList) pPosition.getDefaultDrawList();
			mDrawList.updateAllElements(pPosition);
		}

		repaint();
	}

	/**
	 * Method setPreferredSize().<br/>
	 * Catch the size change to immediately consider it for the diagram.
	 * 
	 * @see javax.swing.JComponent#setPreferredSize(java.awt.Dimension)
	 */
	public void setPreferredSize(Dimension pDimension) {
		// The size is stored so that painting scales the drawing to the preferred size, not the
		// current bounds.
		mWidth = pDimension.width;
		mHeight = pDimension.height;
		super.setPreferredSize(pDimension);
	}

	/**
	 * Method paintComponent()<br/>
	 * Cast the Graphics as a Graphics2D instance and redirect the graphics
	 * to the diagram object.
	 * 
	 * @see javax.swing.JPanel#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics pG) {
		super.paintComponent(pG);

		if (mDrawList == null) {
			return;
		}

		Graphics2D g2 = (Graphics2D) pG;
		
		// The draw list's current plan is switched only for this paint and then restored, so other
		// views of the same list keep their plan.
		int savePlan = mDrawList.getCurrentPlan();
		mDrawList.setCurrentPlan(mPlanToDraw);

		mDrawList.centerFrame();

		// Fits the chosen plan into the panel size; the 0.800 factor is passed as is.
		mDrawList.analysePrintout(mWidth, mHeight, g2, mPlanToDraw, 0.800);

		mDrawList.printAnalysedPrintout(0, 0, mWidth, mHeight, g2, mPlanToDraw, false);

		mDrawList.setCurrentPlan(savePlan);
	}
}
