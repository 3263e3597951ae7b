// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.properties.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.ironList.properties.dao.AProperties;

/**
 * The page of the customer module in the options dialog: rows of a label and a component. When
 * shown, the page loads the values of the properties (setFields); when the dialog is confirmed it
 * stores them (getFields).
 */
public abstract class ACustomerPropertyComponents extends JPanel implements ALibPropertiesPanel {

	private static final long serialVersionUID = 1L;

	private int mRow = 0;

	public ACustomerPropertyComponents() {
		super(new GridBagLayout());
	}

	/** Removes all rows. */
	public void clear() {
		removeAll();
		mRow = 0;
	}

	/** Starts a row with a label. */
	public void addLabel(JLabel pLabel) {
		add(pLabel, constraints(0));
	}

	/** Ends the row with a component. */
	public void addComponent(JComponent pComponent) {
		add(pComponent, constraints(1));
		mRow++;
	}

	private GridBagConstraints constraints(int pColumn) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = pColumn;
		constraints.gridy = mRow;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4, 8, 4, 8);
		return constraints;
	}

	/** Stores the values of the page in the properties. */
	public abstract void getFields(AProperties pProperties);

	/** Loads the values of the properties into the page. */
	public abstract void setFields(AProperties pProperties);

	public void addActionListener(ALibPropertiesActionListener pActionListener) {
	}

	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
	}

	public void select() {
		setFields((AProperties) ALibGlobals.getProperties());
	}

	public boolean save() {
		getFields((AProperties) ALibGlobals.getProperties());
		return true;
	}
}
