/*
 * Adds the application's own toolbar entries, the DXF export and 2D view commands, to the
 * inherited toolbar list when the parent calls initApplicationToolBar.
 */
package com.dradaren.ancotube.graphics;

import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;
import com.dradaren.ancotube.command.AToolBarCommandDxfExport;
import com.dradaren.ancotube.command.AToolBarCommandView2d;
import com.dradaren.ancotube.util.ADefines;

public class AToolBarList extends ADefaultToolBarList implements ADefines {

  static final long serialVersionUID = 3234217820627274881L;

  /**
   * ToolbarID
   */
  public static final String TOOL_BAR_ID = "Z";

  /**
   * Konstruktor
   */
  public AToolBarList() {
    super();
  }

  /**
   * macht die Initialisierung der Systemspezifischen Toolbars
   */
  protected void initApplicationToolBar() {
    // Both commands are added as shared instances, each with the same second argument 0.
    addCommand(AToolBarCommandDxfExport.getInstance(), 0);
    addCommand(AToolBarCommandView2d.getInstance(), 0);
  }

}
