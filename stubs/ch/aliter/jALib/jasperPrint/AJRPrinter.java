// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.jasperPrint;

import java.awt.GraphicsEnvironment;
import java.awt.print.PrinterJob;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import ch.aliter.jALib.ATrace;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Fills a compiled JasperReports report (.jasper) and prints it or shows it in the JasperReports
 * viewer. {@link #getInstance()} returns the one printer of the program; each
 * {@link #setData} fills a new report, which print, showPreview and getJasperPrint then use.
 */
public class AJRPrinter {

	private static AJRPrinter sInstance = null;

	private JasperPrint mJasperPrint = null;
	private String mPreviewDialogTitle = null;

	protected AJRPrinter() {
	}

	public static synchronized AJRPrinter getInstance() {
		if (sInstance == null) {
			sInstance = new AJRPrinter();
		}
		return sInstance;
	}

	/**
	 * Fills a report.
	 * @param pDataSource rows of the report
	 * @param pParameters report parameters (copied; null for none)
	 * @param pCompiledReport stream of the compiled report (.jasper); it is closed
	 */
	public void setData(JRDataSource pDataSource, Map<String, Object> pParameters, InputStream pCompiledReport)
			throws JRException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		if (pParameters != null) {
			parameters.putAll(pParameters);
		}
		try {
			JasperReport report = (JasperReport) JRLoader.loadObject(pCompiledReport);
			mJasperPrint = JasperFillManager.fillReport(report, parameters, pDataSource);
		}
		finally {
			try {
				pCompiledReport.close();
			}
			catch (java.io.IOException ex) {
				// the report is read
			}
		}
	}

	/** The filled report, null before setData. */
	public JasperPrint getJasperPrint() {
		return mJasperPrint;
	}

	/** Title of the preview window. */
	public void setPreviewDialogTitle(String pTitle) {
		mPreviewDialogTitle = pTitle;
	}

	/**
	 * Prints the report; with a screen the printer dialog is shown first. Without a printer the
	 * error is written to the trace log.
	 */
	public void print() throws JRException {
		if (mJasperPrint == null) {
			return;
		}
		if (PrinterJob.getPrinterJob().getPrintService() == null) {
			String text = "AJRPrinter: printing failed: no printer is installed";
			ATrace.write(0, text);
			System.err.println(text);
			return;
		}
		JasperPrintManager.printReport(mJasperPrint, !GraphicsEnvironment.isHeadless());
	}

	/** Shows the report in the JasperReports viewer (not without a screen). */
	public void showPreview() {
		if (mJasperPrint == null) {
			return;
		}
		if (GraphicsEnvironment.isHeadless()) {
			ATrace.write(0, "AJRPrinter: no screen for the preview");
			return;
		}
		JasperViewer viewer = new JasperViewer(mJasperPrint, false);
		if (mPreviewDialogTitle != null) {
			viewer.setTitle(mPreviewDialogTitle);
		}
		viewer.setVisible(true);
	}
}
