/*
 * Shows the tube positions from the project tree in a table so the user can confirm them before
 * printing. For print option 24 it also collects plan number, list number, delivery date and order
 * date, and writes them back into the project. The constructor builds the components, loads the
 * positions, sets the texts and packs the window. openDialog then shows the dialog and returns the
 * shared static flag that the OK, EOL and Cancel handlers or the window close box set before
 * disposing. Button clicks reach their handlers through actionPerformed by action command, while
 * Enter and Escape reach the OK and Cancel handlers directly through key bindings.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommandChooseDate;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.swing.AToolBarButton;

import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.project.TubeProject;
import com.dradaren.ancotube.properties.TubeProperties;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Acts as its own action, key and mouse listener, and as a Runnable whose run method closes the
 * dialog with the empty-list message.
 */
public class AStockListDialog extends ADialog implements MouseListener, KeyListener, ActionListener, Runnable
{
	private static final String LABEL_STOCKLIST_DIALOG_TITLE_KEY = "LABEL_STOCKLIST_DIALOG_TITLE";
	private static final String LABEL_STOCKLIST_BESTELLISTE_KEY = "LABEL_STOCKLIST_BESTELLISTE";
	private static final String LABEL_STOCKLIST_PLANNR_KEY = "LABEL_STOCKLIST_PLANNR";
	private static final String LABEL_STOCKLIST_LISTENR_KEY = "LABEL_STOCKLIST_LISTENR";
	private static final String LABEL_STOCKLIST_LIEFERTERMIN_KEY = "LABEL_STOCKLIST_LIEFERTERMIN";
	private static final String LABEL_STOCKLIST_BESTELLTERMIN_KEY = "LABEL_STOCKLIST_BESTELLTERMIN";

	/**
	 * The OK button takes its text from the BUTTON_NEXT resource key, not from an OK key.
	 */
	private static final String BUTTON_OK_KEY = "BUTTON_NEXT";
	private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";
	private static final String BUTTON_STOCKLIST_ANCHORS_KEY = "BUTTON_STOCKLIST_ANCHORS";
	private static final String MESSAGE_STOCKLIST_EMPTY_KEY = "MESSAGE_STOCKLIST_EMPTY";

	/**
	 * These strings serve both as action-map keys in initComponents and as the commands compared
	 * in actionPerformed, so each must stay unique among the four buttons.
	 */
	private static final String ACTION_OK = "ok"; //$NON-NLS-1$
	private static final String ACTION_EOL = "eol"; //$NON-NLS-1$
	
	private static final String ACTION_CANCEL = "cancel"; //$NON-NLS-1$
	private static final String ACTION_PRODUCT = "product"; //$NON-NLS-1$
 
	/**
	 * Only the value 24 adds the order list entry panel and makes getFields copy its inputs back
	 * into the project.
	 */
	private int mPrintOption = 0;
	private TubeProject mProject = null;
	
	private JButton mButtonProduct = new JButton();
	private JButton mButtonOK = new JButton();
	private JButton mButtonEOL = new JButton();
	private JButton mButtonCancel = new JButton();
	private JTextArea mTextAreaButtonComment = null;
		
	/**
	 * Created only by buildBestellPanel, so they stay null unless the print option is 24;
	 * getOrderSheetParameter tests this before reading them.
	 */
	private AInputField mInputFieldPlanNr = null;
	private AInputField mInputFieldListeNr = null;
	private AInputField mInputFieldLieferTermin = null;
	private AInputField mInputFieldBestellTermin = null;
	
	private JLabel mLabelPlanNr = null;
	private JLabel mLabelListeNr = null;
	private JLabel mLabelLieferTermin = null;
	private JLabel mLabelBestellTermin = null;
	
	private TitledBorder mTitledBorder = null;
	
	private JTable mStockTable = null;
	private OrderTableModel mTableModel = null;
	private MyTableModelListener mTableListener = null;
	
	/**
	 * A non-null value adds the EOL button to the button panel; getOrderListPanel returns it as
	 * is.
	 */
	private Object mOrderPanel = null;
	
	/**
	 * Static, so every instance of the dialog shares one result flag; the button handlers, run and
	 * processWindowEvent set it and openDialog returns it.
	 */
	private static boolean mIsOk = false;
	
	private TubeController controller;
	
	/**
	 * Creates a new instance of AStockListDialog.
	 */
	public AStockListDialog (TubeMainFrame pFrame, int pPrintOption, TubeProject pProject, TubeController controller)
	{
		// The title is passed as a resource key, together with the application icon from the
		// global properties.
		super (pFrame, LABEL_STOCKLIST_DIALOG_TITLE_KEY, ((TubeProperties)ALibGlobals.getProperties()).getApplicationIcon());

		mPrintOption = pPrintOption;
		mProject = pProject;
		this.controller = controller;

		try
		{
			// Order matters: initComponents creates the table model, the table and the optional
			// labels that getData and textInit then use, and pack sizes the window only after the
			// texts are set. An exception is printed and the error log shown, leaving a partly
			// built dialog.
			initComponents();
			getData();
			textInit();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

//-----------------------------------------------------------------------------------
	/**
	 * <p>
	 *   Get the positions from the project tree into the table model.
	 * </p>
	 */
//-----------------------------------------------------------------------------------
	
	private void getData()
	{
		// Positions are expected under the last child of the tree root; only the direct children
		// of that folder are examined, not deeper nodes.
		DefaultMutableTreeNode Project = (DefaultMutableTreeNode)controller.getProjectTree().getRoot();
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)Project.getLastChild();
		int childCount = positionFolder.getChildCount();
		
		// Numbers the rows passed to the model from 1 in tree order, counting only added
		// positions. Example: child A has one solution, B has two solutions with
		// isSolutionWithAncotube false, and C has two solutions with it true; A gets 1 and C gets
		// 2, while B and any non-TubePosition node use no number.
		int positionCount = 0;
		for(int ii=0; ii<childCount; ii++)
		{
			DefaultMutableTreeNode child = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
			// Nodes whose user object is null or is not a TubePosition are skipped.
			if(child.getUserObject() != null && child.getUserObject() instanceof TubePosition)
			{
				// A position with two solutions is listed only when isSolutionWithAncotube holds;
				// a position without two solutions is always listed.
				if(((TubePosition)child.getUserObject()).hasTwoSolutions())
				{
					if(((TubePosition)child.getUserObject()).isSolutionWithAncotube())
					{
						positionCount++;
						mTableModel.addPosition((TubePosition)child.getUserObject(), positionCount);
					}
				}
				else
				{
					positionCount++;
					mTableModel.addPosition((TubePosition)child.getUserObject(), positionCount);
				}
			}
		}
		
		// The model's row list is built only after all positions are added, and is then pushed to
		// the table.
		mTableModel.buildTableList();
		mTableModel.refreshList(mStockTable);
	}

//-----------------------------------------------------------------------------------
	/**
	 * <p>
	 *   Open the dialog.
	 * </p>
	 */
//-----------------------------------------------------------------------------------
	
	public boolean openDialog()
	{
		setResizable (false);
		setLocationRelativeTo (getParent());

		// The listener receives the current row list before the dialog appears, so it works on the
		// same data the table shows.
		mTableListener.setDataVector (mTableModel.getTableList());
		mTableModel.refreshList (mStockTable);
		
		// With no rows the OK button is disabled, so a click cannot confirm an empty list.
		if (mTableModel.getRowCount() == 0)
		{
			mButtonOK.setEnabled (false);
		}

		// The flag is read right after setVisible, so it reflects a handler's choice only once
		// setVisible has returned after the dialog was disposed.
		setVisible (true);
		
		return mIsOk;
	}

	/**
	 * Waits half a second, then reports the empty stock list and closes the dialog as cancelled;
	 * if the wait is interrupted, the exception is swallowed and the message still appears.
	 */
	public void run()
	{
		try
		{
			Thread.sleep (500);
		}
		catch (Exception e)
		{}
		
		JOptionPane.showMessageDialog(this, ATextResource.getText(MESSAGE_STOCKLIST_EMPTY_KEY), "", JOptionPane.INFORMATION_MESSAGE);
		mIsOk = false;
		dispose();
	}
	
//-----------------------------------------------------------------------------------
	/**
	 * <p>
	 *   Inits all GUI components of the modal dialog.
	 * </p>
	 */
//-----------------------------------------------------------------------------------
	
	private void initComponents() throws Exception
	{
		// Create Button "BUTTON_OK".
		mButtonOK.setPreferredSize (new Dimension (120, 27));
		mButtonOK.setActionCommand (ACTION_OK);
		mButtonOK.addActionListener (this);
		mButtonOK.addMouseListener (this);
		// Enter anywhere in the focused window runs the OK handler directly through the action
		// map, without passing through actionPerformed.
		mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
		mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK)
		{
			public void actionPerformed (ActionEvent evt)
			{
				buttonOK_actionPerformed(evt);
			}
		});

		// Create Button "BUTTON_EOL".
		mButtonEOL.setPreferredSize(new Dimension (120, 27));
		mButtonEOL.setActionCommand(ACTION_EOL);
		mButtonEOL.addActionListener(this);
		// Unlike OK and Cancel, EOL gets no input-map key binding here; a click reaches its
		// handler through actionPerformed.
		mButtonEOL.getActionMap().put(ACTION_EOL, new AbstractAction(ACTION_EOL)
		{
			public void actionPerformed (ActionEvent evt)
			{
				buttonEOL_actionPerformed(evt);
			}
		});

		// Create Button "BUTTON_CANCEL".
		mButtonCancel.setPreferredSize (new Dimension (120, 27));
		mButtonCancel.setActionCommand (ACTION_CANCEL);
		mButtonCancel.addActionListener (this);
		// Escape anywhere in the focused window runs the Cancel handler directly.
		mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
		mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL)
		{
			public void actionPerformed (ActionEvent evt)
			{
				buttonCancel_actionPerformed(evt);
			}
		});

		// Create Button "BUTTON_PRODUCT".
		mButtonProduct.setPreferredSize (new Dimension (120, 27));
		mButtonProduct.setActionCommand (ACTION_PRODUCT);
		mButtonProduct.addActionListener (this);
		// OK and product register this dialog as mouse listener, so mouseExited clears the hint
		// text when the pointer leaves them.
		mButtonProduct.addMouseListener (this);
		mButtonProduct.getActionMap().put (ACTION_PRODUCT, new AbstractAction (ACTION_PRODUCT)
		{
			public void actionPerformed (ActionEvent evt)
			{
				buttonProduct_actionPerformed(evt);
			}
		});

		// Create the table.
		mTableModel = new OrderTableModel();
		// The header is built before the listener is attached and before getData adds any rows.
		mTableModel.buildTableHeader();
		mTableListener = new MyTableModelListener();
		mTableModel.addTableModelListener(mTableListener);

		// The table also gets this dialog as key and mouse listener; because the table is not a
		// JButton, mouseExited leaves the hint text alone for it.
		mStockTable = new OrderTable (mTableModel);
		mStockTable.addKeyListener (this);
		mStockTable.addMouseListener (this);
		
		JScrollPane ScrollPane = new JScrollPane(mStockTable);
		ScrollPane.setPreferredSize(new Dimension(750, 400));
				
		// Setup the main panel.
		JPanel MainPanel = getMainPanel ();
		// Leaves 10-pixel gaps between the regions and a 10-pixel empty margin around them.
		MainPanel.setLayout (new BorderLayout (10, 10));
		MainPanel.setBorder (new EmptyBorder (10, 10, 10, 10));
		
		// Print option 24 shows the order list entry panel.
		if (mPrintOption == 24)
		{
			MainPanel.add (buildBestellPanel(), BorderLayout.NORTH);
		}
		
		MainPanel.add (ScrollPane, BorderLayout.CENTER);
		// The button panel is built after the order panel decision, and mOrderPanel at this point
		// decides whether EOL is shown.
		MainPanel.add (buildButtonPanel(), BorderLayout.SOUTH);
	}
	
//-----------------------------------------------------------------------------------
	/**
	 * <p>
	 *   Builds the panel containing all buttons.
	 * </p>
	 */
//-----------------------------------------------------------------------------------
	
	private JPanel buildButtonPanel ()
	{
		// The area has zero rows and one column and wraps at word boundaries, so its height
		// follows its text. It cannot be edited or focused, and serves only as a hint line that
		// mouseExited clears.
		mTextAreaButtonComment = new JTextArea (0, 1);
		mTextAreaButtonComment.setLineWrap (true);
		mTextAreaButtonComment.setWrapStyleWord(true);
		mTextAreaButtonComment.setEditable (false);
		mTextAreaButtonComment.setFocusable (false);
		
		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout(new FlowLayout());
		ButtonPanel.add(mButtonOK);
		
		
		// EOL is offered only when an order panel object exists.
		if(mOrderPanel != null)
		{
			ButtonPanel.add(mButtonEOL);
		}
		
		ButtonPanel.add(mButtonCancel);
		
		JPanel panel = new JPanel();
		panel.setLayout (new BorderLayout (0, 0));
		panel.add (mTextAreaButtonComment, BorderLayout.NORTH);
		panel.add (ButtonPanel, BorderLayout.SOUTH);
		
		return panel;
	}
	
//-----------------------------------------------------------------------------------
	/**
	 * <p>
	 *   Build the panel for the entry of the Bestelliste data
	 * </p>
	 */
//-----------------------------------------------------------------------------------
	
	private JPanel buildBestellPanel()
	{
		mLabelPlanNr = new JLabel();
		mLabelListeNr = new JLabel();
		mLabelLieferTermin = new JLabel();
		mLabelBestellTermin = new JLabel();
		
		// The inputs start from the project's current values, so a reopened dialog shows what an
		// earlier OK stored through getFields.
		mInputFieldPlanNr = new AInputField(mProject.getPlanNumber(), 22);
		mInputFieldListeNr = new AInputField(mProject.getListNumber(), 22);
		mInputFieldLieferTermin = new AInputField(mProject.getLieferTermin(), 8);
		mInputFieldBestellTermin = new AInputField(mProject.getBestellTermin(), 8);
		
		// The date fields are read-only; the date chooser commands wired below are the way to
		// change them.
		mInputFieldLieferTermin.setEditable(false);
		mInputFieldBestellTermin.setEditable(false);
		
		// Each chooser command is bound to its own field, so the picked date goes into that field.
		ACommandChooseDate commandChooseDeliveryDate = new ACommandChooseDate();
		commandChooseDeliveryDate.setDateInputField(mInputFieldLieferTermin);
		AToolBarButton buttonDeliveryDate = new AToolBarButton(commandChooseDeliveryDate);
		buttonDeliveryDate.setPreferredSize(new Dimension(20, 20));
		buttonDeliveryDate.setDecorationsEnabled(true, commandChooseDeliveryDate, 0.0, 0.0, 18, 18);

		ACommandChooseDate commandChooseOrderDate = new ACommandChooseDate();
		commandChooseOrderDate.setDateInputField(mInputFieldBestellTermin);
		AToolBarButton buttonOrderDate = new AToolBarButton(commandChooseOrderDate);
		buttonOrderDate.setPreferredSize(new Dimension(20, 20));
		buttonOrderDate.setDecorationsEnabled(true, commandChooseOrderDate, 0.0, 0.0, 18, 18);
		
		// Create a form layout with 9 columns and 5 rows.
		FormLayout layout 
			= new FormLayout (
				"15dlu, pref, 4dlu, pref, 15dlu, pref, 4dlu, pref, 20px", //$NON-NLS-1$
				"2dlu, pref, 1dlu, pref, 2dlu"); //$NON-NLS-1$

		// Columns 2 and 4 hold the plan and list number labels and fields, columns 6 and 8 the
		// date labels and fields, and column 9 the chooser buttons. Rows 2 and 4 carry the
		// content, and rows 1, 3 and 5 are spacing.
		PanelBuilder builder = new PanelBuilder (layout);

		// Create a CellConstraints object for access to component positions.
		CellConstraints cc = new CellConstraints();

		// Add the labels, input fields and date buttons at specific grid positions.
		builder.add (mLabelPlanNr, cc.xy (2, 2));
		builder.add (mLabelListeNr, cc.xy (2, 4));
		builder.add (mInputFieldPlanNr, cc.xy (4, 2));
		builder.add (mInputFieldListeNr, cc.xy (4, 4));
		builder.add (mLabelLieferTermin, cc.xy (6, 2));
		builder.add (mLabelBestellTermin, cc.xy (6, 4));
		builder.add (mInputFieldLieferTermin, cc.xy (8, 2));
		builder.add (mInputFieldBestellTermin, cc.xy (8, 4));
		builder.add (buttonDeliveryDate, cc.xy (9, 2));
		builder.add (buttonOrderDate, cc.xy (9, 4));

		JPanel bestellPanel = builder.getPanel();

		// The title stays empty here; textInit sets it once the texts are loaded.
		mTitledBorder = new TitledBorder (null, null);
		bestellPanel.setBorder (mTitledBorder);
		mTitledBorder.setBorder(null);
		mTitledBorder.setTitleFont (new Font ("Dialog", Font.BOLD, 12));
		
		return bestellPanel;
	}

	
//-----------------------------------------------------------------------------------
	/**
	 * <p>
	 *   Init the texts of the dialog.
	 * </p>
	 */
//-----------------------------------------------------------------------------------

	private void textInit()
	{
		mButtonOK.setText(ATextResource.getText(BUTTON_OK_KEY));
		mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
		
		mButtonProduct.setText(ATextResource.getText(BUTTON_STOCKLIST_ANCHORS_KEY));
		// mLabelPlanNr is non-null only when the order panel was built, which also guarantees that
		// mTitledBorder and the other three labels exist.
		if (mLabelPlanNr != null)
		{
			mTitledBorder.setTitle(ATextResource.getText(LABEL_STOCKLIST_BESTELLISTE_KEY));
			mLabelPlanNr.setText(ATextResource.getText(LABEL_STOCKLIST_PLANNR_KEY));
			mLabelListeNr.setText(ATextResource.getText(LABEL_STOCKLIST_LISTENR_KEY));
			mLabelLieferTermin.setText(ATextResource.getText(LABEL_STOCKLIST_LIEFERTERMIN_KEY));
			mLabelBestellTermin.setText(ATextResource.getText(LABEL_STOCKLIST_BESTELLTERMIN_KEY));
		}
	}

//-----------------------------------------------------------------------------------
	/**
	 * <p>
	 *   Get the values of the input fields into the project instance.
	 * </p>
	 */
//-----------------------------------------------------------------------------------

	public void getFields()
	{
		// Only option 24 builds the input fields, so any other option leaves the project
		// unchanged.
		if (mPrintOption == 24)
		{
			mProject.setPlanNumber(mInputFieldPlanNr.getText());
			mProject.setListNumber(mInputFieldListeNr.getText());
			mProject.setLieferTermin(mInputFieldLieferTermin.getText());
			mProject.setBestellTermin(mInputFieldBestellTermin.getText());
		}
	}

//-----------------------------------------------------------------------------------
	/**
	 * <p>
	 *   Returns the order list panel.
	 * </p>
	 */
//-----------------------------------------------------------------------------------

	public Object getOrderListPanel()
	{
		return mOrderPanel;
	}

//-----------------------------------------------------------------------------------
	/**
	 * <p>
	 *   Fills in the order sheet parameter for printing.
	 * </p>
	 * 
	 * @param pParameter 		The Map with the parameters.
	 */
//-----------------------------------------------------------------------------------

	public void getOrderSheetParameter(Map<String, Object> pParameter)
	{

		// Label texts are always supplied, so the order sheet gets its captions even when no
		// values were entered.
		pParameter.put("ListenNummer", ATextResource.getText(LABEL_STOCKLIST_LISTENR_KEY)); //$NON-NLS-1$
		pParameter.put("PlanNummer", ATextResource.getText(LABEL_STOCKLIST_PLANNR_KEY)); //$NON-NLS-1$
		pParameter.put("Liefertermin", ATextResource.getText(LABEL_STOCKLIST_LIEFERTERMIN_KEY)); //$NON-NLS-1$
		pParameter.put("Bestelldatum", ATextResource.getText(LABEL_STOCKLIST_BESTELLTERMIN_KEY)); //$NON-NLS-1$

		// Values are added only when the order panel exists; otherwise the four value keys are not
		// put into the map at all.
		if (mInputFieldListeNr != null)
		{
			pParameter.put("ListenNummerValue", mInputFieldListeNr.getText()); //$NON-NLS-1$
			pParameter.put("PlanNummerValue", mInputFieldPlanNr.getText()); //$NON-NLS-1$
			pParameter.put("LieferterminValue", mInputFieldLieferTermin.getText()); //$NON-NLS-1$
			pParameter.put("BestelldatumValue", mInputFieldBestellTermin.getText()); //$NON-NLS-1$
		}
	}

	
//-----------------------------------------------------------------------------------
	/**
	 * <p>Invoked when an action occurs.</p>
	 * 
	 * @param pEvent	The event that occured.
	 */
//-----------------------------------------------------------------------------------

	public void actionPerformed(ActionEvent pEvent)
	{
		// Every action listener registration in this class is on a JButton, so the cast holds; an
		// unknown command does nothing.
		JButton Button = (JButton)pEvent.getSource();
		String ActionCommand = Button.getActionCommand();
		if (ActionCommand.equals(ACTION_OK))
		{
			buttonOK_actionPerformed(pEvent);
		}
		else if (ActionCommand.equals(ACTION_EOL))
		{
			buttonEOL_actionPerformed(pEvent);
		}
		else if (ActionCommand.equals(ACTION_CANCEL))
		{
			buttonCancel_actionPerformed(pEvent);
		}
		else if (ActionCommand.equals(ACTION_PRODUCT))
		{
			buttonProduct_actionPerformed(pEvent);
		}
	}


	
//-----------------------------------------------------------------------------------
	/**
	 * <p>
	 *   "OK" button is pressed, so continue printing.
	 * </p>
	 *
	 * @param e - the ActionEvent.
	 */
//-----------------------------------------------------------------------------------

	private void buttonOK_actionPerformed(ActionEvent e)
		{
			// The table model is updated and the fields are copied into the project before the
			// dialog is disposed, so the caller sees both changes once openDialog returns.
			mTableModel.update();
			getFields();
	
			mIsOk = true;
			dispose();
		}

//-----------------------------------------------------------------------------------
		/**
		 * <p>
		 *   "EOL" button is pressed, so continue printing including the 
		 *   order list panel instance.
		 * </p>
		 * 
		 * @param e - the ActionEvent.
		 */
//-----------------------------------------------------------------------------------
		
		private void buttonEOL_actionPerformed(ActionEvent e)
		{
			// Unlike OK, this updates neither the table model nor the project fields.
			mIsOk = true;
			dispose();
		}
		
//-----------------------------------------------------------------------------------
	/**
	 * <p>
	 *   "Cancel" button is pressed, so close window without saving anything.
	 * </p>
	 * 
	 * @param e1 - the ActionEvent.
	 */
//-----------------------------------------------------------------------------------

	private void buttonCancel_actionPerformed(ActionEvent e1)
	{
		// Nothing is written to the project or to the table model.
		mIsOk = false;
		dispose();
	}
	
//-----------------------------------------------------------------------------------
	/**
	 * Actualize the order list.
	 * 
	 * @param e1 - the ActionEvent.
	 */
//-----------------------------------------------------------------------------------

	private void buttonProduct_actionPerformed(ActionEvent e1)
	{
		// Reloads positions from the tree, reapplies the texts and refreshes the table display.
		getData();
		textInit();
		mTableModel.refreshList(mStockTable);
	}

	/**
	 * Lets callers reach the model and its rows after the dialog has closed.
	 */
	public OrderTableModel getTableModel()
	{
		return mTableModel;
	}
		
//-----------------------------------------------------------------------------------
	/**
	 * <p>Disposes the dialog when the window is closing.</p>
	 * 
	 * @param e - the WindowEvent.
	 */
//-----------------------------------------------------------------------------------

	protected void processWindowEvent (WindowEvent e)
	{
		// The base class handles the event first; a close from the window frame then counts as
		// cancel.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
		  mIsOk = false;
		  dispose();
		}
	}
	
//-----------------------------------------------------------------------------------
	/**
	 * <p>Called when user pressed a key.</p>
	 * 
	 * @param pKeyEvent - the KeyEvent.
	 */
//-----------------------------------------------------------------------------------

	public void keyPressed (KeyEvent pKeyEvent)
	{
		int key = pKeyEvent.getKeyCode();
		switch (key)
		{
			case KeyEvent.VK_DOWN:
				if (pKeyEvent.isAltDown())
				{					
				}
				break;
		}
	}
		
//-----------------------------------------------------------------------------------
	/**
	 * Called when user releases a key.
	 * 
	 * @param pKeyEvent - the KeyEvent.
	 */
//-----------------------------------------------------------------------------------

	public void keyReleased (KeyEvent pKeyEvent)
	{
	}
	
//-----------------------------------------------------------------------------------
	/**
	 * <p>Called when user types a key.</p>
	 * 
	 * @param pKeyEvent - the KeyEvent.
	 */
//-----------------------------------------------------------------------------------

	public void keyTyped (KeyEvent pKeyEvent)
	{
	}

//-----------------------------------------------------------------------------------
	/**
	 * <p>Called when user clicked the mouse.</p>
	 * 
	 * @param pEvent - the MouseEvent.
	 */
//-----------------------------------------------------------------------------------

	public void mouseClicked (MouseEvent pEvent)
	{
	}
	
//-----------------------------------------------------------------------------------
	/**
	 * <p>Called when user released the mouse.</p>
	 * 
	 * @param pEvent - the MouseEvent.
	 */
//-----------------------------------------------------------------------------------

	public void mouseReleased (MouseEvent pEvent)
	{
	}
	
//-----------------------------------------------------------------------------------
	/**
	 * <p>Called when user pressed the mouse.</p>
	 * 
	 * @param pEvent - the MouseEvent.
	 */
//-----------------------------------------------------------------------------------

	public void mousePressed (MouseEvent pEvent)
	{
	}
	
//-----------------------------------------------------------------------------------
	/**
	 * <p>Called when mouse cursor has entered a component.</p>
	 * 
	 * @param pEvent - the MouseEvent.
	 */
//-----------------------------------------------------------------------------------

	public void mouseEntered (MouseEvent pEvent)
	{
	}
	
//-----------------------------------------------------------------------------------
	/**
	 * <p>Called when mouse cursor has left a component.</p>
	 * 
	 * @param pEvent - the MouseEvent.
	 */
//-----------------------------------------------------------------------------------

	public void mouseExited (MouseEvent pEvent)
	{
		// Clears the hint text when the pointer leaves a button; other sources such as the table
		// fail the JButton test and are ignored.
		Object source = pEvent.getSource();
		if (source != null && source instanceof JButton)
		{
			mTextAreaButtonComment.setText (null);
		}
	}
	
}
