package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * Klasse, welche die Messhilfen (MD0-LF, MD0-RS, Fundament, Grundpressung) anzeigt.
 * Zugleich werden die Masse einer Linie für die horizontale Achse und einer für die
 * vertikale Achse nachgeführt.
 */
public class AShapeMeasureHelp extends ADefaultGraphicElement {

   /**
    * serialVersionUID.
    */
   static final long   serialVersionUID        = -6617782064761207592L;

   /**
    * Strichmuster der MD0-Ellipse.
    */
   private static final float[] LINE_DASH_MD0  = new float[] {40f, 40f};

   /**
    * Strichmuster der Grundpressung.
    */
   private static final float[] LINE_DASH_BASE_COMPRESSION  = new float[] {80f, 80f};

   /**
    * Flag für das Verstecken aller Messlinien.
    */
   private static boolean mHide = false;

   /**
    * Instanz dieser Klasse zum Verstecken/Anzeigen aller Messlinien.
    */
   private static AShapeMeasureHelp mInstance = null;
   
   /**
    * Instanz des Fundaments.
    */
   private transient Rectangle2D mFoundation = null;

   /**
    * Instanz der Grundpressung für ETA-Berechnungen.
    */
   private transient Ellipse2D   mBaseCompression = null;

   /**
    * Instanz der MD0-Ellipse.
    */
   private transient Ellipse2D   mMd0 = null;

   /**
    * Linienstile.
    */
   private transient BasicStroke mStrokeBaseCompression = null;
   private transient BasicStroke mStrokeFoundation = null;
   private transient BasicStroke mStrokeMd0 = null;

   private transient Font        mFont = null;
   private transient double      mTextOffsetY = 0;

   /**
    * Achsenlinien.
    */
   private transient AShapeDimensionLine mDimensionLineX = null;
   private transient AShapeDimensionLine mDimensionLineY = null;

   /**
    * Konstruktor.
    * 
    * @param pKey Schlüssel
    * @param pDimensionLineX Horizontale Messachse
    * @param pDimensionLineY Vertikale Messachse
    */
   public AShapeMeasureHelp(String pKey, AShapeDimensionLine pDimensionLineX, AShapeDimensionLine pDimensionLineY) {
      super();
      setKey(pKey);

      mDimensionLineX = pDimensionLineX;
      mDimensionLineY = pDimensionLineY;

      setLayer(LAYER_FIRST);
      setVisible(false);
      
      mDimensionLineX.setVisible(false);
      mDimensionLineY.setVisible(false);

      setPlan(ADefaultDrawList.PLAN_A);
      mInstance = this;
   }

   /**
    * Einrichten, resp. Aktualisieren der Messhilfen für das aktuelle Projekt
    * und Setzen der Grenzen.
    */
   public void createShape() {

      // Alle Formen zurücksetzen
      mFoundation = null;
      mBaseCompression = null;
      mMd0 = null;

      int intXBounds = 0;
      int intYBounds = 0;

      // The project node is cast to APosition without a check; a node of another type throws
      // ClassCastException here.
      APosition node = (APosition) ALibGlobals.getProjectNode();

      // Approach level 3 always draws the MD0 ellipse from the RS values and adds the foundation
      // only for DECKE_FUNDAMENT; every other level shows exactly one shape taken from the LF
      // values.
      if (node.getApproachLevel() == ADefines.APPROACH_LEVEL3) {
         createMd0ofRS(node.getRSx(), node.getRSy());
         intXBounds = Math.max(intXBounds, node.getRSx());
         intYBounds = Math.max(intYBounds, node.getRSy());
         // getDecke() is called on the returned value, so a null Decke throws NullPointerException
         // before any bounds are set.
         if (node.getDecke().equals("DECKE_FUNDAMENT")) {
            createFoundation(node.getLFx(), node.getLFy());
            intXBounds = Math.max(intXBounds, node.getLFx());
            intYBounds = Math.max(intYBounds, node.getLFy());
         }
      } else {
         if (node.getDecke().equals("DECKE_FUNDAMENT")) {
            createFoundation(node.getLFx(), node.getLFy());
            intXBounds = Math.max(intXBounds, node.getLFx());
            intYBounds = Math.max(intYBounds, node.getLFy());
         } else if (ACalculation.isETA() && node.getDecke().equals("DECKE_BODEN")) {
            createBaseCompression(node.getLFx(), node.getLFy());
            intXBounds = Math.max(intXBounds, node.getLFx());
            intYBounds = Math.max(intYBounds, node.getLFy());
         } else {
            createMd0ofLF(node.getLFx(), node.getLFy());
            intXBounds = Math.max(intXBounds, node.getLFx());
            intYBounds = Math.max(intYBounds, node.getLFy());
         }
      }

      // The bounds are symmetric about the origin: RSx 300 and LFx 500 give an X range of -500 to
      // 500, the larger extent of all shapes drawn.
      setMinMaxX(-intXBounds, intXBounds);
      setMinMaxY(-intYBounds, intYBounds);
   }
   
   /**
    * Ermittelt die Anteile (Hilfslinien) und Positionen der MD0-Ellipse.
    *  
    * @param pRadiusX X-Achse
    * @param pRadiusY Y-Achse
    */
   private void createMd0ofRS(int pRadiusX, int pRadiusY) {

      if(mMd0 == null) {
         mMd0 = new Ellipse2D.Double();
      }
      
      // The frame is spanned from the centre to the corner, so the ellipse is 2 * pRadiusX wide,
      // centred on the origin.
      mMd0.setFrameFromCenter(0, 0, pRadiusX, pRadiusY);
      // The MD0 ellipse is kept off printouts, while foundation and base compression set printing
      // back to true; the shape created last decides.
      setPrintable(false);
      
      updateDimensionLines(pRadiusX, pRadiusY);
   }

   /**
    * Ermittelt die Anteile (Hilfslinien) und Positionen der MD0-Ellipse.
    *  
    * @param pRadiusX X-Achse
    * @param pRadiusY Y-Achse
    */
   private void createMd0ofLF(int pRadiusX, int pRadiusY) {

      if(mMd0 == null) {
         mMd0 = new Ellipse2D.Double();
      }

      mMd0.setFrameFromCenter(0, 0, pRadiusX, pRadiusY);
      setPrintable(false);

      updateDimensionLines(pRadiusX, pRadiusY);
   }

   /**
    * Richtet das Fundament-Rechteck ein.
    * 
    * @param pRadiusX X-Achse
    * @param pRadiusY Y-Achse
    */
   private void createFoundation(int pRadiusX, int pRadiusY) {
      if(mFoundation == null) {
         mFoundation = new Rectangle2D.Double();
      }
      // The rectangle starts at minus the radius so that it is centred on the origin like the
      // ellipses; radius 250 gives a rectangle 500 wide.
      mFoundation.setRect(-pRadiusX, -pRadiusY, 2 * pRadiusX, 2 * pRadiusY);
      setPrintable(true);

      // Each shape overwrites both dimension lines, so when several shapes are built they show the
      // radii of the one created last.
      updateDimensionLines(pRadiusX, pRadiusY);
   }
   
   /**
    * Richtet die Ellipse der Grundpressung ein.
    * 
    * @param pRadiusX X-Achse
    * @param pRadiusY Y-Achse
    */
   private void createBaseCompression(int pRadiusX, int pRadiusY) {
      if(mBaseCompression == null) {
         mBaseCompression = new Ellipse2D.Double();
      }
      mBaseCompression.setFrameFromCenter(0, 0, pRadiusX, pRadiusY);
      setPrintable(true);

      updateDimensionLines(pRadiusX, pRadiusY);
   }
   
   /**
    * Aktualisiert die Belastungsebenen wie LF/Fundament. Bestehende werden gelöscht wenn nötig.
    */
   public void updateLF() {
      APosition node = (APosition) ALibGlobals.getProjectNode();

      // At approach level 3 this leaves existing shapes and the bounds in place; at every other
      // level all three shapes are cleared first and the bounds follow the LF values.
      if (node.getApproachLevel() == ADefines.APPROACH_LEVEL3) {
         createMd0ofRS(node.getRSx(), node.getRSy());
         if (node.getDecke().equals("DECKE_FUNDAMENT")) {
            createFoundation(node.getLFx(), node.getLFy());
         }
      } else {
         mFoundation = null;
         mBaseCompression = null;
         mMd0 = null;
         if (node.getDecke().equals("DECKE_BODEN")) {
            if (ACalculation.isETA()) {
               createBaseCompression(node.getLFx(), node.getLFy());
            } else {
               createMd0ofLF(node.getLFx(), node.getLFy());
            }
         } else if (node.getDecke().equals("DECKE_FUNDAMENT")) {
            createFoundation(node.getLFx(), node.getLFy());
         } else {
            mFoundation = null;
            mBaseCompression = null;
            mMd0 = null;
         }
         setMinMaxX(-node.getLFx(), node.getLFx());
         setMinMaxY(-node.getLFy(), node.getLFy());
      }
   }

   /**
    * Entfernt die MD0-Ellipse.
    */
   public void clearRS() {
      mMd0 = null;
   }
 
   /**
    * Aktualisiert die MD0-Ellipse des RS.
    */
   public void updateRS() {   
      APosition node = (APosition) ALibGlobals.getProjectNode();
      createMd0ofRS(node.getRSx(), node.getRSy());
   }

   /**
    * Setzt die Masse der Achsen-Linien.
    * 
    * @param pRadiusX Horizontale Linie
    * @param pRadiusY Vertikale Linie
    */
   private void updateDimensionLines(int pRadiusX, int pRadiusY) {
      // Both lines must be present; if either is null, neither is updated.
      if(mDimensionLineX != null && mDimensionLineY != null) {
         mDimensionLineX.setLine(0,0, pRadiusX, 0);
         mDimensionLineY.setLine(0,0, 0, pRadiusY);
      }
   }
   
   /**
    * Aktualisiert Linienbreite und massstabsabhängige Attribute für den Bildschirm.
    * 
    * @param pG2D Zeichen-Kontext
    */
   protected void screenChanged(Graphics2D pG2D) {
      // The screen takes the stroke width of the printable properties, and the paper below takes
      // that of the viewable ones.
      mLineWidth = mPrintableGraphicProperties.getStrokeWidth();
      updateScaleDependingAttributes();
   }

   /**
    * Aktualisiert Linienbreite und massstabsabhängige Attribute für das Papier.
    * 
    * @param pG2D Zeichenkontext
    */
   protected void paperChanged(Graphics2D pG2D) {
      mLineWidth = mViewableGraphicProperties.getStrokeWidth();
      updateScaleDependingAttributes();
   }

   /**
    * Aktualisiert die von einem eventuell gesetzten Scale abhängigen Attribute neu.
    */
   private void updateScaleDependingAttributes() {
      double scale = getScale();

      // Font size and offset are divided by the scale so that the text keeps a constant size on
      // screen: scale 0.5 gives a 24 point font. The int cast truncates, so a scale above 12 gives
      // size 0.
      mFont = new Font("Dialog", Font.PLAIN, (int)(12 / scale));
      mTextOffsetY = 12 / scale;
      
      // The stroke width and dash arrays are not scaled together, so the dash length changes with
      // the scale while the width stays constant on screen.
      float lineWith = (float) (mLineWidth / scale);

      mStrokeFoundation = new BasicStroke(lineWith);
      mStrokeMd0 = new BasicStroke(lineWith, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, LINE_DASH_MD0, 0);
      mStrokeBaseCompression = new BasicStroke(lineWith, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, LINE_DASH_BASE_COMPRESSION, 0);
   }
   
   /**
    * Zeichnet Fundament, MD0-Ellipse und Grundpressung.
    * 
    * @param pG2D Zeichen-Objekt
    */
   public void drawElement(Graphics2D pG2D) {
      pG2D.setColor(Color.black);

      if (mFoundation != null) {
         pG2D.setStroke(mStrokeFoundation);
         pG2D.draw(mFoundation);
      }
      
      if (mMd0 != null) {
         pG2D.setStroke(mStrokeMd0);
         pG2D.draw(mMd0);
         
         APosition node = (APosition) ALibGlobals.getProjectNode();
         // The "md = 0" label is drawn only while the project calculation is not OK.
         if(!node.isCalculationOK()) {
            drawMd0Text(pG2D);
         }
      }
      
      if (mBaseCompression != null) {
         pG2D.setStroke(mStrokeBaseCompression);
         pG2D.draw(mBaseCompression);
      }
   }

   /**
    * Startet das Neu-Zeichnen.
    * 
    * @param pVisible wenn <code>true</code> wird die Grafik angezeigt.
    */
   public void setVisible(boolean pVisible) {
      // The global hide flag overrides every request to show; while it is set, the element can
      // never become visible.
      if (mHide) {
         pVisible = false;
      }

      super.setVisible(pVisible);
      // Every change of visibility forces a full redraw of the editor screen.
      AGraphicsGlobals.getEditor().resetScreen();
   }
   
   /**
    * Verstecken sämtlicher Messlinien.
    * 
    * @param pHide wenn <code>true</code> werden alle Messlinien versteckt.
    */
   public static void hide(boolean pHide) {
      // Turning hiding off does not show the element again; it only allows the next
      // setVisible(true).
      mHide = pHide;

      if(mInstance != null && mHide ) {
         mInstance.setVisible(false);
      }
   }

   /**
    * Zeichnen des Textes bei Md0, wenn die Berechnung nicht in Ordnung ist.
    * 
    * @param pG2D Zeichenwerkzeug
    */
   private void drawMd0Text(Graphics2D pG2D) {
      pG2D.setFont(mFont);
      try {
         // The Y value is negated and placed one text offset beyond the top edge of the ellipse's
         // frame; the X value is shifted 100 units left of the centre.
         pG2D.drawString("md = 0 kNm", (float)(mMd0.getCenterX() - 100), - (float)(mMd0.getY() + mTextOffsetY));
      } catch (ArrayIndexOutOfBoundsException ex) {
         ex.printStackTrace();
      }
   }
   
   /**
    * Informationen zum Element.
    * 
    * @return Schlüssel des Elements.
    */
   public String toString() {
      return getKey();
   }
}
