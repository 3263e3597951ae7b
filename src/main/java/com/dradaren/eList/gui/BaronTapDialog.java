/*
 * Asks the user to choose between two options, BSG and BBG, in a modal dialog and reports whether
 * the choice was confirmed. A single instance is created lazily by openDialog and reused.
 * openDialog preselects a radio button from the given code, shows the dialog and blocks until it
 * is disposed, then returns the static flag set by the button handlers. The chosen code is read
 * afterwards through getSelectedBaronTap, which derives it from the radio buttons. The flag, the
 * code and the instance are static, so every caller shares them.
 */
package com.dradaren.eList.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public class BaronTapDialog extends JDialog implements ActionListener {

    private JRadioButton mBaronTapBSG   = new JRadioButton();
    private JRadioButton mBaronTapBBG   = new JRadioButton();
    private JLabel       mLabelHint     = new JLabel();
    private JButton      mButtonOK      = new JButton();
    private JButton      mButtonCancel  = new JButton();
    private JButton      mButtonHelp    = new JButton();

    /**
     * Holds the last code passed to setSelection or derived from the radio buttons;
     * getSelectedBaronTap overwrites it before returning it, so callers of that method get only
     * "BSG" or "BBG".
     */
    private static String mBaronTap         = null;

    /**
     * True only when the dialog was closed with OK; openDialog resets it before each showing and
     * returns it afterwards.
     */
    private static boolean mReturnValue     = false;

    /**
     * Created on the first openDialog call and reused afterwards, so an owner frame passed on
     * later calls is not used.
     */
    private static BaronTapDialog mInstance = null;

    /**
     * Modal, so setVisible in open blocks the caller until the dialog is disposed or hidden. An
     * exception while building the components is printed and shown through the error log instead
     * of being thrown.
     */
    private BaronTapDialog(Frame pFrame) {
        super(pFrame,"",true);
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
        try {
            initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    public static boolean openDialog(Frame pFrame, String pBaronTap)
    {
        if (mInstance == null)
        {
            mInstance = new BaronTapDialog(pFrame);
        }
        mInstance.setSelection(pBaronTap);
        // Reset here because closing the window by its title bar runs no handler, and the result
        // of the previous showing must not carry over into this one.
        mReturnValue = false;
        // Returns only after OK, Cancel or Help has disposed the dialog, or after the window was
        // closed.
        mInstance.open();

        return mReturnValue;
    }

    /*
     ************************************************************
     * lokale Methoden zur Bearbeitung der Gui-Komponenten
     ************************************************************
     */
    private void open()
    {
        // Texts are reread from ATextResource on every showing and before pack, so the layout is
        // computed with the texts current at that moment.
        textInit();
        pack();

        setResizable(false);
        // Centres the dialog over the owner, replacing the screen-third position set in
        // initComponents.
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    // inicializacia vseobecnych Gui komponent
    private void initComponents() throws Exception
    {
        // Places the top-left corner at a third of the screen size, for example (640, 360) on a
        // 1920x1080 screen.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width/3),(d.height/3));

        String actionOK = String.valueOf(600);
        mButtonOK.setPreferredSize(new Dimension(100,27));
        mButtonOK.setActionCommand(actionOK);
        mButtonOK.addActionListener(this);
        // Enter anywhere in the focused dialog is bound to the key "600", which the action map
        // below routes straight to the OK handler without going through actionPerformed.
        mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), actionOK);
        mButtonOK.getActionMap().put(actionOK, new AbstractAction(actionOK) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonOK_actionPerformed(evt);
            }
        });

        String actionCANCEL = String.valueOf(601);
        mButtonCancel.setPreferredSize(new Dimension(100,27));
        mButtonCancel.setActionCommand(actionCANCEL);
        mButtonCancel.addActionListener(this);
        // Escape is bound the same way and reaches the Cancel handler.
        mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), actionCANCEL);
        mButtonCancel.getActionMap().put(actionCANCEL, new AbstractAction(actionCANCEL) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCancel_actionPerformed(evt);
            }
        });

        // Help has no key binding, so only a click reaches it through actionPerformed.
        mButtonHelp.setPreferredSize(new Dimension(100,27));
        mButtonHelp.setActionCommand(String.valueOf(602));
        mButtonHelp.addActionListener(this);

        // The group allows at most one of the two radio buttons to be selected; setSelection
        // always selects one of them.
        ButtonGroup butGroup = new ButtonGroup();
        butGroup.add(mBaronTapBSG);
        butGroup.add(mBaronTapBBG);

        JPanel panelBaronTap = new JPanel();
        GridLayout gridLayoutBaronTap = new GridLayout(2,1);
        panelBaronTap.setLayout(gridLayoutBaronTap);
        panelBaronTap.add(mBaronTapBSG);
        panelBaronTap.add(mBaronTapBBG);
        // Indents the radio buttons by 50 pixels on the left and by 10 on the other sides.
        EmptyBorder borderBarontTap = new EmptyBorder(10,50,10,10);
        panelBaronTap.setBorder(borderBarontTap);

        JPanel panelButtonPanel = new JPanel();
        panelButtonPanel.add(mButtonOK);
        panelButtonPanel.add(mButtonCancel);
        panelButtonPanel.add(mButtonHelp);

        JPanel panel = new JPanel();
        BorderLayout gridLayout = new BorderLayout(0,0);
        panel.setLayout(gridLayout);
        panel.add(mLabelHint,BorderLayout.NORTH);
        panel.add(panelBaronTap,BorderLayout.CENTER);
        EmptyBorder border = new EmptyBorder(10,10,10,10);
        panel.setBorder(border);

        Container c = getContentPane();
        c.add(panel,BorderLayout.NORTH);
        c.add(panelButtonPanel,BorderLayout.SOUTH);
    }

    /*
     ************************************************************
     * lokale texte
     ************************************************************
     */
    public void textInit() {
        setTitle(ATextResource.getText("LABEL_BARONTAP_DIALOG_TITLE"));
        mLabelHint.setText(ATextResource.getText("LABEL_BARONTAP_DIALOG_HINT"));
        mBaronTapBBG.setText(ATextResource.getText("LABEL_BARONTAP_DIALOG_BUTTON_BBG"));
        mBaronTapBSG.setText(ATextResource.getText("LABEL_BARONTAP_DIALOG_BUTTON_BSG"));
        mButtonOK.setText(ATextResource.getText("BUTTON_OK"));
        mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
        mButtonHelp.setText(ATextResource.getText("BUTTON_HELP"));
    }

    /**
     * Any value other than "BBG" selects BSG, including null, empty and unknown codes; for example
     * "XYZ" selects BSG.
     */
    private void setSelection(String pBaronTap) {
        if (pBaronTap == null || pBaronTap.length() == 0)
        {
            mBaronTapBSG.setSelected(true);
        }
        else
        {
            if (pBaronTap.equals("BSG"))
                mBaronTapBSG.setSelected(true);
            else if (pBaronTap.equals("BBG"))
                mBaronTapBBG.setSelected(true);
            else
                mBaronTapBSG.setSelected(true);
        }

        // Stores the raw argument, which may be null or unknown; getSelectedBaronTap replaces it
        // with a value read from the radio buttons.
        mBaronTap   = pBaronTap;
    }

    /**
     * Reports BSG when it is selected and BBG in every other case, relying on setSelection having
     * selected one of the two.
     */
    private void setSelectedBaronTap() {
        if (mBaronTapBSG.isSelected())
            mBaronTap   = "BSG";
        else
            mBaronTap   = "BBG";
    }

    /**
     * Requires that openDialog has run at least once, because it reads the radio buttons of the
     * shared instance.
     */
    public static String getSelectedBaronTap() {
        mInstance.setSelectedBaronTap();
        return mBaronTap;
    }

    /*
     ************************************************************
     * lokale Events
     ************************************************************
     */
    @Override
    public void actionPerformed(ActionEvent pEvent) {
        // Only the three buttons register this listener, so the cast holds; any source other than
        // OK and Cancel is handled as Help.
        JButton button                  = (JButton)pEvent.getSource();

        if (button == mButtonOK)
        {
            buttonOK_actionPerformed(pEvent);
        }
        else if (button == mButtonCancel)
        {
            buttonCancel_actionPerformed(pEvent);
        }
        else
        {
            buttonHelp_actionPerformed(pEvent);
        }
    }

    private void buttonOK_actionPerformed(ActionEvent pEvent)
    {
        // Disposing ends the modal wait in open, so openDialog returns true.
        mReturnValue    = true;
        dispose();
    }


    private void buttonCancel_actionPerformed(ActionEvent pEvent)
    {
        // Disposing ends the modal wait in open, so openDialog returns false.
        mReturnValue    = false;
        dispose();
    }


    private void buttonHelp_actionPerformed(ActionEvent pEvent)
    {
        // Help also closes the dialog, so openDialog returns false, as it does for Cancel.
        System.out.println("show help window");
        mReturnValue    = false;
        dispose();
    }
}
