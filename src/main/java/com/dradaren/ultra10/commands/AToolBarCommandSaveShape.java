package com.dradaren.ultra10.commands;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ultra10.gui.ACrossSectionSaveDialog;

/**
 * Actionklasse, welche Ultra10-spezifische Aktionen zum Speichern eines Ultra10-Shapes
 * ausführt. Diese Klasse ist als Singleton implementiert.
 * Hierzu werden die Koordinaten der einzelnen Vektoren einer Shape gespeichert.
 */
public class AToolBarCommandSaveShape extends AToolBarCommand
{
    // singleton
    private static AToolBarCommandSaveShape mInstance = null;

    /**
     * Momentanes Singletonobjekt liefern, ein neues wird erzeugt, falls dieses
     * noch nicht existiert.
     * 
     * @return Momentanes Singletonobjekt liefern.
     */
    public static AToolBarCommandSaveShape getInstance()
    {
        // Lazy creation without synchronization, so the first call has to come from one thread, or
        // two instances with two toolbar buttons can result.
        if (mInstance == null)
        {
            // neues Palettenkommandoobjekt erzeugen
            mInstance = new AToolBarCommandSaveShape();
        }
        // momentanes Palettenkommandoobjekt liefern
        return mInstance;
    }

    /**
     * Kontruktor mit Übergabeparametern setzen und anschliessend erzeugen
     * des Palettenkommandos.
     */
    private AToolBarCommandSaveShape()
    {
        // The first argument is the command name; the second names the class the command belongs
        // to.
        super("saveShape", "com.dradaren.ultra10.AUltra10", false);

        setShortDescription("TOOLTIP_BUTTON_SAVE_SHAPE");
        setLongDescription("DESCRIPTION_BUTTON_SAVE_SHAPE");

        // Werkzeugleiste, in welcher der Button erzeugt wird.
        setToolBarID("1");
        
        // Button zum Ändern des Shapes ist per Default nicht verfügbar
        setDefaultVisibility(false);

        // The button is created only after the tooltip, description, toolbar and default
        // visibility are set, so it starts with these values.
        createButton();
    }

    /**
     * Ausführung der eigentlichen Aktion.
     */
    public void doIt()
    {
        // Dialog zum Speichern der Polygonzugkoordinaten in Datenbank erzeugen 
        // und anzeigen
        ACrossSectionSaveDialog crossSectionSaveDialog = new ACrossSectionSaveDialog(
                ALibGlobals.getFrame());
        // A new dialog is built on every call, so no dialog state carries over from one save to
        // the next.
        crossSectionSaveDialog.setVisible(true);
    }

    /** 
     * Rückgängigmachen der Aktion.
     */
    public void undoIt()
    {
    }
}
