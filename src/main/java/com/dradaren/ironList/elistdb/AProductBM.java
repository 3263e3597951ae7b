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
 * The class "AProductBM". 
 */
public class AProductBM extends AProduct implements Serializable
{
   /**
    * Fixed serialized identity; changing it breaks reading previously stored instances.
    */
   static final long serialVersionUID = -2190259179823582337L;
   
   /**
    * Public component pattern with a %d placeholder for an integer. It is not used within this
    * class.
    */
   public static final String COMPONENTS[] = new String[] {"bm%d#L-r"};
   
   private int mD;
   private int mL;
   private int mDA;

   /**
    * Constructor of the class "AProductBM".
    * @param pTerminatorKey terminator-key for product type.
    * 
    */
   public AProductBM(String pTerminatorKey) {
      // Only sets the terminator key; fields stay at their defaults until loaded or set
      // explicitly.
      super(pTerminatorKey);
   }   
   
   /**
    * Constructor of the class "AProductBM".
    * @param pTokenizer String-Tokenizer for the product database line.
    * @param pTerminatorKey terminator-key for product type.
    * 
    */
   public AProductBM(final StringTokenizer pTokenizer, String pTerminatorKey) {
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
      // One slot more than the header count, because the last slot holds the product reference.
      final Object result[] = new Object[Constants.PRODUCT_TABLE_HEADER_BM.length+1];
      // Order is type, key, D, min L, delta L, L, DA, article number, VP. It must match
      // getTableColumns, and VP must stay at index 8.
      result[col++] = "type";
      result[col++] = getKey();
      result[col++] = new Integer(getD());                  // Durchmesser D
      result[col++] = new Integer(getMinL());               // Länge L min.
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
      // Index 8 is the VP column, the only column marked editable.
      int col = 8;
      setVP((Double)pTableRow[col++]); 
   }
   
   public Vector<AProductTableColumn> getTableColumns()
   {
      // Columns are built once and cached per instance.
      if (mTableColumns == null) {
         mTableColumns = new Vector<AProductTableColumn>();
         int col = 0;
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BM[0], String.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BM[1], String.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BM[2], Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BM[3], Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BM[4], Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BM[5], Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BM[6], Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BM[7], String.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BM[8], Double.class, true));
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
      mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
      mShapeColor = Color.black;
   } 
   
   /** 
   * Passt die Formshülle eines Formstempel an.
   **/ 
   @Override
   protected void refreshShape()
   {
      super.refreshShape();
      
      // Reset so repeated refreshes do not stack outlines.
      mProductShape.reset();
      // A rectangle from -width to 0, centred vertically on the origin.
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
      // Token order: D, min L, delta L, L, DA, article number, VP.
      try
      {
         setD(Integer.parseInt(pTokenizer.nextToken()));
         // Unlike BCW4 and BCX, these length fields must be plain integers; "12.0" throws
         // NumberFormatException.
         setMinL(Integer.parseInt(pTokenizer.nextToken()));
         setDeltaL(Integer.parseInt(pTokenizer.nextToken()));
         setL(Integer.parseInt(pTokenizer.nextToken()));
         setDA(Integer.parseInt(pTokenizer.nextToken()));
         setArticleNumber(pTokenizer.nextToken());
         setVP(Double.parseDouble(pTokenizer.nextToken()));
      }
      catch (NoSuchElementException nex)
      {
         // A missing token propagates unchanged, and fields that were already set keep their new
         // values.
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
      return "BM";
   }
}
