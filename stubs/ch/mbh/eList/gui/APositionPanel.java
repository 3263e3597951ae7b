// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.mbh.eList.Globals;
import ch.mbh.eList.model.A_IronListModel;

import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.project.APosition;

/**
 * The panel of the values of the position being edited. A single position shows its name, the
 * customer's name for it, the number of equal steels, the length of its root steel, the order
 * number (FE), the end date, the production text and the marks mass tolerance and stock anchor; a
 * combined position (whose customer panels show the names and numbers) shows the production text,
 * the marks and the "multiplier · d" length box. Each field takes its value when it loses the
 * focus (field IDs from {@value #FIELD_NAME} on).
 */
public class APositionPanel extends JPanel implements Observer {

	private static final long serialVersionUID = 1L;

	public static final int FIELD_NAME = 101;
	public static final int FIELD_CUSTOMER_NAME = 102;
	public static final int FIELD_NUMBER = 103;
	public static final int FIELD_LENGTH = 104;
	public static final int FIELD_FE_NUMBER = 105;
	public static final int FIELD_END_DATE = 106;
	public static final int FIELD_PRODUCTION_TEXT = 107;

	private static final String[] LABEL_KEYS = { "LABEL_POSITION_NAME", "LABEL_POSITION_NAME_CUSTOMER",
		"LABEL_POSITION_NUMBER", "LABEL_POSITION_LENGTH", "LABEL_POSITION_FE_NUMBER", "LABEL_POSITION_FE_ENDDATE",
		"LABEL_POSITION_PRODUCTION_TEXT" };

	private final AInputField[] mFields = { new AInputField("", 8), new AInputField("", 8), new AInputField(1, 5),
		new AInputField(0, 6), new AInputField("", 8), new AInputField("", 8), new AInputField("", 16) };
	private final JLabel[] mLabels = new JLabel[mFields.length];
	private final JCheckBox mCheckBoxMassToleranz = new JCheckBox();
	private final JCheckBox mCheckBoxStockAnchor = new JCheckBox();
	private final LengthenMultiplierCheckBox mLengthenMultiplier = new LengthenMultiplierCheckBox();
	private boolean mCombined = false;

	public APositionPanel() {
		super(new BorderLayout());
		for (int ii = 0; ii < mFields.length; ii++) {
			mFields[ii].setFieldID(FIELD_NAME + ii);
			mLabels[ii] = new JLabel();
		}
		ActionListener marks = new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				APosition position = Globals.getModel().getCurrentPosition();
				position.setMassToleranz(mCheckBoxMassToleranz.isSelected());
				position.setStockAnchor(mCheckBoxStockAnchor.isSelected());
				Globals.getModel().redrawShape();
				Globals.getModel().setChanged();
			}
		};
		mCheckBoxMassToleranz.addActionListener(marks);
		mCheckBoxStockAnchor.addActionListener(marks);
		ATextResource.addObserver(this);
		textInit();
		buildPositionPanel(false);
	}

	/** The input fields, to be registered with the focus listener. */
	public AInputField[] getFields() {
		return mFields;
	}

	/** Builds the panel for a single (false) or a combined position (true). */
	public void buildPositionPanel(boolean pCombined) {
		mCombined = pCombined;
		removeAll();
		JPanel grid = new JPanel(new GridLayout(0, 2, 4, 2));
		grid.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		for (int ii = 0; ii < mFields.length; ii++) {
			if (!pCombined || mFields[ii].getFieldID() == FIELD_PRODUCTION_TEXT) {
				grid.add(mLabels[ii]);
				grid.add(mFields[ii]);
			}
		}
		grid.add(mCheckBoxMassToleranz);
		grid.add(mCheckBoxStockAnchor);
		if (pCombined) {
			grid.add(mLengthenMultiplier);
		}
		add(grid, BorderLayout.NORTH);
		setFields();
	}

	/** Shows the values of the position being edited. */
	public void setFields() {
		A_IronListModel model = Globals.getModel();
		APosition position = model != null ? model.getCurrentPosition() : null;
		if (position == null) {
			return;
		}
		mFields[0].setValue(ATextResource.getText(position.getNewPositionName().isEmpty() ? position.getPositionName()
			: position.getNewPositionName()));
		mFields[1].setValue(position.getCustomerPositionName());
		mFields[2].setValue(position.getNumberOfPositions());
		ASteel steel = model.getSteelRootShape();
		mFields[3].setValue(steel != null ? steel.getLength() : 0);
		mFields[4].setValue(position.getFeNumber());
		mFields[5].setValue(position.getEndDate());
		mFields[6].setValue(position.getProductionText());
		mCheckBoxMassToleranz.setSelected(position.isMassToleranz());
		mCheckBoxStockAnchor.setSelected(position.isStockAnchor());
		mLengthenMultiplier.setD(position.getD());
		mLengthenMultiplier.setVisible(mCombined && model.getLengthenMultiplier() > 0);
		if (steel != null) {
			steel.setButtonLengthMultiplier(mCombined ? mLengthenMultiplier : null);
		}
	}

	/** Takes the value of one of the panel's fields into the position; false for another field. */
	public boolean evaluateField(AInputField pField) {
		A_IronListModel model = Globals.getModel();
		APosition position = model.getCurrentPosition();
		String text = pField.getStringValueWhenFocusLost().trim();
		switch (pField.getFieldID()) {
			case FIELD_NAME:
				position.setNewPositionName(text);
				break;
			case FIELD_CUSTOMER_NAME:
				position.setCustomerPositionName(text);
				break;
			case FIELD_NUMBER:
				position.setNumberOfPositions(Math.max(1, pField.getIntegerValue()));
				break;
			case FIELD_LENGTH:
				model.setSteelLength(pField.getIntegerValue());
				break;
			case FIELD_FE_NUMBER:
				position.setFeNumber(text);
				break;
			case FIELD_END_DATE:
				position.setEndDate(text);
				break;
			case FIELD_PRODUCTION_TEXT:
				position.setProductionText(text);
				break;
			default:
				return false;
		}
		if (pField.getChangedFlag()) {
			model.setChanged();
		}
		return true;
	}

	public void textInit() {
		for (int ii = 0; ii < mFields.length; ii++) {
			mLabels[ii].setText(ATextResource.getText(LABEL_KEYS[ii]));
		}
		mCheckBoxMassToleranz.setText(ATextResource.getText("LABEL_SELECTION_MASSTOLERANZ"));
		mCheckBoxStockAnchor.setText(ATextResource.getText("LABEL_POSITION_STOCK_ANCHOR"));
		mLengthenMultiplier.setText(ATextResource.getText("LABEL_LENGTHEN_MULTIPLIER"));
	}

	public void update(Observable pObservable, Object pArgument) {
		textInit();
	}
}
