package com.dradaren.azGenerator.layout;

import ch.mbh.mbhfx.application.views.menu.AboutPane;
import ch.mbh.mbhfx.application.views.menu.LogPane;

import com.dradaren.azGenerator.AZGenerator;
import com.dradaren.azGenerator.util.Globals;

import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

public class InfoPane extends AboutPane {

    private Button btnDradaren;
    private Button btnMBH;

    public InfoPane( Stage stage) {
        // The splash resource is resolved against the AZGenerator class, so its path is relative
        // to that class's package.
        super( AZGenerator.class.getResource( "icons/Splash.gif"), "(c)2015-2017", stage);
    }

    @Override
    protected void initControls( HBox linkBox) {

        // Each logo becomes a graphic-only button, so only the image shows and there is no label.
        Image image = new Image( AZGenerator.class.getResourceAsStream("icons/dradaren40.jpg"));
        ImageView ancoView = new ImageView( image);
        btnDradaren = new Button();
        btnDradaren.setGraphic( ancoView);
        btnDradaren.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);

        image = new Image( AZGenerator.class.getResourceAsStream("icons/mbh30.jpg"));
        ImageView mbhView = new ImageView( image);
        btnMBH = new Button();
        btnMBH.setGraphic( mbhView);
        btnMBH.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);

        // add the logo buttons to the link box
        linkBox.getChildren().addAll( btnDradaren, btnMBH);
    }


    @Override
    public void bindControls() {
        // The parent's bindings run first, then the link actions are set. The buttons used here
        // exist only once initControls has run.
        super.bindControls();

        // define the actions
        this.linkMBH.setOnAction(actionEvent -> {
            Globals.getAZGenerator().getHostServices().showDocument("http://www.vendor-two.example");
        });
        this.linkDradaren.setOnAction( actionEvent -> {
            Globals.getAZGenerator().getHostServices().showDocument( "http://www.vendor-one.example");
        });
        this.btnDradaren.setOnAction( actionEvent -> {
            Globals.getAZGenerator().getHostServices().showDocument( "http://www.vendor-one.example");
        });
        this.btnMBH.setOnAction( actionEvent -> {
            Globals.getAZGenerator().getHostServices().showDocument("http://www.vendor-two.example");
        });
    }

    @Override
    public LogPane getlogPane() {
        // A new log pane is created on every call.
        return new LogDialogPane();
    }


}
