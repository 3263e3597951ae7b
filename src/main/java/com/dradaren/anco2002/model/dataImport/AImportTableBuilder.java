package com.dradaren.anco2002.model.dataImport;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.gui.A_ImportDialog;

import java.util.Iterator;
import java.util.Map;

/**
 * Holds one static table and position map shared by the whole import dialog, so only one import
 * can be open at a time. Each row's layout depends on the import type; see the column list in
 * buildPositionTable().
 */
public class AImportTableBuilder
{
    /**
     * Reference on the map with all positions.
     */
    private static Map mPositionList = null;

    /**
     * The table.
     */
    private static Object[][] mTableList = null;

    /**
     * Creates the table.
     * @param   pPositionList   A Map<String, APosition> with all the positions
     */
    public static void buildPositionTable(
            Map pPositionList)
    {
        System.out.println("AImportTableBuilder.buildPositionTable()");

        // The map is kept by reference; apply() removes inserted positions from this same map.
        mPositionList = pPositionList;

        // Einsprungszeiger initialisieren
        final A_ImportDialog importDialog = A_ImportDialog.getInstance();

        final int listSize = pPositionList.size();
        // Rows follow the map's iteration order, and the column count comes from the dialog, which
        // must match the layout below for the current import type. An empty map gives a table with
        // no rows.
        mTableList = new Object[listSize][importDialog.getNumberOfColumns()];

        // Spalten für alle Importarten:
        // [0]     = import select (Boolean)
        // [1]     = position name (String)
        // [2]     = Lage (String)
        // [3]     = DO (Integer)
        // [4]     = HM (Integer)
        // [5]     = Beff (Integer)
        // [6]     = Deff (Integer)
        // CUBUS:
        // [7]     = UGx (Double)
        // [8]     = UGy (Double)
        // [9]     = Lfx (Integer)
        // [10]    = Lfy (Integer)
        // [11]    = beton (String)
        // [12]    = VReac (Double)
        // [13]    = VLoad (Double)
        // [14]    = QR (Integer)
        // [15]    = import status (String)
        // AXIS:
        // [7]     = RD (Integer)
        // [8]     = RB (Integer)
        // [9]     = UGx (Double)
        // [10]    = UGy (Double)
        // [11]    = Lfx (Integer)
        // [12]    = Lfy (Integer)
        // [13]    = beton (String)
        // [14]    = VReac (Double)
        // [15]    = VLoad (Double)
        // [16]    = RSx (Double)
        // [17]    = RSy (Double)
        // [18]    = MSDx (Double)
        // [19]    = MSDy (Double)
        // [20]    = OvalX (Double)
        // [21]    = OvalY (Double)
        // [22]    = Mdx (Double)
        // [23]    = Mdy (Double)
        // [24]    = MinUGx (Double)
        // [25]    = MinUGy (Double)
        // [26]    = Annäherung (Integer)
        // [27]    = QR (Integer)
        // [28]    = importStatus (String)
        // sonst:
        // [7]     = UGx (Double)
        // [8]     = UGy (Double)
        // [9]     = Lfx (Integer)
        // [10]    = Lfy (Integer)
        // [11]    = beton (String)
        // [12]    = QR (Integer)
        // [13]    = import status (String)
        int tableRowIndex = 0;
        Iterator<String> it = pPositionList.keySet().iterator();
        while (it.hasNext())
        {
            final String positionName = it.next();
            // A null value in the map throws here; the later loops skip null positions instead.
            final APosition position = (APosition)pPositionList.get(positionName);

            // Werte abfüllen
            mTableList[tableRowIndex][0] = new Boolean(false);
            mTableList[tableRowIndex][1] = positionName;
            mTableList[tableRowIndex][2] = position.getLage();
            mTableList[tableRowIndex][3] = new Integer(position.getDO());
            mTableList[tableRowIndex][4] = new Integer(position.getHM());
            //Punktlager, dann Beff und Deff auf 0. Wichtig: nicht in Nullen umwandeln, wenn CUBUS
            if (importDialog.isAxisImport()
                    && position.getAxisTopology().equals("O"))
            {
                // A point support with topology "O" shows Beff and Deff as 0 in the AXIS table
                // only; CUBUS and other imports always show the position's own values.
                mTableList[tableRowIndex][5] = 0;
                mTableList[tableRowIndex][6] = 0;
            }
            else
            {
                mTableList[tableRowIndex][5] = new Integer(position.getBeff());
                mTableList[tableRowIndex][6] = new Integer(position.getDeff());
            }

            if (importDialog.isCubusImport())
            {
                // UG values are rounded to three decimals for display; the rounded value is what
                // calculatePositions() writes back.
                mTableList[tableRowIndex][7] = round(position.getUGx());
                mTableList[tableRowIndex][8] = round(position.getUGy());
                // falls Deckenart: Flachdecke: Lauflänge = MaxSpannweite
                if(position.getDecke().equals("DECKE_FLACH"))
                {
                    mTableList[tableRowIndex][9] = new Integer(position.getMaxSpannweiteX());
                    mTableList[tableRowIndex][10] = new Integer(position.getMaxSpannweiteY());
                }
                else
                {
                    mTableList[tableRowIndex][9] = new Integer(position.getLFx());
                    mTableList[tableRowIndex][10] = new Integer(position.getLFy());
                }
                mTableList[tableRowIndex][11] = position.getBetonQualitaet();

                mTableList[tableRowIndex][12] = new Double(position.getCubusVReac());
                mTableList[tableRowIndex][13] = new Double(position.getCubusVLoad());
                mTableList[tableRowIndex][14] = new Integer(position.getQR());
                mTableList[tableRowIndex][15] = position.getImportStatus();
            }
            else if (importDialog.isAxisImport())
            {
                mTableList[tableRowIndex][7] = new Integer(position.getRD());
                mTableList[tableRowIndex][8] = new Integer(position.getRB());
                mTableList[tableRowIndex][9] = round(position.getUGx());
                mTableList[tableRowIndex][10] = round(position.getUGy());
                // falls Deckenart: Flachdecke: Lauflänge = MaxSpannweite
                if(position.getDecke().equals("DECKE_FLACH"))
                {
                    mTableList[tableRowIndex][11] = new Integer(position.getMaxSpannweiteX());
                    mTableList[tableRowIndex][12] = new Integer(position.getMaxSpannweiteY());
                }
                else
                {
                    mTableList[tableRowIndex][11] = new Integer(position.getLFx());
                    mTableList[tableRowIndex][12] = new Integer(position.getLFy());

                }
                mTableList[tableRowIndex][13] = position.getBetonQualitaet();

                mTableList[tableRowIndex][14] = new Double(position.getAxisVReac());
                mTableList[tableRowIndex][15] = new Double(position.getAxisVLoad());
                mTableList[tableRowIndex][16] = new Double(position.getRSx());
                mTableList[tableRowIndex][17] = new Double(position.getRSy());
                mTableList[tableRowIndex][18] = new Double(position.getMSDx());
                mTableList[tableRowIndex][19] = new Double(position.getMSDy());
                mTableList[tableRowIndex][20] = new Double(position.getAxisOvalX());
                mTableList[tableRowIndex][21] = new Double(position.getAxisOvalY());
                mTableList[tableRowIndex][22] = new Double(position.getMdx());
                mTableList[tableRowIndex][23] = new Double(position.getMdy());
                mTableList[tableRowIndex][24] = round(position.getMinUGx());
                mTableList[tableRowIndex][25] = round(position.getMinUGy());

                mTableList[tableRowIndex][26] = new Integer(position.getApproachLevel());
                mTableList[tableRowIndex][27] = new Integer(position.getQR());
                mTableList[tableRowIndex][28] = position.getImportStatus();
            }
            else
            {
                mTableList[tableRowIndex][7] = round(position.getUGx());
                mTableList[tableRowIndex][8] = round(position.getUGy());
                // falls Deckenart: Flachdecke: Lauflänge = MaxSpannweite
                if(position.getDecke().equals("DECKE_FLACH"))
                {
                    mTableList[tableRowIndex][9] = new Integer(position.getMaxSpannweiteX());
                    mTableList[tableRowIndex][10] = new Integer(position.getMaxSpannweiteY());
                }
                else
                {
                    mTableList[tableRowIndex][9] = new Integer(position.getLFx());
                    mTableList[tableRowIndex][10] = new Integer(position.getLFy());
                }
                mTableList[tableRowIndex][11] = position.getBetonQualitaet();

                mTableList[tableRowIndex][12] = new Integer(position.getQR());
                mTableList[tableRowIndex][13] = position.getImportStatus();
            }

            tableRowIndex++;
        }

        // sort positions by import status
        importDialog.setTableList(mTableList);
        // The status column depends on the import type, as after a calculation.
        importDialog.sortByColumn(importDialog.getColumnNumberStatus(), true);
    }

    // rounds to 3 decimal places
    private static double round(final double pArg)
    {
        // Scales by 1000, rounds half up and scales back, for example 1.23456 gives 1235 and then
        // 1.235. Negative halves round toward positive infinity, so -0.0005 gives 0.0.
        return Math.round(pArg * Math.pow(10, 3))/Math.pow(10, 3);
    }

    /**
     * Perform the calculation for the positions which are set into the A_ImportDialog (the user has selected to calculate).
     * The positions which are selected or have already been imported (status A) are not recalculated.
     * @param  pTabelIndexes  The indexes of the table rows to be calculated
     */
    private static void calculatePositions(
            final int[] pTabelIndexes)
    {
        System.out.println("AImportTableBuilder.calculatePositions() calculate");
        // Returns quietly when buildPositionTable() has not run. An index outside the table still
        // throws and is only printed by calculate().
        if (mTableList == null)
        {   // no table built yet
            return ;
        }

        boolean isApplyOK = false;

        // set varaibles required for importing
        ACalculation.prepareBeforeFileImport();

        // loop through the positions
        final A_ImportDialog importDialog = A_ImportDialog.getInstance();
        Integer integerValue = null;
        Double doubleValue = null;
        for (int ix = 0; ix < pTabelIndexes.length; ix++)
        {
            final int ii = pTabelIndexes[ix];
            // pTabelIndexes index the current row order of mTableList, which is re-sorted after
            // each build and each calculation. Indexes must be taken after the latest sort.
            final String positionName = (String)mTableList[ii][1];
            final APosition position = (APosition)mPositionList.get(positionName);
            if (position == null)
            {   // should never occur
                continue;
            }

            // selected or import status A = do nothing
            // values from row to import object
            final Boolean selection = (Boolean)mTableList[ii][0];
            // Selected rows are left as they are, but still enable Apply. Unselected rows with
            // status A were already imported and are skipped too; every other row is cleared and
            // recalculated.
            if (selection.booleanValue())
            {   // selected -> do not overwrite values
                isApplyOK = true;
            }
            else if (!position.getImportStatus().equals("IMPORT_STATUS_A"))
            {   // not yet imported -> overwrites values
                // reset all values: results...
                clearResults(position);

                // ...and input values, insure they are up to date
                position.setLage((String)mTableList[ii][2]);
                integerValue = (Integer)mTableList[ii][3];
                position.setDO(integerValue.intValue());
                integerValue = (Integer)mTableList[ii][4];
                position.setHM(integerValue.intValue());
                integerValue = (Integer)mTableList[ii][5];
                position.setBeff(integerValue.intValue());
                integerValue = (Integer)mTableList[ii][6];
                position.setDeff(integerValue.intValue());

                if (importDialog.isCubusImport())
                {
                    // import data specific to import type
                    doubleValue = (Double)mTableList[ii][7];
                    position.setUGx(doubleValue.doubleValue());
                    doubleValue = (Double)mTableList[ii][8];
                    position.setUGy(doubleValue.doubleValue());

                    // falls Deckenart: Flachdecke: Lauflänge = MaxSpannweite
                    integerValue = (Integer)mTableList[ii][9];
                    // One table column feeds both the maximum span and the running length. For a
                    // flat slab the table showed the maximum span and otherwise the running
                    // length, so both fields end up with the same value.
                    position.setMaxSpannweiteX(integerValue.intValue());
                    position.setLFx(integerValue.intValue());
                    integerValue = (Integer)mTableList[ii][10];
                    position.setMaxSpannweiteY(integerValue.intValue());
                    position.setLFy(integerValue.intValue());

                    position.setBetonQualitaet((String)mTableList[ii][11]);
                    integerValue = (Integer)mTableList[ii][14];
                    position.setQR(integerValue.intValue());
                }
                else if (importDialog.isAxisImport())
                {
                    // import data specific to import type
                    integerValue = (Integer)mTableList[ii][7];
                    position.setRD(integerValue.intValue());
                    integerValue = (Integer)mTableList[ii][8];
                    position.setRB(integerValue.intValue());
                    doubleValue = (Double)mTableList[ii][9];
                    position.setUGx(doubleValue.doubleValue());
                    doubleValue = (Double)mTableList[ii][10];
                    position.setUGy(doubleValue.doubleValue());

                    // falls Deckenart: Flachdecke: Lauflänge = MaxSpannweite
                    integerValue = (Integer)mTableList[ii][11];
                    position.setMaxSpannweiteX(integerValue.intValue());
                    position.setLFx(integerValue.intValue());
                    integerValue = (Integer)mTableList[ii][12];
                    position.setMaxSpannweiteY(integerValue.intValue());
                    position.setLFy(integerValue.intValue());

                    position.setBetonQualitaet((String)mTableList[ii][13]);
                    // beff and deff for checking approach
                    // only overwrite if not 0
                    doubleValue = (Double)mTableList[ii][20];
                    double bEff = doubleValue.doubleValue();
                    doubleValue = (Double)mTableList[ii][21];
                    double dEff = doubleValue.doubleValue();
                    if (bEff > 0 && dEff > 0)
                    {   // overwrite dimensions for the approach
                        // The cast truncates, for example an oval of 249.9 gives Beff 249.
                        position.setBeff((int)bEff);
                        position.setDeff((int)dEff);
                    }
                    // UGx and UGy
                    // only overwrite if bigger
                    doubleValue = (Double)mTableList[ii][24];
                    double minX = doubleValue.doubleValue();
                    // Column 24 is a lower bound: it raises UGx only when larger, so a table value
                    // of 0.5 with a minimum of 0.65 stores 0.65, while 0.8 with 0.65 keeps 0.8.
                    if (minX > position.getUGx())
                    {
                        position.setUGx(minX);
                    }
                    doubleValue = (Double)mTableList[ii][25];
                    double minY = doubleValue.doubleValue();
                    if (minY > position.getUGy())
                    {
                        position.setUGy(minY);
                    }
                    // QR
                    integerValue = (Integer)mTableList[ii][27];
                    position.setQR(integerValue.intValue());
                    // VdEx
                    position.setVdex((int)(position.getQR() / position.getKe()));

                    // wenn die Decke wird nun von unten berechnet. (Decke_Boden)
                    if("DECKE_BODEN".equals(position.getDecke()))
                    {
                        // For a slab computed from below, HM becomes DO minus the mean of both
                        // bottom values, truncated. For example DO 300 with bottoms 40 and 45
                        // gives 300 - 42.5 = 257.5, stored as 257. This overwrites the HM read
                        // from column 4.
                        position.setHM((int)(position.getDO() - (position.getAxisBottomX() + position.getAxisBottomY()) / 2.0));
                        position.setHMx(position.getDO() - position.getAxisBottomX());
                        position.setHMy(position.getDO() - position.getAxisBottomY());
                    }

                    // eccentric load
                    doubleValue = (Double)mTableList[ii][22];
                    // Moments are rounded to whole numbers first, so values below 0.5 in magnitude
                    // count as zero. The clamp is set only when both directions are nonzero; an
                    // existing eccentric load ID is never cleared here.
                    int Mx = (int)(Math.round(doubleValue.doubleValue()));
                    doubleValue = (Double)mTableList[ii][23];
                    int My = (int)(Math.round(doubleValue.doubleValue()));
                    String eccentricLoadID = null;
                    if (Mx != 0 && My != 0)
                    {   // set clamp
                        position.setEccentricLoadID("EL_CLAMP");
                        position.setChanged(true);
                    }
                }
                else
                {
                    // import data specific to import type
                    doubleValue = (Double)mTableList[ii][7];
                    position.setUGx(doubleValue.doubleValue());
                    doubleValue = (Double)mTableList[ii][8];
                    position.setUGy(doubleValue.doubleValue());

                    // falls Deckenart: Flachdecke: Lauflänge = MaxSpannweite
                    integerValue = (Integer)mTableList[ii][9];
                    position.setMaxSpannweiteX(integerValue.intValue());
                    position.setLFx(integerValue.intValue());
                    integerValue = (Integer)mTableList[ii][10];
                    position.setMaxSpannweiteY(integerValue.intValue());
                    position.setLFy(integerValue.intValue());

                    position.setBetonQualitaet((String)mTableList[ii][11]);
                    integerValue = (Integer)mTableList[ii][12];
                    position.setQR(integerValue.intValue());
                }

                ACalculation.setPosition(position);

                // Berechnung durchführen
                System.out.println("AImportTableBuilder.calculatePositions()" +
                        " posName=" + positionName + " status=" + position.getImportStatus());

                ACalculation.calculateVdex(position);

                // start calculation at the find ancoplus step
                importDialog.informationStartCalculation(ii, ix, positionName);
                // determine the ancoplus for the position
                ACalculation.setImportedPosition(position);
                final boolean isOK = ACalculation.start(position);

                // Konstruktionsregeln wurden nicht eingehalten -> true setzen
                if(!position.isCalculationOK() && ACalculation.isCondition2())
                {
                    position.setCalculationOK(true);
                }

                System.out.println("AImportTableBuilder.calculatePositions()" +
                        " posName=" + positionName + " isOK=" + isOK + " status=" + position.getImportStatus());
                // The new status is written back so that the later sort and apply() see the result
                // of this run.
                mTableList[ii][importDialog.getColumnNumberStatus()] = position.getImportStatus();
                importDialog.informationEndCalculation(
                        ii, position.getImportStatus());

                // got ancoplus: select for apply
                if (position.getImportStatus().equals("IMPORT_STATUS_Y"))
                {
                    mTableList[ii][0] = Boolean.TRUE;
                    isApplyOK = true;
                }
            }
        }

        // clear out the monitoring global variables
        ACalculation.clearUpAfterFileImport();

        // sort positions by import status
        importDialog.sortByColumn(importDialog.getColumnNumberStatus(), true);

        if (isApplyOK)
        {   // at leat one selected position -> enable apply button
            importDialog.setApplyEnabled(true);
        }
    }

    /**
     * Perfrom the calculation for the selected rows in a separate thread.
     * @param  pTabelIndexes  The indexes of the table rows to be calculated
     */
    public static void calculate(
            final int[] pTabelIndexes)
    {
        // The work runs off the calling thread, so this method returns before any result exists.
        // The dialog is told about progress through the information... calls, and nothing prevents
        // two runs from sharing the static table at the same time.
        final Thread calculationThread = new Thread()
        {
            public void run()
            {
                try
                {
                    calculatePositions(pTabelIndexes);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        };

        // proceed
        calculationThread.start();
    }

    /**
     * Insert the selected positions into the project tree.
     *
     * @return    True if all calculated positions have been applied, false otherwise.
     */
    public static boolean apply()
    {
        // Update import status of each postion
        boolean applyAllCalculatedPositions = true;
        final A_ImportDialog importDialog = A_ImportDialog.getInstance();
        final int betonDeckungTop = importDialog.getBetondeckungTop();
        final int betonDeckungBottom = importDialog.getBetondeckungBottom();
        final int betonDeckungStahlpilz = importDialog.getBetondeckungStahlpilz();
        final int betonKorngroesse = importDialog.getInputFieldKorngroesse();

        // loop through the positions
        for (int ii = 0; ii < mTableList.length; ii++)
        {
            final String positionName = (String)mTableList[ii][1];
            final APosition position = (APosition)mPositionList.get(positionName);
            if (position == null)
            {   // should never occur
                continue;
            }

            // input dialog value for concrete cover
            position.setBUTop(betonDeckungTop);
            position.setBUDown(betonDeckungBottom);
            position.setCUP(betonDeckungStahlpilz);
            position.setDmax(betonKorngroesse);

            // set the status
            final Boolean selection = (Boolean)mTableList[ii][0];
            if (selection.booleanValue())
            {
                // Selected rows become status Z, and only Z positions are inserted below.
                position.setImportStatus("IMPORT_STATUS_Z");
                
            }
            else if (!position.getImportStatus().equals("IMPORT_STATUS_A"))
            {   // not yet imported -> can't apply
                // Unselected rows that are neither imported nor selected make the result false.
                // This does not stop the selected ones from being inserted.
                applyAllCalculatedPositions = false;
            }
        }

        // insert into project
        final AProjectTreePanel projectTreePanel = ((AProjectTreePanel)ALibGlobals.getProjectTreePanel());
        final Iterator<String> it = mPositionList.keySet().iterator();
        while (it.hasNext())
        {
            final String positionName = it.next();
            final APosition position = (APosition)mPositionList.get(positionName);
            if ((position != null) && position.getImportStatus().equals("IMPORT_STATUS_Z"))
            {
                // set "new" position name, otherwise the node can not be inserted
                position.setNewPositionName(positionName);

                // insert this position as a new node in the project tree
                if (projectTreePanel.insertNode(position, false))
                {   // to prevent double insertion of the same object!!!!!
                    // Only positions the tree actually accepted leave the map. Rejected ones stay,
                    // so they reappear with status Z in the rebuilt table.
                    it.remove();
                }
            }
        }
        projectTreePanel.selectionHome();

        // The rebuild reuses the shrunken map, so the dialog then lists only positions that were
        // not inserted.
        buildPositionTable(mPositionList);
        importDialog.setApplyEnabled(false);
        importDialog.setImportFinished(applyAllCalculatedPositions);
        return applyAllCalculatedPositions;
    }

    /**
     * Reset the result parameter (ancoplus type, cover ...) of the position.
     * @param  pPosition  The position to be reset.
     */
    private static void clearResults(APosition pPosition)
    {
        // Empties the result and AXIS RD/RB values so that a failed calculation cannot show
        // results from an earlier run. The RD and RB values are set again from the table right
        // after this call for AXIS imports.
        pPosition.setAncoPlusTyp("");
        pPosition.setAncoPlusAnzahl(0);
        // all parameters of ancoplus
        pPosition.clearSplittedAncoPlus();
        pPosition.setStahlpilzTyp("");
        pPosition.setZulKappa1Tau011(0);
        pPosition.setZulKappa2Tau02(0);
        pPosition.setZulTRUA(0);
        pPosition.setQrui(0);
        pPosition.setUI(0);
        pPosition.setUA(0);
        pPosition.setQRmax(0);
        pPosition.setUamax(0);
        pPosition.setDeltaQ(0);
        pPosition.setDeltaQua(0);
        pPosition.setTRUI(0);
        pPosition.setTRUA(0);
        pPosition.setLS(0);
        pPosition.setLS1(0);
        pPosition.setLS2(0);
        pPosition.setLS1a(0);
        pPosition.setLS2a(0);
        pPosition.setLB1(0);
        pPosition.setLBn(0);
        pPosition.setLD1(0);
        pPosition.setLDn(0);
        pPosition.setNachweisA("", "");
        pPosition.setNachweisB("", "");
        pPosition.setNachweisC("", "");
        pPosition.setMessage("");
        // AXIS
        pPosition.setRD(0);
        pPosition.setRB(0);
    }
}
