// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
// Only methods that callers (the programs and the library's own options pages) use on this type and that
// anco2002's AProperties declares with the same signature.
package ch.aliter.jALib.properties.dao;

import java.awt.Color;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.util.Vector;

import javax.swing.Icon;

import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.print.ASpecialPageFormat;

/**
 * Access to the application properties of a program.
 */
public interface ALibPropertiesDAO {

	/** Background of an input field that has the focus, unless the properties hold another. */
	Color DEFAULT_COLOR_FOCUS = new Color(255, 255, 204);

	/** Writes the properties to their file. */
	void saveProperties();

	// program
	String getApplication();
	String getProgramName();
	String getProgramVersion();
	Icon getApplicationIcon();
	long getAccessKey();
	String getHomeDir();
	String getConfigDir();
	boolean isPlatformStartup();
	void setProjectManagerActive(boolean pProjectManagerActive);
	/** Name of the calculation module the program works with. */
	String getModul();

	// paths
	/** Folder of the address files (AAddressDB). */
	String getAddressPath();
	String getExportPath();
	void setExportPath(String pExportPath);
	String getDefaultExportPath();
	boolean isExportPathUserDefined();
	void setExportPathUserDefined(boolean pUserDefined);
	String getImportPath();
	void setImportPath(String pImportPath);
	String getDefaultImportPath();
	boolean isImportPathUserDefined();
	void setImportPathUserDefined(boolean pUserDefined);
	String getProjectPath();
	void setProjectPath(String pProjectPath);
	String getDefaultProjectPath();
	boolean isProjectPathUserDefined();
	void setProjectPathUserDefined(boolean pUserDefined);

	// screen
	int getScreenSize();
	void setScreenSize(int pScreenSize);
	int getScreenWidth();
	void setScreenWidth(int pScreenWidth);
	int getScreenHeight();
	void setScreenHeight(int pScreenHeight);
	Point getScreenLocation();
	void setScreenLocation(int pX, int pY);
	Color getFocusedBackground();
	String getPreferedZoomFactor();
	void setPreferedZoomFactor(String pPreferedZoomFactor);

	// vendor
	AAddress getFirstVendorAddress();
	AAddress getSecondVendorAddress();

	// page formats: the default one and those set up for single documents
	PageFormat getPageFormat();
	void setPageFormat(PageFormat pPageFormat);
	void addSpecialPageFormat(ASpecialPageFormat pSpecialPageFormat);
	ASpecialPageFormat getSpecialPageFormat(String pDocumentName);
	void removeSpecialPageFormat(String pDocumentName);

	// production / application center
	Vector<String> getShipmentModeList();
	int getApplicationCenterVersion();
	void setApplicationCenterVersion(int pApplicationCenterVersion);
	boolean getApplicationCenterDebug();
	void setApplicationCenterDebug(boolean pApplicationCenterDebug);
	int getSocketConnectionTimeout();
	void setSocketConnectionTimeout(int pSocketConnectionTimeout);

	// graphic properties of the whole drawing
	ALibViewableGraphicProperties getViewableGraphicProperties();
	void setViewableGraphicProperties(ALibViewableGraphicProperties pViewableGraphicProperties);
	ALibPrintableGraphicProperties getPrintableGraphicProperties();
	void setPrintableGraphicProperties(ALibPrintableGraphicProperties pPrintableGraphicProperties);

	// graphic properties of one kind of element, by key
	ALibViewableGraphicProperties getSpecialViewableGraphicProperties(String pKey);
	void addSpecialViewableGraphicProperties(String pKey, ALibViewableGraphicProperties pViewableGraphicProperties);
	ALibPrintableGraphicProperties getSpecialPrintableGraphicProperties(String pKey);
	void addSpecialPrintableGraphicProperties(String pKey, ALibPrintableGraphicProperties pPrintableGraphicProperties);
}
