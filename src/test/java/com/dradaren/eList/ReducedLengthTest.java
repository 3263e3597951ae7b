package com.dradaren.eList;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The length a hemmed connection steel is cut shorter, by diameter (Module.getReducedLength). */
class ReducedLengthTest
{
  @Test
  void reductionFollowsTheDiameter()
  {
    // Without hemming there is no reduction, whatever the diameter.
    assertEquals(0, Module.getReducedLength(12, false));
    assertEquals(-25, Module.getReducedLength(10, true));
    assertEquals(-31, Module.getReducedLength(12, true));
    assertEquals(-40, Module.getReducedLength(22, true));
    // From diameter 26 upward the reduction stays at -45, as far as the values checked here show.
    assertEquals(-45, Module.getReducedLength(26, true));
    assertEquals(-45, Module.getReducedLength(30, true));
  }
}
