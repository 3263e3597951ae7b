// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * A number spinner with a field id (the program's number of the input, like AInputField).
 */
public class ASpinner extends JSpinner {

	private static final long serialVersionUID = 1L;

	private int mFieldID = 0;

	/** A spinner for whole numbers starting at 0. */
	public ASpinner() {
		super(new SpinnerNumberModel());
	}

	public ASpinner(SpinnerModel pModel) {
		super(pModel);
	}

	public int getFieldID() {
		return mFieldID;
	}

	public void setFieldID(int pFieldID) {
		mFieldID = pFieldID;
	}

	/** The value as whole number (0 if the value is no number). */
	public int getIntegerValue() {
		Object value = getValue();
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
