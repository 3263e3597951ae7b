// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.util;

/**
 * The action commands of the library's own menu items and controls. A component whose action
 * command is one of these numbers (as decimal text, e.g. "8034") and that reports to an
 * ALibActionListener reaches the model hook named here, unless the program's
 * extendedActionPerformed handled the event first.
 * <p>
 * The numbers lie from 8000 on, clear of the numbers the programs handle in their own listeners
 * (Ultra10: 11-14, 150, 151, 9036); only the programs' own File &gt; Send item keeps its number 5.
 */
public interface ALibProjectActionKeys {

	// ---- File menu

	/** Close the current project (asking to save changes) and start a new one: actionNewProject. */
	int ACTION_PROJECT_NEW = 8001;
	/** Choose a project file and open it: openProject, then actionOpenProject. */
	int ACTION_PROJECT_OPEN = 8002;
	/** Save the project: actionSaveProject. */
	int ACTION_PROJECT_SAVE = 8003;
	/** Save the project in a file the user chooses: actionSaveProject, then actionSaveProjectAs. */
	int ACTION_PROJECT_SAVE_AS = 8004;
	/** Close the project (asking to save changes) and start a new one: actionCloseProject, actionNewProject. */
	int ACTION_PROJECT_CLOSE = 8005;
	/** Send the project: actionSendProject. */
	int ACTION_PROJECT_SEND = 8006;
	/** The programs' own File &gt; Send menu item (ancoTUBE): actionSendProject(). */
	int ACTION_PROJECT_SEND_MAIL = 5;
	/** Print: actionPrint. */
	int ACTION_PROJECT_PRINT = 8007;
	/** Print preview: actionPreview. */
	int ACTION_PROJECT_PREVIEW = 8008;
	/** Print into a PDF file: actionPDF. */
	int ACTION_PROJECT_PDF = 8009;
	/** Edit the project data: actionUpdateProjectDatas. */
	int ACTION_PROJECT_DATAS = 8010;
	/** Exit the program: actionExit. */
	int ACTION_PROGRAM_EXIT = 8011;
	/**
	 * Open a project of the project history: the source is the menu item whose name is the
	 * project file (AProjectHistory); openProject, then actionOpenProjectFromHistory.
	 */
	int ACTION_PROJECT_OPEN_FROM_HISTORY = 8012;

	// ---- project nodes

	/** Save the current node and start a new one: actionNewProjectNode. */
	int ACTION_PROJECT_NODE_NEW = 8020;
	/** Delete the current node: actionDeleteProjectNode. */
	int ACTION_PROJECT_NODE_DELETE = 8021;

	// ---- options: screen size, terminology, language

	/** Screen size 800 x 600: actionScreenSize(1). */
	int ACTION_SCREEN_SIZE_800_600 = 8031;
	/** Screen size 1024 x 768: actionScreenSize(2). */
	int ACTION_SCREEN_SIZE_1024_768 = 8032;
	/** Full screen: actionScreenSize(3). */
	int ACTION_SCREEN_SIZE_FULL = 8033;
	/** Terminology (norm texts) of a country: actionTerminology("CH"), ("DE"), ("GB"), ("IT"), ("FR"), ("AT"). */
	int ACTION_TERMINOLOGY_CH = 8034;
	int ACTION_TERMINOLOGY_DE = 8035;
	int ACTION_TERMINOLOGY_GB = 8036;
	int ACTION_TERMINOLOGY_IT = 8037;
	int ACTION_TERMINOLOGY_FR = 8038;
	int ACTION_TERMINOLOGY_AT = 8039;
	/** Language of the texts: actionLanguage("de"), ("fr"), ("it"), ("en"). */
	int ACTION_LANGUAGE_DE = 8041;
	int ACTION_LANGUAGE_FR = 8042;
	int ACTION_LANGUAGE_IT = 8043;
	int ACTION_LANGUAGE_EN = 8044;
	/** The options dialog: actionProperties. */
	int ACTION_OPTIONS_PROPERTIES = 8050;

	// ---- help: actionAbout, actionHelp, actionHints, actionFunctionKeys, actionRecommend,
	// actionUpdate, actionVersionUpgrade

	int ACTION_HELP_ABOUT = 8051;
	int ACTION_HELP_CONTENTS = 8052;
	int ACTION_HELP_HINTS = 8053;
	int ACTION_HELP_FUNCTION_KEYS = 8054;
	int ACTION_HELP_RECOMMEND = 8055;
	int ACTION_HELP_UPDATE = 8056;
	int ACTION_HELP_VERSION_UPGRADE = 8057;

	// ---- tool bar

	/** The combo box of the print options: actionComboPrintOption(selected item). */
	int ACTION_PRINT_OPTION = 8100;
}
