/*
 * Module loader whose manager lookup returns the per-program ModulManagerTube and stores it in the
 * inherited mModuleManager field before returning it.
 */
package com.dradaren.ancotube.util;

import ch.aliter.jALib.properties.dao.ALibProperties;

public class ModulLoaderTube extends ModuleLoaderGlobal {

    public ModulLoaderTube(String pInitialModule, ALibProperties pProperties) {
        super(pInitialModule, pProperties);
    }
    
    @Override
    public ModulManagerTube getModuleManager(String programName){
        mModuleManager = ModulManagerTube.getInstance(programName);
        return (ModulManagerTube) mModuleManager;
    }

}
