/*
 * Base graphic element that is drawn both as 2D projections (XY, YZ and XZ views) and as a Java 3D
 * scene node. Each projection keeps its own A2dAttribute set with hit bounds, visibility,
 * selection and other flags. The setters for visible, printable, resizeable and movable pick the
 * set by the element's own plan mPlan. Most getters and the selection and export calls pick it by
 * mCurrentPlan, which draw() stores before drawing. 2D output runs through the I_3dShape list that
 * createShape() rebuilds and that screenChanged/paperChanged feed with stroke, colours and scale.
 * The 3D side is a BranchGroup holding one TransformGroup, built on demand and attached or
 * detached by the Observer callback when an MLayerDAO changes visibility.
 */
package com.dradaren.ancoGraphics.j3d;

import ch.aliter.jALib.graphics.GraphicProperties;
import ch.mbh.graphics3D.layer.MLayerDAO;
import ch.mbh.graphics3D.shapes.MShape3D;
import ch.mbh.graphics3D.utils.MAppearance;
import ch.mbh.graphics3D.utils.MDimensionLineManager;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.j3d.shapes.I_3dShape;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.sun.j3d.utils.geometry.Primitive;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.media.j3d.Appearance;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.TransformGroup;

/**
 * Jede Klasse, die das Interface I_GraphicElement implementiert, sollte von dieser Klasse erben.
 */
public class A3dGraphicsElement implements I_GraphicElement, Observer, Serializable, Cloneable

{
  static final long                     serialVersionUID  = 4042474375251482495L;

  /**
   * View identifiers used by mPlan and mCurrentPlan; draw() and the per-view switches only handle
   * XY, YZ and XZ, and PLAN_3D is only handled by the setters and by isChanged, where it applies
   * to all three attribute sets at once.
   */
  public static final int  PLAN_XY               = 0x01;                          //  1
  public static final int  PLAN_YZ               = 0x02;                          //  2
  public static final int  PLAN_XZ               = 0x03;                          //  3
  public static final int  PLAN_3D               = 0x04;                          //  4
  /**
   * Single-bit values (1, 2, 4, 8), so several of them can be combined with bitwise OR into one
   * int and tested with AND.
   */
  public static final int  FIRST_CYLINDER        = 0x01;                          //  1
  public static final int  VALID_XY              = 0x02;                          //  2
  public static final int  VALID_YZ              = 0x04;                          //  4
  public static final int  VALID_XZ              = 0x08;                          //  8

  private String                        mKey;
  
  protected APoint3d                    mAnchorPoint      = new APoint3d();
  /**
   * Defaults to 0, which matches none of the PLAN_* cases, so the plan-based setters change
   * nothing until setPlan has been called.
   */
  private int                           mPlan             = 0;                    // definiert die Ansicht dieses Elements
  /**
   * Integer bounding box of the geometry; createShape() resets it to the inverted range
   * MAX_VALUE/MIN_VALUE so that the first compared coordinate replaces both limits.
   */
  protected int                         mMinX, mMaxX, mMinY, mMaxY, mMinZ, mMaxZ; // die Extremwerte der Geometrie
  /**
   * Only value compared by compareTo: a lower layer sorts first.
   */
  private int                           mLayer;                                   // bestimmt die Sortierreihenfolge in compareTo

  protected A2dAttribute                mAttributeXY      = null;
  protected A2dAttribute                mAttributeYZ      = null;
  protected A2dAttribute                mAttributeXZ      = null;
  
  /**
   * Shapes that render the 2D projections; stays null until createShape() runs and is set back to
   * null by delete().
   */
  protected ArrayList < I_3dShape >     m3dShapeList      = null;                   // Liste der Zeichenobjekte (I_3dShape)
  /**
   * Transient, like the other Java 3D references, so none of them is serialized and each is null
   * after deserialization until rebuilt.
   */
  private transient BranchGroup         m3dBranchGroup    = null;                   // Node
  private transient TransformGroup      m3dTransform      = null;                   // Transform

  private transient MAppearance         m3dAppearance     = null;
  /**
   * Only stored and returned here; no method of this class reads it otherwise.
   */
  private int                           mSelectionLayer   = 0;                      // in welche SelektionsÅbene soll die 3D Form

  private String                        mElementLayerName = null;

  /**
   * Transient, so it reads false after deserialization.
   */
  private transient boolean             mCloned;                                    // Diese Instanz wurde mittels "clone" erzeugt
  private transient int                 mAction;                                    // Enthðlt die Mausaktion, mit der die jeweilige Graphic bearbeitet wird

  /**
   * The initializer only runs on construction; after deserialization this transient field is 0, so
   * the view-based getters return false until draw() or setCurrentPlan() sets a plan.
   */
  private transient int                 mCurrentPlan      = PLAN_XY;

  // Zeichenparameter, die waðrend des Zeichenvorganges Verwendung finden
  private transient Point               mScreenCentre     = null;
  /**
   * Source of stroke width and colours for screen output (screenChanged) and for print output
   * (paperChanged); when the matching one is null the previous stroke values are kept.
   */
  protected transient GraphicProperties mViewableGraphicProperties  = null;
  protected transient GraphicProperties mPrintableGraphicProperties = null;
  protected transient Component         mComponent;                            // Referenz auf das Component auf dem gezeichnet wird.
                                                                               // Wird von screenChanged() gesetzt und von containsMousePointer() verwendet
  protected transient int               mScreenWidth;                          // Pixel
  protected transient int               mScreenHeight;                         // Pixel
  protected transient int               mOffsetX;
  protected transient int               mOffsetY;
  protected transient double            mScale;
  protected transient int               mOutputDevice;                         // The current output device

  protected transient float             mStrokeWidth;
  protected transient Color             mStrokeColor;
  protected transient Color             mFillColor;

	/*--------------------------------------------------------------------------------------------*/
	/*                                                                                            */
	/*  Hilfsklasse fÅr den die Attribute 															                                        */
	/*                                                                                            */
	/*--------------------------------------------------------------------------------------------*/
  protected static class A2dAttribute implements Serializable
  {
    /**
     * Same identifier value as the outer class; each Serializable class has its own
     * serialVersionUID, so sharing the number has no effect between them.
     */
    static final long serialVersionUID  = 4042474375251482495L;

    /**
     * Area hit-tested by contains() and outlined by the draw methods while the set is selected;
     * coordinates are in the element's own space, as computed in containsMousePointer.
     */
    private Shape     mBounds           = null;                 // Trefferbereich fuer die Selektion
    private boolean   mVisible          = true;
    private boolean   mResizeable       = false;
    private boolean   mMovable          = false;
    private boolean   mRotatable        = false;
    private boolean   mPrintable        = true;
    private boolean   mGraphicExport    = true;

    /**
     * Selection and change state are transient and reset to false after deserialization, while the
     * flags above are serialized.
     */
    private transient boolean mSelected = false;
    private transient boolean mChanged  = false;                // ob der Attributsatz verðndert hat

    public boolean isVisible()
    {
      return mVisible;
    }

    public void setVisible(boolean visible)
    {
      this.mVisible = visible;
    }

    public boolean isResizeable()
    {
      return mResizeable;
    }

    public void setResizeable(boolean resizeable)
    {
      this.mResizeable = resizeable;
    }

    public boolean isMovable()
    {
      return mMovable;
    }

    public void setMovable(boolean movable)
    {
      this.mMovable = movable;
    }

    public boolean isRotatable()
    {
      return mRotatable;
    }

    public void setRotatable(boolean rotatable)
    {
      this.mRotatable = rotatable;
    }

    public boolean isPrintable()
    {
      return mPrintable;
    }

    public void setPrintable(boolean printable)
    {
      this.mPrintable = printable;
    }

    public boolean isGraphicExport()
    {
      return mGraphicExport;
    }

    public void setGraphicExport(boolean graphicExport)
    {
      this.mGraphicExport = graphicExport;
    }

    public void setChanged(boolean pIsChanged)
    {
      this.mChanged = pIsChanged;
    }

    public boolean isChanged()
    {
      return mChanged;
    }

    public boolean isSelected()
    {
      return mSelected;
    }

    public void setSelected(boolean selected)
    {
      this.mSelected = selected;
    }

    /**
     * Returns the resulting selection state. With pUnselect true it clears first, so a miss
     * deselects; with pUnselect false a miss leaves the previous state, so selections accumulate.
     * An invisible set is never newly selected.
     */
    public boolean setSelected(boolean pUnselect, double pX, double pY)
    {
      if (pUnselect)
          mSelected = false;

      if (mVisible && contains(pX, pY))
      {
        mSelected = true;
      }
      return mSelected;
    }

    public Shape getBounds()
    {
      return mBounds;
    }

    public void setBounds(Shape bounds)
    {
      this.mBounds = bounds;
    }

    /*
     ** Prueft, ob der Punkt im Bereich liegt, der vom Mauszeiger getroffen
     * werden muû, damit das Element selektiert werden kann.
     */
    public final boolean contains(double pX, double pY)
    {
      // Null bounds means the element can never be hit.
      if (mBounds != null)
      {
        if (mBounds.contains(pX, pY))
        {
          return true;
        }
      }
      return false;
    }
  }

  public void setKey(String pKey)
  {
    this.mKey = pKey;
  }

  public String getKey()
  {
    return mKey;
  }

  public String getGraphicPropertiesKey()
  {
    return getKey();
  }

  /**
   * Prepares an empty shape list and the three attribute sets; existing attribute sets are kept so
   * their flags survive a rebuild, only the shapes are dropped.
   */
  public void createShape()
  {
    // die Liste wird bei jedem Neueinlesen gelîscht
    if (m3dShapeList == null)
    {
      m3dShapeList = new ArrayList < I_3dShape > ();
    }
    else
    {
      m3dShapeList.clear();
    }

    if (mAttributeXY == null)
      mAttributeXY = new A2dAttribute();

    if (mAttributeYZ == null)
      mAttributeYZ = new A2dAttribute();

    if (mAttributeXZ == null)
      mAttributeXZ = new A2dAttribute();

    mMinX = Integer.MAX_VALUE;
    mMaxX = Integer.MIN_VALUE;
    mMinY = Integer.MAX_VALUE;
    mMaxY = Integer.MIN_VALUE;
    mMinZ = Integer.MAX_VALUE;
    mMaxZ = Integer.MIN_VALUE;
  }

  /**
   * Es wird eine neue BranchGroup mit einer TransformGroup erzeugt; die alte wird vorher detached.
   */
  protected void createBranchGroup()
  {
    // Any previous group is removed from the scene first, otherwise the old nodes would stay
    // attached once the fields point to the new ones.
    detachShape3d();

    // TransformGroup mit Setzen der Capabilities
    m3dTransform = new TransformGroup();
    // toString() returns mKey, so both groups carry the element key as user data.
    m3dTransform.setUserData(this.toString());

    // These capabilities allow children to be added or removed and the transform to be read and
    // changed after the group has become live or compiled.
    m3dTransform.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
    m3dTransform.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
    m3dTransform.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
    m3dTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    m3dTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

    // BranchGroup mit Setzen der Capabilities
    m3dBranchGroup = new BranchGroup();
    // Lets a picked scene node be traced back to this element by key.
    m3dBranchGroup.setUserData(this.mKey);

    m3dBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    m3dBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
    m3dBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);

    // Required for detach(), which detachShape3d and the Observer callback rely on.
    m3dBranchGroup.setCapability(BranchGroup.ALLOW_DETACH);

    m3dBranchGroup.addChild(m3dTransform);
  }

  /**
   * Erzeugt die BranchGroup mit der TransformGroup neu.
   */
  public void createShape3d()
  {
    createBranchGroup();
  }

  /**
   * Das Node wird detached und die Referenzen darauf freigegeben.
   */
  private void detachShape3d()
  {
    // Does nothing when no group exists. Point states are saved while the nodes are still
    // attached, live points are unregistered only after the detach, and the fields are nulled so
    // the old nodes are no longer referenced from here.
    if (m3dBranchGroup != null)
    {
      // Liste der geladenen Punkte sichern
      MDimensionLineManager.savePointLiveStates();

      // der eigentliche Detach-Vorgang
      m3dBranchGroup.detach();
      // die Zeiger auf dem detachten Objekt mÅssen gelîscht werden
      m3dBranchGroup = null;
      m3dTransform = null;

      // Alle vorhanden Referenze in der Liste lîschen
      MDimensionLineManager.unregisterLivePoints();

      // OK jetzt ist der Garbage Collector am Zug.
      System.gc();
    }
  }

  /**
   * Takes the appearance for MShape3D nodes from m3dAppearance per the shape's calculated plan,
   * and uses m3dAppearance itself for Primitives; other node types, or a null m3dAppearance, are
   * added unchanged. Creates the group pair if none exists.
   */
  public void add3dSceneNode(Node pNode)
  {
    if (m3dAppearance != null)
    {
      // Es ist wichtig, zuerst die Appearance zu setzen.
      if (pNode instanceof MShape3D)
      {
        MShape3D l3dShape = (MShape3D)pNode;
        // The plan is computed by the shape and stored on it before it is used to select the
        // matching appearance.
        int     llPlan    = l3dShape.calculatePlan();
        l3dShape.setPlan(llPlan);

        Appearance appearance = m3dAppearance.getAppearance(llPlan);
        l3dShape.setAppearance(appearance);
      }
      else if (pNode instanceof Primitive)
      {
        Primitive l3dShape = (Primitive)pNode;
        l3dShape.setAppearance(m3dAppearance);
      }
    }

    // fÅr den Fall dass noch keine TransformGroup existiert
    if (m3dTransform == null)
      createBranchGroup();
    // Setting the appearance before this addChild means the node is changed before it can become
    // live, when Java 3D still allows this without the appearance-write capability.
    m3dTransform.addChild(pNode);
  }

  public TransformGroup getTransformGroup()
  {
    return m3dTransform;
  }

  public Node getShape3d()
  {
    return m3dBranchGroup;
  }

  public MAppearance get3dAppearance()
  {
    return m3dAppearance;
  }

  public void set3dAppearance(MAppearance appearance)
  {
    m3dAppearance = appearance;
  }

  /**
   * Requires set3dAppearance to have been called with a non-null value.
   */
  public void set3dTransparency(float transparency)
  {
    m3dAppearance.setTransparency(transparency);
  }

  public int getSelectionLayer()
  {
    return mSelectionLayer;
  }

  public void setSelectionLayer(int selectionLayer)
  {
    mSelectionLayer = selectionLayer;
  }
  
  /**
   * No collision bounds at this level; returns null.
   */
  public Bounds getCollisionBounds()
	{
  		return null;
	}

  /**
   * Zeichnet die Shapes des Elements in der uebergebenen Ansicht.
   */
  public void draw(Graphics2D pG2D, int pCurrentPlan)
  {
    // die aktuell zu behandelnde Ansicht zwischenspeichern, damit z.B. die isVisible Methode
    // fuer diese Ansicht entscheiden kann.
    mCurrentPlan = pCurrentPlan;

    // Any other value, including PLAN_3D, draws nothing, but mCurrentPlan is still updated.
    switch (mCurrentPlan)
    {
      case PLAN_XY:
        drawElementXY(pG2D);
        break;

      case PLAN_YZ:
        drawElementYZ(pG2D);
        break;

      case PLAN_XZ:
        drawElementXZ(pG2D);
        break;
    }
  }

  /**
   * Draws the shapes first and the selection outline last, so the outline lies on top of the
   * geometry.
   */
  protected void drawElementXY(Graphics2D pG2D)
  {
    if (m3dShapeList != null)
    {
      for (I_3dShape shape3d : m3dShapeList)
      {
        shape3d.drawXY(pG2D);
      }
    }

    // Reads the nested class's private fields directly, which Java permits from the enclosing
    // class.
    if (mAttributeXY != null && mAttributeXY.mSelected)
    {
      if (mAttributeXY.mBounds != null)
      {
        pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
        pG2D.setStroke(AGraphicsConstants.LINE_SELECT);
        pG2D.draw(mAttributeXY.mBounds);
      }
    }
  }

  protected void drawElementYZ(Graphics2D pG2D)
  {
    if (m3dShapeList != null)
    {
      for (I_3dShape shape3d : m3dShapeList)
      {
        shape3d.drawYZ(pG2D);
      }
    }

    if (mAttributeYZ != null && mAttributeYZ.mSelected)
    {
      if (mAttributeYZ.mBounds != null)
      {
        pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
        pG2D.setStroke(AGraphicsConstants.LINE_SELECT);
        pG2D.draw(mAttributeYZ.mBounds);
      }
    }
  }

  protected void drawElementXZ(Graphics2D pG2D)
  {
    if (m3dShapeList != null)
    {
      for (I_3dShape shape3d : m3dShapeList)
      {
        shape3d.drawXZ(pG2D);
      }
    }

    if (mAttributeXZ != null && mAttributeXZ.mSelected)
    {
      if (mAttributeXZ.mBounds != null)
      {
        pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
        pG2D.setStroke(AGraphicsConstants.LINE_SELECT);
        pG2D.draw(mAttributeXZ.mBounds);
      }
    }
  }

  /**
   * Requires createShape() to have run; the list is null before that and after delete().
   */
  public void clearGeometry()
  {
    m3dShapeList.clear();
  }

  /**
   * Same precondition as clearGeometry: the list must exist.
   */
  public void addShape(I_3dShape p3dShape)
  {
    m3dShapeList.add(p3dShape);
  }

  /**
   * Copies stroke width and colours from the screen properties into the fields that
   * modifyGraphicProperties later pushes to every shape.
   */
  protected void screenChanged(Graphics2D pG2D)
  {
    if (mViewableGraphicProperties != null)
    {
      mStrokeWidth = mViewableGraphicProperties.getStrokeWidth();
      mStrokeColor = mViewableGraphicProperties.getStrokeColor();
      mFillColor = mViewableGraphicProperties.getFillColor();
    }
  }

  protected void paperChanged(Graphics2D pG2D)
  {
    if (mPrintableGraphicProperties != null)
    {
      mStrokeWidth = mPrintableGraphicProperties.getStrokeWidth();
      mStrokeColor = mPrintableGraphicProperties.getStrokeColor();
      mFillColor = mPrintableGraphicProperties.getFillColor();
    }
  }

  /**
   * Pushes the current stroke, colours and scale to every shape, then lets each shape react to the
   * changed output; it must run after the fields have been set.
   */
  private void modifyGraphicProperties(Graphics2D pG2D)
  {
    if (m3dShapeList != null)
    {
      for (I_3dShape shape3d : m3dShapeList)
      {
        shape3d.setLineWidth(mStrokeWidth);
        shape3d.setColor(mStrokeColor);
        shape3d.setFillColor(mFillColor);
        shape3d.setScale(mScale);
        shape3d.screenChanged(pG2D);
      }
    }
  }

  /**
   * Order matters: size and scale are stored first, then the screen properties fill the stroke
   * fields, and only then are the values pushed to the shapes. The stored component is later used
   * by containsMousePointer.
   */
  public void screenChanged(Component pComponent, Graphics2D pG2D, double pScale, int pOffsetX, int pOffsetY, int pOutputDevice)
  {
    mComponent = pComponent;
    mOffsetX = pOffsetX;
    mOffsetY = pOffsetY;
    mOutputDevice = pOutputDevice;
    // Uses the component's current pixel size as the drawing area.
    setDrawParameter(pComponent.getWidth(), pComponent.getHeight(), pScale);
    screenChanged(pG2D);
    modifyGraphicProperties(pG2D);
  }

  public void paperChanged(Graphics2D pG2D, int pPaperWidth, int pPaperHeight, double pScale, int pOutputDevice)
  {
    mOutputDevice = pOutputDevice;
    setDrawParameter(pPaperWidth, pPaperHeight, pScale);
    paperChanged(pG2D);
    modifyGraphicProperties(pG2D);
  }

  /**
   * The centre uses integer division, e.g. an 801 x 600 area gives the centre (400, 300).
   */
  public void setDrawParameter(int pScreenWidth, int pScreenHeight, double pScale)
  {
    this.mScreenWidth = pScreenWidth;
    this.mScreenHeight = pScreenHeight;
    this.mScale = pScale;
    if (mScreenCentre == null)
      mScreenCentre = new Point(0, 0);
    // The Point is created once and reused, so its coordinates change in place on every call.
    mScreenCentre.x = mScreenWidth / 2;
    mScreenCentre.y = mScreenHeight / 2;
  }

  /*
   * liefert bei mehreren Projektionen die uÑ-Attribute
   */
  public A2dAttribute getAttributeXY()
  {
    return mAttributeXY;
  }

  public A2dAttribute getAttributeYZ()
  {
    return mAttributeYZ;
  }

  public A2dAttribute getAttributeXZ()
  {
    return mAttributeXZ;
  }

  /**
   * Chooses the attribute set by mPlan; with PLAN_3D all three projections change. Requires
   * createShape() to have created the attribute sets.
   */
  public void setVisible(boolean pVisible)
  {
    switch (mPlan)
    {
      case PLAN_XY:
        mAttributeXY.mVisible = pVisible;
        break;
      case PLAN_YZ:
        mAttributeYZ.mVisible = pVisible;
        break;
      case PLAN_XZ:
        mAttributeXZ.mVisible = pVisible;
        break;
      case PLAN_3D:
        mAttributeXY.mVisible = pVisible;
        mAttributeYZ.mVisible = pVisible;
        mAttributeXZ.mVisible = pVisible;
        break;
    }
  }

  /**
   * Answers for the view last drawn (mCurrentPlan), so it can differ from the set changed by
   * setVisible when mPlan and mCurrentPlan differ.
   */
  public boolean isVisible()
  {
    switch (mCurrentPlan)
    {
      case PLAN_XY:
        return mAttributeXY.mVisible;

      case PLAN_YZ:
        return mAttributeYZ.mVisible;

      case PLAN_XZ:
        return mAttributeXZ.mVisible;
    }
    return false;
  }
  
  /**
   * False when no group has been built yet or it is not attached to a live scene graph.
   */
  public boolean isLive()
  {
	  if(m3dBranchGroup != null)
		  return m3dBranchGroup.isLive();
	  return false;
  }

  public void setPrintable(boolean pPrintable)
  {
    switch (mPlan)
    {
      case PLAN_XY:
        mAttributeXY.mPrintable = pPrintable;
        break;
      case PLAN_YZ:
        mAttributeYZ.mPrintable = pPrintable;
        break;
      case PLAN_XZ:
        mAttributeXZ.mPrintable = pPrintable;
        break;
      case PLAN_3D:
        mAttributeXY.mPrintable = pPrintable;
        mAttributeYZ.mPrintable = pPrintable;
        mAttributeXZ.mPrintable = pPrintable;
        break;
    }
  }

  public boolean isPrintable()
  {
    switch (mCurrentPlan)
    {
      case PLAN_XY:
        return mAttributeXY.mPrintable;

      case PLAN_YZ:
        return mAttributeYZ.mPrintable;

      case PLAN_XZ:
        return mAttributeXZ.mPrintable;
    }
    return false;
  }

  public void setResizeable(boolean pResizeable)
  {
    switch (mPlan)
    {
      case PLAN_XY:
        mAttributeXY.mResizeable = pResizeable;
        break;
      case PLAN_YZ:
        mAttributeYZ.mResizeable = pResizeable;
        break;
      case PLAN_XZ:
        mAttributeXZ.mResizeable = pResizeable;
        break;
      case PLAN_3D:
        mAttributeXY.mResizeable = pResizeable;
        mAttributeYZ.mResizeable = pResizeable;
        mAttributeXZ.mResizeable = pResizeable;
        break;
    }
  }

  public boolean isResizeable()
  {
    switch (mCurrentPlan)
    {
      case PLAN_XY:
        return mAttributeXY.mResizeable;

      case PLAN_YZ:
        return mAttributeYZ.mResizeable;

      case PLAN_XZ:
        return mAttributeXZ.mResizeable;
    }
    return false;
  }

  /**
   * Unlike the plan-based setters this one uses mCurrentPlan and has no PLAN_3D case, so it only
   * affects the view last drawn.
   */
  public void setSelected(boolean pSelect)
  {
    switch (mCurrentPlan)
    {
      case PLAN_XY:
        mAttributeXY.mSelected = pSelect;
        break;
      case PLAN_YZ:
        mAttributeYZ.mSelected = pSelect;
        break;
      case PLAN_XZ:
        mAttributeXZ.mSelected = pSelect;
        break;
    }
  }

  /**
   * Liefert TRUE wenn das Element selektiert wurde.
   */
  public boolean setSelected(boolean pUnselect, double pX, double pY)
  {
    switch (mCurrentPlan)
    {
      case PLAN_XY:
        return mAttributeXY.setSelected(pUnselect, pX, pY);

      case PLAN_YZ:
        return mAttributeYZ.setSelected(pUnselect, pX, pY);

      case PLAN_XZ:
        return mAttributeXZ.setSelected(pUnselect, pX, pY);
    }
    return false;
  }

  /**
   * Same view selection as setSelected; false for any plan other than XY, YZ or XZ.
   */
  public boolean isSelected()
  {
    switch (mCurrentPlan)
    {
      case PLAN_XY:
        return mAttributeXY.mSelected;

      case PLAN_YZ:
        return mAttributeYZ.mSelected;

      case PLAN_XZ:
        return mAttributeXZ.mSelected;
    }
    return false;
  }

  public void setCreateImage(boolean pCreateImage)
  {
    // wird noch nicht im 3D Pack verwendet
  }

  public boolean isCreateImage()
  {
    // wird noch nicht im 3D Pack verwendet
    return false;
  }

  /**
   * Acts on the current view, like setSelected, not on mPlan.
   */
  public void setGraphicExport(boolean pGraphicExport)
  {
    switch (mCurrentPlan)
    {
      case PLAN_XY:
        mAttributeXY.mGraphicExport = pGraphicExport;
        break;
      case PLAN_YZ:
        mAttributeYZ.mGraphicExport = pGraphicExport;
        break;
      case PLAN_XZ:
        mAttributeXZ.mGraphicExport = pGraphicExport;
        break;
    }
  }

  public boolean isGraphicExport()
  {
    switch (mCurrentPlan)
    {
      case PLAN_XY:
        return mAttributeXY.mGraphicExport;

      case PLAN_YZ:
        return mAttributeYZ.mGraphicExport;

      case PLAN_XZ:
        return mAttributeXZ.mGraphicExport;
    }
    return false;
  }

  public void setRotatable(boolean pRotatable)
  {}

  public boolean isRotatable()
  {
    return false;
  }

  public boolean isRotatable(MouseEvent pEvent)
  {
    return false;
  }

  public boolean isErasable()
  {
  	// hier kann nicht verallgemeinert werden, ob ein Element unbedingt gelîscht werden muû.
    return false;
  }

  /**
   * Reads the current view, while setMovable writes by mPlan.
   */
  public boolean isMovable()
  {
    switch (mCurrentPlan)
    {
      case PLAN_XY:
        return mAttributeXY.mMovable;

      case PLAN_YZ:
        return mAttributeYZ.mMovable;

      case PLAN_XZ:
        return mAttributeXZ.mMovable;
    }
    return false;
  }

  public void setMovable(boolean pMovable)
  {
    switch (mPlan)
    {
      case PLAN_XY:
        mAttributeXY.mMovable = pMovable;
        break;
      case PLAN_YZ:
        mAttributeYZ.mMovable = pMovable;
        break;
      case PLAN_XZ:
        mAttributeXZ.mMovable = pMovable;
        break;
      case PLAN_3D:
        mAttributeXY.mMovable = pMovable;
        mAttributeYZ.mMovable = pMovable;
        mAttributeXZ.mMovable = pMovable;
        break;
    }
  }

  /*
   * Setzt die Eigenschaft IsChanged
   */
  public void setChanged(boolean pIsChanged)
  {
    // Uses mCurrentPlan; PLAN_3D here marks all three attribute sets.
    switch (mCurrentPlan)
    {
      case PLAN_XY:
        mAttributeXY.mChanged = pIsChanged;
        break;
      case PLAN_YZ:
        mAttributeYZ.mChanged = pIsChanged;
        break;
      case PLAN_XZ:
        mAttributeXZ.mChanged = pIsChanged;
        break;
      case PLAN_3D:
        mAttributeXY.mChanged = pIsChanged;
        mAttributeYZ.mChanged = pIsChanged;
        mAttributeXZ.mChanged = pIsChanged;
        break;
    }
  }

  /*
   * Liest die Eigenschaft IsChanged
   */
  public boolean isChanged()
  {
    switch (mCurrentPlan)
    {
      case PLAN_XY:
        return mAttributeXY.mChanged;

      case PLAN_YZ:
        return mAttributeYZ.mChanged;

      case PLAN_XZ:
        return mAttributeXZ.mChanged;

      // For PLAN_3D any single changed projection counts as changed.
      case PLAN_3D:
        return mAttributeXY.mChanged || mAttributeYZ.mChanged || mAttributeXZ.mChanged;
    }
    return false;
  }

  /*
   * Setzt die Zeichenparameter fÅr den Bildschirm
   */
  public void setViewableGraphicProperties(GraphicProperties pGraphicProperties)
  {
    this.mViewableGraphicProperties = pGraphicProperties;
  }

  /*
   * Setzt die Zeichenparameter fÅr den Drucker / Plotter
   */
  public void setPrintableGraphicProperties(GraphicProperties pGraphicProperties)
  {
    this.mPrintableGraphicProperties = pGraphicProperties;
  }

  /**
   * Also passes the scale straight to every existing shape, without waiting for the next
   * screenChanged.
   */
  public void setScale(double pScale)
  {
    this.mScale = pScale;
    
    // jede einzelne Shape die pro Element existiert muÅ aufgefrischt werden
    if (m3dShapeList != null)
    {
      for (I_3dShape shape3d : m3dShapeList)
      {
        shape3d.setScale(mScale);
      }
    }

  }

  public double getScale()
  {
    return mScale;
  }

  public void setPlan(int pPlan)
  {
    this.mPlan = pPlan;
  }

  public int getPlan()
  {
    return mPlan;
  }

  public void setCurrentPlan(int pCurrentPlan)
  {
    this.mCurrentPlan = pCurrentPlan;
  }

  public int getCurrentPlan()
  {
    return mCurrentPlan;
  }

  public void setLayer(int pLayer)
  {
    this.mLayer = pLayer;
  }

  public int getLayer()
  {
    return mLayer;
  }

  public void setAction(int pAction)
  {
    this.mAction = pAction;
  }

  public int getAction()
  {
    return mAction;
  }

  /**
   * Rebuilds the shape list through createShape, which empties it and resets the extreme values.
   */
  public void update()
  {
    createShape();
  }

  public void update(Object pObject)
  {}

  /**
   * Wenn ein MLayerDAO verðndert wurde, wird die BranchGroup an- oder abgehaengt.
   */
  public void update(Observable arg0, Object arg1)
  {
  	// Acts only on MLayerDAO notifications and only once a branch group exists; the second
  	// argument is ignored.
  	if(arg0 != null && arg0 instanceof MLayerDAO && m3dBranchGroup != null)
  	{
  		MLayerDAO lLayer = (MLayerDAO)arg0;
  		if(lLayer.isVisible())
  		{
  			Node lParentNode = lLayer.getParentNode();
  	  		if(lParentNode != null && lParentNode instanceof Group)
  	  		{
  	  			Group lGroup = (Group)lParentNode;
  	  			lGroup.addChild(m3dBranchGroup);
  	  		}
  		}
  		else
  		{
  			// The parent must be read before detach(), since a detached Java 3D node no longer has
  			// a parent; the layer keeps it so it can be re-attached when the layer becomes
  			// visible.
  			Node lParentNode = m3dBranchGroup.getParent();
  			lLayer.setParentNode(lParentNode);
  			
  			m3dBranchGroup.detach();
  		}
  	}
  }

  /**
   * Gibt den Speicherpltz wieder frei
   */
  public void delete()
  {
    // Empties the list and sets it to null, so addShape and clearGeometry need createShape() again
    // afterwards.
    if (m3dShapeList != null)
    {

      for (I_3dShape shape : m3dShapeList)
      {
        shape = null;
      }

      m3dShapeList.clear();
      m3dShapeList = null;
    }
  }

  /**
   * With true the group is detached from the scene; with false only the references here are
   * dropped and the nodes remain wherever they are attached.
   */
  public void delete(boolean pDetachIt)
  {
    delete();
    if(pDetachIt)
      detachShape3d();
    else
    {
      m3dBranchGroup = null;
      m3dTransform = null;
    }
  }

  public void reflectHorizontal()
  {
  // kann nicht verwendet werden
  }

  public void reflectVertical()
  {
  // kann nicht verwendet werden
  }

  public void rotateScreen(double pAngle)
  {
    // in diesem Design wird kein unterschied zwischen Screen rotate und Element rotate gemacht
  }

  public void setCloned(boolean pIsCloned)
  {
    this.mCloned = pIsCloned;
  }

  public boolean isCloned()
  {
    return mCloned;
  }

  /**
   * Setzt das Element auf nicht selektiert und nicht sichtbar.
   */
  public void markAsDeleted()
  {
    // Selection is cleared for the current view, while visibility is cleared by mPlan, as each
    // setter chooses its attribute set.
    setSelected(false);
    setVisible(false);
  }

  public void resetExtremeValues()
  {}

  public void calculateExtremeValues(double pScale)
  {}

  /**
   * Setzt den Zeigerweert auf den linken kleinsten Punkt der Geometrie.
   */
  public void setMinX(int pMinX)
  {
    this.mMinX = pMinX;
  }

  /**
   * Liefert den Zeigerweert auf den linken kleinsten Punkt der Geometrie.
   */
  public int getMinX()
  {
    return mMinX;
  }

  /**
   * Setzt den Zeigerweert auf den oberen kleinsten Punkt der Geometrie.
   */
  public void setMinY(int pMinY)
  {
    this.mMinY = pMinY;
  }

  /**
   * Liefert den Zeigerweert auf den oberen kleinsten Punkt der Geometrie.
   */
  public int getMinY()
  {
    return mMinY;
  }

  /**
   * Setzt den Zeigerweert auf den rechten grîÅten Punkt der Geometrie.
   */
  public void setMaxX(int pMaxX)
  {
    this.mMaxX = pMaxX;
  }

  /**
   * Liefert den Zeigerweert auf den rechten grîÅten Punkt der Geometrie.
   */
  public int getMaxX()
  {
    return mMaxX;
  }

  /**
   * Setzt den Zeigerweert auf den unteren grîÅten Punkt der Geometrie.
   */
  public void setMaxY(int pMaxY)
  {
    this.mMaxY = pMaxY;
  }

  /**
   * Liefert den Zeigerweert auf den unteren grîÅten Punkt der Geometrie.
   */
  public int getMaxY()
  {
    return mMaxY;
  }

  public void setMinZ(int pMinZ)
  {
    mMinZ = pMinZ;
  }

  public int getMinZ()
  {
    return mMinZ;
  }

  public void setMaxZ(int pMaxZ)
  {
    mMaxZ = pMaxZ;
  }

  public int getMaxZ()
  {
    return mMaxZ;
  }

  public void setX(double pX)
  {
    mAnchorPoint.x = pX;
  }

  public double getX()
  {
    return mAnchorPoint.x;
  }

  public void setY(double pY)
  {
    mAnchorPoint.y = pY;
  }

  public double getY()
  {
    return mAnchorPoint.y;
  }

  public void setZ(double pZ)
  {
    mAnchorPoint.z = pZ;
  }

  public double getZ()
  {
    return mAnchorPoint.z;
  }

  public void setAnchorPoint(APoint3d pAnchorPoint)
  {
	this.mAnchorPoint = pAnchorPoint;
  }
  
  public APoint3d getAnchorPoint()
  {
    return mAnchorPoint;
  }

  public void setProjectNode(Object pProjectNode)
  {
    // not used in this library
  }

  public Object getProjectNode()
  {
    return null;
  }

  public void pick(int pMouseX, int pMouseY, double pScale, Component pComponent)
  {
  // hier nicht notwendig
  }

  public void move(int pMouseX, int pMouseY)
  {}

  public void drag(int pMouseX, int pMouseY)
  {}

  /**
   * Stand beim Drop.
   */
  public Point2D.Double drop(Point pMousePoint)
  {
    return null;
  }

  public void rotate(int pMouseX, int pMouseY)
  {}

  public void rotate(int pAngle)
  {}

/* (non-Javadoc)
 * @see com.dradaren.ancoGraphics.utils.I_GraphicElement#containsMousePointer(java.awt.event.MouseEvent)
 */
public boolean containsMousePointer(MouseEvent pEvent)
{
    // Maps the mouse position to element coordinates relative to the component centre, e.g. width
    // 800, x 500 and scale 2 give (500 - 400) / 2 = 50. Requires screenChanged(Component, ...) to
    // have set mComponent and a non-zero scale.
    double x = (pEvent.getX() - mComponent.getWidth() / 2) / mScale;
    double y = (pEvent.getY() - mComponent.getHeight() / 2) / mScale;

    switch (mCurrentPlan)
    {
      case PLAN_XY:
        return mAttributeXY.contains(x, y);
      case PLAN_YZ:
        return mAttributeYZ.contains(x, y);
      case PLAN_XZ:
        return mAttributeXZ.contains(x, y);
    }
    return false;
}

  public void showProperties(Frame pFrame)
  {
	  APropertyDialog.showDialog(pFrame, toString());
  }
  
  public ArrayList< I_3dShape > get3dShapeList()
  {
      return m3dShapeList;
  }

  public void showToolTip(int pMouseX, int pMouseY)
  {
  }

  public String getElementLayerName()
  {
    return mElementLayerName;
  }

  public void setElementLayerName(String elementLayerName)
  {
    this.mElementLayerName = elementLayerName;
  }

  /**
   * Orders only by layer, ascending; elements on the same layer compare as equal whatever their
   * other fields.
   */
  public int compareTo(I_GraphicElement pGe)
  {
      if (mLayer < pGe.getLayer())
          return -1;
      else if (mLayer > pGe.getLayer())
          return 1;
      return 0;
  }

  /**
   * Object.clone copies all fields by reference, so the copy shares the attribute sets and Java 3D
   * groups with this element; only the anchor point and the shape list with each shape's clone are
   * new objects.
   */
  public Object clone()
  {
    A3dGraphicsElement newElement = null;
    try
    {
      // Shallow Copy
      newElement = (A3dGraphicsElement)super.clone();
      // Deep Copy
      newElement.mAnchorPoint = new APoint3d(this.mAnchorPoint);
      if (m3dShapeList != null)
      {
          newElement.m3dShapeList = new ArrayList < I_3dShape > ();
          for (I_3dShape shape : m3dShapeList)
          {
              newElement.m3dShapeList.add((I_3dShape)shape.clone());
          }
      }
      
      mCloned = true;
    }
    catch (CloneNotSupportedException ex)
    {
      ex.printStackTrace();
    }
    return newElement;
  }

  /**
   * Returns the key, which is null until setKey is called; createBranchGroup and showProperties
   * use this value.
   */
  public String toString()
  {
    return mKey;
  }

}
