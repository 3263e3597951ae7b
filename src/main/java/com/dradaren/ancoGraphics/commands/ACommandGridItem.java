/*
 * A menu command that applies one fixed grid spacing to the editor. It passes the size to the draw
 * list and to ATools, stores it in the persistent graphic properties, shows it in the status line
 * and repaints the drawing panel. A size of GRID_0 is applied but is neither saved nor shown; the
 * status line is cleared instead. It does nothing unless both the editor and the graphics listener
 * exist.
 */
package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.graphics.GraphicProperties;
import ch.aliter.jALib.graphics.GraphicPropertiesManager;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.ATools;

public class ACommandGridItem extends ACommand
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

	private int mGridSize = 0;

	/**
	 * Variables End
	 */

	/**
	 * Constructors Start
	 */

	public ACommandGridItem(String pName, int pGridSize)
		{
		super(pName, false);
		// The command name also serves as its name key, for example "25 mm".
		setNameKey(pName);
		mGridSize = pGridSize;
		}

	/**
	 * Constructors End
	 */

	/**
	 * Methods Start
	 */

	public void setGridSize(int pGridSize)
		{
		// Only stores the value. Nothing changes in the editor until doIt runs.
		mGridSize = pGridSize;
		} // setGridSize

	@Override
	public void doIt()
		{
		AEditor ed = AGraphicsGlobals.getEditor();
		if (ed == null)
			{
			return;
			}
		ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
		if (gl == null)
			{
			return;
			}
		// The draw list and ATools both receive the size before the repaint at the end, so the
		// next paint uses the new grid.
		gl.getDrawList().changeGridSize(mGridSize);
		ATools.setGridSize(mGridSize);
		// For GRID_0 the stored size in the properties keeps its previous value.
		if (mGridSize == AGraphicsConstants.GRID_0)
			{
			ed.clearStatus();
			}
		else
			{
			GraphicProperties props = GraphicPropertiesManager.getViewableGraphicProperties("__GRID__", ACommandGridItem.class);
			props.setGridSize(mGridSize);
			GraphicPropertiesManager.save();
			// For example, a size of 25 shows the grid status text followed by ": 25 mm".
			ed.writeStatus(ATextResource.getText("STATUS_MESSAGE_GRID") + ": " + mGridSize + " mm");
			}
		ed.getDrawingPanel().repaint();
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

	} // class ACommandGridItem
