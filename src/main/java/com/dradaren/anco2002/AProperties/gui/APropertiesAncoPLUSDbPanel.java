/*
 * Shows the AncoPLUS database table read-only plus two editable Npk fields, one for AncoPLUS and
 * one for DUO. updateTable fills the table and both fields from a database and remembers that
 * database; save then calls getFields, which writes the field texts back into the same database.
 * The focus listener is attached only to the two fields, whose field IDs match the cases the
 * properties focus listener switches on. A call to updateTable with a non-null database must
 * precede save, because before that the stored database is null and getFields throws a
 * NullPointerException.
 */
package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/**
 * GUI-Objekt für das Panel 'Datenbank - AncoPLUS'<br>
 */
public class APropertiesAncoPLUSDbPanel extends JPanel implements ALibPropertiesPanel {
  /**
   * Resource keys, not display text; textInit resolves both through ATextResource.
   */
  private static final String LABEL_NKP_ANCOPLUS_KEY= "LABEL_PROPERTIES_ANCOPLUS_NPK_ANCOPLUS";
  private static final String LABEL_NKP_DUO_KEY     = "LABEL_PROPERTIES_PILZ_NPK_DUO";
  private static final String[] ANCOPLUS_TABLE_HEADER = new String[] {
      "Key", "Typ", "d [mm]", "Anz.Anker", "Ankerquerschnitt", "Traglast/Anker", "Traglast/aP", "minD0", "maxD0", "Term", "Norm", "Version"};
  private JLabel                         mLabelNpkAncoPLUS = new JLabel();
  private JLabel                         mLabelNpkDUO        = new JLabel();
  private AInputField                    mInputFieldNpkAncoPLUS = new AInputField("", 10);
  private AInputField                    mInputFieldNpkDUO   = new AInputField("", 10);
  private Object[][]                     mTable              = null;
  private JTable                         mTableAncoPLUS      = null;
  private DefaultTableModel              mTableModel         = null;
  /**
   * Set only by updateTable with a non-null database and read by getFields when saving.
   */
  private ADatabase                      mDatabase           = null;
  
	public APropertiesAncoPLUSDbPanel() {
		super();
		try {
			initComponents();
			updateTable(null);
			// Runs after initComponents so the labels it fills already exist.
			textInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initComponents() throws Exception {
		setBorder(new EmptyBorder(0, 10, 0, 10));

		// Table mit AncoPLUS DB-Tabelle
    mTableModel = new DefaultTableModel();
    mTableAncoPLUS = new JTable(mTableModel);
    mTableAncoPLUS.setEnabled(false);
    mTableAncoPLUS.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    JScrollPane scrollPaneAncoPLUS = new JScrollPane();
    scrollPaneAncoPLUS.setBorder(null);
    scrollPaneAncoPLUS.getViewport().add(mTableAncoPLUS, null);
    scrollPaneAncoPLUS.setPreferredSize(new Dimension(690, 480));
    
		// These IDs must equal the focus listener's case constants; an unmatched ID falls into its
		// default branch and never marks the model as changed.
		mInputFieldNpkAncoPLUS.setFieldID(ADefines.FOCUS_PROPERTIES_NPK_ANCOPLUS);
		mInputFieldNpkDUO.setFieldID(ADefines.FOCUS_PROPERTIES_NPK_DUO);

		// Rows are the table, a 10dlu gap, the AncoPLUS field row, a 2dlu gap and the DUO field
		// row; labels go in column 1 and inputs in column 3.
		FormLayout     layout  = new FormLayout("pref, 5dlu, pref, 0:grow", "pref, 10dlu, pref, 2dlu, pref");
		PanelBuilder   builder = new PanelBuilder(layout);
		builder.setBorder(new EmptyBorder(0, 0, 0, 0));
		CellConstraints cc     = new CellConstraints();
    builder.add(scrollPaneAncoPLUS, cc.xywh(1, 1, 4, 1));
		builder.add(mLabelNpkAncoPLUS, cc.xy(1, 3));
		builder.add(mLabelNpkDUO, cc.xy(1, 5));
		builder.add(mInputFieldNpkAncoPLUS, cc.xy(3, 3));
		builder.add(mInputFieldNpkDUO, cc.xy(3, 5));

		add(builder.getPanel());
	}

	public void textInit() {
    mLabelNpkAncoPLUS.setText(ATextResource.getText(LABEL_NKP_ANCOPLUS_KEY));
    mLabelNpkDUO.setText(ATextResource.getText(LABEL_NKP_DUO_KEY));
	}

  /**
   * Update Table, füllt die Tabelle und die Npk-Felder aus der Datenbank
   * @param pDatabase Objekt mit Datenbank
   */
  public void updateTable(ADatabase pDatabase) {
    // Only the database is checked here, so a database returning a null AncoPLUS list throws a
    // NullPointerException at list.size() out of this method.
    if (pDatabase != null) {
      mDatabase = pDatabase;
      // Tabelle
      Vector<AAncoPLUS> list = pDatabase.getAncoPLUSTable();
      mTable = new Object[list.size()][ANCOPLUS_TABLE_HEADER.length];
      {int i=0;
        for (Iterator<AAncoPLUS> it=list.iterator(); it.hasNext();++i) {
          AAncoPLUS theElement = it.next();
          mTable[i][0] = theElement.getKey();
          mTable[i][1] = theElement.getTyp();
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
      // Feld Nkp
      mInputFieldNpkAncoPLUS.setValue(pDatabase.getNpkAncoPLUS());
      mInputFieldNpkDUO.setValue(pDatabase.getNpkDUO());
      
    } else {
      // An empty table with headers, while mDatabase keeps any database set by an earlier call.
      mTable = new Object[0][ANCOPLUS_TABLE_HEADER.length];
    }
    mTableModel.setDataVector(mTable, ANCOPLUS_TABLE_HEADER);

  }
  /**
   * Copies the raw field text without validation into the database remembered by updateTable.
   */
  public void getFields() {
    // Feld
    mDatabase.setNpkAncoPLUS(mInputFieldNpkAncoPLUS.getText());
    mDatabase.setNpkDUO(mInputFieldNpkDUO.getText());
  }
  // **************************
  // ALibPropertiesPanel
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
	}

	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
	  // Only the two Npk fields get the listener; the disabled table produces no focus events for
	  // it.
	  mInputFieldNpkAncoPLUS.addFocusListener(pFocusListener);
	  mInputFieldNpkDUO.addFocusListener(pFocusListener);
	}

	public void select() {
	}

	/**
	 * Returns true whenever getFields completes; any exception from it, such as a missing
	 * database, propagates to the caller.
	 */
	public boolean save() {
		getFields();
		return true;
	}
}
