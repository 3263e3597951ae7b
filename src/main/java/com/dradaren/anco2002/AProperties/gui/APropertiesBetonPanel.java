package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.anco2002.ADatabase.ABeton;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.AGlobals;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/**
 * AProperties Panel Beton properties.
 */
public class APropertiesBetonPanel extends JPanel implements ALibPropertiesPanel {
  /** Table header for the beton table. */
  private static final String[] BETON_TABLE_HEADER = { "Typ", "fck [N/mm2]", "fcm [N/mm2]", "fc (fcd) [N/mm2]",
      "tc (tcd) [N/mm2]", "fbd [N/mm2]", "ugMin [%]", "ugMax [%]", "Norm" };

  /** Table for the beton settings. */
  private Object[][] mTable = null;

  /** True if the table has changed. */
  private boolean mChanged = false;

  /** JTable for the beton table. */
  private JTable mTableBeton = null;

  /** Model for the beton table. */
  private DefaultTableModel mTableModel = null;

  /**
   * Constructor without arguments.
   */
  public APropertiesBetonPanel() {
    try {
      initComponents();
      textInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Build the layout of the dialog.
   * @throws Exception exception.
   */
  private void initComponents() throws Exception {
    // build layout
    setBorder(new EmptyBorder(10, 10, 10, 10));
    this.setLayout(new GridLayout());

    // create the table
    mTableModel = new DefaultTableModel();
    mTableBeton = new JTable(mTableModel);
    mTableBeton.setEnabled(false);

    // set scroll pane for the beton table
    JScrollPane jScrollPaneBeton = new JScrollPane();
    jScrollPaneBeton.setBorder(null);
    this.add(jScrollPaneBeton, null);
    jScrollPaneBeton.getViewport().add(mTableBeton, null);
  }

  /*+**********************************************************************************
   * Set all text out of the language specific text resource.
   ***********************************************************************************/
  public void textInit() {
    // Key and norm texts are translated when the rows are built, so existing rows are rebuilt
    // here. Since the constructor runs this before any rows exist, nothing is done then.
    if (mTableBeton.getRowCount() > 0) {
      boolean theChanged = mChanged;
      loadTable();
      mChanged = theChanged;
    }
  }

  /*+*********************************************************************************
   * Load the beton database table.
   ***********************************************************************************/
  private void loadTable() {
    // The changed flag is reset on every reload, and only setChanged raises it again.
    mChanged = false;

    ADatabase theDatabase = AGlobals.getDatabase();
    if (theDatabase != null) {
      Collection<ABeton> betonTable = theDatabase.getBetonTable().values();
      // When the database exists but holds no beton entries, mTable is left as it was, so the
      // previous rows, or null on the first load, are passed to the model.
      if ((betonTable != null) && (!betonTable.isEmpty())) {

        // sort the table
        ArrayList<ABeton> betonList = new ArrayList<ABeton>(betonTable);
        // The sort relies on ABeton's natural ordering, which gives a stable row order independent
        // of map iteration.
        Collections.sort(betonList);

        mTable = new Object[betonList.size()][BETON_TABLE_HEADER.length];

        int rowIdx = 0, columnIdx = 0;
        for (ABeton theBeton : betonList) {

          columnIdx = 0;
          // Key and norm are translated when the table is loaded, so a language change needs a
          // reload to take effect.
          mTable[rowIdx][columnIdx++] = ATextResource.getText(theBeton.getKey());
          mTable[rowIdx][columnIdx++] = new Double(theBeton.getFCK());
          mTable[rowIdx][columnIdx++] = new Double(theBeton.getFCM());
          mTable[rowIdx][columnIdx++] = new Double(theBeton.getFC());
          mTable[rowIdx][columnIdx++] = new Double(theBeton.getTC());
          mTable[rowIdx][columnIdx++] = new Double(theBeton.getFBD());
          mTable[rowIdx][columnIdx++] = new Double(theBeton.getUGMin());
          mTable[rowIdx][columnIdx++] = new Double(theBeton.getUGMax());
          mTable[rowIdx][columnIdx++] = ATextResource.getText(theBeton.getNormDescriptionKey());

          rowIdx++;
        }
      }
    } else {
      // fill empty table
      mTable = new Object[0][BETON_TABLE_HEADER.length];
    }

    mTableModel.setDataVector(mTable, BETON_TABLE_HEADER);
  }

  /*+********************************************************************
   * No fields to read; the table is read-only.
   **********************************************************************/
  public void getFields() {
  }

  /**
   * Set the changed flag (true if the table has changed).
   * @param pChanged True if the table has changed.
   */
  public void setChanged(boolean pChanged) {
    mChanged = pChanged;
  }

  /**
   * Determine if the table is changed.
   * @return True if the table has changed.
   */
  public boolean isChanged() {
    return mChanged;
  }

  /*+*********************************************************************************
   * Add an ALibActionListener to the input fields.
   * @param pActionListener ALibActionListener.
   ***********************************************************************************/
  public void addActionListener(final ALibPropertiesActionListener pActionListener) {
    // nothing to do here
  }

  /*+********************************************************************************************************
   * Add an ALibFocusListener to the input fields.
   * @param pFocusListener ALibFocusListener.
   **********************************************************************************************************/
  public void addFocusListener(final ALibPropertiesFocusListener pFocusListener) {
    // nothing to do here
  }

  /*+********************************************************************************
   * The properties panel will be selected from the tree.
   **********************************************************************************/
  public void select() {
    // The table is rebuilt each time the panel is selected, so it reflects the current global
    // database.
    loadTable();
  }

  /*+****************************************************************
   * The properties panel will be saved.
   * @return If the save was successful or not.
   ******************************************************************/
  public boolean save() {
    getFields();

    // operation was ok?
    return true;
  }

}
