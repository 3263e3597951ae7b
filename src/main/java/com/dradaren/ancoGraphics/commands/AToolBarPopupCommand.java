/*
 * Base class for a toolbar toggle button that opens a popup menu of commands to the left of, below
 * or to the right of the button. Subclasses fill the popup with addContextItem,
 * addContextCheckBoxItem and addSeparator. Each item gets a width computed from its icon and text
 * and a fixed 25-pixel height, and textInit remeasures the items after a text change. doIt shows
 * the popup while the button is selected and records its screen position; when the button is
 * deselected, it resets the current action and the cursor. As the popup's listener, the class
 * deselects the button when the popup is cancelled and schedules an editor screen reset when the
 * popup hides.
 */
package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * @description
 * <BR>This class is usable for menuitems which are shown as popupmenu
 *     under a button in the toolbar.<BR>
 */

public class AToolBarPopupCommand extends AToolBarCommand implements PopupMenuListener {

   private final static int MENU_ITEM_WIDTH = 25; // Pixel
   private final static int MENU_ITEM_HIGHT = 25; // Pixel
   
   /**
    * Shared 25 x 25 pixel size offered to subclasses.
    */
   protected final static Dimension MENUITME_SIZE = new Dimension(MENU_ITEM_WIDTH, MENU_ITEM_HIGHT); 

   protected enum Location {
			left, 
			bottom, 
			right
   }
   
   /**
    * Stays null until the first item is added, and removeAll sets it back to null.
    */
   private JPopupMenu mToolsContext = null;
   /**
    * Grows by 25 for each item or separator; only removeAll resets it, and removeContextItem
    * leaves it unchanged.
    */
   private int mMenuHeight = 0;
   /**
    * Screen position of the popup from its last display; null until it is first shown.
    */
   private Point mLocationOnScreen = null;
	private Location mLocation = null;

   /**
    * Places the popup to the left of the button.
    */
   protected AToolBarPopupCommand(String pName, String pResourceClassName, String pToolTipKey, String pDescriptionKey) {
      this(pName, pResourceClassName, pToolTipKey, pDescriptionKey, Location.left); 
   }

   protected AToolBarPopupCommand(String pName, String pResourceClassName, String pToolTipKey, String pDescriptionKey, Location pLocation) {
      super(pName, pResourceClassName, false);
      this.setShortDescription(pToolTipKey);
      this.setLongDescription(pDescriptionKey);
		mLocation = pLocation;
      // The toggle button created here is the component that doIt, setSelected and the popup
      // callbacks cast and use.
      AToolBarToggleButton button = this.createToggleButton();
      button.refreshTextStrings();
   }

   protected JMenuItem addContextItem(ACommand pCommand) {
      JMenuItem menuItem = new JMenuItem(pCommand);
      pCommand.setComponent(menuItem);
      // textInit runs before the width is measured, so the measurement uses the text it sets;
      // textInit on this class later remeasures every item.
      pCommand.textInit();
      this.setPreferredSize(menuItem);
      // The popup and its listener registration are created together, once per popup.
      if(mToolsContext == null) {
         mToolsContext = new JPopupMenu();
         mToolsContext.addPopupMenuListener(this);
      }
      mToolsContext.add(menuItem);
      mMenuHeight += MENU_ITEM_HIGHT;
      return menuItem;
   }
   
   protected JMenuItem addContextCheckBoxItem(ACommand pCommand) {
      JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(pCommand);
      pCommand.setComponent(menuItem);
      pCommand.textInit();
      this.setPreferredSize(menuItem);
      if(mToolsContext == null) {
         mToolsContext = new JPopupMenu();
         mToolsContext.addPopupMenuListener(this);
      }
      mToolsContext.add(menuItem);
      mMenuHeight += MENU_ITEM_HIGHT;
      return menuItem;
   }
   
   /**
    * Needs an earlier addContext call, because mToolsContext is null until then.
    */
   public void addSeparator() {
      mToolsContext.addSeparator();
      mMenuHeight += MENU_ITEM_HIGHT;
   }
   
   /**
    * Width is 5, plus the icon width and icon-text gap when there is an icon, plus the text width
    * in the item's font. For example, a 16-pixel icon, a gap of 4 and 60 pixels of text give a
    * size of 85 x 25.
    */
   private void setPreferredSize(JMenuItem pMenuItem) {
      int width = 5;
      Icon icon = pMenuItem.getIcon();
      if(icon != null) {
         width += pMenuItem.getIcon().getIconWidth();
         width += pMenuItem.getIconTextGap();
      }
      String text = pMenuItem.getText();
      if(text != null && text.length() > 0) {
      FontMetrics fontMetrics = pMenuItem.getFontMetrics(pMenuItem.getFont()); 
      width += fontMetrics.stringWidth(pMenuItem.getText());
      }
      pMenuItem.setPreferredSize(new Dimension(width, MENU_ITEM_HIGHT));
   }

   protected void removeContextItem(int pIndex) {
      if(mToolsContext != null) {
         int count = mToolsContext.getComponentCount();
         // Indexes at or past the current component count are ignored.
         if(pIndex < count) {
            mToolsContext.remove(pIndex);
         }
      }
   }

   /**
    * Drops the popup reference instead of emptying it, so the next added item starts a new popup
    * with its own listener.
    */
   protected void removeAll() {
		this.mToolsContext = null;
		this.mMenuHeight = 0;
	}

	/**
	 * Deselecting also runs doIt, which resets the current action and the cursor. Selecting only
	 * changes the button state and does not open the popup.
	 */
	public void setSelected(boolean pIsSelected) {
		AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();
		button.setSelected(pIsSelected);
		if(!button.isSelected()) {
			this.doIt();
		}
	}

	public void setEnabled(boolean pIsEnabled) {
		AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();
		if(button != null) {
			button.setEnabled(pIsEnabled);
		}
	}

   public void textInit() {
      super.textInit();
      // Da die Texte des Popup-Menus erst zu diesem Zeitpunkt vorhanden sind,
      // wurden die Breiten der einzelnen Menüeinträge beim Erzeugen der Menüeinträge noch nicht berechnet.
      // Deshalb muss dies hier für alle Einträge bei einem Spracheinstellungswechsel geschehen.
      if(mToolsContext != null && mToolsContext.getComponentCount() > 0) {
         for(int ii = 0; ii < mToolsContext.getComponentCount(); ii++) {
            Component c = mToolsContext.getComponent(ii);
            // Only menu items are remeasured; separators are not JMenuItems and are skipped.
            if(c != null && c instanceof JMenuItem) {
               this.setPreferredSize((JMenuItem)c);
            }
         }
      }
   }
   
   public Point getPopupLocationOnScreen() {
      return mLocationOnScreen;
   }

   /* (non-Javadoc)
    * @see com.dradaren.ancoGraphics.commands.AToolBarCommand#doIt()
    */
   public void doIt() {
      AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();
      if(button.isSelected()) {
         if(mToolsContext != null) {
				int xOffset = 0;
				int yOffset = 0;
				// Offsets are relative to the button. Left shifts the popup by its own width, so a
				// 120-pixel-wide popup is shown at x -120. Bottom shifts it down by the button's
				// height, and right shifts it by the button's width. If the measured size is zero,
				// 30 pixels is used instead.
				switch (mLocation) {
					case left:
						xOffset = -mToolsContext.getPreferredSize().width;
						yOffset = 0;
						if(xOffset == 0) xOffset = -30;
						break;
					case bottom:
						xOffset = 0;
						yOffset = button.getPreferredSize().height;
						if(yOffset == 0) yOffset = 30;
						break;
					case right:
						xOffset = button.getPreferredSize().width;
						yOffset = 0;
						if(xOffset == 0) xOffset = 30;
						break;
					default:
						break;
				}
            mToolsContext.show(button, xOffset, yOffset);
            // Stores the shown position, which already holds the offsets, read later via
            // getPopupLocationOnScreen.
            mLocationOnScreen = new Point(mToolsContext.getLocationOnScreen());
         }
      }
      else {
         // In the deselected path, the reset is skipped when the editor or the listener is
         // missing.
         AEditor ed = AGraphicsGlobals.getEditor();
         if(ed == null) {
            return;
         }
         ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
         if(gl == null) {
            return;
         }
         gl.resetCurrentAction();
         ed.getDrawingPanel().setCursor(Cursor.getDefaultCursor());
      }
   }

   /* (non-Javadoc)
    * @see com.dradaren.ancoGraphics.commands.AToolBarCommand#undoIt()
    */
   public void undoIt() {
   }

   protected JPopupMenu getToolsContext() {
      return mToolsContext;
   }

	/* (non-Javadoc)
	 * @see javax.swing.event.PopupMenuListener#popupMenuCanceled(javax.swing.event.PopupMenuEvent)
	 */
	public void popupMenuCanceled(PopupMenuEvent e) {
		// Cancelling only deselects the button. It does not call doIt, so the current action and
		// the cursor are left unchanged.
		AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();
		button.setSelected(false);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent)
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      // invokeLater defers the editor screen reset until after the current event finishes on the
      // event thread, so it runs after the popup has hidden.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            AEditor editor = AGraphicsGlobals.getEditor();
            if(editor != null) {
               editor.resetScreen();
            }
         }
      });		
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent)
	 */
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}
}
