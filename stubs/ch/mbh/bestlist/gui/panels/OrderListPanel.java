// Plain stand-in for the absent ch.mbh.bestlist electronic order list (an outside program),
// written from the project's calls.
package ch.mbh.bestlist.gui.panels;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ch.mbh.bestlist.dao.OrderPanelCustomer;

/**
 * An electronic order list to a customer (vendor): a table of the inserted products under the
 * customer's name. anco2002 looks it up by name and gets the panel with
 * {@link #getOrCreateOrderPanel(String, String, OrderPanelCustomer)}. The stand-in only shows the
 * list; it does not send it anywhere.
 */
public class OrderListPanel extends JPanel implements I_OrderPanel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "Amount", "Unit", "Article", "Description", "" };

	/** One panel per customer domain. */
	private static final Map<String, OrderListPanel> sPanels = new HashMap<String, OrderListPanel>();

	private final JLabel mCustomerLabel = new JLabel();
	private final DefaultTableModel mProducts = new DefaultTableModel(COLUMNS, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int pRow, int pColumn) {
			return false;
		}
	};

	private OrderListPanel(String pCustomerName) {
		super(new BorderLayout(5, 5));
		mCustomerLabel.setText(pCustomerName);
		add(mCustomerLabel, BorderLayout.NORTH);
		add(new JScrollPane(new JTable(mProducts)), BorderLayout.CENTER);
	}

	/**
	 * The order panel for the customer domain, created on the first call.
	 * @param pCustomerDomain domain that identifies the customer
	 * @param pCustomerName name shown above the list
	 * @param pCustomer the customer's data (null: set later with setCustomer)
	 */
	public static synchronized OrderListPanel getOrCreateOrderPanel(String pCustomerDomain, String pCustomerName,
			OrderPanelCustomer pCustomer) {
		OrderListPanel panel = sPanels.get(pCustomerDomain);
		if (panel == null) {
			panel = new OrderListPanel(pCustomerName);
			sPanels.put(pCustomerDomain, panel);
		}
		if (pCustomer != null) {
			panel.setCustomer(pCustomer);
		}
		return panel;
	}

	/** Shows the customer's name (and city) above the list. */
	public void setCustomer(OrderPanelCustomer pCustomer) {
		String text = pCustomer.getName() == null ? "" : pCustomer.getName();
		if (pCustomer.getCity() != null && !pCustomer.getCity().isEmpty()) {
			text += ", " + pCustomer.getCity();
		}
		mCustomerLabel.setText(text);
	}

	/** Adds a line to the list. */
	public void insertProduct(int pAmount, String pArticleNumber, String pDescription1, String pDescription2,
			String pUnit) {
		mProducts.addRow(new Object[] { Integer.valueOf(pAmount), pUnit, pArticleNumber, pDescription1, pDescription2 });
	}
}
