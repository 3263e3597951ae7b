package com.dradaren.ultra10.properties.gui;

import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.ultra10.AUltra10Globals;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public class APropertiesDatabaseUltra10Panel extends JPanel implements
		ALibPropertiesPanel
{
	/**
	 * Resource key for the panel title; the panel itself never reads it.
	 */
	public final static String TITLE_KEY = "PANEL_PROPERTIES_DATABASE_ULTRA10";

	private JTable mUltra10Table = null;

	/**
	 * Any failure while building is only printed, so the panel can end up empty instead of the
	 * constructor throwing.
	 */
	public APropertiesDatabaseUltra10Panel()
	{
		try
		{
			initComponents();
			textInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/***************************************************************************
	 * 
	 * Initializes the panel components.
	 * 
	 */
	private void initComponents() throws Exception
	{
		AUltra10Globals.getDatabase();
		// The table must exist before buildPanel, which puts it into the scroll pane's viewport.
		mUltra10Table = new JTable();

		// WEST gives the form its preferred width instead of stretching it across the dialog.
		this.setLayout(new BorderLayout());
		this.add(buildPanel(), BorderLayout.WEST);
	}

	/***************************************************************************
	 * 
	 * Builds the panel holding the table.
	 * 
	 * @return the panel
	 */
	private JComponent buildPanel()
	{
		final JScrollPane scrollPaneUltra10 = new JScrollPane();
		// A fixed preferred size of 500 by 300 pixels, because a "pref" form cell would otherwise
		// take the size of the table's content.
		scrollPaneUltra10.setPreferredSize(new Dimension(500, 300));
		scrollPaneUltra10.setBorder(BorderFactory.createEmptyBorder());
		scrollPaneUltra10.getViewport().add(this.mUltra10Table, null);

		// A single "pref" cell; the 10-pixel empty border on each side gives a 520 by 320
		// preferred size in total.
		final FormLayout layout = new FormLayout("pref", "pref");
		final PanelBuilder builder = new PanelBuilder(layout);
		builder.setBorder(new EmptyBorder(10, 10, 10, 10));
		final CellConstraints cc = new CellConstraints();

		builder.add(scrollPaneUltra10, cc.xy(1, 1));

		return builder.getPanel();
	}

	/***************************************************************************
	 * 
	 * Updates the text.
	 * 
	 */
	public void textInit()
	{
		// nothing to do here
	}

	/***************************************************************************
	 * 
	 * Does nothing; the panel has no components to listen to.
	 * 
	 */
	public void addActionListener(ALibPropertiesActionListener pActionListener)
	{
		// nothing to do
	}

	/***************************************************************************
	 * 
	 * Does nothing; the panel has no components to listen to.
	 * 
	 */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener)
	{
		// nothing to do
	}

	/**
	 * There is nothing to refresh when the panel is selected.
	 */
	@Override
	public void select()
	{
		// nothing to do here
	}

	/**
	 * The table is not edited here, so saving always succeeds.
	 */
	@Override
	public boolean save()
	{
		// nothing to do here
		return true;
	}
}
