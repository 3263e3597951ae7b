// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application.views.menu;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.properties.dao.ALibProperties;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import java.io.IOException;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * The settings page of the user's own data (AOwner, saved in the home folder): firm, name, first
 * name, street, ZIP, location, phone, e-mail and the file of the firm's logo. The page also says
 * that the program runs as the unregistered basic version; no registration is confirmed here.
 */
public class OwnerRegistration extends GeneralContentSettingsPane {

	private static final String[] FIELD_KEYS = { "OWNER_FIRM", "OWNER_NAME", "OWNER_SURNAME", "OWNER_ADDRESS",
		"OWNER_ZIP", "OWNER_LOCATION", "OWNER_PHONE", "OWNER_EMAIL", "OWNER_LOGO" };

	private final TextField[] mFields = new TextField[FIELD_KEYS.length];
	private AOwner mOwner = null;

	@Override
	public void createPane(HBox pPane, ALibProperties pProperties, Stage pStage) {
		contentPane = pPane;
		stage = pStage;
		mOwner = AOwner.loadOwner();
		AAddress address = mOwner.getAddressObject();
		String[] values = { address.getFirm(), address.getName(), address.getSurname(), address.getAddress(),
			address.getZIP(), address.getLocation(), address.getPhone(), address.getFirstMail(), address.getFirmLogo() };
		GridPane grid = new GridPane();
		grid.setHgap(10);
		grid.setVgap(6);
		for (int ii = 0; ii < FIELD_KEYS.length; ii++) {
			mFields[ii] = new TextField(values[ii]);
			mFields[ii].setPrefColumnCount(30);
			grid.addRow(ii, new Label(ATextResource.getText(FIELD_KEYS[ii])), mFields[ii]);
		}
		ALibPropertiesDAO properties = ALibGlobals.getProperties();
		String program = properties == null ? "" : properties.getProgramName();
		Label registration = new Label(ATextResource.getText("ABOUT_UNREGISTERED") + " (" + program + ")");
		initStatusBarBox(new VBox(20, registration, grid));
		bind();
	}

	@Override
	public void save() {
		AAddress address = mOwner.getAddressObject();
		address.setFirm(mFields[0].getText());
		address.setName(mFields[1].getText());
		address.setSurname(mFields[2].getText());
		address.setAddress(mFields[3].getText());
		address.setZIP(mFields[4].getText());
		address.setLocation(mFields[5].getText());
		address.setPhone(mFields[6].getText());
		address.setFirstMail(mFields[7].getText());
		address.setFirmLogo(mFields[8].getText());
		try {
			mOwner.saveOwner(ALibGlobals.getProperties().getHomeDir());
		}
		catch (IOException ex) {
			ATrace.write(1, "OwnerRegistration.save: " + ex);
		}
	}
}
