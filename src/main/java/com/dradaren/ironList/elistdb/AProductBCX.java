package com.dradaren.ironList.elistdb;

import ch.aliter.jALib.ATextResource;
import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.IllegalFormatException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**  
 * The class "AProductBCX". 
 */
public class AProductBCX extends AProduct implements Serializable
{
   /**
    * Serialized form is tied to this fixed value; changing it makes previously serialized BCX
    * instances unreadable.
    */
   static final long serialVersionUID = -1;
   
   private int             mD;
   private String          mM;
   private int             mL;
   private int             mDA;
   private String          mArticleNumberTap;
   private String          mArticleNumberBCJ;
   private String          mArticleNumberBCEK;
   private int             mTapLength;

   /**
    * Constructor of the class "AProductBCX".
    * @param pTerminatorKey terminator-key for product type.
    * 
    */
   public AProductBCX(String pTerminatorKey) {
      super(pTerminatorKey);
   }   
   
   /**
    * Constructor of the class "AProductBCX".
    * @param pTokenizer String-Tokenizer for the product database line.
    * @param pTerminatorKey terminator-key for product type.
    * 
    */
   public AProductBCX(StringTokenizer pTokenizer, String pTerminatorKey) {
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
      final Object result[] = new Object[Constants.PRODUCT_TABLE_HEADER_BCX.length+1];
      // Unlike BCW4 there is no key column. Order must match getTableColumns, and VP must stay at
      // index 9.
      result[col++] = "type";
      result[col++] = new Integer(getD());                  // Durchmesser D
      result[col++] = new Integer(getMinL());               // L min.
      result[col++] = new Integer(getDeltaL());             // Kombi
      result[col++] = getM();                               // M
      result[col++] = new Integer(getL());                  // Länge L
      result[col++] = new Integer(getDA());                 // Ausspielen
      result[col++] = new Double(getWeight());              // Stückgewicht
      // Calls the overridden getArticleNumber, so the table shows the number computed from the tap
      // length.
      result[col++] = getArticleNumber();                   // Artikelnummer
      result[col++] = new Double(getVP());                  // VP
      result[col++] = this;                                 // Reference to product
            
      return result;  
   }
   
   @Override
   public void saveTableValues(Object[] pTableRow)
   {
      // Index 9 is the VP column, the only column marked editable.
      int col = 9;
      setVP((Double)pTableRow[col++]); 
   }
   
   public Vector<AProductTableColumn> getTableColumns()
   {
      // Columns are built once and cached per instance.
      if (mTableColumns == null) {
         mTableColumns = new Vector<AProductTableColumn>();
         int col = 0;
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCX[0],   String.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCX[1],   Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCX[2],   Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCX[3],   Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCX[4],   String.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCX[5],   Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCX[6],   Integer.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCX[7],   Double.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCX[8],   String.class, false));
         mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCX[9],   Double.class, true));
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
      
      mProductShape.reset();
      mProductShape.moveTo( -mShapeWidth, -mShapeHeight / 2f);
      mProductShape.lineTo(0, -mShapeHeight / 2f);
      mProductShape.lineTo(0,  mShapeHeight / 2f);
      mProductShape.lineTo( -mShapeWidth,  mShapeHeight / 2f);
      mProductShape.closePath();
   }

   /**
    * create the mShapeObject to fit the HelpText Shape
    */
   private void createHelpSymbol() {
      // Scale factor for each of the two small boxes. Each box is 0.6 of the shape width wide,
      // with gaps between them.
      float m = 0.6f;
      // Tap shape
      mProductShape.reset();
      // Right box, spanning from -0.6 width to 0, one third of the height above and below the
      // centre.
      mProductShape.moveTo( -m * mShapeWidth, -mShapeHeight / 3f);
      mProductShape.lineTo(0, -mShapeHeight / 3f);
      mProductShape.lineTo(0,  mShapeHeight / 3f);
      mProductShape.lineTo( -m * mShapeWidth,  mShapeHeight / 3f);
      mProductShape.closePath();
      // BCX Shape
      mProductShape.moveTo( -2f*mShapeWidth, -mShapeHeight / 3f);
      mProductShape.lineTo(-(2f-m)*mShapeWidth, -mShapeHeight / 3f);
      mProductShape.lineTo(-(2f-m)*mShapeWidth,  mShapeHeight / 3f);
      mProductShape.lineTo( -2f*mShapeWidth,  mShapeHeight / 3f);
      mProductShape.closePath();
   }

   /**
    * override drawSymbol to paint the symbol in the given graphics object
    * 
    * @param pG2D - graphics object for drawing operations
    */
   @Override
   public void drawSymbol(Graphics2D pG2D)
   {
      // applying this instances scaling factor for the symbol size
      mScale = 0.75;
      // adjustment of the symbol size to a linear scale
      screenChanged(pG2D);
      // preparation of the shape object to fit the symbol shape
      createHelpSymbol();
      // painting the shape by using the graphics object
      if(mProductShape != null)
      {  // line between
         // Drawn before the fill so the boxes cover the connecting line where they overlap it.
         pG2D.drawLine(-(int)(2f*mShapeWidth), 0, 0, 0);
         // shape filling
         pG2D.setColor(mShapeFillColor);
         pG2D.fill(mProductShape);
         // shape outline
         pG2D.setColor(mShapeColor);
         pG2D.draw(mProductShape);
         // Separation between G3 and BCX
         pG2D.drawLine(-(int)mShapeWidth, -(int)mShapeHeight/2, -(int)mShapeWidth, (int)mShapeHeight/2);
      }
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
    * @param pSize the Gewinde-Grösse
    */
   protected void setM(String pSize)
   {
      mM = pSize;
   }
   /**
    * @return the Gewinde-Grösse
    */
   public String getM()
   {
      return mM;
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
    * @return the tap length
    */
   public int getTapLength()
   {
      return mTapLength;
   }
   public void setTapLength(int pTapLength)
   {
      mTapLength = pTapLength;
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
    * Returns the article number of this product.
    * The used length for this article=(Tap length - 2 x Delta length), set the position of this Pattern #1-m!<br>
    * Example: article					=ЅGABA0028-003<br>
    *          article with Pattern	=ЅGABA%1$d-003<br>
    *          used tap length			= 35mm<br>
    *          used delta length		= 2 mm<br>
    *          -->returns article		=ЅGABA0031-003<br>
    *  
    * @return the article number for the used length
    */
   @Override
   public String getArticleNumber()
   {
      try {
         return String.format(super.getArticleNumber(), mTapLength - (2*getDeltaL()));
      } catch (IllegalFormatException ex) {
         // If the pattern is invalid for that argument, falls back to the first five characters,
         // then the computed length, then "-v". This needs a stored number of at least five
         // characters, or substring throws.
         return (
               super.getArticleNumber().substring(0, 5)
               +(mTapLength-(2*getDeltaL()))
               +"-v");
      }
   }

   /**
    * @return the article number of the tap
    */
   public String getArticleNumberTap()
   {
      return mArticleNumberTap;
   }
   /**
    * @param pArticleNumberTap the article number of the tap
    */
   public void setArticleNumberTap(String pArticleNumberTap)
   {
      mArticleNumberTap = pArticleNumberTap;
   }
   /**
    * @return the description of the tap
    */
   public String getDescriptionTap()
   {
      // Combines the text for the tap name, the thread size M, and the tap article number.
      return ATextResource.getText("PRODUCT_NAME_G")
         +" "+getM()+"; "+getArticleNumberTap();
   }
   
   /**
    * @return the article number of the BCJ
    */
   public String getArticleNumberBCJ()
   {
      return mArticleNumberBCJ;
   }
   /**
    * @param pArticleNumberBCJ the article number of the BCJ
    */
   public void setArticleNumberBCJ(String pArticleNumberBCJ)
   {
      mArticleNumberBCJ = pArticleNumberBCJ;
   }
   /**
    * @return the BCJ product type
    */
   public String getTypeBCJ()
   {
      return "BCJ";
   }
   /**
    * @return the description key of the BCJ
    */
   public String getDescriptionBCJ()
   {
      // Returns a text key, not resolved text.
      return "PRODUCT_NAME_" + getTypeBCJ();
   }
   
   /**
    * @return the article number of the BCEK
    */
   public String getArticleNumberBCEK()
   {
      return mArticleNumberBCEK;
   }
   /**
    * @param pArticleNumberBCEK the article number of the BCEK
    */
   public void setArticleNumberBCEK(String pArticleNumberBCEK)
   {
      mArticleNumberBCEK = pArticleNumberBCEK;
   }
   /**
    * @return the description of the BCEK
    */
   public String getDescriptionBCEK()
   {
      return ATextResource.getText("PRODUCT_NAME_BCEK")
         + "; "
         + getArticleNumberBCEK();
   }

   /**
    * Loads the product data from the tokens of a product database line.
    * @param pTokenizer String-Tokenizer for the product database line.
    */
   @Override
   public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException
   {
      // Token order: D, min L, delta L, M, L, DA, weight, article number, VP, then the article
      // numbers for tap, BCJ and BCEK.
      try
      {
         setD(Integer.parseInt(pTokenizer.nextToken()));
         setMinL((int)Double.parseDouble(pTokenizer.nextToken()));
         // Min L, delta L and DA may be decimals; the cast drops the fraction. L must be a plain
         // integer.
         setDeltaL((int)Double.parseDouble(pTokenizer.nextToken()));
         setM(pTokenizer.nextToken());
         setL(Integer.parseInt(pTokenizer.nextToken()));
         setDA((int)Double.parseDouble(pTokenizer.nextToken()));
         setWeight(Double.parseDouble(pTokenizer.nextToken()));
         setArticleNumber(pTokenizer.nextToken());
         setVP(Double.parseDouble(pTokenizer.nextToken()));
         setArticleNumberTap(pTokenizer.nextToken());
         setArticleNumberBCJ(pTokenizer.nextToken());
         setArticleNumberBCEK(pTokenizer.nextToken());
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
      return "PRODUCT_NAME_" + getType();
   }

   @Override
   public String getType()
   {
      return "BCX";
   }
}
