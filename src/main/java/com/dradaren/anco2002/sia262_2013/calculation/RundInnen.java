package com.dradaren.anco2002.sia262_2013.calculation;

/**
 * Punching at a round inner column (SIA 262:2013, 4.3.6): the oval inner column of equal sides,
 * the diameter D both ways (setEffectiveColumnSize). The control perimeter is the circle at dv/2
 * around the column, the products stand radial on it in equal angle steps (AGeometrieOvalInnen).
 */
public class RundInnen extends OvalInnen
{
}
