package com.dradaren.anco2002.gui;

import com.dradaren.anco2002.APosition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Base class for the settings panels. Labels are shown in a
 *  left column, values in a right column.
 */
public abstract class ASettingsPanel extends JPanel
{
  // Color as RGB-Values
  protected static final Color FOREGROUND_COLOR = new Color(100, 100, 100);

  // Position-Data
  protected APosition mPosition = null;

  // reference to the frame in which this panel will be shown
  protected AMainFrameGUI mMainFrameGUI = null;

  // Sub-panels for labels and values
  protected JPanel mLabelPanel = new JPanel();
  protected JPanel mValuePanel = new JPanel();


  /**
   * Initialize panel with the given position
   *
   * @param pPosition the project node
   * @throws Exception
   */
  public abstract void initPanel(APosition pPosition) throws Exception;

  /**
   * Components initialization
   */
  protected void initPanel() throws Exception
  {
    this.setLayout(new BorderLayout());

    // A 5 pixel right margin keeps the value column off the panel edge.
    this.setBorder(new EmptyBorder(0, 0, 0, 5));
    // Zero rows with one column lets each label or value stack in a single column, as many rows as
    // components, with 2 pixels between them.
    mLabelPanel.setLayout(new GridLayout(0, 1, 0, 2));
    mValuePanel.setLayout(new GridLayout(0, 1, 0, 2));

    // add sub-panels to panel
    this.add(mLabelPanel, BorderLayout.WEST);
    this.add(mValuePanel, BorderLayout.EAST);
  }


  /**
   * Clear content of all panel
   */
  public void clearPanel()
  {
    // Only the contents are removed; the layouts set in initPanel() remain, so the panel can be
    // filled again.
    mLabelPanel.removeAll();
    mValuePanel.removeAll();
  }


  /**
   * Set all Text-Strings to Text-Fields
   */
  public abstract void textInit();


  /**
   * Set the position data of this panel
   */
  public abstract void setPosition(APosition pPosition);


  /**
   * Set values of this class to the user interface components and make these components (textfields)
   * editable/non editable
   */
  public abstract void setFields();


  /**
   * Build frame
   */
  public abstract void buildFrame();


  /**
   * Set parent for this panel
   *
   * @param pParentFrame Parent-Frame
   */
  public void setMainFrame(AMainFrameGUI pParentFrame)
  {
    this.mMainFrameGUI = pParentFrame;
  }

}
