package com.dradaren.ancoGraphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.gui.APropertyDialog;

import java.awt.BasicStroke;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * Shape to create ellipsis.<br>
 * 
 */
public class AShapeEllipse extends ADefaultGraphicElement
{
	
	static final long serialVersionUID = 1978731613667950247L;
	
	/**
	 * Band width in screen pixels; screenChanged divides it by the scale to get model units.
	 */
	private static final int SELECTION_RANGE = 10; // selection range of the shape
	/**
	 * Transient fields are not serialized; createShape and screenChanged must rebuild them after
	 * deserialization before drawing or hit testing.
	 */
	private transient Ellipse2D.Double mEllipse = null;
	private transient Ellipse2D mInnerCircle = null; // inner circle of the ellipse, used to check if the shape is clicked or the inside is clicked
	private transient double mSelectionRange = SELECTION_RANGE; // mSelectionRange depending on the scale factor
	private transient BasicStroke mStroke = null;
	private double mWidth;
	private double mHeight;
	
	/**
	 * Create a new AShapeEllipse.
	 * @param pX x-coordinate of the ellipse
	 * @param pY y-coordinate of the ellipse
	 * @param pWidth width of the ellipse
	 * @param pHeight height of the ellipse
	 */
	public AShapeEllipse(double pX, double pY, double pWidth, double pHeight)
	{
		// mX and mY are the top-left corner of the bounding box, not the center.
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;

		setMovable(true); // ellipses can be dragged to another location
		setResizeable(true);
		setKey(AGraphicsConstants.KEY_TOOLS_ELLIPSE);
		setLayer(LAYER_MEDIUM);
	} // AShapeEllipse

	public void drawElement(Graphics2D pG2D)
	{ // paints (draws) the element to the passed Graphics object
		pG2D.setColor(mLineColor);
		// mStroke stays null until screenChanged has run.
		pG2D.setStroke(mStroke);
		pG2D.draw(mEllipse);
		if (isSelected())
			drawSelectedElement(mEllipse.getBounds(), pG2D);
	} // drawElement

	protected void screenChanged(Graphics2D pG2D)
	{
		double scale = getScale();
		// Keeps the band constant on screen: 10 px at scale 2 is 5 model units.
		mSelectionRange = (double) SELECTION_RANGE / scale;
		mStroke = new BasicStroke((float) (AGraphicsConstants.LINE_TOOLS / scale));
	} // screenChanged

	/**
	 * Creates the ellipse shape from the stored coordinates and size.
	 */
	public void createShape()
	{
		super.createShape();
		mEllipse = new Ellipse2D.Double(mX, mY, mWidth, mHeight);
		mInnerCircle = new Ellipse2D.Double();
		setMinMaxCoordinates(mEllipse);
	} // createShape

	public boolean contains(double pX, double pY)
	{
		// Hit testing happens in screen-rotated space, so the ellipse is rotated the same way
		// before the point is checked.
		AffineTransform at = AffineTransform.getRotateInstance(mScreenRotationAngle); // interim variable, screen rotation
		mTransformedDragShape = at.createTransformedShape(mEllipse); // to check if the passed coordinate is in the transformed ellipse
		// Only a ring of width mSelectionRange along the outline counts as a hit; a click in the
		// inside does not select the ellipse.
		if (mTransformedDragShape.contains(pX - mOffsetX, pY - mOffsetY))
		{ // coordinate is in the ellipse, to check if the coordinate is also in the inner ellipse (we want to select the ellipse, but not
		  // the centre)
			mInnerCircle.setFrame(mEllipse.getX() + mSelectionRange, mEllipse.getY() + mSelectionRange, mEllipse.getWidth()
					- (2.0 * mSelectionRange), mEllipse.getHeight() - (2.0 * mSelectionRange));
			// If the ellipse is narrower than 2 * mSelectionRange, the inner frame has a negative
			// size and contains nothing, so the whole ellipse counts as a hit.
			Shape tempEllipse = at.createTransformedShape(mInnerCircle);
			if (tempEllipse.contains(pX - mOffsetX, pY - mOffsetY)) 
				return false;
			else
				return true;
		} // if
		else 
			return false;
	} // contains

	public Object getBoundsObject()
	{
		// The rotated hit-test shape, if one exists, is used so the bounds match what is on
		// screen.
		if (mTransformedDragShape != null)
			return mTransformedDragShape.getBounds();
		else
			return mEllipse.getBounds();
	} // getBoundsObject

	/** 
   * Ellipses are erasable.
   * @return boolean, <B>true</B> if erasable, otherwise <B>false</B>
   * @see com.dradaren.ancoGraphics.ADefaultGraphicElement#isErasable()
   */
public boolean isErasable ()
{
	return true;
} // isErasable

  /**
   * Drop the dragged element to the given point.
   * @param pMousePoint requested point of the element (screen coordinate)
   * @return Point2D.Double, true x-y coordinate of the dropped element
   * @see com.dradaren.ancoGraphics.ADefaultGraphicElement#drop(java.awt.Point)
   */
public Point2D.Double drop ( Point pMousePoint )
{
	// Snaps the drop point to a glue anchor when one is near.
	mOutboundAnchorPt = getGlueAnchorPoint(pMousePoint); // check all available anchors to determine if we drop it on one of the anchors
	if (mDragTransform == null)
		mDragTransform = AffineTransform.getRotateInstance(0.0);
	// Reverses the screen rotation before converting to model coordinates; the order is rotate,
	// then unscale, then remove the offset.
	mDragTransform.setToRotation(-mScreenRotationAngle);
	mDragTransform.transform(mOutboundAnchorPt, mOutboundAnchorPt); // undo the screen rotation of the anchor point
	// For example, point x 200 at scale 2 with offset 10 gives mX 90.
	setX(mOutboundAnchorPt.x / getScale() - mOffsetX);
	setY(mOutboundAnchorPt.y / getScale() - mOffsetY);
	// Only the position changes here; width and height are kept.
	mEllipse.x = mX;
	mEllipse.y = mY;
	setMinMaxCoordinates(mEllipse);
	return mOutboundAnchorPt;
} // drop

/** 
 * To show the properties dialog of the ellipse.<br>
 */
public void showProperties ( Frame pFrame )
{
	// The dialog result is read through static getters, so it is only valid right after this call.
	boolean changed = APropertyDialog.showDialog(pFrame, "LABEL_ELEMENT_PROPERTIES_WIDTH", mWidth, "LABEL_ELEMENT_PROPERTIES_HEIGHT", mHeight); // show properties dialog
	if (changed)
	{ // values modified
		mWidth = APropertyDialog.getInputOne();
		mHeight = APropertyDialog.getInputTwo();
		mEllipse.width = mWidth;
		mEllipse.height = mHeight;
		setChanged(true);
	} // if
	else
		setChanged(false);
} // showProperties

/**
 * Returns the class description.
 * @return description
 */
public String toString ()
{
	// Width and height are truncated to whole millimeters.
	return ATextResource.getText("INFORMATION_WIDTH") + (int)mEllipse.width + " mm,  "
		+ ATextResource.getText("INFORMATION_HEIGHT") + (int)mEllipse.height + " mm";
} // toString

}
