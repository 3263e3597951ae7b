package com.dradaren.ultra10.commands;

/**
 * Actionklasse, welche Ultra10-spezifische Aktionen für den Typ B
 * ausführt. Diese Klasse ist als Singleton implementiert.
 *  
 */
public class AToolBarCommandTypB extends AToolBarCommandShape
{
    /**
     * Die Koordinaten des Typs B
     */
    private static int[][] COORDINATES =
    {
            { -60, -500 },
            { -60, 500 },
            { 60, 500 },
            { 60, -500 }
    };
    
    /**
     * Ankerpunkt für den Typ B
     */
    private static int[] ANCHOR_POINT =
    {
            -60,
            500
    };
    
    // singleton
    private static AToolBarCommandTypB mInstance = null;

    /**
     * Momentanes Singletonobjekt liefern, ein neues wird erzeugt, falls dieses
     * noch nicht existiert.
     * 
     * @return Momentanes Singletonobjekt liefern.
     */
    public static AToolBarCommandTypB getInstance()
    {
        // The singleton always has the flag false, so doIt builds the cross section and never
        // writes the database.
        if (mInstance == null)
        {
            // neues Palettenkommandoobjekt erzeugen
            mInstance = new AToolBarCommandTypB(false);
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
    public AToolBarCommandTypB(boolean pMakePredefinedShape)
    {
        // "shapeTypeB" is both the command name and the database key; a user shape stored under it
        // replaces these coordinates.
        super("shapeTypeB");

        // These keys are set after the parent constructor has already created the button.
        setShortDescription("TOOLTIP_BUTTON_TYP_B");
        setLongDescription("DESCRIPTION_BUTTON_TYP_B");
        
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
