/*
 * Provides an abstract settings panel with labels on the left and values on the right, each in a
 * single-column grid with 2 pixels between rows and a 5 pixel empty border on the right side.
 * clearPanel empties both columns so subclasses can refill them through buildFrame and setFields
 * for the position given to setPosition.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.project.dao.AGlobalPosition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public abstract class AGlobalSettingsPanel extends JPanel
{
	protected static final Color FOREGROUND_COLOR = new Color(100, 100, 100);
	protected AGlobalPosition mPosition = null;
	protected JPanel mLabelPanel = new JPanel();
	protected JPanel mValuePanel = new JPanel();
	
	protected void initPanel()
	{
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(0, 0, 0, 5));
		mLabelPanel.setLayout(new GridLayout(0, 1, 0, 2));
		mValuePanel.setLayout(new GridLayout(0, 1, 0, 2));
		add(mLabelPanel, BorderLayout.WEST);
		add(mValuePanel, BorderLayout.EAST);
	}


	public void clearPanel()
	{
		mLabelPanel.removeAll();
		mValuePanel.removeAll();
	}


	public abstract void textInit();
	public abstract void setPosition(AGlobalPosition pPosition);
	public abstract void setFields();
	public abstract void buildFrame();
	

}
