/*
 * Sends the last saved PDF and project files by e-mail through the inherited send command. doIt
 * first saves the project through the model and builds the mail only if that returns true;
 * askAndSend instead shows a YES/NO confirmation and builds the mail only on YES. sendMail takes
 * the recipient from the project's contractor contact person, the subject from the text resource
 * and the attachments from the files remembered in the properties, then calls the base doIt.
 * Disabling the command clears those remembered files.
 */
package com.dradaren.azGenerator.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.dao.Sachbearbeiter;
import ch.mbh.mbhfx.application.commands.CommandSend;

import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.azGenerator.model.AZGeneratorModel;
import com.dradaren.azGenerator.properties.dao.PropertiesDAO;
import com.dradaren.azGenerator.util.Constants;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Optional;
import java.util.Vector;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

/**
 * Kommandos die ausgeführt werden um ein E-Mail zu versenden.
 */
public class CommandSendOrderList extends CommandSend {
	
	private static final String TEXT_KEY = "COMMAND_SEND";
    private static final String TOOLTIP_KEY = "tooltip.command.send";

  private static final String CONFIRMATION_TITLE = "MESSAGE_TITLE";
  private static final String CONFIRMATION_MESSAGE = "MESSAGE_SEND_ORDERLIST";
  private static final String CONFIRMATION_QUESTION = "QUESTION_SEND_ORDERLIST";

	/**
	 * Der Konstruktor erzeugt dieses Kommando.
	 */
	public CommandSendOrderList() {

        super(ATextResource.getText(TEXT_KEY), "sendOrder",Constants.AZGENERATOR_MAIN_CLASS.getName());
        setNameKey(TEXT_KEY);
        setShortDescription(TOOLTIP_KEY);
	}

        /**
         * Setzt ob das Kommando enabled ist. Beim Deaktivieren werden die
         * zuletzt gespeicherten Dateien vergessen.
         *
         * @param pEnabled
         */
        @Override
        public void setEnabled(boolean pEnabled) {
        	// Only disabling clears the remembered files.
        	super.setEnabled(pEnabled);
        	if( !pEnabled ) {
						PropertiesDAO properties = (PropertiesDAO) ALibGlobals.getProperties();
        		// Both files are cleared together, so a later sendMail attaches nothing until new
        		// files are saved.
        		properties.setLastSavedPdfFile( null);
        		properties.setLastSavedProjectFile( null);
        	}
        }

        /**
         * Sendet die zuletzt gespeicherten Dateien per E-Mail.
         */
        private void sendMail() {
        	setHeaderTextKey("dialog.send.dialogHeader");

        	AProjectV1 project = (AProjectV1)ALibGlobals.getProject();
        	Sachbearbeiter contactPerson = project.getContractorContactPerson();
        	// Without a contact person or without an address the recipient is reset to empty.
        	if (contactPerson != null) {
        		String email = contactPerson.getEmail();
        		if (email != null && !email.isEmpty()) {
        			setMailTo(email);
        		} else
        			setMailTo("");
        	} else
        		setMailTo("");

        	setMailSubject(ATextResource.getText("dialog.send.mailSubject"));

        	// Nimmt die zu verschickenden Dateien ab
  					PropertiesDAO properties = (PropertiesDAO) ALibGlobals.getProperties();
        	File pdfFile = properties.getLastSavedPdfFile();
        	File aprFile = properties.getLastSavedProjectFile();

        	// With neither file remembered, setMailAttach is skipped. With one file, the vector
        	// holds only that file, and when both exist the PDF comes first.
        	if (pdfFile != null || aprFile != null) {
        		Vector<File> attachment = new Vector<File>();

        		if (pdfFile != null)
        			attachment.add(pdfFile);
        		if (aprFile != null)
        			attachment.add(aprFile);
        		setMailAttach(attachment);
        	}
        	// Sender and recipient stay editable in the send dialog, which lets an empty recipient
        	// from above be filled in by hand.
        	setMailFromEditable(true);
            setMailToEditable(true);

        	// The base doIt runs the send with the fields set above, so it has to come after them.
        	super.doIt();
        }

        public void askAndSend () {
          Alert alert = new Alert( Alert.AlertType.CONFIRMATION, ATextResource.getText(CONFIRMATION_QUESTION), ButtonType.NO, ButtonType.YES);
          alert.setTitle( ATextResource.getText(CONFIRMATION_TITLE));
          alert.setHeaderText( ATextResource.getText(CONFIRMATION_MESSAGE));

          Optional<ButtonType> result = alert.showAndWait();
          // sendMail runs only when YES was the button chosen.
          if( result.get() == ButtonType.YES)
            sendMail();
        }

        /**
	 * Aktion ausfuehren
	 */
	@Override
	public void doIt() {

		// Projekt abspeichern und anschliessend die Dateien per Mail versenden
		AZGeneratorModel model = (AZGeneratorModel) ALibGlobals.getModel();
		// Mail is built and sent only when actionSaveProject returns true; otherwise nothing else
		// happens.
		if( model.actionSaveProject( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, TEXT_KEY)) ) {
			sendMail();
		}
        }
}
