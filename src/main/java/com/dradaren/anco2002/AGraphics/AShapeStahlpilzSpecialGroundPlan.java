/*
 * Lets the user edit a special steel shear head in the ground plan through a modal property dialog
 * and decide whether the result is accepted. showProperties builds the editor panel and a
 * description panel (an image above six localized text blocks) once, then shows the dialog
 * repeatedly until the panel reports a valid shear head or the user cancels. For a calculation
 * problem the user may accept the head anyway. As an Observer, the instance refills the
 * description text when notified, which relies on the panels having been built by an earlier
 * showProperties call.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AStahlpilzSpecialPanel;
import com.dradaren.ancoGraphics.gui.APropertyDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Spezial-Stahlpilz im Grundriss.
 * 
 */
public class AShapeStahlpilzSpecialGroundPlan extends
		AShapeStahlpilzGroundPlan implements Observer {
	static final long serialVersionUID = -8830449625332471355L;

	/** IDs der Bemerkungen */
	private static final String SHEARHEAD_SPECIAL_DESCRIPTION_KEY = "TEXT_SHEARHEAD_SPECIAL_DESCRIPTION_";

	private static final String QUESTION_SHEARHEAD_PROBLEM_KEY = "QUESTION_SHEARHEAD_PROBLEM";

	/** PropertyPanel */
	private transient AStahlpilzSpecialPanel mPropertyPanel = null;

	private transient JTextArea mTextAreaDescription = null;

	/** Erklärung für PropertyPanel */
	private transient JPanel mDescriptionPanel = null;

	private transient boolean mIsShearheadOK = false;

	/**
	 * Konstruktor
	 * 
	 * @param pPosition
	 *            Objekt dem der Stahlpilz gehört
	 */
	public AShapeStahlpilzSpecialGroundPlan(APosition pPosition) {
		super(new AStahlpilz(), pPosition);
	}

	/**
	 * Konstruktor
	 * 
	 * @param pSP
	 *            Stahlpilz
	 * @param pPosition
	 *            Objekt dem der Stahlpilz gehört
	 */
	public AShapeStahlpilzSpecialGroundPlan(AStahlpilz pSP, APosition pPosition) {
		super(pSP, pPosition);
	}

	/**
	 * Needs mPropertyPanel already assigned, because the text area borrows its background colour;
	 * it also loads the panel with the current inherited mSP.
	 */
	private void fillPropertyPanel() {
		this.mTextAreaDescription = new JTextArea();

		this.mTextAreaDescription.setEditable(false);
		this.mTextAreaDescription.setTabSize(10);
		this.mTextAreaDescription.setBackground(mPropertyPanel.getBackground());

		ImageIcon imageIcon = new ImageIcon(ADefines.MAIN_CLASS
				.getResource("icons/ZeusBild.gif"));
		JLabel helpImage = new JLabel(imageIcon);

		// Panel mit Bild und Text erzeugen
		this.mDescriptionPanel = new JPanel();
		this.mDescriptionPanel.setLayout(new BorderLayout(20, 20));
		this.mDescriptionPanel.add(helpImage, BorderLayout.NORTH);
		this.mDescriptionPanel.add(this.mTextAreaDescription,
				BorderLayout.SOUTH);

		this.mTextAreaDescription.removeAll();
		// Appends the texts for keys _1 through _6 in order with no separator between them, so any
		// line breaks must come from the texts themselves.
		for (int ii = 1; ii <= 6; ii++) {
			this.mTextAreaDescription.append(ATextResource
					.getText(SHEARHEAD_SPECIAL_DESCRIPTION_KEY + ii));
		}
		this.mPropertyPanel.setValues(this.mSP);

	}

	/**
	 * Stahlpilzeigenschaften eingeben
	 * 
	 * @return True wenn die Eingaben ok sind
	 */
	public boolean showProperties() {
		// The result reflects this call only if the dialog was actually shown; otherwise the value
		// left by the previous call is returned.
		AMainFrameGUI frame = (AMainFrameGUI) ALibGlobals.getFrameObject();
		this.showProperties(frame);

		return this.mIsShearheadOK;
	}

	/**
	 * Stahlpilzeigenschaften eingeben
	 * 
	 * @param pFrame
	 *            Frame
	 */
	public void showProperties(Frame pFrame) {

		AProperties properties = (AProperties) ALibGlobals.getProperties();
		long key = properties.getAccessKey();
		// Returns without showing anything, and without resetting mIsShearheadOK or the changed
		// flag, unless bit 0x40 of the access key is set.
		if ((key & 0x40L) == 0) {
			return;
		}

		// The panels are built once and reused, so later calls show the values the panel kept from
		// the previous edit.
		if (this.mPropertyPanel == null) {
			this.mPropertyPanel = new AStahlpilzSpecialPanel();
			this.fillPropertyPanel();
		}

		try {
			this.mIsShearheadOK = false;
			// When a rejected entry has a non-empty error message and no override applies, the
			// loop shows the dialog again.
			while (!this.mIsShearheadOK) {
				// Falls die Dialogbox vorher schon angezeigt wurde
				APropertyDialog.destroySpecialInstance();
				boolean isOK = APropertyDialog.showDialog(pFrame,
						this.mPropertyPanel, this.mDescriptionPanel);

				// Cancelling ends the loop with mIsShearheadOK still false.
				if (!isOK) {
					break;
				}

				this.mIsShearheadOK = this.mPropertyPanel.isShearHeadOK();
				String errorMessage = this.mPropertyPanel.getErrorMessage();

				// The else branch also runs when the head is not OK but the message is null or
				// empty. In that case mSP takes the panel's shear head and the loop asks again.
				if (!this.mIsShearheadOK && errorMessage != null
						&& errorMessage.length() > 0) {
					// Nur bei Fehlergrund 5 darf der Benutzer den Pilz trotzdem übernehmen
					if (this.mSP.getErrorReason() == ADefines.ZEUS_CALCULATION_PROBLEM) {
						Object[] options = { ATextResource.getText("OPTION_YES"),
								ATextResource.getText("OPTION_NO") };
						String question = errorMessage + "\n"
								+ ATextResource.getText(QUESTION_SHEARHEAD_PROBLEM_KEY);
						int opt = JOptionPane.showOptionDialog(null, question,
								ATextResource.getText("QUESTION_TITLE"),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE, null, options,
								options[0]);

						if (opt == JOptionPane.YES_OPTION) {
							// Accepting here ends the loop without copying the panel's shear head
							// into mSP.
							this.mIsShearheadOK = true;
						}
					}
				} else {
					this.mSP = this.mPropertyPanel.getShearHead();
				}
			}
		} catch (Exception ex) {
			// The message is copied into a final local so the Runnable can use it, and the error
			// box is queued on the Swing event thread instead of being shown inside the catch.
			final String message = ex.getMessage();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(null, message, ATextResource
							.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
				}
			});

		}

		// Runs after every path through the dialog, including cancel and exception, but not after
		// the early return on the access key.
		this.setChanged(false);
		return;

	}

	// Beschreibungstext neu laden
	public void update(Observable o, Object arg) {
		this.textInit();
	}

	/**
	 * Unlike fillPropertyPanel, this clears the text with setText("") before appending the same
	 * six texts. It throws if mTextAreaDescription has not been created yet.
	 */
	private void textInit() {
		this.mTextAreaDescription.setText("");
		for (int ii = 1; ii <= 6; ii++) {
			this.mTextAreaDescription.append(ATextResource
					.getText(SHEARHEAD_SPECIAL_DESCRIPTION_KEY + ii));
		}
	}

}
