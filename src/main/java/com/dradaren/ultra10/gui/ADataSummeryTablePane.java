/*
 * Shows a fixed 14-column summary table inside a scroll pane, wired to its own model, renderers,
 * editors and listeners. The constructor registers the pane as an observer of the text resources
 * and builds the table once. Each later call to setTableList replaces the data. It hands the same
 * array to the model, the model listener, the selection listener and the checkbox editor, then
 * reapplies the per-column renderers, editors and widths. cellRequestFocus selects a row and
 * starts editing a cell on the event thread. The key handlers move focus to the ultra-type combo
 * box on Alt+Down.
 */
package com.dradaren.ultra10.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.table.SortButtonRenderer;
import ch.aliter.jALib.swing.table.TableHeaderListener;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.control.ADataSummeryTableSelectionListener;
import com.dradaren.ultra10.control.ASummeryTableModelListener;
import com.dradaren.ultra10.control.ATableButtonMouseListener;
import com.dradaren.ultra10.database.ADatabase;
import com.dradaren.ultra10.editors.ACheckBoxEditor;
import com.dradaren.ultra10.editors.AComboBoxEditor;
import com.dradaren.ultra10.editors.ATextFieldEditor;
import com.dradaren.ultra10.model.ADataSummeryTableModel;
import com.dradaren.ultra10.renderer.ATableButtonRenderer;
import com.dradaren.ultra10.renderer.ATableCheckBoxRenderer;
import com.dradaren.ultra10.renderer.ATableComboBoxRenderer;
import com.dradaren.ultra10.renderer.ATableLabelRenderer;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table widget for summery table.
 * 
 */
public class ADataSummeryTablePane extends JPanel implements KeyListener, Observer
{
	// Constants
	public static final int COLUMN_NUMBER_SELECTION = 0;
	public static final int COLUMN_NUMBER_POSITION = 1;
	public static final int COLUMN_NUMBER_PCS = 2;
	public static final int COLUMN_NUMBER_LENGTH = 3;
	public static final int COLUMN_NUMBER_MR_METER = 4;
	public static final int COLUMN_NUMBER_MR_ELEMENT = 5;
	public static final int COLUMN_NUMBER_ULTRA_PROPS = 6;
	public static final int COLUMN_NUMBER_ANCHORS = 7;
	public static final int COLUMN_NUMBER_MR_ANCHOR = 8;
	public static final int COLUMN_NUMBER_ULTRA_TYPE = 9;
	public static final int COLUMN_NUMBER_ULTRA_COLOR = 10;
	public static final int COLUMN_NUMBER_ULTRA_LENGTH = 11;
	public static final int COLUMN_NUMBER_CA = 12;
	public static final int COLUMN_NUMBER_STATUS = 13;
	/**
	 * Sizes the header array and bounds the column setup loop, so it must stay one more than the
	 * highest column index above.
	 */
	public static final int NUMBER_OF_COLUMNS = 14;
	
	private static final String HEADER_SELECTION = " "; //$NON-NLS-1$
	private static final String HEADER_POSITION_KEY = "SUMMARY_TABLE_HEADER_POSITION"; //$NON-NLS-1$
	private static final String HEADER_LENGTH_KEY = "SUMMARY_TABLE_HEADER_LENGTH"; //$NON-NLS-1$
	private static final String HEADER_PCS_KEY = "SUMMARY_TABLE_HEADER_PCS"; //$NON-NLS-1$
	private static final String HEADER_MR_METER_KEY = "SUMMARY_TABLE_HEADER_MR_METER"; //$NON-NLS-1$
	private static final String HEADER_MR_ELEMENT_KEY = "SUMMARY_TABLE_HEADER_MR_ELEMENT"; //$NON-NLS-1$
	private static final String HEADER_ULTRA_PROPS = " "; //$NON-NLS-1$
	private static final String HEADER_ANCHORS_KEY = "SUMMARY_TABLE_HEADER_ANCHORS"; //$NON-NLS-1$
	private static final String HEADER_MR_ANCHOR_KEY = "SUMMARY_TABLE_HEADER_MR_ANCHOR"; //$NON-NLS-1$
	private static final String HEADER_ULTRA_TYPE_KEY = "SUMMARY_TABLE_HEADER_ULTRA_TYPE"; //$NON-NLS-1$
	private static final String HEADER_ULTRA_COLOR_KEY = "SUMMARY_TABLE_HEADER_ULTRA_COLOR"; //$NON-NLS-1$
	private static final String HEADER_ULTRA_LENGTH_KEY = "SUMMARY_TABLE_HEADER_ULTRA_LENGTH"; //$NON-NLS-1$
	private static final String HEADER_CA_KEY = "SUMMARY_TABLE_HEADER_CA"; //$NON-NLS-1$
	private static final String HEADER_STATUS_KEY = "SUMMARY_TABLE_HEADER_STATUS"; //$NON-NLS-1$

	/** Color to mark a disabled table field */
	public static final Color DISABLED_TABLE_FIELD = new Color(240, 240, 240);

	// Members
	private JScrollPane mTableScrollPane = null;
	/**
	 * The only table in the pane; its model, column model, header and selection model are all
	 * configured through it.
	 */
	private JTable mPositionTable = null;
	private String mListHeader[] = null;
	/**
	 * Shared by reference with the model, the model listener, the selection listener and the
	 * checkbox editor, so all of them see the same rows after setTableList.
	 */
	private Object mTableList[][] = null;
	private ATableCheckBoxRenderer mCheckBoxRenderer = null;
	private SortButtonRenderer mSortButtonRenderer = null;
	private ATextFieldEditor mTextFieldEditor = null;
	private ACheckBoxEditor mCheckBoxEditor = null;
	private AComboBoxEditor mComboBoxEditor = null;
	private ATableButtonRenderer mTableButtonRenderer = null;
	private ATableLabelRenderer mLabelCellRenderer = null;
	private ASummeryTableModelListener mTableModelListener = null;
	private ADataSummeryTableSelectionListener mTableSelectionListener = null;
	private ADataSummeryTableModel mTableModel = null;
	/**
	 * Combo box backing the ultra-type cell editor; the key handlers also send focus to it.
	 */
	private JComboBox mUltraTypeComboBox = null;
	private TableHeaderListener mTableHeaderListener = null;
	
	/**
	 * Constructor.
	 *
	 */
	public ADataSummeryTablePane()
	{
		ATextResource.addObserver(this);
		// Must run before anything else touches the table, since it creates every field that
		// setTableList and the key handlers use.
		buildTablePanel();
		updateLanguage();
	}
	
	
	/**
	 * Build the table panel.
	 */
	private void buildTablePanel()
	{
		// Build component
		mCheckBoxRenderer = new ATableCheckBoxRenderer();
		mSortButtonRenderer = new SortButtonRenderer();
		mLabelCellRenderer = new ATableLabelRenderer();
		
		// The global database must already be available here, because the combo box items are read
		// from it while the pane is being built.
		ADatabase database = AUltra10Globals.getDatabase();
		
		mUltraTypeComboBox = new JComboBox(database.getUltra10Table());
		mUltraTypeComboBox.setRenderer(new ATableComboBoxRenderer());
		
		mTableModelListener = new ASummeryTableModelListener();
		mTableModel = new ADataSummeryTableModel();
		
		mCheckBoxEditor = new ACheckBoxEditor(new JCheckBox());
		mTextFieldEditor = new ATextFieldEditor(new JTextField(), mTableModel);
		// The text field and combo box editors get the model as well, while the checkbox editor is
		// only given the data array later in setTableList.
		mComboBoxEditor = new AComboBoxEditor(mUltraTypeComboBox, mTableModel);
		
		mPositionTable = new JTable(mTableModel);
		
		// Column reordering is disabled because setTableList addresses columns by fixed index
		// through the COLUMN_NUMBER constants.
		mPositionTable.getTableHeader().setReorderingAllowed(false);
		mPositionTable.setSelectionBackground(AUltra10Keys.COLOR_SELECTION_BACKGROUND);
		mPositionTable.addKeyListener(this);
		mPositionTable.addMouseListener(new ATableButtonMouseListener(mPositionTable));
		
		// Wraps the table's existing button renderer instead of replacing it, so the new renderer
		// can fall back on default button painting.
		TableCellRenderer defaultRenderer = mPositionTable.getDefaultRenderer(JButton.class);
		mPositionTable.setDefaultRenderer(JButton.class, new ATableButtonRenderer(defaultRenderer));
		
		// The listeners and editors must exist before the empty-table call to setTableList below,
		// which pushes the data array into each of them.
		mTableSelectionListener = new ADataSummeryTableSelectionListener();
		ListSelectionModel listSelectionModel;
		listSelectionModel = mPositionTable.getSelectionModel();
		// Single selection means at most one row is selected at a time, which is also what
		// cellRequestFocus sets.
		listSelectionModel.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		listSelectionModel.addListSelectionListener(mTableSelectionListener);

		mTableScrollPane = new JScrollPane(mPositionTable);
		mTableScrollPane.setPreferredSize(new Dimension (980, 350));

		// Start with an empty table
		setTableList(null);
		// Build table panel
		setLayout(new FlowLayout());
		
		add(mTableScrollPane);

		// Once added, the table's parent is the scroll pane's viewport; simple scroll mode
		// repaints the whole view on each scroll instead of copying pixels.
		if ( mPositionTable.getParent() instanceof JViewport ) 
		{
			JViewport viewport = (JViewport)mPositionTable.getParent();
			viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		}
	}
	
	/**
	 * Build table header
	 *
	 */
	private void buildTableHeader()
	{
		// The array is created once and refilled on every call; the entries are resource keys,
		// except two columns that get a blank title.
		if (mListHeader == null)
			mListHeader = new String[NUMBER_OF_COLUMNS];
		
		mListHeader[COLUMN_NUMBER_SELECTION] = HEADER_SELECTION;
		mListHeader[COLUMN_NUMBER_POSITION] = HEADER_POSITION_KEY;
		mListHeader[COLUMN_NUMBER_LENGTH] = HEADER_LENGTH_KEY;
		mListHeader[COLUMN_NUMBER_PCS] = HEADER_PCS_KEY;
		mListHeader[COLUMN_NUMBER_MR_METER] = HEADER_MR_METER_KEY;
		mListHeader[COLUMN_NUMBER_MR_ELEMENT] = HEADER_MR_ELEMENT_KEY;
		mListHeader[COLUMN_NUMBER_ULTRA_PROPS] = HEADER_ULTRA_PROPS;
		mListHeader[COLUMN_NUMBER_ANCHORS] = HEADER_ANCHORS_KEY;
		mListHeader[COLUMN_NUMBER_MR_ANCHOR] = HEADER_MR_ANCHOR_KEY;
		mListHeader[COLUMN_NUMBER_ULTRA_TYPE] = HEADER_ULTRA_TYPE_KEY;
		mListHeader[COLUMN_NUMBER_ULTRA_COLOR] = HEADER_ULTRA_COLOR_KEY;
		mListHeader[COLUMN_NUMBER_ULTRA_LENGTH] = HEADER_ULTRA_LENGTH_KEY;
		mListHeader[COLUMN_NUMBER_CA] = HEADER_CA_KEY;
		mListHeader[COLUMN_NUMBER_STATUS] = HEADER_STATUS_KEY;
	}
	
	
	/**
	 * Set a new table list.
	 */
	public void setTableList(Object pTableList[][])
	{
		mTableList = pTableList;
		// Reset model
		
		buildTableHeader();
		// A null list becomes an empty array with 14 columns, so the model still gets a valid
		// header and the column loop below finds all 14 columns.
		if (mTableList == null)
			mTableList = new Object[0][NUMBER_OF_COLUMNS];
		mTableModel.setDataVector(mTableList, mListHeader);
		mTableModelListener.setDataVector(mTableList);
		mTableSelectionListener.setTableList(mTableList);
		mCheckBoxEditor.setTableList(mTableList);
		
		
		// Renderers, editors and widths are applied again after every data replacement, not only
		// once at build time.
		TableColumnModel columnModel = mPositionTable.getColumnModel();
		
		// Relies on the column model holding exactly NUMBER_OF_COLUMNS columns; with fewer,
		// getColumn would throw.
		for (int ii = 0; ii < NUMBER_OF_COLUMNS; ii++)
		{
			TableColumn column = columnModel.getColumn(ii);
			switch (ii)
			{
			// Selection checkbox
		    case COLUMN_NUMBER_SELECTION:
		    	column.setCellRenderer(mCheckBoxRenderer);
		    	column.setCellEditor(mCheckBoxEditor);
		    	// A maximum width of 10 keeps the selection checkbox column narrow, and turning
		    	// off resizing keeps it that way.
		    	column.setMaxWidth(10);
		    	column.setResizable(false);
		    	break;
		    case COLUMN_NUMBER_POSITION:
		    	column.setHeaderRenderer(mSortButtonRenderer);
		    	column.setPreferredWidth(50);
		    	column.setResizable(false);
		    	break;
		    case COLUMN_NUMBER_PCS:
		    	column.setHeaderRenderer(mSortButtonRenderer);
		    	column.setPreferredWidth(60);
		    	break;
		    case COLUMN_NUMBER_LENGTH:
		    	column.setHeaderRenderer(mSortButtonRenderer);
		    	column.setPreferredWidth(80);
		    	break;	    	
		    case COLUMN_NUMBER_MR_METER:
		    	column.setHeaderRenderer(mSortButtonRenderer);
		    	column.setPreferredWidth(100);
		    	break;
		    case COLUMN_NUMBER_MR_ELEMENT:
		    	column.setHeaderRenderer(mSortButtonRenderer);
		    	column.setPreferredWidth(100);
		    	break;
		    case COLUMN_NUMBER_ULTRA_PROPS:
		    	column.setMaxWidth(18);
		    	column.setResizable(false);
		    case COLUMN_NUMBER_ANCHORS:
		    	column.setHeaderRenderer(mSortButtonRenderer);
		    	column.setCellEditor(mTextFieldEditor);
		    	column.setPreferredWidth(80);
		    	break;
		    case COLUMN_NUMBER_MR_ANCHOR:
		    	column.setHeaderRenderer(mSortButtonRenderer);
		    	column.setPreferredWidth(80);
		    	break;
		    case COLUMN_NUMBER_ULTRA_TYPE:
		    	column.setHeaderRenderer(mSortButtonRenderer);
		    	column.setCellEditor(mComboBoxEditor);
		    	break;
		    case COLUMN_NUMBER_ULTRA_COLOR:
		    	column.setHeaderRenderer(mSortButtonRenderer);
		    	column.setCellRenderer(mLabelCellRenderer);
		    	column.setPreferredWidth(55);
		    	column.setResizable(false);
		    	break;
		    case COLUMN_NUMBER_ULTRA_LENGTH:
		    	column.setHeaderRenderer(mSortButtonRenderer);
		    	column.setCellEditor(mTextFieldEditor);
		    	column.setPreferredWidth(80);
		    	break;
		    case COLUMN_NUMBER_CA:
		    	column.setHeaderRenderer(mSortButtonRenderer);
		    	column.setCellEditor(mTextFieldEditor);
		    	column.setPreferredWidth(60);
		    	break;
		    case COLUMN_NUMBER_STATUS:
		    	column.setHeaderRenderer(mSortButtonRenderer);
		    	column.setCellRenderer(mLabelCellRenderer);
		    	column.setPreferredWidth(80);
		    	break;
			default:
				break;
			}
		}
		// Add column header mouse listener
		JTableHeader header = mPositionTable.getTableHeader();
		// The header mouse listener is only added on the first call, so repeated setTableList
		// calls do not stack duplicate listeners on the header.
		if (mTableHeaderListener == null)
		{
			mTableHeaderListener = new TableHeaderListener(header, mSortButtonRenderer);
			header.addMouseListener(mTableHeaderListener);
		}

		// Focus
		mPositionTable.requestFocus();
		
	}
	
	/**
	 * Center and edit the active cell.
	 * @param pRow
	 * 			Row
	 * @param pColumn
	 * 			Column
	 */
	public void cellRequestFocus(final int pRow, final int pColumn)
	{
		// The row is selected at once; focus, cell selection and editing are deferred with
		// invokeLater so they run after the events already queued.
		mPositionTable.setRowSelectionInterval(pRow, pRow);
        SwingUtilities.invokeLater(new Runnable()
        {
                public void run()
                {
                    mPositionTable.requestFocusInWindow();
                    mPositionTable.changeSelection(pRow, pColumn, true, true);
                    // Editing only starts if the cell is editable; otherwise getEditorComponent
                    // returns null and the block below is skipped.
                    mPositionTable.editCellAt(pRow, pColumn);
                    Component pos = mPositionTable.getEditorComponent();
                    if (pos != null)
                    {
                        pos.requestFocus();
                        // Selecting all text applies only to text field editors; for other editor
                        // components the cast fails and the exception is ignored, leaving focus on
                        // that editor.
                        try
                        {
                        	((JTextField)pos).selectAll();
                        }
                        catch(Exception e)
                        {
                        }
                    }
                }
        });
	}
	
	/**
	 * Request focus of the table.
	 */
	public void tableRequestFocus()
	{
		// Unlike cellRequestFocus, this changes neither the selection nor the editing state.
		mPositionTable.requestFocus();
	}
	
	/**
	 * Observer update.
	 */
	public void update(Observable o, Object obj)
	{
		// Called when the observed text resource notifies its observers, routing every
		// notification into updateLanguage.
		updateLanguage();
	}
	
	/**
	 * Update GUI with new language.
	 */
	private void updateLanguage()
	{
	}

	// ===============================================
	// KeyListener
	// ===============================================
	/**
	 * Key Pressed.
	 */
	public void keyPressed(KeyEvent pKeyEvent) 
	{
    	// On press, Alt+Down only moves focus to the combo box; the popup is opened on release.
    	int key = pKeyEvent.getKeyCode();
		switch (key)
		{
		// Activate Ultra Type Combo Box
		case KeyEvent.VK_DOWN:	
			if (pKeyEvent.isAltDown())
				mUltraTypeComboBox.requestFocus();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Key Released.
	 */
	public void keyReleased(KeyEvent pKeyEvent) 
	{
    	int key = pKeyEvent.getKeyCode();
		switch (key)
		{
		// Activate Ultra Type Combo Box
		case KeyEvent.VK_DOWN:	
			// The popup is only opened when the combo box is on screen, for example while its cell
			// editor is active in the ultra-type column.
			if (pKeyEvent.isAltDown() && mUltraTypeComboBox.isShowing())
			{
				mUltraTypeComboBox.requestFocus();
				mUltraTypeComboBox.showPopup();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Key Typed
	 */
	public void keyTyped(KeyEvent e) 
	{
	}


}
