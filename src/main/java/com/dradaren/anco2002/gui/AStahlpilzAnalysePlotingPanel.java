/*
 * Draws two curves that share one vertical value: green segments for the FH values and red
 * segments for the MH values, both drawn into an offscreen image. paintComponent copies that image
 * onto the panel. init must run first, because it sets the scaling and creates the image and its
 * Graphics2D. moveTo sets a start point without drawing, and plotTo draws from the stored point
 * and then stores its own point.
 */
package com.dradaren.anco2002.gui;

import com.dradaren.anco2002.AGlobals;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class AStahlpilzAnalysePlotingPanel extends JPanel
{
  private static final int WIDTH  = 750;
  private static final int HEIGHT = 400;

  private int mFH0;
  private int mFH1;
  private int mMH0;
  private int mMH1;
  private int mY0;
  private int mY1;
  private int mYMax;
  private double mScaleFactorX;
  private double mScaleFactorY;

  private Rectangle mClearGraphic = null;

  private BasicStroke mBasicStroke = new BasicStroke(1f);
  private AffineTransform mFlipHorizontalTransform=new AffineTransform(1f,0f,0f,-1f,0f,0f);

  private Graphics2D mG2 = null;
  private BufferedImage mPlot = null;

  public AStahlpilzAnalysePlotingPanel()
  {
    // Layout
    setPreferredSize(new Dimension(WIDTH, HEIGHT));
    setLayout(new BorderLayout(0, 0));
    setBorder(BorderFactory.createLoweredBevelBorder());

    mClearGraphic = new Rectangle(0, 0, WIDTH, HEIGHT);

    AGlobals.setStahlpilzAnalysePlotingPanel(this);
  }

  public void init(int pXMax, int pYMax)
  {
    mYMax = pYMax;
    // pXMax is mapped to half the width, so x from -pXMax to pXMax spans the panel. For example,
    // pXMax 100 gives 3.75 px per unit, and x = 100 lands at 3.75*(100+100) = 750.
    mScaleFactorX = (WIDTH/2.0) / pXMax;
    mScaleFactorY = (double)HEIGHT / pYMax;
    mFH0 = 0;
    mMH0 = 0;
    mY0  = 0;

    // The curves are drawn into an image of the panel's size, which paintComponent shows on
    // every repaint.
    mPlot = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
    mG2 = mPlot.createGraphics();
  }

  @Override
  protected void paintComponent(Graphics pG)
  {
    super.paintComponent(pG);
    if (mPlot != null) {
      pG.drawImage(mPlot, 0, 0, null);
    }
  }

  public void moveTo(int pFH, int pMH, int pY)
  {
    mFH0 = pFH;
    mMH0 = pMH;
    mY0  = pY;
  }

  public void plotTo(int pFH, int pMH, int pY)
  {
    mG2.setStroke(mBasicStroke);
    // A device point is flip(scale(translate(p))). offsetX puts x = 0 at 375 px, and offsetY puts
    // y = 0 at the bottom (400 px) and y = pYMax at the top (0 px).
    double offsetX = (double)WIDTH  / (2.0 * mScaleFactorX);
    double offsetY = (double)-HEIGHT / mScaleFactorY;

    // Tranformationen
    mG2.setTransform(mFlipHorizontalTransform);
    // The transform was just replaced by setTransform, so every call builds this mapping from the
    // same starting point.
    mG2.scale(mScaleFactorX,mScaleFactorY);
    mG2.translate(offsetX, offsetY);


    mG2.setColor(Color.green);
    // Both segments use the same Y values and differ only in their X values.
    mG2.drawLine(mFH0, mY0, pFH, pY);
    mG2.setColor(Color.red);
    mG2.drawLine(mMH0, mY0, pMH, pY);

    // The axes are redrawn after each pair of segments, so they stay on top of every curve drawn
    // so far.
    mG2.setColor(Color.black);
    mG2.drawLine(0, 0, 0, mYMax);
    mG2.drawLine(-(WIDTH/2), 0, WIDTH/2, 0);

    mG2.translate(-offsetX, -offsetY);

    mFH0 = pFH;
    mMH0 = pMH;
    mY0  = pY;
    // This only schedules a repaint, because the image already holds every segment drawn since
    // init.
    repaint();
  }
}
