package com.dradaren.ancoGraphics.utils;

import ch.aliter.jALib.graphics.GraphicProperties;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * Elements are Comparable, so collections of them can be sorted; the order comes from each
 * implementation.
 */
public interface I_GraphicElement extends Comparable<I_GraphicElement> {

	/**
	 * Values passed to setAction and returned by getAction.
	 */
	int ACTION_NONE = 0;

	int ACTION_SELECT = 1;

	int ACTION_DRAG = 2;

	int ACTION_MOVE = 3;

	int ACTION_ROTATE = 4;

	int ACTION_RESIZE = 5;


	void setKey(String pKey);


	String getKey();


	String getGraphicPropertiesKey();


	void createShape();


	/**
	 * pCurrentPlan picks which plan is drawn; see setPlan and setCurrentPlan.
	 */
	void draw(Graphics2D pGraphics2D, int pCurrentPlan);


	/**
	 * Called when the screen size or scale changes, so the element can rebuild its shape for the
	 * new output.
	 */
	void screenChanged(Component pComponent, Graphics2D pGraphics2D, double pScale,
			int pOffsetX, int pOffsetY, int pOutputDevice);


	/**
	 * Counterpart of screenChanged for the printed page size.
	 */
	void paperChanged(Graphics2D pGraphics2D, int pWidth, int pHeight, double pScale,
			int pOutputDevice);


	void setVisible(boolean pVisible);


	boolean isVisible();


	void setPrintable(boolean pPrintable);


	boolean isPrintable();


	void setResizeable(boolean pIsResizeable);


	boolean isResizeable();


	void setSelected(boolean pSelected);


	/**
	 * The mouse coordinates let an implementation select only when the pointer hits the element;
	 * the result tells whether it did.
	 */
	boolean setSelected(final boolean pSelected, final double pMouseX,
			final double pMouseY);


	boolean isSelected();


	void setCreateImage(final boolean pCreateImage);


	boolean isCreateImage();


	void setGraphicExport(boolean pGraphicExport);


	boolean isGraphicExport();

	
	void setRotatable(boolean pRotatable);


	boolean isRotatable();


	/**
	 * Lets the mouse event decide whether the pointer is on a rotation handle.
	 */
	boolean isRotatable(MouseEvent pE);


	boolean isErasable();


	void setMovable(boolean pIsMovable);


	boolean isMovable();


	/**
	 * changes the information, that graphic has changed.
	 * 
	 * @param pChanged
	 *            true if changed; false otherwise
	 */
	void setChanged(final boolean pChanged);


	boolean isChanged();


	/**
	 * @return Returns the scale.
	 */
	double getScale();


	/**
	 * @param pViewableGraphicProperties
	 *            The graphicProperties to set.
	 */
	void setViewableGraphicProperties(
			final GraphicProperties pViewableGraphicProperties);


	/**
	 * Printing has its own properties, separate from the ones used on screen.
	 */
	void setPrintableGraphicProperties(
			final GraphicProperties pPrintableGraphicProperties);


	/**
	 * @param pPlan
	 *            The plan to set.
	 */
	void setPlan(final int pPlan);


	/**
	 * @return Returns the plan.
	 */
	int getPlan();


	/**
	 * @param pCurrentPlan
	 *            The current plan to set.
	 */
	void setCurrentPlan(final int pCurrentPlan);


	/**
	 * @return Returns the current plan.
	 */
	int getCurrentPlan();


	/**
	 * 
	 * sets the layer of the graphic
	 * 
	 * @param pLayer
	 */
	void setLayer(final int pLayer);


	/**
	 * 
	 * get the layer of the graphic
	 * 
	 * @return the layer of the graphic
	 */
	int getLayer();


	void setAction(final int pAction);


	/**
	 * @return Returns the action.
	 */
	int getAction();


	void update();


	void update(Object pObject);

	void delete();


	void reflectHorizontal();


	void reflectVertical();

	void rotate(int pDegree);

	void rotateScreen(double rotation);


	Object clone();


	void setCloned(boolean pCloned);


	boolean isCloned();


	/**
	 * Separate from delete, which removes the element; this only flags it.
	 */
	void markAsDeleted();


	/**
	 * 
	 * resets the whole bounding area of the graphic
	 */
	void resetExtremeValues();


	/**
	 * 
	 * calculates the new whole bounding area of the graphic.
	 *
	 */
	void calculateExtremeValues(double pDelta);


	void setMinX(int pMinX);


	int getMinX();


	void setMinY(int pMinY);


	int getMinY();


	void setMaxX(int pMaxX);


	int getMaxX();


	void setMaxY(int pMaxY);


	int getMaxY();


	void setMinZ(int pMinZ);


	int getMinZ();


	void setMaxZ(int pMaxZ);


	int getMaxZ();


	void setProjectNode(final Object pProjectNode);


	Object getProjectNode();


	void pick(final int x, final int y, final double pScale, Component pComponent);


	void move(final int x, final int y);


	void drag(final int x, final int y);


	/**
	 * Returns where the element lands, which may be a snapped point.
	 */
	Point2D.Double drop(final Point pPoint);


	void rotate(int x, int y);
	
	
	void showToolTip(int pX, int pY);


	boolean containsMousePointer(final MouseEvent pE);


	void showProperties(final Frame pFrame);
}
