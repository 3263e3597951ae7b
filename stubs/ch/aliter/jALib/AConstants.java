// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.io.File;

import javax.swing.Icon;

import ch.aliter.jALib.utils.AUtil;

/**
 * Constants shared by the programs: fonts, colours, cursors, small icons, the library's resource
 * class and a file name check.
 */
public final class AConstants {

	/** Class next to whose package the library's own icons lie (ch/aliter/jALib/icons). */
	public static final Class<?> RESOURCE_CLASS = ALibGlobals.class;

	/** Bold dialog font, 12 point (titles of groups in dialogs). */
	public static final Font FONT_DIALOG_BOLD_12 = new Font("Dialog", Font.BOLD, 12);

	/** Background of selected rows and cells. */
	public static final Color COLOR_SELECTION_BACKGROUND = new Color(184, 207, 229);

	public static final Cursor CURSOR_WAIT = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	public static final Cursor CURSOR_DEFAULT = Cursor.getDefaultCursor();

	/** Vertical separator line for a tool bar with 24 pixel icons. */
	public static final Icon TOOLBAR_SEPARATOR = AUtil.getToolBarSeparator24().getIcon();

	/** Small arrow that marks a menu (e.g. on a tool bar) as a choice the user can open. */
	public static final Icon SELECTABLE_ICON = new Icon() {
		public int getIconWidth() {
			return 9;
		}

		public int getIconHeight() {
			return 9;
		}

		public void paintIcon(Component pComponent, Graphics pGraphics, int pX, int pY) {
			Color color = pComponent != null && !pComponent.isEnabled() ? Color.GRAY : Color.BLACK;
			pGraphics.setColor(color);
			// triangle pointing down
			for (int row = 0; row < 4; row++) {
				pGraphics.drawLine(pX + 1 + row, pY + 3 + row, pX + 7 - row, pY + 3 + row);
			}
		}
	};

	/** Characters that a file name must not contain (Windows rules, the strictest). */
	private static final String FORBIDDEN_CHARS = "\\/:*?\"<>|";

	private AConstants() {
	}

	/**
	 * Checks the name of the file (its last part, not the folders) for characters that a file name
	 * must not contain (\ / : * ? " < > | and control characters).
	 * @return the first such character, '\0' if the name is fine
	 */
	public static char testFilename(File pFile) {
		String name = pFile.getName();
		for (int ii = 0; ii < name.length(); ii++) {
			char c = name.charAt(ii);
			if (FORBIDDEN_CHARS.indexOf(c) >= 0 || Character.isISOControl(c)) {
				return c;
			}
		}
		return '\0';
	}
}
