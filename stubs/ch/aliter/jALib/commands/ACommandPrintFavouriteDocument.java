// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.util.ArrayList;
import java.util.List;

import ch.aliter.jALib.ATextResource;

/**
 * A document that can be printed as a favourite: a menu item command with its text key and print
 * option. Every instance registers itself, one per print option (a later one replaces an
 * earlier one); {@link ACommandManageFavorites} offers the registered documents and
 * {@link ACommandPrintFavorites} prints the chosen ones. The program's subclass prints the
 * document in doIt; this class prints nothing.
 */
public class ACommandPrintFavouriteDocument extends ACommand {

	private static final long serialVersionUID = 1L;

	private static final List<ACommandPrintFavouriteDocument> sDocuments = new ArrayList<ACommandPrintFavouriteDocument>();

	private final String mTextKey;
	private final Object mCorrespondingObject;
	private final int mPrintOption;

	/**
	 * @param pPrintMenuTextKey text key of the document (menu item text)
	 * @param pCorrespondingObject the object the program relates to the document, e.g. its item in
	 *        the preview menu (may be null); a disabled component makes the document unavailable
	 *        in the favourites dialog
	 * @param pPrintOption print option of the document
	 */
	public ACommandPrintFavouriteDocument(String pPrintMenuTextKey, Object pCorrespondingObject, int pPrintOption) {
		super(ATextResource.getText(pPrintMenuTextKey), false);
		setNameKey(pPrintMenuTextKey);
		mTextKey = pPrintMenuTextKey;
		mCorrespondingObject = pCorrespondingObject;
		mPrintOption = pPrintOption;
		register(this);
	}

	public int getPrintOption() {
		return mPrintOption;
	}

	String getTextKey() {
		return mTextKey;
	}

	/** The object given to the constructor. */
	Object getCorrespondingObject() {
		return mCorrespondingObject;
	}

	public void doIt() {
	}

	public void undoIt() {
	}

	/** The registered documents, in the order of registration. */
	static synchronized List<ACommandPrintFavouriteDocument> getDocuments() {
		return new ArrayList<ACommandPrintFavouriteDocument>(sDocuments);
	}

	/** The registered document of a print option, null if none. */
	static synchronized ACommandPrintFavouriteDocument getDocument(int pPrintOption) {
		for (ACommandPrintFavouriteDocument document : sDocuments) {
			if (document.mPrintOption == pPrintOption) {
				return document;
			}
		}
		return null;
	}

	private static synchronized void register(ACommandPrintFavouriteDocument pDocument) {
		for (int ii = 0; ii < sDocuments.size(); ii++) {
			if (sDocuments.get(ii).mPrintOption == pDocument.mPrintOption) {
				sDocuments.set(ii, pDocument);
				return;
			}
		}
		sDocuments.add(pDocument);
	}
}
