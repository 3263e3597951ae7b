/*
 * Shows a modal singleton dialog with the current project's name, number, building part and plan
 * number in read-only fields, above a sortable nine-column production table with a checkbox
 * selection column. Callers first call getInstance, which builds the dialog once against the
 * global frame, then setTableList to load rows, then openDialog to refresh the project fields and
 * show it. The table model, its listener and the checkbox editor all receive the same row array,
 * so they share one set of row data. Observing ATextResource makes a text-resource change re-run
 * textInit, which reapplies the button and label captions.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.swing.table.SortButtonRenderer;
import ch.aliter.jALib.swing.table.TableHeaderListener;

import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.commands.ACommandProductionExport;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AProductionDialog extends JDialog implements ActionListener, FocusListener, Observer
{
    private static final String ACTION_EXPORT  = "EXPORT";
    private static final String ACTION_PRINT = "PRINT";
    private static final String ACTION_CANCEL = "CANCEL";

    /**
     * Header text of the selection column, a single space so that narrow checkbox column shows no
     * visible title.
     */
    private static final String SELECTION_COL = " ";
    /**
     * Must match the number of entries buildTableHeader writes and the column count setTableList
     * walks; changing one without the others breaks the header array or the column loop.
     */
    private static final int NUMBER_OF_COLUMNS = 9;

    // Position der Spalten in der Tabelle
    protected static final int COLUMN_NUMBER_SELECTION = 0;
    /**
     * Index of the position column, matching the header key written at index 2 in
     * buildTableHeader.
     */
    public static final int COLUMN_NUMBER_POSITION = 2;

    private AButton mButtonExport = null;
    private JButton mButtonPrint = new JButton();
    private JButton mButtonCancel = new JButton();
    private JLabel mLabelProjectName = new JLabel();
    private JLabel mLabelProjectNumber = new JLabel();
    private JLabel mLabelBuildingPart = new JLabel();
    private JLabel mLabelPlanNumber = new JLabel();
    private JTextField mFieldProjectName = new JTextField();
    private JTextField mFieldProjectNumber = new JTextField();
    private JTextField mFieldBuildingPart = new JTextField();
    private JTextField mFieldPlanNumber = new JTextField();
    private JScrollPane mTableScrollPane = null;
    private JTable mProductionTable = null;
    private String[] mListHeader = null;
    private Object[][] mTableList = null;
    private ProductionTableModel mTableModel = null;
    private SortButtonRenderer mSortButtonRenderer = null;
    private ProductionTableColorCellRenderer mCellRenderer = null;
    private ProductionDialogCheckBoxRenderer mCheckBoxRenderer = null;
    private ProductionDialogCheckBoxEditor mCheckBoxEditor = null;
    private ProductionDialogTextFieldEditor mTextFieldEditor = null;
    private ProductionTableModelListener mTableListener = null;

    /**
     * Single shared dialog, created lazily by getInstance; every component and listener below
     * belongs to this one instance.
     */
    private static AProductionDialog mInstance = null;
    private Frame mFrame = null;

    /**
     * Private so instances come only from getInstance; the third super argument makes the dialog
     * modal, so setVisible in open blocks the caller until the dialog is closed. Any exception
     * during setup is printed and the error log shown, so the dialog can end up only partly built.
     */
    private AProductionDialog(Frame pFrame)
    {
        super(pFrame, "", true);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            mFrame = pFrame;
            initComponents();
            textInit();
            ATextResource.addObserver(this); //Oberserver initialisieren
        }
        catch(Exception e)
        {
            e.printStackTrace();
            ATrace.showErrorLog();
        }
    }
    
    /**
     * Precondition: getInstance must have run first, since this reads mInstance directly and it
     * stays null until then.
     */
    public static void openDialog(String pDialogTitle)
    {
        mInstance.setTitle(pDialogTitle);
        mInstance.open();
    }

    public static AProductionDialog getInstance()
    {
        if(mInstance == null)
            mInstance = new AProductionDialog(ALibGlobals.getFrame());
        return mInstance;
    }

    /**
     * Runs setFields before pack so the preferred size is computed with the current project's
     * texts; setVisible comes last because on a modal dialog it does not return until the dialog
     * closes.
     */
    private void open()
    {
        setFields();
        pack();
        setResizable(false);
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
    
    /**
     * Wires buttons and keys, fills and locks the project fields, and assembles the project panel
     * (north) and table panel (south) into the content pane. The print button is configured here
     * but only export and cancel are placed in the button panel.
     */
    private void initComponents() throws Exception
    {
		mButtonExport = new AButton(new ACommandProductionExport());
		mButtonExport.setPreferredSize(new Dimension(120, 27));
		// Enter anywhere in the focused window is mapped to the export action key.
		mButtonExport.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_EXPORT);

		mButtonPrint.setPreferredSize(new Dimension(120, 27));
        mButtonPrint.setActionCommand(ACTION_PRINT);
        mButtonPrint.addActionListener(this);
        mButtonPrint.getActionMap().put(ACTION_PRINT, new AbstractAction(ACTION_CANCEL)
            {
                public void actionPerformed(ActionEvent evt)
                {
                    buttonPrint_actionPerformed(evt);
                }
            });

        mButtonCancel.setPreferredSize(new Dimension(120, 27));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        mButtonCancel.addActionListener(this);
        // Escape anywhere in the window maps to ACTION_CANCEL, whose action below disposes the
        // dialog, so Escape and the cancel button behave the same.
        mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
        mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL)
            {
                public void actionPerformed(ActionEvent evt)
                {
                    buttonCancel_actionPerformed(evt);
                }
            });

        // The global project is cast to AProjectV1; another project type here would throw a
        // ClassCastException, which the constructor's catch reports.
        AProjectV1 project = (AProjectV1) ALibGlobals.getProject();
        mFieldProjectName.setText(project.getProjectName());
        mFieldProjectNumber.setText(project.getProjectNumber());
        mFieldBuildingPart.setText(project.getBuildingPart());
        mFieldPlanNumber.setText(project.getPlanNumber());

        mFieldProjectName.setEditable(false);
        mFieldProjectNumber.setEditable(false);
        mFieldBuildingPart.setEditable(false);
        mFieldPlanNumber.setEditable(false);

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout());
        centerPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        centerPanel.add(buildProjectPanel(), BorderLayout.NORTH);
        centerPanel.add(buildTablePanel(), BorderLayout.SOUTH);

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(mButtonExport);
        buttonPanel.add(mButtonCancel);

        Container contentPane = getContentPane();
        contentPane.add(centerPanel, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
    }
    
    /**
     * Columns are a 2dlu margin, the label column, a 4dlu gap and two field columns (40dlu plus
     * 150dlu) that each field spans; rows alternate 2dlu gaps with content rows, so the title
     * fills row 2 across all five columns and the four label/field pairs sit on rows 4, 6, 8 and
     * 10.
     */
    private JComponent buildProjectPanel()
    {
        FormLayout layout = new FormLayout(
			"2dlu, pref, 4dlu, 40dlu, 150dlu",
			"2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref"
        );

        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(10, 10, 10, 10));
        CellConstraints cc = new CellConstraints();

        builder.addTitle(ATextResource.getText("LABEL_PRODUCTION_DIALOG_PROJECT_TITLE"), cc.xywh(1, 2, 5, 1));
        builder.add(mLabelProjectName, cc.xy(2, 4));
        builder.add(mLabelProjectNumber, cc.xy(2, 6));
        builder.add(mLabelBuildingPart, cc.xy(2, 8));
        builder.add(mLabelPlanNumber, cc.xy(2, 10));
        builder.add(mFieldProjectName, cc.xywh(4, 4, 2, 1));
        builder.add(mFieldProjectNumber, cc.xywh(4, 6, 2, 1));
        builder.add(mFieldBuildingPart, cc.xywh(4, 8, 2, 1));
        builder.add(mFieldPlanNumber, cc.xywh(4, 10, 2, 1));

        return builder.getPanel();
    }

    /**
     * The model listener is attached before any data is set, so it is already registered when
     * setTableList later replaces the data vector.
     */
    private JComponent buildTablePanel()
    {
        mCellRenderer = new ProductionTableColorCellRenderer();
        mTableListener = new ProductionTableModelListener();
        mTableModel = new ProductionTableModel();
        mTableModel.addTableModelListener(mTableListener);
        mCheckBoxEditor = new ProductionDialogCheckBoxEditor(new JCheckBox());
        mProductionTable = new JTable(mTableModel);
        mProductionTable.setRowSelectionAllowed(false);
        mProductionTable.setShowHorizontalLines(false);
        // Every column whose class resolves to Object uses the color renderer unless setTableList
        // assigns a column-specific renderer.
        mProductionTable.setDefaultRenderer(Object.class, mCellRenderer);
        mProductionTable.getTableHeader().setReorderingAllowed(false);

        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new FlowLayout());
        mTableScrollPane = new JScrollPane(mProductionTable);
        mTableScrollPane.setPreferredSize(new Dimension(800, 200));
        tablePanel.add(mTableScrollPane);

        // The JScrollPane constructor puts the table into its viewport, so this check succeeds
        // only after that line; simple scroll mode repaints the whole visible area on each scroll
        // instead of copying pixels.
        if(mProductionTable.getParent() instanceof JViewport)
        {
            JViewport viewport = (JViewport)mProductionTable.getParent();
            viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        }

        return tablePanel;
    }
    
    /**
     * Fills the nine header slots in column order: the blank selection header, then text-resource
     * keys; the array is created once and reused on later calls.
     */
    private void buildTableHeader()
    {
        if(mListHeader == null) mListHeader = new String[NUMBER_OF_COLUMNS];
        int col = 0;
        mListHeader[col++] = SELECTION_COL;
        mListHeader[col++] = "LABEL_PRODUCTION_DIALOG_HEADER_NUMBER";
        mListHeader[col++] = "LABEL_PRODUCTION_DIALOG_HEADER_POSITION";
        mListHeader[col++] = "LABEL_PRODUCTION_DIALOG_HEADER_PRODUCT";
        mListHeader[col++] = "LABEL_PRODUCTION_DIALOG_HEADER_TYPE";
        mListHeader[col++] = "LABEL_PRODUCTION_DIALOG_HEADER_PCS";
        mListHeader[col++] = "LABEL_PRODUCTION_DIALOG_HEADER_SIZE";
        mListHeader[col++] = "LABEL_PRODUCTION_DIALOG_HEADER_LENGTH";
        mListHeader[col++] = "LABEL_PRODUCTION_DIALOG_HEADER_WEIGTH";
    }

    private void textInit()
    {
        mButtonPrint.setText(ATextResource.getText("BUTTON_PRINT"));
        mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
        mLabelProjectName.setText(ATextResource.getText("LABEL_PRODUCTION_DIALOG_PROJECTNAME"));
        mLabelProjectNumber.setText(ATextResource.getText("LABEL_PRODUCTION_DIALOG_PROJECTNUMBER"));
        mLabelBuildingPart.setText(ATextResource.getText("LABEL_PRODUCTION_DIALOG_BUILDINGPART"));
        mLabelPlanNumber.setText(ATextResource.getText("LABEL_PRODUCTION_DIALOG_PLANNUMBER"));
        buildTableHeader();
    }

    /**
     * Loads new rows and reconfigures the columns. A null argument becomes an empty array with
     * nine columns, so the model, listener and editor always get a non-null array. Header
     * renderers and the header mouse listener are set up here because setDataVector rebuilds the
     * table's columns.
     */
    public void setTableList(Object[][] pTableList)
    {
        mTableList = pTableList;
        buildTableHeader();
        if(mTableList == null) mTableList = new Object[0][9];
        mTableModel.setDataVector(mTableList, mListHeader);
        mTableListener.setDataVector(mTableList);
        mCheckBoxEditor.setTableList(mTableList);

        mSortButtonRenderer = new SortButtonRenderer();
        TableColumnModel columnModel = mProductionTable.getColumnModel();
        // Example widths: column 0 is capped at 15 pixels for the checkbox, column 1 at 40 and
        // column 2 at 60, columns 3 to 6 get minimum widths, and columns 7 and 8 only take the
        // color renderer and share any remaining width.
        for(int ii = 0;ii < NUMBER_OF_COLUMNS;ii++)
        {
            TableColumn column = columnModel.getColumn(ii);
            switch(ii)
            {
                case 0:
                    column.setCellRenderer(mCheckBoxRenderer);
                    column.setCellEditor(mCheckBoxEditor);
                    column.setMaxWidth(15);
                    break;
                case 1:
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setMaxWidth(40);
                    break;
                case 2:
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setMaxWidth(60);
                    break;
                case 3:
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setMinWidth(90);
                    break;
                case 4:
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setMinWidth(85);
                    break;
                case 5:
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellRenderer(mCellRenderer);
                    column.setMinWidth(50);
                    break;
                case 6:
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setMinWidth(90);
                    break;
                case 7:
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellRenderer(mCellRenderer);
                    break;
                case 8:
                    column.setHeaderRenderer(mSortButtonRenderer);
                    column.setCellRenderer(mCellRenderer);
                    break;
            }
        }

        JTableHeader header = mProductionTable.getTableHeader();
        header.addMouseListener(new TableHeaderListener(header, mSortButtonRenderer));
        // Export is enabled only when at least one row is loaded; an empty or null list leaves it
        // disabled.
        if(mTableModel.getRowCount() > 0)
            mButtonExport.setEnabled(true);
        else
            mButtonExport.setEnabled(false);
    }

    /**
     * Empties the four project fields; open refills them through setFields, so the cleared state
     * lasts only until the next open.
     */
    public void clearFields()
    {
        mFieldProjectName.setText("");
        mFieldProjectNumber.setText("");
        mFieldBuildingPart.setText("");
        mFieldPlanNumber.setText("");
    }

    /**
     * Reads the project again on each open, because the singleton's fields were first filled in
     * initComponents and the global project may have changed since.
     */
    private void setFields()
    {
        AProjectV1 project = (AProjectV1)ALibGlobals.getProject();
        mFieldProjectName.setText(project.getProjectName());
        mFieldProjectNumber.setText(project.getProjectNumber());
        mFieldBuildingPart.setText(project.getBuildingPart());
        mFieldPlanNumber.setText(project.getPlanNumber());
    }
    
    /**
     * Sorting is done entirely by the table model; pIsAscent selects ascending order when true.
     */
    public void sortByColumn(int pColumn, boolean pIsAscent)
    {
        mTableModel.sortByColumn(pColumn, pIsAscent);
    }
    
    public int getNumberOfColumns()
    {
        return this.NUMBER_OF_COLUMNS;
    }
    
    /**
     * Returns the index array kept by the table model, as given by its getIndexes method.
     */
    public int[] getTableTranslationList()
    {
        return mTableModel.getIndexes();
    }

    private void buttonPrint_actionPerformed(ActionEvent e)
    {
    }

    private void buttonCancel_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * The source is cast to JButton, so this listener is only for buttons. ACTION_EXPORT is
     * skipped here because export goes through the AButton's own command; print and cancel go to
     * their handlers.
     */
    public void actionPerformed(ActionEvent pEvent)
    {
        JButton button = (JButton)pEvent.getSource();
        String actionCommand = button.getActionCommand();
        if(!actionCommand.equals(ACTION_EXPORT))
        {
            if(actionCommand.equals(ACTION_PRINT))
                buttonPrint_actionPerformed(pEvent);
            else if(actionCommand.equals(ACTION_CANCEL))
                buttonCancel_actionPerformed(pEvent);
        }
    }
    
    public void focusGained(FocusEvent e)
    {
    }

    public void focusLost(FocusEvent e)
    {
    }

    /**
     * Called by ATextResource when its text changes; reapplies all captions via textInit without
     * rebuilding any components.
     */
    public void update(Observable o, Object arg)
    {
        textInit();
    }
}
