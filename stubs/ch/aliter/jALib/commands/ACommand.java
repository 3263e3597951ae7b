// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.utils.AUtil;

/**
 * A command of a program: a javax.swing.Action that menu items, buttons and tool bars run.
 * actionPerformed calls {@link #doIt()}.
 * <p>
 * <b>Icons.</b> An icon name n with resource class c gives c.getResource("icons/" + n + ".gif") as
 * small icon; with a selected icon also "icons/" + n + ".selected.gif" as small selected icon. The
 * constructors without resource class use the library's resource class (ch/aliter/jALib/icons).
 * A missing icon is null.
 * <p>
 * <b>Texts.</b> The name (Action.NAME, the text of a menu item) is given as text, or as a text key
 * with {@link #setNameKey(String)}. Short description (tool tip) and long description are given as
 * text keys: {@link #getShortDescription()} and {@link #getLongDescription()} return the keys, the
 * Action values SHORT_DESCRIPTION and LONG_DESCRIPTION hold their texts. {@link #textInit()}
 * translates the keys again; every command is an observer of {@link ATextResource} and calls
 * textInit when the language changes.
 * <p>
 * <b>Components.</b> The components that show the command are registered with
 * {@link #setComponent(Component)}; setEnabled and textInit reach them as well.
 */
public abstract class ACommand extends AbstractAction implements Observer {

	private static final long serialVersionUID = 1L;

	/** Action key of the small icon for the selected state. */
	public static final String SMALL_SELECTED_ICON = "SmallSelectedIcon";

	/** The library's resource class: its own icons lie in ch/aliter/jALib/icons. */
	private static final String LIBRARY_RESOURCE_CLASS = ALibGlobals.class.getName();

	private String mName = null;
	private String mNameKey = null;
	private String mShortDescriptionKey = null;
	private String mLongDescriptionKey = null;
	private String mMnemonicKey = null;
	private String mAcceleratorKey = null;
	private final List<Component> mComponents = new ArrayList<Component>();
	/** The JavaFX control that shows the command (JavaFX programs' tool bars). */
	private transient javafx.scene.control.Control mOwner = null;

	/** A command without name and icon. */
	public ACommand() {
		this((String) null, false);
	}

	/**
	 * A command with the name as text; icons named after the name are taken from the library.
	 * @param pName name and text of the command
	 * @param pHasSelectedIcon true: there is also a selected icon
	 */
	public ACommand(String pName, boolean pHasSelectedIcon) {
		super(pName);
		mName = pName;
		loadIcons(pName, LIBRARY_RESOURCE_CLASS, pHasSelectedIcon);
		ATextResource.addObserver(this);
	}

	/**
	 * A command with the name as text and an icon of the library.
	 * @param pName name and text of the command
	 * @param pIconName name of the icon
	 */
	public ACommand(String pName, String pIconName) {
		super(pName);
		mName = pName;
		loadIcons(pIconName, LIBRARY_RESOURCE_CLASS, false);
		ATextResource.addObserver(this);
	}

	/**
	 * A command shown by its icons: the name is also the icon name, and there is no text
	 * (Action.NAME stays unset unless setNameKey or setName gives one).
	 * @param pName name of the command and of its icons
	 * @param pResourceClassName class next to which the folder "icons" lies
	 * @param pHasSelectedIcon true: there is also a selected icon
	 */
	public ACommand(String pName, String pResourceClassName, boolean pHasSelectedIcon) {
		super();
		mName = pName;
		loadIcons(pName, pResourceClassName, pHasSelectedIcon);
		ATextResource.addObserver(this);
	}

	/**
	 * A command with the name as text and an icon.
	 * @param pName name and text of the command
	 * @param pIconName name of the icon
	 * @param pResourceClassName class next to which the folder "icons" lies
	 */
	public ACommand(String pName, String pIconName, String pResourceClassName) {
		super(pName);
		mName = pName;
		loadIcons(pIconName, pResourceClassName, false);
		ATextResource.addObserver(this);
	}

	// ---- running

	/** What the command does. */
	public abstract void doIt();

	/** Takes back what doIt did, where the command can. */
	public abstract void undoIt();

	/** Runs {@link #doIt()}. */
	public void actionPerformed(ActionEvent pEvent) {
		doIt();
	}

	/** Enables or disables the command and the components registered with it. */
	@Override
	public void setEnabled(boolean pEnabled) {
		super.setEnabled(pEnabled);
		for (Component component : new ArrayList<Component>(mComponents)) {
			component.setEnabled(pEnabled);
		}
	}

	// ---- texts

	/**
	 * Translates the text keys again (name, descriptions, mnemonic, accelerator) and sets the
	 * tool tip of the registered components.
	 */
	public void textInit() {
		if (mNameKey != null) {
			putValue(NAME, ATextResource.getText(mNameKey));
		}
		if (mShortDescriptionKey != null) {
			putValue(SHORT_DESCRIPTION, ATextResource.getText(mShortDescriptionKey));
		}
		if (mLongDescriptionKey != null) {
			putValue(LONG_DESCRIPTION, ATextResource.getText(mLongDescriptionKey));
		}
		if (mMnemonicKey != null) {
			applyMnemonic();
		}
		if (mAcceleratorKey != null) {
			applyAccelerator();
		}
		if (mShortDescriptionKey != null) {
			String toolTip = ATextResource.getText(mShortDescriptionKey);
			for (Component component : new ArrayList<Component>(mComponents)) {
				if (component instanceof JComponent) {
					((JComponent) component).setToolTipText(toolTip);
				}
			}
		}
	}

	/** Called by ATextResource when the language changes: {@link #textInit()}. */
	public void update(Observable pObservable, Object pArgument) {
		textInit();
	}

	/** The name: the text of the command, or the name given to the constructor when there is none. */
	public String getName() {
		Object name = getValue(NAME);
		return name != null ? name.toString() : mName;
	}

	/** Sets the name and text of the command. */
	public void setName(String pName) {
		mName = pName;
		putValue(NAME, pName);
	}

	/** Sets the text key of the name; the text is set at once and again by textInit. */
	public void setNameKey(String pNameKey) {
		mNameKey = pNameKey;
		putValue(NAME, ATextResource.getText(pNameKey));
	}

	/** The text key of the name, null if the name was given as text. */
	public String getNameKey() {
		return mNameKey;
	}

	/** Sets the text key of the short description (tool tip). */
	public void setShortDescription(String pKey) {
		mShortDescriptionKey = pKey;
		putValue(SHORT_DESCRIPTION, pKey == null ? null : ATextResource.getText(pKey));
	}

	/** The text key of the short description (tool tip). */
	public String getShortDescription() {
		return mShortDescriptionKey;
	}

	/** Sets the text key of the long description. */
	public void setLongDescription(String pKey) {
		mLongDescriptionKey = pKey;
		putValue(LONG_DESCRIPTION, pKey == null ? null : ATextResource.getText(pKey));
	}

	/** The text key of the long description. */
	public String getLongDescription() {
		return mLongDescriptionKey;
	}

	/** Sets the text key of the mnemonic: the first character of its text. */
	public void setMnemonicKey(String pKey) {
		mMnemonicKey = pKey;
		applyMnemonic();
	}

	/**
	 * Sets the text key of the accelerator; the text is a key stroke as javax.swing.KeyStroke
	 * reads it, e.g. "ctrl S". A text that is no key stroke gives no accelerator.
	 */
	public void setAcceleratorKey(String pKey) {
		mAcceleratorKey = pKey;
		applyAccelerator();
	}

	// ---- icons

	public Icon getSmallIcon() {
		return (Icon) getValue(SMALL_ICON);
	}

	public void setSmallIcon(Icon pIcon) {
		putValue(SMALL_ICON, pIcon);
	}

	public Icon getSmallSelectedIcon() {
		return (Icon) getValue(SMALL_SELECTED_ICON);
	}

	public void setSmallSelectedIcon(Icon pIcon) {
		putValue(SMALL_SELECTED_ICON, pIcon);
	}

	// ---- components

	/** Registers a component that shows this command (null is ignored). */
	public void setComponent(Component pComponent) {
		if (pComponent != null && !mComponents.contains(pComponent)) {
			mComponents.add(pComponent);
		}
	}

	/** The component registered last, null if there is none. */
	public Component getComponent() {
		return mComponents.isEmpty() ? null : mComponents.get(mComponents.size() - 1);
	}

	/** The JavaFX control that shows the command, null if there is none. */
	public javafx.scene.control.Control getOwner() {
		return mOwner;
	}

	/** Sets the JavaFX control that shows the command. */
	public void setOwner(javafx.scene.control.Control pOwner) {
		mOwner = pOwner;
	}

	/** Forgets all registered components. */
	public void removeAllComponents() {
		mComponents.clear();
	}

	// ---- internals

	private void loadIcons(String pIconName, String pResourceClassName, boolean pHasSelectedIcon) {
		setSmallIcon(AUtil.loadIconResource(pIconName, pResourceClassName));
		if (pHasSelectedIcon && pIconName != null) {
			setSmallSelectedIcon(AUtil.loadIconResource(pIconName + ".selected", pResourceClassName));
		}
	}

	private void applyMnemonic() {
		char mnemonic = ATextResource.getChar(mMnemonicKey);
		if (mnemonic != '\0') {
			putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.getExtendedKeyCodeForChar(mnemonic)));
		}
	}

	private void applyAccelerator() {
		KeyStroke keyStroke = KeyStroke.getKeyStroke(ATextResource.getText(mAcceleratorKey));
		if (keyStroke != null) {
			putValue(ACCELERATOR_KEY, keyStroke);
		}
	}
}
