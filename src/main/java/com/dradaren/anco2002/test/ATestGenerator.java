/*
 * Generates a test file of calculation cases on a background thread. init and setConfigValues fill
 * static fields that this thread reads, so both must run before createTestcases. The thread shows
 * a cancellable progress dialog, initialises calculation and tracing, and opens the test file in
 * the test path. It then obtains a module-specific test utility and writes a MODUL line followed
 * by the utility's header sections. Next it sets form, lage and decke in turn on one shared
 * APosition and, for each combination, asks the utility to generate data with a distinct long
 * code. On success or failure the dialog is marked finished, with the record count or the
 * exception message.
 */
package com.dradaren.anco2002.test;

import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.ATraceDocument;
import ch.aliter.jALib.gui.AWaitDialog;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.swing.JFrame;

public class ATestGenerator implements ADefines
{
	/**
	 * Static state shared by the setters and the generator thread. A second createTestcases call
	 * while one is running reads and changes the same fields, mPosition above all.
	 */
	private static String			  mTestPath;
	private static String			  mTestFile;
	private static String	      mOutputFile;
	private	static ADatabase			mDatabase;
	private static APosition			mPosition;
	private static APosition			mStartValues;
	private static APosition			mEndValues;
	private static APosition			mIncrements;
	private static AProperties		mProperties;

	public static void init(ADatabase pDatabase, AProperties pProperties)
	{
		// Also fixes the test file name and path. The result file name is stored in mOutputFile
		// but is not used by the generator thread.
		mDatabase	= pDatabase;
		mProperties = pProperties;

		// Testfileparameter aus den Properties bestimmen
		mTestPath	 	= pProperties.getTestPath();
		mTestFile  	= pProperties.getTestfile();
		mOutputFile	= pProperties.getResultfile();

	  // The single position that the generator thread changes before each generation step. It is
	  // handed to ACalculation.init and to the test utility, so each step sees the settings made
	  // just before it.
	  mPosition	= new APosition(pProperties);
	}

  /**
   * gibt die Grenzwerte für die veränderbaren Testfileparameter
   * sowie deren Inkrement an.
   */
  public static void setConfigValues( APosition pStartValues,
                                      APosition pEndValues,
                                      APosition pIncrements)
  {
		// Stores the references as given. Changes made later to these objects are seen by the next
		// generation run.
		mStartValues	= pStartValues;
		mEndValues		= pEndValues;
		mIncrements		= pIncrements;
	}

	/**
	 * static Testfälle generieren
	 */
	public static void createTestcases()
	{
		// The anonymous thread is also the thread passed to ATestCancelListener below, so
		// cancelling the dialog interrupts and stops this generation.
		Thread testThread = new Thread()
		{
			public void run()
			{
				AWaitDialog waitDialog = null;
				BufferedWriter bw = null;
				try
				{
					waitDialog = AWaitDialog.showProgressDialog(new JFrame());
					ATestCancelListener testCancelListener = new ATestCancelListener(this);
					waitDialog.setPropertyChangeListener(testCancelListener);

					// The log file name is the program name followed directly by the version, with
					// a leading "/" so it can be joined to the log path.
					String logFilename = "/" + mProperties.getProgramName()    +
											 mProperties.getProgramVersion() + ".log";

					ACalculation.init(mDatabase, mProperties, mPosition);
					ATrace.init(3, mProperties.getApplication(), mProperties.getLogPath() + logFilename, mProperties.getPageFormat());
  				ATraceDocument.setAddresses( mProperties.getFirstVendorAddress(),
                                         mProperties.getHomeDir());

					// The test file is written in the same test path from which ATestComparator
					// reads its files.
					FileOutputStream	fos = new FileOutputStream(mTestPath + File.separatorChar + mTestFile);
					bw  = new BufferedWriter(new OutputStreamWriter(fos));

					// The utility is chosen by the configured module, and the same module name is
					// written as the first line of the file.
					ATestUtilitiesAdapter testUtilities = ACalculation.createTestUtility(mProperties.getModul());
					// Hands over the database, the shared position and the three limit positions
					// from setConfigValues.
					testUtilities.initTestCaseGeneration(mDatabase,
							    											 mPosition,
							   										 	   mStartValues,
							   										 	   mEndValues,
                                         mIncrements,
                                         13);
					testUtilities.setWaitDialog(waitDialog);
					// Order of the header: the MODUL line, constants, variables, then the
					// input-values header, each followed by a line break before any data lines.
					bw.write("MODUL\t" + mProperties.getModul());					bw.newLine();

					testUtilities.writeConstants(bw);										bw.newLine();
					testUtilities.writeVariables(bw);									  bw.newLine();
					testUtilities.writeInputvaluesHeader(bw);						bw.newLine();
					// Only the properties set before a call change. For example, the LAGE_RAND
					// call below still uses FORM_RECHTECK and DECKE_FLACH from this block.
					mPosition.setForm("FORM_RECHTECK");
					/*------------*
					 * DECKE_FLACH
					 * FORM_RECHTECK
					 */
					mPosition.setLage("LAGE_INNEN");
					mPosition.setDecke("DECKE_FLACH");
					testUtilities.generateTestfileDatas(bw, 0x42100L);

					mPosition.setLage("LAGE_RAND");
					testUtilities.generateTestfileDatas(bw, 0x42200L);

					mPosition.setLage("LAGE_ECK");
					testUtilities.generateTestfileDatas(bw, 0x42400L);

					mPosition.setLage("LAGE_WAND");
					testUtilities.generateTestfileDatas(bw, 0x42800L);

				  mPosition.setLage("LAGE_ESECK");
					testUtilities.generateTestfileDatas(bw, 0x43000L);

					/*---------------*
					 * DECKE_BODEN
 					 * FORM_RECHTECK
					 */
					mPosition.setForm("FORM_RECHTECK");
					// Lage and decke are set here because the previous block left LAGE_ESECK and
					// DECKE_FLACH on the shared position.
					mPosition.setLage("LAGE_INNEN");
					mPosition.setDecke("DECKE_BODEN");
					testUtilities.generateTestfileDatas(bw, 0x22100L);

					/*---------------*
					 * DECKE_FUNDAMENT
 					 * FORM_RECHTECK
					 */
					mPosition.setForm("FORM_RECHTECK");
					mPosition.setLage("LAGE_INNEN");
					mPosition.setDecke("DECKE_FUNDAMENT");
					testUtilities.generateTestfileDatas(bw, 0x12100L);

					/*------------*
					 * DECKE_FLACH
					 * FORM_RUND
					 */
					mPosition.setForm("FORM_RUND");
					// From here the form is round. The three lage values that follow repeat the
					// first block's pattern, but without LAGE_WAND and LAGE_ESECK.
					mPosition.setLage("LAGE_INNEN");
					mPosition.setDecke("DECKE_FLACH");
					testUtilities.generateTestfileDatas(bw, 0x44100L);

					mPosition.setLage("LAGE_RAND");
					testUtilities.generateTestfileDatas(bw, 0x44200L);

					mPosition.setLage("LAGE_ECK");
					testUtilities.generateTestfileDatas(bw, 0x44400L);

					/*---------------*
					 * DECKE_BODEN
 					 * FORM_RUND
					 */
					mPosition.setForm("FORM_RUND");
					mPosition.setLage("LAGE_INNEN");
					mPosition.setDecke("DECKE_BODEN");
					testUtilities.generateTestfileDatas(bw, 0x24100L);

					/*---------------*
					 * DECKE_FUNDAMENT
 					 * FORM_RUND
					 */
					mPosition.setForm("FORM_RUND");
					mPosition.setLage("LAGE_INNEN");
					mPosition.setDecke("DECKE_FUNDAMENT");
					testUtilities.generateTestfileDatas(bw, 0x14100L);

					/*------------*
					 * DECKE_FLACH
					 * FORM_OVAL
					 */
					mPosition.setForm("FORM_OVAL");
					mPosition.setLage("LAGE_INNEN");
					mPosition.setDecke("DECKE_FLACH");
					testUtilities.generateTestfileDatas(bw, 0x48100L);

					// On an exception the writer is closed and the dialog is marked finished
					// in the catch block.
					bw.flush();
					// Closing flushes everything before the dialog reports the number of records
					// written.
					bw.close();
					waitDialog.setProcessFinished("Test case: " + testUtilities.getTestRecordCount() + " (finished)");
				}
				catch (Exception ex)
				{
					// Whatever was written before the failure stays in the test file when the
					// writer is closed, and the dialog shows the exception message instead of a
					// count.
					ex.printStackTrace();
					if (bw != null)
					{
						try { bw.close(); } catch (Exception closeEx) { closeEx.printStackTrace(); }
					}
					if (waitDialog != null)
					{
						waitDialog.setProcessFinished("Test case: failed (" + ex.getMessage() + ")");
					}
				}
			}
		};
		// createTestcases returns at once, and generation continues on the new thread.
		testThread.start();
	}
}
