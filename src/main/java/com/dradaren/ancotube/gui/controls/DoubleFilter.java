package com.dradaren.ancotube.gui.controls;

import java.awt.Toolkit;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import ch.aliter.jALib.ATextResource;

/**
 * Document filter of a decimal input field: digits and at most one decimal separator. A typed
 * '.' or ',' is written as the decimal separator of the text locale (the one AInputField reads),
 * and a text ending in the separator ("12.") is kept as partial input. Removing is free.
 */
public class DoubleFilter extends DocumentFilter {

	@Override
	public void insertString(FilterBypass pBypass, int pOffset, String pText, AttributeSet pAttributes)
			throws BadLocationException {
		// An insert is handled as a replace of length 0, so both paths go through the same check.
		replace(pBypass, pOffset, 0, pText, pAttributes);
	}

	@Override
	public void replace(FilterBypass pBypass, int pOffset, int pLength, String pText, AttributeSet pAttributes)
			throws BadLocationException {
		char separator = DecimalFormatSymbols.getInstance(ATextResource.getLocale()).getDecimalSeparator();
		// Both '.' and ',' become the locale separator, so a grouping character is never accepted.
		// A pasted "1.234,5" has two separators and is refused.
		String text = pText == null ? "" : pText.replace('.', separator).replace(',', separator);
		String old = pBypass.getDocument().getText(0, pBypass.getDocument().getLength());
		// The whole resulting text is checked, not just the inserted part, so a second separator
		// anywhere is refused.
		String result = old.substring(0, pOffset) + text + old.substring(pOffset + pLength);
		if (isAllowed(result, separator)) {
			pBypass.replace(pOffset, pLength, text, pAttributes);
		}
		else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	private static boolean isAllowed(String pText, char pSeparator) {
		int separators = 0;
		for (char c : pText.toCharArray()) {
			if (c == pSeparator) {
				separators++;
			}
			else if (c < '0' || c > '9') {
				return false;
			}
		}
		// The empty text and a lone separator both pass.
		return separators <= 1;
	}
}
