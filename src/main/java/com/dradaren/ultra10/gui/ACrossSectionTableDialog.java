/*
 * Shows a fixed-size grid of buttons, one per key from the user shape database. A click or an
 * Enter press on a button asks the shared model to create a cross-section of that shape, and the
 * dialog then closes. The constructor builds the grid and sets the translated title, and
 * showDialog centers and shows the dialog. One selection flag, changed through
 * setSelectionEnabled, controls both the click path and the key path.
 */
package com.dradaren.ultra10.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.ADialog;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.shapeDB.AShapeDB;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ACrossSectionTableDialog extends ADialog implements ActionListener, KeyListener
{
	private JPanel mShapePanel = null;
	/**
	 * While false, actionPerformed and keyPressed do nothing; setSelectionEnabled also disables
	 * the buttons.
	 */
	private boolean mSelectionEnabled = true;

	/**
	 *  Konstruktor for ACrossSectionTableDialog
	 *
	 *@param  pFrame  the owner frame
	 */
	public ACrossSectionTableDialog(Frame pFrame)
	{
		// textInit later replaces this title with the translated text of the same key.
		super(pFrame, "LABEL_SHAPE_DIALOG_TITLE", null);
		// The dialog listens as well as each button, so Enter also reaches keyPressed when the
		// dialog itself has focus; the source is then not a button and the dialog only closes.
		this.addKeyListener(this);
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Errors are only printed, so the dialog can be left without its shape grid.
		try
		{
			initComponents();
			textInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	//Component initialization --------------------------------------------------
	private void initComponents() throws Exception
	{
		try
		{
			this.setResizable(false);

			AShapeDB shapeDB = AShapeDB.getInstanceOfUserShapes();
			String[] shapeList = shapeDB.getShapeKeyList();
			int cols = 5;
			// This is one row more than the whole rows: 7 keys give 7/5+1 = 2 rows, and 10 keys
			// give 3 rows with the last one empty.
			int rows = shapeList.length / cols + 1;
			mShapePanel = new JPanel();
			GridLayout layout = new GridLayout(rows, cols);
			mShapePanel.setLayout(layout);
			int width = 100;
			// This is the column count used for the width; starting at 2 gives even one or two
			// shapes a dialog two buttons wide.
			int effCols = 2;
			AProperties properties = (AProperties)ALibGlobals.getProperties();
			File databaseFilename = new File(properties.getUserShapeDatabase());
			String iconPath = databaseFilename.getParent() + "/" + "icons/";
			for (int ii = 0; ii < shapeList.length; ii++)
			{
				JButton button = createButton(shapeList[ii], iconPath);
				button.setIcon(shapeDB.getIcon(shapeList[ii]));
				mShapePanel.add(button);
				// the dialog width grows with the button count, limited to the first row
				if (ii > cols || ii < effCols)
				{
				}
				else
				{
					// Indexes 2 through cols reach this branch, so effCols follows the index: 3
					// keys end with effCols 3, and 6 or more keys end with 6.
					effCols = ii + 1;
				}
			}

			JPanel mainPanel = getMainPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(mShapePanel, BorderLayout.CENTER);
			// Width is 100 per counted column, and height is 25 per row plus 50: 3 keys give 300
			// by 75.
			setSize(effCols * width, rows * 25 + 50);
		}
		catch (Exception e)
		{
			throw e;
		}
	}


	/**
	 * The shape key becomes both the label and the component name;
	 * buttonCrossSection_actionPerformed reads the name to choose the shape.
	 */
	private JButton createButton(String pShapeKey, String pIconPath)
	{
		JButton button = null;
		try
		{
			button = new JButton();
		}
		catch (Exception ex)
		{
			button = new JButton();
		}
		button.setText(pShapeKey);
		button.addActionListener(this);
		button.addKeyListener(this);
		button.setName(pShapeKey);
		return button;
	}


	public void setSelectionEnabled(boolean pSelectionEnabled)
	{
		// Runs only on a change; each panel component is cast to JButton, which holds because
		// initComponents adds only buttons.
		if (mSelectionEnabled != pSelectionEnabled)
		{
			mSelectionEnabled = pSelectionEnabled;
			int n = mShapePanel.getComponentCount();
			for (int ii = 0; ii < n; ii++)
			{
				JButton button = (JButton)mShapePanel.getComponent(ii);
				button.setEnabled(pSelectionEnabled);
			}
		}
	}


	private void textInit()
	{
		setTitle(ATextResource.getText("LABEL_SHAPE_DIALOG_TITLE"));
	}


	/**
	 * Centers the dialog on the screen: a 300-wide dialog on a 1920-wide screen is placed at x =
	 * 810.
	 */
	public void showDialog()
	{
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (dim.width - getWidth()) / 2;
		int y = (dim.height - getHeight()) / 2;
		setLocation(x, y);
		setVisible(true);
	}


	/**
	 * The dialog is hidden and disposed even when the source is not a button, so any accepted
	 * click or Enter ends it.
	 */
	private void buttonCrossSection_actionPerformed(Object pSource)
	{
		if (pSource instanceof JButton)
		{
			JButton button = (JButton)pSource;
			AUltra10Model model = AUltra10Globals.getUltra10Model();
			model.createCrossSection(button.getName());
		}
		setVisible(false);
		dispose();
	}


	@Override
	public void keyPressed(KeyEvent pEvent)
	{
		// The source is the focused button or the dialog itself.
		if (pEvent.getKeyCode()==KeyEvent.VK_ENTER && mSelectionEnabled)
		{
			buttonCrossSection_actionPerformed(pEvent.getSource());
		}
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyReleased(KeyEvent e)
	{
	}


	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyTyped(KeyEvent e)
	{
	}


	@Override
	public void actionPerformed(ActionEvent pEvent)
	{
		if (mSelectionEnabled)
			buttonCrossSection_actionPerformed(pEvent.getSource());
	}

}
