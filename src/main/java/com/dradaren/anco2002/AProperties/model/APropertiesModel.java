package com.dradaren.anco2002.AProperties.model;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.module.ApplicationModule;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.properties.gui.ALibPropertiesFrame;
import ch.aliter.jALib.properties.gui.ALibPropertiesPrintSetup;
import ch.aliter.jALib.properties.gui.A_PropertiesPanel;
import ch.aliter.jALib.properties.model.ALibPropertiesModel;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AProperties.AToolBarList;
import com.dradaren.anco2002.AProperties.control.APropertiesActionListener;
import com.dradaren.anco2002.AProperties.control.APropertiesFocusListener;
import com.dradaren.anco2002.AProperties.gui.APropertiesAncoFORTEDbPanel;
import com.dradaren.anco2002.AProperties.gui.APropertiesAncoPLUSDbPanel;
import com.dradaren.anco2002.AProperties.gui.APropertiesAncoPLUSPanel;
import com.dradaren.anco2002.AProperties.gui.APropertiesAncosanDbPanel;
import com.dradaren.anco2002.AProperties.gui.APropertiesBetonPanel;
import com.dradaren.anco2002.AProperties.gui.APropertiesDatabasePanel;
import com.dradaren.anco2002.AProperties.gui.APropertiesDebugPanel;
import com.dradaren.anco2002.AProperties.gui.APropertiesProductionPanel;
import com.dradaren.anco2002.AProperties.gui.APropertiesStahlpilzDbPanel;
import com.dradaren.anco2002.AProperties.gui.APropertiesStahlpilzForteDbPanel;
import com.dradaren.anco2002.AProperties.gui.APropertiesSteelPanel;
import com.dradaren.anco2002.AProperties.gui.APropertiesTestgeneratorPanel;
import com.dradaren.anco2002.AProperties.gui.APropertiesUserPanel;
import com.dradaren.anco2002.test.ATestComparator;
import com.dradaren.anco2002.test.ATestGenerator;
import com.dradaren.anco2002.test.ATestInterface;
import com.dradaren.anco2002.util.ModuleLoader;
import com.dradaren.ancoGraphics.properties.AGraphicPropertiesPanel;

/**
 * Application specific model.
 */
public class APropertiesModel extends ALibPropertiesModel
{
    /** Key of title of the panel.*/
    private static final String TITLE_USER_KEY = "TABBED_PROPERTIES_USER";

    /** Key of title of the panel.*/
    private static final String TITLE_PRODUCTION_KEY = "TABBED_PROPERTIES_PRODUCTION";

    /** Key of title of the panel.*/
    private static final String TITLE_ANCOPLUS_KEY = "TABBED_PROPERTIES_ANCOPLUS";

    /** Key of title of the panel.*/
    private static final String TITLE_DATABASE_KEY = "TABBED_PROPERTIES_DATABASE";

    /** Key of title of the panel.*/
    private static final String TITLE_CONCRETE_DB_KEY = "TABBED_PROPERTIES_CONCRETE_DB";

    /** Key of title of the panel.*/
    private static final String TITLE_STEEL_DB_KEY = "TABBED_PROPERTIES_STEEL_DB";

    /** Key of title of the panel.*/
    private static final String TITLE_ANCOPLUS_DB_KEY = "TABBED_PROPERTIES_ANCOPLUS_DB";

    /** Key of title of the panel.*/
    private static final String TITLE_ANCOSAN_DB_KEY = "TABBED_PROPERTIES_ANCOSAN_DB";

    /** Key of title of the panel.*/
    private static final String TITLE_ZEUS_DB_KEY = "TABBED_PROPERTIES_STAHLPILZ_DB";

    /** Key of title of the panel.*/
    private static final String TITLE_DEBUGGING_KEY = "TABBED_PROPERTIES_DEBUGGING";

    /** Key of title of the panel.*/
    private static final String TITLE_TESTINTERFACE_KEY = "TABBED_PROPERTIES_TESTINTERFACE";

    /** Key of title of the panel.*/
    private static final String TITLE_TESTGENERATOR_KEY = "TABBED_PROPERTIES_TESTGENERATOR";

    /** Key of title of the panel.*/
    private static final String TITLE_ANCOFORTE_DB_KEY = "TABBED_PROPERTIES_ANCOFORTE_DB";

    /** Key of title of the panel.*/
    private static final String TITLE_ANCOFORTE_PILZ_DB_KEY = "TABBED_PROPERTIES_STAHLPILZ_FORTE_DB";

    /** The instance itself.*/
    private static APropertiesModel mInstance = null;

    /** Database. */
    private ADatabase mDatabase = null;

    /** The user panel.                                    */
    private APropertiesUserPanel mPropertiesUserPanel = null;

    /** The production panel.                                    */
    private APropertiesProductionPanel mPropertiesProductionPanel = null;

    /** The AncoPLUS panel.                                    */
    private APropertiesAncoPLUSPanel mPropertiesAncoPLUSPanel = null;

    /** The graphic properties panel.                                    */
    private AGraphicPropertiesPanel mGraphicPropertiesPanel = null;

    /** The concrete panel.                                    */
    private APropertiesBetonPanel mPropertiesBetonPanel = null;

    /** The steel panel.                                    */
    private APropertiesSteelPanel mPropertiesSteelPanel = null;

    /** The database panel.                                    */
    private APropertiesDatabasePanel mPropertiesDatabasePanel = null;

    /** The database panel.                                    */
    private APropertiesAncoPLUSDbPanel mPropertiesAncoPLUSDbPanel = null;

    /** The database panel.                                    */
    private APropertiesAncosanDbPanel mPropertiesAncosanDbPanel = null;

    /** The database panel.                                    */
    private APropertiesStahlpilzDbPanel mPropertiesStahlpilzDbPanel = null;

    /** The testgenerator panel.                                    */
    private APropertiesTestgeneratorPanel mPropertiesTestgeneratorPanel = null;

    /** The database panel.                                    */
    private APropertiesStahlpilzForteDbPanel mPropertiesStahlpilzForteDbPanel = null;

    /** The database panel.                                    */
    private APropertiesAncoFORTEDbPanel mPropertiesAncoFORTEDbPanel = null;

    /**
     * Constructor.
     *
     * @param pProperties Vendor properties.
     */
    private APropertiesModel(ALibPropertiesDAO pProperties)
    {
        // The superclass constructor must run first: it supplies mPropertiesFrame and mProperties,
        // which every step below uses.
        super(pProperties);

        try
        {
            // The cast assumes the DAO passed in is an AProperties; any other type throws here,
            // and the catch below swallows it, leaving a model with no panels added.
            AProperties properties = (AProperties) pProperties;

            // Each panel group is gated by one bit of this key: 0x1000 user, 0x80 production,
            // 0x2000 vendor/database, 0x10000 test generator. A key of zero adds only the panels
            // that are not gated.
            long key = properties.getAccessKey();
            // access bit for the user panel
            if ((key & 0x1000L) != 0)
            {
                mPropertiesUserPanel = new APropertiesUserPanel(properties);
                mPropertiesFrame.addPropertyPanel(TITLE_USER_KEY, mPropertiesUserPanel);

                AActionListener actionListener = new AActionListener(this, properties);
                mPropertiesUserPanel.addActionListener(actionListener);
                AFocusListener focusListener = new AFocusListener(this, properties);
                mPropertiesUserPanel.addFocusListener(focusListener);
            }

            // The AncoPLUS panel is added only outside AncoSAN, and only when the editor toolbar
            // enables the "twoOrTreeAnchors" component.
            if (!properties.isAncoSAN())
            {
                AToolBarList editorToolBarList = properties.getToolBarList();
                if ((editorToolBarList.isEditorComponentEnabled("twoOrTreeAnchors")))
                {
                    mPropertiesAncoPLUSPanel = new APropertiesAncoPLUSPanel(properties);
                    mPropertiesFrame.addPropertyPanel(TITLE_ANCOPLUS_KEY, mPropertiesAncoPLUSPanel);
                }
            }

            ModuleManager moduleManager = ModuleLoader.getModuleManager();
            ApplicationModule module = moduleManager.getActiveModule();
            // Module panels go under the "root" node. A null or empty array adds nothing.
            A_PropertiesPanel[] moduleProperties = module.getPropertyPanels();
            if (moduleProperties != null && moduleProperties.length > 0)
            {
                for (int ii = 0; ii < moduleProperties.length; ii++)
                {
                    mPropertiesFrame.addPropertyPanel("root", moduleProperties[ii]);
                }
            }

            mGraphicPropertiesPanel = new AGraphicPropertiesPanel(pProperties);
            mPropertiesFrame.addPropertyPanel("LABEL_PROPERTIES_SYSTEM_TITLE", mGraphicPropertiesPanel);

            // The modules panel is added only when at least one module is loaded.
            if (moduleManager.getModuleCount() > 0)
            {
                mPropertiesFrame.addModulesPanel(moduleManager);
            }

            // The print setup panel may be absent, so the print options are set only when it
            // exists.
            ALibPropertiesPrintSetup printSetup = mPropertiesFrame.getPrintSetupPanel();
            if (printSetup != null)
            {
                printSetup.setDocuments(ADefines.PRINT_OPTIONS);
            }

            // access bit for the production panel
            if ((key & 0x80L) != 0)
            {
                mPropertiesProductionPanel = new APropertiesProductionPanel(properties);
                mPropertiesFrame.addPropertyPanel(TITLE_PRODUCTION_KEY, mPropertiesProductionPanel);
            }

            // access bit for the vendor (database) panels
            if ((key & 0x2000L) != 0)
            {
                mPropertiesDatabasePanel = new APropertiesDatabasePanel();
                mPropertiesFrame.addPropertyPanel(TITLE_DATABASE_KEY, mPropertiesDatabasePanel);
                mPropertiesBetonPanel = new APropertiesBetonPanel();
                // The concrete panel and the panels below are registered as children of the
                // database node, so the database panel must be added before them.
                mPropertiesFrame.addPropertyPanel(TITLE_CONCRETE_DB_KEY,
                    TITLE_DATABASE_KEY, mPropertiesBetonPanel, false);

                // AncoSAN gets the steel and AncoSAN database panels. Every other product gets the
                // AncoPLUS and Stahlpilz database panels instead.
                if (properties.isAncoSAN())
                {
                    mPropertiesSteelPanel = new APropertiesSteelPanel();
                    mPropertiesFrame.addPropertyPanel(TITLE_STEEL_DB_KEY,
                        TITLE_DATABASE_KEY, mPropertiesSteelPanel, false);
                    mPropertiesAncosanDbPanel = new APropertiesAncosanDbPanel();
                    mPropertiesFrame.addPropertyPanel(TITLE_ANCOSAN_DB_KEY,
                        TITLE_DATABASE_KEY, mPropertiesAncosanDbPanel, false);
                }
                else
                {
                	mPropertiesAncoPLUSDbPanel = new APropertiesAncoPLUSDbPanel();
                	mPropertiesFrame.addPropertyPanel(TITLE_ANCOPLUS_DB_KEY,
                		TITLE_DATABASE_KEY, mPropertiesAncoPLUSDbPanel, false);
                	mPropertiesStahlpilzDbPanel = new APropertiesStahlpilzDbPanel();
                	mPropertiesFrame.addPropertyPanel(TITLE_ZEUS_DB_KEY,
                		TITLE_DATABASE_KEY, mPropertiesStahlpilzDbPanel, false);
					// The FORTE panels are skipped when isAncoplusSchub is true.
					if (!properties.isAncoplusSchub())
					{
    					mPropertiesAncoFORTEDbPanel = new APropertiesAncoFORTEDbPanel();
                    	mPropertiesFrame.addPropertyPanel(TITLE_ANCOFORTE_DB_KEY,
                    		TITLE_DATABASE_KEY, mPropertiesAncoFORTEDbPanel, false);
    					// This panel is added under the database node, and setDatabase updates
    					// its table because the field is non-null.
    					mPropertiesStahlpilzForteDbPanel = new APropertiesStahlpilzForteDbPanel();
                    	mPropertiesFrame.addPropertyPanel(TITLE_ANCOFORTE_PILZ_DB_KEY,
                    		TITLE_DATABASE_KEY, mPropertiesStahlpilzForteDbPanel, false);
					}
                }

                // The debug panel uses the same access bit as the vendor panels, so it shows only
                // together with them.
                APropertiesDebugPanel debugPanel = new APropertiesDebugPanel(properties);
                mPropertiesFrame.addPropertyPanel(TITLE_DEBUGGING_KEY, debugPanel);
            }

            // access bit for the test generator panel
            if ((key & 0x10000L) != 0)
            {
                mPropertiesTestgeneratorPanel = new APropertiesTestgeneratorPanel(properties);
                mPropertiesFrame.addPropertyPanel(TITLE_TESTGENERATOR_KEY, mPropertiesTestgeneratorPanel);
            }
        }
        catch (Exception ex)
        {
            // Any failure stops panel setup at that point. Panels added before it stay in place,
            // and the constructor still returns normally.
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * Getter of single instance of class.
     *
     * @param pProperties Vendor properties.
     *
     * @return Instance.
     */
    public static APropertiesModel getInstance(AProperties pProperties)
    {
        // The properties passed in are used only on first creation. Later calls reuse the existing
        // panels and access-key decisions until forceNewPropertiesModel is called.
        if (mInstance == null)
        {
            mInstance = new APropertiesModel(pProperties);
        }
        // The database is re-read from AGlobals on every call, so a newly loaded database reaches
        // the panels even when the instance is reused.
        mInstance.setDatabase();
        return mInstance;
    }

    /**
     * Forces a new instance. All components will be removed.
     */
    public static void forceNewPropertiesModel()
    {
        if (mInstance != null)
        {
            // Clearing the frame and its singleton before dropping the instance lets the next
            // getInstance build a fresh frame rather than adding panels to the old one.
            mInstance.removeComponents();
            mInstance = null;
        }
    }

    /**
     * Removes the components.
     */
    private void removeComponents()
    {
        mPropertiesFrame.removeAll();
        ALibPropertiesFrame.forceNewPropertiesFrame();
    }

    /**
     * Method to show the property frame.
     */
    public void showPropertyFrame()
    {
        mPropertiesFrame.validate();
        // The test generator panel is initialized each time the frame is shown, not once at
        // construction.
        if (mPropertiesTestgeneratorPanel != null)
        {
            mPropertiesTestgeneratorPanel.initialize();
        }

        mPropertiesFrame.setLocationRelativeTo(ALibGlobals.getFrame());
        mPropertiesFrame.setVisible(true);
    }

    /**
     * Updates the components with the loaded database.
     */
    public void setDatabase()
    {
        // Each panel below exists only when its access bit and product branch allowed it at
        // construction, so every update is null-guarded.
        mDatabase = AGlobals.getDatabase();

        if (mPropertiesUserPanel != null)
        {
        }

        if (mPropertiesDatabasePanel != null)
        {
            mPropertiesDatabasePanel.setDatabase(mDatabase);
        }

        if (mPropertiesAncoPLUSDbPanel != null)
        {
        	mPropertiesAncoPLUSDbPanel.updateTable(mDatabase);
        }

        if (mPropertiesAncoFORTEDbPanel != null)
        {
        	mPropertiesAncoFORTEDbPanel.updateTable(mDatabase);
        }

        if (mPropertiesAncosanDbPanel != null)
        {
          	mPropertiesAncosanDbPanel.updateTable(mDatabase);
        }

        if (mPropertiesStahlpilzDbPanel != null)
        {
          	mPropertiesStahlpilzDbPanel.updateTable(mDatabase);
        }

        if (mPropertiesStahlpilzForteDbPanel != null)
        {
          	mPropertiesStahlpilzForteDbPanel.updateTable(mDatabase);
        }
    }

    /**
     * Displays the dimension fields for the selected application.
     */
    public void setDimensionFields()
    {
        // Requires the user panel, which exists only when access bit 0x1000 was set; otherwise
        // this throws NullPointerException.
        mPropertiesUserPanel.mDimensionPanel.setFields();
    }

    /**
     * Displays the miscellaneous fields for the selected application.
     */
    public void setMiscFields()
    {
        // Same precondition as setDimensionFields: it needs access bit 0x1000.
        mPropertiesUserPanel.mModuleMiscPanel.setFields();
    }

    /**
     * Reloads the frames for the user panel.
     */
    public void reloadUserFrames()
    {
        // Same precondition: the user panel must exist.
        mPropertiesUserPanel.reloadFrames();
    }

    /**
     * Starts the test interface.
     */
    public void startTestInterface()
    {
        if (mPropertiesFrame != null)
        {
            // The properties frame is left before the test starts.
            mPropertiesFrame.exitFromProperties();
        }
        // The test runs only when access bit 0x10000 created the test generator panel.
        if (mPropertiesTestgeneratorPanel != null)
        {
            // The file selection is pushed from the panel before ATestInterface is initialized, so
            // the test uses the current choices.
            mPropertiesTestgeneratorPanel.setFiles();
            ATestInterface.init(mDatabase, (AProperties) mProperties);
            ATestInterface.startTest();
        }
    }

    /**
     * Starts the test generator.
     */
    public void startTestGenerator()
    {
        if (mPropertiesTestgeneratorPanel != null)
        {
            mPropertiesTestgeneratorPanel.setFiles();
            // Order matters here: files first, then init, then the panel's config values, then
            // test case creation.
            ATestGenerator.init(mDatabase, (AProperties) mProperties);
            mPropertiesTestgeneratorPanel.setTestgeneratorConfigValues();
            ATestGenerator.createTestcases();
        }
    }

    /**
     * Compares testgenerator results.
     */
    public void compareTestResults()
    {
        if (mPropertiesTestgeneratorPanel != null)
        {
            mPropertiesTestgeneratorPanel.setFiles();
            ATestComparator.compare();
        }
    }

    /**
     * Saves the databases into the files.
     */
    public void save()
    {
        // mDatabase is null until setDatabase has run. getInstance always calls it, so go through
        // getInstance before saving.
        mDatabase.saveDatabase();
        setChanged(false);
    }

    /**
     * Method to create the specific listener.
     *
     * @return Action listener.
     */
    public ALibPropertiesActionListener createActionListener()
    {
        return new APropertiesActionListener(mProperties, this);
    }

    /**
     * Method to create the focus action listener.
     *
     * @return Focus listener.
     */
    public ALibPropertiesFocusListener createFocusListener()
    {
        return new APropertiesFocusListener(mProperties, this);
    }

    /**
     * Method to check access to vendor panel.
     *
     * @return True if access is valid.
     */
    public boolean hasAccessToVendorPanel()
    {
        // This uses the same bit (0x2000) that decides at construction whether the vendor/database
        // panels are added.
        return (mProperties.getAccessKey() & 0x2000L) != 0;
    }

    /**
     * Method to check access to print setup panel.
     *
     * @return True if access is valid.
     */
    public boolean hasAccessToPrintSetupPanel()
    {
        // The print setup panel has its own access bit, separate from the panel-building bits
        // above.
        return (mProperties.getAccessKey() & 0x10L) != 0;
    }

    /**
     * Method to check access to application center panel.
     *
     * @return True if access is valid.
     */
    public boolean hasAccessToApplicationCenterPanel()
    {
        // The application center panel is likewise controlled by its own bit, 0x8000.
        return (mProperties.getAccessKey() & 0x8000L) != 0;
    }

}
