package com.dradaren.pps;

/**
 * PPS Light production planning software.
 */
public class PPSLight {
}
