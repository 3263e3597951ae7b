package com.dradaren.eList;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommandImportQRcode;
import ch.aliter.jALib.commands.ACommandPrintFavorites;
import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.aliter.jALib.swing.AToolBarToggleButton;
import ch.aliter.jALib.utils.AUtil;
import ch.aliter.jALib.versionControl.ALibAccessManager;
import ch.mbh.eList.Globals;
import ch.mbh.eList.commands.CommandList2PDF;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.model.A_IronListModel;
import ch.mbh.eList.project.I_PositionDAO;
import ch.mbh.eList.properties.dao.I_CustomerProperties;
import ch.mbh.eList.properties.gui.ACustomerPropertyComponents;
import ch.mbh.eList.utils.CustomerModule;

import com.dradaren.eList.commands.CommandElistBCB;
import com.dradaren.eList.commands.CommandElistCOMAX;
import com.dradaren.eList.commands.CommandElistStandard;
import com.dradaren.eList.commands.CommandProductionExport;
import com.dradaren.eList.commands.CommandSeparateSteelList;
import com.dradaren.eList.commands.CommandSymbolHelp;
import com.dradaren.eList.gui.BaronBoxSelectionPanel;
import com.dradaren.eList.model.Model;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.properties.dao.Properties;
import com.dradaren.eList.properties.gui.PropertiesUserPanel;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.project.AProject;
import com.dradaren.ironList.properties.dao.AProperties;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * class for defining all module dependent constants. Used by the
 * IronList-Application to easily handle special settings for a customer. 
 */
public class Module extends CustomerModule {
	
	/** class members */
	private AToolBarButton mPPSButton = null;
	private AToolBarButton mImportQRcodeButton = null;
	private AToolBarButton mList2PDFButton = null;
	private AToolBarButton mPrintFavoritesButton = null;
		
	/**
	 * constructor
	 */
	public Module() {
		super();
		
		// Change access manager component to the EListModule instance
		try {
			// Registers this module with the access manager. A failure is logged and shown, but
			// construction still completes.
			ALibAccessManager.addComponent(this);			
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}		
	}
		
	
	/**
	 * Build access key dependent components
	 */		
	public void buildAccessKeyDependentGUI() {
		// The access key is a bit mask, and only the bit with value 4 unlocks the extra toolbar
		// buttons below.
		long key = mProperties.getAccessKey();
		
		
		try {
			// May availability
			mMainFrame.buildAccessKeyDependentComponents(key);
			
			if ((key & 4) != 0) {
				// The buttons are created only once and then reused, so calling this again adds
				// the same instances rather than new ones.
				if (mPPSButton == null) {
					mPPSButton = new AToolBarButton(new CommandProductionExport());
					mPPSButton.setMargin(new Insets(2, 2, 2, 2));
					mPPSButton.setBorderPainted(false);
					mPPSButton.refreshTextStrings();
				}
				if (mImportQRcodeButton == null) {
					mImportQRcodeButton = new AToolBarButton(new ACommandImportQRcode());
					mImportQRcodeButton.setMargin(new Insets(2, 2, 2, 2));
					mImportQRcodeButton.setBorderPainted(false);
					mImportQRcodeButton.refreshTextStrings();
				}
				if (mList2PDFButton == null) {
					mList2PDFButton = new AToolBarButton(new CommandList2PDF());
					mList2PDFButton.setMargin(new Insets(2, 2, 2, 2));
					mList2PDFButton.setBorderPainted(false);
					mList2PDFButton.refreshTextStrings();
				}				
				if (mPrintFavoritesButton == null) {
					mPrintFavoritesButton = new AToolBarButton(new ACommandPrintFavorites());
					mPrintFavoritesButton.setMargin(new Insets(2, 2, 2, 2));
					mPrintFavoritesButton.setBorderPainted(false);
					mPrintFavoritesButton.refreshTextStrings();					
				}				
				
				JToolBar toolBar = mMainFrame.getToolBar();
				// Each insert shifts the toolbar entries after it, so these fixed indexes depend
				// on being applied in this exact order.
				toolBar.add(mPPSButton, 5);	
				toolBar.add(mImportQRcodeButton, 6);
				toolBar.add(mList2PDFButton, 13);
				toolBar.add(AUtil.getToolBarSeparator(), 14);
				toolBar.add(mPrintFavoritesButton, 15);
				toolBar.add(AUtil.getToolBarSeparator(), 16);
				
				String terminology = mProperties.getTerminology();
				// The defaults and the variant toggles apply only to the "CH" terminology. A null
				// terminology throws here, and the outer handler catches it.
				if (terminology.equals("CH")) {
					mProperties.setPrintWithAddresses(true);
					mProperties.setMeasureUnit(1);
					mProperties.setLengthenType(1);
					mProperties.setDrawingShape(true);
					Globals.getModel().setRollSet("Perfekt 42 / N55");
					
					AToolBarToggleButton buttonEListStandard = (AToolBarToggleButton) CommandElistStandard.getInstance().getComponent();
					AToolBarToggleButton buttonEListBCB = (AToolBarToggleButton) CommandElistBCB.getInstance().getComponent();
					AToolBarToggleButton buttonEListCOMAX = (AToolBarToggleButton) CommandElistCOMAX.getInstance().getComponent();
						// Grouping of buttons
					ButtonGroup cmdEListGroup = new ButtonGroup();
					cmdEListGroup.add(buttonEListStandard);
					cmdEListGroup.add(buttonEListBCB);
					cmdEListGroup.add(buttonEListCOMAX);
					// Add buttons to toolbar
					toolBar.add(AUtil.getToolBarSeparator24());
					toolBar.add(buttonEListStandard);
					toolBar.add(buttonEListBCB);
					toolBar.add(buttonEListCOMAX);
					// COMAX variant is disabled
					buttonEListCOMAX.setEnabled(false);
				}			
				
				
				
			}
			
		} catch (Exception ex) {
			// Any failure is only logged, and the remaining toolbar steps are skipped.
			System.err.println("Module.buildAccessKeyDependentGUI()");
			ex.printStackTrace();
		}
	}


	/**
	 * Building a module in a database or terminology dependent manner.
	 * 
	 * Db and Graphic configuration are ready so we can build the 
	 * module depending visual components.<br>
	 * <ul>
	 * 	<li>
	 * 		If a future version should depend on a new database it should be
	 * 		implemented here:<br>
	 * 		<code>if (older database) {...code for older version...} else ...</code>
	 * 	</li>
	 * 	<li>
	 * 		If we should install a new version of the output implement here:<br>
	 * 		<code>if (terminology.equals(...)) {...} else ...</code>
	 * 	</li>  
	 * </ul> 
	 */
	public void buildModuleDependentGUI() {
		try {
			
			String terminology = mProperties.getTerminology();
			// Creates the variant singletons, and with them their toggle buttons, so that later
			// calls to getComponent() find them.
			if (terminology.equals("CH")) {
				CommandElistStandard.getInstance();
				CommandElistBCB.getInstance();
				CommandElistCOMAX.getInstance();
			}
			
			// Add logo to EList main menu bar
			BufferedImage bi = ImageIO.read(Constants.MODULE_CLASS.getResource("icons/logoDradaren.gif"));
			// A width of -1 keeps the aspect ratio while scaling to a height of 20 pixels.
			ImageIcon imageDradarenLogo = new ImageIcon(bi.getScaledInstance(-1, 20, Image.SCALE_DEFAULT));
			AButton mButtonDradaren = new AButton();
			mButtonDradaren.setIcon(imageDradarenLogo);
			mButtonDradaren.setPreferredSize(new Dimension(78, 20));
			mButtonDradaren.setBorderPainted(false);
			mButtonDradaren.setActionCommand(String.valueOf(KeyEvent.VK_U));	
			mMainFrame.addToMenuBar(mButtonDradaren);
			
			// Add help-symbol to menu
			BaronBoxSelectionPanel customerPanel = BaronBoxSelectionPanel.getInstance(); // first set the box parameters on panel
			JMenu helpMenu = mMainFrame.getHelpMenu();
			helpMenu.add(new JMenuItem(CommandSymbolHelp.getInstance()), 2);			
			
			// Initialises the CAD-Nr. flag with the default DAO class for this module!
			// Has to be done before EListDB.load().
			mProperties.setDAOClassName(Constants.DEFAULT_DAO_CLASS_NAME);
			
			// load special database
			EListDB.load();
			
			// initialize application with the help of database values
			mMainFrame.initDatabaseDependentObjects();
			
			// This needs the database values loaded by EListDB.load() above.
			customerPanel.initComboBoxes();
			
			
			
			//---- Create new components -------------------------------
			JPanel additionalProjectPanel = mMainFrame.getAdditionalProjectPanel();
			// When the frame has no additional project panel, the separate-steel-list checkbox is
			// never created.
			if (additionalProjectPanel != null) {				
				CommandSeparateSteelList cmd = new CommandSeparateSteelList();
				JCheckBox separateSteelList = new JCheckBox(cmd);
				// Right-to-left orientation places the box to the right of its label.
				separateSteelList.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
				// The command keeps this checkbox as its component before its texts are
				// initialised.
				cmd.setComponent(separateSteelList);				
				cmd.textInit();
				
				additionalProjectPanel.add(separateSteelList, BorderLayout.WEST);
				
				// Update project properties
				Properties p = (Properties) mProperties.getCustomerProperties();
				// The checkbox starts out with the value stored in the customer properties.
				separateSteelList.setSelected(p.isSeparateSteelList());
			}			
			
		} catch (Exception ex) {
			System.err.println("Module.buildModuleDependentGUI()");
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Initialise an empty Model
	 * @return A_IronListModel the model.
	 */
	public A_IronListModel createModel() {
		return new Model();
	}
	
	
	/**
	 * Creates a model bound to the given position and properties.
	 */
	public A_IronListModel createModel(APosition position, AProperties properties) {
		return new Model(position, properties);
	}
	
	
	/**
	 * Creates a new Project object
	 * @param pProperties The properties to be used for creating the project
	 * @return AProject A new AProject instance.
	 */
	public AProject createProject(AProperties pProperties) {
		return new AProject(pProperties);
	}
	
	
	/**
	 * Creates a new APosition object
	 * @param oldPosition The old position to be used for creating a new position
	 * @return APosition A new APosition instance.
	 */
	public APosition createPosition(I_PositionDAO oldPosition) {
		// The EList-specific fields are reset, so a copy never carries over the name, end date or
		// count of the old position, and it starts out unchanged.
		APosition newPosition = new APosition(oldPosition);
		
		//--- Calling methods specific only to EList -------------------------
		newPosition.setCustomerPositionName("");
		newPosition.setEndDate("");
		newPosition.setNumberOfPositions(1);
		newPosition.setChanged(false);
		
		// The roll set is copied only when an old position is given.
		if (oldPosition != null) {
			newPosition.setRollSet(oldPosition.getRollSet());
		}
		
		// Setting project dates
		AProject project = (AProject) ALibGlobals.getProject();
		// A non-empty project delivery date becomes the end date. Otherwise the end date stays
		// empty.
		if (project != null && !project.getDeliveryDate().isEmpty()) {
			String date = project.getDeliveryDate();
			newPosition.setEndDate(date);
		}	
		
		
		// If this fails, the position is still returned, but without a customer position attached.
		try {
			CustomerPosition newCustomerPosition = null;
			newCustomerPosition = new CustomerPosition(newPosition);
			newPosition.setCustomerPosition(newCustomerPosition);				
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		
		return newPosition;
	}
	
	
	/**
	 * Creates a new Properties.
	 */
	public I_CustomerProperties createCustomerProperties() {
		return new Properties();
	}
	
	
	/**
	 * Gets the project property panel.
	 */
	public ACustomerPropertyComponents getUserPropertyPanel() {
		return new PropertiesUserPanel();
	}
	
	/**
	 * Setting text resource entries to display specialised texts for a customer.
	 */
	public void setTextStrings() {
	}
	
	/**
	 * Brief description: Clears up the main frame
	 */
	public void clearUp() {
		// Removes the PPS and QR code buttons that buildAccessKeyDependentGUI added.
		JToolBar toolBar = mMainFrame.getToolBar();
		if (mPPSButton != null) {
			toolBar.remove(mPPSButton);
		}
		if (mImportQRcodeButton != null) {
			toolBar.remove(mImportQRcodeButton);
		}
	}	
	
	
	/**
	 * Brief description: Starts eList 
	 */
	public void doIt() {
		// The base initialisation runs before any properties are set here.
		super.initialize();
		
		mProperties.setAddressOwner("dradaren");
		
		// Only the "-p" key is read: "BCB" gives 1, "COMAX" gives 2, and any other value gives 0.
		// If arguments are present but none has the "-p" key, the option is not set here at all.
		Map<String, String> arguments = mProperties.getApplicationArguments();
		if (arguments != null && !arguments.isEmpty()) {
			for (Map.Entry<String, String> entry : arguments.entrySet()) {
				if (entry.getKey().equals("-p")) {
					if (entry.getValue().equals("BCB")) {
						mProperties.setApplicationOption(Constants.ELIST_BARON_C_BOX); /* flag application option to BCB-Variant */
					} else if (entry.getValue().equals("COMAX")) {
						mProperties.setApplicationOption(Constants.ELIST_COMAX); /* flag application option to COMAX-Variant */
					} else {
						/* Indicates to the "doIt()"-method that the Standard/NoBx variant will be used for the application startup. */
						/* The intended variant is, because eList requires one and only one active variant during start up. */
						mProperties.setApplicationOption(Constants.ELIST_STANDARD); /* flag application option to STANDARD-Variant */					
					}
				}
			}
		} else {
			mProperties.setApplicationOption(Constants.ELIST_STANDARD); /* flag application option to STANDARD-Variant */
		}
		// Exactly one variant is clicked at startup, chosen by the option value.
		if (mProperties.getApplicationOption() == Constants.ELIST_BARON_C_BOX) {
			// Executing special header settings - BCB variant
			CommandElistBCB.getInstance().doClick();
		} else if (mProperties.getApplicationOption() == Constants.ELIST_COMAX) {
			// Executing special header settings - COMAX variant
			CommandElistCOMAX.getInstance().doClick();
		} else {
			// Executing special header settings - Standard variant
			CommandElistStandard.getInstance().doClick();
		}

	}
	
	/**
	 * Brief description:<br>
	 * Method for calculating the shortened length in the BCB-production
	 * 
	 * @param	pDiameter		The steel diameter
	 * @param	pHemmed			True if the connection is a hook/loop
	 * @return	int			The result (negative value)
	 */
	public static int getReducedLength(int pDiameter, boolean pHemmed) {
		// Returns 0 when the connection is not hemmed. Example: diameter 12 hemmed gives -31.
		// Diameters from 23 to 25 fall through to -40, and diameters above 25 give -45.
		int diff = 0;
		
		if (pHemmed) {
			if (pDiameter <= 10) {
				diff = -25;
			} else if (pDiameter <= 12) {
				diff = -31;   
			} else if (pDiameter <= 14) {
				diff = -33;   
			} else if (pDiameter <= 16) {
				diff = -40;   
			} else if (pDiameter <= 18) {
				diff = -37;   
			} else if (pDiameter <= 20) {
				diff = -43;   
			} else if (pDiameter <= 22) {
				diff = -40;   
			} else if (pDiameter > 25) {
				diff = -45;
			} else {
				diff = -40;
			}
		}
			
		return diff;
	}
	
}
