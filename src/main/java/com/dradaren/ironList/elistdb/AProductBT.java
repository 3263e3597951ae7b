/*
 * Represents a product parsed from six ELIST tokens and shown as an eight-value table row with the
 * product appended; only the VP cell is saved back. Its drawing adds two vertical strokes to the
 * shape the superclass sets up. createShape must run before refreshShape, because refreshShape
 * resets the extension path that createShape creates.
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

public class AProductBT extends AProduct implements Serializable {

  static final long serialVersionUID = 1719372350230380921L;
  
  private int mD;           // d
  private int mL;                      // l
  private int mDA;

  /**
   * Contructs product of type 'BT'.
   */
  public AProductBT(String pTerminatorKey) {
    // Stores only the key; flags, layer and values keep their defaults.
    super(pTerminatorKey);
  }
  
  public AProductBT(StringTokenizer pTokenizer, String pTerminatorKey) {
    super(pTerminatorKey);
    setMovable(true);
    setResizeable(true);
    setLayer(LAYER_HIGH);
    // Loading runs after the flags and layer are set, so a missing token throws out of the
    // constructor.
    loadFromTokenizer(pTokenizer);
  }
  
  public Object[] getTableValues() {
    int col = 0;
    // The extra slot after the header count holds the product reference.
    Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BT.length+1];
    table[col++] = "type";
    table[col++] = getKey();
    table[col++] = new Integer(getD());
    table[col++] = new Integer(getDeltaL());
    table[col++] = new Integer(getL());
    table[col++] = new Integer(getDA());
    table[col++] = getArticleNumber();
    table[col++] = new Double(getVP());
    table[col++] = this;
    return table;
  }

  public void saveTableValues(Object[] pTableRow) {
    // Index 7 is VP in the order getTableValues writes it: type, key, D, deltaL, L, DA, article
    // number, VP.
    setVP(((Double)pTableRow[7]).doubleValue());
  }

  public Vector<AProductTableColumn> getTableColumns() {
    // The columns are built once and cached, so later calls return the same Vector.
    if (mTableColumns == null) {
      mTableColumns = new Vector<AProductTableColumn>();
      mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BT[0], String.class, false));
      mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BT[1], String.class, false));
      mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BT[2], Integer.class, false));
      mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BT[3], Integer.class, false));
      mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BT[4], Integer.class, false));
      mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BT[5], Integer.class, false));
      mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BT[6], String.class, false));
      // Only the VP column passes true as its last argument, which matches saveTableValues.
      mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BT[7], Double.class, true));
    }
    return mTableColumns;
  }

  public void createShape() {
    super.createShape();
    // Only the extension path is created here; the main shape is left to super.createShape.
    mProductShapeExtension = new GeneralPath();
    mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
    mShapeColor = Color.black;
  }

  protected void refreshShape() {
    super.refreshShape();
    mProductShapeExtension.reset();
    // Draws two vertical strokes spanning -height to height, at x = 0 and x = -S. With S = 8 they
    // fall at 0 and -8, so the mark sits left of the origin.
    mProductShapeExtension.moveTo(0, -mShapeHeight);
    mProductShapeExtension.lineTo(0, mShapeHeight);
    mProductShapeExtension.moveTo(-mShapeS, -mShapeHeight);
    mProductShapeExtension.lineTo(-mShapeS, mShapeHeight);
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
   * Set L.
   */
  protected void setL(int pL) {
    mL = pL;
  }
  
  /**
   * Get L.
   */
  public int getL() {
    return mL;
  }

  public void setDA(int pDA) {
    mDA = pDA;
  }
  
  public int getDA() {
    return mDA;
  }
  

  /**
   * Generates values of object from tokens from ELIST file.
   */
  public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {
    try {
      // Tokens are read in the order d, deltaL, L, DA, article number, VP. The extra deltaL token
      // is what separates this layout from the BST one.
      setD(Integer.parseInt(pTokenizer.nextToken()));
      setDeltaL(Integer.parseInt(pTokenizer.nextToken()));
      setL(Integer.parseInt(pTokenizer.nextToken()));
      setDA(Integer.parseInt(pTokenizer.nextToken()));
      setArticleNumber(pTokenizer.nextToken());
      setVP(Double.parseDouble(pTokenizer.nextToken()));
    } catch (NoSuchElementException nex) {
      // The exception is rethrown as is, and a NumberFormatException from parsing is not caught
      // either.
      throw nex;
    }
  }
    
  /**
   * Return name of product.
   */
  public String toString() {
    // Yields PRODUCT_NAME_BT through getType.
    return "PRODUCT_NAME_" + getType();
  }

  /**
   * Return type of product.
   */
  public String getType() {
    return "BT";
  }
  

}
