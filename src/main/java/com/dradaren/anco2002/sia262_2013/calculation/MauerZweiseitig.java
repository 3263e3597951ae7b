package com.dradaren.anco2002.sia262_2013.calculation;

/**
 * Shear in the slab on both sides of a wall (LAGE_MAUER_ZWEISEITIG), after SIA 262:2013, 4.3.3: each side
 * carries its share of the wall reaction, the rails are laid out in mirrored pairs by AGeometrieMauerZweiseitig
 * (one side only with an eccentric load). ACalculation loads this class by the Lage and calls the static methods
 * it inherits from Mauer.
 */
public class MauerZweiseitig extends Mauer
{
}
