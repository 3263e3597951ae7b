/*
 * Log dialog whose send button only prints a console line; the parent's bindControls is not
 * called.
 */
package com.dradaren.azGenerator.layout;

import ch.mbh.mbhfx.application.views.menu.LogPane;

public class LogDialogPane extends LogPane {



    @Override
    public void bindControls() {

        btnSend.setOnAction( actionEvent -> {
            System.out.println( "LogDialogPane.bindControls() send logfile");
        });
    }
}
