// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;

import ch.aliter.jALib.ALibGlobals;

/**
 * Helpers shared by the programs: icons, tool bar separators, clipboard, file names.
 * <p>
 * Icons are GIF files in the folder "icons" next to a resource class: the icon n of class c is
 * c.getResource("icons/" + n + ".gif"). The library's own icons (help, ok, open, bugTracker) lie
 * in ch/aliter/jALib/icons. A missing icon gives null.
 */
public final class AUtil {

	/** Characters that a file name must not contain (Windows rules, the strictest). */
	private static final String FORBIDDEN_CHARS = "\\/:*?\"<>|";
	/** Class next to whose package the library's own icons lie (ch/aliter/jALib/icons). */
	private static final String LIBRARY_RESOURCE_CLASS = ALibGlobals.class.getName();

	private AUtil() {
	}

	// ---- icons

	/**
	 * Loads the icon "icons/" + pIconName + ".gif" next to the class pResourceClassName.
	 * @return the icon, null when the class or the file is missing
	 */
	public static ImageIcon loadIconResource(String pIconName, String pResourceClassName) {
		URL url = iconURL(pIconName, pResourceClassName);
		return url == null ? null : new ImageIcon(url);
	}

	/**
	 * Loads the icon "icons/" + pIconName + ".gif" next to the class pResourceClassName as JavaFX
	 * image.
	 * @return the image, null when the class or the file is missing
	 */
	public static javafx.scene.image.Image loadImageFXResource(String pIconName, String pResourceClassName) {
		URL url = iconURL(pIconName, pResourceClassName);
		return url == null ? null : new javafx.scene.image.Image(url.toExternalForm());
	}

	private static URL iconURL(String pIconName, String pResourceClassName) {
		if (pIconName == null || pResourceClassName == null) {
			return null;
		}
		Class<?> resourceClass;
		try {
			// not initialised: loading an icon must not run the class's static code
			resourceClass = Class.forName(pResourceClassName, false, AUtil.class.getClassLoader());
		}
		catch (ClassNotFoundException ex) {
			return null;
		}
		return resourceClass.getResource("icons/" + pIconName + ".gif");
	}

	public static ImageIcon getHelpIcon() {
		return loadIconResource("help", LIBRARY_RESOURCE_CLASS);
	}

	public static ImageIcon getOkIcon() {
		return loadIconResource("ok", LIBRARY_RESOURCE_CLASS);
	}

	public static ImageIcon getOpenIcon() {
		return loadIconResource("open", LIBRARY_RESOURCE_CLASS);
	}

	public static ImageIcon getBugTrackerIcon() {
		return loadIconResource("bugTracker", LIBRARY_RESOURCE_CLASS);
	}

	/** The information icon of the look and feel (as in JOptionPane). */
	public static Icon getInfoIcon() {
		return UIManager.getIcon("OptionPane.informationIcon");
	}

	/** The warning icon of the look and feel (as in JOptionPane). */
	public static Icon getWarningIcon() {
		return UIManager.getIcon("OptionPane.warningIcon");
	}

	/** The error icon of the look and feel (as in JOptionPane). */
	public static Icon getErrorIcon() {
		return UIManager.getIcon("OptionPane.errorIcon");
	}

	// ---- tool bar separators

	/** A vertical separator line for a tool bar with 16 pixel icons. */
	public static JLabel getToolBarSeparator() {
		return new JLabel(new SeparatorIcon(16));
	}

	/** A vertical separator line for a tool bar with 24 pixel icons. */
	public static JLabel getToolBarSeparator24() {
		return new JLabel(new SeparatorIcon(24));
	}

	// ---- clipboard

	/** Puts the image on the system clipboard. */
	public static void copyImageToClipboard(final Image pImage) {
		setClipboardContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.imageFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor pFlavor) {
				return DataFlavor.imageFlavor.equals(pFlavor);
			}

			public Object getTransferData(DataFlavor pFlavor) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(pFlavor)) {
					throw new UnsupportedFlavorException(pFlavor);
				}
				return pImage;
			}
		});
	}

	/** Puts the files on the system clipboard, to be pasted e.g. in a file manager. */
	public static void copyFilesToClipboard(File[] pFiles) {
		final List<File> files = Arrays.asList(pFiles);
		setClipboardContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor pFlavor) {
				return DataFlavor.javaFileListFlavor.equals(pFlavor);
			}

			public Object getTransferData(DataFlavor pFlavor) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(pFlavor)) {
					throw new UnsupportedFlavorException(pFlavor);
				}
				return files;
			}
		});
	}

	// ---- files

	/**
	 * Replaces the characters a file name must not contain (\ / : * ? " < > | and control
	 * characters) by '_'.
	 */
	public static String replaceForbiddenChars(String pFileName) {
		if (pFileName == null) {
			return null;
		}
		StringBuilder name = new StringBuilder(pFileName.length());
		for (int ii = 0; ii < pFileName.length(); ii++) {
			char c = pFileName.charAt(ii);
			name.append(FORBIDDEN_CHARS.indexOf(c) >= 0 || Character.isISOControl(c) ? '_' : c);
		}
		return name.toString();
	}

	/**
	 * Changes, in a file written by ObjectOutputStream, the serialVersionUID stored for a class,
	 * so that the file can be read with the local version of the class.
	 * @param pFile the file, changed in place
	 * @param pStreamUID the UID the file holds for the class
	 * @param pLocalUID the UID of the local class
	 * @param pClassName fully qualified name of the class
	 * @return true if the class descriptor was found and changed
	 */
	public static boolean replaceSerialVersionUID(File pFile, long pStreamUID, long pLocalUID, String pClassName)
			throws IOException {
		byte[] data = Files.readAllBytes(pFile.toPath());
		// A class descriptor holds the class name (writeUTF) followed by the serialVersionUID (writeLong).
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(pClassName);
		out.writeLong(pStreamUID);
		out.flush();
		byte[] pattern = bytes.toByteArray();

		int index = indexOf(data, pattern);
		if (index < 0) {
			return false;
		}
		long uid = pLocalUID;
		int uidStart = index + pattern.length - 8;
		for (int ii = 7; ii >= 0; ii--) {
			data[uidStart + ii] = (byte) uid;
			uid >>>= 8;
		}
		Files.write(pFile.toPath(), data);
		return true;
	}

	// ---- internals

	private static void setClipboardContents(Transferable pContents) {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(pContents, null);
	}

	private static int indexOf(byte[] pData, byte[] pPattern) {
		outer:
		for (int ii = 0; ii <= pData.length - pPattern.length; ii++) {
			for (int jj = 0; jj < pPattern.length; jj++) {
				if (pData[ii + jj] != pPattern[jj]) {
					continue outer;
				}
			}
			return ii;
		}
		return -1;
	}

	/** A vertical etched line, 8 pixels wide. */
	private static final class SeparatorIcon implements Icon {
		private final int mHeight;

		SeparatorIcon(int pHeight) {
			mHeight = pHeight;
		}

		public int getIconWidth() {
			return 8;
		}

		public int getIconHeight() {
			return mHeight;
		}

		public void paintIcon(Component pComponent, Graphics pGraphics, int pX, int pY) {
			Color background = pComponent != null ? pComponent.getBackground() : Color.LIGHT_GRAY;
			pGraphics.setColor(background.darker());
			pGraphics.drawLine(pX + 3, pY + 1, pX + 3, pY + mHeight - 2);
			pGraphics.setColor(background.brighter());
			pGraphics.drawLine(pX + 4, pY + 1, pX + 4, pY + mHeight - 2);
		}
	}
}
