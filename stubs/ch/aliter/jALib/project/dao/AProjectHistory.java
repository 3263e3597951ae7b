// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import ch.aliter.jALib.commands.ACommandOpen;
import ch.aliter.jALib.project.util.ALibProjectActionKeys;

/**
 * The projects opened or saved last (newest first, at most {@value #MAX_PROJECTS}), kept with the
 * properties. {@link #loadMenu(JMenu)} shows them in a menu before its last item (e.g. Exit),
 * followed by a separator; the entries follow every {@link #addProject(ADefaultProject)}.
 * <p>
 * An entry is a JMenuItem whose name is the project file and whose action command is
 * {@link ALibProjectActionKeys#ACTION_PROJECT_OPEN_FROM_HISTORY}. Choosing it goes to the action
 * listeners added with {@link #addActionListener(ActionListener)}; without any, the project is
 * opened with {@link ACommandOpen#openProjectFromHistory(String)}.
 */
public class AProjectHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	/** How many projects the history keeps. */
	public static final int MAX_PROJECTS = 8;

	/** Absolute paths of the project files, newest first. */
	private final ArrayList<String> mProjects = new ArrayList<String>();

	private transient List<ActionListener> mListeners;
	/** The menus showing the history and the components the history put into each. */
	private transient Map<JMenu, List<Component>> mMenus;

	public AProjectHistory() {
	}

	/** Puts the project's file at the top of the history (a project without file is ignored). */
	public synchronized void addProject(ADefaultProject pProject) {
		if (pProject == null || pProject.getEffectiveFile() == null) {
			return;
		}
		String path = pProject.getEffectiveFile().getAbsolutePath();
		mProjects.remove(path);
		mProjects.add(0, path);
		while (mProjects.size() > MAX_PROJECTS) {
			mProjects.remove(mProjects.size() - 1);
		}
		for (JMenu menu : menus().keySet()) {
			fillMenu(menu);
		}
	}

	/** Shows the history in the menu (see the class comment). */
	public synchronized void loadMenu(JMenu pMenu) {
		if (pMenu != null) {
			fillMenu(pMenu);
		}
	}

	/** An action listener that gets the choice of an entry instead of the default opening. */
	public synchronized void addActionListener(ActionListener pListener) {
		if (pListener != null && !listeners().contains(pListener)) {
			listeners().add(pListener);
		}
	}

	// ---- internals

	private void fillMenu(JMenu pMenu) {
		List<Component> old = menus().get(pMenu);
		int index = -1;
		if (old != null) {
			for (Component component : old) {
				int position = indexOf(pMenu, component);
				if (position >= 0 && (index < 0 || position < index)) {
					index = position;
				}
				pMenu.remove(component);
			}
		}
		if (index < 0) {
			index = Math.max(0, pMenu.getMenuComponentCount() - 1);
		}
		List<Component> added = new ArrayList<Component>();
		if (!mProjects.isEmpty()) {
			int number = 1;
			for (String path : mProjects) {
				JMenuItem item = createItem(number++, path);
				pMenu.insert(item, index++);
				added.add(item);
			}
			pMenu.insertSeparator(index);
			added.add(pMenu.getMenuComponent(index));
		}
		menus().put(pMenu, added);
	}

	private JMenuItem createItem(int pNumber, final String pPath) {
		JMenuItem item = new JMenuItem(pNumber + "  " + new File(pPath).getName());
		item.setToolTipText(pPath);
		item.setName(pPath);
		item.setActionCommand(String.valueOf(ALibProjectActionKeys.ACTION_PROJECT_OPEN_FROM_HISTORY));
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				List<ActionListener> listeners;
				synchronized (AProjectHistory.this) {
					listeners = new ArrayList<ActionListener>(listeners());
				}
				if (listeners.isEmpty()) {
					ACommandOpen.getInstance().openProjectFromHistory(pPath);
				}
				for (ActionListener listener : listeners) {
					listener.actionPerformed(pEvent);
				}
			}
		});
		return item;
	}

	private static int indexOf(JMenu pMenu, Component pComponent) {
		for (int ii = 0; ii < pMenu.getMenuComponentCount(); ii++) {
			if (pMenu.getMenuComponent(ii) == pComponent) {
				return ii;
			}
		}
		return -1;
	}

	private List<ActionListener> listeners() {
		if (mListeners == null) {
			mListeners = new ArrayList<ActionListener>();
		}
		return mListeners;
	}

	private Map<JMenu, List<Component>> menus() {
		if (mMenus == null) {
			mMenus = new IdentityHashMap<JMenu, List<Component>>();
		}
		return mMenus;
	}
}
