package com.dradaren.anco2002;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.production.gui.ProductionDrawingDialog;
import com.dradaren.ancoplus.Vorbemessung;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AAnco2002ProductionArgumentTest
{
  @TempDir
  Path mHome;

  /**
   * A production file (.apr: the project and its stock list, as the production dialog saves them)
   * given as the program's argument opens the production dialog with the file's project.
   * <p>
   * At the start the program has no project yet (ALibGlobals.getProject() is null), so taking the
   * dialog's project data into it (ProductionDrawingBasePanel.updateDAO) fails; the program
   * reports that as a load error first, which the user answers.
   */
  @Test
  void productionFileGivenAtStartOpensTheProductionDialog() throws Exception
  {
    File file = mHome.resolve("Parkhaus.apr").toFile();
    AProjectV1 project = new AProjectV1(mHome.toString(), null);
    project.setProjectName("Parkhaus Nord");
    project.setBuildingPart("Decke 2");
    // Written in the order the program reads a production file: the project first, then its stock
    // list, which is empty here.
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
    {
      out.writeObject(project);
      out.writeObject(new Vector<Object>());
    }

    RunningAnco2002.start(Vorbemessung::main, mHome, file.getPath());

    // Waits for either window, because the load error message can come before the production
    // dialog.
    RunningProgram.waitUntil(() -> RunningProgram.showing(ProductionDrawingDialog.class, d -> true) != null
        || RunningProgram.showingMessageDialog() != null, "production dialog or message");
    // The message is answered only if one is shown; without it the dialog is looked for at once.
    if (onEdt(() -> RunningProgram.showingMessageDialog() != null))
      RunningProgram.answerMessage();
    ProductionDrawingDialog dialog = RunningProgram.shownWindow(ProductionDrawingDialog.class, d -> true);
    for (String text : new String[] { "Parkhaus Nord", "Decke 2" })
      assertNotNull(onEdt(() -> find(dialog, JTextComponent.class, c -> text.equals(c.getText()))), text + " shown");
  }
}
