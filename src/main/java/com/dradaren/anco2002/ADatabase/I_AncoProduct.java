package com.dradaren.anco2002.ADatabase;

import com.dradaren.anco2002.APosition;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Common contract for anchor products. Lengths and distances are given in mm.
 */
public interface I_AncoProduct extends Serializable
{
	
	/**
	 * get the type of the product
	 * 
	 * @return The type.
	 */
	public String getTyp();
	
	/**
	 * @return the key of the product
	 */
	public String getKey();
	
	/**
	 * set the distance of the anchor bolt from the border of the foundation (if this reduction is a-priori used for the selection)
	 * 
	 * @param pDA
	 *            distance to the border in [mm]
	 */
	public void setDA(int pDA);
	
	/**
	 * get the distance of the anchor bolt from the border of the foundation (based only on the easy selection through the advanced search cfg)
	 * 
	 * @return distance to the border in [mm]
	 */
	public int getDA();
	
	/**
	 * gets the minimal possible H value for this system element
	 * 
	 * @return minimal concrete cover of the system if ancobolt profile is in lateral direction; if ancobolt profile is in longitudinal direction: twice of the minimal concrete cover, but without anchor diameter
	 */
	public int getH();
	
	/**
	 * sets the H of the element
	 * 
	 * @param pH
	 *            the minimal concrete cover of the rebar and the element
	 */
	public void setH(final int pH);
	
	/**
	 * calculates the h-value for the given slab height for non-stahlpilz elements, the h of an stahlpilz element is only dependent on the ankerbolzen
	 * 
	 * @param pSlabHeight
	 *            height of the slab
	 * @return the h-value depending on the given slab height or -1 in case of an error
	 */
	public int calculateH(final APosition pSlabHeight);
	
	/**
	 * sets the number of shear studs of this system element (could also be reinforcment or ...)
	 * 
	 * @param pNS
	 *            number of shear studs of the system element
	 */
	public void setNS(final int pNS);
	
	/**
	 * get the number of shear studs of this system element
	 * 
	 * @return number of shear studs
	 */
	public int getNS();
	
	/**
	 * sets the x-component of the compressive load for a composite slab element (default 0)
	 * 
	 * @param pCompressiveX
	 *            the compressive load (x-component) of the element
	 */
	public void setXC(final int pCompressiveX);
	
	/**
	 * get the compressive load for a composite slab element
	 * 
	 * @return compressive load of the system element defined by the user
	 */
	public int getXC();
	
	/**
	 * sets the coresponding x-component of the compressive load to this element (default 0)
	 * 
	 * @param pCompressiveXN
	 *            the corresponding compressive load of the element
	 */
	public void setXCN(final int pCompressiveXN);
	
	/**
	 * get the corresponding normal pressure of the compressive load for a composite slab
	 * 
	 * @return corresponding normal pressure to the compressive load
	 */
	public int getXCN();
	
	/**
	 * get the decked composite slab number
	 * 
	 * @return decked composite slab number
	 */
	public int getNC();
	
	/**
	 * set the decked composite slab number
	 * 
	 * @param pNC
	 *            - decked composite slab number
	 */
	public void setNC(final int pNC);
	
	/**
	 * set the actual tensile load, only used if the ns is set by th euser manually
	 * 
	 * @param pXD
	 *            the given tensile load
	 */
	public void setXD(final int pXD);
	
	/**
	 * gets the actual tensile load, only of interest if user set the ns manually
	 * 
	 * @return the given tensile load
	 */
	public int getXD();
	
	/**
	 * gets the number of anchor dowels
	 * 
	 * @return the number of anchor dowels
	 */
	public int getND();
	
	/**
	 * sets the number of anchor dowels
	 * 
	 * @param pND
	 *            the number of anchor dowels
	 */
	public void setND(final int pND);
	
	/**
	 * sets the number of supplementary reinforcement
	 * 
	 * @param pNE
	 *            the number of supplementary reinforcement
	 */
	public void setNE(final int pNE);
	
	/**
	 * gets the number of supplementary reinforcement
	 * 
	 * @return the number of supplementary reinforcement
	 */
	public int getNE();
	
	/**
	 * get the length/height information of the element (for shear stud: h, for PSD: l)
	 * 
	 * @return the length of the item in [mm]
	 */
	public int getL();
	
	/**
	 * get the true length of the system element, for all stahlpilz the equivalent of getL(), for all other system elements the given true length is returned
	 * 
	 * @return the true length of the system element
	 */
	public int getTrueLength();
	
	/**
	 * gets the shear capacity of the composite dradaren connector for the given steel grade and slab height
	 * 
	 * @return value of the shear capacity if this profile as an dradaren connector
	 */
	public double getAnkerQuerschnitt();
	
	/**
	 * gets the tolerance of the montage in Z-direction allowed by this system element
	 * 
	 * @return montage tolerance of this system element
	 */
	public int getMontageToleranz();
	
	/**
	 * sets the slab depth (= slab thickness - TQ - cover) needed for the MeF case
	 * 
	 * @param pMeD
	 *            slab depth used for the case MeF
	 */
	public void setMeD(final int pMeD);
	
	/**
	 * gets the slab depth (= slab thickness - TQ - cover) needed for the MeF case
	 * 
	 * @return slab depth used for the case MeF
	 */
	public int getMeD();
	
	/**
	 * set the type of the inserted item
	 * 
	 * @param pMeType
	 *            type of the inserted item for the MeF case
	 */
	public void setMeType(final String pMeType);
	
	/**
	 * get the type of the inserted item
	 * 
	 * @return type of the inserted item for the MeF case
	 */
	public String getMeType();
	
	/**
	 * set the location of the inserted item
	 * 
	 * @param pMeLocation
	 *            location (top, bottom) of the inserted item for
	 */
	public void setMeLocation(final int pMeLocation);
	
	/**
	 * get the location of the inserted item
	 * 
	 * @return location (top, bottom) of the inserted item for the MeF case
	 */
	public int getMeLocation();
	
	/**
	 * get the list of all distances of the anchors from the center in Y and Z (only for PSD and WSD)
	 * 
	 * @return the list of all y- and z- values of the center of the anchor bolt for all possible anchor bolts for the current element
	 */
	public ArrayList<Integer> getAnchorDistanceList();
	
	/**
	 * get the ID of the type
	 * 
	 * @return the ID of the type
	 */
	public int getTypeID();
	
	/**
	 * sets the ID of the type
	 * 
	 * @param pTypeId
	 *            the ID of the type.
	 */
	public void setTypeID(int pTypeId);
	
	/**
	 * @return the typenBezeichnung (name of profile)
	 */
	public String getTypenBezeichnung();
	
	/**
	 * set the type name of the product
	 * 
	 * @param pTypenBezeichnung
	 *            the typenBezeichnung to set
	 */
	public void setTypenBezeichnung(String pTypenBezeichnung);
	
	/**
	 * gets the used norm of the element
	 * 
	 * @return norm used for this element
	 */
	public String getNorm();
	
	/**
	 * get the terminology of the design of this element
	 * 
	 * @return terminology used for this element
	 */
	public String getTerminologie();
	
	/**
	 * a string reepresentation of this product, normaly the type
	 * 
	 * @return a string-representation of this element
	 */
	public String toString();
}
