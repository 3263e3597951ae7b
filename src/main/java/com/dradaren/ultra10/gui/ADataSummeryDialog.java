/*
 * Hosts one shared, non-modal window with a project-data and graphic preview pane above a summary
 * table, and a row of print-preview, direct-print and cancel buttons below. getInstance creates
 * the window on first use from the parent's frame. Callers fill the table with setTableList, steer
 * cell focus and the preview through the static helpers, and show the window with showDialog. The
 * title and cancel label are set again whenever the text resource calls update. Cancel, by button
 * or Escape, disposes the window but keeps the shared instance.
 */
package com.dradaren.ultra10.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.AButton;

import com.dradaren.ultra10.commands.ACommandPrintDirect;
import com.dradaren.ultra10.commands.ACommandPrintPreview;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.util.AControlKeys;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ADataSummeryDialog extends javax.swing.JDialog implements java.awt.event.ActionListener, Observer
{
	private static final String TITLE_KEY = "DATA_SUMMERY_DIALOG_TITLE";
	private static final String ACTION_CANCEL = "CANCEL";
	private JButton mButtonCancel = new JButton();
	private ADataSummeryTablePane mDataSummeryTablePanel = null; 
	private ADataSummeryPreviewPane mDataSummeryPreviewPanel = null;
	/**
	 * This is set on the first getInstance call and never cleared; the static helpers depend on
	 * it.
	 */
	private static ADataSummeryDialog mInstance = null;


	/**
	 *  Konstruktor for ADataSummeryDialog
	 *
	 *@param  pFrame  the owner frame
	 */
	private ADataSummeryDialog(Frame pFrame)
	{
		// false makes the dialog non-modal, so showDialog returns at once and the owner frame
		// stays usable.
		super(pFrame, false);
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			initComponents();
			textInit();
			// Registering here lets later language changes re-run textInit through update.
			ATextResource.addObserver(this);
		}
		catch (Exception e)
		{
			// The constructor still returns after this, so the instance can be partly built.
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}


	/**
	 * Returns the shared instance of the data summery dialog. If necessary
	 * a new instance of the dialog is created.
	 * @param pParent the parent component of the dialog.
	 * @return the shared data summery dialog.
	 */
	public static ADataSummeryDialog getInstance(Component pParent)
	{
		if (mInstance == null)
		{
			// If the parent is not a Frame, the code uses its nearest Frame ancestor, or null if
			// it has none. The parent matters only on the first call; later calls return the
			// existing dialog whatever they pass.
			Frame frame = (pParent instanceof Frame) ? (Frame) pParent
					: (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent);
			mInstance = new ADataSummeryDialog(frame);
		}
		return mInstance;
	}


	public void showDialog()
	{
		// pack sizes the window to its panes' preferred sizes and makes a disposed dialog
		// displayable again, so the kept instance can be reopened after Cancel.
		this.pack();
		this.setResizable(false);
		this.setLocation(0, 30);
		this.setVisible(true);
	}
	
	
	public void setTableList(Object[][] pTableList)
	{
		mDataSummeryTablePanel.setTableList(pTableList);
	}
	
	
	/**
	 * This is static and uses mInstance directly, so it throws NullPointerException if getInstance
	 * has not run yet.
	 */
	public static void cellRequestFocus(int pRow, int pColumn)
	{
		mInstance.mDataSummeryTablePanel.cellRequestFocus(pRow, pColumn);
	}
	
	
	/**
	 * Like cellRequestFocus, this needs getInstance to have been called first.
	 */
	public static void updatePreviewPane(APosition pPosition)
	{
		mInstance.mDataSummeryPreviewPanel.setPane(pPosition);
	}


	//Component initialization --------------------------------------------------
	private void initComponents() throws Exception
	{

		mDataSummeryTablePanel = new ADataSummeryTablePane();
		mDataSummeryPreviewPanel = new ADataSummeryPreviewPane();

		Container contentPane = getContentPane();

		// add the components
		contentPane.add(mDataSummeryPreviewPanel, BorderLayout.NORTH);
		contentPane.add(mDataSummeryTablePanel, BorderLayout.CENTER);
		contentPane.add(initCommands(), BorderLayout.SOUTH);
	}


	protected JPanel initCommands()
	{
		JPanel commandPanel = new JPanel();
		commandPanel.setLayout(new GridLayout(1, 3, 5, 0));

		// Both print commands are built with the same control key; each also goes into its
		// button's action map under its own name.
		ACommandPrintPreview printPreviewCommand = new ACommandPrintPreview(AControlKeys.ACTION_PRINT_DATENZUSAMMENSTELLUNG);
		AButton printPreviewButton = new AButton(printPreviewCommand);
		printPreviewButton.getActionMap().put("printPreview", printPreviewCommand);
		printPreviewButton.setPreferredSize(new Dimension(120, 27));
		commandPanel.add(printPreviewButton);
		
		ACommandPrintDirect printDirectCommand = new ACommandPrintDirect(AControlKeys.ACTION_PRINT_DATENZUSAMMENSTELLUNG);
		AButton printDirectButton = new AButton(printDirectCommand);
		printDirectButton.getActionMap().put("printDirect", printDirectCommand);
		printDirectButton.setPreferredSize(new Dimension(120, 27));
		commandPanel.add(printDirectButton);		

		mButtonCancel.setPreferredSize(new Dimension(120, 27));
		mButtonCancel.setActionCommand(ACTION_CANCEL);
		mButtonCancel.addActionListener(this);
		// WHEN_IN_FOCUSED_WINDOW lets Escape cancel wherever the focus is inside the dialog, not
		// only on this button.
		mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
		// The Escape binding calls the same cancel handler as a click, which goes through
		// actionPerformed.
		mButtonCancel.getActionMap().put(ACTION_CANCEL,
				new AbstractAction(ACTION_CANCEL)
				{
					@Override
					public void actionPerformed(ActionEvent evt)
					{
						buttonCancel_actionPerformed(evt);
					}
				});
		commandPanel.add(mButtonCancel);

		JPanel buttons = new JPanel(new BorderLayout());
		buttons.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));
		buttons.add(commandPanel, BorderLayout.EAST);

		return buttons;
	}


	private void textInit()
	{
		setTitle(ATextResource.getText(TITLE_KEY));
		mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
	}


	@Override
	public void update(Observable pObservable, Object pArg)
	{
		// Re-reads the title and the cancel label; the print buttons are not touched here.
		textInit();
	}


	private void buttonCancel_actionPerformed(java.awt.event.ActionEvent e)
	{
		// dispose frees the window, but mInstance still points at it.
		dispose();
	}



	@Override
	public void actionPerformed(java.awt.event.ActionEvent evt)
	{
		// The cast holds because, in this class, only mButtonCancel registers this listener.
		JButton button = (JButton) evt.getSource();
		String actionCommand = button.getActionCommand();

		if (actionCommand.equals(ACTION_CANCEL))
			buttonCancel_actionPerformed(evt);
	}
}
