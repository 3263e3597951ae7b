package com.dradaren.eList;

import static com.dradaren.RunningProgram.answerMessage;
import static com.dradaren.RunningProgram.chooseFile;
import static com.dradaren.RunningProgram.enter;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.menuItem;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.shownMessageDialog;
import static com.dradaren.RunningProgram.startLater;
import static com.dradaren.RunningProgram.waitUntil;
import static com.dradaren.eList.RunningEList.frame;
import static com.dradaren.eList.RunningEList.mainPosition;
import static com.dradaren.eList.RunningEList.model;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.aliter.jALib.swing.AToolBarToggleButton;
import ch.mbh.eList.commands.CommandSwitchPrimaryPanel;
import ch.mbh.eList.gui.ASelectionPanel;

import com.dradaren.eList.commands.CommandElistBCB;
import com.dradaren.eList.commands.CommandGenerateConnection;
import com.dradaren.eList.commands.CommandSeparateSteelList;
import com.dradaren.eList.gui.BaronBoxConnectionPanel;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.project.APosition;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start with "-p BCB": a Baron-C-Box position (box G with the BCB+BCW fitting, steel 50 x d);
 * the connection steels switched on draw their own position "1.a" with a BCM coupler, 8 steels
 * per box of 1250 mm at a distance of 150 mm.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BaronCBoxTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void start() throws Exception
  {
    RunningEList.start(sHome, "-p", "BCB");
  }

  @Test
  @Order(1)
  void drawsTheBoxAndItsConnectionSteels() throws Exception
  {
    onEdt(() -> {
      assertTrue(((AToolBarToggleButton) CommandElistBCB.getInstance().getComponent()).isSelected());
      APosition box = mainPosition();
      assertEquals(1, box.getApplicationOption());
      ASteel steel = (ASteel) box.getDrawList().getElement("sr");
      assertEquals("BCB+BCW", steel.getTerminatorBegin().getType());
      assertEquals(50 * box.getD(), steel.getLength());

      CommandGenerateConnection.getInstance().doClick();
      APosition connection = ((CustomerPosition) box.getCustomerPosition()).getSecondaryPosition();
      assertEquals(connection, model().getCurrentPosition());
      assertEquals("1.a", connection.getPositionName());
      assertEquals(8, connection.getNumberOfPositions());
      ASteel connectionSteel = (ASteel) connection.getDrawList().getElement("sr");
      assertEquals("BCM", connectionSteel.getTerminatorBegin().getType());
      assertEquals(box.getD(), connectionSteel.getD());

      CommandSwitchPrimaryPanel.getInstance().doClick();
      assertEquals(box, model().getCurrentPosition());
    });
  }

  /**
   * The diameter chosen in the panel, D16 to D12 at a distance e of 200: the steel and its box
   * fitting take D12, the fitting keeps e 200.
   */
  @Test
  @Order(2)
  void diameterChangeTakesTheBoxAlong() throws Exception
  {
    onEdt(() -> {
      find(frame(), JComboBox.class, c -> c.getSelectedItem() instanceof Integer && c.isShowing()).setSelectedItem(200);
      JComboBox<?> diameter = find(frame(), JComboBox.class,
          c -> ASelectionPanel.COMBO_DIAMETER.equals(c.getActionCommand()) && c.isShowing());
      for (int ii = 0; ii < diameter.getItemCount(); ii++)
        if (((AProduct) diameter.getItemAt(ii)).getD() == 12)
          diameter.setSelectedIndex(ii);
      ASteel steel = (ASteel) mainPosition().getDrawList().getElement("sr");
      assertEquals(12, steel.getD());
      assertEquals("bcb12-20", steel.getTerminatorBegin().getArticleNumber());
    });
  }

  /** A new position of the project is a box position: BOX L chosen in the box panel makes it a BOX L. */
  @Test
  @Order(3)
  void newPositionIsABox() throws Exception
  {
    onEdt(() -> {
      menuItem(frame().getJMenuBar(), i -> ATextResource.getText("MENU_POSITION_NEW").equals(i.getText())).doClick();
      find(frame(), JComboBox.class, c -> "BOX G".equals(c.getItemAt(0)) && c.isShowing()).setSelectedItem("BOX L");
      assertEquals("BOX L", ((CustomerPosition) mainPosition().getCustomerPosition()).getBoxType());
    });
  }

  /** So it is while the connection steels just ticked are edited: the new position is a box, not connection steels. */
  @Test
  @Order(4)
  void newPositionAfterTheTickIsABox() throws Exception
  {
    onEdt(() -> {
      CommandGenerateConnection.getInstance().doClick();
      menuItem(frame().getJMenuBar(), i -> ATextResource.getText("MENU_POSITION_NEW").equals(i.getText())).doClick();
      find(frame(), JComboBox.class, c -> "BOX G".equals(c.getItemAt(0)) && c.isShowing()).setSelectedItem("BOX L");
      assertEquals("BOX L", ((CustomerPosition) mainPosition().getCustomerPosition()).getBoxType());
    });
  }

  /** The connection steels ticked, a count typed for them keeps the position changed when the name is left unchanged. */
  @Test
  @Order(5)
  void unchangedConnectionFieldKeepsTheChange() throws Exception
  {
    onEdt(() -> CommandGenerateConnection.getInstance().doClick());
    BaronBoxConnectionPanel panel = onEdt(BaronBoxConnectionPanel::getInstance);
    Predicate<AInputField> ofPanel = f -> List.of(f.getFocusListeners()).contains(panel) && f.isVisible();
    AInputField name = onEdt(() -> find(frame(), AInputField.class, f -> ofPanel.test(f) && f.getFieldID() == 2));
    AInputField count = onEdt(() -> find(frame(), AInputField.class, f -> ofPanel.test(f) && f.getFieldID() != 2));
    enter(() -> count, "5");
    enter(() -> name, onEdt(() -> name.getText()));
    assertTrue(onEdt(() -> mainPosition().isChanged()));
  }

  /**
   * The external iron list in separate lists: the connection steels of the box renamed like the
   * first box ("1") leave the rows of the first list as they were, so the box stays at its row.
   */
  @Test
  @Order(6)
  void sameNameInBothListsKeepsTheRows() throws Exception
  {
    onEdt(() -> {
      find(frame(), JCheckBox.class, c -> c.getAction() instanceof CommandSeparateSteelList).doClick();
      menuItem(frame().getJMenuBar(), i -> ATextResource.getText("PRINT_OPTION_16").equals(i.getText())).doClick();
    });
    String box = onEdt(() -> mainPosition().getPositionName().replaceAll("[<>]", ""));
    // a drawing's first print measures it otherwise than the later ones, so rows are compared from the second on
    printPdf("first");
    float row = rowOnFirstPage(printPdf("before"), box);
    BaronBoxConnectionPanel panel = onEdt(BaronBoxConnectionPanel::getInstance);
    enter(() -> find(frame(), AInputField.class, f -> List.of(f.getFocusListeners()).contains(panel) && f.getFieldID() == 2), "1");
    assertEquals(row, rowOnFirstPage(printPdf("after"), box));
  }

  /** Print > PDF into pName.pdf in the home folder, both lists chosen. */
  private static File printPdf(String pName) throws Exception
  {
    JMenuItem pdf = onEdt(() -> menuItem(frame().getJMenuBar(), i -> ATextResource.getText("COMMAND_LIST_2_PDF").equals(i.getText())));
    startLater(pdf::doClick);
    File file = sHome.resolve(pName + ".pdf").toFile();
    chooseFile(file);
    answerMessage();
    waitUntil(() -> file.length() > 0, pName + " written");
    return file;
  }

  /** The height on the first page at which the position column shows the position pName. */
  private static float rowOnFirstPage(File pPdf, String pName) throws Exception
  {
    List<Float> rows = new ArrayList<Float>();
    try (PDDocument document = Loader.loadPDF(pPdf))
    {
      PDFTextStripper stripper = new PDFTextStripper()
      {
        @Override
        protected void writeString(String pText, List<TextPosition> pPositions)
        {
          if (pText.equals(pName) && pPositions.get(0).getXDirAdj() < 60)
            rows.add(pPositions.get(0).getYDirAdj());
        }
      };
      stripper.setEndPage(1);
      stripper.getText(document);
    }
    return rows.get(0);
  }

  /** With the intern fields (access bit 4), an end date picked with the date button of the box or its connection steels marks the position changed. */
  @Test
  @Order(7)
  void pickedEndDateMarksTheChange() throws Exception
  {
    RunningEList.grantAccess(4L);
    for (ASelectionPanel panel : onEdt(() -> List.of(model().getCustomerSelectionPanel(), BaronBoxConnectionPanel.getInstance())))
    {
      onEdt(() -> {
        panel.addAccessKeyDependingComponents(model().getAccessKey());
        model().resetChanged();
        mainPosition().setChanged(false);
      });
      startLater(() -> find(panel, AToolBarButton.class).doClick());
      JDialog dialog = shownMessageDialog();
      onEdt(() -> find(dialog, JButton.class, b -> UIManager.getString("OptionPane.okButtonText").equals(b.getText())).doClick());
      onEdt(() -> model().validateChanges());
      assertTrue(onEdt(() -> mainPosition().isChanged()), panel.getClass().getSimpleName());
    }
  }
}
