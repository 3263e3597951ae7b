package com.dradaren.ultra10.commands;

/**
 * Actionklasse, welche Ultra10-spezifische Aktionen für den Typ D1
 * ausführt. Diese Klasse ist als Singleton implementiert.
 *  
 */
public class AToolBarCommandTypD1 extends AToolBarCommandShape
{
    /**
     * Die Koordinaten des Typs D1
     */
    private static int[][] COORDINATES = 
    { 
            { -100, -360 }, 
            { -100, 370 },
            { 0, 370 }, 
            { 0, -180 },
            { 80, -220 }, 
            { 80, -310 } 
    };

    /**
     * Ankerpunkt für den Typ D1
     */
    private static int[] ANCHOR_POINT =
    { 
            -100, 
            370 
    };
    
    // singleton
    private static AToolBarCommandTypD1 mInstance = null;

    /**
     * Momentanes Singletonobjekt liefern, ein neues wird erzeugt, falls dieses
     * noch nicht existiert.
     * 
     * @return Momentanes Singletonobjekt liefern.
     */
    public static AToolBarCommandTypD1 getInstance()
    {
        // The singleton always has the flag false, so doIt only builds the cross section.
        if (mInstance == null)
        {
            // neues Palettenkommandoobjekt erzeugen
            mInstance = new AToolBarCommandTypD1(false);
        }
        // momentanes Palettenkommandoobjekt liefern
        return mInstance;
    }

    /**
     * Flag, welches auf true gesetzt wird, falls das vorliegende Shape als
     * Default-Shape in die Datenbank gespeichert werden soll
     */
    private boolean mMakePredefinedShape = false;

    /**
     * Kontruktor mit Übergabeparametern setzen und anschliessend erzeugen des
     * Palettenkommandos.
     * 
     * @param pMakePredefinedShape :
     *            Flag, welches auf true gesetzt wird, falls das vorliegende
     *            Shape als Default-Shape in die Datenbank gespeichert werden
     *            soll
     */
    public AToolBarCommandTypD1(boolean pMakePredefinedShape)
    {
        // "shapeTypeD1" is the database key; the coordinates match type D, but the key is
        // separate, so each can be overridden on its own.
        super("shapeTypeD1");

        // These keys are set after the parent constructor has already created the button.
        setShortDescription("TOOLTIP_BUTTON_TYP_D1");
        setLongDescription("DESCRIPTION_BUTTON_TYP_D1");

        // Flag übernehmen
        mMakePredefinedShape = pMakePredefinedShape;
    }

    /**
     * Ausführung der eigentlichen Aktion.
     */
    public void doIt()
    {
        // Ausführung der doIt-Methode der Elternklasse
        super.doIt(mMakePredefinedShape, ANCHOR_POINT, COORDINATES);
    }

    /**
     * Rückgängigmachen der Aktion.
     */
    @Override
    public void undoIt()
    {
    }
}
