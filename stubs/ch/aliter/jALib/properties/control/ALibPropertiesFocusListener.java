// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.control;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.Serializable;

import javax.swing.UIManager;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * Focus listener for the input fields of the options dialog. When an {@link AInputField} gets
 * the focus its text is remembered and selected; when it loses the focus
 * {@link #evaluateField(AInputField)} runs, which subclasses extend for their fields. A field
 * whose text differs from the remembered one sets the changed flag.
 */
public class ALibPropertiesFocusListener implements FocusListener, Serializable {

	private static final long serialVersionUID = 1L;

	private static final Color INVALID_PATH_COLOR = Color.RED;

	/** The properties the dialog edits; null when built without. */
	protected ALibPropertiesDAO mProperties = null;

	private boolean mChanged = false;

	public ALibPropertiesFocusListener() {
	}

	public ALibPropertiesFocusListener(ALibPropertiesDAO pProperties) {
		mProperties = pProperties;
	}

	public void focusGained(FocusEvent pEvent) {
		if (pEvent.getSource() instanceof AInputField) {
			((AInputField) pEvent.getSource()).focusGained(true);
		}
	}

	public void focusLost(FocusEvent pEvent) {
		if (pEvent.getSource() instanceof AInputField) {
			evaluateField((AInputField) pEvent.getSource());
		}
	}

	/**
	 * Takes the text of a field that lost the focus; sets the changed flag if it differs from the
	 * text the field had when it got the focus.
	 */
	protected void evaluateField(AInputField pField) {
		pField.getStringValueWhenFocusLost();
		if (pField.getChangedFlag()) {
			mChanged = true;
		}
	}

	/**
	 * Checks a folder entered in a field: the field's text is shown red if the folder does not
	 * exist.
	 * @return true if the folder exists
	 */
	public boolean testPath(AInputField pField, String pPath) {
		boolean exists = pPath != null && pPath.trim().length() > 0 && new File(pPath.trim()).isDirectory();
		Color normal = UIManager.getColor("TextField.foreground");
		pField.setForeground(exists ? (normal != null ? normal : Color.BLACK) : INVALID_PATH_COLOR);
		return exists;
	}

	public boolean isChanged() {
		return mChanged;
	}

	public void setChanged(boolean pChanged) {
		mChanged = pChanged;
	}
}
