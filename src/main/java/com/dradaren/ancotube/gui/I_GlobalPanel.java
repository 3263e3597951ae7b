package com.dradaren.ancotube.gui;

import ch.aliter.jALib.project.control.ALibFocusListener;
import ch.aliter.jALib.project.dao.AGlobalPosition;

/* Interface for the panels */
public interface I_GlobalPanel
{
  // Set the data of the node in the fields
  public void setPosition(AGlobalPosition pObject);
  // add a Focus Listener
  public void addFocusListener(ALibFocusListener pListener);
}
