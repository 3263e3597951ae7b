/*
 * Lays out an abstract form as rows with a label column on the left and a field column on the
 * right, each a single-column grid with equal row heights. Subclasses call initPanel, then add
 * rows through the addRow overloads, each of which places one label, one field cell and at most
 * one unit entry and records the row count and the widest label, widest field row and tallest
 * first value component. setFieldWidth later uses the row count and height to give the field
 * column a fixed preferred size, and clearPanel empties all three columns and resets these figures
 * so a new set of rows can be built.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.project.control.ALibFocusListener;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.swing.ATitleBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AGlobalDynamicPanel extends JPanel implements FocusListener
{
	/**
	 * Rows added since construction or the last clearPanel; setFieldWidth multiplies by it.
	 */
	private int mRows;
	private int mMaxFieldWidth;
	private int mMaxLabelWidth;
	private int mMaxUnitWidth;
	/**
	 * Tallest preferred height of the first value component of any row; 0 means none has been
	 * recorded.
	 */
	private int mMaxFieldHeight;

	protected static final int ROW_VGAP = 3;
	protected static final int ROW_HEIGHT = 21;
	/**
	 * One right-aligned, gapless FlowLayout shared by every row panel, so the value components sit
	 * flush against the right edge.
	 */
	protected static final FlowLayout ROW_LAYOUT = new FlowLayout(FlowLayout.RIGHT, 0, 0);
	protected static final String HELP_PREFIX = "Help_";
	
	protected JPanel mLabelPanel;
	protected JPanel mFieldPanel;
	protected JPanel mUnitPanel;
	protected ALibFocusListener mFocusListener = null;
	

	public AGlobalDynamicPanel()
	{
		mRows = 0;
		mMaxFieldWidth = 0; 
		mMaxLabelWidth = 0;
		mMaxUnitWidth = 0;
		mMaxFieldHeight = 0;
		mLabelPanel = new JPanel(true);
		mFieldPanel = new JPanel(true);
		mUnitPanel = new JPanel(true);
	}
	
	
	public void initPanel()
	{
		// Zero rows and one column makes each grid grow one cell per added component, so labels,
		// fields and units line up by insertion order.
		mLabelPanel.setLayout(new GridLayout(0, 1, 0, ROW_VGAP));
		mFieldPanel.setLayout(new GridLayout(0, 1, 0, ROW_VGAP));
		mUnitPanel.setLayout(new GridLayout(0, 1, 0, ROW_VGAP));
		setLayout(new BorderLayout(2, 0));
		add(mLabelPanel, BorderLayout.WEST);
		add(mFieldPanel, BorderLayout.EAST);
	}


	public void initPanel(ATitleBar pTitleBar)
	{
		initPanel();
		add(pTitleBar, BorderLayout.NORTH);
	}


	public void clearPanel()
	{
		mLabelPanel.removeAll();
		// Clearing the preferred size lets the column compute its size from its content again
		// after setFieldWidth fixed it.
		mLabelPanel.setPreferredSize(null);
		mFieldPanel.removeAll();
		mFieldPanel.setPreferredSize(null);
		mUnitPanel.removeAll();
		mUnitPanel.setPreferredSize(null);
		mRows = 0;
		mMaxFieldWidth = 0; 
		mMaxLabelWidth = 0;
		mMaxUnitWidth = 0;
		mMaxFieldHeight = 0;
	}
	

	/**
	 * Places three value components side by side in one row panel. A UnitLabel goes to the unit
	 * column and widens the unit maximum. Any other unit component is appended inside the row, and
	 * a blank UnitLabel keeps the unit column aligned. A null unit adds nothing to the unit
	 * column. Row height is taken from pValue1 only.
	 */
	protected void addRow(Component pLabel, Component pValue1, Component pValue2, 
						  Component pValue3, Component pLabelUnit) 
	{
		mLabelPanel.add(pLabel);
		JPanel row = new JPanel();
		row.setLayout(ROW_LAYOUT);
		row.add(pValue1);
		row.add(pValue2);
		row.add(pValue3);
		if (pLabelUnit != null)
		{
			if (pLabelUnit instanceof UnitLabel)
			{
				mUnitPanel.add(pLabelUnit);
				mMaxUnitWidth = Math.max(mMaxUnitWidth, pLabelUnit.getPreferredSize().width);
			}
			else
			{
				row.add(pLabelUnit);
				mUnitPanel.add(new UnitLabel(""));
			}
		}
		mFieldPanel.add(row);
		mMaxFieldWidth = Math.max(mMaxFieldWidth, row.getPreferredSize().width);
		mMaxLabelWidth = Math.max(mMaxLabelWidth, pLabel.getPreferredSize().width);
		mMaxFieldHeight = Math.max(mMaxFieldHeight, pValue1.getPreferredSize().height);
		++mRows;
	}	


	protected void addRow(Component pLabel, Component pValue1, Component pValue2, Component pLabelUnit) 
	{
		mLabelPanel.add(pLabel);
		JPanel row = new JPanel();
		row.setLayout(ROW_LAYOUT);
		row.add(pValue1);
		row.add(pValue2);

		if (pLabelUnit != null)
		{
			if (pLabelUnit instanceof UnitLabel)
			{
				mUnitPanel.add(pLabelUnit);
				mMaxUnitWidth = Math.max(mMaxUnitWidth, pLabelUnit.getPreferredSize().width);
			}
			else
			{
				row.add(pLabelUnit);
				mUnitPanel.add(new UnitLabel(""));
			}
		}
		mFieldPanel.add(row);
		mMaxFieldWidth = Math.max(mMaxFieldWidth, row.getPreferredSize().width);
		mMaxLabelWidth = Math.max(mMaxLabelWidth, pLabel.getPreferredSize().width);
		mMaxFieldHeight = Math.max(mMaxFieldHeight, pValue1.getPreferredSize().height);
		++mRows;


	}	
	

	protected void addRow(Component pLabel, Component pValue1, Component pLabelUnit)
	{
		mLabelPanel.add(pLabel);
		JPanel row = new JPanel();
		row.setLayout(ROW_LAYOUT);
		row.add(pValue1);
		if (pLabelUnit != null)
		{
			if (pLabelUnit instanceof UnitLabel)
			{
				mUnitPanel.add(pLabelUnit);
				mMaxUnitWidth = Math.max(mMaxUnitWidth, pLabelUnit.getPreferredSize().width);
			}
			else
			{
				row.add(pLabelUnit);
				mUnitPanel.add(new UnitLabel(""));
			}
		}
		mFieldPanel.add(row);
		mMaxFieldWidth = Math.max(mMaxFieldWidth, row.getPreferredSize().width);
		mMaxLabelWidth = Math.max(mMaxLabelWidth, pLabel.getPreferredSize().width);
		mMaxFieldHeight = Math.max(mMaxFieldHeight, pValue1.getPreferredSize().height);
		++mRows;
		

	}	


	/**
	 * Adds the value directly to the field column without a row panel and always adds a blank unit
	 * placeholder.
	 */
	protected void addRow(Component pLabel, Component pValue)
	{
		mLabelPanel.add(pLabel);
		mFieldPanel.add(pValue);
		mUnitPanel.add(new UnitLabel(""));
		mMaxFieldWidth = Math.max(mMaxFieldWidth, pValue.getPreferredSize().width);
		mMaxLabelWidth = Math.max(mMaxLabelWidth, pLabel.getPreferredSize().width);
		mMaxFieldHeight = Math.max(mMaxFieldHeight, pValue.getPreferredSize().height);
		++mRows;
	}	
	
	public abstract void buildFrame();
	public abstract void setFieldValues();
	public abstract void getFieldValues();
	public abstract void setPosition(AGlobalPosition pPosition);
	public abstract void textInit();
	public void setFocus(boolean expanded) {}
	public void resetFocus() {}


	/**
	 * Height is the row count times the row height plus gap, minus the trailing gap; for example 3
	 * rows with no recorded height give 3 * (21 + 3) - 3 = 69.
	 */
	public void setFieldWidth(int pWidth)
	{
		int hRow = (mMaxFieldHeight > 0 ? mMaxFieldHeight : ROW_HEIGHT);
		int height = mRows * (hRow + ROW_VGAP) - ROW_VGAP;
		Dimension newDim = new Dimension(pWidth, height);
		mFieldPanel.setPreferredSize(newDim);
	}

	
	/**
	 * Width of the widest field row since the last clear, for the caller to pass to setFieldWidth
	 * or compare across panels.
	 */
	public int getFieldWidth()
	{
		return mMaxFieldWidth;
	}


	public int getFieldHeight()
	{
		return mMaxFieldHeight;
	}


	public int getLabelWidth()
	{
		return mMaxLabelWidth;
	}


	public void setComponentVisible(boolean pComponentVisible)
	{
	}


	/**
	 * Marks a component as a unit label; addRow checks for this type to decide between the unit
	 * column and the row itself.
	 */
	public static class UnitLabel extends JLabel
	{
		public UnitLabel()
		{
			super();
		}
		public UnitLabel(String pText)
		{
			super(pText);
		}
		
	}


}
