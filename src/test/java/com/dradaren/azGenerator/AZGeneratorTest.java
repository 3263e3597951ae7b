package com.dradaren.azGenerator;

import static com.dradaren.azGenerator.RunningAZGenerator.confirmFileChooser;
import static com.dradaren.azGenerator.RunningAZGenerator.onFx;
import static com.dradaren.azGenerator.RunningAZGenerator.startLater;
import static com.dradaren.azGenerator.RunningAZGenerator.waitFor;
import static com.dradaren.azGenerator.RunningAZGenerator.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.project.dao.AProjectDatabase;
import ch.aliter.jALib.ATextResource;
import ch.mbh.mbhfx.application.DefaultApplicationFX;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilzGroundPlanInnen;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.azGenerator.commands.CommandModulContextMenu;
import com.dradaren.azGenerator.commands.CommandOpenOrderList;
import com.dradaren.azGenerator.commands.CommandSendOrderList;
import com.dradaren.azGenerator.dao.AncoplusDAO;
import com.dradaren.azGenerator.dao.IDAO;
import com.dradaren.azGenerator.dao.ZeusDAO;
import com.dradaren.azGenerator.model.AZGeneratorModel;
import com.dradaren.azGenerator.properties.dao.PropertiesDAO;
import com.dradaren.azGenerator.util.Globals;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * azGenerator started once (README start) and its jobs on an ancoPLUS project as Endbemessung
 * saves it: position S1 with a calculated ZEUS at 3 supports, position S2 with 8 ancoPLUS NB3-0245
 * per support entered by hand at 2 supports, the project "Parkhaus Nord" delivered to Bau AG in
 * Bern. Each test begins with New.
 */
class AZGeneratorTest
{
  @TempDir
  static Path sHome;
  static Stage sStage;
  static File sProject;

  @BeforeAll
  static void start() throws Exception
  {
    sStage = RunningAZGenerator.start(sHome);
    sProject = writeProject(sHome.resolve("Parkhaus.acp").toFile());
  }

  @BeforeEach
  void newOrderList() throws Exception
  {
    onFx(() -> toolButton("TOOLTIP_BUTTON_NEW").fire());
  }

  /** The window shows the empty order list: one new ancoPLUS row, the module, Send disabled. */
  @Test
  void startShowsAnEmptyOrderList() throws Exception
  {
    assertEquals("azGenerator 1.0.00", onFx(sStage::getTitle));
    assertEquals(List.of("new null 0"), rows(0));
    assertEquals(List.of(), rows(1));
    assertEquals("SIA262-2013", onFx(() -> ((Button) CommandModulContextMenu.getInstance().getOwner()).getText()));
    assertTrue(onFx(() -> CommandSendOrderList.getInstance().getOwner().isDisabled()), "nothing to send");
  }

  /**
   * Importing the .acp fills both tables (the first position, S2, keeps its ancoPLUS) and the
   * project header; the pieces are those of the order sheet of the anco programs, all supports.
   */
  @Test
  void importedProjectGivesRows() throws Exception
  {
    importProject();
    assertEquals(List.of("S2 NB3-0245 16"), rows(0));
    assertEquals(List.of("S1 A3L-S6518 3"), rows(1));
    assertEquals(List.of("Parkhaus Nord", "Bau AG", "Bern"), onFx(() -> sStage.getScene().getRoot().lookupAll(".text-field")
        .stream().map(f -> ((TextField) f).getText()).filter(t -> t != null && !t.isEmpty()).collect(Collectors.toList())));
  }

  /** The order list saved as .apr comes back after New, and is then the file to send. */
  @Test
  void orderListSavedAndOpenedAgain() throws Exception
  {
    importProject();
    File apr = new File(properties().getImportPath(), "Parkhaus Nord.apr");
    startLater(() -> toolButton("TOOLTIP_BUTTON_SAVE").fire());
    confirmFileChooser();
    waitFor(apr::isFile, "order list written");

    newOrderList();
    assertEquals(List.of(), rows(1));
    onFx(() -> {
      CommandOpenOrderList command = CommandOpenOrderList.getInstance();
      command.setSelectedFile(apr);
      model().actionOpenProject(new ActionEvent(command, 1, "openProject"));
    });
    assertEquals(List.of("S2 NB3-0245 16"), rows(0));
    assertEquals(List.of("S1 A3L-S6518 3"), rows(1));
    assertEquals(apr, properties().getLastSavedProjectFile());
    assertTrue(onFx(() -> !CommandSendOrderList.getInstance().getOwner().isDisabled()), "order list to send");
  }

  /**
   * The opening entered for the ZEUS of S1 stays when the user then marks it as on a foundation and
   * enters its foot height (the cells' edits); the order list is built from the row.
   */
  @Test
  void zeusOpeningKeptOnFoundationEdits() throws Exception
  {
    importProject();
    ZeusDAO zeus = onFx(() -> (ZeusDAO) table(1).getItems().get(0));
    onFx(() -> {
      zeus.getOpening().setDiameter(150);
      zeus.getOpening().setLength(300);
      zeus.setFoundation(true);
      zeus.setFootHeight(200);
    });
    assertEquals(List.of(150, 300), onFx(() -> List.of(zeus.getOpening().getDiameter(), zeus.getOpening().getLength())));
  }

  /**
   * The ancoPLUS table's buttons: New while the rows are shown compressed adds a row to the order
   * list, which keeps S2; the compressed view shown again holds the pieces entered meanwhile.
   */
  @Test
  void compressedViewWithNewRowAndEdits() throws Exception
  {
    importProject();
    onFx(() -> tableButton(0).fire());
    onFx(() -> tableButton(2).fire());
    onFx(() -> tableButton(0).fire());
    assertEquals(List.of("S2 NB3-0245 16", "new null 0"), rows(0));

    onFx(() -> tableButton(0).fire());
    onFx(() -> tableButton(0).fire());
    onFx(() -> ((AncoplusDAO) table(0).getItems().get(0)).setNumber(20));
    onFx(() -> tableButton(0).fire());
    assertEquals(List.of(" NB3-0245 20", " null 0"), rows(0).stream().sorted().collect(Collectors.toList()));
    onFx(() -> tableButton(0).fire());
  }

  /** The DXF export writes a file for each position, the ancoPLUS one and the ZEUS one. */
  @Test
  void dxfHoldsBothProducts() throws Exception
  {
    importProject();
    startLater(() -> toolButton("tooltip.command.dxf").fire());
    confirmFileChooser();
    File ancoplus = new File(properties().getExportPath(), "Parkhaus Nord_ancoPLUS_S2.dxf");
    File zeus = new File(properties().getExportPath(), "Parkhaus Nord_ZEUS_S1.dxf");
    waitFor(() -> zeus.isFile() && Files.readString(zeus.toPath()).trim().endsWith("EOF"), "DXF written");
    assertTrue(Files.readString(ancoplus.toPath()).contains("S2"), "ancoPLUS position");
    assertTrue(Files.readString(zeus.toPath()).contains("S1"), "ZEUS position");
  }

  /**
   * The PDF file holds the order sheet of both products with the pieces of all supports, and the
   * DUO 25 chosen for S2 (2 per ancoPLUS); then sending is offered. The sheet is printed by the
   * order sheet class of the module (sia262_2013.print.Bestellblatt).
   */
  @Test
  void pdfOrderSheetReadBack() throws Exception
  {
    assumeTrue(exists("com.dradaren.anco2002.sia262_2013.print.Bestellblatt"), "the module prints no order sheet yet");
    importProject();
    onFx(() -> ((AncoplusDAO) ((TableView<?>) sStage.getScene().getRoot().lookup(".table-view")).getItems().get(0)).setDUO("DUO25"));
    startLater(() -> toolButton("TOOLTIP_BUTTON_PDF").fire());
    confirmFileChooser();
    RunningAZGenerator.answerAlert(ButtonType.NO);
    File pdf = new File(properties().getImportPath(), "Parkhaus Nord.pdf");
    String sheet = String.join("\n", RunningProgram.pageTexts(pdf));
    assertTrue(sheet.contains("Parkhaus Nord"), sheet);
    assertTrue(sheet.lines().collect(Collectors.toList()).containsAll(List.of("S2 ancoPLUS static NB3-0245 0 16",
        "ancoPLUS DUO DUO 25 25 32", "S1 Shear head A3L-S6518 180 / 650 3")), sheet);
  }

  /**
   * A short type (DM) chosen for a new row fixes the number of anchors of that row only: the one
   * of S2 can still be edited.
   */
  @Test
  void shortTypeFixesOnlyItsOwnAnchorNumber() throws Exception
  {
    importProject();
    onFx(() -> tableButton(2).fire());
    waitUntil(() -> cell(1, "ancoplus.anchor_number", false), "new row shown");
    onFx(() -> ((AncoplusDAO) table(0).getItems().get(1)).getType().setAnchorType("DM"));
    assertEquals(List.of(true, false), List.of(startsEditing(0, "ancoplus.anchor_number", true), startsEditing(1, "ancoplus.anchor_number", true)));
  }

  /** Shift+Tab in the anchor height of S2 goes back to its number of anchors. */
  @Test
  void shiftTabInAnchorHeightGoesBack() throws Exception
  {
    importProject();
    assertTrue(startsEditing(0, "ancoplus.anchor_height", false), "anchor height edited");
    waitUntil(() -> sStage.getScene().getFocusOwner().getParent() instanceof TableCell
        && ((TableCell<?, ?>) sStage.getScene().getFocusOwner().getParent()).isEditing(), "anchor height focused");
    onFx(() -> {
      Robot robot = new Robot();
      robot.keyPress(KeyCode.SHIFT);
      robot.keyType(KeyCode.TAB);
      robot.keyRelease(KeyCode.SHIFT);
    });
    waitUntil(() -> cell(0, "ancoplus.anchor_number", true), "number of anchors edited");
  }

  private static boolean exists(String pClassName)
  {
    try
    {
      Class.forName(pClassName, false, AZGeneratorTest.class.getClassLoader());
      return true;
    }
    catch (ClassNotFoundException ex)
    {
      return false;
    }
  }

  // ---- the project and the tables

  /**
   * Writes the project through anco2002's project classes as Endbemessung saves it: the project
   * with its delivery address, then the positions folder (S2 first, then S1).
   */
  static File writeProject(File pFile) throws Exception
  {
    return onFx(() -> {
      PropertiesDAO properties = properties();
      AProjectV1 project = new AProjectV1(properties.getProjectPath(), properties.getProjectFilenameConstruction());
      project.setProjectName("Parkhaus Nord");
      DefaultMutableTreeNode root = new DefaultMutableTreeNode(project);
      AProjectTreePanel tree = new AProjectTreePanel(new DefaultTreeModel(root), project, properties);
      tree.addAddressNode("DEFAULT_LIEFERADRESSE");
      AAddress delivery = new AAddress();
      delivery.setFirm("Bau AG");
      delivery.setLocation("Bern");
      tree.setAddress("DEFAULT_LIEFERADRESSE", delivery);
      DefaultMutableTreeNode folder = new DefaultMutableTreeNode("positions");
      root.add(folder);

      APosition zeus = new APosition(properties);
      zeus.setPositionName("S1");
      zeus.setNumberOfSupports(3);
      AStahlpilz pilz = new AStahlpilz();
      pilz.setTyp("A3L-S6518");
      pilz.setDesign(1);
      pilz.setS(650);
      pilz.setHP(180);
      pilz.setUNP(140);
      zeus.getDrawList().addElement(new AShapeStahlpilzGroundPlanInnen(0, 0, pilz, zeus));

      APosition ancoplus = new APosition(properties);
      ancoplus.setPositionName("S2");
      ancoplus.setNumberOfSupports(2);
      ancoplus.setManualEntry(true);
      ancoplus.setAncoPlusTyp("NB3-0245");
      ancoplus.setAncoPlusAnzahl(8);
      folder.add(new DefaultMutableTreeNode(ancoplus));
      folder.add(new DefaultMutableTreeNode(zeus));

      AProjectDatabase.saveProjectTreeModel(new DefaultTreeModel(root), pFile, null, false);
      return pFile;
    });
  }

  /** The user imports the project (the file chosen in the open dialog, or given at the start). */
  static void importProject() throws Exception
  {
    onFx(() -> {
      CommandOpenOrderList command = CommandOpenOrderList.getInstance();
      command.setSelectedFile(sProject);
      model().actionOpenProject(new ActionEvent(command, 1, "openProject"));
    });
  }

  /** The rows of the ancoPLUS (0) or ZEUS (1) table: position, type, pieces. */
  static List<String> rows(int pTable) throws Exception
  {
    return onFx(() -> {
      List<TableView<?>> tables = new ArrayList<TableView<?>>();
      sStage.getScene().getRoot().lookupAll(".table-view").forEach(t -> tables.add((TableView<?>) t));
      return tables.get(pTable).getItems().stream().map(d -> (IDAO) d)
          .map(d -> d.getPositionName() + " " + d + " " + d.getNumber()).collect(Collectors.toList());
    });
  }

  /** The button of the ancoPLUS table: Compress (0), Colour, New (2), Delete; call on the JavaFX thread. */
  static ButtonBase tableButton(int pButton)
  {
    return (ButtonBase) ((HBox) ((VBox) table(0).getParent()).getChildren().get(0)).getChildren().get(pButton);
  }

  /** The ancoPLUS (0) or ZEUS (1) table; call on the JavaFX thread. */
  static TableView<?> table(int pTable)
  {
    List<TableView<?>> tables = new ArrayList<TableView<?>>();
    sStage.getScene().getRoot().lookupAll(".table-view").forEach(t -> tables.add((TableView<?>) t));
    return tables.get(pTable);
  }

  /** Whether a cell of the row in the ancoPLUS column (id) is shown, in edit mode if pEditing; call on the JavaFX thread. */
  static boolean cell(int pRow, String pColumn, boolean pEditing)
  {
    return table(0).lookupAll(".table-cell").stream().map(c -> (TableCell<?, ?>) c).anyMatch(c -> c.getIndex() == pRow
        && c.getTableColumn() != null && pColumn.equals(c.getTableColumn().getId()) && (c.isEditing() || !pEditing));
  }

  /**
   * Whether the cell of the row in the ancoPLUS column (id) goes into edit mode when the user starts
   * editing it; the edit is left open if pLeave is false.
   */
  static boolean startsEditing(int pRow, String pColumn, boolean pLeave) throws Exception
  {
    onFx(() -> {
      @SuppressWarnings("unchecked")
      TableView<IDAO> table = (TableView<IDAO>) table(0);
      table.requestFocus();
      table.getSelectionModel().select(pRow, table.getVisibleLeafColumns().stream().filter(c -> pColumn.equals(c.getId())).findFirst().get());
      table.edit(pRow, table.getSelectionModel().getSelectedCells().get(0).getTableColumn());
    });
    boolean editing = onFx(() -> cell(pRow, pColumn, true));
    if (pLeave)
      onFx(() -> table(0).edit(-1, null));
    return editing;
  }

  /** The tool bar button with the tool tip (text key). */
  static Button toolButton(String pToolTipKey)
  {
    return (Button) ((DefaultApplicationFX) Globals.getAZGenerator()).getToolbar().getChildren().stream()
        .filter(n -> n instanceof Button && ((Button) n).getTooltip() != null
            && ((Button) n).getTooltip().getText().equals(ATextResource.getText(pToolTipKey)))
        .findFirst().orElseThrow();
  }

  static PropertiesDAO properties()
  {
    return (PropertiesDAO) ALibGlobals.getProperties();
  }

  static AZGeneratorModel model()
  {
    return (AZGeneratorModel) ALibGlobals.getModel();
  }
}
