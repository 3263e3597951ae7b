package com.dradaren.ancotube.command;

/**
 * @description Bewehrungsbefehl für den Typ CM2.
 */
public class CommandReinforcementCM2 extends CommandReinforcement {
  /**
   * Text Key for reinforcement.
   */
  private static final String TEXT_KEY= "MENU_TOOLBAR_REINFORCEMENT_CM2"; //$NON-NLS-1$
  
  /**
   * Instance of this class.
   */
  private static CommandReinforcementCM2 mInstance= null;

  /**
   * Button instance of this class.
   */
  private static CommandReinforcementCM2 mButtonInstance= null;

  /**
   * Getter of this class as menu command.
   */
  public static CommandReinforcementCM2 getMenuInstance() {
    // Each getter keeps its own field, so the menu instance never uses an icon.
    if (mInstance == null) {
      mInstance= new CommandReinforcementCM2();
    }
    return mInstance;
  }

  /**
   * Getter of this class as button command.
   */
  public static CommandReinforcementCM2 getButtonInstance() {
    if (mButtonInstance == null) {
      mButtonInstance= new CommandReinforcementCM2(true);
    }
    return mButtonInstance;
  }
  
  /**
   * Konstruktor für Button basierten Befehl.
   */
  private CommandReinforcementCM2() {
    super(TEXT_KEY, 2);
  }

  /**
   * Konstruktor für Icon basierten Befehl.
   */
  private CommandReinforcementCM2(boolean pUseIcon) {
    // The boolean serves only to pick this constructor; its value is ignored.
    super(TEXT_KEY, "reinforcementCM", 2); // Icon-Name //$NON-NLS-1$
  }
}
