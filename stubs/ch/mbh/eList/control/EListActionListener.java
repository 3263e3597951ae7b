// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.control;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JComboBox;

import ch.aliter.jALib.project.control.ALibActionListener;
import ch.mbh.eList.gui.AProductButton;
import ch.mbh.eList.gui.ASelectionPanel;
import ch.mbh.eList.model.A_IronListModel;

import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.AProductGroup;

/**
 * The listener of the iron list: the library's commands go to the model (ALibActionListener);
 * besides it passes on
 * <ul>
 * <li>the choice in a fittings dialog (property "begin" or "end", new value the product button):
 * the fitting of that type is set;</li>
 * <li>the choice in the accessories dialog ("acc"): the position becomes that accessory;</li>
 * <li>the diameter, steel type and process ID combo boxes of the selection panels (by their action
 * commands, see ASelectionPanel);</li>
 * <li>the buttons of the reducing sleeve dialog (500 OK, 501 Cancel) and the customer's logo
 * button (85: the customer's settings).</li>
 * </ul>
 */
public class EListActionListener extends ALibActionListener {

	private static final String ACTION_REDUCER_OK = "500";
	private static final String ACTION_REDUCER_CANCEL = "501";
	private static final String ACTION_CUSTOMER_LOGO = "85";

	public A_IronListModel getIronListModel() {
		return (A_IronListModel) getModel();
	}

	/** The process ID of the steel being edited changed (e.g. to "BGS" for a special fitting). */
	public void updateProcessId(String pProcessID) {
		getIronListModel().updateProcessId(pProcessID);
	}

	@Override
	protected boolean extendedActionPerformed(ActionEvent pEvent) {
		String command = pEvent.getActionCommand();
		if (ACTION_REDUCER_OK.equals(command)) {
			getIronListModel().disposeReduktionsmuffenDialog();
			return true;
		}
		if (ACTION_REDUCER_CANCEL.equals(command)) {
			getIronListModel().cancelReduktionsmuffenDialog();
			return true;
		}
		if (ACTION_CUSTOMER_LOGO.equals(command)) {
			getIronListModel().actionProperties(pEvent);
			return true;
		}
		return false;
	}

	@Override
	protected void extendedPropertyChange(PropertyChangeEvent pEvent) {
		String name = pEvent.getPropertyName();
		Object value = pEvent.getNewValue();
		if (!(value instanceof AProductButton)) {
			return;
		}
		String type = ((AProductButton) value).getName();
		if (name.equals("begin") || name.equals("end")) {
			getIronListModel().setTerminator(name, type, true, true);
			getIronListModel().setChanged();
		}
		else if (name.equals("acc")) {
			getIronListModel().setAccessory(type);
			getIronListModel().setChanged();
		}
	}

	@Override
	protected boolean extendedItemStateChanged(ItemEvent pEvent) {
		if (pEvent.getStateChange() != ItemEvent.SELECTED || !(pEvent.getSource() instanceof JComboBox)) {
			return false;
		}
		String command = ((JComboBox<?>) pEvent.getSource()).getActionCommand();
		Object item = pEvent.getItem();
		if (ASelectionPanel.COMBO_DIAMETER.equals(command) && item instanceof AProduct) {
			getIronListModel().updateIronShape(((AProduct) item).getD());
		}
		else if (ASelectionPanel.COMBO_STEEL.equals(command) && item instanceof AProductGroup) {
			getIronListModel().updateIronShape((AProductGroup) item);
		}
		else if (ASelectionPanel.COMBO_PROCESS_ID.equals(command)) {
			updateProcessId(String.valueOf(item));
		}
		else {
			return false;
		}
		getIronListModel().setChanged();
		return true;
	}
}
