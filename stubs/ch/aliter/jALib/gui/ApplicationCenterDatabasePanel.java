// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.gui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * Choice of the application center (its database) that an export talks to: 0 production, 1 test,
 * 2 development, 3 backup, each shown with its host from the installation's configuration
 * (AInitialDB of the properties' configuration folder). The choice is the properties'
 * application center version (ALibPropertiesDAO.setApplicationCenterVersion) and is set there at
 * once when the user changes it; it is stored with the properties when the program saves them.
 */
public class ApplicationCenterDatabasePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final String[] VERSION_KEYS = { "LABEL_PROPERTIES_APPLICATION_CENTER_PROD",
		"LABEL_PROPERTIES_APPLICATION_CENTER_TEST", "LABEL_PROPERTIES_APPLICATION_CENTER_DVLP",
		"LABEL_PROPERTIES_APPLICATION_CENTER_BACKUP" };

	private final JComboBox<String> mVersions = new JComboBox<String>();

	/** @param pOwner the dialog that shows the panel */
	public ApplicationCenterDatabasePanel(Component pOwner) {
		super(new BorderLayout());
		final ALibPropertiesDAO properties = ALibGlobals.getProperties();
		AInitialDB initialDB = properties != null ? AInitialDB.load(properties.getConfigDir()) : AInitialDB.getInstance();
		String[] hosts = { initialDB.getApplicationCenterProd(), initialDB.getApplicationCenterTest(),
			initialDB.getApplicationCenterDvlp(), initialDB.getApplicationCenterBackup() };
		for (int i = 0; i < VERSION_KEYS.length; i++) {
			mVersions.addItem(ATextResource.getText(VERSION_KEYS[i]) + (hosts[i] == null ? "" : " (" + hosts[i] + ")"));
		}
		int version = properties != null ? properties.getApplicationCenterVersion() : 0;
		mVersions.setSelectedIndex(version >= 0 && version < VERSION_KEYS.length ? version : 0);
		mVersions.addActionListener(e -> {
			if (properties != null && mVersions.getSelectedIndex() >= 0) {
				properties.setApplicationCenterVersion(mVersions.getSelectedIndex());
			}
		});
		add(mVersions, BorderLayout.CENTER);
	}
}
