/*
 * Prints the single cover page: a product title chosen from the properties, program name and
 * version, today's date, a product image, and the project name and building part. When access key
 * bit 0x400 is set, it also prints a sender and recipient address block. The sender comes from
 * AOwner.loadOwner and the recipient from the properties' customer address, which may be an
 * AAddress or an AbaAddress. Both return paths report one page, and in mode -1 that is returned
 * without printing anything.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.sqlConnect.dao.AbaAddress;

import com.dradaren.anco2002.ADefines;

import java.util.Date;

public class APrintTitelblatt extends APrintDocument {

    public static int create(Integer pPageIndex) {
        // Counting pass: the cover is a single page.
        if (mPrintMode == -1) {
            return 1;
        }

        setFont(APrint.FONT_DIALOG_BOLD_24);
        newLine();
        if (mProperties.isAncoSAN()) {
            trPrint("PRINT_TITELBLATT_ANCOSAN", "50", (byte) 2);
        } else if (mProperties.isAncoplusSchub()) {
        	trPrint("PRINT_TITELBLATT_SCHUB", "50", (byte) 2);        	
        } else {
	        trPrint("PRINT_TITELBLATT", "50", (byte) 2);
        }
        setFont(APrint.FONT_DIALOG_PLAIN_12);
        
        newLine(1.5);
        print(ATextResource.getText("PRINT_PROGRAM") + mProperties.getProgramName() + ", "
            + ATextResource.getText("PRINT_VERSION") + mProperties.getProgramVersion());
        // The printed date is the current time at layout, not a date stored with the project.
        print(ADefines.DATE_FORMATTER.format(new Date()), "100", (byte) 3);
        
        newLine();
        drawLine();
        createFooter(false, false);

        setFont(APrint.FONT_DIALOG_PLAIN_12);
        newLine(5.0);
        tab("25");
        if (mProperties.isAncoSAN()) {
            drawImage(IMAGE_ANCOSAN_TITELBLATT, 0.5);
        } else if (mProperties.isAncoplusSchub()) {
            drawImage(IMAGE_DATENZUSAMMENSTELLUNG_PLUS, 0.35);        	
        } else {
        	drawImage(IMAGE_TITELBLATT, 0.5); 	
        }
        
        newLine(20.0);
        drawLine();
        newLine();
        trPrint("PRINT_PROJEKT");

        setFont(APrint.FONT_DIALOG_BOLD_12);
        println(mProject.getProjectName(), "25");
        drawLine();
        newLine();

        setFont(APrint.FONT_DIALOG_PLAIN_12);
        trPrint("PRINT_BAUTEIL");
        setFont(APrint.FONT_DIALOG_BOLD_12);
        println(mProject.getBuildingPart(), "25");
        drawLine();


        // Sender fields go at tab 10 and recipient fields at tab 50. Each sender field uses print
        // and the matching recipient field uses println, so each pair shares a row.
        if ((mProperties.getAccessKey() & 0x400L) != 0L) {
            setFont(APrint.FONT_DIALOG_PLAIN_12);
            newLine(5.0);
            String addressVonFirm = "";
            String addressVonExpert = "";
            String addressVonAddress = "";
            String addressVonLocation = "";
            // If loading the owner fails, the sender fields not yet assigned stay empty strings,
            // and those set before the failure are kept.
            try { 
                AOwner owner = AOwner.loadOwner();
                addressVonFirm = owner.getFirm();
                addressVonExpert = owner.getCustomerSurename() + " " + owner.getCustomer();
                addressVonAddress = owner.getAddress();
                addressVonLocation = owner.getZIP() + " " + owner.getLocation();
            }
            catch (Exception e) {
            }
            String customerFirm = "";
            String customerSupplement = "";
            String customerAddress = "";
            String customerLocation = "";
            String customerFax = "";
            // A null or any other type leaves every recipient field, including the fax line, as an
            // empty string, so only the labels and sender column show content.
            Object customerObject = mProperties.getCustomerAddress();
            if (customerObject != null && customerObject instanceof AAddress) {
                AAddress customer = (AAddress) customerObject;
                customerFirm = customer.getFirm();
                customerSupplement = customer.getSurname() + " " + customer.getName();
                customerAddress = customer.getAddress();
                customerLocation = customer.getZIP() + " " + customer.getLocation();
                customerFax = "Fax:  " + customer.getFax();
            }
            else if (customerObject != null && customerObject instanceof AbaAddress) {
                AbaAddress customer = (AbaAddress) customerObject;
                customerFirm = customer.getLastName();
                customerSupplement = customer.getSupplement();
                customerAddress = customer.getStreet();
                customerLocation = customer.getPostcode() + " " + customer.getCity();
                customerFax = "Fax:  " + customer.getFax();
            }
            // The recipient column has one line more than the sender column: the fax is printed
            // alone at tab 50.
            trPrint("PRINT_VON");
            print(addressVonFirm, "10");
            trPrint("PRINT_AN", "40");
            println(customerFirm, "50");
            print(addressVonExpert, "10");
            println(customerSupplement, "50");
            print(addressVonAddress, "10");
            println(customerAddress, "50");
            print(addressVonLocation, "10");
            println(customerLocation, "50");
            println(customerFax, "50");
        }
        return 1;
    }
}
