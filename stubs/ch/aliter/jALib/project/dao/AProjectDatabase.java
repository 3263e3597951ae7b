// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

import java.awt.GraphicsEnvironment;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

/**
 * Saves and loads a project file and guards it with a lock file.
 * <p>
 * <b>Project file.</b> The Java serialization of the root node of the project tree (a
 * DefaultMutableTreeNode whose user object is the project, with the address nodes and the folder
 * of the position nodes below it), written by one ObjectOutputStream. When zipped, the file is a
 * ZIP archive with this stream as its only entry ("project"); reading recognises both.
 * <p>
 * <b>Lock file.</b> While a program has a project open it keeps a lock file beside it: the
 * project file's name with ".lck" appended (e.g. "Hall-A.qpt.lck"), a properties text with user,
 * host and time. Opening a project whose lock file exists asks the user, who may open it anyway
 * (the lock is then taken over). Saving to a file that another lock file guards fails. The lock is
 * removed when the project is closed or another one is opened.
 */
public final class AProjectDatabase {

	/** Appended to the project file's name to give its lock file. */
	public static final String LOCK_EXTENSION = ".lck";

	private static final String ZIP_ENTRY = "project";
	private static final String QUESTION_PROJECT_LOCKED_KEY = "QUESTION_PROJECT_LOCKED";
	private static final String QUESTION_TITLE_KEY = "QUESTION_TITLE";

	private AProjectDatabase() {
	}

	/**
	 * Reads a project file.
	 * @return the project tree; its root's user object is the project
	 * @throws IOException the file cannot be read or holds no project tree
	 * @throws ClassNotFoundException a class of the file is not known to this program
	 */
	public static DefaultTreeModel getProjectTreeModel(File pProjectFile) throws IOException, ClassNotFoundException {
		try (InputStream file = new BufferedInputStream(new FileInputStream(pProjectFile))) {
			InputStream in = file;
			file.mark(4);
			boolean zipped = file.read() == 'P' && file.read() == 'K';
			file.reset();
			if (zipped) {
				ZipInputStream zip = new ZipInputStream(file);
				if (zip.getNextEntry() == null) {
					throw new IOException("empty project archive: " + pProjectFile);
				}
				in = zip;
			}
			ObjectInputStream objects = new ObjectInputStream(in);
			Object object = objects.readObject();
			if (object instanceof DefaultTreeModel) {
				return (DefaultTreeModel) object;
			}
			if (object instanceof DefaultMutableTreeNode) {
				return new DefaultTreeModel((DefaultMutableTreeNode) object);
			}
			throw new IOException("no project tree in " + pProjectFile);
		}
	}

	/**
	 * Writes the project tree into the project file (first into a file beside it, which then
	 * replaces the project file).
	 * @param pLockFile the lock file the caller holds for the project file (may be null)
	 * @param pZip true: write a ZIP archive
	 * @throws IOException the file cannot be written, or another lock file guards it
	 */
	public static void saveProjectTreeModel(DefaultTreeModel pProjectTree, File pProjectFile, File pLockFile, boolean pZip)
			throws IOException {
		File lockFile = getLockFile(pProjectFile);
		if (lockFile.exists() && (pLockFile == null || !lockFile.getAbsoluteFile().equals(pLockFile.getAbsoluteFile()))) {
			throw new IOException("project locked by " + readLockOwner(lockFile) + ": " + pProjectFile);
		}
		File folder = pProjectFile.getAbsoluteFile().getParentFile();
		if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("folder cannot be made: " + folder);
		}
		File temporary = new File(folder, pProjectFile.getName() + ".tmp");
		// the project is saved unchanged, and stays changed when the file cannot be written
		Object root = ((DefaultMutableTreeNode) pProjectTree.getRoot()).getUserObject();
		ADefaultProject project = root instanceof ADefaultProject ? (ADefaultProject) root : null;
		boolean changed = project != null && project.isProjectChanged();
		if (project != null) {
			project.setProjectChanged(false);
		}
		try (OutputStream file = new BufferedOutputStream(new FileOutputStream(temporary))) {
			OutputStream out = file;
			ZipOutputStream zip = null;
			if (pZip) {
				zip = new ZipOutputStream(file);
				zip.putNextEntry(new ZipEntry(ZIP_ENTRY));
				out = zip;
			}
			ObjectOutputStream objects = new ObjectOutputStream(out);
			objects.writeObject(pProjectTree.getRoot());
			objects.flush();
			if (zip != null) {
				zip.closeEntry();
				zip.finish();
			}
		}
		catch (IOException ex) {
			temporary.delete();
			if (project != null) {
				project.setProjectChanged(changed);
			}
			throw ex;
		}
		Files.move(temporary.toPath(), pProjectFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Locks a project file for this program and removes the old lock (when it is another one).
	 * @param pOldLockFile the lock the program held so far (may be null)
	 * @param pProjectFileName the project file to lock
	 * @param pAskUser true: when another lock exists, the user is asked whether to open the project
	 *            anyway; false: the project is then refused
	 * @return the lock file, null when the project is refused
	 * @throws IOException the lock file cannot be written
	 */
	public static File createProjectLocking(File pOldLockFile, String pProjectFileName, boolean pAskUser) throws IOException {
		File lockFile = getLockFile(new File(pProjectFileName));
		boolean ownLock = pOldLockFile != null && lockFile.getAbsoluteFile().equals(pOldLockFile.getAbsoluteFile());
		if (lockFile.exists() && !ownLock) {
			if (!pAskUser || !askOpenLocked(pProjectFileName, readLockOwner(lockFile))) {
				return null;
			}
		}
		if (!ownLock) {
			deleteProjectLocking(pOldLockFile);
		}
		writeLock(lockFile);
		return lockFile;
	}

	/** Removes a lock file the program holds (null: nothing to do). */
	public static void deleteProjectLocking(File pLockFile) {
		if (pLockFile != null && pLockFile.exists()) {
			pLockFile.delete();
		}
	}

	/** The lock file of a project file: its name with ".lck" appended, in the same folder. */
	public static File getLockFile(File pProjectFile) {
		File file = pProjectFile.getAbsoluteFile();
		return new File(file.getParentFile(), file.getName() + LOCK_EXTENSION);
	}

	// ---- internals

	private static void writeLock(File pLockFile) throws IOException {
		Properties lock = new Properties();
		lock.setProperty("user", System.getProperty("user.name", ""));
		lock.setProperty("host", hostName());
		lock.setProperty("time", new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date()));
		try (OutputStream out = new FileOutputStream(pLockFile)) {
			lock.store(out, "project lock");
		}
	}

	/** "user (host), time" of a lock file; what can be read of it. */
	private static String readLockOwner(File pLockFile) {
		Properties lock = new Properties();
		try (InputStream in = new FileInputStream(pLockFile)) {
			lock.load(in);
		}
		catch (IOException ex) {
			return pLockFile.getName();
		}
		return lock.getProperty("user", "?") + " (" + lock.getProperty("host", "?") + "), " + lock.getProperty("time", "");
	}

	private static boolean askOpenLocked(String pProjectFileName, String pOwner) {
		if (GraphicsEnvironment.isHeadless()) {
			return false;
		}
		int option = JOptionPane.showConfirmDialog(ALibGlobals.getFrame(),
			ATextResource.getText(QUESTION_PROJECT_LOCKED_KEY) + "\n" + new File(pProjectFileName).getName() + "\n" + pOwner,
			ATextResource.getText(QUESTION_TITLE_KEY), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		return option == JOptionPane.YES_OPTION;
	}

	/** The computer's name from the environment (HOSTNAME or COMPUTERNAME), "" if neither is set. */
	private static String hostName() {
		String host = System.getenv("HOSTNAME");
		if (host == null) {
			host = System.getenv("COMPUTERNAME");
		}
		return host == null ? "" : host;
	}
}
