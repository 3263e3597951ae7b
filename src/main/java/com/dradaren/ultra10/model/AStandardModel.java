/*
 * Application model plugged into the jALib framework: menu actions, function keys and project tree
 * events arrive here as actionX, keyPressedX and propertyChangeX methods. It reaches the frame,
 * properties, project and current position through ALibGlobals. Selecting a locked position saves
 * the previous one if it changed, then makes a clone current and passes it to AUltra10Model.
 * validateChanges moves this model's changed flag onto the project and the current position.
 * Creating or opening a project ends with initUltra10. Preview uses the title chosen in the print
 * combo, and printing uses the print option stored in the properties.
 */
package com.dradaren.ultra10.model;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.gui.ALibAboutBox;
import ch.aliter.jALib.print.APrintPreviewDialog;
import ch.aliter.jALib.project.dao.AddressNode;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.versionControl.ALibSecurity;

import com.dradaren.ultra10.AUltra10;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.gui.AUltra10Frame;
import com.dradaren.ultra10.print.APrintDocument;
import com.dradaren.ultra10.print.APrintable;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.project.AProject;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.properties.model.APropertiesModel;
import com.dradaren.ultra10.util.AControlKeys;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/**
 * Represents the standard model for Ultra10
 *  
 */
public class AStandardModel extends ALibModel {

    /**
     * Set by actionComboPrintOption from the text resource of the chosen item. It stays null until
     * an option is chosen, and actionPreview passes it on as it is.
     */
    private String mPreviewDialogTitle;
    private AProjectTreePanel mProjectTreePanel = null;
    
    public AStandardModel() {

        // The properties must already be registered in ALibGlobals as an AProperties when this
        // model is constructed, otherwise the cast fails.
        AProperties lProperties = (AProperties)ALibGlobals.getProperties();
        super.setProperties(lProperties);
    }
    
    public void actionNewProjectNode(ActionEvent pEvent) {

        APosition lPosition = (APosition)ALibGlobals.getProjectNode();
        // The position is marked for calculation before it is saved. A copy is registered as the
        // next new node only when saveNode returns true. The tree selection and the status message
        // are cleared in either case.
        lPosition.setCalculated(true); // calculation requested
        AProjectTreePanel lProjectTree = 
            (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
        
        if (lProjectTree.saveNode(lPosition, false)) {
            
            lProjectTree.registerNewProjectNode(new APosition(lPosition));
        }
        lProjectTree.clearSelection();
        
        AUltra10Frame lFrame = (AUltra10Frame)ALibGlobals.getFrameObject();
        lFrame.clearStatusMessage();
    }
    
    public void actionDeleteProjectNode(ActionEvent pEvent) {

    }
    
    public void actionExit(ActionEvent pEvent) {

    }
    
    public void actionAbout(ActionEvent pEvent) {
        
        try {
            
            AProperties lProperties = (AProperties) ALibGlobals.getProperties();
            
            // The image is loaded as a resource relative to AUltra10's class. Any exception from
            // loading or from opening the dialog is printed and the error log shown, rather than
            // passed on to the caller.
            BufferedImage lImage = ImageIO.read(
                    AUltra10.class.getResource("icons/InfoUltra10.gif"));
            
            ALibAboutBox.openDialog(
                    ALibGlobals.getFrame(), //  parent frame
                    lImage,
                    lProperties.getProgramName(), 
                    lProperties.getProgramVersion(),
                    "",
                    "4.0.03",
                    "Sample Vendor Ltd",
                    "www.vendor.example",
                    ALibSecurity.getExpiryDate(),
                    ((AProperties)lProperties).isRegistered());            
        } catch (Exception e) {
            
            e.printStackTrace();
            ATrace.showErrorLog();
        }
    }
    
    public void actionScreenSize(int pScreenSize) {
        
        // The screen size, terminology and language actions each let the base model handle the
        // setting first and then forward it to the frame. Of the three, only the terminology
        // change also marks the model as changed.
        super.actionScreenSize(pScreenSize);
        AUltra10Frame lFrame = (AUltra10Frame)ALibGlobals.getFrame();
        lFrame.setScreenSize(pScreenSize);
    }
    
    public void actionTerminology(String pTerminology) {

        super.actionTerminology(pTerminology);
        AUltra10Frame lFrame = (AUltra10Frame)ALibGlobals.getFrame();
        lFrame.setTerminology(pTerminology);
        
        setChanged(true);
    }
    
    public void actionLanguage(String pLanguage) {
        
        super.actionLanguage(pLanguage);
        AUltra10Frame lFrame = (AUltra10Frame)ALibGlobals.getFrame();
        lFrame.setLanguage(pLanguage);       
    }
	
    public void actionComboPrintOption(String pItem) {

		// Set the name of the document to print for dialog title.
        mPreviewDialogTitle = ATextResource.getText(pItem);
            
        AProperties lProperties = (AProperties)ALibGlobals.getProperties();
            
        // Only this item updates the print option. For any other item the preview title still
        // changes, but the earlier print option is kept.
        if (pItem.equals("PRINT_QUERSCHNITTSBLATT")) {

    		lProperties.setPrintOption(AControlKeys.ACTION_PRINT_QUERSCHNITTSBLATT);  
        }
    }
    
    public void actionNewProject(ActionEvent pEvent) {

        // The new project is built only if actionCloseProject returns true; otherwise nothing
        // changes. The old project lock is deleted before the new tree is built and the project is
        // made current.
        if (actionCloseProject(null)) {

            AProperties lProperties = (AProperties)ALibGlobals.getProperties();

            I_ProjectTreePanel lTreePanel = (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
            lTreePanel.deleteProjectLocking();

            AProject lProject = new AProject(lProperties);
            lProject.setFileExtension(".qpt");
            lProject.setProgramName(lProperties.getProgramName());
            lTreePanel.buildNewProjectTree(lProject);
            setProject(lProject);
            
            // initUltra10 is called after the tree is built and the project set, which is the same
            // final step the open paths take.
            lProject.initUltra10();
            
            JFrame lFrame = ALibGlobals.getFrame();
            String lTitle = lProperties.getApplication();
        	lFrame.setTitle(lTitle);
        }
    }
    
	public void actionOpenProject(ActionEvent pEvent) {
	    
	    // The opened project is read back from ALibGlobals, so it must already be set there when
	    // this action runs.
	    AProject lProject = (AProject)ALibGlobals.getProject();
	    lProject.initUltra10();
	}
	
    public void actionPreview(ActionEvent pEvent) {

	    // Prepare info about the print job    
        APrintDocument.init();
        
        // APrintDocument.init runs first because the printable takes its page format from
        // APrintDocument.
        APrintPreviewDialog lPrintPreviewDialog = new APrintPreviewDialog(
                ALibGlobals.getFrame(), mPreviewDialogTitle); 
	    
        APrintable lPrintable = new APrintable();
        lPrintable.setPageFormat(APrintDocument.getPageFormat());        
 
        lPrintPreviewDialog.setDocument(lPrintable);
        lPrintPreviewDialog.setVisible(true);
        
        // Make all drawElements again updateable
    	APosition lPosition = (APosition)ALibGlobals.getProjectNode();
    	// This runs after setVisible returns and requires a current position in ALibGlobals.
    	lPosition.getDrawList().updateAllElements();
    }
    
    public void actionPrint(ActionEvent pEvent) {

        AProperties lProperties = (AProperties)ALibGlobals.getProperties();
        
        // Only the cross-section sheet option has a case. Any other print option falls through the
        // switch and prints nothing.
        switch (lProperties.getPrintOption()) {
        
	        case AControlKeys.ACTION_PRINT_QUERSCHNITTSBLATT:
	            
	    	    // Prepare info about the print job
                APrintDocument.init();

                APrintDocument.printOut(); // directly printed

	    	    break;
        }
    }

    public void actionPDF(ActionEvent pEvent) {

    }
    
    public void actionProperties(ActionEvent pEvent) {

        APropertiesModel propertyModel = APropertiesModel.getInstance();
        propertyModel.showPropertyFrame();
    }

    public void actionUpdate(ActionEvent pEvent) {

    }
    
    public void actionUpdateProjectDatas(ActionEvent pEvent) {

    }        
    
    public void openProject() {
        
        // The base class opens the project first. The newly current project is then read from
        // ALibGlobals and its Ultra10 data initialised.
        super.openProject();
        
        AProject lProject = (AProject)ALibGlobals.getProject();
        lProject.initUltra10();
    }
    
    public void propertyChangeDeleteNode(PropertyChangeEvent pEvent) {

        AProperties lProperties = (AProperties)ALibGlobals.getProperties();
        
        AProjectTreePanel lProjectTreePanel = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
        // After a node is deleted, a fresh position built from the properties is registered as the
        // tree's next new node.
        lProjectTreePanel.registerNewProjectNode(new APosition(lProperties));    
    }
    
    public void propertyChangeNewNode(PropertyChangeEvent pEvent) {

        APosition lPosition = (APosition)pEvent.getNewValue();
        
        // A null new value means no position was supplied. An empty one built from the properties
        // is registered instead, and AUltra10Model is not called.
        if (lPosition == null) {
            
            AProperties lProperties = (AProperties)ALibGlobals.getProperties();
            
            AProjectTreePanel lProjectTreePanel = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
            lProjectTreePanel.registerNewProjectNode(new APosition(lProperties));
            return;
        } 
            
        AUltra10Model lModel = AUltra10Globals.getUltra10Model();

        lModel.actionNewPosition(lPosition);
    }
    
	public void propertyChangeCopyNode(PropertyChangeEvent pEvent) {
	    
    	APosition lPosition = (APosition)pEvent.getOldValue();
    	// The source position arrives as the event's old value. The tree receives a clone, not the
    	// original object.
    	APosition lNewPosition = (APosition)lPosition.clone();
    	
    	AProjectTreePanel lProjectTreePanel = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
    	lProjectTreePanel.insertCopy(lNewPosition);
	}
    
    public void propertyChangeRenameNode(PropertyChangeEvent pEvent) {

    }
    
    public void propertyChangeUpdateNode(PropertyChangeEvent pEvent) {

    }
    
    public void propertyChangeSelectAddress(PropertyChangeEvent pEvent) {

        AProperties lProperties = (AProperties)ALibGlobals.getProperties();
        AddressNode lAddressNode = (AddressNode)pEvent.getNewValue();

        // The dialog is opened with the "default" key and the address path from the properties.
        // The model is marked changed only when openAddressDialog returns true.
        if (lAddressNode.openAddressDialog("default", lProperties.getAddressPath())) {
            
            setChanged(true);
        }
    }
    
    public void propertyChangeSelectNode(PropertyChangeEvent pEvent) {
	  
        // Position has been clicked. Check if it has to be saved first.
        APosition lPosition = (APosition)pEvent.getNewValue();
        checkPosition(lPosition);
	}
    
    public void propertyChangeUnselectNode(PropertyChangeEvent pEvent) {

    }

	public void propertyChangeSelectProject(PropertyChangeEvent pEvent) {
        
        AProject lProject = (AProject)ALibGlobals.getProject();
        
        // All six header fields are made visible before the base class handles the project
        // selection.
        lProject.setBuildingPartVisible(true);
        lProject.setProjectNumberVisible(true);
        lProject.setPlanNumberVisible(true);
        lProject.setListNumberVisible(true);
        lProject.setNumberOfListsVisible(true);
        lProject.setDeliveryDateVisible(true);
        
        super.propertyChangeSelectProject(pEvent);
    }
	
	public void propertyChangeProperties(PropertyChangeEvent pEvent) {
	    
	}

    public void actionFunctionKeys(ActionEvent pEvent) {

    }
    
    public void actionHelp(ActionEvent pEvent) {

    }
    
    public void actionHints(ActionEvent pEvent) {

    }

    public void actionOpenProjectFromHistory(String pProjectPath) {
  	    
        AProject lProject = (AProject)ALibGlobals.getProject();
        lProject.initUltra10();
    }
            
    public void actionRecommend(ActionEvent pEvent) {

    }

    public void actionSaveProjectAs(ActionEvent pEvent) {

    }
    
    public void actionSendProject(ActionEvent pEvent) {

    }
    
    public void actionVersionUpgrade(ActionEvent pEvent) {
           
    }    
    
    public void keyPressedF2(KeyEvent pEvent) {
        
        // F2 behaves the same as the new-position action. The null event is never read by
        // actionNewProjectNode.
        actionNewProjectNode(null);
    }
    
    public void keyPressedF3(KeyEvent pEvent) {

        
    }
    
    public void keyPressedF4(KeyEvent pEvent) {

        
    }
    
    public void keyPressedF5(KeyEvent pEvent) {

        
    }
    
    public void propertyChangeEMailRegistration(PropertyChangeEvent pEvent) {
        
    }
    
    public void propertyChangeFaxRegistration(PropertyChangeEvent pEvent) {
        
    }
    
    public void propertyChangeHttpRegistration(PropertyChangeEvent pEvent) {
        
    }
    
    public void validateChanges() {

        // The changed flag is moved onto the project and the current position and then reset, so a
        // second call without a new change does nothing.
        if (isChanged()) {
            
        	AProject lProject = (AProject)ALibGlobals.getProject();
        	lProject.setProjectChanged(true); // global for the whole project
            
            APosition lPosition = (APosition)ALibGlobals.getProjectNode();
            lPosition.setChanged(true); // special for this position
            
            setChanged(false);
        }
    }

    public void checkPosition(APosition pPosition) {

        // Only a locked position is switched to; clicking an unlocked position leaves the current
        // node as it is.
        if (pPosition.isLocked()) {
           
            APosition lPosition = (APosition)ALibGlobals.getProjectNode();
            
            // An outgoing position with unsaved changes is marked for calculation and saved with
            // true as the second argument, whereas actionNewProjectNode passes false.
            if (lPosition.isChanged()) { // save old node (unselect)
            
                lPosition.setCalculated(true); // calculation requested
                
                AProjectTreePanel lProjectTreePanel = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
                lProjectTreePanel.saveNode(lPosition, true);
                setChanged(false);
            }
                        
            // The clicked node is cloned and marked unchanged before it becomes the current node.
            // Later edits change the clone, and AUltra10Model receives that same clone.
            APosition lNewPosition = (APosition)pPosition.clone();
            lNewPosition.setChanged(false);
            
            ALibGlobals.setProjectNode(lNewPosition); // new node
            
            // open appropriate window
            AUltra10Model lModel = AUltra10Globals.getUltra10Model();
            lModel.actionSelectPosition(lNewPosition);
        }
    }
}
