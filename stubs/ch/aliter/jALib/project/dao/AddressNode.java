// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.Serializable;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.gui.AAddressDialog;

/**
 * An address of the project, a node of the project tree (e.g. the delivery address and the
 * building contractor, see ALibProjectKeys.ADDRESS_ID_*). The address id is also the text key of
 * its name in the tree. The address is chosen in the address dialog of the library
 * ({@link AAddressDialog}); it is an AAddress (local address database) or an address of an
 * address server. Saved with the project.
 */
public class AddressNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mAddressID = "";
	/** The chosen address (AAddress or an address server's address), null before one is chosen. */
	private Object mAddress = null;
	/** The contact person chosen with the address (Sachbearbeiter or AbaContact), null for none. */
	private Object mExpert = null;
	/** Parent of the address dialog (null: the program's frame). */
	private transient Frame mFrame = null;

	public AddressNode() {
	}

	/** The id of the address, e.g. "DEFAULT_LIEFERADRESSE"; also the text key of its name. */
	public String getAddressID() {
		return mAddressID;
	}

	public void setAddressID(String pAddressID) {
		mAddressID = pAddressID;
	}

	/** The chosen address (AAddress or an address server's address), null if none is chosen. */
	public Object getAddress() {
		return mAddress;
	}

	/** Sets the address from outside the dialog (e.g. read from a code). */
	public void setExternalAddress(AAddress pAddress) {
		mAddress = pAddress;
	}

	/** The contact person chosen with the address (Sachbearbeiter or AbaContact), null for none. */
	public Object getExpert() {
		return mExpert;
	}

	/** True when an address is chosen. */
	public boolean isValid() {
		return mAddress != null;
	}

	/** The parent window of the address dialog. */
	public void setFrame(Frame pFrame) {
		mFrame = pFrame;
	}

	/**
	 * Opens the address dialog on the address database of the owner in the folder, with the
	 * current address selected.
	 * @return true when an address was chosen (the node then holds it), false when cancelled
	 */
	public boolean openAddressDialog(String pAddressOwner, String pAddressPath) {
		return openAddressDialog(pAddressOwner, pAddressPath, false);
	}

	/**
	 * Like {@link #openAddressDialog(String, String)}.
	 * @param pChooseExpert true: when no contact person was selected in the dialog, the user is
	 *            asked to choose one of the chosen address
	 */
	public boolean openAddressDialog(String pAddressOwner, String pAddressPath, boolean pChooseExpert) {
		if (GraphicsEnvironment.isHeadless()) {
			return false;
		}
		Frame parent = mFrame != null ? mFrame : ALibGlobals.getFrame();
		AAddressDialog dialog = new AAddressDialog(parent, pAddressOwner, pAddressPath);
		try {
			dialog.setAddress(mAddress instanceof AAddress ? (AAddress) mAddress : (AAddress) null);
			dialog.setVisible(true);
			Object address = dialog.getAddress();
			if (address == null) {
				return false;
			}
			Object expert = dialog.getSelectedSachbearbeiter();
			if (expert == null && pChooseExpert) {
				expert = dialog.chooseSachbearbeiter(address);
			}
			mAddress = address;
			mExpert = expert;
			return true;
		}
		finally {
			dialog.dispose();
		}
	}

	/** The translated name of the address id, followed by the chosen address. */
	@Override
	public String toString() {
		String name = ATextResource.getText(mAddressID);
		return mAddress == null ? name : name + ": " + mAddress;
	}
}
