/*
 * Builds the top strip of the data summary. The left side is a read-only form with the current
 * project's name, building part, project number, list number and plan number, and the right side
 * is a graphic preview of a position. The field values are read from the global project once, when
 * the pane is built; the label texts come from text keys through textInit. setPane and clearPane
 * switch the preview between a position and an empty view.
 */
package com.dradaren.ultra10.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.project.AProject;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ADataSummeryPreviewPane extends JPanel implements Observer
{
	//Project data fields
	private static final String PROJECT_NAME_KEY = "LABEL_PROJECT_NAME";
	private static final String BAUTEIL_KEY = "LABEL_PROJECT_BAUTEIL";
	private static final String PROJECT_NUMBER_KEY = "LABEL_PROJECT_NUMBER";
	private static final String PLAN_NUMMER_KEY = "LABEL_PLAN_NUMBER";
	private static final String LISTEN_NUMMER_KEY = "LABEL_LISTEN_NUMBER";
	private JLabel mProjectNameLabel = new JLabel();
	private JLabel mBauteilLabel = new JLabel();
	private JLabel mProjectNumberLabel = new JLabel();
	private JLabel mListenNummerLabel = new JLabel();
	private JLabel mPlanNummerLabel = new JLabel();
	
	private AGraphicPreviewPanel mGraphicPreviewPanel = null;

	private APosition mPosition = null;


	/**
	 *  Konstruktor for ADataSummeryPreviewPane
	 */
	public ADataSummeryPreviewPane()
	{
		// The pane registers as an observer of the text resource when it is constructed.
		ATextResource.addObserver(this);
		// initPane must run before setPane or clearPane, which use the preview panel it creates.
		initPane();
		updateLanguage();
	}


	private void initPane()
	{
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		mGraphicPreviewPanel = new AGraphicPreviewPanel();
		add(buildProjectPanel(), BorderLayout.WEST);
		add(mGraphicPreviewPanel, BorderLayout.EAST);
	}


	private JComponent buildProjectPanel()
	{
		// The fields are filled from the project values read now and are not kept as members, so
		// nothing in this class refreshes them later.
		AProject project = (AProject)ALibGlobals.getProject();
		AInputField projectNameField = new AInputField(project.getProjectName(), 40);
		AInputField bauteilField = new AInputField(project.getBuildingPart(), 40);
		AInputField projectNumberField = new AInputField(project.getProjectNumber(), 40);
		AInputField listenNummerField = new AInputField(project.getListNumber(), 40);
		AInputField planNummerField = new AInputField(project.getPlanNumber(), 40);
		projectNameField.setEditable(false);
		bauteilField.setEditable(false);
		projectNumberField.setEditable(false);
		listenNummerField.setEditable(false);
		planNummerField.setEditable(false);
		
		// Columns are a 2dlu margin, the label column, a 5dlu gap and the field column. Rows
		// alternate a 2dlu gap with a content row, so the five entries sit in rows 2, 4, 6, 8 and
		// 10.
		FormLayout layout = new FormLayout(
				"2dlu, pref, 5dlu, pref",
				"2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder	= new PanelBuilder(layout);
		CellConstraints cc			= new CellConstraints();
		
		builder.add(mProjectNameLabel,						cc.xy(2, 2));
		builder.add(mBauteilLabel,									cc.xy(2, 4));
		builder.add(mProjectNumberLabel,					cc.xy(2, 6));
		builder.add(mListenNummerLabel,						cc.xy(2, 8));
		builder.add(mPlanNummerLabel,							cc.xy(2, 10));
		builder.add(projectNameField,							cc.xy(4, 2));
		builder.add(bauteilField,										cc.xy(4, 4));
		builder.add(projectNumberField,							cc.xy(4, 6));
		builder.add(listenNummerField,							cc.xy(4, 8));
		builder.add(planNummerField,								cc.xy(4, 10));
		return builder.getPanel();
	}


	/**
	 * Sets only the label texts; the input fields hold project data, not text keys.
	 */
	protected void textInit()
	{
		mProjectNameLabel.setText(ATextResource.getText(PROJECT_NAME_KEY));
		mBauteilLabel.setText(ATextResource.getText(BAUTEIL_KEY));
		mProjectNumberLabel.setText(ATextResource.getText(PROJECT_NUMBER_KEY));
		mPlanNummerLabel.setText(ATextResource.getText(PLAN_NUMMER_KEY));
		mListenNummerLabel.setText(ATextResource.getText(LISTEN_NUMMER_KEY));
	}


	/**
	 *  Shows the given position in the graphic preview; a position with
	 *  NOK status clears the preview.
	 *
	 *@param  pPosition  the position to show
	 */
	public void setPane(APosition pPosition)
	{
		// A null argument changes nothing: neither the stored position nor the preview.
		if (pPosition != null) mPosition = pPosition;
		if (pPosition == null) return;
		// The status holds the text key, not its translation.
		if (pPosition.getStatus().equals("MESSAGE_ULTRA_NOK_STATUS"))
		{
			// A NOK position blanks the preview but is still stored in mPosition.
			clearPane();
			return;
		}
		mGraphicPreviewPanel.setPosition(pPosition);
	}
	
	
	
	public void clearPane()
	{
		// Passing null to the preview panel is how this pane shows an empty view.
		mGraphicPreviewPanel.setPosition(null);
	}
	
	
	

	private void updateLanguage()
	{
		textInit();
	}


	/**
	 *  Called from the text resource when it changes.
	 */
	@Override
	public void update(Observable o, Object arg)
	{
	}
}
