package com.dradaren.ultra10.commands;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.control.AGraphicsListener;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.shapeDB.AShapeDB;

import java.util.ArrayList;

/**
 * Actionklasse, welche Ultra10-spezifische Aktionen zum Speichern eines Ultra10-Shapes
 * ausführt.
 * Hierzu werden die Koordinaten der einzelnen Vektoren einer Shape gespeichert.
 */
public class AToolBarCommandShape extends AToolBarCommand
{
    /** 
     * Name des Shapes in der Shapedatenbank
     */
    private String mShapeName = null;

    /**
     * Zeigt an, ob das Shape als Default-Shape in die Datenbank eingetragen werden
     * soll (nur anwendbar bei predefiniertem Shape)
     */
    private boolean mMakeDefaultShape = false;

    /**
     * Konstruktor mit Übergabeparametern setzen und anschliessend erzeugen
     * des Palettenkommandos
     */
    public AToolBarCommandShape(String pShapeName)
    {
        // The shape name also serves as the command name, so every subclass must pass a unique
        // name, which also becomes the database key.
        super(pShapeName, "com.dradaren.ultra10.AUltra10", false);
        setToolBarID("1");
        // The button is created here, before a subclass constructor sets its descriptions; the
        // shown code does not show whether later descriptions reach the button.
        createButton();

        // Namen des Shapes übernehmen
        mShapeName = pShapeName;
    }
    
    /**
     * Zeigt an, ob das Shape als Default-Shape in die Datenbank eingetragen werden
     * soll (nur anwendbar bei predefiniertem Shape)
     */
    public void setDefaultShape(boolean pDefaultShape)
    {
        // Flag setzen
        mMakeDefaultShape = pDefaultShape;     
    }    

    /**
     * Ausführung der eigentlichen Aktion.
     */
    public void doIt(boolean pMakePredefinedShape, int[] pAnchorPoint, int[][] pCoordinates)
    {
        // SelectedElement auf null setzen
        AGraphicsListener gl = (AGraphicsListener) AGraphicsGlobals.getGraphicsListener();
        // Without a graphics listener nothing is done, neither deselection nor any database or
        // model change.
        if (gl == null) {
            return;
        }

        // Element loslösen
        gl.setSelectedElement(null);

        // Shapedatenbank holen
        AShapeDB shapeDB = AShapeDB.getInstanceOfUserShapes();        

        // With true, only the user shape database is changed and no cross section is built; with
        // false, only the model is changed and nothing is written.
        if (pMakePredefinedShape == true) {
            // Das Shape ist bereits in der Datenbank gespeichert -> localeShape löschen
            if (shapeDB.containsKey(mShapeName) == true) {
                // A stored entry is deleted first, so the insert that follows replaces it instead
                // of adding a duplicate key.
                shapeDB.deleteShape(mShapeName);               
            }   
            
            // Aktuelle Shape für ein benutzerdefiniertes Shape speichern, falls nicht als
            // Default-Shape gespeichert werden soll bei Programm-Setup
            if (mMakeDefaultShape == false) {
                // The shape currently drawn is stored under this name, not the anchor point and
                // coordinates passed in. With the default flag set, the delete above still happens
                // but nothing new is stored or saved.
                shapeDB.insertCurrentShape(mShapeName);

                // Datenbank schreiben
                shapeDB.save();
            }
        }
        else {
            // Daten für ultra10Model-Shape vom Model abholen
            AUltra10Model model = AUltra10Globals.getUltra10Model();
           
            // Shapedatenbank abfragen
            if (shapeDB.containsKey(mShapeName) == true) {
                // A user-defined shape of the same name takes precedence over the built-in
                // coordinates.
                ArrayList coordinates = shapeDB.getCoordinates(mShapeName);
                
                model.createCrossSection(coordinates);
            }
            else {
                // Used only when the database has no entry under this name.
                model.createCrossSection(pAnchorPoint, pCoordinates);
            }            
        }
    }        

    /**
     * Rückgängigmachen der Aktion.
     */
    public void undoIt()
    {
        // Nicht zutreffend
    }
}
