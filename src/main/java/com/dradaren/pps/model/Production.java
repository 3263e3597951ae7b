/*
 * Builds the production stock list of articles either for every position of the current project or
 * for the current node alone. It can then write the rows marked in the production dialog to a
 * spreadsheet file. Each position adds the articles that PPS returns for its Stahlpilz type and
 * the articles for its ancoPLUS type built from the calculation database. All of these go into one
 * map sorted by article number, which becomes the dialog's row array. The map, the row array, the
 * PPS instance and the last Stahlpilz are static and shared, so the export only sees the result of
 * the most recent build.
 */
package com.dradaren.pps.model;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AProductionDialog;
import com.dradaren.pps.dao.Article;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;

public class Production implements ADefines
{
    private static PPS                  mPPS = null;
    /**
     * Keyed by article number. The TreeMap yields rows in number order, and putAll lets a later
     * position's article replace an earlier one with the same number.
     */
    private static Map<String, Article> mArticleStockList = null;
    /**
     * Row array last returned to the production dialog; the export reads the selection flag and
     * the article number from it.
     */
    private static Object[][]           mArticleTableList = null;
    private static int                  mZeusWidth;
    private static int                  mZeusHeight;
    /**
     * Set by the eight-argument createZeusStockList and returned by getStahlpilz.
     */
    private static AStahlpilz           mStahlpilz = null;

    /**
     * Returns one row per distinct article number. Returns null as soon as a position's lookup
     * yields a null list, which leaves the map partly filled.
     */
    public static Object[][] getProductionDialogTableList(boolean pGetListFromProject)
    {
        // A fresh map on every call, so articles from a previous build never carry over.
        mArticleStockList = new TreeMap<String, Article>();
        if(mPPS == null)
        {
            mPPS = new PPS();
        }

        if(pGetListFromProject)
        {
            I_ProjectTreePanel projectTreePanel = (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
            DefaultMutableTreeNode project = 
                (DefaultMutableTreeNode)projectTreePanel.getProjectTree().
                    getRoot();
            //position folder (first folder) is the last child node (meta-node)
            DefaultMutableTreeNode positionFolder =
                (DefaultMutableTreeNode)project.getLastChild();
            int childCount = positionFolder.getChildCount();
            for(int ii = 0; ii < childCount; ii++)
            {
                DefaultMutableTreeNode leaf = 
                    (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
                // Children that are not positions, such as other meta nodes, are skipped.
                if(leaf.getUserObject() instanceof APosition)
                {
                    APosition position = (APosition)leaf.getUserObject();
                    if(!callPPS(position))
                    {
                        return null;
                    }
                }

            }
        }
        else
        {
            // Here the current project node itself must be an APosition; any other node fails this
            // cast.
            APosition position = (APosition)ALibGlobals.getProjectNode();
            if(!callPPS(position))
            {
                return null;
            }
        }

        // fill the table list from the stock list sorted by Article number
        int tableSize = mArticleStockList.size();
        // Indices 0 to 8 are written below, so the dialog must report at least nine columns.
        int columnSize = AProductionDialog.getInstance().getNumberOfColumns();
        mArticleTableList = new Object[tableSize][columnSize];
        int tableRowIndex = 0;
        Iterator it = mArticleStockList.keySet().iterator();
        while(it.hasNext())
        {
            String  number = (String)it.next();
            Article article = mArticleStockList.get(number);
            // Every row starts as selected, so a plain export includes all articles.
            mArticleTableList[tableRowIndex][0] = new Boolean(true);
            mArticleTableList[tableRowIndex][1] = number;
            mArticleTableList[tableRowIndex][2] = article.getPositionName();
            mArticleTableList[tableRowIndex][3] = article.getProduct();
            mArticleTableList[tableRowIndex][4] = article.getKurzbezeichnung();
            mArticleTableList[tableRowIndex][5] = new Integer(article.getNumberOfArticles());
            mArticleTableList[tableRowIndex][6] = article.getDimension();
            mArticleTableList[tableRowIndex][7] = new Integer(article.getProduktlaenge());
            mArticleTableList[tableRowIndex][8] = new Double(article.getGewicht());
            tableRowIndex++;
        }
        return mArticleTableList;
    }

    /**
     * Merges a position's Stahlpilz and ancoPLUS articles into the shared map, each only when its
     * type string is non-empty. It returns false only when a lookup yields null. An exception is
     * shown in an error dialog and still returns true, so any articles added before the failure
     * stay in the map.
     */
    private static boolean callPPS(APosition pPosition)
    {

        try
        {
            String zeus = pPosition.getStahlpilzTyp();
            if((zeus != null) && (zeus.length() > 0))
            {
                Map<String, Article> zeusStockList =
                    createZeusStockList(zeus, pPosition.getPositionName(),
                        pPosition.getNumberOfSupports());
                if(zeusStockList == null)
                {
                    return false;
                }
                mArticleStockList.putAll(zeusStockList);
            }

            String ancoplus = pPosition.getAncoPlusTyp();
            if((ancoplus != null) && (ancoplus.length() > 0))
            {
                Map<String, Article> ancoplusStockList =
                    getAncoplusStockList(ancoplus, pPosition.getPositionName(),
                        pPosition.getNumberOfSupports());
                if(ancoplusStockList == null)
                {
                    return false;
                }
                mArticleStockList.putAll(ancoplusStockList);
            }

        }
        catch(Exception ex)
        {

            JOptionPane.showMessageDialog(JOptionPane.getRootFrame(),ex.getMessage() ,
                                          ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
        }
        return true;

    }

    /**
     * Builds an AStahlpilz holding only the type and passes it on. It then takes its calculation
     * parameters from the global properties, unless the position name is "posName".
     */
    public static Map<String, Article>   createZeusStockList(String pStahlpilzTyp, String pPositionName, int pNumberOfSupports) throws Exception
    {
        AStahlpilz zeus = new AStahlpilz();
        zeus.setTyp(pStahlpilzTyp);
        return createZeusStockList(zeus, pPositionName, pNumberOfSupports);
    }

    /**
     * Collects the calculation parameters, computes the VK factor and the hourly cost of the
     * production location, and passes them to the overload that queries PPS.
     */
    public static Map<String, Article>   createZeusStockList(AStahlpilz pStahlpilz, String pPositionName, int pNumberOfSupports) throws Exception
    {
        String vendor = "";
        String vendorOption = "";
        String kalkulationsTyp = "";
        String kalkulationsTypOption = "";
        String produktionsStandort = "";
        double kalkulationsFaktor = 0;
        double trsp1 = 0;
        double trsp1Option = 0;
        int trsp2 = 0;
        double verp = 0;
        double skonto = 0;
        int gk = 0;
        int gkOption = 0;
        int rg = 0;
        int rgOption = 0;
        int rabatt = 0;
        int anzahl = 0;

        AProperties mProperties = (AProperties)ALibGlobals.getProperties();
        // The values come from the Stahlpilz itself only when the position name is the literal
        // "posName" and the Stahlpilz has a key. Every other case uses the global properties.
        if(pPositionName.equals("posName") && (pStahlpilz.getKey() != null))
        {
            vendor               = pStahlpilz.getSteelVendor();
            vendorOption         = pStahlpilz.getSteelVendorOption();
            kalkulationsTyp       = pStahlpilz.getKalkulationsTyp();
            kalkulationsTypOption = pStahlpilz.getKalkulationsTypOption();
            produktionsStandort  = pStahlpilz.getProduktionsStandort(); 
            kalkulationsFaktor    = pStahlpilz.getKalkulationssFaktor();
            trsp1                = pStahlpilz.getTrsp1();
            trsp1Option          = pStahlpilz.getTrsp1Option(); 
            trsp2                = pStahlpilz.getTrsp2();
            verp                 = pStahlpilz.getVerpackung();
            skonto               = pStahlpilz.getSkonto();
            gk                   = pStahlpilz.getGemeinkosten();
            gkOption             = pStahlpilz.getGemeinkostenOption();
            rg                   = pStahlpilz.getR_and_G();
            rgOption             = pStahlpilz.getR_and_GOption();
            rabatt               = pStahlpilz.getRabatt();
            anzahl               = pStahlpilz.getAnzahlZeus();
        }
        else
        {
            vendor = mProperties.getSteelVendor();
            vendorOption = mProperties.getSteelVendorOption();
            kalkulationsTyp = mProperties.getKalkulationsTyp();
            kalkulationsTypOption = mProperties.getKalkulationsTypOption();
            produktionsStandort  = mProperties.getProduktionsStandort(); 
            // The factor is read for the calculation type fetched on the line above, so these two
            // stay paired.
            kalkulationsFaktor = mProperties.getKalkulationsFaktor(kalkulationsTyp);
            // The two transport, overhead and R&G values are read for two named sites; the option
            // variants come from the second site.
            trsp1 = mProperties.getTrsp1("Dielsdorf");
            trsp1Option = mProperties.getTrsp1("Lauchhammer");
            trsp2 = mProperties.getTrsp2();
            verp = mProperties.getVerpackung();
            skonto = mProperties.getSkonto();
            gk = mProperties.getGK("Dielsdorf");
            gkOption = mProperties.getGK("Lauchhammer");
            rg = mProperties.getRG("Dielsdorf");
            rgOption = mProperties.getRG("Lauchhammer");
            rabatt = mProperties.getRabatt();
            anzahl = mProperties.getAnzahlZeus();
            //set properties to empty Stahlpilz
            pStahlpilz.setSteelVendor(vendor);
            pStahlpilz.setSteelVendorOption(vendorOption); 
            pStahlpilz.setProduktionsStandort(produktionsStandort);
            pStahlpilz.setKalkulationsTyp(kalkulationsTyp);
            pStahlpilz.setKalkulationsTypOption(kalkulationsTypOption);
            pStahlpilz.setKalkulationsFaktor(kalkulationsFaktor);
            pStahlpilz.setTrsp1(trsp1);
            pStahlpilz.setTrsp1Option(trsp1Option);
            pStahlpilz.setTrsp2(trsp2);
            pStahlpilz.setVerpackung(verp);
            pStahlpilz.setSkonto(skonto);
            pStahlpilz.setGemeinkosten(gk);
            pStahlpilz.setGemeinkostenOption(gkOption);
            pStahlpilz.setR_and_G(rg);
            pStahlpilz.setR_and_GOption(rgOption);
            pStahlpilz.setRabatt(rabatt);
            pStahlpilz.setAnzahlZeus(anzahl);
        }

        //TODO: does it metter if VK Faktor is from Dielsdorf or Laucha
        double pVKFaktor = pStahlpilz.calculateVKFaktor(trsp1, trsp2, verp, skonto, gk, rg, rabatt);
        // The hourly cost depends on the production location chosen above.
        double kostenProStunde = mProperties.getKostenProStd(produktionsStandort);
        return createZeusStockList(pStahlpilz, pPositionName,
                pNumberOfSupports, vendor, kalkulationsTyp, kalkulationsFaktor,
                kostenProStunde, pVKFaktor);

    }

    /**
     * Derives a lower-case search pattern from the Stahlpilz type and version and asks PPS for the
     * matching stock list, passing along all the calculation parameters.
     */
    public static Map<String, Article>   createZeusStockList(AStahlpilz pStahlpilz, String pPositionName,
                                            int pNumberOfSupports, String pVendor,
                                            String pKalkulationsTyp, double pKalkulationsFaktor,
                                            double pKostenProStunde, double pVKFaktor) throws Exception
    {
        Map<String, Article> zeusStockList = null;
        // The static field is set before the lookup, so getStahlpilz returns this Stahlpilz even
        // when PPS throws.
        mStahlpilz = pStahlpilz;
        String stahlpilzTyp = pStahlpilz.getTyp();
        if(mPPS == null)
        {
            mPPS = new PPS();
        }
        System.out.println("PPSLight..Production.createZeusStockList() vendor="+pVendor);

        char   version = pStahlpilz.getVersion();
        try
        {
            String zeusSearchPattern = null;
            // a digit at position 4 means the type has no construction letter
            char construction = stahlpilzTyp.charAt(4);
            // The type must be at least five characters long, or charAt(4) throws. As an example,
            // a type starting with Q with version K gives "zeqk" when its fifth character is 3 and
            // "zeqsk" when it is S.
            if(Character.isDigit(construction))
            {
                zeusSearchPattern = "ze" + stahlpilzTyp.charAt(0) + version;
            }
            else
            {
                zeusSearchPattern = "ze" + stahlpilzTyp.charAt(0) + construction + version;
            }
            zeusStockList =
                mPPS.getProductionStockList(pPositionName, pStahlpilz, zeusSearchPattern.toLowerCase(),
                        1, pNumberOfSupports, pVendor, pKalkulationsTyp, pKalkulationsFaktor,
                        pKostenProStunde, pVKFaktor);
        }
        catch (Exception ex)
        {
            // The exception reaches callPPS unchanged, where it is shown in a dialog.
            throw ex;
        }
        return zeusStockList;
    }

    /**
     * The articles of one ancoPLUS of the type, as the calculation module reads it from the
     * database: its anchors ANK (length H + 6 DA, as AStock weighs them) and its mounting steel ME
     * (type A one bar of length L, B and F two, C one of 2 L + U, D none), per ancoPLUS, for the
     * number of supports. Null when the type is not in the database.
     */
    public static Map<String, Article> getAncoplusStockList(String pAncoplusTyp, String pPositionName,
    										int pNumberOfSupports) 
    {
        AAncoPLUS ancoplus = ACalculation.getAncoplusFromDatabase(pAncoplusTyp);
        if(ancoplus == null)
        {
            return null;
        }
        // Insertion order is kept, so the anchor article always comes before the mounting steel.
        Map<String, Article> stockList = new LinkedHashMap<String, Article>();
        int da = ancoplus.getDA();
        // The anchor count per ancoPLUS is NC + ND. For example, DA 10 and H 200 give a length of
        // 200 + 60 = 260.
        stockList.put(ancoplus.getAnchorType(), createAncoplusArticle("ANK", ancoplus.getAnchorType(), pAncoplusTyp, pPositionName,
            pNumberOfSupports, ancoplus.getNC() + ancoplus.getND(), da, ancoplus.getH() + 6 * da));
        String meType = ancoplus.getMeType();
        int meLength = ancoplus.getL();
        // getMeType must not return null. Any type other than A, B, C or F gives zero bars, and
        // then no ME article is added.
        int bars = meType.equals("A") || meType.equals("C") ? 1 : (meType.equals("B") || meType.equals("F") ? 2 : 0);
        if(meType.equals("C"))
        {
            // For example, L 300 and U 150 give 2·300 + 150 = 750.
            meLength = 2 * meLength + ancoplus.getU();
        }
        if(bars > 0)
        {
            // For example, a bar diameter of 12 and a length of 750 give the number ME12-750.
            String meNumber = "ME" + ancoplus.getMeD() + "-" + meLength;
            stockList.put(meNumber, createAncoplusArticle("ME", meNumber, pAncoplusTyp, pPositionName,
                pNumberOfSupports, bars, ancoplus.getMeD(), meLength));
        }
        return stockList;
    }

    /** An article of round steel: weight per piece from its cross-section and length. */
    private static Article createAncoplusArticle(String pCode, String pArticleNumber, String pAncoplusTyp,
                                                String pPositionName, int pNumberOfSupports, int pCount,
                                                int pDiameter, int pLength)
    {
        Article article = new Article();
        article.setKurzbezeichnung(pCode);
        article.setArtikelNummer(pArticleNumber);
        article.setPositionName(pPositionName);
        article.setProduct(pAncoplusTyp);
        article.setNumberOfArticles(pCount);
        article.setNumberOfProducts(pNumberOfSupports);
        article.setDurchmesser(pDiameter);
        // The stored area is rounded, but the weight uses the unrounded value. For example,
        // diameter 10 gives 78.54 (stored as 79), and a length of 1000 gives
        // 78.54·7.85/1000·1000/1000 ≈ 0.617.
        double area = Math.PI * pDiameter * pDiameter / 4.0;
        article.setFlaeche((int)Math.round(area));
        article.setTheroeticalLength(pLength);
        article.setProduktlaenge(pLength);
        article.setGewicht(area * 7.85 / 1000.0 * pLength / 1000.0);
        return article;
    }

    /**
     * Writes a workbook with one sheet holding an empty row, a title row, four project rows, a
     * blank row, a grey header row and one row per selected article. It reads the static map and
     * row array, so it relies on an earlier getProductionDialogTableList. If the file cannot be
     * opened, an error dialog is shown and nothing is written. Later failures are printed and the
     * error log is shown.
     */
    public static void exportProductionStockList(File pExcelFile)
    {

        FileOutputStream fileOut = null;
        HSSFWorkbook wb = new HSSFWorkbook();

        try
        {

            fileOut = new FileOutputStream(pExcelFile);
        }
        catch(Exception ex)
        {
            JOptionPane.showMessageDialog(JOptionPane.getRootFrame(), ATextResource.getText("ERROR_SAVE_DATA"),
                                          ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);

            return;
        }

        try
        {

            // create a new sheet
            HSSFSheet s = wb.createSheet(ATextResource.getText("LABEL_PRODUCTION_STOCKLIST"));
            // POI column widths are in 1/256 of a character, so f·14 means about fourteen
            // characters. The last two header columns keep the default width.
            short f = 256;

            // set column width
            s.setColumnWidth((short) 0, (short) (f * 14));
            s.setColumnWidth((short) 1, (short) (f * 10));
            s.setColumnWidth((short) 2, (short) (f * 17));
            s.setColumnWidth((short) 3, (short) (f * 8));
            s.setColumnWidth((short) 4, (short) (f * 12));
            s.setColumnWidth((short) 5, (short) (f * 15));
            s.setColumnWidth((short) 6, (short) (f * 10));
            s.setColumnWidth((short) 7, (short) (f * 10));
            HSSFFont font;
            HSSFCellStyle cellStyle;
            HSSFCell      cell;
            short         rowNumber = 0;
            short         cellNumber = 0;

            // create a row and put some cells in it. Rows are 0 based.
            HSSFRow row = s.createRow(rowNumber);

            cellStyle = wb.createCellStyle();
            font = wb.createFont();
            font.setFontHeightInPoints((short)20);
            font.setBold(true);
            cellStyle.setFont(font);


            rowNumber++;
            row = s.createRow(rowNumber);

            // create a cell and put a value in it.
            cell = row.createCell((short) 0);
            cell.setCellStyle(cellStyle);
            cell.setCellValue(ATextResource.getText("LABEL_PRODUCTION_STOCKLIST"));

            // project data
            ADefaultProject project = ALibGlobals.getProject();
            rowNumber++;
            row = s.createRow(rowNumber);
            row.createCell((short) 0).setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_PROJECTNAME"));
            row.createCell((short) 1).setCellValue(project.getProjectName());
            rowNumber++;
            row = s.createRow(rowNumber);
            row.createCell((short) 0).setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_PROJECTNUMBER"));
            row.createCell((short) 1).setCellValue(project.getProjectNumber());
            rowNumber++;
            row = s.createRow(rowNumber);
            row.createCell((short) 0).setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_BUILDINGPART"));
            row.createCell((short) 1).setCellValue(project.getBuildingPart());
            rowNumber++;
            row = s.createRow(rowNumber);
            row.createCell((short) 0).setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_PLANNUMBER"));
            row.createCell((short) 1).setCellValue(project.getPlanNumber());


            cellStyle = wb.createCellStyle();
            cellStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
            cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);


            // list header
            rowNumber++;
            cellNumber = 0;
            rowNumber++;
            row = s.createRow(rowNumber);
            cell = row.createCell(cellNumber);
            cell.setCellStyle(cellStyle);
            cell.setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_HEADER_NUMBER"));
            cellNumber++;
            cell = row.createCell(cellNumber);
            cell.setCellStyle(cellStyle);
            cell.setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_HEADER_POSITION"));
            cellNumber++;
            cell = row.createCell(cellNumber);
            cell.setCellStyle(cellStyle);
            cell.setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_HEADER_PRODUCT"));
            cellNumber++;
            cell = row.createCell(cellNumber);
            cell.setCellStyle(cellStyle);
            cell.setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_HEADER_TYPE"));
            cellNumber++;
            cell = row.createCell(cellNumber);
            cell.setCellStyle(cellStyle);
            cell.setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_HEADER_PCS"));
            cellNumber++;
            cell = row.createCell(cellNumber);
            cell.setCellStyle(cellStyle);
            cell.setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_HEADER_SIZE"));
            cellNumber++;
            cell = row.createCell(cellNumber);
            cell.setCellStyle(cellStyle);
            cell.setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_HEADER_LENGTH"));
            cellNumber++;
            cell = row.createCell(cellNumber);
            cell.setCellStyle(cellStyle);
            cell.setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_HEADER_WEIGTH"));
            cellNumber++;
            cell = row.createCell(cellNumber);
            cell.setCellStyle(cellStyle);
            cell.setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_HEADER_PRICE_EP"));
            cellNumber++;
            cell = row.createCell(cellNumber);
            cell.setCellStyle(cellStyle);
            cell.setCellValue(ATextResource.getText("LABEL_PRODUCTION_DIALOG_HEADER_PRICE_VP"));

            // Fill the table with data
            AProductionDialog productionDialog = AProductionDialog.getInstance();
            // Each entry is an index into mArticleTableList, so the rows follow the order of this
            // list rather than the order of the map.
            int[] tabelIndexes = productionDialog.getTableTranslationList();
            for(int ix = 0; ix < tabelIndexes.length; ix++)
            {
                int ii = tabelIndexes[ix];
                String stockNumber = (String)mArticleTableList[ii][1];
                // The article is looked up again by its number; a row whose number is not in the
                // map is skipped.
                Article article = mArticleStockList.get(stockNumber);
                if(article != null)
                {
                    Boolean selection = (Boolean)mArticleTableList[ii][0];
                    // Rows whose selection flag is false are left out of the file.
                    if(selection)
                    {
                        cellNumber = 0;
                        rowNumber++;
                        row = s.createRow(rowNumber);

                        //create a cell and put a value to it
                        row.createCell(cellNumber).setCellValue(stockNumber);
                        cellNumber++;
                        row.createCell(cellNumber).setCellValue(article.getPositionName());
                        cellNumber++;
                        row.createCell(cellNumber).setCellValue(article.getProduct());
                        cellNumber++;
                        row.createCell(cellNumber).setCellValue(article.getKurzbezeichnung());
                        cellNumber++;
                        row.createCell(cellNumber).setCellValue(article.getNumberOfArticles());
                        cellNumber++;
                        row.createCell(cellNumber).setCellValue(article.getDimension());
                        cellNumber++;
                        row.createCell(cellNumber).setCellValue(article.getProduktlaenge());
                        cellNumber++;
                        row.createCell(cellNumber).setCellValue(article.getGewicht());
                        cellNumber++;
                        // Both price columns hold the per-article price multiplied by the article
                        // count.
                        row.createCell(cellNumber).setCellValue((article.getEinstandspreis() *
                                article.getNumberOfArticles()));
                        cellNumber++;
                        row.createCell(cellNumber).setCellValue((article.getVerkaufspreis() *
                                article.getNumberOfArticles()));
                    }
                }
            }


            wb.write(fileOut);
            fileOut.close();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }

    }

    /**
     * Returns 0 until a PPS instance has been created by one of the build methods.
     */
    public static int   getZeusHeight()
    {
        if(mPPS != null)
        {
            return mPPS.getZeusHeight();
        }
        return 0;
    }

    public static int   getZeusWidth()
    {
        if(mPPS != null)
        {
            return mPPS.getZeusWidth();
        }
        return 0;
    }

    public static AStahlpilz getStahlpilz (){ return mStahlpilz; }

}
