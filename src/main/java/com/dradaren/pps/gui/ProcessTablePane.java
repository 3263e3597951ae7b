/*
 * Shows production processes as a six-column table in a fixed-size scroll pane, with single-row
 * selection reported to a ProcessTableSelectionListener that is bound to the ProcessPanel.
 * setProcessList keeps a reference to the caller's list, and createTableList turns it into a row
 * array. That one array goes to the model, the cell renderer and the selection listener, and the
 * column renderers and widths are reapplied. insertProductionProcess adds a process to the backing
 * list after the selected row's process, rebuilds the rows and reselects. The key and observer
 * callbacks do nothing.
 */
package com.dradaren.pps.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.table.SortButtonRenderer;

import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.model.ProcessTableCellRenderer;
import com.dradaren.pps.model.ProcessTableModel;
import com.dradaren.pps.model.ProcessTableSelectionListener;
import com.dradaren.pps.util.PPSConstants;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * ProcessTablePane<br/>
 * The panel to hold the process table.
 *
 */
public class ProcessTablePane extends JPanel implements KeyListener, Observer {
	
	/**
	 * Text keys for the column headers. Their order in TABLE_HEADER defines the column order.
	 */
	private static final String HEADER_FENUMBER_KEY = "production.confirmationDialog.headerFeNumber";
	private static final String HEADER_DESCRIPTION_KEY = "production.confirmationDialog.headerDescription";
	private static final String HEADER_COUNT_KEY = "production.confirmationDialog.headerCount";
	private static final String HEADER_LENGTH_KEY = "production.confirmationDialog.headerLength";
	private static final String HEADER_DIMENSION_KEY = "production.confirmationDialog.headerDimension";
	private static final String HEADER_RESOURCE_KEY = "production.confirmationDialog.headerResource";

	public static final String[] TABLE_HEADER = { 
		HEADER_FENUMBER_KEY,
		HEADER_DESCRIPTION_KEY,
		HEADER_COUNT_KEY,
		HEADER_LENGTH_KEY,
		HEADER_DIMENSION_KEY,
		HEADER_RESOURCE_KEY
	};

	/**
	 * Column indexes into TABLE_HEADER and into each row array, from 0 to 5.
	 */
	public static final int COLUMN_NUMBER_FENUMBER = 0;
	public static final int COLUMN_NUMBER_DESCRIPTION = 1;
	public static final int COLUMN_NUMBER_COUNT = 2;
	public static final int COLUMN_NUMBER_LENGTH = 3;
	public static final int COLUMN_NUMBER_DIMENSION = 4;
	public static final int COLUMN_NUMBER_RESOURCE = 5;

	/**
	 * Preferred size in pixels of the scroll pane holding the table.
	 */
	private static final int TABLE_WIDTH = 700;
	private static final int TABLE_HEIGHT = 200;


	private JTable mProcessTable = null;
	private JScrollPane mTableScrollPane = null;
	private ProcessTableModel mTableModel = null;
	private ProcessTableSelectionListener mTableSelectionListener = null;
	private SortButtonRenderer mSortButtonRenderer = null;
	private ProcessTableCellRenderer mProcessTableCellRenderer = null;
	
	private ArrayList<ProductionProcess> mProcessList = null;
	/**
	 * One row per process, built by getTableRow. The array is replaced on each rebuild and shared
	 * with the model, the renderer and the selection listener.
	 */
	private Object[][] mTableList = null;

	private ProcessPanel mProcessPanel = null;

	/** ctor */
	public ProcessTablePane(ProcessPanel pProcessPanel) {
		mProcessPanel = pProcessPanel;
		
		// Registers for text-resource changes, although update() is empty.
		ATextResource.addObserver(this);

		buildTablePanel();
	}

	/**
	 * Method buildTablePanel.<br/>
	 * Parametrise the graphic component to host it in the
	 * super class with an appropriate size.
	 */
	private void buildTablePanel() {

		// The model is created first because both the cell renderer and the selection listener are
		// built on it.
		mTableModel = new ProcessTableModel();
		mSortButtonRenderer = new SortButtonRenderer();
		mProcessTableCellRenderer = new ProcessTableCellRenderer(mTableModel);

		mProcessTable = new JTable(mTableModel);
		// Column dragging is disabled, so the columns stay in TABLE_HEADER order.
		mProcessTable.getTableHeader().setReorderingAllowed(false);
		mProcessTable.setSelectionBackground(PPSConstants.COLOR_SELECTION_BACKGROUND);

		// Install a Key Listener
		mProcessTable.addKeyListener(this);

		// Selection changes go through this listener to the ProcessPanel.
		mTableSelectionListener = new ProcessTableSelectionListener(mTableModel, mProcessPanel);

		ListSelectionModel listSelectionModel = mProcessTable.getSelectionModel();
		// Single selection gives insertProductionProcess and updateSelectedProductionProcess
		// exactly one row to work on.
		listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listSelectionModel.addListSelectionListener(mTableSelectionListener);

		// The first call runs with a null list, so the table starts empty but already has its
		// columns configured.
		createTableList();

		mTableScrollPane = new JScrollPane(mProcessTable);
		mTableScrollPane.setPreferredSize(new Dimension(TABLE_WIDTH, TABLE_HEIGHT));

		setLayout(new FlowLayout());
		add(mTableScrollPane);
		
		//--  Use the simple scroll mode  ----------------------------------------------
		
		if (mProcessTable.getParent() instanceof JViewport)  {
			// Simple scroll mode redraws the whole viewport on each scroll instead of copying
			// pixels.
			JViewport viewport = (JViewport)mProcessTable.getParent();
			viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		}
	}

	public void setProcessList(ArrayList<ProductionProcess> pProcessList) {
		// The list is kept by reference. insertProductionProcess adds to it directly.
		mProcessList = pProcessList;
		
		createTableList();
	}

	private void createTableList() {
		
		if (mProcessList == null) {
			// A null list still gets all six columns, just no rows.
			mTableList = new Object[0][TABLE_HEADER.length];
		} else {

			int size = mProcessList.size();
			mTableList = new Object[size][TABLE_HEADER.length];

			for (int ii = 0 ; ii < size ; ++ii) {
				ProductionProcess pp = mProcessList.get(ii);
				// Replaces the preallocated inner array with the row the process supplies.
				mTableList[ii] = pp.getTableRow();
			}
		}

		// Renderers and widths are applied below after every setDataVector call.
		mTableModel.setDataVector(mTableList, TABLE_HEADER);

		// All three receive the same array, so a row index means the same process in each of them.
		mProcessTableCellRenderer.setTableList(mTableList);
		mTableSelectionListener.setTableList(mTableList);

		//-- Adjust the columns  ------------------------------------------------------
		
		TableColumnModel columnModel = mProcessTable.getColumnModel();

		// Every column gets the sort-button header and the shared cell renderer. Description and
		// resource need at least 150px, FE number at least 50px and cannot be resized, and the
		// other columns get only a preferred width.
		for (int ii = 0 ; ii < TABLE_HEADER.length ; ++ ii) {

			TableColumn column = columnModel.getColumn(ii);

			switch (ii) {
				case COLUMN_NUMBER_DESCRIPTION:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellRenderer(mProcessTableCellRenderer);
					column.setMinWidth(150);
					break;

				case COLUMN_NUMBER_FENUMBER:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellRenderer(mProcessTableCellRenderer);
					column.setMinWidth(50);
					column.setResizable(false);
					break;

				case COLUMN_NUMBER_COUNT:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellRenderer(mProcessTableCellRenderer);
					column.setPreferredWidth(60);
					break;

				case COLUMN_NUMBER_LENGTH:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellRenderer(mProcessTableCellRenderer);
					column.setPreferredWidth(60);
					break;

				case COLUMN_NUMBER_DIMENSION:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellRenderer(mProcessTableCellRenderer);
					column.setPreferredWidth(100);
					break;

				case COLUMN_NUMBER_RESOURCE:
					column.setHeaderRenderer(mSortButtonRenderer);
					column.setCellRenderer(mProcessTableCellRenderer);
					column.setMinWidth(150);
					break;

				default:
					break;
			}
		}
		
		// Returns focus to the table after each rebuild.
		mProcessTable.requestFocus();
	}
	
	public void insertProductionProcess(ProductionProcess pProductionProcess) {

		// This is a view index. It is -1 when no row is selected.
		int selectedRow = mProcessTable.getSelectedRow();
		// With no selection (-1) the new process is appended at the end of the list.
		if (selectedRow < 0) {
			mProcessList.add(pProductionProcess);
			createTableList();
			cellRequestFocus(mProcessList.size() - 1, 0);
			return;
		}
		// Maps the view row through the model's sort indexes to a row in mTableList.
		int effRow = mTableModel.getIndexes()[selectedRow];
		
		// The row's dimension cell holds the process object itself, which is then matched by
		// reference in the list.
		ProductionProcess pp = (ProductionProcess) mTableList[effRow][COLUMN_NUMBER_DIMENSION];

		int row;
		// Finds the selected process and inserts the new one right after it. For example, with [A,
		// B, C] and B selected, row becomes 2 and the list becomes [A, B, N, C], with row 2
		// focused.
		for (row = 0 ; row < mProcessList.size() ; ++row) {
			ProductionProcess listed = mProcessList.get(row);
			if (listed == pp) {
				++row;

				mProcessList.add(row, pProductionProcess);
				break;
			}
		}
		
		createTableList();
		
		cellRequestFocus(row, 0);
	}
	
	public void updateSelectedProductionProcess() {
		int selRow = mProcessTable.getSelectedRow();		
		// Refreshes the model's values for the selected view row.
		mTableModel.updateValues(selRow);
	}

	/**
	 * Select the first table row
	 */
	public void selectFirstRow() {
		// setRowSelectionInterval throws IllegalArgumentException for a row outside the table, so
		// the table needs at least one row.
		cellRequestFocus(0, 0);
	}

	/** 
	 * Selects the given row and focuses the table.
	 */
	public void cellRequestFocus(final int pRow, final int pColumn) {
		
		// Selects at once, then defers the focus request until pending events have run. The final
		// setRowSelectionInterval leaves exactly pRow selected, whatever changeSelection did.
		mProcessTable.setRowSelectionInterval(pRow, pRow);
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mProcessTable.requestFocusInWindow();
				mProcessTable.changeSelection(pRow, pColumn, true, true);
				mProcessTable.setRowSelectionInterval(pRow, pRow);
			}
		});
	}

	/** 
	 * @see javax.swing.JComponent#requestFocus()
	 */
	public void requestFocus() {
		// Forwards focus to the table, so callers focusing the pane land on its rows.
		mProcessTable.requestFocus();
	}

	//===  From Observable  =======================================================

	/** 
	 * update()
	 */
	public void update(Observable pObservable, Object pArg) {
	}

	//===  From KeyListener, used when the mProcessTable is focused  ================
	
	/** 
	 * keyTyped()
	 */
	public void keyTyped(KeyEvent pEvent) {
	}

	/** 
	 * keyPressed()
	 */
	public void keyPressed(KeyEvent pEvent) {
	}

	/** 
	 * keyReleased()
	 */
	public void keyReleased(KeyEvent pEvent) {
	}
}
