/*
 * Settings pane for three folders: project, import and export. Each folder has a standard-or-user
 * radio pair, a text field and a folder chooser button. The three sections repeat the same pattern
 * over separate controls. createPane builds the controls, wires their handlers and then fills them
 * from the shared properties object. save writes the choices back and persists them.
 */
package com.dradaren.azGenerator.layout;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.dao.ALibProperties;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.mbh.mbhfx.application.DefaultApplicationFX;
import ch.mbh.mbhfx.application.views.menu.GeneralContentSettingsPane;

import java.io.File;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;

public class FilePathSettingsPane extends GeneralContentSettingsPane {

  /**
   * Project radio pair, shared by projGroup so that exactly one of standard or user is selected.
   */
  protected RadioButton standardProjDir = new RadioButton();
  /**
   * The "proj" text is only a placeholder; loadForm replaces it with the default project path.
   */
  protected Label lblStandardProjDir = new Label("proj");
  protected Label lblProjDir = new Label(ATextResource.getText("LABEL_PROJ_DIRECTORY"));
  protected RadioButton userProjDir = new RadioButton();
  protected Button btnProjDirChooser = new Button();
  /**
   * Starts with placeholder text that loadForm overwrites with the stored project path.
   */
  protected TextField txtProjFile = new TextField("proj");
  protected final ToggleGroup projGroup = new ToggleGroup();

  protected RadioButton standardExpDir = new RadioButton();
  protected Label lblStandardExpDir = new Label("exp");
  protected Label lblExpDir = new Label(ATextResource.getText("LABEL_EXP_DIRECTORY"));
  protected RadioButton userExpDir = new RadioButton();
  protected Button btnExpDirChooser = new Button();
  protected TextField txtExpFile = new TextField("exp");
  protected final ToggleGroup expGroup = new ToggleGroup();

  protected RadioButton standardImpDir = new RadioButton();
  protected Label lblStandardImpDir = new Label("imp");
  protected Label lblImpDir = new Label(ATextResource.getText("LABEL_IMP_DIRECTORY"));
  protected RadioButton userImpDir = new RadioButton();
  protected Button btnImpDirChooser = new Button();
  protected TextField txtImpFile = new TextField("imp");
  protected final ToggleGroup impGroup = new ToggleGroup();

  /**
   * Taken from the global model in the constructor, and read by loadForm and written by save,
   * rather than taken from the properties argument of createPane.
   */
  private ALibPropertiesDAO mProperties = null;

  public FilePathSettingsPane() {
    mProperties = ALibGlobals.getModel().getProperties();
  }

  /**
   * Stores the host pane and stage in inherited fields first. The order of the next three calls
   * matters: handlers need the built controls, and loadForm needs both in place.
   */
  public void createPane(HBox pane, ALibProperties properties, Stage stage) {

    this.contentPane = pane;
    this.stage = stage;

    initControls();
    bind();
    loadForm();
  }

  private void initControls() {

    /** Project folder **/
    HBox hbox;
    lblProjDir.setStyle("-fx-font-weight: bold; -fx-font-size: 12pt;");
    standardProjDir.setText(ATextResource.getText("LABEL_STANDARD_DIR"));
    userProjDir.setText(ATextResource.getText("LABEL_USER_DIR"));
    standardProjDir.setToggleGroup(projGroup);
    userProjDir.setToggleGroup(projGroup);
    // Each button gets its own ImageView, because a JavaFX node can sit in only one place in the
    // scene graph.
    Image image = new Image(DefaultApplicationFX.class.getResourceAsStream("icons/folder.open.small.gif"));
    btnProjDirChooser.setGraphic(new ImageView(image));
    // Right padding of 10 keeps the radio label clear of the text field that follows it.
    userProjDir.setPadding(new Insets(0, 10, 0, 0));
    txtProjFile.setPrefColumnCount(20);

    hbox = new HBox(5);
    VBox vboxProj = new VBox(5);
    hbox.getChildren().addAll(standardProjDir, lblStandardProjDir);
    vboxProj.getChildren().add(hbox);

    hbox = new HBox(5);
    hbox.setAlignment(Pos.CENTER_LEFT);
    hbox.getChildren().addAll(userProjDir, txtProjFile, btnProjDirChooser);
    vboxProj.getChildren().add(hbox);

    /** Import folder **/
    lblImpDir.setStyle("-fx-font-weight: bold; -fx-font-size: 12pt;");
    standardImpDir.setText(ATextResource.getText("LABEL_STANDARD_DIR"));
    userImpDir.setText(ATextResource.getText("LABEL_USER_DIR"));
    standardImpDir.setToggleGroup(impGroup);
    userImpDir.setToggleGroup(impGroup);
    image = new Image(DefaultApplicationFX.class.getResourceAsStream("icons/folder.open.small.gif"));
    btnImpDirChooser.setGraphic(new ImageView(image));
    userImpDir.setPadding(new Insets(0, 10, 0, 0));
    txtImpFile.setPrefColumnCount(20);

    VBox vboxImp = new VBox(5);
    hbox = new HBox(5);
    hbox.getChildren().addAll(standardImpDir, lblStandardImpDir);
    vboxImp.getChildren().add(hbox);

    hbox = new HBox(5);
    hbox.setAlignment(Pos.CENTER_LEFT);
    hbox.getChildren().addAll(userImpDir, txtImpFile, btnImpDirChooser);
    vboxImp.getChildren().add(hbox);

    /** Export folder **/
    lblExpDir.setStyle("-fx-font-weight: bold; -fx-font-size: 12pt;");
    standardExpDir.setText(ATextResource.getText("LABEL_STANDARD_DIR"));
    userExpDir.setText(ATextResource.getText("LABEL_USER_DIR"));
    standardExpDir.setToggleGroup(expGroup);
    userExpDir.setToggleGroup(expGroup);
    image = new Image(DefaultApplicationFX.class.getResourceAsStream("icons/folder.open.small.gif"));
    btnExpDirChooser.setGraphic(new ImageView(image));
    userExpDir.setPadding(new Insets(0, 10, 0, 0));
    txtExpFile.setPrefColumnCount(20);

    hbox = new HBox(5);
    VBox vboxExp = new VBox(5);
    hbox.getChildren().addAll(standardExpDir, lblStandardExpDir);
    vboxExp.getChildren().add(hbox);

    hbox = new HBox(5);
    hbox.setAlignment(Pos.CENTER_LEFT);
    hbox.getChildren().addAll(userExpDir, txtExpFile, btnExpDirChooser);
    vboxExp.getChildren().add(hbox);

    // Uses one column: project at rows 0 to 1, import at rows 4 to 5, export at rows 8 to 9.
    GridPane grid = new GridPane();
    grid.setVgap(10);
    grid.add(lblProjDir, 0, 0);
    grid.add(vboxProj, 0, 1);
    // Empty labels at rows 2, 3, 6 and 7 act as vertical spacers between sections.
    grid.add(new Label(), 0, 2);

    grid.add(new Label(), 0, 3);
    grid.add(lblImpDir, 0, 4);
    grid.add(vboxImp, 0, 5);
    grid.add(new Label(), 0, 6);
    grid.add(new Label(), 0, 7);

    grid.add(lblExpDir, 0, 8);
    grid.add(vboxExp, 0, 9);

    initStatusBarBox(grid);
  }

  /**
   * Disables only the text field and button. The radios stay active, so the user can switch back.
   */
  private void setProjectSettingDisable(boolean pDisable) {
    btnProjDirChooser.setDisable(pDisable);
    txtProjFile.setDisable(pDisable);
  }

  private void setImportSettingDisable(boolean pDisable) {
    btnImpDirChooser.setDisable(pDisable);
    txtImpFile.setDisable(pDisable);
  }

  private void setExportSettingDisable(boolean pDisable) {
    btnExpDirChooser.setDisable(pDisable);
    txtExpFile.setDisable(pDisable);
  }

  
  /**
   * setSelected does not fire onAction, so each section calls its disable helper itself to match
   * the loaded choice.
   */
  private void loadForm() {
    boolean isUserDefined;

    // The stored path goes into the field even when standard is chosen. The field is then shown
    // disabled, while the label shows the default path.
    isUserDefined = mProperties.isExportPathUserDefined();
    txtExpFile.setText(mProperties.getExportPath());
    lblStandardExpDir.setText(mProperties.getDefaultExportPath());
    userExpDir.setSelected(isUserDefined);
    standardExpDir.setSelected(!isUserDefined);
    setExportSettingDisable(!isUserDefined);

    isUserDefined = mProperties.isImportPathUserDefined();
    txtImpFile.setText(mProperties.getImportPath());
    lblStandardImpDir.setText(mProperties.getDefaultImportPath());
    userImpDir.setSelected(isUserDefined);
    standardImpDir.setSelected(!isUserDefined);
    setImportSettingDisable(!isUserDefined);

    isUserDefined = mProperties.isProjectPathUserDefined();
    txtProjFile.setText(mProperties.getProjectPath());
    lblStandardProjDir.setText(mProperties.getDefaultProjectPath());
    userProjDir.setSelected(isUserDefined);
    standardProjDir.setSelected(!isUserDefined);
    setProjectSettingDisable(!isUserDefined);

  }

  /**
   * Each radio toggles only the enabled state of its section. Paths change only through typing,
   * the chooser or save.
   */
  @Override
  public void bind() {
    // Keeps the handlers set by the parent pane before adding this pane's own.
    super.bind();

    userImpDir.setOnAction(event -> {
      setImportSettingDisable(false);
    });

    standardImpDir.setOnAction(event -> {
      setImportSettingDisable(true);
    });

    // The chooser is only reachable while user is selected, because standard disables the button.
    // So the setSelected below normally confirms the existing choice.
    btnImpDirChooser.setOnAction(event -> {
      DirectoryChooser fileChooser = new DirectoryChooser();
      // Returns null when the dialog is cancelled, which leaves the field unchanged. The owner is
      // a new Stage, not the pane's stage field.
      File folder = fileChooser.showDialog(new Stage());
      if (folder != null) {
        txtImpFile.setText(folder.getPath());
        userImpDir.setSelected(true);
      }
    });

    userExpDir.setOnAction(event -> {
      setExportSettingDisable(false);
    });

    standardExpDir.setOnAction(event -> {
      setExportSettingDisable(true);
    });

    btnExpDirChooser.setOnAction(event -> {
      DirectoryChooser fileChooser = new DirectoryChooser();
      File folder = fileChooser.showDialog(new Stage());
      if (folder != null) {
        txtExpFile.setText(folder.getPath());
        userExpDir.setSelected(true);
      }

    });

    userProjDir.setOnAction(event -> {
      setProjectSettingDisable(false);
    });

    standardProjDir.setOnAction(event -> {
      setProjectSettingDisable(true);
    });

    btnProjDirChooser.setOnAction(event -> {
      DirectoryChooser fileChooser = new DirectoryChooser();
      File folder = fileChooser.showDialog(new Stage());
      if (folder != null) {
        txtProjFile.setText(folder.getPath());
        userProjDir.setSelected(true);
      }
    });
  }
  
  /**
   * The radio decides what is stored, not the field text. For example, with standard selected and
   * "/data/x" typed in, the flag is false and the path is null.
   */
  public void save() {

    boolean isUserDefined = userProjDir.isSelected();
    mProperties.setProjectPathUserDefined(isUserDefined);
    if (isUserDefined) {
      mProperties.setProjectPath(txtProjFile.getText());
    } else {
      // Drops any typed path, so the standard folder applies once the flag is false.
      mProperties.setProjectPath(null);
    }

    isUserDefined = userImpDir.isSelected();
    mProperties.setImportPathUserDefined(isUserDefined);
    if (isUserDefined) {
      mProperties.setImportPath(txtImpFile.getText());
    } else {
      mProperties.setImportPath(null);
    }

    isUserDefined = userExpDir.isSelected();
    mProperties.setExportPathUserDefined(isUserDefined);
    if (isUserDefined) {
      mProperties.setExportPath(txtExpFile.getText());
    } else {
      mProperties.setExportPath(null);
    }
    // Persists all three sections at once, after every setter has run.
    mProperties.saveProperties();
  }
}
