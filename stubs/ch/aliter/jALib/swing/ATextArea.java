// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;

/**
 * The text of a text area kept line by line, e.g. a comment stored with a stock item (it is
 * serializable, unlike the Swing component it is taken from) and printed line by line.
 */
public class ATextArea implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<String> mLines = new ArrayList<String>();

	public ATextArea() {
	}

	/** Takes the text of the text area (an empty text gives no lines). */
	public void setText(JTextArea pTextArea) {
		mLines.clear();
		String text = pTextArea == null ? null : pTextArea.getText();
		if (text == null || text.length() == 0) {
			return;
		}
		for (String line : text.split("\r?\n", -1)) {
			mLines.add(line);
		}
	}

	/** The lines, joined by line breaks. */
	public String getText() {
		return String.join("\n", mLines);
	}

	/** Number of lines; 0 for no text. */
	public int size() {
		return mLines.size();
	}

	/** A line, counted from 0. */
	public String getLine(int pIndex) {
		return mLines.get(pIndex);
	}
}
