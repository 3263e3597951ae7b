// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Constants of the iron-list host that its customer modules read: the host's main class (its icons
 * lie in ch/mbh/eList/icons), the two panels of a combined position, formats, fonts, the process
 * IDs of a steel, and the column headers of the host's own product groups.
 */
public interface Defines {

	/** The host's main class; its resources (icons/...) lie beside it. */
	Class<?> MAIN_CLASS = EList.class;

	/** The two positions of a combined position: the main position and its connection steels. */
	enum CombinedPanel {
		primary, secondary
	}

	Color COLOR_PRINT_TABLE_HEADER = new Color(220, 220, 220);

	SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd.MM.yyyy");
	SimpleDateFormat DATE_AND_TIME_FORMATTER = new SimpleDateFormat("dd.MM.yyyy HH:mm");

	Font FONT_DIALOG_BOLD_11 = new Font("Dialog", Font.BOLD, 11);

	Icon INFO_ICON = new ImageIcon(MAIN_CLASS.getResource("icons/info.gif"));

	/**
	 * Process IDs of a steel: "Fix" (straight, cut to length), "BG0" to "BG5" (bent) and "BGS"
	 * (bent with a special fitting).
	 */
	String[] PROCESSID_ITEMS = { "Fix", "BG0", "BG1", "BG2", "BG3", "BG4", "BG5", "BGS" };

	String[] PRODUCT_TABLE_HEADER_STEEL = { "Typ", "\u00f8", "kg/m", "LZ Fr./kg", "Art.Nr", "VP Fr./kg" };
	String[] PRODUCT_TABLE_HEADER_ST = { "Typ", "key", "\u00f8", "Art.Nr", "VP Fr./Stk" };
	String[] PRODUCT_TABLE_HEADER_EH = { "Typ", "key", "\u00f8", "L", "Rolle", "BD", "Art.Nr", "VP Fr./Stk" };
	String[] PRODUCT_TABLE_HEADER_ROLL = { "Typ", "\u00f8", "BR", "Rolle" };
	String[] PRODUCT_TABLE_HEADER_ROLLSET = PRODUCT_TABLE_HEADER_ROLL;
}
