package com.dradaren.ultra10.control;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.rubberband.ARubberband;
import com.dradaren.ancoGraphics.rubberband.ARubberbandPolygon;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.commands.AToolBarCommandCreateShape;
import com.dradaren.ultra10.model.AUltra10Model;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

/**
 * Listener to all mouse and key action of the graphic.
 */
public class AGraphicsListener extends ADefaultGraphicsListener {
	/**
	 * This reference is set only through setUltra10Model. stretchEnded uses the global model
	 * instead.
	 */
	private AUltra10Model mUltra10Model;

	/**
	 * Constructor.
	 * 
	 * @param pDrawList
	 *            ADefaultDrawList containing the draw list.
	 */
	public AGraphicsListener(ADefaultDrawList pDrawList) {
		super(pDrawList);
		mUltra10Model = null;
	}

	/**
	 * Action commands of the graphic. Not used in this application.
	 */
	protected void extendedActionPerformed(String pCommand) {
	}

	/**
	 * Sets the model used by this listener.
	 */
	public void setUltra10Model(AUltra10Model pUltra10Model) {
		mUltra10Model = pUltra10Model;
	}

	/**
	 * Property changes of the model. Not used in this application.
	 */
	public void propertyChange(PropertyChangeEvent pEvent) {
	}

	/**
	 * Called when dragging an element has ended. Not used in this application.
	 * 
	 * @param pActualPoint
	 *            Point with the new position.
	 * @param pElement
	 *            I_GraphicElement instance of the dragged element.
	 * @see ADefaultGraphicsListener#dragEnded(Point, I_GraphicElement)
	 */
	protected void dragEnded(Point pActualPoint, I_GraphicElement pElement) {
	}

	/**
	 * Called when moving an element has ended. Not used in this application.
	 * 
	 * @param pSelectedPoint
	 *            Point with the new position.
	 * @param pElement
	 *            I_GraphicElement instance of the moved element.
	 * @see ADefaultGraphicsListener#moveEnded(Point, I_GraphicElement)
	 */
	protected void moveEnded(Point pSelectedPoint, I_GraphicElement pElement) {
	}

	/**
	 * Called when rotating an element has ended. Not used in this application.
	 * 
	 * @param pEvent
	 *            MouseEvent for the actual rotation.
	 * @param pElement
	 *            I_GraphicElement instance of the rotated element.
	 * @see ADefaultGraphicsListener#rotateEnded(MouseEvent, I_GraphicElement)
	 */
	protected void rotateEnded(MouseEvent pEvent, I_GraphicElement pElement) {
	}

	/**
	 * The rubberband has been stretched. If it is a polygon, a cross section is
	 * created from its coordinates. The create shape command is deselected
	 * afterwards.
	 * 
	 * @param pActualRubberband
	 *            ARubberband with the actual position of the objects points.
	 *            The border of the drawn object.
	 * @see ADefaultGraphicsListener#stretchEnded(ARubberband)
	 */
	protected void stretchEnded(ARubberband pActualRubberband) {
		// Only a polygon rubberband creates a cross section. Other rubberband types only end the
		// command.
		if ((Object) pActualRubberband instanceof ARubberbandPolygon) {
			ARubberbandPolygon thePolygonRubberband = (ARubberbandPolygon) (Object) pActualRubberband;
			ArrayList thePolygonCoordinates = thePolygonRubberband.getPolygonCoordinates();
			AUltra10Model model = AUltra10Globals.getUltra10Model();

			// The model builds the cross section from the polygon's coordinate list.
			model.createCrossSection(thePolygonCoordinates);
		}
		// The create shape command is deselected in every case, so each use of the tool draws at
		// most one shape.
		AToolBarCommandCreateShape command = AToolBarCommandCreateShape.getInstance();
		command.setSelected(false);
	}
}
