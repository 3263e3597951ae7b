package com.dradaren.azGenerator.dao;

import ch.aliter.jALib.production.I_Stock;

import javafx.beans.property.BooleanProperty;

/**
 * A row of the product tables (ancoPLUS and ZEUS). The tables compress rows by their toString(),
 * which names the product type.
 */
public interface IDAO {

	/** Whether the row is selected; only selected rows give a stock. */
	boolean isSelected();

	String getPositionName();

	/**
	 * StringCell calls this on commit for both the ancoPLUS and the ZEUS position column.
	 */
	void setPositionName(String pPositionName);

	/** Adds to the number of pieces (compressing equal rows). */
	void addNumber(int pNumber);

	/**
	 * The count grows through addNumber when equal rows are compressed.
	 */
	int getNumber();

	/** The stock of the row for the order list, null when the row is not selected. */
	I_Stock createStock();

	/** Releases the row's listeners; the row is not used afterwards. */
	void delete();

	/** Whether the row's type is a valid product. */
	BooleanProperty validProperty();

	/**
	 * Returns a row typed as IDAO, so callers need no cast.
	 */
	IDAO clone();
}
