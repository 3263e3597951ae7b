/*
 * Starts the shear-reinforcement editor and handles its lifecycle calls from outside. `main` gets
 * properties from the inherited `initialize`, overwrites a fixed set of defaults, saves them and
 * disables some editor toolbar entries. It then shows a splash screen unless this is a platform
 * start-up, and initialises `AAnco2002` with the properties. Finally it queues the installation of
 * an `AncoPlusPanel` into the main frame and stops the splash. The other static methods delegate
 * to the project commands or to the inherited `mFrameObject`.
 */
package com.dradaren.ancoschub;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.splashScreen.AShowSplashScreen;
import ch.aliter.jALib.utils.ADefaultApplication;

import com.dradaren.anco2002.AAnco2002;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AProperties.AToolBarList;
import com.dradaren.anco2002.commands.ACommandNewProject;
import com.dradaren.anco2002.commands.ACommandOpenProject;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancoschub.gui.AncoPlusPanel;
import com.dradaren.ancoschub.util.SchubConstants;

import java.awt.image.BufferedImage;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

public class Schub extends ADefaultApplication implements SchubConstants {


    public static void main(String[] args) {
        try {
            // The extension is set before `initialize`, which is given a path with the same `.aps`
            // ending.
            ALibGlobals.setFileExtension(".aps");
            AProperties properties = (AProperties) initialize(args, "/data/properties.aps", AProperties.class, SCHUB_MAIN_CLASS, "resources.ASchubResources", "43535", "43535", 3);

            // add default values...
            properties.setLoadPanelClassName(".LoadPanelSchub");
            // These assignments replace whatever the loaded properties held for these keys, so
            // each start begins from the same values.
            properties.setAncoplusSchub(true);
            properties.setAncoSAN(false);
            properties.setPreCalculation(false);
            properties.setLage("LAGE_MAUER_ZWEISEITIG");
            properties.setBeff(1000);
            properties.setLF(2000);
            properties.setMaxSpannweite(1000);
            properties.setAncoplusSchubAlpha(DEFAULT_ANGLE_ALPHA);
            //---------------- all options ---------------
            properties.setOptionSetup(29827098L);
            //--------------------------------------------
            properties.setQR(DEFAULT_LINEAR_LOAD);
            properties.setDeff(DEFAULT_WALL_WIDTH);
            properties.setAncoplusSchubE(DEFAULT_ANCOR_DISTANCE);
            properties.setAncoplusSchubS(DEFAULT_ANCOPLUS_DISTANCE);
            properties.setCS(0);
            properties.setDecke("DECKE_FLACH");
            properties.setNrAncoplusPerMeter(DEFAULT_ANCOPLUS_COUNT);
            //---------------- addons to all positions ---------------
            properties.setHS(DEFAULT_HS);
            properties.setB2(800);
            //--------------------------------------------
            properties.setSchubBuegelDiameter(DEFAULT_BUEGEL_DIAMETER);
            properties.setQ(DEFAULT_NUTZLAST);
            properties.setSchubElastic(true);
            properties.setApproachLevel(APPROACH_LEVEL1);
            properties.setUGNumberX(DEFAULT_UG_NUMBER);
            properties.setUGNumberY(DEFAULT_UG_NUMBER);
            properties.setDisplayMode(1);
            properties.setApplicationIcon(APP_ICON);
            // Saving here persists the overwritten defaults before the editor is built from them.
            properties.saveProperties();



            // change toolbar to disable some unused components...
            AToolBarList editorToolBarList = properties.getToolBarList();
            // Entries are matched by id; numeric ids and dotted names are passed in the same
            // array.
            String disabledToolList[] = {"200", "201", "pilzRotations", "pilzSpecial", "pilzAnalyse", "204",
                "ge.plan", "ge.reflectHorizontal", "ge.reflectVertical", "ge.planXY", "ge.planXZ", "ge.planYZ", "ge.plan3d",
                "ge.zoom.region", "ge.rotate", "ge.move"};
            editorToolBarList.setEditorComponentDisabled(disabledToolList);

            // show splashscreen
            AShowSplashScreen splashScreen = null;
            // Any failure to load the image is swallowed, and `splashScreen` stays null so the
            // later `interrupt` is skipped.
            if (!properties.isPlatformStartup()) {
                try {
                    BufferedImage bi = ImageIO.read(properties.getApplicationClass().getResource("icons/ancoImage.jpg"));
                    splashScreen = new AShowSplashScreen(bi, properties.getApplication(), "(c)2002-2020 Example Systems Ltd");
                    splashScreen.start();
                } catch (Exception e) {
                }

            }

            AAnco2002 anco2002 = new AAnco2002();
            anco2002.init(properties);

            // add ancoplus panel to AMainFrameGUI
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    AMainFrameGUI gui = (AMainFrameGUI) mFrameObject;
                    AncoPlusPanel ancoplusPanel = new AncoPlusPanel();
                    gui.setExternalPanel(ancoplusPanel);
                    gui.validate();
                }
            });
            if (splashScreen != null) {
                // This runs right after queuing the panel, so the splash may stop before the panel
                // is installed.
                splashScreen.interrupt();
            }
        } catch (Throwable t) {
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


    /**
     * Reads the saved properties from the home directory found in `args`, without full start-up,
     * and hands them to the inherited overload that takes properties.
     */
    public static Map<String, String> getProjectManagerInformation(String[] args) {
        String homeDir = getHomeDirectory(args);
        AProperties properties = AProperties.loadProperties(homeDir, "/data/properties.aps");
        return getProjectManagerInformation(properties);
    }

    /**
     * Returns true when no displayable main frame exists; otherwise the frame decides and its
     * answer is passed on.
     */
    public static boolean programExit() {
        if (mFrameObject != null && mFrameObject instanceof AMainFrameGUI) {
            AMainFrameGUI frame = (AMainFrameGUI) mFrameObject;
            if (frame.isDisplayable()) {
                return frame.programExit();
            }
        }
        return true;
    }

}
