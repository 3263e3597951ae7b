package com.dradaren.anco2002.commands;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.project.dao.AProjectDatabase;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.ancoplus.Vorbemessung;

import java.io.File;
import java.nio.file.Path;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The pre-design program (a program of its own, so a class of its own beside ProjectFileTest)
 * refuses a project whose position was not made by the pre-calculation.
 */
class ProjectNotPreCalculatedTest
{
  /**
   * A fresh home folder, apart from ProjectFileTest's.
   */
  @TempDir
  Path mHome;

  /**
   * File > Open of a final design project (its position not pre-calculated) shows the refusal, and
   * the program keeps its project tree and project; the refused file is not locked.
   */
  @Test
  void refusedProjectLeavesTheOpenProject() throws Exception
  {
    RunningAnco2002.start(Vorbemessung::main, mHome);
    AProjectTreePanel tree = (AProjectTreePanel) ALibGlobals.getProjectTreePanel();
    // The model and project shown now; after the refusal they must be the same objects.
    DefaultTreeModel shown = onEdt(tree::getProjectTree);
    AProjectV1 project = onEdt(tree::getProject);

    File file = mHome.resolve("projects/Final.acp").toFile();
    // Built with the running program's properties and saved through the same database class the
    // program uses.
    onEdt(() -> {
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      AProjectV1 finalProject = new AProjectV1(properties.getProjectPath(), properties.getProjectFilenameConstruction());
      finalProject.setProjectName("Final");
      APosition position = new APosition(properties);
      // The flag that makes the pre-design program refuse the project.
      position.setPreCalculation(false);
      // Root project, a "Position" folder below it, and the position in that folder.
      DefaultMutableTreeNode positions = new DefaultMutableTreeNode("Position");
      positions.add(new DefaultMutableTreeNode(position));
      DefaultMutableTreeNode root = new DefaultMutableTreeNode(finalProject);
      root.add(positions);
      AProjectDatabase.saveProjectTreeModel(new DefaultTreeModel(root), file, null, false);
    });

    // The refusal is a modal message, so the open is started later.
    RunningProgram.startLater(() -> ACommandOpenProject.getInstance().openProject(file.getPath()));
    assertEquals(ATextResource.getText("ERROR_PROJECT_NOT_PRECALCULATED"), RunningProgram.shownMessage());
    RunningProgram.answerMessage();

    assertSame(shown, onEdt(tree::getProjectTree));
    assertSame(project, onEdt(ALibGlobals::getProject));
    // The refused file must not be left with a lock file.
    assertFalse(AProjectDatabase.getLockFile(file).exists(), "refused file not locked");
  }
}
