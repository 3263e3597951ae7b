/*
 * Starts the application by loading an AProperties object through the inherited initialize,
 * adjusting it, optionally showing a splash image and passing it to AAnco2002.init. A task queued
 * on the Swing event thread then puts an AncosanPanel into the main frame. That task and
 * programExit both read the inherited mFrameObject as the main frame, so it must hold an
 * AMainFrameGUI by then.
 */
package com.dradaren.ancosan;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.splashScreen.AShowSplashScreen;
import ch.aliter.jALib.utils.ADefaultApplication;

import com.dradaren.anco2002.AAnco2002;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.commands.ACommandNewProject;
import com.dradaren.anco2002.commands.ACommandOpenProject;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancosan.commands.ACommandMountingHelp;
import com.dradaren.ancosan.gui.AncosanPanel;
import com.dradaren.ancosan.util.AncosanConstants;

import java.awt.image.BufferedImage;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

/**
 * Application entry point of AncoSAN.
 */
@SuppressWarnings("serial")
public class AncoSAN extends ADefaultApplication implements AncosanConstants {

  /**
   * main method
   *
   * @param args command line arguments
   */
  public static void main(String[] args) {
    try {
      ALibGlobals.setFileExtension(".acs");
      AProperties properties = (AProperties)initialize(args, "/data/properties.acp", AProperties.class,
        ANCOSAN_MAIN_CLASS, TEXT_RESOURCE, "43535", "43535", 3);
     
 
      // These overrides come after initialize and before anco2002.init, so init receives the
      // adjusted values.
      properties.setAncoSAN(true);
      properties.setPreCalculation(false);
      properties.setApplicationIcon(APP_ICON);
      properties.setApproachLevel(APPROACH_LEVEL2);
      properties.setQR(1000);

      // check if to show the splashScreen
      AShowSplashScreen splashScreen = null;
      // A failure reading or showing the image is swallowed, so startup continues without a
      // splash.
      if (!properties.isPlatformStartup()) {
        try {
          BufferedImage bi
            = ImageIO.read(properties.getApplicationClass().getResource("icons/ancoImage.jpg"));
          splashScreen = new AShowSplashScreen(bi, properties.getApplication(), "(c)2002-2017 Sample Works Ltd");
          splashScreen.start();
        }
        catch (Exception ex) {
        }
      }

      AAnco2002 anco2002 = new AAnco2002();
      anco2002.init(properties);

      // The panel work runs later on the event dispatch thread, so the splash interrupt below may
      // happen before the panel is installed.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          AMainFrameGUI gui = (AMainFrameGUI)mFrameObject;
          // add ancoSAN panel to main Frame
          AncosanPanel ancosanPanel = new AncosanPanel();
          gui.setExternalPanel(ancosanPanel);

          // add ancoSAN helpLink
          gui.addHelpMenuItem(new ACommandMountingHelp(ancosanPanel.getHelpDocument(), "mounting"), 0);

          // Revalidates the frame so the added panel and menu entry are laid out.
          gui.validate();
        }
      });

      // kill splashScreen
      if (splashScreen != null) {
        splashScreen.interrupt();
      }
    }
    catch (Throwable t) {
      // Any startup failure, including errors, is printed and reported on both output streams, and
      // main then returns normally.
      t.printStackTrace();
      System.out.println("There were errors");
      System.err.println("There were errors");
    }
  }

  /**
   * create a new order
   */
  public static void newOrder() {
    ACommandNewProject.getInstance().doIt();
  }

  /**
   * open the given project
   * @param pOrderFilename the order to be opened
   */
  public static void openOrder(String pOrderFilename) {
    ACommandOpenProject.getInstance().openProject(pOrderFilename);
  }

  /**
   * get the information for the project position
   * @return the project manager information
   */
  public static Map<String, String> getProjectManagerInformation(String[] args) {
    String homeDir = getHomeDirectory(args);
    // Loads properties directly from the home directory without calling initialize, then hands
    // them to the inherited overload.
    AProperties properties= AProperties.loadProperties(homeDir, "/data/properties.acp");
    return getProjectManagerInformation(properties);
  }

  /**
   * quit program with a proper dialog
   * @return true, if program terminates
   */
  public static boolean programExit() {
    // Without a displayable main frame there is no dialog, and exit is reported as allowed.
    if (mFrameObject != null && mFrameObject instanceof AMainFrameGUI) {
      AMainFrameGUI frame = (AMainFrameGUI)mFrameObject;
      if (frame.isDisplayable()) {
        return frame.programExit();
      }
    }
    return true;
  }
}
