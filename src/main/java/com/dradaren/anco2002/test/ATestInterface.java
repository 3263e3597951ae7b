/*
 * Runs a batch test of the calculation. A background thread reads a test file line by line,
 * calculates each position record on the Swing event thread and writes the results to a result
 * file in the same test folder. init must be called first, because it fills the static fields that
 * startTest and the worker read: database, properties, file names and a fresh APosition. main does
 * both after starting the design program. The position object is shared: the test utility fills it
 * from each record and the calculation computes into it, so the steps for one record run strictly
 * one after another.
 */
package com.dradaren.anco2002.test;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.ATraceDocument;
import ch.aliter.jALib.gui.AWaitDialog;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.ancoplus.Endbemessung;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ATestInterface {
  /**
   * Record ids are matched at the start of each line. Except for the comment id, case is ignored,
   * so "pos" and "POS" both start a test case.
   */
  public static final String	RECORD_ID_COMMENT	    = "#";
  public static final String	RECORD_ID_CONSTANT	  = "CONST";
  public static final String	RECORD_ID_VARIABLES	  = "VAR";
  public static final String	RECORD_ID_POSITION	  = "POS";
  public static final String	RECORD_ID_MODULE	    = "MODUL";
  /**
   * Filled by init from the properties. main writes mTestFile and mOutputFile directly while
   * parsing arguments, but init overwrites them with the values main stored in the properties.
   */
  private static String				mTestPath				      = null;
  private static String				mTestFile				      = null;
  private static String				mOutputFile				    = null;
  private static ADatabase    mDatabase             = null;
  private static APosition    mPosition             = null;
  private static AProperties   mProperties          = null;

  public ATestInterface() {
  }

  /**
   * Must run before startTest. pProperties must not be null, because its paths are read here.
   */
  public static void init(ADatabase pDatabase, AProperties pProperties) {
    mDatabase     = pDatabase;
    mProperties   = pProperties;
    mTestPath     = pProperties.getTestPath();
    mTestFile     = pProperties.getTestfile();
    mOutputFile   = pProperties.getResultfile();
    mPosition     = new APosition(pProperties);
  }

  /**
   * Returns at once and does all work on a new thread. This is needed because main calls it from
   * the event thread, and SwingUtilities.invokeAndWait throws an Error when called from that
   * thread.
   */
  public static void startTest() {
    Thread testThread = new Thread() {
      public void run() {
        try {
          AWaitDialog           waitDialog = AWaitDialog.showProgressDialog(new JFrame());
          // The listener receives this worker thread. The loop checks the thread's interrupt flag
          // before reading each line, so an interrupt stops the run after the current test case.
          ATestCancelListener   testCancelListener = new ATestCancelListener(this);
          waitDialog.setPropertyChangeListener(testCancelListener);

          BufferedReader  br = null;
          BufferedWriter  bw = null;
          // Log name is program name plus version, e.g. name "Prog" and version "2.1" give
          // "/Prog2.1.log", appended to the log path.
          String          logFilename = "/"+mProperties.getProgramName()+mProperties.getProgramVersion()+".log";

          // Calculation and trace must be set up before the first record, because every test case
          // calls into ACalculation and unknown ids are written to the trace.
          ACalculation.init(mDatabase, mProperties, mPosition);
          ATrace.init(   3,
                        mProperties.getApplication(),
                        mProperties.getLogPath() + logFilename,
                        mProperties.getPageFormat());
          ATraceDocument.setAddresses(mProperties.getFirstVendorAddress(), mProperties.getHomeDir());
          ATestUtilitiesAdapter testUtilities = null;
          // *** Starting test procedure
          // *** Init. files for test
          FileInputStream fis = new FileInputStream(mTestPath + File.separatorChar + mTestFile);
          br = new BufferedReader(new InputStreamReader(fis));
          FileOutputStream fos = new FileOutputStream(mTestPath + File.separatorChar + mOutputFile);
          bw = new BufferedWriter(new OutputStreamWriter(fos));

          int     lineCount   = 0;
          int     testCase    = 0;
          String  theInputLine= null;
          // Ends at end of file or once this thread is interrupted. lineCount counts every line,
          // comments and blanks included, so the number in the trace matches the line in the file.
          while (((theInputLine = br.readLine()) != null) && (!isInterrupted())) {
            lineCount++;
            if (theInputLine.startsWith(RECORD_ID_COMMENT)) {
              continue;
            } else if (theInputLine.trim().length() == 0) {
              // A blank input line becomes a blank line in the result file, so the input's
              // blank-line layout carries over to the results.
              bw.newLine();
              continue;
            } else if (theInputLine.toUpperCase().startsWith(RECORD_ID_MODULE)) {
              // Fields are tab-separated: the first token is the id, the second the module name. A
              // MODUL line without a second token makes nextToken throw NoSuchElementException,
              // which ends the run through the catch below.
              StringTokenizer tokenizer = new StringTokenizer(theInputLine, "\t");
              tokenizer.nextToken();                // record id
              String moduleName = tokenizer.nextToken();

              // Only the first MODUL record takes effect and later ones are skipped, so a file is
              // tested against one module and the result header is written once.
              if (testUtilities == null) {
                testUtilities = ACalculation.createTestUtility(moduleName);
                testUtilities.initTestProcess(mDatabase, mPosition);
                testUtilities.writeResultHeader(bw);
              }
              continue;
            } else if (theInputLine.toUpperCase().startsWith(RECORD_ID_VARIABLES)) {
              // variable records are ignored
            } else if (theInputLine.toUpperCase().startsWith(RECORD_ID_CONSTANT)) {
              // constant records are ignored
            } else if (theInputLine.toUpperCase().startsWith(RECORD_ID_POSITION)) {
              //********************************************************************************************************************************
              //**** Begin TestCase
              //********************************************************************************************************************************
              if (testUtilities == null) {  // no MODULE-record available, use the configured module
                // If a POS record comes before any MODUL record, the module configured in the
                // properties is used instead.
                testUtilities = ACalculation.createTestUtility(mProperties.getModul());
                testUtilities.initTestProcess(mDatabase, mPosition);
                testUtilities.writeResultHeader(bw);
              }

              // The whole raw line, id included, is handed over, and the utility parses it into
              // the shared position.
              testUtilities.setValues(theInputLine);

              // The position is cleared before each calculation so values from the previous test
              // case do not carry over; both run on the Swing event thread, which draws the same
              // position and its drawing list.
              SwingUtilities.invokeAndWait(() -> {
                ACalculation.clearTestInterface(mPosition);
                ACalculation.start(mPosition);
              });

              // Runs only after invokeAndWait has returned, so the calculation on the event thread
              // has finished before results are read from the position.
              testUtilities.writeResults(bw);

              //********************************************************************************************************************************
              //**** End TestCase
              //********************************************************************************************************************************
              bw.flush();
              testCase++;
              // Progress is shown as the number of finished test cases.
              waitDialog.showProgressLevel(testCase, "Testfall: " + testCase);
            } else {
              // A line with an unknown id is only traced with its 1-based line number, e.g. an
              // unknown id on the fifth line logs Zeile=5. It leaves nothing in the result file.
              ATrace.write(3,
                                     "Unbekannte Id in Testfile. Zeile=" + lineCount);
              continue;
            }
          }
          // Reached both at end of file and after an interrupt. The finished message shows how
          // many test cases ran.
          bw.flush();
          bw.close();
          br.close();
          waitDialog.setProcessFinished("Test case: " + testCase + " (test finished)");
        } catch (IOException ioex) {
          ioex.printStackTrace();
        } catch (Exception ex){
          ex.printStackTrace();
        }
      }
    };
    testThread.start();
  }

  private static void helpInformation() {
    System.out.println("usage: com.dradaren.anco2002.AUtils.ATestInterface -t <testFile> -o <outputFile> -d <dataBase> -p <properties>");
    System.out.println("           <testFile>   = testfile that includes the test datas");
    System.out.println("           <outputFile> = outputfile with the results");
    System.out.println("           <dataBase>   = database file");
    System.out.println("           <properties> = property file");
  }

  /**
   * Runs the test file in the final design program: the program starts with the home folder of
   * the property file (&lt;home&gt;/data/properties.acp) and, once its module is loaded, reads the
   * test file and writes the result file (named by -o) in the folder of the test file, calculating
   * with the database file (-d; without it, the program's database). A flag given as the last
   * argument throws ArrayIndexOutOfBoundsException.
   */
  public static void main(String[] args) {
    String    databasePath  = "";
    String    propertyPath  = "";
    for (int ii = 0; ii < args.length; ii++) {
      if (args[ii].compareTo("-t") == 0) {
        mTestFile = args[++ii];
      } else if (args[ii].compareTo("-o") == 0) {
        mOutputFile = args[++ii];
      } else if (args[ii].compareTo("-d") == 0) {
        databasePath = args[++ii];
      } else if (args[ii].compareTo("-p") == 0) {
        propertyPath = args[++ii];
      } else {
        helpInformation();
        return;
      }
    }
    // The test file is made absolute so that its folder can become the test path, where the result
    // file is also written.
    final File testFile = new File(mTestFile).getAbsoluteFile();
    final String resultFile = mOutputFile;
    final String databaseFile = databasePath;
    // The home folder is two levels above the property file, e.g. /p/home/data/properties.acp
    // gives /p/home.
    Endbemessung.main(new String[] { "-home=" + new File(propertyPath).getAbsoluteFile().getParentFile().getParent() });
    // Queued on the event thread after the program start call, then reads the properties and
    // database the program holds.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        AProperties properties = (AProperties) ALibGlobals.getProperties();
        properties.setTestPath(testFile.getParent());
        properties.setTestfile(testFile.getName());
        properties.setResultfile(resultFile);
        ADatabase database = AGlobals.getDatabase();
        // With -d the database is read from the serialized file. If reading fails, the stack trace
        // is printed and the program's own database is kept.
        if (databaseFile.length() > 0) {
          try (ObjectInputStream is = new ObjectInputStream(new FileInputStream(databaseFile))) {
            database = (ADatabase) is.readObject();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
        init(database, properties);
        startTest();
      }
    });
  }
}
