// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.model;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.address.AAddress;

import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.project.AProject;
import com.dradaren.ironList.properties.dao.AProperties;

/**
 * Exports a project for the production into a local SQLite database file,
 * &lt;home&gt;/data/production.db: its addresses, the project, its positions and the pieces of
 * their steels with the fittings at the ends.
 * <p>
 * An export starts with {@link #clear(AProperties)} (opens the database, creates the tables and
 * deletes the rows of an earlier export) and {@link #setExport(boolean)}; each step is done only
 * while {@link #isExport()} is true, and an error ends the export (isExport false). The rows are
 * written in one transaction, committed by {@link #setAutoCommitOn()}.
 */
public final class ExportQRCodeInDatabase {

	private static final String[] TABLES = {
		"CREATE TABLE IF NOT EXISTS address (role TEXT, firm TEXT, name TEXT, address TEXT, zip TEXT, location TEXT)",
		"CREATE TABLE IF NOT EXISTS project (number TEXT, name TEXT, engineer TEXT, delivery TEXT)",
		"CREATE TABLE IF NOT EXISTS position (posindex INTEGER, name TEXT, d INTEGER, length INTEGER, count INTEGER, steel TEXT, fe TEXT)",
		"CREATE TABLE IF NOT EXISTS shape (id INTEGER PRIMARY KEY AUTOINCREMENT, posindex INTEGER, kind TEXT, angle INTEGER, length INTEGER, roll TEXT, bd INTEGER, terminator1 TEXT, terminator2 TEXT)" };

	private static Connection sConnection = null;
	private static boolean sExport = false;
	private static int sPositionIndex = -1;

	private ExportQRCodeInDatabase() {
	}

	/** The database file of the properties' home directory. */
	public static File getDatabaseFile(AProperties pProperties) {
		return new File(pProperties.getDatabasePath(), "production.db");
	}

	/** Opens the database, creates its tables and deletes the rows of an earlier export. */
	public static void clear(AProperties pProperties) {
		try {
			if (sConnection == null || sConnection.isClosed()) {
				sConnection = DriverManager.getConnection("jdbc:sqlite:" + getDatabaseFile(pProperties).getPath());
			}
			sConnection.setAutoCommit(false);
			try (Statement statement = sConnection.createStatement()) {
				for (String table : TABLES) {
					statement.executeUpdate(table);
				}
				for (String name : new String[] { "address", "project", "position", "shape" }) {
					statement.executeUpdate("DELETE FROM " + name);
				}
			}
			sPositionIndex = -1;
		}
		catch (SQLException ex) {
			fail(ex);
		}
	}

	public static void setExport() {
		setExport(true);
	}

	public static void setExport(boolean pExport) {
		sExport = pExport && sConnection != null;
	}

	public static boolean isExport() {
		return sExport;
	}

	public static void exportAddress(String pRole, AAddress pAddress) {
		update("INSERT INTO address VALUES (?, ?, ?, ?, ?, ?)", pRole, pAddress.getFirm(), pAddress.getName(),
			pAddress.getAddress(), pAddress.getZIP(), pAddress.getLocation());
	}

	public static void exportProject(AProject pProject, String pEngineer) {
		update("INSERT INTO project VALUES (?, ?, ?, ?)", pProject.getProjectNumber(), pProject.getProjectName(), pEngineer,
			pProject.getDeliveryDate());
	}

	/** A position; the pieces exported after it belong to it. */
	public static void exportPosition(APosition pPosition, int pIndex, int pOverallLength) {
		sPositionIndex = pIndex;
		update("INSERT INTO position VALUES (?, ?, ?, ?, ?, ?, ?)", Integer.valueOf(pIndex), pPosition.getPositionName(),
			Integer.valueOf(pPosition.getD()), Integer.valueOf(pOverallLength), Integer.valueOf(pPosition.getNumberOfPositions()),
			pPosition.getSteelType(), pPosition.getFeNumber());
	}

	/** A piece of steel of the current position; returns its id (0 if it was not written). */
	public static int exportShape(String pKind, int pAngle, int pLength, String pRollID, String pTerminator, int pBD) {
		update("INSERT INTO shape (posindex, kind, angle, length, roll, bd, terminator1) VALUES (?, ?, ?, ?, ?, ?, ?)",
			Integer.valueOf(sPositionIndex), pKind, Integer.valueOf(pAngle), Integer.valueOf(pLength), pRollID,
			Integer.valueOf(pBD), pTerminator);
		return lastId();
	}

	/** A further piece of steel (pKind "next" or "previous") of the current position. */
	public static int exportShape(String pKind, AProduct pShape) {
		int angle = 0;
		int length = 0;
		if (pShape instanceof ASteel) {
			angle = ((ASteel) pShape).getRelativShapeAngle();
			length = ((ASteel) pShape).getLength();
		}
		return exportShape(pKind, angle, length, pShape.getRollID(), null, pShape.getBDpractical());
	}

	/** Sets the fitting pType at end pNumber (1 begin, 2 end) of the piece pShapeId. */
	public static void updateTerminator(int pNumber, int pShapeId, String pType, AProduct pTerminator) {
		String value = pTerminator != null ? pType + " " + pTerminator.getArticleNumber() : pType;
		update("UPDATE shape SET terminator" + (pNumber == 1 ? "1" : "2") + " = ? WHERE id = ?", value, Integer.valueOf(pShapeId));
	}

	/** Commits the export and ends its transaction. */
	public static void setAutoCommitOn() {
		try {
			if (sConnection != null) {
				sConnection.commit();
				sConnection.setAutoCommit(true);
			}
		}
		catch (SQLException ex) {
			fail(ex);
		}
	}

	/** The columns of the addresses written (the export writes all of them). */
	public static void selectAdresseColumns() {
	}

	public static void selectProjectColumns() {
	}

	public static void selectPositionColumns() {
	}

	public static void selectShapeColumns() {
	}

	private static void update(String pSql, Object... pValues) {
		if (!sExport) {
			return;
		}
		try (PreparedStatement statement = sConnection.prepareStatement(pSql)) {
			for (int ii = 0; ii < pValues.length; ii++) {
				statement.setObject(ii + 1, pValues[ii]);
			}
			statement.executeUpdate();
		}
		catch (SQLException ex) {
			fail(ex);
		}
	}

	private static int lastId() {
		if (!sExport) {
			return 0;
		}
		try (Statement statement = sConnection.createStatement();
			ResultSet result = statement.executeQuery("SELECT last_insert_rowid()")) {
			return result.next() ? result.getInt(1) : 0;
		}
		catch (SQLException ex) {
			fail(ex);
			return 0;
		}
	}

	private static void fail(SQLException pEx) {
		sExport = false;
		pEx.printStackTrace();
		ALibGlobals.log("ExportQRCodeInDatabase: " + pEx);
	}
}
