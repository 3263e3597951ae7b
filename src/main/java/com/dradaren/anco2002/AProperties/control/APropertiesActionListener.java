package com.dradaren.anco2002.AProperties.control;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AProperties.model.APropertiesModel;
import com.dradaren.anco2002.gui.AMainFrameGUI;

import java.awt.event.ActionEvent;

/**
 * Diese Klasse reagiert auf alle in dieser Applikation gemachten Ereignisse auf der GUI. Jede Anderung der
 * Eigenschaften wird in die Properties-Datei geschrieben.
 * <P>
 */
public class APropertiesActionListener extends ALibPropertiesActionListener {
	/**
	 * Set once in the constructor; every save and test action below goes through this model, so it
	 * must not be null.
	 */
	private APropertiesModel mModel = null;

	public APropertiesActionListener(ALibPropertiesDAO pProperties, APropertiesModel pModel) {
		super(pProperties);
    mModel = pModel;
	}

	public void actionPerformed(ActionEvent pEvent) {
		super.actionPerformed(pEvent);
		int theCommand = 0;
		boolean krFactorChanged = false;
		
		try {
			// The action command carries a numeric ID; a non-numeric command is logged and
			// ignored, so the change flag stays as it is.
			theCommand = Integer.parseInt(pEvent.getActionCommand());
		}
		catch (NumberFormatException nfe) {
			System.err.println("actionPerformed(): invalid action command from:" + pEvent.getSource().getClass().getName());
			nfe.printStackTrace();
			return;
		}
		
		try {
			switch ( theCommand ) {
				// Commands 127 and 128 both mark a Kr-factor change; the model is saved, then an
				// error is logged because that part has no handling.
				case ADefines.ACTION_KR_FACTOR_NORMAL:
					setChanged(true);
					krFactorChanged = true;
					break;
				
				case ADefines.ACTION_KR_FACTOR_SPECIAL:
					setChanged(true);
					krFactorChanged = true;
					break;
						
				case ADefines.ACTION_PROPERTIES_SPLITTING:
					setChanged(true);
					break;

				// OK: super.actionPerformed has stored the pages, so the split mode reads the chosen setting
				case 10001:
					// <T> die GUI sollte das Panel-Referenzobjekt erhalten und nicht das Hauptfenster
					AMainFrameGUI gui = (AMainFrameGUI) ALibGlobals.getFrameObject();
					
					gui.changeSplittingOptions(); // <T> das ist nicht schön, aber es dient als Test, das Panel sollte hier angegeben sein
					gui.setSplitting2Or3Anchors();
					break;
	
				// The test commands only start model work; they do not set the change flag, so
				// they alone never trigger a save.
				case ADefines.ACTION_TESTINTERFACE_START:
				  mModel.startTestInterface();
				  break;
	
				case ADefines.ACTION_TESTGENERATOR_START:
				  mModel.startTestGenerator();
				  break;
	
				case ADefines.ACTION_TESTINTERFACE_COMPARE:
				  mModel.compareTestResults();
				  break;
	
        default:
          break;
      }
					
			// The save runs only after the switch, so one action writes at most once.
			if (isChanged()) {
				mModel.save();
				
				if (krFactorChanged) {
					Exception ex = new Exception("Properties for Kr factor not implemented");
					ex.printStackTrace();
					ATrace.showErrorLog();
				}
			}
			// Reset even when nothing changed; if an exception skips this line, the flag stays set
			// and exit() saves later.
			setChanged(false);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Writes pending changes before the base class exits, so an unsaved change is not lost.
	 */
	public void exit() {
		if (isChanged() || mModel.isChanged()) {
			mModel.save();
		}
		super.exit();
	}

}
