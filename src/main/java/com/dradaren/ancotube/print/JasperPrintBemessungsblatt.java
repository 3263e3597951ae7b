/*
 * Fills printValues with every label, value and symbol the Bemessungsblatt template reads, for the
 * model's current position. createHeader first lets the superclass add its entries, then takes
 * inputs from the TubePosition and results from its TubeCalculation. Labels come from text
 * resources and are placed next to values formatted with their units. Which keys are set depends
 * on the opening type: square types get a height and a width, others one size, and double types
 * add a spacing. When the position has two solutions and the one without the product is chosen,
 * the result entries are overwritten with empty strings near the end.
 */
package com.dradaren.ancotube.print;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancotube.calculation.Aussparung;
import com.dradaren.ancotube.calculation.CalculationResult;
import com.dradaren.ancotube.calculation.TubeCalculation;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.util.AncotubeConstants;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * Spezialisierte Druckklasse für das Bemessungsblatt.
 * <br>
 * Die Texte werden dynamisch ersetzt.
 */

public class JasperPrintBemessungsblatt extends JasperPrintDocument implements AncotubeConstants
{
    /**
     * Print Action
     */
    public static int PREVIEW_BEMESSUNG_ACTION = 1000;
    
    /**
     * Verwendeter Durchmesser Text
     */
    private String diameterSign = "\u00f8";

    /**
     * Verwendeter Text für die Neigung
     */
    private String measuredAngleSign = "\u2221";    
    
    /**
     * Aussparungsgrösse
     */
    private int aussparungsSize;
      
    /**
     * Method for creation of the page header description
     */
    protected void createHeader() 
    {
    	// The superclass entries go in first, so any key that is put again below ends up with this
    	// sheet's value.
    	super.createHeader();
    	TubePosition mPosition = model.getPosition();
        TubeCalculation calc = mPosition.getCalcultaionModule();
     
    	PRINT_ACTION = ACTION_PRINT_PREVIEW_BEMESSUNG;
    	
        printValues.put("Eingabewerte", ATextResource.getText("PRINT_Eingabewerte"));
        // Both square types get height and width labels; every other type gets one size label and
        // no Square_Width key.
        if (mPosition.getAussparungsType().getType() == Aussparung.TUBE_TYPE_SQUARE ||
        	mPosition.getAussparungsType().getType() == Aussparung.TUBE_TYPE_SQUARE2)
        {
            printValues.put("Aussparung", ATextResource.getText("PRINT_SquareHeight"));
            printValues.put("Square_Width", ATextResource.getText("PRINT_SquareWidth"));
        }
        else
        {
            printValues.put("Aussparung", ATextResource.getText("PRINT_Aussparung"));
        }
        printValues.put("Positionierung", ATextResource.getText("PRINT_Positionierung"));
        // Spacing labels and values are added only for double types; single types leave these keys
        // unset.
        if (mPosition.getAussparungsType().isSingleType() == false)
        {
            printValues.put("Abstand", ATextResource.getText("PRINT_Abstand"));
        }
        printValues.put("Deckenstaerke", ATextResource.getText("PRINT_Deckenstärke"));
        printValues.put("Betondeckung_oben", ATextResource.getText("PRINT_Betondeckung_oben"));
        printValues.put("Betondeckung_unten", ATextResource.getText("PRINT_Betondeckung_unten"));
        printValues.put("Bewehrung1", ATextResource.getText("PRINT_Bewehrung1"));
        printValues.put("Bewehrung2", ATextResource.getText("PRINT_Bewehrung2"));
        printValues.put("Bewehrung3", ATextResource.getText("PRINT_Bewehrung3"));
        printValues.put("Bewehrung4", ATextResource.getText("PRINT_Bewehrung4"));
        printValues.put("Widerstandsmoment1", ATextResource.getText("PRINT_Widerstandsmoment1"));
        printValues.put("Widerstandsmoment2", ATextResource.getText("PRINT_Widerstandsmoment2"));
        printValues.put("Widerstandsmoment3", ATextResource.getText("PRINT_Widerstandsmoment3"));
        printValues.put("Widerstandsmoment4", ATextResource.getText("PRINT_Widerstandsmoment4"));
        printValues.put("Verstaerkungslaenge", ATextResource.getText("PRINT_Verstärkungslänge"));
        printValues.put("Neigung", ATextResource.getText("PRINT_Neigung"));
        printValues.put("Materialkennwerte", ATextResource.getText("PRINT_Materialkennwerte"));
        // The concrete label is extended with the maximum aggregate size, so a dmax of 32 appends
        // " 32 mm)" to the resource text.
        printValues.put("Betonqualitaet", ATextResource.getText("PRINT_Betonqualität") + " " + mPosition.getDmax() + " mm)");
        printValues.put("Schubspannungsgrenze", ATextResource.getText("PRINT_Schubspannungsgrenze"));
        printValues.put("Rechenwerte", ATextResource.getText("PRINT_Rechenwerte"));
        printValues.put("Bemessungswert", ATextResource.getText("PRINT_Bemessungswert"));
        printValues.put("Resultate", ATextResource.getText("PRINT_Resultate"));
        printValues.put("Res_Line1", ATextResource.getText("PRINT_Res_Line1"));
        printValues.put("Res_Line2", ATextResource.getText("PRINT_Res_Line2"));
        printValues.put("Biegewiderstand", ATextResource.getText("PRINT_Widerstandsmoment"));
        printValues.put("BiegewiderstandText", ATextResource.getText("PRINT_WIDERSTANDSMOMENT"));
        // If any of the four layers has a reduced bending resistance below its maximum, the
        // Biegewiderstand label just set is replaced with a different heading.
        if (calc.getmRd1Red() < calc.getmRd1Max() || 
            calc.getmRd2Red() < calc.getmRd2Max() || 
            calc.getmRd3Red() < calc.getmRd3Max() || 
            calc.getmRd4Red() < calc.getmRd4Max())
        {
            printValues.put("Biegewiderstand", ATextResource.getText("PRINT_Biegewiderstand"));    
        }
        printValues.put("AncoTube_gewaehlt", ATextResource.getText("PRINT_AncoTube_gewählt"));
        printValues.put("UnteresElement", ATextResource.getText("PRINT_UnteresElement"));
        printValues.put("OberesElement", ATextResource.getText("PRINT_OberesElement"));
        printValues.put("Eff_Verstaerkungslaenge", ATextResource.getText("PRINT_Eff_Verstärkungslänge"));
        printValues.put("PLAUSI", ATextResource.getText("PRINT_PLAUSI"));

        // Nur wenn der Doppelrohr-Abstand gross ist
        if (!mPosition.getAussparungsType().isSingleType() && calc.getDistDouble() > (calc.getHA()*1.5))
        {
            // Added only for double types whose spacing exceeds 1.5 times HA; with HA 200, the
            // spacing must be above 300.
            printValues.put("labelAnchorDiameter", ATextResource.getText("PRINT_Schubwiderstand"));
        }
        
        if (mPosition.getAussparungsType().getType() == Aussparung.TUBE_TYPE_SQUARE ||
            mPosition.getAussparungsType().getType() == Aussparung.TUBE_TYPE_SQUARE2)
        {
            printValues.put("AussparungValue", mPosition.getHeightH() + " mm");
            printValues.put("SquareWidthValue", mPosition.getWidthB() + " mm");
            // The larger side counts as the opening size in the message further down, so height
            // 150 and width 200 give 200.
            aussparungsSize = Math.max(mPosition.getHeightH(), mPosition.getWidthB());
        }
        else
        {
            printValues.put("AussparungValue", mPosition.getAUS() + " mm");	
            aussparungsSize = mPosition.getAUS();
        }
        
        // The int cast drops any fraction of the height, so 123.8 would print as 123 mm.
        printValues.put("LageValue", (int) mPosition.getHeightYAussp() + " mm");
        if (!mPosition.getAussparungsType().isSingleType())
        {
            printValues.put("AbstandValue", mPosition.getDistDoubleX() + " mm");
        }
        printValues.put("DeckenstaerkeValue", mPosition.getDO() + " mm");
        printValues.put("Betondeckung_obenValue", mPosition.getBUTop() + " mm");
        printValues.put("Betondeckung_untenValue", mPosition.getBUBottom() + " mm");
        
        DecimalFormat f = new DecimalFormat("#0.00");
        // Each reinforcement line shows diameter / spacing in mm and the ratio as a percentage
        // with two decimals, so a ratio of 0.00523 prints as 0.52%.
        printValues.put("Bewehrung1Value", mPosition.getUGDiam1() + " / " + mPosition.getUGDist1() + " mm  [\u03c1 = " + f.format(calc.getRho1() * 100.) + "%]");
        printValues.put("Bewehrung2Value", mPosition.getUGDiam2() + " / " + mPosition.getUGDist2() + " mm  [\u03c1 = " + f.format(calc.getRho2() * 100.) + "%]");
        printValues.put("Bewehrung3Value", mPosition.getUGDiam3() + " / " + mPosition.getUGDist3() + " mm  [\u03c1 = " + f.format(calc.getRho3() * 100.) + "%]");
        printValues.put("Bewehrung4Value", mPosition.getUGDiam4() + " / " + mPosition.getUGDist4() + " mm  [\u03c1 = " + f.format(calc.getRho4() * 100.) + "%]");
        printValues.put("VerstaerkungslaengeValue", mPosition.getLength() + " m");
        printValues.put("NeigungValue", mPosition.getPitch() + " %");
        printValues.put("BetonqualitaetValue", mPosition.getConcreteQuality().getDispName());
        printValues.put("SchubspannungsgrenzeValue", mPosition.getConcreteQuality().getTC() + " N/mm2");
        printValues.put("RechenwerteValue", mPosition.getConcreteQuality().getFC() + " N/mm2");
        // The design strength constant is cast to int, so any decimals are dropped.
        printValues.put("BemessungswertValue", (int)TubeCalculation.FSD + " N/mm2");
        
        
        // These Value keys repeat the text of the matching label keys.
        printValues.put("ResultateValue", ATextResource.getText("PRINT_Resultate"));
        printValues.put("Res_Line1Value", ATextResource.getText("PRINT_Res_Line1"));
        printValues.put("Res_Line2Value", ATextResource.getText("PRINT_Res_Line2"));
        
        // Each later branch sets its own layer number before formatting, so the first branch
        // relies on this initial value of 1.
        String lage = "1";
        String pattern = ATextResource.getText("MSG_BIEGE_LIMIT_VALUE");
        String msg;
        
        if (calc.getmRd1Red() < calc.getmRd1Max())
        {
        	// The pattern receives the layer, the reduced value, the layer again and then the
        	// maximum; only layers below their maximum get a Biegewiderstand<n>Value key.
        	msg = String.format(pattern, lage, calc.getmRd1Red(), lage, calc.getmRd1Max());
            printValues.put("Biegewiderstand1Value", msg);
        }
        if (calc.getmRd2Red() < calc.getmRd2Max())
        {
            lage = "2";
        	msg = String.format(pattern, lage, calc.getmRd2Red(), lage, calc.getmRd2Max());
            printValues.put("Biegewiderstand2Value", msg);
        }
        if (calc.getmRd3Red() < calc.getmRd3Max())
        {
            lage = "3";
        	msg = String.format(pattern, lage, calc.getmRd3Red(), lage, calc.getmRd3Max());
            printValues.put("Biegewiderstand3Value", msg);       
        }
        if (calc.getmRd4Red() < calc.getmRd4Max())
        {
            lage = "4";
        	msg = String.format(pattern, lage, calc.getmRd4Red(), lage, calc.getmRd4Max());
            printValues.put("Biegewiderstand4Value", msg);            
        }
        
        // AncoTube gewählt
        printValues.put("ProduktGewaehlt", ATextResource.getText("PRINT_AncoTube_gewählt"));
        printValues.put("UnteresElementLabel", ATextResource.getText("PRINT_UnteresElement"));
        printValues.put("OberesElementLabel", ATextResource.getText("PRINT_OberesElement"));
        
        Map<String, String> fieldList = calc.getCalculationResult().getFieldList();
        printValues.put("OberesElementValue", fieldList.get(CalculationResult.FIELD_PROD_DESC_TOP));
        // The tube count gets " x " appended, so a count of 3 becomes "3 x ".
        printValues.put("OberesElementAnzahl", fieldList.get(CalculationResult.FIELD_TUBE_COUNT_TOP) + " x ");

        printValues.put("UnteresElementValue", fieldList.get(CalculationResult.FIELD_PROD_DESC_BOTTOM));
        printValues.put("UnteresElementAnzahl", fieldList.get(CalculationResult.FIELD_TUBE_COUNT_BOTTOM) + " x ");
        
        if (mPosition.getAussparungsType().isSingleType())
        {
        	printValues.put("Eff_VerstaerkungslaengeValue", mPosition.getCalcultaionModule().getEffectivReinforcementLength() + " m");
        }
        else
        {
            // Double types extend the effective length with the double-tube text and the spacing
            // in mm.
            printValues.put("Eff_VerstaerkungslaengeValue", mPosition.getCalcultaionModule().getEffectivReinforcementLength() + " m " + 
            		ATextResource.getText("PRINT_Doppelrohr") + ", " + 
            		ATextResource.getText("PRINT_Doppelrohr_Abstand") + mPosition.getDistDoubleX() + " mm");
        }
        printValues.put("PLAUSI", ATextResource.getText("PRINT_PLAUSI"));
        
        // Symbole für die Verwendeten Grössen
        if (mPosition.getAussparungsType() instanceof Aussparung.AussparungSquare ||
            mPosition.getAussparungsType() instanceof Aussparung.AussparungSquareDouble)
        {
            // Openings of the square classes are labelled b, with a for the width; every other
            // type uses the diameter sign.
            printValues.put("Var_Aussp", "b");	        
            printValues.put("Var_SquareWidth", "a");
        }
        else
        {
            printValues.put("Var_Aussp", diameterSign);	
        }
        printValues.put("Var_Lage", "y");
        if (mPosition.getAussparungsType().isSingleType() == false)
        {
            printValues.put("Var_Abstand", "x");
        }
        
        printValues.put("Var_Deckenstaerke", "h");
        printValues.put("Var_CO", "co");
        printValues.put("Var_CU", "cu");
        printValues.put("Var_Bewehrung1", diameterSign + " / e");
        printValues.put("Var_Bewehrung2", diameterSign + " / e");
        printValues.put("Var_Bewehrung3", diameterSign + " / e");
        printValues.put("Var_Bewehrung4", diameterSign + " / e");
        printValues.put("Var_Widerstandsmoment1", "mRd1");
        printValues.put("Var_Widerstandsmoment2", "mRd2");
        printValues.put("Var_Widerstandsmoment3", "mRd3");
        printValues.put("Var_Widerstandsmoment4", "mRd4");
        printValues.put("Var_Verstaerkungslaenge", "L");
        printValues.put("Var_Schubspannungsgrenze", "\u03c4cd");
        printValues.put("Var_Rechenwerte", "fcd");
        printValues.put("Var_Bemessungswert", "fsd");
        printValues.put("Var_Neigung",  measuredAngleSign);
        
        // Die Bilder
        
        setImage(mPosition, "ImageFront", 4);
        setImage(mPosition, "ImageSide", 2);
        
        // Falls keine Aussparung notwendig ist    
        String messagePart = String.format(ATextResource.getText("PRINT_AUSSPARUNGS_GROESSE"), aussparungsSize, calc.getMinAussparung());
        // With two solutions and the one without the product chosen, every result entry set
        // earlier is overwritten with an empty string. These puts must come after the earlier ones
        // so the template shows only the not-needed message.
        if (mPosition.hasTwoSolutions() && !mPosition.isSolutionWithAncotube())
        {
            printValues.put("MessageAussparungNotNeeded", ATextResource.getText("MESSAGE_AUSSPARUNG_NOT_NEEDED"));    
            printValues.put("Res_Line1", "");
            printValues.put("Res_Line2", "");
            printValues.put("Res_Line1Value", "");
            printValues.put("Res_Line2Value", "");
            
            printValues.put("Biegewiderstand", "");
            printValues.put("BiegewiderstandText", "");
            printValues.put("Biegewiderstand1Value", "");
            printValues.put("Biegewiderstand2Value", "");
            printValues.put("Biegewiderstand3Value", "");
            printValues.put("Biegewiderstand4Value", "");
            
            printValues.put("ProduktGewaehlt", "");
            printValues.put("OberesElementLabel", "");
            printValues.put("OberesElementValue", "");
            printValues.put("OberesElementAnzahl", "");
            printValues.put("UnteresElementLabel", "");
            printValues.put("UnteresElementValue", "");
            printValues.put("UnteresElementAnzahl", "");
            printValues.put("Eff_Verstaerkungslaenge", "");
            printValues.put("Eff_VerstaerkungslaengeValue", "");            

            printValues.put("labelAnchorDiameter", "");
            printValues.put("anchorDiameterValue", "");
            
        }
        else if (mPosition.isSolutionWithAncotube())        
        {
            // When the product solution is chosen, the size message follows the text; if neither
            // branch applies, no MessageAussparungNotNeeded key is set.
            printValues.put("MessageAussparungNotNeeded", ATextResource.getText("PRINT_AUSSPARUNG_NOT_NEEDED") + " " + messagePart);
        }
        
        printValues.put("Tragfaehigkeit", ATextResource.getText("LABEL_LOAD_CAPACITY"));
        printValues.put("WiderstandOA", ATextResource.getText("LABEL_LOAD_CAPACITY_OA"));
        printValues.put("WiderstandMA_o_Tube", ATextResource.getText("LABEL_LOAD_CAPACITY_MA_O_TUBE"));
        printValues.put("WiderstandMA_m_Tube", ATextResource.getText("LABEL_LOAD_CAPACITY_MA_M_TUBE"));
        // Resistances are printed per metre, in kN/m'.
        printValues.put("WiderstandOA_Amount", mPosition.getResistanceOA() + " kN/m\'");
        printValues.put("WiderstandMA_o_Tube_Amount", mPosition.getResistanceMA_o_Tube() + " kN/m\'");
        printValues.put("WiderstandMA_m_Tube_Amount", mPosition.getResistanceMA_m_Tube() + " kN/m\'");
        printValues.put("Widerstand_SIA", "SIA 262 : 2013 (4.3.3.2)");
        printValues.put("Var_vRd", "vRd");

        printValues.put("DurchmesserGegeben", ATextResource.getText("PRINT_Durchmesser_gegeben"));
        printValues.put("DurchmesserGegeben_Variable", ATextResource.getText("PRINT_Durchmesser_gegeben_Var"));
        // The given and reduced diameters are printed as they are, followed by mm.
        printValues.put("DurchmesserGegeben_Amount", mPosition.getDVdet()+" mm");
        printValues.put("DurchmesserReduziert", ATextResource.getText("PRINT_Durchmeser_reduziert"));
        printValues.put("DurchmesserReduziert_Variable", ATextResource.getText("PRINT_Durchmeser_reduziert_Var"));
        printValues.put("DurchmesserReduziert_Amount", mPosition.getDVred()+" mm");
        printValues.put("Berechnungsannahme", ATextResource.getText("PRINT_Berechnungsannahme"));
        printValues.put("GroesserGleich", " \u2265");
    }
    
    /**
     * Get the used template name
     * 
     * @return The name of the template file
     */
    public String getTemplateName()
    {
        // Name of the compiled report file used for this sheet.
        return "tubeBemessungsblatt.jasper";
    }
    
    /**
     * Get the title for the print job
     * 
     * @return The title
     */
    public String getTitle()
    {
        // Like the labels, the title is looked up from the text resources.
        return ATextResource.getText("PRINT_Bemessungsblatt");
    }
}
