/*
 * Wraps one cross-section measure panel, preset to 130 pixels wide and six visible rows, in a form
 * layout with a 2dlu left margin column, and forwards field clearing to it.
 */
package com.dradaren.ultra10.gui;

import ch.aliter.jALib.ATrace;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;

public class ACrossSectionPanel extends JPanel {
    private ACrossSectionMeasurePanel mCrossSectionMeasurePanel = null;
    
    public ACrossSectionPanel() {
        try {
            initComponents();
            
        } catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    private void initComponents() throws Exception {
        // create components
        mCrossSectionMeasurePanel = new ACrossSectionMeasurePanel();
        // Constructing the inner panel hands it to AUltra10Globals.setCrossSectionMeasurePanel,
        // which is where ADrawList.copy fetches the measure panel it clears and refills.
        mCrossSectionMeasurePanel.setPreferredWidth(130);
        // With six visible rows, a seventh added row makes addRow cap the height at (20 + 3) * 6 -
        // 3 = 135 pixels and reserve 23 pixels of width for the scroll bar.
        mCrossSectionMeasurePanel.setVisibleLines(6);
        
        // construct panel
        FormLayout layout = new FormLayout(
                "2dlu, pref"
                ,
                "0dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        builder.add(mCrossSectionMeasurePanel, cc.xy(2, 2));
        
        // add to super class
        add(builder.getPanel());
    }
    
    public void removeAllFields() {
        mCrossSectionMeasurePanel.removeAllFields();
    }

}
