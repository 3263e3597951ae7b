// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.gui;

import ch.mbh.graphics3D.control.I_Graphics3dListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.media.j3d.BranchGroup;
import javax.swing.JPanel;
import javax.vecmath.Point3f;

/**
 * 3D canvas as a plain panel: it keeps the scene, the scale and (in its core) the plan, and passes
 * mouse events to its graphics listener, but renders nothing. The owner and screen size factor
 * of the constructor are not used by the stand-in.
 */
public class MCanvas3d extends JPanel implements ComponentListener
{
	private static final long serialVersionUID = 1L;
	private static final double ZOOM_FACTOR = 1.25;

	private final MCanvas3dCore mCore = new MCanvas3dCore();
	private I_Graphics3dListener mGraphicsListener = null;
	private BranchGroup mScene = null;
	private double mScale = 1.0;

	public MCanvas3d(Component pOwner, int pScreenSizeFactor)
	{
	}

	/**
	 * Registers the listener for mouse, motion and wheel events (replacing an earlier one) and
	 * hands it this canvas through setDrawingPanel.
	 */
	public void addGraphicsListener(I_Graphics3dListener pListener)
	{
		if (mGraphicsListener != null)
		{
			removeMouseListener(mGraphicsListener);
			removeMouseMotionListener(mGraphicsListener);
			removeMouseWheelListener(mGraphicsListener);
		}
		mGraphicsListener = pListener;
		if (pListener != null)
		{
			addMouseListener(pListener);
			addMouseMotionListener(pListener);
			addMouseWheelListener(pListener);
			pListener.setDrawingPanel(this);
		}
	}

	public I_Graphics3dListener getGraphics3dListener()
	{
		return mGraphicsListener;
	}

	public MCanvas3dCore getCore()
	{
		return mCore;
	}

	/** Shows the given scene; returns the scene now shown (the one given). */
	public BranchGroup setScene(BranchGroup pScene)
	{
		mScene = pScene;
		repaint();
		return mScene;
	}

	/** Plan of the view: 1 XY, 2 YZ, 3 XZ, 4 3D. */
	public int getPlan()
	{
		return mCore.getPlan();
	}

	/** Sets the scale back to 1 (world unit per pixel). */
	public void initScale()
	{
		mScale = 1.0;
	}

	public double getScale()
	{
		return mScale;
	}

	public void resetScreen()
	{
		initScale();
		repaint();
	}

	public void zoomPlus(MouseEvent pMouseEvent)
	{
		mScale *= ZOOM_FACTOR;
		repaint();
	}

	public void zoomMinus(MouseEvent pMouseEvent)
	{
		mScale /= ZOOM_FACTOR;
		repaint();
	}

	/** Scales so that the region (in pixels of the canvas) fills the canvas. */
	public void zoomRegion(Rectangle2D pRegion)
	{
		if (pRegion == null || pRegion.getWidth() <= 0 || pRegion.getHeight() <= 0
				|| getWidth() <= 0 || getHeight() <= 0)
			return;
		mScale *= Math.min(getWidth() / pRegion.getWidth(), getHeight() / pRegion.getHeight());
		repaint();
	}

	public void viewPortResized()
	{
		revalidate();
		repaint();
	}

	public Dimension getPanelSize()
	{
		return getSize();
	}

	/**
	 * World point under the mouse: the canvas centre is the origin, y points up, and the distance
	 * is divided by the scale. The two screen axes map to x/y (plan XY and 3D), y/z (YZ) or
	 * x/z (XZ).
	 */
	public Point3f convertMousePositionToWorld(MouseEvent pEvent)
	{
		float u = (float) ((pEvent.getX() - getWidth() / 2.0) / mScale);
		float v = (float) ((getHeight() / 2.0 - pEvent.getY()) / mScale);
		switch (getPlan())
		{
			case 2:
				return new Point3f(0f, u, v);
			case 3:
				return new Point3f(u, 0f, v);
			default:
				return new Point3f(u, v, 0f);
		}
	}

	public void componentResized(ComponentEvent pEvent)
	{
		viewPortResized();
	}

	public void componentMoved(ComponentEvent pEvent)
	{
	}

	public void componentShown(ComponentEvent pEvent)
	{
	}

	public void componentHidden(ComponentEvent pEvent)
	{
	}
}
