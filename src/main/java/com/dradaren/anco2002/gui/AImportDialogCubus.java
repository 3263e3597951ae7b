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
 * Import dialog for the Cubus variant: sixteen columns, every cell read-only in display terms,
 * with the status in column 15 and concrete types in column 11. Only one instance exists at a
 * time, held in the shared mInstance field.
 */
public class AImportDialogCubus extends A_ImportDialog
{
	private static final String DIALOG_TITLE_KEY = "LABEL_CUBUS_IMPORT_DIALOG_TITLE";
	
	/**
	 * Label for first column. (Selection)
	 */
	private static final String SELECTION_COL = " ";
	
	/**
	 * Total number of columns.
	 */
	private static final int NUMBER_OF_COLUMNS = 16;
	
	/**
	 * index of column which contains concrete types
	 */
	protected static final int COLUMN_NUMBER_BETON = 11;	

	/**
	 * index of column which contains status info
	 */
	public static final int COLUMN_NUMBER_STATUS = 15;	
	
	
	/**
	 * Right-aligned twin of mCellRenderer, used for columns 3 to 15; both are built with the same
	 * status and concrete column indices, so they colour rows alike.
	 */
	private ImportTableColorCellRenderer cellRenderRight;
	private TableHeaderListener mHeaderListener;

	private AImportDialogCubus(Frame pFrame)
	{
		super(pFrame, DIALOG_TITLE_KEY, ((AProperties)ALibGlobals.getProperties()).getApplicationIcon());
		
		// init actions
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		try {
			// Must be set before initComponents so the superclass builds its parts in Cubus mode;
			// setting it afterwards would leave them built for the standard import.
			mIsCubusImport = true;
			
			initComponents();
			textInit();
			// add this class as an observer to text resource handler
			ATextResource.addObserver(this);
		} catch (Exception exception) {
			// A failure during setup is only printed and traced; the dialog object still exists
			// and is reused by openDialog, possibly half built.
			exception.printStackTrace();
			ATrace.showErrorLog();
		}
	}
	
	public static void openDialog(Frame pParent, File pImportFile)
	{
		// The dialog is created once and reused; later calls only swap the parent frame and reopen
		// with the new file.
		if (mInstance == null) {
			// pParent is declared as Frame, so the instanceof test is true for every non-null
			// argument; for null, the ancestor lookup is used instead.
			Frame lFrame = (pParent instanceof Frame) ? pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
			mInstance = new AImportDialogCubus(lFrame);
		}
        // The parent is stored on every call, so a reused dialog always refers to the most recent
        // caller even though it was built with the first frame as owner.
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
		// object needed to display the sort button
		mSortButtonRenderer = new SortButtonRenderer();
		// object needed to anchor text to the left (Default)
		mCellRenderer = new ImportTableColorCellRenderer(COLUMN_NUMBER_STATUS, COLUMN_NUMBER_BETON);
		// object needed to anchor text to the right
		cellRenderRight = new ImportTableColorCellRenderer(COLUMN_NUMBER_STATUS, COLUMN_NUMBER_BETON);
		// Right alignment is applied to this renderer alone; mCellRenderer keeps the default
		// leading alignment used for columns 1 and 2.
		cellRenderRight.setHorizontalAlignment(ImportTableColorCellRenderer.RIGHT);
		// object needed to listen to changes within the table
		mTableListener = new ImportTableModelListener(COLUMN_NUMBER_STATUS);
		// object needed to edit and display a table model
		mTableModel = new ImportTableModel(true, COLUMN_NUMBER_STATUS);
		// The listener is attached before any data vector is set, so it also receives the change
		// events raised by setTableList.
		mTableModel.addTableModelListener(mTableListener);
		// object needed to edit a column which contains checkBoxes
		mCheckBoxEditor = new ImportDialogCheckBoxEditor(new JCheckBox(), COLUMN_NUMBER_STATUS);
		// object needed to edit a column which has combobox type fields
		mComboBoxEditorBeton = new ImportDialogComboBoxEditor(mComboBoxBeton, mTableModel);
		// Both combo box editors are created, but setTableList assigns neither of them to a column
		// in this dialog, so type and concrete values are not edited here.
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
		// A null list is kept at first and replaced by an empty array only after the header is
		// built; the header does not depend on the data.
		mTableList = pTableList;

		setApplyEnabled(false);
		setPrintEnabled(false);
		setCalculateEnabled(true);

		// build table list header
		buildTableHeader();
		
		if (mTableList == null)
		{
			// An empty list with zero rows still yields sixteen columns, because the header array
			// supplies the column count to setDataVector.
			mTableList = new Object[0][NUMBER_OF_COLUMNS];
		}
	 
		// "feed" the double Array into the DefaultTableModel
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
		// Relies on setDataVector having created exactly NUMBER_OF_COLUMNS columns; a shorter
		// header would make getColumn throw here.
		for (int ind = 0; ind < NUMBER_OF_COLUMNS; ind++)
		{
			lColumn = lColumnModel.getColumn(ind);
			// set Appropriate Renderer and editor
			switch (ind)
			{
				// Column 0 is the selection checkbox, the only column given an editor in this
				// dialog.
				case COLUMN_NUMBER_SELECTION:
					lColumn.setCellRenderer(mCheckBoxRenderer);
					lColumn.setCellEditor(mCheckBoxEditor);
					lColumn.setMaxWidth(15);
					break;
				case COLUMN_NUMBER_POSITION:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(mCellRenderer);
					lColumn.setMaxWidth(50);
					break;
				case COLUMN_NUMBER_TYPE:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(mCellRenderer);
					lColumn.setMinWidth(100);
					break;
				case 3:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					lColumn.setPreferredWidth(75);
					break;
				case 4:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					lColumn.setPreferredWidth(75);
					break;
				case 5:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					lColumn.setPreferredWidth(75);
					break;
				case 6:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					lColumn.setPreferredWidth(75);
					break;
				case 7:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					break;
				case 8:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					break;
				case 9:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					break;
				case 10:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					break;
				case COLUMN_NUMBER_BETON:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					lColumn.setMinWidth(30);
					break;
				case 12:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					lColumn.setMinWidth(70);
					break;
				case 13:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					lColumn.setMinWidth(70);
					break;
				case 14:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					break;
				case COLUMN_NUMBER_STATUS:
					lColumn.setHeaderRenderer(mSortButtonRenderer);
					lColumn.setCellRenderer(cellRenderRight);
					lColumn.setMinWidth(100);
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
	 * NOTE: has to be changed anytime table entries may in any way change !
	 */
	protected void buildTableHeader()
	{
		// The array is reused if it already exists, so its length must stay NUMBER_OF_COLUMNS;
		// these sixteen writes fill indices 0 to 15, and a seventeenth would overflow.
		if (mListHeader == null)
			mListHeader = new String[NUMBER_OF_COLUMNS];
		int ind = 0;
		mListHeader[ind++] = SELECTION_COL;
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_POSITION";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_TYPE";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_H";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_D";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_A";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_B";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_RX";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_RY";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_LX";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_LY";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_BETON";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_VREAC";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_VLOAD";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_VD";
		mListHeader[ind++] = "LABEL_CUBUS_IMPORT_DIALOG_TABLE_HEADER_STATUS";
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
