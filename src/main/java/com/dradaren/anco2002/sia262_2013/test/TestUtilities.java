package com.dradaren.anco2002.sia262_2013.test;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.test.ATestUtilitiesAdapter;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * The test records of the SIA262-2013 module (ACalculation.createTestUtility): the test interface
 * (ATestInterface) reads each POS record into its position, calculates it and writes the record
 * with the results; the test generator (ATestGenerator) writes POS records for the values between
 * the start and end values of its settings tab (TestGeneratorPanel). A record is tab separated:
 * POS, name, lage, form, decke, concrete, steel, h, d, B, D, RB, RD [mm], rho [%], rs [mm],
 * msd [kNm/m], ke, approach level, Vd [kN]; a result adds message type, ancoPLUS type, number of
 * ancoPLUS, QRmax with and without ancoPLUS [kN]. The database, the position and the generation
 * values are those of ACalculation (initTestProcess, initTestCaseGeneration).
 */
public class TestUtilities extends ACalculation implements ATestUtilitiesAdapter
{
  /**
   * These column titles follow the order of record() and setValues: h is DO, d is HM, and B and D
   * are Beff and Deff.
   */
  private static final String INPUT_COLUMNS = "name\tlage\tform\tdecke\tconcrete\tsteel\th\td\tB\tD\tRB\tRD\trho\trs\tmsd\tke\tlevel\tVd";
  /**
   * A result line has these columns after the input columns, in the order of writeResults.
   */
  private static final String RESULT_COLUMNS = "message\tancoPLUS\tnumber\tQRmax\tQRmax without";

  public TestUtilities()
  {
  }

  /** The constants of a test file are in its POS records; CONST records only show them. */
  public void setConstant(String pName, String pValue)
  {
  }

  /** Fills the position from the POS record. */
  public void setValues(String pValueString)
  {
    // values[0] is the POS tag, so reading starts at 1. A record with fewer than 19 fields throws
    // ArrayIndexOutOfBoundsException, and a field that is not a number throws
    // NumberFormatException.
    String[] values = pValueString.split("\t");
    int ii = 1;
    mPosition.setPositionName(values[ii++]);
    mPosition.setLage(values[ii++]);
    mPosition.setForm(values[ii++]);
    mPosition.setDecke(values[ii++]);
    mPosition.setBetonQualitaet(values[ii++]);
    mPosition.setStahlQualitaet(values[ii++]);
    mPosition.setDO(Integer.parseInt(values[ii++]));
    // The one d from the record serves HM and both directions x and y.
    int hm = Integer.parseInt(values[ii++]);
    mPosition.setHM(hm);
    mPosition.setHMx(hm);
    mPosition.setHMy(hm);
    mPosition.setBeff(Integer.parseInt(values[ii++]));
    mPosition.setDeff(Integer.parseInt(values[ii++]));
    mPosition.setRB(Integer.parseInt(values[ii++]));
    mPosition.setRD(Integer.parseInt(values[ii++]));
    // The ratio is read in percent, so the type is set before the value.
    mPosition.setUGType(ADefines.UG_PERCENT);
    mPosition.setUG(Double.parseDouble(values[ii++]));
    mPosition.setRS(Integer.parseInt(values[ii++]));
    mPosition.setMSD(Integer.parseInt(values[ii++]));
    mPosition.setKe(Double.parseDouble(values[ii++]));
    mPosition.setApproachLevel(Integer.parseInt(values[ii++]));
    mPosition.setQR(Integer.parseInt(values[ii++]));
  }

  /** The values that the generated records take from the position of the test (CONST records). */
  public void writeConstants(BufferedWriter pOutputStream) throws IOException
  {
    writeLine(pOutputStream, "CONST\tconcrete\t" + mPosition.getBetonQualitaet());
    writeLine(pOutputStream, "CONST\tsteel\t" + mPosition.getStahlQualitaet());
    // The cover is h minus d, e.g. 250 - 210 = 40 mm. Generated records keep this cover.
    writeLine(pOutputStream, "CONST\tcover\t" + (mPosition.getDO() - mPosition.getHM()));
    writeLine(pOutputStream, "CONST\tB\t" + mPosition.getBeff());
    writeLine(pOutputStream, "CONST\tD\t" + mPosition.getDeff());
    writeLine(pOutputStream, "CONST\trs\t" + mPosition.getRSx());
    writeLine(pOutputStream, "CONST\tmsd\t" + mPosition.getMSDx());
  }

  /** The values that the generated records vary: start, end, increment (VAR records). */
  public void writeVariables(BufferedWriter pOutputStream) throws IOException
  {
    // Each VAR line is tab separated: name, start, end, increment.
    writeLine(pOutputStream, "VAR\tVd\t" + mStartValues.getQR() + "\t" + mEndValues.getQR() + "\t" + mIncrements.getQR());
    writeLine(pOutputStream, "VAR\trho\t" + mStartValues.getUGx() + "\t" + mEndValues.getUGx() + "\t" + mIncrements.getUGx());
    writeLine(pOutputStream, "VAR\th\t" + mStartValues.getDO() + "\t" + mEndValues.getDO() + "\t" + mIncrements.getDO());
  }

  public void writeInputvaluesHeader(BufferedWriter pOutputStream) throws IOException
  {
    writeLine(pOutputStream, "#POS\t" + INPUT_COLUMNS);
  }

  public void writeResultHeader(BufferedWriter pOutputStream) throws IOException
  {
    writeLine(pOutputStream, "#POS\t" + INPUT_COLUMNS + "\t" + RESULT_COLUMNS);
  }

  /** The POS record of the calculated position with its results. */
  public void writeResults(BufferedWriter pOutputStream) throws IOException
  {
    writeLine(pOutputStream, record() + "\t" + mPosition.getMessageType() + "\t" + mPosition.getAncoPlusTyp() + "\t"
        + mPosition.getAncoPlusAnzahl() + "\t" + mPosition.getQRmaxMit() + "\t" + mPosition.getQRmaxOhne());
  }

  /**
   * Writes a POS record for each combination of Vd, rho and h from the start to the end values by
   * their increments, with the form, lage and decke of the position and its other values; d keeps
   * the cover of the position. The records are named by the generation code and their number.
   */
  public void generateTestfileDatas(BufferedWriter pOutputStream, long pTestCaseCount) throws IOException
  {
    int cover = mPosition.getDO() - mPosition.getHM();
    // An increment of 0 or less would never reach the end. So rho steps by 1 instead, and Vd and h
    // step by at least 1.
    double rhoStep = mIncrements.getUGx() > 0 ? mIncrements.getUGx() : 1;
    for (int vd = mStartValues.getQR(); vd <= mEndValues.getQR(); vd += Math.max(1, mIncrements.getQR()))
      for (double rho = mStartValues.getUGx(); rho <= mEndValues.getUGx() + rhoStep / 1000; rho += rhoStep)
        for (int h = mStartValues.getDO(); h <= mEndValues.getDO(); h += Math.max(1, mIncrements.getDO()))
        {
          // The name is the test case count as five hex digits, a dash and the running record
          // number: count 26 and record 7 give 0001A-7.
          mPosition.setPositionName(String.format("%05X-%d", pTestCaseCount, incrementTestRecordCount()));
          // The loops change QR, UG, DO and HM of the position itself, so it keeps the last
          // record's values.
          mPosition.setQR(vd);
          // rho is rounded to three decimals, so 0.30000000000000004 is written as 0.3.
          mPosition.setUG(Math.round(rho * 1000) / 1000.0);
          mPosition.setDO(h);
          // d follows h at the kept cover: h 300 with a cover of 40 gives d 260.
          mPosition.setHM(h - cover);
          writeLine(pOutputStream, record());
          // Progress is shown only when the generator runs with a wait dialog.
          if (mWaitDialog != null)
            mWaitDialog.showProgressLevel(getTestRecordCount(), "Test case: " + getTestRecordCount());
        }
  }

  /** POS and the input values of the position. */
  private static String record()
  {
    // The order is the same as INPUT_COLUMNS and setValues, so a change to one must be made in all
    // three. rs and msd are the x direction values.
    return "POS\t" + mPosition.getPositionName() + "\t" + mPosition.getLage() + "\t" + mPosition.getForm() + "\t"
        + mPosition.getDecke() + "\t" + mPosition.getBetonQualitaet() + "\t" + mPosition.getStahlQualitaet() + "\t"
        + mPosition.getDO() + "\t" + mPosition.getHM() + "\t" + mPosition.getBeff() + "\t" + mPosition.getDeff() + "\t"
        + mPosition.getRB() + "\t" + mPosition.getRD() + "\t" + mPosition.getUGx() + "\t" + mPosition.getRSx() + "\t"
        + mPosition.getMSDx() + "\t" + mPosition.getKe() + "\t" + mPosition.getApproachLevel() + "\t" + mPosition.getQR();
  }

  private static void writeLine(BufferedWriter pOutputStream, String pLine) throws IOException
  {
    pOutputStream.write(pLine);
    pOutputStream.newLine();
  }
}
