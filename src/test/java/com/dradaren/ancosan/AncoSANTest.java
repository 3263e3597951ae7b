package com.dradaren.ancosan;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancosan.commands.ACommandMountingHelp;
import com.dradaren.ancosan.gui.AncosanPanel;

import java.nio.file.Path;

import javax.swing.JMenu;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AncoSANTest
{
  @TempDir
  Path mHome;

  /**
   * AncoSAN starts to the main window with its ancoSAN panel placed as the external panel (shown)
   * and its mounting help as the first item of the help menu; the saved properties say ancoSAN.
   */
  @Test
  void startAddsTheAncosanPanelAndMountingHelp() throws Exception
  {
    AMainFrameGUI frame = RunningAnco2002.start(AncoSAN::main, mHome);

    RunningProgram.waitUntil(() -> frame.getExternalPanel() != null, "external panel set");
    AncosanPanel panel = onEdt(() -> find(frame, AncosanPanel.class, c -> true));
    assertSame(frame.getExternalPanel(), panel);
    assertTrue(onEdt(panel::isShowing), "ancoSAN panel shown");
    String helpText = ATextResource.getText("MENU_HELP");
    Object firstHelpItem = onEdt(() -> {
      JMenu help = find(frame.getJMenuBar(), JMenu.class, m -> helpText.equals(m.getText()));
      return help.getItem(0).getAction();
    });
    assertInstanceOf(ACommandMountingHelp.class, firstHelpItem);
    assertTrue(onEdt(frame::getTitle).startsWith("ancoSAN"));
    assertTrue(AProperties.loadProperties(mHome.toString(), "/data/properties.acp").isAncoSAN());
  }

  /**
   * A position with hm 0 shown first in a new ancoSAN panel leaves its list of anchor distances
   * empty (the list is filled when hm changes): the service load the user types is taken all the
   * same.
   */
  @Test
  void serviceLoadTakenWithoutAnchorDistances() throws Exception
  {
    APosition position = new APosition();
    onEdt(() -> {
      AncosanPanel panel = new AncosanPanel();
      panel.initPanel(position);
      find(panel, AInputField.class, f -> true).setValue(150);
      panel.getFields();
    });
    assertEquals(150, position.getAncosanVser());
  }
}
