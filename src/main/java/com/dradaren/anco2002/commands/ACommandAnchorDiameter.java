/*
 * A single toolbar command shows the current anchor diameter as blue text painted over its button,
 * and clicking the button opens the reinforcement list window at that button. The companion panel
 * returned by getExternalPanel keeps a position and the button in step. setFields reloads the list
 * window's diameters when the position's HM, DO, module key or mandatory diameter changed, and
 * sets the button label. getFields parses the label back into the position. The button and panel
 * are static fields created in the private constructor, so getInstance must run before either is
 * used.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.swing.AToolBarButton;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.ADynamicPanel;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AReinforcementListWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ACommandAnchorDiameter extends ACommand {
	private static final String TEXT_KEY = "MENU_TOOLBAR_ANCHOR_DIAMETER";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_ANCHOR_DIAMETER";
	private static final String ANCHOR_DIAMETER_AUTO_KEY = "ANCHOR_DIAMETER_AUTOMATICALLY";
	private static final Font BUTTON_FONT = new Font("Dialog", Font.BOLD, 10);
	private static LabeledButton mButton = null;
	private static DummyPanel mDummyPanel = null;
	private static ACommandAnchorDiameter mInstance = null;

	/**
	 * Assigns the static button and panel; reached only through getInstance, so one pair exists.
	 */
	private ACommandAnchorDiameter() {
		super(TEXT_KEY, "anchorDiameter", ADefines.MAIN_CLASS.getName());
		setShortDescription(TOOLTIP_KEY);

		mButton = new LabeledButton(this); // <- Subklasse von Button wird
		// erzeugt !
		mButton.setButtonID(ADefines.ACTION_ANCHOR_DIAMETER);
		setComponent(mButton);
		mDummyPanel = new DummyPanel();
	}

	/**
	 * Created on first call and returned unchanged afterwards.
	 */
	public static ACommandAnchorDiameter getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandAnchorDiameter();
		}
		return (mInstance);
	}

	public ADynamicPanel getExternalPanel() {
		return (mDummyPanel);
	}

	public void doIt() {
		LabeledButton button = (LabeledButton) getComponent();
		AReinforcementListWindow.openDialog(button);
	}

	public void undoIt() {
	}

	// ============ INTERN KLASSEN ========================================

	public static class LabeledButton extends AToolBarButton {
		private int mButtonID = 0;
		private String mValue;

		public LabeledButton(ACommand pCommand) {
			super(pCommand);
		}

		/**
		 * The event's source is this button and it goes to the listener stored on the panel by
		 * addActionListener; with none registered nothing happens.
		 */
		private void fireActionPerformed() {
			ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String
					.valueOf(73));
			ActionListener al = mDummyPanel.mActionListener;
			if (al != null) {
				al.actionPerformed(event);
			}
		}

		public int getButtonID() {
			return (mButtonID);
		}

		public void setButtonID(int pButtonID) {
			mButtonID = pButtonID;
		}

		public String getValue() {
			return (mValue);
		}

		/**
		 * Only a changed value is stored and, when asked, reported, while the button is redrawn
		 * every time; setting "16" twice with firing on sends one event.
		 */
		public void setValue(String pValue, boolean pFireAction) {
			if (!pValue.equals(mValue)) {
				mValue = pValue;
				if (pFireAction) {
					fireActionPerformed();
				}
			}
			updateUI(); // neu zeichnen -> redraw
		}

		/**
		 * The value is drawn at x 2, y 22 on top of the normal button painting.
		 */
		public void paint(Graphics g) {
			super.paint(g);
			// jetzt noch den Ankerdurchmesser dazu malen
			g.setFont(BUTTON_FONT);
			g.setColor(Color.blue);
			g.drawString(mValue, 2, 22);
		}
	}

	private static class DummyPanel extends ADynamicPanel {
		private APosition mPosition = null;
		/**
		 * Values from the last list reload, compared in loadAnchorDiameterTable to skip reloading
		 * when nothing relevant changed.
		 */
		private int mDOold = 0, mHMold = 0, mDiameterOld = 0;
		private String mModuleOld = null;
		private ActionListener mActionListener = null; // -> fuer das simulieren eines Events

		public DummyPanel() {
		}

		// ===================================================================
		// m u s s unbedingt implementiert warden
		// ===================================================================

		public void textInit() {

		}

		public void addActionListener(AActionListener pActionListener) {
			mActionListener = pActionListener;
		}

		public void addFocusListener(AFocusListener focusListener) {

		}

		@Override
		public void buildFrame() {
		}

		/**
		 * A null argument keeps the previous position but still refreshes the fields.
		 */
		public void setPosition(APosition pPosition) {
			if (pPosition != null) {
				mPosition = pPosition;
			}
			setFields();
		}

		/**
		 * Acts only when the field is visible; a label that is not a number, such as the automatic
		 * text, stores 0.
		 */
		public void getFields() {
			if (mPosition.isVisibleFieldAnchorDiameter()) {
				int anchorDiameter = 0;
				try {
					anchorDiameter = Integer.parseInt(mButton.getValue());
				} catch (NumberFormatException nex) {
					anchorDiameter = 0;
				}
				mPosition.setMandatoryAnchorDiameter(anchorDiameter);
				// taken from the button, so setFields does not set the button back to the previous one
				mDiameterOld = anchorDiameter;
				writeAnchorDiameterMessage();
			}
		}

		public void setFields() {

			loadAnchorDiameterTable();
			writeAnchorDiameterMessage();
		}

		/**
		 * Unlike setPosition, a null position is rejected here.
		 */
		public void initPanel(APosition pPosition) throws Exception {
			if (pPosition == null) {
				throw new IllegalArgumentException("AncoPlusPanel.initPanel: pPosition = null");
			}

			mPosition = pPosition;
			setFields();
		}

		/**
		 * Does nothing without a database. A reload runs on any change, e.g. same HM, DO and
		 * module but mandatory diameter 0 changed to 20.
		 */
		private void loadAnchorDiameterTable() {
			ADatabase db = AGlobals.getDatabase();
			if (db != null) {
				int mandatoryDiameter = mPosition.getMandatoryAnchorDiameter();
				boolean diameterFound = false;
				// nun die Durchmesser in die Anzeigeliste schreiben

				if (mHMold != mPosition.getHM() || mDOold != mPosition.getDO() || mModuleOld == null
						|| !mModuleOld.equals(mPosition.getModulKey()) || mDiameterOld != mandatoryDiameter) {
					mDiameterOld = mandatoryDiameter;
					mHMold = mPosition.getHM();
					mDOold = mPosition.getDO();
					mModuleOld = mPosition.getModulKey();
					AReinforcementListWindow listWindow = AReinforcementListWindow.getInstance();
					listWindow.clearAnchorDiameterList();
					String[] anchorList = db.getAncoPLUSAnchorDiameters(mPosition);
					int diameter;
					for (int ii = 0; ii < anchorList.length; ii++) {
						// Each database entry is parsed as an integer; the parse is not caught
						// here.
						diameter = Integer.parseInt(anchorList[ii]);
						// hamma denn da mandatoryDiameter?
						if (mandatoryDiameter == diameter) {
							diameterFound = true;
						}
						listWindow.addAnchorDiameter(diameter);
					}

		            // Label example: mandatory 20 with list {16, 20, 25} shows "20"; mandatory 22
		            // or 0 shows the automatic text. Passing false sends no event back to the
		            // listener.
		            if (diameterFound && mandatoryDiameter != 0) {
		                mButton.setValue(String.valueOf(mandatoryDiameter), false);
		            } else {
		                mButton.setValue(ATextResource.getText(ANCHOR_DIAMETER_AUTO_KEY), false);
		            }
				}
			}
		}

		/**
		 * Reports the position's mandatory diameter, not the button label.
		 */
		private void writeAnchorDiameterMessage() {
			AMainFrameGUI ancoPLUSFrame = (AMainFrameGUI) ALibGlobals.getFrameObject();
			ancoPLUSFrame.writeAnchorDiameterMessage(mPosition.getMandatoryAnchorDiameter());
		}
	}
}
