package com.dradaren.ancoGraphics.AGraphicExport;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.ancoGraphics.SampleDrawing;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AGraphicExportTest
{
  @TempDir
  Path mDir;

  /**
   * Written without the dialog, as anco2002 AExportCubusFile does. Export has scale 1 with the
   * origin at 0, and DXF Y points up, so the line y = -100 is at DXF y = 100.
   */
  @Test
  void writeDXFFileWritesTheElements() throws IOException
  {
    AGraphicExport export = new AGraphicExport(SampleDrawing.create());
    export.setDrawGroundPlan(AGraphicExport.PLAN_NORTH_EAST);
    export.setExportPath(mDir.toString());
    export.setExportFileName("sample");
    export.setLayerName("TEST");
    assertTrue(export.writeDXFFile(false));

    List<String[]> groups = readGroups(mDir.resolve("sample.dxf"));
    // The line at y = -100 comes out at y = 100, with Y flipped and scale 1.
    assertTrue(hasEntity(groups, "LINE", "10", "-100.0", "20", "100.0", "11", "100.0", "21", "100.0"), "line");
    assertTrue(hasEntity(groups, "TEXT", "1", "A1"), "text");
    // In DXF, flag 1 of group 70 marks a closed polyline.
    assertTrue(hasEntity(groups, "POLYLINE", "8", "TEST", "70", "1"), "closed polyline");
    // The square corner (80, 80) comes out flipped as (80, -80).
    assertTrue(hasEntity(groups, "VERTEX", "10", "80.0", "20", "-80.0"), "vertex");
    assertTrue(hasEntity(groups, "SEQEND"), "end of the polyline");
  }

  /** The file as (group code, value) pairs. */
  private static List<String[]> readGroups(Path pFile) throws IOException
  {
    List<String> lines = Files.readAllLines(pFile);
    List<String[]> groups = new ArrayList<String[]>();
    // A trailing odd line is dropped.
    for (int ii = 0; ii + 1 < lines.size(); ii += 2)
      groups.add(new String[] {lines.get(ii).trim(), lines.get(ii + 1).trim()});
    return groups;
  }

  /** True when an entity of the type has all the given (code, value) pairs. */
  private static boolean hasEntity(List<String[]> pGroups, String pType, String... pCodesAndValues)
  {
    for (int ii = 0; ii < pGroups.size(); ii++)
    {
      // Group code 0 starts an entity. Its groups run to the next code 0.
      if (!pGroups.get(ii)[0].equals("0") || !pGroups.get(ii)[1].equals(pType))
        continue;
      List<String> entity = new ArrayList<String>();
      for (int jj = ii + 1; jj < pGroups.size() && !pGroups.get(jj)[0].equals("0"); jj++)
        entity.add(pGroups.get(jj)[0] + "=" + pGroups.get(jj)[1]);
      boolean all = true;
      // Every pair must be present, in any order. Values are compared as text, so "100.0" must
      // match the exact formatting.
      for (int kk = 0; kk < pCodesAndValues.length; kk += 2)
        all &= entity.contains(pCodesAndValues[kk] + "=" + pCodesAndValues[kk + 1]);
      if (all)
        return true;
    }
    return false;
  }
}
