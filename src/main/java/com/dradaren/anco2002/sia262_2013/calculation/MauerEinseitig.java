package com.dradaren.anco2002.sia262_2013.calculation;

/**
 * Shear in the slab on one side of a wall (LAGE_MAUER_EINSEITIG), after SIA 262:2013, 4.3.3: the whole wall
 * reaction is carried on that side, the rails are laid out by AGeometrieMauerEinseitig. ACalculation loads this
 * class by the Lage (it is also the fallback for the shear positions without a class of their own) and calls the
 * static methods it inherits from Mauer.
 */
public class MauerEinseitig extends Mauer
{
}
