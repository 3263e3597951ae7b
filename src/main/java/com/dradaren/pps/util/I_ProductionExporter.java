/*
 * Contract for exporting production jobs and their processes, over HTTP, to a database or to an
 * Excel file, and for confirming processes; it also reports stock and which columns to hide.
 */
package com.dradaren.pps.util;

import ch.aliter.jALib.production.I_Stock;

import com.dradaren.pps.dao.ProductionProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

public interface I_ProductionExporter {
	boolean updateProductionDatas();
	boolean exportToDatabase();
	String exportHttpMysql(ProductionJob pProductionJob) throws Exception;
	File createExcelFile(ProductionJob pProductionJob);
	void confirmExport(ArrayList<ProductionProcess> pProductionProcessList) throws Exception;
	
	Vector<I_Stock> getStockList();
	boolean hideGraphic();
	boolean hideLength();
	boolean hideDiameter();
}
