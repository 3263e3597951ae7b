package com.dradaren.anco2002;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.gui.AMainFrameGUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * One of the anco programs (Vorbemessung, Endbemessung, AncoSAN, Schub: each a main around
 * AAnco2002.init) started for a test on Xvfb, and the user's hand on it: menu items chosen, modal
 * dialogs and file choosers answered from the test thread while they block another thread.
 */
public final class RunningAnco2002
{
  public interface EdtAction
  {
    void run() throws Exception;
  }

  private RunningAnco2002()
  {
  }

  /**
   * Runs the program's main with the home folder and further arguments on a thread of its own (a
   * modal dialog during the start blocks that thread, not the test).
   */
  public static void launch(Consumer<String[]> pMain, Path pHome, String... pArguments)
  {
    List<String> arguments = new ArrayList<String>();
    arguments.add("-home=" + pHome);
    arguments.addAll(List.of(pArguments));
    Thread main = new Thread(() -> pMain.accept(arguments.toArray(new String[0])), "main");
    main.setDaemon(true);
    main.start();
  }

  /** Starts the program and waits until its main window is shown. */
  public static AMainFrameGUI start(Consumer<String[]> pMain, Path pHome, String... pArguments) throws Exception
  {
    launch(pMain, pHome, pArguments);
    return shownFrame();
  }

  /** Waits until the main window (AMainFrameGUI) is shown and the start's event-thread work is done. */
  public static AMainFrameGUI shownFrame() throws Exception
  {
    waitUntil(() -> ALibGlobals.getFrameObject() instanceof AMainFrameGUI && ALibGlobals.getFrame() != null
        && ALibGlobals.getFrame().isShowing(), "main window shown");
    onEdt(() -> {
    });
    return frame();
  }

  public static AMainFrameGUI frame()
  {
    return (AMainFrameGUI) ALibGlobals.getFrameObject();
  }

  /** The menu item of the main window's menu bar whose action is of the type. */
  public static JMenuItem menuItem(Class<? extends Action> pCommand) throws Exception
  {
    JMenuItem item = onEdt(() -> findMenuItem(frame().getJMenuBar(), pCommand));
    assertNotNull(item, "menu item of " + pCommand.getSimpleName());
    return item;
  }

  /** The user chooses the menu item of the command (on the event thread; its exception is thrown here). */
  public static void choose(Class<? extends Action> pCommand) throws Exception
  {
    JMenuItem item = menuItem(pCommand);
    onEdt(() -> item.doClick());
  }

  /** The user chooses the menu item of a command that opens a modal dialog (it runs later). */
  public static void chooseLater(Class<? extends Action> pCommand) throws Exception
  {
    JMenuItem item = menuItem(pCommand);
    startLater(() -> item.doClick());
  }

  private static JMenuItem findMenuItem(MenuElement pElement, Class<? extends Action> pCommand)
  {
    if (pElement instanceof JMenuItem && pCommand.isInstance(((JMenuItem) pElement).getAction()))
      return (JMenuItem) pElement;
    for (MenuElement child : pElement.getSubElements())
    {
      JMenuItem found = findMenuItem(child, pCommand);
      if (found != null)
        return found;
    }
    return null;
  }

  /** Starts an action that opens a modal dialog (it runs later on the event thread). */
  public static void startLater(EdtAction pAction)
  {
    SwingUtilities.invokeLater(() -> {
      try
      {
        pAction.run();
      }
      catch (Exception ex)
      {
        throw new IllegalStateException(ex);
      }
    });
  }

  /** Waits for the shown window of the type that passes the test and returns it. */
  public static <T extends Window> T shownWindow(Class<T> pType, Predicate<T> pTest) throws Exception
  {
    AtomicReference<T> found = new AtomicReference<T>();
    waitUntil(() -> {
      for (Window window : Window.getWindows())
        if (pType.isInstance(window) && window.isShowing() && pTest.test(pType.cast(window)))
          found.set(pType.cast(window));
      return found.get() != null;
    }, pType.getSimpleName() + " shown");
    return found.get();
  }

  /** Waits for the shown option pane (message dialog) and returns its message. */
  public static Object shownMessage() throws Exception
  {
    JDialog dialog = shownWindow(JDialog.class, d -> find(d, JOptionPane.class, c -> true) != null);
    return onEdt(() -> find(dialog, JOptionPane.class, c -> true).getMessage());
  }

  /** Answers the shown option pane with its first button (OK). */
  public static void answerMessage() throws Exception
  {
    JDialog dialog = shownWindow(JDialog.class, d -> find(d, JOptionPane.class, c -> true) != null);
    onEdt(() -> find(dialog, JButton.class, c -> true).doClick());
  }

  /** Answers the file chooser that the program shows with the file (approves it). */
  public static void chooseFile(File pFile) throws Exception
  {
    AtomicReference<JFileChooser> chooser = new AtomicReference<JFileChooser>();
    waitUntil(() -> {
      for (Window window : Window.getWindows())
        if (window.isShowing() && find(window, JFileChooser.class, c -> true) != null)
          chooser.set(find(window, JFileChooser.class, c -> true));
      return chooser.get() != null;
    }, "file chooser shown");
    onEdt(() -> {
      chooser.get().setSelectedFile(pFile);
      chooser.get().approveSelection();
    });
  }

  /** The first component of the type in the container that passes the test (depth first). */
  public static <T> T find(Component pComponent, Class<T> pType, Predicate<T> pTest)
  {
    if (pType.isInstance(pComponent) && pTest.test(pType.cast(pComponent)))
      return pType.cast(pComponent);
    if (pComponent instanceof Container)
      for (Component child : ((Container) pComponent).getComponents())
      {
        T found = find(child, pType, pTest);
        if (found != null)
          return found;
      }
    return null;
  }

  public static void onEdt(EdtAction pAction) throws Exception
  {
    onEdt(() -> {
      pAction.run();
      return null;
    });
  }

  /**
   * Runs the action on the event thread and returns its result; fails when the event thread does
   * not finish it within 30 s (e.g. a modal dialog that nobody answers blocks it).
   */
  public static <T> T onEdt(Callable<T> pAction) throws Exception
  {
    FutureTask<T> task = new FutureTask<T>(pAction);
    SwingUtilities.invokeLater(task);
    try
    {
      return task.get(30, TimeUnit.SECONDS);
    }
    catch (ExecutionException ex)
    {
      throw ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex;
    }
    catch (TimeoutException ex)
    {
      return fail("the event thread is blocked, e.g. by a modal dialog");
    }
  }

  /** Waits (up to 20 s) until the condition, checked on the event thread, holds. */
  public static void waitUntil(Callable<Boolean> pCondition, String pWhat) throws Exception
  {
    for (int ii = 0; ii < 400; ii++)
    {
      if (onEdt(pCondition))
        return;
      Thread.sleep(50);
    }
    assertTrue(onEdt(pCondition), pWhat);
  }
}
