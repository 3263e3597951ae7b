/*
 * A button bound to an ACommand, taking its icons and tooltip key from that command and
 * registering itself with it. A hit inside its bounds flips the selected state and runs the
 * command. setSelected keeps track of the icon that printComponent paints.
 */
package com.dradaren.ancoGraphics.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

public class AGraphicsButton extends JButton {
	
	private String mToolTipTextKey;
	
	private Border mBorder = null;
	
	private ACommand mCommand = null;
	
	private Icon mIcon = null;

	public AGraphicsButton(ACommand pCommand) {
		// pCommand must not be null; it is dereferenced at once.
		super(pCommand.getSmallIcon());
		
		mCommand = pCommand;
		// The description is kept as a key; the tooltip text appears only after refreshTextStrings
		// resolves it.
		setToolTipTextKey(mCommand.getShortDescription());
		setSelectedIcon(mCommand.getSmallSelectedIcon());
		mCommand.setComponent(this);
		
		mBorder = BorderFactory.createRaisedBevelBorder();
		
		// Besides clearing the state, this sets mIcon to the normal icon, so printComponent has
		// something to paint.
		setSelected(false);
	}

	public void setToolTipTextKey(String pToolTipTextKey) {
		mToolTipTextKey = pToolTipTextKey;
	}
	
	public void refreshTextStrings() {
		if (mToolTipTextKey != null) {
			setToolTipText(ATextResource.getText(mToolTipTextKey));
		}
	}
	
	@Override
	public boolean contains(int x, int y) {
		// The point is shifted by the bounds origin before testing; with bounds at (100, 20), the
		// point (110, 25) is tested as (10, 5).
		Rectangle r = getBounds();
		// a hit toggles the selection state and runs the command
		if (super.contains(x - r.x, y - r.y)) {
			if (this.isSelected()) {
				setSelected(false);
			} else {
				setSelected(true);
			}
			mCommand.doIt();
			return true;
		}
		return false;
	}

	@Override
	public void setSelected(boolean pSelected) {
		if (pSelected) {
			mIcon = getSelectedIcon();
		} else {
			mIcon = getIcon();
		}
		super.setSelected(pSelected);
	}
	
	@Override
	public void printComponent(Graphics g)
	  {
	    Rectangle r = getBounds();
	    // Paints only the icon for the current state, at the bounds origin.
	    mIcon.paintIcon(this, g, r.x, r.y);
	  }
}
