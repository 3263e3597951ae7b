/*
 * Swing panel that shows calculation results below a title bar, in a card area (jPanelResult) that
 * switches between an HTML message pane named "MESSAGE" and a card named "SOLUTIONS". The
 * SOLUTIONS card holds one of three views, each built on first use and then cached. A checkbox in
 * the title bar picks the view: unchecked shows eight result fields; checked shows a formatted
 * result view, or, when the calculation result reports two solutions, a panel where two radio
 * buttons choose between the solutions. The controller stored by initComponents is handed to the
 * radio buttons' listeners, so initComponents must run before those buttons are first created. The
 * error and warning writers replace the message text and bring the MESSAGE card to the front.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.swing.ATitleBar;

import com.dradaren.ancotube.calculation.CalculationResult;
import com.dradaren.ancotube.util.AncotubeConstants;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class AGlobalResultsPanel extends JPanel implements HyperlinkListener, AncotubeConstants {
	protected static final String LABEL_ANCOPLUS_TYPE_KEY = "LABEL_ANCOPLUS_TYPE";

	/**
	 * Shared static font object; it is not final, so a reassignment changes it for every instance.
	 */
	protected static Font FONT_VALUE = new Font("Dialog", Font.BOLD, 12);

	/**
	 * Card names used in this class are "MESSAGE" (added in initComponents) and "SOLUTIONS" (added
	 * on demand). A later add under the same name makes that name show the new component.
	 */
	protected CardLayout mCardLayout = new CardLayout();

	/**
	 * Background colour shared by the card panel, the message text area and the three built views.
	 * The message pane copies it back after a warning has tinted the pane yellow.
	 */
	protected static Color COLOR_BACKGROUND = new Color(212, 227, 255);

	protected JLabel jLabelTubeProductTop = new JLabel();
	protected JLabel jLabelResultProductTop = new JLabel();
	protected JLabel jLabelResultProductTopAmount = new JLabel();
	protected JLabel jLabelTubeProductBottom = new JLabel();
	protected JLabel jLabelResultProductBottom = new JLabel();
	protected JLabel jLabelResultProductBottomAmount = new JLabel();
	protected JLabel jLabelSchub = new JLabel();
	protected JLabel jLabelBiege = new JLabel();
	protected JLabel jLabelBiege1 = new JLabel();
	protected JLabel jLabelBiege2 = new JLabel();
	protected JLabel jLabelBiege3 = new JLabel();
	protected JLabel jLabelBiege4 = new JLabel();
	protected JTextArea jTextAreaMessage = new JTextArea();

	protected JLabel jLabelResistance = new JLabel();
	protected JLabel jLabelResistanceOA = new JLabel();
	protected JLabel jLabelResistanceOA_Amount = new JLabel();
	protected JLabel jLabelResistanceMA_oTube = new JLabel();
	protected JLabel jLabelResistanceMA_oTube_Amount = new JLabel();
	protected JLabel jLabelResistanceMA_mTube = new JLabel();
	protected JLabel jLabelResistanceMA_mTube_Amount = new JLabel();
	/**
	 * Eight right-aligned result fields shown by getResultFieldPanel, one per caption row.
	 * clearResults blanks them with setValue.
	 */
	protected AInputField aInputFieldResult1 = new AInputField("", 10);
	protected AInputField aInputFieldResult2 = new AInputField("", 10);
	protected AInputField aInputFieldResult3 = new AInputField("", 10);
	protected AInputField aInputFieldResult4 = new AInputField("", 10);
	protected AInputField aInputFieldResult5 = new AInputField("", 10);
	protected AInputField aInputFieldResult6 = new AInputField("", 10);
	protected AInputField aInputFieldResult7 = new AInputField("", 10);
	protected AInputField aInputFieldResult8 = new AInputField("", 10);

	/**
	 * Switches the SOLUTIONS card between the field view (unchecked) and the result or solutions
	 * view (checked). It starts unchecked.
	 */
	protected JCheckBox jCheckBoxSwitchResultView = new JCheckBox();

	protected ATitleBar mTitleBar = new ATitleBar("LABEL_SETTINGS_BORDER");
	protected JPanel jPanelResult = new JPanel();

	// ************************************************************************
	// Two possible solutions
	private List<JLabel> labelList = new ArrayList<JLabel>();

	/**
	 * HTML fragment that showTwoSolutions writes into jEditorPaneSolutionDescription. It is empty
	 * until setSolutionDescription is called.
	 */
	private String solutionDescription = "";

	protected JLabel jLabelSolutionMessage = new JLabel();
	protected JLabel jLabelSolutionTubeProductTop = new JLabel();
	protected JLabel jLabelSolutionResultProductTop = new JLabel();
	protected JLabel jLabelSolutionResultProductTopAmount = new JLabel();
	protected JLabel jLabelSolutionTubeProductBottom = new JLabel();
	protected JLabel jLabelSolutionResultProductBottom = new JLabel();
	protected JLabel jLabelSolutionResultProductBottomAmount = new JLabel();
	protected JLabel jLabelSolutionSchub = new JLabel();
	protected JEditorPane jEditorPaneResultMessage = new JEditorPane();
	protected JEditorPane jEditorPaneSolutionDescription = new JEditorPane();

	protected JTextArea jTextAreaSolutionWithAncoTube = new JTextArea();
	protected JTextArea jTextAreaSolutionWithoutAncoTube = new JTextArea();

	/**
	 * Each of these is null until its getter builds it. The radio buttons are created by their
	 * getters, called from getSolutionsPanel or from setSolutioResultFieldsVisible.
	 */
	private JPanel solutionPanel;
	private JPanel resultFieldPanel;
	private JPanel resultViewPanel;

	private JRadioButton jRadioButtonWithoutAncoTube;
	private JRadioButton jRadioButtonWithAncoTube;
	// ************************************************************************

	protected static Dimension SIZE_1_SOLUTION = new Dimension(295, 300);
	/**
	 * Preferred sizes for the card panel: showTwoSolutions applies the wider one, and
	 * initializeRadioButtonGroupTwoSolutions restores the narrower one.
	 */
	protected static Dimension SIZE_2_SOLUTION = new Dimension(330, 300);

	/**
	 * Set only by initComponents. Both radio buttons' listeners get the value it has when the
	 * button is first created.
	 */
	private TubeController controller;

	/** Default Constructor */
	public AGlobalResultsPanel() {
		// Intentionally empty method
	}

	/**
	 * Constructor
	 * <p>
	 * 
	 * @param pPosition is the {@link AGlobalPosition}
	 * <p>
	 */
	public AGlobalResultsPanel(AGlobalPosition pPosition) {
		// The order below matters: initComponents sets up the card layout and the MESSAGE card
		// before build places jPanelResult, and clearResultPanel then needs that layout.
		super();

		try {
			// The controller field is still unset at this point, so the program's model is passed.
			initComponents((TubeController) ALibGlobals.getModel());
			build();

			clearResultPanel();

		} catch (Exception e) {
			// Any failure during setup is printed and the error log is shown, so the constructor
			// returns normally with the panel possibly only partly set up.
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Init all required components
	 * <p>
	 * 
	 * @param pModel is the {@link TubeController}
	 * @throws Exception
	 *             <p>
	 */
	protected void initComponents(final TubeController pModel) throws Exception {
		// Stored for the radio-button listeners. The checkbox listener below uses the captured
		// pModel instead.
		controller = pModel;

		jPanelResult.setBackground(COLOR_BACKGROUND);

		// Bold font for the result values
		Font font = new Font(jLabelResultProductTop.getFont().getFontName(), Font.BOLD,
				jLabelResultProductTop.getFont().getSize());
		// The bold font keeps the label's current font name and size, so only the style changes;
		// the same object is shared by every value label.
		jLabelResultProductTop.setFont(font);
		jLabelResultProductTopAmount.setFont(font);
		jLabelResultProductBottom.setFont(font);
		jLabelResultProductBottomAmount.setFont(font);
		jLabelSolutionResultProductTop.setFont(font);
		jLabelSolutionResultProductTopAmount.setFont(font);
		jLabelSolutionResultProductBottom.setFont(font);
		jLabelSolutionResultProductBottomAmount.setFont(font);
		jLabelResistance.setFont(font);

		jTextAreaMessage.setFont(font);
		// Read-only, wrapped at word boundaries and tinted like the panel, so the message reads as
		// text rather than as an input box.
		jTextAreaMessage.setEditable(false);
		jTextAreaMessage.setBackground(COLOR_BACKGROUND);
		jTextAreaMessage.setLineWrap(true);
		jTextAreaMessage.setWrapStyleWord(true);

		jLabelResultProductTopAmount.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelResultProductBottomAmount.setHorizontalAlignment(SwingConstants.RIGHT);

		jLabelSolutionResultProductTopAmount.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelSolutionResultProductBottomAmount.setHorizontalAlignment(SwingConstants.RIGHT);

		// The editor pane renders HTML, so setText input is parsed as markup; the hyperlink
		// listener is this panel, whose handler does nothing here.
		jEditorPaneResultMessage.setLayout(null);
		jEditorPaneResultMessage.setEditable(false);
		jEditorPaneResultMessage.setRequestFocusEnabled(false);
		jEditorPaneResultMessage.setFont(new Font("Dialog", Font.PLAIN, 12));
		jEditorPaneResultMessage.setBackground(jPanelResult.getBackground());
		jEditorPaneResultMessage.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());
		jEditorPaneResultMessage.setContentType("text/html;charset=UTF-8");
		jEditorPaneResultMessage.addHyperlinkListener(this);
		// The card layout must be set before cards are added; only MESSAGE exists after this, and
		// SOLUTIONS is added when a view is chosen.
		jPanelResult.setLayout(mCardLayout);
		jPanelResult.add(jEditorPaneResultMessage, "MESSAGE");

		// The checkbox lives in the title bar, not inside the card area it controls.
		mTitleBar.addButton(jCheckBoxSwitchResultView);
		jCheckBoxSwitchResultView.setSelected(false);
		jCheckBoxSwitchResultView.setActionCommand(String.valueOf(126));
		jCheckBoxSwitchResultView.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Checked: the current calculation result decides between the two-solution panel
				// and the single result view. Unchecked: the field view is used regardless of the
				// result.
				if (jCheckBoxSwitchResultView.isSelected()) {
					// Fetches the result at click time, so the choice reflects the latest
					// calculation; this chain needs a position and a calculation module to be
					// present.
					CalculationResult result = pModel.getPosition().getCalcultaionModule().getCalculationResult();
					if (result.hasTwoSolutions()) {
						jPanelResult.add(getSolutionsPanel(), "SOLUTIONS");
					}
					else {
						// Each branch registers a cached panel under the same card name
						// "SOLUTIONS", so that name then shows that panel.
						jPanelResult.add(getResultViewPanel(), "SOLUTIONS");
					}
				} else {
					jPanelResult.add(getResultFieldPanel(), "SOLUTIONS");
				}
				// validate lays out the newly added card before show makes it visible; updateUI
				// then refreshes the look and feel of the card panel.
				jPanelResult.validate();
				mCardLayout.show(jPanelResult, "SOLUTIONS");
				jPanelResult.updateUI();
			}
		});
	}

	/**
	 * Build the global Result view Panel
	 * <p>
	 * 
	 * @return a {@link JPanel}
	 * <p>
	 */
	protected JPanel getResultViewPanel() {

		// Built once; later calls return the cached panel, so the setup below (including the
		// labelList additions) runs only on the first call.
		if (resultViewPanel == null) {

			labelList.add(jLabelTubeProductBottom);
			labelList.add(jLabelTubeProductTop);

			// textInit has an empty body in this class and runs before the labels are placed.
			textInit();

		    // Columns: 2 holds captions, 4 holds the 20dlu amount, 5 grows. The 25 rows alternate
		    // content (odd) and 1px gaps (even), except for a 5px gap at row 18; rows 5 and 25 are
		    // 36px high.
		    FormLayout layout = new FormLayout("1dlu, pref, 15dlu, 20dlu, pref:grow, 1dlu",
	                "18px, 1px,18px, 1px,36px, 1px,25px, 1px,pref, 1px,pref, 1px,pref, 1px,pref, 1px,pref, 5px,pref, 1px,pref, 1px,pref, 1px,36px");
		    PanelBuilder builder = new PanelBuilder(layout);
		    builder.setBorder(BorderFactory.createLoweredBevelBorder());
		    CellConstraints cc = new CellConstraints();

		    
		    builder.add(jLabelTubeProductTop, cc.xy(2, 1));
		    builder.add(jLabelResultProductTopAmount, cc.xy(4, 1));			
		    builder.add(jLabelResultProductTop, cc.xy(5, 1));

		    builder.add(jLabelTubeProductBottom, cc.xy(2, 3));
		    builder.add(jLabelResultProductBottomAmount, cc.xy(4, 3));			
		    builder.add(jLabelResultProductBottom, cc.xy(5, 3));

		    // xyw(2, 5, 5) spans columns 2 to 6, so full-width lines run across the caption,
		    // amount and value columns.
		    builder.add(jLabelSchub, cc.xyw(2, 5, 5));

		    builder.add(jLabelBiege, cc.xyw(2, 7, 5));
		    // The numbered bending labels are stacked in reverse, 4 at the top down to 1 at row
		    // 15.
		    builder.add(jLabelBiege4, cc.xyw(2, 9, 5));
		    builder.add(jLabelBiege3, cc.xyw(2, 11, 5));
		    builder.add(jLabelBiege2, cc.xyw(2, 13, 5));
		    builder.add(jLabelBiege1, cc.xyw(2, 15, 5));

			// Resistance captions span columns 2 to 4 and their amounts sit in the growing column
			// 5, unlike the product rows above, which put the amount in column 4.
			builder.add(jLabelResistance, cc.xyw(2, 17, 3));
			builder.add(jLabelResistanceOA, cc.xyw(2, 19, 3));
			builder.add(jLabelResistanceOA_Amount, cc.xy(5, 19));
			builder.add(jLabelResistanceMA_oTube, cc.xyw(2, 21, 3));
			builder.add(jLabelResistanceMA_oTube_Amount, cc.xy(5, 21));
			builder.add(jLabelResistanceMA_mTube, cc.xyw(2, 23, 3));
			builder.add(jLabelResistanceMA_mTube_Amount, cc.xy(5, 23));

		    builder.add(jTextAreaMessage, cc.xyw(2, 25, 5));

		    // Cached here; the panel keeps the components, so later text changes to these labels
		    // show without a rebuild.
		    resultViewPanel = builder.getPanel();
	    	resultViewPanel.setBackground(COLOR_BACKGROUND);
	    }

	    return resultViewPanel;
	}

	/**
	 * Build the global Result field Panel
	 * <p>
	 * 
	 * @return a {@link JPanel}
	 * <p>
	 */
	protected JPanel getResultFieldPanel() {

		// Built once; the right alignment and layout below are applied only on the first call.
		if (resultFieldPanel == null) {

			aInputFieldResult1.setHorizontalAlignment(SwingConstants.RIGHT);
			aInputFieldResult2.setHorizontalAlignment(SwingConstants.RIGHT);
			aInputFieldResult3.setHorizontalAlignment(SwingConstants.RIGHT);
			aInputFieldResult4.setHorizontalAlignment(SwingConstants.RIGHT);
			aInputFieldResult5.setHorizontalAlignment(SwingConstants.RIGHT);
			aInputFieldResult6.setHorizontalAlignment(SwingConstants.RIGHT);
			aInputFieldResult7.setHorizontalAlignment(SwingConstants.RIGHT);
			aInputFieldResult8.setHorizontalAlignment(SwingConstants.RIGHT);

			textInit();

		    // Five columns (caption in 2, field in 4, which grows) and 15 rows: eight 18px content
		    // rows on the odd numbers with 1px gaps between.
		    FormLayout layout = new FormLayout("2dlu, pref, 4dlu, pref:grow, 4dlu",
	                "18px, 1px, 18px, 1px, 18px, 1px, 18px, 1px, 18px, 1px, 18px, 1px, 18px, 1px, 18px");
		    PanelBuilder builder = new PanelBuilder(layout);
		    builder.setBorder(BorderFactory.createLoweredBevelBorder());
		    CellConstraints cc = new CellConstraints();

		    // Captions are fixed text, not looked up through textInit, and use AWT Label rather
		    // than JLabel.
		    builder.add(new Label("y calculated"), cc.xy(2, 1));
		    builder.add(new Label("y min / max"), cc.xy(2, 3));
		    builder.add(new Label("min AU / AO"), cc.xy(2, 5));
		    builder.add(new Label("max Statik"), cc.xy(2, 7));
		    builder.add(new Label("mRd1Max / mRd1Red"), cc.xy(2, 9));
		    builder.add(new Label("mRd2Max / mRd2Red"), cc.xy(2, 11));
		    builder.add(new Label("mRd3Max / mRd3Red"), cc.xy(2, 13));
		    builder.add(new Label("mRd4Max / mRd4Red"), cc.xy(2, 15));
	        
		    // aInputFieldResult1 to 8 line up in order with the eight captions above, rows 1 to
		    // 15.
		    builder.add(aInputFieldResult1, cc.xy(4, 1));
		    builder.add(aInputFieldResult2, cc.xy(4, 3));
		    builder.add(aInputFieldResult3, cc.xy(4, 5));
		    builder.add(aInputFieldResult4, cc.xy(4, 7));
		    builder.add(aInputFieldResult5, cc.xy(4, 9));
		    builder.add(aInputFieldResult6, cc.xy(4, 11));
		    builder.add(aInputFieldResult7, cc.xy(4, 13));
		    builder.add(aInputFieldResult8, cc.xy(4, 15));

		    resultFieldPanel = builder.getPanel();
	    	resultFieldPanel.setBackground(COLOR_BACKGROUND);
	    }

	    return resultFieldPanel;
	}

	/**
	 * Title bar on top, card area filling the rest; the empty border adds no margin.
	 */
	protected void build() {
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(0, 0, 0, 0));
		add(mTitleBar, BorderLayout.NORTH);
		add(jPanelResult, BorderLayout.CENTER);
	}

	/**
	 * textInit, getFields, setFields and setPosition have empty bodies in this class.
	 */
	public void textInit() {
	};

	public void getFields() {
	};

	public void setFields() {
	};

	public void setPosition(AGlobalPosition pPosition) {
	};

	protected void clearResultPanel() {
		// Asks the card layout for the card named "EMPTY".
		mCardLayout.show(jPanelResult, "EMPTY");
		jPanelResult.updateUI();
	}

	/**
	 * Write a error message to the result screen
	 * <p>
	 * 
	 * @param pMessage is the message
	 *            <p>
	 */
	public void writeResultErrorHTML(final String pMessage) {
		// The field is declared as JEditorPane, so whenever it is set the message is turned into
		// red HTML by formatHTML, with any angle brackets shown literally.
		String message = pMessage;
		if (jEditorPaneResultMessage instanceof JEditorPane) {
			message = formatHTML(pMessage, Color.red);
		}
		else {
			jEditorPaneResultMessage.setForeground(Color.red);
		}
		// Restores the panel colour, since a warning may have left the pane yellow.
		jEditorPaneResultMessage.setBackground(jPanelResult.getBackground());
		jEditorPaneResultMessage.setText(message);
		mCardLayout.show(jPanelResult, "MESSAGE");
		jPanelResult.updateUI();
	}

	/**
	 * Write the errors of a calculation result to the result screen
	 * <p>
	 * 
	 * @param result is the calculation result holding the errors
	 *            <p>
	 */
	public void writeResultError(final CalculationResult result) {
		// For an empty error list the pane is set to an empty string. Otherwise each error
		// contributes its message then its condition, each followed by a newline.
		String message = "";
		for (CalculationResult calcResult : result.getErrorList()) {
			message += calcResult.getErrorMsg() +  "\n" + calcResult.getErrorCondition() + "\n";
		}

		// The pane's content type stays HTML, so this text is parsed as HTML and is not escaped
		// the way formatHTML escapes it.
		jEditorPaneResultMessage.setBackground(jPanelResult.getBackground());
		jEditorPaneResultMessage.setText(message);
		mCardLayout.show(jPanelResult, "MESSAGE");
		jPanelResult.updateUI();
	}

	/**
	 * Write a warning message to the result screen
	 * <p>
	 * 
	 * @param pMessage is the message
	 *            <p>
	 */
	public void writeResultWarningHTML(final String pMessage) {
		String msg = pMessage;
		// Warnings use black HTML text on a pale yellow background (250, 250, 150), not a coloured
		// font.
		if (jEditorPaneResultMessage instanceof JEditorPane) {
			msg = formatHTML(pMessage, Color.black);
		}
		else {
			jEditorPaneResultMessage.setForeground(Color.orange);
		}
		jEditorPaneResultMessage.setBackground(new Color(250, 250, 150));
		jEditorPaneResultMessage.setText(msg);
		mCardLayout.show(jPanelResult, "MESSAGE");
		jPanelResult.updateUI();
	}

	/**
	 * Write a warning message to the result screen
	 * <p>
	 * 
	 * @param pMessage is the message
	 *            <p>
	 */
	public void writeResultWarning(final String pMessage) {
		// Same yellow background as writeResultWarningHTML, but pMessage is set as is, so any
		// markup in it is interpreted by the HTML pane.
		jEditorPaneResultMessage.setBackground(new Color(250, 250, 150));
		jEditorPaneResultMessage.setText(pMessage);
		mCardLayout.show(jPanelResult, "MESSAGE");
		jPanelResult.updateUI();
	}

	private String formatHTML(String pMessage, Color pMsgColor) {
		// getRGB includes the alpha byte, so an opaque colour gives eight hex digits and
		// substring(2) drops the alpha. For example, Color.red gives "ffff0000", which becomes
		// "ff0000".
		String rgb = Integer.toHexString(pMsgColor.getRGB());
		rgb = rgb.substring(2, rgb.length());

		// Replaces angle brackets with numeric character references, so text such as "a<b" is
		// displayed rather than read as a tag.
		pMessage = pMessage.replaceAll("<", "&#x003C;");
		pMessage = pMessage.replaceAll(">", "&#x003E;");
		// Converts newlines after escaping, so these <br> tags stay real markup. For example
		// "a<b\nc" becomes "a&#x003C;b<br>c".
		pMessage = pMessage.replaceAll("\n", "<br>");
		// The colour goes into a span style and the escaped text goes inside it, all under a
		// smaller Arial font. For example, a black "Hi" is placed after color:#000000.
		String text = String.format(
				"<HTML><font face=\"Arial\"><FONT SIZE=-1><span style=\"color:#%s\">%s</font></HTML>", rgb, pMessage);

		return text;
	}

	/**
	 * clear the result message
	 * <p>
	 *            <p>
	 */
	public void clearResultMessage() {
		// Empties the message pane before switching away from it, so the old message does not
		// reappear when the MESSAGE card is shown again.
		jEditorPaneResultMessage.setText("");
		clearResultPanel();
	}

	/**
	 * clear the calulation results
	 * <p>
	 *            <p>
	 */
	public void clearResults() {
		// Blanks the single-result value labels and the eight fields. The solution panel's labels
		// and the caption labels keep their text.
		jLabelResultProductTop.setText("");
		jLabelResultProductTopAmount.setText("");
		jLabelResultProductBottom.setText("");
		jLabelResultProductBottomAmount.setText("");
		aInputFieldResult1.setValue("");
		aInputFieldResult2.setValue("");
		aInputFieldResult3.setValue("");
		aInputFieldResult4.setValue("");
		aInputFieldResult5.setValue("");
		aInputFieldResult6.setValue("");
		aInputFieldResult7.setValue("");
		aInputFieldResult8.setValue("");
		clearResultPanel();
	}

	/**
	 * All three overloads ignore null, and otherwise blank the text before hiding, so a later
	 * setVisible(true) shows an empty component until new text is set.
	 */
	protected void setInvisible(javax.swing.JEditorPane pLabel) {
		if (pLabel != null) {
			pLabel.setText("");
			pLabel.setVisible(false);
		}
	}

	protected void setInvisible(javax.swing.JLabel pLabel) {
		if (pLabel != null) {
			pLabel.setText("");
			pLabel.setVisible(false);
		}
	}

	protected void setInvisible(AInputField pLabel) {
		if (pLabel != null) {
			pLabel.setText("");
			pLabel.setVisible(false);
		}
	}

	/**
	 * Hides the tube and result product labels, Schub, the Biege labels and all eight fields. The
	 * amount, resistance and message components keep their state.
	 */
	protected void setAllInvisible() {
		// Labels
		setInvisible(jLabelSchub);
		setInvisible(jLabelBiege);
		setInvisible(jLabelBiege1);
		setInvisible(jLabelBiege2);
		setInvisible(jLabelBiege3);
		setInvisible(jLabelBiege4);
		setInvisible(jLabelTubeProductBottom);
		setInvisible(jLabelTubeProductTop);
		setInvisible(jLabelResultProductTop);
		setInvisible(jLabelResultProductBottom);

		// AInputField
		setInvisible(aInputFieldResult1);
		setInvisible(aInputFieldResult2);
		setInvisible(aInputFieldResult3);
		setInvisible(aInputFieldResult4);
		setInvisible(aInputFieldResult5);
		setInvisible(aInputFieldResult6);
		setInvisible(aInputFieldResult7);
		setInvisible(aInputFieldResult8);
	}

	// ************************************************************************************
	// Two possible solutions

	/**
	 * Show both possible solutions
	 * <p>
	 *            <p>
	 */
	public void showTwoSolutions() {
		// Registers the solutions panel as the SOLUTIONS card, replacing whichever view the
		// checkbox listener last put under that name.
		jPanelResult.add(getSolutionsPanel(), "SOLUTIONS");
		// The description is set as HTML with a line break appended, in addition to any break
		// inside solutionDescription.
		jEditorPaneSolutionDescription.setText(solutionDescription + "<br />");
		// Runs after getSolutionsPanel, so both radio buttons already exist and share a button
		// group when their selection is read.
		setSolutioResultFieldsVisible();
		mCardLayout.show(jPanelResult, "SOLUTIONS");
		// Widens the card area for the extra radio-button column;
		// initializeRadioButtonGroupTwoSolutions resets it.
		jPanelResult.setPreferredSize(SIZE_2_SOLUTION);
	}

	/**
	 * Current Solution without AncoTube selected
	 * <p>
	 * 
	 * @return a {@code boolean}
	 *         <p>
	 */
	public boolean isSolutionWithoutAncoTube() {
		// Reports true until the button exists, matching the button's own initial selected state
		// once it is created.
		boolean isSelected = true;
		if (jRadioButtonWithoutAncoTube != null) {
			isSelected = jRadioButtonWithoutAncoTube.isSelected();
		}
		return isSelected;
	}

	/**
	 * Reset the panel size and select the solution without AncoTube
	 * <p>
	 *            <p>
	 */
	public void initializeRadioButtonGroupTwoSolutions() {
		// Does not create the radio button; if the solutions panel was never built, only the size
		// changes.
		jPanelResult.setPreferredSize(SIZE_1_SOLUTION);
		if (jRadioButtonWithoutAncoTube != null) {
			// Through the shared ButtonGroup this also deselects the other button; setSelected
			// fires no ActionEvent, so the controller's listener is not notified.
			jRadioButtonWithoutAncoTube.setSelected(true);
		}
	}

	/**
	 * Set the elements that are visible for the current Solution
	 * <p>
	 *            <p>
	 */
	public void setSolutioResultFieldsVisible() {
		// The selection is read once per component. With the "with" button selected, the product
		// rows and Schub label are shown and the message is hidden; otherwise only the message
		// label is visible.
		jLabelSolutionTubeProductTop.setVisible(getRadioButtonWithAncoTube().isSelected());
		jLabelSolutionResultProductTop.setVisible(getRadioButtonWithAncoTube().isSelected());
		jLabelSolutionResultProductTopAmount.setVisible(getRadioButtonWithAncoTube().isSelected());
		jLabelSolutionTubeProductBottom.setVisible(getRadioButtonWithAncoTube().isSelected());
		jLabelSolutionResultProductBottom.setVisible(getRadioButtonWithAncoTube().isSelected());
		jLabelSolutionResultProductBottomAmount.setVisible(getRadioButtonWithAncoTube().isSelected());
		// jLabelSolutionSchub and jLabelSolutionMessage occupy the same cell, so these opposite
		// visibility flags decide which one fills row 12.
		jLabelSolutionSchub.setVisible(getRadioButtonWithAncoTube().isSelected());
		jLabelSolutionMessage.setVisible(!getRadioButtonWithAncoTube().isSelected());
	}

	/**
	 * Get the Radio Button with AncoTube
	 * <p>
	 *            <p>
	 */
	public JRadioButton getRadioButtonWithAncoTube() {
		// Created on first call and reused. The current controller value is captured by the
		// listener, so a call made before initComponents gives the listener a null controller.
		if (jRadioButtonWithAncoTube == null) {
			jRadioButtonWithAncoTube = new JRadioButton();
			jRadioButtonWithAncoTube.setBackground(jPanelResult.getBackground());
			jRadioButtonWithAncoTube.setActionCommand("ACTION_COMMAND_SOLUTION_WITH_ANCOTUBE");
			// Fully qualified because the simple name ActionListener refers to the imported AWT
			// interface in this file.
			jRadioButtonWithAncoTube.addActionListener(new com.dradaren.ancotube.ActionListener(controller));
		}

		return jRadioButtonWithAncoTube;
	}

	/**
	 * Get the Radio Button without AncoTube
	 * <p>
	 *            <p>
	 */
	public JRadioButton getRadioButtonWithoutAncoTube() {
		if (jRadioButtonWithoutAncoTube == null) {
			jRadioButtonWithoutAncoTube = new JRadioButton();
			jRadioButtonWithoutAncoTube.setBackground(jPanelResult.getBackground());
			// Starts selected, so the "without" solution is the default until the user picks the
			// other one.
			jRadioButtonWithoutAncoTube.setSelected(true);
			jRadioButtonWithoutAncoTube.setActionCommand("ACTION_COMMAND_SOLUTION_WITHOUT_ANCOTUBE");
			jRadioButtonWithoutAncoTube.addActionListener(new com.dradaren.ancotube.ActionListener(controller));
		}

		return jRadioButtonWithoutAncoTube;
	}

	public String getSolutionDescription() {
		return solutionDescription;
	}

	public void setSolutionDescription(String solutionDescription) {
		this.solutionDescription = solutionDescription;
	}

	public JPanel getSolutionsPanel() {
		// Built once. The editor pane and both text areas are styled like the message pane:
		// read-only, not focusable by request, panel-coloured and word-wrapped.
		if (solutionPanel == null) {
			
			jEditorPaneSolutionDescription.setLayout(null);
			jEditorPaneSolutionDescription.setEditable(false);
			jEditorPaneSolutionDescription.setRequestFocusEnabled(false);
			jEditorPaneSolutionDescription.setFont(new Font("Dialog", Font.PLAIN, 12));
			jEditorPaneSolutionDescription.setBackground(jPanelResult.getBackground());
			jEditorPaneSolutionDescription.setContentType("text/html;charset=UTF-8");

			jTextAreaSolutionWithAncoTube.setLayout(null);
			jTextAreaSolutionWithAncoTube.setLineWrap(true);
			jTextAreaSolutionWithAncoTube.setEditable(false);
			jTextAreaSolutionWithAncoTube.setRequestFocusEnabled(false);
			jTextAreaSolutionWithAncoTube.setWrapStyleWord(true);
			jTextAreaSolutionWithAncoTube.setFont(new Font("Dialog", Font.PLAIN, 12));
			jTextAreaSolutionWithAncoTube.setBackground(jPanelResult.getBackground());

			jTextAreaSolutionWithoutAncoTube.setLayout(null);
			jTextAreaSolutionWithoutAncoTube.setLineWrap(true);
			jTextAreaSolutionWithoutAncoTube.setEditable(false);
			jTextAreaSolutionWithoutAncoTube.setRequestFocusEnabled(false);
			jTextAreaSolutionWithoutAncoTube.setWrapStyleWord(true);
			jTextAreaSolutionWithoutAncoTube.setFont(new Font("Dialog", Font.PLAIN, 12));
			jTextAreaSolutionWithoutAncoTube.setBackground(jPanelResult.getBackground());

			// The group is a local variable, but each added button's model keeps a reference to
			// it, so the two buttons stay mutually exclusive.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(getRadioButtonWithAncoTube());
			buttonGroup.add(getRadioButtonWithoutAncoTube());


			// Eight columns: text spans 2 to 5, and the radio buttons sit in column 7. Twelve
			// rows: content on the even rows, with separators drawn across all eight columns in
			// rows 3, 5 and 7.
			FormLayout layout = new FormLayout("1dlu, pref, 10dlu, 20dlu, pref:grow, 1dlu, pref, 1dlu",
                    "1dlu, pref,1dlu, pref,1dlu, pref,1dlu, pref,1dlu, pref,5dlu, pref,");
			PanelBuilder builder = new PanelBuilder(layout);
			builder.setBorder(BorderFactory.createLoweredBevelBorder());
			CellConstraints cc = new CellConstraints();
		    
			builder.add(jEditorPaneSolutionDescription, cc.xyw(2, 2, 4));
		    builder.addSeparator("", cc.xyw(1, 3, 8));
		    
		    // Each option's explanation text sits beside its radio button on the same row:
		    // "without" in row 4, "with" in row 6.
		    builder.add(jTextAreaSolutionWithoutAncoTube, cc.xyw(2, 4, 4));
		    builder.add(getRadioButtonWithoutAncoTube(), cc.xy(7, 4));
		    builder.addSeparator("", cc.xyw(1, 5, 8));

		    builder.add(jTextAreaSolutionWithAncoTube, cc.xyw(2, 6, 4));
		    builder.add(getRadioButtonWithAncoTube(), cc.xy(7, 6));
		    builder.addSeparator("", cc.xyw(1, 7, 8));

		    builder.add(jLabelSolutionTubeProductTop, cc.xy(2, 8));
		    builder.add(jLabelSolutionResultProductTopAmount, cc.xy(4, 8));			
		    // The value label spans columns 5 to 7, so it can also use the radio-button column
		    // below the options.
		    builder.add(jLabelSolutionResultProductTop, cc.xyw(5, 8, 3));
		    builder.add(jLabelSolutionTubeProductBottom, cc.xy(2, 10));
		    builder.add(jLabelSolutionResultProductBottomAmount, cc.xy(4, 10));			
		    builder.add(jLabelSolutionResultProductBottom, cc.xyw(5, 10, 3));

		    builder.add(jLabelSolutionSchub, cc.xyw(2, 12, 7));

		    builder.add(jLabelSolutionMessage, cc.xyw(2, 12, 7));

			// Built and cached; showTwoSolutions and the checkbox listener add this same instance
			// as the SOLUTIONS card.
			solutionPanel = builder.getPanel();
	    	solutionPanel.setBackground(COLOR_BACKGROUND);
	    }

	    return solutionPanel;
	}

	/**
	 * Called for link events in the result message pane; the body is empty, so clicking a link
	 * there has no effect.
	 */
	@Override
	public void hyperlinkUpdate(HyperlinkEvent pEvent) {

	}

}
