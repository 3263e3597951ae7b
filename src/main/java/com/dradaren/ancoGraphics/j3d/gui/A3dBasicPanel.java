/*
 * Combines up to three 2D plan editors (XY, XZ, YZ) and one 3D canvas into a single drawing panel
 * arranged as a grid, with XY top-left, YZ to its right, XZ below it and the 3D view in the
 * opposite corner. The display mode given to the constructor decides which views exist, and every
 * later method checks each view for null and forwards only to the existing ones. Layout is
 * deferred: paint compares the current size with the last one, and on a change organizePanels
 * sizes each pane from the split fractions and the compress and maximize flags, then buildPanel
 * rebuilds the grid. compress, expand and maximize force that path by zeroing the cached size
 * before repainting. Zooming and resetting let each plan rescale itself and then write the
 * smallest resulting scale to the shared draw list.
 */
package com.dradaren.ancoGraphics.j3d.gui;

import ch.aliter.jALib.ATrace;
import ch.mbh.graphics3D.control.I_Graphics3dListener;
import ch.mbh.graphics3D.gui.MCanvas3d;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.commands.ACommandCompressDrawingPanel;
import com.dradaren.ancoGraphics.gui.ADrawingPanel;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.A_DrawingPanel;
import com.dradaren.ancoGraphics.j3d.A3dDimension;
import com.dradaren.ancoGraphics.j3d.A3dDrawList;
import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;

import javax.media.j3d.BranchGroup;
import javax.swing.BorderFactory;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;

/**
 * Drawing panel that shows the XY, XZ and YZ plans and a 3D view,
 * depending on the display mode.
 */
public class A3dBasicPanel extends A_DrawingPanel
                           implements AGraphicsConstants {

// ------------------------------------------------------------   VARIABLES
  private final static int               HORIZONTAL_GAP      = 0;

  /**
   * Gap in pixels between the grid rows; buildPanel writes it into the spacer row spec and
   * organizePanels subtracts it from the height, as HORIZONTAL_GAP does for the spacer column and
   * the width.
   */
  private final static int               VERTICAL_GAP        = 0;

  /**
   * The three plan panels; each stays null when the display mode does not include that plan, which
   * is why every forwarding method tests it first.
   */
  private               A_DrawingPanel   mDrawingPanelXY     = null;
  private               A_DrawingPanel   mDrawingPanelXZ     = null;
  private               A_DrawingPanel   mDrawingPanelYZ     = null;
  /**
   * 3D view, created only in DISPLAY_MODE_XYZ; like the plan panels it sits inside its own scroll
   * pane.
   */
  private               MCanvas3d         mCanvas3d           = null;

  /**
   * Scroll panes wrapping the views; organizePanels gives them their pixel sizes and buildPanel
   * places them in the grid.
   */
  private               A2dScrollPane    mScrollPaneXY       = null;
  private               A2dScrollPane    mScrollPaneXZ       = null;
  private               A2dScrollPane    mScrollPaneYZ       = null;
  private               A2dScrollPane    mScrollPane3d       = null;

  private               AEditor          mEditor             = null;
  /**
   * Size the panes were last laid out for; paint relays out only when the panel size differs from
   * it, and setting both to 0 forces the next paint to lay out again.
   */
  private               int              mEditorWidth        = 0;
  private               int              mEditorHeight       = 0;
  /**
   * One instance reused by getRoomDimension, so a caller that kept an earlier result sees it
   * change on the next call.
   */
  private               A3dDimension     mRoomDimension      = null;

  /**
   * Fraction of the width given to the XY column (and below, of the height given to the XY row);
   * the YZ column and XZ row get the remainder.
   */
  private               double           mHorizontalPanelRelation  = 0.5d;
  private               double           mVerticalPanelRelation    = 0.5d;
  /**
   * Raised by zooming and resetting; this class only sets it, and its readers clear it through
   * setNeedsScaleRefresh.
   */
  private               boolean          mNeedsScaleRefresh  = false;

  /**
   * Layout flags read by organizePanels; a maximized plan takes precedence over both compress
   * flags.
   */
  private               boolean            mIsResizable        = false;
  private               boolean            mIsCompressedYZ     = false;
  private               boolean            mIsCompressedXZ     = false;
  private               boolean            mIsMaximizedXY      = false;
  private               boolean            mIsMaximizedXZ      = false;
  private               boolean            mIsMaximizedYZ      = false;

  /**
   * Last list passed to setDrawList; zoomPlus, zoomMinus and resetScreen write the combined scale
   * to it, so it must be set before they are used.
   */
  private               ADefaultDrawList   mDrawList           = null;

/**
 -----------------------------------------------------------  CONSTRUCTOR */
  public A3dBasicPanel(AEditor pEditor, int pDisplayMode) {

    // The editor supplies the size returned by getPanelSize.
    mEditor = pEditor;

    // An exception while building the views is printed and the error log shown, but the object is
    // still constructed, holding only the views created before the failure.
    try {

      initComponents(pDisplayMode);

    } catch(Exception ex) {

      ex.printStackTrace();

      ATrace.showErrorLog();
    }
  }

/*
------------------------------------------------------------ initComponents */
  /**
   * Creates the scroll panes and drawing panels needed by the display mode.
   */
  private void initComponents(int pDisplayMode) {

    // The grid from buildPanel goes into the center of this BorderLayout; nothing is placed here,
    // only on the first paint with a changed size.
    setLayout(new BorderLayout());

    // Passed unchanged to each view's constructor.
    int lScreenSizeFactor = 1;

    // XY is created in each of the three modes handled here, XZ in XYZ and XY_XZ, YZ in XYZ and
    // XY_YZ, and the 3D canvas only in XYZ; so XY_XZ gives one column of two rows and XY_YZ one
    // row of two columns.
    if(pDisplayMode == AEditor.DISPLAY_MODE_XYZ
    || pDisplayMode == AEditor.DISPLAY_MODE_XY_XZ
    || pDisplayMode == AEditor.DISPLAY_MODE_XY_YZ) {
      mScrollPaneXY = new A2dScrollPane();
      mDrawingPanelXY = new ADrawingPanel(mScrollPaneXY
                                               , A3dGraphicsElement.PLAN_XY
                                               , lScreenSizeFactor);
      mScrollPaneXY.setBorder(BorderFactory.createEmptyBorder());
      mScrollPaneXY.setViewportView(mDrawingPanelXY);
      // The panel listens to its own scroll pane's component events, so it is notified when
      // organizePanels resizes that pane.
      mScrollPaneXY.addComponentListener(mDrawingPanelXY);
    }

    if(pDisplayMode == AEditor.DISPLAY_MODE_XYZ
    || pDisplayMode == AEditor.DISPLAY_MODE_XY_XZ) {
      mScrollPaneXZ = new A2dScrollPane();
      mDrawingPanelXZ = new ADrawingPanel(mScrollPaneXZ
                                               , A3dGraphicsElement.PLAN_XZ
                                               , lScreenSizeFactor);
      mScrollPaneXZ.setBorder(BorderFactory.createEmptyBorder());
      mScrollPaneXZ.setViewportView(mDrawingPanelXZ);
      mScrollPaneXZ.addComponentListener(mDrawingPanelXZ);
    }

    if(pDisplayMode == AEditor.DISPLAY_MODE_XYZ
    || pDisplayMode == AEditor.DISPLAY_MODE_XY_YZ) {
      mScrollPaneYZ = new A2dScrollPane();
      mDrawingPanelYZ = new ADrawingPanel(mScrollPaneYZ
                                               , A3dGraphicsElement.PLAN_YZ
                                               , lScreenSizeFactor);
      mScrollPaneYZ.setBorder(BorderFactory.createEmptyBorder());
      mScrollPaneYZ.setViewportView(mDrawingPanelYZ);
      mScrollPaneYZ.addComponentListener(mDrawingPanelYZ);
    }

    if(pDisplayMode == AEditor.DISPLAY_MODE_XYZ) {
      mScrollPane3d = new A2dScrollPane();
      mCanvas3d = new MCanvas3d(mScrollPane3d, lScreenSizeFactor);
      mScrollPane3d.setBorder(BorderFactory.createEmptyBorder());
      mScrollPane3d.setViewportView(mCanvas3d);
      mScrollPane3d.addComponentListener(mCanvas3d);
    }
  }

/**
 ------------------------------------------------------------- buildPanel */
  private void buildPanel() {

    // Drops the previous grid; this runs on every relayout, and without it each rebuild would add
    // another grid to the center.
    removeAll();

    String lFormatColumn = "pref";
    String lFormatRow = "pref";

    // A spacer column and a growing third column exist only with a YZ pane, and likewise rows with
    // an XZ pane; in XYZ mode both specs become "pref, 0px, pref:grow", a 3x3 grid whose corner
    // cells hold the panes.
    if(mScrollPaneYZ != null) {
      lFormatColumn += ", " + HORIZONTAL_GAP + "px, pref:grow";
    }
    if(mScrollPaneXZ != null) {
      lFormatRow += ", " + VERTICAL_GAP + "px, pref:grow";
    }

    FormLayout        lLayout  = new FormLayout(lFormatColumn, lFormatRow);
    PanelBuilder      lBuilder = new PanelBuilder(lLayout);
    CellConstraints   lCC      = new CellConstraints();

    if(mScrollPaneXY != null) {
      lBuilder.add(mScrollPaneXY, lCC.xy(1, 1));
    }
    if(mScrollPaneYZ != null) {
      lBuilder.add(mScrollPaneYZ, lCC.xy(3, 1));
    }
    if(mScrollPaneXZ != null) {
      lBuilder.add(this.mScrollPaneXZ, lCC.xy(1, 3));
    }
    // The 3D pane exists only in XYZ mode, where YZ and XZ also exist, so column 3 and row 3 are
    // always defined when it is added.
    if(mScrollPane3d != null) {
      lBuilder.add(this.mScrollPane3d, lCC.xy(3, 3));
    }

    add(lBuilder.getPanel(), BorderLayout.CENTER);

    // Reinstalls this component's look-and-feel delegate after its children were replaced.
    this.updateUI();
  }

/**
 ------------------------------------------------------------ setDrawList */
  @Override
  public void setDrawList(ADefaultDrawList pDrawList) {

    // Kept so the zoom and reset methods can write the combined scale to it.
    mDrawList = pDrawList;

    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.setDrawList(pDrawList);
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.setDrawList(pDrawList);
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.setDrawList(pDrawList);
    }
    // The canvas takes the list's 3D scene and returns the BranchGroup it uses, which is stored
    // back so the list and the canvas refer to the same graph; a draw list that is not an
    // A3dDrawList leaves the canvas without a scene.
    if(mCanvas3d != null && pDrawList instanceof A3dDrawList) {
      A3dDrawList lDrawList3D = (A3dDrawList)pDrawList;
      BranchGroup lScene = mCanvas3d.setScene(lDrawList3D.getScene3D());
      lDrawList3D.setScene3D(lScene);
    }
  }

/**
 ---------------------------------------------------------- setAreaList */
  @Override
  public void setAreaList(ADefaultAreaList<?> pAreaList) {

    // Area lists go only to the 2D plans; the 3D canvas gets none.
    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.setAreaList(pAreaList);
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.setAreaList(pAreaList);
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.setAreaList(pAreaList);
    }
  }

/**
 ------------------------------------------------------------------ paint */
  @Override
  public void paint(Graphics p_graphics) {
    // With an unchanged size only super.paint runs; on a change the panes are relaid out and each
    // view painted straight away before the normal paint. The cached size starts at 0, so the
    // first paint at any nonzero size triggers a layout, while a 0x0 panel never does.
    int    lWidth = this.getWidth();
    int    lHeight = this.getHeight();

    if(lWidth != mEditorWidth
    || lHeight != mEditorHeight) {
      mEditorWidth  = lWidth;
      mEditorHeight = lHeight;

      organizePanels(lWidth, lHeight);

      if(mDrawingPanelXY != null) {
        mDrawingPanelXY.paint(p_graphics);
      }
      if(mDrawingPanelXZ != null) {
        mDrawingPanelXZ.paint(p_graphics);
      }
      if(mDrawingPanelYZ != null) {
        mDrawingPanelYZ.paint(p_graphics);
      }
      if(mCanvas3d != null) {
        mCanvas3d.paint(p_graphics);
      }
    }
    super.paint(p_graphics);
  }

/**
 ---------------------------------------------------------------- update */
  @Override
  public void update(Graphics p_graphics) {

    // Paints each view directly onto the given graphics, without clearing the background and
    // without calling super.update.
    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.paint(p_graphics);
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.paint(p_graphics);
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.paint(p_graphics);
    }
    if(mCanvas3d != null) {
      mCanvas3d.paint(p_graphics);
    }
  }

/**
 ------------------------------------------------- refresh the draw panel */
  @Override
  public void refresh() {
  }

/**
 ---------------------------------------------------------------- setScale */
  @Override
  public void setScale(double pScale) {

    // Only the 2D plans are rescaled; the 3D canvas keeps its own scale.
    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.setScale(pScale);
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.setScale(pScale);
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.setScale(pScale);
    }
  }

/**
 ---------------------------------------------------------------- getScale */
  @Override
  public double getScale() {
    // Returns the scale of the first existing view in the order XY, XZ, YZ, 3D, or 1 when none
    // exists; in each mode initComponents handles, XY exists and supplies the answer.
    if(mDrawingPanelXY != null) {
      return mDrawingPanelXY.getScale();
    }
    if(mDrawingPanelXZ != null) {
      return mDrawingPanelXZ.getScale();
    }
    if(mDrawingPanelYZ != null) {
      return mDrawingPanelYZ.getScale();
    }
    if(mCanvas3d != null) {
      return mCanvas3d.getScale();
    }
    return 1d;
  }

/**
 ------------------------------------------------------------- setCursor */
  @Override
  public void setCursor(Cursor pCursor) {
    // Only the 2D plans receive the cursor; super.setCursor is not called, so this container and
    // the 3D canvas keep theirs.
    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.setCursor(pCursor);
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.setCursor(pCursor);
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.setCursor(pCursor);
    }
  }

/**
 --------------------------------------------------------- getRoomDimension */
  @Override
  public A3dDimension getRoomDimension() {

    // Width and height are the XY panel's pixel size, so mDrawingPanelXY must exist. Depth is the
    // YZ panel's width, else the XZ panel's height, else 0; in XY_XZ mode with the XZ panel 400
    // pixels high, depth is 400.
    int lWidth = mDrawingPanelXY.getWidth();
    int lHeight = mDrawingPanelXY.getHeight();

    int lDepth = 0;

    if(mDrawingPanelYZ != null) {
      lDepth = mDrawingPanelYZ.getWidth();
    } else if(mDrawingPanelXZ != null) {
      lDepth = mDrawingPanelXZ.getHeight();
    }

    // Created once and then updated in place, so every call returns the same object.
    if(mRoomDimension == null) {
      mRoomDimension = new A3dDimension(lWidth, lHeight, lDepth);

    } else {
      mRoomDimension.setWidth(lWidth);
      mRoomDimension.setHeight(lHeight);
      mRoomDimension.setDepth(lDepth);
    }
    return mRoomDimension;
  }

/**
 ----------------------------------------------------------------- is3dMode */
  @Override
  public boolean is3dMode() {
    // Reports 3D mode regardless of which views the display mode created.
    return true;
  }

/**
 ------------------------------------------------------ needsScaleRefresh */
  @Override
  public boolean needsScaleRefresh() {
    return mNeedsScaleRefresh;
  }

/**
 --------------------------------------------------- setNeedsScaleRefresh */
  @Override
  public void setNeedsScaleRefresh(boolean pNeedsScaleRefresh) {
    mNeedsScaleRefresh = pNeedsScaleRefresh;
  }

/**
 ------------------------------------------------------------ zoomPlus */
  @Override
  public void zoomPlus(MouseEvent pMouseEvent) {

    // Double.MAX_VALUE stands in for a plan that did not zoom, so it never wins the minimum below.
    double lScaleXY = Double.MAX_VALUE;
    double lScaleXZ = Double.MAX_VALUE;
    double lScaleYZ = Double.MAX_VALUE;

    // Each existing plan zooms around the same mouse event and then reports its new scale.
    if(mDrawingPanelXY != null && mDrawList != null) {
      setNeedsScaleRefresh(true);
      mDrawingPanelXY.zoomPlus(pMouseEvent);
      lScaleXY = mDrawingPanelXY.getScale();
    }
    if(mDrawingPanelXZ != null && mDrawList != null) {
      setNeedsScaleRefresh(true);
      mDrawingPanelXZ.zoomPlus(pMouseEvent);
      lScaleXZ = mDrawingPanelXZ.getScale();
    }
    if(mDrawingPanelYZ != null && mDrawList != null) {
      setNeedsScaleRefresh(true);
      mDrawingPanelYZ.zoomPlus(pMouseEvent);
      lScaleYZ = mDrawingPanelYZ.getScale();
    }
    //  Smallest scale of the three panes
    double lScale = Math.min(lScaleXY
                           , Math.min(lScaleXZ, lScaleYZ));

    // The draw list gets the smallest plan scale: in XY_XZ mode with XY at 2.0 and XZ at 1.5, YZ
    // stays at Double.MAX_VALUE and 1.5 is set.
    mDrawList.setScale(lScale);
    refresh();
  }

/**
 ----------------------------------------------------------- zoomMinus */
  @Override
  public void zoomMinus(MouseEvent pMouseEvent) {
    // Same steps as zoomPlus, with each plan zooming out instead.
    double lScaleXY = Double.MAX_VALUE;
    double lScaleXZ = Double.MAX_VALUE;
    double lScaleYZ = Double.MAX_VALUE;
    if(mDrawingPanelXY != null && mDrawList != null) {
      setNeedsScaleRefresh(true);
      mDrawingPanelXY.zoomMinus(pMouseEvent);
      lScaleXY = mDrawingPanelXY.getScale();
    }
    if(mDrawingPanelXZ != null && mDrawList != null) {
      setNeedsScaleRefresh(true);
      mDrawingPanelXZ.zoomMinus(pMouseEvent);
      lScaleXZ = mDrawingPanelXZ.getScale();
    }
    if(mDrawingPanelYZ != null && mDrawList != null) {
      setNeedsScaleRefresh(true);
      mDrawingPanelYZ.zoomMinus(pMouseEvent);
      lScaleYZ = mDrawingPanelYZ.getScale();
    }
    //  Smallest scale of the three panes
    double lScale = Math.min(lScaleXY
                           , Math.min(lScaleXZ, lScaleYZ));

    mDrawList.setScale(lScale);
    refresh();
  }

/**
 ---------------------------------------------------------------- resetScreen */
  @Override
  public void resetScreen() {
    // Starting at 1.0 caps the combined scale: if the plans reset to 0.8 and 1.2 the draw list
    // gets 0.8, and if every plan resets above 1 it gets 1.0.
    double lScale = 1.0d;
    double lScaleXY;
    double lScaleXZ;
    double lScaleYZ;

    if(mDrawingPanelXY != null && mDrawList != null) {
      mNeedsScaleRefresh = true;
      mDrawingPanelXY.resetScreen();
      lScaleXY = mDrawingPanelXY.getScale();

      if(lScale > lScaleXY)
        lScale = lScaleXY;
    }
    if(mDrawingPanelXZ != null && mDrawList != null) {
      mNeedsScaleRefresh = true;
      mDrawingPanelXZ.resetScreen();
      lScaleXZ = mDrawingPanelXZ.getScale();

      if(lScale > lScaleXZ)
        lScale = lScaleXZ;
    }
    if(mDrawingPanelYZ != null && mDrawList != null) {
      mNeedsScaleRefresh = true;
      mDrawingPanelYZ.resetScreen();
      lScaleYZ = mDrawingPanelYZ.getScale();

      if(lScale > lScaleYZ)
        lScale = lScaleYZ;
    }
    mDrawList.setScale(lScale);
    // The canvas is reset after the plans, and its scale plays no part in the value written to the
    // draw list.
    if(mCanvas3d != null) {
      mCanvas3d.resetScreen();
    }
  }

/**
 ------------------------------------------------------------ getPanelSize */
  @Override
  public Dimension getPanelSize() {
    // Reports the editor's preferred size, not the size of this panel.
    return mEditor.getPreferredSize();
  }

/**
 ------------------------------------------------------------ addGraphicsListener */
  @Override
  public void addGraphicsListener(ADefaultGraphicsListener pGraphicsListener) {
    // The first existing view receives the given listener and each later view a clone of it, so no
    // two views hold the same listener object.
    try {
      boolean lCloneIt = false;

      if(mDrawingPanelXY != null) {
        mDrawingPanelXY.addGraphicsListener(pGraphicsListener);
        lCloneIt = true;
      }
      if(mDrawingPanelXZ != null) {
        if(lCloneIt) {
          mDrawingPanelXZ.addGraphicsListener((ADefaultGraphicsListener)pGraphicsListener.clone());
        } else {
          mDrawingPanelXZ.addGraphicsListener(pGraphicsListener);
          lCloneIt = true;
        }
      }
      if(mDrawingPanelYZ != null) {
        if(lCloneIt) {
          mDrawingPanelYZ.addGraphicsListener((ADefaultGraphicsListener)pGraphicsListener.clone());
        } else {
          mDrawingPanelYZ.addGraphicsListener(pGraphicsListener);
          lCloneIt = true;
        }
      }
      // The canvas gets the clone cast to I_Graphics3dListener; an exception from clone or from
      // that cast skips the views after it, and is printed with the error log shown.
      if(mCanvas3d != null) {
        if(lCloneIt) {
          mCanvas3d.addGraphicsListener((I_Graphics3dListener)pGraphicsListener.clone());
        } else {
          mCanvas3d.addGraphicsListener(pGraphicsListener);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

/**
 ------------------------------------------------------- addPropertyChangeListener */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener pListener) {
    // Listeners attach to the 2D plans only, never to this container or the 3D canvas.
    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.addPropertyChangeListener(pListener);
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.addPropertyChangeListener(pListener);
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.addPropertyChangeListener(pListener);
    }
  }

/**
 --------------------------------------------------------- addMouseListener */
  @Override
  public void addMouseListener(MouseListener p_listener) {
    // Mouse listeners attach to the 2D plans only, so clicks on the 3D canvas or on this
    // container's own area do not reach them.
    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.addMouseListener(p_listener);
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.addMouseListener(p_listener);
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.addMouseListener(p_listener);
    }
  }

/**
 ------------------------------------------------- addMouseMotionListener */
  @Override
  public void addMouseMotionListener(MouseMotionListener p_listener) {
    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.addMouseMotionListener(p_listener);
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.addMouseMotionListener(p_listener);
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.addMouseMotionListener(p_listener);
    }
  }

/**
 ------------------------------------------------- addMouseWheelListener */
  @Override
  public void addMouseWheelListener(MouseWheelListener p_listener) {
    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.addMouseWheelListener(p_listener);
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.addMouseWheelListener(p_listener);
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.addMouseWheelListener(p_listener);
    }
  }

/**
 -------------------------------------- scrollVisibleRect     */
  @Override
  public void scrollVisibleRect(int p_deltaX, int p_deltaY) {
    // Each plan scrolls by the same pixel deltas, keeping their visible areas in step.
    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.scrollVisibleRect(p_deltaX, p_deltaY);
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.scrollVisibleRect(p_deltaX, p_deltaY);
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.scrollVisibleRect(p_deltaX, p_deltaY);
    }
  }

/**
 -------------------------------------- unselectGraphicElements     */
  @Override
  public void unselectGraphicElements() {
    // Forwarded to each existing 2D plan; the canvas has no selection here.
    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.unselectGraphicElements();
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.unselectGraphicElements();
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.unselectGraphicElements();
    }
  }

/**
 ---------------------------------------------- escapeGraphicAction     */
  @Override
  public void escapeGraphicAction() {
    // Forwarded to each existing 2D plan to cancel its current graphic action.
    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.escapeGraphicAction();
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.escapeGraphicAction();
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.escapeGraphicAction();
    }
  }

/**
 ------------------------------------------------------ clearSelection     */
  @Override
  public void clearSelection() {
    // Forwarded to each existing 2D plan.
    if(mDrawingPanelXY != null) {
      mDrawingPanelXY.clearSelection();
    }
    if(mDrawingPanelXZ != null) {
      mDrawingPanelXZ.clearSelection();
    }
    if(mDrawingPanelYZ != null) {
      mDrawingPanelYZ.clearSelection();
    }
  }

/**
 ---------------------------------------------------- setMaxUnitIncrement */
  @Override
  public void setMaxUnitIncrement(int pPixels) {
  }

/**
 ----------------------------------- getPreferredScrollableViewportSize */
  @Override
  public Dimension getPreferredScrollableViewportSize() {
   // The Scrollable answers are fixed: no preferred viewport size, zero increments and no tracking
   // of viewport width or height.
   return null;
  }

/**
 ------------------------------------------- getScrollableBlockIncrement */
  @Override
  public int getScrollableBlockIncrement(Rectangle pVisibleRect
                                       , int pOrientation
                                       , int pDirection) {
    return 0;
  }

/**
 ------------------------------------------- getScrollableUnitIncrement */
  @Override
  public int getScrollableUnitIncrement(Rectangle pVisibleRect
                                      , int pOrientation
                                      , int pDirection) {
    return 0;
  }

/**
 ---------------------------------- getScrollableTracksViewportHeight */
  @Override
  public boolean getScrollableTracksViewportHeight() {
    return false;
  }

/**
 ---------------------------------- getScrollableTracksViewportWidth */
  @Override
  public boolean getScrollableTracksViewportWidth() {
    return false;
  }

/**
 ------------------------------------------------------- setRelations */
  @Override
  public void setRelations(double pWidthPartXY, double pHeightPartXY) {
    // Read only by organizePanels, so new fractions show once paint sees a new size or compress,
    // expand or maximize zeroes the cached size.
    mHorizontalPanelRelation = pWidthPartXY;
    mVerticalPanelRelation = pHeightPartXY;
  }

/**
 ---------------------------------------------------- setScrollBarsEnabled */
  @Override
  public void setScrollBarsEnabled(boolean pEnabled) {
    // One policy pair for every pane: both bars always shown, or both never.
    int lVerticalPolicy = 0;
    int lHorizontalPolicy = 0;

    if(pEnabled) {
      lVerticalPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
      lHorizontalPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS;
    } else {
      lVerticalPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
      lHorizontalPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
    }

    if(mScrollPaneXY != null) {
      mScrollPaneXY.setHorizontalScrollBarPolicy(lHorizontalPolicy);
      mScrollPaneXY.setVerticalScrollBarPolicy(lVerticalPolicy);
    }
    if(mScrollPaneYZ != null) {
      mScrollPaneYZ.setHorizontalScrollBarPolicy(lHorizontalPolicy);
      mScrollPaneYZ.setVerticalScrollBarPolicy(lVerticalPolicy);

      // When enabled, the XY pane is given the YZ pane's vertical scroll bar object, the bar of
      // the pane in the same row.
      if(mScrollPaneXY != null) {
        if(pEnabled) {
          JScrollBar lScrollBar = mScrollPaneYZ.getVerticalScrollBar();
          mScrollPaneXY.setVerticalScrollBar(lScrollBar);
        }
      }
    }
    if(mScrollPaneXZ != null) {
      mScrollPaneXZ.setHorizontalScrollBarPolicy(lHorizontalPolicy);
      mScrollPaneXZ.setVerticalScrollBarPolicy(lVerticalPolicy);

      // Likewise the XY pane is given the XZ pane's horizontal scroll bar object, the bar of the
      // pane in the same column.
      if(mScrollPaneXY != null) {
        if(pEnabled) {
          JScrollBar lScrollBar = mScrollPaneXZ.getHorizontalScrollBar();
          mScrollPaneXY.setHorizontalScrollBar(lScrollBar);
        }
      }
    }
  }

/**
 -------------------------------------------------------------- setResizable */
  @Override
  public void setResizable(boolean pIsResizable) {

    // Each call with true creates the two compress buttons and the maximize button; their command
    // strings are the ones compress and expand compare against.
    mIsResizable = pIsResizable;

    if(mIsResizable) {
      createButtonCompressXZ(
          new ACommandCompressDrawingPanel("ge.compressXZ", this));

      createButtonCompressYZ(
          new ACommandCompressDrawingPanel("ge.compressYZ", this));

      createButtonMaximize();
    }
  }

/**
 ------------------------------------------------------------ isResizable */
  @Override
  public boolean isResizable() {
    return mIsResizable;
  }

/**
 --------------------------------------------------------------- compress */
  public void compress(String pAction) {

    // Any action other than "ge.compressXZ" compresses the YZ pane. Zeroing the cached size makes
    // the next paint call organizePanels, where a compressed pane shrinks to an 18-pixel strip.
    if(pAction.equals("ge.compressXZ")) {
      mIsCompressedXZ = true;
    } else {
      mIsCompressedYZ = true;
    }
    mEditorWidth = 0;
    mEditorHeight = 0;
    this.repaint();
  }

/**
 ---------------------------------------------------------------- expand */
  public void expand(String pAction) {

    // Mirrors compress: any action other than "ge.compressXZ" expands the YZ pane, and the cached
    // size is zeroed so the next paint restores its share.
    if(pAction.equals("ge.compressXZ")) {
      mIsCompressedXZ = false;
    } else {
      mIsCompressedYZ = false;
    }
    mEditorWidth = 0;
    mEditorHeight = 0;
    this.repaint();
  }

/**
 -------------------------------------------------------------- maximize */
  public void maximize(boolean p_maximized, int pPlan) {

    // Every maximize and compress flag is cleared first, so at most one plan is maximized and
    // maximizing undoes compression; with p_maximized false, or a plan matching no case, the
    // normal split layout returns.
    mIsMaximizedXY = false;
    mIsMaximizedYZ = false;
    mIsMaximizedXZ = false;
    mIsCompressedYZ = false;
    mIsCompressedXZ = false;

    switch(pPlan) {
      case A3dGraphicsElement.PLAN_XY:
        mIsMaximizedXY = p_maximized;
        break;

      case A3dGraphicsElement.PLAN_XZ:
        mIsMaximizedXZ = p_maximized;
        break;

      case A3dGraphicsElement.PLAN_YZ:
        mIsMaximizedYZ = p_maximized;
        break;

    }
    mEditorWidth = 0;
    mEditorHeight = 0;
    this.repaint();
  }

/**
 ---------------------------------------------------------- isCompressedYZ */
  @Override
  public boolean isCompressedYZ() {
    return mIsCompressedYZ;
  }

/**
 ---------------------------------------------------------- isCompressedXZ */
  @Override
  public boolean isCompressedXZ() {
    return mIsCompressedXZ;
  }

/**
 ---------------------------------------------------------- isMaximizedXY */
  @Override
  public boolean isMaximizedXY() {
    return mIsMaximizedXY;
  }

/**
 ---------------------------------------------------------- isMaximizedYZ */
  @Override
  public boolean isMaximizedYZ() {
    return mIsMaximizedYZ;
  }

/**
 ---------------------------------------------------------- isMaximizedXZ */
  @Override
  public boolean isMaximizedXZ() {
    return mIsMaximizedXZ;
  }

/**
 ---------------------------------------------------------- organizePanels */
  private void organizePanels(int pWidth, int pHeight) {
    int lWidth;
    int lHeight;
    int lWXY = 0;
    int lHXY = 0;
    int lWYZ = 0;
    int lHYZ = 0;
    int lWXZ = 0;
    int lHXZ = 0;

    // With both gaps 0 the usable size equals the full panel size.
    lWidth = pWidth - HORIZONTAL_GAP;
    lHeight = pHeight - VERTICAL_GAP;

    // A maximized plan gets the whole panel and every other pane 0x0, including the 3D pane, whose
    // size comes from the YZ width and XZ height.
    if(mIsMaximizedXY) {
      lWXY = pWidth;
      lHXY = pHeight;
    }
    else if(mIsMaximizedYZ) {
      lWYZ = pWidth;
      lHYZ = pHeight;
    }
    else if(mIsMaximizedXZ) {
      lWXZ = pWidth;
      lHXZ = pHeight;
    }
    else {
      // Otherwise the YZ column takes the share left by mHorizontalPanelRelation, truncated by the
      // int cast, or 18 pixels when compressed, and XY and XZ take the rest of the width; heights
      // split the same way with XZ below. At 1000x800 with 0.7 and 0.5, YZ is 300 wide, XY and XZ
      // 700, XZ is 400 high, XY and YZ 400.
      if(mIsCompressedYZ) {
        lWYZ = 18;
      } else {
        lWYZ = (int)((double)lWidth * (1 - mHorizontalPanelRelation));
      }
      lWXY = lWidth - lWYZ;
      lWXZ = lWXY;
      if(mIsCompressedXZ) {
        lHXZ = 18;
      } else {
        lHXZ = (int)((double)lHeight * (1 - mVerticalPanelRelation));
      }
      lHXY = lHeight - lHXZ;
      lHYZ = lHXY;
    }
    if(mScrollPaneXY != null) {
      mScrollPaneXY.setDimension(lWXY, lHXY);
    }
    if(mScrollPaneYZ != null) {
      mScrollPaneYZ.setDimension(lWYZ, lHYZ);
    }
    if(mScrollPaneXZ != null) {
      mScrollPaneXZ.setDimension(lWXZ, lHXZ);
    }
    // The 3D pane fills the remaining corner, so it takes the YZ column width and the XZ row
    // height.
    if(mScrollPane3d != null) {
      mScrollPane3d.setDimension(lWYZ, lHXZ);
    }
    // The grid is rebuilt every time, so the panes pick up their new sizes.
    buildPanel();
  }

/**
 ------------------------------------------------------ getDrawingPanelXY */
  public ADrawingPanel getDrawingPanelXY() {
    // The cast holds because initComponents creates each plan as an ADrawingPanel; the result is
    // null when the display mode did not create that plan.
    return (ADrawingPanel)mDrawingPanelXY;
  }

/**
 ------------------------------------------------------ getDrawingPanelXZ */
  public ADrawingPanel getDrawingPanelXZ() {
    return (ADrawingPanel)mDrawingPanelXZ;
  }

/**
 ------------------------------------------------------ getDrawingPanelYZ */
  public ADrawingPanel getDrawingPanelYZ() {
    return (ADrawingPanel)mDrawingPanelYZ;
  }

}
