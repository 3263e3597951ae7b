// Plain stand-in for the absent ch.mbh.bestlist electronic order list (an outside program),
// written from the project's calls.
package ch.mbh.bestlist.gui.panels;

import ch.mbh.bestlist.dao.OrderPanelCustomer;

/**
 * An electronic order list: the customer it goes to and the ordered products.
 */
public interface I_OrderPanel {

	void setCustomer(OrderPanelCustomer pCustomer);

	/**
	 * Adds a product line.
	 * @param pAmount number ordered
	 * @param pArticleNumber article number
	 * @param pDescription1 first description line
	 * @param pDescription2 second description line
	 * @param pUnit unit of the amount (e.g. "pcs")
	 */
	void insertProduct(int pAmount, String pArticleNumber, String pDescription1, String pDescription2, String pUnit);
}
