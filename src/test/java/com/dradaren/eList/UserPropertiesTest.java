/*
 * Drives the running eList program through its options dialog to check that the Baron-K checkbox
 * on the user panel reaches the customer properties at once and survives a save and reload.
 * RunningEList.start launches the program once, in a temporary home folder that both tests share.
 * The OrderAnnotation orderer runs the click test first. The save test ticks the box only when it
 * is unticked, so it ends with the box ticked whatever state the first test left. Dialog-opening
 * calls go through startLater, and the test thread then finds the shown window or clicks a product
 * button.
 */
package com.dradaren.eList;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.shownWindow;
import static com.dradaren.RunningProgram.startLater;
import static com.dradaren.RunningProgram.waitUntil;
import static com.dradaren.eList.RunningEList.clickProductButton;
import static com.dradaren.eList.RunningEList.model;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.gui.ALibPropertiesFrame;

import com.dradaren.eList.properties.dao.Properties;
import com.dradaren.eList.properties.gui.PropertiesUserPanel;
import com.dradaren.ironList.properties.dao.AProperties;

import java.nio.file.Path;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The module's page of the options dialog: "Offer the Baron-K fittings" is taken into the customer
 * properties at once, and the fittings dialog then offers the Baron-K fittings (BM).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UserPropertiesTest
{
  @TempDir
  static Path sHome;

  /**
   * Runs once before both tests, and the program stays up between them, so the checkbox state
   * carries from the first test into the second.
   */
  @BeforeAll
  static void start() throws Exception
  {
    RunningEList.start(sHome);
  }

  @Test
  @Order(1)
  void baronKSettingShowsTheBaronKFittings() throws Exception
  {
    // Opens the terminator dialog for "end" and clicks its ST button before the options dialog is
    // opened.
    startLater(() -> model().showTerminatorDialog("end"));
    clickProductButton("ST");
    startLater(() -> model().actionProperties(null));
    ALibPropertiesFrame dialog = shownWindow(ALibPropertiesFrame.class);
    String text = ATextResource.getText("LABEL_PROPERTIES_CHECKBOX_USE_BARON_K");
    // The checkbox is found by its label, looked up through ATextResource, and only inside the
    // PropertiesUserPanel; doClick toggles it, so the assert below needs the box to start unticked
    // in the fresh home folder.
    onEdt(() -> find(find(dialog, PropertiesUserPanel.class), JCheckBox.class, c -> text.equals(c.getText())).doClick());
    // Reads the flag straight from the global customer properties while the dialog is still open,
    // which shows that it is taken over on the click and not on closing.
    onEdt(() -> assertTrue(((Properties) ((AProperties) ALibGlobals.getProperties()).getCustomerProperties()).useBaronK()));
    onEdt(() -> dialog.setVisible(false));
    // Waits until the dialog is no longer showing before the terminator dialog is opened again.
    waitUntil(() -> !dialog.isShowing(), "options dialog closed");
    startLater(() -> model().showTerminatorDialog("end"));
    // The BM button is looked for only after the setting is ticked, and finding it is the test's
    // check that the fittings dialog follows the setting.
    clickProductButton("BM");
  }

  /** Ticked, the Baron-K setting is kept in the saved options and read back with them. */
  @Test
  @Order(2)
  void baronKSettingIsSaved() throws Exception
  {
    startLater(() -> model().actionProperties(null));
    ALibPropertiesFrame dialog = shownWindow(ALibPropertiesFrame.class);
    String text = ATextResource.getText("LABEL_PROPERTIES_CHECKBOX_USE_BARON_K");
    onEdt(() -> {
      JCheckBox useBaronK = find(find(dialog, PropertiesUserPanel.class), JCheckBox.class, c -> text.equals(c.getText()));
      // Ticks only when unticked, because doClick toggles and the first test may already have
      // ticked it; either way the box ends ticked.
      if (!useBaronK.isSelected())
        useBaronK.doClick();
      dialog.setVisible(false);
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      // Saves, then loads a separate object from /data/properties.elp in the home folder, so the
      // assertion covers the stored file rather than the in-memory flag.
      properties.saveProperties();
      AProperties saved = (AProperties) AProperties.loadProperties(properties.getHomeDir(), "/data/properties.elp");
      // Sets the live properties object as the global one again after the load, so the program
      // keeps working on it and not on the copy read back.
      ALibGlobals.setProperties(properties);
      assertTrue(((Properties) saved.getCustomerProperties()).useBaronK());
    });
  }
}
