/*
 * Keeps the slab, cross-section and Ultra10 side-plan shapes of the current position in step with
 * its draw list, recomputes the design moments after every change, and picks and checks an Ultra10
 * element for the result. A new cross section goes through drawShapeCrossSection, which calls
 * updateShapes and validateTorques; validateTorques stores Madm, Md and MR on the position, runs
 * the Ultra10 selection chain when an Ultra10 is inserted, and ends in updateUltra10Shape. The
 * three shape fields are shared by every method, and the position, editor, frame and properties
 * are read from global holders. When a position is selected, refreshGraphicElements rebinds those
 * fields from its draw list before the moments are recomputed.
 */
package com.dradaren.ultra10.model;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.database.ADatabase;
import com.dradaren.ultra10.database.Ultra10;
import com.dradaren.ultra10.database.Ultra10Length;
import com.dradaren.ultra10.graphics.ADrawList;
import com.dradaren.ultra10.gui.ACrossSectionMeasurePanel;
import com.dradaren.ultra10.gui.AUltra10Frame;
import com.dradaren.ultra10.print.APrintDocument;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.shapeDB.AShapeDB;
import com.dradaren.ultra10.shapes.AShapeCrossSection;
import com.dradaren.ultra10.shapes.AShapeSlab;
import com.dradaren.ultra10.shapes.AShapeUltra10SidePlan;
import com.dradaren.ultra10.util.AControlKeys;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The FOCUS_LOAD_* field IDs used in the switches are referenced unqualified and reach this class
 * through the implemented interface.
 */
public class AUltra10Model implements AControlKeys {

	/**
	 * Null until createShapeSlab or refreshGraphicElements sets it; drawShapeCrossSection uses
	 * null to decide whether a new slab must be built.
	 */
	AShapeSlab slab;

		/**
		 * Null means no cross section exists; setDimensionLinesMarked, updateShapes,
		 * updateUltra10Shape and isCrossSectionValid all branch on this.
		 */
		AShapeCrossSection crossSection = null;

	/**
	 * Null means updateUltra10Shape must build a new side plan instead of updating an existing
	 * one.
	 */
	AShapeUltra10SidePlan u10s = null;

	/**
	 * Registering in the constructor makes the instance reachable through AUltra10Globals before
	 * init has run.
	 */
	public AUltra10Model() {
		AUltra10Globals.setUltra10Model(this);
	}

	/**
	 * initialize application
	 */
	public void init() {
		// init works on the editor's draw list, while the other methods use the draw list of the
		// current position.
		AEditor editor = AGraphicsGlobals.getEditor();
		ADrawList drawList = (ADrawList) editor.getDrawList();
		// createShapeSlab clears the list first, so the start state is a single fresh slab.
		createShapeSlab(drawList);
		APosition position = (APosition) ALibGlobals.getProjectNode();
		// Nothing is flagged changed yet and print/save stay off until a cross section is drawn.
		position.setChanged(false);
		AUltra10Frame frame = (AUltra10Frame) ALibGlobals.getFrame();
		frame.setPrintAndSaveEnabled(false);
	}

	/**
	 * create a cross section shape from shape data base / user shapes
	 * 
	 * @param pShapeName
	 */
	public void createCrossSection(String pShapeName) {
		AShapeDB shapeDB = AShapeDB.getInstanceOfUserShapes();
		// An unknown shape name does nothing: no shape is drawn and no message is set.
		if (shapeDB.containsKey(pShapeName)) {
			ArrayList coordinates = shapeDB.getCoordinates(pShapeName);
			AShapeCrossSection shapeCrossSection = new AShapeCrossSection(coordinates);
			drawShapeCrossSection(shapeCrossSection);
		}
	}

	/**
	 * create a cross section shape from point list
	 * 
	 * @param pAnchorPoint    [2][1]
	 * @param pCoordinateList [n][4]
	 */
	public void createCrossSection(int pAnchorPoint[], int pCoordinateList[][]) {
		AShapeCrossSection shapeCrossSection = new AShapeCrossSection(pAnchorPoint, pCoordinateList);
		drawShapeCrossSection(shapeCrossSection);
	}

	/**
	 * create a cross section shape from point list
	 * 
	 * @param pCoordinateList
	 */
	public void createCrossSection(ArrayList pCoordinateList) {
		AShapeCrossSection shapeCrossSection = new AShapeCrossSection(pCoordinateList);
		drawShapeCrossSection(shapeCrossSection);
	}

	/**
	 * draw new cross section. if there is not a slab shape already drawn, then
	 * create a slab shape.
	 * 
	 * @param pShapeCrossSection
	 */
	private void drawShapeCrossSection(AShapeCrossSection pShapeCrossSection) {
		// Assigned first so that updateShapes and validateTorques further down work with the new
		// cross section.
		crossSection = pShapeCrossSection;
		APosition position = (APosition) ALibGlobals.getProjectNode();
		ADrawList drawList = position.getDrawList();
		pShapeCrossSection.setPosition(position);
		// With no slab yet, createShapeSlab clears the whole list; otherwise only the keyed
		// elements of the old cross section, its dimensions, loads and side plan are removed, so
		// the slab survives and is only updated.
		if (this.slab == null) {
			this.createShapeSlab(drawList);
			this.slab.setPosition(position);
		} else {
			drawList.deleteElement("__DIM__");
			drawList.deleteElement("csDim");
			drawList.deleteElement("csLoad");
			drawList.deleteElement("crossSection");
			drawList.deleteElement("u10s");
			this.slab.update();
			// The load and slab panels are refilled because slab.update may have changed the
			// values they show.
			AUltra10Globals.getLoadPanel().setFields();
			AUltra10Globals.getSlabPanel().setFields();
		}
		// Added after the branch above, so the clearList inside createShapeSlab cannot remove it.
		drawList.addElement(pShapeCrossSection);
		ACrossSectionMeasurePanel measurePanel = AUltra10Globals.getCrossSectionMeasurePanel();
		// The panel is emptied, bound to the new cross section, then filled; filling before
		// setCrossSectionMeasurePanel would have no panel to write to.
		measurePanel.removeAllFields();
		crossSection.setCrossSectionMeasurePanel(measurePanel);
		crossSection.fillCrossSectionMeasurePanel();
		measurePanel.setVisibility();

		// The old side plan was removed from the list above, so it is dropped here and
		// updateUltra10Shape, reached through validateTorques, builds a new one around the new
		// cross section.
		this.u10s = null;
		this.updateShapes(0);
		this.validateTorques();

		// Now that a cross section exists, the position is marked changed and print and save
		// become available.
		position.setChanged(true);

		AEditor editor = AGraphicsGlobals.getEditor();
		editor.resetScreen();
		AUltra10Frame frame = (AUltra10Frame) ALibGlobals.getFrame();
		frame.setPrintAndSaveEnabled(true);
	}

	/**
	 * delete the cross section shape and the attached Ultra10 shape
	 */
	public void deleteShapeCrossSection() {
		// Removes the same keyed elements as drawShapeCrossSection but leaves the slab; the side
		// plan goes in deleteShapeUltra10.
		APosition position = (APosition) ALibGlobals.getProjectNode();
		ADrawList drawList = position.getDrawList();
		drawList.deleteElement("__DIM__");
		drawList.deleteElement("csDim");
		drawList.deleteElement("csLoad");
		drawList.deleteElement("crossSection");
		this.crossSection = null;
		this.deleteShapeUltra10(drawList);
	}

	/**
	 * delete the Ultra10 shape
	 * 
	 * @param pDrawList
	 */
	public void deleteShapeUltra10(ADrawList pDrawList) {
		// Besides removing the side plan, the position gets the not-OK status with the no-Ultra10
		// text and is deselected.
		pDrawList.deleteElement("u10s");
		this.u10s = null;
		APosition position = (APosition) ALibGlobals.getProjectNode();
		this.setUltra10Status(position, false, ATextResource.getText("ERROR_NO_ULTRA10"));
	}

	/**
	 * create and draw the slab shape
	 * 
	 * @param pDrawList
	 */
	public void createShapeSlab(ADrawList pDrawList) {
		// clearList drops every element, including any cross section and side plan, but the
		// crossSection and u10s fields are not reset here.
		pDrawList.clearList();
		slab = new AShapeSlab();
		// Marked as measured, the same state refreshGraphicElements restores on reload.
		slab.setMeasured(true);
		APosition position = (APosition) ALibGlobals.getProjectNode();
		slab.setPosition(position);
		pDrawList.addElement(slab);
	}

	/**
	 * set/delete dimension lines
	 * 
	 * @param pField    - field dimension line dependent of
	 * @param pIsMarked - true: set/true and false: delete
	 */
	public void setDimensionLinesMarked(AInputField pField, boolean pIsMarked) {
		// Cross-section IDs act only when crossSection is set and slab IDs only when slab is set;
		// any other ID changes nothing, and the editor is repainted in every case.
		int fieldID = pField.getFieldID();
		switch (fieldID) {
		case FOCUS_LOAD_U:
			if (crossSection != null) {
				crossSection.setMarkedU(pIsMarked);
			}
			break;
		case FOCUS_LOAD_E:
			if (crossSection != null) {
				crossSection.setMarkedE(pIsMarked);
			}
			break;
		case FOCUS_LOAD_W:
			if (crossSection != null) {
				crossSection.setMarkedW(pIsMarked);
			}
			break;
		case FOCUS_LOAD_A:
			if (crossSection != null) {
				crossSection.setMarkedA(pIsMarked);
			}
			break;
		case FOCUS_LOAD_XA:
			if (crossSection != null) {
				crossSection.setMarkedXA(pIsMarked);
			}
			break;
		case FOCUS_LOAD_ZV:
			if (crossSection != null) {
				crossSection.setMarkedZV(pIsMarked);
			}
			break;
		case FOCUS_LOAD_XZV:
			if (crossSection != null) {
				crossSection.setMarkedXZV(pIsMarked);
			}
			break;
		case FOCUS_LOAD_ZS:
			if (crossSection != null) {
				crossSection.setMarkedZS(pIsMarked);
			}
			break;
		case FOCUS_LOAD_XZS:
			if (crossSection != null) {
				crossSection.setMarkedXZS(pIsMarked);
			}
			break;
		case FOCUS_LOAD_H:
			if (slab != null) {
				slab.setMarkedH(pIsMarked);
			}
			break;
		case FOCUS_LOAD_YH:
			if (slab != null) {
				slab.setMarkedYH(pIsMarked);
			}
			break;
		case FOCUS_LOAD_ZH:
			if (slab != null) {
				slab.setMarkedZH(pIsMarked);
			}
			break;
		case FOCUS_LOAD_YZH:
			if (slab != null) {
				slab.setMarkedYZH(pIsMarked);
			}
			break;
		case FOCUS_LOAD_S:
			if (slab != null) {
				slab.setMarkedS(pIsMarked);
			}
			break;
		case FOCUS_LOAD_K:
			if (slab != null) {
				slab.setMarkedK(pIsMarked);
			}
			break;
		case FOCUS_LOAD_D:
			if (slab != null) {
				slab.setMarkedD(pIsMarked);
			}
			break;
		}
		AEditor editor = AGraphicsGlobals.getEditor();
		editor.repaint();
	}

	/**
	 * set the new position of a load
	 * 
	 * @param pField
	 * @param pKeyCode
	 */
	public void setLoadPosition(Object pField, int pKeyCode) {
		// Objects that are not AInputField are ignored; only the XA, XZV and XZS fields move a
		// load, and these three need crossSection to be set.
		if (pField instanceof AInputField) {
			AInputField field = (AInputField) pField;
			int fieldID = field.getFieldID();
			APosition position = (APosition) ALibGlobals.getProjectNode();
			int value = 0;
			switch (fieldID) {
			case FOCUS_LOAD_XA:
				value = crossSection.calculateNewLoadPosition(pKeyCode);
				position.setXA(value);
				break;
			case FOCUS_LOAD_XZV:
				value = crossSection.calculateNewLoadPosition(pKeyCode);
				position.setXZV(value);
				break;
			case FOCUS_LOAD_XZS:
				value = crossSection.calculateNewLoadPosition(pKeyCode);
				position.setXZS(value);
				break;
			default:
				// Any other field returns here, before the position is flagged changed or the
				// shapes are updated.
				return;
			}
			// The computed position is written back to the field so the input shows the value the
			// key press produced.
			position.setChanged(true);
			field.setValue(value);
			this.updateShapes(1);
		}
	}

	/**
	 * update all shapes and the torques and call the frame repaint method
	 * 
	 * @param pParameterChanged
	 */
	public void updateShapes(int pParameterChanged) {
		// Order matters: the slab is updated first, then the cross-section loads and then its
		// location, and only after that are the moments recomputed and the editor repainted.
		if (slab != null) {
			slab.update();
		}
		if (crossSection != null) {
			crossSection.updateLoads();
			crossSection.updateLocation();
		}
		this.validateTorques();
		// repaint framework
		AEditor editor = AGraphicsGlobals.getEditor();
		editor.repaint();
	}

	/**
	 * create/update the ultra10 shape
	 * 
	 * @param pPosition
	 */
	public void updateUltra10Shape(APosition pPosition) {
		// Does nothing unless the position has an Ultra10 inserted; with no Ultra10 object it
		// removes the side plan and sets the not-OK status.
		if (!pPosition.isUltra10Inserted()) {
			return;
		}
		Ultra10 ultra10 = pPosition.getUltra10();
		AUltra10Frame ultra10Frame = null;
		if (ultra10 != null) {
			// A new side plan needs a cross section to attach to; without one nothing is created
			// and u10s stays null.
			if (this.u10s == null) {
				if (this.crossSection != null) {
					u10s = new AShapeUltra10SidePlan(ultra10, this.crossSection);
					u10s.setPosition(pPosition);
					ADrawList drawList = pPosition.getDrawList();
					drawList.addElement(u10s);
				}
			} else {
				u10s.update(ultra10);
			}
		} else {
			ultra10Frame = (AUltra10Frame) ALibGlobals.getFrameObject();
			this.deleteShapeUltra10(pPosition.getDrawList());
		}
	}

	/**
	 * 
	 * @return true: shape cross section found on drawing area
	 */
	public boolean isCrossSectionValid() {
		// Reports the model field only, not whether the draw list still holds a "crossSection"
		// element.
		if (this.crossSection != null) {
			return true;
		}
		return false;
	}

	/**
	 * validate torques and find the lead activity
	 */
	public void validateTorques() {
		// after loading a drawing detect torque using the APosition object
		APosition position = (APosition) ALibGlobals.getProjectNode();
		// Moments are read from the position, so this also works right after a drawing is loaded,
		// before any shape has been updated.
		double torqueG = position.getMG();
		double torqueW = position.getMW();
		double torqueH = position.getMH();
		double torqueA = position.getMA();
		double torqueZH = position.getMZH();
		double torqueZV = position.getMZV();
		double torqueZS = position.getMZS();
		double leitEinwirkung = 0;
		double begleitEinwirkung = 0;
		String leitEinwirkungTextKey = "";

		// With G >= 0 the largest of the six variable moments becomes the leading action and the
		// other five are summed as accompanying; ties go to the first in the order W, H, A, ZH,
		// ZV, ZS because of >=. Example: G=10, W=5, H=8, others 0 gives leading H=8 and
		// accompanying 5.
		if (torqueG >= 0) /* G is positive */ {
			if (torqueW >= torqueH && torqueW >= torqueA && torqueW >= torqueZH && torqueW >= torqueZV
					&& torqueW >= torqueZS) /* torqueW is maximum */ {
				leitEinwirkung = torqueW;
				leitEinwirkungTextKey = "PRINT_WINDLAST";
				begleitEinwirkung = torqueH + torqueA + torqueZH + torqueZV + torqueZS;
			} else if (torqueH >= torqueW && torqueH >= torqueA && torqueH >= torqueZH && torqueH >= torqueZV
					&& torqueH >= torqueZS) /* torqueH is maximum */ {
				leitEinwirkung = torqueH;
				leitEinwirkungTextKey = "PRINT_HOLMDRUCK";
				begleitEinwirkung = torqueW + torqueA + torqueZH + torqueZV + torqueZS;
			} else if (torqueA >= torqueW && torqueA >= torqueH && torqueA >= torqueZH && torqueA >= torqueZV
					&& torqueA >= torqueZS) /* torqueA is maximum */ {
				leitEinwirkung = torqueA;
				leitEinwirkungTextKey = "PRINT_AUFLAST";
				begleitEinwirkung = torqueW + torqueH + torqueZH + torqueZV + torqueZS;
			} else if (torqueZH >= torqueW && torqueZH >= torqueH && torqueZH >= torqueA && torqueZH >= torqueZV
					&& torqueZH >= torqueZS) /* torqueZH is maximum */ {
				leitEinwirkung = torqueZH;
				leitEinwirkungTextKey = "PRINT_ZUSATZLAST_HORIZONTAL";
				begleitEinwirkung = torqueW + torqueH + torqueA + torqueZV + torqueZS;
			} else if (torqueZV >= torqueW && torqueZV >= torqueH && torqueZV >= torqueA && torqueZV >= torqueZH
					&& torqueZV >= torqueZS) /* torqueZV is maximum */ {
				leitEinwirkung = torqueZV;
				leitEinwirkungTextKey = "PRINT_ZUSATZLAST_VERTIKAL";
				begleitEinwirkung = torqueW + torqueH + torqueA + torqueZH + torqueZS;
			} else /* torqueZS is maximum */ {
				leitEinwirkung = torqueZS;
				leitEinwirkungTextKey = "PRINT_ZUSATZLAST_SCHNEE";
				begleitEinwirkung = torqueW + torqueH + torqueA + torqueZH + torqueZV;
			}
		} else /* torqueG is negative */ {
			if (torqueW <= torqueH && torqueW <= torqueA && torqueW <= torqueZH && torqueW <= torqueZV
					&& torqueW <= torqueZS) /* torqueW is minimum */ {
				leitEinwirkung = torqueW;
				leitEinwirkungTextKey = "PRINT_WINDLAST";
				begleitEinwirkung = torqueH + torqueA + torqueZH + torqueZV + torqueZS;
			} else if (torqueH <= torqueW && torqueH <= torqueA && torqueH <= torqueZH && torqueH <= torqueZV
					&& torqueH <= torqueZS) /* torqueH is minimum */ {
				leitEinwirkung = torqueH;
				leitEinwirkungTextKey = "PRINT_HOLMDRUCK";
				begleitEinwirkung = torqueW + torqueA + torqueZH + torqueZV + torqueZS;
			} else if (torqueA <= torqueW && torqueA <= torqueH && torqueA <= torqueZH && torqueA <= torqueZV
					&& torqueA <= torqueZS) /* torqueA is minimum */ {
				leitEinwirkung = torqueA;
				leitEinwirkungTextKey = "PRINT_AUFLAST";
				begleitEinwirkung = torqueW + torqueH + torqueZH + torqueZV + torqueZS;
			} else if (torqueZH <= torqueW && torqueZH <= torqueH && torqueZH <= torqueA && torqueZH <= torqueZV
					&& torqueZH <= torqueZS) /* torqueZH is minimum */ {
				leitEinwirkung = torqueZH;
				leitEinwirkungTextKey = "PRINT_ZUSATZLAST_HORIZONTAL";

				begleitEinwirkung = torqueW + torqueH + torqueA + torqueZV + torqueZS;
			} else if (torqueZV <= torqueW && torqueZV <= torqueH && torqueZV <= torqueA && torqueZV <= torqueZH
					&& torqueZV <= torqueZS) /* torqueZV is minimum */ {
				leitEinwirkung = torqueZV;
				leitEinwirkungTextKey = "PRINT_ZUSATZLAST_VERTIKAL";
				begleitEinwirkung = torqueW + torqueH + torqueA + torqueZH + torqueZS;
			} else /* torqueZS is minimum */ {
				leitEinwirkung = torqueZS;
				leitEinwirkungTextKey = "PRINT_ZUSATZLAST_SCHNEE";
				begleitEinwirkung = torqueW + torqueH + torqueA + torqueZH + torqueZV;
			}
		}

		AProperties properties = (AProperties) ALibGlobals.getProperties();
		// Md weights G, the leading action and the accompanying sum by the GEG, GL and GB
		// properties, MR scales Md by GR, and Madm is the unweighted sum. With the first example
		// and factors 1.35, 1.5 and 1.0, Md = 13.5 + 12 + 5 = 30.5 and Madm = 23.
		double torqueMD = properties.getGEG() * torqueG + properties.getGL() * leitEinwirkung
				+ properties.getGB() * begleitEinwirkung;
		double torqueMR = properties.getGR() * torqueMD;
		double torqueMadm = torqueG + leitEinwirkung + begleitEinwirkung;

		ATrace.write(3, "Moment G         :", torqueG);
		ATrace.write(3, "Moment W         :", torqueW);
		ATrace.write(3, "Moment H         :", torqueH);
		ATrace.write(3, "Moment A         :", torqueA);
		ATrace.write(3, "Moment Zv        :", torqueZV);
		ATrace.write(3, "Moment Zh        :", torqueZH);
		ATrace.write(3, "Moment Zs        :", torqueZS);
		ATrace.write(3, "Moment Madm      :", torqueMadm);
		ATrace.write(3, "Moment Md        :", torqueMD);
		ATrace.write(3, "Moment MR        :", torqueMR);
		ATrace.write(3, "Leiteinwirkung   :", leitEinwirkung);
		ATrace.write(3, "Begleiteinwirkung:", begleitEinwirkung);
		ATrace.write(3, ATextResource.getText("MESSAGE_LEITEINWIRKUNG")
				+ ATextResource.getText(leitEinwirkungTextKey));

		System.out.println("MG=" + torqueG + " MW=" + torqueW + " MH=" + torqueH + " MA=" + torqueA + " MZV=" + torqueZV
				+ " MZH=" + torqueZH + " MZS=" + torqueZS);
		System.out.println("Madm=" + torqueMadm + " Md=" + torqueMD + " MR=" + torqueMR);
		System.out.println("leitEinwirkung=" + leitEinwirkung + " begleitEinwirkung=" + begleitEinwirkung);
		// Results are stored on the position before calculateUltraType runs, which works from the
		// position alone.
		position.setMadm(torqueMadm);
		position.setMd(torqueMD);
		position.setMR(torqueMR);
		if (position.isUltra10Inserted()) {
			this.calculateUltraType(position);
		}
		// Assumed valid, then reset below when the moments do not all share one sign.
		position.setLastKomb(true);
		AUltra10Frame ultra10Frame = (AUltra10Frame) ALibGlobals.getFrameObject();
		// |sum| equals the sum of absolute values exactly when no two moments have opposite signs,
		// zeros included. Example: G=10, W=-3 gives 7 against 13, so the warning is shown and
		// lastKomb becomes false.
		if (Math.abs(torqueG + torqueW + torqueH + torqueA + torqueZV + torqueZH + torqueZS) != Math.abs(torqueG)
				+ Math.abs(torqueW) + Math.abs(torqueH) + Math.abs(torqueA) + Math.abs(torqueZV) + Math.abs(torqueZH)
				+ Math.abs(torqueZS))
		/* no max moment */ {
			ultra10Frame.writeStatusMessage(ATextResource.getText("WARNING_NOT_MAX_MOMENT"));
			position.setLastKomb(false);
		} else {
			// Otherwise the status line names the leading action and MR in kNm/m.
			String message = ATextResource.getText("MESSAGE_LEITEINWIRKUNG");
			message += ATextResource.getText(leitEinwirkungTextKey);
			message += "; MR = ";
			message += position.getStringMR() + ATextResource.getText("PRINT_KNM_M");
			ultra10Frame.writeStatusMessage(message);
		}
		// Runs last so the side plan reflects the Ultra10 chosen or cleared just above.
		this.updateUltra10Shape(position);
	}

	/**
	 * set new Ultra10 status message
	 * 
	 * @param pPosition
	 * @param pIsUltraOK
	 * @param pErrorMessage
	 */
	private void setUltra10Status(APosition pPosition, boolean pIsUltraOK, String pErrorMessage) {
		// The message is stored even when null, which clears an earlier error on success; the
		// status values are text resource keys, and selection follows the OK flag.
		pPosition.setErrorMessage(pErrorMessage);
		if (pIsUltraOK) {
			pPosition.setStatus("MESSAGE_ULTRA_OK_STATUS");
			pPosition.setSelected(true);
		} else {
			pPosition.setStatus("MESSAGE_ULTRA_NOK_STATUS");
			pPosition.setSelected(false);
		}
	}

	/**
	 * find a necessary Ultra10 type
	 * 
	 * @param pPosition
	 * @return
	 */
	public boolean calculateUltraType(APosition pPosition) {
		// If there is no database or no Ultra10 for MRUltra, the position loses its Ultra10, Ca
		// becomes 0, the status is set to not found, and false is returned.
		ADatabase database = AUltra10Globals.getDatabase();
		if (database != null) {
			Ultra10 ultra10 = database.getUltra10WithMR(pPosition.getMRUltra());
			if (ultra10 != null) {
				return this.calculateUltraValues(pPosition, ultra10);
			}
		}
		this.setUltra10Status(pPosition, false, ATextResource.getText("ERROR_ULTRA10_NOT_FOUND"));
		pPosition.setUltra10(null);
		pPosition.setCa(0);
		return false;
	}

	/**
	 * find all necessary Ultra10 values
	 * 
	 * @param pPosition
	 * @param pUltra10
	 * @return
	 */
	public boolean calculateUltraValues(APosition pPosition, Ultra10 pUltra10) {
		// The steps run in order and stop at the first failure, leaving the status that step set.
		// Ca must be stored before calculateUltraLength because the minimal length adds getCa.
		if (!this.testUltraType(pPosition, pUltra10)) {
			return false;
		}
		int ca = this.calculateUltraCa(pUltra10);
		pPosition.setCa(ca);

		if (!this.calculateUltraLength(pPosition, pUltra10)) {
			return false;
		}

		if (!this.testUltraCu(pPosition, pUltra10)) {
			return false;
		}
		return true;
	}

	/**
	 * find the necessary ultra10 length
	 * 
	 * @param pPosition
	 * @param pUltra10
	 * @return
	 */
	public boolean calculateUltraLength(APosition pPosition, Ultra10 pUltra10) {
		// The result is stored even when null, so a failed search clears the previous length; the
		// error text ends with Lmin.
		int Lmin = this.calculateMinimalUltraLength(pPosition, pUltra10);
		Ultra10Length ultra10Length = pUltra10.getNextUltra10Length(Lmin);
		pPosition.setUltra10LengthObject(ultra10Length);
		if (ultra10Length != null) {
			this.setUltra10Status(pPosition, true, null);
			return true;
		} else {
			this.setUltra10Status(pPosition, false, (ATextResource.getText("ERROR_LMIN") + Lmin));
			return false;
		}
	}

	/**
	 * check the made ultra10 length
	 * 
	 * @param pPosition
	 * @param pUltra10
	 * @return
	 */
	public boolean testUltraLength(APosition pPosition, Ultra10 pUltra10) {
		// Checks the length already on the position against Lmin without picking a new one.
		int Lmin = this.calculateMinimalUltraLength(pPosition, pUltra10);
		if (pPosition.getUltra10Length() >= Lmin) {
			this.setUltra10Status(pPosition, true, null);
			return true;
		} else {
			this.setUltra10Status(pPosition, false, (ATextResource.getText("ERROR_LMIN") + Lmin));
			return false;
		}
	}

	/**
	 * check the moment with the current ultra10
	 * 
	 * @param pPosition
	 * @param pUltra10
	 * @return
	 */
	public boolean testUltraType(APosition pPosition, Ultra10 pUltra10) {
		// An MRUltra equal to the type's MR passes; a larger one clears the Ultra10, its length
		// and Ca together.
		if (pPosition.getMRUltra() > pUltra10.getMR()) {
			this.setUltra10Status(pPosition, false, ATextResource.getText("ERROR_ULTRA10_NOT_FOUND"));
			pPosition.setUltra10(null);
			pPosition.setUltra10LengthObject(null);
			pPosition.setCa(0);
			return false;
		} else {
			pPosition.setUltra10(pUltra10);
			return true;
		}
	}

	/**
	 * test the made Ca value
	 * 
	 * @param pPosition
	 * @return
	 */
	public boolean testUltraCa(APosition pPosition) {
		// The checks run in order: element width against Tmin, then ca >= caMin, then ca <= width
		// - Cve. This needs an Ultra10 already set on the position. Example: Tmin 100, P 50, O 20
		// gives caMin 95; width 200 and Cve 40 give caMax 160, so ca 170 fails with 160 in the
		// message.
		int ca = pPosition.getCa();
		Ultra10 ultra10 = pPosition.getUltra10();
		if (pPosition.getElementWidth() < ultra10.getTmin()) {
			this.setUltra10Status(pPosition, false, (ATextResource.getText("ERROR_TMIN") + ultra10.getTmin()));
			return false;
		}

		int caMin = this.calculateUltraCa(ultra10);
		if (ca < caMin) {
			this.setUltra10Status(pPosition, false, (ATextResource.getText("ERROR_CAMIN") + caMin));
			return false;
		}

		int caMax = pPosition.getElementWidth() - ultra10.getCve();
		if (ca > caMax) {
			this.setUltra10Status(pPosition, false, (ATextResource.getText("ERROR_CAMAX") + caMax));
			return false;
		}
		this.setUltra10Status(pPosition, true, null);
		return true;
	}

	/**
	 * check the ultra10 size and d.k
	 * 
	 * @param pPosition
	 * @param pUltra10
	 * @return
	 */
	public boolean testUltraCu(APosition pPosition, Ultra10 pUltra10) {
		// The room available is D + K - Sy and must be at least Cumin. Example: D 200, K 30, Sy 20
		// gives 210, so Cumin 220 fails.
		if (pUltra10.getCumin() > (pPosition.getD() + pPosition.getK() - pUltra10.getSy())) {
			this.setUltra10Status(pPosition, false, (ATextResource.getText("ERROR_CUMIN") + pUltra10.getCumin()));
			return false;
		} else {
			this.setUltra10Status(pPosition, true, null);
			return true;
		}
	}

	/**
	 * find the necessary Ca value
	 * 
	 * @param pUltra10
	 * @return
	 */
	public int calculateUltraCa(Ultra10 pUltra10) {
		if (pUltra10 != null) {
			// Integer division truncates: Tmin 101, P 50 and O 20 give 151/2 = 75, plus 20, so 95.
			// A null Ultra10 yields 0.
			return ((pUltra10.getTmin() + pUltra10.getP()) / 2 + pUltra10.getO());
		} else {
			return 0;
		}
	}

	/**
	 * find the necessary length for ultra10
	 * 
	 * @param pPosition
	 * @return
	 */
	public int calculateMinimalUltraLength(APosition pPosition, Ultra10 pUltra10) {
		// Plain sum; for example Ca 95, mounting distance 30, S 100, Vmin 200 and Q 50 give Lmin
		// 475.
		return pPosition.getCa() + pPosition.getUltraMountingDistance() + pPosition.getS() + pUltra10.getVmin()
				+ pUltra10.getQ();
	}

	/**
	 * after creating a new position, the new position type values will be saved in
	 * the project values
	 * 
	 * @param pPosition
	 */
	public void actionNewPosition(APosition pPosition) {
		AUltra10Frame frame = (AUltra10Frame) ALibGlobals.getFrame();
		frame.setDefaultPosition(pPosition);
	}

	/**
	 * reload stored data for current position
	 * 
	 * @param pPosition
	 */
	public void actionSelectPosition(APosition pPosition) {
		// The frame shows the position first, then the shapes are rebound and the moments
		// recomputed with them, and the view is reset last.
		AUltra10Frame frame = (AUltra10Frame) ALibGlobals.getFrame();
		frame.setSelectedPosition(pPosition);
		this.refreshGraphicElements(pPosition, true);
		this.validateTorques();
		AEditor editor = AGraphicsGlobals.getEditor();
		editor.resetScreen();
	}

	/**
	 * get all I_GraphicElements from the current position and refresh all measure
	 * line pointer. then take it to the current drawlist. show the cross section
	 * measure panel dependent of the pShowMeasurePanel
	 * 
	 * @param pPosition
	 * @param pShowMeasurePanel true: show measure panel, false: set only the elements
	 *                          into the printable area
	 * 
	 */
	public void refreshGraphicElements(APosition pPosition, boolean pShowMeasurePanel) {
		ADrawList drawList = pPosition.getDrawList();
		// Rebinding the fields from this list makes the model work on the selected position's
		// shapes rather than the previous ones.
		drawList.setCurrentPlan(ADefaultDrawList.PLAN_A);

		this.slab = ((AShapeSlab) drawList.getElement("slab"));
		this.crossSection = ((AShapeCrossSection) drawList.getElement("crossSection"));
		this.u10s = ((AShapeUltra10SidePlan) drawList.getElement("u10s"));

		ArrayList<I_GraphicElement> commonElemets = new ArrayList<I_GraphicElement>();
		// Only elements keyed "__...__" are kept for re-adding, except dimension elements ending
		// in "__DIM__"; everything else is discarded by clear and rebuilt below.
		Iterator iter = drawList.iterator();
		while (iter.hasNext()) {
			I_GraphicElement element = (I_GraphicElement) iter.next();
			String key = element.getKey();
			if (key.endsWith("__DIM__")) {
				// dimension elements are not kept
			} else if (key.startsWith("__") && key.endsWith("__")) {
				commonElemets.add(element);
			}
		}
		drawList.clear();

		// Elements are re-added in a fixed order: slab, cross section, side plan, then the kept
		// common elements. Stale measure-line pointers are dropped first.
		if (this.slab != null) {
			this.slab.setPosition(pPosition);
			this.slab.setMeasured(true);
			this.slab.deleteMeasureLinePointers();
			drawList.addElement(this.slab);
		}
		if (this.crossSection != null) {
			this.crossSection.setPosition(pPosition);
			this.crossSection.deleteMeasureLinePointers();
			drawList.addElement(this.crossSection);
		}
		if (this.crossSection != null) {
			// When the panel is not shown, the measure lines are built directly for printing.
			if (pShowMeasurePanel) {
				ACrossSectionMeasurePanel measurePanel = AUltra10Globals.getCrossSectionMeasurePanel();
				measurePanel.removeAllFields();
				this.crossSection.setCrossSectionMeasurePanel(measurePanel);
				this.crossSection.fillCrossSectionMeasurePanel();
				measurePanel.setVisibility();
			} else {
				// create now the measure lines for printing
				this.crossSection.createMeasureLines(true);
			}
		}
		if (this.u10s != null) {
			this.u10s.setPosition(pPosition);
			// The side plan is relinked to the current cross section, which may be null here.
			this.u10s.setShapeCrossSection(this.crossSection);
			drawList.addElement(this.u10s);
		}
		iter = commonElemets.iterator();
		while (iter.hasNext()) {
			I_GraphicElement element = (I_GraphicElement) iter.next();
			drawList.addElement(element);
		}
	}

	/**
	 * print current position document
	 * 
	 * @param pPrintOption
	 */
	public void actionPrintOut(int pPrintOption) {
		AProperties properties = (AProperties) ALibGlobals.getProperties();
		// The stored print option is replaced only for this print run and put back once printOut
		// returns.
		int saveCommand = properties.getPrintOption();
		properties.setPrintOption(pPrintOption);
		APrintDocument.init();
		APrintDocument.printOut();
		properties.setPrintOption(saveCommand);
	}

}
