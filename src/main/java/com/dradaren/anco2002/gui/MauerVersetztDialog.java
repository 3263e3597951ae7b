/*
 * Collects the inputs for an offset wall as two loads and two spans, then turns them into a main
 * position (zone A) and a subposition (zone B) and starts a calculation. openDialog() reuses one
 * static instance and calls open(), which refills the default values and texts, sizes the window
 * and shows it. Focus handlers turn negative entries positive and keep the line-load label equal
 * to the sum of the two loads. OK or Enter sets mIsOK and builds the positions. Cancel, Escape or
 * any setVisible(false) clears mIsOK and disposes the window.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.swing.APicture;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.commands.ACommandCalculate;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.net.URL;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class MauerVersetztDialog extends ADialog implements FocusListener, ActionListener {

//	=========================
//	==== static members	====
//	=========================
	private final String className = "MauerVersetztDialog";
	/**
	 * With false, both log() overloads return without writing anything.
	 */
	private final boolean enableLogOutput = false;
	
	/**
	 * The keys below are looked up through ATextResource in textInit(), so the shown texts can
	 * change without touching this class.
	 */
	private static final String DIALOG_TITLE_KEY = "LABEL_MAUER_VERSETZT_DIALOG_TITLE";
	private static final String LABEL_AUFLAST_KEY = "LABEL_MAUER_VERSETZT_DIALOG_AUFLAST";
	private static final String LABEL_DECKENLAST_KEY = "LABEL_MAUER_VERSETZT_DIALOG_DECKENLAST";
	private static final String LABEL_LINIENLAST_KEY = "LABEL_MAUER_VERSETZT_DIALOG_LINIENLAST";
	private static final String LABEL_LA_KEY = "LABEL_MAUER_VERSETZT_DIALOG_LA";
	private static final String LABEL_LB_KEY = "LABEL_MAUER_VERSETZT_DIALOG_LB";
	private static final String LABEL_COMMENT_KEY = "LABEL_MAUER_VERSETZT_DIALOG_COMMENT";
	private static final String LABEL_COMMENT1_KEY = "LABEL_MAUER_VERSETZT_DIALOG_COMMENT1";
	/**
	 * The OK button shows the text stored under the "next" key, not an "OK" text.
	 */
	private static final String BUTTON_OK_KEY = "BUTTON_NEXT";
	private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";

	/**
	 * These action commands also serve as the key-binding names in the buttons' input and action
	 * maps.
	 */
	private static final String ACTION_OK = "OK";
	private static final String ACTION_CANCEL = "CANCEL";

	private static final Color BACKGROUND_COLOR = Color.white;
	private static final int BUTTON_WIDTH = 100;
	private static final int BUTTON_HEIGHT = 27;


//	============================
//	==== other members		====
//	============================
	private static MauerVersetztDialog mInstance = null;

	private JLabel mAuflastLabel = new JLabel();
	private JLabel mDeckenlastLabel = new JLabel();
	private JLabel mLinienlastLabel = new JLabel();
	private JLabel mAbstandLaLabel = new JLabel();
	private JLabel mAbstandLbLabel = new JLabel();

	private AInputField mAuflastFeld = new AInputField(0, 6);
	private AInputField mDeckenlastFeld = new AInputField(0, 6);
	/**
	 * A label rather than an input field, because it only shows the computed sum of Auflast and
	 * Deckenlast and gets no focus listener.
	 */
	private JLabel mLinienlastFeld = new JLabel();
	private AInputField mAbstandLaFeld = new AInputField(0, 6);
	private AInputField mAbstandLbFeld = new AInputField(0, 6);

	private JTextArea mTextAreaComment = null;
	private JButton mButtonOK = new JButton();
	private JButton mButtonCancel = new JButton();

	/**
	 * Set only by the OK and Cancel handlers; on a reused instance it keeps the last answer until
	 * one of them runs again.
	 */
	private boolean mIsOK = false;

// for log output
	private void log(String pFktName) { if (enableLogOutput) ALibGlobals.TRACE.logLine(className, pFktName); }
	private void log(String pFktName, String pInfo) { if (enableLogOutput)  ALibGlobals.TRACE.logLine(className, pFktName, pInfo); }

//	=========================
//	==== initialization	====
//	=========================
	private MauerVersetztDialog() {
		// A new Frame is used as the owner, so the dialog does not depend on any existing window.
		super(new Frame(), DIALOG_TITLE_KEY, ((AProperties) ALibGlobals.getProperties()).getApplicationIcon());
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		try {
			// Errors while building the components are printed and the error log is shown, so the
			// constructor still returns a dialog, which may be incomplete.
			this.initComponents();
		} catch (Exception e) {
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * The instance is created once and then reused, so open() has to reset every field and text
	 * each time.
	 */
	public static boolean openDialog() {
		if (mInstance == null) {
			mInstance = new MauerVersetztDialog();
		}
		mInstance.open();

		// Returns mIsOK as it stands after open() returns.
		return mInstance.mIsOK;
	}

	/**
	 * The order matters: the text and values are set before pack() so the layout measures them,
	 * and resizeTextArea() comes after pack() because it needs the text area's laid-out width.
	 */
	private void open() {
		setFields();
		textInit();
		pack();
		setResizable(false);
		setLocationRelativeTo(this.getParent());
		resizeTextArea();

		setVisible(true);
	}

	private void initComponents() throws Exception {
		// Only the four AInputFields get this listener, since focusGained and focusLost cast the
		// event source to AInputField.
		mAuflastFeld.addFocusListener(this);
		mDeckenlastFeld.addFocusListener(this);
		mAbstandLaFeld.addFocusListener(this);
		mAbstandLbFeld.addFocusListener(this);
		mLinienlastFeld.setHorizontalAlignment(SwingConstants.RIGHT);

		// Starts with zero rows; resizeTextArea() later sets the row count from the measured text.
		mTextAreaComment = new JTextArea(0, 1);

        // set attributes for the Comment-TextArea
		mTextAreaComment.setLineWrap(true);
		mTextAreaComment.setWrapStyleWord(true);
		// Read-only and not focusable, so Tab moves between the input fields and buttons and skips
		// the comment.
		mTextAreaComment.setEditable(false);
		mTextAreaComment.setFocusable(false);
		mTextAreaComment.setBackground(Color.white);

		mButtonOK.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
		mButtonOK.setActionCommand(ACTION_OK);
		mButtonOK.addActionListener(this);
		// WHEN_IN_FOCUSED_WINDOW makes Enter trigger OK wherever the focus is in the dialog. The
		// action command "OK" is the key that links the input map to the action map.
		mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), mButtonOK.getActionCommand());
		mButtonOK.getActionMap().put(mButtonOK.getActionCommand(), new AbstractAction(mButtonOK.getActionCommand()) {
			public void actionPerformed(ActionEvent evt) {
				buttonOK_actionPerformed(evt);
			}
		});
		mButtonCancel.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
		mButtonCancel.setActionCommand(ACTION_CANCEL);
		mButtonCancel.addActionListener(this);
		// Escape is bound to Cancel in the same way.
		mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), mButtonCancel.getActionCommand());
		mButtonCancel.getActionMap().put(mButtonCancel.getActionCommand(), new AbstractAction(mButtonCancel.getActionCommand()) {
			public void actionPerformed(ActionEvent evt) {
				buttonCancel_actionPerformed(evt);
			}
		});

		JPanel mainPanel = getMainPanel();

		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		mainPanel.setBackground(BACKGROUND_COLOR);
		mainPanel.add(buildMainPanel(), BorderLayout.CENTER);
	}

	private JComponent buildMainPanel() {
		// build picture and buttonpanel
		URL url = ADefines.MAIN_CLASS.getResource("icons/mauerVersetzt.png");
		APicture picture = new APicture(null, 300, -1);
		picture.setImageResource(url, "Dies ist das Bild");

		ButtonPanel buttonPanel = new ButtonPanel();
		buttonPanel.add(mButtonOK, BorderLayout.WEST);
		buttonPanel.add(mButtonCancel, BorderLayout.EAST);

		// build FormLayout
		String columnLayout = "pref, 0:grow, pref, 4dlu, pref";
		// Seventeen rows: odd rows hold content and even rows are gaps. Row 16 is the growing row,
		// so any extra height goes between the comment and the buttons.
		String rowLayout = "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 10dlu, pref, 5dlu, pref,5dlu, pref, 0:grow,pref";
		FormLayout forms = new FormLayout(columnLayout, rowLayout);
		PanelBuilder builder = new PanelBuilder(forms);
		builder.setBorder(new EmptyBorder(10, 10, 10, 10));
		CellConstraints cc = new CellConstraints();

		// build inputpanel
		builder.add(mAuflastLabel, cc.xy(1, 1));
		builder.add(mDeckenlastLabel, cc.xy(1, 3));
		builder.add(mLinienlastLabel, cc.xy(1, 7));
		builder.add(mAbstandLaLabel, cc.xy(1, 11));
		builder.add(mAbstandLbLabel, cc.xy(1, 13));
		builder.add(mAuflastFeld, cc.xy(3, 1));
		builder.add(mDeckenlastFeld, cc.xy(3, 3));
		// Separators in rows 5, 8 and 9 set the computed line load in row 7 apart from the load
		// inputs above it and the span inputs below it.
		builder.addSeparator("", cc.xy(3, 5));
		builder.add(mLinienlastFeld, cc.xy(3, 7));
		builder.addSeparator("", cc.xy(3, 8));
		builder.addSeparator("", cc.xy(3, 9));
		builder.add(mAbstandLaFeld, cc.xy(3, 11));
		builder.add(mAbstandLbFeld, cc.xy(3, 13));
		// getRowCount() is 17, so the comment spans rows 15 and 16 over columns 1 to 3, and the
		// buttons sit alone in row 17.
		builder.add(mTextAreaComment, cc.xywh(1, forms.getRowCount() - 2, 3, 2));
		builder.add(buttonPanel, cc.xywh(1, forms.getRowCount(), 3, 1));
		// The picture takes column 5 across all 17 rows.
		builder.add(picture, cc.xywh(5, 1, 1, forms.getRowCount()));

		JPanel panel = builder.getPanel();
		panel.setBackground(BACKGROUND_COLOR);
		return panel;
	}

	public void textInit() {
		mTextAreaComment.setText(ATextResource.getText(LABEL_COMMENT_KEY));
		// The two comment texts are joined with a newline into one block.
		mTextAreaComment.append("\n");
		mTextAreaComment.append(ATextResource.getText(LABEL_COMMENT1_KEY));
		mAuflastLabel.setText(ATextResource.getText(LABEL_AUFLAST_KEY));
		mDeckenlastLabel.setText(ATextResource.getText(LABEL_DECKENLAST_KEY));
		mLinienlastLabel.setText(ATextResource.getText(LABEL_LINIENLAST_KEY));
		mAbstandLaLabel.setText(ATextResource.getText(LABEL_LA_KEY));
		mAbstandLbLabel.setText(ATextResource.getText(LABEL_LB_KEY));
		mButtonOK.setText(ATextResource.getText(BUTTON_OK_KEY));
		mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
	}

	/**
	 * Create main position (zone A) 
	 * and subposition (zone B).
	 */
	private void createPositions() {
	// --- create main position (zone A) ---
		final APosition positionA = (APosition)ALibGlobals.getProjectNode();
		positionA.setLage("LAGE_MAUER_VERSETZT");
		positionA.setSchubEccentricLoadID("EL_NONE");
		// Zone A carries both loads. With the defaults, 400 + 200 gives QR = 600 and the span is
		// La = 1000.
		positionA.setQR(mAuflastFeld.getIntegerValue() + mDeckenlastFeld.getIntegerValue());
		positionA.setMaxSpannweite(mAbstandLaFeld.getIntegerValue());
		positionA.setMainPosition(true);
		positionA.setCalculationOK(false);

	// --- create subposition (zone B) ---
		final APosition positionB = (APosition) positionA.clone();
		// Zone B carries only the Deckenlast, 200 with the defaults, over span Lb, with RD set to
		// 0.
		positionB.setQR(mDeckenlastFeld.getIntegerValue());
		positionB.setMaxSpannweite(mAbstandLbFeld.getIntegerValue());
		positionB.setRD(0);
		positionB.setMainPosition(false);
		
	// show 'please wait' screen until data is calculated
		positionA.getDrawList().setShowWaitScreen(true);
		positionB.getDrawList().setShowWaitScreen(true);
		
		AMainFrameGUI mainFrame = (AMainFrameGUI)ALibGlobals.getFrameObject();
		mainFrame.addSubposition("DEFAULT_SUB_POSITION_NAME_ZONE_A", positionA);
		mainFrame.addSubposition("DEFAULT_SUB_POSITION_NAME_ZONE_B", positionB);
		
		// init support for showing graphics
		positionB.getDrawList().initSupport(positionB);
		
		// The calculation is queued on the event thread, so it runs after the current OK handler
		// has returned.
		EventQueue.invokeLater(new Runnable(){
			public void run() {
				// calculate
				ACommandCalculate.getInstance().doIt();
				
				positionA.getDrawList().setShowWaitScreen(false);
				positionB.getDrawList().setShowWaitScreen(false);
			}
		});
	}

	private void setFields() {
	// set default values
		int nd = 400;
		// Defaults: Auflast 400, Deckenlast 200 and both spans 1000, so the line-load label starts
		// at 600.
		int vd = 200;
		int la = 1000;
		int lb = 1000;

		mAuflastFeld.setValue(nd);
		mDeckenlastFeld.setValue(vd);
		mLinienlastFeld.setText(String.valueOf(nd + vd));
		mAbstandLaFeld.setValue(la);
		mAbstandLbFeld.setValue(lb);
	}

//	========================================
//	==== button action event handling	====
//	========================================

	private void buttonOK_actionPerformed(ActionEvent e) {
		log("MauerVersetztDialog.buttonOK_actionPerformed()");
		// mIsOK is set before dispose(). OK calls dispose() directly, not setVisible(false), so
		// the setVisible override below does not reset it.
		mIsOK = true;
		dispose();
		// The field values are still read here after dispose() to build the positions.
		createPositions();
	}

	private void buttonCancel_actionPerformed(ActionEvent e) {
		mIsOK = false;
		dispose();
	}

	/* (non-Javadoc)
	 * @see java.awt.Window#setVisible(boolean)
	 */
	public void setVisible(boolean pVisible) {

	// hiding the dialog -> call buttonCancel_actionPerformed()
		if (!pVisible) {
			// Any request to hide the dialog takes the Cancel path, so mIsOK becomes false and the
			// window is disposed.
			buttonCancel_actionPerformed(null);
		// show dialog window
		} else {
			super.setVisible(pVisible);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent pEvent) {
		AInputField source = (AInputField)pEvent.getSource();
		source.focusGained(true);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent pEvent) {
		AInputField source = (AInputField)pEvent.getSource();

	// do different actions depending on the focused textfield
		if (source == mAbstandLaFeld) {
			// Negative spans are stored as their absolute value; for example, -250 is written back
			// as 250.
			int la = mAbstandLaFeld.getIntegerValueWhenFocusLost();
			// negative value -> change it to positive
			if (la < 0) {
				la = -1 * la;
				mAbstandLaFeld.setValue(la);
			}

			log("focusLost()", "La = "+ la);
		} else if (source == mAbstandLbFeld) {
			int lb = mAbstandLbFeld.getIntegerValueWhenFocusLost();
			// negative value -> change it to positive
			if (lb < 0) {
				lb = -1 * lb;
				mAbstandLbFeld.setValue(lb);
			}
			
			log("focusLost()", "Lb = "+ lb);
		} else {
			// Only the two load fields reach this branch. The field losing focus is read with
			// getIntegerValueWhenFocusLost() and the other with getIntegerValue().
			int nd = 0;
			int vd = 0;

			if (source == mAuflastFeld) {
				nd = mAuflastFeld.getIntegerValueWhenFocusLost();
				// negative value -> change it to positive
				if (nd < 0) {
					nd = -1 * nd;
					mAuflastFeld.setValue(nd);
				}
				vd = mDeckenlastFeld.getIntegerValue();
			} else if (source == mDeckenlastFeld) {
				nd = mAuflastFeld.getIntegerValue();
				vd = mDeckenlastFeld.getIntegerValueWhenFocusLost();
				// negative value -> change it to positive
				if (vd < 0) {
					vd = -1 * vd;
					mDeckenlastFeld.setValue(vd);
				}
			}

			// For example, entering -400 for Auflast while Deckenlast is 200 rewrites the field as
			// 400 and shows 600.
			mLinienlastFeld.setText(String.valueOf(nd + vd));
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent pEvent) {
		// do different actions depending on the sourceButton
		AbstractButton button = (AbstractButton)pEvent.getSource();

		// Clicks arrive here, while Enter and Escape reach the same handlers through the key
		// bindings. Events from any other source are ignored.
		if (button == mButtonOK) {
			buttonOK_actionPerformed(pEvent);
			return;
		} else if (button == mButtonCancel) {
			buttonCancel_actionPerformed(pEvent);
			return;
		}else {
			return;
		}
	}

	/**
	 * Calculate the number of rows needed for the comment-text in the textArea
	 * and set this number to the textArea.
	 */
	private void resizeTextArea() {
		// The text is measured with the text area's own font render context, so the line count
		// matches how the text is drawn.
		AttributedString text = new AttributedString(mTextAreaComment.getText());
		FontRenderContext frc = mTextAreaComment.getFontMetrics(mTextAreaComment.getFont()).getFontRenderContext();
		AttributedCharacterIterator charIt = text.getIterator();
		LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(charIt, frc);
		// The width comes from the preceding pack(). Each nextLayout() call takes as much text as
		// fits in that width, so the loop counts the wrapped lines; text that wraps into 4 pieces
		// gives 4 rows.
		float formatWidth = mTextAreaComment.getSize().width;
		lineMeasurer.setPosition(charIt.getBeginIndex());
		int noLines = 0;

		while (lineMeasurer.getPosition() < charIt.getEndIndex()) {
			lineMeasurer.nextLayout(formatWidth);
			noLines++;
		}

		// set the number of rows to the textArea
		mTextAreaComment.setRows(noLines);

		// A second pack() grows the dialog to fit the new row count.
		pack();
	}

//	=======================
//	==== static class	====
//	=======================
	private static class ButtonPanel extends JPanel {
		private static final int BORDER_SPACE = 10;
		/**
		 * Fixed preferred size: 100 * 2 + 10 * 4 = 240 wide and 27 + 10 * 2 = 47 high, enough for
		 * both buttons and the border.
		 */
		private static final Dimension SIZE = new Dimension(BUTTON_WIDTH*2+BORDER_SPACE*4, BUTTON_HEIGHT + BORDER_SPACE*2);

		public ButtonPanel() {
			super();
			setLayout(new BorderLayout());
			setBorder(new EmptyBorder(BORDER_SPACE, BORDER_SPACE, BORDER_SPACE, BORDER_SPACE));
			setBackground(BACKGROUND_COLOR);
		}

		/* (non-Javadoc)
		 * @see javax.swing.JComponent#getPreferredSize()
		 */
		public Dimension getPreferredSize() {
			return SIZE;
		}

	}
}
