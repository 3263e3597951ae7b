/*
 * Toolbar toggle that switches the editor between its normal drawing view and a 3D viewer shown in
 * an external panel. getInstance loads the viewer command class by name through reflection; if
 * loading fails, it returns null, so callers must handle a missing 3D command. When the button is
 * selected and the tool panel is visible, doIt hides the tool panel, switches the layered panel to
 * external-panel mode, and builds and runs the viewer command with the current project node and
 * that container. Otherwise it shows the tool panel and the first layer again. Both paths then
 * unselect tool buttons, clear the rubberband and reset the screen.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.AExternalPanelContainer;

import java.awt.Image;
import java.io.IOException;
import java.lang.reflect.Constructor;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class AToolBarCommandView3d extends AToolBarCommand {

    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PLAN_3D";
    private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_PLAN_3D";
    private static AToolBarCommandView3d mInstance = null;

    /**
     * Set in getInstance before the instance is created, and read in doIt to find the viewer's
     * constructor.
     */
    private static Class<?> mIfcClazz = null;

    public static AToolBarCommandView3d getInstance() {
        if (mInstance == null) {
            try {
                mIfcClazz = Class.forName("ch.mbh.mbhifc.viewer.command.Command3dViewer");
                mInstance = new AToolBarCommandView3d();
            } catch (Exception ex) {
                // mInstance stays null on failure, so a later call tries to load the class again.
                return null;
            }
        }
        return mInstance;

    }

    private AToolBarCommandView3d() {
        super("ge.view3d", false);
        // init sets both icons before the toggle button is created.
        init();
        setShortDescription(TOOLTIP_KEY);
        setLongDescription(DESCRIPTION_KEY);
        setDefaultVisibility(true);
        setToolBarID("0");
        createToggleButton();
        AToolBarToggleButton button = (AToolBarToggleButton) getComponent();
        // The decoration area is 24 by 24, while the icons below are scaled to 20 by 20.
        button.setDecorationsEnabled(true, this, 24,
                24);
    }

    private void init() {
        Icon icon = getIcon();
        if (icon != null) {
            setSmallIcon(icon);
        }
        icon = getSelectedIcon();
        if (icon != null) {
            setSmallSelectedIcon(icon);
        }
    }

    /**
     * Reads the PNG and scales it smoothly to 20 by 20; on an IOException the trace is printed and
     * null is returned, so init leaves that icon unset.
     */
    private Icon getIcon() {
        try {
            Image bi = ImageIO.read(ADefines.MAIN_CLASS
                    .getResource("icons/Icon_3D.png"));
            return new ImageIcon(bi.getScaledInstance(
                    20, 20,
                    Image.SCALE_SMOOTH));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like getIcon, using the 2D picture as the icon for the selected state.
     */
    private Icon getSelectedIcon() {
        try {
            Image bi = ImageIO.read(ADefines.MAIN_CLASS
                    .getResource("icons/Icon_2D.png"));
            return new ImageIcon(bi.getScaledInstance(
                    20, 20,
                    Image.SCALE_SMOOTH));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setSelected(boolean pIsSelected) {
        AToolBarToggleButton button = (AToolBarToggleButton) getComponent();
        button.setSelected(pIsSelected);
    }

    /**
     * The state is read from the toggle button, which is created in the constructor.
     */
    public boolean isSelected() {
        AToolBarToggleButton button = (AToolBarToggleButton) getComponent();
        return button.isSelected();

    }

    public void doIt() {

        AEditor ed = AGraphicsGlobals.getEditor();
        if (ed == null)
            return;

        AEditor.MultiLayeredPanel multiLayeredPanel = ed.getMultiLayeredPanel();

        if (multiLayeredPanel == null)
            return;

        ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
        if (gl == null)
            return;

        // Toggle Operation:
        if (isSelected() && ed.isToolPanelVisible()) {
            // The tool panel is hidden first; if any later step throws, the exception is printed
            // and the panel stays hidden.
            try {
                ed.setToolPanelVisible(false);

                AExternalPanelContainer container = (AExternalPanelContainer) multiLayeredPanel
                        .show(AEditor.DISPLAY_MODE_EXTERNAL_PANEL);
                I_DefaultProjectNode position = (I_DefaultProjectNode) ALibGlobals
                        .getProjectNode();

                // The viewer class must offer a public constructor taking exactly
                // (I_DefaultProjectNode, AExternalPanelContainer), and the created object must be
                // an ACommand for the cast below.
                Constructor<?> constructor = mIfcClazz.getConstructor(I_DefaultProjectNode.class, AExternalPanelContainer.class);
                Object instance = constructor.newInstance(position, container);
                ACommand  command = (ACommand) instance;
                command.doIt();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Reached when the button is not selected or when the tool panel is already hidden.
            ed.setToolPanelVisible(true);
            multiLayeredPanel.showFirst();
        }
        // Runs after either branch, so no drawing tool remains active across the switch.
        ed.unselectToolButton();

        // Clear the Rubberband Element
        gl.setDefaultRubberband(null);
        // The screen is reset only after the rubberband has been cleared.
        ed.resetScreen(true);
    }

    /**
     * Triggers the toggle button programmatically through its own doClick.
     */
    public void doClick() {
        AToolBarToggleButton button = (AToolBarToggleButton) getComponent();
        button.doClick();
    }

}
