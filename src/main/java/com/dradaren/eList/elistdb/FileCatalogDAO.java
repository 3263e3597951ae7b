/*
 * Keeps a product catalog as a map from type ids to product groups. The catalog is stored on disk
 * as one serialized object per terminology and is filled from tab-separated text files. load reads
 * the stored object back from path and terminology, and falls back to a freshly constructed
 * catalog when the file can't be read. importValues parses an import file line by line and builds
 * one group per type id from the first line of that type. Each line adds one or two products,
 * depending on its type, and afterwards the combined BCB products are linked to matching parts in
 * their companion groups. getSurcharge only reads the SURCHARGE group, so it finds charges only
 * once an import, or a loaded catalog, has put that group in the map.
 */
package com.dradaren.eList.elistdb;

import ch.aliter.jALib.ATrace;
import ch.mbh.eList.Defines;
import ch.mbh.eList.database.A_FileCatalogDAO;
import ch.mbh.eList.database.I_CatalogDAO;

import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.AProductAF;
import com.dradaren.ironList.elistdb.AProductBA;
import com.dradaren.ironList.elistdb.AProductBBG;
import com.dradaren.ironList.elistdb.AProductBCA;
import com.dradaren.ironList.elistdb.AProductBCB_BCD;
import com.dradaren.ironList.elistdb.AProductBCB_BCP1;
import com.dradaren.ironList.elistdb.AProductBCB_BCW;
import com.dradaren.ironList.elistdb.AProductBCB_BCW4;
import com.dradaren.ironList.elistdb.AProductBCB_BM;
import com.dradaren.ironList.elistdb.AProductBCD;
import com.dradaren.ironList.elistdb.AProductBCE;
import com.dradaren.ironList.elistdb.AProductBCF;
import com.dradaren.ironList.elistdb.AProductBCKT;
import com.dradaren.ironList.elistdb.AProductBCM;
import com.dradaren.ironList.elistdb.AProductBCNT;
import com.dradaren.ironList.elistdb.AProductBCP;
import com.dradaren.ironList.elistdb.AProductBCP1;
import com.dradaren.ironList.elistdb.AProductBCP2;
import com.dradaren.ironList.elistdb.AProductBCQ1;
import com.dradaren.ironList.elistdb.AProductBCQ2;
import com.dradaren.ironList.elistdb.AProductBCR;
import com.dradaren.ironList.elistdb.AProductBCS;
import com.dradaren.ironList.elistdb.AProductBCST;
import com.dradaren.ironList.elistdb.AProductBCT;
import com.dradaren.ironList.elistdb.AProductBCW;
import com.dradaren.ironList.elistdb.AProductBCX;
import com.dradaren.ironList.elistdb.AProductBDM;
import com.dradaren.ironList.elistdb.AProductBFF;
import com.dradaren.ironList.elistdb.AProductBM;
import com.dradaren.ironList.elistdb.AProductBNT;
import com.dradaren.ironList.elistdb.AProductBP;
import com.dradaren.ironList.elistdb.AProductBR;
import com.dradaren.ironList.elistdb.AProductBS;
import com.dradaren.ironList.elistdb.AProductBSG;
import com.dradaren.ironList.elistdb.AProductBSGBP;
import com.dradaren.ironList.elistdb.AProductBST;
import com.dradaren.ironList.elistdb.AProductBT;
import com.dradaren.ironList.elistdb.AProductGroup;
import com.dradaren.ironList.elistdb.AProductHL;
import com.dradaren.ironList.elistdb.AProductHR;
import com.dradaren.ironList.elistdb.AProductPG;
import com.dradaren.ironList.elistdb.AProductST;
import com.dradaren.ironList.elistdb.AProductTIM;
import com.dradaren.ironList.elistdb.AProductTIW;
import com.dradaren.ironList.elistdb.AProductVBC;
import com.dradaren.ironList.elistdb.AProductVBM;
import com.dradaren.ironList.elistdb.ARollD1;
import com.dradaren.ironList.elistdb.ARollD2;
import com.dradaren.ironList.elistdb.ARollD3;
import com.dradaren.ironList.elistdb.ARollUser;
import com.dradaren.ironList.elistdb.ASteelAX2;
import com.dradaren.ironList.elistdb.ASteelAX4;
import com.dradaren.ironList.elistdb.ASteelAX5;
import com.dradaren.ironList.elistdb.ASteelAX6;
import com.dradaren.ironList.elistdb.ASteelAX8;
import com.dradaren.ironList.elistdb.ASteelB450;
import com.dradaren.ironList.elistdb.ASteelS500;
import com.dradaren.ironList.elistdb.ASurcharge;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Catalog database access.
 *
 * Load, import values and getting values.
 */
public class FileCatalogDAO extends A_FileCatalogDAO implements I_CatalogDAO, Serializable {

    /**
     * Stored catalogs are read back with ObjectInputStream in load, so this value has to match the
     * one written into existing files. If it differs, readObject throws InvalidClassException,
     * which is an IOException, and load then returns a freshly constructed catalog instead of the
     * stored data.
     */
    static final long serialVersionUID = -8873836573758790620L;

    /**
     * Load the stored database or create a new one with default values.
     * @param pDatabasePath path of the database
     */
    public I_CatalogDAO load(final String pDatabasePath, final String pTerminology, final boolean pAdministrator) {
        // The path is kept in the field first because the file opened below is mDatabasePath
        // followed directly by the name built in the next step.
        mDatabasePath = pDatabasePath;
        // The file name depends on the terminology, so each terminology keeps its own database
        // file, e.g. "de" gives "/eListDradarenDB_de.elt" under mDatabasePath.
        createDatabaseName(pTerminology);
        // Stays null unless readObject succeeds; each failure below returns from the method rather
        // than falling through to the final return.
        FileCatalogDAO theDb = null;
        try {
            // When the file doesn't exist, FileInputStream throws FileNotFoundException, which is
            // handled by the IOException catch below.
            final FileInputStream fs = new FileInputStream(mDatabasePath + getDatabaseName());
            final ObjectInputStream is = new ObjectInputStream(fs);
            // The file holds a single serialized FileCatalogDAO, so one readObject call brings
            // back the whole catalog with all its product groups, and that object rather than this
            // one is returned.
            theDb = (FileCatalogDAO) is.readObject();
            // Closing the object stream also closes the FileInputStream it wraps.
            is.close();
        } catch (final ClassNotFoundException ex) {
            // A class named in the stored stream can't be found, so the file can't be used; the
            // trace and error log are shown and null tells the caller that no catalog exists.
            ex.printStackTrace();
            ATrace.showErrorLog();
            return null;
        } catch (final IOException ex) {
            // Any read failure, including a missing file or content that doesn't deserialize,
            // yields a new catalog instead of null, so the caller can still import values into it.
            return new FileCatalogDAO();
        } catch (final NoClassDefFoundError er) {
            // NoClassDefFoundError is an Error and not an Exception, so it needs its own catch; it
            // is handled like ClassNotFoundException, with null as the result.
            er.printStackTrace();
            ATrace.showErrorLog();
            return null;
        }
        return theDb;
    }

    /**
     * Get the surcharge value for the process and diameter and steelKey of a product.
     * @param pProcessID process ID
     * @param pDiameter diameter
     * @param pSteelKey key zu einer gespeicherten Bewehrungsstahlart
     * @return surcharge value, 0.0 if none is found
     */
    public double getSurcharge(final String pProcessID, final int pDiameter, final String pSteelKey) {
        // The SURCHARGE group exists only after an import that contained SURCHARGE lines; each of
        // its entries is an ASurcharge created by importValues.
        final AProductGroup theDiameterGroup = (AProductGroup) mProductDB.get("SURCHARGE");

        // Without that group every query falls straight through to 0.0.
        if (theDiameterGroup != null) {
            final int n = theDiameterGroup.size();
            // Linear scan in group order: the first entry whose diameter and steel key both match
            // decides, so a later entry for the same pair is never reached. E.g. with entries (10,
            // K1) and (12, K1), a query for 12 and K1 returns the second entry's charge for
            // pProcessID.
            for (int ii = 0; ii < n; ii++) {
                final ASurcharge theD = (ASurcharge) theDiameterGroup.get(ii);
                if ((theD.getD() == pDiameter) && theD.getSteelKey().equals(pSteelKey)) {
                    return theD.getCharge(pProcessID);
                }
            }
        }
        // 0.0 stands both for a missing group and for no matching diameter and key, so callers
        // can't tell these cases from a stored zero charge.
        return 0.0;
    }

    /**
     * Importiere Text in die Datenbank.
     * Import text in database. pType should contain the type if only a part
     * of the values should be imported.
     * @param pImportFile import text file
     * @param pType type of products to import
     * @return ProductGroup
     */
    public AProductGroup importValues(final String pImportFile, final String pType) {
        System.out.println("mbhEList/src-dradaren..FileCatalogDAO.importValues(begin) type=" + pType);

        BufferedReader br = null;
// if the file is not there, then break and give back null
        try {
            final FileInputStream fis = new FileInputStream(pImportFile);
            br = new BufferedReader(new InputStreamReader(fis));
        } catch (final FileNotFoundException fnf) {
            System.err.println(fnf.getMessage());
            // If the file is missing, null is returned and the database is left as it was.
            return null;   // falls erste Datei nicht da, dann lohnt sich das Einlesen auch nicht
        }
        // A typed import replaces only that type's group. Without a type everything is dropped
        // once the file is open, so a failed full import leaves the database empty or partly filled.
        if ((pType != null) && (pType.length() > 0)) {
            // Only this type's entry is dropped. Other groups stay, including combined BCB groups
            // that link to parts of this type, and those are relinked after parsing.
            mProductDB.remove(pType);

        } else {
            mProductDB = new HashMap<>();  // all types - remove everything
        }
        String theInputLine = null;
        // Reassigned on every line that gets past its five integer columns, so it ends up as the
        // group of the last such line.
        AProductGroup theProductIdGroup = null;
        try {
            // Lines are handled one at a time until end of file, so a short line costs only
            // itself; other exceptions end the whole import.
            while ((theInputLine = br.readLine()) != null) {
                // Trimming also strips leading and trailing tabs, and the tokenizer below
                // collapses consecutive tabs, so an empty column is never seen as a value. Every
                // later value shifts one column left instead.
                theInputLine = theInputLine.trim();
                // Comment lines (starting with # after trimming) and blank lines are skipped
                // without creating or touching any group.
                if ((theInputLine == null) || theInputLine.startsWith("#") || (theInputLine.length() == 0)) {
                    continue;
                }
                final StringTokenizer theTokenizer = new StringTokenizer(theInputLine, "\t");
                try {
                    // Column layout: product name, type id, five integers, then type-specific
                    // values that the product classes read from the same tokenizer.
                    final String theProductName = theTokenizer.nextToken();

                    // The trimmed type id is the map key of its group and is compared
                    // case-sensitively against pType and the branch names below.
                    final String theProductId = theTokenizer.nextToken().trim();
                    // With a type given, lines of every other type, VERSION included, are skipped,
                    // so a typed import leaves the stored version unchanged.
                    if ((pType != null) && (!theProductId.equals(pType))) {
                        continue; // only import specific type of products
                    }

                    // A VERSION line carries the version text in its first column and needs no
                    // integer columns.
                    if (theProductId.equals("VERSION")) {
                        setVersion(theProductName);

                    } else {
                        // R1 to R5 must all be present and numeric. A short line throws
                        // NoSuchElementException, which is caught below. A non-numeric value
                        // throws NumberFormatException, which no catch in this method handles, so
                        // it leaves the method.
                        final int theR1 = Integer.parseInt(theTokenizer.nextToken());
                        final int theR2 = Integer.parseInt(theTokenizer.nextToken());
                        final int theR3 = Integer.parseInt(theTokenizer.nextToken());
                        final int theR4 = Integer.parseInt(theTokenizer.nextToken());
                        final int theR5 = Integer.parseInt(theTokenizer.nextToken());

                        // A group is created only for the first line of its type, so the group
                        // settings come from that line alone; later lines with other R1, R2, R4 or
                        // R5 values only affect the products they add. E.g. a first BM line with
                        // R1=3 and R5=1 gives the whole BM group display order 3 and editable
                        // prices.
                        theProductIdGroup = (AProductGroup) mProductDB.get(theProductId);
                        if (theProductIdGroup == null) { // empty drum - must fill with products
                            theProductIdGroup = new AProductGroup();
                            theProductIdGroup.setType(theProductId);
                            theProductIdGroup.setDisplayOrder(theR1);
                            theProductIdGroup.setCategory(theR2);
                            theProductIdGroup.setArt(theR3);
                            theProductIdGroup.setSteelQualities(theR4);
                            // Only the exact value 1 makes prices editable; 0, 2 or any other
                            // value leaves them fixed.
                            if (theR5 == 1) {
                                theProductIdGroup.setPriceEditable(true);
                            } else {
                                theProductIdGroup.setPriceEditable(false);
                            }
                            // The group is stored before the type is dispatched, so a first line
                            // whose type matches no branch below still leaves an empty group under
                            // its id.
                            mProductDB.put(theProductId, theProductIdGroup);
                        }

// item
                        AProduct theP = null;
                        // At most one of these four is set per line, and that one decides which
                        // add branch runs further down.
                        AProduct theStart = null;
                        AProduct theEnd = null;
                        AProduct theAccessoriesP = null;
                        Object theACC = null;

                        // Products of this kind are built from the remaining tokens as a start
                        // element keyed tb. The end element is a clone of it whose key is changed
                        // to te, so each such line adds two entries that differ in key.
                        if (theProductId.equals("AF")) {
                            // The header is set again on every line of the type, each time to the
                            // same constant for that type, so the order of lines doesn't matter
                            // for it.
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_AF);
                            theStart = new AProductAF(theTokenizer, "tb");
                            // The clone is taken before art, category and steel qualities are set,
                            // which is why both elements get those values separately in the add
                            // step.
                            theEnd = (AProductAF) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("ST")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_ST);
                            theStart = new AProductST(theTokenizer, "tb");
                            theEnd = (AProductST) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BSG")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BSG);
                            theStart = new AProductBSG(theTokenizer, "tb");
                            theEnd = (AProductBSG) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BSGBP")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BSGBP);
                            theStart = new AProductBSGBP(theTokenizer, "tb");
                            theEnd = (AProductBSGBP) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BBG")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BBG);
                            theStart = new AProductBBG(theTokenizer, "tb");
                            theEnd = (AProductBBG) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BM")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BM);
                            theStart = new AProductBM(theTokenizer, "tb");
                            theEnd = (AProductBM) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BR")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BR);
                            theStart = new AProductBR(theTokenizer, "tb");
                            theEnd = (AProductBR) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BP")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BP);
                            theStart = new AProductBP(theTokenizer, "tb");
                            theEnd = (AProductBP) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BA")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BA);
                            theStart = new AProductBA(theTokenizer, "tb");
                            theEnd = (AProductBA) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BT")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BT);
                            theStart = new AProductBT(theTokenizer, "tb");
                            theEnd = (AProductBT) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCW")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCW);
                            theStart = new AProductBCW(theTokenizer, "tb");
                            theEnd = (AProductBCW) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCM")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCM);
                            theStart = new AProductBCM(theTokenizer, "tb");
                            theEnd = (AProductBCM) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("TIW")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_TIW);
                            theStart = new AProductTIW(theTokenizer, "tb");
                            theEnd = (AProductTIW) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("TIM")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_TIM);
                            theStart = new AProductTIM(theTokenizer, "tb");
                            theEnd = (AProductTIM) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCR")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCR);
                            theStart = new AProductBCR(theTokenizer, "tb");
                            theEnd = (AProductBCR) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCF")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCF);
                            theStart = new AProductBCF(theTokenizer, "tb");
                            theEnd = (AProductBCF) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCP")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCP);
                            theStart = new AProductBCP(theTokenizer, "tb");
                            theEnd = (AProductBCP) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCP1")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCP1);
                            theStart = new AProductBCP1(theTokenizer, "tb");
                            theEnd = (AProductBCP1) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCP2")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCP2);
                            theStart = new AProductBCP2(theTokenizer, "tb");
                            theEnd = (AProductBCP2) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCQ1")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCQ1);
                            theStart = new AProductBCQ1(theTokenizer, "tb");
                            theEnd = (AProductBCQ1) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCQ2")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCQ2);
                            theStart = new AProductBCQ2(theTokenizer, "tb");
                            theEnd = (AProductBCQ2) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCA")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCA);
                            theStart = new AProductBCA(theTokenizer, "tb");
                            theEnd = (AProductBCA) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCE")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCE);
                            theStart = new AProductBCE(theTokenizer, "tb");
                            theEnd = (AProductBCE) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCD")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCD);
                            theStart = new AProductBCD(theTokenizer, "tb");
                            theEnd = (AProductBCD) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCX")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCX);
                            theStart = new AProductBCX(theTokenizer, "tb");
                            theEnd = (AProductBCX) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCB+BCW")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCB);
                            theStart = new AProductBCB_BCW(theTokenizer, "tb");
                            theEnd = (AProductBCB_BCW) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCB+BCP1")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCB);
                            theStart = new AProductBCB_BCP1(theTokenizer, "tb");
                            theEnd = (AProductBCB_BCP1) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCB+BM")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCB);
                            theStart = new AProductBCB_BM(theTokenizer, "tb");
                            theEnd = (AProductBCB_BM) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCB+BCD")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCB);
                            theStart = new AProductBCB_BCD(theTokenizer, "tb");
                            theEnd = (AProductBCB_BCD) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("BCB+BCW4")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCB);
                            theStart = new AProductBCB_BCW4(theTokenizer, "tb");
                            theEnd = (AProductBCB_BCW4) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("VBM")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_VBM);
                            theStart = new AProductVBM(theTokenizer, "tb");
                            theEnd = (AProductVBM) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("VBC")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_VBC);
                            theStart = new AProductVBC(theTokenizer, "tb");
                            theEnd = (AProductVBC) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("PG")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_PG);
                            theStart = new AProductPG(theTokenizer, "tb");
                            theEnd = (AProductPG) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("HL")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_EH);
                            theStart = new AProductHL(theTokenizer, "tb");
                            theEnd = (AProductHL) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("HR")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_EH);
                            theStart = new AProductHR(theTokenizer, "tb");
                            theEnd = (AProductHR) theStart.clone();
                            theEnd.setKey("te");

                        } else if (theProductId.equals("S500")) {
                            // Steel grades start out with only the key sr and read their columns
                            // in the add step, after art, category and steel qualities have been
                            // set.
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_STEEL);
                            theP = new ASteelS500("sr");

                        } else if (theProductId.equals("B450")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_STEEL);
                            theP = new ASteelB450("sr");

                        } else if (theProductId.equals("AX2")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_STEEL);
                            theP = new ASteelAX2("sr");

                        } else if (theProductId.equals("AX4")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_STEEL);
                            theP = new ASteelAX4("sr");

                        } else if (theProductId.equals("AX5")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_STEEL);
                            theP = new ASteelAX5("sr");

                        } else if (theProductId.equals("AX6")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_STEEL);
                            theP = new ASteelAX6("sr");

                        } else if (theProductId.equals("AX8")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_STEEL);
                            theP = new ASteelAX8("sr");

                        } else if (theProductId.equals("SURCHARGE")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_SURCHARGE);
                            theP = new ASurcharge("SURCHARGE");

                        } // accessory
                        else if (theProductId.equals("BS")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BS);
                            theAccessoriesP = new AProductBS(theTokenizer);

                        } else if (theProductId.equals("BCS")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCS);
                            theAccessoriesP = new AProductBCS(theTokenizer);

                        } else if (theProductId.equals("BNT")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BNT);
                            theAccessoriesP = new AProductBNT(theTokenizer);

                        } else if (theProductId.equals("BCNT")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCNT);
                            theAccessoriesP = new AProductBCNT(theTokenizer);

                        } else if (theProductId.equals("BCKT")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCKT);
                            theAccessoriesP = new AProductBCKT(theTokenizer);

                        } else if (theProductId.equals("BFF")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BFF);
                            theAccessoriesP = new AProductBFF(theTokenizer);

                        } else if (theProductId.equals("BST")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BST);
                            theAccessoriesP = new AProductBST(theTokenizer);

                        } else if (theProductId.equals("BCST")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCST);
                            theAccessoriesP = new AProductBCST(theTokenizer);

                        } else if (theProductId.equals("BCT")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BCT);
                            theAccessoriesP = new AProductBCT(theTokenizer);

                        } else if (theProductId.equals("BDM")) {
                            theProductIdGroup.setTableHeader(Constants.PRODUCT_TABLE_HEADER_BDM);
                            theAccessoriesP = new AProductBDM(theTokenizer);

                        } // rolls
                        else if (theProductId.equals("ROLL1")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_ROLL);
                            theACC = new ARollD1("roll");

                        } else if (theProductId.equals("ROLL2")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_ROLL);
                            theACC = new ARollD2("roll");

                        } else if (theProductId.equals("ROLL3")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_ROLL);
                            theACC = new ARollD3("roll");

                        } else if (theProductName.equals("ROLLSET")) {
                            theProductIdGroup.setTableHeader(Defines.PRODUCT_TABLE_HEADER_ROLLSET);
                            theACC = new ARollUser(theProductName);

                        } else {
                            // An unknown type adds no product; a group created for it above stays
                            // in the map.
                            continue;
                        }

                        // The add branches are tested in this order, and only one of them runs.
                        // Steel grades, surcharges and rolls read their type-specific columns here
                        // through loadFromTokenizer, after the three shared values are set.
                        if (theP != null) {
                            theP.setArt(theR3);
                            theP.setCategory(theR2);
                            theP.setSteelQualities(theR4);
                            theP.loadFromTokenizer(theTokenizer);
                            theProductIdGroup.add(theP);
                        } else if ((theStart != null) && (theEnd != null)) {
                            // The start element is added before the end element, so in a group
                            // each tb entry comes directly before its te partner.
                            theStart.setArt(theR3);
                            theStart.setCategory(theR2);
                            theStart.setSteelQualities(theR4);
                            theProductIdGroup.add(theStart);

                            theEnd.setArt(theR3);
                            theEnd.setCategory(theR2);
                            theEnd.setSteelQualities(theR4);
                            theProductIdGroup.add(theEnd);

                        } else if (theAccessoriesP != null) {
                            theAccessoriesP.setArt(theR3);
                            theAccessoriesP.setCategory(theR2);
                            theAccessoriesP.setSteelQualities(theR4);
                            theProductIdGroup.add(theAccessoriesP);

                        } else if (theACC != null) {
                            ((AProduct) theACC).setArt(theR3);
                            ((AProduct) theACC).setCategory(theR2);
                            ((AProduct) theACC).setSteelQualities(theR4);
                            ((AProduct) theACC).loadFromTokenizer(theTokenizer);
                            theProductIdGroup.add(theACC);
                        }
                    }
                } catch (final NoSuchElementException nex) {
                    // The line's text is reported and the line is skipped, but anything already
                    // done for it stays, such as a group created from it.
                    System.err.println("ParseError: " + theInputLine);
                    nex.printStackTrace();
                }
            }
            br.close();
        } catch (final IOException ex) {
            ex.printStackTrace();
            // A read error returns null after mProductDB has already been cleared or partly
            // refilled, and the fitting links below are not made.
            return null;
        }

// replace small boxes to fitting
        AProductGroup theBCB_BCW_P = (AProductGroup) mProductDB.get("BCB+BCW");
        if (theBCB_BCW_P != null) {
            // getTerminator is called on this group directly, so the BCW group has to be in
            // mProductDB whenever BCB+BCW is.
            final AProductGroup theBCW_P = (AProductGroup) mProductDB.get("BCW");
            for (final AProduct pp : theBCB_BCW_P) {
                final AProductBCB_BCW thePP_BCW = (AProductBCB_BCW) pp;
                final AProductBCW theBCW = (AProductBCW) theBCW_P.getTerminator(thePP_BCW.getKey(), thePP_BCW.getD());
                thePP_BCW.setFitting(theBCW);
            }
        }
        // Same linking for BCB+BCP1, whose fittings come from the BCP1 group.
        final AProductGroup theBCB_BCP1_P = (AProductGroup) mProductDB.get("BCB+BCP1");
        if (theBCB_BCP1_P != null) {
            final AProductGroup theBCP1_P = (AProductGroup) mProductDB.get("BCP1");
            for (final AProduct pp : theBCB_BCP1_P) {
                final AProductBCB_BCP1 theBCB_BCP1 = (AProductBCB_BCP1) pp;
                final AProductBCP1 theBCP1 = (AProductBCP1) theBCP1_P.getTerminator(theBCB_BCP1.getKey(), theBCB_BCP1.getD());
                theBCB_BCP1.setFitting(theBCP1);
            }
        }
        // Same linking for BCB+BM, with fittings taken from the BM group.
        final AProductGroup theBCB_BM_P = (AProductGroup) mProductDB.get("BCB+BM");
        if (theBCB_BM_P != null) {
            final AProductGroup theBM_P = (AProductGroup) mProductDB.get("BM");
            for (final AProduct pp : theBCB_BM_P) {
                final AProductBCB_BM theBCB_BM = (AProductBCB_BM) pp;
                final AProductBM theBM = (AProductBM) theBM_P.getTerminator(theBCB_BM.getKey(), theBCB_BM.getD());
                theBCB_BM.setFitting(theBM);
            }
        }
        // Same linking for BCB+BCD, with fittings taken from the BCD group.
        final AProductGroup theBCB_BCD_P = (AProductGroup) mProductDB.get("BCB+BCD");
        if (theBCB_BCD_P != null) {
            final AProductGroup theBCD_P = (AProductGroup) mProductDB.get("BCD");
            for (final AProduct pp : theBCB_BCD_P) {
                final AProductBCB_BCD theBCB_BCD = (AProductBCB_BCD) pp;
                final AProductBCD theBCD = (AProductBCD) theBCD_P.getTerminator(theBCB_BCD.getKey(), theBCB_BCD.getD());
                theBCB_BCD.setFitting(theBCD);
            }
        }
        final AProductGroup theBCB_BCW4_P = (AProductGroup) mProductDB.get("BCB+BCW4");
        if (theBCB_BCW4_P != null) {
            // BCB+BCW4 takes its fittings from the TIW group, not from a group named BCW4.
            final AProductGroup theTIW_P = (AProductGroup) mProductDB.get("TIW");
            for (final AProduct pp : theBCB_BCW4_P) {
                final AProductBCB_BCW4 theBCB_BCW4 = (AProductBCB_BCW4) pp;
                final AProductTIW theTIW = (AProductTIW) theTIW_P.getTerminator(theBCB_BCW4.getKey(), theBCB_BCW4.getD());
                theBCB_BCW4.setFitting(theTIW);
            }
        }
        // Returns one group, not the catalog. For a typed import this is the pType group, or null
        // if no line of that type was found; for a full import it is the group of the last data
        // line in the file.
        return theProductIdGroup;
    }

    /**
     * Builds the file name by plain concatenation with no check: "fr" gives
     * "/eListDradarenDB_fr.elt", and a null terminology puts the text null into the name.
     */
    protected void createDatabaseName(final String pTerminology) {
        mDatabaseName = "/eListDradarenDB_" + pTerminology + ".elt";
    }
}
