/*
 * Builds JasperReports printers for the stock-list submission and order-sheet print options, and
 * fills the parameter maps their page title, big header and footer read from the owner, the
 * project, the project tree addresses and the two vendor addresses. init must run before the
 * createPage… and createBigHeader methods, because it loads the fields they read. print and
 * printPreview both go through createJasperPrint and do nothing when it yields null. printPreview
 * makes a modal parent dialog modeless while the preview is open, and windowClosed puts the saved
 * modality back, so the two share mParent and mModalType.
 */
package com.dradaren.anco2002.jasperPrint;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.AAddressDB;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.jasperPrint.AJRPrinter;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.sqlConnect.dao.AbaAddress;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AStockListDialog;
import com.dradaren.anco2002.util.ModuleLoader;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class JasperPrintDocument
implements WindowListener {

	// Resource keys
	private final static String CONTRACTOR_KEY = "PRINT_INGENIEUR_BUERO";
	private final static String EXPERT_KEY = "PRINT_SACHBEARBEITER";
	private final static String PROJECT_NAME_KEY = "PRINT_PROJEKT";
	private final static String BUILDING_PART_KEY = "PRINT_BAUTEIL";
	private final static String LIST_NUMBER_KEY = "PRINT_LISTE_NR";
	private final static String POSITION_NAME_KEY = "PRINT_POSITION";
	private final static String NUMBER_OF_POSITIONS_KEY = "PRINT_ANZAHL";
	private final static String DATE_KEY = "PRINT_DATUM";
	private final static String PROGRAM_VERSION_KEY = "PRINT_VERSION";
	
	/**
	 * Same resource key as CONTRACTOR_KEY: createPageTitle uses it as the contractor label and
	 * createBigHeader as the engineer label.
	 */
	private final static String PRINT_INGENIEUR_BUERO_KEY = "PRINT_INGENIEUR_BUERO";
	private final static String PRINT_BAUUNTERNEMER_KEY = "PRINT_BAUUNTERNEHMER";
	private final static String PRINT_LIEFERADRESSE_KEY = "PRINT_LIEFERADRESSE";
	
	private final static String PRINT_CONTROL_KEY = "PRINT_CONTROL";
	
	protected final static String ERROR_TITLE_KEY = "ERROR_TITLE";
	protected final static String ERROR_NOT_PRINTED_KEY = "faplan.error.printNoData";
	private final static String ERROR_PRINT_KEY = "faplan.error.print";
	private final static String ERROR_PDF_KEY = "faplan.error.pdf";
	
	/**
	 * Parent of the last preview and, when it is a Dialog, the modality it had before printPreview
	 * changed it; windowClosed restores that modality.
	 */
	private Window mParent = null;
	private Dialog.ModalityType mModalType;
	
	// Objects needed to create a page title
	protected AProperties mProperties;
	protected I_DefaultProjectNode mPosition;
	protected AProjectV1 mProject;
	/**
	 * Stays null when AOwner.loadOwner throws in init; every use below checks for null first.
	 */
	protected AOwner mOwner = null;
	protected AProjectTreePanel mProjectTreePanel;
	/**
	 * Typed as Object because createBigHeader accepts an AAddress or an AbaAddress here and reads
	 * the fields by runtime type.
	 */
	protected Object mContractorAddress = null;
	protected Object mDeliveryAddress = null;
	/**
	 * Vendor addresses for the two footer address blocks; either may be null, and the footer then
	 * leaves out that block.
	 */
	protected AAddress mDradarenAddress1 = null;
	protected AAddress mDradarenAddress2 = null;

	private static JasperPrintDocument mInstance = null;

	public JasperPrintDocument() { }
	
	/**
	 * Lazily creates one shared instance and returns it on every later call; the constructor stays
	 * public, so other instances can still be made directly.
	 */
	public static JasperPrintDocument create() {
		if (mInstance == null) {
			mInstance = new JasperPrintDocument();
		}
		return mInstance;
	}

	/**
	 * Initiate this class.
	 * 
	 * @param pPosition AProjectNode
	 */
	protected void init(I_DefaultProjectNode pPosition) {
		mPosition = pPosition;
		// Properties, tree panel and project come from the global registry and are cast to this
		// program's concrete types.
		mProperties = (AProperties)ALibGlobals.getProperties();
		mProjectTreePanel = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
		mProject = (AProjectV1)ALibGlobals.getProject();
		
		// A failed owner load is swallowed and leaves mOwner null, so the headers print without
		// owner data.
		try {
			mOwner = AOwner.loadOwner();
		} catch (Exception e) { }	

		// set the address database into the jALib
		AAddressDB.init("default", mProperties.getAddressPath());
		
		// Both addresses are taken after the address database is set up, since the panel may
		// resolve them from it.
		mContractorAddress = mProjectTreePanel.getContractorAddress();
		mDeliveryAddress = mProjectTreePanel.getDeliveryAddress();
		
		// The address owner is set before the vendor addresses are read.
		mProperties.setAddressOwner("dradaren");
		mDradarenAddress1 = mProperties.getFirstVendorAddress();
		mDradarenAddress2 = mProperties.getSecondVendorAddress();
		
		// The image pool must exist before createPageFooter calls APrintDocument.getImage.
		APrintDocument.initImagePool();
	}
	
	/**
	 * Creates the printer for the given print option.
	 * 
	 * @param pPrintOption int
	 * @return AJRPrinter
	 */
	private AJRPrinter createJasperPrint(int pPrintOption) {
		AJRPrinter jasperPrint = null;
		
		int pageCount = 0;
		// The position comes from the global project node, not from mPosition, and supplies both
		// the draw list and the module name.
		APosition position = (APosition)ALibGlobals.getProjectNode();
		
		ADrawList drawList = position.getDrawList();
		// The wait cursor is reset after the switch, so every option that returns normally
		// restores the default cursor.
		drawList.firePropertiesChanged("changeCursor", Cursor.WAIT_CURSOR, null);

		// Option 15 takes the print option from the properties
		if (pPrintOption == ADefines.ACTION_PRINT_CURRENT_DOCUMENT) {
			pPrintOption = mProperties.getPrintOption();
		}

		switch (pPrintOption) {
			// Both options first rebuild the project stock list; the boolean passed to build is
			// true only for the order sheet.
			case ADefines.ACTION_PRINT_SUBMISSION:
			case ADefines.ACTION_PRINT_BESTELLUNG:
				// the stock list of the project, as the stock list dialog left it, with the order data
				// of the project
				AStockList.build(((AProjectTreePanel)ALibGlobals.getProjectTreePanel()).getProjectTree(), pPrintOption == ADefines.ACTION_PRINT_BESTELLUNG);
				// The stock list dialog fills the order data of the project into this map, and the
				// report reads it as parameters.
				Map<String, Object> param = new HashMap<String, Object>();
				AStockListDialog.getOrderSheetParameter(param, (AProjectV1)ALibGlobals.getProject());
				// The order sheet is built here and leaves the switch early; only the submission
				// falls through to the module lookup.
				if (pPrintOption == ADefines.ACTION_PRINT_BESTELLUNG) {
					jasperPrint = JasperPrintBestellblatt.createReport(param);
					break;
				}
				try {
					// the tender text of the position's module
					Class<?> printClass = Class.forName(ModuleLoader.getJasperPrintPackageName(position.getModul()) + ".Submission");
					// Loads the class named Submission in the module's Jasper print package and
					// calls its static createReport(Map), so each module provides its own tender
					// report.
					jasperPrint = (AJRPrinter)printClass.getMethod("createReport", Map.class).invoke(null, param);
				} catch (Exception ex) {
					// Any failure in the lookup or the call leaves jasperPrint null, so print and
					// printPreview return without showing anything.
					ex.printStackTrace();
				}
				break;
				
			default:
				// Unknown options, including a current-document option whose stored value is not
				// one of the two cases, return null.
				System.err.println("PrintDocument.create(): Print option " + pPrintOption + "not found");
		}

		drawList.firePropertiesChanged("changeCursor", Cursor.getDefaultCursor(), null);

		return jasperPrint;
	} 

	/**
	 * Creates the header for the title of a page.
	 * @param pParameter Map<String, Object>
	 */
	protected void createPageTitle(Map<String, Object> pParameter) {
		// Label parameters always come from the text resources; the matching …Value parameters are
		// only set when their source object exists.
		pParameter.put("Contractor", ATextResource.getText(CONTRACTOR_KEY));
		pParameter.put("Expert", ATextResource.getText(EXPERT_KEY));
		pParameter.put("ProjectName", ATextResource.getText(PROJECT_NAME_KEY));
		pParameter.put("ListNumber", ATextResource.getText(LIST_NUMBER_KEY));
		pParameter.put("PositionName", ATextResource.getText(POSITION_NAME_KEY));
		pParameter.put("NumberOfPositions", ATextResource.getText(NUMBER_OF_POSITIONS_KEY));
		pParameter.put("Date", ATextResource.getText(DATE_KEY));
		pParameter.put("ProgramVersion", ATextResource.getText(PROGRAM_VERSION_KEY));
		
		// Firm and Customer of the Contractor
		if (mOwner != null) {
			// For a firm "Muster AG" with ZIP "8000" and location "Zurich" this yields "Muster AG,
			// 8000 Zurich".
			pParameter.put("ContractorValue", mOwner.getFirm() + ", "
				+ mOwner.getZIP() + " " + mOwner.getLocation());
			pParameter.put("ExpertValue", mOwner.getCustomer() + " "
				+ mOwner.getCustomerSurename());
		}
		
		// An expert entered in the project is preferred to the owner's one
		if (mProject != null) {
			if (mProject.getExpert() != null && mProject.getExpert().length() > 0) {
				// Only a non-empty project expert replaces the owner's name put above.
				pParameter.put("ExpertValue", mProject.getExpert());
			}
			pParameter.put("ProjectNameValue", mProject.getProjectName());
			pParameter.put("ListNumberValue", mProject.getListNumber());
		}
		
		if (mPosition != null) {
			pParameter.put("PositionNameValue", mPosition.getPositionName());
			// The count is stored as returned here, while createBigHeader stores it as a String.
			pParameter.put("NumberOfPositionsValue", mPosition.getNumberOfPositions());
		}
			
		pParameter.put("ProgramVersionValue", mProperties.getProgramVersion());
	}
	
	/**
	 * Fills the header parameters with labels, the project name and building part, the owner as
	 * engineer with an optional logo, the contractor and delivery address blocks, and the position
	 * data.
	 */
	protected void createBigHeader(Map<String, Object> param) {
		param.put("ProjectName", ATextResource.getText(PROJECT_NAME_KEY));
		param.put("BuildingPart", ATextResource.getText(BUILDING_PART_KEY));
		param.put("PositionName", ATextResource.getText(POSITION_NAME_KEY));
		param.put("NumberOfPositions", ATextResource.getText(NUMBER_OF_POSITIONS_KEY));
		param.put("Expert", ATextResource.getText(EXPERT_KEY));
		
		// Expert: Customer + CustomerSurename
		if (mOwner != null) {
			// Joins the name without stray spaces: "Muster" and "Hans" give "Muster Hans", only
			// "Hans" gives "Hans", and both null put a null ExpertValue.
			String name = null;
			String lastname = mOwner.getCustomer();
			String surname = mOwner.getCustomerSurename();
			if (lastname != null) {
				name = lastname;
			}
			if (surname != null) {
				if (name == null) {
					name = surname;
				}
				else {
					name += " " + surname;
				}
			}
			param.put("ExpertValue", name);
		}

		param.put("Engineer", ATextResource.getText(PRINT_INGENIEUR_BUERO_KEY));
		param.put("Contractor", ATextResource.getText(PRINT_BAUUNTERNEMER_KEY));
		param.put("Delivery", ATextResource.getText(PRINT_LIEFERADRESSE_KEY));
		
		// Unlike createPageTitle, this reads mProject without a null check, so a project must be
		// loaded.
		param.put("ProjectNameValue", mProject.getProjectName());
		param.put("BuildingPartValue", mProject.getBuildingPart());
		
		if (mOwner != null) {
			param.put("EngineerName", mOwner.getFirm());
			param.put("EngineerAddress", mOwner.getAddress());
			param.put("EngineerCity", mOwner.getZIP() + " " + mOwner.getLocation());
			param.put("EngineerPhone", mOwner.getPhone());
			// The logo is optional: a missing path, an unreadable file or an image that cannot be
			// decoded is swallowed and EngineerImage is simply not set.
			AAddress ownerAddress = mOwner.getAddressObject();
			if (ownerAddress != null) {
				String ownerLogoPath = ownerAddress.getFirmLogo();
				if (ownerLogoPath != null && !ownerLogoPath.isEmpty()) {
					try {
						File ownerLogoFile = new File(ownerLogoPath);
						BufferedImage image = ImageIO.read(ownerLogoFile);
						param.put("EngineerImage", new ImageIcon(image));
					} catch (Exception e) {
					}
				}
			}
		}
		
		// Start as empty strings so that an address of an unknown type still prints empty fields
		// instead of "null".
		String firm = "";
		String firmExtension = "";
		String street = "";
		String zip = "";
		String city = "";

		if (mContractorAddress != null) {
			if (mContractorAddress instanceof AAddress) {
				AAddress bu = (AAddress)mContractorAddress;
				firm = bu.getFirm();
				firmExtension = bu.getFirstFirmExtension();
				street = bu.getAddress();
				zip = bu.getZIP();
				city = bu.getLocation();
			} else if (mContractorAddress instanceof AbaAddress) {
				AbaAddress bu = (AbaAddress)mContractorAddress;
				firm = bu.getLastName();
				firmExtension = bu.getSupplement();
				street = bu.getStreet();
				zip = bu.getPostcode();
				city = bu.getCity();
			}
			
			param.put("ContractorName", firm);
			param.put("ContractorExtension", firmExtension);
			param.put("ContractorStreet", street);
			// Postcode and city are joined into one line, for example "8000 Zurich".
			param.put("ContractorCity", zip + " " + city);
		}
		
		// The locals are shared with the contractor block, so a delivery object that is neither
		// type prints the contractor's values.
		if (mDeliveryAddress != null) {
			if (mDeliveryAddress instanceof AAddress) {
				AAddress bu = (AAddress)mDeliveryAddress;
				firm = bu.getFirm();
				firmExtension = bu.getFirstFirmExtension();
				street = bu.getAddress();
				zip = bu.getZIP();
				city = bu.getLocation();
			}
			else if (mDeliveryAddress instanceof AbaAddress) {
				AbaAddress bu = (AbaAddress)mDeliveryAddress;
				firm = bu.getLastName();
				firmExtension = bu.getSupplement();
				street = bu.getStreet();
				zip = bu.getPostcode();
				city = bu.getCity();
			}
			
			param.put("DeliveryName", firm);
			param.put("DeliveryExtension", firmExtension);
			param.put("DeliveryStreet", street);
			param.put("DeliveryCity", zip + " " + city);
		}

		if (mPosition != null) {
			param.put("PositionNameValue", mPosition.getPositionName());
			// Converted to a String here, so a numeric count reaches the report as text.
			param.put("NumberOfPositionsValue", String.valueOf(mPosition.getNumberOfPositions()));
		}
	}
	
	protected void createPageFooter(Map<String, Object> pParameter) {
		// Uses the first mail address of each vendor.
		createPageFooter(pParameter, APrintDocument.Mail.first);
	}
	
	protected void createPageFooter(Map<String, Object> pParameter, APrintDocument.Mail pMail) {
		int footerImageId = 0;
		// A usage country of exactly "Italia" selects the alternative footer image; every other
		// value, including other spellings, selects the default one.
		AInitialDB initialDB = AInitialDB.load(mProperties.getConfigDir());
		String country = initialDB.getUsageCountry();
		if (country.equals("Italia")) {
			footerImageId = ADefines.IMAGE_ADERMA_LOCATELLI;
		} else {
			footerImageId = ADefines.IMAGE_DRADAREN;
		}
		
		Image footerImage = APrintDocument.getImage(footerImageId);
		pParameter.put("FooterPicture", new ImageIcon(footerImage));
		
		pParameter.put("CheckResultsTitle", ATextResource.getText(PRINT_CONTROL_KEY));
		if (mDradarenAddress1 != null) {
			String mailAddress = null;
			// first and second pick the matching mail, and any other Mail value falls through to
			// the third.
			if (pMail == APrintDocument.Mail.first) {
				mailAddress = mDradarenAddress1.getFirstMail();
			} else if (pMail == APrintDocument.Mail.second) {
				mailAddress = mDradarenAddress1.getSecondMail();
			} else {
				mailAddress = mDradarenAddress1.getThirdMail();
			}
			// The second firm extension is shown as the block title, and the first one as the
			// extension line.
			pParameter.put("AddressTitle1", mDradarenAddress1.getSecondFirmExtension());
			pParameter.put("FirmName1", mDradarenAddress1.getFirm());
			pParameter.put("AddressExtension1", mDradarenAddress1.getFirstFirmExtension());
			pParameter.put("Address1", mDradarenAddress1.getAddress());
			pParameter.put("Tel1", mDradarenAddress1.getPhone());
			pParameter.put("Location1", mDradarenAddress1.getZIP() + " " + mDradarenAddress1.getLocation());
			pParameter.put("Fax1", mDradarenAddress1.getFax());
			pParameter.put("Mail1", mailAddress);
			pParameter.put("Web1", mDradarenAddress1.getInternet());
		}
		
		if (mDradarenAddress2 != null) {
			String mailAddress = null;
			if (pMail == APrintDocument.Mail.first) {
				mailAddress = mDradarenAddress2.getFirstMail();
			} else if (pMail == APrintDocument.Mail.second) {
				mailAddress = mDradarenAddress2.getSecondMail();
			} else {
				mailAddress = mDradarenAddress2.getThirdMail();
			}

			pParameter.put("AddressTitle2", mDradarenAddress2.getSecondFirmExtension());
			pParameter.put("FirmName2", mDradarenAddress2.getFirm());
			pParameter.put("AddressExtension2", mDradarenAddress2.getFirstFirmExtension());
			pParameter.put("Address2", mDradarenAddress2.getAddress());
			pParameter.put("Tel2", mDradarenAddress2.getPhone());
			pParameter.put("Location2", mDradarenAddress2.getZIP() + " " + mDradarenAddress2.getLocation());
			pParameter.put("Fax2", mDradarenAddress2.getFax());
			pParameter.put("Mail2", mailAddress);
			pParameter.put("Web2", mDradarenAddress2.getInternet());
		}
	}

	/**
	 * This method creates a jasper print based on the print option given by the
	 * properties. It will be directly send to the standard printer.
	 */
	public void print() {
		// Unlike printPreview, this remembers no parent and changes no modality.
		AJRPrinter jasperPrint;
		String message;
		
		AProperties p = (AProperties)ALibGlobals.getProperties();
		// The option from the properties goes in directly, so the current-document branch in
		// createJasperPrint only applies when the properties store that value.
		jasperPrint = createJasperPrint(p.getPrintOption());

		if (jasperPrint == null) {
			return;
		}
		
		try {
			// Errors while printing are shown as a dialog over the main frame, with the exception
			// text after the localized message.
			jasperPrint.print();
		} catch (Exception e) {
			message = ATextResource.getText(ERROR_PRINT_KEY);
			JOptionPane.showMessageDialog(ALibGlobals.getFrame(), message + e.getMessage(), ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * This method creates a jasper print based on the print option given by the
	 * properties. It will be directly send to the screen as preview.
	 */
	public void printPreview(Window pParent) {
		AJRPrinter jasperPrint;
		String message;
		
		AProperties p = (AProperties)ALibGlobals.getProperties();
		// The report is built before any change to the parent, so a null result returns with the
		// parent dialog untouched.
		jasperPrint = createJasperPrint(p.getPrintOption());

		if (jasperPrint == null) {
			return;
		}
		
		mParent = pParent;
		
		if (mParent instanceof Dialog) {
			Dialog parentDialog = (Dialog)mParent;
			// The modality is saved even when the dialog is not modal, so windowClosed can always
			// restore it.
			mModalType = parentDialog.getModalityType();
			if (parentDialog.isModal()) {
				parentDialog.setModalityType(Dialog.ModalityType.MODELESS);
				// A Dialog applies a new modality type only when it is shown again, hence the hide
				// and show after the change.
				parentDialog.setVisible(false);
				parentDialog.setVisible(true);				
			}
		}
			
		try  {
			// The preview needs the parent to be modeless, or it could not get input while the
			// modal dialog blocks.
			jasperPrint.showPreview();
		} catch (Exception e) {
			message = ATextResource.getText(ERROR_PRINT_KEY);
			JOptionPane.showMessageDialog(ALibGlobals.getFrame(), message + e.getMessage(), ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	@Override
	public void windowActivated(WindowEvent e) { }

	@Override
	public void windowClosed(WindowEvent e) {
		// Restore the modality type of the parent dialog that was
		// changed for the preview
		if (mParent instanceof Dialog) {
			Dialog parentDialog = (Dialog)mParent;
			// Hiding and reshowing applies the restored modality; if it is modal again,
			// setVisible(true) blocks this thread until the dialog is hidden.
			parentDialog.setModalityType(mModalType);
			parentDialog.setVisible(false);
			parentDialog.setVisible(true);
		}	
	}

	@Override
	public void windowClosing(WindowEvent e) { }

	@Override
	public void windowDeactivated(WindowEvent e) { }

	@Override
	public void windowDeiconified(WindowEvent e) { }

	@Override
	public void windowIconified(WindowEvent e) { }

	@Override
	public void windowOpened(WindowEvent e) { }

}
