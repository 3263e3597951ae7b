/*
 * Checks one numeric input field against limits that a TubeCalculation supplies, for spacing, the
 * y position, the aussparung diameter, the square width and height, and the DO value. On a
 * violation most checks build an HTML warning in the shared static errorMessage, often write the
 * nearest allowed value back into the field, and pass the warning to
 * TubeResultsPanel.writeResultWarning. Each warning starts with a title from
 * TubeValidation.getMessageTitle, which opens a span that the message text closes with "</span>".
 * The width and height checks cast calc to TubeCalculationSquare, so they need a square
 * calculation.
 */
package com.dradaren.ancotube.calculation;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;

import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.gui.TubeResultsPanel;
import com.dradaren.ancotube.util.AncotubeConstants;

public class FieldValidation extends TubeValidation implements AncotubeConstants{

	/**
	 * Shared by all checks and replaced, not appended to, at the start of each warning, so it
	 * holds only the text of the last warning built.
	 */
	static String errorMessage = "";

	/**
	 * Uses the integer minimum from calc.getMinDistDouble(); for example, with a minimum of 300
	 * and a field value of 250, the field is reset to "300". The message shows
	 * calc.getDistDouble() rather than the raw field value.
	 */
	public static void checkDistDouble(TubeCalculation calc, AInputField field, TubeResultsPanel pResultPanel) {

		int minValue = calc.getMinDistDouble();

		if (field.getSimpleIntegerValue() < minValue) {
			errorMessage = getMessageTitle("MSG_DIST_DOUBLE_TITLE");
			errorMessage += ATextResource.getText("MSG_DIST_DOUBLE_MSG") + "<br />";
			errorMessage += "&#10132; x = " + calc.getDistDouble() + " mm" + " &lt; " + "x min = " + calc.getMinDistDouble() + " mm" + "</span>";
			field.setText("" + minValue);
			pResultPanel.writeResultWarning(errorMessage);
		}
	}

	/**
	 * check value of Y against minimal y and maximal y
	 *
	 * @param calc
	 */
	public static void checkY(TubeCalculation calc, AInputField field, TubeResultsPanel pResultPanel) {
		// For the two OTHER tube types the y range is not checked; only the aussparung diameter is
		// compared with its maximum.
		if (calc.getPosition().getAussparungsType().getType() == Aussparung.TUBE_TYPE_OTHER || calc.getPosition().getAussparungsType().getType() == Aussparung.TUBE_TYPE_OTHER2) {
			checkAussparung(calc, pResultPanel);
		} else {
			double minValue = calc.getCheckYBottom();
			double maxValue = calc.getCheckYTop();

			System.out.println("FieldValidation.checkY() inputFieldPositioning_Y=" + field.getSimpleIntegerValue() + " yBottom(min)=" + minValue + " yTop(max)=" + maxValue);
			// The limits are doubles while the field is an integer, so the comparison is done in
			// double arithmetic.
			if (field.getSimpleIntegerValue() < minValue) {

				errorMessage = getMessageTitle("MSG_CHECK_Y_TITLE");
				errorMessage += ATextResource.getText("MSG_CHECK_Y_MSG_WARN") + "<br />";
				errorMessage += "&#10132; y = " + calc.getY() + " mm" + " &lt; " + "y min " + minValue + " mm" + "<br />" + "</span>";

				// Rounds up so the corrected value stays inside the range; for a minimum of 42.3
				// the field becomes 43.
				field.setText("" + (int) Math.ceil(minValue));
				pResultPanel.writeResultWarning(errorMessage);
				System.out.println("FieldValidation.checkY(minValue) inputFieldPositioning_Y=" + field.getSimpleIntegerValue());
			} else if (field.getSimpleIntegerValue() > maxValue) {

				errorMessage = getMessageTitle("MSG_CHECK_Y_TITLE");
				errorMessage += ATextResource.getText("MSG_CHECK_Y_MSG_WARN") + "<br />";
				errorMessage += "&#10132; y = " + calc.getY() + " mm" + " &gt; " + "y max " + Math.ceil(maxValue) + " mm" + "<br />" + "</span>";

				// The cast truncates, so the corrected value stays at or below the maximum; for a
				// maximum of 180.7 the field becomes 180.
				field.setText("" + (int) maxValue);
				pResultPanel.writeResultWarning(errorMessage);
				System.out.println("FieldValidation.checkY(maxValue) inputFieldPositioning_Y=" + field.getSimpleIntegerValue());
			}
		}

	}

	/**
	 * Reads the diameter from the position, not from a field, and only warns; nothing is
	 * corrected.
	 */
	public static void checkAussparung(TubeCalculation calc, TubeResultsPanel pResultPanel) {
		// Rounding the maximum up lets a diameter equal to the rounded-up limit pass.
		double maxValue = Math.ceil(calc.getMaxAUS());

		if (calc.getPosition().getAUS() > maxValue) {
			errorMessage = getMessageTitle("MESSAGE_AUSSPARUNG_DIAMETER_TITEL");
			errorMessage += ATextResource.getText("MESSAGE_AUSSPARUNG_DIAMETER_WARNING") + "<br />";
			errorMessage += "&#10132; &#8709; = " + calc.getPosition().getAUS() + " mm" + " &gt; " + "&#8709;" + "max = " + maxValue + " mm" + "</span>";
			pResultPanel.writeResultWarning(errorMessage);
		}
	}

	public static void checkAussparung(TubeCalculation calc, AInputField field, TubeResultsPanel pResultPanel) {

		double minValue = calc.getMinAussparung();

		// At or below the minimum, an aussparung is reported as not needed and the field is left
		// unchanged; minValue is raised by one only for the number shown in the message.
		if(field.getSimpleIntegerValue() <= minValue){
			minValue += 1;
			errorMessage = getMessageTitle("MESSAGE_AUSSPARUNG_DIAMETER_TITEL");
			errorMessage += ATextResource.getText("MESSAGE_AUSSPARUNG_NOT_NEEDED") + "<br />";
			errorMessage += "&#10132; &#8709; = " + field.getSimpleIntegerValue() + " mm" + " &le; " + "&#8709;" + "min = " + minValue + " mm" + "</span>";
			pResultPanel.writeResultWarning(errorMessage);
		}

		// Runs independently of the minimum check, so both warnings can be written in one call.
		double maxValue = Math.ceil(calc.getMaxAUS());
		if (field.getSimpleIntegerValue() > maxValue) {
			errorMessage = getMessageTitle("MESSAGE_AUSSPARUNG_DIAMETER_TITEL");
			errorMessage += ATextResource.getText("MESSAGE_AUSSPARUNG_DIAMETER_WARNING") + "<br />";
			errorMessage += "&#10132; &#8709; = " + field.getSimpleIntegerValue() + " mm" + " &gt; " + "&#8709;" + "max = " + maxValue + " mm" + "</span>";
			field.setText("" + (int) maxValue);
			pResultPanel.writeResultWarning(errorMessage);
		}
	}

	public static void checkAussparungWidth(TubeCalculation calc, AInputField field, TubeResultsPanel pResultPanel) {

		int b = field.getSimpleIntegerValue();
		int h = ((TubeCalculationSquare)calc).getHeigthH();

		// The minimum check applies only when b is the larger side.
		if(b > h) {
			double minValue = calc.getMinAussparung();

			if(b <= minValue){
				errorMessage = getMessageTitle("MSG_CHECK_AUS_TITLE");
				errorMessage += ATextResource.getText("MESSAGE_AUSSPARUNG_NOT_NEEDED") + "<br />";
				errorMessage += "&#10132; b = " + b + " &le; " + "b min = " + minValue + " mm" + "<br />" + "</span>";
				pResultPanel.writeResultWarning(errorMessage);
			}
		}

		// Largest width whose rectangle of height h still fits inside a circle of diameter
		// getMaxAUS: 2·sqrt((D/2)² − (h/2)²). With D = 200 and h = 120 this gives 2·sqrt(10000 −
		// 3600) = 160. If h exceeds D, the root is NaN and the int cast yields 0.
		int length = (int)(2 * Math.sqrt( Math.pow(calc.getMaxAUS() / 2, 2) - Math.pow(((TubeCalculationSquare)calc).getHeigthH() / 2, 2)));

		if (b > length) {
			errorMessage = getMessageTitle("MSG_CHECK_AUS_TITLE");
			errorMessage += ATextResource.getText("MSG_CHECK_AUS_SQUARE_WIDTH_WARN") + "<br />";
			// Shows the width stored on the position, which can differ from the field value b.
			errorMessage += "b = " + ((TubeCalculationSquare)calc).getWidthB() + " " + "&#10132; " + " h " + " &le; " +  length + " mm" + "<br />" + "</span>";
			field.setText(Integer.toString(length));
			pResultPanel.writeResultWarning(errorMessage);
		}
	}

	public static void checkAussparungHeight(TubeCalculation calc, AInputField field, TubeResultsPanel pResultPanel) {

		int h = field.getSimpleIntegerValue();
		int b = ((TubeCalculationSquare)calc).getWidthB();

		// Mirror of the width check: the minimum applies only when h is the larger side.
		if(h > b) {
			double minValue = calc.getMinAussparung();

			if(h <= minValue){
				errorMessage = getMessageTitle("MSG_CHECK_AUS_TITLE");
				errorMessage += ATextResource.getText("MESSAGE_AUSSPARUNG_NOT_NEEDED") + "<br />";
				errorMessage += "&#10132; h = " + h + " &le; " + "h min = " + minValue + " mm" + "<br />" + "</span>";
				pResultPanel.writeResultWarning(errorMessage);
			}
		}

		// Same chord formula with the roles swapped: the largest height that fits beside the
		// current width b.
		int length = (int)(2 * Math.sqrt( Math.pow(calc.getMaxAUS() / 2, 2) - Math.pow(((TubeCalculationSquare)calc).getWidthB() / 2, 2)));

		if (h > length) {
			errorMessage = getMessageTitle("MSG_CHECK_AUS_TITLE");
			errorMessage += ATextResource.getText("MSG_CHECK_AUS_SQUARE_HEIGHT_WARN") + "<br />";
			errorMessage += "h = " + ((TubeCalculationSquare)calc).getHeigthH() + " " + "&#10132; " + " h " + " &le; " +  length + " mm" + "<br />" + "</span>";
			field.setText(Integer.toString(length));
			pResultPanel.writeResultWarning(errorMessage);
		}

	}

	/**
	 * raise the value of the field to at least 120
	 */
	public static void checkDO(TubeCalculation calc, AInputField field) {
		// Values below TubePosition.MIN_DO are replaced with the fixed text 120.
		if (field.getSimpleIntegerValue() < TubePosition.MIN_DO) {
			field.setText("120");
		}
	}

}
