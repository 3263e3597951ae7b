/*
 * Models one catalogue product that is read from ELIST tokens, shown as a table row and drawn as a
 * schematic. The constructor sets placement flags and then parses five tokens. getTableValues,
 * getTableColumns and saveTableValues share one column order, and only the VP cell in it is
 * written back. createShape must run before refreshShape or drawSymbol, because both reset the
 * paths it allocates. drawSymbol reuses those same paths to draw a mirrored icon at scale 0.75.
 */
package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductBSGBP extends AProduct implements Serializable {

  static final long serialVersionUID = -8158548951215806127L;
  
  /**
   * Filled from the first token and shown read-only in table column 2.
   */
  private int mD;           // d
  /**
   * Filled from the third token and shown in table column 4, between the inherited deltaL and the
   * article number.
   */
  private int mDeltaL2;                      // deltaL2

  /**
   * Contructs product of type 'BSGBP' from tokens.
   */
  public AProductBSGBP(StringTokenizer pTokenizer, String pTerminatorKey) {
    // The key goes to the superclass before any loading, and getTableValues later puts it in table
    // column 1 through getKey.
    super(pTerminatorKey);
    setMovable(true);
    setResizeable(true);
    setLayer(LAYER_MEDIUM);
    // Parsing runs last, after the flags and layer are set, so a short or malformed record throws
    // out of the constructor and no object is returned.
    loadFromTokenizer(pTokenizer);
  }
  
  public Object[] getTableValues() {
    int col = 0;
    // The array has one slot more than there are header entries, and that final slot holds the
    // product itself after the visible values.
    Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BSGBP.length+1];
    table[col++] = "type";
    table[col++] = getKey();
    table[col++] = new Integer(getD());
    table[col++] = new Integer(getDeltaL());
    table[col++] = new Integer(getDeltaL2());
    table[col++] = getArticleNumber();
    table[col++] = new Double(getVP());
    // The last cell refers to this object, so a table row can be traced back to its product.
    table[col++] = this;
    return table;
  }

  public void saveTableValues(Object[] pTableRow) {
    // Index 6 is the VP cell in the order getTableValues writes it: type, key, D, deltaL, deltaL2,
    // article number, VP. The cast throws ClassCastException if that cell is not a Double, and no
    // other cell is read back.
    setVP(((Double)pTableRow[6]).doubleValue());
  }

  public Vector<AProductTableColumn> getTableColumns() {
    // The columns are built once and cached in the inherited field, so later calls return the same
    // Vector.
    if (mTableColumns == null) {
      mTableColumns = new Vector<AProductTableColumn>();
      mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BSGBP[0], String.class, false));
      mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BSGBP[1], String.class, false));
      mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BSGBP[2], Integer.class, false));
      mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BSGBP[3], Integer.class, false));
      mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BSGBP[4], Integer.class, false));
      mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BSGBP[5], String.class, false));
      // Only this VP column gets true as its last argument, which matches saveTableValues reading
      // back only VP.
      mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BSGBP[6], Double.class, true));
    }
    return mTableColumns;
  }

  public void createShape() {
    super.createShape();
    // Both paths start empty here and refreshShape fills them; calling refreshShape before this
    // point would reset a null path.
    mProductShape = new GeneralPath();
    mProductShapeExtension = new GeneralPath();
    mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
    mShapeColor = Color.black;
  }

  protected void refreshShape() {
    super.refreshShape();
    mProductShape.reset();
    // Draws three horizontal strokes across the width at y = -h/2, 0 and h/2, each starting at x =
    // 0.
    mProductShape.moveTo(0, -mShapeHeight/2);
    mProductShape.lineTo(mShapeWidth, -mShapeHeight/2);
    mProductShape.moveTo(0, 0);
    mProductShape.lineTo(mShapeWidth, 0);
    mProductShape.moveTo(0, mShapeHeight/2);
    mProductShape.lineTo(mShapeWidth, mShapeHeight/2);
    mProductShapeExtension.reset();
    // Draws two vertical strokes that span twice the height, centred on the width and S apart.
    // With width 100 and S 20 they sit at x = 60 and x = 40.
    mProductShapeExtension.moveTo((mShapeWidth+mShapeS)/2, -mShapeHeight);
    mProductShapeExtension.lineTo((mShapeWidth+mShapeS)/2, mShapeHeight);
    mProductShapeExtension.moveTo((mShapeWidth-mShapeS)/2, -mShapeHeight);
    mProductShapeExtension.lineTo((mShapeWidth-mShapeS)/2, mShapeHeight);
    // The Y extent scales sin(angle) by the width, just as the X extent scales cos(angle) by the
    // width.
    setMinMaxX((int)mX, (int)(mX + Math.cos(getRotateAngle()) * mShapeWidth));
    setMinMaxY((int)mY, (int)(mY + Math.sin(getRotateAngle()) * mShapeWidth));
  }
  
  private void createHelpSymbol() {
    //Shape
    mProductShape.reset();
    // Draws the same three strokes as refreshShape, mirrored so they end at the origin and the
    // symbol extends left from x = 0.
    mProductShape.moveTo(-mShapeWidth, -mShapeHeight/2);
    mProductShape.lineTo(0, -mShapeHeight/2);
    mProductShape.moveTo(-mShapeWidth, 0);
    mProductShape.lineTo(0, 0);
    mProductShape.moveTo(-mShapeWidth, mShapeHeight/2);
    mProductShape.lineTo(0, mShapeHeight/2);

    //Extension
    mProductShapeExtension.reset();
    // With width 100 and S 20 the vertical strokes fall at x = -40 and x = -60, the mirror of
    // refreshShape's 60 and 40.
    mProductShapeExtension.moveTo((-mShapeWidth+mShapeS)/2, -mShapeHeight);
    mProductShapeExtension.lineTo((-mShapeWidth+mShapeS)/2, mShapeHeight);
    mProductShapeExtension.moveTo((-mShapeWidth-mShapeS)/2, -mShapeHeight);
    mProductShapeExtension.lineTo((-mShapeWidth-mShapeS)/2, mShapeHeight);
  }  

  /**
   * Overriden method. Draws symbol of element in product list.
   */
  public void drawSymbol(Graphics2D pG2D) {
    //Set scale to 0.75
    mScale=0.75;
    //Calc new shape size
    screenChanged(pG2D);
    //Set Shape for symbol
    createHelpSymbol();
    if (mProductShape==null || mProductShapeExtension==null) return;
    //Draw symbol
    pG2D.drawLine(-(int)(2*mShapeWidth),0,0,0);
    // The axis line from -2 times the width to the origin is drawn first. The paths drawn here are
    // the product's own, and createHelpSymbol has just refilled them with the symbol geometry.
    pG2D.draw(mProductShape);
    pG2D.draw(mProductShapeExtension);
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
   * Set deltaL2.
   */
  protected void setDeltaL2(int pDeltaL2) {
    mDeltaL2 = pDeltaL2;
  }
  
  /**
   * Get deltaL2.
   */
  public int getDeltaL2() {
    return mDeltaL2;
  }
  

  /**
   * Generates values of object from tokens from ELIST file.
   */
  public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {
    try {
      // Tokens are read in a fixed order: d, deltaL, deltaL2, article number, VP. A non-numeric
      // value throws NumberFormatException, which is not caught, and any setters that already ran
      // keep their values.
      setD(Integer.parseInt(pTokenizer.nextToken()));
      setDeltaL(Integer.parseInt(pTokenizer.nextToken()));
      setDeltaL2(Integer.parseInt(pTokenizer.nextToken()));
      setArticleNumber(pTokenizer.nextToken());
      setVP(Double.parseDouble(pTokenizer.nextToken()));
    } catch (NoSuchElementException nex) {
      // A short record is rethrown unchanged, so the caller sees the same exception that nextToken
      // raised.
      throw nex;
    }
  }
    
  /**
   * Return name of product.
   */
  public String toString() {
    // The name is built from getType, so here it is PRODUCT_NAME_BSGBP.
    return "PRODUCT_NAME_" + getType();
  }

  /**
   * Return type of product.
   */
  public String getType() {
    return "BSGBP";
  }
  

}
