/*
 * Builds and paints a side view of four anchors and their mounting irons as Java2D shapes. The
 * constructors (through setFields) copy the tube position, its calculation module and the anchor
 * sizes into fields. createShape must run next: it rescales the strokes and builds every shape,
 * and until then the shape fields are null. drawElement then paints the shapes in a fixed order.
 * The two outer anchors sit at mX ± distanceBetweenAnchors/2 with their heads at the top, and the
 * two inner ones at mX ± distanceBetweenAnchorsInner/2 with their heads at the bottom. Shafts are
 * built before irons and heads because those read the shaft rectangles.
 */
package com.dradaren.ancotube.graphics;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancotube.calculation.TubeCalculation;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.util.ADefines;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/**
 * ShapeAnchorSide - diese Klasse repräsentiert die Anker in der Seitenansicht.
 * 
 */
public class ShapeAnchorSide extends ADefaultGraphicElement implements
		ADefines {
	/**
	 * The shape fields and mStroke are transient and so not serialized; after reading, setFields
	 * and createShape must be called to rebuild them.
	 */
	static final long serialVersionUID = -6617782064761207592L;

	/**
	 * Main outline stroke, width 1.2/scale; it stays null until calcShapePosition runs from
	 * createShape or screenChanged.
	 */
	protected transient BasicStroke mStroke = null;

	/**
	 * Static, so one instance is shared by all objects of this class, and every calcShapePosition
	 * call replaces it with a stroke scaled for the calling object. A one-element dash array gives
	 * dashes and gaps of equal length.
	 */
	private static transient Stroke strokeDashed = new BasicStroke(0.1f, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_BEVEL, 0, new float[] { 1 }, 0);
	/**
	 * Static and shared like strokeDashed; it outlines the shaft cross-section circles.
	 */
	private static transient Stroke strokeThin = new BasicStroke(0.1f);
	/**
	 * Fixed width 0.2 that calcShapePosition never rescales; it strokes one cover line in light
	 * gray before that line is redrawn dashed in black.
	 */
	private static transient Stroke coverStroke = new BasicStroke(0.2f);

	/**
	 * Centre-to-centre spacing of the two outer anchors; each outer shaft is centred at mX ± half
	 * of it.
	 */
	protected int distanceBetweenAnchors = TubePosition.DISTANCE_BETWEEN_ANCHORS;
	/**
	 * Centre-to-centre spacing of the two inner anchors, used the same way for the inner shafts
	 * and the C irons.
	 */
	protected int distanceBetweenAnchorsInner = TubePosition.DISTANCE_BETWEEN_ANCHORS_INNER;

	/**
	 * Passed to the head builders as height: the step of each head trapezoid below (or above) the
	 * plate's centre line.
	 */
	private int heightAnchorPlate = 2;
	/**
	 * Gap along x between an inner shaft edge and the round end of its top C iron.
	 */
	private int distanceMountingIron_C = 5;
	/**
	 * buildShapes multiplies this angle, converted to radians, by AD to get the height of each
	 * head ellipse.
	 */
	private int degreeAngle = TubePosition.DEGREE_ANCHOR_ANGLE;
	/**
	 * Enters each bottom iron as B - 2E, the distance from xH to the far edge of its round end;
	 * with 90 and E = 8 that is 74.
	 */
	private int lenghtMountingIron_B = 90;
	/**
	 * Overall anchor height; shafts and heads are laid out symmetrically from -HA/2 to HA/2 around
	 * y = 0.
	 */
	private int heightAnchorOverall_HA;
	private int diameterAnchor_A; // [mm] Durchmesser Anker A
	/**
	 * Always three times the anchor diameter A, set in setFields.
	 */
	private int diameterAnchorHead_AD; // [mm] Durchmesser Ankerkopf AD
	/**
	 * Distance from each end of HA to a head centre; the shaft rectangles span the height between
	 * the two head centres.
	 */
	private double heightCentreAnchorHead_HAK; // [mm] Höhe der Ankerkopf Mitte
												// HAK
	private int diameterMountingIron_E; // [mm] Durchmesser der Montageeisen E

	/**
	 * Fill colour of the inner anchors (shafts, heads and trapezoids).
	 */
	private Color lightBlue = new Color(175, 195, 225);
	/**
	 * Fill of the inner shafts' cross-section circles; the outer ones use yellowDark.
	 */
	private Color lightBlueDark = new Color(140, 160, 190);
	private Color yellowDark = new Color(220, 220, 000);

	/**
	 * Supplies HAK, D_A, HA, MO1, MO2 and the height of the top irons; taken from the tube
	 * position in setFields.
	 */
	private TubeCalculation tubeCalculation;

	// Montageeisen Z-U-ErsatzAlle
	protected transient Rectangle mountingIron_A_Top;

	// Montageeisen Z-U-01aa Rechts
	protected transient Area mountingIron_B_BottomRight_UpperPart;
	/**
	 * Part of the bottom-right ring that lies over the shaft's width, drawn dashed.
	 */
	protected transient Area mountingIron_B_BottomRight_ArcDashLine;
	protected transient Line2D mountingIron_B_BottomRight_CoverLineLeft;
	protected transient Line2D mountingIron_B_BottomRight_CoverLineRight;
	protected transient Line2D mountingIron_B_BottomRight_CoverDashLineLeft;
	protected transient Line2D mountingIron_B_BottomRight_CoverDashLineRight;
	/**
	 * Horizontal bar of the bottom-right iron, running right from the shaft's left edge and ending
	 * at the centre of its round end.
	 */
	protected transient Path2D.Double mountingIron_B_BottomRight_Horizontal;
	/**
	 * Circle of diameter E forming the free end of the bottom-right bar.
	 */
	protected transient Ellipse2D mountingIron_B_BottomRight_RoundEnd;

	// Montageeisen Z-U-04aa Links
	protected transient Area mountingIron_B_BottomLeft_UpperPart;
	/**
	 * Bottom-left counterpart of the dashed arc section over the shaft width.
	 */
	protected transient Area mountingIron_B_BottomLeft_ArcDashLine;
	protected transient Line2D mountingIron_B_BottomLeft_CoverLineLeft;
	protected transient Line2D mountingIron_B_BottomLeft_CoverLineRight;
	protected transient Line2D mountingIron_B_BottomLeft_CoverDashLineLeft;
	protected transient Line2D mountingIron_B_BottomLeft_CoverDashLineRight;
	/**
	 * Horizontal bar of the bottom-left iron, running left from the shaft's right edge.
	 */
	protected transient Path2D.Double mountingIron_B_BottomLeft_Horizontal;
	protected transient Ellipse2D mountingIron_B_BottomLeft_RoundEnd;

	// Montageeisen Z-U-03aa Links
	protected transient Rectangle mountingIron_C_TopLeft_Left;
	/**
	 * Each top C iron is one rectangle per side of the shaft, each ending at the centre of a round
	 * end of diameter E; the dash lines mark the iron's top and bottom edges across the shaft.
	 */
	protected transient Ellipse2D mountingIron_C_TopLeft_LeftRoundEnd;
	protected transient Rectangle mountingIron_C_TopLeft_Right;
	protected transient Ellipse2D mountingIron_C_TopLeft_RightRoundEnd;
	protected transient Line2D mountingIron_C_TopLeft_DashLineTop;
	protected transient Line2D mountingIron_C_TopLeft_DashLineDown;

	// Montageeisen Z-U-06aa Rechts
	protected transient Rectangle mountingIron_C_TopRight_Left;
	protected transient Ellipse2D mountingIron_C_TopRight_LeftRoundEnd;
	protected transient Rectangle mountingIron_C_TopRight_Right;
	protected transient Ellipse2D mountingIron_C_TopRight_RightRoundEnd;
	protected transient Line2D mountingIron_C_TopRight_DashLineTop;
	protected transient Line2D mountingIron_C_TopRight_DashLineDown;

	// Anker Z-U-02aa AnkerLinks
	protected transient Rectangle anchorShaftOuterLeft;
	/**
	 * Circle of diameter A near the lower end of the outer-left shaft.
	 */
	protected transient Ellipse2D anchorShaftOuterLeft_Diameter;

	// Anker Z-U-05aa Anker Rechts
	protected transient Rectangle anchorShaftOuterRight;
	protected transient Ellipse2D anchorShaftOuterRight_Diameter;

	// Anker Z-U-07aa Anker Innen Links
	protected transient Rectangle anchorShaftInnerLeft;
	/**
	 * Circle of diameter A at the top of the inner-left shaft.
	 */
	protected transient Ellipse2D anchorShaftInnerLeft_Diameter;

	// Anker Z-U-08aa Anker Innen Rechts
	protected transient Rectangle anchorShaftInnerRight;
	protected transient Ellipse2D anchorShaftInnerRight_Diameter;

	// Anker Z-U-09aa Anker Top Links
	protected transient Ellipse2D anchorHeadTop_OuterLeftPlate;
	/**
	 * Each head is a plate ellipse, a half-ellipse front arc and a trapezoid that joins the plate
	 * to the shaft end.
	 */
	protected transient Arc2D anchorHeadTop_OuterLeftFront;
	protected transient Path2D.Double anchorHeadTop_OuterLeftTrapez;

	// Anker Z-U-10aa Anker Top Rechts
	protected transient Ellipse2D anchorHeadTop_OuterRightPlate;
	protected transient Arc2D anchorHeadTop_OuterRightFront;
	protected transient Path2D.Double anchorHeadTop_OuterRightTrapez;

	// Anker Z-U-11aa Anker Bottom Links
	protected transient Ellipse2D anchorHeadBottom_InnerLeftPlate;
	protected transient Arc2D anchorHeadBottom_InnerLeftFront;
	protected transient Path2D.Double anchorHeadBottom_InnerLeftTrapez;

	// Anker Z-U-12aa Anker Bottom Rechts
	protected transient Ellipse2D anchorHeadBottom_InnerRightPlate;
	protected transient Arc2D anchorHeadBottom_InnerRightFront;
	protected transient Path2D.Double anchorHeadBottom_InnerRightTrapez;

	/**
	 * Kept so the calculation module and the constants it supplies stay reachable after setFields.
	 */
	protected TubePosition tubePosition;

	// Hilfsformen des linken Montageeisens Z-U-04aa
	private Arc2D.Double outerArc;
	/**
	 * Helper shapes of the bottom-left iron are kept as fields; createMouningIron_B_BottomRight
	 * declares locals with the same names, which shadow these fields there.
	 */
	private Arc2D.Double innerArc;
	private Path2D.Double startSquare;
	private Path2D.Double vertialLengthening;
	private Arc2D.Double outerMiddleArc;
	private Arc2D.Double innerMiddleArc;
	private Path2D.Double horizontalLengthening;

	/**
	 * Konstruktor mit Eckpunktvergabe.
	 * 
	 * @param x
	 *            das Objekt soll um x nach rechts verschoben werden
	 * @param y
	 *            das Objekt soll um y nach unten verschoben werden
	 * @param tubePosition
	 *            die Rohrposition
	 */
	public ShapeAnchorSide(int x, int y, TubePosition tubePosition) {
		// Takes the given offsets as they are; all sizes come from the tube position via
		// setFields.
		setFields(x, y, tubePosition);
	}

	/**
	 * Konstruktor mit Eckpunktvergabe.
	 * 
	 * @param x
	 *            der Startpunkt x, an dem der Anker eingefügt werden soll
	 * @param tubePosition
	 *            die Rohrposition
	 */
	public ShapeAnchorSide(int x, TubePosition tubePosition) {
		int y;

		// Integer division. For example, getBUTop 300 and getBUBottom 101 give 199 / 2 = 99.
		y = (tubePosition.getBUTop() - tubePosition.getBUBottom()) / 2;
		setFields(x, y, tubePosition);
	}

	/**
	 * Setzt die Felder des Anker. Übergebe Daten werden direkt übernommen,
	 * andere berechnen. Bei Einlesen aus einer Datei muß diese Methode
	 * aufgerufen werden.
	 * 
	 * @param x
	 *            die X-Koordinate
	 * @param y
	 *            die Y-Koordinate
	 * @param tubePosition
	 *            die Rohrposition
	 */
	public void setFields(int x, int y, TubePosition tubePosition) {
		// The calculation module must be non-null here, because the lines below read HAK, D_A and
		// HA from it.
		this.tubePosition = tubePosition;
		this.tubeCalculation = tubePosition.getCalcultaionModule();

		mX = x;
		mY = y;

		heightCentreAnchorHead_HAK = tubeCalculation.getHAK();
		diameterMountingIron_E = TubePosition.DIAMETER_MOUNTING_IRON;
		diameterAnchor_A = tubeCalculation.getD_A();
		// The head diameter follows only from the shaft diameter. For example, D_A = 16 gives AD =
		// 48.
		diameterAnchorHead_AD = diameterAnchor_A * 3;
		heightAnchorOverall_HA = tubeCalculation.getHA();
	}

	/**
	 * Definiert das Aussehen des Ankers.
	 */
	public void createShape() {
		// Order matters: the strokes are rescaled first, then buildShapes creates the shapes that
		// drawElement reads.
		super.createShape();

		calcShapePosition();

		buildShapes();
	}

	private void calcShapePosition() {

		// Line widths in user units shrink as the scale grows. For example, scale 4 gives mStroke
		// 0.3 and thin and dashed strokes of 0.025.
		float scale = (float) getScale();
		mStroke = new BasicStroke(1.2f / scale);

		strokeDashed = new BasicStroke(0.1f / scale, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_BEVEL, 0, new float[] { 1 }, 0);

		strokeThin = new BasicStroke(0.1f / scale);
	}

	/**
	 * Berechnet die einzelnen Shapes.
	 */
	protected void buildShapes() {
		// Left edge of the outer-left head plate, so the plate is centred on the shaft. With mX 0,
		// distance 200 and AD 48, the plate spans -124 to -76 around the shaft centre at -100.
		int x = (int) mX - distanceBetweenAnchors / 2 - diameterAnchorHead_AD
				/ 2;
		int y = -heightAnchorOverall_HA / 2;
		// AD is multiplied by the angle in radians, not by its sine. For example, AD 48 at 30
		// degrees gives about 48 × 0.524 = 25.1.
		double h = diameterAnchorHead_AD * (Math.toRadians(degreeAngle)); // Hoehe

		// TODO Darf nicht abgeschnitten sein
		double height = heightAnchorPlate;

		// Must precede createMouningIrons and the head builders, which read
		// anchorShaftOuterLeft/Right.x and the shaft rectangles' corners.
		createAnchorShafts();
		createMouningIrons();

		// Top Oben links
		creatAnchorHeadTop_OuterLeft(x, y, h, height);

		// Top Oben rechts
		x = x + distanceBetweenAnchors;
		// Same y and size, shifted right by the full outer spacing, so this head is centred on the
		// outer-right shaft.
		creatAnchorHeadTop_OuterRight(x, y, h, height);

		// Bottom Innen links
		x = (int) mX - distanceBetweenAnchorsInner / 2 - diameterAnchorHead_AD
				/ 2;
		// The bottom plates start h above HA/2, so their lower edge sits at HA/2. The int cast
		// drops any fraction of h.
		y = (int) (heightAnchorOverall_HA / 2 - h);
		creatAnchorHeadBottom_InnerLeft(x, y, h, height);

		// Bottom Innen rechts
		x = x + distanceBetweenAnchorsInner;
		creatAnchorHeadBottom_InnerRight(x, y, h, height);

		// The horizontal range is mX ± the full outer spacing, twice the shaft offset, e.g. -200
		// to 200 for spacing 200. HA/2 uses integer division, so HA 151 gives mY ± 75.
		setMinMaxX((int) mX - distanceBetweenAnchors, (int) mX
				+ distanceBetweenAnchors);
		setMinMaxY((int) mY - heightAnchorOverall_HA / 2, (int) (mY + heightAnchorOverall_HA / 2));

	}

	private void createMouningIrons() {
		// B irons read the outer shaft rectangles, so createAnchorShafts must have run; the A and
		// C irons depend only on fields.
		createMouningIron_A_Top();
		
		createMouningIron_B_BottomLeft();
		createMouningIron_B_BottomRight();

		createMouningIron_C_Top();		
	}

	private void createMouningIron_A_Top() {
		int distance;

		mountingIron_A_Top = new Rectangle();
		// If distanceBetweenAnchors were 200, distance would be 170 and the bar would run from
		// mX-170 to mX+170.
		distance = distanceBetweenAnchors - 30;
		// Placed one E below getY_MountingIron_C(), directly under the C irons, which sit at that
		// value minus 1.5 (truncated).
		mountingIron_A_Top.setFrame(mX - distance, tubeCalculation.getY_MountingIron_C() + diameterMountingIron_E,
				2 * distance, diameterMountingIron_E);
	}

	
	/**
	 * Builds the left bottom iron as a closed hook around the outer-left shaft. A ring over the
	 * top runs down a right leg, a quarter bend turns it into a horizontal bar heading left, and
	 * the bar ends in a round end. The dash and cover lines mark where the iron crosses the shaft.
	 */
	private void createMouningIron_B_BottomLeft() {
		int x;
		int y;
		int width;
		int height;
		int degree;
		int xH; // Horizontal
		int yH; // Horizontal

		double n = 0.5;

		// The ring starts 2E left of the shaft and is 4E + A wide. With E = 8 and A = 16 it is 48
		// wide and 40 high, leaving a gap of E on each side of the shaft inside the inner arc.
		x = anchorShaftOuterLeft.x - 2 * diameterMountingIron_E;
		// TODO Vermutlich falsche Hoehenberechnung und an HAK dranhängig
		y = (int) (heightAnchorOverall_HA / 2 - tubeCalculation
				.getHeight_MO1() - diameterMountingIron_E / 2);
		width = 2 * diameterMountingIron_E + diameterAnchor_A + 2
				* diameterMountingIron_E;
		height = 5 * diameterMountingIron_E;
		degree = -180;

		// xH equals the shaft's right edge (shaft.x + A); the right leg of the ring spans xH+E to
		// xH+2E.
		xH = x + 2 * diameterMountingIron_E + diameterAnchor_A;
		yH = (int) (y + tubeCalculation.getHeight_MO2());

		// Kreise der unteren Montageseite
		outerArc = new Arc2D.Double(x, y, width, height, degree, degree, Arc2D.OPEN);
		// Both arcs start at the left end and sweep 180 degrees clockwise over the side with
		// smaller y, ending at the right. The inner frame is inset by E at the left, right and top
		// but keeps the same bottom, so the ring is E thick on the top and on both legs; with E =
		// 8 the outer arc is 48×40 and the inner 32×32.
		innerArc = new Arc2D.Double(x + diameterMountingIron_E, y + diameterMountingIron_E,
				width - 2 * diameterMountingIron_E, height - diameterMountingIron_E, degree, degree, Arc2D.OPEN);

		// Verbindung zwischen dem Teilkreis und dem vertialLengthening
		startSquare = new Path2D.Double();
		// Extends the left leg by about E below the arc's end line. It starts n above that line so
		// it overlaps the ring instead of only touching it.
		startSquare.moveTo(x, y + outerArc.getHeight() / 2 - n);
		startSquare.lineTo(x - 2 * n, y + outerArc.getHeight() / 2 + diameterMountingIron_E - 2 * n);
		startSquare.lineTo(x + diameterMountingIron_E - n, y + outerArc.getHeight() / 2 + diameterMountingIron_E);
		startSquare.lineTo(x + diameterMountingIron_E + n, y + outerArc.getHeight() / 2 - n);

		// Remaining vertical length of the right leg down to the bend. outerArc height/2 is 2.5E
		// and E/2 is integer division, so with E = 8 and MO2 = 40 this gives 40 - 20 - 4 = 16.
		double lenghtVertialLengthening = tubeCalculation.getHeight_MO2()
				- outerArc.getHeight() / 2 - diameterMountingIron_E / 2;

		vertialLengthening = new Path2D.Double();
		// Runs on the right leg's x range, widened n to the left, from n above the arc's end line
		// down to length minus E/2.
		vertialLengthening.moveTo(x + outerArc.getWidth() - diameterMountingIron_E - n, y + outerArc.getHeight() / 2 - n);
		vertialLengthening.lineTo(x + outerArc.getWidth() - diameterMountingIron_E - n,
					y + outerArc.getHeight() / 2 + lenghtVertialLengthening - diameterMountingIron_E / 2);
		vertialLengthening.lineTo(x + outerArc.getWidth(), y + outerArc.getHeight() / 2 + lenghtVertialLengthening
			- diameterMountingIron_E / 2);
		vertialLengthening.lineTo(x + outerArc.getWidth(), y + outerArc.getHeight() / 2 - n);

		// Area operations accumulate: the outer half-ellipse minus the inner leaves the ring, and
		// the start square is then joined to it.
		mountingIron_B_BottomLeft_UpperPart = new Area();
		mountingIron_B_BottomLeft_UpperPart.add(new Area(outerArc));
		mountingIron_B_BottomLeft_UpperPart.subtract(new Area(innerArc));
		mountingIron_B_BottomLeft_UpperPart.add(new Area(startSquare));

		// Quarter pies centred at (xH, yH - E), sweeping clockwise from 3 to 6 o'clock. The outer
		// one has radius 2E; the inner one has radius E and is shifted n left. Their difference is
		// a bend from the right leg into the bar at yH..yH+E.
		outerMiddleArc = new Arc2D.Double(xH - 2 * diameterMountingIron_E, yH - 3 * diameterMountingIron_E,
				4 * diameterMountingIron_E, 4 * diameterMountingIron_E, 0.0, -90.0, Arc2D.PIE);

		innerMiddleArc = new Arc2D.Double(xH - diameterMountingIron_E - n, yH - 2 * diameterMountingIron_E, 2
				* diameterMountingIron_E, 2 * diameterMountingIron_E, 0.0, -90.0, Arc2D.PIE);

		// Abschnitt
		horizontalLengthening = new Path2D.Double();
		// Wenn oberer Teil des Bogens (der rechte Bogen auf den linken Bogen)
		// liegt, als senkrechtes Rechteck
		if (outerMiddleArc.getBounds().y > outerArc.getY()) {
			// When the bend lies below the ring's top, the vertical leg and the bent quarter ring
			// are added unchanged.
			mountingIron_B_BottomLeft_UpperPart.add(new Area(vertialLengthening));
			mountingIron_B_BottomLeft_UpperPart.add(new Area(outerMiddleArc));
			mountingIron_B_BottomLeft_UpperPart.subtract(new Area(innerMiddleArc));
		} else if (lenghtVertialLengthening > 0) {
			// Otherwise, with a positive leg length, the area under the vertical leg's bounds,
			// widened 2 to the left, is cut out of the ring, and a narrowed bend is added in its
			// place.
			Rectangle corretion = new Rectangle(vertialLengthening.getBounds().x - 2,
					vertialLengthening.getBounds().y, vertialLengthening.getBounds().width + 2,
					vertialLengthening.getBounds().height);

			mountingIron_B_BottomLeft_UpperPart.subtract(new Area(corretion));

			// The frames are rebuilt from the arcs' integer bounds with the widths reduced by
			// these fixed amounts; the same numbers appear in the right-hand builder.
			outerMiddleArc.setFrame(outerMiddleArc.getBounds().x, outerMiddleArc.getBounds().y,
					outerMiddleArc.getBounds().width - 0.3, outerMiddleArc.getBounds().height);// -0.3

			innerMiddleArc.setFrame(innerMiddleArc.getBounds().x, innerMiddleArc.getBounds().y,
					innerMiddleArc.getBounds().width - 1.5, innerMiddleArc.getBounds().height);// -1.5

			mountingIron_B_BottomLeft_UpperPart.add(new Area(outerMiddleArc));
			mountingIron_B_BottomLeft_UpperPart.subtract(new Area(innerMiddleArc));
		} else {
			// With no positive leg length, the bend is moved and resized to a 2E-sized pie and
			// added filled, without subtracting the inner arc. An E×E square at xH..xH+E, yH..yH+E
			// joins it to the bar.
			outerMiddleArc.setFrame(outerMiddleArc.getBounds().x + 2 * diameterMountingIron_E - 0.6,
					outerMiddleArc.getBounds().y + 11.5, 2 * diameterMountingIron_E + 0.6, 2 * diameterMountingIron_E
							+ 0.5);

			mountingIron_B_BottomLeft_UpperPart.add(new Area(outerMiddleArc));
			horizontalLengthening = new Path2D.Double();
			horizontalLengthening.moveTo(xH, yH); // Ecke unten links
			horizontalLengthening.lineTo(xH + diameterMountingIron_E, yH); // Ecke
																			// unten
																			// rechts
			horizontalLengthening.lineTo(xH + diameterMountingIron_E, yH + diameterMountingIron_E); // oben
																									// rechts
			horizontalLengthening.lineTo(xH, yH + diameterMountingIron_E); // oben
																			// links
			mountingIron_B_BottomLeft_UpperPart.add(new Area(horizontalLengthening));
			// An exact zero occurs when MO2 equals 2.5E + E/2 in integer terms, e.g. 24 for E = 8.
			// A short stub of height E/2 + 0.3 above yH is then added between xH+E-0.4 and xH+2E.
			if (lenghtVertialLengthening == 0) {
				vertialLengthening = new Path2D.Double();
				vertialLengthening.moveTo(xH + diameterMountingIron_E - 0.4, yH);
				vertialLengthening.lineTo(xH + diameterMountingIron_E - 0.4, yH - diameterMountingIron_E / 2 - 0.3);
				vertialLengthening.lineTo(xH + 2 * diameterMountingIron_E, yH - diameterMountingIron_E / 2 - 0.3);
				vertialLengthening.lineTo(xH + 2 * diameterMountingIron_E, yH);

				mountingIron_B_BottomLeft_UpperPart.add(new Area(vertialLengthening));
			}
		}

		// The bar runs left from xH over B - 2E - E/2. With B 90 and E 8 it ends at xH-70, the
		// centre of the round end.
		mountingIron_B_BottomLeft_Horizontal = new Path2D.Double();
		mountingIron_B_BottomLeft_Horizontal.moveTo(xH, yH); // Ecke unten links
		mountingIron_B_BottomLeft_Horizontal.lineTo(xH - (lenghtMountingIron_B - 2 * diameterMountingIron_E)
				+ diameterMountingIron_E / 2, yH); // Ecke unten rechts
		mountingIron_B_BottomLeft_Horizontal.lineTo(xH - (lenghtMountingIron_B - 2 * diameterMountingIron_E)
				+ diameterMountingIron_E / 2, yH + diameterMountingIron_E); // oben
																			// rechts
		mountingIron_B_BottomLeft_Horizontal.lineTo(xH, yH + diameterMountingIron_E); // oben
																						// links

		mountingIron_B_BottomLeft_RoundEnd = new Ellipse2D.Double();
		// x + 2E + A equals xH, so the circle's left edge is at xH - (B - 2E). With B 90 and E 8
		// it spans xH-74 to xH-66.
		mountingIron_B_BottomLeft_RoundEnd.setFrame(x + 2 * diameterMountingIron_E + diameterAnchor_A
				- (lenghtMountingIron_B - 2 * diameterMountingIron_E), yH, diameterMountingIron_E, diameterMountingIron_E);

		// Directly calculating dash line is impossible; as workaround the
		// following
		// is calculated showing the outer circle without the inner circle,
		// without the outside bar and without the second bar the anchor will
		// exist.
		mountingIron_B_BottomLeft_ArcDashLine = new Area(outerArc);
		// Cutting away the left-leg band (x..x+2E) and a 2E band from the shaft's right edge
		// leaves only the ring's stretch across the shaft's width.
		mountingIron_B_BottomLeft_ArcDashLine.subtract(new Area(innerArc));
		mountingIron_B_BottomLeft_ArcDashLine.subtract(new Area(new Rectangle(x, y, 2 * diameterMountingIron_E, height)));
		mountingIron_B_BottomLeft_ArcDashLine.subtract(new Area(new Rectangle(anchorShaftOuterLeft.x
				+ diameterAnchor_A, y, 2 * diameterMountingIron_E, height)));

		// CoverLine
		mountingIron_B_BottomLeft_CoverLineLeft = new Line2D.Double(xH - diameterAnchor_A, yH, xH - diameterAnchor_A, yH
				+ diameterMountingIron_E);
		// Vertical lines at xH - A and xH, the shaft's two edges, across the bar's thickness E.
		mountingIron_B_BottomLeft_CoverLineRight = new Line2D.Double(xH, yH, xH, yH + diameterMountingIron_E);

		// The same shaft edges, across the ring's top thickness: from 2n to E + 4n below the
		// ring's top.
		mountingIron_B_BottomLeft_CoverDashLineLeft = new Line2D.Double(xH - diameterAnchor_A, y + 2 * n, xH
				- diameterAnchor_A, y + diameterMountingIron_E + 4 * n);
		mountingIron_B_BottomLeft_CoverDashLineRight = new Line2D.Double(xH, y + 2 * n, xH, y + diameterMountingIron_E + 4
				* n);
	}
	
	/**
	 * Mirror of the bottom-left builder for the outer-right shaft. The hook's vertical leg and
	 * bend are on its left side, and the bar runs right. The locals declared below shadow the
	 * fields of the same names, so the left builder's helper fields are left untouched.
	 */
	private void createMouningIron_B_BottomRight() {
		int x;
		int y;
		int width;
		int height;
		int degree;
		int xH; // Horizontal
		int yH; // Horizontal

		Arc2D outerArc;
		Arc2D innerArc;
		Arc2D outerMiddleArc;
		Arc2D innerMiddleArc;

		Path2D.Double vertialLengthening;
		Path2D.Double horizontalLengthening;
		Path2D.Double startSquare;

		double n = 0.5;

		x = anchorShaftOuterRight.x - 2 * diameterMountingIron_E;
		y = (int) (heightAnchorOverall_HA / 2 - tubeCalculation.getHeight_MO1() - diameterMountingIron_E / 2);
		width = 2 * diameterMountingIron_E + diameterAnchor_A + 2 * diameterMountingIron_E;
		height = 5 * diameterMountingIron_E;
		degree = -180;

		// Unlike the left side, xH is the shaft's left edge (x + 2E = shaft.x); the left leg spans
		// xH-2E to xH-E.
		xH = x + 2 * diameterMountingIron_E;
		yH = (int) (y + tubeCalculation.getHeight_MO2());

		// Kreise der unteren Montageseite
		outerArc = new Arc2D.Double(x, y, width, height, degree, degree, Arc2D.OPEN);
		innerArc = new Arc2D.Double(x + diameterMountingIron_E, y + diameterMountingIron_E, width - 2
				* diameterMountingIron_E, height - diameterMountingIron_E, degree, degree, Arc2D.OPEN);

		// Verbindung zwischen dem Teilkreis und dem vertialLengthening
		startSquare = new Path2D.Double();
		// Mirror of the left start square, extending the ring's right leg below the arc's end line
		// with an overlap of n.
		startSquare.moveTo(x + outerArc.getWidth() - diameterMountingIron_E - n,
				y + outerArc.getHeight() / 2 - n);
		startSquare.lineTo(x + outerArc.getWidth() - diameterMountingIron_E + n,
				y + outerArc.getHeight() / 2 + diameterMountingIron_E);
		startSquare.lineTo(x + outerArc.getWidth() + 2 * n,
				y + outerArc.getHeight() / 2 + diameterMountingIron_E - 2 * n);
		startSquare.lineTo(x + outerArc.getWidth(), y + outerArc.getHeight() / 2 - n);

		// Länge der senkrechten Montageeisenseite (Rechteck)

		double lenghtVertialLengthening = tubeCalculation.getHeight_MO2()
				- outerArc.getHeight() / 2 - diameterMountingIron_E / 2;
		// The vertical leg runs on the left leg's x range (x to x+E, widened n to the right).
		vertialLengthening = new Path2D.Double();
		vertialLengthening.moveTo(x, y + outerArc.getHeight() / 2 - n);
		vertialLengthening.lineTo(x,
				y + outerArc.getHeight() / 2 + lenghtVertialLengthening - diameterMountingIron_E / 2);
		vertialLengthening.lineTo(x + diameterMountingIron_E + n,
				y + outerArc.getHeight() / 2 + lenghtVertialLengthening - diameterMountingIron_E / 2);
		vertialLengthening.lineTo(x + diameterMountingIron_E + n, y + outerArc.getHeight() / 2 - n);

		mountingIron_B_BottomRight_UpperPart = new Area();
		mountingIron_B_BottomRight_UpperPart.add(new Area(outerArc));
		mountingIron_B_BottomRight_UpperPart.subtract(new Area(innerArc));
		mountingIron_B_BottomRight_UpperPart.add(new Area(startSquare));

		// Bottom right
		outerMiddleArc = new Arc2D.Double(xH - 2 * diameterMountingIron_E, yH - 3 * diameterMountingIron_E, 4
				* diameterMountingIron_E, 4 * diameterMountingIron_E, 180, 90, Arc2D.PIE);

		// Sweep 90 degrees counterclockwise from 9 to 6 o'clock around (xH, yH - E), giving the
		// bend from the left leg into the bar. The inner pie is shifted n right instead of left.
		innerMiddleArc = new Arc2D.Double(xH - diameterMountingIron_E + n, yH - 2 * diameterMountingIron_E, 2
				* diameterMountingIron_E, 2 * diameterMountingIron_E, 180, 90, Arc2D.PIE);

		// Wenn oberer Teil des Bogens (der rechte Bogen auf den linken Bogen)
		// liegt, als senkrechtes Rechteck
		if (outerMiddleArc.getBounds().y > outerArc.getY()) {
			// The same three cases as the left builder, with the same fixed size tweaks.
			mountingIron_B_BottomRight_UpperPart.add(new Area(vertialLengthening));
			mountingIron_B_BottomRight_UpperPart.add(new Area(outerMiddleArc));
			mountingIron_B_BottomRight_UpperPart.subtract(new Area(innerMiddleArc));
		} else if (lenghtVertialLengthening > 0) {
			Rectangle corretion = new Rectangle(vertialLengthening.getBounds().x - 2,
					vertialLengthening.getBounds().y, vertialLengthening.getBounds().width + 2,
					vertialLengthening.getBounds().height);

			mountingIron_B_BottomRight_UpperPart.subtract(new Area(corretion));

			outerMiddleArc.setFrame(outerMiddleArc.getBounds().x, outerMiddleArc.getBounds().y,
					outerMiddleArc.getBounds().width - 0.3, outerMiddleArc.getBounds().height);// -0.3

			innerMiddleArc.setFrame(innerMiddleArc.getBounds().x, innerMiddleArc.getBounds().y,
					innerMiddleArc.getBounds().width - 1.5, innerMiddleArc.getBounds().height);// -1.5

			mountingIron_B_BottomRight_UpperPart.add(new Area(outerMiddleArc));
			mountingIron_B_BottomRight_UpperPart.subtract(new Area(innerMiddleArc));
		} else {

			// Unlike the left side, the x of the resized pie is not shifted; the square joining it
			// to the bar spans xH-E to xH.
			outerMiddleArc.setFrame(outerMiddleArc.getBounds().x, outerMiddleArc.getBounds().y + 11.5, 2
					* diameterMountingIron_E + 0.6, 2 * diameterMountingIron_E + 0.5);

			mountingIron_B_BottomRight_UpperPart.add(new Area(outerMiddleArc));
			horizontalLengthening = new Path2D.Double();
			horizontalLengthening.moveTo(xH - diameterMountingIron_E, yH); // Ecke
																			// unten
																			// links
			horizontalLengthening.lineTo(xH, yH); // Ecke unten rechts
			horizontalLengthening.lineTo(xH, yH + diameterMountingIron_E); // oben
																			// rechts
			horizontalLengthening.lineTo(xH - diameterMountingIron_E, yH + diameterMountingIron_E); // oben
																									// links
			mountingIron_B_BottomRight_UpperPart.add(new Area(horizontalLengthening));

			if (lenghtVertialLengthening == 0) {
				vertialLengthening = new Path2D.Double();
				// The stub is placed from the resized pie's integer x, 0.4 wider than E.
				vertialLengthening.moveTo(outerMiddleArc.getBounds().x, yH);
				vertialLengthening.lineTo(outerMiddleArc.getBounds().x, yH - diameterMountingIron_E / 2 - 0.3);
				vertialLengthening.lineTo(outerMiddleArc.getBounds().x + diameterMountingIron_E + 0.4, yH
						- diameterMountingIron_E / 2 - 0.3);
				vertialLengthening.lineTo(outerMiddleArc.getBounds().x + diameterMountingIron_E + 0.4, yH);
				
				mountingIron_B_BottomRight_UpperPart.add(new Area(vertialLengthening));
			}
		}

		// The bar runs right over B - 2E - E/2. With B 90 and E 8 it ends at xH+70.
		mountingIron_B_BottomRight_Horizontal = new Path2D.Double();
		mountingIron_B_BottomRight_Horizontal.moveTo(xH, yH); // Ecke unten
																// links
		mountingIron_B_BottomRight_Horizontal.lineTo(xH + (lenghtMountingIron_B - 2 * diameterMountingIron_E)
				- diameterMountingIron_E / 2, yH); // Ecke unten rechts
		mountingIron_B_BottomRight_Horizontal.lineTo(xH + (lenghtMountingIron_B - 2 * diameterMountingIron_E)
				- diameterMountingIron_E / 2, yH + diameterMountingIron_E); // oben
																			// rechts
		mountingIron_B_BottomRight_Horizontal.lineTo(xH, yH + diameterMountingIron_E); // oben
																						// links

		mountingIron_B_BottomRight_RoundEnd = new Ellipse2D.Double();
		// xH + B - 3E puts the circle at xH+66..xH+74 for B 90 and E 8, centred on the bar's end.
		mountingIron_B_BottomRight_RoundEnd.setFrame(xH + lenghtMountingIron_B - 3 * diameterMountingIron_E, yH,
				diameterMountingIron_E, diameterMountingIron_E);

		// Directly calculating dash line is impossible; as workaround the
		// following
		// is calculated showing the outer circle without the inner circle,
		// without the outside bar and without the second bar the anchor will
		// exist.
		mountingIron_B_BottomRight_ArcDashLine = new Area(outerArc);
		// The first band removes the left leg and the second the right leg (from the shaft's right
		// edge), leaving the arc over the shaft.
		mountingIron_B_BottomRight_ArcDashLine.subtract(new Area(innerArc));
		mountingIron_B_BottomRight_ArcDashLine.subtract(new Area(new Rectangle(x, y, 2 * diameterMountingIron_E, height)));
		mountingIron_B_BottomRight_ArcDashLine.subtract(new Area(new Rectangle(anchorShaftOuterRight.x + diameterAnchor_A, y,
				2 * diameterMountingIron_E, height)));

		// CoverLine
		mountingIron_B_BottomRight_CoverLineLeft = new Line2D.Double(xH, yH, xH, yH + diameterMountingIron_E);
		// Cover lines at xH and xH + A, the right shaft's edges.
		mountingIron_B_BottomRight_CoverLineRight = new Line2D.Double(xH + diameterAnchor_A, yH, xH
				+ diameterAnchor_A, yH + diameterMountingIron_E);

		mountingIron_B_BottomRight_CoverDashLineLeft = new Line2D.Double(xH, y + 2 * n, xH, y + diameterMountingIron_E
				+ 4 * n);
		mountingIron_B_BottomRight_CoverDashLineRight = new Line2D.Double(xH + diameterAnchor_A, y + 2 * n, xH
				+ diameterAnchor_A, y + diameterMountingIron_E + 4 * n);
	}

	/**
	 * Builds the top irons of the two inner anchors: on each side of the shaft a rectangle that
	 * starts at the centre of a round end and reaches toward the shaft, plus dashed edge lines
	 * spanning the shaft's width.
	 */
	private void createMouningIron_C_Top() {
		int x;
		int y;

		// Top Zeichnungs Teil (linker Anker)
		// links
		x = (int) (mX - distanceBetweenAnchorsInner / 2 - diameterAnchor_A / 2 - diameterMountingIron_E - distanceMountingIron_C);
		// All four pieces share this y, 1.5 above getY_MountingIron_C() before truncation.
		y = (int) (tubeCalculation.getY_MountingIron_C() - 1.5);

		// Starts at the round end's centre (x + E/2) and runs C + E to the right, so the circle
		// caps the rectangle's left end.
		mountingIron_C_TopLeft_Left = new Rectangle(x + diameterMountingIron_E / 2, y, distanceMountingIron_C
				+ diameterMountingIron_E, diameterMountingIron_E);
		mountingIron_C_TopLeft_LeftRoundEnd = new Ellipse2D.Double(x, y, diameterMountingIron_E, diameterMountingIron_E);

		// x + C + E is the shaft's left edge when no truncation intervenes, so the lines span the
		// shaft's width along the iron's top and bottom edges.
		mountingIron_C_TopLeft_DashLineTop = new Line2D.Double(x + distanceMountingIron_C + diameterMountingIron_E, y, x
				+ distanceMountingIron_C + diameterMountingIron_E + diameterAnchor_A, y);
		mountingIron_C_TopLeft_DashLineDown = new Line2D.Double(x + distanceMountingIron_C + diameterMountingIron_E, y
				+ diameterMountingIron_E, x + distanceMountingIron_C + diameterMountingIron_E + diameterAnchor_A, y
				+ diameterMountingIron_E);

		// rechts
		x = (int) mX - distanceBetweenAnchorsInner / 2 + diameterAnchor_A / 2 + distanceMountingIron_C;

		// The rectangle runs from x - C to the centre of the right round end at x, so the circle
		// caps its right end.
		mountingIron_C_TopLeft_Right = new Rectangle(x - distanceMountingIron_C, y, distanceMountingIron_C
				+ diameterMountingIron_E / 2, diameterMountingIron_E);
		mountingIron_C_TopLeft_RightRoundEnd = new Ellipse2D.Double(x, y, diameterMountingIron_E, diameterMountingIron_E);

		// Top Zeichnungs Teil (rechter Anker)
		// links
		x = (int) (mX + distanceBetweenAnchorsInner / 2 - diameterAnchor_A / 2 - diameterMountingIron_E - distanceMountingIron_C);

		// Same construction around the inner-right shaft at mX + distanceBetweenAnchorsInner/2.
		mountingIron_C_TopRight_Left = new Rectangle(x + diameterMountingIron_E / 2, y, distanceMountingIron_C
				+ diameterMountingIron_E, diameterMountingIron_E);
		mountingIron_C_TopRight_LeftRoundEnd = new Ellipse2D.Double(x, y, diameterMountingIron_E, diameterMountingIron_E);

		mountingIron_C_TopRight_DashLineTop = new Line2D.Double(x + distanceMountingIron_C, y, x
				+ distanceMountingIron_C + diameterMountingIron_E + diameterAnchor_A, y);
		mountingIron_C_TopRight_DashLineDown = new Line2D.Double(x + distanceMountingIron_C + diameterMountingIron_E, y
				+ diameterMountingIron_E, x + distanceMountingIron_C + diameterMountingIron_E + diameterAnchor_A, y
				+ diameterMountingIron_E);

		// rechts
		x = (int) (mX + distanceBetweenAnchorsInner / 2 + diameterAnchor_A / 2 + distanceMountingIron_C);

		// Right piece of the inner-right iron, built like the inner-left one.
		mountingIron_C_TopRight_Right = new Rectangle(x - distanceMountingIron_C, y, distanceMountingIron_C
				+ diameterMountingIron_E / 2, diameterMountingIron_E);
		mountingIron_C_TopRight_RightRoundEnd = new Ellipse2D.Double(x, y, diameterMountingIron_E, diameterMountingIron_E);
	}
	
	/**
	 * Builds the four shafts and their cross-section circles. Outer shafts are stretched at the
	 * top and inner shafts at the bottom by a correction that depends on HA.
	 */
	private void createAnchorShafts() {

		// Zeichnungs Teil (linker Anker)
		double x = (int) (mX - distanceBetweenAnchors / 2 - diameterAnchor_A / 2);
		// TODO Vermutlich falsche Hoehenberechnung und an HAK dranhängig
		double y = -heightAnchorOverall_HA / 2 + heightCentreAnchorHead_HAK;
		// Width A is used for all four shafts and as the diameter of the circles.
		double w = diameterAnchor_A;
		// The shaft runs between the two head centres. For example, HA 200 and HAK 20 give y = -80
		// and height 160.
		double h = heightAnchorOverall_HA - 2 * heightCentreAnchorHead_HAK;
		// Korrektur der Schafthöhe abhängig von der Ankerhöhe HA
		double adjustHeightAnchorHeadTrapez = 1;
		// Checked in rising order so that the last threshold reached wins. Below 125 the value is
		// 1; for example HA 200 gives 10, and 305 or more gives 30.
		if (heightAnchorOverall_HA >= 125) {
			adjustHeightAnchorHeadTrapez = -2;
		}
		if (heightAnchorOverall_HA >= 145) {
			adjustHeightAnchorHeadTrapez = 3;
		}
		if (heightAnchorOverall_HA >= 185) {
			adjustHeightAnchorHeadTrapez = 5;
		}
		if (heightAnchorOverall_HA >= 195) {
			adjustHeightAnchorHeadTrapez = 10;
		}
		if (heightAnchorOverall_HA >= 225) {
			adjustHeightAnchorHeadTrapez = 11;
		}
		if (heightAnchorOverall_HA >= 245) {
			adjustHeightAnchorHeadTrapez = 12;
		}
		if (heightAnchorOverall_HA >= 255) {
			adjustHeightAnchorHeadTrapez = 15;
		}
		if (heightAnchorOverall_HA >= 265) {
			adjustHeightAnchorHeadTrapez = 17;
		}
		if (heightAnchorOverall_HA >= 275) {
			adjustHeightAnchorHeadTrapez = 20;
		}
		if (heightAnchorOverall_HA >= 285) {
			adjustHeightAnchorHeadTrapez = 22;
		}
		if (heightAnchorOverall_HA >= 295) {
			adjustHeightAnchorHeadTrapez = 25;
		}
		if (heightAnchorOverall_HA >= 305) {
			adjustHeightAnchorHeadTrapez = 30;
		}

		anchorShaftOuterLeft = new Rectangle();
		// Extends the top by adj while the bottom stays at y + h. Rectangle keeps integer bounds,
		// so fractional values widen to the enclosing integer rectangle.
		anchorShaftOuterLeft.setFrame(x, y - adjustHeightAnchorHeadTrapez, w, h + adjustHeightAnchorHeadTrapez);
		// The circle's bottom touches HA/2 - HAK, the lower end of the uncorrected shaft.
		anchorShaftOuterLeft_Diameter = new Ellipse2D.Double(x, heightAnchorOverall_HA / 2 - heightCentreAnchorHead_HAK- diameterAnchor_A, w, w);

		// Zeichnungs Teil (rechter Anker)
		x = (int) (mX + distanceBetweenAnchors / 2 - diameterAnchor_A / 2);
		anchorShaftOuterRight = new Rectangle();
		anchorShaftOuterRight.setFrame(x, y - adjustHeightAnchorHeadTrapez, w, h + adjustHeightAnchorHeadTrapez);
		anchorShaftOuterRight_Diameter = new Ellipse2D.Double(x, heightAnchorOverall_HA / 2 - heightCentreAnchorHead_HAK- diameterAnchor_A, w,
				w);

		// Zeichungs Teil (Mitte Anker links)
		x = (int) (mX - distanceBetweenAnchorsInner / 2 - diameterAnchor_A / 2);
		anchorShaftInnerLeft = new Rectangle();
		// The top stays at y while the bottom moves down by adj - 1; for example, adj 10 lengthens
		// the shaft by 9.
		anchorShaftInnerLeft.setFrame(x, y, w, h + adjustHeightAnchorHeadTrapez - 1);
		// The circle sits at the shaft's top end, opposite to the outer shafts.
		anchorShaftInnerLeft_Diameter = new Ellipse2D.Double(x, y, w, w);

		// Zeichungs Teil (Mitte Anker rechts)
		x = (int) (mX + distanceBetweenAnchorsInner / 2 - diameterAnchor_A / 2);
		anchorShaftInnerRight = new Rectangle();
		anchorShaftInnerRight.setFrame(x, y, w, h + adjustHeightAnchorHeadTrapez - 1);
		anchorShaftInnerRight_Diameter = new Ellipse2D.Double(x, y, w, w);
	}

	
	/**
	 * Builds the head of the outer-left anchor at the top. The trapezoid path runs from the
	 * plate's centre line down by height, steps in by height, joins the shaft's top corners and
	 * returns. The path is not closed, so fill closes it implicitly, while draw leaves out the
	 * segment along the plate's centre line.
	 */
	private void creatAnchorHeadTop_OuterLeft(int x, int y, double h, double height) {
		anchorHeadTop_OuterLeftPlate = new Ellipse2D.Double();
		// The plate is AD wide and h high, with its top edge at y = -HA/2.
		anchorHeadTop_OuterLeftPlate.setFrame(x, y, diameterAnchorHead_AD, h);
		anchorHeadTop_OuterLeftFront = new Arc2D.Double();
		// The lower half of an ellipse (from 9 o'clock counterclockwise to 3 o'clock), shifted
		// down by height/4 and 2 taller than the plate, showing the head's front edge.
		anchorHeadTop_OuterLeftFront.setArc(x, y + height / 4, diameterAnchorHead_AD, h + 2, 180, 180, Arc2D.OPEN);

		// Top (oben links) Teil 2
		anchorHeadTop_OuterLeftTrapez = new Path2D.Double();
		// unten links
		anchorHeadTop_OuterLeftTrapez.moveTo(anchorHeadTop_OuterLeftPlate.getX(), anchorHeadTop_OuterLeftPlate.getCenterY());
		// obenlinks
		anchorHeadTop_OuterLeftTrapez.lineTo(anchorHeadTop_OuterLeftPlate.getX(), anchorHeadTop_OuterLeftPlate.getCenterY()
				+ height);
		// mitte links
		anchorHeadTop_OuterLeftTrapez.lineTo(anchorHeadTop_OuterLeftPlate.getX() + height, anchorHeadTop_OuterLeftPlate.getCenterY()
				+ height);
		// mitte oben
		anchorHeadTop_OuterLeftTrapez.lineTo(anchorShaftOuterLeft.getX(), anchorShaftOuterLeft.getY());
		// mitte oben
		anchorHeadTop_OuterLeftTrapez.lineTo(anchorShaftOuterLeft.getX() + anchorShaftOuterLeft.getWidth(), anchorShaftOuterLeft.getY());
		// mitte rechts
		anchorHeadTop_OuterLeftTrapez.lineTo(anchorHeadTop_OuterLeftPlate.getX() + anchorHeadTop_OuterLeftPlate.getWidth() - height,
				anchorHeadTop_OuterLeftPlate.getCenterY() + height);
		// unten rechts
		anchorHeadTop_OuterLeftTrapez.lineTo(anchorHeadTop_OuterLeftPlate.getX() + anchorHeadTop_OuterLeftPlate.getWidth(),
				anchorHeadTop_OuterLeftPlate.getCenterY() + height);
		// unten rechts oben
		anchorHeadTop_OuterLeftTrapez.lineTo(anchorHeadTop_OuterLeftPlate.getX() + anchorHeadTop_OuterLeftPlate.getWidth(),
				anchorHeadTop_OuterLeftPlate.getCenterY());
	}
	
	/**
	 * Same construction for the outer-right head, joining the outer-right shaft's top corners.
	 */
	private void creatAnchorHeadTop_OuterRight(int x, int y, double h, double height) {
		anchorHeadTop_OuterRightPlate = new Ellipse2D.Double();
		anchorHeadTop_OuterRightPlate.setFrame(x, y, diameterAnchorHead_AD, h);
		anchorHeadTop_OuterRightFront = new Arc2D.Double();
		anchorHeadTop_OuterRightFront.setArc(x, y + height / 4, diameterAnchorHead_AD, h + 2, 180, 180, Arc2D.OPEN);

		anchorHeadTop_OuterRightTrapez = new Path2D.Double();
		// unten links
		anchorHeadTop_OuterRightTrapez.moveTo(anchorHeadTop_OuterRightPlate.getX(), anchorHeadTop_OuterRightPlate.getCenterY());
		// obenlinks
		anchorHeadTop_OuterRightTrapez.lineTo(anchorHeadTop_OuterRightPlate.getX(), anchorHeadTop_OuterRightPlate.getCenterY()
				+ height);
		// mitte links
		anchorHeadTop_OuterRightTrapez.lineTo(anchorHeadTop_OuterRightPlate.getX() + height, anchorHeadTop_OuterRightPlate.getCenterY()
				+ height);
		// mitte oben
		anchorHeadTop_OuterRightTrapez.lineTo(anchorShaftOuterRight.getX(), anchorShaftOuterRight.getY());
		// mitte oben
		anchorHeadTop_OuterRightTrapez.lineTo(anchorShaftOuterRight.getX() + anchorShaftOuterRight.getWidth(),
				anchorShaftOuterRight.getY());
		// mitte rechts
		anchorHeadTop_OuterRightTrapez.lineTo(
				anchorHeadTop_OuterRightPlate.getX() + anchorHeadTop_OuterRightPlate.getWidth() - height,
				anchorHeadTop_OuterRightPlate.getCenterY() + height);
		// unten rechts
		anchorHeadTop_OuterRightTrapez.lineTo(anchorHeadTop_OuterRightPlate.getX() + anchorHeadTop_OuterRightPlate.getWidth(),
				anchorHeadTop_OuterRightPlate.getCenterY() + height);
		// unten rechts oben
		anchorHeadTop_OuterRightTrapez.lineTo(anchorHeadTop_OuterRightPlate.getX() + anchorHeadTop_OuterRightPlate.getWidth(),
				anchorHeadTop_OuterRightPlate.getCenterY());
	}
	
	/**
	 * Bottom head of the inner-left anchor, mirrored vertically: the trapezoid steps up from the
	 * plate's centre line to the shaft's bottom corners, and the path is also left unclosed.
	 */
	private void creatAnchorHeadBottom_InnerLeft(int x, int y, double h, double height) {
		anchorHeadBottom_InnerLeftPlate = new Ellipse2D.Double();
		anchorHeadBottom_InnerLeftPlate.setFrame(x, y, diameterAnchorHead_AD, h);
		anchorHeadBottom_InnerLeftFront = new Arc2D.Double();
		// Sweeps clockwise from 9 o'clock over the top half, with the frame 2 above the plate,
		// giving the upper front edge.
		anchorHeadBottom_InnerLeftFront.setArc(x, y - 2, diameterAnchorHead_AD, h + 2, -180, -180, Arc2D.OPEN);

		// Bottom (unten links) Teil 2
		anchorHeadBottom_InnerLeftTrapez = new Path2D.Double();
		// unten links
		anchorHeadBottom_InnerLeftTrapez.moveTo(anchorHeadBottom_InnerLeftPlate.getX(), anchorHeadBottom_InnerLeftPlate.getCenterY());
		// obenlinks
		anchorHeadBottom_InnerLeftTrapez.lineTo(anchorHeadBottom_InnerLeftPlate.getX(), anchorHeadBottom_InnerLeftPlate.getCenterY()
				- height);
		// mitte links
		anchorHeadBottom_InnerLeftTrapez.lineTo(anchorHeadBottom_InnerLeftPlate.getX() + height,
				anchorHeadBottom_InnerLeftPlate.getCenterY() - height);
		// unten mitte
		anchorHeadBottom_InnerLeftTrapez.lineTo(anchorShaftInnerLeft.getX(), anchorShaftInnerLeft.getY()
				+ anchorShaftInnerLeft.getHeight());
		// unten mitte
		anchorHeadBottom_InnerLeftTrapez.lineTo(anchorShaftInnerLeft.getX() + anchorShaftInnerLeft.getWidth(),
				anchorShaftInnerLeft.getY() + anchorShaftInnerLeft.getHeight());
		// mitte rechts
		anchorHeadBottom_InnerLeftTrapez.lineTo(anchorHeadBottom_InnerLeftPlate.getX()
				+ anchorHeadBottom_InnerLeftPlate.getWidth() - height, anchorHeadBottom_InnerLeftPlate.getCenterY() - height);
		// unten rechts
		anchorHeadBottom_InnerLeftTrapez.lineTo(anchorHeadBottom_InnerLeftPlate.getX()
				+ anchorHeadBottom_InnerLeftPlate.getWidth(), anchorHeadBottom_InnerLeftPlate.getCenterY() - height);
		// unten rechts oben
		anchorHeadBottom_InnerLeftTrapez.lineTo(anchorHeadBottom_InnerLeftPlate.getX()
				+ anchorHeadBottom_InnerLeftPlate.getWidth(), anchorHeadBottom_InnerLeftPlate.getCenterY());
	}
	
	/**
	 * Same construction for the inner-right head, joining the inner-right shaft's bottom corners.
	 */
	private void creatAnchorHeadBottom_InnerRight(int x, int y, double h, double height) {
		anchorHeadBottom_InnerRightPlate = new Ellipse2D.Double();
		anchorHeadBottom_InnerRightPlate.setFrame(x, y, diameterAnchorHead_AD, h);
		anchorHeadBottom_InnerRightFront = new Arc2D.Double();
		anchorHeadBottom_InnerRightFront.setArc(x, y - 2, diameterAnchorHead_AD, h + 2, -180, -180, Arc2D.OPEN);

		// Bottom (unten rechts) Teil 2
		anchorHeadBottom_InnerRightTrapez = new Path2D.Double();
		// unten links
		anchorHeadBottom_InnerRightTrapez.moveTo(anchorHeadBottom_InnerRightPlate.getX(),
				anchorHeadBottom_InnerRightPlate.getCenterY());
		// obenlinks
		anchorHeadBottom_InnerRightTrapez.lineTo(anchorHeadBottom_InnerRightPlate.getX(),
				anchorHeadBottom_InnerRightPlate.getCenterY() - height);
		// mitte links
		anchorHeadBottom_InnerRightTrapez.lineTo(anchorHeadBottom_InnerRightPlate.getX() + height,
				anchorHeadBottom_InnerRightPlate.getCenterY() - height);
		// unten mitte
		anchorHeadBottom_InnerRightTrapez.lineTo(anchorShaftInnerRight.getX(), anchorShaftInnerRight.getY()
				+ anchorShaftInnerRight.getHeight());
		// unten mitte
		anchorHeadBottom_InnerRightTrapez.lineTo(anchorShaftInnerRight.getX() + anchorShaftInnerRight.getWidth(),
				anchorShaftInnerRight.getY() + anchorShaftInnerRight.getHeight());
		// mitte rechts
		anchorHeadBottom_InnerRightTrapez.lineTo(anchorHeadBottom_InnerRightPlate.getX()
				+ anchorHeadBottom_InnerRightPlate.getWidth() - height, anchorHeadBottom_InnerRightPlate.getCenterY()
				- height);
		// unten rechts
		anchorHeadBottom_InnerRightTrapez.lineTo(anchorHeadBottom_InnerRightPlate.getX()
				+ anchorHeadBottom_InnerRightPlate.getWidth(), anchorHeadBottom_InnerRightPlate.getCenterY() - height);
		// unten rechts oben
		anchorHeadBottom_InnerRightTrapez.lineTo(anchorHeadBottom_InnerRightPlate.getX()
				+ anchorHeadBottom_InnerRightPlate.getWidth(), anchorHeadBottom_InnerRightPlate.getCenterY());
	}
	
	/**
	 * Only the strokes are rescaled; the shapes keep their geometry, so size changes still need
	 * createShape.
	 */
	protected void screenChanged(Graphics2D pG2D) {
		calcShapePosition();
	}

	/**
	 * Zeichnet die Anker.
	 * 
	 * @param pG2D
	 *            der Graphik-Kontext
	 */
	public void drawElement(Graphics2D pG2D) {

		// Later calls paint over earlier ones. The inner methods set no stroke before their first
		// outlines, so here they inherit mStroke from the end of drawElementAnchorOuterRight.
		setRenderingHint(pG2D);

		drawElementAnchorOuterLeft(pG2D);
		drawElementAnchorOuterRight(pG2D);

		drawElementAnchorInnerLeft(pG2D);
		drawElementAnchorInnerRight(pG2D);
	}

	
	/**
	 * Draw order gives the layering: the ring behind the shaft, the bar and its round end in front
	 * of it, then the head trapezoid and plate on top.
	 */
	public void drawElementAnchorOuterLeft(Graphics2D pG2D) {
		// Montageeisen Z-U-04aa
		pG2D.setStroke(mStroke);
		pG2D.setColor(Color.lightGray);
		pG2D.fill(mountingIron_B_BottomLeft_UpperPart);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_B_BottomLeft_UpperPart);
		
		 // Anker Z-U-02aa
        pG2D.setColor(Color.yellow);
        pG2D.fill(anchorShaftOuterLeft); 
        pG2D.setColor(Color.black);
        pG2D.draw(anchorShaftOuterLeft); 
                
		// Anker Z-U-02aa Durchmesser
		pG2D.setColor(yellowDark);
		pG2D.fill(anchorShaftOuterLeft_Diameter);
		pG2D.setColor(Color.black);
		pG2D.setStroke(strokeThin);
		pG2D.draw(anchorShaftOuterLeft_Diameter);
		
		// Montageeisen Z-U-04aa
		pG2D.setStroke(mStroke);
		pG2D.setColor(Color.lightGray);
		pG2D.fill(mountingIron_B_BottomLeft_Horizontal);				
		// The right cover line is first stroked wide in light gray to clear the bar's outline
		// under it, then drawn dashed in black.
		pG2D.setStroke(ShapeAnchorSide.coverStroke);
		pG2D.draw(mountingIron_B_BottomLeft_CoverLineRight);
		pG2D.setColor(Color.black);
		pG2D.setStroke(strokeDashed);
		pG2D.draw(mountingIron_B_BottomLeft_ArcDashLine);
		pG2D.draw(mountingIron_B_BottomLeft_CoverLineLeft);
		pG2D.draw(mountingIron_B_BottomLeft_CoverLineRight);
		pG2D.setColor(Color.black);
		pG2D.setStroke(mStroke);
		pG2D.draw(mountingIron_B_BottomLeft_Horizontal);		
		
		// Montageeisen Z-U-04aa
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_B_BottomLeft_CoverDashLineLeft);
		pG2D.draw(mountingIron_B_BottomLeft_CoverDashLineRight);
		pG2D.setColor(Color.gray);
		pG2D.fill(mountingIron_B_BottomLeft_RoundEnd);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_B_BottomLeft_RoundEnd);	

		// Anker Z-U-09aa
		pG2D.setColor(Color.yellow);
		pG2D.fill(anchorHeadTop_OuterLeftTrapez);
		pG2D.setColor(Color.black);
		pG2D.draw(anchorHeadTop_OuterLeftTrapez);

		
		// Anker Z-U-09aa
		String currentClassName =  pG2D.getClass().getName();
		// Die Vorderseite des Kopfes wird nicht in DXF ausgegeben
		String dxfClassName = "com.dradaren.dxf.DXFGraphics2D";
		
		// The class name is compared as a string, so only that exact DXF graphics class skips the
		// front arcs; subclasses still draw them.
		pG2D.setColor(Color.yellow);
		pG2D.fill(anchorHeadTop_OuterLeftPlate);
		if (!currentClassName.equals(dxfClassName)) {
			pG2D.fill(anchorHeadTop_OuterLeftFront);
		}
		pG2D.setColor(Color.black);
		pG2D.draw(anchorHeadTop_OuterLeftPlate);
		if (!currentClassName.equals(dxfClassName)) {
			pG2D.draw(anchorHeadTop_OuterLeftFront);
		}
		
		// Leaves the colour at white on exit, as the other three draw methods do.
		pG2D.setColor(Color.white);
	}

	/**
	 * Same sequence as the outer-left anchor; here the left cover line gets the wide gray stroke.
	 */
	public void drawElementAnchorOuterRight(Graphics2D pG2D) {
		// Montageeisen Z-U-01aa
		pG2D.setStroke(mStroke);
		pG2D.setColor(Color.lightGray);
		pG2D.fill(mountingIron_B_BottomRight_UpperPart);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_B_BottomRight_UpperPart);

		// Anker Z-U-05aa
		pG2D.setColor(Color.yellow);
		pG2D.fill(anchorShaftOuterRight);
		pG2D.setColor(Color.black);
		pG2D.draw(anchorShaftOuterRight);

		// Anker Z-U-05aa Durchmesser
		pG2D.setColor(yellowDark);
		pG2D.fill(anchorShaftOuterRight_Diameter);
		pG2D.setColor(Color.black);
		pG2D.setStroke(strokeThin);
		pG2D.draw(anchorShaftOuterRight_Diameter);

		// Montageeisen Z-U-01aa
		pG2D.setStroke(mStroke);
		pG2D.setColor(Color.lightGray);
		pG2D.fill(mountingIron_B_BottomRight_Horizontal);		
		pG2D.setStroke(ShapeAnchorSide.coverStroke);
		pG2D.draw(mountingIron_B_BottomRight_CoverLineLeft);
				pG2D.setColor(Color.black);
		pG2D.setStroke(strokeDashed);
		pG2D.draw(mountingIron_B_BottomRight_ArcDashLine);
		pG2D.draw(mountingIron_B_BottomRight_CoverLineLeft);
		pG2D.draw(mountingIron_B_BottomRight_CoverLineRight);
		pG2D.setColor(Color.black);
		pG2D.setStroke(mStroke);
		pG2D.draw(mountingIron_B_BottomRight_Horizontal);		
		
		// Montageeisen Z-U-01aa
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_B_BottomRight_CoverDashLineLeft);
		pG2D.draw(mountingIron_B_BottomRight_CoverDashLineRight);
		pG2D.setColor(Color.gray);
		pG2D.fill(mountingIron_B_BottomRight_RoundEnd);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_B_BottomRight_RoundEnd);	

		// Anker Z-U-10aa
		pG2D.setColor(Color.yellow);
		pG2D.fill(anchorHeadTop_OuterRightTrapez);
		pG2D.setColor(Color.black);
		pG2D.draw(anchorHeadTop_OuterRightTrapez);

		
		// Anker Z-U-10aa
		String currentClassName =  pG2D.getClass().getName();
		String dxfClassName = "com.dradaren.dxf.DXFGraphics2D";
		
		pG2D.setColor(Color.yellow);
		pG2D.fill(anchorHeadTop_OuterRightPlate);
		if (!currentClassName.equals(dxfClassName)) {
			pG2D.fill(anchorHeadTop_OuterRightFront);
		}
		pG2D.setColor(Color.black);
		pG2D.draw(anchorHeadTop_OuterRightPlate);
		if (!currentClassName.equals(dxfClassName)) {
			pG2D.draw(anchorHeadTop_OuterRightFront);
		}
		pG2D.setColor(Color.white);
	}	
	
	/**
	 * The first draws use whatever stroke the context holds on entry; when called on its own, the
	 * caller's stroke applies until strokeThin is set.
	 */
	public void drawElementAnchorInnerLeft(Graphics2D pG2D) {

		String currentClassName =  pG2D.getClass().getName();
		String dxfClassName = "com.dradaren.dxf.DXFGraphics2D";
		
		// Montageeisen Z-U-03aa 
		pG2D.setColor(Color.lightGray);
		pG2D.fill(mountingIron_C_TopLeft_Left);
		pG2D.fill(mountingIron_C_TopLeft_Right);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_C_TopLeft_Left);
		pG2D.draw(mountingIron_C_TopLeft_Right);	
		pG2D.setColor(Color.gray);
		pG2D.fill(mountingIron_C_TopLeft_LeftRoundEnd);
		pG2D.fill(mountingIron_C_TopLeft_RightRoundEnd);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_C_TopLeft_LeftRoundEnd);
		pG2D.draw(mountingIron_C_TopLeft_RightRoundEnd);		
		
		// Anker Z-U-11aa (Bottom hellblau)
		pG2D.setColor(lightBlue);
		pG2D.fill(anchorHeadBottom_InnerLeftTrapez);
		pG2D.setColor(Color.black);
		pG2D.draw(anchorHeadBottom_InnerLeftTrapez);
				
		// Anker Z-U-07aa
		pG2D.setColor(lightBlue);
		pG2D.fill(anchorShaftInnerLeft); 
		pG2D.setColor(Color.black);
		pG2D.draw(anchorShaftInnerLeft); 
		
		// Anker Z-U-11aa 	
		pG2D.setColor(lightBlue);
		pG2D.fill(anchorHeadBottom_InnerLeftPlate);
		// Plate and shaft circle are filled before the outlines, so the later outline passes stay
		// visible above the fills.
		if (!currentClassName.equals(dxfClassName)) {
			pG2D.fill(anchorHeadBottom_InnerLeftFront);
		}
		pG2D.setColor(lightBlueDark);
		pG2D.fill(anchorShaftInnerLeft_Diameter);
		pG2D.setStroke(strokeThin);
		pG2D.setColor(Color.black);
		pG2D.draw(anchorShaftInnerLeft_Diameter);		
		
		// Anker Z-U-11aa 
		pG2D.setStroke(mStroke);
		pG2D.setColor(Color.black);
		pG2D.draw(anchorHeadBottom_InnerLeftPlate);
		if (!currentClassName.equals(dxfClassName)) {
			pG2D.draw(anchorHeadBottom_InnerLeftFront);
		}	
									
		// Montageeisen Z-U-03aa 
		pG2D.setStroke(strokeDashed);
        // Dashed lines mark the iron's edges across the shaft; drawn after the shaft so they show
        // on top.
        pG2D.draw(mountingIron_C_TopLeft_DashLineTop);
        pG2D.draw(mountingIron_C_TopLeft_DashLineDown);
        pG2D.setStroke(mStroke);
        
		// Montageeisen Z-U-A
		pG2D.setStroke(mStroke);
		pG2D.setColor(Color.lightGray);
		// The A iron is painted here and again in drawElementAnchorInnerRight, so it ends above
		// the parts of both inner anchors.
		pG2D.fill(mountingIron_A_Top);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_A_Top);	
	
		pG2D.setStroke(mStroke);
		pG2D.setColor(Color.white);
	}

	/**
	 * Same sequence as the inner-left anchor, for the inner-right shaft, head and C iron.
	 */
	public void drawElementAnchorInnerRight(Graphics2D pG2D) {

		String currentClassName =  pG2D.getClass().getName();
		String dxfClassName = "com.dradaren.dxf.DXFGraphics2D";
		
		// Montageeisen Z-U-06aa
		pG2D.setColor(Color.lightGray);
		pG2D.fill(mountingIron_C_TopRight_Left);
		pG2D.fill(mountingIron_C_TopRight_Right);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_C_TopRight_Left);
		pG2D.draw(mountingIron_C_TopRight_Right);		

		// Montageeisen Z-U-06aa
		pG2D.setColor(Color.gray);
		pG2D.fill(mountingIron_C_TopRight_LeftRoundEnd);
		pG2D.fill(mountingIron_C_TopRight_RightRoundEnd);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_C_TopRight_LeftRoundEnd);
		pG2D.draw(mountingIron_C_TopRight_RightRoundEnd);	

		// Anker
		pG2D.setColor(lightBlue);
		pG2D.fill(anchorHeadBottom_InnerRightTrapez);
		pG2D.setColor(Color.black);
		pG2D.draw(anchorHeadBottom_InnerRightTrapez);

		// Anker
		pG2D.setColor(lightBlue);
		pG2D.fill(anchorShaftInnerRight);
		pG2D.setColor(Color.black);
		pG2D.draw(anchorShaftInnerRight);
						
		// Anker
		pG2D.setColor(lightBlue);
		pG2D.fill(anchorHeadBottom_InnerRightPlate);
		if (!currentClassName.equals(dxfClassName)) {
			pG2D.fill(anchorHeadBottom_InnerRightFront);
		}
		pG2D.setColor(lightBlueDark);
		pG2D.fill(anchorShaftInnerRight_Diameter);
		pG2D.setStroke(strokeThin);
		pG2D.setColor(Color.black);
		pG2D.draw(anchorShaftInnerRight_Diameter);	
		
		// Anker
		pG2D.setStroke(mStroke);
		pG2D.setColor(Color.black);
		pG2D.draw(anchorHeadBottom_InnerRightPlate);
		if (!currentClassName.equals(dxfClassName)) {
			pG2D.draw(anchorHeadBottom_InnerRightFront);
		}	 				 					
		
		// Montageeisen Z-U-06aa

        pG2D.setStroke(strokeDashed);
        pG2D.draw(mountingIron_C_TopRight_DashLineTop);
        pG2D.draw(mountingIron_C_TopRight_DashLineDown);
        pG2D.setStroke(mStroke);
		
		// Montageeisen Z-U-A
		pG2D.setStroke(mStroke);
		pG2D.setColor(Color.lightGray);
		pG2D.fill(mountingIron_A_Top);
		pG2D.setColor(Color.black);
		pG2D.draw(mountingIron_A_Top);	
		
		pG2D.setStroke(mStroke);
		pG2D.setColor(Color.white);
	}	

	
	/**
	 * Schnittpunkt von einer Kreislinie mit einer Geraden.
	 * 
	 * @param circle
	 *            der Kreis
	 * @param x1
	 *            X-Koordinate des Startpunkts
	 * @param y1
	 *            Y-Koordinate des Startpunkts
	 * @param x2
	 *            X-Koordinate des Endpunkts
	 * @param y2
	 *            Y-Koordinate des Endpunkts
	 * @return Schnittpunkt oder null, wenn es keinen gibt
	 */
	public Point intersectToCircle(Arc2D circle, int x1, int y1, int x2, int y2) {
		// Solves a·t² - 2·bBy2·t + c = 0 for points (x1,y1) + t·(x2-x1, y2-y1) on the circle. Only
		// the centre and height are read, so the arc is treated as a full circle and its extent
		// and width are ignored.
		double baX = x2 - x1;
		double baY = y2 - y1;
		double caX = circle.getCenterX() - x1;
		double caY = circle.getCenterY() - y1;

		double a = baX * baX + baY * baY;
		double bBy2 = baX * caX + baY * caY;
		// The radius is taken as height/2. For a circle at (0,0) with height 10 and a segment from
		// (-10,0) to (10,0): a = 400, bBy2 = 200 and c = 75.
		double c = caX * caX + caY * caY - circle.getHeight() / 2. * circle.getHeight() / 2.;

		double pBy2 = bBy2 / a;
		double q = c / a;

		// Continuing the example: pBy2 = 0.5 and q = 0.1875, so disc = 0.0625. When both endpoints
		// coincide, a is 0 and the division yields NaN, which passes this check.
		double disc = pBy2 * pBy2 - q;
		if (disc < 0) {
			return null;
		}

		// if disc == 0 ... dealt with later
		double tmpSqrt = Math.sqrt(disc);
		double abScalingFactor1 = -pBy2 + tmpSqrt;
		double abScalingFactor2 = -pBy2 - tmpSqrt;

		// Subtracting the negated factor gives t = pBy2 - sqrt for p1 and pBy2 + sqrt for p2. In
		// the example that is t = 0.25 at (-5,0) and t = 0.75 at (5,0). The int casts truncate
		// toward zero, and a NaN coordinate becomes 0.
		Point p1 = new Point((int) (x1 - baX * abScalingFactor1), (int) (y1 - baY * abScalingFactor1));
		if (disc == 0) { // abScalingFactor1 == abScalingFactor2
			return p1;
		}
		Point p2 = new Point((int) (x1 - baX * abScalingFactor2), (int) (y1 - baY * abScalingFactor2));
		// When there are two crossings, the one with the larger parameter is returned: (5,0) in
		// the example. It may lie beyond (x2,y2), since t is not limited to 0..1.
		return p2;
	}
	

	/**
	 * Gibt den Namen des Objektes zurück.
	 * 
	 * @return der Name des Objektes
	 */
	public String toString() {
		// A fixed name, the same for every instance whatever its position or sizes.
		return "ShapeAnchorSide";
	}
}
