// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.gui.AAddressDialog;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * The small button beside an address form: doIt opens the address dialog on the local address
 * database ("default" in the address folder of the properties) and writes the chosen address into
 * the fields set with {@link #setAddressInputFields}: firm, street, country, ZIP and location.
 * Cancelling changes nothing. Icon or text as ACommandOpenPath; tool tip {@value #TOOLTIP_KEY}.
 */
public class ACommandChooseAddress extends ACommand {

	private static final long serialVersionUID = 1L;

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_CHOOSE_ADDRESS";

	private AInputField mName = null;
	private AInputField mAddress = null;
	private AInputField mCountry = null;
	private AInputField mZip = null;
	private AInputField mLocation = null;

	public ACommandChooseAddress() {
		super();
		ACommandOpenPath.setIconOrText(this);
		setShortDescription(TOOLTIP_KEY);
	}

	/** The fields that receive the chosen address (a null field is left out). */
	public void setAddressInputFields(AInputField pName, AInputField pAddress, AInputField pCountry, AInputField pZip,
			AInputField pLocation) {
		mName = pName;
		mAddress = pAddress;
		mCountry = pCountry;
		mZip = pZip;
		mLocation = pLocation;
	}

	@Override
	public void doIt() {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		ALibPropertiesDAO properties = ALibGlobals.getProperties();
		Frame owner = mName != null ? (Frame) SwingUtilities.getAncestorOfClass(Frame.class, mName) : null;
		if (owner == null) {
			owner = ALibGlobals.getFrame();
		}
		AAddressDialog dialog = new AAddressDialog(owner, "default", properties != null ? properties.getAddressPath() : null);
		try {
			dialog.setVisible(true);
			Object chosen = dialog.getAddress();
			if (chosen instanceof AAddress) {
				AAddress address = (AAddress) chosen;
				fill(address.getFirm(), address.getAddress(), address.getCountry(), address.getZIP(), address.getLocation());
			}
		}
		finally {
			dialog.dispose();
		}
	}

	/** Choosing an address is not taken back. */
	@Override
	public void undoIt() {
	}

	private void fill(String pName, String pAddress, String pCountry, String pZip, String pLocation) {
		set(mName, pName);
		set(mAddress, pAddress);
		set(mCountry, pCountry);
		set(mZip, pZip);
		set(mLocation, pLocation);
	}

	private static void set(AInputField pField, String pText) {
		if (pField != null) {
			pField.setText(pText == null ? "" : pText);
		}
	}
}
