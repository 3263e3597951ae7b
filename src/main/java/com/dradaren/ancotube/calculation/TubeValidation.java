/*
 * Abstract base for the validators, providing static builders for HTML warning titles and a helper
 * that stores counts and product texts in a CalculationResult. Both title builders open a span
 * that the caller must close after appending the message body. setProductName writes its fields
 * only when the result is marked OK.
 */
package com.dradaren.ancotube.calculation;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancotube.database.sqlLite.SQLite;
import com.dradaren.ancotube.util.AncotubeConstants;

/**
 * Tube validation checks
 */
public abstract class TubeValidation implements AncotubeConstants{

	/**
	 * Red variant: it colours the span and ends with a single line break instead of two.
	 */
	public static String getMessageTitleRed(String pMessageTitle){
		String errorMsg = "<span style=\"color:#FF0000\"><font SIZE=+1>" + ATextResource.getText(pMessageTitle ) + "</font>" + "<br />";
		return errorMsg;
	}
	
	public static String getMessageTitle(String messageTitle){
		return "<span><font SIZE=+1>" + ATextResource.getText(messageTitle) + "</font>" + "<br />"+ "<br />";
	}

	/**
	 * set calculation result field-List, for size product names for top and
	 * bottom reinforcement
	 *
	 * @param calcResult
	 */
	protected void setProductName(TubeCalculation calc, CalculationResult calcResult, int nbrOfTubes) {
		if (calcResult.isCalculaltionOk()) {
			// Per-tube counts are multiplied by nbrOfTubes; for example, 3 top tubes times 4 gives
			// "12".
			calcResult.getFieldList().put(CalculationResult.FIELD_TUBE_COUNT_TOP, "" + (calc.getAnzTopTubes() * nbrOfTubes) );
			calcResult.getFieldList().put(CalculationResult.FIELD_TUBE_COUNT_BOTTOM, "" + (calc.getAnzBottomTubes() * nbrOfTubes) );
			
			// Both descriptions are looked up through a new SQLite instance, keyed by
			// calc.getHA().
			String productDescription = new SQLite().getAnchorDescriptionTop(calc.getHA());
			calcResult.getFieldList().put(CalculationResult.FIELD_PROD_DESC_TOP, productDescription);

			// The bottom text gets " - " and the truncated integer of getHeight_MO2 appended.
			productDescription = new SQLite().getAnchorDescriptionBottom(calc.getHA()) + " - " + (int)calc.getHeight_MO2();
			calcResult.getFieldList().put(CalculationResult.FIELD_PROD_DESC_BOTTOM, productDescription);

		}
	}


}
