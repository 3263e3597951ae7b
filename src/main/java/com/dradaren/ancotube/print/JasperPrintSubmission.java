/*
 * Builds the submission report and also serves as its own JasperReports data source. createHeader
 * fills labels, project and engineer values and records how many rows the print list holds.
 * createDetail fetches that list, so both must run before the report engine calls next and
 * getFieldValue. Each row is one stock entry, read through the shared index that next advances.
 */
package com.dradaren.ancotube.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.project.dao.AddressNode;

import com.dradaren.ancotube.database.AStock;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class JasperPrintSubmission extends JasperPrintDocument implements JRDataSource {

	/**
	 * This is the row cursor. It starts at -1 so that the first next() moves to row 0.
	 */
	int index = -1;
	int posStartIndex = -1;
	/**
	 * Holds the row count read from the print list during createHeader. next() stops once index
	 * reaches it.
	 */
	int posCount = 0;
	private List<AStock> stockList;

	@Override
	protected void createHeader() {
		super.createHeader();

		PRINT_ACTION = ACTION_PRINT_PREVIEW_SUBMISSION;

		// Resolves the contractor address, the delivery address and posCount before the header
		// values are built.
		getProjectInformation();

		printValues.put("DocumentTitle", ATextResource.getText("PRINT_SUBMISSION"));
		printValues.put("DocumentTitle3", ATextResource.getText("LABEL_MAIN_TITLE"));
		printValues.put("DocumentEmail", "sales@vendor.example");
		printValues.put("MailLanguage", ATextResource.getText("PRINT_MAIL_LANGUAGE"));

		printValues.put("ProjectName", ATextResource.getText("PRINT_PROJEKT"));

		printValues.put("ProjectNameValue", mProject.getProjectName());

		printValues.put("VendorTitle", ATextResource.getText("PRINT_SUBMISSION_LIEFERANT"));
		printValues.put("VendorFirm", ATextResource.getText("PRINT_SUBMISSION_DRADAREN"));

		printValues.put("SubmissionHeader", ATextResource.getText("PRINT_SUBMISSION_HEADER"));
		printValues.put("SubmissionPosition", ATextResource.getText("PRINT_SUBMISSION_POSITION"));

		printValues.put("CheckResultsTitle", ATextResource.getText("PRINT_PLAUSI"));

		printValues.put("PageNumber", ATextResource.getText("PRINT_SUBMISSION_SEITE"));

		printValues.put("BuildingPartValue", mProject.getPlanNumber());

		printValues.put("Engineer", ATextResource.getText("PRINT_INGENIEUR_BUERO"));
		// The engineer block is set only when an external engineer exists. It holds the firm, the
		// street address, and "ZIP location" on three lines.
		if (mProject.getExternEngineer() != null) {
			printValues.put("EngineerValue", mProject.getExternEngineer().getFirm() + "\n" + mProject.getExternEngineer().getAddress()
					+ "\n" + mProject.getExternEngineer().getZIP() + " " + mProject.getExternEngineer().getLocation());
		}

	}

	@Override
	protected void createDetail() {
		// getFieldValue indexes this list with the row cursor, so it must hold at least posCount
		// entries.
		stockList = model.getPrintList();

		printValues.put("SpecialTextAnchor", ATextResource.getText("PRINT_SPECIAL_SUBMISSION_TEXT"));
	}

	private void getProjectInformation() {
		// Only the direct children of the project tree's root are scanned. A later address node
		// with the same ID overwrites an earlier one.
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

		posCount = model.getPrintList().size();

	}

	@Override
	public String getTemplateName() {
		return "tubeSubmission.jasper";
	}

	@Override
	public String getTitle() {
		return ATextResource.getText("PRINT_SUBMISSION");
	}

	@Override
	public Object getFieldValue(JRField field) throws JRException {

		// Looks up the current row, which is valid only after next() has returned true.
		AStock stock = stockList.get(index);

		String obenUnten = "";
		// A type containing "TU" is labelled as the bottom element, and any other type as the top.
		if (stock.getType().contains("TU")) {
			obenUnten = ATextResource.getText("PRINT_SUBMISSION_UNTEN");
		} else {
			obenUnten = ATextResource.getText("PRINT_SUBMISSION_OBEN");
		}

		// Rows whose stock is not selected print empty strings in every field, as do unknown field
		// names.
		if (stock.isSelected() == true) {

			if (field.getName().equals("pos_id")) {
				return stock.getPositionName();
			} else if (field.getName().equals("ColLieferantText")) {
				return ATextResource.getText("PRINT_Titel2");
			} else if (field.getName().equals("ColAmount")) {
				// The amount is cast to int, so any fractional part is dropped.
				return ((int) stock.getAmount()) + " " + ATextResource.getText("PRINT_PICES");
			} else if (field.getName().equals("ColType")) {
				return stock.getType() + " " + obenUnten;
			} else if (field.getName().equals("ColPosition")) {

				// The number is ".1" followed by the 1-based row, zero-padded to two digits below
				// 10. Index 0 gives ".101", index 9 gives ".110" and index 11 gives ".112".
				String num = ".1" + (index + 1);
				if (index + 1 < 10) {
					num = ".1" + String.format("%02d", (index + 1));
				}

				return num;
			} else if (field.getName().equals("bemerkung")) {
				return stock.getComment();
			}
		}

		return "";
	}

	@Override
	public boolean next() throws JRException {
		// Advances first, then reports whether the new index is still below posCount. With 3 rows
		// it returns true for 0, 1 and 2, and false at 3.
		index++;

		return (posCount > index);
	}

	@Override
	protected JRDataSource getDataSource() {
		// The report reads its rows through this object's next and getFieldValue.
		return this;
	}
}
