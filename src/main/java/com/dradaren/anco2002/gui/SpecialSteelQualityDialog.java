/*
 * Lets the user pick a steel quality for a position, or define a new one from a typed fsk value,
 * and reuses one shared dialog instance for every call. Each showDialog call runs open, which
 * refills the combo box from the database steel table and the properties, selects the position's
 * current steel and locks the fsk field. The New button unlocks fsk. Leaving fsk derives a name,
 * fsd and gammaS. OK adds any new steels to the properties, writes the selected steel key to the
 * position and the load panel, then disposes the dialog.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.ADialog;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.ASteel;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * <p>Description: Dieses Dialog erlaubt es, die Stahlqualität frei zu bestimmen.
 * Erst nachdem man auf den Neu-Knopf geklickt hat, kann eine
 * eigene Stahlqualität eingegeben werden.
 * </p>
 */
public class SpecialSteelQualityDialog extends ADialog implements ActionListener, FocusListener, ItemListener, Observer
{
    private static final String TITLE_KEY = "LABEL_STEEL_QUALITY_TITLE";
    
    private static final String LABEL_STEEL_QUALITY_TITLE_KEY = "LABEL_STEEL_QUALITY_TITLE";
    private static final String LABEL_STEEL_QUALITY_KEY = "LABEL_STEEL_QUALITY";
    private static final String LABEL_STEEL_NAME_KEY = "LABEL_STEEL_QUALITY_NAME";
    private static final String LABEL_STEEL_FSK_KEY = "LABEL_STEEL_QUALITY_FSK";
    private static final String LABEL_STEEL_FSD_KEY = "LABEL_STEEL_QUALITY_FSD";
    private static final String LABEL_STEEL_GAMMAS_KEY = "LABEL_STEEL_QUALITY_GAMMAS";
    private static final String LABEL_STEEL_QUALITY_APPLY_KEY = "LABEL_STEEL_QUALITY_APPLY";
    private static final String BUTTON_NEW_KEY = "BUTTON_NEW";
    private static final String BUTTON_SAVE_KEY = "BUTTON_OK";
    private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";
    private static final String BUTTON_APPLY_KEY = "BUTTON_APPLY";
    private static final String ERROR_TITLE_KEY = "ERROR_TITLE";
    private static final String ERROR_STEEL_NAME_KEY = "ERROR_INVALID_STEEL_NAME"; 
    
    private static final String ACTION_NEW = "NEW";
    /**
     * The OK action command is the string form of ADefines.ACTION_STEEL_QUALITIES, so the load
     * panel's listener, which also receives this button's events, handles it as that action.
     */
    private static final String ACTION_OK = String.valueOf(ADefines.ACTION_STEEL_QUALITIES);
    private static final String ACTION_CANCEL = "CANCEL";
    
    private JLabel mLabelSteelQuality = new JLabel();
    /**
     * Created in initComponents; every item is an ASteel, which calculateSteelValues and the
     * renderer rely on when they cast.
     */
    private JComboBox mComboBoxSteelQuality = null;
    private JButton mButtonNewSteelQuality = new JButton();
    
    private JLabel mLabelSteelName = new JLabel();
    private JLabel mLabelSteelFsk = new JLabel();
    private JLabel mLabelSteelFsd = new JLabel();
    private JLabel mLabelSteelGammaS = new JLabel();
    
    /**
     * Read-only: the name is never typed, focusLost sets it from the fsk value.
     */
    private AInputField mInputSteelName = new AInputField("", 10);
    /**
     * The only field the user types into, and only after New has unlocked it through
     * setSteelFieldsEditable(true).
     */
    private AInputField mInputSteelFsk = new AInputField(0.0, 10, "#0.0");
    /**
     * Derived by calculateSteelValues and never edited, like mInputSteelGammaS below.
     */
    private AInputField mInputSteelFsd = new AInputField(0.0, 10, "#0.0");
    private AInputField mInputSteelGammaS = new AInputField(0.0, 10, "#0.00");
    
    private JButton mButtonOK = new JButton();
    private JButton mButtonCancel = new JButton();

    /**
     * Steel whose key OK writes to the position; loadComboBoxes sets it on open and
     * itemStateChanged sets it on each selection, including the selection of a newly saved steel.
     */
    private ASteel mSelectedSteel = null;
    private ALoadPanel mLoadPanel = null;
    
    /**
     * Position whose steel quality is read when the dialog opens and written on OK.
     */
    private APosition mPosition = null;
    /**
     * Steels created since the last open; created on first use, cleared on every open, and written
     * to the properties only on OK.
     */
    private ArrayList<ASteel> mNewSteelList = null;

    /**
     * Single shared dialog; it is built on the first showDialog call, so the frame and load panel
     * passed later are ignored.
     */
    private static SpecialSteelQualityDialog mInstance = null;    
    
    private SpecialSteelQualityDialog(Frame pFrame, ALoadPanel pLoadPanel)
    {
        super( pFrame, LABEL_STEEL_QUALITY_TITLE_KEY,
                ((AProperties)ALibGlobals.getProperties()).getApplicationIcon() );
        
        try
        {
            // Must be assigned before initComponents, which registers the load panel's action
            // listener on the OK button.
            mLoadPanel = pLoadPanel;
            // Initialize interface text
            //
            initComponents();
            textInit();
            // Registers for text resource changes so update re-runs textInit and the labels follow
            // the current texts.
            ATextResource.addObserver(this);
        }
        catch (Exception e)
        {
            // A failure while building is printed and shown through the error log instead of
            // thrown, so the dialog can end up only partly built.
            e.printStackTrace();
            ATrace.showErrorLog();
        }
    }
        
    public static void showDialog(Component pFrame, ALoadPanel pLoadPanel, APosition pPosition)
    {
        // Build the dialog only once; later calls just reopen it for the new position.
        if (mInstance == null)
        {
            Frame frame;
            if (pFrame instanceof Frame) 
            {
                frame = (Frame)pFrame;
            } 
            else 
            {
                // For a non-frame component, use the nearest enclosing Frame as owner; this is
                // null if there is none.
                frame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pFrame);
            }
            mInstance = new SpecialSteelQualityDialog(frame, pLoadPanel);
        }
        
        mInstance.open(pPosition);
    }
    
    // Öffnet den Dialog
    //
    private void open(APosition pPosition)
    {
        // Must be set before loadComboBoxes, which reads this position's steel quality to choose
        // the preselected item.
        mPosition = pPosition;

        loadComboBoxes();
        // Each opening starts with fsk locked and OK disabled, so OK stays off until the user
        // selects an item or presses New.
        setSteelFieldsEditable(false);
        // Calculate default dialog height to fit size for L&F
        pack();
        setResizable(false);
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
    
    private void initComponents() throws Exception
    {
        // The three buttons share a fixed 100x27 size, so the row stays even whatever the button
        // texts are.
        mButtonNewSteelQuality.setPreferredSize(new Dimension(100, 27));
        mButtonNewSteelQuality.setActionCommand(ACTION_NEW);
        mButtonNewSteelQuality.addActionListener(this);

        mButtonOK.setPreferredSize(new Dimension(100, 27));
        // The action command is set to the load panel's steel action, and the load panel's
        // listener is added before this dialog's own, so a mouse click on OK notifies both.
        mButtonOK.setActionCommand(ACTION_OK);
        mButtonOK.addActionListener(mLoadPanel.getActionListener());
        mButtonOK.addActionListener(this);
        // Enter anywhere in the dialog runs buttonOK_actionPerformed directly through the action
        // map, without firing the button's listeners, so the load panel's listener is not notified
        // on Enter.
        mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER, 0), ACTION_OK);
        mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK)
        {
            public void actionPerformed(ActionEvent evt)
            {
                buttonOK_actionPerformed(evt);
            }
        });

        mButtonCancel.setPreferredSize(new Dimension(100, 27));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        mButtonCancel.addActionListener(this);
        // Escape anywhere in the dialog runs the same path as Cancel and disposes without saving.
        mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
        mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL)
        {
            public void actionPerformed(ActionEvent evt)
            {
                buttonCancel_actionPerformed(evt);
            }
        });

        mComboBoxSteelQuality = new JComboBox<ASteel>();
        // Items are drawn by RightRenderer as a key plus norm text, right to left.
        mComboBoxSteelQuality.setRenderer(new RightRenderer());

        // Only fsk gets this listener, which is why the focus handlers can cast every event source
        // to AInputField.
        mInputSteelFsk.addFocusListener(this);
        // fsd and gammaS are always computed by calculateSteelValues, so they stay read-only and
        // unfocusable.
        mInputSteelFsd.setEditable(false);
        mInputSteelFsd.setFocusable(false);
        mInputSteelGammaS.setEditable(false);
        mInputSteelGammaS.setFocusable(false);
        
        mInputSteelName.setEditable(false);
        mInputSteelName.setFocusable(false);
        mInputSteelName.setHorizontalAlignment(SwingConstants.RIGHT);

        // Disabled until a selection or a valid fsk makes OK meaningful.
        mButtonOK.setEnabled(false);
        
        // Add buttons to panel
        //
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(mButtonNewSteelQuality);
        buttonPanel.add(mButtonOK);
        buttonPanel.add(mButtonCancel);

        // Add panel to dialog content pane
        //
        JPanel mainPanel = getMainPanel();

        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(buildValuePanel(), BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    }
    
    /** Construct the main value input panel.
     *
     */
    private JComponent buildValuePanel()
    {
        // Columns are a 5dlu margin, the label column, a 10dlu gap, a field column of at least
        // 50dlu, and a 20px right margin. Content sits in the even rows, separated by gap rows.
        FormLayout layout = new FormLayout(
                "5dlu, pref, 10dlu, max(50dlu;pref), 20px",
                "0dlu, pref, 5dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(20, 20, 20, 20));

        CellConstraints cc = new CellConstraints();
        
        // Labels go in column 2 and fields in column 4. fsk is placed above the name because the
        // name is derived from it.
        builder.add(mLabelSteelQuality, cc.xy(2, 2));
        builder.add(mLabelSteelFsk, cc.xy(2, 4));
        builder.add(mLabelSteelName, cc.xy(2, 6));
        builder.add(mLabelSteelFsd, cc.xy(2, 8));
        builder.add(mLabelSteelGammaS, cc.xy(2, 10));

        builder.add(mComboBoxSteelQuality, cc.xy(4, 2));
        builder.add(mInputSteelFsk, cc.xy(4, 4));
        builder.add(mInputSteelName, cc.xy(4, 6));
        builder.add(mInputSteelFsd, cc.xy(4, 8));
        builder.add(mInputSteelGammaS, cc.xy(4, 10));

        return builder.getPanel();
    }

    /**
     * Called once from the constructor and again on every text resource change through update.
     */
    public void textInit()
    {
        mLabelSteelQuality.setText(ATextResource.getText(LABEL_STEEL_QUALITY_KEY));
        mLabelSteelName.setText(ATextResource.getText(LABEL_STEEL_NAME_KEY));
        mLabelSteelFsk.setText(ATextResource.getText(LABEL_STEEL_FSK_KEY));
        mLabelSteelFsd.setText(ATextResource.getText(LABEL_STEEL_FSD_KEY));
        mLabelSteelGammaS.setText(ATextResource.getText(LABEL_STEEL_GAMMAS_KEY));
        
        mButtonNewSteelQuality.setText(ATextResource.getText(BUTTON_NEW_KEY));
        mButtonOK.setText(ATextResource.getText(BUTTON_SAVE_KEY));
        mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
   }

    public void update(Observable o, Object arg)
    {
        textInit();
    }
    
    /**
     * A null steel blanks all four fields; the New button uses this before a new steel is entered.
     */
    private void setSteelFields(ASteel pSteel)
    {
        if (pSteel != null)
        {
            mInputSteelName.setValue(pSteel.getKey());
            mInputSteelFsk.setValue(pSteel.getFSK());
            mInputSteelFsd.setValue(pSteel.getFSD());
            mInputSteelGammaS.setValue(pSteel.getGammaS());
        
        }
        else
        {
            mInputSteelName.setValue("");
            mInputSteelFsk.setValue(0);
            mInputSteelFsd.setValue(0);
            mInputSteelGammaS.setValue(0);
        }
    }

    /**
     * Locking and unlocking fsk also disables or enables OK, so an editable fsk always comes with
     * an enabled OK.
     */
    private void setSteelFieldsEditable(boolean pEditable)
    {
        mButtonOK.setEnabled(pEditable);
        mInputSteelFsk.setEditable(pEditable);
        mInputSteelFsk.setFocusable(pEditable);
        
        if (pEditable)
        {
            // Focus goes to fsk so that leaving it later triggers focusLost, which computes the
            // derived values.
            mInputSteelFsk.requestFocus();
        }
        else
        {
            // While locked, fsk takes the background of the read-only fsd field so it looks
            // read-only.
            mInputSteelFsk.setBackground(mInputSteelFsd.getBackground());
        }
        
        // Repaints the panel so the changed editable state and background are shown at once.
        getMainPanel().updateUI();
    }

    // Lädt die Combobox mit den verfügbaren Daten aus der Datenbank und aus den Properties
    //
    private void loadComboBoxes()
    {
        // Drops steels entered during an earlier opening that was closed without OK.
        if (mNewSteelList != null)
        {
            mNewSteelList.clear();
        }
        
        mComboBoxSteelQuality.removeAllItems();
        // The listener is removed while refilling, so the automatic selection of the first added
        // item and the preselection below do not reach itemStateChanged and do not enable OK.
        mComboBoxSteelQuality.removeItemListener(this);
        ArrayList<ASteel> steelList = null;
        
        ADatabase database = AGlobals.getDatabase();
        ASteel steel;
        
        Collection<ASteel> list = database.getSteelTable().values();
        if (list != null && !list.isEmpty())
        {
            // Database steels are copied and sorted by their natural order; only those whose key
            // is a valid text resource key are listed.
            steelList = new ArrayList<ASteel>(list);
            Collections.sort(steelList);
            
            for (Iterator<ASteel> iter = steelList.iterator(); iter.hasNext();)
            {
                steel = iter.next();
                
                if (ATextResource.isKeyValid(steel.getKey()))
                {    
                    mComboBoxSteelQuality.addItem(steel);
                }
            }
        }
        
        AProperties properties = (AProperties)ALibGlobals.getProperties();
        
        // Steels stored in the properties are appended after the database steels, in list order
        // and unsorted.
        steelList = properties.getSteelQualityList();
        if (steelList != null && !steelList.isEmpty())
        {
            for (Iterator<ASteel> iter = steelList.iterator(); iter.hasNext();)
            {
                mComboBoxSteelQuality.addItem(iter.next());
            }
        }
        
        // Preselects the steel the properties return for the position's key; if that lookup yields
        // null, setSteelFields blanks the fields.
        steel = properties.getSteelQuality(mPosition.getStahlQualitaet());
        mComboBoxSteelQuality.setSelectedItem(steel);
        mSelectedSteel = steel;
        setSteelFields(steel);
        // Added again only after the fill, so from here on only user selections and saved new
        // steels update mSelectedSteel.
        mComboBoxSteelQuality.addItemListener(this);
    }

    /**
     * With pSave false this only previews, writing fsd and gammaS into their fields. With pSave
     * true it checks the name for duplicates and adds a new steel to the combo box. Both modes
     * return false when fsk is 0 or the name is empty.
     */
    private boolean calculateSteelValues(boolean pSave)
    {
        double fsk = mInputSteelFsk.getDoubleValue();
        if (fsk == 0)
        {
            return false;
        }
        
        // gammaS is always the fixed factor 1.15; the user cannot change it.
        double gammaS = 1.15;
        double fsd = ASteel.calculateFSD(fsk, gammaS);
        
        // The name comes from focusLost as "fsk" plus the value, so fsk 500 gives "fsk500.0".
        String nameKey = mInputSteelName.getText();
        
        if (nameKey == null || nameKey.length() <= 0)
        {
            return false;
        }
        
        if (pSave)
        {
            // A new name is rejected if it equals the raw key or the translated text of any listed
            // item. This covers database steels, property steels and steels added earlier in this
            // opening.
            int itemCount = mComboBoxSteelQuality.getItemCount();
            ASteel steelItem;
            String item;
            for (int ii = 0; ii < itemCount; ii++)
            {
                steelItem = (ASteel)mComboBoxSteelQuality.getItemAt(ii);
                item = steelItem.getKey();
                
                if (nameKey.equals(item) || nameKey.equals(ATextResource.getText(item)))
                {
                    JOptionPane.showMessageDialog(this,
                            ATextResource.getText(ERROR_STEEL_NAME_KEY),
                            ATextResource.getText(ERROR_TITLE_KEY),
                            JOptionPane.ERROR_MESSAGE);

                    return false;
                }
            }
            
            ASteel steel = new ASteel(nameKey);
            steel.setFSK(fsk);
            steel.setFSD(fsd);
            steel.setGammaS(gammaS);
            
            if (mNewSteelList == null)
            {
                mNewSteelList = new ArrayList<ASteel>();
            }
            
            mNewSteelList.add(steel);
            // Selecting the added steel fires itemStateChanged, because the listener is active
            // again, which sets mSelectedSteel to it so OK writes the new key.
            mComboBoxSteelQuality.addItem(steel);
            mComboBoxSteelQuality.setSelectedItem(steel);
            
            return true;
        }
        else
        {
            // Preview only: shows the derived fsd and the fixed gammaS, and creates no steel.
            mInputSteelFsd.setValue(fsd);
            mInputSteelGammaS.setValue(gammaS);
            
            return true;
        }
    }
    
   /**
    * Führt die eigentliche Berechnung durch und schliesst den Dialog, falls keine
    * Fehler vorhanden sind.
    */
   private void buttonOK_actionPerformed(ActionEvent pEvent)
   {
       // While fsk is still read-only it holds the selected steel, whose name already exists in
       // the combo box, so the save check only runs for a new steel being entered.
       if (mInputSteelFsk.isEditable() && !calculateSteelValues(true))
       {
           // An invalid or duplicate new steel keeps the dialog open with fsk still editable.
           return;
       }
       
       setSteelFieldsEditable(false);
       boolean isChanged = false;
       
       AProperties properties = (AProperties)ALibGlobals.getProperties();
       // New steels are added to the properties first, and the load panel's steel table is
       // reloaded so that selectSQ below can find the new key.
       if (mNewSteelList != null && !mNewSteelList.isEmpty())
       {
           for (Iterator<ASteel> iter = mNewSteelList.iterator(); iter.hasNext();)
           {
               properties.addSteelQuality(iter.next());
           }
           
           mLoadPanel.loadStahlTable();
           isChanged = true;
       }
       
       // mSelectedSteel is null only if no steel was preselected or chosen; then the position
       // keeps its old quality.
       if (mSelectedSteel != null)
       {
           String steelKey = mSelectedSteel.getKey();
           mPosition.setStahlQualitaet(steelKey);
           mLoadPanel.selectSQ(steelKey);
       }
       
       // The properties are saved only when new steels were added; choosing a different existing
       // steel changes only the position.
       if (isChanged)
       {
           properties.saveProperties();
       }
       
       // Only disposes; the shared instance is kept and reopened by the next showDialog call.
       dispose();
    }

   /**
    * Schliesst den Dialog, ohne die Daten zu übernehmen.
    */
   private void buttonCancel_actionPerformed(ActionEvent pEvent)
   {
       dispose();
    }

 /**
    * Fängt ALLE Events ab, welche in irgendeinem Element in der View entstanden sind.
    * Der Verursacher des Events wird im Source des Events spezifiziert.
    *
    * @param pEvent  Das Event, welches auf allfällige Aktionen überprüft werden muss.
    */
   public void actionPerformed(ActionEvent pEvent)
   {
       // Only the three buttons have this dialog as action listener, so the source is always one
       // of them.
       AbstractButton button = (AbstractButton)pEvent.getSource();
       if (button == mButtonOK)
       {
           buttonOK_actionPerformed(pEvent);
       }
       else if (button == mButtonCancel)
       {
           buttonCancel_actionPerformed(pEvent);
       }
       else if (button == mButtonNewSteelQuality)
       {
           // New unlocks fsk and enables OK before blanking the fields; pressing OK with fsk still
           // 0 fails calculateSteelValues and keeps the dialog open.
           setSteelFieldsEditable(true);
           setSteelFields(null);
       }
   }

   public void focusGained(FocusEvent pEvent)
   {
       AInputField inputField = (AInputField)pEvent.getSource();
       inputField.focusGained(false);
   }
   
   public void focusLost(FocusEvent pEvent)
   {
       AInputField inputField = (AInputField)pEvent.getSource();
       
       if (inputField == mInputSteelFsk)
       {
           // The name is rebuilt from the fsk value on every focus loss, so editing fsk again
           // replaces the earlier derived name.
           double fsk = mInputSteelFsk.getDoubleValueWhenFocusLost();
           mInputSteelName.setText("fsk" + fsk);
           
           // OK is enabled only if fsk is non-zero; a zero fsk leaves OK as it was.
           if (calculateSteelValues(false))
           {
               mButtonOK.setEnabled(true);
           }
       }
   }

   public void itemStateChanged(ItemEvent e)
   {
       // Deselection events, such as those from removeAllItems, are ignored; only the newly
       // selected steel is handled.
       if (e.getStateChange() == ItemEvent.SELECTED)
       {
           Object item = e.getItem();
           
           if (item instanceof ASteel)
           {
               mSelectedSteel = (ASteel)item;
               setSteelFields(mSelectedSteel);
               // Choosing an existing steel enables OK even while fsk stays locked.
               mButtonOK.setEnabled(true);
           }
       }
   }
   
   /**
    * Draws each steel as its translated key, a marker ("*" for user-defined steels, ": "
    * otherwise) and its translated norm description, right to left.
    */
   class RightRenderer extends JLabel implements ListCellRenderer
   {
       public RightRenderer()
       {
           setOpaque(true);
       }

       public Component getListCellRendererComponent(JList list, Object value, int index,
                                                     boolean isSelected, boolean cellHasFocus)
       {
           // A null value, as when nothing is selected, keeps the text from the previous call.
           if (value != null)
           {
               ASteel steel = (ASteel)value;
               
               String mark;
               if (steel.isUserDefined()) 
               {
                   mark = "*";
               } 
               else 
               {
                   mark = ": ";
               }
               
               setText(ATextResource.getText(steel.getKey()) 
                       + mark 
                       + ATextResource.getText(steel.getNormDescriptionKey()));
               setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
           }

           try
           {
               // The selected row uses the application selection colour with white text; other
               // rows take the list's colours, and any exception here is ignored.
               if (isSelected)
               {
                   setBackground(ADefines.COLOR_SELECTION_BACKGROUND);
                   setForeground(Color.WHITE);
               }
               else
               {
                   setBackground(list.getBackground());
                   setForeground(list.getForeground());
               }
           }
           catch (Exception e)
           {}

           return this;
       }
   }
}
