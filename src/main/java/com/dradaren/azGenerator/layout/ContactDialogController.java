package com.dradaren.azGenerator.layout;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.dao.Anrede;
import ch.aliter.jALib.address.dao.Sachbearbeiter;

import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

/**
 * The Class ContactDialogController.
 */
public class ContactDialogController implements Observer {

  /**
   * Local part allows the listed special characters; the domain part only letters, digits, dots
   * and hyphens, so "a@b" matches but an address with a space does not.
   */
  private static final String EMAIL_REGIX = "^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^.-]+@[a-zA-Z0-9.-]+$";
  private static final Pattern EMAIL_PATTERN = Pattern.compile(EMAIL_REGIX);

  /** The salutation label. */
  @FXML
  private Label salutation;

  @FXML
  private Label name;

  @FXML
  private Label surname;

  @FXML
  private Label email;

  @FXML
  private ComboBox<Anrede> salutationComboBox;

  @FXML
  private TextField nameField;

  @FXML
  private TextField surnameField;

  @FXML
  private TextField emailField;

  @FXML
  private Button applyButton;

  @FXML
  private Button cancelButton;

  @FXML
  private Button deleteButton;

  private Stage mDialogStage;

  private Sachbearbeiter mExpert;

  /**
   * Initializes the controller class. This method is automatically called after the fxml file has been loaded.
   */
  @FXML
  private void initialize() {
    textInit();
    // Registered so that labels are rewritten through update() whenever the text resource changes
    // language.
    ATextResource.addObserver(this);
  }

  /**
   * Sets the dialog stage.
   *
   * @param pDialogStage the new dialog stage
   */
  public void setDialogStage(Stage pDialogStage) {
    mDialogStage = pDialogStage;
  }

  /**
   * Set Showing contact Dialog and set focus.
   */
  public void showDialog() {
    // A dialog that already holds valid data is treated as an existing contact, so only then is
    // the delete button offered.
    if (isInputValid()) {
      deleteButton.setVisible(true);
    } else {
      deleteButton.setVisible(false);
    }
    nameField.requestFocus();
    mDialogStage.showAndWait();
  }

  /**
   * Sets the expert and fills the dialog fields.
   *
   * @param pExpert Expert
   * @param pContactField Contact Field
   */
  public void setExpert(Sachbearbeiter pExpert, TextField pContactField) {
    // Clears every field first so that values from a previous use of this dialog never leak into a
    // new contact.
    handleDelete();
    if (pExpert != null) {
      mExpert = pExpert;
      salutationComboBox.getSelectionModel().select(Anrede.getAnrede(mExpert.getAnredeId()));
      nameField.setText(mExpert.getName());
      surnameField.setText(mExpert.getVorname());
      emailField.setText(mExpert.getEmail());
    } else {
      mExpert = null;
      // With no expert yet, the text typed in the contact field is used as the name to start from.
      nameField.setText(pContactField.getText());
    }
    
    // Must run after the fields are filled, since the apply state depends on their contents.
    setApplyButtonEnabled();
    
  }

  /**
   * Gets the expert.
   *
   * @return the expert
   */
  public Sachbearbeiter getExpert() {
    return mExpert;
  }

  private void setApplyButtonEnabled() {
    
      boolean isInputValid = isInputValid(); 
      applyButton.setDisable(!isInputValid);
  }

  /**
   * A name alone is enough and the email may then be empty, but any email given must match; with
   * no name a valid email is required. For example, name "Muster" with email "" is valid, while an
   * empty name with email "a@b" is valid as well.
   */
  private boolean isInputValid() {
    String email = emailField.getText();
    if (nameField.getText() != null && !nameField.getText().isEmpty()) {
      if (email == null || email.isEmpty()) {
        return true;
      }
      return isValidEmail(email);
    } else {
      return isValidEmail(email);
    }
  }

  /**
   * Validate Email with regular expression.
   *
   * @param pEnteredEmail the pEntered email address for validation
   * @return true valid eMail, false invalid eMail
   */
  private boolean isValidEmail(String pEnteredEmail) {
    // Null or empty is rejected here so that an email-only contact always has a real address.
    if (pEnteredEmail == null || pEnteredEmail.isEmpty()) {
      return false;
    }
    Matcher matcher = EMAIL_PATTERN.matcher(pEnteredEmail);
    return matcher.matches();
  }

  /**
   * Initialize text resources..
   */
  private void textInit() {
    salutation.setText(ATextResource.getText("LABEL_ADR_SALUTATION"));
    name.setText(ATextResource.getText("LABEL_ADR_NAME"));
    surname.setText(ATextResource.getText("LABEL_ADR_SURNAME"));
    email.setText(ATextResource.getText("LABEL_ADR_FIRST_EMAIL"));
    applyButton.setText(ATextResource.getText("BUTTON_APPLY"));
    cancelButton.setText(ATextResource.getText("BUTTON_CANCEL"));
    deleteButton.setText(ATextResource.getText("BUTTON_DELETE"));
    // Cleared before refilling because this runs again on every language change and would
    // otherwise duplicate the salutations.
    salutationComboBox.getItems().clear();
    salutationComboBox.getItems().addAll(Anrede.getAnredeList());
  }

  /**
   * Called when the Apply button is pushed.
   * 
   */
  @FXML
  private void handleApply() {
    // A new contact is created only when none was passed in; otherwise the given expert is changed
    // in place.
    if (mExpert == null) {
      mExpert = new Sachbearbeiter();

    }
    
    // Relies on a salutation always being selected, which handleDelete ensures by preselecting
    // one.
    mExpert.setAnredeId(salutationComboBox.getSelectionModel().getSelectedItem().getAnredeId());
    mExpert.setName(nameField.getText());
    mExpert.setVorname(surnameField.getText());
    mExpert.setEmail(emailField.getText());

    mDialogStage.close();

  }
  /**
   * Called when the delete button is pushed.
   */
  @FXML
  private void handleDelete() {
    // Resets the salutation to the entry with id 2 rather than leaving it empty, so apply always
    // finds a selection.
    salutationComboBox.getSelectionModel().select(Anrede.getAnrede(2));
    nameField.setText(null);
    surnameField.setText(null);
    emailField.setText(null);
    
    // Empty fields leave no valid input, so apply is disabled after a reset.
    setApplyButtonEnabled();
  }

  /**
   * Called when the user clicks cancel.
   */
  @FXML
  private void handleCancel() {
    // Nulling the expert tells the caller via getExpert() that the dialog was cancelled.
    mExpert = null;
    mDialogStage.close();
  }

  /**
   * Name field validieren
   */
  @FXML
  private void handleNameField() {
    setApplyButtonEnabled();
  }

  /**
   * eMail field validieren
   */
  @FXML
  private void handleEmailField() {
    setApplyButtonEnabled();

  }

  @Override
  public void update(Observable o, Object arg) {
    // Called by the text resource on a change; reloads all labels and the salutation list.
    textInit();

  }

}
