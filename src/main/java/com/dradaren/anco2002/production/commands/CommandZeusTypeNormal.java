/*
 * Determines the normal section's default Zeus type and design for the shared Zeus type command,
 * forcing a stored pre-version-5 type back to the properties' default and saving it. The design
 * comes from the database construction entry for the type's id with version '5'.
 */
package com.dradaren.anco2002.production.commands;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.gui.ZeusCalculationDialog;

/**
 * The Zeus Default Type Normal Command.
 */
public class CommandZeusTypeNormal extends CommandZeusType {

  private static final String TOOLTIP_KEY = "production.commands.CommandZeusTypeNormal.tooltip";
  private static final String ZEUS_TYPE   = "ZeusTypeNormal";

  private AProperties mProperties = null;

  public CommandZeusTypeNormal(ZeusCalculationDialog pParent, AProperties pProperties) {
    super(ZEUS_TYPE, TOOLTIP_KEY, ZEUS_TYPE, pParent);
    mProperties = pProperties;
  }

  private void init() {
    mDefaultType = mProperties.getZeusTypeNormal();
    // if default version is not version 5 -> set ZeusTypeNormal to Default 5
    if (!isVersion5(mDefaultType)) {
      mProperties.setZeusTypeNormal(null); // set to default
      mDefaultType = mProperties.getZeusTypeNormal();
      mProperties.saveProperties();
    }

    // For a type like "K123X" the id is "KX"; a type that is still not version 5 after the reset
    // yields just its first character.
    String constrType = getZeusKonstructionId(mDefaultType);

    ADatabase database = AGlobals.getDatabase();
    mDesign      = database.getZeusKonstruktion(constrType, '5').getDesign();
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
