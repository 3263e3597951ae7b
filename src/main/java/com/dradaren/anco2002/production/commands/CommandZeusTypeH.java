/*
 * Resolves the H section's default Zeus type from the properties, resetting and saving it when it
 * is not version 5, then fetches its design number from the database.
 */
package com.dradaren.anco2002.production.commands;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.gui.ZeusCalculationDialog;

/**
 * The Zeus Default Type H Command.
 */
public class CommandZeusTypeH extends CommandZeusType {

  private static final String TOOLTIP_KEY = "production.commands.CommandZeusTypeH.tooltip";
  private static final String ZEUS_TYPE   = "ZeusTypeH";

  private AProperties mProperties = null;

  public CommandZeusTypeH(ZeusCalculationDialog pParent, AProperties pProperties) {
    super(ZEUS_TYPE, TOOLTIP_KEY, ZEUS_TYPE, pParent);
    mProperties = pProperties;
  }

  private void init() {
    mDefaultType = mProperties.getZeusTypeH();
    if (!isVersion5(mDefaultType)) {
      mProperties.setZeusTypeH(null); // set to default
      mDefaultType = mProperties.getZeusTypeH();
      mProperties.saveProperties();
    }

    ADatabase database = AGlobals.getDatabase();
    mDesign      = database.getZeusKonstruktion(getZeusKonstructionId(mDefaultType),
                                                '5').getDesign();
  }

  public int getDesign() {
    // init runs on every call, so reading the design may also rewrite and save the properties.
    init();
    return mDesign;
  }

  public void doIt() {
    init();
    // init must come first because the base doIt creates the Zeus from mDefaultType and updates
    // the geometry panel with mDesign.
    super.doIt();
  }
}
