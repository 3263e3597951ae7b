// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.gui;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.AAddressDB;

/**
 * The location line of an address form: country, ZIP and location fields side by side. When the
 * ZIP field loses the focus and the location field is empty, the location is completed from the
 * address database (AAddressDB, as the program initialised it): the location of the first address
 * with the same ZIP and, if a country is entered, the same country (ignoring case).
 */
public class AAutoAddressCompletionPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final AInputField mCountry;
	private final AInputField mZip;
	private final AInputField mLocation;

	public AAutoAddressCompletionPanel(AInputField pCountry, AInputField pZip, AInputField pLocation) {
		super(new BorderLayout(3, 0));
		setOpaque(false);
		mCountry = pCountry;
		mZip = pZip;
		mLocation = pLocation;
		JPanel left = new JPanel(new BorderLayout(3, 0));
		left.setOpaque(false);
		left.add(mCountry, BorderLayout.WEST);
		left.add(mZip, BorderLayout.CENTER);
		add(left, BorderLayout.WEST);
		add(mLocation, BorderLayout.CENTER);
		mZip.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent pEvent) {
				completeLocation();
			}
		});
	}

	private void completeLocation() {
		String zip = mZip.getText() == null ? "" : mZip.getText().trim();
		if (zip.isEmpty() || (mLocation.getText() != null && !mLocation.getText().trim().isEmpty())) {
			return;
		}
		String country = mCountry.getText() == null ? "" : mCountry.getText().trim();
		for (AAddress address : AAddressDB.getAddresses()) {
			if (zip.equals(trim(address.getZIP()))
				&& (country.isEmpty() || country.equalsIgnoreCase(trim(address.getCountry())))
				&& !trim(address.getLocation()).isEmpty()) {
				mLocation.setText(trim(address.getLocation()));
				return;
			}
		}
	}

	private static String trim(String pText) {
		return pText == null ? "" : pText.trim();
	}
}
