// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.gui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;

/**
 * Base of a page in the properties frame.
 * <p>
 * The frame shows the page under the text key {@link #getPanelTitle()}, calls {@link #select()}
 * when the page is shown and {@link #save()} when the properties are confirmed. A page may have
 * sub pages ({@link #getSubPanels()}), which the frame shows again after {@link #select()} (a page
 * may build them anew there). As an {@link Observer} of the text resource (subclasses
 * register themselves) the page calls {@link #textInit()} on a change of language.
 * <p>
 * The dialog's listeners given to a page are passed on to its sub pages, also to those added
 * later.
 */
public abstract class A_PropertiesPanel extends JPanel implements ALibPropertiesPanel, Observer {

	private static final long serialVersionUID = 1L;

	private final List<A_PropertiesPanel> mSubPanels = new ArrayList<A_PropertiesPanel>();
	private final List<ALibPropertiesActionListener> mActionListeners = new ArrayList<ALibPropertiesActionListener>();
	private final List<ALibPropertiesFocusListener> mFocusListeners = new ArrayList<ALibPropertiesFocusListener>();

	/** Sets the texts of the page from the text resource. */
	public abstract void textInit();

	/** @return text key of the page title */
	public abstract String getPanelTitle();

	/** Called when the page is shown: loads the current values into the page. */
	public abstract void select();

	/**
	 * Called when the properties are confirmed: stores the values of the page.
	 * @return false if the values cannot be stored
	 */
	public abstract boolean save();

	/**
	 * Adds a sub page, shown below this page in the properties frame; a sub page with the same
	 * title is replaced (pages build their sub pages anew when they are selected). It gets the
	 * listeners this page was given.
	 */
	public void addSubPanel(A_PropertiesPanel pSubPanel) {
		int index = -1;
		for (int i = 0; i < mSubPanels.size(); i++) {
			if (Objects.equals(mSubPanels.get(i).getPanelTitle(), pSubPanel.getPanelTitle())) {
				index = i;
			}
		}
		if (index >= 0) {
			mSubPanels.set(index, pSubPanel);
		}
		else {
			mSubPanels.add(pSubPanel);
		}
		for (ALibPropertiesActionListener listener : mActionListeners) {
			pSubPanel.addActionListener(listener);
		}
		for (ALibPropertiesFocusListener listener : mFocusListeners) {
			pSubPanel.addFocusListener(listener);
		}
	}

	/**
	 * Keeps the dialog's action listener (once) and passes it on to the sub pages.
	 */
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
		if (pActionListener != null && !mActionListeners.contains(pActionListener)) {
			mActionListeners.add(pActionListener);
			for (A_PropertiesPanel subPanel : mSubPanels) {
				subPanel.addActionListener(pActionListener);
			}
		}
	}

	/**
	 * Keeps the dialog's focus listener (once) and passes it on to the sub pages.
	 */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
		if (pFocusListener != null && !mFocusListeners.contains(pFocusListener)) {
			mFocusListeners.add(pFocusListener);
			for (A_PropertiesPanel subPanel : mSubPanels) {
				subPanel.addFocusListener(pFocusListener);
			}
		}
	}

	/**
	 * @return the sub pages in the order they were added
	 */
	public List<A_PropertiesPanel> getSubPanels() {
		return Collections.unmodifiableList(mSubPanels);
	}

	/**
	 * @return the component that holds this page (owner for dialogs opened from the page),
	 *         or null while the page is not yet added anywhere
	 */
	public Component getParentComponent() {
		return getParent();
	}

	/**
	 * Text resource changed: reloads the texts.
	 */
	@Override
	public void update(Observable pObservable, Object pArgument) {
		textInit();
	}
}
