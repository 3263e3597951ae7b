// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application.views.menu;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.properties.dao.ALibProperties;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import javafx.geometry.Insets;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

/**
 * The settings: a tree of pages on the left, the chosen page on the right. The tree is filled by
 * {@link #loadData()}; an item names the class of its page (a GeneralContentSettingsPane with a
 * constructor without arguments), which is made and shown when the item is chosen. An item
 * without class only groups others.
 */
public class SettingsPane extends HBox {

	/** An entry of the tree: its label and the class of its page (null for a group). */
	public static class Item<K, V> {

		private final SettingsPane mPane;
		private final K mLabel;
		private final V mPageClass;

		public Item(SettingsPane pPane, K pLabel, V pPageClass) {
			mPane = pPane;
			mLabel = pLabel;
			mPageClass = pPageClass;
		}

		public V getPageClass() {
			return mPageClass;
		}

		public SettingsPane getPane() {
			return mPane;
		}

		@Override
		public String toString() {
			return String.valueOf(mLabel);
		}
	}

	protected final TreeView<Item<String, Class>> treeView = new TreeView<Item<String, Class>>(
		new TreeItem<Item<String, Class>>());
	protected final Stage mStage;
	private final HBox mContentPane = new HBox();

	public SettingsPane(Stage pStage) {
		super(10);
		mStage = pStage;
		setPadding(new Insets(10));
		treeView.setShowRoot(false);
		treeView.setPrefWidth(220);
		mContentPane.setPrefSize(620, 450);
		getChildren().addAll(treeView, mContentPane);
		treeView.getSelectionModel().selectedItemProperty().addListener((observable, oldItem, newItem) -> {
			if (newItem != null && newItem.getValue() != null && newItem.getValue().getPageClass() != null) {
				showPage(newItem.getValue().getPageClass());
			}
		});
		loadData();
	}

	/** Fills the tree; programs give their pages. */
	public void loadData() {
	}

	/** Expands every item of the tree. */
	protected void expandTreeView() {
		expand(treeView.getRoot());
	}

	private static void expand(TreeItem<?> pItem) {
		pItem.setExpanded(true);
		for (TreeItem<?> child : pItem.getChildren()) {
			expand(child);
		}
	}

	private void showPage(Class<?> pPageClass) {
		GeneralContentSettingsPane page;
		try {
			page = (GeneralContentSettingsPane) pPageClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("settings page " + pPageClass.getName(), ex);
		}
		mContentPane.getChildren().clear();
		ALibPropertiesDAO properties = ALibGlobals.getProperties();
		page.createPane(mContentPane, properties instanceof ALibProperties ? (ALibProperties) properties : null, mStage);
	}
}
