/*
 * Asks the user for a rotation angle in a property dialog and passes it to the owning rotation
 * toolbar. When the dialog reports no change, the toolbar's selection is cleared instead. Before
 * the rotation, the graphics editor's rotation angle is reset.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.APropertyDialog;

//================================================================================================
/**
 * Commando "User defined" rotation of the axe.
 * 
 *
 */
public class ACommandShearheadRotateUserDefined extends ACommand
{
	private static final String TOOLTIP_KEY	= "TOOLTIP_BUTTON_SHEARHEAD_ROTATE_USER";
	private static final String LABEL_ROTATE_KEY	= "LABEL_GRAPHIC_PROPERTIES_ROTATE";
		/**
		 * Owning rotation toolbar, which is both rotated and deselected from here.
		 */
		private AToolBarCommandShearheadRotations mParent = null;

	/** Constructor. */
	public ACommandShearheadRotateUserDefined(AToolBarCommandShearheadRotations pParent)
  {
  	super("pilzRotateUser", ADefines.MAIN_CLASS.getName(), false);
  	setShortDescription(TOOLTIP_KEY);
  	mParent = pParent;
  }

	//---------------------------------------------------------------------------------------
  /**
   * Starts the function.
   */
	public void doIt()
  {
      // The dialog starts with 0.0, and its boolean result decides whether to rotate or only
      // deselect.
      boolean changed = APropertyDialog.showDialog(    ALibGlobals.getFrame(), 
                       LABEL_ROTATE_KEY,
                       0.0);
    
    if(changed)
    { 
      AEditor ed = AGraphicsGlobals.getEditor();
      // With no editor, the method returns without rotating and without clearing the selection.
      if(ed == null) return;
      
      ed.resetRotationAngle();     
      // The angle is read only after the editor's angle has been reset.
      double deg = APropertyDialog.getInputOne(); 

      // The cast truncates toward zero: 45.7 becomes 45 and -30.9 becomes -30.
      mParent.rotate((int)deg);
      
    }
    else
    {
      // Deselecting the toolbar when nothing changed keeps its selected look from suggesting a
      // rotation that never happened.
      mParent.setSelected(false);
    }
  }

  public void undoIt()
  {
  }

}
//================================================================================================
