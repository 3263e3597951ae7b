/*
 * Abstract Swing panel that sets out what a drawing view must offer. Subclasses supply refresh,
 * draw and area lists, scale, selection handling, screen reset and scrolling. Most other hooks
 * (rotation, zoom, grid, compress and maximize state, tooltips) do nothing or return false, null
 * or 0 unless overridden. The panel also holds optional 18 by 18 pixel buttons: three maximize
 * buttons, one per plan, each bound to an ACommandMaximizeDrawingPanel on this panel, and two
 * compress buttons whose commands the caller supplies. Each create method must run before the
 * matching getter or test method, and the ComponentListener callbacks are empty.
 */
package com.dradaren.ancoGraphics.gui;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.commands.ACommandMaximizeDrawingPanel;
import com.dradaren.ancoGraphics.j3d.A3dDimension;
import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * @responsibility enthält generische Methoden zu der Darstellung der Grafik
 */

public abstract class A_DrawingPanel extends JPanel implements ComponentListener {
	/**
	 * Pixel size used for the bounds of every graphics button, and as the offset that places the
	 * compress buttons next to the maximize buttons.
	 */
	public static final int GRAPHIC_BUTTON_WIDTH = 18;
	public static final int GRAPHIC_BUTTON_HEIGHT = 18;

	/**
	 * Each button stays null until its create method runs.
	 */
	private AGraphicsButton mButtonCompressYZ = null;
	private AGraphicsButton mButtonCompressXZ = null;
	private AGraphicsButton mButtonExpand3d = null;
	private AGraphicsButton mButtonMaximizeXY = null;
	private AGraphicsButton mButtonMaximizeYZ = null;
	private AGraphicsButton mButtonMaximizeXZ = null;

	/**
	 * Hook for setting texts; does nothing unless overridden.
	 */
	public void textInit() {
	}

	public abstract void refresh();

	public abstract void addGraphicsListener(ADefaultGraphicsListener pGraphicsListener);

	public abstract void setDrawList(ADefaultDrawList pDrawList);

	public abstract void setAreaList(ADefaultAreaList<?> pAreaList);

	public abstract void setScale(double pScale);

	public abstract double getScale();

	@Override
	public int getWidth() {
		return super.getWidth();
	}

	@Override
	public int getHeight() {
		return super.getHeight();
	}

	/**
	 * Defaults for panels without a 3D room: no dimension and not in 3D mode.
	 */
	public A3dDimension getRoomDimension() {
		return null;
	}

	public boolean is3dMode() {
		return false;
	}

	public void setResizable(boolean isResizable) {
	}

	public boolean isResizable() {
		return false;
	}

	public AGraphicsButton getButtonCompressYZ() {
		return this.mButtonCompressYZ;
	}

	/**
	 * Places the button at x=1, y=18, directly below the maximize buttons at (1,1); a second call
	 * replaces the earlier button.
	 */
	public void createButtonCompressYZ(ACommand pCompressCommand) {
		this.mButtonCompressYZ = new AGraphicsButton(pCompressCommand);
		this.mButtonCompressYZ.setBounds(1, GRAPHIC_BUTTON_HEIGHT, GRAPHIC_BUTTON_WIDTH, GRAPHIC_BUTTON_HEIGHT);
	}

	public AGraphicsButton getButtonCompressXZ() {
		return this.mButtonCompressXZ;
	}

	/**
	 * Places the button at x=18, y=1, directly right of the maximize buttons at (1,1).
	 */
	public void createButtonCompressXZ(ACommand pCompressCommand) {
		this.mButtonCompressXZ = new AGraphicsButton(pCompressCommand);
		this.mButtonCompressXZ.setBounds(GRAPHIC_BUTTON_WIDTH, 1, GRAPHIC_BUTTON_WIDTH, GRAPHIC_BUTTON_HEIGHT);
	}

	/**
	 * All three maximize buttons get the same bounds at (1,1) and the same text key and differ
	 * only in the plan passed to their command: XY, YZ or XZ.
	 */
	public void createButtonMaximize() {
		this.mButtonMaximizeXY = new AGraphicsButton(new ACommandMaximizeDrawingPanel("ge.maximize",
				this, A3dGraphicsElement.PLAN_XY));
		this.mButtonMaximizeYZ = new AGraphicsButton(new ACommandMaximizeDrawingPanel("ge.maximize",
				this, A3dGraphicsElement.PLAN_YZ));
		this.mButtonMaximizeXZ = new AGraphicsButton(new ACommandMaximizeDrawingPanel("ge.maximize",
				this, A3dGraphicsElement.PLAN_XZ));
		this.mButtonMaximizeXY.setBounds(1, 1, GRAPHIC_BUTTON_WIDTH, GRAPHIC_BUTTON_HEIGHT);
		this.mButtonMaximizeYZ.setBounds(1, 1, GRAPHIC_BUTTON_WIDTH, GRAPHIC_BUTTON_HEIGHT);
		this.mButtonMaximizeXZ.setBounds(1, 1, GRAPHIC_BUTTON_WIDTH, GRAPHIC_BUTTON_HEIGHT);
	}

	public AGraphicsButton getButtonMaximizeXY() {
		return this.mButtonMaximizeXY;
	}

	public AGraphicsButton getButtonMaximizeYZ() {
		return this.mButtonMaximizeYZ;
	}

	public AGraphicsButton getButtonMaximizeXZ() {
		return this.mButtonMaximizeXZ;
	}

	/**
	 * Passes the event's x and y to the button's contains; the button must have been created
	 * first, since the field starts null.
	 */
	public boolean testButtonCompressYZ(MouseEvent pEvent) {
		return this.mButtonCompressYZ.contains(pEvent.getX(), pEvent.getY());
	}

	public boolean testButtonCompressXZ(MouseEvent pEvent) {
		return this.mButtonCompressXZ.contains(pEvent.getX(), pEvent.getY());
	}

	public boolean testButtonMaximizeXY(MouseEvent pEvent) {
		return this.mButtonMaximizeXY.contains(pEvent.getX(), pEvent.getY());
	}

	public boolean testButtonMaximizeYZ(MouseEvent pEvent) {
		return this.mButtonMaximizeYZ.contains(pEvent.getX(), pEvent.getY());
	}

	public boolean testButtonMaximizeXZ(MouseEvent pEvent) {
		return this.mButtonMaximizeXZ.contains(pEvent.getX(), pEvent.getY());
	}

	/**
	 * Compress and maximize states report false unless a subclass tracks them.
	 */
	public boolean isCompressedYZ() {
		return false;
	}

	public boolean isCompressedXZ() {
		return false;
	}

	public boolean isMaximizedXY() {
		return false;
	}

	public boolean isMaximizedYZ() {
		return false;
	}

	public boolean isMaximizedXZ() {
		return false;
	}

	/**
	 * Defaults to true, and the setter below ignores its argument, so without an override a scale
	 * refresh is always reported as needed.
	 */
	public boolean needsScaleRefresh() {
		return true;
	}

	public void setNeedsScaleRefresh(boolean pNeedsScaleRefresh) {
	}

	public void setRelations(double pWidthXY, double pHeightXY) {
	}

	public void setScrollBarsEnabled(boolean pEnabled) {
	}

	@Override
	public void updateUI() {
		super.updateUI();
	}

	public void rotate(int pAngle) {
	}

	public void beforeAction(int pAction) {
	}

	public void afterAction(int pAction) {
	}

	public int getRotationAngle() {
		return 0;
	}

	public void resetRotationAngle() {
	}

	public void setScreenRotationPlan(int pScreenRotationPlan) {
	}

	public abstract void unselectGraphicElements();

	public abstract void escapeGraphicAction();

	public abstract void clearSelection();

	public void zoomPlus(MouseEvent pMouseEvent) {
	}

	public void zoomMinus(MouseEvent pMouseEvent) {
	}

	public void zoomRegion(Rectangle2D pRegion) {
	}

	public void setGridSize(int pGridSize) {
	}

	public abstract void resetScreen();

	/**
	 * Returns 0 unless a subclass overrides it.
	 */
	public double getZoomFactor() {
		return 0L;
	}

	public void setScreenSizeFactor(int pScreenSizeFactor) {
	}

	public abstract Dimension getPanelSize();

	public void viewPortResized() {
	}

	public abstract void scrollVisibleRect(int pX, int pY);

	public abstract void setMaxUnitIncrement(int pMaxUnitIncrement);

	/**
	 * These five methods have the signatures of javax.swing.Scrollable, so a subclass that
	 * declares that interface already has them.
	 */
	public abstract Dimension getPreferredScrollableViewportSize();

	public abstract int getScrollableBlockIncrement(Rectangle pVisibleRect, int pOrientation, int pDirection);

	public abstract int getScrollableUnitIncrement(Rectangle pVisibleRect, int pOrientation, int pDirection);

	public abstract boolean getScrollableTracksViewportHeight();

	public abstract boolean getScrollableTracksViewportWidth();

	public void setToolTip(String pToolTipID) {
	}

	/**
	 * The four ComponentListener callbacks do nothing here; subclasses override the ones they
	 * need.
	 */
	@Override
	public void componentResized(ComponentEvent pEvent) {
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentShown(ComponentEvent pEvent) {
	}
}
