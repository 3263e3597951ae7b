/*
 * Edits a set of default values held in the shared properties object. The input fields are built
 * from the current property values and laid out as two label-and-field columns under a titled
 * separator. The panel registers itself with ATextResource, so every text resource notification
 * reaches update, which refills all labels through textInit. setFields copies an AProperties
 * object into the fields, getFields copies the fields back, and addFocusListener hands all
 * thirteen input fields to one listener. All of these read the fields created in initComponents,
 * so they rely on construction having succeeded.
 */
package com.dradaren.ultra10.properties.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.ultra10.control.AFocusListener;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.properties.util.APropertyControlKeys;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is the panel for editing the default settings.
 * 
 */
public class APropertiesDefaultsPanel extends JPanel implements Observer,
		APropertyControlKeys
{
	/**
	 * Created in initComponents and null until then; setFields, getFields and addFocusListener
	 * dereference them without checks.
	 */
	private AInputField mInputFieldGR = null;
	private AInputField mInputFieldGEG = null;
	private AInputField mInputFieldGL = null;
	private AInputField mInputFieldGB = null;
	private AInputField mInputFieldGA = null;
	private AInputField mInputFieldGS = null;
	private AInputField mInputFieldSGB = null;
	private AInputField mInputFieldFY = null;
	private AInputField mInputFieldFYF = null;
	private AInputField mInputFieldBQE = null;
	private AInputField mInputFieldBQO = null;
	private AInputField mInputFieldFCE = null;
	private AInputField mInputFieldFCO = null;

	/**
	 * Created empty; they get text only when textInit runs, and the constructor does not call it.
	 */
	private JLabel mLabelGR = new JLabel();
	private JLabel mLabelGEG = new JLabel();
	private JLabel mLabelGL = new JLabel();
	private JLabel mLabelGB = new JLabel();
	private JLabel mLabelGA = new JLabel();
	private JLabel mLabelGS = new JLabel();
	private JLabel mLabelSGB = new JLabel();
	private JLabel mLabelFY = new JLabel();
	private JLabel mLabelFYF = new JLabel();
	private JLabel mLabelBQE = new JLabel();
	private JLabel mLabelBQO = new JLabel();
	private JLabel mLabelFCE = new JLabel();
	private JLabel mLabelFCO = new JLabel();

	/**
	 * Read once while building the layout; textInit does not touch it, so the separator keeps the
	 * text fetched at construction.
	 */
	private String mPropertyDefaultsTitle = null;

	/***************************************************************************
	 * 
	 * Constructor.
	 * 
	 */
	public APropertiesDefaultsPanel()
	{
		try
		{
			// Registration comes before the components exist, so it stays in place even if
			// initComponents throws below.
			ATextResource.addObserver(this);
			initComponents();
		}
		catch (Exception ex)
		{
			// Exceptions are reported here rather than rethrown, so a caller still gets a panel
			// object, possibly with null fields.
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/***************************************************************************
	 * 
	 * Initializes the panel components.
	 * 
	 */
	private void initComponents() throws Exception
	{
		// Assumes the global properties object is an AProperties; any other type throws a
		// ClassCastException, which the constructor catches.
		AProperties properties = (AProperties) ALibGlobals.getProperties();

		// These six fields take a format pattern and are read back as doubles in getFields.
		mInputFieldGR = new AInputField(properties.getGR(), 4, "#0.0");
		mInputFieldGEG = new AInputField(properties.getGEG(), 4, "#0.0");
		mInputFieldGL = new AInputField(properties.getGL(), 4, "#0.0");
		mInputFieldGB = new AInputField(properties.getGB(), 4, "#0.0");
		mInputFieldGA = new AInputField(properties.getGA(), 4, "#0.0");
		mInputFieldGS = new AInputField(properties.getGS(), 4, "#0.0");

		// These seven have no pattern; getFields reads five of them as integers and BQE and BQO as
		// plain text.
		mInputFieldSGB = new AInputField(properties.getSGB(), 4);
		mInputFieldFY = new AInputField(properties.getFY(), 4);
		mInputFieldFYF = new AInputField(properties.getFYF(), 4);
		mInputFieldBQE = new AInputField(properties.getBQE(), 4);
		mInputFieldBQO = new AInputField(properties.getBQO(), 4);
		mInputFieldFCE = new AInputField(properties.getFCE(), 4);
		mInputFieldFCO = new AInputField(properties.getFCO(), 4);

		// The keys are constants from APropertyControlKeys, which this class implements, so they
		// are used unqualified; each field gets its own key.
		mInputFieldGR.setFieldID(FOCUS_LOAD_GR);
		mInputFieldGEG.setFieldID(FOCUS_LOAD_GEG);
		mInputFieldGL.setFieldID(FOCUS_LOAD_GL);
		mInputFieldGB.setFieldID(FOCUS_LOAD_GB);
		mInputFieldGA.setFieldID(FOCUS_LOAD_GA);
		mInputFieldGS.setFieldID(FOCUS_LOAD_GS);

		mInputFieldSGB.setFieldID(FOCUS_LOAD_SGB);
		mInputFieldFY.setFieldID(FOCUS_LOAD_FY);
		mInputFieldFYF.setFieldID(FOCUS_LOAD_FYF);

		mInputFieldBQE.setFieldID(FOCUS_LOAD_BQE);
		mInputFieldBQO.setFieldID(FOCUS_LOAD_BQO);

		mInputFieldFCE.setFieldID(FOCUS_LOAD_FCE);
		mInputFieldFCO.setFieldID(FOCUS_LOAD_FCO);

		// The built panel is added under JPanel's default FlowLayout, so it keeps its preferred
		// size.
		this.add(buildMainPanel());
	}

	/***************************************************************************
	 * 
	 * Builds the main panel.
	 * 
	 * @return the main panel
	 */
	private JComponent buildMainPanel()
	{
		this.mPropertyDefaultsTitle = ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_TITLE");

		// Columns 2 and 4 form the left label/field pair and columns 6 and 8 the right pair. Even
		// rows hold content and odd rows are 2dlu gaps, giving content rows 2, 4, …, 16.
		final FormLayout layout = new FormLayout(
				"3dlu, pref, 5dlu, pref, 10dlu, pref, 5dlu, pref",
				"2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, "
						+ "2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");

		final PanelBuilder builder = new PanelBuilder(layout);

		final CellConstraints cc = new CellConstraints();
		// The title separator spans all eight columns of row 2, above both pairs.
		builder.addSeparator(this.mPropertyDefaultsTitle, cc.xywh(1, 2, 8, 1));
		builder.add(this.mLabelGR, cc.xy(2, 4));
		builder.add(this.mLabelGEG, cc.xy(2, 6));
		builder.add(this.mLabelGL, cc.xy(2, 8));
		builder.add(this.mLabelGB, cc.xy(2, 10));
		builder.add(this.mLabelGA, cc.xy(2, 12));
		builder.add(this.mLabelGS, cc.xy(2, 14));
		builder.add(this.mLabelSGB, cc.xy(2, 16));

		// The right pair has six entries and ends at row 14; the left pair has seven, so row 16 on
		// the right stays empty.
		builder.add(this.mLabelFY, cc.xy(6, 4));
		builder.add(this.mLabelFYF, cc.xy(6, 6));
		builder.add(this.mLabelBQE, cc.xy(6, 8));
		builder.add(this.mLabelBQO, cc.xy(6, 10));
		builder.add(this.mLabelFCE, cc.xy(6, 12));
		builder.add(this.mLabelFCO, cc.xy(6, 14));

		// Each field sits two columns to the right of its label, across the 5dlu gap, on the same
		// row.
		builder.add(this.mInputFieldGR, cc.xy(4, 4));
		builder.add(this.mInputFieldGEG, cc.xy(4, 6));
		builder.add(this.mInputFieldGL, cc.xy(4, 8));
		builder.add(this.mInputFieldGB, cc.xy(4, 10));
		builder.add(this.mInputFieldGA, cc.xy(4, 12));
		builder.add(this.mInputFieldGS, cc.xy(4, 14));
		builder.add(this.mInputFieldSGB, cc.xy(4, 16));

		builder.add(this.mInputFieldFY, cc.xy(8, 4));
		builder.add(this.mInputFieldFYF, cc.xy(8, 6));
		builder.add(this.mInputFieldBQE, cc.xy(8, 8));
		builder.add(this.mInputFieldBQO, cc.xy(8, 10));
		builder.add(this.mInputFieldFCE, cc.xy(8, 12));
		builder.add(this.mInputFieldFCO, cc.xy(8, 14));

		return builder.getPanel();
	}

	/***************************************************************************
	 * 
	 * Updates the label texts.
	 * 
	 */
	public void textInit()
	{
		// Every call fetches each text again by key, so the labels follow the current state of the
		// text resources.
		this.mLabelGEG.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_GEG"));
		this.mLabelGR.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_GR"));
		this.mLabelGL.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_GL"));
		this.mLabelGB.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_GB"));
		this.mLabelGA.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_GA"));
		this.mLabelGS.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_GS"));
		this.mLabelSGB.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_SGB"));

		this.mLabelFY.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_FY"));
		this.mLabelFYF.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_FYF"));
		this.mLabelBQE.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_BQE"));
		this.mLabelBQO.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_BQO"));
		this.mLabelFCE.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_FCE"));
		this.mLabelFCO.setText(ATextResource
				.getText("LABEL_PROPERTIES_DEFAULTS_FCO"));
	}

	/***************************************************************************
	 * 
	 * Adds a FocusListener to the components of the panel.
	 * 
	 */
	public void addFocusListener(AFocusListener pFocusListener)
	{
		// One try covers all registrations; if one call throws, the fields after it stay
		// unregistered, and the error is only logged.
		try
		{
			pFocusListener.addComponent(this.mInputFieldGEG);
			pFocusListener.addComponent(this.mInputFieldGR);
			pFocusListener.addComponent(this.mInputFieldGL);
			pFocusListener.addComponent(this.mInputFieldGB);
			pFocusListener.addComponent(this.mInputFieldGA);
			pFocusListener.addComponent(this.mInputFieldGS);

			pFocusListener.addComponent(this.mInputFieldSGB);
			pFocusListener.addComponent(this.mInputFieldFY);
			pFocusListener.addComponent(this.mInputFieldFYF);

			pFocusListener.addComponent(this.mInputFieldBQE);
			pFocusListener.addComponent(this.mInputFieldBQO);

			pFocusListener.addComponent(this.mInputFieldFCE);
			pFocusListener.addComponent(this.mInputFieldFCO);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/***************************************************************************
	 * 
	 * Updates the all the fields with the values from the
	 * {@link AProperties} object.
	 * 
	 */
	public void setFields(AProperties pProperties)
	{
		// Pushes property values into the fields only; labels and title are unchanged. pProperties
		// must not be null.
		this.mInputFieldGR.setValue(pProperties.getGR());
		this.mInputFieldGEG.setValue(pProperties.getGEG());
		this.mInputFieldGL.setValue(pProperties.getGL());
		this.mInputFieldGB.setValue(pProperties.getGB());
		this.mInputFieldGA.setValue(pProperties.getGA());
		this.mInputFieldGS.setValue(pProperties.getGS());
		this.mInputFieldSGB.setValue(pProperties.getSGB());
		this.mInputFieldFY.setValue(pProperties.getFY());
		this.mInputFieldFYF.setValue(pProperties.getFYF());
		this.mInputFieldBQE.setValue(pProperties.getBQE());
		this.mInputFieldBQO.setValue(pProperties.getBQO());
		this.mInputFieldFCE.setValue(pProperties.getFCE());
		this.mInputFieldFCO.setValue(pProperties.getFCO());
	}

	/***************************************************************************
	 * 
	 * Updates all the {@link AProperties} fields with the values from
	 * the {@link AInputField}s.
	 * 
	 * @param pProperties
	 *            the properties object
	 */
	public void getFields(AProperties pProperties)
	{
		// Mirrors setFields in reverse. The read method per field (double, integer or text) has to
		// match the parameter type of the matching AProperties setter.
		pProperties.setGR(this.mInputFieldGR.getDoubleValue());
		pProperties.setGEG(this.mInputFieldGEG.getDoubleValue());
		pProperties.setGL(this.mInputFieldGL.getDoubleValue());
		pProperties.setGB(this.mInputFieldGB.getDoubleValue());
		pProperties.setGA(this.mInputFieldGA.getDoubleValue());
		pProperties.setGS(this.mInputFieldGS.getDoubleValue());
		pProperties.setSGB(this.mInputFieldSGB.getIntegerValue());
		pProperties.setFY(this.mInputFieldFY.getIntegerValue());
		pProperties.setFYF(this.mInputFieldFYF.getIntegerValue());
		// These two are copied as raw text without number parsing, unlike every other field here.
		pProperties.setBQE(this.mInputFieldBQE.getText());
		pProperties.setBQO(this.mInputFieldBQO.getText());
		pProperties.setFCE(this.mInputFieldFCE.getIntegerValue());
		pProperties.setFCO(this.mInputFieldFCO.getIntegerValue());
	}

	/***************************************************************************
	 * 
	 * Observer callback for text resource changes.
	 * 
	 */
	@Override
	public void update(Observable pPropertyChangeEvent, Object pObject)
	{
		// Both arguments are ignored; any notification refreshes all thirteen labels.
		textInit();
	}
}
