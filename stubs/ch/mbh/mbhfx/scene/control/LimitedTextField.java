// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.scene.control;

import javafx.scene.control.TextField;

/**
 * A text field that takes at most a given number of characters: typed or pasted text that would
 * make it longer is cut to fit.
 */
public class LimitedTextField extends TextField {

	private final int mMaxLength;

	public LimitedTextField(int pMaxLength) {
		mMaxLength = pMaxLength;
	}

	@Override
	public void replaceText(int pStart, int pEnd, String pText) {
		int room = mMaxLength - (getLength() - (pEnd - pStart));
		super.replaceText(pStart, pEnd, pText.length() > room ? pText.substring(0, Math.max(room, 0)) : pText);
	}
}
