// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
// The members are those of the project's own ancoGraphics.properties.AGraphicProperties.
package ch.aliter.jALib.graphics;

import java.awt.Color;
import java.awt.RenderingHints;
import java.io.Serializable;

/**
 * Graphic properties of an element or of the whole drawing: stroke, font, colors,
 * dimension heads, grid size and antialiasing.
 */
public abstract class GraphicProperties implements Serializable {

  /**
   * Changing this value makes earlier serialized instances unreadable.
   */
  private static final long serialVersionUID = 3502327429259705423L;

  // graphic properties
  private Color                 mDimensionLineColor;
  /**
   * The stroke color, width, font size, name and style accessors all use these dimension-named
   * fields.
   */
  private float                 mDimensionLineWidth;
  private int                   mDimensionFontSize;
  private String                mDimensionFontName;
  private int                   mDimensionFontStyle;
  private int                   mDimensionHeadType;
  private int                   mDimensionHeadSize;
  private Color                 mFillColor;
  private Color                 mBackgroundColor;
  private boolean               mIsAntialiasingShapes;
  private boolean               mIsAntialiasingText;
  /**
   * These cached RenderingHints values are transient. After deserialization they are null and are
   * rebuilt from the boolean flags on the next get.
   */
  private transient Object      mAntialiasingShapes;
  private transient Object      mAntialiasingText;
  private int                   mGridSize;

  /**
   * Constructor.
   */
  public GraphicProperties() {
    super();
  }

  /**
   * Sets a Object Color
   * @param pStrokeColor
   */
  public void setStrokeColor(Color pStrokeColor) {
    this.mDimensionLineColor = pStrokeColor;
  }

  /**
   * Returns a Object Color
   * @return Color
   */
  public Color getStrokeColor() {
    return this.mDimensionLineColor;
  }

  /**
   * Sets the Object stroke width
   * @param pStrokeWidth
   */
  public void setStrokeWidth(float pStrokeWidth) {
    this.mDimensionLineWidth = pStrokeWidth;
  }

  /**
   * Returns the Object stroke width
   * @return float
   */
  public float getStrokeWidth() {
    return this.mDimensionLineWidth;
  }

  /**
   * Sets the font size
   * @param pFontSize
   */
  public void setFontSize(int pFontSize) {
    this.mDimensionFontSize = pFontSize;
  }

  /**
   * Returns the font size
   * @return int
   */
  public int getFontSize() {
    return this.mDimensionFontSize;
  }

  /**
   * Sets the font name
   * @param pFontName
   */
  public void setFontName(String pFontName) {
    this.mDimensionFontName = pFontName;
  }

  /**
   * Returns the font name
   * @return String
   */
  public String getFontName() {
    return this.mDimensionFontName;
  }

  /**
   * Sets the font style
   * @param pFontStyle
   */
  public void setFontStyle(int pFontStyle) {
    this.mDimensionFontStyle = pFontStyle;
  }

  /**
   * Returns the font style
   * @return int
   */
  public int getFontStyle() {
    return this.mDimensionFontStyle;
  }

  /**
   * Returns the fill color
   * @return Color
   */
  public Color getFillColor() {
    return mFillColor;
  }

  /**
   * Sets the fill color
   * @param fillColor
   */
  public void setFillColor(Color fillColor) {
    this.mFillColor = fillColor;
  }

  /**
   * Returns the graphic element background color
   * @return Color
   */
  public Color getBackgroundColor() {
    return mBackgroundColor;
  }

  /**
   * Sets the graphic element background color
   * @param backgroundColor
   */
  public void setBackgroundColor(Color backgroundColor) {
    this.mBackgroundColor = backgroundColor;
  }

  /**
   * Sets the dimension head type
   * @param pDimensionHeadType
   */
  public void setDimensionHeadType(int pDimensionHeadType) {
    this.mDimensionHeadType = pDimensionHeadType;
  }

  /**
   * Returns the dimension head type
   * @return int
   */
  public int getDimensionHeadType() {
    return this.mDimensionHeadType;
  }

  /**
   * Sets the dimension head size
   * @param pDimensionHeadSize
   */
  public void setDimensionHeadSize(int pDimensionHeadSize) {
    this.mDimensionHeadSize = pDimensionHeadSize;
  }

  /**
   * Returns the dimension head size
   * @return int
   */
  public int getDimensionHeadSize() {
    return this.mDimensionHeadSize;
  }

  /**
   * Sets the grid size
   * @param pGridSize
   */
  public void setGridSize(int pGridSize) {
    this.mGridSize = pGridSize;
  }

  /**
   * Returns the grid size
   * @return int
   */
  public int getGridSize() {
    return this.mGridSize;
  }
  
  /**
   * Returns if antialiasing for shapes is on or off
   * @return boolean
   */
  public boolean isAntialiasingShapes() {
    return mIsAntialiasingShapes;
  }
  
  /**
   * Sets antialiasing for shapes on or off
   * @param antialiasingShapes
   */
  public void setAntialiasingShapes(boolean antialiasingShapes) {
    // The cached hint is cleared so the next getAntialiasingShapes() rebuilds it from the new flag
    // and does not return a stale value.
    this.mIsAntialiasingShapes = antialiasingShapes;
    // reset antialiasing shapes object
    mAntialiasingShapes = null;
  }
  
  /**
   * Returns the antialiasingshapes object
   * @return Object
   */
  public Object getAntialiasingShapes() {
    // The hint is created lazily and cached until the flag changes. For example, a flag of true
    // gives VALUE_ANTIALIAS_ON.
    if(mAntialiasingShapes == null) {
      if(this.mIsAntialiasingShapes == true)
        mAntialiasingShapes = RenderingHints.VALUE_ANTIALIAS_ON;
      else
        mAntialiasingShapes = RenderingHints.VALUE_ANTIALIAS_OFF;
    }
    return mAntialiasingShapes;
  }
  
  /**
   * Returns if antialiasing for texts is on or off
   * @return boolean
   */
  public boolean isAntialiasingText() {
    return mIsAntialiasingText;
  }
    
  /**
   * Sets antialiasing for texts on or off
   * @param antialiasingText
   */
  public void setAntialiasingText(boolean antialiasingText) {
    this.mIsAntialiasingText = antialiasingText;
    // reset antialiasing text object
    mAntialiasingText = null;
  }
  
  /**
   * Returns the antialiasingtext object
   * @return Object
   */
  public Object getAntialiasingText() {
    // This works the same as for shapes, but with the text antialias constants. These are separate
    // keys and cannot be used for the shape antialias hint.
    if(mAntialiasingText == null) {
      if(this.mIsAntialiasingText == true)
        mAntialiasingText = RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
      else
        mAntialiasingText = RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
    }
    return mAntialiasingText;
  }
}
