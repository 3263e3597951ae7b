package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**  
 * The class "AProductBCW4". 
 */
public class AProductBCW4 extends AProduct implements Serializable
{
   /**
    * Serialized form is tied to this fixed value; changing it makes previously serialized BCW4
    * instances unreadable.
    */
   static final long serialVersionUID = -1;
   
   private int mD;
   private int mL;
   private int mDA;

   /**
    * Constructor of the class "AProductBCW4".
    * @param pTerminatorKey terminator-key for product type.
    * 
    */
   public AProductBCW4(String pTerminatorKey) {
      // Only sets the terminator key; fields stay at their defaults until loaded or set
      // explicitly.
      super(pTerminatorKey);
   }   
   
   /**
    * Constructor of the class "AProductBCW4".
    * @param pTokenizer String-Tokenizer for the product database line.
    * @param pTerminatorKey terminator-key for product type.
    * 
    */
   public AProductBCW4(StringTokenizer pTokenizer, String pTerminatorKey) {
      super(pTerminatorKey);
      setMovable(true);
      setResizeable(true);
      setLayer(LAYER_HIGH);
      // Loading must come last so the movable, resizable and layer settings are in place before
      // the fields are filled from the line.
      loadFromTokenizer(pTokenizer);
   }

   @Override
   public Object[] getTableValues()
   {
      int col = 0;
      // One slot more than the header count, because the last slot carries the product itself
      // rather than a displayed column.
      final Object result[] = new Object[Constants.PRODUCT_TABLE_HEADER_BCW4.length+1];
      // Column order here must match getTableColumns and the header array; saveTableValues relies
      // on VP being at index 7.
      result[col++] = "type";
      result[col++] = getKey();
      result[col++] = new Integer(getD());                  // Durchmesser D
      result[col++] = new Integer(getDeltaL());             // Kombi
      result[col++] = new Integer(getL());                  // Länge
      result[col++] = new Integer(getDA());                 // Ausspielen
      result[col++] = getArticleNumber();                   // Artikelnummer
      result[col++] = new Double(getVP());                  // VP
      result[col++] = this;                                 // Reference to product
            
      return result;  
   }
   
   @Override
   public void saveTableValues(Object[] pTableRow)
   {
      // Index 7 is the VP column, the only column marked editable in getTableColumns; all other
      // values are read-only.
      int col = 7;
      setVP((Double)pTableRow[col++]); 
   }
   
   public Vector<AProductTableColumn> getTableColumns()
   {
      // Columns are built once and cached, so later changes to the header array have no effect on
      // an instance that has already built them.
      if (mTableColumns == null) {
         mTableColumns = new Vector<AProductTableColumn>();
         int col = 0;
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCW4[0], String.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCW4[1], String.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCW4[2], Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCW4[3], Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCW4[4], Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCW4[5], Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCW4[6], String.class, false));
         // The final flag marks VP as the only editable column, matching what saveTableValues
         // writes back.
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCW4[7], Double.class, true));
      }
      
      return mTableColumns;     
   }
   
   /** 
    * Erzeugt die notwendigen Objekte (z.B. Forminstanzen) die einen Formstempel darstellen.
    */  
   @Override
   public void createShape()
   {
      super.createShape();
      
      // A fresh empty path; refreshShape fills it, so refreshShape must not run before this.
      mProductShape = new GeneralPath();
      mShapeFillColor = Constants.COLOR_PRODUCT_TIRANOX;
      mShapeColor = Color.black;
   } 
   
   /** 
   * Passt die Formshülle eines Formstempel an.
   **/ 
   @Override
   protected void refreshShape()
   {
      super.refreshShape();
      
      // Reset first so the outline does not pile up on earlier paths when the shape is refreshed
      // repeatedly.
      mProductShape.reset();
      // A rectangle that lies fully left of the origin, from -width to 0, and is centred
      // vertically on it.
      mProductShape.moveTo( -mShapeWidth, -mShapeHeight / 2f);
      mProductShape.lineTo(0, -mShapeHeight / 2f);
      mProductShape.lineTo(0,  mShapeHeight / 2f);
      mProductShape.lineTo( -mShapeWidth,  mShapeHeight / 2f);
      mProductShape.closePath();
   }
   
   /**
    * @param pD the Durchmesser
    */
   public void setD(int pD)
   {
      mD = pD;
   }
   /**
    * @return the Durchmesser
    */
   public int getD()
   {
      return mD;
   }
   
   /**
    * @param pL the Länge
    */
   protected void setL(int pL)
   {
      mL = pL;
   }
   /**
    * @return the Länge
    */
   public int getL()
   {
      return mL;
   }
   
   /**
    * @param pDA the Ausspielung
    */
   public void setDA(int pDA)
   {
      mDA = pDA;
   }
   /**
    * @return the Ausspielung
    */
   public int getDA()
   {
      return mDA;
   }

   /**
    * Loads the product data from the tokens of a product database line.
    * @param pTokenizer String-Tokenizer for the product database line.
    */
   @Override
   public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException
   {
      // Tokens are read in a fixed order: D, delta L, L, DA, article number, VP. Reordering the
      // database columns requires reordering these calls.
      try
      {
         setD(Integer.parseInt(pTokenizer.nextToken()));
         // Delta L and L may be written as decimals in the line; the cast drops the fraction, for
         // example "12.7" becomes 12.
         setDeltaL((int)Double.parseDouble(pTokenizer.nextToken()));
         setL((int)Double.parseDouble(pTokenizer.nextToken()));
         setDA(Integer.parseInt(pTokenizer.nextToken()));
         setArticleNumber(pTokenizer.nextToken());
         setVP(Double.parseDouble(pTokenizer.nextToken()));
      }
      catch (NoSuchElementException nex)
      {
         // A short line propagates NoSuchElementException unchanged. A non-numeric token throws
         // NumberFormatException, which is not caught here.
         throw nex;
      }
   }
   
   /**
    * @return the string-representation for this class.
    */
   public String toString()
   {
      // Returns a text key, not a display name.
      return "PRODUCT_NAME_" + getType();
   }

   @Override
   public String getType()
   {
      return "BCW4";
   }
}
