package com.dradaren.anco2002.production;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.print.APdfSpooler;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.ancoplus.Endbemessung;
import com.dradaren.pps.model.Production;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ZEUS stock list that the production drawings print after the drawing of a ZEUS (key bit 0x80, ZEUS prices), for
 * a ZEUS A4L-S7018 of the product database (into a PDF file instead of a printer).
 */
class ZeusStockListPrintTest
{
  @TempDir
  Path mHome;

  /**
   * Its pieces are numbered as stock list positions in the order of their codes (short flat steel FLK 1, long FLL 2,
   * UNP 3) and printed a page each (UNP 140 x 60, 4 x 640; long 180 x 20, 1 x 580; short 2 x 280), each row with its
   * position.
   */
  @Test
  void rowsShowTheirPositions() throws Exception
  {
    RunningAnco2002.start(Endbemessung::main, mHome);
    RunningAnco2002.waitUntilModuleActive();
    File pdf = mHome.resolve("stocklist.pdf").toFile();
    onEdt(() -> {
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      properties.setAccessKey(properties.getAccessKey() | 0x80L);
      AStahlpilz zeus = new AStahlpilz();
      zeus.setTyp("A4L-S7018");
      zeus.setStockList(Production.createZeusStockList(zeus, "S1", 1));
      AStock stock = AStockList.createStockOfZeus(zeus, RunningAnco2002.frame().getPosition(), "");
      AStockList.setStockList(new Vector<I_Stock>(List.of(stock)));
      AStockList.buildZeusArticleStocklist();
      properties.initPageFormat("PRINT_MONTAGE");
      APrintDocument.init();
      APrintDocument.printOut(new APdfSpooler(RunningAnco2002.frame(), pdf), ADefines.ACTION_PRINT_ALL_PRODUCTION);
    });

    String[] pages = RunningProgram.pageTexts(pdf);
    assertEquals(List.of("3 0/0 140 60 640 4 2.560 10.24 40.96 41", "2 0/0 180 20 580 1 0.580 16.39 16.39 16",
        "1 0/0 180 20 280 2 0.560 7.91 15.83 16"), Arrays.stream(pages, 1, pages.length)
        .map(page -> page.strip().lines().reduce((first, last) -> last).get()).toList());
  }
}
