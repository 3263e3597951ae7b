// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * System page of the options dialog: the project, import and export folders. Each is the
 * program's standard folder or one the user chooses; a standard folder is stored as no folder
 * (null) with the "user defined" flag cleared.
 */
class ALibPropertiesFilesPanel extends JPanel implements ALibPropertiesPanel {

	private static final long serialVersionUID = 1L;

	private static final String STANDARD_KEY = "LABEL_STANDARD_DIR";
	private static final String USER_KEY = "LABEL_USER_DIR";

	private final ALibPropertiesDAO mProperties;
	private final FolderRow mProjectRow = new FolderRow("LABEL_PROJ_DIRECTORY");
	private final FolderRow mImportRow = new FolderRow("LABEL_IMP_DIRECTORY");
	private final FolderRow mExportRow = new FolderRow("LABEL_EXP_DIRECTORY");

	/** Title, standard folder and user folder of one folder setting. */
	private final class FolderRow implements ActionListener {
		final String mTitleKey;
		final JLabel mTitle = new JLabel();
		final JRadioButton mStandard = new JRadioButton();
		final JLabel mStandardFolder = new JLabel();
		final JRadioButton mUser = new JRadioButton();
		final JTextField mUserFolder = new JTextField(30);
		final JButton mChoose = new JButton("...");

		FolderRow(String pTitleKey) {
			mTitleKey = pTitleKey;
			mTitle.setFont(mTitle.getFont().deriveFont(Font.BOLD));
			ButtonGroup group = new ButtonGroup();
			group.add(mStandard);
			group.add(mUser);
			mStandard.addActionListener(this);
			mUser.addActionListener(this);
			mChoose.addActionListener(this);
		}

		void load(String pFolder, String pStandardFolder, boolean pUserDefined) {
			mStandardFolder.setText(pStandardFolder);
			mUserFolder.setText(pUserDefined ? pFolder : "");
			mUser.setSelected(pUserDefined);
			mStandard.setSelected(!pUserDefined);
			enableUserFolder();
		}

		boolean isUserDefined() {
			return mUser.isSelected() && mUserFolder.getText().trim().length() > 0;
		}

		/** The folder to store: the user's, ending with the separator, or null for the standard folder. */
		String getFolder() {
			if (!isUserDefined()) {
				return null;
			}
			String folder = mUserFolder.getText().trim();
			return folder.endsWith(File.separator) ? folder : folder + File.separator;
		}

		void enableUserFolder() {
			mUserFolder.setEnabled(mUser.isSelected());
			mChoose.setEnabled(mUser.isSelected());
		}

		public void actionPerformed(ActionEvent pEvent) {
			if (pEvent.getSource() == mChoose) {
				JFileChooser chooser = new JFileChooser(mUserFolder.getText().trim().length() > 0
						? new File(mUserFolder.getText().trim()) : new File(mStandardFolder.getText()));
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if (chooser.showOpenDialog(ALibPropertiesFilesPanel.this) == JFileChooser.APPROVE_OPTION) {
					mUserFolder.setText(chooser.getSelectedFile().getPath());
					mUser.setSelected(true);
				}
			}
			enableUserFolder();
		}
	}

	ALibPropertiesFilesPanel(ALibPropertiesDAO pProperties) {
		super(new GridBagLayout());
		mProperties = pProperties;
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		int row = 0;
		for (FolderRow folderRow : new FolderRow[] { mProjectRow, mImportRow, mExportRow }) {
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(row == 0 ? 0 : 15, 0, 3, 5);
			c.gridx = 0;
			c.gridy = row++;
			c.gridwidth = 3;
			add(folderRow.mTitle, c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(2, 0, 2, 5);
			c.gridy = row;
			c.gridx = 0;
			add(folderRow.mStandard, c);
			c.gridx = 1;
			c.gridwidth = 2;
			add(folderRow.mStandardFolder, c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(2, 0, 2, 5);
			c.gridy = ++row;
			c.gridx = 0;
			add(folderRow.mUser, c);
			c.gridx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			add(folderRow.mUserFolder, c);
			c.gridx = 2;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			add(folderRow.mChoose, c);
			row++;
		}
		GridBagConstraints filler = new GridBagConstraints();
		filler.gridy = row;
		filler.weighty = 1;
		add(new JLabel(), filler);
		textInit();
	}

	public void textInit() {
		for (FolderRow folderRow : new FolderRow[] { mProjectRow, mImportRow, mExportRow }) {
			folderRow.mTitle.setText(ATextResource.getText(folderRow.mTitleKey));
			folderRow.mStandard.setText(ATextResource.getText(STANDARD_KEY));
			folderRow.mUser.setText(ATextResource.getText(USER_KEY));
		}
	}

	/** The page has no components for the dialog's action listener. */
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
	}

	/** The folder fields are plain text fields checked on save; no focus listener is needed. */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
	}

	public void select() {
		mProjectRow.load(mProperties.getProjectPath(), mProperties.getDefaultProjectPath(),
			mProperties.isProjectPathUserDefined());
		mImportRow.load(mProperties.getImportPath(), mProperties.getDefaultImportPath(),
			mProperties.isImportPathUserDefined());
		mExportRow.load(mProperties.getExportPath(), mProperties.getDefaultExportPath(),
			mProperties.isExportPathUserDefined());
	}

	public boolean save() {
		mProperties.setProjectPathUserDefined(mProjectRow.isUserDefined());
		mProperties.setProjectPath(mProjectRow.getFolder());
		mProperties.setImportPathUserDefined(mImportRow.isUserDefined());
		mProperties.setImportPath(mImportRow.getFolder());
		mProperties.setExportPathUserDefined(mExportRow.isUserDefined());
		mProperties.setExportPath(mExportRow.getFolder());
		return true;
	}
}
