/*
 * Validates tube input fields when they lose focus and refreshes the drawing when one gains it.
 * focusGained stores the field, updates which measure lines the position's draw list shows for
 * that field, and redraws. focusLost resets the background and dispatches on the field name to the
 * matching FieldValidation check. That check uses the calculation of the position's current
 * Aussparung type.
 */
package com.dradaren.ancotube;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.project.control.ALibFocusListener;

import com.dradaren.ancotube.calculation.FieldValidation;
import com.dradaren.ancotube.calculation.TubeCalculation;
import com.dradaren.ancotube.gui.AncotubePanel;
import com.dradaren.ancotube.gui.TubeController;
import com.dradaren.ancotube.util.AncotubeConstants;

import java.awt.Color;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;

public class FocusListener extends ALibFocusListener implements AncotubeConstants {
	
	protected TubeController controller = null;

	private JComponent focusField;

	/**
	 * Constructor
	 * 
	 * @param controller
	 *            TubeController
	 */
	public FocusListener(TubeController controller) {
		super();
		this.controller = controller;
	}

	/**
	 * Does nothing here, since the checks run from focusLost instead.
	 */
	protected void evaluateField(AInputField pField) {
	}

	/**
	 * Both key hooks return false and take no action.
	 */
	protected boolean actionDelete() {
		return false;
	}

	protected boolean actionEscape() {
		return false;
	}


	/**
	 * In dieser Methode werden die eingegebenen Textfelder überprüft.
	 *
	 * @param e FocusEvent
	 */
	public void focusLost(FocusEvent e) {
		JComponent source = (JComponent) e.getSource();
		// Every source gets a white background back, input field or not. Only AInputField sources
		// that have a name are checked further.
		source.setBackground(Color.white);
		AInputField field = null;
		if (e.getSource() instanceof AInputField) {
			field = (AInputField) e.getSource();
		}
		if (field != null && field.getName() != null) {
			TubeCalculation calc = controller.getPosition()
					.getAussparungsType().getTubeCalculation();
			if (field.getName().equals("AUS")) {
								// The AUS, H and B checks are skipped while the position has two
								// solutions.
								if(!calc.getPosition().hasTwoSolutions()){
				FieldValidation.checkAussparung(calc, field, controller.getTubeMainFrame().getResultPanel());
								}
			}
			else if (field.getName().equals("H")) {
				if(!calc.getPosition().hasTwoSolutions()){
				FieldValidation.checkAussparungHeight(calc, field, controller.getTubeMainFrame().getResultPanel());
				}
			}
			else if (field.getName().equals("B")) {
				if(!calc.getPosition().hasTwoSolutions()){
				FieldValidation.checkAussparungWidth(calc, field, controller.getTubeMainFrame().getResultPanel());
								}
			} 
			else if (field.getName().equals("DISTX")) {
				FieldValidation.checkDistDouble(calc, field, controller.getTubeMainFrame().getResultPanel());
			}
			else if (field.getName().equals("Y")) {
				FieldValidation.checkY(calc, field, controller.getTubeMainFrame().getResultPanel());
			}
			else if (field.getName().equals("DO")) {
				// After the check, the positioning Y field is set to half the entered value by
				// integer division; for example, 125 gives 62.
				FieldValidation.checkDO(calc, field);
				((AncotubePanel) controller.getTubeMainFrame().getExternalPanel()).getinputFieldPositioning_Y().setValue(field.getIntegerValue()/2);
			}
		} 
	}

	@Override
	public void focusGained(FocusEvent focusEvent) {
		focusField = (JComponent) focusEvent.getSource();
		if (focusField instanceof AInputField) {
			((AInputField) focusField).focusGained(false);
		}
		// Whether the current Aussparung type is single decides which measure lines become visible
		// for the focused field.
		controller.getPosition().getDrawList().updateVisibleMeasureLines(focusField, controller.getPosition().getAussparungsType().isSingleType());
		controller.getGui().resetScreen();
	}
	
	public JComponent getFocusField() {
		return focusField;
	}

}
