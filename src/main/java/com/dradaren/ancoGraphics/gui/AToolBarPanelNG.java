package com.dradaren.ancoGraphics.gui;

import com.dradaren.ancoGraphics.properties.ADefaultToolBarListNG;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;

/**
 * <p>Description: 	Container which shows all the {@link AToolBar}s with previously registered icons.
 * 				 	In contrast to {@link AToolBarPanel}, this panel will be displayed all toolbars at once.<br>
 * 					All icons will be displayed if there is more width in the panel.
 * </p>
 */

public class AToolBarPanelNG extends AToolBarPanel
{
	//#fields
	public static final Insets TOOLBAR_BUTTON_MARGIN = new Insets(2, 2, 2, 2);
	public static final Integer DEFAULT_HEIGHT	= 5;
	public static final Integer DEFAULT_WIDTH	= 3;
	
	private Integer height;
	private Integer width;
	
	/**
	 * Initialize the GUI-Components
	 */
	@Override
	protected void initToolBars()
	{
		height = DEFAULT_HEIGHT;
		width = DEFAULT_WIDTH;
		// The constructor of AToolBarPanel runs this override before the fields of this class are
		// initialized; since the fields have no initializers, the values set here are kept.
		this.setLayout(new GridLayout(height, width));
	}

	/**
	 * Add all toolbars to the panel
	 */
	@Override
	protected void addToolBars()
	{
		addToolPanel();
	}
	
	
	/**
	 * Add all the available toolbars to the panel
	 */
	private void addToolPanel()
	{
		if (mToolBarList == null)
			mToolBarList = new ADefaultToolBarListNG(height, width);
		this.add(mToolBarList.getToolListPanel(null, null));
	}

	/**
	 * Get the {@link AbstractButton} with the given action command
	 * 
	 * @param pActionCommand	action command identifying the component
	 * @return					component with the given action command
	 */
	public AbstractButton getComponent (String pActionCommand)
	{
		Component[] list = this.getComponents();
		for(int ii = 0; ii < list.length; ii++)
		{
			if(list[ii] instanceof AbstractButton)
			{
				AbstractButton button = (AbstractButton)list[ii];
				// A button without an action command gives null here, which throws; only direct
				// children are searched.
				if(button.getActionCommand().equals(pActionCommand))
					return button;
			}
		}
		return null;
	}
	
}
