package com.dradaren.pps.dao;

/**
 * Holds a production process script entry.
 */
public class Baugruppe extends com.dradaren.pps.dao.BaseBaugruppe
 {

}
