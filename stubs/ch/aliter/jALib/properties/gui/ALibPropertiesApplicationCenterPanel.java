// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.gui;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * Application center page of the options dialog: which application center the program talks to
 * (0 production, 1 test, 2 development; their hosts come from the installation's
 * configuration), whether the exchange is logged, and the connection timeout in milliseconds.
 */
class ALibPropertiesApplicationCenterPanel extends JPanel implements ALibPropertiesPanel {

	private static final long serialVersionUID = 1L;

	private static final String[] VERSION_KEYS = { "LABEL_PROPERTIES_APPLICATION_CENTER_PROD",
		"LABEL_PROPERTIES_APPLICATION_CENTER_TEST", "LABEL_PROPERTIES_APPLICATION_CENTER_DVLP" };

	private final ALibPropertiesDAO mProperties;
	private final JRadioButton[] mVersions = new JRadioButton[VERSION_KEYS.length];
	private final JCheckBox mDebug = new JCheckBox();
	private final JLabel mTimeoutLabel = new JLabel();
	private final AInputField mTimeout = new AInputField(0, 8);

	ALibPropertiesApplicationCenterPanel(ALibPropertiesDAO pProperties) {
		super(new GridBagLayout());
		mProperties = pProperties;
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		ButtonGroup group = new ButtonGroup();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 0, 2, 5);
		c.gridx = 0;
		for (int i = 0; i < mVersions.length; i++) {
			mVersions[i] = new JRadioButton();
			group.add(mVersions[i]);
			c.gridy = i;
			add(mVersions[i], c);
		}
		c.gridy = mVersions.length;
		add(mDebug, c);
		JPanel timeout = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		timeout.add(mTimeoutLabel);
		timeout.add(Box.createHorizontalStrut(5));
		timeout.add(mTimeout);
		c.gridy++;
		add(timeout, c);
		c.gridy++;
		c.weightx = 1;
		c.weighty = 1;
		add(new JLabel(), c);
		textInit();
	}

	public void textInit() {
		for (int i = 0; i < mVersions.length; i++) {
			mVersions[i].setText(ATextResource.getText(VERSION_KEYS[i]));
		}
		mDebug.setText(ATextResource.getText("LABEL_PROPERTIES_APPLICATION_CENTER_DEBUG"));
		mTimeoutLabel.setText(ATextResource.getText("LABEL_PROPERTIES_APPLICATION_CENTER_TIMEOUT"));
	}

	/** The page's components are read on save. */
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
	}

	/** The timeout field takes the dialog's focus listener. */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
		mTimeout.addFocusListener(pFocusListener);
	}

	public void select() {
		int version = mProperties.getApplicationCenterVersion();
		mVersions[version >= 0 && version < mVersions.length ? version : 0].setSelected(true);
		mDebug.setSelected(mProperties.getApplicationCenterDebug());
		mTimeout.setValue(mProperties.getSocketConnectionTimeout());
	}

	/** @return false if the timeout is negative */
	public boolean save() {
		int timeout = mTimeout.getIntegerValue();
		if (timeout < 0) {
			mTimeout.requestFocusInWindow();
			return false;
		}
		for (int i = 0; i < mVersions.length; i++) {
			if (mVersions[i].isSelected()) {
				mProperties.setApplicationCenterVersion(i);
			}
		}
		mProperties.setApplicationCenterDebug(mDebug.isSelected());
		mProperties.setSocketConnectionTimeout(timeout);
		return true;
	}
}
