// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.gui;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import ch.aliter.jALib.ATextResource;

/**
 * Modal dialog that lists the documents (files) of a folder, e.g. the data sheets; Open (or a
 * double click) opens the selected one with the desktop's program for it. The folder is read
 * again each time {@link #showDialog()} shows the dialog. Text keys TITLE_DOCUMENT_SELECTION,
 * BUTTON_OPEN, BUTTON_CLOSE, MESSAGE_NO_DOCUMENTS, ERROR_OPEN_DOCUMENT.
 */
public class ADocumentSelectionDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final File mFolder;
	private final DefaultListModel<String> mDocuments = new DefaultListModel<String>();
	private final JList<String> mList = new JList<String>(mDocuments);

	/**
	 * @param pOwner owner frame
	 * @param pFolder folder of the documents
	 */
	public ADocumentSelectionDialog(Frame pOwner, String pFolder) {
		super(pOwner, ATextResource.getText("TITLE_DOCUMENT_SELECTION"), true);
		mFolder = new File(pFolder);
		mList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mList.setVisibleRowCount(12);
		mList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pEvent) {
				if (pEvent.getClickCount() == 2) {
					openSelected();
				}
			}
		});
		JButton open = new JButton(ATextResource.getText("BUTTON_OPEN"));
		open.addActionListener(e -> openSelected());
		JButton close = new JButton(ATextResource.getText("BUTTON_CLOSE"));
		close.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(open);
		buttons.add(close);
		JScrollPane scrollPane = new JScrollPane(mList);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(open);
	}

	/** Reads the folder and shows the dialog; with no documents it says so instead. */
	public void showDialog() {
		mDocuments.clear();
		String[] names = mFolder.list((folder, name) -> new File(folder, name).isFile() && !name.startsWith("."));
		if (names == null || names.length == 0) {
			JOptionPane.showMessageDialog(getOwner(), ATextResource.getText("MESSAGE_NO_DOCUMENTS") + "\n" + mFolder,
				ATextResource.getText("TITLE_DOCUMENT_SELECTION"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
		for (String name : names) {
			mDocuments.addElement(name);
		}
		mList.setSelectedIndex(0);
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	private void openSelected() {
		String name = mList.getSelectedValue();
		if (name == null) {
			return;
		}
		try {
			Desktop.getDesktop().open(new File(mFolder, name));
		}
		catch (IOException | RuntimeException ex) {
			JOptionPane.showMessageDialog(this, ATextResource.getText("ERROR_OPEN_DOCUMENT") + "\n" + name,
				ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
		}
	}
}
