package com.dradaren.ancoGraphics.properties;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.graphics.GraphicProperties;
import ch.aliter.jALib.graphics.GraphicPropertiesManager;
import ch.aliter.jALib.graphics.PrintableGraphicProperties;
import ch.aliter.jALib.graphics.ViewableGraphicProperties;
import ch.aliter.jALib.properties.dao.ALibPrintableGraphicProperties;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.properties.dao.ALibViewableGraphicProperties;
import ch.aliter.jALib.properties.gui.A_PropertiesPanel;

import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.gui.AColorButton;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
* <p>AGraphicPropertiesPanel
* Properties panel for graphic properties like antialiasing of shapes
* and text and the background color, with a sub panel for
* dimension line graphics.</p>
*/
public class AGraphicPropertiesPanel extends A_PropertiesPanel implements ActionListener {
    /**
    * TITLE_KEY
    */
    public static final String TITLE_KEY = "LABEL_GRAPHIC_PROPERTIES_TITLE";
    /**
    * OUTPUT_TYPE_KEY
    */
    private static final String OUTPUT_TYPE_KEY = "LABEL_GRAPHIC_PROPERTIES_OUTPUT_TYPE";
    /**
    * OUTPUT_DISPLAY_KEY
    */
    private static final String OUTPUT_DISPLAY_KEY = "LABEL_GRAPHIC_PROPERTIES_OUTPUT_DISPLAY";
    /**
    * OUTPUT_PRINTOUT_KEY
    */
    private static final String OUTPUT_PRINTOUT_KEY = "LABEL_GRAPHIC_PROPERTIES_OUTPUT_PRINTOUT";
    /**
    * ANTIALIASING_SHAPES_KEY
    */
    private static final String ANTIALIASING_SHAPES_KEY = "LABEL_GRAPHIC_PROPERTIES_ANTIALIASING_SHAPES";
    /**
    * ANTIALIASING_TEXT_KEY
    */
    private static final String ANTIALIASING_TEXT_KEY = "LABEL_GRAPHIC_PROPERTIES_ANTIALIASING_TEXT";
    /**
    * BACKGROUND_COLOR_KEY
    */
    private static final String BACKGROUND_COLOR_KEY = "LABEL_GRAPHIC_PROPERTIES_BACKGROUND_COLOR";
    /**
    * DEFAULT_VALUES_KEY
    */
    private static final String DEFAULT_VALUES_KEY = "LABEL_GRAPHIC_PROPERTIES_DEFAULT_VALUES";
    /**
    * BUTTON_DEFAULT_VALUES_KEY
    */
    private static final String BUTTON_DEFAULT_VALUES_KEY = "BUTTON_GRAPHIC_PROPERTIES_DEFAULT_VALUES";
    /**
    * mLabelOutputType
    */
    private JLabel mLabelOutputType = new JLabel();
    /**
    * mLabelOutputDisplay
    */
    private JLabel mLabelOutputDisplay = new JLabel();
    /**
    * mLabelOutputPrintout
    */
    private JLabel mLabelOutputPrintout = new JLabel();
    /**
    * mLabelAntialiasingShapes
    */
    private JLabel mLabelAntialiasingShapes = new JLabel();
    /**
    * mLabelAntialiasingText
    */
    private JLabel mLabelAntialiasingText = new JLabel();
    /**
    * mLabelBackgroundColor
    */
    private JLabel mLabelBackgroundColor = new JLabel();
    /**
    * mLabelDefaultValues
    */
    private JLabel mLabelDefaultValues = new JLabel();
    /**
    * mButtonDefaultValuesDisplay
    */
    private JButton mButtonDefaultValuesDisplay = null;
    /**
    * mCheckBoxAntialiasingShapesDisplay
    */
    private JCheckBox mCheckBoxAntialiasingShapesDisplay = null;
    /**
    * mCheckBoxAntialiasingTextDisplay
    */
    private JCheckBox mCheckBoxAntialiasingTextDisplay = null;
    /**
    * mCheckBoxAntialiasingShapesPrintout
    */
    private JCheckBox mCheckBoxAntialiasingShapesPrintout = null;
    /**
    * mCheckBoxAntialiasingTextPrintout
    */
    private JCheckBox mCheckBoxAntialiasingTextPrintout = null;
    /**
    * mButtonBackgroundColorDisplay
    */
    private AColorButton mButtonBackgroundColorDisplay = null;
    /**
    * mButtonDefaultValuesPrintout
    */
    private JButton mButtonDefaultValuesPrintout = null;
    /**
    * mProperties
    */
    private ALibPropertiesDAO mProperties = null;
    /**
    * mChanged
    */
    private boolean mChanged = false;

    /**
    * Constructor
    * @param pProperties ALibPropertiesDAO
    */
    public AGraphicPropertiesPanel(ALibPropertiesDAO pProperties) {
        // Registers this panel as an observer of the text resource before anything else, so that a
        // language change can later reach textInit.
        try {
            ATextResource.addObserver(this);

            mProperties = pProperties;
            // The components must exist before buildPanel places them and before textInit sets
            // their texts, so this order cannot be changed.
            initComponents();
            // build gui
            buildPanel();
            // set text
            textInit();
            // build sub panel
            buildSubPanel();
        }
        catch (Exception ex) {
            // Any failure during construction is only printed; the panel is still returned and may
            // be partly built.
            ex.printStackTrace();
        }
    }

    /**
    * Create all components.
    */
    private void initComponents() {
        // main layout
        setLayout(new BorderLayout());
        // components
        mCheckBoxAntialiasingShapesDisplay = new JCheckBox();
        mCheckBoxAntialiasingTextDisplay = new JCheckBox();
        mCheckBoxAntialiasingShapesPrintout = new JCheckBox();
        mCheckBoxAntialiasingTextPrintout = new JCheckBox();
        // The colour button takes the parent component and the number 2; the chosen colour is then
        // read and written through its foreground.
        mButtonBackgroundColorDisplay = new AColorButton(getParentComponent(), 2);
        mButtonDefaultValuesDisplay = new JButton();
        mButtonDefaultValuesPrintout = new JButton();
        // listeners
        mButtonDefaultValuesDisplay.addActionListener(this);
        // Both default buttons share this panel as listener, and actionPerformed tells them apart
        // by identity.
        mButtonDefaultValuesPrintout.addActionListener(this);
    }

    /**
    * Build panel.
    */
    private void buildPanel() {
        // create layout definition
        FormLayout layout = new FormLayout(
                                  "pref, 10dlu, pref, 20dlu, pref, 0:grow",
                                  "pref, 10dlu, pref, 1dlu, pref, 1dlu, pref, 1dlu,"
                                        +"pref, 1dlu, pref, 1dlu, pref, 10dlu, pref");
        // set border to panel
        DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        // The border leaves 10 pixels at the top and left and none at the bottom and right.
        builder.setBorder(new EmptyBorder(10, 10, 0, 0));
        // add component
        CellConstraints cc = new CellConstraints();
        // Rows 1, 9, 11, 13 and 15 hold content; the pref rows between 1 and 9 stay empty and only
        // add spacing.
        builder.add(mLabelOutputType, cc.xy(1, 1));
        builder.add(mLabelAntialiasingShapes, cc.xy(1, 9));
        builder.add(mLabelAntialiasingText, cc.xy(1, 11));
        builder.add(mLabelBackgroundColor, cc.xy(1, 13));
        builder.add(mLabelDefaultValues, cc.xy(1, 15));
        // add display component
        builder.add(mLabelOutputDisplay, cc.xywh(3, 1, 2, 1));
        builder.add(mCheckBoxAntialiasingShapesDisplay, cc.xy(3, 9));
        builder.add(mCheckBoxAntialiasingTextDisplay, cc.xy(3, 11));
        // Only the display column has a background colour button; the printout column leaves row
        // 13 empty.
        builder.add(mButtonBackgroundColorDisplay, cc.xy(3, 13));
        builder.add(mButtonDefaultValuesDisplay, cc.xy(3, 15));
        // add printout component
        builder.add(mLabelOutputPrintout, cc.xywh(5, 1, 2, 1));
        builder.add(mCheckBoxAntialiasingShapesPrintout, cc.xy(5, 9));
        builder.add(mCheckBoxAntialiasingTextPrintout, cc.xy(5, 11));
        builder.add(mButtonDefaultValuesPrintout, cc.xy(5, 15));
        // add to panel
        add(builder.getPanel(), BorderLayout.WEST);
    }

    /**
    * Get language texts.
    */
    public void textInit() {
        // Called from the constructor and public, so it can be run again to apply new texts to
        // labels that already exist.
        mLabelOutputType.setText(ATextResource.getText(OUTPUT_TYPE_KEY));
        mLabelOutputDisplay.setText(ATextResource.getText(OUTPUT_DISPLAY_KEY));
        mLabelOutputPrintout.setText(ATextResource.getText(OUTPUT_PRINTOUT_KEY));
        mLabelAntialiasingShapes.setText(ATextResource.getText(ANTIALIASING_SHAPES_KEY));
        mLabelAntialiasingText.setText(ATextResource.getText(ANTIALIASING_TEXT_KEY));
        mLabelBackgroundColor.setText(ATextResource.getText(BACKGROUND_COLOR_KEY));
        mLabelDefaultValues.setText(ATextResource.getText(DEFAULT_VALUES_KEY));
        mButtonDefaultValuesDisplay.setText(ATextResource.getText(BUTTON_DEFAULT_VALUES_KEY));
        // Both default buttons use the same text key, so they always show identical captions.
        mButtonDefaultValuesPrintout.setText(ATextResource.getText(BUTTON_DEFAULT_VALUES_KEY));
    }

    /**
    * setViewableValues
    * @param pViewableProperties GraphicProperties
    */
    private void setViewableValues(GraphicProperties pViewableProperties) {
        // viewable properties
        GraphicProperties properties = pViewableProperties;
        // when not defined, take default values
        if (properties == null) {
            // A null argument is replaced by new viewable defaults, which are also stored in the
            // DAO, so just showing the panel can write to the properties.
            properties = new ViewableGraphicProperties();
            mProperties.setViewableGraphicProperties((ViewableGraphicProperties)properties);
        }
        // set values to panel
        mCheckBoxAntialiasingShapesDisplay.setSelected(properties.isAntialiasingShapes());
        mCheckBoxAntialiasingTextDisplay.setSelected(properties.isAntialiasingText());
        // The background colour is carried by the button's foreground, and save reads it back from
        // the same place.
        mButtonBackgroundColorDisplay.setForeground(properties.getBackgroundColor());
    }

    /**
    * setPrintableValues
    * @param pPrintableProperties GraphicProperties
    */
    private void setPrintableValues(GraphicProperties pPrintableProperties) {
        // printable properties
        GraphicProperties properties = pPrintableProperties;
        // when not defined, take default values
        if (properties == null) {
            // As with the viewable values, a null argument puts fresh printable defaults into the
            // DAO as well as into the panel.
            properties = new PrintableGraphicProperties();
            mProperties.setPrintableGraphicProperties((PrintableGraphicProperties)properties);
        }
        // set values to panel
        mCheckBoxAntialiasingShapesPrintout.setSelected(properties.isAntialiasingShapes());
        // Printable properties have no background colour, so only the two antialiasing boxes are
        // set here.
        mCheckBoxAntialiasingTextPrintout.setSelected(properties.isAntialiasingText());
    }

    /**
    * Build subpanel.
    */
    private void buildSubPanel() {
        // create and add sub panel:  dimension line properties panel
        A_PropertiesPanel dimensionLineProperties
                = AShapeDimensionLine.createGraphicPropertiesPanel(mProperties);
        // Each call creates and adds a new dimension line sub panel; both the constructor and
        // select call this.
        addSubPanel(dimensionLineProperties);
    }

    /**
    * This method is used to get the panel's label key.
    * @return panel key
    */
    public String getPanelTitle() {
        // Returns the text key, not the translated title; callers look up the text themselves.
        return TITLE_KEY;
    }

    /**
    * This method will be called on selection of panel in properties dialog.
    * This is usefull to recieve new properties.
    */
    public void select() {
        // Set before loading, so save writes values back only after the panel has been shown at
        // least once.
        mChanged = true;
        // viewable properties
        ALibViewableGraphicProperties vProps = mProperties.getViewableGraphicProperties();
        // test viewable properties
        if ( (vProps == null)
                || (!(vProps instanceof GraphicProperties)) ) {
            // take default values
            vProps = new ViewableGraphicProperties();
        }
        // set viewable values to panel
        setViewableValues((GraphicProperties)vProps);

        // printable properties
        ALibPrintableGraphicProperties pProps = mProperties.getPrintableGraphicProperties();
        // test printable properties
        if ( (pProps == null)
                || (!(pProps instanceof GraphicProperties)) ) {
            // take default values
            pProps = new PrintableGraphicProperties();
        }
        // set printable values to panel
        setPrintableValues((GraphicProperties)pProps);
        // build panel with values
        buildSubPanel();
    }

    /**
    * This method will be called on pressing the OK button of the properties dialog.
    * When the panel was selected, stores the panel's settings into the properties
    * and refreshes the graphic properties.
    * @return always true
    */
    public boolean save() {
        // If the panel was never selected its controls were never filled, so nothing is stored,
        // and true is still returned.
        if (mChanged) {
            // viewable properties
            ALibViewableGraphicProperties viewableProperties = mProperties.getViewableGraphicProperties();
            // test viewable properties
            if ( (viewableProperties == null)
                    || (!(viewableProperties instanceof GraphicProperties)) ) {
                // set default values
                viewableProperties = new ViewableGraphicProperties();
                // A missing or non-GraphicProperties object is replaced by defaults in the DAO
                // before the panel values are copied into it.
                mProperties.setViewableGraphicProperties((ViewableGraphicProperties)viewableProperties);
            }
            // get values from panel
            ((GraphicProperties)viewableProperties).setAntialiasingShapes(mCheckBoxAntialiasingShapesDisplay.isSelected());
            ((GraphicProperties)viewableProperties).setAntialiasingText(mCheckBoxAntialiasingTextDisplay.isSelected());
            ((GraphicProperties)viewableProperties).setBackgroundColor(mButtonBackgroundColorDisplay.getForeground());

            // printable properties
            ALibPrintableGraphicProperties printableProperties = mProperties.getPrintableGraphicProperties();
            // test printable properties
            if ( (printableProperties == null)
                    || (!(printableProperties instanceof GraphicProperties)) ) {
                // set default values
                printableProperties = new PrintableGraphicProperties();
                // The same replacement is made for the printable properties, so after save both
                // DAO entries hold GraphicProperties.
                mProperties.setPrintableGraphicProperties((PrintableGraphicProperties)printableProperties);
            }
            // get values from panel
            ((GraphicProperties)printableProperties).setAntialiasingShapes(mCheckBoxAntialiasingShapesPrintout.isSelected());
            ((GraphicProperties)printableProperties).setAntialiasingText(mCheckBoxAntialiasingTextPrintout.isSelected());
            // Refreshes only after both property sets are updated, so both are applied together.
            GraphicPropertiesManager.refresh();
        }
        // OK
        return true;
    }

    /**
    * actionPerformed
    * @param pEvent ActionEvent
    */
    public void actionPerformed(ActionEvent pEvent) {
        // source (button)
        JButton button = (JButton)pEvent.getSource();
        // set accociated values to panel
        if (button == mButtonDefaultValuesDisplay) {
            // viewable properties
            ALibViewableGraphicProperties viewableProperties = mProperties.getViewableGraphicProperties();
            // Resets the DAO object itself, not only the panel, and there is no null check, so the
            // DAO must already hold viewable properties.
            viewableProperties.setDefaultValues();
            // set values to panel
            setViewableValues((GraphicProperties)viewableProperties);
        } else if (button == mButtonDefaultValuesPrintout) {
            // printable properties
            ALibPrintableGraphicProperties printableProperties = mProperties.getPrintableGraphicProperties();
            // Resets the stored printable object directly; the cast below requires it to be a
            // GraphicProperties.
            printableProperties.setDefaultValues();
            // set values to panel
            setPrintableValues((GraphicProperties)printableProperties);
        }
    }
}
