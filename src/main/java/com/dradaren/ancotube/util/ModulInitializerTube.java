/*
 * Plugs this application into the library's module initializer by passing the module list, names
 * and properties straight to the base class. When a module has to be created, it returns a new
 * TubeCHGui whatever module class is requested.
 */
package com.dradaren.ancotube.util;

import ch.aliter.jALib.module.ApplicationModule;
import ch.aliter.jALib.module.ModuleInitializer;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.ancotube.gui.TubeCHGui;

import java.util.Map;

public class ModulInitializerTube extends ModuleInitializer {

    public ModulInitializerTube(Map<String, ApplicationModule> pModuleList, 
            String pApplicationName, String pInitialModuleName, 
            ALibPropertiesDAO pProperties) {
        super(pModuleList, pApplicationName, pInitialModuleName, pProperties);
                
    }
    
    @Override
    protected ApplicationModule createNewApplicationModule(Class<?> moduleClass) throws Exception
    {        
        return new TubeCHGui();     
    }


}
