/*
 * Container panel that lays out other graphics panels with a BorderLayout and passes zoom,
 * grid-size and screen-reset calls on to each child that is an A_DrawingPanel. Children that are
 * other component types are skipped. Because the container is itself an A_DrawingPanel, a nested
 * container passes the same calls down to its own children. The list, scale and scroll methods do
 * nothing here and return neutral values.
 */
package com.dradaren.ancoGraphics.gui;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * AExternalPanelContainer
 * 
 * Beinhaltet mehrere Graphics-Panels wie DrawingPanel, ColorPanel, ...
 * 
 */
public class AExternalPanelContainer extends A_DrawingPanel 
{
	/**
	 * Holds only the most recent non-null listener; a null argument leaves the previous one in
	 * place.
	 */
	private ADefaultGraphicsListener 			mGraphicsListener = null;

	/**
	 * Constructor
	 */
	public AExternalPanelContainer ()
	{
		// Children are expected to be added with BorderLayout positions such as CENTER or EAST.
		setLayout ( new BorderLayout() );
	}

	public void refresh()
	{
	}

	/**
	 * Vergroessert den Zoom, um Faktor verschoben um den Ort den Mouse-Cursor
	 */
	public void zoomPlus( MouseEvent pMouseEvent )
	{
		// getComponents yields direct children only; deeper panels are reached when a child
		// container forwards in turn.
		Component []lComponents = getComponents ();
		if ( lComponents != null && lComponents.length >= 0 )
		{
			for ( int ii = 0; ii < lComponents.length; ii ++ )
			{
				// For example, with a drawing panel and a color panel as children, only the
				// drawing panel is zoomed.
				if ( lComponents[ ii ] instanceof A_DrawingPanel )
				{
					((A_DrawingPanel)lComponents[ ii ]).zoomPlus ( pMouseEvent );
				}
			}
		}
	}
	
	/**
	 * Verkleinert den Zoom, um Faktor verschoben um den Ort den Mouse-Cursor
	 */
	public void zoomMinus( MouseEvent pMouseEvent )
	{
		Component []lComponents = getComponents ();
		if ( lComponents != null && lComponents.length >= 0 )
		{
			for ( int ii = 0; ii < lComponents.length; ii ++ )
			{
				if ( lComponents[ ii ] instanceof A_DrawingPanel )
				{
					((A_DrawingPanel)lComponents[ ii ]).zoomMinus ( pMouseEvent );
				}
			}
		}
	}
	
	public void				setGridSize                                     ( int pGridSize )
	{
		// Every drawing child receives the same grid size, so they stay aligned with each other.
		Component []lComponents = getComponents ();
		if ( lComponents != null && lComponents.length >= 0 )
		{
			for ( int ii = 0; ii < lComponents.length; ii ++ )
			{
				if ( lComponents[ ii ] instanceof A_DrawingPanel )
				{
					((A_DrawingPanel)lComponents[ ii ]).setGridSize ( pGridSize );
				}
			}
		}
	}

	public void 			addGraphicsListener                         	( ADefaultGraphicsListener pGraphicsListener )
	{
		if ( pGraphicsListener != null )
		{
			mGraphicsListener = pGraphicsListener;
		}
	}

	public void 			setDrawList                                 	( ADefaultDrawList pDrawList )
	{
	}

	public void 			setAreaList                                 	( ADefaultAreaList<?> pAreaList )
	{
	}

	public void 			setScale                                    	( double pScale )
	{
	}
	
	public double 			getScale()
	{
		// Reports 0 no matter what scale the children hold.
		return 0;
	}

	public void 			unselectGraphicElements                     	()
	{		
	}

	public void 			escapeGraphicAction                         	()
	{
	}
	
	public void 			clearSelection                                  ()
	{
	}
	
	public void 			resetScreen                                 ()
	{
		// Each drawing child resets itself independently, in component order.
		Component []lComponents = getComponents ();
		if ( lComponents != null && lComponents.length >= 0 )
		{
			for ( int ii = 0; ii < lComponents.length; ii ++ )
			{
				if ( lComponents[ ii ] instanceof A_DrawingPanel )
				{
					((A_DrawingPanel)lComponents[ ii ]).resetScreen ();
				}
			}
		}
	}	

	public Dimension getPanelSize ()
	{
		// Callers get null here and must not use the result as a size.
		return null;
	}

	public void scrollVisibleRect ( int pDeltaX, int pDeltaY )
	{
	}

	public void setMaxUnitIncrement ( int pPixels )
	{
	}

	public Dimension getPreferredScrollableViewportSize ()
	{
		return null;
	}

	public int getScrollableBlockIncrement (Rectangle pVisibleRect, int pOrientation, int pDirection)
	{
		// With 0 increments, a scroll pane hosting this container moves by nothing per step.
		return 0;
	}

	public int getScrollableUnitIncrement (Rectangle pVisibleRect, int pOrientation, int pDirection)
	{
		return 0;
	}

	public boolean getScrollableTracksViewportHeight ()
	{
		return false;
	}

	public boolean getScrollableTracksViewportWidth ()
	{
		return false;
	}
}
