/*
 * Shows one shared dialog where the user reviews production processes in a tree beside a process
 * panel, with a graphics editor above them unless the exporter hides it, and then confirms,
 * cancels or undoes. Each openDialog call creates or reuses the singleton and calls open(), which
 * loads the tree and combo boxes, clears the session's temporary additions, resets the flags and
 * shows the window. Other components report new stocks and processes through addStock and
 * addNewProductionProcess, and mark edits through setChanged. Only a confirmed OK merges those
 * additions into the caller's lists. The button handlers set mReturnCode, which open() returns
 * after setVisible.
 */
package com.dradaren.pps.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.swing.ADialog;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.pps.control.GraphicsListener;
import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.util.I_ProductionExporter;
import com.dradaren.pps.util.PPSConstants;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * ConfirmationDialog<br/>
 * The windows for the user to confirm the process.
 *
 */
public class ConfirmationDialog extends ADialog implements ActionListener, Observer {

	/**
	 * Resource keys resolved through ATextResource for the title, the editor message and the three
	 * yes/no prompts.
	 */
	private final static String DIALOG_TITLE_KEY = "production.confirmationDialog.title";
	private final static String EDITOR_MESSAGE_KEY = "production.confirmationDialog.editorMessage";
	private final static String OK_CONFIRMATION_KEY = "production.confirmationDialog.okConfirmation";
	private final static String CANCEL_CONFIRMATION_KEY = "production.confirmationDialog.cancelConfirmation";
	private final static String UNDO_CONFIRMATION_KEY = "production.confirmationDialog.undoConfirmation";

	/**
	 * Keys for the button labels and for the title shared by all three yes/no prompts.
	 */
	private final static String BUTTON_OK_KEY = "BUTTON_OK";
	private final static String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";
	private final static String BUTTON_UNDO_KEY = "BUTTON_UNDO";
	private final static String CONFIRMATION_KEY = "QUESTION_TITLE";
	
	/**
	 * Action-map names under which Enter and Escape are bound to the OK and Cancel handlers.
	 */
	private final static String ACTION_OK = "OK";
	private final static String ACTION_CANCEL = "CANCEL";
	private final static String ACTION_UNDO = "UNDO";
	

	/**
	 * Loaded once, when the class is loaded, from the PPS resource class.
	 */
	private final static Icon TITLE_ICON = new ImageIcon(PPSConstants.PPS_RESOURCE_CLASS.getResource("icons/ppsExport.gif"));
	
	// ===========================================================================

	// The size of the screen
	private final static int SCREEN_WIDTH = 800;
	/**
	 * Preferred size of the whole dialog in pixels, set in initComponents.
	 */
	private final static int SCREEN_HEIGHT = 700;
	
	// Used return values
	public final static int CANCELED = 0;
	/**
	 * OK is returned when the user confirms without any prior setChanged(true) call. CHANGED is
	 * returned when the user confirms after one.
	 */
	public final static int OK = 1;
	public final static int CHANGED = 2;
	

	/**
	 * Created with the instance so that textInit can label them even if initComponents fails.
	 */
	private JButton mButtonOK = new JButton();
	private JButton mButtonCancel = new JButton();
	private JButton mButtonUNDO = new JButton();
	

	// The encapsulated panels
	private ProcessTreePane mProcessTreePane = null;
	private ProcessPanel mProcessPanel = null;

	private AEditor mGraphicsEditor = null;
	private GraphicsListener mGraphicsListener = null;
	/**
	 * Taken from the exporter at construction. When true, the editor is not added to the layout
	 * and its two rows collapse to 0dlu.
	 */
	private boolean mHideGraphic = false;

	// And the current return value of the windows, when opened
	private int mReturnCode = CANCELED;
	/**
	 * Set by other components through setChanged and reset by open() and by a confirmed undo. It
	 * decides between CHANGED and OK when OK is confirmed.
	 */
	private boolean mIsChanged = false;
	

	/**
	 * Single shared dialog: an openDialog call builds it with that call's frame and exporter, and
	 * later calls with the same exporter reuse it.
	 */
	private static ConfirmationDialog mInstance = null;
	/**
	 * Compared by reference in openDialog to decide whether the existing instance can be reused.
	 */
	private I_ProductionExporter mExporter = null;

	/**
	 * The caller's lists, changed in place on OK and on undo. Both are null in test mode.
	 */
	private ArrayList<ProductionProcess> mProductionProcessList = null;
	private Vector<I_Stock> mStockList = null;
	
	/**
	 * Additions collected during one session. They reach the caller's lists only on a confirmed
	 * OK, and open() clears them, so after a cancel they are dropped at the next open.
	 */
	private ArrayList<ProductionProcess> mTempProductionProcessList = new ArrayList<ProductionProcess>();
	private Vector<I_Stock> mTempStockList = new Vector<I_Stock>();
	
	
	// =======================================================================
	/** ctor */
	private ConfirmationDialog(
		Frame pFrame,
		I_ProductionExporter pExporter) {
		
		// Create a modal dialog
		super(pFrame, DIALOG_TITLE_KEY, TITLE_ICON, false);

		// Stored first so that later openDialog calls can compare exporters even if building the
		// components fails.
		mExporter = pExporter;
		// And initialize
		try {
			// An exception is printed and the error log shown, but construction still completes,
			// so the dialog may be only partly built.
			initComponents(pExporter);
			textInit();
			// Registering as an observer lets update() relabel the buttons when the text resources
			// change.
			ATextResource.addObserver(this);
		} catch (Exception e) {
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/** Opens the dialog without process list (for testing). */
	public static int openDialog(Component pParent) {
		// The test overload reuses any existing instance, whatever exporter it was built with.
		if (mInstance == null) {

			// The owner is the parent itself if it is a Frame, otherwise its nearest Frame
			// ancestor, which is null if there is none.
			Frame frame = (pParent instanceof Frame)
				? (Frame) pParent
				: (Frame) SwingUtilities.getAncestorOfClass(java.awt.Frame.class, pParent);

			mInstance = new ConfirmationDialog(frame, null);
		}
		
		// Adds the resource bundle on every test-mode call.
		ATextResource.addResource("resources.PPSResource");

		// Null lists make open() load the test processes and skip merging on OK and undo.
		return mInstance.open(null, null, null, null);
	}

	/** Opens the dialog with the given process list. */
	public static int openDialog(
		Component pParent,
		ArrayList<ProductionProcess> pProductionProcessList,
		ArrayList<Integer> pFeNumberList,
		ArrayList<String> pWorkItemList,
		I_ProductionExporter pExporter) {
		
		// A new instance is built whenever the exporter differs by reference, because hideGraphic,
		// hideLength and hideDiameter are read only at construction.
		if (mInstance == null || mInstance.mExporter != pExporter) {

			Frame frame = (pParent instanceof Frame)
				? (Frame) pParent
				: (Frame) SwingUtilities.getAncestorOfClass(java.awt.Frame.class, pParent);

			mInstance = new ConfirmationDialog(frame, pExporter);
		}

		// The stock list is fetched from the exporter here, so pExporter must not be null on this
		// path.
		return mInstance.open(pProductionProcessList, pFeNumberList, pWorkItemList, pExporter.getStockList());
	}

	/**
	 * Prepares the shared instance for one session, shows it and returns CANCELED, OK or CHANGED.
	 */
	private int open(
		ArrayList<ProductionProcess> pProductionProcessList,
		ArrayList<Integer> pFeNumberList,
		ArrayList<String> pWorkItemList,
		Vector<I_Stock> pStockList) {
		
		mProductionProcessList = pProductionProcessList;
		mStockList = pStockList;

		// Clearing here keeps additions from an earlier, cancelled session out of this one.
		mTempProductionProcessList.clear();
		mTempStockList.clear();
		
		// With a real list, the tree is built from the processes and stocks, and the combo boxes
		// get the FE numbers and work items.
		if (pProductionProcessList != null) {
			mProcessTreePane.buildProcessTree(pProductionProcessList, pStockList);
			mProcessPanel.loadComboBoxMaterialNew(pFeNumberList);
			mProcessPanel.loadComboBoxProcessName(pWorkItemList);
		} else {
			mProcessTreePane.loadProcessesForTesting();
		}

		// Undo stays disabled until actionElementPropertyChanged reports an edit.
		setButtonUndoEnabled(false);
		
		mIsChanged = false;
		// Because the code is reset here, closing the window without a button returns CANCELED.
		mReturnCode = CANCELED;

		pack();

		setResizable(false);
		setLocationRelativeTo(getParent());
		
		setVisible(true); // MODAL
		
		// mReturnCode is reset in open(), so closing the window without a button returns
		// CANCELED.
		return mReturnCode;
	}

	/**
	 * Method initComponents<br/>
	 * Build the dialog components.
	 * @param pExporter the exporter, may be null
	 * 
	 */
	private void initComponents(
		I_ProductionExporter pExporter)
		throws Exception {
		
		// Fixes the dialog at 800 by 700. open() then packs it and makes it non-resizable.
		setPreferredSize(new Dimension(SCREEN_WIDTH, SCREEN_HEIGHT));

		//===  The buttons  =======================================================
		
		mButtonOK.setPreferredSize(new Dimension(100, 27));
		// actionPerformed dispatches by comparing the source button, so the command string is not
		// consulted.
		mButtonOK.setActionCommand("OK");
		mButtonOK.addActionListener(this);

		// Install an old-fashion keyboard listener, then an InputMap and ActionMap Listener
		mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
		// Enter pressed anywhere in the window calls the OK handler directly, bypassing
		// actionPerformed but showing the same confirmation.
		mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
			public void actionPerformed(ActionEvent evt) {
				buttonOK_actionPerformed(evt);
			}
		});


		mButtonCancel.setPreferredSize(new Dimension(100, 27));
		mButtonCancel.setActionCommand("CANCEL");
		mButtonCancel.addActionListener(this);

		// Install an old-fashion keyboard listener, then an InputMap and ActionMap Listener
		mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
		// Escape anywhere in the window runs the Cancel handler, which still asks for
		// confirmation.
		mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
			public void actionPerformed(ActionEvent evt) {
				buttonCancel_actionPerformed(evt);
			}
		});


		mButtonUNDO.setPreferredSize(new Dimension(100, 27));
		mButtonUNDO.setActionCommand("UNDO");
		mButtonUNDO.addActionListener(this);

		// Install an old-fashion keyboard listener, then an ActionMap Listener
		mButtonUNDO.getActionMap().put(ACTION_UNDO, new AbstractAction(ACTION_UNDO) {
			public void actionPerformed(ActionEvent evt) {
				buttonUNDO_actionPerformed(evt);
			}
		});

		
		// The default JPanel layout places the buttons in the order OK, Cancel, Undo.
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(mButtonOK);
		buttonPanel.add(mButtonCancel);
		buttonPanel.add(mButtonUNDO);
		
		//===  All the panels  =======================================================
		
		mProcessPanel = new ProcessPanel(this);
		// The tree pane receives the process panel it loads selections into.
		mProcessTreePane = new ProcessTreePane(mProcessPanel);
		

		// The listener holds this dialog. setDrawList later gives it the same draw list as the
		// editor.
		mGraphicsListener = new GraphicsListener(this);
		// The editor starts without a draw list. One is supplied later through setDrawList.
		mGraphicsEditor = new AEditor((ADefaultDrawList) null, null, null, AEditor.DISPLAY_MODE_XY_XZ, true);
		mGraphicsEditor.setRelations(1.00, 0.60);
		mGraphicsEditor.addGraphicsListener(mGraphicsListener);
		mGraphicsEditor.setLocale(ATextResource.getLocale());
		
		mHideGraphic = false;
		// With no exporter, as in test mode, the graphic is shown and the length and diameter
		// fields keep their defaults.
		if (pExporter != null) {
			mHideGraphic = pExporter.hideGraphic();
			mProcessPanel.setDimensionVisible(! pExporter.hideLength());
			mProcessPanel.setDiameterVisible(! pExporter.hideDiameter());
		}
		
		String row = null;
		// Rows 1–2 hold the editor (at least 300px), row 4 the process panel, and row 6 the
		// buttons. When the graphic is hidden, rows 1–2 are 0dlu and row 4 grows instead.
		if (mHideGraphic) {
			row = "0dlu, 0dlu, 5dlu, top:pref:grow, 2dlu, pref";
		} else {
			row = "max(300px;pref), 0:grow, 5dlu, pref, 2dlu, pref";
		}
		
		// The left column holds the tree, then a 10px gap, then the right column for the panel and
		// buttons. The editor spans all three columns.
		FormLayout layout = new FormLayout(
			"max(380px;pref), 10px, max(390px;pref)",	// columns width
			row);	// rows height

		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();

		if (! mHideGraphic) {
			builder.add(mGraphicsEditor, cc.xywh(1,1,3,2));
		}
		// The tree spans rows 4 to 6, so it runs alongside both the process panel and the button
		// row.
		builder.add(mProcessTreePane, cc.xywh(1,4,1,3));
		builder.add(mProcessPanel, cc.xywh(3,4,1,1));
		builder.add(buttonPanel, cc.xy(3,6));

		JPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		mainPanel.add(builder.getPanel(), BorderLayout.CENTER);
	}
	
	
	//===  The reference to the primary drawList  ================================================
	
	public void setDrawList(ADefaultDrawList pDrawList) {
		
		// The listener and the editor receive the same draw list. The editor then shows its
		// message and redraws.
		mGraphicsListener.setDrawList(pDrawList);

		mGraphicsEditor.setDrawList(pDrawList);
		mGraphicsEditor.writeMessage(ATextResource.getText(EDITOR_MESSAGE_KEY));
		mGraphicsEditor.resetScreen();
	}
	
	public void addStock(I_Stock pStock) {
		// Held in the temporary list until a confirmed OK appends it to the caller's stock list.
		mTempStockList.add(pStock);
	}
	
	public void addNewProductionProcess(ProductionProcess pProductionProcess) {
		mTempProductionProcessList.add(pProductionProcess);
	}

	public void removeNewProductionProcess(ProductionProcess pProductionProcess) {
		// Removes only from the not-yet-merged additions, using equals, and only the first match.
		mTempProductionProcessList.remove(pProductionProcess);
	}

	public void refreshScreen() {
		mGraphicsEditor.resetScreen();
	}

	//===  Callback for element property changes  ===================================================
	
	public void actionElementPropertyChanged(I_GraphicElement pElement) {
		
		// Forwards an element change from the graphics editor to the process panel, redraws, and
		// enables undo.
		mProcessPanel.actionGraphicsPropertyChanged(pElement);
		
		pElement.setSelected(false); // Prevents reloading the ProcessPanel
		
		refreshScreen();
		
		setButtonUndoEnabled(true);
	}

	public void setButtonOkEnabled(boolean pEnabled) {
		mButtonOK.setEnabled(pEnabled);
	}
	
	public void setButtonUndoEnabled(boolean pEnabled) {
		mButtonUNDO.setEnabled(pEnabled);
	}
	
	public void setChanged(boolean pChanged) {
		// Lets other panels mark the session as edited, so a confirmed OK returns CHANGED.
		mIsChanged = pChanged;
	}
	
	//===  From Observable  =======================================================

	public void textInit() {
		// Called at construction and on every text-resource change, so the labels follow the
		// current locale.
		mButtonOK.setText(ATextResource.getText((BUTTON_OK_KEY)));
		mButtonCancel.setText(ATextResource.getText((BUTTON_CANCEL_KEY)));
		mButtonUNDO.setText(ATextResource.getText((BUTTON_UNDO_KEY)));
	}

	/** 
	 * update()
	 */
	public void update(Observable pObservable, Object pArg) {
		textInit();
	}


	private void buttonOK_actionPerformed(ActionEvent event) {

		// Any answer other than Yes, including closing the prompt, leaves the dialog open and the
		// return code unchanged.
		int answer = JOptionPane.showConfirmDialog(
			this,
			ATextResource.getText(OK_CONFIRMATION_KEY),
			ATextResource.getText(CONFIRMATION_KEY),
			JOptionPane.YES_NO_OPTION);
		
		if (answer  == JOptionPane.YES_OPTION) {

			// Add the new ProductionProcesses to the existing list (none in test mode)
			
			if (mProductionProcessList != null) {

				// Stocks are appended first, then the new processes. The whole list is then
				// re-sorted by ProductionProcess's natural order.
				for (I_Stock stock : mTempStockList) {
					mStockList.add(stock);
				}
				
				for (ProductionProcess pp : mTempProductionProcessList) {
					mProductionProcessList.add(pp);
				}
				
				Collections.sort(mProductionProcessList);
			}
			
			//-- Exit - with code: ok

			mReturnCode = mIsChanged ? CHANGED : OK;
			
			// After dispose, open() returns the code set just above.
			dispose();
		}
	}

	private void buttonCancel_actionPerformed(ActionEvent event) {

		// Cancel does not touch the caller's lists. The temporary additions are simply cleared by
		// the next open().
		int answer = JOptionPane.showConfirmDialog(
			this,
			ATextResource.getText(CANCEL_CONFIRMATION_KEY),
			ATextResource.getText(CONFIRMATION_KEY),
			JOptionPane.YES_NO_OPTION);
		
		if (answer  == JOptionPane.YES_OPTION) {

			//-- Exit - with code: canceled

			mReturnCode = CANCELED;
			dispose();
		}
	}

	private void buttonUNDO_actionPerformed(ActionEvent event) {

		// After a Yes answer, undo restores the caller's processes and stocks and rebuilds the
		// tree. In test mode it reloads the test processes.
		int answer = JOptionPane.showConfirmDialog(
			this,
			ATextResource.getText(UNDO_CONFIRMATION_KEY),
			ATextResource.getText(CONFIRMATION_KEY),
			JOptionPane.YES_NO_OPTION);
		
		if (answer  == JOptionPane.YES_OPTION) {

			if (mProductionProcessList != null) {

				for (ProductionProcess pp : mProductionProcessList) {
					// Calls undo on each process already in the caller's list.
					pp.undo();
				}

				// Each stock loses its extra FE number and gets its original amount back.
				for (I_Stock stock : mStockList) {
					stock.setFeNumberExtra(null);
					stock.setAmount(stock.getAmountOriginal());
				}
				
				mProcessTreePane.buildProcessTree(mProductionProcessList, mStockList);
				
			} else {
			
				mProcessTreePane.loadProcessesForTesting();
			}
			
			// After undo the session counts as unedited again, so a later OK returns OK unless a
			// new setChanged(true) call arrives.
			mIsChanged = false;
			setButtonUndoEnabled(false);
		}
	}	

	/** 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent pEvent) {
		// Compares the source with each button by reference. Sources that are not JButtons are
		// ignored.
		Object source = pEvent.getSource();

		if (source instanceof JButton) {
			AbstractButton button = (AbstractButton) source;

			//--  OK  ----------------------------------------------------------------------------------------------------
			
			if (button == mButtonOK) {

				buttonOK_actionPerformed(pEvent);
			}
			
			//--  UNDO  --------------------------------------------------------------------------------------------------
			
			else if (button == mButtonUNDO) {

				buttonUNDO_actionPerformed(pEvent);
			}
			
			//--  Cancel  ------------------------------------------------------------------------------------------------
			
			else if (button == mButtonCancel) {

				buttonCancel_actionPerformed(pEvent);
			}
		}
	}
}
