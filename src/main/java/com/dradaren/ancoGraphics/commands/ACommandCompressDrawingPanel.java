package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.j3d.gui.A3dBasicPanel;

import javax.swing.JButton;

public class ACommandCompressDrawingPanel extends ACommand
	{

	/**
	 * Constants Start
	 */

	/**
	 * Constants End
	 */

	/**
	 * Variables Start
	 */

	private A3dBasicPanel m3dDrawingPanel = null;

	private String mAction = null;

	/**
	 * Variables End
	 */

	/**
	 * Constructors Start
	 */

	public ACommandCompressDrawingPanel(String pName, A3dBasicPanel p3dDrawingPanel)
		{
		// The command name doubles as the action passed to compress and expand.
		super(pName, AGraphicsConstants.BASIC_CLASS.getName(), true);
		mAction = pName;
		m3dDrawingPanel = p3dDrawingPanel;
		}

	/**
	 * Constructors End
	 */

	/**
	 * Externals Start
	 */

	/**
	 * Externals End
	 */

	/**
	 * Methods Start
	 */

	@Override
	public void doIt()
		{
		// The component must be a JButton; its selected state chooses compress (selected) or
		// expand.
		JButton button = (JButton) getComponent();
		if (button.isSelected())
			{
			m3dDrawingPanel.compress(mAction);
			}
		else
			{
			m3dDrawingPanel.expand(mAction);
			}
		}

	public void undoIt()
		{
		}

	/**
	 * Methods End
	 */

	/**
	 * Inner Classes Start
	 */

	/**
	 * Inner Classes End
	 */

	} // class ACommandCompressDrawingPanel
