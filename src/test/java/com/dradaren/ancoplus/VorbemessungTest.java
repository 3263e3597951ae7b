/*
 * Starts the pre-design program in a temporary home folder and checks what it shows and saves: the
 * window title, the showing project tree, options and editor panels, the items of the print
 * submenu, and the properties file written under the home folder. Swing state is read inside onEdt
 * calls.
 */
package com.dradaren.ancoplus;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AOptionsPanel;
import com.dradaren.ancoGraphics.gui.AEditor;

import java.awt.Component;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VorbemessungTest
{
  /**
   * JUnit gives each test a fresh empty folder here, so no earlier properties file is read at
   * start.
   */
  @TempDir
  Path mHome;

  /**
   * The pre-design program starts in an empty home folder to its main window (project tree,
   * options, editor) as a pre-calculation: its print menu offers only the tender text and the data
   * sheet, and the properties it saves (data/properties.acp) say pre-calculation.
   */
  @Test
  void startShowsThePreCalculationWindow() throws Exception
  {
    AMainFrameGUI frame = RunningAnco2002.start(Vorbemessung::main, mHome);

    assertTrue(onEdt(frame::getTitle).startsWith("ancoPLUS Vorbemessung"), onEdt(frame::getTitle));
    for (Class<? extends Component> part : List.of(AProjectTreePanel.class, AOptionsPanel.class, AEditor.class))
      assertTrue(onEdt(() -> find(frame, part, Component::isShowing) != null), part.getSimpleName() + " shown");
    // The label comes from the text resource, so the match follows the program's current language
    // rather than a fixed string.
    String print = ATextResource.getText("MENU_FILE_PRINT");
    List<String> printItems = onEdt(() -> {
      // Only the first menu's popup is searched; if no submenu matches, menu is null and the loop
      // below throws.
      JMenu menu = (JMenu) find(frame.getJMenuBar().getMenu(0).getPopupMenu(), JMenu.class, m -> print.equals(m.getText()));
      List<String> texts = new ArrayList<String>();
      // Each entry is cast to JMenuItem, so a separator in the submenu would fail with a
      // ClassCastException.
      for (Component item : menu.getMenuComponents())
        texts.add(((JMenuItem) item).getText());
      return texts;
    });
    // List equality is checked position by position, so a third item or a swapped order fails.
    assertEquals(List.of(ATextResource.getText("MENU_FILE_PRINT_SUBMISSION"), ATextResource.getText("MENU_FILE_PRINT_DATEN")),
        printItems);
    assertTrue(AProperties.loadProperties(mHome.toString(), "/data/properties.acp").isPreCalculation());
  }
}
