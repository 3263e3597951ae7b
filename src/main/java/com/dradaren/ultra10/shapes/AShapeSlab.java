package com.dradaren.ultra10.shapes;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Class: AShapeSlab
 * <p>
 * A shape describing the cross section view of a slab.
 * 
 */
public class AShapeSlab extends ADefaultGraphicElement
{
	/** Serial tag */
	static final long serialVersionUID = 3052303557096167678L;
	
	private static final float SLAB_LINE = 2.0f;
	private static final float TORQUE_POSITION_LINE = 0.5f;

	/** Slap color */
	private static final Color COLOR_SLAB = new Color(200, 200, 200);
	
	/** The torque */
	private transient AShapeTorque mTorque = null;
	
	/** The slab */
	private transient Rectangle2D.Double mSlab = null;
	/** Stroke line slab */
	private transient BasicStroke mSlabStroke = null;
	/** Stroke torque position */
	private transient BasicStroke mTorqueStroke = null;
	/** Boundaries of the slab */
	private transient GeneralPath mBound = null;
	
	/** Pointer to slab thickness line */
	private transient AShapeDimensionLine mDimensionLineD = null;
	/** Pointer to anchor point distance */
	private transient AShapeDimensionLine mDimensionLineK = null;
	/** Pointer to button distance */
	private transient AShapeDimensionLine mDimensionLineS = null;
	
	/** Pointer additional load editor*/
	private transient AShapeLoad mArrowAdditionalLoad = null;
	/** Pointer pressure editor*/
	private transient AShapeLoad mArrowPressure = null;

	/** The drawn slab width (twice the slab height) */
	private transient int mWidth;
	/** The slab height */
	private transient int mD;
	/** The upper anchor point distance */
	private transient int mK;
	/** The button distance */
	private transient int mS;
	
	/** Is position already measured ? */
	private transient boolean mIsMeasured = false;
	
	/** The measurement position of the crane */
	private transient APosition mPosition = null;

	/**
	 * Constructs a new slab.
	 */
	public AShapeSlab()
	{
		super();
		setMovable(false);
		setResizeable(false);
		setKey("slab");
		setLayer(LAYER_MEDIUM);
	}
		
	/**
	 * Creates a new shape. 
	 */
	public void createShape()
	{
		super.createShape();
		
		/** Get values from position */
		mD = mPosition.getD();
		mK = mPosition.getK();
		mS = mPosition.getS();
		
		/** create rectangle */
		mWidth = 2 * mD;
		mX = - mWidth;
		mY = 0;
		// Shapes are reused across calls so that repeated createShape calls only update the
		// geometry.
		if(mSlab == null)
		{
			mSlab = new Rectangle2D.Double();
		}
		mSlab.setRect(mX, mY, mWidth, mD);
		
		/** create boundaries */
		if(mBound == null)
		{
			mBound = new GeneralPath();
		}
		// Reset is needed because the path is reused; without it each call would append another
		// outline.
		mBound.reset();
		mBound.moveTo((float)mX, (float)mY);
		mBound.lineTo((float)(mX + mWidth), (float)mY);
		mBound.lineTo((float)(mX + mWidth), (float)(mY + mD));
		// The path is left open, so the left edge is not stroked by draw(mBound).
		mBound.lineTo((float)mX, (float)(mY + mD));
		
		/**create torque symbol */
		if(mTorque == null)
		{
			mTorque = new AShapeTorque();
		}
		
		// mX is negative here, so the minimum passed is positive and the maximum negative. With D
		// = 200 this gives (800, -800).
		setMinMaxX((int)(-2 * mX), (int)(2 * mX));
		setMinMaxY(2 * mD, 2 * mD);
		
		// Must run after mD, mK and mS are set, because the dimension lines and load arrows are
		// built from them.
		createMeasureLines();
	}
			
	/**
	 * Draws the shape.
	 * 
	 * @param pG2D the graphics context
	 */
	public void drawElement(Graphics2D pG2D)
	{
		// Nothing is drawn until createShape has built the rectangle and outline.
		if(isCreateImage() || mSlab == null || mBound == null)
		{
			return;
		}
		/** slab */
		pG2D.setColor(COLOR_SLAB);
		pG2D.fill(mSlab);
		pG2D.setColor(Color.black);
		pG2D.setStroke(mSlabStroke);
		pG2D.draw(mBound);
		
		/** anchor and button position */
		int xv = (int)(mX + mWidth - mS);
		int yv = (int)mY;
		int xh = (int)(mX + mWidth);
		int yh = (int)(mY - mK);
		// If S is negative the anchor line would end left of the button, so it is extended 10
		// units past it.
		if(xh < xv) 
		{
			xh = xv + 10;
		}
		// If K is negative the button line would start below the anchor, so it is raised to 10
		// units above it.
		if(yv > yh) 
		{
			yv = yh - 10;
		}
		pG2D.setStroke(AUltra10Keys.DASH_LINE);
		/** anchor */
		pG2D.drawLine((int)mX, yh, xh, yh);
		/** button */
		pG2D.drawLine(xv, yv, xv, (int)(mY + mD));
		
		// measured crane position and torques
		pG2D.setStroke(mTorqueStroke);
		if(mIsMeasured)
		{
			/** Draw the torque */
			mTorque.drawTorque(pG2D, xv, yh);
		}
		
		// selection graphics
		if(isSelected())
		{
			drawSelectedElement(mSlab.getBounds(), pG2D);
		}
	}
	
	/**
	 * The screen has changed event.
	 * 
	 * @param pG2D the graphics context
	 */	
	protected void screenChanged(Graphics2D pG2D)
	{	
		double scale = getScale();
		// Stroke widths are divided by the scale so lines keep a constant on-screen thickness at
		// any zoom.
		mSlabStroke = new BasicStroke((float)(SLAB_LINE / scale));
		mTorqueStroke = new BasicStroke((float)(TORQUE_POSITION_LINE / scale));
		
		if(mTorque == null)
		{
			mTorque = new AShapeTorque();
		}
		mTorque.refreshTorque(scale);
	}
	
	/**
	 * Creates valueses for the measured line pointers. There is no need to store them in the shape Model.
	 */	
	private void createMeasureLines()
	{
		// Each dimension line is added to the draw list only once, when it is created; later calls
		// only move it. Adding again would draw duplicates.
		ADefaultDrawList drawList = mPosition.getDrawList();
		if(mDimensionLineD == null)
		{
			// The thickness dimension sits at the slab's left edge, x = -2D, running from 0 to D.
			mDimensionLineD = new AShapeDimensionLine("slabDim", -2 * mD, 0, -2 * mD, mD, mD, -1);
			mDimensionLineD.setLayer(LAYER_HIGH);
			drawList.addElement(mDimensionLineD);
		}
		else
		{
			mDimensionLineD.setLine(-2 * mD, 0, -2 * mD, mD);
		}
		if(mDimensionLineK == null)
		{
			mDimensionLineK = new AShapeDimensionLine("slabDim", -mS, 0, -mS, -mK, mK, -2);
			mDimensionLineK.setLayer(LAYER_HIGH);
			drawList.addElement(mDimensionLineK);
		}
		else
		{
			mDimensionLineK.setLine(-mS, 0, -mS, -mK);
		}
		if(mDimensionLineS == null)
		{
			mDimensionLineS = new AShapeDimensionLine("slabDim", 0, mD, -mS, mD, mS, -1);
			mDimensionLineS.setLayer(LAYER_HIGH);
			drawList.addElement(mDimensionLineS);
		}
		else
		{
			mDimensionLineS.setLine(0, mD, -mS, mD);
		}
		
		calculateAdditionalLoad();
		calculatePressure();
	}

	/**
	 * Calculates the values for the additional load and updates the position.
	 */
	private void calculateAdditionalLoad()
	{
		int zhy = mPosition.getYZH();
		// Torque is (lever arm from the anchor line) times load / 1000. For example, YZH = 300, K
		// = 100 and ZH = 5 give (200 * 5) / 1000 = 1.0.
		double torqueAdditionalLoad = ((zhy - mPosition.getK()) * mPosition.getZH()) / 1000.0;
		mPosition.setMZH(torqueAdditionalLoad);
		
		int zhx = mPosition.getXZH();
		// A stored x of 0 is treated as unset and defaults to the slab's left edge, -2D.
		if(zhx == 0)
		{
			zhx = -2 * mD;
			mPosition.setXZH(zhx);
		}
		
		// The arrow is created only once the torque is non-zero; after that it is hidden rather
		// than removed.
		if(mArrowAdditionalLoad == null && torqueAdditionalLoad != 0)
		{
			mArrowAdditionalLoad = new AShapeLoad(AShapeLoad.LOAD_TYPE_ZH, "slabLoad", "slabDim");
			mArrowAdditionalLoad.setShape(zhx, -zhy, zhy, AShapeLoad.HORIZONTAL, AShapeLoad.PULL, mPosition.getZH(), 2, -1, mPosition);
			
			ADefaultDrawList drawList = mPosition.getDrawList();
			drawList.addElement(mArrowAdditionalLoad);
		}
		if(mArrowAdditionalLoad != null)
		{
			if(torqueAdditionalLoad == 0)
			{
				mArrowAdditionalLoad.setVisible(false);
				// When the torque is zero, the stored lever height is reset to 0 as well.
				mPosition.setYZH(0);
				zhy = 0;
			}
			else
			{
				mArrowAdditionalLoad.setVisible(true);
			}
			mArrowAdditionalLoad.setShape(zhx, -zhy, zhy, AShapeLoad.HORIZONTAL, AShapeLoad.PULL, mPosition.getZH(), 2, -1, mPosition);
		}
	}

	/**
	 * Calculates the values for the pressure and updates the position.
	 */
	private void calculatePressure()
	{
		int hy = mPosition.getYH();
		double torquePressure = ((hy - mPosition.getK()) * mPosition.getH()) / 1000.0;
		mPosition.setMH(torquePressure);
		
		int hx = mPosition.getXH();
		if(hx == 0)
		{
			hx = -2 * mD;
			mPosition.setXH(hx);
		}
		
		if(mArrowPressure == null && torquePressure != 0)
		{
			mArrowPressure = new AShapeLoad(AShapeLoad.LOAD_TYPE_H, "slabLoad", "slabDim");
			mArrowPressure.setShape(hx, -hy, hy, AShapeLoad.HORIZONTAL, AShapeLoad.PULL, mPosition.getH(), 0, -1, mPosition);
			
			ADefaultDrawList drawList = mPosition.getDrawList();
			drawList.addElement(mArrowPressure);
		}
		if(mArrowPressure != null)
		{
			// Unlike the additional load, pressure visibility and height reset change only after
			// the position is measured.
			if(mIsMeasured)
			{
				if(torquePressure == 0)
				{
					mArrowPressure.setVisible(false);
					mPosition.setYH(0);
					hy = 0;
				}
				else
				{
					mArrowPressure.setVisible(true);
				}
			}
			mArrowPressure.setShape(hx, -hy, hy, AShapeLoad.HORIZONTAL, AShapeLoad.PULL, mPosition.getH(), 0, -1, mPosition);
		}
	}

	/**
	 * Deletes the references to the measured lines objects.
	 * The ewferences have to be deleted before the objects will be restored from the serialized string.
	 */
	public void deleteMeasureLinePointers()
	{
		mDimensionLineD = null;
		mDimensionLineK = null;
		mDimensionLineS = null;
		mArrowAdditionalLoad = null;
		mArrowPressure = null;
	}
	
	/**
	 *  The slab may be deleted.
	 */
	public boolean isErasable()
	{
		return true;
	}
	
	// getters and setters
	public void setD(int pD)
	{
		mD = pD;
		mWidth = 2 * pD;
	}
	public void setK(int pK)
	{
		mK = pK;
	}
	public void setS(int pS)
	{
		mS = pS;
	}
	public void setMeasured(boolean pIsMeasured)
	{
		mIsMeasured = pIsMeasured;
	}
	public void setMarkedD(boolean pIsMarked)
	{
		if(mDimensionLineD != null)
		{
			mDimensionLineD.setMarked(pIsMarked);
		}
	}
	public void setMarkedK(boolean pIsMarked)
	{
		if(mDimensionLineK != null)
		{
			mDimensionLineK.setMarked(pIsMarked);
		}
	}
	public void setMarkedS(boolean pIsMarked)
	{
		if(mDimensionLineS != null)
		{
			mDimensionLineS.setMarked(pIsMarked);
		}
	}
	
	/**
	 * Sets the marked state of the arrow pressure.
	 * 
	 * @param pIsMarked the marked state
	 */
	public void setMarkedH(boolean pIsMarked)
	{
		if(mArrowPressure != null)
		{
			mArrowPressure.setMarkedLoad(pIsMarked);
		}
	}
	
	/**
	 * Sets the marked state of the arrow dimension line for the pressure.
	 * 
	 * @param pIsMarked the marked state
	 */
	public void setMarkedYH(boolean pIsMarked)
	{
		if(mArrowPressure != null)
		{
			mArrowPressure.setMarkedDimensionLine(pIsMarked);
		}
	}
	
	/**
	 * Sets the marked state of the additional load arrow.
	 * 
	 * @param pIsMarked the marked state
	 */

	public void setMarkedZH(boolean pIsMarked)
	{
		if(mArrowAdditionalLoad != null)
		{
			mArrowAdditionalLoad.setMarkedLoad(pIsMarked);
		}
	}
	
	/**
	 * Sets the marked state of the additional load dimension line.
	 * 
	 * @param pIsMarked the marked state
	 */

	public void setMarkedYZH(boolean pIsMarked)
	{
		if(mArrowAdditionalLoad != null)
		{
			mArrowAdditionalLoad.setMarkedDimensionLine(pIsMarked);
		}
	}
	
	
	/**
	 * Opens the property dialog for editing slab height.
	 * 
	 * @param pFrame
	 */
	public void showProperties(Frame pFrame)
	{
		boolean changed = APropertyDialog.showDialog(pFrame, "LABEL_SLAB_D", mD);
		
		if(changed)
		{
			// Only the size is updated; position, outline and dimension lines keep their old
			// values until createShape runs again.
			mD = (int)APropertyDialog.getInputOne();
			mWidth = 2 * mD;
			mSlab.width = mWidth;
			mSlab.height = mD;
			setChanged(true);
		}
		else
		{
			setChanged(false);
		}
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
		
	/**
	 * Gets the string representation of this element.
	 */
	public String toString()
	{
		return ATextResource.getText("LABEL_SLAB_D") + mD;
	}
}
