package com.dradaren.anco2002.sia262_2013.gui;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.ALoadPanel;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;

/** Load panel of the module SIA262-2013 (skeleton). */
public class LoadPanelPlus extends ALoadPanel
{
  public void initPanel(APosition pPosition) throws Exception { mPosition = pPosition; initPanel(); }
  public void buildFrame() { }
  public void setFields() { }
  public void getFields() { }
  public void textInit() { }
  public void addActionListener(AActionListener pListener) { mActionListener = pListener; }
  public void setPosition(APosition pPosition) { mPosition = pPosition; }
  public void loadBetonTable() { }
  public void loadBetonTable(JComboBox pComboBox, AActionListener pActionListener) { }
  public void setExpanded(boolean pExpanded) { }
  public void setFocus(boolean pFocus) { }
  public void resetFocus() { }
  public void setDatabase(ADatabase pDatabase) { mDatabase = pDatabase; }
  public void mouseClicked(MouseEvent e) { }
  public void mousePressed(MouseEvent e) { }
  public void mouseReleased(MouseEvent e) { }
  public void mouseEntered(MouseEvent e) { }
  public void mouseExited(MouseEvent e) { }
  public void keyTyped(KeyEvent e) { }
  public void keyPressed(KeyEvent e) { }
  public void keyReleased(KeyEvent e) { }
}
