/*
 * Represents a product read through the superclass helper getNextElement rather than raw
 * nextToken, and shown as a table row in which only VP is saved back. Its drawing lays an axis
 * line along the width and adds three equal slanted strokes at the start, middle and end.
 * createShape allocates the extension path, which refreshShape resets and fills, and refreshShape
 * also updates the horizontal and vertical extents.
 */
package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductPG extends AProduct implements Serializable {

  static final long serialVersionUID = -7749774552504901781L;
  
  /**
   * mD comes from the first token as a number, while mM is stored as text without parsing and
   * shows in a String column.
   */
  private int mD;           // d
  private String mM;

  /**
   * Contructs product of type 'PG'.
   */
  public AProductPG(String pTerminatorKey) {
    // Stores only the key; no flags, layer or values are set.
    super(pTerminatorKey);
  }
  
  public AProductPG(StringTokenizer pTokenizer, String pTerminatorKey) {
    super(pTerminatorKey);
    setMovable(true);
    setResizeable(true);
    setLayer(LAYER_HIGH);
    // The flags and layer are set first and parsing comes after, so a short record throws from the
    // constructor.
    loadFromTokenizer(pTokenizer);
  }
  
  public Object[] getTableValues() {
    int col = 0;
    // The array has one slot beyond the header count for the trailing product reference.
    Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_PG.length+1];
    table[col++] = "type";
    table[col++] = getKey();
    table[col++] = new Integer(getD());
    table[col++] = new Integer(getDeltaL());
    table[col++] = getM();
    table[col++] = getArticleNumber();
    table[col++] = new Double(getVP());
    table[col++] = this;
    return table;
  }

  public void saveTableValues(Object[] pTableRow) {
    // Index 6 is VP in the order getTableValues writes it: type, key, D, deltaL, M, article
    // number, VP.
    setVP(((Double)pTableRow[6]).doubleValue());
  }

  public Vector<AProductTableColumn> getTableColumns() {
    if (mTableColumns == null) {
      mTableColumns = new Vector<AProductTableColumn>();
      mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_PG[0], String.class, false));
      mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_PG[1], String.class, false));
      mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_PG[2], Integer.class, false));
      mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_PG[3], Integer.class, false));
      mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_PG[4], String.class, false));
      mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_PG[5], String.class, false));
      // Only the VP column passes true as its last argument, which matches saveTableValues.
      mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_PG[6], Double.class, true));
    }
    return mTableColumns;
  }

  public void createShape() {
    super.createShape();
    // The extension path has to exist before refreshShape resets it.
    mProductShapeExtension = new GeneralPath();
    mShapeFillColor = Constants.COLOR_PRODUCT_PGEWINDE;
    mShapeColor = Color.black;
  }

  protected void refreshShape() {
    super.refreshShape();
    mProductShapeExtension.reset();
    // Draws an axis line from 0 to the full width at y = 0.
    mProductShapeExtension.moveTo(0, 0);
    mProductShapeExtension.lineTo(mShapeWidth, 0);
    // Draws three strokes, each moving S to the left from top to bottom. With width 100, S 10 and
    // height 20 they run from (10,-10) to (0,10), from (55,-10) to (45,10) and from (100,-10) to
    // (90,10).
    mProductShapeExtension.moveTo(mShapeS, -mShapeHeight/2);
    mProductShapeExtension.lineTo(0, mShapeHeight/2);
    mProductShapeExtension.moveTo(mShapeWidth/2+mShapeS/2, -mShapeHeight/2);
    mProductShapeExtension.lineTo(mShapeWidth/2-mShapeS/2, mShapeHeight/2);
    mProductShapeExtension.moveTo(mShapeWidth, -mShapeHeight/2);
    mProductShapeExtension.lineTo(mShapeWidth-mShapeS, mShapeHeight/2);
    // The X range runs from mX to the end of the rotated width; at angle 0 with mX 5 and width 100
    // that is 5 to 105.
    setMinMaxX((int)mX, (int)(mX + Math.cos(getRotateAngle()) * mShapeWidth));
    // Here the Y extent uses the width, as in AProductBSGBP.
    setMinMaxY((int)mY, (int)(mY + Math.sin(getRotateAngle()) * mShapeWidth));
  }
  
  /**
   * Set diameter.
   */
  protected void setD(int pD) {
    mD = pD;
  }

  /**
   * Get diameter.
   */
  public int getD() {
    return mD;
  }
  
  /**
   * Set M.
   */
  protected void setM(String pM) {
    mM = pM;
  }
  
  /**
   * Get M.
   */
  public String getM() {
    return mM;
  }
  

  /**
   * Generates values of object from tokens from ELIST file.
   */
  public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {
    try {
      // Tokens are read in the order d, deltaL, M, article number, VP. A bad number throws
      // NumberFormatException, which is not caught.
      setD(Integer.parseInt(getNextElement(pTokenizer)));
      setDeltaL(Integer.parseInt(getNextElement(pTokenizer)));
      setM(getNextElement(pTokenizer));
      setArticleNumber(getNextElement(pTokenizer));
      setVP(Double.parseDouble(getNextElement(pTokenizer)));
    } catch (NoSuchElementException nex) {
      // The exception is rethrown unchanged to the caller.
      throw nex;
    }
  }
    
  /**
   * Return name of product.
   */
  public String toString() {
    // Yields PRODUCT_NAME_PG through getType.
    return "PRODUCT_NAME_" + getType();
  }

  /**
   * Return type of product.
   */
  public String getType() {
    return "PG";
  }
  

}
