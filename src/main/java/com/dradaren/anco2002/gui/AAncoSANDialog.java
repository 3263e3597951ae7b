/*
 * Builds one shared dialog where the user picks an anchor count, a type, a diameter and a length,
 * and shows the resulting designation in a read-only field built as type + diameter + "-" +
 * length. Changes in the combo boxes reach actionPerformed or the length item listener, and each
 * rebuilds the field text from the current selections; the length listener rounds the length
 * first. Callers get the instance through getInstance, fill the diameter box with loadDiameterBox,
 * preset it with a setDefaultValues overload, and read the results with getAncosanConstructive and
 * getAncosanAnchorCount. The OK button only notifies listeners added through addGraphicsListener,
 * while Cancel disposes the dialog.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.ADialog;

import com.dradaren.anco2002.ADatabase.AAncosan;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.AGraphicsListener;
import com.dradaren.anco2002.AProperties.AProperties;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public class AAncoSANDialog extends ADialog implements ActionListener {

    private static final String DIALOG_TITLE_KEY =
        "LABEL_ANCOSAN_DIALOG_TITLE";
    private static final String BUTTON_OK_KEY = "BUTTON_OK";
    private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";
    private static final String LABEL_TYPE_KEY = "LABEL_ANCOSAN_TYPE";
    private static final String LABEL_ANCHOR_DIAMETER_KEY =
        "LABEL_ANCOSAN_ANCHORDIAMETER";
    private static final String LABEL_ANCHOR_LENGTH_KEY =
        "LABEL_ANCOSAN_ANCHORLENGTH";
    private static final String LABEL_ANCHOR_COUNT_KEY =
        "LABEL_ANCOSAN_ANCHORCOUNT";
    private static final String LABEL_CONSTRUCTIVE_KEY =
        "LABEL_ANCOSAN_CONSTRUCTIVE";
    private static final String HINT_AND_TIPS_KEY =
        "HINT_AND_TIPS_ANCOSAN_CONSTRUCTIVE";

    /**
     * Action command of the OK button and the name that the Enter key is bound to in
     * initComponents; listeners added through addGraphicsListener receive it as the command.
     */
    private static final String ACTION_OK = "220";
    private static final String ACTION_CANCEL = "cancel";

    private JButton mButtonOK = new JButton();
    private JButton mButtonCancel = new JButton();

    private JComboBox jComboBoxTyp = null;
    private JComboBox jComboBoxDiameter = null;
    private JComboBox jComboBoxAnchorLength = new JComboBox();
    private JComboBox jComboBoxAnchorCount = new JComboBox();
    private JLabel jLabelType = new JLabel();
    private JLabel jLabelAnchorDiameter = new JLabel();
    private JLabel jLabelAnchorLength = new JLabel();
    private JLabel jLabelAnchorCount = new JLabel();
    private JLabel jLabelAncosan = new JLabel();
    private JTextField jFieldAncosan = new JTextField();
    private JTextArea mHintTextArea = new JTextArea();
    /**
     * Length that the length box is centred on; either setDefaultValues overload sets it before
     * loadLengthBox runs.
     */
    private int mAnchorLength = 0;

    /**
     * Created by getInstance on first use and then reused, so the components keep their selections
     * between uses.
     */
    private static AAncoSANDialog mInstance = null;

    /**
     * Any exception from building or labelling the components is printed and the error log is
     * shown instead of being thrown, and pack still sizes the dialog to whatever was built.
     */
    private AAncoSANDialog(Frame pFrame) {
        super(pFrame,  DIALOG_TITLE_KEY, ((AProperties) ALibGlobals.getProperties()).getApplicationIcon());
        try {
            initComponents();
            textInit();
        } catch(Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
        pack();
    }

    /**
     * The first call creates the dialog with the application frame from ALibGlobals as owner;
     * every later call returns that same object.
     */
    public static AAncoSANDialog getInstance() {
        if(mInstance == null)
            mInstance = new AAncoSANDialog(ALibGlobals.getFrame());
        return mInstance;
    }

    private void initComponents() throws Exception {

        mButtonOK.setPreferredSize(new Dimension(100, 27));
        mButtonOK.setActionCommand(ACTION_OK);

        InputMap inputMap;

        // Enter anywhere in the dialog's window is bound to the OK command name, and Escape is
        // bound to the cancel name below.
        inputMap = mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);

        mButtonCancel.setPreferredSize(new Dimension(100, 27));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        mButtonCancel.addActionListener(this);

        inputMap = mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);

        JPanel buttonPanel = new JPanel();
        FlowLayout flowLayout = new FlowLayout();
        buttonPanel.setLayout(flowLayout);
        buttonPanel.add(mButtonOK, null);
        buttonPanel.add(mButtonCancel, null);

        JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        mainPanel.add(buildInputPanel(), BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    }

    private JComponent buildInputPanel() {

        // The hint goes in a wrapping, read-only text area with a label's background, so it reads
        // as plain text rather than as an input.
        mHintTextArea.setPreferredSize(new Dimension(400, 100));
        mHintTextArea.setLineWrap(true);
        mHintTextArea.setWrapStyleWord(true);
        mHintTextArea.setEditable(false);
        mHintTextArea.setBackground(jLabelType.getBackground());

        // The type and diameter boxes are created here rather than where they are declared, so
        // they stay null until initComponents has run.
        jComboBoxTyp = new JComboBox(ADefines.ANCOSAN_TYPES);
        jComboBoxTyp.addActionListener(this);

        jComboBoxDiameter = new JComboBox();
        jComboBoxDiameter.addActionListener(this);

        // Replaces the box created at declaration with one filled from ADefines.ANCOPLUS_ANCHORS;
        // getAncosanAnchorCount parses its items as numbers.
        jComboBoxAnchorCount = new JComboBox(ADefines.ANCOPLUS_ANCHORS);
        jComboBoxAnchorCount.addActionListener(this);

        jFieldAncosan.setEditable(false);
        jFieldAncosan.setBackground(Color.lightGray);

        // The length box uses an item listener rather than the action listener, so a picked or
        // typed length goes through the rounding in jComboBoxAnchorLength_itemStateChanged.
        jComboBoxAnchorLength.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                jComboBoxAnchorLength_itemStateChanged(e);
            }
        });

        // Two growing spacer columns keep the label column 2 and the field column 4, 20dlu apart,
        // centred. The hint in row 1 spans all five columns, and the five label/field pairs sit in
        // rows 3, 5, 7, 9 and 11 with gaps between them.
        FormLayout layout = new FormLayout(
            "0:grow, pref, 20dlu, pref, 0:grow",
            "pref, 5dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 5dlu, pref");

        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(0, 0, 20, 0));

        CellConstraints cc = new CellConstraints();

        // einzelne Panels initialisieren
        builder.add(mHintTextArea,          cc.xywh(1, 1, 5, 1));
        builder.add(jLabelAnchorCount,      cc.xy(2, 3));
        builder.add(jLabelType,             cc.xy(2, 5));
        builder.add(jLabelAnchorDiameter,   cc.xy(2, 7));
        builder.add(jLabelAnchorLength,     cc.xy(2, 9));
        builder.add(jLabelAncosan,          cc.xy(2, 11));

        builder.add(jComboBoxAnchorCount,   cc.xy(4, 3));
        builder.add(jComboBoxTyp,           cc.xy(4, 5));
        builder.add(jComboBoxDiameter,      cc.xy(4, 7));
        builder.add(jComboBoxAnchorLength,  cc.xy(4, 9));
        builder.add(jFieldAncosan,          cc.xy(4, 11));

        return builder.getPanel();
    }

    /**
     * Sets every visible text from ATextResource; the constructor calls it once the components
     * exist.
     */
    public void textInit() {
        mButtonOK.setText(
            ATextResource.getText(BUTTON_OK_KEY));
        mButtonCancel.setText(
            ATextResource.getText(BUTTON_CANCEL_KEY));
        jLabelType.setText(
            ATextResource.getText(LABEL_TYPE_KEY));
        jLabelAnchorDiameter.setText(
            ATextResource.getText(LABEL_ANCHOR_DIAMETER_KEY));
        jLabelAnchorLength.setText(
            ATextResource.getText(LABEL_ANCHOR_LENGTH_KEY));
        jLabelAnchorCount.setText(
            ATextResource.getText(LABEL_ANCHOR_COUNT_KEY));
        jLabelAncosan.setText(
            ATextResource.getText(LABEL_CONSTRUCTIVE_KEY));
        mHintTextArea.setText(
            ATextResource.getText(HINT_AND_TIPS_KEY));
    }

    /**
     * Registers a listener on the OK button; in this class, this is the only place where OK gets
     * an action listener.
     */
    public void addGraphicsListener(AGraphicsListener pListener) {
        mButtonOK.addActionListener(pListener);
    }

    /**
     * Refills the diameter box with the getTyp value of each AAncosan row, in table order; an
     * empty table leaves the box empty.
     */
    public void loadDiameterBox(ADatabase pDatabase) {
        Vector<AAncosan> ancosanTable = pDatabase.getAncosanTable();

        jComboBoxDiameter.removeAllItems();
        for(AAncosan ancosan : ancosanTable) {
            jComboBoxDiameter.addItem(ancosan.getTyp());
        }
    }

    /**
     * Fills the length box with 21 values in steps of 10, starting 100 below mAnchorLength; for
     * 1500 it lists 1400 to 1600 with 1500 selected. A start below ADefines.MIN_ANCHOR_LENGTH is
     * raised to that minimum, and a start above ADefines.MAX_ANCHOR_LENGTH is replaced by a fixed
     * value. Afterwards the box is made editable, so other lengths can be typed in.
     */
    private void loadLengthBox() {
        int length = mAnchorLength - 100;

        if(length < ADefines.MIN_ANCHOR_LENGTH)
            length = ADefines.MIN_ANCHOR_LENGTH;
        else if(length > ADefines.MAX_ANCHOR_LENGTH)
            length = 9785;
        // Clearing first stops repeated calls from appending a second list.
        if(jComboBoxAnchorLength.getItemCount() > 0)
            jComboBoxAnchorLength.removeAllItems();

        for(int i=0; i < 21; i++) {
            jComboBoxAnchorLength.addItem(ADefines.FORMAT0000.format(length));
            length += 10;
        }
        // Selecting an entry fires the length item listener, which rewrites the designation field.
        jComboBoxAnchorLength.setSelectedItem(ADefines.FORMAT0000.format(mAnchorLength));
        jComboBoxAnchorLength.setEditable(true);
    }

    /**
     * Presets the dialog from an existing designation. The digits after the first "-" become the
     * length, the first character becomes the type and the two characters before "-" become the
     * diameter; for "A16-1200" that gives type "A", diameter "16" and length 1200. A string
     * without "-" changes nothing. Fewer than two characters before "-", or a length that is not a
     * number, throws. With null, the field is only rebuilt from the current selections.
     */
    public void setDefaultValues(String pType, int pAnchorCount) {
        if(pType != null) {
            int index = pType.indexOf("-");
            if(index >= 0) {
                mAnchorLength = Integer.parseInt(pType.substring(index + 1));
                loadLengthBox();
                jComboBoxTyp.setSelectedItem(String.valueOf(pType.charAt(0)));
                jComboBoxDiameter.setSelectedItem(pType.substring(index - 2, index));
                jComboBoxAnchorCount.setSelectedItem(String.valueOf(pAnchorCount));
                // Each setSelectedItem above can fire a listener that rebuilds the field from the
                // selections, so the given designation is written last to override those rebuilds.
                jFieldAncosan.setText(pType);
            }
        } else
            setAncosanConstructive();
    }

    /**
     * Presets only the length and keeps the type, diameter and count selections, then rebuilds the
     * field from the selections.
     */
    public void setDefaultValues(int pAnchorLenght) {
        mAnchorLength = pAnchorLenght;
        loadLengthBox();
        setAncosanConstructive();
    }

    /**
     * Uses the length text exactly as it was selected or typed, without the rounding that the
     * length item listener applies.
     */
    public void setAncosanConstructive() {
        jFieldAncosan.setText(
                (String)jComboBoxTyp.getSelectedItem()
                + (String)jComboBoxDiameter.getSelectedItem()
                + "-"
                + (String)jComboBoxAnchorLength.getSelectedItem());
    }

    /**
     * Same as setAncosanConstructive() except that the length is passed as a number and formatted
     * with ADefines.FORMAT0000.
     */
    private void setAncosanConstructive(int pAncosanLenght) {
        jFieldAncosan.setText(
                (String)jComboBoxTyp.getSelectedItem()
                + (String)jComboBoxDiameter.getSelectedItem()
                + "-"
                + ADefines.FORMAT0000.format(pAncosanLenght));
    }

    /**
     * Returns whatever text was last written to the field, whether by a listener or by
     * setDefaultValues.
     */
    public String getAncosanConstructive() {
        return jFieldAncosan.getText();
    }

    /**
     * Throws NumberFormatException when nothing is selected or the selected item is not a number.
     */
    public int getAncosanAnchorCount() {
        String count = (String)jComboBoxAnchorCount.getSelectedItem();

        return Integer.parseInt(count);
    }

    /**
     * Reacts only to selections, not to deselections. A length in the allowed range is rounded
     * down to tens and then 5 is added, so 1234 and 1238 both give 1235 and 1200 gives 1205.
     * Out-of-range values and text that is not a number leave the field unchanged. The box itself
     * keeps the unrounded text.
     */
    void jComboBoxAnchorLength_itemStateChanged(ItemEvent pEvent) {

        if(pEvent.getStateChange() == ItemEvent.SELECTED) {

            int length = 0;
            try {
                length = Integer.parseInt((String)jComboBoxAnchorLength.getSelectedItem());
                if(length < ADefines.MIN_ANCHOR_LENGTH || length > ADefines.MAX_ANCHOR_LENGTH) {
                    return;
                } else
                    length = ((int)(length / 10.0)) * 10 + 5;
                setAncosanConstructive(length);
            } catch (NumberFormatException ex1) {
            }
        }
    }

    /**
     * Cancel closes the dialog; any change of type, diameter or anchor count rebuilds the
     * designation from the current selections. Other sources are ignored.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if(source instanceof JButton) {
            JButton button = (JButton)source;
            if(button == mButtonCancel) {
                dispose();
            }
        } else if(source instanceof JComboBox) {
            JComboBox comboBox = (JComboBox)source;
            if(comboBox == jComboBoxTyp) {
                setAncosanConstructive();
            } else if(comboBox == jComboBoxDiameter) {
                setAncosanConstructive();
            } else if(comboBox == jComboBoxAnchorCount) {
                setAncosanConstructive();
            }
        }
    }
}
