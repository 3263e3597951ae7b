/*
 * Draws a wall support in plan: a filled rectangle centred on the origin, its side lines, two
 * dash-dot delimiter lines reaching to the screen edge or to the wall limits, and, depending on
 * the position's Lage, dashed connection lines plus an optional coloured zone. createShape
 * allocates the line objects that suit the Lage, and then calculateMauer sets their coordinates.
 * screenChanged reruns calculateMauer and rebuilds the strokes, while drawElement only paints the
 * result. getGeometry exports the rectangle as one IFC column.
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
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class AShapeStuetzeMauer extends AShapeStuetzeGroundPlan implements I_IfcExport
{	
	static final long serialVersionUID = -1L;
	
    /**
     * Lower bound for the maximum X reported by calculateExtremeValues; it is serialized, unlike
     * the geometry fields.
     */
    private int mAncoplusLength = 0;

    private   transient Rectangle2D.Float 	mSupport       		= null;
    private   transient ALine2D			  	mSupportLine1  		= null;
    private   transient ALine2D			  	mSupportLine2  		= null;
    private   transient ALine2D			  	mDelimiterLine1		= null;
    private   transient ALine2D			  	mDelimiterLine2		= null;
    private   transient ALine2D			  	mTraegerLine1		= null;
    private   transient ALine2D			  	mTraegerLine2       = null;
    private   transient ALine2D			  	mUnterzugLine1      = null;
    private   transient ALine2D			  	mUnterzugLine2      = null;
    private   transient ALine2D			  	mUnterzugLine3      = null;

    private   transient BasicStroke 		mBasicStrokeDelimiterLine = null;
    private   transient BasicStroke 		mBasicStrokeTraegerLine   = null;

	/**
	 * Fill area and colour of the highlighted zone; the colour is null whenever no zone is to be
	 * drawn.
	 */
	protected transient Rectangle2D.Double	mActiveZoneArea; 
	protected transient Color				mActiveZoneColor;

	/**
	 * Set by calculateMauer; drawElement paints nothing while it is false.
	 */
	protected transient boolean				mPositionValid = false;

	protected String d2s( double ipD) {return String.format("%.2f", ipD);}
	
	public AShapeStuetzeMauer(APosition ipPosition)
	{
		super(ipPosition);
		setKey("support_g");
	}


    /**
     * Lays out all geometry for the current position and returns X0. It requires mSupport, both
     * delimiter lines and mActiveZoneArea to be allocated, which createShape does before calling
     * it.
     */
    protected double calculateMauer()
    {
        double		lHalfDeff;
        double 		lHalfBeff;
		double 		lLength, lOverlap = 0.0;
		double		X0, X0Left, X0Right, lOffsetX;
		
		// Cleared first, so a zone shows only when the check further down sets it again.
		mActiveZoneColor = null;
		
		APosition lPosition = (APosition) getProjectNode();

		if (lPosition == null)
		{
			mPositionValid = false;
			return 0.0;
		}

		mPositionValid = true;
		
		// Hälfte der Breite/Länge als Basisgrösse
		lHalfDeff = lPosition.getDeff() / 2.0;
		lHalfBeff = lPosition.getBeff() / 2.0;
		lLength = lPosition.getBeff();

		// Ohne gesetzten Skalierungsfaktor wird mit Standardwerten gerechnet
		double	lScale = (getScale() == 0.0) ? 1.0 : getScale();
			 
		// X0 is the screen centre's x divided by the scale, or 2000 before any scale is known; the
		// delimiter and connection lines extend to it.
		X0 = (getScale() == 0.0) ? 2000.0 : (float) getScreenCentre().x / lScale;

		// A set limit pulls the line end 100 inside the wall, e.g. a right limit of 800 gives
		// X0Right 700; a limit of exactly 0 counts as unset.
		if (mRightLimitX != null && mRightLimitX.doubleValue() != 0.0)
			X0Right = mRightLimitX.doubleValue() - 100.0;
		else
			X0Right = X0;

		if (mLeftLimitX != null && mLeftLimitX.doubleValue() != 0.0)
			X0Left = mLeftLimitX.doubleValue() + 100.0;
		else
			X0Left = -X0;

		// Half the thickness plus RD; one-sided girder and beam layouts start their connection
		// lines at -lRD, and all others start them at X0Left.
		double lRD = lHalfDeff + lPosition.getRD();
		        
		// Girder layouts lengthen the side lines and delimiters by 100 at each end, which is half
		// of the 200 overlap.
		if (lPosition.getLage().equals( "LAGE_TRAEGER_EINSEITIG") || lPosition.getLage().equals( "LAGE_TRAEGER_ZWEISEITIG"))
			lOverlap = 200.0;
			
		// Startpunkt der Träger-/Unterzuglinien
		if (lPosition.getLage().equals( "LAGE_TRAEGER_EINSEITIG") || lPosition.getLage().equals( "LAGE_UNTERZUG_EINSEITIG"))
			lOffsetX = lRD;
		else
			lOffsetX = -X0Left;
        
		// Beam layouts replace the rectangle height with B2 and use the same 200 overlap.
		if (lPosition.getLage().equals( "LAGE_UNTERZUG_EINSEITIG") || lPosition.getLage().equals( "LAGE_UNTERZUG_ZWEISEITIG")) {
			lLength = lPosition.getB2();
			lOverlap = 200.0;
		}
		// Das Rechteck vorbereiten (Länge: optional)
		mSupport.setRect( -lHalfDeff, -lLength / 2.0, lPosition.getDeff(), lLength);
		
		// Side lines are vertical at x = -Deff/2 and +Deff/2 and run from halfBeff + overlap/2
		// down to -halfBeff - overlap/2; with Beff 300 and overlap 200, that is 250 to -250.
		if ( mSupportLine1 != null && mSupportLine2 != null)
		{
			mSupportLine1.setLine( -lHalfDeff, lHalfBeff + (lOverlap / 2), -lHalfDeff, lHalfBeff - (lPosition.getBeff() + lOverlap / 2));
			mSupportLine2.setLine( -lHalfDeff + lPosition.getDeff(), lHalfBeff + (lOverlap / 2), -lHalfDeff + lPosition.getDeff(), lHalfBeff - (lPosition.getBeff() + lOverlap / 2));
		}
		
		// A flat ceiling with a shifted wall starts both delimiters at -X0/4; otherwise they start
		// at X0Left and move outward by half the overlap.
		if (lPosition.getDecke().equals("DECKE_FLACH") && lPosition.isLageMauerVersetzt())
		{	
			mDelimiterLine1.setLine( -X0 / 4.0,  -(lHalfBeff + 3.0), X0Right, -(lHalfBeff + 3.0));
			mDelimiterLine2.setLine( -X0 / 4.0,  lHalfBeff         , X0Right,  lHalfBeff);
		}
		else
		{
			mDelimiterLine1.setLine( X0Left,  -(lHalfBeff + 3.0) - lOverlap / 2, X0Right, -(lHalfBeff + 3.0) - lOverlap / 2);
			mDelimiterLine2.setLine( X0Left, lHalfBeff + lOverlap/2,     X0Right,  lHalfBeff + lOverlap/2);
		}
		
		// Each connection line runs from -lOffsetX to X0Right and is set only if createShape
		// allocated it for the current Lage.
		if (mTraegerLine1 != null)
			mTraegerLine1.setLine(-lOffsetX, -(lHalfBeff + 3.0),  X0Right, -(lHalfBeff + 3.0));

		if (mTraegerLine2 != null)
			mTraegerLine2.setLine(-lOffsetX,  lHalfBeff,          X0Right,  lHalfBeff);

		if (mUnterzugLine1 != null)
			mUnterzugLine1.setLine(-lOffsetX, -(lHalfBeff + 3.0),  X0Right, -(lHalfBeff + 3.0));

		if (mUnterzugLine2 != null)
			mUnterzugLine2.setLine(-lOffsetX,  lHalfBeff,      X0Right,  lHalfBeff);
            
		if (mUnterzugLine3 != null)
			mUnterzugLine3.setLine(-lOffsetX,  lHalfBeff,  -lOffsetX, -lHalfBeff);
        
        // Only two-sided walls with an eccentric shear load get a zone, coloured by the selected
        // tab. The main position shades the left side from -X0 to the left face, and other
        // positions shade the right side from the right face to X0.
        if (lPosition.getLage().equals( "LAGE_MAUER_ZWEISEITIG") && lPosition.isWithSchubEccentricLoad())
        {
            AMainFrameGUI lMainFrameGUI = (AMainFrameGUI) ALibGlobals.getFrameObject();
			int           lTabIndex     = lMainFrameGUI.getSelectedTabIndex();

			if (lTabIndex >= 0 && lTabIndex < ATabbedPanel.COLOR_ZONE.length) {
				mActiveZoneColor = ATabbedPanel.COLOR_ZONE[lTabIndex];

				if (lPosition.isMainPosition())
					mActiveZoneArea.setRect(-X0, lHalfBeff, X0 - (lPosition.getDeff() / 2), lLength);
				else
					mActiveZoneArea.setRect(     lPosition.getDeff() / 2, lHalfBeff, X0 - (lPosition.getDeff() / 2), lLength);
			}
		}
		
        return(X0);
    }
    

    /**
     * Stored only for calculateExtremeValues.
     */
    public void setAncoplusLenght(int ipLength)
    {
    	mAncoplusLength = ipLength;
    }
    

    /**
     * The minimum X is kept, and the maximum is raised to mAncoplusLength when that is larger,
     * e.g. a maximum of 450 and a length of 900 give 900.
     */
    public void calculateExtremeValues(double ipScale)
    {
    	int lMinX, lMaxX;

    	lMinX = getMinX();
    	lMaxX = Math.max(mAncoplusLength, getMaxX());

		setMinMaxX( lMinX, lMaxX);
    }

	
	public void createShape() 
	{
		super.createShape();

		// The rectangle is created once and registered through AGlobals.setColumnShape; later
		// calls reuse it.
		if ( mSupport == null) {
			mSupport = new Rectangle2D.Float();
			AGlobals.setColumnShape( mSupport);
		}
		
		APosition lPosition = (APosition) getProjectNode();

		if (lPosition != null)
		{
				// With a position, the optional lines are dropped on every call, so afterwards
				// only those for the current Lage exist; calculateMauer and drawElement test them
				// for null. Without a position, they keep their previous state.
				mSupportLine1  = null;
				mSupportLine2  = null;
				mTraegerLine1  = null;
				mTraegerLine2  = null;
				mUnterzugLine1 = null;
				mUnterzugLine2 = null;
				mUnterzugLine3 = null;
				// Girder layouts get side and girder lines, the two beam layouts get only the
				// first two beam lines, and all others get just side lines.
				if (lPosition.getLage().equals( "LAGE_TRAEGER_EINSEITIG") || lPosition.getLage().equals( "LAGE_TRAEGER_ZWEISEITIG"))
				{
					if ( mSupportLine1 == null)
						mSupportLine1 = new ALine2D();	
					if ( mSupportLine2 == null)
						mSupportLine2 = new ALine2D();	
					if ( mTraegerLine1 == null)
						mTraegerLine1 = new ALine2D();
					if ( mTraegerLine2 == null)
						mTraegerLine2 = new ALine2D();				}
				else if (lPosition.getLage().equals( "LAGE_UNTERZUG_EINSEITIG"))
				{
					if ( mUnterzugLine1 == null)
						mUnterzugLine1 = new ALine2D();
					if ( mUnterzugLine2 == null)
						mUnterzugLine2 = new ALine2D();				
				}
				else if (lPosition.getLage().equals( "LAGE_UNTERZUG_ZWEISEITIG"))
				{
					if ( mUnterzugLine1 == null)
						mUnterzugLine1 = new ALine2D();
					if ( mUnterzugLine2 == null)
						mUnterzugLine2 = new ALine2D();				
				}
				else
				{
					if ( mSupportLine1 == null)
						mSupportLine1 = new ALine2D();	
					if ( mSupportLine2 == null)
						mSupportLine2 = new ALine2D();			
				}
		}
		
		if ( mDelimiterLine1 == null)
			mDelimiterLine1 = new ALine2D();	
		if ( mDelimiterLine2 == null)
			mDelimiterLine2 = new ALine2D();
			
		if ( mActiveZoneArea == null)
			mActiveZoneArea = new Rectangle2D.Double();	
		
		// Runs after all allocations, because calculateMauer writes into these objects.
		calculateMauer();
		
		if (lPosition != null)
		{
			// X extent is the larger of 2·RD + Deff/2 and 1.5·Beff in integer arithmetic. For
			// example, RD 100, Deff 200 and Beff 300 give max(300, 450) = 450, so X spans
			// -450..450 and Y spans -250..150.
			int lSizeX = Math.max( 2 * lPosition.getRD() + lPosition.getDeff() / 2, 3 * lPosition.getBeff() / 2);
			setMinMaxX( -lSizeX, lSizeX);
			setMinMaxY( -lPosition.getBeff() / 2 - 100, lPosition.getBeff() / 2);
		}
	}

	public void drawElement( Graphics2D ipG2D)
	{
		if (!mPositionValid)
			return;
		
		// The rotation is undone at the end, so elements drawn afterwards are unaffected.
		ipG2D.rotate(mScreenRotationAngle);

		// Für die Stütze mit bestimmter Farbe füllen...
		ipG2D.setColor( ADefines.COLOR_SUPPORT);
		ipG2D.fill( mSupport);
		
		// Für die Markierungszone mit bestimmter Farbe füllen...
		if (mActiveZoneColor != null)
		{
			ipG2D.setPaint(mActiveZoneColor);
			ipG2D.fill(mActiveZoneArea);
		}
		

		ipG2D.setColor( Color.black);
		
		// Falls die Strichstärke noch nicht gesetzt wurde, ist jetzt die richtige Zeit dazu
		if ( mSupportStroke == null || mBasicStrokeDelimiterLine == null)
			screenChanged(ipG2D);

		ipG2D.setStroke(mSupportStroke);
		
		// Side lines are allocated in pairs; beam layouts have none and get the rectangle outline
		// instead.
		if ( mSupportLine1 != null)
		{
			ipG2D.draw( mSupportLine1);
			ipG2D.draw( mSupportLine2);
		}
		else
			ipG2D.draw( mSupport);
		
		// Begrenzungslinie (Markierungslinie)
		ipG2D.setStroke(mBasicStrokeDelimiterLine);
		ipG2D.draw( mDelimiterLine1);
		ipG2D.draw( mDelimiterLine2);
		
		// Verbindungslinie (zum Unterzug/Träger)
		if (mTraegerLine1 != null) {
			ipG2D.setStroke(mBasicStrokeTraegerLine);
			ipG2D.draw(mTraegerLine1);
			ipG2D.draw(mTraegerLine2);
		}

		if (mUnterzugLine1 != null) {
			ipG2D.setStroke(mBasicStrokeTraegerLine);
			ipG2D.draw(mUnterzugLine1);
			ipG2D.draw(mUnterzugLine2);
		}
		
		if (mUnterzugLine3 != null) {
			ipG2D.setStroke(mSupportStroke);
			ipG2D.draw(mUnterzugLine3);
		}	
		
		ipG2D.rotate(-mScreenRotationAngle);
	}
	

	/**
	 * Calls the base first for the support stroke, then recomputes the geometry, since X0 depends
	 * on the current screen centre and scale.
	 */
	public void screenChanged(Graphics2D ipG2D)
	{
		super.screenChanged(ipG2D);
		
		calculateMauer();
		
		double lScale = getScale();

		// Für Markierungslinie
		float lDotSize = (float) (0.84 / lScale);
		float[] DASH_DELIMITER = {20.0F * lDotSize, 4.0F * lDotSize, lDotSize, 4.0F * lDotSize};
        // The delimiter width stays 1.0 and only its dash pattern scales; the connection stroke is
        // 2/scale wide, with equal dashes and gaps.
        mBasicStrokeDelimiterLine = new BasicStroke( 1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, DASH_DELIMITER, 0.0f);

		// Für Verbindungslinie
		float lDotSize160 = (float) (0.84 / lScale);
		float[] DASH_TRAEGER = {10.0F * lDotSize160, 10.0F * lDotSize160};
        mBasicStrokeTraegerLine    = new BasicStroke( (float) (2.0 / lScale), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, DASH_TRAEGER, 0.0F);
	}

	protected void paperChanged(Graphics2D ipG2D)
	{
		screenChanged(ipG2D);
		// After the recalculation the zone colour is cleared, so paper output has no zone fill
		// until calculateMauer runs again.
		mActiveZoneColor = null;
	}
	
	public Shape getShape()
	{
	  return(mSupport);
	}
	

	public List<MbhExportGeometry> getGeometry() {
		APosition position = (APosition)getProjectNode();
		// The column top is -CS and its depth is the default height; a flat ceiling flips both
		// signs.
		double z      = -position.getCS();
		double depth  = ADefines.DEFAULT_IFC_COLUMN_HEIGHT;
		
		switch(position.getDecke()) {
			case "DECKE_FLACH":
				z      *= -1.0;
				depth  *= -1.0;
				break;
			case "DECKE_FUNDAMENT":
			case "DECKE_BODEN":
				break;
		}
		
		// Builds the rectangle first if no shape exists yet.
		if(mSupport == null) {
			createShape();
		}
		// The list holds one column element; it is a mutable ArrayList, and
		// AShapeStuetzeMauerVersetzt appends to it.
		MbhExportGeometry geometry = new MbhExportGeometry(MbhExportGeometry.Type.Column,1,0.,0.,z,depth,0.,mSupport,ADefines.COLOR_SUPPORT);
		List<MbhExportGeometry> list = new ArrayList<>();
		list.add(geometry);
		return(list);
	}
	
	public String toString() {return("wall support");}
}
