/*
 * Builds and holds one shared popup menu for the editor's drawing panel, filled with delete,
 * rotate and properties items from toolbar commands. Other code can remove the delete or rotate
 * item, or insert extra entries. Inserted entries land before the last two components, so they
 * collect between the two separators above the properties item. Mouse events reach
 * showPanelContextMenu, which shows the menu later on the Swing event thread, only when it is
 * enabled and its invoker is on screen. Labels are applied by textInit and refreshed through
 * update.
 */
package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.ATextResource;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Observable;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;

public class ACommandEditorContextMenu extends AToolBarCommand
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

	private JPopupMenu mEditorContext = null;

	private JMenuItem mMenuItemRotate = null;

	private JMenuItem mMenuItemDelete = null;

	private JMenuItem mMenuItemProperties = null;

	/**
	 * Shared instance. getInstance creates it lazily, and createInstance always replaces it, so
	 * callers holding the old instance keep the old menu.
	 */
	private static ACommandEditorContextMenu mInstance = null;

	/**
	 * Variables End
	 */

	/**
	 * Constructors Start
	 */

	public static ACommandEditorContextMenu getInstance()
		{
		if (mInstance == null)
			{
			mInstance = new ACommandEditorContextMenu();
			}
		return (mInstance);
		} // getInstance

	public static ACommandEditorContextMenu createInstance()
		{
		mInstance = new ACommandEditorContextMenu();
		return (mInstance);
		} // createInstance

	private ACommandEditorContextMenu()
		{
		super("ge.tools", false);
		initContextMenu();
		}

	/**
	 * Constructors End
	 */

	/**
	 * Internals Start
	 */

	private void initContextMenu()
		{
		AToolBarCommandDelete commandDelete = new AToolBarCommandDelete(false);
		AToolBarCommandRotate commandRotate = new AToolBarCommandRotate(false);
		AToolBarCommandProperties commandProperties = new AToolBarCommandProperties(false);
		mEditorContext = new JPopupMenu();
		// JPopupMenu.add(Action) returns the JMenuItem it creates. That item is kept so textInit
		// can relabel it and the remove methods can take it out.
		mMenuItemDelete = mEditorContext.add(commandDelete);
		mMenuItemRotate = mEditorContext.add(commandRotate);
		// Two separators in a row leave the initial order as delete, rotate, separator, separator,
		// properties. The count-2 insertion point used by addPanelContextComponent then falls
		// between the two separators.
		mEditorContext.addSeparator();
		mEditorContext.addSeparator();
		mMenuItemProperties = mEditorContext.add(commandProperties);
		} // initContextMenu

	/**
	 * Internals End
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
		// Requires initContextMenu to have run, which the constructor guarantees. Otherwise the
		// item fields are null.
		mMenuItemDelete.setText(ATextResource.getText("CONTEXT_ITEM_DELETE"));
		mMenuItemRotate.setText(ATextResource.getText("CONTEXT_ITEM_ROTATE"));
		mMenuItemProperties.setText(ATextResource.getText("CONTEXT_ITEM_PROPERTIES"));
		} // textInit

	public JPopupMenu getPanelContextMenu()
		{
		return (mEditorContext);
		} // getPanelContextMenu

	public void removeCommandDelete()
		{
		if (mEditorContext != null && mMenuItemDelete != null)
			{
			mEditorContext.remove(mMenuItemDelete);
			// After the removal, a separator now at the top is dropped so the menu does not start
			// with a divider. Only one separator is checked per call. Removing delete alone leaves
			// rotate on top, so nothing more is removed.
			Component c = mEditorContext.getComponent(0);
			if (c instanceof JPopupMenu.Separator)
				{
				mEditorContext.remove(c);
				}
			}
		} // removeCommandDelete

	public void removeCommandRotate()
		{
		if (mEditorContext != null && mMenuItemRotate != null)
			{
			mEditorContext.remove(mMenuItemRotate);
			Component c = mEditorContext.getComponent(0);
			if (c instanceof JPopupMenu.Separator)
				{
				mEditorContext.remove(c);
				}
			}
		} // removeCommandRotate

	/**
	 Add a component to the editor's context menu. This popup component will be
	 added top to bottom, just before the "properties" item.
	 */
	public void addPanelContextComponent(Component pComponent)
		{
		// Inserts before the last two components. With the initial five components the first
		// insertion goes to index 3, between the separators. The next insertion goes to index 4,
		// below the first one, so added entries keep their call order.
		int count = mEditorContext.getComponentCount();
		if (count >= 2)
			{
			mEditorContext.insert(pComponent, count - 2);
			}
		else
			{
			mEditorContext.add(pComponent);
			}
		} // addComponent to mEditorcontextMenu

	public void addPanelContextComponent(Action pAction)
		{
		int count = mEditorContext.getComponentCount();
		if (count >= 2)
			{
			mEditorContext.insert(pAction, count - 2);
			}
		else
			{
			mEditorContext.add(pAction);
			}
		} // addPanelContextComponent

	/**
	 * Entry point for the context menu. If the menu is available for the event,
	 * then make it visible.
	 * 
	 * @param pMouseEvent
	 *            The menu event.
	 */
	public void showPanelContextMenu(MouseEvent pMouseEvent)
		{
		if (pMouseEvent.isPopupTrigger())
			{
			// The event is only read inside the deferred run. Enabled state and visibility are
			// checked there rather than here, because they may change before it runs.
			SwingUtilities.invokeLater(new Runnable()
				{

				@Override
				public void run()
					{
					if (mEditorContext.isEnabled())
						{
						Component invoker = pMouseEvent.getComponent();
						// JPopupMenu.show places the menu relative to the invoker on screen, so an
						// invoker that is not showing is skipped.
						if (invoker != null && invoker.isShowing())
							{
							mEditorContext.show(invoker, pMouseEvent.getX(), pMouseEvent.getY());
							}
						}
					}
				});
			}
		} // showPanelContextMenu

	@Override
	public void setEnabled(boolean enabled)
		{
		// Disables the menu as well as the command, which makes showPanelContextMenu ignore later
		// triggers.
		mEditorContext.setEnabled(enabled);
		super.setEnabled(enabled);
		}

	@Override
	public void doIt()
		{
		}

	@Override
	public void undoIt()
		{
		}

	/**
	 * Methods End
	 */

	public void update(Observable o, Object arg)
		{
		// Reapplies all three labels whenever the observed object notifies, for example after a
		// text resource change.
		textInit();
		}

	public void popupMenuCanceled(PopupMenuEvent e)
		{
		}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
		{
		}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
		{
		}

	/**
	 * Inner Classes Start
	 */

	/**
	 * Inner Classes End
	 */

	} // class ACommandEditorContextMenu
