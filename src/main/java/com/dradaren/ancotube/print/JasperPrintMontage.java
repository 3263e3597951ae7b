/*
 * Fills the parameter map of the mounting-sheet report with localized labels, the top and bottom
 * product counts and descriptions from the position's calculation result, colour codes, the
 * effective reinforcement length and two rendered images. createHeader runs the inherited header
 * setup first and then adds its own entries. setMontageImage renders the visible elements of one
 * drawing plan into a bitmap and stores it under a given key. The template named here reads the
 * filled map.
 */
package com.dradaren.ancotube.print;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ancotube.calculation.CalculationResult;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.gui.controls.ColorItem;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Map;

public class JasperPrintMontage extends JasperPrintDocument {
	@Override
	protected void createHeader() {
		// Runs the inherited header setup before any entry is added here.
		super.createHeader();

		PRINT_ACTION = ACTION_PRINT_PREVIEW_MONTAGE;

		printValues.put("Lage", ATextResource.getText("PRINT_Positionierung"));
		printValues.put("Eff_Verstärkungslänge", ATextResource.getText("PRINT_Eff_Verstärkungslänge"));
		printValues.put("PLAUSI", ATextResource.getText("PRINT_PLAUSI"));
		printValues.put("Remark", ATextResource.getText("PRINT_REMARK"));
		printValues.put("anzahl", ATextResource.getText("PRINT_NUMBER"));
		printValues.put("type", ATextResource.getText("PRINT_TYPE"));
		printValues.put("Color", ATextResource.getText("PRINT_COLOUR"));
		printValues.put("PartsList", ATextResource.getText("PRINT_PARTSLIST"));
		printValues.put("PLAUSI", ATextResource.getText("PRINT_PLAUSI"));
		printValues.put("Zusatz", ATextResource.getText("PRINT_ZUSATZ"));

		String productAnzahlTop = "";
		String productNameTop = "";
		String productAnzahlBottom = "";
		String productNameBottom = "";

		// All top and bottom values come from the position's stored calculation result. A missing
		// key gives null from Map.get, and that null is then put into printValues.
		Map<String, String> fieldList = model.getPosition().getCalcultaionModule().getCalculationResult().getFieldList();

		// Oberes Element: Nur zeichen, wenn es kein "two solutions" gibt, d.h. wenn es eindeutig oder wenn
		// "two solutions" and Ancotube.
		if (!model.getPosition().hasTwoSolutions() || model.getPosition().hasTwoSolutions() && model.getPosition().isSolutionWithAncotube()) {
			// This branch runs when there is a single solution, or two solutions with the Ancotube
			// one chosen. Otherwise no element labels are set, and the four count and description
			// values stay empty strings.
			printValues.put("UnteresElementLabel", ATextResource.getText("PRINT_UnteresElement"));
			printValues.put("OberesElementLabel", ATextResource.getText("PRINT_OberesElement"));

			productAnzahlTop = fieldList.get(CalculationResult.FIELD_TUBE_COUNT_TOP);
			productNameTop = fieldList.get(CalculationResult.FIELD_PROD_DESC_TOP);
			productAnzahlBottom = fieldList.get(CalculationResult.FIELD_TUBE_COUNT_BOTTOM);
			productNameBottom = fieldList.get(CalculationResult.FIELD_PROD_DESC_BOTTOM);

			// Plan 3 is rendered only inside this branch, so a two-solution position without
			// Ancotube gets no ImageSide entry here.
			setMontageImage(model.getPosition(), "ImageSide", 3);
		}

		printValues.put("OberesElementAnzahl", productAnzahlTop);
		printValues.put("OberesElementValue", productNameTop);

		printValues.put("UnteresElementAnzahl", productAnzahlBottom);
		printValues.put("UnteresElementValue", productNameBottom);

		// Each colour entry pairs the position's colour item with the font colour that ColorItem
		// derives from that item's color1.
		printValues.put("ColorValueButtom", getColorCode(model.getPosition().getColorItemButtom(), ColorItem
				.getFontColor(model.getPosition().getColorItemButtom().color1)));
		printValues.put("ColorValueTop", getColorCode(model.getPosition().getColorItemTop(), ColorItem.getFontColor(model
				.getPosition().getColorItemTop().color1)));

		printValues.put("RemarkValue", "");

		// String concatenation appends the unit, so a length printed as 1.5 becomes "1.5 m".
		printValues.put("Eff_VerstärkungslängeValue", model.getPosition().getCalcultaionModule()
				.getEffectivReinforcementLength()
				+ " m");

		// The inherited setImage renders plan 1 as the front view in every case, unlike the side
		// view above.
		setImage(model.getPosition(), "ImageFront", 1);
	}

	/**
	 * sets the image of the position
	 * 
	 * @param mPosition TubePosition
	 * @param key String
	 * @param plan the plan whose elements are drawn
	 */
	protected void setMontageImage(TubePosition mPosition, String key, int plan) {
		// The canvas width is six anchor distances, 12 * d / 2. With d = 100 that gives 600
		// pixels, and the height is the position's DO plus 10.
		int x = 12 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 2;
		BufferedImage bImage = new BufferedImage(x, mPosition.getDO() + 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D pG2D = bImage.createGraphics();

		pG2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		pG2D.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		pG2D.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		pG2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		pG2D.setBackground(Color.white);
		// Translate to the center

		pG2D.translate(TubePosition.DISTANCE_BETWEEN_ANCHORS, mPosition.getDO() / 2);
		// Drawing happens in the shifted coordinates set above. With d = 100 and DO = 400, the
		// origin sits at (100, 200) of a 600 x 410 image. Only visible elements of the requested
		// plan are drawn, in draw-list order.
		for (I_GraphicElement ge : mPosition.getDrawList()) {
			if (ge.getPlan() == plan && ge.isVisible()) {
				// Elements with no key, or with a key outside the measure-line prefix, draw
				// themselves. Measure lines are sent to drawPrintMeasureLines instead.
				if (ge.getKey() == null || ge.getKey().startsWith("SHAPE_MEASURELINE_") == false) {
					ge.draw(pG2D, plan);
				} else {
					// Measure lines are drawn with the print variant
					drawPrintMeasureLines(ge, pG2D, plan);
				}
			}
		}
		// The graphics context is released only after every element is drawn, and the finished
		// image is then stored.
		pG2D.dispose();

		// The image is stored under the caller's key, such as "ImageSide" from createHeader.
		printValues.put(key, bImage);
	}

	@Override
	public String getTemplateName() {
		// This is the compiled report template that this document's values fill.
		return "tubeMontageblatt.jasper";
	}

	@Override
	public String getTitle() {
		return ATextResource.getText("PRINT_Montageblatt");
	}
}
