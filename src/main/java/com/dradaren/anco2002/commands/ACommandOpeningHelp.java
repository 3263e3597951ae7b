/*
 * Opens an online help page for openings through initDB.callWeb, using the initial configuration
 * loaded from the configuration directory. It picks one of two page paths according to
 * properties.isAncoSAN(). The openings toolbar command is deselected first, so it is off even if
 * loading or calling the web fails. Any exception in that part ends the command without a message.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.config.AInitialDB;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AProperties.AProperties;

/**
 * Opens the online help for openings
 */
public class ACommandOpeningHelp extends ACommand 
{
  public ACommandOpeningHelp() 
  {
    super("hilfe16", ADefines.MAIN_CLASS.getName(), false);  // $NON-NLS-1$
  }

  /**
   * doIt
   */
  public void doIt() 
  {
     AToolBarCommandOpenings.getInstance().setSelected(false);
     
     try {
        AProperties properties = (AProperties)ALibGlobals.getProperties();
        AInitialDB initDB = AInitialDB.load(properties.getConfigDir());
        String url = null;
        if (properties.isAncoSAN()) 
        {
           url = initDB.getOnlineHelp() + "/helpMovies/ancoSAN/Aussparungen/Aussparungen.html";  // $NON-NLS-1$
        } 
        else 
        {
           url = initDB.getOnlineHelp() + "/helpMovies/ancoPLUS/Aussparungen/Aussparungen.html";  // $NON-NLS-1$
        }
        initDB.callWeb(url);
     } 
     catch (Exception e) 
     {
     }
  }

  /**
   * undoIt
   */
  public void undoIt() 
  {
  }
}
