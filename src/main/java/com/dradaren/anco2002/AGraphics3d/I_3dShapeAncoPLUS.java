package com.dradaren.anco2002.AGraphics3d;

import com.dradaren.pps.dao.ProductionProcess;

/**
 * Interface definition of a 3d-Shape which belongs to an AncoPLUS and so it has a length and a production process.
 */
public interface I_3dShapeAncoPLUS {
	/**
	 * The length of this shape.
	 * 
	 * @return length
	 */
	public int getLength();
	/**
	 * Implementations in this package only store the value; callers must rebuild the shape
	 * themselves.
	 */
	public void setLength(int pLength);

	/**
	 * The diameter of this shape.
	 *
	 * @return diameter
	 */
	public int getDiameter();

	/**
	 * Define the <code>ProductionProcess</code> which belongs to this <code>I_3dShapeAncoPLUS</code> 
	 * 
	 * @param pProductionProcess the <code>ProductionProcess</code>
	 * @return <code>boolean</code> <b>true</b>if props are consistent, otherwise <b>false</b>
	 */
	public abstract boolean setProductionProcess(ProductionProcess pProductionProcess);

	/**
	 * Get the <code>ProductionProcess</code> which belongs to this <code>I_3dShapeAncoPLUS</code> 
	 * 
	 * @return <code>ProductionProcess</code>
	 */
	public abstract ProductionProcess getProductionProcess();

}
