// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
// Only methods that callers use on this type and that anco2002's AProperties declares with the same signature.
package ch.aliter.jALib.properties.dao;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Access to the application properties of a program.
 */
public interface ALibPropertiesDAO {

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

	// paths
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

	// production / application center
	Vector<String> getShipmentModeList();
	int getApplicationCenterVersion();
	boolean getApplicationCenterDebug();
	int getSocketConnectionTimeout();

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
