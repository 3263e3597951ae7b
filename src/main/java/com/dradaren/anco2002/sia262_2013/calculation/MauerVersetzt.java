package com.dradaren.anco2002.sia262_2013.calculation;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ACalculation.AGeometrieMauerEinseitig;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AMainFrameGUI;

/**
 * Shear in the slab at an offset wall (LAGE_MAUER_VERSETZT), after SIA 262:2013, 4.3.3: MauerVersetztDialog
 * sets up the main position A (the load from above and the slab load, span la, at the wall below the slab) and
 * the secondary position B (the slab load, span lb, at the wall above it, which AShapeStuetzeMauerVersetzt draws la
 * beyond the one below); each is checked as the slab on one side of its wall with its own load and span (Mauer).
 */
public class MauerVersetzt extends Mauer
{
  public static Boolean calculate(APosition pPosition)
  {
    // Mauer.calculate checks B as a slab on one side of its own wall first; the rails are laid out
    // again only when that passed.
    Boolean ok = Mauer.calculate(pPosition);
    APosition positionA = ((AMainFrameGUI) ALibGlobals.getFrameObject()).getSubposition(0);
    // Only for the secondary position B, with a product found and A present; A itself keeps the
    // layout from Mauer.calculate.
    if (ok && searchAncoProduct() != null && !pPosition.isMainPosition() && positionA != null)
    {
      // the axis of B's wall from the axis of A's (as ADrawList.setCurrentPlan offsets B's plans)
      int offset = positionA.getDeff() / 2 + positionA.getMaxSpannweite() + pPosition.getDeff() / 2;
      // The old rails are removed so that arrange lays them out only at B's offset.
      mGUI.mDrawList.deleteElement("static_g");
      mGUI.mDrawList.deleteElement("static_s");
      AGeometrieMauerEinseitig.arrange(searchAncoProduct(), pPosition.getAncoplusSchubS(), offset, false);
      // Recounted from the position after the new layout.
      m_nas = pPosition.getAncoPlusAnzahl("static_g");
    }
    return ok;
  }
}
