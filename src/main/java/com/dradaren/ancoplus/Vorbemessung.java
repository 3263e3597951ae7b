package com.dradaren.ancoplus;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.splashScreen.AShowSplashScreen;
import ch.aliter.jALib.utils.ADefaultApplication;

import com.dradaren.anco2002.AAnco2002;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.commands.ACommandNewProject;
import com.dradaren.anco2002.commands.ACommandOpenProject;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancoplus.util.VorbemessungConstants;

import java.awt.image.BufferedImage;
import java.util.Map;

import javax.imageio.ImageIO;

public class Vorbemessung extends ADefaultApplication implements VorbemessungConstants {
	/**
	 * main method
	 * @param	args	Command line arguments.
	 */
	public static void main(String[] args) {
		// Any Throwable during startup is caught and reported to both stdout and stderr instead of
		// propagating out of main.
		try {
			ALibGlobals.setFileExtension(".acp");

			// The extension is set before initialize so the properties file and later project
			// files use ".acp".
			AProperties properties = (AProperties) ADefaultApplication.initialize(args, "/data/properties.acp", AProperties.class,
					VORBEMESSUNG_MAIN_CLASS, TEXT_RESOURCE, "43535", "43535", 3);
			properties.setAncoSAN(false);
            properties.setPreCalculation(true);
			properties.setApplicationIcon(APP_ICON);
            properties.setApproachLevel(APPROACH_LEVEL1);

            // create splash screen
			AShowSplashScreen splashScreen = null;
			// The splash screen is skipped on platform startup; any failure to load or show it is
			// swallowed so startup continues without one.
			if (!properties.isPlatformStartup()) {
				try {
					BufferedImage bi = ImageIO.read(properties.getApplicationClass()
							.getResource("icons/ancoImage.jpg"));
					splashScreen = new AShowSplashScreen(bi, properties.getApplication(), "(c)2002-2014 Sample Engineering AG");
					splashScreen.start();
				} catch (Exception ex) {
					//no splashscreen
				}
			}
			
			AAnco2002 anco2002 = new AAnco2002();
			anco2002.init(properties);
			
			// The splash screen is stopped only after init returns, so it stays up for the whole
			// initialization.
			if (splashScreen != null)
				splashScreen.interrupt();
		} catch (Throwable ex) {
			ex.printStackTrace();
			System.out.println("There were errors");
			System.err.println("There were errors");
		}
	}
	

	public static void newOrder() {
		ACommandNewProject.getInstance().doIt();
	}

	public static void openOrder(String pOrderFilename) {
		ACommandOpenProject.getInstance().openProject(pOrderFilename);
	}


	/**
	 * Returns the project manager information based on the properties stored in the home directory.
	 * @param	args	Command line arguments used to determine the home directory.
	 * @return	A {@link Map} with the project manager information.
	 */
	public static Map<String,String> getProjectManagerInformation(String[] args) {
		// Reads the properties from the home directory without running the full application
		// initialization.
		String homeDir = ADefaultApplication.getHomeDirectory(args); // Get HOME directory
		AProperties properties = AProperties.loadProperties(homeDir,
				"/data/properties.acp"); // Load properties from default filename.

		return getProjectManagerInformation(properties);
	}
	

    /**
	 * Asks the displayed main frame whether the program may exit.
	 */
	public static boolean programExit() {
		// Exit is only vetoed by a displayable AMainFrameGUI; with no frame, another frame type or
		// a disposed frame, exit is allowed.
		if (mFrameObject != null && mFrameObject instanceof AMainFrameGUI) {
			AMainFrameGUI frame = (AMainFrameGUI) mFrameObject;
			if (frame.isDisplayable()) {
				return frame.programExit();
			}
		}

		return true;//allow program exit
	}

}
