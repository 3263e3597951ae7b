// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.address.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.AAddressDB;
import ch.aliter.jALib.address.dao.Anrede;
import ch.aliter.jALib.address.dao.Sachbearbeiter;
import ch.aliter.jALib.sqlConnect.I_SqlConnectServer;
import ch.aliter.jALib.sqlConnect.dao.AbaAddress;
import ch.aliter.jALib.sqlConnect.dao.AbaContact;
import ch.aliter.jALib.swing.ADialog;

/**
 * Modal dialog to choose an address and a contact person.
 * <ul>
 * <li>Built with an address owner and folder, it works on the local address database
 * ({@link AAddressDB}): the addresses are listed, the selected one can be edited, new ones added
 * and addresses deleted; contact persons ({@link Sachbearbeiter}) can be added and removed. OK
 * stores the shown address in the database and chooses it.</li>
 * <li>Built with an address server, it searches the server's addresses ({@link AbaAddress}) and
 * shows their contacts ({@link AbaContact}); OK chooses the selected address.</li>
 * </ul>
 * After the dialog is closed, {@link #getAddress()} gives the chosen address (null after Cancel)
 * and {@link #getSelectedSachbearbeiter()} the selected contact person.
 */
public class AAddressDialog extends ADialog {

	private static final long serialVersionUID = 1L;

	private static final String TITLE_KEY = "TITLE_ADDRESS_DIALOG";
	private static final String[] FIELD_KEYS = { "LABEL_ADDRESS_FIRM", "LABEL_ADDRESS_FIRM_EXTENSION_1",
		"LABEL_ADDRESS_FIRM_EXTENSION_2", "LABEL_ADDRESS_NAME", "LABEL_ADDRESS_SURNAME", "LABEL_ADDRESS_STREET",
		"LABEL_ADDRESS_ZIP", "LABEL_ADDRESS_LOCATION", "LABEL_ADDRESS_COUNTRY", "LABEL_ADDRESS_PHONE",
		"LABEL_ADDRESS_FAX", "LABEL_ADDRESS_EMAIL", "LABEL_ADDRESS_INTERNET" };

	private final I_SqlConnectServer mServer;

	private final DefaultListModel<Object> mAddressListModel = new DefaultListModel<Object>();
	private final JList<Object> mAddressList = new JList<Object>(mAddressListModel);
	private final DefaultListModel<Object> mContactListModel = new DefaultListModel<Object>();
	private final JList<Object> mContactList = new JList<Object>(mContactListModel);
	private final JTextField[] mFields = new JTextField[FIELD_KEYS.length];
	private final JTextField mSearchField = new JTextField(20);

	/** The address shown in the fields (local database), a new one until it is stored. */
	private AAddress mEditedAddress = new AAddress();
	private Object mChosenAddress = null;
	private Object mChosenContact = null;

	/**
	 * A dialog on the local address database of the owner in the folder.
	 */
	public AAddressDialog(Frame pOwner, String pAddressOwner, String pAddressPath) {
		super(pOwner, TITLE_KEY, null, true, true);
		mServer = null;
		AAddressDB.init(pAddressOwner, pAddressPath);
		buildLocal();
		loadLocalAddresses(0);
		pack();
		setLocationRelativeTo(pOwner);
	}

	/**
	 * A dialog on the addresses of an address server.
	 */
	public AAddressDialog(Frame pOwner, I_SqlConnectServer pServer) {
		super(pOwner, TITLE_KEY, null, true, true);
		mServer = pServer;
		buildServer();
		pack();
		setLocationRelativeTo(pOwner);
	}

	/** Showing the dialog starts without a choice. */
	@Override
	public void setVisible(boolean pVisible) {
		if (pVisible) {
			mChosenAddress = null;
			mChosenContact = null;
		}
		super.setVisible(pVisible);
	}

	// ---- results

	/** The chosen address (AAddress or AbaAddress); null if the dialog was cancelled. */
	public Object getAddress() {
		return mChosenAddress;
	}

	/** The contact person (Sachbearbeiter or AbaContact) selected when OK was pressed; null if none. */
	public Object getSelectedSachbearbeiter() {
		return mChosenContact;
	}

	/**
	 * Selects a local address before the dialog is shown; null starts with a new address.
	 */
	public void setAddress(AAddress pAddress) {
		if (mServer != null) {
			return;
		}
		if (pAddress != null && pAddress.getRecordNumber() > 0) {
			loadLocalAddresses(pAddress.getRecordNumber());
		}
		else {
			mAddressList.clearSelection();
			showAddress(pAddress != null ? pAddress.clone() : new AAddress());
		}
	}

	/**
	 * Sets the search text from a server address before the dialog is shown; null clears it.
	 */
	public void setAddress(AbaAddress pAddress) {
		if (mServer == null) {
			return;
		}
		mSearchField.setText(pAddress != null && pAddress.getLastName() != null ? pAddress.getLastName() : "");
		search();
	}

	/**
	 * Lets the user choose one of the contact persons of the address.
	 * @param pAddress an AAddress or AbaAddress
	 * @return the chosen Sachbearbeiter or AbaContact; null if the address has none or the user
	 *         chose none
	 */
	public Object chooseSachbearbeiter(Object pAddress) {
		List<Object> contacts = new ArrayList<Object>();
		if (pAddress instanceof AAddress) {
			contacts.addAll(((AAddress) pAddress).getSachbearbeiterList());
		}
		else if (pAddress instanceof AbaAddress && mServer != null) {
			contacts.addAll(serverContacts((AbaAddress) pAddress));
		}
		if (contacts.isEmpty()) {
			return null;
		}
		return JOptionPane.showInputDialog(this, ATextResource.getText("LABEL_ADDRESS_CHOOSE_CONTACT"),
			ATextResource.getText(TITLE_KEY), JOptionPane.QUESTION_MESSAGE, null, contacts.toArray(),
			contacts.get(0));
	}

	// ---- layout

	private void buildLocal() {
		JPanel fields = new JPanel(new GridBagLayout());
		for (int i = 0; i < FIELD_KEYS.length; i++) {
			mFields[i] = new JTextField(25);
			GridBagConstraints c = new GridBagConstraints();
			c.gridy = i;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(2, 2, 2, 5);
			fields.add(new JLabel(ATextResource.getText(FIELD_KEYS[i])), c);
			c.gridx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			fields.add(mFields[i], c);
		}

		JPanel contacts = new JPanel(new BorderLayout());
		contacts.setBorder(BorderFactory.createTitledBorder(ATextResource.getText("LABEL_ADDRESS_CONTACTS")));
		mContactList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mContactList.setVisibleRowCount(4);
		contacts.add(new JScrollPane(mContactList), BorderLayout.CENTER);
		JPanel contactButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		contactButtons.add(button("BUTTON_ADD_CONTACT", new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				addContact();
			}
		}));
		contactButtons.add(button("BUTTON_REMOVE_CONTACT", new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				Object contact = mContactList.getSelectedValue();
				if (contact != null) {
					mEditedAddress.getSachbearbeiterList().remove(contact);
					mContactListModel.removeElement(contact);
				}
			}
		}));
		contacts.add(contactButtons, BorderLayout.SOUTH);

		JPanel right = new JPanel(new BorderLayout());
		right.add(fields, BorderLayout.CENTER);
		right.add(contacts, BorderLayout.SOUTH);

		mAddressList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mAddressList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent pEvent) {
				if (!pEvent.getValueIsAdjusting() && mAddressList.getSelectedValue() instanceof AAddress) {
					showAddress((AAddress) mAddressList.getSelectedValue());
				}
			}
		});
		JPanel left = new JPanel(new BorderLayout());
		left.add(new JScrollPane(mAddressList), BorderLayout.CENTER);
		JPanel listButtons = new JPanel(new GridLayout(1, 2, 4, 0));
		listButtons.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
		listButtons.add(button("BUTTON_NEW", new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				mAddressList.clearSelection();
				showAddress(new AAddress());
			}
		}));
		listButtons.add(button("BUTTON_DELETE", new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				deleteAddress();
			}
		}));
		left.add(listButtons, BorderLayout.SOUTH);

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
		split.setDividerLocation(220);
		layoutDialog(split);
	}

	private void buildServer() {
		JPanel search = new JPanel(new FlowLayout(FlowLayout.LEFT));
		search.add(new JLabel(ATextResource.getText("LABEL_ADDRESS_SEARCH")));
		search.add(mSearchField);
		ActionListener searchAction = new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				search();
			}
		};
		mSearchField.addActionListener(searchAction);
		search.add(button("BUTTON_SEARCH", searchAction));

		mAddressList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mAddressList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent pEvent) {
				if (!pEvent.getValueIsAdjusting()) {
					mContactListModel.clear();
					if (mAddressList.getSelectedValue() instanceof AbaAddress) {
						for (AbaContact contact : serverContacts((AbaAddress) mAddressList.getSelectedValue())) {
							mContactListModel.addElement(contact);
						}
					}
				}
			}
		});
		mContactList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane contacts = new JScrollPane(mContactList);
		contacts.setBorder(BorderFactory.createTitledBorder(ATextResource.getText("LABEL_ADDRESS_CONTACTS")));
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(mAddressList), contacts);
		split.setResizeWeight(0.7);

		JPanel center = new JPanel(new BorderLayout());
		center.add(search, BorderLayout.NORTH);
		center.add(split, BorderLayout.CENTER);
		center.setPreferredSize(new Dimension(450, 400));
		layoutDialog(center);
	}

	private void layoutDialog(Component pCenter) {
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = button("BUTTON_OK", new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				confirm();
			}
		});
		buttons.add(ok);
		buttons.add(button("BUTTON_CANCEL", new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				mChosenAddress = null;
				mChosenContact = null;
				setVisible(false);
			}
		}));
		JPanel main = getMainPanel();
		main.setLayout(new BorderLayout());
		main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		main.add(pCenter, BorderLayout.CENTER);
		main.add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
	}

	private static JButton button(String pTextKey, ActionListener pListener) {
		JButton button = new JButton(ATextResource.getText(pTextKey));
		button.addActionListener(pListener);
		return button;
	}

	// ---- local database

	private void loadLocalAddresses(int pSelectRecord) {
		mAddressListModel.clear();
		AAddress selected = null;
		for (AAddress address : AAddressDB.getAddresses()) {
			mAddressListModel.addElement(address);
			if (address.getRecordNumber() == pSelectRecord) {
				selected = address;
			}
		}
		if (selected != null) {
			mAddressList.setSelectedValue(selected, true);
		}
		else {
			showAddress(new AAddress());
		}
	}

	private void showAddress(AAddress pAddress) {
		mEditedAddress = pAddress;
		String[] values = { pAddress.getFirm(), pAddress.getFirstFirmExtension(), pAddress.getSecondFirmExtension(),
			pAddress.getName(), pAddress.getSurname(), pAddress.getAddress(), pAddress.getZIP(), pAddress.getLocation(),
			pAddress.getCountry(), pAddress.getPhone(), pAddress.getFax(), pAddress.getFirstMail(),
			pAddress.getInternet() };
		for (int i = 0; i < mFields.length; i++) {
			mFields[i].setText(values[i] == null ? "" : values[i]);
		}
		mContactListModel.clear();
		for (Sachbearbeiter contact : pAddress.getSachbearbeiterList()) {
			mContactListModel.addElement(contact);
		}
	}

	/** Copies the fields into the shown address. */
	private void takeFields() {
		mEditedAddress.setFirm(text(0));
		mEditedAddress.setFirstFirmExtension(text(1));
		mEditedAddress.setSecondFirmExtension(text(2));
		mEditedAddress.setName(text(3));
		mEditedAddress.setSurname(text(4));
		mEditedAddress.setAddress(text(5));
		mEditedAddress.setZIP(text(6));
		mEditedAddress.setLocation(text(7));
		mEditedAddress.setCountry(text(8));
		mEditedAddress.setPhone(text(9));
		mEditedAddress.setFax(text(10));
		mEditedAddress.setFirstMail(text(11));
		mEditedAddress.setInternet(text(12));
	}

	private String text(int pField) {
		return mFields[pField].getText().trim();
	}

	private void addContact() {
		JComboBox<Anrede> anrede = new JComboBox<Anrede>(Anrede.getAnredeList().toArray(new Anrede[0]));
		JTextField vorname = new JTextField(20);
		JTextField name = new JTextField(20);
		JTextField email = new JTextField(20);
		JPanel panel = new JPanel(new GridBagLayout());
		Object[][] rows = { { "LABEL_ADDRESS_SALUTATION", anrede }, { "LABEL_ADDRESS_SURNAME", vorname },
			{ "LABEL_ADDRESS_NAME", name }, { "LABEL_ADDRESS_EMAIL", email } };
		for (int i = 0; i < rows.length; i++) {
			GridBagConstraints c = new GridBagConstraints();
			c.gridy = i;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(2, 2, 2, 5);
			panel.add(new JLabel(ATextResource.getText((String) rows[i][0])), c);
			c.gridx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			panel.add((Component) rows[i][1], c);
		}
		int answer = JOptionPane.showConfirmDialog(this, panel, ATextResource.getText("BUTTON_ADD_CONTACT"),
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer == JOptionPane.OK_OPTION && (name.getText().trim().length() > 0 || vorname.getText().trim().length() > 0)) {
			Sachbearbeiter contact = new Sachbearbeiter(((Anrede) anrede.getSelectedItem()).getAnredeId(),
				name.getText().trim(), vorname.getText().trim(), email.getText().trim());
			mEditedAddress.getSachbearbeiterList().add(contact);
			mContactListModel.addElement(contact);
			mContactList.setSelectedValue(contact, true);
		}
	}

	private void deleteAddress() {
		if (mEditedAddress.getRecordNumber() > 0) {
			int answer = JOptionPane.showConfirmDialog(this, ATextResource.getText("QUESTION_ADDRESS_DELETE"),
				ATextResource.getText(TITLE_KEY), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) {
				return;
			}
			AAddressDB.removeAddress(mEditedAddress.getRecordNumber());
		}
		loadLocalAddresses(0);
	}

	// ---- server

	private void search() {
		mAddressListModel.clear();
		mContactListModel.clear();
		try {
			for (AbaAddress address : mServer.findAddresses(mSearchField.getText().trim())) {
				mAddressListModel.addElement(address);
			}
		}
		catch (Exception ex) {
			ATrace.write(1, "AAddressDialog.search: " + ex);
			JOptionPane.showMessageDialog(this, ex.getMessage(), ATextResource.getText(TITLE_KEY),
				JOptionPane.ERROR_MESSAGE);
		}
	}

	private List<AbaContact> serverContacts(AbaAddress pAddress) {
		try {
			return mServer.getContacts(pAddress);
		}
		catch (Exception ex) {
			ATrace.write(1, "AAddressDialog.getContacts: " + ex);
			return new ArrayList<AbaContact>();
		}
	}

	// ---- OK

	private void confirm() {
		if (mServer != null) {
			if (!(mAddressList.getSelectedValue() instanceof AbaAddress)) {
				return;
			}
			mChosenAddress = mAddressList.getSelectedValue();
			mChosenContact = mContactList.getSelectedValue();
			setVisible(false);
			return;
		}
		takeFields();
		if (mEditedAddress.getFirm().length() == 0 && mEditedAddress.getName().length() == 0) {
			mFields[0].requestFocusInWindow();
			return;
		}
		if (!AAddressDB.saveAddress(mEditedAddress)) {
			JOptionPane.showMessageDialog(this, ATextResource.getText("ERROR_ADDRESS_SAVE"),
				ATextResource.getText(TITLE_KEY), JOptionPane.ERROR_MESSAGE);
			return;
		}
		mChosenAddress = mEditedAddress.clone();
		mChosenContact = mContactList.getSelectedValue();
		setVisible(false);
	}
}
