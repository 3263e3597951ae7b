/*
 * Shows the AncoFORTE database table as a read-only, horizontally scrollable JTable with no
 * editable fields. The constructor builds the components, fills an empty table through
 * updateTable(null) and calls textInit, which does nothing. Later calls to updateTable with a
 * database rebuild the whole table from its AncoPLUSForte entries. The panel interface methods are
 * empty and save reports success, since nothing here is written back.
 */
package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/**
 * GUI-Objekt für das Panel 'Datenbank - AncoFORTE'
 */
public class APropertiesAncoFORTEDbPanel extends JPanel implements ALibPropertiesPanel {
  /**
   * The header length fixes the column count, and its order must match column indices 0 to 11
   * filled in updateTable.
   */
  private static final String[] ANCOFORTE_TABLE_HEADER = new String[] {
    "Key", "Typ", "d [mm]", "Anz.Anker", "Ankerquerschnitt", "Traglast/Anker", "Traglast/aF", "minD0", "maxD0", "Term", "Norm", "Version"};
  private Object[][]                     mTable              = null;
  private JTable                         mTableAncoFORTE     = null;
  private DefaultTableModel              mTableModel         = null;
  private ADatabase                      mDatabase           = null;
  
	public APropertiesAncoFORTEDbPanel() {
		super();
		try {
			// initComponents must run first because it creates mTableModel; calling updateTable
			// earlier would throw a NullPointerException, which is only printed.
			initComponents();
			updateTable(null);
			textInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initComponents() throws Exception {
		setBorder(new EmptyBorder(0, 10, 0, 10));

		// Table mit AncoFORTE DB-Tabelle
    mTableModel = new DefaultTableModel();
    mTableAncoFORTE = new JTable(mTableModel);
    // Disabling the table stops selection and cell editing, so the data stays display-only.
    mTableAncoFORTE.setEnabled(false);
    // With auto-resize off each column keeps its own width and the scroll pane scrolls
    // horizontally across all 12 columns instead of squeezing them.
    mTableAncoFORTE.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    JScrollPane scrollPaneAncoFORTE = new JScrollPane();
    scrollPaneAncoFORTE.setBorder(null);
    scrollPaneAncoFORTE.getViewport().add(mTableAncoFORTE, null);
    scrollPaneAncoFORTE.setPreferredSize(new Dimension(690, 480));
    
		// Four columns (pref, 5dlu gap, pref, growing filler) and one row; the scroll pane spans
		// all four columns of that row.
		FormLayout     layout  = new FormLayout("pref, 5dlu, pref, 0:grow", "pref");
		PanelBuilder   builder = new PanelBuilder(layout);
		builder.setBorder(new EmptyBorder(0, 0, 0, 0));
		CellConstraints cc     = new CellConstraints();
    builder.add(scrollPaneAncoFORTE, cc.xywh(1, 1, 4, 1));

		add(builder.getPanel());
	}

	public void textInit() {
	}

  /**
   * Update Table 
   * @param pDatabase Objekt mit Datenbank
   */
  public void updateTable(ADatabase pDatabase)
  {
    // Both the database and its AncoFORTE list must be present; otherwise the else branch shows an
    // empty table with headers only.
    if (pDatabase != null && pDatabase.getAncoPLUSForteTable() != null) {
      mDatabase = pDatabase;
      // Tabelle
      Vector<AAncoPLUSForte> list = pDatabase.getAncoPLUSForteTable();
      // One row per entry, one column per header: a list of 3 entries gives a 3 by 12 array.
      mTable = new Object[list.size()][ANCOFORTE_TABLE_HEADER.length];
      {int i=0;
        for (Iterator<AAncoPLUSForte> it=list.iterator(); it.hasNext();++i) {
          // Each entry is read through the AAncoPLUS accessors, so both panels fill their columns
          // the same way.
          AAncoPLUS theElement = (AAncoPLUS) it.next();
          mTable[i][0] = theElement.getKey();
          mTable[i][1] = theElement.getTyp();
          // Primitive values are boxed because the table model stores objects.
          mTable[i][2] = new Integer(theElement.getDA());
          mTable[i][3] = new Integer(theElement.getNS());
          mTable[i][4] = new Double(theElement.getAnkerQuerschnitt());
          mTable[i][5] = new Double(theElement.getTraglastProAnker());
          mTable[i][6] = new Double(theElement.getTraglastProAncoPLUS());
          mTable[i][7] = new Integer(theElement.getMinD0());
          mTable[i][8] = new Integer(theElement.getMaxD0());
          mTable[i][9] = theElement.getTerminologie();
          mTable[i][10] = theElement.getNorm();
          mTable[i][11] = new Integer(theElement.getVersionGeneration());
        }
      }
    } else {
      mTable = new Object[0][ANCOFORTE_TABLE_HEADER.length];
    }
    // Replaces all rows and the column headers at once, so the table shows exactly the array built
    // above.
    mTableModel.setDataVector(mTable, ANCOFORTE_TABLE_HEADER);

  }

  // **************************
  // ALibPropertiesPanel
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
	}

	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
	}

	public void select() {
	}

	/**
	 * Always returns true; the panel holds no values to store.
	 */
	public boolean save() {
		return true;
	}
}
