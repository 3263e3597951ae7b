/*
 * Asks the model to prepare output, lets the user pick the PDF target in a JavaFX save dialog,
 * then has the model write the PDF, shows the preview and finally asks on the FX thread whether
 * the order list should be sent. The chosen file is stored with setSelectedFile and read back with
 * getSelectedFile after actionPDF. The flag mIsFileChooserShowing blocks a second run while the
 * dialog is open, and the finally block clears it on every exit from the dialog part, whether by
 * return or by exception.
 */
package com.dradaren.azGenerator.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommandPDF;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.utils.AUtil;
import ch.mbh.mbhfx.application.commands.I_CommandFX;

import com.dradaren.azGenerator.model.AZGeneratorModel;

import java.awt.event.ActionEvent;
import java.io.File;

import javafx.application.Platform;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * Das Kommando speichert das Projekt als PDF-Datei, zeigt die Druckvorschau
 * an und bietet anschliessend den Versand an.
 */
public class CommandPrintPDF extends ACommandPDF implements I_CommandFX {

	private static final String TOOLTIP_KEY = "tooltip.command.pdf";
	/**
	 * Set just before the save dialog opens; while it is true, doIt returns at once.
	 */
	private boolean mIsFileChooserShowing = false;

	@Override
	public void textInit() {
		super.textInit();
		setShortDescription(TOOLTIP_KEY);
		textInitFX();
	}

	public void doIt() {
		if (mIsFileChooserShowing)
			return;

		ALibModel model = ALibGlobals.getModel();

		try {
			AZGeneratorModel generatorModel = (AZGeneratorModel)model;
			// If prepareForOutput returns false, the else branch returns, so no dialog appears and
			// no PDF is written.
			if (generatorModel.prepareForOutput( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, getNameKey()))) {

				ADefaultProject project = (ADefaultProject)ALibGlobals.getProject();
				// Returning here still passes through the finally block, which clears the dialog
				// flag.
				if (project == null)
					return;

				String fileExtension = ".pdf";

				FileChooser chooser = new FileChooser();
				chooser.setTitle(ATextResource.getText("DIALOG_TITLE_OPEN_PATH"));
				chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("pdf document", "*"+fileExtension));

        ALibPropertiesDAO properties = (ALibPropertiesDAO) ALibGlobals.getProperties();
        chooser.setInitialDirectory(new File(properties.getImportPath()));
        // The project's text plus the extension is the proposed name, e.g. a project shown as
        // "Bau1" proposes "Bau1.pdf".
        chooser.setInitialFileName(project.toString() + fileExtension);

				mIsFileChooserShowing = true;
				// showSaveDialog blocks until the dialog closes; null means the user cancelled,
				// and then no PDF is written.
				File productionFile = chooser.showSaveDialog(new Stage());
				if (productionFile == null)
					return;
				String pathName = productionFile.getParent();
				String fileName = productionFile.getName();
				// Example: "order" becomes "order.pdf", while "order.pdf" stays as it is; the name
				// then goes through replaceForbiddenChars and is joined to the chosen directory.
				if (!fileName.endsWith(fileExtension))
					fileName = fileName + fileExtension;
				productionFile = new File (pathName + File.separatorChar + AUtil.replaceForbiddenChars(fileName));
				setSelectedFile(productionFile);
			}
			else
				return;
		} finally {
			mIsFileChooserShowing = false;
		}

		if (model != null) {
			// PDF-Ausgabe ueber das Modell ausloesen
			ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,null);
			model.actionPDF(event);

			// Nur fortfahren, wenn eine Datei gewaehlt wurde
			File selectedFile = getSelectedFile();
			if (selectedFile != null) {
				// Druckvorschau anzeigen
				new CommandPreview().doIt();

				// Danach nachfragen, ob die Bestellung versendet werden soll
        try {
          // Waits 100 ms before queueing the question; an interrupt only restores the thread's
          // interrupt flag, and the question is still queued.
          Thread.sleep(100);
        } catch (InterruptedException ex) {
          Thread.currentThread().interrupt();
        }

        // askAndSend builds an Alert, so it is handed to the JavaFX application thread through
        // runLater.
        Platform.runLater( new Runnable() {
          @Override
          public void run() {
            ((CommandSendOrderList)CommandSendOrderList.getInstance()).askAndSend();
          }
        });
			}
		}
	}
}
