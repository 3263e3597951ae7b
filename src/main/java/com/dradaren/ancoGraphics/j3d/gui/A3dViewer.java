package com.dradaren.ancoGraphics.j3d.gui;

import ch.mbh.graphics3D.gui.MViewer3d;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.gui.A_DrawingPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.media.j3d.BranchGroup;

/**
 * @class 		A3dViewer<BR>
 * 
 * @description Drawing panel wrapping a 3D viewer  
 */
public class A3dViewer extends A_DrawingPanel {

	// Data
	private MViewer3d														mViewer3d												= null;


	// Constructors
	public A3dViewer() {
		// BorderLayout lets the viewer added at CENTER fill the whole panel.
		setLayout(new BorderLayout());
		
		// The viewer is created once per panel. createScene and refresh both act on it.
		mViewer3d= new MViewer3d();
		add(mViewer3d, BorderLayout.CENTER);
	}
	
	
	// Logic


	public BranchGroup createScene() {
		// The scene is built by the viewer; this panel keeps no reference to it.
		return(mViewer3d.createScene());
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.refresh</strong> <BR>
	 * <BR>
	 * <strong>Customization for: reinitializes the view of the viewer</strong> <BR>
	 * 
	 */
	
	public void refresh() {
		// This prints to standard output on every refresh.
		System.out.println("A3dViewer.refresh()");
		// Refresh only reinitialises the viewer's view; no draw list is involved.
		mViewer3d.reInitView();
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.addGraphicsListener(ADefaultGraphicsListener)</strong> <BR>
	 * <BR>
	 * @param pGraphicsListener
	 */
	public void addGraphicsListener(ADefaultGraphicsListener pGraphicsListener){
		// The listener is neither stored nor forwarded; the call only prints a line.
		System.out.println("A3dViewer.addGraphicsListener()");
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.setDrawList(ADefaultDrawList)</strong> <BR>
	 * <BR>
	 * 
	 * @param pDrawList
	 */
	public void setDrawList(ADefaultDrawList pDrawList) {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.setAreaList(ADefaultAreaList<?>)</strong> <BR>
	 * <BR>
	 * 
	 * @param pAreaList
	 */
	public void setAreaList(ADefaultAreaList<?> pAreaList) {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.setScale(double)</strong> <BR>
	 * <BR>
	 * 
	 * @param pScale
	 */
	public void setScale(double pScale) {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getScale()</strong> <BR>
	 * <BR>
	 * <strong>Delivers the scale of the viewer</strong><BR>
	 * <BR>
	 * 
	 * @return double scale
	 */
	public double getScale() {
		// This always returns 0, whatever scale was requested, because setScale ignores its
		// argument.
		return(0);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.unselectGraphicElements()</strong> <BR>
	 * <BR>
	 * 
	 */
	public void unselectGraphicElements() {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.escapeGraphicAction()</strong> <BR>
	 * <BR>
	 * 
	 */
	public void escapeGraphicAction() {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.clearSelection()</strong> <BR>
	 * <BR>
	 * 
	 */
	public void clearSelection() {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.resetScreen()</strong> <BR>
	 * <BR>
	 * 
	 */
	public void resetScreen() {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getPanelSize()</strong> <BR>
	 * <BR>
	 * <strong>Returns the panel size</strong> <BR>
	 * <BR>
	 * 
	 * @return Dimension panelSize 
	 */
	public Dimension getPanelSize() {
		// This always returns null, so callers must handle a missing panel size.
		return(null);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.scrollVisibleRect(int,int)</strong> <BR>
	 * <BR>
	 * 
	 * @param pDeltaX
	 * @param pDeltaY
	 */
	public void scrollVisibleRect(int pDeltaX, int pDeltaY) {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.setMaxUnitIncrement(int)</strong> <BR>
	 * <BR>
	 * 
	 * @param pPixels
	 */
	public void setMaxUnitIncrement(int pPixels) {
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getPreferredScrollableViewportSize()</strong> <BR>
	 * <BR>
	 * 
	 * @return Dimension preferredSize
	 */
	public Dimension getPreferredScrollableViewportSize() {
		// This always returns null, unlike the canvases, which return the inner canvas's preferred
		// size.
		return(null);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getScrollableBlockIncrement(Rectangle,int,int)</strong> <BR>
	 * <BR>
	 * 
	 * @param pVisibleRect
	 * @param pOrientation
	 * @param pDirection
	 * @return int 
	 */
	public int getScrollableBlockIncrement(Rectangle pVisibleRect, int pOrientation, int pDirection) {
		// This returns 0 for every visible rectangle, orientation and direction.
		return(0);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getScrollableUnitIncrement(Rectangle,int,int)</strong> <BR>
	 * <BR>
	 * 
	 * @param pVisibleRect
	 * @param pOrientation
	 * @param pDirection
	 * @return int
	 */
	public int getScrollableUnitIncrement(Rectangle pVisibleRect, int pOrientation, int pDirection) {
		return(0);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getScrollableTracksViewportHeight()</strong> <BR>
	 * <BR>
	 * 
	 * @return boolean 
	 */
	public boolean getScrollableTracksViewportHeight() {
		// False means the panel keeps its preferred height instead of following the viewport.
		return(false);
	}


	/**
	 * <strong>Redefinition of: A_DrawingPanel.getScrollableTracksViewportWidth()</strong> <BR>
	 * <BR>
	 * 
	 * @return boolean 
	 */
	public boolean getScrollableTracksViewportWidth() {
		return(false);
	}


}
