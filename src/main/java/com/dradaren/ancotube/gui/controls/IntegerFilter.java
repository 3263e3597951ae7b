package com.dradaren.ancotube.gui.controls;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Document filter of an integer input field: only digits, and with bounds only text that is in
 * [min, max] or can still get there by typing more digits (so "3" is kept for min 20, and
 * "0" written by setValue(0) is kept). Text above max is refused with a beep. Removing is free.
 */
public class IntegerFilter extends DocumentFilter {

	private final long mMin;
	private final long mMax;

	/** Digits only, any value up to Integer.MAX_VALUE. */
	public IntegerFilter() {
		// The default lower bound 0 never restricts, since only digits are accepted.
		this(0, Integer.MAX_VALUE);
	}

	/** Digits only, values in [pMin, pMax]. */
	public IntegerFilter(int pMin, int pMax) {
		mMin = pMin;
		mMax = pMax;
	}

	@Override
	public void insertString(FilterBypass pBypass, int pOffset, String pText, AttributeSet pAttributes)
			throws BadLocationException {
		replace(pBypass, pOffset, 0, pText, pAttributes);
	}

	@Override
	public void replace(FilterBypass pBypass, int pOffset, int pLength, String pText, AttributeSet pAttributes)
			throws BadLocationException {
		String text = pText == null ? "" : pText;
		String old = pBypass.getDocument().getText(0, pBypass.getDocument().getLength());
		String result = old.substring(0, pOffset) + text + old.substring(pOffset + pLength);
		if (isAllowed(result)) {
			pBypass.replace(pOffset, pLength, text, pAttributes);
		}
		else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	private boolean isAllowed(String pText) {
		// The empty text is allowed so the field can be cleared completely.
		if (pText.isEmpty()) {
			return true;
		}
		// At most 18 digits keeps Long.parseLong within range (the long maximum has 19 digits), so
		// it cannot throw here.
		if (pText.length() > 18 || !pText.chars().allMatch(c -> c >= '0' && c <= '9')) {
			return false;
		}
		long value = Long.parseLong(pText);
		if (value > mMax) {
			return false;
		}
		if (value >= mMin) {
			return true;
		}
		// below min: allowed while more digits can still reach [min, max]
		for (long factor = 10; value * factor <= mMax; factor *= 10) {
			if (value * factor + factor - 1 >= mMin) {
				return true;
			}
		}
		return false;
	}
}
