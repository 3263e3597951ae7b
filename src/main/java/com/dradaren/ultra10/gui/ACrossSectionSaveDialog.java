/*
 * Modal dialog that saves the current shape into the user shape database under a typed name if
 * that name is unique, deletes the entry with that name, or opens the cross-section table for
 * browsing. Each button is reached two ways: clicks go through the dialog's own actionPerformed
 * dispatcher, keyed on the action command, while Enter, Escape, Delete and F4 reach the same
 * private handlers through input and action maps. The constructor builds the components first,
 * then sets the localized texts, then packs, so the final size fits the translated texts.
 */
package com.dradaren.ultra10.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.AButton;

import com.dradaren.ultra10.AUltra10;
import com.dradaren.ultra10.control.AActionListener;
import com.dradaren.ultra10.control.AFocusListener;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.shapeDB.AShapeDB;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * Dialog which appears to save a cross-section.
 */
public class ACrossSectionSaveDialog extends JDialog implements ActionListener {
    /**
     * Each command string serves as both a button action command and an action-map key, so a click
     * and its key binding end in the same handler.
     */
    private static final String ACTION_OK = "OK";
    private static final String ACTION_CANCEL = "CANCEL";
    private static final String ACTION_DELETE = "DELETE";
    private static final String ACTION_SHAPE_TABLE = "TABLE";
    
    private JLabel mLabelShapeNumber = new JLabel();
    private AInputField mInputFieldShapeNumber = null;
    private AProperties mProperties = null; 
    /**
     * Parent for the error message box and the shape table dialog.
     */
    private Frame mFrame = null;

    private AButton mButtonShapeTable = new AButton();
    private JButton mButtonOK = new JButton();
    private JButton mButtonCancel = new JButton();
    private JButton mButtonDelete = new JButton();
    
    /**
     * Constructor.
     * 
     * @param pFrame The parent frame of the dialog.
     */
    public ACrossSectionSaveDialog(Frame pFrame) {
       // The title starts empty and is set in textInit; modality makes setVisible(true) block its
       // caller until the dialog is hidden.
       super(pFrame, "", true);
       
       // Window events are enabled on the dialog itself, so they reach its processWindowEvent even
       // with no WindowListener registered.
       enableEvents(AWTEvent.WINDOW_EVENT_MASK);
       
       // A failure while building is only printed and logged, which can leave the dialog partly
       // built and unpacked.
       try {
            mFrame = pFrame;
            
            initComponents();   // initialize GUI components
            textInit();            
            // Packing comes after textInit so preferred sizes account for the translated label and
            // button texts.
            pack();
            
        } catch (Exception e) {
          e.printStackTrace();
          ATrace.showErrorLog();
        }
    }
    
    /**
     * Places the dialog's top-left corner at one third of the screen width and height; for
     * example, a 1920x1080 screen gives (640, 360).
     */
    private void initComponents() throws Exception {
        // getting the screen size
        Dimension dim =  Toolkit.getDefaultToolkit().getScreenSize();
                
        // set position of the dialog at 1/3 from the left side and 
        // and at 1/3 of the height
        setLocation(dim.width/3, dim.height/3);
        
        mButtonOK.setPreferredSize(new Dimension(100, 27));
        mButtonOK.setActionCommand(ACTION_OK);
        mButtonOK.addActionListener(this);
        // WHEN_IN_FOCUSED_WINDOW makes Enter fire OK from anywhere in the dialog, including while
        // typing in the name field; the binding calls the handler directly and bypasses
        // actionPerformed.
        mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER, 0), ACTION_OK);
        // The action-map key must equal the value stored in the input map, or the keystroke finds
        // no action.
        mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
            public void actionPerformed(ActionEvent evt) {
                buttonOK_actionPerformed(evt);
            }
        });
        
        mButtonCancel.setPreferredSize(new Dimension(100, 27));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        mButtonCancel.addActionListener(this);
        mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
        mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
            public void actionPerformed(ActionEvent evt) {
                buttonCancel_actionPerformed(evt);
            }
        });
        
        mButtonDelete.setPreferredSize(new Dimension(100, 27));
        mButtonDelete.setActionCommand(ACTION_DELETE);
        mButtonDelete.addActionListener(this);
        mButtonDelete.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                KeyEvent.VK_DELETE, 0), ACTION_DELETE);
        mButtonDelete.getActionMap().put(ACTION_DELETE, new AbstractAction(ACTION_DELETE) {
            public void actionPerformed(ActionEvent evt) {
                buttonDelete_actionPerformed(evt);
            }
        });
        
        mButtonShapeTable.setPreferredSize(new Dimension(100, 27));
        mButtonShapeTable.setActionCommand(ACTION_SHAPE_TABLE);
        // F4 opens the shape table just like clicking the icon button.
        mButtonShapeTable.addActionListener(this);
        mButtonShapeTable.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                KeyEvent.VK_F4, 0), ACTION_SHAPE_TABLE);
        mButtonShapeTable.getActionMap().put(ACTION_SHAPE_TABLE, 
                new AbstractAction(ACTION_SHAPE_TABLE) {
            public void actionPerformed(ActionEvent evt) {
                buttonShapeTable_actionPerformed(evt);
            }
        });
        
        // The icon path resolves relative to the package of AUltra10; if the resource is missing,
        // getResource returns null, ImageIcon throws, and the constructor's catch skips the rest
        // of layout, texts and pack.
        Class theClass = AUltra10.class;
        ImageIcon imageTable = new ImageIcon(theClass.getResource("icons/table.gif"));
        mButtonShapeTable.setIcon(imageTable);
        // This replaces the 100x27 size set above, giving a square icon button beside the name
        // field.
        mButtonShapeTable.setPreferredSize(new Dimension(22, 22));
        mInputFieldShapeNumber = new AInputField("", 15);
        
        JPanel shapeNumberPanel = new JPanel();
        // Left alignment with no horizontal gap keeps the field and its table button touching.
        shapeNumberPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 1));
        shapeNumberPanel.add(mInputFieldShapeNumber);
        shapeNumberPanel.add(mButtonShapeTable);
        
        JPanel shapePanel = new JPanel();
        shapePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 1));
        shapePanel.add(mLabelShapeNumber);
        shapePanel.add(shapeNumberPanel);
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(mButtonOK);
        buttonPanel.add(mButtonCancel);
        buttonPanel.add(mButtonDelete);
        
        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        mainPanel.setLayout(new BorderLayout(5, 5));
        mainPanel.add(shapePanel, BorderLayout.NORTH);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        
        Container contentPane = getContentPane();
        contentPane.add(mainPanel);
    }
    
    private void textInit() {
        setTitle(ATextResource.getText("LABEL_CROSS_SECTION_SAVE_DIALOG_TITLE"));  
        
        mLabelShapeNumber.setText(ATextResource.getText("LABEL_CROSS_SECTION_SAVE_DIALOG_SHAPE_NUMBER"));
        mButtonOK.setText(ATextResource.getText("BUTTON_OK"));
        mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
        mButtonDelete.setText(ATextResource.getText("BUTTON_DELETE"));
    }
    
    /**
     * Adds an action listener to the buttons.
     * 
     * <p>Only adds the listener to 
     * <code>mButtonDelete</code> and
     * <code>mButtonShapeTable</code>.</p>
     */
    public void addActionListener(AActionListener pListener) {
        // External listeners hear only Delete and table button clicks, alongside the dialog's own
        // dispatcher; OK and Cancel are not reported, and the key bindings call handlers directly,
        // so they notify no listener here.
        mButtonDelete.addActionListener(pListener);
        mButtonShapeTable.addActionListener(pListener);
    }
    
    /**
     * Adds a focus listener to the shape number input field.
     */
    public void addFocusListener(AFocusListener pListener) {
        mInputFieldShapeNumber.addFocusListener(pListener);
    }
    
    /**
     * Saves only when the name is unique: it inserts the current shape, persists the database and
     * closes; otherwise it shows an error and stays open so the user can enter another name.
     */
    private void buttonOK_actionPerformed(ActionEvent e) {
        AShapeDB shapeDB;
        String crossSectionName;
        
        shapeDB = AShapeDB.getInstanceOfUserShapes();
        crossSectionName = mInputFieldShapeNumber.getText();
        
        if (shapeDB.isKeyUnique(crossSectionName)) {
            shapeDB.insertCurrentShape(crossSectionName);
            shapeDB.save();
            
            // Hiding ends the modal wait in the caller before the window resources are released.
            setVisible(false);
            dispose();
            
        } else {
            JOptionPane.showMessageDialog(
                    mFrame  ,
                    ATextResource.getText("ERROR_SAVE_SHAPE"),
                    ATextResource.getText("ERROR_TITLE"), // title bar
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void buttonCancel_actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }
    
    /**
     * Removes and persists only when the name exists, but closes in every case, so an unknown name
     * just closes the dialog without a message.
     */
    private void buttonDelete_actionPerformed(ActionEvent e) {
        AShapeDB shapeDB;
        String crossSectionName;
        
        shapeDB = AShapeDB.getInstanceOfUserShapes();
        crossSectionName = mInputFieldShapeNumber.getText();
        
        if (shapeDB.containsKey(crossSectionName)) {
            shapeDB.deleteShape(crossSectionName);
            shapeDB.save();
        }  
        
        setVisible(false);
        dispose();
    }
    
    /**
     * A new table dialog is built on each press, with selection disabled, so it serves only for
     * looking up existing names.
     */
    private void buttonShapeTable_actionPerformed(ActionEvent e) {
        ACrossSectionTableDialog crossSectionTable = 
            new ACrossSectionTableDialog(mFrame);
        
        crossSectionTable.setSelectionEnabled(false);
        crossSectionTable.showDialog();
    }
    
    /**
     * Event dispatcher and controller for
     * all action of buttons.
     * 
     * @param pEvent The event send from the button
     */
    public void actionPerformed(ActionEvent pEvent) {
        // The handler is picked by the source's action command, not by which button object fired;
        // a command matching none of the four is ignored.
        JButton button = (JButton) pEvent.getSource();
        String actionCommand = button.getActionCommand();
        
        if (actionCommand.equals(ACTION_OK)) {
            buttonOK_actionPerformed(pEvent);
        } else if (actionCommand.equals(ACTION_CANCEL)) {
            buttonCancel_actionPerformed(pEvent);
        } else if (actionCommand.equals(ACTION_DELETE)) {
            buttonDelete_actionPerformed(pEvent);
        } else if (actionCommand.equals(ACTION_SHAPE_TABLE)) {
            buttonShapeTable_actionPerformed(pEvent);
        }
    }
}
