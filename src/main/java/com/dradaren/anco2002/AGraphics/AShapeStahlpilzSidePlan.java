/*
 * Builds and paints a side view of a Stahlpilz in one of two modes, and the constructor fixes the
 * mode for the object's lifetime. createShape fills the transient GeneralPath fields, reusing
 * existing instances, and screenChanged (also reached through paperChanged) computes the
 * scale-dependent stroke, font and measurement-text positions. drawElement shifts the Graphics2D
 * by mTranslation and fills each path before outlining it in black. Standard mode builds only
 * mStahlpilzSidePlan and mRippeRight, while production mode never creates mStahlpilzSidePlan, and
 * drawElement picks its branch on that null. drawElement therefore needs createShape and
 * screenChanged to have run first.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADatabase.AZeusKonstruktion;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.anco2002.dao.Blech;
import com.dradaren.anco2002.dao.Rippe;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class AShapeStahlpilzSidePlan extends AShapeStahlpilz
{
	static final long serialVersionUID = -246339065593768426L;

   /**
    * Resource keys resolved through ATextResource in createProductionShape: a foundation gets the
    * "above" text, anything else gets the "below" text.
    */
   private static final String BELOW_SHARPEND_TEXT_KEY = "APrint.APrintZeusProduktion.sharpenedBelow";
	private static final String ABOVE_SHARPEND_TEXT_KEY = "APrint.APrintZeusProduktion.sharpenedAbove";

	/**
	 * Divided by the current scale in screenChanged, so at scale 0.5 the font size becomes 18
	 * units.
	 */
	private static final int MEASURE_FONT_SIZE = 9;
	/** The LineFactor. */
	private static final float MEASURE_LINE = 1.0f;

	/**
	 * Built only by createStandardShape; it stays null in production mode, and drawElement uses
	 * that to choose which set of paths to paint.
	 */
	private transient GeneralPath mStahlpilzSidePlan = null;
	//* Flach Unten rechts für Production Drawing
	private transient GeneralPath mUnpRight = null;
	//* Flach Unten links für Production Drawing
	private transient GeneralPath mUnpLeft = null;
	/** Variable für die grauen Flächenobjekte **/
	private transient GeneralPath mFlachProfile = null;
   private transient GeneralPath mFlachSide = null;
	private transient GeneralPath mRippeLeft = null;
	private transient GeneralPath mRippeRight = null;
	/**
	 * Set only when the part is sharpened below and the measuring type is production; otherwise it
	 * stays null.
	 */
	private transient String mTextSharpend;
	/**
	 * Vertical shift applied in drawElement and undone at its end. Standard mode derives it from
	 * the ceiling values; production mode sets it to -mY.
	 */
	private transient int mTranslation = 0;
	private transient boolean mIsProductionDrawing = false;
	/**
	 * Both dimension lines are added to the position's draw list once, when first created, and are
	 * only updated on later createShape calls.
	 */
	private transient AShapeDimensionLine mDimensionLineH2 = null;
   private transient AShapeDimensionLine mDimensionLineUnp = null;
	/// Paramter für das Drawing
  	private transient BasicStroke mProductStroke = null;
  	private transient Font mMeasureFont = null;
  	/**
  	 * This and the two text coordinates are recomputed in screenChanged only for parts sharpened
  	 * below; otherwise they keep their previous values, which start at 0.
  	 */
  	private transient int mMeasureLineY;
  	private transient int mMeasureTextX;
  	private transient int mMeasureTextY;

	/**
	 * Standard side plan on PLAN_B, with no explicit origin.
	 */
	public AShapeStahlpilzSidePlan(AStahlpilz pSP, APosition pPosition)
   {
      super(pSP, pPosition);
      setPlan(ADefaultDrawList.PLAN_B);
   }

	/**
	 * Production drawing on PLAN_F at origin (pX, pY). mY later sets the dimension-line positions
	 * and the vertical shift.
	 */
	public AShapeStahlpilzSidePlan(int pX, int pY, AStahlpilz pSP, APosition pPosition)
   {
      super(pSP, pPosition);
      mX = pX;
      mY = pY;
      mIsProductionDrawing = true;
      setKey("pilzProd_s");
      setPlan(ADefaultDrawList.PLAN_F);
   }

   @Override
	public void drawElement(Graphics2D pG2D)
	{
      pG2D.setColor(ADefines.COLOR_STAHLPILZ);
      pG2D.setStroke(mProductStroke);
		// Every path is painted in shifted coordinates; the opposite translate at the end must
		// stay paired with this one, or later elements on the same Graphics2D would be offset.
		pG2D.translate(0, -mTranslation);

		if (mStahlpilzSidePlan != null)
		{
         // Fill first and outline second, so the black border stays visible over the fill.
         pG2D.fill(mStahlpilzSidePlan);
			if (mRippeRight != null)
			{
				pG2D.fill(mRippeRight);
			}
			pG2D.setColor(Color.black);
         pG2D.draw(mStahlpilzSidePlan);
			if (mRippeRight != null)
			{
				pG2D.draw(mRippeRight);
			}
		}
		else
		{
         // Production branch. For DESIGN_ECK, mUnpLeft has been reset with no segments, so filling
         // and drawing it paints nothing.
         pG2D.fill(mUnpRight);
			pG2D.fill(mUnpLeft);
			pG2D.fill(mFlachProfile);
			if (mRippeRight != null)
			{
				pG2D.fill(mRippeRight);
			}
			if (mRippeLeft != null)
			{
				pG2D.fill(mRippeLeft);
			}

         pG2D.setColor(Color.black);
         pG2D.draw(mUnpRight);
         pG2D.draw(mUnpLeft);
         pG2D.draw(mFlachProfile);
         pG2D.draw(mFlachSide);

			if (mRippeRight != null)
			{
				pG2D.draw(mRippeRight);
			}
			if (mRippeLeft != null)
			{
				pG2D.draw(mRippeLeft);
			}
         // Sharpening marker: a horizontal line across the flat bars (2t + G/2 to each side), a
         // leader from (-t, y) to (-3t, mMeasureLineY), then a horizontal run to -S/2 where the
         // text sits.
         if ( mMeasuringType == AMeasure.MeasuringType.production && mSP.isUntenGeschliffen())
         {
      		pG2D.setStroke(mProductStroke);
      		pG2D.setFont(mMeasureFont);
         	int t = mSP.getT();
         	int g2 = mSP.getG()/2;
          	if (mSP.isFoundation())
         	{
         		// Foundation case: the mark goes 3/scale above the top of HP. For example, scale
         		// 0.5 and HP 200 give y = -(6 + 200) = -206.
         		int y = -((int)((3.0 ) / getScale()) + mSP.getHP());
         		pG2D.drawLine(-(2*t+g2), y, 2*t+g2, y);
         		pG2D.drawLine(-t, y, -3*t, mMeasureLineY);
         		pG2D.drawLine(-mSP.getS()/2, mMeasureLineY, -3*t, mMeasureLineY);
               pG2D.drawString(mTextSharpend, mMeasureTextX, mMeasureTextY);
         	}
         	else
					{
         		// Non-foundation case: the mark sits 5/scale below the base line y = 0.
         		int y = (int) (5/getScale());
         		pG2D.drawLine(-(2*t+g2), y, 2*t+g2, y);
         		pG2D.drawLine(-t, y, -3*t, mMeasureLineY);
         		pG2D.drawLine(-mSP.getS()/2, mMeasureLineY, -3*t, mMeasureLineY);
         		pG2D.drawString(mTextSharpend, mMeasureTextX, mMeasureTextY);
               }
					
            }
         
		}
		pG2D.translate(0, mTranslation);
	}

	@Override
	public void createShape()
	{
		// The superclass builds its own state first; the mode flag from the constructor then picks
		// which geometry follows.
		super.createShape();
		if (mIsProductionDrawing)
		{
			createProductionShape();
		}
		else
		{
			createStandardShape();
		}
	}
	
	private void createStandardShape()
	{
		// s2 is half of S and is the right-hand edge. T1 and D are rounded to whole units before
		// being used as coordinates.
		int s2 = mSP.getS() / 2;
		long t1 = Math.round(mSP.getT1());
		long d = Math.round(mSP.getD());
		// About 28.28; it sets how far the rib's cut edges are set back from the corner.
		double rippeXY = Math.sqrt(2) * 20;
      
		// Paths are reused and reset, so repeated createShape calls do not pile up segments.
		if (mStahlpilzSidePlan == null)
		{
			mStahlpilzSidePlan = new GeneralPath();
		}
		if (mRippeRight == null)
		{
			mRippeRight = new GeneralPath();
		}
		
		mStahlpilzSidePlan.reset();
		mRippeRight.reset();
		
		APosition position = (APosition) getProjectNode();
		int yUNP = 0;

		//Unp rechts oder links
		if(mSP.isFoundation())
		{
			yUNP = mSP.getHP();
		               
		  	float x0 = s2 - mSP.getC1() + Math.round(mSP.getD());
		  	float y0 = - mSP.getHP() + mSP.getUNP();
			float L = position.getDO() - position.getCUP() - mSP.getUNP();
			//Rectangle unter Platte
			mStahlpilzSidePlan.moveTo(x0, y0);
			mStahlpilzSidePlan.lineTo(x0 + 50, y0);
			mStahlpilzSidePlan.lineTo(x0 + 50, y0 + L);
			mStahlpilzSidePlan.lineTo(x0, y0 + L);
			mStahlpilzSidePlan.closePath();
		}
		else
		{
			yUNP = mSP.getUNP();
		}
		
		// Blech profile: a bent channel of thickness D whose corners are rounded with quadTo over
		// radius R. For example, yUNP 100, D 5 and R 10 give y1 = -95 and y2 = -85.
		if (mSP.getUNPProfil() instanceof Blech)
		{
			float x1 = s2 - mSP.getC1();
			float x2 = x1 + (float)mSP.getD();
		  	float x3 = x2 + (float)mSP.getR();
			float y1 = - (float)yUNP + (float)mSP.getD();
			float y2 = y1 + (float)mSP.getR();
			float y5 = - yUNP + mSP.getUNP();
			float y3 = y5 - ((float)mSP.getD() + (float)mSP.getR());
			float y4 = y5 - (float)mSP.getD() ;
			
			mStahlpilzSidePlan.moveTo(s2, -yUNP);
			mStahlpilzSidePlan.lineTo(x3, -yUNP);
			mStahlpilzSidePlan.quadTo(x1, -yUNP, x1, y2);
			mStahlpilzSidePlan.lineTo(x1, y3);
			mStahlpilzSidePlan.quadTo(x1, y5, x3, y5);
			mStahlpilzSidePlan.lineTo(s2, y5);
			mStahlpilzSidePlan.lineTo(s2, y4);
			mStahlpilzSidePlan.lineTo(x3, y4);
			mStahlpilzSidePlan.quadTo(x2, y4, x2, y3);
			mStahlpilzSidePlan.lineTo(x2, y2);
			mStahlpilzSidePlan.quadTo(x2, y1, x3, y1);
			mStahlpilzSidePlan.lineTo(s2, y1);
		}
		else 
		{
			//Flach
			mStahlpilzSidePlan.moveTo(s2, -yUNP);	// oben rechts
			// Flat profile: an outer rectangle C1 wide and UNP high, cut back by flanges T1 thick
			// and a web D thick, traced as one outline.
			mStahlpilzSidePlan.lineTo(s2 - mSP.getC1(), -yUNP);
			mStahlpilzSidePlan.lineTo(s2 - mSP.getC1(), - yUNP + mSP.getUNP());		// Breite des Unten
			mStahlpilzSidePlan.lineTo(s2, - yUNP + mSP.getUNP());	// ganz unten
			mStahlpilzSidePlan.lineTo(s2, - yUNP + (mSP.getUNP() - t1));	// unten - t1
			mStahlpilzSidePlan.lineTo(s2 - mSP.getC1() + d, - yUNP + (mSP.getUNP() - t1));
			mStahlpilzSidePlan.lineTo(s2 - mSP.getC1() + d, - (yUNP - t1));
			mStahlpilzSidePlan.lineTo(s2, - (yUNP - t1));
			//Rippe
			ADatabase database = AGlobals.getDatabase();
			// The rib is looked up for every build. A null result leaves mRippeRight reset and
			// empty, and drawElement then paints nothing for it.
			Rippe rippe = database.getRippe(mSP);
			
			if (rippe != null)
			{
				mRippeRight.reset();
				
				// The rib is a quadrilateral in the inside corner between the upper flange and the
				// web. For a foundation it is measured from -yUNP instead of from 0.
				if (mSP.isFoundation())
				{
					mRippeRight.moveTo(s2, - yUNP + t1);
					mRippeRight.lineTo(s2 - mSP.getC1() + d, - yUNP + mSP.getC1());
					mRippeRight.lineTo(s2 - mSP.getC1() + d, - yUNP + (mSP.getC1() - rippeXY));
					mRippeRight.lineTo(s2 - rippeXY, - yUNP + t1);
				}
				else
				{
	      			mRippeRight.moveTo(s2, -t1);
					mRippeRight.lineTo(s2 - mSP.getC1() + d, -mSP.getC1());
					mRippeRight.lineTo(s2 - mSP.getC1() + d, -(mSP.getC1() - rippeXY));
					mRippeRight.lineTo(s2 - rippeXY, -t1);
				}
				mRippeRight.closePath();		
			}
		}

		// Closes whichever profile outline was traced above.
		mStahlpilzSidePlan.closePath();
	      
	      //Vom Fuß
		mStahlpilzSidePlan.moveTo(0, -mSP.getHP());
		mStahlpilzSidePlan.lineTo(s2 - mSP.getC1(), -mSP.getHP());
		mStahlpilzSidePlan.lineTo(s2 - mSP.getC1(), 0);
		mStahlpilzSidePlan.lineTo(0, 0);
		
	
		// The ceiling type is compared as a string. For example, DO 300, CUP 30 and HP 200 give 30
		// for a flat ceiling and 300 - 30 - 200 = 70 otherwise.
		if (position.getDecke().equals("DECKE_FLACH"))
		{
			mTranslation = position.getCUP();
		}
		else
		{
			mTranslation = position.getDO() - position.getCUP() - mSP.getHP();
		}
		
		// Only the right half, from 0 to s2, is drawn in standard mode.
		setMinMaxX(0, s2);
	   setMinMaxY(-(mTranslation + mSP.getHP()), 0);
	}
	
	private void createProductionShape()
	{
		int s2 = mSP.getS() / 2;
		long t1 = Math.round(mSP.getT1());
		// k is K minus R, rounded; the inner flange edge slopes from T1 at the tip to k at the
		// web.
		long k = Math.round(mSP.getK() - mSP.getR());
		long d = Math.round(mSP.getD());
		double rippeXY = Math.sqrt(2) * 20;

		APosition position = (APosition) getProjectNode();
		ADatabase database = AGlobals.getDatabase();
		Rippe rippe = database.getRippe(mSP);
		int hp = mSP.getHP();
		int t = mSP.getT();

		/**********Alles rechts von der Y Achse***************/
		/* unp oberseite rechts*/
		if (mUnpRight == null)
		{
			mUnpRight = new GeneralPath();
		}
		mUnpRight.reset();
		// Right channel from 0 up to -UNP: flange T1 at the outer edge, thickening to k at the
		// web, which is D thick. The outline returns to its start instead of calling closePath.
		mUnpRight.moveTo(s2 - mSP.getC1(), -mSP.getUNP());
		mUnpRight.lineTo(s2, -mSP.getUNP());
		mUnpRight.lineTo(s2, -(mSP.getUNP() - t1));
		mUnpRight.lineTo(s2 - mSP.getC1() + d, -(mSP.getUNP() - k));
		mUnpRight.lineTo(s2 - mSP.getC1() + d, -k);
		mUnpRight.lineTo(s2, -t1);
		mUnpRight.lineTo(s2, 0);
		mUnpRight.lineTo(s2 - mSP.getC1(), 0);
		mUnpRight.lineTo(s2 - mSP.getC1(), -mSP.getUNP());

		//Rectangle unter Platte
		if(mSP.isFoundation())
		{
		  	// Same 50-wide under-plate rectangle as in standard mode, appended to this path so it
		  	// is filled and outlined with it.
		  	float x0 = s2 - mSP.getC1() + Math.round(mSP.getD());
		  	float y0 = - mSP.getHP() + mSP.getUNP();
			float L = position.getDO() - position.getCUP() - mSP.getUNP();
			mUnpRight.moveTo(x0, y0);
			mUnpRight.lineTo(x0 + 50, y0);
			mUnpRight.lineTo(x0 + 50, y0 + L);
			mUnpRight.lineTo(x0, y0 + L);
			mUnpRight.lineTo(x0, y0);
		}

		/*Rippe rechts abzubauen*/
      if (rippe != null)
      {
			if (mRippeRight == null)
			{
				mRippeRight = new GeneralPath();
			}
			mRippeRight.reset();
			if (mSP.isFoundation())
			{
				// The same rib shape as in standard mode, explicitly closed back to its first
				// point. A foundation shifts it by -UNP.
				mRippeRight.moveTo(s2, - mSP.getUNP() + t1);
				mRippeRight.lineTo(s2 - mSP.getC1() + d, - mSP.getUNP() + mSP.getC1());
				mRippeRight.lineTo(s2 - mSP.getC1() + d, - mSP.getUNP() + (mSP.getC1() - rippeXY));
				mRippeRight.lineTo(s2 - rippeXY, - mSP.getUNP() + t1);
				mRippeRight.lineTo(s2, - mSP.getUNP() + t1);
			}
         else
         {
            mRippeRight.moveTo(s2, -t1);
            mRippeRight.lineTo(s2 - mSP.getC1() + d, -mSP.getC1());
            mRippeRight.lineTo(s2 - mSP.getC1() + d, -(mSP.getC1() - rippeXY));
            mRippeRight.lineTo(s2 - rippeXY, -t1);
            mRippeRight.lineTo(s2, -t1);
         }
      }

      /**********Alles links von der Yachse***************/
		/* UNP unterseite links*/
		if (mUnpLeft == null)
		{
			mUnpLeft = new GeneralPath();
		}
		mUnpLeft.reset();
		// Corner design (ECK) has no left channel; mFlachSide draws its outer border at -U
		// instead.
		if(mSP.getDesign() != AZeusKonstruktion.DESIGN_ECK)
		{
			mUnpLeft.moveTo(-(s2 - mSP.getC1()), -mSP.getUNP());
			mUnpLeft.lineTo(-s2, -mSP.getUNP());
			mUnpLeft.lineTo(-s2, -(mSP.getUNP() - t1));
			mUnpLeft.lineTo(-(s2 - mSP.getC1() + d), -(mSP.getUNP() - k));
			mUnpLeft.lineTo(-(s2 - mSP.getC1() + d), -k);
			mUnpLeft.lineTo(-s2, -t1);
			mUnpLeft.lineTo(-s2, 0);
			mUnpLeft.lineTo(-(s2 - mSP.getC1()), 0);
			mUnpLeft.lineTo(-(s2 - mSP.getC1()), -mSP.getUNP());
			
			//Rectangle unter Platte
			if(mSP.isFoundation())
			{
			  	float x0 = s2 - mSP.getC1() + Math.round(mSP.getD());
			  	float y0 = - mSP.getHP() + mSP.getUNP();
				float L = position.getDO() - position.getCUP() - mSP.getUNP();
				mUnpLeft.moveTo(-x0, y0);
				mUnpLeft.lineTo(-(x0 + 50), y0);
				mUnpLeft.lineTo(-(x0 + 50), y0 + L);
				mUnpLeft.lineTo(-x0, y0 + L);
				mUnpLeft.lineTo(-x0, y0);
			}
		}

		/*Rippe links abzubauen*/
		if (rippe != null)
      {
			if (mRippeLeft == null)
			{
				mRippeLeft = new GeneralPath();
			}
			mRippeLeft.reset();
			if (mSP.isFoundation())
			{
				// Mirror of the right rib, with every x negated.
				mRippeLeft.moveTo(-s2, - mSP.getUNP() + t1);
				mRippeLeft.lineTo(-(s2 - mSP.getC1() + d), - mSP.getUNP() + mSP.getC1());
				mRippeLeft.lineTo(-(s2 - mSP.getC1() + d), - mSP.getUNP() + (mSP.getC1() - rippeXY));
				mRippeLeft.lineTo(-(s2 - rippeXY), - mSP.getUNP() + t1);
				mRippeLeft.lineTo(-s2, - mSP.getUNP() + t1);
			}
			else
			{
				mRippeLeft.moveTo(-s2, -t1);
				mRippeLeft.lineTo(-(s2 - mSP.getC1() + d), -mSP.getC1());
				mRippeLeft.lineTo(-(s2 - mSP.getC1() + d), -(mSP.getC1() - rippeXY));
				mRippeLeft.lineTo(-(s2 - rippeXY), -t1);
				mRippeLeft.lineTo(-s2, -t1);
			}
      }

		/**** HP - Einheitliche Lage S0 *****/
		if (mFlachProfile == null)
		{
			mFlachProfile = new GeneralPath();
		}
		mFlachProfile.reset();

		// DOPPELKREUZ gets two bars 2t wide on either side of a gap G; other designs get one bar t
		// wide centred on x = 0. For example, t 10 and G 40 give bars from -40 to -20 and from 20
		// to 40.
		if(mSP.getDesign() == AZeusKonstruktion.DESIGN_DOPPELKREUZ)
		{
         int g2 = mSP.getG()/2;
			mFlachProfile.moveTo(-(2*t + g2), -hp);
			mFlachProfile.lineTo(-g2, -hp);
			mFlachProfile.lineTo(-g2, 0);
			mFlachProfile.lineTo(-(2*t + g2), 0);
			mFlachProfile.lineTo(-(2*t + g2), -hp);
			
			mFlachProfile.moveTo(g2, -hp);
			mFlachProfile.lineTo(g2 + 2*t, -hp);
			mFlachProfile.lineTo(g2 + 2*t, 0);
			mFlachProfile.lineTo(g2, 0);
			mFlachProfile.lineTo(g2, -hp);
		}
		else
		{
         int t2 = t/2;
			mFlachProfile.moveTo(-t2, -hp);
			mFlachProfile.lineTo(t2, -hp);
			mFlachProfile.lineTo(t2, 0);
			mFlachProfile.lineTo(-t2, 0);
			mFlachProfile.lineTo(-t2, -hp);
		}

      /**** Grenzlinien für Special *****/
      if (mFlachSide == null)
		{
			mFlachSide = new GeneralPath();
		}
      mFlachSide.reset();
		// Border lines around the plate area, drawn without fill. ECK starts at -U on the left;
		// other designs start at the mirrored inner edge of the channel.
		if (mSP.getDesign() == AZeusKonstruktion.DESIGN_ECK)
		{
			int u = mSP.getU();			
			//aussen
			mFlachSide.moveTo(-u, -mSP.getUNP());
			mFlachSide.lineTo(-u, 0);
			
			//oben
			mFlachSide.moveTo(-u, -hp);
			mFlachSide.lineTo(s2 - mSP.getC1(), -hp);
			
			//innen
			mFlachSide.moveTo(s2 - mSP.getC1(), -hp);
			mFlachSide.lineTo(s2 - mSP.getC1(), -mSP.getUNP());
			
			mFlachSide.moveTo(-u, 0);
			mFlachSide.lineTo(s2 - mSP.getC1(), 0);
		}
		else
		{
			//aussen
			mFlachSide.moveTo(-(s2 - mSP.getC1()), -mSP.getUNP());
			mFlachSide.lineTo(-(s2 - mSP.getC1()), -hp);
			
			//oben
			mFlachSide.moveTo(-(s2 - mSP.getC1()), -hp);
			mFlachSide.lineTo(s2 - mSP.getC1(), -hp);
			
			//innen
			mFlachSide.moveTo(s2 - mSP.getC1(), -hp);
			mFlachSide.lineTo(s2 - mSP.getC1(), -mSP.getUNP());
			
			mFlachSide.moveTo(-(s2 - mSP.getC1()), 0);
			mFlachSide.lineTo(s2 - mSP.getC1(), 0);
		}

		// Height dimension for HP only in production measuring; it is drawn offset one step to the
		// other side unless the design is DOPPELKREUZ.
		if (mMeasuringType == AMeasure.MeasuringType.production)
		{
	      if (mDimensionLineH2 == null)
			{
				mDimensionLineH2 = new AShapeDimensionLine();
				position.getDrawList().addElement(mDimensionLineH2);
			}
			
			mDimensionLineH2.setLine(0, mY - hp, 0, mY);
			if(mSP.getDesign() != AZeusKonstruktion.DESIGN_DOPPELKREUZ)
			{
				mDimensionLineH2.setLineDistance(-1);
			}
	      mDimensionLineH2.setPlan(getPlan());
		}
		
		
		//Unp
		if (mDimensionLineUnp == null)
		{
			mDimensionLineUnp = new AShapeDimensionLine();
			position.getDrawList().addElement(mDimensionLineUnp);
		}
		// UNP height dimension at the right edge s2, always created in production mode.
		mDimensionLineUnp.setLine(s2, mY - mSP.getUNP(), s2, mY);
		mDimensionLineUnp.setLineDistance(2);
		mDimensionLineUnp.setPlan(getPlan());
		
		if(mSP.isUntenGeschliffen() && mMeasuringType == AMeasure.MeasuringType.production)
		{
			if(mSP.isFoundation())
			{
				mTextSharpend = ATextResource.getText(ABOVE_SHARPEND_TEXT_KEY);
			}
			else
			{
				mTextSharpend = ATextResource.getText(BELOW_SHARPEND_TEXT_KEY);
			}
		}

		// drawElement translates by -mTranslation, which is +mY, so shapes built around y = 0 land
		// at the origin given to the constructor.
		mTranslation = -(int)mY;
		
		setMinMaxX(-s2, s2);	
		// The lower bound includes the marker text; before screenChanged has run, mMeasureTextY is
		// still 0.
		setMinMaxY(-(mTranslation + hp), -mTranslation + mMeasureTextY);		
	}

	@Override
	protected void screenChanged(Graphics2D pG2D)
	{
		double scale = getScale();

      // Stroke and font are divided by scale. For example, scale 0.2 gives stroke 4 and font 45;
      // the non-foundation line sits at 135 and the text at 135 - 22 = 113.
      mProductStroke = new BasicStroke((float) (0.8f / scale));
      if(mSP.isUntenGeschliffen())
      {
      	mMeasureFont = new Font("Dialog", Font.PLAIN, (int)(MEASURE_FONT_SIZE/scale));

			//Bemassung unten oder oben
			if(mSP.isFoundation())
			{
	         // A foundation puts the marker 5/scale above HP; otherwise it goes 27/scale below the
	         // base line.
	         mMeasureLineY = -((int)((5 ) / scale) + mSP.getHP());
			}
			else
			{
	         mMeasureLineY = (int) (27 / scale); 					
			}
         mMeasureTextX = -mSP.getS()/2;
         // The text sits 4.5/scale above the marker line, starting at the left edge -S/2.
         mMeasureTextY = mMeasureLineY - (int)(4.5 / scale);
      }
      // The Y bounds are refreshed here because the text position has just changed with the scale.
      setMinMaxY(-(mTranslation + mSP.getHP()), -mTranslation + mMeasureTextY);
	}

	@Override
	protected void paperChanged(Graphics2D pG2D)
	{
		// Paper output uses the same scale-dependent values as the screen.
		screenChanged(pG2D);
	}
}
