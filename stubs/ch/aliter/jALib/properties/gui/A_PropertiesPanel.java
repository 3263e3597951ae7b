// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.gui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Base of a page in the properties frame.
 * <p>
 * The frame shows the page under the text key {@link #getPanelTitle()}, calls {@link #select()}
 * when the page is shown and {@link #save()} when the properties are confirmed. A page may have
 * sub pages ({@link #getSubPanels()}). As an {@link Observer} of the text resource (subclasses
 * register themselves) the page calls {@link #textInit()} on a change of language.
 */
public abstract class A_PropertiesPanel extends JPanel implements Observer {

	private static final long serialVersionUID = 1L;

	private final List<A_PropertiesPanel> mSubPanels = new ArrayList<A_PropertiesPanel>();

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
	 * Adds a sub page, shown below this page in the properties frame.
	 */
	public void addSubPanel(A_PropertiesPanel pSubPanel) {
		mSubPanels.add(pSubPanel);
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
