package com.dradaren.ultra10.commands;

/**
 * Actionklasse, welche Ultra10-spezifische Aktionen für den Typ D0
 * ausführt. Diese Klasse ist als Singleton implementiert.
 *  
 */
public class AToolBarCommandTypD0 extends AToolBarCommandShape
{
    /**
     * Die Koordinaten des Typs D0
     */
    private static int[][] COORDINATES = { 
        { -100, -360 }, 
        { -100, 370 },
        { 0, 370 }, 
        { 0, -270 }, 
        { 80, -270 }, 
        { 80, -360 } 
    };

    /**
     * Ankerpunkt für den Typ D0
     */
    private static int[] ANCHOR_POINT =
    { 
            -100, 
            370 
    };
    
    // singleton
    private static AToolBarCommandTypD0 mInstance = null;

    /**
     * Momentanes Singletonobjekt liefern, ein neues wird erzeugt, falls dieses
     * noch nicht existiert.
     * 
     * @return Momentanes Singletonobjekt liefern.
     */
    public static AToolBarCommandTypD0 getInstance()
    {
        // The singleton always has the flag false, so doIt only builds the cross section.
        if (mInstance == null)
        {
            // neues Palettenkommandoobjekt erzeugen
            mInstance = new AToolBarCommandTypD0(false);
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
    public AToolBarCommandTypD0(boolean pMakePredefinedShape)
    {
        // "shapeTypeD0" is the database key; a stored user shape under it is used instead of these
        // coordinates.
        super("shapeTypeD0");

        // These keys are set after the parent constructor has already created the button.
        setShortDescription("TOOLTIP_BUTTON_TYP_D0");
        setLongDescription("DESCRIPTION_BUTTON_TYP_D0");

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
