/*
 * A modal, single-instance Swing dialog that shows the current project's fields, a table of
 * production stocks and a graphic preview, and hands project data to production export and print
 * commands. showDialog builds the dialog once and then only reopens it, and each open reloads the
 * stock table from the global project and properties through setValues. The toolbar commands
 * receive this dialog as an I_ProductionExporter and call back into it: exportToDatabase writes
 * addresses, project, positions and shapes through the static ExportQRCodeInDatabase, and
 * exportHttpMysql delegates to HttpMysqlExporter. When the project number field loses focus, it is
 * copied into table rows whose FE number is still zero.
 */
package com.dradaren.eList.production.gui;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.mbh.eList.Defines;
import ch.mbh.eList.Globals;
import ch.mbh.eList.model.A_IronListModel;
import ch.mbh.eList.model.ExportQRCodeInDatabase;
import ch.mbh.eList.project.I_CustomerPositionDAO;

import com.dradaren.eList.production.commands.CommandPrintDirect;
import com.dradaren.eList.production.commands.CommandPrintEtiketten;
import com.dradaren.eList.production.commands.CommandPrintPreview;
import com.dradaren.eList.production.commands.CommandPrintProduction;
import com.dradaren.eList.production.model.ProductionTableModel;
import com.dradaren.eList.production.util.HttpMysqlExporter;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.elistdb.A_AProductBCB;
import com.dradaren.ironList.graphics.ADrawList;
import com.dradaren.ironList.production.dao.AStock;
import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.project.AProject;
import com.dradaren.ironList.properties.dao.AProperties;
import com.dradaren.pps.commands.CommandHttpExportProduction;
import com.dradaren.pps.commands.CommandProductionAdmin;
import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.gui.GraphicPreviewPanel;
import com.dradaren.pps.gui.ProjectPanel;
import com.dradaren.pps.util.I_ProductionExporter;
import com.dradaren.pps.util.ProductionJob;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Dialog, um jALib Informationen zu einer Produktion
 * in ein anderes Produktions Format zu export√ºeren
 * (extern oder direkt in eine Datenbank)
 */
public class ProductionExportDialog extends ADialog implements
		I_ProductionExporter, FocusListener, ActionListener,
		Observer {

	/** Title Key des Dialogs. */
	private static final String TITLE_KEY = "LABEL_PRODUCTION_EXPORT_DIALOG_TITLE";

	/** Beschriftungskey des Cancel-Buttons. */
	private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";

	private static final String PRINT_MENU_PRODUCTION_KEY = "PRINT_PRODUKTIONSBLATT";
	private static final String PRINT_MENU_ETIKETT_KEY = "PRINT_ETIKETTE";
	private static final String ERROR_TITLE_KEY = "ERROR_TITLE";
	/**
	 * Text resource key for the error shown when the project number or a converted position name
	 * cannot be parsed as an integer.
	 */
	private static final String ERROR_FENR_KEY = "ERROR_PRODUCTION_FE_NOT_NUMERIC";
	
	/** Key eines Formen-Roots  */ 
	public static final String SHAPE_ROOT = "root";

	/** Key eines nachfolgenden Formen-ELements */ 
	public static final String SHAPE_NEXT = "next";	
	
	/** Key eines vorgehenden Formen-ELements */ 
	public static final String SHAPE_PREVIOUS = "previous";		

	public static final String TERMINATOR_BEGIN = "begin";
	public static final String TERMINATOR_END = "end";
	
	/** Der Icon im Titel. */
	private final static Icon TITLE_ICON = new ImageIcon(Defines.MAIN_CLASS
			.getResource("icons/production.gif"));

	/** Aktionscode des Cancel Buttons. */
	private static final String ACTION_CANCEL = "CANCEL";

	/** Cancel Button. */
	private JButton mButtonCancel = new JButton();
	
	/**
	 * Button zum Exportieren der jALib Infos. in einen Produktions Host, der
	 * mittles Web-access seine Daten einliest
	 */
	private AToolBarButton httpExportProductionButton = null;	

	
	private AToolBarButton productionAdminButton = null;	
	private AToolBarButton printDirectButton = null;
	private AToolBarButton printPreviewButton = null;
	
	private ProjectPanel mProjectPanel = null;
	private GraphicPreviewPanel mPreviewPanel = null;
	private ProductionTablePane mTablePanel = null;
	private JToolBar mToolBar = null;
	private JMenu mMenuPrintPreview = new JMenu();
	
	/**
	 * The one shared dialog. It is created on the first showDialog call and reused afterwards, so
	 * the components and listeners from initComponents exist only once.
	 */
	private static ProductionExportDialog mInstance = null;
	
	/**
	 * Selects the print preview menu title: 14 maps to the PRINT_PRODUKTIONSBLATT text and 25 to
	 * the PRINT_ETIKETTE text, while any other value leaves an empty title.
	 */
	private int mPrintOption;
	
	/**
	 * Konstruktor.
	 */
	private ProductionExportDialog(Frame pFrame) {
		// initComponents must run before textInit, because textInit calls refreshTextStrings on
		// toolbar buttons that only initComponents creates. Registering with ATextResource makes
		// update re-run textInit when the texts change.
		super(pFrame, TITLE_KEY, TITLE_ICON);
		try {
			System.out.println("mbhEList/src-dradaren/../ProductionExportDialog() 'Produktions Export'");
			initComponents();
			textInit();
			ATextResource.addObserver(this);
		} catch (Exception e) {
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * If the parent is not itself a Frame, the nearest enclosing Frame becomes the owner. Later
	 * calls ignore pParent because the existing instance is reused.
	 */
	public static void showDialog(Component pParent) {
		if (mInstance == null) {
			Frame frame = (pParent instanceof Frame) ? (Frame) pParent
				: (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent);
			mInstance = new ProductionExportDialog(frame);
		}
		mInstance.open();		
	}
	
	/**
	 * Refills the fields and the table before pack, so the dialog is sized for the current number
	 * of stock rows.
	 */
	private void open() {
		System.out.println("mbhEList/src-dradaren/../ProductionExportDialog.open()");
		setValues();
		pack();
		setResizable(false);
		setLocationRelativeTo(getParent());
		setVisible(true);
	}
	

	/**
	 * Initialisiert das Layout des Dialoges.
	 */
	private void initComponents() throws Exception {
		
		mButtonCancel.setPreferredSize(new Dimension(100, 27));
		mButtonCancel.setActionCommand(ACTION_CANCEL);
		mButtonCancel.addActionListener(this);
		// Escape anywhere in the window is bound to the same cancel handler as a click on the
		// button, so both close the dialog.
		mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
		mButtonCancel.getActionMap().put(ACTION_CANCEL,
			new AbstractAction(ACTION_CANCEL) {
				public void actionPerformed(ActionEvent evt) {
					buttonCancel_actionPerformed(evt);
				}
			});

		mProjectPanel = new ProjectPanel( );
		mProjectPanel.appendDefaultLines( );
		// The dialog itself is the focus listener, so project field edits are handled by
		// focusGained and focusLost below.
		mProjectPanel.addFocusListener(this);
		
		mPreviewPanel = new GraphicPreviewPanel( );
		
		// The table pane is given this dialog, so the table and the dialog share it as their
		// exporter and host.
		mTablePanel = new ProductionTablePane(this);
		
		//------- Knopf Leiste
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(mButtonCancel);
		
		JPanel centerPanel = new JPanel( new BorderLayout( 5, 0 ) );
		centerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		
		centerPanel.add( mProjectPanel, BorderLayout.CENTER );
		centerPanel.add( mPreviewPanel, BorderLayout.EAST );
		centerPanel.add(mTablePanel,  BorderLayout.SOUTH );		

		JPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(buildToolBar(), BorderLayout.NORTH);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
	}

	private JToolBar buildToolBar() throws Exception {
		mToolBar = new JToolBar();
		mToolBar.setPreferredSize(new Dimension(-1, 29));
		mToolBar.setFloatable(false);

		/** Toolbar Button zum Exportieren der aLib Informationen an den Produktions Host */
		httpExportProductionButton = new AToolBarButton(new CommandHttpExportProduction( this ));
		httpExportProductionButton.setMargin(new Insets(2, 2, 0, 2));
		httpExportProductionButton.setBorderPainted(false);

		/** Toolbar Button fuer die Produktions-Administration (deaktiviert) */
		productionAdminButton = new AToolBarButton(new CommandProductionAdmin( ));
		productionAdminButton.setMargin(new Insets(2, 2, 0, 2));
		productionAdminButton.setBorderPainted(false);
		// The admin button is added to the toolbar but disabled, so its command cannot be
		// triggered from here.
		productionAdminButton.setEnabled(false);
		
		mToolBar.add(httpExportProductionButton );
		mToolBar.add(productionAdminButton );
		mToolBar.add(new JLabel(AConstants.TOOLBAR_SEPARATOR));		

		mToolBar.add( buildPrintPreviewToolBar() );
		return mToolBar;
	}
	
	private Component buildPrintPreviewToolBar() {
		// The print option must be set before the menu title is derived from it. The starting
		// value 14 shows the production sheet title.
		mPrintOption = 14;
		setPrintPreviewMenuTitle( );		
		printPreviewButton = new AToolBarButton(new CommandPrintPreview(
			this));
		printPreviewButton.setMargin(new Insets(2, 2, 0, 2));
		printPreviewButton.setBorderPainted(false);

		printDirectButton = new AToolBarButton(new CommandPrintDirect(
			this));
		printDirectButton.setMargin(new Insets(2, 2, 0, 2));
		printDirectButton.setBorderPainted(false);
		
		FlowLayout panelLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
		JPanel printPanel = new JPanel();
		printPanel.setLayout(panelLayout);
		printPanel.setPreferredSize(new Dimension(160, -1));
		
		// A JMenuBar holds the drop-down menu, so the choice between production sheet and label
		// printing can sit inside the toolbar panel next to the direct and preview buttons.
		JMenuBar printBar = new JMenuBar( );
		printBar.setBorderPainted( false );
		printBar.setMargin( new Insets( 0, 0, 0, 0 ) );

		mMenuPrintPreview.setIcon(AConstants.SELECTABLE_ICON);
		mMenuPrintPreview.setHorizontalTextPosition(SwingConstants.LEFT);
		mMenuPrintPreview.setMargin(new Insets(0, 0, 0, 0));
		
		JMenuItem menuPrintPreviewProduction = new JMenuItem(
			new CommandPrintProduction( this ));
		mMenuPrintPreview.add(menuPrintPreviewProduction);
		JMenuItem menuPrintPreviewEtikette = new JMenuItem(
			new CommandPrintEtiketten( this ));
		mMenuPrintPreview.add(menuPrintPreviewEtikette);

		printBar.add( mMenuPrintPreview );
		
		printPanel.add(printDirectButton);
		printPanel.add(printPreviewButton);
		printPanel.add( printBar );
		
		return printPanel;
	}

	/**
	 * Maps the current print option to a localized title: 14 gives the production sheet text, 25
	 * the label text, and anything else an empty title.
	 */
	private void setPrintPreviewMenuTitle( ) {
		String menuTitle = "";
		switch( mPrintOption ) {
			case 14:
				menuTitle = ATextResource.getText( PRINT_MENU_PRODUCTION_KEY );
				break;
			case 25:
				menuTitle = ATextResource.getText( PRINT_MENU_ETIKETT_KEY );
				break;
			default:
				break;
		}
		mMenuPrintPreview.setText( menuTitle );
	}
	
	/**
	 * Sets the menu text directly from a resource key without changing mPrintOption, so the title
	 * and the option can differ until setPrintOption is also called.
	 */
	public void setPrintPreviewMenuTitle( String pMenuTitleKey ) {
		mMenuPrintPreview.setText( ATextResource.getText( pMenuTitleKey ));
	}
	
	public String getPrintPreviewMenuTitle( ) {
		return mMenuPrintPreview.getText();
	}

	/**
	 * @return the printOption
	 */
	public int getPrintOption() {
		return mPrintOption;
	}

	/**
	 * @param pPrintOption the printOption to set
	 */
	public void setPrintOption(int pPrintOption) {
		this.mPrintOption = pPrintOption;
	}

	/**
	 * Builds the stock table from the stock list in the global properties, after buildStockList on
	 * the model has run. Stocks are skipped only when their position uses the ELIST_BARON_C_BOX
	 * application option and has a customer position whose box is disabled. Any parse failure is
	 * collected in fenrNotOk, so at most one error dialog appears, and only after the table has
	 * been filled.
	 */
	private void setValues() {
		AProject project = (AProject) ALibGlobals.getProject();
		mProjectPanel.setFields(project);
		
		boolean fenrNotOk = false;	
		String projectNumber = project.getProjectNumber( );
		A_IronListModel model = Globals.getModel( );
		model.buildStockList( );
 		AProperties properties = (AProperties) ALibGlobals.getProperties();
		Vector<I_Stock> stockList = properties.getStockList( );
		Vector<I_Stock> validStocks = new Vector<I_Stock>( );
		
		for ( I_Stock stock : stockList ) {
			APosition position = (APosition)stock.getDefaultProjectNode();
			if (position.getApplicationOption() == Constants.ELIST_BARON_C_BOX) {
				// A null customer position does not exclude the stock; only an existing one with
				// the box disabled does.
				I_CustomerPositionDAO cp = position.getCustomerPosition();
				if( cp != null  ) {					
					CustomerPosition customerPosition = (CustomerPosition)cp;
					if ( !customerPosition.isBoxEnabled() ) {
						continue;
					}
				}
			}						
			// Only stocks whose FE number is still 0 get new numbers; a stock that already has a
			// nonzero number is added unchanged.
			int fenr = stock.getFeNumber(); 
			if ( fenr == 0 ) {                                 
				int feNumber = 0;
				int feRNumber = 0;
				try {
					if ( projectNumber != null && !projectNumber.isEmpty( )) {
						int length = projectNumber.length();
						// Strips trailing blanks one at a time and writes each shortened number
						// back into the project, so the project itself ends up trimmed. Example:
						// "4711  " becomes "4711", and feNumber is 4711.
						while ( length > 0 ) {
							boolean endsWithBlank = projectNumber.endsWith( " ");
							if ( !endsWithBlank ) break;
							projectNumber = projectNumber.substring(0, projectNumber.length() -1 );
							--length;
							project.setProjectNumber( projectNumber );
						}
						feNumber = Integer.parseInt( projectNumber );
					}
					// If parsing the project number throws, this line is never reached and both
					// numbers stay 0. If only this parse fails, feNumber keeps the parsed project
					// number and feRNumber stays 0. Either way both values are still stored on the
					// stock.
					feRNumber = Integer.parseInt( convertPositionName( position.getPositionName( ) ));
				} catch ( NumberFormatException nex ) {
					fenrNotOk = true;
				}
				stock.setFeNumber( feNumber );
				stock.setFeRNumber( feRNumber );
			} 
			validStocks.add( stock );
			
		}				
		
		
		
		// The inner 11-element arrays are placeholders: each row is replaced by the array that
		// getTableRow returns for its stock.
		Object[][] tableList = new Object[validStocks.size( )][11];
		int ii = 0;
		for ( I_Stock stock : validStocks ) {
			tableList[ii++] = ((AStock)stock).getTableRow( );
		}
		mTablePanel.setTableList( tableList );
		if ( fenrNotOk ) {
			JOptionPane.showMessageDialog( ALibGlobals.getFrame(),
				ATextResource.getText( ERROR_FENR_KEY ),
				ATextResource.getText( ERROR_TITLE_KEY ),
				JOptionPane.ERROR_MESSAGE);			
		}
	}
	
	
	/**
	 * replaceFirst takes a regular expression, so the dot matches any single character before m or
	 * a. For example, "3.m" becomes "31" and "3.a" becomes "32". Only the first match of each
	 * pattern is replaced, and the result is then parsed as the FE-R number.
	 */
	private String convertPositionName(String pPositionName) {
		String text = pPositionName.replaceFirst( ".m", "1" );		
		text = text.replaceFirst( ".a", "2" );		
		return text;
	}

	public void setDefaultFeDate( String pDefaultFeDate ) {
	}
	
	/**
	 * Looks up the element keyed "sr" in the position's draw list and switches on fitting printing
	 * for the begin and end terminators that are A_AProductBCB instances. The position is then
	 * passed to the preview panel for drawing. The terminator objects themselves are changed, so
	 * the flag stays set after this call.
	 */
	public void setStock( AStock pStock ) {
		
		// Get the A_AProductBCB of terminator and set is to print fittings. Then pass the position to the painter
		A_AProductBCB bcbBegin = null;
		A_AProductBCB bcbEnd = null;
		APosition position = (APosition)pStock.getDefaultProjectNode();	// Position beinhaltet ja auch DrawList
		ADrawList drawingList = position.getDrawList( );
		ASteel steelShape = (ASteel)drawingList.getElement( "sr" );
		AProduct terminator = steelShape.getTerminatorBegin( );
		if ( terminator != null && terminator instanceof A_AProductBCB ) {
			bcbBegin = (A_AProductBCB)terminator;
			bcbBegin.setPrintFitting( true );
		}
		terminator = steelShape.getTerminatorEnd( );
		if ( terminator != null && terminator instanceof A_AProductBCB ) {
			bcbEnd = (A_AProductBCB)terminator;
			bcbEnd.setPrintFitting( true );
		}
		
		mPreviewPanel.setPosition( position, 1 );		
	}
	
	/**
	 * Initialisiert alle Texte dieses Dialogs.
	 */
	private void textInit() {
		setTitle(ATextResource.getText(TITLE_KEY));
		mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
		httpExportProductionButton.refreshTextStrings( );
		productionAdminButton.refreshTextStrings( );		
		printDirectButton.refreshTextStrings( );
		printPreviewButton.refreshTextStrings( );

	}


	/**
	 * Werte des Dialogfelder-Objekts 'project' uebernehmen.
	 * 
	 * @return <b>true </b> falls Uebernahme ok.
	 */
	public boolean updateProductionDatas() {
		mProjectPanel.getFields((AProject) ALibGlobals.getProject());
		return true;
	}
	
	/**
	 * Waehlt die Spalten fuer den Datenbank-Export aus.
	 * 
	 * @return true, wenn es ok war
	 */
	public boolean exportToDatabase_printColumns( ) {
		AProperties properties = (AProperties)ALibGlobals.getProperties(); 
		ExportQRCodeInDatabase.clear( properties );
		ExportQRCodeInDatabase.setExport(  );
		ExportQRCodeInDatabase.selectAdresseColumns( );
		ExportQRCodeInDatabase.selectProjectColumns( );
		ExportQRCodeInDatabase.selectPositionColumns( );
		ExportQRCodeInDatabase.selectShapeColumns( );		
		return true;
	}
	

	
	/**
	 * Exportiert die aLib Informationen in die Datenbank
	 * 
	 * @return true, wenn es ok war
	 */
	public boolean exportToDatabase( ) {
		System.out.println("mbhEList/src-dradaren/../ProductionExportDialog.exportToDatabase()");
		AProject project = (AProject) ALibGlobals.getProject();
		AProperties properties = (AProperties)ALibGlobals.getProperties(); 
		// The exporter is cleared and export is enabled before any write. The address, project,
		// position and root-shape writes below each check isExport, so they are skipped while it
		// reports false.
		ExportQRCodeInDatabase.clear( properties );
		ExportQRCodeInDatabase.setExport( true );
		AAddress engineer = project.getExternEngineer( );
		if ( engineer != null && ExportQRCodeInDatabase.isExport( ) ) {
			ExportQRCodeInDatabase.exportAddress( "Ingenieur", engineer );
		}
		I_ProjectTreePanel projectTreePanel = (I_ProjectTreePanel) ALibGlobals.getProjectTreePanel();		
		// The contractor and delivery addresses are exported only when the tree panel returns an
		// AAddress; any other object type is ignored.
		Object customerAddress = projectTreePanel.getContractorAddress( );
		if ( customerAddress != null && customerAddress instanceof AAddress) {
			AAddress ca = (AAddress)customerAddress;
			if ( ExportQRCodeInDatabase.isExport( ) ) {
				ExportQRCodeInDatabase.exportAddress( "DEFAULT_BAUUNTERNEHMER", ca );
			}
		}
		Object deliveryAddress = projectTreePanel.getDeliveryAddress( );
		if ( deliveryAddress != null && deliveryAddress instanceof AAddress) {
			AAddress da = (AAddress)deliveryAddress;
			if ( ExportQRCodeInDatabase.isExport( ) ) {
				ExportQRCodeInDatabase.exportAddress( "DEFAULT_LIEFERADRESSE", da );
			}
		}
		if ( ExportQRCodeInDatabase.isExport( ) ) {
			AOwner owner = AOwner.loadOwner();			
			String name = null;
			// Builds the name from getSurname followed by getName. For example, "Anna" and
			// "Muster" give "Anna Muster", only "Muster" gives "Muster", only "Anna" gives "Anna "
			// with a trailing blank, and no owner or two empty parts give null.
			if ( owner != null ) {
				AAddress ownerAddress = owner.getAddressObject(); 
				String vorname = ownerAddress.getSurname( );
				String nachname = ownerAddress.getName( );
				if ( vorname != null && !vorname.equals( "" ) ) {
					name = vorname + " ";
				}
				if ( nachname != null && !nachname.equals( "" ) ) {
					name = ( name == null ) ? nachname : name + nachname;
				}
			}
			System.out.println("mbhEList/src-dradaren/../ProductionExportDialog.exportToDatabase() nameVorname=" + name);
			ExportQRCodeInDatabase.exportProject( project, name);
		}

		DefaultTreeModel projectTree = projectTreePanel.getProjectTree( );
		DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode)projectTree.getRoot( );
		// Positions are read from the last child of the project tree root. Children that do not
		// hold an APosition are skipped, but they still count toward the index ii passed to
		// exportPosition.
		DefaultMutableTreeNode positionFolderNode = (DefaultMutableTreeNode)projectNode.getLastChild( );
		int childCount = positionFolderNode.getChildCount( );
		for ( int ii = 0; ii < childCount; ii++ ) {
			DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionFolderNode.getChildAt( ii );
			if ( leaf.getUserObject() instanceof APosition ) {
				APosition position = (APosition)leaf.getUserObject();				
				ADrawList drawList = position.getDrawList( );
				ASteel steelShape = (ASteel)drawList.getElement( "sr" );
				// A position without an "sr" shape has no length or shapes to export and is
				// skipped, so the remaining positions are still exported.
				if ( steelShape == null ) {
					continue;
				}
				int overallLength = steelShape.calculateEffectiveLength( );
				if ( ExportQRCodeInDatabase.isExport( ) ) {
					ExportQRCodeInDatabase.exportPosition( position, ii, overallLength );
				}				
				int shapeIdNext = 0;
				int shapeIdPrevious = 0;
				AProduct terminatorBegin = null;
				AProduct terminatorEnd = null;
				if ( steelShape != null && ExportQRCodeInDatabase.isExport( ) ) {
					// The "sr" element is exported first as the root shape, and its id seeds both
					// shapeIdNext and shapeIdPrevious. If a position has no next or previous
					// shapes, both terminators are therefore attached to the root shape.
					int angle = steelShape.getRelativShapeAngle( );
					int length = steelShape.getLength( );
					terminatorBegin = steelShape.getTerminatorBegin( );
					terminatorEnd = steelShape.getTerminatorEnd( );
					String BiegeradiusId = null;
					int BiegeradiusDurchmesser = 0;

					/*
					 * first try to identify the BiegeradiusId. If both terminators qualify,
					 * the begin terminator takes precedence
					 */
					String beginTerminatorType = position.getTerminatorBeginType( );					
					String endTerminatorType	= position.getTerminatorEndType( );					
					// A bending radius id and diameter are taken only from a terminator whose type
					// is "HL" or "HR". When the begin terminator has no such type, the end
					// terminator is checked. When neither has one, the id stays null and the
					// diameter stays 0.
					if ( beginTerminatorType != null && terminatorBegin != null && 
						( beginTerminatorType.equals( "HL" ) || beginTerminatorType.equals( "HR" )) ) {
						BiegeradiusId = terminatorBegin.getRollID( );
						BiegeradiusDurchmesser = terminatorBegin.getBDpractical( );
					} else if ( endTerminatorType != null && terminatorEnd != null && 
						( endTerminatorType.equals( "HL" ) || endTerminatorType.equals( "HR" )) ) {
						BiegeradiusId = terminatorEnd.getRollID( );
						BiegeradiusDurchmesser = terminatorEnd.getBDpractical( );
					}
					
					shapeIdNext = ExportQRCodeInDatabase.exportShape( SHAPE_ROOT, angle, length, BiegeradiusId, null, BiegeradiusDurchmesser );
					shapeIdPrevious = shapeIdNext;
				}
				AProduct product = steelShape;
				AProduct shape = product.getNext( );
				// Walks the chain forward from the root. shapeIdNext ends as the id of the last
				// shape in that direction, which is where the end terminator is attached.
				while ( shape != null ) {
					shapeIdNext = ExportQRCodeInDatabase.exportShape( SHAPE_NEXT, shape );
					shape = shape.getNext( );
				}
				shape = product.getPrevious( );
				// Walks the chain backward from the root. shapeIdPrevious ends as the id of the
				// outermost previous shape, which receives the begin terminator.
				while ( shape != null ) {
					shapeIdPrevious = ExportQRCodeInDatabase.exportShape( SHAPE_PREVIOUS, shape );
					shape = shape.getPrevious( );
				}
				
				String beginTerminatorType = position.getTerminatorBeginType( );
				if ( beginTerminatorType != null && !beginTerminatorType.equals("") ) {
					// Code 1 attaches the begin terminator and code 2 the end terminator. Each is
					// written only when its type string is non-empty. terminatorBegin and
					// terminatorEnd are null here if isExport was false when the root shape was
					// handled.
					ExportQRCodeInDatabase.updateTerminator( 1, shapeIdPrevious, beginTerminatorType, terminatorBegin );
				}
				String endTerminatorType = position.getTerminatorEndType( );
				if ( endTerminatorType != null && !endTerminatorType.equals("") ) 
				{
					ExportQRCodeInDatabase.updateTerminator( 2, shapeIdNext, endTerminatorType, terminatorEnd );
				}
			}
		}
		ExportQRCodeInDatabase.setAutoCommitOn();
		return true;
	}

	/**
	 * Exportiert die aLib Informationen an den Produktions Host
	 * 
	 * @return die exportierten Produktionsdaten
	 */
	public String exportHttpMysql( ProductionJob pJob ) throws Exception {
		// Delegates to HttpMysqlExporter and returns its result unchanged. Its exceptions
		// propagate to the calling command.
		return HttpMysqlExporter.export( pJob );
	}
	
	public File createExcelFile(ProductionJob pJob) {
		return null;
	}
	
	/**
	 * A null process list clears the PPS light stock list in the global properties. Any non-null
	 * list, even an empty one, marks the table model as exported instead.
	 */
	public void confirmExport( ArrayList<ProductionProcess> processList ) throws Exception {
		if ( processList == null ) {
			AProperties properties = (AProperties) ALibGlobals.getProperties();
			properties.setPPSLightStockList(null);					
		} else {		
			ProductionTableModel tableModel = mTablePanel.getTableModel( );
			tableModel.setExported( true );
		}
	}	
	
	/**
	 * Asks the global properties to create the PPS light stock list on every call, instead of
	 * returning the list shown in the table.
	 */
	public Vector<I_Stock> getStockList() {
		AProperties properties = (AProperties)ALibGlobals.getProperties(); 
		return properties.createPPSLightStockList();
	}
	
	/**
	 * These three methods are exporter queries, and this dialog answers true to each of them.
	 */
	public boolean hideGraphic() {
		return true;
	}
	
	public boolean hideLength() {
		return true;
	}
	
	public boolean hideDiameter() {
		return true;
	}	
	
	/**
	 * Mitteilung ueber ein Ereignis bei einem anderen Objekt erhalten.
	 * 
	 * @param observable
	 *            das Objekt, das sich geaendert hat.
	 * @param value
	 *            Parameter, der beschreibt was genau geaendert hat.
	 */
	public void update(Observable observable, Object value) {
		textInit();
	}


	/**
	 * Bearbeitung des Buttons abbrechen.
	 */
	private void buttonCancel_actionPerformed(ActionEvent e) {
		// Disposes the window. The static instance is kept, so the next showDialog reopens this
		// dialog.
		dispose();
	} 

	/**
	 * Verteteile die Buttons.
	 * 
	 * @param pEvent
	 *            die ausgeloeste Aktion.
	 */
	public void actionPerformed(ActionEvent pEvent) {
		Object source = pEvent.getSource();
		// Only the cancel button is dispatched here. Any other source is ignored.
		if (source instanceof JButton) {
			AbstractButton button = (AbstractButton) source;
			if (button == mButtonCancel) {
				buttonCancel_actionPerformed(pEvent);
				return;
			}
		}
	}
	
	/**
	 * Bearbeitung Focus gained.
	 */
	public void focusGained(FocusEvent pEvent) {
		// Assumes that every focus source reporting here is an AInputField; any other component
		// would fail the cast.
		AInputField field = (AInputField) pEvent.getSource();
		field.focusGained(false);
	}

	/**
	 * Bearbeitung Focus lost: uebernimmt die Projektnummer als FE-Nummer in die Tabelle.
	 */
	public void focusLost(final FocusEvent pEvent) {
		AInputField field = (AInputField) pEvent.getSource();
		// The call is needed before the field ID and text are read, even though its return value
		// is discarded.
		field.getStringValueWhenFocusLost(); // do it !!!
		if (field.getFieldID() == ProjectPanel.FIELD_ID_FE_DATE) {
			String defaultDate = mProjectPanel.getDefaultFeDate( );
			if (defaultDate != null && defaultDate.length( ) > 0) {
				setDefaultFeDate( defaultDate );
			}
		} else if (field.getFieldID() == ProjectPanel.FIELD_ID_PROJECT_NUMBER) {
			String projectNumber = field.getText( ); 			
			ProductionTableModel tableModel = mTablePanel.getTableModel( );
			Object[][] tableList = mTablePanel.getTableList( );
			if ( projectNumber == null || projectNumber.isEmpty( ) ) {
				projectNumber = "0";
				field.setText( projectNumber );
			}
			boolean fenrNotOk = false;	
			int rows = tableModel.getRowCount( );
			for ( int row = 0; row < rows; row++ ) {
				Object value = tableModel.getValueAt( row, ProductionTablePane.COLUMN_NUMBER_FENR ); 
				// The FE number column is expected to hold an Integer. Rows whose FE number is
				// already nonzero are left unchanged.
				int feNumber = (Integer)value;
				if ( feNumber == 0 ) {                                 
					int feRNumber = 0;
					try {
						AStock stock = (AStock)tableList[row][ProductionTablePane.COLUMN_NUMBER_MATERIAL]; // takes the 9th object = A_Stock
						// If the project number does not parse, nothing is written for this row.
						// If only the position name fails to convert, the row is also left
						// untouched, because the writes come after both parses.
						feNumber = Integer.parseInt( projectNumber );
						feRNumber = Integer.parseInt( convertPositionName( stock.getPositionName( ) ));
						tableModel.setValueAt( feNumber,  row, ProductionTablePane.COLUMN_NUMBER_FENR );
						tableModel.setValueAt( feRNumber, row, ProductionTablePane.COLUMN_NUMBER_FERNR );
						
						stock.setFeNumber( feNumber );
						stock.setFeRNumber( feRNumber );
						tableList[row][ProductionTablePane.COLUMN_NUMBER_FENR] = feNumber; 
						tableList[row][ProductionTablePane.COLUMN_NUMBER_FERNR] = feRNumber; 						
					} catch ( NumberFormatException nex ) {
						fenrNotOk = true;
					}
				} 				
			}	
			// One error dialog covers all rows that failed, and it is shown only after every row
			// has been tried.
			if ( fenrNotOk ) {
				JOptionPane.showMessageDialog( ALibGlobals.getFrame(),
					ATextResource.getText( ERROR_FENR_KEY ),
					ATextResource.getText( ERROR_TITLE_KEY ),
					JOptionPane.ERROR_MESSAGE);			
			}
		}
	}
}
