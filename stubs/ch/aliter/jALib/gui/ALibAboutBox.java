// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ch.aliter.jALib.ATextResource;

/**
 * The About box of a program: its image, name and version, the versions of its database and of
 * the library, the vendor and its web address, and the licence state (expiry date and
 * registration) or the vendor's logo. The dialog is modal; without a display the lines are written
 * to the console.
 * <p>
 * Text keys: ABOUT_TITLE, ABOUT_VERSION, ABOUT_DATABASE, ABOUT_LIBRARY, ABOUT_EXPIRY_DATE,
 * ABOUT_EXPIRY_NONE, ABOUT_REGISTERED, ABOUT_UNREGISTERED, BUTTON_OK.
 */
public final class ALibAboutBox {

	private ALibAboutBox() {
	}

	/**
	 * Opens the About box with the licence state.
	 * @param pExpiryDate expiry date of the licence, null for none
	 * @param pIsRegistered registration state of the program
	 */
	public static void openDialog(Frame pParent, BufferedImage pImage, String pProgramName, String pProgramVersion,
			String pDatabaseVersion, String pLibraryVersion, String pVendor, String pWebAddress, Date pExpiryDate,
			boolean pIsRegistered) {
		List<String> lines = programLines(pProgramName, pProgramVersion, pDatabaseVersion, pLibraryVersion, pVendor,
			pWebAddress);
		lines.add("");
		lines.add(ATextResource.getText("ABOUT_EXPIRY_DATE") + ": " + (pExpiryDate == null
			? ATextResource.getText("ABOUT_EXPIRY_NONE")
			: DateFormat.getDateInstance(DateFormat.MEDIUM, ATextResource.getLocale()).format(pExpiryDate)));
		lines.add(ATextResource.getText(pIsRegistered ? "ABOUT_REGISTERED" : "ABOUT_UNREGISTERED"));
		show(pParent, pImage, lines, null);
	}

	/**
	 * Opens the About box with the vendor's logo.
	 * @param pVendorLogo logo shown below the texts (null: none)
	 */
	public static void openDialog(Frame pParent, BufferedImage pImage, String pProgramName, String pProgramVersion,
			String pDatabaseVersion, String pLibraryVersion, String pVendor, String pWebAddress,
			BufferedImage pVendorLogo) {
		List<String> lines = programLines(pProgramName, pProgramVersion, pDatabaseVersion, pLibraryVersion, pVendor,
			pWebAddress);
		show(pParent, pImage, lines, pVendorLogo);
	}

	private static List<String> programLines(String pProgramName, String pProgramVersion, String pDatabaseVersion,
			String pLibraryVersion, String pVendor, String pWebAddress) {
		List<String> lines = new ArrayList<String>();
		lines.add(text(pProgramName));
		lines.add(ATextResource.getText("ABOUT_VERSION") + ": " + text(pProgramVersion));
		if (pDatabaseVersion != null && pDatabaseVersion.length() > 0) {
			lines.add(ATextResource.getText("ABOUT_DATABASE") + ": " + pDatabaseVersion);
		}
		lines.add(ATextResource.getText("ABOUT_LIBRARY") + ": " + text(pLibraryVersion));
		lines.add("");
		lines.add(text(pVendor));
		lines.add(text(pWebAddress));
		return lines;
	}

	private static String text(String pText) {
		return pText == null ? "" : pText;
	}

	private static void show(Frame pParent, BufferedImage pImage, List<String> pLines, BufferedImage pLogo) {
		if (GraphicsEnvironment.isHeadless()) {
			for (String line : pLines) {
				System.out.println(line);
			}
			return;
		}
		final JDialog dialog = new JDialog(pParent, ATextResource.getText("ABOUT_TITLE"), true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		JPanel texts = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(1, 0, 1, 0);
		for (String line : pLines) {
			JLabel label = new JLabel(line.length() == 0 ? " " : line);
			if (texts.getComponentCount() == 0) {
				label.setFont(label.getFont().deriveFont(label.getFont().getSize2D() + 2f));
			}
			texts.add(label, constraints);
		}
		if (pLogo != null) {
			constraints.insets = new Insets(8, 0, 0, 0);
			texts.add(new JLabel(new ImageIcon(pLogo)), constraints);
		}

		JPanel panel = new JPanel(new BorderLayout(12, 12));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		if (pImage != null) {
			panel.add(new JLabel(new ImageIcon(pImage)), BorderLayout.WEST);
		}
		panel.add(texts, BorderLayout.CENTER);
		JButton ok = new JButton(ATextResource.getText("BUTTON_OK"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				dialog.dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		panel.add(buttons, BorderLayout.SOUTH);

		dialog.getContentPane().add(panel);
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
		dialog.setLocationRelativeTo(pParent);
		dialog.setVisible(true);
	}
}
