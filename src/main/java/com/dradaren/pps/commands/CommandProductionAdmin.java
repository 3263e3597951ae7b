/*
 * Posts the owner's e-mail address to the application center's administration page. doIt calls
 * callPPSAdministration, which reads the properties, picks a host by the application center
 * version, loads the owner and sends "email=<address>" by HTTP POST. Any exception, including a
 * missing e-mail, ends as an error dialog queued on the Swing event thread. The server's response
 * is not read.
 */
package com.dradaren.pps.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.communication.AHttpPost;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.pps.util.PPSConstants;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Class to call the administration pages for PPS Light 
 */
public class CommandProductionAdmin extends ACommand
{
	/** Key to get command name. */
	private static final String TEXT_KEY = 
				"production.commands.CommandProductionAdmin.label";
	/** Key to get command tooltip. */
	private static final String TOOLTIP_KEY = 
				"production.commands.CommandProductionAdmin.tooltip";

	/**
	 * Text key for the exception thrown when the owner has no e-mail address.
	 */
	private static final String ERROR_NO_MAIL_KEY = "production.error.noEmail";
	
	/**
	 * Create the command.
	 */
	public CommandProductionAdmin()
	{
        super(ATextResource.getText(TEXT_KEY), "ppsAdmin",
                PPSConstants.PPS_RESOURCE_CLASS.getName());
		setNameKey(TEXT_KEY);
		setShortDescription(TOOLTIP_KEY);
	}
	
	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private void callPPSAdministration() throws Exception
	{
        ALibPropertiesDAO properties = (ALibPropertiesDAO) ALibGlobals.getProperties();
        AInitialDB initialDB = AInitialDB.load(properties.getConfigDir());
		// select the application center host
		String host = null;
		// Version 0 selects the production host and 1 the test host; any other value, for example
		// 2 or 3, falls through to the development host.
		if(properties.getApplicationCenterVersion() == 0)
		{
			host = initialDB.getApplicationCenterProd();
		}
		else if(properties.getApplicationCenterVersion() == 1)
		{
			host = initialDB.getApplicationCenterTest();
		}
		else
		{
			host = initialDB.getApplicationCenterDvlp();
		}

        // the owner e-mail identifies the user on the server
        AOwner owner = AOwner.loadOwner(properties.getHomeDir());
        AAddress ownerAddress = owner.getAddressObject();

        String userEMail = ownerAddress.getFirstMail();
        // A null or empty address sends nothing and throws instead, so doIt shows the localized
        // no-mail message.
        if(userEMail != null && userEMail.length() > 0)
        {
			StringBuffer msgBuffer = new StringBuffer(); 
			msgBuffer.append("email="); 
			msgBuffer.append(userEMail);
			// call the administration page
			String action = "/applicationCenter/PPSLight/client/ppsAdmin.php";
			// The debug flag is fixed to true here instead of coming from the properties, and the
			// returned response map is ignored.
			AHttpPost.sendHttpPost(host, action, msgBuffer.toString(), 
							properties.getSocketConnectionTimeout(),true);
		}
		else throw new Exception(ATextResource.getText(ERROR_NO_MAIL_KEY));
	
	}

	//--------------------------------------------------------------------------
	public void doIt()
	{
		try
		{
			callPPSAdministration();
		}
		catch(Exception ex)
		{
			// display the error message at the end
			final String errorMessage = ex.getMessage();
			// The message is copied into a final local so the Runnable can use it; the dialog
			// opens later on the event dispatch thread.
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

	//-------------------------------------------------------------------------------
	public void undoIt()
	{
	}
}
