package com.dradaren.ancotube;

import static com.dradaren.RunningProgram.click;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.project.gui.AProjectAndPositionPanel;

import com.dradaren.RunningProgram;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.gui.TubeController;
import com.dradaren.ancotube.gui.TubeMainFrame;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * AncoTube started for a test (AncoTube.main on Xvfb) and what is particular to it: its frame,
 * controller and position, its fields and buttons, positions stored and selected in the project
 * tree. The rest of the user's hand is in RunningProgram.
 */
public final class RunningAncoTube
{
  private RunningAncoTube()
  {
  }

  /**
   * Starts the program with the home folder and waits until its main window shows the first
   * calculation (made on the event thread once the calculation module is loaded).
   */
  public static void start(Path pHome) throws Exception
  {
    RunningProgram.runMain(AncoTube::main, pHome);
    // The short-circuit order matters: controller() casts the frame, so it is only reached once
    // the frame is a TubeMainFrame.
    RunningProgram.waitUntil(() -> RunningProgram.mainWindowShown() && ALibGlobals.getFrame() instanceof TubeMainFrame
        && controller().getPosition().isCalculationOK(), "main window with the first calculation");
  }

  /**
   * Starts the program and stores two positions: West-7 (round opening 120 mm over 1 m) and Nord-3
   * (rectangular opening 100 x 80 mm over 3 m).
   */
  public static void startWithTwoPositions(Path pHome) throws Exception
  {
    start(pHome);
    enter("L", "1.0");
    enter("AUS", "120");
    saveNewPosition("West-7");
    // From here the opening is rectangular, so Nord-3 takes H and B, and the diameter AUS no
    // longer applies.
    click(openingButton("TOOLTIP_AUSSPARUNG_SQUARE"));
    enter("L", "3.0");
    enter("H", "80");
    enter("B", "100");
    saveNewPosition("Nord-3");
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
    // Fails with the field's name instead of a NullPointerException further on.
    AInputField field = find(frame(), AInputField.class, c -> pName.equals(c.getName()));
    assertNotNull(field, "field " + pName);
    return field;
  }

  /** The user types a value into a field and leaves it (focus gained, text, focus lost). */
  public static void enter(String pName, String pText) throws Exception
  {
    RunningProgram.enter(() -> field(pName), pText);
  }

  /** The shown button with the text of the key. */
  public static JButton button(String pTextKey) throws Exception
  {
    String text = ATextResource.getText(pTextKey);
    // The text is resolved before the event-thread task. Only a showing button counts, so a hidden
    // button with the same text is not clicked.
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
    // The name field is taken as the first showing input field of the project and position panel.
    onEdt(() -> find(find(frame(), AProjectAndPositionPanel.class), AInputField.class, AInputField::isShowing)
        .setText(pName));
    click(button("BUTTON_CALCULATE"));
    click(button("BUTTON_SAVE_NEW"));
  }

  /** The user selects the stored position in the project tree. */
  public static void selectPosition(String pName) throws Exception
  {
    onEdt(() -> {
      JTree tree = find(frame(), JTree.class);
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
      // Walks the whole tree in preorder and skips nodes without a user object. Each match
      // replaces the selection, so with duplicate names the last one stays selected.
      for (DefaultMutableTreeNode node = root; node != null; node = node.getNextNode())
        if (node.getUserObject() != null && pName.equals(node.getUserObject().toString()))
          tree.setSelectionPath(new TreePath(node.getPath()));
    });
  }
}
