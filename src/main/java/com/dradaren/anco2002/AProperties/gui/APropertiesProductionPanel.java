/*
 * Builds the production page of a properties dialog. The page has a production path field with a
 * folder-open button and an editable list of shipment modes. When the access key has the 0x40000
 * bit set, it also holds three sub-panels: construction type codes, calculation settings for two
 * sites, and welding constants. Values come in from AProperties and the global ADatabase when the
 * panel is built and each time select() runs, are checked as fields lose focus, and go back
 * through save(). The panel is the AWT focus listener of every input field and the action listener
 * of the default-values button.
 */
package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommandOpenPath;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;
import ch.aliter.jALib.swing.AButton;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.dao.Flachstahl;
import com.dradaren.pps.model.Production;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Production panel in the properties dialog.
 */
public class APropertiesProductionPanel extends JPanel implements ALibPropertiesPanel, FocusListener, ADefines, ActionListener {

    /**
     * Resource keys looked up through ATextResource for label texts; the three shipment-action
     * keys are used as String.format patterns that receive one mode name as their only argument.
     */
    private static final String LABEL_PRODUCTION_PATH_KEY = "production.properties.path";
    private static final String LABEL_PRODUCTION_SHIPMENT_KEY = "production.properties.shipments";
    private static final String SHIPMENT_ACTION_INSERTED_KEY = "production.properties.shipmentInserted";
    private static final String SHIPMENT_ACTION_DELETED_KEY = "production.properties.shipmentDeleted";
    private static final String SHIPMENT_ACTION_REPLACED_KEY = "production.properties.shipmentReplaced";
    /**
     * Keys for the title and the five labels of the construction-type sub-panel, set only when the
     * access bit is on.
     */
    private static final String LABEL_PRODUCTION_ZEUS_TYPES_KEY = "production.properties.ZeusCalculation.typesTitle";
    private static final String LABEL_PRODUCTION_ZEUS_NORMAL_KEY = "production.properties.ZeusCalculation.typeNormal";
    private static final String LABEL_PRODUCTION_ZEUS_H_KEY = "production.properties.ZeusCalculation.typeH";
    private static final String LABEL_PRODUCTION_ZEUS_HH_KEY = "production.properties.ZeusCalculation.typeHH";
    private static final String LABEL_PRODUCTION_ZEUS_EDGE_KEY = "production.properties.ZeusCalculation.typeEdge";
    private static final String LABEL_PRODUCTION_ZEUS_CORNER_KEY = "production.properties.ZeusCalculation.typeCorner";
    /**
     * Action command given to the default-values button and compared in actionPerformed.
     */
    private static final String ACTION_DEFAULT_VALUES = "ACTION_DEFAULT_VALUES";
    private static final String ACTION_PRODUCTION_LOCATION = "ACTION_PRODUCTION_LOCATION";
    private static final String LABEL_PRODUCTION_DEFAULT_VALUES = "production.gui.ZeusCalculation.DefaultValues";
    private static final String LABEL_PRODUCTION_CALCULATION_SETTINGS = "production.gui.ZeusCalculation.CalculationSettings";
    private static final String LABEL_STAHLLIEFERANT = "production.gui.ZeusCalculation.Stahllieferant";
    private static final String LABEL_KALKULATIONSTYP = "production.gui.ZeusCalculation.Kalkulationstyp";
    private static final String LABEL_PRODUKTIONSSTANDORT = "production.gui.ZeusCalculation.Produktionsstandort";
    private static final String LABEL_TRANSPORTKOSTEN1 = "production.gui.ZeusCalculation.Transportkosten1";
    private static final String LABEL_TRANSPORTKOSTEN2 = "production.gui.ZeusCalculation.Transportkosten2";
    private static final String LABEL_VERPACKUNG = "production.gui.ZeusCalculation.Verpackung";
    private static final String LABEL_SKONTO = "production.gui.ZeusCalculation.Skonto";
    private static final String LABEL_GEMEINKOSTEN = "production.gui.ZeusCalculation.Gemeinkosten";
    private static final String LABEL_R_AND_G = "production.gui.ZeusCalculation.R_and_G";
    private static final String LABEL_MAXRABATT = "production.gui.ZeusCalculation.MaxRabatt";
    private static final String LABEL_EUROKURS = "production.gui.ZeusCalculation.Eurokurs";
    private static final String LABEL_ANZAHL_ZEUS = "production.gui.ZeusCalculation.AnzahlZeus";
    private static final String LABEL_KOSTEN_PRO_STUNDE = "production.gui.ZeusCalculation.KostenProStunde";
    private static final String ERROR_MESSAGE_EURO_ZERO = "production.error.EuroZero";
    
    /**
     * Keys for the welding-constants labels; textInit sets these texts whether or not the access
     * bit is on.
     */
    private static final String LABEL_PRODUCTION_WELDING_CONSTANTS_KEY = "production.properties.WeldingConstants.title";
    private static final String LABEL_PRODUCTION_WELDING_CAP_A4_KEY = "production.properties.WeldingConstants.CapacityA4";
    private static final String LABEL_PRODUCTION_WELDING_SG_KEY = "production.properties.WeldingConstants.SurchargeWelding";
    private static final String LABEL_PRODUCTION_WELDING_SG_PH_KEY = "production.properties.WeldingConstants.SurchargePreheating";
    private static final String LABEL_PRODUCTION_WELDING_SG_MT_BIG_KEY = "production.properties.WeldingConstants.SurchargeMountingBig";
    private static final String LABEL_PRODUCTION_WELDING_SG_MT_SMALL_KEY = "production.properties.WeldingConstants.SurchargeMountingSmall";
    
    /**
     * Error keys whose translated text is followed by the rejected field text in showErrorMessage.
     */
    private static final String ERROR_PRODUCTION_ZEUS_TYPE_KEY = "production.error.invalidZeusType";
    private static final String ERROR_PRODUCTION_ZEUS_CONSTR_KEY = "production.error.invalidConstruction";

    /**
     * Placeholder entry kept at the end of a freshly filled shipment box; typing a name while it
     * is selected adds a mode. saveShipmentModes never writes it back.
     */
    private static final String NEW_SHIPMENT_MODE = "<new>";

    /**
     * Expected design codes, stored as field IDs on the five type fields. focusLost compares them
     * with the design a trial stock list reports. For example, a type typed into the H field must
     * give design 5, or the construction error appears.
     */
    private static final int ZEUS_CONSTRUCTION_NORMAL = 1;
    private static final int ZEUS_CONSTRUCTION_H = 5;
    private static final int ZEUS_CONSTRUCTION_HH = 2;
    private static final int ZEUS_CONSTRUCTION_EDGE = 3;
    private static final int ZEUS_CONSTRUCTION_CORNER = 4;

    private JLabel mLabelProductionPath = new JLabel();
    /**
     * Created in initComponents, once mProperties is known, because its first text is the stored
     * production path.
     */
    private AInputField mInputFieldProductionPath = null;
    private JLabel mLabelShipmentModes = new JLabel();
    private JLabel mLabelShipmentActionMessage = new JLabel();
    /**
     * Raw, editable combo box whose items are all Strings; the casts in the shipment handler and
     * in existShipmentMode rely on that.
     */
    private JComboBox mComboBoxShipmentModes = null;
    /**
     * Kept in a field so the handler can detach and reattach this same listener while it edits the
     * box. This stops its own add, remove and select calls from firing nested events.
     */
    private ItemListener mShipmentModesItemListener = null;
    private JLabel mLabelCalculationZeusTitle = new JLabel();
    private JLabel mLabelCalculationZeusTypeNormal = new JLabel();
    private JLabel mLabelCalculationZeusTypeH = new JLabel();
    private JLabel mLabelCalculationZeusTypeHH = new JLabel();
    private JLabel mLabelCalculationZeusTypeEdge = new JLabel();
    private JLabel mLabelCalculationZeusTypeCorner = new JLabel();
    /**
     * Created only in buildCalculationZeusTypePanel, so they stay null when the access bit is off.
     * save reaches them only behind that bit, and focusLost only by identity comparison.
     */
    private AInputField mInputFieldCalculationZeusTypeNormal = null;
    private AInputField mInputFieldCalculationZeusTypeH = null;
    private AInputField mInputFieldCalculationZeusTypeHH = null;
    private AInputField mInputFieldCalculationZeusTypeEdge = null;
    private AInputField mInputFieldCalculationZeusTypeCorner = null;
    private JButton mButtonDefaulValues = new JButton();
    /**
     * Selectors for the first and second site. They are not editable, so setSelectedItem ignores
     * any value that loadComboBoxes has not put into the box.
     */
    private JComboBox<String> mComboBoxStahllieferant = new JComboBox<String>();
    private JComboBox<String> mComboBoxStahllieferantOption = new JComboBox<String>();
    private JComboBox<String> mComboBoxKalkulationstyp = new JComboBox<String>();
    private JComboBox<String> mComboBoxKalkulationstypOption = new JComboBox<String>();
    /**
     * Widgets with the Option suffix belong to the second site; the plain ones belong to the first
     * site or apply to both.
     */
    private JLabel mLabelCalculationSettingsTitle = new JLabel();
    private JLabel mLabelCalculationSettingsTitleOption = new JLabel();
    private JLabel mLabelStahllieferant = new JLabel();
    private JLabel mLabelStahllieferantOption = new JLabel();
    private JLabel mLabelKalkulationstyp = new JLabel();
    private JLabel mLabelKalkulationstypOption = new JLabel();
    private JLabel mLabelProduktionsstandort = new JLabel();
    private JLabel mLabelTransportkosten1 = new JLabel();
    private JLabel mLabelTransportkosten1Option = new JLabel();
    private JLabel mLabelTransportkosten2 = new JLabel();
    private JLabel mLabelVerpackung = new JLabel();
    private JLabel mLabelSkonto = new JLabel();
    private JLabel mLabelGemeinkosten = new JLabel();
    private JLabel mLabelGemeinkostenOption = new JLabel();
    private JLabel mLabelR_and_G = new JLabel();
    private JLabel mLabelR_and_GOption = new JLabel();
    private JLabel mLabelMaxRabatt = new JLabel();
    private JLabel mLabelEurokurs = new JLabel();
    private JLabel mLabelAnzahl = new JLabel();
    private JLabel mLabelKostenProStundeDefault = new JLabel();
    private JLabel mLabelKostenProStundeOption = new JLabel();
    /**
     * Decimal fields are built with a format pattern and integer fields with the two-argument
     * constructor. save reads the first kind with getDoubleValue and the second with
     * getIntegerValue, so each field's constructor and getter must stay matched.
     */
    private AInputField mInputFieldTransportkosten1 = new AInputField(0.0, 3, "#0.0");
    private AInputField mInputFieldTransportkosten1Option = new AInputField(0.0, 3, "#0.0");
    private AInputField mInputFieldTransportkosten2 = new AInputField(0, 3);
    private AInputField mInputFieldVerpackung = new AInputField(0.0, 3, "#0.0");
    private AInputField mInputFieldSkonto = new AInputField(0, 3);
    private AInputField mInputFieldGemeinkosten = new AInputField(0, 3);
    private AInputField mInputFieldGemeinkostenOption = new AInputField(0, 3);
    private AInputField mInputFieldR_and_G = new AInputField(0, 3);
    private AInputField mInputFieldR_and_GOption = new AInputField(0, 3);
    private AInputField mInputFieldMaxRabatt = new AInputField(0, 3);
    private AInputField mInputFieldEurokurs = new AInputField(0.0, 3, "#0.00");
    private AInputField mKostenProStundeDefault = new AInputField(0.0, 3, "#0.00");
    private AInputField mKostenProStundeOption = new AInputField(0.0, 3, "#0.00");
    private AInputField mFieldAnzahl = new AInputField(0, 5);
    
    private JLabel mLabelWeldingConstantsTitle = new JLabel();
    private JLabel mLabelCapacityA4 = new JLabel();
    private JLabel mLabelSurchargeWelding = new JLabel();
    private JLabel mLabelSurchargePreheating = new JLabel();
    private JLabel mLabelSurchargeMountingBig = new JLabel();
    private JLabel mLabelSurchargeMountingSmall = new JLabel();
    /**
     * Built only by buildWeldingConstantsPanel, behind the access bit. Their values come from the
     * database in select(), not from AProperties.
     */
    private AInputField mInputFieldCapacityA4 = null;
    private AInputField mInputFieldSurchargeWelding = null;
    private AInputField mInputFieldSurchargePreheating = null;
    private AInputField mInputFieldSurchargeMountingBig = null;
    private AInputField mInputFieldSurchargeMountingSmall = null;
    

    /**
     * Source of the initial values and target of save(); set once by the constructor.
     */
    private AProperties mProperties = null;
    /**
     * Item most recently deselected in the shipment box. Swing fires DESELECTED for the old item
     * before SELECTED for the new one, so the handler knows which entry is being replaced or
     * deleted.
     */
    private String mOldShipmentMode = null;
    /**
     * Dialog-wide listener used for testPath checks on the production path. It stays null until
     * addFocusListener(ALibPropertiesFocusListener) is called; select and focusLost use it without
     * a null check, so it must be registered first.
     */
    private ALibPropertiesFocusListener mFocusListener = null;


    /**
     * Any exception while building is printed and the error log is shown instead of being thrown,
     * so the panel can come back partly built.
     */
    public APropertiesProductionPanel(AProperties pProperties) {
        try {
            mProperties = pProperties;
            initComponents();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }


    /**
     * Component Initialization
     * @throws Exception
     */
    private void initComponents() throws Exception {
        // The open-path command is bound to the input field. The 20 by 20 button fits the 20px
        // column it is placed in.
        mInputFieldProductionPath = new AInputField(mProperties.getProductionPath(), 50);
        ACommandOpenPath cmProductionPath = new ACommandOpenPath(mInputFieldProductionPath);
        AButton buttonProductionPath = new AButton(cmProductionPath);
        buttonProductionPath.setPreferredSize(new Dimension(20, 20));
        // Goes to the AWT overload taking a FocusListener;
        // addFocusListener(ALibPropertiesFocusListener) is a different method with a different
        // parameter type.
        mInputFieldProductionPath.addFocusListener(this);

        mComboBoxShipmentModes = new JComboBox();
        mComboBoxShipmentModes.setEditable(true);
        // Only created here. fillShipmentModes attaches it after filling the list, so filling the
        // box never triggers the handler.
        mShipmentModesItemListener = new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                comboBoxShipmentModes_itemStateChanged(e);
            }
        };

        // Nine columns and eleven rows. Labels sit in column 2, the path field spans columns 4 to
        // 7 and the open button is in column 9. Rows 5, 7 and 11 hold the three sub-panels and row
        // 9 stays empty.
        FormLayout layout = new FormLayout(
                "0dlu, pref, 1dlu, pref, 1dlu, 20px, 0:grow, 1dlu, 20px",
                "pref, 5dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(10, 10, 20, 10));
        CellConstraints cc = new CellConstraints();
        builder.add(mLabelProductionPath, cc.xy(2, 1));
        builder.add(mLabelShipmentModes, cc.xy(2, 3));
        builder.add(mInputFieldProductionPath, cc.xywh(4, 1, 4, 1));
        builder.add(mComboBoxShipmentModes, cc.xy(4, 3));
        builder.add(buttonProductionPath, cc.xy(9, 1));
        builder.add(mLabelShipmentActionMessage, cc.xywh(6, 3, 4, 1));
        // Sub-panels are built only when this access-key bit is set; select and save repeat the
        // same test before they use the sub-panel input fields.
        if ((mProperties.getAccessKey() & 0x40000L) != 0L) {
            builder.add(buildCalculationZeusTypePanel(),  cc.xywh(1, 5, 9, 1));
            builder.add(buildCalculationSettingsPanel(),  cc.xywh(1, 7, 9, 1));
            builder.add(buildWeldingConstantsPanel(), cc.xywh(1, 11, 9, 1));
        }

        setLayout(new BorderLayout());
        add(builder.getPanel(), BorderLayout.CENTER);
    }

    /**
     * Interface for defining the Inputfields of the Zeus-Types (NORMAL, H, HH, EDGE, CORNER)
     */
    private JComponent buildCalculationZeusTypePanel() {
        // Each type field starts with the stored type string and gets its expected design code as
        // field ID, so focusLost can check it. The title spans all four columns in row 2; labels
        // sit in column 2 and fields in column 4, on rows 4 to 12.
        mLabelCalculationZeusTitle.setFont(FONT_DIALOG_BOLD_11);
        mInputFieldCalculationZeusTypeNormal = new AInputField(mProperties.getZeusTypeNormal(), 10);
        mInputFieldCalculationZeusTypeH = new AInputField(mProperties.getZeusTypeH(), 10);
        mInputFieldCalculationZeusTypeHH = new AInputField(mProperties.getZeusTypeHH(), 10);
        mInputFieldCalculationZeusTypeEdge = new AInputField(mProperties.getZeusTypeEdge(), 10);
        mInputFieldCalculationZeusTypeCorner = new AInputField(mProperties.getZeusTypeCorner(), 10);
        mInputFieldCalculationZeusTypeNormal.addFocusListener(this);
        mInputFieldCalculationZeusTypeH.addFocusListener(this);
        mInputFieldCalculationZeusTypeHH.addFocusListener(this);
        mInputFieldCalculationZeusTypeEdge.addFocusListener(this);
        mInputFieldCalculationZeusTypeCorner.addFocusListener(this);
        
        mInputFieldCalculationZeusTypeNormal.setFieldID(ZEUS_CONSTRUCTION_NORMAL);
        mInputFieldCalculationZeusTypeH.setFieldID(ZEUS_CONSTRUCTION_H);
        mInputFieldCalculationZeusTypeHH.setFieldID(ZEUS_CONSTRUCTION_HH);
        mInputFieldCalculationZeusTypeEdge.setFieldID(ZEUS_CONSTRUCTION_EDGE);
        mInputFieldCalculationZeusTypeCorner.setFieldID(ZEUS_CONSTRUCTION_CORNER);

        FormLayout layout = new FormLayout(
                "2dlu, max(100dlu;pref), 4dlu, pref",
                "2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        builder.add(mLabelCalculationZeusTitle, cc.xywh(1, 2, 4, 1));
        builder.add(mLabelCalculationZeusTypeNormal, cc.xy(2, 4));
        builder.add(mLabelCalculationZeusTypeH, cc.xy(2, 6));
        builder.add(mLabelCalculationZeusTypeHH, cc.xy(2, 8));
        builder.add(mLabelCalculationZeusTypeEdge, cc.xy(2, 10));
        builder.add(mLabelCalculationZeusTypeCorner, cc.xy(2, 12));
        builder.add(mInputFieldCalculationZeusTypeNormal, cc.xy(4, 4));
        builder.add(mInputFieldCalculationZeusTypeH, cc.xy(4, 6));
        builder.add(mInputFieldCalculationZeusTypeHH, cc.xy(4, 8));
        builder.add(mInputFieldCalculationZeusTypeEdge, cc.xy(4, 10));
        builder.add(mInputFieldCalculationZeusTypeCorner, cc.xy(4, 12));
        return builder.getPanel();
    }
    
    
    /**
     * Fills the combo boxes with the steel suppliers and the calculation types
     */
    private void loadComboBoxes() {
        // Vendor names come only from the first Flachstahl in the database list. With an empty
        // collection both vendor boxes stay empty and only the calculation types are loaded.
        String[] lieferanten = null;

        ADatabase db = AGlobals.getDatabase();
        Collection<Flachstahl> f = db.getFlachstahlList();
        Iterator iterator = f.iterator();
        if (iterator.hasNext()) {
            Flachstahl flachstahl = (Flachstahl) iterator.next();
            lieferanten = flachstahl.getVendorList();
        }
        if (lieferanten != null) {
            for (int i = 0; i < lieferanten.length; i++) {
                // Without braces, only the add to the first-site box is conditional. One vendor
                // string is left out of that box, but every vendor goes into the option box, so
                // the option default in setDevaultValues can select it.
                if (!lieferanten[i].equals("De Stahllieferant"))
                    mComboBoxStahllieferant.addItem(lieferanten[i]);
                mComboBoxStahllieferantOption.addItem(lieferanten[i]);
            }
        }

        // Both calculation-type boxes get the same inherited type list in the same order.
        for (int i = 0; i < DEFAULT_KALKULATIONS_TYP_LIST.length; i++) {
            mComboBoxKalkulationstyp.addItem(DEFAULT_KALKULATIONS_TYP_LIST[i]);
            mComboBoxKalkulationstypOption.addItem(DEFAULT_KALKULATIONS_TYP_LIST[i]);
        }
    }
    
    /**
     * Fills the calculation fields with the values stored in the properties.
     */
    private void setPreferenceValues() {
        // Site-dependent getters are called with the first-site string for the plain widgets and
        // the second-site string for the Option widgets. A stored vendor or type missing from its
        // box leaves that box's selection unchanged.
        mComboBoxStahllieferant.setSelectedItem(mProperties.getSteelVendor());
        mComboBoxKalkulationstyp.setSelectedItem(mProperties.getKalkulationsTyp());
        mInputFieldTransportkosten1.setValue(mProperties.getTrsp1("Dielsdorf"));
        mInputFieldTransportkosten2.setValue(mProperties.getTrsp2());
        mInputFieldVerpackung.setValue(mProperties.getVerpackung());
        mInputFieldSkonto.setValue(mProperties.getSkonto());
        mInputFieldGemeinkosten.setValue(mProperties.getGK("Dielsdorf"));
        mInputFieldR_and_G.setValue(mProperties.getRG("Dielsdorf"));
        mInputFieldMaxRabatt.setValue(mProperties.getRabatt());
        mComboBoxStahllieferantOption.setSelectedItem(mProperties.getSteelVendorOption());
        mComboBoxKalkulationstypOption.setSelectedItem(mProperties.getKalkulationsTypOption());
        mInputFieldTransportkosten1Option.setValue(mProperties.getTrsp1("Lauchhammer"));
        mInputFieldGemeinkostenOption.setValue(mProperties.getGK("Lauchhammer"));
        mInputFieldR_and_GOption.setValue(mProperties.getRG("Lauchhammer"));
        mInputFieldEurokurs.setValue(mProperties.getEurokurs());
        mFieldAnzahl.setValue(mProperties.getAnzahlZeus());
        mKostenProStundeDefault.setValue(mProperties.getKostenProStd("Dielsdorf"));
        mKostenProStundeOption.setValue(mProperties.getKostenProStd("Lauchhammer"));
    }
    
    
    /**
     * Set Default values for setting up the ZEUS calculation
     */
    private void setDevaultValues() {
    	// Overwrites the widgets with inherited default constants and fixed selections. Nothing
    	// reaches AProperties until save() runs, and a name missing from a box leaves that box's
    	// selection unchanged.
    	mComboBoxStahllieferant.setSelectedItem("Stürm");
        mComboBoxKalkulationstyp.setSelectedItem("Kalkulationspreis");
        mInputFieldTransportkosten1.setValue(DEFAULT_TRSP1);
        mInputFieldTransportkosten2.setValue(DEFAULT_TRSP2);
        mInputFieldVerpackung.setValue(DEFAULT_VERPACKUNG);
        mInputFieldSkonto.setValue(DEFAULT_SKONTO);
        mInputFieldGemeinkosten.setValue(DEFAULT_GK);
        mInputFieldR_and_G.setValue(DEFAULT_RG);
        mInputFieldMaxRabatt.setValue(DEFAULT_RABATT);
        mComboBoxStahllieferantOption.setSelectedItem("De Stahllieferant");
        mComboBoxKalkulationstypOption.setSelectedItem("Kalkulationspreis");
        mInputFieldTransportkosten1Option.setValue(OPTION1_TRSP1);
        mInputFieldGemeinkostenOption.setValue(OPTION1_GK);
        mInputFieldR_and_GOption.setValue(OPTION1_RG);
        mInputFieldEurokurs.setValue(DEFAULT_EUROKURS);
        mFieldAnzahl.setValue(DEFAULT_ANZAHL_ZEUS);
        mKostenProStundeDefault.setValue(DEFAULT_KOSTEN_PRO_STUNDE);
        mKostenProStundeOption.setValue(OPTION1_KOSTEN_PRO_STUNDE);
    }
    
    
    /**
     * Interface for defining the Inputfields for the Calculation of the ZEUS.
     */
    private JComponent buildCalculationSettingsPanel() {
        // The boxes must be filled before setPreferenceValues, because setSelectedItem on a
        // non-editable JComboBox only selects items already in its model.
        loadComboBoxes();
        setPreferenceValues();
        mButtonDefaulValues.addActionListener(this);
        mButtonDefaulValues.setActionCommand(ACTION_DEFAULT_VALUES);

        // All calculation fields report to this panel. focusLost does specific work only for the
        // euro rate here; for the others it just reads the value on focus loss.
        mInputFieldTransportkosten1.addFocusListener(this);
        mInputFieldTransportkosten1Option.addFocusListener(this);
        mInputFieldTransportkosten2.addFocusListener(this);
        mInputFieldVerpackung.addFocusListener(this);
        mInputFieldSkonto.addFocusListener(this);
        mInputFieldGemeinkosten.addFocusListener(this);
        mInputFieldGemeinkostenOption.addFocusListener(this);
        mInputFieldR_and_G.addFocusListener(this);
        mInputFieldR_and_GOption.addFocusListener(this);
        mInputFieldMaxRabatt.addFocusListener(this);
        mInputFieldEurokurs.addFocusListener(this);
        mKostenProStundeDefault.addFocusListener(this);
        mKostenProStundeOption.addFocusListener(this);
        mFieldAnzahl.addFocusListener(this);

        mLabelCalculationSettingsTitle.setFont(FONT_DIALOG_BOLD_11);
        mLabelCalculationSettingsTitleOption.setFont(FONT_DIALOG_BOLD_11);

        // Fifteen columns, with a 25dlu gap at column 9, split the first-site block (columns 1 to
        // 8) from the second-site block (columns 10 to 15). Sixteen rows give content rows 2 to 16
        // in steps of two.
        FormLayout layout = new FormLayout(
                "2dlu ,pref ,2dlu ,pref ,10dlu ,pref ,2dlu ,pref ,25dlu ,2dlu ,pref ,2dlu , pref ,10dlu ,pref",
                "2dlu ,pref ,2dlu ,pref ,2dlu ,pref ,2dlu ,pref ,2dlu ,pref ,2dlu ,pref ,2dlu ,pref ,2dlu ,pref");
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        
        // topRow keeps the first content row, 4, so each later column restarts there. Traced:
        // column 2 labels and column 4 fields run rows 4 to 16, and the column 6 labels and column
        // 8 inputs run rows 4 to 10.
        int topRow = 0;
        int col = 1;
        int row = 2;

        // first group of labels
        builder.add(mLabelCalculationSettingsTitle, cc.xyw(col, row, 6));
        builder.add(mLabelCalculationSettingsTitleOption, cc.xyw(10, row, 6));

        col++;
        row += 2;
        builder.add(mLabelTransportkosten1, cc.xy(col, row));
        topRow = row;
        row += 2;
        builder.add(mLabelTransportkosten2, cc.xy(col, row));
        row += 2;
        builder.add(mLabelVerpackung, cc.xy(col, row));
        row += 2;
        builder.add(mLabelSkonto, cc.xy(col, row));
        row += 2;
        builder.add(mLabelGemeinkosten, cc.xy(col, row));
        row += 2;
        builder.add(mLabelR_and_G, cc.xy(col, row));
        row += 2;
        builder.add(mLabelMaxRabatt, cc.xy(col, row));
        
        // first group of input fields
        col += 2;
        row =  topRow;
        builder.add(mInputFieldTransportkosten1, cc.xy(col, row));
        row += 2;
        builder.add(mInputFieldTransportkosten2, cc.xy(col, row));
        row += 2;
        builder.add(mInputFieldVerpackung, cc.xy(col, row));
        row += 2;
        builder.add(mInputFieldSkonto, cc.xy(col, row));
        row += 2;
        builder.add(mInputFieldGemeinkosten, cc.xy(col, row));
        row += 2;
        builder.add(mInputFieldR_and_G, cc.xy(col, row));
        row += 2;
        builder.add(mInputFieldMaxRabatt, cc.xy(col, row));
        
        col +=2;
        row =  topRow;
        builder.add(mLabelStahllieferant, cc.xy(col, row));
        row += 2;
        builder.add(mLabelKalkulationstyp, cc.xy(col, row));
        row += 2;
        builder.add(mLabelAnzahl, cc.xy(col, row));
        row += 2;
        builder.add(mLabelKostenProStundeDefault, cc.xy(col, row));
        
        
        col += 2;
        row = topRow;
        builder.add(mComboBoxStahllieferant, cc.xy(col, row));
        row += 2;
        builder.add(mComboBoxKalkulationstyp, cc.xy(col, row));
        row += 2;
        builder.add(mFieldAnzahl, cc.xy(col, row));
        row += 2;
        builder.add(mKostenProStundeDefault, cc.xy(col, row));
        // Jumps from row 10 to row 16, putting the default-values button on the last row of the
        // left block.
        row += 6;
        builder.add(mButtonDefaulValues, cc.xy(col, row));
        
        
        // Skips gap column 9 and spacer column 10, so the second-site labels land in column 11 and
        // their inputs in column 13 (row 4 to row 16).
        col += 3;
        row = topRow;
        builder.add(mLabelStahllieferantOption, cc.xy(col, row));
        row += 2;
        builder.add(mLabelKalkulationstypOption, cc.xy(col, row));
        row += 2;
        builder.add(mLabelTransportkosten1Option, cc.xy(col, row));
        row += 2;
        builder.add(mLabelGemeinkostenOption, cc.xy(col, row));
        row += 2;
        builder.add(mLabelR_and_GOption, cc.xy(col, row));
        row += 2;
        builder.add(mLabelEurokurs, cc.xy(col, row));
        row += 2;
        builder.add(mLabelKostenProStundeOption, cc.xy(col, row));

        col += 2;
        row = topRow;
        builder.add(mComboBoxStahllieferantOption, cc.xy(col, row));
        row += 2;
        builder.add(mComboBoxKalkulationstypOption, cc.xy(col, row));
        row += 2;
        builder.add(mInputFieldTransportkosten1Option, cc.xy(col, row));
        row += 2;
        builder.add(mInputFieldGemeinkostenOption, cc.xy(col, row));
        row += 2;
        builder.add(mInputFieldR_and_GOption, cc.xy(col, row));
        row += 2;
        builder.add(mInputFieldEurokurs, cc.xy(col, row));
        row += 2;
        builder.add(mKostenProStundeOption, cc.xy(col, row));
       
        return builder.getPanel();
    }
    
    
    private JComponent buildWeldingConstantsPanel() {
    	mLabelWeldingConstantsTitle.setFont(FONT_DIALOG_BOLD_11);
    	// Fields start at zero; select() loads the real values from the database each time the
    	// page is shown.
    	mInputFieldCapacityA4 = new AInputField(0, 3);
    	mInputFieldSurchargeWelding = new AInputField(0, 3);
    	mInputFieldSurchargePreheating = new AInputField(0, 3);
    	mInputFieldSurchargeMountingBig = new AInputField(0, 3);
    	mInputFieldSurchargeMountingSmall = new AInputField(0, 3);
    	mInputFieldCapacityA4.addFocusListener(this);
    	mInputFieldSurchargeWelding.addFocusListener(this);
    	mInputFieldSurchargePreheating.addFocusListener(this);
    	mInputFieldSurchargeMountingBig.addFocusListener(this);
    	mInputFieldSurchargeMountingSmall.addFocusListener(this);
    	
    	
    	// Twelve columns form two label-field-unit groups: columns 2, 4 and 6 on the left, and 8,
    	// 10 and 12 on the right. The title spans columns 1 to 10 in row 2. From topRow 4, the
    	// left group fills rows 4 and 6 and the right group rows 4, 6 and 8.
    	FormLayout layout = new FormLayout(
                "2dlu, max(100dlu;pref), 4dlu, pref, 2dlu, pref, 10dlu, max(100dlu;pref), 4dlu, pref, 2dlu, pref",
                "2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
    	int topRow = 0;
        int col = 1;
        int row = 2;
    	PanelBuilder builder = new PanelBuilder(layout);
    	CellConstraints cc = new CellConstraints();
    	builder.add(mLabelWeldingConstantsTitle, cc.xywh(col, row, 10, 1));
    	col++;
    	row += 2;
    	builder.add(mLabelCapacityA4, cc.xy(col, row));
    	topRow = row;
    	row += 2;
    	builder.add(mLabelSurchargeWelding, cc.xy(col, row));
    	col += 2;
    	row = topRow;
    	builder.add(mInputFieldCapacityA4, cc.xy(col, row));
    	row += 2;
    	builder.add(mInputFieldSurchargeWelding, cc.xy(col, row));
    	col += 2;
    	row = topRow;
    	// Unit labels are literal text and are not taken from the resource bundle.
    	builder.addLabel("cm/h", cc.xy(col, row));
    	row += 2;
    	builder.addLabel("%", cc.xy(col, row));
    	col += 2;
    	row = topRow;
    	builder.add(mLabelSurchargePreheating, cc.xy(col, row));
    	row += 2;
    	builder.add(mLabelSurchargeMountingBig, cc.xy(col, row));
    	row += 2;
    	builder.add(mLabelSurchargeMountingSmall, cc.xy(col, row));
    	col += 2;
    	row = topRow;
    	builder.add(mInputFieldSurchargePreheating, cc.xy(col, row));
    	row += 2;
    	builder.add(mInputFieldSurchargeMountingBig, cc.xy(col, row));
    	row += 2;
    	builder.add(mInputFieldSurchargeMountingSmall, cc.xy(col, row));
    	col += 2;
    	row = topRow;
    	builder.addLabel("min", cc.xy(col, row));
    	row += 2;
    	builder.addLabel("min", cc.xy(col, row));
    	row += 2;
    	builder.addLabel("min", cc.xy(col, row));

        return builder.getPanel();
    }


    /**
     * Must run after select() has added the production resource bundle. Both calculation titles
     * append a site name to the same translated text.
     */
    public void textInit() {
        mLabelProductionPath.setText(ATextResource.getText(LABEL_PRODUCTION_PATH_KEY));
        mLabelShipmentModes.setText(ATextResource.getText(LABEL_PRODUCTION_SHIPMENT_KEY));
        if ((mProperties.getAccessKey() & 0x40000L) != 0L) {
            mLabelCalculationZeusTitle.setText(ATextResource.getText(LABEL_PRODUCTION_ZEUS_TYPES_KEY));
            mLabelCalculationZeusTypeNormal.setText(ATextResource.getText(LABEL_PRODUCTION_ZEUS_NORMAL_KEY));
            mLabelCalculationZeusTypeH.setText(ATextResource.getText(LABEL_PRODUCTION_ZEUS_H_KEY));
            mLabelCalculationZeusTypeHH.setText(ATextResource.getText(LABEL_PRODUCTION_ZEUS_HH_KEY));
            mLabelCalculationZeusTypeEdge.setText(ATextResource.getText(LABEL_PRODUCTION_ZEUS_EDGE_KEY));
            mLabelCalculationZeusTypeCorner.setText(ATextResource.getText(LABEL_PRODUCTION_ZEUS_CORNER_KEY));
            mButtonDefaulValues.setText(ATextResource.getText(LABEL_PRODUCTION_DEFAULT_VALUES));
            mLabelCalculationSettingsTitle.setText(ATextResource.getText(LABEL_PRODUCTION_CALCULATION_SETTINGS) + " " + "Dielsdorf");
            mLabelCalculationSettingsTitleOption.setText(ATextResource.getText(LABEL_PRODUCTION_CALCULATION_SETTINGS) + " " + "Lauchhammer");
            mLabelStahllieferant.setText(ATextResource.getText(LABEL_STAHLLIEFERANT));
            mLabelStahllieferantOption.setText(ATextResource.getText(LABEL_STAHLLIEFERANT));
            mLabelKalkulationstyp.setText(ATextResource.getText(LABEL_KALKULATIONSTYP));
            mLabelKalkulationstypOption.setText(ATextResource.getText(LABEL_KALKULATIONSTYP));
            mLabelProduktionsstandort.setText(ATextResource.getText(LABEL_PRODUKTIONSSTANDORT));
            mLabelTransportkosten1.setText(ATextResource.getText(LABEL_TRANSPORTKOSTEN1));
            mLabelTransportkosten1Option.setText(ATextResource.getText(LABEL_TRANSPORTKOSTEN1));
            mLabelTransportkosten2.setText(ATextResource.getText(LABEL_TRANSPORTKOSTEN2));
            mLabelVerpackung.setText(ATextResource.getText(LABEL_VERPACKUNG));
            mLabelSkonto.setText(ATextResource.getText(LABEL_SKONTO));
            mLabelGemeinkosten.setText(ATextResource.getText(LABEL_GEMEINKOSTEN));
            mLabelGemeinkostenOption.setText(ATextResource.getText(LABEL_GEMEINKOSTEN));
            mLabelR_and_G.setText(ATextResource.getText(LABEL_R_AND_G));
            mLabelR_and_GOption.setText(ATextResource.getText(LABEL_R_AND_G));
            mLabelMaxRabatt.setText(ATextResource.getText(LABEL_MAXRABATT));
            mLabelEurokurs.setText(ATextResource.getText(LABEL_EUROKURS));
            mLabelAnzahl.setText(ATextResource.getText(LABEL_ANZAHL_ZEUS));
            mLabelKostenProStundeDefault.setText(ATextResource.getText(LABEL_KOSTEN_PRO_STUNDE));
            mLabelKostenProStundeOption.setText(ATextResource.getText(LABEL_KOSTEN_PRO_STUNDE));
        }
        
        mLabelWeldingConstantsTitle.setText(ATextResource.getText(LABEL_PRODUCTION_WELDING_CONSTANTS_KEY));
        mLabelCapacityA4.setText(ATextResource.getText(LABEL_PRODUCTION_WELDING_CAP_A4_KEY));
        mLabelSurchargeWelding.setText(ATextResource.getText(LABEL_PRODUCTION_WELDING_SG_KEY));
        mLabelSurchargePreheating.setText(ATextResource.getText(LABEL_PRODUCTION_WELDING_SG_PH_KEY));
        mLabelSurchargeMountingBig.setText(ATextResource.getText(LABEL_PRODUCTION_WELDING_SG_MT_BIG_KEY));
        mLabelSurchargeMountingSmall.setText(ATextResource.getText(LABEL_PRODUCTION_WELDING_SG_MT_SMALL_KEY));
    }


    /**
     * DESELECTED records the previous item. On SELECTED the listener is detached, the box is
     * edited and the listener reattached. Trace: with Rail, Truck and <new> listed and <new>
     * selected, typing Ship fires DESELECTED <new>, then SELECTED Ship. Ship is new, so it is
     * appended after <new>, <new> is selected again and the inserted message shows.
     */
    void comboBoxShipmentModes_itemStateChanged(ItemEvent pEvent) {
        String newItem = null;
        if (pEvent.getStateChange() == ItemEvent.SELECTED) {
            mComboBoxShipmentModes.removeItemListener(mShipmentModesItemListener);
            newItem = (String)pEvent.getItem();
            mComboBoxShipmentModes.getSelectedIndex();
            // Previous item was the placeholder: empty text selects the placeholder again, an
            // existing name is just selected, and any other name is added.
            if (mOldShipmentMode.equals(NEW_SHIPMENT_MODE)) {
                if (newItem == null || newItem.length() == 0) {
                    mComboBoxShipmentModes.setSelectedItem(NEW_SHIPMENT_MODE);
                }
                else {
                    if (existShipmentMode(newItem)) {
                        // nur den Dubletten-Eintrag auswählen
                        mComboBoxShipmentModes.setSelectedItem(newItem);
                    }
                    else {
                        // addItem appends at the end, after the placeholder.
                        mComboBoxShipmentModes.addItem(newItem);
                        mComboBoxShipmentModes.setSelectedItem(NEW_SHIPMENT_MODE);
                        mLabelShipmentActionMessage.setText(String.format(ATextResource.getText(SHIPMENT_ACTION_INSERTED_KEY), newItem));
                    }
                }
            }
            else {
                // Previous item was a real mode: empty text deletes it, and an existing name is
                // just selected. Any other name replaces the old entry and is appended at the end.
                // After a delete or replace the placeholder is selected again, so the next edit
                // starts from the new-entry state.
                if (newItem == null || newItem.length() == 0) {
                    // Versandmodus wurde gelöscht
                    mComboBoxShipmentModes.removeItem(mOldShipmentMode);
                    mComboBoxShipmentModes.setSelectedItem(NEW_SHIPMENT_MODE);
                    mLabelShipmentActionMessage.setText(String.format(ATextResource.getText(SHIPMENT_ACTION_DELETED_KEY), mOldShipmentMode));
                }
                else {
                    // Versandmodus soll ersetzt werden
                    if (existShipmentMode(newItem)) {
                        // nur den Dubletten-Eintrag auswählen
                        mComboBoxShipmentModes.setSelectedItem(newItem);
                    }
                    else {
                        // bestehenden Eintrag löschen und den neuen Eintrag einfügen
                        mComboBoxShipmentModes.removeItem(mOldShipmentMode);
                        mComboBoxShipmentModes.addItem(newItem);
                        mComboBoxShipmentModes.setSelectedItem(NEW_SHIPMENT_MODE);
                        mLabelShipmentActionMessage.setText(String.format(ATextResource.getText(SHIPMENT_ACTION_REPLACED_KEY), mOldShipmentMode));
                    }
                }
            }
            mComboBoxShipmentModes.addItemListener(mShipmentModesItemListener);
        }
        else if (pEvent.getStateChange() == ItemEvent.DESELECTED) {
            // The item just deselected, read by the SELECTED event that follows.
            mOldShipmentMode = (String)pEvent.getItem();
        }
    }

    /**
     * Checks the existence of a given shipment mode
     * @param pShipmentMode The shipment mode
     * @return <code>true</code> The shipment mode exists<br>
     *   <code>false</code> The shipment mode does not exist
     */
    private boolean existShipmentMode(String pShipmentMode) {
        // Compares every item with exact, case-sensitive String.equals, skipping null or empty
        // entries. The placeholder counts too, so typing <new> just selects it.
        int itemCount = mComboBoxShipmentModes.getItemCount();
        for (int ii = 0; ii < itemCount; ii++) {
            String item = (String)mComboBoxShipmentModes.getItemAt(ii);
            if (item != null && item.length() > 0 && item.equals(pShipmentMode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the combo box with shipment modes
     */
    private void fillShipmentModes() {
        // Rebuilds the box from the stored list plus the placeholder with the listener detached,
        // so neither removeAllItems nor selecting the placeholder reaches the shipment handler;
        // mOldShipmentMode is not reset here.
        mComboBoxShipmentModes.removeItemListener(mShipmentModesItemListener);
        mComboBoxShipmentModes.removeAllItems();
        Vector<String> shipmentList = mProperties.getShipmentModeList();
        for (String shipmentMode : shipmentList) {
            mComboBoxShipmentModes.addItem(shipmentMode);
        }
        mComboBoxShipmentModes.addItem(NEW_SHIPMENT_MODE);
        mComboBoxShipmentModes.setSelectedItem(NEW_SHIPMENT_MODE);
        mComboBoxShipmentModes.addItemListener(mShipmentModesItemListener);
    }

    private void saveShipmentModes() {
        // Runs only when the box holds more than one item; with just the placeholder, the stored
        // list is not touched. Otherwise the Vector from getShipmentModeList is cleared and
        // refilled in box order, dropping null, empty and placeholder entries.
        int itemCount = mComboBoxShipmentModes.getItemCount();
        if (itemCount > 1) {
            Vector<String> shipmentList = mProperties.getShipmentModeList();
            shipmentList.clear();
            for (int ii = 0; ii < itemCount; ii++) {
                String shipmentMode = (String)mComboBoxShipmentModes.getItemAt(ii);
                if (shipmentMode != null && shipmentMode.length() > 0 && !shipmentMode.equals(NEW_SHIPMENT_MODE)) {
                    shipmentList.add(shipmentMode);
                }
            }
        }
    }


    /**
     * Action listeners are not used by this panel.
     */
    public void addActionListener(ALibPropertiesActionListener pListener) {
    }


    /**
     * Takes the dialog's own listener type; each call replaces the listener kept from the previous
     * call.
     */
    public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
        mFocusListener = pFocusListener;
    }


    /**
     * Adds the production text bundle, sets the texts, reloads the path from AProperties
     * (overwriting any unsaved edit) and has it checked. It then rebuilds the shipment box from
     * the stored list. With the access bit set and a database present, it also loads the welding
     * constants.
     */
    public void select() {
        ATextResource.addResource("resources.ProductionResource");
        textInit();
        mInputFieldProductionPath.setText(mProperties.getProductionPath());
        mFocusListener.testPath(mInputFieldProductionPath, mProperties.getProductionPath());
        fillShipmentModes();
        if ((mProperties.getAccessKey() & 0x40000L) != 0L) {
        	ADatabase database = AGlobals.getDatabase();
        	if (database != null) {
        		mInputFieldCapacityA4.setValue(database.getKapazitaetNahtA4());
        		mInputFieldSurchargeWelding.setValue(database.getZuschlagKreuzschweissung());
        		mInputFieldSurchargePreheating.setValue(database.getZuschlagVorwaermen());
        		mInputFieldSurchargeMountingBig.setValue(database.getZuschlagMontageBig());
        		mInputFieldSurchargeMountingSmall.setValue(database.getZuschlagMontageSmall());
        	}
        }
    }


    /**
     * Writes the path, then, with the access bit set, the type codes, calculation settings and
     * welding constants, and finally the shipment modes. It always returns true.
     */
    public boolean save() {
        mProperties.setProductionPath(mInputFieldProductionPath.getText());
        if ((mProperties.getAccessKey() & 0x40000L) != 0L) {
            mProperties.setZeusTypeNormal(mInputFieldCalculationZeusTypeNormal.getText());
            mProperties.setZeusTypeH(mInputFieldCalculationZeusTypeH.getText());
            mProperties.setZeusTypeHH(mInputFieldCalculationZeusTypeHH.getText());
            mProperties.setZeusTypeEdge(mInputFieldCalculationZeusTypeEdge.getText());
            mProperties.setZeusTypeCorner(mInputFieldCalculationZeusTypeCorner.getText());
            // The whole settings block is skipped when the first-site vendor box has no selection,
            // for example when no vendor could be loaded.
            Object stahlLieferant = mComboBoxStahllieferant.getSelectedItem();
            if (stahlLieferant != null) {
                mProperties.setSteelVendor(mComboBoxStahllieferant.getSelectedItem().toString());
                mProperties.setKalkulationsTyp(mComboBoxKalkulationstyp.getSelectedItem().toString());
                mProperties.setTrsp1("Dielsdorf", mInputFieldTransportkosten1.getDoubleValue());
                mProperties.setTrsp2(mInputFieldTransportkosten2.getIntegerValue());
                mProperties.setVerpackung(mInputFieldVerpackung.getDoubleValue());
                mProperties.setSkonto(mInputFieldSkonto.getIntegerValue());
                mProperties.setRG("Dielsdorf", mInputFieldR_and_G.getIntegerValue());
                mProperties.setGK("Dielsdorf", mInputFieldGemeinkosten.getIntegerValue());
                mProperties.setRabatt(mInputFieldMaxRabatt.getIntegerValue());
                mProperties.setSteelVendorOption(mComboBoxStahllieferantOption.getSelectedItem().toString());
                mProperties.setKalkulationsTypOption(mComboBoxKalkulationstypOption.getSelectedItem().toString());
                mProperties.setTrsp1("Lauchhammer", mInputFieldTransportkosten1Option.getDoubleValue());
                mProperties.setRG("Lauchhammer", mInputFieldR_and_GOption.getIntegerValue());
                mProperties.setGK("Lauchhammer", mInputFieldGemeinkostenOption.getIntegerValue());
                mProperties.setAnzahlTeile(mFieldAnzahl.getIntegerValue());
                mProperties.setKostenProStd("Dielsdorf", mKostenProStundeDefault.getDoubleValue());
                mProperties.setKostenProStd("Lauchhammer", mKostenProStundeOption.getDoubleValue());
                // A zero or negative rate is not stored, so the previous rate stays; focusLost
                // already reports zero when the field is left.
                if (mInputFieldEurokurs.getDoubleValue() > 0) {
                    mProperties.setEurokurs(mInputFieldEurokurs.getDoubleValue());
                }
            }
            // Welding constants go to the global database, not to AProperties, and are skipped
            // when there is none.
            ADatabase database = AGlobals.getDatabase();
            if (database != null) {
                database.setKapazitaetNahtA4(mInputFieldCapacityA4.getIntegerValue());
                database.setZuschlagKreuzschweissung(mInputFieldSurchargeWelding.getIntegerValue());
                database.setZuschlagVorwaermen(mInputFieldSurchargePreheating.getIntegerValue());
                database.setZuschlagMontageBig(mInputFieldSurchargeMountingBig.getIntegerValue());
                database.setZuschlagMontageSmall(mInputFieldSurchargeMountingSmall.getIntegerValue());
                System.out.println("Reinforcement..APropertiesProductionPanel.save() capacityA4=" + database.getKapazitaetNahtA4());
            }
        }
        // Shipment modes are saved whatever the access bit is.
        saveShipmentModes();
        return true;
    }


    /**
     * Every component this listener is added to is an AInputField, which the cast relies on.
     */
    public void focusGained(FocusEvent pEvent) {
        AInputField field = (AInputField) pEvent.getSource();
        field.focusGained(false);
    }


    /**
     * Finds the field that lost focus by identity. The path field is checked with testPath, and a
     * zero euro rate gives an error. Only a type field whose changed flag is set is checked, by a
     * trial stock list for a new AStahlpilz of that type. The resulting design must equal the
     * field ID, and any exception shows the invalid-type message.
     */
    public void focusLost(FocusEvent pEvent) {
        AInputField field = (AInputField) pEvent.getSource();
        if (field == mInputFieldProductionPath) {
            mFocusListener.testPath(field, field.getStringValueWhenFocusLost());
        }
        if (field == mInputFieldEurokurs && field.getDoubleValue() == 0) {
            showErrorMessage(ERROR_MESSAGE_EURO_ZERO, field);
        }
        if (field == mInputFieldCalculationZeusTypeNormal || field == mInputFieldCalculationZeusTypeH
         || field == mInputFieldCalculationZeusTypeHH || field == mInputFieldCalculationZeusTypeEdge
         || field == mInputFieldCalculationZeusTypeCorner) {
        	 String zeusType = field.getStringValueWhenFocusLost();
        	 if (field.getChangedFlag()) {
	             AStahlpilz zeus = new AStahlpilz();
	             zeus.setTyp(zeusType);
	             try {
	            	 // Trial build with a fixed name and count; only the design of the resulting
	            	 // construction is used.
	            	 Production.createZeusStockList(zeus, "posName", 1);
	                 int design = zeus.getZeusKonstruktion().getDesign();
	                 if (design != field.getFieldID()) {
	                	 showErrorMessage(ERROR_PRODUCTION_ZEUS_CONSTR_KEY, field);
	                 }
	             }
	             catch (Exception ex) {
	            	 showErrorMessage(ERROR_PRODUCTION_ZEUS_TYPE_KEY, field);
	             }
        	 }
        }
        field.getStringValueWhenFocusLost();
    }

    /**
     * Shows the translated message followed by the rejected text and puts back the field's last
     * value. The focus request goes through invokeLater, so it runs after the focus change that
     * triggered the check has finished.
     */
    private void showErrorMessage(String pMessageKey, final AInputField pField) {
        String msg = ATextResource.getText(pMessageKey) + pField.getText();
        JOptionPane.showMessageDialog(this, msg, ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
        pField.setText(pField.getLastValue());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                pField.requestFocusInWindow();
            }
        });
    }

	/**
	 * Only the default-values command is handled; it fills the widgets but saves nothing.
	 */
	public void actionPerformed(ActionEvent e){
		if(e.getActionCommand().equals(ACTION_DEFAULT_VALUES)){
			setDevaultValues();
		}
	}



}
