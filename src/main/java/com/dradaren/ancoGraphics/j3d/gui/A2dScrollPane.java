package com.dradaren.ancoGraphics.j3d.gui;

import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * @class 		A2dScrollPane<BR>
 * 
 * @description Scrollpane for 2D graphic elements  
 */
public class A2dScrollPane extends JScrollPane {

	// Data
	private Dimension							mDimension								= null;

	// Logic


	/**
	 * <strong>Redefinition of:  JComponent.getPreferredSize()</strong> <BR>
	 * <BR>
	 * <strong>Customization for:  Use preset dimension</strong> <BR>
	 * <BR>
	 * <strong>Extension of:  NONE</strong> <BR>
	 * 
	 * @return mDimension  mDimension
	 */
	public Dimension getPreferredSize() {
		// Returns null until setDimension has been called. Preferred and minimum size share this
		// same Dimension object.
		return mDimension;
	}


	/**
	 * <strong>Redefinition of:  JComponent.getMinimumSize()</strong> <BR>
	 * <BR>
	 * <strong>Customization for:  Use preset dimension</strong> <BR>
	 * <BR>
	 * <strong>Extension of:  NONE</strong> <BR>
	 * 
	 * @return mDimension  mDimension
	 */
	public Dimension getMinimumSize() {
		// This returns the same Dimension as getPreferredSize, so the pane's minimum size always
		// equals its preferred size.
		return mDimension;
	}


	/**
	 * Method to set the dimension of the component;
	 *
	 * @param	pDimensionWidth
	 * @param	pDimensionHeight
	 */
	public void setDimension(int pDimensionWidth, int pDimensionHeight) {
		// Each call makes a new Dimension, so a size returned earlier is not changed by a later
		// call.
		mDimension = new Dimension(pDimensionWidth, pDimensionHeight);
	}

}
