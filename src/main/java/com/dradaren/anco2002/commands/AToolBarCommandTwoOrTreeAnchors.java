/*
 * Toggle command that switches the current position between its normal anchor splitting and a
 * two-or-three-anchor mode, driven by the toggle button's selected state. When the button is
 * selected, doIt caps the anchors at 3 and sets the flag; when it is deselected, it asks the main
 * frame to change the splitting options and then clears the flag. In both cases the split AncoPLUS
 * data are cleared, the draw list is re-split, and the drawing panel and results panel are
 * refreshed. The button starts hidden on toolbar "Z".
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancoGraphics.gui.AEditor;

public class AToolBarCommandTwoOrTreeAnchors extends AToolBarCommand {

    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_TWO_OR_TREE_ANCHORS";

    private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_TWO_OR_TREE_ANCHORS";

    private static AToolBarCommandTwoOrTreeAnchors mInstance = null;

    public static AToolBarCommandTwoOrTreeAnchors getInstance() {
        if (mInstance == null)
            mInstance = new AToolBarCommandTwoOrTreeAnchors();
        return mInstance;
    }

    /**
     * The constructor is public, so instances besides the shared one from getInstance can be
     * created.
     */
    public AToolBarCommandTwoOrTreeAnchors() {
        super("twoOrTreeAnchors",
                ADefines.MAIN_CLASS.getName(), true);
        setShortDescription(TOOLTIP_KEY);
        setLongDescription(DESCRIPTION_KEY);
        setDefaultVisibility(false);
        setToolBarID("Z");
        createToggleButton();
    }

    /**
     * setSelected and setEnabled cast getComponent without a null check, so both depend on the
     * toggle button made in the constructor.
     */
    public void setSelected(boolean pIsSelected) {
        AToolBarToggleButton button = (AToolBarToggleButton) getComponent();
        button.setSelected(pIsSelected);
    }

    public void setEnabled(boolean pIsEnabled) {
        AToolBarToggleButton button = (AToolBarToggleButton) getComponent();
        button.setEnabled(pIsEnabled);
    }

    public void doIt() {
        APosition position = (APosition) ALibGlobals.getProjectNode();
        AToolBarToggleButton button = (AToolBarToggleButton) getComponent();
        if (button.isSelected()) {
            position.setMaxAnchors(3);
            position.setTwoOrTreeAnchors(true);
        } else {
            AMainFrameGUI mainFrame = (AMainFrameGUI) ALibGlobals
                    .getFrameObject();
            mainFrame.changeSplittingOptions();
            position.setTwoOrTreeAnchors(false);
        }

        // Runs in both branches, so earlier splitting results never survive a mode change.
        position.clearSplittedAncoPlus();

        ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
        // Without a graphics listener, the position is updated but nothing is redrawn.
        if (gl == null)
            return;

        ADrawList drawList = (ADrawList) gl.getDrawList();
        // The draw list receives the same button state that chose the branch above.
        drawList.updateSplitting(button.isSelected());

        AEditor ed = AGraphicsGlobals.getEditor();
        // With no editor, both the repaint and the results refresh are skipped.
        if (ed == null)
            return;
        ed.getDrawingPanel().repaint();

        // The results panel is refreshed last, after the draw list has been re-split.
        AGlobals.getResultsPanel().setFields();
    }

    public void undoIt() {
    }

}
