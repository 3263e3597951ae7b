/*
 * Hosts one interchangeable drawing panel inside a panel with a lowered bevel border. It starts
 * with a 3D basic panel in the XYZ display mode and can replace it with a scrolling 2D
 * ADrawingPanel or with a 3D canvas. Each replacement builds a new panel and hands it the editor's
 * current draw list and area list, so those fields are what survives a swap. setDrawList links the
 * list and the current panel in both directions. Construction sets the toolbar list, builds the
 * panel and the optional toolbar, then registers the text resources and this editor as their
 * observer, reporting any failure instead of throwing it.
 */
package com.dradaren.ancoGraphics.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.graphics.GraphicPropertiesManager;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGlue;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGrid;
import com.dradaren.ancoGraphics.j3d.gui.A3dBasicPanel;
import com.dradaren.ancoGraphics.j3d.gui.A3dCanvasNG;
import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AEditorNG
    extends AEditor
{
    private static final long serialVersionUID = 1L;

    /**
     * @param pDrawList list of drawn elements
     * @param pAreaList list of clickable areas in drawing
     */
    public AEditorNG( ADefaultDrawList pDrawList, ADefaultAreaList pAreaList )
    {
        // Defaults to no toolbar list, with the toolbar hidden.
        this( pDrawList, pAreaList, null, true );
    }

    /**
     * @param pDrawList list of drawn elements
     * @param pAreaList list of clickable areas in drawing
     * @param pToolBarList list of toolbar buttons
     * @param pHideToolBar true if toolBar not to be displayed
     */
    public AEditorNG( ADefaultDrawList pDrawList, ADefaultAreaList pAreaList, ADefaultToolBarList pToolBarList, boolean pHideToolBar  )
    {
        super();
        // Any exception during building is printed and the error log is shown, so the constructor
        // still returns an editor object.
        try
        {
            mToolBarPanel.setToolBarList( pToolBarList );
            initComponents( pDrawList, pAreaList, pHideToolBar );
            ATextResource.addResource( "resources.GraphicsResource" );
            ATextResource.addObserver( this );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }


    protected void initComponents( ADefaultDrawList pDrawList, ADefaultAreaList pAreaList, boolean pHideToolBar  )
        throws Exception
    {
        // The area list is stored before the panel is built because add3dComponents passes
        // mAreaList to the new panel. The draw list is set last so it reaches the panel just
        // created.
        mAreaList = pAreaList;
        buildEditorPanel();
        if( !pHideToolBar )
        {
            buildToolBar();
        }
        GraphicPropertiesManager.init();
        setDrawList( pDrawList );
    }


    /**
     * Build the editor panel.
     * The mDrawingPanel is created as 3d panel.
     */
    @Override
    protected void buildEditorPanel()
        throws Exception
    {
        // mBasicPanel must exist before add3dComponents, which empties it and adds the new drawing
        // panel.
        mBasicPanel = new JPanel();
        mBasicPanel.setLayout( new BorderLayout());
        mBasicPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        add3dComponents( AEditor.DISPLAY_MODE_XYZ );
        setLayout( new BorderLayout());
        add( mBasicPanel, BorderLayout.CENTER );
    }

    @Override	
    public void setDrawList( ADefaultDrawList pDrawList )
    {
        try
        {
            mDrawList = pDrawList;
            // The panel is given the list and the list is given the panel, so each side refers to
            // the other.
            if( mDrawingPanel != null )
            {
                mDrawingPanel.setDrawList(pDrawList);
            }
            if( pDrawList != null )
            {
                pDrawList.setDrawingPanel(mDrawingPanel);
                // Removing the listener before adding it keeps repeated calls from registering it
                // twice.
                pDrawList.removePropertyChangeListener(mGraphicsListener);
                pDrawList.addPropertyChangeListener(mGraphicsListener);
            }

            // A new drawing starts with the grid and glue toolbar toggles off and with the status
            // and message cleared.
            AToolBarCommandGrid.getInstance().setSelected( false );
            AToolBarCommandGlue.getInstance().setSelected( false );

            clearStatus();
            clearMessage();
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * if current view is 3d, then replace with 2d view
     */
    @Override
    public void add2dComponents()
    {
        // The 2D panel measures its virtual size against this editor's visible area.
        mDrawingPanel = new ADrawingPanel( this );
        mDrawingPanel.setBackground( new Color( 192, 192, 192 ));
        mScrollPane = new JScrollPane();
        mScrollPane.setBorder( BorderFactory.createEmptyBorder());
        mScrollPane.setViewportView( mDrawingPanel );
        // Registering the panel as a component listener of the scroll pane lets its
        // componentResized reset the screen when the scroll pane changes size.
        mScrollPane.addComponentListener( mDrawingPanel );

        mDrawingPanel.setDrawList( mDrawList );
        mDrawingPanel.setAreaList( mAreaList );
        // Removing everything first leaves the new scroll pane as the only child of the basic
        // panel; the 3D variants below do the same.
        mBasicPanel.removeAll();
        mBasicPanel.add( mScrollPane );
    }

    /**
     * if current view is 2d, then replace with JPanel 3d view
     * @param pDisplayMode display mode
     */
    @Override
    public void add3dComponents( int pDisplayMode )
    {
        mDrawingPanel = new A3dBasicPanel( this, pDisplayMode );
        mDrawingPanel.setBackground( new Color( 192, 192, 192 ));
        mDrawingPanel.setDrawList( mDrawList );
        mDrawingPanel.setAreaList( mAreaList );
        mBasicPanel.removeAll();
        mBasicPanel.add( mDrawingPanel, BorderLayout.CENTER );
    } 

    /**
     * replace current drawing panel by
     * three dimensional canvas
     */
    @Override
    public void add3dCanvas()
    {
        mDrawingPanel = new A3dCanvasNG( this );
        mDrawingPanel.setDrawList( mDrawList );
        mDrawingPanel.setAreaList( mAreaList );
        mBasicPanel.removeAll();
        mBasicPanel.add( mDrawingPanel );
        mDrawingPanel.setScale( 0. );
    }


    /**
     * activates the user interface actions
     *
     * @param pGraphicsListener listener for user interface actions
     */
    @Override
    public void addGraphicsListener( ADefaultGraphicsListener pGraphicsListener )
    {
        // A null listener is reported on standard output and ignored, and any previous listener
        // stays in place.
        if( pGraphicsListener == null )
        {
            System.out.println( getClass().getName() + ".addGraphicsListener called with null argument!" );
            return;
        }
        mGraphicsListener = pGraphicsListener;
        pGraphicsListener.setEditor( this );
        // Only the drawing panel current at this call gets the listener. It is also added to the
        // draw list for property changes when a list is present.
        mDrawingPanel.addGraphicsListener( pGraphicsListener );
        if( mDrawList != null )
        {
            mDrawList.addPropertyChangeListener( pGraphicsListener );
        }
    }
}
