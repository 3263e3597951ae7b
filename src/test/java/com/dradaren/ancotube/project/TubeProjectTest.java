package com.dradaren.ancotube.project;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.shownLabels;
import static com.dradaren.ancotube.RunningAncoTube.controller;
import static com.dradaren.ancotube.RunningAncoTube.enter;
import static com.dradaren.ancotube.RunningAncoTube.field;
import static com.dradaren.ancotube.RunningAncoTube.frame;
import static com.dradaren.ancotube.RunningAncoTube.position;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.commands.ACommandNew;
import ch.aliter.jALib.commands.ACommandOpen;
import ch.aliter.jALib.commands.ACommandSaveAs;

import com.dradaren.RunningProgram;
import com.dradaren.ancotube.RunningAncoTube;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.gui.TubeResultsPanel;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TubeProjectTest
{
  @TempDir
  Path mHome;

  /**
   * The user enters a position (name West-7, slab 280 mm, round opening 120 mm over 2.5 m),
   * calculates it, stores it with "Save &amp; new", saves the project under a new name, starts a
   * new project and opens the file again: the position comes back with its values in the fields
   * and its results (12 upper and 6 lower anchors of the 225 mm row).
   */
  @Test
  void positionSavedInTheProjectFileComesBackWhenTheFileIsOpened() throws Exception
  {
    // The program runs with the temporary folder as its home, so the project folder below lies
    // inside it.
    RunningAncoTube.start(mHome);
    enter("DO", "280");
    enter("L", "2.5");
    enter("AUS", "120");
    RunningAncoTube.saveNewPosition("West-7");

    File file = mHome.resolve("projects/Tubes.atb").toFile();
    // Save As waits in its file chooser, so it is started without waiting and chooseFile answers
    // the chooser from this thread.
    RunningProgram.startLater(() -> ACommandSaveAs.getInstance().doIt(null));
    RunningProgram.chooseFile(file);
    // The file may be written only after the chooser closes; New must not run before it exists.
    RunningProgram.waitUntil(file::isFile, "project file written");
    // New must clear the fields, otherwise the checks below could pass on what is still shown
    // rather than on what the file holds.
    onEdt(() -> ACommandNew.getInstance().doIt(null));
    assertNotEquals("280", onEdt(() -> field("DO").getText()));

    // openProject returns false if the file cannot be opened, which fails here rather than in the
    // field checks.
    assertTrue(onEdt(() -> ACommandOpen.getInstance().openProject(file.getPath())));
    TubePosition position = position();
    assertEquals("West-7", position.getPositionName());
    // Compared as one list, so a failure shows both values at once.
    assertEquals(List.of(280, 120), List.of(position.getDO(), position.getAUS()));
    assertEquals(2.5, position.getLength());
    assertEquals(List.of("280", "120", "2.5"), onEdt(() -> List.of(field("DO").getText(), field("AUS").getText(),
        field("L").getText())));
    // c -> true takes the first results panel found in the frame.
    List<String> results = shownLabels(onEdt(() -> find(frame(), TubeResultsPanel.class, c -> true)));
    // containsAll ignores order and other labels; on failure the message lists every label shown.
    assertTrue(results.containsAll(List.of("12 x", "AT-TO 225", "6 x")), results.toString());
    // After opening, the project's file is the opened one, so a later Save writes back to it.
    assertEquals(file.getAbsoluteFile(), controller().getProject().getEffectiveFile());
  }
}
