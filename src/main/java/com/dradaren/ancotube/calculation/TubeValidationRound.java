/*
 * Checks a finished round-opening calculation and records the outcome in the CalculationResult
 * that the calculation holds. validate clears that result, then runs the diameter, y-position,
 * reinforcement-ratio and bending-moment checks in turn. Failures go in as HTML errors; milder
 * findings become warnings, a two-solutions note or named fields. The ok flag is then set from the
 * error list, and setProductName is called last. validateDouble adds the spacing checks for a
 * doubled opening on top of the existing result without clearing it.
 */
package com.dradaren.ancotube.calculation;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancotube.util.AncotubeConstants;

import java.io.Serializable;

public class TubeValidationRound
	extends TubeValidation
	implements Serializable, AncotubeConstants
{

    /**
     * Shared scratch text for all checks. Each failing check reassigns it with = before appending,
     * so text from an earlier check never carries into a later message.
     */
    private String errorMessage = "";
    
	public TubeValidationRound()
	{
	}
	
	
	public void validate(TubeCalculationRound calc)
	{
        CalculationResult calcResult = calc.getCalculationResult();
        // Must come first: without it, errors from an earlier call would stay in the list and keep
        // the ok flag false.
        calcResult.clearResult();

        // Prüfen, ob Aussparung/h zu gross ist
        double maxAus = calc.getMaxAUS();
        if (calc.getAUS() > maxAus)
        {
            errorMessage = getMessageTitleRed("MESSAGE_AUSSPARUNG_DIAMETER_TITEL");
            errorMessage += ATextResource.getText("MESSAGE_AUSSPARUNG_DIAMETER")+"<br />";
            // The limit is rounded up for display, so a maximum of 231.4 is shown as 232.0 mm.
            errorMessage += "&#10132; &#8709; = "+calc.getAUS()+" mm" + " &gt; " + "&#8709;" + "max = "+Math.ceil(maxAus) + " mm"+"</span>";
            errorMessage += "<br /><br />";
            calcResult.addError(errorMessage, "", false);
        }
        
        // Prüfen, ob Aussparung/h zu klein
        if (calc.getAUS() <= calc.getMinAussparung())
        {
            errorMessage = getMessageTitle("MESSAGE_AUSSPARUNG_DIAMETER_TITEL");
            errorMessage += ATextResource.getText("DIAMETER")+" = "+calc.getAUS()+" mm"+"<br />";
            errorMessage += ATextResource.getText("MESSAGE_AUSSPARUNG_NOT_NEEDED")+"<br />"+"</span>";
            // A too-small opening is not treated as an error. The note goes to setTwoSolutions
            // rather than addError, so it does not count against the ok flag.
            calcResult.setTwoSolutions(errorMessage);
        }

        // Prüfen, ob y zu gross oder zu Klein (nicht bei Aussparungstyp 5 und 6)
        if (calc.getPosition().getAussparungsType().getType() != Aussparung.TUBE_TYPE_OTHER &&
        		calc.getPosition().getAussparungsType().getType() != Aussparung.TUBE_TYPE_OTHER2)
        {
	        // A valid y lies between getCheckYBottom and getCheckYTop, both bounds included. The
	        // two skipped opening types get no y check at all.
	        if ( ( calc.getY() < calc.getCheckYBottom() ) || (calc.getY() > calc.getCheckYTop()) )
	        {
	            calcResult.getErrorList().size();
	            errorMessage = getMessageTitleRed("MSG_CHECK_Y_TITLE");
	            errorMessage += ATextResource.getText("MSG_CHECK_Y_MSG")+"<br />";
	            errorMessage += "&#10132; "+"y = " + calc.getY() + " mm";
	            // The appended comparison names the bound that y crossed.
	            if (calc.getY() < calc.getCheckYBottom())
	            {
	                errorMessage += " &lt; y min "+calc.getCheckYBottom()+ " mm"+"<br />";
	            }
	            if (calc.getY() > calc.getCheckYTop())
	            {
	                errorMessage += " &gt; y max "+calc.getCheckYTop()+ " mm"+"<br />";
	            }
	            errorMessage += "</span>";
	            errorMessage += "<br /><br />";
	            calcResult.addError(errorMessage, "", false);
	        }
        }
        

        //*** Prüfen ob Bewehrung zu gering ***
        if (calc.getErrorMaxRhoJconc() < calc.getRho1() || calc.getErrorMaxRhoJconc() < calc.getRho2() || calc.getErrorMaxRhoJconc() < calc.getRho3() || calc.getErrorMaxRhoJconc() < calc.getRho4())
        {
            // If any of the four ratios is over the hard limit, this is an error. Because of the
            // else-if, the milder limit below is then not reported as well.
            errorMessage = getMessageTitleRed("MSG_BEWEHRUNG_TITLE");
            errorMessage += ATextResource.getText("MSG_BEWEHRUNG_MSG_JCONC")+"<br />";

            // Ratios are shown as percent with two decimals, so 0.0125 becomes 1.25%. One line is
            // added for each layer over the limit, each starting with this prefix.
            String partMessage = "&#10132; &rho;max = "+String.format("%.2f", calc.getErrorMaxRhoJconc()*100) + "%" + " &lt; " + "&rho;";

            if (calc.getErrorMaxRhoJconc() < calc.getRho1())
            {
            	errorMessage += partMessage+"1 = "+String.format("%.2f", calc.getRho1()*100, 2)+"%"+"<br />";
            }
            if (calc.getErrorMaxRhoJconc() < calc.getRho2())
            {
            	errorMessage += partMessage+"2 = "+String.format("%.2f", calc.getRho2()*100, 2)+"%"+"<br />";
            }
            if (calc.getErrorMaxRhoJconc() < calc.getRho3())
            {
            	errorMessage += partMessage+"3 = "+String.format("%.2f", calc.getRho3()*100, 2)+"%"+"<br />";
            }
            if (calc.getErrorMaxRhoJconc() < calc.getRho4())
            {
            	errorMessage += partMessage+"4 = "+String.format("%.2f", calc.getRho4()*100, 2)+"%"+"<br />";
            }
            errorMessage += "</span>";
            calcResult.addError(errorMessage, "", false);
            // Leaves at once: the bending-moment fields, setCalculaltionOk and setProductName are
            // not reached on this path.
            return;
        }
        else if (calc.getErrorMaxmRdValue() < calc.getRho1() || calc.getErrorMaxmRdValue() < calc.getRho2() || calc.getErrorMaxmRdValue() < calc.getRho3() || calc.getErrorMaxmRdValue() < calc.getRho4())
        {
            errorMessage = getMessageTitleRed("MSG_BEWEHRUNG_TITLE");
            errorMessage += ATextResource.getText("MSG_BEWEHRUNG_MSG")+"<br />";

            String partMessage = "&#10132; &rho;max = "+String.format("%.2f", calc.getErrorMaxmRdValue()*100) + "%" + " &lt; " + "&rho;";

            System.out.println("TubeValidationRound.validate() mRdValue:"+calc.getRho1()+" MaxRd="+calc.getErrorMaxmRdValue());

            if (calc.getErrorMaxmRdValue() < calc.getRho1())
            {
            	errorMessage += partMessage+"1 = "+String.format("%.2f", calc.getRho1()*100, 2)+"%"+"<br />";
            }
            if (calc.getErrorMaxmRdValue() < calc.getRho2())
            {
            	errorMessage += partMessage+"2 = "+String.format("%.2f", calc.getRho2()*100, 2)+"%"+"<br />";
            }
            if (calc.getErrorMaxmRdValue() < calc.getRho3())
            {
            	errorMessage += partMessage+"3 = "+String.format("%.2f", calc.getRho3()*100, 2)+"%"+"<br />";
            }
            if (calc.getErrorMaxmRdValue() < calc.getRho4())
            {
            	errorMessage += partMessage+"4 = "+String.format("%.2f", calc.getRho4()*100, 2)+"%"+"<br />";
            }
            errorMessage += "</span>";
            // Over this second limit only a warning is added, so the result can still end up ok.
            calcResult.addWarning(errorMessage, "", false);
        }


        // A layer counts as limited when its reduced moment is below its maximum. These texts go
        // into named fields, not the error list, so they do not affect the ok flag.
        if (calc.getmRd1Red() < calc.getmRd1Max() || calc.getmRd2Red() < calc.getmRd2Max() || calc.getmRd3Red() < calc.getmRd3Max() || calc.getmRd4Red() < calc.getmRd4Max())
        {
            calc.getCalculationResult().getFieldList().put(CalculationResult.FIELD_BIEGE, ""+ATextResource.getText("MSG_BIEGE_LIMIT"));

            if (calc.getmRd1Red() < calc.getmRd1Max())
            {
            	String lage = "1";
            	calc.getCalculationResult().getFieldList().put(CalculationResult.FIELD_BIEGE1_MSG, getMessage(lage, calc.getmRd1Red(), calc.getmRd1Max()));
            }
            if (calc.getmRd2Red() < calc.getmRd2Max())
            {
            	String lage = "2";
            	calc.getCalculationResult().getFieldList().put(CalculationResult.FIELD_BIEGE2_MSG, getMessage(lage, calc.getmRd2Red(), calc.getmRd2Max()));
            }
            if (calc.getmRd3Red() < calc.getmRd3Max())
            {
            	String lage = "3";
            	calc.getCalculationResult().getFieldList().put(CalculationResult.FIELD_BIEGE3_MSG, getMessage(lage, calc.getmRd3Red(), calc.getmRd3Max()));
            }
            if (calc.getmRd4Red() < calc.getmRd4Max())
            {
            	String lage = "4";
            	calc.getCalculationResult().getFieldList().put(CalculationResult.FIELD_BIEGE4_MSG, getMessage(lage, calc.getmRd4Red(), calc.getmRd4Max()));
            }
        }
        // Warnings and field messages play no part here.
        calcResult.setCalculaltionOk(calcResult.getErrorList().size() == 0);   // Resultat ist OK wenn alle Prüfungen bestanden sind

        // Passes 1 here; validateDouble passes 2 for the doubled case.
        setProductName(calc, calcResult, 1);
	}

    /**
     * Fills the template with the layer, the reduced moment, the layer again and the maximum, in
     * that order. The MSG_BIEGE_LIMIT_VALUE text must take its arguments in this order.
     */
    private String getMessage(String lage, double red, double max)
    {
        return String.format(ATextResource.getText("MSG_BIEGE_LIMIT_VALUE"), lage, red, lage, max);
    }


	/**
	 * Neither clears the result nor recomputes the ok flag, so its error is added to whatever the
	 * result already holds from earlier checks.
	 */
	public void validateDouble(TubeCalculationRound calc)
	{
        CalculationResult calcResult = calc.getCalculationResult();

        // A spacing above 1.5 times getHA only sets an informational field. With getHA at 200, any
        // spacing over 300 triggers it.
        if (calc.getDistDouble() > calc.getHA()*1.5)
        {
            calc.getCalculationResult().getFieldList().put(CalculationResult.FIELD_MESSAGE, ATextResource.getText("MSG_DIST_DOUBLE"));
        }

        // A spacing below the minimum is a hard error.
        if (calc.getDistDouble() < calc.getMinDistDouble())
        {
            errorMessage = getMessageTitleRed("MSG_DIST_DOUBLE_TITLE");
            errorMessage += ATextResource.getText("MSG_DIST_DOUBLE_MSG")+"<br />";
            errorMessage += "&#10132;  x = "+calc.getDistDouble()+" mm" + " &lt; " + "x min = "+calc.getMinDistDouble() + " mm"+"</span>";
            calcResult.addError(errorMessage, "", false);
        }

        setProductName(calc, calcResult, 2);  // Passendes Produkt finden
	}

}
