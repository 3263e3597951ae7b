/*
 * Checks a finished rectangular-opening calculation and records the outcome in its
 * CalculationResult. validate clears the result, then checks the opening against its maximum and
 * the larger of width b and height h against the minimum. It goes on to the y position and the
 * four bending moments, sets the ok flag from the error list and finally calls setProductName.
 * Unlike the round checks there is no reinforcement-ratio check and no early return.
 * validateDoubleSquare adds the spacing checks for a doubled opening without clearing the result.
 */
package com.dradaren.ancotube.calculation;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.util.AncotubeConstants;

import java.io.Serializable;

public class TubeValidationSquare
	extends TubeValidation
	implements Serializable, AncotubeConstants
{

    /**
     * Shared scratch text for all checks, reassigned at the start of each failing check.
     */
    String errorMessage = "";

	public TubeValidationSquare()
	{
	}


	public void validate(TubeCalculationSquare calc)
    {
        CalculationResult calcResult = calc.getCalculationResult();
        // Must run first, or errors from an earlier call would remain and keep the ok flag false.
        calcResult.clearResult();
        
        // Prüfen, ob Aussparung/h zu gross ist
        double maxAus = calc.getMaxAUS();
        if (calc.getAUS() > maxAus)
        {
            errorMessage = getMessageTitleRed("MSG_CHECK_AUS_TITLE");
            errorMessage += ATextResource.getText("MSG_CHECK_AUS_MSG")+"<br />";
            // For a rectangle inside a circle of diameter maxAUS, this is the largest side allowed
            // next to h. With maxAUS 200 and h 160, 2*sqrt(100^2-80^2) gives 120. The result is
            // NaN when h exceeds maxAUS.
            double height = 2*Math.sqrt( Math.pow(calc.getMaxAUS()/2, 2) - Math.pow(calc.getHeigthH()/2, 2));  // Schaut, wie hoch die kürzeste Seite sein darf, damit Aussparung ausreicht.
            // Same root taken with b: 2*sqrt((maxAUS/2)^2-(b/2)^2); NaN when
            // b is larger than maxAUS, and then no b line follows.
            double width = 2*Math.sqrt( Math.pow(calc.getMaxAUS()/2, 2) - Math.pow(calc.getWidthB()/2, 2));    // Schaut, wie hoch die längste Seite sein darf, damit Aussparung ausreicht.

            // A NaN limit compares false, so no h line is added then. The shown limits are cut to
            // whole millimetres by the int cast, so 173.2 appears as 173.
            if (height < calc.getHeigthH())
            {
                errorMessage +=  "&#10132; h = "+calc.getHeigthH() + " mm" + " &le; " + "h max = "+(int)height + " mm"+"<br />";
            }
            if (width < calc.getWidthB())
            {
                errorMessage += "&#10132; b = "+calc.getWidthB() + " mm" + " &le; " + "b max = "+(int)width + " mm"+"<br />";
            }
            errorMessage += "</span>";
            calcResult.addError(errorMessage, "", false);
         }

        String messagePart = ATextResource.getText("LABEL_SQUARE_B");
        int currentAussparung = calc.getWidthB();
        // The larger side is the one tested, and b is kept on a tie. With b 120 and h 150, h and
        // its label are used.
        if (calc.getHeigthH() > currentAussparung)
        {
            messagePart = ATextResource.getText("LABEL_SQUARE_H");
            currentAussparung = calc.getHeigthH();
        }
        
        //*** Prüfen, ob Aussparung/h zu klein ***
        if (currentAussparung <= calc.getMinAussparung())
        {
            errorMessage = getMessageTitle("MSG_CHECK_AUS_TITLE");
            errorMessage += messagePart+" = "+currentAussparung+"<br />";
            errorMessage += ATextResource.getText("MESSAGE_AUSSPARUNG_NOT_NEEDED")+"<br />"+"</span>";
            // A too-small opening is not an error: the note goes to setTwoSolutions instead of
            // addError. It is also stored on the global project node, and the cast requires that
            // node to be a TubePosition, or a ClassCastException is thrown.
            calcResult.setTwoSolutions(errorMessage);
            ((TubePosition)ALibGlobals.getProjectNode()).setSolutionDescription(errorMessage);
        }

        //*** Prüfen, ob y zu gross oder zu Klein (nicht bei Aussparungstyp 5 und 6) ***
        if (calc.getPosition().getAussparungsType().getType() != Aussparung.TUBE_TYPE_OTHER &&
        		calc.getPosition().getAussparungsType().getType() != Aussparung.TUBE_TYPE_OTHER2)
        {
	        // A valid y lies between getCheckYBottom and getCheckYTop, both included. The two
	        // skipped opening types get no y check.
	        if ( ( calc.getY() < calc.getCheckYBottom() ) || (calc.getY() > calc.getCheckYTop()) )
	        {
	                errorMessage = getMessageTitleRed("MSG_CHECK_Y_TITLE");
	                errorMessage += ATextResource.getText("MSG_CHECK_Y_MSG")+"<br />";
	                if (calc.getY() < calc.getCheckYBottom())
	                {
	                    errorMessage += "&#10132; y = "+calc.getY() + " mm" + " &lt; " + "y min = "+calc.getCheckYBottom()+ " mm"+"<br />";
	                }
	                if (calc.getY() > calc.getCheckYTop())
	                {
	                    errorMessage += "&#10132; y = "+calc.getY() + " mm" + " &gt; " + "y max = "+calc.getCheckYTop()+ " mm"+"<br />";
	                }
	                errorMessage += "</span>";
	                calcResult.addError(errorMessage, "", false);
	        }
        }

        //*** Prüfen, ob Biegemoment begrenzt ist ***
        if (calc.getmRd1Max() > calc.getmRd1Red() || calc.getmRd2Max() > calc.getmRd2Red() || calc.getmRd3Max() > calc.getmRd3Red() || calc.getmRd4Max() > calc.getmRd4Red())
        {
            // A maximum above the reduced value marks that layer as limited. The texts go into
            // named fields only, not the error list, so the ok flag is unaffected.
            calc.getCalculationResult().getFieldList().put(CalculationResult.FIELD_BIEGE, ""+ATextResource.getText("MSG_BIEGE_LIMIT"));

            if (calc.getmRd1Max() > calc.getmRd1Red())
            {
                calc.getCalculationResult().getFieldList().put(CalculationResult.FIELD_BIEGE1_MSG, ""+String.format(ATextResource.getText("MSG_BIEGE_LIMIT_VALUE"), "1", calc.getmRd1Red(), "1", calc.getmRd1Max()));
            }
            if (calc.getmRd2Max() > calc.getmRd2Red())
            {
                calc.getCalculationResult().getFieldList().put(CalculationResult.FIELD_BIEGE2_MSG, ""+String.format(ATextResource.getText("MSG_BIEGE_LIMIT_VALUE"), "2", calc.getmRd2Red(), "2", calc.getmRd2Max()));
            }
            if (calc.getmRd3Max() > calc.getmRd3Red())
            {
                calc.getCalculationResult().getFieldList().put(CalculationResult.FIELD_BIEGE3_MSG, ""+String.format(ATextResource.getText("MSG_BIEGE_LIMIT_VALUE"), "3", calc.getmRd3Red(), "3", calc.getmRd3Max()));
            }
            if (calc.getmRd4Max() > calc.getmRd4Red())
            {
                calc.getCalculationResult().getFieldList().put(CalculationResult.FIELD_BIEGE4_MSG, ""+String.format(ATextResource.getText("MSG_BIEGE_LIMIT_VALUE"), "4", calc.getmRd4Red(), "4", calc.getmRd4Max()));
            }
        }

        // Warnings and field messages are not counted.
        calcResult.setCalculaltionOk(calcResult.getErrorList().size() == 0);   // Resultat ist OK wenn alle Prüfungen bestanden sind

        setProductName(calc, calcResult, 1);  // Passendes Produkt finden	
	}


    /**
     * Neither clears the result nor recomputes the ok flag, so any error here adds to what
     * validate already left.
     */
    public void validateDoubleSquare(TubeCalculationSquare calc)
    {
        CalculationResult calcResult = calc.getCalculationResult();

        // A spacing above 1.5 times getHA only sets an informational field. With getHA at 200, any
        // spacing over 300 triggers it.
        if (calc.getDistDouble() > calc.getHA()*1.5)
        {
            calc.getCalculationResult().getFieldList().put(CalculationResult.FIELD_MESSAGE, ATextResource.getText("MSG_DIST_DOUBLE"));
        }

        if (calc.getDistDouble() < calc.getMinDistDouble())
        {
            errorMessage = getMessageTitleRed("MSG_DIST_DOUBLE_TITLE");
            errorMessage += ATextResource.getText("MSG_DIST_DOUBLE_MSG")+"<br />";
            // Unlike the round variant, these values are shown without a mm unit.
            errorMessage += "&#10132; x = "+calc.getDistDouble() + " &lt; " + "x min = "+calc.getMinDistDouble() + "</span>";
            calcResult.addError(errorMessage, "", false);
        }

        setProductName(calc, calcResult, 2);   // Passendes Produkt finden
    }
    
    
}
