/*
 * Extends the wall support with a second, offset wall taken from subposition 1 of the main frame,
 * while subposition 0 becomes the element's own position. calculateMauer lays out the base
 * geometry through the parent, then places the second wall's rectangle and side lines at the
 * offset, recolours the zone for the selected tab and narrows the X extents. drawElement paints
 * the second wall with a hidden-line stroke before the parent draws on top. getGeometry exports
 * both walls, for the main position only.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.geom.ALine2D;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.ATabbedPanel;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Mauer - angesetzt
 *
 */
public class AShapeStuetzeMauerVersetzt extends AShapeStuetzeMauer implements I_IfcExport
{
	// ------------ Log parameter ---------------
	
	private   final  String  className      = "AShapeStuetzeMauerVersetzt";
	/**
	 * While this is false, every log overload returns at once and builds no message.
	 */
	private   final  boolean enableLogOutput= false;
	
    private   final  int     debugLevel     = 0;

	// ------------ Log funcions ---------------

	private void log( String ipFunction) 
	{
		if (!enableLogOutput)
			return;
		
		String lMsg = className + '.' + ipFunction + ':';
		
		ALibGlobals.log( lMsg);
	}


	private void log( String ipFunction, String ipMsg) 
	{
		if (!enableLogOutput)
			return;
		
		String lMsg = className + '.' + ipFunction + ':' + "  " + ipMsg;
		
		ALibGlobals.log( lMsg);
	}


	/**
	 * Indents the message by four spaces per debug level after the function name.
	 */
	private void log( String ipFunction, String ipMsg, int ipDebugLevel) 
	{
		if (!enableLogOutput)
			return;
		
		String lMsg = className + '.' + ipFunction + ':' + "  ";
		
		for( int i=0; i < ipDebugLevel; i++)
			lMsg += "    ";
		
		lMsg += ipMsg;

		ALibGlobals.log( lMsg);
	}

	// ------------

	static final long serialVersionUID = -1;
	
    private   transient ALine2D 		m2ndSupportLine1		= null;
    private   transient ALine2D 		m2ndSupportLine2		= null;
    
    private   transient Rectangle2D.Float m2ndSupport   = null;

    private   transient BasicStroke 	mBasicStrokeHiddenLine  = null;
	

	public AShapeStuetzeMauerVersetzt(APosition ipPosition)
	{
		super(ipPosition);
	}


	
	/**
	 * Main positions sit at 0, and others are shifted by the negated mOffsetX.
	 */
	public int getOffset(APosition ipSubposition)
	{
		if (ipSubposition.isMainPosition())
			return(0);
		else
			return(-mOffsetX);
	}


    protected double calculateMauer()
    {
		String lFktName = "calculateMauer()";
		
		log( lFktName);

		AMainFrameGUI	lMainFrameGUI = (AMainFrameGUI) ALibGlobals.getFrameObject();
		// Both subpositions come from the main frame; sub 0 also replaces this element's project
		// node once both are there.
		APosition		lPosition = lMainFrameGUI.getSubposition(0);
		APosition		lPositionWall = lMainFrameGUI.getSubposition(1);

		double X0;
		
		// If either subposition is missing, drawing is disabled and the method returns 0.
		if (lPosition == null || lPositionWall == null)
		{
			mPositionValid = false;
			return 0.0;
		}
		
		setProjectNode( lPosition);	

		mPositionValid = true;
		
		// The parent lays out the geometry for subposition 0 and returns X0, which is used for the
		// zone width below.
		X0 = super.calculateMauer();
		
		// Centre x of the second wall; e.g. mOffsetX -600 and a wall Deff of 200 put its faces at
		// 500 and 700, with its top edge at -Beff/2.
		int lOffsetX = -mOffsetX;

		double lLength2 = lPositionWall.getBeff();

		// Linke obere Ecke der zweiten Stütze
		double lHalfDeff1 = -lPositionWall.getDeff() / 2.0 + lOffsetX;
		double lHalfBeff1 = -lPositionWall.getBeff() / 2.0;

		log( lFktName, ("TopLeft.x = " + d2s( lHalfDeff1)) + ", TopLeft.y = " + d2s( lHalfBeff1) + ", height = " + d2s( lLength2) + ", width = " + d2s( lPositionWall.getDeff()), 1);

 		// Das Rechteck vorbereiten (Länge: optional)
		m2ndSupport.setRect( lHalfDeff1, lHalfBeff1, lPositionWall.getDeff(), lLength2);

		m2ndSupportLine1.setLine( lHalfDeff1, lHalfBeff1, lHalfDeff1, lHalfBeff1 + lLength2);
		m2ndSupportLine2.setLine( lHalfDeff1 + lPositionWall.getDeff(), lHalfBeff1, lHalfDeff1 + lPositionWall.getDeff(), lHalfBeff1 + lLength2);

		AMainFrameGUI lMainFrameGUI2 = (AMainFrameGUI) ALibGlobals.getFrameObject();
		int           lTabIndex     = lMainFrameGUI2.getSelectedTabIndex();

		// Unlike the parent, any valid tab sets a zone. Tab 0 starts it at the main wall's right
		// face with a width of MaxSpannweite plus the wall thickness, and other tabs run it from
		// the second wall's right face to X0.
		if (lTabIndex >= 0 && lTabIndex < ATabbedPanel.COLOR_ZONE.length)
		{
			mActiveZoneColor = ATabbedPanel.COLOR_ZONE[lTabIndex];

			if (lTabIndex == 0)
				mActiveZoneArea.setRect(lPosition.getDeff() / 2.0, lHalfBeff1, lPosition.getMaxSpannweite() + lPositionWall.getDeff(), lLength2);
			else
				mActiveZoneArea.setRect(lOffsetX + lPositionWall.getDeff() / 2, lHalfBeff1, X0 - (lOffsetX + lPositionWall.getDeff() / 2), lLength2);
		}
		
		// X extents run from the main wall's left face to the second wall's left face; when
		// createShape is the caller, the parent overwrites them right after this returns.
		int lNewMinX =  (int) (-lPosition.getDeff() / 2.0);
		int lNewMaxX =  (int) lHalfDeff1;
		
		log( lFktName, "setMinMaxX(" + lNewMinX + ", " + lNewMaxX + ")");
		
		setMinMaxX( lNewMinX, lNewMaxX);
		
        return(X0);
    }
    
    
	public void createShape() 
	{
		String lFktName = "createShape()";
		
		log( lFktName);
		
		// Stütze anlegen
		if ( m2ndSupport == null) {
			m2ndSupport = new Rectangle2D.Float();
			AGlobals.setColumnShape( m2ndSupport);
		}

		if ( m2ndSupportLine1 == null)
			m2ndSupportLine1 = new ALine2D();	
		if ( m2ndSupportLine2 == null)
			m2ndSupportLine2 = new ALine2D();	
		
		super.createShape();
	}

	public void drawElement( Graphics2D ipG2D)
	{
		if (!mPositionValid)	//Bei ungültiger Position soll keine Mauer gezeichnet werden
			return;

		Stroke    previousStroke;
		
		// The stroke is saved and restored, and the rotation is undone before super.drawElement
		// applies it again, so the parent starts from the caller's state.
		previousStroke = ipG2D.getStroke();
		ipG2D.rotate(mScreenRotationAngle);
       
		if ( mBasicStrokeHiddenLine == null)
			screenChanged(ipG2D);
             
		// Für die Basisstütze mit bestimmter Farbe füllen...
		ipG2D.setColor( ADefines.COLOR_HIDDEN_SUPPORT);
		// The second wall is painted first, so the main support lands on top of it.
		ipG2D.fill( m2ndSupport);
		
		// Für die Markierungszone mit bestimmter Farbe füllen...
		if (mActiveZoneColor != null)
		{
			ipG2D.setPaint(mActiveZoneColor);
			ipG2D.fill(mActiveZoneArea);
		}


		ipG2D.setColor( Color.black);
		ipG2D.setStroke( mBasicStrokeHiddenLine);
		
		ipG2D.draw( m2ndSupportLine1);
		ipG2D.draw( m2ndSupportLine2);
		
		ipG2D.rotate(-mScreenRotationAngle);
		ipG2D.setStroke( previousStroke);
		
		super.drawElement(ipG2D);
	}


	public void screenChanged(Graphics2D ipG2D)
	{
		String lFktName = "screenChanged()";
		log( lFktName);

		super.screenChanged(ipG2D);
		
		double lScale   = getScale();
		
		// Für verdeckte Kanten
		float DotSize160= (float) (3.2 / lScale);
		float[] HIDDEN_DASH   = {DotSize160 * 2.5F, DotSize160};
		mBasicStrokeHiddenLine = new BasicStroke( (float) (1.5 / lScale), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, HIDDEN_DASH, 0.0F);

	}
	
	/**
	 * Unlike the parent, this keeps the zone colour for paper output.
	 */
	protected void paperChanged( Graphics2D ipG2D)
	{
		screenChanged(ipG2D);
	}

	/**
	 * Gibt alle Stützenelemente als Geometrien zurück (wird für IfcExport benötigt)
	 *
	 * @return Liste mit den Elementen der Stütze
	 */
	@SuppressWarnings("null")
	public List<MbhExportGeometry> getGeometry() {
		APosition lPosition = (APosition)getProjectNode();

		// Subpositions export nothing; only the main position returns a list.
		if ( !lPosition.isMainPosition())
			return null;

		// The second column's top sits at DO - CS with the default depth, whatever the ceiling
		// type.
		double za  = lPosition.getDO() - lPosition.getCS();
		double depth  = ADefines.DEFAULT_IFC_COLUMN_HEIGHT;

		if(m2ndSupport == null)
		{
			createShape();
		}

		// Appends the second wall to the parent's single-column list.
		List<MbhExportGeometry> list = super.getGeometry();
		MbhExportGeometry geometry;
		geometry = new MbhExportGeometry( MbhExportGeometry.Type.Column, 1, 0.0, 0.0, za, depth, 0., m2ndSupport, ADefines.COLOR_SUPPORT);
		list.add(geometry);

		return(list);
	}
	
	public String toString() {return("wall support shifted");}
}
