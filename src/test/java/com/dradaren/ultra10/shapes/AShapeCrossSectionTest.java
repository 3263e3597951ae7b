package com.dradaren.ultra10.shapes;

import static com.dradaren.RunningProgram.button;
import static com.dradaren.RunningProgram.click;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.ultra10.RunningUltra10.position;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;

import com.dradaren.RunningProgram;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.AShapePolygon.PolygonCoordinate;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.RunningUltra10;
import com.dradaren.ultra10.commands.AToolBarCommandCreateShape;
import com.dradaren.ultra10.commands.AToolBarCommandSaveShape;
import com.dradaren.ultra10.commands.AToolBarCommandTypB;
import com.dradaren.ultra10.commands.AToolBarCommandTypD1;
import com.dradaren.ultra10.gui.ACrossSectionSaveDialog;
import com.dradaren.ultra10.shapeDB.AShapeDB;
import com.dradaren.ultra10.util.AControlKeys;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.Component;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AShapeCrossSectionTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void startProgram() throws Exception
  {
    RunningUltra10.start(sHome);
  }

  /** The tool bar button B builds the 120 x 1000 cross-section with its two measures. */
  @Test
  void predefinedShapeBecomesTheCrossSection() throws Exception
  {
    click(AToolBarCommandTypB.getInstance());
    assertEquals(0.120, area(), 1e-9);
    assertEquals(List.of(1000, 120), measures());
  }

  /**
   * The user draws a rectangle of 100 x 200 pixels in the editor with the cross-section tool
   * (clockwise, ended with a double click): it becomes the cross-section, its size follows from
   * the editor's scale.
   */
  @Test
  void polygonDrawnInTheEditorBecomesTheCrossSection() throws Exception
  {
    click(AToolBarCommandTypB.getInstance());
    AEditor editor = AGraphicsGlobals.getEditor();
    double scale = onEdt(() -> editor.getDrawList().getScale());
    click(AToolBarCommandCreateShape.getInstance());
    onEdt(() -> {
      Component panel = editor.getDrawingPanel();
      int[][] corners = { { 300, 100 }, { 400, 100 }, { 400, 300 }, { 300, 300 } };
      for (int[] corner : corners)
      {
        mouse(panel, MouseEvent.MOUSE_MOVED, corner, 0);
        mouse(panel, MouseEvent.MOUSE_PRESSED, corner, 1);
        mouse(panel, MouseEvent.MOUSE_RELEASED, corner, 1);
      }
      mouse(panel, MouseEvent.MOUSE_PRESSED, corners[3], 2);
      mouse(panel, MouseEvent.MOUSE_RELEASED, corners[3], 2);
    });

    double width = 100 / scale;
    double height = 200 / scale;
    assertEquals(width * height / 1e6, area(), 0.003);
    List<Integer> measures = measures().stream().sorted().toList();
    assertEquals(2, measures.size(), "measures " + measures);
    assertEquals(width, measures.get(0), 1.5);
    assertEquals(height, measures.get(1), 1.5);
  }

  /**
   * The user opens the coordinates of cross-section B (double click) and enters its corners the
   * other way round, corners 1 and 3 exchanged: the section and its centre of gravity stay.
   */
  @Test
  void cornersEnteredTheOtherWayRoundKeepTheCentreOfGravity() throws Exception
  {
    click(AToolBarCommandTypB.getInstance());
    int[] centre = { position().getXS(), position().getYS() };
    AShapeCrossSection crossSection = (AShapeCrossSection) position().getDrawList().getElement("crossSection");
    RunningProgram.startLater(() -> crossSection.showProperties(ALibGlobals.getFrame()));
    APropertyDialog dialog = RunningUltra10.shownWindow(APropertyDialog.class);
    List<AInputField> fields = onEdt(() -> crossSection.getCoordinates().stream().filter(PolygonCoordinate::isPolygonCoordinate)
        .limit(4).flatMap(corner -> Stream.of(corner.getInputFieldX(), corner.getInputFieldY())).toList());
    List<String> values = onEdt(() -> fields.stream().map(AInputField::getText).toList());
    for (int[] exchanged : new int[][] { { 2, 6 }, { 3, 7 }, { 6, 2 }, { 7, 3 } })
      RunningProgram.enter(() -> fields.get(exchanged[0]), values.get(exchanged[1]));
    RunningProgram.startLater(() -> button(dialog, "OK").doClick());
    RunningUltra10.waitUntil(() -> !dialog.isShowing(), "coordinates taken");

    assertEquals(centre[0], position().getXS(), 1); // the centre is cut to whole mm
    assertEquals(centre[1], position().getYS(), 1);
  }

  /**
   * Cross-section D1 saved under a name with the save-shape dialog is in the user shape database
   * (file and icon) that a fresh load reads, and opening it by name builds D1 again.
   */
  @Test
  void shapeSavedInTheShapeDatabaseIsFoundByAFreshLoad() throws Exception
  {
    click(AToolBarCommandTypD1.getInstance());
    double areaD1 = area();
    RunningProgram.startLater(() -> AToolBarCommandSaveShape.getInstance().doIt());
    ACrossSectionSaveDialog dialog = RunningUltra10.shownWindow(ACrossSectionSaveDialog.class);
    onEdt(() -> {
      find(dialog, AInputField.class).setText("myD1");
      button(dialog, "OK").doClick();
    });
    assertTrue(sHome.resolve("shapes/userShapes.cdb").toFile().isFile());
    assertTrue(sHome.resolve("shapes/icons/myD1.png").toFile().isFile());

    Field loaded = AShapeDB.class.getDeclaredField("mUserShapes"); // the database the program loaded
    loaded.setAccessible(true);
    loaded.set(null, null);
    assertTrue(AShapeDB.getInstanceOfUserShapes().containsKey("myD1"));
    click(AToolBarCommandTypB.getInstance());
    onEdt(() -> AUltra10Globals.getUltra10Model().createCrossSection("myD1"));
    assertEquals(areaD1, area(), 1e-9);
  }

  /**
   * Cross-section B: the wind W pulls at the section, and a negative W (suction) turns the wind
   * moment, so the wind arrow is drawn pushing from the other side.
   */
  @Test
  void windArrowTurnsWithTheWindMoment() throws Exception
  {
    click(AToolBarCommandTypB.getInstance());
    assertTrue(position().getMW() > 0 && windArrow().getMaxY() > 0, "pulling wind arrow");

    RunningUltra10.enter(AControlKeys.FOCUS_LOAD_W, "-1.2"); // wind W
    assertTrue(position().getMW() < 0 && windArrow().getMaxY() <= 0, "pushing wind arrow");
  }

  /** The outline of the wind arrow that the cross-section draws (before it is placed and turned). */
  private static Rectangle2D windArrow() throws Exception
  {
    Object crossSection = position().getDrawList().getElement("crossSection");
    Field wind = AShapeCrossSection.class.getDeclaredField("mArrowWind");
    Field arrow = AShapeLoad.class.getDeclaredField("mArrow");
    wind.setAccessible(true);
    arrow.setAccessible(true);
    return onEdt(() -> ((Shape) arrow.get(wind.get(crossSection))).getBounds2D());
  }

  private static double area() throws Exception
  {
    return AUltra10Keys.FORMAT_000.parse(position().getStringArea()).doubleValue();
  }

  private static List<Integer> measures() throws Exception
  {
    return onEdt(() -> Arrays.stream(AUltra10Globals.getCrossSectionMeasurePanel().getValues())
        .map(value -> Integer.valueOf(((JTextField) value).getText())).toList());
  }

  private static void mouse(Component pPanel, int pID, int[] pPoint, int pClickCount)
  {
    pPanel.dispatchEvent(new MouseEvent(pPanel, pID, System.currentTimeMillis(), 0, pPoint[0], pPoint[1], pClickCount,
        false, MouseEvent.BUTTON1));
  }
}
