/*
 * Saves projects in the form an older version stored them under the shared temporary home, then
 * reopens them with the open command. Box "7" with a separate secondary-product position "7.a"
 * must come back as one tree node that holds "7.a" as its valid secondary position. Box "8", saved
 * without one, must open with the secondary panel's switch hidden.
 */
package com.dradaren.eList;

import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.eList.RunningEList.mainPosition;
import static com.dradaren.eList.RunningEList.model;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommandOpen;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.mbh.eList.commands.CommandSwitchPrimaryPanel;
import ch.mbh.eList.commands.CommandSwitchSecondaryPanel;

import com.dradaren.eList.commands.CommandGenerateConnection;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.project.APosition;

import java.io.File;
import java.nio.file.Path;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A project of an older version keeps the connection steels of box 7 as a position "7.a" of its
 * own; opened, the position becomes the secondary position of box 7 and leaves the tree.
 */
class ConvertProjectTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void start() throws Exception
  {
    RunningEList.start(sHome, "-p", "BCB");
  }

  @Test
  void connectionPositionJoinsItsBox() throws Exception
  {
    File file = sHome.resolve("projects/old.elp").toFile();
    onEdt(() -> {
      AProjectTreePanel tree = (AProjectTreePanel) ALibGlobals.getProjectTreePanel();
      APosition box = mainPosition();
      // With its secondary position cleared, the box carries no connection steels of its own; only
      // the name "7.a" given below ties the separate position to it.
      box.setNewPositionName("7");
      ((CustomerPosition) box.getCustomerPosition()).setSecondaryPosition(null);
      APosition connection = new APosition(box);
      connection.setApplicationOption(Constants.ELIST_SECONDARY_PRODUCT);
      connection.setNewPositionName("7.a");
      connection.setCalculated(true);
      // Both saves must report true; with && the connection position is saved only after the box
      // was.
      assertTrue(tree.saveNode(box, false) && tree.saveNode(connection, false));
      // The effective file is set first so that the save below writes to old.elp, which is then
      // reopened from the same path.
      ALibGlobals.getProject().setEffectiveFile(file);
      assertTrue(model().actionSaveProject(null));
      assertTrue(ACommandOpen.getInstance().openProject(file.getPath()));

      DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getProjectTree().getRoot();
      DefaultMutableTreeNode folder = (DefaultMutableTreeNode) root.getLastChild();
      // One child in the last folder of the tree means "7.a" did not come back as a node of its
      // own.
      assertEquals(1, folder.getChildCount());
      APosition opened = (APosition) ((DefaultMutableTreeNode) folder.getChildAt(0)).getUserObject();
      CustomerPosition customerPosition = (CustomerPosition) opened.getCustomerPosition();
      assertEquals("7.a", customerPosition.getSecondaryPosition().getPositionName());
      assertTrue(customerPosition.isSecondaryPositionValid());
    });
  }

  /** A box of an older version without connection steels opens without the connection steels' panel. */
  @Test
  void boxWithoutConnectionSteelsOpens() throws Exception
  {
    File file = sHome.resolve("projects/box.elp").toFile();
    onEdt(() -> {
      // Ticking the connection steels and switching back to the box makes the secondary panel's
      // switch visible, so the check after opening shows that opening hid it.
      CommandGenerateConnection.getInstance().doClick();
      CommandSwitchPrimaryPanel.getInstance().doClick();
      assertTrue(CommandSwitchSecondaryPanel.getInstance().getComponent().isVisible());
      AProjectTreePanel tree = (AProjectTreePanel) ALibGlobals.getProjectTreePanel();
      APosition box = mainPosition();
      box.setNewPositionName("8");
      ((CustomerPosition) box.getCustomerPosition()).setSecondaryPosition(null);
      assertTrue(tree.saveNode(box, false));
      ALibGlobals.getProject().setEffectiveFile(file);
      assertTrue(model().actionSaveProject(null));
      assertTrue(ACommandOpen.getInstance().openProject(file.getPath()));
      assertEquals("8", mainPosition().getPositionName());
      assertFalse(CommandSwitchSecondaryPanel.getInstance().getComponent().isVisible());
    });
  }
}
