/*
 * Adds measure-line handling to the default draw list, driven by the focused input field.
 * updateVisibleMeasureLines hides the line it showed last time. It then searches the current plan
 * for the element whose key is built from the field's name, shows it and stores it in
 * activeMeasureLine so the next call can hide it. The DO line also brings up the HA line. copy,
 * updateAllElements and setInfo pass straight through to the superclass.
 */
package com.dradaren.ancotube.graphics;

import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.project.dao.I_DrawList;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ancotube.util.AncotubeConstants;

import java.io.Serializable;

import javax.swing.JComponent;

public class TubeDrawList extends ADefaultDrawList implements Serializable, I_DrawList, AncotubeConstants
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The last measure line made visible. It keeps that value until another match replaces it, so
	 * a call that finds nothing leaves it hidden but still remembered.
	 */
	private I_GraphicElement activeMeasureLine = null;

	public void copy(I_DrawList drawList)
	{
		// The cast throws ClassCastException if the argument is any other I_DrawList
		// implementation.
		super.copy((TubeDrawList) drawList);
	}

	@Override
	public void updateAllElements(AGlobalPosition pPosition)
	{
		// pPosition is ignored; the no-argument superclass overload does the update.
		super.updateAllElements();
	}

	@Override
	public void setInfo(String[] title)
	{
		super.setInfo(title);
	}
	
	/**
	 * isSingleAussp is not read. A null or unfocused field only hides the previous line.
	 */
	public void updateVisibleMeasureLines(JComponent field, boolean isSingleAussp)
	{
		if (activeMeasureLine != null)
		{
			activeMeasureLine.setVisible(false);
		}
	
		if (field != null)
		{
			// For example, a field named "DO" gives "SHAPE_MEASURELINE_DO", and the key
			// "SHAPE_MEASURELINE_DO_2" matches as well.
			String name = "SHAPE_MEASURELINE_" + field.getName();
			
			if (field.hasFocus())
			{
				for (I_GraphicElement ge : this)
				{               
					// This runs for elements of any plan, but only for those reached before the
					// match, because the loop returns on the first match.
					if ("SHAPE_MEASURELINE_HA".equals(ge.getKey()))
					{
						ge.setVisible(false);
					}
					
					if (ge.getPlan() == this.getCurrentPlan())
					{
						if (name.equals(ge.getKey()) || (name + "_2").equals(ge.getKey()))
						{
							ge.setVisible(true);
							activeMeasureLine = ge;
							
							// measure line HA is shown together with DO
							if (ge.getKey().equals("SHAPE_MEASURELINE_DO"))
							{
								showAlsoMeasureline_HA();
							}
							
							// The first matching element wins, and the remaining elements are not
							// visited.
							return;
						}
					}
				}
			}
		}
	}
	
	// measure line HA is shown together with DO
	private void showAlsoMeasureline_HA()
	{
		for (I_GraphicElement ge : this)
		{               
			if ("SHAPE_MEASURELINE_HA".equals(ge.getKey()))
			{
				ge.setVisible(true);
			}
		}
	}
}
