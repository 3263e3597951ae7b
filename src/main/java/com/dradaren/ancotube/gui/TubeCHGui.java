/*
 * Calculation module of the tube application: doIt initializes the tube database for this module's
 * name and then runs the inherited initialization. loadModulePanels builds a load panel and an
 * external panel for the given position and installs them in the main frame taken from the library
 * globals. It then adds the module title bar, shows the position and marks this module as active
 * in the module manager, all while holding the lock of the shared properties object. A background
 * thread then waits on the module object until it has been notified, and only after that builds
 * the access-key dependent GUI.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.swing.AMenuBar;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.aliter.jALib.utils.AUtil;
import ch.aliter.jALib.versionControl.ALibAccessManager;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancotube.database.GlobalDatabase;
import com.dradaren.ancotube.database.TubeDatabase;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.project.TubeProject;
import com.dradaren.ancotube.properties.TubeProperties;
import com.dradaren.ancotube.util.CalculationModuleGlobal;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

/**
 * This is the calculation module of the tube application. It loads the module panels
 * into the main frame.
 * 
 * 
 */
public class TubeCHGui extends CalculationModuleGlobal
{



	private static final long serialVersionUID = 1L;
	// ///////////////////////////
  // GUI-variables
  // ///////////////////////////

  /**
   * ToolBar for MainFrame
   */
  protected JToolBar mToolBar = null;
  protected int mToolBarIndex = 0;

  protected JLabel mToolBarSeparator1 = null;
  protected JLabel mToolBarSeparator2 = null;
  protected JSeparator mHelpMenuSeparator = null;

  protected JMenuItem mMenuHelpDatasheets = null;

  /**
   * Button for GraphViewer
   */
  protected AToolBarButton mButtonGraphViewer = null;

  /**
   * Key for the title of the GraphViewer
   */
  protected static final String GRAPH_VIEWER_TITLE = "sia262_2013.graphViewer.title";

  protected AMenuBar mModuleTitleBar = new AMenuBar();
  protected JMenu mMenuModuleTitle = new JMenu();
  protected JMenu mHelpMenu = null;
  protected JLabel mMenuModuleIcon = new JLabel();
	private TubeMainFrame tubeMainFrame = null;

  /**
   * Create a new instance of a TubeCHGui module.
   * 
   */
  public TubeCHGui()
  {
    initComponents();
  }

  protected void initComponents()
  {
    try
    {
      mToolBarSeparator1 = AUtil.getToolBarSeparator24();
      mToolBarSeparator2 = AUtil.getToolBarSeparator24();
      
      mHelpMenuSeparator = new JSeparator( JSeparator.HORIZONTAL );

      // Properties are taken from the library globals only while the inherited field is still
      // null, and they are cast to TubeProperties, so global properties of another type make the
      // cast fail; the catch below then logs the error.
      if(mProperties == null)
    	  mProperties = (TubeProperties) ALibGlobals.getProperties();
      mModuleTitleBar.setBorderPainted( false );

      // Any exception in this setup is printed and the error log is shown rather than rethrown, so
      // the constructor still returns.
      ALibAccessManager.addComponent( this );
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  @Override
  public void doIt(){
	  	moduleDatabaseInitzialize();
	    super.initialize();
  }
  
  @Override
  protected void loadModulePanels(ModuleManager moduleManager, AGlobalPosition position) throws Exception {
	  AEditor ed = AGraphicsGlobals.getEditor();

	  // The editor from the graphics globals may be null, in which case no tool bars are
	  // refreshed.
	  if( ed != null){
	      ed.refreshToolBars();
	  }

	  // Both panels are built with the position cast to TubePosition, so a position of any other
	  // type makes this method throw a ClassCastException before the frame is touched.
	  LoadPanelTube loadPanel = new LoadPanelTube((TubePosition) position);
	  AncotubePanel ancotubePanel = new AncotubePanel((TubePosition) position);

	  // Frame setup holds the monitor of the shared properties object, so other code that
	  // synchronizes on the same object waits until the panels, title bar and position are in
	  // place.
	  synchronized(mProperties){
		  // The frame must be a TubeMainFrame, and it is stored in a field because
		  // buildModuleDependentGUI reads that field next, so the assignment has to come before
		  // that call.
		  tubeMainFrame = (TubeMainFrame) ALibGlobals.getFrameObject();
  	    tubeMainFrame.setLoadPanel( loadPanel );
	      tubeMainFrame.setExternalPanel(ancotubePanel);
	      buildModuleDependentGUI();
	      tubeMainFrame.setPosition();
	      tubeMainFrame.updateAll( true );

	      /*
  	     * Add this module to the ModuleManager
  	     * 
  	     * When all std classes are instantiated, and all GUI elements are shown, this module is set as active module in
  	     * the ModuleManager.
  	     */
	      moduleManager.setActiveModule(this);
	      // The thread locks the module object and waits on it only if the module has not yet been
	      // notified; this check keeps it from waiting forever when the notification came before
	      // it took the lock. An interrupt just ends the wait, and in every case the access-key
	      // dependent GUI is then built while the lock is still held.
	      Thread t = new Thread(){
	    	  @Override
	    	  public void run(){
	    		  synchronized(TubeCHGui.this.mThisModule){
	    			  if(!((CalculationModuleGlobal) TubeCHGui.this.mThisModule).isNotified()){
	    				  try {
					        TubeCHGui.this.mThisModule.wait();
  						} catch (InterruptedException e) {
  						}
	    			  }
	    			  TubeCHGui.this.buildAccessKeyDependentGUI();
	    		  }
	    	  }
	      };
	      t.start();
	    }
  }

  @Override
  public void buildAccessKeyDependentGUI() {
  }

  /******************************************************************************************
   * Initializes the database
   */
  protected void moduleDatabaseInitzialize() {
    TubeDatabase.getInstance().initialize(getModuleName());
  }
  
  @Override
  public void buildModuleDependentGUI()
  {
    mMenuModuleTitle.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
    mMenuModuleTitle.setAlignmentY( 0.0F );
    mMenuModuleTitle.setIcon( AConstants.SELECTABLE_ICON );

    mMenuModuleIcon.setIcon( getSmallIcon() );
    mMenuModuleIcon.setPreferredSize( new Dimension( 16, 24 ) );

    // Depends on tubeMainFrame, which only loadModulePanels sets; calling this earlier throws a
    // NullPointerException.
    tubeMainFrame.setModuleTitleComponent( mModuleTitleBar, mMenuModuleIcon );
    tubeMainFrame.validate();
  }

  @Override
  public void setTextStrings()
  {
  }

  public void setPosition(TubePosition pPosition)
  {

  }

  @Override
  public void evaluateActionCommand( int pCommand, ActionEvent pEvent )
  {
  }

  @Override
  public void evaluateField( AInputField pField )
  {
  }

  @Override
  public void callOnlineHelp()
  {
  }

  public void clearUp()
  {
  }

  public TubeProject createProject( TubeProperties pProperties )
  {
    return new TubeProject( pProperties );
  }

  @Override
  public GlobalDatabase getDatabase()
  {
    // Always returns null, so callers of this module's getDatabase must handle a missing database.
    return null;
  }
  
}
