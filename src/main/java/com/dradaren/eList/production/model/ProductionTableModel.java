/*
 * Table model for the production table, where each row keeps its AStock in the MATERIAL column and
 * cell edits are pushed into that stock. TableTextFieldEditor records the view row, column and new
 * value in the SortableTableModel base and then calls validateCell. validateCell maps that view
 * row through getIndexes to a row of mTableList and updates the array and the stock. The bulk
 * setters walk the visible rows the same way and update the stock flag, the array cell and the
 * displayed value together.
 */
package com.dradaren.eList.production.model;

import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.eList.production.gui.ProductionTablePane;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.production.dao.AStock;
import com.dradaren.ironList.project.APosition;

/**
 * Implements the Table Model for the production table
 *
 */
public class ProductionTableModel extends SortableTableModel {
    /**
     * Holds the array given to setDataVector and stays null until that call, so every method below
     * needs the data set first; the MATERIAL cell of each row must hold an AStock, since every
     * method casts it.
     */
    private Object[][] mTableList = null;

    public ProductionTableModel() {
    }

    /**
     * Only the selection flag, the two Fe number columns and the piece count can be edited; all
     * other columns are read-only.
     */
    @Override
    public boolean isCellEditable(int pRow, int pCol) {
        if ( pCol == ProductionTablePane.COLUMN_NUMBER_SELECTION )  return true;
        if ( pCol == ProductionTablePane.COLUMN_NUMBER_FENR )  return true;
        if ( pCol == ProductionTablePane.COLUMN_NUMBER_FERNR )  return true;
        if ( pCol == ProductionTablePane.COLUMN_NUMBER_PCS )  return true;
        return false;
    }

    /**
     * Every column not listed here is treated as Integer, and MATERIAL holds the AStock object
     * itself.
     */
    @Override
    public Class<?> getColumnClass(final int pCol) {
        switch ( pCol ) {
            case ProductionTablePane.COLUMN_NUMBER_SELECTION  : return Boolean.class;
            case ProductionTablePane.COLUMN_NUMBER_PPSLIGHT  : return String.class;
            case ProductionTablePane.COLUMN_NUMBER_POSITION  : return String.class;
            case ProductionTablePane.COLUMN_NUMBER_MATERIAL  : return AStock.class;
            default : return Integer.class;
        }
    }

    @Override
    public void setDataVector(Object[][] pDataVector, Object[] pColumnIdentifiers) {
        super.setDataVector(pDataVector, pColumnIdentifiers);
        mTableList = pDataVector;
    }

    /**
     * Applies the edit stored in the base model to the row's AStock; the Integer casts assume
     * getChangedObject yields an Integer for the number columns.
     */
    @Override
    public void validateCell() {
        int col = getChangedColumn();
        int filter[] = getIndexes();
        int row = getChangedRow();
        // getChangedRow is a view row, and filter maps it to the data row, so view row 0 of a
        // sorted table may be row 4 of mTableList.
        final int effRow = filter[row];
        Object value = getChangedObject();
        boolean isPreviewValueChanged = false;

        AStock stock = (AStock)mTableList[effRow][ProductionTablePane.COLUMN_NUMBER_MATERIAL];

        switch ( col ) {
            case ProductionTablePane.COLUMN_NUMBER_SELECTION: // selection
                return;
            case ProductionTablePane.COLUMN_NUMBER_FENR: // FeNumber
                int feNumber = ((Integer)value).intValue();
                // A changed Fe number clears the exported flag of every selected stock, not only
                // the edited one; entering the same number again leaves the flags alone.
                if ( feNumber != stock.getFeNumber() )
                    setExported(false);
                mTableList[effRow][col] = (Integer)value;
                stock.setFeNumber(((Integer)value).intValue());
                break;
            case ProductionTablePane.COLUMN_NUMBER_FERNR: // FeRNumber
                int feRNumber = ((Integer)value).intValue();
                if ( feRNumber != stock.getFeRNumber() )
                    setExported(false);
                mTableList[effRow][col] = (Integer)value;
                stock.setFeRNumber(((Integer)value).intValue());
                break;
            case ProductionTablePane.COLUMN_NUMBER_PCS: // Amount
                double oldAmount = stock.getAmount();
                int newAmount = ((Integer)value).intValue();

                // The stored amount is a double and the entry an int, so 5.0 against 5 counts as
                // unchanged and nothing is written; on a real change the array cell is updated
                // only when modifyAmount returns true.
                if ( oldAmount != newAmount ) {
                    if ( stock.modifyAmount(newAmount) ) {
                        mTableList[effRow][col] = newAmount;
                    } else {
                        // A rejected amount becomes the changed value again, so the text editor,
                        // which reads getChangedObject after this call, shows the old amount.
                        setChangedValue(oldAmount);
                        break;
                    }
                    isPreviewValueChanged = true;
                }
                break;
            case ProductionTablePane.COLUMN_NUMBER_MATERIAL: // Type
                String oldType = stock.getType();
                String newType = (String)value;
                // Types are compared ignoring case, so a value differing only in case leaves the
                // stock unchanged; a null on either side always counts as a change.
                if ( oldType == null || newType == null || !oldType.toUpperCase().equals(newType.toUpperCase()) ) {
                    stock.setType(newType);
                    isPreviewValueChanged = true;
                }
                break;
        }
    }

    /**
     *  Sets the Exported on all Selected Stock Records
     */
    public void setExported(boolean pExported) {
        // Rows are read and written at filter[ii]; both must point to the same
        // record for the flag to land on the right row.
        int filter[] = getIndexes();
        int rowCount = getRowCount();

        for ( int ii = 0; ii < rowCount; ++ii ) {
            AStock stock = (AStock)mTableList[filter[ii]][ProductionTablePane.COLUMN_NUMBER_MATERIAL];
            // Only selected stocks are changed, and the PPSLIGHT cell is updated too, which
            // TableLabelCellRenderer draws as an icon.
            if ( stock.isSelected() ) {
                stock.setExported(pExported);

                Boolean isExported = new Boolean(pExported);
                mTableList[filter[ii]][ProductionTablePane.COLUMN_NUMBER_PPSLIGHT] = isExported;
                setValueAt(isExported, ii, ProductionTablePane.COLUMN_NUMBER_PPSLIGHT);
            }
        }
    }

    /**
     *  Sets the Selection State for Primary Position Stocks
     */
    public void setPrimaryPositionsSelected(boolean pSelected) {
        int filter[] = getIndexes();
        int rowCount = getRowCount();

        for ( int ii = 0; ii < rowCount; ++ii ) {
            AStock stock = (AStock)mTableList[filter[ii]][ProductionTablePane.COLUMN_NUMBER_MATERIAL];
            APosition position = (APosition) stock.getDefaultProjectNode();
            // Only stocks whose default project node has the ELIST_BARON_C_BOX option take the new
            // selection; setSecondaryPositionsSelected does the same for ELIST_SECONDARY_PRODUCT.
            if ( position.getApplicationOption() == Constants.ELIST_BARON_C_BOX ) {
                stock.setSelected(pSelected);

                Boolean isSelected = new Boolean(pSelected);
                mTableList[filter[ii]][ProductionTablePane.COLUMN_NUMBER_SELECTION] = isSelected;
                setValueAt(isSelected, ii, ProductionTablePane.COLUMN_NUMBER_SELECTION);
            }
        }
    }

    /**
     *  Sets the Selection State for Secondary Position Stocks
     */
    public void setSecondaryPositionsSelected(boolean pSelected) {
        int filter[] = getIndexes();
        int rowCount = getRowCount();

        for ( int ii = 0; ii < rowCount; ++ii ) {
            AStock stock = (AStock)mTableList[filter[ii]][ProductionTablePane.COLUMN_NUMBER_MATERIAL];
            APosition position = (APosition) stock.getDefaultProjectNode();
            if ( position.getApplicationOption() == Constants.ELIST_SECONDARY_PRODUCT ) {
                stock.setSelected(pSelected);

                Boolean isSelected = new Boolean(pSelected);
                mTableList[filter[ii]][ProductionTablePane.COLUMN_NUMBER_SELECTION] = isSelected;
                setValueAt(isSelected, ii, ProductionTablePane.COLUMN_NUMBER_SELECTION);
            }
        }
    }

    /**
     * checks if the table contains Baron or Baron CBox steel type
     */
    public boolean hasBaronCBoxSteels() {
        int rowCount = getRowCount();

        for ( int ii = 0; ii < rowCount; ++ii ) {
            // The row index goes straight into mTableList without the filter, and the first stock
            // with either option ends the search with true.
            AStock stock = (AStock)mTableList[ii][ProductionTablePane.COLUMN_NUMBER_MATERIAL];
            APosition position = (APosition) stock.getDefaultProjectNode();
            if ( position.getApplicationOption() == Constants.ELIST_BARON_C_BOX ||
                    position.getApplicationOption() == Constants.ELIST_SECONDARY_PRODUCT ) {
                return true;
            }
        }

        return false;
    }
}
