package com.dradaren.ultra10.dao;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Serialized as a whole to one file under the home directory; mHomeDir is static and transient, so
 * it is not part of that file.
 */
public class AFileCatalogDAO implements ACatalogDAO, Serializable {
    private HashMap mProductDB = new HashMap();
    /**
     * Shared by all instances; the last load sets the directory that save writes to.
     */
    private static transient String mHomeDir = null;

    /**
     * Overwrites the file under mHomeDir with this instance; I/O errors are printed and rethrown
     * as an unchecked exception.
     */
    public void save() {
        try {
            final FileOutputStream fs = new FileOutputStream(mHomeDir + "/data/qPortDB.qpt");
            final ObjectOutputStream os = new ObjectOutputStream(fs);
            os.writeObject(this);
            os.close();
        } catch (IOException ex) {
            System.err.println(ex.toString());
            throw new RuntimeException("Could not save catalog", ex);
        }
    }

    /**
     * Returns the deserialized instance, not this one; on a missing file or class error a new empty
     * catalog comes back; other read errors are rethrown as an unchecked exception.
     */
    public ACatalogDAO load(String pHomeDir) {
        mHomeDir = pHomeDir;
        AFileCatalogDAO myDatabase = null;
        try {
            final FileInputStream fs = new FileInputStream(mHomeDir + "/data/qPortDB.qpt");
            final ObjectInputStream is = new ObjectInputStream(fs);
            myDatabase = (AFileCatalogDAO)is.readObject();
            is.close();
            return myDatabase;
        } catch (ClassNotFoundException ex) {
            System.err.println("ClassNotFoundEx: " + ex.toString());
            return new AFileCatalogDAO();
        } catch (FileNotFoundException ex) {
            System.err.println("FileNotFoundException: " + ex.toString());
            return new AFileCatalogDAO();
        } catch (IOException ex) {
            System.err.println("IOException: " + ex.toString());
            throw new RuntimeException("Could not read catalog", ex);
        } catch (NoClassDefFoundError er) {
            System.err.println("NoClassDefFoundEr: " + er.toString());
            return new AFileCatalogDAO();
        }
    }
}
