/*
 * Toolbar command that starts placing a copy of the Ancosan ground-plan template kept in the
 * active draw list under "static_g". doIt first requires the global graphics listener and the
 * editor, and it does nothing when either is absent or when no template is stored. The copy gets
 * move mode and is rotated to the angle of any rectangular area at the editor's context location,
 * or to 0 when there is no such area. It then becomes the selected element, and the project is
 * marked as changed. One shared instance comes from getInstance.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.swing.AButton;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.ARectangleArea;
import com.dradaren.anco2002.AGraphics.AShapeAncosanGroundPlan;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

public class AToolBarCommandStaticAncosan extends AToolBarCommand {

    private static final String TOOLTIP_BUTTON_KEY = "TOOLTIP_BUTTON_ANCOSAN_STATIC";

    private static final String DESCRIPTION_BUTTON_KEY = "DESCRIPTION_BUTTON_ANCOSAN_STATIC";

    private static AToolBarCommandStaticAncosan mInstance = null;

    /**
     * Creates the shared instance on the first call and hands back the same instance afterwards.
     */
    public static AToolBarCommandStaticAncosan getInstance() {
        if (mInstance == null)
            mInstance = new AToolBarCommandStaticAncosan();

        return mInstance;
    }

    private AToolBarCommandStaticAncosan() {
        super("ancosan", ADefines.MAIN_CLASS.getName(), false);

        setShortDescription(TOOLTIP_BUTTON_KEY);
        setLongDescription(DESCRIPTION_BUTTON_KEY);
        setToolBarID("Z");
        setAddToButtonGroup(true);

        createButton();
    }

    /**
     * This public constructor only calls the superclass: no descriptions, no toolbar ID and no
     * button are set.
     */
    public AToolBarCommandStaticAncosan(boolean pHasSelectedIcon) {
        super("ancosan", (ADefines.MAIN_CLASS).getName(), pHasSelectedIcon);
    }

    /**
     * @see ch.aliter.jALib.commands.ACommand#setEnabled(boolean)
     */
    public void setEnabled(boolean pIsEnabled) {
        // A present button is enabled directly; when there is no component, the superclass handles
        // it.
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
        // The same "static_g" key is read by the AncoPLUS command, so this cast succeeds only when
        // the stored template is an Ancosan shape.
        AShapeAncosanGroundPlan ancosan = (AShapeAncosanGroundPlan) drawList
                .getElement("static_g");

        if (ancosan != null) {
            AShapeAncosanGroundPlan newAncosan = new AShapeAncosanGroundPlan(
                    ancosan);
            newAncosan.setAction(I_GraphicElement.ACTION_MOVE);

            int posX = ed.getPanelContextLocationX();
            int posY = ed.getPanelContextLocationY();

            // The area under the context point decides the rotation; the angle stays 0 when the
            // point lies in no area.
            ARectangleArea rect = (ARectangleArea) gl.getAreaList()
                    .checkAreas(posX, posY);

            double angle = 0;
            if (rect != null) {
                angle = rect.getAngle(posX, posY, drawList.getScale());
            }

            // The angle is applied before moveInit, so the copy starts its move already rotated.
            newAncosan.setAngle(angle);

            newAncosan.moveInit(posX, posY, drawList.getScale(), ed
                    .getDrawingPanel());

            // Selecting the copy lets the listener carry on with the move.
            gl.setSelectedElement(newAncosan);

            APosition position = (APosition) ALibGlobals.getProjectNode();
            // The project counts as changed from this point on, before placement is finished.
            position.setChanged(true);
        }

    }

    /**
     * @see ch.aliter.jALib.commands.ACommand#undoIt()
     */
    public void undoIt() {
    }
}
