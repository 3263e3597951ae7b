package com.dradaren.ultra10.shapes;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.commands.ACommandUltra10Properties;
import com.dradaren.ultra10.database.Ultra10;
import com.dradaren.ultra10.gui.AUltra10Frame;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * AShapeUltra10 is a rectangle with the dimensions (Length times t).
 * 
 */ 
public class AShapeUltra10SidePlan  extends AShapeUltra10
{
	/** Serial tag */
	static final long serialVersionUID = 2265545888728667330L;
	private static final float STROKE_ULTRA = 1.2f;
	private static final float STROKE_ANCHOR = 1.0f;
	private static final int ANCHOR_CU = 50;

	/** Rectangle around the ultra profile */
	private transient Rectangle2D.Double mRectT = null;
	private transient Rectangle2D.Double mRectH = null;
	/** Indicator for anchor position left */
	private transient Rectangle2D.Double mRectAnchorLeft = null;
	/** Indicator for anchor position right */
	private transient Rectangle2D.Double mRectAnchorRight = null;
	/** Stroke line ultra */
	private transient BasicStroke mUltraStroke = null;
	/** Stroke line anchor indicators */
	private transient BasicStroke mAnchorStroke = null;
	/** Stroke torque position */
	private transient BasicStroke mTorqueStroke = null;
	/** The torque */
	private transient AShapeTorque mTorque = null;
	/** The cross section shape */
	private transient AShapeCrossSection mShapeCrossSection = null;	
	/** The relevant area on the cross section to anchor the ultra profile */
	private transient Area mUltra10Area = null;
	/** The anchor point distance */
	private transient int mK;
	/** The button distance */
	private transient int mS;

	/**
	 * Constructs a new AShapeUltra10SidePlan.
	 * 
	 * @param pUltra10 the ultra profile
	 * @param pShapeCrossSection the cross section shape
	 */
	public AShapeUltra10SidePlan(Ultra10 pUltra10, AShapeCrossSection pShapeCrossSection)
	{
		super(pUltra10);
		mShapeCrossSection = pShapeCrossSection;
		setPlan(ADefaultDrawList.PLAN_A);
		setKey("u10s");
	}
	
	/**
	 * Creates a new shape.
	 */
	public void createShape()
	{
		super.createShape();
		// Requires setPosition and a cross section; the anchor calculation below overwrites mX, mY
		// and possibly the length.
		mUltra10Length = mPosition.getUltra10Length();
		
		/** Calculates the anchor point and if possible the length from the profile. */
		calculateAnchorPointAndLength(mPosition);
		
		// get values from crane position
		mK = mPosition.getK();
		mS = mPosition.getS();

		if(mRectT == null)
		{
			mRectT = new Rectangle2D.Double();
		}
		// The profile's top edge is placed H - Sy above the anchor line at mY.
		mRectT.setRect(mX, mY - (mUltra10.getH() - mUltra10.getSy()), mUltra10Length, mUltra10.getT());
		if(mRectH == null)
		{
			mRectH = new Rectangle2D.Double();
		}
		mRectH.setRect(mX, mY - (mUltra10.getH() - mUltra10.getSy()), mUltra10Length, mUltra10.getH());
	
		// the distance between the right side of the crane profile and the anchor position of the ultra
		int maxL1u = (int)(mPosition.getD() + mPosition.getU() - ANCHOR_CU - mY - mUltra10.getT());
		if(maxL1u > mUltra10.getL1())
		{
			maxL1u = mUltra10.getL1();
		}
		// Room above the anchor runs up to the top of the cross section, minus ANCHOR_CU, also
		// capped at L1.
		int maxL1o = (int)(- mShapeCrossSection.getPolygon().getBounds().y + mY - ANCHOR_CU);
		if(maxL1o > mUltra10.getL1())
		{
			maxL1o = mUltra10.getL1();
		}
		// Anchor point can't be load as an picture.
		if(mRectAnchorLeft == null)
		{
			mRectAnchorLeft = new Rectangle2D.Double();
		}
		// The two anchor indicators sit O + P and O in from the profile's right end, centred on
		// their diameter D.
		mRectAnchorLeft.setRect(mX + mUltra10Length - mUltra10.getO() - mUltra10.getP() - mUltra10.getD() / 2, mY - maxL1o, mUltra10.getD(), maxL1o + maxL1u + mUltra10.getT());
		if(mRectAnchorRight == null)
		{
			mRectAnchorRight = new Rectangle2D.Double();
		}
		mRectAnchorRight.setRect(mX + mUltra10Length - mUltra10.getO() - mUltra10.getD() / 2, mY - maxL1o, mUltra10.getD(), maxL1o + maxL1u + mUltra10.getT());

		if(mTorque == null)
		{
			mTorque = new AShapeTorque();
		}
		
		// Sets mIsMeasured after every build, so the torque symbol is always drawn once the shape
		// exists.
		mIsMeasured = true;
	}
	
	/**
	 * Calculates the anchor position and if possible the length of an ultra for this crane position.
	 *  
	 * @param pPosition the selected crane position
	 */
	private void calculateAnchorPointAndLength(APosition pPosition)
	{
		AUltra10Frame frame = (AUltra10Frame)ALibGlobals.getFrameObject();
		AUltra10Model model = AUltra10Globals.getUltra10Model();
		frame.clearStatusMessage();
		Area crossSectionArea = new Area(mShapeCrossSection.getPolygon());

		Rectangle2D csBounds = crossSectionArea.getBounds2D();
		int profileLength = mUltra10Length;
		// A length of 0 means not yet known; the full cross-section width is then used as a trial
		// length.
		if(profileLength == 0)
		{
			profileLength = (int)csBounds.getWidth();
		}
		mX = - (profileLength - pPosition.getCa() - pPosition.getE());
		mY = - pPosition.getK(); 
		Rectangle2D ultra10Rect = new Rectangle2D.Double(mX, mY - (mUltra10.getH() - mUltra10.getSy()), csBounds.getX() + csBounds.getWidth() - mX, mUltra10.getT() + mUltra10.getH());

		// the area which is relevant to validate the ultra profile
		mUltra10Area = new Area(ultra10Rect);
		// The area intersected with the cross section is the part of the structure the profile
		// actually rests on.
		mUltra10Area.intersect(crossSectionArea);
		Rectangle ultra10AreaBounds = mUltra10Area.getBounds();

		// because the cross section area has been intersected, the ultra mounting distance has to be set, so that the ValidateUltraAnchoring command knows where to search.
		int oldMountingDistance = pPosition.getUltraMountingDistance();
		// Stored before validation so the model's tests see the intersected mounting distance and
		// width.
		pPosition.setUltraMountingDistance(ultra10AreaBounds.x);
		pPosition.setElementWidth(ultra10AreaBounds.width);	
		if(!model.testUltraCu(pPosition, mUltra10))
		{
			frame.writeStatusMessage(pPosition.getErrorMessage());
		}
		else if(ultra10AreaBounds.width < mUltra10.getTmin())
		{
			pPosition.setErrorMessage  (ATextResource.getText("ERROR_TMIN") + mUltra10.getTmin());
			frame.writeStatusMessage(pPosition.getErrorMessage());
		}
		else
		{
			boolean isLminOK = false;
			// A changed mounting distance lets the model recalculate the length; an unchanged one
			// only tests the length the user set.
			if(oldMountingDistance != ultra10AreaBounds.x)	// Program controlled. u-maß has been modified 
			{
				isLminOK = model.calculateUltraLength(pPosition, mUltra10);
			}
			else											// Just test user defined mounteing distance
			{
				isLminOK = model.testUltraLength(pPosition, mUltra10);
			}
			if(!isLminOK)
			{
				 int Lmin = model.calculateMinimalUltraLength(pPosition, mUltra10);
				 
				pPosition.setErrorMessage(ATextResource.getText("ERROR_LMIN") + Lmin);
				frame.writeStatusMessage(pPosition.getErrorMessage());
			}
		}
		// If the ultra profile has been modified (C, L of U Maß, ...), the x from anchor has to be shifted (C) 
		mUltra10Length = pPosition.getUltra10Length();		// could have been changed by CalculateUltraLength
		// Recomputed because the model may have changed the length or the mounting distance.
		mX = - (mUltra10Length - pPosition.getCa() - mUltra10Area.getBounds().x);
	}

	/**
	 * Draws the shape.
	 * 
	 * @param pG2D the graphics context
	 */
	public void drawElement(Graphics2D pG2D)
	{	
		// Nothing is drawn until a length exists and createShape has run.
		if(mUltra10Length == 0)
		{
			return;
		}
		if(mRectT == null)
		{
			return;
		}
		// Strokes are built lazily in case no screen-change event has happened yet.
		if(mUltraStroke == null)
		{
			screenChanged(pG2D);
		}
		//T
		pG2D.setColor(COLOR_ULTRA);
		pG2D.fill(mRectH);
		pG2D.fill(mRectT);
	
		// Ultra anchor
		pG2D.setColor(Color.gray);
		pG2D.setStroke(mAnchorStroke);
		pG2D.draw(mRectAnchorLeft);
		pG2D.draw(mRectAnchorRight);

		// T
		pG2D.setColor(Color.black);
		pG2D.setStroke(mUltraStroke);
		pG2D.draw(mRectH);
		pG2D.draw(mRectT);
		
		pG2D.setStroke(AUltra10Keys.DASH_LINE);
		pG2D.drawLine((int)mX, (int)mY, (int)(mX + mUltra10Length), (int)mY);
		// button position
		pG2D.drawLine(-mS, (int)(mY - (mUltra10.getH() - mUltra10.getSy())), -mS, (int)(mY + mUltra10.getSy()));
		
		// measured crane position and torques
		pG2D.setStroke(mTorqueStroke);
		if(mIsMeasured)
		{
			/** Draw the torque */
			pG2D.setStroke(mTorqueStroke);
			mTorque.drawTorque(pG2D, -mS, -mK);
		}

		if(isSelected())
		{
			/** Draw the selction handles */
			drawSelectedElement(mRectH.getBounds(), pG2D);
		}
	}
	
	/**
	 * Opens the property dialog for editing the ultra profile.
	 * 
	 * @param pFrame
	 */
	public void showProperties(Frame pFrame)
	{
		/** Runs the ultra properties command */
		ACommandUltra10Properties.getInstance().doIt();
	}
	
	/**
	 * The screen has changed event.
	 * Transform the a4 -mm -world into the screen -pixel -world.
	 * 
	 * @param pG2D the graphics context
	 */
	protected void screenChanged(Graphics2D pG2D)
	{
		float scale = (float)getScale();
		mUltraStroke = new BasicStroke(STROKE_ULTRA / scale);
		float dash[] = { 5.0f / scale, 10.0f / scale } ;
		mAnchorStroke = new BasicStroke(STROKE_ANCHOR / scale, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,  10.0f, dash , 0.0f);
		mTorqueStroke = new BasicStroke(0.5f / scale);

		if(mTorque == null)
		{
			mTorque = new AShapeTorque();
		}
		mTorque.refreshTorque(scale);
	}
	

	/**
	 * The paper size has changed event.
	 * The shape has to draw a new image.
	 * 
	 * @param pG2D the graphics context
	 */
	protected void paperChanged(Graphics2D pG2D)
	{
		screenChanged(pG2D);
	}	

	/**
	 * This checks, if the arguments position is in the scope of this shape.
	 * 
	 * @param pX the x-position of the mouse
	 * @param pY the y-position of the mouse
	 * 
	 * @return <code>true</code>, when the position is controlled by the shape
	 */
	public boolean contains(double pX, double pY)
	{
		// The hit test uses the full-height rectangle, shifted by the element offset.
		if(mRectH.contains(pX - mOffsetX , pY - mOffsetY))
		{
			return true;
		}
		return false;
	}

	/**
	 * The update implementation. The shape updates itself with the new project.
	 * 
	 * @param pObject the pointer to the updating object.
	 */
	public void update(Object pObject)
	{
		if(pObject instanceof Ultra10)
		{
			/** an new ultra profile has been selected */
			mUltra10 = (Ultra10)pObject;
			// Rebuilding with a new profile reruns validation and may change the position's length
			// and error message.
			createShape();
		}
	}
	
	/**
	 * Sets the cross section shapes which is relevant for positioning the ultra.
	 * 
	 * @param pShapeCrossSection the cross section shape
	 */
	public void setShapeCrossSection(AShapeCrossSection pShapeCrossSection)
	{
		mShapeCrossSection = pShapeCrossSection;
	}
	

}
