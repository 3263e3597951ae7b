/*
 * Shows a dialog that collects two line loads and two distances and, on confirmation, turns them
 * into two sub-positions registered with the main frame. One shared instance is created lazily by
 * openDialog and reused. Each open() resets the fields to defaults, loads the label texts, packs
 * and centres the window, sizes the comment area to its text and shows it. OK writes the values
 * into the current project node, clones it for the second zone and adds both to the main frame.
 * Cancel, Escape and any hide request clear the result flag and dispose the window.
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
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.border.EmptyBorder;

/**
 * Registers itself as focus listener on the four input fields and as action listener on both
 * buttons, so all four fields share one focusLost and both buttons share one actionPerformed.
 */
public class MauerExzentrischeLastDialog extends ADialog implements
                                                       FocusListener, ActionListener
{

    private final String className = "MauerExzentrischeLastDialog";

    private final boolean enableLogOutput = false;

    /**
     * Prints the class name followed by the given text when output is enabled.
     */
    private final void log(String pFktName)
    {
        if (enableLogOutput)
        {
            System.out.println(className+"."+pFktName);
        }
    }

    /**
     * Text resource keys; the title key goes to the ADialog constructor and the others are
     * resolved in textInit.
     */
    private static final String DIALOG_TITLE_KEY = "LABEL_MAUER_ZWEISEITIG_DIALOG_TITLE";

    private static final String LABEL_LINIENLAST_A_KEY = "LABEL_MAUER_ZWEISEITIG_DIALOG_LINIENLAST_A";

    private static final String LABEL_LINIENLAST_B_KEY = "LABEL_MAUER_ZWEISEITIG_DIALOG_LINIENLAST_B";

    private static final String LABEL_LA_KEY = "LABEL_MAUER_ZWEISEITIG_DIALOG_LA";

    private static final String LABEL_LB_KEY = "LABEL_MAUER_ZWEISEITIG_DIALOG_LB";

    private static final String LABEL_COMMENT_KEY = "LABEL_MAUER_ZWEISEITIG_DIALOG_COMMENT";

    /**
     * The OK button takes its caption from the generic BUTTON_NEXT key.
     */
    private static final String BUTTON_OK_KEY = "BUTTON_NEXT";

    private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";

    /**
     * Serves both as the button's action command and as the key that links the Enter binding in
     * the input map to the entry in the action map.
     */
    private static final String ACTION_OK = "OK";

    private static final String ACTION_CANCEL = "CANCEL";

    private static final Color BACKGROUND_COLOR = Color.white;

    /**
     * Also used by ButtonPanel to compute its fixed size.
     */
    private static final int BUTTON_WIDTH = 100;

    private static final int BUTTON_HEIGHT = 27;

    /**
     * Only instance, kept across calls so later openDialog calls reuse the built components;
     * setFields restores the field values on each open.
     */
    private static MauerExzentrischeLastDialog mInstance = null;

    private JLabel mLinienLastALabel = new JLabel();

    private JLabel mLinienLastBLabel = new JLabel();

    private JLabel mAbstandLaLabel = new JLabel();

    private JLabel mAbstandLbLabel = new JLabel();

    private AInputField mLinienLastAFeld = new AInputField(0, 6);

    private AInputField mLinienLastBFeld = new AInputField(0, 6);

    private AInputField mAbstandLaFeld = new AInputField(0, 6);

    private AInputField mAbstandLbFeld = new AInputField(0, 6);

    /**
     * Built in initComponents rather than here because its row count is set at runtime by
     * resizeTextArea.
     */
    private JTextArea mTextAreaComment = null;

    private JButton mButtonOK = new JButton();

    private JButton mButtonCancel = new JButton();

    /**
     * Result of the last showing: true only after OK, reset to false by cancel or hide, and
     * returned by openDialog.
     */
    private boolean mIsOK = false;

    /**
     * A new Frame serves as owner. A failure in initComponents is printed and the error log is
     * shown, but construction still completes, possibly with an incomplete layout.
     */
    private MauerExzentrischeLastDialog()
    {
        super(new Frame(), DIALOG_TITLE_KEY,
              ((AProperties) ALibGlobals.getProperties()).getApplicationIcon());
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            initComponents();
        } catch (Exception e)
        {
            e.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * Returns whether the user confirmed with OK during this showing.
     */
    public static boolean openDialog()
    {
        if (mInstance == null)
        {
            mInstance = new MauerExzentrischeLastDialog();
        }
        mInstance.open();
        return mInstance.mIsOK;
    }

    /**
     * pack must run before resizeTextArea because the line count depends on the text area's
     * laid-out width, which is zero before layout. resizeTextArea packs again after setting the
     * rows, and setVisible comes last so the final size is already in place.
     */
    private void open()
    {
        setFields();
        textInit();
        pack();
        setResizable(false);
        setLocationRelativeTo(getParent());
        resizeTextArea();
        setVisible(true);
    }

    private void initComponents() throws Exception
    {
        mLinienLastAFeld.addFocusListener(this);
        mLinienLastBFeld.addFocusListener(this);
        mAbstandLaFeld.addFocusListener(this);
        mAbstandLbFeld.addFocusListener(this);

        // Zero rows and one column leave the width to the form layout and the height to
        // resizeTextArea.
        mTextAreaComment = new JTextArea(0, 1);
        mTextAreaComment.setLineWrap(true);
        mTextAreaComment.setWrapStyleWord(true);
        mTextAreaComment.setEditable(false);
        mTextAreaComment.setFocusable(false);
        mTextAreaComment.setBackground(java.awt.Color.white);

        mButtonOK.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        mButtonOK.setActionCommand(ACTION_OK);
        mButtonOK.addActionListener(this);
        // WHEN_IN_FOCUSED_WINDOW lets Enter confirm from any field in the dialog, not only when
        // the button has focus.
        mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                 .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
        mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK)
        {
            public void actionPerformed(ActionEvent evt)
            {
                buttonOK_actionPerformed(evt);
            }
        });

        mButtonCancel.setPreferredSize(new Dimension(BUTTON_WIDTH,
                BUTTON_HEIGHT));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        mButtonCancel.addActionListener(this);
        // Escape is bound the same way, so it cancels from anywhere in the window.
        mButtonCancel
                  .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                  .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                       ACTION_CANCEL);
        mButtonCancel.getActionMap().put(ACTION_CANCEL,
                                         new AbstractAction(ACTION_CANCEL)
        {
            public void actionPerformed(ActionEvent evt)
            {
                buttonCancel_actionPerformed(evt);
            }
        });

        JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        mainPanel.setBackground(BACKGROUND_COLOR);
        mainPanel.add(buildMainPanel(), BorderLayout.CENTER);
    }

    /**
     * Five columns: labels, a growing gap, fields, a 4dlu gap, picture. Eleven rows: inputs in
     * rows 1, 3, 5 and 7, growing space in row 10, buttons in row 11.
     */
    private JComponent buildMainPanel()
    {
        URL url = ADefines.MAIN_CLASS
                  .getResource("icons/mauerZweiseitig.png");
        APicture picture = new APicture(null, 300, -1);
        picture.setImageResource(url, "Dies ist das Bild"); //$NON-NLS-1$

        ButtonPanel buttonPanel = new ButtonPanel();
        buttonPanel.add(mButtonOK, BorderLayout.WEST);
        buttonPanel.add(mButtonCancel, BorderLayout.EAST);

        // The grow column pushes the fields to the right edge of the label area, and the grow row
        // pushes the buttons to the bottom.
        FormLayout layout = new FormLayout(
                                    "pref, 0:grow, pref, 4dlu, pref",
                                    "pref, 2dlu, pref, 10dlu, pref, 5dlu, pref,5dlu, pref, 0:grow,pref");
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(10, 10, 10, 10));
        CellConstraints cc = new CellConstraints();

        builder.add(mLinienLastALabel, cc.xy(1, 1));

        builder.add(mLinienLastBLabel, cc.xy(1, 3));

        builder.add(mAbstandLaLabel, cc.xy(1, 5));

        builder.add(mAbstandLbLabel, cc.xy(1, 7));

        builder.add(mLinienLastAFeld, cc.xy(3, 1));
        builder.add(mLinienLastBFeld, cc.xy(3, 3));
        builder.add(mAbstandLaFeld, cc.xy(3, 5));
        builder.add(mAbstandLbFeld, cc.xy(3, 7));

        // getRowCount() is 11, so the comment spans rows 9 and 10 across columns 1 to 3.
        builder.add(mTextAreaComment,
                    cc.xywh(1, layout.getRowCount() - 2, 3, 2));

        builder.add(buttonPanel, cc.xywh(1, layout.getRowCount(), 3, 1));

        // The picture spans all 11 rows in column 5, to the right of everything else.
        builder.add(picture, cc.xywh(5, 1, 1, layout.getRowCount()));

        JPanel panel = builder.getPanel();
        panel.setBackground(BACKGROUND_COLOR);
        return panel;
    }

    /**
     * Sets the comment text that resizeTextArea measures afterwards, so it must run before that
     * method.
     */
    public void textInit()
    {
        mTextAreaComment.setText(ATextResource.getText(LABEL_COMMENT_KEY));
        mLinienLastALabel
        .setText(ATextResource.getText(LABEL_LINIENLAST_A_KEY));
        mLinienLastBLabel
        .setText(ATextResource.getText(LABEL_LINIENLAST_B_KEY));
        mAbstandLaLabel.setText(ATextResource.getText(LABEL_LA_KEY));
        mAbstandLbLabel.setText(ATextResource.getText(LABEL_LB_KEY));

        mButtonOK.setText(ATextResource.getText(BUTTON_OK_KEY));
        mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
    }


    /**
     * Modifies the current project node in place as zone A, then clones it for zone B. Setting
     * location, eccentric-load ID and the cleared calculation flag before cloning makes B inherit
     * them. Only load, span, RD and the main-position flag differ between the two.
     */
    private void createPositions()
    {
        APosition positionA = (APosition) ALibGlobals.getProjectNode();
        positionA.setLage("LAGE_MAUER_ZWEISEITIG");
        positionA.setSchubEccentricLoadID("EL_WITH");
        // The line load goes to QR and the distance goes to the maximum span; with the defaults, A
        // gets 400 and 1000.
        positionA.setQR(mLinienLastAFeld.getIntegerValue());
        positionA.setMaxSpannweite(mAbstandLaFeld.getIntegerValue());
        positionA.setRD(0);
        positionA.setMainPosition(true);
        positionA.setCalculationOK(false);

        APosition positionB = (APosition) positionA.clone();
        positionB.setQR(mLinienLastBFeld.getIntegerValue());
        positionB.setMaxSpannweite(mAbstandLbFeld.getIntegerValue());
        positionB.setRD(0);
        positionB.setMainPosition(false);

        // Both positions must be added to the frame before their draw lists initialise support.
        AMainFrameGUI mainFrame = (AMainFrameGUI) ALibGlobals.getFrameObject();

        mainFrame.addSubposition("DEFAULT_SUB_POSITION_NAME_ZONE_A", positionA);
        mainFrame.addSubposition("DEFAULT_SUB_POSITION_NAME_ZONE_B", positionB);
        positionB.getDrawList().initSupport(positionB);
        positionA.getDrawList().initSupport(positionA);
    }

    /**
     * Runs on every open, so values entered in an earlier showing are replaced by 400 and 300 for
     * the loads and 1000 for both distances.
     */
    private void setFields()
    {
        //TODO DefaultValues.
        int vdA = 400;
        int vdB = 300;
        mLinienLastAFeld.setValue(vdA);
        mLinienLastBFeld.setValue(vdB);
        int la = 1000;
        int lb = 1000;
        mAbstandLaFeld.setValue(la);
        mAbstandLbFeld.setValue(lb);
    }

    /**
     * Positions are created before the flag is set and the window disposed. An exception in
     * createPositions therefore leaves mIsOK unchanged and the dialog open.
     */
    private void buttonOK_actionPerformed(ActionEvent e)
    {
        log("MauerExzentrischeLastDialog.buttonOK_actionPerformed()");
        createPositions();
        mIsOK = true;
        dispose();
    }

    private void buttonCancel_actionPerformed(ActionEvent e)
    {
        mIsOK = false;
        dispose();
    }

    /**
     * Any call with false is routed to cancel, so hiding the dialog resets mIsOK to false and
     * disposes it, even after an earlier OK.
     */
    public void setVisible(boolean visible)
    {
        if (!visible)
        {
            buttonCancel_actionPerformed(null);
        } else
        {
            super.setVisible(visible);
        }
    }

    /**
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent event)
    {
        // The cast holds because the only focus listener registrations are on the four
        // AInputFields.
        AInputField source = (AInputField) event.getSource();
        source.focusGained(true);
    }

    /**
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent event)
    {
        // Each field accepts only non-negative values: a negative entry is flipped and written
        // back on focus loss, so -250 becomes 250. Zero and positive values are left untouched.
        AInputField source = (AInputField) event.getSource();
        if (source == mAbstandLaFeld)
        {
            int la = mAbstandLaFeld.getIntegerValueWhenFocusLost();
            if (la < 0)
            {
                la = (-1) * la;
                mAbstandLaFeld.setValue(la);
            }
        } else if (source == mAbstandLbFeld)
        {
            int lb = mAbstandLbFeld.getIntegerValueWhenFocusLost();
            if (lb < 0)
            {
                lb = (-1) * lb;
                mAbstandLbFeld.setValue(lb);
            }
        } else if (source == mLinienLastAFeld)
        {
            int vdA = mLinienLastAFeld.getIntegerValueWhenFocusLost();
            if (vdA < 0)
            {
                vdA = (-1) * vdA;
                mLinienLastAFeld.setValue(vdA);
            }
        } else if (source == mLinienLastBFeld)
        {
            int vdB = mLinienLastBFeld.getIntegerValueWhenFocusLost();
            if (vdB < 0)
            {
                vdB = (-1) * vdB;
                mLinienLastBFeld.setValue(vdB);
            }
        }
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent pEvent)
    {
        // Handles mouse clicks and keyboard activation through actionPerformed. Enter and Escape
        // instead reach the handlers through the action-map entries.
        AbstractButton button = (AbstractButton) pEvent.getSource();
        if (button == mButtonOK)
        {
            buttonOK_actionPerformed(pEvent);
        } else if (button == mButtonCancel)
        {
            buttonCancel_actionPerformed(pEvent);
        }
    }

    /**
     * Diese Funktion berechnet die Zeilenzahl des Kommentars anhand der Breite
     * des Textfelds und passt die Fenstergrösse daran an.
     */
    private void resizeTextArea()
    {
        // Lays the comment out with LineBreakMeasurer at the text area's current width and uses
        // the number of layouts as its row count. For example, text that breaks into three lines
        // gives three rows, and empty text gives zero.
        AttributedString text = new AttributedString(mTextAreaComment
        .getText());
        FontRenderContext frc =
            mTextAreaComment
        .getFontMetrics(mTextAreaComment.getFont())
        .getFontRenderContext();
        AttributedCharacterIterator charIt = text.getIterator();
        LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(charIt, frc);
        // Valid only after pack, since before layout the width is zero.
        float formatWidth = (float) mTextAreaComment.getSize().width;
        lineMeasurer.setPosition(charIt.getBeginIndex());
        int noLines = 0;
        while (lineMeasurer.getPosition() < charIt.getEndIndex())
        {
            lineMeasurer.nextLayout(formatWidth);
            noLines++;
        }
        mTextAreaComment.setRows(noLines);
        pack();
    }

    /**
     * Fixed-size panel holding OK on the west and Cancel on the east.
     */
    private static class ButtonPanel extends JPanel
    {
        private static final int BORDER_SPACE = 10;

        /**
         * With 100 by 27 buttons and a 10-pixel border this is 2*100+4*10 = 240 by 27+2*10 = 47.
         */
        private static final Dimension SIZE = new Dimension(
            BUTTON_WIDTH*2 + 4 * BORDER_SPACE,
            BUTTON_HEIGHT + 2 * BORDER_SPACE);

        public ButtonPanel()
        {
            super();
            setLayout(new BorderLayout());
            setBorder(new EmptyBorder(
                      BORDER_SPACE, BORDER_SPACE, BORDER_SPACE,
                      BORDER_SPACE));
            setBackground(BACKGROUND_COLOR);
        }

        /**
         * @see javax.swing.JComponent#getPreferredSize()
         */
        public Dimension getPreferredSize()
        {
            // Always returns the same shared Dimension, regardless of contents, so the form layout
            // cannot stretch or shrink the button row.
            return SIZE;
        }

    }
}
