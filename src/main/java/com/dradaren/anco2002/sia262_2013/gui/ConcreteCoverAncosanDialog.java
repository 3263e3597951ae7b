package com.dradaren.anco2002.sia262_2013.gui;

/**
 * The concrete cover choices of ancoSAN: co and cu (there is no shear head, so no cu,p) and cs as
 * in ConcreteCoverAncoplusDialog.
 */
public class ConcreteCoverAncosanDialog
{
  private ConcreteCoverAncosanDialog()
  {
  }

  public static void openDialogCoCu()
  {
    // Without cu,p, since ancoSAN has no shear head.
    ConcreteCoverAncoplusDialog.openCovers(false);
  }

  public static void openDialogCs()
  {
    // The same cs menu, including the prefabricated item behind access bit 0x4.
    ConcreteCoverAncoplusDialog.openDialogCs();
  }
}
