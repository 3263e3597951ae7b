/*
 * Runs the print action chosen by the print option in the properties. Several options first build
 * the stock list from the project tree, and some show a selection dialog. The others end in
 * printIt, which saves a changed existing position, stops on an empty stock list for the data
 * option, then initialises and prints the print document. Submission printing bypasses printIt and
 * loads a report class by name from the module's print package, while production printing is
 * handed to its own dialog. Two lazily created shared instances, from getInstance and
 * getMenuItemInstance, differ only in icon name.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.jasperPrint.AJRPrinter;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AStockListDialog;
import com.dradaren.anco2002.model.AModel;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;
import com.dradaren.anco2002.production.gui.ProductionDrawingDialog;
import com.dradaren.anco2002.util.ModuleLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

public class ACommandPrintDirect extends ACommand  implements ADefines
{
  private static final String TEXT_KEY = "COMMAND_PRINT_DIRECT";
  private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PRINT";
  private static ACommandPrintDirect mInstance = null;
  private static ACommandPrintDirect mMenuItemInstance = null;
  /**
   * Refreshed from the global frame object on every doIt call and used as the parent of the
   * dialogs and messages shown there.
   */
  private AMainFrameGUI mGUI = null;

  /**
  * Constructor
   */
  public ACommandPrintDirect() 
  {
    // Unlike the boolean constructor, this one sets only the tooltip, not the name key.
    super (ATextResource.getText(TEXT_KEY), "print", ADefines.MAIN_CLASS.getName());
    this.setShortDescription(TOOLTIP_KEY);
  }
  
  /**
  * Constructor
   */
  public ACommandPrintDirect(boolean pIsMenuItemCommand) 
  {
    super (ATextResource.getText(TEXT_KEY), pIsMenuItemCommand ? "print" : "print24");
    init();
  }
  
  /**
   * Initialize the object
   */
  private void init()
  {
    this.setNameKey(TEXT_KEY);
    this.setShortDescription(TOOLTIP_KEY);
  }
  
  
  /**
  * Get Instance of this class (the class is a pseudo singleton and 
  * this method is used to ensure that)
   */
  public static ACommandPrintDirect getInstance()
  {
    if (mInstance == null)
      mInstance = new ACommandPrintDirect(false); 
    return mInstance;
  }

  /**
   * Get Instance of this class (the class is a pseudo singleton and 
   * this method is used to ensure that)
   */
  public static ACommandPrintDirect getMenuItemInstance()
  {
    if (mMenuItemInstance == null)
      mMenuItemInstance = new ACommandPrintDirect(true); 
    return mMenuItemInstance;
  }

  /**
   * printIt
   */
  private void printIt() 
  {
    APosition position = (APosition)ALibGlobals.getProjectNode();
    // An existing position with unsaved edits is saved first through the save command, then
    // selected again in the project tree before anything is printed.
    if (position.isOldPosition() && position.isChanged()) 
    {
      // save the position first
      ACommandSaveNew.getInstance().doIt();
      
      AProjectTreePanel projectTree = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
      projectTree.selectProjectNode(position);
    }
    
    // An empty stock list stops printing only for the data option; every other option goes on to
    // print.
    if (AStockList.getStockList().isEmpty()) 
    {
      // check if an empty stocklist is printed
      AProperties properties = (AProperties)ALibGlobals.getProperties();
      int printOption = properties.getPrintOption();
      if (printOption == ADefines.ACTION_PRINT_DATEN) {
        JOptionPane.showMessageDialog(
              null, 
              ATextResource.getText("MESSAGE_STOCKLIST_EMPTY"), "",  //$NON-NLS-1$
              JOptionPane.INFORMATION_MESSAGE);
        return;
      }
    }
    
    APrintDocument.init();
    APrintDocument.printOut();
  }

  /**
   * doIt
   */
  public void doIt()
  {
    AProperties properties = (AProperties)ALibGlobals.getProperties();
    mGUI = (AMainFrameGUI)ALibGlobals.getFrameObject();
    AProjectTreePanel projectTree = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();

    boolean print = true;
    // Options without a case here, such as ACTION_PRINT_BEMESSUNG and ACTION_PRINT_MONTAGE, go
    // straight to the checks below. After a case breaks, printing still depends on print, which
    // only the dialog cases can set to false.
    switch(properties.getPrintOption()) 
    {
    case ADefines.ACTION_PRINT_DATEN:
    case ADefines.ACTION_PRINT_MONTAGE_PROTOKOLL:
       AStockList.build(projectTree.getProjectTree());
       break;
    
    case ADefines.ACTION_PRINT_BESTELLUNG:
       // This option builds the stock list with the extra true flag and prints only if the dialog
       // returns true.
       AStockList.build(projectTree.getProjectTree(), true);
       AStockListDialog stockListDialog = new AStockListDialog(mGUI, properties.getPrintOption(), projectTree.getProject());
       print = stockListDialog.openDialog();
       break;
       
    case ADefines.ACTION_PRINT_TOTAL:
    	{
    		AModel model = AGlobals.getModel();
    		// A false result ends the command; on true the switch breaks and printIt still runs,
    		// since print stays true.
    		if (!model.actionPrintTotal(true)) {
                 return; // did not print total project...
    		}
    	}
       break;
        
    case ADefines.ACTION_PRINT_SUBMISSION:
        // build stock list
        AStockList.build(projectTree.getProjectTree());
        
        // get selection
        AStockListDialog stockListSubmissionDialog = new AStockListDialog(mGUI, properties.getPrintOption(), projectTree.getProject());
        print = stockListSubmissionDialog.openDialog();
        if (print) 
        {
            // get definitions from new StockListDialog, print via full java print
            Map<String, Object> param = new HashMap<String, Object>();
            // The dialog fills the map with the report parameters that createReport receives.
            stockListSubmissionDialog.getOrderSheetParameter(param);
 
            try 
            {
                // get package name for jasper print
	            String className = ModuleLoader.getJasperPrintPackageName(properties.getModul());
    	        // The class must be named Submission in the module's print package and offer
    	        // createReport(Map) returning an AJRPrinter. invoke is given null as the target,
    	        // which works only for a static method. A null result prints nothing, and any
    	        // reflection or printing exception is only logged.
    	        className = className + ".Submission";
                
                // find class via name
                Class<?> printClass = Class.forName(className);
    	        Method createReport = printClass.getMethod("createReport", Map.class);  
    	        Object retVal = createReport.invoke(null, param);  
    	        AJRPrinter jrPrinter = (AJRPrinter)retVal;
    	        if (jrPrinter != null) 
    	        {
    	            jrPrinter.setPreviewDialogTitle(ATextResource.getText("PRINT_SUBMISSION"));
    	            jrPrinter.print();
    	        }
            }
            catch (Exception ex) 
            {
            	ex.printStackTrace();
            }
        }
        return; // return here, in all other cases printing is done always after the switch block
        
    case ADefines.ACTION_PRINT_PRODUCTION:
    	{
            // build material list
            AStockList.clear();
            AStockList.build(projectTree.getProjectTree());
        	AProjectV1 project = (AProjectV1)ALibGlobals.getProject();

            try {
                // an incompatible production module version throws NoClassDefFoundError
                ProductionDrawingDialog.showDialog(mGUI, project, ProductionDrawingBasePanel.PRINT_DIRECT);
                return; // printing is done inside the dialog
            } catch (NoClassDefFoundError ncdfe)
            {
            	// NoClassDefFoundError is an Error rather than an Exception, so only this explicit
            	// catch stops it; the command then shows an error message and ends.
            	System.err.println(ncdfe.getMessage());
                JOptionPane.showMessageDialog(
            	        mGUI, 
            	        ATextResource.getText("ERROR_INVALID_CHICCO_VERSION"), 
            	        ATextResource.getText("ERROR_TITLE"), 
            	        JOptionPane.ERROR_MESSAGE);
            	return;
            }
        }
    }

    // These two options need setPrintPossibilities to succeed on the main frame; otherwise an
    // error is shown and nothing prints.
    if ((properties.getPrintOption() == ADefines.ACTION_PRINT_BEMESSUNG) ||
    	(properties.getPrintOption() == ADefines.ACTION_PRINT_MONTAGE)) 
    {
      if (!mGUI.setPrintPossibilities()) 
      {
        // position is not calculated
        JOptionPane.showMessageDialog(
          mGUI, 
          ATextResource.getText("ERROR_POSITION_NOT_CALCULATED_SHORT"), 
          ATextResource.getText("ERROR_TITLE"), 
          JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    if (print) 
    {
      printIt();
    }
  }

  /**
  * Undo-Method to implement the ICommand-interface.
   */
  public void undoIt()
  {
  }

}
