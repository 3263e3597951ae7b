package com.dradaren.anco2002.AGraphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * A rectangle article, or a group of sub-articles when no own rectangle is set. The drawing and
 * hit test use the own rectangle if present and the children otherwise.
 */
public class AShapeStahlpilzArticle
{
   /**
    * Index 0 shows no label. mPosNumber must be within 0 to 6, otherwise draw throws
    * ArrayIndexOutOfBoundsException.
    */
   private static final String[] ARTICLE_POSITION =
         {
            "",
            "\u2780",
            "\u2781",
            "\u2782",
            "\u2783",
            "\u2784",
            "\u2785",
            };

   // Artikeltyp UNP
   public static final int TYPE_UNP = 0;

   // Artikeltyp FLA (Positionsnummer neben dem Rechteck)
   public static final int TYPE_FLA = 1;

   // Artikeltyp RP (wird schwarz gefuellt)
   public static final int TYPE_RP = 2;

   // Typ des Artikels, wenn es sich um einen Sammelposten handelt
   private int mType;

   // Position bei mehrfacher Verwendung
   private int mPosNumber;

   // Rechteck des Artikels
   private Rectangle mArticle = null;

   // Unter Artikel (bei Sammelposten)
   private ArrayList<AShapeStahlpilzArticle> mSubArticles = null;

   // Originalrechteck ohne Abzug
   private Rectangle mOriginalArticle = null;

   // Rechteck mit Abzug
   private Rectangle mFakeArticle = null;

   /**
    * Constructor for AShapeStahlpilzArticle
    * @param pType Typ des Artikels, wenn es sich um einen Sammelposten handelt
    */
   public AShapeStahlpilzArticle(int pType)
   {
      // This creates a group container with no rectangle, so the draw, fill and contains calls
      // work through the sub-articles.
      mType = pType;
   }
   
   /**
    * Constructor for AShapeStahlpilzArticle
    * @param x X-Position des Artikels
    * @param y Y-Position des Artikels
    * @param width Breite des Artikels
    * @param height Hohe des Artikels
    * @param pPosNumber Position bei mehrfacher Verwendung
    * @param pType Typ des Artikels, wenn es sich um einen Sammelposten handelt
    */
   public AShapeStahlpilzArticle(int x, int y, int width, int height, int pPosNumber, int pType)
   {
      mArticle = new Rectangle(x, y, width, height);
      mPosNumber = pPosNumber;
      mType = pType;
      
      mFakeArticle = null;
      mOriginalArticle = null;
   }
   
   /**
    * Constructor for AShapeStahlpilzArticle
    * @param x X-Position des Artikels
    * @param y Y-Position des Artikels
    * @param width Breite des Artikels
    * @param height Hohe des Artikels
    * @param pPosNumber Position bei mehrfacher Verwendung
    * @param pType Typ des Artikels, wenn es sich um einen Sammelposten handelt
    * @param xOriginal Original X-Position des Artikels
    * @param yOriginal Original Y-Position des Artikels
    * @param widthOriginal Original Breite des Artikels
    * @param heightOriginal Original Hohe des Artikels
    */
   public AShapeStahlpilzArticle(int x, int y, int width, int height, int pPosNumber, int pType, int xOriginal, int yOriginal, int widthOriginal, int heightOriginal)
   {
      mArticle = new Rectangle(x, y, width, height);
      mPosNumber = pPosNumber;
      mType = pType;
      // The reduced rectangle is kept so setOriginal(false) can restore it after switching to the
      // original.
      mFakeArticle = mArticle;
      mOriginalArticle = new Rectangle(xOriginal, yOriginal, widthOriginal, heightOriginal);
   }

   /**
    * Setzt das Rechteck eines Artikels
    * @param x X-Position des Artikels
    * @param y Y-Position des Artikels
    * @param width Breite des Artikels
    * @param height Hohe des Artikels
    * @param pPosNumber Position bei mehrfacher Verwendung
    */
   public void setRect(int x, int y, int width, int height, int pPosNumber)
   {
      mArticle = new Rectangle(x, y, width, height);
      mPosNumber = pPosNumber;
      // Without an original rectangle, setOriginal no longer changes this article, though it still
      // reaches the sub-articles.
      mFakeArticle = null;
      mOriginalArticle = null;
   }
   
   /**
    * Setzt das Rechteck und das Original Rechteck eines Artikels
    * @param x X-Position des Artikels
    * @param y Y-Position des Artikels
    * @param width Breite des Artikels
    * @param height Hohe des Artikels
    * @param pPosNumber Position bei mehrfacher Verwendung
    * @param xOriginal Original X-Position des Artikels
    * @param yOriginal Original Y-Position des Artikels
    * @param widthOriginal Original Breite des Artikels
    * @param heightOriginal Original Hohe des Artikels
    */
   public void setRect(int x, int y, int width, int height, int pPosNumber, int xOriginal, int yOriginal, int widthOriginal, int heightOriginal)
   {
      mArticle = new Rectangle(x, y, width, height);
      mPosNumber = pPosNumber;
      mFakeArticle = mArticle;
      mOriginalArticle = new Rectangle(xOriginal, yOriginal, widthOriginal, heightOriginal);
   }

   /**
    * Schaltet zwischen Original Rechteck und abgezogenem Rechteck um
    * @param pOriginal boolean true => Original ohne Abzug, false => abgezogen
    */
   public void setOriginal(boolean pOriginal)
   {
      // This switches only when an original exists. A group switches its children as well.
      if (mOriginalArticle != null)
      {
         if (pOriginal)
         {
            mArticle = mOriginalArticle;
         }
         else
         {
            mArticle = mFakeArticle;
         }
      }
      if (mSubArticles != null)
      {
         for (AShapeStahlpilzArticle subArticles : mSubArticles)
         {
            subArticles.setOriginal(pOriginal);
         }
      }
   }

   /**
    * Fuegt einen Unterartikel hinzu
    * @param x X-Position des Artikels
    * @param y Y-Position des Artikels
    * @param width Breite des Artikels
    * @param height Hohe des Artikels
    * @param pPosNumber Position bei mehrfacher Verwendung
    */
   public void addSubArticle(int x, int y, int width, int height, int pPosNumber)
   {
      // Sub-articles take over the group's type.
      AShapeStahlpilzArticle subArticle = new AShapeStahlpilzArticle(x, y, width, height, pPosNumber, mType);
      if (mSubArticles == null)
      {
         mSubArticles = new ArrayList<AShapeStahlpilzArticle>();
      }
      mSubArticles.add(subArticle);
   }

   /**
    * Fuegt einen Unterartikel mit Original Rechteck hinzu
    * @param x X-Position des Artikels
    * @param y Y-Position des Artikels
    * @param width Breite des Artikels
    * @param height Hohe des Artikels
    * @param pPosNumber Position bei mehrfacher Verwendung
    * @param xOriginal Original X-Position des Artikels
    * @param yOriginal Original Y-Position des Artikels
    * @param widthOriginal Original Breite des Artikels
    * @param heightOriginal Original Hohe des Artikels
    */
   public void addSubArticle(int x, int y, int width, int height, int pPosNumber, int xOriginal, int yOriginal, int widthOriginal, int heightOriginal)
   {
      AShapeStahlpilzArticle subArticle = new AShapeStahlpilzArticle(x, y, width, height, pPosNumber, mType, xOriginal, yOriginal, widthOriginal, heightOriginal);
      if (mSubArticles == null)
      {
         mSubArticles = new ArrayList<AShapeStahlpilzArticle>();
      }
      mSubArticles.add(subArticle);
   }

   /**
    * Zeichnet den Artikel
    * @param pG2D Graphics2D 
    * @param pIsProductionDrawing Wird eine Produktionsliste ausgegeben.
    */
   public void draw(Graphics2D pG2D, boolean pIsProductionDrawing)
   {
      if (mArticle != null)
      {
         // Zeichnen als Rechteck
         pG2D.draw(mArticle);
         if (pIsProductionDrawing)
         {
            // Nur bei Produktionslisten
            int fontSize = pG2D.getFont().getSize();
            // Textabstand zum Rand
            double diameter = 1.5 * fontSize;
            int measureX = 0;
            int measureY = 0;
            // Positionsnummer zeichnen
            if (mArticle.width < mArticle.height)
            {
               // vertikal
               if (mType == TYPE_FLA)
               {
                  measureX = mArticle.x + mArticle.width;
                  measureY = (int)(mArticle.y + mArticle.height / 6.0 + diameter);
               }
               else
               {
                  measureX = mArticle.x + mArticle.width / 2 - fontSize / 2;
                  measureY = (int)(mArticle.y + mArticle.height / 6.0 + diameter);
               }
            }
            else
            {
               // horizontal
               if (mType == TYPE_FLA)
               {
                  measureX = mArticle.x + mArticle.width * 5 / 6 - fontSize;
                  measureY = mArticle.y;
               }
               else
               {
                  measureX = mArticle.x + mArticle.width * 5 / 6;
                  measureY = mArticle.y + mArticle.height / 2 + fontSize / 2;
               }
            }
            // Text ausgeben
            pG2D.drawString(ARTICLE_POSITION[mPosNumber], measureX, measureY);
         }
      }
      else
      {
         if (mSubArticles != null)
         {
            // Unterobjekte zeichnen
            for (AShapeStahlpilzArticle subArticles : mSubArticles)
            {
               subArticles.draw(pG2D, pIsProductionDrawing);
            }
         }
      }
   }

   /**
    * Fuellt den Artikel (Typ RP schwarz)
    * @param pG2D Graphics2D 
    */
   public void fill(Graphics2D pG2D)
   {
      if (mArticle != null)
      {
         if (mType == TYPE_RP)
         {
            // Only RP changes the colour, and it is restored so following fills keep their colour.
            Color lastColor = pG2D.getColor();
            // Schwarze Farbe als Rechteck
            pG2D.setColor(Color.black);
            // Schwarz zeichnen
            pG2D.fill(mArticle);
            // Farbe zuruecksetzen damit nachfolgender Artikel korrekt ist
            pG2D.setColor(lastColor);
         }
         else
         {
            pG2D.fill(mArticle);
         }
      }
      else
      {
         if (mSubArticles != null)
         {
            // Unterobjekte fuellen
            for (AShapeStahlpilzArticle subArticles : mSubArticles)
            {
               subArticles.fill(pG2D);
            }
         }
      }
   }

   /**
    * Prueft ob der Punkt im Artikel liegt
    * @param x X-Position
    * @param y Y-Position 
    * @return boolean
    */
   public boolean contains(double x, double y)
   {
      // If a rectangle exists, the children are ignored. A group with no children contains no
      // point.
      if (mArticle != null)
      {
         return mArticle.contains(x, y);
      }
      else
      {
         if (mSubArticles != null)
         {
            for (AShapeStahlpilzArticle subArticles : mSubArticles)
            {
               if (subArticles.contains(x, y))
               {
                  return true;
               }
            }
         }
         return false;
      }
   }

   /**
    * Liefert Typ und Rechteck des Artikels als Text
    * @return String Typ und Rechteck des Artikels
    */
   @Override
   public String toString()
   {
      // This prints "null" for group articles.
      return "Typ:" + mType + " Rect:" + mArticle;
   }

}
