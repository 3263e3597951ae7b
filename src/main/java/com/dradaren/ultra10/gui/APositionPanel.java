/*
 * Swing panel for the current position with two alternative views: an expanded form (name field,
 * position-number field, delete and save-and-new buttons) and a narrow compressed column (short
 * name field and save-and-new button). The constructor registers the panel globally and with
 * ATextResource, creates the widgets, and then fills in the texts. Each view is built lazily on
 * its first getter call and then cached. The position name lives in two separate fields, and each
 * getter copies the other view's text into its own field so the name carries over when switching
 * views.
 */
package com.dradaren.ultra10.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommandDeleteProjectNode;
import ch.aliter.jALib.commands.ACommandNewProjectNode;
import ch.aliter.jALib.project.gui.I_PositionPanel;
import ch.aliter.jALib.swing.AButton;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.commands.ACommandUltra10Properties;
import com.dradaren.ultra10.control.AActionListener;
import com.dradaren.ultra10.control.AFocusListener;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.util.AControlKeys;
import com.dradaren.ultra10.util.AUltra10Keys;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class APositionPanel extends JPanel implements I_PositionPanel, Observer {

	private AButton mButtonSelectUltraType = null;

	private JLabel jLabelPositionName = new JLabel();

	private JLabel jLabelPositionNumber = new JLabel();

	private JLabel jLabelElementLength = new JLabel();

	private JLabel jLabelUltraNumber = new JLabel();

	private AInputField inputFieldPositionNumber = null;

	private AInputField inputFieldElementLength = null;

	private AInputField inputFieldUltraNumber = null;

	// Expanded
	private JPanel mExpandetPanel = null;

	/**
	 * The expanded and compressed views each own a separate save-and-new button and name field;
	 * the other widgets exist only once.
	 */
	private AButton mExpandedButtonSaveNew = null;

	private AInputField mExpandedInputFieldPositionName = null;

	// Compressed

	private JPanel mCompressedPanel = null;

	private JButton mCompressedButtonSaveNew = null;

	private AInputField mCompressedInputFieldPositionName = null;

	/**
	 * Records which view was requested last, through getExpandedPanel or getCompressedPanel.
	 */
	private boolean mIsCompressed = false;

	/**
	 * Method APositionPanel.
	 */
	public APositionPanel() {
		super();
		// Registration comes before construction, so the global reference and the text observer
		// are in place even if initComponents fails; textInit runs last because it writes into
		// fields created there.
		try {
			AUltra10Globals.setPositionPanel(this);
			ATextResource.addObserver(this);
			initComponents();
			textInit();
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Method initComponents
	 * @throws Exception
	 */
	private void initComponents() throws Exception {
		APosition position = (APosition) ALibGlobals.getProjectNode();

		// Each save button gets its own ACommandNewProjectNode instance, while the select button
		// shares the ACommandUltra10Properties singleton.
		mExpandedButtonSaveNew = new AButton(new ACommandNewProjectNode(true));
		mCompressedButtonSaveNew = new JButton(new ACommandNewProjectNode(true));
		mButtonSelectUltraType = new AButton(ACommandUltra10Properties.getInstance());

		// The name fields start empty and are filled by textInit; both of them carry the same
		// focus id, FOCUS_POSITION_NAME.
		mExpandedInputFieldPositionName = new AInputField("", 6);
		mCompressedInputFieldPositionName = new AInputField("", 3);

		// The numeric fields are seeded directly from the project node's current values.
		inputFieldPositionNumber = new AInputField(position.getNumberOfPositions(), 4);
		inputFieldElementLength = new AInputField(position.getLength(), 4);
		inputFieldUltraNumber = new AInputField(position.getNumberOfUltra(), 4);

		jLabelPositionName.setFont(AUltra10Keys.FONT_DIALOG_BOLD_11);
		mExpandedInputFieldPositionName.setFont(AUltra10Keys.FONT_DIALOG_BOLD_11);
		mCompressedInputFieldPositionName.setFont(AUltra10Keys.FONT_ARIAL_PLAIN_9);

		mExpandedInputFieldPositionName.setFieldID(AControlKeys.FOCUS_POSITION_NAME);
		mCompressedInputFieldPositionName.setFieldID(AControlKeys.FOCUS_POSITION_NAME);
		inputFieldPositionNumber.setFieldID(AControlKeys.FOCUS_POSITION_NUMBER);
		inputFieldElementLength.setFieldID(AControlKeys.FOCUS_ELEMENT_LENGTH);
		inputFieldUltraNumber.setFieldID(AControlKeys.FOCUS_ULTRA_NUMBER);
	}

	/**
	 * Method buildExpandedPanel.
	 * Constructs the expanded panel of the positionPanel.
	 * @return JPanel containing the expanded PositionPanel
	 */
	private JPanel buildExpandedPanel() {

		// save button
		mExpandedButtonSaveNew.setPreferredSize(new Dimension(-1, 42));
		// The delete button is created here rather than in initComponents, so it exists only after
		// the expanded view has been built.
		AButton buttonDelete = new AButton(new ACommandDeleteProjectNode(true));
		mButtonSelectUltraType.setPreferredSize(new Dimension(20, 20));
		mButtonSelectUltraType.setBorderPainted(false);
		// The name and number fields span columns 4 and 5 (10px plus 30dlu). Both buttons span
		// columns 2 to 5, below a fixed 30px spacer in row 6.
		FormLayout layout = new FormLayout("2dlu, max(pref;50dlu), 5dlu, 10px, 30dlu", "1dlu, pref, 2dlu, pref, 2dlu, 30px, pref, 2dlu, pref, 2dlu");

		PanelBuilder builder = new PanelBuilder(layout);

		CellConstraints cc = new CellConstraints();

		builder.add(jLabelPositionName, cc.xy(2, 2));
		builder.add(jLabelPositionNumber, cc.xy(2, 4));
		builder.add(mExpandedInputFieldPositionName, cc.xywh(4, 2, 2, 1));
		builder.add(inputFieldPositionNumber, cc.xywh(4, 4, 2, 1));
		builder.add(buttonDelete, cc.xywh(2, 7, 4, 1));
		builder.add(mExpandedButtonSaveNew, cc.xywh(2, 9, 4, 1));

		return builder.getPanel();
	}

	/**
	 * Method buildCompressedPanel.
	 * Constructs the compressed panel of the positionPanel.
	 * @return JPanel containing the compressed PositionPanel
	 */
	private JPanel buildCompressedPanel() {
		// The name field and the save button share this 24-pixel width, which sets the width of
		// the single centered column.
		int width = 24;
		mCompressedInputFieldPositionName.setHorizontalAlignment(SwingConstants.RIGHT);
		mCompressedInputFieldPositionName.setPreferredSize(new Dimension(width, 20));
		mCompressedButtonSaveNew.setBorderPainted(false);
		// A left margin of 12 pushes the button's content to the right within the narrow width.
		mCompressedButtonSaveNew.setMargin(new Insets(0, 12, 0, 0));
		mCompressedButtonSaveNew.setPreferredSize(new Dimension(width, 32));

		FormLayout layout = new FormLayout("0dlu, center:pref", "0dlu, pref, 2dlu, pref, 2dlu");
		PanelBuilder builder = new PanelBuilder(layout);

		CellConstraints cc = new CellConstraints();

		builder.add(mCompressedInputFieldPositionName, cc.xy(2, 2));
		builder.add(mCompressedButtonSaveNew, cc.xy(2, 4));

		return builder.getPanel();
	}

	/**
	 * Method textInit.
	 */
	public void textInit() {
		jLabelPositionName.setText(ATextResource.getText("LABEL_POSITION_NAME"));
		jLabelPositionNumber.setText(ATextResource.getText("LABEL_POSITION_NUMBER"));
		jLabelElementLength.setText(ATextResource.getText("LABEL_ELEMENT_LENGTH"));
		jLabelUltraNumber.setText(ATextResource.getText("LABEL_ELEMENT_ULTRA_NUMBER"));
		// The name fields are written only when a project node exists, and the stored name is
		// passed through ATextResource.getText before it is displayed.
		APosition position = (APosition) ALibGlobals.getProjectNode();
		if (position != null) {
			mExpandedInputFieldPositionName.setText(ATextResource.getText(position.getPositionName()));
			mCompressedInputFieldPositionName.setText(ATextResource.getText(position.getPositionName()));
		}
	}

	/**
	 * Method addActionListener.
	 * @param pActionListener AActionListener
	 */
	public void addActionListener(AActionListener pActionListener) {
		// nothing to register
	}

	/**
	 * Method addFocusListener.
	 * @param pFocusListener AFocusListener
	 */
	public void addFocusListener(AFocusListener pFocusListener) {
		// One try covers all five registrations, so an exception from one of them skips the rest.
		try {
			pFocusListener.addComponent(mExpandedInputFieldPositionName);
			pFocusListener.addComponent(mCompressedInputFieldPositionName);

			pFocusListener.addComponent(inputFieldPositionNumber);
			pFocusListener.addComponent(inputFieldElementLength);
			pFocusListener.addComponent(inputFieldUltraNumber);
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Method setFields.
	 */
	public void setFields() {
		APosition position = (APosition) ALibGlobals.getProjectNode();

		if (position != null) {
			// Unlike textInit, which uses getPositionName, this method takes the names from
			// getNewPositionName; nothing is written when there is no project node.
			mExpandedInputFieldPositionName.setValue(ATextResource.getText(position.getNewPositionName()));
			mCompressedInputFieldPositionName.setValue(ATextResource.getText(position.getNewPositionName()));
			inputFieldPositionNumber.setValue(position.getNumberOfPositions());
			inputFieldElementLength.setValue(position.getLength());
			inputFieldUltraNumber.setValue(position.getNumberOfUltra());

		}
	}

	/**
	 * Method setButtonSaveAndNewEnabled
	 * @param pEnabled boolean
	 */
	public void setButtonSaveAndNewEnabled(boolean pEnabled) {
		// Example: if pEnabled is false and the cross section is valid, both save buttons are
		// disabled but the select button stays enabled; if the cross section is invalid, all three
		// buttons follow pEnabled.
		mExpandedButtonSaveNew.setEnabled(pEnabled);
		mCompressedButtonSaveNew.setEnabled(pEnabled);

		AUltra10Model model = AUltra10Globals.getUltra10Model();
		if (model.isCrossSectionValid()) {
			mButtonSelectUltraType.setEnabled(true);
		} else {
			mButtonSelectUltraType.setEnabled(pEnabled);
		}
	}

	/**
	 * Method initFocus.
	 */
	public void initFocus() {
		// Only the expanded name field receives focus, whichever view is currently in use.
		mExpandedInputFieldPositionName.requestFocus();
	}

	/**
	 * @see java.util.Observer#update(Observable, Object)
	 */
	@Override
	public void update(Observable o, Object arg) {
		// Through textInit, this also resets both name fields from the project node, overwriting
		// any name typed in the meantime.
		textInit();
	}

	/**
	 * Returns the expandedPanel of PositionPanel.
	 * @return JPanel
	 */
	public JPanel getExpandedPanel() {
		mIsCompressed = false;

		// The first call builds and caches the view and runs textInit; later calls return the same
		// instance.
		if (mExpandetPanel == null) {
			mExpandetPanel = buildExpandedPanel();
			textInit();
		}

		// update textfields
		mExpandedInputFieldPositionName.setText(mCompressedInputFieldPositionName.getText());

		return mExpandetPanel;
	}

	/**
	 * Returns the compressedPanel of PositionPanel.
	 * @return JPanel
	 */
	public JPanel getCompressedPanel() {
		mIsCompressed = true;

		// Built once and cached, without calling textInit.
		if (mCompressedPanel == null) {
			mCompressedPanel = buildCompressedPanel();
		}

		// update textfields
		mCompressedInputFieldPositionName.setText(mExpandedInputFieldPositionName.getText());

		return mCompressedPanel;
	}

}
