/*
 * Forms the abstract base for the toolbar toggles that choose which plan the draw list shows.
 * Subclasses supply text keys, icons and two plan numbers: getSelectedPlan applies while the
 * button is selected and getPlan while it is not. doIt reads the button, sets that plan on the
 * graphics listener's draw list, unselects the editor's tool button, drops the default rubberband
 * and resets the screen. setSelected stops border painting on the other XY, XZ, YZ and 3D plan
 * buttons, reaching each through its getInstance. resizeEditors rebuilds the split pane's right
 * side from the visibility of four named editors.
 */
package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.AEditorNG;

import java.awt.GridLayout;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public abstract class AToolBarCommandPlan extends AToolBarCommand
{
    public AToolBarCommandPlan()
    {
        // Unlike the String constructor, this one does not register the button through
        // addPlanToggleButton.
        super("ge.plan");
        // init runs before the button is created, so the descriptions and icons are already set
        // when createToggleButton runs.
        init();
        createToggleButton();
    }

    public AToolBarCommandPlan(String pName)
    {
        super(pName, false);
        init();

        // Registers the new plan button globally; the XY, XZ and 3D subclasses all come through
        // this constructor.
        AGraphicsGlobals.addPlanToggleButton(createToggleButton());
    }

    /**
     * Runs during the superclass constructor, before subclass instance fields are initialized, so
     * the overridden getters must return constants (the subclasses shown return static finals or
     * null).
     */
    protected void init()
    {
        setToolBarID("0");
        String textKey;
        textKey = getToolTip();
        // Each text key and icon is applied only when the subclass returns non-null; the XY, XZ
        // and 3D subclasses return null icons, so they set none.
        if (textKey != null)
        {
            setShortDescription(textKey);
        }
        textKey = getDescription();
        if (textKey != null)
        {
            setLongDescription(textKey);
        }

        Icon icon = getIcon();
        if (icon != null)
        {
            setSmallIcon(icon);
        }
        icon = getSelectedIcon();
        if (icon != null)
        {
            setSmallSelectedIcon(icon);
        }
    }

    protected abstract String getToolTip();

    protected abstract String getDescription();

    /**
     * Plan set on the draw list when the button is deselected, or matched in changeCurrentPlan.
     */
    protected abstract int getPlan();

    /**
     * Plan set on the draw list while the button is selected.
     */
    protected abstract int getSelectedPlan();

    protected abstract Icon getIcon();

    protected abstract Icon getSelectedIcon();

    public void setScreenRotationPlan(int pScreenRotationPlan)
    {
        // Without an editor the call does nothing.
        AEditor ed = AGraphicsGlobals.getEditor();
        if (ed == null)
        {
            return;
        }
        ed.setScreenRotationPlan(pScreenRotationPlan);
    }

    public void setSelected(boolean pIsSelected)
    {
        AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
        button.setSelected(pIsSelected);
        // Selecting leaves this button's border alone and stops border painting on the other plan
        // buttons; getInstance creates any of those singletons not yet made.
        if (pIsSelected)
        {
            AToolBarToggleButton buttonXY = (AToolBarToggleButton)AToolBarCommandPlanXY.getInstance().getComponent();
            if (buttonXY != button)
            {
                buttonXY.setBorderPainted(false);
            }
            AToolBarToggleButton buttonXZ = (AToolBarToggleButton)AToolBarCommandPlanXZ.getInstance().getComponent();
            if (buttonXZ != button)
            {
                buttonXZ.setBorderPainted(false);
            }
            AToolBarToggleButton buttonYZ = (AToolBarToggleButton)AToolBarCommandPlanYZ.getInstance().getComponent();
            if (buttonYZ != button)
            {
                buttonYZ.setBorderPainted(false);
            }
            AToolBarToggleButton button3d = (AToolBarToggleButton)AToolBarCommandPlan3d.getInstance().getComponent();
            if (button3d != button)
            {
                button3d.setBorderPainted(false);
            }
        }
        else
        {
            // Deselecting stops border painting only on this button.
            button.setBorderPainted(false);
        }
    }

    public boolean isSelected()
    {
        AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
        return button.isSelected();
    }

    public void doClick()
    {
        AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
        button.doClick();
    }

    /** change the displayed plan on the current editor
     *
     * @param   pPlan   currently displayed plan
     */
    public void changeCurrentPlan(int pPlan)
    {
        ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
        if(gl == null)
            return;

        AToolBarToggleButton button = (AToolBarToggleButton)getComponent();

        // The plan is set first; the button is then deselected through the button itself, not
        // setSelected, so the other buttons' borders are untouched.
        gl.getDrawList().setCurrentPlan(pPlan);
        // For example, the XY, XZ and 3D subclasses have getPlan() 0, so changeCurrentPlan(0)
        // deselects their buttons.
        if (pPlan == getPlan())
        {
            button.setSelected(false);
        }
    }

    public void doIt()
    {
        AEditor ed = AGraphicsGlobals.getEditor();
        if (ed == null)
        {
            return;
        }

        ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
        if (gl == null)
        {
            return;
        }

        int currentPlan = 0;
        AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
        // For example, on the XY subclass a selected button sets A3dGraphicsElement.PLAN_XY and a
        // deselected one sets 0.
        if (button.isSelected())
        {
            currentPlan = getSelectedPlan();
        }
        else
        {
            currentPlan = getPlan();
        }
        gl.getDrawList().setCurrentPlan(currentPlan);
        // After the plan changes, the active tool button and default rubberband are cleared before
        // the screen reset redraws.
        ed.unselectToolButton();
        gl.setDefaultRubberband(null);
        ed.resetScreen(true);
    }

    public void undoIt()
    {
    }

    /** prepares the number of visible editors
     */
    protected void resizeEditors()
    {
        System.out.println("AToolBarCommandPlan.resizeEditors()");

        // get editors
        AEditorNG edXY = AGraphicsGlobals.getEditor("1:XY");
        // The editors are looked up by these fixed keys; each must exist, as all four are
        // dereferenced below.
        AEditorNG edYZ = AGraphicsGlobals.getEditor("2:YZ");
        AEditorNG edXZ = AGraphicsGlobals.getEditor("3:XZ");
        AEditorNG ed3D = AGraphicsGlobals.getEditor("4:3D");

        // Assumes the XY editor's grandparent is the JSplitPane; any other nesting makes this cast
        // fail.
        JSplitPane splitPane = (JSplitPane)edXY.getParent().getParent();
        // Saved so the divider can be restored after the right component is replaced.
        int divLoc = splitPane.getDividerLocation();

        JPanel newRightPanel = new JPanel();
        GridLayout grid;

        // Fifteen of the sixteen visibility combinations have a branch; with all four hidden none
        // matches, and the old right component stays.
        if((edXY.isVisible() == false) &&
           (edYZ.isVisible() == false) &&
           (edXZ.isVisible() == false) &&
           (ed3D.isVisible() == true))
        {
            System.out.println("only 3D editor visible");
            // A single visible editor fills a 1x1 grid on its own.
            grid = new GridLayout(1, 1);
            newRightPanel.setLayout(grid);
            newRightPanel.add(ed3D);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == false) &&
           (edYZ.isVisible() == false) &&
           (edXZ.isVisible() == true) &&
           (ed3D.isVisible() == false))
        {
            System.out.println("only XZ editor visible");
            grid = new GridLayout(1, 1);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edXZ);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == false) &&
           (edYZ.isVisible() == true) &&
           (edXZ.isVisible() == false) &&
           (ed3D.isVisible() == false))
        {
            System.out.println("only YZ editor visible");
            grid = new GridLayout(1, 1);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edYZ);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == true) &&
           (edYZ.isVisible() == false) &&
           (edXZ.isVisible() == false) &&
           (ed3D.isVisible() == false))
        {
            System.out.println("only XY editor visible");
            grid = new GridLayout(1, 1);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edXY);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == false) &&
           (edYZ.isVisible() == false) &&
           (edXZ.isVisible() == true) &&
           (ed3D.isVisible() == true))
        {
            System.out.println("expand XZ and 3D");
            // XZ with 3D, and XY with YZ, sit side by side in one row; the other pairs are stacked
            // in two rows.
            grid = new GridLayout(1, 2);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edXZ);
            newRightPanel.add(ed3D);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == true) &&
           (edYZ.isVisible() == true) &&
           (edXZ.isVisible() == false) &&
           (ed3D.isVisible() == false))
        {
            System.out.println("expand XY and YZ");
            grid = new GridLayout(1, 2);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edXY);
            newRightPanel.add(edYZ);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == false) &&
           (edYZ.isVisible() == true) &&
           (edXZ.isVisible() == false) &&
           (ed3D.isVisible() == true))
        {
            System.out.println("expand YZ and 3D");
            grid = new GridLayout(2, 1);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edYZ);
            newRightPanel.add(ed3D);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == true) &&
           (edYZ.isVisible() == false) &&
           (edXZ.isVisible() == true) &&
           (ed3D.isVisible() == false))
        {
            System.out.println("expand XY and XZ");
            grid = new GridLayout(2, 1);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edXY);
            newRightPanel.add(edXZ);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == false) &&
           (edYZ.isVisible() == true) &&
           (edXZ.isVisible() == true) &&
           (ed3D.isVisible() == false))
        {
            // Here XZ is placed above YZ, the reverse of their order in the 2x2 layouts.
            System.out.println("expand XZ and YZ");
            grid = new GridLayout(2, 1);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edXZ);
            newRightPanel.add(edYZ);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == true) &&
           (edYZ.isVisible() == false) &&
           (edXZ.isVisible() == false) &&
           (ed3D.isVisible() == true))
        {
            System.out.println("expand XY and 3D");
            grid = new GridLayout(2, 1);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edXY);
            newRightPanel.add(ed3D);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == false) &&
           (edYZ.isVisible() == true) &&
           (edXZ.isVisible() == true) &&
           (ed3D.isVisible() == true))
        {
            System.out.println("editor XY invisible");
            // Three visible editors use a 2x2 grid filled row by row as XY, YZ, XZ, 3D, with an
            // empty JPanel in the hidden editor's cell.
            grid = new GridLayout(2, 2);
            newRightPanel.setLayout(grid);
            newRightPanel.add(new JPanel());
            newRightPanel.add(edYZ);
            newRightPanel.add(edXZ);
            newRightPanel.add(ed3D);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == true) &&
            (edYZ.isVisible() == false) &&
            (edXZ.isVisible() == true) &&
            (ed3D.isVisible() == true))
        {
            System.out.println("editor YZ invisible");
            grid = new GridLayout(2, 2);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edXY);
            newRightPanel.add(new JPanel());
            newRightPanel.add(edXZ);
            newRightPanel.add(ed3D);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == true) &&
            (edYZ.isVisible() == true) &&
            (edXZ.isVisible() == false) &&
            (ed3D.isVisible() == true))
        {
            System.out.println("editor XZ invisible");
            grid = new GridLayout(2, 2);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edXY);
            newRightPanel.add(edYZ);
            newRightPanel.add(new JPanel());
            newRightPanel.add(ed3D);
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == true) &&
            (edYZ.isVisible() == true) &&
            (edXZ.isVisible() == true) &&
            (ed3D.isVisible() == false))
        {
            System.out.println("editor 3D invisible");
            grid = new GridLayout(2, 2);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edXY);
            newRightPanel.add(edYZ);
            newRightPanel.add(edXZ);
            newRightPanel.add(new JPanel());
            splitPane.setRightComponent(newRightPanel);
        }
        else if((edXY.isVisible() == true) &&
            (edYZ.isVisible() == true) &&
            (edXZ.isVisible() == true) &&
            (ed3D.isVisible() == true))
        {
            System.out.println("all editors visible");
            // All four visible: XY top left, YZ top right, XZ bottom left, 3D bottom right.
            grid = new GridLayout(2, 2);
            newRightPanel.setLayout(grid);
            newRightPanel.add(edXY);
            newRightPanel.add(edYZ);
            newRightPanel.add(edXZ);
            newRightPanel.add(ed3D);
            splitPane.setRightComponent(newRightPanel);
        }
        // Restores the divider saved at the start, so the layout swap keeps the same split
        // position.
        splitPane.setDividerLocation(divLoc);
    }
}
