/*
 * Builds and starts the desktop application on the JavaFX thread, after main has started the
 * toolkit by creating a JFXPanel. The framework hooks split the startup work:
 * loadApplicationProperties reads properties and modules and records the command-line file name,
 * and createApplicationModel registers this instance and builds the model. initFX fills the
 * toolbar with commands, and start builds the GUI, initializes the current module, creates an
 * empty project, adds the header menu, and opens the recorded file if there is one. mFileName is
 * the only state kept here, and start can only open a file if loadApplicationProperties ran first;
 * closeApplication releases the file lock.
 */
package com.dradaren.azGenerator;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.utils.AFileLock;
import ch.mbh.mbhfx.application.ADefaultApplicationFX;
import ch.mbh.mbhfx.application.DefaultApplicationFX;
import ch.mbh.mbhfx.application.commands.CommandNew;
import ch.mbh.mbhfx.application.control.DefaultApplicationController;
import ch.mbh.mbhfx.application.views.menu.MenuActions;

import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.util.ModuleLoader;
import com.dradaren.azGenerator.commands.CommandDXF;
import com.dradaren.azGenerator.commands.CommandIFC;
import com.dradaren.azGenerator.commands.CommandModulContextMenu;
import com.dradaren.azGenerator.commands.CommandOpenCalculationFile;
import com.dradaren.azGenerator.commands.CommandOpenOrderList;
import com.dradaren.azGenerator.commands.CommandPreview;
import com.dradaren.azGenerator.commands.CommandPrint;
import com.dradaren.azGenerator.commands.CommandPrintPDF;
import com.dradaren.azGenerator.commands.CommandSave;
import com.dradaren.azGenerator.commands.CommandSendOrderList;
import com.dradaren.azGenerator.layout.AZMenuActions;
import com.dradaren.azGenerator.model.AZGeneratorModel;
import com.dradaren.azGenerator.properties.dao.PropertiesDAO;
import com.dradaren.azGenerator.util.Constants;
import com.dradaren.azGenerator.util.Globals;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Map;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Control;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

/**
 * Main application class of the AZ Generator.
 */
public class AZGenerator 
extends DefaultApplicationFX
implements Constants
{
    /**
     * Text resource key for the description shown next to the "*.apr" filter of the order-list
     * file chooser.
     */
    private static final String FILE_DESCRIPTION_ORDER_LIST_KEY = "dialog.fileChooser.fileDescriptionAPR";

    /**
     * Applied to the stage in start, after the base class has built it.
     */
    private static final double MIN_SCREEN_WIDTH	= 1280;
    private static final double MIN_SCREEN_HEIGHT	= 820;
    
	/**
	 * Path given on the command line, set by loadApplicationProperties; it stays null when no file
	 * argument was given, and start then opens nothing.
	 */
	private String							mFileName = null;
	
	/** Constructor for the main application with the command line arguments.
	 * 
	 * @param pArgs Command line arguments.
	 */
	public AZGenerator(
        String[] pArgs
    )
    {
        super();
        
        // The arguments are handed to the base class, which keeps them for its own startup.
        setArgs(pArgs);
        
    }

	/** Main entry point of the application.
	 * 
	 * @param pArgs Command line arguments.
	 */
    public static void main(
		String[] pArgs
	) 
	{
	    // Set before any application object is created, so everything built later sees the ".azg"
	    // extension.
	    ALibGlobals.setFileExtension(".azg");
	    
		// Creating a JFXPanel starts the JavaFX toolkit, so Platform.runLater can be used without
		// Application.launch.
		new JFXPanel();
		final String[] args = pArgs;
		Platform.runLater(new Runnable() 
		{
			@Override
			public void run() 
			{ 
				// Any exception from construction, init or start is printed and the error log is
				// shown; the toolkit keeps running.
				try
				{
					AZGenerator gen = new AZGenerator(args);
					gen.init();
					gen.start(new Stage());
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				    ATrace.showErrorLog();
				}
			} 
		});
	}

	/** Create and return the instance of the application object (model).
     * 
     * @return Object with reference to the application model.
	 * @throws Exception 
     */
    @Override
    public ALibModel createApplicationModel(
	) throws Exception
    {
        // Registered globally before the model is built, so model code can reach the application
        // through Globals.
        Globals.setAZGenerator(this);
        return new AZGeneratorModel(mProperties);
    }
    
	/** Create the commands of the command tool bar.
	 * 
	 */
    @Override
    protected void initFX(
	)
    {	
    	// Disable the exit event after closing the program.
      	Platform.setImplicitExit(false);
      	
    	// The thread's context class loader is set to the loader of the framework controller, so
    	// lookups through it on this thread resolve against that loader.
    	ClassLoader	newClassLoader = DefaultApplicationController.class.getClassLoader(); 
   		Thread.currentThread().setContextClassLoader(newClassLoader);	

     	// The base initialization runs before the toolbar is filled.
     	super.initFX();

      	// Array order is toolbar order; the null entries sit between the file group and the output
      	// group and at the end.
      	createToolBarFX(new Class[]{CommandNew.class,
  								  CommandOpenCalculationFile.class,
  								  CommandOpenOrderList.class,
  								  CommandSave.class,
  								  null,
  								  CommandSendOrderList.class,
  								  CommandDXF.class,
  								  CommandIFC.class,
  								  CommandPrintPDF.class,
  								  CommandPrint.class,
  								  CommandPreview.class,
  								  null
  								  });

   		// The command instance already exists if the toolbar created it, because its constructor
   		// records itself; otherwise getInstance creates one.
   		CommandOpenOrderList cmdOrderList = CommandOpenOrderList.getInstance();
   		cmdOrderList.setDefaultPath(mProperties.getImportPath());
   		
   		cmdOrderList.setExtensionFilter(ATextResource.getText(FILE_DESCRIPTION_ORDER_LIST_KEY), 
   									   new String[]{"*.apr"});

	   	CommandOpenCalculationFile cmdCalculationFile = CommandOpenCalculationFile.getInstance();
	   	cmdCalculationFile.setDefaultPath(mProperties.getProjectPath());
	   	// Calculation files default to the project path and are filtered to "*.acp".
	   	cmdCalculationFile.setExtensionFilter("ancoPLUS4 project", 
				   new String[]{"*.acp"});

   		// Module selection button
   		Button moduleButton = (Button)this.addToolBarLabeldButtonFX(CommandModulContextMenu.class);
   		// Sets the button label and icon for the module stored in the properties, which also
   		// builds the module popup menu.
   		CommandModulContextMenu.getInstance().setModul(mProperties.getModul());

   		// When the order-list button is a Control, the module button's minimum height is bound to
   		// it so both stay equally high; otherwise a fixed 30 is used.
   		if (cmdOrderList.getOwner() != null && cmdOrderList.getOwner() instanceof Control)
   		{
	   		Control orderButton = cmdOrderList.getOwner();
	   		
		   	moduleButton.minHeightProperty().bind(orderButton.heightProperty());
   		}
   		else
   		{
   			moduleButton.setMinHeight(30);
   		}
	   	moduleButton.setMinWidth(120);
	   	
    }

	/** Start the application program, build the GUI and open the file given
	 * as argument, if any.
	 *  
	 * @param stage Main stage of the application.
	 * @throws Exception
	 */
    @Override
	public void start(
    	Stage stage
	) throws Exception
	{    
		// The base start creates the scene, which the next lines read through stage.getScene.
		super.start(stage);
		
		stage.setMinHeight(MIN_SCREEN_HEIGHT);
		stage.setMinWidth(MIN_SCREEN_WIDTH);
		
    	Scene	scene = stage.getScene();
		// The stylesheet is resolved relative to the main class's package.
		String 	css = AZGENERATOR_MAIN_CLASS.getResource("css/stylesheet.css").toExternalForm();
    	scene.getStylesheets().add(css);

    	// The GUI node is set before the module is initialized and the empty project is created.
    	setNodeFX(((AZGeneratorModel)mModel).createApplicationGUI());

		// Initialize the module and create an empty project.
		((AZGeneratorModel)mModel).initializeModule(new APosition((PropertiesDAO)mProperties), 
		                                            (PropertiesDAO)mProperties);
		((AZGeneratorModel)mModel).actionNewProject(null);
		
		// The header menu is added after the empty project exists.
		createDefaultMenu();

		// The command-line file goes through the order-list command: the file is injected as its
		// selection, then actionOpenProject gets an event with that command as source, id 1 and
		// command "openProject".
		if (mFileName != null)
		{
		    CommandOpenOrderList cmd = CommandOpenOrderList.getInstance();
		    cmd.setSelectedFile(new File(mFileName));
		    ActionEvent	actionEvent = new ActionEvent(cmd, 1, "openProject");
		    ((AZGeneratorModel)mModel).actionOpenProject(actionEvent);
		}
	}

    /** Load the application properties (reading from property file) and also the modules,
     * which belongs to the application.
     * 
     * @param args Command line arguments.
     * @return The loaded application properties.
     * @throws Exception
     */
    public ALibPropertiesDAO loadApplicationProperties(
        String[] args
    ) throws Exception
    {
        ADefaultApplicationFX defAppFx = new ADefaultApplicationFX();
        // Properties come from "/data/properties.azg", with texts from the "resources.AZGenerator"
        // bundle and the same access key passed for both the unregistered and the registered basic
        // version.
        PropertiesDAO properties = (PropertiesDAO)defAppFx.initApplication(args, 
                                                   "/data/properties.azg",
                                                   PropertiesDAO.class,
                                                   AZGENERATOR_MAIN_CLASS,
                                                   "resources.AZGenerator", // Main MsgBundle
                                                   ACCESS_BASIC_VERSION, // access key of the unregistered basic version
                                                   ACCESS_BASIC_VERSION, // access key of the registered basic version
                                                   3);
        // Recorded here and consumed later by start.
        mFileName = defAppFx.getArgFileName();
        // These two flags are always forced off, whatever the property file held.
        properties.setAncoSAN(false);
        properties.setPreCalculation(false);
        properties.setApplicationIcon(APP_ICON);
		
		// Modules are loaded for the module stored in the initial database and written into the
		// same properties object.
		ModuleLoader moduleLoader = new ModuleLoader(AInitialDB.getInstance().getModul(), properties);
        moduleLoader.init();
    	// Saved after the modules are loaded, so the values set above are written back as well.
    	properties.saveProperties();;
    	
		// Registers the program name with the order-list extension ".apr".
		AInitialDB.getInstance().registerApplication(properties.getProgramName(), ".apr");

        return properties;
    }

	/**
	 * Adds a right-aligned box to the toolbar with the owner's name and logo, the company logo
	 * button and the settings button; if AOwner.loadOwner returns null, nothing is added.
	 */
	private void createDefaultMenu(
	)
	{
		Image img = new Image(AZGenerator.class.getResourceAsStream("icons/settings.png"));
		// The settings button comes from the base class's createDefaultMenu overload.
		Button btnSettings = createDefaultMenu(AZGenerator.class, img);
		btnSettings.setAlignment(Pos.CENTER_RIGHT);
		btnSettings.setStyle("-fx-background-color: transparent; -fx-border-width: 0;");

		HBox emptyPane = new HBox(10);
		emptyPane.setAlignment(Pos.CENTER_RIGHT);
		// The box grows to fill the free toolbar width, which pushes its contents to the right
		// edge.
		HBox.setHgrow(emptyPane, Priority.ALWAYS);

		// Add company logo
		img = new Image(AZGenerator.class.getResourceAsStream("icons/dradaren40.jpg"));
		ImageView imgView = new ImageView(img);
		Button ancoButton = new Button();
		ancoButton.setGraphic(imgView);
		ancoButton.setStyle("-fx-background-color: transparent; -fx-border-width: 0;");
		// The hand cursor shows only while the mouse is over the logo button.
		ancoButton.setOnMouseEntered((EventHandler<MouseEvent>) event -> { ancoButton.setCursor(Cursor.HAND); });
		ancoButton.setOnMouseExited((EventHandler<MouseEvent>) event -> { ancoButton.setCursor(Cursor.DEFAULT); });
		// A click opens the Hyperlink's text in the system browser through the host services; the
		// Hyperlink is never added to the scene.
		ancoButton.setOnAction(value -> {

			Hyperlink link = new Hyperlink("www.vendor.example");
			this.getHostServices().showDocument(link.getText());
		});
		
		AOwner owner = AOwner.loadOwner();
		
		if (owner != null)
		{
			AAddress ownerAddress = owner.getAddressObject();
			if (ownerAddress != null)
			{
				// Add Owner Logo
				ImageView meineImageView = new ImageView();
				String ownerLogo = ownerAddress.getFirmLogo();
				// The logo path is read as a file path, and the image is scaled into 80 by 36
				// keeping its ratio; without a path the ImageView stays empty but is still added.
				if (ownerLogo != null && !ownerLogo.isEmpty())
				{
					File logoFile = new File(ownerLogo);
					img = new Image(logoFile.toURI().toString());
					
					meineImageView.setImage(img);
					meineImageView.setPreserveRatio(true);
					meineImageView.setFitWidth(80); // Setze die gewünschte Breite
					meineImageView.setFitHeight(36); // Setze die gewünschte Höhe
				}
				
				String name = ""; ;
				// Name and surname are joined with one space: name "A" and surname "B" give "A B",
				// only surname "B" gives "B", and both null give an empty label.
				if (ownerAddress.getName() != null)
				{
					name = name + ownerAddress.getName();
				}
				if (ownerAddress.getSurname() != null)
				{
					if (name != null && !name.isEmpty())
					{
						name = name + " " +ownerAddress.getSurname();
					}
					else
					{
						name = name + ownerAddress.getSurname();
					}
				}
				
				Label label = new Label(name);
				
				emptyPane.getChildren().addAll(label, meineImageView, ancoButton, btnSettings);
			}
			else
			{
				// Without an address object only the two buttons are shown.
				emptyPane.getChildren().addAll(ancoButton, btnSettings);
			}
			this.getToolbar().getChildren().addAll(emptyPane);
		}
		
		
	}

	@Override
	public void handle(
		Event event
	)
	{
		System.out.println("AZGenerator.handle()");		
	}

	@Override
	public void closeApplication(
	)
	{
		try
		{
			// A failure to release the lock is only printed, so stageIsRunning is still cleared.
			AFileLock.close();
		}
		catch (Exception ex)
		{
			System.out.println("AZGenerator.closeApplication() exception: " + ex.getMessage());
		}
		stageIsRunning = false;
	}

	public static Map<String, String> getProjectManagerInformation(
		String[] pArgs
	)
	{
		return null;
	}

	public static boolean programExit(
	)
	{
		return true;
	}

    @Override
    protected MenuActions getMenuActions(
    )
    {
        // Menu actions are built for the stage inherited from the base class.
        return new AZMenuActions(stage);
    }
}
