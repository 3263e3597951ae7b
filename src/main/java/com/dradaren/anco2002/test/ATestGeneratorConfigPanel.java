/*
 * Abstract Swing panel for entering test-generator limits, built from two form-layout grids. The
 * west grid has a heading row and then one row per interval key, holding a label and start, end
 * and increment fields. The east grid has a heading and then one row per constant key, holding a
 * label and a field. Subclasses add rows with addComponents after construction and read or set
 * values by the same string key. The key is also the text-resource key for that row's label, which
 * textInit fills in, so textInit must run after the rows exist. The abstract methods let each
 * subclass move values between the fields and three APosition objects.
 */
package com.dradaren.anco2002.test;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.APosition;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.Sizes;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class ATestGeneratorConfigPanel extends JPanel
{
	/**
	 * Resource keys for the four headings, resolved in textInit.
	 */
	private static final String	TEST_TITLE_START_VALUE_KEY	= "LABEL_PROPERTIES_TESTGENERATOR_STARTVALUE";
	private static final String	TEST_TITLE_END_VALUE_KEY		= "LABEL_PROPERTIES_TESTGENERATOR_ENDVALUE";
	private static final String	TEST_TITLE_INCREMENT_VALUE_KEY = "LABEL_PROPERTIES_TESTGENERATOR_INCREMENT";
	private static final String	TEST_TITLE_CONSTANTS_KEY    = "LABEL_PROPERTIES_TESTGENERATOR_CONSTANTS";

	/**
	 * Heading labels are created empty and get their text only in textInit.
	 */
	private JLabel							  mLabelStartValue   = new JLabel();
	private JLabel							  mLabelEndValue     = new JLabel();
	private JLabel							  mLabelIncrement    = new JLabel();
	private JLabel							  mLabelConstants    = new JLabel();

	/**
	 * Holds row labels from both grids under their keys. A key used for both an interval row and a
	 * constant row keeps only the later label, and only that label gets text in textInit.
	 */
	private Map<String, JLabel>             mLabelList  = null;

	/**
	 * Each interval key has an entry in all three of these maps. Constant keys are in
	 * mConstantList only.
	 */
	private Map<String, AInputField>		mStartValueList 	  = null;
	private Map<String, AInputField>		mEndValueList 	  	= null;
	private Map<String, AInputField> 		mIncrementList 			= null;
	private Map<String, AInputField> 		mConstantList  			= null;

	/**
	 * Kept as fields so that addComponents can append rows after construction.
	 */
	private DefaultFormBuilder					mIntervalPanelBuilder	 = null;
	private DefaultFormBuilder					mConstantsPanelBuilder = null;

	public ATestGeneratorConfigPanel()
	{
		try
		{
			// The interval grid goes to the west and the constants grid to the east of this
			// layout.
			setLayout(new BorderLayout());

			// Order matters: initIntervalPanel creates mLabelList, which constant rows also use.
			// If either step throws, the error log is shown and the panel stays partly built.
			initIntervalPanel();
			initConstantsPanel();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
			return;
		}
	}

	private void addIntervalTitles()
	{
	 	// Heading row with the same shape as each interval row: empty text, a blank label in place
	 	// of the row label, then the three headings above the start, end and increment fields.
	 	mIntervalPanelBuilder.append("", new JLabel(), mLabelStartValue, mLabelEndValue,
	 				     										 							   mLabelIncrement);
	 	mIntervalPanelBuilder.nextLine();
	}

	private void addConstantTitles()
	{
	 	mConstantsPanelBuilder.append(mLabelConstants);
	 	mConstantsPanelBuilder.nextLine();
	}

	public void addComponents(String pKey, int pConstant)
	{
		// Adds a row to the constants grid. Adding the same key again replaces the map entries,
		// but the earlier row stays on the panel.
		AInputField aConstant	 = new AInputField(pConstant, 5);
		JLabel						 aLabel 	 = new JLabel();

	 	mConstantsPanelBuilder.append(aLabel, aConstant);
	 	mConstantsPanelBuilder.nextLine();

		mConstantList.put(pKey, aConstant);
		mLabelList.put(pKey, aLabel);
	}

	public void addComponents(String pKey, int pStartValue, int pEndValue, int pIncrement)
	{
		// Integer variant. Its values are read back with getStartIntegerValue and the related
		// integer getters.
		AInputField aStartValue = new AInputField(pStartValue, 5);
		AInputField aEndValue   = new AInputField(pEndValue, 5);
		AInputField aIncrement  = new AInputField(pIncrement, 5);

		addComponents(pKey, aStartValue, aEndValue, aIncrement);
	}

	public void addComponents(String pKey, double pStartValue, double pEndValue, double pIncrement)
	{
		// Decimal variant of the same row layout. Its values are read back with the double
		// getters.
		AInputField aStartValue = new AInputField(pStartValue, 5, "#0.00");
		AInputField aEndValue   = new AInputField(pEndValue, 5, "#0.00");
		AInputField aIncrement  = new AInputField(pIncrement, 5, "#0.00");

		addComponents(pKey, aStartValue, aEndValue, aIncrement);
	}

	/**
	 * Appends the row and registers its three fields and its label under pKey. Re-adding a key
	 * replaces the entries but leaves the old row visible.
	 */
	private void addComponents(String pKey, AInputField pStartValue, AInputField pEndValue, AInputField pIncrement)
	{
		JLabel aLabel = new JLabel();

	 	mIntervalPanelBuilder.append("", aLabel, pStartValue, pEndValue,
	 				     										 						 pIncrement);
	 	mIntervalPanelBuilder.nextLine();

		mStartValueList.put(pKey, pStartValue);
		mEndValueList.put(pKey, pEndValue);
		mIncrementList.put(pKey, pIncrement);
		mLabelList.put(pKey, aLabel);
	}

	private void initIntervalPanel() throws Exception
	{
		// The maps must exist before any addComponents call, which is why they are created here in
		// the constructor.
		mStartValueList 	 = new HashMap<String, AInputField>();
		mEndValueList 	 	 = new HashMap<String, AInputField>();
		mIncrementList		 = new HashMap<String, AInputField>();
		mLabelList         = new HashMap<String, JLabel>();
		// Nine columns: the row label, then the three fields with gaps between them. No rows are
		// declared, because the builder adds rows as components are appended.
		FormLayout formLayout = new FormLayout( "pref, 0dlu, pref, 3dlu, pref, 5dlu, pref, 5dlu, pref",
																						"");
		mIntervalPanelBuilder = new DefaultFormBuilder(formLayout);
		// beim Aufruf dieser Methode wird gleichzeitig die interne JPanel-Referenz
		// gesetzt, auf die alle anderen Builder-Methoden ihre Eingaben einsetzen.
 		mIntervalPanelBuilder.setDefaultDialogBorder();
 		// Rows are spaced by the builder's line gap, set here to one vertical dialog unit.
 		mIntervalPanelBuilder.setLineGapSize(Sizes.DLUY1);

 		addIntervalTitles();
 		add(mIntervalPanelBuilder.getPanel(), BorderLayout.WEST);
	}

	private void initConstantsPanel() throws Exception
	{
		mConstantList 				= new HashMap<String, AInputField>();
		FormLayout formLayout = new FormLayout( "pref, 3dlu, pref",
																						"");
		mConstantsPanelBuilder = new DefaultFormBuilder(formLayout);
		// beim Aufruf dieser Methode wird gleichzeitig die interne JPanel-Referenz
		// gesetzt, auf die alle anderen Builder-Methoden ihre Eingaben einsetzen.
 		mConstantsPanelBuilder.setDefaultDialogBorder();
 		mConstantsPanelBuilder.setLineGapSize(Sizes.DLUY1);

 		addConstantTitles();
 		add(mConstantsPanelBuilder.getPanel(), BorderLayout.EAST);
	}

	public void setConstantValues(String pKey, int pConstant)
	{
		// The key must have been added as a constant. An unknown key gives null from the map and a
		// NullPointerException on the next line.
		AInputField aConstant = mConstantList.get(pKey);
		aConstant.setValue(pConstant);
	}

	public int getConstantIntegerValues(String pKey)
	{
		AInputField aConstant = mConstantList.get(pKey);
		return aConstant.getIntegerValue();
	}

	public void setInitialValues(String pKey, int pStartValues,
																									    int pEndValues,
																									    int pIncrements)
  {
		// The key must name an interval row. Otherwise the map lookups return null and the
		// setValue calls fail.
		AInputField aStartValue  = mStartValueList.get(pKey);
		AInputField aEndValue    = mEndValueList.get(pKey);
		AInputField aIncrement   = mIncrementList.get(pKey);

		aStartValue.setValue(pStartValues);
		aEndValue.setValue(pEndValues);
		aIncrement.setValue(pIncrements);
	}

	public void setInitialValues(String pKey, double pStartValues,
																		 	  double pEndValues,
																		 	  double pIncrements)
  {
		AInputField aStartValue  = mStartValueList.get(pKey);
		AInputField aEndValue    = mEndValueList.get(pKey);
		AInputField aIncrement   = mIncrementList.get(pKey);

		aStartValue.setValue(pStartValues);
		aEndValue.setValue(pEndValues);
		aIncrement.setValue(pIncrements);
	}

	public int getStartIntegerValue(String pKey)
	{
		AInputField aStartValue = mStartValueList.get(pKey);
		return aStartValue.getIntegerValue();
	}

	public int getEndIntegerValue(String pKey)
	{
		AInputField aEndValue = mEndValueList.get(pKey);
		return aEndValue.getIntegerValue();
	}

	/**
	 * A zero increment is replaced so that the range can be stepped. With start 2 and end 10 the
	 * step becomes 8, so start and end are reached in one step. If end is not greater than start,
	 * for example 5 and 5, the step becomes 1. Any other value, including a negative one, is
	 * returned unchanged.
	 */
	public int getIncrementIntegerValue(String pKey)
	{
		AInputField aIncrement = mIncrementList.get(pKey);
		int increment = aIncrement.getIntegerValue();

		if (increment == 0)
		{
			AInputField aStartValue = mStartValueList.get(pKey);
			AInputField aEndValue   = mEndValueList.get(pKey);

			int startValue = aStartValue.getIntegerValue();
			int endValue   = aEndValue.getIntegerValue();

			if (endValue > startValue)
			{
				increment = endValue - startValue;
			}
			else
			{
				increment = 1;
			}
		}
		return increment;
	}

	public double getStartDoubleValue(String pKey)
	{
		AInputField aStartValue = mStartValueList.get(pKey);
		return aStartValue.getDoubleValue();
	}

	public double getEndDoubleValue(String pKey)
	{
		AInputField aEndValue = mEndValueList.get(pKey);
		return aEndValue.getDoubleValue();
	}

	/**
	 * Same rule for decimals. Start 1.5 and end 2.0 with a zero increment give 0.5. If end is not
	 * greater than start, the step becomes 0.001.
	 */
	public double getIncrementDoubleValue(String pKey)
	{
		AInputField aIncrement = mIncrementList.get(pKey);
		double      increment  = aIncrement.getDoubleValue();

		if (increment == 0.0)
		{
			double startValue = 0.0;
			double endValue   = 0.0;
			AInputField aStartValue = mStartValueList.get(pKey);
			AInputField aEndValue   = mEndValueList.get(pKey);

			startValue = aStartValue.getDoubleValue();
			endValue   = aEndValue.getDoubleValue();

			if (endValue > startValue)
			{
				increment = endValue - startValue;
			}
			else
			{
				increment = 0.001;
			}
		}
		return increment;
	}

	/**
	 * Subclass hooks that take the start, end and increment positions. The keyed setters and
	 * getters above are how they reach the fields.
	 */
	public abstract void setInitialValues(	 APosition pStartValues,
										 	 						   APosition pEndValues,
										 	 						   APosition pIncrements);

	public abstract void getInitialValues( APosition pStartValues,
				  								 				 APosition pEndValues,
	 								 					   	 	 APosition pIncrements);

	/**
	 * Labels rows added after this call stay empty until textInit is called again. A key with no
	 * resource entry gets whatever ATextResource.getText returns for it.
	 */
	public void textInit()
	{
		mLabelStartValue.setText(ATextResource.getText(TEST_TITLE_START_VALUE_KEY));
		mLabelEndValue.setText(ATextResource.getText(TEST_TITLE_END_VALUE_KEY));
		mLabelIncrement.setText(ATextResource.getText(TEST_TITLE_INCREMENT_VALUE_KEY));
		mLabelConstants.setText(ATextResource.getText(TEST_TITLE_CONSTANTS_KEY));

		for (Map.Entry<String, JLabel> entry : mLabelList.entrySet())
		{
			String key = entry.getKey();
			JLabel label = entry.getValue();
			label.setText(ATextResource.getText(key));
		}
	}
}
