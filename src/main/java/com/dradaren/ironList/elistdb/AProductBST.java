/*
 * Holds a product parsed from ELIST tokens (d, l, DA, article number, VP) and shows those values
 * as a table row in which only the VP cell is written back. Unlike its sibling products, it passes
 * an empty key to the superclass, has no key column, builds no path geometry and is named by its
 * diameter.
 */
package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductBST extends AProduct implements Serializable {

  static final long serialVersionUID = 6286747778932185311L;
  
  private int mD;           // d
  private int mL;                      // l
  private int mDA;

  /**
   * Contructs empty product of type 'BST'.
   */
  public AProductBST(String pDummy) {
    // The argument is ignored, and no placement flags or layer are set; the fields keep their zero
    // or null defaults.
    super("");
  }
  
  public AProductBST(StringTokenizer pTokenizer) {
    super("");
    setMovable(true);
    setResizeable(true);
    // The product goes on the high layer, and parsing runs after the flags are set, so an
    // incomplete record throws from the constructor.
    setLayer(LAYER_HIGH);
    loadFromTokenizer(pTokenizer);
  }
  
  public Object[] getTableValues() {
    int col = 0;
    // The extra slot holds this product after the visible values.
    Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BST.length+1];
    table[col++] = "type";
    table[col++] = new Integer(getD());
    table[col++] = new Integer(getL());
    table[col++] = new Integer(getDA());
    table[col++] = getArticleNumber();
    table[col++] = new Double(getVP());
    table[col++] = this;
    return table;
  }

  public void saveTableValues(Object[] pTableRow) {
    // VP sits at index 5 here because this table has no key column.
    setVP(((Double)pTableRow[5]).doubleValue());
  }

  public Vector<AProductTableColumn> getTableColumns() {
    if (mTableColumns == null) {
      mTableColumns = new Vector<AProductTableColumn>();
      mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BST[0], String.class, false));
      mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BST[1], Integer.class, false));
      mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BST[2], Integer.class, false));
      mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BST[3], Integer.class, false));
      mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BST[4], String.class, false));
      // Only the VP column carries true as its last argument, which matches saveTableValues.
      mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BST[5], Double.class, true));
    }
    return mTableColumns;
  }

  public void createShape() {
    // Sets colours only. It makes no superclass call and builds no paths, and refreshShape is
    // empty, so this type gets no geometry.
    mShapeFillColor = Constants.COLOR_PRODUCT_OTHER;
    mShapeColor = Color.black;
  }

  protected void refreshShape() {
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
      // Tokens are read in a fixed order: d, l, DA, article number, VP. A NumberFormatException
      // from a bad number is not caught.
      setD(Integer.parseInt(pTokenizer.nextToken()));
      setL(Integer.parseInt(pTokenizer.nextToken()));
      setDA(Integer.parseInt(pTokenizer.nextToken()));
      setArticleNumber(pTokenizer.nextToken());
      setVP(Double.parseDouble(pTokenizer.nextToken()));
    } catch (NoSuchElementException nex) {
      throw nex;
    }
  }
    
  /**
   * Return name of product.
   */
  public String toString() {
    // The name is the diameter alone, for example 16 when mD is 16, rather than a PRODUCT_NAME_
    // key.
    return String.valueOf(mD);
  }

  /**
   * Return type of product.
   */
  public String getType() {
    return "BST";
  }
  

}
