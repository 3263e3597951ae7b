// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import ch.aliter.jALib.project.control.ALibFocusListener;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * The objects a program shares between its parts: main frame, project, current project node
 * (position), project tree panel, properties and the file extension of its project files; the
 * program's model and focus listener; the autonomous help buttons on screen.
 * Each value is null until the program sets it (the file extension is empty).
 */
public final class ALibGlobals {

	/** Writes log lines into the trace log ({@link ATrace}). */
	public static final ATrace TRACE = new ATrace();

	private static JFrame sFrame = null;
	private static Object sFrameObject = null;
	private static ADefaultProject sProject = null;
	private static I_DefaultProjectNode sProjectNode = null;
	private static I_ProjectTreePanel sProjectTreePanel = null;
	private static ALibPropertiesDAO sProperties = null;
	private static String sFileExtension = "";
	private static boolean sDontShowNote = false;
	/** Integer.MIN_VALUE: no answer given (the value the callers reset it to). */
	private static int sLastAnswer = Integer.MIN_VALUE;
	private static ALibModel sModel = null;
	private static ALibFocusListener sFocusListener = null;
	/** true: the solution with reinforcement is the one shown first (see getResultNumber). */
	private static boolean sResultNumber = true;
	private static final List<Component> sAutonomHelpButtons = new ArrayList<Component>();
	/** The JavaFX stage last iconified (see setStageIconified). */
	private static Object sStage = null;

	private ALibGlobals() {
	}

	/** Main frame of the program, the parent of its dialogs. */
	public static JFrame getFrame() {
		return sFrame;
	}

	/** Sets the main frame; it also becomes the frame object. */
	public static void setFrame(JFrame pFrame) {
		sFrame = pFrame;
		sFrameObject = pFrame;
	}

	/** The program's main window object (the programs cast it to their frame class). */
	public static Object getFrameObject() {
		return sFrameObject;
	}

	/** Sets the main window object; a JFrame also becomes the main frame. */
	public static void setFrameObject(Object pFrameObject) {
		sFrameObject = pFrameObject;
		if (pFrameObject instanceof JFrame) {
			sFrame = (JFrame) pFrameObject;
		}
	}

	public static ADefaultProject getProject() {
		return sProject;
	}

	public static void setProject(ADefaultProject pProject) {
		sProject = pProject;
	}

	/** The current node of the project, e.g. the position being edited. */
	public static I_DefaultProjectNode getProjectNode() {
		return sProjectNode;
	}

	public static void setProjectNode(I_DefaultProjectNode pProjectNode) {
		sProjectNode = pProjectNode;
	}

	public static I_ProjectTreePanel getProjectTreePanel() {
		return sProjectTreePanel;
	}

	public static void setProjectTreePanel(I_ProjectTreePanel pProjectTreePanel) {
		sProjectTreePanel = pProjectTreePanel;
	}

	/** The program's properties (the programs cast them to their properties class). */
	public static ALibPropertiesDAO getProperties() {
		return sProperties;
	}

	public static void setProperties(ALibPropertiesDAO pProperties) {
		sProperties = pProperties;
	}

	/** Extension of the program's project files, e.g. ".atb". */
	public static String getFileExtension() {
		return sFileExtension;
	}

	public static void setFileExtension(String pFileExtension) {
		sFileExtension = pFileExtension;
	}

	/** True while notes to the user are not to be shown. */
	public static boolean getDontShowNote() {
		return sDontShowNote;
	}

	public static void setDontShowNote(boolean pDontShowNote) {
		sDontShowNote = pDontShowNote;
	}

	/** The last answer of the user to a question (a JOptionPane option), Integer.MIN_VALUE for none. */
	public static int getLastAnswer() {
		return sLastAnswer;
	}

	public static void setLastAnswer(int pLastAnswer) {
		sLastAnswer = pLastAnswer;
	}

	/** The program's model, which the library's menus and commands call (actionNewProject, ...). */
	public static ALibModel getModel() {
		return sModel;
	}

	public static void setModel(ALibModel pModel) {
		sModel = pModel;
	}

	/** The focus listener of the program's input fields. */
	public static ALibFocusListener getFocusListener() {
		return sFocusListener;
	}

	public static void setFocusListener(ALibFocusListener pFocusListener) {
		sFocusListener = pFocusListener;
	}

	/**
	 * Which of the two solutions of a calculation is shown: true the solution with reinforcement,
	 * false the one without. True until the program sets it.
	 */
	public static boolean getResultNumber() {
		return sResultNumber;
	}

	public static void setResultNumber(boolean pResultNumber) {
		sResultNumber = pResultNumber;
	}

	/**
	 * Registers a help button that shows itself next to a component (an "autonomous" help
	 * button), so that {@link #hideAllVisibleAutonomHelpButton()} can hide it.
	 */
	public static synchronized void addAutonomHelpButton(Component pHelpButton) {
		if (pHelpButton != null && !sAutonomHelpButtons.contains(pHelpButton)) {
			sAutonomHelpButtons.add(pHelpButton);
		}
	}

	public static synchronized void removeAutonomHelpButton(Component pHelpButton) {
		sAutonomHelpButtons.remove(pHelpButton);
	}

	/** Hides every registered autonomous help button that is visible. */
	public static void hideAllVisibleAutonomHelpButton() {
		List<Component> buttons;
		synchronized (ALibGlobals.class) {
			buttons = new ArrayList<Component>(sAutonomHelpButtons);
		}
		for (Component button : buttons) {
			if (button.isVisible()) {
				button.setVisible(false);
			}
		}
	}

	/**
	 * Iconifies the main window of a JavaFX program (a javafx.stage.Stage, reached by reflection so
	 * that the library needs no JavaFX), e.g. while another program's dialog is open; the stage is
	 * kept for {@link #setStageMaximized()}. Call it on the JavaFX thread.
	 */
	public static void setStageIconified(Object pStage) {
		sStage = pStage;
		callStage("setIconified", true);
	}

	/** Shows the stage iconified last again, maximized. Call it on the JavaFX thread. */
	public static void setStageMaximized() {
		callStage("setIconified", false);
		callStage("setMaximized", true);
	}

	private static void callStage(String pMethod, boolean pValue) {
		Object stage = sStage;
		if (stage == null) {
			return;
		}
		try {
			stage.getClass().getMethod(pMethod, boolean.class).invoke(stage, Boolean.valueOf(pValue));
		}
		catch (Exception ex) {
			System.err.println("ALibGlobals." + pMethod + ": " + ex);
		}
	}

	/** Writes a line into the trace log. */
	public static void log(String pMessage) {
		ATrace.write(ATrace.LOG_LEVEL, pMessage);
	}
}
