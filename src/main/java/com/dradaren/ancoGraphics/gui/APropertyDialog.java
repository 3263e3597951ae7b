/*
 * Builds and shows a reusable dialog that lists labelled values, either as read-only messages or
 * as editable numeric fields, with OK and optionally Cancel. Static entry points fill one of two
 * shared instances: mInstance for the built-in label/field rows, or mInstanceSpecial for a
 * property panel supplied by the caller, with an optional icon or extra panel. Each then calls
 * open(). The static mReturnFlag is cleared by open(), set by OK, and cleared by Cancel, Escape or
 * closing the window; the show methods return it once open() returns. Edited values reach callers
 * through getInputOne/getInputTwo, or are written into the array passed to the array-based
 * showDialog. The static mIsInputEnabled decides whether fields are editable and whether a Cancel
 * button is placed when an instance is built.
 */
package com.dradaren.ancoGraphics.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.ADialog;

import com.dradaren.ancoGraphics.AGraphicsConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * <br>Dialog zum Anzeigen und Bearbeiten von Eigenschaften.</br>
 */
public class APropertyDialog extends ADialog implements ActionListener, FocusListener, Observer
{
    /**
     * These are keys looked up in ATextResource, not display text; the title key is handed to the
     * ADialog constructor.
     */
    private static final String LABEL_TITLE_KEY = "LABEL_ELEMENT_PROPERTIES_TITLE";
    private static final String LABEL_BUTTON_OK_KEY = "BUTTON_OK";
    private static final String LABEL_BUTTON_CANCEL_KEY = "BUTTON_CANCEL";

    /**
     * The action commands also serve as keys in the buttons' input and action maps, so a mouse
     * click and Enter/Escape reach the same handlers.
     */
    private static final String ACTION_OK = "OK";
    private static final String ACTION_CANCEL = "CANCEL";
    /**
     * Loaded once, when the class is initialized, as a resource relative to
     * AGraphicsConstants.BASIC_CLASS.
     */
    private static final Icon PROPERTIES_ICON = new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource("icons/ge.properties.gif"));

    // GUI-Elements
    private JLabel mLabelImageIcon = new JLabel();
    /**
     * The one- and two-value dialogs reuse these fixed label/field pairs; the array variant
     * creates new labels and fields on every call.
     */
    private JLabel mLabelOne = new JLabel();
    private JLabel mLabelTwo = new JLabel();
    private AInputField mInputOne = new AInputField(0.0, 6, "#0");
    private AInputField mInputTwo = new AInputField(0.0, 6, "#0");
    private JButton mButtonOK = new JButton();
    private JButton mButtonCancel = new JButton();
    /**
     * Holds the caller's own array for array-based dialogs and is null for every other variant, so
     * OK writes values back only in the array case.
     */
    private double[] mFieldValues = null;
    /**
     * Both instances share this static flag, which holds the outcome of the most recent open().
     */
    private static boolean mReturnFlag = false;
    /**
     * There is one shared plain instance and one shared instance that wraps a caller-supplied
     * panel.
     */
    private static APropertyDialog mInstance = null;
    private static APropertyDialog mInstanceSpecial = null;
    /**
     * Read at construction to decide whether a Cancel button exists, and read again by each
     * initComponents overload to enable or disable the fields. The special createInstance sets it
     * to true.
     */
    private static boolean mIsInputEnabled = false;
    /**
     * Holds the rows. The plain instance creates its own panel; the special instance uses the
     * caller's panel.
     */
    private APropertyPanel mPropertyPanel = null;
    private JPanel mButtonPanel = new JPanel();
    private JPanel mImagePanel = new JPanel();
    /**
     * Taken from ADialog in initComponents() and null until then; replacePropertyPanel and open()
     * both rely on it being set.
     */
    private JPanel mMainPanel = null;


    /**
     * If any initialization step throws, the exception is only printed, so the dialog can stay
     * partly built and unregistered as an observer.
     */
    private APropertyDialog(Frame pFrame)
    {
        super(pFrame, LABEL_TITLE_KEY, PROPERTIES_ICON);
        setResizable(false);
        try
        {
            initComponents();
            initText();
            ATextResource.addObserver(this);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * The caller's panel and extra content are set before initComponents(), so that method keeps
     * this panel instead of creating a default one. pack() then sizes the dialog around them.
     */
    private APropertyDialog(Frame pFrame, APropertyPanel pPropertyPanel, Object pObject)
    {
        super(pFrame, LABEL_TITLE_KEY, PROPERTIES_ICON);
        setResizable(false);
        try
        {
            mPropertyPanel = pPropertyPanel;
            replaceAdditionalPanel(pObject);
            initComponents();
            initText();
            ATextResource.addObserver(this);
            pack();
            mPropertyPanel.validate();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * The plain instance is reused unless the input mode changes. Example: built with false, then
     * called with true, it is rebuilt so that it gains a Cancel button; a second call with true
     * reuses it. The parent only matters when a new instance is built.
     */
    static public void createInstance(Component pParent, boolean pIsInputEnabled)
    {
        if((mInstance == null) || (mIsInputEnabled != pIsInputEnabled))
        {
            mIsInputEnabled = pIsInputEnabled;
            // getAncestorOfClass yields null when no enclosing Frame exists, and the dialog is
            // then created without an owner.
            Frame frame = ((pParent instanceof Frame) ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent));
            mInstance = new APropertyDialog(frame);
        }
    }


    /**
     * After the first call, the special dialog is reused and only its property panel and extra
     * content are swapped. The owner frame chosen at creation stays.
     */
    static public void createInstance(Component pParent, APropertyPanel pPropertyPanel, Object pObject)
    {
        if(mInstanceSpecial == null)
        {
            mIsInputEnabled = true;
            Frame frame = ((pParent instanceof Frame) ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent));
            mInstanceSpecial = new APropertyDialog(frame, pPropertyPanel, pObject);
        }
        else
        {
            mInstanceSpecial.replacePropertyPanel(pPropertyPanel);
            mInstanceSpecial.replaceAdditionalPanel(pObject);
        }
    }


    /**
     * Only drops the reference, so the next call builds a fresh dialog.
     */
    static public void destroyInstance()
    {
        mInstance = null;
    }


    static public void destroySpecialInstance()
    {
        mInstanceSpecial = null;
    }


    /**
     * Clearing mInstance forces a fresh OK-only dialog on every call. Unlike the other variants,
     * there is no retry on IllegalStateException.
     */
    static public boolean showDialog(Component pParent, String pLabelText)
    {
        mInstance = null;
        createInstance(pParent, false);
        mInstance.initComponents(pLabelText);
        mInstance.open();
        return mReturnFlag;
    }


    static public boolean showDialog(Component pParent, String pLabelText, double pFieldValue)
    {
        createInstance(pParent, true);
        mInstance.initComponents(pLabelText, pFieldValue);
        try
        {
            mInstance.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstance = null;
            createInstance(pParent, true);
            mInstance.initComponents(pLabelText, pFieldValue);
            mInstance.open();
        }
        // This is the flag as left by the OK or Cancel handler; it stays false if neither ran
        // after open() reset it.
        return mReturnFlag;
    }


    static public boolean showDialog(Component pParent, Point pLocation, String pLabelText, double pFieldValue)
    {
        createInstance(pParent, true);
        mInstance.initComponents(pLabelText, pFieldValue);
        mInstance.setLocation(pLocation);

        try
        {
            mInstance.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstance = null;
            createInstance(pParent, true);
            mInstance.initComponents(pLabelText, pFieldValue);
            mInstance.setLocation(pLocation);
            mInstance.open();
        }
        return mReturnFlag;
    }


    /**
     * Input is disabled and only OK is shown; no result is returned.
     */
    static public void showMessage(Component pParent, String pLabelText, double pFieldValue)
    {
        createInstance(pParent, false);
        mInstance.initComponents(pLabelText, pFieldValue);
        try
        {
            mInstance.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstance = null;
            createInstance(pParent, false);
            mInstance.initComponents(pLabelText, pFieldValue);
            mInstance.open();
        }
    }


    /**
     * The text is passed unchanged to AInputField.setValue.
     */
    static public void showMessage(Component pParent, String pLabelText, String pFieldValue)
    {
        createInstance(pParent, false);
        mInstance.initComponents(pLabelText, pFieldValue);
        try
        {
            mInstance.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstance = null;
            createInstance(pParent, false);
            mInstance.initComponents(pLabelText, pFieldValue);
            mInstance.open();
        }
    }


    static public boolean showDialog(Component pParent,
                                     String pLabelOne,
                                     double pFieldValueOne,
                                     String pLabelTwo,
                                     double pFieldValueTwo)
    {
        createInstance(pParent, true);
        mInstance.initComponents(pLabelOne, pFieldValueOne, pLabelTwo, pFieldValueTwo);
        try
        {
            mInstance.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstance = null;
            createInstance(pParent, true);
            mInstance.initComponents(pLabelOne, pFieldValueOne, pLabelTwo, pFieldValueTwo);
            mInstance.open();
        }
        return mReturnFlag;
    }


    static public void showMessage(Component pParent, String pLabelOne, double pFieldValueOne, String pLabelTwo, double pFieldValueTwo)
    {
        createInstance(pParent, false);
        mInstance.initComponents(pLabelOne, pFieldValueOne, pLabelTwo, pFieldValueTwo);
        try
        {
            mInstance.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstance = null;
            createInstance(pParent, false);
            mInstance.initComponents(pLabelOne, pFieldValueOne, pLabelTwo, pFieldValueTwo);
            mInstance.open();
        }
    }


    /**
     * Like the label-only variant, this resets mInstance first, so every call gets a newly built
     * dialog. The caller's pFieldValues array is updated in place on OK.
     */
    static public boolean showDialog(Component pParent, String[] pLabels, double[] pFieldValues)
    {
        mInstance = null;
        createInstance(pParent, true);
        mInstance.initComponents(pLabels, pFieldValues, null);
        try
        {
            mInstance.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstance = null;
            createInstance(pParent, true);
            mInstance.initComponents(pLabels, pFieldValues, null);
            mInstance.open();
        }
        return mReturnFlag;
    }


    /**
     * Unlike the variant without an icon, this reuses mInstance when the input mode matches.
     */
    static public boolean showDialog(Component pParent, String[] pLabels, double[] pFieldValues, ImageIcon pImageIcon)
    {
        createInstance(pParent, true);
        mInstance.initComponents(pLabels, pFieldValues, pImageIcon);
        try
        {
            mInstance.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstance = null;
            createInstance(pParent, true);
            mInstance.initComponents(pLabels, pFieldValues, pImageIcon);
            mInstance.open();
        }
        return mReturnFlag;
    }


    static public void showMessage(Component pParent, String[] pLabels, double[] pFieldValues)
    {
        createInstance(pParent, false);
        mInstance.initComponents(pLabels, pFieldValues, null);
        try
        {
            mInstance.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstance = null;
            createInstance(pParent, false);
            mInstance.initComponents(pLabels, pFieldValues, null);
            mInstance.open();
        }
    }


    static public void showMessage(Component pParent, String[] pLabels, double[] pFieldValues, ImageIcon pImageIcon)
    {
        createInstance(pParent, false);
        mInstance.initComponents(pLabels, pFieldValues, pImageIcon);
        try
        {
            mInstance.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstance = null;
            createInstance(pParent, false);
            mInstance.initComponents(pLabels, pFieldValues, pImageIcon);
            mInstance.open();
        }
    }


    /**
     * Passing null as the extra content removes any icon or panel left by an earlier call.
     */
    static public boolean showDialog(Component pParent, APropertyPanel pPropertyPanel)
    {
        createInstance(pParent, pPropertyPanel, null);
        try
        {
            mInstanceSpecial.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstanceSpecial = null;
            createInstance(pParent, pPropertyPanel, null);
            mInstanceSpecial.open();
        }
        return mReturnFlag;
    }


    static public boolean showDialog(Component pParent, APropertyPanel pPropertyPanel, ImageIcon pImageIcon)
    {
        createInstance(pParent, pPropertyPanel, pImageIcon);
        try
        {
            mInstanceSpecial.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstanceSpecial = null;
            createInstance(pParent, pPropertyPanel, pImageIcon);
            mInstanceSpecial.open();
        }
        return mReturnFlag;
    }


    /**
     * The given JPanel is placed in the centre area where an icon would otherwise go.
     */
    static public boolean showDialog(Component pParent, APropertyPanel pPropertyPanel, JPanel pPanel)
    {
        createInstance(pParent, pPropertyPanel, pPanel);
        try
        {
            mInstanceSpecial.open();
        }
        catch(java.lang.IllegalStateException ex)
        {
            mInstanceSpecial = null;
            createInstance(pParent, pPropertyPanel, pPanel);
            mInstanceSpecial.open();
        }
        return mReturnFlag;
    }


    /**
     * Builds a message-only row with no field. The text is looked up in ATextResource, and
     * mPropertyPanel must already exist from initComponents().
     */
    private void initComponents(String pPropertyString)
    {
        this.mLabelOne.setText(ATextResource.getText(pPropertyString));

        this.mPropertyPanel.removeAllFields();
        this.mPropertyPanel.addRow(this.mLabelOne, null);
        this.mPropertyPanel.setVisibility();
        this.mLabelImageIcon.setIcon(null);
    }


    /**
     * Existing rows are removed before adding, so rows from a previous call do not remain.
     * mFieldValues is nulled so OK copies nothing; the caller reads the value via getInputOne().
     */
    private void initComponents(String pLabelText, double pFieldValue)
    {
        this.mFieldValues = null;
        this.mLabelOne.setText(ATextResource.getText(pLabelText));
        this.mInputOne.setValue(pFieldValue);
        this.mInputOne.setEnabled(this.mIsInputEnabled);
        this.mInputOne.addFocusListener(this);

        this.mPropertyPanel.removeAllFields();
        this.mPropertyPanel.addRow(this.mLabelOne, this.mInputOne);
        this.mPropertyPanel.setVisibility();
        this.mLabelImageIcon.setIcon(null);
    }


    private void initComponents(String pLabelText, String pFieldValue)
    {
        this.mFieldValues = null;
        this.mLabelOne.setText(ATextResource.getText(pLabelText));
        this.mInputOne.setValue(pFieldValue);
        this.mInputOne.setEnabled(this.mIsInputEnabled);
        this.mInputOne.addFocusListener(this);

        this.mPropertyPanel.removeAllFields();
        this.mPropertyPanel.addRow(this.mLabelOne, this.mInputOne);
        this.mPropertyPanel.setVisibility();
        this.mLabelImageIcon.setIcon(null);
    }


    /**
     * Fills both fixed pairs and adds them as two rows in this order, so getInputOne and
     * getInputTwo match the first and second label.
     */
    private void initComponents(String pLabelOne, double pFieldValueOne, String pLabelTwo, double pFieldValueTwo)
    {
        this.mFieldValues = null;
        this.mLabelOne.setText(ATextResource.getText(pLabelOne));
        this.mInputOne.setValue(pFieldValueOne);
        this.mInputOne.setEnabled(this.mIsInputEnabled);
        this.mInputOne.addFocusListener(this);

        this.mLabelTwo.setText(ATextResource.getText(pLabelTwo));
        this.mInputTwo.setValue(pFieldValueTwo);
        this.mInputTwo.setEnabled(this.mIsInputEnabled);
        this.mInputTwo.addFocusListener(this);

        this.mPropertyPanel.removeAllFields();
        this.mPropertyPanel.addRow(this.mLabelOne, this.mInputOne);
        this.mPropertyPanel.addRow(this.mLabelTwo, this.mInputTwo);
        this.mPropertyPanel.setVisibility();
        this.mLabelImageIcon.setIcon(null);
    }


    /**
     * One row is built per label. Example: labels {"A","B"} and values {1.0, 2.0} give two rows;
     * if the user changes the second field to 5 and presses OK, the caller's array becomes {1.0,
     * 5.0}. pFieldValues must be at least as long as pLabels. The icon is set even when null,
     * which clears it.
     */
    private void initComponents(String[] pLabels, double[] pFieldValues, ImageIcon pImageIcon)
    {
        this.mFieldValues = pFieldValues;

        int numberOfFields = pLabels.length;
        this.mPropertyPanel.removeAllFields();
        for(int ii = 0; ii < numberOfFields; ii++)
        {
            JLabel label = new JLabel(ATextResource.getText(pLabels[ii]));
            AInputField inputField = new AInputField(pFieldValues[ii], 5, "#0");
            inputField.setEnabled(mIsInputEnabled);
            inputField.addFocusListener(this);
            this.mPropertyPanel.addRow(label, inputField);
        }

        this.mPropertyPanel.setVisibility();

        this.mLabelImageIcon.setIcon(pImageIcon);
        this.mImagePanel.add(mLabelImageIcon);
    }


    /**
     * Builds the fixed layout: button bar, property rows and image area. It runs once per
     * instance, from the constructors.
     */
    private void initComponents() throws Exception
    {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(dim.width / 4, dim.height / 3);
        // Buttons
        this.mButtonOK.setPreferredSize(new Dimension(120, 27));
        this.mButtonOK.setActionCommand(ACTION_OK);
        this.mButtonOK.addActionListener(this);
        // WHEN_IN_FOCUSED_WINDOW lets Enter trigger OK wherever focus is inside the dialog, not
        // only on the button.
        this.mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
        this.mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK)
            {
                public void actionPerformed(ActionEvent evt)
                {
                    APropertyDialog.this.buttonOK_actionPerformed(evt);
                }
            });
        this.mButtonCancel.setPreferredSize(new Dimension(120, 27));
        this.mButtonCancel.setActionCommand(ACTION_CANCEL);
        this.mButtonCancel.addActionListener(this);
        this.mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
        this.mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL)
            {
                public void actionPerformed(ActionEvent evt)
                {
                    APropertyDialog.this.buttonCancel_actionPerformed(evt);
                }
            });

        Border buttonBorder = BorderFactory.createEmptyBorder(10, 0, 5, 0);
        this.mButtonPanel.setLayout(new FlowLayout());
        this.mButtonPanel.setBorder(buttonBorder);
        this.mButtonPanel.add(mButtonOK);
        // The Cancel button is added only when this instance is built; a later change to
        // mIsInputEnabled does not alter it, which is why createInstance rebuilds on a mode
        // change.
        if(mIsInputEnabled)
            this.mButtonPanel.add(mButtonCancel);

        // The special constructor has already assigned the caller's panel, so only the plain
        // instance reaches this.
        if(this.mPropertyPanel == null)
            this.mPropertyPanel = new APropertyPanel();

        // Rows go north, the icon or extra panel in the centre and the buttons south;
        // replacePropertyPanel repeats this order.
        this.mMainPanel = getMainPanel();
        this.mMainPanel.setLayout(new BorderLayout());
        this.mMainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.mMainPanel.add(this.mPropertyPanel, BorderLayout.NORTH);
        this.mMainPanel.add(this.mImagePanel, BorderLayout.CENTER);
        this.mMainPanel.add(this.mButtonPanel, BorderLayout.SOUTH);
    }


    /**
     * The main panel is rebuilt right away, so that open() packs the dialog around the new panel.
     * Keep the order north, centre, south to match initComponents().
     */
    private void replacePropertyPanel(APropertyPanel pPropertyPanel)
    {
        this.mPropertyPanel = pPropertyPanel;

        // The Runnable is run directly on the calling thread, not queued, so the panel is swapped
        // before this method returns.
        new Runnable()
            {
                public void run()
                {
                    mMainPanel.removeAll();
                    mMainPanel.add(mPropertyPanel, BorderLayout.NORTH);
                    mMainPanel.add(mImagePanel, BorderLayout.CENTER);
                    mMainPanel.add(mButtonPanel, BorderLayout.SOUTH);
                    mMainPanel.updateUI();
                }
            }.run();
    }


    /**
     * Clears the centre area first. An ImageIcon is shown through the shared icon label, a JPanel
     * is added as is, and null or any other type leaves the area empty.
     */
    private void replaceAdditionalPanel(Object pObject)
    {
        this.mImagePanel.removeAll();
        if(pObject != null)
        {
            if(pObject instanceof javax.swing.ImageIcon)
            {
                this.mLabelImageIcon.setIcon((ImageIcon)pObject);
                this.mImagePanel.add(mLabelImageIcon);
            }
            else if(pObject instanceof javax.swing.JPanel)
            {
                this.mImagePanel.add((JPanel)pObject);
            }
        }
    }


    private void open()
    {
        // Reset before showing, so an OK from an earlier use cannot leak into this result.
        mReturnFlag = false;
        mButtonOK.setSelected(false);
        mButtonCancel.setSelected(false);
        this.mMainPanel.updateUI();
        // pack() resizes the dialog to the current number of rows, which differs between calls.
        pack();
        setResizable(false);
        // This centres the dialog over its owner, or on the screen when there is no owner, after
        // any earlier setLocation call.
        setLocationRelativeTo(getParent());
        setVisible(true);
    }


    /**
     * Sets the button texts from the text resource.
     */
    public void initText()
    {
        mButtonOK.setText(ATextResource.getText(LABEL_BUTTON_OK_KEY));
        mButtonCancel.setText(ATextResource.getText(LABEL_BUTTON_CANCEL_KEY));
    }


    /**
     * Reads the fixed first field of mInstance, so it needs mInstance to be set. Array-based
     * dialogs use their own fields, so this does not reflect them.
     */
    static public double getInputOne()
    {
        return mInstance.mInputOne.getDoubleValue();
    }


    static public double getInputTwo()
    {
        return mInstance.mInputTwo.getDoubleValue();
    }


    /**
     * The cast assumes the source is one of the two buttons, the only components this listener is
     * added to.
     */
    public void actionPerformed(ActionEvent pEvent)
    {
        JButton button = (JButton)pEvent.getSource();
        String actionCommand = button.getActionCommand();
        if(actionCommand.equals(ACTION_OK))
            buttonOK_actionPerformed(pEvent);
        else if(actionCommand.equals(ACTION_CANCEL))
            buttonCancel_actionPerformed(pEvent);
    }


    /**
     * Writing through this still sets the static flag shared by both instances.
     */
    void buttonOK_actionPerformed(ActionEvent pEvent)
    {
        this.mReturnFlag = true;

        // Daten übernehmen
        if((mFieldValues != null) && (mFieldValues.length > 0))
        {
            // Values are matched to the array by position: the field at index ii goes to
            // mFieldValues[ii]. Entries that are not AInputField leave that array slot unchanged.
            ArrayList<JTextField> fieldList = mPropertyPanel.getValues();
            int size = fieldList.size();
            for(int ii = 0;  ii < size; ii++)
            {
                Object source = fieldList.get(ii);
                if(source instanceof AInputField)
                {
                    AInputField inputField = (AInputField)source;
                    mFieldValues[ii] = inputField.getDoubleValue();
                }
            }
        }

        // Hiding the dialog ends the showing begun in open(), after which the show methods read
        // mReturnFlag.
        setVisible(false);
    }


    void buttonCancel_actionPerformed(ActionEvent pEvent)
    {
        this.mReturnFlag = false;
        setVisible(false);
    }


    /**
     * Reloads the texts when the text resource changes.
     */
    public void update(Observable o, Object arg)
    {
        this.initText();
    }


    /**
     * Closing the window counts as cancel.
     */
    protected void processWindowEvent(WindowEvent e)
    {
       if(e.getID() == WindowEvent.WINDOW_CLOSING)
       {
          // A null event is passed, because the cancel handler does not read its argument.
          buttonCancel_actionPerformed(null);
       }
    }


    public void focusGained(FocusEvent pEvent)
    {
        Object source = pEvent.getSource();
        if(source instanceof AInputField)
        {
            AInputField field = (AInputField)source;
            // Delegates to the field's own focusGained with false.
            field.focusGained(false);
        }
    }


    public void focusLost(FocusEvent pEvent)
    {
        Object source = pEvent.getSource();
        if(source instanceof AInputField)
        {
            AInputField field = (AInputField)source;
            // The returned value is not used here.
            field.getDoubleValueWhenFocusLost();
        }
    }
}
