/*
 * Prices one steel product object (AStahlpilz) held by an AStock entry for two production sites,
 * keyed in the code as "Dielsdorf" and "Lauchhammer", and lets the user edit its geometry first.
 * showDialog reuses one static instance. open loads the product object, selects the matching
 * design toggle button, fills the cost fields from the object or from the global properties, and
 * computes prices. Each later edit comes back through focusLost (named input fields) or
 * itemStateChanged (combo boxes). Most of these funnel into updateZeus, which refreshes the
 * fields, prices and drawing from mZeus. Apply buttons set the static mApplyValues and dispose,
 * and cancel restores the copy taken at the end of open.
 */
package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADatabase.AZeusKonstruktion;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.dao.Flachstahl;
import com.dradaren.anco2002.dao.LeistungSchweissen;
import com.dradaren.anco2002.dao.LichteWeiteG;
import com.dradaren.anco2002.dao.UNPProfil;
import com.dradaren.anco2002.production.commands.CommandZeusType;
import com.dradaren.anco2002.production.commands.CommandZeusTypeCorner;
import com.dradaren.anco2002.production.commands.CommandZeusTypeEdge;
import com.dradaren.anco2002.production.commands.CommandZeusTypeH;
import com.dradaren.anco2002.production.commands.CommandZeusTypeHH;
import com.dradaren.anco2002.production.commands.CommandZeusTypeNormal;
import com.dradaren.anco2002.production.util.ProductionGlobals;
import com.dradaren.anco2002.production.util.UnsupportedZeusException;
import com.dradaren.pps.dao.Article;
import com.dradaren.pps.gui.GraphicPreviewPanel;
import com.dradaren.pps.model.Production;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Stellt ein Dialog fuer die Berechnung der Preise von Zeus Typen zur
 * Verfuegung.
 */
public class ZeusCalculationDialog extends ADialog implements ActionListener, FocusListener, ItemListener, ADefines {

	/**
	 * Text resource keys. Each one is resolved through ATextResource.getText in textInit or on an
	 * error path, so a key changed here needs a matching text resource entry.
	 */
	private static final String TITLE_KEY = "production.gui.ZeusCalculation.titleLabel";
	private static final String LABEL_ZEUS_TITLE_KEY = "production.gui.ZeusCalculation.zeusTitle";
	private static final String LABEL_GEOMETRY_TITLE_KEY = "production.gui.ZeusCalculation.geometryTitle";
	private static final String LABEL_GEOMETRY_DIMENSION_KEY = "production.gui.ZeusCalculation.geometryDimension";
	private static final String LABEL_ZEUS_TYPE_KEY = "production.gui.ZeusCalculation.zeusType";
	private static final String LABEL_ZEUS_WEIGHT_KEY = "production.gui.ZeusCalculation.zeusWeight";
	private static final String LABEL_ZEUS_TIME_KEY = "production.gui.ZeusCalculation.zeusTime";
	private static final String LABEL_TYPE_KEY = "production.gui.ZeusCalculation.type";
	private static final String LABEL_WELDING_KEY = "production.gui.ZeusCalculation.welding";
	private static final String LABEL_UNP_H_KEY = "production.gui.ZeusCalculation.unpH";
	private static final String LABEL_UNP_S1_KEY = "production.gui.ZeusCalculation.unpS1";
	private static final String LABEL_UNP_S2_KEY = "production.gui.ZeusCalculation.unpS2";
	private static final String LABEL_FLACH_H2_KEY = "production.gui.ZeusCalculation.flachH2";
	private static final String LABEL_FLACH_T1_KEY = "production.gui.ZeusCalculation.flachT1";
	private static final String LABEL_FLACH_T21_KEY = "production.gui.ZeusCalculation.flachT21";
	private static final String LABEL_FLACH_T22_KEY = "production.gui.ZeusCalculation.flachT22";
	private static final String LABEL_FLACH_G_KEY = "production.gui.ZeusCalculation.flachG";
	private static final String LABEL_FLACH_T1_L_KEY = "production.gui.ZeusCalculation.flachT1L";
	private static final String LABEL_FLACH_T21_L_KEY = "production.gui.ZeusCalculation.flachT21L";
	private static final String LABEL_FLACH_T22_L_KEY = "production.gui.ZeusCalculation.flachT22L";
	private static final String LABEL_FLACH_ANGEFAST1_KEY = "production.gui.ZeusCalculation.flachAngefast1";
	private static final String LABEL_FLACH_ANGEFAST2_KEY = "production.gui.ZeusCalculation.flachAngefast2";
	private static final String LABEL_LIST_PRICE_KEY = "production.gui.ZeusCalculation.listPrice";
	private static final String LABEL_CALCULATION_TITLE_KEY = "production.gui.ZeusCalculation.calculationTitle";
	private static final String LABEL_STAHLLIEFERANT = "production.gui.ZeusCalculation.Stahllieferant";
	private static final String LABEL_KALKULATIONSTYP = "production.gui.ZeusCalculation.Kalkulationstyp";
	private static final String LABEL_SCHEMANR = "production.gui.ZeusCalculation.SchemaNr";
	private static final String LABEL_TRANSPORTKOSTEN1 = "production.gui.ZeusCalculation.Transportkosten1";
	private static final String LABEL_TRANSPORTKOSTEN2 = "production.gui.ZeusCalculation.Transportkosten2";
	private static final String LABEL_VERPACKUNG = "production.gui.ZeusCalculation.Verpackung";
	private static final String LABEL_SKONTO = "production.gui.ZeusCalculation.Skonto";
	private static final String LABEL_GEMEINKOSTEN = "production.gui.ZeusCalculation.Gemeinkosten";
	private static final String LABEL_R_AND_G = "production.gui.ZeusCalculation.R_and_G";
	private static final String LABEL_MAXRABATT = "production.gui.ZeusCalculation.MaxRabatt";
	private static final String LABEL_VKFAKTOR = "production.gui.ZeusCalculation.VKFaktor";
	private static final String LABEL_EINKAUFFAKTOR = "production.gui.ZeusCalculation.EinkaufFaktor";
	private static final String LABEL_SK_MATERIAL = "production.gui.ZeusCalculation.SKMaterial";
	private static final String LABEL_SK_ARBEIT = "production.gui.ZeusCalculation.SKArbeit";
	private static final String LABEL_SK_TOTAL = "production.gui.ZeusCalculation.SKTotal";
	private static final String LABEL_VERKAUFSPREIS = "production.gui.ZeusCalculation.Verkaufspreis";
	private static final String LABEL_EINKAUFSPREIS = "production.gui.ZeusCalculation.Einkaufspreis";
	private static final String LABEL_EURO_KURS = "production.gui.ZeusCalculation.Eurokurs";
	private static final String LABEL_ANZAHL_ZEUS = "production.gui.ZeusCalculation.AnzahlZeus"; 
	/**
	 * Error and warning keys. WARNING_INVALID_TYPE and ERROR_MESSAGE_INVALID_ZEUS_TYPE hold the
	 * same key, so the status line from validateZeusType and the blank-message fallback in
	 * showOptionPane show the same text.
	 */
	private static final String ERROR_MESSAGE_EURO_ZERO = "production.error.EuroZero";
	private static final String ERROR_MESSAGE_INVALID_ZEUS_TYPE = "production.error.invalidZeusType";
	private static final String ERROR_CONSTRUCTION_KEY = "production.error.invalidConstruction";
	private static final String ERROR_FLA_KEY = "production.error.invalidFla";
	private static final String LABEL_CALCULATION_MATERIAL_KEY = "production.gui.ZeusCalculation.calculationMaterial";
	private static final String BUTTON_APPLY_KEY = "BUTTON_APPLY";
	private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";
	private static final String BUTTON_CALCULATE = "BUTTON_CALCULATE";
	private static final String WARNING_NEGATIVE_U = "production.error.negativeU";
    private static final String WARNING_INVALID_TYPE = "production.error.invalidZeusType";

    /**
     * Margins shared by the five design toggle buttons. TITLE_ICON is loaded once per class from
     * the icons folder relative to MAIN_CLASS.
     */
    private static final Insets BUTTON_MARGINS = new Insets( 2, 2, 0, 2 );
	private static final Icon TITLE_ICON = new ImageIcon(
			MAIN_CLASS.getResource("icons/dollar.gif"));
	/**
	 * Action commands for the buttons. The ACTION_CHANGED_* and ACTION_RECALCULATE_PRICES values
	 * are also set with setName on every input field that registers this dialog as focus listener,
	 * and focusLost dispatches on that name.
	 */
	private static final String ACTION_APPLY_LIST_PRICE = "APPLY_LP";            	
	private static final String ACTION_APPLY_SELL_PRICE = "ACTION_APPLY_SELL_PRICE";
	private static final String ACTION_APPLY_SELL_PRICE_OPTION = "ACTION_APPLY_SELL_PRICE_OPTION";
	private static final String ACTION_CANCEL = "CANCEL";
	private static final String ACTION_CHANGED_TYPE = "TYPE";
	private static final String ACTION_CHANGED_GEOMETRY = "GEOM";
	private static final String ACTION_CHANGED_SCHEMA = "ACTION_CHANGED_SCHEMA";
	private static final String ACTION_RECALCULATE_PRICES = "ACTION_RECALCULATE_PRICES";
	private static final String ACTION_CHANGED_RABATT = "ACTION_CHANGED_RABATT";
	private static final String ACTION_CHANGED_EUROKURS = "ACTION_CHANGED_EUROKURS";

	/**
	 * Feld fuer Anzeige der ZeusNummer
	 */
	private JLabel mLabelZeusNumber = new JLabel();

	/**
	 * Feld fuer Anzeige des Gewichtes
	 */
	private JLabel mLabelZeusWeight = new JLabel();

	/**
	 * Feld fuer Anzeige der Montagezeit
	 */
	private JLabel mLabelZeusTime = new JLabel();

	/**
	 * Feld fuer Eingabe der Zeusnummer
	 */
	private AInputField mFieldZeusNumber = new AInputField("", 8);

	/**
	 * Feld fuer Anzeige des Zeusgewichtes
	 */
	private JTextField mFieldZeusWeight = new JTextField(8);

	/**
	 * Feld fuer Anzeige der Montagezeit
	 */
	private JTextField mFieldZeusTime = new JTextField(8);

	/**
	 * Label fuer Anzeige des Abmessung
	 */
	private JLabel mLabelGeometryDimensions = new JLabel();

	/**
	 * Label fuer Anzeige des Zeus Typs
	 */
	private JLabel mLabelType = new JLabel();

	/**
	 * Label fuer Anzeige der Schweissung
	 */
	private JLabel mLabelWelding = new JLabel();

	/**
	 * Label fuer Anzeige der UNP Hoehe
	 */
	private JLabel mLabelUNP_h = new JLabel();

	/**
	 * Label fuer Anzeige der UNP Flanschdicke
	 */
	private JLabel mLabelUNP_s1 = new JLabel();

	/**
	 * Label fuer Anzeige des Standartmasses U
	 */
	private JLabel mLabelUNP_s2 = new JLabel();

	/**
	 * Label fuer Anzeige der Flachstahl Hoehe
	 */
	private JLabel mLabelFlach_h2 = new JLabel();

	/**
	 * Label fuer Anzeige der Geometrische Anzahl Flachteile
	 */
	private JLabel mLabelFlach_t1 = new JLabel();

	/**
	 * Label fuer Anzeige der Geometrische Anzahl Flachteile fuer die Kappe
	 */
	private JLabel mLabelFlach_t21 = new JLabel();

	/**
	 * Label fuer Anzeige der Geometrische Anzahl Flachteile fuer die
	 * verstaerkte Kappe.
	 */
	private JLabel mLabelFlach_t22 = new JLabel();

	/**
	 * Label fuer Anzeige des Lichte Weite G
	 */
	private JLabel mLabelFlach_g = new JLabel();

	/**
	 * Label fuer Anzeige der Laenge in Meter t1
	 */
	private JLabel mLabelFlach_t1_L = new JLabel();

	/**
	 * Label fuer Anzeige der Laenge in Meter t21
	 */
	private JLabel mLabelFlach_t21_L = new JLabel();

	/**
	 * Label fuer Anzeige der Laenge in Meter t22
	 */
	private JLabel mLabelFlach_t22_L = new JLabel();

	private JLabel mLabelFlach_angefast1 = new JLabel();

	private JLabel mLabelFlach_angefast2 = new JLabel();

	/**
	 * Label fuer Anzeige des Zeus Listenpreises
	 */
	private JLabel mLabelListPrice = new JLabel();

	/**
	 * Label fuer Anzeige des Einheitspreis eines Zeus
	 */
	private JLabel mLabelListPriceUnit = new JLabel();

	/**
	 * ComboBox fuer Auswahl der Zeus Konstruktion
	 */
	private JComboBox<AZeusKonstruktion> mComboBoxType = new JComboBox<AZeusKonstruktion>();

	/**
	 * ComboBox fuer Auswahl der Zeus Schweissung
	 */
	private JComboBox<LeistungSchweissen> mComboBoxWelding = new JComboBox<LeistungSchweissen>();

	/**
	 * ComboBox fuer Auswahl der UNP-Höhe
	 */
	private JComboBox<UNPProfil> mComboBoxUNP_h = new JComboBox<UNPProfil>();

	/**
	 * ComboBox fuer Auswahl der Lichten Weite G
	 */
	private JComboBox<LichteWeiteG> mComboBoxFlach_g = new JComboBox<LichteWeiteG>();

	/**
	 * Enabled or disabled together with both sell-price apply buttons by validateZeusType, so no
	 * apply is possible after a failed price calculation.
	 */
	private JButton mButtonApplyListPrice = new JButton();

	private JButton mButtonCancel = new JButton();
	
	private JButton jButtonCalculate = new JButton();

	/**
	 * Geometry inputs show values in tenths of what the object stores: setGeometryFields divides
	 * S, U and hp by 10, and getGeometryFields multiplies the entries by 10 again.
	 */
	private AInputField mFieldUNP_s1 = new AInputField(0, 4);

	private AInputField mFieldUNP_s2 = new AInputField(0, 4);

	private AInputField mFieldFlach_h2 = new AInputField(0, 4);

	/**
	 * The t fields are display-only. They show the construction's tp, set in setGeometryFields and
	 * in itemStateChanged when the construction changes.
	 */
	private AInputField mFieldFlach_t1 = new AInputField(0, 4);

	private AInputField mFieldFlach_t21 = new AInputField(0, 4);

	private AInputField mFieldFlach_t22 = new AInputField(0, 4);

	/**
	 * Display-only lengths, filled from the theoretical length of the FLL and FLK articles in the
	 * object's stock list.
	 */
	private JTextField mFieldFlach_t1_L = new JTextField(4);

	private JTextField mFieldFlach_t21_L = new JTextField(4);

	private JTextField mFieldFlach_t22_L = new JTextField(4);

	private JLabel mLabelCalculationMaterial = new JLabel();

	private JLabel mLabelStahllieferant = new JLabel();

	private JLabel mLabelStahllieferantOption = new JLabel();

	private JLabel mLabelKalkulationstyp = new JLabel();

	private JLabel mLabelKalkulationstypOption = new JLabel();

	private JLabel mLabelSchemaNr = new JLabel();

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

	private JLabel mLabelVKFaktor = new JLabel();

	private JLabel mLabelEinkaufFaktor = new JLabel();

	private JLabel mLabelSKMaterial = new JLabel();

	private JLabel mLabelSKMaterialOption = new JLabel();

	private JLabel mLabelSKArbeit = new JLabel();

	private JLabel mLabelSKArbeitOption = new JLabel();

	private JLabel mLabelSKTotal = new JLabel();

	private JLabel mLabelSKTotalOption = new JLabel();

	private JLabel mLabelVerkaufspreis = new JLabel();

	private JLabel mLabelVerkaufspreisOption = new JLabel();

	private JLabel mLabelEinkaufspreisOption = new JLabel();
	
	private JLabel mLabelEuro= new JLabel();
	
	private JLabel mLabelAnzahlZeus = new JLabel();

	/**
	 * The plain combos and fields feed the Dielsdorf calculation and the *Option ones the
	 * Lauchhammer calculation in calculatePrices. mFieldEuro only converts the Lauchhammer results
	 * into the *OptionEuro fields.
	 */
	private JComboBox<String> mComboBoxStahllieferant = new JComboBox<String>();

	private JComboBox<String> mComboBoxStahllieferantOption = new JComboBox<String>();

	private JComboBox<String> mComboBoxKalkulationstyp = new JComboBox<String>();

	private JComboBox<String> mComboBoxKalkulationstypOption = new JComboBox<String>();

	/**
	 * Holds the max rabatt followed by the two-digit R and G. setSchema builds it from those two
	 * fields, and setRabattAndRG splits it back, so editing either side keeps the three in step.
	 */
	private AInputField mFieldSchemaNr = new AInputField(0, 5);
 
	/**
	 * Double inputs format with the given decimal pattern. Integer inputs are read with
	 * getIntegerValue, and calculateVKFaktor and its siblings widen that to double.
	 */
	private AInputField mFieldTransportkosten1 = new AInputField(0.0, 5, "#0.0");
	
	private AInputField mFieldTransportkosten1Option = new AInputField(0.0, 5, "#0.0");
 
	private AInputField mFieldTransportkosten2 = new AInputField(0, 5);
 
	private AInputField mFieldVerpackung = new AInputField(0.0, 5, "#0.0");

	private AInputField mFieldSkonto = new AInputField(0, 5);

	private AInputField mFieldGemeinkosten = new AInputField(0, 5);
	
	private AInputField mFieldGemeinkostenOption = new AInputField(0, 5);

	private AInputField mFieldR_and_G = new AInputField(0, 5);

	private AInputField mFieldR_and_GOption = new AInputField(0, 5);

	private AInputField mFieldMaxRabatt = new AInputField(0, 5);

	private AInputField mFieldVKFaktor = new AInputField(0.0, 5, "#0.000");

	private AInputField mFieldEinkaufFaktor = new AInputField(0.0, 5, "#0.000");

	/**
	 * Computed price fields. buildCalculationPanelNew makes them read-only and unfocusable, so
	 * only calculatePrices writes them.
	 */
	private AInputField mFieldSKMaterial = new AInputField(0.0, 5, "#0.00");

	private AInputField mFieldSKMaterialOption = new AInputField(0.0, 5, "#0.00");
	
	private AInputField mFieldSKMaterialOptionEuro = new AInputField(0.0, 5, "#0.00");

	private AInputField mFieldSKArbeit = new AInputField(0.0, 5, "#0.00");

	private AInputField mFieldSKArbeitOption = new AInputField(0.0, 5, "#0.00");
	
	private AInputField mFieldSKArbeitOptionEuro = new AInputField(0.0, 5, "#0.00");
	
	private AInputField mFieldSKTotal = new AInputField(0.0, 5, "#0.00");

	private AInputField mFieldSKTotalOption = new AInputField(0.0, 5, "#0.00");

	private AInputField mFieldSKTotalOptionEuro= new AInputField(0.0, 5, "#0.00");

	private AInputField mFieldVerkaufspreis = new AInputField(0.0, 5, "#0.00");

	private AInputField mFieldVerkaufspreisOption = new AInputField(0.0, 5, "#0.00");
	
	private AInputField mFieldVerkaufspreisOptionEuro= new AInputField(0.0, 5, "#0.00");
	
	private AInputField mFieldEinkaufspreisOption = new AInputField(0.0, 5, "#0.00");

	private AInputField mFieldEinkaufspreisOptionEuro = new AInputField(0.0, 5, "#0.00");
	
	private AInputField mFieldEuro = new AInputField(0.0, 5, "#0.00");

	private AInputField mFieldAnzahlZeus = new AInputField(0, 5);

	// ..............................................................................

	private JButton mButtonApplyVerkaufsPreis =  new JButton();

	/**
	 * Both sell-price apply buttons call applySellPrice. Their action command decides whether the
	 * Dielsdorf or the Lauchhammer price and site are stored on the object.
	 */
	private JButton mButtonApplyVerkaufsPreisOption =  new JButton();

	/**
	 * Preview of the production drawing. updateDrawing sets the position shown, and open fixes its
	 * preferred size to the size it got from the first pack.
	 */
	private GraphicPreviewPanel mPreviewPanel = null;

	private JPanel mGeometryPanel = null;

	/**
	 * Holds the five design toggle buttons, so only one is selected at a time.
	 * selectZeusTypeButton walks it to find the button whose command has the object's design.
	 */
	private ButtonGroup mZeusButtonGroup = null;

	/**
	 * Red status line. focusLost clears it first on every call, and validateZeus clears or fills
	 * it after each price calculation.
	 */
	private JLabel mStatusBar = null;

	/**
	 * Single dialog shared by all showDialog calls. It is only replaced when open throws.
	 */
	private static ZeusCalculationDialog mInstance = null;

	/**
	 * Stock entry being priced. createZeus and cancel store each new mZeus back on it with
	 * setProductObject.
	 */
	private AStock mStock = null;

	private AStahlpilz mZeus = null;

	/**
	 * Clone of mZeus taken at the end of open. buttonCancel_actionPerformed restores from it,
	 * discarding every edit made while the dialog was shown.
	 */
	private AStahlpilz mZeusSave = null;

	/**
	 * Static result read by showDialog. Apply handlers set it to true, and open and
	 * setVisible(false) reset it to false.
	 */
	private static boolean mApplyValues = false;

	/**
	 * Global properties. They supply default costs, per-site rates and calculation factors, and
	 * receive the euro rate when mFieldEuro is edited.
	 */
	private AProperties mProperties = null;

	/**
	 * Non-null only while showOptionPane shows its message. focusGained and the geometry branch of
	 * focusLost do nothing then, so focus moving to the message does not trigger a second update
	 * of the same field.
	 */
	private JOptionPane mOptionPane = null;

	/**
	 * Builds all components once per instance. An exception from initComponents is printed and
	 * shown in the error log instead of thrown, so the instance exists even if a panel was not
	 * built.
	 */
	private ZeusCalculationDialog(Frame pFrame) {
		super(pFrame, TITLE_KEY, TITLE_ICON );
		this.setAutoRequestFocus( true );
		try {
			initComponents();
		} catch (Exception e) {
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Uses the parent itself as owner if it is a Frame, else its nearest Frame ancestor. If open
	 * throws on the existing instance, a fresh dialog replaces it and is opened once more, and a
	 * second failure propagates. The return value is the static flag as it stands when open
	 * returns.
	 */
	public static boolean showDialog(Component pParent, AStock pStock)
			throws Exception {
		if (mInstance == null) {
			// Sets the frame as parent component.
			Frame frame = (pParent instanceof Frame) ? (Frame) pParent
					: (Frame) SwingUtilities.getAncestorOfClass(Frame.class,
							pParent);
			mInstance = new ZeusCalculationDialog(frame);
		}
		try {
			mInstance.open( pStock );
		} catch( Exception ex ) {
			// Sets the frame as parent component.
			Frame frame = (pParent instanceof Frame) ? (Frame) pParent
					: (Frame) SwingUtilities.getAncestorOfClass(Frame.class,
							pParent);
			mInstance = new ZeusCalculationDialog( frame );
			mInstance.open( pStock );
		}
		return mApplyValues;
	}

	protected void initComponents() throws Exception {
		// Properties are fetched before the panels are built, because initGeometryPanel and the
		// toolbar commands read them.
		mProperties = (AProperties) ALibGlobals.getProperties();

		// ........................................................
		// Initialisierung der Button
		// ........................................................
		mButtonCancel.setPreferredSize(new Dimension(120, 27));
		mButtonCancel.setActionCommand(ACTION_CANCEL);
		mButtonCancel.addActionListener(this);
		// Escape anywhere in the focused window runs the same cancel handler through the button's
		// action map, without going through actionPerformed.
		mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
		mButtonCancel.getActionMap().put(ACTION_CANCEL,
				new AbstractAction(ACTION_CANCEL) {
					public void actionPerformed(ActionEvent evt) {
						buttonCancel_actionPerformed( evt );
					} 
				});

 		JPanel buttonPanel = new JPanel();
		buttonPanel.add(mButtonCancel);

		mGeometryPanel = new JPanel();
		mGeometryPanel.setLayout(new BorderLayout());
		// Creates mPreviewPanel and loads the welding and clear-width combos. mGeometryPanel
		// itself stays empty until updateGeometryPanel adds the built grid.
		initGeometryPanel();

		mStatusBar = new JLabel();
		mStatusBar.setForeground(Color.red);
		// Width -1 keeps the layout's width while giving the status line a fixed height of 20 even
		// when it is empty.
		mStatusBar.setPreferredSize(new Dimension(-1, 20));
		mStatusBar.setBorder(BorderFactory.createLoweredBevelBorder());

		JPanel valuePanel = new JPanel();
		valuePanel.setLayout(new BorderLayout());
		valuePanel.add(mGeometryPanel, BorderLayout.CENTER);
		// The calculation panel is built here, once; its fields are reused on every open and only
		// their values change.
		valuePanel.add(buildCalculationPanelNew(), BorderLayout.SOUTH);
 
		JPanel dataPanel = new JPanel();
		dataPanel.setLayout(new BorderLayout());
		dataPanel.add(valuePanel, BorderLayout.CENTER);
		dataPanel.add(buttonPanel, BorderLayout.SOUTH);
 
		JPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(buildToolBar(), BorderLayout.NORTH);
		mainPanel.add(dataPanel, BorderLayout.CENTER);
		mainPanel.add(mStatusBar, BorderLayout.SOUTH);
	}
	
	/**
	 * Joins the rabatt text with R and G padded to two characters. Example: rabatt "15" and R and
	 * G "5" give "15" + "05" = "1505"; R and G "12" gives "1512".
	 */
	private void setSchema () {
		String rabat = mFieldMaxRabatt.getText();
		String rAndG = mFieldR_and_G.getText();
		String schema = rabat + ((rAndG.length() < 2) ? "0" + rAndG : rAndG);
		mFieldSchemaNr.setText(schema);
	}
	
	/**
	 * Inverse of setSchema. A schema shorter than four characters gets one leading "0" (int 0
	 * concatenated into the string). The first two characters become the rabatt and the rest R and
	 * G. Example: "505" becomes "0505", so rabatt "05" and R and G "05".
	 */
	private void setRabattAndRG () {
		String schema = mFieldSchemaNr.getText();
		schema = (schema.length() < 4) ? 0 + schema : schema;
		String rabatt = schema.substring(0, 2);
		String rg = schema.substring(2);
		mFieldMaxRabatt.setValue(rabatt);
		mFieldR_and_G.setValue(rg);
	}
	
	/**
	 * Fills the cost fields and both vendor and calculation-type combos before calculatePrices
	 * reads them. open calls it after selectZeusTypeButton, so mZeus is already the object being
	 * priced.
	 */
	private void setPreferenceValues() {
		String vendor="";
		String vendorOption="";
		String kalkulationsTyp="";
		String kalkulationsTypOption="";
		double trsp1 = 0.0;
		double trsp1Option = 0.0;
		int trsp2 = 0;
		double verp = 0.0;
		double skonto = 0.0;
		int gk = 0;
		int gkOption = 0;
		int rg = 0;
		int rgOption = 0;
		int rabatt = 0;
		double euro = 0.0;
		int anzahl = 0;
		// A manually priced object reopens with the values applySellPrice stored on it. Otherwise
		// the defaults come from the properties, so a list-price apply (which clears the flag)
		// makes the next open start from defaults.
		if (mZeus.isVPManuallyCalculated()) {
			vendor = mZeus.getSteelVendor();
			vendorOption = mZeus.getSteelVendorOption();
			kalkulationsTyp = mZeus.getKalkulationsTyp();
			kalkulationsTypOption = mZeus.getKalkulationsTypOption();
			trsp1 = mZeus.getTrsp1();
			trsp1Option = mZeus.getTrsp1Option();
			trsp2 = mZeus.getTrsp2();
			verp = mZeus.getVerpackung();
			// The stored skonto is truncated to a whole number before display, e.g. 2.5 shows as
			// 2.
			skonto = (int) mZeus.getSkonto();
			gk = mZeus.getGemeinkosten();
			gkOption = mZeus.getGemeinkostenOption();
			rg = mZeus.getR_and_G();
			rgOption = mZeus.getR_and_GOption();
			rabatt = mZeus.getRabatt();
			euro = mZeus.getEurokurs();
			anzahl = mZeus.getAnzahlZeus();
		} else {
			vendor = mProperties.getSteelVendor();
			vendorOption = mProperties.getSteelVendorOption();
			kalkulationsTyp = mProperties.getKalkulationsTyp();
			kalkulationsTypOption = mProperties.getKalkulationsTypOption();
			// Site-specific properties are looked up with the site name as key: plain fields get
			// the "Dielsdorf" value, *Option fields the "Lauchhammer" value.
			trsp1 = mProperties.getTrsp1("Dielsdorf");
			trsp1Option = mProperties.getTrsp1("Lauchhammer");
			trsp2 = mProperties.getTrsp2();
			verp = mProperties.getVerpackung();
			skonto = mProperties.getSkonto();
			gk = mProperties.getGK("Dielsdorf");
			gkOption = mProperties.getGK("Lauchhammer");
			rg = mProperties.getRG("Dielsdorf");
			rgOption = mProperties.getRG("Lauchhammer");
			rabatt = mProperties.getRabatt();
			euro = mProperties.getEurokurs();
			anzahl = mProperties.getAnzahlZeus();
		}
		// Listeners are detached while the selections are set, so these programmatic changes do
		// not reach itemStateChanged and start updateZeus with half-filled fields.
		mComboBoxStahllieferant.removeItemListener( this );
		mComboBoxStahllieferantOption.removeItemListener( this );
		mComboBoxKalkulationstyp.removeItemListener( this );
		mComboBoxKalkulationstypOption.removeItemListener( this );
		mComboBoxStahllieferant.setSelectedItem(vendor);
		mComboBoxStahllieferantOption.setSelectedItem(vendorOption);
		mComboBoxKalkulationstyp.setSelectedItem(kalkulationsTyp);
		mComboBoxKalkulationstypOption.setSelectedItem(kalkulationsTypOption);
		mComboBoxStahllieferant.addItemListener( this );
		mComboBoxStahllieferantOption.addItemListener( this );
		mComboBoxKalkulationstyp.addItemListener( this );
		mComboBoxKalkulationstypOption.addItemListener( this );
		mFieldTransportkosten1.setValue(trsp1);
		mFieldTransportkosten1Option.setValue(trsp1Option);
		mFieldTransportkosten2.setValue(trsp2);
		mFieldVerpackung.setValue(verp);
		mFieldSkonto.setValue(skonto);
		mFieldGemeinkosten.setValue(gk);
		mFieldGemeinkostenOption.setValue(gkOption);
		mFieldR_and_G.setValue(rg);
		mFieldR_and_GOption.setValue(rgOption);
		mFieldMaxRabatt.setValue(rabatt);
		// Runs after both the rabatt and R and G fields are set, so the schema number is built
		// from the new values.
		setSchema();
		mFieldEuro.setValue(euro);
		// A non-zero stock amount overrides the stored or default count and is truncated, e.g. 3.7
		// gives 3. An amount of exactly 0.0 keeps the other value.
		if (mStock.getAmount() != 0.0 ) {
			anzahl = (int) mStock.getAmount() ;
		}
		mFieldAnzahlZeus.setValue(anzahl);
	}
	
	/**
	 * Order matters. The flag is reset first. A missing type gets a default object. Then the
	 * design button is selected, cost fields are filled and prices computed; text and pack follow
	 * so the packed size fits the final content. The snapshot is taken last, after all of that.
	 */
	private void open(AStock pStock) throws Exception {
		mStock = pStock;
		mApplyValues = false;

		mZeus = (AStahlpilz) mStock.getProductObject();
		if (mZeus.getTyp() == null) {
			// createZeus replaces mZeus and stores it on mStock, so the rest of open works on the
			// new object.
			createZeus("A3L-S6518");
		}
		selectZeusTypeButton();
		setPreferenceValues();
		calculatePrices();
		textInit();
		pack();
		// Freezes the preview at its packed size, so later rebuilds of the geometry panel do not
		// resize it.
		mPreviewPanel.setPreferredSize( mPreviewPanel.getSize() );
		
		// Sets the ProductionDrawingBasePanel as parent component (if not null).
		Component frame = ALibGlobals.getFrame();
		if (ProductionGlobals.getProductionDrawingBasePanel() != null)
			frame = (Component) ProductionGlobals.getProductionDrawingBasePanel();
		setLocationRelativeTo( frame );
		
		// Cloned after the price calculation, so cancel returns the object with the prices
		// computed at open, not the raw stock object.
		mZeusSave = (AStahlpilz) mZeus.clone();
		setVisible(true);
	}
	
	/**
	 * Replaces the product object with a new one of the given type. It builds its stock list
	 * through Production.createZeusStockList with "posName" and quantity 1, and throws if that
	 * returns null. It needs mStock to be set, because the new object and type are stored there.
	 */
	public void createZeus(String pType) throws Exception {
		mZeus = new AStahlpilz();
		mZeus.setTyp(pType);
		Map<String, Article> zeusStockList = Production.createZeusStockList(mZeus, "posName", 1);
		if (zeusStockList == null)
			throw new Exception("Can't create ZEUS stock list");
		mZeus.setStockList(zeusStockList);
		mStock.setProductObject(mZeus);
		mStock.setType(pType);
	}
	 
	/**
	 * One toggle button per design command, each given this dialog and the properties. The button
	 * group makes their selection exclusive; the toolbar only adds them in the same order.
	 */
	private JToolBar buildToolBar() throws Exception {
		AProperties properties = (AProperties) ALibGlobals.getProperties();
		JToolBar toolBar = new JToolBar();
		toolBar.setPreferredSize(new Dimension(-1, 29));
		toolBar.setFloatable(false);

		AToolBarToggleButton zeusNormal = new AToolBarToggleButton(
				new CommandZeusTypeNormal(this, properties));
		zeusNormal.setMargin(BUTTON_MARGINS);
		zeusNormal.setBorderPainted(false);

		AToolBarToggleButton zeusH = new AToolBarToggleButton(
				new CommandZeusTypeH(this, properties));
		zeusH.setMargin(BUTTON_MARGINS);
		zeusH.setBorderPainted(false);

		AToolBarToggleButton zeusHH = new AToolBarToggleButton(
				new CommandZeusTypeHH(this, properties));
		zeusHH.setMargin(BUTTON_MARGINS);
		zeusHH.setBorderPainted(false);

		AToolBarToggleButton zeusEdge = new AToolBarToggleButton(
				new CommandZeusTypeEdge(this, properties));
		zeusEdge.setMargin(BUTTON_MARGINS);
		zeusEdge.setBorderPainted(false);

		AToolBarToggleButton zeusCorner = new AToolBarToggleButton(
				new CommandZeusTypeCorner(this, properties));
		zeusCorner.setMargin(BUTTON_MARGINS);
		zeusCorner.setBorderPainted(false);

		mZeusButtonGroup = new ButtonGroup();
		mZeusButtonGroup.add(zeusNormal);
		mZeusButtonGroup.add(zeusH);
		mZeusButtonGroup.add(zeusHH);
		mZeusButtonGroup.add(zeusEdge);
		mZeusButtonGroup.add(zeusCorner);

		toolBar.add(zeusNormal);
		toolBar.add(zeusH);
		toolBar.add(zeusHH);
		toolBar.add(zeusEdge);
		toolBar.add(zeusCorner);

		return toolBar;
	}

	/**
	 * Initialisiert das Panel "Geometry ..."
	 */
	private void initGeometryPanel() {
		// Loads the combos whose contents do not depend on the object. The UNP and type combos
		// depend on the current construction and are loaded in updateGeometryPanel.
		loadComboBoxWelding();
		loadComboBoxFlach_g();

		mPreviewPanel = new GraphicPreviewPanel();

		mLabelGeometryDimensions.setFont(FONT_DIALOG_BOLD_11);

		mLabelListPrice.setFont(FONT_DIALOG_BOLD_12);
		mLabelListPrice.setForeground(Color.red);
		mLabelListPriceUnit.setFont(FONT_DIALOG_BOLD_12);
		mLabelListPriceUnit.setForeground(Color.red);

		mButtonApplyListPrice.setFont(FONT_DIALOG_BOLD_12);
		mButtonApplyListPrice.setForeground(Color.red);

		// These names route focusLost to the geometry branch, which writes the fields into the
		// object and rebuilds its type.
		mFieldUNP_s1.setName(ACTION_CHANGED_GEOMETRY);
		mFieldUNP_s2.setName(ACTION_CHANGED_GEOMETRY);
		mFieldFlach_h2.setName(ACTION_CHANGED_GEOMETRY);

		mFieldUNP_s1.addFocusListener(this);
		mFieldUNP_s2.addFocusListener(this);
		mFieldFlach_h2.addFocusListener(this);
		
		mFieldFlach_t1.setHorizontalAlignment( SwingConstants.RIGHT );
		mFieldFlach_t1_L.setHorizontalAlignment( SwingConstants.RIGHT );
		mFieldFlach_t21_L.setHorizontalAlignment( SwingConstants.RIGHT );
		mFieldFlach_t22_L.setHorizontalAlignment( SwingConstants.RIGHT );
		mFieldFlach_t21.setHorizontalAlignment( SwingConstants.RIGHT );
		mFieldFlach_t22.setHorizontalAlignment( SwingConstants.RIGHT );
		
		// Disable Flat input fields
		mFieldFlach_t1.setEditable( false );
		mFieldFlach_t1_L.setEditable( false );
		mFieldFlach_t21_L.setEditable( false );
		mFieldFlach_t22_L.setEditable( false );
		mFieldFlach_t21.setEditable( false );
		mFieldFlach_t22.setEditable( false );
		
		mFieldFlach_t1.setBackground( getBackground() );
		mFieldFlach_t21.setBackground( getBackground() );
		mFieldFlach_t22.setBackground( getBackground() );
		
		// Disable Flat input fields focus
		mFieldFlach_t1.setFocusable( false );
		mFieldFlach_t1_L.setFocusable( false );
		mFieldFlach_t21_L.setFocusable( false );
		mFieldFlach_t22_L.setFocusable( false );
		mFieldFlach_t21.setFocusable( false );
		mFieldFlach_t22.setFocusable( false );

		mButtonApplyListPrice.addActionListener(this);
		mButtonApplyListPrice.setActionCommand(ACTION_APPLY_LIST_PRICE);

		mFieldZeusNumber.setFont(FONT_DIALOG_BOLD_12);
		// The type field uses its own name, so leaving it with a different, non-empty type creates
		// a new object in focusLost.
		mFieldZeusNumber.setName(ACTION_CHANGED_TYPE);
		mFieldZeusNumber.addFocusListener(this);
		mFieldZeusNumber.setHorizontalAlignment(SwingConstants.RIGHT);
		mFieldZeusWeight.setHorizontalAlignment(SwingConstants.RIGHT);
		mFieldZeusTime.setHorizontalAlignment(SwingConstants.RIGHT);
		mFieldZeusWeight.setEditable(false);
	    mFieldZeusWeight.setFocusable( false );
		mFieldZeusTime.setEditable(false);
	    mFieldZeusTime.setFocusable( false );
	}

	/**
	 * Builds a fresh 17-column grid on each call; the last column grows, and the preview occupies
	 * columns 16 and 17.
	 */
	private JComponent buildGeometryPanel(int pDesign) {
		String columnLayout = "2dlu, pref, 4dlu, pref, 2dlu, pref, 10dlu, pref, 4dlu, pref, 2dlu, "
				+ "pref, 2dlu, pref, 4dlu, pref, 0:grow";
		String rowLayout = null;

		CellConstraints cc = new CellConstraints();
		int row;

		rowLayout = "2dlu, pref, 4dlu, pref, 2dlu, pref, 2dlu, pref,";
		rowLayout += "15dlu  ,pref ,2dlu  ,pref ,2dlu  ,pref ,2dlu  ,pref ,2dlu  ,pref ,"
				+ "2dlu  ,pref ,2dlu  ,pref ,2dlu  ,pref ,2dlu  ,pref ,"
				+ "2dlu  ,15dlu ,2dlu  ,15dlu ,2dlu  ,120dlu ,2dlu  ,pref";
		FormLayout layout = new FormLayout(columnLayout, rowLayout);
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setBorder(new EmptyBorder(10, 10, 10, 10));

		row = 2;
		builder.addTitle(ATextResource.getText(LABEL_ZEUS_TITLE_KEY), cc.xywh(1, row, 2, 1));
		row += 2;
		builder.add(mLabelZeusNumber, cc.xy(2, row));
		row += 2;
		builder.add(mLabelZeusWeight, cc.xy(2, row));
		row += 2;
		builder.add(mLabelZeusTime, cc.xy(2, row));

		builder.add(mFieldZeusNumber, cc.xy(4, 4));
		builder.add(jButtonCalculate, cc.xy(6, 4));
		builder.add(mFieldZeusWeight, cc.xy(4, 6));
		builder.add(mFieldZeusTime, cc.xy(4, 8));
		builder.addLabel("[kg]", cc.xy(6, 6));
		builder.addLabel("[min]", cc.xy(6, 8));

		// With 34 row specs, row is 8 after the labels and becomes 12 here. It then grows by 34 -
		// 12 - 2 = 20 to 32, so the preview spans rows 2 to 33 and the separator below lands on
		// row 34.
		row += 4;
		// Die Vorschau reicht bis zur vorletzten Zeile
		row += layout.getRowCount() - row - 2;
		builder.add(mPreviewPanel, cc.xywh(16, 2, 2, row));

		row += 2;
		builder.addSeparator("", cc.xyw(1, row, 14));

		return builder.getPanel();
	}

	/**
	 * The panel is rebuilt before the UNP combo is reloaded for the current construction. The type
	 * combo is then filled for the object's UNP height before the fields select from them. An
	 * UnsupportedZeusException shows a deferred message that also closes the dialog; other errors
	 * go to the error log.
	 */
	public void updateGeometryPanel(int pDesign, boolean pUseNewZeus) {
		try {
			mGeometryPanel.removeAll();
			mGeometryPanel.add(buildGeometryPanel(pDesign), BorderLayout.CENTER);
			loadComboBoxUNP_h();
			loadComboBoxFlach_t1();
			setZeusInformations();
			setGeometryFields();
			mGeometryPanel.updateUI();
		} catch( UnsupportedZeusException uzex ) {
			showErrorMessage( uzex.getMessage() );
		} catch(Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Vendor and calculation-type combos are filled first, with their listeners detached during
	 * loading. The read-only price fields are then locked, and every editable field is given this
	 * dialog as focus listener with the name that decides its focusLost branch.
	 */
	private JComponent buildCalculationPanelNew() {
		loadComboBoxKalkulationstyp();
		loadComboBoxStahllieferant();

		mButtonApplyVerkaufsPreis.addActionListener(this);
		mButtonApplyVerkaufsPreis.setActionCommand(ACTION_APPLY_SELL_PRICE);
		
		mButtonApplyVerkaufsPreisOption.addActionListener(this);
		mButtonApplyVerkaufsPreisOption.setActionCommand(ACTION_APPLY_SELL_PRICE_OPTION);

		mLabelVerkaufspreis.setFont(FONT_DIALOG_BOLD_12);
		mFieldVerkaufspreis.setFont(FONT_DIALOG_BOLD_12);
		mLabelVerkaufspreisOption.setFont(FONT_DIALOG_BOLD_12);
		mFieldVerkaufspreisOption.setFont(FONT_DIALOG_BOLD_12);
		mFieldVerkaufspreisOptionEuro.setFont(FONT_DIALOG_BOLD_12);

		// .. Alle nicht bearbeitbaren Felder deaktivieren
		mFieldVerkaufspreis.setEditable( false );
	    mFieldVerkaufspreis.setFocusable( false );
	    mFieldVerkaufspreis.setBackground( getBackground() );

	    mFieldVerkaufspreisOption.setEditable( false );
	    mFieldVerkaufspreisOption.setFocusable( false );
	    mFieldVerkaufspreisOption.setBackground( getBackground() );

	    mFieldVerkaufspreisOptionEuro.setEditable( false );
	    mFieldVerkaufspreisOptionEuro.setFocusable( false );
	    mFieldVerkaufspreisOptionEuro.setBackground( getBackground() );

	    mFieldSKMaterial.setEditable( false );
	    mFieldSKMaterial.setFocusable( false );
	    mFieldSKMaterial.setBackground( getBackground() );

	    mFieldSKMaterialOption.setEditable( false );
	    mFieldSKMaterialOption.setFocusable( false );
	    mFieldSKMaterialOption.setBackground( getBackground() );

	    mFieldSKMaterialOptionEuro.setEditable( false );
	    mFieldSKMaterialOptionEuro.setFocusable( false );
	    mFieldSKMaterialOptionEuro.setBackground( getBackground() );

	    mFieldSKArbeit.setEditable( false );
	    mFieldSKArbeit.setFocusable( false );
	    mFieldSKArbeit.setBackground( getBackground() );

	    mFieldSKArbeitOption.setEditable( false );
	    mFieldSKArbeitOption.setFocusable( false );
	    mFieldSKArbeitOption.setBackground( getBackground() );

	    mFieldSKArbeitOptionEuro.setEditable( false );
	    mFieldSKArbeitOptionEuro.setFocusable( false );
	    mFieldSKArbeitOptionEuro.setBackground( getBackground() );

	    mFieldSKTotal.setEditable( false );
	    mFieldSKTotal.setFocusable( false );
	    mFieldSKTotal.setBackground( getBackground() );

	    mFieldSKTotalOption.setEditable( false );
	    mFieldSKTotalOption.setFocusable( false );
		mFieldSKTotalOption.setBackground( getBackground() );

	    mFieldSKTotalOptionEuro.setEditable( false );
	    mFieldSKTotalOptionEuro.setFocusable( false );
	    mFieldSKTotalOptionEuro.setBackground( getBackground() );

	    mFieldEinkaufspreisOption.setEditable( false );
	    mFieldEinkaufspreisOption.setFocusable( false );
	    mFieldEinkaufspreisOption.setBackground( getBackground() );

	    mFieldEinkaufspreisOptionEuro.setEditable( false );
	    mFieldEinkaufspreisOptionEuro.setFocusable( false );
	    mFieldEinkaufspreisOptionEuro.setBackground( getBackground() );

	    mFieldVKFaktor.setEditable( false );
	    mFieldVKFaktor.setFocusable( false );
	    mFieldVKFaktor.setBackground( getBackground() );

	    mFieldEinkaufFaktor.setEditable( false );
	    mFieldEinkaufFaktor.setFocusable( false );
	    mFieldEinkaufFaktor.setBackground( getBackground() );
	    
		// ---------------------------- Vorbereiten der Felder ----------------
		mFieldSchemaNr.addFocusListener(this);
		// Editing the schema splits it into rabatt and R and G. The cost fields only trigger a
		// recalculation, and mFieldEuro has its own branch that rejects zero.
		mFieldSchemaNr.setName(ACTION_CHANGED_SCHEMA);
		mFieldTransportkosten1.addFocusListener(this);
		mFieldTransportkosten1.setName(ACTION_RECALCULATE_PRICES);
		mFieldTransportkosten1Option.addFocusListener(this);
		mFieldTransportkosten1Option.setName(ACTION_RECALCULATE_PRICES);
		mFieldTransportkosten2.addFocusListener(this);
		mFieldTransportkosten2.setName(ACTION_RECALCULATE_PRICES);
		mFieldVerpackung.addFocusListener(this);
		mFieldVerpackung.setName(ACTION_RECALCULATE_PRICES);
		mFieldSkonto.addFocusListener(this);
		mFieldSkonto.setName(ACTION_RECALCULATE_PRICES);
		mFieldGemeinkosten.addFocusListener(this);
		mFieldGemeinkosten.setName(ACTION_RECALCULATE_PRICES);
		mFieldGemeinkostenOption.addFocusListener(this);
		mFieldGemeinkostenOption.setName(ACTION_RECALCULATE_PRICES);
		mFieldEuro.addFocusListener(this);
		mFieldEuro.setName(ACTION_CHANGED_EUROKURS);
		mFieldAnzahlZeus.addFocusListener(this);
		mFieldAnzahlZeus.setName(ACTION_RECALCULATE_PRICES);
		mFieldR_and_G.addFocusListener(this);
		// R and G and max rabatt rebuild the schema number. mFieldR_and_GOption shares that name,
		// so editing it also rebuilds the schema from the Dielsdorf fields before recalculating.
		mFieldR_and_G.setName(ACTION_CHANGED_RABATT);
		mFieldR_and_GOption.addFocusListener(this);
		mFieldR_and_GOption.setName(ACTION_CHANGED_RABATT);
		mFieldMaxRabatt.addFocusListener(this);
		mFieldMaxRabatt.setName(ACTION_CHANGED_RABATT);

		// ---------------------------- Aufbauen von Panel ---------------------
		String columnLayout = "2dlu, pref, 4dlu, pref, 2dlu, pref, 15dlu, pref, 2dlu, pref, 2dlu, pref, "
				+ "    30dlu, 2dlu, pref, 4dlu, pref, 2dlu, pref, 15dlu, pref, 2dlu, pref, "
				+ "2dlu, pref, 10dlu, pref, 2dlu, pref:grow";
		String rowLayout = null;

		rowLayout = "2dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 2dlu, pref, 2dlu, pref, "
				+ "2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref";

		// 29 columns and 28 rows. Dielsdorf labels and inputs sit in columns 2 and 4, and its cost
		// price results in 8 and 10. Lauchhammer inputs sit in 15 and 17, its results in 21 and
		// 23, and the euro values in 27.
		FormLayout layout = new FormLayout(columnLayout, rowLayout);
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setBorder(new EmptyBorder(10, 10, 10, 10));

		CellConstraints cc = new CellConstraints();
		String percentageSign = "[%]";
		String frankenStkSign = " [Fr. / Stk]";
		String frankenSign = "[Fr.]";
		String euroStkSign = " [\u20ac / Stk]";
		int rowStahllieferant = 0, rowSchemaNr = 0, rowVerkaufspreis = 0;
		// Rows step by 2 because odd rows are gaps. rowStahllieferant (4), rowSchemaNr (10) and
		// rowVerkaufspreis (14) are saved so later columns can restart at the matching rows.
		int col = 1, row = 2;

		// The Lauchhammer title starts at column 14 and spans 6 columns, so it covers the
		// Lauchhammer input columns 15 to 19.
		builder.addTitle(ATextResource.getText(LABEL_CALCULATION_TITLE_KEY) + " " +"Dielsdorf", cc.xyw( col,row, 4));
		builder.addTitle(ATextResource.getText(LABEL_CALCULATION_TITLE_KEY) + " " +"Lauchhammer", cc.xyw( 14,row, 6));
		col++;

		row += 2;
		builder.add(mLabelStahllieferant, cc.xy(col, row));
		rowStahllieferant = row;
		row += 2;
		builder.add(mLabelKalkulationstyp, cc.xy(col, row));
		row += 2;
		builder.add( mLabelAnzahlZeus, cc.xy(col, row));
		row += 2;
		builder.add(mLabelSchemaNr, cc.xy(col, row));
		rowSchemaNr = row;
		row += 2;
		builder.add(mLabelTransportkosten1, cc.xy(col, row));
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
		row += 2;
		builder.add(mLabelVKFaktor, cc.xy(col, row));

		col += 2;
		row = rowStahllieferant;
		builder.add(mComboBoxStahllieferant, cc.xy(col, row));
		row += 2;
		builder.add(mComboBoxKalkulationstyp, cc.xy(col, row));
		row += 2;
		builder.add(mFieldAnzahlZeus, cc.xy(col, row));
		row += 2;
		builder.add(mFieldSchemaNr, cc.xy(col, row));
		row += 2;
		builder.add(mFieldTransportkosten1, cc.xy(col, row));
		row += 2;
		builder.add(mFieldTransportkosten2, cc.xy(col, row));
		row += 2;
		builder.add(mFieldVerpackung, cc.xy(col, row));
		row += 2;
		builder.add(mFieldSkonto, cc.xy(col, row));
		row += 2;
		builder.add(mFieldGemeinkosten, cc.xy(col, row));
		row += 2;
		builder.add(mFieldR_and_G, cc.xy(col, row));
		row += 2;
		builder.add(mFieldMaxRabatt, cc.xy(col, row));
		row += 2;
		builder.add(mFieldVKFaktor, cc.xy(col, row));

		// Percent signs sit on rows 10 to 22, beside schema, both transport costs, packaging,
		// skonto, overhead and R and G. Max rabatt (24) and the VK factor (26) get none.
		col += 2;
		row = rowSchemaNr;
		builder.addLabel(percentageSign, cc.xy(col, row));
		row += 2;
		builder.addLabel(percentageSign, cc.xy(col, row));
		row += 2;
		builder.addLabel(percentageSign, cc.xy(col, row));
		row += 2;
		builder.addLabel(percentageSign, cc.xy(col, row));
		row += 2;
		builder.addLabel(percentageSign, cc.xy(col, row));
		row += 2;
		builder.addLabel(percentageSign, cc.xy(col, row));
		row += 2;
		builder.addLabel(percentageSign, cc.xy(col, row));

		// Separators sit on the gap rows 7 and 11, between material/work, total, and sell price.
		// The pattern "+1 then +3" keeps the labels on pref rows 10 and 14.
		col += 2;
		row = rowStahllieferant;
		builder.add(mLabelSKMaterial, cc.xy(col, row));
		row += 2;
		builder.add(mLabelSKArbeit, cc.xy(col, row));
		row += 1;
		builder.addSeparator("", cc.xyw(col, row, 5));
		row += 3;
		builder.add(mLabelSKTotal, cc.xy(col, row));
		row += 1;
		builder.addSeparator("", cc.xyw(col, row, 5));
		row += 3;
		builder.add(mLabelVerkaufspreis, cc.xy(col, row));
		rowVerkaufspreis = row;

		col += 2;
		row = rowStahllieferant;
		builder.add( mFieldSKMaterial, cc.xy(col, row));
		row += 2;
		builder.add(mFieldSKArbeit, cc.xy(col, row));
		row += 4;
		builder.add(mFieldSKTotal, cc.xy(col, row));
		row += 4;
		builder.add(mFieldVerkaufspreis, cc.xy(col, row));
		row += 2;
		// The apply button spans 3 columns starting under the sell-price field on row 16.
		builder.add(mButtonApplyVerkaufsPreis, cc.xyw(col, row, 3));

		col += 2;
		row = rowStahllieferant;
		builder.addLabel( frankenStkSign, cc.xy(col, row));
		row += 2;
		builder.addLabel( frankenStkSign, cc.xy(col, row));
		row += 4;
		builder.addLabel( frankenStkSign, cc.xy(col, row));
		row = rowVerkaufspreis;
		builder.addLabel( frankenStkSign, cc.xy(col, row));

		// Advances by 3 to column 15, skipping the 30dlu gap column 13 and column 14, which only
		// the Lauchhammer title uses.
		col += 3; 
		row = rowStahllieferant;
		builder.add(mLabelStahllieferantOption, cc.xy(col, row));
		row += 2;
		builder.add(mLabelKalkulationstypOption, cc.xy(col, row));
		row += 4;
		// The Lauchhammer transport, overhead and R and G inputs sit on rows 10, 12 and 14. The
		// purchase factor follows on 16 and the euro rate on 20.
		builder.add(mLabelTransportkosten1Option, cc.xy(col, row));
		row += 2;
		builder.add(mLabelGemeinkostenOption, cc.xy(col, row));
		row += 2;
		builder.add(mLabelR_and_GOption, cc.xy(col, row));
		row += 2;
		builder.add(mLabelEinkaufFaktor, cc.xy(col, row));
		row += 2;
		row += 2;
		builder.add(mLabelEuro, cc.xy(col, row));

		col += 2;
		row = rowStahllieferant;
		builder.add( mComboBoxStahllieferantOption, cc.xy(col, row));
		row += 2;
		builder.add(mComboBoxKalkulationstypOption, cc.xy(col, row));
		row += 4;
		builder.add(mFieldTransportkosten1Option, cc.xy(col, row));
		row += 2;
		builder.add(mFieldGemeinkostenOption, cc.xy(col, row));
		row += 2;
		builder.add(mFieldR_and_GOption, cc.xy(col, row));
		row += 2;
		builder.add(mFieldEinkaufFaktor, cc.xy(col, row));
		row += 2;
		row += 2;
		builder.add(mFieldEuro, cc.xy(col, row));

		col += 2;
		// Percent signs for rows 10 to 14; the Fr. label lands on row 20 beside the euro rate.
		row = rowSchemaNr;
		builder.addLabel( percentageSign, cc.xy(col, row));
		row += 2;
		builder.addLabel( percentageSign, cc.xy(col, row));
		row += 2;
		builder.addLabel( percentageSign, cc.xy(col, row));
		row += 2;
		row += 2;
		row += 2;
		builder.addLabel( frankenSign, cc.xy(col, row) );

		col += 2;
		row = rowStahllieferant;
		builder.add(mLabelSKMaterialOption, cc.xy(col, row));
		row += 2;
		builder.add(mLabelSKArbeitOption, cc.xy(col, row));
		row += 1;
		builder.addSeparator("", cc.xyw(col, row, 5));
		row += 3;
		builder.add(mLabelSKTotalOption, cc.xy(col, row));
		row += 1;
		builder.addSeparator("", cc.xyw(col, row, 5));
		row += 3;
		// The Lauchhammer side has a purchase price row (14) before its sell price (16); its apply
		// button sits on row 18.
		builder.add(mLabelEinkaufspreisOption, cc.xy(col, row));
		row += 2;
		builder.add(mLabelVerkaufspreisOption, cc.xy(col, row));

		col += 2;
		row = rowStahllieferant;
		builder.add( mFieldSKMaterialOption, cc.xy(col, row));
		row += 2;
		builder.add(mFieldSKArbeitOption, cc.xy(col, row));
		row += 4;
		builder.add(mFieldSKTotalOption, cc.xy(col, row));
		row += 4;
		builder.add(mFieldEinkaufspreisOption, cc.xy(col, row));
		row += 2;
		builder.add(mFieldVerkaufspreisOption, cc.xy(col, row));
		row += 2;
		builder.add(mButtonApplyVerkaufsPreisOption, cc.xyw(col, row, 3));

		col += 2;
		row = rowStahllieferant;
		builder.addLabel( frankenStkSign, cc.xy(col, row) );
		row += 2;
		builder.addLabel( frankenStkSign, cc.xy(col, row) );
		row += 4;
		builder.addLabel( frankenStkSign, cc.xy(col, row) );
		row = rowVerkaufspreis;
		builder.addLabel( frankenStkSign, cc.xy(col, row) );
		row += 2;
		builder.addLabel( frankenStkSign, cc.xy(col, row) );

		col += 2;
		row = rowStahllieferant;
		// Euro equivalents of the Lauchhammer results, on the same rows as their franc fields.
		builder.add( mFieldSKMaterialOptionEuro, cc.xy(col, row));
		row += 2;
		builder.add(mFieldSKArbeitOptionEuro, cc.xy(col, row));
		row += 4;
		builder.add(mFieldSKTotalOptionEuro, cc.xy(col, row));
		row += 4;
		builder.add(mFieldEinkaufspreisOptionEuro, cc.xy(col, row));
		row += 2;
		builder.add(mFieldVerkaufspreisOptionEuro, cc.xy(col, row));

		col += 2;
		row = rowStahllieferant;
		builder.addLabel( euroStkSign, cc.xy(col, row));
		row += 2;
		builder.addLabel( euroStkSign, cc.xy(col, row));
		row += 4;
		builder.addLabel( euroStkSign, cc.xy(col, row));
		row = rowVerkaufspreis;
		builder.addLabel( euroStkSign, cc.xy(col, row) );
		row += 2;
		builder.addLabel( euroStkSign, cc.xy(col, row) );

		return builder.getPanel();
	}

	/**
	 * Called from open rather than initComponents, and before pack. The label and button texts are
	 * set before the window size is computed.
	 */
	private void textInit() {
		mButtonApplyVerkaufsPreis.setText(ATextResource.getText( BUTTON_APPLY_KEY));
		mButtonApplyVerkaufsPreisOption.setText(ATextResource.getText( BUTTON_APPLY_KEY));
		mButtonCancel.setText(ATextResource.getText( BUTTON_CANCEL_KEY));
		jButtonCalculate.setText(ATextResource.getText( BUTTON_CALCULATE));

		mLabelGeometryDimensions.setText(ATextResource
				.getText(LABEL_GEOMETRY_DIMENSION_KEY));
		mLabelType.setText(ATextResource.getText(LABEL_TYPE_KEY));
		mLabelWelding.setText(ATextResource.getText(LABEL_WELDING_KEY));
		mLabelUNP_h.setText(ATextResource.getText(LABEL_UNP_H_KEY));
		mLabelUNP_s1.setText(ATextResource.getText(LABEL_UNP_S1_KEY));
		mLabelUNP_s2.setText(ATextResource.getText(LABEL_UNP_S2_KEY));
		mLabelFlach_h2.setText(ATextResource.getText(LABEL_FLACH_H2_KEY));
		mLabelFlach_t1.setText(ATextResource.getText(LABEL_FLACH_T1_KEY));
		mLabelFlach_t21.setText(ATextResource.getText(LABEL_FLACH_T21_KEY));
		mLabelFlach_t22.setText(ATextResource.getText(LABEL_FLACH_T22_KEY));
		mLabelFlach_g.setText(ATextResource.getText(LABEL_FLACH_G_KEY));
		mLabelFlach_t1_L.setText(ATextResource.getText(LABEL_FLACH_T1_L_KEY));
		mLabelFlach_t21_L.setText(ATextResource.getText(LABEL_FLACH_T21_L_KEY));
		mLabelFlach_t22_L.setText(ATextResource.getText(LABEL_FLACH_T22_L_KEY));
		mLabelFlach_angefast1.setText(ATextResource
				.getText(LABEL_FLACH_ANGEFAST1_KEY));
		mLabelFlach_angefast2.setText(ATextResource
				.getText(LABEL_FLACH_ANGEFAST2_KEY));
		mLabelListPrice.setText(ATextResource.getText(LABEL_LIST_PRICE_KEY));
		// The list price unit is a fixed string rather than a resource text.
		mLabelListPriceUnit.setText("[Fr./Stk.]");
		mButtonApplyListPrice.setText(ATextResource
				.getText(BUTTON_APPLY_KEY));

		// ..................
		mLabelZeusNumber.setText(ATextResource.getText(LABEL_ZEUS_TYPE_KEY));
		mLabelZeusWeight.setText(ATextResource.getText(LABEL_ZEUS_WEIGHT_KEY));
		mLabelZeusTime.setText(ATextResource.getText(LABEL_ZEUS_TIME_KEY));
		mLabelCalculationMaterial.setText(ATextResource
				.getText(LABEL_CALCULATION_MATERIAL_KEY));

		mLabelStahllieferant.setText(ATextResource
				.getText(LABEL_STAHLLIEFERANT));
		mLabelStahllieferantOption.setText(ATextResource
				.getText(LABEL_STAHLLIEFERANT));
		mLabelKalkulationstyp.setText(ATextResource
				.getText(LABEL_KALKULATIONSTYP));
		mLabelKalkulationstypOption.setText(ATextResource
				.getText(LABEL_KALKULATIONSTYP));
		mLabelSchemaNr.setText(ATextResource.getText(LABEL_SCHEMANR));
		mLabelTransportkosten1.setText(ATextResource
				.getText(LABEL_TRANSPORTKOSTEN1));
		mLabelTransportkosten1Option.setText(ATextResource
				.getText(LABEL_TRANSPORTKOSTEN1));
		mLabelTransportkosten2.setText(ATextResource
				.getText(LABEL_TRANSPORTKOSTEN2));
		mLabelVerpackung.setText(ATextResource.getText(LABEL_VERPACKUNG));
		mLabelSkonto.setText(ATextResource.getText(LABEL_SKONTO));
		mLabelGemeinkosten.setText(ATextResource.getText(LABEL_GEMEINKOSTEN));
		mLabelGemeinkostenOption.setText(ATextResource
				.getText(LABEL_GEMEINKOSTEN));
		mLabelR_and_G.setText(ATextResource.getText(LABEL_R_AND_G));
		mLabelR_and_GOption.setText(ATextResource.getText(LABEL_R_AND_G));
		mLabelEinkaufFaktor.setText(ATextResource.getText(LABEL_EINKAUFFAKTOR));
		mLabelMaxRabatt.setText(ATextResource.getText(LABEL_MAXRABATT));
		mLabelVKFaktor.setText(ATextResource.getText(LABEL_VKFAKTOR));
		mLabelSKMaterial.setText(ATextResource.getText(LABEL_SK_MATERIAL));
		mLabelSKMaterialOption.setText(ATextResource
				.getText(LABEL_SK_MATERIAL));
		mLabelSKArbeit.setText(ATextResource.getText(LABEL_SK_ARBEIT));
		mLabelSKArbeitOption.setText(ATextResource.getText(LABEL_SK_ARBEIT));
		mLabelSKTotal.setText(ATextResource.getText(LABEL_SK_TOTAL));
		mLabelSKTotalOption.setText(ATextResource.getText(LABEL_SK_TOTAL));
		mLabelVerkaufspreis.setText(ATextResource
				.getText(LABEL_VERKAUFSPREIS));
		mLabelVerkaufspreisOption.setText(ATextResource
				.getText(LABEL_VERKAUFSPREIS));
		mLabelEinkaufspreisOption.setText(ATextResource
				.getText(LABEL_EINKAUFSPREIS));
		mLabelEuro.setText(ATextResource.getText(LABEL_EURO_KURS));
		mLabelAnzahlZeus.setText( ATextResource.getText( LABEL_ANZAHL_ZEUS ));
	}
	
	private void selectZeusTypeButton() {
		// Picks the first button whose command has the object's design. Before clicking, it tells
		// that command to keep the current object. doClick selects the button and fires its
		// command. If no design matches, no button is selected and nothing is fired.
		int design = mZeus.getZeusKonstruktion().getDesign();
		Enumeration<AbstractButton> e = mZeusButtonGroup.getElements();
		while (e.hasMoreElements()) {
			AToolBarToggleButton toggleButton = (AToolBarToggleButton) e
					.nextElement();
			CommandZeusType cmd = (CommandZeusType) toggleButton.getCommand();
			if (cmd.getDesign() == design) {
				cmd.useCurrentZeus(true);
				toggleButton.doClick();
				break;
			}
		}
	}

	/**
	 * Vendor names come from the vendor list of the first flat steel in the database list. The
	 * Dielsdorf combo leaves out the entry "De Stahllieferant", while the Lauchhammer combo lists
	 * every entry.
	 */
	private void loadComboBoxStahllieferant() {
		mComboBoxStahllieferant.removeAllItems();
		mComboBoxStahllieferant.removeItemListener( this );
		mComboBoxStahllieferantOption.removeAllItems();
		mComboBoxStahllieferantOption.removeItemListener( this );
		Flachstahl flachstahl;
		String[] lieferantenList = null;
		ArrayList<Flachstahl> flachstahlList = new ArrayList<Flachstahl>(AGlobals
				.getDatabase().getFlachstahlList());
		
		Iterator<Flachstahl> it = flachstahlList.iterator();
		if (it.hasNext()) {
			flachstahl = it.next();
			lieferantenList = flachstahl.getVendorList();
		}
		for (int i=0; i<lieferantenList.length; i++) {
			if (!lieferantenList[i].equals("De Stahllieferant")) {
				mComboBoxStahllieferant.addItem(lieferantenList[i]);
			}
			mComboBoxStahllieferantOption.addItem(lieferantenList[i]);
		}	
		mComboBoxStahllieferant.addItemListener( this );
		mComboBoxStahllieferantOption.addItemListener( this );
	}

	/**
	 * Both calculation-type combos get the same entries from DEFAULT_KALKULATIONS_TYP_LIST, in
	 * list order.
	 */
	private void loadComboBoxKalkulationstyp() {
		mComboBoxKalkulationstyp.removeAllItems();
		mComboBoxKalkulationstyp.removeItemListener( this );
		mComboBoxKalkulationstypOption.removeAllItems();
		mComboBoxKalkulationstypOption.removeItemListener( this );
		
		for (int i=0; i<DEFAULT_KALKULATIONS_TYP_LIST.length;i++) {
			mComboBoxKalkulationstyp.addItem(DEFAULT_KALKULATIONS_TYP_LIST[i]);
			mComboBoxKalkulationstypOption.addItem(DEFAULT_KALKULATIONS_TYP_LIST[i]);
		}
		mComboBoxKalkulationstyp.addItemListener( this );
		mComboBoxKalkulationstypOption.addItemListener( this );
	}
	
	/**
	 * The database list is copied, sorted by its natural order, and only entries reporting isValid
	 * are offered.
	 */
	private void loadComboBoxWelding() {
		mComboBoxWelding.removeAllItems();
		mComboBoxWelding.removeItemListener( this );
		ADatabase database = AGlobals.getDatabase();
		ArrayList<LeistungSchweissen> list = new ArrayList<LeistungSchweissen>(database
				.getSchweissungList());
		Collections.sort(list);
		for (LeistungSchweissen welding : list) {
			if (welding.isValid())
				mComboBoxWelding.addItem(welding);
		}
		mComboBoxWelding.addItemListener( this );
	}

	/**
	 * Offers, in natural order, only the UNP profiles whose height the current construction
	 * accepts through testUnpHeight. itemStateChanged calls it again after a construction change,
	 * so the list always matches the selected construction.
	 */
	private void loadComboBoxUNP_h() {
		mComboBoxUNP_h.removeAllItems();
		mComboBoxUNP_h.removeItemListener( this );
		AZeusKonstruktion constr = mZeus.getZeusKonstruktion();
		ArrayList<UNPProfil> uNPList = new ArrayList<UNPProfil>(AGlobals.getDatabase().getUNPList());
		Collections.sort(uNPList);
		for (UNPProfil unp : uNPList) {
			if (constr.testUnpHeight(unp.getHoehe()))
				mComboBoxUNP_h.addItem(unp);
		}
		mComboBoxUNP_h.addItemListener( this );
	}

	private void loadComboBoxFlach_g() {
		mComboBoxFlach_g.removeAllItems();
		mComboBoxFlach_g.removeItemListener( this );
		ADatabase database = AGlobals.getDatabase();
		ArrayList<LichteWeiteG> list = new ArrayList<LichteWeiteG>(database.getLichteWeiteList());
		Collections.sort(list);
		
		for (LichteWeiteG g : list) {
			mComboBoxFlach_g.addItem(g);
		}
		mComboBoxFlach_g.addItemListener( this );
	}

	/**
	 * Fills the construction combo. It keeps only constructions of the current design whose type
	 * is a single character and whose tp for the object's UNP height is non-zero. Each kept
	 * construction is given that UNP height before it is added.
	 */
	private void loadComboBoxFlach_t1() {
		mComboBoxType.removeAllItems();
		mComboBoxType.removeItemListener( this );
		int design = mZeus.getZeusKonstruktion().getDesign();

		ArrayList<AZeusKonstruktion> konstruktionList = new ArrayList<AZeusKonstruktion>(AGlobals
				.getDatabase().getZeusKonstruktionList());
		Collections.sort(konstruktionList);
		UNPProfil unp = mZeus.getUNPProfil();
		int tp;
		for (AZeusKonstruktion constr : konstruktionList) {
			// Nur einstellige Konstruktionen des aktuellen Designs
			if (constr.getType().length()>1 || constr.getDesign() != design) {
				continue;
			}
			tp = constr.getTp(unp.getHoehe());
			if (tp == 0)
				continue;
			constr.setUnpHeight( unp.getHoehe() );
			mComboBoxType.addItem(constr);
		}
		mComboBoxType.addItemListener( this );
	}

	/**
	 * Type, weight and production time are read back from the object; weight and time are
	 * formatted with APrint.FORMAT_00.
	 */
	private void setZeusInformations() {
		mFieldZeusNumber.setText(mZeus.getTyp());
		mFieldZeusWeight
				.setText(APrint.FORMAT_00.format(mZeus.getWeight()));
		mFieldZeusTime.setText(APrint.FORMAT_00.format(mZeus
				.getHerstellungsdauer()));
	}
	/**
	 * Die Geometrie Felder werden in das Zeus-Objekt uebernommen.
	 * 
	 * @throws Exception
	 */
	private void getGeometryFields() throws Exception {
		// ..........
		// UNP
		// ..........
		int s1 = mFieldUNP_s1.getIntegerValue() * 10;
		int design = mZeus.getZeusKonstruktion().getDesign();
		if (design == 3 || design == 4) {
			int s2 = mFieldUNP_s2.getIntegerValue() * 10;
			// For designs 3 and 4, U is s2 minus half of s1, cut to whole tens toward zero.
			// Example: s1 field 8 and s2 field 50 give s1 = 80, s2 = 500, and u = 10 * (int)(460 /
			// 10.0) = 460. setGeometryFields turns this back into (80/2 + 460)/10 = 50. If s1 is
			// 300 and s2 is 100, u would be -50, so a warning is written and u becomes 0.
			int u = 10 * ( (int) ( ( s2 - s1/2 ) / 10.0 ));
			System.out.println("getGeometryFields() s1=" + s1 + " s2=" + s2 + " u=" + u );
			if( u < 0 ) {
				writeStatusMessage( WARNING_NEGATIVE_U );
				u = 0;
			}
			mZeus.setU(u);
		}
		mZeus.setS(s1);

		// ............
		// Flachstahl
		// ............
		int h2 = mFieldFlach_h2.getIntegerValue() * 10;
		// Passing true means the changed flat steel must already exist in the database, otherwise
		// an exception with the size reaches the caller.
		setFlachstahl(h2, true);
	}

	/**
	 * Adjusts the object's flat steel to height h2. If the object has none, the first database
	 * flat steel with the construction's tp is used as the base. A change produces a clone with
	 * the new height, area tp * hp and a recomputed weight, so the base object is not modified.
	 * When the height already matches, the object is left as it is.
	 */
	private void setFlachstahl( int h2, boolean checkExistens ) throws Exception {
		try {
			Flachstahl flach = mZeus.getFlachstahl();
			
			if ( flach == null ) {
				int tp = mZeus.getZeusKonstruktion().getTp();
				AGlobals.getDatabase();
				for (Flachstahl flachCandidate : AGlobals.getDatabase().getFlachstahlList()) {
					if ( flachCandidate.getTp() == tp ) {
						flach = flachCandidate;
						break;
					}
				}
			}
			
			if (flach != null ) {
				if ( flach.getHp() != h2 ) {
					// ..........................
					// Flachstahl muss gewechselt werden.
					// ..........................
					Flachstahl flachNew = flach.clone();
					flachNew.setHp( h2 );
					flachNew.setFlaeche( flachNew.getTp() * flachNew.getHp() );
					flachNew.calculateWeight();

					// With the check on, the clone is stored only if the database list contains an
					// equal entry. Otherwise the message carries width * 10 and h2 / 10.
					// itemStateChanged passes false, so a UNP change stores the clone unchecked.
					if( checkExistens ) {
						// ..............................
						// Nur setzen, wenn neuer Flachstahl vorhanden ist.
						// ..............................
						if( AGlobals.getDatabase().getFlachstahlList().contains
							( flachNew )) {
							mZeus.setHP( h2 );
							mZeus.setFlachstahl(flachNew);
						} else {
							String errorMessage = ATextResource
								.getText( ERROR_FLA_KEY ) + flachNew.getBreite() * 10
								+ " x " + h2 / 10;
							throw new Exception( errorMessage );
						}
					} else {
						mZeus.setHP( h2 );
						mZeus.setFlachstahl( flachNew );
					}
				}
			}
			else
				System.out.println("setFlachstahl ist null");
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Setzt die Zeus-Geometriefelder aus den Daten des Zeusobjektes.
	 * 
	 * @throws UnsupportedZeusException
	 */
	private void setGeometryFields() throws UnsupportedZeusException {
		// Listeners are detached while selections are pushed from the object. Otherwise each
		// setSelectedItem would fire itemStateChanged, which writes back into the object and calls
		// updateZeus while this method is still running.
		mComboBoxWelding.removeItemListener( this );
		mComboBoxUNP_h.removeItemListener( this );
		mComboBoxType.removeItemListener( this );
		mComboBoxFlach_g.removeItemListener( this );

		mComboBoxWelding.setSelectedItem(mZeus.getSchweissung());
		mComboBoxUNP_h.setSelectedItem(mZeus.getUNPProfil());
		mFieldUNP_s1.setValue(mZeus.getS() / 10);
		// s2 is rebuilt as (S/2 + U)/10, the inverse of the U calculation in getGeometryFields.
		mFieldUNP_s2.setValue((mZeus.getS() / 2 + mZeus.getU()) / 10);
		mFieldFlach_h2.setValue(mZeus.getFlachstahl().getHp() / 10);

		AZeusKonstruktion constr = mZeus.getZeusKonstruktion();
		int tp = constr.getTp();
		mComboBoxType.setSelectedItem(constr);
		// All three t fields show the same tp of the current construction.
		mFieldFlach_t1.setValue(tp);
		mFieldFlach_t21.setValue(tp);
		mFieldFlach_t22.setValue(tp);
		
		int g = mZeus.getG();
		// A g of 0 or less leaves the clear-width combo untouched. A lookup failure is logged, so
		// the other fields are still filled.
		if (g > 0) {
			try {
				ADatabase database = AGlobals.getDatabase();
				mComboBoxFlach_g.setSelectedItem(database.getLichteWeiteG(g));
			} catch (Exception ex) {
				ex.printStackTrace();
				ATrace.showErrorLog();
			}
		}
		Map<String, Article> articleList = mZeus.getStockList();
		if( articleList == null ) {
			// Without a stock list the type cannot be shown. The exception leads callers to show a
			// deferred error that closes the dialog.
			throw new UnsupportedZeusException( mZeus.getTyp() );
		}
		// Articel fuer Flachstahl t1
		Article article = articleList.get("FLL");
		// t21 and t22 both show the length of the FLK article, and t1 shows FLL. A missing article
		// leaves the previous text in place.
		if (article != null)
			mFieldFlach_t1_L.setText(String.valueOf(article
					.getTheoreticalLength()));
		// Articel fuer Flachstahl t21, t22
		article = articleList.get("FLK");
		if (article != null) {
			mFieldFlach_t21_L.setText(String.valueOf(article
					.getTheoreticalLength()));
			mFieldFlach_t22_L.setText(String.valueOf(article
					.getTheoreticalLength()));
		}
		mComboBoxWelding.addItemListener( this );
		mComboBoxUNP_h.addItemListener( this );
		mComboBoxType.addItemListener( this );
		mComboBoxFlach_g.addItemListener( this );
	}

	/**
	 * Erzeugt die Zeus Produktionszeichnung neu und aktualisiert die Vorschau.
	 */
	public void updateDrawing() {
		// Removes draw-list element 6 of the stock's position, regenerates the production drawing
		// for the stock, then shows element 6 in the preview. The index in deleteElement and
		// setPosition must stay the same.
		ADrawList drawList = mStock.getPosition().getDrawList();
		drawList.deleteElement( 6 );
		AStockList.createZeusProductionDrawing( mStock );
		mPreviewPanel.setPosition( mStock.getPosition(), 6 );
	}

	/**
	 * Computes both sites from the current fields. Lauchhammer runs first; its stock list is built
	 * but not kept, and its prices are read back from the object. Dielsdorf runs last; its stock
	 * list replaces the object's, and its site setting is left on the object. Success enables the
	 * apply buttons, and any exception disables them and marks the type red.
	 */
	private void calculatePrices() {
		try {
			// The VK factor comes from the Dielsdorf inputs and is used for both sites' sell
			// prices.
			double vKFaktor = calculateVKFaktor();
			// Zuerst die Preise/Stundensaetze fuer Lauchhammer
			mZeus.setAnzahlZeus(mFieldAnzahlZeus.getIntegerValue());
			mZeus.setProduktionsStandort("Lauchhammer");
			String vendor = mComboBoxStahllieferantOption.getSelectedItem().toString();
			String kalkulationsTyp = mComboBoxKalkulationstypOption.getSelectedItem().toString();
			double kalkulationsFaktor = mProperties.getKalkulationsFaktor(kalkulationsTyp);
			double kostenProStunde = mProperties.getKostenProStd("Lauchhammer");
			Production.createZeusStockList(mZeus, "posName", 1, vendor, kalkulationsTyp, kalkulationsFaktor, kostenProStunde, vKFaktor);
			double einkaufFaktor = calculateEinkaufFaktor();
			mFieldEinkaufFaktor.setValue(einkaufFaktor);
			double sKMaterialEinkauf = mZeus.getPriceSKMaterialOption();
			double sKArbeitEinkauf = mZeus.getPriceSKArbeitOption();
			// The Lauchhammer cost prices are scaled by the purchase factor and written back to
			// the object. The purchase price below is computed from the unscaled sum read first.
			double sKMaterial = mZeus.getPriceSKMaterialOption() * einkaufFaktor;
			double sKArbeit = mZeus.getPriceSKArbeitOption() * einkaufFaktor;
			double sKTotal = sKMaterial + sKArbeit;
			double verkaufspreis = sKTotal * vKFaktor;   
			// Rounded to 0.05. Example: 123.47 * 20 = 2469.4 rounds to 2469, and 2469 / 20.0 =
			// 123.45.
			verkaufspreis = Math.round(verkaufspreis * 20) / 20.0;
			mZeus.setPriceSKMaterialOption(sKMaterial);
			mZeus.setPriceSKArbeitOption(sKArbeit);
			double euro = mFieldEuro.getDoubleValue();
			// A zero euro rate is treated as 1.0, so the euro fields then show franc values
			// instead of dividing by zero.
			if (euro == 0.0) {
				euro = 1.0;
			}
			double einfaufsPreis = calculateEinkaufspreis(sKArbeitEinkauf + sKMaterialEinkauf);
			einfaufsPreis = Math.round(einfaufsPreis * 20) / 20.0;
			mZeus.setEinkaufspreis(einfaufsPreis);

			mFieldSKMaterialOption.setValue( sKMaterial );
			mFieldSKArbeitOption.setValue( sKArbeit );
			mFieldSKTotalOption.setValue( sKTotal );
			mFieldVerkaufspreisOption.setValue( verkaufspreis );
			mFieldEinkaufspreisOption.setValue(einfaufsPreis);
			mFieldSKMaterialOptionEuro.setValue(sKMaterial / euro);
			mFieldSKArbeitOptionEuro.setValue( sKArbeit / euro );
			mFieldSKTotalOptionEuro.setValue( sKTotal / euro );
			// Euro sell and purchase prices are rounded to 0.05 again after conversion. Example:
			// 123.45 / 1.08 = 114.3056; times 20 is 2286.11, which rounds to 2286, giving 114.30.
			mFieldVerkaufspreisOptionEuro.setValue( Math.round(verkaufspreis / euro* 20) / 20.0 );
			mFieldEinkaufspreisOptionEuro.setValue( Math.round(einfaufsPreis / euro* 20) / 20.0 );

			// Dann die Preise/Stundensaetze fuer Dielsdorf
			mZeus.setProduktionsStandort("Dielsdorf");
			// Dielsdorf uses the plain combos and its own hourly cost from the properties, keyed
			// by site name.
			vendor = mComboBoxStahllieferant.getSelectedItem().toString();
			kalkulationsTyp = mComboBoxKalkulationstyp.getSelectedItem()
					.toString();
			kalkulationsFaktor = mProperties.getKalkulationsFaktor(kalkulationsTyp);
			kostenProStunde = mProperties.getKostenProStd("Dielsdorf");
			Map<String, Article> zeusStockList = null;
			zeusStockList = Production.createZeusStockList(mZeus, "posName", 1,
					vendor, kalkulationsTyp, kalkulationsFaktor,
					kostenProStunde, vKFaktor);
			// This stock list replaces the object's, so setGeometryFields and the drawing read the
			// Dielsdorf articles.
			mZeus.setStockList(zeusStockList);

			// Dielsdorf cost prices are used as returned, without a purchase factor; only the VK
			// factor and 0.05 rounding apply.
			sKMaterial = mZeus.getPriceSKMaterial();
			sKArbeit = mZeus.getPriceSKArbeit();
			sKTotal = sKMaterial + sKArbeit;
			verkaufspreis = sKTotal * vKFaktor;
			verkaufspreis = Math.round(verkaufspreis * 20) / 20.0;

			mFieldVKFaktor.setValue(vKFaktor);
			mFieldSKMaterial.setValue(sKMaterial);
			mFieldSKArbeit.setValue(sKArbeit);
			mFieldSKTotal.setValue(sKTotal);
			mFieldVerkaufspreis.setValue(verkaufspreis);
 
			validateZeusType( true );
		} catch( Exception ex ) {
			ex.printStackTrace();
			// The exception is printed but not rethrown; the disabled apply buttons and the red
			// type are what the user sees.
			validateZeusType( false );
		}
	}
	
	/**
	 * Reads the Lauchhammer transport, overhead and R and G fields and lets the object compute the
	 * purchase factor.
	 */
	private double calculateEinkaufFaktor() {
		double pTrsp1 = mFieldTransportkosten1Option.getDoubleValue();
		double pGk =  mFieldGemeinkostenOption.getIntegerValue();
		double pRG =  mFieldR_and_GOption.getIntegerValue();
		return mZeus.calculateEinkaufFaktor(pTrsp1, pGk, pRG);
	}
	
	/**
	 * Same inputs as calculateEinkaufFaktor, applied by the object to the given cost price total.
	 */
	private double calculateEinkaufspreis(double sKTotal) {
		double pTrsp1 = mFieldTransportkosten1Option.getDoubleValue();
		double pGk =  mFieldGemeinkostenOption.getIntegerValue();
		double pRG =  mFieldR_and_GOption.getIntegerValue();
		return mZeus.calculateEinkaufspreis(sKTotal, pTrsp1, pGk, pRG);
	}
	
	/**
	 * Reads the seven Dielsdorf cost fields, widening integer fields to double, and lets the
	 * object combine them into the sales factor.
	 */
	private double calculateVKFaktor() {
		double vKFaktor = 0.0;
		double pTrsp1 = mFieldTransportkosten1.getDoubleValue();
		double pTrsp2 =  mFieldTransportkosten2.getIntegerValue();
		double pVerp = mFieldVerpackung.getDoubleValue();
		double pSkonto = mFieldSkonto.getIntegerValue();
		double pGk =  mFieldGemeinkosten.getIntegerValue();
		double pRG =  mFieldR_and_G.getIntegerValue();
		double pRabatt = mFieldMaxRabatt.getIntegerValue();
		vKFaktor = mZeus.calculateVKFaktor(pTrsp1, pTrsp2, pVerp, pSkonto, pGk, pRG, pRabatt);
		return vKFaktor;
	}

	/**
	 * Common refresh after an edit. createType, when requested, derives the type from the edited
	 * object. Then come the displayed info, the geometry fields, prices and drawing, in that
	 * order: prices need the current geometry, and the drawing needs the new stock list. An
	 * UnsupportedZeusException shows a deferred message that closes the dialog.
	 */
	private void updateZeus(boolean pCreateType) {
		try {
			if( pCreateType ) {
				mZeus.createType();
			}
			setZeusInformations();
			setGeometryFields();
			calculatePrices();
			updateDrawing();
		} catch( UnsupportedZeusException uzex ) {
			showErrorMessage( uzex.getMessage() );
		} catch( Exception ex ) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}
	
	private void writeStatusMessage(String pMessageKey) {
		mStatusBar.setText( ATextResource.getText( pMessageKey ) );
	}

	private void clearStatusMessage() {
		mStatusBar.setText( "" );
	}

	/**
	 * Marks the object as not manually priced, so the next open fills the cost fields from the
	 * property defaults. It calls dispose directly rather than setVisible(false), which would
	 * reset the flag.
	 */
	private void buttonApplyLP_actionPerformed(ActionEvent e) {
		mApplyValues = true;
		mZeus.setVPManuallyCalculated(false);
		dispose();
	}

	/**
	 * Copies every cost field, the count and the combo selections onto the object.
	 * setPreferenceValues reads these back on the next open because the object is marked manually
	 * priced. The stock amount becomes the count, and the key becomes the text of the type field.
	 */
	private void applySellPrice( String actionCommand ) {
		mApplyValues = true;
		mZeus.setKey( mFieldZeusNumber.getText().toString());
		mZeus.setVPManuallyCalculated( true );
		mZeus.setTrsp2( mFieldTransportkosten2.getIntegerValue());
		mZeus.setVerpackung( mFieldVerpackung.getDoubleValue());
		mZeus.setSkonto( mFieldSkonto.getIntegerValue());
		mZeus.setRabatt( mFieldMaxRabatt.getIntegerValue());
		mZeus.setTrsp1( mFieldTransportkosten1.getDoubleValue());
		mZeus.setGemeinkosten( mFieldGemeinkosten.getIntegerValue());
		mZeus.setR_and_G( mFieldR_and_G.getIntegerValue());
		mZeus.setTrsp1Option( mFieldTransportkosten1Option.getDoubleValue());
		mZeus.setGemeinkostenOption( mFieldGemeinkostenOption.getIntegerValue());
		mZeus.setR_and_GOption( mFieldR_and_GOption.getIntegerValue());
		mZeus.setEurokurs( mFieldEuro.getDoubleValue());
		mZeus.setAnzahlZeus(mFieldAnzahlZeus.getIntegerValue());
		mStock.setAmount(mZeus.getAnzahlZeus());
		mZeus.setSteelVendor( mComboBoxStahllieferant.getSelectedItem().toString());
		mZeus.setSteelVendorOption( mComboBoxStahllieferantOption.getSelectedItem().toString());
		mZeus.setKalkulationsTyp( mComboBoxKalkulationstyp.getSelectedItem().toString());
		mZeus.setKalkulationsTypOption(mComboBoxKalkulationstypOption.getSelectedItem().toString());
		
		// The Dielsdorf button stores the Dielsdorf sell price and site, and any other command
		// stores the Lauchhammer ones.
		if( actionCommand.equals( ACTION_APPLY_SELL_PRICE )) {
			mZeus.setManuellerPreis( mFieldVerkaufspreis.getDoubleValue());
			mZeus.setProduktionsStandort("Dielsdorf");
		} else {
				mZeus.setManuellerPreis(mFieldVerkaufspreisOption.getDoubleValue());
				mZeus.setProduktionsStandort("Lauchhammer");
			}
		dispose();
	}

	/**
	 * Restores the snapshot taken in open and puts it back on the stock. setVisible(false) then
	 * clears the result flag and disposes.
	 */
	private void buttonCancel_actionPerformed(ActionEvent e) {
		mZeus = (AStahlpilz) mZeusSave.clone();
		mStock.setProductObject( mZeus );
		setVisible(false);
	}

	// .............................................................
	// Interfaces
	// .............................................................

	@Override
	public void setVisible( boolean isVisible ) {
		// Hiding is routed through dispose and always reports "not applied". Apply handlers call
		// dispose directly, so their true flag survives.
		if( isVisible ) {
			super.setVisible( isVisible );
		} else {
			mApplyValues = false;
			super.dispose();
		}
	}
	
	/**
	 * Diese Methode ist fuer das ActionListener Interface implementiert. Hier
	 * werden die Events der Button behandelt.
	 * 
	 * @param pEvent
	 *            ActionEvent von einem der Button
	 */
	public void actionPerformed(ActionEvent pEvent) {
		// Every registered source is a JButton; the command, not the button instance, decides the
		// handler.
		JButton button = (JButton) pEvent.getSource();
		String actionCommand = button.getActionCommand();
		if( actionCommand.equals( ACTION_APPLY_LIST_PRICE )) {
			buttonApplyLP_actionPerformed( pEvent );
		} else if( actionCommand.equals( ACTION_APPLY_SELL_PRICE ) || actionCommand.equals( ACTION_APPLY_SELL_PRICE_OPTION) ) {
			applySellPrice( actionCommand );
		} else if( actionCommand.equals( ACTION_CANCEL )) {
			buttonCancel_actionPerformed( pEvent );
		}
	}

	/**
	 * Diese Methode ist fuer das FocusListener Interface implementiert.
	 * 
	 * @param focusEvent
	 */
	public void focusGained( FocusEvent focusEvent ) {
		// Skipped while an error message is up, so focus returning from that message does not
		// re-arm the field.
		if( mOptionPane == null ) {
			AInputField field = (AInputField) focusEvent.getSource();
			field.focusGained( true );
		}
	}
	
	/**
	 * Diese Methode ist fuer das FocusListener Interface implementiert.
	 * 
	 * @param focusEvent
	 */
	public void focusLost(FocusEvent focusEvent) {
		// Clears the status line and then dispatches on the field's name. Each branch pushes the
		// field value into the object, recalculates, and then calls the field's "when focus lost"
		// getter.
		AInputField field = (AInputField) focusEvent.getSource();
		String fieldName = field.getName();
		clearStatusMessage();

		// A new object is created only when the type field's new text and its previous value are
		// both non-empty and differ. updateZeus(false) keeps the entered type instead of deriving
		// one.
		if (fieldName.equals( ACTION_CHANGED_TYPE )) {
			try {
				String type = field.getStringValueWhenFocusLost();
				if (type != null && !type.isEmpty()) {
					String lastType = (String) field.getLastValue();
					if (lastType != null && !lastType.isEmpty()) 
						if (!lastType.equals(type)) {
							createZeus( field.getStringValueWhenFocusLost());
							updateZeus( false );
						}
				}
			} catch( Exception ex ) {
				// Error: Konstruktionstyp kann nicht gefunden werden
				String errorMessage = ex.getMessage();
				// Messages containing "range" or "Script" are replaced by the invalid construction
				// text. showOptionPane then resets the field to its last value.
				if ( errorMessage.indexOf( "range" ) > -1 || errorMessage.indexOf( "Script" ) > -1 ) 
					errorMessage = ATextResource.getText( ERROR_CONSTRUCTION_KEY );
				showOptionPane( mComboBoxType, field, errorMessage );
			}
		} else if ( fieldName.equals( ACTION_CHANGED_GEOMETRY )) {
			try {
				// The "when focus lost" getter runs only after both steps succeed. On failure the
				// catch resets the field from getLastValue instead.
				if( mOptionPane == null ) {
					getGeometryFields();
					updateZeus( true );
					field.getIntegerValueWhenFocusLost();
				}
			} catch( Exception ex ) {
				showOptionPane( mComboBoxType, field, ex.getMessage() );
			}
		} else if (fieldName.equals( ACTION_CHANGED_SCHEMA)) {
			// Splits the schema into rabatt and R and G before recalculating, so the VK factor
			// uses the new values.
			setRabattAndRG();
			updateZeus( true );
			field.getDoubleValueWhenFocusLost();
		} else if (fieldName.equals( ACTION_CHANGED_RABATT)) {
			// Rebuilds the schema from rabatt and R and G before recalculating.
			setSchema();
			updateZeus( true );
			field.getDoubleValueWhenFocusLost();
		} else if (fieldName.equals( ACTION_RECALCULATE_PRICES)) {
			updateZeus( true );
			field.getDoubleValueWhenFocusLost();
		} else if (fieldName.equals( ACTION_CHANGED_EUROKURS)){
			// A zero rate is rejected with a message and no update, and the field is reset to its
			// last value. A valid rate is stored in the global properties as well as the object,
			// so it becomes the default for later opens.
			if ( field.getDoubleValue() == 0.0 ) {
				showOptionPane( mFieldR_and_GOption, field, ATextResource.getText(ERROR_MESSAGE_EURO_ZERO));
				return;
			} else {
				mProperties.setEurokurs(field.getDoubleValue());
				mZeus.setEurokurs(field.getDoubleValue());
				field.getDoubleValueWhenFocusLost(); 
				updateZeus( true );
			}
		}
	}

	public void itemStateChanged( ItemEvent pEvent ) {
		// Each selection change also fires a DESELECTED event for the old item; only SELECTED is
		// handled, so each change updates once.
		if( pEvent.getStateChange() == ItemEvent.SELECTED ) {
			JComboBox comboBox = (JComboBox) pEvent.getSource();
			if( comboBox == mComboBoxWelding ) {
				LeistungSchweissen welding = (LeistungSchweissen) pEvent.getItem();
				mZeus.setSchweissung(welding);
			} else if( comboBox == mComboBoxUNP_h ) {
				UNPProfil unp = (UNPProfil) pEvent.getItem();
				mZeus.setUNPProfil( unp );
				try {
					// The flat steel follows the profile's hp without the database check.
					setFlachstahl( unp.getHp(), false );
				} catch( Exception e ) {
					e.printStackTrace();
				}
			} else if( comboBox == mComboBoxFlach_g ) {
				LichteWeiteG g = (LichteWeiteG) pEvent.getItem();
				mZeus.setG((int) g.getG());
			} else if( comboBox == mComboBoxType ) {
				AZeusKonstruktion constr = (AZeusKonstruktion) pEvent
						.getItem();
				mZeus.setZeusKonstruktion(constr);
				// The t fields show the new construction's tp for the object's current UNP size.
				// The UNP combo is then reloaded, because the new construction may accept other
				// heights.
				int unp = mZeus.getUNP();
				mFieldFlach_t1.setValue(constr.getTp( unp ));
				mFieldFlach_t21.setValue( constr.getTp( unp ));
				mFieldFlach_t22.setValue( constr.getTp( unp ));
				loadComboBoxUNP_h();
			}
			// Every handled combo change ends in a full update with a regenerated type.
			updateZeus( true );
		}
	}

	// ...................................................................
	// Helper Methoden
	// ...................................................................

	/**
	 * Setzt den Status der Button zum Uebernehmen der Zeusdaten entsprechend.
	 * 
	 * @param pIsValid
	 *            Flag ob Zeustype valide ist.
	 */
	private void validateZeusType( boolean pIsValid ) {
		// The three apply buttons share one state, so no price can be applied after a failed
		// calculation.
		mButtonApplyListPrice.setEnabled( pIsValid );
		mButtonApplyVerkaufsPreis.setEnabled( pIsValid );
		mButtonApplyVerkaufsPreisOption.setEnabled( pIsValid );
		if( pIsValid ) {
			mFieldZeusNumber.setForeground(Color.black);
			clearStatusMessage();
		} else {
			mFieldZeusNumber.setForeground(Color.red);
			writeStatusMessage( WARNING_INVALID_TYPE );
		}
	}

	/**
	 * A blank message falls back to the invalid type text. The field stays red while the modal
	 * message is up. Afterwards the field is reset to its last value and focus is requested back
	 * later, after the current focus change has finished.
	 */
	private void showOptionPane( Component pAnker, AInputField pField, String pErrorMessage ) {
		if( pErrorMessage.trim().length() == 0 ) {
			pErrorMessage = ATextResource.getText( ERROR_MESSAGE_INVALID_ZEUS_TYPE );
		}
		pField.setBackground( Color.red );
		// Marks that a message is showing; the focus handlers check this marker and do nothing
		// until it is cleared below.
		mOptionPane = new JOptionPane();
		JOptionPane.showMessageDialog( pAnker, pErrorMessage, ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE );
		pField.setBackground( Color.white );
		pField.setValue( pField.getLastValue() );
		mOptionPane = null;
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				pField.requestFocusInWindow();
			}
		});
	}
	/**
	 * Show error message. This call must be processed at the end
	 * after the processing of other operations.
	 * 
	 * @param pMessage Error message to be shown.
	 */
	private void showErrorMessage( final String pMessage ) {
		// Deferred with invokeLater so the message appears after the current update or open has
		// finished. Closing it then hides the dialog through setVisible(false), which reports "not
		// applied".
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog( mLabelStahllieferantOption, pMessage, 
					ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE );
				setVisible( false );
			}
		});
	}
}
