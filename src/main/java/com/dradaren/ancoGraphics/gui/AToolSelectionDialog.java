package com.dradaren.ancoGraphics.gui;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Dialog to select and change the content of the toolbar.
 * --
 */
public class AToolSelectionDialog extends JDialog implements ActionListener, MouseListener, Observer
{
    //#parameters
    private static final String ACTION_OK           = "OK";
    private static final String ACTION_CANCEL       = "CANCEL";
    private static final String ACTION_DEFAULT      = "DEFAULT";
    //#components
    private JButton mButtonOK                       = new JButton();
    private JButton mButtonCancel                   = new JButton();
    private JButton mButtonDefault                  = new JButton();
    private JTextArea mDescriptionArea              = new JTextArea();
    private JScrollPane mScrollPane                 = null;
    private JPanel mToolListPanel                   = null;
    //#properties
    private ADefaultToolBarList mToolBarList        = null;
	private HashMap<String, JCheckBox> mCheckBoxList= new HashMap<>();
    //#fields
    private static AToolSelectionDialog mInstance   = null;
    private static boolean mReturnFlag              = false;


    /**
     * Private constructor (only one instance of this class is allowed)
     * --
     * @param pFrame    owner frame
     */
    @SuppressWarnings("deprecation")
	private AToolSelectionDialog(Frame pFrame)
    {
        // A modal dialog, so setVisible(true) in open() blocks until the dialog is disposed.
        super(pFrame, "", true);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setResizable(false);
        try
        {
            initComponents();
            initText();
            // The dialog registers as an observer of the text resource, so a language change calls
            // update() and relabels it.
            ATextResource.addObserver(this);
        }
        catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Open the dialog to edit the properties
     * --
     * @param pParent           parent component
     * @param pToolBarList      new toolbar list
     * --
     * @return                  True, if properties has been changed
     */
    public static boolean showDialog(Component pParent, ADefaultToolBarList pToolBarList)
    {
        // A single shared instance; the owner frame comes from the first call only, and later
        // parents are ignored.
        if(mInstance == null)
        {
            Frame frame = pParent instanceof Frame ? (Frame)pParent :
                    (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            mInstance = new AToolSelectionDialog(frame);
        }
        try
        {
            mInstance.initToolPanel(pToolBarList);
            mInstance.open();
        }
        catch(Exception e) { e.printStackTrace(); }

        // Static flag set by OK or Cancel; if the dialog is closed another way, the value from the
        // previous use is returned.
        return mReturnFlag;
    }

    /**
     * Initialize and add all components
     */
    private void initComponents()
    {
        // create OK button
        mButtonOK.setPreferredSize(new Dimension(100, 27));
        mButtonOK.setActionCommand(ACTION_OK);
        mButtonOK.addActionListener(this);
        // add equals for key 'ENTER'
        mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
        mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK)
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                buttonOK_actionPerformed(evt);
            }
        });

        // create Cancel button
        mButtonCancel.setPreferredSize(new Dimension(100, 27));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        mButtonCancel.addActionListener(this);
        // add equals for key 'ESCAPE'
        mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
        mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL)
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                buttonCancel_actionPerformed(evt);
            }
        });

        // create Default button
        mButtonDefault.setPreferredSize(new Dimension(100, 27));
        mButtonDefault.setActionCommand(ACTION_DEFAULT);
        mButtonDefault.addActionListener(this);
        // The Default button has no key binding; this action is reached only through its
        // ActionMap.
        mButtonDefault.getActionMap().put(ACTION_DEFAULT, new AbstractAction(ACTION_DEFAULT)
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                buttonDefault_actionPerformed(evt);
            }
        });

        //add components to content-pane
        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new FlowLayout());
        mScrollPane = new JScrollPane();
        mScrollPane.setPreferredSize(new Dimension(300,400));
        tablePanel.add(mScrollPane);

        Border buttonBorder = BorderFactory.createEmptyBorder(5, 0, 5, 0);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(buttonBorder);
        buttonPanel.add(mButtonDefault);
        buttonPanel.add(mButtonOK);
        buttonPanel.add(mButtonCancel);

        mDescriptionArea.setPreferredSize(new Dimension(300,100));
        mDescriptionArea.setLineWrap(true);
        mDescriptionArea.setWrapStyleWord(true);
        mDescriptionArea.setEditable(false);
        // The text area takes the button background so it does not look like an editable field.
        mDescriptionArea.setBackground(mButtonCancel.getBackground());

        Container contentPane = this.getContentPane();
        contentPane.add(tablePanel, BorderLayout.NORTH);
        contentPane.add(mDescriptionArea, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Initialize tool-panel with checkbox-components
     * --
     * @param pToolBarList      new toolbar list
     */
    private void initToolPanel(ADefaultToolBarList pToolBarList)
    {
        // A null argument keeps the list from the previous call; on the very first call it would
        // leave mToolBarList null.
        if(pToolBarList != null)
            mToolBarList = pToolBarList;
        // get all registered toolbar-items
        mCheckBoxList.clear();
        // This dialog is passed as both action and mouse listener for the checkboxes and tool
        // panels.
        mToolListPanel = mToolBarList.getToolListPanel(this, this);
        mScrollPane.setViewportView(mToolListPanel);
        mScrollPane.revalidate();
    }

    /**
     * Open the dialog
     */
    private void open()
    {
        pack();
        setResizable(false);
        setLocationRelativeTo(getParent());
        // show the dialog
        setVisible(true);
    }

    /**
     * Load text for components
     */
    public void initText()
    {
        setTitle(ATextResource.getText("LABEL_TOOL_SELECTION_TITLE"));
        mButtonOK.setText(ATextResource.getText("BUTTON_OK"));
        mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
        mButtonDefault.setText(ATextResource.getText("BUTTON_DEFAULT"));
    }

    /**
     * Control if any action has bin fired
     * --
     * @param pEvent            action-event
     */
    @Override
    public void actionPerformed(ActionEvent pEvent)
    {
        String key = null;
        JCheckBox checkBox = null;
        Object source = pEvent.getSource();
        if(source instanceof JButton)
        {
            JButton button = (JButton)source;
            key = button.getActionCommand();
        }
        else if(source instanceof JCheckBox)
        {
            checkBox = (JCheckBox)source;
            // Checkboxes are identified by their component name, which has to be distinct from the
            // three button commands.
            key = checkBox.getName();
        }
        else
            return;

        // control keys in button-list
        if(key.equals(ACTION_OK))
            buttonOK_actionPerformed(pEvent);
        else if(key.equals(ACTION_CANCEL))
            buttonCancel_actionPerformed(pEvent);
        else if(key.equals(ACTION_DEFAULT))
            buttonDefault_actionPerformed(pEvent);
        else
        {
            // Only checkboxes the user toggled are recorded; the map holds the latest state of
            // each one, not of every checkbox.
            mCheckBoxList.put(key, checkBox);
        }
    }

    /**
     * Set all checkbox-activities to default
     * --
     * @param pEvent            -parameter will not be used
     */
    @SuppressWarnings("rawtypes")
	void buttonDefault_actionPerformed(ActionEvent pEvent)
    {
        // The default set holds names of checkboxes that should be ticked; every other checkbox is
        // unticked.
        HashSet defaultSelectionList = mToolBarList.getDefaultValues();
        mCheckBoxList.clear();

        Component[] subPanels = mToolListPanel.getComponents();
        for(int ii = 0; ii < subPanels.length; ii++)
        {
            if(subPanels[ii] instanceof JPanel)
            {
                JPanel subPanel = (JPanel)subPanels[ii];
                Component[] components = subPanel.getComponents();
                for(int jj = 0; jj < components.length; jj++)
                {
                    if(components[jj] instanceof JCheckBox)
                    {
                        JCheckBox checkBox = (JCheckBox)components[jj];

                        if(defaultSelectionList.contains(checkBox.getName()))
                            checkBox.setSelected(true);
                        else
                            checkBox.setSelected(false);
                        // Every reset checkbox is recorded so that OK applies the whole default
                        // selection, not only the toggled boxes.
                        mCheckBoxList.put(checkBox.getName(), checkBox);
                        // Only the first checkbox in each sub-panel is reset; any further
                        // checkboxes in it are left unchanged.
                        break;
                    }
                }
            }
        }
        mScrollPane.revalidate();
    }

    /**
     * Controls based on select-status of checkboxes which toolbar-buttons should be shown and
     * changes properties-list.
     *
     * @param pEvent            -parameter will not be used
     */
    void buttonOK_actionPerformed(ActionEvent pEvent)
    {
        mReturnFlag = mToolBarList.updatePropertyList(mCheckBoxList);
        dispose();
    }

    /**
     * Cancel this dialog
     * --
     * @param pEvent            -parameter will not be used
     */
    void buttonCancel_actionPerformed(ActionEvent pEvent)
    {
        mReturnFlag = false;
        // The panel built for this opening is discarded, so unsaved checkbox states are not shown
        // again.
        mToolBarList.clearToolListPanel();
        dispose();
    }

    /**
     * Click-Event for mouse
     * --
     * @param e     mouse-event
     */
    @Override
    public void mouseClicked(MouseEvent e) {}

    /**
     * Show Description for selected Feature in description area
     * --
     * @param pEvent   event
     */
    @Override
    public void mouseEntered(MouseEvent pEvent)
    {
        // The mouse source is assumed to be a JPanel whose name is also its text-resource key for
        // the description.
        JPanel toolPanel = (JPanel)pEvent.getSource();
        mDescriptionArea.setText(ATextResource.getText(toolPanel.getName()));
    }

    /**
     * Clear description area
     * --
     * @param e     mouse-event
     */
    @Override
    public void mouseExited(MouseEvent e)
    {
        mDescriptionArea.setText("");
    }

    /**
     * Press-Event for mouse
     * --
     * @param e     mouse-event
     */
    @Override
    public void mousePressed(MouseEvent e) {}

    /**
     * Release-Event for mouse
     * --
     * @param e     mouse-event
     */
    @Override
    public void mouseReleased(MouseEvent e) {}

    /**
     * Update text if change language event comes
     * --
     * @param o     Observable object
     * @param arg                   -parameter not used
     */
    @Override
    public void update(Observable o, Object arg)
    {
        initText();
        mToolBarList.refreshTextStrings();
    }
}
