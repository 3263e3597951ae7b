package com.dradaren.ultra10.commands;

/**
 * Actionklasse, welche Ultra10-spezifische Aktionen für den Typ D
 * ausführt. Diese Klasse ist als Singleton implementiert.
 *  
 */
public class AToolBarCommandTypD extends AToolBarCommandShape
{
    /**
     * Six corners in order: from (-100,-360) up to (-100,370), across to (0,370), down to
     * (0,-180), then (80,-220) and (80,-310). They are the same values as type D1.
     */
    private static int[][] COORDINATES = { { -100, -360 }, { -100, 370 },
            { 0, 370 }, { 0, -180 }, { 80, -220 }, { 80, -310 } };

    /**
     * The anchor (-100,370) is the second corner, the top left of the polygon.
     */
    private static int[] ANCHOR_POINT =
    { 
            -100, 
            370 
    };
    
    // singleton
    private static AToolBarCommandTypD mInstance = null;

    /**
     * Momentanes Singletonobjekt liefern, ein neues wird erzeugt, falls dieses
     * noch nicht existiert.
     * 
     * @return Momentanes Singletonobjekt liefern.
     */
    public static AToolBarCommandTypD getInstance()
    {
        // The singleton always has the flag false, so the shape is built in the model and not
        // stored.
        if (mInstance == null)
        {
            // neues Palettenkommandoobjekt erzeugen
            mInstance = new AToolBarCommandTypD(false);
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
    public AToolBarCommandTypD(boolean pMakePredefinedShape)
    {
        // "shapeTypeD" is the database key; a stored user shape under it takes precedence over the
        // coordinates above.
        super("shapeTypeD");

        setShortDescription("TOOLTIP_BUTTON_TYP_D");
        setLongDescription("DESCRIPTION_BUTTON_TYP_D");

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
