// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.properties.gui.ALibPropertiesFrame;
import ch.aliter.jALib.properties.util.ALibPropertiesKeys;

/**
 * Action listener of the options dialog ({@link ALibPropertiesFrame}). Action commands are
 * numbers (programs add their own commands in subclasses and pass every event on to this class):
 * <ul>
 * <li>{@link ALibPropertiesKeys#ACTION_PROPERTIES_OK}: the pages that were shown store their
 * values, the properties are written ({@link ALibPropertiesDAO#saveProperties()}) and
 * {@link #exit()} closes the dialog. A page that refuses to store keeps the dialog open.</li>
 * <li>{@link ALibPropertiesKeys#ACTION_PROPERTIES_CANCEL}: {@link #exit()} closes the dialog.</li>
 * </ul>
 * Other commands are left to the subclasses. The changed flag is for the subclasses: they set it
 * when a value changed and read it to decide what to store.
 */
public class ALibPropertiesActionListener implements ActionListener, Serializable {

	private static final long serialVersionUID = 1L;

	/** The properties the dialog edits. */
	protected ALibPropertiesDAO mProperties;

	private transient ALibPropertiesFrame mGUI = null;
	private boolean mChanged = false;

	public ALibPropertiesActionListener(ALibPropertiesDAO pProperties) {
		mProperties = pProperties;
	}

	/** Sets the dialog this listener works for. */
	public void setGUI(ALibPropertiesFrame pGUI) {
		mGUI = pGUI;
	}

	public void actionPerformed(ActionEvent pEvent) {
		int command;
		try {
			command = Integer.parseInt(pEvent.getActionCommand());
		}
		catch (NumberFormatException ex) {
			return;
		}
		switch (command) {
			case ALibPropertiesKeys.ACTION_PROPERTIES_OK:
				if (mGUI == null || mGUI.save()) {
					if (mProperties != null) {
						mProperties.saveProperties();
					}
					exit();
				}
				break;
			case ALibPropertiesKeys.ACTION_PROPERTIES_CANCEL:
				exit();
				break;
			default:
				break;
		}
	}

	/** Closes the dialog and clears the changed flag. */
	public void exit() {
		mChanged = false;
		if (mGUI != null) {
			mGUI.setVisible(false);
		}
	}

	public boolean isChanged() {
		return mChanged;
	}

	public void setChanged(boolean pChanged) {
		mChanged = pChanged;
	}
}
