package com.dradaren.ultra10.commands;

/**
 * Actionklasse, welche Ultra10-spezifische Aktionen für den Typ L
 * ausführt. Diese Klasse ist als Singleton implementiert.
 *  
 */
public class AToolBarCommandTypL extends AToolBarCommandShape
{
    /**
     * Die Koordinaten des Typs L
     */
    private static int[][] COORDINATES =
    {
            { -100, -360 },
            { -100, 370 },
            { 80, 340 },
            { 80, 250 },
            { 0, 210 },
            { 0, -360 }
    };
    
    /**
     * Ankerpunkt für den Typ L
     */
    private static int[] ANCHOR_POINT =
    {
            -100,
            370
    };
    
    // singleton
    private static AToolBarCommandTypL mInstance = null;

    /**
     * Momentanes Singletonobjekt liefern, ein neues wird erzeugt, falls dieses
     * noch nicht existiert.
     * 
     * @return Momentanes Singletonobjekt liefern.
     */
    public static AToolBarCommandTypL getInstance()
    {
        // The singleton always has the flag false, so doIt only builds the cross section.
        if (mInstance == null)
        {
            // neues Palettenkommandoobjekt erzeugen
            mInstance = new AToolBarCommandTypL(false);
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
     *                              Default-Shape in die Datenbank gespeichert werden soll
     */
    public AToolBarCommandTypL(boolean pMakePredefinedShape)
    {
        // "shapeTypeL" is the database key; a stored user shape under it takes precedence over
        // these coordinates.
        super("shapeTypeL");

        // These keys are set after the parent constructor has already created the button.
        setShortDescription("TOOLTIP_BUTTON_TYP_L");
        setLongDescription("DESCRIPTION_BUTTON_TYP_L");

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
