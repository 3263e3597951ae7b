/*
 * Shows every AStahlpilz entry of an ADatabase in a read-only 15-column table and lets the user
 * edit the database's NpkZEUS value in one input field below it. updateTable copies the database's
 * pilz table into an Object grid, hands it to the table model, fills the input field and remembers
 * the database. save goes through getFields to write the field text back to that remembered
 * database. addFocusListener forwards to the input field only, while addActionListener and select
 * do nothing.
 */
package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

public class APropertiesStahlpilzDbPanel extends JPanel implements ALibPropertiesPanel
{
	
	/************
	 * Constants:
	 */
	
	private static final String LABEL_NKP_ZEUS_KEY = "LABEL_PROPERTIES_PILZ_NPK_ZEUS";

	/****************************
	 * Class (static) variables:
	 */
	
	private static final String[] PILZ_TABLE_HEADER = {"Key", "Typ", "s [mm]", "hp [mm]", "min b/d [mm]", "C1 [mm]", "\u0394C1 [mm]", "t1 [mm]", "d [mm]", "r [mm]", "r1 [mm]", "t [mm]", "g [mm]", "Qp [kN]", "Norm"};

	/********************
	 * Member variables:
	 */

	private JLabel mLabelNpkZEUS = new JLabel();
	private AInputField mInputFieldNpkZEUS = new AInputField("", 10);

	private Object[][] mTable = null;
	private JTable mTablePilz = null;
	private DefaultTableModel mTableModel = null;
	/**
	 * Only updateTable with a non-null database sets this, and getFields dereferences it, so a
	 * database must be loaded before save is called.
	 */
	private ADatabase mDatabase = null;


	
	/********************
	 * Constructor(s):
	 */

	/**
	 * Constructor
	 */
	public APropertiesStahlpilzDbPanel()
	{
		super();

		try
		{
			initComponents();
			// Passing null installs the column headers with zero rows, so the table shows its
			// header before any database is loaded.
			updateTable(null);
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

	@Override
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener)
	{
		// Only the NpkZEUS field reports focus changes; the table is disabled and gets no
		// listener.
		mInputFieldNpkZEUS.addFocusListener(pFocusListener);	
	}

	@Override
	public boolean save()
	{
		getFields();
		// Reports success in every case; a failure inside getFields surfaces as an exception
		// instead.
		return true;
	}
	
	/**
	 * Nothing happens on selection; the table changes only when a caller invokes updateTable.
	 */
	public void select()
	{
	}
	
	/***********************************
	 * Public methods:
	 */

	/**
	 * Initiate components:
	 */
    private void initComponents() throws Exception
    {
		this.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		mTableModel = new DefaultTableModel();
		mTablePilz = new JTable(mTableModel);
        // Disabling the table blocks selection and cell editing, so the grid is display-only.
        mTablePilz.setEnabled(false);

        // With auto-resize off the columns keep their widths, and all 15 columns scroll
        // horizontally inside the 690 x 510 pane instead of being squeezed.
        mTablePilz.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        JScrollPane scrollPanePilz = new JScrollPane();
        scrollPanePilz.setBorder(null);
        scrollPanePilz.getViewport().add(mTablePilz, null);
        scrollPanePilz.setPreferredSize(new Dimension(690, 510));

		mInputFieldNpkZEUS.setFieldID(ADefines.FOCUS_PROPERTIES_NPK_ZEUS);
        
        // Column 1 holds the label, column 2 is a 5dlu gap, column 3 the field and column 4 takes
        // spare width; row 1 holds the table, row 2 is a 10dlu gap and row 3 holds label and
        // field.
        FormLayout layout = new FormLayout(
		        "pref, 5dlu, pref, 0:grow",
		        "pref, 10dlu, pref, 2dlu, pref");

		PanelBuilder builder = new PanelBuilder(layout);
		        builder.setBorder(new EmptyBorder(0, 0, 0, 0));

		CellConstraints cc = new CellConstraints();

		// Spanning columns 1 to 4 gives the table the full form width.
		builder.add(scrollPanePilz, cc.xywh(1, 1, 4, 1));
		builder.add(mLabelNpkZEUS, cc.xy(1, 3));
		builder.add(mInputFieldNpkZEUS, cc.xy(3, 3));

		this.add(builder.getPanel());

    }
    
    public void textInit()
    {
		mLabelNpkZEUS.setText(ATextResource.getText(LABEL_NKP_ZEUS_KEY));
		
    }

    public void updateTable(ADatabase pDatabase)
	{
		if (pDatabase != null)
		{
			mDatabase = pDatabase;
			Vector<AStahlpilz> pilzTable = pDatabase.getPilzTable();
			
			// One row per AStahlpilz and one cell per header, so 3 entries give a 3 x 15 grid.
			mTable = new Object[pilzTable.size()][PILZ_TABLE_HEADER.length];
			int i = 0;
			for (AStahlpilz sp : pilzTable)
			{
				mTable[i][0] = sp.getKey();
				mTable[i][1] = sp.getTyp();
				// The int getters in columns 2 to 6 and 11 to 13 are boxed as Integer and columns
				// 7 to 10 as Double; Key, Typ and Norm keep the returned objects as they are.
				mTable[i][2] = new Integer(sp.getS());
				mTable[i][3] = new Integer(sp.getHP());
				mTable[i][4] = new Integer(sp.getMinBD());
				mTable[i][5] = new Integer(sp.getC1());
				mTable[i][6] = new Integer(sp.getDeltaC1());
				mTable[i][7] = new Double(sp.getT1());
				mTable[i][8] = new Double(sp.getD());
				mTable[i][9] = new Double(sp.getR());
				mTable[i][10] = new Double(sp.getR1());
				mTable[i][11] = new Integer(sp.getT());
				mTable[i][12] = new Integer(sp.getG());
				mTable[i][13] = new Integer(sp.getQP());
				mTable[i][14] = sp.getNorm();
				
				i++;
			}
			
			mInputFieldNpkZEUS.setValue(pDatabase.getNpkZEUS());
			// Moves keyboard focus to the input field after it has been filled.
			mInputFieldNpkZEUS.requestFocusInWindow();
		}
		else
		{
			mTable = new Object[0][PILZ_TABLE_HEADER.length];
		}
		// Runs for both branches, replacing all rows and setting the header columns in one call.
		mTableModel.setDataVector(mTable, PILZ_TABLE_HEADER);
	}
	
	public void getFields()
	{
		// Passes the field's text, unparsed, to the database last given to updateTable.
		mDatabase.setNpkZEUS(mInputFieldNpkZEUS.getText());
	}



}
