package com.dradaren.ultra10.commands;

/**
 * Actionklasse, welche Ultra10-spezifische Aktionen für den Typ R
 * ausführt. Diese Klasse ist als Singleton implementiert.
 *  
 */
public class AToolBarCommandTypR extends AToolBarCommandShape
{
    /**
     * Die Koordinaten des Typs R
     */
    private static int[][] COORDINATES =
    {
            { 0, -330 },
            { 0, -240 },
            { 80, -200 },
            { 80, 370 },
            { 180, 370 },
            { 180, -360 }
    };    
    
    /**
     * Ankerpunkt für den Typ R
     */
    private static int[] ANCHOR_POINT =
    {
            0,
            370
    };
    
    // singleton
    private static AToolBarCommandTypR mInstance = null;

    /**
     * Momentanes Singletonobjekt liefern, ein neues wird erzeugt, falls dieses
     * noch nicht existiert.
     * 
     * @return Momentanes Singletonobjekt liefern.
     */
    public static AToolBarCommandTypR getInstance()
    {
        // The singleton always has the flag false, so doIt only builds the cross section.
        if (mInstance == null)
        {
            // neues Palettenkommandoobjekt erzeugen
            mInstance = new AToolBarCommandTypR(false);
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
     * Kontruktor mit Übergabeparametern setzen und anschliessend erzeugen
     * des Palettenkommandos.
     * @param pMakePredefinedShape  : Flag, welches auf true gesetzt wird, falls das vorliegende Shape als
     *                                Default-Shape in die Datenbank gespeichert werden soll
     */
    public AToolBarCommandTypR(boolean pMakePredefinedShape)
    {
        // "shapeTypeR" is the database key; a stored user shape under it takes precedence over
        // these coordinates.
        super("shapeTypeR");

        // These keys are set after the parent constructor has already created the button.
        setShortDescription("TOOLTIP_BUTTON_TYP_R");
        setLongDescription("DESCRIPTION_BUTTON_TYP_R");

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
