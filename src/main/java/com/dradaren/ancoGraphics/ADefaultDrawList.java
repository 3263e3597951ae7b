/*
 * Keeps the ordered set of drawable elements of a drawing and renders them onto a Graphics2D for
 * the screen, for printouts, for images and for DXF export. Before drawing, the extents of the
 * elements in a plan are gathered into the shared min/max fields, and a scale that fits them into
 * the target area is derived from them. The scale, the offsets and the rotation angle then set up
 * the transform applied to the graphics context. The mChanged flag ties these steps together:
 * changing scale, offset or content sets it, and the next drawing pass hands the new screen or
 * paper geometry to every element and then clears it. comparePlans decides which elements take
 * part in each extent pass and drawing pass, and listeners learn of additions, selections, plan
 * changes and actions through property change events.
 */
package com.dradaren.ancoGraphics;

import ch.aliter.jALib.graphics.GraphicProperties;
import ch.aliter.jALib.graphics.GraphicPropertiesManager;
import ch.mbh.graphics3D.shapes.I_Editable3d;

import com.dradaren.ancoGraphics.commands.AToolBarCommandMeasure;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.A_DrawingPanel;
import com.dradaren.ancoGraphics.j3d.A3dDimension;
import com.dradaren.ancoGraphics.utils.ATools;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.dxf.DXFGraphics2D;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Extends Vector so the element list itself is the drawing; Vector's own synchronized methods and
 * the synchronized methods here share the same monitor, this list.
 */
public class ADefaultDrawList extends Vector<I_GraphicElement>
{
	static final long serialVersionUID = -4112352898383826367L;
/**
 * Passed to the Vector constructor: room for 50 elements at first, growing by 10 at a time.
 */
private static final int  INITIAL_CAPACITY     = 50;
  private static final int  CAPACITY_INCREMENT   = 10;
  /**
   * Share of the target width or height the content may fill when a scale is fitted: content 400
   * units wide in an 800-pixel panel gets scale 0.9 * 800 / 400 = 1.8.
   */
  private static final double FILL_FACTOR = 0.9;

  /**
   * Property names for listeners registered through addPropertyChangeListener; addElement fires
   * ADD_ELEMENT, selectElement fires SELECT_ELEMENT, and beforeAction and afterAction fire the two
   * action names.
   */
  public static final String ADD_ELEMENT         = "add";
  public static final String DELETE_ELEMENT      = "delete";
  public static final String UPDATE_ELEMENT      = "update";
  public static final String SELECT_ELEMENT      = "select";
  public static final String DESELECT_ELEMENT      = "deselect";
  public static final String MOVE_ELEMENT        = "move";
  public static final String ROTATE_ELEMENT      = "rotate";
  public static final String DRAG_ELEMENT        = "drag";
  public static final String PROPERTIES_CHANGED  = "properties"; 
  public static final String BEFORE_ACTION       = "beforeAction"; 
  public static final String AFTER_ACTION        = "afterAction"; 
  
  /**
   * Plain plans are small numbers compared for equality, PLAN_ALL (-1) matches every plain plan,
   * and each PLAN_COMB_* value is a single bit above the low byte, so several can be ORed into one
   * plan value; see comparePlans.
   */
  public static final int    PLAN_DEFAULT = 0;
  public static final int    PLAN_ALL     = -1;
  public static final int    PLAN_A       = 0x0001;
  public static final int    PLAN_B       = 0x0002;
  public static final int    PLAN_C       = 0x0003;
  public static final int    PLAN_D       = 0x0004;
  public static final int    PLAN_E       = 0x0005;
  public static final int    PLAN_F       = 0x0006;
  public static final int    PLAN_G       = 0x0007;
  public static final int    PLAN_H       = 0x0008;
  public static final int    PLAN_COMB    = 0xFF00;
  public static final int    PLAN_COMB_A  = 0x0100;
  public static final int    PLAN_COMB_B  = 0x0200;
  public static final int    PLAN_COMB_C  = 0x0400;
  public static final int    PLAN_COMB_D  = 0x0800;
  public static final int    PLAN_COMB_E  = 0x1000;
  public static final int    PLAN_COMB_F  = 0x2000;
  public static final int    PLAN_COMB_G  = 0x4000;
  public static final int    PLAN_COMB_H  = 0x8000;
  /**
   * Model offsets added to the translation in each drawing pass; together with the rotation fields
   * they are the only view fields written on serialization, as the rest are transient.
   */
  private           int      mOffsetX = 0;
  private           int      mOffsetY = 0;
  private           int      mOffsetZ = 0;
  private           double   mScreenRotationAngle;
  private           int      mScreenRotationPlan;
  /**
   * Model-to-device scale; after deserialization it is 0, because transient fields get Java
   * defaults then, and drawAllElements paints only the background while it is 0.
   */
  private transient double   mScale = 1.0D; 
  /**
   * Translation applied after scaling, in model units, recomputed in each drawing pass so the
   * model origin plus offset lands in the middle of the target area.
   */
  private transient double   mX0;
  private transient double   mY0;
  /**
   * Extents of the last measuring pass; each pass first sets them to MAX/MIN sentinels so the
   * first element wins both comparisons, and the scale code reads them back through getMinX() and
   * the other getters.
   */
  private transient int      mMinX = 0;
  private transient int      mMaxX = 0;
  private transient int      mMinY = 0;
  private transient int      mMaxY = 0;
  private transient int      mMinZ = 0;
  private transient int      mMaxZ = 0;
  /**
   * Set by anything that changes scale, offset, content or output device and cleared at the end of
   * a drawing pass; while it is set, the pass calls screenChanged or paperChanged on each element.
   */
  private transient boolean  mChanged = false;
  /**
   * False until the first screen or print pass; print and image passes call updateAllElements
   * before their first use, and analysePrintout sets it back to false.
   */
  private transient boolean  mCreated = false;
  /**
   * One-shot request from centerFrame(): the next scale calculation moves the offsets to the
   * middle of the extents and clears the flag.
   */
  private transient boolean  mCenterFrame = false;
  private transient int      mCurrentPlan = PLAN_A;
  private transient AShapeGrid    mShapeGrid = null;
  /**
   * Device size the fitted content actually needs, derived in calculateScale2d and used by print
   * passes when a negative width or height is passed.
   */
  private transient int      mEffWidth  = 0;
  private transient int      mEffHeight = 0;
  private transient A_DrawingPanel mDrawingPanel = null;
  /**
   * Every screen draw sets this to 1, and a change of value marks the list as changed so the
   * elements get screenChanged again.
   */
  private transient int      mOutputDevice;
  private transient boolean  mShowWaitScreen = false;
  private transient String[] mInfo; 
  private transient int      mPlanToExport = 0;
  /**
   * Elements drawn before the scale and translation are applied, so in device pixels; created on
   * the first addNaturalElement and left out of the extent, sort, print and export passes.
   */
  private transient Vector<I_GraphicElement> mNaturalElementList = null;
  /**
   * Recreated by initTransientState, so registered listeners do not survive serialization.
   */
  protected transient PropertyChangeSupport mChangeSupport;
  private transient ADefaultAreaList<?> mAreaList = null;
  
  
  /**
   * refreshGraphicProperties inside initTransientState has no elements to visit yet; its real work
   * comes after deserialization.
   */
  public ADefaultDrawList()
  {
    super(INITIAL_CAPACITY, CAPACITY_INCREMENT);
    initTransientState();
  }

  
  /**
   * Calls delete() on each element before removing them all, and leaves the extents at the
   * sentinels, so getMinX() returns Integer.MAX_VALUE until the next measuring pass; natural
   * elements are cleared without a delete() call.
   */
  public final void clearList()
  {
    mMinX = Integer.MAX_VALUE;
    mMaxX = Integer.MIN_VALUE;
    mMinY = Integer.MAX_VALUE;
    mMaxY = Integer.MIN_VALUE;
    mMinZ = Integer.MAX_VALUE;
    mMaxZ = Integer.MIN_VALUE;
    
    // elementCount is Vector's protected count of stored elements.
    for (int ii = 0; ii < elementCount; ii++)
    {
      I_GraphicElement ge = get(ii);
      ge.delete();
      ge = null;
    }
    clear();
    if (mNaturalElementList != null)
      mNaturalElementList.clear();
  }
  
  private final void updateList2d(int pWidth, int pHeight)
  {
    updateList2d(pWidth, pHeight, FILL_FACTOR);
  }

  /**
   * Collections.sort uses the elements' natural ordering, so draw order follows their compareTo;
   * any exception from the sort is discarded and drawing goes on with whatever order the list then
   * has.
   */
  private final void updateList2d(int pWidth, int pHeight, double pFillFactor)
  {
    optimizeScale2d(pWidth, pHeight, pFillFactor);
   try
   {
    Collections.sort(this);
   }
   catch (Exception e) {
   }
  }

  private final void updateList3d(int pWidth, int pHeight, int pDepth)
  {
    calculateScale3d(pWidth, pHeight, pDepth);
    try
    {
     Collections.sort(this);
    }
    catch (Exception e) {
    }
  }

  /**
   * Only elements matching mCurrentPlan count; each is reset and measured at the current mScale,
   * so the extents depend on the scale in use, which is why drawAllElements repeats the fit until
   * the scale settles.
   */
  private final void optimizeScale2d(int pWidth, int pHeight, double pFillFactor)
  {
    mMinX = Integer.MAX_VALUE;
    mMaxX = Integer.MIN_VALUE;
    mMinY = Integer.MAX_VALUE;
    mMaxY = Integer.MIN_VALUE;

    for (I_GraphicElement ge : this)
    {
      if (comparePlans(ge.getPlan(), mCurrentPlan))
      {
        ge.resetExtremeValues();
        ge.calculateExtremeValues(mScale);
        mMinX = Math.min(mMinX, ge.getMinX());
        mMaxX = Math.max(mMaxX, ge.getMaxX());
        mMinY = Math.min(mMinY, ge.getMinY());
        mMaxY = Math.max(mMaxY, ge.getMaxY());
      }
    }

    calculateScale2d(pWidth, pHeight,pFillFactor);
  }

  
  /**
   * Example with fill factor 1.0, X from -100 to 300 and Y from -50 to 150: dimX = 400 and dimY =
   * 200; an 800 by 300 area gives min(800/400, 300/200) = 1.5.
   */
  private final void calculateScale2d(int pWidth, int pHeight, double pFillFactor)
  {
    int dimX = 0;
    int dimY = 0;

    // A pending center request moves the offsets to the middle of the extents and sizes each axis
    // as twice its larger half: X from -100 to 300 gives offset -(300 - 100) / 2 = -100 and dimX =
    // 2 * 300 = 600.
    if (mCenterFrame)
    {
      setOffset(-(getMaxX() + getMinX()) / 2  
              , -(getMaxY() + getMinY()) / 2
              , 0);
      mCenterFrame = false;
      dimX = 2* Math.max(Math.abs(getMinX()), Math.abs(getMaxX()));
      dimY = 2* Math.max(Math.abs(getMinY()), Math.abs(getMaxY()));
    }
    else
    {
      // With no matching element the sentinels stay, and Integer.MAX_VALUE plus
      // abs(Integer.MIN_VALUE), which is still Integer.MIN_VALUE, gives -1, so the scale stays 1.
      dimX = Math.abs(getMinX()) + Math.abs(getMaxX());
      dimY = Math.abs(getMinY()) + Math.abs(getMaxY());
    }

    // Starts at 1 so a zero extent or a non-positive target size leaves that axis out; taking the
    // smaller ratio makes both axes fit.
    double scale = 1;
    if (dimX > 0 && pWidth > 0)
    {
      scale = pFillFactor * pWidth / dimX;
    }
    if (dimY > 0 && pHeight > 0)
    {
      scale = Math.min(scale, pFillFactor * pHeight / dimY);
    }
    setScale(scale);

    // Back to device units without the fill margin, plus one: with the numbers above, 1.5 * 400 /
    // 1.0 + 1 = 601 wide and 1.5 * 200 / 1.0 + 1 = 301 high.
    mEffWidth = (int)(scale * dimX / pFillFactor) + 1;
    mEffHeight = (int)(scale * dimY / pFillFactor + 1);
  }
  
  /**
   * Unlike the 2D pass, every element is measured; ADefaultGraphicElement instances count only
   * when they match the current plan, while any other element counts in all three axes whatever
   * its plan.
   */
  private final void calculateScale3d(int pWidth, int pHeight, int pDepth)
  {
    mMinX = Integer.MAX_VALUE;
    mMaxX = Integer.MIN_VALUE;
    mMinY = Integer.MAX_VALUE;
    mMaxY = Integer.MIN_VALUE;
    mMinZ = Integer.MAX_VALUE;
    mMaxZ = Integer.MIN_VALUE;

    for (I_GraphicElement ge : this)
    {
      ge.resetExtremeValues();
      ge.calculateExtremeValues(mScale);
      if (ge instanceof ADefaultGraphicElement)
      {
        if (comparePlans(ge.getPlan(), mCurrentPlan))
        {
          // Side plans read an element's 2D extents onto room axes: PLAN_B takes its X extent as
          // Z, PLAN_C takes its Y extent as Z, and other plans use all three extents directly.
          switch (mCurrentPlan)
          {
           case PLAN_A:
             mMinX = Math.min(mMinX, ge.getMinX());
             mMaxX = Math.max(mMaxX, ge.getMaxX());
             mMinY = Math.min(mMinY, ge.getMinY());
             mMaxY = Math.max(mMaxY, ge.getMaxY());
             break;
           case PLAN_B:
             mMinZ = Math.min(mMinZ, ge.getMinX());
             mMaxZ = Math.max(mMaxZ, ge.getMaxX());
             mMinY = Math.min(mMinY, ge.getMinY());
             mMaxY = Math.max(mMaxY, ge.getMaxY());
             break;
           case PLAN_C:
             mMinX = Math.min(mMinX, ge.getMinX());
             mMaxX = Math.max(mMaxX, ge.getMaxX());
             mMinZ = Math.min(mMinZ, ge.getMinY());
             mMaxZ = Math.max(mMaxZ, ge.getMaxY());
             break;
           default:
             mMinX = Math.min(mMinX, ge.getMinX());
             mMaxX = Math.max(mMaxX, ge.getMaxX());
             mMinY = Math.min(mMinY, ge.getMinY());
             mMaxY = Math.max(mMaxY, ge.getMaxY());
             mMinZ = Math.min(mMinZ, ge.getMinZ());
             mMaxZ = Math.max(mMaxZ, ge.getMaxZ());
          }
        }
      }
      else
      {
        mMinX = Math.min(mMinX, ge.getMinX());
        mMaxX = Math.max(mMaxX, ge.getMaxX());
        mMinY = Math.min(mMinY, ge.getMinY());
        mMaxY = Math.max(mMaxY, ge.getMaxY());
        mMinZ = Math.min(mMinZ, ge.getMinZ());
        mMaxZ = Math.max(mMaxZ, ge.getMaxZ());
      }
    }

    // Same one-shot centering as in 2D, but also on Z, and without changing how the dimensions
    // below are computed.
    if (mCenterFrame)
    {
      setOffset(-(getMaxX() + getMinX()) / 2  
          , -(getMaxY() + getMinY()) / 2
          , -(getMaxZ() + getMinZ()) / 2);

      mCenterFrame = false;
    }

    int dimX = 0;
    int dimY = 0;
    int dimZ = 0;
    // Only the two axes a plan shows limit the scale; plans other than A, B and C are limited by
    // all three.
    switch (mCurrentPlan)
    {
      case PLAN_A:
        dimX = Math.abs(getMinX()) + Math.abs(getMaxX());
        dimY = Math.abs(getMinY()) + Math.abs(getMaxY());
        break;
      case PLAN_B:
        dimY = Math.abs(getMinY()) + Math.abs(getMaxY());
        dimZ = Math.abs(getMinZ()) + Math.abs(getMaxZ());
        break;
      case PLAN_C:
        dimX = Math.abs(getMinX()) + Math.abs(getMaxX());
        dimZ = Math.abs(getMinZ()) + Math.abs(getMaxZ());
        break;
      default:
        dimX = Math.abs(getMinX()) + Math.abs(getMaxX());
        dimY = Math.abs(getMinY()) + Math.abs(getMaxY());
        dimZ = Math.abs(getMinZ()) + Math.abs(getMaxZ());
    }
    
    // Fitted against the room size with the fixed FILL_FACTOR; the smallest ratio among the active
    // axes wins.
    double scale = 1.0;
    if (dimX > 0 && pWidth > 0)
    {
      scale = FILL_FACTOR * pWidth / dimX;
    }
    if (dimY > 0 && pHeight > 0)
    {
      scale = Math.min(scale, FILL_FACTOR * pHeight / dimY);
    }
    if (dimZ > 0 && pDepth > 0)
    {
      scale = Math.min(scale, FILL_FACTOR * pDepth / dimZ);
    }
    setScale(scale);
  }
  
  /**
   * Prepares the element before it joins the list: a PLAN_DEFAULT element takes the current plan,
   * it is turned to the current screen rotation, gets its graphic properties and builds its shape.
   * The ADD event fires before super.addElement, so listeners still see the list without it.
   */
  @Override
  public final synchronized void addElement(I_GraphicElement pElement)
  {
    if (pElement.getPlan() == PLAN_DEFAULT)
      pElement.setPlan(mCurrentPlan);
    pElement.rotateScreen(mScreenRotationAngle);
    setGraphicProperties(pElement);
    pElement.createShape();
    mChangeSupport.firePropertyChange(ADD_ELEMENT,null, pElement);
    super.addElement(pElement);
    mChanged = true;
  }

  

  /**
   * Same preparation and ADD event as addElement but without screen rotation, and the element goes
   * to the lazily created natural list instead of this one.
   */
  public final synchronized void addNaturalElement(I_GraphicElement pElement)
  {
    if (pElement.getPlan() == PLAN_DEFAULT)
      pElement.setPlan(mCurrentPlan);
    setGraphicProperties(pElement);
    pElement.createShape();
    mChangeSupport.firePropertyChange(ADD_ELEMENT,null, pElement);
    if (mNaturalElementList == null)
      mNaturalElementList = new Vector<I_GraphicElement>();
    
      
      mNaturalElementList.addElement(pElement);
  }
  
  /**
   * Correction factor 1.0 and no refit, so the scale stays as last set.
   */
  public final void drawAllElements(Component pComponent, Graphics2D pG2)
  {
    drawAllElements(1.0, pComponent, pG2, false);
  }
  
  /**
   * Screen pass: optionally refits the scale, clears the area, draws natural elements in pixels,
   * sets scale, translation and rotation, then draws grid, elements and finally measure lines.
   */
  public final synchronized void drawAllElements(double pScreenCorrectionFactor, Component pComponent, Graphics2D pG2, boolean pUpdateScaleFactor)
  {
    if (pG2 == null)
      return;

    int width = pComponent.getWidth();
    int height = pComponent.getHeight();

    // Disposes the context it was given, so callers must not draw on pG2 after this return.
    if (mShowWaitScreen)
    {
      pG2.setPaint(AGraphicsConstants.backgroundColor);
      pG2.fillRect(0, 0, width, height);
      pG2.dispose();
      return;
    }

    if (!mCreated)
    {
      mCreated = true;
      mChanged = true;
    }
    
    if (mOutputDevice != 1)
    {
      mOutputDevice = 1;
      mChanged = true;
    }

    // Before fitting, every element gets screenChanged at scale 1.0 so its extents are computed
    // for this component.
    if (pUpdateScaleFactor)
    {
      mChanged = true;

      for (I_GraphicElement ge : this)
      {
        ge.screenChanged(pComponent, pG2, 1.0, mOffsetX, mOffsetY, mOutputDevice);
      }
      
      int roomDepth = 0;
      int roomWidth = 0;
      int roomHeight = 0;
      if (mDrawingPanel != null && mDrawingPanel.is3dMode())
      {
        // 3D mode refits only when the panel asks for it or the scale is still 1 or 0; a zero room
        // dimension ends the pass before anything is painted.
        if (mDrawingPanel.needsScaleRefresh() || mScale == 1 || mScale == 0)
        {
          A3dDimension roomDimension = mDrawingPanel.getRoomDimension();
          roomWidth = (int) (roomDimension.getWidth() * pScreenCorrectionFactor);
          roomHeight = (int) (roomDimension.getHeight() * pScreenCorrectionFactor);
          roomDepth = (int) (roomDimension.getDepth() * pScreenCorrectionFactor);
          if (roomWidth != 0 && roomHeight != 0 && roomDepth != 0)
          {
            // Extents are measured at the current scale, so a new scale can change them; the fit
            // repeats until two successive scales differ by less than 0.01.
            double oldScale = mScale;
            while (true)
            {
              calculateScale3d(roomWidth, roomHeight, roomDepth);
              if (Math.abs(oldScale - mScale) < 0.01)
                break;
              oldScale = mScale;
            }
            mDrawingPanel.setScale(mScale);
            mDrawingPanel.setNeedsScaleRefresh(false);
          }
          else
            return;
        }
      }
      else
      {
        // In 2D the component size, times the correction factor, is the area to fill.
        roomWidth = (int) (width * pScreenCorrectionFactor);
        roomHeight = (int) (height * pScreenCorrectionFactor);
        double oldScale = mScale;
        while (true)
        {
          updateList2d(roomWidth, roomHeight);
          if (Math.abs(oldScale - mScale) < 0.01)
            break;
          oldScale = mScale;
        }
      }
    }

    GraphicProperties vgp = GraphicPropertiesManager.getDefaultViewableGraphicProperties();
    pG2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  
        vgp.getAntialiasingShapes());
    pG2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,  
        vgp.getAntialiasingText());
    pG2.setPaint(AGraphicsConstants.backgroundColor);
    pG2.fillRect(0, 0, width, height);

    pG2.setPaint(Color.darkGray);
    pG2.drawRect(0, 0, width, height);

    // With scale 0 only background and frame are painted, which also avoids dividing by it below.
    if (mScale == 0)
      return;
    
    
    // Drawn before pG2.scale and translate, so these elements use raw pixel coordinates and appear
    // beneath everything else.
    if (mNaturalElementList != null && mNaturalElementList.size() > 0)
      for (I_GraphicElement ge : mNaturalElementList)
        if (ge.isVisible() && comparePlans(ge.getPlan(), mCurrentPlan))
          ge.draw(pG2, mCurrentPlan);
    
    if (mDrawingPanel != null && mDrawingPanel.is3dMode())
    {
      switch (mCurrentPlan)
      {
      case (PLAN_A) :
        // Each plan paints its own panel buttons; in PLAN_A the origin uses the X and Y offsets.
        if (mDrawingPanel.isResizable())
          mDrawingPanel.getButtonMaximizeXY().printComponent(pG2);
          mX0 = width / (2.0 * mScale) + mOffsetX;
          mY0 = height / (2.0 * mScale) + mOffsetY;
          break;
      case (PLAN_B) :
        // When the side view is compressed, only its buttons are painted and the pass returns
        // before the elements, leaving mChanged set.
        if (mDrawingPanel.isResizable())
        {
          mDrawingPanel.getButtonMaximizeYZ().printComponent(pG2);
          if (!mDrawingPanel.isMaximizedYZ())
          {
            mDrawingPanel.getButtonCompressYZ().printComponent(pG2);
            if (mDrawingPanel.isCompressedYZ())
              return;
          }
        }
          // The YZ view puts the Z offset on the horizontal screen axis.
          mX0 = width / (2.0 * mScale) + mOffsetZ;
          mY0 = height / (2.0 * mScale) + mOffsetY;
          break;
      case (PLAN_C) :
        if (mDrawingPanel.isResizable())
        {
          mDrawingPanel.getButtonMaximizeXZ().printComponent(pG2);
          if (!mDrawingPanel.isMaximizedXZ())
          {
            mDrawingPanel.getButtonCompressXZ().printComponent(pG2);
            if (mDrawingPanel.isCompressedXZ())
              return;
          }
        }
          // The XZ view puts the Z offset on the vertical screen axis.
          mX0 = width / (2.0 * mScale) + mOffsetX;
          mY0 = height / (2.0 * mScale) + mOffsetZ;
          break;
      default :
          break;
      }
    }
    else
    {
      // Width 800, scale 2 and offset 10 give mX0 = 800 / 4 + 10 = 210, so model 0 lands at pixel
      // 420.
      mX0 = width / (2.0 * mScale) + mOffsetX;
      mY0 = height / (2.0 * mScale) + mOffsetY;
    }
    
    // Order matters: scale first, then translate in model units, then rotate about the translated
    // origin.
    pG2.scale(mScale, mScale);
    pG2.translate(mX0, mY0);
    // Rotation applies only while the plan shown is the one rotation was set for.
    if (mScreenRotationPlan == mCurrentPlan) 
      pG2.rotate(mScreenRotationAngle);
    
    // Grid and ATools get the new screen values only when something changed since the last pass.
    if (mChanged)
    {
      mShapeGrid.screenChanged(pComponent, pG2, mScale, mOffsetX, mOffsetY, mOutputDevice );
      ATools.setScreenValues(0.5 * width, 0.5 * height, mScale);
    }
    if (mShapeGrid.isVisible())
    {
      mShapeGrid.drawGrid(pG2);
    }

    // Each element gets screenChanged before its draw when something changed; getKey() must not
    // return null here.
    for (int ii = 0; ii < this.size(); ii++)
    {
      I_GraphicElement ge = get(ii);
      if (mChanged)
        ge.screenChanged(pComponent, pG2, mScale, mOffsetX, mOffsetY, mOutputDevice);
      if (ge.isVisible() && comparePlans(ge.getPlan(), mCurrentPlan) && !ge.getKey().startsWith("SHAPE_MEASURELINE"))
        ge.draw(pG2, mCurrentPlan);
    }

    // measure lines are drawn last so they stay on top
    for (int ii = 0; ii < this.size(); ii++)
    {
      I_GraphicElement ge = get(ii);
      if (ge.isVisible() && comparePlans(ge.getPlan(), mCurrentPlan) && ge.getKey().startsWith("SHAPE_MEASURELINE"))
        ge.draw(pG2, mCurrentPlan);
    }

    // Cleared only after every element has been told of the change.
    mChanged = false;
 }

  /**
   * Fill factor 1.0 and a cleared background.
   */
  public final void printElements(int pX, int pY, int pWidth, int pHeight, Graphics2D pG2, int pPlan)
  {
    printElements(pX, pY, pWidth, pHeight, pG2, pPlan, 1.0, true);
  }

  public final void printElements(int pX, int pY, int pWidth, int pHeight, Graphics2D pG2, int pPlan, double pFillFactor)
  {
    printElements(pX, pY, pWidth, pHeight, pG2, pPlan, pFillFactor, true);
  }
  
  /**
   * Print pass: fits a scale into pWidth by pHeight, then draws visible, printable elements of
   * pPlan unselected and restores the context's transform. The scale is fitted to the elements of
   * mCurrentPlan, while the drawing uses pPlan.
   */
  public final synchronized void printElements(int pX, int pY, int pWidth, int pHeight, Graphics2D pG2, 
      int pPlan, double pFillFactor, boolean pClearBackground)
  {
    if (!mCreated)
    {
      updateAllElements();
      mCreated = true;
    }
    
    optimizeScale2d(pWidth, pHeight, pFillFactor);

    
    // A negative size is replaced by the effective one derived from the fit: pWidth 800, pHeight
    // -1, fill 1.0 and content 400 by 200 give scale 2, since the negative height is ignored, and
    // height 2 * 200 + 1 = 401.
    if (pHeight < 0)
      pHeight = mEffHeight;
    else  
      if (pWidth < 0)
        pWidth = mEffWidth;
    
    // pWidth / 2 is integer division, so 801 gives 400; the model origin lands at pX + pWidth / 2
    // plus the scaled offset.
    mX0 = (pWidth / 2 + pX) / mScale + mOffsetX; 
    mY0 = (pHeight / 2 + pY) / mScale + mOffsetY;
  
    if (pClearBackground)
    {
      pG2.setPaint(AGraphicsConstants.backgroundColor);
      pG2.fillRect(pX, pY, pWidth, pHeight);
    }
    
    pG2.scale(mScale, mScale);
    pG2.translate(mX0, mY0);
    if (mScreenRotationPlan == pPlan) 
      pG2.rotate(mScreenRotationAngle);
  
    for (I_GraphicElement ge : this)
    {
      if (mChanged)
        ge.paperChanged(pG2, pWidth, pHeight, mScale, mOutputDevice);
      if (ge.isVisible() && ge.isPrintable() && comparePlans(ge.getPlan(), pPlan))
      { 
        // Elements are drawn unselected and stay deselected afterwards.
        ge.setSelected(false);
        ge.draw(pG2, pPlan);
      }
    }
    
    // Undoes rotation, translation and scale in reverse order so the caller's context gets its
    // transform back.
    if (mScreenRotationPlan == pPlan)
      pG2.rotate(-mScreenRotationAngle);
    pG2.translate(-mX0, -mY0);
    pG2.scale(1 / mScale, 1 / mScale);
    mChanged = false;  
  }

  public final void createImage(int pX, int pY, int pWidth, int pHeight, Graphics2D pG2, double pFillFactor)
  {
    // Uses the plan currently shown.
    createImage(pX, pY, pWidth, pHeight, pG2, mCurrentPlan, pFillFactor);
  }
  
  /**
   * Like printElements, but draws every element of pPlan regardless of visibility or printability,
   * with setCreateImage set around each draw and no background fill. Scale and offsets are saved
   * first and restored at the end, because the fit and a pending center request change them.
   */
  public final synchronized void createImage(int pX, int pY, int pWidth, int pHeight, Graphics2D pG2, int pPlan, double pFillFactor)
  {
    double saveScale = mScale;
    int    saveOffsetX = mOffsetX;
    int    saveOffsetY = mOffsetY;
    if (!mCreated)
    {
      updateAllElements();
      mCreated = true;
    }
    
    optimizeScale2d(pWidth, pHeight, pFillFactor);
    
    if (pHeight < 0)
      pHeight = mEffHeight;
    else  
      if (pWidth < 0)
        pWidth  = mEffWidth;
    
    mX0 = (pWidth / 2 + pX) / mScale + mOffsetX; 
    mY0 = (pHeight / 2 + pY) / mScale + mOffsetY;
  
    pG2.scale(mScale, mScale);
    pG2.translate(mX0, mY0);
    if (mScreenRotationPlan == pPlan)
      pG2.rotate(mScreenRotationAngle);
  
    for (I_GraphicElement ge : this)
    {
      if (mChanged)
        ge.paperChanged(pG2, pWidth, pHeight, mScale, mOutputDevice);
      if (comparePlans(ge.getPlan(), pPlan))
      { 
        ge.setSelected(false);
        ge.setCreateImage(true);
        ge.draw(pG2, pPlan);
        ge.setCreateImage(false);
      }
    }
    
    if (mScreenRotationPlan == pPlan)
      pG2.rotate(-mScreenRotationAngle);
    pG2.translate(-mX0, -mY0);
    pG2.scale(1 / mScale, 1 / mScale);
    mChanged = false;  
  
    // setScale also sets mChanged again, so the next screen pass recomputes screen geometry even
    // though the loop above cleared it.
    setScale(saveScale);
    mOffsetX = saveOffsetX;
    mOffsetY = saveOffsetY;
  }
  
  
  @Deprecated
  public final synchronized void analysePrintout(int pWidth, int pHeight, int pPlan, double pFillFactor)
  {
    // With no graphics context, no element gets paperChanged during the analysis.
    analysePrintout(pWidth, pHeight, null, pPlan, pFillFactor);
  }
    
  /**
   * Prepares a later printAnalysedPrintout: measures visible, printable elements of pPlan and fits
   * scale and effective size to them, leaving the result in mScale, the offsets and
   * mEffWidth/mEffHeight.
   */
  public final synchronized void analysePrintout(int pWidth, int pHeight, Graphics2D pG2, int pPlan, double pFillFactor)
  {
   
    // updateList2d consumes a pending center request, so it is saved here and put back for the
    // final calculateScale2d.
    boolean centerFrame = mCenterFrame;

    if (!mCreated)
    {
      updateAllElements();
      mCreated = true;
    }
    
    // A first fit over the current plan, so elements are then measured at a matching scale; its
    // extents are discarded below.
    updateList2d(pWidth, pHeight, pFillFactor);

    mCenterFrame = centerFrame;
    
    mMinX = Integer.MAX_VALUE;
    mMaxX = Integer.MIN_VALUE;
    mMinY = Integer.MAX_VALUE;
    mMaxY = Integer.MIN_VALUE;

    for (I_GraphicElement ge : this)
    {
      // The second pass keeps only visible, printable elements of pPlan and skips the two classes
      // named here by simple name, so they do not widen the printed area.
      if (comparePlans(ge.getPlan(), pPlan) && ge.isVisible() && ge.isPrintable()
          && !ge.getClass().getSimpleName().equals("AShapeAusspRechteck")
          && !ge.getClass().getSimpleName().equals("AShapeAusspRund")        
         )
      {
      if (mChanged && pG2 != null)
        ge.paperChanged(pG2, pWidth, pHeight, mScale, mOutputDevice);
      ge.calculateExtremeValues(mScale);
      mMinX = Math.min(mMinX, ge.getMinX());
      mMaxX = Math.max(mMaxX, ge.getMaxX());
      mMinY = Math.min(mMinY, ge.getMinY());
      mMaxY = Math.max(mMaxY, ge.getMaxY());
      }
    }

    calculateScale2d(pWidth, pHeight, pFillFactor);
    // Marks the list as not created so the next printElements, createImage or analysePrintout
    // calls updateAllElements first.
    mCreated = false;
  }

  /**
   * Draws with the scale and offsets left by analysePrintout, without refitting; each element's
   * current plan is set to pPlan before the test, and mChanged is left as it is.
   */
  public final synchronized void printAnalysedPrintout(int pX, int pY, int pWidth, int pHeight, 
      Graphics2D pG2, int pPlan, boolean pClearBackground)
  {
    mX0 = (pWidth / 2 + pX) / mScale + mOffsetX; 
    mY0 = (pHeight / 2 + pY) / mScale + mOffsetY;
  
    if (pClearBackground)
    {
      pG2.setPaint(AGraphicsConstants.backgroundColor);
      pG2.fillRect(pX, pY, pWidth, pHeight);
    }
    
    pG2.scale(mScale, mScale);
    pG2.translate(mX0, mY0);
    if (mScreenRotationPlan == pPlan) 
      pG2.rotate(mScreenRotationAngle);
  
    for (I_GraphicElement ge : this)
    {
      if (mChanged)
        ge.paperChanged(pG2, pWidth, pHeight, mScale, mOutputDevice);
      ge.setCurrentPlan(pPlan);
      if (ge.isVisible() && ge.isPrintable() && comparePlans(ge.getPlan(), pPlan))
      { 
        ge.setSelected(false);
        ge.draw(pG2, pPlan);
      }
    }
    
    if (mScreenRotationPlan == pPlan)
      pG2.rotate(-mScreenRotationAngle);
    pG2.translate(-mX0, -mY0);
    pG2.scale(1 / mScale, 1 / mScale);
  }
  
  public final synchronized void exportElements(Rectangle pBound, DXFGraphics2D pG2D, int pPlan)
  {
	  // Includes dimension lines.
	  exportElements(pBound, pG2D,pPlan, true);
  }
  
  /**
   * Exports at scale 1, so coordinates stay in model units; calculateBound fills in the bound's
   * width and height from the pPlan elements, and the bound's x and y place the origin.
   */
  public final synchronized void exportElements(Rectangle pBound, DXFGraphics2D pG2D, int pPlan, boolean pIsMeasuring)
  {
    double scale = 1.0;
    calculateBound(pBound, pPlan);
    mX0 = (pBound.x                   / scale + mOffsetX) ;
    mY0 = (pBound.y                   / scale + mOffsetY) ;
  
    pG2D.scale(scale, scale);
    pG2D.translate(mX0, mY0);
    if (mScreenRotationPlan == pPlan) 
      pG2D.rotate(mScreenRotationAngle);
  
    for (I_GraphicElement graphicElement : this)
    {
      if (mChanged)
        graphicElement.paperChanged(pG2D, pBound.width, pBound.height, 0.2, mOutputDevice);
      graphicElement.setCurrentPlan(pPlan);
      // Only elements flagged for graphic export are written, and AShapeDimensionLine instances
      // are skipped when pIsMeasuring is false.
      if (graphicElement.isVisible() && graphicElement.isGraphicExport() && comparePlans(graphicElement.getPlan(), pPlan)
    		 && (pIsMeasuring
    				 || !((graphicElement instanceof AShapeDimensionLine)))	  
    		  )
      { 
    	  graphicElement.draw(pG2D, pPlan);
      }
    }
    
    if (mScreenRotationPlan == pPlan)
      pG2D.rotate(-mScreenRotationAngle);
    pG2D.translate(-mX0, -mY0);
    pG2D.scale(1 / scale, 1 / scale);
  }

  /**
   * Extents start at 0 rather than at the sentinels, so the box always contains the model origin
   * and an empty plan yields width and height 0. Each size is twice the larger distance from the
   * shifted origin: X from -100 to 300 with offset -100 gives 2 * max(200, 200) = 400.
   */
  public final void calculateBound(Rectangle pBound, int pPlan)
  {
    double scale = 1.0;
    mMinX = 0;
    mMaxX = 0;
    mMinY = 0;
    mMaxY = 0;
    mMinZ = 0;
    mMaxZ = 0;

    for (I_GraphicElement graphicElement : this)
    {
      if (comparePlans(graphicElement.getPlan(), pPlan))
      {
        graphicElement.resetExtremeValues();
        graphicElement.calculateExtremeValues(scale);
        mMinX = Math.min(mMinX, graphicElement.getMinX());
        mMaxX = Math.max(mMaxX, graphicElement.getMaxX());
        mMinY = Math.min(mMinY, graphicElement.getMinY());
        mMaxY = Math.max(mMaxY, graphicElement.getMaxY());
        mMinZ = Math.min(mMinZ, graphicElement.getMinZ());
        mMaxZ = Math.max(mMaxZ, graphicElement.getMaxZ());
      }
    }

    int width = 2 * Math.max(Math.abs(mMinX + mOffsetX), Math.abs(mMaxX + mOffsetX));
    int height = 2* Math.max(Math.abs(mMinY + mOffsetY), Math.abs(mMaxY + mOffsetY));
    int depth =  2* Math.max(Math.abs(mMinZ + mOffsetZ), Math.abs(mMaxZ + mOffsetZ));
    
    // Side plans put depth on the axis they show, falling back to width or height when no element
    // has depth.
    switch (pPlan)
    {
      case PLAN_A :
        pBound.width  = width;
        pBound.height = height;
        break;
      case PLAN_B :
        if (depth > 0)
          pBound.width = depth;
        else
          pBound.width  = width;
        pBound.height = height;
        break;
      case PLAN_C :
        pBound.width  = width;
        if (depth > 0)
          pBound.height = depth;
        else
          pBound.height = height;
        break;
      default :
        pBound.width  = width;
        pBound.height = height;
        break;
    }
    
  }

  /**
   * Returns the last selected element in list order, or null when none is selected.
   */
  public final I_GraphicElement getSelectedElement()
  {
    I_GraphicElement se = null;

    for (I_GraphicElement ge : this)
    {
      if (ge.isSelected())
        se = ge;
    }
    
    return se;
  }
  
  
  /**
   * Matches the exact runtime class only, not subclasses, and returns the first hit.
   */
  public final I_GraphicElement getElement(Class<?> pClass)
  {
    for (I_GraphicElement ge : this)
    {
      if (ge.getClass() == pClass)
        return ge;
    }
    return null;
  }
  
  /**
   * Includes subclasses; returns an empty list when nothing matches.
   */
  public final List<I_GraphicElement> getElements(Class<?> pClass)
  {
	  List<I_GraphicElement> list = new ArrayList<I_GraphicElement>();  
    for (I_GraphicElement ge : this)
    {
      if (pClass.isAssignableFrom(ge.getClass()))
        list.add(ge);
    }
    return list;
  }
  
  /**
   * Elements with a null key are skipped; a concurrent change during the scan prints a message to
   * both output streams and returns null.
   */
  public final I_GraphicElement getElement(String pKey)
  {	
	  try 
	  {
		Iterator iterator = this.iterator();
		while (iterator.hasNext()) 
		{
			I_GraphicElement ge = (I_GraphicElement) iterator.next();
			if (ge.getKey() != null && ge.getKey().equals(pKey))
				return  ge;
		} 
	  }
	  catch (ConcurrentModificationException cme) 
	  {
        System.err.println("ancoGraphic ADefaultDrawList.getElement()" + " ConcurrentModificationException");
	    System.out.println("ancoGraphic ADefaultDrawList.getElement()" + " ConcurrentModificationException");
	    return null;
	  }
	  return null;
  }

  
  /**
   * Returns null rather than an empty list when no key matches; every element's key must be
   * non-null.
   */
  public final ArrayList<I_GraphicElement> getElements(String pKey)
  {
    ArrayList<I_GraphicElement> list = null;
    for (I_GraphicElement ge : this)
    {
      if (ge.getKey().equals(pKey))
      {
        if (list == null)
          list = new ArrayList<I_GraphicElement>();
        list.add(ge);
      }
    }
    return list;
  }
  
  
  /**
   * Counts only visible elements with the key.
   */
  public final synchronized int getElementCount(String pKey)
  {
    int numberOfElements = 0;
    for (int i = 0; i < this.size(); i++)
    {
      I_GraphicElement ge = get(i);
      if (ge.isVisible() && ge.getKey().equals(pKey))
        numberOfElements++;
    }
    return numberOfElements;
  }
  
  /**
   * Every element recomputes itself, and the next drawing pass passes new geometry to all of them.
   */
  public final synchronized void updateAllElements()
  {
    for (int i = 0; i < this.size(); i++)
    {
      I_GraphicElement ge = get(i);
      ge.update();
    }
    mChanged = true;
  }

  /**
   * Each element gets the project node before its update.
   */
  public final synchronized void updateAllElements(Object pObject)
  {
    for (int ii = 0, size = size(); ii < size; ii++)
    {
      final I_GraphicElement ge = get(ii);
      ge.setProjectNode(pObject);
      ge.update();
    }
    mChanged = true;
  }
  
  /**
   * Only visible elements with the key are updated, and mChanged stays as it is.
   */
  public final void updateElement(String pKey)
  {
    for (I_GraphicElement ge : this)
    {
      if (ge.isVisible() && ge.getKey().equals(pKey))
        ge.update();
    }
  }

  
  public final void updateElement(String pKey, Object pObject)
  {
    for (I_GraphicElement ge : this)
    {
      if (ge.isVisible() && ge.getKey().equals(pKey))
        ge.update(pObject);
    }
  }

  /**
   * Passes pObject to every element's update and marks the list as changed.
   */
  public final synchronized void updateElement(Object pObject)
  {
    for (int ii = 0, size = size(); ii < size; ii++)
    {
      final I_GraphicElement ge = get(ii);
      ge.update(pObject);
    }
    mChanged = true;
  }

  /**
   * Only notifies listeners with the "update3d" property; the list itself is not touched.
   */
  public final void updateElement3d(I_Editable3d pElemet3d)
  {
    mChangeSupport.firePropertyChange("update3d", null, pElemet3d);
  }
  
  
  public final void deleteElement(String pKey, int pPlan)
  {
    // Walks backwards so removing index ii does not shift elements still to be visited; the plan
    // must be equal, not matched through comparePlans.
    for (int ii = elementCount - 1; ii >= 0; ii--)
    {
      I_GraphicElement ge = get(ii);
      if (ge.getKey().equals(pKey) && ge.getPlan() == pPlan)
      {
        remove(ii);
        ge = null;
      }
    }
    mChanged = true;
  }

  
  public final void deleteElement(String pKey)
  {
	  
    for (int ii = elementCount - 1; ii >= 0; ii--)
    {
      I_GraphicElement ge = get(ii);
      if (ge.getKey().equals(pKey))
      {
        remove(ii);
        ge = null;
      }
    }
    mChanged = true;
  }

  
  public final void deleteElement(I_GraphicElement pElement)
  {
    // mChanged is set only when the element was actually in the list.
    if (remove(pElement))
      mChanged = true;
  }

  public final void deleteElement(int pPlan)
  {
    for (int ii = elementCount - 1; ii >= 0; ii--)
    {
      I_GraphicElement ge = get(ii);
      if (ge.getPlan() == pPlan)
      {
        remove(ii);
        ge = null;
      }
    }
    mChanged = true;
  }

  
  /**
   * Hit-tests all elements at the mouse point, keeps at most one selected in the current plan and
   * fires SELECT_ELEMENT for it. The point is taken relative to the component's center and divided
   * by the scale: x 500 in an 800-wide panel at scale 2 gives (500 - 400) / 2 = 50.
   */
  public final I_GraphicElement selectElement(boolean pUnselect, Component pComponent, MouseEvent pEvent)
  {
    I_GraphicElement selectedElement = null;
    boolean select = false;
    
    double x = ((pEvent.getX() - pComponent.getWidth() / 2) / mScale);
    double y = ((pEvent.getY() - pComponent.getHeight() / 2) / mScale);
    for (I_GraphicElement ge : this)
    {
      // Every element gets the hit test, whatever its plan, so pUnselect also applies to elements
      // of other plans.
      select = ge.setSelected(pUnselect, x, y);
      if (select && comparePlans(ge.getPlan(), mCurrentPlan))
      {
        if (selectedElement != null)
        {
          // The higher layer wins; on equal layers the earlier element in the list stays selected.
          if (ge.getLayer() > selectedElement.getLayer())
          {
            selectedElement.setSelected(false);
            selectedElement = ge;
          }
          else
            ge.setSelected(false);
        }
        
        else
          selectedElement = ge;
        
      }
    }
    
    if (selectedElement != null)
      mChangeSupport.firePropertyChange(SELECT_ELEMENT,null, selectedElement);
    
    return selectedElement;  
  }

  
  public final void unselectElements()
  {
    for (I_GraphicElement ge : this)
    {
      ge.setSelected(false);
    }
    // With nothing selected, delete, rotate and move are switched off.
    setToolBarButtonsDisabled();
  }
  

  public void setToolBarButtonsDisabled() 
  {
    AEditor editor = AGraphicsGlobals.getEditor();
    // Without an editor this does nothing.
    if (editor != null)
    {
      editor.setActionDeleteEnabled(false);
      editor.setActionRotateEnabled(false);
      editor.setActionMoveEnabled(false);
    }
  }
  
  
  /**
   * Selected elements are only marked and deselected; they stay in the list.
   */
  public void markElementAsDeleted()
  {
    for (I_GraphicElement ge : this)
    {
      if (ge.isSelected())
      {
        ge.markAsDeleted();
        ge.setSelected(false);
      }
    }
  }
  
  public synchronized boolean selectDrawingPanelResizeButton(MouseEvent pEvent)
  {
    if (mDrawingPanel != null && mDrawingPanel.isResizable())
    {
      switch (mCurrentPlan)
      {
        case PLAN_A :
          return mDrawingPanel.testButtonMaximizeXY(pEvent);
        case PLAN_B :
          // The compress button is tested first; when it reports a hit the maximize button is not
          // tested.
          return mDrawingPanel.testButtonCompressYZ(pEvent) || mDrawingPanel.testButtonMaximizeYZ(pEvent);
        case PLAN_C :
          return  mDrawingPanel.testButtonCompressXZ(pEvent) || mDrawingPanel.testButtonMaximizeXZ(pEvent);
        default :
          return false;
      }
    }

    return false;
  }

  public void setScale(double pScale)
  {
    mScale = pScale;
    // Any scale change makes the next pass refresh element geometry.
    mChanged = true;
  }

  @Deprecated
  public void setChanged(boolean pChanged)
  {
    mChanged = pChanged;
  }
  
  
  public double getScale()
  {
    return mScale;
  }
  

  /**
   * In 3D mode the two values go to the axes the current plan shows: in PLAN_B the horizontal
   * value becomes the Z offset, in PLAN_C the vertical one does.
   */
  public void setOffset(int pOffsetX, int pOffsetY)
  {
    if (mDrawingPanel != null && mDrawingPanel.is3dMode())
    {
      switch (mCurrentPlan)
      {
      case PLAN_A :
        mOffsetX = pOffsetX;
        mOffsetY = pOffsetY;
        break;
      case PLAN_B :
        mOffsetZ = pOffsetX;
        mOffsetY = pOffsetY;
        break;
      case PLAN_C :
        mOffsetX = pOffsetX;
        mOffsetZ = pOffsetY;
        break;
      default :
        mOffsetX = pOffsetX;
        mOffsetY = pOffsetY;
        break;
      }
    }
    else
    {
      mOffsetX = pOffsetX;
      mOffsetY = pOffsetY;
    }
    mChanged = true;
  }


  public synchronized void setOffset(int pOffsetX, int pOffsetY, int pOffsetZ)
  {
    mOffsetX = pOffsetX;
    mOffsetY = pOffsetY;
    mOffsetZ = pOffsetZ;
    mChanged = true;
  }
  

  public int getOffsetX()
  {
    return mOffsetX;
  }
 
  
  public int getOffsetY()
  {
    return mOffsetY;
  }

  
  /**
   * Applies the absolute angle to every element and to the area list, if one is set.
   */
  private void rotate()
  {
    for (I_GraphicElement ge : this)
      ge.rotateScreen(mScreenRotationAngle);
    if (mAreaList != null)
      mAreaList.rotate(mScreenRotationAngle);
  }

  
  /**
   * Converts degrees to radians, adds them, and wraps once past a full turn: 350 degrees plus 20
   * gives 370 and becomes 10.
   */
  public void rotate(int pAlphaWinkel)
  {
    double add = Math.toRadians(pAlphaWinkel);
    mScreenRotationAngle += add;
    if (mScreenRotationAngle > 2 * Math.PI) 
      mScreenRotationAngle -= 2 * Math.PI;
    else 
      if (mScreenRotationAngle < -2 * Math.PI) 
        mScreenRotationAngle += 2 * Math.PI;
    rotate();
  }

  public void beforeAction(int pAction)
  {
    // PropertyChangeSupport skips events whose old and new values are equal and non-null; a null
    // old value means this event always fires.
    mChangeSupport.firePropertyChange(BEFORE_ACTION, null, pAction);
  }
  
  public void afterAction(int pAction)
  {
    mChangeSupport.firePropertyChange(AFTER_ACTION, pAction, null);
  }
  
  
  public double getScreenRotationAngle()
  {
    return mScreenRotationAngle;
  }

  public int getRotationAngle()
  {
    // Rounded to whole degrees, so 10.4 degrees reads as 10.
    return (int)Math.round(Math.toDegrees(mScreenRotationAngle));
  }

  public void resetRotationAngle()
  {
    mScreenRotationAngle = 0;
    // Turning elements back to angle 0 needs the same pass as a rotation.
    rotate();
  }
  
  public void setScreenRotationPlan(int pScreenRotationPlan)
  {
    mScreenRotationPlan = pScreenRotationPlan;
  }
  
  public synchronized void centerFrame()
  {
    // Takes effect in the next scale calculation, which clears the request.
    mCenterFrame = true;
  }
  
  public void setGrid(AShapeGrid pShapeGrid)
  {
    mShapeGrid = pShapeGrid;
  }
  
  public void changeGridSize(int pGridSize)
  {
    // Needs a grid; the constructor and readObject create one.
    mShapeGrid.setGridSize(pGridSize);
    mChangeSupport.firePropertyChange("changeGridSize", null, pGridSize);
  }
  
  public void setAreaList(ADefaultAreaList<?> pAreaList)
  {
    mAreaList = pAreaList;
  }

  public ADefaultAreaList<?> getAreaList()
  {
    return this.mAreaList;
  }
  
  public void prepareForRefrashing()
  {
    mChanged = true;
  }
  
  /**
   * Every element learns the new plan; in 2D mode all are also deselected, while 3D mode keeps
   * selections. The measure command is disabled only in PLAN_D, and "changePlan" always fires
   * because its old value is null.
   */
  public synchronized void setCurrentPlan(int pCurrentPlan)
  {
    if (mDrawingPanel != null && mDrawingPanel.is3dMode())
    {
      for (I_GraphicElement ge : this)
      {
        ge.setCurrentPlan(pCurrentPlan);
      }
    }
    else
    {
      for (I_GraphicElement ge : this)
      {
        ge.setCurrentPlan(pCurrentPlan);
        ge.setSelected(false);
      }
    }

    mCurrentPlan =  pCurrentPlan;

    if (mCurrentPlan == PLAN_D)
      enable2dCommands(false);
    else
      enable2dCommands(true);

    mChangeSupport.firePropertyChange("changePlan", null, pCurrentPlan);
  }

  public synchronized int getCurrentPlan()
  {
    return mCurrentPlan;
  }

  protected void enable2dCommands(boolean pEnabled)
  {
    AToolBarCommandMeasure.getInstance().setEnabled(pEnabled);
  }


  public synchronized boolean isCreated()
  {
    return mCreated;
  }
  
  // plans with bits in PLAN_COMB are bit masks of several combined plans
  private boolean comparePlans(int pPlanGraphicElement, int pPlan)
  {
    // Example: an element on PLAN_ALL matches PLAN_B, since 2 & 0xFF00 is 0, but not PLAN_COMB_A;
    // an element on PLAN_COMB_A | PLAN_COMB_B (0x0300) matches PLAN_COMB_B (0x0200) through the
    // AND.
    if (pPlanGraphicElement == PLAN_ALL)
      return (pPlan & PLAN_COMB) == 0;
    
    if (pPlan == PLAN_ALL)
      return (pPlanGraphicElement & PLAN_COMB) == 0;

    // As soon as either side carries a combination bit, plans match by sharing any bit instead of
    // by equality.
    if ((pPlanGraphicElement & PLAN_COMB) != 0)
      return ((pPlanGraphicElement & pPlan) != 0);

    if ((pPlan & PLAN_COMB) != 0)
      return ((pPlanGraphicElement & pPlan) != 0);

    if (pPlanGraphicElement == pPlan)
      return true;
    
    return false;
  }

  public int getEffWidth()
  {
    return mEffWidth;
  }
  
  public int getEffHeight()
  {
    return mEffHeight;
  }

  public int getMinX()
  {
    return mMinX;
  }
  
  public int getMaxX()
  {
    return mMaxX;
  }
  
  public int getMinY()
  {
    return mMinY;
  }
  
  public int getMaxY()
  {
    return mMaxY;
  }
  
  public int getMinZ()
  {
    return mMinZ;
  }
  
  public int getMaxZ()
  {
    return mMaxZ;
  }
  
  public int getOutputDevice()
  {
    return mOutputDevice;
  }
  
  public synchronized void setOutputDevice(final int outputDevice)
  {
    mOutputDevice = outputDevice;
  }
  
  public void setDrawingPanel(A_DrawingPanel pDrawingPanel)
  {
    mDrawingPanel = pDrawingPanel;
  }
  
  public void firePropertiesChanged(String pPropertyName, Object pNewValue, Object pOldValue)
  {
    mChangeSupport.firePropertyChange(pPropertyName, pNewValue, pOldValue);
  }
  
  public void addPropertyChangeListener(PropertyChangeListener pListener)
  {
    mChangeSupport.addPropertyChangeListener(pListener);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener pListener)
  {
    mChangeSupport.removePropertyChangeListener(pListener);
  }
    

  public void refreshGraphicProperties()
  {
    for (I_GraphicElement ge : this)
      setGraphicProperties(ge);
  }

  /**
   * Viewable and printable properties are looked up by the element's own key and class and replace
   * any the element had.
   */
  private void setGraphicProperties(I_GraphicElement pElement)
  {
    pElement.setViewableGraphicProperties(      
        GraphicPropertiesManager.getViewableGraphicProperties(
            pElement.getGraphicPropertiesKey(), pElement.getClass()));
    pElement.setPrintableGraphicProperties(      
        GraphicPropertiesManager.getPrintableGraphicProperties(
            pElement.getGraphicPropertiesKey(), pElement.getClass()));
  }


  public boolean showWaitScreen()
  {
    return mShowWaitScreen;
  }

  public void setShowWaitScreen(boolean showWaitScreen)
  {
    mShowWaitScreen = showWaitScreen;
  }
  
  /**
   * Run from the constructor and after deserialization, since transient fields are not restored
   * from the stream.
   */
  private void initTransientState()
  {
    mChangeSupport = new PropertyChangeSupport(this);
    mShapeGrid = new AShapeGrid();
    this.refreshGraphicProperties();
    mCreated = false;
  }
  

   /**
    * Fields not set here keep Java defaults, so mScale is 0 and the extents are 0 until a scale is
    * fitted or set.
    */
   private void readObject(ObjectInputStream pInputStream) throws IOException, ClassNotFoundException 
   {
     pInputStream.defaultReadObject();
     this.initTransientState();
   } 
  
  
  /**
   * add bypasses the overridden addElement, so copies keep their plan and get no rotation,
   * properties, shape or ADD event; each source element's cloned flag is reset after copying.
   */
  public void copy(ADefaultDrawList pList)
  {
    for (I_GraphicElement ge : pList)
    {
      add((I_GraphicElement)ge.clone());
      ge.setCloned(false);
    }
    copyMembers(pList);
  }
  
  /**
   * Copies only source elements whose cloned flag equals pCloned.
   */
  public void copy(ADefaultDrawList pList, boolean pCloned)
  {
    for (I_GraphicElement ge : pList)
    {
      if (ge.isCloned() == pCloned)
      {
        add((I_GraphicElement)ge.clone());
        ge.setCloned(false);
      }
    }
    copyMembers(pList);
  }
  
  /**
   * Copies view state only; current plan, grid, listeners, flags and the natural list stay as they
   * are.
   */
  private synchronized void copyMembers(ADefaultDrawList pList)
  {
    mOffsetX               = pList.mOffsetX;
    mOffsetY               = pList.mOffsetY;
    mOffsetZ               = pList.mOffsetZ;
    mScreenRotationAngle  = pList.mScreenRotationAngle;
    mScreenRotationPlan   = pList.mScreenRotationPlan;
    mScale                = pList.mScale;
    mX0                    = pList.mX0;
    mY0                    = pList.mY0;
    mMinX                  = pList.mMinX;
    mMaxX                  = pList.mMaxX;
    mMinY                  = pList.mMinY;
    mMaxY                  = pList.mMaxY;
    mMinZ                  = pList.mMinZ;
    mMaxZ                  = pList.mMaxZ;
  }
  
  public String[] getInfo()
  {
    return mInfo;
  }

  public void setInfo(String[] info)
  {
    mInfo =  info;
  }

  public int getPlanToExport()
  {
    return mPlanToExport;
  }

  public void setPlanToExport(int pPlanToExport)
  {
    mPlanToExport = pPlanToExport;
  }

  /**
   * Vector's toString, which lists the elements.
   */
  @Override
  public String toString()
  {
    return super.toString();
  }
  
}
