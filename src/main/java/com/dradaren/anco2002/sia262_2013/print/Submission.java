package com.dradaren.anco2002.sia262_2013.print;

import com.dradaren.anco2002.APrint.APrintSubmission;

/**
 * Tender text of the module SIA262-2013 (print option 22): the stock list, as the base
 * APrintSubmission prints it.
 */
public class Submission extends APrintSubmission
{
  public static int create(Integer pPageIndex)
  {
    // The base prints the tender text and returns its page count.
    return APrintSubmission.create(pPageIndex);
  }
}
