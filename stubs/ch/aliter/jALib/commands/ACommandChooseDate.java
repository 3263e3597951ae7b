// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

/**
 * Tool bar command next to a date field: doIt shows a modal date chooser that starts at the
 * field's date (today if the field holds none) and, on OK, writes the chosen date into the field
 * as dd.MM.yyyy. Subclasses may read the field after super.doIt(). Icon "chooseDate" of the
 * library, or a small painted calendar when it is missing. Text keys TITLE_CHOOSE_DATE,
 * TOOLTIP_CHOOSE_DATE.
 */
public class ACommandChooseDate extends ACommand {

	private static final long serialVersionUID = 1L;

	private static final String DATE_PATTERN = "dd.MM.yyyy";

	private AInputField mDateInputField = null;

	public ACommandChooseDate() {
		super("chooseDate", ALibGlobals.class.getName(), false);
		setShortDescription("TOOLTIP_CHOOSE_DATE");
		if (getSmallIcon() == null) {
			setSmallIcon(new CalendarIcon());
		}
	}

	/** The field that shows and receives the date. */
	public void setDateInputField(AInputField pDateInputField) {
		mDateInputField = pDateInputField;
	}

	@Override
	public void doIt() {
		if (mDateInputField == null) {
			return;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
		format.setLenient(false);
		Date date;
		try {
			date = format.parse(mDateInputField.getText().trim());
		}
		catch (ParseException ex) {
			date = new Date();
		}
		JSpinner spinner = new JSpinner(new SpinnerDateModel(date, null, null, java.util.Calendar.DAY_OF_MONTH));
		spinner.setEditor(new JSpinner.DateEditor(spinner, DATE_PATTERN));
		int answer = JOptionPane.showConfirmDialog(SwingUtilities.getWindowAncestor(mDateInputField), spinner,
			ATextResource.getText("TITLE_CHOOSE_DATE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer == JOptionPane.OK_OPTION) {
			mDateInputField.setText(format.format((Date) spinner.getValue()));
		}
	}

	/** The field keeps the chosen date. */
	@Override
	public void undoIt() {
	}

	/** 16x16 calendar sheet: frame, coloured head and a grid of days. */
	private static final class CalendarIcon implements Icon {
		@Override
		public void paintIcon(Component pComponent, Graphics pGraphics, int pX, int pY) {
			pGraphics.setColor(Color.WHITE);
			pGraphics.fillRect(pX + 1, pY + 2, 14, 13);
			pGraphics.setColor(new Color(180, 40, 40));
			pGraphics.fillRect(pX + 1, pY + 2, 14, 4);
			pGraphics.setColor(Color.DARK_GRAY);
			pGraphics.drawRect(pX + 1, pY + 2, 13, 12);
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 4; column++) {
					pGraphics.fillRect(pX + 3 + column * 3, pY + 7 + row * 2, 2, 1);
				}
			}
		}

		@Override
		public int getIconWidth() {
			return 16;
		}

		@Override
		public int getIconHeight() {
			return 16;
		}
	}
}
