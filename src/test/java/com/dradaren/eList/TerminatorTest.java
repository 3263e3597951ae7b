package com.dradaren.eList;

import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.startLater;
import static com.dradaren.eList.RunningEList.clickProductButton;
import static com.dradaren.eList.RunningEList.model;
import static com.dradaren.eList.RunningEList.position;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A fitting chosen in the fittings dialog: a BCW coupler at the end of the standard steel of
 * 1000 mm takes its DeltaL of -20 mm from the cut length.
 */
class TerminatorTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void start() throws Exception
  {
    RunningEList.start(sHome);
  }

  @Test
  void chosenFittingIsDrawnAndCountsInTheLength() throws Exception
  {
    startLater(() -> model().showTerminatorDialog("end"));
    clickProductButton("BCW");
    onEdt(() -> {
      assertEquals("BCW", position().getTerminatorEndType());
      assertEquals("BCW", model().getSteelRootShape().getTerminatorEnd().getType());
      assertEquals(980, position().getLength());
    });
  }
}
