/*
 * Swing cell editor that shows, in a combo box, the work resources of the production process held
 * in the edited row, and passes the chosen one back through the sortable table model. setTableList
 * must be called before any edit starts, since the process is read from that array by row index.
 * Each edit refills the box and records the row and column in the model. Picking an item fires
 * this listener, which stops editing; getCellEditorValue then gives the selection to the model and
 * validates it.
 */
package com.dradaren.pps.model;

import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.dao.WorkResource;
import com.dradaren.pps.gui.ProcessTablePane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class WorkResourcesComboBoxEditor extends DefaultCellEditor implements ActionListener {
	protected JComboBox mComboBox;
	private SortableTableModel mModel=null;
	private Object[][] mTableList=null;

	public WorkResourcesComboBoxEditor(JComboBox comboBox, SortableTableModel pModel) {
		super(comboBox);
		mComboBox = comboBox;
		mModel = pModel;		
		// Editing starts on a single click.
		setClickCountToStart(1);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		System.out.println("getTableCellEditorComponent(): row="+row);
		
		mComboBox.removeAllItems();
		// The listener is detached while items are replaced and preselected, so these programmatic
		// changes cannot fire an action event that would end the edit before the user picks; it is
		// attached again just before returning.
		mComboBox.removeActionListener(this);
		ProductionProcess pp = (ProductionProcess)mTableList[row][ProcessTablePane.COLUMN_NUMBER_DIMENSION];
		Vector<WorkResource> resourceList = pp.getWorkResourceList();
		
		for(WorkResource wr: resourceList) mComboBox.addItem(wr);
		
		mModel.setChangedRow(row);
		mModel.setChangedColumn(column);
		mComboBox.setSelectedItem(value);

		mComboBox.addActionListener(this);
		return mComboBox;
	}

	public Object getCellEditorValue() {
		System.out.println("getCellEditorValue()");
		mModel.setChangedValue(mComboBox.getSelectedItem());
		// The model turns the stored selection into the new cell object; validateCell runs only
		// after that object has been read.
		Object newValue = mModel.getChangedObject();

		mModel.validateCell();
		return newValue;
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		System.out.println("shouldSelectCell()");
		mComboBox.requestFocus();
		mComboBox.setVisible(true);
		return true;
	}

	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	public void cancelCellEditing() {
		mComboBox.setVisible(false);
		super.cancelCellEditing();
	}

	public boolean stopCellEditing() {
		return super.stopCellEditing();
	}

	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}

	public void setTableList(Object[][] pTableList) {
		mTableList=pTableList;
	}

	public void actionPerformed(ActionEvent event) {
		fireEditingStopped();
	}
}
