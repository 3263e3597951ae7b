/*
 * Builds the order sheet. It fills the header parameters from the project, from its address tree
 * and from the current tube position, then acts as its own JasperReports data source, yielding one
 * report row per entry of the controller's print list. The base createPdf calls createHeader, then
 * createDetail, then createFooter, and only then fills the report. That order matters here:
 * createHeader counts the rows into posCount and sets the static PRINT_ACTION that setImage
 * checks, and createDetail stores the list that getFieldValue reads. During the fill, next and
 * getFieldValue take turns over the shared index.
 */
package com.dradaren.ancotube.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.project.dao.AddressNode;

import com.dradaren.ancotube.database.AStock;
import com.dradaren.ancotube.gui.controls.ColorItem;
import com.dradaren.ancotube.util.AncotubeConstants;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * Acts both as the document and as the JRDataSource. getDataSource hands out this same instance,
 * so the row cursor lives in the object, and nothing here resets it between fills.
 */
public class JasperPrintBestellung extends JasperPrintDocument implements AncotubeConstants, JRDataSource {

    /**
     * Cursor into stockList. It starts at -1 so that the first next() moves it to row 0 before any
     * getFieldValue call.
     */
    int index = -1;
    int posStartIndex = -1;
    /**
     * Row count, taken from the print list size in getProjectInformation; next() returns false
     * once index reaches it.
     */
    int posCount = 0;
    private List<AStock> stockList;
    /**
     * Parameter key under which setImage stores the front view. getFieldValue reads the same key
     * for formImage, so every row shows the same image.
     */
    private String imageFrontOrder = "ImageFrontOrder";

    @Override
    protected void createHeader() {
        // The base header runs first, so keys written below (DocumentTitle, EngineerValue,
        // ProjectNameValue and others) replace its values in printValues.
        super.createHeader();
        // Must be set before setImage, which swaps in the fixed anchor type image only when
        // PRINT_ACTION equals the order action. The field is static, so the value stays set after
        // this document.
        PRINT_ACTION = ACTION_PRINT_PREVIEW_BESTELLUNG;
        // Fills mContractorAddress and mDeliveryAddress, which the address values below need, and
        // sets posCount.
        getProjectInformation();
        // Plan 4 with this key gives a width of DO*5/3 and leaves out the print measure lines.
        setImage(model.getPosition(), imageFrontOrder, 4);
        printValues.put("ProjectQRCode_0", model.getImageQRCodeHeader());
        printValues.put("DocumentTitle", ATextResource.getText("PRINT_BESTELLBLATT"));
        printValues.put("DocumentTitle3", ATextResource.getText("LABEL_MAIN_TITLE"));
        printValues.put("DocumentEmail", "verkauf@firm.example");
        printValues.put("MailLanguage", ATextResource.getText("PRINT_MAIL_LANGUAGE"));
        printValues.put("Expert", ATextResource.getText("PRINT_SACHBEARBEITER"));
        printValues.put("ExpertValue", mProject.getExpert());
        printValues.put("ProjectName", ATextResource.getText("PRINT_PROJEKT"));
        printValues.put("ProjectNameValue", mProject.getProjectName());
        printValues.put("PlanNumber", ATextResource.getText("PRINT_PLAN_NR"));
        printValues.put("PlanNumberValue", mProject.getPlanNumber());
        printValues.put("ListNumber", ATextResource.getText("PRINT_LISTE_NR"));
        printValues.put("ListNumberValue", mProject.getListNumber());
        printValues.put("Liefertermin", ATextResource.getText("PRINT_LIEFERTERMIN"));
        printValues.put("LieferterminValue", mProject.getLieferTermin());
        printValues.put("Bestelldatum", ATextResource.getText("PRINT_BESTDATUM"));
        printValues.put("BestelldatumValue", mProject.getBestellTermin());
        printValues.put("gezeichnet", ATextResource.getText("PRINT_GEZEICHNET"));
        printValues.put("gezeichnetValue", mProject.getExpert());
        printValues.put("geprüft", ATextResource.getText("PRINT_GEPRUEFT"));
        printValues.put("geprüftValue", mProject.getExpert());
        printValues.put("Engineer", ATextResource.getText("PRINT_INGENIEUR_BUERO"));
        // Without an external engineer, EngineerValue keeps whatever the base header put there
        // from the owner. When present, the value has three lines: firm, then address, then ZIP
        // and location.
        if (mProject.getExternEngineer() != null) {
            printValues.put("EngineerValue", mProject.getExternEngineer().getFirm() + "\n" + mProject.getExternEngineer().getAddress()
                    + "\n" + mProject.getExternEngineer().getZIP() + " " + mProject.getExternEngineer().getLocation());
        }
        printValues.put("Contractor", ATextResource.getText("PRINT_BAUUNTERNEHMER"));
        if (mContractorAddress != null) {
            printValues.put("ContractorValue", mContractorAddress.getFirm() + "\n" + mContractorAddress.getAddress()
                    + "\n" + mContractorAddress.getZIP() + " " + mContractorAddress.getLocation());
        }
        printValues.put("Delivery", ATextResource.getText("PRINT_LIEFERADRESSE"));
        if (mDeliveryAddress != null) {
            printValues.put("DeliveryValue", mDeliveryAddress.getFirm() + "\n" + mDeliveryAddress.getAddress()
                    + "\n" + mDeliveryAddress.getZIP() + " " + mDeliveryAddress.getLocation());
        }
    }

    @Override
    protected void createDetail() {
        // Must be set before the fill starts, because getFieldValue looks up rows in this list by
        // index.
        stockList = model.getPrintList();
        printValues.put("Bezeichnung", ATextResource.getText("PRINT_BEZEICHNUNG"));
        printValues.put("Type", ATextResource.getText("PRINT_TYPE"));
        printValues.put("anzahl", ATextResource.getText("PRINT_ANZAHL"));
        printValues.put("Bemerkung", ATextResource.getText("PRINT_REMARK"));
        printValues.put("FormTube", ATextResource.getText("PRINT_FORM"));
        printValues.put("Farbcode", ATextResource.getText("PRINT_COLOUR"));
    }

    /**
     * Looks only at direct children of the project tree root, and a later matching node overrides
     * an earlier one. If no node matches, an address keeps its previous value.
     */
    private void getProjectInformation() {
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) model.getProjectTree().getRoot();
        int childCount = treeNode.getChildCount();
        for (int ii = 0; ii < childCount; ii++) {
            DefaultMutableTreeNode leaf = (DefaultMutableTreeNode) treeNode.getChildAt(ii);
            if (leaf.getUserObject() instanceof AddressNode) {
                AddressNode adr = (AddressNode) leaf.getUserObject();
                if (adr.getAddressID().equals("DEFAULT_BAUUNTERNEHMER")) {
                    mContractorAddress = (AAddress) adr.getAddress();
                } else if (adr.getAddressID().equals("DEFAULT_LIEFERADRESSE")) {
                    mDeliveryAddress = (AAddress) adr.getAddress();
                }
            }
        }
        // This is a separate getPrintList call from the one in createDetail, so the row count and
        // the row list agree only while the list is unchanged between the two calls.
        posCount = model.getPrintList().size();
    }

    @Override
    public String getTemplateName() {
        return "tubeBestellung.jasper";
    }

    @Override
    public String getTitle() {
        return ATextResource.getText("PRINT_BESTELLBLATT");
    }

    @Override
    public Object getFieldValue(JRField field) throws JRException {
        // index is within range here because the fill asks for fields only after next() has
        // returned true.
        AStock stock = stockList.get(index);
        Object fieldValue = "";
        // An unselected entry still produces a row, but every one of its fields is an empty
        // string.
        if (stock.isSelected()) {
            if (field.getName().equals("pos_id")) {
                fieldValue = stock.getPositionName();
            } else if (field.getName().equals("ColQRCode")) {
                fieldValue = stock.getCodeImage();
            } else if (field.getName().equals("Bezeichnung")) {
                fieldValue = "ancoTUBE";
            } else if (field.getName().equals("type")) {
                fieldValue = stock.getType();
            } else if (field.getName().equals("anzahl")) {
                // The cast to int drops any fractional part, so an amount of 2.9 prints as "2".
                fieldValue = Integer.toString((int) stock.getAmount());
            } else if (field.getName().equals("bemerkung")) {
                fieldValue = stock.getComment();
            } else if (field.getName().equals("formImage")) {
                fieldValue = printValues.get(imageFrontOrder);
            } else if (field.getName().equals("farbcode")) {
                // Swatch image from getColorCode; the text colour comes from
                // ColorItem.getFontColor for the entry's color1.
                fieldValue = getColorCode(stock.getColorItem(), ColorItem.getFontColor(stock.getColorItem().color1));
            }
        }
        return fieldValue;
    }

    @Override
    public boolean next() throws JRException {
        ++index;
        // Example with posCount 3: successive calls move index to 0, 1 and 2 and return true, then
        // the call that moves it to 3 returns false.
        return posCount > index;
    }

    @Override
    protected JRDataSource getDataSource() {
        // Returns this instance instead of the base class's empty source, so the rows come from
        // next and getFieldValue.
        return this;
    }

}
