// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.commands.ACommandClose;
import ch.aliter.jALib.commands.ACommandNew;
import ch.aliter.jALib.commands.ACommandOpen;
import ch.aliter.jALib.commands.ACommandSave;
import ch.aliter.jALib.commands.ACommandSaveAs;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.project.util.ALibProjectActionKeys;
import ch.aliter.jALib.properties.dao.ALibProperties;
import ch.aliter.jALib.statusMessage.AStatusMessageManager;
import ch.aliter.jALib.swing.AToolBarButton;

/**
 * The main window of a program: menu bar, tool bar, the program's main panel and a status bar.
 * <p>
 * <b>Building.</b> {@link #init()} calls the hooks in this order: {@link #buildMenus()} (the
 * library's menus and tool bar exist already, the program adds to them), {@link #buildMainPanel()}
 * (centre), {@link #buildStatusBar()} (bottom; the default sets {@link #mStatusLabel}),
 * {@link #textInit()}. The constructor with properties calls init itself; after the constructor
 * without arguments the program sets {@link #mProperties} and calls init. The window is not shown
 * by init. The frame observes the texts (ATextResource): a language change calls
 * {@link #update(Observable, Object)}, which calls textInit.
 * <p>
 * <b>Menus</b> (menu bar: File, Options, Language, Help, in this order; the program inserts its own
 * with {@link #addToMenuBar(Component, int)}):
 * <ul>
 * <li>File: New, Open, Save, Save as, Close (the library's project commands), a separator, Exit.
 * Exit stays the last item: what the program adds after it is moved before the separator.</li>
 * <li>Options: Settings (model's actionProperties) and the window size (800 x 600, 1024 x 768,
 * full screen: {@link #setScreenSize(int)} and the model's actionScreenSize).</li>
 * <li>Language: Deutsch, Français, Italiano, English (model's actionLanguage, then
 * {@link #setLanguage(String)}).</li>
 * <li>Help: a separator and About (model's actionAbout).</li>
 * </ul>
 * The items carry the action commands of ALibProjectActionKeys. The model is
 * {@link ALibGlobals#getModel()}.
 * <p>
 * <b>Tool bar:</b> New, Open, Save; the program adds its buttons behind them.
 * <b>Status bar:</b> the messages of AStatusMessageManager, shown in {@link #mStatusLabel};
 * {@link #writeStatusMessage(String)} and {@link #clearStatusMessage()} write the frame's own
 * message.
 * <p>
 * <b>Exit:</b> closing the window calls {@link #programExit()}.
 */
public abstract class ADefaultApplicationFrame extends JFrame implements Observer {

	private static final long serialVersionUID = 1L;

	/** Key of the frame's own message in the status bar (AStatusMessageManager). */
	public static final String STATUS_MESSAGE_KEY = "ADefaultApplicationFrame.status";

	/** Languages of the Language menu and the keys of their item texts. */
	private static final String[] LANGUAGES = { "de", "fr", "it", "en" };
	private static final String[] LANGUAGE_KEYS = { "COMMAND_LANGUAGE_DE", "COMMAND_LANGUAGE_FR",
		"COMMAND_LANGUAGE_IT", "COMMAND_LANGUAGE_EN" };
	private static final int[] LANGUAGE_ACTIONS = { ALibProjectActionKeys.ACTION_LANGUAGE_DE,
		ALibProjectActionKeys.ACTION_LANGUAGE_FR, ALibProjectActionKeys.ACTION_LANGUAGE_IT,
		ALibProjectActionKeys.ACTION_LANGUAGE_EN };
	/** Window sizes of the Options menu (codes of setScreenSize) and the keys of their texts. */
	private static final int[] SCREEN_SIZES = { 1, 2, 3 };
	private static final String[] SCREEN_SIZE_KEYS = { "MENU_OPTIONS_SCREEN_SIZE_800_600",
		"MENU_OPTIONS_SCREEN_SIZE_1024_768", "MENU_OPTIONS_SCREEN_SIZE_FULL" };
	private static final int[] SCREEN_SIZE_ACTIONS = { ALibProjectActionKeys.ACTION_SCREEN_SIZE_800_600,
		ALibProjectActionKeys.ACTION_SCREEN_SIZE_1024_768, ALibProjectActionKeys.ACTION_SCREEN_SIZE_FULL };

	/** The program's properties. */
	protected ALibProperties mProperties = null;
	/** The label of the status bar (set by buildStatusBar). */
	protected JLabel mStatusLabel = null;

	private final JMenuBar mMenuBar = new JMenuBar();
	private final JMenu mFileMenu = new JMenu();
	private final JMenu mOptionMenu = new JMenu();
	private final JMenu mLanguageMenu = new JMenu();
	private final JMenu mHelpMenu = new JMenu();
	private final JToolBar mToolBar = new JToolBar();

	private final JMenuItem mExitItem = new JMenuItem();
	private final JSeparator mExitSeparator = new JSeparator();
	private final JMenuItem mPropertiesItem = new JMenuItem();
	private final JMenu mScreenSizeMenu = new JMenu();
	private final JRadioButtonMenuItem[] mScreenSizeItems = new JRadioButtonMenuItem[SCREEN_SIZES.length];
	private final JRadioButtonMenuItem[] mLanguageItems = new JRadioButtonMenuItem[LANGUAGES.length];
	private final JMenuItem mAboutItem = new JMenuItem();
	private JButton mBugTrackerButton = null;
	private boolean mInitialized = false;

	/** A main window whose program calls {@link #init()} (after setting mProperties). */
	public ADefaultApplicationFrame() {
		super();
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		buildLibraryMenus();
	}

	/** A main window for the properties; it is built at once (init). */
	public ADefaultApplicationFrame(ALibProperties pProperties) {
		this();
		mProperties = pProperties;
		init();
	}

	// ---- building

	/** Builds the window with the hooks (see the class comment); a second call does nothing. */
	public void init() {
		if (mInitialized) {
			return;
		}
		mInitialized = true;
		buildMenus();
		keepExitLast();

		Component mainPanel = buildMainPanel();
		Component statusBar = buildStatusBar();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mToolBar, BorderLayout.NORTH);
		if (mainPanel != null) {
			getContentPane().add(mainPanel, BorderLayout.CENTER);
		}
		if (statusBar != null) {
			getContentPane().add(statusBar, BorderLayout.SOUTH);
		}
		if (mStatusLabel != null) {
			AStatusMessageManager.create(mStatusLabel);
		}
		setJMenuBar(mMenuBar);

		// the frame and the panels built above set their texts when the texts are announced
		ATextResource.addObserver(this);
		ATextResource.refresh();
		selectLanguageItem(ATextResource.getLocale().getLanguage());
		if (getWidth() == 0 || getHeight() == 0) {
			setScreenSize(mProperties != null ? mProperties.getScreenSize() : 3);
		}
	}

	/** Hook: the program adds its menus and menu items (the library's menus exist). */
	protected abstract void buildMenus();

	/** Hook: the program's main panel (centre of the window); null for none. */
	protected abstract Component buildMainPanel();

	/** Hook: the status bar; the default is a panel with {@link #mStatusLabel}. */
	protected Component buildStatusBar() {
		JPanel statusPanel = new JPanel(new BorderLayout());
		statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		mStatusLabel = new JLabel(" ");
		statusPanel.add(mStatusLabel, BorderLayout.CENTER);
		return statusPanel;
	}

	/** Sets the texts of the library's menus; programs extend it for their own. */
	public void textInit() {
		mFileMenu.setText(ATextResource.getText("MENU_FILE"));
		mFileMenu.setMnemonic(ATextResource.getChar("MNEMONIC_FILE"));
		mExitItem.setText(ATextResource.getText("MENU_FILE_EXIT"));
		mOptionMenu.setText(ATextResource.getText("MENU_OPTIONS"));
		mOptionMenu.setMnemonic(ATextResource.getChar("MNEMONIC_OPTIONS"));
		mPropertiesItem.setText(ATextResource.getText("MENU_OPTIONS_DEFAULTS"));
		mScreenSizeMenu.setText(ATextResource.getText("MENU_OPTIONS_SCREEN_SIZE"));
		for (int ii = 0; ii < SCREEN_SIZES.length; ii++) {
			mScreenSizeItems[ii].setText(ATextResource.getText(SCREEN_SIZE_KEYS[ii]));
		}
		mLanguageMenu.setText(ATextResource.getText("MENU_LANGUAGE"));
		mLanguageMenu.setMnemonic(ATextResource.getChar("MNEMONIC_LANGUAGE"));
		for (int ii = 0; ii < LANGUAGES.length; ii++) {
			mLanguageItems[ii].setText(ATextResource.getText(LANGUAGE_KEYS[ii]));
		}
		mHelpMenu.setText(ATextResource.getText("MENU_HELP"));
		mHelpMenu.setMnemonic(ATextResource.getChar("MNEMONIC_HELP"));
		mAboutItem.setText(ATextResource.getText("MENU_HELP_INFO"));
		if (mBugTrackerButton != null) {
			mBugTrackerButton.setToolTipText(ATextResource.getText("TOOLTIP_BUG_TRACKER"));
			if (mBugTrackerButton.getIcon() == null) {
				mBugTrackerButton.setText(ATextResource.getText("BUTTON_BUG_TRACKER"));
			}
		}
	}

	/** The texts changed (ATextResource) or another observable reports: {@link #textInit()}. */
	public void update(Observable pObservable, Object pArgument) {
		textInit();
	}

	// ---- menus and tool bar

	public JMenu getFileMenu() {
		return mFileMenu;
	}

	public JMenu getOptionMenu() {
		return mOptionMenu;
	}

	public JMenu getLanguageMenu() {
		return mLanguageMenu;
	}

	public JMenu getHelpMenu() {
		return mHelpMenu;
	}

	public JToolBar getToolBar() {
		return mToolBar;
	}

	/** Adds a component (menu, label, button, glue) at the end of the menu bar. */
	public void addToMenuBar(Component pComponent) {
		mMenuBar.add(pComponent);
	}

	/** Adds a component to the menu bar at the index (0: before File). */
	public void addToMenuBar(Component pComponent, int pIndex) {
		mMenuBar.add(pComponent, pIndex);
	}

	/**
	 * Adds the bug tracker button at the end of the tool bar: it opens the bug tracker page of the
	 * installation's configuration (AInitialDB.getBugTrackerURL) in the browser. A second call
	 * adds no second button. The page is opened by the button itself; pActionListener, the
	 * program's listener, has nothing to do for it and is not added.
	 */
	public void addBugTrackerButton(ActionListener pActionListener) {
		if (mBugTrackerButton != null) {
			return;
		}
		Icon icon = AUtil.getBugTrackerIcon();
		// without the library's icon the button shows its text
		mBugTrackerButton = icon != null ? new JButton(icon) : new JButton(ATextResource.getText("BUTTON_BUG_TRACKER"));
		mBugTrackerButton.setMargin(new Insets(2, 2, 2, 2));
		mBugTrackerButton.setBorderPainted(false);
		mBugTrackerButton.setToolTipText(ATextResource.getText("TOOLTIP_BUG_TRACKER"));
		mBugTrackerButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				AInitialDB initialDB = AInitialDB.load(mProperties != null ? mProperties.getConfigDir() : null);
				initialDB.callWeb(initialDB.getBugTrackerURL());
			}
		});
		mBugTrackerButton.setEnabled(AInitialDB.load(mProperties != null ? mProperties.getConfigDir() : null)
			.getBugTrackerURL() != null);
		mToolBar.add(mBugTrackerButton);
	}

	// ---- status bar

	/** Shows the message in the status bar (replacing the frame's previous one). */
	public void writeStatusMessage(String pMessage) {
		AStatusMessageManager.addMessage(STATUS_MESSAGE_KEY, pMessage);
	}

	/** Clears the status bar (all messages). */
	public void clearStatusMessage() {
		AStatusMessageManager.clearAllMessages();
	}

	// ---- size and language

	/**
	 * Sizes the window: 1 = 800 x 600, 2 = 1024 x 768, 3 = full screen (maximized), 4 = the size
	 * and place stored in the properties; the window stays within the screen. The code is marked in
	 * the Options menu.
	 */
	public void setScreenSize(int pScreenSize) {
		for (int ii = 0; ii < SCREEN_SIZES.length; ii++) {
			mScreenSizeItems[ii].setSelected(SCREEN_SIZES[ii] == pScreenSize);
		}
		Rectangle screen = GraphicsEnvironment.isHeadless() ? new Rectangle(0, 0, 1024, 768)
			: GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		setExtendedState(Frame.NORMAL);
		switch (pScreenSize) {
			case 1:
				setBounds(screen.x, screen.y, 800, 600);
				break;
			case 2:
				setBounds(screen.x, screen.y, 1024, 768);
				break;
			case 4:
				if (mProperties != null && mProperties.getScreenWidth() > 0 && mProperties.getScreenHeight() > 0) {
					Point location = mProperties.getScreenLocation();
					setBounds(location != null ? location.x : screen.x, location != null ? location.y : screen.y,
						mProperties.getScreenWidth(), mProperties.getScreenHeight());
					break;
				}
				// nothing stored: full screen
			default:
				setBounds(screen);
				setExtendedState(Frame.MAXIMIZED_BOTH);
				break;
		}
		// keep the window on the screen
		Rectangle bounds = getBounds().intersection(screen);
		if (bounds.width < getWidth() || bounds.height < getHeight()) {
			setBounds(screen.x, screen.y, Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
		}
		validate();
	}

	/**
	 * Sets the language of the texts (e.g. "fr"; the country stays) and marks it in the Language
	 * menu; a new language is stored in the properties, which are saved.
	 */
	public void setLanguage(String pLanguage) {
		selectLanguageItem(pLanguage);
		if (pLanguage == null || pLanguage.equals(ATextResource.getLocale().getLanguage())) {
			return;
		}
		Locale locale = ATextResource.setTextbundle(pLanguage, "");
		setLocale(locale);
		if (mProperties != null) {
			mProperties.setLocale(locale);
			mProperties.saveProperties();
		}
	}

	// ---- exit

	/**
	 * Ends the program: takes over the model's changes; when the project is changed, asks whether
	 * to save it (Yes saves, Cancel keeps the program running); removes the project's lock, stores
	 * the window size, and ends the program (on a platform start only this window closes).
	 * @return false when the user cancelled, else true
	 */
	public boolean programExit() {
		ALibModel model = ALibGlobals.getModel();
		if (model != null && !model.actionCloseProject(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
			String.valueOf(ALibProjectActionKeys.ACTION_PROGRAM_EXIT)))) {
			return false;
		}
		if (model == null) {
			I_ProjectTreePanel treePanel = ALibGlobals.getProjectTreePanel();
			if (treePanel != null) {
				treePanel.deleteProjectLocking();
			}
		}
		if (mProperties != null) {
			if ((getExtendedState() & Frame.MAXIMIZED_BOTH) == 0 && isShowing()) {
				mProperties.setScreenWidth(getWidth());
				mProperties.setScreenHeight(getHeight());
				mProperties.setScreenLocation(getX(), getY());
			}
			mProperties.saveProperties();
		}
		if (mProperties != null && mProperties.isPlatformStartup()) {
			dispose();
		}
		else {
			System.exit(0);
		}
		return true;
	}

	/** Closing the window ends the program ({@link #programExit()}). */
	@Override
	protected void processWindowEvent(WindowEvent pEvent) {
		super.processWindowEvent(pEvent);
		if (pEvent.getID() == WindowEvent.WINDOW_CLOSING) {
			programExit();
		}
	}

	// ---- internals

	private void buildLibraryMenus() {
		// File
		mFileMenu.add(ACommandNew.getInstance());
		mFileMenu.add(ACommandOpen.getInstance());
		mFileMenu.add(ACommandSave.getInstance());
		mFileMenu.add(ACommandSaveAs.getInstance());
		mFileMenu.add(ACommandClose.getInstance());
		mFileMenu.add(mExitSeparator);
		mExitItem.setActionCommand(String.valueOf(ALibProjectActionKeys.ACTION_PROGRAM_EXIT));
		mExitItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				programExit();
			}
		});
		mFileMenu.add(mExitItem);

		// Options
		mPropertiesItem.setActionCommand(String.valueOf(ALibProjectActionKeys.ACTION_OPTIONS_PROPERTIES));
		mPropertiesItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				ALibModel model = ALibGlobals.getModel();
				if (model != null) {
					model.actionProperties(pEvent);
				}
			}
		});
		mOptionMenu.add(mPropertiesItem);
		ButtonGroup screenSizes = new ButtonGroup();
		for (int ii = 0; ii < SCREEN_SIZES.length; ii++) {
			final int screenSize = SCREEN_SIZES[ii];
			mScreenSizeItems[ii] = new JRadioButtonMenuItem();
			mScreenSizeItems[ii].setActionCommand(String.valueOf(SCREEN_SIZE_ACTIONS[ii]));
			mScreenSizeItems[ii].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent pEvent) {
					ALibModel model = ALibGlobals.getModel();
					if (model != null) {
						model.actionScreenSize(screenSize);
					}
					else if (mProperties != null) {
						mProperties.setScreenSize(screenSize);
						mProperties.saveProperties();
					}
					setScreenSize(screenSize);
				}
			});
			screenSizes.add(mScreenSizeItems[ii]);
			mScreenSizeMenu.add(mScreenSizeItems[ii]);
		}
		mOptionMenu.add(mScreenSizeMenu);

		// Language
		ButtonGroup languages = new ButtonGroup();
		for (int ii = 0; ii < LANGUAGES.length; ii++) {
			final String language = LANGUAGES[ii];
			mLanguageItems[ii] = new JRadioButtonMenuItem();
			mLanguageItems[ii].setActionCommand(String.valueOf(LANGUAGE_ACTIONS[ii]));
			mLanguageItems[ii].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent pEvent) {
					ALibModel model = ALibGlobals.getModel();
					if (model != null) {
						model.actionLanguage(language);
					}
					setLanguage(language);
				}
			});
			languages.add(mLanguageItems[ii]);
			mLanguageMenu.add(mLanguageItems[ii]);
		}

		// Help
		mAboutItem.setActionCommand(String.valueOf(ALibProjectActionKeys.ACTION_HELP_ABOUT));
		mAboutItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				ALibModel model = ALibGlobals.getModel();
				if (model != null) {
					model.actionAbout(pEvent);
				}
			}
		});
		mHelpMenu.addSeparator();
		mHelpMenu.add(mAboutItem);

		mMenuBar.add(mFileMenu);
		mMenuBar.add(mOptionMenu);
		mMenuBar.add(mLanguageMenu);
		mMenuBar.add(mHelpMenu);

		// Tool bar
		mToolBar.setFloatable(false);
		addToolBarButton(ACommandNew.getInstance());
		addToolBarButton(ACommandOpen.getInstance());
		addToolBarButton(ACommandSave.getInstance());
	}

	private void addToolBarButton(ACommand pCommand) {
		AToolBarButton button = new AToolBarButton(pCommand);
		button.setMargin(new Insets(2, 2, 2, 2));
		button.setBorderPainted(false);
		mToolBar.add(button);
	}

	/** Moves separator and Exit to the end of the File menu when the program added items after them. */
	private void keepExitLast() {
		int count = mFileMenu.getMenuComponentCount();
		if (count > 0 && mFileMenu.getMenuComponent(count - 1) == mExitItem) {
			return;
		}
		mFileMenu.remove(mExitSeparator);
		mFileMenu.remove(mExitItem);
		mFileMenu.add(mExitSeparator);
		mFileMenu.add(mExitItem);
	}

	private void selectLanguageItem(String pLanguage) {
		for (int ii = 0; ii < LANGUAGES.length; ii++) {
			mLanguageItems[ii].setSelected(LANGUAGES[ii].equals(pLanguage));
		}
	}
}
