package com.dradaren.anco2002.dao;

import java.io.Serializable;

public class Blech
extends UNPProfil
implements Serializable, Cloneable
{
    static final long serialVersionUID = 4402243966708976616L;

    /**
     * E-modulus regarding EC3 for fundamental performance.
     */
    public static final int ES_FP = 210000;
    
    /**
     * Divisor for calculating yield strength of S355 regarding EC3 for
     * fundamental performance.
     */
    public static final double FSD_FP_DIVISOR = 1.05;
    
    /**
     * specific weight of steel [kg/dm^3].
     */
    public static final double SPECIFIC_WEIGHT = 7.85;
    
    /**
     * C1 is f=(w>gw)(c1): where w is the width (higher dimension). So c1 ist dependent on w.
     * C1 is indentified by a 1-Character value.
     */
    private static final int[] C1 = { 0, 0, 120, 100, 80, 70, 60, 50, 40, 30 };
    

    
    /**
     * Creates a new element.
     * @param pType Type, identifier of the element.
     */
    public Blech( String pType )
    {
        super( null );
        setType( pType );

    }
    
    /**
     * @param pIdentifier
     * @return the C1 supported for the identifier, 0 if not supported.
     */
    public static int getC1( char pIdentifier )
    {
        // Converts an ASCII digit to its index: '0' maps to 0, '9' to 9, so '2' gives C1[2] = 120.
        int id = pIdentifier - 0x30;

        // (1) identifier not supported (<0 or >9):
        if( ( id < 0 ) || ( id > ( C1.length - 1) ) )
            return 0;
            
        return C1[ id ];
    }
    
    /**
     * @param pC1
     * @return maximum supported C1, but must be greater than pC1. So it's not C1. It should be called GW.
     */
    public static int getC1( double pC1 )
    {
        // Scans from the end of the table, whose values fall as the index rises, so the first hit
        // is the smallest table value above pC1; for example pC1 = 75 returns 80.
        for( int ii = C1.length - 1; ii >= 0 ; ii-- )
        {
            if( C1[ ii ] > pC1 )
                return C1[ ii ];
        }
        
        // Returns 0 when no table value exceeds pC1, that is for pC1 of 120 or more.
        return 0;
    }
    
    
    
    public void setC1( String pIdentifier )
    {
    	
        int id = 0;
        
        try
        {
        	// On a parse failure id stays 0, and the range check below then sets C1 to 0 once
        	// more.
        	id = Integer.parseInt( pIdentifier );
        }
        catch( NumberFormatException ex )
        {
        	setC1( 0 );
        }
        
        // (1) identifier not supported (<0 or >9):
        if( ( id < 0 ) || ( id > ( C1.length - 1) ) )
        {
        	setC1( 0 );
        	return;
        }
            
        
        setC1( C1[ id ] );
    }
    
    public String getIdentifierC1()
    {
    	int c1 = getC1();
    	
    	// Reverse lookup of the first matching index; a C1 of 0 yields "0" because index 0 is
    	// scanned first, and a value not in the table yields null.
    	for( int ii = 0; ii < Blech.C1.length; ii++ )
    	{
    		if( Blech.C1[ ii ] == c1 )
    			return String.valueOf( ii );
    	}
    	
    	return null;
    }
    
    /**
     * fills the list with dA values.
     * @return the list filled or not, in case of errors.
     * @throws Exception in case the program logic is off.
     */
    @Override
    public boolean fillListDeltaAs()
    throws Exception
    {
    	// The strips are 1 mm wide, so the list holds one area per millimetre of getHp().
    	int listSize = getHp() / 1;
    	listDeltaAs = new double[ listSize ];
    	
    	// (1) dx invalid, result would not be 1:
    	// (2) list size not even:
    	if( ( ( getHp() % 1 ) != 0 ) ||
    	    ( ( listSize % 2 ) != 0 ) )
    	{
    	    Exception ex = new Exception( "Blech.fillListDeltaAs(): UNP calculation invalid! dx invalid or list size not even" );
    	    throw ex;
    	}
    	
    	double R = getR();
    	double t = getD();
    	double C1 = getC1();
    	double p3x = t; 
    	double p3y = t + R;
    	double p4x = t + R;
    	
    	double areaTotal = 0.0;
			double x = 0.0;    	
			int ii = 0;
				
			int jj = listSize - 1;
			// Only the first half is integrated; each value is mirrored to index jj, which is why
			// the height must be even.
			while( ii < ( listSize / 2 ) )
			{
	    	// INTEGRAL for calculating dA:
				// its only symetric, so we'll calculate for one part only:
	    	int dxCount = (int)( 1.0 / DX );
	    	
	    	double dA = 0.0;
				// x defines the sum in y-dircetion:
	    	
				// (0) init:
				listDeltaAs[ ii ] = 0.0;
				
				for( int nn = 0; nn < dxCount; nn++ )
				{
					// DX comes from the superclass; dxCount sub-steps of DX cover each 1 mm strip,
					// and every sub-step is sampled at its midpoint x + DX / 2.
					x = ii * 1 + nn * DX;
					// (1) out of the bending radius:
					if( x >= p4x )
					{
	    			dA = t * DX;
					}
					else // within the bending radius:
					if( x >= p3x )
					{
		    		dA = Math.sqrt( Math.pow( R + t, 2 ) - Math.pow( p4x - ( x + DX / 2 ), 2 ) ) * DX -
			    	     Math.sqrt( Math.pow( R, 2 ) - Math.pow( p4x - ( x + DX / 2 ), 2 ) ) * DX;
					}
					else // top part of bending radius.
					{
						double a1 = ( C1 - p3y ) * DX;
	    			double a2 = Math.sqrt( Math.pow( R + t, 2 ) - Math.pow( p4x - ( x + DX / 2 ), 2 ) ) * DX;
	    			
	    			dA = a1 + a2;
					}
					
					
	        listDeltaAs[ ii ] += dA;
				}
				
			  // system is symetric regarding x value!
				listDeltaAs[ jj ] = listDeltaAs[ ii ];
				
				areaTotal += listDeltaAs[ ii ] + listDeltaAs[ jj ];
				
				ii++;
				jj--;
			}
			
    	// check if the area's differ more than 1% !
    	if( ( Math.abs( getFlaeche() - areaTotal ) / getFlaeche() ) > 0.01 )
    	{
    		System.err.println( "UNP calculation! Differenz between A and the summery of all dA is > 1%:" );
    		System.err.println( "    sum(dA)=" + areaTotal + " A=" + getFlaeche() );
    		return false;
    	}
    	else
    	{
    		return true;
    	}
    }

  /**
   * Calculates the area of the sheet [mm^2] exactly.
   *
   */
  public void calculateArea()
  {
  	double C1 = getC1();
  	double H = getHp();
  	double t = getD();
  	double R = getR();
  	double R2 = R + t;

  	// INFO: all heights correspond with the width (y).
  	double aC = 2.0 * t * ( C1 - R2 ); // line, box.
  	// Straight web length is the height minus the outer bend radius at both ends.
  	double aH = t * ( H - 2 * R2 ); // must be the height which is not bended:
  	// Quarter annulus of each bend; the two corners together give pi/2 * (R2^2 - R^2).
  	double aBending = ( ( R2 * R2 )  - ( R * R ) ) * Math.PI / 2;

  	// The fractional mm^2 are truncated by the int cast.
  	setFlaeche( (int)( aC + aH + aBending ) );
  }

  /**
   * Calculates the weight of the sheet [kg] exactly.
   *
   */
  public void calculateWeight()
  {
  	// The area in mm^2 times 1000 mm gives the volume of one metre in dm^3, so the weight is in kg
  	// per metre; for example 2000 mm^2 gives 2 dm^3 and 15.7 kg.
  	double volume = getFlaeche() * 1000.0 / 1000000.0; // [dm^3]

  	setGewicht( volume * SPECIFIC_WEIGHT );
  }
  
  @Override
  public Blech clone()
  throws java.lang.CloneNotSupportedException
  {
  	return (Blech)super.clone();
  }

  @Override
  public String toString()
  {
      return String.valueOf( getD() );
  }
}
