/*
 * A command runs the calculation for the current project position, or for each subposition in
 * turn. doIt resets global error and flag state and applies the RSx/RSy minimums from testRSxy to
 * a single position. It then calls startCalculation for the position or each subposition.
 * startCalculation runs startCalculationSinglePosition and may rerun it once: after removing
 * elements in openings, with the next anchor diameter, or with the add-number flag set.
 * startCalculationSinglePosition clears the previous measuring, calls ACalculation.start, updates
 * drawings, panels and GUI state, and returns true only for an OK result with a positive delta
 * alpha. State is shared through static flags in AGlobals and ACalculation.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AGraphics.AAncoplusDistanceManager;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilz;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AReinforcementListWindow;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

public class ACommandCalculate extends ACommand {
	private static final String TEXT_KEY = "BUTTON_CALCULATE_POSITION";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_CALCULATE_POSITION";
	private static final String MESSAGE_OPTIMIZE_CALCULATION_KEY = "MESSAGE_OPTIMIZE_CALCULATION";
	private static ACommandCalculate mInstance = null;

	/**
	 * The text is always passed to the superclass; pShowText only decides whether the name key is
	 * also set.
	 */
	public ACommandCalculate(boolean pShowText) {
		super(ATextResource.getText(TEXT_KEY), "calculator", ADefines.MAIN_CLASS.getName());

		if (pShowText) {
			setNameKey(TEXT_KEY);
		}
		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Created once, with text shown; later calls return the same instance.
	 */
	public static ACommandCalculate getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandCalculate(true);
		}
		return (mInstance);
	}

	// ========== HILFSMETHODEN ==========================================

	/**
	 * Startet die AncoPLUS-Berechnung fuer den uebergebenen Parameter-Datensatz. Wurde schon gerechnet, muessen die
	 * alten Messpunkte, Messketten und Bemasungen zuerst geloescht werden.
	 */
	private void startCalculation(APosition pPosition, ADrawList pDrawList, AEditor pGraphicsEditor) {
		ATrace.trace(4, "======> startCalculation()");
		System.out.println("Reinforcement..ACommandCalculate.startCalculation(begin) calculated=" + ACalculation.mCalculated);
		// Reset first so that only the fallback branch below turns the add-number flag on.
		AGlobals.setAddNumberAncoplus(false);
		boolean isOK = startCalculationSinglePosition(pPosition, pDrawList, pGraphicsEditor);
		System.out.println("Reinforcement..ACommandCalculate.startCalculation(0) OK=" + isOK + " QRmaxMit=" + pPosition.getQRmaxMit());
		if (isOK && pPosition.getQRmaxMit() > 0) {

			System.out.println("Reinforcement..ACommandCalculate.startCalculation(1) OK, QRmaxMit=" + pPosition.getQRmaxMit());
			// The second run happens only when elements were removed; the tooltip is set in either
			// case.
			if (pDrawList.removeIfInOpening()) {
				if (startCalculationSinglePosition(pPosition, pDrawList, pGraphicsEditor)) {
					pGraphicsEditor.setDrawingPanelToolTip("TOOLTIP_GRAPHIC_EDITOR");
				}
			}
			pGraphicsEditor.setDrawingPanelToolTip("TOOLTIP_GRAPHIC_EDITOR");
		} else if(pPosition.getQRmaxMit() <= 0) {
			AReinforcementListWindow listWindow = AReinforcementListWindow.getInstance();
			int nextDiameter = listWindow.getNextAnchorDiameter(pPosition.getAnchorDiameter());
			System.out.println("Reinforcement..ACommandCalculate.startCalculation(2) NOK nextDiameter=" + nextDiameter + " anchorDiameter=" + pPosition.getAnchorDiameter()+ " mandDiameter=" +pPosition.getMandatoryAnchorDiameter());
			// A rerun with another diameter needs the returned value to be larger than the current
			// one. Example: current 16, returned 20 sets mandatory 20 and reruns once; returned 16
			// takes the add-number path instead. Neither rerun's result is checked.
			if (nextDiameter > pPosition.getAnchorDiameter()) {
				
				System.out.println("Reinforcement..ACommandCalculate.startCalculation(3) next diameter=" + nextDiameter + " anchorDiameter=" + pPosition.getAnchorDiameter());
				
				pPosition.setMandatoryAnchorDiameter(nextDiameter);
				startCalculationSinglePosition(pPosition, pDrawList, pGraphicsEditor);
				System.out.println("Reinforcement..ACommandCalculate.startCalculation(4) next diameter! QRmax=VRd=" + pPosition.getQRmaxMit()+ " anchorDiameter=" + pPosition.getAnchorDiameter());

		
			} else {
				System.out.println("Reinforcement..ACommandCalculate.startCalculation(5) add ancoPLUS! QRmax=" + pPosition.getQRmaxMit()+ " anchorDiameter=" + pPosition.getAnchorDiameter());
				AGlobals.setAddNumberAncoplus(true);
				startCalculationSinglePosition(pPosition, pDrawList, pGraphicsEditor);
			}
		
		}
		System.out.println("Reinforcement..ACommandCalculate.startCalculation(end) OK=" + isOK + " QRmaxMit=" + pPosition.getQRmaxMit() + " anchorDiameter=" + pPosition.getAnchorDiameter());
	}

	/**
	 * Returns true only when the position is OK and delta alpha is positive, which
	 * startCalculation treats as success.
	 */
	private boolean startCalculationSinglePosition(APosition pPosition, ADrawList pDrawList, AEditor pGraphicsEditor) {
		AMainFrameGUI gui;
		ATrace.trace(4, "======> startCalculationSinglePosition()");

		System.out.println("Reinforcement..ACommandCalculate.startCalculationSinglePosition(begin) calculated=" + ACalculation.mCalculated
				+ " =========================================================");
		gui = (AMainFrameGUI) ALibGlobals.getFrameObject();
		// Measuring from an earlier OK result is removed, except during an update calculation.
		// This covers static elements and "ml", and a fixed Stahlpilz gets its side-plan measure
		// redrawn from "pilzF".
		if (pPosition.isCalculationOK()) {
			System.out.println("Reinforcement..ACommandCalculate.startCalculationSinglePosition(0.0)");
			if (!ACalculation.isUpdateCalculation()) {
				System.out.println("Reinforcement..ACommandCalculate.startCalculationSinglePosition(0.1)");
				// Bemassungen der letzten Berechnung loeschen, falls vorhanden
				pDrawList.removeStaticElements();
				pDrawList.deleteElement("ml");
				if (ACalculation.isStahlpilzFix()) {
					AShapeStahlpilz sPF = (AShapeStahlpilz) pDrawList.getElement("pilzF");
					AMeasure.drawMeasureStahlpilzOfSidePlan(sPF);
				}
			}
		}
		System.out.println("Reinforcement..ACommandCalculate.startCalculationSinglePosition(1) calculated=" + ACalculation.mCalculated);
		// mittels alter auswahl der Elemente, alle aktiven ungueltig setzen:
		pGraphicsEditor.unselectGraphicElements();
		AFocusListener focusListener = gui.getFocusListener();
		// AncoPLUS counts as present only with a type and a count above 0.
		if (pPosition.getAncoPlusTyp() != null && pPosition.getAncoPlusAnzahl() > 0) {
			ACalculation.setAncoplusExists(true);
		} else {
			ACalculation.setAncoplusExists(false);
		}
		gui.setManualEntry(false);

		// Earlier results are cleared only for a full calculation, not an update.
		if (!ACalculation.isUpdateCalculation()) {
			ACalculation.clear();
		}
		AGlobals.getLoadPanel().setFields();
		AGlobals.getDeckePanel().setFields();
		System.out.println("Reinforcement..ACommandCalculate.startCalculationSinglePosition(2) calculated=" + ACalculation.mCalculated + " typ="
				+ pPosition.getAncoPlusTyp() + " anzahl=" + pPosition.getAncoPlusAnzahl());

		// On success an update calculation keeps "support_s" and the measuring unchanged.
		// Condition 4 still marks the GUI as not calculated.
		if (ACalculation.start(pPosition)) {
			AMeasure.drawMeasureAncoPLUSOfGroundPlan();

			if (!ACalculation.isUpdateCalculation()) {
				pDrawList.updateElement("support_s");
				pDrawList.refreshMeasuring();
			}
			pGraphicsEditor.repaint();
			if (ACalculation.isCondition4()) {
				gui.setCalculated(false);
			} else {
				gui.setCalculated(true);
			}
			ACalculation.showRedMeasureMessage();
		} else {
			// Berechnung fehlgeschlagen
			if (ACalculation.isCondition2()) { // Stahlpilz Vorschlag
				gui.setCalculated(true);
				if (pPosition.getETA_EC2_Option()) {
					System.out.println("Reinforcement..ACommandCalculate.startCalculationSinglePosition(3) Stahlpilz Option="
							+ pPosition.getETA_EC2_Option());
					AMeasure.drawMeasureStahlpilzOfSidePlan(null);
				} else {
					System.out.println("Reinforcement..ACommandCalculate.startCalculationSinglePosition(3) ancoPLUS Option="
							+ pPosition.getETA_EC2_Option());
					AMeasure.drawMeasureAncoPLUSOfSidePlan(null, false);
				}
			} else {
				gui.setCalculated(false);
				ACalculation.showReinforcementSuggestions();
			}
		}

		// The optimisation message appears only for an OK result with DO below 260 and a fixed or
		// present Stahlpilz.
		if (pPosition.isCalculationOK() && pPosition.getDO() < 260) {
			if (ACalculation.isStahlpilzFix() || pPosition.getStahlpilzTyp("pilz") != null) {
				// Stahl
				gui.writeStatusMessage(MESSAGE_OPTIMIZE_CALCULATION_KEY, ATextResource.getText(MESSAGE_OPTIMIZE_CALCULATION_KEY));
			}
		}

		gui.writeAnchorDiameterMessage(pPosition.getMandatoryAnchorDiameter());
		// The stock list and results panel are refreshed after every attempt, successful or not.
		AStockList.clear();
		AGlobals.getResultsPanel().setFields();
		
		System.out.println("Reinforcement..ACommandCalculate.startCalculationSinglePosition(4) QRmaxMit=" + pPosition.getQRmaxMit());

		focusListener.focusGained();
		AGlobals.getSettingsPanel().buildFrame();

		// Focus ends on the customer position name field after the settings panel is rebuilt.
		focusListener.setFocus(ADefines.FOCUS_POSITION_NAME_CUSTOMER);

		// Without any Stahlpilz the AncoPLUS side-plan measure is drawn, even if the failure
		// branch above already drew it.
		if (!ACalculation.isStahlpilzFix() && pPosition.getStahlpilzTyp("pilz") == null) {
			AMeasure.drawMeasureAncoPLUSOfSidePlan(null, false);
		}
		if (pPosition.isCalculationOK() && pPosition.getDeltaAlfa() > 0.0) { 
			System.out.println("Reinforcement..ACommandCalculate.startCalculationSinglePosition(end:true) QRmaxMit=" + pPosition.getQRmaxMit());
			return true;
		}
		// The tooltip is cleared on the false path; startCalculation sets it again only on
		// success.
		pGraphicsEditor.setDrawingPanelToolTip(null);
		System.out.println("Reinforcement..ACommandCalculate.startCalculationSinglePosition(end:false) QRmaxMit=" + pPosition.getQRmaxMit());
		return false;
	}

	/**
	 * Skipped for AncoSAN or approach levels below level 3. RSx and RSy are only raised to their
	 * minimums, never lowered, and only for LAGE_RAND or LAGE_ECK with FORM_RUND or FORM_RECHTECK.
	 */
	private void testRSxy(APosition pPosition) {
		if (pPosition.isAncoSAN() || pPosition.getApproachLevel() < ADefines.APPROACH_LEVEL3) {
			// Nur fuer Approach level >= 3 !!!
			return;
		}
		// Sicherstellen, dass RSx und RSy die Mindestwerte einhalten
		String form = pPosition.getForm();
		String lage = pPosition.getLage();
		double nullDreiDrittel = 2.0 / 3.0;
		double rsx = pPosition.getRSx();
		double rsy = pPosition.getRSy();
		pPosition.getRS();
		if (lage.equals("LAGE_RAND")) { // RAND
			if (form.equals("FORM_RUND")) { // RUND
				int minRSy = (int) (nullDreiDrittel * (pPosition.getB() + 2 * (pPosition.getB() + pPosition.getRB())));
				if (rsy < minRSy) {
					pPosition.setRSy(minRSy);
				}
			} else if (form.equals("FORM_RECHTECK")) { // RECHTECK
				// getB() ersetzen durch getColumnWidthReduced wenn distanceManager aktiv
				int bred = pPosition.getB();
                // With a distance manager, the reduced column width replaces the first B term.
                AAncoplusDistanceManager dm = pPosition.getDistanceManager();
                if (dm != null) {
                	bred = dm.getColumnWidthReduced();
                }
				// RSy=2/3*(Bred+2*(B+RB))
				int minRSy = (int) (nullDreiDrittel * (bred + 2 * (pPosition.getB() + pPosition.getRB())));
				if (rsy < minRSy) {
					pPosition.setRSy(minRSy);

				}
			}
		} else if (lage.equals("LAGE_ECK")) { // ECK
			if (form.equals("FORM_RUND")) { // RUND
				// RSx=2/3*(B+2*(D+RD))
				int minRSx = (int) (nullDreiDrittel * (pPosition.getB() + 2 * (pPosition.getD() + pPosition.getRD())));
				int minRSy = (int) (nullDreiDrittel * (pPosition.getB() + 2 * (pPosition.getB() + pPosition.getRB())));
				if (rsx < minRSx) {
					pPosition.setRSx(minRSx);
				}
				if (rsy < minRSy) {
					pPosition.setRSy(minRSy);
				}
			} else if (form.equals("FORM_RECHTECK")) { // RECHTECK
				// RSx=2/3*(B/2+D+RD)
				int minRSx = (int) (nullDreiDrittel * (pPosition.getB() / 2 + pPosition.getD() + pPosition.getRD()));
				// RSy=2/3*(D/2+B+RB)
				int minRSy = (int) (nullDreiDrittel * (pPosition.getD() / 2 + pPosition.getB() + pPosition.getRB()));
				if (rsx < minRSx) {
					pPosition.setRSx(minRSx);
				}
				if (rsy < minRSy) {
					pPosition.setRSy(minRSy);
				}
			}
		}
	}

	// ========== IMPLEMENTIERTE ABSTRAKTE METHODEN =======================

	public void doIt() {
		System.out.println("=========================================================");
		System.out.println("Reinforcement..ACommandCalculate.doIt(begin)");
		// Marks the whole run as calculating until all positions are done.
		AGlobals.setCalculating(true);
		AEditor graphicsEditor = AGraphicsGlobals.getEditor();
		AMainFrameGUI gui = (AMainFrameGUI) ALibGlobals.getFrameObject();
		AFocusListener focusListener = gui.getFocusListener();
		focusListener.lastFieldLosesFocus();
		// Both error message slots, 0 and 1, are cleared.
		AGlobals.setErrorMsg(null, 0);
		AGlobals.setErrorMsg(null, 1);
		ACalculation.mIsAncoFORTE = false;
		AGlobals.setAddNumberAncoplus(false);
		gui.restoreSubPositions();
		if (gui.hasSubpositions()) {
			int i = 0;
			// Subpositions are taken by index until setSubposition returns null, each with its own
			// draw list; testRSxy is not applied here. The first subposition is selected
			// afterwards.
			for (;;) {
				APosition position = gui.setSubposition(i);
				if (position == null) {
					break; // end
				}
				ADrawList drawList = position.getDrawList();
				startCalculation(position, drawList, graphicsEditor);
				i++;
			}
			gui.selectSubposition(0);
			gui.updateCalculationState();
		} else {
			APosition position = (APosition) ALibGlobals.getProjectNode();
			System.out.println("Reinforcement..ACommandCalculate.doIt(1) Anzahl=" + position.getAncoPlusAnzahl() + " Typ=" + position.getAncoPlusTyp());
			// Only the single-position path enforces the RSx/RSy minimums before calculating.
			testRSxy(position);
			ADrawList drawList = position.getDrawList();
			startCalculation(position, drawList, graphicsEditor);
		}
		gui.resetScreen();
		AGlobals.setCalculating(false);
		
		System.out.println("Reinforcement..ACommandCalculate.doIt(end)");
	}

	public void undoIt() {
	}
}
