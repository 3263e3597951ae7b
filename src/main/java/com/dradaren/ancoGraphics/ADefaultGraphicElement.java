package com.dradaren.ancoGraphics;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.graphics.GraphicProperties;

import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.j3d.shapes.I_2dShape;
import com.dradaren.ancoGraphics.utils.AGraphicElementToolTip;
import com.dradaren.ancoGraphics.utils.ATools;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.io.Serializable;

/******************************************************************************************
* <p>
* Default implementation of a graphic element.
* A graphic element is something which can be drawn on the screen.
* It can have attributes like movable or resizable and the like.
* @see I_GraphicElement
*
******************************************************************************************/
public class ADefaultGraphicElement implements I_GraphicElement, I_2dShape, Serializable, Cloneable {
  /**
   * Defaults for the font fields; this class never applies them itself, so their effect depends on
   * the code that reads mFontName, mFontSize and mFontStyle.
   */
  protected static final String FONT_NAME_DIALOG = "Dialog";
  protected static final int FONT_SIZE = 8;
  protected static final int FONT_STYLE_PLAIN = 0;
  protected static final int FONT_STYLE_BOLD = 1;

  /**
   * Width in screen pixels of the selection outline; screenChanged divides it by the scale so it
   * stays this wide on screen at any zoom.
   */
  protected static final float SELECTED_LINE_WIDTH = 1.0F;
  protected static final BasicStroke SELECTED_LINE = new BasicStroke(SELECTED_LINE_WIDTH);
  protected static final BasicStroke DRAGGING_LINE = new BasicStroke(1.0F);
  protected static final BasicStroke LINE10 = new BasicStroke(10.0F);
  protected static final BasicStroke LINE2 = new BasicStroke(2.0F);
  protected static final BasicStroke thinLine = new BasicStroke(0.5F);
  protected static final Color defaultColor = Color.black;

  /**
   * Kinds of outline that pick can prepare; drag uses mOutboundType to choose how to draw the
   * moving outline, and OUTBOUND_USER_DEFINED means drag draws only the help lines.
   */
  protected static final int OUTBOUND_RECT = 1;
  protected static final int OUTBOUND_LINE = 2;
  protected static final int OUTBOUND_PATH = 3;
  protected static final int OUTBOUND_USER_DEFINED = 4;

  /**
   * Layer numbers that compareTo orders by; a lower number sorts first, so it lies below elements
   * with a higher number.
   */
  public static final int LAYER_FIRST = 1;
  public static final int LAYER_VERY_LOW = 10;
  public static final int LAYER_LOW = 20;
  public static final int LAYER_MEDIUM = 30;
  public static final int LAYER_HIGH = 40;
  public static final int LAYER_VERY_HIGH = 50;
  public static final int LAYER_LAST = 100;

  /**
   * Corner of the outline nearest the mouse at pick time; getGlueAnchorPoint and drawHelpLines
   * snap and mark that corner.
   */
  public static final int MOUSE_POINTER_NORTH_WEST = 1;
  public static final int MOUSE_POINTER_SOUTH_WEST = 2;
  public static final int MOUSE_POINTER_NORTH_EAST = 3;
  public static final int MOUSE_POINTER_SOUTH_EAST = 4;
  public static final int MOUSE_POINTER_CENTER = 5;

  /**
   * Kept fixed so that saved elements can still be read back. Changing it makes stored objects
   * unreadable.
   */
  static final long serialVersionUID = 4042474375251482495L;
  /** X-coordinate in real world units */
  protected double mX;
  /** Y-coordinate in real world units */
  protected double mY;
  /** rotation angle in mathematical sense (counterclockwise); angle in radians */
  protected double mRotationAngle ;
  /** rotation angle in screen sense (clockwise); angle in radians */
  protected double mScreenRotationAngle;
  /**
   * Only stored here; subclasses decide whether to skip the screen rotation when this is set.
   */
  protected boolean mDisableScreenRotation;

  /**
   * Used as the hashtable key for the element, so it must be unique among all elements.
   */
  private String mKey;
  /** indicates whether element is visible or not */
  private boolean mVisible = true;
  /** indicates whether its size can be changed or not */
  private boolean mResizeable = false;
  /** indicates whether the element can be moved or not */
  private boolean mMovable = false;
  /** indicates whether the element can be rotated or not */
  private boolean mRotatable = false;
  /** indicates whether the element is printable or not */
  private boolean mPrintable = true;
  /** indicates whether the element has to be exported or not */
  private boolean mGraphicExport = true;
  /** the layer of the element */
  private int mLayer;
  /** the plan number of the element */
  private int mPlan = 0;
  /** the minimum x-coordinate of the element */
  private int mMinX = 0;
  /** the maximum x-coordinate of the element */
  private int mMaxX = 0;
  /** the minimum y-coordinate of the element */
  private int mMinY = 0;
  /** the maximum y-coordinate of the element */
  private int mMaxY = 0;
  /** the minimum z-coordinate of the element */
  private int mMinZ = 0;
  /** the maximum z-coordinate of the element */
  private int mMaxZ = 0;
  /** the tooltip text for the element */
  private String mToolTipKey;
  /**
   * Format arguments for the tooltip text; they are stored together with the key and applied with
   * String.format.
   */
  private Object [] mToolTipArgs;
  /** filter for dragging */
  private String mFilter;
  /** undo level */
  private transient int mUndoLevel;
  /**
   * Transient, so every element reads back unselected after deserialization.
   */
  private transient boolean mSelected;
  /** scaling factor: screen = scale * model */
  protected transient double mScale;
  /**
   * Stored and returned unchanged; its meaning is up to the caller.
   */
  private transient int mAction;
  /**
   * Holds at most one listener; adding another replaces the previous one.
   */
  private transient ADefaultGraphicsListener mGraphicsListener = null;
  /** screen width in pixel */
  protected transient int mScreenWidth ;
  /** screen height in pixel */
  protected transient int mScreenHeight ;
  /** transient value used for rotation moves */
  protected transient double mDeltaX ;
  /** transient value used for rotation moves */
  protected transient double mDeltaY ;
  /**
   * Set by pick and read by drag; it is not saved, so it is 0 after deserialization until pick
   * runs again.
   */
  private transient int mOutboundType;
  /**
   * Outline size in pixels, already multiplied by the scale. For the line outline these are the
   * signed x and y deltas from start to end, not a width and height.
   */
  protected transient int mOutboundRectWidth;
  protected transient int mOutboundRectHeigth;
  /**
   * Transient fields skip their initializers on deserialization, so this is null after reading an
   * element back; setDrawParameter and createShape create it again before it is used.
   */
  protected transient Point2D.Double mOutboundAnchorPt = new Point2D.Double(0, 0);
/** default line stroke for thin lines */
  protected transient BasicStroke mThinLine = thinLine;
  /**
   * Replaced in screenChanged with a stroke scaled to the current zoom.
   */
  protected transient BasicStroke mSelectedLineStroke = SELECTED_LINE;
/** line color of element */
  protected transient Color mLineColor = defaultColor;
  /**
   * Set only in screenChanged; drag, move, the setSelected mouse overload, containsMousePointer
   * and isRotatable read it without a null check, so screenChanged must run first.
   */
  protected transient Component mComponent;
  /** offset used for calculation in case of a defined origin */
  protected transient int mOffsetX;
  protected transient int mOffsetY;
  /**
   * Half of the screen size in pixels. It is created on first use and reused after that.
   */
  private transient Point mScreenCentre = null;
  /** current plan number of the element */
  private transient int mCurrentPlan = 1;
  /**
   * Font and line settings kept for subclasses; this class never reads them.
   */
  protected transient int mFontSize;
  protected transient int mFontStyle;
  protected transient String mFontName;
  protected transient float mLineWidth;
  /** graphic element properties if exclusive color properties for the element are required */
  protected transient GraphicProperties mViewableGraphicProperties = null;
  /** graphic element properties if exclusive color properties for the element are required */
  protected transient GraphicProperties mPrintableGraphicProperties = null;
  /**
   * Dirty and clone flags are transient, so they reset to false when the element is read back.
   */
  private transient boolean mChanged;
  private transient boolean mCloned;
  private transient boolean mCreateImage;
  /**
   * Static and created once from the first component seen, so all elements share one tracker tied
   * to that component.
   */
  private static transient MediaTracker mMediaTracker = null;
  /**
   * Defaults to the north-west corner, which keeps the anchor at the outline's top-left until pick
   * chooses another.
   */
  protected transient int mMousePointerLocation = MOUSE_POINTER_NORTH_WEST;
  /**
   * Outline edges split into x and y parts for the current rotation, in pixels. Example: width
   * 100, angle 0 gives mWidthX 100 and mWidthY 0.
   */
  private transient double mWidthX;
  private transient double mWidthY;
  private transient double mHeightX;
  private transient double mHeightY;
  /**
   * Opaque reference kept for the caller, with no type check; null means the element has no
   * project node.
   */
  private transient Object mProjectNode = null;
  /**
   * Created on the first enable and kept afterwards; disabling only unregisters it from the
   * listener.
   */
  private transient AGraphicElementToolTip mToolTip = null;
  /**
   * Device code passed in by paperChanged or screenChanged; moveInit always passes 1.
   */
  protected transient int mOutputDevice;
  /** 2D path for rotation moves */
  protected transient Path2D.Double mOutboundPath;
  /**
   * Rebuilt on each pick. createDragPath adds to it, so drag resets it to the identity before each
   * use.
   */
  protected transient AffineTransform mDragTransform = null;
  protected transient Shape mTransformedDragShape = null;
  /* flag to determine the rendering quality */
  private static transient boolean renderingHintQuality = true;

  /**
  *****************************************************************************************
  * Invokes drawing of the element and paints its tooltip if there is one.
  *
  * @param pG2D 2D output device
  * @param pCurrentPlan current plan number for the element
  *
  *****************************************************************************************
  */
  @Override
  public final void draw(Graphics2D pG2D, int pCurrentPlan) {
    // store for potential later use at drawing
    mCurrentPlan = pCurrentPlan;
    // The plan number is stored before drawing so that drawElement in a subclass sees the current
    // plan. The tooltip is painted last so it stays above the element.
    drawElement(pG2D);
    if (mToolTip != null) mToolTip.paint(pG2D);
  }

  /**
  ******************************************************************************************
  * Draws the graphic element onto the graphics device.
  * <p>
  * To be overridden by descendant class.
  * </p>
  *
  * @param pG2D graphics device
  * @see #draw(Graphics2D, int)
  *
  ******************************************************************************************
  */
  @Override
  public void drawElement(Graphics2D pG2D) {
  }

  /**
  ******************************************************************************************
  * Fills the graphic element.
  * <p>
  * To be overridden by descendant class if class supports it.
  * </p>
  *
  * @param pG2D graphics device
  * @param pFillColor fill color
  * @see #draw(Graphics2D, int)
  *
  ******************************************************************************************
  */
  @Override
  public void fillElement(Graphics2D pG2D, Color pFillColor) {
  }

  /**
  *****************************************************************************************
  * Creates a new shape.
  *
  *****************************************************************************************
  */
  @Override
  public void createShape() {
    // prepare for generic drawing and computations
    mScreenCentre = new Point(0, 0);
    // Both points are created new here, so a previous pick's anchor does not carry over into the
    // new shape.
    mOutboundAnchorPt = new Point2D.Double(0, 0);
  }

  /**
  *****************************************************************************************
  * Initializes graphic element if anything needs to be initialized due to new
  * paper format or changed paper settings.
  * <p>
  * These methods are invoked on graphic elements just before the elements are drawn.
  * They can be used to set up specific settings of individual graphic elements depending on
  * the actual paper size.
  * </p>
  *
  * @param pG2D Graphics object of the actual panel
  * @param pScreenWidth screen width in pixel
  * @param pScreenHeight screen height in pixel
  * @param pScale scale of actual pannel: screen = scale * paper
  * @param pOutputDevice output device
  *****************************************************************************************
  */
  @Override
  public void paperChanged(Graphics2D pG2D, int pScreenWidth, int pScreenHeight, double pScale, int pOutputDevice) {
    // The output device and draw parameters are set before the hook runs, so an override of
    // paperChanged(Graphics2D) already sees the new screen size and scale.
    mOutputDevice = pOutputDevice;
    setDrawParameter(pScreenWidth, pScreenHeight, pScale);
    paperChanged(pG2D);
  }

  /**
  *****************************************************************************************
  * <p>
  * To be overridden by derived element class if anything needs to be initialized due to new
  * paper format or changed paper setting.
  * </p>
  * <p>
  * These methods are invoked on graphic elements just before the elements are drawn.
  * They can be used to set up specific settings of individual graphic elements depending on
  * the actual paper size.
  * </p>
  *
  * @param pG2D Graphics object of the actual panel
  * @see #paperChanged(Graphics2D, int, int, double, int)
  *****************************************************************************************
  */
  protected void paperChanged(Graphics2D pG2D) {
    // By default a paper change is handled like a screen change, so a subclass only has to
    // override screenChanged.
    screenChanged(pG2D);
  }

  /**
  *****************************************************************************************
  * Defines graphic settings required for the element when coordinates or dimensions of the
  * screen change, e.g. when the scaling or origin is modified.
  * <p>
  * This function is used to specify the new transformation characteristics that have become
  * effective after scrolling, scaling or resizing the actual panel.
  * Its objective is, to calculate and define new properties that might be required for
  * performance optimization at calculation of the drawing geometry.
  *
  * @param pComponent component or canvas to access the graphics device
  * @param pG2D Graphics object of the actual panel
  * @param pScale scale of actual pannel: screen = scale * paper
  * @param pOffsetX x-offset from origin to render center
  * @param pOffsetY y-offset from origin to render center
  * @param pOutputDevice output device
  * @see #drawElement(Graphics2D g)
  *****************************************************************************************
  */
  @Override
  public void screenChanged(Component pComponent, Graphics2D pG2D, double pScale, int pOffsetX, int pOffsetY, int pOutputDevice) {
    // pComponent must not be null; its size is read directly to set the screen centre.
    mComponent = pComponent;
    mOffsetX = pOffsetX;
    mOffsetY = pOffsetY;
    mOutputDevice = pOutputDevice;
    // Screen size comes from the component itself, so the centre follows the component's current
    // size.
    setDrawParameter(pComponent.getWidth(), pComponent.getHeight(), pScale);
    // set stroke for selected elements which has to have a constant line width on the screen
    mSelectedLineStroke = new BasicStroke((float)(SELECTED_LINE_WIDTH / pScale));
    // additionally give control to derived class
    screenChanged(pG2D);
  }

  /**
  *****************************************************************************************
  * Screen has changed.
  * <p>
  * Defines graphic settings required for the element when coordinates or dimensions of the
  * screen change, e.g. when the scaling or origin is modified.
  * </p>
  * <p>
  * To be overridden by derived class if sub-class has to handle the screen change.
  * </p>
  *
  * @param pG2D Graphics object of the actual panel
  * @see #screenChanged(Component, Graphics2D, double, int, int, int)
  *****************************************************************************************
  */
  protected void screenChanged(Graphics2D pG2D) {
  }

  /**
  *****************************************************************************************
  * Defines optimization parameters for rendering of the element.
  *
  * @param pScreenWidth screen width in pixel
  * @param pScreenHeight screen height in pixel
  * @param pScale scale of actual pannel: screen = scale * paper
  * @see #screenChanged(Component, Graphics2D, double, int, int, int)
  *****************************************************************************************
  */
  public void setDrawParameter(int pScreenWidth, int pScreenHeight, double pScale) {
    // store in instance variables
    mScreenWidth = pScreenWidth;
    // The centre uses integer division. Example: width 801 gives centre x 400.
    mScreenHeight = pScreenHeight;
    mScale = pScale;
    // Recreated only when missing, for example after deserialization, so that later reads do not
    // see null.
    if (mScreenCentre == null) mScreenCentre = new Point(0, 0);
    mScreenCentre.x = mScreenWidth / 2;
    mScreenCentre.y = mScreenHeight / 2;
    // Same guard for the anchor point, which pick, drag and getGlueAnchorPoint write into.
    if (mOutboundAnchorPt == null) mOutboundAnchorPt = new Point2D.Double(0, 0);
  }

  /**
  *****************************************************************************************
  * Calculates the minimum and maximum coordinates of the rectangle which encloses the shape
  * of the element.
  * <p>
  * This method determines the minimum and maximum position of the shape object, e.g. in
  * order to determine the size of the paper required for the complete panel or for setting
  * the size of the scroll panel in order to display all elements completely on the screen.
  * The method can be implemented by a subclass of the element and is invoked each time
  * elements have changed or parameters output settings have changed.
  * <b>Attention:</b> For the time being, result has to be returned in screen coordinates
  * (Pixel).
  * </p>
  *
  * @param pScale actual scale for the Graphics2D to determine screen coordinates
  *****************************************************************************************
  */
  @Override
  public void calculateExtremeValues(double pScale) {
  }

  /**
  *****************************************************************************************
  * Resets minimum and maximum x and y coordinates of the element.
  * <p>
  * This method is required to ensure that the paper area set for the entire panel will adapt
  * correctly if elements get deleted or moved.
  * </p>
  * <p>
  * To be overridden by element class if implemented method to determine the extreme values
  * for the element.
  *****************************************************************************************
  */
  @Override
  public void resetExtremeValues() {
  }

  /**
  *****************************************************************************************
  * Tests whether the specified coordinates are inside the boundary of this object.
  *
  * @param pX x-coordinate in real world units
  * @param pY y-coordinate in real world units
  *
  *****************************************************************************************
  */
  @Override
  public boolean contains(double pX, double pY) {
    // Default: the element never contains a point, so setSelected, containsMousePointer and
    // showToolTip never react until a subclass overrides this.
    return false;
  }

  /**
  *****************************************************************************************
  * Tests whether the specified coordinates are inside the boundary of this object.
  *
  * @param pPoint  the specified <code>Point2D</code> coordinates which has to be tested
  * @return  <code>true</code> if the specified coordinates are inside the boundary of
  *          the object; <code>false</code> otherwise.
  * @see I_2dShape#contains(double, double)
  *****************************************************************************************
  */
  @Override
  public boolean contains(Point2D pPoint) {
    return false;
  }

  /**
  *****************************************************************************************
  * Tests whether the interior of the object entirely contains the specified
  * rectangular area.  All coordinates are specified in the same coordinate space as the
  * Shape argument to the constructor of this <code>Rectangle2D</code>.
  *
  * @param x the specified X coordinate
  * @param y the specified Y coordinate
  * @param w the width of the specified rectangular area
  * @param h the height of the specified rectangular area
  * @return  <code>true</code> if this <code>Rectangle2D</code> entirely contains
  *          the specified rectangular area;
  *          <code>false</code> otherwise.
  * @see java.awt.Shape#contains(double, double, double, double)
  *****************************************************************************************
  */
  @Override
  public boolean contains(double x, double y, double w, double h) {
    return false;
  }

  /**
  *****************************************************************************************
  * Tests whether the interior of the object entirely rectangular area.
  * <p>
  * All coordinates are specified in the same coordinate space as the
  * Shape argument to the constructor of this <code>Rectangle2D</code>.
  * </p>
  * @param  r The specified <code>Rectangle2D</code>
  * @return  <code>true</code> if this <code>Rectangle2D</code> entirely contains
  *          the specified <code>Rectangle2D</code>;
  *          <code>false</code> otherwise.
  * @see java.awt.Shape#contains(double, double, double, double)
  *****************************************************************************************
  */
  @Override
  public boolean contains(Rectangle2D r) {
    return false;
  }

  /**
  *****************************************************************************************
  * Gets the bounding object or contour of the element.
  * <p>
  * Bounding object gives if possible a shape object which touches very sharply the contour
  * of the element.
  * </p>
  * <p>
  * To be overridden if element class offers bounding shape information.
  * </p>
  * <p>
  * Null is returned if element shape has not yet been determined, i.e.
  * <code>createShape</code> method has not yet been invoked.
  * <code>getBounds</code> on resulting <code>Shape</code> object returns 0, if it is invoked
  * before the element has been rendered.
  * </p>
  *
  * @return <code>Shape</code> orbouding shape of the element or <code>null</code> if no
  *         bounding shape can be defined for the element.
  * @see #getBounds()
  *****************************************************************************************
  */
  public Object getBoundsObject() {
    // Null makes pick fall through to the user-defined outline and return before drawing help
    // lines. moveInit then uses its fixed 200 by 10 outline.
    return null;
  }

  /**
  *****************************************************************************************
  * Determines the rectangular bounding box of the element shape in screen units (pixel).
  *
  * @return <code>Rectangle</code> bounding box of the element shape in screen units (pixel)
  *         or <code>null</code> if no bounding box can be defined for the element.
  *****************************************************************************************
  */
  @Override
  public Rectangle getBounds() {
    // Null here; callers must allow for an element without bounds.
    return null;
  }

  /**
  *****************************************************************************************
  * Returns the high precision bounding box of the element shape in model units.
  *
  * @return <code>Rectangle</code> bounding box of the element shape in model units
  *         or <code>null</code> if no bounding box can be defined for the element.
  *****************************************************************************************
  */
  @Override
  public Rectangle2D getBounds2D() {
    return null;
  }

  /**
  *****************************************************************************************
  * Checks whether given coordinates are within the rotation sensor area of the element.
  * <p>
  * Used to check if an element has been picked with the mouse pointer.
  * To be overridden if element class has a specified rotation area.
  * Rotation area dimensions depend fully on the object.
  * </p>
  *
  * @param pX x-coordinate to check
  * @param pY y-coordinate to check
  * @return true if element can be rotated at the specified location
  *****************************************************************************************
  */
  public boolean rotationSensorContains(double pX, double pY) {
    // Default: no rotation area, so isRotatable(MouseEvent) stays false even when mRotatable is
    // set.
    return false;
  }

  /**
  *****************************************************************************************
  * Draws a rectangle around selected element in screen coordinates.
  *
  * @param pOutbound defines the outbound of the element
  * @param pG2D graphics device
  *****************************************************************************************
  */
  protected void drawSelectedElement(Object pOutbound, Graphics2D pG2D) {
    // Uses the zoom-scaled stroke, so the outline keeps a constant pixel width. Outline types not
    // listed below draw nothing.
    pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
    pG2D.setStroke(mSelectedLineStroke);
    Rectangle outbound = null;
    if (pOutbound instanceof Rectangle) {
      outbound = (Rectangle) pOutbound;
      // Rectangle coordinates are cut to int pixels before drawing.
      pG2D.drawRect((int) outbound.getX(), (int) outbound.getY(), outbound.width, outbound.height);
    }
    else if (pOutbound instanceof Line2D) {
      Line2D axis = (Line2D) pOutbound;
      pG2D.draw(axis);
    }
    else if (pOutbound instanceof Arc2D) {
      Arc2D arc = (Arc2D) pOutbound;
      pG2D.draw(arc);
    }
    else if (pOutbound instanceof Ellipse2D) {
      Ellipse2D circle = (Ellipse2D) pOutbound;
      pG2D.draw(circle);
    }
  }

  /**
  *****************************************************************************************
  * Calculates the drag path for graphic elements with complex contours.
  *
  * @param pDistanceX x-distance to move the element from its initial location
  * @param pDistanceY y-distance to move the element from its initial location
  * @return drag path object
  *****************************************************************************************
  */
  private Shape createDragPath(double pDistanceX, double pDistanceY) {
    // Moves by the new distance minus the grab offset, so the point grabbed at pick time stays
    // under the mouse.
    mDragTransform.translate((pDistanceX - mDeltaX), (pDistanceY - mDeltaY));
    return mDragTransform.createTransformedShape(mOutboundPath);
  }

  /**
  *****************************************************************************************
  * Function invoked when an element has been picked and a rotation will be performed on the
  * element.
  * <p>
  * This implementation just marks the picked element using the outbound object.
  * This operation is normal for most of the graphic elements.
  * Only elements which need more complex data preparation have to override this method.
  * </p>
  *
  * @param pMouseX x-coordinate of the mouse on the screen
  * @param pMouseY y-coordinate of the mouse on the screen
  * @param pScale scale of actual pannel: screen = scale * paper
  * @param pComponent Component object
  *****************************************************************************************
  */
  @Override
  public void pick(int pMouseX, int pMouseY, double pScale, Component pComponent) {
    // rx and ry end up as the reference corner of the outline; all four corner distances below are
    // measured from it.
    double rx = 0;
    double ry = 0;
    // The bounds type decides the outline kind: Path2D, Rectangle or Line2D. Anything else, null
    // included, becomes user defined.
    Object bounds = getBoundsObject();
    // initialize transformation for rotation moves
    mDragTransform = AffineTransform.getRotateInstance(0);
    // Assumption: Rectangle has less geometrical information than shape,
    // so compare that instead of using instanceof for Shape.
    if (bounds instanceof Path2D) {
      // create transformer with opposite rotation to get rotation angle 0
      double x0 = (mScreenWidth / (2 * mScale)) + mOffsetX;
      double y0 = (mScreenHeight / (2 * mScale)) + mOffsetY;
      // The cast requires a Path2D.Double; another Path2D subclass throws a ClassCastException
      // here.
      mOutboundPath = (Path2D.Double) bounds;
      // store bounding rectangle
      Rectangle rect = mOutboundPath.getBounds();
      // Rotating by the negative angle brings the path to angle 0, so its box matches the
      // unrotated outline size.
      mDragTransform.rotate(-mRotationAngle);
      // create shape with rotation angle 0
      mOutboundPath = (Path2D.Double) mDragTransform.createTransformedShape(mOutboundPath);
      // From here on bounds is a Rectangle holding the unrotated size at the original position, so
      // the Rectangle branch below handles it.
      bounds = mOutboundPath.getBounds();
      // set XY of bounding rectangle back to previous values
      ((Rectangle) bounds).x = rect.x;
      ((Rectangle) bounds).y = rect.y;
    }
    // Reached only when bounds is still a Path2D at this point.
    if (bounds instanceof Path2D) {
      // assume that this class is able to handle contours with complex geometric definitions
      mOutboundType = OUTBOUND_PATH;
      mOutboundPath = (Path2D.Double) bounds;
      // Mouse pixel converted to model units relative to the screen centre. Example: mouse x 500,
      // width 800, scale 2 gives (500 - 400) / 2 = 50.
      double mouseX = (pMouseX - (mScreenWidth / 2)) / mScale;
      double mouseY = (pMouseY - (mScreenHeight / 2)) / mScale;
      Rectangle2D rect = mOutboundPath.getBounds2D();
      rx = rect.getX();
      ry = rect.getY();
      mDeltaX = mouseX - rx;
      mDeltaY = mouseY - ry;
      // Outline size is turned into pixels so the corner distances below use the same unit.
      mOutboundRectWidth  = (int) (rect.getWidth()  * pScale);
      mOutboundRectHeigth = (int) (rect.getHeight() * pScale);
      mOutboundAnchorPt.x = pMouseX - mDeltaX;
      mOutboundAnchorPt.y = pMouseY - mDeltaY;
      // The mouse values are overwritten with model units so the corner distances in this branch
      // compare model units.
      pMouseX = (int)mouseX;
      pMouseY = (int)mouseY;
    }
    else if (bounds instanceof Rectangle) {
      mOutboundType = OUTBOUND_RECT;
      Rectangle rect = (Rectangle) bounds;
      // Model corner to pixel: (x + offset) * scale + centre. Example: x 10, offset 0, scale 2,
      // centre 400 gives 420.
      rx = ((double) (rect.x + mOffsetX) * pScale) + (double) mScreenCentre.x;
      ry = ((double) (rect.y + mOffsetY) * pScale) + (double) mScreenCentre.y;
      // distance between mouse pointer and rect upper left corner
      mDeltaX = (double) (pMouseX - (int) rx);
      mDeltaY = (double) (pMouseY - (int) ry);
      mOutboundRectWidth  = (int) (rect.width  * pScale);
      mOutboundRectHeigth = (int) (rect.height * pScale);
      mOutboundAnchorPt.x = (double) pMouseX - mDeltaX;
      mOutboundAnchorPt.y = (double) pMouseY - mDeltaY;
    }
    else if (bounds instanceof Line2D) {
      mOutboundType = OUTBOUND_LINE;
      // getBoundsObject is called a second time here, so it must return an equal line on repeated
      // calls.
      Line2D line = (Line2D) getBoundsObject();
      rx = ((line.getX1() + mOffsetX) * pScale) + (double) mScreenCentre.x;
      ry = ((line.getY1() + mOffsetY) * pScale) + (double) mScreenCentre.y;
      mDeltaX = (double) (pMouseX - (int) (((line.getX1() + mOffsetX) * pScale) + (double) mScreenCentre.x));
      mDeltaY = (double) (pMouseY - (int) (((line.getY1() + mOffsetY) * pScale) + (double) mScreenCentre.y));
      // Signed deltas, so a line drawn right to left gets a negative width.
      mOutboundRectWidth  = (int) ((line.getX2() - line.getX1()) * pScale);
      mOutboundRectHeigth = (int) ((line.getY2() - line.getY1()) * pScale);
      mOutboundAnchorPt.x = (double) pMouseX - mDeltaX;
      mOutboundAnchorPt.y = (double) pMouseY - mDeltaY;
    }
    else {
      mOutboundType = OUTBOUND_USER_DEFINED;
      // No corner data exists for this kind, so corner choice and help lines are skipped and
      // mMousePointerLocation keeps its previous value.
      return;
    }
    // backup for later usage
    mWidthX = mOutboundRectWidth * Math.cos(mRotationAngle);
    mWidthY = mOutboundRectWidth * Math.sin(mRotationAngle);
    mHeightX = mOutboundRectHeigth * Math.sin(mRotationAngle);
    mHeightY = mOutboundRectHeigth * Math.cos(mRotationAngle);
    // calculate adjusted distances from the 4 corners to mouse pointer position
    // it is already adjusted for zoom level and rotation
    double distanceNorthWest = Point.distance(rx, ry, pMouseX, pMouseY);
    double distanceNorthEast = Point.distance(rx +   mWidthX, ry +   mWidthY, pMouseX, pMouseY);
    double distanceSouthWest = Point.distance(rx - mHeightX, ry + mHeightY, pMouseX, pMouseY);
    double distanceSouthEast = Point.distance(rx + mWidthX - mHeightX, ry + mWidthY + mHeightY, pMouseX, pMouseY);
    // check which is the minimum of the 4 distances from mouse pointer to corner
    // e.g. if north west corner is nearest to mouse pointer position,
    // mOutboundAnchorPt.x and .y is already pointing at it !
    double minDistance = Math.min(Math.min(distanceNorthWest, distanceNorthEast),
                                  Math.min(distanceSouthWest, distanceSouthEast));
    // On ties the order here decides: north-west first, then south-east, north-east, and
    // south-west last.
    if (minDistance == distanceNorthWest) {
      mMousePointerLocation = MOUSE_POINTER_NORTH_WEST;
    }
    else if (minDistance == distanceSouthEast) {
      mMousePointerLocation = MOUSE_POINTER_SOUTH_EAST;
    }
    else if (minDistance == distanceNorthEast) {
      mMousePointerLocation = MOUSE_POINTER_NORTH_EAST;
    }
    else {
      mMousePointerLocation = MOUSE_POINTER_SOUTH_WEST;
    }
    // is a hint to show the anchor points where the anchor corners will be dropped
    Graphics2D g2D = (Graphics2D) pComponent.getGraphics();
    drawHelpLines(g2D);
  }

  /**
  *****************************************************************************************
  * Method executed if the element has been picked and mouse pointer has changed to dragging
  * status.
  * <p>
  * This implementation just moves the outbound of the element.
  * This operation is normal for most of the graphic elements.
  * Only elements which need more complex data preparation have to override this method.
  * </p>
  *
  * @param pMouseX x-coordinate of mouse pointer position on the screen
  * @param pMouseY y-coordinate of mouse pointer position on the screen
  * @see #pick(int, int, double, Component)
  *****************************************************************************************
  */
  @Override
  public void drag(int pMouseX, int pMouseY) {
    // Nothing is drawn when the component has no graphics yet, for example before it is displayed.
    Graphics g = mComponent.getGraphics();
    if (g != null) {
      try {
        Graphics2D g2D = (Graphics2D) g;
        g2D.setStroke(DRAGGING_LINE);
        // XOR mode makes a second identical drawing erase the first. Every shape is drawn once at
        // the old place to erase it and once at the new place.
        g.setXORMode(mComponent.getBackground());
        // Help lines are drawn here to erase the previous ones and again at the end at the new
        // anchor, so the count of calls must stay even.
        drawHelpLines(g2D);
        if (mOutboundType == OUTBOUND_PATH) {
          g2D.setColor(AGraphicsConstants.COLOR_SELECT);
          double mouseX = (pMouseX - (mScreenWidth / 2)) / mScale;
          double mouseY = (pMouseY - (mScreenHeight / 2)) / mScale;
          double x0 = (mScreenWidth / (2 * mScale)) + mOffsetX;
          double y0 = (mScreenHeight / (2 * mScale)) + mOffsetY;
          // Scaling comes before translating, so x0 and y0 are in model units. The two undo calls
          // afterwards do not reverse it exactly; the graphics is disposed at the end in any case.
          g2D.scale(mScale, mScale);
          g2D.translate(x0, y0);
          g2D.draw(mOutboundPath);
          Rectangle2D rect = mOutboundPath.getBounds2D();
          // Reset to identity before createDragPath adds a translation, so steps do not pile up
          // across drag calls.
          mDragTransform.setToRotation(0);
          mOutboundPath = (Path2D.Double) createDragPath(mouseX - rect.getX(), mouseY - rect.getY());
          g2D.draw(mOutboundPath);
          mOutboundAnchorPt.x = pMouseX - mDeltaX;
          mOutboundAnchorPt.y = pMouseY - mDeltaY;
          g2D.scale(1.0 / mScale, 1.0 / mScale);
          g2D.translate(-x0, -y0);
        }
        else if (mOutboundType == OUTBOUND_RECT) {
          // erase previous rectangle
          // perform rotation to synchronize mouse pointer with rotation angle
          g2D.setColor(AGraphicsConstants.COLOR_SELECT);
          // The rectangle is drawn at the origin after translating to the anchor and rotating, so
          // it turns around its anchor corner.
          g2D.translate(mOutboundAnchorPt.x, mOutboundAnchorPt.y);
          // rotate back to have previous view
          g2D.rotate(mRotationAngle);
          g.drawRect(0, 0, mOutboundRectWidth, mOutboundRectHeigth);
          // Each transform is undone in reverse order before the anchor moves, so the new
          // rectangle starts from an unchanged transform.
          g2D.rotate(-mRotationAngle);
          g2D.translate(-mOutboundAnchorPt.x, -mOutboundAnchorPt.y);
          // calculate new location (mouseanchorpoint - coords of previous point on object)
          // -> zoom and rotation are already taken into account
          mOutboundAnchorPt.x = pMouseX - mDeltaX;
          mOutboundAnchorPt.y = pMouseY - mDeltaY;
          // TODO: rotation angle to be done dynamically
          // draw new rectangle outline which is rotated
          g2D.translate(mOutboundAnchorPt.x, mOutboundAnchorPt.y);
          g2D.rotate(mRotationAngle);
          g.drawRect(0, 0, mOutboundRectWidth, mOutboundRectHeigth);
          g2D.rotate(-mRotationAngle);
          g2D.translate(-mOutboundAnchorPt.x, -mOutboundAnchorPt.y);
        }
        else if (mOutboundType == OUTBOUND_LINE) {
          // erase previous line
          g2D.setColor(AGraphicsConstants.COLOR_SELECT);
          // Erases the old line by redrawing it in XOR mode. Rotation is not applied to the line.
          g.drawLine((int)mOutboundAnchorPt.x, (int)mOutboundAnchorPt.y,
                     (int)(mOutboundAnchorPt.x + mOutboundRectWidth),
                     (int)(mOutboundAnchorPt.y + mOutboundRectHeigth));
          // calculate new location - zoom is already taken into account
          mOutboundAnchorPt.x = pMouseX - mDeltaX;
          mOutboundAnchorPt.y = pMouseY - mDeltaY;
          // TODO: rotation angle to be taken into account ?
          // draw new line
          g.drawLine((int)mOutboundAnchorPt.x, (int)mOutboundAnchorPt.y,
                     (int)(mOutboundAnchorPt.x + mOutboundRectWidth),
                     (int)(mOutboundAnchorPt.y + mOutboundRectHeigth));
        }
        drawHelpLines(g2D);
      }
      finally {
        // The graphics came from getGraphics, so it is released here even when drawing throws.
        g.dispose();
      }
    }
  }

  /**
  *****************************************************************************************
  * Checks whether the output is done to a DXF graphics device.
  *
  * @param pG2D graphics device
  *****************************************************************************************
  */
  protected boolean isOutputDXF(Graphics2D pG2D) {
    // Compares the exact class name, so this class needs no dependency on the DXF package. A
    // subclass of that device does not match.
    return pG2D.getClass().getName().equals("com.dradaren.dxf.DXFGraphics2D");
  }

  protected void setRenderingHint(Graphics2D pG2D) {
    // When the static flag is off, the device keeps whatever hints it already had.
    if (renderingHintQuality) {
      // enhances the rendering quality significantly
      pG2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      pG2D.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
      pG2D.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
      pG2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    }
  }

  public void setRenderingHintQuality(boolean renderingHintQuality) {
    // Writes a static field, so this affects every element, not only this one.
    ADefaultGraphicElement.renderingHintQuality = renderingHintQuality;
  }

  /**
  *****************************************************************************************
  * Function panel initiated when an object has been dragged before drop is performed.
  * <p>
  * This implementation returns the glue anchor point for the mouse pointer location.
  * Can be overridden if needed.
  * </p>
  *
  * @param pMousePoint new drop point for the element
  *****************************************************************************************
  */
  @Override
  public Point2D.Double drop(Point pMousePoint) {
    // Drop snaps the dragged corner to the glue grid via getGlueAnchorPoint.
    return getGlueAnchorPoint(pMousePoint);
  }

  /**
  *****************************************************************************************
  * Gets transformed glue anchor point for an dragged element.
  * Will return the point as defined by <code>mOutboundAnchorPt</code> coordinates.
  *
  * @param pMousePoint new anchor point for the element
  * @return transformed glue anchor point
  *****************************************************************************************
  */
  public Point2D.Double getGlueAnchorPoint(Point pMousePoint) {
    // An unknown mMousePointerLocation leaves both at 0, so the result is minus the screen centre.
    double anchorX = 0;
    double anchorY = 0;
    switch (mMousePointerLocation) {
      // anchorpoint of element corresponds with mouse pointer position
      case MOUSE_POINTER_NORTH_WEST: {
        // The chosen corner is snapped to the glue grid, then its offset from the anchor is taken
        // off again, so the returned point is still the north-west anchor while the chosen corner
        // lands on the grid.
        anchorX = ATools.getGluePointX(pMousePoint.x - mDeltaX);
        anchorY = ATools.getGluePointY(pMousePoint.y - mDeltaY);
        break;
      }
      // south west
      case MOUSE_POINTER_SOUTH_WEST: {
        anchorX = ATools.getGluePointX(pMousePoint.x - mDeltaX - mHeightX) + mHeightX;
        anchorY = ATools.getGluePointY(pMousePoint.y - mDeltaY + mHeightY) - mHeightY;
        break;
      }
      // north east
      case MOUSE_POINTER_NORTH_EAST: {
        anchorX = ATools.getGluePointX(pMousePoint.x - mDeltaX + mWidthX) - mWidthX;
        anchorY = ATools.getGluePointY(pMousePoint.y - mDeltaY + mWidthY) - mWidthY;
        break;
      }
      // south east
      case MOUSE_POINTER_SOUTH_EAST: {
        // South-east corner = anchor + width vector + height vector; the same vectors are taken
        // away after snapping.
        anchorX = ATools.getGluePointX(pMousePoint.x - mDeltaX + mWidthX - mHeightX) - mWidthX + mHeightX;
        anchorY = ATools.getGluePointY(pMousePoint.y - mDeltaY + mWidthY + mHeightY) - mWidthY - mHeightY;
        break;
      }
      // center
      case MOUSE_POINTER_CENTER: {
        // Centre = anchor plus half of the diagonal vector.
        anchorX = ATools.getGluePointX(pMousePoint.x - mDeltaX + ((mWidthX - mHeightX) / 2)) - ((mWidthX - mHeightX) / 2);
        anchorY = ATools.getGluePointY(pMousePoint.y - mDeltaY + ((mWidthY + mHeightY) / 2)) - ((mWidthY + mHeightY) / 2);
        break;
      }
    }
    // Converted from pixels to a position relative to the screen centre. The shared
    // mOutboundAnchorPt is changed and returned, not a copy.
    mOutboundAnchorPt.x = anchorX - getScreenCentre().x;
    mOutboundAnchorPt.y = anchorY - getScreenCentre().y;
    return mOutboundAnchorPt;
  }

  /**
  *****************************************************************************************
  * Draws help lines for getting the meaning on how an element is dragged around.
  *
  * @param g2D graphics device
  *****************************************************************************************
  */
  protected void drawHelpLines(Graphics2D g2D) {
    // The corner formulas match getGlueAnchorPoint, so the guide lines mark the spot where drop
    // will snap.
    int helpLineX = 0;
    int helpLineY = 0;
    double anchorX = 0;
    double anchorY = 0;
    switch (mMousePointerLocation) {
      case MOUSE_POINTER_NORTH_WEST: {
        anchorX = mOutboundAnchorPt.x;
        anchorY = mOutboundAnchorPt.y;
        break;
      }
      case MOUSE_POINTER_SOUTH_WEST: {
        anchorX = mOutboundAnchorPt.x - mHeightX;
        anchorY = mOutboundAnchorPt.y + mHeightY;
        break;
      }
      case MOUSE_POINTER_NORTH_EAST: {
        anchorX = mOutboundAnchorPt.x + mWidthX;
        anchorY = mOutboundAnchorPt.y + mWidthY;
        break;
      }
      case MOUSE_POINTER_SOUTH_EAST: {
        anchorX = mOutboundAnchorPt.x + mWidthX - mHeightX;
        anchorY = mOutboundAnchorPt.y + mWidthY + mHeightY;
        break;
      }
      case MOUSE_POINTER_CENTER: {
        anchorX = mOutboundAnchorPt.x + ((mWidthX - mHeightX) / 2);
        anchorY = mOutboundAnchorPt.y + ((mWidthY + mHeightY) / 2);
        break;
      }
    }
    helpLineX = (int) ATools.getGluePointX(anchorX);
    helpLineY = (int) ATools.getGluePointY(anchorY);
    g2D.setColor(AGraphicsConstants.COLOR_HELP_LINES);
    // One full-width and one full-height guide through the snapped point, plus a short line from
    // the snapped point to the actual corner.
    g2D.drawLine(0, helpLineY, mScreenWidth, helpLineY);
    g2D.drawLine(helpLineX, 0, helpLineX, mScreenHeight);
    g2D.drawLine(helpLineX, helpLineY, (int)anchorX, (int)anchorY);
  }

  /**
  *****************************************************************************************
  * Updates the element and its appearance including all attributes.
  *
  *****************************************************************************************
  */
  @Override
  public void update() {
    // Default update only rebuilds the shape.
    createShape();
  }

  /**
  *****************************************************************************************
  * Updates the element and its appearance including all attributes.
  *
  * @param pObject object
  *****************************************************************************************
  */
  @Override
  public void update(Object pObject) {
  }

/**
  *****************************************************************************************
  * Sets the current plan number of the element.
  *
  * @param pCurrentPlan number defining specific plan of the element
  *****************************************************************************************
  */
  @Override
  public void setCurrentPlan(int pCurrentPlan) {
    mCurrentPlan = pCurrentPlan;
  }

  /**
  *****************************************************************************************
  * Returns actual plan number of the element.
  *
  * @return plan number defining specific plan of the element
  *****************************************************************************************
  */
  @Override
  public int getCurrentPlan() {
    return mCurrentPlan;
  }

/**
  *****************************************************************************************
  * Sets the plan number of the element.
  *
  * @param pPlan number defining specific plan of the element
  *****************************************************************************************
  */
  @Override
  public void setPlan(int pPlan) {
    mPlan = pPlan;
  }

/**
  *****************************************************************************************
  * Returns initial plan number of the element.
  *
  * @return plan number defining specific plan of the element
  *****************************************************************************************
  */
  @Override
  public int getPlan() {
    return mPlan;
  }

/**
  *****************************************************************************************
  * Sets the color of the element.
  *
  *****************************************************************************************
  */
  public void setColor(Color pColor) {
    mLineColor = pColor;
  }

/**
  *****************************************************************************************
  * Sets the font size of the element.
  *
  * @param pFontSize new font size for the text
  *****************************************************************************************
  */
  public void setFontSize(int pFontSize) {
    mFontSize = pFontSize;
  }

/**
  *****************************************************************************************
  * Sets the font style of the element.
  *
  * @param pFontStyle new font style for the text
  *****************************************************************************************
  */
  public void setFontStyle(int pFontStyle) {
    mFontStyle = pFontStyle;
  }

/**
  *****************************************************************************************
  * Sets the font name of the element.
  *
  * @param pFontName new font name for the text
  *****************************************************************************************
  */
  public void setFontName(String pFontName) {
    mFontName = pFontName;
  }

/**
  *****************************************************************************************
  * Sets the line width of the element.
  *
  * @param pLineWidth value in case of lines or path the elment consists of
  *****************************************************************************************
  */
  public void setLineWidth(float pLineWidth) {
    mLineWidth = pLineWidth;
  }

/**
  *****************************************************************************************
  * Deletes the element.
  * To be overridden by descendant class.
  *
  *****************************************************************************************
  */
  @Override
  public void delete() {
  }

  /**
  *****************************************************************************************
  * Moves the element to a new location.
  * <p>
  * The execution of the computations is split into several pieces because there is a
  * possibility that not all object will have to be updated and re-calculated during a move.
  * Only the assumption is made that most of the elements get their basic data initialized
  * at 'create'.
  *
  * @param pMouseX x-coordinate of mouse location in pixel
  * @param pMouseY y-coordinate of mouse location in pixel
  * @param pScale scaling factor between screen coordinates and graphical paper position
  *               (model)
  * @param pComponent component to draw the outline on
  *****************************************************************************************
  */
  public void moveInit(int pMouseX, int pMouseY, double pScale, Component pComponent) {
    // The shape is built before the draw parameters, so getBoundsObject below sees current data.
    createShape();
    // Offsets 0, 0 and output device 1 are fixed here; pComponent must be displayable for
    // getGraphics.
    screenChanged(pComponent, (Graphics2D) pComponent.getGraphics(), pScale, 0, 0, 1);
    Object bound = getBoundsObject();
    // Pixel outline size from the shape bounds; the bounds stay unrotated here.
    if ((bound != null) && (bound instanceof Shape)) {
      Shape shape = (Shape) bound;
      mOutboundRectWidth  = (int) (pScale * shape.getBounds().width);
      mOutboundRectHeigth = (int) (pScale * shape.getBounds().height);
    }
    else {
      // Fixed fallback outline of 200 by 10 pixels when the bounds are not a Shape.
      mOutboundRectWidth = 200;
      mOutboundRectHeigth = 10;
    }
    // The outline's corner starts at the mouse, so move places it at the mouse without any grab
    // offset.
    mOutboundAnchorPt.x = pMouseX;
    mOutboundAnchorPt.y = pMouseY;

    Graphics g = mComponent.getGraphics();
    if (g != null) {
      try {
        Graphics2D g2D = (Graphics2D) g;
        g.setXORMode(mComponent.getBackground());
        g2D.setColor(AGraphicsConstants.COLOR_SELECT);
        g2D.setStroke(DRAGGING_LINE);
        // The first XOR rectangle; move erases it by drawing it again at the same place.
        g.drawRect((int) mOutboundAnchorPt.x, (int) mOutboundAnchorPt.y,
                   mOutboundRectWidth, mOutboundRectHeigth);
      }
      finally {
        g.dispose();
      }
    }
  }

  /**
  *****************************************************************************************
  * Method excuted if an element has been picked and mouse pointer is in dragging status.
  * @param pMouseX x-coordinate of mouse location to set
  * @param pMouseY y-coordinate of mouse location to set
  * @see #pick(int x, int y, double scale, Component component)
  *****************************************************************************************
  */
  @Override
  public void move(int pMouseX, int pMouseY) {
    // The moving counterpart of moveInit: it erases the old rotated rectangle and draws a new one
    // at the mouse.
    Graphics g = mComponent.getGraphics();
    if (g != null) {
      try {
        Graphics2D g2D = (Graphics2D) g;
        g.setXORMode(mComponent.getBackground());
        g2D.setColor(AGraphicsConstants.COLOR_SELECT);
        g2D.setStroke(DRAGGING_LINE);
        // perform rotation to synchronize mouse pointer with rotation angle
        g2D.translate(mOutboundAnchorPt.x, mOutboundAnchorPt.y);
        // stay in the same view as before
        g2D.rotate(mRotationAngle);
        g.drawRect(0, 0, mOutboundRectWidth, mOutboundRectHeigth);
        g2D.rotate(-mRotationAngle);
        g2D.translate(-mOutboundAnchorPt.x, -mOutboundAnchorPt.y);
        // Unlike drag, no grab offset is taken off, since moveInit put the corner at the mouse.
        mOutboundAnchorPt.x = pMouseX ;
        mOutboundAnchorPt.y = pMouseY ;
        // TODO: rotation angle to be entered dynamically
        // draw new rectangle which is rotated
        g2D.translate(mOutboundAnchorPt.x, mOutboundAnchorPt.y);
        // This rotation is not undone, because the graphics is disposed right after.
        g2D.rotate(mRotationAngle);
        g.drawRect(0, 0, mOutboundRectWidth, mOutboundRectHeigth);
      }
      finally {
        g.dispose();
      }
    }
  }

  /**
  *****************************************************************************************
  * Method executed if a graphic element has been picked and mouse pointer is in dragging
  * status for rotation.
  * <p>
  * To be overridden if graphic element supports rotation on the screen.
  * </p>
  * <p>
  * Calculates angle <code>mRotationAngle</code> depending on its value for the object.
  * It then only performs the required transformations for rendering instead of calculating
  * the entire outbound of the element, which is faster.
  * In normal usage, rotation angle should be between 0 and 90 degrees.
  * <i> Attention:</i> Rotation angle should be counter clockwise so that an angle of 90
  * degrees makes a rotated element cover rectangle area.
  * </p>
  *
  * @param pMouseX actual x-coordinate of the mouse pointer
  * @param pMouseY actual y-coordinate of the mouse pointer
  * @see #pick(int, int, double, Component)
  *****************************************************************************************
  */
  @Override
  public void rotate(int pMouseX, int pMouseY) {
  }

  /**
  *****************************************************************************************
  * Rotates the element by the given angle.
  * <p>
  * To be overridden if the element supports rotation. Otherwise nothing is done.
  * </p>
  *
  * @param pAngle rotation angle
  *****************************************************************************************
  */
  @Override
  public void rotate(int pAngle) {
  }

  /**
  *****************************************************************************************
  * Applies a rotation angle by which the element has to be turned on the screen.
  *
  * @param pAngle angle in radians by which the element has to be rotated
  *****************************************************************************************
  */
  @Override
  public void rotateScreen(double pAngle) {
    // Only stored; drawing code in a subclass applies it.
    mScreenRotationAngle = pAngle;
  }

  /**
  *****************************************************************************************
  * Disables the rotation of the element on the screen.
  * Used to disable the rotation of texts even if the screen has been turned.
  *
  * @param pDisableScreenRotation true if screen rotation should be disabled, false otherwise
  * @see #rotateScreen(double)
  *****************************************************************************************
  */
  public void disableScreenRotation(boolean pDisableScreenRotation) {
    mDisableScreenRotation = pDisableScreenRotation;
  }

  /**
  *****************************************************************************************
  * Applies an reflection to the element on the horizontal axis.
  *****************************************************************************************
  */
  @Override
  public void reflectHorizontal() {
  }

  /**
  *****************************************************************************************
  * Applies an reflection to the element on the vertical axis.
  *****************************************************************************************
  */
  @Override
  public void reflectVertical() {
  }

  /**
  *****************************************************************************************
  * Shows the properties of the object.
  *
  * @param pFrame parent frame invoking the dialog
  *****************************************************************************************
  */
  @Override
  public void showProperties(Frame pFrame) {
    // The dialog shows toString, so a subclass changes the text by overriding toString.
    APropertyDialog.showDialog(pFrame, toString());
  }

  /**
  *****************************************************************************************
  * Sets a unique identifier for the graphic element.
  * <p>
  * This identification object is used to identify, recover or delete an element from the
  * hashtable via the standard hashtable interface.
  * For this reason, this object has to be unique for all elements.
  *
  * @param pKey unique identifier of the element
  * @see #getKey()
  *****************************************************************************************
  */
  @Override
  public void setKey(String pKey) {
    mKey = pKey;
  }

  /**
  *****************************************************************************************
  * Gets the unique identifier of the element.
  * <p>
  * This identification object is used to identify, recover or delete an element from the
  * hashtable via the standard hashtable interface.
  * For this reason, this object has to be unique for all elements.
  *
  * @return unique identifier of the element.
  * @see #setKey(String)
  * @see #getGraphicPropertiesKey()
  *****************************************************************************************
  */
  @Override
  public String getKey() {
    return mKey;
  }

  /**
  *****************************************************************************************
  * Gets the property key string of the graphic element used to get the element properties
  * from the properties list:
  * <ul>
  *   <li>default implementation returns same value as <code>getKey()</code></li>
  *   <li>overrides <code>getKey()</code> if needed</li>
  * </ul>
  *
  * @return property key string of the object
  * @see #getKey()
  *****************************************************************************************
  */
  @Override
  public String getGraphicPropertiesKey() {
    // Subclasses may return another key so that several elements share one properties entry.
    return getKey();
  }

  /**
  *****************************************************************************************
  * Defines if the element is visible or not.
  *
  * @param pVisible true if element is visible, false otherwise.
  * @see #isVisible()
  *****************************************************************************************
  */
  @Override
  public void setVisible(boolean pVisible) {
    mVisible = pVisible;
    // The tooltip follows visibility, so hidden elements show none.
    if (mToolTip != null) mToolTip.setEnabled(pVisible);
  }

  /**
  *****************************************************************************************
  * Gets whether the element is visible or not.
  *
  * @return true if element is visibility of the object, false if invisible.
  * @see #setVisible(boolean)
  *****************************************************************************************
  */
  @Override
  public boolean isVisible() {
    return mVisible;
  }

  /**
  *****************************************************************************************
  * Sets whether the element can be resized.
  *
  * @param pResizeable true if element can be resized, false otherwise.
  * @see #isResizeable()
  *****************************************************************************************
  */
  @Override
  public void setResizeable(boolean pResizeable) {
    mResizeable = pResizeable;
  }

  /**
  *****************************************************************************************
  * Gets whether the element can be resized.
  *
  * @return true if element can be resized, false otherwise.
  * @see #setResizeable(boolean)
  *****************************************************************************************
  */
  @Override
  public boolean isResizeable() {
    return mResizeable;
  }

/**
  *****************************************************************************************
  * Sets whether the element can be moved or not.
  *
  * @param pMovable true if element can be moved.
  * @see #isMovable()
  *****************************************************************************************
  */
  @Override
  public void setMovable(boolean pMovable) {
    mMovable = pMovable;
  }

  /**
  *****************************************************************************************
  * Gets whether the element can be moved or not.
  *
  * @return true if element can be moved.
  * @see #setMovable(boolean)
  *****************************************************************************************
  */
  @Override
  public boolean isMovable() {
    return mMovable;
  }

  /**
  *****************************************************************************************
  * Defines the layer the element lies on.
  *
  * @param pLayer layer number which the element lies on
  *****************************************************************************************
  */
  @Override
  public void setLayer(int pLayer) {
    mLayer = pLayer;
  }

  /**
  *****************************************************************************************
  * Returns the layer the element lies on.
  *
  * @return layer number which the element lies on
  *****************************************************************************************
  */
  @Override
  public int getLayer() {
    return mLayer;
  }

  /**
  *****************************************************************************************
  * Marks the element as deleted in order to prevent its reuse after deletion.
  *****************************************************************************************
  */
  @Override
  public void markAsDeleted() {
    // A negative undo level marks the element deleted. Example: 3 becomes -3, and a level of -3
    // stays -3, so calling this twice is harmless.
    mUndoLevel = -1 * Math.abs(mUndoLevel);
    // Deselected and hidden, so it cannot be picked again.
    setSelected(false);
    setVisible(false);
  }

  /**
  *****************************************************************************************
  * Selects an object if mouse-cursor is over it.
  *
  * @param pUnselect false, element selected in addition to already selected ones;
  *                  true default: only the actually selected object will make the object selection
  * @param pX x-coordinate of cursor location in model scale, i.e. real-world units
  * @param pY y-coordinate of cursor location in model scale, i.e. real-world units
  * @return <code>true</code> if element is selected, <code>false</code> otherwise
  * @see #isSelected()
  *****************************************************************************************
  */
  @Override
  public final boolean setSelected(boolean pUnselect, double pX, double pY) {
    // With pUnselect the previous selection is cleared first. Without it, a miss keeps the earlier
    // state, which allows multiple selection.
    if (pUnselect) {
      // deselect previously selected elements at a single selection
      mSelected = false;
    }
    // Only movable, visible elements can become selected.
    if (mMovable && mVisible) {
      if (contains(pX, pY)) {
        mSelected = true;
      }
    }
    return mSelected;
  }

/**
  *****************************************************************************************
  * Function panel initiated upon selection of object which will be moved to the screen
  * coordinates of the actual panel.
  *
  * @param pUnselect false, element selected in addition to already selected ones;
  *                  true default: only the actually selected object will make the
  *                                object selection
  * @param pEvent mouse selection event with screen coordinates
  *****************************************************************************************
  */
  public final boolean setSelected(boolean pUnselect, MouseEvent pEvent) {
    if (pUnselect) {
      // deselect previously selected elements at a single selection
      mSelected = false;
    }
    if (mMovable && mVisible) {
      // Mouse pixel to model units around the component centre. Example: x 500, width 800, scale 2
      // gives 50. The width halving is integer division.
      double x = (pEvent.getX() - (mComponent.getWidth() / 2)) / mScale;
      double y = (pEvent.getY() - (mComponent.getHeight() / 2)) / mScale;
      if (contains(x, y)) {
        mSelected = true;
      }
    }
    return mSelected;
  }

  /**
  *****************************************************************************************
  * Selects (true) or unselects (false) an element.
  * @param pSelect <code>true</code> if element has to be selected;
  *                <code>false</code> if element has to be deselected
  *****************************************************************************************
  */
  @Override
  public final void setSelected(boolean pSelect) {
    mSelected = pSelect;
  }

  /**
  *****************************************************************************************
  * Gets the object selection status which is <code>true</code> if the object is currently
  * selected and <code>false</code> in case of a non-selected object.
  * @return <code>true</code> if object is currently selected, <code>false</code> if not
  * @see #setSelected(boolean pUnselect, MouseEvent pEvent)
  *****************************************************************************************
  */
  @Override
  public boolean isSelected() {
    return mSelected;
  }

  /**
  *****************************************************************************************
  * Checks if mouse-cursor is over element to do operations which are not supported by
  * setSelected() -> example: show help window.
  *
  * @param pEvent mouse event to check
  * @return true if element contains mouse pointer
  *****************************************************************************************
  */
  @Override
  public final boolean containsMousePointer(MouseEvent pEvent) {
    // Same pixel-to-model conversion as setSelected; mComponent must already be set.
    double x = (pEvent.getX() - (mComponent.getWidth() / 2)) / mScale;
    double y = (pEvent.getY() - (mComponent.getHeight() / 2)) / mScale;
    return contains(x, y);
  }

/**
  *****************************************************************************************
  * Gets the scale of the element.
  * <p>
  * The scale is a factor which converts a model coordinate into a screen coordinate:
  * <code>screen = scale * model</code>
  *
  * @return scaling factor between model and screen scale.
  * @see #setScale(double)
  *****************************************************************************************
  */
  @Override
  public double getScale() {
    return mScale;
  }

/**
  *****************************************************************************************
  * Gets the centre of the screen.
  *
  *****************************************************************************************
  */
  public Point getScreenCentre() {
    // Null until setDrawParameter or createShape has run.
    return mScreenCentre;
  }

  /**
  *****************************************************************************************
  * Sets the x-coordinate of the center of the element.
  *
  * @param pX new x-coordinate
  *****************************************************************************************
  */
  public void setX(double pX) {
    mX = pX;
  }

  /**
  *****************************************************************************************
  * Sets the y-coordinate of the center of the element.
  *
  * @param pY new y-coordinate
  *****************************************************************************************
  */
  public void setY(double pY) {
    mY = pY;
  }

/**
  *****************************************************************************************
  * Gets the outbound anchor point with coordinates (x,y) on the screen which is in fact
  * invisible but will be the one from which the element is dragged around.
  *
  *****************************************************************************************
  */
  public Point2D.Double getOutboundAnchorPt() {
    // The live point is returned, so a caller that changes it moves the drag anchor.
    return mOutboundAnchorPt;
  }

  /**
  *****************************************************************************************
  * Sets whether the element can be rotated or not.
  *
  * @param pRotatable true if element can be rotated, false otherwise.
  *****************************************************************************************
  */
  @Override
  public void setRotatable(boolean pRotatable) {
    mRotatable = pRotatable;
  }

  /**
  *****************************************************************************************
  * Gets whether the element can be rotated or not.
  *
  * @return true if element can be rotated, false otherwise.
  *****************************************************************************************
  */
  @Override
  public boolean isRotatable() {
    return mRotatable;
  }

  /**
  *****************************************************************************************
  * Sets whether the element can be printed or not.
  *
  * @param pPrintable true if element can be printed.
  * @see #isPrintable()
  *****************************************************************************************
  */
  @Override
  public void setPrintable(boolean pPrintable) {
    mPrintable = pPrintable;
  }

  /**
  *****************************************************************************************
  * Gets whether the element can be printed or not.
  *
  * @return true if element can be printed.
  * @see #setPrintable(boolean)
  *****************************************************************************************
  */
  @Override
  public boolean isPrintable() {
    return mPrintable;
  }

  /**
  *****************************************************************************************
  * Informs whether the image can be erased or not.
  *
  * @return true if the image can be erased, false if the image should remain unchanged.
  *****************************************************************************************
  */
  @Override
  public boolean isErasable() {
    // The base element is never erasable.
    return false;
  }

  /**
  *****************************************************************************************
  * Sets the scale of the element.
  * <p>
  * The scale is a factor which converts a model coordinate into a screen coordinate:
  * <code>screen = scale * model</code>
  *
  * @param pScale scaling factor between model and screen scale.
  * @see #getScale()
  *****************************************************************************************
  */
  public void setScale(double pScale) {
    // Only the stored scale changes; the selection stroke and screen centre are not updated.
    mScale = pScale;
  }

  /**
  *****************************************************************************************
  * Checks whether the element is rotatable and the mouse pointer lies within its rotation
  * sensor area.
  *
  * @param pEvent mouse event
  * @return true if the element can be rotated at the mouse pointer location
  *****************************************************************************************
  */
  @Override
  public boolean isRotatable(MouseEvent pEvent) {
    if (mRotatable) {
      // The sensor test runs only for rotatable elements, in model units.
      double x = (pEvent.getX() - (mComponent.getWidth() / 2)) / mScale;
      double y = (pEvent.getY() - (mComponent.getHeight() / 2)) / mScale;
      if (rotationSensorContains(x, y)) {
        return true;
      }
    }
    return false;
  }

  /**
  *****************************************************************************************
  * Sets the changed status of the object.
  * @param pIsChanged <code>true</code> if element has been changed after saving,
  *                   <code>false</code> otherwise
  * @see #isChanged()
  *****************************************************************************************
  */
  @Override
  public void setChanged(boolean pIsChanged) {
    mChanged = pIsChanged;
  }

  /**
  *****************************************************************************************
  * Gets the changed status of the object.
  * <p>
  * Indicates if the properties of an element have been changed after saving.
  * </p>
  * @return <code>true</code> if element has been changed after saving,
  *         <code>false</code> otherwise
  * @see #setChanged(boolean)
  *****************************************************************************************
  */
  @Override
  public boolean isChanged() {
    return mChanged;
  }

  /**
  *****************************************************************************************
  * Sets the cloned status of the object.
  * @param pIsCloned <code>true</code> if element has been cloned after saving,
  *                   <code>false</code> otherwise
  * @see #isCloned()
  *****************************************************************************************
  */
  @Override
  public void setCloned(boolean pIsCloned) {
    mCloned = pIsCloned;
  }

  /**
  *****************************************************************************************
  * Gets the cloned status of the object.
  * <p>
  * Indicates if the properties of an element have been cloned after saving.
  * </p>
  * @return <code>true</code> if element has been cloned after saving,
  *         <code>false</code> otherwise
  * @see #setCloned(boolean)
  *****************************************************************************************
  */
  @Override
  public boolean isCloned() {
    return mCloned;
  }

  /**
  *****************************************************************************************
  * Sets whether the element can be exported or not.
  *
  * @param pGraphicExport true if element can be exported
  * @see #isGraphicExport()
  *****************************************************************************************
  */
  @Override
  public void setGraphicExport(boolean pGraphicExport) {
    mGraphicExport = pGraphicExport;
  }

  /**
  *****************************************************************************************
  * Gets whether the element can be exported or not.
  *
  * @return true if element can be exported
  * @see #setGraphicExport(boolean)
  *****************************************************************************************
  */
  @Override
  public boolean isGraphicExport() {
    return mGraphicExport;
  }

  /**
  *****************************************************************************************
  * Sets the new value for the flag if an image will be taken from the screen to use it as
  * an image for painting parts of it transparently.
  *
  * @param pCreateImage true if image is required
  * @see #isCreateImage()
  *****************************************************************************************
  */
  @Override
  public void setCreateImage(boolean pCreateImage) {
    mCreateImage = pCreateImage;
  }

  /**
  *****************************************************************************************
  * Gets if an image is required to be taken from the screen for current paper format.
  *
  * @return true if image has to be taken from screen for actual paper format
  * @see #setCreateImage(boolean)
  *****************************************************************************************
  */
  @Override
  public boolean isCreateImage() {
    return mCreateImage;
  }

  /**
  *****************************************************************************************
  * Sets the action of the element.
  *
  * @param pAction action to be set
  *
  *****************************************************************************************
  */
  @Override
  public void setAction(int pAction) {
    mAction = pAction;
  }

  /**
  *****************************************************************************************
  * Gets the new action of the object.
  *
  * @see #setAction(int)
  *****************************************************************************************
  */
  @Override
  public int getAction() {
    return mAction;
  }

  /**
  *****************************************************************************************
  * Adds graphics listener for the element.
  *
  * @param pGraphicsListener graphics listener of the element
  *****************************************************************************************
  */
  public void addGraphicsListener(ADefaultGraphicsListener pGraphicsListener) {
    // Replaces any listener set before.
    mGraphicsListener = pGraphicsListener;
  }

  /**
  *****************************************************************************************
  * Sets the exclusive graphic properties for screen rendering only if applicable for the
  * element and if not to be defined by the <code>GraphicProperties</code> object which is
  * available globally on the paper.
  * <p>
  * This method can be overridden by an element class to set its internal color elements to
  * the corresponding grahpic properties.
  * </p>
  *
  * @param pGraphicProperties graphic properties
  * @see ch.aliter.jALib.graphics.GraphicProperties
  *****************************************************************************************
  */
  @Override
  public void setViewableGraphicProperties(GraphicProperties pGraphicProperties) {
    mViewableGraphicProperties = pGraphicProperties;
  }

  /**
  *****************************************************************************************
  * Sets the exclusive graphic properties for printing only if applicable for the element
  * and if not to be defined by the <code>GraphicProperties</code> object which is
  * available globally on the paper.
  * <p>
  * This method can be overridden by an element class to set its internal color elements to
  * the corresponding graphic properties.
  * </p>
  *
  * @param pGraphicProperties graphic properties
  * @see ch.aliter.jALib.graphics.GraphicProperties
  *****************************************************************************************
  */
  @Override
  public void setPrintableGraphicProperties(GraphicProperties pGraphicProperties) {
    mPrintableGraphicProperties = pGraphicProperties;
  }

  /**
  *****************************************************************************************
  * Gets the <code>MediaTracker</code> object to be used when graphics representing an image
  * are to be drawn.
  *
  * @return <code>MediaTracker</code> object associated to the component
  *****************************************************************************************
  */
  public MediaTracker getMediaTracker() {
    // Created only once a component is known; until then this returns null.
    if (mMediaTracker == null && mComponent != null) {
      mMediaTracker = new MediaTracker(mComponent);
    }
    return mMediaTracker;
  }

  /**
  *****************************************************************************************
  * Compares layer numbers or two graphic elements.
  * Used to determine the order in which the elements have to appear on the screen.
  *
  * @param pGe graphic element to compare the elements with
  * @return -1 if the object lies in a layer which is in the background, i.e. below the
  *            other element, +1 if it lies in a foreground layer, i.e. on top of the
  *            compared object; 0 if both elements appear to be on the same layer
  *****************************************************************************************
  */
  @Override
  public final int compareTo(I_GraphicElement pGe) {
    // Orders by layer only, so elements on the same layer compare equal whatever else differs.
    if (mLayer < pGe.getLayer()) {
      return -1;
    }
    else if (mLayer > pGe.getLayer()) {
      return 1;
    }
    else {
      // compare of the two graphic element layer numbers did not give any value
      return 0;
    }
  }

  /**
  *****************************************************************************************
  * Gets the x-coordinate of the center of the element.
  *
  *****************************************************************************************
  */
  public double getX() {
    return mX;
  }

  /**
  *****************************************************************************************
  * Gets the y-coordinate of the center of the element.
  *
  *****************************************************************************************
  */
  public double getY() {
    return mY;
  }

  /**
  *****************************************************************************************
  * Stores the minimal x-coordinate of any element at a specific plan level which is
  * required to determine to size of the paper required for all elements of a panel.
  *
  * @param pMinX minimum x-coordinate of the element at a specific plan level
  * @see #getMinX()
  *****************************************************************************************
  */
  @Override
  public void setMinX(int pMinX) {
    mMinX = pMinX;
  }

  /**
  *****************************************************************************************
  * Gets the minimal x-coordinate of any element at a specific plan level.
  *
  * @return minimum x-coordinate of the element at a specific plan level or 0 if no x
  *         parameters have been calculated.
  * @see #setMinX(int)
  *****************************************************************************************
  */
  @Override
  public int getMinX() {
    return mMinX;
  }

  /**
  *****************************************************************************************
  * Stores the minimal y-coordinate of any element at a specific plan level which is
  * required to determine to size of the paper required for all elements of a panel.
  *
  * @param pMinY minimum y-coordinate of the element at a specific plan level
  * @see #getMinY()
  *****************************************************************************************
  */
  @Override
  public void setMinY(int pMinY) {
    mMinY = pMinY;
  }

  /**
  *****************************************************************************************
  * Gets the minimal y-coordinate of any element at a specific plan level.
  *
  * @return minimum y-coordinate of the element at a specific plan level or 0 if no y
  *         parameters have been calculated.
  * @see #setMinY(int)
  *****************************************************************************************
  */
  @Override
  public int getMinY() {
    return mMinY;
  }

  /**
  *****************************************************************************************
  * Stores the maximum x-coordinate of any element at a specific plan level which is
  * required to determine to size of the paper required for all elements of a panel.
  *
  * @param pMaxX maximum x-coordinate of the element at a specific plan level
  * @see #getMaxX()
  *****************************************************************************************
  */
  @Override
  public void setMaxX(int pMaxX) {
    mMaxX = pMaxX;
  }

  /**
  *****************************************************************************************
  * Gets the maximum x-coordinate of any element at a specific plan level which is required
  * to determine the underlying paper size to view all elements.
  *
  * @return maximum x-coordinate of the element at a specific plan level or 0 if no x
  *         parameters have been calculated.
  * @see #setMaxX(int)
  *****************************************************************************************
  */
  @Override
  public int getMaxX() {
    return mMaxX;
  }

  /**
  *****************************************************************************************
  * Stores the maximum y-coordinate of any element at a specific plan level which is
  * required to determine to size of the paper required for all elements of a panel.
  *
  * @param pMaxY maximum y-coordinate of the element at a specific plan level
  * @see #getMaxY()
  *****************************************************************************************
  */
  @Override
  public void setMaxY(int pMaxY) {
    mMaxY = pMaxY;
  }

  /**
  *****************************************************************************************
  * Gets the maximum y-coordinate of any element at a specific plan level which is required
  * to determine the underlying paper size to view all elements.
  *
  * @return maximum y-coordinate of the element at a specific plan level or 0 if no y
  *         parameters have been calculated.
  * @see #setMaxY(int)
  *****************************************************************************************
  */
  @Override
  public int getMaxY() {
    return mMaxY;
  }

/**
  *****************************************************************************************
  * Stores the minimal z-coordinate of any element at a specific plan level which is
  * required to determine to size of the paper required for all elements of a panel.
  *
  * @param pMinZ minimum z-coordinate of the element at a specific plan level
  * @see #getMinZ()
  *****************************************************************************************
  */
  @Override
  public void setMinZ(int pMinZ) {
    mMinZ = pMinZ;
  }

  /**
  *****************************************************************************************
  * Gets the minimal z-coordinate of any element at a specific plan level.
  *
  * @return minimum z-coordinate of the element at a specific plan level or 0 if no z
  *         parameters have been calculated.
  * @see #setMinZ(int)
  *****************************************************************************************
  */
  @Override
  public int getMinZ() {
    return mMinZ;
  }

  /**
  *****************************************************************************************
  * Stores the maximum z-coordinate of any element at a specific plan level which is
  * required to determine to size of the paper required for all elements of a panel.
  *
  * @param pMaxZ maximum z-coordinate of the element at a specific plan level
  * @see #getMaxZ()
  *****************************************************************************************
  */
  @Override
  public void setMaxZ(int pMaxZ) {
    mMaxZ = pMaxZ;
  }

  /**
  *****************************************************************************************
  * Gets the maximum z-coordinate of any element at a specific plan level which is required
  * to determine the underlying paper size to view all elements.
  *
  * @return maximum z-coordinate of the element at a specific plan level or 0 if no z
  *         parameters have been calculated.
  * @see #setMaxZ(int)
  *****************************************************************************************
  */
  @Override
  public int getMaxZ() {
    return mMaxZ;
  }

  /**
  *****************************************************************************************
  * Stores the minimum and maximum x-coordinate of any element at a specific plan level,
  * which determines to size of the paper required for all elements of a panel.
  *
  * @param pX1 x-coordinate 1 in screen coordinates (pixel)
  * @param pX2 x-coordinate 2 in screen coordinates (pixel)
  * @see #setMinX(int)
  * @see #setMaxX(int)
  * @see #setMinMaxCoordinates(RectangularShape, double)
  *****************************************************************************************
  */
  public void setMinMaxX(int pX1, int pX2) {
    // The arguments may come in either order; min and max are sorted here.
    mMinX = Math.min(pX1, pX2);
    mMaxX = Math.max(pX1, pX2);
  }

  /**
  *****************************************************************************************
  * Stores the minimum and maximum y-coordinate of any element at a specific plan level,
  * which determines to size of the paper required for all elements of a panel.
  *
  * @param pY1 y-coordinate 1 in screen coordinates (pixel)
  * @param pY2 y-coordinate 2 in screen coordinates (pixel)
  * @see #setMinY(int)
  * @see #setMaxY(int)
  * @see #setMinMaxCoordinates(RectangularShape, double)
  *****************************************************************************************
  */
  public void setMinMaxY(int pY1, int pY2) {
    mMinY = Math.min(pY1, pY2);
    mMaxY = Math.max(pY1, pY2);
  }

  /**
  *****************************************************************************************
  * Stores the minimum and maximum z-coordinate of any element at a specific plan level,
  * which determines to size of the paper required for all elements of a panel.
  *
  * @param pZ1 'z'-coordinate 1 in screen coordinates (pixel)
  * @param pZ2 'z'-coordinate 2 in screen coordinates (pixel)
  * @see #setMinZ(int)
  * @see #setMaxZ(int)
  * @see #setMinMaxCoordinates(RectangularShape, double)
  *****************************************************************************************
  */
  public void setMinMaxZ(int pZ1, int pZ2) {
    mMinZ = Math.min(pZ1, pZ2);
    mMaxZ = Math.max(pZ1, pZ2);
  }

  /**
  *****************************************************************************************
  * Calculates minimum and maximum coordinates of any shape at a specific plan level,
  * which determine the paper size required for all elements of a panel.
  *
  * @param pShape shape from which to extract the geometric contour data
  * @param pScaleFactor model scaling factor divisor, i.e. real world units for 1pxl screen
  * @see #setMinMaxCoordinates(RectangularShape)
  *****************************************************************************************
  */
  public void setMinMaxCoordinates(RectangularShape pShape, double pScaleFactor) {
    // Divides by the factor and truncates toward zero. Example: minX 250 with factor 2.5 gives
    // 100, and -3.7 gives -3. Z bounds are not touched.
    mMinX = (int) (pShape.getMinX() / pScaleFactor);
    mMaxX = (int) (pShape.getMaxX() / pScaleFactor);
    mMinY = (int) (pShape.getMinY() / pScaleFactor);
    mMaxY = (int) (pShape.getMaxY() / pScaleFactor);
  }

  /**
  *****************************************************************************************
  * Calculates minimum and maximum coordinates of any shape at a specific plan level,
  * which determine the paper size required for all elements of a panel.
  * A scaling factor of 1.0 is used.
  *
  * @param pShape shape from which to extract the geometric contour data
  * @see #setMinMaxCoordinates(RectangularShape, double)
  *****************************************************************************************
  */
  public void setMinMaxCoordinates(RectangularShape pShape) {
    // A factor of 1.0 keeps the shape's own units.
    setMinMaxCoordinates(pShape, 1.0);
  }

  /**
  *****************************************************************************************
  * Creates a copy the object.
  *
  * @return cloned object
  *****************************************************************************************
  */
  @Override
  public Object clone() {
    Object newObject = null;
    try {
      // The flag is set on this object after the shallow copy is made, so the copy keeps the value
      // it had before. Fields such as mOutboundAnchorPt are shared between the two.
      newObject = super.clone();
      mCloned = true;
    }
    catch (CloneNotSupportedException ex) {
      // On failure the exception is printed and null is returned.
      ex.printStackTrace();
    }
    return newObject;
  }

  /**
  *****************************************************************************************
  * Sets a reference or project node for the graphic element.
  * <p>
  * Stores the position from which the graphic element comes into a java JTree of java Nodes.
  * This will permit to recover them easily for eventual changes.
  * To be used if the element can be linked with a project tree.
  * </p>
  * @param pProjectNode reference to the element within the project
  * @see #getProjectNode()
  *****************************************************************************************
  */
  @Override
  public void setProjectNode(Object pProjectNode) {
    mProjectNode = pProjectNode;
  }

  /**
  *****************************************************************************************
  * Gets a reference or project node for the graphic element.
  * To be used if the element can be linked with a project tree.
  * <p>
  * Retrieves the position from which the graphic element comes into a java JTree of java
  * Nodes. This will permit to recover them easily for eventual changes.
  * </p>
  * @return project node referneced in a tree or <code>null</code> if element is no part of
  *         a project tree.
  * @see #setProjectNode(Object)
  *****************************************************************************************
  */
  @Override
  public Object getProjectNode() {
    return mProjectNode;
  }

  /**
  *****************************************************************************************
  * Sets the tooltip text of the graphic element.
  * The tooltip is disabled if the key is <code>null</code>.
  *
  * @param pToolTipKey key for resource file providing the actual text to show
  * @param pArgs optional arguments to be used when 'getting' the message
  *****************************************************************************************
  */
  public void setToolTipText(String pToolTipKey, Object... pArgs) {
    // A null key disables the tooltip; any arguments are still stored.
    mToolTipKey = pToolTipKey;
    mToolTipArgs = pArgs;
    if (mToolTipKey != null) setToolTipEnabled(true);
    else setToolTipEnabled(false);
  }

/**
  *****************************************************************************************
  * Enables or disables the tooltip text of the graphic element.
  * <p>
  * Instantiates the AGraphicElementToolTip object if required and not yet
  * instantiated.
  * Adds or removes the tooltip shape to get enabled or disabled it in the panel
  * graphics listener.
  * </p>
  * @param pEnabled true to enable and false to disable the tooltip text
  *****************************************************************************************
  */
  private void setToolTipEnabled(boolean pEnabled) {
    if (pEnabled) {
      // Each enable call registers with the global listener again and reformats the text from the
      // resource key.
      if (mToolTip == null) mToolTip = new AGraphicElementToolTip();
      AGraphicsGlobals.getGraphicsListener().registerToolTip(this);
      mToolTip.setToolTipText(String.format(ATextResource.getText(mToolTipKey), mToolTipArgs));
    }
    else if (mToolTip != null) {
      // The tooltip object is kept, so enabling it again reuses it.
      AGraphicsGlobals.getGraphicsListener().unregisterToolTip(this);
    }
  }

  /**
  *****************************************************************************************
  * Gets the filter or constraint to be applied to the dragging.
  *
  * @return filter which is allowed to be applied to the dragged element
  * @see #setFilter(String)
  *****************************************************************************************
  */
  public String getFilter() {
    return mFilter;
  }

  /**
  *****************************************************************************************
  * Sets the filter or constraint to be applied to the dragging.
  *
  * @param pFilter filter which is allowed to be applied to the dragged element
  * @see #getFilter
  *****************************************************************************************
  */
  public void setFilter(String pFilter) {
    mFilter = pFilter;
  }

  /**
  *****************************************************************************************
  * Shows tooltip for the graphic element if mouse pointer is over.
  *
  * @param pMouseX x-coordinate of the mouse pointer on the screen
  * @param pMouseY y-coordinate of the mouse pointer on the screen
  *****************************************************************************************
  */
  @Override
  public void showToolTip(int pMouseX, int pMouseY) {
    // No tooltip means nothing to show and no repaint.
    if (mToolTip == null) return;
    double mouseX = (pMouseX - (mScreenWidth / 2)) / mScale;
    double mouseY = (pMouseY - (mScreenHeight / 2)) / mScale;
    if (contains(mouseX, mouseY)) {
      mToolTip.setVisible(true);
      // The location is given in model units relative to the screen centre, not in pixels.
      mToolTip.setLocation((int) mouseX, (int) mouseY);
    }
    else {
      mToolTip.setVisible(false);
    }
    // A repaint is needed so the tooltip, painted in draw, appears or disappears.
    if (mComponent != null) mComponent.repaint();
  }

  @Override
  public boolean intersects(double x, double y, double w, double h) {
    // Default: the element intersects nothing until a subclass overrides this.
    return false;
  }

  @Override
  public boolean intersects(Rectangle2D r) {
    return false;
  }

  @Override
  public PathIterator getPathIterator(AffineTransform at) {
    // Null path iterator; callers that use this as a Shape must allow for it.
    return null;
  }

  @Override
  public PathIterator getPathIterator(AffineTransform at, double flatness) {
    return null;
  }

  @Override
  public void setFillable(boolean pFillable) {
  }

  @Override
  public boolean isFillable() {
    // Not fillable by default; setFillable is ignored here.
    return false;
  }

  /**
  ******************************************************************************************
  * Name of the class.
  *
  * @return Name of the class.
  ******************************************************************************************
  */
  @Override
  public String toString() {
    return "default 2d graphic element";
  }
} // end of class ADefaultGraphicElement
