/*
 * Modal single-choice dialog that lists AStahlpilz entries and is shared as one lazily created
 * instance. Every setVisible call reloads the list from ACalculation. Selecting an AStahlpilz
 * stores it and enables OK. OK and Cancel, also triggered by Enter and Escape, only notify the
 * listeners added through addGraphicsListener, and the caller then reads the choice from
 * getStahlpilzFix.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.AGraphics.AGraphicsListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AStahlpilzDialog extends JDialog
{
  //**********************************************************************************
  // private Constants
  //**********************************************************************************
  private static final String ACTION_OK     = String.valueOf("215");
  /**
   * These strings are set as the buttons' action commands and as keys in their input and action
   * maps. A listener shared by both buttons can tell them apart by the command.
   */
  private static final String ACTION_CANCEL = String.valueOf("216");

  //**********************************************************************************
  // privat Variables
  //**********************************************************************************
  private JButton mButtonOK        = new JButton();
  private JButton mButtonCancel    = new JButton();

  private JList mListStahlpilz = null;
  /**
   * Holds the last AStahlpilz selected in the list. Nothing in this class clears it, so it keeps
   * its value across Cancel and reopening.
   */
  private AStahlpilz  mStahlpilzFix = null;

  private static AStahlpilzDialog mInstance = null;

  /**
   * <b>Summary: </b>
   * Constructor
   */
  private AStahlpilzDialog(Frame pFrame)
  {
    // Because the dialog is modal, setVisible(true) blocks the caller until the dialog is hidden
    // or disposed.
    super(pFrame,"",true);
    try
    {
      initComponents();
      textInit();
      pack();
    }
    catch (Exception ex)
    {
      // A failure while building is only logged, and the partly built dialog still becomes the
      // instance.
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * <b>Summary: </b>
   * Singelton
   * @return AStahlpilzDialog
   */
  public static AStahlpilzDialog getInstance()
  {
    // Created on the first call, with the application frame from ALibGlobals as owner. Later calls
    // return the same dialog.
    if (mInstance==null)
      mInstance = new AStahlpilzDialog(ALibGlobals.getFrame());

    return mInstance;
  }

  private void initComponents() throws Exception
  {
    setSize(300,400);

    mListStahlpilz = new JList();
    mListStahlpilz.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mListStahlpilz.setVisibleRowCount(5);
    mListStahlpilz.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        jListStahlpilz_valueChanged(e);
      }
    });

    // OK-Button
    mButtonOK.setPreferredSize(new Dimension(100, 27));
    mButtonOK.setActionCommand(ACTION_OK);
    // WHEN_IN_FOCUSED_WINDOW makes Enter work wherever focus is inside the dialog. doClick fires
    // the button's ActionListeners as a mouse click would.
    mButtonOK.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), ACTION_OK);
    mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        mButtonOK.doClick();
      }
    });
    // OK stays disabled until an AStahlpilz is selected.
    mButtonOK.setEnabled(false);

    // Cancel-Button
    mButtonCancel.setPreferredSize(new Dimension(100, 27));
    mButtonCancel.setActionCommand(ACTION_CANCEL);
    mButtonCancel.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), ACTION_CANCEL);
    mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        mButtonCancel.doClick();
      }
    });

    JPanel pl0=new JPanel();
    pl0.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));
    pl0.add(mButtonOK);
    pl0.add(mButtonCancel);

    JPanel pl1 = new JPanel();
    pl1.setLayout(new BorderLayout(10,10));
    pl1.setBorder(new EmptyBorder(5, 5, 5, 5));
    pl1.add(new JScrollPane(mListStahlpilz),BorderLayout.CENTER);
    pl1.add(pl0,BorderLayout.SOUTH);
    Container cp = getContentPane();
    cp.add(pl1);
  }

  /**
   * <b>Summary: </b>
   * Overriden EventMethode: Listenercontent desUserInterface wird gefüllt
   *
   */
  public void setVisible(boolean isVisible)
  {
    // The list is rebuilt on every call, including when hiding. setListData replaces the model,
    // which clears the selection and turns OK off again through the selection handler.
    Vector pilzFixTable = new Vector();

    ACalculation.fillStahlpilzFixTable(pilzFixTable);
    mListStahlpilz.setListData(pilzFixTable);
    // For this modal dialog, showing returns only once the dialog is closed.
    super.setVisible(isVisible);
  }

  /**
   * <b>Summary: </b>
   * Setzt die Texte der Buttons und Label
   */
  public void textInit()
  {
    setTitle(ATextResource.getText("LABEL_STAHLPILZ_DIALOG_TITLE"));
    mButtonOK    .setText(ATextResource.getText("BUTTON_OK"));
    mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
  }

  /**
   * <b>Summary: </b>
   * Fügt einen GraphicsListener hinzu
   *
   * @param pListener Der Listener für Buttonbedienung
   */
  public void addGraphicsListener(AGraphicsListener pListener)
  {
    mButtonOK    .addActionListener(pListener);
    mButtonCancel.addActionListener(pListener);
  }

  /**
   * <b>Summary: </b>
   * Das Dialog-Fenster wird geschlossen, wenn das
   * WINDOW_CLOSING-Event eintrifft.
   *
   * @param e WindowEvent (WINDOW_CLOSING)
   */
  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    // Disposing releases the window but keeps mInstance, so getInstance returns this same dialog,
    // which can be shown again.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      dispose();
  }

  /**
   * <b>Summary: </b>
   * Listen-Auswahl-Handler: merkt den gewählten Stahlpilz und aktiviert den OK-Button
   *
   * @param pEvent Das ListSelectionEvent, welches diese Methode auslöst
   */
  private void jListStahlpilz_valueChanged(ListSelectionEvent pEvent)
  {
    // instanceof is false for null, so a cleared selection also disables OK, while mStahlpilzFix
    // keeps its older value.
    if (mListStahlpilz.getSelectedValue() instanceof AStahlpilz)
    {
      mStahlpilzFix = (AStahlpilz)mListStahlpilz.getSelectedValue();
      mButtonOK.setEnabled(true);
    }
    else
      mButtonOK.setEnabled(false);
  }

  // Eigenschaften
  public AStahlpilz getStahlpilzFix ()
  {
    return mStahlpilzFix;
  }
}
