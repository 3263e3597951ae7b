/*
 * Holds the punching-load result state for one APosition in static fields. initResults computes
 * three minimum-load thresholds (QR minus each delta) with their print symbols, the ratio ke and
 * which threshold governs. getResultString then formats the load against the governing threshold.
 * Because all state is static, initResults must run before any getter; otherwise mPosition is null
 * and getResultString throws a NullPointerException.
 */
package com.dradaren.anco2002.ACalculation;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.AGraphics.AShapeStahlpilz;
import com.dradaren.anco2002.APosition;

public class ResultDAO
{
    private static APosition mPosition = null;
    private static double mMinLoadValue = 0.0;
    private static String mMinLoadSymbol = null;
    private static double mMinVduaValue = 0.0;
    private static String mMinVduaSymbol = null;
    private static double mMinVdpValue = 0.0;
    private static String mMinVdpSymbol = null;
    private static double mKe = 0.0;
    private static DetermineValue mDetermination = DetermineValue.VD;
    private static boolean mIsZEUS = false;
    private static boolean mIsAncoplus = false;

    private enum DetermineValue
    {
        VD,
        VDUA,
        VDP
    };

    public static void initResults(APosition pPosition)
    {
        mPosition = pPosition;
        AShapeStahlpilz lShape = mPosition.getStahlpilz("pilz");
        if (lShape == null)
            lShape = mPosition.getStahlpilz("pilzF");
        // The position counts as ZEUS when a Stahlpilz exists under "pilz" or under "pilzF".
        mIsZEUS = lShape != null;
        mIsAncoplus = mPosition.getAncoPlusAnzahl("static_g") > 0;
        mMinLoadValue = pPosition.getQR() - pPosition.getDeltaQ();
        mMinLoadSymbol = ATextResource.getText("PRINT_QR");
        mMinVduaValue = pPosition.getQR() - pPosition.getDeltaQua();
        mMinVduaSymbol = "Vd,ua";
        mMinVdpValue = pPosition.getQR() - pPosition.getDeltaQduStuetze();
        mMinVdpSymbol = "Vdp";
        // ke = (QR − ΔQ) / Vdex, e.g. QR 500, ΔQ 100, Vdex 200 gives ke = 2.
        mKe = mMinLoadValue / pPosition.getVdex();
        mDetermination = DetermineValue.VD;
        // VDUA is checked first, so if QRmaxMit equals both QRmaxUa and QRmaxQp, VDUA governs; if
        // it equals neither, VD stays.
        if (pPosition.getQRmaxMit() == pPosition.getQRmaxUa())
        {
            mDetermination = DetermineValue.VDUA;
        }
        else if (pPosition.getQRmaxMit() == pPosition.getQRmaxQp())
        {
            mDetermination = DetermineValue.VDP;
        }
        // For an interior position every threshold is divided by ke; with the numbers above,
        // mMinLoadValue becomes 400 / 2 = 200, which equals Vdex.
        if (pPosition.getLage().equals("LAGE_INNEN"))
        {
            mMinLoadValue /= mKe;
            mMinVduaValue /= mKe;
            mMinVdpValue /= mKe;
            mMinLoadSymbol += "/ke";
            mMinVduaSymbol += "/ke";
            mMinVdpSymbol += "/ke";
        }
    }

    public static double getMinLoadValue()
    {
        return mMinLoadValue;
    }

    public static String getMinLoadSymbol()
    {
        return mMinLoadSymbol;
    }

    public static double getMinVduaValue()
    {
        return mMinVduaValue;
    }

    public static String getMinVduaSymbol()
    {
        return mMinVduaSymbol;
    }

    public static double getMinVdpValue()
    {
        return mMinVdpValue;
    }

    public static String getMinVdpSymbol()
    {
        return mMinVdpSymbol;
    }

    public static double getKe()
    {
        return mKe;
    }

    public static String getResultString()
    {
        System.out.println("Reinforcement..ResultDAO.getResultString(begin)");
        // The load is normally QRmaxMit, but a ZEUS position without Ancoplus anchors uses
        // QRmaxOhne.
        int lLoadValue = mPosition.getQRmaxMit();
        if (mIsZEUS && !mIsAncoplus)
        {
            lLoadValue = mPosition.getQRmaxOhne();
        }
        // The factor comes from a text resource, so a non-numeric entry throws
        // NumberFormatException here.
        double lFactor = Double.parseDouble(ATextResource.getText("FAKTOR_LAST"));
        String lMinSymbol = null;
        if (mDetermination == DetermineValue.VDUA)
        {
            // The VDUA and VDP branches compare the unfactored QRmaxMit with the threshold, and
            // equality falls to " < ".
            if (mPosition.getQRmaxMit() > mMinVduaValue)
            {
                lMinSymbol = " > " + mMinVduaSymbol;
            }
            else
            {
                lMinSymbol = " < " + mMinVduaSymbol;
            }
            lMinSymbol += " = " + (int) mMinVduaValue + " kN";
        }
        else if (mDetermination == DetermineValue.VDP)
        {
            if (mPosition.getQRmaxMit() > mMinVdpValue)
            {
                lMinSymbol = " > " + mMinVdpSymbol;
            }
            else
            {
                lMinSymbol = " < " + mMinVdpSymbol;
            }
            lMinSymbol += " = " + (int) mMinVdpValue + " kN";
        }
        else
        {
            // Only the VD branch compares the factored load, through getMinSymbol.
            lMinSymbol = getMinSymbol(lFactor * lLoadValue);
        }
        String lResultString = ATextResource.getText("PRINT_DURCHSTANZLAST_RESULT");
        if (mPosition.getLage().equals("LAGE_INNEN"))
        {
            if (mPosition.getModul().equals("ETA") && mIsZEUS)
            {
                lResultString = ATextResource.getText("PRINT_DURCHSTANZLAST_RESULT_ZEUS");
                // This overwrites the static symbol, so it stays in place for later calls until
                // initResults runs again; the load is raised by ΔQdu before the comparison is
                // rebuilt.
                mMinLoadSymbol = "VEd*\u03B2";
                lLoadValue = (int) (lLoadValue + mPosition.getDeltaQduStuetze());
                lMinSymbol = getMinSymbol(lFactor * lLoadValue);
            }
            else
            {
                lResultString = ATextResource.getText("PRINT_DURCHSTANZLAST_RESULT_INNEN");
            }
        }
        // For ETA without ZEUS this replaces everything chosen above: the load becomes QRmax, and
        // the text always reads " > " with β·QR cut to an int.
        if (mPosition.getModul().equals("ETA") && !mIsZEUS)
        {
            lLoadValue = mPosition.getQRmax();
            lResultString = ATextResource.getText("PRINT_DURCHSTANZLAST_RESULT");
            lMinSymbol = " > " + "\u03B2*" + "VEd" + " = " + (int) (mPosition.getQR() * mPosition.getBeta()) + " kN";
        }
        System.out.println("Reinforcement..ResultDAO.getResultString(end) resultString=" + lResultString + " loadValue="
                + (int) (lFactor * lLoadValue) + " loadFactor=" + lFactor + " minSymbol=" + lMinSymbol
                + " deltaQdu=" + mPosition.getDeltaQduStuetze());
        // The factored load is cut to an int before formatting, e.g. factor 1.0 and load 350
        // insert 350, and the comparison text is appended after it.
        return String.format(lResultString, (int) (lFactor * lLoadValue)) + lMinSymbol;
    }

    private static String getMinSymbol(double pLoadValue)
    {
        String lMinSymbol = null;
        // Equal or smaller loads get the U+227A sign instead of ">".
        if (pLoadValue > mMinLoadValue)
        {
            lMinSymbol = " > " + mMinLoadSymbol + " = " + (int) mMinLoadValue + " kN";
        }
        else
        {
            lMinSymbol = " \u227A " + mMinLoadSymbol + " = " + (int) mMinLoadValue + " kN";
        }
        return lMinSymbol;
    }
}
