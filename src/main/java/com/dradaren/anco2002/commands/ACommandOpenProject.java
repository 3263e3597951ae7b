/*
 * Opens a project in the project tree, either from a file name passed to openProject or, when the
 * name is null, by asking ALibProjectmanagerUtils.openOrder for the application and loading what
 * the return code points to. doIt always passes null, so the command itself takes the order path.
 * Two lazily created shared instances exist, from getInstance and getMenuItemInstance, differing
 * only in icon name. Both run init and so carry the same name, tooltip, mnemonic and accelerator
 * keys. After a load attempt the main frame's global changed flag is cleared.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.util.ALibProjectmanagerUtils;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AMainFrameGUI;

import java.io.File;

public class ACommandOpenProject extends ACommand 
{
  private static final String MENU_LABEL_KEY = "MENU_FILE_OLD";
  private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_OLD";
  private static final String MNEMONIC_KEY = "MNEMONIC_FILE_OPEN";
  private static final String ACCELERATOR_KEY = "ACCELERATOR_FILE_OPEN";
  private static ACommandOpenProject mInstance = null;
  private static ACommandOpenProject mMenuItemInstance = null;

  /**
  * Constructor
  */
  public ACommandOpenProject() 
  {
    // Unlike the boolean constructor, this one passes the main class name as a third argument;
    // init still sets the same keys.
    super (ATextResource.getText(MENU_LABEL_KEY), "open", ADefines.MAIN_CLASS.getName());  //$NON-NLS-1$
    init();
  }
  
  /**
   * Constructor
   */
  public ACommandOpenProject(boolean pIsMenuItemCommand) 
  {
    super (ATextResource.getText(MENU_LABEL_KEY), pIsMenuItemCommand?"open":"open24");  //$NON-NLS-1$  //$NON-NLS-2$
    init();
  }
  
  /**
   * Initialize the object
   */
  private void init()
  {
    this.setNameKey(MENU_LABEL_KEY);
    this.setShortDescription(TOOLTIP_KEY);
    this.setMnemonicKey(MNEMONIC_KEY);
    this.setAcceleratorKey(ACCELERATOR_KEY);
  }
  
  /**
  * Get Instance of this class (the class is a pseudo singleton and 
  * this method is used to ensure that)
  */
  public static ACommandOpenProject getInstance()
  {
    if (mInstance == null)
      mInstance = new ACommandOpenProject(false);
    return mInstance;
  }

  /**
   * Get Instance of this class (the class is a pseudo singleton and 
   * this method is used to ensure that)
   */
  public static ACommandOpenProject getMenuItemInstance()
  {
    if (mMenuItemInstance == null)
      mMenuItemInstance = new ACommandOpenProject(true);
    return mMenuItemInstance;
  }
  
  /**
   * open project
   */
  public void openProject(String pProjectFileName) {
     AActionListener actionListener = AGlobals.getActionListener();
     // Returns at once while the action listener reports unsaved changes, so nothing is loaded and
     // the changed flag at the end is left as it is.
     if (actionListener.isChanged()) {
        return;
     }
     String fileExtension = ALibGlobals.getFileExtension();
     AProperties properties = (AProperties)ALibGlobals.getProperties();
     AProjectTreePanel projectTree = (AProjectTreePanel)ALibGlobals.getProjectTreePanel(); 
     boolean ok = false;
     if (pProjectFileName != null) 
     {
        ok = projectTree.loadProject(new File(pProjectFileName), "ancoPLUS ", properties, fileExtension);  //$NON-NLS-1$
     }
     else 
     {
        // find application in order
        String applicationName = properties.getProgramName().trim(); 
        // The trimmed program name gets a trailing 4 unless it already ends with that character,
        // so a name ending in 4 is passed on unchanged.
        if (!applicationName.endsWith("4")) {   //$NON-NLS-1$
           applicationName = applicationName + "4";  //$NON-NLS-1$
        }
        int returnCode = ALibProjectmanagerUtils.openOrder(applicationName);
        // Codes 0 and 1 load the current project node, and code 3 loads the order file and stamps
        // its project id. Any other code loads nothing, though the changed flag below is still
        // cleared.
        switch(returnCode) {
        case 0:
        case 1:
           if (pProjectFileName == null) 
           {
              // load the current project node
              APosition position = (APosition)ALibGlobals.getProjectNode();
              ok = projectTree.loadProject(position, "ancoPLUS ", properties, fileExtension);  //$NON-NLS-1$
           }
           else 
           {
              ok = projectTree.loadProject(new File(pProjectFileName), "ancoPLUS ", properties, fileExtension);  //$NON-NLS-1$
           }
           break;
        case 3:
           // load the order file and assign the project id
           pProjectFileName = ALibProjectmanagerUtils.getOrderFilename();
           ok = projectTree.loadProject(new File(pProjectFileName), "ancoPLUS ", properties, fileExtension);  //$NON-NLS-1$
           // The id is written into the tree's project only when the load succeeded.
           if (ok) 
           {
              long projectId = ALibProjectmanagerUtils.getProjectId();
              AProjectV1 project = projectTree.getProject();
              project.setProjectId(projectId);
           }
           break;
        default:
           break;
        }
     }
     AMainFrameGUI gui = (AMainFrameGUI)ALibGlobals.getFrameObject();
     gui.setChangedGlobal(false);
  }
   
  /**
  * Open a project
   */
  public void doIt()
  {
     openProject(null);
  }

  /**
  * Undo-Method to implement the ICommand-interface.
   */
  public void undoIt() {
  }

}
