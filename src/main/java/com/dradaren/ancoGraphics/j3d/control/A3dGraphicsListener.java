/*
 * Connects the graphics-listener framework to a 3D canvas. Named property changes are forwarded to
 * the canvas core, or in the case of the cursor to the canvas itself. One element at a time can be
 * moved: moveInit stores it, mouse motion drags it, moveEnded drops it and leaving the component
 * deletes it. setDrawingPanel must receive an MCanvas3d before any event or rubberband call
 * arrives, since these handlers use the canvas.
 */
package com.dradaren.ancoGraphics.j3d.control;

import ch.mbh.graphics3D.gui.MCanvas3d;
import ch.mbh.graphics3D.gui.MCanvas3dCore;
import ch.mbh.graphics3D.rubberband.MRubberband;
import ch.mbh.graphics3D.shapes.I_Editable3d;
import ch.mbh.graphics3D.shapes.I_GraphicElement3D;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.j3d.A3dDrawList;
import com.dradaren.ancoGraphics.rubberband.ARubberband;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

public abstract class A3dGraphicsListener extends ADefaultGraphicsListener {

	/**
	 * Set only when setDrawingPanel receives an MCanvas3d.
	 */
	private MCanvas3d mCanvas3d = null;
	/**
	 * Element currently being moved; null when no move is pending.
	 */
	private I_GraphicElement3D mElement3d = null;

	/**
	 * Stores the draw list in the inherited field and registers this listener with
	 * AGraphicsGlobals.
	 */
	public A3dGraphicsListener(A3dDrawList pDrawList) {
		super();
		this.mDrawList = pDrawList;
		AGraphicsGlobals.setGraphicsListener(this);
	}

	/**
	 * Names that match none of the five cases are ignored. The new value is cast to the expected
	 * type; for example "changeGridSize" with Integer 10 calls core.setGridSize(10).
	 */
	@Override
	public void propertyChange(PropertyChangeEvent pEvent) {
		MCanvas3dCore core = this.mCanvas3d.getCore();
		String propertyName = pEvent.getPropertyName();

		if (propertyName.equals("add3d")) {
			core.addElement((I_Editable3d) pEvent.getNewValue());
		}
		else if (propertyName.equals("update3d")) {
			core.updateElement((I_Editable3d) pEvent.getNewValue());
		}
		else if (propertyName.equals("changeGridSize")) {
			core.setGridSize(((Integer) pEvent.getNewValue()).intValue());
		}
		else if (propertyName.equals("changePlan")) {
			core.setPlan(((Integer) pEvent.getNewValue()).intValue());
		}
		else if (propertyName.equals("changeCursor")) {
			this.mCanvas3d.setCursor((Cursor) pEvent.getNewValue());
		}
	}

	@Override
	public void setDrawingPanel(Component pDrawingPanel) {
		// Any other component leaves the canvas field unchanged, but it is still passed to the
		// superclass.
		if (pDrawingPanel instanceof MCanvas3d) {
			this.mCanvas3d = (MCanvas3d) pDrawingPanel;
		}
		super.setDrawingPanel(pDrawingPanel);
	}

	@Override
	public boolean setRubberband(Object pRubberband) {
		// Null clears the core's rubberband. An MRubberband is installed, and any other type
		// returns false, leaving the core unchanged.
		if (pRubberband == null) {
			this.mCanvas3d.getCore().setRubberband(null);
			return true;
		}
		if (pRubberband instanceof MRubberband) {
			this.mCanvas3d.getCore().setRubberband((MRubberband) pRubberband);
			return true;
		}
		return false;
	}

	@Override
	public Object getRubberband() {
		return this.mCanvas3d.getCore().getRubberband();
	}

	@Override
	public void stretchEnded(int plan, Point3d[] points) {
	}

	@Override
	protected void stretchEnded(ARubberband stretch) {
	}

	@Override
	protected void moveEnded(Point pMousePoint, I_GraphicElement pElement) {
	}

	@Override
	public boolean moveEnded(MouseEvent pEvent) {
		// Returns true only if a move was pending. The element is cleared after the drop, so a
		// second call returns false.
		if (this.mElement3d != null) {
			Point3f dropPoint = this.mCanvas3d.convertMousePositionToWorld(pEvent);
			this.mElement3d.drop(dropPoint);
			this.mElement3d = null;

			return true;
		}
		return false;
	}

	@Override
	public void mouseEntered(MouseEvent pEvent) {
		if (this.mElement3d != null) {
			Point3f pickPoint = this.mCanvas3d.convertMousePositionToWorld(pEvent);
			this.mElement3d.pick(pickPoint);
		}
	}

	@Override
	public void mouseExited(MouseEvent pEvent) {
		// Leaving the component cancels a pending move by deleting the element and forgetting it.
		if (this.mElement3d != null) {
			this.mElement3d.delete(true);
			this.mElement3d = null;
		}
	}

	@Override
	public void mouseMoved(MouseEvent pEvent) {
		// Plain moves and drags both drag the pending element to the mouse's world point.
		if (this.mElement3d != null) {
			Point3f movePoint = this.mCanvas3d.convertMousePositionToWorld(pEvent);
			this.mElement3d.drag(movePoint);
		}
	}

	@Override
	public void mouseDragged(MouseEvent pEvent) {
		if (this.mElement3d != null) {
			Point3f dragPoint = this.mCanvas3d.convertMousePositionToWorld(pEvent);
			this.mElement3d.drag(dragPoint);
		}
	}

	/**
	 * The element must not be null. It takes the canvas's current plan before any drag.
	 */
	public void moveInit(I_GraphicElement3D pElement) {
		this.mElement3d = pElement;
		this.mElement3d.setCurrentPlan(this.mCanvas3d.getPlan());
	}
}
