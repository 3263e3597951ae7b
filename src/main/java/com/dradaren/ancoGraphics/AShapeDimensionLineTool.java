package com.dradaren.ancoGraphics;

/**
 * Dimension line used by the dimension line tool.
 *
 */
public class AShapeDimensionLineTool
			extends AShapeDimensionLine 
{
	
	/**
	 * Fixed so serialized instances stay compatible with this class.
	 */
	static final long serialVersionUID = 533293094193972452L;

	/**
     * Create a new dimension line.
     */
public AShapeDimensionLineTool ()
  {
    // The no-arg constructor overrides the key with the tool key; the other constructors keep the
    // key that is passed in.
    setKey(AGraphicsConstants.KEY_DIMENSION_LINE_TOOL);
  } // AShapeDimensionLineTool
	
	/**
     * Create a new dimension line.
     * @param pKey key parameter of the element
     */
	public AShapeDimensionLineTool ( String pKey )
	{
		super(pKey);
	} // AShapeDimensionLineTool
	
    /**
     * Create a new dimension line.
     * @param pKey key parameter of the element
     * @param pHeadType head type
     * @see #HEAD_DOT
     * @see #HEAD_TRIANGLE
     */
	public AShapeDimensionLineTool ( String pKey, int pHeadType )
	{
		super(pKey, pHeadType);
	} // AShapeDimensionLineTool
  
  /**
   * Create a new dimension line.
   * @param pX1 start point (x coordinate)
   * @param pY1 start point (y coordinate)
   * @param pX2 end point (x coordinate)
   * @param pY2 end point (y coordinate)
   */
  public AShapeDimensionLineTool ( double pX1, double pY1, double pX2, double pY2 )
  {
  	super(pX1, pY1, pX2, pY2);
  } //AShapeDimensionLineTool
	
    /**
     * Create a new dimension line.
     * @param pX1 start point (x coordinate)
     * @param pY1 start point (y coordinate)
     * @param pAngle line angle to draw the line (radian).
     * @param pLength length of the line
     */
  public AShapeDimensionLineTool ( double pX1, double pY1, double pAngle, int pLength )
  {
  	super(pX1, pY1, pAngle, pLength);
  } // AShapeDimensionLineTool
  
  	/** 
   * The tools are erased after use!
   * @return boolean, <B>true</B> if erasable, otherwise <B>false</B>
   * @see com.dradaren.ancoGraphics.ADefaultGraphicElement#isErasable()
   */
  public boolean isErasable ()
  {
  	// Always erasable, so the editor can remove the line once the tool has been used.
  	return true;
  } // isErasable
	
} // class AShapeDimensionLineTool
