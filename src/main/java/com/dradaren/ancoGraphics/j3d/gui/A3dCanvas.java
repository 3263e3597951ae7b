package com.dradaren.ancoGraphics.j3d.gui;

import ch.mbh.graphics3D.control.I_Graphics3dListener;
import ch.mbh.graphics3D.gui.MCanvas3d;
import ch.mbh.graphics3D.utils.MDimensionLineManager;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.A_DrawingPanel;
import com.dradaren.ancoGraphics.j3d.A3dDrawList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.media.j3d.BranchGroup;

/**
 * @class 		A3dCanvas<BR>
 * 
 * @description 3D canvas  
 */
public class A3dCanvas extends A_DrawingPanel {

	// Data
	public static int																	SCREEN_SIZE_FACTOR_3D					= 1;
	/**
	 * The editor is kept only to be passed to MCanvas3d in the constructor.
	 */
	private AEditor																		mEditor									= null;
	private MCanvas3d																	mCanvas3d								= null;


	// Constructors
	/**
	 * Constructor
	 *
	 * @param pEditor
	 */
	public A3dCanvas(AEditor pEditor) {
		mEditor = pEditor;

		// BorderLayout lets the single 3D canvas added at CENTER fill the whole panel.
		setLayout(new BorderLayout());

		// create canvas
		mCanvas3d= new MCanvas3d(mEditor, SCREEN_SIZE_FACTOR_3D);
		// All drawing, sizing and zooming below go to this inner canvas, not to this panel.
		add(mCanvas3d, BorderLayout.CENTER);

		setAutoscrolls(true);
		// setMaxUnitIncrement is overridden below with an empty body, so this call has no effect
		// here.
		setMaxUnitIncrement(5);

		// The panel listens to its own component events. The handling for them is inherited from
		// A_DrawingPanel.
		addComponentListener(this);
	}

	
	// Logic

	
	@Override
	public void addGraphicsListener(ADefaultGraphicsListener pGraphicsListener){
		// Listeners are registered on the inner canvas, which produces the graphics events.
		mCanvas3d.addGraphicsListener(pGraphicsListener);
	}
	
	
	/**
	 * <strong>Redefinition of: A_DrawingPanel.clearSelection()</strong> <BR>
	 * 
	 */
	public void clearSelection() {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.escapeGraphicAction()</strong> <BR>
	 * 
	 */
	public void escapeGraphicAction() {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getPanelSize()</strong> <BR>
	 * <BR>
	 * <strong>Customization for: call MCanvas3d.getPanelSize()</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @return Dimension
	 */
	public Dimension getPanelSize() {
		return(mCanvas3d.getPanelSize());
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.viewPortResized()</strong> <BR>
	 * 
	 */
	public void viewPortResized() {
		mCanvas3d.viewPortResized();
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.setPreferredSize(Dimension)</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @param pPreferredSize
	 */
	public void setPreferredSize(Dimension pPreferredSize) {
		// The preferred size is stored on the inner canvas. getPreferredScrollableViewportSize
		// reads it back from there.
		mCanvas3d.setPreferredSize(pPreferredSize);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getPreferredScrollableViewportSize()</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @return Dimension
	 */
	public Dimension getPreferredScrollableViewportSize() {
		// This is the inner canvas's preferred size, as set through setPreferredSize.
		return(mCanvas3d.getPreferredSize());
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getScale()</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @return double scale
	 */
	public double getScale() {
		return(mCanvas3d.getScale());
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.setScale(double)</strong> <BR>
	 * <BR>
	 * <strong>Customization for: resets the scale of the canvas, the given scale is ignored</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @param scale
	 */
	public void setScale(double scale) {
		// The argument is ignored. Every call resets the canvas to its initial scale.
		mCanvas3d.initScale();
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getScrollableBlockIncrement(Rectangle, int, int)</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @param arg0
	 * @param arg1
	 * @param arg2
	 * @return int
	 */
	public int getScrollableBlockIncrement(Rectangle arg0, int arg1, int arg2) {
		// This returns 0 for every visible rectangle, orientation and direction.
		return(0);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getScrollableTracksViewportHeight()</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @return boolean
	 */
	public boolean getScrollableTracksViewportHeight() {
		// False means the viewport does not force this panel's height to its own; the panel keeps
		// its preferred height.
		return(false);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getScrollableTracksViewportWidth()</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @return boolean
	 */
	public boolean getScrollableTracksViewportWidth() {
		// False means the panel keeps its preferred width rather than following the viewport
		// width.
		return(false);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getScrollableUnitIncrement(Rectangle, int, int)</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @param arg0
	 * @param arg1
	 * @param arg2
	 * @return int
	 */
	public int getScrollableUnitIncrement(Rectangle arg0, int arg1, int arg2) {
		// This returns 0 for every visible rectangle, orientation and direction.
		return(0);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.refresh()</strong> <BR>
	 * 
	 */
	public void refresh() {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.resetScreen()</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 */
	public void resetScreen() {
		mCanvas3d.resetScreen();
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.zoomPlus</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @param pMouseEvent
	 */
	public void zoomPlus(MouseEvent pMouseEvent) {
		mCanvas3d.zoomPlus(pMouseEvent);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.zoomMinus</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @param pMouseEvent
	 */
	public void zoomMinus(MouseEvent pMouseEvent) {
		mCanvas3d.zoomMinus(pMouseEvent);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.zoomRegion(Rectangle2D)</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @param pRegion
	 */
	public void zoomRegion(Rectangle2D pRegion) {
		mCanvas3d.zoomRegion(pRegion);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.scrollVisibleRect(int,int)</strong> <BR>
	 * 
	 * @param pDeltaX
	 * @param pDeltaY
	 */
	public void scrollVisibleRect(int pDeltaX, int pDeltaY) {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.setAreaList(ADefaultAreaList<?>)</strong> <BR>
	 * 
	 * @param pAreaList
	 */
	public void setAreaList(ADefaultAreaList<?> pAreaList) {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.setDrawList(ADefaultDrawList)</strong> <BR>
	 * <BR>
	 * <strong>Extension of: NONE</strong> <BR>
	 * 
	 * @param pDrawList
	 */
	public void setDrawList(ADefaultDrawList pDrawList) {
		// Only an A3dDrawList carries a scene. A null list or any other type is ignored, and
		// neither the listener nor the scene changes.
		if ((mCanvas3d != null) && (pDrawList != null) && (pDrawList instanceof A3dDrawList)) {
			// draw list to the graphics listener
			I_Graphics3dListener lGraphics3dListener = mCanvas3d.getGraphics3dListener();
			// The list reaches the listener only if the listener is an ADefaultGraphicsListener.
			// Other I_Graphics3dListener implementations keep their previous list.
			if ((lGraphics3dListener != null) && (lGraphics3dListener instanceof ADefaultGraphicsListener)) {
				ADefaultGraphicsListener l3dGraphicsListener = (ADefaultGraphicsListener)lGraphics3dListener;
				l3dGraphicsListener.setDrawList(pDrawList);
			}

			// scene to MCanvas3d
			A3dDrawList l3dDrawList = (A3dDrawList)pDrawList;
			BranchGroup lScene3D = l3dDrawList.getScene3D();
			// setScene returns a BranchGroup that may differ from the one passed in, and it
			// replaces the local reference.
			lScene3D = mCanvas3d.setScene(lScene3D);
			// The returned scene is written back only when it is an MDimensionLineManager. In any
			// other case the draw list keeps its own scene.
			if (lScene3D instanceof MDimensionLineManager) {
				l3dDrawList.setScene3D(lScene3D);
			}
		}
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.setMaxUnitIncrement(int)</strong> <BR>
	 * 
	 * @param pPixels
	 */
	public void setMaxUnitIncrement(int pPixels) {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.unselectGraphicElements()</strong> <BR>
	 * 
	 */
	public void unselectGraphicElements() {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getWidth()</strong> <BR>
	 * <BR>
	 * Delivers the width of the panel
	 * <BR>
	 */
	public int getWidth() {
		// Width and height come from the inner canvas, not from this panel's own bounds.
		return(mCanvas3d.getWidth());
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getHeight()</strong> <BR>
	 * Delivers the height of the panel
	 * <BR>
	 */
	public int getHeight() {
		return(mCanvas3d.getHeight());
	}

}
