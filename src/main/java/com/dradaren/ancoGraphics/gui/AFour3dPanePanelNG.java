/*
 * Lays out four MCanvas3d views in a two-by-two grid, each built from the same editor and screen
 * size factor, and serves them to the editor as a single drawing panel. Listener registration,
 * viewport resizing and preferred size go to all four canvases. Size, scale, zoom, reset, width
 * and height go only to mCanvas3d. The scrolling hooks return zero or false, and several selection
 * and refresh hooks do nothing. setDrawList acts only on an A3dDrawList: it updates mCanvas3d's
 * graphics listener and installs the list's scene on that canvas.
 */
package com.dradaren.ancoGraphics.gui;

import ch.mbh.graphics3D.control.I_Graphics3dListener;
import ch.mbh.graphics3D.gui.MCanvas3d;
import ch.mbh.graphics3D.utils.MDimensionLineManager;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.j3d.A3dDrawList;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

public class AFour3dPanePanelNG extends A_DrawingPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Read only in the constructor, so a change affects only panels created afterwards.
	 */
	public static int SCREEN_SIZE_FACTOR_3D = 1;
	
	private AEditorNG mEditor = null;
	
	private MCanvas3d mCanvasXY = null;
	
	private MCanvas3d mCanvasXZ = null;

	private MCanvas3d mCanvasYZ = null;

	private MCanvas3d mCanvas3d = null;
	
	public AFour3dPanePanelNG(AEditorNG pEditor) {
		
		this.mEditor = pEditor;
		
		// Two rows, two columns and 5-pixel gaps; the add order below fills row by row, so XY is
		// top-left, XZ top-right, YZ bottom-left and mCanvas3d bottom-right.
		GridLayout gl = new GridLayout(2, 2, 5, 5);
		setLayout(gl);
		
		mCanvasXY = new MCanvas3d(mEditor, SCREEN_SIZE_FACTOR_3D);

		mCanvasXZ = new MCanvas3d(mEditor, SCREEN_SIZE_FACTOR_3D);

		mCanvasYZ = new MCanvas3d(mEditor, SCREEN_SIZE_FACTOR_3D);

		mCanvas3d = new MCanvas3d(mEditor, SCREEN_SIZE_FACTOR_3D);

		add(mCanvasXY);
		add(mCanvasXZ);
		add(mCanvasYZ);
		add(mCanvas3d);
		
		setAutoscrolls(true);
		setMaxUnitIncrement(5);
		
		// The panel registers itself, so it receives its own resize and move events.
		addComponentListener(this);

	}

	@Override
	public void addGraphicsListener(
			ADefaultGraphicsListener graphicsListener) {
		// The same listener goes on every view, so graphics events from any quadrant reach it.
		mCanvasXY.addGraphicsListener(graphicsListener);
		mCanvasXZ.addGraphicsListener(graphicsListener);
		mCanvasYZ.addGraphicsListener(graphicsListener);
		mCanvas3d.addGraphicsListener(graphicsListener);
	}
	
	@Override
	public void clearSelection() {
	}
	
	@Override
	public void escapeGraphicAction() {
	}
	
	@Override
	public Dimension getPanelSize() {
		// Reports the size of the bottom-right canvas alone, not of the whole grid.
		return mCanvas3d.getPanelSize();
	}

	@Override
	public void viewPortResized() {
		mCanvasXY.viewPortResized();
		mCanvasXZ.viewPortResized();
		mCanvasYZ.viewPortResized();
		mCanvas3d.viewPortResized();
	}

	@Override
	public void setPreferredSize(Dimension pPreferredSize) {

		mCanvasXY.setPreferredSize(pPreferredSize);
		mCanvasXZ.setPreferredSize(pPreferredSize);
		mCanvasYZ.setPreferredSize(pPreferredSize);
		mCanvas3d.setPreferredSize(pPreferredSize);
		
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return mCanvas3d.getPreferredSize();
	}

	@Override
	public double getScale() {
		 return mCanvas3d.getScale();
	}

	@Override
	public void setScale(double pScale) {
		// the requested scale is ignored; the 3D canvas recomputes its own
		mCanvas3d.initScale();
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		// Zero increments mean a scroll pane using this Scrollable advances by nothing per block
		// or unit step.
		return 0;
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		// Returning false for both tracks keeps the panel at its preferred size instead of
		// stretching it to the viewport.
		return false;
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		return 0;
	}

	@Override
	public void refresh() {
	}

	@Override
	public void resetScreen() {
		mCanvas3d.resetScreen();
	}

	@Override
	public void zoomPlus(MouseEvent pMouseEvent) {
		mCanvas3d.zoomPlus(pMouseEvent);
	}

	@Override
	public void zoomMinus(MouseEvent pMouseEvent) {
		mCanvas3d.zoomMinus(pMouseEvent);
	}
	
	@Override
	public void zoomRegion(Rectangle2D pRegion) {
		mCanvas3d.zoomRegion(pRegion);
	}
	
	@Override
	public void scrollVisibleRect(int deltaX, int deltaY) {
	}

	@Override
	public void setAreaList(ADefaultAreaList<?> areaList) {
		
	}
	
	@Override
	public void setDrawList(ADefaultDrawList drawList) {
		// Any other kind of draw list is ignored without notice; only the 3D canvas is updated,
		// never the three other views.
		if (mCanvas3d != null && drawList != null && drawList instanceof A3dDrawList) {
			I_Graphics3dListener gl = mCanvas3d.getGraphics3dListener();
			// The list reaches the listener only if that listener is an ADefaultGraphicsListener.
			if (gl != null && gl instanceof ADefaultGraphicsListener) {
				((ADefaultGraphicsListener)gl).setDrawList(drawList);
			}
			A3dDrawList drawList3D = (A3dDrawList)drawList;
			javax.media.j3d.BranchGroup scene3D = drawList3D.getScene3D();
			// The value setScene returns is written back into the draw list only when it is an
			// MDimensionLineManager; otherwise the list keeps its own scene. The cast to Object
			// lets the compiler accept the instanceof check whatever the relation of the two
			// types.
			javax.media.j3d.BranchGroup previousScene3D = mCanvas3d.setScene(scene3D);
			if ((Object) previousScene3D instanceof MDimensionLineManager) {
				drawList3D.setScene3D(previousScene3D);
			}
		}
	}

	@Override
	public void setMaxUnitIncrement(int pixels) {
		
	}

	@Override
	public void unselectGraphicElements() {
		
	}

	@Override
	public int getWidth() {
		// Width and height are those of one quadrant, so callers see a smaller size than the grid
		// panel covers.
		return mCanvas3d.getWidth();
	}

	@Override
	public int getHeight() {
		return mCanvas3d.getHeight();
	}
}
