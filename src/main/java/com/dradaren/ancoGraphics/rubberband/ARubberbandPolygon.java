package com.dradaren.ancoGraphics.rubberband;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapePolygon;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

/**
 * Rubberband for making a polygon.
 */

public class ARubberbandPolygon extends ARubberband
{
    /**
     * Created on the first anchor of a stroke and reused for every later point until end();
     * getPolygonCoordinates throws if called before that.
     */
    private AShapePolygon mPolygon  = null;
    /**
     * True between strokes; anchor() uses it to tell the opening click from a vertex click.
     */
    private boolean       mIsFirstElement = true;

    //---Constructor---

    /**
     *  Constructor for rubberband.
     */
    public ARubberbandPolygon()
    {
        super();
    }
        
    /**
     *  Constructor for rubberband.
     */
    public ARubberbandPolygon( final Component pComponent)
    {
        super( pComponent);
    }

    //---Getter and Setter---

    /** 
     *  return coordinates of the polygon.
     *  @return ArrayList 
     */
    public ArrayList getPolygonCoordinates()
    {
        return mPolygon.getCoordinates();
    }

    /** 
     * Draw last Polygon element elastic line
     * @param pG Graphics context
     */
    @Override
    public void drawLast( final Graphics pG)
    {
        pG.drawLine( anchorPt.x, anchorPt.y, lastPt.x, lastPt.y);
    }

    /**
     * Draw actual Polygon element elastic line
     * @param pG Graphics context
     */
    @Override
    public void drawNext( final Graphics pG)
    {
        pG.drawLine( anchorPt.x, anchorPt.y, stretchedPt.x, stretchedPt.y);
        // The length uses stretchedPt, so it shows the segment being dragged.
        mGraphicsListener.writeMessage( ATextResource.getText( "INFORMATION_LENGTH") + (int)( Math.sqrt( ( Math.pow( (double) (stretchedPt.x-anchorPt.x), 2.0) + Math.pow( (double) (stretchedPt.y-anchorPt.y), 2.0))) / mScale) + " mm");
    }

    /** 
     * Anchor the polygon at the given location. On the first call the
     * polygon is created and added to the draw list, afterwards the
     * last point becomes the new anchor point.
     * @param pAnchor Anchor Point.
     * @param pMouseAction Mouse action.
     * @param pDrawList Actual graphics element list.
     */
    @Override
    public void anchor( final Point pAnchor, final int pMouseAction, final ADefaultDrawList pDrawList)
    {
        if( mIsFirstElement)
        {
            // Only the first click sets up the base anchor state and turns on stretching while
            // moving; later clicks just shift the anchor.
            super.anchor( pAnchor, pMouseAction, pDrawList);
            setStretchingWhileMoving( true);

            final double scale = pDrawList.getScale();
            // Screen to drawing units: subtract the origin (mX0, mY0), divide by the draw list
            // scale, then remove its offset. For example, x 210 with mX0 10, scale 2 and offset 5
            // gives 95.
            mPolygon = new AShapePolygon( (int)((anchorPt.x-mX0)/scale - pDrawList.getOffsetX()), (int)((anchorPt.y-mY0)/scale - pDrawList.getOffsetY()));
            mPolygon.addGraphicsListener( mGraphicsListener);
            // The polygon goes into the draw list at once so it is painted while points are added;
            // end() takes it out again unless it is a default element.
            pDrawList.addElement( mPolygon);

            mIsFirstElement = false;
        }
        else
        {
            // Each new segment starts where the previous one ended.
            anchorPt.x = lastPt.x;
            anchorPt.y = lastPt.y;
        }
    }
    
    /**
     *  Next polygon line(s) to stretched point.
     *
     *  @param pNext point to stretch to.
     *  @param pDrawList Actual graphics element list.
     *
     */
    @Override
    public boolean next( final Point pNext, final ADefaultDrawList pDrawList, final boolean pIsShiftKeyDown)
    {
        boolean isClosed = false;
        double scale;

        scale = pDrawList.getScale();
        if( pIsShiftKeyDown)
        {
            // With shift down the segment snaps to horizontal or vertical, whichever axis moved
            // more. A tie snaps to vertical. The caller's Point is changed in place.
            if( Math.abs( pNext.x - anchorPt.x) > Math.abs( pNext.y - anchorPt.y))
			{
                pNext.y = anchorPt.y;
			}
            else
			{
                pNext.x = anchorPt.x;
			}
        }
        lastPt.x = pNext.x;
        lastPt.y = pNext.y;

        // Same screen to drawing conversion as in anchor(). The returned flag tells the caller
        // whether this point closed the polygon.
        isClosed = mPolygon.addPoint( (int)((lastPt.x-mX0)/scale - pDrawList.getOffsetX()), (int)((lastPt.y-mY0)/scale - pDrawList.getOffsetY()));

        mComponent.repaint();

        return isClosed;
    }
    
    /**
     * End the stretch by finishing the polygon. The polygon is removed
     * from the draw list if it is not a default element.
     * @param pLastPt Final stretched point.
     * @param pDrawList Actual graphics element list.
     */
    @Override
    public void end( final Point pLastPt, final ADefaultDrawList pDrawList, final boolean pIsShiftKeyDown)
    {
        super.end( pLastPt, pDrawList, pIsShiftKeyDown);
        // A double click ends the polygon before it is closed; finishCreating expects a closed
        // outline (last point = first point), so it is closed back to the first point here.
        final ArrayList<AShapePolygon.PolygonCoordinate> points = mPolygon.getCoordinates();
        final AShapePolygon.PolygonCoordinate first = points.get( 0);
        if( points.size() > 1 && !points.get( points.size() - 1).equals( first))
        {
            mPolygon.addPoint( first.x, first.y);
        }
        mPolygon.finishCreating();
        mComponent.repaint();

        // Resets the state so the next anchor starts a new polygon. mPolygon is kept, so
        // getPolygonCoordinates still works after end().
        mIsFirstElement = true;
        setStretchingWhileMoving( false);

        if( !isDefaultElement())
        {
            pDrawList.removeElement( mPolygon);
        }
    }
}
