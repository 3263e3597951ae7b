/*
 * Checks that a stock length picked with the keyboard in the Ultra10 properties dialog is written
 * to the current position. The test builds cross-section D1 with H 2.5, so the program picks an
 * Ultra10 of length 400. It then opens the dialog through its command, presses End in the dialog's
 * list and confirms with OK.
 */
package com.dradaren.ultra10.gui;

import static com.dradaren.RunningProgram.button;
import static com.dradaren.RunningProgram.click;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.startLater;
import static com.dradaren.ultra10.RunningUltra10.enter;
import static com.dradaren.ultra10.RunningUltra10.position;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dradaren.ultra10.RunningUltra10;
import com.dradaren.ultra10.commands.ACommandUltra10Properties;
import com.dradaren.ultra10.commands.AToolBarCommandTypD1;
import com.dradaren.ultra10.commands.AToolBarCommandUltra;
import com.dradaren.ultra10.util.AControlKeys;

import java.awt.event.KeyEvent;
import java.nio.file.Path;

import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AUltra10PropertyDialogTest
{
  @TempDir
  Path mHome;

  /**
   * Cross-section D1 with H 2.5 gets a K45 of 400; in the properties dialog the user picks the
   * last stock length (1200) with the End key and confirms: the position takes that length.
   */
  @Test
  void lengthPickedWithTheKeyboardIsTakenOver() throws Exception
  {
    RunningUltra10.start(mHome);
    click(AToolBarCommandTypD1.getInstance());
    enter(AControlKeys.FOCUS_LOAD_H, "2.5");
    click(AToolBarCommandUltra.getInstance());
    // The start length has to differ from the 1200 expected at the end, or the test could pass
    // without the dialog changing anything.
    assertEquals(400, position().getUltra10Length());

    // startLater lets the test thread go on and wait for the dialog while the command shows it.
    startLater(ACommandUltra10Properties.getInstance()::doIt); // double-click on the side plan
    AUltra10PropertyDialog dialog = RunningUltra10.shownWindow(AUltra10PropertyDialog.class);
    onEdt(() -> {
      JList<?> list = find(dialog, JList.class);
      // KEY_PRESSED with VK_END is dispatched straight to the list, whose End key selects the last
      // entry, here 1200.
      list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_END,
          KeyEvent.CHAR_UNDEFINED));
      // OK is pressed in the same event-thread block, right after the selection moves.
      button(dialog, "OK").doClick();
    });
    assertEquals(1200, position().getUltra10Length());
  }
}
