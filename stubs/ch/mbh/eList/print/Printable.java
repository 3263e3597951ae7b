// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.print;

import java.lang.reflect.Method;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.print.ADocument;
import ch.mbh.eList.Globals;

import com.dradaren.ironList.project.APosition;

/**
 * A document of the customer module for a print option. The module's documents are classes of
 * its package "print" with static create methods; each page is created by create(page) (the
 * documents of the stock list), create(position, page) or create(position) (the documents of one
 * position). Print options:
 * <ul>
 * <li>{@value #ELIST} iron list, {@value #ELIST_EXTERN} iron list for outside users,
 * {@value #ORDER_LIST} order list, {@value #CALCULATION_LIST} calculation list: Eisenliste,
 * Bestellliste, Kalkulationsliste of the stock list;</li>
 * <li>{@value #SINGLE_CALCULATION} single calculation: Einzelkalkulation of a position;</li>
 * <li>{@value #PRODUCTION_SHEET} production sheet and {@value #LABEL} label: Produktionsblatt and
 * Etikette of the selected stocks, or of a position.</li>
 * </ul>
 */
public class Printable extends ADocument {

	public static final int PRODUCTION_SHEET = 14;
	public static final int ELIST = 15;
	public static final int ELIST_EXTERN = 16;
	public static final int CALCULATION_LIST = 17;
	public static final int ORDER_LIST = 18;
	public static final int SINGLE_CALCULATION = 19;
	public static final int LABEL = 25;

	private final int mOption;
	private final APosition mPosition;

	/** The document of the print option; single calculations are made for the current position. */
	public Printable(int pOption) {
		this(pOption, pOption == SINGLE_CALCULATION ? (APosition) ALibGlobals.getProjectNode() : null);
	}

	/** The document of the print option for one position (null: of the stock list). */
	public Printable(int pOption, APosition pPosition) {
		mOption = pOption;
		mPosition = pPosition;
	}

	/** The module's class of a print option. */
	public static String getDocumentName(int pOption) {
		switch (pOption) {
			case PRODUCTION_SHEET:
				return "Produktionsblatt";
			case ELIST:
			case ELIST_EXTERN:
				return "Eisenliste";
			case CALCULATION_LIST:
				return "Kalkulationsliste";
			case ORDER_LIST:
				return "Bestellliste";
			case SINGLE_CALCULATION:
				return "Einzelkalkulation";
			case LABEL:
				return "Etikette";
			default:
				return null;
		}
	}

	/** Draws page pPageIndex (in the counting pass: counts the pages) through the module's create method. */
	@Override
	public int createDocument(int pPageIndex) {
		PrintDocument.mPrintMode = getPrintMode();
		PrintDocument.mOutputDevice = 0;
		String name = getDocumentName(mOption);
		if (name == null) {
			return 0;
		}
		try {
			String className = Globals.getModule().getClass().getPackage().getName() + ".print." + name;
			Class<?> document = Class.forName(className);
			Object pages;
			if (mPosition == null) {
				pages = document.getMethod("create", Integer.class).invoke(null, Integer.valueOf(pPageIndex));
			}
			else if (hasMethod(document, APosition.class, Integer.class)) {
				pages = document.getMethod("create", APosition.class, Integer.class).invoke(null, mPosition,
					Integer.valueOf(pPageIndex));
			}
			else {
				pages = document.getMethod("create", APosition.class).invoke(null, mPosition);
			}
			return ((Integer) pages).intValue();
		}
		catch (ReflectiveOperationException ex) {
			Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
			cause.printStackTrace();
			ALibGlobals.log("Printable " + name + ": " + cause);
			return 0;
		}
	}

	private static boolean hasMethod(Class<?> pClass, Class<?>... pParameters) {
		for (Method method : pClass.getMethods()) {
			if (method.getName().equals("create") && java.util.Arrays.equals(method.getParameterTypes(), pParameters)) {
				return true;
			}
		}
		return false;
	}
}
