/*
 * Debug element that outlines each forbidden zone from ACalculation in pink and, while the
 * forbidden-zone debug property is on, fills their combined area. createShape fetches the zone
 * list and visibility, screenChanged reads the debug flag and picks the layer, and drawElement
 * uses both. The element is not movable, resizable, printable or exported.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.util.ArrayList;


public class AShapeForbiddenZone extends ADefaultGraphicElement 
{
	static final long	serialVersionUID = 1711959401761379179L;
	
	/**
	 * Reference to ACalculation's list, refreshed on every createShape.
	 */
	private transient ArrayList<Area>	mForbiddenZoneList = null;
	
	private transient boolean			mShowForbiddenZoneArea = false;
		
	public AShapeForbiddenZone() {
		setMovable( false );
		setResizeable( false );
		setPrintable( false );
		setGraphicExport( false );
		setKey( "fz" );
		setPlan( ADefaultDrawList.PLAN_A );
	}
	
	public void drawElement( Graphics2D pG2D ) {
		pG2D.setStroke(thinLine);
		
		if(mShowForbiddenZoneArea) {
			Area forbiddenArea = ACalculation.getTotalForbiddenArea();
			if(forbiddenArea != null) {
				pG2D.setColor( ADefines.COLOR_FORBIDDEN_ZONE );
				pG2D.fill( forbiddenArea );
			}
		}
		
		if(mForbiddenZoneList != null && !mForbiddenZoneList.isEmpty()) {
			pG2D.setColor( Color.PINK );
			try {
				for ( Area forbiddenZone : mForbiddenZoneList ) {
													
					pG2D.draw( forbiddenZone );
				}
			} 
			catch ( Exception ex ) {
				// A failure while outlining is printed with the current position's name instead of
				// propagating, and the remaining zones are not drawn.
				APosition position = (APosition)ALibGlobals.getProjectNode();
				System.err.println("ACalculation.buildTotalForbiddenArea() pos=" 
							+position.getPositionName() + "; " + ex.getMessage());
			}
		}
	}
	
	
	@Override
	public void createShape() {
		
		mForbiddenZoneList  = ACalculation.getForbiddenZoneList();
		
		setVisible( ACalculation.isForbiddenZoneVisible() );
		
		setLayer( LAYER_VERY_LOW );
	}
	
	protected void screenChanged( Graphics2D pG2D ) {
		
		AProperties properties = (AProperties)ALibGlobals.getProperties();
		mShowForbiddenZoneArea = properties.isDebugForbiddenZones();
		// The filled area goes to the top layer only while debugging, so it is drawn over other
		// shapes.
		if(mShowForbiddenZoneArea)
			setLayer( LAYER_VERY_HIGH );
		else
			setLayer( LAYER_VERY_LOW );
	}
		
	@Override
	public void update(Object pObject) {
	}
	
	@Override
	public String toString() {
		return "forbidden zone";
	}
}
