/*
 * Swing form that shows and edits eleven numeric values of the current project node, which is
 * fetched from ALibGlobals and cast to APosition. The constructor registers the panel globally and
 * with ATextResource, then builds one input field per value plus six read-only labels that share
 * grid cells with the six Z input fields. setFieldVisibility uses the node's isZ flag to pick
 * which widget of each stacked pair is shown. setFields copies a DAO into the widgets, getFields
 * copies widget values back into a DAO, and update refreshes caption texts when the text resource
 * notifies its observers.
 */
package com.dradaren.ultra10.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.control.AFocusListener;
import com.dradaren.ultra10.dao.APositionDAO;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.util.AControlKeys;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.ComponentOrientation;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements AControlKeys so the FOCUS_LOAD_* constants used in initComponents resolve without
 * qualification.
 */
public class ALoadPanel extends JPanel implements Observer, AControlKeys {

	/**
	 * Input fields, one per value; the ones built with the "#0.0" pattern are read back with
	 * getDoubleValue in getFields, the others with getIntegerValue.
	 */
	private AInputField mInputFieldW = null;

	private AInputField mInputFieldA = null;

	private AInputField mInputFieldXA = null;

	private AInputField mInputFieldH = null;

	private AInputField mInputFieldYH = null;

	private AInputField mInputFieldZH = null;

	private AInputField mInputFieldYZH = null;

	private AInputField mInputFieldZV = null;

	private AInputField mInputFieldXZV = null;

	private AInputField mInputFieldZS = null;

	private AInputField mInputFieldXZS = null;

	/**
	 * Read-only labels that occupy the same grid cells as the matching Z input fields;
	 * setFieldVisibility shows exactly one widget of each pair.
	 */
	private JLabel mOutputFieldZH = null;

	private JLabel mOutputFieldYZH = null;

	private JLabel mOutputFieldZV = null;

	private JLabel mOutputFieldXZV = null;

	private JLabel mOutputFieldZS = null;

	private JLabel mOutputFieldXZS = null;

	/**
	 * Caption labels; their texts are set only in textInit.
	 */
	private JLabel mLabelW = new JLabel();

	private JLabel mLabelA = new JLabel();

	private JLabel mLabelXA = new JLabel();

	private JLabel mLabelH = new JLabel();

	private JLabel mLabelYH = new JLabel();

	private JLabel mLabelZ = new JLabel();

	private JLabel mLabelZH = new JLabel();

	private JLabel mLabelYZH = new JLabel();

	private JLabel mLabelZV = new JLabel();

	private JLabel mLabelXZV = new JLabel();

	private JLabel mLabelZS = new JLabel();

	private JLabel mLabelXZS = new JLabel();

	private String mLoadTitle = null;

	/**
	 * Constructor for ALoadPanel.
	 */
	public ALoadPanel() {
		super();
		// The panel is registered in AUltra10Globals and with the text resource before any widget
		// exists, so both keep a reference to it even when initComponents throws; the exception is
		// then only printed and shown in the trace log, and the form is never added to the panel.
		try {
			AUltra10Globals.setLoadPanel(this);
			ATextResource.addObserver(this);
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Method initComponents.
	 * @throws Exception
	 */
	private void initComponents() throws Exception {
		// If the project node is null, the cast still succeeds and the first getter throws a
		// NullPointerException, which ends up in the constructor's catch block.
		APosition position = (APosition) ALibGlobals.getProjectNode();

		// The fields given the "#0.0" pattern (W, A, H, ZH, ZV, ZS) are exactly those read with
		// getDoubleValue in getFields; the remaining five are read as integers.
		mInputFieldW = new AInputField(position.getW(), 4, "#0.0");
		mInputFieldA = new AInputField(position.getA(), 4, "#0.0");
		mInputFieldXA = new AInputField(position.getXA(), 4);
		mInputFieldH = new AInputField(position.getH(), 4, "#0.0");
		mInputFieldYH = new AInputField(position.getYH(), 4);
		mInputFieldZH = new AInputField(position.getZH(), 4, "#0.0");
		mInputFieldYZH = new AInputField(position.getYZH(), 4);
		mInputFieldZV = new AInputField(position.getZV(), 4, "#0.0");
		mInputFieldXZV = new AInputField(position.getXZV(), 4);
		mInputFieldZS = new AInputField(position.getZS(), 4, "#0.0");
		mInputFieldXZS = new AInputField(position.getXZS(), 4);

		// The labels show the plain String.valueOf text of each value rather than the input
		// fields' pattern. Right-to-left orientation puts the text against the right edge of the
		// cell.
		mOutputFieldZH = new JLabel(String.valueOf(position.getZH()));
		mOutputFieldYZH = new JLabel(String.valueOf(position.getYZH()));
		mOutputFieldZV = new JLabel(String.valueOf(position.getZV()));
		mOutputFieldXZV = new JLabel(String.valueOf(position.getXZV()));
		mOutputFieldZS = new JLabel(String.valueOf(position.getZS()));
		mOutputFieldXZS = new JLabel(String.valueOf(position.getXZS()));

		mOutputFieldZH.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		mOutputFieldYZH.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		mOutputFieldZV.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		mOutputFieldXZV.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		mOutputFieldZS.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		mOutputFieldXZS.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		// Must run after both the input fields and the labels exist, because it toggles each of
		// them.
		setFieldVisibility();

		mInputFieldW.setFieldID(FOCUS_LOAD_W);
		mInputFieldA.setFieldID(FOCUS_LOAD_A);
		mInputFieldXA.setFieldID(FOCUS_LOAD_XA);
		mInputFieldH.setFieldID(FOCUS_LOAD_H);
		mInputFieldYH.setFieldID(FOCUS_LOAD_YH);
		mInputFieldZH.setFieldID(FOCUS_LOAD_ZH);
		mInputFieldYZH.setFieldID(FOCUS_LOAD_YZH);
		mInputFieldZV.setFieldID(FOCUS_LOAD_ZV);
		mInputFieldXZV.setFieldID(FOCUS_LOAD_XZV);
		mInputFieldZS.setFieldID(FOCUS_LOAD_ZS);
		mInputFieldXZS.setFieldID(FOCUS_LOAD_XZS);

		add(buildMainPanel());
	}

	/**
	 * Method buildMainPanel.
	 * @return JComponent
	 */
	private JComponent buildMainPanel() {
		mLoadTitle = ATextResource.getText("LABEL_LOAD_TITLE");

		// Columns 2, 4, 6 and 8 hold content and the odd columns are gaps. Rows 4 to 14, in steps
		// of two, each hold one line of the form. Rows 10, 12 and 14 stay at least 13dlu high
		// whichever of their stacked widgets is visible.
		FormLayout layout = new FormLayout("3dlu, pref, 5dlu, pref, 10dlu, pref, 5dlu, pref",
			"0dlu, pref,2dlu, pref, 0dlu, pref, 2dlu, pref, 2dlu, max(13dlu;pref), 2dlu, max(13dlu;pref), 2dlu, max(13dlu;pref)");
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();

		// Left half: captions in column 2 and their fields in column 4; the row 4 line has nothing
		// in the right half.
		builder.add(mLabelW, cc.xy(2, 4));
		builder.add(mLabelA, cc.xy(2, 6));
		builder.add(mLabelH, cc.xy(2, 8));
		builder.add(mLabelZH, cc.xy(2, 10));
		builder.add(mLabelZV, cc.xy(2, 12));
		builder.add(mLabelZS, cc.xy(2, 14));

		builder.add(mInputFieldW, cc.xy(4, 4));
		builder.add(mInputFieldA, cc.xy(4, 6));
		builder.add(mInputFieldH, cc.xy(4, 8));
		builder.add(mInputFieldZH, cc.xy(4, 10));
		builder.add(mInputFieldZV, cc.xy(4, 12));
		builder.add(mInputFieldZS, cc.xy(4, 14));
		// Each output label is added to the same cell as its input field; only visibility decides
		// which of the two appears.
		builder.add(mOutputFieldZH, cc.xy(4, 10));
		builder.add(mOutputFieldZV, cc.xy(4, 12));
		builder.add(mOutputFieldZS, cc.xy(4, 14));

		// Right half: second caption of each row in column 6 and its field in column 8, with the
		// YZH, XZV and XZS labels stacked in rows 10 to 14.
		builder.add(mLabelXA, cc.xy(6, 6));
		builder.add(mLabelYH, cc.xy(6, 8));
		builder.add(mLabelYZH, cc.xy(6, 10));
		builder.add(mLabelXZV, cc.xy(6, 12));
		builder.add(mLabelXZS, cc.xy(6, 14));

		builder.add(mInputFieldXA, cc.xywh(8, 6, 1, 1));
		builder.add(mInputFieldYH, cc.xywh(8, 8, 1, 1));
		builder.add(mInputFieldYZH, cc.xywh(8, 10, 1, 1));
		builder.add(mInputFieldXZV, cc.xywh(8, 12, 1, 1));
		builder.add(mInputFieldXZS, cc.xywh(8, 14, 1, 1));
		builder.add(mOutputFieldYZH, cc.xywh(8, 10, 1, 1));
		builder.add(mOutputFieldXZV, cc.xywh(8, 12, 1, 1));
		builder.add(mOutputFieldXZS, cc.xywh(8, 14, 1, 1));

		return builder.getPanel();
	}

	/**
	 * Method textInit.
	 */
	private void textInit() {
		// Runs on each text-resource notification and sets every caption from its resource key.
		mLabelW.setText(ATextResource.getText("LABEL_LOAD_WINDLAST"));
		mLabelA.setText(ATextResource.getText("LABEL_LOAD_AUFLAST"));
		mLabelH.setText(ATextResource.getText("LABEL_LOAD_HOLMDRUCK"));
		mLabelZ.setText(ATextResource.getText("LABEL_LOAD_ZUSATZLASTEN"));
		mLabelXA.setText(ATextResource.getText("LABEL_LOAD_AUFLAST_LENGTH"));
		mLabelYH.setText(ATextResource.getText("LABEL_LOAD_HOLMDRUCK_LENGTH"));
		mLabelZH.setText(ATextResource.getText("LABEL_LOAD_ZUSATZLAST_H"));
		mLabelZV.setText(ATextResource.getText("LABEL_LOAD_ZUSATZLAST_V"));
		mLabelYZH.setText(ATextResource.getText("LABEL_LOAD_ZUSATZLAST_H_LENGTH"));
		mLabelXZV.setText(ATextResource.getText("LABEL_LOAD_ZUSATZLAST_V_LENGTH"));
		mLabelZS.setText(ATextResource.getText("LABEL_LOAD_ZUSATZLAST_SCHNEE"));
		mLabelXZS.setText(ATextResource.getText("LABEL_LOAD_ZUSATZLAST_SCHNEE_LENGTH"));
	}

	/**
	 * Method addFocusListener.
	 * @param pFocusListener AFocusListener
	 */
	public void addFocusListener(AFocusListener pFocusListener) {
		// All registrations share one try, so an exception from addComponent skips the fields
		// after it; the output labels are not registered.
		try {
			pFocusListener.addComponent(mInputFieldW);
			pFocusListener.addComponent(mInputFieldA);
			pFocusListener.addComponent(mInputFieldXA);
			pFocusListener.addComponent(mInputFieldH);
			pFocusListener.addComponent(mInputFieldYH);
			pFocusListener.addComponent(mInputFieldZH);
			pFocusListener.addComponent(mInputFieldYZH);
			pFocusListener.addComponent(mInputFieldZV);
			pFocusListener.addComponent(mInputFieldXZV);
			pFocusListener.addComponent(mInputFieldZS);
			pFocusListener.addComponent(mInputFieldXZS);

		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Method setFields.
	 */
	public void setFields() {
		// Both no-argument overloads act on the global project node, which is an APosition and can
		// therefore be passed as an APositionDAO.
		APosition position = (APosition) ALibGlobals.getProjectNode();
		setFields(position);
	}

	/**
	 * Method setFields.
	 * @param pDAO APositionDAO
	 */
	public void setFields(APositionDAO pDAO) {
		mInputFieldW.setValue(pDAO.getW());
		mInputFieldA.setValue(pDAO.getA());
		mInputFieldXA.setValue(pDAO.getXA());
		mInputFieldH.setValue(pDAO.getH());
		mInputFieldYH.setValue(pDAO.getYH());
		mInputFieldZH.setValue(pDAO.getZH());
		mInputFieldYZH.setValue(pDAO.getYZH());
		mInputFieldZV.setValue(pDAO.getZV());
		mInputFieldXZV.setValue(pDAO.getXZV());
		mInputFieldZS.setValue(pDAO.getZS());
		mInputFieldXZS.setValue(pDAO.getXZS());
		// Labels are refreshed together with their input fields, so both widgets of a pair show
		// the same value.
		mOutputFieldZH.setText(String.valueOf(pDAO.getZH()));
		mOutputFieldYZH.setText(String.valueOf(pDAO.getYZH()));
		mOutputFieldZV.setText(String.valueOf(pDAO.getZV()));
		mOutputFieldXZV.setText(String.valueOf(pDAO.getXZV()));
		mOutputFieldZS.setText(String.valueOf(pDAO.getZS()));
		mOutputFieldXZS.setText(String.valueOf(pDAO.getXZS()));
		// Visibility is read from the global project node's isZ flag, not from pDAO, so passing a
		// different DAO does not change which widgets show.
		setFieldVisibility();
	}

	/**
	 * Method getFields.
	 */
	public void getFields() {
		APosition position = (APosition) ALibGlobals.getProjectNode();
		getFields(position);
	}

	/**
	 * Method getFields.
	 * @param pDAO APositionDAO
	 */
	public void getFields(APositionDAO pDAO) {
		// Reverse of setFields: values flow from the widgets into the DAO, and the output labels
		// are not read.
		pDAO.setW(mInputFieldW.getDoubleValue());
		pDAO.setA(mInputFieldA.getDoubleValue());
		pDAO.setXA(mInputFieldXA.getIntegerValue());
		pDAO.setH(mInputFieldH.getDoubleValue());
		pDAO.setYH(mInputFieldYH.getIntegerValue());
		pDAO.setZH(mInputFieldZH.getDoubleValue());
		pDAO.setYZH(mInputFieldYZH.getIntegerValue());
		pDAO.setZV(mInputFieldZV.getDoubleValue());
		pDAO.setXZV(mInputFieldXZV.getIntegerValue());
		pDAO.setZS(mInputFieldZS.getDoubleValue());
		pDAO.setXZS(mInputFieldXZS.getIntegerValue());
	}

	/**
	 * Method setFieldVisibility.
	 */
	public void setFieldVisibility() {
		// Example: when isZ() returns true, the six Z input fields show and their labels hide;
		// when it returns false, only the read-only labels show.
		APosition position = (APosition) ALibGlobals.getProjectNode();
		boolean isExpanded = position.isZ();

		mInputFieldZH.setVisible(isExpanded);
		mInputFieldYZH.setVisible(isExpanded);
		mInputFieldZV.setVisible(isExpanded);
		mInputFieldXZV.setVisible(isExpanded);
		mInputFieldZS.setVisible(isExpanded);
		mInputFieldXZS.setVisible(isExpanded);
		mOutputFieldZH.setVisible(!isExpanded);
		mOutputFieldYZH.setVisible(!isExpanded);
		mOutputFieldZV.setVisible(!isExpanded);
		mOutputFieldXZV.setVisible(!isExpanded);
		mOutputFieldZS.setVisible(!isExpanded);
		mOutputFieldXZS.setVisible(!isExpanded);

	}

	/**
	 * @see java.util.Observer#update(Observable, Object)
	 */
	@Override
	public void update(Observable o, Object arg) {
		// Only the captions are refreshed; field values are left unchanged.
		textInit();
	}

}
