// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.utils;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import javax.swing.JOptionPane;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

/**
 * Keeps the file a program works on from being opened by a second program at the same time.
 * <p>
 * {@link #lock(File)} holds an operating-system lock on a lock file next to the file
 * ("&lt;file&gt;.lock") until {@link #release()} or {@link #close()}; the program holds one such
 * lock at a time. {@link #isLocked(File)} tells whether another program (or another run) holds the
 * lock of a file, and then tells the user.
 */
public final class AFileLock {

	/** Ending of the lock file. */
	public static final String LOCK_EXTENSION = ".lock";
	/** Text key of the message shown when a file is locked (format: %s = the file). */
	public static final String FILE_LOCKED_KEY = "ERROR_FILE_LOCKED";

	private static File sLockedFile = null;
	private static RandomAccessFile sLockFile = null;
	private static FileLock sLock = null;

	private AFileLock() {
	}

	/**
	 * Locks the file for this program; a lock held before on another file is released.
	 * @throws IOException if the lock file cannot be written or another program holds the lock
	 */
	public static synchronized void lock(File pFile) throws IOException {
		File file = pFile.getAbsoluteFile();
		if (file.equals(sLockedFile)) {
			return;
		}
		release();
		RandomAccessFile lockFile = new RandomAccessFile(lockFileOf(file), "rw");
		FileLock lock;
		try {
			lock = lockFile.getChannel().tryLock();
		}
		catch (OverlappingFileLockException ex) {
			lock = null;
		}
		if (lock == null) {
			lockFile.close();
			throw new IOException("file is locked: " + file);
		}
		sLockedFile = file;
		sLockFile = lockFile;
		sLock = lock;
	}

	/**
	 * True if the file is locked by another program; the user is then told so. A file that this
	 * program locked is not locked for it.
	 */
	public static synchronized boolean isLocked(File pFile) throws IOException {
		File file = pFile.getAbsoluteFile();
		if (file.equals(sLockedFile)) {
			return false;
		}
		File lockFile = lockFileOf(file);
		if (!lockFile.exists()) {
			return false;
		}
		boolean locked;
		try (RandomAccessFile access = new RandomAccessFile(lockFile, "rw")) {
			FileChannel channel = access.getChannel();
			FileLock lock = channel.tryLock();
			locked = lock == null;
			if (lock != null) {
				lock.release();
			}
		}
		catch (OverlappingFileLockException ex) {
			locked = true;
		}
		if (locked) {
			showLockedMessage(file);
		}
		return locked;
	}

	/** Releases the lock this program holds and removes its lock file. */
	public static synchronized void release() throws IOException {
		if (sLockFile == null) {
			return;
		}
		File lockFile = lockFileOf(sLockedFile);
		try {
			sLock.release();
			sLockFile.close();
		}
		finally {
			sLock = null;
			sLockFile = null;
			sLockedFile = null;
			lockFile.delete();
		}
	}

	/** Releases the lock at the end of the program (see {@link #release()}). */
	public static void close() throws IOException {
		release();
	}

	private static File lockFileOf(File pFile) {
		return new File(pFile.getPath() + LOCK_EXTENSION);
	}

	private static void showLockedMessage(File pFile) {
		String message = String.format(ATextResource.getText(FILE_LOCKED_KEY), pFile.getPath());
		if (FILE_LOCKED_KEY.equals(message)) {
			message = FILE_LOCKED_KEY + ": " + pFile.getPath();
		}
		if (GraphicsEnvironment.isHeadless()) {
			System.err.println(message);
			return;
		}
		JOptionPane.showMessageDialog(ALibGlobals.getFrame(), message, ATextResource.getText("ERROR_TITLE"),
			JOptionPane.WARNING_MESSAGE);
	}
}
