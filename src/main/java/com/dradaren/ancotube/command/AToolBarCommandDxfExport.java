package com.dradaren.ancotube.command;

import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancotube.util.ADefines;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * This class is responsible for showing a {@link JPopupMenu}.
 * <p>
 * A listener tells the clicked button if the popup menu has been closed.
 * <p>
 * This class is singleton.
 */
public class AToolBarCommandDxfExport extends AToolBarCommand implements PopupMenuListener {
   /**
    * Default width for shown popup.
    */
	private static final int POPUP_WIDTH= 315;

	/**
	 * Popup menu for the tools.
	 */
	private JPopupMenu mToolsContext= null;
	
	/**
	 * Instance of this class.
	 */
	private static AToolBarCommandDxfExport mInstance= null;

	/**
	 * Getter for instance of this class.
	 */
	public static AToolBarCommandDxfExport getInstance() {
		if (mInstance == null) {
			mInstance= new AToolBarCommandDxfExport();
		}
		return mInstance;
	}

	/**
	 * Private Constructor for initializing the important flags.
	 */
	private AToolBarCommandDxfExport() {
		// This constructor is private; getInstance is the only way to obtain the toolbar command.
		super("dxfExport", ADefines.MAIN_CLASS.getName(), false); //$NON-NLS-1$
		setShortDescription("TOOLTIP_BUTTON_DXF"); //$NON-NLS-1$
		setLongDescription("DESCRIPTION_BUTTON_DXF_EXPORT"); //$NON-NLS-1$
		setDefaultVisibility(true);
		setToolBarID("Z"); //$NON-NLS-1$
		// The toggle button must exist before any call to setSelected or doIt, because both cast
		// getComponent without a null check.
		createToggleButton();
		initContextMenu();
	}

	/**
	 * Initialize context menu.
	 */
	private void initContextMenu() {
		ACommandDxfExportCurrent commandDxfOne= new ACommandDxfExportCurrent();
		ACommandDxfExportAll commandDxfAll= new ACommandDxfExportAll();
		
		mToolsContext= new JPopupMenu();
		mToolsContext.addPopupMenuListener(this);
		// Fixes the popup at 315 by 40 pixels; doIt falls back to this width when the menu has not
		// yet been laid out.
		mToolsContext.setPopupSize(POPUP_WIDTH, 40);
		mToolsContext.add(commandDxfOne);
		mToolsContext.add(commandDxfAll);
	}

	/**
	 * @see AToolBarCommand#setEnabled(boolean)
	 */
	public void setEnabled(boolean pIsEnabled) {
		AButton button= (AButton)getComponent();
		// Before the button exists, the flag is stored through the superclass; afterwards the
		// button itself is enabled or disabled.
		if (button == null) {
			super.setEnabled(pIsEnabled);
		}
		else {
			button.setEnabled(pIsEnabled);
		}
	}
	
	/**
	 * Selects the toggle button for this command depending on the given value.
	 * 
	 * @param pIsSelected
	 *            if <code>true</code> the toggle button will be set to selected
	 *            else to unselected.
	 */
	public void setSelected(boolean pIsSelected) {
		AToolBarToggleButton button= (AToolBarToggleButton) getComponent();
		button.setSelected(pIsSelected);
	}

	/**
	 * Popup menu was canceled
	 */
	public void popupMenuCanceled(PopupMenuEvent pEvent) {
		// Closing the popup in any way deselects the toggle button, so the next click opens the
		// popup again.
		setSelected(false);
	}

	/**
	 * Popup menu invisible
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent pEvent) {
		setSelected(false);
	}

	/**
	 * @see PopupMenuListener#popupMenuWillBecomeVisible(PopupMenuEvent)
	 */
	public void popupMenuWillBecomeVisible(PopupMenuEvent pEvent) {
	}

	/**
	 * Shows the export popup to the left of the toggle button when it is selected.
	 */
	public void doIt() {
		AToolBarToggleButton button= (AToolBarToggleButton)getComponent();
		if (button.isSelected()) {
			mToolsContext.repaint();
			// getWidth is 0 until the popup has been shown once; in that case POPUP_WIDTH, 315, is
			// used instead.
			int xOffset= mToolsContext.getWidth();
			System.out.println("doIt() o="+xOffset);
			if (xOffset == 0) {
				xOffset= POPUP_WIDTH;
			}
			// A negative x places the popup's left edge one popup width to the left of the button;
			// for example, x = -315 for the default width.
			mToolsContext.show(button, -xOffset, 0);
		}
	}
	
	/**
	 * Nothing todo.
	 */
	public void undoIt() {
	}
}
