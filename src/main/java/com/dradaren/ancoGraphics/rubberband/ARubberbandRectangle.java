package com.dradaren.ancoGraphics.rubberband;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapeRectangle;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Rectangle stretching Rubberband.
 */

public class ARubberbandRectangle extends ARubberband
{
    private Rectangle mRect = null;

    //---Constructor---

    /**
     *  Constructor for rubberband.
     */
    public ARubberbandRectangle()
    {
        super();
        // Set in every constructor, after super, so it overrides whatever the base class sets.
        mStretchPropotional = true;
    }
        
    /**
     *  Constructor for rubberband.
     */
    public ARubberbandRectangle( final int pWidth, final int pHeight)
    {
        super( pWidth, pHeight);
        mStretchPropotional = true;
    }
        
    /**
     *  Constructor for rubberband.
     */
    public ARubberbandRectangle( final Component pComponent)
    {
        super( pComponent);
        mStretchPropotional = true;
    }

    //---Getter and Setter---

    /** 
     * Draw last rectangle, erasing it from view redrawing it XORd 
     * with the background.
     * @param pG Graphics context
     */
    @Override
    public void drawLast( final Graphics pG)
    {
        // mRect is kept from the last draw because end() builds the shape from it, so end()
        // depends on a draw having run first.
        mRect = lastBounds();
        pG.drawRect( mRect.x, mRect.y, mRect.width, mRect.height);
    }

    /**
     * Draw next rectangle XORd with the background
     * @param pG Graphics context
     */
    @Override
    public void drawNext( final Graphics pG)
    {
        mRect = nextBounds();
        pG.drawRect( mRect.x, mRect.y, mRect.width, mRect.height);
        // mRect is in screen pixels, so dividing by mScale turns it into the millimetre values
        // shown.
        mGraphicsListener.writeMessage( ATextResource.getText( "INFORMATION_WIDTH") + (int)((double)mRect.width / mScale) + " mm " + ATextResource.getText( "INFORMATION_HEIGHT") + (int)((double)mRect.height / mScale) + " mm ");
    }

    /** 
     * Stretch the rectangle to the given point.
     * @param pNext Next stretched point.
     * @param pShift True if the shift key is down.
     */
    @Override
    public void stretch( final Point pNext, final boolean pShift)
    {
        super.stretch( pNext, pShift);
    }
    
    /**
     * The stretch rectangle ends, the Rectangle element is 
     * added to the array of graphics elements.
     * @param pLastPt Final stretched point.
     * @param pDrawList Actual graphics element list.
     */
    @Override
    public void end( final Point pLastPt, final ADefaultDrawList pDrawList, final boolean pIsCtrlShiftKeyDown)
    {
        super.end( pLastPt, pDrawList, pIsCtrlShiftKeyDown);

        // The shape is added only for default elements. Otherwise the stretch is only visual.
        if( isDefaultElement())
        {
            final double scale = pDrawList.getScale();

            // Origin is subtracted before dividing by scale, and offset after, matching the
            // polygon conversion. Width and height are only scaled, because offsets cancel out in
            // a size.
            AShapeRectangle rectangle = new AShapeRectangle( (mRect.x-mX0)/scale - pDrawList.getOffsetX(), (mRect.y-mY0)/scale - pDrawList.getOffsetY(), (double)mRect.width/scale, (double)mRect.height/scale);
            rectangle.addGraphicsListener( mGraphicsListener);
            pDrawList.addElement( rectangle);
            
            mComponent.repaint();
        }
    }
}
