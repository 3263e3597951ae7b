package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.AProperties.AProperties;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * AProperties Panel database properties.
 */
public class APropertiesDatabasePanel extends JPanel implements ALibPropertiesPanel {
  private AProperties mProperties = null;

  /** Label database version. */
  private JLabel mDatabaseVersionLabel = new JLabel();

  /** Label database path. */
  private JLabel mDatabasePathLabel = new JLabel();

  /** Text field database version. */
  private JTextField mDatabaseVersionTextField = new JTextField();

  /** Text field database name with path. */
  private JTextField mDatabasePathTextField = new JTextField();


  /**
   * Constructor without arguments.
   */
  public APropertiesDatabasePanel() {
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
    // not editable
    mDatabaseVersionTextField.setEditable(false);
    // Both fields only display values, and nothing is read back from them on save.
    mDatabasePathTextField.setEditable(false);

    // build layout
    setLayout(new BorderLayout());
    // WEST keeps the form at its preferred width instead of stretching it across the dialog.
    add(buildPanel(), BorderLayout.WEST);
  }

  /**
   * Build the panel using the FormLayout.
   * @return Panel.
   */
  private JComponent buildPanel() {
    // The path field spans the 100dlu column and the grow column, so it can widen while the
    // version field stays at 100dlu.
    FormLayout layout = new FormLayout("pref, 4dlu, 100dlu, 0:grow", "pref, 2dlu, pref");
    PanelBuilder builder = new PanelBuilder(layout);
    builder.setBorder(new EmptyBorder(10, 10, 10, 10));

    CellConstraints cc = new CellConstraints();
    builder.add(mDatabaseVersionLabel, cc.xy(1, 1));
    builder.add(mDatabasePathLabel, cc.xy(1, 3));
    builder.add(mDatabaseVersionTextField, cc.xy(3, 1));
    builder.add(mDatabasePathTextField, cc.xywh(3, 3, 2, 1));

    return builder.getPanel();
  }

  /*+**********************************************************************************
   * Set all text out of the language specific text resource.
   ***********************************************************************************/
  public void textInit() {
    mDatabaseVersionLabel.setText(ATextResource.getText("LABEL_PROPERTIES_DATABASE_VERSION"));
    mDatabasePathLabel.setText(ATextResource.getText("LABEL_PROPERTIES_DATABASE_FILENAME"));
  }

  /*+********************************************************************
   * Set all fields from the database.
   * @param pDatabase Data base.
   **********************************************************************/
  public void setDatabase(ADatabase pDatabase) {
    // set text
    mDatabaseVersionTextField.setText(pDatabase.getDatabaseVersion());
    // pDatabase must not be null; this method has no guard and is the only place these fields are
    // filled.
    mDatabasePathTextField.setText(pDatabase.getDatabaseFilename());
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
    // nothing to do here
  }

  /*+****************************************************************
   * The properties panel will be saved.
   * @return If the save was successful or not.
   ******************************************************************/
  public boolean save() {
   // operation was ok?
    return true;
  }
}
