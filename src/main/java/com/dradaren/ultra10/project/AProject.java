package com.dradaren.ultra10.project;

import ch.aliter.jALib.project.dao.ADefaultProject;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.database.ADatabase;
import com.dradaren.ultra10.properties.dao.AProperties;

import java.io.Serializable;

/**
 * Das Project ist das Hauptobject, welche in ein Projectdatei gespeichert bzw. geladen wird. Es besteht ein abstract Project Class, welches mit dem taiglichen PrÃ¤fix 'A' Standards extend wird.
 *
 */
@SuppressWarnings("serial")
public class AProject extends ADefaultProject implements Serializable {

	static final long serialVersionUID = 4300197046727652774L;

	/**
	 * Project Konstruktor.
	 *
	 * @param pProperties
	 *            Application Properties.
	 */
	public AProject(AProperties pProperties) {
		// The application properties are handed to the base project.
		super(pProperties);

	}

	/**
	 * Ultra 10 Sonderlängen aus der Datenbank laden.
	 */
	public void initUltra10() {
		final ADatabase database = AUltra10Globals.getDatabase();
		// Special lengths come from the database through the global handle, which must be set up
		// before this call.
		database.loadUltra10SpecialLength(this);
	}

	/**
	 * Initialisieren der Projectdaten.
	 *
	 */
	public void textInit() {

	}

	/**
	 * Dialog Informationen wie titel,Breite, und der Komponente setzen, um in Dialog view anzuzeigen.
	 *
	 */
	public void initProjectDialogComponents() {
		// textInit() is empty here, so this call only does something when a subclass overrides
		// textInit().
		textInit();
	}

	/**
	 * Dialog felder setzen, welche die Daten vom Project werden.
	 */
	public void setFields() {

	}

	/**
	 * Dialog felder setzen, welche die Daten Project holen/erhalten.
	 */
	public void getFields() {

	}

	/**
	 * Den kompletten Dateinamen wieder zurÃ¼ckgeben
	 *
	 * @return Den kompletten Dateinamen
	 */
	public String getFileName() {
		// The project path is joined straight to toString() with no separator, so the path must
		// already end in one; the extension is always ".qpt".
		return getProjectPath() + toString() + ".qpt";
	}

}
