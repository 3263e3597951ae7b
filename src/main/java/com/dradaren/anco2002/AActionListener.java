/*
 * Routes the application's numeric UI commands (menus, buttons, check boxes, combo boxes) to the
 * matching model, position, property or dialog action, then refreshes the main window according to
 * what changed. Each command string is parsed to an int, handled in one large switch that records
 * what kind of change happened in local flags, handed on to the active calculation module, and
 * finally turned into a GUI refresh. Instances run either for the main window (first constructor
 * plus setGUI) or for the properties editor (second constructor), where the position being edited
 * is the properties object itself. Project-tree property changes are relayed to the model, and
 * isChanged asks whether unsaved work should be saved before continuing.
 */
package com.dradaren.anco2002;

import ch.aliter.jALib.AFileReaderDialog;
import ch.aliter.jALib.AOwnerDialog;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.help.AHelpSystem;
import ch.aliter.jALib.module.ModuleManager;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AProperties.model.APropertiesModel;
import com.dradaren.anco2002.commands.ACommandCalculate;
import com.dradaren.anco2002.commands.ACommandOpenProject;
import com.dradaren.anco2002.gui.ALoadPanel;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AStockListDialog;
import com.dradaren.anco2002.gui.ATabbedPanel;
import com.dradaren.anco2002.gui.MauerVersetztDialog;
import com.dradaren.anco2002.model.AModel;
import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.anco2002.util.ModuleLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

/**
 * Extends AbstractAction so it can be attached directly to Swing components; implementing ADefines
 * brings the command, combo-key, bit and default constants into scope without qualification, which
 * is why the switch labels below use them unqualified.
 */
public class AActionListener extends AbstractAction implements ActionListener, PropertyChangeListener,
        ItemListener, ADefines {

    /**
     * Set by the command cases when the edited position really changed; it gates the support/load
     * refresh after the switch and is cleared again at the end of every command that completes
     * without an exception.
     */
    private boolean mChanged = false;
    /**
     * The position that edits act on; in properties-editor mode it is the same object as
     * mProperties, so edits change the stored defaults.
     */
    private APosition mPosition = null;
    private AProperties mProperties = null;
    private AMainFrameGUI mMainFrameGUI = null;
    private AProjectTreePanel mProjectTreePanel = null;
    /**
     * Only assigned when a submission or order printout is started; the stock-list OK, cancel and
     * compress commands then act on this most recently created dialog.
     */
    private AStockListDialog mStockListDialog = null;
    private AOwnerDialog mOwnerDialog = null;
    /**
     * Loaded lazily by the first internet command and then reused by all three internet cases.
     */
    private AInitialDB mInitialDB = null;
    private AModel mModel = null;
    /**
     * Non-null only in properties-editor mode; several combo branches use it to pick between
     * refreshing the main window and reloading the editor's frames.
     */
    private APropertiesModel mPropertiesModel = null;


    /**
     * Main-window mode: builds the model for this position and registers itself globally so other
     * parts can reach it; commands are ignored until setGUI supplies the frame.
     */
    public AActionListener(APosition pPosition, AProperties pProperties) {
        this.mPosition = pPosition;
        this.mProperties = pProperties;
        mModel = new AModel(pPosition, pProperties);
        AGlobals.setActionListener(this);
    }

    /**
     * Properties-editor mode: the properties object doubles as the edited position, which requires
     * AProperties to be an APosition; unlike the other constructor it does not register itself
     * globally.
     */
    public AActionListener(APropertiesModel pPropertiesModel, AProperties pProperties) {
        this.mPropertiesModel = pPropertiesModel;
        this.mPosition = pProperties;
        this.mProperties = pProperties;
        mModel = new AModel(pProperties);
    }

    /**
     * Must run before main-window commands are handled, because evaluateActionCommand returns at
     * once while both the frame and the properties model are null; it also hands the frame to the
     * model and caches the project tree panel.
     */
    public void setGUI(AMainFrameGUI pMainFrameGUI) {
        mMainFrameGUI = pMainFrameGUI;
        mModel.setGUI(pMainFrameGUI);
        mProjectTreePanel = pMainFrameGUI.getProjectTreePanel();
    }

    /**
     * Keeps this listener and its model pointing at the same position, so later commands edit the
     * newly selected one.
     */
    public void setPosition(APosition pPosition) {
        mPosition = pPosition;
        mModel.setPosition(pPosition);
    }

    public AModel getModel() {
        return mModel;
    }

    /**
     * The action command is parsed as an int; because evaluateActionCommand catches its own
     * exceptions, the catch here in practice handles commands that fail to parse or to dispatch.
     */
    @Override
    public void actionPerformed(ActionEvent pEvent) {
        int theCommand = 0;

        try {
            theCommand = Integer.parseInt(pEvent.getActionCommand());
            evaluateActionCommand(theCommand, pEvent);
        } catch (Exception ex) {
            // Fallback for events whose command string is not numeric: when the source is a
            // JButton its own action command is tried; any other source, or a second failure, ends
            // in the error log.
            Object source = pEvent.getSource();
            if (source instanceof JButton) {
                final JButton button = (JButton) source;
                try {
                    theCommand = Integer.parseInt(button.getActionCommand());
                    evaluateActionCommand(theCommand, pEvent);
                } catch (Exception ex2) {
                    // The first exception is printed, not the retry's, so the log shows why the
                    // event's own command was rejected.
                    ex.printStackTrace();
                    ATrace.showErrorLog();
                }
            } else {
                ex.printStackTrace();
                ATrace.showErrorLog();
            }
        }
    }


    /**
     * Handles one command: the switch performs the action and sets change flags, the current
     * calculation module then sees the same command, and the flags decide how the main window
     * refreshes; any exception is printed and the error log shown.
     */
    private void evaluateActionCommand(int pCommand, ActionEvent pEvent) {
        // In main-window mode before setGUI there is no frame to update, so commands are dropped
        // silently.
        if (mMainFrameGUI == null && mPropertiesModel == null) {
            return;
        }

        PageFormat pageFormat = null;
        PrinterJob printJob = null;
        // These flags only collect what the command changed; nothing is refreshed until after the
        // switch, where language, terminology and calculation option are applied first and support
        // takes priority over load, which takes priority over resetting options.
        boolean changedLoad = false;
        boolean changedSupport = false;
        boolean changedLanguage = false;
        boolean changedTerminology = false;
        boolean changedCalculationOption = false;
        boolean resetOptions = false;
        Object source = pEvent.getSource();

        try {
            // Labelled so the wall-offset branch deep inside the combo handling can leave both
            // switches at once with break commands.
            commands:
            switch (pCommand) {

                // Project
                case ACTION_SEND_PROJECT:
                    mModel.actionSendProject();
                    break;
                case ACTION_PRINT_SETUP:
                    // Shows the printer's page dialog starting from the stored format and saves
                    // whatever it returns, so the choice persists for later printouts and the
                    // owner dialog.
                    pageFormat = mProperties.getPageFormat();
                    printJob = PrinterJob.getPrinterJob();
                    pageFormat = printJob.pageDialog(pageFormat);
                    mProperties.setPageFormat(pageFormat);
                    mProperties.saveProperties();
                    break;
                case 12:
                    // The owner dialog is built anew each time and seeded with the stored page
                    // format, the first vendor address and the application from the properties.
                    mOwnerDialog = new AOwnerDialog(mMainFrameGUI, mProperties.getHomeDir());
                    mOwnerDialog.setPageFormat(mProperties.getPageFormat());
                    mOwnerDialog.setRegisterAddress(mProperties.getFirstVendorAddress());
                    mOwnerDialog.setApplication(mProperties.getApplication());
                    mOwnerDialog.setVisible(true);
                    break;
                case ACTION_EXIT:
                    mMainFrameGUI.programExit();
                    break;

                case ACTION_PRINT_TITELBLATT:
                case ACTION_PRINT_TOTAL:
                case ACTION_PRINT_MONTAGE:
                case ACTION_PRINT_ALL_MONTAGE:
                case ACTION_PRINT_BEMESSUNG:
                case ACTION_PRINT_ALL_BEMESSUNG:
                case ACTION_PRINT_DATEN:
                case ACTION_PRINT_ETIKETTE:
                    // All these printouts go through the model and receive the current stock-list
                    // dialog, which may still be from an earlier submission or order print or null
                    // if none was started.
                    mModel.actionPrintOut(pCommand, mStockListDialog);
                    break;
                case ACTION_PRINT_SUBMISSION:
                case ACTION_PRINT_BESTELLUNG:
                    // the stock list dialog of the print, which cases 113 to 115 act on
                    mStockListDialog = new AStockListDialog(mMainFrameGUI, pCommand, mProjectTreePanel.getProject());
                    // The freshly built dialog for the current project is passed on, so the
                    // stock-list commands below act on this printout.
                    mModel.actionPrintOut(pCommand, mStockListDialog);
                    break;

                // Language
                case ACTION_LANGUAGE_D:
                    // Only the language part of the text bundle is set here (terminology left
                    // empty); the actual relabelling of the window happens after the switch
                    // through changedLanguage.
                    ATextResource.setTextbundle("de", "");
                    changedLanguage = true;
                    break;
                case ACTION_LANGUAGE_F:
                    ATextResource.setTextbundle("fr", "");
                    changedLanguage = true;
                    break;
                case ACTION_LANGUAGE_I:
                    ATextResource.setTextbundle("it", "");
                    changedLanguage = true;
                    break;
                case ACTION_LANGUAGE_E:
                    ATextResource.setTextbundle("en", "");
                    changedLanguage = true;
                    break;
                case ACTION_LANGUAGE_HU:
                    ATextResource.setTextbundle("hu", "");
                    changedLanguage = true;
                    break;
                case ACTION_LANGUAGE_BG:
                    ATextResource.setTextbundle("bg", "");
                    changedLanguage = true;
                    break;
                case ACTION_LANGUAGE_ES:
                    ATextResource.setTextbundle("es", "");
                    changedLanguage = true;
                    break;
                case ACTION_LANGUAGE_NL:
                    ATextResource.setTextbundle("nl", "");
                    changedLanguage = true;
                    break;
                case ACTION_LANGUAGE_PL:
                    ATextResource.setTextbundle("pl", "");
                    changedLanguage = true;
                    break;
                case ACTION_LANGUAGE_SI:
                    ATextResource.setTextbundle("si", "");
                    changedLanguage = true;
                    break;

                // Terminology
                case ACTION_TERMINOLOGIE_CH:
                    // Mirror of the language cases: the language argument is empty and only the
                    // terminology changes; afterwards both the texts and all panels are refreshed.
                    ATextResource.setTextbundle("", "CH");
                    changedTerminology = true;
                    break;
                case ACTION_TERMINOLOGIE_DE:
                    ATextResource.setTextbundle("", "DE");
                    changedTerminology = true;
                    break;

                // Scaling -------------------------------
                case ACTION_SCREEN_SMALL:
                    // The size value (1, 2 or 3 for the three cases) is stored and written to disk
                    // before the frame applies it, so the choice survives a restart.
                    mProperties.setScreenSize(1);
                    mProperties.saveProperties();
                    mMainFrameGUI.setScreenSize();
                    break;
                case ACTION_SCREEN_BIG:
                    mProperties.setScreenSize(2);
                    mProperties.saveProperties();
                    mMainFrameGUI.setScreenSize();
                    break;
                case ACTION_SCREEN_FULLSIZE:
                    mProperties.setScreenSize(3);
                    mProperties.saveProperties();
                    mMainFrameGUI.setScreenSize();
                    break;

                // Berechnung
                case ACTION_SPREAD_EFFICIENT:
                    // Switching the spread method marks a calculation option change, which after
                    // the switch updates all panels and flags the project as globally changed.
                    mMainFrameGUI.setSpread(SPREAD_EFFICIENT);
                    changedCalculationOption = true;
                    break;
                case ACTION_SPREAD_GEOMETRIC:
                    mMainFrameGUI.setSpread(SPREAD_GEOMETRIC);
                    changedCalculationOption = true;
                    break;
                // No value is stored here; the case only raises mChanged and changedLoad so the
                // calculation is refreshed after the switch.
                case ACTION_ANCHOR_DIAMETER:
                    this.mChanged = true;
                    changedLoad = true;
                    break;

                case ACTION_BU_TOP:
                    // The radio menu item's component name carries the numeric value, e.g. a name
                    // of "3" stores 3; a non-numeric name throws and ends in the error log.
                    JRadioButtonMenuItem menuItemTop = (JRadioButtonMenuItem) pEvent.getSource();
                    int valueTop = Integer.parseInt(menuItemTop.getName());
                    mPosition.setBUTop(valueTop);
                    this.mChanged = true;
                    changedLoad = true;
                    break;

                case ACTION_BU_BOTTOM:
                    JRadioButtonMenuItem menuItemBottom = (JRadioButtonMenuItem) pEvent.getSource();
                    int valueBottom = Integer.parseInt(menuItemBottom.getName());
                    mPosition.setBUDown(valueBottom);
                    this.mChanged = true;
                    changedLoad = true;
                    break;

                // Same name-as-value scheme as the two cases above, but it raises changedSupport,
                // which leads to the fuller refresh including the VdEx recalculation.
                case ACTION_BU_CUP:
                    JRadioButtonMenuItem menuItemCup = (JRadioButtonMenuItem) pEvent.getSource();
                    int valueCup = Integer.parseInt(menuItemCup.getName());
                    mPosition.setCUP(valueCup);
                    this.mChanged = true;
                    changedSupport = true;
                    break;

                case ACTION_CONCRETE_QUALITIES:
                    this.mChanged = true;
                    changedLoad = true;
                    break;

                case ACTION_STEEL_QUALITIES:
                    this.mChanged = true;
                    changedLoad = true;
                    break;
                case ACTION_DEFAULTS:
                    // Opens the shared properties frame for the current properties; no change
                    // flags are set, so no refresh follows.
                    APropertiesModel.getInstance(mProperties).showPropertyFrame();
                    break;

                case ACTION_HELP_OFFLINEHELP:
                    AHelpSystem.showHelp(mMainFrameGUI, true, "");
                    break;

                case ACTION_HELP_ONLINEHELP:
                    // The module key is preferred; the module name is used only when no key is
                    // stored, and the result is looked up in the module manager.
                    String myModulKey = mProperties.getModulKey();
                    if (myModulKey == null) {
                        myModulKey = mProperties.getModul();
                    }
                    ModuleManager moduleManager = ModuleLoader.getModuleManager();
                    // The registered module must be a CalculationModule, otherwise the cast throws
                    // and the error is logged.
                    CalculationModule calculationModule = (CalculationModule) moduleManager.getModule(myModulKey);
                    calculationModule.callOnlineHelp();
                    break;

                case ACTION_HELP_QUICKHELP:
                    // Both the quick help and the release notes are plain files under the data
                    // folder of the home directory, shown in a file reader dialog with a localized
                    // title.
                    String fileQuickHelp = mProperties.getHomeDir() + "/data/" + "quickHelp";
                     AFileReaderDialog quickHelp = new AFileReaderDialog(mMainFrameGUI, ATextResource.getText("MENU_HELP_QUICKHELP"), fileQuickHelp);
                        quickHelp.setVisible(true);
                    break;

                case ACTION_HELP_RELEASENOTES:
                    String fileReleasenotes = mProperties.getHomeDir() + "/data/" + "releasenotes";
                    AFileReaderDialog releasenotes = new AFileReaderDialog(mMainFrameGUI, ATextResource.getText("MENU_HELP_RELEASENOTES"), fileReleasenotes);
                    releasenotes.setVisible(true);
                    break;

                case ACTION_HELP_ABOUT:
                    mModel.actionAbout();
                    break;

                case ACTION_INTERNET_DRADAREN:
                    // The initial database is loaded from the config folder only once and then
                    // kept for all internet commands.
                    if (mInitialDB == null) {
                        mInitialDB = AInitialDB.load(this.mProperties.getConfigDir());
                    }
                    // Opens the first vendor's internet address, or a fixed default host when no
                    // vendor address is stored.
                    AAddress vendorAddress = mProperties.getFirstVendorAddress();
                    if (vendorAddress != null) {
                        mInitialDB.callWeb(vendorAddress.getInternet());
                    } else {
                        mInitialDB.callWeb("www.vendor.example");
                    }
                    break;

                case ACTION_INTERNET_DRADAREN_DIST:
                    if (mInitialDB == null) {
                        mInitialDB = AInitialDB.load(this.mProperties.getConfigDir());
                    }
                    mInitialDB.callWeb(mInitialDB.getDistribution());
                    break;

                case ACTION_INTERNET_BUGTRACKER:
                    if (mInitialDB == null) {
                        mInitialDB = AInitialDB.load(this.mProperties.getConfigDir());
                    }
                    // The bug tracker is opened only when a non-empty URL is configured; otherwise
                    // the command does nothing.
                    String url = mInitialDB.getBugTrackerURL();
                    if (url != null && !url.isEmpty()) {
                        mInitialDB.callWeb(url);
                    }
                    break;

                case ACTION_REINFORCEMENT_DIALOG_APPY:
                    // Applies the chosen reinforcement to the model, refreshes the load panel's
                    // special fields and then recalculates through the shared calculate command,
                    // in that order so the calculation sees the new choice.
                    mModel.setChoicedReinforcement();
                    ALoadPanel loadPanel = AGlobals.getLoadPanel();
                    loadPanel.setSpecialFieldsUG();
                    ACommandCalculate.getInstance().doIt();
                    break;

                case ACTION_CHANGE_DISPLAY_MODE:
                    // The frame switches its display mode first; only when the model reports a
                    // change are mChanged and changedLoad raised for a recalculation.
                    mMainFrameGUI.changeDisplayMode();
                    if (mModel.actionChangeDisplayMode()) {
                        this.mChanged = true;
                        changedLoad = true;
                    }
                    break;

                // Anco2002.StockListDailog
                case ACTION_STOCKLIST_DIALOG_OK:
                    // The dialog is closed, the stock list updated, and the dialog's fields are
                    // then read back.
                    mStockListDialog.dispose();
                    AStockList.update();
                    mStockListDialog.getFields();
                    break;

                case ACTION_STOCKLIST_DIALOG_CANCEL:
                    mStockListDialog.dispose();
                    AStockList.clearTableList();
                    break;

                // Toggles between compressed and expanded lists: after the update the flag is
                // inverted, the table list rebuilt from it and the open dialog refreshed to show
                // the result.
                case ACTION_STOCKLIST_DIALOG_COMPRESS:
                    AStockList.update();
                    if (AStockList.isCompressed()) {
                        AStockList.setCompressed(false);
                    } else {
                        AStockList.setCompressed(true);
                    }
                    AStockList.buildTableList();
                    mStockListDialog.refreshList();
                    break;

                case ACTION_DELETE_POSITION:
                    // Deleting removes the current position's node from the project tree and needs
                    // the main window, so it is skipped in properties-editor mode.
                    if (mMainFrameGUI != null) {
                        mProjectTreePanel.deleteProjectNode(mPosition);
                    }
                    break;

                case ACTION_RECOMMEND:
                    mModel.actionRecommend();
                    break;

                case ACTION_MANUAL_ENTRY:
                    // Only a check box source is honoured; selecting manual entry counts as a
                    // support change (full refresh), clearing it as a load change (recalculation
                    // only).
                    if (source instanceof JCheckBox) {
                        final JCheckBox checkBox = (JCheckBox) source;
                        boolean isManualEntry = checkBox.isSelected();
                        mPosition.setManualEntry(isManualEntry);
                        if (isManualEntry) {
                            changedSupport = true;
                        } else {
                            changedLoad = true;
                        }
                        this.mChanged = true;
                    }
                    break;

                case ACTION_Q_USER_DEFINED:
                    System.out.println("AActionListener.evaluateActionCommand() q user defined");
                    // Any AbstractButton source works here; its selection state becomes the
                    // position's user-defined q setting and triggers a recalculation.
                    AbstractButton button = (AbstractButton) pEvent.getSource();
                    mPosition.setQUserDefined(button.isSelected());
                    this.mChanged = true;
                    changedLoad = true;
                    break;

                case ACTION_GRAPH_VIEWER_IS_SHOWING:

                    // Only refreshes the chart; no flags are set.
                    ACalculation.updateChart();

                    break;

                // combo boxes with string items
                case COMBO_KEY_LAGE:
                case COMBO_KEY_DECKE:
                case COMBO_KEY_FORM:
                case COMBO_KEY_STAHL:
                case COMBO_KEY_BETON:
                case COMBO_KEY_K_VALUE:
                case COMBO_KEY_ANCOPLUS_ANCHOR_DIAMETER:
                case COMBO_KEY_ANCOSAN_TYPE:
                case COMBO_KEY_ANCOSAN_DISTANCE:
                    // All these combo boxes hold String items; the inner switch below tells them
                    // apart again by command.
                    JComboBox comboBox = (JComboBox) pEvent.getSource();
                    String item = (String) comboBox.getSelectedItem();

                    // Option setup is a bit mask of the choices allowed for this position; a
                    // choice whose bit is 0 is refused and only resets the combo boxes.
                    long theSetup = mPosition.getOptionSetup();

                    // Without a properties model the calculation's module class is set before the
                    // inner switch, even when the selected value turns out to be unchanged.
                    if (mPropertiesModel == null) {
                        ACalculation.setModulClass();
                    }

                    switch (pCommand) {

                        // Lage
                        case COMBO_KEY_LAGE:
                            // Choosing the value already stored returns at once, which also skips
                            // the calculation module and the window refresh.
                            if (mPosition.getLage().equals(item)) {
                                return;
                            }
                            this.mChanged = true;

                            // Rand
                            if (item.equals("LAGE_RAND")) {
                                // Example: with the RAND bit cleared in theSetup, choosing
                                // LAGE_RAND leaves Lage and setup untouched, the break ends the
                                // inner switch, and after the switch mChanged and resetOptions
                                // rebuild the option combo boxes.
                                if ((theSetup & BIT_COMBO_RAND) == 0L) {
                                    resetOptions = true;
                                    break;
                                }

                                // Eck
                            } else if (item.equals("LAGE_ECK")) {
                                if ((theSetup & BIT_COMBO_ECK) == 0L) {
                                    resetOptions = true;
                                    break;
                                }

                                // Wand
                            } else if (item.equals("LAGE_WAND")) {
                                if ((theSetup & BIT_COMBO_WAND) == 0L) {
                                    resetOptions = true;
                                    break;
                                }

                                // EseCK
                            } else if (item.equals("LAGE_ESECK")) {
                                if ((theSetup & BIT_COMBO_ESECK) == 0L) {
                                    resetOptions = true;
                                    break;
                                }

                                // Mauer einseitig
                            } else if (item.equals("LAGE_MAUER_EINSEITIG")) {
                                if ((theSetup & BIT_COMBO_MAUER_1S) == 0L) {
                                    resetOptions = true;
                                    break;
                                }

                                // Mauer zweiseitig
                            } else if (item.equals("LAGE_MAUER_ZWEISEITIG")) {
                                if ((theSetup & BIT_COMBO_MAUER_2S) == 0L) {
                                    resetOptions = true;
                                    break;
                                }

                                // Mauer versetzt
                            } else if (item.equals("LAGE_MAUER_VERSETZT")) {
                                if ((theSetup & BIT_COMBO_MAUER_VERSETZT) == 0L) {
                                    resetOptions = true;
                                    break;
                                }

                                // Träger einseitig
                            } else if (item.equals("LAGE_TRAEGER_EINSEITIG")) {
                                if ((theSetup & BIT_COMBO_TRAEGER_1S) == 0L) {
                                    resetOptions = true;
                                    break;
                                }

                                // Träger zweiseitig
                            } else if (item.equals("LAGE_TRAEGER_ZWEISEITIG")) {
                                if ((theSetup & BIT_COMBO_TRAEGER_2S) == 0L) {
                                    resetOptions = true;
                                    break;
                                }

                                // Unterzug einseitig
                            } else if (item.equals("LAGE_UNTERZUG_EINSEITIG")) {
                                if ((theSetup & BIT_COMBO_UNTERZUG_1S) == 0L) {
                                    resetOptions = true;
                                    break;
                                }

                                // Unterzug zweiseitig
                            } else if (item.equals("LAGE_UNTERZUG_ZWEISEITIG")) {
                                if ((theSetup & BIT_COMBO_UNTERZUG_2S) == 0L) {
                                    resetOptions = true;
                                    break;
                                }
                            }

                            // everything is OK to change the option
                            long setupLage = theSetup;
                            // The model derives the new bit mask for the chosen Lage from the
                            // current mask and position; Lage and mask are stored together, and
                            // the module class is set again afterwards.
                            theSetup = mModel.getSetupLage(item, theSetup, mPosition);
                            mPosition.setLage(item);
                            mPosition.setOptionSetup(theSetup);
                            if (mPropertiesModel == null) {
                                ACalculation.setModulClass();
                            }
                            ATabbedPanel atp = null;

                            // Per-Lage follow-ups: wall types raise the number of supports to at
                            // least 1000 and move a UG_DIAM_NUMBER reinforcement to
                            // UG_POST_DIAM_DIST; beam and downstand types do the reverse; any
                            // other Lage only gets the default ke.
                            switch (item) {
                                case "LAGE_MAUER_VERSETZT":
                                    // Example: 4 supports become 1000, while 1200 stays 1200.
                                    if (mPosition.getNumberOfSupports() < 1000) {
                                        mPosition.setNumberOfSupports(1000);
                                    }
                                    changeReinforcementType(UG_DIAM_NUMBER, UG_POST_DIAM_DIST);
                                    // If the wall-offset dialog does not confirm, resetOptions is
                                    // raised and break commands leaves both switches, skipping the
                                    // alpha reset and support refresh below; the new Lage and mask
                                    // stay stored, and the option combo boxes are rebuilt.
                                    if (!MauerVersetztDialog.openDialog()) {
                                        resetOptions = true;
                                        break commands;
                                    }
                                    break;
                                case "LAGE_MAUER_ZWEISEITIG":
                                    if (mPosition.getNumberOfSupports() < 1000) {
                                        mPosition.setNumberOfSupports(1000);
                                    }
                                    changeReinforcementType(UG_DIAM_NUMBER, UG_POST_DIAM_DIST);
                                    break;
                                case "LAGE_MAUER_EINSEITIG":
                                    if (mPosition.getNumberOfSupports() < 1000) {
                                        mPosition.setNumberOfSupports(1000);
                                    }
                                    mPosition.setSchubEccentricLoadID("EL_NONE");
                                    if (mMainFrameGUI != null) {
                                        atp = mMainFrameGUI.getInputPanel();
                                    }
                                    changeReinforcementType(UG_DIAM_NUMBER, UG_POST_DIAM_DIST);
                                    break;

                                case "LAGE_TRAEGER_EINSEITIG":
                                case "LAGE_TRAEGER_ZWEISEITIG":
                                case "LAGE_UNTERZUG_EINSEITIG":
                                case "LAGE_UNTERZUG_ZWEISEITIG":
                                    // Example: 1000 or more supports drop back to 1, while 3 stays
                                    // 3.
                                    if (mPosition.getNumberOfSupports() >= 1000) {
                                        mPosition.setNumberOfSupports(1);
                                    }
                                    if (mMainFrameGUI != null) {
                                        atp = mMainFrameGUI.getInputPanel();
                                    }
                                    changeReinforcementType(UG_POST_DIAM_DIST, UG_DIAM_NUMBER);
                                    break;

                                default:
                                    mPosition.setKe(ACalculation.getDefaultKe());
                                    break;
                            }
                            // Changing Lage resets both alpha values to 0 and always counts as a
                            // support change.
                            mPosition.setAlphaRB(0);
                            mPosition.setAlphaRD(0);
                            changedSupport = true;
                            // Only the one-sided wall, beam and downstand cases fetched the input
                            // panel, and only then is it given the position again.
                            if (atp != null) {
                                atp.setPosition(mPosition);
                            }
                            // In the main window the support flag drives the refresh; in the
                            // properties editor the user frames are reloaded instead.
                            if (mMainFrameGUI != null) {
                                changedSupport = true;
                            } else if (mPropertiesModel != null) {
                                mPropertiesModel.reloadUserFrames();
                            }

                            // For Ancoplus Schub positions the support panel is refilled, its
                            // texts re-initialised and its fields read back so it reflects the new
                            // Lage at once.
                            if (mMainFrameGUI != null && mPosition.isAncoplusSchub()) {
                                mMainFrameGUI.mSupportPanel.setFields();
                                mMainFrameGUI.mSupportPanel.textInit();
                                mMainFrameGUI.mSupportPanel.getFields();
                            }
                            break;

                        // Decke
                        case COMBO_KEY_DECKE:
                            // Same pattern as Lage: an unchanged choice returns, and choosing
                            // Fundament or Boden needs its bit in the option mask, otherwise only
                            // the combo boxes are reset.
                            if (mPosition.getDecke().equals(item)) {
                                return;
                            }
                            this.mChanged = true;
                            // fundamentdecke
                            if (item.equals("DECKE_FUNDAMENT")) {
                                if ((theSetup & BIT_COMBO_FUNDAMENT) == 0L) {
                                    resetOptions = true;
                                    break;
                                }

                                // bodenplatte
                            } else if (item.equals("DECKE_BODEN")) {
                                if ((theSetup & BIT_COMBO_BODENPLATTE) == 0L) {
                                    resetOptions = true;
                                    break;
                                }
                            }

                            // The model computes the new mask for the chosen ceiling, which is
                            // stored together with the ceiling before the type-specific defaults
                            // below.
                            theSetup = mModel.getSetupDecke(item, theSetup, mPosition);
                            mPosition.setDecke(item);
                            mPosition.setOptionSetup(theSetup);
                            if (mPropertiesModel == null) {
                                ACalculation.setModulClass();
                            }

                            // Fundamentdecke/Bodenplatte use other default values than the other ceiling types
                            if (mPosition.isAncoplusSchub()) {
                                if (item.equals("DECKE_FUNDAMENT")) {
                                    mPosition.setLFx(1000);
                                    mPosition.setLFy(1000);
                                    mPosition.setQ(DEFAULT_Q_BODEN);
                                } else if (item.equals("DECKE_BODEN")) {
                                    mPosition.setLFx(1000);
                                    mPosition.setLFy(1000);
                                    mPosition.setQ(DEFAULT_Q_BODEN);
                                } else {
                                    mPosition.setMaxSpannweiteX(DEFAULT_MAX_SPANNWEITE_SCHUB);
                                    mPosition.setMaxSpannweiteY(DEFAULT_MAX_SPANNWEITE_SCHUB);
                                    mPosition.setQ(DEFAULT_Q_DECKE);
                                }
                            } else {
                                // Outside Ancoplus Schub a foundation ceiling gets both the
                                // default LF and the default maximum span, a floor slab only the
                                // LF, and any other ceiling only the span; each gets its matching
                                // q default.
                                if (item.equals("DECKE_FUNDAMENT")) {
                                    mPosition.setLFx(DEFAULT_LF);
                                    mPosition.setLFy(DEFAULT_LF);
                                    mPosition.setMaxSpannweiteX(DEFAULT_MAX_SPANNWEITE);
                                    mPosition.setMaxSpannweiteY(DEFAULT_MAX_SPANNWEITE);
                                    mPosition.setQ(DEFAULT_Q_BODEN);
                                } else if (item.equals("DECKE_BODEN")) {
                                    mPosition.setLFx(DEFAULT_LF);
                                    mPosition.setLFy(DEFAULT_LF);
                                    mPosition.setQ(DEFAULT_Q_BODEN);
                                } else {
                                    mPosition.setMaxSpannweiteX(DEFAULT_MAX_SPANNWEITE);
                                    mPosition.setMaxSpannweiteY(DEFAULT_MAX_SPANNWEITE);
                                    mPosition.setQ(DEFAULT_Q_DECKE);
                                }
                            }
                            // A flat ceiling additionally has its Cs and CUP values checked by the
                            // model.
                            if (item.equals("DECKE_FLACH")) {
                                mModel.testCsAndCup(mPosition);
                            }

                            if (mMainFrameGUI != null) {
                                changedSupport = true;
                            } else if (mPropertiesModel != null) {
                                mPropertiesModel.reloadUserFrames();
                            }
                            this.mChanged = true;
                            break;

                        // Form
                        case COMBO_KEY_FORM:
                            // Same gate as Lage and Decke: an unchanged form returns, and round or
                            // oval forms need their bit in the option mask.
                            if (mPosition.getForm().equals(item)) {
                                return;
                            }
                            this.mChanged = true;

                            // rund
                            if (item.equals("FORM_RUND")) {
                                if ((theSetup & BIT_COMBO_RUND) == 0L) {
                                    resetOptions = true;
                                    break;
                                }

                                // oval
                            } else if (item.equals("FORM_OVAL")) {
                                if ((theSetup & BIT_COMBO_OVAL) == 0L) {
                                    resetOptions = true;
                                    break;
                                }
                            }

                            long setupForm = theSetup;
                            // The new mask comes from the model; form and mask are stored, and
                            // like Lage the alpha values are reset to 0 and the change counts as a
                            // support change.
                            theSetup = mModel.getSetupForm(item, theSetup, mPosition);
                            mPosition.setForm(item);
                            mPosition.setOptionSetup(theSetup);
                            if (mPropertiesModel == null) {
                                ACalculation.setModulClass();
                            }
                            mPosition.setAlphaRB(0);
                            mPosition.setAlphaRD(0);
                            changedSupport = true;
                            if (mMainFrameGUI != null) {
                                changedSupport = true;
                            } else if (mPropertiesModel != null) {
                                mPropertiesModel.reloadUserFrames();
                            }
                            this.mChanged = true;
                            break;

                        // Stahlqualitaet
                        case COMBO_KEY_STAHL:
                            // Nothing is stored when the old quality is null or equal to the
                            // choice; otherwise the new quality triggers a recalculation.
                            String oldSteelQuality = mPosition.getStahlQualitaet();
                            if (oldSteelQuality != null && !oldSteelQuality.equals(item)) {
                                mPosition.setStahlQualitaet(item);
                                // When the edited position is the properties object, as in
                                // properties-editor mode, the new default is written to disk
                                // immediately.
                                if (mPosition instanceof AProperties) {
                                    mProperties.saveProperties();
                                }
                                changedLoad = true;
                                this.mChanged = true;
                            }
                            break;

                        // Betonqualitaet
                        case COMBO_KEY_BETON:
                            String oldQuality = mPosition.getBetonQualitaet();
                            if (oldQuality != null && !oldQuality.equals(item)) {
                                mPosition.setBetonQualitaet(item);
                                if (mPosition instanceof AProperties) {
                                    mProperties.saveProperties();
                                }
                                changedLoad = true;
                                this.mChanged = true;
                            }
                            break;
                        // K
                        case COMBO_KEY_K_VALUE:
                            // The new K value is stored only if it differs from the current one,
                            // and then only a recalculation follows.
                            if (!mPosition.getK().equals(item)) {
                                mPosition.setK(item);
                                changedLoad = true;
                                this.mChanged = true;
                            }
                            break;

                        case COMBO_KEY_ANCOPLUS_ANCHOR_DIAMETER:
                            // The item must be a numeric string, e.g. "12" becomes 12; anything
                            // else throws and ends in the error log.
                            final int diameter = Integer.parseInt(item);
                            if (diameter != mPosition.getMandatoryAnchorDiameter()) {
                                mPosition.setMandatoryAnchorDiameter(diameter);
                                changedLoad = true;
                                this.mChanged = true;
                            }
                            break;

                        case COMBO_KEY_ANCOSAN_TYPE:
                            // The item is the receiver of equals, so a null stored type counts as
                            // different and is replaced.
                            if (!item.equals(mPosition.getAncosanType())) {
                                mPosition.setAncosanType(item);
                                changedLoad = true;
                                this.mChanged = true;
                            }
                            break;

                        case COMBO_KEY_ANCOSAN_DISTANCE:
                            // Same numeric-string rule as the anchor diameter: the distance is
                            // parsed and stored only if it differs.
                            final int distance = Integer.parseInt(item);
                            if (distance != mPosition.getAncosanDistance()) {
                                mPosition.setAncosanDistance(distance);
                                changedLoad = true;
                                this.mChanged = true;
                            }
                            break;

                        default:
                            break;
                    }
                    break;

                case COMBO_KEY_ANCHOR_DISTANCE:
                    // These combo boxes hold Integer items; each value is unboxed, compared with
                    // the position's value and stored only when different, which triggers a
                    // recalculation.
                    comboBox = (JComboBox) pEvent.getSource();
                    Integer e = (Integer) (comboBox.getSelectedItem());
                    if (e.intValue() != mPosition.getAncoplusSchubE()) {
                        mPosition.setAncoplusSchubE(e);
                        this.mChanged = true;
                        changedLoad = true;
                    }
                    break;

                case COMBO_KEY_ANCOPLUS_DISTANCE:
                    comboBox = (JComboBox) pEvent.getSource();
                    Integer s = (Integer) (comboBox.getSelectedItem());
                    if (s.intValue() != mPosition.getAncoplusSchubS()) {
                        mPosition.setAncoplusSchubS(s);
                        this.mChanged = true;
                        changedLoad = true;
                    }
                    break;

                case COMBO_KEY_ANCOPLUS_COUNT:
                    comboBox = (JComboBox) pEvent.getSource();
                    Integer nas = (Integer) (comboBox.getSelectedItem());
                    // The stored count is cast to int before comparing, so it is compared as a
                    // whole number.
                    if (nas.intValue() != (int) mPosition.getNrAncoplusPerMeter()) {
                        mPosition.setNrAncoplusPerMeter(nas);
                        this.mChanged = true;
                        changedLoad = true;
                    }
                    break;

                case COMBO_KEY_SCHUBBUEGEL_DIAMETER:
                    comboBox = (JComboBox) pEvent.getSource();
                    Integer diamB = (Integer) (comboBox.getSelectedItem());
                    if (diamB.intValue() != mPosition.getSchubBuegelDiameter()) {
                        mPosition.setSchubBuegelDiameter(diamB);
                        this.mChanged = true;
                        changedLoad = true;
                    }
                    break;

                // user settings
                case ACTION_PRINT_PREVIEW_BEMESSUNG:
                    // Each preview entry stores the matching print command as the print option and
                    // then updates the preview menu title and the available print choices.
                    mProperties.setPrintOption(ACTION_PRINT_BEMESSUNG);
                    mMainFrameGUI.setPrintPreviewMenuTitle();
                    mMainFrameGUI.setPrintPossibilities();
                    break;
                case ACTION_PRINT_PREVIEW_MONTAGE:
                    mProperties.setPrintOption(ACTION_PRINT_MONTAGE);
                    mMainFrameGUI.setPrintPreviewMenuTitle();
                    mMainFrameGUI.setPrintPossibilities();
                    break;
                case ACTION_PRINT_PREVIEW_SUBMISSION:
                    mProperties.setPrintOption(ACTION_PRINT_SUBMISSION);
                    mMainFrameGUI.setPrintPreviewMenuTitle();
                    mMainFrameGUI.setPrintPossibilities();
                    break;
                case ACTION_PRINT_PREVIEW_BESTELLUNG:
                    mProperties.setPrintOption(ACTION_PRINT_BESTELLUNG);
                    mMainFrameGUI.setPrintPreviewMenuTitle();
                    mMainFrameGUI.setPrintPossibilities();
                    break;
                case ACTION_PRINT_PREVIEW_DATEN:
                    mProperties.setPrintOption(ACTION_PRINT_DATEN);
                    mMainFrameGUI.setPrintPreviewMenuTitle();
                    mMainFrameGUI.setPrintPossibilities();
                    break;
                case ACTION_PRINT_PREVIEW_TOTAL:
                    mProperties.setPrintOption(ACTION_PRINT_TOTAL);
                    mMainFrameGUI.setPrintPreviewMenuTitle();
                    mMainFrameGUI.setPrintPossibilities();
                    break;
                case ACTION_PRINT_PREVIEW_PRODUCTION:
                    mProperties.setPrintOption(ACTION_PRINT_PRODUCTION);
                    mMainFrameGUI.setPrintPreviewMenuTitle();
                    mMainFrameGUI.setPrintPossibilities();
                    break;
                case ACTION_PRINT_PREVIEW_PRODUCTION_ETIKETTE:
                    mProperties.setPrintOption(ACTION_PRINT_ETIKETTE);
                    mMainFrameGUI.setPrintPreviewMenuTitle();
                    mMainFrameGUI.setPrintPossibilities();
                    break;

                // open a project from a menu entry
                case 8012:
                    // The menu item's component name is used as the project to open; other sources
                    // are ignored.
                    if (source instanceof JMenuItem) {
                        JMenuItem menuItem = (JMenuItem) source;
                        ACommandOpenProject.getInstance().openProject(menuItem.getName());
                    }
                    break;

                default:
                    break;
            }

            // Every command that gets this far is also passed to the current calculation module,
            // including commands with no case here, so modules can handle their own commands.
            CalculationModule module = AGlobals.getCalculationModule();
            if (module != null) {
                module.evaluateActionCommand(pCommand, pEvent);
            }

            // Window refresh from the flags, only in main-window mode: language relabels the
            // texts, terminology also updates all panels, and a calculation option updates all and
            // marks the project changed.
            if (mMainFrameGUI != null) {
                if (changedLanguage) {
                    mMainFrameGUI.setLanguageAndTerminologie(null);
                } else if (changedTerminology) {
                    mMainFrameGUI.setLanguageAndTerminologie(null);
                    mMainFrameGUI.updateAll(true);
                } else if (changedCalculationOption) {
                    mMainFrameGUI.updateAll(true);
                    mMainFrameGUI.setChangedGlobal(true);
                }
                // Only real edits refresh: a support change recalculates VdEx and updates
                // everything, a load change only recalculates, and a refused option just rebuilds
                // the option combo boxes; the first flag that is set wins.
                if (mChanged) {
                    if (changedSupport) {
                        //update VdEx
                        ACalculation.calculateVdex();
                        mMainFrameGUI.updateAll(true);
                        mMainFrameGUI.setChangedGlobal(true);
                        mPosition.setChanged(true);
                    } else if (changedLoad) {
                        mMainFrameGUI.updateCalculation(true);
                        mPosition.setChanged(true);
                    } else if (resetOptions) {
                        mMainFrameGUI.mOptionPanel.setComboBoxItems();
                    }
                }
            }
            // Clears the flag so the next command starts unchanged; this also clears a value set
            // through setChanged.
            this.mChanged = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * Switches the reinforcement type only when it currently equals pOld; e.g. with
     * (UG_DIAM_NUMBER, UG_POST_DIAM_DIST) a UG_DIAM_NUMBER position becomes UG_POST_DIAM_DIST and
     * any other type is kept.
     */
    private void changeReinforcementType(int pOld, int pNew) {
        if (mPosition.getUGType() == pOld) {
            mPosition.setUGType(pNew);
        }
    }

    /**
     * Overrides the per-command flag directly; evaluateActionCommand clears it again at the end of
     * the next command that completes.
     */
    public void setChanged(boolean pChanged) {
        this.mChanged = pChanged;
    }

    /**
     * Asks about unsaved work only when the main window reports a global change; without a main
     * window, or with nothing changed, it returns false at once.
     */
    public boolean isChanged() {
        if (mMainFrameGUI == null) {
            return false;
        } else {
            boolean theChanged = false;
            if (mMainFrameGUI.isChangedGlobal()) {
                Object[] options = {ATextResource.getText("OPTION_YES"),
                        ATextResource.getText("OPTION_NO"),
                        ATextResource.getText("OPTION_CANCEL")};
                // The three localized texts become the buttons, and the returned index is the
                // chosen one, so 0, 1 and 2 line up with the YES, NO and CANCEL constants.
                int myOption = JOptionPane.showOptionDialog(mMainFrameGUI,
                        ATextResource.getText("QUESTION_CHANGED"),
                        ATextResource.getText("QUESTION_TITLE"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, options, options[0]);
                // Returns false when the user saves successfully or declines saving; returns true
                // when saving fails or throws, when Cancel is chosen, or when the dialog is
                // closed, since closing gives an index matched only by default.
                switch (myOption) {
                    case JOptionPane.YES_OPTION:
                        try {
                            if (mProjectTreePanel.saveProject()) {
                                mMainFrameGUI.setChangedGlobal(false);
                            } else {
                                // CANCEL
                                return true;
                            }
                        } catch (Exception ex) {
                            // CANCEL
                            return true;
                        }
                        theChanged = false;
                        break;
                    case JOptionPane.NO_OPTION:
                        theChanged = false;
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        theChanged = true;
                        break;
                    default:
                        theChanged = true;
                        break;
                }
            }
            return theChanged;
        }
    }

    /**
     * Reads the combo box's command as an int and traces it at level 4; a non-combo source or
     * non-numeric command is caught and logged.
     */
    @Override
    public void itemStateChanged(ItemEvent pEvent) {
        try {
            final JComboBox comboBox = (JComboBox) pEvent.getSource();
            final int theCommand = Integer.parseInt(comboBox.getActionCommand());

            ATrace.trace(4, "======> itemStateChanged():" + theCommand);
            switch (theCommand) {
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * Relays project tree events to the model by property name; only selNode, unselNode, delNode,
     * cpNode and selAddress reach the model, and every other name leads to no call.
     */
    @Override
    public void propertyChange(PropertyChangeEvent pEvent) {
        String property = pEvent.getPropertyName();
        if (property.equals("newNode")) {

        } else if (property.equals("selNode")) {
            mModel.propertyChangeSelectNode(pEvent);
        } else if (property.equals("unselNode")) {
            mModel.propertyChangeUnselectNode(pEvent);
        } else if (property.equals("delNode")) {
            mModel.propertyChangeDeleteNode(pEvent);
        } else if (property.equals("updNode") || property.equals("renNode")) {

        } else if (property.equals("cpNode")) {
            mModel.propertyChangeCopyNode(pEvent);
        } else if (property.equals("selAddress")) {
            mModel.propertyChangeSelectAddress(pEvent);
        } else if (property.equals("selProject")) {

        }
    }

}
