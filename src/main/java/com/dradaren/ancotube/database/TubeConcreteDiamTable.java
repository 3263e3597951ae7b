/*
 * Holds one ancoTUBE product row for a concrete key: plate height, anchor diameter, anchor
 * distance, norm key and sort order. It can also link to the geometry entry for its anchor
 * diameter. Instances sort by sortOrder alone, and toString returns the key, so GUI lists show the
 * key and keep the imported order. Instances are serialized as part of the stored database.
 */
package com.dradaren.ancotube.database;

import java.io.Serializable;

/**
 * Class TubeConcreteDiamTable.
 *
 * ancoTUBE Tabelle mit allen verfuegbaren ancoTUBE-Produkten
 */
public class TubeConcreteDiamTable implements Serializable, Comparable<TubeConcreteDiamTable> {

    /**
     * Must stay the same for stored database files that contain this class to keep deserializing;
     * a change makes reading them fail with InvalidClassException.
     */
    static final long serialVersionUID = -5920381153829969440L;
    private String key;         // Key fuer die Darstellung in der GUI
    private int diamAnchor = 0;
    /**
     * The anchor distance and plate height defaults apply only until an import sets values from
     * the sheet.
     */
    private double anchorDistance = 200.0;
    private String normKey = "";
    private int sortOrder;
    private String concreteType = "";
    private int plateHeight = 300;
    /**
     * Geometry whose product diameter equals diamAnchor. It stays null when no such geometry row
     * was imported earlier.
     */
    private TubeDiamGeometryTable diamGeom = null;

    public int getPlateHeight() {
        return plateHeight;
    }

    public void setPlateHeight(int plateHeight) {
        this.plateHeight = plateHeight;
    }

    public String getConcreteType() {
        return concreteType;
    }

    public void setConcreteType(String concreteType) {
        this.concreteType = concreteType;
    }

    public int getDiamAnchor() {
        return diamAnchor;
    }

    public void setDiamAnchor(int diamAnchor) {
        this.diamAnchor = diamAnchor;
    }

    public double getAnchorDistance() {
        return anchorDistance;
    }

    public void setAnchorDistance(double anchorDistance) {
        this.anchorDistance = anchorDistance;
    }

    public String getNormKey() {
        return normKey;
    }

    public void setNormKey(String normKey) {
        this.normKey = normKey;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public TubeDiamGeometryTable getDiamGeom() {
        return diamGeom;
    }

    public void setDiamGeom(TubeDiamGeometryTable diamGeom) {
        this.diamGeom = diamGeom;
    }

    /**
     * Sets the sortier kriterium
     *
     * @param pSortOrder int
     */
    public void setSortOrder(int pSortOrder) {
        sortOrder = pSortOrder;
    }

    /**
     * Gets the sortier kriterium
     *
     * @return int
     */
    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public String toString() {
        // Shown as the display text, and null when no key was ever set.
        return key;
    }

    @Override
    public int compareTo(TubeConcreteDiamTable beton) {
        // Entries with the same sortOrder compare as equal whatever their keys. Comparing with <
        // and > avoids the overflow that subtracting extreme values could cause.
        if ( sortOrder < beton.sortOrder ) return -1;
        if ( sortOrder > beton.sortOrder ) return 1;
        return 0;
    }
}
