// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.mbh.mbhfx.application.views.menu.MenuActions;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.Icon;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Control;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Separator;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

/**
 * Base of a JavaFX program's main class.
 * <p>
 * {@link #init()} loads the properties ({@link #loadApplicationProperties(String[])}, with the
 * arguments of {@link #setArgs(String[])}) and makes the model ({@link #createApplicationModel()}).
 * {@link #start(Stage)} builds the main window: a tool bar on top (filled in {@link #initFX()} by
 * {@link #createToolBarFX(Class[])} and the other tool bar methods) and the program's view in the
 * middle ({@link #setNodeFX(Node)}). Closing the window ends the program after
 * {@link #closeApplication()}.
 * <p>
 * Tool bar buttons show a command (ACommand, made with its constructor without arguments): its
 * icon, its short description as tool tip, its enabled state; pressing the button runs the command
 * (doIt). The button is the command's owner (ACommand.getOwner).
 */
public abstract class DefaultApplicationFX extends Application implements EventHandler<Event> {

	private static final double WIDTH = 1280;
	private static final double HEIGHT = 900;

	/** The main window. */
	public static Stage stage = null;

	/** The program's properties (from loadApplicationProperties). */
	protected ALibPropertiesDAO mProperties = null;
	/** The program's model (from createApplicationModel). */
	protected ALibModel mModel = null;
	/** True while the main window is shown. */
	protected boolean stageIsRunning = false;

	private String[] mArgs = new String[0];
	private final BorderPane mRoot = new BorderPane();
	private final HBox mToolbar = new HBox(4);

	/** The program arguments (home folder, file to open). */
	public void setArgs(String[] pArgs) {
		mArgs = pArgs == null ? new String[0] : pArgs;
	}

	/** Loads the program's properties (and whatever the program needs before its model). */
	public abstract ALibPropertiesDAO loadApplicationProperties(String[] pArgs) throws Exception;

	/** Makes the program's model. */
	public abstract ALibModel createApplicationModel() throws Exception;

	@Override
	public void init() throws Exception {
		mProperties = loadApplicationProperties(mArgs);
		mModel = createApplicationModel();
	}

	@Override
	public void start(Stage pStage) throws Exception {
		stage = pStage;
		mToolbar.setPadding(new Insets(4));
		mToolbar.setAlignment(Pos.CENTER_LEFT);
		mToolbar.getStyleClass().add("tool-bar");
		mRoot.setTop(mToolbar);
		initFX();
		pStage.setScene(new Scene(mRoot, WIDTH, HEIGHT));
		pStage.setTitle(mProperties.getApplication());
		Image icon = toImage(mProperties.getApplicationIcon());
		if (icon != null) {
			pStage.getIcons().add(icon);
		}
		pStage.setOnCloseRequest(event -> {
			closeApplication();
			Platform.exit();
			System.exit(0);
		});
		stageIsRunning = true;
		pStage.show();
	}

	/** Fills the tool bar; programs add their commands after calling it. */
	protected void initFX() {
		mToolbar.getChildren().clear();
	}

	/** The tool bar (a row of controls). */
	public HBox getToolbar() {
		return mToolbar;
	}

	/** Puts the program's view in the middle of the main window. */
	public void setNodeFX(Node pNode) {
		mRoot.setCenter(pNode);
	}

	/**
	 * Adds a button for each command class to the tool bar (icon and tool tip); null adds a
	 * separator.
	 */
	protected void createToolBarFX(Class<?>[] pCommandClasses) {
		for (Class<?> commandClass : pCommandClasses) {
			if (commandClass == null) {
				mToolbar.getChildren().add(new Separator(Orientation.VERTICAL));
			}
			else {
				mToolbar.getChildren().add(createButton(commandClass, false));
			}
		}
	}

	/** Adds a button with text and icon for the command class to the tool bar and returns it. */
	protected Control addToolBarLabeldButtonFX(Class<?> pCommandClass) {
		Button button = createButton(pCommandClass, true);
		mToolbar.getChildren().add(button);
		return button;
	}

	/**
	 * The button of the program's menu (settings, about): it shows the image and opens a menu
	 * with the settings and the about pane of {@link #getMenuActions()}.
	 * @param pResourceClass the program's main class
	 */
	public Button createDefaultMenu(Class<?> pResourceClass, Image pImage) {
		Button button = new Button();
		button.setGraphic(new ImageView(pImage));
		MenuActions actions = getMenuActions();
		MenuItem settings = new MenuItem(ATextResource.getText("MENU_OPTIONS_DEFAULTS"));
		settings.setOnAction(event -> actions.showSettings());
		MenuItem about = new MenuItem(ATextResource.getText("MENU_HELP_INFO"));
		about.setOnAction(event -> actions.showAbout());
		ContextMenu menu = new ContextMenu(settings, about);
		button.setOnAction(event -> menu.show(button, Side.BOTTOM, 0, 0));
		return button;
	}

	/** The actions of the program's menu. */
	protected MenuActions getMenuActions() {
		return new MenuActions(stage);
	}

	/** Called when the main window closes, before the program ends. */
	public void closeApplication() {
		stageIsRunning = false;
	}

	// ---- internals

	private Button createButton(Class<?> pCommandClass, boolean pWithText) {
		ACommand command;
		try {
			command = (ACommand) pCommandClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("tool bar command " + pCommandClass.getName(), ex);
		}
		Button button = new Button();
		Image image = toImage(command.getSmallIcon());
		if (image != null) {
			button.setGraphic(new ImageView(image));
		}
		if (pWithText || image == null) {
			button.setText(command.getName());
		}
		Object toolTip = command.getValue(Action.SHORT_DESCRIPTION);
		if (toolTip != null) {
			button.setTooltip(new Tooltip(toolTip.toString()));
		}
		button.setDisable(!command.isEnabled());
		command.addPropertyChangeListener(event -> {
			if ("enabled".equals(event.getPropertyName())) {
				button.setDisable(!command.isEnabled());
			}
		});
		button.setOnAction(event -> command.doIt());
		command.setOwner(button);
		return button;
	}

	/** The icon as JavaFX image, null for none. */
	private static Image toImage(Icon pIcon) {
		if (pIcon == null || pIcon.getIconWidth() <= 0 || pIcon.getIconHeight() <= 0) {
			return null;
		}
		BufferedImage image = new BufferedImage(pIcon.getIconWidth(), pIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics graphics = image.getGraphics();
		pIcon.paintIcon(null, graphics, 0, 0);
		graphics.dispose();
		return SwingFXUtils.toFXImage(image, null);
	}
}
