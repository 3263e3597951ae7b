// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.gui;

import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;

/**
 * A page of the options dialog (ALibPropertiesFrame). The pages are Swing components (the
 * programs' pages extend JPanel). The dialog passes its listeners to each page it is given,
 * calls {@link #select()} when the page is shown and {@link #save()} when the user confirms.
 */
public interface ALibPropertiesPanel {

	/** Sets the texts of the page from the text resource. */
	void textInit();

	/** Registers the dialog's action listener at the page's components. */
	void addActionListener(ALibPropertiesActionListener pActionListener);

	/** Registers the dialog's focus listener at the page's input fields. */
	void addFocusListener(ALibPropertiesFocusListener pFocusListener);

	/** Called when the page is shown: loads the current values into the page. */
	void select();

	/**
	 * Called when the user confirms the dialog: stores the values of the page.
	 * @return false if the values cannot be stored (the dialog stays open)
	 */
	boolean save();
}
