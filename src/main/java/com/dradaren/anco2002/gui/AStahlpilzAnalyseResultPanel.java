/*
 * Draws four filled function graphs side by side under one shared scaling, with a vertical axis at
 * each graph's origin. Labelled horizontal lines at 0, cup, cup + hp and x run across all four
 * graphs. updateGraphic stores those levels, derives the scale factors and the font from the
 * panel's own four graphs, and requests a repaint. The graphs are reached through the getters.
 * paintComponent then draws the graphs in graph units on a flipped, scaled copy of the Graphics.
 */
package com.dradaren.anco2002.gui;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.util.AFunctionGraf;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class AStahlpilzAnalyseResultPanel extends JPanel
{
  private static final int WIDTH  = 750;
  private static final int HEIGHT = 200;
  private static final int VGAP = 25;
  private static final int HGAP = 10;

  private static final Color COLOR_BACKGROUND      = new Color(245,245,245);

  private AFunctionGraf mGrafUNP  = new AFunctionGraf();
  private AFunctionGraf mGrafFLA  = new AFunctionGraf();
  private AFunctionGraf mGrafBeton   = new AFunctionGraf();
  private AFunctionGraf mGrafTauS = new AFunctionGraf();
  private int    mX;
  private int    mCUP;
  private int    mHP;
  private int    mD;
  private Rectangle mClearGraphic = null;
  private double    mScaleFactorX = 1;
  private double    mScaleFactorY = 1;
  private AffineTransform mFlipHorizontalTransform=new AffineTransform(1f,0f,0f,-1f,0f,0f);
  private Font      mFont=null;

  private boolean mDrawIt = false;

  public AStahlpilzAnalyseResultPanel()
  {
    // Layout
    setPreferredSize(new Dimension(WIDTH, HEIGHT));
    setLayout(new BorderLayout(0, 0));
    setBorder(BorderFactory.createLoweredBevelBorder());

    mClearGraphic = new Rectangle(0, 0, WIDTH, HEIGHT);
  }

  public void resetGraphic()
  {
    mGrafUNP.reset();
    mGrafFLA.reset();
    mGrafBeton.reset();

  }

  public void updateGraphic(AFunctionGraf pGrafUNP, AFunctionGraf pGrafFLA, AFunctionGraf pGrafBeton, int pX, int pCUP, int pHP, int pD)
  {
    Rectangle vRectBeton;
    Rectangle vRectFLA;
    Rectangle vRectUNP;
    Rectangle vRectTauS;

    mX   = pX;
    mCUP = pCUP;
    mHP  = pHP;
    mD   = pD;

    vRectUNP     = mGrafUNP.getBounds();
    vRectFLA     = mGrafFLA.getBounds();
    vRectBeton   = mGrafBeton.getBounds();
    vRectTauS    = mGrafTauS.getBounds();

    double vSumWidth  = (double)vRectBeton.width + vRectFLA.width + vRectUNP.width + vRectTauS.width;
    double vHeight    = (double)vRectUNP.height;

    // The summed widths of the four graphs are fitted into 690 px, and the UNP graph's height into
    // 200 - 2*25 = 150 px. If a sum or the height is zero, the double division yields infinity.
    mScaleFactorX =  (700d-10d)/vSumWidth;
    mScaleFactorY =  (HEIGHT - 2*VGAP)/vHeight;
    // The font size is 10 divided by the X scale, truncated. A scale of 2 gives size 5, and any
    // scale above 10 gives 0.
    mFont         =  new Font("Dialog", Font.BOLD,(int)(10/mScaleFactorX));

    repaint();
  }


  public void paintComponent(Graphics pG)
  {
    Graphics2D g2=(Graphics2D)pG.create();
    g2.setColor(COLOR_BACKGROUND);
    g2.fill(mClearGraphic);
    // This is the panel extent in graph units, used as the length of the axes and of the
    // horizontal lines.
    int    vYMax   = (int)(HEIGHT / mScaleFactorY);
    int    vXMax   = (int)(WIDTH / mScaleFactorX);
    double vOffsetY;
    double vOffsetX;

    // Achsen
    vOffsetX = (20 / mScaleFactorX) + mGrafBeton.getX0();

    // vOffsetY auf unterste Linie
    vOffsetY = -((37.5/mScaleFactorY) + mGrafUNP.getBounds().height);

    g2.setColor(Color.black);
    g2.setFont(mFont);
    // Labels are drawn in device pixels before any transform is applied. -(vOffsetY +
    // value)*scaleY is where the line at that value lands, so each label sits 2 px above its line.
    // Because scaleY times the UNP height is 150, y = 0 lands at 37.5 + 150 = 187.5 px.
    g2.drawString("cup",2,-(float)((vOffsetY+mCUP)*mScaleFactorY)-2   );
    g2.drawString("x",2,-(float)((vOffsetY+mX)*mScaleFactorY)-2   );
    g2.drawString("cup + hp",2,-(float)((vOffsetY+(mCUP+mHP))*mScaleFactorY)-2  );

    // xPos is the vertical baseline, 10 px below the zero line. yPos is the horizontal position
    // and moves right from caption to caption.
    float xPos = (float)(-vOffsetY * mScaleFactorY + 10);
    float yPos = (float)((vOffsetX - mGrafBeton.getX0()/2.0)*mScaleFactorX);

    g2.drawString("\u03C3cd",yPos,xPos);
    yPos+=(float)(((mGrafBeton.getX0() + mGrafFLA.getX0())*mScaleFactorX)/2);
    g2.drawString("\u03C3s,FP",yPos,xPos);
    yPos+=(float)(10 + ((-mGrafFLA.getX0() + mGrafUNP.getX0())*mScaleFactorX)/2)+mGrafFLA.getBounds().width*mScaleFactorX;
    g2.drawString("\u03C3s,UNP",yPos,xPos);
    yPos+=(float)(10 + ((-mGrafUNP.getX0() + mGrafTauS.getBounds().width)*mScaleFactorX)/2)+mGrafUNP.getBounds().width*mScaleFactorX;
    g2.drawString("\u03C4s",yPos,xPos);

    g2.setStroke(new BasicStroke(1f));
    // Applied on top of the component's own transform.
    g2.transform(mFlipHorizontalTransform);
    g2.scale(mScaleFactorX,mScaleFactorY);

    // Each graph is shifted right past the widths of the graphs before it, plus its own X0, so
    // that its origin lies on its axis. The gaps 20, 30, 40 and 50 are divided by scaleX, so the
    // graphs sit 10 px apart on screen.
    g2.translate(vOffsetX, vOffsetY);
    g2.setColor(Color.cyan);
    g2.fill(mGrafBeton.getGraf());
    g2.setColor(Color.black);
    g2.drawLine(0,0,0,vYMax);
    g2.translate(-vOffsetX,-vOffsetY);

    vOffsetX = 30/mScaleFactorX + mGrafBeton.getBounds().width+mGrafFLA.getX0();
    g2.translate(vOffsetX,vOffsetY);
    g2.setColor(Color.green);
    g2.fill(mGrafFLA.getGraf());
    g2.setColor(Color.black);
    g2.drawLine(0,0,0,vYMax);
    // From here on only X is undone, so vOffsetY stays applied for the remaining graphs and the
    // horizontal lines.
    g2.translate(-vOffsetX,0);

    vOffsetX =  40/mScaleFactorX + mGrafBeton.getBounds().width+mGrafFLA.getBounds().width+mGrafUNP.getX0();
    g2.translate(vOffsetX,0);
    g2.setColor(Color.magenta);
    g2.fill(mGrafUNP.getGraf());
    g2.setColor(Color.black);
    g2.drawLine(0,0,0,vYMax);
    g2.translate(-vOffsetX,0);

    vOffsetX =  50/mScaleFactorX + mGrafBeton.getBounds().width+mGrafFLA.getBounds().width+mGrafUNP.getBounds().width+mGrafTauS.getX0();
    g2.translate(vOffsetX, 0);
    g2.setColor(Color.orange);
    g2.fill(mGrafTauS.getGraf());
    g2.setColor(Color.black);
    g2.drawLine(0,0,0,vYMax);
    g2.translate(-vOffsetX,0);

    // Fangarme
    g2.setColor(Color.black);
    // These lines have no horizontal shift, so they start at the panel's left edge and run across
    // all four graphs at the labelled levels.
    g2.drawLine(0,0   ,vXMax,0);
    g2.drawLine(0,mCUP,vXMax,mCUP);
    g2.drawLine(0,mCUP+mHP,vXMax,mCUP+mHP);
    // The x level is drawn with the center-line stroke from ADefines, unlike the solid lines above
    // it.
    g2.setStroke(ADefines.LINE_CENTER);
    g2.drawLine(0,mX,vXMax,mX);

    g2.translate(-100,-100);
    // Disposes the copy of the Graphics passed in by Swing.
    g2.dispose();
  }

  //******************************************************************************
  //******************************************************************************
  // Get and Set
  //******************************************************************************
  //******************************************************************************
  public AFunctionGraf getGrafUNP()
  {
    return mGrafUNP;
  }
  public AFunctionGraf getGrafFLA()
  {
    return mGrafFLA;
  }
  public AFunctionGraf getGrafBeton()
  {
    return mGrafBeton;
  }
  public AFunctionGraf getGrafTauS()
  {
    return mGrafTauS;
  }
}
