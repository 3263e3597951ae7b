/*
 * Singleton holding the ancoTUBE tables: concrete grades, product geometry by diameter, product
 * lists per concrete key, and reinforcement diameters and distances. initialize loads the
 * serialized .atb file. When that fails with an IOException, it imports the .xls through the
 * inherited importDatabase and saves the result. It then checks the version against the target
 * version and shows an error dialog when they differ. analyzeCell picks a branch by each row's
 * symbol, so TUBE_GEOM rows have to come before the CONCRETE_DIAM rows that link to them.
 */
package com.dradaren.ancotube.database;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.ancotube.properties.TubeProperties;
import com.dradaren.ancotube.util.AGlobalGlobals;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.poi.hssf.usermodel.HSSFRow;

/**
 * Class TubeDatabase.
 *
 * @info Library of all data and geometry for ancoTUBE
 */
public class TubeDatabase extends GlobalDatabase implements Serializable {

    /**
     * Must stay unchanged for existing .atb files to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private boolean isInizialized = false;
    private Vector< Integer > mBewehrungDiameters = new Vector< Integer >();
    private Vector< Integer > mBewehrungDistances = new Vector< Integer >();
    /**
     * Keyed by the type column of BETON rows; a later row with the same key replaces the earlier
     * one.
     */
    private HashMap < String, TubeBeton > mBetonTable = new HashMap < String, TubeBeton >(); //Key is string
    /**
     * Keyed by the type column of CONCRETE_DIAM rows; rows with the same key are collected in
     * sheet order.
     */
    private Map < String, List < TubeConcreteDiamTable > > tubeReferenceTable = new HashMap < String, List < TubeConcreteDiamTable > >();
    /**
     * Keyed by product diameter; a later row with the same diameter replaces the earlier one.
     */
    private Map < Integer,  TubeDiamGeometryTable > geometryTable = new HashMap < Integer,  TubeDiamGeometryTable >();

    private static final String IMPORT_KEY_CONCRETE_DIAM = "CONCRETE_DIAM";
    public static final String IMPORT_KEY_BETON = "BETON";
    public static final String IMPORT_KEY_TUBE_GEOM = "TUBE_GEOM";
    private static final String IMPORT_KEY_UG_DIAM = "UG_DIAM";
    private static final String IMPORT_KEY_UG_DIST = "UG_DIST";
    
    private static final String ERROR_TITLE_KEY = "ERROR_TITLE";
    private static final String ERROR_INVALID_DB_VERSION_KEY = "ERROR_INVALID_DB_VERSION";
    public static final String TARGET_ANCOTUBE_DATABASE_VERSION = "1.0.01/SIA262-2013";

    public static TubeDatabase getInstance() {
        // Creates an empty database on first use. readDatabaseFile later replaces mInstance, and
        // the cast needs that replacement to be a TubeDatabase.
        if (mInstance == null) {
            mInstance = new TubeDatabase();
        }
        return (TubeDatabase) mInstance;
    }

    /**
     * Reads the database from disk if found, otherwise creates a new instance by importing
     * the Excel file and saves it.
     *
     * @param properties Properties
     * @param pModuleName String
     */
    protected void readDatabaseFile(TubeProperties properties, final String pModuleName) {
        // Example: the path "/home/db" with the module "Tube" gives "/home/db/databaseTube.atb".
        mDatabaseFile = new File(properties.getDatabasePath(), "database" + pModuleName + ".atb").getPath();
        try {
            FileInputStream fs = new FileInputStream(mDatabaseFile);
            ObjectInputStream is = new ObjectInputStream(fs);
            // The object read from the file replaces the shared instance. mDatabaseFile is static,
            // so it keeps the path that was just built.
            mInstance = (GlobalDatabase) is.readObject();
            AGlobalGlobals.setDatabase(mInstance);
            is.close();
        } catch (ClassNotFoundException ex) {
            System.err.println("ClassNotFoundEx: " + ex.toString());
        } catch (IOException ex) {
            // Any IOException leads to a fresh import and save, whether the file is missing or the
            // stream has an incompatible class version (InvalidClassException is an IOException).
            System.err.println("IOException: " + ex.toString());
            mInstance = new TubeDatabase();
            AGlobalGlobals.setDatabase(mInstance);
            // The import fills the new instance, not this one. The save then writes it to the path
            // computed above.
            mInstance.importDatabase(pModuleName);
            mInstance.saveDatabase();
        }
    }

    /**
     * Decides whether cell content is valide
     *
     * @param symbol String
     * @param typeOrVersion String
     * @param row HSSFRow
     * @param cellNumber short
     * @param pModule String
     * @return boolean
     * @throws Exception exception
     */
    @Override
    protected boolean analyzeCell(String symbol, String typeOrVersion, HSSFRow row, short cellNumber, final String pModule) throws Exception {
        TubeBeton tubeBeton;
        boolean isOK = true;

        // Rows with an unknown symbol are ignored, and the method returns true for every row it
        // reaches.
        if (symbol.equals(IMPORT_KEY_VERSION)) {
            mDatabaseVersion = typeOrVersion;
        } else if ( symbol.equals( IMPORT_KEY_TUBE_GEOM)) {
            TubeDiamGeometryTable tubeDiamGeom = new TubeDiamGeometryTable();
            tubeDiamGeom.setD_A( getIntegerValue(row, cellNumber));
            tubeDiamGeom.sethAD( getIntegerValue(row, ++cellNumber));
            tubeDiamGeom.setD_AD( getIntegerValue(row, ++cellNumber));
            tubeDiamGeom.setHAK( getIntegerValue(row, ++cellNumber));
            tubeDiamGeom.setD_c( getIntegerValue(row, ++cellNumber));
            tubeDiamGeom.setD_e( getIntegerValue(row, ++cellNumber));
            tubeDiamGeom.setH( getIntegerValue(row, ++cellNumber));
            geometryTable.put(tubeDiamGeom.getD_A(), tubeDiamGeom);

        } else if (symbol.equals(IMPORT_KEY_CONCRETE_DIAM)) {
            TubeConcreteDiamTable tubeConcreteDiamTab = new TubeConcreteDiamTable();
            tubeConcreteDiamTab.setKey(typeOrVersion);  
            tubeConcreteDiamTab.setPlateHeight( getIntegerValue(row, ++cellNumber));
            int diam = getIntegerValue(row, ++cellNumber);
            tubeConcreteDiamTab.setDiamAnchor(diam);
            if ( geometryTable != null && geometryTable.containsKey( diam )) {
                tubeConcreteDiamTab.setDiamGeom( geometryTable.get(diam) );
            }
            tubeConcreteDiamTab.setAnchorDistance( getIntegerValue(row, ++cellNumber));
            tubeConcreteDiamTab.setNormKey( getStringValue(row, ++cellNumber));
            tubeConcreteDiamTab.setSortOrder( getIntegerValue(row, ++cellNumber));
            if ( tubeReferenceTable.containsKey(typeOrVersion) ) {
                tubeReferenceTable.get(typeOrVersion).add(tubeConcreteDiamTab);
            } else {
                List < TubeConcreteDiamTable > plateList = new ArrayList < TubeConcreteDiamTable >();
                plateList.add(tubeConcreteDiamTab);
                tubeReferenceTable.put(typeOrVersion, plateList);
            }
            
        } else if (symbol.equals(IMPORT_KEY_BETON)) {
            // With the type at column 2: FC comes from column 3, TC from column 6, FBD from 12,
            // FCK from 13, the norm key from 14, the display name from 15 and the sort order from
            // 16.
            tubeBeton = new TubeBeton();
            tubeBeton.setKey(typeOrVersion);            //0
            tubeBeton.setFC( getDoubleValue(row, ++cellNumber) );
            cellNumber += 2; // columns not used
            tubeBeton.setTC( getDoubleValue(row, ++cellNumber) );
            cellNumber += 5; // columns not used
            tubeBeton.setFBD( getDoubleValue(row, ++cellNumber) );
            tubeBeton.setFCK( getDoubleValue( row, ++cellNumber ) );
            tubeBeton.setNormKey( getStringValue(row, ++cellNumber) );
            tubeBeton.setDispName( getStringValue(row, ++cellNumber) );
            tubeBeton.setSortOrder( getIntegerValue(row, ++cellNumber));
            mBetonTable.put(typeOrVersion, tubeBeton);

        } else if (symbol.equals(IMPORT_KEY_UG_DIAM)) {
            // UG_DIAM and UG_DIST read their value from the type column itself. Values are
            // appended in sheet order, and duplicates are kept.
            int diameter = getIntegerValue(row, cellNumber);
            mBewehrungDiameters.add(diameter);

        } else if (symbol.equals(IMPORT_KEY_UG_DIST)) {
            int distance = getIntegerValue(row, cellNumber);
            mBewehrungDistances.add(distance);
        }
        return isOK;
    }

    public GlobalDatabase initialize( final String pModuleName ) {
        if ( mInstance != null && isInizialized ) {
            AGlobalGlobals.setDatabase(mInstance);
            return mInstance;
        }
        TubeProperties properties = (TubeProperties) ALibGlobals.getProperties();
        // After this call mInstance is whatever the file or a fresh import produced.
        readDatabaseFile(properties, pModuleName);
        String currentDbVersion = mInstance.getDatabaseVersion();
        properties.setDatabaseVersion(currentDbVersion);
        // A null or different version only triggers the dialog. The database is still returned and
        // used.
        if (currentDbVersion == null || !currentDbVersion.equals(TubeDatabase.TARGET_ANCOTUBE_DATABASE_VERSION)) {
            JOptionPane.showMessageDialog( ALibGlobals.getFrame(), String.format( ATextResource.getText( ERROR_INVALID_DB_VERSION_KEY ),
                    TARGET_ANCOTUBE_DATABASE_VERSION ), ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
        }
        return mInstance;

    }


    @Override
    public void saveDatabase() {
        super.saveDatabase();
    }

    /**
     * Returns the internal map itself, as a raw type, so changes made through it affect the
     * database and are stored by the next save.
     */
    public Map getBetonTableforTube() {
        return mBetonTable;
    }
    
    public Vector<Integer> getBewehrungDiameters() {
        return mBewehrungDiameters;
    }

    public void setBewehrungDiameters(Vector<Integer> mBewehrungDiameters) {
        this.mBewehrungDiameters = mBewehrungDiameters;
    }

    public Vector<Integer> getBewehrungDistances() {
        return mBewehrungDistances;
    }

    public void setBewehrungDistances(Vector<Integer> mBewehrungDistances) {
        this.mBewehrungDistances = mBewehrungDistances;
    }

    public Map< Integer,  TubeDiamGeometryTable > getGeometryTable() {
        return geometryTable;
    }

    /**
     * The lists are the internal ones, so changing them changes the database.
     */
    public Map<String, List<TubeConcreteDiamTable>> getTubereferenceTable() {
        return this.tubeReferenceTable;
    }

}
