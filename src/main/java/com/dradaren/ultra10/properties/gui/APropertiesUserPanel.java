package com.dradaren.ultra10.properties.gui;

import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.ultra10.gui.ALoadPanel;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This is the user panel for the properties dialog.
 * 
 */
public class APropertiesUserPanel extends JPanel implements
		ALibPropertiesPanel
{
	/**
	 * Resource key for the panel title; the panel itself never reads it.
	 */
	public final static String TITLE_KEY = "PANEL_PROPERTIES_USER";

	private ALoadPanel mLoadPanel = null;
	private APropertiesDefaultsPanel mDefaultsPanel = null;

	/***************************************************************************
	 * 
	 * Constructor.
	 * 
	 */
	public APropertiesUserPanel()
	{
		// Any failure is printed and the error log is shown, which can leave the panel partly
		// built.
		try
		{
			initComponent();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/***************************************************************************
	 * Initializes the components of the main panel.
	 * 
	 */
	private void initComponent() throws Exception
	{
		// Both sub-panels must exist before buildMainPanel places them in the form.
		this.mLoadPanel = new ALoadPanel();
		this.mDefaultsPanel = new APropertiesDefaultsPanel();

		JPanel mainPanel = new JPanel();
		mainPanel.add(buildMainPanel(), BorderLayout.CENTER);

		this.add(mainPanel);
	}

	/***************************************************************************
	 * 
	 * Builds the main panel.
	 * 
	 * @return the main panel
	 */
	private JComponent buildMainPanel()
	{
		// The 0dlu first column and first row act as placeholders. The growing third column lets
		// the sub-panels widen beyond their preferred size.
		final FormLayout layout = new FormLayout("0dlu, pref, 0:grow",
				"0dlu, pref, 10dlu, pref");

		final PanelBuilder builder = new PanelBuilder(layout);

		final CellConstraints cc = new CellConstraints();

		// Each sub-panel spans columns 2 and 3, so it reaches into the growing column.
		builder.add(this.mLoadPanel, cc.xywh(2, 2, 2, 1));
		builder.add(this.mDefaultsPanel, cc.xywh(2, 4, 2, 1));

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
	 * Updates the all the fields with the values from the
	 * {@link AProperties} object.
	 * 
	 */
	public void setFields(AProperties pProperties)
	{
		// The load panel is filled first and the defaults panel second; saveFields uses the same
		// order.
		this.mLoadPanel.setFields(pProperties);
		this.mDefaultsPanel.setFields(pProperties);
	}

	/***************************************************************************
	 * 
	 * Updates all the {@link AProperties} fields with the values from
	 * the input fields of the sub panels.
	 * 
	 * @param pProperties
	 *            the properties object
	 */
	public void saveFields(AProperties pProperties)
	{
		// Both sub-panels write into the same properties object.
		this.mLoadPanel.getFields(pProperties);
		this.mDefaultsPanel.getFields(pProperties);
	}
	
	/***************************************************************************
	 * 
	 * Does nothing; no action listener is added.
	 * 
	 * @param pActionListener
	 *            the listener
	 */
	public void addActionListener(ALibPropertiesActionListener pActionListener)
	{
		// nothing to do
	}
	
	/***************************************************************************
	 * 
	 * Adds a FocusListener to the components of the panel.
	 * 
	 * @param pFocusListener
	 *            the listener
	 */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener)
	{
		this.mLoadPanel.addFocusListener(pFocusListener);
		this.mDefaultsPanel.addFocusListener(pFocusListener);
	}

	@Override
	public void select()
	{
		// nothing to do here
	}

	/**
	 * Values are written only through saveFields, so this method always reports success.
	 */
	@Override
	public boolean save()
	{
		// nothing to do here
		return true;
	}
}
