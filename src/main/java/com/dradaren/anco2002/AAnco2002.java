/*
 * Starts the application: it loads text resources, initialises an optional calculation module and
 * registers the ".apr" extension, then builds the position, listeners and main frame and wires
 * them together. It adjusts the toolbar list and, on the Swing event thread, either runs the
 * module or initialises the GUI text before opening any file passed as an argument. One position
 * object is shared by the measure setup, the calculation data, both listeners and the GUI. Each
 * listener is created before the GUI and only receives it once the GUI exists. The position's
 * changed flag is cleared after all setup steps, so the position starts out marked unchanged.
 */
package com.dradaren.anco2002;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.project.dao.AProjectHistory;
import ch.aliter.jALib.utils.ADefaultApplication;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AProperties.AToolBarList;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.anco2002.commands.ACommandOpenProject;
import com.dradaren.anco2002.commands.ACommandProduction;
import com.dradaren.anco2002.commands.AToolBarCommandIfcExport;
import com.dradaren.anco2002.commands.AToolBarCommandView3d;
import com.dradaren.anco2002.gui.AImportDialogAxis;
import com.dradaren.anco2002.gui.AImportDialogCubus;
import com.dradaren.anco2002.gui.AImportDialogStandard;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.anco2002.util.ModuleLoader;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Extends the library's default application: init receives the loaded properties and stores the
 * main frame in the inherited mFrameObject field.
 */
public class AAnco2002 extends ADefaultApplication {

    //*************************************************************************
    /**
     * init
     *
     * @param pProperties
     */
    public void init(final AProperties pProperties)
    {

                //******************************************************************
                // Textbausteine laden
                //******************************************************************

                ATextResource.addResource("resources.TextResource");


                //******************************************************************
                // Module laden
                //******************************************************************

        final ModuleLoader lModuleLoader = new ModuleLoader(
        AInitialDB.getInstance().getModul(), pProperties);
        // The module may be null and it steers two later branches. A failed ACalculation.init
        // exits the program only when a module was loaded, and the deferred start runs the module
        // instead of the GUI text setup.
        final CalculationModule module = lModuleLoader.init();

                // Registers the program name with ".apr", the same extension that the argument
                // handling below sends to the production dialog.
                AInitialDB.getInstance().registerApplication(pProperties.getProgramName(), ".apr");

                //******************************************************************
                // Erzeugen der Position
                //******************************************************************
        APosition thePosition = new APosition(pProperties);
        // The position must exist here because both AMeasure and the following ACalculation.init
        // take it as an argument.
        AMeasure.setPosition(thePosition, pProperties);

                //******************************************************************
                // Initialisierung der Berechnungsdaten
                //******************************************************************
        if(!ACalculation.init(pProperties, thePosition) && module != null)
                        programExit();

                //******************************************************************
                // Erzeugen einiger benötigter Listener
                //******************************************************************
        AActionListener theActionListener = new AActionListener(thePosition, pProperties);
                // Both listeners share the position and properties but get no GUI yet, because the
                // GUI constructor comes later and the listeners are handed it afterwards.
                AFocusListener theFocusListener = new AFocusListener(thePosition, pProperties);

                //******************************************************************
                // Erzeugen des HistoryListener
                //******************************************************************
                AProjectHistory lProjectHistory = pProperties.getProjectHistory();
                // Project history actions are routed to the same action listener that the GUI and
                // toolbar use.
                lProjectHistory.addActionListener(theActionListener);

                //******************************************************************
                // Erzeugen der MainGUI
                //******************************************************************
                AMainFrameGUI theGUI = new AMainFrameGUI(thePosition, pProperties);
                mFrameObject = theGUI;
                // Registers the listeners on the GUI; the setGUI calls below close the loop so the
                // listeners can reach the frame that calls them.
                theGUI.addActionListener(theActionListener);
                theGUI.addFocusListener(theFocusListener);

                theActionListener.setGUI(theGUI);
                theFocusListener.setGUI(theGUI);

                // The calculation side gets the GUI only now, after it was initialised above
                // without one.
                ACalculation.setGUI(theGUI);

                //******************************************************************
                // ToolBar-Listen anmelden
                //******************************************************************
        AToolBarList editorToolBarList = pProperties.getToolBarList();
        // Toolbar actions also go to the shared action listener.
        editorToolBarList.addToolBarActionListener(theActionListener);

                //******************************************************************
                // Editor-Komponenten, die nicht bedient werden dürfen
                //******************************************************************
        String[] disabledToolList = {"ge.planXY", "ge.planYZ", "ge.planXZ"
        , "ge.plan3d", "ge.editorRotations", "ge.reflectHorizontal",
        "ge.reflectVertical"};
        // Disables seven editor tools by key: the plan views, rotations and both reflections.
        editorToolBarList.setEditorComponentDisabled(disabledToolList);

                //******************************************************************
                // 3DViewer- und IFC-Export-Toolbar Command hinzufügen
                //******************************************************************
                AToolBarCommandView3d cmdViewer3d = AToolBarCommandView3d.getInstance();
                // The 3D viewer key is added only when the command instance exists and its key is
                // not already in the list.
                if (cmdViewer3d != null && !editorToolBarList.contains(cmdViewer3d.getKey()))
                    editorToolBarList.add(cmdViewer3d.getKey());

                AToolBarCommandIfcExport cmdIfcExport = AToolBarCommandIfcExport.getInstance();
                // The IFC export key is added whenever the command instance exists, with no check
                // against the list contents.
                if (cmdIfcExport != null)
                    editorToolBarList.add(cmdIfcExport.getKey());


                //******************************************************************
                // Focus setzen
                //******************************************************************
        theFocusListener.setFocus(ADefines.FOCUS_LOAD_QR);

        // Saves the properties after the toolbar list has been changed above.
        pProperties.saveProperties();

        //******************************************************************
        // Positions-Flag zurücksetzen
        //******************************************************************
        thePosition.setChanged(false);

        // Deferred to the Swing event thread, so this runs after init has returned and the frame
        // has been built.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                        // With a module, its doIt replaces the GUI text initialisation; without
                        // one, textInit runs instead.
                        if (module != null) module.doIt(); else theGUI.textInit();

            //******************************************************************
                        // Wenn als Argument ein Name übergeben wurde..
            //******************************************************************
            String importFilename = ADefaultApplication.getArgFileName();
            // A null name means no file argument was given, and nothing is opened.
            if(importFilename != null)
            {
                // These three checks and ".apr" match case-sensitively, while ".pea" and ".aae"
                // compare in lower case. For example, "PLAN.ACP" fails every earlier test and
                // reaches the standard import dialog.
                if(importFilename.endsWith(".acp")
                || importFilename.endsWith(".acs")
                || importFilename.endsWith(".aps")) {

                    // Project files are opened through the shared open-project command instance.
                    ACommandOpenProject.getInstance().openProject(importFilename);

                } else if(importFilename.endsWith(".apr")) {
                    ACommandProduction cmdProduction = new ACommandProduction();
                    cmdProduction.openProductionDialog(importFilename);
                } else if(importFilename.toLowerCase().endsWith(".pea")) {
                    // Each import dialog is parented to the library's global frame and gets the
                    // argument as a File.
                    AImportDialogCubus.openDialog(ALibGlobals.getFrame(),
                                                 new File(importFilename));

                } else if(importFilename.toLowerCase().endsWith(".aae")) {
                    AImportDialogAxis.openDialog(ALibGlobals.getFrame(),
                                                 new File(importFilename));

                } else {
                    // Any other extension falls through to the standard import dialog.
                    AImportDialogStandard.openDialog(ALibGlobals.getFrame(),
                                                 new File(importFilename));
                }
            }
        }
                });

    }

}
