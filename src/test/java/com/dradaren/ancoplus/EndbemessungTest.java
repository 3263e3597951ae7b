package com.dradaren.ancoplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.gui.AMainFrameGUI;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EndbemessungTest
{
  @TempDir
  Path mHome;

  /**
   * The final-design program asks for the norm module SIA262-2013; as no calculation module exists
   * it first shows the modal "no calculation module" error (while no main window is built yet).
   * Once the user answers it, the main window comes up and the saved properties keep SIA262-2013.
   */
  @Test
  void startReportsTheMissingModuleThenShowsTheWindow() throws Exception
  {
    RunningProgram.launch(Endbemessung::main, mHome);

    Object message = RunningProgram.shownMessage();
    assertTrue(String.valueOf(message).startsWith(ATextResource.getText("ERROR_INVALID_MODULENAME")), String.valueOf(message));
    assertNull(ALibGlobals.getFrameObject());
    RunningProgram.answerMessage();

    AMainFrameGUI frame = RunningAnco2002.shownFrame();
    assertTrue(RunningProgram.onEdt(frame::getTitle).startsWith("ancoPLUS "));
    AProperties saved = AProperties.loadProperties(mHome.toString(), "/data/properties.acp");
    assertEquals(List.of("SIA262-2013", "SIA262-2013"), List.of(saved.getModul(), saved.getModulKey()));
  }
}
