package com.dradaren.anco2002.sia262_2013.gui;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.commands.ACommandCs;

import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;

/**
 * The concrete cover choices of the shear program: co and cu, and cs, the distance of the shear
 * reinforcement from the slab face (0 or one of the covers).
 */
public class ConcreteCoverAncoplusSchubDialog
{
  private ConcreteCoverAncoplusSchubDialog()
  {
  }

  public static void openDialogCoCu()
  {
    // No cu,p in the shear program.
    ConcreteCoverAncoplusDialog.openCovers(false);
  }

  public static void openDialogCs()
  {
    APosition position = (APosition) ALibGlobals.getProjectNode();
    JPopupMenu menu = new JPopupMenu();
    ButtonGroup group = new ButtonGroup();
    // 0 comes first, then the covers. Null leaves the column option untouched.
    menu.add(ConcreteCoverAncoplusDialog.csItem(group, "0", 0, null, position));
    for (int cs : ConcreteCoverAncoplusDialog.COVERS)
      menu.add(ConcreteCoverAncoplusDialog.csItem(group, String.valueOf(cs), cs, null, position));
    ConcreteCoverAncoplusDialog.show(menu, ACommandCs.getInstance().getComponent());
  }
}
