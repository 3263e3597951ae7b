package com.dradaren.ancoGraphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.gui.APropertyDialog;

import java.awt.BasicStroke;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**************************************************************************************************
 * This class represents the rectangular selection handle shape for a selected graphic
 * element.
 */
public class AShapeSelection extends ADefaultGraphicElement
{

   /** Unique serial identification */
   static final long serialVersionUID = 1274076399146059376L;

   /**
    * Width, in unscaled units, of the band inside the rectangle edge that counts as a hit; also
    * the dash length of the outline.
    */
   private static final int SELECTION_RANGE = 10;

   private transient Rectangle2D.Double mRect = null;
   private transient Rectangle2D mInnerRectangle = null;
   /**
    * Rescaled by screenChanged so the hit band keeps a constant on-screen width; e.g. at scale 2
    * it becomes 5 world units.
    */
   private transient double mSelectionRange = SELECTION_RANGE;
   /**
    * Stays null until screenChanged runs, so drawElement depends on a prior screen change to get a
    * stroke.
    */
   private transient BasicStroke mSelectionLine = null;

   private double mWidth;
   private double mHeight;

   /**
    * Constructor 
    * @param pX X screen coordinate
    * @param pY Y screen coordinate
    * @param pWidth Graphics element width
    * @param pHeight Graphics element height
    * 
    */
   public AShapeSelection(double pX, double pY, double pWidth, double pHeight)
   {
      mX = pX;
      mY = pY;
      mWidth = pWidth;
      mHeight = pHeight;
      setMovable(true);
      setResizeable(true);
      setKey("__SEL__");
      setLayer(LAYER_MEDIUM);
   }

   public void createShape()
   {
      super.createShape();
      // The rectangle is rebuilt from the stored position and size; drop and showProperties later
      // update it in place.
      mRect = new Rectangle2D.Double(mX, mY, mWidth, mHeight);
      mInnerRectangle = new Rectangle2D.Double();
   }

   /**
    * Draw graphic element on the graphics canvas
    * @param pG2D Graphics2D object reference
    */
   public void drawElement(Graphics2D pG2D)
   {
      pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
      pG2D.setStroke(mSelectionLine);
      pG2D.draw(mRect);
   }

   /**
    * Screen changed handler. Someone (the screen) has changed the scale.
    * @param pG2D Graphics2D object reference
    */
   protected void screenChanged(Graphics2D pG2D)
   {
      // Dividing by the scale keeps line width and dashes the same size on screen at any zoom.
      float factor = (float)(1.0/getScale());
      mSelectionRange = SELECTION_RANGE * factor;
      // Dash pattern of 10 on, 4 off, 2 on, 4 off before scaling.
      float[] dash = new float[]{SELECTION_RANGE*factor, 4*factor, 2*factor, 4*factor};            
      mSelectionLine = new BasicStroke(factor, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 
                                       10f, dash, 0f);

   }      

   /**
    * Return true if the element can be deleted from the screen
    */
   public boolean isErasable()
   {
      return true;
   }

   /**
    * Determine if the provided real word coordinates ly within the shape boundaries.
    * @param pX X world coordinate
    * @param pY Y world coordinate
    * @return true: the coordinates lay on the handle line
    */
   public boolean contains(double pX, double pY)
   {
      // Only points inside the outer rectangle can hit; the offset converts the point into the
      // element's unshifted frame.
      if(mRect.contains(pX - mOffsetX, pY - mOffsetY))
      {
         // The inner rectangle is shrunk by the hit band on every side; a rectangle narrower than
         // twice the band gets a negative size and then contains nothing, so every interior point
         // hits.
         mInnerRectangle.setRect(mRect.getX()     + mSelectionRange,
                                 mRect.getY()     + mSelectionRange,
                                 mRect.getWidth() - 2d * mSelectionRange,
                                 mRect.getHeight()- 2d * mSelectionRange);
         // A hit means the point lies on the band along the edge, not in the interior.
         return !mInnerRectangle.contains(pX - mOffsetX, pY - mOffsetY);
      }
      else
      {
         return false;
      }
   }

   /**
    * Return bounds of graphic element
    */
   public Object getBoundsObject()
   {
      return mRect.getBounds();
   }

   /**
    * The user releases the left mouse button. This means the dragged graphic element
    * is dropped to this location
    * @param pMousePoint User mouse position
    * @return Modified outbound anchor point
    */
   public Point2D.Double drop(Point pMousePoint)
   {
      mOutboundAnchorPt = getGlueAnchorPoint(pMousePoint);
      // The anchor is divided by the scale to convert it to world coordinates, then the offset is
      // removed.
      setX (mOutboundAnchorPt.x/getScale() - mOffsetX);
      setY (mOutboundAnchorPt.y/getScale() - mOffsetY);
      // The rectangle must follow the new position or later hit tests and bounds use the old
      // place.
      mRect.x = mX;
      mRect.y = mY;
      setMinMaxCoordinates(mRect);
      return mOutboundAnchorPt;
   }

   /**
    * Show the property dialog.
    * @param pFrame Frame component that opens the property dialog box
    */
   public void showProperties(Frame pFrame)
   {
      boolean isOK = APropertyDialog.showDialog(pFrame,
                                                "LABEL_ELEMENT_PROPERTIES_WIDTH", 
                                                mWidth, 
                                                "LABEL_ELEMENT_PROPERTIES_HEIGHT", 
                                                mHeight);
      if(isOK)
      {
         // Width and height are copied into the rectangle so drawing and hit tests use the new
         // size at once.
         mWidth = APropertyDialog.getInputOne();
         mHeight = APropertyDialog.getInputTwo();
         mRect.width = mWidth;
         mRect.height = mHeight;
         setChanged(true);
      }
      else
      {
         setChanged(false);
      }
   }

   /**
    * Represent ths object as a string.
    * @return The string representation
    */
   public String toString()
   {
      // Sizes are truncated to whole millimetres.
      return ATextResource.getText("INFORMATION_WIDTH") + 
         (int) mRect.width + " mm,  " + 
         ATextResource.getText("INFORMATION_HEIGHT") + 
         (int) mRect.height + " mm";
   }

}
