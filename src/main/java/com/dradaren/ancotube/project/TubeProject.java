/*
 * Project type for the tube application. It adds an order date and delivery and contractor
 * addresses to the inherited project. Its delivery-date accessors map onto the inherited delivery
 * date.
 */
package com.dradaren.ancotube.project;

import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.project.dao.ADefaultProject;

import com.dradaren.ancotube.properties.TubeProperties;

import java.io.Serializable;

public class TubeProject extends ADefaultProject implements Serializable {

    /**
     * Transient fields are skipped by Java serialization, so the order date comes back null after
     * deserialization. The delivery date (Liefertermin) is the project's saved delivery date.
     */
    private transient String bestellTermin;

    /**
     * Both addresses stay null until their setter is called.
     */
    private AAddress mDeliveryAddress = null;
    private AAddress mContractorAddress = null;

    public TubeProject(TubeProperties pProperties) {
	super(pProperties);

    }

    /**
     * The dialog and field hooks are overridden with empty bodies, so they do nothing for this
     * project type.
     */
    @Override
    protected void initProjectDialogComponents() {
    }

    @Override
    public void setFields() {
    }

    @Override
    public void getFields() {
    }

    @Override
    public String getFileName() {
	// The project path and toString() are joined with no separator inserted, and the name gets the
	// .atb extension.
	return getProjectPath() + toString() + ".atb";
    }

    public String getLieferTermin() {
	// The value is kept by the inherited delivery date, not by a field of this class.
	return getDeliveryDate();
    }

    public void setLieferTermin(String lieferTermin) {
	setDeliveryDate(lieferTermin);
    }

    public String getBestellTermin() {
	return bestellTermin;
    }

    public void setBestellTermin(String bestellTermin) {
	this.bestellTermin = bestellTermin;
    }

    public AAddress getContractorAddress() {
	return mContractorAddress;
    }

    public void setContractorAddress(AAddress pContractorAddress) {
	mContractorAddress = pContractorAddress;
    }

    public AAddress getDeliveryAddress() {
	return mDeliveryAddress;
    }

    public void setDeliveryAddress(AAddress pDeliveryAddress) {
	mDeliveryAddress = pDeliveryAddress;
    }

}
