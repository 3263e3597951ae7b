/*
 * Builds a Swing panel with a title label, a legend label and an 18-column table backed by a
 * ZeusTableModel, and keeps the model, the selection listener and several renderers and editors
 * pointed at one shared row array. The constructor registers for text-resource notifications,
 * builds the widgets and then fills the labels. setTableList can be called again at any time to
 * swap the rows, and each call reassigns renderers, editors and widths to every column. Callers
 * move focus with cellRequestFocus, selectFirstRow and selectLastRow, mark a row through
 * deleteSelectedRow, and reach the model through getZeusTableModel.
 */
package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.table.SortButtonRenderer;
import ch.aliter.jALib.swing.table.TableHeaderListener;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.control.ProductionTableSelectionListener;
import com.dradaren.anco2002.production.control.ZeusTableModelListener;
import com.dradaren.anco2002.production.model.ZeusTableModel;
import com.dradaren.anco2002.util.TableComboBoxEditor;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The pane is added as key listener on its own table and, as an Observer of ATextResource,
 * receives text-resource notifications; the three key handlers do nothing.
 */
public class ZeusTablePane
		extends JPanel
		implements KeyListener,
				   Observer {

	/**
	 * Header entry for the selection checkbox column, a single space instead of a resource key
	 * like the other slots.
	 */
	private static final String SELECTION_COL = " ";

	private static final int TABLE_ROW_HIGHT = 20;
	private static final int SCROLL_PANE_WIDTH = 1100;
	private static final int SCROLL_PANE_HEIGHT = 110;

	/**
	 * These indices must match both the slot order in buildTableHeader and the cases in
	 * setTableList; NUMBER_OF_COLUMNS is one past the last index, 17 + 1 = 18.
	 */
	public static final int COLUMN_NUMBER_SELECTION = 0;
	public static final int COLUMN_NUMBER_PPSLIGHT = 1;
	public static final int COLUMN_NUMBER_POSITION = 2;
	public static final int COLUMN_NUMBER_FENR = 3;
	public static final int COLUMN_NUMBER_FERNR = 4;
	public static final int COLUMN_NUMBER_TYPE = 5;
	public static final int COLUMN_NUMBER_PCS = 6;
	public static final int COLUMN_NUMBER_SHARPEND = 7;
	public static final int COLUMN_NUMBER_BG = 8;
	public static final int COLUMN_NUMBER_S = 9;
	public static final int COLUMN_NUMBER_UNP = 10;
	public static final int COLUMN_NUMBER_C1 = 11;
	public static final int COLUMN_NUMBER_H2 = 12;
	public static final int COLUMN_NUMBER_T = 13;
	public static final int COLUMN_NUMBER_G = 14;
	public static final int COLUMN_NUMBER_U = 15;
	public static final int COLUMN_NUMBER_VP = 16;
	public static final int COLUMN_NUMBER_STATUS = 17;

	public static final int NUMBER_OF_COLUMNS = 18;

	private static final String TITLE_KEY = "production.gui.ZeusTablePane.titleLabel";
	private static final String LEGEND_KEY = "production.gui.ZeusTablePane.legendLabel";

	private static final String HEADER_PPSLIGHT_KEY = "production.gui.ZeusTablePane.headerPPSLight";
	private static final String HEADER_POSITION_KEY = "production.gui.ZeusTablePane.headerPosition";
	private static final String HEADER_FENR_KEY = "production.gui.ZeusTablePane.headerFeNr";
	private static final String HEADER_FERNR_KEY = "production.gui.ZeusTablePane.headerFeRnr";
	private static final String HEADER_TYPE_KEY = "production.gui.ZeusTablePane.headerType";
	private static final String HEADER_NUMBER_KEY = "production.gui.ZeusTablePane.headerNumber";
	private static final String HEADER_SHARPEND_KEY = "production.gui.ZeusTablePane.headerSharpend";
	private static final String HEADER_BG_KEY = "production.gui.ZeusTablePane.headerBG";
	private static final String HEADER_S_KEY = "production.gui.ZeusTablePane.headerS";
	private static final String HEADER_UNP_KEY = "production.gui.ZeusTablePane.headerUNP";
	private static final String HEADER_C1_KEY = "production.gui.ZeusTablePane.headerC1";
	private static final String HEADER_H2_KEY = "production.gui.ZeusTablePane.headerH2";
	private static final String HEADER_T_KEY = "production.gui.ZeusTablePane.headerT";
	private static final String HEADER_G_KEY = "production.gui.ZeusTablePane.headerG";
	private static final String HEADER_U_KEY = "production.gui.ZeusTablePane.headerU";
	private static final String HEADER_VP_KEY = "production.gui.ZeusTablePane.headerVP";
	private static final String HEADER_STATUS_KEY = "production.gui.ZeusTablePane.headerStatus";

	public static final Color DISABLED_TABLE_FIELD = new Color(240, 240, 240);
	public static final Color BACKGROUND_VP = new Color(255, 227, 212);

	private JScrollPane mTableScrollPane = null;

	private JLabel mTitleLabel = new JLabel();
	private JLabel mLegendLabel = new JLabel();

	private JTable mPositionTable = null;

	private String[] mListHeader = null;

	/**
	 * Current row data; setTableList replaces a null argument with an empty array, so after
	 * construction this is never null.
	 */
	private Object[][] mTableList = (Object[][])null;

	private TableCheckBoxRenderer mCheckBoxRenderer = null;

	private SortButtonRenderer mSortButtonRenderer = null;

	private ATableHeaderRenderer mTableHeaderRenderer = null;

	private TableButtonRenderer mButtonRenderer = null;

	private ZeusTableModel mTableModel = null;

	private ZeusTableModelListener mTableModelListener = null;

	private ProductionTableSelectionListener mTableSelectionListener = null;

	private ZeusLabelCellRenderer mLabelCellRenderer = null;
	
	private ZeusCheckBoxEditor mCheckBoxEditor = null;

	private TableComboBoxEditor mComboBoxEditor = null;

	private ProductionTextFieldEditor mTextFieldEditor = null;

	private ZeusButtonEditor mButtonEditor = null;

	private TableHeaderListener mTableHeaderListener = null;

	private JComboBox<String> mBGComboBox = null;


	/**
	 * Observer registration comes first and updateLanguage runs last to give the labels their
	 * initial text; later text changes arrive through update.
	 */
	public ZeusTablePane() {
		ATextResource.addObserver(this);

		buildTablePanel();

		updateLanguage();
	}

	/**
	 * Every object that setTableList touches (model listener, selection listener, checkbox editor,
	 * button renderer, label renderer) is created before the call to setTableList below, otherwise
	 * that call would dereference a null field.
	 */
	private void buildTablePanel() {
		mCheckBoxRenderer = new TableCheckBoxRenderer();
		mButtonRenderer = new TableButtonRenderer();
		mSortButtonRenderer = new SortButtonRenderer();
		mTableHeaderRenderer = new ATableHeaderRenderer();
		mLabelCellRenderer = new ZeusLabelCellRenderer();

		mTableModelListener = new ZeusTableModelListener();

		// The model gets this pane, and the combo box and text field editors below get the model,
		// so edits go through the same model instance the table shows.
		mTableModel = new ZeusTableModel(this);
		mTableModel.addTableModelListener(mTableModelListener);

		TableComboBoxRenderer comboBoxRenderer = new TableComboBoxRenderer();
		// The combo box offers the entries of AStahlpilz.BEWERTUNGSGRUPPEN and becomes the editor
		// of the BG column.
		mBGComboBox = new JComboBox<String>(AStahlpilz.BEWERTUNGSGRUPPEN);
		mBGComboBox.setRenderer(comboBoxRenderer);

		mCheckBoxEditor = new ZeusCheckBoxEditor(new JCheckBox());
		mComboBoxEditor = new TableComboBoxEditor(mBGComboBox, mTableModel);
		mTextFieldEditor = new ProductionTextFieldEditor(new JTextField(), mTableModel);

		mPositionTable = new JTable(mTableModel);
		mPositionTable.getTableHeader().setReorderingAllowed(false);
		mPositionTable.setSelectionBackground(ADefines.COLOR_SELECTION_BACKGROUND);
		mPositionTable.addKeyListener(this);
		mPositionTable.setRowHeight(TABLE_ROW_HIGHT);

		mTableSelectionListener = new ProductionTableSelectionListener(mTableModel, COLUMN_NUMBER_TYPE);
		ListSelectionModel listSelectionModel = mPositionTable.getSelectionModel();
		// Single selection keeps getSelectedRow, which deleteSelectedRow relies on, pointing at no
		// more than one row.
		listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listSelectionModel.addListSelectionListener(mTableSelectionListener);

		// Passing null installs an empty table with the 18 header keys, so all columns are
		// configured before any real data arrives.
		setTableList((Object[][])null);

		setLayout(new FlowLayout());
		add(getTablePanel());

		// The check runs after add(getTablePanel()) because only then has the JScrollPane placed
		// the table inside its viewport; simple scroll mode repaints the whole visible area on
		// each scroll instead of copying pixels.
		if (mPositionTable.getParent() instanceof JViewport) {
			JViewport viewport = (JViewport) mPositionTable.getParent();
			viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		}
	}

	private JPanel getTablePanel() {
		mTitleLabel.setFont(ADefines.FONT_DIALOG_BOLD_12);
		mTitleLabel.setForeground(Color.blue);

		mTableScrollPane = new JScrollPane(mPositionTable);
		mTableScrollPane.setPreferredSize(new Dimension(SCROLL_PANE_WIDTH, SCROLL_PANE_HEIGHT));

		// Three columns (label, 10px gap, growing column) and three rows (labels, 2px gap, table);
		// the scroll pane spans all three columns of row 3, so the legend sits right of the title
		// above the table.
		FormLayout layout = new FormLayout("pref, 10px, fill:pref:grow",
                                           "pref, 2px, pref");

		PanelBuilder builder = new PanelBuilder(layout);
		builder.setBorder(new EmptyBorder(0, 0, 0, 0));
		CellConstraints cc = new CellConstraints();

		builder.add(mTitleLabel, cc.xy(1, 1)); 
		builder.add(mLegendLabel, cc.xy(3, 1)); 
		builder.add(mTableScrollPane, cc.xywh(1, 3, 3, 1)); 

		return builder.getPanel();
	}

	/**
	 * The array is allocated once and overwritten on each call; each slot holds a resource key
	 * rather than translated text, and slot i belongs to column constant i.
	 */
	private void buildTableHeader() {
		if (mListHeader == null) {
			mListHeader = new String[NUMBER_OF_COLUMNS];
		}

		mListHeader[0] = SELECTION_COL;
		mListHeader[1] = HEADER_PPSLIGHT_KEY;
		mListHeader[2] = HEADER_POSITION_KEY;
		mListHeader[3] = HEADER_FENR_KEY;
		mListHeader[4] = HEADER_FERNR_KEY;
		mListHeader[5] = HEADER_TYPE_KEY;
		mListHeader[6] = HEADER_NUMBER_KEY;
		mListHeader[7] = HEADER_SHARPEND_KEY;
		mListHeader[8] = HEADER_BG_KEY;
		mListHeader[9] = HEADER_S_KEY;
		mListHeader[10] = HEADER_UNP_KEY;
		mListHeader[11] = HEADER_C1_KEY;
		mListHeader[12] = HEADER_H2_KEY;
		mListHeader[13] = HEADER_T_KEY;
		mListHeader[14] = HEADER_G_KEY;
		mListHeader[15] = HEADER_U_KEY;
		mListHeader[16] = HEADER_VP_KEY;
		mListHeader[17] = HEADER_STATUS_KEY;
	}

	/**
	 * The same array reference is handed to the model and to each listener, editor and renderer,
	 * so they all index the same rows and have to be updated together here.
	 */
	public void setTableList(Object[][] pTableList) {
		mTableList = pTableList;

		buildTableHeader();

		if (mTableList == null) {
			mTableList = new Object[0][NUMBER_OF_COLUMNS];
		}

		mTableModel.setDataVector(mTableList, mListHeader);
		mTableModelListener.setDataVector(mTableList);
		mTableSelectionListener.setTableList(mTableList);
		mCheckBoxEditor.setTableList(mTableList);
		mButtonRenderer.setTableList(mTableList);
		mLabelCellRenderer.setTableList(mTableList);

		// The properties are read on every call, so a changed access key takes effect the next
		// time rows are set.
		AProperties properties = (AProperties) ALibGlobals.getProperties();

		TableColumnModel columnModel = mPositionTable.getColumnModel();
		// Column settings are reapplied on every call, after setDataVector, so they land on the
		// columns the table holds for the new data; getColumn(ii) assumes the model reports all
		// NUMBER_OF_COLUMNS columns.
		for(int ii=0; ii<NUMBER_OF_COLUMNS; ii++) {
			TableColumn column = columnModel.getColumn(ii);
			switch (ii) {
				case COLUMN_NUMBER_SELECTION:
					column.setCellRenderer(mCheckBoxRenderer);
					column.setCellEditor(mCheckBoxEditor);
					column.setMaxWidth(10);
					column.setResizable(false);
					break;

				case COLUMN_NUMBER_PPSLIGHT:
					column.setHeaderRenderer(mTableHeaderRenderer);
					column.setCellRenderer(mLabelCellRenderer);
					column.setMaxWidth(20);
					column.setResizable(false);
					break;

				case COLUMN_NUMBER_POSITION:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellEditor(mTextFieldEditor);
					column.setCellRenderer(mLabelCellRenderer);
					column.setPreferredWidth(220);
					column.setResizable(false);
					break;

				case COLUMN_NUMBER_FENR:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellEditor(mTextFieldEditor);
					column.setCellRenderer(mLabelCellRenderer);
					column.setMinWidth(40);
					break;

				case COLUMN_NUMBER_FERNR:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellEditor(mTextFieldEditor);
					column.setCellRenderer(mLabelCellRenderer);
					column.setMinWidth(40);
					break;

				case COLUMN_NUMBER_TYPE:
					column.setHeaderRenderer(mSortButtonRenderer);
					// with access flag 0x40000 the type is chosen via a button editor
					if ((properties.getAccessKey() & 0x40000L) != 0L) {
						// The button editor is created on first need and then reused, but it
						// receives the current row array on every call.
						if (null == mButtonEditor) {
							mButtonEditor = new ZeusButtonEditor(this, mTableModel);
						}
						mButtonEditor.setTableList(mTableList);
						column.setCellEditor(mButtonEditor);
						column.setCellRenderer(mLabelCellRenderer);
					} else {
						column.setCellEditor(mTextFieldEditor);
						column.setCellRenderer(mLabelCellRenderer);
					}

					column.setPreferredWidth(150);
					column.setResizable(false);
					break;

				case COLUMN_NUMBER_PCS:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellEditor(mTextFieldEditor);
					column.setCellRenderer(mLabelCellRenderer);
					column.setMinWidth(60);
					break;

				case COLUMN_NUMBER_SHARPEND:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellRenderer(mCheckBoxRenderer);
					column.setCellEditor(mCheckBoxEditor);
					column.setMinWidth(70);
					break;

				case COLUMN_NUMBER_BG:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellEditor(mComboBoxEditor);
					column.setCellRenderer(mLabelCellRenderer);
					column.setMinWidth(20);
					break;

				// Columns S through U keep the table's default renderer and editor; only the
				// sortable header renderer is set.
				case COLUMN_NUMBER_S:
					column.setHeaderRenderer(mSortButtonRenderer);
					break;

				case COLUMN_NUMBER_UNP:
					column.setHeaderRenderer(mSortButtonRenderer);
					break;

				case COLUMN_NUMBER_C1:
					column.setHeaderRenderer(mSortButtonRenderer);
					break;

				case COLUMN_NUMBER_H2:
					column.setHeaderRenderer(mSortButtonRenderer);
					break;

				case COLUMN_NUMBER_T:
					column.setHeaderRenderer(mSortButtonRenderer);
					break;

				case COLUMN_NUMBER_G:
					column.setHeaderRenderer(mSortButtonRenderer);
					break;

				case COLUMN_NUMBER_U:
					column.setHeaderRenderer(mSortButtonRenderer);
					break;

				case COLUMN_NUMBER_VP:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellRenderer(mLabelCellRenderer);
					column.setMinWidth(80);
					break;

				case COLUMN_NUMBER_STATUS:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellRenderer(mLabelCellRenderer);
					column.setMinWidth(80);
					column.setResizable(false);
					break;

			}
		}

		JTableHeader header = mPositionTable.getTableHeader();
		// The header listener is created once; removing it before adding keeps it registered
		// exactly once however often setTableList runs, since removing a listener that is not
		// registered does nothing.
		if (mTableHeaderListener == null) {
			mTableHeaderListener = new TableHeaderListener(header, mSortButtonRenderer);
		}
		header.removeMouseListener(mTableHeaderListener);
		header.addMouseListener(mTableHeaderListener);

		mPositionTable.requestFocus();
	}

	public ZeusTableModel getZeusTableModel() {
		return mTableModel;
	}

	/**
	 * The selection is set at once, while focus, scrolling and editing are deferred with
	 * invokeLater until pending events are processed. changeSelection scrolls the cell into view
	 * when the table autoscrolls, editCellAt starts that column's editor, and when the editor
	 * component is a JTextField its whole text is selected so typing replaces it.
	 */
	public void cellRequestFocus(final int pRow, final int pColumn) {
		mPositionTable.setColumnSelectionInterval(pColumn, pColumn);
		mPositionTable.setRowSelectionInterval(pRow, pRow);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
    		public void run() {
				mPositionTable.requestFocusInWindow();
				mPositionTable.changeSelection(pRow, pColumn, true, true);
				mPositionTable.editCellAt(pRow, pColumn);
				Component pos = mPositionTable.getEditorComponent();
				// getEditorComponent is null when editCellAt started no editor, so focus and text
				// selection are skipped then.
				if (pos != null) {
					pos.requestFocus();
					try {
						((JTextField) pos).selectAll();
					} catch (Exception e) {
					}
				}
			}
        });
	}

	/**
	 * Example: with 5 rows lastRow is 4 and the Position cell of row 4 gets focus and an editor;
	 * an empty table gives -1 and nothing happens.
	 */
	public void selectLastRow() {
		int lastRow = mPositionTable.getRowCount() - 1;
		if (lastRow < 0) {
			return;
		}
		cellRequestFocus(lastRow, COLUMN_NUMBER_POSITION);
	}

	/**
	 * Always targets the Position cell of row 0.
	 */
	public void selectFirstRow() {
		cellRequestFocus(0, COLUMN_NUMBER_POSITION);
	}

	/**
	 * The row stays in the table; the model is only asked to set its status through setStatusNOK.
	 * Returns false when nothing is selected, where getSelectedRow gives -1.
	 */
	public boolean deleteSelectedRow() {
		int row = mPositionTable.getSelectedRow();
		if (row < 0) {
			return false;
		}
		mTableModel.setStatusNOK(row);
		return true;
	}

	public void clearSelection() {
		mPositionTable.clearSelection();
	}

	@Override
	public void keyPressed(KeyEvent event) {
	}

	@Override
	public void keyReleased(KeyEvent event) {
	}

	@Override
	public void keyTyped(KeyEvent event) {
	}

	/**
	 * Called when ATextResource notifies its observers; only the title and legend labels are
	 * refreshed, the header entries stay as set by buildTableHeader.
	 */
	@Override
	public void update(Observable observable, Object arg) {
		updateLanguage();
	}

	private void updateLanguage() {
		mTitleLabel.setText(ATextResource.getText(TITLE_KEY));
		mLegendLabel.setText(ATextResource.getText(LEGEND_KEY));
	}

}
