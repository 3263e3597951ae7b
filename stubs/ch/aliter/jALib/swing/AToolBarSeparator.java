// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import ch.aliter.jALib.ATextResource;

import javax.swing.JLabel;

/**
 * A label that separates groups in a tool bar: an optional icon and a title, with texts given as
 * keys of the text resource ({@link ATextResource}) and set by {@link #refreshTextStrings()}.
 */
public class AToolBarSeparator extends JLabel {

	private static final long serialVersionUID = 1L;

	private String mTextKey = null;
	private String mToolTipTextKey = null;
	private String mDescriptionKey = null;

	public AToolBarSeparator() {
		super();
	}

	/** Sets the text key of the title (null: the text is not changed). */
	public void setTextKey(String pTextKey) {
		mTextKey = pTextKey;
	}

	/** Sets the text key of the tool tip (null: the tool tip is not changed). */
	public void setToolTipTextKey(String pToolTipTextKey) {
		mToolTipTextKey = pToolTipTextKey;
	}

	/** Sets the text key of the long description (the accessible description). */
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
