/*
 * Keeps one module manager per application name in the shared mManagerList map and creates a
 * ModulManagerTube on first request. Initializing a manager builds a fresh module list and hands
 * it to ModulInitializerTube. Module lookups that find nothing return a new TubeCHGui set up as
 * the SIA262-2013 module for country CH.
 */
package com.dradaren.ancotube.util;

import ch.aliter.jALib.module.ApplicationModule;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.ancotube.gui.TubeCHGui;

import java.util.HashMap;

public class ModulManagerTube extends ModuleManager {

    protected ModulManagerTube(String pApplicationName) {
        super(pApplicationName);
    }
    
    public static ModuleManager getInstance(String pApplicationName) {
        if (mManagerList == null){
            mManagerList = new HashMap<String, ModuleManager>();
        }
        
        ModuleManager manager = (ModuleManager) 
                mManagerList.get(pApplicationName);
        
        if (manager == null){           
            manager = new ModulManagerTube(pApplicationName);
            mManagerList.put(pApplicationName, manager);
        }
        
        return manager;
    }
    
    @Override
    public void initialize(String pInitialModuleName, ALibPropertiesDAO pProperties){             
        
        // Replaces any earlier module list, so calling initialize again discards the modules
        // registered before.
        mModuleList = new HashMap<String, ApplicationModule>(MODULE_LIST_INITIAL_CAPACITY);    
        new ModulInitializerTube(mModuleList, mApplicationName, pInitialModuleName, pProperties);        
    }
    
    @Override
    public ApplicationModule getModule(String pModuleName){
        
        ApplicationModule module = super.getModule(pModuleName);
        
        // fall back to the Swiss SIA262 module
        if(module == null){
            // The fallback is a new object on every miss and is never put into mModuleList, so two
            // failed lookups return two different instances.
            module = new TubeCHGui();
            module.setClassName((TubeCHGui.class).getName());
            module.setCountry("CH");
            module.setModuleKey("SIA262-2013_CH");
            module.setModuleName("SIA262-2013");            
        }
        
        return module;
    }
}
