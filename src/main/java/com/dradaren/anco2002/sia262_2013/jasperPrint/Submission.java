package com.dradaren.anco2002.sia262_2013.jasperPrint;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.jasperPrint.AJRPrinter;

import com.dradaren.anco2002.jasperPrint.A_JasperPrintSubmission;

import java.util.Map;

/**
 * Tender text of the module SIA262-2013 as a report (template templates/submission.jasper): the
 * stock list that the stock list dialog chose, with the standard that the products are designed
 * after.
 */
public class Submission extends A_JasperPrintSubmission
{
  /**
   * Prefix of the text keys of the three standards; each key is this prefix plus punching,
   * strengthening or shear.
   */
  private static final String KEY = "sia262_2013.print.standard.";

  private static Submission mInstance = null;

  private Submission()
  {
  }

  /** The filled report (null when there is no stock list). */
  public static AJRPrinter createReport(Map<String, Object> pParameter)
  {
    // The one instance is made on first use. The constructor is private, so this is the only way
    // to get it.
    if (mInstance == null)
      mInstance = new Submission();
    return mInstance.createPage(pParameter);
  }

  @Override
  protected String getStandardDurchstanzen()
  {
    return ATextResource.getText(KEY + "punching");
  }

  @Override
  protected String getStandardSanierung()
  {
    return ATextResource.getText(KEY + "strengthening");
  }

  @Override
  protected String getStandardSchub()
  {
    return ATextResource.getText(KEY + "shear");
  }
}
