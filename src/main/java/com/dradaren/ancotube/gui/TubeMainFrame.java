/*
 * Main window of the tube module, driven by a TubeController. The constructor creates the action
 * and focus listeners, calls init, registers the listeners and marks the frame unchanged before it
 * is shown. Menu building also creates the editor tool bars, the graphics listener, the project
 * tree, position, results and options panels and the graphics editor for the controller's current
 * position. setPosition pushes that position into the editor, the listeners and the panels.
 * setCalculated and setPrintPossibilities then enable or disable the save, print and order
 * controls from the position's calculation state.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.control.ALibActionListener;
import ch.aliter.jALib.project.dao.AProjectHistory;
import ch.aliter.jALib.project.dao.I_DrawList;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancotube.ActionListener;
import com.dradaren.ancotube.FocusListener;
import com.dradaren.ancotube.command.AToolBarCommandIfcExport;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.graphics.AToolBarList;
import com.dradaren.ancotube.graphics.TubeDrawList;
import com.dradaren.ancotube.graphics.TubeGraphicListener;
import com.dradaren.ancotube.print.JasperPrintBemessungsblatt;
import com.dradaren.ancotube.print.JasperPrintMontage;
import com.dradaren.ancotube.project.TubeProjectTreePanel;
import com.dradaren.ancotube.util.ADefines;
import com.dradaren.ancotube.util.AGlobalGlobals;

import java.awt.BorderLayout;

public class TubeMainFrame
    extends AGlobalMainFrameGUI implements ADefines
{

	private static final long serialVersionUID = 1L;

	public TubeMainFrame(TubeController model)
  {
    super(model);
    // The listeners are created first because the register calls below use them, and setLoadPanel
    // and setExternalPanel later attach mFocusListener to their panels.
    mActionListener = new ActionListener(model);
    mFocusListener=new FocusListener(model);
    init();
    addActionListener();
    addFocusListener();
    setChangedGlobal( false );
    setVisible( true );
  }

  @Override
  protected void buildMenus()
  {
    // Components are built only after the inherited menus, because initComponents loads the
    // project history into getFileMenu(), which must already exist.
    super.buildMenus();
    
    try
    {
      // Exceptions are logged here; a failed setup still leaves the editor and panels null.
      initComponents();
    }
    catch( Exception e )
    {
      e.printStackTrace();
      ATrace.showErrorLog();
    }
  }
  
  protected void initComponents() throws Exception
  {
    super.initGlobalComponents();
    
	mEditorToolBarList = new AToolBarList();
	// The graphics listener must exist before it is registered with the tool bars.
	mGraphicsListener = new TubeGraphicListener((TubeController)model);
	mEditorToolBarList.addToolBarActionListener( mGraphicsListener );
	// These editor tools are switched off in the tool bar list before the editor is created with
	// that list.
	String[] disabledToolList = {"ge.planXY","ge.planYZ", "ge.planXZ","ge.plan3d","ge.editorRotations", "ge.reflectHorizontal", "ge.reflectVertical"};
	mEditorToolBarList.setEditorComponentDisabled(disabledToolList);
	AToolBarCommandIfcExport cmdIfcExport= AToolBarCommandIfcExport.getInstance();
	// The export command is added to the tool bars only when its singleton instance exists.
	if(cmdIfcExport!=null)
		mEditorToolBarList.add( cmdIfcExport.getKey() );
    
    TubePosition tubePosition = ((TubeController)model).getPosition();

    mProjectTreePanel = new TubeProjectTreePanel( model.getProject() );
    ((TubeProjectTreePanel) mProjectTreePanel).createDefaultProjectNodeName(tubePosition);
    mPositionPanel = new TubePositionPanel((TubeController)model);
    // The editor starts on the position's draw list with a new default area list and offers only
    // the XY and external-panel display modes.
    mGraphicsEditor = new AEditor( tubePosition.getDrawList(), new ADefaultAreaList(), mEditorToolBarList, false, new int[]{AEditor.DISPLAY_MODE_XY, AEditor.DISPLAY_MODE_EXTERNAL_PANEL} );
    mGraphicsEditor.setContextMenuDisabled(true);
	mGraphicsEditor.clearScreen();
    mResultsPanel = new TubeResultsPanel( tubePosition, (TubeController)model );
    mOptionPanel = new OptionsPanel((TubeController)model);
    // The same listener receives both tool bar actions and editor events, and setPosition also
    // registers it on the position's draw list.
    mGraphicsEditor.addGraphicsListener( mGraphicsListener );
    mGraphicsEditor.setLocale( ATextResource.getLocale() );
    setScreenSize(); // sets screen size to screen
    setSendToEnabled( false );

    AProjectHistory projectHistory = mProperties.getProjectHistory();
    projectHistory.loadMenu( getFileMenu() );
  }

  public void setLoadPanel( LoadPanelTube pLoadPanel )
  {
    try
    {
      mLoadPanel = pLoadPanel;
      // The panel is initialized before it is published to AGlobalGlobals and placed in the center
      // of the default load panel, replacing its previous content. On failure the error is logged,
      // but mLoadPanel already refers to the new panel.
      pLoadPanel.initPanel();
	  pLoadPanel.addFocusListener(mFocusListener);
      AGlobalGlobals.setLoadPanel(pLoadPanel);
      mDefaultLoadPanel.removeAll();
      mDefaultLoadPanel.add( mLoadPanel, BorderLayout.CENTER );
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  @Override
  protected void addFileMenuListener(){
    super.addFileMenuListener();
    
    // Each print item hands a new print document to the controller, and the submission item uses
    // the document the controller returns for key "1002". The dxfOne item calls the export with 1
    // and dxfMany with 2.
    jMenuFilePrintBemessung.addActionListener( event -> {((TubeController)model).print( new JasperPrintBemessungsblatt() );} );
    jMenuFilePrintMontage.addActionListener( event -> {((TubeController)model).print( new JasperPrintMontage() );} );
    jMenuFilePrintBestellung.addActionListener( event -> {((TubeController)model).actionBestellung();} );
    jMenuFilePrintSubmission.addActionListener( event -> {((TubeController)model).print( ((TubeController)model).getJasperPrintDocument("1002") );} );
    dxfOne.addActionListener(event -> ((TubeController)model).dxfExport(1));
    dxfMany.addActionListener(event -> ((TubeController)model).dxfExport(2));

  }

  @Override
  protected void addPanelistener(ALibActionListener pActionListener){
	mProjectTreePanel.addPropertyChangeListener(pActionListener);
  }

  /**
   * The flag is ignored; only the inherited updateAll runs.
   */
  public void updateAll( boolean pReloadInputFields )
  {
    super.updateAll();
  }

  @Override
  public void setPosition()
  {
    TubePosition tubePosition = ((TubeController)model).getPosition();
    // The editor shows the default draw list, while the graphics listener below is attached to the
    // list returned by getDrawList(); both come from the same position.
    mGraphicsEditor.setDrawList((TubeDrawList) tubePosition.getDefaultDrawList());
    
    tubePosition.setDisplayExpanded(true);
    ((ActionListener) mActionListener).setPosition(tubePosition);
    
    tubePosition.getDrawList().addPropertyChangeListener(mGraphicsListener);

    ((I_DrawList) tubePosition.getDefaultDrawList()).updateAllElements(tubePosition);

    setCalculated(tubePosition.isCalculationOK());
    mPositionPanel.setPosition();

    // The load and external panels are optional and are skipped while null, as they are before the
    // module has installed them.
    if(mLoadPanel != null)
      mLoadPanel.setPosition(tubePosition);
    if(mExternalPanel != null)
      mExternalPanel.setPosition(tubePosition);
    
    mGraphicsEditor.unselectGridButton();
    mGraphicsEditor.unselectToolButton();
    resizeInputPanels();
  }
  
  public void setSavePositionEnabled(boolean pIsEnabled){
	  ((TubePositionPanel)mPositionPanel).setButtonNewEnabled(pIsEnabled);
  }

  /**
   * The enabled states are derived inside setPrintPossibilities from the position's own
   * calculation flag.
   */
  public void setCalculated( boolean pCalculated )
  {
	setPrintPossibilities();
	((TubePositionPanel)mPositionPanel).setDefaultButton();
	getPositionPanel().setFields();
  }

  @Override
  public TubePosition getPosition()
  {
    return ( (TubeController) model ).getPosition();
  }

  public void updateCalculation( boolean pReloadInputFields )
  {
    clearResults();
    writeInfo( "INFO_PLEASE_RECALCULATE" );
    if( pReloadInputFields)
    {
      // With reloading requested, mLoadPanel must already be set, or this throws a
      // NullPointerException. The panel gets a null position before the fields are read back.
      mLoadPanel.setPosition( null);
		getFields();
		resizeInputPanels();
    }
    mGraphicsEditor.clearSelection();
    resetScreen();
    setCalculated( false );
    // clearing messages
    ((TubeController)model).getPosition().setMessage( "" );
  }

  /**
   * Replaces only the field; the tool bars and the editor keep the listener instance they were
   * given in initComponents.
   */
  protected void initGraphics(){
	  mGraphicsListener = new TubeGraphicListener((TubeController)model);
	  
  }
  
  public void setExternalPanel(AncotubePanel pExternalPanel)
  {
	  super.setExternalPanel(pExternalPanel);
	  // The constructor's focus listener is attached after the inherited setup of the panel.
	  pExternalPanel.addFocusListener(mFocusListener);
  }
  
  public TubeResultsPanel getResultPanel() { return (TubeResultsPanel) mResultsPanel; }
  
  @Override
  public boolean setPrintPossibilities()
  {
	  boolean isPrintEnabled = false;
	  isPrintEnabled = getPosition().isCalculationOK();
	  setSavePositionEnabled(isPrintEnabled);
	  // The controls follow the calculation state unless the position is old and changed, in which
	  // case all of them are enabled. For example, an old, changed and uncalculated position can
	  // still be printed, while a new uncalculated one cannot.
	  if( !( getPosition().isOldPosition() && getPosition().isChanged() ) )
	  {
		  jMenuFilePrint.setEnabled( isPrintEnabled );
		  mMenuPrintPreviewTotal.setEnabled( isPrintEnabled );
		  mButtonPreview.setEnabled( isPrintEnabled );
		  mButtonPrint.setEnabled( isPrintEnabled );
		  mButtonPdf.setEnabled( isPrintEnabled );
		  mButtonOrder.setEnabled(isPrintEnabled);
	  }
	  else
	  {
		  jMenuFilePrint.setEnabled( true );

		  mMenuPrintPreviewTotal.setEnabled( true );
		  mButtonPreview.setEnabled( true );
		  mButtonPrint.setEnabled( true );
		  mButtonPdf.setEnabled( true );
		  mButtonOrder.setEnabled( true );
	  }
	  // For a calculated position, the order button also requires that the project tree has a
	  // saved position; the return value still reflects only the calculation state.
	  if(isPrintEnabled)
		  mButtonOrder.setEnabled(((TubeProjectTreePanel)getProjectTreePanel()).hasSavedPosition());
	  return isPrintEnabled;
  }

  public TubeController getModel(){
	return (TubeController)model;  
  }

  @Override
  public void textInit() {
    // After the inherited texts are set, the title is built from the application name followed by
    // the localized main title label.
    super.textInit();
    // title
    setTitle( mProperties.getApplication() + " " + ATextResource.getText( "LABEL_MAIN_TITLE" ) );
  }
}
