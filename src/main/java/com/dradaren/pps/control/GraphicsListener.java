package com.dradaren.pps.control;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.rubberband.ARubberband;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.pps.gui.ConfirmationDialog;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

/**
 * Forwards element property changes to the owning confirmation dialog and ignores drag, move,
 * rotate, stretch and property change events.
 */
public class GraphicsListener extends ADefaultGraphicsListener {

	private ConfirmationDialog mParent = null;

	/**
	 * The dialog must not be null, because property change notifications are passed to it
	 * unchecked.
	 */
	public GraphicsListener(ConfirmationDialog pParent) {
		super();
		mParent = pParent;
	}

	@Override
	public void actionElementPropertyChanged(I_GraphicElement pElement) {
		mParent.actionElementPropertyChanged(pElement);
	}

	@Override
	protected void dragEnded(Point mousePoint, I_GraphicElement element) {
		//This method is called when a dragged element is released.
	}

	@Override
	protected void moveEnded(Point mousePoint, I_GraphicElement element) {
		//This method is called when a moved element is released.
	}

	@Override
	protected void rotateEnded(MouseEvent event, I_GraphicElement element) {
		//This method is notified when an element has been rotated
	}

	@Override
	protected void stretchEnded(ARubberband stretch) {
		//This method is notified when an element has been stretched
	}

	/**
	 * Bean property change events are ignored here, so only element property changes reach the
	 * dialog.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}

}
