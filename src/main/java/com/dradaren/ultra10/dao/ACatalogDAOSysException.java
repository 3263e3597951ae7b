/*
 * Unchecked exception for a catalog DAO that cannot be configured, created or loaded.
 */
package com.dradaren.ultra10.dao;

public class ACatalogDAOSysException extends RuntimeException {
    public ACatalogDAOSysException(String pMessage) {
        super(pMessage);
    }

    public ACatalogDAOSysException() {
        super();
    }
}
