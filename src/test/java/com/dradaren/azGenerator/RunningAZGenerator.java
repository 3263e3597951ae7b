package com.dradaren.azGenerator;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.mbh.mbhfx.application.DefaultApplicationFX;

import com.dradaren.RunningProgram;
import com.dradaren.azGenerator.commands.CommandModulContextMenu;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * azGenerator (JavaFX) started for a test on Xvfb, and the user's hand on it: work done on the
 * JavaFX thread, its alerts answered and its (native) file choosers confirmed from the test thread.
 */
public final class RunningAZGenerator
{
  private RunningAZGenerator()
  {
  }

  /**
   * Starts azGenerator with the home folder and further arguments and waits until its window is
   * shown; the window is moved to the bottom right (see confirmFileChooser).
   */
  public static Stage start(Path pHome, String... pArguments) throws Exception
  {
    RunningProgram.runMain(AZGenerator::main, pHome, pArguments);
    // The module command's button is waited for too, since tests read it right after the start.
    waitUntil(() -> DefaultApplicationFX.stage != null && DefaultApplicationFX.stage.isShowing()
        && CommandModulContextMenu.getInstance() != null && CommandModulContextMenu.getInstance().getOwner() != null,
        "main window shown");
    onFx(() -> {
      // The main window must leave the top left corner free, where dialogBounds measures the file
      // chooser.
      DefaultApplicationFX.stage.setX(300);
      DefaultApplicationFX.stage.setY(300);
    });
    return DefaultApplicationFX.stage;
  }

  public static void onFx(RunningProgram.EdtAction pAction) throws Exception
  {
    // A void action wrapped as a Callable that returns null.
    onFx(() -> {
      pAction.run();
      return null;
    });
  }

  /** Runs the action on the JavaFX thread and returns its result (fails after 30 s). */
  public static <T> T onFx(Callable<T> pAction) throws Exception
  {
    return RunningProgram.on(Platform::runLater, pAction, "the JavaFX thread is blocked");
  }

  /** Starts an action on the JavaFX thread that waits for the user (a dialog, a file chooser). */
  public static void startLater(RunningProgram.EdtAction pAction)
  {
    // Returns at once; an exception is thrown on the JavaFX thread and does not reach the caller.
    Platform.runLater(() -> {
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

  /** Waits (up to RunningProgram.WAIT_SECONDS) until the condition, checked on the JavaFX thread, holds. */
  public static void waitUntil(Callable<Boolean> pCondition, String pWhat) throws Exception
  {
    // Polls every 100 ms: with 30 s this is 300 tries.
    for (int ii = 0; ii < RunningProgram.WAIT_SECONDS * 10; ii++)
    {
      // On the JavaFX thread, onFx would wait for the very thread it runs on, so the condition is
      // called directly.
      if (Platform.isFxApplicationThread() ? pCondition.call() : tryOnFx(pCondition))
        return;
      Thread.sleep(100);
    }
    // A last check through onFx, so a timeout fails with pWhat.
    assertTrue(onFx(pCondition), pWhat);
  }

  /** Waits (up to RunningProgram.WAIT_SECONDS) until the condition, checked on this thread, holds. */
  public static void waitFor(Callable<Boolean> pCondition, String pWhat) throws Exception
  {
    // For conditions that need no JavaFX thread, such as files or thread stacks.
    for (int ii = 0; ii < RunningProgram.WAIT_SECONDS * 10 && !pCondition.call(); ii++)
      Thread.sleep(100);
    assertTrue(pCondition.call(), pWhat);
  }

  private static boolean tryOnFx(Callable<Boolean> pCondition) throws Exception
  {
    try
    {
      // Before the stage exists the condition is not queued at all; a NullPointerException during
      // startup counts as not yet.
      return DefaultApplicationFX.stage != null && onFx(pCondition);
    }
    catch (NullPointerException ex)
    {
      return false;
    }
  }

  /** Answers the shown alert with the button of the type. */
  public static void answerAlert(ButtonType pButton) throws Exception
  {
    waitUntil(() -> alert() != null, "alert shown");
    onFx(() -> ((Button) alert().lookupButton(pButton)).fire());
  }

  /** The pane of the shown alert, null if there is none. */
  public static DialogPane alert()
  {
    // An alert's scene root is a DialogPane; the first one showing is taken.
    for (Window window : Window.getWindows())
      if (window.isShowing() && window.getScene() != null && window.getScene().getRoot() instanceof DialogPane)
        return (DialogPane) window.getScene().getRoot();
    return null;
  }

  /**
   * Confirms the (native) file chooser that the program shows with the file it proposes: the user
   * clicks its Save button. Without a window manager the dialog opens at the top left of the black
   * screen (the main window is moved away at the start), at the bottom right of the dialog.
   */
  public static void confirmFileChooser() throws Exception
  {
    // A native chooser is not a JavaFX window, so it is detected by the JavaFX thread waiting in
    // FileChooser.
    waitFor(RunningAZGenerator::fileChooserShown, "file chooser shown");
    Robot robot = new Robot();
    AtomicReference<Rectangle> dialog = new AtomicReference<Rectangle>();
    // The chooser may be shown before it is drawn, so its bounds are polled.
    waitFor(() -> {
      dialog.set(dialogBounds(robot));
      return dialog.get() != null;
    }, "file chooser drawn");
    // The dialog starts at 0,0, so this clicks 50 px left of and 25 px above its bottom right
    // corner; at 800 x 600 that is 750, 575.
    robot.mouseMove(dialog.get().width - 50, dialog.get().height - 25);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
  }

  /** The area of the dialog at the top left of the screen, null while none is drawn. */
  private static Rectangle dialogBounds(Robot pRobot)
  {
    BufferedImage screen = pRobot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
    int width = 0;
    // Counts non-black pixels (alpha masked off) along row 5 from the left edge; column 5 gives
    // the height.
    while (width < screen.getWidth() && (screen.getRGB(width, 5) & 0xffffff) != 0)
      width++;
    int height = 0;
    while (height < screen.getHeight() && (screen.getRGB(5, height) & 0xffffff) != 0)
      height++;
    // Less than 200 px either way counts as not drawn yet.
    return width > 200 && height > 200 ? new Rectangle(width, height) : null;
  }

  /** Whether the JavaFX thread waits in a file chooser. */
  private static boolean fileChooserShown()
  {
    // JavaFX gives its thread this name; a FileChooser frame on its stack means a chooser is open.
    return Thread.getAllStackTraces().entrySet().stream()
        .filter(e -> e.getKey().getName().equals("JavaFX Application Thread"))
        .anyMatch(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().equals("javafx.stage.FileChooser")));
  }
}
