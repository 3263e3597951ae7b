package com.dradaren.ironList.graphics;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.ASteel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.io.Serializable;

/**
 * The schema of a piece of steel: the piece drawn as a thin line in the schema plan (256), with
 * the fittings at the ends of the chain and a dimension line that shows the length of the piece
 * as text (in the unit of the steel's mass factor, or a text set by a fitting such as BCP2).
 */
public class AShapeSchema extends ADefaultGraphicElement implements Serializable {

	static final long serialVersionUID = 6012236612370181637L;

	/** The plan of the schemas. */
	public static final int PLAN_SCHEMA = 256;

	private final ASteel mSteel;
	private final AShapeDimensionLine mDimensionLine = new AShapeDimensionLine(PLAN_SCHEMA, 1);

	public AShapeSchema(ASteel pSteel) {
		super();
		setKey("schema");
		setPlan(PLAN_SCHEMA);
		// Assigned before setTextOfDimensionLine, which reads the steel.
		mSteel = pSteel;
		// Text only, set before the text itself so the new schema shows just the length.
		mDimensionLine.setDrawMeasureTextOnly(true);
		setTextOfDimensionLine();
	}

	/** The fitting at the begin of the chain of the piece. */
	public AProduct getTerminatorBegin() {
		return mSteel.getTerminatorBegin();
	}

	/** The fitting at the end of the chain of the piece. */
	public AProduct getTerminatorEnd() {
		return mSteel.getTerminatorEnd();
	}

	public AShapeDimensionLine getDimensionLine() {
		return mDimensionLine;
	}

	/** Shows pText on the dimension line; null shows the length of the piece. */
	public void setTextOfDimensionLine(String pText) {
		if (pText == null) {
			setTextOfDimensionLine();
		}
		else {
			mDimensionLine.setMassText(pText);
		}
	}

	/** Shows the length of the piece in the unit of its mass factor (10: cm with one decimal). */
	public void setTextOfDimensionLine() {
		int factor = mSteel.getLengthMassFactor();
		// A factor of 1 or less, including 0, shows the raw length and never divides; factor 10
		// turns 1234 into 123.4 before formatting.
		if (factor > 1) {
			mDimensionLine.setMassText(AGraphicsConstants.FORMAT_0.format((double) mSteel.getLength() / factor));
		}
		else {
			mDimensionLine.setMassText(AGraphicsConstants.FORMAT0.format(mSteel.getLength()));
		}
	}

	@Override
	public void calculateExtremeValues(double pScale) {
		// The bounds are exactly those of the steel piece.
		mSteel.calculateExtremeValues(pScale);
		setMinMaxX(mSteel.getMinX(), mSteel.getMaxX());
		setMinMaxY(mSteel.getMinY(), mSteel.getMaxY());
	}

	/** Draws the piece as a thin line and, at the ends of the chain, its fittings. */
	@Override
	public void drawElement(Graphics2D pG2D) {
		// Recomputed on every draw, so the dimension line follows the current length and angle.
		double angle = Math.toRadians(mSteel.getShapeAngle());
		double x2 = mSteel.getX() + mSteel.getLength() * Math.cos(angle);
		double y2 = mSteel.getY() + mSteel.getLength() * Math.sin(angle);
		mDimensionLine.setLine(mSteel.getX(), mSteel.getY(), x2, y2, mSteel.getLength());
		// A scale of 0 or less counts as 1.
		double scale = getScale() > 0 ? getScale() : 1.0;
		pG2D.setColor(Color.black);
		pG2D.setStroke(new BasicStroke((float) (1.5 / scale)));
		pG2D.draw(new Line2D.Double(mSteel.getX(), mSteel.getY(), x2, y2));
		// Only the first and last pieces draw the fittings, so each fitting is drawn once per
		// chain.
		if (mSteel.getPrevious() == null && getTerminatorBegin() != null) {
			getTerminatorBegin().drawElement(pG2D);
		}
		if (mSteel.getNext() == null && getTerminatorEnd() != null) {
			getTerminatorEnd().drawElement(pG2D);
		}
	}
}
