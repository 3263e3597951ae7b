// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.control;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.project.control.ALibFocusListener;
import ch.mbh.eList.Globals;

/**
 * The focus and key listener of the iron list's input fields: besides the library's handling, the
 * model evaluates a field when it gets the focus (with the cause of the focus change, see
 * CausedFocusEvent_Privat), when a key is pressed in it and when it loses the focus.
 */
public class EListFocusListener extends ALibFocusListener {

	@Override
	public void focusGained(FocusEvent pEvent) {
		super.focusGained(pEvent);
		if (Globals.getModel() != null) {
			Globals.getModel().evaluateFieldOnFocusGained(new CausedFocusEvent_Privat(pEvent));
		}
	}

	@Override
	public void keyPressed(KeyEvent pEvent) {
		super.keyPressed(pEvent);
		if (Globals.getModel() != null) {
			Globals.getModel().evaluateFieldOnKeyPressed(pEvent);
		}
	}

	@Override
	protected void evaluateField(AInputField pField) {
		if (Globals.getModel() != null) {
			Globals.getModel().evaluateField(pField);
		}
	}

	@Override
	protected boolean actionEscape() {
		return false;
	}

	@Override
	protected boolean actionDelete() {
		return false;
	}
}
