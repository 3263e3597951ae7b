package com.dradaren.ancoplus;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.sia262_2013.Module;
import com.dradaren.anco2002.sia262_2013.gui.DeckePanel;
import com.dradaren.anco2002.sia262_2013.gui.LoadPanelPlus;
import com.dradaren.anco2002.sia262_2013.gui.SettingsPanel;
import com.dradaren.anco2002.sia262_2013.gui.StuetzePanel;
import com.dradaren.ancoGraphics.gui.AEditor;

import java.awt.Component;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EndbemessungTest
{
  /**
   * A fresh, empty home folder for the test, so the program starts without saved properties.
   */
  @TempDir
  Path mHome;

  /**
   * The final-design program starts in an empty home folder with its norm module SIA262-2013
   * active: the module's load, slab, column and settings panels are shown in the main window
   * beside the editor, and the saved properties keep SIA262-2013.
   */
  @Test
  void startActivatesTheModuleWithItsPanels() throws Exception
  {
    AMainFrameGUI frame = RunningAnco2002.start(Endbemessung::main, mHome);

    // The module's panels are checked only once the module is active.
    RunningAnco2002.waitUntilModuleActive();
    assertInstanceOf(Module.class, AGlobals.getCalculationModule());
    // Each part must be showing, not only present.
    for (Class<? extends Component> part : List.of(LoadPanelPlus.class, DeckePanel.class, StuetzePanel.class,
        SettingsPanel.class, AEditor.class))
      assertTrue(onEdt(() -> find(frame, part, Component::isShowing) != null), part.getSimpleName() + " shown");
    assertTrue(onEdt(frame::getTitle).startsWith("ancoPLUS "));
    AProperties saved = AProperties.loadProperties(mHome.toString(), "/data/properties.acp");
    // Both values are compared in one list, so a failure shows both.
    assertEquals(List.of("SIA262-2013", "SIA262-2013"), List.of(saved.getModul(), saved.getModulKey()));
  }
}
