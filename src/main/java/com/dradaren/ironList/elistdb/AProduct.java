package com.dradaren.ironList.elistdb;

import ch.aliter.jALib.ATextResource;
import ch.mbh.eList.Globals;
import ch.mbh.eList.model.A_IronListModel;
import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ironList.graphics.AShapeSchema;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A product of the catalog (a steel, a fitting at the end of a steel, an accessory, a roll) and,
 * once placed in a position's drawing, its graphic element.
 * <p>
 * <b>Catalog values.</b> Every product has an article number, a price VP, a weight, the lengths
 * MinL and DeltaL (the steel length a fitting needs at least, and the length it adds to or takes
 * from the steel), and the art, category and steel qualities of its product group. The subclasses
 * read their own values in loadFromTokenizer and show them in the catalog table
 * (getTableValues/getTableColumns/saveTableValues).
 * <p>
 * <b>Key.</b> The key tells the role of the product: "tb" the fitting at the begin of a steel,
 * "te" the one at its end, "sr" a steel, "roll" a bending roll.
 * <p>
 * <b>Drawing.</b> A product is drawn at its insertion point (mX, mY), turned by its shape angle
 * (degrees). Its outline mProductShape and the lines mProductShapeExtension lie in the product's
 * own coordinates: a fitting reaches from x = -mShapeWidth to 0, centred on the x axis; the steel
 * lies on the positive x side. The symbol keeps its size on the screen: mShapeWidth and
 * mShapeHeight are SYMBOL_WIDTH and SYMBOL_HEIGHT divided by the drawing scale (half of that on
 * paper), and refreshShape() rebuilds the outline whenever the scale changes.
 * <p>
 * <b>Chain.</b> The steels of a position form a chain (getPrevious/getNext) around the root steel
 * "sr"; the fitting at the begin belongs to the first steel of the chain, the one at the end to the
 * last.
 */
public class AProduct extends ADefaultGraphicElement implements Serializable, Cloneable {

	/**
	 * Serialized products can only be read back while this value stays unchanged.
	 */
	static final long serialVersionUID = -4516317009716512310L;

	/** Width and height of a product symbol on the screen, in pixels. */
	protected static final float SYMBOL_WIDTH = 40.0f;
	protected static final float SYMBOL_HEIGHT = 10.0f;
	/** On paper a symbol is drawn at this part of its screen size. */
	private static final double PAPER_FACTOR = 0.5;

	// ---- catalog values
	private String mArticleNumber = "";
	private double mVP = 0.0;
	private double mWeight = 0.0;
	private int mMinL = 0;
	private int mDeltaL = 0;
	private int mArt = 0;
	private int mCategory = 0;
	private int mSteelQualities = 0;
	private boolean mUseSecondaryDiameter = false;

	// ---- drawing
	protected GeneralPath mProductShape = null;
	protected GeneralPath mProductShapeExtension = null;
	protected float mShapeWidth = SYMBOL_WIDTH;
	protected float mShapeHeight = SYMBOL_HEIGHT;
	/** Spacing of the strokes inside a symbol (a fifth of its width). */
	protected float mShapeS = SYMBOL_WIDTH / 5.0f;
	protected Color mShapeFillColor = Color.white;
	protected Color mShapeColor = Color.black;
	protected Font mFont = new Font("Dialog", Font.PLAIN, 10);
	protected float mCosRotateAngle = 1.0f;
	protected float mSinRotateAngle = 0.0f;
	/** Offset of the position number from the insertion point. */
	protected float mPosNumberOffsetX = -SYMBOL_WIDTH / 2.0f;
	protected float mPosNumberOffsetY = -SYMBOL_HEIGHT;
	/** The measuring unit the lengths are shown in: 1 mm, 10 cm. */
	protected int mLengthMassFactor = 1;
	protected AShapeDimensionLine mDimensionLine = null;
	protected AShapeSchema mShapeSchema = null;
	/** Types of the fittings at the begin and end of the steel the product belongs to. */
	protected String mTerminatorBeginType = null;
	protected String mTerminatorEndType = null;
	/**
	 * Not serialized, so it is null after a product is read back until it is set again.
	 */
	protected transient Vector<AProductTableColumn> mTableColumns = null;
	protected String[] mComponents = null;

	private int mShapeAngle = 0;
	private boolean mPosNumberDisabled = false;
	private boolean mDescriptionEnabled = false;
	private String mSteelType = null;

	// ---- chain
	protected AProduct mNext = null;
	protected AProduct mPrevious = null;
	protected AProduct mTerminatorBegin = null;
	protected AProduct mTerminatorEnd = null;

	public AProduct(String pKey) {
		super();
		setKey(pKey);
	}

	// ---- catalog values

	public String getType() {
		return "";
	}

	public int getD() {
		return 0;
	}

	/** The second diameter (of a reducing fitting); 0 if the product has none. */
	public int getD2() {
		return 0;
	}

	public String getArticleNumber() {
		return mArticleNumber;
	}

	public void setArticleNumber(String pArticleNumber) {
		mArticleNumber = pArticleNumber;
	}

	public double getVP() {
		return mVP;
	}

	public void setVP(double pVP) {
		mVP = pVP;
	}

	public double getWeight() {
		return mWeight;
	}

	public void setWeight(double pWeight) {
		mWeight = pWeight;
	}

	public int getMinL() {
		return mMinL;
	}

	public void setMinL(int pMinL) {
		mMinL = pMinL;
	}

	public int getDeltaL() {
		return mDeltaL;
	}

	protected void setDeltaL(int pDeltaL) {
		mDeltaL = pDeltaL;
	}

	public int getArt() {
		return mArt;
	}

	public void setArt(int pArt) {
		mArt = pArt;
	}

	public int getCategory() {
		return mCategory;
	}

	public void setCategory(int pCategory) {
		mCategory = pCategory;
	}

	public int getSteelQualities() {
		return mSteelQualities;
	}

	public void setSteelQualities(int pSteelQualities) {
		mSteelQualities = pSteelQualities;
	}

	/** True: the product is chosen by its second diameter (a reducing connection fitting). */
	public boolean useSecondaryDiameter() {
		return mUseSecondaryDiameter;
	}

	public void setUseSecondaryDiameter(boolean pUseSecondaryDiameter) {
		mUseSecondaryDiameter = pUseSecondaryDiameter;
	}

	/** The text key of the product's name. */
	public String getName() {
		return "PRODUCT_NAME_" + getType();
	}

	/** The steel type of the steel the product sits on (set when it is placed in a drawing). */
	public String getSteelType() {
		return mSteelType;
	}

	public void setSteelType(String pSteelType) {
		mSteelType = pSteelType;
	}

	/** The article numbers of the parts of a combined product; null for a simple product. */
	public String[] getComponents() {
		return mComponents;
	}

	/**
	 * The diameter the article number of a fitting names for a steel of diameter pDiameter: the
	 * fittings are made for the steel diameters themselves.
	 */
	protected int getCorrespondingSteelDiameter(int pDiameter) {
		return pDiameter;
	}

	/** The length by which a bent end shortens the straight part of the steel; 0 for others. */
	public int getReducedLength() {
		return 0;
	}

	/** The ID of the bending roll of a bent end; null for others. */
	public String getRollID() {
		return null;
	}

	/** The practical bending diameter of a bent end; 0 for others. */
	public int getBDpractical() {
		return 0;
	}

	// ---- catalog table

	public Object[] getTableValues() {
		// The last column holds the product itself, so a table row leads back to its product.
		return new Object[] { getType(), getArticleNumber(), Double.valueOf(getVP()), this };
	}

	public void saveTableValues(Object[] pTableRow) {
	}

	public Vector<AProductTableColumn> getTableColumns() {
		return mTableColumns;
	}

	/** Reads the product's values from a line of the catalog import; see the subclasses. */
	public void loadFromTokenizer(StringTokenizer pTokenizer) {
	}

	/** The next column of a catalog line, without blanks around it. */
	protected String getNextElement(StringTokenizer pTokenizer) {
		// nextToken throws NoSuchElementException when the line has fewer columns than the product
		// reads.
		return pTokenizer.nextToken().trim();
	}

	// ---- chain

	public AProduct getNext() {
		return mNext;
	}

	public AProduct getPrevious() {
		return mPrevious;
	}

	/** The first product of the chain (this one if there is none before it). */
	public AProduct getFirst() {
		AProduct first = this;
		// The chain must not be circular, or this loop never ends; the same holds for getLast.
		while (first.mPrevious != null) {
			first = first.mPrevious;
		}
		return first;
	}

	/** The last product of the chain (this one if there is none after it). */
	public AProduct getLast() {
		AProduct last = this;
		while (last.mNext != null) {
			last = last.mNext;
		}
		return last;
	}

	/** The fitting at the begin of the chain. */
	public AProduct getTerminatorBegin() {
		// Only the first steel's mTerminatorBegin counts; the field on the other steels is not
		// read here.
		return getFirst().mTerminatorBegin;
	}

	/** The fitting at the end of the chain. */
	public AProduct getTerminatorEnd() {
		return getLast().mTerminatorEnd;
	}

	public AShapeDimensionLine getDimensionLine() {
		return mDimensionLine;
	}

	public AShapeSchema getShapeSchema() {
		return mShapeSchema;
	}

	/** The root steel of the position being edited, null if it has none. */
	public static ASteel getRootShape() {
		A_IronListModel model = Globals.getModel();
		// Without a model there is no root steel.
		return model != null ? model.getSteelRootShape() : null;
	}

	// ---- drawing

	public void setShapeInsertionPoint(Point2D pInsertionPoint) {
		mX = pInsertionPoint.getX();
		mY = pInsertionPoint.getY();
	}

	/** The angle of the product in degrees (0: the steel lies on its right, in x direction). */
	public void setShapeAngle(int pAngle) {
		mShapeAngle = pAngle;
		// The cosine and sine are cached for the bounds and the position number, so they must be
		// recomputed whenever the angle changes.
		mCosRotateAngle = (float) Math.cos(getRotateAngle());
		mSinRotateAngle = (float) Math.sin(getRotateAngle());
	}

	public int getShapeAngle() {
		return mShapeAngle;
	}

	/** The angle of the product in radians. */
	public double getRotateAngle() {
		return Math.toRadians(mShapeAngle);
	}

	/** True: the position number (1 at the begin, 2 at the end) is not drawn. */
	public void setPosNumberDisabled(boolean pDisabled) {
		mPosNumberDisabled = pDisabled;
	}

	/** True: the type of the product is written beside it. */
	public void setDescriptionEnabled(boolean pEnabled) {
		mDescriptionEnabled = pEnabled;
	}

	/** True when the product has a symbol to draw (after createShape). */
	public boolean hasSymbol() {
		return mProductShape != null;
	}

	@Override
	public void createShape() {
		super.createShape();
		mProductShape = new GeneralPath();
	}

	/**
	 * Rebuilds the outline for the current symbol size: a closed rectangle from x = -mShapeWidth
	 * to 0. The subclasses add to it or replace it.
	 */
	protected void refreshShape() {
		// Before createShape there is no outline and this does nothing.
		if (mProductShape != null) {
			mProductShape.reset();
			mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2.0f);
			mProductShape.lineTo(0.0f, -mShapeHeight / 2.0f);
			mProductShape.lineTo(0.0f, mShapeHeight / 2.0f);
			mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2.0f);
			mProductShape.closePath();
		}
	}

	@Override
	protected void screenChanged(Graphics2D pG2D) {
		// On the screen the symbol has its full size; on paper it has PAPER_FACTOR of it.
		scaleSymbol(1.0);
	}

	@Override
	protected void paperChanged(Graphics2D pG2D) {
		scaleSymbol(PAPER_FACTOR);
	}

	private void scaleSymbol(double pFactor) {
		// A zero or negative scale counts as 1, so the division cannot fail. Example: screen at
		// scale 2 gives a width of 40 / 2 = 20, height 5, stroke spacing 4; on paper the width is
		// 10.
		double scale = mScale > 0 ? mScale : 1.0;
		mShapeWidth = (float) (SYMBOL_WIDTH * pFactor / scale);
		mShapeHeight = (float) (SYMBOL_HEIGHT * pFactor / scale);
		mShapeS = mShapeWidth / 5.0f;
		mPosNumberOffsetX = -mShapeWidth / 2.0f;
		mPosNumberOffsetY = -mShapeHeight;
		// Example: 10 · 0.5 / 2 = 2.5 rounds to 3. At scale 40 the size would round to 0, so it is
		// kept at no less than 1.
		mFont = new Font("Dialog", Font.PLAIN, Math.max(1, (int) Math.round(10.0 * pFactor / scale)));
		mCosRotateAngle = (float) Math.cos(getRotateAngle());
		mSinRotateAngle = (float) Math.sin(getRotateAngle());
		// Must come last, because the outline is built from the sizes set above.
		refreshShape();
	}

	@Override
	public void calculateExtremeValues(double pScale) {
		// Example at angle 0 and scale 1: x runs from mX - 40 to mX and y from mY - 10 to mY + 10.
		setMinMaxX((int) (mX - mCosRotateAngle * mShapeWidth), (int) mX);
		setMinMaxY((int) (mY - mSinRotateAngle * mShapeWidth - mShapeHeight), (int) (mY + mShapeHeight));
	}

	/** Draws the product at its insertion point, turned by its angle. */
	@Override
	public void drawElement(Graphics2D pG2D) {
		// Nothing is drawn before createShape.
		if (mProductShape == null) {
			return;
		}
		// The translation and rotation must not reach the position number and description. They
		// are drawn in drawing coordinates and placed with the cached sine and cosine.
		AffineTransform saved = pG2D.getTransform();
		pG2D.translate(mX, mY);
		pG2D.rotate(getRotateAngle());
		drawShape(pG2D);
		pG2D.setTransform(saved);
		if (!mPosNumberDisabled) {
			drawPosNumber(pG2D);
		}
		if (mDescriptionEnabled) {
			pG2D.setColor(Color.black);
			pG2D.setFont(mFont);
			// Written below the symbol at twice its height and not turned with the product.
			pG2D.drawString(ATextResource.getText("PRODUCT_TYPE_" + getType()), (float) (mX + mPosNumberOffsetX),
				(float) (mY + 2.0f * mShapeHeight));
		}
	}

	/** Draws the product as a symbol at the origin (symbol help): a steel on its right, then the product. */
	public void drawSymbol(Graphics2D pG2D) {
		// At scale 0.75 the symbol is 40 / 0.75 ≈ 53 wide, and the steel line drawn to its right
		// is twice that. mScale keeps this value afterwards.
		mScale = 0.75;
		screenChanged(pG2D);
		pG2D.setStroke(new BasicStroke(2.0f));
		pG2D.setColor(Color.black);
		pG2D.drawLine(0, 0, (int) (2 * mShapeWidth), 0);
		drawShape(pG2D);
	}

	private void drawShape(Graphics2D pG2D) {
		// The line width is the inverse of the scale, like the symbol size.
		pG2D.setStroke(new BasicStroke((float) (1.0 / (mScale > 0 ? mScale : 1.0))));
		// The outline is drawn after the fill so that the fill does not cover it.
		pG2D.setColor(mShapeFillColor);
		pG2D.fill(mProductShape);
		pG2D.setColor(mShapeColor);
		pG2D.draw(mProductShape);
		if (mProductShapeExtension != null) {
			pG2D.draw(mProductShapeExtension);
		}
	}

	/** Writes the position number of the fitting beside it: 1 at the begin, 2 at the end. */
	public void drawPosNumber(Graphics2D pG2D) {
		// Only the fittings at the begin ("tb") and end ("te") get a number.
		String number = "tb".equals(getKey()) ? "1" : "te".equals(getKey()) ? "2" : null;
		if (number != null) {
			pG2D.setColor(Color.black);
			pG2D.setFont(mFont);
			// The x offset runs along the turned product, while the y offset is added unturned, so
			// the number always sits above the product.
			pG2D.drawString(number, (float) (mX + mPosNumberOffsetX * mCosRotateAngle),
				(float) (mY + mPosNumberOffsetX * mSinRotateAngle + mPosNumberOffsetY));
		}
	}

	/**
	 * A copy of the product for another drawing or role: it has its own outline and belongs to no
	 * chain.
	 */
	@Override
	public Object clone() {
		// The outlines are copied so that rescaling the copy leaves the original's shape alone.
		// The chain links, dimension line and schema are cleared so that the copy cannot reach the
		// original's chain.
		AProduct copy = (AProduct) super.clone();
		copy.mProductShape = mProductShape != null ? (GeneralPath) mProductShape.clone() : null;
		copy.mProductShapeExtension = mProductShapeExtension != null ? (GeneralPath) mProductShapeExtension.clone() : null;
		copy.mNext = null;
		copy.mPrevious = null;
		copy.mTerminatorBegin = null;
		copy.mTerminatorEnd = null;
		copy.mDimensionLine = null;
		copy.mShapeSchema = null;
		return copy;
	}
}
