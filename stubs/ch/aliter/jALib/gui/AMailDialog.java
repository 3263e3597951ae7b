// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.gui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import ch.aliter.jALib.ATextResource;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/**
 * Modal dialog to write and send a mail with files attached (jakarta.mail, Angus Mail). The SMTP
 * server is given by the caller from the settings (the vendor address's SMTP server) as "host"
 * or "host:port" (port 25 when none is given); it can be corrected in the dialog. The remark is
 * shown above the text and is not sent.
 * <p>
 * {@link #open} returns true when the mail was sent (then the attached files are deleted if
 * {@link #deleteAttachedFiles(boolean)} asked for it), false when the dialog was cancelled. The
 * options set on the dialog (receiver editable, deleting, attachment text) hold for the next open
 * only. Text keys TITLE_MAIL_DIALOG, LABEL_MAIL_*, BUTTON_SEND, MESSAGE_MAIL_SENT, ERROR_MAIL_*.
 */
public class AMailDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private static final int DEFAULT_SMTP_PORT = 25;
	private static final String TIMEOUT_MILLISECONDS = "20000";

	private static AMailDialog sInstance = null;

	private final JTextField mServerField = new JTextField(30);
	private final JTextField mToField = new JTextField(30);
	private final JTextField mFromField = new JTextField(30);
	private final JTextField mSubjectField = new JTextField(30);
	private final JTextArea mTextArea = new JTextArea(10, 40);
	private final JLabel mRemarkLabel = new JLabel();
	private final JLabel mAttachmentLabel = new JLabel();

	private List<File> mAttachments = new ArrayList<File>();
	private boolean mIsAddressToEnabled = true;
	private boolean mDeleteAttachedFiles = false;
	private String mAttachmentText = null;
	private boolean mIsSent = false;

	private AMailDialog(Frame pOwner) {
		super(pOwner, ATextResource.getText("TITLE_MAIL_DIALOG"), true);
		JPanel fields = new JPanel(new GridBagLayout());
		fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		int row = 0;
		addRow(fields, row++, "LABEL_MAIL_SERVER", mServerField);
		addRow(fields, row++, "LABEL_MAIL_FROM", mFromField);
		addRow(fields, row++, "LABEL_MAIL_TO", mToField);
		addRow(fields, row++, "LABEL_MAIL_SUBJECT", mSubjectField);
		addRow(fields, row++, "LABEL_MAIL_ATTACHMENT", mAttachmentLabel);
		GridBagConstraints c = new GridBagConstraints(0, row++, 2, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(6, 2, 2, 2), 0, 0);
		fields.add(mRemarkLabel, c);
		mTextArea.setLineWrap(true);
		mTextArea.setWrapStyleWord(true);
		c = new GridBagConstraints(0, row, 2, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(2, 2, 2, 2), 0, 0);
		fields.add(new JScrollPane(mTextArea), c);

		JButton send = new JButton(ATextResource.getText("BUTTON_SEND"));
		send.addActionListener(e -> send());
		JButton cancel = new JButton(ATextResource.getText("BUTTON_CANCEL"));
		cancel.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(send);
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	private static void addRow(JPanel pPanel, int pRow, String pLabelKey, JComponent pComponent) {
		pPanel.add(new JLabel(ATextResource.getText(pLabelKey)), new GridBagConstraints(0, pRow, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 8), 0, 0));
		pPanel.add(pComponent, new GridBagConstraints(1, pRow, 1, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
	}

	/** The mail dialog of the frame (one dialog, made again for another frame). */
	public static AMailDialog getInstance(Frame pOwner) {
		if (sInstance == null || sInstance.getOwner() != pOwner) {
			sInstance = new AMailDialog(pOwner);
		}
		return sInstance;
	}

	/** Opens the mail dialog without attachments. */
	public static void openMailDialog(Frame pOwner, String pSmtpServer, String pTo, String pFrom, String pSubject,
			String pText, String pRemark) {
		getInstance(pOwner).open(pSmtpServer, pTo, pFrom, pSubject, pText, pRemark, null);
	}

	/** Opens the mail dialog with the files attached (null entries are left out). */
	public static void openMailDialog(Frame pOwner, String pSmtpServer, String pTo, String pFrom, String pSubject,
			String pText, String pRemark, Vector<File> pAttachments) {
		getInstance(pOwner).open(pSmtpServer, pTo, pFrom, pSubject, pText, pRemark, pAttachments);
	}

	/** Whether the receiver can be changed in the dialog. */
	public void setAddressToEnabled(boolean pEnabled) {
		mIsAddressToEnabled = pEnabled;
	}

	/** Whether the attached files are deleted after the mail was sent. */
	public void deleteAttachedFiles(boolean pDelete) {
		mDeleteAttachedFiles = pDelete;
	}

	/** Text shown for the attachment instead of the file names. */
	public void overwriteAttachmentText(String pText) {
		mAttachmentText = pText;
	}

	/**
	 * Shows the dialog (modal) until the mail is sent or the dialog cancelled.
	 * @return true if the mail was sent
	 */
	public boolean open(String pSmtpServer, String pTo, String pFrom, String pSubject, String pText, String pRemark,
			Vector<File> pAttachments) {
		mAttachments = new ArrayList<File>();
		if (pAttachments != null) {
			for (File file : pAttachments) {
				if (file != null) {
					mAttachments.add(file);
				}
			}
		}
		mServerField.setText(pSmtpServer == null ? "" : pSmtpServer);
		mToField.setText(pTo == null ? "" : pTo);
		mToField.setEditable(mIsAddressToEnabled);
		mFromField.setText(pFrom == null ? "" : pFrom);
		mSubjectField.setText(pSubject == null ? "" : pSubject);
		mTextArea.setText(pText == null ? "" : pText);
		mRemarkLabel.setText(pRemark == null ? "" : pRemark);
		StringBuilder names = new StringBuilder();
		for (File file : mAttachments) {
			names.append(names.length() == 0 ? "" : ", ").append(file.getName());
		}
		mAttachmentLabel.setText(mAttachmentText != null ? mAttachmentText : names.toString());
		mIsSent = false;
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);

		boolean sent = mIsSent;
		if (sent && mDeleteAttachedFiles) {
			for (File file : mAttachments) {
				file.delete();
			}
		}
		// the options hold for one mail
		mIsAddressToEnabled = true;
		mDeleteAttachedFiles = false;
		mAttachmentText = null;
		return sent;
	}

	private void send() {
		for (File file : mAttachments) {
			if (!file.isFile()) {
				showError(ATextResource.getText("ERROR_MAIL_ATTACHMENT") + "\n" + file);
				return;
			}
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			sendMail(mServerField.getText(), mFromField.getText(), mToField.getText(), mSubjectField.getText(),
				mTextArea.getText(), mAttachments);
			mIsSent = true;
			JOptionPane.showMessageDialog(this, ATextResource.getText("MESSAGE_MAIL_SENT"), getTitle(),
				JOptionPane.INFORMATION_MESSAGE);
			setVisible(false);
		}
		catch (MessagingException | IOException | IllegalArgumentException ex) {
			showError(ATextResource.getText("ERROR_MAIL_SEND") + "\n" + ex.getMessage());
		}
		finally {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	private void showError(String pMessage) {
		JOptionPane.showMessageDialog(this, pMessage, ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Sends a mail through the SMTP server.
	 * @param pSmtpServer "host" or "host:port"
	 * @param pTo receivers, separated by commas
	 */
	static void sendMail(String pSmtpServer, String pFrom, String pTo, String pSubject, String pText,
			List<File> pAttachments) throws MessagingException, IOException {
		String server = pSmtpServer == null ? "" : pSmtpServer.trim();
		if (server.isEmpty()) {
			throw new IllegalArgumentException(ATextResource.getText("ERROR_MAIL_NO_SERVER"));
		}
		String host = server;
		int port = DEFAULT_SMTP_PORT;
		int colon = server.lastIndexOf(':');
		if (colon > 0 && server.indexOf(':') == colon) {
			host = server.substring(0, colon);
			port = Integer.parseInt(server.substring(colon + 1).trim());
		}
		Properties properties = new Properties();
		properties.put("mail.smtp.host", host);
		properties.put("mail.smtp.port", String.valueOf(port));
		properties.put("mail.smtp.connectiontimeout", TIMEOUT_MILLISECONDS);
		properties.put("mail.smtp.timeout", TIMEOUT_MILLISECONDS);
		Session session = Session.getInstance(properties);

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(pFrom.trim(), true));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(pTo, true));
		message.setSubject(pSubject, "UTF-8");
		message.setSentDate(new Date());
		MimeMultipart content = new MimeMultipart();
		MimeBodyPart textPart = new MimeBodyPart();
		textPart.setText(pText, "UTF-8");
		content.addBodyPart(textPart);
		for (File file : pAttachments) {
			MimeBodyPart filePart = new MimeBodyPart();
			filePart.attachFile(file);
			content.addBodyPart(filePart);
		}
		message.setContent(content);
		Transport.send(message);
	}
}
