/*
 * Lays out input rows in stacked columns: labels, field rows and unit labels. Each column is a
 * one-column GridLayout, so entry n of every column belongs to row n. Subclasses call initPanel
 * and then one addRow per input row. addRow counts the rows and tracks the widest label, the
 * widest field row and the tallest field; the getters expose these figures and setFieldWidth turns
 * them into a preferred size. clearPanel empties the columns and resets the figures before rows
 * are rebuilt, and the abstract methods leave building, data transfer, texts and listeners to each
 * concrete panel.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.swing.ATitleBar;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.APosition;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Abstrakte Klasse eines Panels
 */
public abstract class ADynamicPanel extends JPanel {

    /**
     * Vertical gap between grid rows; setFieldWidth also uses it in its height formula.
     */
    protected static final int ROW_VGAP = 1;
    /**
     * Row height that setFieldWidth falls back on when no field height has been measured.
     */
    protected static final int ROW_HEIGHT = 21;
    /**
     * Right-aligned, gapless layout shared by every row panel built in addRow.
     */
    protected static final FlowLayout ROW_LAYOUT =
                                new FlowLayout(FlowLayout.RIGHT, 0, 0);

    protected JPanel mLabelPanel = new JPanel(true);
    protected JPanel mFieldPanel = new JPanel(true);
    protected JPanel mUnitPanel = new JPanel(true);

    protected AMainFrameGUI mMainFrameGUI = null;

    /**
     * Row count and size maxima gathered by addRow and reset by clearPanel.
     */
    private int mRows = 0;
    private int mMaxFieldWidth = 0;
    private int mMaxLabelWidth = 0;
    private int mMaxUnitWidth = 0;
    private int mMaxFieldHeight = 0;

    public ADynamicPanel() {}

    public void initPanel() {
        mLabelPanel.setLayout(new GridLayout(0, 1, 0, ROW_VGAP));
        mFieldPanel.setLayout(new GridLayout(0, 1, 0, ROW_VGAP));
        mUnitPanel.setLayout(new GridLayout(0, 1, 0, ROW_VGAP));

        setLayout(new BorderLayout(2, 0));

        add(mLabelPanel, BorderLayout.WEST);
        add(mFieldPanel, BorderLayout.EAST);
    }

    public abstract void initPanel(APosition pPosition) throws Exception;

    /**
     * Same layout as initPanel(), plus a title bar across the top.
     */
    public void initPanel(ATitleBar pTitleBar) {
        initPanel();
        add(pTitleBar, BorderLayout.NORTH);
    }

    /**
     * Must run before a panel's rows are rebuilt; otherwise new rows are appended to the old ones,
     * and mRows and the maxima keep counting the old rows. Clearing the preferred sizes lets the
     * columns size themselves again.
     */
    public void clearPanel() {
        mLabelPanel.removeAll();
        mLabelPanel.setPreferredSize(null);
        mFieldPanel.removeAll();
        mFieldPanel.setPreferredSize(null);
        mUnitPanel.removeAll();
        mUnitPanel.setPreferredSize(null);
        mRows = 0;
        mMaxFieldWidth = 0;
        mMaxLabelWidth = 0;
        mMaxUnitWidth = 0;
        mMaxFieldHeight = 0;
    }

    /**
     * Puts the label in the label column and components 2 to 4 side by side in a right-aligned row
     * panel in the field column. If the last component is a UnitLabel, it goes to the unit column
     * and may widen it; any other component joins the row, and an empty UnitLabel keeps the unit
     * column in step. A null last component adds nothing to the unit column. Sizes are measured
     * now, so later text changes do not update the maxima, and the height counts only component 2.
     */
    protected void addRow(Component pComponent1,
                          Component pComponent2,
                          Component pComponent3,
                          Component pComponent4,
                          Component pComponent5) {

        mLabelPanel.add(pComponent1);

        JPanel rowPanel = new JPanel();
        rowPanel.setLayout(ROW_LAYOUT);
        rowPanel.add(pComponent2);
        rowPanel.add(pComponent3);
        rowPanel.add(pComponent4);

        if(pComponent5 != null) {
            if(pComponent5 instanceof UnitLabel) {
                mUnitPanel.add(pComponent5);
                mMaxUnitWidth = Math.max(
                                    mMaxUnitWidth,
                                    pComponent5.getPreferredSize().width);
            } else {
                rowPanel.add(pComponent5);
                mUnitPanel.add(new UnitLabel(""));
            }
        }
        mFieldPanel.add(rowPanel);

        mMaxFieldWidth = Math.max(
                            mMaxFieldWidth,
                            rowPanel.getPreferredSize().width);
        mMaxLabelWidth = Math.max(
                            mMaxLabelWidth,
                            pComponent1.getPreferredSize().width);
        mMaxFieldHeight = Math.max(
                            mMaxFieldHeight,
                            pComponent2.getPreferredSize().height);

        mRows++;
    }

    /**
     * Same as the five-component form, but with two field components before the optional last one.
     */
    protected void addRow(Component pComponent1,
                          Component pComponent2,
                          Component pComponent3,
                          Component pComponent4) {

        mLabelPanel.add(pComponent1);

        JPanel rowPanel = new JPanel();
        rowPanel.setLayout(ROW_LAYOUT);
        rowPanel.add(pComponent2);
        rowPanel.add(pComponent3);

        if(pComponent4 != null) {
            if(pComponent4 instanceof UnitLabel) {
                mUnitPanel.add(pComponent4);
                mMaxUnitWidth = Math.max(
                                    mMaxUnitWidth,
                                    pComponent4.getPreferredSize().width);
            } else {
                rowPanel.add(pComponent4);
                mUnitPanel.add(new UnitLabel(""));
            }
        }
        mFieldPanel.add(rowPanel);

        mMaxFieldWidth = Math.max(
                            mMaxFieldWidth,
                            rowPanel.getPreferredSize().width);
        mMaxLabelWidth = Math.max(
                            mMaxLabelWidth,
                            pComponent1.getPreferredSize().width);
        mMaxFieldHeight = Math.max(
                            mMaxFieldHeight,
                            pComponent2.getPreferredSize().height);

        mRows++;
    }

    /**
     * Same again, with a single field component before the optional last one.
     */
    protected void addRow(Component pComponent1,
                          Component pComponent2,
                          Component pComponent3) {

        mLabelPanel.add(pComponent1);

        JPanel rowPanel = new JPanel();
        rowPanel.setLayout(ROW_LAYOUT);
        rowPanel.add(pComponent2);

        if(pComponent3 != null) {
            if(pComponent3 instanceof UnitLabel) {
                mUnitPanel.add(pComponent3);
                mMaxUnitWidth = Math.max(
                                    mMaxUnitWidth,
                                    pComponent3.getPreferredSize().width);
            } else {
                rowPanel.add(pComponent3);
                mUnitPanel.add(new UnitLabel(""));
            }
        }
        mFieldPanel.add(rowPanel);

        mMaxFieldWidth = Math.max(
                mMaxFieldWidth,
                rowPanel.getPreferredSize().width);
        mMaxLabelWidth = Math.max(
                mMaxLabelWidth, 
                pComponent1.getPreferredSize().width);
        mMaxFieldHeight = Math.max(
                mMaxFieldHeight,
                pComponent2.getPreferredSize().height);

        mRows++;
    }

    /**
     * The field goes straight into the field column without a row panel, and an empty UnitLabel is
     * always added to the unit column.
     */
    protected void addRow(Component pComponent1, Component pComponent2) {

        mLabelPanel.add(pComponent1);
        mFieldPanel.add(pComponent2);
        mUnitPanel.add(new UnitLabel(""));

        mMaxFieldWidth = Math.max(mMaxFieldWidth, pComponent2.getPreferredSize().width);
        mMaxLabelWidth = Math.max(mMaxLabelWidth, pComponent1.getPreferredSize().width);
        mMaxFieldHeight = Math.max(mMaxFieldHeight, pComponent2.getPreferredSize().height);

        mRows++;
    }

    public void setMainFrame(AMainFrameGUI pParentFrame) {
        mMainFrameGUI = pParentFrame;
    }

    /**
     * Gives the field column the passed width and a height of mRows rows of the tallest field, or
     * ROW_HEIGHT if none was measured, with ROW_VGAP between rows. For example, 3 rows of 21 give
     * 3 × 22 − 1 = 65. It reads mRows, so it belongs after the last addRow.
     */
    public void setFieldWidth(int pWidth) {

        int maxHeight = (mMaxFieldHeight > 0) ? mMaxFieldHeight : ROW_HEIGHT;
        int height = mRows * (maxHeight + ROW_VGAP) - ROW_VGAP;
        Dimension newSize = new Dimension(pWidth, height);
        
        mFieldPanel.setPreferredSize(newSize);
        
    }

    public int getFieldWidth() {
        return mMaxFieldWidth;
    }

    public int getFieldHeight() {
        return mMaxFieldHeight;
    }

    public int getLabelWidth() {
        return mMaxLabelWidth;
    }

    /**
     * Empty by default; a subclass may override it.
     */
    public void setComponentVisible(boolean pComponentVisible) {}

    public abstract void buildFrame();

    public abstract void setFields();

    public abstract void getFields();

    public abstract void textInit();

    public abstract void addActionListener(AActionListener pListener);

    public abstract void addFocusListener(AFocusListener pListener);

    public abstract void setPosition(APosition pPosition);

    /**
     * Marks a component for the unit column: addRow routes UnitLabel instances there and pads rows
     * that have no unit with an empty one.
     */
    public static class UnitLabel extends JLabel {
        public UnitLabel() {
            super();
        }

        public UnitLabel(String pText) {
            super(pText);
        }
    }
}
