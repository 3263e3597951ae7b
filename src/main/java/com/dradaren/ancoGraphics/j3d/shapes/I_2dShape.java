/*
 * A Java2D Shape that can draw its outline, fill itself in a given colour, and carry a flag saying
 * whether it may be filled.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public interface I_2dShape extends Shape {
    public void drawElement(Graphics2D pG2D); 
    public void fillElement(Graphics2D pG2D, Color tFillColor);
    
    public void setFillable(boolean pFillable);
    public boolean isFillable();
}
