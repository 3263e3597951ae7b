package com.dradaren.anco2002;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.project.dao.AProjectDatabase;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProject.AddressNode;
import com.dradaren.ancoplus.Vorbemessung;

import java.io.File;
import java.nio.file.Path;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AAnco2002ProjectArgumentTest
{
  @TempDir
  Path mHome;

  /**
   * A project file (.acp: the project tree as the program saves it, the project at the root with
   * its delivery and contractor address nodes) given as the program's argument is opened at the
   * start: its project becomes the program's project, at the root of the program's tree.
   */
  @Test
  void projectFileGivenAtStartIsOpened() throws Exception
  {
    File file = mHome.resolve("projects/Parkhaus.acp").toFile();
    AProjectV1 project = new AProjectV1(file.getParent(), null);
    project.setProjectName("Parkhaus Nord");
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(project);
    // The two address nodes that a saved project has below its root; the opened tree is checked
    // for exactly these 2 children.
    for (String address : new String[] { "DEFAULT_LIEFERADRESSE", "DEFAULT_BAUUNTERNEHMER" })
    {
      AddressNode node = new AddressNode();
      node.setAddressID(address);
      root.add(new DefaultMutableTreeNode(node));
    }
    AProjectDatabase.saveProjectTreeModel(new DefaultTreeModel(root), file, null, false);

    RunningAnco2002.start(Vorbemessung::main, mHome, file.getPath());

    AProjectTreePanel tree = (AProjectTreePanel) ALibGlobals.getProjectTreePanel();
    // The project is opened only after the main window is shown, so this waits for the tree's
    // project file instead of checking once.
    RunningProgram.waitUntil(() -> file.getAbsoluteFile().equals(tree.getProject().getEffectiveFile()), "project opened");
    DefaultMutableTreeNode shownRoot = onEdt(() -> (DefaultMutableTreeNode) tree.getProjectTree().getRoot());
    AProjectV1 opened = (AProjectV1) shownRoot.getUserObject();
    assertEquals("Parkhaus Nord", opened.getProjectName());
    assertEquals(2, shownRoot.getChildCount());
    // The program's project must be the very object at the tree's root.
    assertSame(opened, ALibGlobals.getProject());
  }
}
