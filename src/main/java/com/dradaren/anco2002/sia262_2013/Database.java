package com.dradaren.anco2002.sia262_2013;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.AMaximalAnchorDiameter;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.TreeSet;

/**
 * The product database of the module SIA262-2013. It is kept as a serialized file
 * (&lt;database path&gt;/database&lt;module&gt;.aps); when there is none, it is imported from the
 * sheet shipped with the program and saved.
 */
public class Database extends ADatabase
{
  private static final long serialVersionUID = 1L;

  /**
   * There is one instance per run, and the module name counts only on the first call.
   */
  private static Database mInstance = null;

  /**
   * The database of the module, read from its file on the first call; a missing or unreadable file
   * leads to the import of the shipped sheet, and the result is saved at once. The database is set
   * as the program's database before the import, which reads it.
   */
  public static Database getInstance(String pModuleName)
  {
    if (mInstance == null)
    {
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      // saveDatabase writes to this path.
      mDatabaseFile = new File(properties.getDatabasePath(), "database" + pModuleName + ".aps").getPath();
      try (ObjectInputStream is = new ObjectInputStream(new FileInputStream(mDatabaseFile)))
      {
        mInstance = (Database) is.readObject();
      }
      catch (IOException | ClassNotFoundException ex)
      {
        // Any read or class failure falls back to importing the shipped sheet.
        System.err.println("Database " + mDatabaseFile + ": " + ex);
        mInstance = new Database();
        AGlobals.setDatabase(mInstance);
        mInstance.importDatabase(pModuleName);
        mInstance.saveDatabase();
      }
    }
    // Set on every call, so this database becomes the program's again after a module switch.
    AGlobals.setDatabase(mInstance);
    return mInstance;
  }

  @Override
  public void saveDatabase()
  {
    File file = new File(mDatabaseFile);
    // The absolute path always has a parent; missing folders are created.
    file.getAbsoluteFile().getParentFile().mkdirs();
    try (ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(file)))
    {
      os.writeObject(this);
    }
    catch (IOException ex)
    {
      // A failed save is only logged; the database in memory stays as it is.
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * The anchor diameters the user may prescribe: "0" (chosen by the calculation) and the diameters
   * of the ancoPLUS types, up to the largest one the slab thickness allows (MAX_AD rows).
   */
  @Override
  public String[] getAncoPLUSAnchorDiameters(APosition pPosition)
  {
    AMaximalAnchorDiameter maxDA = getMaxDA(pPosition.getHM());
    // Sorted without duplicates and placed after "0": e.g. diameters 10, 12, 12, 14 with MAX_AD 12
    // give "0", "10", "12".
    TreeSet<Integer> diameters = new TreeSet<Integer>();
    for (AAncoPLUS ancoPLUS : mAncoPLUSTable)
    {
      // Without a MAX_AD row for the slab, every diameter is offered.
      if (maxDA == null || ancoPLUS.getDA() <= maxDA.getDA())
        diameters.add(ancoPLUS.getDA());
    }
    String[] list = new String[diameters.size() + 1];
    list[0] = "0";
    int ii = 1;
    for (Integer diameter : diameters)
      list[ii++] = String.valueOf(diameter);
    return list;
  }
}
