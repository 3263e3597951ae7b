package com.dradaren.ancoGraphics.j3d;

import ch.mbh.graphics3D.shapes.I_Editable3d;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.io.Serializable;

import javax.media.j3d.BranchGroup;

public class A3dDrawList extends ADefaultDrawList implements Serializable {

	private BranchGroup mScene3D = null;

	public A3dDrawList() {
		super();
	}

	/**
	 * Fügen ein beliebiges Objekt in das aktuelle 3D Bild ein. Zur anschließenden
	 * Verarbeitung dieses Objektes wird es in der aktuellen Zeichenliste als
	 * I_GraphicElement der 3D Basisklasse I_GraphicElement3D eingefügt.
	 */
	public final synchronized void addElement3d(I_Editable3d pElemet3d) {
		// The shape is built before the event fires, so listeners adding it to the 3D core receive
		// a finished shape.
		pElemet3d.createShape();
		mChangeSupport.firePropertyChange("add3d", null, pElemet3d);

		// The element must also implement I_GraphicElement, or the cast fails after the shape was
		// built and the event already sent.
		add((I_GraphicElement) pElemet3d);
		setChanged(true);
	}

	public void setScene3D(BranchGroup pScene3D) {
		this.mScene3D = pScene3D;
	}

	public BranchGroup getScene3D() {
		return this.mScene3D;
	}

	public void copy(A3dDrawList pList) {
		super.copy(pList);
		this.copyScene3D(pList.getScene3D());
	}

	public void copy(A3dDrawList pList, boolean pCloned) {
		super.copy(pList, pCloned);
		this.copyScene3D(pList.getScene3D());
	}

	/**
	 * A null source scene leaves the current scene untouched instead of clearing it.
	 */
	private void copyScene3D(BranchGroup pScene3D) {
		if (pScene3D != null) {
			this.mScene3D = (BranchGroup) pScene3D.cloneTree();
		}
	}

	/**
	 * Re-sends add3d for every element already in the list without calling createShape again.
	 */
	public void createScene3D() {
		for (I_GraphicElement ge : this) {
			mChangeSupport.firePropertyChange("add3d", null, ge);
		}
	}
}
