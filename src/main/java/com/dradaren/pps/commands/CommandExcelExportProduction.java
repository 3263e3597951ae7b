package com.dradaren.pps.commands;

import ch.aliter.jALib.ABrowserControl;
import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.dao.ADefaultProject;

import com.dradaren.pps.gui.ExportDialog;
import com.dradaren.pps.util.I_ProductionExporter;
import com.dradaren.pps.util.ProductionJob;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Class to export the current production in Excel format. 
 */
public class CommandExcelExportProduction extends ACommand
{
	/** Key to get command name. */
	private static final String TEXT_KEY = 
				"production.commands.CommandExcelExportProduction.label";
	/** Key to get command tooltip. */
	private static final String TOOLTIP_KEY = 
				"production.commands.CommandExcelExportProduction.tooltip";

	/** Handler for the table to export. */
	private I_ProductionExporter mExporter;
	
	/**
	 * Create the command
	 * @param pExporter Handler to get the table to export
	 */
	public CommandExcelExportProduction(I_ProductionExporter pExporter)
	{
		super(ATextResource.getText(TEXT_KEY), "exportExcel24",
					AConstants.RESOURCE_CLASS.getName());
		setNameKey(TEXT_KEY);
		setShortDescription(TOOLTIP_KEY);
		mExporter = pExporter;
	}
	
	//--------------------------------------------------------------------------
	public void doIt()
	{
		// Runs before the project checks, so it happens even when a check ends the command.
		mExporter.updateProductionDatas();
        System.out.println("PPSLight..CommandExcelExportProduction.doIt()");
		ADefaultProject project = (ADefaultProject) ALibGlobals.getProject();
		// A failed project check ends the command here without the error dialog below.
		if(! project.testProjectNumber()) return;
		if(! project.testDeliveryDate()) return;
		
		// export Excel file (export dialog mode 1)
		if (ExportDialog.openDialog(new JFrame(), ExportDialog.EXCEL))
		{
			String errMsg = null;
			File excelFile = null;
			try
			{
				// get the job defined in the export dialog
				ProductionJob job = ExportDialog.getProductionJob();

				excelFile = mExporter.createExcelFile(job);

				if (excelFile != null)
				{
					try
					{
                        ABrowserControl.openApplication(excelFile.toString());
						// A successful open returns here and skips the error dialog. A null file,
						// or any exception, falls through to that dialog.
						return;
					} catch (Exception ex)
					{
						// display the error message at the end
						errMsg = ex.getMessage();
						ex.printStackTrace();
					}
				}

			} catch (Exception ex)
			{
				// display the error message at the end
				errMsg = ex.getMessage();
				ex.printStackTrace();
			}
			// Copied into a final local so the anonymous Runnable can capture it.
			final String errorMessage = errMsg;
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					JOptionPane.showMessageDialog(new JFrame(), errorMessage,
								ATextResource.getText("ERROR_TITLE"),JOptionPane.ERROR_MESSAGE);
				}
			});
		}
	}

	//-------------------------------------------------------------------------------
	public void undoIt()
	{
	}
}
