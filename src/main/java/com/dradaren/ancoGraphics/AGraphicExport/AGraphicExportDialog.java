/*
 * Swing dialog that collects the settings for a DXF export: which plans and the measuring to
 * include, a unit, a layer name, current or all positions, one file per project or per position,
 * and the file and directory names. The constructor builds the components, fills their texts from
 * ATextResource, applies the export mode and registers the dialog as an observer, so that update()
 * reloads the texts when the language changes. Most controls send their events to a listener the
 * caller supplies, which tells them apart by action command. The dialog handles only the two file
 * radio buttons itself, where it rewrites the file name with a "_*" placeholder. The caller reads
 * the results back through the getters.
 */
package com.dradaren.ancoGraphics.AGraphicExport;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.utils.AUtil;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Es beinhaltet den Exportdialog fuer de Grundriss - Aufrisbemassungen
 * in eine dxf-Datei.
 */

public class AGraphicExportDialog
    extends ADialog
    implements ActionListener, Observer {

    /**
     * Resource keys that textInit resolves through ATextResource. Each key selects the resource
     * entry shown on one component.
     */
    private static final String DIALOG_TITLE_KEY = "GRAPHIC_EXPORT_DIALOG_TITLE";
    private static final String COMBOBOX_GROUND_PLAN_KEY = "GRAPHIC_EXPORT_DIALOG_GROUNDPLAN";
    private static final String COMBOBOX_SIDE_PLAN_KEY = "GRAPHIC_EXPORT_DIALOG_SIDEPLAN";
    private static final String COMBOBOX_FRONT_PLAN_KEY = "GRAPHIC_EXPORT_DIALOG_FRONTPLAN";
    private static final String COMBOBOX_MEASURING_KEY = "GRAPHIC_EXPORT_DIALOG_MEASURING";
    private static final String TITLE_LAYER_KEY = "GRAPHIC_EXPORT_DIALOG_TITLE_LAYER";
    private static final String LABEL_LAYER_KEY = "GRAPHIC_EXPORT_DIALOG_LABEL_LAYER";
    private static final String TITLE_POSITION_KEY = "GRAPHIC_EXPORT_DIALOG_TITLE_POSITION";
    private static final String LABEL_CURRENT_KEY = "GRAPHIC_EXPORT_DIALOG_LABEL_CURRENT";
    private static final String RADIO_CURRENT_KEY = "GRAPHIC_EXPORT_DIALOG_RADIO_CURRENT";
    private static final String LABEL_ALL_KEY = "GRAPHIC_EXPORT_DIALOG_LABEL_ALL";
    private static final String RADIO_ALL_KEY = "GRAPHIC_EXPORT_DIALOG_RADIO_ALL";
    private static final String TITLE_FILE_KEY = "GRAPHIC_EXPORT_DIALOG_TITLE_FILE";
    private static final String LABEL_FILE_PRO_PROJECT_KEY = "GRAPHIC_EXPORT_DIALOG_LABEL_FILE_PROJECT";
    private static final String RADIO_FILE_PRO_PROJECT_KEY = "GRAPHIC_EXPORT_DIALOG_RADIO_FILE_PROJECT";
    private static final String LABEL_FILE_PRO_POSITION_KEY = "GRAPHIC_EXPORT_DIALOG_LABEL_FILE_POSITION";
    private static final String RADIO_FILE_PRO_POSITION_KEY = "GRAPHIC_EXPORT_DIALOG_RADIO_FILE_POSITION";
    private static final String LABEL_FILENAME_KEY = "GRAPHIC_EXPORT_DIALOG_LABEL_FILENAME";
    private static final String LABEL_PATHNAME_KEY = "GRAPHIC_EXPORT_DIALOG_LABEL_PATHNAME";
    private static final String TITLE_OPTIONS_KEY = "GRAPHIC_EXPORT_DIALOG_TITLE_OPTIONS";
    private static final String BUTTON_OK_KEY = "BUTTON_OK";
    private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";
    /**
     * Dialog size in pixels. initComponents sets it before it centers the window, and the
     * centering reads it back through getWidth and getHeight.
     */
    private static final int DIALOG_WIDTH = 500;
    private static final int DIALOG_HEIGHT = 500;
    private static final Font TITLE_FONT = new Font("Dialog", Font.BOLD, 12);
    /**
     * Initial selections: ground plan, side plan and measuring are checked, front plan is
     * unchecked, and mm is the preselected unit. These hold until the caller uses the setters.
     */
    private JCheckBox mCheckBoxGroundPlan = new JCheckBox("", true);
    private JCheckBox mCheckBoxSidePlan = new JCheckBox("", true);
    private JCheckBox mCheckBoxFrontPlan = new JCheckBox("", false);
    private JCheckBox mCheckBoxMeasuring = new JCheckBox("", true);
    private JRadioButton mRadioButtonM = new JRadioButton("m", false);
    private JRadioButton mRadioButtonCM = new JRadioButton("cm", false);
    private JRadioButton mRadioButtonMM = new JRadioButton("mm", true);
    private JLabel mLayerTitle = new JLabel();
    private JLabel mLayerLabel = new JLabel();
    private JTextField mTextFieldLayer = new JTextField();
    private JLabel mPositionTitle = new JLabel();
    private JLabel mLabelCurrentPosition = new JLabel();
    private JLabel mLabelAllPositions = new JLabel();
    /**
     * Created in initComponents, not here, so they stay null until then. textInit and
     * setExportMode dereference them and must run after initComponents.
     */
    private JRadioButton mRadioButtonCurrentPosition = null;
    private JRadioButton mRadioButtonAllPositions = null;
    private JLabel mFileTitle = new JLabel();
    private JLabel mLabelOneFileProProject = new JLabel();
    private JLabel mLabelOneFileProPosition = new JLabel();
    private JRadioButton mRadioButtonOneFileProProject = null;
    private JRadioButton mRadioButtonOneFileProPosition = null;
    private JLabel mFilenameLabel = new JLabel();
    private JLabel mPathnameLabel = new JLabel();
    private JTextField mTextFieldFilename = new JTextField();
    private JTextField mTextFieldPathname = new JTextField();
    private JLabel mOptionsTitle = new JLabel();
    private JButton mButtonFileChooser = null;
    private JButton mButtonDirectoryChooser = null;
    private JButton mButtonCancel = null;
    private JButton mButtonOK = null;
    /**
     * Holds the last mode set by setExportMode or read by getExportMode. getExportMode recomputes
     * it from the radio buttons, so the field is not the source of truth.
     */
    private int mExportMode;

    public AGraphicExportDialog(Frame pFrame, ActionListener pActionListener, int pExportMode) {
        super(pFrame, DIALOG_TITLE_KEY, AGraphicsConstants.DXF_ICON);

        // Starts at 0. setExportMode replaces this a few lines later.
        mExportMode = 0;
        // Any exception during construction is printed and the error log is shown. The caller
        // still gets a dialog, possibly only partly built, instead of an exception.
        try {

            // Komponenten initialisieren
            initComponents(pActionListener);
            // The order is required: textInit and setExportMode both dereference the radio buttons
            // that initComponents creates. After these calls the dialog registers with
            // ATextResource so that update() can refresh the texts.
            textInit();
            setExportMode(pExportMode);
            // Als Beobachter fuer die Textressource registrieren
            ATextResource.addObserver(this);

        } catch (Exception ex) {

            // Prints the stack trace before ATrace opens the error log.
            ex.printStackTrace();
            ATrace.showErrorLog();
        }

    }



    // ---------------------------------------------------------------------------------------

    /**
     * Initialisieren der Komponenten, Hinzufuegen der Beobachter
     */
    private void initComponents(ActionListener pActionListener) throws Exception {

        // Sets the size first, because the centering at the end of this method computes the
        // location from it.
        setSize(DIALOG_WIDTH, DIALOG_HEIGHT);

        mLayerTitle.setFont(TITLE_FONT);
        mPositionTitle.setFont(TITLE_FONT);
        mFileTitle.setFont(TITLE_FONT);
        mOptionsTitle.setFont(TITLE_FONT);
        mRadioButtonOneFileProProject = new JRadioButton();
        // The dialog itself listens to the file radio buttons (see actionPerformed), not the
        // external listener, because choosing one rewrites the file name.
        mRadioButtonOneFileProProject.addActionListener(this);
        mRadioButtonOneFileProPosition = new JRadioButton();
        mRadioButtonOneFileProPosition.addActionListener(this);
        // The group makes project and position mutually exclusive. Both start disabled, and only
        // setExportMode in all-positions mode enables them.
        ButtonGroup radioButtonGroupFile = new ButtonGroup();
        radioButtonGroupFile.add(mRadioButtonOneFileProProject);
        radioButtonGroupFile.add(mRadioButtonOneFileProPosition);
        mRadioButtonOneFileProProject.setEnabled(false);
        mRadioButtonOneFileProPosition.setEnabled(false);
        mRadioButtonCurrentPosition = new JRadioButton();
        mRadioButtonAllPositions = new JRadioButton();
        ButtonGroup radioButtonGroup = new ButtonGroup();
        radioButtonGroup.add(mRadioButtonCurrentPosition);
        radioButtonGroup.add(mRadioButtonAllPositions);
        // The position radio buttons stay disabled: nothing in this class enables them. They show
        // the mode given to setExportMode, and getExportMode reads their selection.
        mRadioButtonCurrentPosition.setEnabled(false);
        mRadioButtonAllPositions.setEnabled(false);

        JPanel centralPanel = new JPanel();
        // The null layout means each child panel places itself by setBounds: the plan panel at
        // x=30 and the dimension panel at x=220, each 170 wide.
        centralPanel.setLayout(null);
        centralPanel.add(buildPlanPanel(), null);
        centralPanel.add(buildDimensionPanel(), null);

        // Buttons
        mButtonFileChooser = new JButton(AUtil.getOpenIcon());
        mButtonDirectoryChooser = new JButton(AUtil.getOpenIcon());
        mButtonCancel = new JButton();
        mButtonOK = new JButton();
        JPanel buttonPanel = new JPanel();
        // One row with two columns and 10px gaps, OK on the left and Cancel on the right.
        buttonPanel.setLayout(new GridLayout(1, 2, 10, 10));
        buttonPanel.add(mButtonOK);
        buttonPanel.add(mButtonCancel);
        JPanel commandPanel = new JPanel();
        commandPanel.setLayout(new BorderLayout());
        // The 100px left and right insets narrow the button row toward the center of the 500px
        // dialog.
        commandPanel.setBorder(new EmptyBorder(10, 100, 10, 100));
        commandPanel.add(buttonPanel, BorderLayout.CENTER);

        // One external listener handles all these sources and tells them apart by these strings,
        // so renaming one breaks that listener.
        mCheckBoxGroundPlan.setActionCommand("ground");
        mCheckBoxSidePlan.setActionCommand("side");
        mCheckBoxFrontPlan.setActionCommand("front");
        mCheckBoxMeasuring.setActionCommand("measuring");
        mRadioButtonMM.setActionCommand("mm");
        mRadioButtonCM.setActionCommand("cm");
        mRadioButtonM.setActionCommand("m");
        mButtonOK.setActionCommand("ok");
        mButtonCancel.setActionCommand("cancel");
        mButtonFileChooser.setActionCommand("fileChooser");
        mButtonDirectoryChooser.setActionCommand("directoryChooser");

        // These events go only to the caller's listener. The dialog does no handling of its own
        // for them.
        mCheckBoxGroundPlan.addActionListener(pActionListener);
        mCheckBoxSidePlan.addActionListener(pActionListener);
        mCheckBoxFrontPlan.addActionListener(pActionListener);
        mCheckBoxMeasuring.addActionListener(pActionListener);
        mRadioButtonMM.addActionListener(pActionListener);
        mRadioButtonCM.addActionListener(pActionListener);
        mRadioButtonM.addActionListener(pActionListener);
        mButtonOK.addActionListener(pActionListener);
        mButtonCancel.addActionListener(pActionListener);
        mButtonFileChooser.addActionListener(pActionListener);
        mButtonDirectoryChooser.addActionListener(pActionListener);

        // The content panel is supplied by ADialog. The file section goes on top, the option
        // panels in the middle and the buttons at the bottom.
        JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        mainPanel.add(buildFilenamePanel(), BorderLayout.NORTH);
        mainPanel.add(centralPanel, BorderLayout.CENTER);
        mainPanel.add(commandPanel, BorderLayout.SOUTH);

        // Zentrieren
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers on the screen. For example, a 1920x1080 screen and a 500x500 dialog give a
        // location of (710, 290).
        setLocation((dim.width - getWidth()) / 2, (dim.height - getHeight()) / 2);
    }

    // ---------------------------------------------------------------------------------------

    /**
     * Baut das Panel fuer Layer, Positionen und Datei auf.
     */

    private JPanel buildFilenamePanel() {

        // The user cannot type a directory here. The text comes only through setExportPath.
        mTextFieldPathname.setEnabled(false); // Verzeichnis nicht editierbar
        // 20x20 matches the fixed 20px last column of the form.
        mButtonDirectoryChooser.setPreferredSize(new Dimension(20, 20));

        // Columns: column 2 is a 10px indent, column 3 holds labels, column 6 grows to stretch the
        // fields, and column 8 is 20px for the chooser buttons. Even rows hold components and odd
        // rows are gaps, with 10dlu gaps between sections.
        FormLayout layout = new FormLayout(
                "0dlu, 10px, pref, 4dlu, pref, 0:grow, 1dlu, 20px",
                "0dlu, pref, 2dlu, pref, 10dlu, pref, 2dlu, pref, 2dlu, pref, 10dlu, pref, 2dlu, pref, 2dlu," +
                        " pref, 2dlu, pref, 2dlu, pref, 10dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        // Section titles span columns 1 to 3, so they start left of the indented labels in column
        // 3.
        builder.add(mLayerTitle, cc.xywh(1, 2, 3, 1));
        builder.add(mLayerLabel, cc.xy(3, 4));
        builder.add(mTextFieldLayer, cc.xywh(5, 4, 2, 1));
        builder.add(mPositionTitle, cc.xywh(1, 6, 3, 1));
        builder.add(mLabelCurrentPosition, cc.xy(3, 8));
        builder.add(mLabelAllPositions, cc.xy(3, 10));
        // Radio buttons span columns 5 to 8, reaching the right edge.
        builder.add(mRadioButtonCurrentPosition, cc.xywh(5, 8, 4, 1));
        builder.add(mRadioButtonAllPositions, cc.xywh(5, 10, 4, 1));
        builder.add(mFileTitle, cc.xywh(1, 12, 3, 1));
        builder.add(mLabelOneFileProProject, cc.xy(3, 14));
        builder.add(mLabelOneFileProPosition, cc.xy(3, 16));
        builder.add(mRadioButtonOneFileProProject, cc.xywh(5, 14, 4, 1));
        builder.add(mRadioButtonOneFileProPosition, cc.xywh(5, 16, 4, 1));
        builder.add(mFilenameLabel, cc.xy(3, 18));
        builder.add(mPathnameLabel, cc.xy(3, 20));
        // Text fields span columns 5 to 6, so they stretch with the growing column and leave
        // column 8 for the chooser buttons.
        builder.add(mTextFieldFilename, cc.xywh(5, 18, 2, 1));
        builder.add(mTextFieldPathname, cc.xywh(5, 20, 2, 1));
        builder.add(mButtonFileChooser, cc.xy(8, 18));
        builder.add(mButtonDirectoryChooser, cc.xy(8, 20));
        // This title sits in the last row, directly above the central panel that holds the option
        // checkboxes.
        builder.add(mOptionsTitle, cc.xywh(1, 22, 3, 1));

        return builder.getPanel();
    }

    // ---------------------------------------------------------------------------------------
    private JPanel buildPlanPanel() {
        JPanel exportPanel = new JPanel();
        // The border title is read only here, at build time. textInit does not set it.
        TitledBorder exportBorder = new TitledBorder(ATextResource.getText("GRAPHIC_EXPORT_DIALOG_EXPORT_BORDER"));
        exportBorder.setBorder(null);
        exportBorder.setTitleFont(new Font("Dialog", Font.BOLD, 12));
        exportPanel.setBorder(exportBorder);
        // Two rows: ground plan on top, side plan below.
        exportPanel.setLayout(new GridLayout(2, 1, 2, 0));
        exportPanel.add(mCheckBoxGroundPlan);
        exportPanel.add(mCheckBoxSidePlan);
        // Absolute bounds inside the null-layout central panel.
        exportPanel.setBounds(new Rectangle(30, 10, 170, 70));
        return exportPanel;
    }

    // ---------------------------------------------------------------------------------------
    private JPanel buildDimensionPanel() {
        JPanel dimPanel = new JPanel();
        TitledBorder dimBorder = new TitledBorder(ATextResource.getText("GRAPHIC_EXPORT_DIALOG_DIMENSION_BORDER"));
        dimBorder.setBorder(null);
        dimBorder.setTitleFont(new Font("Dialog", Font.BOLD, 12));
        dimPanel.setBorder(dimBorder);
        dimPanel.setLayout(new GridLayout(2, 1, 2, 0));
        dimPanel.add(mCheckBoxMeasuring);
        // The strut fills the second grid cell, so the measuring checkbox takes the top half,
        // level with the ground plan checkbox.
        dimPanel.add(Box.createVerticalStrut(5));
        dimPanel.setBounds(new Rectangle(220, 10, 170, 70));
        return dimPanel;
    }

    // ---------------------------------------------------------------------------------------

    public void setExportPath(String pExportPath) {
        mTextFieldPathname.setText(pExportPath);
    }

    public String getExportPath() {
        return mTextFieldPathname.getText();
    }

    public void setExportFileName(String pExportFileName) {
        // Forward slashes become underscores and backslashes become hyphens: "A/B\C.dxf" becomes
        // "A_B-C.dxf". A null argument throws a NullPointerException here.
        pExportFileName = pExportFileName.replace("/", "_");
        pExportFileName = pExportFileName.replace("\\", "-");
        mTextFieldFilename.setText(pExportFileName);
    }

    public String getExportFileName() {
        return mTextFieldFilename.getText();
    }

    public void setExportFileNameEditable(boolean pEditable) {
        // Changes editability only. The field stays enabled, unlike the path field.
        mTextFieldFilename.setEditable(pEditable);
    }

    public void setLayerName(String pLayerName) {
        mTextFieldLayer.setText(pLayerName);
    }

    public String getLayerName() {
        return mTextFieldLayer.getText();
    }

    /**
     * EXPORT_CURRENT_POSITION selects the current position and locks the file choice to per
     * position. Any other value selects all positions and enables both file choices, with per
     * position preselected. setSelected fires no ActionEvent, so this does not trigger the "_*"
     * rewrite in actionPerformed.
     */
    public void setExportMode(int pExportMode) {
        mExportMode = pExportMode;
        if (mExportMode == AGraphicExport.EXPORT_CURRENT_POSITION) {
            mRadioButtonCurrentPosition.setSelected(true);
            mRadioButtonOneFileProProject.setEnabled(false);
            mRadioButtonOneFileProPosition.setEnabled(false);
            mRadioButtonOneFileProPosition.setSelected(true);
        } else {
            mRadioButtonAllPositions.setSelected(true);
            mRadioButtonOneFileProProject.setEnabled(true);
            mRadioButtonOneFileProPosition.setEnabled(true);
            mRadioButtonOneFileProPosition.setSelected(true);
        }
    }

    public int getExportMode() {
        // Derived from the radio button, so the result is one of two constants even when
        // setExportMode received another value.
        if (mRadioButtonCurrentPosition.isSelected()) {
            mExportMode = AGraphicExport.EXPORT_CURRENT_POSITION;
        } else {
            mExportMode = AGraphicExport.EXPORT_ALL_POSITIONS;
        }
        return mExportMode;
    }

    public boolean exportInOneFileProPosition() {
        // Also true in current-position mode, because setExportMode selects per position there
        // too.
        return mRadioButtonOneFileProPosition.isSelected();
    }

    public void setDimension(int pDimension) {
        // Values other than the three units fall back to mm.
        switch (pDimension) {
            case AGraphicExport.MILLIMETER:
                mRadioButtonMM.setSelected(true);
                break;
            case AGraphicExport.CENTIMETER:
                mRadioButtonCM.setSelected(true);
                break;
            case AGraphicExport.METER:
                mRadioButtonM.setSelected(true);
                break;
            default:
                mRadioButtonMM.setSelected(true);
                break;

        }
    }

    public void setDimensionsEnabled(boolean pIsEnabled) {
        // Only enables or disables the buttons. Their selection is kept.
        mRadioButtonMM.setEnabled(pIsEnabled);
        mRadioButtonCM.setEnabled(pIsEnabled);
        mRadioButtonM.setEnabled(pIsEnabled);
    }

    public void setGroundPlan(boolean pGroundPlan) {
        mCheckBoxGroundPlan.setSelected(pGroundPlan);
    }

    public void setSidePlan(boolean pSidePlan) {
        mCheckBoxSidePlan.setSelected(pSidePlan);
    }

    public void setFrontPlan(boolean pFrontPlan) {
        mCheckBoxFrontPlan.setSelected(pFrontPlan);
    }

    public void setMeasuring(boolean pSelected) {
        mCheckBoxMeasuring.setSelected(pSelected);
    }
    // ---------------------------------------------------------------------------------------

    /**
     * Die Methode processWindowEvent() wird direkt an die Dialogbox delegiert.
     *
     * @param pEvent Ereignis.
     */
    protected void processWindowEvent(WindowEvent pEvent) {

        // Dialogbox schliessen
        super.processWindowEvent(pEvent);
        // Once ADialog has processed the event, a window-closing event also disposes of the
        // dialog.
        if (pEvent.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
        }

    }

    // ---------------------------------------------------------------------------------------

    /**
     * Alle auschliesslich statischen Text-Komptonenten werden mit den zugehoerige AText initialisiert.
     */
    private void textInit() {

        // Resets every static text from the resource. Called from the constructor and again from
        // update on each notification.
        mLayerTitle.setText(ATextResource.getText(TITLE_LAYER_KEY));
        mLayerLabel.setText(ATextResource.getText(LABEL_LAYER_KEY));

        mFileTitle.setText(ATextResource.getText(TITLE_FILE_KEY));
        mLabelOneFileProProject.setText(ATextResource.getText(LABEL_FILE_PRO_PROJECT_KEY));
        mRadioButtonOneFileProProject.setText(ATextResource.getText(RADIO_FILE_PRO_PROJECT_KEY));
        mLabelOneFileProPosition.setText(ATextResource.getText(LABEL_FILE_PRO_POSITION_KEY));
        mRadioButtonOneFileProPosition.setText(ATextResource.getText(RADIO_FILE_PRO_POSITION_KEY));
        mFilenameLabel.setText(ATextResource.getText(LABEL_FILENAME_KEY));
        mPathnameLabel.setText(ATextResource.getText(LABEL_PATHNAME_KEY));

        mCheckBoxGroundPlan.setText((ATextResource.getText(COMBOBOX_GROUND_PLAN_KEY)));
        mCheckBoxSidePlan.setText((ATextResource.getText(COMBOBOX_SIDE_PLAN_KEY)));
        mCheckBoxFrontPlan.setText((ATextResource.getText(COMBOBOX_FRONT_PLAN_KEY)));
        mCheckBoxMeasuring.setText((ATextResource.getText(COMBOBOX_MEASURING_KEY)));

        mPositionTitle.setText(ATextResource.getText(TITLE_POSITION_KEY));
        mLabelCurrentPosition.setText(ATextResource.getText(LABEL_CURRENT_KEY));
        mRadioButtonCurrentPosition.setText(ATextResource.getText(RADIO_CURRENT_KEY));
        mLabelAllPositions.setText(ATextResource.getText(LABEL_ALL_KEY));
        mRadioButtonAllPositions.setText(ATextResource.getText(RADIO_ALL_KEY));

        mOptionsTitle.setText(ATextResource.getText(TITLE_OPTIONS_KEY));
        mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
        mButtonOK.setText(ATextResource.getText(BUTTON_OK_KEY));
    }

    // ---------------------------------------------------------------------------------------

    /**
     * Die Texte der Komponenten muessen bei einem Sprachwechsel neu gesetzt werden.
     */
    public void update(Observable pResource, Object pEvent) {

        // Any notification from the observed resource triggers a full text refresh. Both arguments
        // are ignored.
        textInit();
    }

    public void actionPerformed(ActionEvent pEvent) {
        Object source = pEvent.getSource();
        // Per position makes the name read-only and inserts the placeholder: "plan.dxf" becomes
        // "plan_*.dxf". The contains check keeps a repeated click from adding it twice. A name
        // without ".dxf" is left as it is, apart from the slash replacement in setExportFileName.
        if (source == mRadioButtonOneFileProPosition) {
            setExportFileNameEditable(false);
            String filename = getExportFileName();
            if (!filename.contains("_*")) {
                setExportFileName(filename.replace(".dxf", "_*.dxf"));
            }
        } else if (source == mRadioButtonOneFileProProject) {
            // Per project makes the name editable again and removes every "_*": "plan_*.dxf"
            // becomes "plan.dxf".
            setExportFileNameEditable(true);
            String newFilename = getExportFileName().replace("_*", "");
            setExportFileName(newFilename);
        }

    }
}
