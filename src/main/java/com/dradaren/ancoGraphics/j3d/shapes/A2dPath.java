/*
 * Wraps a Path2D.Double so a 2D outline can be built step by step with moveTo, lineTo and
 * closePath, then drawn, optionally filled, and used in hit tests. The geometry queries pass
 * straight through to the inner path. Filling needs both the fillable flag and a non-null color.
 * intersects(Area) copies the path into an Area, prints its bounds and the overlap's bounds to
 * standard output, and reports whether the overlap is non-empty.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class A2dPath implements Serializable, I_2dShape
{
    static final long serialVersionUID = -6978829770225914688L;

	/**
	 * Set once in the constructor and never reassigned, so every builder call and query works on
	 * the same path.
	 */
	private Path2D.Double 	mPath2D = null;
	private boolean			mFillable = false;
    public A2dPath()
    {
    	mPath2D = new Path2D.Double();
    }
	public void drawElement(Graphics2D pG2D)
	{
		pG2D.draw(mPath2D);
	}
	public void fillElement(Graphics2D pG2D, Color pFillColor)
	{
		// When it fills, the Graphics2D keeps pFillColor as its current color afterwards;
		// otherwise nothing is painted and the color is left as it was.
		if (mFillable && (null != pFillColor))
		{
			pG2D.setColor(pFillColor);
			pG2D.fill(mPath2D);
		}
	}
	public final void moveTo(double x, double y)
	{
		mPath2D.moveTo(x, y);
	}
	public final void lineTo(double x, double y)
	{
		mPath2D.lineTo(x, y);
	}
	public final void closePath()
	{
		mPath2D.closePath();
	}
	/**
	 * Clears all segments so the object can be rebuilt, but leaves mFillable unchanged.
	 */
	public final void reset()
	{
		mPath2D.reset();
	}
	public void setFillable(boolean pFillable)
	{
		mFillable = pFillable;
	}
	public boolean isFillable()
	{
		return mFillable;
	}
    public boolean contains(Point2D p)					{return mPath2D.contains(p);}
    public boolean contains(Rectangle2D r)				{return mPath2D.contains(r);}
    public boolean contains(double x, double y)			{return mPath2D.contains(x, y);}
    public boolean contains(double x, double y, double w, double h)	{return mPath2D.contains(x, y, w, h);}
    public Rectangle getBounds()						{return mPath2D.getBounds();}
    public Rectangle2D getBounds2D()					{return mPath2D.getBounds2D();}
    public PathIterator getPathIterator(AffineTransform at)	{return mPath2D.getPathIterator(at);}
    public PathIterator getPathIterator(AffineTransform at, double flatness)	{ return mPath2D.getPathIterator(at, flatness);}
    public boolean intersects(Rectangle2D r)			{return mPath2D.intersects(r);}
    public boolean intersects(double x, double y, double w, double h)	{return mPath2D.intersects(x, y, w, h);}
    /**
     * Each call returns a new Area, so changing the result does not alter the path.
     */
    public Area createArea() {
    	return new Area(mPath2D);
    }
    public boolean intersects(Area area) {
    	System.out.println("A2dPath.intersects()-----------------");
    	Area thisArea = new Area(mPath2D);
    	System.out.println("this:"+thisArea.getBounds());
    	System.out.println("area:"+area.getBounds());
    	// intersect changes thisArea in place, which is a copy, so mPath2D is untouched; for
    	// example, squares spanning 0..10 and 5..15 leave 5..10, giving true.
    	thisArea.intersect(area);
    	System.out.println("intersection:"+thisArea.getBounds());
    	return (!thisArea.isEmpty());
    }
}
