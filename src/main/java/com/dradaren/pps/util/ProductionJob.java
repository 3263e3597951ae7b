/*
 * Holds the header data of one production job and turns it into tab-separated text lines for
 * upload. createHttpDataBuffer writes the job itself as a single record starting with PRJ. The
 * static createConfirmationDatas writes one record per production process, tagged with a status
 * word chosen from the dialog's confirmation mode. Two private helpers rewrite dotted dates into
 * year-month-day order and replace '&' with '+' in free text.
 */
package com.dradaren.pps.util;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.gui.ConfirmationDialog;

import java.util.ArrayList;

public class ProductionJob {
	/**
	 * Record type markers and the field delimiter shared with the confirmation records built
	 * below.
	 */
	public static final String COMMENT="#";
	public static final String DELIMITER="\t";
	public static final String PROJECT_ID="PRJ";										// Sätze mit Produktionsauftragsdaten
	public static final String ANCOPLUS_ID="ANCOPLUS";								// Sätze mit Fertigungsberichtsdaten
	public final static String ZEUS_ID="ZEUS";											// Zeus.dl Dateien Verarbeitung
	public static final String REINFORCEMENT_ID="REINFORCEMENT";			// Bewehrungskorbfertigung Daten
	public static final String MODE_JOB_NORMAL="export";
	public static final String MODE_JOB_UNLOCK="unlock";
	
	/**
	 * Status words written as the last field of each confirmation record.
	 */
	private static final String MODE_PROCESS_OK="ok";									// Mode Datenübertragung von Fertigungsberichtsdaten
	private static final String MODE_PROCESS_CANCELED="canceled";			// Fertigungsauftrag Status-Modi
	private static final String MODE_PROCESS_CHANGED="changed";
	private static final String MODE_PROCESS_DELETED="deleted";
	
	public static final int EXPORT_MODE_ORDER_PROCESSING=0;							// Exportmodi
	public static final int EXPORT_MODE_ZEUS_STOCKLIST=1;
	
	private String customerProjectNumber=null;								// Kundenprojektnummer
	private String customerName=null;												// Kundenname
	private String customerAddress=null;											// Kundenadresse											
	private String customerLocation=null;											// Kundenort
	private String deliveryName=null;													// Lieferungsname
	private String deliveryAddress=null;											// Liefernungsadresse
	private String deliveryLocation=null;											// Lieferungsort
	private String ownerProjectNumber=null;										// Eigene Projektnummer
	private String finishedDate=null;													// Fertigstellungstermin
	private String creationDate=null;													// Datum Erzeugung Auftrag
	private String shipmentMode=null;													// Transportnummer
	
	private String jobMode=MODE_JOB_NORMAL;										// Jobmodus
	private int exportMode=EXPORT_MODE_ORDER_PROCESSING;			// Exportmodus
	
/**
 * Fails early when the own project number is null or empty, because that field is required. Each
 * field, including the last, is followed by a tab, and the record ends with a newline. A null date
 * or shipment mode is appended as the text "null" by string concatenation, while the text fields
 * passed through convert must not be null.
 */
public StringBuffer createHttpDataBuffer() throws Exception {
		String internalProjectNumber=getOwnerProjectNumber();
		if(internalProjectNumber==null || internalProjectNumber.length()==0) {
			throw new Exception("NORDWERK Projektnummer nicht definiert");
		}
		ALibPropertiesDAO properties=(ALibPropertiesDAO)ALibGlobals.getProperties();
		StringBuffer buffer=new StringBuffer();
		buffer.append(PROJECT_ID+DELIMITER);									
		buffer.append(properties.getProgramName()+DELIMITER);						// Programmname
		buffer.append(properties.getProgramVersion()+DELIMITER);				// Programmversion
		// A date not made of exactly three dot-separated parts becomes null here and is written as
		// "null".
		buffer.append(ProductionJob.toMySQLDate(getCreationDate())+DELIMITER);		// Erzeugungsdatum
		buffer.append(convert(getCustomerProjectNumber())+DELIMITER);		// Kunde Projektnummer	
		buffer.append(convert(getCustomerName())+DELIMITER);							// Kunde Name
		buffer.append(convert(getCustomerAddress())+DELIMITER);					// Kunde Adresse
		buffer.append(convert(getCustomerLocation())+DELIMITER);				// Kunde Ort
		buffer.append(convert(getDeliveryName())+DELIMITER);						// Lieferungsort Name
		buffer.append(convert(getDeliveryAddress())+DELIMITER);				// Liefernungsort Adresse
		buffer.append(convert(getDeliveryLocation())+DELIMITER);				// Lieferungsort Ort
		buffer.append(convert(internalProjectNumber)+DELIMITER);					// Eigene Projektnummer
		buffer.append(ProductionJob.toMySQLDate(getFinishedDate())+DELIMITER);		// Fertigstellungstermin
		buffer.append(getShipmentMode()+DELIMITER);														// Transportnummer
		// Ends with the jobMode value, which is "export" unless setMode changed it.
		buffer.append(jobMode+DELIMITER);																			// Jobmodus
	  buffer.append("\n");		
		return buffer;
	}

/**
 * Builds one newline-separated record per process, with no trailing newline. A mode matching none
 * of the three cases keeps the "ok" status.
 */
public static String createConfirmationDatas(int pConfirmationMode,ArrayList<ProductionProcess> pProductionProcessList) {
		StringBuffer buffer=new StringBuffer();
		String processMode=MODE_PROCESS_OK;
		switch(pConfirmationMode) {
		case ConfirmationDialog.CANCELED:		// storniert
			processMode=MODE_PROCESS_CANCELED;
			break;
		case ConfirmationDialog.OK:		// ok
			processMode=MODE_PROCESS_OK;
			break;
		case ConfirmationDialog.CHANGED:		// geändert
			processMode=MODE_PROCESS_CHANGED;
		}
		// Holds the produce id of the last record written, so that for a cancellation only
		// adjacent repeats are skipped: produce ids 5, 5, 7, 5 give three records, for 5, 7 and 5.
		long produceId=0;
		for(ProductionProcess pp: pProductionProcessList) {		
			// Prüfen, ob mehrere Prozesse bei einem storniertem Produktionsauftrag. Wenn ja, nur einen übertragen.
			if(pConfirmationMode==ConfirmationDialog.CANCELED) 
				if(produceId==pp.getProduceId()) continue;	// Produktionsauftrag schon eingetragen, bei Stornobelegung.
			produceId=pp.getProduceId();
			// A newline goes between records, never before the first.
			if(buffer.length()>0) buffer.append("\n");
			buffer.append(pp.getProductionProcessId()+ProductionJob.DELIMITER);		// Fertigungsvorgang ID 
			buffer.append(pp.getMasterProductionProcessId()+ProductionJob.DELIMITER);		// Master Fertigungsvorgang ID (0=Normaler Fertigungsvorgang)
			buffer.append(pp.getCount()+ProductionJob.DELIMITER);					// Stückzahl
			buffer.append(pp.getLength()+ProductionJob.DELIMITER);				// Länge
			buffer.append(pp.getDiameter()+ProductionJob.DELIMITER);			// Durchmesser
			buffer.append(pp.getWidth()+ProductionJob.DELIMITER);					// Breite
			buffer.append(pp.getHeight()+ProductionJob.DELIMITER);				// Höhe
			buffer.append(pp.getResourceOrderNumber()+ProductionJob.DELIMITER);	// Bestellnummer Ressource
			buffer.append(pp.getResourceDeliveryDate()+ProductionJob.DELIMITER);	// Erwarteter Anlieferungtermin
			buffer.append(pp.getWorkResource().getPerformId()+ProductionJob.DELIMITER);	// Ausführer des Arbeitsganges
			buffer.append(produceId+ProductionJob.DELIMITER);											// Produktionsauftrag Id
			buffer.append(pp.getFeNumber()+ProductionJob.DELIMITER);							// FE Nummer
			// Only when the mode is the literal 2 does a process marked deleted get the "deleted"
			// status instead of the shared one.
			if(pp.isDeleted() && pConfirmationMode==2) 
				buffer.append(MODE_PROCESS_DELETED); 												// Modus Prozess gelöscht
			else buffer.append(processMode);														// Modus Prozess Modus
			
		}
		System.out.println("createConfirmationDatas():\n"+buffer.toString());
		return buffer.toString();
	}

	/**
	 * Konvertierung sichtbares Datum Mysql-Datumsformat
	 * @param pVisibleDate sichtbares Datum
	 * @return Datum im Mysql-Format
	 */
	private static String toMySQLDate(String pVisibleDate) {
		// Splits on runs of dots, so "aa.bb.cccc" and "aa..bb.cccc" both give "cccc-bb-aa"; any
		// other part count returns null. The parts are not checked to be numeric.
		if(pVisibleDate==null) return null;
		String[] dateParts=pVisibleDate.split("\\.+");
		if(dateParts.length!=3) return null;
		return String.format("%s-%s-%s", dateParts[2],dateParts[1],dateParts[0]);
	}

	// Ersetzt '&' durch '+'
	private static String convert(String pVisibleDate) {
		// Uses replaceAll, whose pattern "&" matches only that character; the argument must not be
		// null.
		return pVisibleDate.replaceAll("&","+");
	}

	public String getCreationDate() {
		return creationDate;
	}
	
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
	
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customer) {
		this.customerName = customer;
	}
	public String getDeliveryAddress() {
		return deliveryAddress;
	}
	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}
	public String getFinishedDate() {
		return finishedDate;
	}
	public void setFinishedDate(String deliveryDate) {
		this.finishedDate = deliveryDate;
	}
	public String getDeliveryLocation() {
		return deliveryLocation;
	}
	public void setDeliveryLocation(String deliveryLocation) {
		this.deliveryLocation = deliveryLocation;
	}
	public String getCustomerProjectNumber() {
		return customerProjectNumber;
	}
	public void setCustomerProjectNumber(String projectNumber) {
		this.customerProjectNumber = projectNumber;
	}
	public String getShipmentMode() {
		return shipmentMode;
	}
	public void setShipmentMode(String shipmentMode) {
		this.shipmentMode = shipmentMode;
	}
	public String getCustomerAddress() {
		return customerAddress;
	}
	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}
	public String getCustomerLocation() {
		return customerLocation;
	}
	public void setCustomerLocation(String customerLocation) {
		this.customerLocation = customerLocation;
	}
	public String getDeliveryName() {
		return deliveryName;
	}
	public void setDeliveryName(String deliveryName) {
		this.deliveryName = deliveryName;
	}
	public String getOwnerProjectNumber() {
		return ownerProjectNumber;
	}
	public void setOwnerProjectNumber(String ownerProjectNumber) {
		this.ownerProjectNumber = ownerProjectNumber;
	}

	/**
	 * The job mode is the last field of the record from createHttpDataBuffer.
	 */
	public String getMode() {
		return jobMode;
	}

	public void setMode(String mode) {
		this.jobMode = mode;
	}
	
	public int getExportMode() {
		return exportMode;
	}
	/**
	 * Takes one of the EXPORT_MODE values; this class only stores it.
	 */
	public void setExportMode(int pExportMode) {
		exportMode=pExportMode;
	}
}
