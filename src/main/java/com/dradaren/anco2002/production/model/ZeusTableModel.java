package com.dradaren.anco2002.production.model;

import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.production.gui.I_ProductionBasePane;
import com.dradaren.anco2002.production.gui.ZeusTablePane;
import com.dradaren.anco2002.production.util.ProductionGlobals;
import com.dradaren.pps.dao.Article;
import com.dradaren.pps.model.Production;

import java.util.Date;
import java.util.Map;

/**
 * Sets the data model for the stock table
 * The class manages the content of the given table.
 * It also has the method validateCell which is called after the cell edit was terminated.
 */
public class ZeusTableModel extends SortableTableModel {

  /**
   * Keeps the same array passed to setDataVector, so writes here and writes made through the
   * superclass refer to the same rows.
   */
  private Object[][] mTableList = null;
  private ZeusTablePane mTablePane = null;

  public ZeusTableModel(final ZeusTablePane pTablePane) {
    mTablePane = pTablePane;
  }

    /*
     * overrides inherited method to define cell editability
     */

  @Override
  public boolean isCellEditable(final int pRow, final int pCol) {
    // Columns 9 and above hold values computed from the type, so the user cannot edit them.
    if (pCol >= 9) {
      return false;
    } else {
      return true;
    }
  }

    /**
     * overrides inherited method
     */

  @Override
  public Class<?> getColumnClass(final int pCol) {
    switch (pCol) {
      case 0:
        return Boolean.class;
      case 2:
        return String.class;
      case 3:
      case 4:
        return Integer.class;
      case 5:
        return AStock.class;
      case 7:
        return Boolean.class;
      case 8:
        return String.class;
      case 16:
        return Double.class;
      case 17:
        return String.class;
      default:
        return Integer.class;
    }
  }

    /**
     * overrides inherited method
     * only to keep a reference to the list
     */

  @Override
  public void setDataVector(final Object[][] pDataVector, final Object[] pColumnIdentifiers) {
    super.setDataVector(pDataVector, pColumnIdentifiers);
    mTableList = pDataVector;
  }

    /**
     * overrides inherited method
     * validates the edited cell, also checks for valid values
     * and check whether data are complete and set the notation.
     */

  @Override
  public void validateCell() {
    final int col = getChangedColumn();
    // Column 17 holds the status notation written by setStatus, so a change there must not trigger
    // validation again.
    if (col == 17) {
      return; // ignore
    }
    final int[] filter = getIndexes();
    final int row = getChangedRow();
    // The changed row is a view index; filter maps it to the index in mTableList.
    final int effRow = filter[row];
    final Object value = getChangedObject();
    if (value == null) {
      return;
    }
    boolean isPreviewValueChanged = false; // may be altered in certain cases
    final AStock stock = (AStock)mTableList[effRow][5];
    final I_ProductionBasePane baseFrame = ProductionGlobals.getProductionDrawingBasePanel();
    switch (col) {
      case 0:
        return; // to ignore changed selected[]
      case 2:
        mTableList[effRow][col] = (String)value;
        stock.setPositionName((String)value);
        isPreviewValueChanged = true;
        break;
      case 3: {
        final int feNumber = (Integer)value; // only used for testing in the following if clause
        // Changing the FE number marks the stock as not exported, because the exported data no
        // longer matches.
        if (feNumber != stock.getFeNumber()) {
          stock.setExported(false);
          final Boolean isExported = new Boolean(false);
          mTableList[effRow][1] = isExported; // set exported column to false
        }
        mTableList[effRow][col] = (Integer)value;
        stock.setFeNumber((Integer)value);
        break;
      }
      case 4: {
        final int feRNumber = (Integer)value; // only used for testing in the following if clause
        if (feRNumber != stock.getFeRNumber()) {
          stock.setExported(false);
          final Boolean isExported = new Boolean(false);
          mTableList[effRow][1] = isExported; // set exported column to false
        }
        mTableList[effRow][col] = (Integer)value;
        stock.setFeRNumber((Integer)value);
        break;
      }
      case 5:
        // The typed text is upper-cased before being used as the type name and checked.
        final String type = ((String)value).toUpperCase();
        stock.setType(type);
        final boolean isOK = testZeusType(type, stock, row); // does all work for new type
        stock.setTypeOK(isOK);
        isPreviewValueChanged = true;
        break;
      case 6:
        mTableList[effRow][col] = (Integer)value;
        stock.setAmount((Integer)value);
        isPreviewValueChanged = true;
        break;
      case 8:
        mTableList[effRow][col] = (String)value;
        final AStahlpilz zeus = (AStahlpilz)stock.getProductObject();
        if (zeus != null) {
          zeus.setBewertungsgruppe((String)value);
        }
        isPreviewValueChanged = true;
        break;
    }
    // The status is checked after every handled edit, because any of these columns can change
    // whether production is OK.
    setStatus(stock, row);
    if (isPreviewValueChanged) {
      baseFrame.updatePreviewPane(stock);
    }
    // The weight is recalculated last, after type, amount and status have been updated.
    stock.calculateWeight();
  }

    /**
     * set the stock status either to OK or to NOK
     *
     * @param pStock    reference to the stock to set
     * @param pTableRow row number in table
     * @return true when stock status is OK
     */

  public boolean setStatus(final AStock pStock, final int pTableRow) {
    boolean isOK = true;
    if (AStockList.isProductionOK(pStock)) {
      pStock.setNotation("STOCK_NOTATION_SP"); // Status OK
    } else {
      pStock.setNotation("production.gui.statusNOK");
      isOK = false;
    }
    pStock.setSelected(isOK);
    // Selection follows the status: a stock that is not OK is deselected.
    final int effRow = getIndexes()[pTableRow]; // real row in table
    Boolean selection = (Boolean)mTableList[effRow][0];
    selection = pStock.isSelected();
    setValueAt(selection, pTableRow, 0);
    // The notation is written into the array and also set through setValueAt so that the table
    // view is notified.
    mTableList[effRow][17] = pStock.getNotation();
    setValueAt(pStock.getNotation(), pTableRow, 17);
    return isOK;
  }

    /**
     * set the stock status to NOK, reset its amount and remove the row from the table
     *
     * @param pTableRow table row of cell to set
     */

  public void setStatusNOK(final int pTableRow) {
    final int[] filter = getIndexes();
    final int effRow = filter[pTableRow]; // real row in table
    final AStock stock = (AStock)mTableList[effRow][5];
    stock.setNotation("production.gui.statusNOK");
    stock.setSelected(false);
    stock.setAmount(0);
    // The stock is changed before its row is removed, since removing the row drops its reference
    // from the table.
    removeRow(pTableRow);
  }

  /**
   * everything needed for a new zeus type, set all data
   *
   * @param pType  type to set and check
   * @param pStock reference to stock
   * @param pRow   table row
   * @return true when type was updated
   */

  private boolean testZeusType(final String pType, final AStock pStock, final int pRow) {
    Map<String, Article> zeusStockList = null;
    AStahlpilz zeus = null;
    if (pStock.getProductObject() == null) {
      zeus = new AStahlpilz();
    } else {
      zeus = (AStahlpilz)pStock.getProductObject();
    }
    // The type must be set before the stock list is created, because that list is built from the
    // type.
    zeus.setTyp(pType); // set type important for createZeusStockList()
    try {
      zeusStockList = Production.createZeusStockList(zeus, "posName", 1);
      if (zeusStockList == null) {
        ProductionGlobals.writeStatusMessage("Can't create ZEUS stock list");
        return false;
      }
    } catch (Exception ex) {
      ProductionGlobals.writeStatusMessage(ex.getMessage());
      return false;
    }
    zeus.setStockList(zeusStockList);
    pStock.setProductObject(zeus);
    pStock.setType(pType);
    final I_ProductionBasePane baseFrame = ProductionGlobals.getProductionDrawingBasePanel();
    String feDate = baseFrame.getDefaultFeDate();
    // A default FE date from the panel wins; otherwise an existing date is kept, and only an empty
    // date is set to today.
    if (feDate != null && feDate.length() > 0) {
      pStock.setFeDate(feDate);
    } else {
      feDate = pStock.getFeDate();
      if (feDate == null || feDate.length() == 0) {
        pStock.setFeDate(ADefines.DATE_FORMATTER.format(new Date()));
      }
    }
    final int effRow = getIndexes()[pRow]; // real row in table
    AStockList.setZeusValues(zeus, effRow);
    // calculate all other values
    for (int ii = 9; ii < 17; ii++) {
      final Object value = mTableList[effRow][ii]; // copy current value
      setChangedValue(value);
      try {
        setValueAt(value, pRow, ii);
      } catch (NumberFormatException e) {
        // invalid input is ignored
      }
    }
    final ADrawList drawList = pStock.getPosition().getDrawList();
    // Element 6 is deleted so that the production drawing is rebuilt from scratch and not laid
    // over the old one.
    drawList.deleteElement(6); // for really new drawing
    AStockList.createZeusProductionDrawing(pStock);
    baseFrame.updatePreviewPane(pStock);
    ProductionGlobals.clearStatusMessage();
    return true;
  }

  /**
   * update all fes dates
   *
   * @param pFeDate new value for all fes dates
   */

  public void updateFeDates(final String pFeDate) {
    final int rowCount = getRowCount();
    for (int ii = 0; ii < rowCount; ii++) {
      final AStock stock = (AStock)mTableList[ii][5];
      stock.setFeDate(pFeDate);
    }
  }

  /**
   * set the exported status for all selected stocks
   *
   * @param pExported new value for all exported attributes of stocks
   */

  public void setExported(final boolean pExported) {
    final int[] filter = getIndexes();
    final int rowCount = getRowCount();
    for (int ii = 0; ii < rowCount; ii++) {
      // Selection is read from and the exported flag is written to mTableList[filter[ii]], the
      // real row of view row ii.
      final AStock stock = (AStock)mTableList[filter[ii]][5];
      if (stock.isSelected()) {
        stock.setExported(pExported);
        final Boolean isExported = new Boolean(pExported);
        mTableList[filter[ii]][1] = isExported; // set exported column to new value
        // notify table
        setValueAt(isExported, ii, 1);
      }
    }
  }

}
