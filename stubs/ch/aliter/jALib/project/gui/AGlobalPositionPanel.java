// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.control.ALibFocusListener;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.project.model.ALibModel;

/**
 * The position panel of the module programs (positions extending AGlobalPosition): the position
 * name and the buttons calculate, save-and-new and delete, in an expanded and a compressed layout.
 * The subclass builds the two layouts from the components made by {@link #initComponents()} and
 * moves the name between the position and the fields (setFields, getFields).
 * <p>
 * The buttons reach the model: calculate its actionCalculate, save-and-new its
 * actionSaveNewPosition, delete its actionDeleteProjectNode; before calculate and save-and-new the
 * panel's getFields takes the name over. The name fields have the field id
 * {@value #FIELD_ID_POSITION_NAME}.
 */
public abstract class AGlobalPositionPanel extends JPanel implements I_PositionPanel {

	private static final long serialVersionUID = 1L;

	/** Field id of the position name fields. */
	public static final int FIELD_ID_POSITION_NAME = 0;

	private static final String LABEL_POSITION_NAME_KEY = "LABEL_POSITION_NAME";
	private static final String BUTTON_CALCULATE_KEY = "BUTTON_CALCULATE";
	private static final String BUTTON_SAVE_NEW_KEY = "BUTTON_SAVE_NEW";
	private static final String BUTTON_DELETE_KEY = "BUTTON_DELETE";
	private static final String TOOLTIP_CALCULATE_KEY = "TOOLTIP_BUTTON_CALCULATE";
	private static final String TOOLTIP_SAVE_NEW_KEY = "TOOLTIP_BUTTON_SAVE_NEW";
	private static final String TOOLTIP_DELETE_KEY = "TOOLTIP_BUTTON_DELETE";

	/** The model whose hooks the buttons reach. */
	protected ALibModel model;

	protected JPanel mCompressedPanel = null;
	protected JPanel mExpandetPanel = null;
	/** True while the compressed layout is the one handed out last. */
	protected boolean mIsCompressed = false;

	protected JLabel mLabelPositionName;
	protected AInputField mExpandedInputFieldPositionName;
	protected AInputField mCompressedInputFieldPositionName;
	protected JButton mExpandedButtonCalculate;
	protected JButton mCompressedButtonCalculate;
	protected JButton mExpandedButtonSaveNew;
	protected JButton mCompressedButtonSaveNew;
	protected JButton mButtonDelete;

	public AGlobalPositionPanel(ALibModel pModel) {
		model = pModel;
		ATextResource.addObserver(new Observer() {
			public void update(Observable pObservable, Object pArgument) {
				if (mLabelPositionName != null) {
					textInit();
				}
			}
		});
	}

	/** Puts the position's name into the fields. */
	public abstract void setFields();

	/** Takes the name of the fields into the position. */
	public abstract void getFields();

	/** Makes the components and connects the buttons with the model (see the class comment). */
	protected void initComponents() throws Exception {
		mLabelPositionName = new JLabel();
		mExpandedInputFieldPositionName = new AInputField("", 6);
		mCompressedInputFieldPositionName = new AInputField("", 3);
		mExpandedInputFieldPositionName.setFieldID(FIELD_ID_POSITION_NAME);
		mCompressedInputFieldPositionName.setFieldID(FIELD_ID_POSITION_NAME);

		ActionListener calculate = new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				try {
					getFields();
					model.actionCalculate();
				}
				catch (Exception ex) {
					ex.printStackTrace();
					ATrace.showErrorLog();
				}
			}
		};
		ActionListener saveNew = new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				try {
					getFields();
					model.actionSaveNewPosition();
				}
				catch (Exception ex) {
					ex.printStackTrace();
					ATrace.showErrorLog();
				}
			}
		};
		mExpandedButtonCalculate = createButton(calculate);
		mCompressedButtonCalculate = createButton(calculate);
		mExpandedButtonSaveNew = createButton(saveNew);
		mCompressedButtonSaveNew = createButton(saveNew);
		mButtonDelete = createButton(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				try {
					model.actionDeleteProjectNode(pEvent);
				}
				catch (Exception ex) {
					ex.printStackTrace();
					ATrace.showErrorLog();
				}
			}
		});
		AGlobalPosition position = model.getPosition();
		mButtonDelete.setEnabled(position != null && position.isOldPosition());
		textInit();
	}

	/** Translates the label and the buttons again. */
	public void textInit() {
		if (mLabelPositionName == null) {
			return;
		}
		mLabelPositionName.setText(ATextResource.getText(LABEL_POSITION_NAME_KEY));
		setButtonText(mExpandedButtonCalculate, BUTTON_CALCULATE_KEY, TOOLTIP_CALCULATE_KEY);
		setButtonText(mExpandedButtonSaveNew, BUTTON_SAVE_NEW_KEY, TOOLTIP_SAVE_NEW_KEY);
		setButtonText(mButtonDelete, BUTTON_DELETE_KEY, TOOLTIP_DELETE_KEY);
		// the narrow layout shows the first letter only
		setButtonText(mCompressedButtonCalculate, BUTTON_CALCULATE_KEY, TOOLTIP_CALCULATE_KEY);
		mCompressedButtonCalculate.setText(firstLetter(BUTTON_CALCULATE_KEY));
		setButtonText(mCompressedButtonSaveNew, BUTTON_SAVE_NEW_KEY, TOOLTIP_SAVE_NEW_KEY);
		mCompressedButtonSaveNew.setText(firstLetter(BUTTON_SAVE_NEW_KEY));
	}

	/** Makes the button the default button of the window (Enter presses it). */
	protected void setDefaultButton(JButton pButton) {
		JRootPane rootPane = getRootPane();
		if (rootPane == null && pButton != null) {
			rootPane = pButton.getRootPane();
		}
		if (rootPane != null) {
			rootPane.setDefaultButton(pButton);
		}
	}

	public void setButtonDeleteEnabled(boolean pEnabled) {
		if (mButtonDelete != null) {
			mButtonDelete.setEnabled(pEnabled);
		}
	}

	/** The model's position changed: the fields show it; delete is possible for a stored one. */
	public void setPosition() {
		setFields();
		AGlobalPosition position = model.getPosition();
		setButtonDeleteEnabled(position != null && position.isOldPosition());
	}

	/** Registers the name fields with the focus listener. */
	public void addFocusListener(ALibFocusListener pFocusListener) {
		if (mExpandedInputFieldPositionName != null) {
			pFocusListener.addComponent(mExpandedInputFieldPositionName);
			pFocusListener.addComponent(mCompressedInputFieldPositionName);
		}
	}

	private static JButton createButton(ActionListener pListener) {
		JButton button = new JButton();
		button.addActionListener(pListener);
		return button;
	}

	private static void setButtonText(JButton pButton, String pTextKey, String pToolTipKey) {
		pButton.setText(ATextResource.getText(pTextKey));
		pButton.setToolTipText(ATextResource.getText(pToolTipKey));
	}

	private static String firstLetter(String pTextKey) {
		String text = ATextResource.getText(pTextKey);
		return text.length() > 0 ? text.substring(0, 1) : "";
	}
}
