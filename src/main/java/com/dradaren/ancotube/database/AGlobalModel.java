/*
 * Application model behind the main frame: it holds the properties, the current position and
 * project, and reacts to menu actions and project-tree property-change events. setGUI must run
 * before the send, print, copy, delete and select handlers, because they use the frame and tree
 * panel it stores. addToList puts a title block on a position's default draw list and files that
 * list under a unique key in a map the caller supplies. actionPrintOut picks a page format for
 * each print action; for the title page and total runs it first calls actionPrintTotal, which can
 * ask for confirmation and for a customer address.
 */
package com.dradaren.ancotube.database;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.abaConnect.AbaConnect;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.dao.Sachbearbeiter;
import ch.aliter.jALib.address.gui.AAddressDialog;
import ch.aliter.jALib.gui.ALibAboutBox;
import ch.aliter.jALib.gui.AMailDialog;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.project.dao.AddressNode;
import ch.aliter.jALib.project.dao.I_DrawList;
import ch.aliter.jALib.project.gui.AGlobalPositionPanel;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.properties.dao.ALibProperties;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.sqlConnect.I_SqlConnectServer;
import ch.aliter.jALib.sqlConnect.dao.AbaAddress;
import ch.aliter.jALib.sqlConnect.dao.AbaContact;

import com.dradaren.ancoGraphics.AGraphicExport.AGraphicExport;
import com.dradaren.ancotube.AncoTube;
import com.dradaren.ancotube.gui.AGlobalMainFrameGUI;
import com.dradaren.ancotube.util.ADefines;
import com.dradaren.ancotube.util.AncotubeConstants;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * mProperties and mPosition are assigned here but not declared, so they are fields inherited from
 * ALibModel.
 */
public class AGlobalModel extends ALibModel implements AncotubeConstants
{
	protected static final String ERROR_TITLE_KEY = "ERROR_TITLE";
	protected static final String ERROR_UG_NUMBER_BIG_KEY = "ERROR_UG_NUMBER_TOO_BIG";
	protected static final String ERROR_UG_DISTANCE_SMALL_KEY = "ERROR_UG_DISTANCE_TOO_SMALL";	
	
	public final static String className = "AModel";
	protected final static boolean enableLogOutput = false;
	protected static final int mLogLevel = 0;
	
	protected static final boolean TEST_EC2 = false;
	
	/**
	 * Stays null until setGUI is called; the handlers dereference it without checking.
	 */
	public AGlobalMainFrameGUI mMainFrameGUI = null;
	
	/**
	 * Set only by setGUI, from the frame's tree panel; actionSendProject, propertyChangeCopyNode
	 * and actionDeleteProjectNode all rely on it.
	 */
	protected AProjectTreePanel mProjectTreePanel;
	/**
	 * Loaded lazily by actionSendProject and actionPrintTotal; while loadOwner returns null, each
	 * call tries to load it again.
	 */
	protected AOwner mOwner = null;
	
	protected AAddressDialog mAddressDialog = null;

	/**
	 * Kept apart from the tree panel's project; actionSendProject reads the panel's project, not
	 * this field.
	 */
	protected ADefaultProject project;
	
	// constructor 
	public AGlobalModel(ALibProperties pProperties){
		// This constructor leaves mPosition and project null.
		mProperties = pProperties;
	}
	
	// constructor 
	public AGlobalModel(AGlobalPosition pPosition, ALibProperties pProperties, ADefaultProject project){
		mPosition = pPosition;
		mProperties = pProperties;
		this.project = project; 
	}
	
	public void setGUI(AGlobalMainFrameGUI pMainFrameGUI){
		mMainFrameGUI = pMainFrameGUI;
		// The tree panel is looked up once, here.
		mProjectTreePanel = pMainFrameGUI.getProjectTreePanel();
	}
	
	public AGlobalMainFrameGUI getGui(){
		return mMainFrameGUI;
	}

	
	public ADefaultProject getProject() {
		return project;
	}

	public void setProject(ADefaultProject project) {
		this.project = project;
	}

	@Override
	public ALibPropertiesDAO getProperties() {
		return mProperties;
	}

	/**
	 * Sets the tree project's path from the properties before its effective file is read, then
	 * offers that file as the only attachment in a mail dialog.
	 */
	public void actionSendProject(){
		ADefaultProject project = mProjectTreePanel.getProject();
		project.setProjectPath(mProperties.getProjectPath());
		
		File projectFile = project.getEffectiveFile();
		
		Vector<File> attach = new Vector<File>(2);
		attach.add(projectFile);
		String smtpServer = "smtp.vendor.example";
		String from = "";
		String to = "";
		
		// The fixed default SMTP server is replaced by the first vendor address's server when
		// there is one; the sender is the owner's email, or empty when no owner loads; the
		// recipient always starts empty.
		AAddress firstDradarenAddress = mProperties.getFirstVendorAddress();
		if(firstDradarenAddress != null){
			smtpServer = firstDradarenAddress.getSMTPServer();
		}
		if(mOwner == null){
			mOwner = AOwner.loadOwner();			
		}
		if(mOwner != null){
			from = mOwner.getEmail();
		}
		AMailDialog.openMailDialog(mMainFrameGUI,smtpServer,to,from,ATextResource.getText("MESSAGE_SEND_SUBJECT"),"",ATextResource.getText("MESSAGE_SEND_REMARK"),attach);

	}
	
	/**
	 * Passes an empty product name, so the key gets no product segment.
	 */
	public void addToList(ADefaultProject pProject, AGlobalPosition pPosition, Map<String, I_DrawList> pDrawLists)
	{
		addToList(pProject,pPosition,pDrawLists,"");
	}
	
	public void addToList(ADefaultProject pProject, AGlobalPosition pPosition, Map<String, I_DrawList> pDrawLists, String pProductName)
	{	
		createGraphicExportTitles(pProject,pPosition);

		// Must not be null, since startsWith is called on it.
		String positionName = pPosition.getPositionName();
		int start = 0;
		// Drops one leading "<" and one trailing ">"; "<12>" gives "12", and "<>" gives "".
		if(positionName.startsWith("<")){
			start++;
		}
		int end = positionName.length();
		if(positionName.endsWith(">")){
			end--;
		}
		// A non-empty product name gets a trailing underscore, so project "P1", product "X" and
		// position "<12>" give the key "P1_X_12".
		if((pProductName != null) && (!pProductName.isEmpty())){
			pProductName = pProductName + "_";
		}
		
		String posName = pProject.toString() + "_" + pProductName + positionName.substring(start,end);
		// On a clash, the current time in milliseconds goes between the product part and the
		// position name, for example "P1_X_<ms>_12", so the earlier entry is kept.
		if(pDrawLists.containsKey(posName)){
			String uniqueKey = String.valueOf((new Date()).getTime()); 
			posName = pProject.toString() + "_" + pProductName + uniqueKey + "_" + positionName.substring(start,end);
		}
		
		// The titles were set by createGraphicExportTitles at the start of this method; the list
		// is then updated from the position and stored under the key.
		I_DrawList drawList = (I_DrawList)pPosition.getDefaultDrawList();
		
		drawList.updateAllElements(pPosition);
		pDrawLists.put(posName,drawList);
	}
	
	/**
	 * Builds three title lines (project, building part, position), each a localized label followed
	 * by a space and the value when the value is non-empty; an empty building part leaves just the
	 * label.
	 */
	private void createGraphicExportTitles(ADefaultProject pProject, AGlobalPosition pPosition)
	{
		ArrayList<String> dxfTitles = new ArrayList<String>();
		// project
		String projectName = ATextResource.getText("PRINT_PROJEKT");
		if((pProject.getProjectName() != null) && (pProject.getProjectName().length() > 0)) 
			projectName += " " + pProject.getProjectName();
		dxfTitles.add(projectName);
		//
		// building part
		String buildingPart = ATextResource.getText("PRINT_BAUTEIL");
		if((pProject.getBuildingPart() != null) && (pProject.getBuildingPart().length() > 0)) 
			buildingPart += " " + pProject.getBuildingPart();
		dxfTitles.add(buildingPart);
		//
		// position
		String positionName = ATextResource.getText("PRINT_POSITION");
		String posName = pPosition.getPositionName();
		if((posName != null) && (! posName.isEmpty()))
			positionName += " " + posName;
		dxfTitles.add(positionName);
		
		// The array is sized to the list, so toArray fills it and returns the same array.
		String[] title = new String[dxfTitles.size()];
		title = dxfTitles.toArray(title);
		
		I_DrawList drawList = (I_DrawList)pPosition.getDefaultDrawList();
		drawList.setInfo(title);
	}
	
	/**
	 * The mass factor falls back to 1 when the FAKTOR_MASS text is not an integer; the export path
	 * comes from the properties, and the export mode is passed on to the dialog.
	 */
	private void callGraphicExport(AGraphicExport pGraphicExport, int pExportMode){
		//	set right mass factor
		int massFactor = 1;
		try{
			massFactor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
		}catch(NumberFormatException nfe) {}
		pGraphicExport.setDimensions(massFactor);
		pGraphicExport.setExportPath(mProperties.getExportPath());
		//	set layer name to ancoPLUS
		pGraphicExport.setLayerName("ancoPLUS");
		// open dialog
		pGraphicExport.showDialog(mMainFrameGUI,pExportMode);
	}
	
	/**
	 * Returns false to abort printing and true to go on; with pShowWarning false, no question is
	 * asked.
	 */
	public boolean actionPrintTotal(boolean pShowWarning)
	{
		if(pShowWarning)
		{
			//	ask the user if he wants to print the entire tree
			int confirmation = JOptionPane.showConfirmDialog(
						mMainFrameGUI,
						ATextResource.getText("QUESTION_PRINT_TOTAL"),
						ATextResource.getText("QUESTION_TITLE"),
						javax.swing.JOptionPane.YES_NO_OPTION,
						javax.swing.JOptionPane.QUESTION_MESSAGE);
			// Only an explicit No cancels; closing the dialog yields CLOSED_OPTION and printing
			// goes on.
			if(confirmation == javax.swing.JOptionPane.NO_OPTION) return false;
		}
		
		//	select customer address
		Object customer = null;
		// A customer is chosen interactively only when bit 0x400 of the access key is set;
		// otherwise it is taken from the owner's address.
		if((mProperties.getAccessKey() & 0x400L) != 0L)
		{
			I_SqlConnectServer server = AbaConnect.lookup();
			
			mAddressDialog = null;
			if(mAddressDialog == null)
			{
				// With a lookup server, the dialog is backed by that server on a new JFrame;
				// without one, it reads addresses from the configured address path.
				if(server != null)
				{	
					mAddressDialog = new AAddressDialog(new JFrame(),server);
					mAddressDialog.setAddress((AbaAddress)null);
				}
				else
				{
					mAddressDialog = new AAddressDialog(mMainFrameGUI,"default",mProperties.getAddressPath());
				}
			}
			else
			{
				if (server != null)
				{
					mAddressDialog.setAddress((AbaAddress)null);
				}
				else
				{
					mAddressDialog.setAddress((AAddress)null);
				}
			}
			mAddressDialog.setVisible(true);
			// A null address means the user picked none, so printing is aborted.
			if((customer = mAddressDialog.getAddress()) == null) return false;
			
			// select expert if available
			Object expert = mAddressDialog.getSelectedSachbearbeiter();
			// When the dialog has no preselected person, the user is asked to choose one for this
			// customer; a null result leaves the customer unchanged.
			if(expert == null)
			    expert = mAddressDialog.chooseSachbearbeiter(customer);
				
			if(expert != null)
			{
				String name = null;
				String firstName = null;
				// Any value other than a Sachbearbeiter is cast to AbaContact, so any other type
				// throws ClassCastException.
				if(expert instanceof Sachbearbeiter)
				{
					name = ((Sachbearbeiter)expert).getName();
					firstName = ((Sachbearbeiter)expert).getVorname();
				}
				else
				{
					name = ((AbaContact)expert).getName();
					firstName = ((AbaContact)expert).getFirstName();
				}
				// An AAddress customer gets the name and first name in its own fields; an
				// AbaAddress gets them joined as "first last" in its supplement.
				if(customer instanceof AAddress)
				{
					((AAddress)customer).setName(name);
					((AAddress)customer).setSurname(firstName);
				}
				else
				{
					((AbaAddress)customer).setSupplement(firstName + " " + name);
				}
			}
		}
		else
		{
			// Without the access bit, a missing owner still lets printing go on with no customer.
			if(mOwner == null) mOwner = AOwner.loadOwner();
			if(mOwner != null) customer = mOwner.getAddressObject();
		}	
		return true;
	}

	public void actionPrintOut(int pPrintAction)
	{
		// Action codes with no case do nothing.
		switch(pPrintAction)
		{
			case ACTION_PRINT_TITELBLATT:
				// The title page skips the confirmation; ACTION_PRINT_TOTAL below asks it, and
				// both use the title-page format.
				if(!actionPrintTotal(false)) return;
				mProperties.initPageFormat("PRINT_TITELBLATT");
				break;
			case ACTION_PRINT_TOTAL:
				if(!actionPrintTotal(true)) return;
				mProperties.initPageFormat("PRINT_TITELBLATT");
				break;
			case ACTION_PRINT_BEMESSUNG:
			// Both dimensioning actions share one page format.
			case ACTION_PRINT_ALL_BEMESSUNG:
				mProperties.initPageFormat("PRINT_BEMESSUNG");
				break;
			case ACTION_PRINT_SUBMISSION:
				mProperties.initPageFormat("PRINT_SUBMISSION");
				break;
			case ACTION_PRINT_DATEN:
				mProperties.initPageFormat("PRINT_DATEN");
				break;
			case ACTION_PRINT_BESTELLUNG:
				mProperties.initPageFormat("PRINT_BESTELLUNG");
				break;
			case ACTION_PRINT_ETIKETTE:
				mProperties.initPageFormat("PRINT_ETIKETTE");
				break;
		}
	}
	
	
	public void propertyChangeDeleteNode(PropertyChangeEvent pEvent)
	{
		System.out.println("AModel.propertyChangeDeleteNode()");
		
		// Marks the whole document as changed and disables the delete button, as the unselect
		// handler does.
		mMainFrameGUI.setChangedGlobal(true);
		AGlobalPositionPanel positionPanel = mMainFrameGUI.getPositionPanel();
		positionPanel.setButtonDeleteEnabled(false);
	}
	
	public void propertyChangeCopyNode(PropertyChangeEvent pEvent)
	{
		Object oldValue = pEvent.getOldValue();
		
		// The instanceof test already excludes null; only positions are copied, and any other old
		// value is ignored.
		if(oldValue != null && oldValue instanceof AGlobalPosition)
		{
			AGlobalPosition oldPosition = (AGlobalPosition)oldValue;
			// The clone, not the original, is inserted into the tree.
			AGlobalPosition newPosition = (AGlobalPosition)oldPosition.clone();
			
			// insert clone
			mProjectTreePanel.insertCopy(newPosition);
		}
	}
	
	public void propertyChangeSelectNode(PropertyChangeEvent pEvent)
	{
		AGlobalPositionPanel positionPanel = mMainFrameGUI.getPositionPanel();
		positionPanel.setButtonDeleteEnabled(true);
	}
	
	public void propertyChangeUnselectNode(PropertyChangeEvent pEvent)
	{
		AGlobalPositionPanel positionPanel = mMainFrameGUI.getPositionPanel();
		positionPanel.setButtonDeleteEnabled(false);
	}
	
	public void propertyChangeSelectAddress(PropertyChangeEvent pEvent)
	{
		// The new value must be an AddressNode; the document is marked changed only when the
		// address dialog returns true.
		AddressNode addressNode = (AddressNode)pEvent.getNewValue();
		if (addressNode.openAddressDialog("default",mProperties.getAddressPath()))
		{
			mMainFrameGUI.setChangedGlobal(true);
		}
	}
	
	public void validateChanges()
	{

	}
	
	// actions menu
	public void actionUpdate(ActionEvent pEvent){}
	
	
	public void actionDeleteProjectNode(ActionEvent pEvent)
	{
		// Deletes the inherited current position, not whatever node is selected in the tree.
		mProjectTreePanel.deleteProjectNode(mPosition);
	}

	
	public void actionNewProjectNode(ActionEvent pEvent){}

	
	public void actionNewProject(ActionEvent pEvent){}

	public void actionOpenProject(ActionEvent pEvent) {
		
	}
	
	public void actionSaveProjectAs(ActionEvent pEvent) {}
	
	public void actionUpdateProjectDatas(ActionEvent pEvent){}


	public void actionPrint(ActionEvent pEvent){}


	public void actionPreview(ActionEvent pEvent){}

	public void actionComboPrintOption(String pItem) {}

	public void actionOpenProjectFromHistory(String pProjectFilename){}
	
	public void actionExit(ActionEvent pEvent){}


	public void actionProperties(ActionEvent pEvent){}


	public void actionRecommend(ActionEvent pEvent) {}
	
	public void actionHints(ActionEvent pEvent){}


	public void actionHelp(ActionEvent pEvent) {}
	

	public void actionFunctionKeys(ActionEvent pEvent) {}


	public void actionAbout(ActionEvent pEvent){
		try{
			// Both icons are loaded as class resources; a missing one makes ImageIO.read throw,
			// which the catch below handles.
			BufferedImage tubeImage = ImageIO.read(AncoTube.class.getResource("icons/tubeImage.gif"));
			BufferedImage dradarenImage = ImageIO.read(ADefines.MAIN_CLASS.getResource("icons/logoDradaren.gif"));
			
			// The database version is read from the TubeDatabase singleton each time the box
			// opens.
			ALibAboutBox.openDialog(
					ALibGlobals.getFrame(),
					tubeImage,
					mProperties.getProgramName(),
					mProperties.getProgramVersion(),
					TubeDatabase.getInstance().getDatabaseVersion(),
					"4.0.03",
					"Example Vendor AG",
					"www.vendor.example",
					dradarenImage);
			
		}catch(Exception ex){
			// Any failure is printed and the error log is shown instead of being passed to the
			// caller.
			ex.printStackTrace();
			ATrace.showErrorLog();
		}

	}
	
	
	public void actionVersionUpgrade(ActionEvent pEvent){}


	public void propertyChangeNewNode(PropertyChangeEvent pEvent){}

	
	public void propertyChangeUpdateNode(PropertyChangeEvent pEvent){}


	public void propertyChangeRenameNode(PropertyChangeEvent pEvent){
		
	}
	
	public void propertyChangeProperties(PropertyChangeEvent pEvent){}

	public void propertyChangeEMailRegistration(PropertyChangeEvent pEvent) {}
	
	public void propertyChangeFaxRegistration(PropertyChangeEvent pEvent) {}
	
	public void propertyChangeHttpRegistration(PropertyChangeEvent pEvent) {}
	


	// Key actions -------------------

	public void keyPressedF2(KeyEvent pKeyEvent){}
	
	
	public void keyPressedF3(KeyEvent pKeyEvent){}

	
	public void keyPressedF4(KeyEvent pKeyEvent){}
	
	
	public void keyPressedF5(KeyEvent pKeyEvent){}
	
}
