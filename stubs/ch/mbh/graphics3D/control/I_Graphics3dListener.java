// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.control;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

/**
 * Mouse listener of a 3D canvas. MCanvas3d.addGraphicsListener registers it for mouse, motion and
 * wheel events and hands it the canvas through setDrawingPanel.
 */
public interface I_Graphics3dListener extends MouseListener, MouseMotionListener, MouseWheelListener
{
	void setDrawingPanel(Component pDrawingPanel);
}
