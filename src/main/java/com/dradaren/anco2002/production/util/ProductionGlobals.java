/*
 * Holds server path constants and one static reference to the production drawing base pane,
 * through which status messages are written and cleared. setProductionDrawingBasePanel must run
 * before either status call, because the field starts null and both calls dereference it.
 */
package com.dradaren.anco2002.production.util;

import com.dradaren.anco2002.production.gui.I_ProductionBasePane;

public class ProductionGlobals
  {

    public static final String APPLICATION_CENTER_PAGE = "/applicationCenter/";
    /**
     * This resolves to "/applicationCenter/PPSLight/client/".
     */
    public static final String PRODUCTION_SERVER_PAGE = APPLICATION_CENTER_PAGE + "PPSLight/client/";
    public static final String PRODUCTION_SERVER_UPLOAD = "/upload";

    private static I_ProductionBasePane mProductionDrawingBasePanel = null;

    public static I_ProductionBasePane getProductionDrawingBasePanel()
      {
        return mProductionDrawingBasePanel;
      }

    public static void setProductionDrawingBasePanel(I_ProductionBasePane pProductionDrawingBasePanel)
      {
        mProductionDrawingBasePanel = pProductionDrawingBasePanel;
      }

    public static void writeStatusMessage(String pMessage)
      {
        // Throws NullPointerException if no pane has been set yet.
        mProductionDrawingBasePanel.writeStatusMessage(pMessage);
      }

    public static void clearStatusMessage()
      {
        mProductionDrawingBasePanel.clearStatusMessage();
      }
  }
