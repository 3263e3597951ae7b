package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.aliter.jALib.swing.table.SortButtonRenderer;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.commands.ACommandCreateImportExample;
import com.dradaren.anco2002.commands.ACommandOpenImport;
import com.dradaren.anco2002.commands.ACommandPrintImport;
import com.dradaren.anco2002.model.dataImport.AImportTableBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * The generic class for a dialog to calculate and apply the results of an import result.
 */
public abstract class A_ImportDialog extends ADialog implements ActionListener, FocusListener, Scrollable, Observer {

	private static final int TABLE_WIDTH = 1600;
	private static final int TABLE_HEIGHT = 400;

    private static final String ACTION_CALCULATE = "CALCULATE";
	private static final String ACTION_APPLY = "APPLY";
	private static final String ACTION_CANCEL = "CANCEL";

	protected static final int COLUMN_NUMBER_SELECTION = 0;
	protected static final int COLUMN_NUMBER_POSITION = 1;
	protected static final int COLUMN_NUMBER_TYPE = 2;

    private static final int[] BU_VALUES = { 20, 25, 30, 35, 40, 45, 50 };
    private static final int[] BU_CUP_VALUES_FLACHDECKE = { 0, 20, 25, 30, 35, 40, 50, 60, 70, 80 };

    private JButton mButtonCalculate = new JButton();
	private JButton mButtonApply = new JButton();
	private JButton mButtonCancel = new JButton();
	private AToolBarButton mButtonOpen = null;
	private AToolBarButton mButtonPrint = null;
	private AToolBarButton mButtonCreateExample = null;
	private JLabel mLabelProjectName = new JLabel();
	private JLabel mLabelProjectNumber = new JLabel();
	private JLabel mLabelBuildingPart = new JLabel();
	private JLabel mLabelPlanNumber = new JLabel();
	private JLabel mLabelFileName = new JLabel();
    private JLabel mLabelAnchorDiameter = new JLabel();
    private JTextField mFieldProjectName = new JTextField();
	private JTextField mFieldProjectNumber = new JTextField();
	private JTextField mFieldBuildingPart = new JTextField();
	private JTextField mFieldPlanNumber = new JTextField();
	private JTextField mFieldFileName = new JTextField();
	private JTextField mFieldEngineerBuraeu = new JTextField();
	private JTextField mFieldEngineerName = new JTextField();
	private JTextField mFieldNationalCode = new JTextField();
	private JLabel mLabelBetondeckungTop = new JLabel();
	private JLabel mLabelBetondeckungBottom = new JLabel();
	private JLabel mLabelBetondeckungCup = new JLabel();
    private JLabel mLabelKorngroesse = new JLabel();
    private JLabel mLabelNutzlast = new JLabel();
	private AInputField mFieldKorngroesse = new AInputField(0, 3);
	private AInputField mFieldNutzlast = new AInputField(0, 3);
	private JComboBox mComboBoxAnchorDiameter = new JComboBox();
	private JComboBox<Integer> jComboBoxBetondeckungTop;
	private JComboBox<Integer> jComboBoxBetondeckungBottom;
	private JComboBox<Integer> jComboBoxBetondeckungStahlpilz;
	private JPanel mProjectPanel = new JPanel();
	private JTextArea mErrorMessageBox = new JTextArea();
	private JTextArea mInfoMessageBox = new JTextArea();
	private JScrollPane mTableScrollPane = null;

	protected JComboBox mComboBoxLage = new JComboBox(ADefines.OPTION_LAGE);
	protected JComboBox mComboBoxBeton = new JComboBox();
    
	protected JTable mPositionTable = null;
	protected String[] mListHeader = null;
	protected Object[][] mTableList = null;
	protected ImportTableModel mTableModel = null;
	protected SortButtonRenderer mSortButtonRenderer = null;
	protected ImportTableColorCellRenderer mCellRenderer = null;
	protected ImportDialogCheckBoxRenderer mCheckBoxRenderer = null;
	protected ImportDialogCheckBoxEditor mCheckBoxEditor = null;
	protected ImportDialogComboBoxEditor mComboBoxEditorType = null;
	protected ImportDialogComboBoxEditor mComboBoxEditorBeton = null;
	protected ImportDialogTextFieldEditor mTextFieldEditor = null;
	protected ImportTableModelListener mTableListener = null;
	
	private int mMaxUnitIncrement = 1;

	protected Frame mFrame = null;
	private boolean mIsFirstApply = true;
	private File mImportFile = null;
	
	private Vector<String> mTraceVector = null;
	
	private boolean mIsProjectPanelBuilded = false;
	
	protected boolean mIsCubusImport = false;
	protected boolean mIsAxisImport = false;

	protected static A_ImportDialog mInstance = null;
	
	/**
	 * constructor
	 * @param pOwnerFrame The parent frame
	 * @param pTitleKey The text key for the title
	 * @param pDialogIcon The icon for the dialog
	 */
	protected A_ImportDialog(Frame pOwnerFrame, String pTitleKey, Icon pDialogIcon) {
		super(pOwnerFrame, pTitleKey, pDialogIcon);
	}
    
    /**
	 * get the singleton instance
     * @return The instance
	 */
    public static A_ImportDialog getInstance() {
		return mInstance;
	}

	/**
	 * open the dialog
     * @param pImportFile The import file
	 */
	protected void open(File pImportFile) {
		System.out.println("A_ImportDialog.open() File=" + pImportFile);
		// nur einmal den Projekt Teil initialisieren
		if(!mIsProjectPanelBuilded) {
			mComboBoxAnchorDiameter = createAnchorDiameterComboBox();
			buildProjectPanel();
			mIsProjectPanelBuilded = true;
		} else if (mComboBoxAnchorDiameter == null) {
			mComboBoxAnchorDiameter = createAnchorDiameterComboBox();
			if(mComboBoxAnchorDiameter != null) {
				buildProjectPanel();
			}
		} else if (mComboBoxAnchorDiameter != null) {
			// A fresh box replaces the one already placed in the panel. Since the panel is rebuilt
			// only when the new box is null, the box on screen may not be the one setFields and
			// actionPerformed now use.
			mComboBoxAnchorDiameter = createAnchorDiameterComboBox();
			if(mComboBoxAnchorDiameter == null) {
				buildProjectPanel();
			}
		}
		
		// Everything is reset before the import starts, because ACommandOpenImport may fill the
		// fields, the table and the messages while the file is read.
		clearMessageBox();
		setFields();
		setTableList(null);
		setApplyEnabled(false);
		setPrintEnabled(false);
		// With this flag set again, the next Apply may once more write the project name and
		// numbers into the project.
		mIsFirstApply = true;
		setCalculateEnabled(true);
		
		if(pImportFile != null) {
			// start import
			ACommandOpenImport.getInstance().importFile(pImportFile);
		}
		
		// The dialog is sized to its content and then fixed. The table scroll pane has a set
		// preferred size of 1600 x 400, so pack decides the dialog size.
		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(this.getParent());
		this.setVisible(true);
	}

	/**
	 * Initialization of all Java Swing components
	 * @exception Exception Initialisation error
	 */
	protected void initComponents() throws Exception {
		mButtonCalculate.setPreferredSize(new Dimension(120, 27));
		mButtonCalculate.setActionCommand(ACTION_CALCULATE);
		mButtonCalculate.addActionListener(this); // click on button
		// Enter fires Calculate anywhere in the window, not just when the button has focus. Apply
		// has an action but no key binding, so it is reached only by clicking.
		mButtonCalculate.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_CALCULATE); // key Enter
		mButtonCalculate.getActionMap().put(ACTION_CALCULATE, new AbstractAction(ACTION_CALCULATE) {
			public void actionPerformed( ActionEvent evt ) {
				buttonCalculate_actionPerformed(evt);
			}
		});
		mButtonApply.setPreferredSize(new Dimension(120, 27));
		mButtonApply.setActionCommand(ACTION_APPLY);
		mButtonApply.addActionListener(this); // click on button
		mButtonApply.getActionMap().put(ACTION_APPLY, new AbstractAction(ACTION_APPLY) {
			public void actionPerformed( ActionEvent evt ) {
				buttonApply_actionPerformed(evt);
			}
		});
		mButtonCancel.setPreferredSize(new Dimension(120, 27));
		mButtonCancel.setActionCommand(ACTION_CANCEL);
		mButtonCancel.addActionListener(this); // click on button
		// Escape closes the dialog from anywhere in the window, the same way the Cancel button
		// does.
		mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL); // key Escape
		mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
			public void actionPerformed( ActionEvent evt ) {
				buttonCancel_actionPerformed(evt);
			}
		});
        
        mFieldFileName.setEditable(false);
        mFieldNutzlast.setEditable(false);
        
        // Each combo box gets its own Vector, so the two boxes built from BU_VALUES do not share a
        // model or a selection.
        jComboBoxBetondeckungTop = new JComboBox<Integer>(getIntegerVector(BU_VALUES));
        jComboBoxBetondeckungBottom = new JComboBox<Integer>(getIntegerVector(BU_VALUES));
        jComboBoxBetondeckungStahlpilz = new JComboBox<Integer>(getIntegerVector(BU_CUP_VALUES_FLACHDECKE));
        
        // The row count matches the number of values, so the popup shows every value without a
        // scrollbar (7 and 10 rows).
        jComboBoxBetondeckungTop.setMaximumRowCount(BU_VALUES.length);
        jComboBoxBetondeckungBottom.setMaximumRowCount(BU_VALUES.length);
        jComboBoxBetondeckungStahlpilz.setMaximumRowCount(BU_CUP_VALUES_FLACHDECKE.length);
		
		mErrorMessageBox.setWrapStyleWord(true);
		mErrorMessageBox.setLineWrap(true);
		mErrorMessageBox.setEditable(false);
		mErrorMessageBox.setRequestFocusEnabled(false);					// avoid getting focus
		// The message boxes take the background of the read-only file name field, so they look
		// like display fields and not like inputs.
		mErrorMessageBox.setBackground(mFieldFileName.getBackground());
		mErrorMessageBox.setForeground(Color.red);
		
		mInfoMessageBox.setWrapStyleWord(true);
		mInfoMessageBox.setLineWrap(true);
		mInfoMessageBox.setEditable(false);
		mInfoMessageBox.setRequestFocusEnabled(false);							// avoid getting focus
		mInfoMessageBox.setBackground(mFieldFileName.getBackground());
		mInfoMessageBox.setForeground(Color.blue);
		
		// The table panel is built here, which calls the abstract initTable. Subclasses must have
		// their model and renderers ready before initComponents runs.
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		centerPanel.add(mProjectPanel, BorderLayout.NORTH);
		centerPanel.add(buildTablePanel(), BorderLayout.SOUTH);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(mButtonCalculate);
		buttonPanel.add(mButtonApply);
		buttonPanel.add(mButtonCancel);
		
        JPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(buildToolBar(), BorderLayout.NORTH);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Creates an Vector of Integer values
	 * 
	 * @param integerArray The int values
	 * @return The Vector of Integer values
	 */
    private Vector<Integer> getIntegerVector(int[] integerArray) {
        // Each int is autoboxed to an Integer. An empty array gives an empty Vector.
        Vector<Integer> integerVector = new Vector<Integer>();
        for (int i = 0; i < integerArray.length; i++) {
            integerVector.add(integerArray[i]);
        }
        return integerVector;
    }

	/**
	 * create the Combo-Box for anchor diameter
	 * @return The JComboBox
	 */
    private JComboBox createAnchorDiameterComboBox() {
        // copy from loadPanel
        JComboBox loadPanelComboBox = AGlobals.getLoadPanel().getAnchorDiameterComboBox();
        if(loadPanelComboBox != null) {
            JComboBox comboBox = new JComboBox(loadPanelComboBox.getModel());
            // locale dependent renderer
            comboBox.setRenderer(new AnchorDiameterComboBoxRenderer());
            return comboBox;
        }
        return null;
    }

	/**
	 * build the toolbar
	 * @return The toolbar
	 */
	private Component buildToolBar() {
		JToolBar toolBar = new JToolBar();
		toolBar.setPreferredSize(new Dimension(-1, 40));
		toolBar.setFloatable(false);
		
		AProperties properties = (AProperties)ALibGlobals.getProperties();
		// Bit 0x20000 of the access key controls whether the Open and Create Example buttons
		// appear. When it is clear, mButtonOpen and mButtonCreateExample stay null, and textInit
		// checks for that.
		long key = properties.getAccessKey();
		
		if((key & 0x20000L) != 0) {
			mButtonOpen = new AToolBarButton(ACommandOpenImport.getInstance());
			mButtonOpen.setMargin(new Insets(2, 2, 2, 2));
			mButtonOpen.setBorderPainted(false);
			toolBar.add(mButtonOpen);
		}
		
		// The Print button always exists. It starts disabled on every open and is enabled
		// elsewhere.
		mButtonPrint = new AToolBarButton(ACommandPrintImport.getInstance(this));
		mButtonPrint.setMargin(new Insets(2, 2, 2, 2));
		mButtonPrint.setBorderPainted(false);
		toolBar.add(mButtonPrint);
        
        // mIsCubusImport must be set by the subclass before the toolbar is built. Otherwise the
        // example button is added for Cubus imports too.
        if((key & 0x20000L) != 0 && !mIsCubusImport) {
        	mButtonCreateExample = new AToolBarButton(ACommandCreateImportExample.getInstance());
	        mButtonCreateExample.setMargin(new Insets(2, 2, 2, 2));
	        mButtonCreateExample.setBorderPainted(false);
	        toolBar.add(mButtonCreateExample);
        }
        
		toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		return toolBar;
	}
	
	/**
	 * build the Project panel
	 */
	protected void buildProjectPanel() {
		JScrollPane scrollPaneErrorMessage = new JScrollPane(mErrorMessageBox);
		scrollPaneErrorMessage.setPreferredSize(new Dimension(300, 70));
		scrollPaneErrorMessage.setMinimumSize(new Dimension(-1, 30));
		scrollPaneErrorMessage.getViewport().setViewPosition(new Point(0, 0));
		JScrollPane scrollPaneInfoMessage = new JScrollPane(mInfoMessageBox);
		scrollPaneInfoMessage.getViewport().setViewPosition(new Point(0, 0));

        JSplitPane splitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT, true, scrollPaneErrorMessage, scrollPaneInfoMessage);
		
		// Three groups sit side by side: project data in columns 2 and 4, settings in columns 7
		// and 9, and messages from column 12 to the growing column 13. Rows with even numbers hold
		// the fields, and the odd rows are 2dlu gaps.
		FormLayout layout = new FormLayout("2dlu, pref, 4dlu, 120dlu, 10dlu, 2dlu, pref, 4dlu, 30dlu, 10dlu, 2dlu, pref, 0:grow",
												"2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, pref");
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setBorder(new EmptyBorder(10, 10, 10, 10));
		CellConstraints cc = new CellConstraints();
		
		String title = ATextResource.getText("LABEL_IMPORT_DIALOG_MESSAGE_TITLE");
		
        // Projekt data group
		builder.addTitle(title, cc.xywh(1, 2, 4, 1));
		builder.add(mLabelProjectName, cc.xy(2, 4));
		builder.add(mLabelProjectNumber, cc.xy(2, 6));
		builder.add(mLabelBuildingPart, cc.xy(2, 8));
		builder.add(mLabelPlanNumber, cc.xy(2, 10));
		builder.add(mLabelFileName, cc.xy(2, 12));
		builder.add(mFieldProjectName, cc.xy(4, 4));
		builder.add(mFieldProjectNumber, cc.xy(4, 6));
		builder.add(mFieldBuildingPart, cc.xy(4, 8));
		builder.add(mFieldPlanNumber, cc.xy(4, 10));
		builder.add(mFieldFileName, cc.xy(4, 12));
		
		// Einstellungen group
		title = ATextResource.getText("LABEL_SETTINGS_BORDER");
		
		builder.addTitle(title, cc.xywh(6, 2, 4, 1));
		builder.add(mLabelBetondeckungTop, cc.xy(7, 4));
		builder.add(mLabelBetondeckungBottom, cc.xy(7, 6));
		builder.add(mLabelBetondeckungCup, cc.xy(7, 8));
		builder.add(mLabelKorngroesse, cc.xy(7, 10));
		builder.add(jComboBoxBetondeckungTop, cc.xy(9, 4));
		builder.add(jComboBoxBetondeckungBottom, cc.xy(9, 6));
		builder.add(jComboBoxBetondeckungStahlpilz, cc.xy(9, 8));
		builder.add(mFieldKorngroesse, cc.xy(9, 10));
		// The settings rows continue from row 12. Nutzlast uses row 12 only for imports that are
		// neither Cubus nor Axis, and it pushes the anchor diameter down to row 14. The layout has
		// rows up to 15, so both rows fit.
		int row = 12;
		if(!mIsCubusImport && !mIsAxisImport) {
			builder.add(mLabelNutzlast, cc.xy(7, row));
			builder.add(mFieldNutzlast, cc.xy(9, row));
			row += 2;
		}
		if(mComboBoxAnchorDiameter != null) {
			builder.add(mLabelAnchorDiameter, cc.xy(7, row));
			builder.add(mComboBoxAnchorDiameter, cc.xy(9, row));
		}
		
		// Kommunikation group
		title = ATextResource.getText("LABEL_IMPORT_DIALOG_MESSAGE_TITLE");

		builder.addTitle(title, cc.xywh(11, 2, 3, 1));
		// The message split pane spans rows 4 to 13, next to the project and settings rows.
		builder.add(splitPane, cc.xywh(12, 4, 2, 10));
		
		// at first remove all components
		mProjectPanel.removeAll();
		// Repeated builds replace the old content instead of stacking a second panel under the
		// first.
		mProjectPanel.add(builder.getPanel());
	}

	protected abstract void initTable();

    /**
     * Creates the table panel
     * @return the table panel
     */
    private JComponent buildTablePanel() {
    	// initTable must set mTableModel and mCellRenderer, because the table is created from them
    	// right after this call.
    	initTable();
    	
		// create model and check the type of the column
		mPositionTable = new JTable(mTableModel);
		mPositionTable.setRowSelectionAllowed(false);
		mPositionTable.setShowHorizontalLines(false);
	    mPositionTable.setDefaultRenderer(Object.class, mCellRenderer);
		mPositionTable.getTableHeader().setReorderingAllowed(false);
		setTableList(null);

		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new FlowLayout());
		mTableScrollPane = new JScrollPane(mPositionTable);
		mTableScrollPane.setPreferredSize(new Dimension(TABLE_WIDTH, TABLE_HEIGHT));
		tablePanel.add(mTableScrollPane);

		// The scroll pane has just wrapped the table, so its parent is the viewport here. Simple
		// scroll mode repaints the whole view on each scroll step.
		if (mPositionTable.getParent() instanceof JViewport) {
			JViewport viewport = (JViewport) mPositionTable.getParent();
			viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		}
		return tablePanel;
	}

	/**
	 * Build the table header.
	 */
	protected abstract void buildTableHeader();
	
	/** 
	 * Init the text strings for the dialog window.
	 */
	protected void textInit() {
		mButtonCalculate.setText(ATextResource.getText("BUTTON_CALCULATE_POSITION"));
		mButtonApply.setText(ATextResource.getText("BUTTON_APPLY"));
		mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));

		mLabelProjectName.setText(ATextResource.getText("LABEL_IMPORT_DIALOG_PROJECTNAME"));
		mLabelProjectNumber.setText(ATextResource.getText("LABEL_IMPORT_DIALOG_PROJECTNUMBER"));
		mLabelBuildingPart.setText(ATextResource.getText("LABEL_IMPORT_DIALOG_BUILDINGPART"));
		mLabelPlanNumber.setText(ATextResource.getText("LABEL_IMPORT_DIALOG_PLANNUMBER"));
		mLabelFileName.setText(ATextResource.getText("LABEL_IMPORT_DIALOG_FILENAME"));
		mLabelBetondeckungTop.setText(ATextResource.getText("LABEL_LOAD_BETONUEBERDECKUNG_OBEN"));
		mLabelBetondeckungBottom.setText(ATextResource.getText("LABEL_LOAD_BETONUEBERDECKUNG_UNTEN"));
		mLabelBetondeckungCup.setText(ATextResource.getText("LABEL_LOAD_BETONUEBERDECKUNG_CUP"));
		mLabelKorngroesse.setText(ATextResource.getText("LABEL_LOAD_DMAX"));
		mLabelNutzlast.setText(ATextResource.getText("LABEL_LOAD_NUTZLAST_Q"));
		mLabelAnchorDiameter.setText(ATextResource.getText("LABEL_LOAD_ANCHOR_DIAMETER"));

		if (mButtonOpen != null)
			mButtonOpen.refreshTextStrings();
		if (mButtonPrint != null)
			mButtonPrint.refreshTextStrings();
		if (mButtonCreateExample != null)
			mButtonCreateExample.refreshTextStrings();
		
		// Header texts are rebuilt last, so a language change from update reaches the table
		// columns too.
		buildTableHeader();
	}

	/**
	 * Set the list for the data table.
	 * The table list is an list of data tyoe columns and the number of rows is variable.
	 * @param pTableList The table data
	 */
	public abstract void setTableList(Object[][] pTableList);

	/**
	 * Loads the modul specific Combo Boxes.
	 */
	public void loadComboBoxes() {
		ALoadPanel loadPanel = AGlobals.getLoadPanel();

		loadPanel.loadBetonTable(mComboBoxBeton, null);
	}

	/** 
	 * Clear the text fields for the dialog window.
	 */
	public void clearFields() {
		mFieldProjectName.setText("");
		mFieldProjectNumber.setText("");
		mFieldBuildingPart.setText("");
		mFieldPlanNumber.setText("");
		mFieldFileName.setText("");
	}
	
	/** 
	 * Set the text fields for the dialog window.
	 */
	protected void setFields() {
		AProjectV1 project = (AProjectV1)ALibGlobals.getProject();
		APosition position = (APosition) ALibGlobals.getProjectNode();
		mFieldProjectName.setText(project.getProjectName());
		mFieldProjectNumber.setText(project.getProjectNumber());
		mFieldBuildingPart.setText(project.getBuildingPart());
		mFieldPlanNumber.setText(project.getPlanNumber());
		mFieldKorngroesse.setText(String.valueOf(position.getDmax()));
		mFieldNutzlast.setText(String.valueOf(position.getQ()));
		
		// The setters work on the model with autoboxed values. A value the box does not contain
		// can still become the selection, and the getters below then return it.
		jComboBoxBetondeckungTop.getModel().setSelectedItem(position.getBUTop());
		jComboBoxBetondeckungBottom.getModel().setSelectedItem(position.getBUDown());
		jComboBoxBetondeckungStahlpilz.getModel().setSelectedItem(position.getCUP());
		
		if(mComboBoxAnchorDiameter != null) {
			// set Anchor Diameter
			mComboBoxAnchorDiameter.removeActionListener(this);
			// The model holds String items, so the int is turned into a String to match them.
			mComboBoxAnchorDiameter.setSelectedItem(String.valueOf(position.getMandatoryAnchorDiameter()));
			mComboBoxAnchorDiameter.addActionListener(this);
		}
	}

	/**
	 * set new project name
	 * @param pProjectName The name to be set
	 */
	public void setProjectName(String pProjectName) {
		mFieldProjectName.setText(pProjectName);
	}
	
	/**
	 * set new project number
	 * @param pProjectNumber The number to be set
	 */
	public void setProjectNumber(String pProjectNumber) {
		mFieldProjectNumber.setText(pProjectNumber);
	}

	/**
	 * set new building part
	 * @param pBuildingPart The building part to be set
	 */
	public void setBuildingPart(String pBuildingPart) {
		mFieldBuildingPart.setText(pBuildingPart);
	}

	/**
	 * set new engineer bureau
	 * @param pEngineerBureau The engineer bureau to be set
	 */
	public void setEngineerBureau(String pEngineerBureau) {
		mFieldEngineerBuraeu.setText(pEngineerBureau);
	}

	/**
	 * set new engineer name
	 * @param pEngineerName The engineer name to be set
	 */
	public void setEngineerName(String pEngineerName) {
		mFieldEngineerName.setText(pEngineerName);
	}

	/**
	 * set new national code
	 * @param pNationalCode The national code to be set
	 */
	public void setNationalCode(String pNationalCode) {
		mFieldNationalCode.setText(pNationalCode);
	}

	/**
	 * set new plan number
	 * @param pPlanNumber The plan number to be set
	 */
	public void setPlanNumber(String pPlanNumber) {
		mFieldPlanNumber.setText(pPlanNumber);
	}
	
	/**
	 * set new file name
	 * @param pFileName The file name to be set
	 */
	public void setFileName(String pFileName) {
		mFieldFileName.setText(pFileName);
	}
	
	/**
	 * set new import file
	 * @param pImportFile new import file
	 */
	public void setImportFile(File pImportFile) {
		mImportFile = pImportFile;
		// A null file fails here when getName is called.
		setFileName(mImportFile.getName());
	}
	
	/**
	 * get import file
	 * @return import file
	 */
	public static File getImportFile() {
		// Static access goes through the singleton. The result is null until a subclass sets
		// mInstance.
		if(mInstance != null)
			return mInstance.mImportFile;
		
		return null;
	}
	
	/**
	 * check whether it is Cubus import
	 * @return true for Cubus file
	 */
	public boolean isCubusImport() {
		return mIsCubusImport;
	}
	
	/**
	 * check whether it is Axis-Vm import
	 * @return true for Axis-Vm file
	 */
	public boolean isAxisImport() {
		return mIsAxisImport;
	}

	/**
	 * Enables the button.
	 * @param pEnabled The enabled state
	 */
	public void setApplyEnabled(boolean pEnabled) {
		if(mButtonApply != null)
			mButtonApply.setEnabled(pEnabled);
	}

	/**
	 * Enables the button.
	 * @param pEnabled The enabled state
	 */
	public void setPrintEnabled(boolean pEnabled) {
		if (mButtonPrint != null)
			mButtonPrint.setEnabled(pEnabled);
	}

	/**
	 * Enables the button.
	 * @param pEnabled The enabled state
	 */
	public void setCalculateEnabled(boolean pEnabled) {
		if (mButtonCalculate != null)
			mButtonCalculate.setEnabled(pEnabled);
	}
	
	/**
	 * Get the selected value of the combo box for Betondeckung Oben.
	 * @return The selected value
	 */
	public int getBetondeckungTop() {
	    // Unboxing throws if nothing is selected, that is, when the selection is null.
	    return (Integer) jComboBoxBetondeckungTop.getModel().getSelectedItem();
	}

	/**
	 * Get the selected value of the combo box for Betondeckung Unten.
	 * @return The selected value
	 */
	public int getBetondeckungBottom() {
	    return (Integer) jComboBoxBetondeckungBottom.getModel().getSelectedItem();
	}

	/**
	 * Get the selected value of the combo box for Betondeckung Stahlpilz.
	 * @return The selected value
	 */
	public int getBetondeckungStahlpilz() {
	    return (Integer) jComboBoxBetondeckungStahlpilz.getModel().getSelectedItem();
	}

	/**
	 * Get the value of the Korngroesse text field.
	 * @return The value of the text field
	 */
	public int getInputFieldKorngroesse() {
		return mFieldKorngroesse.getIntegerValue();
	}

	/**
	 * Inform the dialog that the import has been finished.
	 * @param pFinished The finish state
	 */
	public void setImportFinished(boolean pFinished) {
		if(pFinished) {
			setCalculateEnabled(false);
			// After the import is applied, Calculate is disabled and Cancel is relabelled Close.
			// It still only disposes the dialog.
			mButtonCancel.setText(ATextResource.getText("BUTTON_CLOSE"));
			writeInfoMessage(ATextResource.getText("INFO_IMPORT_FILE_APPLIED"));
		}
	}

	/**
	 * Get column number of column beton
	 * @return column number
	 */
	protected abstract int getColumnNumberBeton();

	/**
	 * Get column number of column status
	 * @return column number
	 */
	public abstract int getColumnNumberStatus();

	/**
	 * Scroll to a row.
	 * @param rowIndex The row to scroll
	 */
	public void scrollToVisible(int rowIndex) {
		if (!(mPositionTable.getParent() instanceof JViewport))
			return;
		
		JViewport viewport = (JViewport) mPositionTable.getParent();
		// With includeSpacing true, the cell rectangle includes the intercell gap. A negative row
		// gives an empty rectangle at y = 0 and no offset, so the view scrolls back to the top.
		Rectangle rect = mPositionTable.getCellRect(rowIndex, 0, true);
		Point pt = viewport.getViewPosition();
		int rowOffset = 0;
		
		if (rowIndex >= 0)
			rowOffset = 3;
		// The rectangle is made relative to the current view position and moved three rows lower,
		// so a few rows below the target stay visible. For example, with rows 16 px high, row 10
		// at y = 160 is asked to show down to y = 208.
		rect.setLocation(rect.x-pt.x, rect.y + rowOffset * rect.height -pt.y);
		viewport.scrollRectToVisible(rect);
	}

	/**
	 * inform the dialog about the start of the calculation
	 * @param pTableRow Row number in table
	 * @param pVisibleRow The row to make it visible
	 * @param pPositionName The name of the position
	 */
	public void informationStartCalculation(int pTableRow, int pVisibleRow, String pPositionName) {
		// The status column gets a text key, not display text. The cell renderer is expected to
		// translate it.
		mTableModel.setValueDirectAt("IMPORT_STATUS_W", pTableRow, getColumnNumberStatus());
		scrollToVisible(pVisibleRow);
	}
	
	/**
	 * inform the dialog about the end of the calculation
	 * @param pTableRow Row number in table
	 * @param pNewStatus The new status
	 */
	public void informationEndCalculation(int pTableRow, String pNewStatus) {
		// Toggle row
		if(pNewStatus.equals("IMPORT_STATUS_Y"))
			mTableModel.setValueDirectAt(Boolean.TRUE, pTableRow, COLUMN_NUMBER_SELECTION);
		
		mTableModel.setValueDirectAt(pNewStatus, pTableRow, getColumnNumberStatus());
		mPositionTable.repaint();
	}
	
	/**
	 * Sort by a specific column.
	 * @param pColumn The column number
	 * @param pIsAscent The ascent or descent state
	 */
	public void sortByColumn(int pColumn, boolean pIsAscent) {
		mTableModel.sortByColumn(pColumn, pIsAscent);
		// After sorting, row -1 scrolls the view back to the top.
		scrollToVisible(-1);
	}

	/**
	 * Write a new text into the message box.
	 */
	public void writeErrorMessage(String pErrorMessage) {
		mErrorMessageBox.append(pErrorMessage + "\n");
		// New text is appended at the end, but the caret goes back to 0, so the box stays scrolled
		// to its first message.
		mErrorMessageBox.setCaretPosition(0);
	}

	/**
	 * Write a new text into the message box.
	 */
	public void writeInfoMessage(String pInfoMessage) {
		mInfoMessageBox.append(pInfoMessage + "\n");
		mInfoMessageBox.setCaretPosition(0);
	}

	public void clearMessageBox() {
		mErrorMessageBox.setText("");
		mInfoMessageBox.setText("");
	}

	/**
	 * Get the number of colums.
	 * @return The number of columns
	 */
	public abstract int getNumberOfColumns();

	/**
	 * return the trace vector
	 * @return TraceVector
	 */
	public Vector<String> getTraceVector() {
		return mTraceVector;
	}
	
	/**
	 * set the trace vector
	 * @param pTraceVector Vector
	 */
	public void setTraceVector(Vector<String> pTraceVector) {
		mTraceVector = pTraceVector;
	}

	//-----------------------------------------------------------------------------------------------
	//
	// Action methods
	//
	//-----------------------------------------------------------------------------------------------
	
	/**
	 * Calculates the checked positions
	 * @param pEvent The ActionEvent
	 */
	private void buttonCalculate_actionPerformed(ActionEvent pEvent) {
		// Only the rows the model reports as selected are passed on for calculation.
		AImportTableBuilder.calculate(mTableModel.getIndexes());
	}

	/**
	 * apply the calculation results
	 * @param pEvent The ActionEvent
	 */
	private boolean buttonApply_actionPerformed(ActionEvent pEvent) {
		AProjectV1 project = (AProjectV1) ALibGlobals.getProject();
		if (mIsFirstApply) {
			String projectName = mFieldProjectName.getText().trim();
			String projectNumber = mFieldProjectNumber.getText().trim();
			String buildingPart = mFieldBuildingPart.getText().trim();
			String planNumber = mFieldPlanNumber.getText().trim();
			// Project data is considered only on the first Apply, and only when at least one of
			// the four fields has text.
			if (projectName.length() > 0 || projectNumber.length() > 0 || buildingPart.length() > 0 || planNumber.length() > 0) {
				// The user is asked only when the project already has a real name, meaning a name
				// that is not empty and not the default.
				if (project.getProjectName() != null && project.getProjectName().length() > 0 && !project.getProjectName().equals(ATextResource.getText("DEFAULT_PROJECT_NAME"))) {
					Object[] options = { ATextResource.getText("OPTION_UPDATE"), ATextResource.getText("OPTION_KEEP"), ATextResource.getText("OPTION_CANCEL") };
					// Three custom options are given, so the answers are index 0 (Update), 1
					// (Keep, which equals NO_OPTION) and 2 (Cancel, which equals CANCEL_OPTION).
					// Closing the question returns -1 and counts as Cancel.
					int response = JOptionPane.showOptionDialog(mFrame, ATextResource.getText("QUESTION_IMPORT_PROJECT"), "Dialog", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
					switch (response) {
						case JOptionPane.NO_OPTION:
							// Keep applies the results without touching the project data, but
							// marks the project changed. mIsFirstApply stays true, so the
							// question comes back on the next Apply.
							project.setProjectChanged(true);
							return AImportTableBuilder.apply();
						case JOptionPane.CANCEL_OPTION:
						case JOptionPane.CLOSED_OPTION:
							return false;
					}
				}

				// Empty fields never overwrite the values the project already has.
				if (projectName.length() > 0) {
					project.setProjectName(projectName);
				}
				if (projectNumber.length() > 0) {
					project.setProjectNumber(projectNumber);
				}
				if (buildingPart.length() > 0) {
					project.setBuildingPart(buildingPart);
				}
				if (planNumber.length() > 0) {
					project.setPlanNumber(planNumber);
				}
			}

			mIsFirstApply = false;
		}
		// This marks the project changed only after the fields were handled or on a later Apply.
		// Cancel returns earlier, without marking it.
		project.setProjectChanged(true);
		return AImportTableBuilder.apply();
	}

	/**
	 * Closes and exit the dialog
	 * @param e The ActionEvent
	 */
	private void buttonCancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	//-----------------------------------------------------------------------------------------------
	//
	// Listener methods
	//
	//-----------------------------------------------------------------------------------------------

	/**
	 * Interface ActionListener
	 * Handles the buttons and the anchor diameter combo box.
	 */
	public void actionPerformed(ActionEvent pEvent) {
		Object source = pEvent.getSource();

		if (source instanceof JButton) {
			JButton button = (JButton) source;
			String actionCommand = button.getActionCommand();
			if (actionCommand.equals(ACTION_CALCULATE))
				buttonCalculate_actionPerformed(pEvent); // click or Enter, see initComponents
			else if (actionCommand.equals(ACTION_APPLY)) {
				// The dialog closes only when apply reports success. On failure it stays open to
				// show the messages.
				boolean finishedSuccessfully = buttonApply_actionPerformed(pEvent);
				if(finishedSuccessfully) {
					buttonCancel_actionPerformed(pEvent);
				}
			} else if (actionCommand.equals(ACTION_CANCEL)) {
				buttonCancel_actionPerformed(pEvent);
			}
		} else if (source instanceof JComboBox) {
			JComboBox comboBox = (JComboBox) source;
			if(comboBox == mComboBoxAnchorDiameter) {
				// store the mandatory anchor diameter in the position
				APosition position = (APosition) ALibGlobals.getProjectNode();
				// This expects String items that parse as integers. Anything else throws
				// NumberFormatException.
				position.setMandatoryAnchorDiameter(Integer.parseInt((String) mComboBoxAnchorDiameter.getSelectedItem()));
			}
		}
	}

	// FocusListener, no action
	@Override
	public void focusGained(FocusEvent e) {

	}

	// FocusListener, no action
	public void focusLost(FocusEvent e) {

	}

	//-----------------------------------------------------------------------------------------------
	//
	// Observer method
	//
	//-----------------------------------------------------------------------------------------------

	/**
	 * Update the text strings for all Java Swing components.
	 * @param o The Observable
	 * @param arg The object list
	 */
	public void update(Observable o, Object arg) {
		textInit();
	}
	
	//-----------------------------------------------------------------------------------------------
	//
	// ScrollableInterface
	//
	//-----------------------------------------------------------------------------------------------
	
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableBlockIncrement(Rectangle pVisibleRect, int pOrientation, int pDirection) {
		if (pOrientation == SwingConstants.HORIZONTAL ) {
			// A block scroll moves one view width or height, minus one unit.
			return pVisibleRect.width - mMaxUnitIncrement;
		} else {
			return pVisibleRect.height - mMaxUnitIncrement;
		}
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	public int getScrollableUnitIncrement(Rectangle pVisibleRect, int pOrientation, int pDirection) {
		int currentPosition = 0;
		if (pOrientation == SwingConstants.HORIZONTAL) {
			currentPosition = pVisibleRect.x;
		} else {
			currentPosition = pVisibleRect.y;
		}

		if (pDirection < 0) {
			// Moving back goes to the previous multiple of mMaxUnitIncrement, or a full unit if
			// already on one. Since mMaxUnitIncrement is 1, the result is always 1.
			int newPosition = currentPosition - (currentPosition / mMaxUnitIncrement) * mMaxUnitIncrement;
			return newPosition == 0 ? mMaxUnitIncrement : newPosition;
		} else {
			// Moving forward goes to the next multiple of the unit. For example, with a unit of 10
			// and a position of 23, it returns 7.
			return ((currentPosition / mMaxUnitIncrement) + 1) * mMaxUnitIncrement - currentPosition;
		}
	}

	//-----------------------------------------------------------------------------------------------
	//
	// Intern classes
	//
	//-----------------------------------------------------------------------------------------------
	
	/**
	 * locale modified renderer of the Combo Box
	 */
	class AnchorDiameterComboBoxRenderer extends JLabel implements ListCellRenderer {

		public AnchorDiameterComboBoxRenderer() {
			setOpaque(true);
		}

		/**
		 * return the ListCellRendererComponent (Label)
		 * @return this label
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (value != null) {
				String text = value.toString();
				// An item of "0" means the diameter is chosen automatically. Other values are used
				// as text keys for the resource lookup.
				if (text.equals("0")) {
					setText(ATextResource.getText("ANCHOR_DIAMETER_AUTOMATICALLY"));
				} else {
					setText(ATextResource.getText(text));
				}
				// Right-to-left orientation lines up the diameter texts to the right. A null value
				// keeps the previous text, because the label is reused.
				setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			}
			try {
				if (isSelected) {
					setBackground(ADefines.COLOR_SELECTION_BACKGROUND);
					setForeground(Color.WHITE);
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
			} catch (Exception ex) {
				ex.printStackTrace(System.out);
			}
			return this;
		}
	}
    
}
