/*
 * Starts the application: main sets the file extension, loads the properties, shows a splash
 * screen and builds an AncoTube. Construction first runs initAndRegister, which creates the
 * module, a TubePosition with a round Aussparung as default, the project, the TubeController and
 * the main frame, and registers the position and frame in ALibGlobals. It then queues the
 * calculation module's start on the Swing event thread, and that task needs the controller to be
 * built already. programExit asks the displayed main frame whether the program may close.
 */
package com.dradaren.ancotube;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.properties.dao.ALibProperties;
import ch.aliter.jALib.splashScreen.AShowSplashScreen;
import ch.aliter.jALib.utils.ADefaultApplication;

import com.dradaren.ancotube.calculation.Aussparung;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.gui.TubeCHGui;
import com.dradaren.ancotube.gui.TubeController;
import com.dradaren.ancotube.gui.TubeMainFrame;
import com.dradaren.ancotube.project.TubeProject;
import com.dradaren.ancotube.properties.TubeProperties;
import com.dradaren.ancotube.util.AncotubeConstants;
import com.dradaren.ancotube.util.CalculationModuleGlobal;
import com.dradaren.ancotube.util.ModulLoaderTube;

import java.awt.image.BufferedImage;
import java.net.URLClassLoader;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

public class AncoTube extends ADefaultApplication implements AncotubeConstants{

  // Splashscreen
  private static AShowSplashScreen mSplashScreen = null;

  private TubeProperties properties; //Member-Variable

  private TubeController controller;

  public AncoTube(TubeProperties properties) { // Konstruktor
    this.properties = properties;

    TubeCHGui module = (TubeCHGui) initAndRegister();
    loadTheCalculationModul(module);
  }
  



public static void main(String[] args) {

    try {
        ALibGlobals.setFileExtension(".atb");
        TubeProperties properties = (TubeProperties) initialize(args,
            "/data/properties.atb", TubeProperties.class, ANCOTUBE_MAIN_CLASS,
            "resources.AncoTube", "43535", "43535", 3);
        properties.setApplicationIcon(APP_ICON);
        showSplashScreen(properties);
        new AncoTube(properties);
        // The splash screen is stopped once the frame is built. It stays null when the splash was
        // skipped or its image failed to load, and the check guards that case.
        if (mSplashScreen != null) {
            mSplashScreen.interrupt();
        }
    }
    catch (Throwable t) {
        // Any failure during start, errors included, is only printed, and main then returns.
        t.printStackTrace();
        System.err.println("There were errors " + t.getMessage());
    }

}

  /**
   * Methode, um Splash-Screen anzuzeigen
   *
   * @param properties ALibProperties
   */
  private static void showSplashScreen(ALibProperties properties) {

    // No splash screen is shown at platform startup. A missing or unreadable image is ignored, so
    // startup goes on without one.
    if (!properties.isPlatformStartup()) {
      try {
    	  BufferedImage bi = ImageIO.read(properties.getApplicationClass().getResource("icons/ancoImage.jpg"));

    	  mSplashScreen = new AShowSplashScreen(bi,
    			  properties.getApplication(),
    			  "© 2002-2020 Example Software Ltd");
    	  mSplashScreen.start();
      }
      catch (Exception e) {
        ;
      }
    }
  }

  public static boolean programExit() {
    // Returns true when there is no main frame or it is not displayable; otherwise the frame's own
    // programExit decides.
    boolean programExit = true;
    if (mFrameObject != null && mFrameObject instanceof TubeMainFrame) {
      TubeMainFrame frame = (TubeMainFrame) mFrameObject;
      if (frame.isDisplayable()) {
        programExit = frame.programExit();
      }
    }
    return programExit;
  }

  
  public CalculationModuleGlobal initAndRegister() {
    ATextResource.addResource("resources.TextResource");

    AInitialDB initialDB = AInitialDB.getInstance();
    ModulLoaderTube moduleLoader = new ModulLoaderTube(initialDB.getModul(),
      properties);

    TubeCHGui module = (TubeCHGui) moduleLoader.init();

    TubePosition tubePosition = new TubePosition(properties);

    // Every new position starts with a round Aussparung. The inner class needs an enclosing
    // Aussparung instance to be created.
    tubePosition.setAussparungsType((new Aussparung()).new AussparungRound());


    TubeProject project = null;
    // Without a loaded module, a plain TubeProject is used and no position is handed to a module.
    if (module != null) {
      module.setPosition(tubePosition);
      project = module.createProject(properties);
    }
    else {
    	project = new TubeProject(properties);
    }

    project.setFileExtension(".atb");

    ALibGlobals.setProjectNode(tubePosition);

    // The frame is built from the controller and then given back to it through setGUI before
    // setPosition, so each holds the other by the time the position is shown.
    controller = new TubeController(tubePosition, properties, project);
    TubeMainFrame mMainFrameGUI = new TubeMainFrame(controller);
    controller.setGUI(mMainFrameGUI);
    mMainFrameGUI.setPosition();
    mFrameObject = mMainFrameGUI;

    ALibGlobals.setFrame(mFrameObject);


    properties.saveProperties();

    // Resets the changed flag after setup, so the freshly built position does not start as
    // modified.
    tubePosition.setChanged(false);

    return module;

  }
  
  protected void loadTheCalculationModul(final CalculationModuleGlobal module) {

    // The current context loader is captured on this thread (any ClassLoader: on Java 9+ it is
    // no URLClassLoader).
    final ClassLoader classloader = Thread.currentThread().
        getContextClassLoader();

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        Thread.currentThread().setContextClassLoader(classloader);
        // Runs the module, then initializes the position's calculation module. If that init fails,
        // program exit is requested; otherwise the controller is marked as initialized.
        module.doIt();
        if (!controller.getPosition().getCalcultaionModule().
            init(controller.getPosition())) {
          AncoTube.programExit();
        }
        else {
          controller.setApplicationInitialized(true);
        }
      }
    });

  }

  
}
