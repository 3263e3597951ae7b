/*
 * Compares a newly computed result file with a reference file, both in the configured test path,
 * and logs each difference to an error file before reporting the error count in a message dialog.
 * The work runs on its own thread, started by compare(), while a progress dialog shows the test
 * case count. A cancel in that dialog reaches this thread through ATestCancelListener, and the
 * reading loop checks isInterrupted before it takes each reference line. Only lines that start
 * with "POS", in any case, are compared. Each reference POS line is paired with the next POS line
 * in the result file, so positions are matched in order, one for one, and the result reader is
 * never rewound.
 */
package com.dradaren.anco2002.test;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.gui.AWaitDialog;

import com.dradaren.anco2002.AProperties.AProperties;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ATestComparator extends Thread
{
	/**
	 * Opened in run before any line is read. writeError opens it itself if it is still null.
	 */
	private BufferedWriter	mErrorBW		= null;
	/**
	 * Counts logged differences. run resets it at the start, and an IOException while reading adds
	 * one more. Its final value is shown in the closing dialog.
	 */
	int											mErrorCount	= 0;

	/**
	 * static Testfälle prüfen
	 */
	public static void compare()
	{
		// compare returns as soon as the thread has started. The comparison and its dialogs run on
		// that thread.
		ATestComparator atc = new ATestComparator();
		atc.start();
	}

	public void run()
	{
		BufferedReader	brResult		= null;
		BufferedReader	brReference	= null;

		try
		{
			// All four file names come from the properties. If any file fails to open, the stack
			// trace and error log are shown and no comparison or dialog follows.
			AProperties properties = (AProperties) ALibGlobals.getProperties();
			String						testPath          = properties.getTestPath();
			String						resultFile        = properties.getResultfile();
			String						referenceFile     = properties.getReferencefile();
			String						errorFile         = properties.getTestErrorfile();
			FileOutputStream	fos   = new FileOutputStream(testPath + File.separatorChar + errorFile);
			mErrorBW = new BufferedWriter(new OutputStreamWriter(fos));
			mErrorCount = 0;
			FileInputStream   fis = new FileInputStream(testPath + File.separatorChar + resultFile);
			brResult     = new BufferedReader(new InputStreamReader(fis));
			fis          = new FileInputStream(testPath + File.separatorChar + referenceFile);
			brReference  = new BufferedReader(new InputStreamReader(fis));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
			return;
		}

		AWaitDialog waitDialog = AWaitDialog.showProgressDialog(new JFrame());
		// Passing this thread means a cancel in the dialog interrupts it. The while condition
		// below then ends the loop at the next reference line.
		ATestCancelListener testCancelListener = new ATestCancelListener(this);
		waitDialog.setPropertyChangeListener(testCancelListener);

		int testCase = 0;
		try
		{
			String referenceLine = null;
			// Reference lines that do not start with "POS" are skipped. Comparison runs only while
			// the thread is not interrupted.
			while ((referenceLine = brReference.readLine()) != null && !isInterrupted())
			{
				if (referenceLine.toUpperCase().startsWith("POS"))
				{
  	  		String	  resultLine			= null;
					boolean 	  positionFound		= false;
		  		// Reads forward in the result file until the next POS line or end of file. Each
		  		// iteration of this loop ends in a break, so at most one result POS line is
		  		// consumed per reference POS line.
		  		while (true)
  				{
  	  			if ((resultLine = brResult.readLine()) != null)
  					{
  						if (resultLine.toUpperCase().startsWith("POS"))
  						{
  			  			positionFound = true;
  						}
  						else
  						{
  				  		// Lines in the result file that are not POS lines are skipped here.
  				  		continue;
  						}
  					}
  					else
  					{
  						// At end of file resultLine is null, and "null" appears in the log. Every
  						// later reference POS line also reaches this branch, because readLine
  						// keeps returning null.
  						writeError("position not found: ", referenceLine, resultLine);
  					}

  					if (positionFound)
  					{
  						// An exact line match needs no logging and goes straight to the counter
  						// update below.
  						if (referenceLine.equals(resultLine) == false)
  						{
      					/*-------------------------------------------
      					 * zeilengenaue Gleichheit nicht feststellbar.
      					 * evtl. haben die Positionen sich vertauscht?
      					 */
          			String referencePositionName = null;
          			String resultPositionName    = null;
          			// Both lines are split on tabs. The first token is the POS tag and the second
          			// is the position name. The tokenizers are then left after these two tokens
          			// for evaluateLineError.
          			StringTokenizer referenceTokenizer = new StringTokenizer(referenceLine, "\t");
          			StringTokenizer resultTokenizer    = new StringTokenizer(resultLine,    "\t");
          			try
          			{
          				if (referenceTokenizer.hasMoreTokens())
          				{
          					referenceTokenizer.nextToken();  // POSxxx-Tag
          					referencePositionName = referenceTokenizer.nextToken();
                		}
          			}
          			catch (NoSuchElementException nse)
          			{
          		  	// A line with a tag but no name throws here. The break leaves the inner loop
          		  	// without advancing the test case counter.
          		  	writeError("format error: ", referenceLine, resultLine);
          		  	break;
          			}

          			try
          			{
          				if (resultTokenizer.hasMoreTokens())
          				{
          					resultTokenizer.nextToken();  // POSxxx-Tag
          					resultPositionName = resultTokenizer.nextToken();
                  }
          			}
          			catch (NoSuchElementException nse)
          			{
          		  	writeError("format error: ", referenceLine, resultLine);
          		  	break;
          			}

          			// If the names are equal, the lines differ only in later columns, and
          			// evaluateLineError records which columns differ. If the names differ, only a
          			// "position not found" entry is written, and the pairing is not shifted to
          			// find the matching position.
          			if (referencePositionName != null && referencePositionName.equals(resultPositionName))
          			{
          				// vergleiche Spalte für Spalte
          				evaluateLineError(referenceTokenizer, referenceLine, resultTokenizer, resultLine);
          				// This break also skips the counter and progress update below.
          				break; // nächste Position in der referenceFile
          			}
          			else
          			{
          				// Position nicht in der File mit neuen Resultaten gefunden.
          		  	writeError("position not found: " + referencePositionName, referenceLine, resultLine);
  						  }
  						}
  					}
        		// Reached after an exact match, a missing position, or end of result file. The
        		// counter drives the progress display.
        		testCase++;
        		waitDialog.showProgressLevel(testCase, "Testfall: " + testCase);
        	  break; // nächste Position in der referenceFile
				  }
				}
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			++mErrorCount;
		}
		finally
		{
  		try
  		{
  			// Exceptions thrown while closing are ignored.
  			mErrorBW.close();
  			brResult.close();
  			brReference.close();
			}
  		catch (IOException e)
  		{
  		}
		}

		waitDialog.dispose();
		JOptionPane.showMessageDialog(new JFrame(),
				  									"Vergleich abgeschlossen mit " + mErrorCount + " Fehler",
				  								ATextResource.getText("ERROR_TITLE"),
				                  JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Collects, separated by ';', the indices of columns whose tokens differ, counting from 2
	 * because tokens 0 and 1 were already consumed. Comparison stops when either line runs out of
	 * tokens, so extra columns on the longer line are ignored. Example: reference "POS1\tA\t5\t7"
	 * against result "POS1\tA\t5\t8" gives "line error\t3;", and the trailing ';' is then removed,
	 * leaving "line error\t3".
	 */
	private void evaluateLineError(	StringTokenizer	pRefTokenizer,
																	String					pRefLine,
																	StringTokenizer	pResTokenizer,
																	String					pResLine)
																	throws IOException
	{
		StringBuffer columnValues = new StringBuffer("line error\t");
		String refValue = null;
		String resValue = null;
		int column = 2;
		while (pRefTokenizer.hasMoreTokens() && pResTokenizer.hasMoreTokens())
		{
			refValue = pRefTokenizer.nextToken();
			resValue = pResTokenizer.nextToken();
			if (refValue.equals(resValue) == false)
			{
				columnValues.append(column);
				columnValues.append(";");
			}
			column++;
		}
		// If no column differed, the character removed is the tab after "line error".
		columnValues.deleteCharAt(columnValues.length() - 1);

		writeError(columnValues.toString(), pRefLine, pResLine);
	}

	/**
	 * Writes three lines per difference: the message, the reference line prefixed "ref:", and the
	 * result line prefixed "res:". It then flushes and counts the error. Flushing each entry means
	 * entries written before the thread is stopped by a cancel are already in the file.
	 */
	private void writeError(String pErrorMessage, String pReferenceLine, String pResultLine) throws IOException
	{
		if (mErrorBW == null) // mErrorBW kann evtl gar nicht initialisiert sein
		{
			AProperties properties = (AProperties) ALibGlobals.getProperties();
			String 				testPath   = properties.getTestPath();
			String 				errorFile  = properties.getTestErrorfile();
  		FileOutputStream fos        = new FileOutputStream(testPath + File.separatorChar + errorFile);
  		mErrorBW = new BufferedWriter(new OutputStreamWriter(fos));
		}

		mErrorBW.write(pErrorMessage);    		  mErrorBW.newLine();
		mErrorBW.write("ref:\t" + pReferenceLine);mErrorBW.newLine();
	  mErrorBW.write("res:\t" + pResultLine);   mErrorBW.newLine();
	  mErrorBW.flush();
		++mErrorCount;
	}
}
