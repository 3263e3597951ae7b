/*
 * Drives the Options dialog of the running program to switch on antialiasing of shapes, confirms
 * with OK, then reads the properties file from the home folder again to see that the change was
 * written.
 */
package com.dradaren.ultra10.properties.dao;

import static com.dradaren.RunningProgram.button;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.graphics.GraphicProperties;
import ch.aliter.jALib.properties.gui.ALibPropertiesFrame;

import com.dradaren.RunningProgram;
import com.dradaren.ancoGraphics.properties.AGraphicPropertiesPanel;
import com.dradaren.ultra10.RunningUltra10;
import com.dradaren.ultra10.model.AStandardModel;

import java.nio.file.Path;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class APropertiesTest
{
  @TempDir
  Path mHome;

  /**
   * In the Options dialog the user switches on antialiasing of the shapes on screen and presses
   * OK: the properties loaded again from the home folder have it on.
   */
  @Test
  void optionChangedInTheOptionsDialogIsInThePropertiesLoadedFromTheHomeFolder() throws Exception
  {
    RunningUltra10.start(mHome);
    // The option must start off, or the click below would switch it off and the check could not
    // tell a stored change from the default.
    assertFalse(graphics((AProperties) ALibGlobals.getProperties()).isAntialiasingShapes());

    // Started with startLater so the test thread goes on and can fetch the dialog with shownWindow
    // while it is showing.
    RunningProgram.startLater(() -> ((AStandardModel) ALibGlobals.getModel()).actionProperties(null));
    ALibPropertiesFrame dialog = RunningUltra10.shownWindow(ALibPropertiesFrame.class);
    onEdt(() -> {
      // The first check box inside the graphics panel is the one toggled; from off, one click
      // turns it on.
      find(find(dialog, AGraphicPropertiesPanel.class), JCheckBox.class).doClick();
      button(dialog, "10001").doClick();
    });
    // The file is read only after the dialog has closed, so the values are stored before
    // loadProperties runs.
    RunningUltra10.waitUntil(() -> !dialog.isShowing(), "options closed");

    // A fresh instance from the file, not the one held in ALibGlobals, so the assertion tests what
    // was saved.
    AProperties loaded = (AProperties) AProperties.loadProperties(mHome.toString(), "/data/properties.qpt");
    assertTrue(graphics(loaded).isAntialiasingShapes());
  }

  private static GraphicProperties graphics(AProperties pProperties)
  {
    return (GraphicProperties) pProperties.getViewableGraphicProperties();
  }
}
