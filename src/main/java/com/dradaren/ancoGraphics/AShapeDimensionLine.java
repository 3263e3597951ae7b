package com.dradaren.ancoGraphics;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.graphics.GraphicProperties;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.mbh.graphics3D.layer.MLayerDAO;
import ch.mbh.graphics3D.layer.MLayerManager;

import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.properties.AGraphicElementPropertiesPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.IllegalPathStateException;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Observable;
import java.util.Observer;

public class AShapeDimensionLine extends ADefaultGraphicElement implements Observer
{
	// base members
	private transient GeneralPath mDimensionLine = null;     // dimension line
	private transient Ellipse2D.Double mCircleHead = null;   // Head, circle
	private transient GeneralPath mArrowHead = null;         // arrow head
	private transient double mEffLineDistanceX = 0;          // wanted X distance between the point of the dimension and the measuring point
	private transient double mEffLineDistanceY = 0;          // wanted Y distance between the point of the dimension and the measuring point
	private transient float mLineOffset = 0;                 // distance between dimension line and measuring line
	private transient float mMassNumberOffsetX = 0;          // distance between dimension number and measuring line
	private transient float mMassNumberMargin = 0;           // distance between dimension number and dimension line
	private transient String mMassNumber;                    // the measure number
	private transient double mHeadDiameter;                  // the diameter of the circle head
	private transient Shape mSelectionLine = null;           // for selection
	private transient BasicStroke mLineStile = null;         // stroke of the lines
	private transient Font mFont = null;
	private transient double mNewLength;                     // Length of the mass (by dialog in cm, etc. won't be converted to
	                                                         // mm). The field will be ignored in setLength()!!!
	private transient Color mSaveColor = null;               // color save during marking
	private transient boolean mIsMarked = false;             // is set, when the dimension is marked with color
	private transient float mAdvance;                        // width of the dimension text, for dimension layout
	private transient boolean mDrawMeasureTextOnly = false;  // only dimension number, don't draw the measuring line
	private transient int mMassNumberOffsetSign = 1;         // rotation depending offset sign  (+/-) for mMassNumberOffsetX.
	private transient int mLineOffsetSign = 1;
	private transient double mMassAngleCorrection;           // corrects the angle depending on the mass angle and true screen angle
	private transient Line2D.Double mBasisLine = null;       // rotated basis line: do not consider dimension line distance
	private transient Line2D.Double mDragLine = null;        // dragged line: consider dimension line distance
	private transient double[] mDragSrcCoords = new double[4];
	private transient double[] mDragDstCoords = new double[4];

	// persistent members
	private double mX2 = 0;                                 // coordinates of the end line
	private double mY2 = 0;                                 // coordinates of the end line
	private double mLength = 0;
	private double mAngle = 0;                              // angle compared to x-axis
	private int mHeadType = CIRCLE;
	private boolean mShowHeads = true;
	private int mLineLocation = TOP;
	private int mNumberLocation = CENTER;
	private double mLineDistanceX = 0;                       // distance between the point of the dimension and the measuring point, in pixels!!!
	private double mLineDistanceY = 0;                       // distance between the point of the dimension and the measuring point, in pixels!!!
	private int mLines = 0;                                 // number of lines between the point of the dimension and the measuring point
	private double mMassFactor = 1.;                        // factor (in respect to mm) with witch the result should be divided, e.g. 10 = cm
	private String mMassText = null;                        // show this text instead of length
	private boolean mIsAdditionalMeasuring = false;         // is this a additional measuring

	static final long serialVersionUID = 8718600884627973789L;

	// location of the numeric value, this is what mX, mY relates with: left = start, rigth = end, else center
	public static final int TOP = 1;
	public static final int DOWN = 2;
	public static final int LEFT = 1;
	public static final int CENTER = 2;
	public static final int RIGHT = 3;

	// head types
	public static final int ARROW = 1;
	public static final int CIRCLE = 2;

	private static final int MARGIN = 3;               // distance between dimension number and dimension line
	private static final double CIRCLE_DIAMETER = 3.0; // diameter of the circle
	private static final int ARROW_LENGTH = 50;        // length of the arrow

	private static final double ARROW_ANGLE = Math.toRadians(18.); // angle of arrow, degree to radians

	/**
	 * distance of a dimension line when there is more than one: compared to the height of the dimension number,
	 * LINE_SIZE_FACTOR describes how much the line on y-axis is moved up/down.
	 */
	private static final double LINE_SIZE_FACTOR = 1.5f;

	private static final String PROPERTIES_PANEL_TITLE_KEY = "LABEL_GRAPHIC_DIMENSIONLINE_PROPERTIES_TITLE";

	private static final String DIMENSION_LAYER_TOOLTIP = "TOOLTIP_CHECKBOX_DIMENSION_LAYER";

	/**
	 * default constructor
	 */
	public AShapeDimensionLine()
	{
		super();

		setKey("__DIM__");   // thereby the most attributes of a default graphic are set
	}

	/**
	 * a default dimendion line
	 *
	 * @param pKey
	 */
	public AShapeDimensionLine(String pKey)
	{
		super();
		setKey(pKey);
	}

	/**
	 * a dimension line with a specified head type
	 *
	 * @param pKey
	 * @param pHeadType
	 */
	public AShapeDimensionLine(String pKey, int pHeadType)
	{
		super();
		mHeadType = pHeadType;
		setKey(pKey);
	}

	/**
	 * constructor
	 */
	public AShapeDimensionLine(int pPlan, int pLines)
	{
		super();
		setKey("__DIM__");   // thereby the most attributes of a default graphic are set
		setPlan(pPlan);
		mLines = pLines;
	}

	/**
	 * constructor
	 */
	public AShapeDimensionLine(String pKey, double pX1, double pY1, double pX2, double pY2, int pLength, int pLines)
	{
		super();
		setKey(pKey);
		setValues(pX1, pY1, pX2, pY2, pLength);
		mLines = pLines;
	}

	/**
	 * constructor
	 */
	public AShapeDimensionLine(double pX1, double pY1, double pX2, double pY2)
	{
		super();
		setXCoordinates(pX1, pX2);
		setYCoordinates(pY1, pY2);
		mLength = Point2D.distance(mX, mY, mX2, mY2);
		mAngle = Math.atan2((mY2 - mY), (mX2 - mX));
		setKey("__DIM__");   // thereby the most attributes of a default graphic are set
	}

	/**
	 * constructor
	 */
	public AShapeDimensionLine(double pX1, double pY1, double pX2, double pY2, double pLength)
	{
		super();
		mX = pX1;
		mX2 = pX2;
		mY = pY1;
		mY2 = pY2;
		mLength = pLength;
		mAngle = Math.atan2((mY2 - mY), (mX2 - mX));
		setKey("__DIM__");   // thereby the most attributes of a default graphic are set
	}

	/**
	 * constructor
	 */
	public AShapeDimensionLine(double pX1, double pY1, double pX2, double pY2, boolean pIsSpecialMeasuring)
	{
		super();
		setXCoordinates(pX1, pX2);
		setYCoordinates(pY1, pY2);
		mLength = Point2D.distance(mX, mY, mX2, mY2);
		mAngle = Math.atan2((mY2 - mY), (mX2 - mX));
		setKey("__DIM__");   // thereby the most attributes of a default graphic are set
		mIsAdditionalMeasuring = pIsSpecialMeasuring;
	}

	/**
	 * constructor
	 */
	public AShapeDimensionLine(double pX1, double pY1, double pAngle, int pLength)
	{
		super();
		mAngle = Math.toRadians(pAngle);
		mLength = pLength;
		setXCoordinates(pX1, pX1 + mLength * Math.cos(mAngle));
		setYCoordinates(pY1, pY1 + mLength * Math.sin(mAngle));
		setKey("__DIM__");   // thereby the most attributes of a default graphic are set
	}

	/**
	 * paint into g2D
	 */
	public void drawElement(Graphics2D pG2D)
	{
		// Nothing is painted for a zero-length line or while isCreateImage() is true, unless this
		// is an additional measuring, which is always painted.
		if (!mIsAdditionalMeasuring && (mLength == 0 || isCreateImage()))  // do not draw a degenerative dimension line
		{
			return;
		}

		pG2D.setColor(mLineColor);
		pG2D.setStroke(mLineStile);

		// The whole line, heads and text are shifted perpendicular to the measured segment by the
		// offset from calculateEffLineDistance(); the matching negative translate at the end of
		// the method restores the caller's transform.
		pG2D.translate(mEffLineDistanceX, mEffLineDistanceY);  // avoid overlap between element point and measuring line

		drawDimensionLine(pG2D);
		if (!mDrawMeasureTextOnly)
		{
			if (mShowHeads)
			{
				if (mHeadType == ARROW)
				{

					// Above 100 units the arrows sit inside the line and point outward from each
					// end; at or below 100 they are rotated by PI so they point inward from
					// outside, because inside arrows would overlap on a short line.
					if (mLength > 100)
					{
						// Each head is drawn by translate, rotate, draw, then the exact inverse
						// rotate and translate in reverse order, so pG2D ends where it started.
						pG2D.translate(mX, mY);
						pG2D.rotate(mAngle);
						pG2D.draw(mArrowHead);
						pG2D.fill(mArrowHead);
						pG2D.rotate(-mAngle);
						pG2D.translate(-mX, -mY);
						pG2D.translate(mX2, mY2);
						pG2D.rotate(mAngle + Math.PI);
						pG2D.draw(mArrowHead);
						pG2D.fill(mArrowHead);
						pG2D.rotate(-(mAngle + Math.PI));
						pG2D.translate(-mX2, -mY2);
					}
					else  // we have to switch, because with a small shape arrow marks would overwrite each other
					{
						pG2D.translate(mX, mY);
						pG2D.rotate(mAngle + Math.PI);
						pG2D.draw(mArrowHead);
						pG2D.fill(mArrowHead);
						pG2D.rotate(-(mAngle + Math.PI));
						pG2D.translate(-mX, -mY);
						pG2D.translate(mX2, mY2);
						pG2D.rotate(mAngle);
						pG2D.draw(mArrowHead);
						pG2D.fill(mArrowHead);
						pG2D.rotate(-mAngle);
						pG2D.translate(-mX2, -mY2);
					}
				}
				else
				{
					// Circle heads are drawn at both ends with the same rotation; a circle needs
					// no direction flip.
					pG2D.translate(mX, mY);
					pG2D.rotate(mAngle);
					pG2D.draw(mCircleHead);
					pG2D.rotate(-mAngle);
					pG2D.translate(-mX, -mY);

					pG2D.translate(mX2, mY2);
					pG2D.rotate(mAngle);
					pG2D.draw(mCircleHead);
					pG2D.rotate(-mAngle);
					pG2D.translate(-mX2, -mY2);
				}
			}
		}
		pG2D.translate(-mEffLineDistanceX, -mEffLineDistanceY);
	}

	/**
	 * create base geometric shapes, they don't depending on scale factor, especially the arrow head
	 * when the ARROW type is set.
	 */
	public void createShape()
	{
		// The arrow head is built once here in unscaled units, so a change of mHeadType later
		// needs createShape() again before ARROW heads can be drawn.
		super.createShape();
		mDimensionLine = new GeneralPath();
		mCircleHead = new Ellipse2D.Double();
		mBasisLine = new Line2D.Double();
		mDragLine = new Line2D.Double();
		if (mHeadType == ARROW)
		{
			mArrowHead = new GeneralPath(); // the arrow shape is scale  independent
			// The tip lies at the origin and the two barbs at x = ARROW_LENGTH, spread by
			// tan(18°); with ARROW_LENGTH 50 each barb is about 16.2 units from the axis.
			mArrowHead.moveTo(ARROW_LENGTH * 2.0f, mOffsetY);
			mArrowHead.lineTo(0.0f, mOffsetY);
			mArrowHead.lineTo(ARROW_LENGTH, (float) (ARROW_LENGTH * Math.tan(ARROW_ANGLE)) + mOffsetY);
			mArrowHead.lineTo(ARROW_LENGTH, (float) (-ARROW_LENGTH * Math.tan(ARROW_ANGLE)) + mOffsetY);
			mArrowHead.lineTo(0.0f, mOffsetY);
		}
		setMovable(true);
		setLayer(LAYER_VERY_HIGH);
		// The font size serves as text height here; updateScaleDependingAttributes() later calls
		// this again with the measured ascent.
		calculateEffLineDistance(mFontSize);
		calculateExtremeValues(0.);
	}

	/**
	 * (re-) set position and draw mode, especially when the scale has changed, by loading or unloading!
	 */
	protected void screenChanged(Graphics2D pG2D)
	{
		updateGraphicProperties(mViewableGraphicProperties);
		updateScaleDependingAttributes(pG2D);
	}

	/**
	 * (re-) set position and draw mode, especially when the scale has changed, by loading or unloading!
	 */
	protected void paperChanged(Graphics2D pG2D)
	{
		updateGraphicProperties(mPrintableGraphicProperties);
		updateScaleDependingAttributes(pG2D);
	}

	/**
	 * set settings depending on the scale factor
	 */
	private void updateScaleDependingAttributes(Graphics2D pG2D)
	{
		double scale = getScale();

		// A zero or negative stroke width is raised to 1, and a zero or negative scale is treated
		// as 1, so the divisions below never divide by zero.
		if (mLineWidth <= 0)
		{
			mLineWidth = 1.0f;
		}

		if (scale <= 0.)
		{
			scale = 1.;
		}

		// Widths, font size and margins are divided by the scale, so their on-screen size stays
		// constant while zooming.
		mLineStile = new BasicStroke((float) (mLineWidth / scale));

		// The + 1 keeps the font size at least 1 even when mFontSize / scale truncates to 0.
		int fontSize = ((int) (mFontSize / scale)) + 1;

		mFont = new Font(mFontName, mFontStyle, fontSize);

		// mMassNumber must be set before the TextLayout below, which measures either mMassNumber
		// or mMassText.
		updateMassNumber();

		mMassNumberMargin = (float) (((double) MARGIN) / scale);
		mLineOffset = 0;
		float ascent = 0;

		try
		{
			FontRenderContext context = pG2D.getFontRenderContext();
			TextLayout layout = null;
			if (mMassText != null)
			{
				layout = new TextLayout(mMassText, mFont, context);
			}
			else
			{
				layout = new TextLayout(mMassNumber, mFont, context);
			}
			ascent = layout.getAscent();
			if (mLineLocation == DOWN)
			{
				// With the line located DOWN, the line is moved one text ascent away so that it
				// does not run through the number.
				mLineOffset = ascent;
			}
			float advance = layout.getAdvance();
			mAdvance = advance;

			/*
			 * mMassNumberOffsetSign:
			 * mLength * mMassNumberOffsetSign - advance) / 2:
			 *		by non rotated graphic (even by a rotated graphic and a marginal angle)-
			 *		zero performs at both, neg. and pos. values
			 * - (advance + mMassNumberMargin):
			 *		mMassNumberOffsetSign must be only positive by angle rotation so that
			 *		by rotation zero value performs at marginal angle
			 */
			if (mMassNumberOffsetSign == 0)
			{
				mMassNumberOffsetSign = 1;
			}

			if (mNumberLocation == CENTER)
			{
				// The text is centred on the line; e.g. length 200 and advance 40 give (200 - 40)
				// / 2 = 80. With sign -1 after a screen flip, (-200 - 40) / 2 = -120 centres it on
				// the line drawn rotated by PI.
				mMassNumberOffsetX = (((float) mLength * mMassNumberOffsetSign) - advance) / 2;
			}

			else if (mNumberLocation == LEFT)
			{
				mMassNumberOffsetX = -(advance + mMassNumberMargin); // non rotated, such value is OK, must be negativ!
			}
			else if (mNumberLocation == RIGHT)
			{
				mMassNumberOffsetX = (float) mLength + mMassNumberMargin;
			}
		}
		catch (Exception ex)
		{
			// Exceptions here (for example from TextLayout with an empty or null string) fall back
			// to fixed offsets: 20 units stand in for the text width and fontSize / scale for the
			// ascent.
			if (mLineLocation == DOWN)
			{
				mLineOffset = (float) (fontSize / scale);
			}

			if (mNumberLocation == CENTER)
			{
				mMassNumberOffsetX = 0;
			}

			else if (mNumberLocation == LEFT)
			{
				mMassNumberOffsetX = -(20 + mMassNumberMargin);  // non rotated, such value is OK, must be negative!!!
			}
			else if (mNumberLocation == RIGHT)
			{
				mMassNumberOffsetX = (float) mLength + mMassNumberMargin;
			}
		}

		// After rotateScreen() the sign is 0 for flipped text, which removes the line offset
		// entirely rather than inverting it.
		mLineOffset *= mLineOffsetSign; // rotation depending offset sign: 1/0, parallel to the mMassNumberOffset

		updateDimensionLine();

		if (mCircleHead == null)
		{
			mCircleHead = new Ellipse2D.Double();
		}

		mHeadDiameter = CIRCLE_DIAMETER / scale;
		// The circle is centred on each end point and follows the line offset.
		mCircleHead.setFrame(-mHeadDiameter / 2, (-mHeadDiameter / 2) + mLineOffset, mHeadDiameter, mHeadDiameter);

		// Ascent is 0 when measuring failed, so a zero value yields a zero distance for a line
		// with mLines set.
		calculateEffLineDistance(ascent);
	}

	private void updateMassNumber()
	{
		// A factor above 1 uses AGraphicsConstants.FORMAT_0, otherwise FORMAT0. The length is
		// rounded to whole units before dividing, e.g. 1234.6 with factor 10 gives 123.5.
		if (mMassFactor > 1.)
		{
			mMassNumber = AGraphicsConstants.FORMAT_0.format(Math.round(mLength) / mMassFactor);
		}
		else
		{
			mMassNumber = AGraphicsConstants.FORMAT0.format(Math.round(mLength) / mMassFactor);
		}
	}

	private void updateGraphicProperties(GraphicProperties pGraphicProperties)
	{
		// While marked, the red marking colour is kept and the property colour is not applied.
		if (!mIsMarked)
		{
			mLineColor = pGraphicProperties.getStrokeColor();
		}

		mFontSize = pGraphicProperties.getFontSize();
		mFontStyle = pGraphicProperties.getFontStyle();
		mFontName = pGraphicProperties.getFontName();
		mLineWidth = pGraphicProperties.getStrokeWidth();
		// The head type is overwritten from the properties on each screen or paper change, so a
		// value set with setHeadType() lasts only until the next such change.
		mHeadType = pGraphicProperties.getDimensionHeadType();
	}

	private void updateDimensionLine()
	{
		if (mDimensionLine == null)
		{
			mDimensionLine = new GeneralPath();
		}

		// The line runs from -margin to length + margin, with ticks of ±2 margins at 0 and at
		// length. Without heads it is only the bare segment.
		mDimensionLine.reset();
		try
		{
			if (mShowHeads)
			{
				mDimensionLine.moveTo(-mMassNumberMargin, mLineOffset);
				mDimensionLine.lineTo((float) (mLength + mMassNumberMargin), mLineOffset);
				mDimensionLine.moveTo(0, -2 * mMassNumberMargin + mLineOffset);
				mDimensionLine.lineTo(0, 2 * mMassNumberMargin + mLineOffset);
				mDimensionLine.moveTo((float) mLength, -2 * mMassNumberMargin + mLineOffset);
				mDimensionLine.lineTo((float) mLength, 2 * mMassNumberMargin + mLineOffset);
			}
			else
			{
				mDimensionLine.moveTo(0, mLineOffset);
				mDimensionLine.lineTo((float) mLength, mLineOffset);
			}
		}
		catch (IllegalPathStateException ilex)
		{
			System.err.println("AShapeDimensionLine.updateDimensionLine(): " + ilex.getMessage());
		}
		updateMassNumber();
	}

	public void update(Observable pObservable, Object pArg)
	{
		if (pObservable != null && pObservable instanceof MLayerDAO)
		{
			// The observed layer's visibility is copied into this element's visibility.
			MLayerDAO layer = (MLayerDAO) (Object) pObservable;
			setVisible(layer.isVisible());
		}
	}

	public void addToDimensionLayer(String pKey)
	{
		MLayerDAO elementLayer = new MLayerDAO(pKey, AGraphicsConstants.COLOR_LAYER_DIMENSIONLINES);
		elementLayer.setVisible(true);
		elementLayer.setToolTipText(DIMENSION_LAYER_TOOLTIP);
		// This element becomes an observer of the new layer, so update() follows that layer's
		// visibility.
		MLayerManager.registerObserver(this, elementLayer);
	}

	private void drawDimensionLine(Graphics2D pG2D)
	{
		pG2D.setFont(mFont);
		pG2D.translate(mX, mY);
		pG2D.rotate(mAngle);
		if (!mDrawMeasureTextOnly)
		{
			pG2D.draw(mDimensionLine);
		}

		if (mIsAdditionalMeasuring)
		{
			// An additional measuring writes its number rotated by -90°, using mX2 - mX as the
			// baseline position.
			pG2D.rotate((-Math.PI / 2));
			pG2D.drawString(mMassNumber, (int) -(mMassNumberMargin + mAdvance), (int) (mX2 - mX)); // non rotated, but draw by rotation
			pG2D.rotate(Math.PI / 2);
		}

		else
		{
			// The mMassAngleCorrection of PI turns text that would be upside down after a screen
			// rotation; the matching rotate afterwards restores the line's frame.
			pG2D.rotate(-mMassAngleCorrection); // reset rotation of the screen for drawing the text, mass angle is rotated automatically up to this point

			// mMassText takes precedence over the computed number.
			if (mMassText != null)
			{
				pG2D.drawString(mMassText, mMassNumberOffsetX, -mMassNumberMargin + mLineOffset);
			}

			else if (mMassNumber != null)
			{
				pG2D.drawString(mMassNumber, mMassNumberOffsetX, -mMassNumberMargin + mLineOffset);
			}

			pG2D.rotate(mMassAngleCorrection); // rerotate on screen angle
		}

		if (isSelected())
		{
			drawSelectedElement(mDimensionLine.getBounds(), pG2D); // for selected dimensions
		}
		pG2D.rotate(-mAngle);
		pG2D.translate(-mX, -mY);
	}

	/**
	 * Initialisation as line of two points.
	 *
	 * @param pX1     x (coordinate) of the start point
	 * @param pY1     y (coordinate) of the start point
	 * @param pX2     x (coordinate) of the end point
	 * @param pY2     y (coordinate) of the end point
	 * @param pLength length of the line, calculated from the points when not positive
	 */
	public void setLine(double pX1, double pY1, double pX2, double pY2, int pLength)
	{
		setValues(pX1, pY1, pX2, pY2, pLength);
	}

	/**
	 * Initialisation as line of two points.
	 *
	 * @param pX1 x (coordinate) of the start point
	 * @param pY1 y (coordinate) of the start point
	 * @param pX2 x (coordinate) of the end point
	 * @param pY2 y (coordinate) of the end point
	 */
	public void setLine(double pX1, double pY1, double pX2, double pY2)
	{
		setValues(pX1, pY1, pX2, pY2, 0);
	}

	/**
	 * Sets the x-coordinate of the second point.
	 *
	 * @param pX2 x (coordinate) of the end point
	 */
	public void setX2(double pX2)
	{
		// setXCoordinates and setYCoordinates sort the end points (x ascending, y descending), so
		// the start point may swap before length and angle are recomputed.
		setXCoordinates(mX, pX2);
		mLength = Point2D.distance(mX, mY, mX2, mY2);
		mAngle = Math.atan2((mY2 - mY), (mX2 - mX));
	}

	/**
	 * Gets the x-coordinate of the second (end) point.
	 */
	public double getX2()
	{
		return mX2;
	}

	/**
	 * Sets the y-coordinate of the second point.
	 *
	 * @param pY2 y (coordinate) of the end point
	 */
	public void setY2(double pY2)
	{
		setYCoordinates(mY, pY2);
		mLength = Point2D.distance(mX, mY, mX2, mY2);
		mAngle = Math.atan2((mY2 - mY), (mX2 - mX));
	}

	/**
	 * Gets the y-coordinate of the second (end) point.
	 */
	public double getY2()
	{
		return mY2;
	}

	/**
	 * Sets the length of the line.
	 *
	 * @param pLength length of the line
	 */
	public void setLength(int pLength)
	{
		// The end point is recomputed relative to the start. The start plus the cos/sin value is
		// passed as the second coordinate and is then sorted against mX and mY.
		mLength = pLength;
		setXCoordinates(mX, mX + mLength * Math.cos(mAngle));
		setYCoordinates(mY, mY + mLength * Math.sin(mAngle));
	}

	/**
	 * Gets the length of the line.
	 */
	public int getLength()
	{
		return (int) mLength;
	}

	/**
	 * Sets the angle (in radians) between x-axis and line.
	 *
	 * @param pAngle angle in relation to x-axis
	 */
	public void setAngle(double pAngle)
	{
		mAngle = pAngle;
		setXCoordinates(mX, mX + mLength * Math.cos(mAngle));
		setYCoordinates(mY, mY + mLength * Math.sin(mAngle));
	}

	/**
	 * Gets the angle (in radians) between x-axis and line.
	 */
	public double getAngle()
	{
		return mAngle;
	}

	/**
	 * takes in consideration the rotation of the view and sets angle
	 */
	public void rotateScreen(double pAngle)
	{
		if (mDisableScreenRotation)
		{
			return;  // don't rotate screen
		}

		mScreenRotationAngle = pAngle;
		// Angles are compared in whole degrees. Text whose total angle magnitude lies in [90, 270)
		// would read upside down, so it gets a PI correction and sign -1.
		int screenAngle = (int) Math.round(Math.toDegrees(pAngle));
		int massAngle = (int) Math.round(Math.toDegrees(mAngle));
		int totalAngle = screenAngle + massAngle;
		int absAngle = Math.abs(totalAngle);

		// With no screen rotation the text is never flipped, whatever the line angle is.
		if (screenAngle == 0)
		{
			mMassAngleCorrection = 0;
			mMassNumberOffsetSign = 1;
			mLineOffsetSign = 1;
			return;
		}

		if (absAngle >= 90 && absAngle < 270)
		{
			mMassAngleCorrection = Math.PI;
			mMassNumberOffsetSign = -1;
			mLineOffsetSign = 0;
		}
		else
		{
			mMassAngleCorrection = 0;
			mMassNumberOffsetSign = 1;
			mLineOffsetSign = 1;
		}
	}

	/**
	 * sets the location of the dimension line: TOP or DOWN
	 */
	public void setLineLocation(int pLineLocation)
	{
		mLineLocation = pLineLocation;
	}

	/**
	 * Calculate the wanted X and Y distance between the point of the dimension and the measuring point
	 */
	public void calculateEffLineDistance(double pEffFontSize)
	{
		// With no line count stored, it is derived from a stored distance. A multiple of 12 gives
		// the count directly, e.g. 36 gives 3, and both axes are made equal. Any other distance
		// counts as one line.
		if (mLines == 0)
		{
			if (Math.abs(mLineDistanceX) > 0)
			{
				if (Math.IEEEremainder(mLineDistanceX, 12.0) == 0)
				{
					mLines = (int) (mLineDistanceX / 12.0);
					mLineDistanceY = mLineDistanceX;
				}
				else
				{
					mLines = 1;
				}
			}
			else if (Math.abs(mLineDistanceY) > 0)
			{
				if (Math.IEEEremainder(mLineDistanceY, 12.0) == 0)
				{
					mLines = (int) (mLineDistanceY / 12.0);
					mLineDistanceX = mLineDistanceY;
				}
				else
				{
					mLines = 1;
				}
			}
		}

		// A zero distance is taken from the line count: with mLines 2, factor 1.5 and text height
		// 9, the distance is 27.
		if (mLineDistanceX == 0)
		{
			mLineDistanceX = mLines * LINE_SIZE_FACTOR * pEffFontSize;
		}
		else
		{
			if (mLines != 0 && Math.abs(mLineDistanceX) < Math.abs(mLines * LINE_SIZE_FACTOR * pEffFontSize))
			{
			}
		}

		if (mLineDistanceY == 0)
		{
			mLineDistanceY = mLines * LINE_SIZE_FACTOR * pEffFontSize;
		}
		else
		{
			if (mLines != 0 && Math.abs(mLineDistanceY) < Math.abs(mLines * LINE_SIZE_FACTOR * pEffFontSize))
			{
			}
		}

		// With equal distances the offset is applied perpendicular to the line, e.g. angle 0 gives
		// (0, dist). Counts up to 2 are raised to at least the count-based minimum.
		if (mLineDistanceX == mLineDistanceY)
		{
			double dist = mLineDistanceX;
			if (Math.abs(mLines) <= 2 && Math.abs(dist) < Math.abs(mLines * LINE_SIZE_FACTOR * pEffFontSize))
			{
				dist = (mLines * LINE_SIZE_FACTOR * pEffFontSize);
			}
			mEffLineDistanceX = -dist * Math.sin(mAngle); // rotate
			mEffLineDistanceY = dist * Math.cos(mAngle);
		}
		else
		{
			mEffLineDistanceX = mLineDistanceX;
			if (Math.abs(mLines) <= 2 && Math.abs(mEffLineDistanceX) < Math.abs(mLines * LINE_SIZE_FACTOR * pEffFontSize))
			{
				mEffLineDistanceX = (mLines * LINE_SIZE_FACTOR * pEffFontSize);
			}
			mEffLineDistanceY = mLineDistanceY;
			if (Math.abs(mLines) <= 2 && Math.abs(mEffLineDistanceY) < Math.abs(mLines * LINE_SIZE_FACTOR * pEffFontSize))
			{
				mEffLineDistanceY = (mLines * LINE_SIZE_FACTOR * pEffFontSize);
			}
		}
	}

	public void calculateExtremeValues(double pScale)
	{
		// This is an approximate bounding box from the text band at the start to the far end. A
		// pScale of 0, as used from createShape(), makes the font terms infinite, so the int casts
		// saturate.
		int x = (int) ((mX) - (mLineOffset - (2.25 * mFontSize / pScale)) * Math.sin(mAngle) + mEffLineDistanceX);
		int y = (int) (mY + (mLineOffset - (2.25 * mFontSize / pScale)) * Math.cos(mAngle) + mEffLineDistanceY);
		int x1 = (int) ((mX) - (mLineOffset + (1.5 * mFontSize / pScale)) * Math.sin(mAngle) + mEffLineDistanceX + mLength * Math.cos(mAngle));
		int y1 = (int) (mY + (mLineOffset + (1.5 * mFontSize / pScale)) * Math.cos(mAngle) + mEffLineDistanceY + mLength * Math.sin(mAngle));
		setMinMaxX(x, x1);
		setMinMaxY(y, y1);
	}

	/**
	 * resets the extreme values to zero
	 */
	public void resetExtremeValues()
	{
		setMinX(0);
		setMaxX(0);
		setMinY(0);
		setMaxY(0);
	}

	/**
	 * changes the length of the line
	 */
	private void changeLength(double pLength)
	{
		double dx = mX2 - mX;
		double dy = mY2 - mY;
		// The end point is scaled along the current direction. A current mLength of 0 gives NaN
		// coordinates.
		mX2 = mX + (pLength * dx / mLength);
		mY2 = mY + (pLength * dy / mLength);
		mLength = pLength;
	}

	private void setValues(double pX1, double pY1, double pX2, double pY2, int pLength)
	{
		mAngle = Math.atan2((pY2 - pY1), (pX2 - pX1));
		double angle = Math.toDegrees(mAngle);

		// the coordinates have to be sorted in the good order
		if (angle >= 0 && angle < 90)
		{
			mX = pX1;
			mY = pY1;
			mX2 = pX2;
			mY2 = pY2;
		}
		else if (angle >= 90 && angle <= 180)
		{
			mAngle -= Math.PI;
			mX = pX2;
			mY = pY2;
			mX2 = pX1;
			mY2 = pY1;
		}
		else if (angle > 180 || (angle < 0 && angle >= -90))
		{
			mX = pX1;
			mY = pY1;
			mX2 = pX2;
			mY2 = pY2;
		}
		else if (angle < -90 && angle >= -180)
		{
			mAngle += Math.PI;
			mX = pX2;
			mY = pY2;
			mX2 = pX1;
			mY2 = pY1;
		}
		else
		{
			mAngle -= Math.PI;
			mX = pX2;
			mY = pY2;
			mX2 = pX1;
			mY2 = pY1;
		}
		// A length entered in the dialog wins once and is then cleared. A positive pLength comes
		// next, and otherwise the Euclidean distance is used.
		if (mNewLength > 0)
		{
			mLength = mNewLength * mMassFactor;
			mNewLength = 0;
		}
		else if (pLength > 0)
		{
			mLength = pLength;
		}
		else
		{
			mLength = Point2D.distance(mX, mY, mX2, mY2);
		}

		updateDimensionLine();
	}

	/**
	 * sets x-coordinate
	 *
	 * @param pX1 first coordinate
	 * @param pX2 second coordinate
	 */
	private void setXCoordinates(double pX1, double pX2)
	{
		mX = Math.min(pX1, pX2);
		mX2 = Math.max(pX1, pX2);
		// real minimum/maximum with a fixed margin of twice MARGIN
		setMinX((int) (mX - 2 * MARGIN));
		setMaxX((int) (mX2 + 2 * MARGIN));
	}

	/**
	 * sets y-coordinate
	 *
	 * @param pY1 first coordinate
	 * @param pY2 second coordinate
	 */
	private void setYCoordinates(double pY1, double pY2)
	{
		// The y values are stored reversed: mY is the larger value and mY2 the smaller.
		mY = Math.max(pY1, pY2);
		mY2 = Math.min(pY1, pY2);

		// real minimum/maximum with a fixed margin of twice MARGIN
		setMinY((int) (mY - 2 * MARGIN));
		setMaxY((int) (mY2 + 2 * MARGIN));
	}

	/**
	 * Sets the distance between the line end points and the contours.
	 *
	 * @param pX number of lines in x direction to be fitted between the contours
	 * @param pY number of lines in y direction to be fitted between the contours
	 */
	@Deprecated
	public void setLineDistance(int pX, int pY)
	{
		if (pX != 0)
		{
			mLines = pX;
		}
		else if (pY != 0)
		{
			mLines = pY;
		}

		mLineDistanceX = 0;
		mLineDistanceY = 0;
	}

	/**
	 * Sets the distance between the line end points and the contours.
	 *
	 * @param pLines number of lines to be fitted between the contours
	 */
	public void setLineDistance(int pLines)
	{
		mLines = pLines;
		mLineDistanceX = 0;
		mLineDistanceY = 0;
	}

	public int getLineDistance()
	{
		return mLines;
	}

	/**
	 * Sets the distance between the line end points and the contours.
	 */
	public void setEffLineDistance(double pEffLineDistance)
	{
		mLineDistanceX = pEffLineDistance;
		mLineDistanceY = pEffLineDistance;
	}

	public double getEffLineDistance()
	{
		return mLineDistanceX;
	}

	/**
	 * Sets the type of the line heads
	 *
	 * @param pHeadType ARROW or CIRCLE
	 */
	public void setHeadType(int pHeadType)
	{
		mHeadType = pHeadType;
	}

	/**
	 * Shows the heads of the line
	 *
	 * @param pShowHeads show the heads at of theline , when true
	 */
	public void setShowHeads(boolean pShowHeads)
	{
		mShowHeads = pShowHeads;
	}

	/**
	 * Location of the mass number on the dimension line.
	 */
	public void setNumberLocation(int pNumberLocation)
	{
		mNumberLocation = pNumberLocation;
	}

	/**
	 * Sets text to show instead of length
	 *
	 * @param pMassText text to show
	 */
	public void setMassText(String pMassText)
	{
		mMassText = pMassText;
	}

	public String getMassText()
	{
		return mMassText;
	}

	/**
	 * sets the factor with witch the result should be divided, e.g. 10 = dimension in cm
	 */
	public void setMassFactor(double pMassFactor)
	{
		mMassFactor = pMassFactor;
	}

	/**
	 * Checks when pointer (pX, pY) in inside of shape (mausklick kontrol).
	 *
	 * @param pX X coordinates of pointer
	 * @param pY Y coordinates of pointer
	 * @return True, when pointer is inside the shape.
	 */
	public boolean contains(double pX, double pY)
	{
		setSelectionSensor();
		// The hit test ignores the offset by subtracting mOffsetX/Y, and setSelectionSensor()
		// rebuilds the rotated bounds on every call.
		if (mSelectionLine != null && mSelectionLine.contains(pX - mOffsetX, pY - mOffsetY))
		{
			return true;
		}
		return false;
	}

	/**
	 * returns the selection shape
	 */
	public Object getBoundsObject()
	{
		return mSelectionLine;
	}

	/**
	 * for selection by mouse click: bounds of the rotated dimension line
	 */
	private void setSelectionSensor()
	{
		// The selection area is the rotated bounding box of mDimensionLine, placed like the drawn
		// line, including the screen rotation.
		AffineTransform at = AffineTransform.getRotateInstance(mScreenRotationAngle);
		at.translate(mX + mEffLineDistanceX, mY + mEffLineDistanceY);
		at.rotate(mAngle);
		mSelectionLine = at.createTransformedShape(mDimensionLine.getBounds2D());
	}

	/**
	 * Sets the drag line while drag
	 */
	private void setDragLine()
	{
		// The drag line is the measured segment (x from 0 to mLength) moved sideways by the
		// current distance. mDragTransform must already hold the screen rotation, because this
		// method appends to it.
		mDragSrcCoords[1] = mLineOffset + mLineDistanceY;
		mDragSrcCoords[3] = mDragSrcCoords[1];
		mDragTransform.translate(mX + mOffsetX, mY + mOffsetY);
		mDragTransform.rotate(mAngle);
		mDragTransform.transform(mDragSrcCoords, 0, mDragDstCoords, 0, 2);
		mDragLine.setLine(mDragDstCoords[0], mDragDstCoords[1], mDragDstCoords[2], mDragDstCoords[3]);
	}

	/**
	 * anchor point is the foot point of the coord. origin perpendicular
	 */
	public void pick(int pMouseX, int pMouseY, double pScale, Component pComponent)
	{
		mComponent = pComponent;
		mDragTransform = AffineTransform.getRotateInstance(mScreenRotationAngle);
		// After deserialisation these transient arrays are null and are recreated here.
		if (mDragSrcCoords == null)
		{
			mDragSrcCoords = new double[4];
		}
		if (mDragDstCoords == null)
		{
			mDragDstCoords = new double[4];
		}

		//
		// calculate basic line values
		//
		mDragSrcCoords[0] = mX + mOffsetX;
		mDragSrcCoords[1] = mY + mOffsetY;
		mDragSrcCoords[2] = mX2 + mOffsetX;
		mDragSrcCoords[3] = mY2 + mOffsetY;

		// direction
		mDragTransform.transform(mDragSrcCoords, 0, mDragDstCoords, 0, 2);
		mBasisLine.setLine(mDragDstCoords[0], mDragDstCoords[1], mDragDstCoords[2], mDragDstCoords[3]);

		// drag values
		mDragSrcCoords[0] = 0;
		mDragSrcCoords[2] = mLength;
		setDragLine();
	}

	public void drag(int pMouseX, int pMouseY)
	{
		// The mouse position is converted to model units around the screen centre, which is where
		// the virtual origin lies.
		double mouseX = (double) (pMouseX - (mScreenWidth / 2)) / mScale; // outboundAnchorPt point is at 0/0 - virtual origin by the screen
		double mouseY = (double) (pMouseY - (mScreenHeight / 2)) / mScale;

		Graphics g = mComponent.getGraphics();
		if (g != null)
		{
			try
			{
				Graphics2D g2D = (Graphics2D) g;
				double x0 = (mScreenWidth / (2.0 * mScale)) + mOffsetX; // correction of the zoom
				double y0 = (mScreenHeight / (2.0 * mScale)) + mOffsetY;
				g2D.scale(mScale, mScale); // use now real model size, by translate we use zoom scale
				g2D.translate(x0, y0);

				g2D.setStroke(AGraphicsConstants.LINE_SELECT);
				g2D.setColor(AGraphicsConstants.COLOR_SELECT);

				// XOR mode erases the previous drag line by drawing it a second time, so the erase
				// must come before mLineDistanceX changes.
				g.setXORMode(mComponent.getBackground());
				g2D.draw(mDragLine); // erase

				// line length
				mLineDistanceX = mBasisLine.ptLineDist(mouseX, mouseY);

				// line orientation
				if (mBasisLine.relativeCCW(mouseX, mouseY) >= 0)
				{
					mLineDistanceX *= -1;
				}

				mLineDistanceY = mLineDistanceX;

				// recalc
				mDragTransform.setToRotation(mScreenRotationAngle);
				setDragLine();
				g2D.draw(mDragLine); // draw new
			}
			finally
			{
				g.dispose(); // do not forget!
			}
		}
	}

	public Point2D.Double drop(Point pMousePoint)
	{
		mOutboundAnchorPt.x = mX; // always 1st point
		mOutboundAnchorPt.y = mY;

		// set minimum line distance to the size of the font
		if (Math.abs(mLineDistanceX) < LINE_SIZE_FACTOR * mFontSize / mScale)
		{
			mLineDistanceX = (mLineDistanceX < 0 ? -1 : 1) * LINE_SIZE_FACTOR * mFontSize / mScale;
			mLineDistanceY = mLineDistanceX;
		}

		// The line count follows from the dropped distance, truncated toward zero.
		mLines = (int) (mLineDistanceX / (LINE_SIZE_FACTOR * mFontSize / mScale));

		paperChanged((Graphics2D) mComponent.getGraphics());
		calculateExtremeValues(mScale);

		return mOutboundAnchorPt;
	}

	public void setMarked(boolean pIsMarked)
	{
		mIsMarked = pIsMarked;
		if (pIsMarked)
		{
			// The current colour is saved so that unmarking can restore it. Marking twice would
			// save red itself.
			mSaveColor = mLineColor;
			mLineColor = Color.red;
		}
		else if (mSaveColor != null)
		{
			mLineColor = mSaveColor;
		}
	}

	public boolean drawMeasureTextOnly()
	{
		return mDrawMeasureTextOnly;
	}

	/**
	 * if drawMeasureTextOnly is true, then only the measure will be drawn, not the measuring line
	 */
	public void setDrawMeasureTextOnly(boolean drawMeasureTextOnly)
	{
		mDrawMeasureTextOnly = drawMeasureTextOnly;
	}

	public void setAdditionalMeasuring(boolean pAdditionalMeasuring)
	{
		mIsAdditionalMeasuring = pAdditionalMeasuring;
	}

	public boolean getAdditionalMeasuring()
	{
		return mIsAdditionalMeasuring;
	}

	public void setDimensionLineFont(Font newFont)
	{
		mFont = newFont;
	}

	public void setLineStyle(int lineWidth)
	{
		mLineStile = new BasicStroke(lineWidth);
	}

	public void showProperties(Frame pFrame)
	{
		// The displayed value is rounded to whole base units and divided by the mass factor,
		// matching updateMassNumber().
		double oldLength = Math.round(mLength) / mMassFactor;
		mNewLength = 0;
		String labelKey;
		if (mMassFactor > 1.)
		{
			labelKey = "LABEL_ELEMENT_PROPERTIES_LENGTH_CM";
		}
		else
		{
			labelKey = "LABEL_ELEMENT_PROPERTIES_LENGTH_MM";
		}

		if (isResizeable())
		{
			boolean lengthChanged = APropertyDialog.showDialog(pFrame, labelKey, oldLength);
			if (lengthChanged)
			{
				// mNewLength is kept in dialog units for the next setValues(); changeLength()
				// receives the value converted back with the mass factor.
				mNewLength = APropertyDialog.getInputOne();
				setChanged(true);
				changeLength(mNewLength * mMassFactor); // longer or shorter with the mass factor
			}
			else
			{
				setChanged(false);
			}
		}
		else
		{
			if (mMassText != null)
			{
				APropertyDialog.showMessage(pFrame, labelKey, mMassText);
			}
			else
			{
				APropertyDialog.showMessage(pFrame, labelKey, oldLength);

			}
		}
	}

	public String getGraphicPropertiesKey()
	{
		return "__DIM__";
	}

	public static AGraphicElementPropertiesPanel createGraphicPropertiesPanel(ALibPropertiesDAO pProperties)
	{
		AGraphicElementPropertiesPanel panel = new AGraphicElementPropertiesPanel(PROPERTIES_PANEL_TITLE_KEY,
			"__DIM__",
			AShapeDimensionLine.class,
			pProperties);
		panel.setShowFontSize(true);
		panel.setShowFontName(true);
		panel.setShowStrokeWidth(true);
		panel.setShowStrokeColor(true);
		return panel;
	}

	public static void initDefaultViewableGraphicProperties(GraphicProperties pGraphicProperties)
	{
		pGraphicProperties.setStrokeColor(Color.blue);
		pGraphicProperties.setStrokeWidth(1.f);
		pGraphicProperties.setFontSize(9);
		pGraphicProperties.setFontName("Dialog");
		pGraphicProperties.setFontStyle(Font.PLAIN);
		pGraphicProperties.setDimensionHeadType(CIRCLE);
		pGraphicProperties.setDimensionHeadSize(1);
	}

	public static void initDefaultPrintableGraphicProperties(GraphicProperties pGraphicProperties)
	{
		pGraphicProperties.setStrokeColor(Color.blue);
		pGraphicProperties.setStrokeWidth(AGraphicsConstants.LINE_DIMENSIONS);
		pGraphicProperties.setFontSize(8);
		pGraphicProperties.setFontName("Arial");
		pGraphicProperties.setFontStyle(Font.PLAIN);
		pGraphicProperties.setDimensionHeadType(CIRCLE);
		pGraphicProperties.setDimensionHeadSize(1);
	}

	public String toString()
	{
		String unit = " mm";

		if (mMassFactor > 1.)
		{
			unit = " cm";
		}

		if (mMassText != null && !mMassText.trim().isEmpty())
		{
			return ATextResource.getText("INFORMATION_LENGTH") + mMassText + unit;
		}
		else if (mMassNumber != null)
		{
			return ATextResource.getText("INFORMATION_LENGTH") + mMassNumber + unit;
		}
		return ATextResource.getText("INFORMATION_LENGTH") + mLength + unit;
	}
}
