package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The class "AProductBFF".
 *
 */
public class AProductBFF extends AProduct implements Serializable
{
   /**
    * Fixed serialized identity; changing it breaks reading previously stored instances.
    */
   static final long serialVersionUID = 8925547365027406102L;

   private int mD;

   /**
    * Constructor of the class "AProductBFF".
    *
    * @param pDummy not used.
    *
    */
   public AProductBFF(String pDummy) {
      // The argument is ignored, and this type always uses an empty terminator key.
      super("");    //$NON-NLS-1$
   }

   /**
    * Constructor of the class "AProductBFF".
    * the product will be loaded from a product database line.
    *
    * @param pTokenizer String-Tokenizer for the product database line.
    *
    */
   public AProductBFF(final StringTokenizer pTokenizer) {
      super("");    //$NON-NLS-1$
      setMovable(true);
      setResizeable(true);
      setLayer(LAYER_HIGH);
      // Loading must come last so the movable, resizable and layer settings are in place before
      // the fields are filled from the line.
      loadFromTokenizer(pTokenizer);
   }

   /**
    * get values for the application data form from this instance
    *
    * @return Object[] - values to display in table format.
    */
   @Override
   public Object[] getTableValues()
   {
      int col = 0;
      // One slot more than the header count, because the last slot holds the product reference.
      final Object result[] = new Object[Constants.PRODUCT_TABLE_HEADER_BFF.length+1];
      // Order must match getTableColumns, and VP must stay at index 3 for saveTableValues.
      result[col++] = "type";
      result[col++] = new Integer(getD());                  // Durchmesser D
      result[col++] = getArticleNumber();                   // Artikelnummer
      result[col++] = new Double(getVP());                  // VP
      result[col++] = this;                                 // Reference to product

      return result;
   }

   /**
    * saves given values into the instance
    *
    * @param pTableRow - values to save
    */
   @Override
   public void saveTableValues(Object[] pTableRow)
   {
      // Index 3 is the VP column, the only column marked editable. The cast requires a Double in
      // that slot.
      int col = 3;
      setVP((Double)pTableRow[col++]);
   }

   /**
    * constructs and returns the table column vector
    *
    * @return Vector<AProductTableColumn> - table columns for BFF instances application data display in the table.
    */
   @Override
   public Vector<AProductTableColumn> getTableColumns()
   {
      // Columns are built once and cached per instance.
      if (mTableColumns == null) {
         mTableColumns = new Vector<AProductTableColumn>();
         int col = 0;
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BFF[0], String.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BFF[1], Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BFF[2], String.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BFF[3], Double.class, true));
      }

      return mTableColumns;
   }

   /**
    * Zeichnet die Sonstige Produkte graphisch als einfachen farbigen Hintergrund.
    */
   @Override
   public void createShape()
   {
      // No super call and no path are created, so refreshShape has no shape to update and is left
      // empty.
      mShapeFillColor = Constants.COLOR_PRODUCT_OTHER;
      mShapeColor = Color.black;
   }

   /**
   * Passt die Formshülle an.
   **/
   @Override
   protected void refreshShape()
   {
      // nothing to do here
   }

   /**
    * @param pD the Durchmesser
    */
   protected void setD(int pD)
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
    * load the product information from a product database line
    *
    * @param pTokenizer - String-Tokenizer for the product database line
    */
   @Override
   public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException
   {
      // Token order is D, article number, VP. A missing token propagates and a bad number throws
      // NumberFormatException.
      try
      {
         setD(Integer.parseInt(pTokenizer.nextToken()));
         setArticleNumber(pTokenizer.nextToken());
         setVP(Double.parseDouble(pTokenizer.nextToken()));
      }
      catch (NoSuchElementException nex)
      {
         throw nex;
      }
   }

   /**
    * @return the string-representation for this class.
    */
   @Override
   public String toString()
   {
      // Shows only the diameter, unlike the types that return a name key.
      return String.valueOf(mD);
   };

   /**
    * get the product type through instance
    *
    * @return String - produkt type
    */
   @Override
   public String getType()
   {
      return "BFF";     //$NON-NLS-1$
   }
}
