package com.dradaren.ancotube;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.project.gui.AProjectAndPositionPanel;

import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.gui.TubeController;
import com.dradaren.ancotube.gui.TubeMainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * AncoTube started for a test (AncoTube.main on Xvfb) and the user's hand on it: fields typed into
 * and left, buttons clicked, and modal dialogs answered from the test thread while they block the
 * event thread.
 */
public final class RunningAncoTube
{
  public interface EdtAction
  {
    void run() throws Exception;
  }

  private RunningAncoTube()
  {
  }

  /**
   * Starts the program with the home folder and waits until its main window shows the first
   * calculation (made on the event thread once the calculation module is loaded).
   */
  public static void start(Path pHome) throws Exception
  {
    AncoTube.main(new String[] { "-home=" + pHome });
    waitUntil(() -> ALibGlobals.getFrame() instanceof TubeMainFrame && ALibGlobals.getFrame().isShowing()
        && controller().getPosition().isCalculationOK(), "main window with the first calculation");
  }

  public static TubeMainFrame frame()
  {
    return (TubeMainFrame) ALibGlobals.getFrame();
  }

  public static TubeController controller()
  {
    return frame().getModel();
  }

  /** The position the program works on. */
  public static TubePosition position()
  {
    return controller().getPosition();
  }

  /** The program's input field with this name (AUS, L, H, B, Y, DISTX, Pitch, DO). */
  public static AInputField field(String pName)
  {
    AInputField field = find(frame(), AInputField.class, c -> pName.equals(c.getName()));
    assertNotNull(field, "field " + pName);
    return field;
  }

  /** The user types a value into a field and leaves it (focus gained, text, focus lost). */
  public static void enter(String pName, String pText) throws Exception
  {
    onEdt(() -> {
      AInputField field = field(pName);
      for (FocusListener listener : field.getFocusListeners())
        listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
      field.setText(pText);
      for (FocusListener listener : field.getFocusListeners())
        listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
    });
  }

  /** The user clicks the button (on the event thread; fails when a modal dialog blocks it). */
  public static void click(AbstractButton pButton) throws Exception
  {
    onEdt(() -> pButton.doClick());
  }

  /** The shown button with the text of the key. */
  public static JButton button(String pTextKey) throws Exception
  {
    String text = ATextResource.getText(pTextKey);
    return onEdt(() -> find(frame(), JButton.class, b -> text.equals(b.getText()) && b.isShowing()));
  }

  /** The button of the options panel (opening types) with the tool tip of the key. */
  public static AbstractButton openingButton(String pToolTipKey) throws Exception
  {
    String toolTip = ATextResource.getText(pToolTipKey);
    return onEdt(() -> find(frame().getOptionPanel(), AbstractButton.class, b -> toolTip.equals(b.getToolTipText())));
  }

  /** The user types the position's name, calculates it and stores it with "Save & new". */
  public static void saveNewPosition(String pName) throws Exception
  {
    onEdt(() -> find(find(frame(), AProjectAndPositionPanel.class, c -> true), AInputField.class, AInputField::isShowing)
        .setText(pName));
    click(button("BUTTON_CALCULATE"));
    click(button("BUTTON_SAVE_NEW"));
  }

  /** The user selects the stored position in the project tree. */
  public static void selectPosition(String pName) throws Exception
  {
    onEdt(() -> {
      JTree tree = find(frame(), JTree.class, c -> true);
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
      for (DefaultMutableTreeNode node = root; node != null; node = node.getNextNode())
        if (node.getUserObject() != null && pName.equals(node.getUserObject().toString()))
          tree.setSelectionPath(new TreePath(node.getPath()));
    });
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
    if (pComponent instanceof JLabel && pComponent.isShowing() && ((JLabel) pComponent).getText() != null)
      pTexts.add(((JLabel) pComponent).getText().trim());
    if (pComponent instanceof Container)
      for (Component child : ((Container) pComponent).getComponents())
        collectLabels(child, pTexts);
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
    AtomicReference<JFileChooser> chooser = new AtomicReference<JFileChooser>();
    waitUntil(() -> {
      for (Window window : Window.getWindows())
        if (window.isShowing() && find(window, JFileChooser.class, c -> true) != null)
          chooser.set(find(window, JFileChooser.class, c -> true));
      return chooser.get() != null;
    }, "file chooser shown");
    onEdt(() -> {
      if (pFileType != null)
        for (FileFilter filter : chooser.get().getChoosableFileFilters())
          if (filter.getDescription().contains(pFileType))
            chooser.get().setFileFilter(filter);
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
