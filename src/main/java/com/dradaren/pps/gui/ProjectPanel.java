/*
 * Form panel editing a project's header data: name, building part, project number, list and plan
 * number, and an FE date chosen through a date button. The constructor creates an empty JGoodies
 * form builder; appendDefaultLines and appendLine then add rows in call order, so callers decide
 * which rows appear and where. setFields and getFields copy values between the fields and an
 * ADefaultProject, mapping an empty project number to 0. The panel observes ATextResource and
 * re-reads its label texts on each notification.
 */
package com.dradaren.pps.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommandChooseDate;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.swing.AToolBarButton;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProjectPanel
	extends JPanel
	implements Observer
{
	private static final String PROJECT_NAME_KEY = "production.gui.ProjectPanel.projectName";
	private static final String BAUTEIL_KEY = "production.gui.ProjectPanel.bauteil";
	private static final String PROJECT_NUMBER_KEY = "production.gui.ProjectPanel.projectNumber";
	private static final String PLAN_NUMMER_KEY = "production.gui.ProjectPanel.planNumber";
	private static final String LISTEN_NUMMER_KEY = "production.gui.ProjectPanel.listenNumber";
	private static final String FE_DATE_KEY = "production.gui.ProjectPanel.feDate";

    /**
     * Ids passed to the input fields through setFieldID, one per field.
     */
    public static final int FIELD_ID_PROJECT_NAME = 1;
    public static final int FIELD_ID_BAUTEIL = 2;
    public static final int FIELD_ID_PROJECT_NUMBER = 3;
    public static final int FIELD_ID_LISTEN_NUMBER = 4;
    public static final int FIELD_ID_PLAN_NUMBER = 5;
    public static final int FIELD_ID_FE_DATE = 6;

	private JLabel mProjectNameLabel = new JLabel();
	private JLabel mBauteilLabel = new JLabel();
	private JLabel mProjectNumberLabel = new JLabel();
	private JLabel mListenNummerLabel = new JLabel();
	private JLabel mPlanNummerLabel = new JLabel();
	private JLabel mFeDateLabel = new JLabel();

	private AInputField mProjectNameField = new AInputField();
	private AInputField mBauteilField = new AInputField();
	private AInputField mProjectNumberField = new AInputField(0, 10);
	private AInputField mListenNummerField = new AInputField();
	private AInputField mPlanNummerField = new AInputField();
	private AInputField mFeDateField = new AInputField();

	private DefaultFormBuilder mBuilder = null;
	private CellConstraints mCCLabel = null;
	private CellConstraints mCCComp = null;
	
	public ProjectPanel()
	{
		try
        {
    		// Observing before loading the resources lets later text changes reach update; any
    		// failure is printed and shown in the error log, not rethrown.
    		ATextResource.addObserver(this);
    		ATextResource.addResource("resources.PPSResource");
            initComponents();
            textInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
	}

	private void initComponents()
		throws Exception
	{ 
		mProjectNameField.setFieldID(FIELD_ID_PROJECT_NAME); 
		mBauteilField.setFieldID(FIELD_ID_BAUTEIL); 
		mProjectNumberField.setFieldID(FIELD_ID_PROJECT_NUMBER); 
		mListenNummerField.setFieldID(FIELD_ID_LISTEN_NUMBER); 
		mPlanNummerField.setFieldID(FIELD_ID_PLAN_NUMBER); 
		mFeDateField.setFieldID(FIELD_ID_FE_DATE); 
		// Disabled so the date is set through the choose-date button rather than typed.
		mFeDateField.setEnabled(false);

		// Columns: label, 10dlu gap, field of at least 40dlu, 1px gap, 21px button column, then a
		// growing filler; the row spec is empty because the builder adds rows as lines are
		// appended.
		FormLayout layout = new FormLayout(
                "pref, 10dlu, max(40dlu;pref), 1px, 21px, 0:grow",
                "");

                mBuilder = new DefaultFormBuilder(layout, this);
                mBuilder.setDefaultDialogBorder();
                mBuilder.setBorder(BorderFactory.createEmptyBorder(8, 5, 0, 0));
                mBuilder.setLineGapSize(Sizes.pixel(2));

                mCCLabel = new CellConstraints();
                mCCComp = new CellConstraints();
	} 
	
	/**
	 * Adds a label/field pair at the builder's cursor and moves to the next line, so it places the
	 * row after any rows already appended.
	 */
	public void appendLine(Component pLabelComponent, Component pFieldComponent)
	{
		mBuilder.append(pLabelComponent, pFieldComponent);
		mBuilder.nextLine();
	}

	public void appendDefaultLines()
	{
		// Create the feDateButton
        ACommandChooseDate commandChooseDate = new ACommandChooseDate();
        // The date command writes the chosen date into the disabled field.
        commandChooseDate.setDateInputField(mFeDateField);
        AToolBarButton buttonChooseDate = new AToolBarButton(commandChooseDate);
        buttonChooseDate.setPreferredSize(new Dimension(21, 21));
        buttonChooseDate.setBorderPainted(false);
        buttonChooseDate.setDecorationsEnabled(true, commandChooseDate, 0.0, 0.0, 18, 18);

		// Now append the lines
		mBuilder.append("");
		// The preceding empty append creates the row that getRow points to; the field then spans
		// columns 3 to 6, including the button column, which is free on these rows.
		mBuilder.add(mProjectNameLabel, mCCLabel.xy(1, mBuilder.getRow()),
			mProjectNameField, mCCComp.xywh(3, mBuilder.getRow(), 4, 1));
		mBuilder.nextLine();

		mBuilder.append("");
		mBuilder.add(mBauteilLabel, mCCLabel.xy(1, mBuilder.getRow()),
			mBauteilField, mCCComp.xywh(3, mBuilder.getRow(), 4, 1));
		mBuilder.nextLine();

		mBuilder.append("");
		mBuilder.add(mProjectNumberLabel, mCCLabel.xy(1, mBuilder.getRow()),
			mProjectNumberField, mCCComp.xywh(3, mBuilder.getRow(), 4, 1));
		mBuilder.nextLine();

		mBuilder.append("");
		mBuilder.add(mPlanNummerLabel, mCCLabel.xy(1, mBuilder.getRow()),
			mPlanNummerField, mCCComp.xywh(3, mBuilder.getRow(), 4, 1));
		mBuilder.nextLine();

		mBuilder.append("");
		mBuilder.add(mListenNummerLabel, mCCLabel.xy(1, mBuilder.getRow()),
			mListenNummerField, mCCComp.xywh(3, mBuilder.getRow(), 4, 1));
		mBuilder.nextLine();

		// Here append fills consecutive non-gap columns: label in column 1, date field in column 3
		// and the 21px button in column 5.
		mBuilder.append(mFeDateLabel,
			mFeDateField, buttonChooseDate);
		mBuilder.nextLine();
	}
	
	public void setFields(ADefaultProject pProject)
	{
		mProjectNameField.setValue(pProject.getProjectName());
		mBauteilField.setValue(pProject.getBuildingPart());
		
		String projectNumber = pProject.getProjectNumber();
		// A missing or empty project number is shown as 0 rather than blank.
		if ((projectNumber == null) || (projectNumber.isEmpty() == true))
		{
			mProjectNumberField.setValue(0);
		}
		else
		{
			mProjectNumberField.setValue(projectNumber);
		}
		mListenNummerField.setValue(pProject.getListNumber());
		mPlanNummerField.setValue(pProject.getPlanNumber());
		mFeDateField.setValue(pProject.getDeliveryDate());
	}
	
	public void clearFields()
	{
		mProjectNameField.setValue("");
		mBauteilField.setValue("");
		// Numeric 0 matches what setFields shows for an empty project number.
		mProjectNumberField.setValue(0);
		mListenNummerField.setValue("");
		mPlanNummerField.setValue("");
		mFeDateField.setValue("");
	}
	
	public void getFields(ADefaultProject pProject)
	{
		pProject.setProjectName(mProjectNameField.getText());
		pProject.setBuildingPart(mBauteilField.getText());

		String projectNummer = mProjectNumberField.getText();
		// An empty field is stored as "0", so a cleared number round-trips to the same value
		// setFields displays.
		if ((projectNummer == null) || (projectNummer.isEmpty() == true))
		{
			pProject.setProjectNumber("0");
		}
		else
		{
			pProject.setProjectNumber(projectNummer);
		}

		pProject.setListNumber(mListenNummerField.getText());
		pProject.setPlanNumber(mPlanNummerField.getText());
		pProject.setDeliveryDate(mFeDateField.getText());
	}
	
	/**
	 * Returns the date field's raw text as written by the date command or setFields; empty after
	 * clearFields.
	 */
	public String getDefaultFeDate()
	{
		return mFeDateField.getText();
	}
	
	/**
	 * Overrides JPanel's method: the listener is added to all six input fields instead of to the
	 * panel itself.
	 */
	public void addFocusListener(FocusListener pFocusListener)
	{
		mProjectNameField.addFocusListener(pFocusListener);
		mBauteilField.addFocusListener(pFocusListener);
		mProjectNumberField.addFocusListener(pFocusListener);
		mListenNummerField.addFocusListener(pFocusListener);
		mPlanNummerField.addFocusListener(pFocusListener);
		mFeDateField.addFocusListener(pFocusListener);
	}
	
	private void textInit()
    {
        // set the label texts from the resource bundle
        mProjectNameLabel.setText(ATextResource.getText(PROJECT_NAME_KEY));
        mBauteilLabel.setText(ATextResource.getText(BAUTEIL_KEY));
        mProjectNumberLabel.setText(ATextResource.getText(PROJECT_NUMBER_KEY));
        mPlanNummerLabel.setText(ATextResource.getText(PLAN_NUMMER_KEY));
        mListenNummerLabel.setText(ATextResource.getText(LISTEN_NUMMER_KEY));
        mFeDateLabel.setText(ATextResource.getText(FE_DATE_KEY));
    }
	
	/**
	 * Any notification from an observed object reloads every label text; the arguments are not
	 * examined.
	 */
	public void update(Observable pObservable, Object pObject)
    {
        textInit();
    }
}
