package com.dradaren.anco2002.ACalculation;

import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ADatabase.AAncoPLUS;

import java.awt.Point;

/**
 *
 * The class <em>AGeometrie</em> has the purpose to provide default methods and attributes
 * for any geometrical figure created in the AncoPlate system.
 *
 */
public class AGeometrie extends ACalculation
{

// *********************************************************************************************************+
//
//                                 Attributes
//


protected static int m_ldn;
// the mean dimaension between individual ancoplus

protected static int m_ld1;
// the dimension between the edge
// and the first ancoplus

protected static int m_lbn1;
// the mean dimaension between individual ancoplus

protected static int m_lb1;
// the dimension between the edge
// and the first ancoplus

protected static int m_lbn2;
// the mean dimaension between individual ancoplus

protected static int m_lb2;
// the dimension between the edge
// and the first ancoplus

protected static Point mAnchorPt = new Point(0,0);
// the anchor point in model coordinates

protected static AAncoPLUS mAncoPLUSTyp;
// the ancoplus type

// *********************************************************************************************************+
//
//                                 Public static methods
//

/**
 *
 *  Save the varaibles from the internal static variable to the
 *  static repository in APosition
 */
public static void save ()
{
  // Only the first pair of width dimensions is saved; m_lb2 and m_lbn2 are traced but never
  // written to mPosition.
  mPosition.setLB1 (m_lb1);
  mPosition.setLBn (m_lbn1);
  mPosition.setLD1 (m_ld1);
  mPosition.setLDn (m_ldn);
}

/**
 *
 *  Write the dimensions to 'ATrace' (level 3), labels padded to 12 characters
 */
public static void trace ()
{
  trace (12);
}

/**
 * Pads pStr with trailing spaces up to pLength characters; a longer string is returned unchanged,
 * never cut. Example: "lb1" with 12 gives "lb1" plus 9 spaces.
 */
private static String trim (String pStr, int pLength)
{
   String msg;
   msg = new String (pStr);
   while (msg.length () < pLength)
      msg += " ";
   
   return (msg);
}

/**
 *
 *  Write the dimensions to 'ATrace' (level 3), labels padded to pStrLength characters
 */
public static void trace (int pStrLength)
{
  // Every value is written at trace level 3, in the order lb1, lbn1, lb2, lbn2, ld1, ldn.
  ATrace.write (3, trim ("lb1",pStrLength), m_lb1);
  ATrace.write (3, trim ("lbn1",pStrLength), m_lbn1);

  ATrace.write (3, trim ("lb2",pStrLength), m_lb2);
  ATrace.write (3, trim ("lbn2",pStrLength), m_lbn2);

  ATrace.write (3, trim ("ld1",pStrLength), m_ld1);
  ATrace.write (3, trim ("ldn",pStrLength), m_ldn);

}


} // End class
