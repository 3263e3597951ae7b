/*
 * Draws the insertion point as a black cross centred on the local origin. Its arm length comes
 * from the position in createShape, and its stroke is built lazily on the first draw or on any
 * screen or paper change.
 */
package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

public class AShapeStuetzeInsertionPoint extends ADefaultGraphicElement
{
	static final long serialVersionUID = -5206967355079961353L;

	protected transient APosition mPosition = null;
	protected transient int mCrossSize = 0;
	protected transient BasicStroke mStroke = null;

	public AShapeStuetzeInsertionPoint(APosition ipPosition)
	{
		super();

		mPosition = ipPosition;

		setKey("ip");
		
		setMovable(false);
		setResizeable(false);
		setLayer(LAYER_VERY_LOW);
		setPlan( ADefaultDrawList.PLAN_A);
	}
	
	public void drawElement( Graphics2D ipG2D)
	{
		ipG2D.setColor( Color.black);
		
		// Falls die Strichstärke noch nicht gesetzt wurde, ist jetzt die richtige Zeit dazu
		if ( mStroke == null)
			paperChanged(ipG2D);

		ipG2D.setStroke(mStroke);

		// Both strokes run from -mCrossSize to +mCrossSize, so the cross spans twice the arm
		// length.
		ipG2D.drawLine(-mCrossSize, 0, mCrossSize, 0);
		ipG2D.drawLine(0, -mCrossSize, 0, mCrossSize);
	}
	
	public void createShape()
	{
		super.createShape();
		
		// The arm is an eighth of Deff using integer division, e.g. 250 gives 31; without a
		// position, such as after deserialization of the transient field, it is 30.
		if ( mPosition != null)
			mCrossSize = mPosition.getDeff() / 8;
		else
			mCrossSize = 30;
	}

	protected void screenChanged(Graphics2D ipG2D)
	{
		paperChanged(ipG2D);
	}

	protected void paperChanged(Graphics2D ipG2D)
	{
		// Screen and paper share this width, 0.8 at scale 1.0, shrinking as the scale grows.
		mStroke = new BasicStroke( (float) (0.8F / getScale()));
	}

}
