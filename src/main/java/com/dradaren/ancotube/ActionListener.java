/*
 * Routes GUI action commands for the tube calculation. Commands made only of digits go to the
 * library base listener. Two named commands switch the position between a solution with and
 * without Ancotube, then recalculate through the TubeController model. A position can also be
 * handed in here and is forwarded to the model.
 */
package com.dradaren.ancotube;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwnerDialog;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.project.control.ALibActionListener;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.project.gui.AProjectTreePanel;

import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.gui.TubeController;
import com.dradaren.ancotube.util.AncotubeConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;

public class ActionListener extends ALibActionListener implements AncotubeConstants{


  protected boolean mChanged = false;
  protected AGlobalPosition mPosition = null;
  protected AProjectTreePanel mProjectTreePanel = null;
  protected AOwnerDialog mOwnerDialog = null;
  protected AInitialDB mInitialDB = null;


  public ActionListener(TubeController pModel) {
	super();
    setModel(pModel);
  }

  public ActionListener(){
	super();
  }

  public void actionPerformed(ActionEvent pEvent) {

	  String actionCommand = pEvent.getActionCommand();
	  
	  // A command made only of digits counts as numeric. An empty command counts too, since
	  // allMatch on an empty stream is true, so it is also passed to the superclass.
	  boolean isNumeric = actionCommand.chars().allMatch(Character::isDigit);

	  if(isNumeric) {
		  super.actionPerformed(pEvent);
	  }

	  // Marks the shared project node as changed, so the edit counts as unsaved, then sets the
	  // solution flag and recalculates with it.
	  if (actionCommand.equals("ACTION_COMMAND_SOLUTION_WITH_ANCOTUBE")) {
      	((TubePosition) ALibGlobals.getProjectNode()).setChanged(true);
      	getModel().getPosition().setSolutionWithAncotube(true);
      	getModel().actionCalculate();
      }
      if (actionCommand.equals("ACTION_COMMAND_SOLUTION_WITHOUT_ANCOTUBE")) {
      	((TubePosition) ALibGlobals.getProjectNode()).setChanged(true);
      	// Reapplies the position's current Aussparung type to the model and makes the solution
      	// result fields visible, before clearing the flag and recalculating.
      	getModel().setAussparungsType(getModel().getPosition().getAussparungsType());
      	getModel().getTubeMainFrame().getResultsPanel().setSolutioResultFieldsVisible();
      	getModel().getPosition().setSolutionWithAncotube(false);
      	getModel().actionCalculate();
      }
  }


  /**
   * Diese Methode erlaubt die Übergabe der modifizierten Position an das
   * gekapselte TubeController-Objekt.
   *
   * @param pPosition AGlobalPosition
   */
  public void setPosition(AGlobalPosition pPosition) {
    mPosition = pPosition;
    getModel().setPosition(pPosition);
  }

  public TubeController getModel() {
    return (TubeController) super.getModel();
  }

  protected boolean extendedActionPerformed(ActionEvent pEvent) {
    return false;
  }

  protected void extendedPropertyChange(PropertyChangeEvent pEvent) {}

  protected boolean extendedItemStateChanged(ItemEvent pEvent) {
    return false;
  }

  
  /**
   * Only stores the position here and does not forward it to the model, unlike the AGlobalPosition
   * overload. Java picks this overload whenever the argument's static type is TubePosition.
   */
  public void setPosition(TubePosition pPosition) {
	    mPosition = pPosition;
	  }
}
