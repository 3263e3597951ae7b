/*
 * A menu command for one calculation module, built by CommandModulContextMenu for each loaded
 * module. doIt makes the chosen module current: it updates the parent's button, writes the module
 * name as both module and module key into the properties and saves them, then updates the open
 * project position or creates a new one, and reinitializes the model with it.
 */
package com.dradaren.azGenerator.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.APosition;
import com.dradaren.azGenerator.model.AZGeneratorModel;
import com.dradaren.azGenerator.properties.dao.PropertiesDAO;
import com.dradaren.azGenerator.util.Constants;

public class CommandModul 
extends ACommand 
{
    private CommandModulContextMenu mParent = null;
    private String                  mModuleName = null;
    public CommandModul(
        CommandModulContextMenu pParent,
        String                  pModulName
    )
    {
        // The module name serves as the command name and as its icon key.
        super(pModulName, pModulName, Constants.AZGENERATOR_MAIN_CLASS.getName());
        
        setNameKey(pModulName);
        mParent = pParent;
        mModuleName = pModulName;
                
        // Texts are initialized at once, because the menu item is built right after construction.
        textInit();
    }
    
    public String getModuleName()
    {
        return(mModuleName);
    }
    
    @Override
    public void doIt(
    ) 
    {
        mParent.setModul(mModuleName);
        PropertiesDAO   properties = (PropertiesDAO)ALibGlobals.getProperties();
        properties.setModul(mModuleName);
        properties.setModulKey(mModuleName);
        properties.saveProperties();
        APosition       position = (APosition)ALibGlobals.getProjectNode();
        
        // Without an open project node a new position is built from the properties, which already
        // hold the new module.
        if (position == null)
        {
            position = new APosition(properties);
        }
        else
        {
            position.setModul(mModuleName);
            position.setModulKey(mModuleName);
        }
        AZGeneratorModel    model = (AZGeneratorModel)ALibGlobals.getModel();
        
        model.initializeModule(position, properties);
    }

    @Override
    public void undoIt(
    ) 
    {
    }

}
