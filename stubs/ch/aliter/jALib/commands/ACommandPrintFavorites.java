// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.util.Set;
import java.util.TreeSet;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

/**
 * Prints the favourite documents: the print options chosen with {@link ACommandManageFavorites}
 * among the registered {@link ACommandPrintFavouriteDocument}s (kept while the program runs).
 * {@link #getPrintOptions()} returns them in ascending order; doIt runs the command of each
 * favourite document in that order (the programs' subclasses print them their own way). Text key
 * COMMAND_PRINT_FAVORITES, tool tip TOOLTIP_BUTTON_PRINT_FAVORITE, library icon
 * "printFavorites24" (or "printFavorites16", the small icon).
 */
public class ACommandPrintFavorites extends ACommand {

	private static final long serialVersionUID = 1L;

	private static final String TEXT_KEY = "COMMAND_PRINT_FAVORITES";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PRINT_FAVORITE";

	private static final Set<Integer> sFavorites = new TreeSet<Integer>();

	public ACommandPrintFavorites() {
		this(false);
	}

	/** @param pUseSmallIcon true: the small icon (menu item) */
	public ACommandPrintFavorites(boolean pUseSmallIcon) {
		super(ATextResource.getText(TEXT_KEY), pUseSmallIcon ? "printFavorites16" : "printFavorites24");
		setNameKey(TEXT_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	/** The print options of the favourite documents (a copy, ascending). */
	public Set<Integer> getPrintOptions() {
		return getFavorites();
	}

	public void doIt() {
		Set<Integer> printOptions = getPrintOptions();
		if (printOptions.isEmpty()) {
			ATrace.write(0, "ACommandPrintFavorites: no favourite documents");
			return;
		}
		for (Integer printOption : printOptions) {
			ACommandPrintFavouriteDocument document = ACommandPrintFavouriteDocument.getDocument(printOption.intValue());
			if (document != null) {
				document.doIt();
			}
		}
	}

	public void undoIt() {
	}

	/** The favourite print options (a copy, ascending). */
	static synchronized Set<Integer> getFavorites() {
		return new TreeSet<Integer>(sFavorites);
	}

	/** Replaces the favourite print options. */
	static synchronized void setFavorites(Set<Integer> pPrintOptions) {
		sFavorites.clear();
		if (pPrintOptions != null) {
			sFavorites.addAll(pPrintOptions);
		}
	}
}
