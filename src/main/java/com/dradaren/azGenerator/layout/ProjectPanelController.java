/*
 * JavaFX controller for a project form panel: it fills the form from a project, addresses and a
 * contact person, and writes the user's input back to them. The length-limited text fields are
 * created in initialize, so the FXML must be loaded before clear, the set methods or the save
 * methods are called. The two address buttons open an external address dialog; a confirmed choice
 * is stored in the panel's own fields and then shown in the text fields. Typing in the contact
 * field opens a contact dialog that is built once and reused. The controller registers with
 * ATextResource, and each notification re-reads every label, prompt and tooltip text.
 */
package com.dradaren.azGenerator.layout;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.dao.Anrede;
import ch.aliter.jALib.address.dao.Sachbearbeiter;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.mbh.mbhfx.application.DefaultApplicationFX;
import ch.mbh.mbhfx.scene.control.LimitedTextField;
import ch.mbh.mbhfx.scene.control.TooltipFX;

import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProject.AddressNode;
import com.dradaren.azGenerator.properties.dao.PropertiesDAO;
import com.dradaren.azGenerator.util.Constants;

import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.Observable;
import java.util.Observer;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class ProjectPanelController implements Observer {
	/**
	 * Selects which stored fields readAddress replaces: the delivery address alone, or the
	 * contractor address together with its contact person.
	 */
	private enum AddressType {
		deliveryAddress, contractorAddress
	};

	@FXML
	private Label projectName;
	@FXML
	private Label buildingPart;
	@FXML
	private Label listNumber;
	@FXML
	private Label planNumber;
	@FXML
	private Label deliveryAddress;
	@FXML
	private Label buildingContractor;
	@FXML
	private Label orderDate;
	@FXML
	private Label deliveryDate;

	/**
	 * The four limited fields below are not injected by FXML; they are built in initialize and
	 * added to these boxes, so they stay null until then.
	 */
	@FXML
	private HBox projectNameBox;
	private LimitedTextField projectNameField;
	@FXML
	private HBox buildingPartBox;
	private LimitedTextField buildingPartField;
	@FXML
	private HBox listNumberBox;
	private LimitedTextField listNumberField;
	@FXML
	private HBox planNumberBox;
	private LimitedTextField planNumberField;
	@FXML
	private TextField deliveryFirmField;
	@FXML
	private TextField deliveryAddressField;
	@FXML
	private TextField deliveryZipField;
	@FXML
	private TextField deliveryLocationField;
	@FXML
	private TextField buildingContractorFirmField;
	@FXML
	private TextField buildingContractorAddressField;
	@FXML
	private TextField buildingContractorZipField;
	@FXML
	private TextField buildingContractorLocationField;
	@FXML
	private TextField buildingContractorContactField;
	@FXML
	private DatePicker orderDateField;
	@FXML
	private DatePicker deliveryDateField;

	@FXML
	private Button deliveryAddressButton;
	@FXML
	private Button buildingAddressButton;
	@FXML
	private Button buildingAddressContactButton;

	/**
	 * Set only by readAddress and reset by clear; setDeliveryAddress shows an address without
	 * storing it here.
	 */
	private AAddress mDeliveryAddress = null;
	private AAddress mContractorAddress = null;
	/**
	 * Written by readAddress for the contractor, by setContractorContactPerson and by
	 * showExpertDialog, and read back through getContractorContactPerson.
	 */
	private Sachbearbeiter mSachbearbeiter = null;

	/**
	 * Built on the first call to showExpertDialog and reused for every later call.
	 */
	private ContactDialogController mContactDialogController = null;

	@FXML
	private void initialize() {
		projectNameField = new LimitedTextField(Constants.MAX_PROJECT_NAME_LENGTH);
		projectNameBox.getChildren().add(projectNameField);
		// Binding the minimum width to the box's width makes the field fill its box whenever the
		// box is resized.
		projectNameField.minWidthProperty().bind(projectNameBox.widthProperty());

		buildingPartField = new LimitedTextField(Constants.MAX_BUILDING_PART_LENGTH);
		buildingPartBox.getChildren().add(buildingPartField);
		buildingPartField.minWidthProperty().bind(buildingPartBox.widthProperty());

		listNumberField = new LimitedTextField(Constants.MAX_LIST_NUMBER_LENGTH);
		listNumberBox.getChildren().add(listNumberField);
		listNumberField.minWidthProperty().bind(listNumberBox.widthProperty());

		planNumberField = new LimitedTextField(Constants.MAX_PLAN_NUMBER_LENGTH);
		planNumberBox.getChildren().add(planNumberField);
		planNumberField.minWidthProperty().bind(planNumberBox.widthProperty());
		// A single Image is shared by the three ImageViews below; each button needs its own
		// ImageView, because a node can have only one parent.
		Image image = new Image(Constants.AZGENERATOR_MAIN_CLASS.getResource("icons/databaseIcon.png").toString());

		ImageView deliveryImage = new ImageView(image);
		deliveryAddressButton.setGraphic(deliveryImage);
		ImageView buildingImage = new ImageView(image);
		buildingAddressButton.setGraphic(buildingImage);
		ImageView contactImage = new ImageView(image);
		buildingAddressContactButton.setGraphic(contactImage);

		deliveryAddressButton.setTooltip(new TooltipFX("tooltip.command.searchDeliveryAddress"));
		buildingAddressButton.setTooltip(new TooltipFX("tooltip.command.searchContractorAddress"));
		buildingAddressContactButton.setTooltip(new TooltipFX("tooltip.command.searchContact"));

		// Hides the contact button at start, since no contractor address is stored yet.
		setContactSearchButtonVisible();

		textInit();
		// After this registration, every notification from ATextResource reaches update, which
		// calls textInit again.
		ATextResource.addObserver(this);
	}

	/**
	 * Runs at start and again on each text-resource notification. The casts to TooltipFX hold
	 * because initialize installs a TooltipFX on each of the three buttons.
	 */
	private void textInit() {
		projectName.setText(ATextResource.getText("LABEL_PROJECT_NAME"));
		buildingPart.setText(ATextResource.getText("LABEL_ORDER_BUILDING_PART"));
		listNumber.setText(ATextResource.getText("LABEL_ORDER_LIST_NUMBER"));
		planNumber.setText(ATextResource.getText("LABEL_ORDER_PLAN_NUMBER"));
		deliveryAddress.setText(ATextResource.getText("PRINT_LIEFERADRESSE"));
		buildingContractor.setText(ATextResource.getText("PRINT_BAUUNTERNEHMER"));
		orderDate.setText(ATextResource.getText("PRINT_BESTELLDATUM"));
		deliveryDate.setText(ATextResource.getText("PRINT_LIEFERTERMIN"));

		deliveryFirmField.setPromptText(ATextResource.getText("LABEL_ADR_FIRM"));
		deliveryAddressField.setPromptText(ATextResource.getText("LABEL_ADR_ADDRESS"));
		deliveryZipField.setPromptText(ATextResource.getText("LABEL_ADR_ZIP"));
		deliveryLocationField.setPromptText(ATextResource.getText("LABEL_ADR_LOCATION"));

		buildingContractorFirmField.setPromptText(ATextResource.getText("LABEL_ADR_FIRM"));
		buildingContractorAddressField.setPromptText(ATextResource.getText("LABEL_ADR_ADDRESS"));
		buildingContractorZipField.setPromptText(ATextResource.getText("LABEL_ADR_ZIP"));
		buildingContractorLocationField.setPromptText(ATextResource.getText("LABEL_ADR_LOCATION"));
		buildingContractorContactField.setPromptText(ATextResource.getText("LABEL_ADR_EXPERT_TITLE"));

		((TooltipFX) deliveryAddressButton.getTooltip()).refreshText();
		((TooltipFX) buildingAddressButton.getTooltip()).refreshText();
		((TooltipFX) buildingAddressContactButton.getTooltip()).refreshText();
	}

	/**
	 * Resets both the stored addresses and contact person and every visible field, then hides the
	 * contact button again, because the stored contractor address is now null.
	 */
	public void clear() {
		mDeliveryAddress = null;
		mContractorAddress = null;
		mSachbearbeiter = null;

		projectNameField.clear();
		buildingPartField.clear();
		listNumberField.clear();
		planNumberField.clear();

		deliveryFirmField.clear();
		deliveryAddressField.clear();
		deliveryZipField.clear();
		deliveryLocationField.clear();

		buildingContractorFirmField.clear();
		buildingContractorAddressField.clear();
		buildingContractorZipField.clear();
		buildingContractorLocationField.clear();
		buildingContractorContactField.clear();
		orderDateField.setValue(null);
		deliveryDateField.setValue(null);

		setContactSearchButtonVisible();
	}

	/**
	 * A null project is ignored. For a project that is not an AProjectV1, only the four text
	 * fields are set and both date pickers keep their current values.
	 */
	public void setProjectData(ADefaultProject pProject) {
		if (pProject == null) {
			return;
		}

		projectNameField.setText(pProject.getProjectName());
		buildingPartField.setText(pProject.getBuildingPart());
		listNumberField.setText(pProject.getListNumber());
		planNumberField.setText(pProject.getPlanNumber());

		if (pProject instanceof AProjectV1) {
			AProjectV1 projectV1 = (AProjectV1) pProject;
			LocalDate localDate = null;
			String date = projectV1.getBestellTermin();

			// Null or empty date strings empty the picker, so no value from an earlier project
			// stays.
			if (date != null && !date.isEmpty()) {
				// LocalDate.parse throws a DateTimeParseException if the stored string does not
				// match Constants.DATE_FORMATTER.
				localDate = LocalDate.parse(date, Constants.DATE_FORMATTER);
				orderDateField.setValue(localDate);
			} else {
				orderDateField.setValue(null);
			}

			// The delivery date comes from getDeliveryDate; only when that is null or empty does
			// getLieferTermin serve as the fallback.
			date = projectV1.getDeliveryDate();

			if (date != null && !date.isEmpty()) {
				localDate = LocalDate.parse(date, Constants.DATE_FORMATTER);
				deliveryDateField.setValue(localDate);
			} else {
				date = projectV1.getLieferTermin();

				if (date != null && !date.isEmpty()) {
					localDate = LocalDate.parse(date, Constants.DATE_FORMATTER);
					deliveryDateField.setValue(localDate);
				} else {
					deliveryDateField.setValue(null);
				}
			}
		}
	}

	/**
	 * pProject must not be null. An empty date picker leaves the project's stored date unchanged,
	 * so clearing a picker does not erase a saved date.
	 */
	public void saveProjectData(ADefaultProject pProject) {

		pProject.setProjectName(projectNameField.getText());
		pProject.setBuildingPart(buildingPartField.getText());
		pProject.setListNumber(listNumberField.getText());
		pProject.setPlanNumber(planNumberField.getText());

		if (pProject instanceof AProjectV1) {
			AProjectV1 projectV1 = (AProjectV1) pProject;

			if (orderDateField.getValue() != null) {
				projectV1.setBestellTermin(Constants.DATE_FORMATTER.format(orderDateField.getValue()));
			}
			
			if (deliveryDateField.getValue() != null) {
				projectV1.setDeliveryDate(Constants.DATE_FORMATTER.format(deliveryDateField.getValue()));
				// The same delivery date is written to both properties, which keeps
				// setProjectData's primary field and its fallback in step.
				projectV1.setLieferTermin(Constants.DATE_FORMATTER.format(deliveryDateField.getValue()));
			}
		}
	}

	/**
	 * A null address is ignored, and mDeliveryAddress is not updated here.
	 */
	public void setDeliveryAddress(AAddress pDeliveryAddress) {
		if (pDeliveryAddress == null) {
			return;
		}

		deliveryFirmField.setText(pDeliveryAddress.getFirm());
		deliveryAddressField.setText(pDeliveryAddress.getAddress());
		deliveryZipField.setText(pDeliveryAddress.getZIP());
		deliveryLocationField.setText(pDeliveryAddress.getLocation());
	}

	public void saveDeliveryAddress(AAddress pDeliveryAddress) {
		pDeliveryAddress.setFirm(deliveryFirmField.getText());
		pDeliveryAddress.setAddress(deliveryAddressField.getText());
		pDeliveryAddress.setZIP(deliveryZipField.getText());
		pDeliveryAddress.setLocation(deliveryLocationField.getText());
	}

	/**
	 * True as soon as any one of the four fields holds text, even a single space. For example,
	 * with only the ZIP field set to "8000" the result is true; it is false only when all four are
	 * null or empty.
	 */
	public boolean isDeliveryAddressValid() {
		if (deliveryFirmField.getText() != null && !deliveryFirmField.getText().isEmpty()) {
			return true;
		}

		if (deliveryAddressField.getText() != null && !deliveryAddressField.getText().isEmpty()) {
			return true;
		}

		if (deliveryZipField.getText() != null && !deliveryZipField.getText().isEmpty()) {
			return true;
		}

		if (deliveryLocationField.getText() != null && !deliveryLocationField.getText().isEmpty()) {
			return true;
		}

		return false;
	}

	/**
	 * Unlike the delivery variant, this one also fills the contact field, taking its value from
	 * the address's getExpert.
	 */
	public void setContractorAddress(AAddress pContractorAddress) {
		if (pContractorAddress == null) {
			return;
		}

		buildingContractorFirmField.setText(pContractorAddress.getFirm());
		buildingContractorAddressField.setText(pContractorAddress.getAddress());
		buildingContractorZipField.setText(pContractorAddress.getZIP());
		buildingContractorLocationField.setText(pContractorAddress.getLocation());
		buildingContractorContactField.setText(pContractorAddress.getExpert());
	}

	/**
	 * The contact field is not written back; the contact person is available through
	 * getContractorContactPerson instead.
	 */
	public void saveContractorAddress(AAddress pContractorAddress) {
		pContractorAddress.setFirm(buildingContractorFirmField.getText());
		pContractorAddress.setAddress(buildingContractorAddressField.getText());
		pContractorAddress.setZIP(buildingContractorZipField.getText());
		pContractorAddress.setLocation(buildingContractorLocationField.getText());
	}

	public boolean isContractorAddressValid() {
		if (buildingContractorFirmField.getText() != null && !buildingContractorFirmField.getText().isEmpty()) {
			return true;
		}

		if (buildingContractorAddressField.getText() != null && !buildingContractorAddressField.getText().isEmpty()) {
			return true;
		}

		if (buildingContractorZipField.getText() != null && !buildingContractorZipField.getText().isEmpty()) {
			return true;
		}

		if (buildingContractorLocationField.getText() != null && !buildingContractorLocationField.getText().isEmpty()) {
			return true;
		}

		return false;
	}

	/**
	 * A null argument clears the stored contact person but leaves the contact field's text
	 * unchanged, because setExpert returns early on null.
	 */
	public void setContractorContactPerson(Sachbearbeiter pExpert) {
		mSachbearbeiter = pExpert;
		setExpert(pExpert);
	}

	public Sachbearbeiter getContractorContactPerson() {
		return mSachbearbeiter;
	}

	/**
	 * Only the text in the contact field is checked, not mSachbearbeiter.
	 */
	public boolean isContractorContactPersonValid() {
		if (buildingContractorContactField.getText() != null && !buildingContractorContactField.getText().isEmpty()) {
			return true;
		}

		return false;
	}

	/**
	 * Builds "salutation first-name surname <email>" with single spaces between the parts. For
	 * example, a record with no salutation, first name "Anna", surname "Muster" and no email gives
	 * "Anna Muster <" + the field.noEmail text + ">".
	 */
	private void setExpert(Sachbearbeiter pExpert) {
		if (pExpert == null) {
			return;
		}

		StringBuffer expertString = new StringBuffer();
		int anredeId = pExpert.getAnredeId();

		// An id of zero or below adds no salutation.
		if (anredeId > 0) {
			appendExpertString(expertString, Anrede.getAnrede(anredeId).toString());
		}

		String surname = pExpert.getVorname();

		// a first name that already carries the salutation replaces the one added above
		if (surname != null && surname.startsWith("Herr ")) {
			expertString.setLength(0);
		}

		appendExpertString(expertString, surname);

		String name = pExpert.getName();

		appendExpertString(expertString, name);

		// When both names are missing, any salutation is dropped as well, so the field shows only
		// the email in angle brackets.
		if ((surname == null || surname.isEmpty()) && (name == null || name.isEmpty())) {
			expertString.setLength(0);
		}

		String email = pExpert.getEmail();

		if (email == null || email.isEmpty()) {
			email = ATextResource.getText("field.noEmail");
		}

		appendExpertString(expertString, "<" + email + ">");
		buildingContractorContactField.setText(expertString.toString());
	}

	/**
	 * Skips null and empty values and adds a space only between parts, so the result never starts
	 * with a space or holds two spaces in a row.
	 */
	private void appendExpertString(StringBuffer pExpertString, String pValue) {
		if (pValue == null) {
			return;
		}

		if (pValue.isEmpty()) {
			return;
		}

		if (pExpertString.length() > 0) {
			pExpertString.append(" ");
		}

		pExpertString.append(pValue);
	}

	/**
	 * The panel's own stored address and expert are replaced only when a selection is confirmed;
	 * only the fields of the chosen type are touched. Returns whether a selection was confirmed.
	 */
	private boolean readAddress(AddressType pAddressType) {
		AAddress address = null;
		Sachbearbeiter expert = null;
		AddressNode addressNode = new AddressNode();
		// PROPERTIES
		PropertiesDAO properties = (PropertiesDAO) ALibGlobals.getProperties();

		// The main stage is iconified while the address dialog is open and is maximized again only
		// on the confirmed path below.
		ALibGlobals.setStageIconified(DefaultApplicationFX.stage);

		if (addressNode.openAddressDialog("default", properties.getAddressPath(), false)) {
			ALibGlobals.setStageMaximized();
			// adresse
			Object o = addressNode.getAddress();

			// A confirmed dialog that returns something other than an AAddress stores null, so the
			// previously stored address is lost.
			if (o != null && o instanceof AAddress) {
				address = (AAddress) o;
			} else {
				address = null;
			}

			// sachbearbeiter
			o = addressNode.getExpert();

			if (o != null && o instanceof Sachbearbeiter) {
				expert = (Sachbearbeiter) o;
			} else {
				expert = null;
			}
		} else {
			return false;
		}

		// The contractor branch also replaces the contact person, even with null when the dialog
		// returned none.
		if (pAddressType == AddressType.deliveryAddress) {
			mDeliveryAddress = address;
		} else {
			mContractorAddress = address;
			mSachbearbeiter = expert;
		}
		return true;
	}

	/**
	 * Loads ContactDialog.fxml on the first call, shows the dialog with the current contact person
	 * and field, and returns whether the dialog returned a contact person.
	 */
	private boolean showExpertDialog() {
		if (mContactDialogController == null) {
			try {
				URL fxmlURL = Constants.AZGENERATOR_MAIN_CLASS.getResource("/com/dradaren/azGenerator/fxml/ContactDialog.fxml");
				FXMLLoader loader = new FXMLLoader(fxmlURL);
				TitledPane pane = (TitledPane) loader.load();

				pane.setText(ATextResource.getText("LABEL_ADR_EXPERT_TITLE"));

				Stage dialogStage = new Stage();

				// The dialog is application-modal and undecorated, and its owner is the main
				// stage.
				dialogStage.initModality(Modality.APPLICATION_MODAL);
				dialogStage.initStyle(StageStyle.UNDECORATED);
				dialogStage.initOwner(DefaultApplicationFX.stage);

				Scene dialogScene = new Scene(pane);
				dialogStage.setScene(dialogScene);

				Stage primaryStage = DefaultApplicationFX.stage;
				Scene primaryScene = primaryStage.getScene();
				ObservableList<String> list = primaryScene.getStylesheets();

				// The main scene's stylesheets are copied only when the dialog is first built;
				// stylesheets added to the main scene later do not reach the dialog.
				for (String css : list) {
					dialogScene.getStylesheets().add(css);
				}

				mContactDialogController = (ContactDialogController) loader.getController();
				mContactDialogController.setDialogStage(dialogStage);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		mContactDialogController.setExpert(mSachbearbeiter, buildingContractorContactField);
		mContactDialogController.showDialog();

		Sachbearbeiter expert = mContactDialogController.getExpert();

		// An existing contact person is updated in place, so a reference obtained earlier from
		// getContractorContactPerson sees the new values; otherwise the returned object itself is
		// adopted.
		if (expert != null) {
			if (mSachbearbeiter != null) {
				mSachbearbeiter.setAnredeId(expert.getAnredeId());
				mSachbearbeiter.setName(expert.getName());
				mSachbearbeiter.setVorname(expert.getVorname());
				mSachbearbeiter.setEmail(expert.getEmail());
			} else {
				mSachbearbeiter = expert;
			}

			return true;
		}

		return false;
	}

	/**
	 * The contact button is shown only when the stored contractor address has a record number
	 * above zero. This method is called only from initialize and clear.
	 */
	private void setContactSearchButtonVisible() {
		if (mContractorAddress != null && mContractorAddress.getRecordNumber() > 0) {
			buildingAddressContactButton.setVisible(true);
		} else {
			buildingAddressContactButton.setVisible(false);
		}
	}

	@FXML
	private void handleDeliveryAddressButton() {
		// After a cancelled dialog mDeliveryAddress and the fields keep their previous values.
		if (readAddress(AddressType.deliveryAddress)) {
			// Shows the address that readAddress has just stored.
			setDeliveryAddress(mDeliveryAddress);
		}
	}

	@FXML
	private void handleBuildingAddressButton() {
		if (readAddress(AddressType.contractorAddress)) {
			setContractorAddress(mContractorAddress);
			// The contact person is written after the address, so it replaces the expert text that
			// setContractorAddress put in the contact field.
			setExpert(mSachbearbeiter);
		}
	}

	@FXML
	private void handleBuildingAddressContactButton() {
		System.out.println("ProjectPanelController.handleBuildingAddressContactButton()");
	}

	@FXML
	private void handleBuildingAddressContactField(KeyEvent event) {
		// Every key except TAB opens the contact dialog, so the user can tab through the field
		// without the dialog appearing.
		if (event.getCode() != KeyCode.TAB) {
			if (showExpertDialog()) {
				setExpert(mSachbearbeiter);
			}
		}
	}
	@FXML
	private void handleOrderDatePicker() {
	}
	@FXML
	private void handleDeliveryDatePicker() {
	}

	@Override
	public void update(Observable o, Object arg) {
		textInit();
	}

}
