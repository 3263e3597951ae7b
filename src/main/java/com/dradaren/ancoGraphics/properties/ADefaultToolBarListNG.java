/*
 * Lays out a tool bar's commands in a Swing GridLayout sized by the row and column counts given to
 * the constructor. getToolListPanel builds the panel once: it stores the listeners, sets the
 * creation mode, then fills the panel through initEditorToolBar, which adds the drawing, editing
 * and zoom commands, and then initApplicationToolBar.
 */
package com.dradaren.ancoGraphics.properties;

import com.dradaren.ancoGraphics.commands.AToolBarCommandDelete;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGlue;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGrid;
import com.dradaren.ancoGraphics.commands.AToolBarCommandMeasure;
import com.dradaren.ancoGraphics.commands.AToolBarCommandProperties;
import com.dradaren.ancoGraphics.commands.AToolBarCommandReflectHorizontal;
import com.dradaren.ancoGraphics.commands.AToolBarCommandReflectVertical;
import com.dradaren.ancoGraphics.commands.AToolBarCommandRotate;
import com.dradaren.ancoGraphics.commands.AToolBarCommandRotations;
import com.dradaren.ancoGraphics.commands.AToolBarCommandText;
import com.dradaren.ancoGraphics.commands.AToolBarCommandTools;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomDefault;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomMinus;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomMove;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomPlus;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomRegion;

import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

/**
 * Tool bar list laid out as a grid with a given number of rows and columns.
 */

public class ADefaultToolBarListNG extends ADefaultToolBarList {

  /**
   * Row count for the GridLayout; it must be non-null by the first getToolListPanel call, because
   * unboxing null there throws NullPointerException.
   */
  private Integer height = null;
  /**
   * Column count; GridLayout ignores it whenever the row count is non-zero and derives the columns
   * from the number of components, e.g. 4 rows and 18 components give (18 + 4 - 1) / 4 = 5
   * columns.
   */
  private Integer width = null;

  public ADefaultToolBarListNG(Integer h, Integer w) {
    height = h;
    width = w;
  }

  @Override
  protected void initEditorToolBar() {
    addCommand(AToolBarCommandTools.getInstance());
    // Each setSelected(false) acts on the same object getInstance returns, so Tools, Measure, Grid
    // and Glue start unselected; the other commands keep whatever selection state they already
    // have.
    AToolBarCommandTools.getInstance().setSelected(false);
    addCommand(AToolBarCommandMeasure.getInstance());
    AToolBarCommandMeasure.getInstance().setSelected(false);
    addCommand(AToolBarCommandText.getInstance());
    addCommand(AToolBarCommandGrid.getInstance());
    AToolBarCommandGrid.getInstance().setSelected(false);
    addCommand(AToolBarCommandGlue.getInstance());
    AToolBarCommandGlue.getInstance().setSelected(false);
    addCommand(AToolBarCommandDelete.getInstance());
    addCommand(AToolBarCommandRotate.getInstance());
    addCommand(AToolBarCommandRotations.getInstance());
    addCommand(AToolBarCommandReflectHorizontal.getInstance());
    addCommand(AToolBarCommandReflectVertical.getInstance());
    addCommand(AToolBarCommandProperties.getInstance());
    // Zoom
    addCommand(AToolBarCommandZoomPlus.getInstance());
    addCommand(AToolBarCommandZoomMinus.getInstance());
    addCommand(AToolBarCommandZoomRegion.getInstance());
    addCommand(AToolBarCommandZoomDefault.getInstance());
    addCommand(AToolBarCommandZoomMove.getInstance());
  }

  /**
   * @return the tool list panel, created on first call
   */
  @Override
  public JPanel getToolListPanel(MouseListener pMouseListener, ActionListener pActionListener) {
    // Only the first call builds the panel; listeners passed on later calls are ignored and the
    // cached panel is returned.
    if(mToolListPanel == null) {
      mMouseListener = pMouseListener;
      mSelectionPanelListener = pActionListener;
      mToolListPanel = new JPanel();
      mToolListPanel.setLayout(new GridLayout(height, width));
      // creation mode 3: tools
      mCreationMode = CREATE_SELECTION_TABLE;
      initEditorToolBar();
      initApplicationToolBar();
    }
    return mToolListPanel;
  }

}
