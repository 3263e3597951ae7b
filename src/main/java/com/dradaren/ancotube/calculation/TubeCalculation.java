/*
 * Abstract base for a calculation over one TubePosition, covering a slab with an opening and four
 * reinforcement layers. Every getter recomputes from the position's current values, so init or
 * setPosition must run before any of them. Anchor dimensions come from SQLite tables keyed by the
 * anchor height HA. HA is clamped and rounded down to a table entry, and those dimensions feed the
 * opening limits, the layer depths D1..D4 and the reinforcement ratios. Those in turn feed the
 * bending and shear resistances. setGeneralFields gathers the results into the CalculationResult
 * map, copies the resistances to the position and writes a trace, while subclasses supply
 * calculate.
 */
package com.dradaren.ancotube.calculation;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.database.sqlLite.SQLite;
import com.dradaren.ancotube.util.ModulLoaderTube;

import java.io.Serializable;
import java.util.Map;

public abstract class TubeCalculation implements Serializable 
{
	/**
	 * Overwritten by each check and minimum-opening method with the position's own calculation
	 * module, whose D_AI and D_c are then used instead of this instance's.
	 */
	private TubeCalculation tubeCalculation;

	/**
	 * Class found by setModulClass, or null when the lookup fails or has not run.
	 */
	protected Class<?> mModulClass = null;
	protected TubePosition mPosition;

	protected TubePosition mSavePosition;

	/**
	 * Mirrors the position's isCalculationOK flag as of the last setPosition call.
	 */
	protected boolean mCalculated;

	/**
	 * fsd = 435 N/mm2
	 */
	public static double FSD = 435.0; 

	/**
	 * Object to hold the Results of Calculation
	 */
	private CalculationResult result = new CalculationResult();

	// Mounting iron 
	private double y_MountingIron_C;


	/**
	 * Builds the class name from the module key, falling back to getModul when the key is null,
	 * and appends "Rechteck" before loading it. Always returns true, even when loading fails, so
	 * callers cannot use the result to detect a missing class. It needs mPosition to be set first.
	 */
	public boolean setModulClass()
	{
		mModulClass = null;
		String moduleId = null;
		String className = null;
		try
		{
			moduleId = mPosition.getModulKey();
			if(moduleId == null)
			{
				moduleId = mPosition.getModul();
			}
			className = ModulLoaderTube.getCalculationClassName(moduleId);
			className += "Rechteck";
			mModulClass = Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// a missing class leaves mModulClass null
		}
		return true;
	}

	/**
	 *
	 * @param pPosition
	 */
	public boolean init(TubePosition pPosition)
	{
		// The position must be stored before setModulClass runs, because that method reads the
		// module key from it.
		mPosition = pPosition;
		if (!setModulClass())
			return false;
		return true;
	}

	/**
	 * Do the implemented calculation
	 */
	public abstract void calculate();

	/**
	 * @param pPosition
	 */
	public void setPosition(TubePosition pPosition)
	{
		ATrace.trace(4, "======> ACalculation.setPosition()");
		// Unlike init, this does not reload mModulClass, so switching to a position with another
		// module keeps the old class.
		mPosition = pPosition;
		mCalculated = mPosition.isCalculationOK();
	}

	/**
	 * @return TubePosition
	 */
	public TubePosition getPosition()
	{
		return mPosition;
	}


	/**
	 * Get AUS of an Aussparung
	 *
	 * @return AUS of the position
	 */
	public int getAUS() {
		return mPosition.getAUS();
	}

	/**
	 * 
	 * Returns the Anchor Height out of the Database
	 * 
	 * @return Anchor Height
	 */
	public int getHA()
	{
		// Clamps the computed height into the table range and otherwise rounds it down to a table
		// entry. Example with table {100,110,120}: 115 is matched at i=1 and becomes 110, 110 is
		// matched at i=0 and stays 110, 95 becomes 100 and 130 becomes 120. The table must be
		// non-empty and ascending for this to work.
		int HA = getCalulatedAnchorHeight(); 
		int [] anchorHeights = getAnchorHeights();

		if(HA<= anchorHeights[0])
		{
			// min. Anchor Height of Table
			HA = anchorHeights[0];
		}
		else if(HA >= anchorHeights[anchorHeights.length-1])
		{
			// Max Anchor Height of Table
			HA = anchorHeights[anchorHeights.length-1];
		}
		else
		{
			// round down to the next lower anchor height of the table

			for (int i = 0; i < anchorHeights.length-1; i++) {
				// An exact hit on the upper entry of a pair ends the loop with HA unchanged.
				if(HA == anchorHeights[i+1])
				{
					break;
				}
				else
				{
					if(HA <= anchorHeights[i+1] && HA >= anchorHeights[i])
					{
						HA = anchorHeights[i];
						break;
					}
				}
			}
		}
		return HA;
	}

	private int[] anchorHeights;

	/**
	 * Loads the table from SQLite on first use and caches it for the lifetime of this instance, so
	 * later changes to the table are not seen.
	 */
	private int[] getAnchorHeights() {
		if(anchorHeights == null)
		{
			anchorHeights = new SQLite().getAnchorHeights();
		}
		return anchorHeights;
	}

	/**
	 * DO - cu - co - TOLERANCE 
	 * 
	 * @return Anchor Height
	 */
	private int getCalulatedAnchorHeight()
	{
		// The slab thickness minus both covers minus the tolerance gives the height available for
		// the anchor before it is fitted to the table.
		int HA  = mPosition.getDO() - mPosition.getBUTop() - mPosition.getBUBottom() - TubePosition.TOLERANCE;		
		return HA;
	}

	/**
	 * returns from the database D_AI
	 * according to the anchorheight HA
	 * @return The Anchor_Diameter D_AI
	 */
	public int getD_AI() {

		int AI = 0;
		// A new SQLite object and a fresh getHA run on every call; methods that call this several
		// times repeat the lookup each time.
		AI = new SQLite().getAI(getHA());		
		return AI;
	}

	public double getDiamG() {

		// The anchor value D_AI minus twice D_c, both looked up for the current HA.
		double diamG = getD_AI() - 2*getD_c();

		return diamG;
	}

	public double getHDA() {

		double hDA = 0.0;
		// Mixes int and double arithmetic: getD_AI()/2 and the /2 in the next line are integer
		// divisions and truncate odd values. The angle is converted from degrees because Math.cos
		// and Math.tan take radians.
		double hDA1 = (getHA() - getHAK() - getD_A() - getD_AI()/2) / Math.cos(Math.toRadians(TubePosition.DEGREE_ANCHOR_ANGLE));
		double hDA2 = (getD_AI() + getD_A())/2 * Math.tan(Math.toRadians(TubePosition.DEGREE_ANCHOR_ANGLE));
		double hDA3 = getD_A()*3/2 * Math.tan(Math.toRadians(TubePosition.DEGREE_ANCHOR_ANGLE));
		hDA = hDA1 + hDA2 - hDA3 - gethAD();
		return hDA;
	}

	public double gethAD() {

		double diameterAnchor = getD_A();
		double hAD = diameterAnchor/2.0;
		// A diameter of 14 gets only its half, while any other diameter gets half plus 1; so
		// D_A=12 gives 7.0 and D_A=14 also gives 7.0.
		if(diameterAnchor != 14.0)
		{
			hAD += 1.0;
		}
		return hAD;
	}

	public double getHAK() {

		double HAK = 0.0;
		// The cast forces floating-point division, so for HA=200 and D_AI=65 the result is 67.5
		// minus D_A rather than a truncated value.
		HAK = ((double)getHA() - getD_AI())/2.0 - getD_A();
		return HAK;
	}

	public int getMU() {

		// Sum of the two bottom bar diameters rounded up to the next multiple of 5. Example:
		// 12+10=22 gives ceil(4.4)=5, so the result is 25, while 20 stays 20.
		return (int)Math.ceil(1.0 * (mPosition.getUGDiam1() + mPosition.getUGDiam2()) / 5.0) * 5;
	}

	public double getYinf() {

		// The result is an angle in radians. The UGDiam2/2 term is integer division, and a
		// denominator of zero makes the quotient infinite, which gives π/2.
		double yInf = Math.atan(mPosition.getUGDist2()/2.0 / (getY() - mPosition.getBUBottom() - mPosition.getUGDiam1() - mPosition.getUGDiam2()/2));
		return yInf;
	}

	public double getYsup() {

		// Mirror of getYinf for the top layers: the vertical room is measured from y up to the top
		// cover and bars 4 and 3.
		double ySup = Math.atan(mPosition.getUGDist3()/2.0 / (mPosition.getDO() - getY() - mPosition.getBUTop() - mPosition.getUGDiam4() - mPosition.getUGDiam3()/2));
		return ySup;
	}

	public int getMontageUnten() {

		// All operands are int, so DO/2 truncates; for DO=245 the half is 122.
		return mPosition.getDO()/2 - mPosition.getBUBottom() - mPosition.getUGDiam1() - mPosition.getUGDiam2();
	}

	public int getAnzBottomTubes() {

		int anz = 2 * (int)Math.ceil(mPosition.getLength()*1000.0 / (TubePosition.DISTANCE_BETWEEN_ANCHORS + 2*TubePosition.DISTANCE_BETWEEN_ANCHORS_INNER/2) + 1.0);
		// The length is in metres and is converted to millimetres. The returned count is the
		// length divided by DISTANCE_BETWEEN_ANCHORS plus DISTANCE_BETWEEN_ANCHORS_INNER, rounded
		// up: with a spacing sum of 500, 2.5 m gives 5 and 2.6 m gives 6.
		double counter = Math.ceil(mPosition.getLength()*1000.0);
		double denominator = TubePosition.DISTANCE_BETWEEN_ANCHORS + 2*TubePosition.DISTANCE_BETWEEN_ANCHORS_INNER/2;
		anz = (int)Math.ceil(counter / denominator);
		return anz;
	}

	public int getAnzTopTubes() {

		// Twice the bottom count, since each bottom position has two top tubes in this
		// calculation.
		int anz = 2 * getAnzBottomTubes();
		return anz;
	}

	public double getEffectivReinforcementLength() {

		// The tube count times the spacing sum, converted back to metres, so 6 tubes at 500 mm
		// give 3.0 m. This can exceed the input length because the count was rounded up.
		double lenght = (double)getAnzBottomTubes() * (TubePosition.DISTANCE_BETWEEN_ANCHORS_INNER + TubePosition.DISTANCE_BETWEEN_ANCHORS) / 1000.0;
		return lenght;
	}

	public double getY() {

		// Opening height corrected by the position's delta Y; most geometric checks below measure
		// from this value.
		double y = mPosition.getHeightYAussp() - mPosition.getDeltaY();
		return y;
	}

	/**
	 * returns from the database D_A
	 * according to the anchorheight HA
	 * 
	 * @return The Anchor_Diameter D_A
	 */
	public int getD_A() {

		int anchorDiameter_A = 0;	
		// Same pattern as getD_AI: one database lookup per call, keyed by the current HA.
		anchorDiameter_A = new SQLite().getAnchorDiameter_A(getHA());

		return anchorDiameter_A;
	}


	/**
	 * returns from the database D_c
	 * according to the anchorheight HA
	 * 
	 * @return The Anchor_Diameter D_c
	 */
	public int getD_c() {
		int anchorDiameter_c = 0;		
		anchorDiameter_c = new SQLite().getAnchorDiameter_c(getHA());

		return anchorDiameter_c;
	}

	/**
	 * Get Distance of Double Anchor e
	 * 
	 * @return Distance 
	 */
	public int getDistDouble() {

		return mPosition.getDistDoubleX();
	}

	/**
	 * Min Distance for Double Anchors in mm
	 *
	 * @return 0
	 */
	public int getMinDistDouble() {

		// Fixed at zero, so no minimum spacing for double anchors is enforced through this method.
		int minDistDouble = 0;

		return minDistDouble;		
	}

	/**
	 * Get StaticXX_X0 
	 * 
	 * @return D_AI - 2*D_c for Other-Types, otherwise DO/2 - 2*TOLERANCE
	 */
	public double getMaxStatik(){

		double diamG = 0.0;

		// Only the two "Other" opening types use the anchor-derived limit. Every other type uses
		// half the slab thickness minus twice the tolerance, where DO/2 is integer division.
		if((mPosition.getAussparungsType() instanceof Aussparung.AussparungOther) || (mPosition.getAussparungsType() instanceof Aussparung.AussparungOtherDouble)){

			int diamAI = getD_AI();
			int diamC = getD_c();

			diamG = diamAI - 2*diamC;

		}
		else{
			diamG = mPosition.getDO()/2 - 2 * TubePosition.TOLERANCE; 
		}
		return diamG;
	}

	/**
	 * Get Check Y 
	 * 
	 * @return Value 
	 */
	public double getCheckYBottom(){

		// Uses the position's calculation module rather than this instance, which matters when the
		// position holds a different TubeCalculation.
		tubeCalculation = mPosition.getCalcultaionModule();
		int diamAI = tubeCalculation.getD_AI();
		int diamC = tubeCalculation.getD_c();

		int maxDiameter = diamAI - 2*diamC;

		double aussparung = getAUS();

		// The band that the anchors leave free is centred on the slab mid-plane. Half of it is
		// subtracted and half the opening added, then shifted by the cover correction.
		double check = mPosition.getDO()/2.0 - maxDiameter/2.0 + aussparung/2.0 - getBUcorrection();

		return check;
	}

	public double getCheckYTop(){

		tubeCalculation = mPosition.getCalcultaionModule();
		int diamAI = tubeCalculation.getD_AI();
		int diamC = tubeCalculation.getD_c();

		int maxDiameter = diamAI - 2*diamC;

		double aussparung = getAUS();

		// DO minus the lower band edge gives the upper band edge. Half the opening is subtracted
		// and the cover correction applied with the same sign as in getCheckYBottom.
		double check = mPosition.getDO()-(mPosition.getDO()/2.0 - maxDiameter/2.0) - aussparung/2.0 - getBUcorrection();

		return check;
	}

	/**
	 * Interpolation der betondeckung
	 * @return korrektur
	 */
	private double getBUcorrection()
	{
		// This reduces to (BUTop - BUBottom)/2; with covers 30 top and 20 bottom it is 5.0, and
		// with equal covers it is 0.
		double correction = (mPosition.getBUBottom() + mPosition.getBUTop())/2.0 - mPosition.getBUBottom();
		return correction;
	}

	/**
	 * D1
	 * @return D1
	 */
	public double getD1()
	{
		// Effective depth of bar layer 1, measured from the top face to the centre of the bottom
		// bar. UGDiam1/2 truncates, so DO=300, cover 30 and a 14 mm bar give 263.
		double d1 =  mPosition.getDO() - mPosition.getBUBottom() - mPosition.getUGDiam1()/2;
		return d1;
	}
	/**
	 * D2
	 * @return D2
	 */
	public double getD2()
	{
		// The second layer sits above the first, so the whole first diameter is subtracted:
		// 300-30-14-12/2 gives 250.
		double d2 =  mPosition.getDO() - mPosition.getBUBottom() - mPosition.getUGDiam1() - mPosition.getUGDiam2()/2;
		return d2;
	}
	/**
	 * D3
	 * @return D3
	 */
	public double getD3()
	{
		double d3 =  mPosition.getDO() - mPosition.getBUTop() - mPosition.getUGDiam4() - mPosition.getUGDiam3()/2;
		return d3;
	}
	/**
	 * D4
	 * @return D4
	 */
	public double getD4()
	{
		double d4 =  mPosition.getDO() - mPosition.getBUTop() - mPosition.getUGDiam4()/2;
		return d4;
	}
	/**
	 * Rho1
	 * @return Rho1
	 */
	public double getRho1()
	{
		// Reinforcement ratio of layer 1: bar area πd²/4 per spacing, divided by the depth.
		// Example: d=14, spacing 150, D1=263 gives 615.75/157800, about 0.0039. A zero spacing
		// gives Infinity rather than an exception, because the division is in double.
		double rho1 =  (Math.PI * Math.pow(mPosition.getUGDiam1(),2.0)) / (4* mPosition.getUGDist1() *getD1());
		return rho1;
	}
	/**
	 * Rho2
	 * @return Rho2
	 */
	public double getRho2()
	{
		double rho2 =  (Math.PI * Math.pow(mPosition.getUGDiam2(),2.0)) / (4* mPosition.getUGDist2() *getD2());
		return rho2;
	}
	/**
	 * Rho3
	 * @return Rho3
	 */
	public double getRho3()
	{
		double rho3 =  (Math.PI * Math.pow(mPosition.getUGDiam3(),2.0)) / (4* mPosition.getUGDist3() *getD3());
		return rho3;
	}
	/**
	 * Rho4
	 * @return Rho4
	 */
	public double getRho4()
	{
		double rho4 =  (Math.PI * Math.pow(mPosition.getUGDiam4(),2.0)) / (4* mPosition.getUGDist4() *getD4());
		return rho4;
	}

	/**
	 * YMin
	 * @return YMin
	 */
	public double getYMin()
	{
		// Lowest allowed opening height: half the opening plus the bottom cover, the anchor parts
		// and half the tolerance, less delta Y.
		double yMin = getAUS()/2.0 + mPosition.getBUBottom() + getHAK() + getD_A() + getD_c() + TubePosition.TOLERANCE/2.0 - mPosition.getDeltaY();
		return yMin;
	}

	public double getYMinTop()
	{
		// Same sum as getYMin without the half opening and with the top cover in place of the
		// bottom cover.
		double yMin = mPosition.getBUTop() + getHAK() + getD_A() + getD_c() + TubePosition.TOLERANCE/2.0 - mPosition.getDeltaY();
		return yMin;
	}

	public double getYMinBottom()
	{
		double yMin = mPosition.getBUBottom() + getHAK() + getD_A() + getD_c() + TubePosition.TOLERANCE/2.0 - mPosition.getDeltaY();
		return yMin;
	}

	/**
	 * AUS min. at y min
	 * @return new min AUS Value
	 */
	public double getAUSMinYMin()
	{
		tubeCalculation = mPosition.getCalcultaionModule();

		int diamAI = tubeCalculation.getD_AI();
		int diamC = tubeCalculation.getD_c();

		int maxDiameter = diamAI - 2 * diamC;

		double posY = getY();

		// The room above and below y inside the anchor band is converted to a diameter by
		// doubling. Example: DO=300, band width 100 and y=160 give top room 80 and bottom room
		// 120.
		double minDiameterTubeT = 2.0* (mPosition.getDO()/2.0 + maxDiameter/2.0 - posY);
		double minDiameterTubeB = 2.0* (posY - (mPosition.getDO()/2.0 - maxDiameter/2.0));

		double minDiameter = 0.0;

		// The tighter side wins; the cover correction is subtracted on the top side and added on
		// the bottom side. In the example above, a correction of 5 gives 80-10=70.
		if(minDiameterTubeT < minDiameterTubeB)
		{
			minDiameter = minDiameterTubeT - 2.0*getBUcorrection();
		}
		else
		{
			minDiameter = minDiameterTubeB + 2.0*getBUcorrection();
		}
		return minDiameter;
	}

	/**
	 * AUS min. at y max
	 * @return new min AUS Value
	 */
	public double getAUSMinYMax()
	{
		tubeCalculation = mPosition.getCalcultaionModule();

		int diamAI = tubeCalculation.getD_AI();
		int diamC = tubeCalculation.getD_c();

		int maxDiameter = diamAI - 2 * diamC;

		double posY = getY();

		// Same computation as getAUSMinYMin, based on the same getY.
		double minDiameterTubeT = 2.0* (mPosition.getDO()/2.0 + maxDiameter/2.0 - posY);
		double minDiameterTubeB = 2.0* (posY - (mPosition.getDO()/2.0 - maxDiameter/2.0));

		double minDiameter = 0.0;

		if(minDiameterTubeT < minDiameterTubeB)
		{
			minDiameter = minDiameterTubeT - 2.0*getBUcorrection();
		}
		else
		{
			minDiameter = minDiameterTubeB + 2.0*getBUcorrection();
		}
		return minDiameter;
	}

	/**
	 * AUS min. AU 
	 * @return new min AUS Value
	 */
	public double getAUSMinAU()
	{
		// The room between y and the lower bars is divided by cos of the angle from getYinf to
		// follow the slanted path. The anchor diameter and tolerance are removed, and the result
		// is doubled into a diameter.
		double auMin = 2.0*((getY() - mPosition.getBUBottom() - mPosition.getUGDiam1() - mPosition.getUGDiam2() + Math.cos((getYinf())) * mPosition.getUGDiam2()/2.0)/(Math.cos((getYinf()))) - getD_A() - TubePosition.TOLERANCE);
		return auMin;
	}

	/**
	 * AUS min. AO 
	 * @return new min AUS Value
	 */
	public double getAUSMinAO()
	{
		// Top counterpart of getAUSMinAU, using the layers 3 and 4 geometry and the angle from
		// getYsup.
		double aoMin = 2.0*((mPosition.getDO() - getY() - mPosition.getBUTop() - mPosition.getUGDiam4() - mPosition.getUGDiam3() + Math.cos((getYsup())) * mPosition.getUGDiam3()/2.0)/(Math.cos((getYsup()))) - getD_A() - TubePosition.TOLERANCE);
		return aoMin;
	}

	/**
	 * Min Aussparung
	 * @return min Value Aussparung
	 */

	public double getMinAussparung()
	{		
		// Mean depth of each layer pair divided by 6, rounded to the nearest 0.05 via ×20, round,
		// ÷20. Example: D1=263 and D2=251 give 257/6=42.833, and 856.67 rounds to 857, so 42.85.
		// The smaller of the two pairs is returned.
		double dm_1_2 = (getD1() + getD2())/2.0 / 6.0;
		double dm_3_4 = (getD3() + getD4())/2.0 / 6.0;
		dm_1_2 = (double)Math.round(dm_1_2*20.0) / 20.0;
		dm_3_4 = (double)Math.round(dm_3_4*20.0) / 20.0;
		return Math.min(dm_1_2, dm_3_4);
	}

	/**
	 * MAX AUS
	 * @return Max AUS to calculate with
	 */
	public double getMaxAUS()
	{	
		// The first candidate is taken as is. Each later candidate replaces it only if it is
		// smaller and positive, so 70, 65, -3, 80, 90 gives 65. A non-positive start value stays
		// the result.
		double maxValueAUS = getAUSMinYMin();
		double ausValue = getAUSMinYMax();
		if(maxValueAUS > ausValue)
		{
			if(ausValue > 0.0)
			{
				maxValueAUS = ausValue;
			}

		}
		ausValue = getAUSMinAU();
		if(maxValueAUS > ausValue)
		{
			if(ausValue > 0.0)
			{
				maxValueAUS = ausValue;

			}
		}
		ausValue = getAUSMinAO();
		if(maxValueAUS > ausValue)
		{
			if(ausValue > 0.0)
			{
				maxValueAUS = ausValue;
			}
		}
		ausValue = getMaxStatik();
		if(maxValueAUS > ausValue)
		{
			if(ausValue > 0.0)
			{
				maxValueAUS = ausValue;
			}
		}
		return maxValueAUS;
	}

	/**
	 * Calculationresult
	 * @return result
	 */
	public CalculationResult getCalculationResult() {
		return result;
	}


	public void setGeneralFields()
	{

		// Writes into the result's own map, so repeated calls overwrite the same keys.
		Map<String, String> fieldList = getCalculationResult().getFieldList();
		fieldList.put(CalculationResult.FIELD_HEIGTH_Y, Double.toString(getY()));
		// String.format uses the default locale, so the decimal separator in these strings depends
		// on the platform settings.
		fieldList.put(CalculationResult.FIELD_AUS_MIN_Y, String.format("%.2f", getAUSMinYMin())+" / "+ String.format("%.2f", getAUSMinYMax()));
		fieldList.put(CalculationResult.FIELD_AUS_MIN_AU, String.format("%.2f", getAUSMinAU())+" / " + String.format("%.2f", getAUSMinAO()));
		fieldList.put(CalculationResult.FIELD_AUS_MIN_Statik, String.format("%.2f", getMaxStatik()));
		fieldList.put(CalculationResult.FIELD_BIEGE1, String.format("%.2f",getmRd1Max()));
		fieldList.put(CalculationResult.FIELD_BIEGE2, String.format("%.2f",getmRd2Max()));
		fieldList.put(CalculationResult.FIELD_BIEGE3, String.format("%.2f",getmRd3Max()));
		fieldList.put(CalculationResult.FIELD_BIEGE4, String.format("%.2f",getmRd4Max()));
		fieldList.put(CalculationResult.FIELD_BIEGE_RED1, String.format("%.2f",getmRd1Red()));
		fieldList.put(CalculationResult.FIELD_BIEGE_RED2, String.format("%.2f",getmRd2Red()));
		fieldList.put(CalculationResult.FIELD_BIEGE_RED3, String.format("%.2f",getmRd3Red()));
		fieldList.put(CalculationResult.FIELD_BIEGE_RED4, String.format("%.2f",getmRd4Red()));
		fieldList.put(CalculationResult.FIELD_WID_OA, String.format("%.0f",getWiderstandOhneAussparung()));
		fieldList.put(CalculationResult.FIELD_WID_MA_O_TUBE, String.format("%.0f",getWiderstandMitAussparungOhneTube()));
		fieldList.put(CalculationResult.FIELD_WID_MA_M_TUBE, String.format("%.0f",getWiderstandMitAussparungMitTube()));
		fieldList.put(CalculationResult.FIELD_DV_DET, String.format("%.0f",getDVdet()));
		fieldList.put(CalculationResult.FIELD_DV_RED, String.format("%.0f",getDVred()));

		// Write it to the Position
		mPosition.setResistanceOA(fieldList.get(CalculationResult.FIELD_WID_OA));
		mPosition.setResistanceMA_o_Tube(fieldList.get(CalculationResult.FIELD_WID_MA_O_TUBE));
		mPosition.setResistanceMA_m_Tube(fieldList.get(CalculationResult.FIELD_WID_MA_M_TUBE));
		mPosition.setDVdet(fieldList.get(CalculationResult.FIELD_DV_DET));
		mPosition.setDVred(fieldList.get(CalculationResult.FIELD_DV_RED));


		//Debug output
		ATrace.reset();
		ATrace.write(3, "eff. Plattenstärke heff               =", mPosition.getDO());
		ATrace.write(3, "obere Betondeckung co                 =", mPosition.getBUTop());
		ATrace.write(3, "untere Betondeckung cu                =", mPosition.getBUBottom());
		ATrace.write(3, "Betonqualität                         =", mPosition.getConcreteQuality().getKey());
		ATrace.write(3, "Verstärkungslänge (m)                 =", mPosition.getLength());
		ATrace.write(3, "Aussparung ==================================================");
		ATrace.write(3, "Positionierung Y                      =", mPosition.getHeightY());
		ATrace.write(3, "Aussparung Durchmesser                =", mPosition.getAUS());
		ATrace.write(3, "Aussparung Höhe                       =", mPosition.getHeightH());
		ATrace.write(3, "Aussparung Breite                     =", mPosition.getWidthB());
		ATrace.write(3, "Abstand e                             =", mPosition.getDistDoubleX());
		ATrace.write(3, ATextResource.getText("LABEL_NEIGUNG") + "                        =", mPosition.getPitch());
		ATrace.write(3, "Aussparung min. Y (min/max)           =", String.format("%.2f", getAUSMinYMin())+" / "+ String.format("%.2f", getAUSMinYMax()));
		ATrace.write(3, "Aussparung min. AU (minAU/minAO)      =", String.format("%.2f", getAUSMinAU())+" / " + String.format("%.2f", getAUSMinAO()));
		ATrace.write(3, "Aussparung min. Statik                =", String.format("%.2f", getMaxStatik()));
		ATrace.write(3, "Biegerwiederstand ===========================================");
		ATrace.write(3, "Biegewiederstand 1                    =", String.format("%.2f", getmRd1Max()));
		ATrace.write(3, "Biegewiederstand 2                    =", String.format("%.2f", getmRd2Max()));
		ATrace.write(3, "Biegewiederstand 3                    =", String.format("%.2f", getmRd3Max()));
		ATrace.write(3, "Biegewiederstand 4                    =", String.format("%.2f", getmRd4Max()));
		ATrace.write(3, "Reduziertes Wiederstandbiegemoment 1  =", String.format("%.2f", getmRd1Red()));
		ATrace.write(3, "Reduziertes Wiederstandbiegemoment 2  =", String.format("%.2f", getmRd2Red()));
		ATrace.write(3, "Reduziertes Wiederstandbiegemoment 3  =", String.format("%.2f", getmRd3Red()));
		ATrace.write(3, "Reduziertes Wiederstandbiegemoment 4  =", String.format("%.2f", getmRd4Red()));
		ATrace.write(3, "Widerstand ==================================================");
		ATrace.write(3, "Widerstand ohne Aussparung            =", String.format("%.0f", getWiderstandOhneAussparung()));
		ATrace.write(3, "Widerstand mit Aussparung ohne TUBE   =", String.format("%.0f", getWiderstandMitAussparungOhneTube()));
		ATrace.write(3, "Widerstand mit Aussparung mit TUBE    =", String.format("%.0f", getWiderstandMitAussparungMitTube()));
		ATrace.write(3, "min. Durchmesser aus D1..D4           =", String.format("%.0f", getDVdet()));
		ATrace.write(3, "min. Durchmesser reduziert aus D1..D4 =", String.format("%.0f", getDVred()));
	}

	public int getDO() {

		return mPosition.getDO();
	}

	/**
	 * rho max. 1
	 * @return Rho max 1
	 */
	public double getRhoMax1() {
		// Compression zone above the opening (DO - y - AUS/2) times 0.85·fc, divided by depth
		// times FSD: the ratio at which steel yield balances that concrete zone.
		double rhoMax1 = (mPosition.getDO() - getY() - getAUS()/2.0)*getFC(0.85) / (getD1() * FSD);
		return rhoMax1;
	}
	/**
	 * rho max. 2
	 * @return Rho max 2
	 */
	public double getRhoMax2() {
		double rhoMax2 = (mPosition.getDO() - getY() - getAUS()/2.0)*getFC(0.85) / (getD2() * FSD);
		return rhoMax2;
	}
	/**
	 * rho max. 3
	 * @return Rho max 3
	 */
	public double getRhoMax3() {
		// Layers 3 and 4 use the zone below the opening, y - AUS/2, instead of the zone above.
		double rhoMax3 = (getY() - getAUS()/2.0)*getFC(0.85) / (getD3() * FSD);
		return rhoMax3;
	}
	/**
	 * rho max. 4
	 * @return Rho max 4
	 */
	public double getRhoMax4() {
		double rhoMax4 = (getY() - getAUS()/2.0)*getFC(0.85) / (getD4() * FSD);
		return rhoMax4;
	}

	/**
	 * Sigma SD1
	 * @return Sigma SD1
	 */
	public double getSigmaSd1()
	{
		// Unlike getRhoMax1, the concrete strength here carries the factor 1.0, not 0.85.
		double sigmaSd1 = (getX12Red() * getFC()) / (getRho1() * getD1());
		return sigmaSd1;
	}

	/**
	 * Sigma SD2
	 * @return Sigma SD2
	 */
	public double getSigmaSd2()
	{
		double sigmaSd2 = (getX12Red() * getFC()) / (getRho2() * getD2());
		return sigmaSd2;
	}

	/**
	 * Sigma SD3
	 * @return Sigma SD3
	 */
	public double getSigmaSd3()
	{
		double sigmaSd3 = (getX34Red() * getFC()) / (getRho3() * getD3());
		return sigmaSd3;
	}
	/**
	 * Sigma SD4
	 * @return Sigma SD4
	 */
	public double getSigmaSd4()
	{
		double sigmaSd4 = (getX34Red() * getFC()) / (getRho4() * getD4());
		return sigmaSd4;
	}
	/**
	 * X12red
	 * @return X12red
	 */
	public double getX12Red()
	{
		// Concrete height left above the opening for layers 1 and 2; getX34Red gives the height
		// below it for layers 3 and 4.
		double x12Red = getDO() - getY() - (getAUS()/2.0);
		return x12Red;
	}
	/**
	 * X34red
	 * @return X34red
	 */
	public double getX34Red()
	{
		double x34Red = (getY() - (getAUS()/2.0));
		return x34Red;
	}
	/**
	 * X1 
	 * @return X1
	 */
	public double getX1()
	{
		// Compression zone height at which layer 1 yields, using 0.85·fc; getmRd1Max uses the same
		// quotient.
		double X1 = (getRho1() * getD1() * FSD / getFC(0.85));
		return X1;
	}
	/**
	 * X2
	 * @return X2
	 */
	public double getX2()
	{
		double X2 = (getRho2() * getD2() * FSD / getFC(0.85));
		return X2;
	}
	/**
	 * X3
	 * @return X3
	 */
	public double getX3()
	{
		double X3 = (getRho3() * getD3() * FSD / getFC(0.85));
		return X3;
	}
	/**
	 * X4
	 * @return X4
	 */
	public double getX4()
	{
		double X4 = (getRho4() * getD4() * FSD / getFC(0.85));
		return X4;
	}

	/**
	 * Mrd 1 red
	 * @return Mrd 1 red
	 */
	public double getmRd1Red()
	{
		// Since sigma = X12red·fc/(rho·d), the product rho·d·sigma equals X12red·fc. The moment is
		// that force times the lever arm d - X12red/2, divided by 1000.
		double mRd1Red = (getRho1() * getD1() * getSigmaSd1() *(getD1() - 0.5 * getX12Red()))/1000.0;
		return mRd1Red;
	}
	/**
	 * Mrd 2 red
	 * @return Mrd 2 red
	 */
	public double getmRd2Red()
	{
		double mRd2Red = (getRho2() * getD2()  * getSigmaSd2() *(getD2() - 0.5 * getX12Red()))/1000.0;
		return mRd2Red;
	}
	/**
	 * Mrd 3 red
	 * @return Mrd 3 red
	 */
	public double getmRd3Red()
	{
		double mRd3Red = (getRho3() * getD3() * getSigmaSd3() *(getD3() - 0.5 * getX34Red()))/1000.0;
		return mRd3Red;
	}
	/**
	 * Mrd 4 red
	 * @return Mrd 4 red
	 */
	public double getmRd4Red()
	{
		double mRd4Red = (getRho4() * getD4() * getSigmaSd4() *(getD4() - 0.5 * getX34Red()))/1000.0;
		return mRd4Red;
	}
	/**
	 * Mrd 1 max
	 * @return Mrd 1 max
	 */
	public double getmRd1Max()
	{
		// Yield force rho·d·FSD times the lever arm d - 0.425·X1, with X1 as in getX1, then
		// divided by 1000.
		double mRd1Max = (getRho1() * getD1() * FSD *(getD1() - 0.425* ((getRho1() * getD1() * FSD) /getFC(0.85))))/1000.0;
		return mRd1Max;
	}
	/**
	 * Mrd 2 max
	 * @return Mrd 2 max
	 */
	public double getmRd2Max()
	{
		double mRd2Max = (getRho2() * getD2() * FSD *(getD2() - 0.425* ((getRho2() * getD2() * FSD) /getFC(0.85))))/1000.0;
		return mRd2Max;
	}
	/**
	 * Mrd 3 max
	 * @return Mrd 3 max
	 */
	public double getmRd3Max()
	{
		double mRd3Max = (getRho3() * getD3() * FSD *(getD3() - 0.425* ((getRho3() * getD3() * FSD) /getFC(0.85))))/1000.0;
		return mRd3Max;
	}
	/**
	 * Mrd 4 max
	 * @return Mrd 4 max
	 */
	public double getmRd4Max()
	{
		double mRd4Max = (getRho4() * getD4() * FSD *(getD4() - 0.425* ((getRho4() * getD4() * FSD) /getFC(0.85))))/1000.0;
		return mRd4Max;
	}

	/**
	 * Error Max Rho J Konc
	 * @return Error Max Rho J Konc
	 */
	public double getErrorMaxRhoJconc()
	{
		double errorMaxRhoJconc = 0.0;

		// Only the keys "C2530" and "C3037" have a table. Any other concrete key leaves 0, and the
		// division by 100 then keeps it 0.
		if(mPosition.getConcreteQuality().getKey().equals("C2530"))
		{
			errorMaxRhoJconc = new SQLite().getBewehrungsgradC2530(getHA());
		}
		else if(mPosition.getConcreteQuality().getKey().equals("C3037"))
		{
			errorMaxRhoJconc = new SQLite().getBewehrungsgradC3037(getHA());
		}
		// The table value is divided by 100 to turn it into a ratio.
		errorMaxRhoJconc = errorMaxRhoJconc/100.0;
		return errorMaxRhoJconc;
	}

	public double getErrorMaxmRdValue()
	{
		// 0.85·fc over twice FSD.
		double errorMaxmRdValue = getFC(0.85) / (2.0 * FSD);	
		return errorMaxmRdValue;		
	}

	public double getFC()
	{
		return getFC(1.0);		
	}

	/**
	 * get charc compressive concrete strength
	 *
	 * @param pFactor
	 *            Applied Factor
	 * @return char compressive concrete strength
	 */
	public double getFC(double pFactor)
	{
		// The factor scales the concrete value from the position's quality.
		return pFactor * mPosition.getConcreteQuality().getFC();		
	}

	/**
	 * Height MO1
	 * @return Height MO1
	 */
	public double getHeight_MO1()
	{
		// 70 is the default for any HA outside the three bands, including values between them such
		// as 140 or 190.
		double M_O1 = 70.0;
		int heightAnchorOverall_HA = getHA();
		if(heightAnchorOverall_HA <= 225 && heightAnchorOverall_HA >=195)
		{
			M_O1 = 60.0;
		}
		else if(heightAnchorOverall_HA <=185 && heightAnchorOverall_HA >=145)
		{
			M_O1 = 50.0;
		}
		else if(heightAnchorOverall_HA <=135 && heightAnchorOverall_HA >=105)
		{
			M_O1 = 40.0;
		}
		return M_O1;		
	}

	/**
	 * Height MO2
	 * @return Height MO2
	 */
	public double getHeight_MO2()
	{
		// MO1 is whole and MU is an int sum, so the difference is integer-valued and each integer
		// falls into exactly one band. Example: MO1=50 and MU=14+12=26 give 24, which snaps to 25.
		double MO_2 = getHeight_MO1() - getHeight_MU(); 
		if(MO_2 <= 16.0)
		{
			MO_2 = 15.0;
		}
		else if(MO_2 >= 17.0 && MO_2 <= 20.0)
		{
			MO_2 = 18.0;
		}
		else if(MO_2 >= 21.0 && MO_2 <= 23.0)
		{
			MO_2 = 22.0;
		}
		else if(MO_2 >= 24.0 && MO_2 <= 26.0)
		{
			MO_2 = 25.0;
		}
		else if(MO_2 >= 27.0 && MO_2 <= 30.0)
		{
			MO_2 = 28.0;
		}
		else if(MO_2 >= 31.0 && MO_2 <= 33.0)
		{
			MO_2 = 32.0;
		}
		else if(MO_2 >= 34.0 && MO_2 <= 36.0)
		{
			MO_2 = 35.0;
		}
		else if(MO_2 >= 37.0 && MO_2 <= 40.0)
		{
			MO_2 = 38.0;
		}
		else if(MO_2 >= 41.0 && MO_2 <= 43.0)
		{
			MO_2 = 42.0;
		}
		else if(MO_2 >= 44.0 && MO_2 <= 46.0)
		{
			MO_2 = 45.0;
		}
		else if(MO_2 >= 47.0 && MO_2 <= 50.0)
		{
			MO_2 = 48.0;
		}
		else if(MO_2 >= 51.0 && MO_2 <= 53.0)
		{
			MO_2 = 52.0;
		}
		else if(MO_2 >= 54.0 && MO_2 <= 56.0)
		{
			MO_2 = 55.0;
		}
		else if(MO_2 >= 57.0)
		{
			MO_2 = 58.0;
		}

		return MO_2;		
	}

	/**
	 * Height MU
	 * @return Height MU
	 */
	private int getHeight_MU()
	{
		return mPosition.getUGDiam1() + mPosition.getUGDiam2();
	}

	/**
	 * Distance M1O
	 * @return Distance M1O
	 */
	public double getDistance_M1O()
	{
		double M1O = getHeight_MO1() + 3.0;
		return M1O;
	}

	/**
	 * Distance M2O
	 * @return Distance M2O
	 */
	public double getDistance_M2O()
	{
		double M2O = getHeight_MO1() - 3.0;
		return M2O;
	}

	public void setY_MountingIron_C(double myY_MountingIron_C)
	{
		y_MountingIron_C = myY_MountingIron_C;
	}

	public double getY_MountingIron_C()
	{
		// The getter returns the stored value minus 6 without changing the field, so set followed
		// by get does not round-trip.
		return (y_MountingIron_C-6);

	}

	/**
	 * Epsilon V 
	 * @return Epsilon V
	 */
	private double getEpsilonV()
	{
		// With the default FSD of 435 this is about 0.002122.
		double epsilonV = FSD / 205000.0;
		return epsilonV;

	}

	/**
	 * Dmax	max concrete aggregate size
	 * @return Dmax
	 */
	private int getDmax()
	{
		return mPosition.getDmax();
	}

	/**
	 * Kd1
	 * @return Kd1
	 */
	private double getKd1()
	{
		// Size factor for layer 1. With Dmax=32 the quotient 48/(32+16) is 1, and with D1=263 this
		// gives 1/(1+0.558), about 0.642. The quotient is in double because 48.0 is a double
		// literal.
		double kd1 = 1.0 / (1.0 + (getEpsilonV() * getD1() * (48.0 / ( getDmax()+ 16))));
		return kd1;
	}

	/**
	 * Kd2
	 * @return Kd2
	 */
	private double getKd2()
	{
		double kd2 = 1.0 / (1.0 + (getEpsilonV() * getD2() * (48.0 / ( getDmax()+ 16))));
		return kd2;
	}

	/**
	 * Kd3
	 * @return Kd3
	 */
	private double getKd3()
	{
		double kd3 = 1.0 / (1.0 + (getEpsilonV() * getD3() * (48.0 / ( getDmax()+ 16))));
		return kd3;
	}

	/**
	 * Kd4
	 * @return Kd4
	 */
	private double getKd4()
	{
		double kd4 = 1.0 / (1.0 + (getEpsilonV() * getD4() * (48.0 / ( getDmax()+ 16))));
		return kd4;
	}


	// GET VRD RED VALUES 
	/**
	 * GET vrd red value
	 * @return min. vrd red
	 */	
	public double getVRdRed()
	{

		// Shear value taken from the position's concrete quality and used for all four layers.
		double tauCD = mPosition.getConcreteQuality().getTC();	
		double vRdred1 = 0.0; 
		double vRdred2 = 0.0; 
		double vRdred3 = 0.0; 
		double vRdred4 = 0.0; 

		// Types 3 and 4 reduce the depth by the opening height H, all other types by the diameter AUS.
		if(mPosition.getAussparungsType().getType() == Aussparung.TUBE_TYPE_SQUARE || mPosition.getAussparungsType().getType() == Aussparung.TUBE_TYPE_SQUARE2)
		{
			vRdred1 = getKd1() * tauCD * (getD1() - mPosition.getHeightH());			
			vRdred2 = getKd2() * tauCD * (getD2() - mPosition.getHeightH());	
			vRdred3 = getKd3() * tauCD * (getD3() - mPosition.getHeightH());	
			vRdred4 = getKd4() * tauCD * (getD4() - mPosition.getHeightH());	
		}
		else
		{
			vRdred1 = getKd1() * tauCD * (getD1() - getAUS());			
			vRdred2 = getKd2() * tauCD * (getD2() - getAUS());	
			vRdred3 = getKd3() * tauCD * (getD3() - getAUS());	
			vRdred4 = getKd4() * tauCD * (getD4() - getAUS());	
		}

		// The weakest of the four layers sets the reduced resistance.
		double vRdRed12 = Math.min(vRdred1, vRdred2);
		double vRdRed34 = Math.min(vRdred3, vRdred4);
		double minVRdRed = Math.min(vRdRed12, vRdRed34);

		return minVRdRed;
	}

	/**
	 * get vrd 
	 * @return vrd
	 */
	private double getVrd() {

		double tauCD = mPosition.getConcreteQuality().getTC();	

		double vRd1 = 0.0; 
		double vRd2 = 0.0; 
		double vRd3 = 0.0; 
		double vRd4 = 0.0;

		// Same formula as getVRdRed with the full depth, so for positive opening sizes this is at
		// least as large.
		vRd1 = getKd1() * tauCD * getD1();			
		vRd2 = getKd2() * tauCD * getD2();	
		vRd3 = getKd3() * tauCD * getD3();	
		vRd4 = getKd4() * tauCD * getD4();	

		double minVrd1Vrd2 = Math.min(vRd1, vRd2);
		double minVrd3Vrd4 = Math.min(vRd3, vRd4);
		double minVrd = Math.min(minVrd1Vrd2, minVrd3Vrd4);

		return minVrd;
	}

	/**
	 * get Widerstand Ohne Aussparung
	 * @return Widerstand Ohne Aussparung
	 */		
	public double getWiderstandOhneAussparung()
	{
		// Resistance without any opening is the unreduced minimum over the four layers.
		return getVrd();
	}

	/**
	 * get Widerstand Mit Aussparung Ohne Tube
	 * @return Widerstand Mit Aussparung Ohne Tube
	 */		
	public double getWiderstandMitAussparungOhneTube()
	{
		double vRd = 0.0;
		// Square types compare the opening height H against the limit, while other types compare
		// the diameter AUS. At or below getMinAussparung, the opening does not reduce the
		// resistance.
		if(mPosition.getAussparungsType().getType() != Aussparung.TUBE_TYPE_SQUARE && mPosition.getAussparungsType().getType() != Aussparung.TUBE_TYPE_SQUARE2)
		{
			double minAussparungen = getMinAussparung();
			if(getAUS() <= minAussparungen)
			{
				vRd = getVrd();
			}
			else
			{
				vRd = getVRdRed();
			}
		}
		else
		{
			int currentWidthHeight =  mPosition.getHeightH();

			double minAussparungen = getMinAussparung();
			if(currentWidthHeight <= minAussparungen)
			{
				vRd = getVrd();
			}
			else
			{
				vRd = getVRdRed();
			}
		}
		return vRd;
	}

	/**
	 * get Widerstand Mit Aussparung Mit Tube
	 * @return Widerstand Mit Aussparung Mit Tube
	 */	
	public double getWiderstandMitAussparungMitTube()
	{
		// Returns the same unreduced value as getWiderstandOhneAussparung, so a fitted tube
		// restores the full resistance here.
		return getVrd();
	}

	/**
	 * get Vdet
	 * @return Vdet
	 */
	public double getDVdet() {

		// Smallest effective depth of the four layers.
		double minD1D2 = Math.min(getD1(), getD2());
		double minD3D4 = Math.min(getD3(), getD4());
		double minDVdet = Math.min(minD1D2, minD3D4);
		return minDVdet;
	}

	/**
	 * get Vrd red
	 * @return Vrd red
	 */
	public double getDVred() {

		double minDVred = getDVdet();

		// Reduced by the opening diameter for non-square types and by the height H for square
		// types, matching the choice in getVRdRed.
		if(mPosition.getAussparungsType().getType() != Aussparung.TUBE_TYPE_SQUARE && mPosition.getAussparungsType().getType() != Aussparung.TUBE_TYPE_SQUARE2)
		{
			minDVred = minDVred - mPosition.getAUS();
		}
		else
		{
			int currentWidthHeight =  mPosition.getHeightH();
			minDVred = minDVred - currentWidthHeight;
		}
		return minDVred;
	}

}
