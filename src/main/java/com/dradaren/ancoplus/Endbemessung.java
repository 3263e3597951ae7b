/*
 * Starts the application: it fixes the properties file extension, lets the inherited initializer
 * read the command line and load the properties, then overrides several settings and normalises
 * the module key. It shows a splash screen while an AAnco2002 instance is initialised with those
 * properties, and stops the splash screen afterwards. The remaining static methods are entry
 * points that hand work to the project command singletons, to the inherited project-manager
 * lookup, or to the main frame when the program exits.
 */
package com.dradaren.ancoplus;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.splashScreen.AShowSplashScreen;
import ch.aliter.jALib.utils.ADefaultApplication;

import com.dradaren.anco2002.AAnco2002;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.commands.ACommandNewProject;
import com.dradaren.anco2002.commands.ACommandOpenProject;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancoplus.util.EndbemessungConstants;

import java.awt.image.BufferedImage;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Endbemessung
 * Main class of the program
 */
public class Endbemessung extends ADefaultApplication implements EndbemessungConstants {

    public static void main(String args[]) {
        try {
            // This is set before initialize runs, and initialize is given a properties path that
            // ends in the same extension.
            ALibGlobals.setFileExtension(".acp"); // set properties file extension
            // The result is cast because initialize is given the properties class to create and
            // returns it under a more general type.
            AProperties properties = (AProperties) ADefaultApplication.initialize(
            		args, "/data/properties.acp", AProperties.class, ENDBEMESSUNG_MAIN_CLASS, "resources.ADefResources", 
            		"43535", "43535", 3);
            // These values replace whatever the loaded properties file contained, so this program
            // always runs with these settings.
            properties.setAncoSAN(false);
            properties.setPreCalculation(false);
            properties.setApplicationIcon(APP_ICON);
            properties.setApproachLevel(APPROACH_LEVEL2);
            properties.setDisplayExpanded(true);
            
            AShowSplashScreen splashScreen = null;
            // The splash screen only appears when the program is not started from the platform; if
            // the image cannot be read, the exception is ignored and startup goes on without a
            // splash screen.
            if (properties.isPlatformStartup() == false) {
                try {
                    BufferedImage bi = ImageIO.read(properties.getApplicationClass().getResource("icons/ancoImage.jpg"));
                    splashScreen = new AShowSplashScreen(bi, properties.getApplication(), "(c)2002-2014 Example Engineering Ltd");
                    splashScreen.start();
                }
                catch (Exception e) {
                }
            }

    /*
     *
     * Used Settings
     *
     */
        String modul = properties.getModul();
        // A missing module, or the plain "SIA262" key, is mapped to "SIA262-2013" for both module
        // and module key; any other stored module is kept unchanged.
        if (modul == null || modul.equals("SIA262")) {
            properties.setModul("SIA262-2013");
            properties.setModulKey("SIA262-2013");
        }
/*
 *
 * end of used settings
 *
 */
            AAnco2002 anco2002 = new AAnco2002();
            // Init receives the fully adjusted properties; the splash screen is interrupted only
            // after init returns, so it stays up while init runs.
            anco2002.init(properties);
            if (splashScreen != null) {
                splashScreen.interrupt();
            }
        }
        catch (Throwable t) {
            // Any Throwable raised during startup ends up here; it is printed and reported on both
            // output streams, and main then returns normally.
            t.printStackTrace();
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

    public static Map<String, String> getProjectManagerInformation(String[] args) {
        // The home directory is derived from the arguments, and properties are read from the same
        // relative path that main uses.
        String homeDir = getHomeDirectory(args);
        AProperties properties = AProperties.loadProperties(homeDir, "/data/properties.acp");
        return getProjectManagerInformation(properties);
    }  
    
    public static boolean programExit() {
        // Exit is allowed at once when there is no frame, when the frame is not an AMainFrameGUI,
        // or when it is not displayable; otherwise the frame decides.
        if (mFrameObject != null && mFrameObject instanceof AMainFrameGUI) {
            AMainFrameGUI frame = (AMainFrameGUI)mFrameObject;
            if (frame.isDisplayable()) return frame.programExit();
        }
        return true;
    }
}
