/*
 * Swing panel that shows five integer slab values of the current project position, each as a
 * labelled input field. The constructor registers the panel globally and as an observer of the
 * text resource, then builds the fields, seeded from the project node cast to APosition. setFields
 * copies the position's values into the fields, and getFields writes the fields' integer values
 * back into it; both fetch the project node again on each call. Label texts are set only in
 * update, so the labels stay empty until the text resource notifies its observers.
 */
package com.dradaren.ultra10.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.control.AFocusListener;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.util.AControlKeys;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel with the slab input fields D, K, S, U and E.
 */
public class ASlabPanel extends javax.swing.JPanel implements Observer, AControlKeys {

    private AInputField mInputFieldD = null;
    private AInputField mInputFieldK = null;
    private AInputField mInputFieldS = null;
    private AInputField mInputFieldU = null;
    private AInputField mInputFieldE = null;
    private JLabel mLabelD = new JLabel();
    private JLabel mLabelK = new JLabel();
    private JLabel mLabelS = new JLabel();
    private JLabel mLabelU = new JLabel();
    private JLabel mLabelE = new JLabel();

    /**
     * Creates a new instance of ASlabPanel
     */
    public ASlabPanel() {
        // Any exception from registration or building is printed and the trace error log is shown
        // instead of being thrown, so construction still returns.
        try {
            AUltra10Globals.setSlabPanel(this);
            ATextResource.addObserver(this);
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    //------------------------------------------------------------------------
    // Private methods
    
    private void initComponents() throws Exception {
        // A ClassCastException is raised here if the project node is not an APosition; the
        // constructor catches it.
        APosition pos = (APosition)ALibGlobals.getProjectNode();
        mInputFieldD = new AInputField(pos.getD(), 4);
        mInputFieldK = new AInputField(pos.getK(), 4);
        mInputFieldS = new AInputField(pos.getS(), 4);
        mInputFieldU = new AInputField(pos.getU(), 4);
        mInputFieldE = new AInputField(pos.getE(), 4);
        // field ids of the slab fields D, K, S, U and E
        mInputFieldD.setFieldID(FOCUS_LOAD_D);
        // The FOCUS_LOAD_* constants come from the AControlKeys interface this class implements.
        mInputFieldK.setFieldID(FOCUS_LOAD_K);
        mInputFieldS.setFieldID(FOCUS_LOAD_S);
        mInputFieldU.setFieldID(FOCUS_LOAD_U);
        mInputFieldE.setFieldID(FOCUS_LOAD_E);
        // The whole form becomes a single child of this panel.
        add(buildMainPanel());
    }

    /**
     * Creates the panel for the entirely components. Sets the layout of it.
     * 
     * @return  the prepared panel
     */
    private JComponent buildMainPanel() {
        // prepare the panel
        FormLayout layout = new FormLayout(
                "2dlu, 70dlu, 5dlu, pref",
                "0dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        // Column 2 holds the labels at 70dlu and column 4 holds the fields at preferred width;
        // rows 2, 4, 6, 8 and 10 hold the five pairs, with 2dlu gap rows between them and a
        // zero-height first row.
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();

        // labels
        builder.add(mLabelD, cc.xy(2,2));
        builder.add(mLabelK, cc.xy(2,4));
        builder.add(mLabelS, cc.xy(2,6));
        builder.add(mLabelU, cc.xy(2,8));
        builder.add(mLabelE, cc.xy(2,10));
        
        // input fields
        builder.add(mInputFieldD, cc.xy(4,2));
        builder.add(mInputFieldK, cc.xy(4,4));
        builder.add(mInputFieldS, cc.xy(4,6));
        builder.add(mInputFieldU, cc.xy(4,8));
        builder.add(mInputFieldE, cc.xy(4,10));

        return builder.getPanel();
    }
    
    /**
     * Initialize the texts inside all the components.
     */
    private void textInit() {
        // Called only from update, so these texts are fetched again on every text resource
        // notification.
        mLabelD.setText(ATextResource.getText("LABEL_SLAB_D"));
        mLabelK.setText(ATextResource.getText("LABEL_SLAB_K"));
        mLabelS.setText(ATextResource.getText("LABEL_SLAB_S"));
        mLabelU.setText(ATextResource.getText("LABEL_SLAB_U"));
        mLabelE.setText(ATextResource.getText("LABEL_SLAB_E"));
    }

    //------------------------------------------------------------------------
    // Public event functions
    
    public void addFocusListener(AFocusListener pFocusListener) {
        // The five fields are registered in order D, K, S, U, E; an exception from one call skips
        // the registrations after it.
        try {
            pFocusListener.addComponent(mInputFieldD);
            pFocusListener.addComponent(mInputFieldK);
            pFocusListener.addComponent(mInputFieldS);
            pFocusListener.addComponent(mInputFieldU);
            pFocusListener.addComponent(mInputFieldE);
        } catch (Exception e) {
            e.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    public void setFields() {
        // The node is fetched again here, so these values come from whatever project node is
        // current at the time of the call, not the one used at construction.
        APosition pos= (APosition)ALibGlobals.getProjectNode();
        mInputFieldD.setValue(pos.getD());
        mInputFieldK.setValue(pos.getK());
        mInputFieldS.setValue(pos.getS());
        mInputFieldU.setValue(pos.getU());
        mInputFieldE.setValue(pos.getE());
    }
    
    public void getFields() {
        APosition pos= (APosition)ALibGlobals.getProjectNode();
        // Each field's integer value is stored in the position as returned, with no range check in
        // this class.
        pos.setD(mInputFieldD.getIntegerValue());
        pos.setK(mInputFieldK.getIntegerValue());
        pos.setS(mInputFieldS.getIntegerValue());
        pos.setU(mInputFieldU.getIntegerValue());
        pos.setE(mInputFieldE.getIntegerValue());
    }
    
    //------------------------------------------------------------------------
    // Observer pattern implementation
    
    public void update(Observable o, Object arg) {
        // Any notification from any Observable, whatever its argument, reloads all five label
        // texts.
        textInit();
    }
    
}
