// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * Vendor page of the options dialog: shows (read only) the program, its folders and the vendor's
 * addresses from the installation's configuration.
 */
class ALibPropertiesVendorPanel extends JPanel implements ALibPropertiesPanel {

	private static final long serialVersionUID = 1L;

	private final ALibPropertiesDAO mProperties;
	private final JTextArea mText = new JTextArea();

	ALibPropertiesVendorPanel(ALibPropertiesDAO pProperties) {
		super(new BorderLayout());
		mProperties = pProperties;
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		mText.setEditable(false);
		mText.setOpaque(false);
		add(mText, BorderLayout.CENTER);
	}

	public void textInit() {
		select();
	}

	/** The page is read only. */
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
	}

	/** The page is read only. */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
	}

	public void select() {
		StringBuilder text = new StringBuilder();
		line(text, "LABEL_PROPERTIES_VENDOR_PROGRAM", mProperties.getProgramName());
		line(text, "LABEL_PROPERTIES_VENDOR_VERSION", mProperties.getProgramVersion());
		line(text, "LABEL_PROPERTIES_VENDOR_HOME_DIR", mProperties.getHomeDir());
		line(text, "LABEL_PROPERTIES_VENDOR_CONFIG_DIR", mProperties.getConfigDir());
		address(text, mProperties.getFirstVendorAddress());
		address(text, mProperties.getSecondVendorAddress());
		mText.setText(text.toString());
	}

	/** Nothing to store. */
	public boolean save() {
		return true;
	}

	private static void line(StringBuilder pText, String pLabelKey, String pValue) {
		pText.append(ATextResource.getText(pLabelKey)).append(": ").append(pValue == null ? "" : pValue).append('\n');
	}

	private static void address(StringBuilder pText, AAddress pAddress) {
		if (pAddress == null) {
			return;
		}
		pText.append('\n').append(ATextResource.getText("LABEL_PROPERTIES_VENDOR_ADDRESS")).append(":\n");
		for (String part : new String[] { pAddress.getFirm(), pAddress.getAddress(),
				join(pAddress.getZIP(), pAddress.getLocation()), pAddress.getPhone(), pAddress.getFirstMail(),
				pAddress.getInternet() }) {
			if (part != null && part.length() > 0) {
				pText.append("  ").append(part).append('\n');
			}
		}
	}

	private static String join(String pFirst, String pSecond) {
		return ((pFirst == null ? "" : pFirst) + " " + (pSecond == null ? "" : pSecond)).trim();
	}
}
