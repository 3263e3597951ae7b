package com.dradaren.ultra10.commands;

/**
 * Actionklasse, welche Ultra10-spezifische Aktionen für den Typ A
 * ausführt. Diese Klasse ist als Singleton implementiert.
 *  
 */
public class AToolBarCommandTypA extends AToolBarCommandShape
{
    /**
     * Die Koordinaten des Typs A
     */
    private static int[][] COORDINATES =
    {
            { 80, -360 },
            { 80, 210 },
            { 0, 250 },
            { 0, 340 },
            { 180, 370 },
            { 180, -360 }
    };    
    
    /**
     * Ankerpunkt für den Typ A
     */
    private static int[] ANCHOR_POINT =
    {
            0,
            370
    };
        
    // singleton
    private static AToolBarCommandTypA mInstance = null;

    /**
     * Momentanes Singletonobjekt liefern, ein neues wird erzeugt, falls dieses
     * noch nicht existiert.
     * 
     * @return Momentanes Singletonobjekt liefern.
     */
    public static AToolBarCommandTypA getInstance()
    {
        // Like the other shape types, getInstance always builds the instance with the flag false,
        // so a predefined shape can only come from a separately constructed object.
        if (mInstance == null)
        {
            // neues Palettenkommandoobjekt erzeugen
            mInstance = new AToolBarCommandTypA(false);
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
    public AToolBarCommandTypA(boolean pMakePredefinedShape)
    {
        // "shapeTypeA" is both the command name and the database key for this shape.
        super("shapeTypeA");

        // Description keys are set after the parent constructor has already created the button.
        setShortDescription("TOOLTIP_BUTTON_TYP_A");
        setLongDescription("DESCRIPTION_BUTTON_TYP_A");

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
