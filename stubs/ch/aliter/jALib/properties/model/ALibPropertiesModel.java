// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.model;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.properties.gui.ALibPropertiesFrame;

/**
 * Base of a program's options model. The constructor takes the options dialog
 * ({@link ALibPropertiesFrame}), gives it the listeners the subclass creates and adds the
 * library's pages: the system page always, the vendor, print setup and application center pages
 * where the subclass grants access. Subclasses add their own pages to {@link #mPropertiesFrame}
 * and keep their single instance in {@link #mInstance}.
 */
public abstract class ALibPropertiesModel {

	/** The program's options model (set by the subclass's getInstance). */
	protected static ALibPropertiesModel mInstance = null;

	/** The properties the dialog edits. */
	protected ALibPropertiesDAO mProperties;

	/** The options dialog. */
	protected ALibPropertiesFrame mPropertiesFrame;

	private boolean mChanged = false;

	protected ALibPropertiesModel(ALibPropertiesDAO pProperties) {
		mProperties = pProperties;
		mPropertiesFrame = ALibPropertiesFrame.getInstance(pProperties);
		ALibPropertiesActionListener actionListener = createActionListener();
		actionListener.setGUI(mPropertiesFrame);
		mPropertiesFrame.addActionListener(actionListener);
		mPropertiesFrame.addFocusListener(createFocusListener());
		mPropertiesFrame.addSystemPanel();
		if (hasAccessToVendorPanel()) {
			mPropertiesFrame.addVendorPanel();
		}
		if (hasAccessToPrintSetupPanel()) {
			mPropertiesFrame.addPrintSetupPanel();
		}
		if (hasAccessToApplicationCenterPanel()) {
			mPropertiesFrame.addApplicationCenterPanel();
		}
	}

	/** The action listener of the dialog (called once, by the constructor). */
	public abstract ALibPropertiesActionListener createActionListener();

	/** The focus listener of the dialog (called once, by the constructor). */
	public abstract ALibPropertiesFocusListener createFocusListener();

	/** True if the vendor page is shown. */
	public abstract boolean hasAccessToVendorPanel();

	/** True if the print setup page is shown. */
	public abstract boolean hasAccessToPrintSetupPanel();

	/** True if the application center page is shown. */
	public abstract boolean hasAccessToApplicationCenterPanel();

	/** Shows the options dialog over the program's main window. */
	public void showPropertyFrame() {
		mPropertiesFrame.setLocationRelativeTo(ALibGlobals.getFrame());
		mPropertiesFrame.setVisible(true);
	}

	/** True if the subclass marked a change that is not stored yet. */
	public boolean isChanged() {
		return mChanged;
	}

	public void setChanged(boolean pChanged) {
		mChanged = pChanged;
	}
}
