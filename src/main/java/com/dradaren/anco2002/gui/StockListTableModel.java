/*
 * Table model for stock rows that keeps the data array given to setDataVector and edits both that
 * array and the AStock objects held in its type column. After each change to a stock it rebuilds
 * that stock's code through AStockList.createCodeOfStock. updateColors first registers every AnCo+
 * stock with a ColorManager and then assigns each one its product colour. updateDUOAmount moves an
 * assembly part's amount onto the row of its main type.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.production.util.ColorManager;
import com.dradaren.anco2002.production.util.ProductColor;

/**
 * <p>Description: Individuelles Tabellen-Model für STOCK-Zeilen </p>
 */
class StockListTableModel extends SortableTableModel
{
    /**
     * The same array passed to the superclass, kept so rows can be changed in place; null until
     * setDataVector is called.
     */
    private Object[][] mTableList = null;

    public StockListTableModel()
    {}

    public void setDataVector(Object[][] pDataVector, Object[] pColumnIdentifiers)
    {
        super.setDataVector(pDataVector, pColumnIdentifiers);
        mTableList = pDataVector;
    }

    public boolean isCellEditable(int pRow, int pCol)
    {
        // Only columns 0 and 6 are editable; every other column is read-only.
        if (pCol == 0 || pCol == 6)
        {
            return true;
        }

        return false;
    }

    public void setComment(int pRow, String pComment)
    {
        AStock stock = (AStock) mTableList[pRow][AStockListDialog.COLUMN_NUMBER_TYPE];
        // The comment is written both to the array cell and to the stock, then the stock code is
        // rebuilt for that row.
        mTableList[pRow][AStockListDialog.COLUMN_NUMBER_COMMENT] = pComment;
        stock.setComment(pComment);
        AStockList.createCodeOfStock(stock, pRow);
    }

    /**
     * Diese Methode übernimmt einen Farbcode aus dem ProductColorDialog
     *
     * @param pProductColor Der Farbcode
     */
    public void setColorCode(int pRow, ProductColor pProductColor)
    {
        AStock stock = (AStock) mTableList[pRow][AStockListDialog.COLUMN_NUMBER_TYPE];

        // A null colour only marks the stock as not OK and leaves the colour cell unchanged.
        if (pProductColor != null)
        {
            mTableList[pRow][AStockListDialog.COLUMN_NUMBER_COLOR_CODE] = pProductColor;
            stock.setProductColor(pProductColor);
            stock.setColorCodeOK(true);
            setValueAt(pProductColor, pRow, AStockListDialog.COLUMN_NUMBER_COLOR_CODE);
            AStockList.createCodeOfStock(stock, pRow);
        }
        else
        {
            stock.setColorCodeOK(false);
        }
    }

    /**
     * Diese Methode aktualisiert sämtliche Farbcodes.
     */
    public void updateColors(ColorManager pColorManager)
    {
        int[] filter = getIndexes();
        // Old registrations are cleared first, so only stocks of the current rows are registered.
        pColorManager.clearProductRegistration();
        ProductColor productColor;
        AStock stock;
        int rowCount = getRowCount();

        // Produkte aus AnCo+-Positionsliste (Lagerliste) in Liste registrieren
        //
        for (int ii = 0; ii < rowCount; ii++)
        {
            stock = (AStock) mTableList[ii][AStockListDialog.COLUMN_NUMBER_TYPE];
            if ((stock != null) && (stock.isAncoPLUS()))
            {
                pColorManager.registerStock(stock);
            }
        }

        // Second pass: colours can only be looked up once every AnCo+ stock is registered, so the
        // lookup waits for the first loop to finish.
        for (int ii = 0; ii < rowCount; ii++)
        {
            stock = (AStock) mTableList[ii][AStockListDialog.COLUMN_NUMBER_TYPE];
            if ((stock != null) && (stock.isAncoPLUS()))
            {
                productColor = pColorManager.getProductColor(stock.getType());

                if (productColor != null)
                {
                    stock.setProductColor(productColor);
                    stock.setColorCodeOK(true);
                    setChangedRow(ii);
                    mTableList[filter[ii]][AStockListDialog.COLUMN_NUMBER_COLOR_CODE] = productColor;
                    setValueAt(productColor, ii, AStockListDialog.COLUMN_NUMBER_COLOR_CODE);
                    AStockList.createCodeOfStock(stock, ii);
                }
                else
                {
                    stock.setColorCodeOK(false);
                }
            }
        }
    }

    /**
     * Handelt es sich um eine Hilfsschichte für einen DUO-Plattenstapel, so verändert
     * man den Bestand des Haupttypes.
     * @param pSelected Wird der Typ ausgewählt oder abgewählt?
     */
    public void updateDUOAmount(int pRow, boolean pSelected)
    {
        // The selected row's stock names its main type through getAssemblyPartType, and that
        // type's row receives the part amount.
        AStock stock = (AStock)mTableList[pRow][AStockListDialog.COLUMN_NUMBER_TYPE];
        String type = stock.getAssemblyPartType();
        double amount;

        int rowCount = getRowCount();
        AStock st;
        Boolean sel;
        for (int ii = 0; ii < rowCount; ii++)
        {
            st = (AStock) mTableList[ii][AStockListDialog.COLUMN_NUMBER_TYPE];

            // Only the first row whose type matches is changed, after which the method returns;
            // with no match nothing changes.
            if (st.getType().equals(type))
            {
                // Selecting adds the part amount and deselecting subtracts it, so 10 plus a part
                // amount of 4 gives 14.
                amount = st.getAmount();
                if (pSelected)
                {
                    amount += (double)stock.getAssemblyPartAmount();
                }
                else
                {
                    amount -= (double)stock.getAssemblyPartAmount();
                }
                st.setAmount(amount);
                // The pieces column gets the amount truncated to int, so 2.5 shows as 2.
                mTableList[ii][AStockListDialog.COLUMN_NUMBER_PCS] = (int)amount;
                setValueAt((int)amount, ii, AStockListDialog.COLUMN_NUMBER_PCS);

                sel = null;

                // The row stays selected only while its amount is above 0; subtracting 4 from 4
                // gives 0 and deselects it.
                if (amount > 0)
                {
                    sel = Boolean.TRUE;
                }
                else
                {
                    sel = Boolean.FALSE;
                }
                mTableList[ii][AStockListDialog.COLUMN_NUMBER_SELECTION] = sel;
                setValueAt(sel, ii, AStockListDialog.COLUMN_NUMBER_SELECTION);
                return;
            }
        }
    }
}
