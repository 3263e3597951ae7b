// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.print.PageFormat;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The trace log of a program: lines written during a calculation, shown on request.
 * <p>
 * A line is recorded when its level is not higher than the trace level (all levels until
 * {@link #init} sets one). When init named a log file, every recorded line is also appended to
 * it. {@link #showErrorLog()} prints the log to standard error (the callers print the stack trace
 * themselves); {@link #showTraceLog()} shows it in a window that does not block, or prints it
 * when there is no screen.
 * <p>
 * The instance methods serve {@link ALibGlobals#TRACE}.
 */
public class ATrace {

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	/** Level of the lines written by logLine and ALibGlobals.log (the level the callers use for logs). */
	static final int LOG_LEVEL = 2;

	private static final Vector<String> sTrace = new Vector<String>();
	private static int sTraceLevel = Integer.MAX_VALUE;
	private static String sApplication = null;
	private static String sLogFile = null;
	private static PageFormat sPageFormat = null;

	/**
	 * Sets the trace level and starts a new log file (an existing file is overwritten).
	 * @param pLevel highest level that is recorded
	 * @param pApplication application name, written as first line of the log file
	 * @param pLogFile log file, null for none
	 * @param pPageFormat page format for printing the trace
	 */
	public static synchronized void init(int pLevel, String pApplication, String pLogFile, PageFormat pPageFormat) {
		sTraceLevel = pLevel;
		sApplication = pApplication;
		sLogFile = pLogFile;
		sPageFormat = pPageFormat;
		sTrace.clear();
		if (sLogFile != null) {
			try (PrintWriter writer = new PrintWriter(new FileWriter(sLogFile, false))) {
				if (sApplication != null) {
					writer.println(sApplication);
				}
			}
			catch (IOException ex) {
				System.err.println("ATrace: log file " + sLogFile + " not writable: " + ex.getMessage());
				sLogFile = null;
			}
		}
	}

	/** Records a line of text. */
	public static void write(int pLevel, String pText) {
		record(pLevel, pText);
	}

	/** Records a label followed by a value. */
	public static void write(int pLevel, String pLabel, Object pValue) {
		record(pLevel, pLabel + " " + pValue);
	}

	/** Records a line that marks a step of the program, e.g. the entry of a method. */
	public static void trace(int pLevel, String pText) {
		record(pLevel, pText);
	}

	/** Records "class.function". */
	public static void logFromTableLevel(int pLevel, String pClassName, String pFunction) {
		record(pLevel, pClassName + "." + pFunction);
	}

	/** Records "class.function: info". */
	public static void logFromTableLevel(int pLevel, String pClassName, String pFunction, String pInfo) {
		record(pLevel, pClassName + "." + pFunction + ": " + pInfo);
	}

	/** Returns the recorded lines, one per line. */
	public static synchronized String getTraceLog() {
		StringBuilder log = new StringBuilder();
		for (String line : sTrace) {
			log.append(line).append(LINE_SEPARATOR);
		}
		return log.toString();
	}

	/** Replaces the recorded lines by a copy of the given ones (null: no lines). */
	public static synchronized void setTraceVector(Vector<String> pTraceVector) {
		sTrace.clear();
		if (pTraceVector != null) {
			sTrace.addAll(pTraceVector);
		}
	}

	/** Removes the recorded lines. */
	public static synchronized void reset() {
		sTrace.clear();
	}

	/**
	 * Shows the trace log in a window that does not block; without a screen the log is printed to
	 * standard output.
	 */
	public static void showTraceLog() {
		final String log = getTraceLog();
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(log);
			return;
		}
		Runnable show = new Runnable() {
			public void run() {
				JTextArea text = new JTextArea(log);
				text.setEditable(false);
				text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
				JScrollPane scrollPane = new JScrollPane(text);
				scrollPane.setPreferredSize(new Dimension(700, 500));
				JDialog dialog = new JDialog(ALibGlobals.getFrame(), "Trace", false);
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.getContentPane().add(scrollPane);
				dialog.pack();
				dialog.setLocationRelativeTo(ALibGlobals.getFrame());
				dialog.setVisible(true);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			show.run();
		}
		else {
			SwingUtilities.invokeLater(show);
		}
	}

	/**
	 * Prints the trace log to standard error, after an error whose stack trace the caller has
	 * printed.
	 */
	public static void showErrorLog() {
		System.err.println("---- trace log ----");
		System.err.print(getTraceLog());
		System.err.println("-------------------");
	}

	/** Records "class.function" at the log level. */
	public void logLine(String pClassName, String pFunction) {
		logFromTableLevel(LOG_LEVEL, pClassName, pFunction);
	}

	/** Records "class.function: info" at the log level. */
	public void logLine(String pClassName, String pFunction, String pInfo) {
		logFromTableLevel(LOG_LEVEL, pClassName, pFunction, pInfo);
	}

	private static synchronized void record(int pLevel, String pLine) {
		if (pLevel > sTraceLevel) {
			return;
		}
		sTrace.add(pLine);
		if (sLogFile != null) {
			try (PrintWriter writer = new PrintWriter(new FileWriter(sLogFile, true))) {
				writer.println(pLine);
			}
			catch (IOException ex) {
				System.err.println("ATrace: log file " + sLogFile + " not writable: " + ex.getMessage());
				sLogFile = null;
			}
		}
	}
}
