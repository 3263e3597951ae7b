package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.production.model.ZeusTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor of the type column (5) of the Zeus table: a button labelled with the type that opens the
 * ZeusCalculationDialog for the row's stock. When the dialog is applied, the new type is passed to
 * the model like a typed type (ZeusTableModel.validateCell recalculates the row), and a changed
 * number of pieces is taken into column 6.
 */
public class ZeusButtonEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    private static final int COLUMN_TYPE = 5;
    private static final int COLUMN_PCS = 6;

    private ZeusTablePane mTablePane = null;
    private ZeusTableModel mModel = null;
    private Object[][] mTableList = null;
    private JButton mButton = new JButton();
    private AStock mStock = null;
    /**
     * Shown row of the current edit; -1 before the first edit.
     */
    private int mRow = -1;

    public ZeusButtonEditor(ZeusTablePane pTablePane, ZeusTableModel pModel) {
        mTablePane = pTablePane;
        mModel = pModel;
        mButton.addActionListener(this);
    }

    /**
     * The rows of the table; column 5 holds the AStock of a row.
     */
    public void setTableList(Object[][] pTableList) {
        mTableList = pTableList;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        mRow = row;
        // The shown row is mapped through the model's indexes into the table list, which
        // setTableList must have provided.
        mStock = (AStock) mTableList[mModel.getIndexes()[row]][COLUMN_TYPE];
        String type = mStock.getType();
        mButton.setText(type == null ? "" : type);
        return mButton;
    }

    public Object getCellEditorValue() {
        // Returns the stock itself. The new type reaches the model through validateCell in
        // actionPerformed.
        return mStock;
    }

    /**
     * Opens the calculation dialog (modal) and takes its result over.
     */
    public void actionPerformed(ActionEvent pEvent) {
        boolean isApplied = false;
        try {
            // A dialog that throws counts as not applied: the error is logged and editing is
            // cancelled.
            isApplied = ZeusCalculationDialog.showDialog(mTablePane, mStock);
        } catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
        if (!isApplied) {
            cancelCellEditing();
            return;
        }
        // effRow indexes the table list, while the model calls below take the shown row mRow.
        int effRow = mModel.getIndexes()[mRow];
        AStahlpilz zeus = (AStahlpilz) mStock.getProductObject();
        String type = zeus != null && zeus.getTyp() != null ? zeus.getTyp() : mStock.getType();
        // Recorded like a typed entry before validateCell.
        mModel.setChangedRow(mRow);
        mModel.setChangedColumn(COLUMN_TYPE);
        mModel.setChangedValue(type);
        mModel.validateCell();

        // The amount is cut to a whole number before the comparison.
        Integer amount = Integer.valueOf((int) mStock.getAmount());
        // Only a changed number of pieces runs a second validation; the row recorded above is
        // kept.
        if (!amount.equals(mTableList[effRow][COLUMN_PCS])) {
            mModel.setChangedColumn(COLUMN_PCS);
            mModel.setChangedValue(amount);
            mModel.validateCell();
            mModel.setValueAt(amount, mRow, COLUMN_PCS);
        }
        stopCellEditing();
    }
}
