package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The class "AProductBDM". 
 *
 */
public class AProductBDM extends AProduct implements Serializable
{
   /**
    * Fixed serialized identity; changing it breaks reading previously stored instances.
    */
   static final long serialVersionUID = 1227711068742630953L;

   private int mD;

   /**
    * Constructor of the class "AProductBDM".
    *
    * @param pDummy not used.
    *
    */
   public AProductBDM(String pDummy) {
      // The argument is ignored, and this type always uses an empty terminator key.
      super("");    //$NON-NLS-1$
   }

   /**
    * Constructor of the class "AProductBDM".
    * the product will be loaded from a product database line.
    *
    * @param pTokenizer String-Tokenizer for the product database line.
    *
    */
   public AProductBDM(final StringTokenizer pTokenizer) {
      super("");    //$NON-NLS-1$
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
      // One slot more than the header count, because the last slot holds the product reference.
      final Object result[] = new Object[Constants.PRODUCT_TABLE_HEADER_BDM.length+1];
      // Order must match getTableColumns, and VP must stay at index 3 for saveTableValues.
      result[col++] = "type";
      result[col++] = new Integer(getD());                  // Durchmesser D
      result[col++] = getArticleNumber();                   // Artikelnummer
      result[col++] = new Double(getVP());                  // VP
      result[col++] = this;                                 // Reference to product

      return result;
   }

   @Override
   public void saveTableValues(Object[] pTableRow)
   {
      // Index 3 is the VP column, the only column marked editable.
      int col = 3;
      setVP((Double)pTableRow[col++]);
   }

   @Override
   public Vector<AProductTableColumn> getTableColumns()
   {
      // Columns are built once and cached per instance.
      if (mTableColumns == null) {
         mTableColumns = new Vector<AProductTableColumn>();
         int col = 0;
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BDM[0], String.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BDM[1], Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BDM[2], String.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BDM[3], Double.class, true));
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

   @Override
   public String getType()
   {
      return "BDM";     //$NON-NLS-1$
   }
}
