/*
 * Starts the program once without arguments, opens Help > Symbols and checks that the shown
 * SymbolHelpDialog has labels pairing the codes BCW and BSG with their texts.
 */
package com.dradaren.eList;

import static com.dradaren.RunningProgram.menuItem;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.shownLabels;
import static com.dradaren.RunningProgram.shownWindow;
import static com.dradaren.RunningProgram.startLater;
import static com.dradaren.eList.RunningEList.frame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ATextResource;

import com.dradaren.eList.gui.SymbolHelpDialog;

import java.nio.file.Path;
import java.util.List;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Help > Symbols shows the symbols of the catalog's fittings, taps and accessories with their names. */
class SymbolHelpTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void start() throws Exception
  {
    RunningEList.start(sHome);
  }

  @Test
  void helpMenuShowsTheSymbols() throws Exception
  {
    // The menu item is matched by its text from ATextResource, so the test follows whatever
    // language the resources give.
    JMenuItem item = onEdt(() -> menuItem(frame().getHelpMenu(),
        i -> ATextResource.getText("MENU_HELP_SYMBOLS").equals(i.getText())));
    startLater(item::doClick);
    List<String> labels = shownLabels(shownWindow(SymbolHelpDialog.class));
    // A label must read the code, one space, then the resource text; on failure the message lists
    // every label shown.
    assertTrue(labels.contains("BCW " + ATextResource.getText("PRODUCT_TYPE_BCW")), labels.toString());
    assertTrue(labels.contains("BSG " + ATextResource.getText("PRODUCT_TYPE_BSG")), labels.toString());
  }
}
