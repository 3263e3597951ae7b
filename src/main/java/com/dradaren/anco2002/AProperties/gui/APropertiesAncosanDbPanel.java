package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.anco2002.ADatabase.AAncosan;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/*+*********************************************************************
 * Tab of the properties panel used for the database anker.
 ***********************************************************************/
public class APropertiesAncosanDbPanel extends JPanel implements ALibPropertiesPanel {

  /** Label ancosan key. */
  private static final String LABEL_NKP_ANCOSAN_KEY = "LABEL_PROPERTIES_ANCOSAN_NPK_ANCOSAN";

  /** Table header for the ancosan table. */
  private static final String[] ANCOSAN_TABLE_HEADER = { "Key", "Typ", "d [mm]", "ns", "As [mm2]", "TRd [kN]", "z [mm]",
      "Mmin [Nm]", "Mmax [Nm]", "D min [mm]", "D max [mm]", "e [mm]", "s [mm]", "m [mm]", "b [mm]", "p [mm]", "Term",
      "Norm" };

  /** Label for the ancosan key. */
  private JLabel mLabelNpkAncosan = new JLabel();

  /** Input field for the ancosan key. */
  private AInputField mInputFieldNpkAncosan = new AInputField("", 10);

  /** Table data for the ancosans. */
  private Object[][] mTable = null;

  /** JTable for the ancosan table. */
  private JTable mTableAncosan = null;

  /** Model for the ancosan table. */
  private DefaultTableModel mTableModel = null;

  /** The database of the ancosans. */
  private ADatabase mDatabase = null;

  /*+************************************************************************
   * Constructor without arguments.
   **************************************************************************/
  public APropertiesAncosanDbPanel() {
    // updateTable(null) runs before textInit so that the table has its header columns before any
    // database is supplied.
    try {
      initComponents();
      updateTable(null);
      textInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /*+*************************************************************************
   * Build the layout of the dialog.
   * @exception Exception exception.
   ***************************************************************************/
  private void initComponents() throws Exception {
    // build layout
    setBorder(new EmptyBorder(0, 10, 0, 10));

    // create the table
    mTableModel = new DefaultTableModel();
    mTableAncosan = new JTable(mTableModel);
    // Disabling the table makes it display only; the one editable value is the key field below it.
    mTableAncosan.setEnabled(false);
    // set scroll pane for the anker table
    JScrollPane scrollPaneAncosan = new JScrollPane();
    scrollPaneAncosan.setBorder(null);
    scrollPaneAncosan.getViewport().add(mTableAncosan, null);
    scrollPaneAncosan.setPreferredSize(new Dimension(550, 350));

    // anker input field
    mInputFieldNpkAncosan.setFieldID(ADefines.FOCUS_PROPERTIES_NPK_ANCOSAN);

    // The trailing grow column absorbs the extra width, so the key label and field stay at their
    // preferred size on the left.
    FormLayout layout = new FormLayout("pref, 5dlu, pref, 0:grow", "pref, 10dlu, pref");
    PanelBuilder builder = new PanelBuilder(layout);
    builder.setBorder(new EmptyBorder(0, 0, 0, 0));

    CellConstraints cc = new CellConstraints();
    builder.add(scrollPaneAncosan, cc.xywh(1, 1, 4, 1));
    builder.add(mLabelNpkAncosan, cc.xy(1, 3));
    builder.add(mInputFieldNpkAncosan, cc.xy(3, 3));

    add(builder.getPanel());
  }

  /*+**********************************************************************************
   * Set all text out of the language specific text resource.
   ***********************************************************************************/
  public void textInit() {
    mLabelNpkAncosan.setText(ATextResource.getText(LABEL_NKP_ANCOSAN_KEY));
  }

  /*+*********************************************************************************
   * Update the anker database table.
   * @param pDatabase Data base.
   ***********************************************************************************/
  public void updateTable(ADatabase pDatabase) {
    // A null database keeps the previous mDatabase, so getFields still writes to the last database
    // that was set, or fails if none ever was.
    if (pDatabase != null) {
      mDatabase = pDatabase;

      Vector<AAncosan> ancosanTable = pDatabase.getAncosanTable();

      // Rows are sized from the vector before iterating. If the vector changes size during the
      // loop, the array index goes out of bounds.
      mTable = new Object[ancosanTable.size()][ANCOSAN_TABLE_HEADER.length];
      int ancoTableRow = 0;
      for (AAncosan ancosan : ancosanTable) {
        mTable[ancoTableRow][0] = ancosan.getKey();
        mTable[ancoTableRow][1] = ancosan.getTyp();
        // The column order here must match ANCOSAN_TABLE_HEADER index for index, for example
        // column 2 is "d [mm]".
        mTable[ancoTableRow][2] = new Integer(ancosan.getDA());
        mTable[ancoTableRow][3] = new Integer(ancosan.getNS());
        mTable[ancoTableRow][4] = new Double(ancosan.getAnkerQuerschnitt());
        mTable[ancoTableRow][5] = new Double(ancosan.getTraglastProAnker());
        mTable[ancoTableRow][6] = new Integer(ancosan.getMontageToleranz());
        mTable[ancoTableRow][7] = new Integer(ancosan.getDrehmomentMin());
        mTable[ancoTableRow][8] = new Integer(ancosan.getDrehmomentMax());
        mTable[ancoTableRow][9] = new Integer(ancosan.getBohrungMin());
        mTable[ancoTableRow][10] = new Integer(ancosan.getBohrungMax());
        mTable[ancoTableRow][11] = new Double(ancosan.getMutterEckmass());
        mTable[ancoTableRow][12] = new Integer(ancosan.getMutterSchluesselweite());
        mTable[ancoTableRow][13] = new Integer(ancosan.getMutterHoehe());
        mTable[ancoTableRow][14] = new Integer(ancosan.getPlattenBreite());
        mTable[ancoTableRow][15] = new Integer(ancosan.getPlattenHoehe());
        mTable[ancoTableRow][16] = ancosan.getTerminologie();
        mTable[ancoTableRow][17] = ancosan.getNorm();

        ancoTableRow++;
      }

      // update fields
      mInputFieldNpkAncosan.setValue(pDatabase.getNpkAncosan());

    } else {
      // fill empty table
      mTable = new Object[0][ANCOSAN_TABLE_HEADER.length];
    }

    // setDataVector replaces both rows and columns, so the header is reapplied on every update.
    mTableModel.setDataVector(mTable, ANCOSAN_TABLE_HEADER);
  }

  /*+********************************************************************
   * Read the values of all fields to the database.
   **********************************************************************/
  public void getFields() {
    // set npk key to the database
    mDatabase.setNpkAncosan(mInputFieldNpkAncosan.getText());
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
    mInputFieldNpkAncosan.addFocusListener(pFocusListener);
  }

  /*+********************************************************************************
   * The properties panel will be selected from the tree.
   **********************************************************************************/
  public void select() {
    // nothing to do here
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
