package com.dradaren.anco2002.gui;

import ch.aliter.jALib.swing.table.SortableTableModel;

/**
 * This class represents a table-model for the productionDialog.
 */
class ProductionTableModel extends SortableTableModel {

//	==============================
//	==== Table-Model method	====
//	==============================

	/* (non-Javadoc)
	 * @see ch.aliter.jALib.swing.table.SortableTableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int pRow, int pCol) {

		// Only the checkbox column is editable, so column 0 is the only cell the table lets a user
		// change.
		if (pCol == 0)
			return true;
		else
			return false;
	}


	/**
	 * This method returns the class for the column (needed for the render).
	 * 
	 * @param pCol		the column
	 * 
	 * @return			the corresponding class of the column
	 */
	public Class<?> getColumnClass(int pCol) {

		switch (pCol) {
			case 0:		return Boolean.class;
			case 1:		return String.class;
			case 2:		return String.class;
			case 3:		return String.class;
			case 4:		return String.class;
			case 5:		return Integer.class;
			case 6:		return String.class;
			case 7:		return Integer.class;
			case 8:		return Double.class;
		}

		return Object.class;
	}


	/**
	 * This method returns new value of the cell.
	 * The class of the changed column is used
	 * to determine the type of the value (Integer, String, ...).
	 * 
	 * @throws NumberFormatException
	 * 
	 * @return	the new value of the cell
	 */
	public Object getChangedObject() throws NumberFormatException {

		int changedColumn = getChangedColumn();
		// A null changed value becomes the string "null", which fails as a number and turns into
		// false as a Boolean.
		String changedValue = String.valueOf(getChangedValue());
		Class<?> type = getColumnClass(changedColumn);
		
		try {
			if (type == Integer.class) {
				return new Integer(changedValue);
			} else if (type == Double.class) {
				return new Double(changedValue);
			} else if (type == Boolean.class) {
				// Any text other than "true" in any letter case yields false; this case never
				// throws.
				return new Boolean(changedValue);
			} else if (type == String.class) {
				return changedValue;
			}
		}
		catch (NumberFormatException ex) {
			throw ex;
		}

		// Reached only for columns without a listed type, and returns the raw value unparsed.
		return getChangedValue();
	}
}
