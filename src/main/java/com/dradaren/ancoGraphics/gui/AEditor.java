package com.dradaren.ancoGraphics.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommandKeyHelp;
import ch.aliter.jALib.graphics.GraphicPropertiesManager;
import ch.aliter.jALib.swing.AButton;
import ch.mbh.graphics3D.layer.MLayerManager;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.ACommandConfigToolBars;
import com.dradaren.ancoGraphics.commands.ACommandEditorContextMenu;
import com.dradaren.ancoGraphics.commands.ACommandGridPopup;
import com.dradaren.ancoGraphics.commands.AToolBarCommandDelete;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGlue;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGrid;
import com.dradaren.ancoGraphics.commands.AToolBarCommandMeasure;
import com.dradaren.ancoGraphics.commands.AToolBarCommandRotate;
import com.dradaren.ancoGraphics.commands.AToolBarCommandTools;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomMove;
import com.dradaren.ancoGraphics.j3d.A3dDrawList;
import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;
import com.dradaren.ancoGraphics.j3d.gui.A3dBasicPanel;
import com.dradaren.ancoGraphics.j3d.gui.A3dCanvas;
import com.dradaren.ancoGraphics.j3d.gui.A3dViewer;
import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class AEditor extends JPanel implements MouseListener, Observer {
	public static final int DISPLAY_MODE_XY = 0;
	public static final int DISPLAY_MODE_XZ = 1;
	public static final int DISPLAY_MODE_YZ = 2;
	public static final int DISPLAY_MODE_XYZ = 3;
	public static final int DISPLAY_MODE_XY_XZ = 4;
	public static final int DISPLAY_MODE_XY_YZ = 5;
	public static final int DISPLAY_MODE_3D = 6;
	public static final int DISPLAY_MODE_3D_VIEWER = 7;
	public static final int DISPLAY_MODE_EXTERNAL_PANEL = 8;
	private static final String BUTTON_CONFIG_TOOLBAR_TOOLTIP_KEY = "TOOLTIP_BUTTON_CONFIG_TOOLBAR";
	private static final String INFORMATION_X_ANGLE_KEY = "INFORMATION_X_ANGLE";
	private static final int STATUS_LINE_HEIGHT = 19;

	protected AToolBarPanel mToolBarPanel = new AToolBarPanel();
	private JPanel mToolPanel = null;
	private AButton mButtonConfigToolbars = null;
	private MultiLayeredPanel mMultiLayeredPanel = null;

	protected JPanel mBasicPanel = null;
	protected A_DrawingPanel mDrawingPanel = null;
	private AInfoPanel mInfoPanel = null;
	private JLabel mCoordinateField = new JLabel();
	private JLabel mMessageField = new JLabel();
	private JLabel mStatusField = new JLabel();
	private JPanel mLayerPanel = new JPanel();
	private JPanel mStatusBarPanel = new JPanel();
	private ImageIcon mStatusImage = null;

	protected JScrollPane mScrollPane = null;
	protected ADefaultGraphicsListener mGraphicsListener = null;
	protected ADefaultDrawList mDrawList = null;
	protected ADefaultAreaList mAreaList = null;
	private int mPopupLocationX;
	private int mPopupLocationY;
	private boolean mIsCoordinatesDisabled = false;
	private boolean mIsContextMenuDisabled = false;
	protected int mDisplayMode;
	private int mResetScreenCount = 0;

	public static AEditor createSimpleEditor()
	{
		return new AEditor();
	}

	/**
	 * Builds only the scroll pane and drawing panel, with no status bar, tool bar or draw list,
	 * and does not register itself in AGraphicsGlobals.
	 */
	protected AEditor() {
		try {
			buildSimpleEditorPanel();
			
			ATextResource.addResource("resources.GraphicsResource");
			ATextResource.addObserver(this);
			GraphicPropertiesManager.init();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	public AEditor(ADefaultDrawList pDrawList) {
		try {
			initComponents(pDrawList, null, false, DISPLAY_MODE_XY);
			ATextResource.addResource("resources.GraphicsResource");
			AGraphicsGlobals.setEditor(this);
			ATextResource.addObserver(this);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	public AEditor(ADefaultDrawList pDrawList, ADefaultAreaList pAreaList) {
		try {
			initComponents(pDrawList, pAreaList, false, DISPLAY_MODE_XY);
			ATextResource.addResource("resources.GraphicsResource");
			AGraphicsGlobals.setEditor(this);
			ATextResource.addObserver(this);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	public AEditor(ADefaultDrawList pDrawList, ADefaultAreaList pAreaList, ADefaultToolBarList pToolBarList) {
		try {
			// The tool bar list has to be in place before initComponents builds the tool bar from
			// it.
			mToolBarPanel.setToolBarList(pToolBarList);
			initComponents(pDrawList, pAreaList, false, DISPLAY_MODE_XY);
			ATextResource.addResource("resources.GraphicsResource");
			AGraphicsGlobals.setEditor(this);
			ATextResource.addObserver(this);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	public AEditor(ADefaultDrawList pDrawList, ADefaultAreaList pAreaList, ADefaultToolBarList pToolBarList, int pDisplayMode, boolean pHideToolBar) {
		try {
			mToolBarPanel.setToolBarList(pToolBarList);
			initComponents(pDrawList, pAreaList, pHideToolBar, pDisplayMode);
			ATextResource.addResource("resources.GraphicsResource");
			AGraphicsGlobals.setEditor(this);
			ATextResource.addObserver(this);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Constructor with multi layer support.
	 * 
	 * @param pDrawList
	 * @param pAreaList
	 * @param pToolBarList
	 * @param pHideToolBar
	 * @param pDisplayMode
	 */
	public AEditor(ADefaultDrawList pDrawList, ADefaultAreaList pAreaList, ADefaultToolBarList pToolBarList, boolean pHideToolBar, int... pDisplayMode) {
		try {
			mToolBarPanel.setToolBarList(pToolBarList);
			initComponents(pDrawList, pAreaList, pHideToolBar, pDisplayMode);
			ATextResource.addResource("resources.GraphicsResource");
			AGraphicsGlobals.setEditor(this);
			ATextResource.addObserver(this);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	protected void buildSimpleEditorPanel() throws Exception {
		mDrawingPanel = new ADrawingPanel(this);
		mDrawingPanel.setBackground(new Color(192, 192, 192));
		mScrollPane = new JScrollPane();
		mScrollPane.setBorder(BorderFactory.createEmptyBorder());
		mScrollPane.setPreferredSize(new Dimension(200, 200));
		mScrollPane.setViewportView(mDrawingPanel);
		mScrollPane.addComponentListener(mDrawingPanel);

		mBasicPanel = new JPanel();
		mBasicPanel.setLayout(new BorderLayout());
		mBasicPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		mBasicPanel.add(mScrollPane, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		add(mBasicPanel, BorderLayout.CENTER);
	}
	/**
	 * creates the surrounding panel
	 * @throws Exception
	 */
	protected void buildEditorPanel() throws Exception {
		mBasicPanel = new JPanel();
		mBasicPanel.setLayout(new BorderLayout());
		mBasicPanel.setBorder(BorderFactory.createLoweredBevelBorder());

		setLayout(new BorderLayout());
		add(mBasicPanel, BorderLayout.CENTER);
	}

	/**
	 * creates and initializes the status bar
	 * @throws Exception
	 */
	private void buildStatusBar() throws Exception {
		mCoordinateField.setFont(AGraphicsConstants.MESSAGE_FONT);
		mCoordinateField.setPreferredSize(new Dimension(140, STATUS_LINE_HEIGHT));
		mCoordinateField.setBorder(BorderFactory.createLoweredBevelBorder());
		mMessageField.setFont(AGraphicsConstants.MESSAGE_FONT);
		mMessageField.setPreferredSize(new Dimension(-1, STATUS_LINE_HEIGHT));
		mMessageField.setBorder(BorderFactory.createLoweredBevelBorder());
		mStatusField.setFont(AGraphicsConstants.MESSAGE_FONT);
		mStatusField.setPreferredSize(new Dimension(100, STATUS_LINE_HEIGHT));
		mStatusField.setBorder(BorderFactory.createLoweredBevelBorder());
		mStatusField.addMouseListener(this);
		mStatusField.setIconTextGap(1);
		mLayerPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		mLayerPanel.setLayout(new GridLayout(1, 0));
		mLayerPanel.setPreferredSize(new Dimension(0, STATUS_LINE_HEIGHT));

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(mMessageField, BorderLayout.CENTER);
		centerPanel.add(mLayerPanel, BorderLayout.EAST);

		mStatusBarPanel.setLayout(new BorderLayout());
		mStatusBarPanel.add(mCoordinateField, BorderLayout.WEST);
		mStatusBarPanel.add(centerPanel, BorderLayout.CENTER);
		mStatusBarPanel.add(mStatusField, BorderLayout.EAST);

		// Load status image
		String selectableIconName = "icons/selectable.gif";
		mStatusImage = new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource(selectableIconName));
	}

	/**
	 * Adds a component in the status bar (under / above the grafical editor).
	 * 
	 * @param pPanel
	 *            the component to add
	 * @param pLocation
	 *            the location ( '"North" or "South")
	 */
	public void addPanel(Component pPanel, Object pLocation) {
		// Only the two border positions are accepted; any other location only prints a stack trace
		// and adds nothing.
		if (pLocation.equals("South") || pLocation.equals("North")) {
			mStatusBarPanel.add(pPanel, pLocation);
			mStatusBarPanel.updateUI();
		}
		else {
			Exception ex = new Exception();
			ex.printStackTrace();
		}
	}

	/**
	 * Removes a component added by <code>addPanel()</code> from the status bar (under / above the grafical editor).
	 * 
	 * @param pPanel
	 *            the component to remove from the status bar.
	 */
	public void removePanel(Component pPanel) {
		mStatusBarPanel.remove(pPanel);
		mStatusBarPanel.updateUI();
	}

	/**
	 * Adds an information panel in the status bar.
	 */
	public void addInfoPanel() {
		mInfoPanel = new AInfoPanel();
		mStatusBarPanel.add(mInfoPanel, BorderLayout.SOUTH);
	}

	/**
	 * Sets the layer manager (and thus displays the active layers)
	 * 
	 * @param pLayerManager
	 *            the active layer manager
	 */
	public void setLayerManager(MLayerManager pLayerManager) {
		pLayerManager.setEditorLayerPanel(mLayerPanel);
	}

	/**
	 * Creates the toolbar panel and fills it with <code>JButton</code> objects.
	 * 
	 * @throws Exception
	 */
	protected void buildToolBar() throws Exception {
		mButtonConfigToolbars = new AButton();
		mButtonConfigToolbars.setIcon(new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource("icons/ge.config.gif")));
		mButtonConfigToolbars.setPreferredSize(new Dimension(-1, 24));
		ACommandConfigToolBars commandConfigToolBars = ACommandConfigToolBars.getInstance();
		mButtonConfigToolbars.addActionListener(commandConfigToolBars);
		mButtonConfigToolbars.setBorder(BorderFactory.createEtchedBorder(1));
		mButtonConfigToolbars.setToolTipTextKey(AEditor.BUTTON_CONFIG_TOOLBAR_TOOLTIP_KEY);

		mToolPanel = new JPanel();
		mToolPanel.setLayout(new BorderLayout());
		mToolPanel.add(mButtonConfigToolbars, BorderLayout.NORTH);
		mToolPanel.add(mToolBarPanel, BorderLayout.CENTER);
		add(mToolPanel, BorderLayout.EAST);

		addComponentListener(mToolBarPanel);

		// Initialize context menus
		ACommandEditorContextMenu.createInstance();

		// Set default settings
		setActionDeleteEnabled(false);
		setActionRotateEnabled(false);
		setActionMoveEnabled(true);

		// Add tips for function keys
		ACommandKeyHelp commandKeyHelp = ACommandKeyHelp.getInstance();
		commandKeyHelp.addSeparator("GRAPHIC_FUNCTION_KEYS_SEPARATOR");
		commandKeyHelp.addText("GRAPHIC_FUNCTION_KEYS_LABEL_ZOOM_PLUS", "GRAPHIC_FUNCTION_KEYS_TEXT_ZOOM_PLUS");
		commandKeyHelp.addText("GRAPHIC_FUNCTION_KEYS_LABEL_ZOOM_MINUS", "GRAPHIC_FUNCTION_KEYS_TEXT_ZOOM_MINUS");
		commandKeyHelp.addText("GRAPHIC_FUNCTION_KEYS_LABEL_ZOOM_REGION", "GRAPHIC_FUNCTION_KEYS_TEXT_ZOOM_REGION");
		commandKeyHelp.addText("GRAPHIC_FUNCTION_KEYS_LABEL_MOVE", "GRAPHIC_FUNCTION_KEYS_TEXT_MOVE");
		commandKeyHelp.addText("GRAPHIC_FUNCTION_KEYS_LABEL_DRAW", "GRAPHIC_FUNCTION_KEYS_TEXT_DRAW");
	}

	public void setToolPanelVisible(boolean pVisible) {
		if (mToolPanel != null) {
			mToolPanel.setVisible(pVisible);
		}
	}

	public boolean isToolPanelVisible() {
		if (mToolPanel != null) {
			return mToolPanel.isVisible();
		}
		return false;
	}

	/**
	 * Creates a new drawing panel inside its own scroll pane. In single mode it replaces whatever
	 * the basic panel held and puts the status bar back below it.
	 */
	public void add2dComponents() {
		mDrawingPanel = new ADrawingPanel(this);
		mDrawingPanel.setBackground(new Color(192, 192, 192));
		mDrawingPanel.setDrawList(mDrawList);
		mDrawingPanel.setAreaList(mAreaList);
		mScrollPane = new JScrollPane();
		mScrollPane.setBorder(BorderFactory.createEmptyBorder());
		
		mScrollPane.setViewportView(mDrawingPanel);
		mScrollPane.addComponentListener(mDrawingPanel);

		if (mMultiLayeredPanel == null) {
			mBasicPanel.removeAll();
			mBasicPanel.add(mScrollPane, BorderLayout.CENTER);
			mBasicPanel.add(mStatusBarPanel, BorderLayout.SOUTH);
		}
		else {
			try {
				mMultiLayeredPanel.add(mScrollPane, mDrawingPanel, mDisplayMode);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The 3d panel sits directly in the layout without a scroll pane, so mScrollPane keeps its
	 * earlier value or stays null.
	 */
	public void add3dComponents(int pDisplayMode) {
		mDrawingPanel = new A3dBasicPanel(this, pDisplayMode);
		mDrawingPanel.setBackground(new Color(192, 192, 192));
		mDrawingPanel.setDrawList(mDrawList);
		mDrawingPanel.setAreaList(mAreaList);
		if (mMultiLayeredPanel == null) {
			mBasicPanel.removeAll();
			mBasicPanel.add(mDrawingPanel, BorderLayout.CENTER);
			mBasicPanel.add(mStatusBarPanel, BorderLayout.SOUTH);
		}
		else {
			try {
				mMultiLayeredPanel.add(mDrawingPanel, mDrawingPanel, pDisplayMode);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void add3dCanvas() {
		mDrawingPanel = new A3dCanvas(this);
		mDrawingPanel.setDrawList(mDrawList);
		mDrawingPanel.setAreaList(mAreaList);
		if (mMultiLayeredPanel == null) {
			mBasicPanel.removeAll();
			mBasicPanel.add(mDrawingPanel, BorderLayout.CENTER);
			mBasicPanel.add(mStatusBarPanel, BorderLayout.SOUTH);
		}
		else {
			try {
				mMultiLayeredPanel.add(mDrawingPanel, mDrawingPanel, mDisplayMode);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// A scale of 0 is passed on to the 3d canvas as is; its meaning is decided there.
		mDrawingPanel.setScale(0);
	}

	private void add3dViewer() {
		// The viewer gets no draw list or area list here.
		mDrawingPanel = new A3dViewer();
		if (mMultiLayeredPanel == null) {
			mBasicPanel.removeAll();
			mBasicPanel.add(mDrawingPanel, BorderLayout.CENTER);
			mBasicPanel.add(mStatusBarPanel, BorderLayout.SOUTH);
		}
		else {
			try {
				mMultiLayeredPanel.add(mDrawingPanel, mDrawingPanel, mDisplayMode);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		mDrawingPanel.setScale(0);
	}

	private void addExternalPanel() {
		// Gets the current graphics listener, which is null when called during construction.
		mDrawingPanel = new AExternalPanelContainer();
		mDrawingPanel.addGraphicsListener(mGraphicsListener);
		if (mMultiLayeredPanel == null) {
			mBasicPanel.removeAll();
			mBasicPanel.add(mDrawingPanel, BorderLayout.CENTER);
			mBasicPanel.add(mStatusBarPanel, BorderLayout.SOUTH);
		}
		else {
			try {
				mMultiLayeredPanel.add(mDrawingPanel, mDrawingPanel, mDisplayMode);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The area list and draw list must be stored before setDisplayMode, because the add* methods
	 * hand them to each new drawing panel. setDrawList is still called last, after the drawing
	 * panel exists, so that the list can be linked to that panel.
	 */
	protected void initComponents(ADefaultDrawList pDrawList, ADefaultAreaList pAreaList, boolean pHideToolBar, int... pDisplayMode) throws Exception {
		mAreaList = pAreaList;
		mDrawList = pDrawList;
		
		buildEditorPanel();
		buildStatusBar();
		// With a hidden tool bar, neither the config button nor the context menu instance is
		// created here, and textInit then skips the tool bar texts.
		if (!pHideToolBar) {
			buildToolBar();
		}
		setDisplayMode(pDisplayMode);

		// Refresh symbols ...
		GraphicPropertiesManager.init();

		setDrawList(pDrawList);
	}
	
	/**
	 * Repaints all toolbars. This is used for force a refresh of all button icons.
	 */
	public void repaintToolBars() {
		mToolBarPanel.repaintToolBars();
	}
	
	/**
	 * Refreshes all toolbars. This is used to activate the current change of the symbols.
	 */
	public void refreshToolBars() {
		mToolBarPanel.refreshToolBars();
	}

	/**
	 * Returns the whole tool bar list.
	 * @return
	 */
	public ADefaultToolBarList getToolBarList() {
		return mToolBarPanel.getToolBarList();
	}

	/**
	 * Handles text internationalisation.
	 */
	public void textInit() {
		mDrawingPanel.textInit();
		if (mButtonConfigToolbars != null) {
			mButtonConfigToolbars.refreshTextStrings();
			mToolBarPanel.textInit();
		}
	}

	/**
	 * Adds a graphic listener.
	 * 
	 * @param pGraphicsListener
	 *            the standard graphic listener class
	 */
	public void addGraphicsListener(ADefaultGraphicsListener pGraphicsListener) {
		// A null listener is ignored and the previous one stays. The listener is remembered so
		// that later setDrawList calls can attach it to a new list.
		if (pGraphicsListener == null) {
			return;
		}
		mGraphicsListener = pGraphicsListener;
		pGraphicsListener.setEditor(this);
		mDrawingPanel.addGraphicsListener(pGraphicsListener);
		mToolBarPanel.addEditorToolBarActionListener(pGraphicsListener);
		// Without a draw list yet, registration on the list is deferred to setDrawList.
		if (mDrawList != null) {
			mDrawList.addPropertyChangeListener(pGraphicsListener);
		}
	}

	/**
	 * Enables / disables the rotation action.
	 * 
	 * @param pIsEnabled
	 *            <code>true</code> = enable rotate button, <code>false</code> = disable rotate button
	 */
	public void setActionRotateEnabled(boolean pIsEnabled) {
		AToolBarCommandRotate command = AToolBarCommandRotate.getInstance();
		command.setEnabled(pIsEnabled);
	}

	/**
	 * Enables / disables the delete action.
	 * 
	 * @param pIsEnabled
	 *            <code>true</code> = enable delete button, <code>false</code> = disable delete button
	 */
	public void setActionDeleteEnabled(boolean pIsEnabled) {
		AToolBarCommandDelete command = AToolBarCommandDelete.getInstance();
		command.setEnabled(pIsEnabled);
	}

	/**
	 * Enables / disables the move and zoom action.
	 * 
	 * @param pIsEnabled
	 *            <code>true</code> = enable move and zoom mode, <code>false</code> = disable move and zoom mode
	 */
	public void setActionMoveEnabled(boolean pIsEnabled) {
		AToolBarCommandZoomMove command = AToolBarCommandZoomMove.getInstance();
		command.setActionMoveEnabled(pIsEnabled);
	}

	/**
	 * Removes the delete action from the context menu.
	 */
	public void removeContextActionDelete() {
		ACommandEditorContextMenu context = ACommandEditorContextMenu.getInstance();
		context.removeCommandDelete();
	}

	/**
	 * Removes the rotation action from the context menu.
	 */
	public void removeContextActionRotate() {
		ACommandEditorContextMenu context = ACommandEditorContextMenu.getInstance();
		context.removeCommandRotate();
	}

	/**
	 * Sets the draw list (containing the graphical elements).
	 * 
	 * @param pDrawList
	 *            the list to show in this editor
	 */
	public void setDrawList(ADefaultDrawList pDrawList) {
		mDrawList = pDrawList;
		if (mDrawingPanel != null) {
			mDrawingPanel.setDrawList(pDrawList);
		}
		// Listener registration is done only for a non null list. Removing before adding keeps the
		// editor's listener registered exactly once, even when the same list is set again.
		if (pDrawList != null) {
			pDrawList.setDrawingPanel(mDrawingPanel);
			// Remove first so the listener is not registered twice
			pDrawList.removePropertyChangeListener(mGraphicsListener);
			pDrawList.addPropertyChangeListener(mGraphicsListener);
		}
		// A new list starts with the grid and glue buttons released and the status line empty.
		AToolBarCommandGrid.getInstance().setSelected(false);
		AToolBarCommandGlue.getInstance().setSelected(false);
		// Clear texts in status line
		clearStatus();
		clearMessage();
	}

	/**
	 * Returns the actual draw list (containing the graphical elements to display).
	 * 
	 * @return The current draw list
	 */
	public ADefaultDrawList getDrawList() {
		return mDrawList;
	}

	/**
	 * Sets the magnification (scale) of the drawing panel.
	 * 
	 * @param pScale
	 *            the scale (= rate of pixels to milimeters), <code>1</code> = 1:1, <code>0.5</code> = 1:2, and so on
	 */
	public void setScale(double pScale) {
		mDrawingPanel.setScale(pScale);
	}

	public double getScale() {
		return mDrawingPanel.getScale();
	}

	/**
	 * Zooms forward one step.
	 */
	public void zoomPlus(MouseEvent pMouseEvent) {
		mDrawingPanel.zoomPlus(pMouseEvent);
	}

	/**
	 * Zooms backward one step.
	 */
	public void zoomMinus(MouseEvent pMouseEvent) {
		mDrawingPanel.zoomMinus(pMouseEvent);
	}

	/**
	 * Magnifies a rectangular area to screen size.
	 * 
	 * @param pRegion
	 *            the area (position and size of a rectangle object) to magnify
	 */
	public void zoomRegion(Rectangle2D pRegion) {
		mDrawingPanel.zoomRegion(pRegion);
	}

	/**
	 * Resets the screen of the drawing panel.
	 */
	public void resetScreen() {
		resetScreen(false);
	}
	
	/**
	 * Calls are coalesced: the counter is raised on each call and cleared by the first queued task
	 * that runs, so several calls in one event cycle reset the screen once and later tasks find
	 * zero and do nothing. Only the task whose run performs the reset honours its own
	 * performMouseClick.
	 */
	public void resetScreen(boolean performMouseClick) {
		mResetScreenCount++;
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Runs on the event dispatch thread, where the counter is read and cleared; the
				// increment happens on the caller's thread, so both must stay on the event thread
				// for the coalescing to hold.
				if (mResetScreenCount > 0) {
					mDrawingPanel.resetScreen();
					mResetScreenCount = 0;
					if(performMouseClick) {
						try {
							// Synthesizes a real left click 10 pixels right and below the editor's
							// top-left corner, then puts the pointer back. getLocationOnScreen
							// throws if the editor is not showing; that and any Robot failure are
							// only printed.
							PointerInfo mp = MouseInfo.getPointerInfo();
							Point oldLoc = mp.getLocation();
							Point loc = getLocationOnScreen();
								// click at a fixed pixel offset from the left-top corner of the editor
								Robot robot = new Robot(mp.getDevice());
								robot.mouseMove(loc.x + 10, loc.y + 10);
								robot.mousePress(InputEvent.BUTTON1_MASK);
								robot.mouseRelease(InputEvent.BUTTON1_MASK);
								// reset cursor position
								robot.mouseMove(oldLoc.x, oldLoc.y);
						}
						catch(Exception ex) {
							System.out.println("AEditor.resetScreen() exception: " + ex.getMessage());
							ex.printStackTrace();
						}
					}
				}
				
			}
		});
	}

	public double getZoomFactor() {
		return mDrawingPanel.getZoomFactor();
	}

	/**
	 * Returns the frame containing the drawing panel or <code>null</code> if there is none.
	 */
	public Frame findFrame() {
		// Walks up from the drawing panel, not from the editor; the loop ends on null when no
		// Frame encloses it, so the cast then returns null.
		Component c;
		for (c = mDrawingPanel; c != null; c = c.getParent()) {
			if (c instanceof java.awt.Frame) {
				break;
			}
		}
		return (Frame) c;
	}

	/**
	 * Clears the whole panel.
	 */
	public void clearScreen() {
		// Assumes a draw list exists whenever a drawing panel does. The panel is given the emptied
		// list again so that it refreshes.
		if (mDrawingPanel != null) {
			mDrawList.clear();
			if(mDrawList instanceof A3dDrawList) {
				((A3dDrawList) mDrawList).setScene3D(null);
			}
			mDrawingPanel.setDrawList(mDrawList);
		}
	}
	
	/**
	 * Returns the current drawing panel component.
	 * 
	 * @return
	 */
	public Component getSizeOfDrawingPanel() {
		return mDrawingPanel;
	}

	/**
	 * Returns the area in the scroll pane that is really visible with the actual zoom factor.
	 * 
	 * @see javax.swing.JComponent#getVisibleRect()
	 */
	public Rectangle getVisibleRect() {
		// In the 3d modes there may be no scroll pane, and the editor's own bounds, in its
		// parent's coordinates, stand in for the view.
		if(mScrollPane == null) {
			// Use the inner bounds...
			return this.getBounds();
		}
		return mScrollPane.getViewport().getViewRect();
	}

	/**
	 * Moves the division of drawing area and scroll bar panel.
	 * 
	 * @param pDeltaX
	 *            the x shift (in internal pixels)
	 * @param pDeltaY
	 *            the y shift (in internal pixels)
	 */
	public void scrollVisibleRect(int pDeltaX, int pDeltaY) {
		mDrawingPanel.scrollVisibleRect(pDeltaX, pDeltaY);
	}

	/**
	 * Shows the context menu of the graphics editor.
	 * 
	 * @param pMouseEvent
	 *            the mouse event (usually right click)
	 */
	public void showPanelContextMenu(MouseEvent pMouseEvent) {
		if (mIsContextMenuDisabled) {
			return;
		}
		mPopupLocationX = pMouseEvent.getX();
		mPopupLocationY = pMouseEvent.getY();
		ACommandEditorContextMenu commandContextMenu = ACommandEditorContextMenu.getInstance();
		commandContextMenu.showPanelContextMenu(pMouseEvent);
	}

	/**
	 * Enables / disables the editor pupop context menu. - <code>true</code> = enable the context menu - <code>false</code> = disable the context menu
	 */
	public void setPanelContextMenuEnabled(boolean pEnabled) {
		ACommandEditorContextMenu commandContextMenu = ACommandEditorContextMenu.getInstance();
		commandContextMenu.setEnabled(pEnabled);
	}

	/**
	 * Gets the whole context menu.
	 * 
	 * @return the menu object
	 */
	public JPopupMenu getPanelContextMenu() {
		ACommandEditorContextMenu commandContextMenu = ACommandEditorContextMenu.getInstance();
		return commandContextMenu.getPanelContextMenu();
	}

	/**
	 * Adds an component to the context menu.
	 * 
	 * @param pComponent
	 *            the component to add (usually <code>JMenuItem</code> or <code>JSeparator</code>)
	 */
	public void addPanelContextComponent(Component pComponent) {
		ACommandEditorContextMenu commandContextMenu = ACommandEditorContextMenu.getInstance();
		commandContextMenu.addPanelContextComponent(pComponent);
	}

	/**
	 * Adds an action to the context menu.
	 * 
	 * @param pAction
	 *            the action to add (as <code>JMenuItem</code>)
	 */
	public void addPanelContextComponent(Action pAction) {
		ACommandEditorContextMenu commandContextMenu = ACommandEditorContextMenu.getInstance();
		commandContextMenu.addPanelContextComponent(pAction);
	}

	/**
	 * Gives the X location where the popup menu is shown @ the time it was shown.
	 * 
	 * @return the x coordinate
	 */
	public int getPanelContextLocationX() {
		return mPopupLocationX;
	}

	/**
	 * Gives the Y location where the popup menu is shown @ the time it was shown.
	 * 
	 * @return the y coordinate
	 */
	public int getPanelContextLocationY() {
		return mPopupLocationY;
	}

	/**
	 * Returns the current drawing panel.
	 */
	public JPanel getDrawingPanel() {
		return mDrawingPanel;
	}
	

	/**
	 * Gibt beim 3d Editor das Zeichnungspanel in der gewuenschten Ebene zurueck.
	 * @param pPlan
	 * @return
	 * @throws Exception
	 */
	public ADrawingPanel getDrawingPanel(int pPlan) throws Exception {
		// Only the 3d split panel holds per-plan panels; it is searched XY, XZ, then YZ, and the
		// first panel with the requested plan is returned.
		A3dBasicPanel panel3d = null;
		if (mDrawingPanel instanceof A3dBasicPanel) {
			panel3d = (A3dBasicPanel) mDrawingPanel;
			ADrawingPanel panel = panel3d.getDrawingPanelXY();
			if(panel != null && pPlan == panel.getPlan()) {
				return panel;
			}
			panel = panel3d.getDrawingPanelXZ();
			if(panel != null && pPlan == panel.getPlan()) {
				return panel;
			}
			panel = panel3d.getDrawingPanelYZ();
			if(panel != null && pPlan == panel.getPlan()) {
				return panel;
			}
			throw new Exception("Drawing panel of plan "+pPlan+" not found!");
		}
		else {
			throw new Exception("The graphical editor runs in 2d mode only!");
		}
	}

	/**
	 * Returns the multi layered panel or <code>null</code> in single display mode.
	 * @return
	 */
	public MultiLayeredPanel getMultiLayeredPanel() {
		return mMultiLayeredPanel;	
	}

	/**
	 * Shows the x and y coordinates on the status bar. Values in current zoom mode is used.
	 * 
	 * @param pMousePoint
	 *            the position of the mouse on the screen
	 * @param pPlan
	 *            the plan used to label the coordinates
	 */
	public void writeCoordinates(Point2D pMousePoint, int pPlan) {
		if(mIsCoordinatesDisabled) {
			return;
		}
		// Divides by the scale to turn pixels into millimetres, e.g. 150 pixels at scale 0.5 shows
		// 300; the cast truncates toward zero. A scale of 0 yields infinity, which the int cast
		// turns into Integer.MAX_VALUE.
		int x = (int) (pMousePoint.getX() / mDrawingPanel.getScale());
		int y = (int) (pMousePoint.getY() / mDrawingPanel.getScale());
		writeCoordinates(x, y, pPlan);
	}
	
	/**
	 * Shows the x and y coordinates on the status bar. Values in current zoom mode is used.<br>
	 * The coordinates are displayed with the axes origin (x= 0 / y=0) at the center of the given panel.
	 * 
	 * @param pX
	 *            the x position in the panel (on the screen)
	 * @param pY
	 *            the y position in the panel (on the screen)
	 * @param pComponent
	 *            the component where the coordinates are transformed to
	 */
	public void writeCoordinates(double pX, double pY, Component pComponent) {
		if(mIsCoordinatesDisabled) {
			return;
		}
		// Converts a screen position to a position relative to the centre of the component in
		// model units, e.g. pX = 300 on a 400 pixel wide panel at scale 0.5 gives (300 - 200) /
		// 0.5 = 200. Nothing is written unless the component is an ADrawingPanel, since only it
		// supplies a plan.
		int x = (int) ((pX - pComponent.getWidth() / 2.0) / mDrawingPanel.getScale());
		int y = (int) ((pY - pComponent.getHeight() / 2.0) / mDrawingPanel.getScale());
		if(pComponent instanceof ADrawingPanel) {
			int plan = ((ADrawingPanel) pComponent).getPlan();
			writeCoordinates(x, y, plan);
		}
	}
	
	/**
	 * Plan 1 labels x / y, plan 2 z / y and plan 3 x / z; any other plan is labelled x / y. The
	 * values come in as truncated ints, so the text shows them with a ".0" suffix.
	 */
	private void writeCoordinates(double pX, double pY, int pPlan) {
		String coodinates;
		switch (pPlan) {
			case A3dGraphicsElement.PLAN_XY:
				coodinates = " x / y = ";
				break;
			case A3dGraphicsElement.PLAN_YZ:
				coodinates = " z / y = ";
				break;
			case A3dGraphicsElement.PLAN_XZ:
				coodinates = " x / z = ";
				break;
			default:
				coodinates = " x / y = ";
		}
		mCoordinateField.setText(coodinates + pX + " / " + pY + " mm");
	}

	/**
	 * Clears the whole coordinate area in the status bar.
	 */
	public void clearCoordinates() {
		mCoordinateField.setText("");
	}

	/**
	 * Shows or hides the coordinate area in the status bar.
	 * 
	 * @param pIsCoordinatesDisabled
	 *            - <code>true</code> disables the coordinate area in the status bar<br>
	 *            - <code>false</code> enables the coordinate area in the status bar
	 */
	public void setCoordinatesDisabled(boolean pIsCoordinatesDisabled) {
		mIsCoordinatesDisabled = pIsCoordinatesDisabled;
	}

	/**
	 * Enables or disables the panel context menu.
	 * 
	 * @param pIsContextMenuDisabled
	 *            - <code>true</code> disables the context menu<br>
	 *            - <code>false</code> enables the context menu
	 */
	public void setContextMenuDisabled(boolean pIsContextMenuDisabled) {
		mIsContextMenuDisabled = pIsContextMenuDisabled;
	}

	/**
	 * Rotates the view by pAngle degrees and shows the resulting angle in the status line.
	 * 
	 * @param pAngle
	 *            the angle to rotate in degrees
	 */
	public void rotate(int pAngle) {
		mDrawingPanel.rotate(pAngle);
		writeMessage(String.format(ATextResource.getText(INFORMATION_X_ANGLE_KEY), getRotationAngle()));
	}

	/**
	 * Allows the update of the shown coordinates and other information before the action is processed.
	 * 
	 * @param pAction
	 */
	public void beforeAction(int pAction) {
		mDrawingPanel.beforeAction(pAction);
	}

	/**
	 * Allows the update of the added coordinates and other information after the action is processed.
	 * 
	 * @param pAction
	 */
	public void afterAction(int pAction) {
		mDrawingPanel.afterAction(pAction);
	}

	/**
	 * Returns the rotation angle of the view screen.
	 * 
	 * @return
	 */
	public int getRotationAngle() {
		return mDrawingPanel.getRotationAngle();
	}

	/**
	 * Resets the rotation angle.
	 */
	public void resetRotationAngle() {
		mDrawingPanel.resetRotationAngle();
		clearMessage();
	}

	/**
	 * Defines the rotation plan for rotating a screen.
	 * @param pScreenRotationPlan
	 */
	public void setScreenRotationPlan(int pScreenRotationPlan) {
		mDrawingPanel.setScreenRotationPlan(pScreenRotationPlan);
	}

	/**
	 * Updates graphics when a property changes.
	 */
	public void refreshGraphicProperties() {
		mDrawList.refreshGraphicProperties();
	}

	/**
	 * Writes a message in the status line.<br>
	 * Use with care, because the message area can be used by some commands, e.g. rotation.<br>
	 * Calling <code>unselectGraphicElements()</code> cleans the message.
	 * 
	 * @param pMessage
	 */
	public void writeMessage(String pMessage) {
		mMessageField.setText(pMessage);
	}

	/**
	 * Clears the whole message area in the status bar.
	 */
	public void clearMessage() {
		mMessageField.setText("");
	}

	/**
	 * Writes a text and image in the status field.<br>
	 * Use with care, because the status field can be used by some commands.<br>
	 * Calling <code>clearStatus()</code> cleans the status field.
	 */
	public void writeStatus(String pStatus) {
		mStatusField.setText(pStatus);
		mStatusField.setIcon(mStatusImage);
	}

	/**
	 * Clears the whole status field in the status bar.
	 */
	public void clearStatus() {
		mStatusField.setText("");
		mStatusField.setIcon(null);
	}

	/**
	 * Displays a short information on the information panel.
	 * 
	 * @param pInfo
	 *            the text to display
	 */
	public void writeInfoMessage(String pInfo) {
		// Empty or null texts are ignored, as is every call made before addInfoPanel.
		if (pInfo != null && pInfo.length() > 0 && mInfoPanel != null) {
			mInfoPanel.setInfo(pInfo);
		}
	}

	/**
	 * Displays a short information about an error on the information panel.
	 * 
	 * @param pError
	 *            the text to display
	 */
	public void writeInfoError(String pError) {
		if (pError != null && pError.length() > 0 && mInfoPanel != null) {
			mInfoPanel.setError(pError);
		}
	}

	/**
	 * Displays a short information about a warning on the information panel.
	 * 
	 * @param pWarning
	 *            the text to display
	 */
	public void writeInfoWarning(String pWarning) {
		if (pWarning != null && pWarning.length() > 0 && mInfoPanel != null) {
			mInfoPanel.setWarning(pWarning);
		}
	}

	/**
	 * Clears the info panel.
	 */
	public void clearInfo() {
		if (mInfoPanel != null) {
			mInfoPanel.clearInfo();
		}
	}

	/**
	 * Unselects all graphic elements and clears the message field.
	 */
	public void unselectGraphicElements() {
		mDrawingPanel.unselectGraphicElements();
		// Unlike clearMessage, this sets null rather than the empty string.
		mMessageField.setText(null);
	}

	/**
	 * Clears the selection of the drawing panel.
	 */
	public void clearSelection() {
		mDrawingPanel.clearSelection();
	}

	/**
	 * Deletes the current selected element(s) in the draw list.
	 */
	public void deleteSelectedElement() {
		AToolBarCommandDelete.getInstance().doIt();
	}

	/**
	 * Simulate an ESCAPE pressing
	 */
	public void escapeGraphicAction() {
		mDrawingPanel.escapeGraphicAction();
	}

	/**
	 * Sets the tool and measure buttons in the tool bar to the state "not pressed".
	 */
	public void unselectToolButton() {
		AToolBarCommandTools commandTools = AToolBarCommandTools.getInstance();
		commandTools.setSelected(false);
		AToolBarCommandMeasure commandMeasure = AToolBarCommandMeasure.getInstance();
		commandMeasure.setSelected(false);
	}

	/**
	 * Sets the grid button in the tool bar to the state "not pressed".
	 */
	public void unselectGridButton() {
		AToolBarCommandGrid commandGrid = AToolBarCommandGrid.getInstance();
		commandGrid.setSelected(false);
	}

	/**
	 * Registers command as button in the tool bar to be set in the state "not pressed" before selecting another button.
	 * 
	 * @param pKey
	 *            the key of the command
	 * @return the command
	 */
	public Component registerSelectedButton(String pKey) {
		return mToolBarPanel.registerSelectedButton(pKey);
	}

	/**
	 * Sets the Tool tip (help display) of the drawing area.
	 * 
	 * @param pToolTipID
	 *            the ID (key) of the tool tip
	 */
	public void setDrawingPanelToolTip(String pToolTipID) {
		mDrawingPanel.setToolTip(pToolTipID);
	}

	/**
	 * Set the type of display. More than one mode creates a multi layered display showing the first mode.
	 * 
	 * @param pDisplayMode
	 *            one or more of the DISPLAY_MODE_* constants
	 */
	public void setDisplayMode(int... pDisplayMode) {
		// A single mode replaces the contents of the basic panel; two or more switch to the card
		// layout. An empty array reaches pDisplayMode[0] and throws
		// ArrayIndexOutOfBoundsException.
		if(pDisplayMode.length > 1) {
			setMultiLayeredDisplay(pDisplayMode);
		}
		else {
			addSingleDisplay(pDisplayMode[0]);
		}
	}
	
	/**
	 * Records the mode before building, because the add* methods read mDisplayMode as the card key
	 * when a multi layered panel exists. XY, XZ and YZ all build the same 2d panel; the 3d split
	 * modes pass the mode on to the 3d panel. Unknown values fall back to a 2d panel.
	 */
	private void addSingleDisplay(int pDisplayMode) {
		mDisplayMode = pDisplayMode;
		switch (pDisplayMode) {
			case DISPLAY_MODE_XY: {
				add2dComponents();
				break;
			}

			case DISPLAY_MODE_XZ: {
				add2dComponents();
				break;
			}

			case DISPLAY_MODE_YZ: {
				add2dComponents();
				break;
			}
			case DISPLAY_MODE_XYZ: {
				add3dComponents(pDisplayMode);
				break;
			}

			case DISPLAY_MODE_XY_XZ: {
				add3dComponents(pDisplayMode);
				break;
			}

			case DISPLAY_MODE_XY_YZ: {
				add3dComponents(pDisplayMode);
				break;
			}

			case DISPLAY_MODE_3D: {
				add3dCanvas();
				break;
			}

			case DISPLAY_MODE_3D_VIEWER: {
				add3dViewer();
				break;
			}

			case DISPLAY_MODE_EXTERNAL_PANEL: {
				addExternalPanel();
				break;
			}

			default: {
				add2dComponents();
			}
		}
	}
	
	/**
	 * Builds or reuses one card panel and adds every requested mode to it, then shows the first
	 * mode. Each addSingleDisplay call replaces mDrawingPanel, so it must be reset to the shown
	 * card's panel at the end; otherwise the editor would delegate to the last mode added rather
	 * than the one visible.
	 */
	private void setMultiLayeredDisplay(int... pDisplayModes) {
		// The card panel is created only once, so a second call adds more cards to the same panel;
		// repeating a mode that is already a card makes MultiLayeredPanel.add throw, and the
		// caller prints that exception and goes on.
		if(mMultiLayeredPanel == null) {
			mMultiLayeredPanel = new MultiLayeredPanel();
			mBasicPanel.removeAll();
			mBasicPanel.add(mMultiLayeredPanel, BorderLayout.CENTER);
			mBasicPanel.add(mStatusBarPanel, BorderLayout.SOUTH);
		}
		for (int ii = 0; ii < pDisplayModes.length; ii++) {
			addSingleDisplay(pDisplayModes[ii]);
		}
		// The first entry wins regardless of order of insertion, e.g. modes {3, 0} show the XYZ
		// card with the XY card hidden behind it.
		mDisplayMode = pDisplayModes[0];
		mDrawingPanel = mMultiLayeredPanel.show(mDisplayMode);
	}
	
	public int getDisplayMode() {
		return mDisplayMode;
	}

	/**
	 * Repaint the component and its children
	 */
	public void repaint() {
		// The drawing panel may still be null while the superclass constructor calls repaint.
		if (mDrawingPanel != null) {
			mDrawingPanel.refresh();
		}
		super.repaint();
	}

	/**
	 * Sets the relative size of the XY (respectively XZ) and YZ panels in 3d mode.
	 * 
	 * @param pWidthPartXY
	 *            the relative width of the XY resp. XZ panel to use (0..1)
	 * @param pHeightPartXY
	 *            the relative height of the XY resp. XZ panel to use (0..1)
	 */
	public void setRelations(double pWidthPartXY, double pHeightPartXY) {
		mDrawingPanel.setRelations(pWidthPartXY, pHeightPartXY);
	}

	/**
	 * Fixes the size of current paint panel or unfixes it.
	 * 
	 * @param isResizable
	 *            <code>true</code> makes the paint panel freely resizable in the window and <code>false</code> fixes the panel size
	 */
	public void setResizable(boolean isResizable) {
		mDrawingPanel.setResizable(isResizable);
	}

	/**
	 * Enables and disables the scroll bars of the drawing panel.
	 * 
	 * @param pEnabled
	 *            <code>true</code> enables all scroll bars, <code>false</code> disables all scroll bars
	 */
	public void setScrollBarsEnabled(boolean pEnabled) {
		mDrawingPanel.setScrollBarsEnabled(pEnabled);
	}

	/**
	 * Returns if the shift key is pressed (especially at begin of drawing action).
	 * 
	 * @return <code>true</code> if shift key was pressed just before starting the drawing action
	 */
	public boolean isShiftKeyDown() {
		return mGraphicsListener.isShiftKeyDown();
	}

	/**
	 * Sets the shift key state. This can be necessary if a drawing is started with an other key activated as the shift key (ctrl, for example)
	 * and the shift key must be recognized during this action.
	 * 
	 * @param pIsShiftKeyDown
	 */
	public void setShiftKeyDown(boolean pIsShiftKeyDown) {
		mGraphicsListener.setShiftKeyDown(pIsShiftKeyDown);
	}

	/**
	 * Language change - observer (handling of language change).
	 */
	public void update(Observable o, Object arg) {
		textInit();
	}

	public void mouseClicked(MouseEvent pEvent) {
		Object source = pEvent.getSource();
		// Only a click on the status field does anything, and only while the grid command is
		// selected.
		if(source instanceof JLabel) {
			JLabel label = (JLabel) source;
			if(label == mStatusField) {
				AToolBarCommandGrid commandGrid = AToolBarCommandGrid.getInstance();
				if(commandGrid.isSelected()) {
					ACommandGridPopup gridPopup = ACommandGridPopup.getInstance();
					gridPopup.showPopup(label);
				}
			}
		}
	}

	public void mouseEntered(MouseEvent pEvent) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}
	
	
	// CLASSES
	// -------
	public class MultiLayeredPanel extends JPanel {
		
		/**
		 * Insertion ordered so that showFirst shows the first mode added. Keys are the display
		 * mode as a string and must be unique.
		 */
		private Map<String, A_DrawingPanel> mComponentMap = new LinkedHashMap<>();
		
		public MultiLayeredPanel() {
			this.setLayout(new java.awt.CardLayout());
		}
		
		/**
		 * Adds a card under the mode's key and remembers the panel that the editor should delegate
		 * to while that card is shown. The component and the panel differ for 2d modes, where the
		 * card is the scroll pane around the panel.
		 */
		public void add(JComponent pComponent, A_DrawingPanel pDrawingPanel, int pDisplayMode) throws Exception {
			String componentId = String.valueOf(pDisplayMode);
			if(!mComponentMap.containsKey(componentId)) {
				add(pComponent, componentId);
				mComponentMap.put(componentId, pDrawingPanel);
			}
			else {
				throw new Exception("display id "+pDisplayMode+" not unique");
			}
		}
		
		/**
		 * Also rewrites the enclosing editor's mDrawingPanel, so switching cards switches the
		 * target of every delegating call. A mode that was never added leaves the card unchanged
		 * but sets mDrawingPanel to null.
		 */
		public A_DrawingPanel show(int pDisplayMode) {
			String componentId = String.valueOf(pDisplayMode);
			CardLayout cl = (CardLayout) this.getLayout();
			cl.show(this, componentId);
			// getPanel expects the string form of the mode, the same key used by add.
			mDrawingPanel = getPanel(componentId);
			return mDrawingPanel;
		}
		
		/**
		 * Throws NoSuchElementException if no card has been added.
		 */
		public A_DrawingPanel showFirst() {
			CardLayout cl = (CardLayout) this.getLayout();
			Map.Entry<String, A_DrawingPanel> entry = mComponentMap.entrySet().iterator().next();
			cl.show(this, entry.getKey());
			mDrawingPanel = entry.getValue();
			return mDrawingPanel;
		}
		
		public A_DrawingPanel getPanel(String pDisplayMode) {
			return mComponentMap.get(pDisplayMode);
		}
	}

}
