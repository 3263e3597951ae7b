/*
 * Contract for shapes drawn as three plane projections, with styling setters and screenChanged for
 * rebuilding scale-dependent strokes. Implementors must expose a public clone.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import java.awt.Color;
import java.awt.Graphics2D;

public interface I_3dShape extends Cloneable {

    public void drawXY(Graphics2D pG2D);
    public void drawYZ(Graphics2D pG2D);
    public void drawXZ(Graphics2D pG2D);
    
    public void screenChanged(Graphics2D pG2D);
    public void setScale(double pScale);

	public void setColor(Color pColor);
	public void setFillColor(Color pColor);
	public void setLineWidth(float pLineWidth);

    public Object clone() throws CloneNotSupportedException;

}
