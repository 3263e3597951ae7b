package com.dradaren.ancotube.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.ancotube.database.AStock;
import com.dradaren.ancotube.database.AStockList;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.gui.controls.ColorCombo;
import com.dradaren.ancotube.gui.controls.ColorItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model of the order table. Every stock entry is shown in two rows,
 * one for the bottom and one for the top.
 * 
 */
public class OrderTableModel extends DefaultTableModel
{
	/**
	 * This is a blank header label, so the narrow checkbox column shows no title.
	 */
	private static final String SELECTION_COL = " ";
	private static final String HEADER_POSITION_KEY = "LABEL_STOCKLIST_HEADER_POSITION";
	private static final String HEADER_TYPE_KEY = "LABEL_STOCKLIST_HEADER_TYPE";
	private static final String HEADER_NOTATION_KEY = "LABEL_STOCKLIST_HEADER_NOTATION";
	private static final String HEADER_PCS_KEY = "LABEL_STOCKLIST_HEADER_NUMBER";
	private static final String HEADER_COMMENT_KEY = "LABEL_STOCKLIST_HEADER_COMMENT";
	private static final String HEADER_COLORCODE_KEY = "LABEL_STOCKLIST_HEADER_COLORCODE";

	/**
	 * These indices must match both the slots filled in buildTableHeader and the switch in
	 * refreshList.
	 */
	public static final int COLUMN_NUMBER_SELECTION = 0;
	public static final int COLUMN_NUMBER_POSITION = 1;
	public static final int COLUMN_NUMBER_NOTATION = 2;
	public static final int COLUMN_NUMBER_TYPE = 3;
	public static final int COLUMN_NUMBER_PCS = 4;
	public static final int COLUMN_NUMBER_COMMENT = 5;
	public static final int COLUMN_NUMBER_COLOR_CODE = 6;
	public static final int NUMBER_OF_COLUMNS = 7;
	
	/** Headerlabels */
	private String[] mListHeader = null;
		
	/** Tablelist with all rows and columns */
	private Object[][] mTableList = (Object[][])null;
	/**
	 * This list always holds one entry per stock, while the table has two rows per entry, so table
	 * row 2n and 2n+1 belong to stock n.
	 */
	private AStockList mStockList = null;


	/** List of entries, which will be printed out */
	private List<AStock> mPrintList = null;
	
	/** Combo-box with the color list */
	private ColorCombo colorCombo; 
    
  
	/**
	 * Constructor
	 */
	public OrderTableModel()
	{		
		mStockList = new AStockList();
	}
			
	@Override
	public void setDataVector(Object[][] pDataVector, Object[] pColumnIdentifiers)
	{
		super.setDataVector(pDataVector, pColumnIdentifiers);
		// Keeping the array in a field lets the setters below write straight into it, but those
		// writes reach the view only after the next setDataVector call.
		mTableList = pDataVector;
	}

	/**
	 * Initialize the table. The header is set only with the header labels.
	 **/
	public void buildTableHeader()
	{		
		/* Initialize the list and add the header labels */	
		if( mListHeader == null )
		{
			mListHeader = new String[NUMBER_OF_COLUMNS];
		}
		mListHeader[COLUMN_NUMBER_SELECTION] = SELECTION_COL;
		mListHeader[COLUMN_NUMBER_POSITION] = ATextResource.getText( HEADER_POSITION_KEY );
		mListHeader[COLUMN_NUMBER_NOTATION] = ATextResource.getText( HEADER_NOTATION_KEY );
		mListHeader[COLUMN_NUMBER_TYPE] = ATextResource.getText( HEADER_TYPE_KEY);
		mListHeader[COLUMN_NUMBER_PCS] = ATextResource.getText( HEADER_PCS_KEY );
		mListHeader[COLUMN_NUMBER_COMMENT] = ATextResource.getText( HEADER_COMMENT_KEY );
		mListHeader[COLUMN_NUMBER_COLOR_CODE] = ATextResource.getText( HEADER_COLORCODE_KEY );
		
		// A new combo is made on every header build, and refreshList installs it as the color
		// column editor, so this method must run before refreshList.
		colorCombo = new ColorCombo();
	}
	
	/**
	 * Builds the table list from the sorted stock list, with a bottom and a top row for every entry.
	 */
	public void buildTableList()
	{		
		AStock positionEntry;
		AStock positionEntryBottom;
		
		// The stock list is sorted in place, so any index into it that was taken before this call
		// now points to a different entry.
		Collections.sort( mStockList );
		
		/* Two table rows for every stock entry */
		mTableList = new Object[ mStockList.size() * 2 ][ NUMBER_OF_COLUMNS ];
		
		int tableRow = 0;
		for( int row = 0; row < mStockList.size(); row ++ )
		{
			// Stock n fills table rows 2n (bottom, type 0) and 2n+1 (top, type 1). For example,
			// the third stock fills rows 4 and 5.
			positionEntryBottom = mStockList.createStock( 0, mStockList.get( tableRow ) );
			positionEntryBottom.setColorItem( positionEntryBottom.getPosition().getColorItemButtom() );
			fillTableRow( positionEntryBottom, tableRow * 2 );
			// The code is built after fillTableRow so that it uses the row index that the stock
			// now holds.
			mStockList.createCodeOfStock( positionEntryBottom, tableRow * 2 ); // for the hidden corresponding stock-code 
									
			positionEntry = mStockList.createStock( 1, mStockList.get( tableRow ) );
			positionEntry.setColorItem( positionEntry.getPosition().getColorItemTop() );
			fillTableRow( positionEntry, tableRow * 2 + 1);
			mStockList.createCodeOfStock( positionEntry, tableRow * 2 + 1); // for the hidden corresponding stock-code 
						
			tableRow ++;
		}
	}
	
	/**
	 * It depends on the table-column, if a cell is editable or not. Only the selection, the comment and the color
	 * code can be edited. 
	 * 
	 * @param pRow Not used. The mean of rows is delivered but not needed
	 * @param pCol The number of the column where it should be tested, if it is editable or not
	 * @return True, if editable. False, if not editable
	 */
	@Override
	public boolean isCellEditable(int pRow, int pCol )
	{
		if( pCol == COLUMN_NUMBER_SELECTION || pCol == COLUMN_NUMBER_COMMENT || pCol == COLUMN_NUMBER_COLOR_CODE)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/** 
	 * This method copies the comment string into the table list and into the corresponding stock. 
	 * 
	 * @param pComment The new comment
	 * @param pRow The row, in which a stock (top or bottom) has been selected where the new comment is valid 
	 * 
	 * @see AStock 
	 * @see #setComment(int, String)
	 */ 
	public void setComment(String pComment, int pRow)
	{
		mTableList[pRow][COLUMN_NUMBER_COMMENT] = pComment;
		
		// Column 3 is COLUMN_NUMBER_TYPE, and it holds the whole AStock.
		AStock stock = (AStock)mTableList[ pRow ][ 3 ];
		stock.setComment( pComment );
	}
	
	/**
	 * This method copies the comment string into the table list and into the corresponding stock. Additionally, the 
	 * code of the stock in the stock-list is rebuilt.
	 * 
	 * @param pComment The new comment 
	 * @param pRow The row, in which a stock (top or bottom) has been selected where the new comment is valid
	 * 
	 * @see AStock
	 * @see #setComment(String, int)
	 */
	public void setComment( int pRow, String pComment )
	{
		// This casts the type column to AStock, so setStock must have run for this row first.
		AStock stock = (AStock)mTableList[ pRow ][ 3 ];
		mTableList[pRow][COLUMN_NUMBER_COMMENT] = pComment;
		stock.setComment( pComment );
		// Unlike setComment(String, int), this overload also rebuilds the stock code for the row.
		mStockList.createCodeOfStock( stock, pRow );
	}
	
	/**
	 * This method copies the color item into the table list and into the
	 * corresponding stock, and rebuilds the code of the stock, which carries the color.
	 * 
	 * @param pColorCode
	 *            The new color item
	 * @param pRow
	 *            The row, in which a stock (top or bottom) has been selected
	 *            where the new color item is valid
	 * 
	 * @see AStock
	 */
	public void setColorCode( ColorItem pColorCode, int pRow )
	{
		AStock stock = (AStock)mTableList[ pRow ][ 3 ];
		mTableList[pRow][COLUMN_NUMBER_COLOR_CODE] = pColorCode;
		stock.setColorItem( pColorCode );
		mStockList.createCodeOfStock( stock, pRow );
	}

	/**
	 * Fill one row of the table list with the data of a stock (top or bottom).
	 *
	 * @param pStock The stock entry which will be added in the table list
	 * @param pRow The row, where it will placed
	 */
	private void fillTableRow( AStock pStock, int pRow )
	{
		setSelectionFlag( pStock.isSelected(), pRow );
		setPositionName( pStock.getPositionName(), pRow );		
		setStock( pStock, pRow );
		setNotation( pStock.getNotation(), pRow );
		// Fractional amounts are rounded up, so 2.1 is shown as 3 pieces.
		setAmount( (int)Math.ceil( pStock.getAmount() ), pRow );
		// This uses the overload that does not rebuild the stock code; setColorCode builds it
		// next, and buildTableList again after the row is filled.
		setComment( pStock.getComment(), pRow );
		setColorCode( pStock.getColorItem(), pRow );
		// The whole vector is pushed again after each row, so the view shows every row filled so
		// far.
		setDataVector( mTableList, mListHeader );
	}
	
	/**
	 * This Method adds a new stock for the given position to the stock list.
	 *
	 * @param position The position as an input entry with additional data
	 * @param positionCount Not used
	 */
	public void addPosition(TubePosition position, int positionCount)
	{
		AStock stock = new AStock();
		stock.setPosition(position);
		mStockList.add( stock );
	}

	/**
	 * Add the position name of the input entry to the table list.
	 * 
	 * @param pPositionName The name of the input position
	 * @param pRow The row, in which a stock (top or bottom) has been selected
	 */
	private void setPositionName( String pPositionName, int pRow )
	{
		mTableList[pRow][COLUMN_NUMBER_POSITION] = pPositionName;
	}
		
	/**
	 * Builds the print-out-list with the stocks of all rows whose check box is selected.
	 * The list is built only once.
	 * 
	 * @return The list of stocks to be printed
	 */
	public List<AStock> getStockPrintList()
	{
		// The list is cached, so checkbox changes made after the first call are not picked up.
		if( mPrintList == null)
		{
			mPrintList= new ArrayList<AStock>();
			for( int tableRow = 0; tableRow < getRowCount(); tableRow ++ )
			{
				// This throws a NullPointerException if a row has no selection flag.
				if( (Boolean) mTableList[tableRow][ COLUMN_NUMBER_SELECTION ] )
				{
					// The stock is taken from the type column, and the entries follow table row
					// order.
					AStock stock = getRow( tableRow, COLUMN_NUMBER_TYPE );
					mPrintList.add( stock );
				}
			}
		}
		
		return mPrintList;
	}
	
	/**
		 * Cleans the current table (entry=null)
		 */
		public void clear()
		{
			mTableList = (Object[][])null;
		}


	/**
	 * Getter for the flag. The flag is true, if the chack-box in the
	 * corresponding row is selected, false if not. <br>
	 *
	 * @param pRow The row in which one checkbox is located.
	 * @return The value of the checkbox true if checked or false if not.
	 */
	public boolean getSelectionFlag(int pRow)
	{
		try
		{
			return (Boolean)mTableList[ pRow ][ COLUMN_NUMBER_SELECTION ];
		}
		catch(NullPointerException npex)
		{
			// If the table has not been built, or the cell is empty, the row counts as selected.
			return true;
		}
	}

	/**
	 * Setter for the flag. The flag is true, if the chack-box in the
	 * corresponding row is selected, false if not.
	 * 
	 * @param pSelectionFlag True if the checkbox is selected.
	 * @param pRow The row of the entry
	 */
	public void setSelectionFlag( boolean pSelectionFlag, int pRow )
	{
		// Storing a Boolean lets the default Boolean editor and renderer show a checkbox.
		mTableList[ pRow ][ COLUMN_NUMBER_SELECTION ] = new Boolean( pSelectionFlag );
	}

	/**
	 * Get the position name from the corresponding row of the table.
	 * 
	 * @param pRow A row, from where position name should be get from the table.
	 */
	public String getPositionName( int pRow)
	{
		return (String) mTableList[ pRow ][ COLUMN_NUMBER_POSITION ];
	}

	/**
	 * To add a whole stock into the corresponding row and column of the table 
	 * 
	 * @param pStock A rows stock-entry.
	 * @param pRow The row, where the table-row should be edited in.
	 */
	public void setStock( AStock pStock, int pRow )
	{
		mTableList[ pRow ][ COLUMN_NUMBER_TYPE ] = pStock;
	}
	
	/**
	 * The notation will be updated. 
	 * 
	 * @param pNotation The new notation of the table cell. 
	 * @param pRow The row, where the table-row should be edited in.
	 */
	public void setNotation(String pNotation, int pRow)
	{
		mTableList[pRow][COLUMN_NUMBER_NOTATION] = pNotation;
	}
	
	/**
	 * Set the amount, which is the number of pieces for one position. 
	 * 
	 * @param pAmount The number of pieces in one position.
	 * @param pRow The row, where the table-row should be edited in.
	 */
	public void setAmount(int pAmount, int pRow)
	{
		mTableList[pRow][COLUMN_NUMBER_PCS] = new Integer(pAmount);
	}
		
	/**
	 * Updates the selection of the entries in the stock list 
	 */
	public void update()
	{
		AStock tableEntry;
		I_Stock entry;
		boolean selected;
		
		if( mTableList != null  )
		{
			// This loop covers only table rows up to the stock list size, not twice that, so it
			// reaches only the first half of the table rows.
			for( int tableRow = 0; tableRow < mStockList.size(); tableRow ++ )
			{
				/* Searching in every row for the checkbox */
				selected = getSelectionFlag( tableRow );
				
				/* The type column contains the whole stock entry */
				tableEntry = getRow( tableRow, COLUMN_NUMBER_TYPE );
				
				if( tableEntry == null )
				{
					// The loop stops at the first row with no stock, and later rows are left
					// unchanged.
					return;
				}
				
				// The stock's record number is used as the index into the stock list.
				entry = mStockList.get( tableEntry.getRecordNr() );
				entry.setSelected( selected );
			}
		}
	}
			
	/**
	 * Refresh the table. It sets the table list and the header-labels and configures the editors, renderers and
	 * widths of the columns.
	 */
	public void refreshList(JTable orderTable)
	{	
		/* Begin with an empty table, in which the labels will be added. */
		if( mTableList == null )
		{
			// When no list is built yet, an empty table with only the header is shown.
			mTableList = new Object[0][NUMBER_OF_COLUMNS];
		}

		// setDataVector rebuilds the columns, so the editors and widths must be set again
		// afterwards.
		this.setDataVector(mTableList, mListHeader);

		/*
		 *  Set the column-resizable, add the checkbox editor and renderer to the selection column
		 *  and the combo-box editor to the color column.
		 *  Change the width of the columns
		 */
		TableColumnModel columnModel = orderTable.getColumnModel();
		TableColumn column;
		for(int ii=0;ii<NUMBER_OF_COLUMNS;ii++)
		{
			column = columnModel.getColumn(ii);
			column.setResizable(true);
			switch (ii) {
			case COLUMN_NUMBER_SELECTION:
				column.setCellEditor( orderTable.getDefaultEditor( Boolean.class ) );
				column.setCellRenderer( orderTable.getDefaultRenderer( Boolean.class ) );
				column.setMaxWidth( 15 );
				// This comes after setResizable(true) in the loop, so it overrides it and the
				// checkbox column keeps a fixed width.
				column.setResizable( false );
				break;
			case COLUMN_NUMBER_POSITION:
				column.setPreferredWidth( 60 );
				break;
			case COLUMN_NUMBER_NOTATION:
				column.setPreferredWidth( 80 );
				break;
			case COLUMN_NUMBER_TYPE:
				column.setPreferredWidth( 80 );
				break;
			case COLUMN_NUMBER_PCS:
				break;
			case COLUMN_NUMBER_COMMENT:
				column.setPreferredWidth( 190 );
				break;
			case COLUMN_NUMBER_COLOR_CODE:
				column.setCellEditor( new DefaultCellEditor( colorCombo ) );
				column.setPreferredWidth( 80 );
				break;
			}
			
		}
	}
		
	/**
	 * 
	 * @return The table list
	 */
	public Object[][] getTableList()
	{
		return mTableList;
	}

	/**
	 * Sets the stock list.
	 * 
	 * @param stockList The new stock list
	 */
	public void setData(AStockList stockList)
	{
		mStockList = stockList;
	}
	
	/**
	 * 
	 * @param row The row of the table
	 * @param col The column of the table
	 * @return The stock in the given cell
	 */
	public AStock getRow(int row, int col)
	{
		return (AStock)mTableList[row][col];
	}
	
	/**
	 * 
	 * 
	 * @return The stock table list
	 */
	public AStockList getStockTableList()
	{
		return mStockList;
	}
	
}
