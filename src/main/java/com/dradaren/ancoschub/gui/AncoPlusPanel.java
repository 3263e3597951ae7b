/*
 * Panel of up to four combo boxes bound to one `APosition`: anchor distance (E), ancoplus distance
 * (S), ancoplus count per metre and stirrup diameter. `initPanel` must run first; it stores the
 * position, creates the boxes, sets texts, lays out rows and loads values. Which rows are shown
 * depends on the position's lage. `setFields` refills the distance lists, limited by a height
 * derived from HM minus CS and the angle alpha, then selects the position's values and corrects
 * any that no longer fit. `getFields` writes the visible selections back into the position.
 * `RightRenderer` displays each value divided by a factor read from the text resources.
 */
package com.dradaren.ancoschub.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.AComboBox;
import ch.aliter.jALib.swing.ATitleBar;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.ADynamicPanel;
import com.dradaren.ancoschub.util.SchubConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Panel with the combo boxes for the ancoplus shear distances, the ancoplus count
 * and the stirrup diameter.
 */
public class AncoPlusPanel extends ADynamicPanel implements Observer, ADefines {

    private static final String TITLE_KEY = "LABEL_SCHUB_ANCOPLUS_TITLE";

    private static final String ANCOPLUS_DISTANCE_KEY = "LABEL_SCHUB_ANCOPLUS_DISTANCE";
    private static final String ANCHOR_DISTANCE_KEY = "LABEL_SCHUB_ANCOPLUS_ANCHOR_DISTANCE";
    private static final String ANCOPLUS_COUNT_KEY = "LABEL_SCHUB_ANCOPLUS_COUNT";
    private static final String BUEGEL_DIAMETER_KEY = "LABEL_SCHUB_BUEGEL_DIAMETER";

    private static final String HELP_DOCUMENT_PREFIX = "Help_";

    private static final Dimension COMBOBOX_SIZE = new Dimension(50, 21);

    private JLabel mLabelAnchorDistance = new JLabel();
    private JLabel mLabelAnchoplusDistance = new JLabel();
    private JLabel mLabelAnchoplusCount = new JLabel();
    private JLabel mLabelSchubbuegelDiameter = new JLabel();

    private AComboBox mComboBoxAnchorDistance = null;
    private AComboBox mComboBoxAnchoplusDistance = null;
    private AComboBox mComboBoxAnchoplusCount = null;
    private AComboBox mComboBoxSchubbuegelDiameter = null;

    private APosition mPosition = null;
    private String mHelpDocument;

    private AActionListener mActionListener = null;

    /**
     * Divisor for displayed values, read from the text resource FAKTOR_MASS; a non-numeric text
     * gives 1.
     */
    private int mMassFaktor = 0;

    /**
     * With factor 10 the pattern is "#0.0", so stored 125 shows as 12.5 with the locale's
     * separator.
     */
    private DecimalFormat mNumberFormat = null;

    /**
     * -1 and null mean not yet computed, so the first `reloadComboBoxes` always fills and the
     * first `buildFrame` always lays out.
     */
    private int mLastStatischeHoehe = -1;
    private String mLastLage = null;
    private int mLastStatischeHoeheCotAlpha = -1;

    /**
     * Needs `mPosition` set, because the help document name uses its module. Each box is created
     * only once, so repeated calls keep the existing boxes and their listeners.
     */
    private void initComponents() {
        setFormat();

        mHelpDocument = HELP_DOCUMENT_PREFIX + mPosition.getModul() + ".pdf";

        // The distance boxes start empty; `fillComboBoxes` supplies their items.
        if (mComboBoxAnchorDistance == null) {
            mComboBoxAnchorDistance = new AComboBox(mHelpDocument, "eSchub");
            // The string form of the COMBO_KEY constant becomes the action command that this box's
            // events carry to the listener.
            mComboBoxAnchorDistance.setActionCommand(String.valueOf(COMBO_KEY_ANCHOR_DISTANCE));
            mComboBoxAnchorDistance.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            mComboBoxAnchorDistance.setFocusTraversable(true);
            mComboBoxAnchorDistance.setRenderer(new RightRenderer());
            mComboBoxAnchorDistance.setPreferredSize(COMBOBOX_SIZE);

        }

        if (mComboBoxAnchoplusDistance == null) {
            mComboBoxAnchoplusDistance = new AComboBox(mHelpDocument, "sSchub");
            mComboBoxAnchoplusDistance.setActionCommand(String.valueOf(COMBO_KEY_ANCOPLUS_DISTANCE));
            mComboBoxAnchoplusDistance.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            mComboBoxAnchoplusDistance.setFocusTraversable(true);
            mComboBoxAnchoplusDistance.setRenderer(new RightRenderer());
            mComboBoxAnchoplusDistance.setPreferredSize(COMBOBOX_SIZE);

        }

        // Count and diameter items come from fixed constant lists and are never refilled.
        if (mComboBoxAnchoplusCount == null) {
            Vector<Integer> nasList = new Vector<Integer>();
            for (int ii = 0; ii < SchubConstants.LIST_NAS.length; ii++) {
                nasList.add(Integer.valueOf(SchubConstants.LIST_NAS[ii]));
            }
            mComboBoxAnchoplusCount = new AComboBox(nasList, mHelpDocument, "nasSchub");
            mComboBoxAnchoplusCount.setActionCommand(String.valueOf(COMBO_KEY_ANCOPLUS_COUNT));
            mComboBoxAnchoplusCount.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            mComboBoxAnchoplusCount.setFocusTraversable(true);
            mComboBoxAnchoplusCount.setRenderer(new RightRenderer());
            mComboBoxAnchoplusCount.setPreferredSize(COMBOBOX_SIZE);

        }

        if (mComboBoxSchubbuegelDiameter == null) {
            Vector<Integer> diamList = new Vector<Integer>();
            for (int ii = 0; ii < SchubConstants.LIST_BUEGEL_DIAMETER.length; ii++) {
                diamList.add(Integer.valueOf(SchubConstants.LIST_BUEGEL_DIAMETER[ii]));
            }
            mComboBoxSchubbuegelDiameter = new AComboBox(diamList, mHelpDocument, "bDiamSchub");
            mComboBoxSchubbuegelDiameter.setActionCommand(String.valueOf(COMBO_KEY_SCHUBBUEGEL_DIAMETER));
            mComboBoxSchubbuegelDiameter.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            mComboBoxSchubbuegelDiameter.setFocusTraversable(true);
            mComboBoxSchubbuegelDiameter.setRenderer(new RightRenderer());
            mComboBoxSchubbuegelDiameter.setPreferredSize(COMBOBOX_SIZE);

        }

    }

    /**
     * The number symbols come from the locale in effect at the first call; later calls only
     * reapply the pattern for the current factor.
     */
    private void setFormat() {
        try {
            mMassFaktor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
        } catch (NumberFormatException nex) {
            mMassFaktor = 1;
        }
        if (mNumberFormat == null) {
            // The cast relies on `getNumberInstance` returning a `DecimalFormat`.
            mNumberFormat = (DecimalFormat) NumberFormat.getNumberInstance(ATextResource.getLocale());
        }
        if (mMassFaktor > 1) {
            mNumberFormat.applyPattern("#0.0");
        } else {
            mNumberFormat.applyPattern("#,##0");
        }
    }

    /**
     * Boxes must already exist, so this is called after `initPanel`. The stored listener is the
     * one `setFields` detaches and reattaches.
     */
    public void addActionListener(AActionListener pActionListener) {

        mActionListener = pActionListener;

        mComboBoxAnchorDistance.addActionListener(mActionListener);
        mComboBoxAnchoplusDistance.addActionListener(mActionListener);
        mComboBoxAnchoplusCount.addActionListener(mActionListener);
        mComboBoxSchubbuegelDiameter.addActionListener(mActionListener);
    }

    /**
     * Focus listeners are ignored by this panel.
     */
    public void addFocusListener(AFocusListener focusListener) {

    }

    /**
     * Relays out only when the lage differs from the last call, so repeated calls with the same
     * lage keep the current rows. For example, LAGE_UNTERZUG_ZWEISEITIG gives anchor distance,
     * count and diameter rows, while LAGE_MAUER_ZWEISEITIG falls to the last branch and gives
     * anchor and ancoplus distance rows.
     */
    public void buildFrame() {
        // when lage has not changed, return.
        if (mLastLage == null) {
            mLastLage = mPosition.getLage();
        } else {
            if (mLastLage.equals(mPosition.getLage())) {
                return;
            }
            mLastLage = mPosition.getLage();
        }

        // Removes the previous rows so switching lage does not stack rows.
        clearPanel();

        addRow(mLabelAnchorDistance, mComboBoxAnchorDistance);

        // traeger: count only; unterzug: count and stirrup diameter; otherwise ancoplus distance
        if (mPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG")
                || mPosition.getLage().equals("LAGE_TRAEGER_ZWEISEITIG")) {
            addRow(mLabelAnchoplusCount, mComboBoxAnchoplusCount);
        } else if (mPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG")
                || mPosition.getLage().equals("LAGE_UNTERZUG_ZWEISEITIG")) {
            addRow(mLabelAnchoplusCount, mComboBoxAnchoplusCount);
            addRow(mLabelSchubbuegelDiameter, mComboBoxSchubbuegelDiameter);
        } else {
            addRow(mLabelAnchoplusDistance, mComboBoxAnchoplusDistance);
        }
    }

    /**
     * Mirrors `buildFrame`'s branches and writes back only the boxes shown for the current lage. A
     * null anchor selection leaves E unchanged. Any exception, such as a null count, is replaced
     * by an `IllegalArgumentException` that carries only a fixed message.
     */
    public void getFields() {
        // ancoplus distances
        Integer i = null;
        try {
            i = (Integer) mComboBoxAnchorDistance.getSelectedItem();
        } catch (Exception e) {
            String msg = "Exception in statement: i = (Integer)mComboBoxAnchorDistance.getSelectedItem()";
            throw new IllegalArgumentException(msg);
        }
        if (mPosition != null && i != null) {
            mPosition.setAncoplusSchubE(i.intValue());
        }

        try {
            if (mPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG")
                    || mPosition.getLage().equals("LAGE_TRAEGER_ZWEISEITIG")) {
                // AnchorCount
                Integer nas = (Integer) mComboBoxAnchoplusCount.getSelectedItem();
                if (mPosition != null) {
                    mPosition.setNrAncoplusPerMeter(nas.intValue());
                }
            } else if ((mPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG")
                    || mPosition.getLage().equals("LAGE_UNTERZUG_ZWEISEITIG"))) {
                // AnchorCount
                Integer nas = (Integer) mComboBoxAnchoplusCount.getSelectedItem();
                if (mPosition != null) {
                    mPosition.setNrAncoplusPerMeter(nas.intValue());
                }
                // BuegelDiameter
                Integer diamB = (Integer) mComboBoxSchubbuegelDiameter.getSelectedItem();
                if (mPosition != null) {
                    mPosition.setSchubBuegelDiameter(diamB);
                }

            } else {
                // ancoplus distances
                i = (Integer) mComboBoxAnchoplusDistance.getSelectedItem();
                if (mPosition != null && i != null) {
                    mPosition.setAncoplusSchubS(i.intValue());
                }
            }
        } catch (Exception e) {
            String msg = "Exception in statement: i = (Integer)mComboBoxAnchoplusDistance.getSelectedItem()";
            throw new IllegalArgumentException(msg);
        }

    }

    /**
     * Order matters: `initComponents` needs the position, `buildFrame` and `setFields` need the
     * boxes, and the observer is registered last so text changes call `update`.
     */
    public void initPanel(APosition pPosition) throws Exception {
        if (pPosition == null) {
            throw new IllegalArgumentException("AncoPlusPanel.initPanel: pPosition = null");
        }
        mPosition = pPosition;
        initPanel(new ATitleBar(TITLE_KEY));
        initComponents();
        textInit();
        buildFrame();
        setFields();
        ATextResource.addObserver(this);
    }

    /**
     * The statische Hoehe is d = HM - CS, and the anchor limit is (int)(0.9 * d * cot alpha) with
     * alpha in degrees. For example, HM 300 and CS 40 give d 260; at alpha 45 the limit is 234.
     * Alpha 90 makes the limit 0, and alpha 0 with d > 0 makes it `Integer.MAX_VALUE`. The lists
     * are refilled only when d or the limit changed.
     */
    private void reloadComboBoxes() {
        boolean changed = false;
        int aktStatHoehe = mPosition.getHM() - mPosition.getCS();
        if (mLastStatischeHoehe != aktStatHoehe) {
            mLastStatischeHoehe = aktStatHoehe;
            changed = true;
        }

        double cotAlpha = 1 / Math.tan(Math.toRadians(mPosition.getAncoplusSchubAlpha()));
        int schubAlpha = (int) (0.9 * mLastStatischeHoehe * cotAlpha);
        if (mLastStatischeHoeheCotAlpha != schubAlpha) {
            mLastStatischeHoeheCotAlpha = schubAlpha;
            changed = true;
        }
        System.out.println("AncoPlusPanel.reloadComboBoxes() cotAlpha="+cotAlpha+" schubAlpha="+schubAlpha+" aktStatHoehe="+aktStatHoehe+" alpha="+mPosition.getAncoplusSchubAlpha());
        
        if (changed) {
            fillComboBoxes();
        }

    }

    /**
     * Both distance boxes are cleared and refilled from the database, sorted ascending. Anchor
     * distances are kept up to the cot-alpha limit and ancoplus distances up to 1.5 * d truncated;
     * each loop stops at the first value over its limit. maxE and maxS end as the largest value
     * kept, or 0 if none fits.
     */
    private void fillComboBoxes() {
        // remove all items in this combo box
        mComboBoxAnchorDistance.removeAllItems();
        mComboBoxAnchoplusDistance.removeAllItems();

        Vector<Integer> anchorDistanceList = null;
        Vector<Integer> ancoplusDistanceList = null;
        int maxS = 0;
        int maxE = 0;

        ADatabase db = AGlobals.getDatabase();
        if (db != null) {
            anchorDistanceList = db.getAnchorDistances();
            int aktStatHoeheCotAlpha = mLastStatischeHoeheCotAlpha;
            int aktStatHoehe = (int) (0.9 * mLastStatischeHoehe);
            if (!anchorDistanceList.isEmpty()) {
                Collections.sort(anchorDistanceList);
                for (Integer e : anchorDistanceList) {
                    if (e.intValue() <= aktStatHoeheCotAlpha) {
                        mComboBoxAnchorDistance.addItem(e);
                        maxE = e.intValue();
                    } else {
                        break;
                    }
                }
            }

            ancoplusDistanceList = db.getAncoplusDistances();
            aktStatHoehe = mLastStatischeHoehe;
            // For d 260 the limit is 390; from 125, 250 and 500 the box keeps 125 and 250, and
            // maxS is 250.
            aktStatHoehe = (int)(aktStatHoehe * 1.5);
            if (!ancoplusDistanceList.isEmpty()) {
                Collections.sort(ancoplusDistanceList);
                for (Integer s : ancoplusDistanceList) {
                    if (s.intValue() <= aktStatHoehe) {
                        mComboBoxAnchoplusDistance.addItem(s);
                        maxS = s.intValue();
                    } else {
                        break;
                    }
                }
            }

        } else {
            // Without a database, fixed lists are used and are not limited by d.
            mComboBoxAnchorDistance.addItem(new Integer(100));
            mComboBoxAnchorDistance.addItem(new Integer(200));
            mComboBoxAnchorDistance.addItem(new Integer(300));
            maxE = 300;
            mComboBoxAnchoplusDistance.addItem(new Integer(125));
            mComboBoxAnchoplusDistance.addItem(new Integer(250));
            mComboBoxAnchoplusDistance.addItem(new Integer(500));
            maxS = 500;
        }

        // set position to highest distance when possible
        int e = 0;
        // If nothing fitted but the list has values, the smallest is appended so the box is not
        // empty, and it becomes E. Otherwise the current E is kept unless it exceeds the limit, in
        // which case it drops to maxE. That can be 0 when the database list was empty.
        if (maxE == 0 && (anchorDistanceList != null && !anchorDistanceList.isEmpty())) {
            e = anchorDistanceList.firstElement();
            mComboBoxAnchorDistance.addItem(e);
        } else {
            e = mPosition.getAncoplusSchubE();
            if (e > mLastStatischeHoeheCotAlpha) {
                e = maxE;               // must be valid...
            }
        }
        mPosition.setAncoplusSchubE(e);
        
        // set position to highest distance when possible
        int s = 0;
        if (maxS == 0 && (ancoplusDistanceList != null && !ancoplusDistanceList.isEmpty())) {
            s = ancoplusDistanceList.firstElement();
            mComboBoxAnchoplusDistance.addItem(s);
        } else {
            s = mPosition.getAncoplusSchubS();
            // This compares against the untruncated 1.5 * d, while the fill loop used the
            // truncated value.
            if (s > mLastStatischeHoehe * 1.5) {
                s = maxS;               // must be valid...
            }
        }
        mPosition.setAncoplusSchubS(s);

    }

    /**
     * Listeners are detached while items and selections change, so these programmatic updates send
     * no action events. They are reattached at the end.
     */
    public void setFields() {

        // remove listeners
        mComboBoxAnchorDistance.removeActionListener(mActionListener);
        mComboBoxAnchoplusDistance.removeActionListener(mActionListener);
        mComboBoxAnchoplusCount.removeActionListener(mActionListener);
        mComboBoxSchubbuegelDiameter.removeActionListener(mActionListener);

        // fill lists
        reloadComboBoxes();

        // select distances
        boolean itemFound = false;
        int itemCount = mComboBoxAnchorDistance.getItemCount();
        for (int ii = 0; ii < itemCount; ii++) {
            Integer e = (Integer) mComboBoxAnchorDistance.getItemAt(ii);
            if (e.intValue() == mPosition.getAncoplusSchubE()) {
                mComboBoxAnchorDistance.setSelectedItem(e);
                itemFound = true;
                break;
            }
        }

        // A stored value that is absent from the list, for example 150 when only 100 and 200
        // exist, is replaced by the last item. After a normal fill that is the largest item; after
        // a fallback it is the appended smallest.
        if (!itemFound) {
            // Assumption: We calculate the greatest available distance!
            Integer e = (Integer) mComboBoxAnchorDistance.getItemAt(itemCount - 1);
            if (mPosition != null && e != null) {
                mPosition.setAncoplusSchubE(e.intValue());
            }
            mComboBoxAnchorDistance.setSelectedItem(e);
        }

        itemFound = false;
        itemCount = mComboBoxAnchoplusDistance.getItemCount();
        for (int ii = 0; ii < itemCount; ii++) {
            Integer s = (Integer) mComboBoxAnchoplusDistance.getItemAt(ii);
            if (s.intValue() == mPosition.getAncoplusSchubS()) {
                mComboBoxAnchoplusDistance.setSelectedItem(s);
                itemFound = true;
                break;
            }
        }

        if (!itemFound) {
            // Assumption: We calculate the greatest available distance!
            Integer s = (Integer) mComboBoxAnchoplusDistance.getItemAt(itemCount - 1);
            if (mPosition != null && s != null) {
                mPosition.setAncoplusSchubS(s.intValue());
            }
            mComboBoxAnchoplusDistance.setSelectedItem(s);
        }

        // AnchorCount
        mComboBoxAnchoplusCount.setSelectedItem((int) mPosition.getNrAncoplusPerMeter());

        // BuegelDiameter
        mComboBoxSchubbuegelDiameter.setSelectedItem(mPosition.getSchubBuegelDiameter());

        // add listeners
        mComboBoxAnchorDistance.addActionListener(mActionListener);
        mComboBoxAnchoplusDistance.addActionListener(mActionListener);
        mComboBoxAnchoplusCount.addActionListener(mActionListener);
        mComboBoxSchubbuegelDiameter.addActionListener(mActionListener);

    }

    /**
     * A null argument keeps the previous position; the fields are refreshed either way. Rows are
     * not relaid out here, so a new lage needs `buildFrame`.
     */
    public void setPosition(APosition pPosition) {
        if (pPosition != null) {
            mPosition = pPosition;
        }
        setFields();
    }

    /**
     * Also runs on each text-resource notification through `update`, so labels and the number
     * pattern follow resource changes.
     */
    public void textInit() {
        setFormat();
        mLabelAnchoplusDistance.setText(ATextResource.getText(ANCOPLUS_DISTANCE_KEY));
        mLabelAnchorDistance.setText(ATextResource.getText(ANCHOR_DISTANCE_KEY));
        mLabelAnchoplusCount.setText(ATextResource.getText(ANCOPLUS_COUNT_KEY));
        mLabelSchubbuegelDiameter.setText(ATextResource.getText(BUEGEL_DIAMETER_KEY));
    }

    @Override
    public void update(Observable o, Object arg) {
        textInit();
    }

    /**
     * Right-aligned renderer showing distances divided by the mass factor.
     */
    class RightRenderer extends JLabel implements ListCellRenderer {

        public RightRenderer() {
            setOpaque(true);
        }

        @Override
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {

            // change value
            if (value != null && value instanceof Integer) {
                Integer distance = (Integer) value;
                // The value is divided as a double before formatting, so with factor 10, 125
                // becomes 12.5 rather than 12.
                setText(mNumberFormat.format((double) distance.intValue() / mMassFaktor));
                setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            }
            try {
                // Selected rows use `COLOR_SELECTION_BACKGROUND` with white text; other rows take
                // the list's own colours.
                if (isSelected) {
                    setBackground(COLOR_SELECTION_BACKGROUND);
                    setForeground(Color.WHITE);
                } else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }
            } catch (Exception ex) {
                ex.printStackTrace(System.out);
            }

            return this;
        }
    }

}
