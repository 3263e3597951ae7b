// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.production;

import ch.aliter.jALib.project.dao.I_DefaultProjectNode;

/**
 * One entry of a program's stock (order/production) list. The stock lists are sorted with
 * Collections.sort, so an entry is Comparable; copies are made through clone().
 */
public interface I_Stock extends Comparable<I_Stock> {

	I_DefaultProjectNode getDefaultProjectNode();
	void setDefaultProjectNode(I_DefaultProjectNode pNode);

	boolean isSelected();
	void setSelected(boolean pSelected);
	boolean isExported();

	int getProduct();
	Object getProductObject();
	String getType();
	String getNotation();
	String getComment();
	String getColorCode();
	String getPositionName();
	int getPositionCount();
	void setPositionCount(int pPositionCount);

	double getAmount();
	void setAmount(double pAmount);
	double getAmountOriginal();

	int getFeNumber();
	void setFeNumber(int pFeNumber);
	int getFeRNumber();
	void setFeRNumber(int pFeRNumber);
	void setFeNumberExtra(String pFeNumberExtra);
	String getFeNumberString();

	Object createProductionDrawList();
	Object getProductionDrawList();
	Object updateProductionProcess(Object pGraphicsElement);
	void addProductionProcess(Object pProductionProcess);
	void removeProductionProcess(Object pProductionProcess);

	Object clone();
}
