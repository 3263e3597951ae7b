package com.dradaren.ancoGraphics;

/**
 * The drawing the tests use, all on plan A: a line along y = -100, the text "A1" at (-80, 40),
 * a closed square from (20, 20) to (80, 80) and a dimension line along y = 100.
 */
public final class SampleDrawing
{
  private SampleDrawing()
  {
  }

  public static ADefaultDrawList create()
  {
    ADefaultDrawList list = new ADefaultDrawList();
    // Together with the dimension line this spans -100 to 100 on both axes, a 200 x 200 drawing.
    list.addElement(new AShapeLine(-100.0, -100.0, 100.0, -100.0));

    AShapeText text = new AShapeText();
    text.setX(-80);
    text.setY(40);
    text.setFontName("Dialog");
    text.setFontSize(12);
    text.addTextLine("A1");
    list.addElement(text);

    // The first point is repeated to close the square.
    list.addElement(new AShapePolygon(new double[] {20, 80, 80, 20, 20}, new double[] {20, 20, 80, 80, 20}));
    list.addElement(new AShapeDimensionLine(-100.0, 100.0, 100.0, 100.0));
    return list;
  }
}
