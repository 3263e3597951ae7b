package com.dradaren.anco2002.sia262_2013.gui;

import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.ASettingsPanel;

/** Settings panel of the module SIA262-2013 (skeleton). */
public class SettingsPanel extends ASettingsPanel
{
  public void initPanel(APosition pPosition) throws Exception { mPosition = pPosition; initPanel(); }
  public void textInit() { }
  public void setPosition(APosition pPosition) { mPosition = pPosition; }
  public void setFields() { }
  public void buildFrame() { }
}
