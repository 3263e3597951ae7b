// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A JComboBox that may belong to a place (key) in a help document, like AInputField.
 */
public class AComboBox<E> extends JComboBox<E> {

	private static final long serialVersionUID = 1L;

	/** Help document and the place in it that belongs to this box. */
	private String mHelpDocument = null;
	private String mHelpKey = null;

	public AComboBox() {
		super();
	}

	public AComboBox(E[] pItems) {
		super(pItems);
	}

	public AComboBox(Vector<E> pItems) {
		super(pItems);
	}

	/** An empty box that belongs to a place (key) in a help document. */
	public AComboBox(String pHelpDocument, String pHelpKey) {
		super();
		mHelpDocument = pHelpDocument;
		mHelpKey = pHelpKey;
	}

	/** A box with the items that belongs to a place (key) in a help document. */
	public AComboBox(E[] pItems, String pHelpDocument, String pHelpKey) {
		super(pItems);
		mHelpDocument = pHelpDocument;
		mHelpKey = pHelpKey;
	}

	/** A box with the items that belongs to a place (key) in a help document. */
	public AComboBox(Vector<E> pItems, String pHelpDocument, String pHelpKey) {
		super(pItems);
		mHelpDocument = pHelpDocument;
		mHelpKey = pHelpKey;
	}

	/** Sets whether the box can take the keyboard focus. */
	public void setFocusTraversable(boolean pFocusTraversable) {
		setFocusable(pFocusTraversable);
	}
}
