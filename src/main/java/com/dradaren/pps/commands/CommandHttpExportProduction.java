package com.dradaren.pps.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.communication.AHttpPost;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.dao.WorkResource;
import com.dradaren.pps.gui.ConfirmationDialog;
import com.dradaren.pps.gui.ExportDialog;
import com.dradaren.pps.util.I_ProductionExporter;
import com.dradaren.pps.util.PPSConstants;
import com.dradaren.pps.util.ProductionJob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Class to export the current production into a database http server (MySQL). 
 */
public class CommandHttpExportProduction extends ACommand
{
	/** Key to get command name. */
	private static final String TEXT_KEY = 
				"production.commands.CommandHttpExportProduction.label";
	/** Key to get command tooltip. */
	private static final String TOOLTIP_KEY = 
				"production.commands.CommandHttpExportProduction.tooltip";

	private static final String ERROR_NO_MAIL_KEY = "production.error.noEmail";
	private static final String MESSAGE_EXPORT_OK_KEY = "production.message.mySQLExportOk";

	/** Key received from the server */
	private static final String SERVER_RESPONSE_ERROR = "production.error";
	/** errmsg is send if required feNumber is not confirmed */
	private static final String SERVER_RESPONSE_ERROR_NC = "production.error.feNumberNotConfirmed";
	/**
	 * Each key with this prefix carries one ProductionProcess record in its value.
	 */
	private static final String SERVER_RESPONSE_RESOURCE = "RESOURCE_";
	/**
	 * The workitem a list belongs to is read from the value, not from the key.
	 */
	private static final String SERVER_RESPONSE_WORKRESOURCE = "WORKRESOURCES_";
	/** Workitems list in field datas, separated by tab. */
	private static final String SERVER_RESPONSE_WORKITEMS = "WORKITEMS";
	/** Diameters list in field datas, separated by tab. */
	private static final String SERVER_RESPONSE_DIAMETERS = "DIAMETERS";
	/** Key for all work resources from server */
	private static final String ALL_WORKRESOURCES = "all";
	/** Handler for the table to export. */
	private I_ProductionExporter mExporter;
	/** Set when the server reports a not confirmed feNumber. */
	private boolean notConfirmed = false;
	
	/** Command exports the current production to the application center server.
	 * @param pExporter
	 */
	public CommandHttpExportProduction(I_ProductionExporter pExporter)
	{
        super(ATextResource.getText(TEXT_KEY), "ppsExport24",
                PPSConstants.PPS_RESOURCE_CLASS.getName());
		setNameKey(TEXT_KEY);
		setShortDescription(TOOLTIP_KEY);
		mExporter = pExporter;
        System.out.println("PPSLight/../CommandHttpExportProduction() 'create command PPS'");
	}
	
	//--------------------------------------------------------------------------
	/** execute the HTTP POST request to set the production's production
	 * values.
	 * @param pHost is the application center host
	 * @param pEmail The user is the owner of the current PPSLight database
	 * @param pProductionDatas are the datas to send to the server, separated by tab,
	 * with the structure of the ProductionProcess.
	 * @param pConnectionTimeout
	 * @param pDebug debug mode
	 * @return the confirmed production process list or null
	 * @throws Exception
	 */
	private ArrayList<ProductionProcess> saveProductionDatas(String pHost, String pEmail, String pProductionDatas,
				int pConnectionTimeout, boolean pDebug) throws Exception
	{
        System.out.println("PPSLight/../CommandHttpExportProduction.saveProductionDatas(0): " + pProductionDatas);
		String action = "/applicationCenter/PPSLight/client/saveJob.php";
		String httpMessage = createHttpMessage(pHost, pEmail, pProductionDatas, pDebug);
        // Reset before every request, so the flag reflects only this server response. doIt reads
        // it after a failure to offer the unlock retry.
        notConfirmed = false;
        System.out.println("saveProductionDatas(1): httpMessage=" + httpMessage);
			
		// http request exectution
		Map<String, String> response = 
                AHttpPost.sendHttpPost(pHost, action, httpMessage, pConnectionTimeout, pDebug);
        System.out.println("saveProductionDatas(2): response:");
		// An empty response skips parsing and confirmation, and the method returns null.
		if(! response.isEmpty())
		{
			String errMsg = null;
			ArrayList<ProductionProcess> productionProcessList = new ArrayList<ProductionProcess>();
			Map<String, Vector<WorkResource>> workResources = new HashMap<String, Vector<WorkResource>>();
			Map<String, Integer> groupList = new HashMap<String, Integer>();
			// collect the work resource datas sent with the key list (workitem of the production)
			ArrayList<Integer> materialList = null;
			ArrayList<String> workItemList = null;
			boolean loadAllResources = false;
			for(Map.Entry<String, String> entry : response.entrySet()) 
			{
				String key = entry.getKey();
                System.out.println("saveProductionDatas(response) key=" + key + " value=" + entry.getValue());
				// Errors are only collected here and thrown after the loop, so one message lists
				// every server error. Each key's text resource is used as a format for its value.
				if(key.startsWith(SERVER_RESPONSE_ERROR))
				{
					if(errMsg != null) errMsg += "\n";
					else errMsg = "";
					errMsg += String.format(ATextResource.getText(key),entry.getValue());
					// Only this error sets the flag, and it drops the "export aborted" line below
					// so doIt can offer a retry instead.
					if(key.equals(SERVER_RESPONSE_ERROR_NC))notConfirmed = true;
					continue;
				}
				if(key.startsWith(SERVER_RESPONSE_RESOURCE))
				{
					ProductionProcess pp = new ProductionProcess(entry.getValue());
					// add the production process to the list
					productionProcessList.add(pp);
					// The 0 is a placeholder: real ids are assigned after the loop. Processes with
					// the same group key share one entry.
					groupList.put(pp.getGroupKey(), 0);
					continue;
				}
				if(key.startsWith(SERVER_RESPONSE_WORKRESOURCE))
				{
					// get the workitem from the key work
					Vector<WorkResource> workResourceList = new Vector<WorkResource>();
					String workItem = WorkResource.loadWorkResourceList(workResourceList,entry.getValue());
					workResources.put(workItem, workResourceList);
					// An "all" list replaces the per-workitem lookup for every process below.
					if(workItem.equals(ALL_WORKRESOURCES)) loadAllResources = true;
					continue;
				}
				if(key.startsWith(SERVER_RESPONSE_WORKITEMS))
				{
					StringTokenizer tokenizer = new StringTokenizer(entry.getValue(), "\t");
					if(workItemList == null) workItemList = new ArrayList<String>();
					while(tokenizer.hasMoreTokens()) 
					{
						String workItem = tokenizer.nextToken();
						if(workItem != null && workItem.length() > 0)
						{
							workItemList.add(workItem);
                            System.out.println("saveProductionDatas() WORKRITEMS workItem=" + workItem);						
						}
					}
					continue;
				}
				if(key.startsWith(SERVER_RESPONSE_DIAMETERS))
				{
					StringTokenizer tokenizer = new StringTokenizer(entry.getValue(), "\t");
					if(materialList == null)materialList = new ArrayList<Integer>();
					while(tokenizer.hasMoreTokens()) 
					{
						// A non-numeric token throws NumberFormatException, which aborts the whole
						// save. Zero and negative diameters are dropped.
						int diameter = Integer.parseInt(tokenizer.nextToken());
						if(diameter > 0)
						{
							materialList.add(diameter);
						}
					}
					continue;
				}
			}
			if(errMsg != null) 
			{
				if(! notConfirmed) errMsg += "\n" + ATextResource.getText("production.error.exportAborted");
				throw new Exception(errMsg);
			}
            // build the group id
			System.out.println("saveProductionDatas(3): build the group id");
			int groupId = 0;
			// Ids run from 1 to n in HashMap iteration order. Three distinct group keys get 1, 2
			// and 3, but which key gets which is unspecified and may differ between exports.
			for(Map.Entry<String, Integer> group : groupList.entrySet())
			{
				groupId += 1;
				group.setValue(groupId);
			}
            // put the work resource list into the resource objects
			System.out.println("saveProductionDatas(4): set the work resource list");
			for(ProductionProcess pp : productionProcessList)
			{
				String workItemType = null;
				if(loadAllResources)workItemType = ALL_WORKRESOURCES;
				else workItemType = pp.getWorkItemType();
				Vector<WorkResource> workResourceList = workResources.get(workItemType);
				pp.setWorkResourceList(workResourceList);
				pp.setGroupId(groupList.get(pp.getGroupKey()));
                // set actual work resource and old work resource
				for( WorkResource ws : workResourceList )
				{
					// The first resource with the same perform id becomes both the current and the
					// old resource. Without a match, neither is set here.
					if(ws.getPerformId() == pp.getPerformId())
					{
						pp.setWorkResource(ws);
                        pp.setWorkResourceOld(ws);
						break;
					}
				}
			}
			// opening confirmation dialog
			if(confirmProductionDatas(pHost, pEmail, productionProcessList, 
												materialList, workItemList, pConnectionTimeout, pDebug))
			{
				// Reached only when the dialog did not return 0. A discard yields null.
				return productionProcessList;
			}
		}
		return null;
	}
	
	//--------------------------------------------------------------------------
	/** Start the confirmation dialog and send confirmed and discarded 
	 * production's production process entries to the http server.<br>
	 *  If the confirmation detect errors, they are reported as exception.
	 * @param pHost
	 * @param pEmail of the user
	 * @param pProductionProcessList
	 * @param pMaterialList
	 * @param pWorkItemList
	 * @param pConnectionTimeout
	 * @param pDebug
	 * @return boolean to trace the successful confirmation.
	 * @throws Exception
	 */
	private boolean confirmProductionDatas(String pHost, String pEmail, 
						ArrayList<ProductionProcess> pProductionProcessList, 
						ArrayList<Integer> pMaterialList, ArrayList<String> pWorkItemList, 
						int pConnectionTimeout, boolean pDebug) throws Exception
	{
        // Sorts the caller's list in place by the natural order of ProductionProcess before the
        // dialog shows it.
        Collections.sort(pProductionProcessList);
        System.out.println("PPSLight..confirmProductionDatas() pProductionProcessList=" + pProductionProcessList);
        System.out.println("PPSLight..confirmProductionDatas() pMaterialList         =" + pMaterialList);
        System.out.println("PPSLight..confirmProductionDatas() workItems             =" + pWorkItemList);
		int returnCode = 
                ConfirmationDialog.openDialog(new JFrame(), pProductionProcessList, 
                                                        pMaterialList, pWorkItemList, mExporter);
        System.out.println("PPSLight..confirmProductionDatas() openDialog=" + returnCode);
		// prepare send the confirmation datas to the server
		String productionDatas = ProductionJob.createConfirmationDatas(returnCode, pProductionProcessList);

		// confirm the export
		String action = "/applicationCenter/PPSLight/client/confirmJob.php";
		String httpMessage = createHttpMessage(pHost, pEmail, productionDatas, pDebug);
		Map<String, String> response = 
                AHttpPost.sendHttpPost(pHost, action, httpMessage, pConnectionTimeout, pDebug);
		
		// check the response from the server
		if(! response.isEmpty())
		{
			String errMsg = null;
			for(Map.Entry<String, String> entry : response.entrySet()) 
			{
				String key = entry.getKey();
				if(key.startsWith(SERVER_RESPONSE_ERROR))
				{
					if(errMsg != null) errMsg += "\n";
					else errMsg = "";
					errMsg += String.format(ATextResource.getText(key),entry.getValue());
				}
			}
			if(errMsg != null) 
			{
				// Any server error here is thrown, even after a discard, and always ends with the
				// "confirmation aborted" text.
				errMsg += "\n" + ATextResource.getText("production.error.confirmationAborted");
				throw new Exception(errMsg);
			}
		}
		// return code 0 means the records were discarded
		return returnCode != 0;
	}
	
	
	//--------------------------------------------------------------------------
	private ArrayList<ProductionProcess> saveExportDatas(String pExportDatas) 
            throws Exception
	{
        ALibPropertiesDAO properties = (ALibPropertiesDAO) ALibGlobals.getProperties();
        AInitialDB initialDB = AInitialDB.load(properties.getConfigDir());
        String host = null;
        // Version 0 selects production, 1 test and 3 backup. Any other value, including 2, selects
        // the development host.
        if(properties.getApplicationCenterVersion() == 0)
        {
        	host = initialDB.getApplicationCenterProd();
        }
        else if(properties.getApplicationCenterVersion() == 1)
        {
        	host = initialDB.getApplicationCenterTest();
        }
        else if(properties.getApplicationCenterVersion() == 3)
        {
        	host = initialDB.getApplicationCenterBackup();
        }
        else
        {
        	host = initialDB.getApplicationCenterDvlp();
        }
        // the owner e-mail identifies the user on the server
        AOwner owner = AOwner.loadOwner(properties.getHomeDir());
        AAddress ownerAddress = owner.getAddressObject();

        String userEMail = ownerAddress.getFirstMail();
        // A null or empty owner mail throws the noEmail text, and no request is sent.
        if(userEMail != null && userEMail.length() > 0)
        {
			return saveProductionDatas(host, userEMail, pExportDatas, 
                                                properties.getSocketConnectionTimeout(), 
                                                properties.getApplicationCenterDebug());
        }
		throw new Exception(ATextResource.getText(ERROR_NO_MAIL_KEY));
	}

	//--------------------------------------------------------------------------
	/** Create the export string for the HTTP server.
	 * 
	 * @param pHost
	 * @param pEmail
	 * @param pProductionDatas list of the production process, the string is composed of the
	 * attributes names and field values defined in ProductionProcess interface.
	 * @param pDebug
	 * @return message format for the HTTP server.
	 */
	private String createHttpMessage(String pHost, String pEmail, String pProductionDatas, boolean pDebug)
	{
        System.out.println("PPSLight..CommandHttpExportProduction.createHttpMessage() datas=" + pProductionDatas);
		// Values are appended as they are. The size field is the character count of the datas,
		// e.g. 12 for a 12-character string.
		StringBuffer msgBuffer = new StringBuffer(); 
		msgBuffer.append("email=");
		msgBuffer.append(pEmail);
		msgBuffer.append("&size=");
		msgBuffer.append(pProductionDatas.length());
		msgBuffer.append("&debug=");
		msgBuffer.append(pDebug);
		msgBuffer.append("&datas=");
		msgBuffer.append(pProductionDatas);
		return msgBuffer.toString();
	}

    /** TEST Confirmation */
	public void doItTest()
	{
		// Test path: opens the dialog without production data. On CANCELED it confirms with null
		// and shows no message.
		mExporter.updateProductionDatas();
		// open the confirmation dialog
		String errMsg = null;
		try
		{
            int returnCode = 
                    ConfirmationDialog.openDialog(new JFrame());
			if(returnCode == ConfirmationDialog.CANCELED)
			{
				mExporter.confirmExport(null);
				return;
			}
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					JOptionPane.showMessageDialog(new JFrame(),
						ATextResource.getText(MESSAGE_EXPORT_OK_KEY), 
						ATextResource.getText("MESSAGE_TITLE"),JOptionPane.INFORMATION_MESSAGE); 
				}
			});
			return;
		} 
		catch (Exception ex)
		{
			// display the error message at the end
			errMsg = ex.getMessage();
			ex.printStackTrace();
		}
		final String errorMessage = errMsg;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				JOptionPane.showMessageDialog(new JFrame(),
										errorMessage, ATextResource.getText("ERROR_TITLE"),
										JOptionPane.ERROR_MESSAGE);
			}
		});
	}

	/** Open the export dialog, export the production to the server and
	 * confirm the returned records. A not confirmed feNumber can be
	 * retried in unlock mode.
	*/
	public void doIt()
	{
		mExporter.updateProductionDatas();
        ADefaultProject project = (ADefaultProject) ALibGlobals.getProject();
        if(! project.testDeliveryDate()) return;
		
		// If the exporter handles the database export itself, the HTTP export is skipped.
		if(mExporter.exportToDatabase()) return;
			
		// export with HTTP export (export dialog mode 2)
		if (ExportDialog.openDialog(new JFrame(), ExportDialog.MYSQL_HTTP))
		{
			ProductionJob job = null;
			try
			{
				job = ExportDialog.getProductionJob();
			} 
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(new JFrame(),
						ex.getMessage(), ATextResource.getText("ERROR_TITLE"),JOptionPane.ERROR_MESSAGE); 
				return;
			}
            System.out.println("PPSLight..CommandHttpExportProduction.doIt(1) after frame: export");
            final ProductionJob exportJob = job;
			// invokeLater runs the whole loop, including the network calls and dialogs, on the
			// event dispatch thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// Repeats only after a "not confirmed" server error that the user answers with
					// yes. The job is switched to unlock mode and the full export is sent again.
					while(true)
					{
						String errMsg = null;
						try
						{
							String productionDatas = 
								mExporter.exportHttpMysql(exportJob);
                            System.out.println("PPSLight..CommandHttpExportProduction.doIt(2)"
                                                    + " exporter=" + mExporter);
							// Null datas skip the save and fall through to the error dialog with a
							// null message.
							if(productionDatas != null)
							{
								ArrayList<ProductionProcess> processList =
											saveExportDatas(productionDatas);
								// Also called with null when the user discarded, so the exporter
								// sees both outcomes.
								mExporter.confirmExport(processList);
								if(processList != null)
								{
									SwingUtilities.invokeLater(new Runnable()
									{
										public void run()
										{
											JOptionPane.showMessageDialog(new JFrame(),
												ATextResource.getText(MESSAGE_EXPORT_OK_KEY), 
												ATextResource.getText("MESSAGE_TITLE"),JOptionPane.INFORMATION_MESSAGE); 
										}
									});
								}
                                // succesfully done
	                            System.out.println("PPSLight..CommandHttpExportProduction.doIt(3)"
	                                                    + " after frame: export");
                                return;
							}
						} 
						catch (Exception ex)
						{
							ex.printStackTrace();
							errMsg = ex.getMessage();
							System.err.println("CommandHttpExportProduction.doIt(): " + errMsg);
						}
						if(notConfirmed)
						{
							int answer = 
								JOptionPane.showConfirmDialog(new JFrame(), errMsg, ATextResource.getText("ERROR_TITLE"),
															JOptionPane.YES_NO_OPTION, 
															JOptionPane.ERROR_MESSAGE);
							// Cleared before the retry decision so a stale flag cannot trigger
							// another retry prompt.
							notConfirmed = false;
							if(answer == JOptionPane.YES_OPTION)
							{
								exportJob.setMode("unlock");
								continue;
							}
						}
						else
						{
							// display the error message
							JOptionPane.showMessageDialog(new JFrame(),
													errMsg, ATextResource.getText("ERROR_TITLE"),
													JOptionPane.ERROR_MESSAGE);
						}
						break;
					}
				}
			});
		}
	}
	//--------------------------------------------------------------------------
	/** Open the export dialog, export the production to the server and
	 * confirm the returned records.
	*/
	public void doItOld()
	{
		// Same export as doIt, but without the delivery date check, the database shortcut or the
		// unlock retry.
		mExporter.updateProductionDatas();
		String errMsg = null;
		// export with HTTP export (export dialog mode 2)
		if (ExportDialog.openDialog(new JFrame(), ExportDialog.MYSQL_HTTP))
		{
			ProductionJob job = null;
			try
			{
				job = ExportDialog.getProductionJob();
				String productionDatas = 
					mExporter.exportHttpMysql(job);
				if(productionDatas != null)
				{
					ArrayList<ProductionProcess> processList =
								saveExportDatas(productionDatas);
					mExporter.confirmExport(processList);
					if(processList != null)
					{
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								JOptionPane.showMessageDialog(new JFrame(),
									ATextResource.getText(MESSAGE_EXPORT_OK_KEY), 
									ATextResource.getText("MESSAGE_TITLE"),JOptionPane.INFORMATION_MESSAGE); 
							}
						});
					}
					return;
				}
			} 
			catch (Exception ex)
			{
				// display the error message at the end
				ex.printStackTrace();
				errMsg = ex.getMessage();
                System.err.println("CommandHttpExportProduction.doIt(): " + errMsg);
			}
			final String errorMessage = errMsg;
            final ProductionJob prodJob = job;
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					JOptionPane.showMessageDialog(new JFrame(),
											errorMessage, ATextResource.getText("ERROR_TITLE"),
											JOptionPane.ERROR_MESSAGE);
				}
			});
		}
	}

	public void undoIt(){}
	
}
