/*
 * Supplies this application's own panes to the inherited menu actions: each call builds a new
 * InfoPane for the about entry or a new AZSettingsPane for settings, both bound to the given
 * stage.
 */
package com.dradaren.azGenerator.layout;

import ch.mbh.mbhfx.application.views.menu.AboutPane;
import ch.mbh.mbhfx.application.views.menu.MenuActions;
import ch.mbh.mbhfx.application.views.menu.SettingsPane;

import javafx.stage.Stage;

public class AZMenuActions extends MenuActions {

  public AZMenuActions(Stage mainFrame) {
    super(mainFrame);
  }

  public AboutPane getAboutPane(Stage stage) {
    return new InfoPane(stage);
  }

  public SettingsPane getSettingsPane(Stage stage) {
    return new AZSettingsPane(stage);
  }

}
