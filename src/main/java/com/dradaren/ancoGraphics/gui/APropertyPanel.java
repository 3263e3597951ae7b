package com.dradaren.ancoGraphics.gui;

import ch.aliter.jALib.ATrace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

/**
 * This class list the properties of a selected basic-form
 */
public class APropertyPanel extends JPanel
{
    private static int VGAP = 1;
    private static int HGAP = 3;
    private static int ROW_HEIGHT =20;

    private JPanel mLeftPanel = new JPanel();
    private JPanel mRightPanel = new JPanel();
    private JScrollPane mScrollPane = null;
    private Dimension mPreferredSize = null;
    private int mVisibleLines = 6;
    private int mPreferredWidth = 250;
    private ArrayList<JTextField> mFieldList = new ArrayList<>();


    /**
     * Default constructor
     */
    public APropertyPanel()
    {
        try
        {
            initComponent();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * Init the GUI-components
     * --
     * @throws Exception
     */
    private void initComponent() throws Exception
    {
        // init left panel
        mLeftPanel.setLayout(new GridLayout(0, 1, 0, VGAP));

        mRightPanel.setLayout(new GridLayout(0, 1, 0, VGAP));
        // The height of -1 is a placeholder; addRow overwrites this Dimension in place with the
        // computed width and height.
        mPreferredSize = new Dimension(mPreferredWidth, -1);

        // create main-panel and add left & right panel
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout(HGAP, 0));
        mainPanel.add(mLeftPanel, BorderLayout.WEST);
        mainPanel.add(mRightPanel, BorderLayout.EAST);

        // create ScrollPane
        mScrollPane = new JScrollPane(mainPanel);
        mScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        // The scroll pane is handed this same Dimension object, so later setSize calls on
        // mPreferredSize change its preferred size without calling this method again.
        mScrollPane.setPreferredSize(mPreferredSize);
        mScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        mScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        mScrollPane.setViewportView(mainPanel);

        // add panel
        this.add(mScrollPane);
        // The JScrollPane constructor has already put mainPanel into a viewport, so its parent is
        // normally the JViewport here.
        if(mainPanel.getParent() instanceof JViewport)
        {
            JViewport viewport = (JViewport)mainPanel.getParent();
            // Simple scroll mode repaints the whole view on each scroll instead of blitting.
            viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        }
    }

    /**
     * Set the preferred Size
     * --
     * @param pPreferredSize   new preferred size
     */
    @Override
    public void setPreferredSize(Dimension pPreferredSize)
    {
        // This replaces the shared mPreferredSize object on the scroll pane, so later
        // setPreferredWidth and addRow calls no longer resize it.
        mScrollPane.setPreferredSize(pPreferredSize);
    }

    /**
     * Set the given preferred width
     * --
     * @param pPreferredWidth   preferred width
     */
    public void setPreferredWidth(int pPreferredWidth)
    {
        mPreferredWidth = pPreferredWidth;
        // The height is kept and only the width changes, e.g. after width 300 a panel sized 250x75
        // becomes 300x75.
        double height = mPreferredSize.getHeight();
        mPreferredSize.setSize(mPreferredWidth, height);
    }

    /**
     * Set the visible Lines
     * --
     * @param pVisibleLines       number of visible lines
     */
    public void setVisibleLines(int pVisibleLines)
    {
        // The new value only takes effect on the next addRow, which is where the height is
        // recomputed; zero or a negative value turns off the row limit.
        mVisibleLines = pVisibleLines;
    }

    /**
     * Hide or show the panel
     */
    public void setVisibility()
    {
        if(mLeftPanel.getComponentCount() == 0 && mRightPanel.getComponentCount() == 0)
            setVisible(false);
        else
            setVisible(true);
    }

    /**
     * Remove all fields from panel
     */
    public void removeAllFields()
    {
        mLeftPanel.removeAll();
        mRightPanel.removeAll();
        // The panel is hidden but mFieldList and the preferred size are left as they are; the
        // field list is cleared by the next addRow.
        setVisible(false);
    }

    /**
     * Add component to next row (left or right panel)
     * --
     * @param pLabel            label to add (left panel)
     * @param pComponent        component to add (right panel)
     */
    public void addRow(JLabel pLabel, JComponent pComponent)
    {
        // A label and component without a second pair are appended at the end, since -1 is the
        // container's index for appending.
        addRow(pLabel, pComponent, null, null, -1);
    }

    /**
     * Add component to next row (left and right panel)<br>
     * Label and textfield will are added to left and right panel
     * --
     * @param pLabel            label to add (left panel)
     * @param pTextField        textfield to add (right panel)
     */
    public void addRow(JLabel pLabel, JTextField pTextField)
    {
        addRow(pLabel, pTextField, null, null, -1);
    }

    /**
     * Add component to next row (left and right panel)<br>
     * Label and Textfield will are added to left and right panel
     * --
     * @param pLabel            label to add (left panel)
     * @param pTextField        textfield to add (right panel)
     * @param pIndex            index to add component / left panel
     */
    public void addRow(JLabel pLabel, JTextField pTextField, int pIndex)
    {
        addRow(pLabel, pTextField, null, null, pIndex);
    }

    /**
     * Add components for two text fields to every row <br>
     * label and textfield are added to left and right panel
     * --
     * @param pLabel1           first label to add (left panel)
     * @param pTextField1       first textfield to add (right panel)
     * @param pLabel2           second label to add (right panel)
     * @param pTextField2       second textfield to add (right panel)
     */
    public void addRow(JLabel pLabel1, JTextField pTextField1, JLabel pLabel2, JTextField pTextField2)
    {
        // add row with both fields and labels
        addRow(pLabel1, pTextField1, pLabel2, pTextField2, -1);
    }

    /**
     * Add components for two text fields to every row<br>
     * Label and textfield are added in this sequence:<br>
     * <ul>
     *   <li>(left panel) first label if exists
     *   <li>(right panel) first textfield if exists
     *   <li>(right panel) second label
     *   <li>(right panel) second textfield if exists
     * </ul>
     * @param pLabel1           first label to add
     * @param pTextField1       first textfield to add
     * @param pLabel2           second label to add
     * @param pTextField2       second textfield to add
     */
    public void addRow(JComponent pLabel1, JComponent pTextField1, JComponent pLabel2, JComponent pTextField2, int pIndex)
    {
        // remove all previous fields
        if(mRightPanel.getComponentCount() == 0)
            mFieldList.clear();
        // add first label
        if(pLabel1 != null)
            mLeftPanel.add(pLabel1, pIndex);
        // add any component to right panel
        if(pTextField1 != null || pLabel2 != null || pTextField2 != null)
        {
            // add panel to current row
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
            // add first component
            if(pTextField1 != null)
            {
                panel.add(pTextField1);
                if(pTextField1 instanceof JTextField)
                    mFieldList.add((JTextField)pTextField1);
            }
            if(pLabel2 != null)
            {
                // The 20-pixel strut keeps the second label apart from the first component in the
                // same row.
                panel.add(Box.createHorizontalStrut(20));
                panel.add(pLabel2);
            }
            if(pTextField2 != null)
            {
                panel.add(pTextField2);
                if(pTextField2 instanceof JTextField)
                    mFieldList.add((JTextField)pTextField2);
            }
            // When pIndex is not -1, it must be a valid index in both panels, or the add throws.
            mRightPanel.add(panel, pIndex);
        }
        // resize dimension if too many rows
        int sliderSpace = 0;
        // The row count comes from the left panel only, so rows added without a label do not make
        // the panel taller.
        int lines = mLeftPanel.getComponentCount();
        if(lines > mVisibleLines && mVisibleLines > 0)
        {
            lines = mVisibleLines;
            // 23 pixels are kept free for the vertical scroll bar, which appears once the rows
            // exceed the visible limit.
            sliderSpace += 23;
        }
        // With ROW_HEIGHT 20 and VGAP 1, six rows give 6 * 21 + 12 = 138 pixels.
        int height = lines * (ROW_HEIGHT + VGAP) + 12;
        int width = mPreferredWidth;
        // The panel widths are zero until a layout has run, so on the first rows mPreferredWidth
        // is used as it is.
        if(width < mLeftPanel.getWidth() + mRightPanel.getWidth() + sliderSpace)
            width = mLeftPanel.getWidth() + HGAP + mRightPanel.getWidth() + sliderSpace;

        mPreferredSize.setSize(width, height);
        this.setVisible(true);
    }

    /**
     * Control if any field was added to the panel
     * --
     * @return      True, if no field was added to the panel
     */
    public boolean isEmpty()
    {
        // Same test as setVisibility, so the panel is empty exactly when setVisibility would hide
        // it.
        if(mLeftPanel.getComponentCount() == 0 && mRightPanel.getComponentCount() == 0)
            return true;
        else
            return false;
    }

    /**
     * Return field list of the panel
     * --
     * @return      Field-list with all text-fields which has bin added to the panel
     */
    public ArrayList<JTextField> getValues()
    {
        // The returned list is the live list; the caller sees it change on later addRow calls.
        return mFieldList;
    }
}
