/*
 * Shows a single popup window of integers directly below an AInputField and writes each selected
 * value into that field at once. openDialog toggles the window: it hides it if it is showing,
 * otherwise it loads the list, positions and sizes the window to the field and preselects the
 * field's current value. Enter, Right, Tab, Cancel or any mouse click on the list closes the
 * window and returns focus to the field. A right-aligned renderer draws the numbers with a dark
 * blue highlight.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AListWindow extends JWindow
							   implements ListSelectionListener, KeyListener, MouseListener
{
	private final static String ANCHOR_DIAMETER_AUTO_KEY = "ANCHOR_DIAMETER_AUTOMATICALLY";
	
    public final static Color COLOR_SELECTION_BACKGROUND = new Color(0, 0, 150);
    public final static Color COLOR_FOCUS = new Color(250, 250, 150);
    
    public static final int  LIST_TYPE_DIAMETER        = 1;
    public static final int  LIST_TYPE_DISTANCE        = 2;
    public static final int  LIST_TYPE_ANCHOR_DIAMETER = 3;
    public static final int  LIST_TYPE_NUMBER          = 4;

	private JList<Integer> mList = new JList<>();
	private AInputField mInputField = null;
	
	/**
	 * The one shared window, created lazily by getInstance with the application frame as owner.
	 */
	private static AListWindow mInstance = null; 
	private AListWindow(Frame pParent) 
	{
		super(pParent);
		try
		{
			// A failure while building the components is printed and the error log is shown, but
			// the window object is still created and kept.
			initComponents();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}
 
 	
	public static AListWindow getInstance()
	{
		if (mInstance == null)
			mInstance = new AListWindow(ALibGlobals.getFrame());
			
		return(mInstance);
	}


    
	/**
	 * A second call while the window is showing only hides it; the new list data and field are
	 * ignored in that case.
	 */
	public static void openDialog(AInputField pInputField, Vector<Integer> listData) 
	{
		mInstance = getInstance();
		if (mInstance.isShowing())
		{
			mInstance.setVisible(false);
		}
		else
		{
			mInstance.open(pInputField, listData);
		}
	}
	
	/**
	 * Does nothing if no window has been created yet.
	 */
	public static void closeDialog() 
	{
		if (mInstance != null) mInstance.setVisible(false);
	}	
	
	private void open(AInputField pInputField, Vector<Integer> listData) 
	{
		mList.setListData(listData);

		mInputField = pInputField;

		// The window's top left corner is placed at the field's bottom left corner on screen; a
		// field at (200, 150) with height 20 puts the window at (200, 170).
		int x = pInputField.getLocationOnScreen().x;
		int y = pInputField.getLocationOnScreen().y + pInputField.getHeight();

		setLocation(x, y);

		int listSize = listData.size();
		// Showing as many rows as there are entries and sizing the list to the bounds of the first
		// to last cell makes every entry visible without scrolling.
		mList.setVisibleRowCount(listSize);
		
		int listHeight = mList.getCellBounds(0, listSize-1).height;
		mList.setPreferredSize(new Dimension(pInputField.getWidth()-4, listHeight));

		Integer fieldValue = new Integer(pInputField.getIntegerValue());
		// Selects and scrolls to the entry equal to the field's current value; if no entry
		// matches, nothing is selected. This selection also goes through valueChanged, which
		// writes the same value back to the field.
		mList.setSelectedValue(fieldValue, true); 
		
		// pack replaces the fixed 100 by 300 size from initComponents with the list's preferred
		// size.
		pack();
		super.setVisible(true);
	}
	
	
	private void initComponents() throws Exception 
	{ 
		setSize(100, 300);

		mList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mList.addListSelectionListener(this);
		mList.addKeyListener(this);
		mList.addMouseListener(this);
		mList.setBackground(COLOR_FOCUS);
		mList.setCellRenderer(new RightRenderer());

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		mainPanel.add(mList, BorderLayout.CENTER);

		Container content = getContentPane();
		content.add(mainPanel);
	}


	/**
	 * Focus goes back to the field before the window is hidden.
	 */
	private void close()
	{
		mInputField.requestFocus();
		setVisible(false);
	}
	
	
	/**
	 * Runs on every selection change, including arrow key moves and the preselection in open, so
	 * the field follows the list live rather than only on close.
	 */
	public void valueChanged(ListSelectionEvent pEvent)
	{
		Object defaultselection = mList.getSelectedValue();
		if ((defaultselection == null) || !(defaultselection instanceof Integer))
		{
			return;
		}
			
		Integer newValue = (Integer)defaultselection;
		if (mInputField != null)
		{
			mInputField.getLastValue();

			mInputField.setValue(newValue.intValue());
			
		}
	}
	
	
	/**
	 * One label is reused for every cell; right-to-left orientation puts the numbers against the
	 * right edge.
	 */
	private static class RightRenderer extends JLabel implements ListCellRenderer<Integer>
	{
		 public RightRenderer()
		 {
			 setOpaque(true);
		 }
		 
		 
		 public Component getListCellRendererComponent(JList<? extends Integer> list, Integer value, int index, boolean isSelected, boolean cellHasFocus)
		 { 
			if (value != null) 
			{
				// Every value gets its own text set on the shared renderer.
				setText(value.toString());
				setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			}
			try
			{
				if (isSelected)
				{
					setBackground(COLOR_SELECTION_BACKGROUND);
					setForeground(Color.WHITE);
				}
				else
				{
					// Unselected cells take the list's own colours, which initComponents set to
					// COLOR_FOCUS for the background.
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace(System.out);
			}
			return this;
	    }
 	}


	/**
	 * Only these four keys close the window; Up and Down are left to the list, whose selection
	 * changes update the field through valueChanged.
	 */
	public void keyPressed(KeyEvent pKeyEvent)
	{
		int code = pKeyEvent.getKeyCode();
		switch (code) 
		{
			case KeyEvent.VK_CANCEL:
				close();
				break;
			case KeyEvent.VK_ENTER:
				close();
				break;
			case KeyEvent.VK_RIGHT:
				close();
				break;
			case KeyEvent.VK_TAB:
				close();
				break;
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * The list selects on mouse press, so by the time the click arrives the value is already in
	 * the field and the window only needs closing.
	 */
	public void mouseClicked(MouseEvent e)
	{
		close();
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

}
