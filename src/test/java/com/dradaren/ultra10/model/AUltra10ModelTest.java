package com.dradaren.ultra10.model;

import static com.dradaren.RunningProgram.click;
import static com.dradaren.ultra10.RunningUltra10.enter;
import static com.dradaren.ultra10.RunningUltra10.position;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.RunningUltra10;
import com.dradaren.ultra10.commands.AToolBarCommandTypB;
import com.dradaren.ultra10.commands.AToolBarCommandTypD1;
import com.dradaren.ultra10.commands.AToolBarCommandUltra;
import com.dradaren.ultra10.database.Ultra10;
import com.dradaren.ultra10.database.Ultra10Length;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.util.AControlKeys;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AUltra10ModelTest
{
  @TempDir
  Path mHome;

  /**
   * Cross-section D1 with a rail load H of 2.5: the model takes H as lead action (Md = GEG G +
   * GL lead + GB rest, MR = GR Md), and the Ultra10 button picks the first type of the database
   * whose MR exceeds the MR per Ultra10 (K45: 3.0 of K30 is just too small), with Ca = (tmin + p) / 2
   * + o and the shortest stock length of at least Ca + mounting distance + s + vmin + q.
   */
  @Test
  @SuppressWarnings("unchecked")
  void ultra10ButtonChoosesTypeCaAndLengthForTheComputedMoments() throws Exception
  {
    RunningUltra10.start(mHome);
    // D1 is built and H entered before the Ultra10 button, so the choice is made for H 2.5.
    click(AToolBarCommandTypD1.getInstance());
    enter(AControlKeys.FOCUS_LOAD_H, "2.5");
    click(AToolBarCommandUltra.getInstance());

    APosition position = position();
    AProperties properties = (AProperties) ALibGlobals.getProperties();
    // The six variable action moments; G is permanent and enters Md on its own.
    List<Double> actions = List.of(position.getMW(), position.getMH(), position.getMA(), position.getMZH(),
        position.getMZV(), position.getMZS());
    // The largest moment is the lead action; if two are equal, one is lead and the other counts in
    // rest.
    double lead = actions.stream().mapToDouble(Double::doubleValue).max().getAsDouble();
    double rest = actions.stream().mapToDouble(Double::doubleValue).sum() - lead;
    // This checks the precondition that H leads, without which the formula below would not match
    // the program.
    assertTrue(position.getMG() > 0 && lead == position.getMH(), "G positive, H leads");
    // Md = GEG * MG + GL * lead + GB * rest.
    double md = properties.getGEG() * position.getMG() + properties.getGL() * lead + properties.getGB() * rest;
    // Compared in the program's text form, so rounding beyond the shown digits does not fail the
    // test.
    assertEquals(AUltra10Keys.FORMAT_000.format(md), position.getStringMd());
    assertEquals(properties.getGR() * md, position.getMR(), 1e-9);

    List<Ultra10> types = AUltra10Globals.getDatabase().getUltra10Table();
    // Table order matters: the first type whose MR is strictly greater than the MR per Ultra10.
    Ultra10 expected = types.stream().filter(type -> type.getMR() > position.getMRUltra()).findFirst().get();
    assertSame(expected, position.getUltra10());
    assertEquals("K45", position.getUltraType());
    assertEquals("MESSAGE_ULTRA_OK_STATUS", position.getStatus());
    assertEquals((expected.getTmin() + expected.getP()) / 2 + expected.getO(), position.getCa());
    // Minimal length = Ca + mounting distance + s + vmin + q.
    int minimalLength = position.getCa() + position.getUltraMountingDistance() + position.getS() + expected.getVmin()
        + expected.getQ();
    List<Ultra10Length> stock = expected.getLengthList();
    // getAsInt throws when no stock length is long enough; the test below checks that case through
    // the status.
    assertEquals(stock.stream().mapToInt(Ultra10Length::getLength).filter(length -> length >= minimalLength).min().getAsInt(),
        position.getUltra10Length());
  }

  /**
   * Cross-section B with 20 Ultra10 (K20, stock lengths up to 1000) and s 900: the minimum length
   * (Ca + mounting distance + s + vmin + q) exceeds every stock length. Changing the element length
   * recalculates the type; the position stays NOK with the Lmin message, although the Cu check
   * passes.
   */
  @Test
  void noStockLengthLongEnoughKeepsThePositionNok() throws Exception
  {
    RunningUltra10.start(mHome);
    click(AToolBarCommandTypB.getInstance());
    // The number is entered before the Ultra10 button, so 20 pieces lead to K20; s is entered
    // afterwards.
    enter(AControlKeys.FOCUS_ULTRA_NUMBER, "20");
    click(AToolBarCommandUltra.getInstance());
    enter(AControlKeys.FOCUS_LOAD_S, "900");

    // Changing the element length is what triggers the new calculation checked below.
    enter(AControlKeys.FOCUS_ELEMENT_LENGTH, "2000");
    assertEquals("K20", position().getUltraType());
    assertEquals("MESSAGE_ULTRA_NOK_STATUS", position().getStatus());
    // Only the start of the message is compared; the whole message is shown when the test fails.
    assertTrue(position().getErrorMessage().startsWith(ATextResource.getText("ERROR_LMIN")), position().getErrorMessage());
  }
}
