// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.utils;

import java.util.Observable;
import java.util.Observer;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.versionControl.ALibAccessManager;
import ch.mbh.eList.Globals;
import ch.mbh.eList.gui.AIronListFrame;
import ch.mbh.eList.model.A_IronListModel;
import ch.mbh.eList.project.I_PositionDAO;
import ch.mbh.eList.properties.dao.I_CustomerProperties;
import ch.mbh.eList.properties.gui.ACustomerPropertyComponents;

import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.project.AProject;
import com.dradaren.ironList.properties.dao.AProperties;

/**
 * The base of a customer module of the iron list: the module makes the model, project, positions
 * and properties of the customer and builds its parts of the frame.
 * <p>
 * The host hands the module its frame and properties ({@link #setMainFrame}, {@link #setProperties})
 * and calls the module's doIt, which calls {@link #initialize()}: the customer properties are made
 * when the properties have none, then the texts, the model (joined with the frame), a new project
 * with its tree, the module's parts of the frame ({@link #buildModuleDependentGUI()}) and a first
 * position. The parts that depend on the access key ({@link #buildAccessKeyDependentGUI()}) are
 * built as soon as the access manager knows the key (the module registers with it).
 */
public abstract class CustomerModule implements Observer {

	protected AProperties mProperties = null;
	protected AIronListFrame mMainFrame = null;
	private boolean mInitialized = false;
	private boolean mAccessKeyKnown = false;

	protected CustomerModule() {
		Globals.setModule(this);
	}

	public void setProperties(AProperties pProperties) {
		mProperties = pProperties;
	}

	public void setMainFrame(AIronListFrame pMainFrame) {
		mMainFrame = pMainFrame;
	}

	/** Builds the module into the frame (see the class comment). */
	protected void initialize() {
		if (mProperties.getCustomerProperties() == null) {
			mProperties.setCustomerProperties(createCustomerProperties());
		}
		setTextStrings();
		A_IronListModel model = createModel();
		model.setProperties(mProperties);
		model.init(mMainFrame);
		mMainFrame.addListeners(model);

		AProject project = createProject(mProperties);
		ALibGlobals.setProject(project);
		AProjectTreePanel treePanel = new AProjectTreePanel(project);
		treePanel.addPropertyChangeListener(model.getActionListener());
		ALibGlobals.setProjectTreePanel(treePanel);
		mMainFrame.setProjectTreePanel(treePanel);

		buildModuleDependentGUI();
		model.actionNewPosition();
		mInitialized = true;
		if (mAccessKeyKnown) {
			buildAccessKeyDependentGUI();
		}
	}

	/** The access manager knows the key: the parts that depend on it are built (after initialize). */
	public void update(Observable pObservable, Object pArgument) {
		if (ALibAccessManager.NOTIFICATION.equals(pArgument)) {
			mAccessKeyKnown = true;
			if (mInitialized) {
				buildAccessKeyDependentGUI();
			}
		}
	}

	/** Builds the module's parts of the frame that depend on the access key. */
	public abstract void buildAccessKeyDependentGUI();

	/** Builds the module's parts of the frame (the catalog is read here). */
	public abstract void buildModuleDependentGUI();

	public abstract A_IronListModel createModel();

	public abstract A_IronListModel createModel(APosition pPosition, AProperties pProperties);

	public abstract AProject createProject(AProperties pProperties);

	/** A new position with the settings of pOldPosition (null: the defaults). */
	public abstract APosition createPosition(I_PositionDAO pOldPosition);

	public abstract I_CustomerProperties createCustomerProperties();

	/** The module's page of the options dialog. */
	public abstract ACustomerPropertyComponents getUserPropertyPanel();

	/** Sets the customer's own texts. */
	public abstract void setTextStrings();

	/** Removes the module's parts from the frame. */
	public abstract void clearUp();

	/** Starts the module. */
	public abstract void doIt();
}
