package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingConstants;

/**
 * Klasse für die Anzeige von einzelnen Messages, welche auf dem Screen angezeigt werden.
 */
public class AShapeMessage extends ADefaultGraphicElement implements Observer {

   /**
    * serialVersionUID.
    */
   static final long serialVersionUID = -7568037789946784165L;

   /**
    * Standard-Schriftgrösse.
    */
   private static final int FONT_SIZE = 20;

   /**
    * Ganzer Text, welcher angezeigt werden kann.
    */
   private transient String mInfo = "";
   /**
    * Text key into ATextResource; mInfo is reloaded from it whenever the resource notifies this
    * element.
    */
   private transient String mInfoKey = null;

   //
   // Schrifteinstellungen für die Anzeige auf dem Monitor und anderen Geräten (nicht Ausdruck).
   //
   private transient Font mFont = null;
   private transient Color mForegroundColor = null;
   private transient int mHorizontalTextPosition;
   private transient int mVerticalTextPosition;

   /**
    * Ermittelte Endposition für den Aufbau des String.
    */
   private transient float mTextLocationX = 0;
   private transient float mTextLocationY = 0;
   private transient boolean mScaleOffset = false;

   /**
    * Setzen der Attribute und Start der Zeichnung.
    *
    * @param pKey Schlüssel, resp. Mnemocode ...
    */
   public AShapeMessage(String pKey) {
      super();

      setMovable(true);
      setResizeable(false);
      setKey(pKey);

      setPrintable(false);
      setLayer(LAYER_LAST);

      mFontName = "Dialog";
      mFontSize = FONT_SIZE;
      mFontStyle = Font.PLAIN;
      mForegroundColor = Color.red;
      mHorizontalTextPosition = SwingConstants.CENTER;
      mVerticalTextPosition = SwingConstants.CENTER;

      // The message registers itself as an observer for its whole lifetime; no removal is done
      // here.
      ATextResource.addObserver(this);
   }

   /**
    * Zeichnet den Text an der ermittelten Position.
    *
    * @param pG2D Zeichen-Tool
    */
   public void drawElement(Graphics2D pG2D) {
      if (mInfo != null && mInfo.length() > 0) {
         pG2D.setColor(mForegroundColor);
         // The canvas is rotated back by the screen angle so that the text stays horizontal, then
         // the rotation is restored. Drawing between these two calls must not throw, or the
         // context stays rotated.
         pG2D.setStroke(LINE2);

         pG2D.setFont(mFont);
         
         // Text mit Winkel, wenn geneigt.
         pG2D.rotate(-mScreenRotationAngle);
         pG2D.drawString(mInfo, mTextLocationX, mTextLocationY);
         pG2D.rotate(mScreenRotationAngle);
      }
   }

   /**
    * Wenn der Bildschirm verändert wurde, werden nun die Abhängigkeiten der Anzeige neu ermittelt.
    * 
    * @param pG2D Zeichen-Tool
    */
   protected void screenChanged(Graphics2D pG2D) {
      if (mInfo != null && mInfo.length() > 0) {
         double scale = getScale();

         // Schrift abhängig vom Massstab
         int fontSize = (int) (mFontSize / scale) + 1;
         mFont = new Font(mFontName, mFontStyle, fontSize);

         // Textmasse über das TextLayout ermitteln
         try {
            FontRenderContext context = pG2D.getFontRenderContext();
            TextLayout tl = new TextLayout(mInfo, mFont, context);

            /* 
             * Am richtigen Ort platzieren ... Erst HORIZONTAL verschieben ...
             */
            switch (mHorizontalTextPosition) {
               case SwingConstants.LEFT : {
                  mTextLocationX = (float)mX;
                  break;
               }
               case SwingConstants.RIGHT : {
                 // Right alignment places the end of the text at mX, measured by its advance
                 // width.
                 mTextLocationX = (float)mX - tl.getAdvance();
                  break;
               }
               case SwingConstants.CENTER :
               default : {
                  mTextLocationX = (float)mX - tl.getAdvance() / 2;
               }
            }

            float yOffset = 0;
            
            // Mit mScaleOffset wird der Y-Offset nicht durch den Massstab geteilt.
            if(mScaleOffset) {
               // The Y value is truncated to an int in both branches, so fractional positions are
               // lost before the 1 is added.
               yOffset = (int) mY + 1;
            } else {
               yOffset = (int) (mY / scale) + 1;
            }
            
            /*
             * Jetzt noch die VERTIKALE Position verschieben.
             */
            switch (mVerticalTextPosition) {
               case SwingConstants.CENTER : {
                  // Centre alignment moves the baseline down by half the ascent and ignores
                  // descent, so the glyphs sit only roughly centred.
                  mTextLocationY = yOffset + tl.getAscent() / 2;
                  break;
               }
               case SwingConstants.TOP : {
                  mTextLocationY = yOffset + tl.getAscent();
                  break;
               }
               case SwingConstants.BOTTOM : {
                  mTextLocationY = yOffset;
                  break;
               }
               // Any other vertical constant leaves mTextLocationY at its previous value.
               default : {
                  break;
               }
            }
         } catch (ArrayIndexOutOfBoundsException ex) {
            mTextLocationX = (float) mX;
            mTextLocationY = (float) mY;
         }
         catch (NullPointerException nex) {
            mTextLocationX = (float) mX;
            mTextLocationY = (float) mY;
         }
         
      }
   }

   /**
    * Setzt den Text mit Getter von ATextResource.
    *
    * @param pMessageKey Schlüssel des Textes
    */
   public void setMessageKey(String pMessageKey) {
       mInfoKey = pMessageKey;
       textInit();
       // Setting a key always makes the message visible, even when the text it resolves to is
       // empty; drawElement then draws nothing.
       setVisible(true);
   }

   /**
    * Stellt die Meldung auf unsichtbar.
    */
   public void clearMessage() {
      setVisible(false);
   }

   /**
    * Ein neuer Text. Bei Änderung TextenResource wird er neu geladen (observer)
    */
   private void textInit() {
      mInfo = ATextResource.getText(mInfoKey);
   }

   /**
    * Wenn ATextResource geändert wurde, wird der Text neu ermittelt, ruft also die textInit()-Methode
    * dieser Klasse auf.
    *
    * @param arg0 Helfer
    * @param arg1 Helfer
    */
   public void update(Observable arg0, Object arg1) {
      textInit();
   }

   /**
    * Setzt neuen Font-Namen.
    *
    * @param pFontName Name des benötigten Fonts
    */
   public void setFontName(String pFontName) {
      mFontName = pFontName;
   }

   /**
    * Setzt neuen Font-Size.
    *
    * @param pFontSize Grösse des Fonts
    */
   public void setFontSize(int pFontSize) {
      mFontSize = pFontSize;
   }

   /**
    * Setzt neuen Font-Style.
    *
    * @param pFontStyle Style des Fonts
    * @see Font
    */
   public void setFontStyle(int pFontStyle) {
      mFontStyle = pFontStyle;
   }

   /**
    * Setzt neue Vordergrundfarbe.
    *
    * @param pForegroundColor Font-Farbe
    */
   public void setForegroundColor(Color pForegroundColor) {
      mForegroundColor = pForegroundColor;
   }

   /**
    * Setzt die horizontale (X-) Position des Textes relativ zum Punkt.
    * Konstanten aus SwingConstants.
    *
    * @param pTextPosition Position des Textes
    */
   public void setHorizontalTextPosition(int pTextPosition) {
      mHorizontalTextPosition = pTextPosition;
   }

   /**
    * Informationen zum Element.
    *
    * @return Beschreibung der Meldung
    */
   public String toString() {
      return "message: " + mInfo;
   }

   /**
    * Legt fest, ob der Y-Offset unabhängig vom Massstab verwendet wird.
    * 
    * @param pScaleOffset <code>true</code> verwendet den Y-Offset unskaliert
    */
   public void setScaleOffset(boolean pScaleOffset) {
      mScaleOffset = pScaleOffset;
   }
   
   public boolean getScaleOffset() {
      return mScaleOffset;
   }
   
   public void setVerticalTextPosition(int pVerticalPosition) {
      mVerticalTextPosition = pVerticalPosition;
   }

   public int getVerticalTextPosition() {
      return mVerticalTextPosition;
   }
}
