/*
 * Shared base for the print documents. It collects report parameters in printValues, loads a
 * compiled Jasper template from the templates resource folder and fills it. createPdf stores the
 * controller and the project, then calls the hooks createHeader, createDetail and createFooter in
 * that order, so overrides can rely on model and mProject and on the header values already being
 * present. Every hook writes into the same map, which becomes the report's parameters. Subclasses
 * pick the template, the title and the data source, and getPrintDocument maps a numeric command to
 * one of them. Helpers render a position's drawing and colour swatches into images.
 */
package com.dradaren.ancotube.print;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;

import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ancotube.AncoTube;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.gui.TubeController;
import com.dradaren.ancotube.gui.controls.ColorItem;
import com.dradaren.ancotube.project.TubeProject;
import com.dradaren.ancotube.util.AncotubeConstants;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

public class JasperPrintDocument implements WindowListener, AncotubeConstants {

    /**
     * Two-digit day and month and a four-digit year, separated by dots; DatumValue uses it.
     */
    public static DateTimeFormatter formatters = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    /**
     * Static, so it is shared by every document instance. It stays -1 until a document sets it,
     * and setImage compares it with the order action.
     */
    public static int PRINT_ACTION = -1;

    private Dialog.ModalityType mModalType;
    private Window mParent = null;
    protected AOwner mOwner = null;
    protected AAddress mContractorAddress = null;
    protected AAddress mDeliveryAddress = null;
    protected TubeController model;
    protected TubeProject mProject;
    /**
     * Key-value parameters passed to fillReport. A key written later replaces the earlier value,
     * and the entries persist across createPdf calls on the same instance.
     */
    protected final Map<String, Object> printValues = new HashMap<>();

    /**
     * The owner is loaded once. If loading throws, mOwner stays null and createHeader skips the
     * owner-based engineer and expert values.
     */
    public JasperPrintDocument() {
        try {
            mOwner = AOwner.loadOwner();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns null if any hook, the template load or the fill throws; the error is shown in a
     * dialog and not rethrown.
     */
    public JasperPrint createPdf(TubeController model) {
        this.model = model;
        this.mProject = (TubeProject) model.getProject();

        JasperPrint jasperPrint = null;
        try {
            createHeader();
            createDetail();
            createFooter();
            // The path is resolved relative to the AncoTube class's package, so templates must be
            // packaged in a templates folder beside it.
            URL url = AncoTube.class.getResource("templates/" + getTemplateName());
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(url);
            // The map and the data source both come from the hooks; subclasses that print rows
            // override getDataSource.
            jasperPrint = JasperFillManager.fillReport(jasperReport, printValues, getDataSource());

        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
                    "A dependency error has occurred. "
                    + "Please save your project, close ancoTUBE and reopen it again.",
                    "Dependency Error",
                    JOptionPane.ERROR_MESSAGE);
        } catch (Throwable ex) {
            // This branch also catches Errors, such as linkage failures, which the Exception
            // branch lets through.
            System.out.println("ex = " + ex);
            JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
                    "A severe dependency error has occurred. "
                    + "Please save your project, close the examplecorp platform and reopen it again.",
                    "Severe Dependency Error",
                    JOptionPane.ERROR_MESSAGE);
        }
        return jasperPrint;
    }

    /**
     * Hands further report parameters on (e.g. the order sheet values of AStockListDialog); keys
     * that the document fills itself are overwritten by createPdf.
     */
    public void addParameters(Map<String, Object> pParameters) {
        printValues.putAll(pParameters);
    }

    protected void createHeader() {
        printValues.put("DocumentTitle", getTitle());
        printValues.put("DocumentTitle2", ATextResource.getText("PRINT_Titel2"));

        printValues.put("Engineer", ATextResource.getText("PRINT_INGENIEUR_BUERO"));
        printValues.put("Sachbearbeiter", ATextResource.getText("PRINT_SACHBEARBEITER"));
        printValues.put("ProjectName", ATextResource.getText("PRINT_PROJEKT"));
        printValues.put("BuildingPart", ATextResource.getText("PRINT_BAUTEIL"));
        printValues.put("Pos", ATextResource.getText("PRINT_POSITION") + ":");
        printValues.put("Datum", ATextResource.getText("PRINT_DATUM"));
        printValues.put("ProgramVersion", ATextResource.getText("PRINT_VERSION"));
        // The label and the current position's module key, joined by a space.
        printValues.put("BerechnungsGrundlage", ATextResource.getText("PRINT_BerechnungsGrundlage") + " " + model.getPosition().getModulKey());

        // Written only when at least one of firm, ZIP or location is set. With firm null, ZIP
        // "1234" and location "Town", the result is ", 1234 Town".
        if (mOwner != null && ((mOwner.getFirm() != null) || (mOwner.getZIP() != null) || (mOwner.getLocation() != null))) {
            String engineer = "";
            if (mOwner.getFirm() != null) {
                engineer = mOwner.getFirm();
            }
            if (mOwner.getZIP() != null) {
                engineer = engineer + ", " + mOwner.getZIP();
            }
            if (mOwner.getLocation() != null) {
                engineer = engineer + " " + mOwner.getLocation();
            }
            printValues.put("EngineerValue", engineer);
        }

        String expert = "";
        // The project's expert is used only when it is non-empty and bit 0x400 of the access key
        // is clear. Otherwise the owner's name parts are used; with surname null and customer
        // "Name", the result is " Name".
        if ((mProject.getExpert() != null)
                && (mProject.getExpert().length() > 0) && ((model.getProperties().getAccessKey() & 0x400L) == 0L)) {
            expert = mProject.getExpert();
        } else if (mOwner != null && ((mOwner.getCustomerSurename() != null) || (mOwner.getCustomer() != null))) {
            if (mOwner.getCustomerSurename() != null) {
                expert = mOwner.getCustomerSurename();
            }
            if (mOwner.getCustomer() != null) {
                expert = expert + " " + mOwner.getCustomer();
            }
        }
        // Stays an empty string when neither source supplies a name.
        printValues.put("SachbearbeiterValue", expert);
        printValues.put("ProjectNameValue", mProject.getProjectName());
        printValues.put("BuildingPartValue", mProject.getBuildingPart());
        printValues.put("PosValue", model.getPosition().getPositionName());
        // Today's date at the time the header is built, not a date stored in the project.
        printValues.put("DatumValue", LocalDate.now().format(formatters));
        printValues.put("ProgramVersionValue", model.getProperties().getProgramName() + " " + model.getProperties().getProgramVersion());
    }

    protected void createDetail() {
    }

    /**
     * The default empty source has one record, so the template is filled once, with parameters
     * only.
     */
    protected JRDataSource getDataSource() {
        return new JREmptyDataSource();

    }

    /**
     * Draws every element of the given plan from the position's drawList into an RGB image and
     * stores it in printValues under key.
     */
    protected void setImage(TubePosition mPosition, String key, int plan) {

        // The default width is two anchor distances; only plans 1 and 4 replace it.
        int width = 2 * TubePosition.DISTANCE_BETWEEN_ANCHORS;
        if (1 == plan) {
            // Example: with DO 300 the width is 500. For a cutout type that is not single, the
            // width becomes twice the double X distance instead.
            width = (mPosition.getDO() * 5) / 3;
            if (!mPosition.getAussparungsType().isSingleType()) {
                width = 2 * mPosition.getDistDoubleX();
            }
        }

        if (4 == plan) {
            width = (mPosition.getDO() * 5) / 3;
        }

        // The height is DO+10 for every plan, which gives a little margin below the drawing.
        BufferedImage bImage = new BufferedImage(width, mPosition.getDO() + 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D pG2D = bImage.createGraphics();

        pG2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        pG2D.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        pG2D.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        pG2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        // setBackground alone does not clear the image, so clearRect fills the TYPE_INT_RGB pixels
        // with white before drawing.
        pG2D.setBackground(Color.white);
        pG2D.clearRect(0, 0, width, mPosition.getDO() + 10);
        // Moves the origin to the horizontal centre and DO/2 down, so elements are drawn around
        // the image centre.
        pG2D.translate(width / 2, mPosition.getDO() / 2);
        for (I_GraphicElement ge : mPosition.getDrawList()) {
            // The first pass draws each element of this plan except print measure lines; elements
            // with a null key are drawn too.
            if (ge.getPlan() == plan) {
                // # don't paint print measurelines here
                if ((ge.getKey() != null && !ge.getKey().startsWith("SHAPE_MEASURELINE_")) || ge.getKey() == null) {
                    ge.draw(pG2D, plan);
                }
            }
        }

        // The order front image gets no measure lines. Other keys get a second pass so the measure
        // lines paint on top of the shapes.
        if (!"ImageFrontOrder".equals(key)) {
            for (I_GraphicElement ge : mPosition.getDrawList()) {
                if (ge.getPlan() == plan) {
                    // # paint printmeasurelines
                    if (ge.getKey() != null && ge.getKey().startsWith("SHAPE_MEASURELINE_")) {
                        // The filtering by plan and key continues in drawPrintMeasureLines.
                        drawPrintMeasureLines(ge, pG2D, plan);
                    }
                }
            }
        }

        // # close graphic context
        pG2D.dispose();
        // order printing: positions solved without a tube get the fixed anchor type image
        if ((PRINT_ACTION == ACTION_PRINT_PREVIEW_BESTELLUNG)
                && (model.getPosition().hasTwoSolutions())
                && (!model.getPosition().isSolutionWithAncotube())) {
            try {
                // Replaces the drawn image completely; if the read throws an IOException, the
                // drawn image is kept.
                bImage = ImageIO.read(getClass().getResourceAsStream("/com/dradaren/ancotube/icons/anchorTypeImage.PNG"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stored in both cases, so the template always finds a value under this key.
        printValues.put(key, bImage);
    }

    /**
     * The footer values are constants and do not depend on the model or the project.
     */
    protected void createFooter() {
        printValues.put("FooterTitleDE", "Administration + Produktion");
        printValues.put("FooterTitleFR", "Succursale technique");
        printValues.put("FirmName1", "EXAMPLECORP NORD");
        printValues.put("AddressExtension1", "Spezialbewehrungen");
        printValues.put("Address1", "Musterstrasse 1");
        printValues.put("Location1", "CH-0000 Musterstadt");
        printValues.put("Tel1", "Tel.     +41 00 000 00 00");
        printValues.put("Fax1", "Fax     +41 00 000 00 01");
        printValues.put("Web1", "www.firm.example");
        printValues.put("FirmName2", "EXAMPLECORP OUEST");
        printValues.put("AddressExtension2", "Armatures spéciales");
        printValues.put("Address2", "Rue d'Exemple 1");
        printValues.put("Location2", "CH-0000 Ville-Exemple/FR");
        printValues.put("Tel2", "Tel.     +41 00 000 00 02");
        printValues.put("Fax2", "Fax     +41 00 000 00 03");
        printValues.put("Mail1", "info@firm.example");
        printValues.put("Mail2", "offerte@firm.example");
        printValues.put("Mail3", "bestellungen@firm.example");
        printValues.put("Mail4", "technik@firm.example");
        printValues.put("Mail5", "offre@firm.example");
        printValues.put("Mail6", "commande@firm.example");
        printValues.put("Mail7", "vente@firm.example");
        printValues.put("Mail8", "technique@firm.example");
    }

    /**
     * Liefert ein Dokument zum Printen
     *
     * @param command Befehl
     * @return Druckdokument
     */
    public static JasperPrintDocument getPrintDocument(String command) {
        // Parsing happens before the try, so a non-numeric command throws NumberFormatException to
        // the caller. A number that matches no case returns null.
        int theCommand = Integer.parseInt(command);
        try {
            switch (theCommand) {
                case ACTION_PRINT_PREVIEW_BEMESSUNG:
                    return new JasperPrintBemessungsblatt();
                case ACTION_PRINT_PREVIEW_MONTAGE:
                    return new JasperPrintMontage();
                case ACTION_PRINT_PREVIEW_SUBMISSION:
                    return new JasperPrintSubmission();
                case ACTION_PRINT_PREVIEW_BESTELLUNG:
                    return new JasperPrintBestellung();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
        return null;
    }

    /**
     * Expects an element whose key starts with SHAPE_MEASURELINE_ and which is an
     * AShapeDimensionLine, because of the cast. The bold 16 font is set on the element itself,
     * before the decision to draw, so it stays on that element.
     */
    public void drawPrintMeasureLines(I_GraphicElement ge, Graphics2D pG2D, int plan) {
        ((AShapeDimensionLine) ge).setDimensionLineFont(new Font("SansSerif", Font.BOLD, 16));

        //## measurelines drawed for special cases

        if ((!model.getPosition().hasTwoSolutions())
                || (model.getPosition().hasTwoSolutions() && model.getPosition().isSolutionWithAncotube())) {

            // Plan 4 and plan 2 each draw only their own listed keys; for any other plan no
            // measure line is drawn.
            if (plan == 4) {
                if (ge.getKey().equals("SHAPE_MEASURELINE_DO")
                        || ge.getKey().equals("SHAPE_MEASURELINE_HA")
                        || ge.getKey().equals("SHAPE_MEASURELINE_Y")
                        || ge.getKey().equals("SHAPE_MEASURELINE_DIAM1")
                        || ge.getKey().equals("SHAPE_MEASURELINE_DIAM4")
                        || ge.getKey().equals("SHAPE_MEASURELINE_DIST2")
                        || ge.getKey().equals("SHAPE_MEASURELINE_DIST3")) {
                    ge.draw(pG2D, plan);
                }

            }
            else if (plan == 2) {
                if (ge.getKey().equals("SHAPE_MEASURELINE_E")
                        || ge.getKey().equals("SHAPE_MEASURELINE_EL")
                        || ge.getKey().equals("SHAPE_MEASURELINE_ER")
                        || ge.getKey().equals("SHAPE_MEASURELINE_DIAM2")
                        || ge.getKey().equals("SHAPE_MEASURELINE_DIAM3")
                        || ge.getKey().equals("SHAPE_MEASURELINE_DIST1")
                        || ge.getKey().equals("SHAPE_MEASURELINE_DIST4")
                        || ge.getKey().equals("SHAPE_MEASURELINE_DIAMETER_ANCHOR")
                        || ge.getKey().equals("SHAPE_MEASURELINE_AUS")) {
                    ge.draw(pG2D, plan);
                }

            }
        }

    }

    /**
     * Makes a 48 by 24 image with an alpha channel, filled entirely with color1, and writes the
     * colour string in 10-point Dialog at x 6 with baseline y 12.
     */
    public BufferedImage getColorCode(ColorItem colorItem, Color fontColor) {
        BufferedImage img = new BufferedImage(48, 24, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g2d = img.createGraphics();
        g2d.setColor(colorItem.color1);
        g2d.fillRect(0, 0, 48, 24);
        g2d.setFont(new Font("Dialog", Font.PLAIN, 10));
        g2d.setColor(fontColor);
        g2d.drawString(colorItem.getColorStr(), 6, 12);
        g2d.dispose();
        return img;
    }

    /**
     * Tags the line with plan and key, which setImage and drawPrintMeasureLines filter on; it is
     * treated as a print measure line only when key starts with SHAPE_MEASURELINE_.
     */
    public AShapeDimensionLine createDimensionLine(double pX, double pY, double pX1, double pY1, int pLineDistance, String key, int plan) {
        AShapeDimensionLine dimensionLine = new AShapeDimensionLine(pX, pY, pX1, pY1);
        dimensionLine.setLineDistance(pLineDistance);

        dimensionLine.setPlan(plan);
        dimensionLine.setKey(key);
        return dimensionLine;
    }

    @Override
    public void windowActivated(WindowEvent e) {
    }

    @Override
    public void windowClosed(WindowEvent e) {
        // Acts only when the parent is a Dialog. It restores the saved modality, then hides and
        // shows the dialog, because a modality change on a visible dialog takes effect only when
        // it is shown again.
        if (mParent instanceof Dialog) {
            Dialog parentDialog = (Dialog) mParent;

            parentDialog.setModalityType(mModalType);
            parentDialog.setVisible(false);
            parentDialog.setVisible(true);
        }
    }

    @Override
    public void windowClosing(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }

    @Override
    public void windowOpened(WindowEvent e) {
    }

    /**
     * Empty by default; each subclass returns its compiled template's file name, which createPdf
     * appends to the templates path.
     */
    public String getTemplateName() {
        return "";
    }

    /**
     * Empty by default; the base createHeader puts this value into DocumentTitle.
     */
    public String getTitle() {
        return "";
    }

}
