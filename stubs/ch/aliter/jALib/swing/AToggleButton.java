// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import ch.aliter.jALib.ATextResource;

import javax.swing.JToggleButton;

/**
 * A JToggleButton whose texts are given as keys of the text resource ({@link ATextResource})
 * and set by {@link #refreshTextStrings()}.
 */
public class AToggleButton extends JToggleButton {

	private static final long serialVersionUID = 1L;

	private String mTextKey = null;
	private String mToolTipTextKey = null;
	private String mDescriptionKey = null;

	public AToggleButton() {
		super();
	}

	/** Sets the text key of the button text (null: the text is not changed). */
	public void setTextKey(String pTextKey) {
		mTextKey = pTextKey;
	}

	/** Sets the text key of the tool tip (null: the tool tip is not changed). */
	public void setToolTipTextKey(String pToolTipTextKey) {
		mToolTipTextKey = pToolTipTextKey;
	}

	/** Sets the text key of the long description (the accessible description of the button). */
	public void setDescriptionKey(String pDescriptionKey) {
		mDescriptionKey = pDescriptionKey;
	}

	/**
	 * Sets the texts again from their keys, e.g. after a change of language.
	 */
	public void refreshTextStrings() {
		if (mTextKey != null) {
			setText(ATextResource.getText(mTextKey));
		}
		if (mToolTipTextKey != null) {
			setToolTipText(ATextResource.getText(mToolTipTextKey));
		}
		if (mDescriptionKey != null) {
			getAccessibleContext().setAccessibleDescription(ATextResource.getText(mDescriptionKey));
		}
	}
}
