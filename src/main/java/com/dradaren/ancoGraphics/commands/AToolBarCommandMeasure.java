/*
 * Provides the measure toggle that installs a dimension-line rubberband, taking one of two paths
 * by the editor's display mode. In the 3D mode it shows MDimensionLineManager and sets a new
 * MRubberbandDimensionLine in MGraphics3dGlobals. In the other modes it installs a cached
 * ARubberbandDimensionLine as the graphics listener's default rubberband. setSelected(false)
 * undoes whichever path applies, and the Escape key bound in the constructor calls it.
 */
package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.swing.AToolBarToggleButton;
import ch.mbh.graphics3D.rubberband.MRubberbandDimensionLine;
import ch.mbh.graphics3D.utils.MDimensionLineManager;
import ch.mbh.graphics3D.utils.MGraphics3dGlobals;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.rubberband.ARubberbandDimensionLine;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class AToolBarCommandMeasure extends AToolBarCommand
{
    private static final String TOOLTIP = "TOOLTIP_BUTTON_MEASURELINE";
    private static final String DESCRIPTION = "DESCRIPTION_BUTTON_MEASURELINE";

    /**
     * Key shared by the input map and the action map, which links the Escape keystroke to the
     * action.
     */
    private static final String ACTION_ESCAPE = "ESCAPE";

    private static AToolBarCommandMeasure mInstance = null;

    /** rubberband for dimension line in 2D editors*/
    private ARubberbandDimensionLine mRubberbandDimensionLine = null;

    /** instance creation method (singleton)
     *
     * @return  instance of AToolBarCommandMeasure
     */
    public static AToolBarCommandMeasure getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new AToolBarCommandMeasure();
        }
        return mInstance;
    }


    public AToolBarCommandMeasure()
    {
        super("ge.measure", false);
        setShortDescription(TOOLTIP);
        setLongDescription(DESCRIPTION);
        setToolBarID("0");
        setDefaultVisibility(false);
        setAddToButtonGroup(true);
        AToolBarToggleButton button = createToggleButton();

        // With WHEN_IN_FOCUSED_WINDOW, Escape fires whenever the button's window has focus, not
        // only when the button itself has it.
        button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_ESCAPE);
        button.getActionMap().put(ACTION_ESCAPE, new AbstractAction(ACTION_ESCAPE)
        {
            public void actionPerformed(ActionEvent evt)
            {
                actionEscape(evt);
            }
        });
    }

    /** action method called if escape key is pressed
     *
     * @param   evt     action event
     */
    private void actionEscape(ActionEvent evt)
    {
        // Escape only deselects; the teardown is done in setSelected.
        setSelected(false);
    }

    public void setSelected(boolean pIsSelected)
    {
        AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
        button.setSelected(pIsSelected);
        if (!pIsSelected)
        {
            AEditor editor = AGraphicsGlobals.getEditor();
            // A missing editor falls into the 2D branch, which then returns if there is no
            // graphics listener either.
            if (editor != null && editor.getDisplayMode() == AEditor.DISPLAY_MODE_3D)
            {
                MDimensionLineManager.hide();
                MGraphics3dGlobals.resetRubberband();
            }
            else
            {
                ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
                if (gl == null)
                {
                    return;
                }
                // Only the listener's default is cleared; mRubberbandDimensionLine stays cached
                // for the next doIt.
                gl.setDefaultRubberband(null);
            }
        }
    }

    public void setEnabled(boolean pEnabled)
    {
        Component c = getComponent();
        // Enables or disables the button component directly.
        c.setEnabled(pEnabled);
    }

    public void doIt()
    {
        // The editor is dereferenced without a check, so one must exist before doIt runs.
        AEditor editor = AGraphicsGlobals.getEditor();
        editor.requestFocus();

        // display mode 6 is the 3D editor
        if (editor.getDisplayMode() == AEditor.DISPLAY_MODE_3D)
        {
            AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
            if (button.isSelected())
            {
                MDimensionLineManager.show();
                // A new 3D rubberband is built on each selection and is given the button.
                MGraphics3dGlobals.setRubberband(new MRubberbandDimensionLine(button));
            }
            else
            {
                MDimensionLineManager.hide();
                MGraphics3dGlobals.resetRubberband();
            }
        }
        else
        {
            // In this branch the button state is not read: each call installs the rubberband, and
            // removal goes through setSelected(false).
            ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
            if (gl == null)
            {
                return;
            }

            // Created and attached to the listener only once; later calls reuse the same instance.
            if (mRubberbandDimensionLine == null)
            {
                mRubberbandDimensionLine = new ARubberbandDimensionLine();
                mRubberbandDimensionLine.addGraphicsListener(gl);
            }

            gl.setDefaultRubberband(mRubberbandDimensionLine);
        }
    }

}
