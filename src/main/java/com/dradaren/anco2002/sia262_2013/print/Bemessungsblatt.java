package com.dradaren.anco2002.sia262_2013.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ACalculation.ResultDAO;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;

/**
 * Calculation sheet of a position (print option 20): its input, the checks (Nachweis A, B and C,
 * each its expression and text) and the results that the calculation left in the position: the
 * maximum load QRmax (QRmaxMit, the load the results panel shows) with the program's result
 * statement, the products and the message. A wall or beam in shear (calculation Mauer) shows its
 * shear input instead of the punching one and its load per metre; an ancoSAN position its service
 * load Vser and the tightening torque of the bolts.
 */
public class Bemessungsblatt extends PositionSheet
{
  /**
   * Column starts of the input table: label and value of the left half, then label and value of
   * the right half.
   */
  private static final int LABEL = 0;
  private static final int VALUE = 38;
  private static final int LABEL2 = 88;
  private static final int VALUE2 = 130;
  /** The picture of the support stands right of the input, from this column. */
  private static final int PICTURE = 162;

  public static int create(Integer pPageIndex)
  {
    // With print mode -1 nothing is printed, and the sheet counts as one page.
    if (mPrintMode == -1)
      return 1;
    APosition position = mPosition;
    boolean shear = position.isAncoplusSchub();
    // a wall takes its load per metre, a beam or lintel per beam (as the calculation Mauer)
    String unit = shear && !ACalculation.isTraegerOrUnterzug(position.getLage()) ? "/m\u00b9" : "";
    // Row 5 holds the shear input of a wall or beam or the Vser of an ancoSAN. Otherwise the table
    // has only rows 0 to 4.
    int rows = shear || position.isAncoSAN() ? 6 : 5;
    printTitle("PRINT_BEMESSUNG");
    createHeader(ACTION_PRINT_BEMESSUNG);
    createFooter(true, true);

    section("input");
    makeTable(rows, 185);
    trPrint(KEY + "support", 0, LABEL);
    print(ATextResource.getText(position.getForm()) + ", " + ATextResource.getText(position.getLage()), 0, VALUE);
    trPrint(KEY + "slab", 0, LABEL2);
    print(ATextResource.getText(position.getDecke()), 0, VALUE2);
    trPrint(KEY + "column", 1, LABEL);
    // A round column shows only its diameter, and a column without field B shows D alone.
    if (ADefines.FORM_RUND.equals(position.getForm()))
      print("\u00f8 " + position.getD() + " mm", 1, VALUE);
    else if (!position.isVisibleFieldB())
      print(position.getD() + " mm", 1, VALUE);
    else
      print(position.getB() + " x " + position.getD() + " mm", 1, VALUE);
    trPrint(KEY + "slabThickness", 1, LABEL2);
    print(position.getDO() + " mm", 1, VALUE2);
    trPrint(KEY + "concrete", 2, LABEL);
    print(ATextResource.getText(position.getBetonQualitaet()), 2, VALUE);
    trPrint(KEY + "effectiveDepth", 2, LABEL2);
    print(position.getHM() + " mm", 2, VALUE2);
    trPrint(KEY + "steel", 3, LABEL);
    print(ATextResource.getText(position.getStahlQualitaet()), 3, VALUE);
    trPrint(KEY + "designLoad", 4, LABEL);
    print(position.getQR() + " kN" + unit, 4, VALUE);
    // The shear input takes the right column of rows 3 and 4, which the reinforcement ratio and ke
    // fill for punching.
    if (shear)
      shearInput(position);
    else
    {
      trPrint(KEY + "reinforcement", 3, LABEL2);
      print(APrint.FORMAT_00.format(position.getUGx()) + " / " + APrint.FORMAT_00.format(position.getUGy()) + " %", 3,
          VALUE2);
      trPrint(KEY + "ke", 4, LABEL2);
      print(APrint.FORMAT_00.format(position.getKe()), 4, VALUE2);
    }
    if (position.isAncoSAN())
    {
      trPrint(KEY + "vser", 5, LABEL);
      print(position.getAncosanVser() + " kN", 5, VALUE);
    }
    // The frame ends at column PICTURE, and the picture fills the width right of it, 2 units off
    // the frame: 185 - 162 - 2 = 21 wide.
    drawTable(0, 0, PICTURE, rows);
    drawImage(position.getSupportImageID(), 0, PICTURE + 2, 185 - PICTURE - 2, rows);

    section("checks");
    String[][] checks = { { position.getNachweisAExpression(), position.getNachweisAText() },
        { position.getNachweisBExpression(), position.getNachweisBText() },
        { position.getNachweisCExpression(), position.getNachweisCText() } };
    // A check is printed when it has an expression or a text.
    for (String[] check : checks)
      if (check[0] != null || check[1] != null)
      {
        print(check[0], "5");
        println(check[1], "45");
      }

    section("results");
    trPrint(KEY + "maxLoad");
    println(position.getQRmaxMit() + " kN" + unit, "45");
    // The result statement is printed for punching only, and only for a load above 0. initResults
    // fills it from the position before it is read.
    if (!shear && position.getQRmaxMit() > 0)
    {
      ResultDAO.initResults(position);
      println(ResultDAO.getResultString(), "5");
    }
    trPrint(KEY + "products");
    newLine();
    for (String line : productLines(position))
      println(line, "5");
    // The torque line is printed only when the calculation left a torque above 0.
    if (position.isAncoSAN() && position.getAncosanMsan() > 0)
    {
      trPrint(KEY + "torque");
      println(position.getAncosanMsan() + " Nm", "45");
    }
    String message = position.getMessage();
    if (message != null && !message.isEmpty())
    {
      trPrint(KEY + "message");
      println(message, "45");
    }
    return 1;
  }

  /**
   * The shear input of a wall or beam (calculation Mauer, panel ancoPLUS shear) in the right column of rows 3 to 5
   * and in row 5: the strut angle, the anchor distance e, the ancoPLUS distance s and the ancoPLUS per metre of a
   * wall, the number of ancoPLUS of a beam and the stirrup diameter of a lintel.
   */
  private static void shearInput(APosition pPosition)
  {
    trPrint(KEY + "alpha", 3, LABEL2);
    print(pPosition.getAncoplusSchubAlpha() + "\u00b0", 3, VALUE2);
    trPrint(KEY + "anchorDistance", 4, LABEL2);
    print(pPosition.getAncoplusSchubE() + " mm", 4, VALUE2);
    // A wall shows its distance s and its number per metre and stops there. A beam or lintel shows
    // a count instead.
    if (!ACalculation.isTraegerOrUnterzug(pPosition.getLage()))
    {
      trPrint(KEY + "ancoplusDistance", 5, LABEL);
      print(pPosition.getAncoplusSchubS() + " mm", 5, VALUE);
      trPrint(KEY + "perMetre", 5, LABEL2);
      print(APrint.FORMAT_00.format(pPosition.getNrAncoplusPerMeter()), 5, VALUE2);
      return;
    }
    if (ACalculation.isUnterzug(pPosition.getLage()))
    {
      trPrint(KEY + "stirrup", 5, LABEL);
      print(pPosition.getSchubBuegelDiameter() + " mm", 5, VALUE);
    }
    trPrint(KEY + "number", 5, LABEL2);
    // For a beam the per-metre value is printed as a count, and the cast drops the fraction: 4.7
    // prints 4.
    print(String.valueOf((int) pPosition.getNrAncoplusPerMeter()), 5, VALUE2);
  }

  /** A bold heading of a part of the sheet, a line above it. */
  private static void section(String pKey)
  {
    setFont(APrint.FONT_ARIAL_PLAIN_9);
    newLine();
    drawLine();
    // The short step keeps the heading close under the rule.
    newLine(0.3);
    setFont(APrint.FONT_ARIAL_BOLD_9);
    trPrint(KEY + pKey);
    newLine(1.2);
    // Only the heading is bold. The body that follows is back in plain.
    setFont(APrint.FONT_ARIAL_PLAIN_9);
  }
}
