/*
 * Declares get and set access to a position's module name, module key and position count.
 */
package com.dradaren.ancotube.project;

public interface I_PositionDAO {

    String getModul();

    void setModul(String modul);

    String getModulKey();

    void setModulKey(String modulKey);

    void setNumberOfPositions(int numberOfPositions);

    int getNumberOfPositions();
}
