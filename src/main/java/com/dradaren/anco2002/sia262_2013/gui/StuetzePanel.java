package com.dradaren.anco2002.sia262_2013.gui;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AStuetzePanel;

/** Panel of the module SIA262-2013 (skeleton). */
public class StuetzePanel extends AStuetzePanel
{
  public void initPanel(APosition pPosition) throws Exception { mPosition = pPosition; initPanel(); }
  public void buildFrame() { }
  public void setFields() { }
  public void getFields() { }
  public void textInit() { }
  public void addActionListener(AActionListener pListener) { }
  public void addFocusListener(AFocusListener pListener) { }
  public void setPosition(APosition pPosition) { mPosition = pPosition; }
}
