/*
 * Shows the database's steel entries in a read-only four-column table with translated type and
 * norm texts, sorted by ASteel's own ordering. The table starts with no rows or columns and is
 * filled by loadTable each time the panel is selected. loadTable reads the database from AGlobals,
 * not from a caller. Nothing is edited here, so save writes nothing and returns true. mChanged is
 * reset on every load, and callers can set or read it through setChanged and isChanged.
 */
package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.ASteel;
import com.dradaren.anco2002.AGlobals;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

public class APropertiesSteelPanel extends JPanel implements ALibPropertiesPanel
{
	
	/****************************
	 * Class (static) variables:
	 */
	
	private static final String[] STEEL_TABLE_HEADER = {"Typ", "fsk [N/mm2]", "fsd [N/mm2]", "Norm"};

	/********************
	 * Member variables:
	 */

	private Object[][] mTable = null;
	private boolean mChanged = false;
	private JTable mTableSteel = null;
	private DefaultTableModel mTableModel = null;
	

	/********************
	 * Constructor(s):
	 */

	public APropertiesSteelPanel()
	{
		super();

		try
		{
			initComponents();
			// At this point the model has no rows, so the loop in textInit runs zero times.
			textInit();
		}
		catch (Exception ex)
		{
			// TODO: behandle Exceptions besser!
			ex.printStackTrace();
		}
	}

	/********************************
	 * Implemented methods: ALibPropertiesPanel
	 */

	@Override
	public void addActionListener(ALibPropertiesActionListener pActionListener)
	{
	}

	/**
	 * The panel has no input field, so focus listeners are not attached.
	 */
	@Override
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener)
	{
	}

	@Override
	public boolean save()
	{
		getFields();
		return true;
	}
	
	public void select()
	{
		// Reloading on every selection picks up changes made to the global database since the last
		// view.
		loadTable();
	}


	/***********************************
	 * Public methods:
	 */

	/**
	 * Initiate components:
	 */
    private void initComponents() throws Exception
    {
		this.setBorder(new EmptyBorder(10, 10, 10, 10));
		// A no-argument GridLayout holding one component lets the scroll pane fill the panel
		// inside the 10-pixel border.
		this.setLayout(new GridLayout());

		mTableModel = new DefaultTableModel();
		mTableSteel = new JTable(mTableModel);
		mTableSteel.setEnabled(false);

		// tableSteel
		JScrollPane jScrollPaneBeton = new JScrollPane();
		jScrollPaneBeton.setBorder(null);
		this.add(jScrollPaneBeton, null);

		jScrollPaneBeton.getViewport().add(mTableSteel, null);
    }
	
    /**
     * Initiate language specific texts:
     */
    public void textInit()
    {
		String theBetonKey = "";
		// Reads each row's column 0 as a resource key and writes the looked-up text into column 1
		// of the same row.
		for (int ii = 0; ii < mTableSteel.getRowCount(); ii++)
		{
			theBetonKey = (String) mTableSteel.getValueAt(ii, 0);
			mTableSteel.setValueAt(ATextResource.getText(theBetonKey), ii, 1);
		}
    }

    private void loadTable()
	{
    	mChanged = false;
        
        ADatabase database = AGlobals.getDatabase();
		if (database != null)
        {
        	Collection<ASteel> list = database.getSteelTable().values();
        	if (list != null && !list.isEmpty())
        	{
	        	ArrayList<ASteel> steelList = new ArrayList<ASteel>(list);
	        	// The rows follow ASteel's natural ordering, so ASteel must be Comparable for this
	        	// sort.
	        	Collections.sort(steelList);
	        	// Four cells per row, matching the four entries of STEEL_TABLE_HEADER.
	        	mTable = new Object[steelList.size()][4];
	        	int row = 0;
	        	int col = 0;
	        	for (ASteel steel: steelList)
	        	{
	        		col = 0;
	        		
	        		// col restarts at 0 for each row and advances after each cell, so the cells
	        		// land in columns 0 to 3.
	        		mTable[row][col++] = ATextResource.getText(steel.getKey());
	        		mTable[row][col++] = new Double(steel.getFSK());
	        		mTable[row][col++] = new Double(steel.getFSD());
	        		mTable[row][col++] = ATextResource.getText(steel.getNormDescriptionKey());
	        		
	        		row++;
	        	}
        	}
        }
		else
        {
        	// With no database the table gets its headers and zero rows.
        	mTable = new Object[0][4];
        }
        mTableModel.setDataVector(mTable, STEEL_TABLE_HEADER);
	}
	
	public void getFields()
	{
	}


	public void setChanged(boolean pChanged)
	{
		mChanged = pChanged;
	}
	
	public boolean isChanged()
	{
		return mChanged;
	}


}
