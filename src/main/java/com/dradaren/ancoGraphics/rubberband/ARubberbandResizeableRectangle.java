/*
 * Draws a rectangle or square outline with small handle boxes, and moves or resizes it as the
 * mouse drags, by changing anchorPt (top-left) and stretchedPt (bottom-right). getCursor tests the
 * mouse against the handles and the body and stores the result in mCursorType. setDxDy then
 * records the gap between the press point and the grabbed edge or corner, stretch erases the
 * previous XOR outline, calls resize and draws the new one, and end erases the last outline and
 * applies the final resize. mRect and the handle rectangles are only filled while drawing, so an
 * outline must be drawn before the cursor is queried. Square mode offers only the four corner
 * handles.
 */
package com.dradaren.ancoGraphics.rubberband;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.utils.ATools;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 *  This rubberband class is for making moves and resizes of rectangles.
 * 
 */
public class ARubberbandResizeableRectangle extends ARubberband
{
    /**
     * Bounds from the last drawLast or drawNext; resize, setDxDy, setGlueAnchorPoint and
     * getCursorType read its position or size.
     */
    private Rectangle           mRect        = null;
    /**
     * Handle side before getSensor divides it by mScale; with mScale 2 each handle is 4 units
     * wide.
     */
    private int                 mSensorSize  = 8;
    /**
     * Replaced in each constructor by one rectangle per handle location; getSensor updates these
     * objects in place instead of allocating new ones.
     */
    private Rectangle[]         mSensors     = new Rectangle[8];
    /**
     * Set by getCursorType and read by resize and setDxDy; while it is DEFAULT_CURSOR no switch
     * case matches and resize leaves the corners unchanged.
     */
    private int                 mCursorType  = Cursor.DEFAULT_CURSOR;

    /**
     * True only through the four-argument constructor; corner drags then change both sides by the
     * same amount.
     */
    private boolean             mIsSquare    = false;

    /**
     * Parallel arrays: locations[i] is the position code of handle i, cursors[i] its cursor, and
     * mSensors[i] its hit rectangle.
     */
    private int[]               locations = null;
    private int[]               cursors = null;

    // Sensor locations: 1 up, 2 right up, 3 right, 4 right down,
    // 5 down, 6 left down, 7 left, 8 left up
    private int[]               LOCATIONS_OF_RECTANGLE = { 1, 5, 7, 3, 8, 2, 6, 4 };

    /**
     * Corners only: 8 left up, 2 right up, 6 left down, 4 right down, matching NW, NE, SW, SE in
     * CURSORS_OF_SQUARE.
     */
    private int[]               LOCATIONS_OF_SQUARE = { 8, 2, 6, 4 };

    /**
     * Entry by entry this pairs with LOCATIONS_OF_RECTANGLE: 1 up N, 5 down S, 7 left W, 3 right
     * E, 8 left up NW, 2 right up NE, 6 left down SW, 4 right down SE.
     */
    private int[]               CURSORS_OF_RECTANGLES = { Cursor.N_RESIZE_CURSOR,
                                                          Cursor.S_RESIZE_CURSOR,
                                                          Cursor.W_RESIZE_CURSOR,
                                                          Cursor.E_RESIZE_CURSOR,
                                                          Cursor.NW_RESIZE_CURSOR,
                                                          Cursor.NE_RESIZE_CURSOR,
                                                          Cursor.SW_RESIZE_CURSOR,
                                                          Cursor.SE_RESIZE_CURSOR
                                                        };

    private int[]               CURSORS_OF_SQUARE = { Cursor.NW_RESIZE_CURSOR,
                                                       Cursor.NE_RESIZE_CURSOR,
                                                       Cursor.SW_RESIZE_CURSOR,
                                                       Cursor.SE_RESIZE_CURSOR
                                                    };
                                                        
    // constructors

    public ARubberbandResizeableRectangle( final double pX, final double pY, final double pWidth, final double pHeight, final double pScale)
    {
        mMouseMotionAction = MOUSE_RESIZING;
        mIsSquare = false;

        // Casting truncates toward zero: x 10.7 with width 5.6 gives anchor 10 and stretched 16
        // (16.3 truncated).
        anchorPt = new Point( (int)pX, (int)pY);
        stretchedPt = new Point( (int)(pX+pWidth), (int)(pY+pHeight));
        mScale = pScale;
        locations = LOCATIONS_OF_RECTANGLE;
        cursors = CURSORS_OF_RECTANGLES;

        // Eight handles here; the square constructor makes four. Each Rectangle is allocated once
        // and reused on every draw.
        mSensors = new Rectangle[ locations.length];
        for( int i=0; i<locations.length; i++)
        {
            mSensors[ i] = new Rectangle();
        }
    }

    public ARubberbandResizeableRectangle( final double pX, final double pY, final double pWidthHeight, final double pScale)
    {
        mMouseMotionAction = MOUSE_RESIZING;
        mIsSquare = true;

        anchorPt = new Point( (int)pX, (int)pY);
        // The same size is added on both axes, so the outline starts square.
        stretchedPt = new Point( (int)(pX+pWidthHeight), (int)(pY+pWidthHeight));
        mScale = pScale;
        locations = LOCATIONS_OF_SQUARE;
        cursors = CURSORS_OF_SQUARE;

        mSensors = new Rectangle[ locations.length];
        for( int i=0; i<locations.length; i++)
        {
            mSensors[ i] = new Rectangle();
        }
    }

    //---Drawing routines---

    public void drawFirst( final Graphics g)
    {
        // Anchors at the current top-left before drawNext; no drawLast runs, so nothing is erased
        // first.
        anchor( anchorPt, 0, mScale);
        drawNext( g);
    }

    /**
     * Draw last Rectangle elastic line
     * @param g Graphics context
     */
    @Override
    public void drawLast( final Graphics g)
    {
        // In the XOR mode set by stretch or end, drawing the previous bounds a second time removes
        // them from the screen.
        mRect = lastBounds();
        g.drawRect( mRect.x, mRect.y, mRect.width, mRect.height);
        drawSensorPoints( g);
    }

    /**
     * Draw actual Rectangle elastic line
     * @param g Graphics context
     */
    @Override
    public void drawNext( final Graphics g)
    {
        // mRect is refreshed here, so later handle hit tests and resize work on the new bounds.
        mRect = nextBounds();
        g.drawRect( mRect.x, mRect.y, mRect.width, mRect.height);
        drawSensorPoints( g);
        mGraphicsListener.writeMessage( ATextResource.getText( "INFORMATION_WIDTH") + mRect.width + " mm " + ATextResource.getText( "INFORMATION_HEIGHT") + mRect.height + " mm ");
    }

    /** 
     * Move or resize the rectangle to the given point.
     * @param pNext Next stretched point.
     * @param pIsCtrlShiftKeyDown True if the stretched values are limited.
     */
    @Override
    public void stretch( final Point pNext, final boolean pIsCtrlShiftKeyDown)
    {
        // The current bottom-right is saved as lastPt before resize moves it, so drawLast can
        // still erase the old outline.
        lastPt.x = stretchedPt.x;
        lastPt.y = stretchedPt.y;
        if( pIsCtrlShiftKeyDown) 
		{
            // May change pNext before resize reads it.
            limitStretchedValues( pNext);
		}

        Graphics g = mComponent.getGraphics();
        if( g != null)
        { 
            try 
            {
                g.setColor( mLineColor);
                g.setXORMode( mComponent.getBackground());

                if( firstStretch)
                {
                    firstStretch = false;
                    // The first time through there is no previous
                    // rectangle to erase.
                }
                else
                {
                    drawLast( g);
                }

                mComponent.repaint();

                // resize must run before drawNext, or the outline would be drawn at the old
                // corners.
                resize( pNext);
                drawNext( g);

                mComponent.repaint();
            }

            finally
            {
                g.dispose();
            }
        }
    }

    
    /**
     * End the stretch by erasing the last rectangle and applying the
     * final resize.
     * @param pFinalPoint Final stretched point.
     * @param pDrawList Actual graphics element list.
     */
    @Override
    public void end( final Point pFinalPoint, final ADefaultDrawList pDrawList, final boolean pIsCtrlShiftKeyDown)
    {
        if( pIsCtrlShiftKeyDown) 
        {
            limitStretchedValues( pFinalPoint);
        }
        lastPt.x = stretchedPt.x;
        lastPt.y = stretchedPt.y;

        Graphics g = mComponent.getGraphics();
        if( g != null)
        { 
            try 
            {
                g.setXORMode( mComponent.getBackground());
                // Erases the last XOR outline; no new outline is drawn here, and resize only
                // updates the corner points.
                drawLast( g);
                mComponent.repaint();
                resize( pFinalPoint);
            }
            finally
            {
                g.dispose();
            }
        }

        // Delete message in information line
		if( mGraphicsListener != null)
		{
            mGraphicsListener.clearMessage();
		}
    }

    @Override
    public boolean checkStretched()
    {
        return true;
    }

    /**
     * Return the Rubberband cursor.
     * @param pMouseEvent Actual mouse event.
     */
    @Override
    public Cursor getCursor( final MouseEvent pMouseEvent)
    {
        // Also updates mCursorType, so the cursor shown decides what the next resize does.
        return Cursor.getPredefinedCursor( getCursorType( pMouseEvent));
    }

    public int getCursorType()
    {
        return mCursorType;
    }

    /**
     * Places each handle on the edges of mRect, so mRect must already hold the current bounds;
     * each box is filled and then outlined.
     */
    private void drawSensorPoints( final Graphics g)
    {
        for( int i=0; i<locations.length; i++)
        {
            Rectangle rect = getSensor( mRect.x, mRect.y, mRect.width, mRect.height, i);
        
            g.fillRect( rect.x, rect.y, rect.width-1, rect.height-1);
            g.drawRect( rect.x, rect.y, rect.width-1, rect.height-1);
        }
    }

    private void resize( final Point pNext)
    {
        int x;
        int y;
        int gpx, gpy;

        // The mouse position goes into model units, less the press gap from setDxDy, then snaps
        // through ATools. With pNext.x 250, mX0 50, mScale 2 and mDeltaX 3: (250-50)/2-3 = 97
        // before snapping.
        x = (int)ATools.getGluePointMMX( (pNext.getX()-mX0)/mScale - mDeltaX);
        y = (int)ATools.getGluePointMMY( (pNext.getY()-mY0)/mScale - mDeltaY);
    
        switch( mCursorType)
        {
            case Cursor.SW_RESIZE_CURSOR:
                // gpx is growth to the left and gpy growth downward, and the larger is applied to
                // both. Anchor x 20, mouse x 15 gives gpx 5; stretched y 60, mouse y 62 gives gpy
                // 2; so anchor x becomes 15 and stretched y 65.
                if( mIsSquare)
                {
                    gpx = ( anchorPt.x - x);
                    gpy = ( y - stretchedPt.y);
                    if( gpx >= gpy)
                    {
                        anchorPt.x -= gpx;
                        stretchedPt.y += gpx;
                    }
                    else
                    {
                        anchorPt.x -= gpy;
                        stretchedPt.y += gpy;
                    }
                }
                else
                {
                    anchorPt.x = x;
                    stretchedPt.y = y;
                }
                break;

            case Cursor.SE_RESIZE_CURSOR:
                // Here gpx and gpy are shrink amounts, so the smaller one (more growth) wins.
                // Stretched (60,60) and mouse (70,64) give -10 and -4, and both coordinates move
                // to 70.
                if( mIsSquare)
                {
                    gpx = ( stretchedPt.x - x);
                    gpy = ( stretchedPt.y - y);
                    if( gpx <= gpy)
                    {
                        stretchedPt.x -= gpx;
                        stretchedPt.y -= gpx;
                    }
                    else
                    {
                        stretchedPt.x -= gpy;
                        stretchedPt.y -= gpy;
                    }
                }
                else
                {    
                    stretchedPt.x = x;
                    stretchedPt.y = y;
                }
                break;
            case Cursor.NW_RESIZE_CURSOR:
                // Same rule as the south-west case, with both values measured against the
                // top-left.
                if( mIsSquare)
                {
                    gpx = ( anchorPt.x - x);
                    gpy = ( anchorPt.y - y);
                    if( gpx >= gpy)
                    {
                        anchorPt.x -= gpx;
                        anchorPt.y -= gpx;
                    }
                    else
                    {
                        anchorPt.x -= gpy;
                        anchorPt.y -= gpy;
                    }
                }
                else
                {
                    anchorPt.x = x;
                    anchorPt.y = y;
                }
                break;
            case Cursor.NE_RESIZE_CURSOR:
                // Growth to the right and upward; the larger growth is applied to both sides.
                if( mIsSquare)
                {
                    gpx = ( x - stretchedPt.x);
                    gpy = ( anchorPt.y - y);
                    if( gpx >= gpy)
                    {
                        stretchedPt.x += gpx;
                        anchorPt.y -= gpx;
                    }
                    else
                    {
                        stretchedPt.x += gpy;
                        anchorPt.y -= gpy;
                    }   
                    
                }
                else
                {
                    stretchedPt.x = x;
                    anchorPt.y = y;
                }    
                break;
            // Edge handles change one coordinate only; they exist only in rectangle mode, since
            // the square cursors hold corners only.
            case Cursor.N_RESIZE_CURSOR:
                anchorPt.y = y;
                break;
            case Cursor.S_RESIZE_CURSOR:
                stretchedPt.y = y;
                break;
            case Cursor.W_RESIZE_CURSOR:
                anchorPt.x = x;
                break;
            case Cursor.E_RESIZE_CURSOR:
                stretchedPt.x = x;
                break;
            // The top-left is snapped, and the bottom-right follows at the old width and height,
            // so a move never resizes.
            case Cursor.MOVE_CURSOR:
                setGlueAnchorPoint( pNext.getX(), pNext.getY());
                stretchedPt.x = anchorPt.x + mRect.width;
                stretchedPt.y = anchorPt.y + mRect.height;
                break;
        }


    }

    @Override
    public void setDxDy( final Point pFirst)
    {
        // For corners the stored gap is between the press point and that corner. For edges the
        // other axis is measured from the edge midpoint, and for a move from the centre, so resize
        // keeps the mouse at the same spot on the shape.
        int fx = (int)((pFirst.getX()-mX0)/mScale);
        int fy = (int)((pFirst.getY()-mY0)/mScale);

        switch( mCursorType)
        {
        case Cursor.SW_RESIZE_CURSOR:
            mDeltaX = fx - anchorPt.x;
            mDeltaY = fy - stretchedPt.y;
            break;
        case Cursor.SE_RESIZE_CURSOR:
            mDeltaX = fx - stretchedPt.x;
            mDeltaY = fy - stretchedPt.y;
            break;
        case Cursor.NW_RESIZE_CURSOR:
            mDeltaX = fx - anchorPt.x;
            mDeltaY = fy - anchorPt.y;
            break;
        case Cursor.NE_RESIZE_CURSOR:
            mDeltaX = fx - stretchedPt.x;
            mDeltaY = fy - anchorPt.y;
            break;
        case Cursor.N_RESIZE_CURSOR:
            mDeltaX = fx - (anchorPt.x + mRect.width/2);
            mDeltaY = fy - anchorPt.y;
            break;
        case Cursor.S_RESIZE_CURSOR:
            mDeltaX = fx - (anchorPt.x + mRect.width/2);
            mDeltaY = fy - stretchedPt.y;
            break;
        case Cursor.W_RESIZE_CURSOR:
            mDeltaX = fx - anchorPt.x;
            mDeltaY = fy - (anchorPt.y+mRect.height/2);
            break;
        case Cursor.E_RESIZE_CURSOR:
            mDeltaX = fx - stretchedPt.x;
            mDeltaY = fy - (anchorPt.y+mRect.height/2);
            break;
        case Cursor.MOVE_CURSOR:
            mDeltaX = fx - (anchorPt.x + mRect.width/2);
            mDeltaY = fy - (anchorPt.y + mRect.height/2);
            setMouseLocation( mRect, fx, fy);
            break;
        }
    }

    private void setGlueAnchorPoint( final double pX, final double pY)
    {
        // Snaps the corner named by mMousePointerLocation, then subtracts the width or height for
        // east or south corners so the top-left follows. For north-east with x 100, delta 0 and
        // width 40, 120 is snapped and, if unchanged, anchor x is 80. If no case matches, the
        // anchor becomes 0,0.
        int x = (int)((pX-mX0)/mScale);
        int y = (int)((pY-mY0)/mScale);
        double anchorX = 0.0;
        double anchorY = 0.0;

        switch( mMousePointerLocation)
        {
            
        case ADefaultGraphicElement.MOUSE_POINTER_NORTH_WEST:
            anchorX = ATools.getGluePointMMX( x - mDeltaX - mRect.width/2);
            anchorY = ATools.getGluePointMMY( y - mDeltaY - mRect.height/2);
            break;
        case ADefaultGraphicElement.MOUSE_POINTER_SOUTH_WEST:
            anchorX = ATools.getGluePointMMX( x - mDeltaX - mRect.width/2);
            anchorY = ATools.getGluePointMMY( y - mDeltaY + mRect.height/2) - mRect.height;
            break;
        case ADefaultGraphicElement.MOUSE_POINTER_NORTH_EAST:
            anchorX = ATools.getGluePointMMX( x - mDeltaX + mRect.width/2) - mRect.width;
            anchorY = ATools.getGluePointMMY( y - mDeltaY - mRect.height/2);
            break;
        case ADefaultGraphicElement.MOUSE_POINTER_SOUTH_EAST:
            anchorX = ATools.getGluePointMMX( x - mDeltaX + mRect.width/2) - mRect.width;
            anchorY = ATools.getGluePointMMY( y - mDeltaY + mRect.height/2) - mRect.height;
            break;
        }
        anchorPt.x = (int)anchorX;
        anchorPt.y = (int)anchorY;
    }

    private Rectangle getSensor( final int pX0, final int pY0, final int pW, final int pH, final int pSensorType)
    {
        int x = 0;
        int y = 0;
        // The handle size in model units shrinks as mScale grows: with mScale 0.5 it is 16.
        // Subtracting size/2 centres the box on its edge point.
        int size = (int)( mSensorSize / mScale);

        // Codes 1 to 8 run clockwise from top middle to top-left; any other code returns null.
        switch( locations[ pSensorType])
        {
          case 1:  x = pX0+pW/2;   y = pY0;        break;
          case 2:  x = pX0+pW;     y = pY0;        break;
          case 3:  x = pX0+pW;     y = pY0+pH/2;   break;
          case 4:  x = pX0+pW;     y = pY0+pH;     break;
          case 5:  x = pX0+pW/2;   y = pY0+pH;     break;
          case 6:  x = pX0;        y = pY0+pH;     break;
          case 7:  x = pX0;        y = pY0+pH/2;   break;
          case 8:  x = pX0;        y = pY0;        break;
          default:
            return null;
        }
        mSensors[ pSensorType].setRect( x - size/2, y - size/2, size, size);
        return mSensors[ pSensorType];
    }

    private int getCursorType( final MouseEvent pMouseEvent)
    {
        // Handles are tested before the body, so at a corner a handle wins over a move. A point
        // inside the body gives MOVE_CURSOR, and any other point gives DEFAULT_CURSOR.
        int x = (int)((pMouseEvent.getX()-mX0)/mScale);
        int y = (int)((pMouseEvent.getY()-mY0)/mScale);

        mCursorType = Cursor.DEFAULT_CURSOR;
        for( int i=0; i<locations.length; i++)
        {
            if( mSensors[ i].contains( x, y))
            {
                mCursorType = cursors[i];
                return mCursorType;
            }
        }

        if( mRect.contains( x, y))
		{
            mCursorType = Cursor.MOVE_CURSOR;
		}

        return mCursorType;
    }
}
