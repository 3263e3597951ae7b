package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.table.SortButtonRenderer;
import ch.aliter.jALib.swing.table.TableHeaderListener;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.production.control.AncoplusTableModelListener;
import com.dradaren.anco2002.production.control.ProductionTableSelectionListener;
import com.dradaren.anco2002.production.model.AncoplusTableModel;
import com.dradaren.anco2002.production.util.ColorManager;
import com.dradaren.anco2002.util.TableComboBoxEditor;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The class builds the ANCOplus table, with a smaller height when shown together with the ZEUS table.
 * <br>
 * Interface
 * <br>
 * <ul>
 * <li>None
 * </ul>
 */
public class AncoplusTablePane extends JPanel implements KeyListener, Observer
{
  /** Selection column title */
  private static final String SELECTION_COL = " ";

  /** Table line hight */
  private static final int TABLE_ROW_HIGHT = 20;

  /** Table width */
  private static final int TABLE_WIDTH = 1100;

  /** Table height */
  private static final int TABLE_HEIGHT_ANCOPLUS_ONLY = 300;

  /** Table height */
  private static final int TABLE_HEIGHT_WITH_ZEUS = 180;

  /** Selection */
  public static final int COLUMN_NUMBER_SELECTION = 0;

  /** PPS light */
  public static final int COLUMN_NUMBER_PPSLIGHT = 1;

  /** Position */
  public static final int COLUMN_NUMBER_POSITION = 2;

  /** FE number */
  public static final int COLUMN_NUMBER_FENR = 3;

  /** FE R number */
  public static final int COLUMN_NUMBER_FERNR = 4;

  /** Type */
  public static final int COLUMN_NUMBER_TYPE = 5;

  /** Pcs */
  public static final int COLUMN_NUMBER_PCS = 6;

  /** Color */
  public static final int COLUMN_NUMBER_COLOR = 7;

  /** The number of constant table columns */
  public static final int NUMBER_OF_CONSTANT_COLUMNS = 8;

  /** default table distance columns */
  public static final int DEFAULT_NUMBER_OF_DISTANCE_COLUMNS = 13;

  /** The resource key */
  private static final String TITLE_KEY = "production.gui.AncoplusTablePane.titleLabel";

  /** The resource key */
  private static final String LEGEND_KEY = "production.gui.AncoplusTablePane.legendLabel";

  /** The resource key */
  private static final String HEADER_PPSLIGHT_KEY = "production.gui.AncoplusTablePane.headerPPSLight";
  
  /** The resource key */
  private static final String HEADER_POSITION_KEY = "production.gui.AncoplusTablePane.headerPosition";

  /** The resource key */
  private static final String HEADER_FENR_KEY = "production.gui.AncoplusTablePane.headerFeNr";

  /** The resource key */
  private static final String HEADER_FERNR_KEY = "production.gui.AncoplusTablePane.headerFeRnr";

  /** The resource key */
  private static final String HEADER_TYPE_KEY = "production.gui.AncoplusTablePane.headerType";

  /** The resource key */
  private static final String HEADER_NUMBER_KEY = "production.gui.AncoplusTablePane.headerNumber";

  /** The resource key */
  private static final String HEADER_COLOR_KEY = "production.gui.AncoplusTablePane.headerColor";

  /** The resource key */
  private static final String HEADER_STATUS_KEY = "production.gui.AncoplusTablePane.headerStatus";

  /** The background color for disabled table fields */
  public static final Color DISABLED_TABLE_FIELD = new Color(240,240,240);

  private JScrollPane mTableScrollPane = null;

  /** The title label */
  private JLabel mTitleLabel = new JLabel();

  /** The legend label */
  private JLabel mLegendLabel = new JLabel();

  /** The position table component */
  private JTable mPositionTable = null;

  /** The table header list */
  private String [] mListHeader = null;

  /** The table list */
  private Object [][] mTableList = null;

  /** Renderer for the select boolean */
  private TableCheckBoxRenderer mCheckBoxRenderer = null;

  /** Renderer for the table header */
  private SortButtonRenderer mSortButtonRenderer = null;

  /** Renderer for the table header */
  private ATableHeaderRenderer mTableHeaderRenderer = null;

  /** Editor for text fields */
  private ProductionTextFieldEditor mTextFieldEditor = null;

  /** Editor for the select boolean   */
  private AncoplusCheckBoxEditor mCheckBoxEditor = null;

  /** Editor for the color column */
  private TableComboBoxEditor mColorCodeComboBoxEditor = null;

  /** Renderer for the label cells */
  private AncoplusLabelCellRenderer mLabelCellRenderer = null;

  /** The ANCOplus table model listener */
  private AncoplusTableModelListener mTableModelListener = null;

  /** The table selection listener */
  private ProductionTableSelectionListener mTableSelectionListener = null;

  /** The ANCOplus table model */
  private AncoplusTableModel mTableModel = null;

  /** The color ComboBox */
  private JComboBox mColorCodeComboBox = null;

  /** Manages the product colors */
  private ColorManager mColorManager = new ColorManager();

  /** TableHeader listener */
  private TableHeaderListener mTableHeaderListener = null;

  /** Column number for satus manipulation */
  private int mColumnNumberStatus;

  /** number of distance columns=(x1,x2,x3...x?) */
  private int mDistanceColumnCount = DEFAULT_NUMBER_OF_DISTANCE_COLUMNS;

  /** table column count including distance columns */
  private int mColumnCount;

  /** Table height */
  private int mTableHeight;
  
  /**
   * Constructor
   * @param pWithZeusTable boolean flag
   */
  public AncoplusTablePane( boolean pWithZeusTable )
  {
    // The ZEUS table shares the window, so the scroll pane gets 180 px instead of 300 px; the
    // width stays 1100 px either way.
    mTableHeight = pWithZeusTable ? TABLE_HEIGHT_WITH_ZEUS : TABLE_HEIGHT_ANCOPLUS_ONLY;
    // Registering as an observer makes every language change call update(), which relabels the
    // title and legend.
    ATextResource.addObserver(this);
    // The color list must be ready before buildTablePanel, which fills the color combo box from
    // it.
    mColorManager.init();
    // Labels are built empty and get their text only in updateLanguage, so this order must stay.
    buildTablePanel();
    updateLanguage();
  }

  /**
   * Builds the tabble panel with the ANCOPlus table
   */
  private void buildTablePanel ()
  {
    mCheckBoxRenderer = new TableCheckBoxRenderer();
    TableComboBoxRenderer pColorCodeRenderer = new TableComboBoxRenderer();
    mSortButtonRenderer = new SortButtonRenderer();
    mTableHeaderRenderer = new ATableHeaderRenderer();
    mLabelCellRenderer = new AncoplusLabelCellRenderer();
    mColorCodeComboBox = new JComboBox( mColorManager.getProductColorList() );
    mColorCodeComboBox.setRenderer(pColorCodeRenderer);

    // The listeners and editors below take the model or its data, so the model must exist first.
    mTableModelListener = new AncoplusTableModelListener();

    mTableModel = new AncoplusTableModel( this );
    mTableModel.addTableModelListener( mTableModelListener);
    mCheckBoxEditor = new AncoplusCheckBoxEditor( new JCheckBox() );
    mTextFieldEditor = new ProductionTextFieldEditor(new JTextField(), mTableModel);
    mColorCodeComboBoxEditor = new TableComboBoxEditor(mColorCodeComboBox, mTableModel);
    
    mPositionTable = new JTable(mTableModel);
    mPositionTable.getTableHeader().setReorderingAllowed(false);

    mPositionTable.setSelectionBackground(ADefines.COLOR_SELECTION_BACKGROUND);
    mPositionTable.addKeyListener( this );
    mPositionTable.setRowHeight(TABLE_ROW_HIGHT);

    // setup the table listener
    mTableSelectionListener = new ProductionTableSelectionListener( mTableModel, COLUMN_NUMBER_TYPE);
    ListSelectionModel rowSelectionModel = mPositionTable.getSelectionModel();
    rowSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    rowSelectionModel.addListSelectionListener(mTableSelectionListener);

    // Installs an empty 0-row data vector, so the column model exists and the renderers and
    // editors get attached before any data arrives.
    setTableList(null);

    this.setLayout(new FlowLayout());
    // getTablePanel wraps the table in a scroll pane, and only after that is the table's parent a
    // JViewport.
    this.add( getTablePanel() );
    
    if( mPositionTable.getParent() instanceof JViewport )
    {
      JViewport jv = (JViewport) mPositionTable.getParent();
      // Simple scroll mode repaints the whole viewport on each scroll instead of blitting,
      // avoiding stale pixels from the custom renderers.
      jv.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    }
    
  }

  /**
   * Returns the panel containing the position list
   * @return the panel containing the position list
   */
  private JPanel getTablePanel()
  {
    mTitleLabel.setFont(ADefines.FONT_DIALOG_BOLD_12);
    mTitleLabel.setForeground(Color.blue);

    mTableScrollPane = new JScrollPane( mPositionTable );
    mTableScrollPane.setPreferredSize( new Dimension(TABLE_WIDTH, mTableHeight) );

    // Create a form builder
    FormLayout layout = new FormLayout(
      "pref, 10px, fill:pref:grow",
      "pref, 2px, pref"
      );

    PanelBuilder builder = new PanelBuilder(layout);
    builder.setBorder(new EmptyBorder(0, 0, 0, 0));
    CellConstraints cc = new CellConstraints();

    builder.add(mTitleLabel, cc.xy(1, 1));
    builder.add(mLegendLabel, cc.xy(3, 1));
    // The scroll pane spans all three columns of the form, under both the title and the legend.
    builder.add(mTableScrollPane, cc.xywh(1, 3, 3, 1));

    return builder.getPanel();
  }

  /**
   * Fills the table header array
   * @param pNumberOfColumns Number of the tabe columns
   */
  private void buildTableHeader( int pNumberOfColumns)
  {
    // The array is only allocated once, so pNumberOfColumns must not grow on later calls; the
    // distance column count is never changed here, so the size stays 8 + 13 + 1 = 22.
    if( mListHeader == null)
    {
      mListHeader = new String[pNumberOfColumns];
    }

    int col=0;
    // The order must match the COLUMN_NUMBER_* constants; the constant headers are resource keys,
    // not displayed text.
    mListHeader[col++] = SELECTION_COL;
    mListHeader[col++] = HEADER_PPSLIGHT_KEY;
    mListHeader[col++] = HEADER_POSITION_KEY;
    mListHeader[col++] = HEADER_FENR_KEY;
    mListHeader[col++] = HEADER_FERNR_KEY;
    mListHeader[col++] = HEADER_TYPE_KEY;
    mListHeader[col++] = HEADER_NUMBER_KEY;
    mListHeader[col++] = HEADER_COLOR_KEY;

    for (int ii=1;ii<=mDistanceColumnCount;ii++)
    {
      // Distance headers are plain labels x1 to x13, not resource keys.
      mListHeader[col++] = "x"+String.valueOf(ii);
    }

    // The status column directly follows the last distance column, at index 8 + 13 = 21 by
    // default.
    mColumnNumberStatus = col;
    mListHeader[mColumnNumberStatus] = HEADER_STATUS_KEY;

  }

  /**
   * Set the table list
   * @param pTableList The list to be registered
   */
  public void setTableList( Object [][] pTableList )
  {
    mTableList = pTableList;
    // Eight constant columns, the distance columns, and one status column: 8 + 13 + 1 = 22.
    mColumnCount = NUMBER_OF_CONSTANT_COLUMNS+mDistanceColumnCount+1;
    buildTableHeader(mColumnCount);

    if( mTableList == null )
    {
      // A null list becomes an empty table with the full column count, so the model and listeners
      // never get null.
      mTableList = new Object[0][mColumnCount];
    }
    
    // setDataVector rebuilds the column model, so every column's renderers and editors have to be
    // set again in the loop below.
    mTableModel.setDataVector( mTableList,  mListHeader);
    // All listeners and editors share this one array and must be given it together, or they will
    // read different data.
    mTableModelListener.setDataVector( mTableList );
    mTableSelectionListener.setTableList( mTableList );
    mCheckBoxEditor.setTableList( mTableList );

    TableColumnModel columnModel = mPositionTable.getColumnModel();
    TableColumn column;

    for( int ii=0; ii<mColumnCount; ii++ )
    {
      column = columnModel.getColumn( ii );

      switch (ii )
      {
        case COLUMN_NUMBER_SELECTION:
          column.setHeaderRenderer( mTableHeaderRenderer );
          column.setCellRenderer( mCheckBoxRenderer );
          column.setCellEditor(mCheckBoxEditor );
          column.setMaxWidth(10);
          column.setResizable( false );
          break;

        case COLUMN_NUMBER_PPSLIGHT:
          column.setHeaderRenderer( mTableHeaderRenderer );
          column.setCellRenderer( mLabelCellRenderer );
          column.setPreferredWidth(20);
          column.setResizable( false );
          break;

        case COLUMN_NUMBER_POSITION:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellEditor(mTextFieldEditor);
          column.setCellRenderer( mLabelCellRenderer );
          column.setPreferredWidth(220);
          column.setResizable( false );
          break;

        case COLUMN_NUMBER_FENR:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellEditor(mTextFieldEditor);
          column.setCellRenderer( mLabelCellRenderer );
          column.setMinWidth(30);
          break;

        case COLUMN_NUMBER_FERNR:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellEditor( mTextFieldEditor );
          column.setCellRenderer( mLabelCellRenderer );
          column.setMinWidth(30);
          break;

        case COLUMN_NUMBER_TYPE:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellEditor(mTextFieldEditor );
          column.setCellRenderer( mLabelCellRenderer );
          column.setPreferredWidth(100);
          column.setResizable( false );
          break;

        case COLUMN_NUMBER_PCS:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellEditor(mTextFieldEditor);
          column.setCellRenderer( mLabelCellRenderer );
          column.setMinWidth(60);
          break;

        case COLUMN_NUMBER_COLOR:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellEditor(mColorCodeComboBoxEditor);
          column.setCellRenderer( mLabelCellRenderer );
          column.setPreferredWidth(100);
          break;
        default:
        {
          column.setHeaderRenderer( mSortButtonRenderer );
          // The status column gets no editor of its own, so it cannot be edited through this
          // table.
          if( ii == mColumnNumberStatus )
          {
            column.setCellRenderer( mLabelCellRenderer );
            column.setPreferredWidth(80);
            column.setResizable( false );
          }
          else
          {
            // Any other non-constant column is a distance column, edited as text and capped at 50
            // px.
            column.setCellEditor(mTextFieldEditor);
            column.setCellRenderer( mLabelCellRenderer );
            column.setMaxWidth(50);
          }
        }
      }
    }

    // Set up the listener
    JTableHeader header = mPositionTable.getTableHeader();
    if( mTableHeaderListener == null )
    {
      mTableHeaderListener = new TableHeaderListener( header, mSortButtonRenderer);
    }
    // The listener is removed before it is added so repeated calls do not register it twice on the
    // header.
    header.removeMouseListener( mTableHeaderListener );
    header.addMouseListener( mTableHeaderListener );

    mPositionTable.requestFocus();
  }

  /**
   * This method selects the cell referenced by the two parameters.
   * @param pRow The selected row
   * @param pColumn The selected column
   */
  public void cellRequestFocus( final int pRow, final int pColumn )
  {
    // Row selection happens at once; focus and editing wait for invokeLater so they run after
    // pending events have been handled.
    mPositionTable.setRowSelectionInterval(pRow,pRow);

    SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
        // start editing the cell and select its text
        mPositionTable.requestFocusInWindow();
        // toggle and extend are both true here, which JTable treats as moving the anchor and lead
        // without changing the selection.
        mPositionTable.changeSelection(pRow, pColumn, true, true);
        mPositionTable.editCellAt(pRow, pColumn);
        Component pos = mPositionTable.getEditorComponent();
        if (pos != null)
        {
          pos.requestFocus();
          // A non-text editor, such as the color combo box, throws ClassCastException, which is
          // ignored, so only text fields get selectAll.
          try
          {
            ((JTextField)pos).selectAll();
          }
          catch (Exception e)
          {
          }
        }
      }
    });
  }

  /**
   * Get the table model
   * @return The table model
   */
  public AncoplusTableModel getAncoplusTableModel()
  {
    return mTableModel;
  }

  /**
   * Make last table row current
   */
  public void selectLastRow()
  {
    // On an empty table this gives -1, which is passed on to cellRequestFocus.
    int lastRow = mPositionTable.getRowCount()-1;
    cellRequestFocus(lastRow,COLUMN_NUMBER_POSITION);
  }

  /**
   * Make first table row current
   */
  public void selectFirstRow()
  {
    if(mPositionTable.getRowCount()==0) return;
    cellRequestFocus(0,COLUMN_NUMBER_POSITION);
  }

  /**
   * Clears the table selection
   */
  public void clearSelection()
  {
    mPositionTable.clearSelection();
  }
  
  /**
   * Delets the current selected table row
   */
  public boolean deleteSelectedRow()
  {
    int row = mPositionTable.getSelectedRow();
    if(row<0) return false;
    
    // The row is not removed; it is only marked with a NOK status in the model.
    mTableModel.setStatusNOK(row);
    return true;
  }

  /**
   * getter
   * @return table column count including distance columns
   */
  public int getColumnCount()
  {
    return mColumnCount;
  }

  /**
   * getter
   * @return number of distance columns=(x1,x2,x3...x?)
   */
  public int getDistanceColumnCount()
  {
    return mDistanceColumnCount;
  }
  /**
   * Assigns standard colors to the table color column
   */
  public void setStandardColors()
  {
    mTableModel.updateColors(mColorManager);
  }

  /**
   * Passes the default ME type to the table model
   * @param pDefaultMeType The deault ME type
   */
  public void setDefaultMeType( String pDefaultMeType )
  {
    mTableModel.updateMeTypes(pDefaultMeType);
  }

  /**
   * Passes the default FE date to the table model
   * @param pDefaultFeDate The deault FE date
   */
  public void setDefaultFeDate( String pDefaultFeDate )
  {
    mTableModel.updateFeDates(pDefaultFeDate);
  }

  /**
   * Clears the product registration of the color manager.
   */
  public void clearColorManager()
  {
    mColorManager.clearProductRegistration();
  }

  /**
   * Get the status column number
   * @return Status column number
   */
  public int getColumnNumberStatus()
  {
    return mColumnNumberStatus;
  }

  /**
   * Sets the focus to the table.
   */
  public void tableRequestFocus()
  {
    mPositionTable.requestFocus();
  }

  /* (non-Javadoc)
   * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
   */
  public void update(Observable o, Object arg)
  {
    updateLanguage();
  }

  /**
   * Changes the internationalization string
   */
  private void updateLanguage()
  {
    mTitleLabel.setText( ATextResource.getText(TITLE_KEY));
    mLegendLabel.setText( ATextResource.getText(LEGEND_KEY));
  }

  /*
   *  (non-Javadoc)
   * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
   */
  public void keyPressed(KeyEvent pKeyEvent)
  {
    int key = pKeyEvent.getKeyCode();
    switch (key)
    {
      case KeyEvent.VK_DOWN:
      {
        if (pKeyEvent.isAltDown())
        {
          // Alt+Down only moves focus on press; the popup opens on release, and only if the combo
          // box is showing.
          mColorCodeComboBox.requestFocus();
        }
      }
    }
  }

  /* (non-Javadoc)
   * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
   */
  public void keyReleased(KeyEvent pKeyEvent)
  {
    int key = pKeyEvent.getKeyCode();
    switch (key)
    {
      case KeyEvent.VK_DOWN:
      {
        if (pKeyEvent.isAltDown() && mColorCodeComboBox.isShowing())
        {
          mColorCodeComboBox.requestFocus();
          mColorCodeComboBox.showPopup();
        }
      }
    }
  }

  /* (non-Javadoc)
   * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
   */
  public void keyTyped(KeyEvent e)
  {
  }
}
