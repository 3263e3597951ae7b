/*
 * Toolbar command that starts placing a copy of the AncoPLUS ground-plan template stored in the
 * active draw list under "static_g". doIt needs both the global graphics listener and the editor,
 * and returns quietly if either is missing or if no template exists. The copy is put in move mode
 * at the editor's context location and turned to the angle of the rectangular area under that
 * point. It is then handed to the listener as the selected element. getInstance keeps one shared
 * instance, whose private constructor builds a grouped button on toolbar "Z".
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.swing.AButton;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.ARectangleArea;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSGroundPlan;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

public class AToolBarCommandStaticAncoPLUS extends AToolBarCommand {

    private static AToolBarCommandStaticAncoPLUS mInstance = null;

    public static AToolBarCommandStaticAncoPLUS getInstance() {
        if (mInstance == null)
            mInstance = new AToolBarCommandStaticAncoPLUS();

        return mInstance;
    }

    private AToolBarCommandStaticAncoPLUS() {
        super(ADefines.GRAPHICS_ACTION_ANCOPLUS_STATIC, ADefines.MAIN_CLASS.getName(), false);

        setShortDescription("TOOLTIP_BUTTON_AP_STATIC");
        setLongDescription("DESCRIPTION_BUTTON_AP_STATIC");
        setToolBarID("Z");
        setAddToButtonGroup(true);

        createButton();
    }

    /**
     * This public constructor passes the main class name as a literal string, sets no descriptions
     * and builds no button.
     */
    public AToolBarCommandStaticAncoPLUS(boolean pHasSelectedIcon) {
        super(ADefines.GRAPHICS_ACTION_ANCOPLUS_STATIC, "com.dradaren.anco2002.AAnco2002", pHasSelectedIcon);
    }

    /**
     * @see ch.aliter.jALib.commands.ACommand#setEnabled(boolean)
     */
    public void setEnabled(boolean pIsEnabled) {
        // Without a button component, enabling is left to the superclass.
        AButton button = (AButton) getComponent();
        if (button == null)
            super.setEnabled(pIsEnabled);
        else
            button.setEnabled(pIsEnabled);
    }

    /**
     * @see ch.aliter.jALib.commands.ACommand#doIt()
     */
    public void doIt() {
        ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
        if (gl == null)
            return;
        AEditor ed = AGraphicsGlobals.getEditor();
        if (ed == null)
            return;

        ADrawList drawList = (ADrawList) gl.getDrawList();
        // The cast requires "static_g" to hold an AncoPLUS shape; a shape of another type under
        // that key would throw ClassCastException.
        AShapeAncoPLUSGroundPlan ancoPLUS = (AShapeAncoPLUSGroundPlan) drawList
                .getElement("static_g");

        if (ancoPLUS != null) {
            AShapeAncoPLUSGroundPlan newAncoPLUS = new AShapeAncoPLUSGroundPlan(
                    ancoPLUS);
            newAncoPLUS.setAction(I_GraphicElement.ACTION_MOVE);

            int posX = ed.getPanelContextLocationX();
            int posY = ed.getPanelContextLocationY();

            // When no area lies under the context point the result is null, and the angle stays 0.
            ARectangleArea rect = (ARectangleArea) gl.getAreaList()
                    .checkAreas(posX, posY);
            double angle = 0;
            if (rect != null) {
                angle = rect.getAngle(posX, posY, drawList.getScale());
            }

            newAncoPLUS.setAngle(angle);

            // The move starts at the same context point, with the draw list's scale and the
            // editor's drawing panel.
            newAncoPLUS.moveInit(posX, posY, drawList.getScale(), ed
                    .getDrawingPanel());

            // The copy becomes the listener's selected element, so the move continues from there.
            gl.setSelectedElement(newAncoPLUS);

            APosition position = (APosition) ALibGlobals.getProjectNode();
            // The project is marked as changed as soon as the copy is created.
            position.setChanged(true);
        }

    }

    /**
     * @see ch.aliter.jALib.commands.ACommand#undoIt()
     */
    public void undoIt() {
    }
}
