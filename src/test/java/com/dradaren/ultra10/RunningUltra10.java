package com.dradaren.ultra10;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ultra10.project.APosition;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * The Ultra10 program started for a test (AUltra10.main on Xvfb) and the user's hand on it: fields
 * entered through their focus listener, keys, tool bar buttons, and answers to modal dialogs given
 * from the test thread while the dialog blocks the event thread.
 */
public final class RunningUltra10
{
  public interface EdtAction
  {
    void run() throws Exception;
  }

  private RunningUltra10()
  {
  }

  /** Starts the program with the home folder and waits until its main window is shown. */
  public static void start(Path pHome) throws Exception
  {
    AUltra10.main(new String[] { "-home=" + pHome });
    waitUntil(() -> ALibGlobals.getFrame() != null && ALibGlobals.getFrame().isShowing(), "main window shown");
  }

  /** The current position (the project node the program works on). */
  public static APosition position()
  {
    return (APosition) ALibGlobals.getProjectNode();
  }

  /** The program's input field with this field id (as registered at its focus listener). */
  public static AInputField field(int pFieldID)
  {
    AInputField field = ALibGlobals.getFocusListener().getField(pFieldID);
    assertNotNull(field, "field " + pFieldID);
    return field;
  }

  /** The user enters a value: the field gains the focus, gets the text and loses the focus. */
  public static void enter(int pFieldID, String pText) throws Exception
  {
    onEdt(() -> {
      AInputField field = field(pFieldID);
      for (FocusListener listener : field.getFocusListeners())
        listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
      field.setText(pText);
      for (FocusListener listener : field.getFocusListeners())
        listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
    });
  }

  /** The user presses a key in the field. */
  public static void pressKey(int pFieldID, int pKeyCode) throws Exception
  {
    onEdt(() -> {
      AInputField field = field(pFieldID);
      KeyEvent event = new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, pKeyCode,
          KeyEvent.CHAR_UNDEFINED);
      for (KeyListener listener : field.getKeyListeners())
        listener.keyPressed(event);
    });
  }

  /** The user clicks the button of the command. */
  public static void click(ACommand pCommand) throws Exception
  {
    onEdt(() -> ((AbstractButton) pCommand.getComponent()).doClick());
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

  /** Waits for the shown window of the type and returns it. */
  public static <T extends Window> T shownWindow(Class<T> pType) throws Exception
  {
    AtomicReference<T> found = new AtomicReference<T>();
    waitUntil(() -> {
      for (Window window : Window.getWindows())
        if (pType.isInstance(window) && window.isShowing())
          found.set(pType.cast(window));
      return found.get() != null;
    }, pType.getSimpleName() + " shown");
    return found.get();
  }

  /** Answers the file chooser the program shows with the file (approves it). */
  public static void chooseFile(File pFile) throws Exception
  {
    AtomicReference<JFileChooser> chooser = new AtomicReference<JFileChooser>();
    waitUntil(() -> {
      for (Window window : Window.getWindows())
        if (window.isShowing() && find(window, JFileChooser.class) != null)
          chooser.set(find(window, JFileChooser.class));
      return chooser.get() != null;
    }, "file chooser shown");
    onEdt(() -> {
      chooser.get().setSelectedFile(pFile);
      chooser.get().approveSelection();
    });
  }

  /** The first component of the type in the container (depth first), null if there is none. */
  public static <T> T find(Component pComponent, Class<T> pType)
  {
    if (pType.isInstance(pComponent))
      return pType.cast(pComponent);
    if (pComponent instanceof Container)
      for (Component child : ((Container) pComponent).getComponents())
      {
        T found = find(child, pType);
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

  /** Waits (up to 10 s) until the condition, checked on the event thread, holds. */
  public static void waitUntil(Callable<Boolean> pCondition, String pWhat) throws Exception
  {
    for (int ii = 0; ii < 200; ii++)
    {
      if (onEdt(pCondition))
        return;
      Thread.sleep(50);
    }
    assertTrue(onEdt(pCondition), pWhat);
  }
}
