// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application.views.menu;

import ch.aliter.jALib.ATextResource;

import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * The actions of a program's menu: the settings and the about pane, each shown in a modal window
 * over the main window. Programs give their own panes by overriding {@link #getAboutPane(Stage)}
 * and {@link #getSettingsPane(Stage)}.
 */
public class MenuActions {

	protected final Stage mMainFrame;

	public MenuActions(Stage pMainFrame) {
		mMainFrame = pMainFrame;
	}

	/** The about pane for the window it is shown in. */
	public AboutPane getAboutPane(Stage pStage) {
		return new AboutPane(null, "", pStage);
	}

	/** The settings pane for the window it is shown in. */
	public SettingsPane getSettingsPane(Stage pStage) {
		return new SettingsPane(pStage);
	}

	/** Shows the about pane. */
	public void showAbout() {
		Stage stage = newStage("ABOUT_TITLE");
		show(stage, getAboutPane(stage));
	}

	/** Shows the settings pane. */
	public void showSettings() {
		Stage stage = newStage("MENU_OPTIONS_DEFAULTS");
		show(stage, getSettingsPane(stage));
	}

	private Stage newStage(String pTitleKey) {
		Stage stage = new Stage();
		stage.setTitle(ATextResource.getText(pTitleKey));
		stage.initModality(Modality.APPLICATION_MODAL);
		if (mMainFrame != null) {
			stage.initOwner(mMainFrame);
		}
		return stage;
	}

	private void show(Stage pStage, Parent pPane) {
		Scene scene = new Scene(pPane);
		if (mMainFrame != null && mMainFrame.getScene() != null) {
			scene.getStylesheets().addAll(mMainFrame.getScene().getStylesheets());
		}
		pStage.setScene(scene);
		pStage.show();
	}
}
