/*
 * Keeps the data tables the rest of the program reads, as keyed maps and ordered vectors of typed
 * records, and fills them from the first sheet of an Excel workbook. importDatabase walks the
 * rows, picks a record type from the symbol in each row's second cell and reads the following
 * cells in a fixed order through four cell readers. The cell readers turn POI cells into strings,
 * ints and doubles and report every cell problem as NumberFormatException. The lookups find
 * records by map key, by the type column that a ZEUS version char selects, or by the first range
 * or height that fits; several of them scan HashMap values, so ties resolve in map order. National
 * annex constants are built in two steps: an ANNEX_MODULES row creates one table per module, and
 * later CONST rows fill those tables column by column. A small property map holds adjustable
 * integer settings with defaults, and subclasses supply saving and the anchor diameter list.
 */
package com.dradaren.anco2002.ADatabase;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.dao.Blech;
import com.dradaren.anco2002.dao.Flachstahl;
import com.dradaren.anco2002.dao.KalkulationBeiwert;
import com.dradaren.anco2002.dao.Kanten;
import com.dradaren.anco2002.dao.LeistungAnfasen;
import com.dradaren.anco2002.dao.LeistungSchweissen;
import com.dradaren.anco2002.dao.LeistungSchweissenRippe;
import com.dradaren.anco2002.dao.LeistungSchweissenUNP;
import com.dradaren.anco2002.dao.LichteWeiteG;
import com.dradaren.anco2002.dao.Rippe;
import com.dradaren.anco2002.dao.Saegen;
import com.dradaren.anco2002.dao.Schweissdraht;
import com.dradaren.anco2002.dao.UNPProfil;
import com.dradaren.anco2002.filter.AExcelFileFilter;
import com.dradaren.pps.dao.Article;
import com.dradaren.pps.model.Production;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Serialized as a whole: every table below is written with the object except the transient fields,
 * and the static file name is never part of an instance's serialized state.
 */
public abstract class ADatabase implements Serializable
{

	/**
	 * Deserialization rejects a stream whose serialVersionUID differs from this value, so changing
	 * it makes databases saved earlier unreadable.
	 */
	static final long		serialVersionUID				= -9186927208412874388L;
	/**
	 * Symbols matched against the second cell of a sheet row; each selects which record is built
	 * and how many further cells are read after the type column.
	 */
	private final static String	IMPORT_KEY_VERSION			= "VERSION";
	private final static String	IMPORT_KEY_UNP				= "UNP";
	private final static String	IMPORT_KEY_BL				= "BL";
	private final static String	IMPORT_KEY_FLA				= "FLA";
	private final static String	IMPORT_KEY_DRAHT			= "DRAHT";
	private final static String	IMPORT_KEY_RIPPE			= "RP";
	private final static String	IMPORT_KEY_ZEUS_DESIGN		= "DESIGN";
	private final static String	IMPORT_KEY_AF				= "AF";
	private final static String	IMPORT_KEY_S				= "S";
	private final static String	IMPORT_KEY_SMRP				= "SMRP";
	private final static String	IMPORT_KEY_SMUNP				= "SMUNP";
	private final static String	IMPORT_KEY_K				= "K";
	private final static String	IMPORT_KEY_SAG				= "SAG";
	private final static String	IMPORT_KEY_G				= "G";
	private final static String	IMPORT_KEY_ZEUS				= "ZEUS";
	private final static String	IMPORT_KEY_PILZ_ANCOFORTE	= "PILZ_ANCOFORTE";
	private final static String	IMPORT_KEY_ANCOPLUS			= "ANCOPLUS";
	private final static String	IMPORT_KEY_ANCOFORTE		= "ANCOFORTE";
	private final static String	IMPORT_KEY_MAX_AD			= "MAX_AD";
	private final static String	IMPORT_KEY_ANCOSAN			= "ANCOSAN";
	private final static String	IMPORT_KEY_BETON			= "BETON";
	private final static String	IMPORT_KEY_STAHL			= "STAHL";
	private final static String	IMPORT_KEY_KALKULATION		= "KALK";
	private final static String	IMPORT_KEY_UG_DIAM			= "UG_DIAM";
	private final static String	IMPORT_KEY_UG_DIST			= "UG_DIST";
	private final static String	IMPORT_KEY_ANCHOR_DIST		= "ANCHOR_DIST";
	private final static String	IMPORT_KEY_ANCOPLUS_DIST	= "ANCOPLUS_DIST";
	private final static String	IMPORT_KEY_ANNEX_MODULES	= "ANNEX_MODULES";
	private final static String	IMPORT_KEY_CONSTANTS		= "CONST";
	/**
	 * Keys into mProperties for the adjustable integer settings; each getter falls back to an
	 * ADefines default when its key is absent.
	 */
	private final static String	PROPERTY_KAPAZITAET_A4		= "propKapA4";
	private final static String	PROPERTY_ZUSCHLAG_KREUZSCHWEISSUNG	= "propZusKS";
	private final static String	PROPERTY_ZUSCHLAG_VORWAERMEN	= "propZusVW";
	private final static String	PROPERTY_ZUSCHLAG_MONTAGE_BIG	= "propZusMT";
	private final static String	PROPERTY_ZUSCHLAG_MONTAGE_SMALL	= "propZusMTsmall";

	/**
	 * Placeholder stored in the module index for a blank cell in the ANNEX_MODULES row, so that
	 * the positions of later module names do not shift.
	 */
	private final static String	INVALID_MODULE_NAME			= "invaldModule";
	/**
	 * Text cell that ends the module list in an ANNEX_MODULES row.
	 */
	private final static String	END_OF_LINE					= "EOL";

	/**
	 * Set from the type column of a VERSION row; if the sheet has several VERSION rows, the last
	 * one read wins.
	 */
	private String				mDatabaseVersion;
	/**
	 * Map tables are keyed by the row's type column as returned by getStringValue; a later row
	 * with the same key replaces the earlier record.
	 */
	private HashMap<String, ABeton>								mBetonTable	= new HashMap<String, ABeton>();
	private HashMap<String, ASteel>								mSteelTable	= new HashMap<String, ASteel>();
	private HashMap<String, UNPProfil>							mUNPTable	= new HashMap<String, UNPProfil>();
	private HashMap<String, Blech>								mBlechTable	= new HashMap<String, Blech>();
	private HashMap<String, Flachstahl>							mFLATable	= new HashMap<String, Flachstahl>();
	private HashMap<String, Schweissdraht>						mDrahtTable = new HashMap<String, Schweissdraht>();
	private HashMap<String, Rippe>								mRippeTable = new HashMap<String, Rippe>();
	private HashMap<String, AZeusKonstruktion>					mZeusKonstruktionTable = new HashMap<String, AZeusKonstruktion>();
	private HashMap<String, LichteWeiteG>						mLichteWeiteGTable = new HashMap<String, LichteWeiteG>();
	private HashMap<String, LeistungSchweissen>					mSchweissungTable = new HashMap<String, LeistungSchweissen>();
	private HashMap<String, LeistungSchweissenRippe>			mSchweissenRippeTable = new HashMap<String, LeistungSchweissenRippe>();
	private HashMap<String, LeistungSchweissenUNP>				mSchweissenUNPTable = new HashMap<String, LeistungSchweissenUNP>();
	private HashMap<String, LeistungAnfasen>					mAnfasenTable = new HashMap<String, LeistungAnfasen>();
	private HashMap<String, Saegen>								mSaegenTable = new HashMap<String, Saegen>();
	private HashMap<String, Kanten>								mKantenTable = new HashMap<String, Kanten>();
	private HashMap<String, KalkulationBeiwert>					mKalkulationTable = new HashMap<String, KalkulationBeiwert>();
	/**
	 * Vector tables keep sheet order and keep duplicates; their lookups return the first matching
	 * entry, so earlier rows take precedence.
	 */
	protected Vector<AAncoPLUS>									mAncoPLUSTable = new Vector<AAncoPLUS>();
	private Vector<AAncoPLUSForte>								mAncoForteTable = new Vector<AAncoPLUSForte>();
	protected Vector<AMaximalAnchorDiameter>					mMaxDA = new Vector<AMaximalAnchorDiameter>();
	private Vector<AStahlpilz>									mPilzTable	= new Vector<AStahlpilz>();
	private Vector<AStahlpilzForte>								mPilzForteTable = new Vector<AStahlpilzForte>();
	private Vector<AAncosan>									mAncosanTable = new Vector<AAncosan>();
	/**
	 * Integer lists filled from the type column of their rows, in sheet order; nothing here sorts
	 * them.
	 */
	private Vector<Integer>										mReinforcementDiameters	= new Vector<Integer>();
	private Vector<Integer>										mReinforcementDistances	= new Vector<Integer>();
	private Vector<Integer>										mAnchorDistances = new Vector<Integer>();
	private Vector<Integer>										mAncoplusDistances = new Vector<Integer>();
	/**
	 * Module name to a map of constant key to constant, one inner map per module named in the
	 * ANNEX_MODULES row.
	 */
	protected HashMap<String, Map<String, ANationalConstant> >	mNationalAnnexTables = new HashMap<String, Map<String, ANationalConstant> >();
	/**
	 * Holds only the values written by the property setters below; the getters cast entries back
	 * to Integer.
	 */
	private HashMap<String, Object>								mProperties	= new HashMap<String, Object>();

	/**
	 * importDatabase does not set these; they change only through their setters.
	 */
	private String				mNpkAncoPLUS;
	private String				mNpkAncosan;
	private String				mNpkZEUS;
	private String				mNpkFORTE;
	private String				mNpkDUO;

	/**
	 * Static, so one file name is shared by every ADatabase object; getDatabaseFilename returns it
	 * and subclasses may assign it.
	 */
	protected static transient String		mDatabaseFile = null;

	/**
	 * Transient and used only while importing: position i holds the module name (or placeholder)
	 * of the i-th cell after the type column in the ANNEX_MODULES row.
	 */
	private transient ArrayList<String> mNationalAnnexModuleIndex = new ArrayList<String>();

	/**
	 * Subclasses decide where and how the tables are written.
	 */
	public abstract void saveDatabase();

	/**
	 * Reads the sheet shipped for the module beside this class, else lets the user pick an Excel sheet,
	 * and fills the tables from its first sheet, row by row.
	 * pModule, when not null, limits the norm-dependent tables to entries with that norm. Rows are
	 * added to the existing tables, so importing twice leaves duplicates in the vector tables.
	 */
	protected void importDatabase(String pModule)
	{
		// The properties give the start folder for the file dialog and the isAncoSAN mode, which
		// changes how many cells a BETON row has.
		AProperties properties		= (AProperties ) ALibGlobals.getProperties();
		String						importPath		= properties.getImportPath();
		// The sheet shipped beside this class (database<module>.xls) is read; the user is asked for
		// a file only when there is none.
		InputStream					shipped			= ADatabase.class.getResourceAsStream("database" + pModule + ".xls");

		/* an empty import path is handed to the file chooser as null */
		if (importPath != null && importPath.length() == 0)
			importPath = null;

		// JFileChooser treats a null path as the user's default directory, which is why an empty
		// import path is turned into null above.
		JFileChooser				fc				= new JFileChooser(importPath);

		fc.setDialogTitle(ATextResource.getText("LABEL_SELECT_DATABASE_IMPORTFILE_TITLE"));
		fc.setMultiSelectionEnabled(false);

		AExcelFileFilter			excel			= new AExcelFileFilter();

		//Add a custom file filters
		fc.addChoosableFileFilter(excel);

		File						excelFile		= null;
		int							returnValue;

		// When the shipped resource exists, no dialog is shown and the result is forced to
		// APPROVE_OPTION, so the import goes ahead without a user choice.
		returnValue = shipped != null ? JFileChooser.APPROVE_OPTION : fc.showOpenDialog(ALibGlobals.getFrame());

		if (returnValue != JFileChooser.CANCEL_OPTION)
		{
			// With a shipped sheet no file was chosen, so excelFile is null here and is used only
			// for the trace line; the stream below then comes from the resource.
			excelFile = fc.getSelectedFile();

			System.out.println("Reinforcement..ADatabase.importDatabase(begin) excelFile=" + excelFile);

			try
			{
				// The shipped resource is preferred over the chosen file whenever both exist.
				InputStream is = shipped != null ? shipped : new FileInputStream(excelFile);

				// HSSF reads only the binary .xls format, and only the workbook's first sheet is
				// used; other sheets are ignored.
				POIFSFileSystem fs = new POIFSFileSystem(is);

				HSSFWorkbook wb = new HSSFWorkbook(fs);
				HSSFSheet sheet = wb.getSheetAt(0);
			
				// getLastRowNum is the index of the last row, not a count, hence the inclusive
				// loop bound.
				int			lastRowNum = sheet.getLastRowNum();
		
				boolean	isOK = true;
				String	description;
				HSSFRow	row		= null;
				HSSFCell	cell = null;
				String	symbol;
				String	typeOrVersion;
				int		ii;
				short	jj;

				// Rows that were never written come back as null from getRow and are skipped.
				for (ii = sheet.getFirstRowNum(); ii <= lastRowNum; ii++)
				{
					row = sheet.getRow(ii);

					if (row != null)
					{
						// Cell positions are counted from the row's first defined cell, so the
						// layout below is relative: description, then symbol, then type, then the
						// record's own cells.
						jj = row.getFirstCellNum();

						cell = row.getCell(jj);

						if (cell != null)
						{
							// The first cell is only used to skip the row: a blank cell gives
							// null, and text starting with '#' marks a comment row.
							description = getStringValue(row, jj);

							// ignore empty and comment lines
							if (description == null || description.startsWith("#"))
								continue;

							// A row with no second cell has no symbol and is skipped without an
							// error.
							cell = row.getCell((short) (jj + 1));

							if (cell != null)
							{
								try
								{
									// Every read pre-increments jj, so the order of the setter
									// calls below is the column order of the sheet; inserting or
									// removing a read shifts every later cell of that record.
									symbol = getStringValue(row, ++jj);
									typeOrVersion = getStringValue(row, ++jj);

									// Rows with a blank symbol or a blank type cell are skipped
									// without setting isOK to false.
									if (symbol != null && typeOrVersion != null)
									{
										if (symbol.equals(IMPORT_KEY_VERSION))
										{
											mDatabaseVersion = typeOrVersion;
										}
										else if (symbol.equals(IMPORT_KEY_UNP))
										{
											// A UNP row has three type texts, three ints, eight
											// doubles and two ints after its type cell, followed
											// by optional supplier triples.
											UNPProfil	unpProfil	= new UNPProfil(typeOrVersion);
											unpProfil.setTypeV3(getStringValue(row, ++jj));
											unpProfil.setTypeV2(getStringValue(row, ++jj));
											unpProfil.setTypeV1(getStringValue(row, ++jj));

											unpProfil.setHp(getIntegerValue(row, ++jj));
											unpProfil.setC1(getIntegerValue(row, ++jj));
											unpProfil.setDeltaC1(getIntegerValue(row, ++jj));

											unpProfil.setD(getDoubleValue(row, ++jj));
											unpProfil.setR(getDoubleValue(row, ++jj));
											unpProfil.setR1(getDoubleValue(row, ++jj));
											unpProfil.setT1(getDoubleValue(row, ++jj));
											unpProfil.setK(getDoubleValue(row, ++jj));
											unpProfil.setFlaeche(getIntegerValue(row, ++jj));
											unpProfil.setGewicht(getDoubleValue(row, ++jj));
											unpProfil.setEinstandspreis(getDoubleValue(row, ++jj));
											unpProfil.setVerkaufspreis(getDoubleValue(row, ++jj));

											unpProfil.setWiderstandsmoment(getIntegerValue(row, ++jj));
											unpProfil.setStegflaeche(getIntegerValue(row, ++jj));
											// Supplier groups of three cells (name, cutting cost,
											// material price) are read until the next cell is
											// missing or its name is blank or empty; for example,
											// "X", 4.5, 12.0 adds cost 4.5 and price 12.0 under
											// "X".
											while (row.getCell(jj + 1) != null)
											{
												String supplierName = getStringValue(row, ++jj);

												if (supplierName == null || supplierName.isEmpty())
													break;

												unpProfil.addSchnittKosten(supplierName, getDoubleValue(row, ++jj));
												unpProfil.addMaterialPreis(supplierName, getDoubleValue(row, ++jj));
											}
											// The profile is stored before fillListDeltaAs runs,
											// so a profile whose list cannot be filled stays in
											// the table and only marks the import as not OK.
											mUNPTable.put(typeOrVersion, unpProfil);
											if (!unpProfil.fillListDeltaAs())
												isOK = false;
										}
										else if (symbol.equals(IMPORT_KEY_BL))
										{
											// The type text is the key, so the Blech whose type
											// cell holds the number 8 is stored under "8", which
											// is what getBlech(8) looks up.
											Blech	blech	= new Blech(typeOrVersion);
											blech.setD(getIntegerValue(row, ++jj));
											blech.setR(getIntegerValue(row, ++jj));
											blech.setEinstandspreis(getDoubleValue(row, ++jj));
											blech.setVerkaufspreis(getDoubleValue(row, ++jj));

											mBlechTable.put(typeOrVersion, blech);
										}
										else if (symbol.equals(IMPORT_KEY_FLA))
										{
											Flachstahl	flach	= new Flachstahl(typeOrVersion);
											flach.setTp(getIntegerValue(row, ++jj));
											flach.setHp(getIntegerValue(row, ++jj));
											// The stored area is the product of the two integer
											// cells just read; for example, 10 and 100 give 1000.
											flach.setFlaeche(flach.getTp() * flach.getHp());
											flach.setEinstandspreis(getDoubleValue(row, ++jj));
											flach.setVerkaufspreis(getDoubleValue(row, ++jj));
											flach.setEinstandspreisFase1(getDoubleValue(row, ++jj));
											flach.setVerkaufspreisFase1(getDoubleValue(row, ++jj));
											flach.setEinstandspreisFase2(getDoubleValue(row, ++jj));
											flach.setVerkaufspreisFase2(getDoubleValue(row, ++jj));

											// Supplier groups here have four cells: the name and
											// three prices, read until a missing or blank name.
											while (row.getCell(jj + 1) != null)
											{
												String supplierName = getStringValue(row, ++jj);

												if (supplierName == null || supplierName.isEmpty())
													break;

												flach.addPriceFase0(supplierName, getDoubleValue(row, ++jj));
												flach.addPriceFase1(supplierName, getDoubleValue(row, ++jj));
												flach.addPriceFase2(supplierName, getDoubleValue(row, ++jj));
											}
											flach.calculateWeight();
											mFLATable.put(typeOrVersion, flach);
										}
										else if (symbol.equals(IMPORT_KEY_DRAHT))
										{
											Schweissdraht draht = new Schweissdraht(typeOrVersion);
											draht.setFlaeche(getIntegerValue(row, ++jj));
											draht.setEinstandspreis(getDoubleValue(row, ++jj));
											draht.setVerkaufspreis(getDoubleValue(row, ++jj));
											mDrahtTable.put(typeOrVersion, draht);
										}
										else if (symbol.equals(IMPORT_KEY_RIPPE))
										{
											Rippe rippe	= new Rippe(typeOrVersion);
											rippe.setWeldingType(getStringValue(row, ++jj));
											rippe.setHpMin(getIntegerValue(row, ++jj));
											rippe.setHpMax(getIntegerValue(row, ++jj));
											rippe.setAmount(getIntegerValue(row, ++jj));
											rippe.setWeldingLength(getIntegerValue(row, ++jj));
											rippe.setGewicht(getDoubleValue(row, ++jj));
											rippe.setEinstandspreis(getDoubleValue(row, ++jj));
											rippe.setVerkaufspreis(getDoubleValue(row, ++jj));

											mRippeTable.put(typeOrVersion, rippe);
										}
										else if (symbol.equals(IMPORT_KEY_ZEUS_DESIGN))
										{
											AZeusKonstruktion	zeusKonstruktion	= new AZeusKonstruktion(typeOrVersion);
											zeusKonstruktion.setTypeV4(getStringValue(row, ++jj));
											zeusKonstruktion.setTypeV3(getStringValue(row, ++jj));
											zeusKonstruktion.setTypeV2(getStringValue(row, ++jj));
											zeusKonstruktion.setTypeV1(getStringValue(row, ++jj));

											zeusKonstruktion.setDesign(getIntegerValue(row, ++jj));
											zeusKonstruktion.setTp(getIntegerValue(row, ++jj));
											zeusKonstruktion.loadUnpTpList(getStringValue(row, ++jj));

											mZeusKonstruktionTable.put(typeOrVersion, zeusKonstruktion);
										}
										else if (symbol.equals(IMPORT_KEY_KALKULATION))
										{
											KalkulationBeiwert kalkulation = new KalkulationBeiwert(typeOrVersion);
											// The sheet holds a whole percentage; the cast to
											// double before dividing avoids integer division, so
											// 15 becomes 0.15 instead of 0.
											kalkulation.setAnteil((double) getIntegerValue(row, ++jj) / 100.0);
											kalkulation.setTotzeit(getIntegerValue(row, ++jj));
											kalkulation.setSelbstkosten(getDoubleValue(row, ++jj));
											kalkulation.setVerkaufspreis(getDoubleValue(row, ++jj));

											mKalkulationTable.put(typeOrVersion, kalkulation);
										}
										else if (symbol.equals(IMPORT_KEY_AF))
										{
											LeistungAnfasen anfasen	= new LeistungAnfasen(typeOrVersion);
											anfasen.setA(getDoubleValue(row, ++jj));
											anfasen.setSelbstkosten(getDoubleValue(row, ++jj));
											anfasen.setVerkaufspreis(getDoubleValue(row, ++jj));

											mAnfasenTable.put(typeOrVersion, anfasen);
										}
										else if (symbol.equals(IMPORT_KEY_S))
										{
											LeistungSchweissen schweissung = new LeistungSchweissen(typeOrVersion);
											schweissung.setTypeV4(getStringValue(row, ++jj));
											schweissung.setTypeV3(getStringValue(row, ++jj));
											schweissung.setTypeV2(getStringValue(row, ++jj));
											schweissung.setBlechDicke(getIntegerValue(row, ++jj));
											schweissung.setHoehe(getIntegerValue(row, ++jj));
											schweissung.setLagen(getIntegerValue(row, ++jj));
											schweissung.setLeistung(getIntegerValue(row, ++jj));
											schweissung.setSelbstkosten(getDoubleValue(row, ++jj));
											schweissung.setVerkaufspreis(getDoubleValue(row, ++jj));
											mSchweissungTable.put(typeOrVersion, schweissung);
										}
										else if (symbol.equals(IMPORT_KEY_SMRP))
										{
											LeistungSchweissenRippe schweissenRippe
												= new LeistungSchweissenRippe(typeOrVersion);
											schweissenRippe.setSelbstkosten(getDoubleValue(row, ++jj));
											schweissenRippe.setVerkaufspreis(getDoubleValue(row, ++jj));
											mSchweissenRippeTable.put(typeOrVersion, schweissenRippe);
										}
										else if (symbol.equals(IMPORT_KEY_SMUNP))
										{
											LeistungSchweissenUNP schweissenUNP
												= new LeistungSchweissenUNP(typeOrVersion);
											schweissenUNP.setSelbstkosten(getDoubleValue(row, ++jj));
											schweissenUNP.setVerkaufspreis(getDoubleValue(row, ++jj));
											mSchweissenUNPTable.put(typeOrVersion, schweissenUNP);
										}
										else if (symbol.equals(IMPORT_KEY_SAG))
										{
											Saegen saegen = new Saegen(typeOrVersion);
											saegen.setSelbstkosten(getDoubleValue(row, ++jj));
											saegen.setVerkaufspreis(getDoubleValue(row, ++jj));
											mSaegenTable.put(typeOrVersion, saegen);
										}
										else if (symbol.equals(IMPORT_KEY_K))
										{
											Kanten kanten = new Kanten(typeOrVersion);
											kanten.setSelbstkosten(getDoubleValue(row, ++jj));
											kanten.setVerkaufspreis(getDoubleValue(row, ++jj));
											mKantenTable.put(typeOrVersion, kanten);
										}
										else if (symbol.equals(IMPORT_KEY_G))
										{
											LichteWeiteG	distanceG	= new LichteWeiteG(typeOrVersion);

											distanceG.setTypeV2(getStringValue(row, ++jj));
											distanceG.setG(getIntegerValue(row, ++jj));
											mLichteWeiteGTable.put(typeOrVersion, distanceG);
										}
										else if (symbol.equals(IMPORT_KEY_ZEUS))
										{
											AStahlpilz zeus = new AStahlpilz();

											zeus.setTyp(typeOrVersion);
											zeus.setKey(getStringValue(row, ++jj));
											zeus.setMinBD(getIntegerValue(row, ++jj));
											zeus.setG(getIntegerValue(row, ++jj));
											zeus.setQP(getIntegerValue(row, ++jj));
											zeus.setNorm(getStringValue(row, ++jj));
											// One sheet cell feeds both setMinB and setMinD, so
											// both start equal to the value read into setMinBD.
											zeus.setMinB(zeus.getMinBD());
											zeus.setMinD(zeus.getMinBD());
											// A QP cell of zero or less marks the QP as not taken
											// from the database.
											zeus.setQPFromDatabase(zeus.getQP() > 0);

											// A null module keeps entries of every norm; otherwise
											// only rows whose norm text equals pModule exactly are
											// kept, though all their cells are still read and
											// checked.
											if (pModule == null
											||  pModule.equals(zeus.getNorm()))
												mPilzTable.add(zeus);
										}
										else if (symbol.equals(IMPORT_KEY_PILZ_ANCOFORTE))
										{
											AStahlpilzForte pilzForte = new AStahlpilzForte();

											pilzForte.setTyp(typeOrVersion);
											pilzForte.setQP(getIntegerValue(row, ++jj));
											pilzForte.setS(getIntegerValue(row, ++jj));
											pilzForte.setCS(getIntegerValue(row, ++jj));
											pilzForte.setHp(getIntegerValue(row, ++jj));
											pilzForte.setMinBD(getIntegerValue(row, ++jj));
											pilzForte.setD(getIntegerValue(row, ++jj));
											pilzForte.setH(getIntegerValue(row, ++jj));
											pilzForte.setNorm(getStringValue(row, ++jj));

											if (pModule == null
											||  pModule.equals(pilzForte.getNorm()))
												mPilzForteTable.add(pilzForte);
										}
										else if (symbol.equals(IMPORT_KEY_ANCOPLUS))
										{
											AAncoPLUS ancoPLUS = null;

											// AAncoLIGHT and plain AAncoPLUS records share one
											// table and the same column layout; only the object
											// type differs, and getAncoLIGHT relies on that type.
											if (AAncoPLUS.isAncoLight(typeOrVersion))
												ancoPLUS = new AAncoLIGHT();
											else
												ancoPLUS = new AAncoPLUS();
											ancoPLUS.setTyp(typeOrVersion);
											ancoPLUS.setKey(getStringValue(row, ++jj));
											ancoPLUS.setDA(getIntegerValue(row, ++jj));
											ancoPLUS.setNS(getIntegerValue(row, ++jj));
											ancoPLUS.setAnkerQuerschnitt(getDoubleValue(row, ++jj));
											ancoPLUS.setTraglastProAnker(getDoubleValue(row, ++jj));
											ancoPLUS.setTraglastProAncoPLUS(getDoubleValue(row, ++jj));
											ancoPLUS.setOrderNumber(getIntegerValue(row, ++jj));
											ancoPLUS.setDynTraglastProAnker(getDoubleValue(row, ++jj));
											ancoPLUS.setDynTraglastProAncoPLUS(getDoubleValue(row, ++jj));
											ancoPLUS.setMinD0(getIntegerValue(row, ++jj));
											ancoPLUS.setMaxD0(getIntegerValue(row, ++jj));
											ancoPLUS.setMaxHM(getIntegerValue(row, ++jj));
											ancoPLUS.setTerminologie(getStringValue(row, ++jj));
											ancoPLUS.setNorm(getStringValue(row, ++jj));
											ancoPLUS.setVersionGeneration(getIntegerValue(row, ++jj));

											if (pModule == null
											||  pModule.equals(ancoPLUS.getNorm()))
												mAncoPLUSTable.add(ancoPLUS);
										}
										else if (symbol.equals(IMPORT_KEY_ANCOFORTE))
										{
											AAncoPLUSForte ancoForte = new AAncoPLUSForte();
											ancoForte.setTyp(typeOrVersion);
											ancoForte.setKey(getStringValue(row, ++jj));
											ancoForte.setDA(getIntegerValue(row, ++jj));
											ancoForte.setNS(getIntegerValue(row, ++jj));
											ancoForte.setAnkerQuerschnitt(getDoubleValue(row, ++jj));
											ancoForte.setTraglastProAnker(getDoubleValue(row, ++jj));
											ancoForte.setTraglastProAncoPLUS(getDoubleValue(row, ++jj));
											ancoForte.setOrderNumber(getIntegerValue(row, ++jj));
											ancoForte.setDynTraglastProAnker(getDoubleValue(row, ++jj));
											ancoForte.setDynTraglastProAncoPLUS(getDoubleValue(row, ++jj));
											ancoForte.setMinD0(getIntegerValue(row, ++jj));
											ancoForte.setMaxD0(getIntegerValue(row, ++jj));
											ancoForte.setMaxHM(getIntegerValue(row, ++jj));
											ancoForte.setTerminologie(getStringValue(row, ++jj));
											ancoForte.setNorm(getStringValue(row, ++jj));
											ancoForte.setVersionGeneration(getIntegerValue(row, ++jj));

											if (pModule == null
											||  pModule.equals(ancoForte.getNorm()))
												mAncoForteTable.add(ancoForte);
										}
										else if (symbol.equals(IMPORT_KEY_MAX_AD))
										{
											// Range rows have no key and no norm filter; getMaxDA
											// later takes the first row, in sheet order, whose
											// range contains the value.
											AMaximalAnchorDiameter maxAD = new AMaximalAnchorDiameter();

											maxAD.setMinHM(getIntegerValue(row, ++jj));
											maxAD.setMaxHM(getIntegerValue(row, ++jj));
											maxAD.setDA(getIntegerValue(row, ++jj));
											maxAD.setS1(getDoubleValue(row, ++jj));
											mMaxDA.add(maxAD);
										}
										else if (symbol.equals(IMPORT_KEY_ANCOSAN))
										{
											AAncosan ancosan = new AAncosan();
											ancosan.setTyp(typeOrVersion);
											ancosan.setKey(getStringValue(row, ++jj));
											ancosan.setDA(getIntegerValue(row, ++jj));
											ancosan.setNS(getIntegerValue(row, ++jj));
											ancosan.setAnkerQuerschnitt(getDoubleValue(row, ++jj));
											ancosan.setTraglastProAnker(getDoubleValue(row, ++jj));
											ancosan.setMontageToleranz(getIntegerValue(row, ++jj));
											ancosan.setDrehmomentMin(getIntegerValue(row, ++jj));
											ancosan.setDrehmomentMax(getIntegerValue(row, ++jj));
											ancosan.setBohrungMin(getIntegerValue(row, ++jj));
											ancosan.setBohrungMax(getIntegerValue(row, ++jj));
											ancosan.setMutterEckmass(getDoubleValue(row, ++jj));
											ancosan.setMutterSchluesselweite(getIntegerValue(row, ++jj));
											ancosan.setMutterHoehe(getIntegerValue(row, ++jj));
											ancosan.setPlattenBreite(getIntegerValue(row, ++jj));
											ancosan.setPlattenHoehe(getIntegerValue(row, ++jj));
											ancosan.setTerminologie(getStringValue(row, ++jj));
											ancosan.setNorm(getStringValue(row, ++jj));

											if (pModule == null
											||  pModule.equals(ancosan.getNorm()))
												mAncosanTable.add(ancosan);
										}
										else if (symbol.equals(IMPORT_KEY_BETON))
										{
											ABeton beton = new ABeton();

											beton.setKey(typeOrVersion);
											beton.setFC(getDoubleValue(row, ++jj));
											beton.setFCW(getDoubleValue(row, ++jj));
											beton.setFCM(getDoubleValue(row, ++jj));
											beton.setTC(getDoubleValue(row, ++jj));
											beton.setT011(getDoubleValue(row, ++jj));
											beton.setT02(getDoubleValue(row, ++jj));
											beton.setKE(getIntegerValue(row, ++jj));
											beton.setUGMin(getDoubleValue(row, ++jj));
											beton.setUGMax(getDoubleValue(row, ++jj));
											beton.setFBD(getDoubleValue(row, ++jj));
											beton.setFCK(getDoubleValue(row, ++jj));
											// In the isAncoSAN mode a BETON row has two more cells
											// (description key and sort order); otherwise those
											// cells are not read and setKSigma is called instead.
											if (properties.isAncoSAN())
											{
												beton.setNormDescriptionKey(getStringValue(row, ++jj));
												beton.setSortOrder(getIntegerValue(row, ++jj));
											}
											else
												beton.setKSigma();

											mBetonTable.put(typeOrVersion, beton);
										}
										else if (symbol.equals(IMPORT_KEY_STAHL))
										{
											ASteel steel = new ASteel();

											steel.setKey(typeOrVersion);
											steel.setFSK(getDoubleValue(row, ++jj));
											steel.setFSD(getDoubleValue(row, ++jj));
											steel.setNormDescriptionKey(getStringValue(row, ++jj));
											steel.setSortOrder(getIntegerValue(row, ++jj));

											mSteelTable.put(typeOrVersion, steel);
										}
										// the list values below are read from the type column
										else if (symbol.equals(IMPORT_KEY_UG_DIAM))
										{
											// jj still points at the type column because no
											// pre-increment ran, so a UG_DIAM row whose type cell
											// holds 12 appends 12.
											int	 diameter = getIntegerValue(row, jj);
											mReinforcementDiameters.add(diameter);
										}
										else if (symbol.equals(IMPORT_KEY_UG_DIST))
										{
											int	 distance = getIntegerValue(row, jj);
											mReinforcementDistances.add(distance);
										}
										else if (symbol.equals(IMPORT_KEY_ANCHOR_DIST))
										{
											int	 distance = getIntegerValue(row, jj);
											mAnchorDistances.add(distance);
										}
										else if (symbol.equals(IMPORT_KEY_ANCOPLUS_DIST))
										{
											int	 distance = getIntegerValue(row, jj);
											mAncoplusDistances.add(distance);
										}
										else if (symbol.equals(IMPORT_KEY_ANNEX_MODULES))
										{
											// den long Name der Module in eine Liste speichern
											String	strModule;

											// Each cell after the type column adds exactly one
											// index entry until EOL; a missing cell before EOL
											// raises NumberFormatException, which ends the row as
											// an import error and keeps the entries added so far.
											for ( ; ; )
											{
												strModule = getStringValue(row, ++jj);

												if (strModule == null)
												{
													// A blank cell still takes a slot, so position i of
													// the index always matches the i-th cell after the
													// type column.
													mNationalAnnexModuleIndex.add(INVALID_MODULE_NAME);
													continue;
												}
												// EOL ends the list without adding an entry.
												if (strModule.equals(END_OF_LINE))
													break;

												Map<String, ANationalConstant>	annexTable
													= new HashMap<String, ANationalConstant>();
												// Each module gets its own empty constant map; a
												// module named twice replaces its earlier map.
												mNationalAnnexTables.put(strModule, annexTable);
												mNationalAnnexModuleIndex.add(strModule);
											}
										}
										else if (symbol.equals(IMPORT_KEY_CONSTANTS))
										{
											int				moduleIndex;
											String			ncKey = typeOrVersion;
											// A CONST row has four text cells and one integer cell
											// after its type cell before the first value.
											String			ncDescriptionKey	= getStringValue(row, ++jj);
											String			ncArticle			= getStringValue(row, ++jj);
											String			ncSymbol			= getStringValue(row, ++jj);
											String			ncUnit				= getStringValue(row, ++jj);
											int				ncSortNumber		= getIntegerValue(row, ++jj);

											// Skips the leading placeholders: moduleIndex ends at
											// the first real module name, and the first value cell
											// is paired with that module whatever its column.
											for (moduleIndex = 0; moduleIndex < mNationalAnnexModuleIndex.size(); moduleIndex++)
											{
												String	module = mNationalAnnexModuleIndex.get(moduleIndex);
												if (!module.equals((INVALID_MODULE_NAME)))
													break;
											}

											try
											{
												/* pro Module nationale Konstante einlesen,
												 * moduleIndex auf das spaltige Modul setzen,
												 * bei NumberFormatException ist das end of line erreicht.
												 */
												for ( ; ; moduleIndex++)
												{
													// Values are read until a cell is not numeric, is
													// blank or is missing; that NumberFormatException is
													// the normal end of the row and is swallowed below.
													// For example, with modules A and B and values 1.5
													// and 2.0 followed by a blank, A gets 1.5 and B gets
													// 2.0.
													double	value = getDoubleValue(row, ++jj);
													String	module = mNationalAnnexModuleIndex.get(moduleIndex);

													ANationalConstant nc = new ANationalConstant(ncKey);
													nc.setDescriptionKey(ncDescriptionKey);
													nc.setArticle(ncArticle);
													nc.setSymbol(ncSymbol);
													nc.setUnit(ncUnit);
													nc.setSortNumber(ncSortNumber);
													nc.setModule(module);
													nc.setValue(value);

													Map<String, ANationalConstant>	annexTable
														= mNationalAnnexTables.get(module);
													// Every module gets its own ANationalConstant object
													// with the same key and texts; a later CONST row
													// with the same key replaces the earlier constant in
													// each module's map.
													annexTable.put(nc.getKey(), nc);
												}
											}
											catch (NumberFormatException ne)
											{
											}
										}
									}
								}
								catch (NumberFormatException nex)
								{
									// A bad cell only abandons the current row: records already
									// stored stay, the loop goes on with the next row, and the
									// error log is shown at the end.
									System.err.println(nex.getMessage());
									isOK = false;
								}
								catch (Exception ex)
								{
									// Any other exception stops the import at once: tables keep
									// the rows read so far, and the ZEUS summary below is not
									// printed.
									ex.printStackTrace();
									ATrace.showErrorLog();
									return;
								}
							}
						}
					}
				}
				// After all rows are read, the version and one tab-separated line per ZEUS entry
				// are printed to standard error as a summary.
				System.err.println("Database Version: " + mDatabaseVersion);
				System.err.println("======================================");
				System.err.println("ZEUS Typ\tUNP(kg)\tFlach(kg)\tDraht(kg)\tSE(min)\tSR(min)\tSZ(min)\tEP/kg\tEP\tVP/kg\tVP\tGewicht (kg)\tHerstellungsdauer (min)\thp\tRoboter WA\tRoboter BP\tZEUS Typ V2");
				double weight = 0.0;
				int	   size   = mPilzTable.size();

				for (ii = 0; ii < size; ii++)
				{
					AStahlpilz stahlpilz = mPilzTable.get(ii);
					try
					{
						// A ZEUS entry whose stock list or old type cannot be built only marks the
						// import as not OK; the remaining entries are still printed.
						createStockList(stahlpilz);
						System.err.println(stahlpilz.createOldType(AStahlpilz.ZEUS_VERSION_2));
					}
					catch (Exception ex)
					{
						System.err.println("ZEUS exception: " + ex.getMessage());
						isOK = false;
					}
				}
				// The error log is shown once for all row and summary problems together.
				if (!isOK)
					ATrace.showErrorLog();
			}
			catch (Exception ex)
			{
				// Failures in opening or parsing the workbook end the import with no rows read.
				ex.printStackTrace();
				ATrace.showErrorLog();
				return;
			}
		}
	}

	/**
	 * Prints one summary line for a ZEUS entry to standard error, in the column order of the
	 * header printed by importDatabase. Each part's total is its per-article value times its
	 * number of articles, for example a weight of 2.5 with 4 articles gives 10.00.
	 */
	private void createStockList(AStahlpilz stahlpilz) throws Exception
	{
			System.out.println("ADatabase.createStockList() ZEUS type="+stahlpilz.getTyp());
			Map<String, Article>	articleList;
			Article					article;

			System.err.print(stahlpilz.getTyp() + "\t");
			// Articles are looked up by short codes: UNPK and FLKG may be absent and are tested,
			// while the other codes are dereferenced directly, so a missing one throws
			// NullPointerException and the caller counts it as a failed entry.
			articleList = Production.createZeusStockList(stahlpilz, " ", 1);
			article = articleList.get("UNPL");
			double weight = article.getGewicht() * article.getNumberOfArticles();
			article = articleList.get("UNPK");
			if (article != null)
				weight += article.getGewicht() * article.getNumberOfArticles();
			// The total of UNPL plus the optional UNPK is printed; weight is then reused for the
			// other totals.
			System.err.print(ADefines.FORMAT_00.format(weight) + "\t");
			article = articleList.get("FLL");
			weight = article.getGewicht() * article.getNumberOfArticles();
			article = articleList.get("FLK");
			weight += article.getGewicht() * article.getNumberOfArticles();
			article = articleList.get("FLKG");
			if (article != null)
				weight += article.getGewicht() * article.getNumberOfArticles();
			// The double tab leaves an empty column so that the wire weight lines up under its
			// header column.
			System.err.print(ADefines.FORMAT_00.format(weight) + "\t" + "\t");
			article = articleList.get("SDR");
			System.err.print(ADefines.FORMAT_00.format(article.getGewicht() * article.getNumberOfArticles()) + "\t" + "\t");
			article = articleList.get("SE");
			System.err.print(ADefines.FORMAT_00.format(article.getHerstellungsdauer() * article.getNumberOfArticles()) + "\t");
			article = articleList.get("SR");
			System.err.print(ADefines.FORMAT_00.format(article.getHerstellungsdauer() * article.getNumberOfArticles()) + "\t");
			article = articleList.get("SZ");
			System.err.print(ADefines.FORMAT_00.format(article.getHerstellungsdauer() * article.getNumberOfArticles()) + "\t");
			weight = stahlpilz.getWeight();
			// Prices per weight divide by the entry's total weight; as double division, a weight
			// of zero prints Infinity or NaN instead of throwing.
			System.err.print(ADefines.FORMAT_00.format(stahlpilz.getEinstandspreis()/weight) + "\t");
			System.err.print(ADefines.FORMAT_00.format(stahlpilz.getEinstandspreis()) + "\t");
			System.err.print(ADefines.FORMAT_00.format(stahlpilz.getVerkaufspreis()/weight) + "\t");
			System.err.print(ADefines.FORMAT_00.format(stahlpilz.getVerkaufspreis()) + "\t");
			System.err.print(ADefines.FORMAT_00.format(weight) + "\t" + "\t");
			// The extra tabs keep the later values under their header columns.
			System.err.print(ADefines.FORMAT_00.format(stahlpilz.getHerstellungsdauer()) + "\t" + "\t" + "\t");
			System.err.print(stahlpilz.getHP() + "\t");
			System.err.print(stahlpilz.getWinkelabstand() + "\t" + "\t");
			System.err.print(stahlpilz.getBolzenposition() + "\t" + "\t");
	}

	/**
	 * Builds the same sums as createStockList for an AStahlpilzBlech, but prints single tab
	 * separators and no type trace line on standard output.
	 */
	private void createStockListV4(AStahlpilzBlech stahlpilz) throws Exception
	{
			Map<String, Article>	articleList;
			Article					article;

			System.err.print(stahlpilz.getTyp() + "\t");
			articleList = Production.createZeusStockList(stahlpilz, " ", 1);
			article = articleList.get("UNPL");
			double weight = article.getGewicht() * article.getNumberOfArticles();
			article = articleList.get("UNPK");
			if (article != null)
				weight += article.getGewicht() * article.getNumberOfArticles();
			System.err.print(ADefines.FORMAT_00.format(weight) + "\t");
			article = articleList.get("FLL");
			weight = article.getGewicht() * article.getNumberOfArticles();
			article = articleList.get("FLK");
			weight += article.getGewicht() * article.getNumberOfArticles();
			article = articleList.get("FLKG");
			if (article != null)
				weight += article.getGewicht() * article.getNumberOfArticles();
			System.err.print(ADefines.FORMAT_00.format(weight) + "\t");
			article = articleList.get("SDR");
			System.err.print(ADefines.FORMAT_00.format(article.getGewicht() * article.getNumberOfArticles()) + "\t" + "\t");
			article = articleList.get("SE");
			System.err.print(ADefines.FORMAT_00.format(article.getHerstellungsdauer() * article.getNumberOfArticles()) + "\t");
			article = articleList.get("SR");
			System.err.print(ADefines.FORMAT_00.format(article.getHerstellungsdauer() * article.getNumberOfArticles()) + "\t");
			article = articleList.get("SZ");
			System.err.print(ADefines.FORMAT_00.format(article.getHerstellungsdauer() * article.getNumberOfArticles()) + "\t");
			weight = stahlpilz.getWeight();
			System.err.print(ADefines.FORMAT_00.format(stahlpilz.getEinstandspreis()/weight) + "\t");
			System.err.print(ADefines.FORMAT_00.format(stahlpilz.getEinstandspreis()) + "\t");
			System.err.print(ADefines.FORMAT_00.format(stahlpilz.getVerkaufspreis()/weight) + "\t");
			System.err.print(ADefines.FORMAT_00.format(stahlpilz.getVerkaufspreis()) + "\t");
			System.err.print(ADefines.FORMAT_00.format(weight) + "\t");
			System.err.print(ADefines.FORMAT_00.format(stahlpilz.getHerstellungsdauer()) + "\t");
			System.err.print(stahlpilz.getHP() + "\t");
			System.err.print(stahlpilz.getWinkelabstand() + "\t");
			System.err.print(stahlpilz.getBolzenposition() + "\t");
	}

	/* cell types: 0 numeric, 1 string, 2 formula, 3 blank */
	private Object getObjectValue(HSSFRow row, short offs)
		throws NumberFormatException
	{
		Object	theValue;
		int		type	= 0;

		try
		{
			HSSFCell cell = row.getCell(offs);
			type = cell.getCellType().getCode();

			switch (type)
			{
				case 0:
					theValue = cell.getNumericCellValue();
					break;
				case 1:
					theValue = cell.getStringCellValue().trim();
					break;
				case 3:
					theValue = null;
					break;
				default:
					throw new NumberFormatException("NumberFormatException(String): row=" + row.getRowNum() + " col=" + offs + " type=" + type);
			}
		}
		catch (Exception ex)
		{
			throw new NumberFormatException(ex.getMessage() + " row=" + row.getRowNum() + " col=" + offs + " type=" + type);
		}

		return theValue;
	}

	/**
	 * Gives the text of a cell for keys and labels: blank cells return null, and every other
	 * problem, including a missing cell, becomes NumberFormatException with row, column and type
	 * code.
	 */
	private String getStringValue(HSSFRow row, short offs)
		throws NumberFormatException
	{
		String	theValue;
		int		type	= 0;

		try
		{
			HSSFCell cell = row.getCell(offs);
			type = cell.getCellType().getCode();

			switch (type)
			{
				case 0:
					// Numeric cells are truncated to int before conversion, so 12.7 becomes "12"
					// and 8.0 becomes "8"; numeric keys therefore never carry a decimal part.
					String value = String.valueOf((int ) cell.getNumericCellValue());

					theValue = value.trim();
					break;
				case 1:
					value = cell.getStringCellValue();

					theValue = value.trim();
					break;
				// For formula cells the cached text result is read; if POI cannot give it as text,
				// the exception is converted below like any other.
				case 2:
					value = cell.getStringCellValue();

					theValue = value.trim();
					break;
				case 3:
					// A blank cell gives null, which callers use to skip rows, stop supplier loops
					// or add module placeholders.
					theValue = null;
					break;
				default:
					throw new NumberFormatException("NumberFormatException(String): row=" + row.getRowNum() + " col=" + offs + " type=" + type);
			}
		}
		catch (Exception ex)
		{
			// A missing cell makes row.getCell return null and the call on it throw; this converts
			// that and every other exception, so callers only ever see NumberFormatException.
			throw new NumberFormatException(ex.getMessage() + " row=" + row.getRowNum() + " col=" + offs + " type=" + type);
		}

		return theValue;
	}

	/**
	 * Unlike getStringValue, a blank cell is an error here, so a required integer left empty fails
	 * the whole row.
	 */
	private int getIntegerValue(HSSFRow row, short offs)
		throws NumberFormatException
	{
		int	theValue;

		try
		{
			HSSFCell cell = row.getCell(offs);
			int type = cell.getCellType().getCode();

			switch (type)
			{
				case 0:
					// The cast truncates toward zero: 12.9 gives 12 and -1.5 gives -1.
					theValue = (int ) cell.getNumericCellValue();
					break;
				case 1:
					// Integer.parseInt does not trim, so text such as " 12" with a space fails and
					// the row is reported.
					theValue = Integer.parseInt(cell.getStringCellValue());
					break;
				default:
					throw new NumberFormatException("NumberFormatException(Integer): row=" + row.getRowNum() + " col=" + offs);
			}
		}
		catch (Exception ex)
		{
			throw new NumberFormatException(ex.getMessage() + " row=" + row.getRowNum() + " col=" + offs);
		}

		return theValue;
	}

	/**
	 * Numeric cells are used as they are, and text cells are parsed with Double.parseDouble;
	 * blank, formula and missing cells throw, which ends supplier and CONST loops.
	 */
	private double getDoubleValue(HSSFRow row, short offs)
		throws NumberFormatException
	{
		double values	= 0;

		try
		{
			HSSFCell cell = row.getCell(offs);
			int type = cell.getCellType().getCode();

			switch (type)
			{
				case 0:
					values = cell.getNumericCellValue();
					break;
				case 1:
					values = Double.parseDouble(cell.getStringCellValue());
					break;
				default:
					throw new NumberFormatException("NumberFormatException(Double): row=" + row.getRowNum() + " col=" + offs);
			}
		}
		catch (Exception ex)
		{
			throw new NumberFormatException(ex.getMessage() + " row=" + row.getRowNum() + " col=" + offs);
		}

		return values;
	}

	/**
	 * Returns null when the key is absent.
	 */
	public ABeton getBeton(String betonKey)
	{
		return (mBetonTable.get(betonKey));
	}

	/**
	 * Accepts either a raw table key or the display text that ATextResource gives for a key; the
	 * direct lookup is tried first, and the text comparison scans every entry.
	 */
	public boolean containsBeton(String expertSystemBetonKey)
	{
		if (mBetonTable.containsKey(expertSystemBetonKey))
			return true;

		Iterator<Map.Entry<String, ABeton>> iter = mBetonTable.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, ABeton> entry = iter.next();
			if (expertSystemBetonKey.equals(ATextResource.getText(entry.getKey())))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Version 5 looks up the key directly; every other version scans the entries and compares the
	 * type text of that version, with unknown version chars treated as version 1.
	 */
	public AZeusKonstruktion getZeusKonstruktion(String konstrTyp, char pZeusVersion)
	{
		if (pZeusVersion == AStahlpilz.ZEUS_VERSION_5)
			return (mZeusKonstruktionTable.get(konstrTyp));

		Collection<AZeusKonstruktion>	list = mZeusKonstruktionTable.values();
		Iterator<AZeusKonstruktion>		it = list.iterator();

		while (it.hasNext())
		{
			AZeusKonstruktion zeusKonstruktion = it.next();

			String zeusType = null;
			if (pZeusVersion == AStahlpilz.ZEUS_VERSION_4)
				zeusType = zeusKonstruktion.getTypeV4();
			else if (pZeusVersion == AStahlpilz.ZEUS_VERSION_3)
				zeusType = zeusKonstruktion.getTypeV3();
			else if (pZeusVersion == AStahlpilz.ZEUS_VERSION_2)
				zeusType = zeusKonstruktion.getTypeV2();
			else
				zeusType = zeusKonstruktion.getTypeV1();

			// If several entries share the same older type text, which one is returned depends on
			// HashMap order.
			if (zeusType.equals(konstrTyp))
				return zeusKonstruktion;
		}
		return null;
	}

	public Collection<AZeusKonstruktion> getZeusKonstruktionList()
	{
		return mZeusKonstruktionTable.values();
	}

	/**
	 * Version 5 builds its key from the type and the Tp key, version 4 never finds a profile, and
	 * the other versions scan for the matching older type text.
	 */
	public UNPProfil getUNPProfil(String unpProfilTyp, String pTpKey, char pZeusVersion)
    {
		if (pZeusVersion == AStahlpilz.ZEUS_VERSION_5)
		{
			if (pTpKey != null)
			{
				// The key is the plain concatenation of both texts, so type "A" with Tp key "B"
				// looks up "AB".
				String	unpTypeV5 = unpProfilTyp + pTpKey;
				return mUNPTable.get(unpTypeV5);
			}
			// select first UNP if no Tp was given
	        for (Map.Entry<String, UNPProfil> entry : mUNPTable.entrySet())
			{
				// The first key starting with the type wins in HashMap order, which is unspecified
				// when several keys share the prefix; a type "A" also matches a key "AB".
				String unpType = entry.getKey();
				if (unpType.startsWith(unpProfilTyp))
				{
					return entry.getValue();
				}
	        }
			return null;
		}
		else if (pZeusVersion == AStahlpilz.ZEUS_VERSION_4)
        {
			return null;
        }

		// Versions 3 and 2 compare their own type text; any other version char compares the
		// version 1 text.
		Collection<UNPProfil>	list = mUNPTable.values();
		Iterator<UNPProfil>		it = list.iterator();

		while (it.hasNext())
		{
			String		unpType = null;
			UNPProfil	unpProfil = it.next();

			if (pZeusVersion == AStahlpilz.ZEUS_VERSION_3)
				unpType = unpProfil.getTypeV3();
			else if (pZeusVersion == AStahlpilz.ZEUS_VERSION_2)
				unpType = unpProfil.getTypeV2();
			else
				unpType = unpProfil.getTypeV1();

			if (unpType.equals(unpProfilTyp))
				return unpProfil;
		}
		return null;
	}

	public Collection<UNPProfil> getUNPList()
	{
		return mUNPTable.values();
	}

	/**
	 * The thickness is turned into the same text key that getStringValue made from a numeric type
	 * cell, so 8 looks up "8".
	 */
	public Blech getBlech(int blechStaerke)
	{
		return (mBlechTable.get(String.valueOf(blechStaerke)));
	}

	public Collection<Blech> getBlechList()
	{
		return mBlechTable.values();
	}

	/**
	 * Exact, case-sensitive match on the type; with duplicate types the earliest in sheet order
	 * wins.
	 */
	public AStahlpilz getStahlpilz(String stahlpilzTyp)
	{
		int	size	= mPilzTable.size();

		for (int ii = 0; ii < size; ii++)
		{
			AStahlpilz pilz = mPilzTable.get(ii);
			if (pilz.getTyp().equals(stahlpilzTyp))
				return pilz;
		}

		return null;
	}

	public Flachstahl getFlachstahl(String flachStahlTyp)
	{
		return (mFLATable.get(flachStahlTyp));
	}

	public Collection<Flachstahl> getFlachstahlList()
	{
		return mFLATable.values();
	}

	public Schweissdraht getSchweissdraht(String szd)
	{
		return (mDrahtTable.get(szd));
	}

	/**
	 * Only version 5 entries get a Rippe; the first range that contains the entry's UNP value,
	 * bounds included, wins in HashMap order, for example 140 falls in 100 to 160.
	 */
	public Rippe getRippe(AStahlpilz zeus)
	{
		/* only V5 has ribbings */
		if (mRippeTable	!= null
		&&  zeus.getVersion() == AStahlpilz.ZEUS_VERSION_5)
		{
			int hp = zeus.getUNP();

			for (Map.Entry<String, Rippe> entry : mRippeTable.entrySet())
			{
				Rippe rippe = entry.getValue();
				if (hp >= rippe.getHpMin()
				&&  hp <= rippe.getHpMax())
					return rippe;
			}
		}
		return null;
	}

	/**
	 * Finds a Rippe whose inclusive range contains hp and whose welding type has an SMRP entry;
	 * ranges without one are skipped and the search goes on.
	 */
	public LeistungSchweissenRippe getSchweissenRippe(int hp)
	{
		for (Map.Entry<String, Rippe> entry : mRippeTable.entrySet())
		{
			Rippe rippe = entry.getValue();
			if (hp >= rippe.getHpMin()
			&&  hp <= rippe.getHpMax())
			{
				LeistungSchweissenRippe smrp = mSchweissenRippeTable.get(rippe.getWeldingType());
				if (smrp != null)
				{
					// The table entry itself is returned with its amount overwritten, so the
					// amount a caller sees is the one set by the latest call.
					smrp.setAmount(rippe.getAmount());
					return smrp;
				}
			}
		}
		return null;
	}

	/**
	 * Plain key lookup; null when absent.
	 */
	public LeistungSchweissenUNP getSchweissenUNP(String hp)
	{
		return (mSchweissenUNPTable.get(hp));
	}

	/**
	 * Version 5 looks up the key directly; versions 4 and 3 compare their own type text, and every
	 * other version char compares the version 2 text.
	 */
	public LeistungSchweissen getSchweissung(String schweissungTyp, char pZeusVersion)
	{
		if (pZeusVersion == AStahlpilz.ZEUS_VERSION_5)
			return (mSchweissungTable.get(schweissungTyp));

		Collection<LeistungSchweissen>	list = mSchweissungTable.values();
		Iterator<LeistungSchweissen>	it = list.iterator();

		while (it.hasNext())
		{
			LeistungSchweissen schweissung = it.next();

			String schweissungType = null;

			if (pZeusVersion == AStahlpilz.ZEUS_VERSION_4)
				schweissungType = schweissung.getTypeV4();
			else if (pZeusVersion == AStahlpilz.ZEUS_VERSION_3)
				schweissungType = schweissung.getTypeV3();
			else
				schweissungType = schweissung.getTypeV2();

			if (schweissungType.equals(schweissungTyp))
				return schweissung;
		}
		return null;
	}

	/**
	 * Returns the first record, in sorted order, whose height reaches pHoehe and whose type for
	 * the given version does not start with "ND"; null if none qualifies or the version char is
	 * unknown.
	 */
	public LeistungSchweissen getSchweissung(double pHoehe, char pZeusVersion)
	{
		// The values are copied into a new list so that sorting does not touch the table.
		ArrayList<LeistungSchweissen> list = new ArrayList<LeistungSchweissen>(mSchweissungTable.values());

		// The order is the one LeistungSchweissen's compareTo defines; the first qualifying record
		// in that order wins. For example, with pHoehe 5.5 an entry of height 5 is skipped.
		Collections.sort(list);
		for (LeistungSchweissen schweissung: list)
		{
			if (schweissung.getHoehe() >= pHoehe)
			{
				if (pZeusVersion == AStahlpilz.ZEUS_VERSION_5)
				{
					if (!schweissung.getTypeV5().startsWith("ND"))
						return schweissung;
				}
				else if (pZeusVersion == AStahlpilz.ZEUS_VERSION_4)
				{
					if (!schweissung.getTypeV4().startsWith("ND"))
						return schweissung;
				}
				else if (pZeusVersion == AStahlpilz.ZEUS_VERSION_3)
				{
					if (!schweissung.getTypeV3().startsWith("ND"))
						return schweissung;
				}
				else if (pZeusVersion == AStahlpilz.ZEUS_VERSION_2)
				{
					if (!schweissung.getTypeV2().startsWith("ND"))
						return schweissung;
				}
				else if (pZeusVersion == AStahlpilz.ZEUS_VERSION_1)
				{
					// Version 1 records are checked by their version 2 type text.
					if (!schweissung.getTypeV2().startsWith("ND"))
						return schweissung;
				}
			}
		}
		return null;
	}

	public Collection<LeistungSchweissen> getSchweissungList()
	{
		return mSchweissungTable.values();
	}

	public KalkulationBeiwert getKalkulationBeiwert(String kalkulationTyp)
	{
		return (mKalkulationTable.get(kalkulationTyp));
	}

	public LeistungAnfasen getAnfasen(String t1)
	{
		return (mAnfasenTable.get(t1));
	}

	public Saegen getSaegen(String s)
	{
		return (mSaegenTable.get(s));
	}

	public Kanten getKanten(String typ)
	{
		return (mKantenTable.get(typ));
	}

	/**
	 * Versions 3 to 5 look up the key directly; versions 2, 1 and unknown chars scan for the
	 * matching version 2 type text.
	 */
	public LichteWeiteG getLichteWeiteG(String type, char pZeusVersion)
	{
		if (pZeusVersion == AStahlpilz.ZEUS_VERSION_5
		||  pZeusVersion == AStahlpilz.ZEUS_VERSION_4
		||  pZeusVersion == AStahlpilz.ZEUS_VERSION_3)
			return (mLichteWeiteGTable.get(type));

		Collection<LichteWeiteG>	list = mLichteWeiteGTable.values();
		Iterator<LichteWeiteG>		it = list.iterator();

		while (it.hasNext())
		{
			LichteWeiteG lichteWeite = it.next();

			String gType = lichteWeite.getTypeV2();

			if (gType.equals(type))
				return lichteWeite;
		}
		return null;
	}

	/**
	 * Unlike the other lookups, a missing value throws instead of returning null.
	 */
	public LichteWeiteG getLichteWeiteG(int g) throws Exception
	{
		Collection<LichteWeiteG>	list = mLichteWeiteGTable.values();
		Iterator<LichteWeiteG>		it = list.iterator();

		while (it.hasNext())
		{
			LichteWeiteG lichteWeite = it.next();

			if (lichteWeite.getG() == g)
				return lichteWeite;
		}
		throw new Exception("undefined \'LichteWeiteG\' of value " + g);
	}

	public Collection<LichteWeiteG> getLichteWeiteList()
	{
		return mLichteWeiteGTable.values();
	}

	/**
	 * Returns false for a key longer than two characters with at least two hyphens (first and last
	 * '-' differ, as in "12-3-4"), and false for a light type; "12-34" or a key with no hyphen
	 * passes the first test.
	 */
	public boolean testAncoPLUS(String key)
	{
		System.out.println("Reinforcement..ADatabase.testAncoPLUS(begin) longType="+key);
		if (key.length() > 2
		&&  key.indexOf('-') != key.lastIndexOf('-'))
		{
			System.out.println("Reinforcement..ADatabase.testAncoPLUS(1) Schub");
			return false;
		}
		else if (AAncoLIGHT.isAncoLight(key))
		{
			System.out.println("Reinforcement..ADatabase.testAncoPLUS(2) ancoLIGHT");
			return false;
		}
		System.out.println("Reinforcement..ADatabase.testAncoPLUS(end) ancoPLUS");
		return true;
	}

	/**
	 * The key must already be lower case, because only the stored type is lower-cased before the
	 * comparison; all three arguments must match, and null arguments give null.
	 */
	public AAncoPLUS getAncoPLUS(String key, String pTerminologie, String aNorm)
	{
		Iterator<AAncoPLUS> iter;

		if (key == null
		||	pTerminologie == null
		||	aNorm == null)
			return (null);

		iter = mAncoPLUSTable.iterator();
		while (iter.hasNext())
		{
			AAncoPLUS ap = iter.next();

			if (ap.getTyp().toLowerCase().equals(key)
			&&  ap.getTerminologie().equals(pTerminologie)
			&&	ap.getNorm().equals(aNorm))
			{
				// A new AAncoPLUS is built from the match and returned instead of the table entry;
				// the new object is a plain AAncoPLUS even when the match is a light entry.
				return new AAncoPLUS(ap);
			}
		}
		return (null);
	}

	/**
	 * Every light variant is served from the single table entry whose type is "D#", copied and
	 * renamed to the upper-cased short type.
	 */
	public AAncoLIGHT getAncoLIGHT(String pShortType, String pTerminologie, String aNorm)
	{
		Iterator<AAncoPLUS> iter;

		if (pShortType == null
		||  pTerminologie == null
		||	aNorm == null)
			return (null);

		iter = mAncoPLUSTable.iterator();
		while (iter.hasNext())
		{
			AAncoPLUS ap = iter.next();

			if (ap.getTyp().equals("D#")
			&&  ap.getTerminologie().equals(pTerminologie)
			&&	ap.getNorm().equals(aNorm))
			{
				// The search stops at the first entry matching "D#", terminology and norm; if that
				// entry is not an AAncoLIGHT, the result is null even if a later one would be.
				if (ap instanceof AAncoLIGHT)
				{
					AAncoLIGHT ancoLIGHT = new AAncoLIGHT((AAncoLIGHT)ap);
					ancoLIGHT.setTyp(pShortType.toUpperCase());
					return ancoLIGHT;
				}
				else
					return null;
			}
		}
		return (null);
	}

	public AAncoPLUSForte getAncoPLUSForte(String key, String pTerminologie, String aNorm)
	{
		Iterator<AAncoPLUS> iter;

		if (key == null
		||	pTerminologie == null
		||	aNorm == null)
			return (null);

		/* new table for ancoFORTE anchor is filled */
		if (mAncoForteTable != null
		&&	mAncoForteTable.size() > 0)
			return (getAncoPLUSForte_new(key, pTerminologie, aNorm));

		// Used only while the separate forte table is empty: the key is lower-cased here, and the
		// first match must itself be an AAncoPLUSForte or null is returned.
		key = key.toLowerCase();
		iter = mAncoPLUSTable.iterator();
		while (iter.hasNext())
		{
			AAncoPLUS ap = iter.next();

			if (ap.getTyp().toLowerCase().equals(key)
			&&  ap.getTerminologie().equals(pTerminologie)
			&&	ap.getNorm().equals(aNorm))
			{
				if (ap instanceof AAncoPLUSForte)
				{
					AAncoPLUSForte ancoPLUSForte = new AAncoPLUSForte((AAncoPLUSForte)ap);
					// The returned copy carries the upper-cased key as its type, so "Ab" searches
					// for "ab" and returns type "AB".
					ancoPLUSForte.setTyp(key.toUpperCase());

					return ancoPLUSForte;
				}
				else
					return null;
			}
		}
		return (null);
	}

	/**
	 * Searches the separate forte table with a case-insensitive type match plus exact terminology
	 * and norm, and returns a renamed copy built from the first match.
	 */
	public AAncoPLUSForte getAncoPLUSForte_new(String key, String pTerminologie, String aNorm)
	{
		Iterator<AAncoPLUSForte> iter;

		if (key == null
		||	pTerminologie == null
		||	aNorm == null)
			return (null);

		key = key.toLowerCase();
		iter = mAncoForteTable.iterator();
		while (iter.hasNext())
		{
			AAncoPLUSForte ap = iter.next();

			if (ap.getTyp().toLowerCase().equals(key)
			&&  ap.getTerminologie().equals(pTerminologie)
			&&	ap.getNorm().equals(aNorm))
			{
				AAncoPLUSForte ancoPLUSForte = new AAncoPLUSForte(ap);
				ancoPLUSForte.setTyp(key.toUpperCase());

				return ancoPLUSForte;
			}
		}
		return (null);
	}

	/**
	 * Checks only the separate forte table; when it is empty the answer is false even if forte
	 * entries exist in the AncoPLUS table.
	 */
	public boolean hasAncoPLUSForte(String pTerminologie, String aNorm)
	{
		/* new table for ancoFORTE anchor is filled */
		if (mAncoForteTable != null
		&&	mAncoForteTable.size() > 0)
		{
			Iterator<AAncoPLUSForte> iter;

			iter = mAncoForteTable.iterator();
			while (iter.hasNext())
			{
				AAncoPLUSForte ap = iter.next();

				if (ap.getTerminologie().equals(pTerminologie)
				&&	ap.getNorm().equals(aNorm))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Ranges are tested in sheet order with both bounds included; the first containing hm wins,
	 * and null means no row covers it.
	 */
	public AMaximalAnchorDiameter getMaxDA(int hm)
	{
		for (AMaximalAnchorDiameter maxDA : mMaxDA)
		{
			if (hm >= maxDA.getMinHM()
			&&  hm <= maxDA.getMaxHM())
			{
				return maxDA;
			}
		}
		return null;
	}

	public String getDatabaseVersion()
	{
		return mDatabaseVersion;
	}

	/**
	 * Returns the shared static name, which is null until something assigns it.
	 */
	public String getDatabaseFilename()
	{
		return mDatabaseFile;
	}

	/**
	 * Setters replace whole tables and getters hand out the live objects, so changes made through
	 * them go straight into this database.
	 */
	public void setBetonTable(HashMap<String, ABeton> betonTable)
	{
		mBetonTable = betonTable;
	}

	public HashMap<String, ABeton> getBetonTable()
	{
		return mBetonTable;
	}

	public void setSteelTable(HashMap<String, ASteel> steelTable)
	{
		mSteelTable = steelTable;
	}

	public HashMap<String, ASteel> getSteelTable()
	{
		return mSteelTable;
	}

	public void setAncoPLUSTable(Vector<AAncoPLUS> table)
	{
		mAncoPLUSTable = table;
	}

	public Vector<AAncoPLUS> getAncoPLUSTable()
	{
		return mAncoPLUSTable;
	}

	public void setAncoPLUSForteTable(Vector<AAncoPLUSForte> table)
	{
		mAncoForteTable = table;
	}

	public Vector<AAncoPLUSForte> getAncoPLUSForteTable()
	{
		return mAncoForteTable;
	}

	public void setAncosanTable(Vector<AAncosan> table)
	{
		mAncosanTable = table;
	}

	public Vector<AAncosan> getAncosanTable()
	{
		return mAncosanTable;
	}

	/**
	 * First record in sheet order whose DA equals the diameter; null if none.
	 */
	public AAncosan getAncosan(int pDiameter)
	{
		for (AAncosan as : mAncosanTable)
		{
			if (as.getDA() == pDiameter)
			{
				return as;
			}
		}
		return null;
	}

	/**
	 * Subclasses decide which diameters are offered for a position.
	 */
	public abstract String[] getAncoPLUSAnchorDiameters(APosition pos);

	public void setPilzTable(Vector<AStahlpilz> table)
	{
		mPilzTable = table;
	}

	public Vector<AStahlpilz> getPilzTable()
	{
		return mPilzTable;
	}

	public void setPilzForteTable(Vector<AStahlpilzForte> table)
	{
		mPilzForteTable = table;
	}

	public Vector<AStahlpilzForte> getPilzForteTable()
	{
		return mPilzForteTable;
	}

	/**
	 * Null when either the module or the constant key is unknown.
	 */
	public ANationalConstant getConstant(String pModuleKey, String pContantKey)
	{
		Map<String, ANationalConstant>	annexTable
			= mNationalAnnexTables.get(pModuleKey);
		if (annexTable != null)
		{
			return annexTable.get(pContantKey);
		}
		return null;
	}

	public Map<String, ANationalConstant> getNationalAnnexTable(String pModuleKey)
	{
		return mNationalAnnexTables.get(pModuleKey);
	}

	public void setReinforcementDiameters(Vector<Integer> UTdiameter)
	{
		mReinforcementDiameters = UTdiameter;
	}

	public Vector<Integer> getReinforcementDiameters()
	{
		return mReinforcementDiameters;
	}

	/**
	 * Returns the first and last values in sheet order, which are the smallest and largest only
	 * when the sheet lists them ascending; an empty list makes firstElement and lastElement throw
	 * NoSuchElementException.
	 */
	public int getMinReinforcementDiameter()
	{
		return mReinforcementDiameters.firstElement();
	}

	public int getMaxReinforcementDiameter()
	{
		return mReinforcementDiameters.lastElement();
	}

	public void setReinforcementDistances(Vector<Integer> UTdistances)
	{
		mReinforcementDistances = UTdistances;
	}

	public Vector<Integer> getReinforcementDistances()
	{
		return mReinforcementDistances;
	}

	/**
	 * Same rule as the diameters: sheet order decides which values are returned, and an empty list
	 * throws.
	 */
	public int getMinReinforcementDistance()
	{
		return mReinforcementDistances.firstElement();
	}

	public int getMaxReinforcementDistance()
	{
		return mReinforcementDistances.lastElement();
	}

	public Vector<Integer> getAnchorDistances()
	{
		return mAnchorDistances;
	}

	public void setAnchorDistances(Vector<Integer> anchorDistances)
	{
		mAnchorDistances = anchorDistances;
	}

	public Vector<Integer> getAncoplusDistances()
	{
		return mAncoplusDistances;
	}

	public void setAncoplusDistances(Vector<Integer> ancoplusDistances)
	{
		mAncoplusDistances = ancoplusDistances;
	}

	public String getNpkAncoPLUS()
	{
		return mNpkAncoPLUS;
	}

	public void setNpkAncoPLUS(String npkAncoPLUS)
	{
		mNpkAncoPLUS = npkAncoPLUS;
	}

	public String getNpkAncosan()
	{
		return mNpkAncosan;
	}

	public void setNpkAncosan(String npkAncosan)
	{
		mNpkAncosan = npkAncosan;
	}

	public String getNpkDUO()
	{
		return mNpkDUO;
	}

	public void setNpkDUO(String npkDUO)
	{
		this.mNpkDUO = npkDUO;
	}

	public String getNpkZEUS()
	{
		return mNpkZEUS;
	}

	public void setNpkZEUS(String npkZEUS)
	{
		mNpkZEUS = npkZEUS;
	}

	public void setNpkFORTE(String npkFORTE)
	{
		mNpkFORTE = npkFORTE;
	}

	public String getNpkFORTE()
	{
		return mNpkFORTE;
	}

	/**
	 * The image getters return null in this class.
	 */
	public ImageIcon getImageAncoPLUS()
	{
		return null;
	}

	public ImageIcon getImageDUO()
	{
		return null;
	}

	public ImageIcon getImageZEUS()
	{
		return null;
	}

	/**
	 * Returns the stored value, or the ADefines default when nothing was set; a null map is
	 * re-created first so the lookup cannot fail on it.
	 */
	public int getKapazitaetNahtA4()
	{
		int		property = ADefines.DEFAULT_KAPAZITAET_A4;

		if (mProperties == null)
			mProperties = new HashMap<String, Object>();
		Object	obj = mProperties.get(PROPERTY_KAPAZITAET_A4);
		if (obj != null)
			property = ((Integer) obj);
		return property;
	}

	/**
	 * Autoboxes into mProperties, which the getter casts back to Integer; unlike the getters, the
	 * setters do not re-create a null map.
	 */
	public void setKapazitaetNahtA4(int kapazitaetNahtA4)
	{
		mProperties.put(PROPERTY_KAPAZITAET_A4, kapazitaetNahtA4);
	}

	/**
	 * Same pattern as getKapazitaetNahtA4, with its own key and default.
	 */
	public int getZuschlagKreuzschweissung()
	{
		int		property = ADefines.DEFAULT_ZUSCHLAG_KREUZSCHWEISSUNG;

		if (mProperties == null)
			mProperties = new HashMap<String, Object>();
		Object	obj = mProperties.get(PROPERTY_ZUSCHLAG_KREUZSCHWEISSUNG);
		if (obj != null)
			property = ((Integer) obj);
		return property;
	}

	public void setZuschlagKreuzschweissung(int pZuschlagKreuzschweissung)
	{
		mProperties.put(PROPERTY_ZUSCHLAG_KREUZSCHWEISSUNG, pZuschlagKreuzschweissung);
	}

	/**
	 * Same pattern as getKapazitaetNahtA4, with its own key and default.
	 */
	public int getZuschlagVorwaermen()
	{
		int		property = ADefines.DEFAULT_ZUSCHLAG_VORWAERMEN;

		if (mProperties == null)
			mProperties = new HashMap<String, Object>();
		Object	obj = mProperties.get(PROPERTY_ZUSCHLAG_VORWAERMEN);
		if (obj != null)
			property = ((Integer) obj);
		return property;
	}

	public void setZuschlagVorwaermen(int pZuschlagVorwaermen)
	{
		mProperties.put(PROPERTY_ZUSCHLAG_VORWAERMEN, pZuschlagVorwaermen);
	}

	/**
	 * The montage surcharge is kept in two separate entries, big and small, each with its own
	 * default.
	 */
	public int getZuschlagMontageBig()
	{
		int		property = ADefines.DEFAULT_ZUSCHLAG_MONTAGE_BIG;

		if (mProperties == null)
			mProperties = new HashMap<String, Object>();
		Object	obj = mProperties.get(PROPERTY_ZUSCHLAG_MONTAGE_BIG);
		if (obj != null)
			property = ((Integer) obj);
		return property;
	}

	public void setZuschlagMontageBig(int pZuschlagMontage)
	{
		mProperties.put(PROPERTY_ZUSCHLAG_MONTAGE_BIG, pZuschlagMontage);
	}

	public int getZuschlagMontageSmall()
	{
		int		property = ADefines.DEFAULT_ZUSCHLAG_MONTAGE_SMALL;

		if (mProperties == null)
			mProperties = new HashMap<String, Object>();
		Object	obj = mProperties.get(PROPERTY_ZUSCHLAG_MONTAGE_SMALL);
		if (obj != null)
			property = ((Integer) obj);
		return property;
	}

	public void setZuschlagMontageSmall(int pZuschlagMontage)
	{
		mProperties.put(PROPERTY_ZUSCHLAG_MONTAGE_SMALL, pZuschlagMontage);
	}
}
