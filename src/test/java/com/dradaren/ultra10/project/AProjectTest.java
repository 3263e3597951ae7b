package com.dradaren.ultra10.project;

import static com.dradaren.RunningProgram.click;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.ultra10.RunningUltra10.enter;
import static com.dradaren.ultra10.RunningUltra10.field;
import static com.dradaren.ultra10.RunningUltra10.position;
import static com.dradaren.ultra10.RunningUltra10.pressKey;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.commands.ACommandNew;
import ch.aliter.jALib.commands.ACommandOpen;
import ch.aliter.jALib.commands.ACommandSave;

import com.dradaren.RunningProgram;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.RunningUltra10;
import com.dradaren.ultra10.commands.AToolBarCommandTypB;
import com.dradaren.ultra10.util.AControlKeys;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AProjectTest
{
  @TempDir
  Path mHome;

  /**
   * In the new project the user enters a position (name, loads, slab, cross-section B), stores it
   * with F2, saves the project, starts a new one and opens the file again: the position comes back
   * with its values, fields and cross-section.
   */
  @Test
  void positionSavedInTheProjectFileComesBackWhenTheFileIsOpened() throws Exception
  {
    RunningUltra10.start(mHome);
    click(AToolBarCommandTypB.getInstance());
    enter(AControlKeys.FOCUS_POSITION_NAME, "P1");
    enter(AControlKeys.FOCUS_LOAD_W, "1.2"); // wind W
    enter(AControlKeys.FOCUS_LOAD_A, "3.5"); // load A
    enter(AControlKeys.FOCUS_LOAD_H, "1.5"); // H
    enter(AControlKeys.FOCUS_LOAD_D, "180"); // slab d
    enter(AControlKeys.FOCUS_LOAD_K, "-30"); // k
    // F2 stores the position, and the values below are read back from the saved project.
    pressKey(AControlKeys.FOCUS_LOAD_W, KeyEvent.VK_F2);

    File file = mHome.resolve("projects/P.qpt").toFile();
    // Saving shows a file chooser, so the command runs separately while this thread answers the
    // chooser.
    RunningProgram.startLater(() -> ACommandSave.getInstance().doIt(null));
    RunningUltra10.chooseFile(file);
    // The file is written after the chooser is answered, so the test waits for it.
    RunningUltra10.waitUntil(file::isFile, "project file written");
    onEdt(() -> ACommandNew.getInstance().doIt(null));
    // This checks the precondition that the new project no longer shows 1.2, so only opening the
    // file can bring it back.
    assertNotEquals("1.2", onEdt(() -> field(AControlKeys.FOCUS_LOAD_W).getText()));

    // openProject returns false when the file cannot be opened.
    assertTrue(onEdt(() -> ACommandOpen.getInstance().openProject(file.getPath())));
    APosition position = position();
    assertEquals("P1", position.getPositionName());
    assertEquals(List.of(1.2, 3.5, 1.5), List.of(position.getW(), position.getA(), position.getH()));
    assertEquals(List.of(180, -30), List.of(position.getD(), position.getK()));
    assertEquals(List.of("1.2", "3.5", "1.5", "180", "-30"), onEdt(() -> List.of(field(AControlKeys.FOCUS_LOAD_W).getText(), field(AControlKeys.FOCUS_LOAD_A).getText(),
        field(AControlKeys.FOCUS_LOAD_H).getText(), field(AControlKeys.FOCUS_LOAD_D).getText(), field(AControlKeys.FOCUS_LOAD_K).getText())));
    // Cross-section B is 1000 x 120, so 120000 / 1e6 gives an area of 0.120.
    assertEquals(0.120, AUltra10Keys.FORMAT_000.parse(position.getStringArea()).doubleValue(), 1e-9);
    // The measures come back as width 1000, then height 120.
    assertEquals(List.of("1000", "120"), onEdt(() -> Arrays.stream(AUltra10Globals.getCrossSectionMeasurePanel().getValues())
        .map(value -> ((JTextField) value).getText()).toList()));
  }

  /**
   * The user enters a snow load ZS with its distance and stores the position with F2 (save and
   * new): the next position starts with the loads of the stored one, ZS and its distance too.
   */
  @Test
  void nextPositionStartsWithTheSnowLoadOfTheStoredOne() throws Exception
  {
    RunningUltra10.start(mHome);
    click(AToolBarCommandTypB.getInstance());
    enter(AControlKeys.FOCUS_POSITION_NAME, "P1");
    enter(AControlKeys.FOCUS_LOAD_ZS, "2.5"); // snow load ZS
    enter(AControlKeys.FOCUS_LOAD_XZS, "300"); // its distance
    // F2 stores P1 and starts a new position, which should take over the stored loads.
    pressKey(AControlKeys.FOCUS_LOAD_W, KeyEvent.VK_F2);

    // A different name shows that a new position is current and not P1 again.
    assertNotEquals("P1", position().getPositionName());
    assertEquals(List.of(2.5, 300), List.of(position().getZS(), position().getXZS()));
  }
}
