/*
 * Backs the editable production table in which each row array holds one AStock in column 5
 * alongside copies of its editable values. Rows shown in the view are mapped to rows of the
 * backing array through getIndexes(), so the view can be sorted while mTableList keeps its order.
 * After an edit, validateCell writes the value into both the row array and the stock, recomputes
 * the row status, and refreshes the preview and the weight. A type change goes through
 * testAncoplusType, which rebuilds the product, refills the distance columns and redraws.
 * setDataVector must run before any other method, because mTableList stays null until then.
 */
package com.dradaren.anco2002.production.model;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoLIGHT;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSGroundPlan;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.production.gui.AncoplusTablePane;
import com.dradaren.anco2002.production.gui.I_ProductionBasePane;
import com.dradaren.anco2002.production.util.ColorManager;
import com.dradaren.anco2002.production.util.ProductColor;
import com.dradaren.anco2002.production.util.ProductionGlobals;

import java.awt.Component;
import java.util.Date;

import javax.swing.JOptionPane;

public class AncoplusTableModel extends SortableTableModel {
	private static final String ANOPLUS_ERROR_ANCHORS_KEY = "production.error.invalidAnchors";
	private static final String ANOPLUS_ERROR_TYPE_KEY = "production.error.invalidAncoplusType";
	private static final String ERROR_TITLE_KEY = "ERROR_TITLE";

	// -----------------------------------------------------------
	private Object[][] mTableList = null;
	/**
	 * Supplies the index of the status column, which shifts with the number of distance columns.
	 */
	private AncoplusTablePane mTablePane = null;

	// -----------------------------------------------------------
	public AncoplusTableModel(AncoplusTablePane pTablePane) {
		mTablePane = pTablePane;
	}

	// -----------------------------------------------------------
	@Override
	public boolean isCellEditable(int pRow, int pCol) {
		if (pCol == mTablePane.getColumnNumberStatus()) return false;
		if (pCol == 1) return false;

		// pRow is a view row; the filter converts it to the backing row that holds the stock.
		int effRow = getIndexes()[pRow];
		AStock stock = (AStock)mTableList[effRow][5];
		AAncoPLUS ancoPLUS = (AAncoPLUS)stock.getProductObject();

		// Only as many distance columns as the product has anchors are editable. For example, with
		// NC=3 and ND=2, columns 8 to 13 accept input and column 14 onward is locked.
		if (pCol > (8 + ancoPLUS.getNC() + ancoPLUS.getND())) return false;

		return true;
	}

	@Override
	public Class<?> getColumnClass(int pCol) {
		switch (pCol) {
		case 0:		//0 'Y'
			return Boolean.class;
		case 1:		//1 '*'
			return String.class;
		case 2:		//2 "Position"
			return String.class;
		case 3:		//3 "FE"
			return Integer.class;
		case 4:		//4 "FE Reinforcement"
			return Integer.class;
		case 5:		//5
			return AStock.class;
		case 6:		//6 "Menge"
			return Integer.class;
		case 7:		//7 "Color"
			return ProductColor.class;
		case 8:		//8 First anchor distance column (B1)
		default:
			// The status column is recognised here only when its index is 8 or more, because lower
			// indexes are taken by the fixed cases above.
			if (pCol == mTablePane.getColumnNumberStatus()) return String.class;
			return Integer.class;
		}
	}

	@Override
	public void setDataVector(Object[][] pDataVector, Object[] pColumnIdentifiers) {
		super.setDataVector(pDataVector, pColumnIdentifiers);
		// Keeps its own reference to the same array so that rows can be reached by backing index,
		// independent of the view order.
		mTableList = pDataVector;
	}

	// -----------------------------------------------------------
	@Override
	public void validateCell() {
		int columnNumberStatus = mTablePane.getColumnNumberStatus();
		
		// Column, row and object describe the edit that the sortable base model has just recorded.
		int col = getChangedColumn();
		if (col == columnNumberStatus) return;

		// Index in mTableList
		int[] filter = getIndexes();
		int row = getChangedRow();
		int effRow = filter[row];

		Object value = getChangedObject();
		boolean isPreviewValueChanged = false;

		AStock stock = (AStock)mTableList[effRow][5];

		switch (col) {
		case 0:	//0 'Y'
			return;

		case 1:	//1 '*'
			break;

		case 2:		//2 "Position"
			mTableList[effRow][col] = (String)value;
			stock.setPositionName((String)value);
			isPreviewValueChanged = true;
			break;

		case 3: {		//3 "FE"
			int feNumber = ((Integer)value).intValue();
			if (feNumber != stock.getFeNumber()) {
				//If Fe number is changed, stock is no longer exported...
				stock.setExported(false);
				Boolean isExported = new Boolean(false);
				mTableList[effRow][col] = isExported;
			}
			mTableList[effRow][col] = (Integer)value;
			stock.setFeNumber(((Integer)value).intValue());
			break; }

		case 4: {	//4 "FE-reinforcement"
			int feRNumber = ((Integer)value).intValue();
			if (feRNumber != stock.getFeRNumber()) {
				// If FeR number is changed, stock is no longer exported...
				stock.setExported(false);
				Boolean isExported = new Boolean(false);
				mTableList[effRow][col] = isExported;
			}

			mTableList[effRow][col] = (Integer)value;
			stock.setFeRNumber(((Integer)value).intValue());
			break; }

		case 5:	//5 (ancoplus product object)
			// The type comparison ignores case, so "ab-1" and "AB-1" count as unchanged, and a
			// null on either side always counts as a change.
			String oldType = stock.getType();
			String newType = (String)value;
			if (oldType == null || newType == null || !oldType.toUpperCase().equals(newType.toUpperCase())) {
				stock.setType(newType);

				// Ancoplus type has changed
				boolean isOK = testAncoplusType(stock, row);
				// The outcome of the type test is kept on the stock and later decides whether
				// updateColors includes the stock.
				stock.setTypeOK(isOK);
				isPreviewValueChanged = true;
			}
			break;

		case 6:	//6 "Menge"
			mTableList[effRow][col] = (Integer)value;
			stock.setAmount(((Integer)value).intValue());
			isPreviewValueChanged = true;
			break;

		case 7:		//7 "Color"
			ProductColor productColor = (ProductColor)value;
			if (productColor != null) {
				mTableList[effRow][col] = productColor;
				stock.setProductColor(productColor);
				stock.setColorCodeOK(true);
			}
			else {
				stock.setColorCodeOK(false);
			}
			isPreviewValueChanged = true;
			break;

		default:	// Anchor distance ("B1", "B2", ...)

			// Distance columns begin at column 8, so column 8 is B1 and column 10 is B3. The
			// product receives col-8 as its zero-based anchor index.
			System.out.println("Reinforcement..AncoplusTableModel.validateCell(): value="+(Integer)value+
					" row="+effRow+" col="+col);          

			//First position of column header is 0 (B1)
			//First position (B1) is column number 8
			mTableList[effRow][col] = (Integer)value;
			updateAnchorDistance(stock, row, col);

			isPreviewValueChanged = true;
			break;
		}

		// The status is recomputed after every edit except ones to the selection or status column,
		// because any value can change whether the stock is ready for production.
		setStatus(stock, row);

		if (isPreviewValueChanged) {
			I_ProductionBasePane baseFrame = ProductionGlobals.getProductionDrawingBasePanel();
			baseFrame.updatePreviewPane(stock);
		}

		stock.calculateWeight();
	}

	/**
	 * Decides from AStockList.isProductionOK whether the stock can be produced. It sets the
	 * notation key and the selection flag from that result, then writes both into the table.
	 * Writes to mTableList use the backing row, while setValueAt takes the view row pTableRow. It
	 * returns the same result that was stored in the selection flag.
	 */
	public boolean setStatus(AStock pStock, int pTableRow) {
		boolean isOK = true;
		if (AStockList.isProductionOK(pStock)) {
			if (pStock.getProductObject() instanceof AAncoLIGHT) {
				pStock.setNotation("STOCK_NOTATION_AL_STATIC");
			}
			else {
				pStock.setNotation("STOCK_NOTATION_AP_STATIC");
			}
		}
		else {
			pStock.setNotation("production.gui.statusNOK");
			isOK = false;
		}
		pStock.setSelected(isOK);
		int effRow = getIndexes()[pTableRow];
		Boolean selection = (Boolean)mTableList[effRow][0];
		selection = pStock.isSelected();
		setValueAt(selection, pTableRow, 0);

		// Update status column
		int columnNumberStatus = mTablePane.getColumnNumberStatus();
		mTableList[effRow][columnNumberStatus] = pStock.getNotation();
		setValueAt(pStock.getNotation(), pTableRow, columnNumberStatus);

		return isOK;
	}

	// ---------------------------------------------------------------
	public void setStatusNOK(int pTableRow) {
		// Marks the stock as not producible and sets its amount to zero before removing the view
		// row. The stock object is changed even though it leaves the table.
		int[] filter = getIndexes();
		int effRow = filter[pTableRow];
		AStock stock = (AStock)mTableList[effRow][5];
		stock.setNotation("production.gui.statusNOK");
		stock.setSelected(false);
		stock.setAmount(0);
		removeRow(pTableRow); // Remove from table
	}
	
	// ---------------------------------------------------------------
	private boolean testAncoplusType(AStock pStock, int pRow) {
		String type = pStock.getType();

		// Builds a ground plan from the typed name. A null result means the name is not a known
		// type, and the stock is then left without a new product object.
		AShapeAncoPLUSGroundPlan shapeAncoPLUS = ACalculation.makeAncoPLUS(type, "static_g" );
		if (shapeAncoPLUS == null) {
			ProductionGlobals.writeStatusMessage(ATextResource.getText(ANOPLUS_ERROR_TYPE_KEY));
			return false; // Invalid AncoPLUS type.
		}

		I_ProductionBasePane baseFrame = ProductionGlobals.getProductionDrawingBasePanel();

		int distanceColumnCount = baseFrame.getDistanceColumnCount();
		I_AncoProduct ancoPLUS = shapeAncoPLUS.getAncoProduct(0);

		// Check number of anchors
		if (ancoPLUS.getNC()+ancoPLUS.getND() > distanceColumnCount-1) {
			String message = ATextResource.getText(ANOPLUS_ERROR_ANCHORS_KEY)+" "+(distanceColumnCount-1);
			JOptionPane.showMessageDialog((Component)baseFrame,
					message,
					ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
			ProductionGlobals.clearStatusMessage();
			return false;
		}

		pStock.setProductObject(ancoPLUS);

		// The stored type name is replaced by the product's own designation, and the first
		// matching branch decides the form. For a plain AAncoPLUS name with two or more dashes,
		// such as "a-b-c", the last character 'c' is passed as a suffix.
		if (ancoPLUS instanceof AAncoLIGHT) {
			type = ((AAncoLIGHT)ancoPLUS).getTypenBezeichnung(false, null);
		}
		else if (ancoPLUS instanceof AAncoPLUSForte) {
			type = ((AAncoPLUSForte)ancoPLUS).getTypenBezeichnung(false, null);
		}
		else if (ancoPLUS instanceof AAncoPLUS) {
			if (type.indexOf('-') != type.lastIndexOf('-')) {
				type = ((AAncoPLUS)ancoPLUS).getTypenBezeichnung(true, String.valueOf(type.charAt(type.length()-1)));
			}
			else {
				type = ((AAncoPLUS)ancoPLUS).getTypenBezeichnung(false, null);
			}
		}
		else {
			type = ancoPLUS.getTypenBezeichnung();
		}
		pStock.setType(type);

		// Set default meType
		String meType = baseFrame.getDefaultMeType(type);
		// A default from the panel wins. Without one, an existing value on the stock is kept, and
		// only an empty stock falls back to "B".
		if (meType != null && meType.length() > 0) {
			pStock.setMeType(meType);
		}
		else {
			meType = pStock.getMeType();
			if (meType == null || meType.length()== 0)
				pStock.setMeType("B");
		}

		// Set default meDiameter
		pStock.setMeDiameter(ancoPLUS.getMeD());

		// Set default fe-date
		String feDate = baseFrame.getDefaultFeDate();
		// Follows the same precedence as the me type, with today's date formatted by
		// ADefines.DATE_FORMATTER as the last fallback.
		if (feDate != null && feDate.length() > 0) {
			pStock.setFeDate(feDate);
		}
		else {
			feDate = pStock.getFeDate();
			if (feDate == null || feDate.length() == 0)
				pStock.setFeDate(ADefines.DATE_FORMATTER.format(new Date()));
		}

		// Copy the anchor distances into the distance columns of the table
		int effRow = getIndexes()[pRow];
		// AStockList fills the distance cells of the backing row, and the loop then pushes each
		// one through setValueAt so that the view shows it. The loop stops at whichever comes
		// first, the distance column count or the table's column count.
		AStockList.setAnchorDistances(ancoPLUS, effRow);
		int columnCount = getColumnCount();
		int distNr = 1;
		for (int ii = 8; distNr <= distanceColumnCount && ii < columnCount; ii++, distNr++) {
			Integer dist = (Integer)mTableList[effRow][ii];
			// The recorded changed value is set to the same distance before each write.
			setChangedValue(dist);	
			try {
				// A NumberFormatException from a single cell is ignored, so the remaining distance
				// columns are still written.
				setValueAt(dist, pRow, ii);
			}
			catch (NumberFormatException e) {
			}
		}

		// Delete the previous production drawing
		ADrawList drawList = pStock.getPosition().getDrawList();
		// The old production drawing element is removed first, so the new drawing does not sit on
		// top of it.
		drawList.deleteElement(5);

		AStockList.createAncoplusProductionDrawing(pStock);
		baseFrame.updatePreviewPane(pStock);
		ProductionGlobals.clearStatusMessage();
		return true;
	}
	
	// ---------------------------------------------------------------
	private void updateAnchorDistance(AStock pStock, int pRow, int pCol) {
		// Reads the value that validateCell has just stored in the backing row and pushes it to
		// the view.
		Integer dist = (Integer)mTableList[getIndexes()[pRow]][pCol];
		try {
			setValueAt(dist, pRow, pCol);
		}
		catch (NumberFormatException e) {
		}

		AAncoPLUS ancoPLUS = (AAncoPLUS)pStock.getProductObject();
		//pCol is column number, pRow is table row number
		ancoPLUS.updateAnchorDistance(pCol-8, dist);

		APosition position = pStock.getPosition();
		ADrawList drawList = position.getDrawList();
		// The drawing is rebuilt with diameter 0 and a null me type, passing only the stock's me
		// location.
		drawList.updateProductionDrawing(position, 0, null, pStock.getMeLocation());
	}

	// -----------------------------------------------------------
	public void updateColors(ColorManager pColorManager) {
		// Runs in two passes. The first registers every stock that has a valid type, so the color
		// manager sees the whole set before any colors are handed out. The second pass assigns the
		// resulting colors row by row.
		int[] filter = getIndexes();

		// Compute color position list
		pColorManager.clearProductRegistration();
		int rowCount = getRowCount();
		for (int ii = 0; ii < rowCount; ii++) {
			// The registration pass walks the backing rows in stored order, because only
			// membership matters here and not the view order.
			AStock stock = (AStock)mTableList[ii][5];
			if (stock.isTypeOK()) {
				pColorManager.registerStock(stock);
			}
		}

		// Set colors
		for (int ii = 0; ii < rowCount; ii++) {
			// The assignment pass maps each view row through the filter, because setValueAt and
			// setStatus expect view rows.
			AStock stock = (AStock)mTableList[filter[ii]][5];
			if (stock.isTypeOK()) {
				ProductColor productColor = pColorManager.getProductColor(stock.getType());
				if (productColor != null) {
					stock.setProductColor(productColor);
					stock.setColorCodeOK(true);
					setChangedRow(ii);
					mTableList[filter[ii]][7] = productColor;
					setValueAt(productColor, ii, 7);
					setStatus(stock, ii);
				}
				else {
					// A type without a color leaves the previous color cell unchanged and only
					// flags the color code as invalid.
					stock.setColorCodeOK(false);
				}
			}
		}
	}

	// -----------------------------------------------------------
	public void updateMeTypes(String pMeType) {
		// Applies the me type to every row, then recalculates the weight and redraws each row so
		// that both follow the new type.
		int rowCount = getRowCount();
		for (int ii = 0; ii < rowCount; ii++) {
			AStock stock = (AStock)mTableList[ii][5];
			stock.setMeType(pMeType);
			stock.calculateWeight();
			APosition position = stock.getPosition();
			ADrawList drawList = position.getDrawList();
			drawList.updateProductionDrawing(position, stock.getMeDiameter(), pMeType, stock.getMeLocation());
		}
	}

	// -----------------------------------------------------------
	public void updateFeDates(String pFeDate) {
		// Stocks whose date was edited by hand keep that date. Every other stock takes pFeDate.
		int rowCount = getRowCount();
		for (int ii = 0; ii < rowCount; ii++) {
			AStock stock = (AStock)mTableList[ii][5];
			if (!stock.isFeDateManuallyChanged())
				stock.setFeDate(pFeDate);
		}
	}
	
	// ---------------------------------------------------------------
	public void setExported(boolean pExported) {
		// Only selected rows change. The flag goes to the stock and also to column 1 of both the
		// backing row and the view.
		int[] filter = getIndexes();

		int rowCount = getRowCount();
		for (int ii = 0; ii < rowCount; ii++) {
			AStock stock = (AStock)mTableList[filter[ii]][5];
			if (stock.isSelected()) {
				stock.setExported(pExported);
				Boolean isExported = new Boolean(pExported);
				mTableList[filter[ii]][1] = isExported;
				setValueAt(isExported, ii, 1);
			}
		}
	}
}
