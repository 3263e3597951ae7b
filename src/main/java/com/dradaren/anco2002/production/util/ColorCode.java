package com.dradaren.anco2002.production.util;

import ch.aliter.jALib.ATextResource;

import java.awt.Color;
import java.io.Serializable;

/**
 * A colour code identified by a single character, with RGB components and flags that decide
 * whether it may be printed alone or as the second code of a combination.
 */
public class ColorCode implements Serializable
{
  static final long serialVersionUID = -184582830118040273L;
  private static final String TEXT_KEY = "production.util.ColorCode.";
  private char    mCode;
  private int     mRed;
  private int     mBlue;
  private int     mGreen;
  private int     mPriority;
  private boolean mSingleColor;
  private boolean mCombinably;
  private boolean mProtected;
  /**
   * Transient, so it is false after deserialization; the loaders reset it explicitly before
   * building combinations.
   */
  private transient boolean mCombinationUsed;

  public ColorCode(char pCode, int pRed, int pGreen, int pBlue)
  {
    mCode  = pCode;
    mRed   = pRed;
    mBlue  = pBlue;
    mGreen = pGreen;
  }

  public java.awt.Color getColor()
  {
    return new java.awt.Color(mRed, mGreen, mBlue);
  }

  public javafx.scene.paint.Color getColorFX()
  {
    // The code '-' yields a fully transparent colour in JavaFX, while getColor still returns it
    // opaque.
    if (mCode == '-')
      return javafx.scene.paint.Color.rgb(mRed, mGreen, mBlue, 0);
    return javafx.scene.paint.Color.rgb(mRed, mGreen, mBlue);
  }

  public char getCode()
  {
    return mCode;
  }
  
  public void setCode(char pCode)
  {
    mCode = pCode;
  }
  
  public int getPriority()
  {
    return mPriority;
  }
  
  public void setPriority(int pPriority)
  {
    mPriority = pPriority;
  }

  /**
   * Gibt zurück, ob der Erzeugnisfarbcode (grundsätzlich) als einzelner Farbcode
   * auf einem Erzeugnis gedruckt werden darf.
   * 
   * @return <b>true</b>, falls der Farbcode alleine gedruckt werden darf
   */
  public boolean isSingleColor()
  {
    return mSingleColor;
  }

  public void setSingleColor(boolean singleColor)
  {
    mSingleColor = singleColor;
  }

  /**
   * Gibt zurück, ob der Farbcode grundsätzlich mit einem anderen Farbcode (dem 
   * ersten Farbcode) kombinierbar ist oder nicht. D.h. es heisst nur, dass der
   * Farbcode generell an zweiter code Stelle erscheinen darf und nichts darüber
   * ob der erste Farbcode mit diesem Farbcodekombiniert werden darf. Dazu muss
   * diese Methode im ersten Farbcode aufgerufen werden.
   * 
   * @return <b>true</b>, falls der Farbcode mit einem andern Farbcode (als 
   *         erster Farbcode) kombinierbar ist
   */
  public boolean isCombinably()
  {
    return mCombinably;
  }

  public void setCombinably(boolean pCombinably)
  {
    mCombinably = pCombinably;
  }

  public boolean isCombinationUsed()
  {
    return mCombinationUsed;
  }

  public void setCombinationUsed(boolean combinationUsed)
  {
    mCombinationUsed = combinationUsed;
  }

  public boolean isProtected()
  {
    return mProtected;
  }

  public void setProtected(boolean pProtected)
  {
    mProtected = pProtected;
  }
  
  public String toString()
  {
    // The display text is looked up under the key prefix plus the code character, e.g. code 'a'
    // reads key "production.util.ColorCode.a".
    return ATextResource.getText(TEXT_KEY+mCode);
  }
}
