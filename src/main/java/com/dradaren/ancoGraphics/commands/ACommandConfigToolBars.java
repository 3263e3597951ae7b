package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.AToolSelectionDialog;

public class ACommandConfigToolBars extends ACommand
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

	private static ACommandConfigToolBars mInstance = null;

	/**
	 * Variables End
	 */

	/**
	 * Constructors Start
	 */

	public static ACommandConfigToolBars getInstance()
		{
		// Lazy singleton without synchronization; call it from one thread only, such as the Swing
		// event thread.
		if (mInstance == null)
			{
			mInstance = new ACommandConfigToolBars();
			}
		return (mInstance);
		}

	private ACommandConfigToolBars()
		{
		super("ge.config", false);
		setShortDescription("TOOLTIP_BUTTON_CONFIG_TOOLBAR");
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
	public void textInit()
		{
		}

	@Override
	public void doIt()
		{
		AEditor ed = AGraphicsGlobals.getEditor();
		if (ed == null)
			{
			return;
			}
		// Only a confirmed dialog rebuilds the toolbars and saves the properties. The cast assumes
		// the global properties are an ALibPropertiesDAO.
		boolean isOK = AToolSelectionDialog.showDialog(ed.getDrawingPanel(), ed.getToolBarList());
		if (isOK)
			{
			ed.refreshToolBars();
			ALibPropertiesDAO properties = (ALibPropertiesDAO) ALibGlobals.getProperties();
			properties.saveProperties();
			}
		} // doIt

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

	} // class ACommandConfigToolBars
