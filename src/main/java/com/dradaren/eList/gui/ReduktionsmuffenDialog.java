/*
 * Lets the user pick one product from a list in a modal dialog and hands the confirmation to an
 * external listener. The caller fills the list with setProductList and registers the listener with
 * addActionListener; the dialog never shows itself. Selection events store the chosen product, and
 * getSelectedReduktionsmuffe returns it. A click on OK or Cancel goes only to the registered
 * listener. Enter reaches that listener through buttonOK_actionPerformed. Escape and closing the
 * window dispose the dialog directly.
 */
package com.dradaren.eList.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.mbh.eList.control.EListActionListener;

import com.dradaren.ironList.elistdb.AProduct;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReduktionsmuffenDialog extends JDialog {

    /**
     * Command strings "500" and "501", carried by the events the external listener receives from
     * the two buttons.
     */
    private static final String ACTION_OK     = String.valueOf(500);
    private static final String ACTION_CANCEL = String.valueOf(501);

    private JButton    mButtonOK     = new JButton();
    private JButton    mButtonCancel = new JButton();
    private JList<AProduct> mProductList = null;
    /**
     * Holds the last non-null list selection and stays null until the user picks an entry.
     */
    private AProduct   mSelectedProduct = null;
    /**
     * Set by addActionListener; pressing Enter calls it directly, so it must be set before the
     * dialog is used.
     */
    private EListActionListener mActionListener = null;

    /**
     * Builds, labels and packs the dialog; any exception during these steps is printed and logged
     * rather than thrown.
     */
    public ReduktionsmuffenDialog(Frame pFrame) {
        super(pFrame,"",true);
        try {
            initComponents();
            textInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /*
     ************************************************************
     * lokale Methoden zur Bearbeitung der Gui-Komponenten
     ************************************************************
     */

    // inicializacia vseobecnych Gui komponent
    private void initComponents() throws Exception
    {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width/3),(d.height/3));
        // The pack call in the constructor later replaces this size with the preferred size of the
        // layout.
        setSize(300,400);

        mButtonOK.setPreferredSize(new Dimension(100,27));
        mButtonOK.setActionCommand(ACTION_OK);
        mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), ACTION_OK);
        mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Wraps the key event into one whose source is the OK button and whose command is
                // "500", so the listener receives the same source and command as for a mouse
                // click.
                buttonOK_actionPerformed(new ActionEvent(mButtonOK,evt.getID(),ACTION_OK));
            }
        });

        mButtonCancel.setPreferredSize(new Dimension(100,27));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        // Escape disposes the dialog directly, without notifying the external listener.
        mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), ACTION_CANCEL);
        mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCancel_actionPerformed(evt);
            }
        });

        JPanel panelButtonPanel = new JPanel();
        // Centres the buttons with a 10-pixel horizontal gap and no vertical gap.
        panelButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));
        panelButtonPanel.add(mButtonOK);
        panelButtonPanel.add(mButtonCancel);

        mProductList = new JList<AProduct>();
        mProductList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Sets the preferred height of the scroll viewport to seven rows; further entries are
        // reached by scrolling.
        mProductList.setVisibleRowCount(7);
        mProductList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                productList_valueChanged(e);
            }
        });

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(10,10));
        EmptyBorder border = new EmptyBorder(5,5,5,5);
        panel.setBorder(border);
        panel.add(new JScrollPane(mProductList), BorderLayout.CENTER);
        panel.add(panelButtonPanel,BorderLayout.SOUTH);

        Container c = getContentPane();
        c.add(panel);
    }

    /*
     ************************************************************
     * lokale texte
     ************************************************************
     */
    public void textInit() {
        setTitle(ATextResource.getText("LABEL_BR_DIALOG_TITLE"));
        mButtonOK.setText(ATextResource.getText("BUTTON_OK"));
        mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
    }

    /**
     * Keeps this listener for the Enter path and also adds it to both buttons for clicks; a second
     * call adds another click listener, while only the latest listener is kept for Enter.
     */
    public void addActionListener(EListActionListener pListener)
    {
        mActionListener = pListener;
        mButtonOK.addActionListener(pListener);
        mButtonCancel.addActionListener(pListener);
    }

    /*
     ************************************************************
     * lokale Events
     ************************************************************
     */
    private void buttonOK_actionPerformed(ActionEvent pEvent)
    {
        // Does not dispose the dialog; closing it after OK is left to the listener.
        mActionListener.actionPerformed(pEvent);
    }

    private void buttonCancel_actionPerformed(ActionEvent pEvent)
    {
        dispose();
    }

    /*
     ************************************************************
     * WindowEvent
     ************************************************************
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);

        // Disposes the dialog when its close box is used, instead of only hiding it.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            dispose();
    }

    private void productList_valueChanged(ListSelectionEvent pEvent)
    {
        // getSelectedValue is null when the selection is cleared, for example after setListData,
        // and in that case the previous product is kept.
        if (mProductList.getSelectedValue() instanceof AProduct)
            mSelectedProduct = mProductList.getSelectedValue();
    }

    public void setProductList(AProduct[] pProductList)
    {
        // Replaces the entries; mSelectedProduct is not reset and may still refer to a product
        // from the earlier list.
        mProductList.setListData(pProductList);
    }

    public AProduct getSelectedReduktionsmuffe()
    {
        return mSelectedProduct;
    }
}
