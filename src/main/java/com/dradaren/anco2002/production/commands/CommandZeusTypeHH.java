/*
 * Gives the HH section's default Zeus type command its type and design number, re-read from the
 * properties and the database before each use.
 */
package com.dradaren.anco2002.production.commands;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.gui.ZeusCalculationDialog;

/**
 * The Zeus Default Type HH Command.
 */
public class CommandZeusTypeHH extends CommandZeusType {

  private static final String TOOLTIP_KEY = "production.commands.CommandZeusTypeHH.tooltip";
  private static final String ZEUS_TYPE   = "ZeusTypeHH";

  private AProperties mProperties = null;

  public CommandZeusTypeHH(ZeusCalculationDialog pParent, AProperties pProperties) {
    super(ZEUS_TYPE, TOOLTIP_KEY, ZEUS_TYPE, pParent);
    mProperties = pProperties;
  }

  private void init() {
    mDefaultType = mProperties.getZeusTypeHH();
    if (!isVersion5(mDefaultType)) {
      mProperties.setZeusTypeHH(null); // set to default
      // The reset value is read back rather than assumed, and then saved through saveProperties.
      mDefaultType = mProperties.getZeusTypeHH();
      mProperties.saveProperties();
    }

    ADatabase database = AGlobals.getDatabase();
    mDesign      = database.getZeusKonstruktion(getZeusKonstructionId(mDefaultType),
                                                '5').getDesign();
  }

  public int getDesign() {
    // Recomputed on each call by init, which also queries the database every time.
    init();
    return mDesign;
  }

  public void doIt() {
    init();
    super.doIt();
  }
}
