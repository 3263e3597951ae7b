package com.dradaren.ancotube.graphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancotube.util.ADefines;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Opening symbol: a filled circle with a diagonal and rings of small circles inside it.
 */
public class ShapeAusspOther extends ADefaultGraphicElement {

  static final long serialVersionUID = 3968374566293099553L;

  /**
   * Percent of mDiameter: with a 200 mm diameter, the small circles are 14 wide.
   */
  static final int DIAM_CIRCLE = 7; // DIAM_CIRCLE in %

  private transient Ellipse2D mAussp = null; // Zeichnen Äussere Ellipse

  private transient List<Ellipse2D> circles = null; // alle kleinen Kreise

  private transient Line2D diagonal = null; // Diagonale

  private transient BasicStroke mBasicStroke = null;

  private double mDiameter;

  int diamCircles = DIAM_CIRCLE; // Diameter of the little circles

  private int mWidth;

  private transient Stroke strokeDashed;

  /**
   * Konstruktor
   * 
   * @param pX
   * @param pY
   * @param pDiameter
   * @param width
   */
  public ShapeAusspOther(double pX, double pY, double pDiameter, int width) {
    mX = pX;
    mY = pY;
    mDiameter = pDiameter;
    mWidth = width;
  }

  /**
   * Konstruktor, fuer tempaeres Objekt
   */
  public ShapeAusspOther(double pX, double pY, ShapeAusspOther pElement) {
    mX = pX;
    mY = pY;
    mDiameter = pElement.mDiameter;
    mWidth = pElement.mWidth;
  }

  private void init() {
    super.createShape();

    diagonal = new Line2D.Double();
    circles = new ArrayList<Ellipse2D>();
    mAussp = new Ellipse2D.Double();

    // mWidth / 2 is integer division, so an odd width loses its half unit.
    setMinMaxX((int) (mX - mWidth / 2), (int) (mX + mWidth / 2));
    setMinMaxY((int) (mY - mWidth / 2), (int) (mY + mWidth / 2));
    setLayer(LAYER_LOW);

    buildShapes();
  }

  /**
   * Ellipse + Verbindungslinie + Text mit der Bemassung
   */
  public void createShape() {
    init();
  }

  private void buildShapes() {

    // Zeichen der Shapes
    mAussp.setFrame(mX - (mDiameter / 2), mY - (mDiameter / 2), mDiameter, mDiameter);

    // Starts at 130° and passes through the centre to 310°, spanning the full diameter.
    int angle = 130;
    diagonal.setLine(mX + Math.cos(Math.toRadians(angle)) * (mDiameter / 2), mY + Math.sin(Math.toRadians(angle))
        * (mDiameter / 2), mX + Math.cos(Math.toRadians(angle + 180)) * (mDiameter / 2), mY
        + Math.sin(Math.toRadians(angle + 180)) * (mDiameter / 2));
    // Kreise aufbauen
    for (int i = 0; i < 6; i++) {
      createCircles(i, 2, 0);
    }
    for (int i = 0; i < 5; i++) {
      createCircles(i, 3, 1);
    }
    for (int i = 0; i < 3; i++) {
      createCircles(i, 4, 2);
    }
    for (int i = 0; i < 2; i++) {
      createCircles(i, 5, 3);
    }

    // +++ Strich-Linie
    strokeDashed = new BasicStroke(1.2F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
        0.0F, new float[] { 5.0F }, 0.0F);

  }

  /**
   * kreiert alle Kreise
   * 
   * @param i
   *          Position des RIngel in bezug auf die anderen
   * @param offset
   *          Versatz des Rings fuer die Berechnung des Winkels zwischen den
   *          Kreisen
   * @param lage
   *          um wieviele Ringe ist derRing vom Inneren innen, bezogen auf die
   *          Ellipse.
   */
  private void createCircles(int i, int offset, int lage) {

    // Innenradius Innerster Ringel: Mitte des äussersen Ringels
    diamCircles = (int) ((DIAM_CIRCLE * mDiameter) / 100);
    int angle = 130;
    double a = (mDiameter / 2.0) - (diamCircles / 2.0);
    double b = (diamCircles) * (lage + 1) / 2;
    Math.sqrt(Math.pow(a, 2.0) - Math.pow(b, 2.0));
    // gamma = Winkel zwischen den Kreisen=Kreisbewegung
    double gamma = 2 * Math.sin(diamCircles / (2 * ((mDiameter / 2.0) - (diamCircles / 2.0 * (lage + offset)))));
    Ellipse2D e = new Ellipse2D.Double();

    // i = Position auf dem Ring
    // x = Bewegung nach links
    // y = Bewegung nach oben
    double x = Math.cos(Math.toRadians(angle) - (i * gamma))
        * (((mDiameter - (2 * diamCircles)) / 2.0) - (lage * diamCircles));
    double y = Math.sin(Math.toRadians(angle) - (i * gamma))
        * (((mDiameter - (2 * diamCircles)) / 2.0) - (lage * diamCircles));

    // setFrame takes the top-left corner, so the centre + (x, y) point is the corner of the small
    // circle, not its centre.
    e.setFrame(mX + x, mY + y, diamCircles, diamCircles);
    circles.add(e);
  }

  /**
   * Zeichnen der Shape
   * 
   * @param pG2D
   */
  public void drawElement(Graphics2D pG2D) {
    setRenderingHint(pG2D);
    pG2D.setStroke(strokeDashed);
    // ++ fuellen der Shape
    pG2D.setColor(ADefines.COLOR_AUSSP);
    pG2D.fill(mAussp);
    // Farbe zuruecksetzen
    pG2D.setColor(Color.black);
    // ++ zeichnen der aeusseren Ellipsen
    pG2D.setColor(mLineColor);
    pG2D.draw(mAussp);
    // Stroke
    pG2D.setStroke(mBasicStroke);
    pG2D.draw(diagonal);
    for (Ellipse2D e : circles) {
      pG2D.draw(e);
    }

  }

  /**
   * slot, wird nach einer Zoomaekon aufgerufen
   * 
   * @param pG2D
   */
  protected void screenChanged(Graphics2D pG2D) {
    // Berechnen der Objektbreite abhaengig von dem Zoomfaktor
    double scaleFactor = getScale();
    // Strichstaerke
    mBasicStroke = new BasicStroke((float) (1.2F / scaleFactor));

    if (scaleFactor > 1.0 && scaleFactor > 2.0) {
      // Durchmesser der kleinen Kreise zuruecksetzen
      diamCircles = DIAM_CIRCLE;
    }
  }

  /**
   * ruft die abstrakte Methode in der Elternklasse auf, um in die
   * Aufbauspeicherklasse zu erben
   * 
   * @param pX
   * @param pY
   * @param pDiameter
   */
  public void update(double pX, double pY, double pDiameter) {
    mDiameter = pDiameter;
    update(pX, pY);
  }

  /**
   * ruft die abstrakte Methode in der Elternklasse auf, um in die
   * Aufbauspeicherklasse zu erben
   * 
   * @param pX
   * @param pY
   */
  public void update(double pX, double pY) {
    mX = pX;
    mY = pY;

    // alles resetten und das Element neu einfuehren um die neuen Werte zu
    // uebernehmen
    delete();
    createShape();
  }

  /**
   * Build Shape
   */
  public void update() {
    createShape();
  }

  /**
   * Diese Objekte, wie z.B. das OK-Symbol, sollen waehrend des Zeichnen mittels
   * EsacpeKey nicht geloescht werden
   * 
   * @return TRUE, wenn dieses Element während des Zeichnens extern geloescht
   *         werden kann <BR>
   *         FALSE, wenn das Objekt während des Zeichnens nicht geloescht werde
   *         kann
   */
  public boolean isErasable() {
    return false;
  }

  /**
   * Tostring
   */
  public String toString() {
    return "Opening: " + ATextResource.getText("INFORMATION_DIAMETER") + (int) mDiameter + " mm";
  }

}
