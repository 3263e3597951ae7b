// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;

import javax.swing.JTextField;

/**
 * A text field for a number or a text.
 * <p>
 * The constructor decides the kind: an int value gives an integer field, a double value with a
 * pattern a decimal field (java.text.DecimalFormat pattern, e.g. "#0.00"), a String a text field.
 * Numbers are written and read with the separators of the locale of {@link ATextResource}; there is
 * grouping only where the pattern has it (e.g. "#,##0").
 * <p>
 * Editing: the program calls {@link #focusGained(boolean)} when the field gets the focus, which
 * remembers the text as last value, and one of the ...WhenFocusLost methods when it loses it. These
 * return the value, write a number back in the field's format, and set the changed flag when the
 * text differs from the last value. Text that is not a number gives the last value back (text and
 * result) and leaves the changed flag false.
 */
public class AInputField extends JTextField {

	private static final long serialVersionUID = 1L;

	private static final int TYPE_TEXT = 0;
	private static final int TYPE_INTEGER = 1;
	private static final int TYPE_DOUBLE = 2;

	private static final String INTEGER_PATTERN = "#0";
	/** Used for numbers written into or read from a text field. */
	private static final String TEXT_NUMBER_PATTERN = "#0.##########";

	private final int mType;
	private String mPattern;
	private DecimalFormat mFormat;
	private int mFieldID = 0;
	private String mLastValue = "";
	private boolean mChangedFlag = false;
	/** Help document and the place in it that belongs to this field. */
	private String mHelpDocument = null;
	private String mHelpKey = null;

	/** An empty text field. */
	public AInputField() {
		super();
		mType = TYPE_TEXT;
		mPattern = TEXT_NUMBER_PATTERN;
		mFormat = createFormat(mPattern);
	}

	/** A text field with the given text. */
	public AInputField(String pText, int pColumns) {
		super(pColumns);
		mType = TYPE_TEXT;
		mPattern = TEXT_NUMBER_PATTERN;
		mFormat = createFormat(mPattern);
		setValue(pText);
	}

	/** An integer field. */
	public AInputField(int pValue, int pColumns) {
		super(pColumns);
		mType = TYPE_INTEGER;
		mPattern = INTEGER_PATTERN;
		mFormat = createFormat(mPattern);
		setValue(pValue);
	}

	/** An integer field that belongs to a place (key) in a help document. */
	public AInputField(int pValue, int pColumns, String pHelpDocument, String pHelpKey) {
		this(pValue, pColumns);
		mHelpDocument = pHelpDocument;
		mHelpKey = pHelpKey;
	}

	/** A decimal field written with the given DecimalFormat pattern. */
	public AInputField(double pValue, int pColumns, String pPattern) {
		super(pColumns);
		mType = TYPE_DOUBLE;
		mPattern = pPattern;
		mFormat = createFormat(mPattern);
		setValue(pValue);
	}

	/** A decimal field that belongs to a place (key) in a help document. */
	public AInputField(double pValue, int pColumns, String pPattern, String pHelpDocument, String pHelpKey) {
		this(pValue, pColumns, pPattern);
		mHelpDocument = pHelpDocument;
		mHelpKey = pHelpKey;
	}

	// ---- values

	public void setValue(int pValue) {
		setValueText(mFormat.format(pValue));
	}

	public void setValue(double pValue) {
		setValueText(mFormat.format(pValue));
	}

	public void setValue(String pValue) {
		setValueText(pValue == null ? "" : pValue);
	}

	/** The value of the text; text that is not a number gives the last value, or 0. */
	public int getIntegerValue() {
		return toInt(getValueOrLast());
	}

	/** The value of the text; text that is not a number gives the last value, or 0. */
	public double getDoubleValue() {
		return getValueOrLast().doubleValue();
	}

	/** The value of the text as it is now, 0 when it is not a number (e.g. while typing). */
	public int getSimpleIntegerValue() {
		Number value = parse(getText());
		return value == null ? 0 : toInt(value);
	}

	/** The value of the text as it is now, 0 when it is not a number (e.g. while typing). */
	public double getSimpleDoubleValue() {
		Number value = parse(getText());
		return value == null ? 0d : value.doubleValue();
	}

	/** See the class comment. */
	public int getIntegerValueWhenFocusLost() {
		return toInt(valueWhenFocusLost());
	}

	/** See the class comment. */
	public double getDoubleValueWhenFocusLost() {
		return valueWhenFocusLost().doubleValue();
	}

	/** Returns the text and sets the changed flag when it differs from the last value. */
	public String getStringValueWhenFocusLost() {
		String text = getText();
		mChangedFlag = !text.equals(mLastValue);
		return text;
	}

	/** True when the last ...WhenFocusLost call found a text different from the last value. */
	public boolean getChangedFlag() {
		return mChangedFlag;
	}

	/** The text when the field got the focus or was last set by the program. */
	public String getLastValue() {
		return mLastValue;
	}

	/**
	 * To be called when the field gets the focus: remembers the text as last value.
	 * @param pSelectAll true: the whole text is selected
	 */
	public void focusGained(boolean pSelectAll) {
		mLastValue = getText();
		mChangedFlag = false;
		if (pSelectAll) {
			selectAll();
		}
	}

	/**
	 * Takes the decimal separator of the current locale of ATextResource and writes a number in
	 * the field again with it.
	 */
	public void resetLocale() {
		resetLocale(mPattern);
	}

	/**
	 * Like {@link #resetLocale()}, and changes the DecimalFormat pattern of a number field (e.g.
	 * "#0.00" or "#,##0").
	 */
	public void resetLocale(String pPattern) {
		Number value = parse(getText());
		if (mType != TYPE_TEXT && pPattern != null) {
			mPattern = pPattern;
		}
		mFormat = createFormat(mPattern);
		if (value != null && mType != TYPE_TEXT) {
			setValueText(mFormat.format(value));
		}
	}

	// ---- field id

	/** The program's number of this field. */
	public int getFieldID() {
		return mFieldID;
	}

	public void setFieldID(int pFieldID) {
		mFieldID = pFieldID;
	}

	// ---- internals

	private void setValueText(String pText) {
		setText(pText);
		mLastValue = pText;
		mChangedFlag = false;
	}

	private Number valueWhenFocusLost() {
		Number value = parse(getText());
		if (value == null) {
			setText(mLastValue);
			mChangedFlag = false;
			Number lastValue = parse(mLastValue);
			return lastValue == null ? Integer.valueOf(0) : lastValue;
		}
		if (mType == TYPE_INTEGER) {
			value = Long.valueOf(Math.round(value.doubleValue()));
		}
		if (mType != TYPE_TEXT) {
			setText(mFormat.format(value));
		}
		mChangedFlag = !getText().equals(mLastValue);
		return value;
	}

	private Number getValueOrLast() {
		Number value = parse(getText());
		if (value == null) {
			value = parse(mLastValue);
		}
		return value == null ? Integer.valueOf(0) : value;
	}

	/** The number of the whole text (blanks around it are allowed), null when it is none. */
	private Number parse(String pText) {
		if (pText == null) {
			return null;
		}
		String text = pText.trim();
		if (text.length() == 0) {
			return null;
		}
		ParsePosition position = new ParsePosition(0);
		Number value = mFormat.parse(text, position);
		if (value == null || position.getIndex() != text.length()) {
			return null;
		}
		return value;
	}

	private static int toInt(Number pValue) {
		return (int) Math.round(pValue.doubleValue());
	}

	private static DecimalFormat createFormat(String pPattern) {
		// grouping only where the pattern has it
		DecimalFormat format = new DecimalFormat(pPattern, DecimalFormatSymbols.getInstance(ATextResource.getLocale()));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format;
	}
}
