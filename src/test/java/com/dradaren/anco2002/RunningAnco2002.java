package com.dradaren.anco2002;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.gui.AMainFrameGUI;

import java.nio.file.Path;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * One of the anco programs (Vorbemessung, Endbemessung, AncoSAN, Schub: each a main around
 * AAnco2002.init) started for a test on Xvfb, and what is particular to them: the main window
 * AMainFrameGUI and the menu items of its commands. The rest of the user's hand (modal dialogs
 * and file choosers answered from the test thread) is in RunningProgram.
 */
public final class RunningAnco2002
{
  private RunningAnco2002()
  {
  }

  /**
   * Starts the program (its main on a thread of its own, see RunningProgram.launch) and waits until
   * its main window is shown.
   */
  public static AMainFrameGUI start(Consumer<String[]> pMain, Path pHome, String... pArguments) throws Exception
  {
    RunningProgram.launch(pMain, pHome, pArguments);
    return shownFrame();
  }

  /** Waits until the main window (AMainFrameGUI) is shown and the start's event-thread work is done. */
  public static AMainFrameGUI shownFrame() throws Exception
  {
    // The frame object must be the anco main window and not just some frame, and it must be
    // showing.
    RunningProgram.waitUntil(() -> ALibGlobals.getFrameObject() instanceof AMainFrameGUI
        && RunningProgram.mainWindowShown(), "main window shown");
    // An empty action on the event thread returns only after all events queued before it. So work
    // the start queued with invokeLater is done when this returns.
    onEdt(() -> {
    });
    return frame();
  }

  /**
   * Waits until the calculation module has put its panels into the main window (the start runs
   * its doIt on the event thread after the window is shown).
   */
  public static void waitUntilModuleActive() throws Exception
  {
    RunningProgram.waitUntil(() -> AGlobals.getCalculationModule() != null && AGlobals.getSettingsPanel() != null
        && frame().getLoadPanel() != null, "calculation module active");
    // Lets the event thread finish the work queued by the module's doIt before the test goes on.
    onEdt(() -> {
    });
  }

  public static AMainFrameGUI frame()
  {
    return (AMainFrameGUI) ALibGlobals.getFrameObject();
  }

  /** The menu item of the main window's menu bar whose action is of the type. */
  public static JMenuItem menuItem(Class<? extends Action> pCommand) throws Exception
  {
    // The menu bar is walked on the event thread, and items are matched by the class of their
    // action, not by their text.
    JMenuItem item = onEdt(() -> RunningProgram.menuItem(frame().getJMenuBar(),
        i -> pCommand.isInstance(i.getAction())));
    assertNotNull(item, "menu item of " + pCommand.getSimpleName());
    return item;
  }

  /** The user chooses the menu item of the command (on the event thread; its exception is thrown here). */
  public static void choose(Class<? extends Action> pCommand) throws Exception
  {
    JMenuItem item = menuItem(pCommand);
    // Any exception the command throws on the event thread is rethrown here. A command that opens
    // a modal dialog makes this time out, so use chooseLater.
    onEdt(() -> item.doClick());
  }

  /** The user chooses the menu item of a command that opens a modal dialog (it runs later). */
  public static void chooseLater(Class<? extends Action> pCommand) throws Exception
  {
    JMenuItem item = menuItem(pCommand);
    // The click is only queued, so this returns before the dialog shows; wait for it with
    // shownWindow.
    RunningProgram.startLater(() -> item.doClick());
  }
}
