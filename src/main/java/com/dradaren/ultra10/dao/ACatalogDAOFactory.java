/*
 * Builds the catalog DAO named in the configured properties by reflection and loads it in one
 * step. setProperties must be called first, or getDAO throws. Every failure, including reflection
 * errors, is rewrapped as the unchecked ACatalogDAOSysException, which carries only the original
 * message.
 */
package com.dradaren.ultra10.dao;

import com.dradaren.ultra10.properties.dao.AProperties;

public class ACatalogDAOFactory {
    private static AProperties mProperties = null;

    public static ACatalogDAO getDAO() throws ACatalogDAOSysException {
        try {
            if (mProperties == null) {
                throw new ACatalogDAOSysException("Can't load product database, properties not defined!");
            }
            ACatalogDAO myCatalogDAO = null;
            final String myClassName = mProperties.getDAOClassName();
            myCatalogDAO = (ACatalogDAO)Class.forName(myClassName).newInstance();
            if (myCatalogDAO == null) {
                throw new ACatalogDAOSysException("Can't load product database, DAO not created");
            }
            // The file-based DAO is loaded from the home directory, and any other class gets its
            // configured parameter as the data handle; the caller receives load's result, not the
            // reflected instance.
            if (myClassName.equals("com.dradaren.ultra10.dao.AFileCatalogDAO")) {
                return myCatalogDAO.load(mProperties.getHomeDir());
            }
            else {
                return myCatalogDAO.load(mProperties.getDAOClassParameter());
            }
        } catch (Exception ex) {
            throw new ACatalogDAOSysException(ex.getMessage());
        }
    }

    public static void setProperties(AProperties pProperties) {
        mProperties = pProperties;
    }
}
