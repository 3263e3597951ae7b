/*
 * Models an abstract box-shaped reinforcement product whose dimensions are read from tokenized
 * records and kept in instance fields. drawGroundPlan and drawSidePlan turn those fields, the
 * chosen box type and the iron distance into Java2D paths and draw them scaled into a given area.
 * drawGroundPlan also records a steel-direction arrow that getSteelDirection reads afterwards.
 * getSteelCount sets how many anchors fit in a box, and the ground plan uses it for each segment.
 * The static getConnectionFittings and loadConnectionDiameters choose matching connection products
 * from EListDB through parallel name tables and a shared static result list. Two methods build
 * article numbers from the box type, diameter, iron distance and effective anchor length.
 */
package com.dradaren.ironList.elistdb;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.properties.dao.AProperties;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The non-transient fields (dimensions and iron distance) are serialized. The transient selection
 * and drawing fields come back with Java defaults (null, 0, false) after deserialization, because
 * a serializable class's own field initializers do not run then.
 */
public abstract class A_AProductBCB extends AProduct implements Serializable
{
	/**
	 * Serial version UID for serialization
	 */
	static final long serialVersionUID = -1;
	
	/**
	 * Text resource key for the label drawn on the total-length band when measure values are not
	 * requested.
	 */
	private static final String	LABEL_POSITION_BUILDING_PART_LENGTH_KEY = "LABEL_POSITION_BUILDING_PART_LENGTH";
		
	public static final String BOX_A = 			"BOX G"; 
	public static final String BOX_B = 			"BOX L"; 
	public static final String BOX_C = 			"BOX C"; 
	public static final String BOX_E = 			"BOX E"; 
	public static final String BOX_J = 			"BOX J"; 
	public static final String BOX_U = 			"BOX U"; 
	public static final String BOX_Z = 			"BOX Z";         

	public static final String[] BOX_TYPES = {
		BOX_A, BOX_B, BOX_E, BOX_J, BOX_U, BOX_Z
	};
	
	// Hinweis
	// Neue Armaturen müssen in FITTINGS_BCB_INTERN und FITTINGS_CONNECTION_INTERN und in FITTINGS_BCB und FITTINGS_CONNECTION definiert werden
	public static final String[] FITTINGS_BCB = { "BCB+BCW", "BCB+BCP1", "BCB+BCD", "BCB+BCW4" }; 
	/**
	 * Each fitting array pairs with its connection array by index. Entry i of FITTINGS_BCB_INTERN
	 * uses FITTINGS_CONNECTION_INTERN[i], so BCB+BM at index 2 maps to {BSG}.
	 */
	public static final String[] FITTINGS_BCB_INTERN = { "BCB+BCW", "BCB+BCP1", "BCB+BM", "BCB+BCD", "BCB+BCW4" }; 
	/**
	 * Each inner array lists the connection product names that loadConnectionDiameters resolves in
	 * order. For example, BCB+BCP1 at index 1 maps to {BCP2}.
	 */
	public static final String[][] FITTINGS_CONNECTION = { { "BCM", "BCR" }, { "BCP2" }, { "BCM", "BCR" }, { "BCM4" } };	
	public static final String[][] FITTINGS_CONNECTION_INTERN = { { "BCM", "BCR" }, { "BCP2" }, { "BSG" }, { "BCM", "BCR" }, { "BCM4" } };

	public static final String CON_NONE = 		"BCB_CONNECTION_NONE";
	public static final String CON_M = 			"BCB_CONNECTION_M";
	public static final String CON_EM = 		"BCB_CONNECTION_EM";
	public static final String CON_MJ = 		"BCB_CONNECTION_MJ";
	public static final String CON_ML = 		"BCB_CONNECTION_ML";
	/**
	 * Lists four of the five connection constants; CON_NONE is not included.
	 */
	public static final String[] BOX_CONNECTIONS = { CON_M, CON_EM, CON_MJ, CON_ML };	
	
	/**
	 * Ascending iron distances; index 2 (150) becomes DEFAULT_IRON_DISTANCE.
	 */
	public static final Integer[] BOX_IRON_DISTANCES = { 100, 125, 150, 200, 300 };
	
	public static final String DEFAULT_BOX_TYPE = BOX_A;
	/**
	 * Full segment length in drawGroundPlan, and the only length for which getSteelCount centres
	 * the anchors by spacing.
	 */
	public static final int DEFAULT_BOX_LENGTH = 1250;	
	public static final int DEFAULT_BOX_HEIGHT = 30;	
	public static final int DEFAULT_IRON_DISTANCE = BOX_IRON_DISTANCES[2];
	public static final int DEFAULT_DISTANCE_B = 250;
	public static final int DEFAULT_HOLE_DIAMETER = 69;
	public static final String DEFAULT_FITTING_TYPE = "BCB+BCW";
	public static final String DEFAULT_FITTING_CONNECTION_TYPE = "BCM";
	public static final String DEFAULT_BOX_CONNECTION = CON_M;
	
	private static final int ANCHOR_DIAMETER =			10;
	private static final int DISTANCE_B =				90;
	private static final int DISTANCE_L = 				500;	
	private static final int HOEING_RADIUS =		 	40;
	
	public static final Color COLOR_BOX1 = new Color(212, 227, 255); // Erster Schacht farbig
	public static final Color COLOR_BOXn = new Color(240, 240, 240); // Weitere Schächte grau
	
	/**
	 * Four values are concatenated with no separators after "bcb": a string, two integers, then an
	 * integer zero-padded to three digits, followed by "-r".
	 */
	public static final String COMPLETE_ART_NUMBER = "bcb%s" + "%d%d%03d-r";

	protected AProduct mFitting = null;
	
	private int mD; 				// Durchmesser
	private int mLbdnet;	 		// Länge 
	private int mBoxWidth; 			// Breite
	private int mHoleDiameter; 		// Lochdurchmesser

	/**
	 * Compared with equals against the BOX_* constants in both drawing methods.
	 * getArticleNumberComplete also uses its last character.
	 */
	private transient String mBoxType = DEFAULT_BOX_TYPE;
	/**
	 * Anchor spacing in drawGroundPlan. It is divided by ten for the article numbers and for the e
	 * label.
	 */
	private int mIronDistance = DEFAULT_IRON_DISTANCE;
	private transient int mBoxLength = DEFAULT_BOX_LENGTH;	
	private transient int mEffAnchorLength = 0;	
	private transient int mDistanceB = 0;	
	protected transient boolean mPrintFitting = false;

	/**
	 * drawGroundPlan resets this to null on each call and sets it to an arrow character only for
	 * box types L, C and J, so read it after drawing.
	 */
	private transient String mSteelDirection = null;
	
	// Von allen Instanzen gemeinsam genutzte Liste, wird bei jedem Laden neu befüllt
	private static ArrayList<AProduct> mConnectionList = null;

	public A_AProductBCB(String pTerminatorKey)
	{
		super(pTerminatorKey);
	}



	/**
	 * Builds the column list once and caches it in the inherited mTableColumns. Column i takes
	 * header PRODUCT_TABLE_HEADER_BCB[i], so that array needs at least eleven entries. Only the
	 * last column passes true as the fourth argument.
	 */
	public Vector<AProductTableColumn> getTableColumns()
	{
		if(mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();
			
			// Artikelnummer
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCB[0], String.class, false));
			// D
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCB[1], Integer.class, false));
			// lbdnet
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCB[2], Integer.class, false));
			// Schachtbreite
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCB[3], Integer.class, false));
			// Lochdurchmesser
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCB[4], Integer.class, false));
			// Eiseninnenanstand
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCB[5], Integer.class, false));
			// Wirksame Länge
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCB[6], Integer.class, false));
			// Anzahl Schütlöcher
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCB[7], Integer.class, false));
			// Gewicht
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BCB[8], Double.class, false));
			// Von Preisgruppe
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_BCB[9], String.class, false));
			// Variable Preis
			mTableColumns.add(new AProductTableColumn(10, Constants.PRODUCT_TABLE_HEADER_BCB[10], Double.class, true));
		}
		return mTableColumns;
	}



	@Override
	public void createShape()
	{
		super.createShape();
		// refreshShape resets this path, so createShape must run before refreshShape.
		mProductShapeExtension = new GeneralPath();
			
		mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		mShapeColor = Color.black;
	}
	
	@Override
	protected void refreshShape()
	{
		// Traces an open bracket: a stub from -1.5h to -h at x=0, left to -w/2, down to +h, back
		// to x=0, then a stub to +1.5h, using the inherited shape width w and height h.
		mProductShapeExtension.reset();
		mProductShapeExtension.moveTo(0.0, -mShapeHeight * 1.5);
		mProductShapeExtension.lineTo(0.0f, -mShapeHeight);
		mProductShapeExtension.lineTo(-mShapeWidth / 2.0f, -mShapeHeight);
		mProductShapeExtension.lineTo(-mShapeWidth / 2.0f, mShapeHeight);
		mProductShapeExtension.lineTo(0.0f, mShapeHeight);
		mProductShapeExtension.lineTo(0.0, mShapeHeight * 1.5);			
	}
	
	public void drawPosNumber(Graphics2D pG2D)
	{
		// Keine Positionsnummer zeichnen
	}
	
	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException
	{
		try
		{
			// Expects seven tokens in this order: D, lbdnet, box width, hole diameter, weight,
			// article number, variable price.
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setLbdnet(Integer.parseInt(pTokenizer.nextToken()));
			setBoxWidth(Integer.parseInt(pTokenizer.nextToken()));
			setHoleDiameter(Integer.parseInt(pTokenizer.nextToken()));
			setWeight(Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		}
		catch(NoSuchElementException nex)
		{
			// The missing-token exception is passed on unchanged. A NumberFormatException from
			// parseInt or parseDouble is not caught and propagates as well.
			throw nex;
		}
	}
	
	/**
	 * Zeichnet den Grundriss mit oder ohne Massangabe. Auch ohne Massangabe wird ca. der Bereich links und rechts
	 * und unten sowie das Massband freigelassen, um eine grössere Abbildung zu erhalten.
	 * @param		pG2D Graphic environment in which the the drawings are executed
	 * @param		pWidth The available printing width. If 0 or smaller, no horizontal scaling is done
	 * @param		pHeight The available printing height. If 0 or smaller, no vertical scaling is done
	 * @param		pTotalLength Total length of the boxes
	 * @param		pBorder Border added to the bounds when scaling
	 * @param		pMeasureValues If true, print the values of the measurements
	 * @return	The scaled dimensions of the ground plan.
	 */
	public Rectangle drawGroundPlan(Graphics2D pG2D, double pWidth, double pHeight, float pTotalLength, int pBorder, boolean pMeasureValues)
	{
		// The array has at least three slots even for short totals, but only the first
		// number_of_boxes entries are filled and used.
		GeneralPath[] shapeBox = new GeneralPath[Math.max(3, (int)Math.ceil(pTotalLength / DEFAULT_BOX_LENGTH))];
		GeneralPath shapeMesure = new GeneralPath();
		ArrayList<Shape> circleList = null; 
		Shape circle;

		float total_length = pTotalLength;
		
		float halfLength = total_length / 2.0f;
		// mBoxWidth is divided as an int before widening, so an odd width such as 35 gives 17.
		float halfWidth = mBoxWidth / 2;	
		float halfDistance = DISTANCE_B / 2.0f;	// Abstand links und rechts der C-Eisen
		float anchor_x;
		float eMeasure_X = 0.0f;
		float eMeasure_Y = 0.0f;
		float totalMeasure_Y = 0.0f;
		float overlap = 0.0f;
		float box_length = DEFAULT_BOX_LENGTH;
		float box_x = -halfLength;
		// Counts 1250-unit segments rounded up; for example, 3000 gives 3 boxes, two full and one
		// of 500. A total of zero or less gives no boxes.
		int number_of_boxes = (int)Math.ceil(total_length / DEFAULT_BOX_LENGTH);
		
		// For a full box with spacing 150 this gives 8 anchors, the first at (1250 - 7*150)/2 =
		// 100 from the box start.
		int steel_count = getSteelCount((int)box_length, mIronDistance, mHoleDiameter);
		float anchor_x_position = ((box_length - (steel_count - 1) * mIronDistance) / 2);

		// Cleared before the loop so that types without a fixed direction leave it null.
		mSteelDirection = null;
		for(int i = 0; i < number_of_boxes; ++i)
		{
			if(i == number_of_boxes - 1)
			{
				// Der letzte Schacht hat ggf. eine kürzere Länge
				box_length = total_length - (number_of_boxes - 1) * DEFAULT_BOX_LENGTH;
				steel_count = getSteelCount((int)box_length, mIronDistance, mHoleDiameter);
				anchor_x_position = ((box_length - (steel_count - 1) * mIronDistance) / 2);
			}
			shapeBox[i] = new GeneralPath();
			// Type U draws two rails of mBoxWidth, centred at -halfDistance and +halfDistance,
			// with each anchor crossing the gap between them.
			if(mBoxType.equals(BOX_U))
			{
				// Each box is inset by 1 at both ends (x+1, length-2), which leaves a visible
				// 2-unit gap between neighbouring segments.
				Rectangle2D.Float boxShape = new Rectangle2D.Float(box_x + 1, -halfDistance - halfWidth, box_length - 2, 
						mBoxWidth);
				shapeBox[i].append(boxShape, false);

				boxShape = new Rectangle2D.Float(box_x + 1, halfDistance - halfWidth, box_length - 2, mBoxWidth);
				shapeBox[i].append(boxShape, false);
				
				GeneralPath shapeAnchor = new GeneralPath();
				anchor_x = box_x + anchor_x_position;
				for(int j = 0; j < steel_count; ++j)
				{
					shapeAnchor.moveTo(anchor_x, -halfDistance);
					shapeAnchor.lineTo(anchor_x, halfDistance);
					// Records the x of the first anchor of the first box for the e measurement
					// band; 0 is treated as not yet set.
					if(eMeasure_X == 0 && j == 0)
					{
						eMeasure_X = anchor_x;
					}
					anchor_x += mIronDistance;
				}
				
				shapeBox[i].append(shapeAnchor, false);
				
				// Places the e band below the lower rail and the total band above the upper rail;
				// overlap extends the extension lines past each band.
				eMeasure_Y = halfWidth + halfDistance + 2 * halfWidth;
				totalMeasure_Y = -(halfDistance + 2 * halfWidth);
				overlap = 10.0f;
			}
			else
			{
				// Im Querschnitt Schacht darstellen
				Rectangle2D.Float boxShape = new Rectangle2D.Float(box_x + 1, -halfWidth, box_length - 2, mBoxWidth);
				shapeBox[i].append(boxShape, false);
				GeneralPath shapeAnchor = new GeneralPath();
				anchor_x = box_x + anchor_x_position;
				for(int j = 0; j < steel_count; ++j)
				{
					if(mBoxType.equals(BOX_A) || mBoxType.equals(BOX_Z))
					{
						// Kreis für die Typen G und Z
						circle = new Ellipse2D.Float(anchor_x - 5, -5, ANCHOR_DIAMETER, ANCHOR_DIAMETER);
						
						if(circleList == null)
						{
							circleList = new ArrayList<Shape>(steel_count);
						}
						circleList.add(circle);
						shapeBox[i].append(circle, false);
					}
					else if(mBoxType.equals(BOX_B))
					{
						// Feste Richtung lang
						shapeAnchor.moveTo(anchor_x, 0);
						shapeAnchor.lineTo(anchor_x, 2 * halfDistance);
						mSteelDirection = "\u2193";
					}
					else if(mBoxType.equals(BOX_C))
					{
						// Feste Richtung quer
						shapeAnchor.moveTo(anchor_x, 0);
						shapeAnchor.lineTo(anchor_x - 2 * halfDistance, 0);
						mSteelDirection = "\u2190";
					}
					else if(mBoxType.equals(BOX_E))
					{
						// 1/0 Senkrecht
						circle = new Ellipse2D.Float(anchor_x - ANCHOR_DIAMETER * 1.5f, -ANCHOR_DIAMETER * 1.5f, ANCHOR_DIAMETER
								* 3, ANCHOR_DIAMETER * 3);
						
						if(circleList == null)
						{
							circleList = new ArrayList<Shape>(steel_count);
						}
						circleList.add(circle);
						shapeBox[i].append(circle, false);
					}
					else if(mBoxType.equals(BOX_J))
					{
						shapeAnchor.moveTo(anchor_x, 0);
						// Type J draws a fixed 80-unit stroke downward, unlike type L, which uses
						// 2 * halfDistance.
						shapeAnchor.lineTo(anchor_x, 80);
						mSteelDirection = "\u2193";
					}
					if(eMeasure_X == 0 && j == 0)
					{
						eMeasure_X = anchor_x;
					}

					anchor_x += mIronDistance;
				}
				shapeBox[i].append(shapeAnchor, false);
				
				eMeasure_Y = 3 * halfWidth;
				totalMeasure_Y = -(halfDistance + halfWidth);
				overlap = 10.0f;
			}
			// Advances by the full default length every time, so the shorter last box starts right
			// after the last full one.
			box_x += DEFAULT_BOX_LENGTH;
		}
		
		// Horizontales Band mit Masszahlen für Schachtgesamtlänge
		shapeMesure.moveTo(-halfLength + 1, 0);
		shapeMesure.lineTo(-halfLength + 1, totalMeasure_Y - overlap);
		
		shapeMesure.moveTo(-halfLength + 1, totalMeasure_Y);
		shapeMesure.lineTo(halfLength - 1, totalMeasure_Y);
		shapeMesure.moveTo(halfLength - 1, totalMeasure_Y - overlap);
		shapeMesure.lineTo(halfLength - 1, 0);

		// Vertikales Band mit Masszahlen für Lochabstand
		shapeMesure.moveTo(eMeasure_X, 0);
		shapeMesure.lineTo(eMeasure_X, eMeasure_Y + overlap);
		shapeMesure.moveTo(eMeasure_X, eMeasure_Y);
		shapeMesure.lineTo(eMeasure_X + mIronDistance, eMeasure_Y);
		shapeMesure.moveTo(eMeasure_X + mIronDistance, eMeasure_Y + overlap);
		shapeMesure.lineTo(eMeasure_X + mIronDistance, 0);
		
		GeneralPath allShapes = new GeneralPath();
		// Grenzen aller Schächte ermitteln
		for(int i = 0; i < number_of_boxes; ++i)
		{
		  	allShapes.append(shapeBox[i], false);
		}
		  
		  	double scale = 1.0;
		  
		// Bounds cover the boxes only; the measurement band and labels are not included.
		Rectangle rect = allShapes.getBounds();
		if(pWidth > 0.0)
		{
			// Example: rect width 3000, border 100 and pWidth 620 give scale 0.2.
			scale = pWidth / (rect.width + pBorder);
		}
		if(pHeight > 0.0)
		{
			scale = Math.min(scale, pHeight / (rect.height + pBorder));
			// Caps the drawing at half the available height, even when the width would allow more.
			if((scale * (rect.height + pBorder)) > pHeight / 2.0)
			{
				scale = (pHeight / 2) / (rect.height + pBorder);
			}
		}
		
		Stroke saveStroke = pG2D.getStroke();		
		pG2D.setStroke(new BasicStroke(2.0f));
		pG2D.scale(scale, scale);
		
		// Ersten Schacht farbig zeichnen
		pG2D.setColor(COLOR_BOX1);
		// The colour switches after the first fill, so box 1 gets COLOR_BOX1 and the rest
		// COLOR_BOXn. The outline loop below works the same way, with black and then gray.
		for(int i = 0; i < number_of_boxes; ++i)
		{
			pG2D.fill(shapeBox[i]);
			pG2D.setColor(COLOR_BOXn);
		}
		
		pG2D.setColor(Color.black);
		for(int i = 0; i < number_of_boxes; ++i)
		{
			pG2D.draw(shapeBox[i]);
			pG2D.setColor(Color.gray);
		}

		// Circles are filled after the outlines so that they appear as solid dots.
		if(circleList != null)
		{
			pG2D.setColor(Color.gray);
			for(Shape c : circleList)
			{
				pG2D.fill(c);
			}
		}
		// The stroke is restored before the band is drawn, so the measurement lines use the
		// caller's stroke under the current scale.
		pG2D.setStroke(saveStroke);
		
		pG2D.setColor(Color.blue);
		pG2D.setFont(APrint.FONT_DIALOG_PLAIN_9);
		pG2D.draw(shapeMesure);
		
		// Undoes the scaling so text keeps its font size; label positions are multiplied by scale
		// by hand instead.
		pG2D.scale(1 / scale, 1 / scale);
		
		// Without measure values the labels are placeholders. With them, iron distance 150 shows
		// "15.0" and total 3000 shows "300.0".
		String valueE = "e";
		String valueLb = ATextResource.getText(LABEL_POSITION_BUILDING_PART_LENGTH_KEY);
		if(pMeasureValues)
		{
			valueE = String.valueOf(mIronDistance / 10.0f);
			valueLb = String.valueOf(total_length /  10.0f);
		}
		
		pG2D.drawString(valueE, (int)((eMeasure_X + 0.3f * mIronDistance) * scale), (int)((eMeasure_Y - 2) * scale));
		// x=0 is the horizontal centre, because the boxes are laid out from -halfLength to
		// +halfLength.
		pG2D.drawString(valueLb, 0, (int)((totalMeasure_Y - 8) * scale));
		
		// Only width and height are scaled; x and y stay in unscaled drawing coordinates.
		rect.width = (int)(rect.width * scale);
		rect.height = (int)(rect.height * scale);
		
		return rect;
	}	
	


	public String getSteelDirection()
	{
		return mSteelDirection;
	}
	
	/**
	 * Draws one box in side view: a 30-wide plate at the left end and the anchor running to
	 * +halfLength (250), shaped by box type. This uses the same mBoxType and mBoxWidth as the
	 * ground plan.
	 */
	public void drawSidePlan(Graphics2D pG2D, double pWidth, double pHeight, int pBorder)
	{
		GeneralPath shapeBox = new GeneralPath();
		GeneralPath shapeAnchor = new GeneralPath();
		
		float halfWidth = mBoxWidth / 2;	
		float halfDistance = DISTANCE_B / 2.0f;	// Abstand links und rechts der C-Eisen
		float halfLength = DISTANCE_L / 2.0f;	// Quer zum C-Eisen
		
		if(mBoxType.equals(BOX_U))
		{
			// Obere Blechleiste
			shapeBox.moveTo(-halfLength, -halfDistance - halfWidth);
			shapeBox.lineTo(-halfLength + 30, -halfDistance - halfWidth);
			shapeBox.lineTo(-halfLength + 30, -halfDistance + halfWidth);
			shapeBox.lineTo(-halfLength, -halfDistance + halfWidth);
			
			// Untere Blechleiste
			shapeBox.moveTo(-halfLength, halfDistance - halfWidth);
			shapeBox.lineTo(-halfLength + 30, halfDistance - halfWidth);
			shapeBox.lineTo(-halfLength + 30, halfDistance + halfWidth);
			shapeBox.lineTo(-halfLength, halfDistance + halfWidth);
			
			// C-Eisen
			shapeAnchor.moveTo(-halfLength + 30, -halfDistance);
			shapeAnchor.lineTo(halfLength, -halfDistance);
			shapeAnchor.lineTo(halfLength, halfDistance);
			shapeAnchor.lineTo(-halfLength + 30, halfDistance);
		}
		else
		{
			shapeBox.moveTo(-halfLength, -halfWidth);
			shapeBox.lineTo(-halfLength + 30, -halfWidth);
			shapeBox.lineTo(-halfLength + 30, halfWidth);
			shapeBox.lineTo(-halfLength, halfWidth);
			
			if(mBoxType.equals(BOX_A))
			{
				// C-Eisen
				shapeAnchor.moveTo(-halfLength + 30, 0);
				shapeAnchor.lineTo(halfLength, 0);
			}
			else if(mBoxType.equals(BOX_B))
			{
				// C-Eisen
				shapeAnchor.moveTo(-halfLength + 30, 0);
				shapeAnchor.lineTo(halfLength, 0);
				shapeAnchor.lineTo(halfLength, 2 * halfDistance);
			}
			else if(mBoxType.equals(BOX_C))
			{
				// C-Eisen
				shapeAnchor.moveTo(-halfLength + 30, 0);
				shapeAnchor.lineTo(halfLength, 0);
			}
			else if(mBoxType.equals(BOX_E))
			{
				// C-Eisen
				shapeAnchor.moveTo(-halfLength + 30, 0);
				shapeAnchor.lineTo(halfLength, 0);
				shapeAnchor.moveTo(halfLength, 15);
				shapeAnchor.lineTo(halfLength, -15);
			}
			else if(mBoxType.equals(BOX_J))
			{
				// C-Eisen
				shapeAnchor.moveTo(-halfLength + 30, 0);
				shapeAnchor.lineTo(halfLength - HOEING_RADIUS, 0);
				// A half circle of radius 40 at the right end bends the anchor back onto y=80,
				// where a return leg runs 84 units to the left.
				Arc2D arc = new Arc2D.Float(halfLength - HOEING_RADIUS * 2, 0, HOEING_RADIUS * 2, HOEING_RADIUS * 2,
						-90, 180, Arc2D.OPEN);
				shapeAnchor.append(arc, false);
				shapeAnchor.moveTo(halfLength - HOEING_RADIUS, HOEING_RADIUS * 2);
				shapeAnchor.lineTo(halfLength - HOEING_RADIUS - 84, HOEING_RADIUS * 2);
			}
			else if(mBoxType.equals(BOX_Z))
			{
				// C-Eisen
				shapeAnchor.moveTo(-halfLength + 30, 0);
				shapeAnchor.lineTo(halfLength - 30, 0);
				
				// Type Z adds a second 30-wide plate at the right end, and its anchor stops short
				// of it.
				shapeBox.moveTo(halfLength, -halfWidth);
				shapeBox.lineTo(halfLength - 30, -halfWidth);
				shapeBox.lineTo(halfLength - 30, halfWidth);
				shapeBox.lineTo(halfLength, halfWidth);
			}
		}
		shapeBox.append(shapeAnchor, false);

		Rectangle rect = shapeBox.getBounds();
		// Fits both directions with the border counted twice vertically. There is no check for
		// non-positive sizes here; a zero width gives scale 0.
		double scale = pWidth / (rect.width + pBorder);
		scale = Math.min(scale, pHeight / (rect.height + 2 * pBorder));
		
		// The stroke width is divided by scale, so after scaling the outline is 2 device units
		// wide and the anchors are 3.
		pG2D.setStroke(new BasicStroke((float)(2.0f / scale)));
		pG2D.scale(scale, scale);
		
		pG2D.setColor(Color.black);
		pG2D.draw(shapeBox);
		
		pG2D.setStroke(new BasicStroke((float)(3.0f / scale)));
		pG2D.draw(shapeAnchor);
		// The scale is undone, but the last stroke set here stays on pG2D.
		pG2D.scale(1 / scale, 1 / scale);
	}



	/**
	 * @return the fitting
	 */
	public AProduct getFitting()
	{
		return mFitting;
	}



	/**
	 * @param fitting the fitting to set
	 */
	public void setFitting(AProduct fitting)
	{
		this.mFitting = fitting;
	}
		
	/**
	 * Ermittelt die für die Armatur pBcbFitting zulässigen Anschlussprodukte. Ist das Zugriffsflag gesetzt und
	 * existiert die Gruppe BCB+BM, werden die internen Listen verwendet.
	 * @param pPrimaryDiameter
	 * @param pBcbFitting
	 * @return			Liste der Anschlussprodukte
	 */
	public static ArrayList<AProduct> getConnectionFittings(int pPrimaryDiameter, String pBcbFitting)
	{
		// Interne Armaturen nur mit entsprechendem Zugriffsflag
		AProperties p = (AProperties)ALibGlobals.getProperties();
		long accessKey = p.getAccessKey();
		// Bit value 4 of the access key enables the internal tables, but only if a BCB+BM product
		// group exists.
		if((accessKey & 4L) != 0)
		{
			// Es muss ein solches Produkt existieren
			AProductGroup group = EListDB.getProductGroup("BCB+BM");
			if(group != null)
			{
				for(int i = 0; i < FITTINGS_BCB_INTERN.length;  ++i)
				{
					if(FITTINGS_BCB_INTERN[i].equals(pBcbFitting))
					{
						return loadConnectionDiameters(pPrimaryDiameter, pBcbFitting, FITTINGS_CONNECTION_INTERN[i]);
					}
				}
				// Unbekannte Armatur, erste Anschlussliste verwenden
				return loadConnectionDiameters(pPrimaryDiameter, pBcbFitting, FITTINGS_CONNECTION_INTERN[0]);
			}
		}

		// The public tables are used when the flag is off, the group is missing, or both.
		for(int i = 0; i < FITTINGS_BCB.length;  ++i)
		{
			if(FITTINGS_BCB[i].equals(pBcbFitting))
			{
				return loadConnectionDiameters(pPrimaryDiameter, pBcbFitting, FITTINGS_CONNECTION[i]);
			}
		}
		// Unbekannte Armatur, erste Anschlussliste verwenden
		return loadConnectionDiameters(pPrimaryDiameter, pBcbFitting, FITTINGS_CONNECTION[0]);
	}
	
	/**
	 * Lädt zu den Anschlussprodukten die entsprechenden Durchmesser hinzu, je nach Anschlussprodukt des gewählten Standards 
	 * @param pPrimaryDiameter
	 * @param bcbFitting
	 * @param pFittingsConnection
	 * @return					Liste der Anschlussprodukte
	 */
	private static ArrayList<AProduct> loadConnectionDiameters(int pPrimaryDiameter, String bcbFitting, String[] pFittingsConnection)
	{
		// One static list serves every call and is cleared each time, so a caller holding an
		// earlier result sees it emptied and refilled.
		if(mConnectionList == null)
		{
			// Einmal erstellen
			mConnectionList =  new ArrayList<AProduct>();
		}
		else
		{
			mConnectionList.clear();
		}

		for(int i = 0; i < pFittingsConnection.length; ++i)
		{
			if(pFittingsConnection[i].equals("BCM"))
			{
				// BCB+BCW and BCB+BCD both resolve BCM by the primary diameter, marked as not
				// using the secondary diameter.
				if(bcbFitting != null && bcbFitting.equals("BCB+BCW"))
				{
					// BCM mit dem primären Durchmesser
					AProduct product = EListDB.getProduct("BCM", pPrimaryDiameter);
					if(product != null)
					{
						product.setUseSecondaryDiameter(false);
						mConnectionList.add(product);
					}
				}
				else if(bcbFitting != null && bcbFitting.equals("BCB+BCF"))
				{
					// BCM zum Sekundärdurchmesser der passenden BCF
					AProductGroup group = EListDB.getProductGroup("BCF");
					if(group != null)
					{
						for(AProduct product : group)
						{
							if(product.getD() ==pPrimaryDiameter)
							{
								// For each BCF product with the primary diameter, the BCM lookup
								// uses that product's secondary diameter D2. Several matches add
								// several entries.
								product = EListDB.getProduct("BCM", product.getD2());
								if(product != null)
								{
									product.setUseSecondaryDiameter(true);
									mConnectionList.add(product);
								}
							}
						}
					}
				}
				else if(bcbFitting != null && bcbFitting.equals("BCB+BCD"))
				{
					AProduct product = EListDB.getProduct("BCM", pPrimaryDiameter);
					if(product != null)
					{
						product.setUseSecondaryDiameter(false);
						mConnectionList.add(product);
					}
				}
				else
				{
					// Keine Anschlusspodukte konfiguriert
					return mConnectionList;
				}
			}
			else if(pFittingsConnection[i].equals("BCR"))
			{
				// BCR-Produkte mit Schlüssel tb und passendem Durchmesser
				AProductGroup group = EListDB.getProductGroup("BCR");
				if(group != null)
				{
					for(AProduct product : group)
					{
						// Only BCR products with the primary diameter and key "tb" are added, each
						// marked to use the secondary diameter.
						if(product != null && product.getD() == pPrimaryDiameter && product.getKey().equals("tb"))
						{
							product.setUseSecondaryDiameter(true);
							mConnectionList.add(product);
						}
					}
				}
			}
			else if(pFittingsConnection[i].equals("BCP2"))
			{
				AProduct product = EListDB.getProduct("BCP2", pPrimaryDiameter);
				if(product != null)
				{
					mConnectionList.add(product);
				}
			}
			else if(pFittingsConnection[i].equals("BSG"))
			{
				AProduct product = EListDB.getProduct("BSG", pPrimaryDiameter);
				if(product != null)
				{
					mConnectionList.add(product);
				}
			}
			else if(pFittingsConnection[i].equals("BCM4"))
			{
				// A BCM4 connection is looked up under the product name TIM.
				AProduct product = EListDB.getProduct("TIM", pPrimaryDiameter);
				if(product != null)
				{
					mConnectionList.add(product);
				}
			}
		}
		return mConnectionList;
	}
	
	/**
	 * @return the d
	 */
	@Override
	public int getD()
	{
		return mD;
	}



	/**
	 * @param steelDiameter the steel diameter to set
	 */
	public void setD(int steelDiameter)
	{
		this.mD = steelDiameter;
	}


	/**
	 * Ermittelt die Anzahl Lochungen des Schachts
	 * @param pBoxLength	Länge des Schachts, i.d.R. 125 cm
	 * @param pIronDistance	Eiseninnenabstand
	 * @param pHoleDiameter	Lochdurchmesser
	 * @return				Anzahl Eisen
	 */
	public static int getSteelCount(int pBoxLength, int pIronDistance, int pHoleDiameter)
	{
		// A full 1250 box centres its anchors: spacing 150 gives steelsPerBox 8 and edge (1250 -
		// 1050)/2 = 100. Any other length uses a fixed edge of 20 plus half the hole diameter.
		int edgeDistance = 0;

		if(pBoxLength == DEFAULT_BOX_LENGTH)
		{
			int steelsPerBox = DEFAULT_BOX_LENGTH / pIronDistance;
			// Bei Schächten mit der Standardlänge, die Achsen mittig	
			edgeDistance = (DEFAULT_BOX_LENGTH - (steelsPerBox - 1) * pIronDistance) / 2;
		}
		else
		{
			edgeDistance = 20 + pHoleDiameter / 2;
		}
		// Example: length 500, hole 69 gives edge 54, effLength 392 and 392/150 + 1 = 3. For
		// 1250/150 this gives 1050/150 + 1 = 8.
		int effLength = pBoxLength - 2 * edgeDistance;
		
		// Returns 0 for a positive length too short for both edges. Length 0 skips this check, and
		// -108/150 truncates to 0, giving 1. An iron distance of 0 throws ArithmeticException.
		if(effLength < 0 && pBoxLength > 0)
		{
			return 0;
		}
		int steelCount = effLength / pIronDistance + 1;
		return steelCount;
	}
	


	public int getIronDistance()
	{
		return mIronDistance;
	}
	public void setIronDistance(int steelDistance)
	{
		this.mIronDistance = steelDistance;
	}
	/**
	 * @return the lbdnet
	 */
	public int getLbdnet()
	{
		return mLbdnet;
	}
	/**
	 * @param steelLength the lbdnet to set
	 */
	public void setLbdnet(int steelLength)
	{
		this.mLbdnet = steelLength;
	}
	/**
	 * @return the boxWidth
	 */
	public int getBoxWidth()
	{
		return mBoxWidth;
	}
	/**
	 * @param boxWidth the boxWidth to set
	 */
	public void setBoxWidth(int boxWidth)
	{
		this.mBoxWidth = boxWidth;
	}
	/**
	 * @return the holeDiameter
	 */
	public int getHoleDiameter()
	{
		return mHoleDiameter;
	}
	/**
	 * @param holeDiameter the holeDiameter to set
	 */
	public void setHoleDiameter(int holeDiameter)
	{
		this.mHoleDiameter = holeDiameter;
	}


	/**
	 * @return the boxType
	 */
	public String getBoxType()
	{
		return mBoxType;
	}

	/**
	 * @param boxType the boxType to set
	 */
	public void setBoxType(String boxType)
	{
		this.mBoxType = boxType;
	}

	/**
	 * @return the boxLength
	 */
	public int getBoxLength()
	{
		return mBoxLength;
	}

	/**
	 * @param boxLength the boxLength to set
	 */
	public void setBoxLength(int boxLength)
	{
		this.mBoxLength = boxLength;
	}

	/**
	 * Divided by ten and zero-padded to three digits in getArticleNumberComplete; no other method
	 * here reads it.
	 */
	public int getEffAnchorLength()
	{
		return mEffAnchorLength;
	}

	public void setEffAnchorLength(int effAnchorLength)
	{
		this.mEffAnchorLength = effAnchorLength;
	}

	public int getDistanceB()
	{
		return mDistanceB;
	}

	public void setDistanceB(int distanceB)
	{
		this.mDistanceB = distanceB;
	}
	
	/**
	 * @return the printFitting
	 */
	public boolean isPrintFitting()
	{
		return mPrintFitting;
	}

	/**
	 * @param printFitting the printFitting to set
	 */
	public void setPrintFitting(boolean printFitting)
	{
		this.mPrintFitting = printFitting;
	}

	/**
	 * Ermittelt die vollständige Artikelnummer, ohne Prüfen auf Gültigkeit 
	 */
	public String getArticleNumberComplete()
	{
		String type = "?";
		
		char[] array = mBoxType.toCharArray();
		if(array != null && array.length > 0)
		{
			// Takes the last character of the box type, so "BOX G" gives "G". An empty type keeps
			// "?".
			type = String.valueOf(array[array.length - 1]);
		}
		
		// Example: type "BOX G", D 12, iron distance 150 and effective length 480 give
		// "bcbG1215048-r".
		return String.format(COMPLETE_ART_NUMBER, type, mD, mIronDistance  / 10, mEffAnchorLength / 10);
	}
	
	
	/**
	 * Ermittelt die Artikelnummer mit dem bei der Auswahl definierten Eiseninnenabstand, ohne Prüfen auf Gültigkeit
	 * @see AProduct#getArticleNumber()
	 * @return				String			Formatierte Artikelnummer
	 */
	@Override
	public String getArticleNumber()
	{
		// The stored article number serves as a format pattern: a %d in it receives the iron
		// distance divided by ten (150 gives 15). A pattern without a specifier comes back
		// unchanged.
		String artNrFormat = super.getArticleNumber();
		return String.format(artNrFormat, mIronDistance  / 10);
	}
	
}
