// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ch.aliter.jALib.address.AAddress;

/**
 * The dialog for the user's own data ({@link AOwner}), saved in the home directory with OK.
 * <p>
 * The dialog also serves the registration: it names the vendor's address
 * ({@link #setRegisterAddress(AAddress)}) and prints the user data as a registration form for the
 * vendor (Print, with the page format of {@link #setPageFormat(PageFormat)}). No registration is
 * ever confirmed by the program: it stays the unregistered version, whatever is entered here.
 * <p>
 * Text keys: OWNER_TITLE, OWNER_FIRM, OWNER_FIRM_EXTENSION, OWNER_NAME, OWNER_SURNAME,
 * OWNER_ADDRESS, OWNER_ZIP, OWNER_LOCATION, OWNER_PHONE, OWNER_FAX, OWNER_EMAIL, OWNER_EXPERT,
 * OWNER_KZ, OWNER_REGISTRATION (format: %s = the application), OWNER_REGISTRATION_FORM,
 * BUTTON_OK, BUTTON_PRINT, BUTTON_CANCEL, ERROR_TITLE.
 */
public class AOwnerDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private static final String[] FIELD_KEYS = { "OWNER_FIRM", "OWNER_FIRM_EXTENSION", "OWNER_NAME", "OWNER_SURNAME",
		"OWNER_ADDRESS", "OWNER_ZIP", "OWNER_LOCATION", "OWNER_PHONE", "OWNER_FAX", "OWNER_EMAIL", "OWNER_EXPERT",
		"OWNER_KZ" };

	private final String mHomeDir;
	private final AOwner mOwner;
	private final JTextField[] mFields = new JTextField[FIELD_KEYS.length];
	private final JLabel mRegistrationLabel = new JLabel();
	private PageFormat mPageFormat = null;
	private AAddress mRegisterAddress = null;
	private String mApplication = null;

	/**
	 * A modal dialog with the user data saved in the home directory.
	 * @param pParent parent window
	 * @param pHomeDir home directory of the program
	 */
	public AOwnerDialog(Frame pParent, String pHomeDir) {
		super(pParent, ATextResource.getText("OWNER_TITLE"), true);
		mHomeDir = pHomeDir;
		mOwner = AOwner.loadOwner(pHomeDir);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		buildDialog();
		setFields();
		pack();
		setLocationRelativeTo(pParent);
	}

	/** Page format of the printed registration form. */
	public void setPageFormat(PageFormat pPageFormat) {
		mPageFormat = pPageFormat;
	}

	/** The vendor's address, to which the registration form goes. */
	public void setRegisterAddress(AAddress pAddress) {
		mRegisterAddress = pAddress;
		updateRegistrationText();
	}

	/** Name and version of the program (shown and printed). */
	public void setApplication(String pApplication) {
		mApplication = pApplication;
		updateRegistrationText();
	}

	// ---- building

	private void buildDialog() {
		JPanel fields = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(2, 4, 2, 4);
		constraints.anchor = GridBagConstraints.WEST;
		for (int ii = 0; ii < FIELD_KEYS.length; ii++) {
			constraints.gridy = ii;
			constraints.gridx = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.weightx = 0;
			fields.add(new JLabel(ATextResource.getText(FIELD_KEYS[ii])), constraints);
			mFields[ii] = new JTextField(28);
			constraints.gridx = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1;
			fields.add(mFields[ii], constraints);
		}

		JButton ok = new JButton(ATextResource.getText("BUTTON_OK"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				if (save()) {
					dispose();
				}
			}
		});
		JButton print = new JButton(ATextResource.getText("BUTTON_PRINT"));
		print.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				printRegistrationForm();
			}
		});
		JButton cancel = new JButton(ATextResource.getText("BUTTON_CANCEL"));
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(print);
		buttons.add(cancel);

		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(fields, BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		south.add(mRegistrationLabel, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);
		panel.add(south, BorderLayout.SOUTH);
		getContentPane().add(panel);
		getRootPane().setDefaultButton(ok);
		updateRegistrationText();
	}

	private void updateRegistrationText() {
		String text = String.format(ATextResource.getText("OWNER_REGISTRATION"),
			mApplication == null ? "" : mApplication);
		List<String> vendor = vendorLines();
		StringBuilder html = new StringBuilder("<html>").append(escape(text));
		for (String line : vendor) {
			html.append("<br>").append(escape(line));
		}
		mRegistrationLabel.setText(html.append("</html>").toString());
		if (isDisplayable()) {
			pack();
		}
	}

	private void setFields() {
		String[] values = { mOwner.getFirm(), mOwner.getFirstFirmExtension(), mOwner.getCustomer(),
			mOwner.getCustomerSurename(), mOwner.getAddress(), mOwner.getZIP(), mOwner.getLocation(),
			mOwner.getPhone(), mOwner.getFax(), mOwner.getEmail(), mOwner.getExpert(), mOwner.getKZ() };
		for (int ii = 0; ii < values.length; ii++) {
			mFields[ii].setText(values[ii] == null ? "" : values[ii]);
		}
	}

	// ---- actions

	/** Takes the fields into the owner and saves it; false (and a message) if saving failed. */
	private boolean save() {
		AAddress address = mOwner.getAddressObject();
		address.setFirm(field(0));
		address.setFirstFirmExtension(field(1));
		address.setName(field(2));
		address.setSurname(field(3));
		address.setAddress(field(4));
		address.setZIP(field(5));
		address.setLocation(field(6));
		address.setPhone(field(7));
		address.setFax(field(8));
		address.setFirstMail(field(9));
		address.setExpert(field(10));
		mOwner.setKZ(field(11));
		try {
			mOwner.saveOwner(mHomeDir);
			return true;
		}
		catch (IOException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(), ATextResource.getText("ERROR_TITLE"),
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/** Prints the entered data with the vendor's address as registration form. */
	private void printRegistrationForm() {
		final List<String> lines = new ArrayList<String>();
		lines.add(ATextResource.getText("OWNER_REGISTRATION_FORM") + (mApplication == null ? "" : " " + mApplication));
		lines.add("");
		lines.addAll(vendorLines());
		lines.add("");
		for (int ii = 0; ii < FIELD_KEYS.length; ii++) {
			lines.add(ATextResource.getText(FIELD_KEYS[ii]) + ": " + field(ii));
		}
		PrinterJob job = PrinterJob.getPrinterJob();
		Printable form = new Printable() {
			public int print(Graphics pGraphics, PageFormat pPageFormat, int pPage) {
				if (pPage > 0) {
					return NO_SUCH_PAGE;
				}
				Graphics2D g2 = (Graphics2D) pGraphics;
				g2.translate(pPageFormat.getImageableX(), pPageFormat.getImageableY());
				g2.setFont(new Font("SansSerif", Font.PLAIN, 11));
				int lineHeight = g2.getFontMetrics().getHeight();
				int y = lineHeight;
				for (String line : lines) {
					g2.drawString(line, 0, y);
					y += lineHeight;
				}
				return PAGE_EXISTS;
			}
		};
		if (mPageFormat != null) {
			job.setPrintable(form, mPageFormat);
		}
		else {
			job.setPrintable(form);
		}
		if (job.printDialog()) {
			try {
				job.print();
			}
			catch (PrinterException ex) {
				JOptionPane.showMessageDialog(this, ex.getMessage(), ATextResource.getText("ERROR_TITLE"),
					JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	// ---- internals

	private String field(int pIndex) {
		String text = mFields[pIndex].getText().trim();
		return text.length() == 0 ? null : text;
	}

	private List<String> vendorLines() {
		List<String> lines = new ArrayList<String>();
		if (mRegisterAddress == null) {
			return lines;
		}
		add(lines, mRegisterAddress.getFirm());
		add(lines, mRegisterAddress.getAddress());
		String zip = mRegisterAddress.getZIP();
		String location = mRegisterAddress.getLocation();
		add(lines, (zip == null ? "" : zip + " ") + (location == null ? "" : location));
		add(lines, mRegisterAddress.getFax());
		add(lines, mRegisterAddress.getFirstMail());
		return lines;
	}

	private static void add(List<String> pLines, String pLine) {
		if (pLine != null && pLine.trim().length() > 0) {
			pLines.add(pLine.trim());
		}
	}

	private static String escape(String pText) {
		return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
