/*
 * Contract for catalog persistence: save writes the catalog, and load returns a catalog built from
 * a data handle.
 */
package com.dradaren.ultra10.dao;

public interface ACatalogDAO {
    void save();
    ACatalogDAO load(String pDataHandle);
}
