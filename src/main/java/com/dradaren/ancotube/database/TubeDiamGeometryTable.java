package com.dradaren.ancotube.database;

import java.io.Serializable;

/**
 * Class TubeDiamGeometryTable.
 *
 * @info Geometriedaten des ancoTUBE für den jeweiligen Durchmesser
 */
public class TubeDiamGeometryTable implements Serializable {

    private int d_A; //Durchmesser des Produktes in mm
    private int hAD; //Hoehe des Anschweissdeckels in mm
    private int d_AD; //Durchmesser des Anschweissdeckels in mm
    private int HAK; //Hoehe der Ankerkopfanschrägung in mm
    private int d_c; //Durchmesser des Kopfes des eingeformten Ankerrohres in mm
    private int d_e; //Durchmesser des Einführloches in mm
    private int H;	//Höhe im Montagezustand in mm

    public int gethAD() {
        return hAD;
    }

    public void sethAD(int hAD) {
        this.hAD = hAD;
    }

    public int getD_AD() {
        return d_AD;
    }

    public void setD_AD(int d_AD) {
        this.d_AD = d_AD;
    }

    public int getHAK() {
        return HAK;
    }

    public void setHAK(int hAK) {
        HAK = hAK;
    }

    public int getD_c() {
        return d_c;
    }

    public void setD_c(int d_c) {
        this.d_c = d_c;
    }

    public int getD_e() {
        return d_e;
    }

    public void setD_e(int d_e) {
        this.d_e = d_e;
    }

    public int getD_A() {
        return d_A;
    }

    public void setD_A(int d_A) {
        this.d_A = d_A;
    }

    public int getH() {
        return H;
    }

    public void setH(int h) {
        H = h;
    }
}
