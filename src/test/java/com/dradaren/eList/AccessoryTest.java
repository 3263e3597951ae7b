/*
 * Starts eList once in a temporary home, opens the accessories dialog, picks the BNT product and
 * checks on the event thread that the position turned into an accessory and that the rebuilt stock
 * list points to its article.
 */
package com.dradaren.eList;

import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.startLater;
import static com.dradaren.eList.RunningEList.clickProductButton;
import static com.dradaren.eList.RunningEList.model;
import static com.dradaren.eList.RunningEList.position;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.properties.dao.AProperties;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An accessory chosen in the accessories dialog: the position becomes an accessory (art 201) and
 * the stock list carries its product.
 */
class AccessoryTest
{
  /**
   * Static so that the static BeforeAll method can use it; JUnit then gives the whole class one
   * shared home folder.
   */
  @TempDir
  static Path sHome;

  @BeforeAll
  static void start() throws Exception
  {
    RunningEList.start(sHome);
  }

  @Test
  void chosenAccessoryBecomesThePosition() throws Exception
  {
    // The dialog is opened without waiting for it to close, so the test thread can click its
    // product button next.
    startLater(() -> model().showAccessoriesTable());
    clickProductButton("BNT");
    onEdt(() -> {
      assertEquals(201, position().getArt());
      assertEquals("BNT", position().getAccessoriesType());
      // The stock list is built after the choice and before its first entry is read; get(0) throws
      // on an empty list.
      model().buildStockList();
      I_Stock stock = ((AProperties) ALibGlobals.getProperties()).getStockList().get(0);
      assertEquals("bnt12", ((APosition) stock.getDefaultProjectNode()).getAccessories().getArticleNumber());
    });
  }
}
