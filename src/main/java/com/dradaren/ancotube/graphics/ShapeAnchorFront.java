package com.dradaren.ancotube.graphics;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancotube.calculation.TubeCalculation;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.util.ADefines;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

public class ShapeAnchorFront extends ADefaultGraphicElement implements ADefines 
{
	static final long serialVersionUID  = -6617782064761207592L;

	private final int heightAnchorPlate = 2;
	private final int degreeAngle = TubePosition.DEGREE_ANCHOR_ANGLE;
	
	/**
	 * Modul to calculate tubes 
	 */
	private TubeCalculation tubeCalculation;
	
	private transient Area anchor;
	
	private transient Line2D ancoLegOL;
	private transient Polygon anchorHead;						// Anchorhead without Header-Plate
	private transient Polygon anchorHeadPlate;					// Header-Plate

	private transient Ellipse2D circleAI;						// Basecircle anchor
	private transient Ellipse2D circleG;						// Inner dashed circle
	private transient Ellipse2D mountingIron_A_TopLeft;			// Ending-RoundEnd
	private transient Ellipse2D mountingIron_A_TopRight;

	private transient Path2D.Double mountingIron_B_BottomRight_Horizontal;
	private transient Ellipse2D mountingIron_B_BottomRight_RoundEnd;		// Ending-RoundEnd
	private transient Path2D.Double mountingIron_B_BottomRight_Diagonal;
	private transient Ellipse2D mountingIron_B_BottomRight_Starting_RoundEnd;	// Starting-RoundEnd

	private transient Path2D.Double mountingIron_B_BottomLeft_Horizontal;
	private transient Ellipse2D mountingIron_B_BottomLeft_RoundEnd;		// Ending-RoundEnd
	private transient Path2D.Double mountingIron_B_BottomLeft_Diagonal;
	private transient Ellipse2D mountingIron_B_BottomLeft_Starting_RoundEnd;	// Starting-RoundEnd
	
	private transient Ellipse2D mountingIron_C_TopLeft_Starting_RoundEnd;		// Starting-RoundEnd
	private transient Path2D.Double mountingIron_C_TopLeft_Horizontal;
	private transient Ellipse2D mountingIron_C_TopRight_Starting_RoundEnd;		// Starting-RoundEnd
	private transient Path2D.Double mountingIron_C_TopRight_Horizontal;

	private transient Rectangle centreAnchorHeadPlate;    			// center of Anchorhead
	private transient Polygon centreAnchorHeadTrapez;    				// center of Anchorhead
	private transient Rectangle centreAnchorHeadShaft; 				// center of Anchorhead
	
	private transient Arc2D.Double arc2D_Outer; 			// Outer Arc
	private transient Arc2D.Double arc2D_Inner; 			// Inner Arc
	private transient Path2D.Double anchorLegRight;
	private transient Path2D.Double anchorLegLeft;
	private transient Path2D.Double anchorLegRightCorrectionTriangle;
	private transient Path2D.Double anchorLegLeftCorrectionTriangle;

	/**
	 * A<br>
	 * Laenge der durchgezogenen Schenkellinie des Wandheftersymbols
	 */
	private int heightAnchorOverall_HA; 		// Overall height of Anchor excl. Anchor Surface
	/**
	 * HDA<br>
	 * Gesamthoehe des Anchorhalses (gesamte Gewindehoehe)
	 */
	private double heightAnchorShaft_HDA;  		// Height of Anchor Neck
	/**
	 * H<br>
	 * Hoehe des Nackens am Anchorkopf 
	 */
	private int heightAnchorHead_HAD;  			// Height of NeckMoulding

	private int lenghtMountingIron_B = 90;// Laenge des unteren Montageeisens
	private int lenghtMountingIron_C = 100;// Laenge des oberen Montageeisens

	private int lenght_MO3 = 80;		// Laenge MO_3
	
	private int diameterAnchor_A;
	private int diameterAnchorHead_AD;
	private int diameterMountingIron_E;

	/*
	 *  coordinates to rotate double
	 */
	private transient double xEndRight;
	private transient double yEndRight;
	private transient double xEndLeft;
	private transient double yEndLeft;
	
	private Color lightBlue = new Color(176,196,222);
	// light steel blue
	private Rectangle blueZone = new Rectangle();
	int alpha = 127; // 50% transparent
	private Color blueTransparent = new Color(0,191,255,alpha);	// Deep sky blue

	private transient BasicStroke basicStroke;

	private TubePosition tubePosition;
	private boolean hasBlueZone;
	private int centreAnchorPlateHeight;

	public double mDiamAI;
	private double mDiamC;
	
	public ShapeAnchorFront( int x, TubePosition tubePosition, boolean hasBlueZone)
	{
		this.centreAnchorPlateHeight = heightAnchorPlate;
		/*
		 * Calculationmodule
		 */
		this.tubeCalculation = tubePosition.getCalcultaionModule();
		this.tubePosition = tubePosition;
		this.hasBlueZone = hasBlueZone;
		mX = x;
		/*
		 * erstmal Anker lotrecht hinstellen
		 */
		this.mY = ( tubePosition.getBUTop()-tubePosition.getBUBottom() ) / 2;

		heightAnchorHead_HAD    = (int)tubeCalculation.gethAD();
		diameterAnchor_A         = tubeCalculation.getD_A();
		diameterAnchorHead_AD    = (3*diameterAnchor_A);
		mDiamC            = tubeCalculation.getD_c();
		diameterMountingIron_E    = TubePosition.DIAMETER_MOUNTING_IRON;
		heightAnchorOverall_HA             = tubeCalculation.getHA();
		heightAnchorShaft_HDA           = tubeCalculation.getHDA();
		mDiamAI           = tubeCalculation.getD_AI();
	}
	/**
	 * Erzeuge die Forms für die Zeichnung
	 */
	public void createShape()
	{
		super.createShape();
		buildShapes();
		calcShapePosition();
	}
	/**
	 * Lege Position & Aussehen fest
	 */
	private void calcShapePosition()
	{
		float scale = (float)getScale();
		basicStroke = new BasicStroke( 1.2f/scale);
	}
	/**
	 * Erzeuge alle Formen des Ankers
	 */
	private void buildShapes()
	{
		double x, y, w, h;
		// Create the base circle of anchor
		circleAI = new Ellipse2D.Double();
		// Shapes are built centred on the origin so that drawElement can translate to (mX, mY) and
		// rotate about that point without moving the anchor off its centre.
		circleAI.setFrame( 0.0-(mDiamAI/2), -(mDiamAI/2), mDiamAI, mDiamAI);
		// G Durchmesser verringern
		double diamG = mDiamAI - (2*mDiamC);
		// Create the dashed inner circle
		circleG = new Ellipse2D.Double();
		circleG.setFrame(0.0-(diamG/2), -(diamG/2), diamG, diamG);
		// Create Arc2D Outer
		double diamO = mDiamAI + 2*diameterAnchor_A;
		x = -diamO/2;
		y = -diamO/2;
		w = diamO;
		h = diamO;
		// Arc2D counts degrees counter-clockwise from 3 o'clock in a y-down space. Starting at
		// 180+angle and sweeping 180-2*angle leaves the arc open by degreeAngle on each side of
		// the vertical. For example, angle 30 gives a start of 210 and an extent of 120.
		double angSt = 180 + degreeAngle;
		double angExt = 180 - (2*degreeAngle);
		arc2D_Outer = new Arc2D.Double();
		arc2D_Outer.setArc(x, y, w, h, angSt, angExt, Arc2D.OPEN);
		// Create Arc2D Inner
		arc2D_Inner = new Arc2D.Double();
		arc2D_Inner.setArc(
				0.0-(mDiamAI/2), -(mDiamAI/2), 
				mDiamAI, mDiamAI, 
				180 + degreeAngle, 
				180 - (2*degreeAngle), 
				Arc2D.OPEN);
		
		anchor = new Area();

		/*
		 * Make an Area of anchor
		 */
		anchor.add(new Area(arc2D_Outer));
		// Adding the outer arc and subtracting the inner one leaves only the band between them. An
		// OPEN arc still fills as the segment closed by its chord, which is why the subtraction is
		// needed.
		anchor.subtract(new Area(arc2D_Inner));
		
		/*
		 * Make Anchor Legs:
		 * RIGHT
		 */
		xEndRight = arc2D_Outer.getStartPoint().getX() + (Math.cos(Math.toRadians(90-arc2D_Outer.getAngleStart())) * heightAnchorShaft_HDA);// HDA
		yEndRight = arc2D_Outer.getStartPoint().getY() + (Math.sin(Math.toRadians(90-arc2D_Outer.getAngleStart())) * heightAnchorShaft_HDA);// HDA
		// ---------------
		double xEnd = arc2D_Inner.getStartPoint().getX() + (Math.cos(Math.toRadians(90-arc2D_Inner.getAngleStart())) * heightAnchorShaft_HDA);
		double yEnd = arc2D_Inner.getStartPoint().getY() + (Math.sin(Math.toRadians(90-arc2D_Inner.getAngleStart())) * heightAnchorShaft_HDA);
		/*
		 * Line on the outer foot of the right leg
		 */
		ancoLegOL = new Line2D.Double();
		ancoLegOL.setLine(
				arc2D_Outer.getStartPoint().getX(),
				arc2D_Outer.getStartPoint().getY(),
				xEndRight,
				yEndRight);
		// ---------------
		anchorLegRight = new Path2D.Double();
		anchorLegRight.moveTo(arc2D_Outer.getStartPoint().getX(), arc2D_Outer.getStartPoint().getY());
		anchorLegRight.lineTo(xEndRight, yEndRight);
		anchorLegRight.lineTo(xEnd, yEnd);
		anchorLegRight.lineTo(arc2D_Inner.getStartPoint().getX(), arc2D_Inner.getStartPoint().getY());
		anchor.add(new Area(anchorLegRight));
		// ---------------
		// made a correction triangle 
		anchorLegRightCorrectionTriangle = new Path2D.Double();
		// Without this thin strip, a hairline gap can open in the union where the leg quad meets
		// the arc band. The 0.1 offsets and the 0.45 overlap make the two pieces touch.
		anchorLegRightCorrectionTriangle.moveTo(arc2D_Inner.getStartPoint().getX(),  arc2D_Inner.getStartPoint().getY() - 0.1);
		anchorLegRightCorrectionTriangle.lineTo(arc2D_Outer.getStartPoint().getX(),  arc2D_Outer.getStartPoint().getY() - 0.1);
		anchorLegRightCorrectionTriangle.lineTo(arc2D_Outer.getStartPoint().getX(),  arc2D_Outer.getStartPoint().getY() + 0.1);
		anchorLegRightCorrectionTriangle.lineTo(arc2D_Inner.getStartPoint().getX()+0.45,  arc2D_Outer.getStartPoint().getY() + 0.1);
		anchor.add(new Area(anchorLegRightCorrectionTriangle));
		// ---------------
		/*
		 * Make Anchor Legs:
		 * LEFT
		 */
		xEndLeft = arc2D_Inner.getEndPoint().getX() + (Math.cos(Math.toRadians(90 + arc2D_Inner.getAngleStart())) * heightAnchorShaft_HDA);
		yEndLeft = arc2D_Inner.getEndPoint().getY() + (Math.sin(Math.toRadians(90 + arc2D_Inner.getAngleStart())) * heightAnchorShaft_HDA);
		// ---------------
		xEnd = arc2D_Outer.getEndPoint().getX() + (Math.cos(Math.toRadians(90 + arc2D_Outer.getAngleStart())) * heightAnchorShaft_HDA);
		yEnd = arc2D_Outer.getEndPoint().getY() + (Math.sin(Math.toRadians(90 + arc2D_Outer.getAngleStart())) * heightAnchorShaft_HDA);
		// ---------------
		anchorLegLeft = new Path2D.Double();
		anchorLegLeft.moveTo(arc2D_Inner.getEndPoint().getX(), arc2D_Inner.getEndPoint().getY());
		anchorLegLeft.lineTo(xEndLeft, yEndLeft);
		anchorLegLeft.lineTo(xEnd, yEnd);
		anchorLegLeft.lineTo(arc2D_Outer.getEndPoint().getX(), arc2D_Outer.getEndPoint().getY());
		anchor.add(new Area(anchorLegLeft));
		// ---------------
		// made a correction triangle 
		anchorLegLeftCorrectionTriangle = new Path2D.Double();
		// This is the left-side counterpart of the strip above. The 0.45 overlap points inward, to
		// the left, so it mirrors the right side.
		anchorLegLeftCorrectionTriangle.moveTo(arc2D_Inner.getEndPoint().getX(),  arc2D_Inner.getEndPoint().getY() - 0.1);
		anchorLegLeftCorrectionTriangle.lineTo(arc2D_Outer.getEndPoint().getX(),  arc2D_Outer.getEndPoint().getY() - 0.1);
		anchorLegLeftCorrectionTriangle.lineTo(arc2D_Outer.getEndPoint().getX(),  arc2D_Outer.getEndPoint().getY() + 0.1);
		anchorLegLeftCorrectionTriangle.lineTo(arc2D_Inner.getEndPoint().getX()-0.45,  arc2D_Outer.getEndPoint().getY() + 0.1);
		anchor.add(new Area(anchorLegLeftCorrectionTriangle));
		
		// createAnchorHead and createCentreAnchorHead only read the dimension fields, so their
		// order is free. createMountingIron_A_Top, however, reads ancoLegOL and the C-iron round
		// end, so it must run after the legs and after createMountingIron_C_Top.
		createAnchorHead();
		createCentreAnchorHead();
		/*
		 * TOP
		 */
		createMountingIron_C_Top();	// _C two Mounting Irons on Beam
		createMountingIron_A_Top();	// _A two Mounting Irons on Terminal
		/*
		 * BOTTOM
		 */
		createMountingIron_B_Bottom();	// _B two Mounting Irons

		// set Maxima X
		setMinMaxX( 0, (int) (0.0+( mDiamAI+(2*diameterAnchor_A) )));	
		// set Maxima Y
		setMinMaxY( (int) mY, (int) (mY+( mDiamAI+(3*diameterAnchor_A) )));	
		/*
		 * create Polygon blueZone
		 */
		if ((hasBlueZone)
			&&( tubeCalculation.getDistDouble() > (tubeCalculation.getHA()*1.5) ))
		{
			w = tubeCalculation.getDistDouble() - ((double)heightAnchorOverall_HA * 1.5);
			// The zone ends 0.75*HA left of the base circle centre and is w wide.
			x = circleAI.getCenterX()-w-((double)heightAnchorOverall_HA * 0.75);
			// y and h still hold -diamO/2 and diamO from the outer arc. Here they are widened by
			// BUTop+BUBottom on each side.
			y -= tubePosition.getBUTop()+tubePosition.getBUBottom();
			h += (tubePosition.getBUTop()*2)+(tubePosition.getBUBottom()*2);
			blueZone.setFrame(x, y, w, h);
		}
	}
	/**
	 * C-Irons on terminal/beams<br>
	 * Left and right of the base circle, each a starting round end
	 * with a horizontal bar pointing outwards.
	 */
	private void createMountingIron_C_Top()
	{
		// The C irons sit where a horizontal line at distance gegenKathete above the centre cuts
		// the base circle. Pythagoras gives the half chord. For example, r = 50 and gegenKathete =
		// 30 give ankathete = 40. If gegenKathete is larger than r, the root is NaN.
		double hypotenuse = circleAI.getWidth()/2;
		double gegenKathete = (heightAnchorOverall_HA /2.0) - tubeCalculation.getDistance_M2O();
		double ankathete = Math.sqrt(Math.pow(hypotenuse, 2) - Math.pow(gegenKathete, 2));
		
		// The 1-unit inset pulls the round end inside the circle outline.
		double x = circleAI.getCenterX()-ankathete+1;	// Left rund Outherpoint 
		double y = circleAI.getCenterY()-gegenKathete - (diameterMountingIron_E/2.0);
		mountingIron_C_TopLeft_Starting_RoundEnd = new Ellipse2D.Double();
		mountingIron_C_TopLeft_Starting_RoundEnd.setFrame(x, y, diameterMountingIron_E, diameterMountingIron_E);
		mountingIron_C_TopLeft_Horizontal = new Path2D.Double();
		mountingIron_C_TopLeft_Horizontal.moveTo(x+(diameterMountingIron_E/2.0), y);
		// The left bar extends outward, to negative x, by lenghtMountingIron_C measured from the
		// far edge of the round end.
		mountingIron_C_TopLeft_Horizontal.lineTo(x+diameterMountingIron_E-lenghtMountingIron_C, y);
		mountingIron_C_TopLeft_Horizontal.lineTo(x+diameterMountingIron_E-lenghtMountingIron_C, y+diameterMountingIron_E);
		mountingIron_C_TopLeft_Horizontal.lineTo(x+(diameterMountingIron_E/2.0), y+diameterMountingIron_E);

		x = circleAI.getCenterX()+ankathete-diameterMountingIron_E-1;	// Right rund Outherpoint 
		y = circleAI.getCenterY()-gegenKathete - (diameterMountingIron_E/2.0);
		mountingIron_C_TopRight_Starting_RoundEnd = new Ellipse2D.Double();
		mountingIron_C_TopRight_Starting_RoundEnd.setFrame(x, y, diameterMountingIron_E, diameterMountingIron_E);
		mountingIron_C_TopRight_Horizontal = new Path2D.Double();
		mountingIron_C_TopRight_Horizontal.moveTo(x+(diameterMountingIron_E/2.0), y);
		mountingIron_C_TopRight_Horizontal.lineTo(x+lenghtMountingIron_C, y);
		mountingIron_C_TopRight_Horizontal.lineTo(x+lenghtMountingIron_C, y+diameterMountingIron_E);
		mountingIron_C_TopRight_Horizontal.lineTo(x+(diameterMountingIron_E/2.0), y+diameterMountingIron_E);
	}
	
	private void createMountingIron_A_Top()
	{
		// The A irons sit directly below the C irons. Their y is also passed to the calculation
		// module, so this method must run after createMountingIron_C_Top.
		double y = mountingIron_C_TopLeft_Starting_RoundEnd.getY() + diameterMountingIron_E;
		tubeCalculation.setY_MountingIron_C( y );
		/*
		 * Point 1 (0  / y)
		 * Point 2 (200 / y)
		 */
		double x1 = 0.0;
		double y1 =  y;
		double x2 = 200.0;
		/*
		 * Point 3 Line ANCO
		 */
		double x3 = ancoLegOL.getX1();
		double y3 = ancoLegOL.getY1();
		/*
		 * Point 4 Line ANCO
		 */
		double x4 = ancoLegOL.getX2();
		double y4 = ancoLegOL.getY2();
		
		// intersection of the horizontal line with the outer leg line
		double d = (x1-x2)*(y3-y4);
		double xi = 0.0;
		if (d != 0)
		{
			// With y1 == y2, the formula yields the x at which the outer right leg line reaches
			// height y.
			xi = (
					(x3-x4)*(x1*y1-y1*x2)-
					(x1-x2)*(x3*y4-y3*x4)) / d;
		}
		double adjust = 0.5;

		mountingIron_A_TopLeft = new Ellipse2D.Double();
		// start drawing half circle leftside
		mountingIron_A_TopLeft.setFrame(
				xi-diameterMountingIron_E+adjust, y, 
				diameterMountingIron_E, diameterMountingIron_E);
		mountingIron_A_TopRight = new Ellipse2D.Double();
		// start drawing half circle rightside
		mountingIron_A_TopRight.setFrame(
				-xi-adjust, y, 
				diameterMountingIron_E, diameterMountingIron_E);
	}

	private void createMountingIron_B_Bottom()
	{
		/*
		 * calculate Height an Width of right half Angle triangle
		 */
		double hypotenuse = circleAI.getWidth()/2;
		// This is the vertical offset below the centre at which the B irons meet the base circle.
		// The two +2.5 terms together add 5. The integer division HA/2 drops any odd half unit.
		double height = (heightAnchorOverall_HA /2) + 2.5 - tubeCalculation.getHeight_MO1() + 2.5;
		// This is the half chord at that height. The root is NaN if height exceeds the radius.
		double width = Math.sqrt(Math.pow(hypotenuse, 2) - Math.pow(height, 2));
		// MO2 on both sides equally
		double height_MO_2 = tubeCalculation.getHeight_MO2() - (diameterMountingIron_E/2);
		
		/*
		 * Create
		 */
		double adjust = 0.8;		// small gap between circle and beginning of MounteryIron_B
		double adjustX = 1.0;		// small gap between  Horizontal and Diagonal
		double adjustY = 0.15;		// small gap between  Horizontal and Diagonal
		
		double a = lenght_MO3;
		// The rise is increased by 1/18 of itself to taper the diagonal bar. For example,
		// height_MO_2 = 36 gives b = 38.
		double b = height_MO_2+(height_MO_2/18);	// Taper of DiagonalBar 2mm in  height over 36mm

		// This is the slope angle of the diagonal bar, with a run of MO3 and a rise of b.
		// getTriangleCoordinates uses it for the inner bars.
		double winkelA = Math.atan(b/a);
		
		/*
		 * BottomLeft
		 */
		createMountingIron_B_BottomLeft(height, width, winkelA, height_MO_2, adjust, adjustX, adjustY);
		
		/*
		 * BottomRight
		 */
		createMountingIron_B_BottomRight(height, width, winkelA, height_MO_2, adjust, adjustX, adjustY);
		
	}

	private void createMountingIron_B_BottomLeft(double height, double width, double winkelA, double height_MO_2, double adjust, double adjustX, double adjustY)
	{
		double x = 0.0; 
		double y = 0.0;

		/*
		 * Puffer piece left
		 */
		x = circleAI.getCenterX()-width-adjust;// Begin Trapeceform Betonpuffer
		// The start round end is placed on the circle at (-width, +height), pushed outward by the
		// adjust gap.
		y = circleAI.getCenterY()+height+adjust-diameterMountingIron_E;
		mountingIron_B_BottomLeft_Starting_RoundEnd = new Ellipse2D.Double();
		mountingIron_B_BottomLeft_Starting_RoundEnd.setFrame(x, y, diameterMountingIron_E, diameterMountingIron_E);
		// From here on, x is the centre of the start round end. All bar points are measured from
		// it.
		x += (diameterMountingIron_E/2);// Begin Trapeceform Betonpuffer
		/*
		 * Diagonalbar left
		 */
		double partLength = lenght_MO3-diameterMountingIron_E +(diameterMountingIron_E/4);
		mountingIron_B_BottomLeft_Diagonal = new Path2D.Double();
		mountingIron_B_BottomLeft_Diagonal.moveTo(		x-adjustX, 						y+adjustY);
		mountingIron_B_BottomLeft_Diagonal.lineTo(		x-lenght_MO3+diameterMountingIron_E-adjustX,	y+height_MO_2+adjustY);
		mountingIron_B_BottomLeft_Diagonal.lineTo(		x-lenght_MO3+diameterMountingIron_E+adjustX,	y+height_MO_2+diameterMountingIron_E);
		mountingIron_B_BottomLeft_Diagonal.lineTo(		x+adjustX,						y+diameterMountingIron_E-adjustY);
		/*
		 * a-Diagonal insidebars 25mm from end of Diagonalbar
		 */
		partLength = 25.0;
		double[] coordinates;
		// This overwrites the parameter. The inner bars use a smaller vertical nudge than the
		// outer outline.
		adjustY =0.1;
		// Two short lines 1.5 apart, 25 from the start, mark the inner a-bars. Each line is offset
		// by c = tan(angle)*partLength down the slope and spans the bar thickness (E*sin, E*cos).
		coordinates = getTriangleCoordinates(partLength, height_MO_2, winkelA);
		mountingIron_B_BottomLeft_Diagonal.moveTo(		x-partLength,					y+coordinates[2]+adjustY);
		mountingIron_B_BottomLeft_Diagonal.lineTo(		x-partLength+coordinates[0],	y+coordinates[2]+coordinates[1]+adjustY);
		partLength += 1.5;
		coordinates = getTriangleCoordinates(partLength, height_MO_2, winkelA);
		mountingIron_B_BottomLeft_Diagonal.moveTo(		x-partLength,					y+coordinates[2]+adjustY);
		mountingIron_B_BottomLeft_Diagonal.lineTo(		x-partLength+coordinates[0],	y+coordinates[2]+coordinates[1]+(2*adjustY));

		/*
		 * end Diagonalbar left
		 */
		mountingIron_B_BottomLeft_RoundEnd = new Ellipse2D.Double();
		mountingIron_B_BottomLeft_RoundEnd.setFrame(
				x-lenght_MO3+diameterMountingIron_E-(diameterMountingIron_E/2),
				y+height_MO_2, 
				diameterMountingIron_E, diameterMountingIron_E);
		/*
		 * Horizontal bar left
		 */
		mountingIron_B_BottomLeft_Horizontal = new Path2D.Double();
		// The horizontal bar starts at the lower end of the diagonal and runs lenghtMountingIron_B
		// back toward the centre.
		mountingIron_B_BottomLeft_Horizontal.moveTo(		x-lenght_MO3+diameterMountingIron_E,							y+height_MO_2);
		mountingIron_B_BottomLeft_Horizontal.lineTo(		x-lenght_MO3+lenghtMountingIron_B+(diameterMountingIron_E/2),	y+height_MO_2);
		mountingIron_B_BottomLeft_Horizontal.lineTo(		x-lenght_MO3+lenghtMountingIron_B+(diameterMountingIron_E/2),	y+height_MO_2+diameterMountingIron_E);
		mountingIron_B_BottomLeft_Horizontal.lineTo(		x-lenght_MO3+diameterMountingIron_E,							y+height_MO_2+diameterMountingIron_E);
		
	}

	private void createMountingIron_B_BottomRight(double height, double width, double winkelA, double height_MO_2, double adjust, double adjustX, double adjustY)
	{
		double x = 0.0; 
		double y = 0.0;

		/*
		 * Puffer piece right
		 */
		x = circleAI.getCenterX()-diameterMountingIron_E+width+adjust;// Begin Trapeceform Betonpuffer
		y = circleAI.getCenterY()-diameterMountingIron_E+height+adjust;
		mountingIron_B_BottomRight_Starting_RoundEnd = new Ellipse2D.Double();
		mountingIron_B_BottomRight_Starting_RoundEnd.setFrame(x, y, diameterMountingIron_E, diameterMountingIron_E);
		x += (diameterMountingIron_E/2);// Begin Trapeceform Betonpuffer
		/*
		 * Diagonalbar right
		 */
		mountingIron_B_BottomRight_Diagonal = new Path2D.Double();
		mountingIron_B_BottomRight_Diagonal.moveTo(		x+adjustX,						y+adjustY);
		// The extra 0.05 closes a sliver between the diagonal and the end round end on this side
		// only.
		mountingIron_B_BottomRight_Diagonal.lineTo(		x+lenght_MO3+adjustX-diameterMountingIron_E,	y+height_MO_2+adjustY+0.05);
		mountingIron_B_BottomRight_Diagonal.lineTo(		x+lenght_MO3-adjustX-diameterMountingIron_E,	y+height_MO_2+diameterMountingIron_E);
		mountingIron_B_BottomRight_Diagonal.lineTo(		x-adjustX,						y+diameterMountingIron_E-adjustY);
		/*
		 * a-Diagonal insidebars 25mm from end of Diagonalbar
		 */
		double partLength = 25.0;		// a-bar side1
		double[] coordinates;
		adjustY =0.1;
		coordinates = getTriangleCoordinates(partLength, height_MO_2, winkelA);
		mountingIron_B_BottomRight_Diagonal.moveTo(		x+partLength,					y+coordinates[2]+adjustY);
		mountingIron_B_BottomRight_Diagonal.lineTo(		x+partLength-coordinates[0],	y+coordinates[2]+coordinates[1]+(2*adjustY));
		partLength += 1.5;		// a-bar side2
		coordinates = getTriangleCoordinates(partLength, height_MO_2, winkelA);
		mountingIron_B_BottomRight_Diagonal.moveTo(		x+partLength,					y+coordinates[2]+adjustY);
		mountingIron_B_BottomRight_Diagonal.lineTo(		x+partLength-coordinates[0],	y+coordinates[2]+coordinates[1]+(2*adjustY));

		/*
		 * end Diagonalbar right
		 */
		mountingIron_B_BottomRight_RoundEnd = new Ellipse2D.Double();
		mountingIron_B_BottomRight_RoundEnd.setFrame(
				x+lenght_MO3-diameterMountingIron_E-(diameterMountingIron_E/2),
				y+height_MO_2, 
				diameterMountingIron_E, diameterMountingIron_E);
		/*
		 * Horizontal bar right
		 */
		mountingIron_B_BottomRight_Horizontal = new Path2D.Double();
		mountingIron_B_BottomRight_Horizontal.moveTo(		x+lenght_MO3-diameterMountingIron_E,							y+height_MO_2);
		mountingIron_B_BottomRight_Horizontal.lineTo(		x+lenght_MO3-lenghtMountingIron_B-(diameterMountingIron_E/2),	y+height_MO_2);
		mountingIron_B_BottomRight_Horizontal.lineTo(		x+lenght_MO3-lenghtMountingIron_B-(diameterMountingIron_E/2),	y+height_MO_2+diameterMountingIron_E);
		mountingIron_B_BottomRight_Horizontal.lineTo(		x+lenght_MO3-diameterMountingIron_E,							y+height_MO_2+diameterMountingIron_E);
	}
	
	
	/**
	 * This returns {E*sin(angle), E*cos(angle), tan(angle)*partLength}. The first two are the x
	 * and y spans across the bar thickness. The third is the drop along the slope after
	 * partLength. height_MO_2 is not used.
	 */
	private double[] getTriangleCoordinates( double partLength, double height_MO_2, double winkelA)
	{
		double a = diameterMountingIron_E * Math.sin(winkelA);
		double b = diameterMountingIron_E * Math.cos(winkelA);
		double c = Math.tan(winkelA) * partLength;
		double[] coordinates = { a, b, c };
		return coordinates;
	}
	/*
	 * Zentraler Ankerkopf: Platte, Trapez-Kopf und Schaft,
	 * ausgehend von der halben Ankerhoehe
	 */
	private void createCentreAnchorHead()
	{
		// The centre head is built upward from y = HA/2: first the plate, then a trapezoid
		// narrowing to width A, then the shaft above it. After the 180 degree rotation in
		// drawElement, this appears at the top.
		int x = 0-(diameterAnchorHead_AD/2);
		int y = heightAnchorOverall_HA/2;	// bottom
		centreAnchorHeadPlate = new Rectangle(); 
		centreAnchorHeadPlate.setFrame(x, y-centreAnchorPlateHeight,
					diameterAnchorHead_AD, centreAnchorPlateHeight); 			// Platte
		// *******ANCHOR_TRAPEZ************
		centreAnchorHeadTrapez = new Polygon();
		centreAnchorHeadTrapez.addPoint(x,y-centreAnchorPlateHeight);	// Links unten
		centreAnchorHeadTrapez.addPoint(x+diameterAnchorHead_AD-(2*diameterAnchor_A),y-heightAnchorHead_HAD);	// oben links
		centreAnchorHeadTrapez.addPoint(x+diameterAnchorHead_AD-(2*diameterAnchor_A)+diameterAnchor_A,y-heightAnchorHead_HAD);// oben rechts
		centreAnchorHeadTrapez.addPoint(x+diameterAnchorHead_AD,y-centreAnchorPlateHeight);	// rechts unten
		centreAnchorHeadTrapez.addPoint(x,y-centreAnchorPlateHeight);	// Links unten
		
		// *********ANCHOR SHAFT***********
		double heightCentreAnchorHead_HAK = tubeCalculation.getHAK() + 1.5;
		double heightShaft = heightCentreAnchorHead_HAK - heightAnchorHead_HAD;
		centreAnchorHeadShaft = new Rectangle();
		centreAnchorHeadShaft.setFrame(0-(diameterAnchor_A/2),
				y-heightCentreAnchorHead_HAK, 
				diameterAnchor_A, 
				heightShaft); 			// Kegel
	}
	/**
	 * Erzeugt den dreieckigen Anchor-Kopf und seine Platte
	 * ausgehend vom Punkt (0,0)
	 */
	private void createAnchorHead()
	{
		int x0 = 0;
		int y0 = 0;
		int Diff = 1;
		
		/*
		 * Anchor head without plate
		 */
		anchorHead = new Polygon();
		// The head is built at the origin so drawElement can translate it to each leg end and
		// rotate it by the leg angle. The point Diff = 1 below the origin overlaps the leg end.
		anchorHead.addPoint(x0,y0+Diff);
		// The integer division (AD - A)/2 truncates. Since AD = 3*A, the overhang on each side is
		// exactly A.
		anchorHead.addPoint(x0-(diameterAnchorHead_AD-diameterAnchor_A)/2,y0-heightAnchorHead_HAD+heightAnchorPlate);
		anchorHead.addPoint(x0+((diameterAnchorHead_AD-diameterAnchor_A)/2)+diameterAnchor_A,
						y0-heightAnchorHead_HAD+heightAnchorPlate);
		anchorHead.addPoint(x0+diameterAnchor_A,y0+Diff);
		anchorHead.addPoint(x0,y0+Diff);
		/*
		 * Anchor head plate
		 */
		anchorHeadPlate = new Polygon();
		anchorHeadPlate.addPoint(x0-(diameterAnchorHead_AD-diameterAnchor_A)/2,y0-heightAnchorHead_HAD+heightAnchorPlate); // links unten
		anchorHeadPlate.addPoint(x0-(diameterAnchorHead_AD-diameterAnchor_A)/2,y0-heightAnchorHead_HAD);
		anchorHeadPlate.addPoint(x0+((diameterAnchorHead_AD-diameterAnchor_A)/2)+diameterAnchor_A,
						y0-heightAnchorHead_HAD);
		anchorHeadPlate.addPoint(x0+((diameterAnchorHead_AD-diameterAnchor_A)/2)+diameterAnchor_A,
						y0-heightAnchorHead_HAD+heightAnchorPlate);

	}
	
	/** 
	 * Recalculates the stroke for the current scale
	 * @param pG2D
	 */
	protected void screenChanged(Graphics2D pG2D)
	{
		calcShapePosition();
	}
	/**
	 * Display all items for the tube front
	 * @param pG2D Graphics2D object
	 */
	public void drawElement(Graphics2D pG2D)
	{
		setRenderingHint(pG2D);

	/*
	 * now TUBE centre Point for rotation forth an back again
	 * We rotate the actual point (mx/my) 180deg
	 * So we draw on top of the anchor.
	 * Than we rotate back
	 */
		pG2D.setStroke(basicStroke);
		// The first pass is drawn rotated 180 degrees about (mX, mY). Every translate and rotate
		// must be undone in reverse order, or all later drawing shifts.
		pG2D.translate(mX, mY);
		pG2D.rotate(Math.toRadians(180));
		drawCentreAnchorHead(pG2D, lightBlue);
		// This is drawn after the centre head but before the anchor body, so the anchor covers the
		// zone.
		drawBlueZone(pG2D);	// hinter allem 
		
		// the Anchor itself
		pG2D.setColor(lightBlue);
		pG2D.fill(anchor);
		pG2D.setColor(Color.black);
		pG2D.draw(arc2D_Outer);
		pG2D.draw(arc2D_Inner);
		pG2D.draw(anchorLegRight);
		pG2D.draw(anchorLegLeft);
		
	/*
	 * Anchor right plate on shaft True Position
	 */
		pG2D.translate(xEndRight, yEndRight);
		// The head is tilted by the leg angle, negative on the right and positive on the left, so
		// that it sits square on the leg end.
		pG2D.rotate(Math.toRadians(-degreeAngle));
		drawAnchorHead(pG2D, lightBlue);
		pG2D.rotate(Math.toRadians(degreeAngle));
		pG2D.translate(-xEndRight, -yEndRight);
		
	/*
	 * Anchor left plate on shaft True Position
	 */
		pG2D.translate(xEndLeft, yEndLeft);
		pG2D.rotate(Math.toRadians(degreeAngle));
		drawAnchorHead(pG2D, lightBlue);
		pG2D.rotate(Math.toRadians(-degreeAngle));
		pG2D.translate(-xEndLeft, -yEndLeft);

	// Forth and Back to the start Point
		pG2D.rotate(Math.toRadians(-180));
		pG2D.translate(-mX, -mY);

	/*
	 * FORTH we translate to TUBE centre for all other Irons, 
	 * they are in the right position (upright)
	 */
		{
			// The second pass is drawn upright. It repaints the same anchor in yellow over the
			// rotated light-blue one.
			pG2D.translate(mX, mY);
			drawMouningIron_C_Top(pG2D);
			drawCentreAnchorHead(pG2D, Color.yellow);
			drawDashedCircle(pG2D);
			// same thing again as visual FILL upright position
			drawMouningIron_C_Top(pG2D);
	
			pG2D.setColor(Color.yellow);
			pG2D.fill(anchor);
			pG2D.setColor(Color.black);
			pG2D.draw(arc2D_Outer);
			pG2D.draw(arc2D_Inner);
			pG2D.draw(anchorLegRight);
			pG2D.draw(anchorLegLeft);
			
		/*
		 * Anchor right plate on shaft True Position
		 */
			pG2D.translate(xEndRight, yEndRight);
			pG2D.rotate(Math.toRadians(-degreeAngle));
			drawAnchorHead(pG2D, Color.yellow);
			pG2D.rotate(Math.toRadians(degreeAngle));
			pG2D.translate(-xEndRight, -yEndRight);

		/*
		 * Anchor left plate on shaft True Position
		 */
			pG2D.translate(xEndLeft, yEndLeft);
			pG2D.rotate(Math.toRadians(degreeAngle));
			drawAnchorHead(pG2D, Color.yellow);
			pG2D.rotate(Math.toRadians(-degreeAngle));
			pG2D.translate(-xEndLeft, -yEndLeft);
		}	

		drawMouningIron_A_Top(pG2D);			// Top :          terminals
		drawMouningIron_B_Bottom(pG2D);			// Bottom
		// This undoes the translate above. The A and B irons are drawn in the upright frame only.
		pG2D.translate(-mX, -mY);

	}
	/**
	 * Zeichne das blueZone 
	 * @param pG2D
	 */
	private void drawBlueZone(Graphics2D pG2D)
	{
		/*
		 * draw Polygon blueZone
		 */
 		if (!isOutputDXF( pG2D ))
		{
			pG2D.setColor(blueTransparent);
			pG2D.fill(blueZone);
			pG2D.draw(blueZone);
		}
	}
	private void drawDashedCircle(Graphics2D pG2D)
	{
		/*
		 * draw circle dashed 
		 */
 		if (!isOutputDXF( pG2D ))
		{
			pG2D.setColor(Color.black);
			pG2D.setStroke(STROKE_DASHED_ROUGH);
			pG2D.draw(circleG);
			// The base stroke is restored so that later outlines are not drawn dashed.
			pG2D.setStroke(basicStroke);
		}
	}
	/**
	 * MOUNTING IRONS C on Top of Beams
	 */
	private void drawMouningIron_C_Top(Graphics2D pG2D)
	{
		
		pG2D.setColor(Color.lightGray);
		pG2D.fill(mountingIron_C_TopLeft_Horizontal);
		pG2D.fill(mountingIron_C_TopRight_Horizontal);

		pG2D.setColor(Color.gray);
		pG2D.fill(mountingIron_C_TopLeft_Starting_RoundEnd);// Start Angle 
		pG2D.fill(mountingIron_C_TopRight_Starting_RoundEnd);

		pG2D.setColor(Color.black);
		// horizontal
		pG2D.draw(mountingIron_C_TopLeft_Horizontal);
		pG2D.draw(mountingIron_C_TopRight_Horizontal);
		// endroundings
		pG2D.draw(mountingIron_C_TopLeft_Starting_RoundEnd);
		pG2D.draw(mountingIron_C_TopRight_Starting_RoundEnd);
	}
	/**
	 * draw ANCHOR-Head<br>
	 * Kopf und Platte werden gefuellt und umrandet
	 * @param pG2D
	 * @param color
	 */
	private void drawAnchorHead(Graphics2D pG2D, Color color)
	{
		pG2D.setColor(color);
		// AnchorHead
		pG2D.fill(anchorHead);
		pG2D.fill(anchorHeadPlate);
		
		pG2D.setColor(Color.black);
		// outline headplate
		pG2D.draw(anchorHeadPlate);
		pG2D.draw(anchorHead);
		// The stroke is reset to the scale-dependent base stroke so that later outlines keep a
		// 1.2-pixel width.
		pG2D.setStroke(basicStroke);
	}
	/*
	 * we draw the anchorHead inverted to the centre
	 * than we do fill it and draw
	 */
	private void drawCentreAnchorHead( Graphics2D pG2D, Color color)
	{
		pG2D.setColor( color );
		pG2D.fill(centreAnchorHeadPlate); 			// Platte
		pG2D.fill(centreAnchorHeadTrapez); 			// Kopf
		pG2D.fill(centreAnchorHeadShaft); 				// Kegel

		pG2D.setColor(Color.black);
		pG2D.draw(centreAnchorHeadPlate); 			// Platte
		pG2D.draw(centreAnchorHeadTrapez); 			// Kopf
		pG2D.draw(centreAnchorHeadShaft); 				// Kegel
	}

	
	/**
	 * MOUNTING IRONS A on two terminals
	 * @param pG2D
	 */
	private void drawMouningIron_A_Top(Graphics2D pG2D)
	{
		pG2D.setColor(Color.gray);
		pG2D.fill(mountingIron_A_TopLeft);
		pG2D.fill(mountingIron_A_TopRight);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_A_TopLeft);
		pG2D.draw(mountingIron_A_TopRight);
	}
	/**
	 * MOUNTING IRONS B on two terminals
	 */
	private void drawMouningIron_B_Bottom(Graphics2D pG2D)
	{
		/*
		 * Diagonal left & right
		 */
		pG2D.setColor(Color.lightGray);
		pG2D.fill(mountingIron_B_BottomLeft_Diagonal);
		pG2D.fill(mountingIron_B_BottomRight_Diagonal);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_B_BottomLeft_Diagonal);
		pG2D.draw(mountingIron_B_BottomRight_Diagonal);
		/*
		 * Horizontal left & right
		 */
		pG2D.setColor(Color.lightGray);
		pG2D.fill(mountingIron_B_BottomLeft_Horizontal);
		pG2D.fill(mountingIron_B_BottomRight_Horizontal);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_B_BottomLeft_Horizontal);
		pG2D.draw(mountingIron_B_BottomRight_Horizontal);
		/*
		 * endroundings
		 */
		pG2D.setColor(Color.gray);
		pG2D.fill(mountingIron_B_BottomLeft_RoundEnd);
		pG2D.fill(mountingIron_B_BottomRight_RoundEnd);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_B_BottomLeft_RoundEnd);
		pG2D.draw(mountingIron_B_BottomRight_RoundEnd);
		/*
		 * startroundings
		 */
		pG2D.setColor(Color.gray);
		pG2D.fill(mountingIron_B_BottomLeft_Starting_RoundEnd);
		pG2D.fill(mountingIron_B_BottomRight_Starting_RoundEnd);
	
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_B_BottomLeft_Starting_RoundEnd);
		pG2D.draw(mountingIron_B_BottomRight_Starting_RoundEnd);
	}
	
    public String toString()
    {
        return "ShapeAnchorFront";
	}
}
