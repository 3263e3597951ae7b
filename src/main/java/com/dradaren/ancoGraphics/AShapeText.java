package com.dradaren.ancoGraphics;

import com.dradaren.ancoGraphics.gui.AFontPanel;
import com.dradaren.ancoGraphics.gui.APropertyDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingConstants;

/**************************************************************************************************
 * This class represents a graphic text element.
 */
public class AShapeText extends ADefaultGraphicElement
{
   /** Unique serial identification */
   static final long serialVersionUID = -6732894079520413475L;

   private String mFontName;
   private int mFontStyle;
   private int mFontSize;

   /**
    * A null background means no fill is drawn.
    */
   private Color mForegroundColor = Color.black;
   private Color mBackgroundColor = null;   

   private Vector<String> mTextLines = new Vector<String>();
   private boolean mIsUnderlined = false;
   private boolean mIsScalable = false;
   private boolean mHasBoundingBox = false;

   private int mHorizontalTextPosition = SwingConstants.LEFT;

   /**
    * Bounds are measured from the widest line and rescaled in screenChanged; they persist while
    * the layout does not.
    */
   private float mBoundWidth;    
   private float mBoundHeight;
   private transient Font mFont; 
   private transient AFontPanel mFontPanel = null;
   private transient Rectangle2D.Double mBoundRect = null;
   private transient Shape mSelectionRect = null;

   private transient TextLayout mTextLayout = null;
   /**
    * Set only while moveInit runs, so screenChanged keeps the bounds moveInit measured instead of
    * measuring again.
    */
   private transient boolean mMoveInit = false;


   /**
    * Constructor
    */
   public AShapeText()
   {
      setMovable(true);
      setKey("__TEXT__");
      setLayer(LAYER_LAST);
   }

   /**
    * Create shape structure dependent on the last created internal variables.
    */
   public void createShape()
   {
      super.createShape();
      if(mBoundRect == null)
      {
         mBoundRect = new Rectangle2D.Double(0,0,mBoundWidth,mBoundHeight);
         setMinMaxCoordinates(mBoundRect);
      }
   }

   /**
    * Draw graphic element on the graphics canvas
    * @param pG2D Graphics2D object reference
    */
   public void drawElement(Graphics2D pG2D)
   {
      // Drawing happens in a frame translated to the anchor and rotated by the element angle
      // relative to the screen; the end of the method undoes both in reverse order.
      pG2D.translate(mX, mY);
      pG2D.rotate(mRotationAngle - mScreenRotationAngle);
      if(mBackgroundColor != null && mBoundRect != null)
      {
         pG2D.setColor(mBackgroundColor);
         pG2D.fill(mBoundRect);
      }
      if(mHasBoundingBox && mBoundRect != null)
      {
         pG2D.setColor(Color.black);
         pG2D.setStroke(LINE2);
         pG2D.draw(mBoundRect);
      }
      if(mTextLines != null)
      {
         pG2D.setColor(mForegroundColor);
         pG2D.setFont(mFont);

         float offsetX=0, offsetY=0;
         int length=0;
         float descent = 0f;

         if(mTextLayout!=null)
         {
            descent = mTextLayout.getDescent();
            // Starting one descent up places each baseline so the line's descenders stay inside
            // its row.
            offsetY -= descent;
            // The underline spans the advance of the widest line, whatever the length of the
            // current line.
            length = (int) mTextLayout.getAdvance();
         }

         int size = mTextLines.size();
         // Each line gets an equal share of the bound height; an empty list gives no loop
         // iterations, so the division result is never used.
         float lineHeight = (float)(mBoundRect.height/size);

         for(String line : mTextLines)
         {
            offsetY += lineHeight;
            pG2D.drawString(line, offsetX, offsetY);
            if(mIsUnderlined)
            {
               pG2D.drawLine((int)offsetX, 
                             (int)(offsetY + descent), 
                             length, 
                             (int)(offsetY + descent)); 
            }
         }

      }
      if(isSelected())
      {
         drawSelectedElement(mBoundRect.getBounds(), pG2D);
      }
      // The reverse rotation and translation restore the caller's transform for the elements drawn
      // next.
      pG2D.rotate(-(mRotationAngle - mScreenRotationAngle));
      pG2D.translate(-mX, -mY);
   }

   /**
    * Screen changed handler. Someone (the screen) has changed the scale.
    * @param pG2D Graphics2D object reference
    */
   protected void screenChanged(Graphics2D pG2D)
   {
      double scale = 1;
      // A text that is not scalable has its font size divided by the scale to keep a constant
      // screen size; e.g. size 12 at scale 2 gives 6.
      if(!mIsScalable)
      {
         scale = getScale();
         int fontSize = (int)(mFontSize / scale);
         // The cast truncates, so a small size at a large scale can come out as 0.
         mFont = new Font(mFontName, mFontStyle, fontSize);
      }
      else
      {
         mFont = new Font(mFontName, mFontStyle, mFontSize);
      }

      // The bounds are divided by the same scale; a scalable text uses scale 1 and keeps its
      // stored size.
      if(mBoundRect == null)
      {
         mBoundRect = new Rectangle2D.Double(0,0,mBoundWidth/scale,mBoundHeight/scale);
      }
      else
      {
         mBoundRect.width = mBoundWidth/scale;
         mBoundRect.height = mBoundHeight/scale;
      }

      if(!mMoveInit)
      {
         try
         {
            if(mTextLines != null && mTextLines.size() > 0)
            {
               FontRenderContext context = pG2D.getFontRenderContext();
               int size = mTextLines.size();
               mTextLayout = null;
               TextLayout layout;
               // The widest non-empty line, by advance, sets the width; empty lines are skipped
               // because a TextLayout cannot be built from an empty string.
               for(String line : mTextLines)
               {
                  if(line.length()>0)
                  {
                     layout = new TextLayout(line, mFont, context);
                     if(mTextLayout==null || layout.getAdvance()>mTextLayout.getAdvance())
                     {
                        mTextLayout = layout;
                     }
                  }
               }
               if(mTextLayout != null)
               {
                  mBoundWidth = mTextLayout.getAdvance();
                  // Height is the line count times the ascent of the widest line, so empty lines
                  // still take up a row.
                  mBoundHeight = size * mTextLayout.getAscent();
                  // Measured sizes overwrite the scaled ones set above.
                  mBoundRect.width = mBoundWidth;
                  mBoundRect.height = mBoundHeight;
               }
            }
         }
         catch(ArrayIndexOutOfBoundsException e) {}
      }
   }

   /**
    * Show the font selection dialog.
    * @param pFrame Frame component that opens the property dialog box
    */
   public void showProperties(Frame pFrame)
   {
      if(mFontPanel == null)
      {
         mFontPanel = new AFontPanel(pFrame,
                                     mFontName,
                                     mFontStyle,
                                     mFontSize,
                                     true);
      }
      else
      {
         mFontPanel.selectFont(mFontName,
                               mFontStyle,
                               mFontSize);
      }
      // The panel is reused between calls, so it is refreshed each time with the current text and
      // attributes.
      mFontPanel.setTextLines(mTextLines);
      mFontPanel.setAttributes(mIsUnderlined,
                               mIsScalable,
                               mHasBoundingBox,
                               mForegroundColor,
                               mBackgroundColor,
                               (int)Math.toDegrees(mRotationAngle));
      boolean isOK = APropertyDialog.showDialog(pFrame, mFontPanel);
      if(isOK)
      {
         setChanged(true);
         mFont = mFontPanel.getSelectedFont();
         mFontName = mFont.getName();
         mFontStyle = mFont.getStyle();
         mFontSize = mFont.getSize();

         // The panel writes the edited lines back into this element's own list.
         mFontPanel.updateTextLines(mTextLines);

         mIsUnderlined = mFontPanel.isUnderlined();
         mIsScalable = mFontPanel.isScalable();
         mHasBoundingBox = mFontPanel.hasBoundingBox();
         mForegroundColor = mFontPanel.getForegroundColor();
         mBackgroundColor = mFontPanel.getBackgroundColor();
         // The panel works in whole degrees and the element stores radians, so fractions of a
         // degree are lost on a round trip.
         mRotationAngle = Math.toRadians(mFontPanel.getRotationAngle());
      }
      else
      {
         setChanged(false);
      }
   }

   /**
    * Clone object to return a duplicate of its internal state.
    * @return Cloned object
    */
   public Object clone()
   {
      AShapeText shapeText = (AShapeText)super.clone();
      // A fresh list keeps the clone's lines apart from this element's list; strings are immutable
      // and can be shared.
      shapeText.mTextLines = new Vector<String>();
      for(String textLine : mTextLines)
      {
         shapeText.mTextLines.add(textLine);
      }
      if(mBoundRect != null)
      {
         shapeText.mBoundRect = (Rectangle2D.Double)mBoundRect.clone();
      }
      return shapeText;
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
    * @return true: the coordinates lie within the text bounds
    */
   public boolean contains(double pX, double pY)
   {
      // The sensor is rebuilt on every test so it follows the current position and rotations.
      setSelectionSensor();
      if(mSelectionRect != null && mSelectionRect.contains(pX - mOffsetX, pY - mOffsetY))
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * Set the rotation selection handle sensor geometry around the anchor point.
    */
   private void setSelectionSensor()
   {
      // The transform matches drawElement's frame: screen rotation first, then the anchor
      // translation and relative rotation.
      AffineTransform at = AffineTransform.getRotateInstance(mScreenRotationAngle);
      at.translate(mX,mY);
      at.rotate(mRotationAngle);
      at.rotate(-mScreenRotationAngle);
      mSelectionRect = at.createTransformedShape(mBoundRect);
   }

   /**
    * Return bounds of graphic element
    */
   public Object getBoundsObject()
   {
      // Before the first hit test there is no sensor, so the unrotated bounds are placed at the
      // anchor.
      if(mSelectionRect != null)
      {
         return mSelectionRect.getBounds();
      }
      else
      {
         Rectangle bounds = mBoundRect.getBounds();
         bounds.x = (int) mX;
         bounds.y = (int) mY;
         return bounds;
      }
   }

   /**
    * Set the text font type.
    * @param pFontName Font name
    */
   public void setFontName(String pFontName)
   {
      mFontName = pFontName;
   }

   /**
    * Set the text font size.
    * @param pFontSize Font size
    */
   public void setFontSize(int pFontSize)
   {
      mFontSize = pFontSize;
   }

   /**
    * Set the text font style. Modes are: bold and italic.
    * @param pFontStyle Font style
    */
   public void setFontStyle(int pFontStyle)
   {
      mFontStyle = pFontStyle;
   }

   /**
    * Set the text font color.
    * @param pForegroundColor Font color
    */
   public void setForegroundColor(Color pForegroundColor)
   {
      mForegroundColor = pForegroundColor;
   }

   /**
    * Set the horizontal text position.
    * @param pTextPosition Horizontal text position
    */
   public void setHorizontalTextPosition(int pTextPosition)
   {
      mHorizontalTextPosition = pTextPosition;
   }

   /**
    * Add (append) a text line to the text element.
    * @param pTextLine Text line
    */
   public void addTextLine(String pTextLine)
   {
      mTextLines.add(pTextLine);
   }


   /**
    * The user presses the left mouse button. This method is called if an element
    * is being moved.
    * @param pMouseX User X mouse position
    * @param pMouseY User Y mouse position
    * @param pScale Scale of graphics canvas
    * @param pComponent Graphics canvas component
    */
   public void moveInit(int pMouseX, int pMouseY, double pScale, Component pComponent)
   {
      Graphics2D g2D = (Graphics2D)pComponent.getGraphics();
      Font font = new Font(mFontName, mFontStyle, mFontSize);
      try
      {
         // Width starts at 10 and height at 10, so bounds never fall below them, and height only
         // takes a line's ascent when that line is wider than 10.
         float width = 10;
         float height = 10;
         FontRenderContext context = g2D.getFontRenderContext();
         TextLayout layout;
         Iterator<String> it = mTextLines.iterator();
         int size = mTextLines.size();
         String line;
         for(int i=0; i<size; ++i)
         {
            line = it.next();
            if(line.length()>0)
            {
               layout = new TextLayout(line, font, context);
               if(layout.getAdvance() > width)
               {
                  width = layout.getAdvance();
                  height = layout.getAscent();
               }
            }
         }
         mBoundWidth = width;
         mBoundHeight = size * height;
      }
      catch(ArrayIndexOutOfBoundsException e) {}

      // The flag stops screenChanged from measuring again during the base class's move setup.
      mMoveInit = true;
      super.moveInit(pMouseX, pMouseY, pScale, pComponent);
      mMoveInit = false;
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
      if(mDragTransform == null)
      {
         mDragTransform = AffineTransform.getRotateInstance(0.0);
      }
      // The drop point is rotated back out of the screen rotation before conversion to world
      // coordinates.
      mDragTransform.setToRotation(-mScreenRotationAngle);
      mDragTransform.transform(mOutboundAnchorPt, mOutboundAnchorPt);
      setX (mOutboundAnchorPt.x/getScale() - mOffsetX);
      setY (mOutboundAnchorPt.y/getScale() - mOffsetY);
      return mOutboundAnchorPt;
   }

   /**
    * Represent ths object as a string.
    * @return The string representation
    */
   public String toString()
   {
      String firstLine = "";
      if(mTextLines != null && mTextLines.size() >= 1)
      {
         firstLine = mTextLines.get(0);
      }
      return "text: " + firstLine;
   }


}
