package com.dradaren.ultra10.commands;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.project.APosition;

/**
 * Actionklasse, welche Ultra10-spezifische Aktionen für einen Ultra10
 * ausführt. Diese Klasse ist als Singleton implementiert.
 *  
 */
public class AToolBarCommandUltra extends AToolBarCommand
{
    // singleton
    private static AToolBarCommandUltra mInstance = null;

    /**
     * Momentanes Singletonobjekt liefern, ein neues wird erzeugt, falls dieses
     * noch nicht existiert.
     *
     * @return Momentanes Singletonobjekt liefern.
     */
    public static AToolBarCommandUltra getInstance()
    {
        // Lazy creation without synchronization, so it has to happen on one thread.
        if (mInstance == null)
        {
            // neues Palettenkommandoobjekt erzeugen
            mInstance = new AToolBarCommandUltra();
        }
        // momentanes Palettenkommandoobjekt liefern
        return mInstance;
    }

    /**
     * Created on first need and then reused by every later doIt.
     */
    private ACommandUltra10Properties
        mCommandUltra10Properties = null;

    /**
     * Kontruktor mit Übergabeparametern setzen und anschliessend erzeugen
     * des Palettenkommandos.
     */
    private AToolBarCommandUltra()
    {
        // Unlike the shape buttons, this button has no default visibility set here.
        super("ultra10", "com.dradaren.ultra10.AUltra10", false);

        setShortDescription("TOOLTIP_BUTTON_ULTRA");
        setLongDescription("DESCRIPTION_BUTTON_ULTRA");

        // Werkzeugleiste, in welcher der Button erzeugt wird.
        setToolBarID("1");

        createButton();
    }

    /**
     * Ausführung der eigentlichen Aktion.
     */
    public void doIt()
    {
        // The current project node must be an APosition, or the cast throws ClassCastException.
        AUltra10Model model = AUltra10Globals.getUltra10Model();
        // The flag is set before the type is computed and the shape rebuilt, so those steps
        // already see the position as having a Ultra10.
        APosition position = (APosition)ALibGlobals.getProjectNode();

        // Signalisieren, dass ein APosition mit einem Ultra10 schon versehen
        // worden ist.
        position.setUltra10Inserted(true);

        // Ultra10-Typ berechnen
        model.calculateUltraType(position);

        // Ultra10-Shape aufbauen
        model.updateUltra10Shape(position);

        // Leinwand zeichnen
        AEditor editor = AGraphicsGlobals.getEditor();
        // Redrawing comes after the shape update, so the screen shows the new shape.
        editor.resetScreen();

        // Ein APosition-objekt muss immer selektiert sein. Sollte dies nicht
        // der Fall sein, dann wird ein Properties-Dialog geöffnet.
        if(!position.isSelected())
        {
            // The properties command is created once and reused on later calls.
            if(this.mCommandUltra10Properties == null)
            {
                this.mCommandUltra10Properties = new ACommandUltra10Properties();
            }
            // This runs only when the position is not selected.
            this.mCommandUltra10Properties.doIt();
        }
    }

    /**
     * Rückgängigmachen der Aktion.
     */
    public void undoIt()
    {
    }
}
