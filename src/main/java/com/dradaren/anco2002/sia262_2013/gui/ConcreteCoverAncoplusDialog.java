package com.dradaren.anco2002.sia262_2013.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.commands.ACommandConcreteCover;
import com.dradaren.anco2002.commands.ACommandCs;
import com.dradaren.anco2002.gui.AMainFrameGUI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * The concrete cover choices of the ancoPLUS programs, opened by the tool bar buttons concrete
 * cover (ACommandConcreteCover: co, cu and cu,p of the shear head) and cs (ACommandCs: column
 * cast in place or prefabricated). Each opens below its button as a menu of radio items; a cover
 * item carries its value as name and sends 76 (co), 77 (cu) or 78 (cu,p) to the action listener.
 */
public class ConcreteCoverAncoplusDialog
{
  /** The concrete covers offered [mm]. */
  static final int[] COVERS = { 15, 20, 25, 30, 35, 40, 45, 50 };

  /**
   * Only static methods; no instances.
   */
  private ConcreteCoverAncoplusDialog()
  {
  }

  public static void openDialogCoCu()
  {
    // With cu,p, for the shear head of ancoPLUS.
    openCovers(true);
  }

  /**
   * cs 0 for a column cast in place, cs 20 for a prefabricated column (offered only with access
   * bit 0x4, which lets the user set that column option).
   */
  public static void openDialogCs()
  {
    APosition position = (APosition) ALibGlobals.getProjectNode();
    JPopupMenu menu = new JPopupMenu();
    ButtonGroup group = new ButtonGroup();
    menu.add(csItem(group, "sia262_2013.cs.normal", ADefines.DEFAULT_NORMAL_CS, false, position));
    // Without bit 0x4 only the column cast in place is offered.
    if ((((AProperties) ALibGlobals.getProperties()).getAccessKey() & 0x4L) != 0)
      menu.add(csItem(group, "sia262_2013.cs.prefabricated", ADefines.DEFAULT_PREFABRICATED_CS, true, position));
    show(menu, ACommandCs.getInstance().getComponent());
  }

  /** co, cu and, with pWithCup, cu,p of the shear head, each a sub menu of COVERS. */
  static void openCovers(boolean pWithCup)
  {
    APosition position = (APosition) ALibGlobals.getProjectNode();
    JPopupMenu menu = new JPopupMenu();
    // Each sub menu preselects the position's current value.
    menu.add(coverMenu("LABEL_LOAD_BETONUEBERDECKUNG_OBEN", ADefines.ACTION_BU_TOP, position.getBUTop()));
    menu.add(coverMenu("LABEL_LOAD_BETONUEBERDECKUNG_UNTEN", ADefines.ACTION_BU_BOTTOM, position.getBUDown()));
    if (pWithCup)
      menu.add(coverMenu("LABEL_LOAD_BETONUEBERDECKUNG_CUP", ADefines.ACTION_BU_CUP, position.getCUP()));
    show(menu, ACommandConcreteCover.getInstance().getComponent());
  }

  /**
   * One ButtonGroup per sub menu, so each cover keeps exactly one selected item.
   */
  private static JMenu coverMenu(String pTextKey, int pActionCommand, int pValue)
  {
    JMenu menu = new JMenu(ATextResource.getText(pTextKey));
    ButtonGroup group = new ButtonGroup();
    for (int cover : COVERS)
    {
      // When the current value is not one of COVERS, no item is selected.
      JRadioButtonMenuItem item = new JRadioButtonMenuItem(String.valueOf(cover), cover == pValue);
      // The action command tells the listener which cover is meant, the name its value.
      item.setName(String.valueOf(cover));
      item.setActionCommand(String.valueOf(pActionCommand));
      item.addActionListener(AGlobals.getActionListener());
      group.add(item);
      menu.add(item);
    }
    return menu;
  }

  /**
   * An item that sets cs (and with pPrefabricated the column option) and updates the position as
   * a change of its support.
   */
  static JRadioButtonMenuItem csItem(ButtonGroup pGroup, String pText, final int pCs, final Boolean pPrefabricated,
                                     APosition pPosition)
  {
    // Preselected when it matches the current cs.
    JRadioButtonMenuItem item = new JRadioButtonMenuItem(ATextResource.getText(pText), pPosition.getCS() == pCs);
    item.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent pEvent)
      {
        // The project node at the time of the click, which need not be the one the menu was built
        // for.
        APosition position = (APosition) ALibGlobals.getProjectNode();
        // An unchanged cs returns early: no recalculation and no change mark.
        if (position.getCS() == pCs)
          return;
        position.setCS(pCs);
        // Null leaves the column option as it is.
        if (pPrefabricated != null)
          position.setVorfabrizierteStuetze(pPrefabricated);
        // Vdex is recalculated before updateAll, so the redraw shows the new values.
        ACalculation.calculateVdex();
        AMainFrameGUI frame = (AMainFrameGUI) ALibGlobals.getFrameObject();
        frame.updateAll(true);
        frame.setChangedGlobal(true);
        position.setChanged(true);
      }
    });
    pGroup.add(item);
    return item;
  }

  static void show(JPopupMenu pMenu, Component pInvoker)
  {
    // Swing's show needs the invoker on screen to find its position. The menu opens just below the
    // button.
    if (pInvoker != null && pInvoker.isShowing())
      pMenu.show(pInvoker, 0, pInvoker.getHeight());
  }
}
