/*
 * Sets up the axis variant of the shared import dialog: a 29-column position table whose header
 * keys, renderers, editors and widths are fixed here, while the frame, buttons and table come from
 * A_ImportDialog. openDialog creates the single instance on first use and passes the file to open.
 * initTable builds the renderers, editors and table model, and setTableList then loads a data
 * array, rebuilds the header and configures each column. The column constants and their getters
 * tell the renderers, model and checkbox editor which indices hold the status and Beton entries.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.table.SortButtonRenderer;
import ch.aliter.jALib.swing.table.TableHeaderListener;

import com.dradaren.anco2002.AProperties.AProperties;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AImportDialogAxis extends A_ImportDialog
{

  private static final String DIALOG_TITLE_KEY = "LABEL_AXIS_IMPORT_DIALOG_TITLE";
  /**
   * A blank header string, so the narrow checkbox column shows no heading.
   */
  private static final String SELECTION_COL = " ";
  /**
   * Must equal the 29 entries buildTableHeader writes and the count the column loop in
   * setTableList walks.
   */
  private static final int NUMBER_OF_COLUMNS = 29;
  /**
   * Index of the last column; the renderers, model listener, model and checkbox editor all receive
   * it through getColumnNumberStatus.
   */
  public static final int COLUMN_NUMBER_STATUS = 28;
  protected static final int COLUMN_NUMBER_BETON = 13;
  
  /**
   * Right-aligned copy of the color renderer, used for every column handled from index 3 on.
   */
  private ImportTableColorCellRenderer cellRenderRight;
  /**
   * Kept so the next setTableList call can detach it before attaching a new one.
   */
  private TableHeaderListener mHeaderListener;

  private AImportDialogAxis( Frame pFrame )
  {
    super( pFrame, DIALOG_TITLE_KEY, ( (AProperties)ALibGlobals.getProperties( ) ).getApplicationIcon( ) ); 
    enableEvents( WindowEvent.WINDOW_EVENT_MASK );

    try
    {
      // Set before initComponents so the flag is already true while the components are built; the
      // dialog registers as a text observer only after its texts are first set.
      mIsAxisImport = true;
      initComponents( );
      textInit( );
      ATextResource.addObserver( this );
    }
    catch ( Exception e )
    {
      e.printStackTrace( );
      ATrace.showErrorLog( );
    }
  }

  /**
   * The owner is fixed by the first call, but mFrame is reassigned on every call, so later calls
   * change that reference and not the owner.
   */
  public static void openDialog( Frame pParent, File pImportFile )
  {
    if ( mInstance == null )
    {
      Frame frame = ( pParent instanceof Frame ) ? pParent
          : (Frame)SwingUtilities.getAncestorOfClass( Frame.class, pParent );
      mInstance = new AImportDialogAxis( frame );
    }
    mInstance.mFrame = pParent;
    mInstance.open( pImportFile );
  }

  protected void initTable( )
  {
    // Runs first because the two combo box editors below take mComboBoxBeton and mComboBoxLage.
    loadComboBoxes();
    mCheckBoxRenderer = new ImportDialogCheckBoxRenderer( );
    mSortButtonRenderer = new SortButtonRenderer( );
    
    mCellRenderer = new ImportTableColorCellRenderer( getColumnNumberStatus(), getColumnNumberBeton() );
    cellRenderRight = new ImportTableColorCellRenderer( getColumnNumberStatus(), getColumnNumberBeton() );
    cellRenderRight.setHorizontalAlignment( SwingConstants.RIGHT );
    mTableListener = new ImportTableModelListener( getColumnNumberStatus() );
    // The model is created before its listener is attached and before the editors that take it,
    // and every part that needs the status or Beton index gets it from the getters.
    mTableModel = new ImportTableModel( true, true, getColumnNumberStatus() );
    mTableModel.addTableModelListener( mTableListener );
    mCheckBoxEditor = new ImportDialogCheckBoxEditor( new JCheckBox( ), getColumnNumberStatus( ) );
    mComboBoxEditorBeton = new ImportDialogComboBoxEditor( mComboBoxBeton, mTableModel );
    mComboBoxEditorType = new ImportDialogComboBoxEditor( mComboBoxLage, mTableModel );
    mTextFieldEditor = new ImportDialogTextFieldEditor( new JTextField( ), mTableModel );
  }

  public void setTableList( Object[][] pTableList )
  {
    mTableList = pTableList;
    
    // A freshly loaded list resets the buttons: apply and print off, calculate on.
    setApplyEnabled( false);
    setPrintEnabled( false);
    setCalculateEnabled( true);

    // The header must be filled before setDataVector, which receives it together with the data.
    buildTableHeader();
    
    // A null list becomes an empty 0 by 29 array, so the table shows no rows but the model,
    // listener, editor and renderer still get a usable array.
    if ( mTableList == null )
      mTableList = new Object[0][getNumberOfColumns( )];
    mTableModel.setDataVector( mTableList, mListHeader );
    mTableListener.setDataVector( mTableList );
    
    // The listener, checkbox editor and renderer are all handed the same array reference as the
    // model data.
    mCheckBoxEditor.setTableList( mTableList );
    mCheckBoxRenderer.setTableList( mTableList );

    TableColumnModel columnModel = mPositionTable.getColumnModel( );
    mPositionTable.setRowHeight( 20 );
    TableColumn column = null;
    // Case indices must match the order buildTableHeader writes; for example, index 13 is the
    // Beton entry and 28 the status entry.
    for ( int ii = 0; ii < getNumberOfColumns( ); ii++ )
    {
      column = columnModel.getColumn( ii );
      switch ( ii )
      {
        case COLUMN_NUMBER_SELECTION:
          column.setCellRenderer( mCheckBoxRenderer );
          column.setCellEditor( mCheckBoxEditor );
          // The checkbox column is capped at 15 pixels.
          column.setMaxWidth( 15 );
        break;

        case COLUMN_NUMBER_POSITION:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( mCellRenderer );
          column.setMaxWidth( 50 );
        break;

        case COLUMN_NUMBER_TYPE:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( mCellRenderer );
          column.setMinWidth( 80 );
        break;

        // Columns 3 to 8 only get a preferred width of 75, so the table may still resize them.
        case 3:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setPreferredWidth( 75 );
        break;
        
        case 4:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setPreferredWidth( 75 );
        break;

        case 5:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setPreferredWidth( 75 );
        break;

        case 6:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setPreferredWidth( 75 );
        break;

        case 7:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setPreferredWidth( 75 );
        break;

        case 8:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setPreferredWidth( 75 );
        break;
        
        case 9:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          // Columns 9, 10 and 27 are the only ones given the text field editor.
          column.setCellEditor( mTextFieldEditor );
        break;

        case 10:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setCellEditor( mTextFieldEditor );
        break;
            
        // Columns 11 to 26 and the status column set minimum widths between 20 and 100 pixels, so
        // resizing cannot squeeze them below those widths.
        case 11:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 30 );
        break;
        
        case 12:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 60 );
        break;
        
        case COLUMN_NUMBER_BETON:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 60 );
        break;
        
        case 14:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 50 );
        break;
        
        case 15:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 50 );
        break;
        
        case 16:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 50 );
        break;
        
        case 17:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 50 );
        break;
        
        case 18:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 40 );
        break;
        
        case 19:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 40 );
        break;
        
        case 20:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 50 );
        break;
        
        case 21:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 50 );
        break;
        
        case 22:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 60 );
        break;
        
        case 23:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 60 );
        break;
        
        case 24:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 60 );
        break;
        
        case 25:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 60 );
        break;
        
        case 26:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 20 );
        break;
        
        case 27:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setCellEditor( mTextFieldEditor );
          break;
          
        case COLUMN_NUMBER_STATUS:
          column.setHeaderRenderer( mSortButtonRenderer );
          column.setCellRenderer( cellRenderRight );
          column.setMinWidth( 100 );
        break;
        
        // Indices matching no case keep the column defaults.
        default:
      }
    }

    JTableHeader header = mPositionTable.getTableHeader( );
    // The header listener of the previous call is replaced, so only one is attached.
    if ( mHeaderListener != null )
      header.removeMouseListener( mHeaderListener );
    mHeaderListener = new TableHeaderListener( header, mSortButtonRenderer );
    header.addMouseListener( mHeaderListener );
  }

  protected void buildTableHeader( )
  {
    // The array is allocated once and its entries are overwritten in place on each call; all
    // entries but the blank selection header are text keys.
    if ( mListHeader == null )
      mListHeader = new String[ getNumberOfColumns( )];
    int col = 0;
    mListHeader[ col++ ] = SELECTION_COL;
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_POSITION";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_TYPE";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_H";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_D";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_A";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_B";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_RDX";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_RDY";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_RX";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_RY";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_LX";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_LY";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_BETON";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_VREAC";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_VLOAD";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_RSX";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_RSY";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_MSDX";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_MSDY";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_OX";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_OY";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_MX";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_MY";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_MINRHOX";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_MINRHOY";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_NS";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_VD";
    mListHeader[ col++ ] = "LABEL_AXIS_IMPORT_DIALOG_TABLE_HEADER_STATUS";
  }
   
  public int getColumnNumberStatus()
  {
    // Fixed at 28 for this dialog.
    return COLUMN_NUMBER_STATUS;
  }

  protected int getColumnNumberBeton()
  {
    // Fixed at 13, handed to both color renderers.
    return COLUMN_NUMBER_BETON;
  }
  
  public int getNumberOfColumns()
  {
    // Used for the header array length, the empty fallback list and the column loop.
    return NUMBER_OF_COLUMNS;
  }
  
}
