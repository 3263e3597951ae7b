/*
 * Displays the calculation results of an APosition inside a CardLayout whose cards are named
 * MESSAGE, EMPTY, RESULTS, INPUT and SOLUTIONS. Only the first two exist from the start; the other
 * three are built the first time setFields or showTwoSolutions needs them. setFields reads the
 * position's message type and the shared calculation-solution state in ACalculation, then shows
 * one of four things: a coloured message, the two-solution chooser, a read-only result or editable
 * input fields. The panel observes ATextResource, so every language change re-runs textInit.
 * Hyperlinks inside the HTML messages export a PDF and open a mail dialog with that PDF attached.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.gui.AMailDialog;
import ch.aliter.jALib.swing.ALabel;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ACalculation.ResultDAO;
import com.dradaren.anco2002.ADatabase.AAncoLIGHT;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.commands.ACommandPrintPDF;
import com.dradaren.anco2002.commands.ACommandResultSolutionNoReinforcement;
import com.dradaren.anco2002.commands.ACommandResultSolutionReinforcement;
import com.dradaren.anco2002.commands.AToolBarCommandShearheadRotations;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Panel for showing the loadet Datas from Database
 * stored in APosition
 */
public class AResultsPanel extends JPanel implements Observer, HyperlinkListener {

	/**
	 * Every key below is resolved through ATextResource.getText at display time, so labels and
	 * tooltips follow the current language whenever textInit or setFields runs again.
	 */
	protected static final String LABEL_ANCOPLUS_ETA_TYPE_KEY = "LABEL_ANCOPLUS_ETA_TYPE";
	protected static final String LABEL_ANCOPLUS_TYPE_KEY = "LABEL_ANCOPLUS_TYPE";
	private static final String LABEL_ANCOSAN_TYPE_KEY = "LABEL_ANCOSAN_TYPE";
	private static final String LABEL_ANCHOR_TYPE_KEY = "LABEL_ANCHOR_TYPE";
	private static final String LABEL_PILZ_TYPE_KEY = "LABEL_PILZ_TYPE";
	private static final String LABEL_SOLUTION_DESCR_KEY = "LABEL_RESULT_SOLUTION_DESCRIPTION";
	protected static final String TOOLTIP_RESULT_ANCOPLUS_KEY = "TOOLTIP_RESULT_ANCOPLUS";
	private static final String TOOLTIP_RESULT_ANCOSAN_KEY = "TOOLTIP_RESULT_ANCOSAN";
	private static final String TOOLTIP_RESULT_ANCHOR_KEY = "TOOLTIP_RESULT_ANCOPLUS";
	private static final String TOOLTIP_RESULT_STAHLPILZ_S_KEY = "TOOLTIP_RESULT_STAHLPILZ_S";
	private static final String TOOLTIP_RESULT_STAHLPILZ_HP_KEY = "TOOLTIP_RESULT_STAHLPILZ_HP";
	private static final String DURCHSTANZLAST_RESULT_KEY = "PRINT_DURCHSTANZLAST_RESULT";
	private static final String DURCHSTANZLAST_RESULT_PROBLEM_KEY = "PRINT_DURCHSTANZLAST_RESULT_PROBLEM";
	private static final String LABEL_ANCOFORTE_TYPE_KEY = "LABEL_ANCOFORTE_TYPE";
	private static final String TOOLTIP_RESULT_ANCOFORTE_KEY = "TOOLTIP_RESULT_ANCOFORTE";
	private static final String LABEL_ANCOLIGHT_TYPE_KEY = "LABEL_ANCOLIGHT_TYPE";
	private static final String TOOLTIP_RESULT_ANCOLIGHT_KEY = "TOOLTIP_RESULT_ANCOLIGHT";
	/**
	 * Message keys for the three SIA262 limit checks in createMaxLoadString, one for each value
	 * that falls below its minimum.
	 */
	private static final String DURCHSTANZLAST_RESULT_PROBLEM_KEY_CMAX = "PRINT_DURCHSTANZLAST_RESULT_PROBLEM_CMAX";
	private static final String DURCHSTANZLAST_RESULT_PROBLEM_KEY_CS = "PRINT_DURCHSTANZLAST_RESULT_PROBLEM_CS";
	private static final String DURCHSTANZLAST_RESULT_PROBLEM_KEY_CUA = "PRINT_DURCHSTANZLAST_RESULT_PROBLEM_CUA";
	private static final String NO_DURCHSTANZLAST_SOLUTION_2 = "ERROR_NO_DURCHSTANZLAST_SOLUTION_2";
	
	/**
	 * Link texts that formatHTML puts in place of the #Link_BigLoad and #Link_CalcProblem
	 * placeholders.
	 */
	private static final String HTML_LINK_BIG_LOAD_KEY = "HTML_LINK_BIG_LOAD";
	private static final String HTML_LINK_VRD_INVALID_KEY = "HTML_LINK_VRD_INVALID";
	
	/**
	 * Subject, body, remark and attachment texts for the mail dialog that hyperlinkUpdate opens.
	 */
	private static final String MESSAGE_VRD_INVALID_SUBJECT_KEY = "MESSAGE_VRD_INVALID_SUBJECT";
	private static final String MESSAGE_BIG_LOAD_SUBJECT_KEY = "MESSAGE_BIG_LOAD_SUBJECT";
	private static final String MESSAGE_BIG_LOAD_TEXT_KEY = "MESSAGE_BIG_LOAD_TEXT";
	private static final String MESSAGE_BIG_LOAD_REMARK_KEY = "MESSAGE_BIG_LOAD_REMARK";
	private static final String MESSAGE_BIG_LOAD_ATTACHEMENT_KEY = "MESSAGE_BIG_LOAD_ATTACHEMENT";
	
	/**
	 * Shared look: FONT_VALUE is used for the right-aligned value labels, and COLOR_BACKGROUND is
	 * copied to every child through mResultPanel.getBackground().
	 */
	protected static Font FONT_VALUE = new Font("Dialog", Font.BOLD, 12);
	protected static Color COLOR_BACKGROUND = new Color(212, 227, 255);
	/**
	 * MIN_SIZE is the preferred size for a single result, a message or the empty card; MAX_SIZE is
	 * used only by showTwoSolutions, whose card has more rows.
	 */
	protected static int PANEL_MIN_HEIGHT = 108;
	protected static int PANEL_MAX_HEIGHT = 200;
	protected static int PANEL_MIN_WIDTH = 225;
	/** Default dimension of the results panel */
	protected static Dimension MIN_SIZE = new Dimension(PANEL_MIN_WIDTH, PANEL_MIN_HEIGHT);
	/** Maximum dimension of the results panel in case of double solution */
	protected static Dimension MAX_SIZE = new Dimension(PANEL_MIN_WIDTH, PANEL_MAX_HEIGHT);

	/** Position holding the values to show */
	protected APosition mPosition = null;

	/** Layout for the cardPanel */
	protected CardLayout mCardLayout = new CardLayout();

	/** Value field of the max load */
	protected JEditorPane mValueMaxLoad = null;
	/** Label for AnchorType */
	protected JLabel mLabelAncoProductTyp = new JLabel();
	/** Label for AnchorType2 */
	protected JLabel mLabelApTyp2 = new JLabel();
	/** Label for AnchorType3 */
	protected JLabel mLabelApTyp3 = new JLabel();
	/** Label for StahlpilzType */
	private JLabel mLabelStTyp = new JLabel();
	/** Value field of the Anchor type */
	protected JLabel mValueAncoProductTyp = new JLabel();
	/** Value field of the second Anchor type */
	protected JLabel mValueApTyp2 = new JLabel();
	/** Value field of the third Anchor type */
	protected JLabel mValueApTyp3 = new JLabel();
	/** Value field of the Stahlpilz type */
	protected ALabel mValueStTyp = new ALabel();
	/** String for the ToolTipText */
	protected String mToolTipTextAncoplus = null;
	/** String for the ToolTipText of a Stahlpilz Typ */
	protected String mToolTipTextStahlpilzS = null;
	/** String for the ToolTipText of a Stahlpilz HP */
	protected String mToolTipTextStahlpilzHP = null;
	/**
	 * Input-mode widgets stay null until buildInputPanel runs on the first manual entry. textInit,
	 * addFocusableComponents, clearResults and setInvisible all check for null before they touch
	 * them.
	 */
	private JLabel mLabelInputApTyp = null;
	private JLabel mLabelInputStTyp = null;
	private AInputField inputFieldOutApTyp1 = null;
	private AInputField inputFieldOutApTyp2 = null;
	private AInputField inputFieldOutApTyp3 = null;
	private AInputField inputFieldOutAnzahl1 = null;
	private AInputField inputFieldOutAnzahl2 = null;
	private AInputField inputFieldOutAnzahl3 = null;
	private AInputField inputFieldOutStTyp = null;
	/**
	 * Widgets of the SOLUTIONS card; showTwoSolutions builds that card only when
	 * mSolutionsDescription is still null, and textInit uses the same null test.
	 */
	private JTextArea mSolutionsDescription = null;
	private JTextArea mSolutionsReinforcement = null;
	private JTextArea mSolutionsNoReinforcement = null;
	/** Panel containing a CardLayout for message or results */
	protected JPanel mResultPanel = new JPanel();
	/** Panel holding the Anco panel */
	protected JPanel mMainPanel = new JPanel();
	/** Textfield for the Message */
	protected JEditorPane mResultMessage = new JEditorPane();

	/** save values for two solutions */
	private String mSaveMessageNoReinforcement= null;
	/**
	 * Values captured by saveValuesForSolutions on the first two-solution pass. Later passes that
	 * only call showTwoSolutions reuse them unchanged, even after mPosition has moved on.
	 */
	private String mSaveAncoplusType = null;
	private int 	mSaveAncoplusNumber = 0;
	private String mSaveMaxLoadString = null;
	/**
	 * Set by addFocusListener; it can arrive before or after the input fields exist, so both
	 * addFocusListener and buildInputPanel call addFocusableComponents.
	 */
	private AFocusListener mFocusListener = null;
	/** number of ancoSAN for double solution */
	private int mCountAncoSAN = 0;
	

/** Default Constructor */
public AResultsPanel()
	/*----------------------*/
{}

/** Constructor
 *  @param pPosition Position-Object
 */
public AResultsPanel(APosition pPosition)
	/*------------------------------------*/
{
	// Order: mPosition is assigned before build, and the empty card is shown before the panel
	// registers as an observer. An exception is printed and the error log shown, which leaves the
	// panel partly built.
	try {
		AGlobals.setResultsPanel(this);
		mPosition = pPosition;
		initComponents();
		build();
		/* create empty mainPanel */
		clearMainPanel();
		// From here on, any ATextResource notification calls update and then textInit. That path
		// reaches labelInit, which dereferences mPosition, so the position must be non-null by
		// then.
		ATextResource.addObserver(this);
		}
	catch (Exception ex) {
		ex.printStackTrace();
		ATrace.showErrorLog();
		}
}

/** Initialize all variables, buttons, boxen ...
 *  Initialize the Text
 */
private void initComponents()
	throws Exception
	/*----------------------*/
{
	/* main panel with CardLayout for different messages */
	mResultPanel.setBackground(COLOR_BACKGROUND);

	/* first card with text message */
	mResultMessage.setLayout(null);
	// The pane is kept non-editable because a JEditorPane delivers hyperlink events only when it
	// is not editable, and the email links depend on those events.
	mResultMessage.setEditable(false);
	mResultMessage.setRequestFocusEnabled(false);
	mResultMessage.setFont(new Font("Dialog", Font.PLAIN, 12));
	mResultMessage.setBackground(mResultPanel.getBackground());
	mResultMessage.setBorder(BorderFactory.createLoweredBevelBorder());
	// HTML content type so that formatHTML output, with its colour span, icon and link, renders as
	// markup rather than as plain text.
	mResultMessage.setContentType("text/html;charset=UTF-8");
	mResultMessage.addHyperlinkListener(this);
	
	/* second card with empty panel when no message is to show */
	JPanel emptyPanel = new JPanel();
	emptyPanel.setLayout(null);
	emptyPanel.setBackground(mResultPanel.getBackground());
	emptyPanel.setBorder(BorderFactory.createLoweredBevelBorder());

	mResultPanel.setPreferredSize(MIN_SIZE);
	mResultPanel.setLayout(mCardLayout);
	// Cards are looked up by these names in every mCardLayout.show call. Showing a name that has
	// not been added yet, such as RESULTS before buildOutputPanel runs, changes nothing.
	mResultPanel.add(mResultMessage, "MESSAGE");
	mResultPanel.add(emptyPanel, "EMPTY");
	
}

/** Build the Output panel
 */
private JPanel buildOutputPanel()
	/*----------------------*/
{
	// Creating mValueMaxLoad here also marks the RESULTS card as built, because setFields tests it
	// for null. It renders HTML from createMaxLoadString, and this panel handles its links.
	mValueMaxLoad = new JEditorPane();
	mValueMaxLoad.setLayout(null);
	mValueMaxLoad.setEditable(false);
	mValueMaxLoad.setRequestFocusEnabled(false);
	mValueMaxLoad.setFont(new Font("Dialog", Font.PLAIN, 12));
	mValueMaxLoad.setBackground(mResultPanel.getBackground());
	mValueMaxLoad.setContentType("text/html;charset=UTF-8");
	mValueMaxLoad.addHyperlinkListener(this);

	/* set values right alignment */
	mValueAncoProductTyp.setFont(FONT_VALUE);
	mValueApTyp2.setFont(FONT_VALUE);
	mValueApTyp3.setFont(FONT_VALUE);
	mValueStTyp.setFont(FONT_VALUE);

	mValueAncoProductTyp.setHorizontalAlignment(JLabel.RIGHT);
	mValueApTyp2.setHorizontalAlignment(JLabel.RIGHT);
	mValueApTyp3.setHorizontalAlignment(JLabel.RIGHT);
	mValueStTyp.setHorizontalAlignment(JLabel.RIGHT);

	/*
	* FormLayout used for the output
	*/
	FormLayout layout = new FormLayout(
		"2dlu, pref, pref:grow, pref",
		"16px, 1px, 16px, 1px, 16px, 1px, 16px, 1px, pref");

	// Column 2 holds the labels, column 4 the right-aligned values, and the growing column 3
	// pushes the values to the right edge. Rows 1, 3, 5 and 7 carry content with 1px gaps between
	// them; row 9 holds the max-load pane.
	PanelBuilder builder = new PanelBuilder(layout);
	builder.setBorder(BorderFactory.createLoweredBevelBorder());
	CellConstraints cc = new CellConstraints();

	builder.add(mLabelAncoProductTyp,   cc.xy (2,  1));
	builder.add(mLabelApTyp2,   cc.xy (2,  3));
	builder.add(mLabelApTyp3,   cc.xy (2,  5));
	builder.add(mLabelStTyp, cc.xy (2,  7));

	builder.add(mValueAncoProductTyp, cc.xy (4,  1));
	builder.add(mValueApTyp2, cc.xy (4,  3));
	builder.add(mValueApTyp3, cc.xy (4,  5));
	builder.add(mValueStTyp, cc.xy (4,  7));
	
	// The max-load pane spans columns 2 to 4, so long HTML text uses the full width below the type
	// rows.
	builder.add(mValueMaxLoad,   cc.xywh (2,  9, 3, 1));

	JPanel outputPanel = builder.getPanel();
	outputPanel.setBackground(COLOR_BACKGROUND);
	return outputPanel;
}

/** Build the Solutions panel
 */
private JPanel buildSolutionsPanel()
	/*-----------------------------*/
{
	// Creating mSolutionsDescription marks the SOLUTIONS card as built; the text is set here and
	// set again by textInit after a language change.
	mSolutionsDescription = new JTextArea();
	mSolutionsDescription.setLayout(null);
	mSolutionsDescription.setLineWrap(true);
	mSolutionsDescription.setEditable(false);
	mSolutionsDescription.setRequestFocusEnabled(false);
	mSolutionsDescription.setWrapStyleWord(true);
	mSolutionsDescription.setFont(new Font("Dialog", Font.PLAIN, 10));
	mSolutionsDescription.setBackground(mResultPanel.getBackground());
	mSolutionsDescription.setText(ATextResource.getText(LABEL_SOLUTION_DESCR_KEY));

	mSolutionsReinforcement = new JTextArea();
	mSolutionsReinforcement.setLayout(null);
	mSolutionsReinforcement.setLineWrap(true);
	mSolutionsReinforcement.setEditable(false);
	mSolutionsReinforcement.setRequestFocusEnabled(false);
	mSolutionsReinforcement.setWrapStyleWord(true);
	mSolutionsReinforcement.setFont(new Font("Dialog", Font.PLAIN, 10));
	mSolutionsReinforcement.setBackground(mResultPanel.getBackground());
	// The check box is built from the command's Action and handed back to the command, so the
	// command can reach its own check box, for example in doClick from showTwoSolutions.
	JCheckBox buttonReinforcement = new JCheckBox(ACommandResultSolutionReinforcement.getInstance());
	ACommandResultSolutionReinforcement.getInstance().setCheckBox(buttonReinforcement);

	mSolutionsNoReinforcement = new JTextArea();
	mSolutionsNoReinforcement.setLayout(null);
	mSolutionsNoReinforcement.setLineWrap(true);
	mSolutionsNoReinforcement.setEditable(false);
	mSolutionsNoReinforcement.setRequestFocusEnabled(false);
	mSolutionsNoReinforcement.setWrapStyleWord(true);
	mSolutionsNoReinforcement.setFont(new Font("Dialog", Font.PLAIN, 10));
	mSolutionsNoReinforcement.setBackground(mResultPanel.getBackground());
	JCheckBox buttonNoReinforcement = new JCheckBox(ACommandResultSolutionNoReinforcement.getInstance());
	ACommandResultSolutionNoReinforcement.getInstance().setCheckBox(buttonNoReinforcement);

	// The ButtonGroup lets at most one of the two solutions be selected at a time.
	ButtonGroup buttonGroup = new ButtonGroup();
	buttonGroup.add(buttonReinforcement);
	buttonGroup.add(buttonNoReinforcement);

	/*
	* FormLayout used for the output
	*/
	FormLayout layout = new FormLayout(
		"2dlu, pref, pref:grow, 1dlu, pref, 1dlu",
		"0dlu, pref, 1dlu, pref, 1dlu, pref");

	// Content sits in rows 2, 4 and 6, with full-width separators in rows 3 and 5. Each text spans
	// columns 2 and 3, and each check box sits in column 5.
	PanelBuilder builder = new PanelBuilder(layout);
	builder.setBorder(BorderFactory.createLoweredBevelBorder());
	CellConstraints cc = new CellConstraints();

	builder.add(mSolutionsDescription,			cc.xywh (2,  2, 2, 1));
	builder.addSeparator(					"",		cc.xywh (1,  3, 6, 1));
	builder.add(mSolutionsNoReinforcement, 		cc.xywh (2,  4, 2, 1));
	builder.add(buttonNoReinforcement,		cc.xy(5,  4));
	builder.addSeparator( 					"",		cc.xywh (1,  5, 6, 1));
	builder.add(mSolutionsReinforcement, 		cc.xywh (2,  6, 2, 1));
	builder.add(buttonReinforcement,		cc.xy(5,  6));
	
	JPanel solutionPanel = builder.getPanel();
	solutionPanel.setBackground(COLOR_BACKGROUND);
	return solutionPanel;
}

/** Build the input panel
 */
protected JPanel buildInputPanel()
	/*----------------------*/
{
	/* input fields for Ancoplus an Stahlpilz */
	mLabelInputApTyp = new JLabel();
	mLabelInputStTyp = new JLabel();
	// Type fields start with an empty string and count fields start with 0; getFields later reads
	// the counts back with getIntegerValue.
	inputFieldOutApTyp1 = new AInputField("", 8);
	inputFieldOutAnzahl1 = new AInputField(0, 2);
	inputFieldOutApTyp2 = new AInputField("", 8);
	inputFieldOutAnzahl2 = new AInputField(0, 2);
	inputFieldOutApTyp3 = new AInputField("", 8);
	inputFieldOutAnzahl3 = new AInputField(0, 2);
	inputFieldOutStTyp = new AInputField("", 10);

	/* set values right alignment */
	inputFieldOutApTyp1.setHorizontalAlignment(JLabel.RIGHT);
	inputFieldOutAnzahl1.setHorizontalAlignment(JLabel.RIGHT);
	inputFieldOutApTyp2.setHorizontalAlignment(JLabel.RIGHT);
	inputFieldOutAnzahl2.setHorizontalAlignment(JLabel.RIGHT);
	inputFieldOutApTyp3.setHorizontalAlignment(JLabel.RIGHT);
	inputFieldOutAnzahl3.setHorizontalAlignment(JLabel.RIGHT);
	inputFieldOutStTyp.setHorizontalAlignment(JLabel.RIGHT);
	
	// Field IDs tie each widget to an ADefines focus constant for the AFocusListener.
	inputFieldOutApTyp1.setFieldID(ADefines.FOCUS_RESULT_APTYPE1);
	inputFieldOutAnzahl1.setFieldID(ADefines.FOCUS_RESULT_APNUMBER1);
	inputFieldOutApTyp2.setFieldID(ADefines.FOCUS_RESULT_APTYPE2);
	inputFieldOutAnzahl2.setFieldID(ADefines.FOCUS_RESULT_APNUMBER2);
	inputFieldOutApTyp3.setFieldID(ADefines.FOCUS_RESULT_APTYPE3);
	inputFieldOutAnzahl3.setFieldID(ADefines.FOCUS_RESULT_APNUMBER3);
	inputFieldOutStTyp.setFieldID(ADefines.FOCUS_RESULT_ZEUSTYPE);
	
	/*
	* set the text
	*/
	textInit();

	/*
	* Add all focusable components
	*/
	addFocusableComponents();

	/*
	* FormLayout used for the input
	*/
	FormLayout layout = new FormLayout(
		"2dlu, pref, 4dlu, pref, 1dlu, pref",
		"18px, 1px, 18px, 1px, 18px, 1px, 18px");

	// Rows 1, 3 and 5 pair a count (column 4) with a type (column 6); row 7 holds only the
	// Stahlpilz type. Labels appear only on rows 1 and 7.
	PanelBuilder builder = new PanelBuilder(layout);
	builder.setBorder(BorderFactory.createLoweredBevelBorder());
	CellConstraints cc = new CellConstraints();

	/* labels for the anchor type and the Stahlpilz type */
	builder.add(mLabelInputApTyp,   cc.xy (2,  1));
	builder.add(mLabelInputStTyp,   cc.xy (2,  7));

	builder.add(inputFieldOutAnzahl1, cc.xy (4,  1));
	builder.add(inputFieldOutAnzahl2, cc.xy (4,  3));
	builder.add(inputFieldOutAnzahl3, cc.xy (4,  5));

	builder.add(inputFieldOutApTyp1,   cc.xy (6,  1));
	builder.add(inputFieldOutApTyp2,   cc.xy (6,  3));
	builder.add(inputFieldOutApTyp3,   cc.xy (6,  5));
	builder.add(inputFieldOutStTyp,   cc.xy (6,  7));

	JPanel inputPanel = builder.getPanel();
	inputPanel.setBackground(COLOR_BACKGROUND);
	return inputPanel;
}

/** Build the Main Panel holding the result panel */
protected void build()
	/*----------------------*/
{
	/* Set Layout */
	setLayout(new BorderLayout());
	/* empty Border */
	setBorder(new EmptyBorder(0, 0, 0, 0));

	/* create Main Panel */
	mMainPanel = buildMainPanel();

	/* add mainPanel to container */
	add(mMainPanel, BorderLayout.CENTER);
}

/** Build the Main Panel holding the result panel */
private JPanel buildMainPanel()
	/*----------------------*/
{
	// mResultPanel sits in row 2 and spans columns 2 and 3; column 3 grows, so the card area
	// stretches with the available width.
	FormLayout layout = new FormLayout(
		"0dlu, pref, 0:grow",
		"pref, pref");

	PanelBuilder builder = new PanelBuilder(layout);
	builder.setBorder(new EmptyBorder(0, 0, 0, 0));
	CellConstraints cc = new CellConstraints();

	/* panel with layout to display messages or results */
	builder.add(mResultPanel, cc.xywh (2,  2, 2, 1));

	return builder.getPanel();
}

/** Initialise Text
 * Achtung diese werden auch nachher im INput-Modus benutzt !!!!!!
 */
public void textInit()
	/*----------------------*/
{
	// Runs both at build time and on every language change; it also serves the input mode, as the
	// javadoc above notes.
	System.out.println ("Reinforcement..AResultsPanel.textInit()");
	// With null, labelInit takes the anchor type from the position's first split entry.
	labelInit(null);
	
	// Rows 2 and 3 show only values, so their labels stay blank.
	mLabelApTyp2.setText("");
	mLabelApTyp3.setText("");
	mLabelStTyp.setText(ATextResource.getText(LABEL_PILZ_TYPE_KEY));

	// The input labels exist only after buildInputPanel has run.
	if (mLabelInputApTyp != null) {
		mLabelInputApTyp.setText(ATextResource.getText(LABEL_ANCOPLUS_TYPE_KEY));
		mLabelInputStTyp.setText(ATextResource.getText(LABEL_PILZ_TYPE_KEY));
		inputFieldOutApTyp1.resetLocale();
		inputFieldOutApTyp2.resetLocale();
		inputFieldOutApTyp3.resetLocale();
		inputFieldOutAnzahl1.getIntegerValue();
		inputFieldOutAnzahl2.getIntegerValue();
		inputFieldOutAnzahl3.getIntegerValue();
		}
	if (mSolutionsDescription != null) {
		mSolutionsDescription.setText(ATextResource.getText(LABEL_SOLUTION_DESCR_KEY));
		}
	
	// Tooltip prefixes; setFields appends the S and HP numbers with " mm" to each.
	mToolTipTextStahlpilzS = ATextResource.getText(TOOLTIP_RESULT_STAHLPILZ_S_KEY);
	mToolTipTextStahlpilzHP = ATextResource.getText(TOOLTIP_RESULT_STAHLPILZ_HP_KEY);
}

/** Test, ob Text neu initialisiert werden muss, bei Wechsel von Landessprahe.
 * Wenn ja, dann wird die neue Sprache und neue Texte gesetzt.
 * Wird vom Programm selber aufgerufen, wenn Sprache geändert wird.
 *  @param Ein ATextResource Objekt
 */
	/*------------------------------------------------------------------*/
@Override
public void update(Observable pObject, Object pObservator)
	/*------------------------------------------------------------------*/
{
	// Both arguments are ignored, so any notification from ATextResource refreshes all texts.
	textInit();
}

/** Init the label with the new text
  */
private void labelInit(String pAncoType)
	/*-------------------------------------*/
{
	System.out.println("Reinforcement..AResultsPanel.labelInit(begin)");
	
	// The position's ancoFORTE flag is written into the global properties first, so the
	// isAncoFORTE test below reflects the current position. Checks run in a fixed order (ancoSAN,
	// pre-calculation, ancoFORTE, ETA, type prefix) and the first match wins.
	AProperties properties = (AProperties) ALibGlobals.getProperties();
	properties.setAncoFORTE(mPosition.isAncoFORTE());
	if (properties.isAncoSAN()) {
		mLabelAncoProductTyp.setText(ATextResource.getText(LABEL_ANCOSAN_TYPE_KEY));
		mToolTipTextAncoplus = ATextResource.getText(TOOLTIP_RESULT_ANCOSAN_KEY);
		}
	else if (properties.isPreCalculation()) {
		mLabelAncoProductTyp.setText(ATextResource.getText(LABEL_ANCHOR_TYPE_KEY));
		mToolTipTextAncoplus = ATextResource.getText(TOOLTIP_RESULT_ANCOPLUS_KEY);
		}
	else if (properties.isAncoFORTE()) {
		mLabelAncoProductTyp.setText(ATextResource.getText(LABEL_ANCOFORTE_TYPE_KEY));
		mToolTipTextAncoplus = ATextResource.getText(TOOLTIP_RESULT_ANCOFORTE_KEY);
	}
	else if (ACalculation.isETA()) {
		mLabelAncoProductTyp.setText(ATextResource.getText(LABEL_ANCOPLUS_ETA_TYPE_KEY));
		mToolTipTextAncoplus = ATextResource.getText(TOOLTIP_RESULT_ANCOPLUS_KEY);
	} else {
		// With no type passed in, the first split type is used; if that is also null, the default
		// anchor label and tooltip are set.
		if (pAncoType == null) {
			/* get type for test */
			pAncoType = mPosition.getSplittedAncoPlusTyp(0);
			if (pAncoType == null) {
				mLabelAncoProductTyp.setText(ATextResource.getText(LABEL_ANCOPLUS_TYPE_KEY));
				mToolTipTextAncoplus = ATextResource.getText(TOOLTIP_RESULT_ANCOPLUS_KEY);
				return;
				}
			}
		/* test if lightversion */
		int typeSize = AAncoLIGHT.SIZE_TYPE.length;
		String type;
		for (int ii = 2; ii < typeSize; ii++) {
			type = "D" + AAncoLIGHT.SIZE_TYPE[ii];
			if (pAncoType.startsWith(type)) {
				mLabelAncoProductTyp.setText(ATextResource.getText(LABEL_ANCOLIGHT_TYPE_KEY));
				mToolTipTextAncoplus = ATextResource.getText(TOOLTIP_RESULT_ANCOLIGHT_KEY);
				return;
				}
			}
		mLabelAncoProductTyp.setText(ATextResource.getText(LABEL_ANCOPLUS_TYPE_KEY));
		mToolTipTextAncoplus = ATextResource.getText(TOOLTIP_RESULT_ANCOPLUS_KEY);
		}
}

/** Init the label with the new text
  */
private void labelInit()
	/*-------------------------------------*/
{
	// Same precedence as labelInit(String) but without the type-prefix test; in the ETA case only
	// the label changes, and the tooltip stays the default one.
	AProperties properties = (AProperties) ALibGlobals.getProperties();
	properties.setAncoFORTE(mPosition.isAncoFORTE());
	
	if (properties.isAncoSAN()) {
		mLabelAncoProductTyp.setText(ATextResource.getText(LABEL_ANCOSAN_TYPE_KEY));
		mToolTipTextAncoplus = ATextResource.getText(TOOLTIP_RESULT_ANCOSAN_KEY);
		}
	else if (properties.isPreCalculation()) {
		mLabelAncoProductTyp.setText(ATextResource.getText(LABEL_ANCHOR_TYPE_KEY));
		mToolTipTextAncoplus = ATextResource.getText(TOOLTIP_RESULT_ANCOPLUS_KEY);
		}
	else if (properties.isAncoFORTE()) {
		mLabelAncoProductTyp.setText(ATextResource.getText(LABEL_ANCOFORTE_TYPE_KEY));
		mToolTipTextAncoplus = ATextResource.getText(TOOLTIP_RESULT_ANCOFORTE_KEY);
	} else {
		if (ACalculation.isETA()) {
			mLabelAncoProductTyp.setText(ATextResource.getText(LABEL_ANCOPLUS_ETA_TYPE_KEY));
		} else {
			mLabelAncoProductTyp.setText(ATextResource.getText(LABEL_ANCOPLUS_TYPE_KEY));
		}
		
		mToolTipTextAncoplus = ATextResource.getText(TOOLTIP_RESULT_ANCOPLUS_KEY);
	}
}

/** Add a FocusListener and catch the Focus
 * of all Textfields inside this Object.
 */
public void addFocusListener(AFocusListener pFocusListener)
	/*-------------------------------------------------------*/
{
	// Registers the fields at once if the input panel already exists; otherwise buildInputPanel
	// registers them later.
	mFocusListener = pFocusListener;
	addFocusableComponents();
}

/** Add all focusable components
 */
private void addFocusableComponents()
	/*--------------------------------*/
{
	// inputFieldOutAnzahl1 stands in for the whole input panel, since all seven fields are created
	// together.
	if (mFocusListener == null || inputFieldOutAnzahl1 == null)
		return;
	try {
		mFocusListener.addComponent(inputFieldOutAnzahl1);
		mFocusListener.addComponent(inputFieldOutApTyp1);
		mFocusListener.addComponent(inputFieldOutAnzahl2);
		mFocusListener.addComponent(inputFieldOutApTyp2);
		mFocusListener.addComponent(inputFieldOutAnzahl3);
		mFocusListener.addComponent(inputFieldOutApTyp3);
		mFocusListener.addComponent(inputFieldOutStTyp);
	}
	catch (Exception ex) {
		ex.printStackTrace();
		ATrace.showErrorLog();
		}
}

/** Add an ActionListener to get Actions
 */
public void addActionListener(AActionListener pActionListener)
	/*---------------------------------------------------------*/
{
}

/** Get The Fields from the input fields
 */
public void getFields()
	/*--------------------*/
{
	// Needs the input panel to exist, because the fields are used without null checks. The split
	// arrays are cleared first, so rows left blank do not keep old values.
	int anzahlAP;
	String typAP;
	
	/* AncoPlus */
	mPosition.clearSplittedAncoPlus();
	
	anzahlAP = inputFieldOutAnzahl1.getIntegerValue();
	typAP = inputFieldOutApTyp1.getText();
	// A row is stored only if its count is above 0 and its type is non-empty, for example count 3
	// with an empty type is dropped. Each row keeps its index, so row 3 goes to index 2 even when
	// row 2 is empty.
	if (anzahlAP > 0 && typAP != null && typAP.length() > 0) {
		mPosition.setSplittedAncoPlusTyp(0, typAP);
		mPosition.setSplittedAncoPlusAnzahl(0, anzahlAP);
		}
	
	anzahlAP = inputFieldOutAnzahl2.getIntegerValue();
	typAP = inputFieldOutApTyp2.getText();
	if (anzahlAP > 0 && typAP != null && typAP.length() > 0) {
		mPosition.setSplittedAncoPlusTyp(1, typAP);
		mPosition.setSplittedAncoPlusAnzahl(1, anzahlAP);
		}
	
	anzahlAP = inputFieldOutAnzahl3.getIntegerValue();
	typAP = inputFieldOutApTyp3.getText();

	if (anzahlAP > 0 && typAP != null && typAP.length() > 0) {
		mPosition.setSplittedAncoPlusTyp(2, typAP);
		mPosition.setSplittedAncoPlusAnzahl(2, anzahlAP);
		}
	
	/* StahlPilz */
	String typSt = inputFieldOutStTyp.getText();
	// An empty Stahlpilz type is stored as null, not as an empty string.
	if (typSt != null && typSt.length() > 0)
		mPosition.setStahlpilzTyp(typSt);
	else
		mPosition.setStahlpilzTyp(null);
}

/** Set The Fields from the Position
 */
public void setFields()
	/*--------------------*/
{
	setFields(mPosition.isManualEntry());
}

/** Set The Fields from the Position
 * @param pManualEntry : if true, the input fields for manual Entry will be used
 */
public void setFields(boolean pManualEntry)
	/*----------------------------------------------*/
{
	// Message-type dispatch happens only outside manual entry. Any type that does not return below
	// falls through to the single-result display.
	if (mPosition == null) {
		return;
		}
	
	if (!pManualEntry) {
		if (mPosition.getMessageType().equals("W:")) {
			// On a "W:" warning, the state WITH_REINF first captures the no-reinforcement values
			// and then shows both solutions. NO_REINF reuses the values captured earlier. Any
			// other state shows the warning text alone.
			if (ACalculation.getCalculationSolution() == ADefines.CalculationSolution.SHOW_TWO_SOLUTIONS_WITH_REINF) {
				saveValuesForSolutions();
				showTwoSolutions();
				return;
				}
			else if (ACalculation.getCalculationSolution() == ADefines.CalculationSolution.SHOW_TWO_SOLUTIONS_NO_REINF) {
				// this solution is already shown
				showTwoSolutions();
				return;
				}
			else {
					writeResultWarning(mPosition.getMessage());
					System.out.println ("Reinforcement..AResultsPanel.setFields(warning) one solution, msg=" + mPosition.getMessage());
					return;
			}
			}
		else if (mPosition.getMessageType().equals("E:")) {
			/* write error message */
			writeResultError(mPosition.getMessage());
			return;
			}
		else if (mPosition.getMessageType().equals("O:")) {
			/* message ok for one solution */
			if (ACalculation.getCalculationSolution() == null)
				ACalculation.setCalculationSolution(ADefines.CalculationSolution.CALCULATE_ONE_SOLUTION);
			else if (ACalculation.getCalculationSolution() == ADefines.CalculationSolution.SHOW_TWO_SOLUTIONS_WITH_REINF) {
				// On "O:", a null solution state becomes CALCULATE_ONE_SOLUTION and the code falls
				// through to the single result, while WITH_REINF shows the two solutions again.
				showTwoSolutions();
				return;
				}
			}
		else if (mPosition.getMessageType().equals("WR:")) {
			/* warning - message with reinforcement */
			if (ACalculation.getCalculationSolution() == ADefines.CalculationSolution.SHOW_TWO_SOLUTIONS_WITH_REINF) {
				// this solution is already shown
				showTwoSolutions();
				// On "WR:", only the WITH_REINF state returns early; any other state falls through
				// to the single result.
				return;
				}
			}
		}
	/* now we have only one solution to show */
	boolean showMaxLoad = false;
	// The split array is filled before its entries are read.
	mPosition.fillSplittedAncoPlusArray();
	String apType1 = mPosition.getSplittedAncoPlusTyp(0);
	// The anchor getters take no index, so rows 2 and 3 receive the same diameter, count and type
	// as row 1.
	int  anchorDiameter1 = mPosition.getAnchorDiameter();
	int anchorCount1 = mPosition.getAnchorCount();
	String anchorType1 = mPosition.getAnchorType();
	
	System.out.println ("Reinforcement..AResultsPanel.setFields() apType=" + apType1);
	String apType2 = mPosition.getSplittedAncoPlusTyp(1);
	int anchorDiameter2 = mPosition.getAnchorDiameter();
	int anchorCount2 = mPosition.getAnchorCount();
	String anchorType2 = mPosition.getAnchorType();
	
	String apType3 = mPosition.getSplittedAncoPlusTyp(2);
	int anchorDiameter3 = mPosition.getAnchorDiameter();
	int anchorCount3 = mPosition.getAnchorCount();
	String anchorType3 = mPosition.getAnchorType();

	// With ancoSAN only row 1 gets a count, from getAncosanAnzahl. Rows 2 and 3 keep 0, so their
	// values stay blank.
	int apNumber1 = 0;
	int apNumber2 = 0;
	int apNumber3 = 0;

	// number of anchors
	if (mPosition.isAncoSAN())
		apNumber1 = mPosition.getAncosanAnzahl();
	else {
		apNumber1 = mPosition.getSplittedAncoPlusAnzahl(0);
		apNumber2 = mPosition.getSplittedAncoPlusAnzahl(1);
		apNumber3 = mPosition.getSplittedAncoPlusAnzahl(2);
		/* if two anchors in one hole */
		if (mPosition.isPreCalculation()) {
			// In pre-calculation mode the anchor type replaces the split type and each count is
			// multiplied by the anchor count: 4 split entries with an anchor count of 2 show as "8
			// x" plus the type.
			apType1 = anchorType1;
			apType2 = anchorType2;
			apType3 = anchorType3;
			apNumber1 *= anchorCount1;
			apNumber2 *= anchorCount2;
			apNumber3 *= anchorCount3;
			
		}
		}

	if (mPosition.isManualEntry()) {
		// Builds the INPUT card on first use; validate lays out the new child inside the
		// CardLayout container.
		if (mLabelInputApTyp == null) {
			mResultPanel.add(buildInputPanel(), "INPUT");
			mResultPanel.validate();
			}
		inputFieldOutAnzahl1.setValue(apNumber1);
		inputFieldOutApTyp1.setValue(apType1);
		inputFieldOutAnzahl2.setValue(apNumber2);
		inputFieldOutApTyp2.setValue(apType2);
		inputFieldOutAnzahl3.setValue(apNumber3);
		inputFieldOutApTyp3.setValue(apType3);
		inputFieldOutStTyp.setValue(mPosition.getStahlpilzTyp());
		}
	// The RESULTS card is built even in manual mode, because the code below writes into its labels
	// and into mValueMaxLoad.
	if (mValueMaxLoad == null) {
		mResultPanel.add(buildOutputPanel(), "RESULTS");
		mResultPanel.validate();
		}

	// value starts empty, so a row 1 count of 0 or a null type leaves the label blank. Rows 2 and
	// 3 reset value themselves. A count of 6 gives "6 x " plus the type, with a tooltip made of
	// the prefix, the diameter and " mm".
	String value = "";
	if (apNumber1 > 0 && apType1 != null) {
		value = (String.valueOf(apNumber1) + " x " + apType1);
		mValueAncoProductTyp.setToolTipText(mToolTipTextAncoplus + anchorDiameter1 + " mm");
		} else {
		mValueAncoProductTyp.setToolTipText("");
		}
	mValueAncoProductTyp.setText(value);

	if (apNumber2 > 0 && apType2 != null) {
		value = (String.valueOf(apNumber2) + " x " + apType2);
		mValueApTyp2.setToolTipText(mToolTipTextAncoplus + anchorDiameter2 + " mm");
		} else {
		value = "";
		mValueApTyp2.setToolTipText("");
		}
	mValueApTyp2.setText(value);

	if (apNumber3 > 0 && apType3 != null) {
		value = (String.valueOf(apNumber3) + " x " + apType3);
		mValueApTyp3.setToolTipText(mToolTipTextAncoplus + anchorDiameter3 + " mm");
		} else {
		value = "";
		mValueApTyp3.setToolTipText("");
		}
	mValueApTyp3.setText(value);
	
	/* Stahlpilz */
	mValueStTyp.setText(mPosition.getStahlpilzTyp());

	// With no Stahlpilz type, the forced type from getStahlpilzTyp("pilzF") is used and written
	// back to the position, so the visibility test below sees it.
	if (mPosition.getStahlpilzTyp() == null || mPosition.getStahlpilzTyp().length() == 0) {
		/* get Stahlpilz from forced Pilz */
		String pilzFix = null;
		if ((pilzFix = mPosition.getStahlpilzTyp("pilzF")) != null) {
			mPosition.setStahlpilzTyp(pilzFix);
			mValueStTyp.setText(pilzFix);
			}
		}

	// Runs after apType1 may have been replaced by the anchor type, so the label matches the type
	// shown.
	labelInit(apType1);

	/* Show or hide Ancoplus and max Load */
	if ((mPosition.getAncoPlusTyp() == null || mPosition.getAncoPlusTyp().length() == 0) && !mPosition.isManualEntry()) {
		// With no AncoPlus type and no manual entry, the labels and the row 2 and 3 values are
		// hidden. Otherwise only the row 2 and 3 labels stay hidden, and showMaxLoad is set.
		mLabelAncoProductTyp.setVisible(false);
	    mLabelApTyp2.setVisible(false);
		mLabelApTyp3.setVisible(false);
		mValueApTyp2.setVisible(false);
		mValueApTyp3.setVisible(false);
		}
	else {
		mLabelAncoProductTyp.setVisible(true);
		mLabelApTyp2.setVisible(false);
		mLabelApTyp3.setVisible(false);
		mValueApTyp2.setVisible(true);
		mValueApTyp3.setVisible(true);
		mMainPanel.setVisible(true);
		showMaxLoad = true;
		}
	
	/* Show or hide Stahlpilz S and HP and max Load */
	if (((mPosition.getStahlpilzTyp() == null || mPosition.getStahlpilzTyp().length() == 0) && !mPosition.isManualEntry()) ) {
		// The shearhead rotations command is enabled only while a Stahlpilz type is shown (or in
		// manual entry).
		mLabelStTyp.setVisible(false);
		mValueStTyp.setVisible(false);
		AToolBarCommandShearheadRotations.getInstance().setEnabled(false);
		}
	else {
		if (!mPosition.isManualEntry()) {
			// S and HP come from the calculated position, so this tooltip is set only outside
			// manual entry.
			int s = mPosition.getStahlpilzS();
			int hp = mPosition.getStahlpilzHP();
			mValueStTyp.setToolTipText(mToolTipTextStahlpilzS + s + " mm" + '\n' + mToolTipTextStahlpilzHP + hp + " mm");
			}
		mLabelStTyp.setVisible(true);
		mValueStTyp.setVisible(true);
		mMainPanel.setVisible(true);
		showMaxLoad = true;
		AToolBarCommandShearheadRotations.getInstance().setEnabled(true);
		}

	/* set the Value for MaxLoad in output if Ancoplus or Stahlpilz */
	/* it's not necessary to set the text if no anchorType or StahlpilzTyp is not specified.
	 * At this Time we are sure to have one solution only
	 */
	String maxLoad = "";
	// The max-load text is built only when at least one of the two groups is visible; otherwise
	// the pane is cleared to "".
	if (showMaxLoad) {
		maxLoad = createMaxLoadString();
	}
	mValueMaxLoad.setText(maxLoad);
	
	/* if Way for Manual Entry : show !!! */
	if (mPosition.isManualEntry()) {
		// Manual entry shows the editable INPUT card; otherwise the read-only RESULTS card is
		// shown.
		mCardLayout.show(mResultPanel, "INPUT");
		} else {
		mCardLayout.show(mResultPanel, "RESULTS");
		}

	mResultPanel.setPreferredSize(MIN_SIZE);
	mResultPanel.updateUI();
	System.out.println ("Reinforcement..AResultsPanel.setFields(end) label=" + mLabelAncoProductTyp.getText() + " type=" + apType1);
	}

/** create strings with max load
 * or a problem message with e-mail link if the value is invalid
 * @return HTML string for message
 */
private String createMaxLoadString() {
	
	// Diagnostic output only; the checks below decide which text is returned.
	System.out.println ("Reinforcement..AResultsPanel.createMaxLoadString() VRd(QRmaxMit)=" +
		mPosition.getQRmaxMit() + " " + ATextResource.getText(DURCHSTANZLAST_RESULT_PROBLEM_KEY));
	
	// A non-positive QRmaxMit returns the invalid-value message with the #Link_CalcProblem
	// placeholder, and formatHTML turns it into the mail link.
	if (mPosition.getQRmaxMit() <= 0) {
		/* Bemessungswert QRdMaxMit ungueltig, Erklaerung und email-Link */
		String msg = ATextResource.getText(DURCHSTANZLAST_RESULT_PROBLEM_KEY) + " \u21e8 " + "#Link_CalcProblem";
		return formatHTML(msg, Color.black);
	}
	
	AProperties properties = (AProperties) ALibGlobals.getProperties();
	
	// The three limit checks run only outside ancoSAN and for a module name that starts with
	// "SIA262". They run in order, the first failure returns its message, and a value of 0 or less
	// skips its check.
	if (!properties.isAncoSAN()) {
		if (properties.getModul() != null && properties.getModul().startsWith("SIA262") ) {
			/* test on Limit value */
			ResultDAO.initResults(mPosition);	// mPosition must be set before
			// The minimum is truncated to int before comparing: a QRmax of 300 against a minimum
			// of 350.7 compares with 350, so the CMAX message is returned. The first two checks
			// use <, the third uses <=.
			if ((mPosition.getQRmax()> 0) &&
				(mPosition.getQRmax() < (int)ResultDAO.getMinLoadValue())){
				/* QRmax ist zu minimal, Erklaerung und email-Link */
				String msg = ATextResource.getText(DURCHSTANZLAST_RESULT_PROBLEM_KEY_CMAX) + " \u21e8 " +
					"#Link_CalcProblem";
				return formatHTML(msg, Color.black);
			}
			if (mPosition.getVRdsTot() + mPosition.getVRdcTot() > 0 &&
				(mPosition.getVRdsTot() + mPosition.getVRdcTot()< (int)ResultDAO.getMinLoadValue())){
				/* QRs,tot + QRc,tot ist zu minimal, Erklaerung und email-Link */
				String msg = ATextResource.getText(DURCHSTANZLAST_RESULT_PROBLEM_KEY_CS) + " \u21e8 " +
					"#Link_CalcProblem";
				return formatHTML(msg, Color.black);
			}
			if (mPosition.getQRmaxUa() > 0 &&
				(mPosition.getQRmaxUa() <= (int)ResultDAO.getMinVduaValue())){
				/* QRd,max,ua ist zu minimal, Erklaerung und email-Link */
				String msg = ATextResource.getText(DURCHSTANZLAST_RESULT_PROBLEM_KEY_CUA) + " \u21e8 " +
					"#Link_CalcProblem";
				return formatHTML(msg, Color.black);
			}
		}
	}

	/*
	 * Bemessungswert ist gueltig
	 */
	ResultDAO.initResults(mPosition);	// mPosition must be set before
	return ResultDAO.getResultString();
}

/** save values for two solutions
 */
private void saveValuesForSolutions()
	/*---------------------------------*/
{
	// Captured while the position still holds the warning result: its message, the first split
	// entry and its max-load string.
	mSaveMessageNoReinforcement = mPosition.getMessage();
	mPosition.fillSplittedAncoPlusArray();
	mSaveAncoplusType = mPosition.getSplittedAncoPlusTyp(0);
	mSaveAncoplusNumber = mPosition.getSplittedAncoPlusAnzahl(0);
	mSaveMaxLoadString = createMaxLoadString();
}

/** write the two solutions no reinforcement / reinforcement in the result panel
 */
private void showTwoSolutions()
	/*---------------------------*/
{
	// Built on the first two-solution display; afterwards the existing text areas are reused.
	if (mSolutionsDescription == null) {
		mResultPanel.add(buildSolutionsPanel(), "SOLUTIONS");
		}
	
	/* write solution without reinforcement */
	mSolutionsNoReinforcement.setText(mSaveMessageNoReinforcement);
	
	/* write solution with reinforcement */
	String value = null;
	String art = null;
	// For ancoSAN the last positive count is kept in mCountAncoSAN, so a later pass whose position
	// reports 0 still shows the earlier number.
	if (mPosition.isAncoSAN()) {
		art = "ancoSAN";
		int count = mPosition.getAncosanAnzahl();
		if (count > 0)
			mCountAncoSAN = count;
		value = String.valueOf(mCountAncoSAN) + " x " + mSaveAncoplusType;
		}
	else {
		art = AAncoPLUS.isAncoLight(mSaveAncoplusType) ? "ancoLIGHT" : "ancoPLUS";
		value = String.valueOf(mSaveAncoplusNumber) + " x " + mSaveAncoplusType;
		}
	// The resource text is used as a format pattern whose first two arguments are the art string
	// and the "count x type" value.
	String text = String.format(ATextResource.getText(NO_DURCHSTANZLAST_SOLUTION_2), art ,value);
	mSolutionsReinforcement.setText(text);
	mSolutionsReinforcement.append(mSaveMaxLoadString);

	mCardLayout.show(mResultPanel, "SOLUTIONS");
	// The two-solution card needs more rows, so MAX_SIZE replaces MIN_SIZE here.
	mResultPanel.setPreferredSize(MAX_SIZE);
	mResultPanel.updateUI();

	// Deferred to the event queue so the click runs after the card has been shown.
	// ALibGlobals.getResultNumber decides which solution's command is clicked.
	SwingUtilities.invokeLater(new Runnable() {
		@Override
		public void run() {
			if (ALibGlobals.getResultNumber())
				ACommandResultSolutionReinforcement.getInstance().doClick();
			else
				ACommandResultSolutionNoReinforcement.getInstance().doClick();
			}
		});
	}

/** Set The Values from a new Position
 *  @param pPosition Position-Object
 */
public void setPosition(APosition pPosition)
	/*----------------------------------------*/
{
	// Replaces the position and redraws at once, in manual or result mode according to the new
	// position.
	mPosition = pPosition;
	setFields(mPosition.isManualEntry());
}

/** clear the Main Panel */
protected void clearMainPanel()
	/*----------------------------*/
{
	// Shows the blank card and shrinks back to MIN_SIZE; the card contents stay untouched.
	mCardLayout.show(mResultPanel, "EMPTY");
	mResultPanel.setPreferredSize(MIN_SIZE);
	mResultPanel.updateUI();
}

/** Set the Width
 * @param pWidth
 */
public void setWidth(int pWidth)
	/*---------------------------*/
{
}

/** Write message in red
 *	@param pMessage String containing the message
 */
public void writeResultError(String pMessage)
	/*-----------------------------------------*/
{
	// mResultMessage is declared as a JEditorPane, so the message is rendered as red HTML. The
	// global error text set at the end gets the raw message, not the HTML.
	String msg = pMessage;
	if (mResultMessage instanceof JEditorPane) {
		msg =formatHTML(pMessage, Color.red);
		} else {
		mResultMessage.setForeground(Color.red);
	}
	mResultMessage.setBackground(mResultPanel.getBackground());
	mResultMessage.setText(msg);
	mCardLayout.show(mResultPanel, "MESSAGE");
	mResultPanel.setPreferredSize(MIN_SIZE);
	mResultPanel.updateUI();
	AGlobals.setErrorMsg(pMessage); 
	}

/** Write message in blue
 *	@param pMessage String containing the message
 */
public void writeResultWarning(String pMessage)
	/*-------------------------------------------*/
{
	System.out.println ("AResultsPanel.writeResultWarning() message=" + pMessage);
	// Same path as writeResultError but in blue, and it records no global error.
	String msg = pMessage;
	if (mResultMessage instanceof JEditorPane) {
		msg =formatHTML(pMessage, Color.blue);
		} else {
		mResultMessage.setForeground(Color.blue);
		}
	mResultMessage.setBackground(mResultPanel.getBackground());
	mResultMessage.setText(msg);
	mCardLayout.show(mResultPanel, "MESSAGE");
	mResultPanel.setPreferredSize(MIN_SIZE);
	mResultPanel.updateUI();
}

private String formatHTML(String pMessage, Color pMsgColor)
	/*-----------------------------------------------*/
{
	// getRGB packs alpha into the top byte, so the hex string has eight digits and the first two
	// (alpha) are dropped. Color.red gives "ffff0000", which becomes "ff0000"; Color.blue gives
	// "0000ff".
	String rgb = Integer.toHexString(pMsgColor.getRGB());
	rgb = rgb.substring(2, rgb.length());
	// Angle brackets are escaped before this method inserts its own tags, so the message text
	// cannot add markup; the icon tag is inserted after the escaping and therefore stays intact.
	pMessage = pMessage.replaceAll("<","&#x003C;");
	pMessage = pMessage.replaceAll(">","&#x003E;");
	pMessage = pMessage.replaceAll("\n", "<br>");
	
	String text;
	String linkMsg;
	// Only one placeholder kind is handled per message, and #Link_BigLoad wins. replace swaps
	// every occurrence. linkMsg itself adds only the icon, so the anchor that hyperlinkUpdate
	// matches must come from the resource text.
	if (pMessage.contains("#Link_BigLoad")) {
		linkMsg = "<img src=\"" +
			ADefines.MAIN_CLASS.getResource("icons/email_icon.gif") +
			"\" width=\"20\" height=\"14\" alt=\"grafik\">" + ATextResource.getText(HTML_LINK_BIG_LOAD_KEY);
		pMessage = pMessage.replace("#Link_BigLoad", linkMsg);
	} else if (pMessage.contains("#Link_CalcProblem")) {	// ungueltig
		linkMsg = "<img src=\"" +
			ADefines.MAIN_CLASS.getResource("icons/email_icon.gif") +
			"\" width=\"20\" height=\"14\" alt=\"grafik\">" + ATextResource.getText(HTML_LINK_VRD_INVALID_KEY);
		pMessage = pMessage.replace("#Link_CalcProblem", linkMsg);
	}

	// Wraps the result with the font settings and the colour span from rgb.
	text = String.format("<HTML><font face=\"Arial\"><FONT SIZE=-1><span style=\"color:#%s\">%s</font></HTML>", rgb, pMessage);
	
	return text;
}

/** clear the Results */
public void clearResultMessage(){
	// Clears the message text as well as switching to the empty card.
	mResultMessage.setText("");
	clearMainPanel();
}

/** clear the Results */
public void clearResults()
	/*----------------------*/
{
	// The input fields are cleared only if the input panel was built. mValueMaxLoad is left as it
	// is.
	if (inputFieldOutAnzahl1 != null) {
		inputFieldOutAnzahl1.setValue(0);
		inputFieldOutApTyp1.setValue("");
		inputFieldOutAnzahl2.setValue(0);
		inputFieldOutApTyp2.setValue("");
		inputFieldOutAnzahl3.setValue(0);
		inputFieldOutApTyp3.setValue("");
		inputFieldOutStTyp.setValue("");
		}
	mValueAncoProductTyp.setText("");
	mValueApTyp2.setText("");
	mValueApTyp3.setText("");
	mValueStTyp.setText("");
	
	clearMainPanel();
}

/** Set the newly created label invisible
 * @param JEditorPane pLabel
 */
protected void setInvisible(JEditorPane pLabel)
	/*---------------------------------------*/
{
	// The null check is needed because the input widgets and mValueMaxLoad may not have been built
	// yet.
	if (pLabel != null) {
		pLabel.setText("");
		pLabel.setVisible(false);
		}
}

/** Set the newly created label invisible
 * @param JLabel pLabel
 */
protected void setInvisible(JLabel pLabel)
	/*--------------------------------------*/
{
	if (pLabel != null) {
		pLabel.setText("");
		pLabel.setVisible(false);
		}
}

/** Set the newly created label invisible
 * @param AInputField pLabel
 */
protected void setInvisible(AInputField pLabel)
	/*--------------------------------------*/
{
	if (pLabel != null) {
		pLabel.setText("");
		pLabel.setVisible(false);
		}
}

/** Set All Labels invisible */
protected void setAllInvisible()
	/*---------------------------*/
{
	/* Ancoplus */
	setInvisible(mLabelAncoProductTyp);
	// The input widgets may still be null here; each setInvisible overload skips them.
	setInvisible(mLabelApTyp2);
	setInvisible(mLabelApTyp3);
	setInvisible(mLabelStTyp);
	
	setInvisible(mLabelInputApTyp);
	setInvisible(mLabelInputStTyp);

	setInvisible(mValueAncoProductTyp);
	setInvisible(mValueApTyp2);
	setInvisible(mValueApTyp3);
	setInvisible(mValueStTyp);

	setInvisible(mValueMaxLoad);
	
	setInvisible(inputFieldOutApTyp1);
	setInvisible(inputFieldOutApTyp2);
	setInvisible(inputFieldOutApTyp3);
	setInvisible(inputFieldOutAnzahl1);
	setInvisible(inputFieldOutAnzahl2);
	setInvisible(inputFieldOutAnzahl3);
	setInvisible(inputFieldOutStTyp);
	}

/** HyperlinkListener
 * if clicked on a Link ==> open send e-mail form 
 * Link ==> #Link_BigLoad
 * Link ==> #Link_CalcProblem // ungueltig
 */
@Override
public void hyperlinkUpdate(HyperlinkEvent pEvent) {
	System.out.println ("Reinforcement..AResultsPanel.hyperlinkUpdate()");
	// Only ACTIVATED (click) events act; ENTERED and EXITED are ignored.
	if (pEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
		// getDescription returns the raw href text, so the fragment-only placeholders can be
		// compared even though they form no URL.
		String ref = pEvent.getDescription();
		if (ref.equals("#Link_BigLoad") || ref.equals("#Link_CalcProblem")) {
			/*
			 * hier muss einiges organisiert werden:
			 * berechnete Attachments (pdf) fuer Bemessungsblatt
			 * Owner-Daten muessen bekannt sein 
			 * 
			 */

			AProperties props = (AProperties)ALibGlobals.getProperties();
			// The PDF name is the export path, then the owner email and "_" if there is an email,
			// then the current milliseconds and ".pdf". For example, path P, email e and millis
			// 123 give "Pe_123.pdf". The export path is used as a plain prefix, so it must end
			// with a separator to land inside that directory.
			String pdfFilename = props.getExportPath();
			
			AOwner owner = AOwner.loadOwner();
			String email = null;
			String ownerName= "";
			String firmName= "";
			String phone = "";
			if (owner != null) {
				email = owner.getEmail();
				ownerName = owner.getCustomerSurename() + " " + owner.getCustomer();
				firmName = owner.getFirm();
				phone = owner.getPhone();
				}
			if (email != null && !email.isEmpty())
				pdfFilename = pdfFilename + email + "_";
			Date today = new Date();
			pdfFilename = pdfFilename + String.valueOf(today.getTime()) + ".pdf";
			// The print option is set before doIt so that the PDF command writes the design sheet
			// to the chosen file, which is then attached.
			props.setPrintOption(ADefines.ACTION_PRINT_BEMESSUNG);
			ACommandPrintPDF printPdf = ACommandPrintPDF.getInstance();
			printPdf.setSelectedFile(new File(pdfFilename));
			printPdf.doIt();
			File bemessungsblatt = new File(pdfFilename);
			Vector<File> attach = new Vector<File>(2);
			attach.add(bemessungsblatt);
			String smtpServer = "";
			String from = "";
			String to = "";
			String subject = "";
			// Without a vendor address, the SMTP server and the recipient stay empty strings.
			AAddress firstVendorAddress = props.getFirstVendorAddress();
			if (firstVendorAddress != null) {
				smtpServer = firstVendorAddress.getSMTPServer();
				to = firstVendorAddress.getThirdMail();
				}

			// e-mail
			String text = ATextResource.getText(MESSAGE_BIG_LOAD_TEXT_KEY);
			if (ownerName != null && !ownerName.isEmpty())
				text = text + '\n' + ownerName;
			if (firmName != null && !firmName.isEmpty())
				text = text + '\n' + firmName;
			if (email != null && !email.isEmpty()) {
				from = email;
				text = text + '\n' + email;
				}
			if (phone != null && !phone.isEmpty())
				text = text + '\n' + phone;

			// The subject follows the clicked link; both links share the same body, remark and
			// attachment texts.
			if (ref.equals("#Link_BigLoad")) {
				// subject
				subject = ATextResource.getText(MESSAGE_BIG_LOAD_SUBJECT_KEY);
				System.out.println ("Reinforcement..AResultsPanel.hyperlinkUpdate() subject=" + subject);
				}
			else {
				subject = ATextResource.getText(MESSAGE_VRD_INVALID_SUBJECT_KEY);
				}
			
			AMailDialog mailDialog = AMailDialog.getInstance(ALibGlobals.getFrame());
			// The recipient field is locked, so mail goes only to the vendor address taken above.
			mailDialog.setAddressToEnabled(false);
			mailDialog.deleteAttachedFiles(true);
			mailDialog.overwriteAttachmentText(ATextResource.getText(MESSAGE_BIG_LOAD_ATTACHEMENT_KEY));

			// When open returns false, the generated PDF is deleted here.
			if (!mailDialog.open(smtpServer, to, from, subject, text,
				ATextResource.getText(MESSAGE_BIG_LOAD_REMARK_KEY), attach)) {
				bemessungsblatt.delete();
				}
			}
		}
	}
}
