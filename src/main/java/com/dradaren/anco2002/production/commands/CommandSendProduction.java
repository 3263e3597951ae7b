/*
 * Offers one shared command that emails the current production file: setProductionFile stores the
 * file and enables the command, and doIt later attaches it to a mail dialog. The SMTP server comes
 * from the first vendor address in the application properties and the sender from the stored
 * owner's email. The recipient is left empty for the user to fill in, and undo does nothing.
 */
package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.gui.AMailDialog;

import com.dradaren.anco2002.AProperties.AProperties;

import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * The command to send a production file by email.
 */
public class CommandSendProduction extends ACommand {

  private static final String TEXT_KEY         = "production.commands.CommandSendProduction.label";
  private static final String TOOLTIP_KEY      = "production.commands.CommandSendProduction.tooltip";
  private static final String MAIL_SUBJECT_KEY = "production.commands.CommandSendProduction.mailSubject";
  private static final String MAIL_TEXT_KEY    = "production.commands.CommandSendProduction.mailText";
  private static final String MAIL_REMARK_KEY  = "production.commands.CommandSendProduction.mailRemark";
  /**
   * Created lazily by getInstance on first use and then reused, so the stored production file is
   * shared by every caller.
   */
  private static       CommandSendProduction mInstance = null;

  private File mProductionFile = null;

  // Disable creation from outside
  private CommandSendProduction() {
    super(ATextResource.getText(TEXT_KEY), "send24", AConstants.RESOURCE_CLASS.getName());
    setNameKey(TEXT_KEY);
    setShortDescription(TOOLTIP_KEY);
  }

  public static CommandSendProduction getInstance() {
    if (mInstance == null)
      mInstance = new CommandSendProduction();

    return mInstance;
  }

  public void setProductionFile(File pProductionFile) {
    mProductionFile = pProductionFile;
    // Enabling here lets the command be triggered once a file is known.
    setEnabled(true);
  }

  public File getProductionFile() {
    return mProductionFile;
  }

  public void doIt() {
    Vector<File> attach = new Vector<File>(2);
    // The attachment is whatever setProductionFile last stored, which is null until that method
    // has been called.
    attach.add(mProductionFile);
    // These empty strings stay in place when there is no vendor address or no owner, so the dialog
    // still opens with blank fields.
    String smtpServer = "";
    String from = ""; // owner's email
    String to   = "";
    AProperties properties = (AProperties)ALibGlobals.getProperties();
    AAddress firstDradarenAddress = properties.getFirstVendorAddress();
    if (firstDradarenAddress != null)
      smtpServer = firstDradarenAddress.getSMTPServer();

    AOwner owner = AOwner.loadOwner();
    if (owner != null) {
      from = owner.getEmail();
    }

    AMailDialog.openMailDialog(
        new JFrame(),
        smtpServer,
        to,
        from,
        ATextResource.getText(MAIL_SUBJECT_KEY),
        ATextResource.getText(MAIL_TEXT_KEY),
        ATextResource.getText(MAIL_REMARK_KEY),
        attach);
  }

  public void undoIt() {}
}
