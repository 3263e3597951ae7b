package com.dradaren.ancoGraphics;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.graphics.GraphicProperties;
import ch.aliter.jALib.swing.AToggleButton;

import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.gui.APropertyPanel;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * This class represents a ruled arc with flags at the ends.
 * The flags are drawn as circles unless the head type is ARROW.
 * An arc is described by giving the center coordinate x and y plus the start
 * angle and the extent angle of this arc.
 */
public class AShapeDimensionAngle extends ADefaultGraphicElement {

	static final long serialVersionUID = -2924749629983114246L;

	/**
	 * Keys for the print conditions
	 */
	public static final int PRINT_ALLWAYS = 0;
	public static final int PRINT_NOT_IF_90_DEGREES = 1;
	public static final int PRINT_NOT = 2;

	/**
	 * {@link Arc2D} describing the dimension angle.
	 */
	private transient Arc2D mDimensionAngle = null;

	/**
	 * {@link Ellipse2D} describing a circle head for the dimension angle.
	 */
	private transient Ellipse2D mCircleHead = null;

	/**
	 * {@link Point2D} describing start point of angle in local coordinates.
	 */
	private transient Point2D mAngleStartPoint = null;

	/**
	 * {@link Point2D} describing end point of angle in local coordinates.
	 */
	private transient Point2D mAngleEndPoint = null;

	/**
	 * {@link String} for mass number.
	 */
	private transient String mMassNumber;

	/**
	 * {@link int} describing the horizontal offset of the text describing the
	 * angle.
	 */
	private transient int mMassNumberOffsetX;

	/**
	 * {@link int} describing the vertical offset of the text describing the
	 * angle.
	 */
	private transient int mMassNumberOffsetY;

	/**
	 * {@link int} describing type of head. 1 = arrow head, 2 = circle head.
	 * Circle heads are drawn for every type except the arrow head.
	 */
	private transient int mHeadType;

	/**
	 * {@link BasicStroke} defining the line stile of the dimension line.
	 */
	private transient BasicStroke mLineStile = null;

	/**
	 * {@link Font} describing the font of the text labeling the angle.
	 */
	private transient Font mFont = null;

	/**
	 * {@link PropertyPanel} that handles the properties of this element.
	 */
	private transient PropertyPanel mPropertyPanel = null;

	/**
	 * {@link ImageIcon} to be used as a icon in the property dialog.
	 */
	private transient ImageIcon mPropertyImageIcon = null;

	/**
	 * Stores the {@link double} value of the hypotenuse of the right angled
	 * triangle dimensioned by this shape.
	 */
	private transient double mHypotenuse = 0.0d;

	/**
	 * Start angle of the arc in degrees.
	 */
	private double mAngleStart = 0.0d;

	/**
	 * Variable to store the extent of part of arc to be drawn.
	 */
	private double mAngleExtent = 0.0d;

	/**
	 * Key to describe a arrow as head type.
	 */
	public static final int ARROW = 1;

	/**
	 * Key to describe a circle as head type.
	 */
	public static final int CIRCLE = 2;

	/**
	 * Offset between number and dimension line.
	 */
	private static final int MARGIN = 3;

	/**
	 * Factor for the size of the arch in relationship to the font size. A value
	 * of 2 would mean that the radius of the arc would be twice the font size.
	 */
	private static final double RADIUS_FACTOR = 2.0d;

	/**
	 * Diameter of the circle head.
	 */
	private static final double CIRCLE_DIAMETER = 3.0d;

	/**
	 * Length of the arrow head.
	 */
	private static final int ARROW_LENGTH = 50;

	/**
	 * Angle of the arrow head.
	 */
	private static final double ARROW_ANGLE = Math.toRadians(18.0d);

	/**
	 * Creates a new dimension angle with the default key.
	 */
	public AShapeDimensionAngle() {
		// Set the key keyword to default
		setKey("__DIM__");
	}

	/**
	 * Creates a new dimension angle with the given key.
	 * 
	 * @param pKey {@link String} key of this shape.
	 */
	public AShapeDimensionAngle(String pKey) {
		// Set keyword
		setKey(pKey);
	}

	/**
	 * Creates a new dimension angle with a specific head type.
	 * 
	 * @param pKey {@link String} key of this shape.
	 * @param pHeadType {@link int} flag to indicate with head to take.
	 */
	public AShapeDimensionAngle(String pKey, int pHeadType) {
		// Store head type.
		mHeadType = pHeadType;

		// Set keyword
		setKey(pKey);
	}

	/**
	 * Creates a new dimension angle with the default key.
	 * 
	 * @param pX {@link double} x-position in millimeters
	 * @param pY {@link double} y- position in millimeters
	 * @param pAngleStart {@link double} start angle in degrees of the arc.
	 * @param pAngleExtent {@link double} the angle extend in degrees for the
	 *        arc.
	 */
	public AShapeDimensionAngle(double pX, double pY, double pAngleStart, double pAngleExtent) {
		// Store position
		mX = pX;
		// Only the geometry is stored here; the arc and end points are built later by
		// calculateExtremeValues or a device change, after createShape has set up mDimensionAngle.
		mY = pY;

		// Store angle parameter
		mAngleStart = pAngleStart;
		mAngleExtent = pAngleExtent;
		// Set keyword
		setKey("__DIM__");
	}

	/**
	 * Draws this shape on a graphics.
	 * 
	 * @param pG2D {@link Graphics2D} graphics on which this figure is to be
	 *        drawn.
	 */
	@Override
	public void drawElement(Graphics2D pG2D) {
		// no angle ?
		if (mAngleExtent == 0.0d) {
			// don't do anything --
			return;
		}

		// Select correct colour.
		pG2D.setColor(mLineColor);

		// Use diffent stroke
		pG2D.setStroke(mLineStile);

		// Draw arc.
		drawArc(pG2D);

		// Draw circle flags?
		if (mHeadType != 1) {
			// Draw start circle flag.
			pG2D.translate(mX, mY);
			// The translations stack: first to the arc centre, then to the end point relative to
			// it. Each end point shift is undone before the next, and the centre shift last, so
			// the graphics state is left as it was found.
			pG2D.translate(mAngleStartPoint.getX(), mAngleStartPoint.getY());
			pG2D.draw(mCircleHead);
			pG2D.translate(-mAngleStartPoint.getX(), -mAngleStartPoint.getY());

			// Draw end circle flag
			pG2D.translate(mAngleEndPoint.getX(), mAngleEndPoint.getY());
			pG2D.draw(mCircleHead);
			pG2D.translate(-mAngleEndPoint.getX(), -mAngleEndPoint.getY());

			// Undoing the centre translation last returns the transform to what the caller passed
			// in; drawArc keeps the same rule.
			pG2D.translate(-mX, -mY);

		}
	}

	/**
	 * Not all shapes are created the same. So this method creates the shape
	 * specific components.
	 */
	@Override
	public void createShape() {
		// Create shape.
		super.createShape();
		// Set up the instance variables.
		mDimensionAngle = new Arc2D.Double();
		// The arc and circle are made here, not in the constructors, because they are transient
		// and so are not restored when the object is read back from a stream.
		mCircleHead = new Ellipse2D.Double();
		// Set this shape movable
		setMovable(true);
		// Set layer to default measurement layer
		setLayer(LAYER_VERY_HIGH);
	}

	/**
	 * Draws the arc representing the angle on the graphics and its labeling
	 * text.
	 * 
	 * @param pG2D {@link Graphics2D} on which this angle is to be drawn.
	 */
	private void drawArc(Graphics2D pG2D) {
		// Set font
		pG2D.setFont(mFont);
		// Make position absolute
		pG2D.translate(mX, mY);
		// Draw the arc
		pG2D.draw(mDimensionAngle);
		// Draw labeling string
		pG2D.drawString(mMassNumber, mMassNumberOffsetX, mMassNumberOffsetY);
		// Draw selection marks if needed.
		if (isSelected()) {
			// The selection marks use the same translated frame as the arc, so they must be drawn
			// before the translation is undone.
			drawSelectedElement(mDimensionAngle, pG2D);
		}
		// Reset to correct graphics state
		pG2D.translate(-mX, -mY);
	}

	/**
	 * Implements the AGraphicElement method.
	 * 
	 * @param pG2D selected viewing device.
	 */
	@Override
	protected void screenChanged(Graphics2D pG2D) {
		// Update properties depending on viewing device.
		updateGraphicProperties(mViewableGraphicProperties);
		// Update local values depending on viewing device.
		updateScaleDependingAttributes(pG2D);
	}

	/**
	 * Implements the AGraphicElement method.
	 * 
	 * @param pG2D selected printing device.
	 */
	@Override
	protected void paperChanged(Graphics2D pG2D) {
		// Update properties depending on viewing device.
		updateGraphicProperties(mPrintableGraphicProperties);
		// Update local values depending on viewing device.
		updateScaleDependingAttributes(pG2D);
	}

	/**
	 * Upadate the values not only depending on {@link GraphicProperties} but
	 * also on the scale.
	 * 
	 * @param pG2D {@link Graphics2D} currently be viewed on or be printed to.
	 */
	private void updateScaleDependingAttributes(Graphics2D pG2D) {
		// Stroke width, font size, arc radius and circle diameter are all divided by the scale so
		// they keep their size on the device. Example: font size 10 at scale 2 gives a radius of 2
		// * 10 / 2 = 10.
		double lScale = getScale();
		// The stroke and font are made fresh on each device change; drawElement needs
		// screenChanged or paperChanged to have run at least once so the stroke, font, label and
		// end points are set.
		mLineStile = new BasicStroke((float) (mLineWidth / lScale));
		// Set font.
		mFont = new Font(mFontName, mFontStyle, (int) (mFontSize / lScale));
		// Update the angle string.
		mMassNumber = AGraphicsConstants.FORMAT0.format(Math.abs(mAngleExtent)) + "\u00b0";

		// Calculate center of mass number
		double lRadius = RADIUS_FACTOR * mFontSize / lScale;
		double lMassNumberDeltaX = 0.0d;
		double lMassNumberDeltaY = 0.0d;

		// TextLayout measures the label in the current font; if it throws
		// ArrayIndexOutOfBoundsException a fixed half size of 5 by 5 units is used so the label
		// still gets placed.
		try {
			FontRenderContext lFRC = pG2D.getFontRenderContext();
			TextLayout lTL = new TextLayout(mMassNumber, mFont, lFRC);
			lMassNumberDeltaX = lTL.getAdvance() / 2.0d;
			lMassNumberDeltaY = lTL.getAscent() / 2.0d;
		} catch (ArrayIndexOutOfBoundsException ex) {
			// Fall back to a fixed offset.
			lMassNumberDeltaX = 5.0d;
			lMassNumberDeltaY = 5.0d;
		}

		// Calculate offset for mass number string
		double lMassAngle = Math.toRadians(mAngleStart + mAngleExtent / 2.0d);
		// The label sits one half text width beyond the arc radius along the bisector of the arc,
		// then is shifted left by half its width and down by half its ascent so its centre lands
		// there. Example: radius 20, half width 8, bisector 0 degrees gives x = 28 - 8 = 20. The
		// vertical distance also uses the half width, not the half height, so both axes keep the
		// same radial offset.
		mMassNumberOffsetX = (int) ((lRadius + lMassNumberDeltaX) * Math.cos(lMassAngle) - lMassNumberDeltaX);
		// The sine is negated because screen y grows downwards while Arc2D angles run
		// counter-clockwise; an arc bisected at 90 degrees puts the label above the centre, at a
		// negative y.
		mMassNumberOffsetY = (int) (-(lRadius + lMassNumberDeltaX) * Math.sin(lMassAngle) + lMassNumberDeltaY);

		// Calculate values of the arc
		mDimensionAngle.setArcByCenter(0.0d, 0.0d, lRadius, mAngleStart, mAngleExtent, Arc2D.PIE);

		// Store start and end points
		mAngleStartPoint = mDimensionAngle.getStartPoint();
		// The start and end points are relative to the centre (0, 0); drawElement and
		// calculateExtremeValues add mX and mY to place them.
		mAngleEndPoint = mDimensionAngle.getEndPoint();

		// Adjust the circle heads
		if (mCircleHead != null) {
			// The circle is framed around (0, 0) so drawElement only has to translate to an end
			// point to centre a head on it.
			double lDiameter = CIRCLE_DIAMETER / lScale;
			mCircleHead.setFrame(-lDiameter / 2.0d, -lDiameter / 2.0d, lDiameter, lDiameter);
		}
	}

	/**
	 * Updates values given on {@link GraphicProperties}.
	 * 
	 * @param pGraphicProperties {@link GraphicProperties} defining attributes
	 *        of text.
	 */
	private void updateGraphicProperties(GraphicProperties pGraphicProperties) {
		// Update values
		mLineColor = pGraphicProperties.getStrokeColor();
		mFontSize = pGraphicProperties.getFontSize();
		mFontStyle = pGraphicProperties.getFontStyle();
		mFontName = pGraphicProperties.getFontName();
		mLineWidth = pGraphicProperties.getStrokeWidth();
		// Update special properties.
		mHeadType = pGraphicProperties.getDimensionHeadType();
	}

	/**
	 * Calculates the smallest and the largest x and y values for this shape.
	 * Sets the relative attributes mMinX, mMaxX, mMinY and mMaxY.
	 * 
	 * @param pScale {@link double} scale used to calculate the radius of the arc.
	 */
	@Override
	public void calculateExtremeValues(double pScale) {
		// Calculate radius of the arc
		double lRadius = RADIUS_FACTOR * mFontSize / pScale;

		// Calculate values of the arc
		mDimensionAngle.setArcByCenter(0.0d, 0.0d, lRadius, mAngleStart, mAngleExtent, Arc2D.PIE);
		// Store start and end points
		mAngleStartPoint = mDimensionAngle.getStartPoint();
		mAngleEndPoint = mDimensionAngle.getEndPoint();

		// Find smallest and largest x and y vales
		int lX1 = (int) (mX + mAngleStartPoint.getX());
		int lY1 = (int) (mY + mAngleStartPoint.getY());
		int lX2 = (int) (mX + mAngleEndPoint.getX());
		int lY2 = (int) (mY + mAngleEndPoint.getY());

		// Setup the new values
		setMinMaxX(lX1, lX2);
		setMinMaxY(lY1, lY2);
	}

	/**
	 * Sets all extremes values to zero. This is handy if the shape is in the
	 * process of being created.
	 */
	@Override
	public void resetExtremeValues() {
		setMinX(0);
		setMaxX(0);
		setMinY(0);
		setMaxY(0);
	}

	/**
	 * Sets the position and dimension of the angle represented by this dimension
	 * shape.
	 */
	public void setArc(double pX, double pY, double pAngleStart, double pAngleExtent) {
		// Setup position
		mX = pX;
		mY = pY;
		// Setup the angle parameters
		mAngleStart = pAngleStart;
		mAngleExtent = pAngleExtent;
	}

	/**
	 * Sets the extend angle of the arc represented by this dimension shape.
	 */
	public void setAngle(double pAngle) {
		mAngleExtent = pAngle;
	}

	/**
	 * Returns the extend angle of the arc represented by this dimension shape.
	 */
	public double getAngle() {
		return mAngleExtent;
	}

	/**
	 * Sets the location of the arc represented by this dimension shape.
	 */
	public void setLocation(double pX, double pY) {
		// Setup position
		mX = pX;
		mY = pY;
	}

	/**
	 * Sets the head type for this shape.
	 * 
	 * @param pHeadType {@link int} describing the type of head to be drawn.
	 */
	public void setHeadType(int pHeadType) {
		mHeadType = pHeadType;
	}

	/**
	 * Will set up this shape so that it may be printed or not depending on the
	 * value of pPrintCondition It is possible to print all angles or print them
	 * conditionally.
	 * 
	 * @param pPrintCondition {@link int} indicating the print condition for
	 *        this angle.
	 * @see #PRINT_ALLWAYS
	 * @see #PRINT_NOT_IF_90_DEGREES
	 * @see #PRINT_NOT
	 */
	public void setPrintCondition(int pPrintCondition) {
		// Printing depends on the angle at the time of the call; a later change of the angle does
		// not re-check the condition.
		switch (pPrintCondition) {
			case PRINT_ALLWAYS :
				setPrintable(true);
				break;
			case PRINT_NOT_IF_90_DEGREES :
				// Both 90 and 180 degrees in either direction turn printing off under this
				// condition, not only 90. An exact double comparison is used, so 89.9 still
				// prints.
				if (Math.abs(mAngleExtent) == 90.0d || Math.abs(mAngleExtent) == 180.0d) {
					setPrintable(false);
				} else {
					setPrintable(true);
				}
				break;
			case PRINT_NOT :
				setPrintable(false);
				break;
			// Unknown conditions leave the printable flag unchanged.
			default :
		}
	}

	/**
	 * Test if shape contains point x ,y.
	 * 
	 * @param pX {@link double} The x coordinate of the point to test.
	 * @param pY {@link double} The y coordinate of the point to test.
	 * @return A {@link boolean} indicating if this shape comprises the
	 *         specified point.
	 */
	@Override
	public boolean contains(double pX, double pY) {
		// The test point is moved into the local frame of the arc by taking off the position and
		// the element offset. Because the arc is of type PIE, the whole wedge counts as a hit, not
		// just the curve.
		if (mDimensionAngle.contains(pX - mX - mOffsetX, pY - mY - mOffsetY)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the bounds of the arc contained in this object.
	 * 
	 * @return {@link Arc2D} arc representing this angle without sign's etc.
	 */
	@Override
	public Object getBoundsObject() {
		return mDimensionAngle;
	}

	/**
	 * Returns the rounded value of the hypotenuse attribute.
	 * 
	 * @return the rounded hypotenuse
	 */
	public int getHypotenuse() {
		return (int) Math.round(mHypotenuse);
	}

	/**
	 * Set the value of the hypotenuse attribute.
	 * 
	 * @param pHypotenuse the hypotenuse to set
	 */
	public void setHypotenuse(double pHypotenuse) {
		mHypotenuse = pHypotenuse;
	}

	/**
	 * Shows a dialog with the properties of this AGraphicElement.
	 */
	@Override
	public void showProperties(Frame pFrame) {
		// Test if resizeable.
		if (isResizeable()) {
			// Create panel?
			if (mPropertyPanel == null) {
				// Create panel containing all properties to be viewed and logic of
				// them.
				mPropertyPanel = new PropertyPanel();
				// Create image icon
				mPropertyImageIcon = new ImageIcon();
			}
			// Fill panel fields
			mPropertyPanel.setFields(mAngleExtent, mHypotenuse);

			// Show and test result
			if (APropertyDialog.showDialog(pFrame, mPropertyPanel, mPropertyImageIcon) == true) {
				// Update properties of the element
				mAngleExtent = mPropertyPanel.getAngle();
				// Both values come from whole-number input fields, so after the dialog the angle
				// and hypotenuse hold whole numbers.
				mHypotenuse = mPropertyPanel.getHypothenuse();
				// Data has changed
				setChanged(true);
			} else {
				// Data has not changed
				setChanged(false);
			}
		} else {
			// The angle is not modifyable, show message with angle value
			APropertyDialog.showMessage(pFrame, "LABEL_ELEMENT_PROPERTIES_ANGLE", String.valueOf(mAngleExtent));
		}
	}

	/**
	 * Returns a short {@link String} representing this shape. The string
	 * consists of the information text followed by the angle value.
	 */
	@Override
	public String toString() {
		// mMassNumber is only filled by updateScaleDependingAttributes, so before the first device
		// change this string ends in "null".
		return ATextResource.getText("INFORMATION_ANGLE") + mMassNumber;
	}

	/**
	 * This class forms the panel that handles the properties of this shape.
	 */
	private class PropertyPanel extends APropertyPanel implements FocusListener, ActionListener, Observer {

		/**
		 * Key for property help text.
		 */
		private static final String LABEL_HELPTEXT_KEY = "LABEL_ELEMENT_PROPERTIES_ANGLE_HELPTEXT";

		/**
		 * Key for label for the input button choice below.
		 */
		private static final String LABEL_BUTTONS_KEY = "LABEL_ELEMENT_PROPERTIES_BUTTONS";

		/**
		 * Key for label of edit field for the angle in degrees;
		 */
		private static final String LABEL_ANGLE_KEY = "LABEL_ELEMENT_PROPERTIES_ANGLE";

		/**
		 * Key for label of edit field for the hypotenuse in the right angled
		 * triangle.
		 */
		private static final String LABEL_LENGTH_KEY = "LABEL_ELEMENT_PROPERTIES_HYPOTENUSE";

		/**
		 * Key for label of edit field for the x leg of the triangle.
		 */
		private static final String LABEL_LEGX_KEY = "LABEL_ELEMENT_PROPERTIES_DELTA_X";

		/**
		 * Key for label of edit field for the y leg of the triangle.
		 */
		private static final String LABEL_LEGY_KEY = "LABEL_ELEMENT_PROPERTIES_DELTA_Y";

		/**
		 * Key for button to select angle and length input.
		 */
		private static final String TOOLTIP_BUTTON_ANGLE_LENGTH_KEY = "TOOLTIP_BUTTON_ANGLE_LENGTH";

		/**
		 * Key for button to input length and deltaX.
		 */
		private static final String TOOLTIP_BUTTON_LENGTH_DELTAX_KEY = "TOOLTIP_BUTTON_LENGTH_DELTAX";

		/**
		 * Key for button to select length and deltaY input.
		 */
		private static final String TOOLTIP_BUTTON_LENGTH_DELTAY_KEY = "TOOLTIP_BUTTON_LENGTH_DELTAY";

		/**
		 * Key for button to select deltaX and deltaY input.
		 */
		private static final String TOOLTIP_BUTTON_DELTAX_DELTAY_KEY = "TOOLTIP_BUTTON_DELTAX_DELTAY";

		/**
		 * {@link JTextArea} used to display the instructions on how to handle the
		 * properties of the shape being manipulated.
		 */
		private JTextArea mHelpText = null;

		/**
		 * {@link JLabel} explaining the following toggle button group.
		 */
		private JLabel mLabelButtons = new JLabel();

		/**
		 * {@link JLabel} for the input field to enter the angle.
		 */
		private JLabel mLabelAngle = new JLabel();

		/**
		 * {@link JLabel} for the input field to enter the length of the hypotenuse
		 * of the triangle.
		 */
		private JLabel mLabelLenght = new JLabel();

		/**
		 * {@link JLabel} for the input field to enter the length of one leg of the
		 * triangle in X direction.
		 */
		private JLabel mLabelLegX = new JLabel();

		/**
		 * {@link JLabel} for the input field to enter the length of one leg of the
		 * triangle in Y direction.
		 */
		private JLabel mLabelLegY = new JLabel();

		/**
		 * {@link JLabel} describing the units of the angle. Always °.
		 */
		private JLabel mLabelAngleUnit = new JLabel();

		/**
		 * {@link JLabel} describing the units of length input.
		 */
		private JLabel mLabelLenghtUnit = new JLabel();

		/**
		 * {@link JLabel} describing the units of the leg x length input.
		 */
		private JLabel mLabelLegXUnit = new JLabel();

		/**
		 * {@link JLabel} describing the units of the leg y length input.
		 */
		private JLabel mLabelLegYUnit = new JLabel();

		/**
		 * {@link AToggleButton} to enable input of hypotenuse and angle.
		 */
		private AToggleButton mButtonAngleLength = new AToggleButton();

		/**
		 * {@link AToggleButton} to enable input of hypotenuse and x-leg.
		 */
		private AToggleButton mButtonLengthDeltaX = new AToggleButton();

		/**
		 * {@link AToggleButton} to enable input of hypotenuse and y-leg.
		 */
		private AToggleButton mButtonLengthDeltaY = new AToggleButton();

		/**
		 * {@link AToggleButton} to enable input of x-leg and y-leg.
		 */
		private AToggleButton mButtonDeltaXDeltaY = new AToggleButton();

		/**
		 * {@link AInputField} for the input of the angle in degrees. The value is
		 * rounded
		 */
		private AInputField mInputAngle = new AInputField(0, 6);

		/**
		 * {@link AInputField} for the input of the hypotenuse length. The value is
		 * rounded.
		 */
		private AInputField mInputLenght = new AInputField(0, 6);

		/**
		 * {@link AInputField} for the input of the x-Leg length. The value is
		 * rounded.
		 */
		private AInputField mInputLegX = new AInputField(0, 6);

		/**
		 * {@link AInputField} for the input of the y-Leg length. The value is
		 * rounded.
		 */
		private AInputField mInputLegY = new AInputField(0, 6);

		/**
		 * Holds selected toggle button.
		 */
		private AToggleButton mSelectedButton = null;

		/**
		 * Constructor. Does nothing but create and initialize the GUI.
		 */
		private PropertyPanel() {
			// Listen to changes in resources
			try {
				// The panel registers with the text resource so update() can reload all labels
				// when the strings change. Any failure while building is only printed, which
				// leaves a partly built panel.
				ATextResource.addObserver(this);
				//Initialise components
				initComponents();
				// Build to layout.
				buildPanel();
				// Insert text in various components.
				textInit();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Initialize the properties way of the GUI. 
		 */
		private void initComponents() {
			//Use BorderLayout as layout
			this.setLayout(new BorderLayout());
			// Create help text
			mHelpText = new JTextArea(0, 1);
			// We want a text that is wrapping at word end
			mHelpText.setWrapStyleWord(true);
			mHelpText.setLineWrap(true);
			// We don't need a focus
			mHelpText.setFocusable(false);
			mHelpText.setEditable(false);
			// Icons
			ImageIcon lButtonAngleLengthIcon = new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource("icons/dimAngleAngleLenght.gif"));
			ImageIcon lButtonLengthDeltaXIcon = new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource("icons/dimAngleLengthDeltaX.gif"));
			ImageIcon lButtonLengthDeltaYIcon = new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource("icons/dimAngleLengthDeltaY.gif"));
			ImageIcon lButtonDeltaXDeltaYIcon = new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource("icons/dimAngleDeltaXDeltaY.gif"));
			// Insert icons into toggle buttons
			mButtonAngleLength.setIcon(lButtonAngleLengthIcon);
			mButtonLengthDeltaX.setIcon(lButtonLengthDeltaXIcon);
			mButtonLengthDeltaY.setIcon(lButtonLengthDeltaYIcon);
			mButtonDeltaXDeltaY.setIcon(lButtonDeltaXDeltaYIcon);
			// Make a button group
			ButtonGroup lButtonGroup = new ButtonGroup();
			lButtonGroup.add(mButtonAngleLength);
			lButtonGroup.add(mButtonLengthDeltaX);
			lButtonGroup.add(mButtonLengthDeltaY);
			lButtonGroup.add(mButtonDeltaXDeltaY);
			// Add listener
			mButtonAngleLength.addActionListener(this);
			mButtonLengthDeltaX.addActionListener(this);
			mButtonLengthDeltaY.addActionListener(this);
			mButtonDeltaXDeltaY.addActionListener(this);
			mInputAngle.addFocusListener(this);
			mInputLegX.addFocusListener(this);
			mInputLegY.addFocusListener(this);
			mInputLenght.addFocusListener(this);
			// Setup keys of tool tips on buttons
			mButtonAngleLength.setToolTipTextKey(TOOLTIP_BUTTON_ANGLE_LENGTH_KEY);
			mButtonLengthDeltaX.setToolTipTextKey(TOOLTIP_BUTTON_LENGTH_DELTAX_KEY);
			mButtonLengthDeltaY.setToolTipTextKey(TOOLTIP_BUTTON_LENGTH_DELTAY_KEY);
			mButtonDeltaXDeltaY.setToolTipTextKey(TOOLTIP_BUTTON_DELTAX_DELTAY_KEY);
		}

		/**
		 * The standard type of validation for a swing form behaves weird on the
		 * text area's with word wrap. Thus we have to take care ourselves to
		 * correctly set the size of the text area.
		 */
		@Override
		public void validate() {
			// This replaces the normal validation of the container with a resize of the help text;
			// super.validate() is not called.
			resizeTextArea();
		}

		/**
		 * Set correct size of text area being width fixed and depending on the
		 * height as defined by the text in this component.
		 */
		private void resizeTextArea() {
			// Get text as attributed string
			AttributedString lText = new AttributedString(mHelpText.getText());
			// Get line length
			FontRenderContext lFRC = mHelpText.getFontMetrics(mHelpText.getFont()).getFontRenderContext();
			AttributedCharacterIterator itr = lText.getIterator();
			LineBreakMeasurer measurer = new LineBreakMeasurer(itr, lFRC);
			float lFormatWidth = mHelpText.getSize().width;
			// Step thru using linebreakmeasurer to calculate number of lines.
			measurer.setPosition(itr.getBeginIndex());
			int lNoLines = 0;
			// Each nextLayout call takes one line that fits the current width, so the count is the
			// number of wrapped lines. An empty help text gives zero rows, and a width of zero
			// makes every line a single fragment.
			while (measurer.getPosition() < itr.getEndIndex()) {
				// Forward measurer to next position.
				measurer.nextLayout(lFormatWidth);
				// Count
				lNoLines++;
			}
			// Set size.
			mHelpText.setRows(lNoLines);
			// Update availability
			updateUI();
		}

		/**
		 * Arranges the components of the panel in rows and columns using the
		 * {@link FormLayout} class.
		 */
		private void buildPanel() {
			//Create special panel for the toggle buttons

			JPanel lButtonPanel = new JPanel();
			// Set layout
			lButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 0));
			lButtonPanel.add(mButtonAngleLength);
			lButtonPanel.add(mButtonLengthDeltaX);
			lButtonPanel.add(mButtonLengthDeltaY);
			lButtonPanel.add(mButtonDeltaXDeltaY);
			//	Define layout of the panel
			FormLayout layout = new FormLayout("pref, 10dlu, pref, 1px, pref, pref:grow",
					"pref, 10dlu,pref, 2dlu,pref, 10dlu,pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
			//Build the panel;
			DefaultFormBuilder builder = new DefaultFormBuilder(layout);
			builder.setBorder(new EmptyBorder(0, 0, 0, 0));
			CellConstraints cc = new CellConstraints();
			// Insert components
			// Row1
			builder.add(mHelpText, cc.xywh(1, 1, 6, 1));
			// Row 3
			builder.add(mLabelButtons, cc.xy(1, 3));
			// Row 5
			builder.add(lButtonPanel, cc.xywh(1, 5, 6, 1));
			// Row 7
			builder.add(mLabelAngle, cc.xy(1, 7));
			builder.add(mInputAngle, cc.xy(3, 7));
			builder.add(mLabelAngleUnit, cc.xy(5, 7));
			// Row 9
			builder.add(mLabelLenght, cc.xy(1, 9));
			builder.add(mInputLenght, cc.xy(3, 9));
			builder.add(mLabelLenghtUnit, cc.xy(5, 9));
			// Row 11
			builder.add(mLabelLegX, cc.xy(1, 11));
			builder.add(mInputLegX, cc.xy(3, 11));
			builder.add(mLabelLegXUnit, cc.xy(5, 11));
			// Row 13
			builder.add(mLabelLegY, cc.xy(1, 13));
			builder.add(mInputLegY, cc.xy(3, 13));
			builder.add(mLabelLegYUnit, cc.xy(5, 13));
			//Add completed panel
			add(builder.getPanel(), BorderLayout.CENTER);
		}

		/**
		 * Method adding all the texts to the various GUI components.
		 */
		private void textInit() {
			// Set all texts read from resources.
			mHelpText.setText(ATextResource.getText(LABEL_HELPTEXT_KEY));
			mLabelButtons.setText(ATextResource.getText(LABEL_BUTTONS_KEY));
			// Set toggle buttons.
			mButtonAngleLength.refreshTextStrings();
			mButtonLengthDeltaX.refreshTextStrings();
			mButtonLengthDeltaY.refreshTextStrings();
			mButtonDeltaXDeltaY.refreshTextStrings();
			// Set labels for input fields.
			mLabelAngle.setText(ATextResource.getText(LABEL_ANGLE_KEY));
			mLabelLenght.setText(ATextResource.getText(LABEL_LENGTH_KEY));
			mLabelLegX.setText(ATextResource.getText(LABEL_LEGX_KEY));
			mLabelLegY.setText(ATextResource.getText(LABEL_LEGY_KEY));
			// Set labels for various units
			mLabelAngleUnit.setText("\u00b0");
			mLabelLenghtUnit.setText("mm");
			mLabelLegXUnit.setText("mm");
			mLabelLegYUnit.setText("mm");

		}

		/**
		 * Set all fields according to the current dimension.
		 * 
		 * @param pAngle {@link double} current angle in degrees.
		 * @param pHypothenuse {@link double} length of hypothenuse.
		 */
		private void setFields(double pAngle, double pHypothenuse) {
			// Set values of the single input fields.
			mInputAngle.setValue((int) Math.round(pAngle));
			mInputLenght.setValue((int) Math.round(pHypothenuse));
			mInputLegX.setValue(calculateLegX(pAngle, pHypothenuse));
			mInputLegY.setValue(calculateLegY(pAngle, pHypothenuse));
			// Simulate button selected
			if (mSelectedButton == null || mSelectedButton == mButtonAngleLength) {
				mButtonAngleLength.doClick();
			} else if (mSelectedButton == mButtonLengthDeltaX) {
				mButtonLengthDeltaX.doClick();
			} else if (mSelectedButton == mButtonLengthDeltaY) {
				mButtonLengthDeltaY.doClick();
			} else {
				// Take this option as default.
				mButtonDeltaXDeltaY.doClick();
			}

		}

		/**
		 * Returns the value of the angle input field.
		 * 
		 * @return {@link double} current value of angle.
		 */
		private double getAngle() {
			return mInputAngle.getIntegerValue();
		}

		/**
		 * Returns the value of the hypothenuse input field.
		 * 
		 * @return {@link double} current value of triangle hypothenusis.
		 */
		private double getHypothenuse() {
			return mInputLenght.getIntegerValue();
		}

		/**
		 * Calculate value for the legX for the given angle and length of the
		 * hypotenuse.
		 * 
		 * @param pAngle {@link double} angle to fill in.
		 * @param pHypotenuse {@link double} length of the hypotenuse to fill in.
		 */
		private int calculateLegX(double pAngle, double pHypotenuse) {
			// Calculate the value for x
			double lValue = Math.cos(Math.toRadians(pAngle));
			// A NaN cosine comes only from a NaN or infinite angle; it gives a leg of 0 instead of
			// a NaN cut to int.
			if (Double.isNaN(lValue)) {
				lValue = 0;
			} else {
				lValue *= pHypotenuse;
			}
			return (int) lValue;

		}

		/**
		 * Calculate value for legY for the given angle and length of the
		 * hypotenuse.
		 * 
		 * @param pAngle {@link double} angle to fill in.
		 * @param pHypotenuse {@link double} length of the hypotenuse to fill in.
		 */
		private int calculateLegY(double pAngle, double pHypotenuse) {
			// Calculate the value for y
			double lValue = Math.sin(Math.toRadians(pAngle));
			if (Double.isNaN(lValue)) {
				lValue = 0;
			} else {
				lValue *= pHypotenuse;
			}
			return (int) lValue;

		}

		/**
		 * Method that is called if the strings of the {@link ATextResource} are
		 * changed. This method refreshes all the strings to the display text.
		 * 
		 * @param pObservable {@link Observable} observable.
		 * @param pArg {@link Object} arg that is passed along when
		 *        notifyObservers() is called.
		 */
		@Override
		public void update(Observable pObservable, Object pArg) {
			// Update texts
			textInit();
		}

		// State Changes

		/**
		 * Informs the input field that has gained the focus.
		 * 
		 * @param pEvent {@link FocusEvent} contains information about the event
		 *        that occurred.
		 */
		@Override
		public void focusGained(FocusEvent pEvent) {
			// Get source component
			Object lObject = pEvent.getSource();
			if (lObject instanceof AInputField) {
				AInputField lComponentField = (AInputField) lObject;
				lComponentField.focusGained(false);
			}
		}

		/**
		 * Recalculates the dependent fields when an input field loses the focus.
		 * 
		 * @param pEvent {@link FocusEvent} contains information about the event
		 *        that occurred
		 */
		@Override
		public void focusLost(FocusEvent pEvent) {
			//Get source component
			Object lObject = pEvent.getSource();
			if (lObject instanceof AInputField) {
				// Get selected field
				AInputField lComponentField = (AInputField) lObject;
				// Test if we have an illegal value
				lComponentField.getIntegerValueWhenFocusLost();

				// The field that lost focus decides which values are computed again; any other
				// AInputField is taken to be the hypotenuse.
				if (lComponentField == mInputAngle) {
					// Calculate two legs of hypothenuse.
					calculateWithAngle();
				} else if (lComponentField == mInputLegX) {
					calculateWithDeltaX();
				} else if (lComponentField == mInputLegY) {
					calculateWithDeltaY();
				} else {
					// Must be hypotenuse
					calculateWithLength();
				}
			}
		}

		/**
		 * Calculates both legs of the triangle using angle and length of
		 * hypotenuse
		 */
		private void calculateWithAngle() {
			// Get the values
			double lAngle = mInputAngle.getIntegerValue();
			double lHypotenuse = mInputLenght.getIntegerValue();

			// Calculate and set field values using the assistent methods
			mInputLegX.setValue(calculateLegX(lAngle, lHypotenuse));
			mInputLegY.setValue(calculateLegY(lAngle, lHypotenuse));
		}

		/**
		 * Calculates the remaining values for the given hypotenuse and the angle
		 * or one leg of the right angle triangle.
		 */
		private void calculateWithLength() {
			// Consider the two next cases
			if (mButtonAngleLength.isSelected()) {
				// Get values and calculate the smaller triangle leg using angle and
				// length
				calculateWithAngle();
			} else if (mButtonLengthDeltaX.isSelected()) {
				// Get values
				double lHypotenuse = mInputLenght.getIntegerValue();
				double lLegX = mInputLegX.getIntegerValue();

				// Calculate angle using x-leg and assign value to
				// label.
				double lValue = lLegX / lHypotenuse;
				if (Double.isNaN(lValue) || Math.abs(lValue) > 1.0d) {
					// Set all values to 0
					mInputLegY.setValue(0);
					mInputAngle.setValue(0);
				} else {
					// acos returns 0 to 180 degrees, so a negative x leg gives an obtuse angle.
					// Example: leg 5 over hypotenuse 10 gives 60 degrees.
					double lAngle = Math.toDegrees(Math.acos(lValue));

					// Calculate legy and set index
					mInputLegY.setValue(calculateLegY(lAngle, lHypotenuse));
					// Set angle
					mInputAngle.setValue((int) Math.round(lAngle));
				}
			} else {
				// Handle case where DeltaY is selected together with hypothenuse

				// Get values
				double lHypotenuse = mInputLenght.getIntegerValue();
				double lLegY = mInputLegY.getIntegerValue();

				// Calculate angle using y-leg and assign value to
				// label.
				double lValue = lLegY / lHypotenuse;
				if (Double.isNaN(lValue) || Math.abs(lValue) > 1.0d) {
					// Set all values to 0
					mInputLegX.setValue(0);
					mInputAngle.setValue(0);
				} else {
					// asin returns -90 to 90 degrees, so the sign of the y leg carries the
					// direction. Example: leg 5 over hypotenuse 10 gives 30 degrees.
					double lAngle = Math.toDegrees(Math.asin(lValue));

					// Calculate legX and set index
					mInputLegX.setValue(calculateLegX(lAngle, lHypotenuse));
					// Set angle
					mInputAngle.setValue((int) Math.round(lAngle));
				}
			}
		}

		/**
		 * Calculates angle using both triangle legs deltaX and deltaY.
		 */
		private void calculateWithDeltaX() {
			// Consider the two next cases
			if (mButtonLengthDeltaX.isSelected()) {
				// Get values and calculate angle using hypothenuse and X-Leg
				calculateWithLength();
			} else {
				// Handle case where DeltaX is selected together with DeltaY

				// Get values
				double lHypotenuse = 0.0d;
				double lLegX = mInputLegX.getIntegerValue();
				double lLegY = mInputLegY.getIntegerValue();

				// Test if we have some values at all.
				if (lLegX == 0.0d && lLegY == 0.0d) {
					// Do nothing
					return;
				}

				// Calculate length of hypotenuse
				if (lLegX == 0.0d) {
					// When the x leg is 0 the hypotenuse is set to the y leg itself, which can be
					// negative; then asin(1) gives 90 degrees for either sign.
					lHypotenuse = lLegY;
				} else if (lLegX == 0.0d) {
					lHypotenuse = lLegX;
				} else {
					// With both legs known, hypot gives the hypotenuse. Example: legs 3 and 4 give
					// 5, and asin(4 / 5) gives about 53 degrees.
					lHypotenuse = Math.hypot(lLegX, lLegY);
				}

				// asin uses only the y leg, so a negative x leg gives the same angle as a positive
				// one.
				double lAngle = Math.toDegrees(Math.asin(lLegY / lHypotenuse));

				// Assign values to labels
				mInputAngle.setValue((int) Math.round(lAngle));
				mInputLenght.setValue((int) Math.round(lHypotenuse));

			}
		}

		/**
		 * Calculates hypotenuse and angle using both triangle legs.
		 */
		private void calculateWithDeltaY() {
			// Consider the two next cases
			if (mButtonLengthDeltaY.isSelected()) {
				// Get values and calculate angle using hypothenuse and Y-Leg
				calculateWithLength();
			} else {
				// Handle case where DeltaY is selected together with DeltaX
				calculateWithDeltaX();
			}
		}

		/**
		 * Listener to the toggle buttons to select the way to be used to calculate
		 * angle and length of the triangle.
		 * 
		 * @param pEvent {@link ActionEvent} contains information about the event
		 *        that occured.
		 */
		@Override
		public void actionPerformed(ActionEvent pEvent) {
			// Get source of the call
			Object lObject = pEvent.getSource();
			if (lObject instanceof AToggleButton) {
				// Get button
				AToggleButton lButton = (AToggleButton) lObject;

				// Store last selected button
				mSelectedButton = lButton;
				// Only the two fields of the chosen mode are enabled, which limits which focusLost
				// branches the user can reach. The focus then moves to the first of those fields.
				if (lButton == mButtonAngleLength) {
					//Enable disable correct way of input fields
					mInputAngle.setEnabled(true);
					mInputLenght.setEnabled(true);
					mInputLegX.setEnabled(false);
					mInputLegY.setEnabled(false);
					// Set focus inside an field.
					mInputAngle.requestFocus();
				} else if (lButton == mButtonLengthDeltaX) {
					//Enable disable correct way of input fields
					mInputAngle.setEnabled(false);
					mInputLenght.setEnabled(true);
					mInputLegX.setEnabled(true);
					mInputLegY.setEnabled(false);
					// Set focus inside an field.
					mInputLenght.requestFocus();
				} else if (lButton == mButtonLengthDeltaY) {
					//Enable disable correct way of input fields
					mInputAngle.setEnabled(false);
					mInputLenght.setEnabled(true);
					mInputLegX.setEnabled(false);
					mInputLegY.setEnabled(true);
					// Set focus inside an field.
					mInputLenght.requestFocus();
				} else if (lButton == mButtonDeltaXDeltaY) {
					//Enable disable correct way of input fields
					mInputAngle.setEnabled(false);
					mInputLenght.setEnabled(false);
					mInputLegX.setEnabled(true);
					mInputLegY.setEnabled(true);
					// Set focus inside an field.
					mInputLegX.requestFocus();
				}

				// Assign new size to help text area.
				updateUI();
			}
		}

	} // end PropertyPanel

}
