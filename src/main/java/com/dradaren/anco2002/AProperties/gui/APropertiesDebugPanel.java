/*
 * Shows four debug check boxes, each with a label, below a wrapped read-only comment text.
 * select() copies the current debug flags into the boxes and builds the layout the first time it
 * is called. textInit() fills all texts from ATextResource, and update() re-runs it whenever an
 * observed object notifies. save() writes only the distance-manager and forbidden-zones flags back
 * to the properties and pushes the distance flag to the current project node's distance manager.
 * The QR-code box takes effect at once through actionPerformed, while the access-manager box only
 * forwards its events to the listener given to addActionListener.
 */
package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.coding.CodeManager;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.anco2002.AGraphics.AAncoplusDistanceManager;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * <p>Description: AProperties gui debug panel </p>
 */
public class APropertiesDebugPanel extends JPanel implements ALibPropertiesPanel, ActionListener, Observer
{
    /**
     * Resource keys for the label texts, resolved in textInit.
     */
    private static final String LABEL_COMMENT_KEY          = "LABEL_PROPERTIES_DEBUG_COMMENT";
    private static final String LABEL_ACCESS_MANAGER_KEY   = "LABEL_PROPERTIES_DEBUG_ACCESS_MANAGER";
    private static final String LABEL_DISTANCE_MANAGER_KEY = "LABEL_PROPERTIES_DEBUG_DISTANCE_MANAGER";
    private static final String LABEL_FORBIDDEN_ZONES_KEY  = "LABEL_PROPERTIES_DEBUG_FORBIDDEN_ZONES";
    private static final String LABEL_QRCODE_KEY           = "LABEL_PROPERTIES_DEBUG_QRCODE";
    
    /**
     * Resource keys for the check box captions, resolved in textInit.
     */
    private static final String CHECKBOX_ACCESS_MANAGER_KEY   = "LABEL_PROPERTIES_DEBUG_ACCESS_MANAGER_CTRL";
    private static final String CHECKBOX_DISTANCE_MANAGER_KEY = "LABEL_PROPERTIES_DEBUG_DISTANCE_MANAGER_CTRL";
    private static final String CHECKBOX_FORBIDDEN_ZONES_KEY  = "LABEL_PROPERTIES_DEBUG_FORBIDDEN_ZONES_CTRL";
    private static final String CHECKBOX_QRCODE_KEY           = "LABEL_PROPERTIES_DEBUG_QRCODE_CTRL";
    
    /**
     * Created in initComponents, so it stays null if the constructor's initialisation throws
     * first.
     */
    private JTextArea mLabelComment = null;
    
    private JLabel mLabelDebugAccessManager   = new JLabel();
    private JLabel mLabelDebugDistanceManager = new JLabel();
    private JLabel mLabelDebugForbiddenZones  = new JLabel();
    private JLabel mLabelDebugQRCode          = new JLabel();

    /**
     * The check boxes are created in initComponents, unlike the labels above, which exist as soon
     * as the object does.
     */
    private JCheckBox mCheckBoxDebugAccessManager   = null;
    private JCheckBox mCheckBoxDebugDistanceManager = null;
    private JCheckBox mCheckBoxDebugForbiddenZones  = null;
    private JCheckBox mCheckBoxDebugQRCode          = null;
    
    /**
     * Null until the first select() call; the null test there keeps the form from being added to
     * this panel twice.
     */
    private JComponent mMainPanel = null;
        
    /**
     * Both the source read by select() and the target written by save(), with no null check in
     * either, so it must be non-null before they run.
     */
    private AProperties mProperties = null;
    
    
    /**
     * Constructor
     * @param pProperties pProperties     
     */
    public APropertiesDebugPanel(AProperties pProperties) 
    {
        super();
        // A failure during initialisation is printed and the error log is shown, but the panel is
        // still constructed.
        try 
        {
            // Stored before initComponents, although initComponents itself does not read it.
            mProperties = pProperties;
            this.initComponents();
        }
        catch(Exception ex) 
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * initComponents
     * @throws Exception 
     */
    private void initComponents() throws Exception 
    {
        //Label instanciation
        mLabelComment = new JTextArea();
        // Word-wrapped, not editable and on the panel's background, the text area reads like a
        // multi-line label.
        mLabelComment.setLineWrap(true);
        mLabelComment.setWrapStyleWord(true);
        mLabelComment.setEditable(false);
        mLabelComment.setBackground(this.getBackground());
        
        //CheckBox instanciation
        mCheckBoxDebugAccessManager   = new JCheckBox();
        mCheckBoxDebugDistanceManager = new JCheckBox();
        mCheckBoxDebugForbiddenZones  = new JCheckBox();
        mCheckBoxDebugQRCode          = new JCheckBox(); 
        // This panel listens only to the QR-code box, so that box changes CodeManager's debug
        // state immediately rather than on save.
        mCheckBoxDebugQRCode.addActionListener(this);
        // Listeners added through addActionListener receive this fixed action command in the
        // access-manager box's events.
        mCheckBoxDebugAccessManager.setActionCommand(String.valueOf(9034));
    }

    /**
     * buildMainPanel
     * @return JComponent
     */
    private JComponent buildMainPanel() 
    {
        // Columns are label, 5dlu gap, check box, and a growing filler. Rows 1, 3, 5, 7 and 9 hold
        // content, and the rows in between are gaps.
        FormLayout layout = new FormLayout(
                "pref, 5dlu, pref, 0:grow",
                "pref, 5dlu, " +
                "pref, 2dlu, " +
                "pref, 2dlu, " +
                "pref, 2dlu, " +
                "pref");
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(10,10,20,10));

        CellConstraints cc = new CellConstraints();
        // The comment spans all four columns of the first row, so long text wraps across the full
        // width.
        builder.add(mLabelComment,               cc.xywh(1,1,4,1));
        
        builder.add(mLabelDebugAccessManager,        cc.xy(1,3));
        builder.add(mLabelDebugDistanceManager,      cc.xy(1,5));
        builder.add(mLabelDebugForbiddenZones,       cc.xy(1,7));
        builder.add(mLabelDebugQRCode,               cc.xy(1,9));
        
        builder.add(mCheckBoxDebugAccessManager,     cc.xy(3,3));
        builder.add(mCheckBoxDebugDistanceManager,   cc.xy(3,5));
        builder.add(mCheckBoxDebugForbiddenZones,    cc.xy(3,7));
        builder.add(mCheckBoxDebugQRCode,            cc.xy(3,9));
       
        return builder.getPanel();
    }

    /**
     * addActionListener
     * @param actionListener
     */
    public void addActionListener(ALibPropertiesActionListener actionListener)
    {
        // Only the access-manager box is wired to the supplied listener; the other boxes never
        // reach it.
        mCheckBoxDebugAccessManager.addActionListener(actionListener);
    }

    /**
     * addFocusListener
     * @param focusListener  
     */
    public void addFocusListener(ALibPropertiesFocusListener focusListener) 
    {
        
    }

    /**
     * save
     */
    public boolean save()
    {
        //DistanceManager
        mProperties.setDebugDistanceManager(mCheckBoxDebugDistanceManager.isSelected());

        //Forbidden Zones
        mProperties.setDebugForbiddenZones(mCheckBoxDebugForbiddenZones.isSelected());
        
        //Beim POsRkonten den DistanceManager Debug aktivieren bzw deaktivieren        
        APosition position = (APosition)ALibGlobals.getProjectNode();
        // The cast assumes the global project node is an APosition. When it has no distance
        // manager, the flag is only stored in the properties.
        AAncoplusDistanceManager dm = position.getDistanceManager();
        if (dm != null)
            dm.setDebug(mProperties.isDebugDistanceManager());
                    
        // No input is validated here, so save always reports success.
        return true;
    }

    /**
     * select
     */
    public void select()
    {
        // The boxes are refreshed from current state on every select. The access-manager box
        // mirrors the application-center debug flag, and the QR box mirrors CodeManager rather
        // than the properties.
        mCheckBoxDebugAccessManager.setSelected(mProperties.getApplicationCenterDebug());
        mCheckBoxDebugDistanceManager.setSelected(mProperties.isDebugDistanceManager());
        mCheckBoxDebugForbiddenZones.setSelected(mProperties.isDebugForbiddenZones());
        mCheckBoxDebugQRCode.setSelected(CodeManager.isDebug());
        
        // The layout is built lazily, only after the boxes have their first values.
        if (mMainPanel == null)
        {
            mMainPanel = this.buildMainPanel();
            this.setLayout(new BorderLayout());
            this.add(mMainPanel, BorderLayout.CENTER);
        }
    }

    /**
     * textInit
     */
    public void textInit()
    {
        // Each text is looked up anew, so calling this again picks up whatever ATextResource
        // returns at that moment.
        mLabelComment.setText(ATextResource.getText(LABEL_COMMENT_KEY));        
        mLabelDebugAccessManager.setText(ATextResource.getText(LABEL_ACCESS_MANAGER_KEY));
        mLabelDebugDistanceManager.setText(ATextResource.getText(LABEL_DISTANCE_MANAGER_KEY));
        mLabelDebugForbiddenZones.setText(ATextResource.getText(LABEL_FORBIDDEN_ZONES_KEY));
        mLabelDebugQRCode.setText(ATextResource.getText(LABEL_QRCODE_KEY));
        
        mCheckBoxDebugAccessManager.setText(ATextResource.getText(CHECKBOX_ACCESS_MANAGER_KEY));
        mCheckBoxDebugDistanceManager.setText(ATextResource.getText(CHECKBOX_DISTANCE_MANAGER_KEY));
        mCheckBoxDebugForbiddenZones.setText(ATextResource.getText(CHECKBOX_FORBIDDEN_ZONES_KEY));
        mCheckBoxDebugQRCode.setText(ATextResource.getText(CHECKBOX_QRCODE_KEY));        
    }

    /**
     * update
     * @param arg0 
     * @param arg1 
     */
    public void update(Observable arg0, Object arg1) 
    {
        // Every notification re-applies the texts, whatever the observable or argument.
        textInit();
    }

    /**
     * actionPerformed
     * @param pEvent 
     */
    public void actionPerformed(ActionEvent pEvent) 
    {
        Object source = pEvent.getSource();
        // The source is compared by identity, so events from any other component are ignored.
        if (source != null && source == mCheckBoxDebugQRCode)
        {
            CodeManager.setDebug(mCheckBoxDebugQRCode.isSelected());
        }           

    }
}
