/*
 * Collects the draw lists of all positions in the controller's project for DXF export, keyed by
 * project and position name. Positions are read as the children of the last child of the project
 * tree's root. For each one, addToList first writes three title lines onto the position's draw
 * list, then derives the key and refreshes the list's elements before storing it.
 */
package com.dradaren.ancotube.graphics;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.project.dao.ADefaultProject;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.gui.TubeController;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

public class DxfExport {

  private TubeController model;

  public DxfExport(TubeController aModel) {
    model = aModel;
  }

  public Map<String, ADefaultDrawList> actionGraphicExportAll() {
    Map<String, ADefaultDrawList> posMap = new HashMap<String, ADefaultDrawList>();
    ADefaultProject theProject = model.getProject();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getProjectTree().getRoot();
    DefaultMutableTreeNode node;

    // Positions are expected under the root's last child; every child's user object is cast to
    // TubePosition.
    DefaultMutableTreeNode rootPositions = (DefaultMutableTreeNode) root.getLastChild();
    for (int ii = 0, ij = rootPositions.getChildCount(); ii < ij; ii++) {
      node = (DefaultMutableTreeNode) rootPositions.getChildAt(ii);
      TubePosition the_position = (TubePosition) node.getUserObject();
      addToList(theProject, the_position, posMap);
    }

    return posMap;
  }

  public void addToList(ADefaultProject pProject, TubePosition pPosition,
      Map<String, ADefaultDrawList> pDxfMap) {
    // Titel setzen und die Zeichnungsliste der Position unter einem
    // Schluessel aus Projekt und Positionsname ablegen
    createGraphicExportTitles(pProject, pPosition);
    String token;
    String positionName = pPosition.getPositionName();
    int beginIndex = 0;
    int endIndex = positionName.length();
    if (positionName.startsWith("<")) {
      beginIndex++;
    }
    if (positionName.endsWith(">")) {
      endIndex--;
    }
    // One leading "<" and one trailing ">" are removed, so project "P1" with position "<A12>"
    // gives the key "P1_A12".
    token = pProject.toString() + "_" + positionName.substring(beginIndex, endIndex);

    // im Falle, dass der Token bereits existiert, eine eindeutige id
    // zuvorderst
    if (pDxfMap.containsKey(token)) {
      // On a clash, the current time in milliseconds is placed between project and name, giving
      // keys like "P1_<millis>_A12".
      Date date = new Date();
      String sdate = String.valueOf(date.getTime());
      token = pProject.toString() + "_" + sdate + "_" + positionName.substring(beginIndex, endIndex);
    }

    ADefaultDrawList dxfList = (ADefaultDrawList) (pPosition.getDrawList());
    // Elements are refreshed from the position before the list is stored, so the map holds current
    // geometry.
    dxfList.updateAllElements(pPosition);
    pDxfMap.put(token, dxfList);
  }

  /**
   * Zufügen der Titel-Informationen
   */
  private void createGraphicExportTitles(ADefaultProject pProject, TubePosition pPosition) {
    ArrayList<String> stringArrayList = new ArrayList<String>();
    String theLittleString = ATextResource.getText("PRINT_PROJEKT");
    if (pProject.getProjectName() != null && pProject.getProjectName().length() > 0) {
      theLittleString += " " + pProject.getProjectName();
    }
    stringArrayList.add(theLittleString);

    theLittleString = ATextResource.getText("PRINT_BAUTEIL");
    if (pProject.getBuildingPart() != null && pProject.getBuildingPart().length() > 0) {
      theLittleString += " " + pProject.getBuildingPart();
    }
    stringArrayList.add(theLittleString);

    theLittleString = ATextResource.getText("PRINT_POSITION");
    stringArrayList.add(theLittleString);

    String[] titleInfo = new String[stringArrayList.size()];
    titleInfo = stringArrayList.toArray(titleInfo);
    // Index 2 is the position line, since exactly three entries were added above; the project and
    // building-part lines get their value only when it is non-empty.
    titleInfo[2] += " " + pPosition.getPositionName();

    ADefaultDrawList dxfList = (ADefaultDrawList) (pPosition.getDrawList());
    dxfList.setInfo(titleInfo);
  }

}
