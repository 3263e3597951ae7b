/*
 * Combines one or two colour codes into a product colour. The colour can be sorted by a derived
 * priority, shown as a code string or as text, and passed to JavaFX as colours. When built from a
 * character or a string, the codes are looked up in the ColorManager singleton. A second colour
 * counts toward priority, code and text only when a first colour is present. The used flag is
 * plain state that callers set and read.
 */
package com.dradaren.anco2002.production.util;

import java.io.Serializable;

import javafx.scene.paint.Color;

import javax.swing.JPanel;

public class ProductColor implements Serializable, Comparable
  {
    static final long serialVersionUID = 3706184821181127090L;

    private ColorCode mFirstColor;
    
    private ColorCode mSecondColor;

    private boolean mUsed;
    
    public ProductColor()
      {
        // The no-argument form takes the colour code for '-' and leaves the second colour null.
        mFirstColor = ColorManager.getInstance().getColorCode('-');
      }

    public ProductColor(ColorCode pColor)
      {
        mFirstColor = pColor;
      }

    public ProductColor(ColorCode pFirstColor, ColorCode pSecondColor)
      {
        mFirstColor = pFirstColor;
        mSecondColor = pSecondColor;
      }

    public ProductColor(String pColorCode)
      {
        // Null or empty input leaves both colours null, so priority becomes -1 and code and text
        // become null. Characters after the second one are ignored.
        if(pColorCode == null || pColorCode.isEmpty())
          {
            return;
          }

        ColorManager colorManager = ColorManager.getInstance();
        if(pColorCode.length() > 0)
          {
            mFirstColor = colorManager.getColorCode(pColorCode.charAt(0));
          }
        if(pColorCode.length() > 1)
          {
            mSecondColor = colorManager.getColorCode(pColorCode.charAt(1));
          }
      }

    /**
     * Two colours weight the first by ten: priorities 2 and 3 give 23. A single colour of priority
     * 2 gives 2, and no first colour gives -1.
     */
    public int getPriority()
      {
        if(mFirstColor != null && mSecondColor != null)
          {
            return 10 * mFirstColor.getPriority() + mSecondColor.getPriority();
          }
        if(mFirstColor != null)
          {
            return mFirstColor.getPriority();
          }
        return -1;
      }

    public boolean isUsed()
      {
        return mUsed;
      }

    public void setUsed(boolean pUsed)
      {
        mUsed = pUsed;
      }

    public JPanel getPanel()
      {
        if(mFirstColor != null && mSecondColor != null)
          {
            // TODO colored panels
            return null;
          }
        if(mFirstColor != null)
          {
            // TODO colored panels
            return null;
          }
        return null;
      }

    public Color getFirstColorFX()
      {
        if(mFirstColor != null)
          {
            return mFirstColor.getColorFX();
          }
        return null;
      }

    public Color getSecondColorFX()
      {
        if(mSecondColor != null)
          {
            return mSecondColor.getColorFX();
          }
        return null;
      }
    
    /**
     * Joins the codes with no separator, so two colours always yield a two-character string.
     */
    public String getColorCode()
      {
        if(mFirstColor != null && mSecondColor != null)
          {
            return String.valueOf(mFirstColor.getCode()) + String.valueOf(mSecondColor.getCode());
          }
        if(mFirstColor != null)
          {
            return String.valueOf(mFirstColor.getCode());
          }
        return null;
      }

    @Override
    public String toString()
      {
        if(mFirstColor != null && mSecondColor != null)
          {
            return mFirstColor.toString() + " / " + mSecondColor.toString();
          }
        if(mFirstColor != null)
          {
            return mFirstColor.toString();
          }
        return null;
      }

    /**
     * Orders ascending by priority, so entries without a first colour, at -1, sort first. Passing
     * anything other than a ProductColor throws ClassCastException.
     */
    @Override
    public int compareTo(Object pObject)
      {
        ProductColor ancoplusColor = (ProductColor) pObject;
        if(getPriority() < ancoplusColor.getPriority())
          {
            return -1;
          }
        else if(getPriority() > ancoplusColor.getPriority())
          {
            return 1;
          }

        return 0;
      }
  }
