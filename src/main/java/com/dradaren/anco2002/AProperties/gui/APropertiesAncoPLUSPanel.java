/*
 * Displays and edits how anchors are split for two mounting directions, normal and DUO, read from
 * and written back to a shared AProperties object. For each direction, a pair of grouped radio
 * buttons picks between the 2-or-3-anchors mode and the max-anchors mode, and a combo box holds
 * the anchor limit. setFields copies the properties into the widgets, getFields copies them back,
 * and save only calls getFields. The constructor must store the properties before building the
 * widgets, because initComponents already calls setFields. All six inputs report to a listener
 * passed to the ALibPropertiesActionListener overload, using one shared action command.
 */
package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AProperties.AProperties;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * AProperties Panel AncoPLUS properties.
 */
public class APropertiesAncoPLUSPanel extends JPanel implements ALibPropertiesPanel {

  /**
   * Both combo boxes list these raw strings, and the raw string is what gets stored, so choosing
   * the last entry saves the text-resource key itself, not its translation. Only the renderer
   * turns items into display text.
   */
  private static final String[] NUMBER_OF_ANCHORS = { "3", "4", "5", "6", "7", "8", "9",
      "LABEL_PROPERTIES_ANCOPLUS_ANCHORS_FREE" };
  private JLabel mMountingDirectionLabel = new JLabel();
  private JLabel mFixAnchorsLabel = new JLabel();
  private JLabel mMaxAnchorsLabel = new JLabel();
  private JLabel mTwoTreeNormalLabel = new JLabel();
  private JComboBox mNormalComboBox = new JComboBox(NUMBER_OF_ANCHORS);
  private JRadioButton mTwoTreeNormalRadioButton = new JRadioButton();
  private JRadioButton mMaxAnchorsNormalRadioButton = new JRadioButton();
  private JLabel mTwoTreeDUOLabel = new JLabel();
  private JComboBox mDUOComboBox = new JComboBox(NUMBER_OF_ANCHORS);
  private JRadioButton mTwoTreeDUORadioButton = new JRadioButton();
  private JRadioButton mMaxAnchorsDUORadioButton = new JRadioButton();
  /**
   * setFields and getFields dereference this without a check, so it must be set before
   * initComponents runs.
   */
  private AProperties mProperties = null;

  /**
   * Constructor with arguments.
   * @param pProperties Properties class.
   */
  public APropertiesAncoPLUSPanel(final AProperties pProperties) {
    // Any exception, including a null pProperties failing inside setFields, is only printed here,
    // which leaves a panel whose form may not have been added.
    try {
      // This assignment has to come first, because initComponents calls setFields, which reads
      // mProperties.
      mProperties = pProperties;
      initComponents();
      textInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Build the layout of the pane.
   * @throws Exception exception.
   */
  private void initComponents() throws Exception {
    // build layout
    setLayout(new BorderLayout(10, 10));
    setBorder(new EmptyBorder(10, 10, 10, 10));

    // set action commands of combo boxes and radio buttons
    mTwoTreeNormalRadioButton
        .setActionCommand(String.valueOf(ADefines.ACTION_PROPERTIES_SPLITTING));
    // All six controls share one action command, so a listener cannot tell from the command alone
    // which control fired.
    mMaxAnchorsNormalRadioButton
        .setActionCommand(String.valueOf(ADefines.ACTION_PROPERTIES_SPLITTING));
    mTwoTreeDUORadioButton.setActionCommand(String.valueOf(ADefines.ACTION_PROPERTIES_SPLITTING));
    mMaxAnchorsDUORadioButton.setActionCommand(String.valueOf(ADefines.ACTION_PROPERTIES_SPLITTING));
    mNormalComboBox.setActionCommand(String.valueOf(ADefines.ACTION_PROPERTIES_SPLITTING));
    mDUOComboBox.setActionCommand(String.valueOf(ADefines.ACTION_PROPERTIES_SPLITTING));

    // Each direction gets its own group, so its two radio buttons exclude each other while the
    // normal and DUO choices stay independent.
    ButtonGroup normalButtonGroup = new ButtonGroup();
    normalButtonGroup.add(mTwoTreeNormalRadioButton);
    normalButtonGroup.add(mMaxAnchorsNormalRadioButton);

    ButtonGroup duoButtonGroup = new ButtonGroup();
    duoButtonGroup.add(mTwoTreeDUORadioButton);
    duoButtonGroup.add(mMaxAnchorsDUORadioButton);

    // Each combo box gets its own renderer instance, which passes every item through the text
    // resource before showing it.
    mNormalComboBox.setRenderer(new ComboBoxRenderer());
    mDUOComboBox.setRenderer(new ComboBoxRenderer());

    // set fields
    setFields();

    // add panel
    add(buildPanel(), BorderLayout.CENTER);
  }

  /**
   * Build the panel using the FormLayout.
   * @return Panel.
   */
  private JComponent buildPanel() {
    // mounting dir normal icon
    ImageIcon mountingDirectionNormalIcon = new ImageIcon(ADefines.MAIN_CLASS
        .getResource("icons/mountingDirTop.gif"));
    // The normal icon shows without a caption, while the DUO label below adds the text "(DUO)"
    // next to its icon.
    JLabel mountingDirectionNormalLabel = new JLabel();
    mountingDirectionNormalLabel.setIcon(mountingDirectionNormalIcon);
    mountingDirectionNormalLabel.setHorizontalAlignment(SwingConstants.CENTER);

    // mounting dir duo icon
    ImageIcon mountingDirectionDUOIcon = new ImageIcon(ADefines.MAIN_CLASS
        .getResource("icons/mountingDirBottom.gif"));
    JLabel mountingDirectionDUOLabel = new JLabel("(DUO)");
    mountingDirectionDUOLabel.setIcon(mountingDirectionDUOIcon);
    mountingDirectionDUOLabel.setHorizontalAlignment(SwingConstants.CENTER);

    // The columns are: 1 indent, 2 row captions, 3 gap, 4 normal label or combo box, 5 gap, 6
    // normal radio buttons, 7 gap, 8 DUO label or combo box, 9 gap, 10 DUO radio buttons. The rows
    // are: 1 separator, 2 direction icons, 3 gap, 4 two-tree row, 5 gap, 6 max-anchors row.
    FormLayout layout = new FormLayout("2dlu, pref, 20dlu, pref, 5dlu, pref, 20dlu, pref, 5dlu, pref",
        "pref, pref, 5dlu, pref, 5dlu, pref");
    PanelBuilder builder = new PanelBuilder(layout);
    builder.setBorder(new EmptyBorder(0, 0, 0, 0));

    CellConstraints cc = new CellConstraints();
    String separator = ATextResource.getText("LABEL_PROPERTIES_ANCOPLUS_DIVIDING_TITLE");
    // The separator title is translated only once, here at build time, and textInit does not touch
    // it again.
    builder.addSeparator(separator, cc.xywh(1, 1, 10, 1));
    builder.add(mMountingDirectionLabel, cc.xy(2, 2));
    builder.add(mFixAnchorsLabel, cc.xy(2, 4));
    builder.add(mMaxAnchorsLabel, cc.xy(2, 6));
    // The icon spans columns 4 to 6, so it is centred above both the combo box or label and its
    // radio button.
    builder.add(mountingDirectionNormalLabel, cc.xywh(4, 2, 3, 1));
    builder.add(mTwoTreeNormalLabel, cc.xy(4, 4));
    builder.add(mNormalComboBox, cc.xy(4, 6));
    builder.add(mTwoTreeNormalRadioButton, cc.xy(6, 4));
    builder.add(mMaxAnchorsNormalRadioButton, cc.xy(6, 6));
    builder.add(mountingDirectionDUOLabel, cc.xywh(8, 2, 3, 1));
    builder.add(mTwoTreeDUOLabel, cc.xy(8, 4));
    builder.add(mDUOComboBox, cc.xy(8, 6));
    builder.add(mTwoTreeDUORadioButton, cc.xy(10, 4));
    builder.add(mMaxAnchorsDUORadioButton, cc.xy(10, 6));

    return builder.getPanel();
  }

  /*+**********************************************************************************
   * Set all text out of the language specific text resource.
   ***********************************************************************************/
  public void textInit() {
    mMountingDirectionLabel.setText(ATextResource.getText("LABEL_PROPERTIES_ANCOPLUS_MOUNTING_DIR"));
    mFixAnchorsLabel.setText(ATextResource.getText("LABEL_PROPERTIES_ANCOPLUS_FIX_ANCHORS"));
    mMaxAnchorsLabel.setText(ATextResource.getText("LABEL_PROPERTIES_ANCOPLUS_MAX_ANCHORS"));
    mTwoTreeNormalLabel.setText(ATextResource.getText("LABEL_PROPERTIES_ANCOPLUS_TWO_TREE"));
    mTwoTreeDUOLabel.setText(ATextResource.getText("LABEL_PROPERTIES_ANCOPLUS_DUO"));
  }

  /*+********************************************************************
   * Set all fields from the properties.
   **********************************************************************/
  public void setFields() {
    // set combo boxes
    mNormalComboBox.setSelectedItem(mProperties.getSplittingNormalMaxAnchors());
    // JComboBox leaves its current selection unchanged when a non-editable box is given an item
    // not in its list, so an unknown stored value keeps the previous or first entry.
    mDUOComboBox.setSelectedItem(mProperties.getSplittingDuoMaxAnchors());

    // set radio buttons (1 = two tree, otherwise max anchors)
    if (mProperties.getSplittingNormalSelection() == ADefines.SPLITTING_2OR3_ANCHORS) {
      // Any selection value other than SPLITTING_2OR3_ANCHORS, including an unexpected one, turns
      // on the max-anchors button.
      mTwoTreeNormalRadioButton.setSelected(true);
      mMaxAnchorsNormalRadioButton.setSelected(false);
    } else {
      mTwoTreeNormalRadioButton.setSelected(false);
      mMaxAnchorsNormalRadioButton.setSelected(true);
    }
    // The DUO selection follows the same rule as the normal one.
    if (mProperties.getSplittingDuoSelection() == ADefines.SPLITTING_2OR3_ANCHORS) {
      mTwoTreeDUORadioButton.setSelected(true);
      mMaxAnchorsDUORadioButton.setSelected(false);
    } else {
      mTwoTreeDUORadioButton.setSelected(false);
      mMaxAnchorsDUORadioButton.setSelected(true);
    }
  }

  /*+***************************************************************
   * Read the values of all fields to the properties.
   *****************************************************************/
  public void getFields() {
    // get combo boxes
    mProperties.setSplittingNormalMaxAnchors((String) mNormalComboBox.getSelectedItem());
    // The value is written back exactly as listed, for example "5", or null if nothing is
    // selected.
    mProperties.setSplittingDuoMaxAnchors((String) mDUOComboBox.getSelectedItem());

    // get radio buttons (1 = two tree, 2 = max anchors)
    if (mTwoTreeNormalRadioButton.isSelected()) {
      // Only two values can come out of this step, so a stored value that setFields treated as max
      // anchors is saved as SPLITTING_MAX_ANCHORS.
      mProperties.setSplittingNormalSelection(ADefines.SPLITTING_2OR3_ANCHORS);
    } else {
      mProperties.setSplittingNormalSelection(ADefines.SPLITTING_MAX_ANCHORS);
    }
    if (mTwoTreeDUORadioButton.isSelected()) {
      mProperties.setSplittingDuoSelection(ADefines.SPLITTING_2OR3_ANCHORS);
    } else {
      mProperties.setSplittingDuoSelection(ADefines.SPLITTING_MAX_ANCHORS);
    }
  }

  /**
   * Empty; no frame is in this panel.
   */
  public void reloadFrames() {
  }

  /*+*********************************************************************************
   * Add an ActionListener to the input fields.
   * @param pActionListener ActionListener.
   ***********************************************************************************/
  public void addActionListener(final AActionListener pActionListener) {
    // nothing to do here
  }

  /*+********************************************************************************************************
   * Add an FocusListener to the input fields.
   * @param pFocusListener FocusListener.
   **********************************************************************************************************/
  public void addFocusListener(final AFocusListener pFocusListener) {
    // nothing to do here
  }

  /*+*********************************************************************************
   * Add an ALibActionListener to the input fields/radio buttons.
   * @param pActionListener ALibActionListener.
   ***********************************************************************************/
  public void addActionListener(final ALibPropertiesActionListener pActionListener) {
    // The listener is attached to both combo boxes and all four radio buttons, so any change in
    // this panel reaches it.
    mNormalComboBox.addActionListener(pActionListener);
    mTwoTreeNormalRadioButton.addActionListener(pActionListener);
    mMaxAnchorsNormalRadioButton.addActionListener(pActionListener);
    mDUOComboBox.addActionListener(pActionListener);
    mTwoTreeDUORadioButton.addActionListener(pActionListener);
    mMaxAnchorsDUORadioButton.addActionListener(pActionListener);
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
    // The widgets are copied into mProperties before returning true unconditionally.
    getFields();

    // operation was ok (should be always the case here)
    return true;
  }

  /**
   * Class for the combo box renderer to be able to localize the strings.
   */
  class ComboBoxRenderer extends JLabel implements ListCellRenderer {

    /**
     * Constructor without arguments.
     */
    public ComboBoxRenderer() {
      // A JLabel is transparent by default, and without this the background colours set below
      // would not be painted.
      setOpaque(true);
    }

    @Override
    public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected,
        final boolean cellHasFocus) {
      // The same label instance is reused for every cell, so for a null value it keeps whatever
      // text the previous call left.
      if (value != null) {
        String text = value.toString();
        // Every item goes through getText, including the numeric entries, so the text resource
        // decides how "3" through "9" are shown.
        setText(ATextResource.getText(text));
      }
      if (isSelected) {
        // Selected cells get the application's selection colour with white text, in place of the
        // list's own selection colours.
        setBackground(ADefines.COLOR_SELECTION_BACKGROUND);
        setForeground(Color.WHITE);
      } else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      // One shared component is returned for every cell, which is why the text and both colours
      // are set again on each call.
      return this;
    }
  }
}
