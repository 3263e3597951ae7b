// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.scene.control;

import ch.aliter.jALib.ATextResource;

import javafx.scene.control.Tooltip;

/** A tool tip whose text is given by a text key (ATextResource); refreshText reads it again. */
public class TooltipFX extends Tooltip {

	private final String mTextKey;

	public TooltipFX(String pTextKey) {
		mTextKey = pTextKey;
		refreshText();
	}

	/** Reads the text of the key again (after a language switch). */
	public void refreshText() {
		setText(ATextResource.getText(mTextKey));
	}
}
