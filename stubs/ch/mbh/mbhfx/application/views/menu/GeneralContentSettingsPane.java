// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application.views.menu;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.dao.ALibProperties;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * A page of the settings (SettingsPane). {@link #createPane} builds the page into the content
 * pane; the page puts its controls above the status bar with {@link #initStatusBarBox(Node)}.
 * The status bar's OK saves the page ({@link #save()}) and closes the settings, Close closes them
 * without saving ({@link #bind()} sets these actions).
 */
public abstract class GeneralContentSettingsPane {

	/** The pane the page is shown in. */
	protected HBox contentPane = null;
	/** The window of the settings. */
	protected Stage stage = null;

	protected final Button btnOk = new Button(ATextResource.getText("BUTTON_OK"));
	protected final Button btnClose = new Button(ATextResource.getText("BUTTON_CLOSE"));

	/**
	 * Builds the page into the pane.
	 * @param pPane the content pane of the settings
	 * @param pProperties the program's properties when they are ALibProperties, else null
	 * @param pStage the window of the settings
	 */
	public abstract void createPane(HBox pPane, ALibProperties pProperties, Stage pStage);

	/** Stores the page's values. */
	public abstract void save();

	/** Sets the actions of the status bar. */
	public void bind() {
		btnOk.setOnAction(event -> {
			save();
			stage.close();
		});
		btnClose.setOnAction(event -> stage.close());
	}

	/** Shows the page's controls above the status bar in the content pane. */
	protected void initStatusBarBox(Node pContent) {
		HBox statusBar = new HBox(10, btnOk, btnClose);
		statusBar.setAlignment(Pos.CENTER_RIGHT);
		VBox box = new VBox(20, pContent, statusBar);
		contentPane.getChildren().setAll(box);
	}
}
