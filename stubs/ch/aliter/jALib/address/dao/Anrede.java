// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.address.dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ch.aliter.jALib.ATextResource;

/**
 * A salutation ("Anrede") of a contact person: id 0 none, 1 "Frau", 2 "Herr". The text is taken
 * from the text resource (keys ANREDE_NONE, ANREDE_FRAU, ANREDE_HERR) where it has one, else the
 * German word.
 */
public final class Anrede {

	private static final List<Anrede> ANREDEN;

	static {
		List<Anrede> anreden = new ArrayList<Anrede>();
		anreden.add(new Anrede(0, "ANREDE_NONE", ""));
		anreden.add(new Anrede(1, "ANREDE_FRAU", "Frau"));
		anreden.add(new Anrede(2, "ANREDE_HERR", "Herr"));
		ANREDEN = Collections.unmodifiableList(anreden);
	}

	private final int mAnredeId;
	private final String mTextKey;
	private final String mDefaultText;

	private Anrede(int pAnredeId, String pTextKey, String pDefaultText) {
		mAnredeId = pAnredeId;
		mTextKey = pTextKey;
		mDefaultText = pDefaultText;
	}

	/** The salutation with the id; null for an unknown id. */
	public static Anrede getAnrede(int pAnredeId) {
		for (Anrede anrede : ANREDEN) {
			if (anrede.mAnredeId == pAnredeId) {
				return anrede;
			}
		}
		return null;
	}

	/** All salutations, ordered by id. */
	public static List<Anrede> getAnredeList() {
		return ANREDEN;
	}

	public int getAnredeId() {
		return mAnredeId;
	}

	/** The salutation's text in the current language. */
	@Override
	public String toString() {
		return ATextResource.isKeyValid(mTextKey) ? ATextResource.getText(mTextKey) : mDefaultText;
	}
}
