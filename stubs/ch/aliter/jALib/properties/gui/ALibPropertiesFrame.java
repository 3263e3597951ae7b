// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.properties.util.ALibPropertiesKeys;
import ch.aliter.jALib.swing.ADialog;

/**
 * The options dialog of a program (one instance, {@link #getInstance(ALibPropertiesDAO)}): its
 * pages are shown as tabs, a page's sub pages as tabs inside the page's tab (the page itself is
 * the first of them), with OK and Cancel below.
 * <p>
 * <b>Pages.</b> Programs add their pages ({@link ALibPropertiesPanel}, which are Swing
 * components) under a title key, at the top or below the page or group of a parent key
 * ("root" is the top). A parent key that no page has yet becomes a group (a tab with only the
 * pages below it). An {@link A_PropertiesPanel} brings its own title and its sub pages (shown
 * again after its select(), which may build them anew). The
 * library's own pages are added with {@link #addSystemPanel()} (folders of the program),
 * {@link #addVendorPanel()} (program and vendor data), {@link #addPrintSetupPanel()},
 * {@link #addApplicationCenterPanel()} and {@link #addModulesPanel(ModuleManager)}.
 * <p>
 * <b>Listeners.</b> The dialog's action and focus listeners are given to every page, also to
 * those added later. OK and Cancel (and closing the window) send the action commands
 * {@link ALibPropertiesKeys#ACTION_PROPERTIES_OK} and
 * {@link ALibPropertiesKeys#ACTION_PROPERTIES_CANCEL} to the action listeners, which store and
 * close (see {@link ALibPropertiesActionListener}); without any listener the dialog does this
 * itself.
 * <p>
 * <b>Showing and storing.</b> Each time the dialog is shown the pages set their texts, and every
 * page calls {@link ALibPropertiesPanel#select()} when it is first shown after the dialog opened.
 * {@link #save()} stores only the pages shown since the dialog was opened, so pages not looked at
 * keep the stored values.
 */
public class ALibPropertiesFrame extends ADialog {

	private static final long serialVersionUID = 1L;

	/** Title key of the dialog. */
	static final String TITLE_KEY = "MENU_OPTIONS";
	/** Parent key of the top level. */
	static final String ROOT_KEY = "root";
	/** Group of the system pages. */
	static final String SYSTEM_KEY = "LABEL_PROPERTIES_SYSTEM_TITLE";
	static final String FILES_KEY = "LABEL_PROPERTIES_FILES_TITLE";
	static final String VENDOR_KEY = "LABEL_PROPERTIES_VENDOR_TITLE";
	static final String PRINT_SETUP_KEY = "LABEL_PROPERTIES_PRINT_SETUP_TITLE";
	static final String APPLICATION_CENTER_KEY = "LABEL_PROPERTIES_APPLICATION_CENTER_TITLE";
	static final String MODULES_KEY = "LABEL_PROPERTIES_MODULES_TITLE";
	private static final String OK_KEY = "BUTTON_OK";
	private static final String CANCEL_KEY = "BUTTON_CANCEL";

	private static ALibPropertiesFrame sInstance = null;

	private final ALibPropertiesDAO mProperties;
	private final List<ALibPropertiesActionListener> mActionListeners = new ArrayList<ALibPropertiesActionListener>();
	private final List<ALibPropertiesFocusListener> mFocusListeners = new ArrayList<ALibPropertiesFocusListener>();
	/** Used when no action listener is registered. */
	private final ALibPropertiesActionListener mDefaultActionListener;

	/** The pages as a tree; the root is the top level. */
	private final Node mRoot = new Node(ROOT_KEY, null);
	/** Component shown in a tab (the page or its scroll pane) -> its page. */
	private final Map<Component, Node> mTabContents = new IdentityHashMap<Component, Node>();
	/** Pages shown since the dialog was opened. */
	private final Set<ALibPropertiesPanel> mShownPages = new HashSet<ALibPropertiesPanel>();
	private final JTabbedPane mTabbedPane = new JTabbedPane();
	private final JButton mButtonOK = new JButton();
	private final JButton mButtonCancel = new JButton();
	private ALibPropertiesPrintSetup mPrintSetupPanel = null;
	private boolean mTabsValid = false;
	private boolean mRebuildScheduled = false;
	private boolean mPacked = false;

	/** A page (or a group without page) with the pages below it. */
	private static final class Node {
		final String mTitleKey;
		final ALibPropertiesPanel mPage;
		final List<Node> mChildren = new ArrayList<Node>();
		boolean mSelectFirst = false;
		/** A sub page of an A_PropertiesPanel (getSubPanels). */
		boolean mSubPanel = false;

		Node(String pTitleKey, ALibPropertiesPanel pPage) {
			mTitleKey = pTitleKey;
			mPage = pPage;
		}
	}

	/** Selecting a tab shows a page: the page loads its values. */
	private final ChangeListener mTabListener = new ChangeListener() {
		public void stateChanged(ChangeEvent pEvent) {
			selectShownPage();
		}
	};

	/**
	 * The options dialog of the program; built on the first call with these properties, later
	 * calls return it as it is.
	 */
	public static synchronized ALibPropertiesFrame getInstance(ALibPropertiesDAO pProperties) {
		if (sInstance == null) {
			sInstance = new ALibPropertiesFrame(pProperties);
		}
		return sInstance;
	}

	/** Drops the dialog: the next getInstance builds a new one. */
	public static synchronized void forceNewPropertiesFrame() {
		if (sInstance != null) {
			sInstance.dispose();
			sInstance = null;
		}
	}

	protected ALibPropertiesFrame(ALibPropertiesDAO pProperties) {
		super(ALibGlobals.getFrame(), TITLE_KEY, null, true, true);
		mProperties = pProperties;
		mDefaultActionListener = new ALibPropertiesActionListener(pProperties);
		mDefaultActionListener.setGUI(this);

		mButtonOK.setActionCommand(String.valueOf(ALibPropertiesKeys.ACTION_PROPERTIES_OK));
		mButtonCancel.setActionCommand(String.valueOf(ALibPropertiesKeys.ACTION_PROPERTIES_CANCEL));
		ActionListener buttonListener = new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				fireAction(pEvent.getActionCommand());
			}
		};
		mButtonOK.addActionListener(buttonListener);
		mButtonCancel.addActionListener(buttonListener);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(mButtonOK);
		buttonPanel.add(mButtonCancel);

		JPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		mainPanel.add(mTabbedPane, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(mButtonOK);

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent pEvent) {
				fireAction(String.valueOf(ALibPropertiesKeys.ACTION_PROPERTIES_CANCEL));
			}
		});
	}

	// ---- listeners

	/** Adds an action listener; it is given to every page. */
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
		if (pActionListener == null || mActionListeners.contains(pActionListener)) {
			return;
		}
		mActionListeners.add(pActionListener);
		pActionListener.setGUI(this);
		for (ALibPropertiesPanel page : getPages()) {
			page.addActionListener(pActionListener);
		}
	}

	/** Adds a focus listener; it is given to every page. */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
		if (pFocusListener == null || mFocusListeners.contains(pFocusListener)) {
			return;
		}
		mFocusListeners.add(pFocusListener);
		for (ALibPropertiesPanel page : getPages()) {
			page.addFocusListener(pFocusListener);
		}
	}

	private void fireAction(String pCommand) {
		List<ALibPropertiesActionListener> listeners = new ArrayList<ALibPropertiesActionListener>(mActionListeners);
		if (listeners.isEmpty()) {
			listeners.add(mDefaultActionListener);
		}
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, pCommand);
		for (ALibPropertiesActionListener listener : listeners) {
			listener.actionPerformed(event);
		}
	}

	/**
	 * Leaves the dialog as Cancel does (the listeners' exit runs, the dialog closes).
	 */
	public void exitFromProperties() {
		fireAction(String.valueOf(ALibPropertiesKeys.ACTION_PROPERTIES_CANCEL));
	}

	// ---- pages

	/**
	 * Adds a page at the top level.
	 * @param pTitleKey text key of the tab
	 * @param pPanel the page, a Swing component
	 */
	public void addPropertyPanel(String pTitleKey, ALibPropertiesPanel pPanel) {
		addPage(pTitleKey, ROOT_KEY, pPanel, false);
	}

	/**
	 * Adds a page that brings its title (getPanelTitle) and its sub pages.
	 * @param pParentKey title key of the page or group it belongs to ("root" for the top level)
	 * @param pPanel the page
	 */
	public void addPropertyPanel(String pParentKey, A_PropertiesPanel pPanel) {
		Node node = addPage(pPanel.getPanelTitle(), pParentKey, pPanel, false);
		addSubPanels(node, pPanel);
	}

	/**
	 * Adds a page below another page or group.
	 * @param pTitleKey text key of the tab
	 * @param pParentKey title key of the page or group it belongs to ("root" for the top level)
	 * @param pPanel the page, a Swing component
	 * @param pSelectFirst true: the page is the one shown when the dialog opens
	 */
	public void addPropertyPanel(String pTitleKey, String pParentKey, ALibPropertiesPanel pPanel, boolean pSelectFirst) {
		addPage(pTitleKey, pParentKey, pPanel, pSelectFirst);
	}

	/** Adds the group of the system pages with the page of the program's folders. */
	public void addSystemPanel() {
		if (findNode(mRoot, FILES_KEY) == null) {
			addPage(FILES_KEY, SYSTEM_KEY, new ALibPropertiesFilesPanel(mProperties), false);
		}
	}

	/** Adds the page with the program's and the vendor's data. */
	public void addVendorPanel() {
		if (findNode(mRoot, VENDOR_KEY) == null) {
			addPage(VENDOR_KEY, ROOT_KEY, new ALibPropertiesVendorPanel(mProperties), false);
		}
	}

	/** Adds the page that sets up the page format of single documents (see getPrintSetupPanel). */
	public void addPrintSetupPanel() {
		if (mPrintSetupPanel == null) {
			mPrintSetupPanel = new ALibPropertiesPrintSetup(mProperties);
			addPage(PRINT_SETUP_KEY, ROOT_KEY, mPrintSetupPanel, false);
		}
	}

	/** Adds the page of the application center connection. */
	public void addApplicationCenterPanel() {
		if (findNode(mRoot, APPLICATION_CENTER_KEY) == null) {
			addPage(APPLICATION_CENTER_KEY, ROOT_KEY, new ALibPropertiesApplicationCenterPanel(mProperties), false);
		}
	}

	/** Adds the page that lists the calculation modules of the module manager. */
	public void addModulesPanel(ModuleManager pModuleManager) {
		if (findNode(mRoot, MODULES_KEY) == null) {
			addPage(MODULES_KEY, ROOT_KEY, new ALibPropertiesModulesPanel(pModuleManager), false);
		}
	}

	/** The print setup page, null if it was not added. */
	public ALibPropertiesPrintSetup getPrintSetupPanel() {
		return mPrintSetupPanel;
	}

	private Node addPage(String pTitleKey, String pParentKey, ALibPropertiesPanel pPanel, boolean pSelectFirst) {
		if (!(pPanel instanceof Component)) {
			throw new IllegalArgumentException("a properties page must be a component: " + pPanel);
		}
		Node parent = mRoot;
		if (pParentKey != null && !ROOT_KEY.equals(pParentKey)) {
			parent = findNode(mRoot, pParentKey);
			if (parent == null) {
				parent = new Node(pParentKey, null);
				mRoot.mChildren.add(parent);
			}
		}
		Node node = new Node(pTitleKey, pPanel);
		node.mSelectFirst = pSelectFirst;
		parent.mChildren.add(node);
		for (ALibPropertiesActionListener listener : mActionListeners) {
			pPanel.addActionListener(listener);
		}
		for (ALibPropertiesFocusListener listener : mFocusListeners) {
			pPanel.addFocusListener(listener);
		}
		invalidateTabs();
		return node;
	}

	private void addSubPanels(Node pNode, A_PropertiesPanel pPanel) {
		for (A_PropertiesPanel subPanel : pPanel.getSubPanels()) {
			Node child = addPage(subPanel.getPanelTitle(), null, subPanel, false);
			// addPage put it at the top; move it below its page
			mRoot.mChildren.remove(child);
			child.mSubPanel = true;
			pNode.mChildren.add(child);
			addSubPanels(child, subPanel);
		}
	}

	/**
	 * Shows the current sub pages of an A_PropertiesPanel page (it may have replaced them in
	 * select()).
	 */
	private void updateSubPanels(final Node pNode) {
		List<ALibPropertiesPanel> shown = new ArrayList<ALibPropertiesPanel>();
		for (Node child : pNode.mChildren) {
			if (child.mSubPanel) {
				shown.add(child.mPage);
			}
		}
		if (shown.equals(((A_PropertiesPanel) pNode.mPage).getSubPanels())) {
			return;
		}
		List<Node> others = new ArrayList<Node>();
		for (Node child : pNode.mChildren) {
			if (!child.mSubPanel) {
				others.add(child);
			}
		}
		pNode.mChildren.clear();
		addSubPanels(pNode, (A_PropertiesPanel) pNode.mPage);
		pNode.mChildren.addAll(others);
		// the tabs are rebuilt after the tab change that selected the page
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (!mTabsValid) {
					buildTabs();
				}
				showNode(pNode);
			}
		});
	}

	private static Node findNode(Node pNode, String pTitleKey) {
		for (Node child : pNode.mChildren) {
			if (pTitleKey.equals(child.mTitleKey)) {
				return child;
			}
			Node found = findNode(child, pTitleKey);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private List<ALibPropertiesPanel> getPages() {
		List<ALibPropertiesPanel> pages = new ArrayList<ALibPropertiesPanel>();
		collectPages(mRoot, pages);
		return pages;
	}

	private static void collectPages(Node pNode, List<ALibPropertiesPanel> pPages) {
		if (pNode.mPage != null) {
			pPages.add(pNode.mPage);
		}
		for (Node child : pNode.mChildren) {
			collectPages(child, pPages);
		}
	}

	/** The tabs are built again (at once while the dialog is hidden, else after the current event). */
	private void invalidateTabs() {
		mTabsValid = false;
		if (isVisible() && !mRebuildScheduled) {
			mRebuildScheduled = true;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mRebuildScheduled = false;
					if (!mTabsValid) {
						buildTabs();
					}
				}
			});
		}
	}

	// ---- tabs

	private void buildTabs() {
		mTabContents.clear();
		removeTabs(mTabbedPane);
		fillTabs(mTabbedPane, mRoot);
		mTabsValid = true;
		Node first = findSelectFirst(mRoot);
		if (first != null) {
			showNode(first);
		}
	}

	private void removeTabs(JTabbedPane pTabbedPane) {
		pTabbedPane.removeChangeListener(mTabListener);
		pTabbedPane.removeAll();
	}

	/** Adds a tab for each page below the node. */
	private void fillTabs(JTabbedPane pTabbedPane, Node pNode) {
		for (Node child : pNode.mChildren) {
			pTabbedPane.addTab(ATextResource.getText(child.mTitleKey), createTabContent(child));
		}
		pTabbedPane.addChangeListener(mTabListener);
	}

	private Component createTabContent(Node pNode) {
		Component pageContent = null;
		if (pNode.mPage != null) {
			JScrollPane scrollPane = new JScrollPane((Component) pNode.mPage);
			scrollPane.setBorder(BorderFactory.createEmptyBorder());
			mTabContents.put(scrollPane, pNode);
			pageContent = scrollPane;
		}
		if (pNode.mChildren.isEmpty()) {
			return pageContent;
		}
		JTabbedPane inner = new JTabbedPane();
		if (pageContent != null) {
			inner.addTab(ATextResource.getText(pNode.mTitleKey), pageContent);
		}
		fillTabs(inner, pNode);
		return inner;
	}

	private static Node findSelectFirst(Node pNode) {
		for (Node child : pNode.mChildren) {
			if (child.mSelectFirst) {
				return child;
			}
			Node found = findSelectFirst(child);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Selects the tabs that lead to the page of the node. */
	private void showNode(Node pNode) {
		for (Map.Entry<Component, Node> entry : mTabContents.entrySet()) {
			if (entry.getValue() == pNode) {
				Component content = entry.getKey();
				while (content.getParent() instanceof JTabbedPane) {
					JTabbedPane tabbedPane = (JTabbedPane) content.getParent();
					tabbedPane.setSelectedComponent(content);
					content = tabbedPane;
				}
				return;
			}
		}
	}

	/** The page in the selected tabs calls select() (once per opening of the dialog). */
	private void selectShownPage() {
		if (!isVisible()) {
			return;
		}
		Component content = mTabbedPane.getSelectedComponent();
		while (content instanceof JTabbedPane) {
			content = ((JTabbedPane) content).getSelectedComponent();
		}
		Node node = content == null ? null : mTabContents.get(content);
		if (node != null && mShownPages.add(node.mPage)) {
			node.mPage.select();
			if (node.mPage instanceof A_PropertiesPanel) {
				updateSubPanels(node);
			}
		}
	}

	// ---- showing and storing

	/**
	 * Showing the dialog sets the texts of the pages and lets the shown page load its values.
	 */
	@Override
	public void setVisible(boolean pVisible) {
		if (pVisible && !isVisible()) {
			if (!mTabsValid) {
				buildTabs();
			}
			mShownPages.clear();
			mButtonOK.setText(ATextResource.getText(OK_KEY));
			mButtonCancel.setText(ATextResource.getText(CANCEL_KEY));
			textInitTabs(mTabbedPane, mRoot);
			for (ALibPropertiesPanel page : getPages()) {
				page.textInit();
			}
			if (!mPacked) {
				pack();
				Dimension size = getSize();
				setSize(Math.max(size.width, 600), Math.max(size.height, 450));
				setLocationRelativeTo(getOwner());
				mPacked = true;
			}
			super.setVisible(true);
		}
		else if (!pVisible) {
			super.setVisible(false);
		}
	}

	/** The shown page is selected as soon as the window is open. */
	@Override
	protected void processWindowEvent(WindowEvent pEvent) {
		super.processWindowEvent(pEvent);
		if (pEvent.getID() == WindowEvent.WINDOW_OPENED || pEvent.getID() == WindowEvent.WINDOW_ACTIVATED) {
			selectShownPage();
		}
	}

	private void textInitTabs(JTabbedPane pTabbedPane, Node pNode) {
		int index = 0;
		if (pTabbedPane.getTabCount() > pNode.mChildren.size()) {
			// the page's own tab comes first
			pTabbedPane.setTitleAt(0, ATextResource.getText(pNode.mTitleKey));
			index = 1;
		}
		for (Node child : pNode.mChildren) {
			if (index >= pTabbedPane.getTabCount()) {
				return;
			}
			pTabbedPane.setTitleAt(index, ATextResource.getText(child.mTitleKey));
			Component content = pTabbedPane.getComponentAt(index);
			if (content instanceof JTabbedPane) {
				textInitTabs((JTabbedPane) content, child);
			}
			index++;
		}
	}

	/**
	 * Stores the pages shown since the dialog was opened.
	 * @return false if a page could not store its values
	 */
	public boolean save() {
		for (ALibPropertiesPanel page : getPages()) {
			if (mShownPages.contains(page) && !page.save()) {
				return false;
			}
		}
		return true;
	}
}
