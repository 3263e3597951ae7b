package com.dradaren.anco2002.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.table.SortButtonRenderer;
import ch.aliter.jALib.swing.table.TableHeaderListener;

import com.dradaren.anco2002.AProperties.AProperties;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Import dialog for the standard variant: fourteen columns, most of them editable, with status in
 * column 13 and concrete types in column 11. It shares the single mInstance with other subclasses
 * of the base dialog.
 */
public class AImportDialogStandard extends A_ImportDialog
{
	private static final String DIALOG_TITLE_KEY = "LABEL_IMPORT_DIALOG_TITLE";
	/**
	 * Label for first column. (Selection)
	 */
	private static final String SELECTION_COL = " ";

	/**
	 * Total number of columns.
	 */
	private static final int NUMBER_OF_COLUMNS = 14;

	/**
	 * index of column which contains concrete types
	 */
	public static final int COLUMN_NUMBER_BETON = 11;

	/**
	 * index of column which contains status info
	 */
	public static final int COLUMN_NUMBER_STATUS = 13;

	private TableHeaderListener mHeaderListener;

	private AImportDialogStandard(Frame pFrame)
	{
		super(pFrame, DIALOG_TITLE_KEY, ((AProperties)ALibGlobals.getProperties()).getApplicationIcon());

		// init actions
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		try {
			initComponents();
			textInit();
			ATextResource.addObserver(this);
		} catch (Exception exception) {
			exception.printStackTrace();
			ATrace.showErrorLog();
		}
	}
	
	/**
	 * Opens the dialog without a preselected import file by passing null to open.
	 */
	public static void openDialog(Frame pParent)
	{
		if (mInstance == null) {
			// The instanceof test always holds for a non-null argument; only a null parent reaches
			// the ancestor lookup.
			Frame lFrame = (pParent instanceof Frame) ? pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
			mInstance = new AImportDialogStandard(lFrame);
		}
        // The parent is updated on every call, while the dialog keeps the owner frame it was first
        // built with.
        mInstance.mFrame = pParent;
		mInstance.open(null);
	}

	public static void openDialog(Frame pParent, File pImportFile)
	{
		if (mInstance == null) {
			Frame lFrame = (pParent instanceof Frame) ? pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
			mInstance = new AImportDialogStandard(lFrame);
		}
        mInstance.mFrame = pParent;
		mInstance.open(pImportFile);
	}

	/* (non-Javadoc)
	 * @see com.dradaren.anco2002.gui.A_ImportDialog#initTable()
	 */
	protected void initTable()
	{
		// initialize objects in memory (table model, combo boxes, ...)
		loadComboBoxes();
		// object needed to display a checkBox
		mCheckBoxRenderer = new ImportDialogCheckBoxRenderer();
		// object needed to display a comboBox
		ImportDialogComboBoxRenderer lComboBoxRenderer = new ImportDialogComboBoxRenderer();
		// Both combo boxes share one renderer instance.
		mComboBoxLage.setRenderer(lComboBoxRenderer);
		mComboBoxBeton.setRenderer(lComboBoxRenderer);
		// object needed to display the sort button
		mSortButtonRenderer = new SortButtonRenderer();
		// object needed to anchor text to the left (Default)
		mCellRenderer = new ImportTableColorCellRenderer(COLUMN_NUMBER_STATUS, COLUMN_NUMBER_BETON);
		// object needed to listen to changes within the table
		mTableListener = new ImportTableModelListener(COLUMN_NUMBER_STATUS);
		// object needed to edit and display a table model
		mTableModel = new ImportTableModel(false, COLUMN_NUMBER_STATUS);
		// The listener is registered before data arrives, so it also sees the events raised by
		// setTableList.
		mTableModel.addTableModelListener(mTableListener);
		// object needed to edit a column which contains checkBoxes
		mCheckBoxEditor = new ImportDialogCheckBoxEditor(new JCheckBox(), COLUMN_NUMBER_STATUS);
		// object needed to edit a column which has combobox type fields
		mComboBoxEditorBeton = new ImportDialogComboBoxEditor(mComboBoxBeton, mTableModel);
		mComboBoxEditorType = new ImportDialogComboBoxEditor(mComboBoxLage, mTableModel);
		// object needed to edit a column which has textfield type fields
		mTextFieldEditor = new ImportDialogTextFieldEditor(new JTextField(), mTableModel);
	}

	/**
	 * pTableList: double array which contains table data.
	 * @param pTableList to display.
	 */
	public void setTableList(Object pTableList[][])
	{
		mTableList = pTableList;

		setApplyEnabled(false);
		setPrintEnabled(false);
		setCalculateEnabled(true);

		// build table list header
		buildTableHeader();

		if (mTableList == null)
		{
			// A null list becomes zero rows by fourteen columns; the header, not this array, fixes
			// the column count.
			mTableList = new Object[0][NUMBER_OF_COLUMNS];
		}
	 
		// "feed" the double Array into the Table Model
		mTableModel.setDataVector(mTableList, mListHeader);
		// "feed" the double Array into the TableModelListener
		mTableListener.setDataVector(mTableList);
		// "feed" the double Array into the checkbox editor
		mCheckBoxEditor.setTableList(mTableList);
		// "feed" the double Array into the checkbox renderer
		mCheckBoxRenderer.setTableList(mTableList);
		
		// set size of Table Columns, set Renderer and Editors
		TableColumnModel lColumnModel = mPositionTable.getColumnModel();
		TableColumn lColumn;
		// Assumes the model holds exactly NUMBER_OF_COLUMNS columns after setDataVector; any
		// mismatch makes getColumn fail.
		for (int ind = 0; ind < NUMBER_OF_COLUMNS; ind++)
		{
			lColumn = lColumnModel.getColumn(ind);
			// set Appropriate Renderer and editor
			switch (ind)
			{
				case COLUMN_NUMBER_SELECTION:
					lColumn.setCellRenderer(mCheckBoxRenderer);
					lColumn.setCellEditor(mCheckBoxEditor);
					lColumn.setMaxWidth(15);
					break;
				// Columns 1, 2, 11 and 13 keep the table's default cell renderer, so they are not
				// coloured by mCellRenderer.
				case COLUMN_NUMBER_POSITION:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setMaxWidth(50);
					break;
				case COLUMN_NUMBER_TYPE:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					// Column 2 holds the type and is edited through the combo box backed by
					// mComboBoxLage.
					lColumn.setCellEditor(mComboBoxEditorType);
					lColumn.setMinWidth(100);
					break;
				case 3:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellEditor(mTextFieldEditor);
					lColumn.setCellRenderer(mCellRenderer);
					break;
				case 4:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellEditor(mTextFieldEditor);
					lColumn.setCellRenderer(mCellRenderer);
					break;
				case 5:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellEditor(mTextFieldEditor);
					lColumn.setCellRenderer(mCellRenderer);
					break;
				case 6:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellEditor(mTextFieldEditor);
					lColumn.setCellRenderer(mCellRenderer);
					lColumn.setMinWidth(50);
					break;
				case 7:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellEditor(mTextFieldEditor);
					lColumn.setCellRenderer(mCellRenderer);
					break;
				case 8:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellEditor(mTextFieldEditor);
					lColumn.setCellRenderer(mCellRenderer);
					break;
				case 9:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellEditor(mTextFieldEditor);
					lColumn.setCellRenderer(mCellRenderer);
					break;
				case 10:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellEditor(mTextFieldEditor);
					lColumn.setCellRenderer(mCellRenderer);
					break;
				case COLUMN_NUMBER_BETON:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					// This index must match COLUMN_NUMBER_BETON, because the renderer and model
					// were both built with that constant.
					lColumn.setCellEditor(mComboBoxEditorBeton);
					lColumn.setMinWidth(30);
					break;
				case 12:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellEditor(mTextFieldEditor);
					lColumn.setCellRenderer(mCellRenderer);
					break;
				case COLUMN_NUMBER_STATUS:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setMinWidth(80);
					break;
			}
		}

		// add mouse listener on the table header
		JTableHeader lTableHeader = mPositionTable.getTableHeader();
		// The header listener of the previous call is replaced, so only one is attached.
		if (mHeaderListener != null)
			lTableHeader.removeMouseListener(mHeaderListener);
		mHeaderListener = new TableHeaderListener(lTableHeader, mSortButtonRenderer);
		lTableHeader.addMouseListener(mHeaderListener);
	}

	/**
	 * Creates and subsequently fills the list with column headers.
	 */
	protected void buildTableHeader()
	{
		// An existing array is reused, so it must stay fourteen long to match the fourteen writes
		// below, which fill indices 0 to 13.
		if (mListHeader == null)
			mListHeader = new String[NUMBER_OF_COLUMNS];
		int ind = 0;
		mListHeader[ind++] = SELECTION_COL;
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_POSITION";
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_TYPE";
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_H";
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_D";
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_A";
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_B";
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_RX";
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_RY";
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_LX";
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_LY";
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_BETON";
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_VD";
		mListHeader[ind++] = "LABEL_IMPORT_DIALOG_TABLE_HEADER_STATUS";
	}

	/**
	 * returns number of column which contains status infos
	 * @return Returns the status column index.
	 */
	public int getColumnNumberStatus()
	{
		return COLUMN_NUMBER_STATUS;
	}

	/**
	 * returns number of column which contains concrete types
	 * @return Returns the concrete type column index.
	 */
	protected int getColumnNumberBeton()
	{
		return COLUMN_NUMBER_BETON;
	}

	public int getNumberOfColumns()
	{
		return NUMBER_OF_COLUMNS;
	}
}
