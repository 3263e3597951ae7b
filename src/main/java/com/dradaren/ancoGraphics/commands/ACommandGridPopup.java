package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

import java.awt.Component;

import javax.swing.JPopupMenu;

public class ACommandGridPopup extends ACommand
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

	private static ACommandGridPopup mInstance = null;

	private int mGridSize = 0;

	private JPopupMenu mGridContext = null;

	private Component mComponent = null;

	private ACommandGridItem mGridCommon = null;

	/**
	 * Variables End
	 */

	/**
	 * Constructors Start
	 */

	public static ACommandGridPopup getInstance()
		{
		if (mInstance == null)
			{
			mInstance = new ACommandGridPopup();
			}
		return (mInstance);
		} // getInstance

	/**
	 * The constructor is public, so new ACommandGridPopup() creates an independent menu besides
	 * the shared instance.
	 */
	public ACommandGridPopup()
		{
		super("ge.grid.popup", false);
		initContextMenu();
		} // ACommandGridPopup

	/**
	 * Constructors End
	 */

	/**
	 * Methods Start
	 */

	private void initContextMenu()
		{
		// This item is not added to the menu. It serves setGridSize, including the 0 mm case that
		// turns the grid off.
		mGridCommon = new ACommandGridItem("0 mm", AGraphicsConstants.GRID_0);
		ACommandGridItem grid1 = new ACommandGridItem("10 mm", AGraphicsConstants.GRID_1);
		ACommandGridItem grid2 = new ACommandGridItem("20 mm", AGraphicsConstants.GRID_2);
		ACommandGridItem grid3 = new ACommandGridItem("25 mm", AGraphicsConstants.GRID_3);
		ACommandGridItem grid4 = new ACommandGridItem("50 mm", AGraphicsConstants.GRID_4);
		ACommandGridItem grid5 = new ACommandGridItem("75 mm", AGraphicsConstants.GRID_5);
		ACommandGridItem grid6 = new ACommandGridItem("100 mm", AGraphicsConstants.GRID_6);
		ACommandGridItem grid7 = new ACommandGridItem("150 mm", AGraphicsConstants.GRID_7);
		ACommandGridItem grid8 = new ACommandGridItem("200 mm", AGraphicsConstants.GRID_8);
		mGridContext = new JPopupMenu();
		mGridContext.add(grid1);
		mGridContext.add(grid2);
		mGridContext.add(grid3);
		mGridContext.add(grid4);
		mGridContext.add(grid5);
		mGridContext.add(grid6);
		mGridContext.add(grid7);
		mGridContext.add(grid8);
		} // initContextMenu

	/**
	 * Show a popup menu with selection items for different grid sizes.
	 * @param pComponent The component that shall get the popup menu.
	 */
	public void showPopup(Component pComponent)
		{
		mComponent = pComponent;
		// doIt shows the popup at mComponent, so it must be set first; a direct doIt call reuses
		// the last component.
		doIt();
		} // showPopup

	/**
	 * Set the grid size and apply it.
	 */
	public void setGridSize(int pGridSize)
		{
		// A single shared item is reconfigured and run, so its size stays set until the next call.
		mGridCommon.setGridSize(pGridSize);
		mGridCommon.doIt();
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
		// show the menu above the component; before the first display its height is still unknown
		int yOffset = mGridContext.getHeight();
		if (yOffset == 0)
			{
			// 150 px is a fallback offset, used until the menu has been laid out once and has a
			// real height.
			yOffset = 150;
			}
		mGridContext.show(mComponent, 0, -yOffset);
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

	} // class ACommandGridPopup
