/*
 * Keeps the edge section's default Zeus type in step with the properties and looks up its design
 * number before the base command builds the Zeus part.
 */
package com.dradaren.anco2002.production.commands;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.gui.ZeusCalculationDialog;

/**
 * The Zeus Default Type Edge Command.
 */
public class CommandZeusTypeEdge extends CommandZeusType {

  private static final String TOOLTIP_KEY = "production.commands.CommandZeusTypeEdge.tooltip";
  private static final String ZEUS_TYPE   = "ZeusTypeEdge";

  private AProperties mProperties = null;

  public CommandZeusTypeEdge(ZeusCalculationDialog pParent, AProperties pProperties) {
    super(ZEUS_TYPE, TOOLTIP_KEY, ZEUS_TYPE, pParent);
    mProperties = pProperties;
  }

  private void init() {
    mDefaultType = mProperties.getZeusTypeEdge();
    if (!isVersion5(mDefaultType)) {
      mProperties.setZeusTypeEdge(null); // set to default
      mDefaultType = mProperties.getZeusTypeEdge();
      mProperties.saveProperties();
    }

    ADatabase database = AGlobals.getDatabase();
    // With a version 5 type the construction id is the first and fifth characters, e.g. a type
    // "K123X" gives "KX", and the design is read from the database entry for that id and version
    // '5'.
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
