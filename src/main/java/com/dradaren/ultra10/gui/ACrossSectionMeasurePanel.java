package com.dradaren.ultra10.gui;

import ch.aliter.jALib.ATrace;

import com.dradaren.ultra10.AUltra10Globals;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;

/**
 * Panel showing the cross-section measurements as rows of labels and
 * text fields inside a scroll pane.
 */
public class ACrossSectionMeasurePanel extends JPanel {
    
    /**
     * VGAP and ROW_HEIGHT feed the height formula in addRow, so they must match the real row and
     * gap sizes.
     */
    private static int VGAP = 3;
    private static int ROW_HEIGHT = 20;
    
    private JPanel mLabelPanel = new JPanel();
    private JPanel mFieldPanel = new JPanel();
    
    /** Scrollpane to show cross-section geometries and measurements. */
    private JScrollPane mScrollPane = null;
    
    /**
     * The preferred size of the scroll pane.
     * 
     * <p>Height: will be calculated by visible lines.</p> 
     * <p>Width: will be calculated from width of pre set width and width of
     * labels and fields.</p>
     */
    private Dimension mPreferredSize = null;
    
    /**
     * Number of lines to be visible.
     */
    private int mVisibleLines = 4;
    
    /**
     * The width of the scroll pane to be pre set.
     */
    private int mPreferredWidth = 80;

    /**
     * Constructor.
     */
    public ACrossSectionMeasurePanel() {
        try {
            // The panel registers itself globally before building its parts, so ADrawList.copy
            // always fills the latest panel that was constructed.
            AUltra10Globals.setCrossSectionMeasurePanel(this);
            initComponent();
            
        } catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * Initialize the panel for cross-section measurements.
     * The scroll pane is used to show a scroll bar in case number
     * of cross-section geometries is to high.
     * 
     * @throws Exception If problems occur.
     */
    private void initComponent() throws Exception {
        setLayout(new BorderLayout(0, 0));
        setBorder(new EmptyBorder(0, 0, 0, 0));
        
        // this it the inner panel
        mLabelPanel.setLayout(new GridLayout(0, 1, 0, VGAP));
        mFieldPanel.setLayout(new GridLayout(0, 1, 0, VGAP));
        
        // A height of -1 is a placeholder until addRow works out the height from the row count.
        mPreferredSize = new Dimension(mPreferredWidth, -1);
        
        JPanel mainPanel = new JPanel();
        
        mainPanel.setLayout(new BorderLayout(0, 0));
        mainPanel.add(mLabelPanel, BorderLayout.WEST);
        mainPanel.add(mFieldPanel, BorderLayout.EAST);
        
        mScrollPane = new JScrollPane();
        mScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        // mPreferredSize is one shared Dimension object; later calls change it in place and set it
        // again.
        mScrollPane.setPreferredSize(mPreferredSize);
        mScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        mScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        mScrollPane.setViewportView(mainPanel);
        
        add(mScrollPane);
    }
    
    /**
     * Sets the preferred size of the scroll pane.
     * 
     * @see javax.swing.JComponent#setPreferredSize(java.awt.Dimension)
     */
    public void setPreferredSize(Dimension pPreferredSize) {
        // This is set on the scroll pane, not on this panel, and it does not change
        // mPreferredSize, so the next addRow overwrites it.
        mScrollPane.setPreferredSize(pPreferredSize);
    }
    
    /**
     * Sets the preferred width of the scroll pane.
     * 
     * <p>The height always will be calculated considering the visible
     * lines.</p>
     * 
     * @param pPreferredWidth The preferred width.
     */
    public void setPreferredWidth(int pPreferredWidth) {
        mPreferredWidth = pPreferredWidth;
        // The height goes back to -1 until the next addRow computes it again.
        mPreferredSize.setSize(mPreferredWidth, -1);
        mScrollPane.setPreferredSize(mPreferredSize);
    }
    
    /**
     * Sets the visible lines property.
     * 
     * <p>This defines the number of lines of cross-section geometries and
     * measurements visible in the scroll pane.</p>
     * 
     * @param pVisibleLines Number of lines visible at a time.
     */
    public void setVisibleLines(int pVisibleLines) {
        mVisibleLines = pVisibleLines;
    }
    
    /**
     * Sets the visibility of the panel depending on the number of 
     * cross-section geometries and measurements available.
     */
    public void setVisibility() {
        // The label panel count stands for the number of rows; fields are not counted.
        if (mLabelPanel.getComponentCount() == 0) {
            setVisible(false);
            
        } else {
            setVisible(true);
        }
    }
    
    /**
     * Removes all fields.
     */
    public void removeAllFields() {
        mLabelPanel.removeAll();
        mFieldPanel.removeAll();
        
        // set invisible
        setVisible(false);
    }
    
    /**
     * Adds a row to the list.
     * 
     * <p>The method automatically sets the scroll pane to the size defined
     * by the preferred width and height and also the number of visible 
     * lines.</p>
     * <p>After this it sets the panel to be visible.</p> 
     * 
     * @param pLabel    The label component.
     * @param pField    The text field component.
     */
    public void addRow(JLabel pLabel, JTextField pField) {
        if (pLabel != null) {
            mLabelPanel.add(pLabel);
            mLabelPanel.validate();
        }
        
        if (pField != null) {
            mFieldPanel.add(pField);
            mFieldPanel.revalidate();
        }
        
        // set preferred size
        // scrollbar visibility automatically depends on preferred size   
        int sliderSpace = 0;
        
        // number of labels
        // if more than visible lines visible 
        // show scroll bar
        int lines = mLabelPanel.getComponentCount();
        
        // A value of zero or less means no line limit, so every row stays visible and no scroll
        // bar space is added.
        if (lines > mVisibleLines && mVisibleLines > 0) {
            lines = mVisibleLines;
            sliderSpace += 23; // room for the scroll bar
        }
        
        // Rows share the gap between them, for example 6 rows give (20+3)*6-3 = 135.
        int height = ((ROW_HEIGHT + VGAP) * lines) - VGAP;
        int width = mPreferredWidth;  // default width
        
        // The width only grows past the preset width when labels, fields and scroll bar together
        // need more.
        if (width < (mLabelPanel.getWidth() + mFieldPanel.getWidth() + sliderSpace)) {
            width = mLabelPanel.getWidth() + mFieldPanel.getWidth() + sliderSpace;
        }
        
        mPreferredSize.setSize(width, height);
        mScrollPane.setPreferredSize(mPreferredSize);
        
        // set visible
        setVisible(true);
    }
    
    /**
     * Scroll to the given rectangle.
     * 
     * @param pFieldRectangle The rectangle in which to scroll.
     */
    public void scroll(Rectangle pFieldRectangle) {
        JViewport viewport = mScrollPane.getViewport();

        viewport.scrollRectToVisible(pFieldRectangle);
    }
    
    /**
     * Tells whether the scroll pane is storing any
     * cross-section geometries and measurements.
     * 
     * <p>This checks number of components in the label panel.</p>  
     * 
     * @return 'true' if the panel is empty, 'false' if not.
     */
    public boolean isEmpty() {
        // Emptiness is judged by labels only, so a row added with a null label does not count.
        return (mLabelPanel.getComponentCount() == 0);
    }
    
    /**
     * Returns the array of values of the fields.
     * 
     * <p>Passes the components get request to the inner field panel.</p>
     * 
     * @return The component array of all cross-section measurement fields.  
     */
    public Component[] getValues()  {
        // The components come back in the order their rows were added.
        return mFieldPanel.getComponents();
    }
}
