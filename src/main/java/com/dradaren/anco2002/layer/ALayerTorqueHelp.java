/*
 * Links the "directionTorque" layer, created hidden, to the shape stored under the same key in the
 * project's draw list. registerLayer subscribes one shared observer, and each notification copies
 * the layer's visibility onto that shape.
 */
package com.dradaren.anco2002.layer;

import ch.aliter.jALib.ALibGlobals;
import ch.mbh.graphics3D.layer.MLayerDAO;
import ch.mbh.graphics3D.layer.MLayerManager;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeDirectionTorque;
import com.dradaren.anco2002.APosition;

import java.util.Observable;
import java.util.Observer;

public class ALayerTorqueHelp
	implements Observer
{
		
	private static final String TOOLTIP = "TOOLTIP_CHECKBOX_LAYER_TORQUE";


	private static ALayerTorqueHelp getInstance(){
		if (mInstance == null) mInstance = new ALayerTorqueHelp();
		return mInstance;
	}
	private static ALayerTorqueHelp mInstance = null;

	public static void registerLayer()
	{
		MLayerDAO layer = new MLayerDAO("directionTorque", ADefines.COLOR_LAYER_TORQUE_HELPES);
		layer.setToolTipText(TOOLTIP);
		layer.setVisible(false);
		MLayerManager.registerObserver(getInstance() , layer);
	}

	public void update(Observable o, Object arg)
	{
		// Only MLayerDAO notifications are acted on; a null source or any other observable is
		// ignored.
		if (o == null || (o instanceof MLayerDAO == false))
				return;
		
		MLayerDAO layer = (MLayerDAO) o;
		this.setTorqueHelpVisible(layer.isVisible());		
	}


	private void setTorqueHelpVisible(boolean visible)
	{
		APosition position = (APosition) ALibGlobals.getProjectNode();
		ADrawList drawList = position.getDrawList();
		// The element is fetched under the same key used as the layer name and is cast to the
		// torque shape.
		AShapeDirectionTorque shape = (AShapeDirectionTorque) drawList.getElement("directionTorque");
		shape.setLayerVisible(visible);
	}
}
