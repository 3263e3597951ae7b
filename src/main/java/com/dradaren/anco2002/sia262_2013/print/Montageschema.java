package com.dradaren.anco2002.sia262_2013.print;

import ch.aliter.jALib.print.APrint;

import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AUtils.AMeasure;

import java.util.List;

/**
 * Mounting scheme of a position (print option 18): the products that the calculation placed, the
 * mounting direction and the ground plan with the products, measured, on the rest of the page.
 */
public class Montageschema extends PositionSheet
{
  /** The ground plan of the drawing. */
  private static final int PLAN = 1;

  public static int create(Integer pPageIndex)
  {
    if (mPrintMode == -1)
      return 1;
    printTitle("PRINT_MONTAGE");
    createHeader(ACTION_PRINT_MONTAGE);
    createFooter(false, true);

    setFont(APrint.FONT_ARIAL_PLAIN_9);
    newLine();
    ADrawList drawList = mPosition.getDrawList();
    List<String> products = productLines(mPosition);
    for (String line : products)
      println(line, "5");
    // The mounting direction is printed only when there are products to mount.
    if (!products.isEmpty())
      trPrint(KEY + (drawList.isMountedFromBottom(false) ? "mountedFromBottom" : "mountedFromTop"), "5");
    newLine(1.5);
    drawLine();

    // the plan is drawn measured, at the draw list's plan and scale, which are put back afterwards
    boolean isMeasured = drawList.isMeasured();
    // Measuring is switched on only when it was off, and it is switched off again at the end. A
    // plan that was already measured stays so.
    if (!isMeasured)
    {
      AMeasure.setMeasuring(true);
      drawList.refreshMeasuring();
    }
    int savePlan = drawList.getCurrentPlan();
    double saveScale = drawList.getScale();
    int saveOffsetX = drawList.getOffsetX();
    int saveOffsetY = drawList.getOffsetY();
    int width = (int) mPageWidth;
    // The plan takes the full page width and the height left under the products.
    int height = getRestSize();
    drawList.setCurrentPlan(mPosition, PLAN);
    drawList.centerFrame();
    drawList.analysePrintout(width, height, mG2, PLAN, 0.9);
    drawList.printAnalysedPrintout(0, getCursorYPos(), width, height, mG2, PLAN, false);
    // The plan is set back only when PLAN differs from the plan shown before.
    if (savePlan != drawList.getCurrentPlan())
      drawList.setCurrentPlan(mPosition, savePlan);
    drawList.setScale(saveScale);
    drawList.setOffset(saveOffsetX, saveOffsetY);
    if (!isMeasured)
    {
      AMeasure.setMeasuring(false);
      drawList.refreshMeasuring();
    }
    return 1;
  }
}
