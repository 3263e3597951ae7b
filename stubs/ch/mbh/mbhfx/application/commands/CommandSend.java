// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.gui.AMailDialog;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import java.io.File;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The tool bar command that sends a mail with files attached, on the mail path of the framework:
 * {@link #doIt()} opens the mail dialog (AMailDialog) with the SMTP server of the first vendor
 * address of the settings, the user's e-mail (AOwner) as sender, and the receiver, subject, header
 * text (a text key) and attachments set before. The dialog runs on the Swing thread.
 * <p>
 * The command made last is the one {@link #getInstance()} returns (a program's subclass).
 */
public class CommandSend extends ACommand implements I_CommandFX {

	private static final long serialVersionUID = 1L;

	private static CommandSend sInstance = null;

	private String mHeaderTextKey = null;
	private String mMailTo = null;
	private String mMailSubject = null;
	private Vector<File> mMailAttach = null;
	private boolean mMailToEditable = true;

	/**
	 * @param pText name of the command
	 * @param pIconName name of the icon
	 * @param pResourceClassName class next to which the folder "icons" lies
	 */
	public CommandSend(String pText, String pIconName, String pResourceClassName) {
		super(pText, pIconName, pResourceClassName);
		sInstance = this;
	}

	/** The send command of the program (made last). */
	public static CommandSend getInstance() {
		return sInstance;
	}

	@Override
	public void textInit() {
		super.textInit();
		textInitFX();
	}

	/** Text key of the remark shown above the mail text. */
	public void setHeaderTextKey(String pHeaderTextKey) {
		mHeaderTextKey = pHeaderTextKey;
	}

	public void setMailTo(String pMailTo) {
		mMailTo = pMailTo;
	}

	public void setMailSubject(String pMailSubject) {
		mMailSubject = pMailSubject;
	}

	public void setMailAttach(Vector<File> pMailAttach) {
		mMailAttach = pMailAttach;
	}

	/** Whether the sender may be changed; the framework's mail dialog always lets it be changed. */
	public void setMailFromEditable(boolean pEditable) {
	}

	public void setMailToEditable(boolean pEditable) {
		mMailToEditable = pEditable;
	}

	@Override
	public void doIt() {
		String smtpServer = "";
		ALibPropertiesDAO properties = ALibGlobals.getProperties();
		AAddress vendor = properties == null ? null : properties.getFirstVendorAddress();
		if (vendor != null && vendor.getSMTPServer() != null) {
			smtpServer = vendor.getSMTPServer();
		}
		AOwner owner = AOwner.loadOwner();
		String from = owner == null ? "" : owner.getEmail();
		String remark = mHeaderTextKey == null ? "" : ATextResource.getText(mHeaderTextKey);
		String server = smtpServer;
		Vector<File> attach = mMailAttach;
		boolean toEditable = mMailToEditable;
		SwingUtilities.invokeLater(() -> {
			AMailDialog.getInstance(null).setAddressToEnabled(toEditable);
			AMailDialog.openMailDialog(null, server, mMailTo, from, mMailSubject, "", remark, attach);
		});
	}

	@Override
	public void undoIt() {
	}
}
