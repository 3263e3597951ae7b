/*
 * Contract for a module's test utility, created by ACalculation.createTestUtility. ATestInterface
 * calls initTestProcess once and writeResultHeader once. Then, for each position record, it calls
 * setValues with the raw line and, after the calculation, writeResults. The write methods report
 * output failures as IOException.
 */
package com.dradaren.anco2002.test;

import ch.aliter.jALib.gui.AWaitDialog;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.APosition;

import java.io.BufferedWriter;
import java.io.IOException;

public interface ATestUtilitiesAdapter {
  /**
   * Sets up test data generation from a start position and minimum, maximum and step positions.
   * ATestInterface does not call it.
   */
  public void     initTestCaseGeneration(ADatabase pDatabase, APosition pPosition,
                                         APosition pPositionMin, APosition pPositionMax,
                                         APosition pPositionStep, int pTestCaseCount);
  public void     initTestProcess(ADatabase pDatabase, APosition pPosition);
  public void     setConstant(String pName, String pValue);
  public void     setValues(String pValueString);
  public void     writeConstants(BufferedWriter pOutputStream) throws IOException;
  public void     writeVariables(BufferedWriter pOutputStream) throws IOException;
  public void     writeInputvaluesHeader(BufferedWriter pOutputStream) throws IOException;
  public void     writeResultHeader(BufferedWriter pOutputStream) throws IOException;
  public void     writeResults(BufferedWriter pOutputStream) throws IOException;
  public void     generateTestfileDatas(BufferedWriter pOutputStream, long pTestCaseCount) throws IOException;
  public void     setWaitDialog(AWaitDialog pWaitDialog);
  public int      getTestRecordCount();
}
