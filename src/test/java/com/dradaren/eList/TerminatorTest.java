package com.dradaren.eList;

import static com.dradaren.RunningProgram.button;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.shownWindow;
import static com.dradaren.RunningProgram.startLater;
import static com.dradaren.RunningProgram.waitUntil;
import static com.dradaren.eList.RunningEList.clickProductButton;
import static com.dradaren.eList.RunningEList.model;
import static com.dradaren.eList.RunningEList.position;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.mbh.eList.gui.AProductButton;

import com.dradaren.eList.gui.BaronTapDialog;
import com.dradaren.eList.gui.TerminatorDialog;

import java.awt.event.WindowEvent;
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
    // The dialog opens later; clickProductButton waits until the BCW button is shown.
    startLater(() -> model().showTerminatorDialog("end"));
    clickProductButton("BCW");
    onEdt(() -> {
      assertEquals("BCW", position().getTerminatorEndType());
      assertEquals("BCW", model().getSteelRootShape().getTerminatorEnd().getType());
      // 1000 mm minus the DeltaL of 20 for BCW gives 980.
      assertEquals(980, position().getLength());
    });
  }

  /**
   * The tap choice (access bit 0x10000) that a Baron-K fitting asks for, closed with the window's
   * close button after an earlier OK: the fitting is not set, the end stays plain.
   */
  @Test
  void tapChoiceClosedSetsNoBaronFitting() throws Exception
  {
    // Both bits are granted in one call, giving 0x14000.
    RunningEList.grantAccess(0x4000L | 0x10000L);
    // This runs after the grant, so the fittings dialog opened next is a new one made under the
    // new key.
    onEdt(() -> model().forceNewTerminatorDialog());
    chooseAtTheEnd("BM");
    BaronTapDialog tapChoice = shownWindow(BaronTapDialog.class);
    // The first choice is confirmed with "600", and only then is BM set on the end.
    onEdt(() -> button(tapChoice, "600").doClick());
    waitUntil(() -> "BM".equals(position().getTerminatorEndType()), "BM set");
    // The end is reset to ST so that the next BM is a change again and asks for the tap once more.
    chooseAtTheEnd("ST");
    chooseAtTheEnd("BM");
    shownWindow(BaronTapDialog.class);
    // The close is sent to the window found the first time, so the test relies on the same tap
    // choice window being shown again. WINDOW_CLOSING acts like the window's close button, not OK.
    onEdt(() -> tapChoice.dispatchEvent(new WindowEvent(tapChoice, WindowEvent.WINDOW_CLOSING)));
    waitUntil(() -> !tapChoice.isShowing(), "tap choice closed");
    // The end keeps ST from the reset, not BM from the earlier OK.
    onEdt(() -> assertEquals("ST", position().getTerminatorEndType()));
  }

  private static void chooseAtTheEnd(String pType) throws Exception
  {
    startLater(() -> model().showTerminatorDialog("end"));
    TerminatorDialog dialog = shownWindow(TerminatorDialog.class);
    // The click runs later because choosing BM opens the tap choice, which would otherwise hold up
    // this thread.
    startLater(() -> find(dialog, AProductButton.class, b -> pType.equals(b.getName())).doClick());
  }
}
