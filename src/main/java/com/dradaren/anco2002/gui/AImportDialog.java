/*
 * Runs the import of a list of positions: a single shared dialog shows the current project's
 * fields and read-only load settings, a 14-column table of imported rows, and separate error and
 * info message areas. openDialog creates the instance once and then calls open, which rebuilds the
 * project panel when the anchor diameter combo appears or disappears, refills the fields from the
 * global project and project node, empties the table and resets the buttons. Only after that reset
 * does open hand a given file to ACommandOpenImport. Other code fills the dialog through the
 * public setters and setTableList, and reports calculation progress through the information
 * methods. Calculate and Apply delegate to AImportTableBuilder, and ATextResource notifies this
 * observer so that all texts are reloaded on change.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.aliter.jALib.swing.table.SortButtonRenderer;
import ch.aliter.jALib.swing.table.TableHeaderListener;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.commands.ACommandCreateImportExample;
import com.dradaren.anco2002.commands.ACommandOpenImport;
import com.dradaren.anco2002.commands.ACommandPrintImport;
import com.dradaren.anco2002.model.dataImport.AImportTableBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Acts as listener for its own buttons and the anchor diameter combo, as an Observer of
 * ATextResource, and as a Scrollable whose unit steps snap to multiples of mMaxUnitIncrement.
 */
public class AImportDialog
    extends ADialog
    implements ActionListener, FocusListener, Scrollable, Observer
{
    /**
     * Passed to the ADialog constructor as the title key, next to the application icon.
     */
    private static final String DIALOG_TITLE_KEY = "LABEL_IMPORT_DIALOG_TITLE";
    /**
     * These three strings serve as the buttons' action commands, as their ActionMap keys and as
     * the values compared in actionPerformed, so all three uses must stay the same.
     */
    private static final String ACTION_CALCULATE = "CALCULATE";
    private static final String ACTION_APPLY = "APPLY";
    private static final String ACTION_CANCEL = "CANCEL";
    /**
     * The selection column's header is this literal single space rather than a resource key like
     * the other 13 headers.
     */
    private static final String SELECTION_COL = " ";
    /**
     * Must equal the 14 entries written by buildTableHeader and the cases 0 to 13 in setTableList,
     * because that loop asks the column model for every index below this count.
     */
    private static final int NUMBER_OF_COLUMNS = 14;

    /**
     * These indexes assume the header order of buildTableHeader. Column reordering is turned off
     * in buildTableHeader's table, so view indexes and model indexes stay the same.
     */
    protected static final int COLUMN_NUMBER_SELECTION = 0; // see also method setTableList
    protected static final int COLUMN_NUMBER_POSITION = 1;
    protected static final int COLUMN_NUMBER_TYPE = 2;
    protected static final int COLUMN_NUMBER_BETON = 11;
    /**
     * Written by informationStartCalculation and informationEndCalculation with status keys such
     * as "IMPORT_STATUS_W".
     */
    public static final int COLUMN_NUMBER_STATUS = 13;

    private JButton mButtonCalculate = new JButton();
    private JButton mButtonApply = new JButton();
    private JButton mButtonCancel = new JButton();
    /**
     * The toolbar buttons stay null until buildToolBar runs. Open and create-example stay null for
     * good unless the access key has the tested bit set, which is why textInit and setPrintEnabled
     * check for null.
     */
    private AToolBarButton mButtonOpen = null;
    private AToolBarButton mButtonPrint = null;
    private AToolBarButton mButtonCreateExample = null;

    private JLabel mLabelProjectName = new JLabel();
    private JLabel mLabelProjectNumber = new JLabel();
    private JLabel mLabelBuildingPart = new JLabel();
    private JLabel mLabelPlanNumber = new JLabel();
    private JLabel mLabelFileName = new JLabel();
    private JLabel mLabelAnchorDiameter = new JLabel();

    private JTextField mFieldProjectName = new JTextField();
    private JTextField mFieldProjectNumber = new JTextField();
    private JTextField mFieldBuildingPart = new JTextField();
    private JTextField mFieldPlanNumber = new JTextField();
    private JTextField mFieldFileName = new JTextField();
    private JTextField mFieldEngineerBuraeu = new JTextField();
    private JTextField mFieldEngineerName = new JTextField();
    private JTextField mFieldNationalCode = new JTextField();

    private JLabel mLabelBetondeckungTop = new JLabel(); /* cmin */
    private JLabel mLabelBetondeckungBottom = new JLabel(); /* cmin */
    private JLabel mLabelBetondeckungCup = new JLabel(); /* cmin */
    private JLabel mLabelKorngroesse = new JLabel(); /* dmax */
    private JLabel mLabelNutzlast = new JLabel(); /* qk */

    /**
     * These are display-only: initComponents makes them non-editable and setFields fills them from
     * the current project node on every open.
     */
    private AInputField mFieldBetondeckungTop = new AInputField(0, 3); /* cmin */
    private AInputField mFieldBetondeckungBottom  = new AInputField(0, 3); /* cmin */
    private AInputField mFieldBetondeckungCup  = new AInputField(0, 3); /* cmin */
    private AInputField mFieldKorngroesse = new AInputField(0, 3); /* dmax */
    private AInputField mFieldNutzlast = new AInputField(0, 3); /* qk */

    /**
     * open replaces this combo with a fresh one from createAnchorDiameterComboBox. It is null when
     * the load panel offers no such combo, and buildProjectPanel then leaves out its label and
     * row.
     */
    private JComboBox mComboBoxAnchorDiameter = new JComboBox(); /* dTensio */

    private JPanel mProjectPanel = new JPanel();
    /**
     * Messages are appended line by line by writeErrorMessage and writeInfoMessage, and are
     * cleared only by clearMessageBox, which open calls each time.
     */
    private JTextArea mErrorMessageBox = new JTextArea();
    private JTextArea mInfoMessageBox = new JTextArea();
    private JScrollPane mTableScrollPane = null;

    // Table Editors
    private JComboBox mComboBoxLage = new JComboBox(ADefines.OPTION_LAGE);
    private JComboBox mComboBoxBeton = new JComboBox();

    private JTable mPositionTable = null;
    /**
     * Holds the resource keys of the column headers, allocated once and rewritten in place by
     * buildTableHeader.
     */
    private String [] mListHeader = null;
    /**
     * After setTableList this is never null: a null argument is replaced by an empty array with
     * zero rows and 14 columns.
     */
    private Object[][] mTableList = null;
    private ImportTableModel mTableModel = null;
    private SortButtonRenderer mSortButtonRenderer = null;
    private ImportTableColorCellRenderer mCellRenderer = null;
    private ImportDialogCheckBoxRenderer mCheckBoxRenderer = null;
    private ImportDialogCheckBoxEditor mCheckBoxEditor = null;
    private ImportDialogComboBoxEditor mComboBoxEditorType = null;
    private ImportDialogComboBoxEditor mComboBoxEditorBeton = null;
    private ImportDialogTextFieldEditor mTextFieldEditor = null;
    private ImportTableModelListener mTableListener = null;

    /**
     * The single dialog instance, created on the first openDialog and kept after dispose so later
     * calls reuse it.
     */
    private static AImportDialog mInstance = null;

    /**
     * Step size used by the Scrollable methods. At 1, every unit scroll moves exactly one pixel.
     */
    private int mMaxUnitIncrement = 1;
    
    /**
     * Set by every openDialog call and used as the owner of the project question shown on the
     * first apply.
     */
    private Frame mFrame = null;
    /**
     * Reset to true by open. It turns false only once the first apply takes the Update path or
     * shows no question.
     */
    private boolean mIsFirstApply = true;
    /**
     * Set through setImportFile and read through the static getImportFile.
     */
    private File mImportFile = null;

    private Vector<String> mTraceVector = null;

//*******************************************************************************************
//********************************** helper classes *****************************************
//*******************************************************************************************
    /**
     * AnchorDiameterComboBoxRenderer
     */
    class AnchorDiameterComboBoxRenderer extends JLabel implements ListCellRenderer
    {
        /**
         * Made opaque because a JLabel paints no background otherwise, and then the selection
         * colours set below would not show.
         */
        public AnchorDiameterComboBoxRenderer()
        {
            setOpaque(true);
        }
        public Component getListCellRendererComponent(final JList list,
                                                      final Object value,
                                                      final int index,
                                                      final boolean isSelected,
                                                      final boolean cellHasFocus)
        {
            // The item "0" is shown with the automatic-diameter text, and any other item string is
            // looked up as a resource key. On a null value the label keeps whatever text it showed
            // last, because the same label is reused for every cell.
            if (value != null)
            {
                String text = value.toString();
                if (text.equals("0"))
                {
                    setText(ATextResource.getText("ANCHOR_DIAMETER_AUTOMATICALLY"));
                }
                else
                {
                    setText(ATextResource.getText(text));
                }
                setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            }
            // Selected entries use the application's selection colour with white text, and other
            // entries copy the list's colours. Any exception is printed, and the label is still
            // returned.
            try
            {
                if (isSelected)
                {
                    setBackground(ADefines.COLOR_SELECTION_BACKGROUND);
                    setForeground(Color.WHITE);
                }
                else
                {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace(System.out);
            }
            return this;
        }
    }

//*******************************************************************************************
//********************************** methods ************************************************
//*******************************************************************************************
    private AImportDialog(final Frame pFrame)
    {
        // initComponents must come before textInit, because textInit refreshes the toolbar buttons
        // that initComponents creates. The observer is registered last, so update cannot run on a
        // half-built dialog. If any step throws, the error log is shown and the dialog stays
        // partly built.
        super(pFrame, DIALOG_TITLE_KEY, ((AProperties) ALibGlobals.getProperties()).getApplicationIcon());
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            initComponents();
            textInit();
            ATextResource.addObserver(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }     
    
    /**
     * Only the first call creates the dialog, so its owner frame is fixed by that call. Later
     * calls only replace mFrame, which serves as the owner of the project question.
     */
    public static void openDialog(final Frame pParent)
    {
        if (mInstance == null)
        {
            Frame frame = (pParent instanceof Frame ? (Frame) pParent
                    : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent));
            mInstance = new AImportDialog(frame);
        }
        mInstance.mFrame = pParent;
        mInstance.open(null);
    }
    
    /**
     * Same as the other overload, except that the file is handed to open, which starts its import
     * once the dialog has been reset.
     */
    public static void openDialog(final Frame pParent, final File pImportFile)
    {
        if (mInstance == null)
        {
            Frame frame = (pParent instanceof Frame ? (Frame) pParent
                    : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent));
            mInstance = new AImportDialog(frame);
        }
        mInstance.mFrame = pParent;
        mInstance.open(pImportFile);
    }
    
    /**
     * Returns null until openDialog has run at least once.
     */
    public static AImportDialog getInstance()
    {
        return mInstance;
    }
    
    private void open(final File pImportFile)
    {
        // On the first open the project panel is built here, not in the constructor, because its
        // layout depends on whether the anchor diameter combo exists.
        if (mIsProjectPanelBuilded == false)
        {
            mComboBoxAnchorDiameter = createAnchorDiameterComboBox();
            buildProjectPanel();
            mIsProjectPanelBuilded = true;
        }
        else
        {
            if (mComboBoxAnchorDiameter == null)
            {
                // AnchorDiameter was not in list of the current standard,
                // but maybe it is in list of the new opened import file
                mComboBoxAnchorDiameter = createAnchorDiameterComboBox();
                // if mComboBoxAnchorDiameter is still null, no need to generate mProjectPanel,
                // because we already did so when import dialog was opened the very first time
                if (mComboBoxAnchorDiameter != null)
                {
                    buildProjectPanel();
                }
            }
            else if (mComboBoxAnchorDiameter != null)
            {
                // check, if anchor diameter is still in list of the current standard
                mComboBoxAnchorDiameter = createAnchorDiameterComboBox();
                if (mComboBoxAnchorDiameter == null)
                {
                    // no! -> recreate project panel (which automatically removes the anchor diameter combo box)
                    buildProjectPanel();
                }
            }
        }
        // These resets run before the import so they do not wipe out what the import fills in.
        // setTableList(null) also sets the buttons, and the explicit calls after it leave Apply
        // and Print off and Calculate on.
        clearMessageBox();
        setFields();
        setTableList(null);
        setApplyEnabled(false);
        setPrintEnabled(false);
        mIsFirstApply = true;
        setCalculateEnabled(true);
        // The import runs before pack, so any rows and fields it fills are in place before the
        // dialog is sized and shown.
        if (pImportFile != null)
        {
            ACommandOpenImport.getInstance().importFile(pImportFile);
        }
        // pack comes after any project panel rebuild, so the size fits the current layout. The
        // dialog is then fixed in size and centred on its parent.
        pack();
        setResizable(false);
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
    
    // initialization: Component Initialization.
    // This method is called from within the constructor to
    // initialize the form.
    private void initComponents() throws Exception
    {
        // With WHEN_IN_FOCUSED_WINDOW, Enter triggers Calculate from any focused component in the
        // dialog. The bound action calls the same handler as a click.
        mButtonCalculate.setPreferredSize(new Dimension(120, 27));
        mButtonCalculate.setActionCommand(ACTION_CALCULATE);
        mButtonCalculate.addActionListener(this);
        mButtonCalculate.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_CALCULATE);
        mButtonCalculate.getActionMap().put(ACTION_CALCULATE, new AbstractAction(ACTION_CALCULATE)
        {
            public void actionPerformed(final ActionEvent evt)
            {
                buttonCalculate_actionPerformed(evt);
            }
        });

        // Apply gets an ActionMap entry, but no keystroke is put in its input map here, so a click
        // reaches it through actionPerformed.
        mButtonApply.setPreferredSize(new Dimension(120, 27));
        mButtonApply.setActionCommand(ACTION_APPLY);
        mButtonApply.addActionListener(this);
        mButtonApply.getActionMap().put(ACTION_APPLY, new AbstractAction(ACTION_APPLY)
        {
            public void actionPerformed(final ActionEvent evt)
            {
                buttonApply_actionPerformed(evt);
            }
        });

        // Escape anywhere in the dialog reaches buttonCancel_actionPerformed, which disposes the
        // dialog.
        mButtonCancel.setPreferredSize(new Dimension(120, 27));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        mButtonCancel.addActionListener(this);
        mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
        mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL)
        {
            public void actionPerformed(final ActionEvent evt)
            {
                buttonCancel_actionPerformed(evt);
            }
        });

        // These fields are display-only. They change only through setFields, clearFields and the
        // public setters.
        mFieldProjectName.setEditable(false);
        mFieldProjectNumber.setEditable(false);
        mFieldBuildingPart.setEditable(false);
        mFieldPlanNumber.setEditable(false);
        mFieldFileName.setEditable(false);

        mFieldBetondeckungTop.setEditable(false);
        mFieldBetondeckungBottom.setEditable(false);
        mFieldBetondeckungCup.setEditable(false);
        mFieldKorngroesse.setEditable(false);
        mFieldNutzlast.setEditable(false);

        // Both message areas wrap at word boundaries, cannot be edited, do not take focus when
        // clicked, and share the text fields' background. Errors are red and info is blue.
        mErrorMessageBox.setWrapStyleWord(true);
        mErrorMessageBox.setLineWrap(true);
        mErrorMessageBox.setEditable(false);
        mErrorMessageBox.setRequestFocusEnabled(false);
        mErrorMessageBox.setBackground(mFieldProjectName.getBackground());
        mErrorMessageBox.setForeground(Color.red);

        mInfoMessageBox.setWrapStyleWord(true);
        mInfoMessageBox.setLineWrap(true);
        mInfoMessageBox.setEditable(false);
        mInfoMessageBox.setRequestFocusEnabled(false);
        mInfoMessageBox.setBackground(mFieldProjectName.getBackground());
        mInfoMessageBox.setForeground(Color.blue);

        // mProjectPanel is still empty at this point. open fills it later through
        // buildProjectPanel, while the table is built here once.
        final JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout());
        centerPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        centerPanel.add(mProjectPanel, BorderLayout.NORTH);
        centerPanel.add(buildTablePanel(), BorderLayout.SOUTH);
        
        final JPanel buttonPanel = new JPanel();
        buttonPanel.add(mButtonCalculate);
        buttonPanel.add(mButtonApply);
        buttonPanel.add(mButtonCancel);
        
        // The ADialog main panel holds the toolbar on top, project and table in the middle, and
        // the three buttons at the bottom.
        JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(buildToolBar(), BorderLayout.NORTH);
        mainPanel.add(centerPanel, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * The new combo shares the load panel combo's model. Because a ComboBoxModel holds the
     * selected item, both combos show the same items and the same selection. Returning null tells
     * open and buildProjectPanel to leave the anchor diameter row out.
     */
    private JComboBox createAnchorDiameterComboBox()
    {
        JComboBox loadPanelComboBox = AGlobals.getLoadPanel().getAnchorDiameterComboBox();
        if (loadPanelComboBox != null)
        {
            JComboBox comboBox = new JComboBox(loadPanelComboBox.getModel());
            comboBox.setRenderer(new AnchorDiameterComboBoxRenderer());
            return comboBox;
        }
        return null;
    }

    private Component buildToolBar()
    {
        JToolBar toolBar = new JToolBar();
        // A width of -1 leaves the width to the layout and fixes only the height at 29 pixels.
        toolBar.setPreferredSize(new Dimension(-1, 29));
        toolBar.setFloatable(false);
        AProperties properties = (AProperties) ALibGlobals.getProperties();
        long key = properties.getAccessKey();
         
        // open
        if ((key & 0x20000L) != 0L)
        {
            mButtonOpen = new AToolBarButton(ACommandOpenImport.getInstance());
            mButtonOpen.setMargin(new Insets(2, 2, 2, 2));
            mButtonOpen.setBorderPainted(false);
            toolBar.add(mButtonOpen);
        }

        // print
        mButtonPrint = new AToolBarButton(ACommandPrintImport.getInstance(this));
        mButtonPrint.setMargin(new Insets(2, 2, 2, 2));
        mButtonPrint.setBorderPainted(false);
        toolBar.add(mButtonPrint);

        // create example
        if ((key & 0x20000L) != 0L)
        {
            mButtonCreateExample = new AToolBarButton(ACommandCreateImportExample.getInstance());
            mButtonCreateExample.setMargin(new Insets(2, 2, 2, 2));
            mButtonCreateExample.setBorderPainted(false);
            toolBar.add(mButtonCreateExample);
        }
        // Sets the toolbar's rollover client property so its borderless buttons can highlight
        // under the mouse.
        toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        return toolBar;
    }

    /**
     * Set by open after the first build, so later opens rebuild only when the anchor diameter
     * combo comes or goes.
     */
    private boolean mIsProjectPanelBuilded = false;
    private void buildProjectPanel()
    {
        // The error area is on top with a preferred height of 50 and a minimum height of 30. The
        // info area is below it, and the divider can be dragged with continuous layout.
        final JScrollPane errorMessageScrollPane = new JScrollPane(mErrorMessageBox);
        errorMessageScrollPane.setPreferredSize(new Dimension(300, 50));
        errorMessageScrollPane.setMinimumSize(new Dimension(-1, 30));

        final JScrollPane infoMessageScrollPane = new JScrollPane(mInfoMessageBox);
        final JSplitPane splitPane = new JSplitPane(
            JSplitPane.VERTICAL_SPLIT, true, errorMessageScrollPane, infoMessageScrollPane);

        // The layout has three groups of columns: project labels and 120dlu fields in columns 2
        // and 4, setting labels and 30dlu fields in columns 7 and 9, and the message split pane in
        // 12 to 13, where column 13 takes any extra width. Content rows are the even rows 2 to 14,
        // separated by 2dlu gaps.
        FormLayout layout = new FormLayout(
            "2dlu, pref, 4dlu, 120dlu, 10dlu, 2dlu, pref, 4dlu, 30dlu, 10dlu, 2dlu, pref, 0:grow", // columns
            "2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, pref"); // rows

        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(10, 10, 10, 10));
        CellConstraints cc = new CellConstraints();

        builder.addTitle(ATextResource.getText("LABEL_IMPORT_DIALOG_PROJECT_TITLE"), cc.xywh(1, 2, 4, 1));
        builder.add(mLabelProjectName, cc.xy(2, 4));
        builder.add(mLabelProjectNumber, cc.xy(2, 6));
        builder.add(mLabelBuildingPart, cc.xy(2, 8));
        builder.add(mLabelPlanNumber, cc.xy(2, 10));
        builder.add(mLabelFileName, cc.xy(2, 12));

        builder.add(mFieldProjectName, cc.xy(4, 4));
        builder.add(mFieldProjectNumber, cc.xy(4, 6));
        builder.add(mFieldBuildingPart, cc.xy(4, 8));
        builder.add(mFieldPlanNumber, cc.xy(4, 10));
        builder.add(mFieldFileName, cc.xy(4, 12));

        builder.addTitle(ATextResource.getText("LABEL_SETTINGS_BORDER"), cc.xywh(6, 2, 4, 1));
        builder.add(mLabelBetondeckungTop, cc.xy(7, 4));
        builder.add(mLabelBetondeckungBottom, cc.xy(7, 6));
        builder.add(mLabelBetondeckungCup, cc.xy(7, 8));
        builder.add(mLabelKorngroesse, cc.xy(7, 10));
        builder.add(mLabelNutzlast, cc.xy(7, 12));
        // The label and the combo go in row 14 only when the combo exists. Otherwise that row
        // stays empty at zero height.
        if (mComboBoxAnchorDiameter != null)
        {
            builder.add(mLabelAnchorDiameter, cc.xy(7, 14));
        }

        builder.add(mFieldBetondeckungTop, cc.xy(9, 4));
        builder.add(mFieldBetondeckungBottom, cc.xy(9, 6));
        builder.add(mFieldBetondeckungCup, cc.xy(9, 8));
        builder.add(mFieldKorngroesse, cc.xy(9, 10));
        builder.add(mFieldNutzlast, cc.xy(9, 12));
        if (mComboBoxAnchorDiameter != null)
        {
            builder.add(mComboBoxAnchorDiameter, cc.xy(9, 14));
        }

        builder.addTitle(ATextResource.getText("LABEL_IMPORT_DIALOG_MESSAGE_TITLE"), cc.xywh(11, 2, 3, 1));
        // The split pane spans columns 12 to 13 and rows 4 to 13, which covers the five field rows
        // on its left.
        builder.add(splitPane, cc.xywh(12, 4, 2, 10));

        // The old content is removed first, so a rebuild replaces the previous panel instead of
        // adding a second one below it.
        mProjectPanel.removeAll();
        mProjectPanel.add(builder.getPanel());
    }

    private JComponent buildTablePanel()
    {
        // The concrete combo is filled before its editor is created. The model listener, editors
        // and renderers all have to exist before setTableList(null) below, because that call
        // installs them on each column.
        loadComboBoxes();
        mCheckBoxRenderer = new ImportDialogCheckBoxRenderer();
        ImportDialogComboBoxRenderer renderer = new ImportDialogComboBoxRenderer();
        mComboBoxLage.setRenderer(renderer);
        mComboBoxBeton.setRenderer(renderer);

        mSortButtonRenderer = new SortButtonRenderer();
        mCellRenderer = new ImportTableColorCellRenderer();
        
        mTableListener = new ImportTableModelListener();
        mTableModel = new ImportTableModel();
        mTableModel.addTableModelListener(mTableListener);

        mCheckBoxEditor = new ImportDialogCheckBoxEditor(new JCheckBox());
        mComboBoxEditorBeton = new ImportDialogComboBoxEditor(mComboBoxBeton, mTableModel);
        mComboBoxEditorType = new ImportDialogComboBoxEditor(mComboBoxLage, mTableModel);
        mTextFieldEditor = new ImportDialogTextFieldEditor(new JTextField(), mTableModel);

        mPositionTable = new JTable(mTableModel);
        // Column reordering is off, so the index-based column setup in setTableList and the fixed
        // column numbers keep matching the view. Cells without their own renderer fall back to
        // mCellRenderer through the Object default.
        mPositionTable.setRowSelectionAllowed(false);
        mPositionTable.setShowHorizontalLines(false);
        mPositionTable.setDefaultRenderer(Object.class, mCellRenderer);
        mPositionTable.getTableHeader().setReorderingAllowed(false);
        setTableList(null);

        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new FlowLayout());
        mTableScrollPane = new JScrollPane(mPositionTable);
        mTableScrollPane.setPreferredSize(new Dimension(860, 400));
        tablePanel.add(mTableScrollPane);
        // Simple scroll mode repaints the whole visible area on each scroll instead of copying
        // pixels, which keeps coloured cells correct while rows are updated.
        if (mPositionTable.getParent() instanceof JViewport)
        {
            JViewport viewport = (JViewport) mPositionTable.getParent();
            viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        }
        return tablePanel;
    }

    private void buildTableHeader()
    {
        // The array is created on the first call only. Each call then rewrites all 14 slots in
        // column order, and that order defines every column index used elsewhere.
        if (mListHeader == null)
        {
            mListHeader = new String[NUMBER_OF_COLUMNS];
        }
        int col = 0;
        mListHeader[col++] = SELECTION_COL;
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_POSITION";
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_TYPE";
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_H";
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_D";
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_A";
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_B";
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_RX";
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_RY";
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_LX";
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_LY";
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_BETON";
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_VD";
        mListHeader[col++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_STATUS";
    }

    /**
     * Runs once at construction and again on every ATextResource notification, so all visible
     * labels follow a text change. Toolbar buttons absent because of the access key are skipped.
     */
    private void textInit()
    {
        mButtonCalculate.setText(ATextResource.getText("BUTTON_CALCULATE_POSITION"));
        mButtonApply.setText(ATextResource.getText("BUTTON_APPLY"));
        mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
        mLabelProjectName.setText(ATextResource.getText("LABEL_IMPORT_DIALOG_PROJECTNAME"));
        mLabelProjectNumber.setText(ATextResource.getText("LABEL_IMPORT_DIALOG_PROJECTNUMBER"));
        mLabelBuildingPart.setText(ATextResource.getText("LABEL_IMPORT_DIALOG_BUILDINGPART"));
        mLabelPlanNumber.setText(ATextResource.getText("LABEL_IMPORT_DIALOG_PLANNUMBER"));
        mLabelFileName.setText(ATextResource.getText("LABEL_IMPORT_DIALOG_FILENAME"));
        mLabelBetondeckungTop.setText(ATextResource.getText("LABEL_LOAD_BETONUEBERDECKUNG_OBEN"));
        mLabelBetondeckungBottom.setText(ATextResource.getText("LABEL_LOAD_BETONUEBERDECKUNG_UNTEN"));
        mLabelBetondeckungCup.setText(ATextResource.getText("LABEL_LOAD_BETONUEBERDECKUNG_CUP"));
        mLabelKorngroesse.setText(ATextResource.getText("LABEL_LOAD_DMAX"));
        mLabelNutzlast.setText(ATextResource.getText("LABEL_LOAD_NUTZLAST_Q"));
        mLabelAnchorDiameter.setText(ATextResource.getText("LABEL_LOAD_ANCHOR_DIAMETER"));

        if (mButtonOpen != null)
        {
            mButtonOpen.refreshTextStrings();
        }
        if (mButtonPrint != null)
        {
            mButtonPrint.refreshTextStrings();
        }
        if (mButtonCreateExample != null)
        {
            mButtonCreateExample.refreshTextStrings();
        }
        buildTableHeader();
    }

    /**
     * This method is called to set a new table list.
     * 
     * @param pTableList contains the rows of the table to be displayed.
     */
    public void setTableList(final Object[][] pTableList)
    {
        // Every call, even with the same rows, disables Apply and Print and enables Calculate. A
        // null list becomes zero rows with 14 columns, so the column loop below still finds every
        // column.
        mTableList = pTableList;
        setApplyEnabled(false);
        setPrintEnabled(false);
        setCalculateEnabled(true);
        buildTableHeader();
        if (mTableList == null)
        {
            mTableList = new Object[0][NUMBER_OF_COLUMNS];
        }
        // The same array reference goes to the table model, the model listener, the checkbox
        // editor and the checkbox renderer, so all four work on one row set.
        mTableModel.setDataVector(mTableList, mListHeader);
        mTableListener.setDataVector(mTableList);
        mCheckBoxEditor.setTableList(mTableList);
        mCheckBoxRenderer.setTableList(mTableList);
        // Renderers, editors and widths are set on every call. Position and status get no editor
        // here, and type and concrete keep the default Object renderer.
        TableColumnModel columnModel = mPositionTable.getColumnModel();
        for (int ii = 0; ii < NUMBER_OF_COLUMNS; ii++)
        {
            TableColumn column = columnModel.getColumn(ii);
            switch (ii)
            {
                case 0: // checkbox
                    column.setCellRenderer(mCheckBoxRenderer);
                    column.setCellEditor(mCheckBoxEditor);
                    column.setMaxWidth(15);
                    break;
                case 1: // position
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setMaxWidth(50);
                    break;
                case 2: // type
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellEditor(mComboBoxEditorType);
                    column.setMinWidth(100);
                    break;
                case 3: // h, plate thickness
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellEditor(mTextFieldEditor);
                    column.setCellRenderer(mCellRenderer);
                    break;
                case 4: // d, effective height
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellEditor(mTextFieldEditor);
                    column.setCellRenderer(mCellRenderer);
                    break;
                case 5: // a, distance anchor to unsupported plate edge
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellEditor(mTextFieldEditor);
                    column.setCellRenderer(mCellRenderer);
                    break;
                case 6: // b, distance between anchors
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellEditor(mTextFieldEditor);
                    column.setCellRenderer(mCellRenderer);
                    column.setMinWidth(50);
                    break;
                case 7: // rx, distance anchor to reinforcement in xdir
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellEditor(mTextFieldEditor);
                    column.setCellRenderer(mCellRenderer);
                    break;
                case 8: // ry, distance anchor to reinforcement in ydir
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellEditor(mTextFieldEditor);
                    column.setCellRenderer(mCellRenderer);
                    break;
                case 9: // lx, distance anchor to supported plate edge in xdir
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellEditor(mTextFieldEditor);
                    column.setCellRenderer(mCellRenderer);
                    break;
                case 10: // ly, distance anchor to supported plate edge in ydir
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellEditor(mTextFieldEditor);
                    column.setCellRenderer(mCellRenderer);
                    break;
                case 11: // concrete quality
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellEditor(mComboBoxEditorBeton);
                    column.setMinWidth(30);
                    break;
                case 12: // Vd, work load
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellEditor(mTextFieldEditor);
                    column.setCellRenderer(mCellRenderer);
                    break;
                case 13: // status
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setMinWidth(80);
                    break;
            }
        }
        JTableHeader header = mPositionTable.getTableHeader();
        header.addMouseListener(new TableHeaderListener(header, mSortButtonRenderer)); 
    }

    /**
     * Method for adding relevant data to the Combo Boxes in the table
     */
    public void loadComboBoxes()
    {
        // Filling the concrete combo is left to the load panel's loadBetonTable, with null as the
        // second argument.
        ALoadPanel loadPanel = AGlobals.getLoadPanel();
        loadPanel.loadBetonTable(mComboBoxBeton, null);
    }

    /**
     * Empties only the five project fields. The load settings and the anchor diameter combo keep
     * their values.
     */
    public void clearFields()
    {
        mFieldProjectName.setText("");
        mFieldProjectNumber.setText("");
        mFieldBuildingPart.setText("");
        mFieldPlanNumber.setText("");
        mFieldFileName.setText("");
    }

    private void setFields()
    {
        // Both casts assume the global project is an AProjectV1 and the project node an APosition.
        // Any other type makes the casts throw.
        AProjectV1 project = (AProjectV1) ALibGlobals.getProject();
        mFieldProjectName.setText(project.getProjectName());
        mFieldProjectNumber.setText(project.getProjectNumber());
        mFieldBuildingPart.setText(project.getBuildingPart());
        mFieldPlanNumber.setText(project.getPlanNumber());

        APosition position = (APosition) ALibGlobals.getProjectNode();
        // Numbers are shown through String.valueOf, so a value of 25 appears as the text "25".
        mFieldBetondeckungTop.setText(String.valueOf(position.getBUTop()));
        mFieldBetondeckungBottom.setText(String.valueOf(position.getBUDown()));
        mFieldBetondeckungCup.setText(String.valueOf(position.getCUP()));
        mFieldKorngroesse.setText(String.valueOf(position.getDmax()));
        mFieldNutzlast.setText(String.valueOf(position.getQ()));
        if (mComboBoxAnchorDiameter != null)
        {
            // update the diameter combo box without triggering actionPerformed
            mComboBoxAnchorDiameter.removeActionListener(this);
            mComboBoxAnchorDiameter.setSelectedItem(String.valueOf(position.getMandatoryAnchorDiameter()));
            mComboBoxAnchorDiameter.addActionListener(this);
        }
    }

    /**
     * Method for setting the project name.
     * 
     * @param pProjectName argument to be set in mFieldProjectName.
     */
    public void setProjectName(final String pProjectName)
    {
        mFieldProjectName.setText(pProjectName);
    }

    /**
     * Method for setting the project number.
     * 
     * @param pProjectNumber argument to be set in mFieldProjectNumber.
     */
    public void setProjectNumber(final String pProjectNumber)
    {
        mFieldProjectNumber.setText(pProjectNumber);
    }

    /**
     * Method for setting the building part.
     * 
     * @param pBuildingPart argument to be set in mFieldBuildingPart.
     */
    public void setBuildingPart(final String pBuildingPart)
    {
        mFieldBuildingPart.setText(pBuildingPart);
    }

    /**
     * Method for setting the engineer bureau
     * 
     * @param pEngineerBureau argument to be set in mFieldEngineerBuraeu.
     */
    public void setEngineerBureau(final String pEngineerBureau)
    {
        mFieldEngineerBuraeu.setText(pEngineerBureau);
    }

    /**
     * Method for setting the engineer name.
     * 
     * @param pEngineerName argument to be set in mFieldEngineerName.
     */
    public void setEngineerName(final String pEngineerName)
    {
        mFieldEngineerName.setText(pEngineerName);
    }

    /**
     * Method for setting the national code.
     * 
     * @param pNationalCode argument to be set in mFieldNationalCode.
     */
    public void setNationalCode(final String pNationalCode)
    {
        mFieldNationalCode.setText(pNationalCode);
    }

    /**
     * Method for setting the plan number.
     * 
     * @param pPlanNumber argument to be set in mFieldPlanNumber.
     */
    public void setPlanNumber(final String pPlanNumber)
    {
        mFieldPlanNumber.setText(pPlanNumber);
    }

    /**
     * Method for setting the file name.
     * 
     * @param pFileName argument to be set in mFieldFileName.
     */
    public void setFileName(final String pFileName)
    {
        mFieldFileName.setText(pFileName);
    }

    public void setImportFile(final File pImportFile)
    {
        // A null file fails on getName. Only the bare name goes into the field, so a file at
        // "/data/plan.csv" shows as "plan.csv".
        mImportFile = pImportFile;
        setFileName(mImportFile.getName());
    }
    
    public static File getImportFile()
    {
        // Returns null both before the dialog exists and while no file has been set.
        if (mInstance != null)
        {
            return mInstance.mImportFile;
        }
        return null;
    }
    
    /**
     * Method for enabling or disabling the Apply button.
     * 
     * @param pEnabled defines, if button has to be set to enabled or not.
     */
    public void setApplyEnabled(final boolean pEnabled)
    {
        // Each enable setter checks its button for null. Only the print button can really be null,
        // before buildToolBar runs.
        if (mButtonApply != null)
        {
            mButtonApply.setEnabled(pEnabled);
        }
    }

    /**
     * Method for enabling or disabling the Print button.
     * 
     * @param pEnabled defines, if button has to be set to enabled or not.
     */
    public void setPrintEnabled(final boolean pEnabled)
    {
        if (mButtonPrint != null)
        {
            mButtonPrint.setEnabled(pEnabled);
        }
    }

    /**
     * Method for enabling or disabling the Calculate button.
     * 
     * @param pEnabled defines, if button has to be set to enabled or not.
     */
    public void setCalculateEnabled(final boolean pEnabled)
    {
        if (mButtonCalculate != null)
        {
            mButtonCalculate.setEnabled(pEnabled);
        }
    }

    /**
     * Method to be called to inform, that import file was applied.
     * 
     * @param pFinished informs, if the applying of the import file was done or not.
     */
    public void setImportFinished(final boolean pFinished)
    {
        // A false argument changes nothing. True disables Calculate, relabels Cancel as Close and
        // adds the applied message to the info area.
        if (pFinished == true)
        {
            setCalculateEnabled(false);
            mButtonCancel.setText(ATextResource.getText("BUTTON_CLOSE"));
            writeInfoMessage(ATextResource.getText("INFO_IMPORT_FILE_APPLIED"));
        }
    }
    
    /**
     * Method for scrolling the table so that the given row and a few rows below it are visible.
     * 
     * @param rowIndex the table row to be shown; a negative value scrolls without row offset.
     */
    public void scrollToVisible(int rowIndex)
    {
        // Scrolling needs the table to sit in a JViewport, and does nothing otherwise.
        if (!(mPositionTable.getParent() instanceof JViewport))
        {
            return;
        }
        JViewport viewport = (JViewport) mPositionTable.getParent();
        // This rectangle is relative to the table where the
        // northwest corner of name 0 is (0, 0)
        Rectangle rect = mPositionTable.getCellRect(rowIndex, 0, true);
        // The location of the view relative to the table
        Point pt = viewport.getViewPosition();
        // The target rectangle is pushed three rows lower so rows after the current one also come
        // into view. With row height 16, row 10 at y=160 and the view at y=100, the rectangle
        // moves to 160+48-100 = 108 in view coordinates. A negative row, as sortByColumn passes,
        // gets no offset.
        int rowOffset = 3;
        if (rowIndex < 0)
        {
            rowOffset = 0;
        }
        // Translate the cell location so that it is relative to the
        // view, assuming the northwest corner of the view is (0,0)
        rect.setLocation(rect.x - pt.x, rect.y + (rowOffset * rect.height) - pt.y);
        // Scroll the area into view
        viewport.scrollRectToVisible(rect);
    }

    /**
     * Method to be called, when calculation starts.
     * 
     * @param pTableRow Defines the row, where the status has to be set to 'calculating'.
     * @param pVisibleRow Defines the row, which has to be scrolled into view.
     * @param pPositionName The name of the position, where calculation starts.
     */
    public void informationStartCalculation(final int pTableRow, final int pVisibleRow, final String pPositionName)
    {
       // Marks the row as being calculated. The row to mark and the row to scroll to are passed
       // separately by the caller.
       mTableModel.setValueDirectAt("IMPORT_STATUS_W", pTableRow, COLUMN_NUMBER_STATUS);
       scrollToVisible(pVisibleRow);
    }

    /**
     * Method to be called, when calculation ends.
     * 
     * @param pTableRow Defines the row, where the new status has to be set.
     * @param pNewStatus Defines the new status of the position
     */
    public void informationEndCalculation(final int pTableRow, final String pNewStatus)
    {
        // Only the status "IMPORT_STATUS_Y" also ticks the row's selection checkbox. Any other
        // status just replaces the status text, and a null status throws here.
        if (pNewStatus.equals("IMPORT_STATUS_Y"))
        {
            mTableModel.setValueDirectAt(Boolean.TRUE, pTableRow, COLUMN_NUMBER_SELECTION);
        }
        mTableModel.setValueDirectAt(pNewStatus, pTableRow, COLUMN_NUMBER_STATUS);
        // The table is repainted so the direct changes to the checkbox and status cells show at
        // once.
        mPositionTable.repaint();
    }

    /**
     * Method to be called, when column header has been clicked, so that column gets sorted.
     * 
     * @param pColumn Defines the column to be sorted
     * @param pIsAscent Defines the sorting order
     */
    public void sortByColumn(final int pColumn, final boolean pIsAscent)
    {
        // After sorting, the view is scrolled with -1, which adds no row offset.
        mTableModel.sortByColumn(pColumn, pIsAscent);
        scrollToVisible(-1);
    }

    public void writeErrorMessage(final String pErrorMessage)
    {
        // A newline is added after each message, so messages pile up until clearMessageBox runs on
        // the next open.
        mErrorMessageBox.append(pErrorMessage + "\n");
    }

    public void writeInfoMessage(final String pInfoMessage)
    {
        mInfoMessageBox.append(pInfoMessage + "\n");
    }

    public void clearMessageBox()
    {
        mErrorMessageBox.setText("");
        mInfoMessageBox.setText("");
    }

    public int getNumberOfColumns()
    {
        // Returns the header length, which is 14 once the constructor has run buildTableHeader.
        return mListHeader.length;
    }

    public Vector<String> getTraceVector()
    {
        return mTraceVector;
    }

    public void setTraceVector(final Vector<String> pTraceVector)
    {
        mTraceVector = pTraceVector;
    }

    /**
     * After the calculate button is pressed, this method starts the calculation of the
     * rows selected in the table.
     * 
     * @param e
     */
    private void buttonCalculate_actionPerformed(final ActionEvent e)
    {
        // The calculation gets the list from the table model's getIndexes, so it works on
        // whichever rows the model reports.
        AImportTableBuilder.calculate(mTableModel.getIndexes());
    }

    /**
     * After the apply button is pressed, this method applies the calculated results and,
     * on the first apply, optionally takes over the imported project fields.
     * @param e
     */
    private void buttonApply_actionPerformed(final ActionEvent e)
    {
        AProjectV1 project = (AProjectV1) ALibGlobals.getProject();
        // first apply: if the import contains project fields, update the project fields
        if (mIsFirstApply == true)
        {
            String projectName = mFieldProjectName.getText();
            String projectNumber = mFieldProjectNumber.getText();
            String buildingPart = mFieldBuildingPart.getText();
            String planNumber = mFieldPlanNumber.getText();

            // The import counts as having no project data only when all four fields are empty. If
            // only the plan number holds "A-12", the project fields are still updated.
            boolean updateProjectFields = true;
            if (((projectName == null) || (projectName.length() <= 0))
                && ((projectNumber == null) || (projectNumber.length() <= 0))
                && ((buildingPart == null) || (buildingPart.length() <= 0))
                && ((planNumber == null) || (planNumber.length() <= 0)))
            {
                updateProjectFields = false;
            }
            
            if (updateProjectFields == true)
            {
                // The question is asked only when the project's name is the literal
                // "DEFAULT_PROJECT_NAME" and its building part is not null. In every other case
                // the imported fields overwrite the project without asking.
                if (project.getProjectName() != null)
                {
                    if (project.getProjectName().equals("DEFAULT_PROJECT_NAME"))
                    {
                        if (project.getBuildingPart() != null)
                        {
                            Object[] options = { ATextResource.getText("OPTION_UPDATE"),
                                                 ATextResource.getText("OPTION_KEEP"),
                                                 ATextResource.getText("OPTION_CANCEL") };
                            int myOption = JOptionPane.showOptionDialog(mFrame,
                                                                        ATextResource.getText("QUESTION_IMPORT_PROJECT"),
                                                                        "Dialog",
                                                                        JOptionPane.YES_NO_OPTION,
                                                                        JOptionPane.QUESTION_MESSAGE,
                                                                        null,
                                                                        options,
                                                                        options[0]);
                            // NO_OPTION means Keep: the results are applied and the project is
                            // marked changed, but mIsFirstApply stays true. CANCEL_OPTION, or
                            // any other value such as closing the dialog, falls through on Update
                            // or returns on Cancel. The YES/NO option type is ignored because
                            // explicit options are passed.
                            switch (myOption)
                            {
                            case JOptionPane.NO_OPTION:
                                AImportTableBuilder.apply(); // don't change project name informations
                                project.setProjectChanged(true);
                                return;
                            case JOptionPane.CANCEL_OPTION:
                                return;
                            }
                        }
                    }
                }
                // This is reached on Update, on closing the question window, or when no question
                // was asked.
                project.setProjectName(projectName);
                project.setProjectNumber(projectNumber);
                project.setBuildingPart(buildingPart);
                project.setPlanNumber(planNumber);
            }
            // From now on, applies during this opening of the dialog skip the project-field check
            // and only apply the results.
            mIsFirstApply = false;
        }
        // Every path except Cancel ends by applying the results and marking the project as
        // changed.
        AImportTableBuilder.apply();
        project.setProjectChanged(true);
    }

    /**
     * When the cancel button is pressed, it simply disposes of the current window.
     * 
     * @param e
     */
    private void buttonCancel_actionPerformed(final ActionEvent e)
    {
        // Disposing keeps mInstance, so the next openDialog reuses this dialog and open resets its
        // state.
        dispose();
    }

    public void actionPerformed(final ActionEvent pEvent)
    {
        // Clicks arrive here and are routed by action command. Enter and Escape call their
        // handlers directly through the AbstractActions set up in initComponents.
        Object source = pEvent.getSource();
        if (source instanceof JButton)
        {
            final JButton button = (JButton) source;
            final String actionCommand = button.getActionCommand();
            if (actionCommand.equals(ACTION_CALCULATE))
            {
                buttonCalculate_actionPerformed(pEvent);
            }
            else if (actionCommand.equals(ACTION_APPLY))
            {
                buttonApply_actionPerformed(pEvent);
            }
            else if (actionCommand.equals(ACTION_CANCEL))
            {
                buttonCancel_actionPerformed(pEvent);
            }
       }
       else if (source instanceof JComboBox)
       {
           final JComboBox comboBox = (JComboBox) source;
           // The selected item is parsed as an int and stored on the current project node. "0" is
           // stored as 0, which the renderer shows as the automatic choice, and an item that is
           // not a number throws NumberFormatException.
           if (comboBox == mComboBoxAnchorDiameter)
           {
               APosition position = (APosition) ALibGlobals.getProjectNode();
               position.setMandatoryAnchorDiameter(Integer.parseInt((String) mComboBoxAnchorDiameter.getSelectedItem()));
           }
       }
    }

    public void focusGained(final FocusEvent e)
    {
    }

    public void focusLost(final FocusEvent e)
    {
    }

    /**
     * Any notification from ATextResource reruns textInit, and the observable and its argument are
     * ignored.
     */
    public void update(Observable o, Object arg)
    {
        textInit();
    }

    //----------------------------------------------------------------------------------------
    //-------------------------------------------Scrollable-----------------------------------
    //----------------------------------------------------------------------------------------
    public Dimension getPreferredScrollableViewportSize()
    {
        // The preferred viewport size is simply the dialog's preferred size.
        return getPreferredSize();
    }

    public int getScrollableBlockIncrement(final Rectangle pVisibleRect,
                                           final int pOrientation,
                                           final int pDirection)
    {
        // A block step is the visible extent minus one unit. With a visible height of 400 and a
        // unit of 1, a page moves 399 pixels.
        if (pOrientation == SwingConstants.HORIZONTAL)
        {
            return pVisibleRect.width - mMaxUnitIncrement;
        }
        return pVisibleRect.height - mMaxUnitIncrement;
    }

    /**
     * Returning false for both directions makes an enclosing scroll pane keep the preferred size
     * and scroll, instead of stretching the view.
     */
    public boolean getScrollableTracksViewportHeight()
    {
        return false;
    }

    public boolean getScrollableTracksViewportWidth()
    {
        return false;
    }

    public int getScrollableUnitIncrement(final Rectangle pVisibleRect,
                                          final int pOrientation,
                                          final int pDirection)
    {
        int currentPosition = 0;
        if (pOrientation == SwingConstants.HORIZONTAL)
        {
            currentPosition = pVisibleRect.x;
        }
        else
        {
            currentPosition = pVisibleRect.y;
        }
        // Steps snap to multiples of mMaxUnitIncrement. With a unit of 10 and y=25, scrolling up
        // moves 25-20 = 5 and scrolling down moves 30-25 = 5. At y=20 the upward remainder is 0,
        // so a full 10 is returned instead.
        if (pDirection < 0)
        {
            int newPosition = currentPosition - (currentPosition / mMaxUnitIncrement) * mMaxUnitIncrement;
            return (newPosition == 0 ? mMaxUnitIncrement : newPosition);
        }
        return ((currentPosition / mMaxUnitIncrement) + 1) * mMaxUnitIncrement - currentPosition;
    }
}
