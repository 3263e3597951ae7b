package com.dradaren.ancosan.commands;

import ch.aliter.jALib.commands.ACommandHelpLink;

/**
 * Command that opens the mounting help.
 */

 public class ACommandMountingHelp extends ACommandHelpLink {
  /**
   * The text resource key for the menu label of this command.
   */
  private static final String COMMAND_TEXT_KEY="COMMAND_ANCOSAN_MOUNTING_HELP";

  /**
   * Constructor
   * @param pDocument the name of the fileDocument
   * @param pHelpLink the name of the link in the fileDocument
   */
  public ACommandMountingHelp(String pDocument, String pHelpLink) {
    super(COMMAND_TEXT_KEY, pDocument, pHelpLink);
  }
}
