package com.dradaren.ancotube.calculation;

import static com.dradaren.RunningProgram.click;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.waitUntil;
import static com.dradaren.ancotube.RunningAncoTube.button;
import static com.dradaren.ancotube.RunningAncoTube.enter;
import static com.dradaren.ancotube.RunningAncoTube.field;
import static com.dradaren.ancotube.RunningAncoTube.frame;
import static com.dradaren.ancotube.RunningAncoTube.position;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancotube.RunningAncoTube;

import java.nio.file.Path;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The checks that correct a field the user has typed into (FieldValidation), as the panels run
 * them: the slab thickness when the field is left, the position y while it is typed with automatic
 * calculation.
 */
class FieldValidationTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void startProgram() throws Exception
  {
    RunningAncoTube.start(sHome);
  }

  /** A slab of 95 mm is raised to 120 mm when the field is left, and calculated as 120 mm. */
  @Test
  void slabThinnerThan120IsRaised() throws Exception
  {
    // enter() leaves the field, which is when the slab thickness is corrected.
    enter("DO", "95");
    assertEquals("120", onEdt(() -> field("DO").getText()));

    // The position holds the corrected value only after a calculation.
    click(button("BUTTON_CALCULATE"));
    assertEquals(120, position().getDO());
  }

  /**
   * Slab 300 mm, round opening 100 mm (the defaults): the opening must lie inside the tube of the
   * 245 mm anchors (160 mm), so y is at most 150 + 80 - 50 = 180 mm. Typed 250 is set to 180
   * while calculating automatically, and the panel takes the next typed value.
   */
  @Test
  void positionYAboveTheTubeIsSetToItsTopWhileTyping() throws Exception
  {
    enter("DO", "300");
    JCheckBox automatically = onEdt(() -> find(frame(), JCheckBox.class,
        b -> ATextResource.getText("CHECKBOX_CALCULATE_AUTOMATICALLY").equals(b.getText())));
    // Clicking toggles the box, so it is clicked only when it is off. A previous test may already
    // have switched it on.
    if (!onEdt(automatically::isSelected))
      click(automatically);

    // setText without leaving the field, as while typing: the correction of y must come from the
    // automatic calculation, not from focus lost.
    onEdt(() -> field("Y").setText("250"));
    waitUntil(() -> "180".equals(field("Y").getText()) && position().getHeightY() == 180, "y set to 180");

    // Checks that the field set to 180 still takes what the user types next.
    onEdt(() -> field("Y").setText("140"));
    waitUntil(() -> position().getHeightY() == 140, "y 140 taken");
  }
}
