/*
 * Reads anchor dimensions from a local SQLite database, looked up by anchorHeight in its anchor
 * table. All instances share one static connection opened lazily by getConnection. On first use,
 * if the anchor table is missing, getConnection creates it and loads it from the bundled CSV, then
 * prints every row to standard output. Each public getter runs one query through that connection
 * and returns column 1 of the result. On an SQLException a getter prints it and returns null, 0 or
 * 0.0f. The main method reloads the table from a given CSV file or the bundled resource.
 */
package com.dradaren.ancotube.database.sqlLite;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class SQLite {

  /**
   * Shared by every SQLite instance; getConnection assigns it only while it is null, so once set
   * it is reused for the life of the class.
   */
  private static Connection con;

  /**
   * 
   * DB Access
   */

  public int[] getAnchorHeights() {
    // Stays null when the query fails, so callers get null rather than an empty array; an empty
    // table gives a zero-length array.
    int[] result = null;
    try {
      java.sql.Statement stat = getConnection().createStatement();
      ResultSet rs = stat.executeQuery("select anchorHeight from anchor");
      // Rows are gathered in a Vector first because the count is only known once the result set is
      // exhausted. The query has no ORDER BY, so the order is whatever SQLite returns.
      Vector<Integer> vecResult = new Vector<Integer>();
      while (rs.next()) {
        vecResult.add(rs.getInt(1));
      }
      result = new int[vecResult.size()];
      for (int i = 0; i < result.length; i++) {
        result[i] = vecResult.get(i).intValue();
      }

    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  public int getAnchorHeightMax() {
    int result = 0;
    try {
      java.sql.Statement stat = getConnection().createStatement();
      // The aggregate yields a single row whose value is read from column 1; an SQLException makes
      // the method return 0.
      ResultSet rs = stat.executeQuery("select max(anchorHeight) from anchor");
      result = rs.getInt(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  public int getAnchorHeightMin() {
    int result = 0;
    try {
      java.sql.Statement stat = getConnection().createStatement();
      // Same single-row aggregate as the maximum, returning 0 on an SQLException.
      ResultSet rs = stat.executeQuery("select min(anchorHeight) from anchor");
      result = rs.getInt(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * rueckgabe des Mindest-Aussparung-Innendurchmasser
   */
  public int getAI(int anchorHeight) {
    int result = 0;
    try {
      java.sql.Statement stat = getConnection().createStatement();
      // The diameter is computed inside SQL: for pipeDiameterMax 100 and anchorDiameter_c 20 the
      // result is 100 + 2*20 = 140.
      ResultSet rs = stat.executeQuery("select pipeDiameterMax + 2*anchorDiameter_c from anchor where anchorHeight = "
          + anchorHeight);
      // Returns 0 when the query throws; the value read is the one on the result set's current
      // row.
      result = rs.getInt(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;

  }

  public int getAnchorDiameter_A(int anchorHeight) {
    int result = 0;
    try {
      java.sql.Statement stat = getConnection().createStatement();
      // The height is appended to the SQL text, and column 1 is returned, or 0 on error; the other
      // integer getters below follow the same pattern.
      ResultSet rs = stat.executeQuery("select anchorDiameter_A from anchor where anchorHeight = " + anchorHeight);
      result = rs.getInt(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  public int getAnchorDiameter_c(int anchorHeight) {
    int result = 0;
    try {
      java.sql.Statement stat = getConnection().createStatement();
      ResultSet rs = stat.executeQuery("select anchorDiameter_c from anchor where anchorHeight = " + anchorHeight);
      result = rs.getInt(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  public int getDistanceBetweenAnchors(int anchorHeight) {
    int result = 0;
    try {
      java.sql.Statement stat = getConnection().createStatement();
      ResultSet rs = stat.executeQuery("select distanceBetweenAnchors from anchor where anchorHeight = " + anchorHeight);
      result = rs.getInt(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  public int getDistanceBetweenAnchorsBottom(int anchorHeight) {
    int result = 0;
    try {
      java.sql.Statement stat = getConnection().createStatement();
      ResultSet rs = stat.executeQuery("select distanceBetweenAnchorsBottom from anchor where anchorHeight = "
          + anchorHeight);
      result = rs.getInt(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  public float getBewehrungsgradC2530(int anchorHeight) {
    float result = 0.0f;
    try {
      java.sql.Statement stat = getConnection().createStatement();
      ResultSet rs = stat.executeQuery("select bewehrungsgradC2530 from anchor where anchorHeight = " + anchorHeight);
      // Returns 0.0f when the query fails, which callers cannot tell apart from a stored zero.
      result = rs.getFloat(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  public float getBewehrungsgradC3037(int anchorHeight) {
    float result = 0.0f;
    try {
      java.sql.Statement stat = getConnection().createStatement();
      ResultSet rs = stat.executeQuery("select bewehrungsgradC3037 from anchor where anchorHeight = " + anchorHeight);
      result = rs.getFloat(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  public String getAnchorDescriptionTop(int anchorHeight) {
    String result = null;
    try {
      java.sql.Statement stat = getConnection().createStatement();
      ResultSet rs = stat.executeQuery("select descriptionTop from anchor where anchorHeight = " + anchorHeight);
      // Returns null when the query fails.
      result = rs.getString(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  public String getAnchorDescriptionBottom(int anchorHeight) {
    String result = null;
    try {
      java.sql.Statement stat = getConnection().createStatement();
      ResultSet rs = stat.executeQuery("select descriptionBottom from anchor where anchorHeight = " + anchorHeight);
      result = rs.getString(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 
   * Private
   */

  private Connection getConnection() {
    // Only the first call does setup; later calls return the cached connection unchanged.
    if (con == null) {
      try {
        // Loads the SQLite JDBC driver; if it is absent the ClassNotFoundException is printed and
        // con stays null.
        Class.forName("org.sqlite.JDBC");

        String dbName = "SQLite.db";
        // <user.dir>/system/data/; the folder is created when missing.
        String dbPath = System.getProperty("user.dir") + File.separator + "system" + File.separator + "data" + File.separator;
        new File(dbPath).mkdirs();
        // SQLite creates an empty database file if none exists at this path; its anchor table is
        // then built from the anchor.csv shipped beside this class.
        con = DriverManager.getConnection("jdbc:sqlite:" + dbPath + dbName);

        java.sql.Statement stat = con.createStatement();
        // con is assigned before this check. So createDB and fillTabalAnchorFromCSV, which call
        // getConnection themselves, get the same connection instead of re-entering this block.
        if (!stat.executeQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='anchor'").next()) {
          createDB();
          fillTabalAnchorFromCSV(null);
        }
        // Dumps the header and each row of the anchor table on first connection. Positions 1 to 11
        // follow the create statement with rowId first, so 8 and 9 are the float columns and 10
        // and 11 the texts.
        ResultSet rs = stat.executeQuery("SELECT * FROM anchor");
        ResultSetMetaData md = rs.getMetaData();
        String column_name_1 = md.getColumnName(1);
        String column_name_2 = md.getColumnName(2);
        String column_name_3 = md.getColumnName(3);
        String column_name_4 = md.getColumnName(4);
        String column_name_5 = md.getColumnName(5);
        String column_name_6 = md.getColumnName(6);
        String column_name_6a = md.getColumnName(7);
        String column_name_6b = md.getColumnName(8);
        String column_name_6c = md.getColumnName(9);
        String column_name_7 = md.getColumnName(10);
        String column_name_8 = md.getColumnName(11);
        System.out.println(column_name_1 + "; " + column_name_2 + "; " + column_name_3 + "; " + column_name_4 + "; "
            + column_name_5 + "; " + column_name_6 + "; " + column_name_6a + "; " + column_name_6b + "; "
            + column_name_6c + "; " + column_name_7 + "; " + column_name_8);
        while (rs.next()) {
          int a1_column = rs.getInt(column_name_1);
          int a2_column = rs.getInt(column_name_2);
          int a3_column = rs.getInt(column_name_3);
          int a4_column = rs.getInt(column_name_4);
          int a5_column = rs.getInt(column_name_5);
          int a6_column = rs.getInt(column_name_6);
          int a6a_column = rs.getInt(column_name_6a);
          float a6b_column = rs.getFloat(column_name_6b);
          float a6c_column = rs.getFloat(column_name_6c);
          String a7_column = rs.getString(column_name_7);
          String a8_column = rs.getString(column_name_8);

          System.out.println("ROW = " + a1_column + "; " + a2_column + "; " + a3_column + "; " + a4_column + "; "
              + a5_column + "; " + a6_column + "; " + a6a_column + "; " + a6b_column + "; " + a6c_column + "; "
              + a7_column + "; " + a8_column);
        }
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return con;
  }

  /**
   * Entry point for rebuilding the table from a CSV file (first argument; without one, the
   * anchor.csv shipped beside this class) in &lt;user.dir&gt;/system/data/SQLite.db.
   */
  public static void main(String args[]) {
    try {
      SQLite sqLite = new SQLite();
      // The constructor opens nothing; the connection and the table check happen on the first
      // getConnection call inside fillTabalAnchorFromCSV. If the table was missing, that call
      // first loads the bundled CSV, and then this load deletes those rows and refills from the
      // chosen source.
      sqLite.fillTabalAnchorFromCSV(args.length > 0 ? args[0] : null);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  private void createDB() throws SQLException {
    java.sql.Statement stat = getConnection().createStatement();
    // The anchor table is dropped and recreated only when the database has no table named SQLite.
    // The tab characters in the column list are plain whitespace to SQLite.
    ResultSet rs = stat.executeQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='SQLite'");
    if (!rs.next()) {
      // Dropping first lets the create statement succeed even when an anchor table already exists.
      stat.executeUpdate("drop table if exists anchor");
      stat
          .executeUpdate("create table anchor(rowId \t\t\t\t\t\t              integer primary key,"
              + "anchorHeight \t\t\t\t          integer,"
              + "pipeDiameterMax \t\t\t        integer,"
              + "anchorDiameter_A \t\t\t        integer,"
              + "anchorDiameter_c \t\t\t        integer,"
              + "distanceBetweenAnchors\t      integer,"
              + "distanceBetweenAnchorsBottom\tinteger,"
              + "bewehrungsgradC2530\t          float,"
              + "bewehrungsgradC3037\t          float,"
              + "descriptionBottom   \t\t      text,"
              + "descriptionTop   \t\t\t        text);");
    }

  }

  private void fillTabalAnchorFromCSV(String pCsvFile) throws SQLException {
    try {
      java.sql.Statement stat = getConnection().createStatement();
      // All existing rows are removed before the CSV is opened, so a run replaces the table
      // contents; if the file then cannot be opened, the table is left empty.
      stat.executeUpdate("delete from anchor");

      // The given file, or null for the anchor.csv shipped beside this class.
      BufferedReader br = new BufferedReader(pCsvFile != null ? new FileReader(new File(pCsvFile))
          : new InputStreamReader(SQLite.class.getResourceAsStream("anchor.csv"), StandardCharsets.UTF_8));
      String line = "";
      String cvsSplitBy = ";";

      // The leading null lets SQLite assign rowId. The ten placeholders take CSV fields 0 to 9 in
      // table column order, so field 8 fills descriptionBottom and field 9 descriptionTop.
      PreparedStatement stat_pre = getConnection().prepareStatement(
          "insert into anchor values(null,?,?,?,?,?,?,?,?,?,?);");

      while ((line = br.readLine()) != null) {
        // For example, "500;120;16;20;250;150;0.8;1.1;bottom;top" splits into ten fields, and
        // field 0 (500) binds parameter 1, anchorHeight.
        String[] entity = line.split(cvsSplitBy);
        try {
          for (int i = 0; i < entity.length; i++) {
            System.out.println("entity " + i + " = " + entity[i]);
            // The CSV column order is fixed: columns 0–5 are ints, 6–7 floats and 8 onward strings.
            // A line with a non-numeric field, such as a header or a blank line, is skipped.
            if (i < 6) {
              stat_pre.setInt(i + 1, Integer.parseInt(entity[i]));
            } else if (i < 8) {
              stat_pre.setFloat(i + 1, Float.parseFloat(entity[i]));
            } else {
              stat_pre.setString(i + 1, entity[i]);
            }
          }
        } catch (NumberFormatException e) {
          // Skipping here means execute is not reached, so no row is inserted for the rejected
          // line.
          continue;
        }
        // One insert per accepted line, using the values just bound.
        stat_pre.execute();
      }
      br.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
