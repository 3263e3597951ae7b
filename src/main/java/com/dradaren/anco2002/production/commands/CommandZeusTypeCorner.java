/*
 * Supplies the default corner Zeus type and its design number from the application properties to
 * the shared Zeus type command logic. Each getDesign or doIt call first reruns init, so changes to
 * the properties are picked up every time.
 */
package com.dradaren.anco2002.production.commands;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.gui.ZeusCalculationDialog;

/**
 * The Zeus Default Type Corner Command.
 */
public class CommandZeusTypeCorner extends CommandZeusType {

  private static final String TOOLTIP_KEY = "production.commands.CommandZeusTypeCorner.tooltip";
  private static final String ZEUS_TYPE   = "ZeusTypeCorner";

  private AProperties mProperties = null;

  public CommandZeusTypeCorner(ZeusCalculationDialog pParent, AProperties pProperties) {
    super(ZEUS_TYPE, TOOLTIP_KEY, ZEUS_TYPE, pParent);
    mProperties = pProperties;
  }

  private void init() {
    mDefaultType = mProperties.getZeusTypeCorner();
    // A stored type whose fifth character is a digit is not version 5; it is replaced by the
    // properties' default and persisted, so the type must be at least five characters long.
    if (!isVersion5(mDefaultType)) {
      mProperties.setZeusTypeCorner(null); // set to default
      mDefaultType = mProperties.getZeusTypeCorner();
      mProperties.saveProperties();
    }

    ADatabase database = AGlobals.getDatabase();
    mDesign      = database.getZeusKonstruktion(getZeusKonstructionId(mDefaultType),
                                                '5').getDesign();
  }

  public int getDesign() {
    init();
    return mDesign;
  }

  public void doIt() {
    init();
    super.doIt();
  }
}
