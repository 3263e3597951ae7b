// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.control;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;

import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommandClose;
import ch.aliter.jALib.commands.ACommandNew;
import ch.aliter.jALib.commands.ACommandOpen;
import ch.aliter.jALib.commands.ACommandSaveAs;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.project.util.ALibProjectActionKeys;
import ch.aliter.jALib.project.util.ALibProjectKeys;

/**
 * The listener of a program's menus, buttons, combo boxes and project tree; it passes their events
 * to the program's model (setModel). The programs extend it.
 * <p>
 * <b>Actions.</b> {@link #actionPerformed(ActionEvent)} first gives the event to the program's
 * {@link #extendedActionPerformed(ActionEvent)}; when that returns false and the action command is
 * one of the numbers of {@link ALibProjectActionKeys}, the model hook named there is called. Other
 * commands are left alone.
 * <p>
 * <b>Property changes</b> (the project tree panel, the options): first
 * {@link #extendedPropertyChange(PropertyChangeEvent)}, then the names of ALibProjectKeys
 * (PROJECT_EVENT_*) go to the model's propertyChange* hooks.
 * <p>
 * <b>Items</b>: first {@link #extendedItemStateChanged(ItemEvent)}; when it returns false, the
 * selection of an item in a combo box whose action command is
 * {@link ALibProjectActionKeys#ACTION_PRINT_OPTION} goes to actionComboPrintOption.
 * <p>
 * After each event the model's validateChanges takes over the changes.
 */
public abstract class ALibActionListener implements ActionListener, PropertyChangeListener, ItemListener {

	private ALibModel mModel = null;

	protected ALibActionListener() {
	}

	// ---- hooks of the programs

	/**
	 * The program's handling of an action.
	 * @return true when the event is handled (the library then leaves it alone)
	 */
	protected abstract boolean extendedActionPerformed(ActionEvent pEvent);

	/** The program's handling of a property change (called for every property change first). */
	protected abstract void extendedPropertyChange(PropertyChangeEvent pEvent);

	/**
	 * The program's handling of an item event.
	 * @return true when the event is handled
	 */
	protected abstract boolean extendedItemStateChanged(ItemEvent pEvent);

	// ---- model

	/** The model whose hooks the events reach. */
	public void setModel(ALibModel pModel) {
		mModel = pModel;
	}

	public ALibModel getModel() {
		return mModel;
	}

	/** Marks the model's data changed (or not); the model's validateChanges takes it over. */
	public void setChanged(boolean pChanged) {
		if (mModel != null) {
			mModel.setChanged(pChanged);
		}
	}

	/**
	 * Asks whether the work may go on although the project is changed (e.g. before the program
	 * exits): the model's actionCloseProject asks the user to save the changes and removes the
	 * lock.
	 * @return true when the caller must stop (the user cancelled or saving failed)
	 */
	public boolean isChanged() {
		return mModel != null && !mModel.actionCloseProject(null);
	}

	// ---- events

	public void actionPerformed(ActionEvent pEvent) {
		try {
			boolean handled;
			try {
				handled = extendedActionPerformed(pEvent);
			}
			catch (NumberFormatException ex) {
				// a program that reads every command as a number does not know this one
				handled = false;
			}
			if (!handled && mModel != null) {
				Integer command = toCommand(pEvent.getActionCommand());
				if (command != null) {
					dispatchAction(command.intValue(), pEvent);
				}
			}
			validateChanges();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	public void propertyChange(PropertyChangeEvent pEvent) {
		try {
			extendedPropertyChange(pEvent);
			if (mModel != null) {
				dispatchPropertyChange(pEvent);
			}
			validateChanges();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	public void itemStateChanged(ItemEvent pEvent) {
		try {
			if (!extendedItemStateChanged(pEvent) && mModel != null && pEvent.getStateChange() == ItemEvent.SELECTED
					&& pEvent.getSource() instanceof JComboBox) {
				Integer command = toCommand(((JComboBox<?>) pEvent.getSource()).getActionCommand());
				if (command != null && command.intValue() == ALibProjectActionKeys.ACTION_PRINT_OPTION) {
					mModel.actionComboPrintOption(String.valueOf(pEvent.getItem()));
				}
			}
			validateChanges();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	// ---- internals

	private void dispatchAction(int pCommand, ActionEvent pEvent) {
		ALibModel model = mModel;
		switch (pCommand) {
			case ALibProjectActionKeys.ACTION_PROJECT_NEW:
				ACommandNew.getInstance().doIt(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_OPEN:
				ACommandOpen.getInstance().doIt(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_SAVE:
				model.actionSaveProject(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_SAVE_AS:
				ACommandSaveAs.getInstance().doIt(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_CLOSE:
				ACommandClose.getInstance().doIt(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_SEND:
				model.actionSendProject(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_SEND_MAIL:
				model.actionSendProject();
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_PRINT:
				model.actionPrint(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_PREVIEW:
				model.actionPreview(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_PDF:
				model.actionPDF(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_DATAS:
				model.actionUpdateProjectDatas(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PROGRAM_EXIT:
				model.actionExit(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_OPEN_FROM_HISTORY:
				Object source = pEvent.getSource();
				if (source instanceof Component && ((Component) source).getName() != null) {
					ACommandOpen.getInstance().openProjectFromHistory(((Component) source).getName());
				}
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_NODE_NEW:
				model.actionNewProjectNode(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PROJECT_NODE_DELETE:
				model.actionDeleteProjectNode(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_SCREEN_SIZE_800_600:
				model.actionScreenSize(1);
				break;
			case ALibProjectActionKeys.ACTION_SCREEN_SIZE_1024_768:
				model.actionScreenSize(2);
				break;
			case ALibProjectActionKeys.ACTION_SCREEN_SIZE_FULL:
				model.actionScreenSize(3);
				break;
			case ALibProjectActionKeys.ACTION_TERMINOLOGY_CH:
				model.actionTerminology("CH");
				break;
			case ALibProjectActionKeys.ACTION_TERMINOLOGY_DE:
				model.actionTerminology("DE");
				break;
			case ALibProjectActionKeys.ACTION_TERMINOLOGY_GB:
				model.actionTerminology("GB");
				break;
			case ALibProjectActionKeys.ACTION_TERMINOLOGY_IT:
				model.actionTerminology("IT");
				break;
			case ALibProjectActionKeys.ACTION_TERMINOLOGY_FR:
				model.actionTerminology("FR");
				break;
			case ALibProjectActionKeys.ACTION_TERMINOLOGY_AT:
				model.actionTerminology("AT");
				break;
			case ALibProjectActionKeys.ACTION_LANGUAGE_DE:
				model.actionLanguage("de");
				break;
			case ALibProjectActionKeys.ACTION_LANGUAGE_FR:
				model.actionLanguage("fr");
				break;
			case ALibProjectActionKeys.ACTION_LANGUAGE_IT:
				model.actionLanguage("it");
				break;
			case ALibProjectActionKeys.ACTION_LANGUAGE_EN:
				model.actionLanguage("en");
				break;
			case ALibProjectActionKeys.ACTION_OPTIONS_PROPERTIES:
				model.actionProperties(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_HELP_ABOUT:
				model.actionAbout(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_HELP_CONTENTS:
				model.actionHelp(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_HELP_HINTS:
				model.actionHints(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_HELP_FUNCTION_KEYS:
				model.actionFunctionKeys(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_HELP_RECOMMEND:
				model.actionRecommend(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_HELP_UPDATE:
				model.actionUpdate(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_HELP_VERSION_UPGRADE:
				model.actionVersionUpgrade(pEvent);
				break;
			case ALibProjectActionKeys.ACTION_PRINT_OPTION:
				if (pEvent.getSource() instanceof JComboBox) {
					Object item = ((JComboBox<?>) pEvent.getSource()).getSelectedItem();
					if (item != null) {
						model.actionComboPrintOption(String.valueOf(item));
					}
				}
				break;
			default:
				break;
		}
	}

	private void dispatchPropertyChange(PropertyChangeEvent pEvent) {
		String name = pEvent.getPropertyName();
		if (name == null) {
			return;
		}
		ALibModel model = mModel;
		if (name.equals(ALibProjectKeys.PROJECT_EVENT_NEW_NODE)) {
			model.propertyChangeNewNode(pEvent);
		}
		else if (name.equals(ALibProjectKeys.PROJECT_EVENT_SELECT_NODE)) {
			model.propertyChangeSelectNode(pEvent);
		}
		else if (name.equals(ALibProjectKeys.PROJECT_EVENT_UNSELECT_NODE)) {
			model.propertyChangeUnselectNode(pEvent);
		}
		else if (name.equals(ALibProjectKeys.PROJECT_EVENT_DELETE_NODE)) {
			model.propertyChangeDeleteNode(pEvent);
		}
		else if (name.equals(ALibProjectKeys.PROJECT_EVENT_RENAME_NODE)) {
			model.propertyChangeRenameNode(pEvent);
		}
		else if (name.equals(ALibProjectKeys.PROJECT_EVENT_COPY_NODE)) {
			model.propertyChangeCopyNode(pEvent);
		}
		else if (name.equals(ALibProjectKeys.PROJECT_EVENT_UPDATE_NODE)) {
			model.propertyChangeUpdateNode(pEvent);
		}
		else if (name.equals(ALibProjectKeys.PROJECT_EVENT_SELECT_PROJECT)) {
			model.propertyChangeSelectProject(pEvent);
		}
		else if (name.equals(ALibProjectKeys.PROJECT_EVENT_SELECT_ADDRESS)) {
			model.propertyChangeSelectAddress(pEvent);
		}
		else if (name.equals(ALibProjectKeys.PROJECT_EVENT_PROPERTIES)) {
			model.propertyChangeProperties(pEvent);
		}
		else if (name.equals(ALibProjectKeys.PROJECT_EVENT_EMAIL_REGISTRATION)) {
			model.propertyChangeEMailRegistration(pEvent);
		}
		else if (name.equals(ALibProjectKeys.PROJECT_EVENT_FAX_REGISTRATION)) {
			model.propertyChangeFaxRegistration(pEvent);
		}
		else if (name.equals(ALibProjectKeys.PROJECT_EVENT_HTTP_REGISTRATION)) {
			model.propertyChangeHttpRegistration(pEvent);
		}
	}

	private void validateChanges() {
		if (mModel != null) {
			mModel.validateChanges();
		}
	}

	/** The action command as a number, null when it is none. */
	private static Integer toCommand(String pActionCommand) {
		if (pActionCommand == null || pActionCommand.length() == 0) {
			return null;
		}
		try {
			return Integer.valueOf(pActionCommand.trim());
		}
		catch (NumberFormatException ex) {
			return null;
		}
	}
}
