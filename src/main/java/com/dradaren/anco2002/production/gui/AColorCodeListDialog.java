/*
 * Lets the user pick one ProductColor from a borderless modal list shown just below a given
 * rectangle of a calling component. openDialog reuses a single static instance. A call while the
 * list is showing hides it and returns null; otherwise it fills and sizes the list, shows it and
 * blocks until the list closes, because the dialog is modal. Selection changes are copied into a
 * static field that openDialog then returns. Enter or a mouse click keeps that value, while Escape
 * clears it to null.
 */
package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.production.util.ProductColor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AColorCodeListDialog extends JDialog implements MouseListener, KeyListener, ListSelectionListener {

	private JList mColorCodeList = null;
	private JScrollPane mScrollPane = null;

	/**
	 * This is the shared result: valueChanged writes it, Escape clears it, and openDialog reads it
	 * once the modal dialog has closed.
	 */
	private static ProductColor mSelectedColorCode = null;

	private static AColorCodeListDialog mInstance = null;
	
	private AColorCodeListDialog() {
		// A fresh hidden Frame is the owner and the dialog is modal, which is what makes
		// setVisible in open block.
		super (new Frame (), "", true);

		try {
			initComponents ();
		} catch (Exception ex) {
			ex.printStackTrace ();
			ATrace.showErrorLog ();
		}
	}

	/**
	 * Open the dialog in true new dialog.
	 * If already open close the dialog.
	 * 
	 * @param pLocalParent : the {@code Component} that call this dialog
	 * @param pLocation : the point of the dialog on the parent position
	 * @param pColorCodeList : the colors
	 * @return the selected {@code ProductColor} or {@code null}
	 */
	public static ProductColor openDialog (Component pLocalParent, Rectangle pLocation, Vector<ProductColor> pColorCodeList) {
		// The instance is created on the first call and reused afterwards, so the list, listeners
		// and scroll pane are built once.
		if (mInstance == null) {
			mInstance = new AColorCodeListDialog();
		}
		// A call while the list is open acts as a toggle: it hides the list and reports no choice.
		if (mInstance.isShowing()) {
			mInstance.setVisible(false);
			return null;
		} else {
			mInstance.open(pLocalParent, pLocation, pColorCodeList);
			// Reached only after the modal dialog has been hidden or disposed, so this returns the
			// value left by the list's listeners.
			return AColorCodeListDialog.mSelectedColorCode;
		}
	}

	/**
	 * Close the dialog
	 */
	public static void closeDialog () {
		if (mInstance != null) {
			mInstance.setVisible(false);
		}
	}
	
	/**
	 * Set the parameter.
	 * @param pLocalParent : the {@code Component} that call this dialog
	 * @param pLocation : the point of the dialog on the parent position
	 * @param pColorCodeList : the colors
	 */
	private void open (Component pLocalParent, Rectangle pLocation, Vector<ProductColor> pColorCodeList) {
		Point parentLocation = pLocalParent.getLocationOnScreen();
		// The dialog's top left corner goes to the rectangle's bottom left in screen coordinates.
		// A parent at (100, 200) and a rectangle at (30, 40) with height 20 put it at (130, 260).
		int x = parentLocation.x + pLocation.x;
		int y = parentLocation.y + pLocation.y + (int)pLocation.getHeight ();
		setLocation(x, y);

		mColorCodeList.setListData (pColorCodeList);
		// At most ten rows set the visible height: with 25 colors, the bounds of the first ten
		// cells are used and the rest scroll.
		int listSize = Math.min (pColorCodeList.size (), 10);
		int listHeight = mColorCodeList.getCellBounds (0, listSize - 1).height;
		
        // Preselecting the first entry fires valueChanged, so pressing Enter or clicking without
        // moving returns the first color.
        mColorCodeList.setSelectedIndex (0);
		
		// The list takes the rectangle's width so that it lines up with the area it opens from.
		mScrollPane.setPreferredSize (new Dimension (pLocation.width, listHeight));

		this.setUndecorated(true);
        pack();
        // Execution stays here until the dialog is hidden or disposed, since the dialog is modal.
        super.setVisible(true);
	}

	private void initComponents () throws Exception {
		/****************************************************************/
		/** Initializes all components and their events                **/
		/** Events are : mouse click, key press & list selection       **/
		/****************************************************************/
		setSize (100, 300);

		mColorCodeList = new JList ();
		mColorCodeList.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		mColorCodeList.addListSelectionListener (this);
		mColorCodeList.addKeyListener (this);
		// The key and mouse listeners sit on the list itself, so only keys and clicks that reach
		// the list close the dialog.
		mColorCodeList.addMouseListener (this);

		mScrollPane = new JScrollPane (mColorCodeList);

		// --- Contenitore per JList ---
		JPanel mainPanel = new JPanel ();
		mainPanel.setLayout (new BorderLayout ());
		mainPanel.add (mScrollPane, BorderLayout.CENTER);

		Container contentPane = this.getContentPane ();
		contentPane.add (mainPanel);
	}

    //*****************************************************************************************************//
	//****************************** MouseListener **************************************************//
	//*****************************************************************************************************//

	public void mouseClicked (MouseEvent pMouseEvent) {
		// Any click closes the list and keeps the selection that the mouse press has already made.
		dispose ();
	}

	public void mousePressed (MouseEvent pMouseEvent) {
	}

	public void mouseReleased (MouseEvent pMouseEvent) {
	}

	public void mouseEntered (MouseEvent pMouseEvent) {
	}

	public void mouseExited (MouseEvent pMouseEvent) {
	}

    //*****************************************************************************************************//
	//****************************** KeyListener ****************************************************//
	//*****************************************************************************************************//

	public void keyTyped (KeyEvent pKeyEvent) {
	}

	public void keyPressed (KeyEvent pKeyEvent) {
		// Enter keeps the current selection, while Escape discards it so that openDialog returns
		// null.
		if (pKeyEvent.getKeyCode () == KeyEvent.VK_ENTER) {
			dispose ();
		} else if (pKeyEvent.getKeyCode () == KeyEvent.VK_ESCAPE) {
			mSelectedColorCode = null;
			dispose ();
		}
	}

	public void keyReleased (KeyEvent pKeyEvent) {
	}

    //*****************************************************************************************************//
	//************************************ ListSelectionListener ****************************************//
	//*****************************************************************************************************//

	public void valueChanged (ListSelectionEvent pSelectionEvent) {
		// Every selection change is tracked here, including the preselection made in open.
		mSelectedColorCode = (ProductColor) mColorCodeList.getSelectedValue ();
	}

}
