package com.dradaren.ancoGraphics.j3d;

import java.io.Serializable;

/**
 * Size of the 3D room in screen pixels: width and height of the XY panel and the depth taken from
 * the YZ or XZ panel. Held by A3dBasicPanel, which is Serializable, so this is too.
 */
public class A3dDimension implements Serializable {

  private static final long serialVersionUID = 1L;

  private int mWidth;
  private int mHeight;
  private int mDepth;

  /**
   * The values are stored as given, with no range check.
   */
  public A3dDimension(int pWidth, int pHeight, int pDepth) {
    mWidth = pWidth;
    mHeight = pHeight;
    mDepth = pDepth;
  }

  public int getWidth() {
    return mWidth;
  }

  public void setWidth(int pWidth) {
    mWidth = pWidth;
  }

  public int getHeight() {
    return mHeight;
  }

  public void setHeight(int pHeight) {
    mHeight = pHeight;
  }

  public int getDepth() {
    return mDepth;
  }

  public void setDepth(int pDepth) {
    mDepth = pDepth;
  }

  @Override
  public String toString() {
    // The output lists all three sizes, e.g. "A3dDimension[width=200,height=100,depth=50]".
    return "A3dDimension[width=" + mWidth + ",height=" + mHeight + ",depth=" + mDepth + "]";
  }
}
