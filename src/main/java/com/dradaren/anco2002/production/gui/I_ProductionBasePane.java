package com.dradaren.anco2002.production.gui;

import com.dradaren.anco2002.APrint.AStock;

/**
 * Interface of the production base pane
 */
public interface I_ProductionBasePane
{

  /**
   * getter
   * @return status column number of the ANCOplus table
   */
  public int getAncoplusColumnNumberStatus();
  
  /**
   * @param pStatusMessage->String
   */
  public void writeStatusMessage( String pStatusMessage );
  
  /**
   * Clears the status line.
   */
  public void clearStatusMessage();
  
  /**
   * getter
   * @return table column count including distance columns
   */
  public int getColumnCount();
  
  /**
   * getter
   * @return number of distance columns=(x1,x2,x3...x?)
   */
  public int getDistanceColumnCount();
  
  /**
   * Saves the preview pane
   */
  public void savePreviewPane();
  
  /**
   * Sets the preview pane with the selected stock's data
   * @param pStock The stock data
   */
  public void setPreviewPane( AStock pStock );
  
  /**
   * Updates the preview pane if documents are open
   * @param pStock The stock data
   */
  public void updatePreviewPane( AStock pStock );
  
  /**
   * getter
   * @param pDefaultMeType Default ME type
   * @return ME Typ
   */
  public String getDefaultMeType( String pDefaultMeType );
  
  /**
   * getter
   * @return default FeDate
   */
  public String getDefaultFeDate();
  
  
  
}// End of class
