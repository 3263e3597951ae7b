// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.ASpecialPageFormat;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * Print setup page of the options dialog: the program's documents (text keys given with
 * {@link #setDocuments(String[])}) each print with the default page format or with one of their
 * own. "Page setup" opens the printer's page dialog for the selected document, "Default" goes
 * back to the default format. The choices are stored in the properties (as
 * {@link ASpecialPageFormat}) when the dialog is confirmed.
 */
public class ALibPropertiesPrintSetup extends JPanel implements ALibPropertiesPanel {

	private static final long serialVersionUID = 1L;

	private static final String OWN_FORMAT_KEY = "LABEL_PROPERTIES_PRINT_SETUP_OWN";
	private static final String DEFAULT_FORMAT_KEY = "LABEL_PROPERTIES_PRINT_SETUP_DEFAULT";
	private static final String PAGE_SETUP_KEY = "BUTTON_PAGE_SETUP";
	private static final String RESET_KEY = "BUTTON_PAGE_SETUP_DEFAULT";

	private final ALibPropertiesDAO mProperties;
	private String[] mDocuments = new String[0];
	/** Document -> its own page format, null for the default one; stored on save. */
	private final Map<String, PageFormat> mPageFormats = new LinkedHashMap<String, PageFormat>();
	private final DefaultListModel<String> mListModel = new DefaultListModel<String>();
	private final JList<String> mList = new JList<String>(mListModel);
	private final JButton mButtonPageSetup = new JButton();
	private final JButton mButtonReset = new JButton();

	ALibPropertiesPrintSetup(ALibPropertiesDAO pProperties) {
		super(new BorderLayout(5, 5));
		mProperties = pProperties;
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		mList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent pEvent) {
				enableButtons();
			}
		});
		mButtonPageSetup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				pageSetup();
			}
		});
		mButtonReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				String document = getSelectedDocument();
				if (document != null) {
					mPageFormats.put(document, null);
					fillList();
				}
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(mButtonPageSetup);
		buttons.add(mButtonReset);
		add(new JScrollPane(mList), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		enableButtons();
	}

	/**
	 * Sets the documents whose page format can be set up.
	 * @param pDocuments text keys of the documents (the names the page formats are kept under)
	 */
	public void setDocuments(String[] pDocuments) {
		mDocuments = pDocuments == null ? new String[0] : pDocuments.clone();
		select();
	}

	public void textInit() {
		mButtonPageSetup.setText(ATextResource.getText(PAGE_SETUP_KEY));
		mButtonReset.setText(ATextResource.getText(RESET_KEY));
		fillList();
	}

	/** The page's buttons act by themselves. */
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
	}

	/** The page has no input fields. */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
	}

	public void select() {
		mPageFormats.clear();
		for (String document : mDocuments) {
			ASpecialPageFormat special = mProperties.getSpecialPageFormat(document);
			mPageFormats.put(document, special == null ? null : special.getPageFormat());
		}
		fillList();
	}

	public boolean save() {
		for (Map.Entry<String, PageFormat> entry : mPageFormats.entrySet()) {
			if (entry.getValue() == null) {
				mProperties.removeSpecialPageFormat(entry.getKey());
			}
			else {
				mProperties.addSpecialPageFormat(new ASpecialPageFormat(entry.getKey(), entry.getValue()));
			}
		}
		return true;
	}

	private void pageSetup() {
		String document = getSelectedDocument();
		if (document == null) {
			return;
		}
		PageFormat current = mPageFormats.get(document);
		if (current == null) {
			current = (PageFormat) mProperties.getPageFormat().clone();
		}
		PageFormat chosen = PrinterJob.getPrinterJob().pageDialog(current);
		if (chosen != current) {
			mPageFormats.put(document, chosen);
			fillList();
		}
	}

	private String getSelectedDocument() {
		int index = mList.getSelectedIndex();
		return index >= 0 && index < mDocuments.length ? mDocuments[index] : null;
	}

	private void fillList() {
		int selected = mList.getSelectedIndex();
		mListModel.clear();
		for (String document : mDocuments) {
			String format = ATextResource.getText(mPageFormats.get(document) != null ? OWN_FORMAT_KEY : DEFAULT_FORMAT_KEY);
			mListModel.addElement(ATextResource.getText(document) + " (" + format + ")");
		}
		if (selected >= 0 && selected < mListModel.size()) {
			mList.setSelectedIndex(selected);
		}
		enableButtons();
	}

	private void enableButtons() {
		String document = getSelectedDocument();
		mButtonPageSetup.setEnabled(document != null);
		mButtonReset.setEnabled(document != null && mPageFormats.get(document) != null);
	}
}
