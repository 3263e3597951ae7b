// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application.views.menu;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import java.net.URL;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.scene.Scene;

/**
 * The about pane: the program's image, name and version, copyright, that it runs as the
 * unregistered basic version, the vendors' web links (the internet addresses of the first and the
 * second vendor address of the settings) and a button that shows the trace log
 * ({@link #getlogPane()}). Programs add controls to the link row ({@link #initControls(HBox)})
 * and actions to the links ({@link #bindControls()}).
 */
public class AboutPane extends VBox {

	/** Link to the second vendor's web page. */
	protected Hyperlink linkMBH = new Hyperlink();
	/** Link to the first vendor's web page. */
	protected Hyperlink linkDradaren = new Hyperlink();
	/** Shows the trace log. */
	protected Button btnLog = new Button(ATextResource.getText("ABOUT_LOG"));

	protected final Stage mStage;

	/**
	 * @param pImage the program's image, null for none
	 * @param pCopyright the copyright line
	 * @param pStage the window the pane is shown in
	 */
	public AboutPane(URL pImage, String pCopyright, Stage pStage) {
		super(8);
		mStage = pStage;
		setPadding(new Insets(10));
		setAlignment(Pos.TOP_CENTER);
		if (pImage != null) {
			getChildren().add(new ImageView(new Image(pImage.toExternalForm())));
		}
		ALibPropertiesDAO properties = ALibGlobals.getProperties();
		if (properties != null) {
			getChildren().add(new Label(properties.getProgramName()));
			getChildren().add(new Label(ATextResource.getText("ABOUT_VERSION") + ": " + properties.getProgramVersion()));
			linkDradaren.setText(internet(properties.getFirstVendorAddress()));
			linkMBH.setText(internet(properties.getSecondVendorAddress()));
		}
		getChildren().add(new Label(pCopyright));
		getChildren().add(new Label(ATextResource.getText("ABOUT_UNREGISTERED")));
		HBox linkBox = new HBox(10, linkDradaren, linkMBH);
		linkBox.setAlignment(Pos.CENTER);
		initControls(linkBox);
		getChildren().addAll(linkBox, btnLog);
		bindControls();
	}

	/** Adds the program's controls to the link row. */
	protected void initControls(HBox pLinkBox) {
	}

	/** Sets the actions of the controls: the log button shows the log pane. */
	public void bindControls() {
		btnLog.setOnAction(event -> {
			Stage stage = new Stage();
			stage.setTitle(btnLog.getText());
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.initOwner(mStage);
			stage.setScene(new Scene(getlogPane()));
			stage.show();
		});
	}

	/** The pane that shows the trace log. */
	public LogPane getlogPane() {
		return new LogPane();
	}

	private static String internet(AAddress pAddress) {
		return pAddress == null || pAddress.getInternet() == null ? "" : pAddress.getInternet();
	}
}
