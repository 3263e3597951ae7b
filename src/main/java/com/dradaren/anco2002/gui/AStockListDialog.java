/*
 * Shows the current stock list from AStockList in an eight-column table and lets the user adjust
 * it before printing or passing it on to an electronic order list. The constructor builds the
 * buttons, the table and the optional order-data panel, then sets all texts. openDialog fills the
 * table through refreshList and returns the static mIsOk flag once setVisible returns; the button
 * handlers, the window close and the empty-list thread each set that flag and dispose the dialog.
 * refreshList fetches a new row array on every call and hands that same array to the table model,
 * its listener, the color renderer and the check box editor, so these four objects always read the
 * same rows. The compress and product buttons change global state (the compressed flag and the
 * anchors property), then call textInit and refreshList so the captions and rows match the new
 * state.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommandChooseDate;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.mbh.bestlist.dao.OrderPanelCustomer;
import ch.mbh.bestlist.gui.panels.I_OrderPanel;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.gui.AColorCodeListDialog;
import com.dradaren.anco2002.production.util.ColorManager;
import com.dradaren.anco2002.production.util.HttpMysqlExporter;
import com.dradaren.anco2002.production.util.ProductColor;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Listens to its own buttons and table for actions, mouse and key events, and implements Runnable
 * only so openDialog can close an empty list from a background thread.
 */
public class AStockListDialog extends ADialog implements MouseListener, KeyListener, ActionListener,
		Runnable {

	// Text resource keys.
	private static final String LABEL_STOCKLIST_DIALOG_TITLE_KEY = "LABEL_STOCKLIST_DIALOG_TITLE";
	private static final String LABEL_STOCKLIST_BESTELLISTE_KEY = "LABEL_STOCKLIST_BESTELLISTE";
	private static final String LABEL_STOCKLIST_PLANNR_KEY = "LABEL_STOCKLIST_PLANNR";
	private static final String LABEL_STOCKLIST_LISTENR_KEY = "LABEL_STOCKLIST_LISTENR";
	private static final String LABEL_STOCKLIST_LIEFERTERMIN_KEY = "LABEL_STOCKLIST_LIEFERTERMIN";
	private static final String LABEL_STOCKLIST_BESTELLTERMIN_KEY = "LABEL_STOCKLIST_BESTELLTERMIN";
	private static final String BUTTON_OK_KEY = "BUTTON_NEXT";
	private static final String BUTTON_EB_KEY = "BUTTON_ELECTRONIC_ORDER_LIST";
	private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";
	private static final String BUTTON_STOCKLIST_ANCOPLUS_KEY = "BUTTON_STOCKLIST_ANCOPLUS";
	private static final String BUTTON_STOCKLIST_ANCHORS_KEY = "BUTTON_STOCKLIST_ANCHORS";
	private static final String BUTTON_STOCKLIST_UNCOMPRESS_KEY = "BUTTON_STOCKLIST_UNCOMPRESS";
	private static final String BUTTON_STOCKLIST_COMPRESS_KEY = "BUTTON_STOCKLIST_COMPRESS";
	private static final String BUTTON_STOCKLIST_COLORS_KEY = "BUTTON_STOCKLIST_COLORS";
	private static final String MESSAGE_STOCKLIST_BUTTON_COMPRESS_KEY = "MESSAGE_STOCKLIST_BUTTON_COMPRESS";
	private static final String MESSAGE_STOCKLIST_BUTTON_UNCOMPRESS_KEY = "MESSAGE_STOCKLIST_BUTTON_UNCOMPRESS";
	private static final String MESSAGE_STOCKLIST_BUTTON_ANCOPLUS_KEY = "MESSAGE_STOCKLIST_BUTTON_ANCOPLUS";
	private static final String MESSAGE_STOCKLIST_BUTTON_ANCHORS_KEY = "MESSAGE_STOCKLIST_BUTTON_ANCHORS";
	private static final String MESSAGE_STOCKLIST_BUTTON_COLORS_KEY = "MESSAGE_STOCKLIST_BUTTON_COLORS";
	private static final String MESSAGE_STOCKLIST_BUTTON_OK_SUBLST_KEY = "MESSAGE_STOCKLIST_BUTTON_SUBLST";
	private static final String MESSAGE_STOCKLIST_BUTTON_OK_ORDLST_KEY = "MESSAGE_STOCKLIST_BUTTON_ORDLST";
	private static final String MESSAGE_STOCKLIST_EMPTY_KEY = "MESSAGE_STOCKLIST_EMPTY";
	/**
	 * Header of the check box column, a single space so the narrow column gets a blank title.
	 */
	private static final String SELECTION_COL = " ";
	
	// Header keys.
	private static final String HEADER_PPSLIGHT_KEY = "LABEL_STOCKLIST_HEADER_PPSLIGHT";
	private static final String HEADER_POSITION_KEY = "LABEL_STOCKLIST_HEADER_POSITION";
	private static final String HEADER_TYPE_KEY = "LABEL_STOCKLIST_HEADER_TYPE";
	private static final String HEADER_NOTATION_KEY = "LABEL_STOCKLIST_HEADER_NOTATION";
	private static final String HEADER_PCS_KEY = "LABEL_STOCKLIST_HEADER_NUMBER";
	private static final String HEADER_COMMENT_KEY = "LABEL_STOCKLIST_HEADER_COMMENT";
	private static final String HEADER_COLORCODE_KEY = "LABEL_STOCKLIST_HEADER_COLORCODE";

	// Constants
	public static final int COLUMN_NUMBER_SELECTION =  0;
	public static final int COLUMN_NUMBER_PPSLIGHT  =  1;
	public static final int COLUMN_NUMBER_POSITION  =  2;
	public static final int COLUMN_NUMBER_TYPE      =  3;
	public static final int COLUMN_NUMBER_NOTATION  =  4;
	public static final int COLUMN_NUMBER_PCS     	=  5;
	public static final int COLUMN_NUMBER_COMMENT   =  6;
	public static final int COLUMN_NUMBER_COLOR_CODE=  7;
	/**
	 * Sizes mListHeader and bounds the column setup loop in refreshList; a new column needs this
	 * count raised as well.
	 */
	public static final int NUMBER_OF_COLUMNS       =  8;	

	// Action commands.
	private static final String ACTION_OK       	= "ok";
	private static final String ACTION_EOL      	= "eol";
	private static final String ACTION_CANCEL   	= "cancel";
	private static final String ACTION_COMPRESS 	= "compress";
	private static final String ACTION_PRODUCT  	= "product";
	private static final String ACTION_COLORS	= "colors";

	// What should we print.
	private int mPrintOption = 0;

	// Project.
	private AProjectV1 mProject = null; 

	// TheButtons.
	private JButton mButtonProduct = new JButton();
	private JButton mButtonOK = new JButton();
	private JButton mButtonEOL = new JButton();
	private JButton mButtonCancel = new JButton();
	private JButton mButtonCompress= new JButton();
	private JButton mButtonColors= new JButton();
	/**
	 * Hint text above the buttons; mouseEntered fills it and mouseExited clears it.
	 */
	private JTextArea mTextAreaButtonComment = null;

	// The input fields.
	private AInputField mInputFieldPlanNr = null;
	private AInputField mInputFieldListeNr = null;
	private AInputField mInputFieldLieferTermin = null;
	private AInputField mInputFieldBestellTermin = null;

	// The labels.
	private JLabel mLabelPlanNr = null;
	/**
	 * Also created only by buildBestellPanel; textInit uses mLabelPlanNr being non-null as its
	 * test for this panel.
	 */
	private JLabel mLabelListeNr = null;
	private JLabel mLabelLieferTermin = null;
	private JLabel mLabelBestellTermin = null;

	// The description.
	private TitledBorder mTitledBorder = null;

	// The order list table.
	private JTable          mStockTable = null;
	
	// The header.
	private String[] mListHeader = null;	
	
	// The order list data.
	private Object[][] mTableList = null;

	// The table model.
	private StockListTableModel mTableModel = null;
	
	// The cell renderer.
	private ColorCellRenderer mColorCellRenderer = null;
	
	// The check box renderer.
	private CheckBoxRenderer mCheckBoxRenderer = null;
	
	// The check box editor.
	private CheckBoxEditor mCheckBoxEditor = null;
	
	// The table model listener.
	private MyTableModelListener mTableListener = null;
	
	// The color manager.
	private ColorManager mColorManager = null;

	// The order list panel
	private Object mOrderPanel = null;

	// Dialog result.
	private static boolean mIsOk = false;
	
	// Actual cell.
	private int mUsedRow = 0;
	private int mUsedCol = 0;
	
	/**
	 * Constructs the object.
	 * 
	 * @param pFrame   The owner.
	 * @param pPrintOption The option how to print.
	 * @param pProject The current project.	 
	 */
	public AStockListDialog(Frame pFrame, int pPrintOption, AProjectV1 pProject) {
		// The title is passed as a text resource key and the icon comes from the application
		// properties.
		super(pFrame, LABEL_STOCKLIST_DIALOG_TITLE_KEY, 
				((AProperties)ALibGlobals.getProperties()).getApplicationIcon());

		mPrintOption = pPrintOption;		
		mProject = pProject;

		// A failure while building the GUI is printed and shown in the error log, and the
		// constructor still returns the dialog.
		try {

			// Load the production resources.
			ATextResource.addResource("resources.ProductionResource");

			// Build the gui.
			initComponents();
			textInit();
			// pack runs after textInit so the preferred sizes take the button and label texts into
			// account.
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Opens the dialog.
	 * 
	 * @return True if the order  list can be printed; otherwise false.	  
	 */
	public boolean openDialog() {
		// The list is filled before the dialog is shown, so the empty check below sees the current
		// row count.
		setResizable(false);
		setLocationRelativeTo(getParent());
		refreshList();
		// With zero rows the helper thread is started before setVisible; it shows the empty
		// message and closes the dialog, so mIsOk ends up false.
		if (mTableModel.getRowCount() == 0) {
			Thread t = new Thread(this);
			t.start();
		}
		setVisible(true);
		// True only when OK or EOL closed the dialog; Cancel, the window close box and the
		// empty-list message all set false.
		return mIsOk;
	}

	/**
	 * Shows the empty list message after a short delay and closes the
	 * dialog. Started from <code>openDialog</code> when the list is empty.
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			// A 500 ms wait so openDialog can reach setVisible before the message appears; an
			// interrupt just shortens the wait.
			Thread.sleep(500);
		} catch (Exception ex) {
		} // No action required here
		// The message is parented to this dialog; after it is dismissed the result is set to false
		// and the dialog is disposed.
		JOptionPane.showMessageDialog(this, ATextResource.getText(MESSAGE_STOCKLIST_EMPTY_KEY), "",
				JOptionPane.INFORMATION_MESSAGE);
		mIsOk = false;
		dispose();
	}

	/**
	 * Builds the gui. This method is called from within the constructor to
	 * initialize the form.
	 * 
	 * @exception Exception if an error occurs.
	 */
	private void initComponents() throws Exception {

		// Initial button OK.
		mButtonOK.setPreferredSize(new Dimension(120, 27));
		mButtonOK.setActionCommand(ACTION_OK);
		mButtonOK.addActionListener(this);
		mButtonOK.addMouseListener(this);
		// Maps the command name to the handler; in this file only the cancel button also gets an
		// InputMap key binding.
		mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
			public void actionPerformed(ActionEvent evt) {
				buttonOK_actionPerformed(evt);
			}
		});

		// Button EOL.
		mButtonEOL.setPreferredSize(new Dimension(120, 27));
		mButtonEOL.setActionCommand(ACTION_EOL);
		mButtonEOL.addActionListener(this);
		mButtonEOL.getActionMap().put(ACTION_EOL, new AbstractAction(ACTION_EOL) {
			public void actionPerformed(ActionEvent evt) {
				buttonEOL_actionPerformed(evt);
			}
		});

		// Button cancel.
		mButtonCancel.setPreferredSize(new Dimension(120, 27));
		mButtonCancel.setActionCommand(ACTION_CANCEL);
		mButtonCancel.addActionListener(this);
		// Escape anywhere in the focused window fires the cancel action, the same as pressing the
		// cancel button.
		mButtonCancel.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
		mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
			public void actionPerformed(ActionEvent evt) {
				buttonCancel_actionPerformed(evt);
			}
		});

		// Button compress.
		mButtonCompress.setPreferredSize(new Dimension(120, 27));
		mButtonCompress.setActionCommand(ACTION_COMPRESS);
		mButtonCompress.addActionListener(this);
		mButtonCompress.addMouseListener(this);
		mButtonCompress.getActionMap().put(ACTION_COMPRESS, new AbstractAction(ACTION_COMPRESS) {
			public void actionPerformed(ActionEvent evt) {
				buttonCompress_actionPerformed(evt);
			}
		});

		// Button product.
		mButtonProduct.setPreferredSize(new Dimension(120, 27));
		mButtonProduct.setActionCommand(ACTION_PRODUCT);
		mButtonProduct.addActionListener(this);
		mButtonProduct.addMouseListener(this);
		mButtonProduct.getActionMap().put(ACTION_PRODUCT, new AbstractAction(ACTION_PRODUCT) {
			public void actionPerformed(ActionEvent evt) {
				buttonProduct_actionPerformed(evt);
			}
		});

		// Button colors.
		mButtonColors.setPreferredSize(new Dimension(120, 27));
		mButtonColors.setActionCommand(ACTION_COLORS);
		mButtonColors.addActionListener(this);
		mButtonColors.addMouseListener(this);
		mButtonColors.getActionMap().put(ACTION_COLORS, new AbstractAction(ACTION_COLORS) {
			public void actionPerformed(ActionEvent evt) {
				buttonColors_actionPerformed(evt);
			}
		});
		
		// Build table header.
		buildTableHeader();
		
		
		// Create the model and the listener.
		mTableListener = new MyTableModelListener();
		mTableModel    = new StockListTableModel();
		// The listener gets its row array later, from refreshList.
		mTableModel.addTableModelListener(mTableListener);

		// Check box renderer.
		mCheckBoxRenderer = new CheckBoxRenderer();
		// mTableList is still null at this point; the editor gets the real array through
		// setTableList in refreshList.
		mCheckBoxEditor   = new CheckBoxEditor(new JCheckBox(), mTableList, mTableModel);
		
		
		// Create a color manager for the colors editor.
		mColorManager = new ColorManager();
		// Supplies the product color list for the color code popup in mouseClicked and for the
		// colors button.
		mColorManager.init();
		
		// Create the table.
		mStockTable= new JTable(mTableModel);
		// Only single cells are edited and clicked, so row selection is turned off.
		mStockTable.setRowSelectionAllowed(false);
		mStockTable.setShowHorizontalLines(false);
		JTableHeader header = mStockTable.getTableHeader();
		// Reordering stays off so view column indices equal model indices; refreshList and
		// mouseClicked use the COLUMN_NUMBER constants directly as view indices.
		header.setReorderingAllowed(false);
		header.setPreferredSize(new Dimension(-1, 30)); 
		header.setDefaultRenderer(new TableHeaderRenderer());
		mStockTable.setSelectionBackground(ADefines.COLOR_SELECTION_BACKGROUND);
		mStockTable.addKeyListener(this);
		mStockTable.addMouseListener(this);
		mColorCellRenderer = new ColorCellRenderer();
		// Every column whose class is Object uses the color renderer unless refreshList sets
		// another renderer.
		mStockTable.setDefaultRenderer(Object.class, mColorCellRenderer);
		// Looked up before buildButtonPanel, which adds the EOL button only when this result is
		// non-null.
		mOrderPanel=testElectronicOrderList();
		
		JScrollPane scrollPane = new JScrollPane(mStockTable);
		scrollPane.setPreferredSize(new Dimension(640, 400));

		// Set the dialog layout.
		JPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BorderLayout(10, 10));
		mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		// The order-data panel with plan number, list number and dates exists only for order
		// lists.
		if (mPrintOption == ADefines.ACTION_PRINT_BESTELLUNG) {
			mainPanel.add(buildBestellPanel(), BorderLayout.NORTH);
		}
		mainPanel.add(scrollPane, BorderLayout.CENTER);
		mainPanel.add(buildButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Builds the button panel.
	 * 
	 * @return The button panel.
	 */
	private JPanel buildButtonPanel() {
		// Read-only and not focusable, so Tab skips it; the text wraps at word boundaries.
		mTextAreaButtonComment = new JTextArea(0, 1);
		mTextAreaButtonComment.setLineWrap(true);
		mTextAreaButtonComment.setWrapStyleWord(true);
		mTextAreaButtonComment.setEditable(false);
		mTextAreaButtonComment.setFocusable(false);
		
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		AProperties properties = (AProperties) ALibGlobals.getProperties();
		// The product switch button is shown only for submission lists, and never when the
		// properties report a pre-calculation.
		if (!properties.isPreCalculation()) {
			if(mPrintOption == ADefines.ACTION_PRINT_SUBMISSION) { 
				buttonPanel.add(mButtonProduct);
			}
		}
		buttonPanel.add(mButtonCompress);
		buttonPanel.add(mButtonColors);
		buttonPanel.add(mButtonOK);
		// EOL appears only when the reflective order panel lookup succeeded.
		if (mOrderPanel != null) {
			buttonPanel.add(mButtonEOL);
		}
		buttonPanel.add(mButtonCancel);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout(0,0));
		panel.add(mTextAreaButtonComment,BorderLayout.NORTH);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		return panel;
	}

	/**
	 * Builds the order list panel.
	 * 
	 * @return The order list panel.
	 */
	private JPanel buildBestellPanel() {
		mLabelPlanNr = new JLabel();
		mLabelListeNr = new JLabel();
		mLabelLieferTermin = new JLabel();
		mLabelBestellTermin = new JLabel();
		
		
		// Prefilled from the project: plan and list numbers 22 columns wide, the two dates 8
		// columns wide.
		mInputFieldPlanNr = new AInputField(mProject.getPlanNumber(), 22);
		mInputFieldListeNr = new AInputField(mProject.getListNumber(), 22);
		mInputFieldLieferTermin = new AInputField(mProject.getLieferTermin(), 8);
		mInputFieldBestellTermin = new AInputField(mProject.getBestellTermin(), 8);
		
		// The dates cannot be typed in; each has a small toolbar button next to it whose
		// ACommandChooseDate is bound to that field.
		mInputFieldLieferTermin.setEditable(false);
		mInputFieldBestellTermin.setEditable(false);

		ACommandChooseDate commandChooseDeliveryDate = new ACommandChooseDate();
		commandChooseDeliveryDate.setDateInputField(mInputFieldLieferTermin);
		AToolBarButton buttonDeliveryDate = new AToolBarButton(commandChooseDeliveryDate);
		buttonDeliveryDate.setPreferredSize(new Dimension(20, 20));
		buttonDeliveryDate.setDecorationsEnabled(true, commandChooseDeliveryDate, 0, 0, 18, 18);
		
		ACommandChooseDate commandChooseOrderDate = new ACommandChooseDate();
		commandChooseOrderDate.setDateInputField(mInputFieldBestellTermin);
		AToolBarButton buttonOrderDate = new AToolBarButton(commandChooseOrderDate);
		buttonOrderDate.setPreferredSize(new Dimension(20, 20));
		buttonOrderDate.setDecorationsEnabled(true, commandChooseOrderDate, 0, 0, 18, 18);
		
		
		// Columns are indent, label, gap, field, gap, label, gap, field and a 20px column for the
		// date buttons; the rows are two content rows with padding around them and a 1dlu gap
		// between them.
		FormLayout layout = new FormLayout(
				"15dlu, pref, 4dlu, pref, 15dlu, pref, 4dlu, pref, 20px", 
				"2dlu, pref, 1dlu, pref, 2dlu");

		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();

		// Plan and list number go in columns 2 and 4, delivery and order date in columns 6 and 8,
		// and their date buttons in column 9.
		builder.add(mLabelPlanNr, cc.xy(2, 2));
		builder.add(mLabelListeNr, cc.xy(2, 4));
		builder.add(mInputFieldPlanNr, cc.xy(4, 2));
		builder.add(mInputFieldListeNr, cc.xy(4, 4));
		builder.add(mLabelLieferTermin, cc.xy(6, 2));
		builder.add(mLabelBestellTermin, cc.xy(6, 4));
		builder.add(mInputFieldLieferTermin, cc.xy(8, 2));
		builder.add(mInputFieldBestellTermin, cc.xy(8, 4));
		builder.add(buttonDeliveryDate, cc.xy(9, 2));
		builder.add(buttonOrderDate, cc.xy(9, 4));


		JPanel bestellPanel = builder.getPanel();

		// Created without a title here; textInit sets the title, drawn in bold 12 point Dialog.
		mTitledBorder = new TitledBorder(null, null);
		bestellPanel.setBorder(mTitledBorder);
		mTitledBorder.setBorder(null);
		mTitledBorder.setTitleFont(new java.awt.Font("Dialog", 1, 12));

		return bestellPanel;
	}

	/**
	 * Tests if an electronic order panel can be created.
	 * 
	 * @return The order panel, or null if it is not available.
	 */
	private Object testElectronicOrderList() {

		String customerDomain = "vendor.example";
		String customerName   = "Sample Vendor";
		
		// The panel class and its customer class are loaded by name and the static factory is
		// called through reflection; a ClassNotFoundException quietly yields null, and any other
		// failure is logged and also yields null.
		try {
			Class<?> customerClass = Class.forName("ch.mbh.bestlist.dao.OrderPanelCustomer");
			Class<?> cl = Class.forName("ch.mbh.bestlist.gui.panels.OrderListPanel");
			String methodeName = "getOrCreateOrderPanel";
			Method createOrderPanel = cl.getMethod(methodeName,new Class[]{String.class,String.class,customerClass});
			// A null receiver means a static method is called; the customer argument is passed as
			// null.
			return createOrderPanel.invoke(null,new Object[]{customerDomain,customerName,null});
		} catch (ClassNotFoundException cnfd) {
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		return null;
	}
	
	/**
	 * Builds the table header.
	 */
	private void buildTableHeader() {
		// The array is allocated only once, while the texts are read again on every call.
		if (mListHeader == null) {
			mListHeader = new String[NUMBER_OF_COLUMNS];
		}
		mListHeader[COLUMN_NUMBER_SELECTION] = SELECTION_COL;
		mListHeader[COLUMN_NUMBER_PPSLIGHT]  = ATextResource.getText(HEADER_PPSLIGHT_KEY);
		mListHeader[COLUMN_NUMBER_POSITION]  = ATextResource.getText(HEADER_POSITION_KEY);
		mListHeader[COLUMN_NUMBER_TYPE]      = ATextResource.getText(HEADER_TYPE_KEY);
		mListHeader[COLUMN_NUMBER_NOTATION]  = ATextResource.getText(HEADER_NOTATION_KEY);
		mListHeader[COLUMN_NUMBER_PCS]       = ATextResource.getText(HEADER_PCS_KEY);
		mListHeader[COLUMN_NUMBER_COMMENT]   = ATextResource.getText(HEADER_COMMENT_KEY);
		mListHeader[COLUMN_NUMBER_COLOR_CODE]= ATextResource.getText(HEADER_COLORCODE_KEY);
	}
	
	/**
	 * Sets all gui texts.
	 */
	private void textInit() {

		// Also re-run after the compress and product toggles, so the captions match the current
		// state.
		mButtonOK.setText(ATextResource.getText(BUTTON_OK_KEY));
		mButtonEOL.setText(ATextResource.getText(BUTTON_EB_KEY));
		mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
		AProperties properties = (AProperties) ALibGlobals.getProperties();
		// While the anchors list is active the product button shows the ANCOPLUS caption,
		// otherwise the anchors caption.
		if (properties.isStocklistOfAnchors()) {
			mButtonProduct.setText(ATextResource.getText(BUTTON_STOCKLIST_ANCOPLUS_KEY));
		} else {
			mButtonProduct.setText(ATextResource.getText(BUTTON_STOCKLIST_ANCHORS_KEY));
		}

		// The compress button shows uncompress while the list is compressed and compress
		// otherwise.
		if (AStockList.isCompressed()) { 
			mButtonCompress.setText(ATextResource.getText(BUTTON_STOCKLIST_UNCOMPRESS_KEY));
		} else {
			mButtonCompress.setText(ATextResource.getText(BUTTON_STOCKLIST_COMPRESS_KEY));
		}
				
		mButtonColors.setText(ATextResource.getText(BUTTON_STOCKLIST_COLORS_KEY));	

		// Only when buildBestellPanel created the labels and the border.
		if (mLabelPlanNr != null) {
			mTitledBorder.setTitle(ATextResource.getText(LABEL_STOCKLIST_BESTELLISTE_KEY));
			mLabelPlanNr.setText(ATextResource.getText(LABEL_STOCKLIST_PLANNR_KEY));
			mLabelListeNr.setText(ATextResource.getText(LABEL_STOCKLIST_LISTENR_KEY));
			mLabelLieferTermin.setText(ATextResource.getText(LABEL_STOCKLIST_LIEFERTERMIN_KEY));
			mLabelBestellTermin.setText(ATextResource.getText(LABEL_STOCKLIST_BESTELLTERMIN_KEY));
		}
	}

	/**
	 * Gets the field values from the panel.
	 */
	public void getFields() {

		// For other print options the input fields were never created, so nothing is written back
		// to the project.
		if (mPrintOption == ADefines.ACTION_PRINT_BESTELLUNG) {
			mProject.setPlanNumber(mInputFieldPlanNr.getText());
			mProject.setListNumber(mInputFieldListeNr.getText());
			mProject.setLieferTermin(mInputFieldLieferTermin.getText());
			mProject.setBestellTermin(mInputFieldBestellTermin.getText());
		}
	}

	/**
	 * Fills the order list panel.
	 */
	private void fillOrderListPanel() {
		// Requires mOrderPanel to be non-null and to implement I_OrderPanel; otherwise the cast or
		// the calls fail.
		I_OrderPanel orderPanel = (I_OrderPanel)mOrderPanel;
		OrderPanelCustomer customerPanel = new OrderPanelCustomer();
		customerPanel.setName("CustomerName");
		customerPanel.setDomain("CustomerDomain");
		customerPanel.setLogo(null);
		customerPanel.setAddress("CustomerAddress");
		customerPanel.setPostalCode("CustomerPostalCode");
		customerPanel.setCity("CustomerCity");
		customerPanel.setPhone("CustomerPhone");
		customerPanel.setFax("CustomerFax");
		customerPanel.setEmail("CustomerEmail");
		orderPanel.setCustomer(customerPanel);
		
	  // With no print list, only the customer is set and no products are added.
	  int[] printList = AStockList.getStockPrintList();
	  if (printList == null) return;
	  int printListSize = printList.length;
	  // Starts at index 1, so entry 0 of the print list is never inserted; it stops at the first
	  // index with no stock.
	  for(int ii=1;ii < printListSize;ii++) {
  		int stockListIndex = printList[ii];
  		AStock stock = AStockList.getStock(stockListIndex);
  		if (stock == null) break;			// End reached.
  		int productId = stock.getProduct();
  		int amount = AStockList.getIntegerAmount(stockListIndex);
  		String articleNumber = "";
  		// Product ids 0, 1, 2 and 9 get an article number built by HttpMysqlExporter; every other
  		// product uses its type string.
  		if (productId == 0 || 
  		    productId == 1 ||
  		    productId == 2 ||
  		    productId == 9) {
  				articleNumber = HttpMysqlExporter.createAncoplusArticleNumber(stock);
  		} else {
  			articleNumber = stock.getType();
  		}
  		String description1 = stock.getNotation(); 
  		// For product 5 the first character of the type is dropped: notation "A" with type "K20"
  		// gives "A 20"; other products get "A K20".
  		if (productId == 5){
  		  description1 += " " + stock.getType().substring(1);
  		} else { 
  		  description1 += " " + stock.getType();
  		}
  		// Always the height; product 3 adds s, for example h=120 and s=8 give "h=120 mm / s=8 mm".
  		String description2 = "h="+stock.getH()+" mm";
  		if (productId == 3) {
  			description2 += " / s="+stock.getS()+" mm"; 
  		} 
			// The unit text comes from the PRINT_STUECK resource.
			orderPanel.insertProduct(amount, 
														articleNumber, 
														description1,
														description2,
														ATextResource.getText("PRINT_STUECK"));		
		}
	}

	/**
	 * Refresh the list.
	 */
	public void refreshList() {
		// The table list is cleared and fetched again on each refresh; this is how the compress
		// and product toggles reach the table.
		AStockList.clearTableList();
		mTableList = AStockList.getStockTableList();
		if (mTableList == null) {
	  	// A null list becomes a zero-row array, so setDataVector still gets a valid matrix and
	  	// openDialog sees a row count of 0.
	  	mTableList = new Object[0][AStockList.getNumberOfColumns()];   // Empty list.		
		}
		
		// Update the table.
	  mTableModel.setDataVector(mTableList, mListHeader);
	  // These three holders must get the new array too; any one left out would keep reading the
	  // previous rows.
	  mTableListener.setDataVector(mTableList);
	  mColorCellRenderer.setTableList(mTableList);
	  mCheckBoxEditor.setTableList(mTableList);
	  
    // Set the renderer, the editor and the widths of the columns.
    TableColumnModel columnModel = mStockTable.getColumnModel();
  	// Assumes the column model has at least NUMBER_OF_COLUMNS columns; type and pieces keep their
  	// default widths.
  	for (int ii=0;ii < NUMBER_OF_COLUMNS;ii++) {
  		TableColumn column = columnModel.getColumn(ii);
  		switch (ii) {
  			case COLUMN_NUMBER_SELECTION:
  				// Only the selection column gets the check box renderer and editor; the other
  				// columns use the color renderer.
  				column.setCellRenderer(mCheckBoxRenderer);
  				column.setCellEditor(mCheckBoxEditor);
  				// A fixed narrow column: at most 15 pixels wide and not resizable.
  				column.setMaxWidth(15);
  				column.setResizable(false);
  				break;
  			case COLUMN_NUMBER_PPSLIGHT:
  				column.setMaxWidth(35);
  				break;
  			case COLUMN_NUMBER_POSITION:
  				column.setMaxWidth(180);
  				break;
  			case COLUMN_NUMBER_NOTATION:
  				column.setMinWidth(100);
  				break;
  			case COLUMN_NUMBER_COMMENT:
  				column.setMinWidth(220);
  				break;
  			case COLUMN_NUMBER_COLOR_CODE:
  				column.setMinWidth(100);
  				break;
  		}
  	} 	 
	}

	/**
	 * Return the order list panel
	 * @return The order list panel.
	 */
	public Object getOrderListPanel() {
		return mOrderPanel;
	}
	
	/**
	 * Initialize the parameters for the order sheet report. To generate
	 * the values of the parameter use this method.
	 * 
	 * @param pParameter The parameter list.
	 * @param pProject The current project.
	 */
	public static void getOrderSheetParameter(Map<String, Object> pParameter, AProjectV1 pProject) {
		// The static variant takes the values from the project; the instance variant below takes
		// them from the input fields.
		getOrderSheetParameterLabels(pParameter);
		getOrderSheetParameterValues(pParameter, pProject.getListNumber(), pProject.getPlanNumber(),
				pProject.getLieferTermin(), pProject.getBestellTermin());
	}
	
	/**
	 * Initialize the parameters for the order sheet report. To generate
	 * the values of the parameter use this method.
	 * 
	 * @param pParameter The parameter list.
	 */
	public void getOrderSheetParameter(Map<String, Object> pParameter) {
		getOrderSheetParameterLabels(pParameter);
		// Without the order-data panel, only the labels are put into the map.
		if (mInputFieldListeNr != null) {
			getOrderSheetParameterValues(pParameter, mInputFieldListeNr.getText(), mInputFieldPlanNr
					.getText(), mInputFieldLieferTermin.getText(), mInputFieldBestellTermin.getText());
		}
	}

	/**
	 * Initialize the static parameters for the order sheet report. In
	 * this method only the labels of the fields are initialized.
	 * 
	 * @param pParameter The parameter list.
	 */
	private static void getOrderSheetParameterLabels(Map<String, Object> pParameter) {
		// Each label goes under a base name, and getOrderSheetParameterValues puts the matching
		// value under the same name followed by "Value".
		pParameter.put("ListenNummer", ATextResource.getText(LABEL_STOCKLIST_LISTENR_KEY));
		pParameter.put("PlanNummer", ATextResource.getText(LABEL_STOCKLIST_PLANNR_KEY));
		pParameter.put("Liefertermin", ATextResource.getText(LABEL_STOCKLIST_LIEFERTERMIN_KEY));
		pParameter.put("Bestelldatum", ATextResource.getText(LABEL_STOCKLIST_BESTELLTERMIN_KEY));
	}

	/**
	 * Initialize the parameter values for the order sheet report.
	 * 
	 * @param pParameter
	 *          The parameter list.
	 * @param pListNr
	 *          The list number.
	 * @param pPlanNr
	 *          The plan number.
	 * @param pLieferTermin
	 *          The due date.
	 * @param pBestellTermin
	 *          The order date.
	 */
	private static void getOrderSheetParameterValues(Map<String, Object> pParameter, String pListNr,
			String pPlanNr, String pLieferTermin, String pBestellTermin) {
		// Values are put as given, including null.
		pParameter.put("ListenNummerValue", pListNr);
		pParameter.put("PlanNummerValue", pPlanNr);
		pParameter.put("LieferterminValue", pLieferTermin);
		pParameter.put("BestelldatumValue", pBestellTermin);
	}

	/**
	 * Invoked when an action occurs.
	 * 
	 * @param pEvent The action event.
	 */
	public void actionPerformed(ActionEvent pEvent) {
		// Only the six buttons register this dialog as action listener, so the cast holds; the
		// ActionMap actions call their handlers directly and do not pass through here.
		JButton button = (JButton) pEvent.getSource();
		String actionCommand = button.getActionCommand();

		if (actionCommand.equals(ACTION_OK)) {
			buttonOK_actionPerformed(pEvent);
		} else if (actionCommand.equals(ACTION_EOL)) {
			buttonEOL_actionPerformed(pEvent);
		} else if (actionCommand.equals(ACTION_CANCEL)) {
			buttonCancel_actionPerformed(pEvent);
		} else if (actionCommand.equals(ACTION_COMPRESS)) {
			buttonCompress_actionPerformed(pEvent);
		} else if (actionCommand.equals(ACTION_PRODUCT)) {
			buttonProduct_actionPerformed(pEvent);
		} else if (actionCommand.equals(ACTION_COLORS)) {
			buttonColors_actionPerformed(pEvent);		
		}
	}

	/**
	 * Invoked when the button OK is pressed.
	 * 
	 * @param e The action event.
	 */
	private void buttonOK_actionPerformed(ActionEvent e) {
		// AStockList.update runs before the fields are written to the project and the result is
		// set to true.
		AStockList.update();
		getFields();
		mIsOk = true;
		dispose();
	}

	/**
	 * Invoked when the button EOL is pressed.
	 * 
	 * @param e The action event.
	 */
	private void buttonEOL_actionPerformed(ActionEvent e) {
		// Like OK but without getFields, so the project's plan, list and date fields are not
		// changed.
		AStockList.update();
		mIsOk = true;
		dispose();
	}

	/**
	 * Invoked when the button cancel is pressed.
	 * 
	 * @param e The action event.
	 */
	private void buttonCancel_actionPerformed(ActionEvent e) {
		// Clears the table list without calling AStockList.update.
		AStockList.clearTableList();
		mIsOk = false;
		dispose();
	}

	/**
	 * Invoked when the button compress is pressed.
	 * 
	 * @param e The action event.
	 */
	private void buttonCompress_actionPerformed(ActionEvent e) {
		// Calls AStockList.update, flips the compressed flag, then rebuilds the captions and rows.
		AStockList.update();
		if (AStockList.isCompressed()) {
			AStockList.setCompressed(false);
		} else {
			AStockList.setCompressed(true);
		}
		textInit();
		refreshList();
	}

	/**
	 * Invoked when the button product is pressed.
	 * 
	 * @param e The action event.
	 */
	private void buttonProduct_actionPerformed(ActionEvent e) {
		System.out.println("REinforcement..AStockListDialog.buttonProduct_actionPerformed()");
		AProperties properties = (AProperties) ALibGlobals.getProperties();
		boolean useAnchors = properties.isStocklistOfAnchors();
		// Flips the global anchors property, then clears the stock list and builds it again from
		// the project tree, so the table shows the other list.
		properties.setStocklistOfAnchors(!useAnchors);
		AStockList.clear();
		AProjectTreePanel projectTree = (AProjectTreePanel) ALibGlobals.getProjectTreePanel();
		AStockList.build(projectTree.getProjectTree());
		textInit();
		refreshList();
	}
	
	/**
	 * Invoked when the button colors is pressed.
	 * 
	 * @param e The action event.
	 */
	private void buttonColors_actionPerformed(ActionEvent e) {
		// The color update is left to the table model, which uses the color manager.
		mTableModel.updateColors(mColorManager);
	}
	
	/**
	 * Returns the table model.
	 * 
	 * @return The table model.
	 */
	public TableModel getTableModel() {
		return mTableModel;
	}
	
	// Overrides processWindowEvent.
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// The default handling runs first; a close from the title bar then counts as cancel.
		super.processWindowEvent(e);
		// Closing the window through the title bar sets mIsOk to false, so openDialog reports
		// that nothing is to be printed.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			mIsOk = false;
			dispose();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent pKeyEvent) {
		// Alt+Down is caught here but has no action.
		int key = pKeyEvent.getKeyCode();
		switch (key) {
		case KeyEvent.VK_DOWN:
			if (pKeyEvent.isAltDown()) {
				
			}
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent pKeyEvent) {
		// Enter or Tab pressed.
		int key = pKeyEvent.getKeyCode();
		switch (key) {
		case KeyEvent.VK_TAB:     	// Tab
    case KeyEvent.VK_ENTER: 	// New line
    	// Runs on release of Tab or Enter, and only when the last clicked cell is in the comment
    	// column.
    	if (mUsedCol == COLUMN_NUMBER_COMMENT) {
    		Object source = pKeyEvent.getSource();
    		if (source != null && source instanceof JTable) {
    			JTable table = (JTable) source;
    			// The value is read through the table from the cell clicked last, not from the
    			// cell that has focus now.
    			Object value = table.getValueAt(mUsedRow,mUsedCol);
    			if (value instanceof String) {
    				// Limit the comment to 28 characters.
    				String comment = (String)value;
    				// The trimmed text is written back only when it is longer than 28 characters,
    				// and then only its first 28 characters are kept; a 30-character comment loses
    				// its last 2, while a shorter one keeps any surrounding spaces in the cell.
    				comment = comment.trim();
    				if (comment.length() > 28) {
    					comment = comment.substring(0,28);
    					table.setValueAt(comment, mUsedRow,mUsedCol);
    				}
    				// Reset only when the cell held a String, so the next Tab or Enter does not
    				// shorten the same cell again.
    				mUsedRow = 0;
    				mUsedCol = 0;
    			}
    		}
    	}
    	break;
		case KeyEvent.VK_DOWN:
			if (pKeyEvent.isAltDown()) {

			}
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent arg0) {
	}

	/**
	 * Invoked when the mouse was clicked.
	 * 
	 * @param pEvent The mouse event.
	 */
	public void mouseClicked(MouseEvent pEvent) {
		
	  Object source = pEvent.getSource();
		if (source != null && source instanceof JTable) {
			Point point = pEvent.getPoint();
			// rowAtPoint gives -1 below the last row; the test below checks for that before
			// indexing mTableList.
			mUsedRow = mStockTable.rowAtPoint(point);
			mUsedCol = mStockTable.columnAtPoint(point);
			if (mUsedCol == COLUMN_NUMBER_COLOR_CODE && mUsedRow >= 0) {
				// The type cell holds the AStock object for the row, as the cast shows.
				AStock stock = (AStock)mTableList[mUsedRow][COLUMN_NUMBER_TYPE];
	  		// Only AncoPLUS stock opens the color popup, placed at the clicked cell's rectangle;
	  		// the chosen color is handed to the model.
	  		if (stock != null && stock.isAncoPLUS()) {
					ProductColor productColor = 
						AColorCodeListDialog.openDialog(mStockTable,mStockTable.getCellRect(mUsedRow, mUsedCol, true),
						    												mColorManager.getProductColorList());
					mTableModel.setColorCode(mUsedRow,productColor);
				}
			}
		}
	}

	/**
	 * Invoked when the mouse enters a component.
	 * 
	 * @param pEvent The mouse event.
	 */
	public void mouseEntered(MouseEvent pEvent) {
	  // Cancel and EOL have no mouse listener, so only the other four buttons show a hint.
	  Object source = pEvent.getSource();
		if (source != null && source instanceof JButton) {
			JButton button = (JButton) source;
			if (button == mButtonProduct) {
				AProperties properties = (AProperties) ALibGlobals.getProperties();
				// The hint follows the current anchors setting, in the same way as the caption set
				// in textInit.
				if (properties.isStocklistOfAnchors()) {
					mTextAreaButtonComment.setText(ATextResource.getText(MESSAGE_STOCKLIST_BUTTON_ANCOPLUS_KEY));
				} else {
					mTextAreaButtonComment.setText(ATextResource.getText(MESSAGE_STOCKLIST_BUTTON_ANCHORS_KEY));
				}
			} else if (button == mButtonCompress) {
				if (AStockList.isCompressed()) {
					mTextAreaButtonComment.setText(ATextResource.getText(MESSAGE_STOCKLIST_BUTTON_UNCOMPRESS_KEY));
				} else {
					mTextAreaButtonComment.setText(ATextResource.getText(MESSAGE_STOCKLIST_BUTTON_COMPRESS_KEY));
				}
			} else if (button == mButtonColors) {
				mTextAreaButtonComment.setText(ATextResource.getText(MESSAGE_STOCKLIST_BUTTON_COLORS_KEY));
			} else if (button == mButtonOK) {
			  // The OK hint differs between submission lists and order lists.
			  if (mPrintOption == ADefines.ACTION_PRINT_SUBMISSION) {
			    mTextAreaButtonComment.setText(ATextResource.getText(MESSAGE_STOCKLIST_BUTTON_OK_SUBLST_KEY));
			  } else {
			    mTextAreaButtonComment.setText(ATextResource.getText(MESSAGE_STOCKLIST_BUTTON_OK_ORDLST_KEY));			    
			  }
			}
		}
	}

	/**
	 * Invoked when the mouse exits a component.
	 * 
	 * @param pEvent The mouse event.
	 */
	public void mouseExited(MouseEvent pEvent) {
	  Object source = pEvent.getSource();
		if (source != null && source instanceof JButton) {
			// Leaving any of the buttons clears the hint.
			mTextAreaButtonComment.setText(null);
		}
	}
	/**
	 * Invoked when a mouse button has been pressed on a component.
	 * 
	 * @param arg0 The mouse event.
	 */
	public void mousePressed(MouseEvent arg0) {
	}

	/**
	 * Invoked when a mouse button has been released on a component.
	 * 
	 * @param arg0 The mouse event.
	 */
	public void mouseReleased(MouseEvent arg0) {
	}
}
