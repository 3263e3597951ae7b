// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import ch.aliter.jALib.ATextResource;
import ch.mbh.eList.Globals;
import ch.mbh.eList.model.A_IronListModel;

import com.dradaren.ironList.elistdb.ASteel;

/**
 * The "multiplier · d" box of a steel's length: selected, it sets the length of the root steel of
 * the model to the model's lengthen multiplier times the diameter (e.g. 50 · 16 = 800).
 */
public class LengthenMultiplierCheckBox extends JCheckBox implements ActionListener {

	private static final long serialVersionUID = 1L;

	private int mD = 0;

	public LengthenMultiplierCheckBox() {
		super(ATextResource.getText("LABEL_LENGTHEN_MULTIPLIER"));
		addActionListener(this);
	}

	/** The diameter of the steel. */
	public void setD(int pD) {
		mD = pD;
	}

	public void actionPerformed(ActionEvent pEvent) {
		A_IronListModel model = Globals.getModel();
		ASteel steel = model.getSteelRootShape();
		if (isSelected() && steel != null && model.getLengthenMultiplier() > 0) {
			steel.setLength(model.getLengthenMultiplier() * mD);
			model.redrawShape();
		}
	}
}
