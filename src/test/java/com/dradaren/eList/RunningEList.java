package com.dradaren.eList;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.mainWindowShown;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.waitUntil;

import ch.aliter.jALib.ALibGlobals;
import ch.mbh.eList.EList;
import ch.mbh.eList.Globals;
import ch.mbh.eList.gui.AIronListFrame;
import ch.mbh.eList.gui.AProductButton;

import com.dradaren.RunningProgram;
import com.dradaren.eList.model.Model;
import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.properties.dao.AProperties;

import java.awt.Window;
import java.nio.file.Path;

/**
 * The iron list with the eList module started for a test (the example start EList.main on Xvfb)
 * and what is particular to it: frame, model, the positions being edited, the product buttons of
 * the module's dialogs. The rest of the user's hand is in RunningProgram.
 */
public final class RunningEList
{
  private RunningEList()
  {
  }

  /** Starts the program with the home folder and the arguments, and waits for the first position drawn. */
  public static void start(Path pHome, String... pArguments) throws Exception
  {
    // A failure of main is rethrown unchecked, with the cause kept.
    RunningProgram.runMain(arguments -> {
      try
      {
        EList.main(arguments);
      }
      catch (Exception ex)
      {
        throw new IllegalStateException(ex);
      }
    }, pHome, pArguments);
    // model() is checked for null before its root shape is read, because the module may still be
    // starting while this condition is polled.
    waitUntil(() -> mainWindowShown() && model() != null && model().getSteelRootShape() != null,
        "main window with the first position drawn");
  }

  public static AIronListFrame frame()
  {
    return (AIronListFrame) ALibGlobals.getFrame();
  }

  public static Model model()
  {
    return (Model) Globals.getModel();
  }

  /** The position being edited (the main or the secondary one). */
  public static APosition position()
  {
    return model().getCurrentPosition();
  }

  /** The main position: the project node being edited. */
  public static APosition mainPosition()
  {
    return (APosition) ALibGlobals.getProjectNode();
  }

  /**
   * Adds the access bits to the key of the running program (the basic version's key is 0) and
   * lets the module build the parts that the bits unlock.
   */
  public static void grantAccess(long pBits) throws Exception
  {
    onEdt(() -> {
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      // The bits are ORed into the key, so earlier grants are kept and granting the same bit twice
      // changes nothing.
      properties.setAccessKey(properties.getAccessKey() | pBits);
      // The new key has no effect on the GUI that already exists until the parts that depend on it
      // are rebuilt.
      Globals.getModule().buildAccessKeyDependentGUI();
    });
  }

  /** Clicks the button of the product group pType in the shown dialog of the module. */
  public static void clickProductButton(String pType) throws Exception
  {
    // The dialog is usually opened with startLater, so its button may not exist yet.
    RunningProgram.waitUntil(() -> productButton(pType) != null, "button " + pType + " shown");
    onEdt(() -> productButton(pType).doClick());
  }

  private static AProductButton productButton(String pType)
  {
    for (Window window : Window.getWindows())
    {
      // Only windows and buttons that are showing count, so hidden dialogs from earlier steps are
      // ignored.
      AProductButton button = window.isShowing()
          ? find(window, AProductButton.class, b -> pType.equals(b.getName()) && b.isShowing()) : null;
      // A button of the main frame with the same name is passed over; the first matching button in
      // another window is returned.
      if (button != null && window != frame())
        return button;
    }
    // Null means no such button is shown yet; clickProductButton keeps polling until it appears.
    return null;
  }
}
