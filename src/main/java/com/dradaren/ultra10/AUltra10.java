package com.dradaren.ultra10;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommandOpen;
import ch.aliter.jALib.splashScreen.AShowSplashScreen;
import ch.aliter.jALib.utils.ADefaultApplication;

import com.dradaren.ancoGraphics.commands.AToolBarCommandGlue;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGrid;
import com.dradaren.ancoGraphics.commands.AToolBarCommandReflectHorizontal;
import com.dradaren.ancoGraphics.commands.AToolBarCommandReflectVertical;
import com.dradaren.ultra10.control.AActionListener;
import com.dradaren.ultra10.control.AFocusListener;
import com.dradaren.ultra10.control.AGraphicsListener;
import com.dradaren.ultra10.database.ADatabase;
import com.dradaren.ultra10.gui.AUltra10Frame;
import com.dradaren.ultra10.model.AStandardModel;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.properties.dao.AToolBarList;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.image.BufferedImage;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Startklasse für Ultra10
 * 
 */
public class AUltra10 extends ADefaultApplication {

	/**
	 * Mainprogramm
	 * 
	 * @param pArgs
	 *            Programmargumente
	 */
	public static void main(String[] pArgs) {

		try {

			// The extension is set before initialize so that the properties file and project files
			// share it.
			ALibGlobals.setFileExtension(".qpt");
			AProperties properties = (AProperties) initialize(pArgs,
					"/data/properties.qpt", AProperties.class,
					AUltra10Keys.MAIN_CLASS, "resources.TextResource", "0", "0",
					3);

			// Stays null when the platform starts the program or the image fails to load; the null
			// check at the end relies on this.
			AShowSplashScreen splashScreen = null;

			if (!properties.isPlatformStartup()) {
				try {

					Class theClass = AUltra10.class;
					// A failure here is caught locally, so a missing splash image never stops the
					// startup.
					BufferedImage bi = ImageIO.read(theClass
							.getResource("icons/SplashUltra10.gif"));
					splashScreen = new AShowSplashScreen(bi,
							properties.getApplication(),
							"(c)2002 - 2011 Sample Software AG");
					splashScreen.start();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// INFO:	Eigene GRAPHICS Parameter
			AStandardModel theStandardModel;
			AUltra10Model theUltra10Model = new AUltra10Model();
			APosition thePosition = new APosition(properties);
			AActionListener theActionListener = new AActionListener(
					thePosition, properties);
			AFocusListener theFocusListener = new AFocusListener();
			AGraphicsListener theGraphicsListener = new AGraphicsListener(
					thePosition.getDrawList());

			// The action listener must be registered before the frame is built so that the toolbar
			// buttons created by the frame reach it.
			AToolBarList editorToolBarList = properties.getToolBarList();
			editorToolBarList.addToolBarActionListener(theActionListener);
			// These editor tools are switched off for this application.
			String[] disabledToolList = new String[] {
					"ge.rotate",
					"ge.plan" };
			editorToolBarList.setEditorComponentDisabled(disabledToolList);

			// INFO:	Graphics Commands
			AToolBarCommandGrid.getInstance().setDefaultVisibility(true);
			AToolBarCommandGlue.getInstance().setDefaultVisibility(true);
			AToolBarCommandReflectHorizontal.getInstance().setDefaultVisibility(
					true);
			AToolBarCommandReflectVertical.getInstance().setDefaultVisibility(
					true);

			// INFO:	Mainframe
			AUltra10Frame theGUI = new AUltra10Frame(properties);
			// Stored so that programExit can reach the frame later; it must be set before any exit
			// can be triggered.
			mFrameObject = theGUI;
			theGUI.addActionListener(theActionListener);
			theGUI.addFocusListener(theFocusListener);
			theGUI.addGraphicsListener(theGraphicsListener);

			// INFO:	Models
			theStandardModel = new AStandardModel();
			// Models are attached only after the frame exists and before init, so listeners fired
			// during init already see the model.
			theActionListener.setModels(theStandardModel, theUltra10Model);
			// The frame chose the cross-section sheet before its listener was there: the model gets
			// that choice (print option and preview title) here.
			theStandardModel.actionComboPrintOption(AUltra10Keys.PRINT_OPTION_QUERSCHNITTSBLATT);
			theFocusListener.setUltra10Model(theUltra10Model);
			theGraphicsListener.setUltra10Model(theUltra10Model);

			theUltra10Model.init();
			// INFO:	Database
			ADatabase.loadDatabase(properties.getHomeDir());

			// Wenn eine Datei als Argument angegeben wurde, dann wird diese
			// geöffnet
			String projectFilename = getArgFileName();
			// Only a file argument ending in ".qpt" is opened; any other argument is ignored
			// without a message.
			if (projectFilename != null) {
				// Ein Projekt von einer vorhandenen Datei laden.
				if (projectFilename.endsWith(".qpt")) {
					ACommandOpen.getInstance().openProject(projectFilename);
				}
			}

			// The splash screen is stopped only after the database and any project have loaded.
			if (splashScreen != null) {
				splashScreen.interrupt();
			}

		} catch (Throwable t) {
			// Any failure during startup is printed and shown in the error log instead of ending
			// main with an exception.
			t.printStackTrace();
			ATrace.showErrorLog();

			System.out.println("There were errors");
			System.err.println("There were errors");
		}

	}

	/**
	 * Lädt die Properties aus dem Home-Verzeichnis und liefert die
	 * Informationen für den Projektmanager.
	 * 
	 * @param pArgs
	 *            Programmargumente
	 * @return Informationen für den Projektmanager
	 * 
	 */
	public static Map<String, String> getProjectManagerInformation(String[] pArgs) {

		String homeDir = getHomeDirectory(pArgs);
		AProperties properties = null;
		try {
			// If loading fails, default properties are used, so the method always returns
			// information.
			properties = (AProperties) AProperties.loadProperties(homeDir,
					"/data/properties.qpt");
		} catch (Exception ex) {
			properties = new AProperties();
		}

		return getProjectManagerInformation(properties);
	}

	/**
	 * Prüft, ob es sich um einen internen Schlüssel handelt
	 * 
	 * @param pKey
	 *            Schlüssel
	 * @return true, wenn beide internen Bits gesetzt sind
	 */
	private static boolean isInternalVersion(long pKey) {

		// Both bits 8192 and 32768 must be set; for example, key 40960 is internal, while 8192
		// alone is not.
		if ((pKey & 8192) != 0) {

			if ((pKey & 32768) != 0) {
				return true;
			}

		}

		return false;
	}

	/**
	 * Ruft beim Programmende programExit des Frames auf, falls dieser
	 * angezeigt wird
	 * 
	 * @return immer true
	 */
	public static boolean programExit() {

		// Only a displayable AUltra10Frame is told to exit; in every other case true is returned
		// as well.
		if (mFrameObject != null) {

			if (mFrameObject instanceof AUltra10Frame) {

				AUltra10Frame frame = (AUltra10Frame) mFrameObject;

				if (frame.isDisplayable()) {
					frame.programExit();
				}

			}

		}
		return true;
	}

}
