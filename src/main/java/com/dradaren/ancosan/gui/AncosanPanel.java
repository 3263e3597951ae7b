package com.dradaren.ancosan.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.AComboBox;
import ch.aliter.jALib.swing.ATitleBar;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADatabase.AMaximalAnchorDiameter;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.ADynamicPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * This class is the interface component for the ANCO-SAN attributes
 */
@SuppressWarnings("serial")
public class AncosanPanel extends ADynamicPanel implements Observer, ADefines {

  private static final String TITLE_KEY = "LABEL_ANCOSAN_TITLE";
  private static final String TYPE_KEY = "LABEL_ANCOSAN_TYPE";
  private static final String ANCHOR_DISTANCE_KEY = "LABEL_ANCOSAN_ANCHOR_DISTANCE";
  private static final String SERVICE_LOAD_KEY = "LABEL_ANCOSAN_SERVICE_LOAD";

  private static final String HELP_DOCUMENT_PREFIX = "Help_";

  // the labels of the fields
  private JLabel mLabelType = new JLabel();
  private JLabel mLabelAnchorDistance = new JLabel();
  private JLabel mLabelServiceLoad = new JLabel();

  // the types and Anchor-Distances, respectivly the ServiceLoad
  private AComboBox<String> mComboBoxType = null;
  private AComboBox<String> mComboBoxAnchorDistance = null;
  private AInputField mInputFieldServiceLoad = null;

  private APosition mPosition= null;
  private AActionListener mActionListener= null;

  private String mHelpDocument;
  private int mOldHM;

  private boolean mShowAnchorDistances= false;

  public void initPanel(APosition pPosition) {
    mPosition = pPosition;

    initPanel(new ATitleBar(TITLE_KEY));
    initComponents();
    textInit();
    buildFrame();
    setFields();
    ATextResource.addObserver(this);
  }

  /**
   * initialize all components
   */
  private void initComponents() {
    // The help file name comes from the position's module, for example "Help_" + module + ".pdf".
    // The fields below link to anchors in this file.
    mHelpDocument= HELP_DOCUMENT_PREFIX+mPosition.getModul()+".pdf";

    mComboBoxType = new AComboBox<>(ANCOSAN_TYPES, mHelpDocument,"type");
    // Action commands 340 and 341 and field ID 78 tell these fields apart in the shared listeners.
    mComboBoxType.setActionCommand(String.valueOf(COMBO_KEY_ANCOSAN_TYPE));
    mComboBoxType.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    mComboBoxType.setFocusTraversable(true);
    mComboBoxType.setRenderer(new RightRenderer<>());

    mComboBoxAnchorDistance = new AComboBox<>(mHelpDocument,"ae");
    mComboBoxAnchorDistance.setActionCommand(String.valueOf(COMBO_KEY_ANCOSAN_DISTANCE));
    mComboBoxAnchorDistance.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    mComboBoxAnchorDistance.setFocusTraversable(true);
    mComboBoxAnchorDistance.setRenderer(new RightRenderer<>());

    // The service load field shows at most 7 characters.
    mInputFieldServiceLoad = new AInputField(mPosition.getAncosanVser(), 7, mHelpDocument, "Vser");
    mInputFieldServiceLoad.setFieldID(FOCUS_ANCOSAN_SERVICE_LOAD);
  }

  /**
   * build the frame from components
  */
  public void buildFrame() {
    clearPanel();
    addRow(mLabelType, mComboBoxType);
    // The anchor distance row appears only after setComponentVisible(true). The combo box itself
    // always exists.
    if (mShowAnchorDistances) addRow(mLabelAnchorDistance, mComboBoxAnchorDistance);
    addRow(mLabelServiceLoad, mInputFieldServiceLoad);
  }

  public void setComponentVisible(boolean pComponentVisible) {
    mShowAnchorDistances= pComponentVisible;
    buildFrame();
  }

  /**
   * fill all the fields with the data from the object
   */
  public void setFields() {
    // mOldHM starts at 0, so the first call with a nonzero hm always fills the distance list.
    // After that, the list is rebuilt only when hm changes.
    if (mPosition != null) {
      // check, if anchor distance have to be recalculated
      int newHM= mPosition.getHM();
      if (mOldHM != newHM) {
        mOldHM= newHM;
        setAnchorDistances();
      }

      mComboBoxType.setSelectedItem(mPosition.getAncosanType());
      // If the stored distance is not in the list, the selection in the combo box stays as it was.
      mComboBoxAnchorDistance.setSelectedItem(String.valueOf(mPosition.getAncosanDistance()));
      mInputFieldServiceLoad.setValue(mPosition.getAncosanVser());
    }
  }

  /**
   * get all the fields and transfer it to the object
   */
  public void getFields() {
    if (mPosition != null) {
      mPosition.setAncosanType((String)mComboBoxType.getSelectedItem());
      // The distance selection is a number. An empty list (hm 0 shown first, or a minimum above
      // the maximum) has no selection and keeps the position's distance.
      if (mComboBoxAnchorDistance.getSelectedItem() != null)
        mPosition.setAncosanDistance(Integer.parseInt((String)mComboBoxAnchorDistance.getSelectedItem()));
      mPosition.setAncosanVser(mInputFieldServiceLoad.getIntegerValue());
    }
  }

  /**
   * set the position to be shown
   * @param pPosition the position
   */
  public void setPosition(APosition pPosition) {
    // A null argument keeps the current position but still refreshes the fields from it.
    if (pPosition != null) {
      mPosition= pPosition;
    }
    setFields();
  }

  /**
   * Set the allowed anchor distances depending on the current hm value
   */
  private void setAnchorDistances() {
    // The default is half of hm, capped at 100. The minimum is 30% of hm, rounded up to a multiple
    // of 10. The maximum is s1max*hm. s1max is 0.75 when the database has no entry for hm, and
    // 200/hm + 1/6 when the stored value is not positive. For example, hm=200 with no entry gives
    // a default of 100 and a maximum of 150. For hm=120 the formula gives 1.8333, so the maximum
    // is 220.
    int hm= mPosition.getHM();
    int defDistance = (int)Math.min(100, 0.5*hm);
    int minDistance= (int)(10*Math.ceil(0.3*hm/10));

    double s1max=0.;
    AMaximalAnchorDiameter maxDA= AGlobals.getDatabase() == null ? null : AGlobals.getDatabase().getMaxDA(hm);
    if (maxDA==null) {
      s1max=0.75;
    } else {
      s1max=maxDA.getS1();
      if (s1max<=0.) {
        s1max= 200./hm + 1./6.;
      }
    }

    int maxDistance= (int)(s1max*hm);

    // remove the old entries without event-handling
    mComboBoxAnchorDistance.removeActionListener(mActionListener);
    mComboBoxAnchorDistance.removeAllItems();

    // Only a strictly smaller gap replaces the chosen entry, so on a tie the lower distance is
    // kept. If the minimum is above the maximum, the list stays empty.
    int deltaDistance= maxDistance;
    int step= 10;
    for (int e = minDistance; e <= maxDistance; e+=step) {
      mComboBoxAnchorDistance.addItem(String.valueOf(e));

      // the entry nearest to the default is stored
      if (Math.abs(e-defDistance)<deltaDistance) {
        deltaDistance= Math.abs(e-defDistance);
        // only use the default value, if the position is not yet calculated
        if (!mPosition.isCalculationOK()) {
          // The nearest entry so far is written at once. The final value is the entry closest to
          // the default.
          mPosition.setAncosanDistance(e);
        }
      }

      // The step grows from 10 to 25 after the entry that reaches 100. For hm=200: ..., 90, 100,
      // 125, 150.
      if (e>=100) {
        step=25;
      }
    }
    mComboBoxAnchorDistance.addActionListener(mActionListener);
  }

  /**
   * (re)initialize the texts of the panel
   */
  public void textInit() {
    mLabelType.setText(ATextResource.getText(TYPE_KEY));
    mLabelAnchorDistance.setText(ATextResource.getText(ANCHOR_DISTANCE_KEY));
    mLabelServiceLoad.setText(ATextResource.getText(SERVICE_LOAD_KEY));
  }

  /**
   * react on external events such as language changing
   * @param o the observed model
   * @param arg the additional arguments
   */
  public void update(Observable o, Object arg) {
    textInit();
  }

  /**
   * Add the given ActionListener to the components.
   * @param pActionListener the actionListener to register
   */
  public void addActionListener(AActionListener pActionListener) {
    // The listener is kept so that setAnchorDistances can detach and reattach it.
    mActionListener= pActionListener;
    mComboBoxType.addActionListener(pActionListener);
    mComboBoxAnchorDistance.addActionListener(mActionListener);
  }

  /**
   * add this FocusListener to all important components
   * @param pFocusListener FocusListener
   */
  public void addFocusListener(AFocusListener pFocusListener) {
    try {
      // Only the service load field gets the focus listener.
      pFocusListener.addComponent(mInputFieldServiceLoad);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  class RightRenderer<E> extends JLabel implements ListCellRenderer<E> {

    public RightRenderer() {
      setOpaque(true);
    }

    public Component getListCellRendererComponent(
       JList<? extends E>list,
       E value,
       int index,
       boolean isSelected,
       boolean cellHasFocus) {
      // A null value keeps the text of the previous cell, because this one label is reused for
      // every cell.
      if (value != null) {
        setText(value.toString());
        setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

      }
      try{
        if (isSelected) {
          setBackground(COLOR_SELECTION_BACKGROUND);
          setForeground(Color.WHITE);
        }
        else {
          setBackground(list.getBackground());
          setForeground(list.getForeground());
        }
      }
      catch(Exception ex){
        ex.printStackTrace(System.out);
      }
      return this;
    }
  }

  /**
   * get the help document containing the help links
   * @return the helpDocument
   */
  public String getHelpDocument() {
    return mHelpDocument;
  }
}
