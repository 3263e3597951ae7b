/*
 * Builds the panel of the production export dialog that shows production positions in an editable
 * table, with two position filter checkboxes and a legend. The constructor creates the table
 * model, renderers, editors and selection listener, then installs an empty row array. setTableList
 * later replaces that array and hands it to the model, the selection listener and the checkbox
 * editor, so all three read the same rows. A row selection sends its stock up to the dialog
 * through setSelectedStock, checkbox clicks switch position groups in the model, and text resource
 * changes refill the labels and headers.
 */
package com.dradaren.eList.production.gui;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ATextResource;

import com.dradaren.eList.production.control.ProductionTableSelectionListener;
import com.dradaren.eList.production.control.TableCheckBoxRenderer;
import com.dradaren.eList.production.model.ProductionTableModel;
import com.dradaren.eList.production.model.TableCheckBoxEditor;
import com.dradaren.eList.production.model.TableLabelCellRenderer;
import com.dradaren.eList.production.model.TableTextFieldEditor;
import com.dradaren.ironList.production.dao.AStock;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Acts as observer of the text resources for language changes and as action listener for its own
 * two checkboxes.
 */
public class ProductionTablePane extends JPanel implements ActionListener, Observer {

	/**
	 * Text resource keys for the legend, the two checkboxes and each column header; they are
	 * looked up again on every text change.
	 */
	private static final String LEGEND_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_LEGEND";
	
	private static final String PRIMARY_CHECKBOX_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_PRIMARY_CHECKBOX";
	
	private static final String SECONDARY_CHECKBOX_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_SECONDARY_CHECKBOX";
	
	private static final String HEADER_PPSLIGHT_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_HEADER_PPSLIGHT";
	
	private static final String HEADER_POSITION_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_HEADER_POSITION";
	
	private static final String HEADER_FENR_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_HEADER_FENUMBER";
	
	private static final String HEADER_FERNR_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_HEADER_FERNUMBER";
	
	private static final String HEADER_NUMBER_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_HEADER_COUNT";
	
	private static final String HEADER_DIAMETER_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_HEADER_DIAMETER";
	
	private static final String HEADER_LENGTH_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_HEADER_LENGTH";

	private static final String HEADER_MATERIAL_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_HEADER_MATERIAL";

	private static final String HEADER_TB_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_HEADER_TERM_BEGIN";

	private static final String HEADER_TE_KEY = "LABEL_PRODUCTION_EXPORT_TABLE_HEADER_TERM_END";
	
	/**
	 * Column indexes into every row array; the selection listener reads COLUMN_NUMBER_MATERIAL to
	 * find a row's AStock, and users cannot reorder columns, so view and model order stay the
	 * same.
	 */
	public static final int COLUMN_NUMBER_SELECTION = 0;
	
	public static final int COLUMN_NUMBER_PPSLIGHT = 1;
	
	public static final int COLUMN_NUMBER_POSITION = 2;
	
	public static final int COLUMN_NUMBER_FENR = 3;
	
	public static final int COLUMN_NUMBER_FERNR = 4;
	
	public static final int COLUMN_NUMBER_PCS = 5;
	
	public static final int COLUMN_NUMBER_DIAMETER = 6;
	
	public static final int COLUMN_NUMBER_LENGTH = 7;
	
	public static final int COLUMN_NUMBER_MATERIAL = 8;

	public static final int COLUMN_NUMBER_TB = 9;

	public static final int COLUMN_NUMBER_TE = 10;
	
	/**
	 * Equals the highest column index plus one; it sizes the header array and the empty row array
	 * and bounds the column setup loop.
	 */
	public static final int NUMBER_OF_COLUMNS = 11;
	
    //Header der Liste
    private static final String SELECTION_COL = " ";
    
    //Farbe für Editierfelder in disabled Mode
    public static final Color DISABLED_TABLE_FIELD = new Color(240, 240, 240);
    
    //Besondere Attribute für jTable
    //-------------------------------------------
    private static final int TABLE_WIDTH = 800;
    
    /**
     * TABLE_WIDTH and TABLE_HEIGHT give the scroll pane its preferred size of 800 by 180 pixels.
     */
    private static final int TABLE_HEIGHT = 180;
    
    private JScrollPane mTableScrollPane = null;
    
    private JLabel mLegendLabel = new JLabel();
    
    /**
     * Both checkboxes start selected and are shown only when the model reports hasBaronCBoxSteels
     * for the current data.
     */
    private JCheckBox mPrimaryPositionsCheckBox = new JCheckBox();
    
    private JCheckBox mSecondaryPositionsCheckBox = new JCheckBox();
    
    private JTable mPositionTable = null;
    
    //Header für Tabelle
    private String [] mListHeader = null;
  
    //Tabellendaten als Arrays
    private Object [][] mTableList = null;
  
    //CellRenderer-Objekt für die Tabelle
    private TableLabelCellRenderer mLabelCellRenderer = null;
    
    //Weitere Field für TableCellRenderer und Editoren
    //-----------------------------------------------
    private TableCheckBoxRenderer mCheckBoxRenderer = null;
    
    /**
     * The checkbox editor gets the row array directly, so setTableList updates it along with the
     * model and the selection listener.
     */
    private TableCheckBoxEditor mCheckBoxEditor = null;
    
    private TableTextFieldEditor mTextFieldEditor = null;
    
    private ProductionTableSelectionListener mTableSelectionListener = null;
    
    /**
     * Created once for the pane's lifetime; setTableList only swaps its data.
     */
    private ProductionTableModel mTableModel = null;
    
    /**
     * Receives the selected stock through setStock.
     */
    private ProductionExportDialog mParent = null;
    
    /**
     * 
     * @param pParent das übergeordnete Panel
     */
    public ProductionTablePane(ProductionExportDialog pParent) {
        super();
        
        // Because the pane registers as observer below, update() can later run textInit and
        // headerInit again whenever the text resources change.
        mParent = pParent;
        
        //Texte Registrieren
        //------------------
        ATextResource.addObserver(this);
        
        //Initialisiere die Tabelle
        //-------------------------
        buildTablePanel();
        
        //Texte setzen
        //------------
        textInit();
    }
    
    /**
     * Initialisierung der Tabellendarstellung mit TableModel und CellRendern
     */
    private void buildTablePanel() {
    	
    	System.out.println("mbhEList/src-dradaren/../ProductionTablePane.buildTablePanel(begin)");
    	// Renderers and editors are created before setTableList(null) below, which assigns them to
    	// the columns.
    	mLabelCellRenderer = new TableLabelCellRenderer();
    	mCheckBoxRenderer = new TableCheckBoxRenderer();
    	
    	//Initialisiere Objekte für TableModel und Editoren
        //------------------------------------------------
    	mTableModel = new ProductionTableModel();
    	// Each editor gets its own component, and the text editor is also given the table model.
    	mCheckBoxEditor = new TableCheckBoxEditor(new JCheckBox());
    	mTextFieldEditor = new TableTextFieldEditor(new JTextField(), mTableModel);
    	
    	//Tabelle besorgen
        //----------------
        mPositionTable = new JTable(mTableModel);
        
        //Erlaubt keine Änderung der Col-Order
        mPositionTable.getTableHeader().setReorderingAllowed(false);        
        
        //TableSelectionListeners anmelden
        mPositionTable.setSelectionBackground(AConstants.COLOR_SELECTION_BACKGROUND);
        // The listener starts without data; the setTableList(null) call below gives it an empty
        // array before any row can be selected.
        mTableSelectionListener = new ProductionTableSelectionListener(this, mTableModel);
        ListSelectionModel rowSM = mPositionTable.getSelectionModel();
        // Single selection keeps exactly one row selected after a change, which the listener uses
        // to choose its index.
        rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        rowSM.addListSelectionListener(mTableSelectionListener);
        
        //Applicate Tabledata on Table
        //---------------------------
        setTableList(null);
        
        //Panel anmelden
        //--------------
        setLayout(new FlowLayout());
        // getTablePanel wraps the table in a scroll pane, so the viewport check below can only
        // succeed after this call.
        add(getTablePanel());
        
        //Scrollmode des Viewports auf einfachen Modus setzen
        //----------------------------------------
        if (mPositionTable.getParent() instanceof JViewport) {
        	System.out.println("mbhEList/src-dradaren/../ProductionTablePane.buildTablePanel(1)");
            JViewport theViewport = (JViewport) mPositionTable.getParent();
            // Simple scroll mode redraws the whole visible area on each scroll instead of copying
            // pixels.
            theViewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        }
    } //buildTablePanel
    
    /**
     * Erzeugt das Panel mit den Auswahlboxen, der Legende und der Tabelle.
     * @return das aufgebaute Panel
     */
    private JPanel getTablePanel() {
    	// Both checkboxes are selected and wired to this pane before layout; their clicks arrive
    	// in actionPerformed.
    	mPrimaryPositionsCheckBox.setSelected(true);
    	mPrimaryPositionsCheckBox.addActionListener(this);
    	mSecondaryPositionsCheckBox.setSelected(true);
    	mSecondaryPositionsCheckBox.addActionListener(this);
    	//Scollbare Tabelle
        mTableScrollPane = new JScrollPane(mPositionTable);
        mTableScrollPane.setPreferredSize(new Dimension(TABLE_WIDTH, TABLE_HEIGHT));
    	
        // Five columns and five rows: the checkboxes sit in column 2 of rows 1 and 3, the legend
        // in column 5 of row 3, and the scroll pane spans all five columns in row 5. Row 2 has
        // zero height, and column 4 grows to push the legend to the right.
        FormLayout layout = new FormLayout(
                "1px, pref, 10px, fill:pref:grow, pref",
                "pref, 0px, pref, 1dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(0, 0, 0, 0));
        CellConstraints cc = new CellConstraints();

        builder.add(mPrimaryPositionsCheckBox, cc.xy(2, 1));
        builder.add(mSecondaryPositionsCheckBox, cc.xy(2, 3));
        builder.add(mLegendLabel, cc.xy(5, 3));
        builder.add(mTableScrollPane, cc.xywh(1, 5, 5, 1));
        return builder.getPanel();
    }
    
    /**
     * Erzeuge Header für die Produktionsdaten
     */        
    private void buildTableHeader() {
   		//Array für Header erzeugen
        if (mListHeader == null) {
        	// The header array is created only once; later calls reuse it and only refill its
        	// texts.
        	mListHeader = new String[NUMBER_OF_COLUMNS];		
        }
        
        //Neue Einträge im Array setzen
        this.headerInit();
    }
        
    /**
     * Speicherung der Produktionsdaten und Registrierung des
     * TableListeners
     * @param pTableList Produktionsdaten für die Tabellendarstellung
     * 
     */
    public void setTableList(Object[][] pTableList) {
    	System.out.println("mbhEList/src-dradaren/../ProductionTablePane.setTableList() tableList=" + pTableList);
        //Tabellendaten zwischenspeichern
        mTableList = pTableList; 
        
        //Header erzeugen
        //------------------------
        buildTableHeader();
        
        //Wenn Tablelist == null ist sollte mindestens ein Array mit
        //Anzahl 0 bestehen
        //--------------------------------------------------------
        if (mTableList == null) {
            // A null list becomes an empty array with NUMBER_OF_COLUMNS columns, so the model, the
            // listener and the editor never get null; the constructor's call yields zero rows.
            mTableList = new Object[0][NUMBER_OF_COLUMNS];
        }
        
        // Model, selection listener and checkbox editor are all handed this array, and the
        // listener reads rows from it by index, so all three must be updated together when the
        // data changes.
        mTableModel.setDataVector(mTableList, mListHeader);
        mTableSelectionListener.setTableList(mTableList);
        mCheckBoxEditor.setTableList(mTableList);
        
        //Setze neue Column-Daten
        //-----------------------
        TableColumnModel colModel = mPositionTable.getColumnModel();
        for (int ii = 0; ii < NUMBER_OF_COLUMNS; ii++) {
            TableColumn tblCol = colModel.getColumn(ii);
            switch (ii) {
                // The selection column shows and edits a checkbox, is at most 10 pixels wide and
                // cannot be resized.
                case COLUMN_NUMBER_SELECTION:
                	tblCol.setCellRenderer(mCheckBoxRenderer);
                	tblCol.setCellEditor(mCheckBoxEditor);
                	tblCol.setMaxWidth(10);
                	tblCol.setResizable(false);
                	break;
                // This column only gets the label renderer and no editor, with a fixed preferred
                // width of 20 pixels.
                case COLUMN_NUMBER_PPSLIGHT:
                	tblCol.setCellRenderer(mLabelCellRenderer);
                	tblCol.setPreferredWidth(20);
                	tblCol.setResizable(false);
                	break;
                // Position and all later columns share one text editor and the label renderer;
                // only the position column is locked in width.
                case COLUMN_NUMBER_POSITION:
                	tblCol.setCellEditor(mTextFieldEditor);
                    tblCol.setCellRenderer(mLabelCellRenderer);
                    tblCol.setPreferredWidth(60);
                    tblCol.setResizable(false);
                    break;
                // The two number columns need at least 40 pixels, and the columns after them need
                // at least 60.
                case COLUMN_NUMBER_FENR:
                	tblCol.setCellEditor(mTextFieldEditor);
                    tblCol.setCellRenderer(mLabelCellRenderer);
                    tblCol.setMinWidth(40);
                    break;
                case COLUMN_NUMBER_FERNR:
                	tblCol.setCellEditor(mTextFieldEditor);
                    tblCol.setCellRenderer(mLabelCellRenderer);
                    tblCol.setMinWidth(40);
                    break;
                case COLUMN_NUMBER_PCS:
                	tblCol.setCellEditor(mTextFieldEditor);
                    tblCol.setCellRenderer(mLabelCellRenderer);
                    tblCol.setMinWidth(60);
                    break;
                case COLUMN_NUMBER_DIAMETER:
                	tblCol.setCellEditor(mTextFieldEditor);
                    tblCol.setCellRenderer(mLabelCellRenderer);
                    tblCol.setMinWidth(60);
                    break;
                case COLUMN_NUMBER_LENGTH:
                	tblCol.setCellEditor(mTextFieldEditor);
                    tblCol.setCellRenderer(mLabelCellRenderer);
                    tblCol.setMinWidth(60);
                    break;
                case COLUMN_NUMBER_MATERIAL:
                	tblCol.setCellEditor(mTextFieldEditor);
                    tblCol.setCellRenderer(mLabelCellRenderer);
                    tblCol.setMinWidth(60);
                    break;
                case COLUMN_NUMBER_TB:
                	tblCol.setCellEditor(mTextFieldEditor);
                    tblCol.setCellRenderer(mLabelCellRenderer);
                    tblCol.setMinWidth(60);
                    break;
                case COLUMN_NUMBER_TE:
                	tblCol.setCellEditor(mTextFieldEditor);
                    tblCol.setCellRenderer(mLabelCellRenderer);
                    tblCol.setMinWidth(60);
                    break;
                // Every index from 0 to 10 has its own case, so with the loop bound of
                // NUMBER_OF_COLUMNS this branch is not reached.
                default:
                    break;
            }
        }
        
        // Visibility is recomputed from the model on every call, so the checkboxes can appear or
        // vanish when the list changes.
        mPrimaryPositionsCheckBox.setVisible(mTableModel.hasBaronCBoxSteels());
        mSecondaryPositionsCheckBox.setVisible(mTableModel.hasBaronCBoxSteels());
    }
    
    /**
     * Gibt die Tabelle als direkte Arrayrepräsentation zurück
     * @return die Tabelle mit den Produktionsdaten
     */
    public Object[][] getTableList() {
        // Returns the stored array itself; after setTableList(null) this is the empty array, not
        // null.
        return mTableList;
    }
    
    /**
     * Sets the translated texts; runs at construction and again on each text resource update.
     */
    private void textInit() {
    	mLegendLabel.setText(ATextResource.getText(LEGEND_KEY));
    	mPrimaryPositionsCheckBox.setText(ATextResource.getText(PRIMARY_CHECKBOX_KEY));
    	mSecondaryPositionsCheckBox.setText(ATextResource.getText(SECONDARY_CHECKBOX_KEY));
    }
    
    /**
     * Fills the existing header array in place, so buildTableHeader must have created it first;
     * the selection column keeps a blank header.
     */
    private void headerInit() {
    	mListHeader[COLUMN_NUMBER_SELECTION] = SELECTION_COL;
    	mListHeader[COLUMN_NUMBER_PPSLIGHT] = ATextResource.getText(HEADER_PPSLIGHT_KEY);
        mListHeader[COLUMN_NUMBER_POSITION] = ATextResource.getText(HEADER_POSITION_KEY);
        mListHeader[COLUMN_NUMBER_FENR] = ATextResource.getText(HEADER_FENR_KEY);
        mListHeader[COLUMN_NUMBER_FERNR] = ATextResource.getText(HEADER_FERNR_KEY);
        mListHeader[COLUMN_NUMBER_PCS] = ATextResource.getText(HEADER_NUMBER_KEY);
        mListHeader[COLUMN_NUMBER_DIAMETER] = ATextResource.getText(HEADER_DIAMETER_KEY);
        mListHeader[COLUMN_NUMBER_LENGTH] = ATextResource.getText(HEADER_LENGTH_KEY);
        mListHeader[COLUMN_NUMBER_MATERIAL] = ATextResource.getText(HEADER_MATERIAL_KEY);
        mListHeader[COLUMN_NUMBER_TB] = ATextResource.getText(HEADER_TB_KEY);
        mListHeader[COLUMN_NUMBER_TE] = ATextResource.getText(HEADER_TE_KEY);
    }
    
    /**
     * Teil des Tabellenlisteners. An dieser Stelle wird die
     * selektierte Tabellenzeile übertragen.
     * 
     * @param pStock 
     */
    public void setSelectedStock(AStock pStock) {
        // Called by the selection listener; the stock goes straight on to the dialog.
        mParent.setStock(pStock);
    }

    public void update(Observable o, Object arg) {
		//Texte übersetzen		
		textInit();
		// Rewrites the entries of the same header array that setTableList passed to the model.
		headerInit();
	}    

	public ProductionTableModel getTableModel() {
		return mTableModel;
	}


	/**
	 * Each checkbox maps to one model setter with its new state; for example, unticking the
	 * secondary box calls setSecondaryPositionsSelected(false).
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == mPrimaryPositionsCheckBox) {
			mTableModel.setPrimaryPositionsSelected(mPrimaryPositionsCheckBox.isSelected());			
		}
		else if(source == mSecondaryPositionsCheckBox) {
			mTableModel.setSecondaryPositionsSelected(mSecondaryPositionsCheckBox.isSelected());
		}
	}
}
