/*
 * Fills the inherited settings tree with two labelled group nodes, system and user, placed under
 * the existing root. Each group holds one leaf that pairs a translated label with the pane class
 * to open for it: file path settings under system and owner registration under user.
 */
package com.dradaren.azGenerator.layout;

import ch.aliter.jALib.ATextResource;
import ch.mbh.mbhfx.application.views.menu.OwnerRegistration;
import ch.mbh.mbhfx.application.views.menu.SettingsPane;

import javafx.scene.control.TreeItem;
import javafx.stage.Stage;

public class AZSettingsPane extends SettingsPane {

  public AZSettingsPane(Stage stage) {
    super(stage);
  }

  public void loadData() {

    TreeItem<Item<String, Class>> treeItemSystem;
    TreeItem<Item<String, Class>> treeItemUser;
    TreeItem<Item<String, Class>> treeItem;

    // Group nodes pass null as the class, so they only group leaves and name no pane of their own.
    treeItemSystem = new TreeItem<Item<String, Class>>(new SettingsPane.Item<String, Class>(this,
            ATextResource.getText("LABEL_PROPERTIES_SYSTEM_TITLE"), null));
    treeView.getRoot().getChildren().add(treeItemSystem);
    
    treeItemUser = new TreeItem<Item<String, Class>>(new SettingsPane.Item<String, Class>(this,
            ATextResource.getText("LABEL_PROPERTIES_FILES_USER_SETTING"), null));
    treeView.getRoot().getChildren().add(treeItemUser);

    /** File path Settings **/
    treeItem = new TreeItem<Item<String, Class>>(new SettingsPane.Item<String, Class>(this,
            ATextResource.getText("LABEL_PROPERTIES_FILES_TITLE"), FilePathSettingsPane.class));
    treeItemSystem.getChildren().add(treeItem);

    treeItem = new TreeItem<Item<String, Class>>(new SettingsPane.Item<String, Class>(this,
        ATextResource.getText("LABEL_PROPERTIES_USER_DATA_TITLE"), OwnerRegistration.class));
    treeItemUser.getChildren().add(treeItem);

    // Runs after every node is added, so the expansion reaches the new groups and their leaves.
    expandTreeView();

  }
}
