/*
 * Shows a legend of product symbols in a shared help dialog. The grid is filled only once, when
 * the single instance is constructed. For each product group returned by three database queries,
 * the first product is given its shape and, if it has a symbol, adds a drawn symbol cell and a
 * text label. Later openings only refresh the OK text, pack and centre the dialog, so database
 * changes made after the first opening do not appear. OK, by click or by Enter, disposes the
 * dialog.
 */
package com.dradaren.eList.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.utils.AUtil;
import ch.mbh.eList.database.EListDB;

import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.AProductGroup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class SymbolHelpDialog extends ADialog implements ActionListener {

    private static final String LABEL_TITLE_KEY  = "LABEL_SYMBOL_HELP_DIALOG_TITLE";
    /**
     * Prefixed to a group's type to form the text key of its label; for example, type T gives the
     * key PRODUCT_TYPE_T.
     */
    private static final String TYPE_PREFIX  = "PRODUCT_TYPE_";
    private static final String ACTION_OK    = "OK";

    private static final Icon DIALOG_ICON  = AUtil.getHelpIcon();

    /**
     * Built on the first openDialog call and reused afterwards, so an owner frame passed on later
     * calls is not used.
     */
    private static SymbolHelpDialog mInstance = null;
    private JButton mButtonOK  = null;

    /**
     * An exception while building the grid is printed and not thrown, which leaves the dialog with
     * the cells added up to that point.
     */
    private SymbolHelpDialog(Frame pFrame) {
        super(pFrame, LABEL_TITLE_KEY, DIALOG_ICON);
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
        try {
          initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openDialog(Frame pFrame) {
        if (mInstance == null) {
            mInstance = new SymbolHelpDialog(pFrame);
        }
        mInstance.open();
    }

    /*
     ************************************************************
     * lokale Methoden zur Bearbeitung der Gui-Komponenten
     ************************************************************
     */
    private void open() {
        textInit();
        pack();
        setResizable(false);
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    // inicializacia vseobecnych Gui komponent
    private void initComponents() throws Exception {
        mButtonOK = new JButton();
        // The dialog listens to its own OK button; actionPerformed disposes it whatever the source
        // is.
        mButtonOK.addActionListener(this);
        mButtonOK.setPreferredSize(new Dimension(100,27));
        mButtonOK.setActionCommand(ACTION_OK);
        mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), ACTION_OK);
        mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Enter creates an event with the OK button as its source, so the handler gets the
                // same kind of event as for a click.
                buttonOK_actionPerformed(new ActionEvent(mButtonOK,evt.getID(),ACTION_OK));
            }
        });

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        buttonPanel.add(mButtonOK);

        JPanel symbolPanels = new JPanel();
        // Zero rows lets the grid add rows as needed. Each symbol adds two cells, so two symbols
        // fill one row of four and five symbols need three rows.
        GridLayout baronLayout = new GridLayout(0,4);
        symbolPanels.setLayout(baronLayout);


        // traps of category 1 with a BSG type
        AProductGroup[] trapList = EListDB.getProductGroups(4);
        for (int ii = 0; ii < trapList.length; ii++) {
            AProductGroup productGroup = trapList[ii];
            // From this query, only groups of the BARON_K category whose first product type starts
            // with "BSG" are shown; all others are skipped.
            if (productGroup.getCategory() == Constants.PRODUCT_CATEGORY_BARON_K)
            {
                // get(0) expects every group to hold at least one product; only the first product
                // of a group is drawn.
                AProduct product = productGroup.get(0);
                if (product.getType().startsWith("BSG"))
                {
                    product.createShape();
                    if (product.hasSymbol()) {
                        symbolPanels.add(new SymbolPanel(product));
                        // The label is the group's button text, a space and the translated type;
                        // for example, button text A with type T gives "A " followed by the text
                        // for PRODUCT_TYPE_T.
                        symbolPanels.add(new JLabel(productGroup.getButtonText() + " "+ATextResource.getText(TYPE_PREFIX+productGroup.getType())));
                    }
                }
            }
        }

        // products
        AProductGroup[] productList = EListDB.getProductGroups(1);
        for (int ii = 0; ii < productList.length; ii++) {
            AProductGroup productGroup = productList[ii];
            // Unlike the first query, this one does not filter by category or type; a group is
            // dropped only when hasSymbol is false.
            AProduct product = productGroup.get(0);
            product.createShape();
            if (product.hasSymbol()) {
                symbolPanels.add(new SymbolPanel(product));
                symbolPanels.add(new JLabel(productGroup.getButtonText() + " "+ATextResource.getText(TYPE_PREFIX+productGroup.getType())));
            }
        }

        // accessoires
        AProductGroup[] accessoriesList = EListDB.getProductGroups(3);
        for (int ii = 0; ii < accessoriesList.length; ii++) {
            AProductGroup productGroup = accessoriesList[ii];
            AProduct product = productGroup.get(0);
            product.createShape();
            if (product.hasSymbol()) {
                symbolPanels.add(new SymbolPanel(product));
                symbolPanels.add(new JLabel(productGroup.getButtonText() + " "+ATextResource.getText(TYPE_PREFIX+productGroup.getType())));
            }
        }

        // layout mainPanel
        JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(symbolPanels, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);

        symbolPanels.updateUI();
    }

    /*
     ************************************************************
     * lokale texte
     ************************************************************
     */
    public void textInit() {
        // Only the button text is refreshed on each opening; the title was passed as a key to the
        // ADialog constructor.
        mButtonOK.setText(ATextResource.getText("BUTTON_OK"));
    }

    /*
     ************************************************************
     * lokale Events
     ************************************************************
     */
    private void buttonOK_actionPerformed(ActionEvent pEvent) {
        dispose();
    }

    @Override
    public void actionPerformed(ActionEvent pEvent) {
        // Only the OK button registers this listener.
        buttonOK_actionPerformed(pEvent);
    }

    /**
     * Draws one product's symbol in a cell of fixed preferred size.
     */
    private static class SymbolPanel extends JPanel{

        private static final int PANEL_WIDTH  = 200;
        private static final int PANEL_HEIGHT = 50;
        /**
         * GridLayout gives every cell the largest preferred size, so the label cells are also at
         * least 200 by 50.
         */
        private static final Dimension PANEL_DIMENSION = new Dimension(PANEL_WIDTH, PANEL_HEIGHT);

        private AProduct mProduct = null;

        private SymbolPanel(AProduct pProduct) {
            mProduct    = pProduct;
        }

        @Override
        public void paint (Graphics g) {
            Graphics2D g2   = (Graphics2D)g;
            // Moves the drawing origin to (133, 25), two thirds across and half way down the
            // 200x50 constants, before drawSymbol draws relative to it; in a wider cell the origin
            // still stays at x=133.
            g2.translate(PANEL_WIDTH*2/3,PANEL_HEIGHT/2);
            mProduct.drawSymbol(g2);
        }

        @Override
        public Dimension getPreferredSize() {
            return PANEL_DIMENSION;
        }
    }

}
