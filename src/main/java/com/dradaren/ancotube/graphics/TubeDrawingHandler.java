/*
 * Keeps one drawing per plan number, keys 1 to 4, and forwards createDrawing and setAussparung to
 * each of them. HashMap does not guarantee an order, so the drawings run in no fixed sequence.
 * setMeasureLines picks the drawing for the draw list's current plan. It hides every measure line
 * in that plan except those in that drawing's MeasureLines list.
 */
package com.dradaren.ancotube.graphics;

import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.util.AncotubeConstants;

import java.util.HashMap;
import java.util.Map;

public class TubeDrawingHandler implements AncotubeConstants
{
	/**
	 * The keys must equal each drawing's getPlan value, because setMeasureLines looks drawings up
	 * by the current plan number.
	 */
	private Map<Integer, TubeDrawing> drawings = new HashMap<Integer, TubeDrawing>();
	
	public TubeDrawingHandler()
	{
		this.drawings.put(1, new TubeFrontDrawing());
		this.drawings.put(2, new TubeSideDrawing());
		this.drawings.put(3, new TubeSideMontageDrawing());
		this.drawings.put(4, new TubeBemessungDrawing());
	}
	
	public void createDrawing(TubePosition model)
	{
		for (TubeDrawing drawing : this.drawings.values())
		{
			drawing.createDrawing(model);
		}
	}
	
	public void setAussparung(TubePosition model)
	{
		for (TubeDrawing drawing : this.drawings.values())
		{
			drawing.setAussparung(model);
		}
	}
	
	public void setMeasureLines(TubePosition model)
	{
		// This is null when the current plan is not a key from 1 to 4. In that case every measure
		// line of the plan stays hidden.
		TubeDrawing tubeDrawing =  drawings.get(model.getDrawList().getCurrentPlan());
		
		for (I_GraphicElement element : model.getDrawList())
		{
			if (element.getPlan() == model.getDrawList().getCurrentPlan())
			{
				// Elements with a null key are skipped.
				if (element.getKey() != null && element.getKey().startsWith("SHAPE_MEASURELINE_"))
				{
					// only the measure lines of the current plan's drawing are shown
					element.setVisible(false);
					
					if (tubeDrawing != null && tubeDrawing.getMesaureLines() != null && tubeDrawing.getMesaureLines().getMesaureLinesList() != null)
					{
						// contains relies on the elements' equals method. A line is shown only if
						// the drawing's own list holds it.
						element.setVisible(tubeDrawing.getMesaureLines().getMesaureLinesList().contains(element));
					}
				}
			}
		}
	}
}
