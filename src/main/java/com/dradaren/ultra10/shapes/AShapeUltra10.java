package com.dradaren.ultra10.shapes;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.database.Ultra10;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.project.APosition;

import java.awt.Color;

/**
 * Class AShapeUltra10
 * 
 * A shape for the distribution diagram to identify the place in the world coordinats system.
 */
public class AShapeUltra10  extends ADefaultGraphicElement
{
	/** Serial tag */
	static final long serialVersionUID = -7558096758472109460L;
	/**
	 * Shared by the subclasses for the plan views.
	 */
	protected static final float STROKE = 2.0f;
	protected static final Color COLOR_ULTRA = new Color(198, 220, 255);
	
	/** The ultra profile */
	protected Ultra10 mUltra10 = null;
	/** The ultra length */
	protected transient int mUltra10Length;
	/** The measurement position of the crane */
	protected transient APosition mPosition = null;
	/** Is position already measured ? */
	protected transient boolean mIsMeasured = false;
		
	/**
	 * Constructs a new AShapeUltra10.
	 * 
	 * @param pUltra10 the ultra profile
	 */
	public AShapeUltra10(Ultra10 pUltra10)
	{
		super();
		mUltra10 = pUltra10;
		setMovable(true);
		setResizeable(false);
		setLayer(LAYER_HIGH);
		setPlan(ADefaultDrawList.PLAN_B);
	}
	
	/**
	 * Creates a new shape.
	 */
	public void createShape()
	{		
		super.createShape();	
	}
	
	/**
	 * Sets the profile.
	 * 
	 * @param pUltra10 the profile
	 */
	public void setUltra(Ultra10 pUltra10)
	{
		mUltra10 = pUltra10;
	}
	
	/**
	 * Removes the ultra profile from the position and its draw list.
	 */
	public void delete()
	{
		super.delete();
		// Requires setPosition to have been called; mPosition is used without a null check.
		mPosition.setUltra10Inserted(false);
		mPosition.setUltra10(null);
		
		AUltra10Model model = AUltra10Globals.getUltra10Model();
		model.deleteShapeUltra10(mPosition.getDrawList());
	}
	
	/**
	 *  Ultra profiles may be deleted.
	 */
	public boolean isErasable()
	{
		return true;
	}
	
	/**
	 * Gets the string representation of this element.
	 */
	public String toString()
	{
		// This throws if no profile has been set.
		return "Ultra10 " + mUltra10.getType() + "-" + mUltra10Length;
	}
	
	/**
	 * Connects this shape with the measured position. 
	 * 
	 * @param pPosition the position
	 */
	public void setPosition(APosition pPosition)
	{
		mPosition = pPosition;
	}
		
	public void  setMeasured(boolean pIsMeasured)
	{
		mIsMeasured = pIsMeasured;
	}
}
