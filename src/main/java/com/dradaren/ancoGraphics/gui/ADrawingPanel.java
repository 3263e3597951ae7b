/*
 * Provides a scrollable 2D drawing surface whose virtual size is a multiple of the editor's
 * visible area. It paints a draw list and, after each paint, recomputes the clickable areas from
 * the scale just used. While the zoom factor is at or below 1 the virtual size stays at its base
 * value and a smaller mScreenCorrectionFactor is passed to the draw list instead; above 1 each
 * zoom step resizes the panel and the view is re-centred by scrolling. mScreenSize is the single
 * source for getWidth, getHeight and the preferred size, and it is rebuilt from the editor's
 * visible rectangle whenever it is null.
 */
package com.dradaren.ancoGraphics.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * provides drawing ground for the 2 dimensional editor
 */
public class ADrawingPanel
    extends A_DrawingPanel
    implements Scrollable
{
    /**
     * screen zoom factor
     */
    private static double ZOOM_INCREMENT = 1.25;
    /**
     * Equals 0.8, the inverse of ZOOM_INCREMENT, so a zoomPlus followed by a zoomMinus brings
     * mZoomFactor back to its previous value, up to rounding.
     */
    private static double ZOOM_DECREMENT = 1. / ZOOM_INCREMENT;

    /**
     * factor for screen size
     */
    public static int SCREEN_SIZE_FACTOR_2D = 3;

    /**
     * drawing utilities
     */
    private ADefaultDrawList mDrawList = null;

    /**
     * clickable areas in the drawing
     */
    private ADefaultAreaList<?> mAreaList = null;

    /**
     * graphics listener
     */
    private ADefaultGraphicsListener mGraphicsListener = null;

    /**
     * panel edited
     */
    private JComponent mEditor = null;

    /**
     * screen dimension
     */
    private Dimension mScreenSize = null;

    /**
     * current zoom state
     */
    private double mZoomFactor = 1.;

    /**
     * flag indicating display scale has changed
     */
    private boolean mUpdateScaleFactor = false;

    /**
     * scroll behaviour
     */
    private int mMaxUnitIncrement = 1;

    /**
     * tool tip text
     */
    private String mToolTipID = null;

    /**
     * destination rectangle of scrolling
     */
    private Rectangle mVisibleRectangle = new Rectangle();

    /**
     * factor for screen size
     */
    private int mScreenSizeFactor = 0;

    /** 
     * screen correction factor
     */
    private double mScreenCorrectionFactor = 0.;

    /**
     * drawing plan
     */
    private int mPlan = -1;

    /**
     * @param pEditor    reference to panel edited
     */
    public ADrawingPanel( JComponent pEditor )
    {
        // Uses the static SCREEN_SIZE_FACTOR_2D, so with the default 3 the virtual screen is three
        // times the editor's visible size and the correction factor starts at 1/3. mPlan stays -1,
        // so no plan is forced on the draw list.
        mEditor = pEditor;
        mScreenSizeFactor = SCREEN_SIZE_FACTOR_2D;
        mScreenCorrectionFactor = 1. / (double)SCREEN_SIZE_FACTOR_2D;
        setAutoscrolls( true );
        // Unit scrolling snaps to 5-pixel steps; see getScrollableUnitIncrement.
        setMaxUnitIncrement( 5 );
        // Only this constructor sets a white background; the other keeps the inherited one.
        setBackground( Color.white );
    }

    /**
     * @param pEditor    reference to panel edited
     * @param pPlan      drawing plan
     * @param pScreenSizeFactor factor used for screen size
     */
    public ADrawingPanel( JComponent pEditor, int pPlan, int pScreenSizeFactor )
    {
        // The plan and the size factor come from the caller here; a plan of -1 behaves as no plan.
        mEditor = pEditor;
        mPlan = pPlan;
        mScreenSizeFactor = pScreenSizeFactor;
        // The correction factor is the inverse of the size factor, e.g. 0.25 for a factor of 4,
        // which matches what setPreferredSize computes at zoom factor 1.
        mScreenCorrectionFactor = 1. / (double)pScreenSizeFactor;
        setAutoscrolls( true );
        setMaxUnitIncrement( 5 );
    }

    /**
     * Initialize text resources
     */
    @Override
    public void textInit()
    {
        // A null id clears the tooltip. Otherwise the id is looked up as a text resource key on
        // every call, and both setToolTip and the default cursor case of setCursor go through
        // here.
        if( mToolTipID == null )
        {
            setToolTipText( null );
        }
        else
        {
            setToolTipText( ATextResource.getText( mToolTipID ));
        }
    }

    /**
     * Repaint all objects.
     *
     * @param pGraphics graphics
     */
    @Override
    public void paint( Graphics pGraphics )
    {
        Graphics2D graphics2D = (Graphics2D)pGraphics;
        try
        {
            // A discarded size (see viewPortResized) is rebuilt before painting, so getWidth and
            // getHeight below report the current virtual size.
            if( mScreenSize == null )
            {
                setPreferredSize( null );
            }
            // Without a draw list only the background and a dark grey frame over the whole virtual
            // area are drawn, and the area list is left untouched.
            if( mDrawList == null )
            {
                int width = getWidth();
                int height = getHeight();
                pGraphics.setColor( AGraphicsConstants.backgroundColor );
                pGraphics.fillRect( 0, 0, width, height );
                pGraphics.setColor( Color.darkGray );
                pGraphics.drawRect( 0, 0, width, height );
                return;
            }

            // A forced plan is re-applied on every paint, so this panel draws its own projection
            // even if the draw list's current plan was changed in between.
            if( mPlan != -1 ) // particular plan specified
            {
                mDrawList.setCurrentPlan( mPlan );
            }
            // The scale-update flag is passed once and cleared right after, so only the first
            // paint that follows refreshScaling asks the draw list to update its scale.
            mDrawList.drawAllElements( mScreenCorrectionFactor, this, graphics2D, mUpdateScaleFactor );
            mUpdateScaleFactor = false;
            if( mAreaList != null )
            {
                mAreaList.setAreas( this, mDrawList.getScale() );
            }
        }
        catch( Exception ex )
        {
            // Any failure while painting is printed and the error log is shown, so paint never
            // passes an exception on to Swing.
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * @param pGraphics graphics
     */
    @Override
    public void update( Graphics pGraphics )
    {
        paint( pGraphics );
    }

    /**
     * force object drawing refresh
     */
    @Override
    public void refresh()
    {
        // Does nothing without a draw list. Otherwise it prepares the list and paints at once on
        // the component's current Graphics, without waiting for a repaint.
        if( mDrawList != null )
        {
            mDrawList.prepareForRefrashing();
            paint( getGraphics() );
        }
    }

    /**
     * rotate objects in the drawing
     * @param pAngle    angle in degrees
     */
    @Override
    public void rotate( int pAngle )
    {
        if( mDrawList != null )
        {
            mDrawList.rotate( pAngle );
        }
    }

    /**
     * initial action before rotating etc
     * @param pAction   rotate, scale etc
     */
    @Override
    public void beforeAction( int pAction )
    {
        // Dereferences mDrawList without a null check, as do the forwarding methods down to
        // getScale, so a draw list must be set before any of them is called.
        mDrawList.beforeAction( pAction );
    }

    /**
     * final action after rotating etc
     * @param pAction   rotate, scale etc
     */
    @Override
    public void afterAction( int pAction )
    {
        mDrawList.afterAction( pAction );
    }

    /**
     * return  the current rotation angle
     * @return  integer number of degrees
     */
    @Override
    public int getRotationAngle()
    {
        return mDrawList.getRotationAngle();
    }

    /**
     * reset rotation angle
     */
    @Override
    public void resetRotationAngle()
    {
        mDrawList.resetRotationAngle();
    }

    /**
     * @param pScreenRotationPlan    drawing plane anchor for rotation
     */
    @Override
    public void setScreenRotationPlan( int pScreenRotationPlan )
    {
        mDrawList.setScreenRotationPlan( pScreenRotationPlan );
    }

    /**
     * @param pDrawList    drawing content
     */
    @Override
    public void setDrawList( ADefaultDrawList pDrawList )
    {
        // Keeps the graphics listener pointing at the same list as the panel; a listener added
        // later does not get the list through this method.
        mDrawList = pDrawList;
        if( mGraphicsListener != null )
        {
            mGraphicsListener.setDrawList( pDrawList );
        }
    }

    /**
     * @param pAreaList clickable areas in the drawing
     */
    @Override
    public void setAreaList( ADefaultAreaList<?> pAreaList )
    {
        mAreaList = pAreaList;
    }

    /**
     * activates the user interface actions
     *
     * @param pGraphicsListener listener for user interface actions
     */
    @Override
    public void addGraphicsListener( ADefaultGraphicsListener pGraphicsListener )
    {
        // Registers one listener for mouse, mouse-motion, wheel and property-change events, then
        // passes it this panel.
        mGraphicsListener = pGraphicsListener;
        addMouseListener( pGraphicsListener );
        addMouseMotionListener( pGraphicsListener );
        addMouseWheelListener( pGraphicsListener );
        addPropertyChangeListener( pGraphicsListener );
        mGraphicsListener.setDrawingPanel( this );
    }

    /**
     * @param pListener property change listener
     */
    @Override
    public void addPropertyChangeListener( PropertyChangeListener pListener )
    {
        super.addPropertyChangeListener( pListener );
    }

    /**
     * @param pScale zoom factor
     */
    @Override
    public void setScale( double pScale )
    {
        mDrawList.setScale( pScale );
    }

    /**
     * @return current zoom factor
     */
    @Override
    public double getScale()
    {
        return mDrawList.getScale();
    }

    /**
     * @param pPlan drawing plan, -1 if none
     */
    public void setPlan( int pPlan )
    {
        mPlan = pPlan;
    }

    /**
     * @return  drawing plan, -1 if none
     */
    public int getPlan()
    {
        return mPlan;
    }

    /**
     * @return screen width
     */
    @Override
    public int getWidth()
    {
        // Reports the virtual screen width, not the laid-out width of the component. If the size
        // was discarded, setPreferredSize(null) first rebuilds it from the editor's visible
        // rectangle.
        if( mScreenSize == null )
        {
            setPreferredSize( null );
        }
        return (int)mScreenSize.getWidth();
    }

    /**
     * @return screen height
     */
    @Override
    public int getHeight()
    {
        // Same rule as getWidth, for the height.
        if( mScreenSize == null )
        {
            setPreferredSize( null );
        }
        return (int)mScreenSize.getHeight();
    }

    /**
     * @param pZoomMultiply zoom factor multiply
     * @param pMouseEvent     mouse event, can be null
     */
    private void zoom( double pZoomMultiply, MouseEvent pMouseEvent )
    {
        // Callers have already multiplied mZoomFactor, so dividing by the step recovers the factor
        // before this step, e.g. 1.25 / 1.25 = 1 on the first zoom in.
        double zoomFactorOld = mZoomFactor / pZoomMultiply;
        // Scales the virtual size by the step and truncates it to whole pixels. setPreferredSize
        // then snaps it back to the base size while the zoom factor is at or below 1.
        mScreenSize.setSize( (int)(mScreenSize.width * pZoomMultiply), (int)(mScreenSize.height * pZoomMultiply));

        setPreferredSize( mScreenSize );

        // Revalidate so the scroll pane picks up the new preferred size, then repaint at once with
        // the new scale before the view is re-centred.
        revalidate();

        refreshScaling();

        double viewCenterX = 0.;
        double viewCenterY = 0.;

        Rectangle visibleRect = getVisibleRect();

        double scrollBarWidth = 0;
        if( mEditor instanceof JScrollPane )
        {
            JScrollPane scrollPane = (JScrollPane)mEditor;
            JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
            if( scrollBar != null )
            {
                scrollBarWidth = scrollBar.getWidth();
            }
        }
        scrollBarWidth = 0;
        // A keyboard zoom centres on the middle of the current view; a mouse zoom centres on the
        // pointer position in panel coordinates.
        if( pMouseEvent == null ) // keyboard command
        {
            viewCenterX = visibleRect.x + (visibleRect.width - scrollBarWidth) / 2.;
            viewCenterY = visibleRect.y + visibleRect.height / 2.;
        }
        else // zoom centered at mouse location
        {
            viewCenterX = pMouseEvent.getX();
            viewCenterY = pMouseEvent.getY();
        }

        // While the zoom factor stays at or below 1 the virtual size does not change, so the
        // centre keeps its coordinates and the step is 1. The centre is scaled by the step only
        // when the panel really grew or shrank, including zooming out from 1.25 back to 1.
        double zoomScale = pZoomMultiply;
        if( zoomFactorOld < mZoomFactor ) // zoom plus
        {
            if( mZoomFactor <= 1. ) // zooming out again
            {
                zoomScale = 1.;
            }
        }
        else // zoom minus
        {
            if( zoomFactorOld <= 1. ) // already zooming out
            {
                zoomScale = 1.;
            }
        }
        // Puts the scaled centre in the middle of the view: a pointer at x 800 in a 600-wide view,
        // zoomed by 1.25, gives 1.25 × 800 − 300 = 700.
        double x = zoomScale * viewCenterX - visibleRect.width / 2.;
        double y = zoomScale * viewCenterY - visibleRect.height / 2.;

        // center the screen on given center
        mVisibleRectangle.x = (int)x;
        mVisibleRectangle.y = (int)y;
        mVisibleRectangle.width = visibleRect.width;
        mVisibleRectangle.height = visibleRect.height;
        // Scrolling is posted to the event queue, so it runs after the current event has finished.
        // The runnable reads mVisibleRectangle when it runs, not its value at this point.
        SwingUtilities.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {
                    scrollRectToVisible( mVisibleRectangle );
                    revalidate();
                }
            }
        );
    }

    /**
     * @param pMouseEvent     mouse event, can be null
     */
    @Override
    public void zoomPlus( MouseEvent pMouseEvent )
    {
        // Zooming in has no upper limit; each step multiplies the factor by 1.25.
        mZoomFactor *= ZOOM_INCREMENT;
        zoom( ZOOM_INCREMENT, pMouseEvent );
        System.gc();
    }

    /**
     * @param pMouseEvent     mouse event, can be null
     */
    @Override
    public void zoomMinus( MouseEvent pMouseEvent )
    {
        // Zooming out stops once the factor is no longer above 0.1. Starting from 1, the eleventh
        // step takes 0.107 to about 0.086, and after that only the garbage collection request
        // still runs.
        if( mZoomFactor > 0.1)
        {
            mZoomFactor *= ZOOM_DECREMENT;
            zoom( ZOOM_DECREMENT, pMouseEvent );
        }
        System.gc();
    }

    /**
     * @param pRegion rectangular virtual region to be zoomed in to
     */
    @Override
    public void zoomRegion( Rectangle2D pRegion )
    {
        // Fits the region using the editor's visible size and the smaller of the two ratios: a
        // 300×100 region in a 600×400 view gives ratios 2 and 4, so the zoom is 2.
        Rectangle visibleRect = mEditor.getVisibleRect();
        double widthRatio = visibleRect.width / pRegion.getWidth();
        double heightRatio = visibleRect.height / pRegion.getHeight();
        // The ratio replaces mZoomFactor outright, while the virtual size below is multiplied by
        // it, starting from its current value.
        mZoomFactor = Math.min( widthRatio, heightRatio );

        mScreenSize.setSize( (int)(mScreenSize.width * mZoomFactor), (int)(mScreenSize.height * mZoomFactor));

        setPreferredSize( mScreenSize );

        revalidate();

        refreshScaling();

        // Scales the region centre and places it in the middle of the view: a region from x 100 to
        // 400 at zoom 2 in a 600-wide view gives 2 × 250 − 300 = 200.
        int x = (int)(mZoomFactor * ( pRegion.getX() + pRegion.getWidth() / 2.) - visibleRect.width / 2.);
        int y = (int)(mZoomFactor * ( pRegion.getY() + pRegion.getHeight() / 2.) - visibleRect.height / 2.);

        // center the visible rectangle on screen
        mVisibleRectangle.x = x;
        mVisibleRectangle.y = y;

        mVisibleRectangle.width = visibleRect.width;
        mVisibleRectangle.height = visibleRect.height;
        // Scrolls right away here, while zoom and resetScreen post their scroll to the event
        // queue.
        scrollRectToVisible( mVisibleRectangle );
        revalidate();
    }

    /**
     * restore zoom factor to 1
     */
    @Override
    public void resetScreen()
    {
        Rectangle visibleRect = mEditor.getVisibleRect();

        // The zoom returns to 1, and setPreferredSize(null) rebuilds the base virtual size from
        // the editor's visible size.
        mZoomFactor = 1.;

        setPreferredSize( null );

        revalidate();

        refreshScaling();

        int x=0;
        int y=0;
        if( mDrawList != null )
        {
            int maxX = 0;
            int minX = 0;
            int maxY = 0;
            int minY = 0;
            // The plan selects which two model axes map to screen x and y. A plan of -1, or any
            // unknown plan, uses x and y.
            switch( mPlan )
            {
                case A3dGraphicsElement.PLAN_XY: // x and y extent
                    maxX = mDrawList.getMaxX();
                    minX = mDrawList.getMinX();
                    maxY = mDrawList.getMaxY();
                    minY = mDrawList.getMinY();
                    break;
                case A3dGraphicsElement.PLAN_YZ: // z and y extent
                    maxX = mDrawList.getMaxZ();
                    minX = mDrawList.getMinZ();
                    maxY = mDrawList.getMaxY();
                    minY = mDrawList.getMinY();
                    break;
                case A3dGraphicsElement.PLAN_XZ: // x and z extent
                    maxX = mDrawList.getMaxX();
                    minX = mDrawList.getMinX();
                    maxY = mDrawList.getMaxZ();
                    minY = mDrawList.getMinZ();
                    break;
                default: // x and y extent
                    maxX = mDrawList.getMaxX();
                    minX = mDrawList.getMinX();
                    maxY = mDrawList.getMaxY();
                    minY = mDrawList.getMinY();
                    break;
            }

            double scale = mDrawList.getScale();
            // The extent is max minus min on each axis.
            int dw = maxX - minX;
            int dh = maxY - minY;

            // Centres the view on the middle of the drawing's extent and treats drawing
            // coordinates as offsets from the panel centre. With an 1800-wide panel, a 600-wide
            // view, x from -100 to 100, scale 1 and offset 0: x = 900 + 0 − 300 = 600. Note that
            // dw / 2 is integer division.
            x = (int)(mScreenSize.width / 2. + scale * ( minX + dw / 2 + mDrawList.getOffsetX()) - visibleRect.width / 2.);
            y = (int)(mScreenSize.height / 2. + scale * ( minY + dh / 2 + mDrawList.getOffsetY()) - visibleRect.height / 2.);
        }
        else
        {
            // Without a draw list the view is simply centred on the panel.
            x = (int)(mScreenSize.width / 2. - visibleRect.width / 2.);
            y = (int)(mScreenSize.height / 2. - visibleRect.height / 2.);
        }

        // center the visible rectangle on screen
        mVisibleRectangle.x = x;
        mVisibleRectangle.y = y;

        mVisibleRectangle.width = visibleRect.width;
        mVisibleRectangle.height = visibleRect.height;

        // Posted to the event queue, like in zoom, so the scroll runs after the current event has
        // finished.
        SwingUtilities.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {
                    scrollRectToVisible( mVisibleRectangle );
                    revalidate();
                }
            }
        );
    }

    /**
     * @return current zoom factor
     */
    @Override
    public double getZoomFactor()
    {
        return mZoomFactor;
    }

    /**
     * @return the virtual screen size
     */
    @Override
    public Dimension getPanelSize()
    {
        // Returns the same object that mScreenSize holds, so a caller that changes it changes the
        // panel's virtual size.
        if( mScreenSize == null )
        {
            mScreenSize = new Dimension();
        }
        mScreenSize.setSize( getWidth(), getHeight());
        return mScreenSize;
    }

    /**
     * recalculate screen size when viewport has resized
     */
    @Override
    public void viewPortResized()
    {
        // With the size discarded, the next getWidth, getHeight or paint rebuilds it from the
        // editor's new visible size.
        mScreenSize = null;
    }

    /**
     * refresh object drawing (for scale update)
     */
    private void refreshScaling()
    {
        // The flag stays set until the next paint that has a draw list, so a refresh without a
        // list leaves the scale update pending.
        mUpdateScaleFactor = true;
        refresh();
    }

    /**
     * scroll the screen behind the current position
     *
     * @param pDeltaX pixels to move
     * @param pDeltaY pixels to move
     */
    @Override
    public void scrollVisibleRect( int pDeltaX, int pDeltaY )
    {
        // Moves the view against the delta and clamps each axis at 0, so it never scrolls above
        // the top or left edge; e.g. x 50 with delta 80 ends at 0.
        Rectangle visibleRect = mEditor.getVisibleRect();
        int x = visibleRect.x - pDeltaX;
        int y = visibleRect.y - pDeltaY;
        if( x < 0 )
        {
            x = 0;
        }
        if( y < 0 )
        {
            y = 0;
        }
        mVisibleRectangle.x = x;
        mVisibleRectangle.y = y;
        mVisibleRectangle.width = visibleRect.width;
        mVisibleRectangle.height = visibleRect.height;
        scrollRectToVisible( mVisibleRectangle );
        repaint();
    }

    /**
     * @param pPreferredSize    preferred size
     */
    @Override
    public void setPreferredSize( Dimension pPreferredSize )
    {
        // A null argument rebuilds the virtual size as mScreenSizeFactor times the editor's
        // visible size, e.g. 3 × 600 = 1800 wide.
        mScreenSize = pPreferredSize;
        Rectangle visibleRect = mEditor.getVisibleRect();
        if( mScreenSize == null )
        {
            int width = mScreenSizeFactor * visibleRect.width;
            int height = mScreenSizeFactor * visibleRect.height;
            mScreenSize = new Dimension( width, height );
        }

        // At or below zoom 1, any given size is overwritten in place with the base size, and the
        // zoom is carried by the correction factor instead, e.g. 0.8 / 3 ≈ 0.267. Above 1 the
        // given size is kept and the correction factor stays at 1 / factor.
        if( mZoomFactor <= 1. ) // zoom limit
        {
            mScreenSize.width = mScreenSizeFactor * visibleRect.width;
            mScreenSize.height = mScreenSizeFactor * visibleRect.height;
            mScreenCorrectionFactor = mZoomFactor / (double)mScreenSizeFactor;
        }
        else
        {
            mScreenCorrectionFactor = 1. / (double)mScreenSizeFactor;
        }

        super.setPreferredSize( mScreenSize );
    }

    /**
     * @param pScreenSizeFactor factor used for screen size
     */
    @Override
    public void setScreenSizeFactor( int pScreenSizeFactor )
    {
        // Takes effect only at the next setPreferredSize, which also recomputes the correction
        // factor.
        mScreenSizeFactor = pScreenSizeFactor;
    }

    /**
     * @param pPixels    scroll unit behaviour
     */
    @Override
    public void setMaxUnitIncrement( int pPixels )
    {
        mMaxUnitIncrement = pPixels;
    }

    /**
     * unselect all graphic objects
     */
    @Override
    public void unselectGraphicElements()
    {
        // This method and the two selection methods below use mGraphicsListener without a null
        // check, so addGraphicsListener must run first.
        mGraphicsListener.setSelectedElement( null );
    }

    /**
     * clear the selection and cancel the current graphic action
     */
    @Override
    public void escapeGraphicAction()
    {
        mGraphicsListener.clearSelection();
        mGraphicsListener.resetCurrentAction();
        repaint();
    }

    /**
     * clear the selection
     */
    @Override
    public void clearSelection()
    {
        mGraphicsListener.clearSelection();
    }

    /**
     * Scrollable interface methods
     */
    @Override
    public Dimension getPreferredScrollableViewportSize()
    {
        // Asks for a viewport as large as the whole virtual screen.
        return getPreferredSize();
    }

    @Override
    public int getScrollableBlockIncrement( Rectangle pVisibleRect, int pOrientation, int pDirection )
    {
        // A block scroll moves a full view minus mMaxUnitIncrement pixels, so that many pixels of
        // the previous view stay visible, e.g. 600 − 5 = 595.
        if( pOrientation == SwingConstants.HORIZONTAL )
        {
            return pVisibleRect.width - mMaxUnitIncrement;
        }
        return pVisibleRect.height - mMaxUnitIncrement;
    }

    @Override
    public int getScrollableUnitIncrement( Rectangle pVisibleRect, int pOrientation, int pDirection )
    {
        int currentPosition = 0;

        if( pOrientation == SwingConstants.HORIZONTAL )
        {
            currentPosition = pVisibleRect.x;
        }
        else
        {
            currentPosition = pVisibleRect.y;
        }

        // Unit scrolling snaps to multiples of mMaxUnitIncrement, which must not be 0. With 5:
        // backwards from 12 moves 2, to 10; backwards from 10 moves a full 5; forwards from 12
        // moves 3, to 15.
        if( pDirection < 0 )
        {
            int newPosition = currentPosition - currentPosition / mMaxUnitIncrement * mMaxUnitIncrement;
            return ( newPosition == 0 ) ? mMaxUnitIncrement : newPosition;
        }
        else
        {
            return ( currentPosition / mMaxUnitIncrement + 1 ) * mMaxUnitIncrement - currentPosition;
        }
    }

    @Override
    public boolean getScrollableTracksViewportHeight()
    {
        // Not tracking the viewport keeps the virtual size, so the scroll pane shows scroll bars
        // instead of stretching the panel.
        return false;
    }

    @Override
    public boolean getScrollableTracksViewportWidth()
    {
        return false;
    }

    @Override
    public void setToolTip( String pToolTipID )
    {
        mToolTipID = pToolTipID;
        // Applies the new id at once through textInit.
        textInit();
    }

    @Override
    public void setCursor( Cursor pCursor )
    {
        super.setCursor( pCursor );
        // Only two cursor types change the tooltip. The default cursor restores the text from
        // mToolTipID, the crosshair shows a fixed resource text, and any other cursor leaves the
        // tooltip as it is.
        switch( pCursor.getType())
        {
            case Cursor.DEFAULT_CURSOR:
                textInit();
                break;
            case Cursor.CROSSHAIR_CURSOR:
                setToolTipText( ATextResource.getText( "TOOLTIP_GRAPHIC_CROSSHAIR_CURSOR" ));
                break;
        }
    }

    @Override
    public void componentResized( ComponentEvent pEvent )
    {
        // AEditorNG registers this panel on its scroll pane. A resize then resets the zoom and
        // re-centres the view, but only while the panel is on screen and has a draw list.
        if( isShowing() && (mDrawList != null))
        {
            resetScreen();
        }
    }

    /**
     * Other component events need no action.
     */
    @Override
    public void componentHidden( ComponentEvent pEvent )
    {
    }

    @Override
    public void componentMoved( ComponentEvent pEvent )
    {
    }

    @Override
    public void componentShown( ComponentEvent pEvent )
    {
    }
}
