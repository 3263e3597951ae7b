// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.module.ApplicationModule;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;

/**
 * Modules page of the options dialog: lists (read only) the calculation modules of the module
 * manager with name, key and norm country; the active module is marked.
 */
class ALibPropertiesModulesPanel extends JPanel implements ALibPropertiesPanel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMN_KEYS = { "LABEL_PROPERTIES_MODULES_ACTIVE",
		"LABEL_PROPERTIES_MODULES_NAME", "LABEL_PROPERTIES_MODULES_KEY", "LABEL_PROPERTIES_MODULES_COUNTRY" };

	private final ModuleManager mModuleManager;
	private final DefaultTableModel mTableModel = new DefaultTableModel() {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int pRow, int pColumn) {
			return false;
		}

		@Override
		public Class<?> getColumnClass(int pColumn) {
			return pColumn == 0 ? Boolean.class : String.class;
		}
	};

	ALibPropertiesModulesPanel(ModuleManager pModuleManager) {
		super(new BorderLayout());
		mModuleManager = pModuleManager;
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(new JScrollPane(new JTable(mTableModel)), BorderLayout.CENTER);
	}

	public void textInit() {
		select();
	}

	/** The page is read only. */
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
	}

	/** The page is read only. */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
	}

	public void select() {
		String[] columns = new String[COLUMN_KEYS.length];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = ATextResource.getText(COLUMN_KEYS[i]);
		}
		ApplicationModule active = mModuleManager.getActiveModule();
		Object[][] rows = new Object[mModuleManager.getModuleList().size()][];
		int row = 0;
		for (ApplicationModule module : mModuleManager.getModuleList().values()) {
			String name = module.getNameKey() != null ? ATextResource.getText(module.getNameKey()) : module.getModuleName();
			rows[row++] = new Object[] { Boolean.valueOf(module == active), name, module.getModuleKey(),
				module.getNormCountry() };
		}
		mTableModel.setDataVector(rows, columns);
	}

	/** Nothing to store. */
	public boolean save() {
		return true;
	}
}
