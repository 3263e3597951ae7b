/*
 * Provides a modal dialog that analyses one AStahlpilz element and shows its results, either taken
 * from the current project position or built from a type string typed by the user. openDialog
 * creates one shared instance and calls open(), which looks up the element in the position's draw
 * list. If an element is found, open() goes straight to the results card. If not, it shows the
 * plotting card, where only Calculate works. Calculate parses the typed type and runs the module's
 * static analyseStahlpilz by reflection, then enables Next. Next builds four graphs, fills the
 * value table with scaled numbers and shows any error text. Every button can also be pressed with
 * a key: left, Enter, right and Escape.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilz;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.util.AFunctionGraf;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Routes button clicks by action command in actionPerformed. The key bindings set up in
 * initComponents call the same handlers directly, without going through actionPerformed.
 */
public class AStahlpilzAnalyseDialog extends JDialog implements ActionListener {
    /**
     * Each command string has two roles: it is the button's action command, and it is the key in
     * that button's InputMap and ActionMap. A change here therefore affects both the click path
     * and the key path.
     */
    private static final String ACTION_CALCULATE = "CALCULATE";
    private static final String ACTION_CANCEL = "CANCEL";
    private static final String ACTION_NEXT = "NEXT";
    private static final String ACTION_PREVIOUS = "PREVIOUS";

    /**
     * These are the CardLayout names for the two cards in mCardPanel. They must match the names
     * used in initComponents and in every call to show().
     */
    private static final String CARD_RESULTS = "results";
    private static final String CARD_PLOTINGS = "plotings";

    private JLabel mLabelZEUS = new JLabel();
    /**
     * Holds the type string. It stays null until initComponents creates it, so open() and
     * Calculate need the constructor to have finished.
     */
    private AInputField mFieldZEUS = null;

    private JLabel mLabelX = new JLabel();
    private JLabel mLabelEpsilonC = new JLabel();
    private JLabel mLabelHfp = new JLabel();
    private JLabel mLabelHunp = new JLabel();
    private JLabel mLabelCup = new JLabel();
    private JLabel mLabelDQdu = new JLabel();
    private JLabel mLabelLmax = new JLabel();

    private JLabel mLabelTdAS = new JLabel();
    private JLabel mLabelFcd = new JLabel();
    private JLabel mLabelFdUNP = new JLabel();
    private JLabel mLabelFdFP = new JLabel();
    private JLabel mLabelFH = new JLabel();

    private JLabel mLabelMdAS = new JLabel();
    private JLabel mLabelMcd = new JLabel();
    private JLabel mLabelMdUNP = new JLabel();
    private JLabel mLabelMdFP = new JLabel();
    private JLabel mLabelMRd = new JLabel();
    private JLabel mLabelMH = new JLabel();

    private JLabel mLabelVRdFP = new JLabel();
    private JLabel mLabelVRdUNP = new JLabel();
    private JLabel mLabelVRdSch1 = new JLabel();
    private JLabel mLabelVRdSch2 = new JLabel();
    private JLabel mLabelVRdMaxInf = new JLabel();
    private JLabel mLabelVRdZEUS = new JLabel();

    private JLabel mLabelA = new JLabel();
    private JLabel mLabelAMin = new JLabel();
    private JLabel mLabelBMin = new JLabel();
    private JLabel mLabelTaucd = new JLabel();
    private JLabel mLabelGammaS = new JLabel();

    /**
     * Each value label starts at "0" and is only overwritten by buttonNext_actionPerformed. Until
     * Next has run once, the results card shows zeros.
     */
    private JLabel mFieldX = new JLabel("0");
    private JLabel mFieldEpsilonC = new JLabel("0");
    private JLabel mFieldHfp = new JLabel("0");
    private JLabel mFieldHunp = new JLabel("0");
    private JLabel mFieldCup = new JLabel("0");
    private JLabel mFieldDQdu = new JLabel("0");
    private JLabel mFieldLmax = new JLabel("0");

    private JLabel mFieldTdAS = new JLabel("0");
    private JLabel mFieldFcd = new JLabel("0");
    private JLabel mFieldFdUNP = new JLabel("0");
    private JLabel mFieldFdFP = new JLabel("0");
    private JLabel mFieldFH = new JLabel("0");

    private JLabel mFieldMdAS = new JLabel("0");
    private JLabel mFieldMcd = new JLabel("0");
    private JLabel mFieldMdUNP = new JLabel("0");
    private JLabel mFieldMdFP = new JLabel("0");
    private JLabel mFieldMRd = new JLabel("0");
    private JLabel mFieldMH = new JLabel("0");

    private JLabel mFieldVRdFP = new JLabel("0");
    private JLabel mFieldVRdUNP = new JLabel("0");
    private JLabel mFieldVRdSch1 = new JLabel("0");
    private JLabel mFieldVRdSch2 = new JLabel("0");
    private JLabel mFieldVRdMaxInf = new JLabel("0");
    private JLabel mFieldVRdZEUS = new JLabel("0");

    private JLabel mFieldA = new JLabel("0");
    private JLabel mFieldAMin = new JLabel("0");
    private JLabel mFieldBMin = new JLabel("0");
    private JLabel mFieldTaucd = new JLabel("0");
    private JLabel mFieldGammaS = new JLabel("0");

    /**
     * Spans the full width of the table in its last row. It shows the element's error message, or
     * a position message chosen by its key.
     */
    private JLabel mFieldMessage = new JLabel();

    private JButton mButtonCalculate = new JButton();
    private JButton mButtonNext = new JButton();
    private JButton mButtonPrevious = new JButton();
    private JButton mButtonCancel = new JButton();

    /**
     * The result panel supplies the four AFunctionGraf objects that Next fills. It also draws the
     * graphic above the value table.
     */
    private AStahlpilzAnalyseResultPanel mStahlpilzAnalyseResultPanel = null;
    private AStahlpilzAnalysePlotingPanel mStahlpilzAnalysePlotingPanel = null;
    private CardLayout mCardLayout = new CardLayout();
    private JPanel mCardPanel = new JPanel();

    /**
     * This is the element under analysis. open() sets it to null or to the element found on the
     * position, and Calculate replaces it with a freshly parsed one. Next reads whichever object
     * is current.
     */
    private AStahlpilz mZeus = new AStahlpilz();

    /**
     * Set on every open() from ACalculation. Calculate reflects on it to find analyseStahlpilz.
     */
    private Class mModulClass = null;

    /**
     * Created on the first openDialog call and kept afterwards, even after dispose(). Later calls
     * reuse the same dialog, and its owner frame is the one from the first call.
     */
    private static AStahlpilzAnalyseDialog mInstance = null;

    /**
     * The dialog is modal with an empty title, and textInit replaces the title from text
     * resources. An exception during setup is printed and the error log is shown instead of being
     * thrown, so the constructor still returns an object.
     */
    private AStahlpilzAnalyseDialog(Frame pFrame) {
        super(pFrame,"", true);
        try {
            initComponents();
            textInit();
        }
        catch (Exception e) {
            e.printStackTrace();
            ATrace.showErrorLog();
        }
    } // AStahlpilzAnalyseDialog

    /**
     * Uses pParent directly if it is a Frame. Otherwise it takes the nearest enclosing Frame. The
     * parent only matters on the first call, because the instance built then is reused.
     */
    public static void openDialog(Component pParent) {
        if (mInstance == null) {
            Frame frame;
            if (pParent instanceof Frame) {
                frame = (Frame)pParent;
            } else {
                frame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class,pParent);
            }
            mInstance = new AStahlpilzAnalyseDialog(frame);
        }
        // open() blocks until the modal dialog is hidden or disposed.
        mInstance.open();
    } // openDialog

    /**
     * Prepares the dialog for a fresh showing and makes it visible. The value labels keep whatever
     * the previous showing left in them until Next runs again.
     */
    private void open(){

        // Cleared first so an element from an earlier opening cannot survive when the position no
        // longer holds one.
        mZeus = null;

        AShapeStahlpilz shapeZeus;
        // The project node must be an APosition, otherwise the cast throws ClassCastException. The
        // lookup tries the element named "pilz" first and falls back to "pilzF".
        APosition position = (APosition)ALibGlobals.getProjectNode();
        shapeZeus = (AShapeStahlpilz)position.getDrawList().getElement("pilz");

        // if nothing found ask for pilzF
        if (shapeZeus == null){
            shapeZeus = (AShapeStahlpilz)position.getDrawList().getElement("pilzF");
        }

        if (shapeZeus != null) {
            // The shape may exist without an element. That case is handled by the null check
            // below, just like a missing shape.
            mZeus = shapeZeus.getStahlpilz();
        }

        if (mZeus != null) {
            mFieldZEUS.setValue(mZeus.getTyp());
            // With an existing element the type field is filled for reference, and the results are
            // computed right away. The null event is harmless because buttonNext_actionPerformed
            // never reads its argument.
            buttonNext_actionPerformed(null);
        } else {
            // No element found: the graphic is cleared and the plotting card is shown. Only
            // Calculate is enabled, so Next cannot run on a null element from here.
            mStahlpilzAnalyseResultPanel.resetGraphic();
            mButtonPrevious.setEnabled(false);
            mButtonNext.setEnabled(false);
            mButtonCalculate.setEnabled(true);
            mCardLayout.show(mCardPanel,CARD_PLOTINGS);
        }
        // Fetched on each opening. If the fetch throws, the trace is printed and mModulClass keeps
        // its previous value, which is null on the first opening.
        try{
            mModulClass = ACalculation.getModulClass();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(ATrace.getTraceLog());
        }

        // pack() runs after the card has been chosen so the preferred sizes of the shown content
        // are known. Because the dialog is modal, setVisible(true) does not return until it is
        // closed.
        pack();
        setResizable(false);
        setLocationRelativeTo(getParent());
        setVisible(true);
    } //open

    /**
     * Each button is wired twice: as a listener that goes through actionPerformed, and as a
     * WHEN_IN_FOCUSED_WINDOW key binding. The key binding fires wherever focus is inside the
     * dialog.
     */
    private void initComponents() throws Exception{
        mButtonPrevious.setPreferredSize(new Dimension(50, 27));
        mButtonPrevious.setActionCommand(ACTION_PREVIOUS);
        mButtonPrevious.addActionListener(this);
        mButtonPrevious.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,0),ACTION_PREVIOUS);
        mButtonPrevious.getActionMap().put(ACTION_PREVIOUS,new AbstractAction(ACTION_PREVIOUS) {
            public void actionPerformed(ActionEvent evt) {
                buttonPrevious_actionPerformed(evt);
            }
        });
        mButtonCalculate.setPreferredSize(new Dimension(120, 27));
        mButtonCalculate.setActionCommand(ACTION_CALCULATE);
        mButtonCalculate.addActionListener(this);
        // Enter triggers Calculate from anywhere in the window, including while typing in the type
        // field. Pressing Enter there submits the typed type directly.
        mButtonCalculate.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),ACTION_CALCULATE);
        mButtonCalculate.getActionMap().put(ACTION_CALCULATE,new AbstractAction(ACTION_CALCULATE) {
            public void actionPerformed(ActionEvent evt) {
                buttonCalculate_actionPerformed(evt);
            }
        });
        mButtonNext.setPreferredSize(new Dimension(50, 27));
        mButtonNext.setActionCommand(ACTION_NEXT);
        mButtonNext.addActionListener(this);
        mButtonNext.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,0),ACTION_NEXT);
        mButtonNext.getActionMap().put(ACTION_NEXT,new AbstractAction(ACTION_NEXT) {
            public void actionPerformed(ActionEvent evt) {
                buttonNext_actionPerformed(evt);
            }
        });
        mButtonCancel.setPreferredSize(new Dimension(120, 27));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        mButtonCancel.addActionListener(this);
        mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),ACTION_CANCEL);
        mButtonCancel.getActionMap().put(ACTION_CANCEL,new AbstractAction(ACTION_CANCEL) {
            public void actionPerformed(ActionEvent evt) {
                buttonCancel_actionPerformed(evt);
            }
        });


        // Created here rather than as a field initializer, with an empty start value and 10
        // columns.
        mFieldZEUS = new AInputField("",10);

        JPanel zeusPanel = new JPanel();
        zeusPanel.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));
        zeusPanel.add(mLabelZEUS);
        zeusPanel.add(mFieldZEUS);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));
        buttonPanel.add(mButtonPrevious);
        buttonPanel.add(mButtonCalculate);
        buttonPanel.add(mButtonNext);
        buttonPanel.add(mButtonCancel);

        // On the results card this panel sits above the value table built by buildResultPanel.
        mStahlpilzAnalyseResultPanel = new AStahlpilzAnalyseResultPanel();

        mStahlpilzAnalysePlotingPanel = new AStahlpilzAnalysePlotingPanel();

        JPanel resultPanel = new JPanel();
        resultPanel.setLayout(new BorderLayout(10,10));
        resultPanel.add(mStahlpilzAnalyseResultPanel, BorderLayout.NORTH);
        resultPanel.add(buildResultPanel(), BorderLayout.CENTER);

        JPanel plotPanel = new JPanel();
        plotPanel.setLayout(new BorderLayout(10,10));
        plotPanel.add(mStahlpilzAnalysePlotingPanel, BorderLayout.CENTER);

        // CardLayout initially shows the first card added, which is CARD_RESULTS. open() always
        // picks a card explicitly before showing the dialog.
        mCardPanel.setLayout(mCardLayout);
        mCardPanel.add(CARD_RESULTS,resultPanel);
        mCardPanel.add(CARD_PLOTINGS,plotPanel);

        // The type field is at the top, the cards in the middle and the buttons at the bottom, all
        // inside a 10-pixel empty border.
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout(10,10));
        mainPanel.setBorder(new EmptyBorder(10,10,10,10));
        mainPanel.add(zeusPanel, BorderLayout.NORTH);
        mainPanel.add(mCardPanel, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);

        Container contentPane = getContentPane();
        contentPane.add(mainPanel);
    }

    /**
     * Builds a 40-column, 18-row FormLayout table. The columns are grouped in blocks of label,
     * "=", value and unit, two columns apart. The first block uses columns 2/4/6/8. The four
     * titled blocks start at columns 10, 18, 26 and 34, so the last unit column is 40. Entries sit
     * on the even rows 4 to 16, titles on row 2, and the message on row 18. Columns 9, 17, 25 and
     * 33 are 15dlu gaps between blocks. The value column is 25dlu wide in the first and last
     * blocks and 45dlu in the middle three.
     */
    private JComponent buildResultPanel(){
        mFieldX.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldEpsilonC.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldHfp.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldHunp.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldCup.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldDQdu.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldLmax.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldTdAS.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldFcd.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldFdUNP.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldFdFP.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldTaucd.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldFH.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldMdAS.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldMcd.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldMdUNP.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldMdFP.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldMRd.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldMH.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldVRdFP.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldVRdUNP.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldVRdSch1.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldVRdSch2.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldVRdMaxInf.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldVRdZEUS.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldA.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldAMin.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldBMin.setHorizontalAlignment(SwingConstants.RIGHT);
        mFieldGammaS.setHorizontalAlignment(SwingConstants.RIGHT);

        // Column spec: a 9-column group (2dlu through 15dlu), three 8-column groups and a final
        // 7-column group, giving 40 in total. Row spec: nine entries, then pref rows alternating
        // with 2dlu up to row 16, a 15dlu gap at row 17, and a fixed 22px row 18 for the message.
        FormLayout layout =
                new FormLayout(
                        "2dlu, pref, 5dlu, pref, 5dlu, 25dlu, 1dlu, pref, 15dlu, "+
                                "pref, 5dlu, pref, 5dlu, 45dlu, 1dlu, pref, 15dlu, "+
                                "pref, 5dlu, pref, 5dlu, 45dlu, 1dlu, pref, 15dlu, "+
                                "pref, 5dlu, pref, 5dlu, 45dlu, 1dlu, pref, 15dlu, "+
                                "pref, 5dlu, pref, 5dlu, 25dlu, 1dlu, pref",
                        "2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, "+
                                "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 15dlu, 22px");
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(10, 10, 10, 10));
        CellConstraints cc = new CellConstraints();
        // The row starts at 2 and is advanced before each add, so the first entry lands on row 4.
        // Row 2 stays free for the titles the other blocks place there.
        int row = 2;
        int col = 2;
        row = row + 2;
        builder.add(mLabelEpsilonC,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelX,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelHfp,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelHunp,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelCup,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelDQdu,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelLmax,cc.xy(col,row));

        // separator
        row = 2;
        col = col + 2;

        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));

        // values 1
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.add(mFieldEpsilonC,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldX,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldHfp,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldHunp,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldCup,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldDQdu,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldLmax,cc.xy(col,row));

        // units 1
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.addLabel("%",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("mm",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("mm",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("mm",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("mm",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kN",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("mm",cc.xy(col,row));

        // column 1
        row = 0;
        col = col + 2;
        row = row + 2;
        builder.addTitle("Horiz. Gleichgewicht",cc.xywh(col,row,7,1));
        row = row + 2;
        builder.add(mLabelTdAS,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelFcd,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelFdUNP,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelFdFP,cc.xy(col,row));
        // Row 12 is skipped, so ΣFH sits on row 14, apart from the four forces on rows 4 to 10.
        // The "=", value and unit columns of this block skip the same row to stay aligned.
        row = row + 2;
        row = row + 2;
        builder.add(mLabelFH,cc.xy(col,row));

        // separator 2
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));

        // values 2
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.add(mFieldTdAS,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldFcd,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldFdUNP,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldFdFP,cc.xy(col,row));
        row = row + 2;
        row = row + 2;
        builder.add(mFieldFH,cc.xy(col,row));

        // units 2
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.addLabel("kN",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kN",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kN",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kN",cc.xy(col,row));
        row = row + 2;
        row = row + 2;
        builder.addLabel("kN",cc.xy(col,row));

        // column 2
        row = 0;
        col = col + 2;
        row = row + 2;
        builder.addTitle("Momente",cc.xywh(col,row,7,1));
        row = row + 2;
        builder.add(mLabelMdAS,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelMcd,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelMdUNP,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelMdFP,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelMRd,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelMH,cc.xy(col,row));

        // separator 3
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));

        // values 3
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.add(mFieldMdAS,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldMcd,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldMdUNP,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldMdFP,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldMRd,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldMH,cc.xy(col,row));

        // units 3
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.addLabel("kNm",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kNm",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kNm",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kNm",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kNm",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kNm",cc.xy(col,row));

        // column 3
        row = 0;
        col = col + 2;
        row = row + 2;
        builder.addTitle("Querkräfte",cc.xywh(col,row,7,1));
        row = row + 2;
        builder.add(mLabelVRdFP,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelVRdUNP,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelVRdSch1,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelVRdSch2,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelVRdMaxInf,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelVRdZEUS,cc.xy(col,row));

        // separator 4
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));

        // values 4
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.add(mFieldVRdFP,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldVRdUNP,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldVRdSch1,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldVRdSch2,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldVRdMaxInf,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldVRdZEUS,cc.xy(col,row));

        // units 4
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.addLabel("kN",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kN",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kN",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kN",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kN",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("kN",cc.xy(col,row));

        // column 4
        row = 0;
        col = col + 2;
        row = row + 2;
        builder.addTitle("Geometrie",cc.xywh(col,row,7,1));
        row = row + 2;
        builder.add(mLabelA,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelAMin,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelBMin,cc.xy(col,row));
        // Row 10 is left empty in this block. τcd lands on row 12 and γS on row 14, and the
        // separator, value and unit columns repeat the same skip.
        row = row + 2;
        row = row + 2;
        builder.add(mLabelTaucd,cc.xy(col,row));
        row = row + 2;
        builder.add(mLabelGammaS,cc.xy(col,row));

        // separator 5
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("=",cc.xy(col,row));

        // values 5
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.add(mFieldA,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldAMin,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldBMin,cc.xy(col,row));
        row = row + 2;
        row = row + 2;
        builder.add(mFieldTaucd,cc.xy(col,row));
        row = row + 2;
        builder.add(mFieldGammaS,cc.xy(col,row));

        // units 5
        row = 2;
        col = col + 2;
        row = row + 2;
        builder.addLabel("mm",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("mm",cc.xy(col,row));
        row = row + 2;
        builder.addLabel("mm",cc.xy(col,row));
        row = row + 2;
        row = row + 2;
        // Only τcd on row 12 gets a unit here. γS on row 14 has no unit label.
        builder.addLabel("kN/mm",cc.xy(col,row));

        // message
        builder.add(mFieldMessage,cc.xywh(2,18,39,1));

        return builder.getPanel();
    }

    /**
     * Sets the title and the two text buttons from ATextResource. The arrow buttons and all symbol
     * labels are fixed strings independent of the resource language. Called once from the
     * constructor.
     */
    public void textInit() {
        setTitle(ATextResource.getText("LABEL_STAHLPILZ_ANALYSE_DIALOG_TITLE"));

        mButtonNext.setText(">>");
        mButtonPrevious.setText("<<");
        mButtonCalculate.setText(ATextResource.getText("BUTTON_CALCULATE_POSITION"));
        mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));

        mLabelZEUS.setText("ZEUS");
        mLabelX.setText("x");
        mLabelEpsilonC.setText("εc");
        mLabelHfp.setText("hFP");
        mLabelHunp.setText("hUNP");
        mLabelCup.setText("cup");
        mLabelDQdu.setText("Δqdu");
        mLabelLmax.setText("Lmax");

        mLabelTdAS.setText("TdAS");
        mLabelFcd.setText("Fcd");
        mLabelFdUNP.setText("FdUNP");
        mLabelFdFP.setText("FdFP");
        mLabelTaucd.setText("τcd");

        mLabelFH.setText("ΣFH");

        mLabelMdAS.setText("MdAS");
        mLabelMcd.setText("Mcd");
        mLabelMdUNP.setText("MdUNP");
        mLabelMdFP.setText("MdFP");
        mLabelMRd.setText("MRd");
        mLabelMH.setText("ΣM");

        mLabelVRdUNP.setText("VRd,UNP");
        mLabelVRdFP.setText("VRd,FP");
        mLabelVRdSch1.setText("VRd,Sch1");
        mLabelVRdSch2.setText("VRd,Sch2");
        mLabelVRdMaxInf.setText("VRd,max,inf");
        mLabelVRdZEUS.setText("VRd,ZEUS");

        mLabelA.setText("a");
        mLabelAMin.setText("a min");
        mLabelBMin.setText("b min");
        mLabelGammaS.setText("γS");
    }

    /**
     * Lets JDialog handle the event first. When a WINDOW_CLOSED event arrives, dispose() is also
     * called.
     */
    protected void processWindowEvent(WindowEvent e){
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSED){
            dispose();
        }
    }

    /**
     * Returns to the plotting card. Next is disabled, so results can only be shown again after a
     * new successful Calculate.
     */
    private void buttonPrevious_actionPerformed(ActionEvent evt) {
        mCardLayout.show(mCardPanel,CARD_PLOTINGS);
        mButtonPrevious.setEnabled(false);
        mButtonNext.setEnabled(false);
        mButtonCalculate.setEnabled(true);
    }

    /**
     * Builds a fresh element from the typed type and runs the module analysis on it. Next is
     * enabled only if both parsing and the reflective call succeed. Any failure shows an error
     * dialog and leaves Next disabled.
     */
    private void buttonCalculate_actionPerformed(ActionEvent evt) {

        // A new object each time, so values from an earlier element or run cannot leak into this
        // one. Next is disabled immediately, so any early exit leaves it off.
        mZeus = new AStahlpilz();
        mButtonNext.setEnabled(false);
        String testPilzType = mFieldZEUS.getText();
        // The type is stored before validation, so even a rejected string ends up in mZeus.
        mZeus.setTyp(testPilzType);

        // Short-circuit order matters. parseType is only called with a non-null, non-empty string,
        // and an empty field goes straight to the invalid-type message.
        if (testPilzType != null && testPilzType.length()>0 && mZeus.parseType(testPilzType)){
            try {
                Method analyseStahlpilz;
                // Looks up a public method named analyseStahlpilz that takes one AStahlpilz. It is
                // invoked with a null target, so it must be static. If mModulClass is null, the
                // resulting NullPointerException lands in the catch below.
                analyseStahlpilz = mModulClass.getMethod("analyseStahlpilz", AStahlpilz.class);
                analyseStahlpilz.invoke(null, mZeus);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(
                        ALibGlobals.getFrame(),
                        ATextResource.getText("ERROR_INVALID_MODULE_METHOD"),
                        ATextResource.getText("ERROR_TITLE"),
                        JOptionPane.ERROR_MESSAGE
                );
                return;
            }

            mButtonNext.setEnabled(true);
        } else {
            JOptionPane.showMessageDialog(
                    ALibGlobals.getFrame(),
                    ATextResource.getText("ERROR_INVALID_SHEARHEAD_SPECIAL_TYPE"),
                    ATextResource.getText("ERROR_TITLE"),
                    JOptionPane.ERROR_MESSAGE
            );
        }
    }

    /**
     * Shows the results card for the current mZeus. Afterwards only Previous is enabled. The four
     * graphs are recomputed from scratch on every call.
     */
    private void buttonNext_actionPerformed(ActionEvent evt) {
        mCardLayout.show(mCardPanel,CARD_RESULTS);
        mButtonNext.setEnabled(false);
        mButtonPrevious.setEnabled(true);
        mButtonCalculate.setEnabled(false);

        AFunctionGraf grafUNP = mStahlpilzAnalyseResultPanel.getGrafUNP();
        AFunctionGraf grafFLA = mStahlpilzAnalyseResultPanel.getGrafFLA();
        AFunctionGraf grafBeton = mStahlpilzAnalyseResultPanel.getGrafBeton();
        AFunctionGraf grafTauS = mStahlpilzAnalyseResultPanel.getGrafTauS();

        // Each graph is emptied and its path restarted at the origin. calculateGrafs can then
        // append segments, and closePath below closes each figure back toward its start.
        grafUNP.reset();
        grafFLA.reset();
        grafBeton.reset();
        grafTauS.reset();
        grafUNP.moveTo(0.0f,0.0f);
        grafFLA.moveTo(0.0f,0.0f);
        grafBeton.moveTo(0.0f,0.0f);
        grafTauS.moveTo(0.0f,0.0f);

        APosition position = (APosition)ALibGlobals.getProjectNode();
        // getLMax is read here for the graphs and again further down for the Lmax label, so both
        // come from separate calls.
        mZeus.calculateGrafs(
                position,
                ACalculation.getDoubleWithMethod("getLMax"),
                grafUNP,
                grafFLA,
                grafBeton,
                grafTauS
        );

        grafUNP.closePath();
        grafFLA.closePath();
        grafBeton.closePath();
        grafTauS.closePath();

        // Only the UNP, FLA and Beton graphs are passed, together with x, cup, the element's HP
        // and the position's HM, which place them in the drawing.
        mStahlpilzAnalyseResultPanel.updateGraphic(
                grafUNP,
                grafFLA,
                grafBeton,
                mZeus.getX(),
                position.getCUP(),
                mZeus.getHP(),
                position.getHM()
        );

        mFieldX.setText(String.valueOf(mZeus.getX()));
        // Scaled by 100 for display under the "%" unit. For example, 0.0035 becomes 0.35 before
        // FORMAT_000 formats it.
        mFieldEpsilonC.setText(ADefines.FORMAT_000.format(mZeus.getEpsilonC()*100));
        mFieldHfp.setText(String.valueOf(mZeus.getHP()));
        mFieldHunp.setText(String.valueOf(mZeus.getUNP()));
        mFieldCup.setText(String.valueOf(position.getCUP()));
        mFieldDQdu.setText(ADefines.FORMAT_0.format(ACalculation.getDoubleWithMethod("getDeltaQdu")));
        // The cast truncates toward zero, so 1234.9 shows as "1234".
        mFieldLmax.setText(String.valueOf((int)ACalculation.getDoubleWithMethod("getLMax")));

        // The forces shown in kN are the raw values times 0.001. For example, 250000 becomes 250.0
        // before formatting.
        mFieldTdAS.setText(ADefines.FORMAT_000.format(mZeus.getTdAS()*0.001));
        mFieldFcd.setText(ADefines.FORMAT_000.format(mZeus.getFcd()*0.001));
        mFieldFdUNP.setText(ADefines.FORMAT_000.format(mZeus.getFdUNP()*0.001));
        mFieldFdFP.setText(ADefines.FORMAT_000.format(mZeus.getFdFP()*0.001));
        mFieldFH.setText(ADefines.FORMAT_000.format(mZeus.getFH()*0.001));

        // The moments shown in kNm are the raw values times 0.000001. For example, 12345678
        // becomes 12.345678 before FORMAT_000 formats it.
        mFieldMdAS.setText(ADefines.FORMAT_000.format(mZeus.getMdAS()*0.000001));
        mFieldMcd.setText(ADefines.FORMAT_000.format(mZeus.getMcd()*0.000001));
        mFieldMdUNP.setText(ADefines.FORMAT_000.format(mZeus.getMdUNP()*0.000001));
        mFieldMdFP.setText(ADefines.FORMAT_000.format(mZeus.getMdFP()*0.000001));
        mFieldMRd.setText(ADefines.FORMAT_000.format(mZeus.getMRd()*0.000001));
        mFieldMH.setText(ADefines.FORMAT_000.format(mZeus.getMH()*0.000001));

        mFieldVRdUNP.setText(ADefines.FORMAT_000.format(mZeus.getVRdUNP()*0.001));
        mFieldVRdFP.setText(ADefines.FORMAT_000.format(mZeus.getVRdFP()*0.001));
        mFieldVRdSch1.setText(ADefines.FORMAT_000.format(mZeus.getVRdSch1()*0.001));
        mFieldVRdSch2.setText(ADefines.FORMAT_000.format(mZeus.getVRdSch2()*0.001));
        mFieldVRdMaxInf.setText(ADefines.FORMAT_000.format(mZeus.getVRdMaxInf()*0.001));
        // Unlike the other shear values in this column, getQP is shown without the 0.001 factor
        // and with FORMAT_ instead of FORMAT_000.
        mFieldVRdZEUS.setText(ADefines.FORMAT_.format(mZeus.getQP()));

        mFieldA.setText(ADefines.FORMAT_0.format(mZeus.getTheoreticalA()));
        mFieldAMin.setText(String.valueOf(mZeus.getMinD()));
        mFieldBMin.setText(String.valueOf(mZeus.getMinB()));
        mFieldTaucd.setText(ADefines.FORMAT_000.format(mZeus.getTaucd()*0.001));
        mFieldGammaS.setText(ADefines.FORMAT_000.format(position.getGammaSZeus()));

        // The element's own message wins. Only when it is null or empty and the reason is
        // ZEUS_CALCULATION_OTHER is the text looked up using the position's message as the
        // resource key.
        String errorMsg = mZeus.getErrorMessage();

        if (errorMsg == null || errorMsg.isEmpty()){
            int reason = mZeus.getErrorReason();

            if (reason == ADefines.ZEUS_CALCULATION_OTHER){
                errorMsg = ATextResource.getText(position.getMessage());
            }
        }

        // Any other case writes null or an empty string, which clears the message left from a
        // previous run.
        mFieldMessage.setText(errorMsg);
    }

    /**
     * Closes the dialog. mInstance keeps the reference, so the next openDialog shows this same
     * dialog again.
     */
    private void buttonCancel_actionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Only the four buttons register this listener, so the source is always a JButton. A command
     * other than the four constants does nothing.
     */
    public void actionPerformed(ActionEvent pEvent) {
        JButton button = (JButton)pEvent.getSource();
        String actionCommand = button.getActionCommand();
        if (actionCommand.equals(ACTION_CALCULATE)) {
            buttonCalculate_actionPerformed(pEvent);
        } else if (actionCommand.equals(ACTION_NEXT)) {
            buttonNext_actionPerformed(pEvent);
        } else if (actionCommand.equals(ACTION_PREVIOUS)) {
            buttonPrevious_actionPerformed(pEvent);
        } else if (actionCommand.equals(ACTION_CANCEL)) {
            buttonCancel_actionPerformed(pEvent);
        }
    }

} // AStahlpilzAnalyseDialog
