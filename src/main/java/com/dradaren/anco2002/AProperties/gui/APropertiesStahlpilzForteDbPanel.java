/*
 * Shows every AStahlpilzForte entry of an ADatabase in a read-only 9-column table and lets the
 * user edit the database's NpkFORTE value in a field below it. updateTable fills both the table
 * and the field from a database and keeps that database, and save goes through getFields to write
 * the field text back to it. The constructor installs headers with no rows via updateTable(null),
 * and textInit takes the label text from a resource key. Only the input field receives focus
 * listeners; addActionListener and select are empty.
 */
package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.AStahlpilzForte;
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

public class APropertiesStahlpilzForteDbPanel extends JPanel implements ALibPropertiesPanel
{
	
	/************
	 * Constants:
	 */
	
	private static final String LABEL_NKP_ZEUS_KEY = "LABEL_PROPERTIES_PILZ_NPK_FORTE";

	/****************************
	 * Class (static) variables:
	 */
	
	private static final String[] PILZ_TABLE_HEADER = {"Typ", "Qp [kN]", "s [mm]", "cs [mm]", "hp [mm]", "min b/d [mm]", "d [mm]", "h [mm]", "Norm"};

	/********************
	 * Member variables:
	 */
	private JLabel mLabelNpkFORTE = new JLabel();
	private AInputField mInputFieldNpkFORTE = new AInputField("", 10);

	private Object[][] mTable = null;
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
	public APropertiesStahlpilzForteDbPanel()
	{
		super();

		try
		{
			initComponents();
			// Gives the model its 9 headers and zero rows until a database arrives.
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
		mInputFieldNpkFORTE.addFocusListener(pFocusListener);	
	}

	@Override
	public boolean save()
	{
		getFields();
		// Returns true in every case; problems in getFields show up only as exceptions.
		return true;
	}
	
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
		// Kept as a local variable because all later updates go through mTableModel.
		JTable tableFORTE = new JTable(mTableModel);
		tableFORTE.setEnabled(false);

		tableFORTE.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        JScrollPane scrollPanePilz = new JScrollPane();
        scrollPanePilz.setBorder(null);
        scrollPanePilz.getViewport().add(tableFORTE, null);
        // The pane has a fixed preferred size; because auto-resize is off, columns that do not fit
        // scroll horizontally.
        scrollPanePilz.setPreferredSize(new Dimension(690, 510));

		mInputFieldNpkFORTE.setFieldID(ADefines.FOCUS_PROPERTIES_NPK_FORTE);
        
        FormLayout layout = new FormLayout(
		        "pref, 5dlu, pref, 0:grow",
		        "pref, 10dlu, pref, 2dlu, pref");

		PanelBuilder builder = new PanelBuilder(layout);
		        builder.setBorder(new EmptyBorder(0, 0, 0, 0));

		CellConstraints cc = new CellConstraints();

		builder.add(scrollPanePilz, cc.xywh(1, 1, 4, 1));
		builder.add(mLabelNpkFORTE, cc.xy(1, 3));
		builder.add(mInputFieldNpkFORTE, cc.xy(3, 3));

		this.add(builder.getPanel());

    }
    
    public void updateTable(ADatabase pDatabase)
	{
		if (pDatabase != null)
		{
			mDatabase = pDatabase;
			Vector<AStahlpilzForte> pilzTable = pDatabase.getPilzForteTable();
			
			// Exceptions thrown while building the grid are caught here. The NPK field is still
			// filled and setDataVector still runs with whatever was built, and cells that were not
			// reached stay null.
			try
			{
				mTable = new Object[pilzTable.size()][PILZ_TABLE_HEADER.length];
				int i = 0;
				for (AStahlpilzForte sp : pilzTable)
				{
					mTable[i][0] = sp.getTyp();
					mTable[i][1] = new Integer(sp.getQP());
					mTable[i][2] = new Integer(sp.getS());
					mTable[i][3] = new Integer(sp.getCS());
					mTable[i][4] = new Integer(sp.getHp());
					mTable[i][5] = new Integer(sp.getMinBD());
					// getD is cast to int, which drops the fraction, so 12.7 shows as 12; h in
					// column 7 keeps its fraction as a Double.
					mTable[i][6] = new Integer((int) sp.getD());
					mTable[i][7] = new Double(sp.getH());
					mTable[i][8] = sp.getNorm();
					
					i++;
				}
			}
			catch (Exception e1)
			{
				// do nothing
			}
			
			// Set after the grid so the field shows the database value even when filling the rows
			// failed.
			mInputFieldNpkFORTE.setValue(pDatabase.getNpkFORTE());
			mInputFieldNpkFORTE.requestFocusInWindow();
		}
		else
		{
			mTable = new Object[0][PILZ_TABLE_HEADER.length];
		}
		// Called in both branches, so the header row is always set along with the rows.
		mTableModel.setDataVector(mTable, PILZ_TABLE_HEADER);
	}
	
	public void getFields()
	{
		// This writes the FORTE field value through setNpkFORTE.
		mDatabase.setNpkFORTE(mInputFieldNpkFORTE.getText());
	}
	
    public void textInit()
    {
		// The label text is looked up under LABEL_NKP_ZEUS_KEY, whose value is the FORTE key.
		mLabelNpkFORTE.setText(ATextResource.getText(LABEL_NKP_ZEUS_KEY));
		
    }

}
