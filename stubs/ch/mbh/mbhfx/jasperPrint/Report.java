// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.jasperPrint;

import java.awt.image.BufferedImage;

import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.Window;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

/**
 * A filled JasperReports report shown in a JavaFX window: {@link #printPreview()} shows its pages
 * one below the other (scrollable) in a window over the owner window.
 */
public class Report {

	private static final float ZOOM = 1.0f;

	private final JasperPrint mJasperPrint;
	private final Window mOwner;
	private String mPreviewDialogTitle = "";

	public Report(JasperPrint pJasperPrint, Window pOwner) {
		mJasperPrint = pJasperPrint;
		mOwner = pOwner;
	}

	public void setPreviewDialogTitle(String pTitle) {
		mPreviewDialogTitle = pTitle;
	}

	/** Shows the pages of the report in a window. */
	public void printPreview() throws JRException {
		VBox pages = new VBox(10);
		pages.setPadding(new Insets(10));
		for (int ii = 0; ii < mJasperPrint.getPages().size(); ii++) {
			BufferedImage page = (BufferedImage) JasperPrintManager.printPageToImage(mJasperPrint, ii, ZOOM);
			pages.getChildren().add(new ImageView(SwingFXUtils.toFXImage(page, null)));
		}
		Stage stage = new Stage();
		stage.setTitle(mPreviewDialogTitle);
		if (mOwner != null) {
			stage.initOwner(mOwner);
		}
		stage.setScene(new Scene(new ScrollPane(pages), 700, 800));
		stage.show();
	}
}
