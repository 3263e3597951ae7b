/*
 * Reacts to events from the controller's draw list. Only "changePlan" is handled; every other
 * property is ignored. The constructor registers this listener globally with AGraphicsGlobals. The
 * drag, stretch, rotate and move hooks are empty.
 */
package com.dradaren.ancotube.graphics;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.rubberband.ARubberband;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ancotube.FocusListener;
import com.dradaren.ancotube.gui.TubeController;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

public class TubeGraphicListener extends ADefaultGraphicsListener
{
	protected TubeController model = null;
	
	public TubeGraphicListener(TubeController model)
	{
		// model must not be null, because its position's draw list is read before the field is
		// set.
		super(model.getPosition().getDrawList());
		this.model = model;
		
		AGraphicsGlobals.setGraphicsListener(this);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent pEvent)
	{
		switch (pEvent.getPropertyName())
		{
			case "changePlan":
				// The order matters. setMeasureLines filters lines before the superclass handles
				// the plan change. updateVisibleMeasureLines then brings back the focused field's
				// line, which that filtering may have hidden. resetScreen redraws last.
				model.getDrawingHandler().setMeasureLines(model.getPosition());
				super.propertyChange(pEvent);
				// The cast requires the GUI's focus listener to be this package's FocusListener.
				// Otherwise it throws ClassCastException.
				model.getPosition().getDrawList().updateVisibleMeasureLines(((FocusListener) model.getGui().getFocusListener()).getFocusField(), model.getPosition().getAussparungsType().isSingleType());
				model.getGui().resetScreen();
				break;

			default:
				break;
		}	
	}

	protected void dragEnded(Point pPoint, I_GraphicElement pElement)
	{
	}

	protected void stretchEnded(ARubberband pStrech)
	{
	}

	protected void rotateEnded(MouseEvent e, I_GraphicElement pElement)
	{
	}

	protected void moveEnded(Point pPoint, I_GraphicElement pElement)
	{
	}
}
