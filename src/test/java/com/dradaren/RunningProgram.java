package com.dradaren;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * A program started for a test (its main on Xvfb, with a -home temp folder) and the user's hand on
 * it: components found, fields typed into and left, buttons and menu items clicked, and modal
 * dialogs (messages, file choosers) answered from the test thread while they block another thread.
 * What is particular to a program is in its own helper (RunningUltra10, RunningAncoTube,
 * RunningAnco2002).
 */
public final class RunningProgram
{
  /** How long the waits wait unless told otherwise, in seconds. */
  public static final int WAIT_SECONDS = 20;

  /**
   * Like Runnable, but it may throw a checked exception, which onEdt rethrows to the test.
   */
  public interface EdtAction
  {
    void run() throws Exception;
  }

  private RunningProgram()
  {
  }

  /** Runs the program's main on this thread with the home folder and further arguments. */
  public static void runMain(Consumer<String[]> pMain, Path pHome, String... pArguments)
  {
    // Blocks the calling thread until main returns, so a modal dialog during the start blocks the
    // test too.
    pMain.accept(arguments(pHome, pArguments));
  }

  /**
   * Runs the program's main with the home folder and further arguments on a thread of its own (a
   * modal dialog during the start blocks that thread, not the test).
   */
  public static void launch(Consumer<String[]> pMain, Path pHome, String... pArguments)
  {
    String[] arguments = arguments(pHome, pArguments);
    Thread main = new Thread(() -> pMain.accept(arguments), "main");
    // A daemon thread, so a main that never returns does not keep the test JVM alive.
    main.setDaemon(true);
    main.start();
  }

  private static String[] arguments(Path pHome, String... pArguments)
  {
    List<String> arguments = new ArrayList<String>();
    // The home argument always comes first. For example, home /tmp/h and "a.apr" give
    // ["-home=/tmp/h", "a.apr"]. List.of rejects a null argument with a NullPointerException.
    arguments.add("-home=" + pHome);
    arguments.addAll(List.of(pArguments));
    return arguments.toArray(new String[0]);
  }

  /** Whether the program's main window is there and shown (to be asked on the event thread). */
  public static boolean mainWindowShown()
  {
    JFrame frame = ALibGlobals.getFrame();
    return frame != null && frame.isShowing();
  }

  /** The first component of the type in the container (depth first), null if there is none. */
  public static <T> T find(Component pComponent, Class<T> pType)
  {
    return find(pComponent, pType, c -> true);
  }

  /** The first component of the type in the container that passes the test (depth first). */
  public static <T> T find(Component pComponent, Class<T> pType, Predicate<T> pTest)
  {
    // The component is tested before its children, so a matching container wins over matching
    // children.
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

  /** The first button with the action command in the container (depth first), null if there is none. */
  public static JButton button(Component pComponent, String pActionCommand)
  {
    // pActionCommand must not be null. A button with no action command set answers its text, so
    // its text can match too.
    return find(pComponent, JButton.class, b -> pActionCommand.equals(b.getActionCommand()));
  }

  /** The first menu item below the menu element (a menu bar, menu, ...) that passes the test (depth first). */
  public static JMenuItem menuItem(MenuElement pElement, Predicate<JMenuItem> pTest)
  {
    if (pElement instanceof JMenuItem && pTest.test((JMenuItem) pElement))
      return (JMenuItem) pElement;
    // Menus are walked through getSubElements, not getComponents, because a menu's items sit in
    // its popup menu.
    for (MenuElement child : pElement.getSubElements())
    {
      JMenuItem found = menuItem(child, pTest);
      if (found != null)
        return found;
    }
    return null;
  }

  /** The texts of the labels shown in the component. */
  public static List<String> shownLabels(Component pComponent) throws Exception
  {
    return onEdt(() -> {
      List<String> texts = new ArrayList<String>();
      collectLabels(pComponent, texts);
      return texts;
    });
  }

  private static void collectLabels(Component pComponent, List<String> pTexts)
  {
    // Only labels that are showing and have text count. Texts are trimmed, so " Total: " is listed
    // as "Total:".
    if (pComponent instanceof JLabel && pComponent.isShowing() && ((JLabel) pComponent).getText() != null)
      pTexts.add(((JLabel) pComponent).getText().trim());
    if (pComponent instanceof Container)
      for (Component child : ((Container) pComponent).getComponents())
        collectLabels(child, pTexts);
  }

  /**
   * The user types a value into the field (found on the event thread) and leaves it: the field
   * gains the focus, gets the text and loses the focus.
   */
  public static void enter(Callable<? extends JTextComponent> pField, String pText) throws Exception
  {
    onEdt(() -> {
      JTextComponent field = pField.call();
      // The listeners are called directly, so the field never really owns the focus. The order
      // gained, text, lost lets a listener that acts on focus lost see the new text.
      for (FocusListener listener : field.getFocusListeners())
        listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
      field.setText(pText);
      for (FocusListener listener : field.getFocusListeners())
        listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
    });
  }

  /** The user presses a key in the component (found on the event thread). */
  public static void pressKey(Callable<? extends Component> pComponent, int pKeyCode) throws Exception
  {
    onEdt(() -> {
      Component component = pComponent.call();
      KeyEvent event = new KeyEvent(component, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, pKeyCode,
          KeyEvent.CHAR_UNDEFINED);
      // Only KEY_PRESSED reaches the key listeners. No KEY_TYPED or KEY_RELEASED follows, and
      // input map key bindings do not run.
      for (KeyListener listener : component.getKeyListeners())
        listener.keyPressed(event);
    });
  }

  /** The user clicks the button (on the event thread; fails when a modal dialog blocks it). */
  public static void click(AbstractButton pButton) throws Exception
  {
    // A button that opens a modal dialog does not return from doClick until the dialog closes, so
    // this times out after 30 s. Use startLater for such buttons.
    onEdt(() -> pButton.doClick());
  }

  /** The user clicks the (tool bar) button of the command. */
  public static void click(ACommand pCommand) throws Exception
  {
    // The command's component must be an AbstractButton, or the cast fails.
    onEdt(() -> ((AbstractButton) pCommand.getComponent()).doClick());
  }

  /** Starts an action that opens a modal dialog (it runs later on the event thread). */
  public static void startLater(EdtAction pAction)
  {
    // invokeLater returns at once, so the test thread stays free to answer the dialog the action
    // opens.
    SwingUtilities.invokeLater(() -> {
      try
      {
        pAction.run();
      }
      catch (Exception ex)
      {
        // A checked exception is wrapped so it can leave the Runnable. It goes to the event
        // thread's uncaught handler, not to the test.
        throw new IllegalStateException(ex);
      }
    });
  }

  /**
   * The shown window of the type that passes the test (the last in Window.getWindows()), null if
   * there is none; to be asked on the event thread.
   */
  public static <T extends Window> T showing(Class<T> pType, Predicate<T> pTest)
  {
    T found = null;
    for (Window window : Window.getWindows())
      if (pType.isInstance(window) && window.isShowing() && pTest.test(pType.cast(window)))
        found = pType.cast(window);
    return found;
  }

  /** Waits (up to WAIT_SECONDS) for the shown window of the type and returns it. */
  public static <T extends Window> T shownWindow(Class<T> pType) throws Exception
  {
    return shownWindow(pType, w -> true);
  }

  /** Waits (up to WAIT_SECONDS) for the shown window of the type that passes the test and returns it. */
  public static <T extends Window> T shownWindow(Class<T> pType, Predicate<T> pTest) throws Exception
  {
    return shownWindow(pType, pTest, WAIT_SECONDS);
  }

  /** Waits (up to the seconds) for the shown window of the type that passes the test and returns it. */
  public static <T extends Window> T shownWindow(Class<T> pType, Predicate<T> pTest, int pSeconds) throws Exception
  {
    // The AtomicReference carries the window out of the lambda, which cannot assign a local
    // variable.
    AtomicReference<T> found = new AtomicReference<T>();
    waitUntil(() -> {
      found.set(showing(pType, pTest));
      return found.get() != null;
    }, pType.getSimpleName() + " shown", pSeconds);
    return found.get();
  }

  /** The shown option pane dialog (message dialog), null if there is none; to be asked on the event thread. */
  public static JDialog showingMessageDialog()
  {
    // A dialog counts as a message dialog when a JOptionPane lies anywhere inside it.
    return showing(JDialog.class, d -> find(d, JOptionPane.class) != null);
  }

  /** Waits for the shown option pane dialog (message dialog) and returns it. */
  public static JDialog shownMessageDialog() throws Exception
  {
    return shownWindow(JDialog.class, d -> find(d, JOptionPane.class) != null);
  }

  /** Waits for the shown option pane (message dialog) and returns its message. */
  public static Object shownMessage() throws Exception
  {
    JDialog dialog = shownMessageDialog();
    return onEdt(() -> find(dialog, JOptionPane.class).getMessage());
  }

  /** Answers the shown option pane with its first button (OK). */
  public static void answerMessage() throws Exception
  {
    JDialog dialog = shownMessageDialog();
    // The first JButton found depth first is taken as the answer. With several buttons, the pane's
    // first button is the one clicked.
    onEdt(() -> find(dialog, JButton.class).doClick());
  }

  /** Answers the file chooser that the program shows with the file (approves it). */
  public static void chooseFile(File pFile) throws Exception
  {
    chooseFile(pFile, null);
  }

  /**
   * Answers the file chooser that the program shows with the file, with the file type whose
   * description contains the text (if not null).
   */
  public static void chooseFile(File pFile, String pFileType) throws Exception
  {
    chooseFile(pFile, pFileType, WAIT_SECONDS);
  }

  /**
   * Answers the file chooser that the program shows (waited for up to the seconds) with the file,
   * with the file type whose description contains the text (if not null).
   */
  public static void chooseFile(File pFile, String pFileType, int pSeconds) throws Exception
  {
    AtomicReference<JFileChooser> chooser = new AtomicReference<JFileChooser>();
    waitUntil(() -> {
      for (Window window : Window.getWindows())
        if (window.isShowing() && find(window, JFileChooser.class) != null)
          chooser.set(find(window, JFileChooser.class));
      return chooser.get() != null;
    }, "file chooser shown", pSeconds);
    onEdt(() -> {
      // Every filter whose description contains the text is set in turn, so the last match stays
      // selected. With no match, the current filter is kept.
      if (pFileType != null)
        for (FileFilter filter : chooser.get().getChoosableFileFilters())
          if (filter.getDescription().contains(pFileType))
            chooser.get().setFileFilter(filter);
      // The file is set before approveSelection, which closes the chooser and lets the waiting
      // program read that file.
      chooser.get().setSelectedFile(pFile);
      chooser.get().approveSelection();
    });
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
    return on(SwingUtilities::invokeLater, pAction, "the event thread is blocked, e.g. by a modal dialog");
  }

  /** Runs the action on the thread of the executor and returns its result; fails with the message after 30 s. */
  public static <T> T on(Executor pThread, Callable<T> pAction, String pBlocked) throws Exception
  {
    FutureTask<T> task = new FutureTask<T>(pAction);
    // The test thread waits a fixed 30 s for the task, independent of WAIT_SECONDS.
    pThread.execute(task);
    try
    {
      return task.get(30, TimeUnit.SECONDS);
    }
    catch (ExecutionException ex)
    {
      // An exception thrown by the action is rethrown unwrapped. An Error, such as a failed
      // assertion, stays inside the ExecutionException.
      throw ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex;
    }
    catch (TimeoutException ex)
    {
      // fail always throws; its generic return type only lets it stand in a return statement.
      return fail(pBlocked);
    }
  }

  /** Waits (up to WAIT_SECONDS) until the condition, checked on the event thread, holds. */
  public static void waitUntil(Callable<Boolean> pCondition, String pWhat) throws Exception
  {
    waitUntil(pCondition, pWhat, WAIT_SECONDS);
  }

  /** Waits (up to the seconds) until the condition, checked on the event thread, holds. */
  public static void waitUntil(Callable<Boolean> pCondition, String pWhat, int pSeconds) throws Exception
  {
    // The condition is checked every 50 ms, so 20 s gives 400 checks. Each check can itself take
    // up to 30 s if the event thread is blocked.
    for (int ii = 0; ii < pSeconds * 20; ii++) // every 50 ms
    {
      if (onEdt(pCondition))
        return;
      Thread.sleep(50);
    }
    // One last check after the time is up passes a condition that became true during the final
    // sleep; otherwise the assertion fails with pWhat.
    assertTrue(onEdt(pCondition), pWhat);
  }

  /** The text of each page of a PDF file. */
  public static String[] pageTexts(File pPdf) throws Exception
  {
    // try-with-resources closes the document even when text extraction fails.
    try (PDDocument document = Loader.loadPDF(pPdf))
    {
      String[] texts = new String[document.getNumberOfPages()];
      PDFTextStripper stripper = new PDFTextStripper();
      for (int ii = 0; ii < texts.length; ii++)
      {
        // PDFBox pages are 1-based, so page 1 goes to texts[0].
        stripper.setStartPage(ii + 1);
        stripper.setEndPage(ii + 1);
        texts[ii] = stripper.getText(document);
      }
      return texts;
    }
  }
}
