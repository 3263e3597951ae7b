// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application.views.menu;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;

/**
 * The pane that shows the program's trace log (ATrace) with a button to send it; the program
 * sets what sending does ({@link #bindControls()}).
 */
public class LogPane extends VBox {

	/** Sends the log. */
	protected Button btnSend = new Button(ATextResource.getText("BUTTON_SEND"));
	protected TextArea txtLog = new TextArea();

	public LogPane() {
		super(8);
		setPadding(new Insets(10));
		txtLog.setEditable(false);
		txtLog.setPrefSize(600, 400);
		txtLog.setText(ATrace.getTraceLog());
		getChildren().addAll(txtLog, btnSend);
		bindControls();
	}

	/** Sets the actions of the controls; the library's pane has none of its own. */
	public void bindControls() {
	}
}
