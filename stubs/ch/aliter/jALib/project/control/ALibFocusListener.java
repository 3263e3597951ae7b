// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * The focus and key listener of a program's input fields. The programs extend it.
 * <p>
 * Fields are registered with {@link #addComponent(Component)} (in the order of the Enter key).
 * <ul>
 * <li>Focus gained: the field becomes {@link #mCurrentFocus}, remembers its text
 * (AInputField.focusGained) and gets the focused background of the properties.</li>
 * <li>Focus lost: the background is reset and the program's {@link #evaluateField(AInputField)}
 * takes the value.</li>
 * <li>Keys: F2 to F5 go to the model's keyPressedF2..F5 (ALibGlobals.getModel()); Escape to
 * {@link #actionEscape()}, Delete to {@link #actionDelete()} (the field still gets the key);
 * Enter moves the focus to the next registered field (with Shift to the previous one).</li>
 * </ul>
 * {@link #setFocus(int)} and {@link #getField(int)} find a registered field by its field id.
 * The changed flag (set/isChanged) is the program's own mark while it evaluates a field.
 */
public abstract class ALibFocusListener implements FocusListener, KeyListener {

	/** The field that has (or last had) the focus; null before any field got it. */
	protected AInputField mCurrentFocus = null;

	private final List<AInputField> mFields = new ArrayList<AInputField>();
	private boolean mChanged = false;
	private boolean mShiftKeyDown = false;
	private boolean mFunctionKeyPressed = false;

	protected ALibFocusListener() {
	}

	// ---- hooks of the programs

	/** Takes the value of the field that lost the focus. */
	protected abstract void evaluateField(AInputField pField);

	/**
	 * The Escape key was pressed in a registered field.
	 * @return true when the program handled it
	 */
	protected abstract boolean actionEscape();

	/**
	 * The Delete key was pressed in a registered field (e.g. to delete the selected graphic
	 * element); the field still gets the key.
	 * @return true when the program handled it
	 */
	protected abstract boolean actionDelete();

	// ---- fields

	/**
	 * Registers a component: this listener hears its focus and keys; an input field also joins
	 * the fields of setFocus, getField and the Enter key.
	 */
	public void addComponent(Component pComponent) {
		if (pComponent == null) {
			return;
		}
		pComponent.removeFocusListener(this);
		pComponent.removeKeyListener(this);
		pComponent.addFocusListener(this);
		pComponent.addKeyListener(this);
		if (pComponent instanceof AInputField && !mFields.contains(pComponent)) {
			mFields.add((AInputField) pComponent);
		}
	}

	/** The first registered field with the id, null if there is none. */
	public AInputField getField(int pFieldID) {
		for (AInputField field : mFields) {
			if (field.getFieldID() == pFieldID) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Moves the focus to the registered field with the id (a shown one when several fields share
	 * it, e.g. the expanded and the compressed name field).
	 */
	public void setFocus(int pFieldID) {
		AInputField target = null;
		for (AInputField field : mFields) {
			if (field.getFieldID() == pFieldID) {
				if (field.isShowing()) {
					target = field;
					break;
				}
				if (target == null) {
					target = field;
				}
			}
		}
		if (target != null) {
			target.requestFocusInWindow();
		}
	}

	/**
	 * Evaluates the current field as if it lost the focus (e.g. before a function key or the window
	 * changes); its text then counts as unchanged, so the real loss of the focus does not take the
	 * same edit twice.
	 */
	public void lastFieldLosesFocus() {
		if (mCurrentFocus != null && mFields.contains(mCurrentFocus)) {
			evaluate(mCurrentFocus);
			mCurrentFocus.focusGained(false);
		}
	}

	/** The current field takes the focus state again: it remembers its text and is marked. */
	public void focusGained() {
		if (mCurrentFocus != null) {
			mCurrentFocus.focusGained(true);
			markFocused(mCurrentFocus, true);
		}
	}

	/** True when Shift was held at the last key event of a registered field. */
	public boolean isShiftKeyDown() {
		return mShiftKeyDown;
	}

	/** True when the last key pressed in a registered field was a function key (F1 to F24). */
	public boolean isFunctionKeyPressed() {
		return mFunctionKeyPressed;
	}

	public boolean isChanged() {
		return mChanged;
	}

	public void setChanged(boolean pChanged) {
		mChanged = pChanged;
	}

	// ---- FocusListener

	public void focusGained(FocusEvent pEvent) {
		if (pEvent.getSource() instanceof AInputField) {
			mCurrentFocus = (AInputField) pEvent.getSource();
			mCurrentFocus.focusGained(true);
			markFocused(mCurrentFocus, true);
		}
	}

	public void focusLost(FocusEvent pEvent) {
		if (pEvent.getSource() instanceof AInputField && !pEvent.isTemporary()) {
			AInputField field = (AInputField) pEvent.getSource();
			markFocused(field, false);
			evaluate(field);
		}
	}

	// ---- KeyListener

	public void keyPressed(KeyEvent pEvent) {
		mShiftKeyDown = pEvent.isShiftDown();
		int keyCode = pEvent.getKeyCode();
		mFunctionKeyPressed = (keyCode >= KeyEvent.VK_F1 && keyCode <= KeyEvent.VK_F12)
			|| (keyCode >= KeyEvent.VK_F13 && keyCode <= KeyEvent.VK_F24);
		ALibModel model = ALibGlobals.getModel();
		try {
			switch (pEvent.getKeyCode()) {
				case KeyEvent.VK_F2:
					if (model != null) {
						lastFieldLosesFocus();
						model.keyPressedF2(pEvent);
					}
					break;
				case KeyEvent.VK_F3:
					if (model != null) {
						lastFieldLosesFocus();
						model.keyPressedF3(pEvent);
					}
					break;
				case KeyEvent.VK_F4:
					if (model != null) {
						lastFieldLosesFocus();
						model.keyPressedF4(pEvent);
					}
					break;
				case KeyEvent.VK_F5:
					if (model != null) {
						lastFieldLosesFocus();
						model.keyPressedF5(pEvent);
					}
					break;
				case KeyEvent.VK_ESCAPE:
					actionEscape();
					break;
				case KeyEvent.VK_DELETE:
					actionDelete();
					break;
				case KeyEvent.VK_ENTER:
					if (pEvent.getSource() instanceof AInputField) {
						moveFocus((AInputField) pEvent.getSource(), pEvent.isShiftDown() ? -1 : 1);
					}
					break;
				default:
					break;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	public void keyReleased(KeyEvent pEvent) {
		mShiftKeyDown = pEvent.isShiftDown();
	}

	public void keyTyped(KeyEvent pEvent) {
	}

	// ---- internals

	private void evaluate(AInputField pField) {
		try {
			evaluateField(pField);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/** Gives the focus to the next (pStep 1) or previous (-1) registered field that can take it. */
	private void moveFocus(AInputField pField, int pStep) {
		int index = mFields.indexOf(pField);
		if (index < 0) {
			pField.transferFocus();
			return;
		}
		int count = mFields.size();
		for (int ii = 1; ii < count; ii++) {
			AInputField next = mFields.get(((index + pStep * ii) % count + count) % count);
			if (next.isShowing() && next.isEnabled() && next.isFocusable()) {
				next.requestFocusInWindow();
				return;
			}
		}
	}

	private static void markFocused(AInputField pField, boolean pFocused) {
		Color color = Color.white;
		if (pFocused) {
			Object properties = ALibGlobals.getProperties();
			if (properties instanceof ALibPropertiesDAO && ((ALibPropertiesDAO) properties).getFocusedBackground() != null) {
				color = ((ALibPropertiesDAO) properties).getFocusedBackground();
			}
			else {
				return;
			}
		}
		if (pField.isEditable()) {
			pField.setBackground(color);
		}
	}
}
