/*
 * Lays out and paints the plan view of an AStahlpilz as a list of rectangular articles: UNP
 * channels round the edge, FLA flats inside and optional RP ribs, with the layout chosen by the
 * design number. createShape fills mArticleList, mRectOutbound and mFixStringY, which drawElement,
 * drawSelectedElement and contains then read, so it must run before any of them. screenChanged
 * builds the stroke and fonts lazily from the view scale and rebuilds welding shapes. In
 * production mode, dimension lines go into the position's draw list and welding marks are drawn.
 * getGeometry hands IFC export to a design-specific ground-plan class.
 */
package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADatabase.AZeusKonstruktion;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.anco2002.dao.Rippe;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.AShapeLine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AShapeStahlpilzGroundPlan extends AShapeStahlpilz  implements I_IfcExport, ADefines
{
	static final long serialVersionUID = -5250407472407302835L;
	// Variables
	private final static int FONT_SIZE_MEASURING_ARTICLES = 12;
	/**
	 * Both sizes are divided by the view scale in screenChanged, so text keeps a steady size on
	 * screen while zooming.
	 */
	private final static int FONT_SIZE_MEASURING_WELDING   = 9;

	/**
	 * createProductionShape creates Sh, Sv and Gv only when they are null and adds each to the
	 * position's draw list once; later calls just move the existing lines.
	 */
	protected transient AShapeDimensionLine mDimensionLineSh = null;
	protected transient AShapeDimensionLine mDimensionLineSv = null;
	protected transient AShapeDimensionLine mDimensionLineGh = null;
	protected transient AShapeDimensionLine mDimensionLineGv = null;
	protected transient AShapeDimensionLine mDimensionLineUh = null;
	protected transient AShapeDimensionLine mDimensionLineUv = null;
	protected transient AShapeDimensionLine mDimensionLineLeft   = null;
	protected transient AShapeDimensionLine mDimensionLineRight  = null;
	protected transient AShapeDimensionLine mDimensionLineUpper  = null;
	protected transient AShapeDimensionLine mDimensionLineUnder  = null;
	
	protected transient AShapeLine mShapeLineXAxis = null;
	protected transient AShapeLine mShapeLineYAxis = null;

	/**
	 * Fonts and stroke are transient and rebuilt by screenChanged; drawElement uses a null mStroke
	 * as the sign that they have not been built yet.
	 */
	private transient Font 		mFontFix					 = null;
	private transient Font 		mFontZeus 				 = null;
	private transient Font		mFontMeasuringArticles   = null;
	private transient Font		mFontMeasuringWelding  	 = null;
	/**
	 * Derived from the loaded TrueType font only when a welding list exists; drawElement prefers
	 * it over mFontMeasuringWelding whenever it is non-null.
	 */
	protected transient Font	mFontMeasuringWeldingSpecial = null;
	private transient Font		mFontMeasuringWeldingSpecialDefault = null;
	private transient BasicStroke mStroke = null;
	/**
	 * Bounding rectangle of the plan, the full s by s square except in the edge and corner
	 * layouts; used for the selection outline and getBoundsObject.
	 */
	protected transient Rectangle mRectOutbound = null;
	protected transient ArrayList<AShapeStahlpilzWelding> mWeldingList = null;
	protected transient ArrayList<AShapeStahlpilzArticle> mArticleList = null;
	/**
	 * Vertical position of the "fix" label, set per layout in createShape.
	 */
	protected transient int     mFixStringY;
	protected transient boolean mIsProductionDrawing = false;
	/**
	 * Plate thickness from mSP.getT(), cached by createShape for layout and halved as the welding
	 * offset in createProductionShape.
	 */
	protected transient int		mTP;
	
	// Constructor
	public AShapeStahlpilzGroundPlan(AStahlpilz pSP, APosition pPosition)
	{
		// Base class constructor
		super(pSP, pPosition);
		// This constructor is for the editable plan; the object may be rotated.
		setPlan(ADefaultDrawList.PLAN_A);	// grundriss
		setRotatable(true);
	}  	// AShapeStahlpilzGroundPlan

	// Constructor
	public AShapeStahlpilzGroundPlan(int pX, int pY, AStahlpilz pSP, APosition pPosition)
	{
		// Base class constructor
		super(pSP, pPosition);
		// The production constructor takes an explicit position and sets production mode, which
		// createShape and drawElement both check.
		mX = pX;
		mY = pY;
		mIsProductionDrawing = true;

		// Load special font for measuring
		try
		{
			// The font comes from a classpath resource; on failure only a message is logged, the
			// default stays null and drawElement falls back to mFontMeasuringWelding.
			mFontMeasuringWeldingSpecialDefault = Font.createFont(Font.TRUETYPE_FONT,
								ADefines.MAIN_CLASS.getResourceAsStream("fonts/SpecialFont.ttf"));
		}
		catch(Exception ex)
		{
			System.err.println("AShapeStahlpilzGroundPlan.AShapeStahlpilzGroundPlan() can't create MBH special font");
		}
		
		// Production drawings use their own key and plan F, separate from plan A in the other
		// constructor.
		setKey("pilzProd_g");
		setPlan(ADefaultDrawList.PLAN_F);	// grundriss
	}  	// AShapeStahlpilzGroundPlan



	// drawElement
	public void drawElement(Graphics2D pG2D)
	{
		// The original-export flag is pushed into every article before painting; the else branch
		// swallows the exception thrown while the article list is still null.
		if ( AGlobals.isOriginalExport() )
		{
			for(AShapeStahlpilzArticle article : mArticleList)
				article.setOriginal(true);
		}
		else
		{
			try
			{
				for(AShapeStahlpilzArticle article : mArticleList)
					article.setOriginal(false);
			}
			catch(NullPointerException ex){}
		}
		
		// Production drawings are filled white, so only the black outlines show.
		Color pilzColor = ADefines.COLOR_STAHLPILZ;
		if (mIsProductionDrawing)
			pilzColor = Color.white;
		
		pG2D.setColor( pilzColor );
		
		// All fills are done before any outline, so no fill covers the edge of a neighbouring
		// article.
		try
		{
		// Fill all articles
			Iterator<AShapeStahlpilzArticle> iterator = mArticleList.iterator();
			while(iterator.hasNext())
			{
				AShapeStahlpilzArticle article = iterator.next();
				article.fill(pG2D);
			}  
		}
		catch(NullPointerException ex){}
		
		
		// Builds stroke and fonts on the first paint, when screenChanged has not yet run.
		if (mStroke == null)
			screenChanged(pG2D);
 
		pG2D.setColor(Color.black);
		pG2D.setStroke(mStroke);
 
		// Draw all Articles
		if(mMeasuringType == AMeasure.MeasuringType.production)
		{
			// Only the production measuring type passes the production flag on to the articles;
			// every other type draws them as in the normal plan.
			for(AShapeStahlpilzArticle article : mArticleList)
			{
				pG2D.setFont(mFontMeasuringArticles);
				article.draw(pG2D, mIsProductionDrawing);
			}
		}
		else
    	{
      try
      {
        for(AShapeStahlpilzArticle article : mArticleList)
        {
          pG2D.setFont(mFontMeasuringArticles);
          article.draw(pG2D, false);
        }
      }
      catch(NullPointerException ex){}
    }

		// Draw selected element
		if(isSelected())
			drawSelectedElement(pG2D);

		// Draw zeus
		pG2D.setFont(mFontZeus);
		// Worked example with s = 200 and c1 = 50: the label starts at x = -50 with its baseline
		// at y = 100 - 10 = 90, inside the south channel row, which spans y 50 to 100.
		pG2D.drawString("ZEUS°", -mSP.getC1(), (int)(mSP.getS()/2 - 0.2*mSP.getC1()));

		// If type is fix then draw type at center
		if (getKey().equals("pilzF"))
		{
			pG2D.setColor(Color.black);
			pG2D.setFont(mFontFix);
			// With T = 10 the label starts at x = -4 and its baseline is 3 units below
			// mFixStringY, roughly centring the text on that line.
			pG2D.drawString("fix", -(int)(0.4*mSP.getT()), (int)(mFixStringY + 0.3*mSP.getT()));
		}


		// Production drawings
		if(mIsProductionDrawing)
		{
    	pG2D.setColor(Color.black);

			// The special welding font takes precedence; it is null when the resource failed to
			// load or no welding list existed at the last screenChanged.
			if(mFontMeasuringWeldingSpecial != null)
				pG2D.setFont(mFontMeasuringWeldingSpecial);
			else
				pG2D.setFont(mFontMeasuringWelding);

			// Welding marks exist only after createProductionShape has filled the list.
			if(mWeldingList != null && !mWeldingList.isEmpty())
			{
	    	for(AShapeStahlpilzWelding welding : mWeldingList)
	    	{
	    		welding.draw(pG2D);
	    	}
			}
		}
    	
	} // drawElement

    // screenChanged
	protected void screenChanged(Graphics2D pG2D)
	{
		double scale = getScale();

		// Line width is 0.8 divided by the scale, so it stays constant on screen; at scale 2 it is
		// 0.4 model units.
		mStroke = new BasicStroke( (float)(0.8f/scale) );

		// These two fonts are sized from the profile dimensions T and C1, not the view scale, so
		// they zoom together with the geometry.
		mFontFix = new Font("Dialog", Font.BOLD, (int)(0.8 * mSP.getT()));
		mFontZeus = new Font("Dialog", Font.PLAIN, (int)(0.8 * mSP.getC1()));

		// The integer cast truncates; at scale 2 the article font is 6 and the welding font is 4.
		mFontMeasuringArticles = new Font("Dialog", Font.PLAIN, (int)(FONT_SIZE_MEASURING_ARTICLES/scale));
		mFontMeasuringWelding  = new Font("Dialog", Font.PLAIN, (int)(FONT_SIZE_MEASURING_WELDING/scale) );

		if(mWeldingList != null)
		{
			// The special font is resized to 20 divided by the scale, and each welding recomputes
			// its shape for the new scale.
			if(mFontMeasuringWeldingSpecialDefault != null)
				mFontMeasuringWeldingSpecial = mFontMeasuringWeldingSpecialDefault.deriveFont((float)(20f/scale));

			for(AShapeStahlpilzWelding welding : mWeldingList)
				welding.createShape(scale);
		}
	} // screenChanged


  // paperChanged
  protected void paperChanged(Graphics2D pG2D)
  {
  	// A paper change needs the same rescaled fonts, stroke and welding shapes as a screen change.
  	screenChanged(pG2D);
  }


	// drawSelectedElement
	public void drawSelectedElement(Graphics2D pG2D)
	{
		// The selection highlight is only the outbound rectangle, not the individual articles.
		pG2D.setColor( AGraphicsConstants.COLOR_SELECT );
		pG2D.setStroke(SELECTED_LINE);
		pG2D.draw(mRectOutbound);
	} // drawSelectedElement


	// createShape
	@Override
	public void createShape()
	{
		// Base class function
		super.createShape();

		// Don't create production shape
		if(mIsProductionDrawing)
			return;

		int design = mSP.getDesign();

		// sH uses integer division, so an odd s rounds down.
		mTP = mSP.getT();
		int s  = mSP.getS();
		int sH = s/2;
		int c1 = mSP.getC1();

		// Unp is the default article
		AShapeStahlpilzArticle unpSouth, unpEast, unpNord, unpWest;

		// The list is created once and then reused; it is cleared before the articles are rebuilt on each call.
		if(mArticleList == null)
			mArticleList = new ArrayList<AShapeStahlpilzArticle>();
		// Clearing before the rebuild stops repeated calls from piling up duplicate articles.
		mArticleList.clear();

		// Create articles
		unpSouth = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP); mArticleList.add(unpSouth);
		// South and east channels and the first vertical and horizontal flats are built in every
		// layout.
		unpEast = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);  mArticleList.add(unpEast);

		AShapeStahlpilzArticle flaVertical1   = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA); mArticleList.add(flaVertical1);
		AShapeStahlpilzArticle flaHorizontal1 = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA); mArticleList.add(flaHorizontal1);
		AShapeStahlpilzArticle flaVertical2   = null, flaHorizontal2 = null;


		// Dependent on design create articles
		// (1 = none, 2 = split, 3 = edge, 4 = corner, 5 = H corner)
		if( design == 3 || design == 4)
		{
			// Designs 3 and 4 have no north channel and design 4 also has no west channel; the
			// branches below tell the layouts apart by which of these are null.
			unpNord = null;
		}
		else
		{
			unpNord = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
			mArticleList.add(unpNord);
		}

		if(design == 4)
		{
			unpWest = null;
		}
		else
		{
			unpWest = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
			mArticleList.add(unpWest);
		}

		// Design 2 adds a second vertical and a second horizontal flat, design 5 only a second
		// horizontal one; that null pattern picks the split or H corner branch below.
		if(design == 2)
		{
			flaVertical2 = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);  mArticleList.add(flaVertical2);
			flaHorizontal2 = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);  mArticleList.add(flaHorizontal2);
		}
		else if( design == 5 )
		{
			flaHorizontal2 = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);  mArticleList.add(flaHorizontal2);
		}

		// Articles given the same value share one stock-list position; the value goes up by one
		// for each new group of parts.
		int stockListPos = 1;

        // Create pilz rectangle
	    // the rectangle is a square only at the normal type
		if(unpNord != null)
			unpNord.setRect(-sH,    // x
							-sH,    // y
							s - c1, // width
                            c1,     // height
                            stockListPos);

		// With s = 200 and c1 = 20, north covers x -100 to 80 and y -100 to -80, and west covers x
		// -100 to -80 and y -80 to 100, so the two meet without overlapping.
		if(unpWest != null)
			unpWest.setRect(-sH,
							-(sH - c1),
							c1,                     
							s - c1,
							stockListPos);

		// Defaults to the full square; the edge and corner layouts shrink it later.
		mRectOutbound = new Rectangle();
		mRectOutbound.setRect(-sH, -sH, s, s);


		if(flaVertical2 != null && flaHorizontal2 != null)
		{ // split
			int g = mSP.getG();
			int g2 = g / 2;

			// Same example: south covers x -80 to 100 and y 80 to 100, and east covers x 80 to 100
			// and y -100 to 80, closing the ring of four channels.
			unpSouth.setRect(-(sH - c1), // x
							 s/2 - c1,   // y
							 s - c1,     // width
							 c1,         // height
							 stockListPos);

			unpEast.setRect( sH - c1,
							 -sH,
							 c1,
							 s - c1,
							 stockListPos);

			stockListPos++;

			// The horizontal flats sit on either side of a gap g and span the inner width s -
			// 2*c1.
			flaHorizontal1.setRect( -(sH - c1),
									-(g2 + mTP),
									s - 2 * c1,
									mTP,
									stockListPos);
			flaHorizontal2.setRect( -(sH - c1),
									g2,
									s - 2 * c1,
									mTP,
									stockListPos);

			stockListPos++;

			// outer parts of the vertical articles
			flaVertical1.addSubArticle( -(g2 + mTP), -(sH - c1), mTP, (s - 2 * c1 - g - 2 * mTP) / 2, stockListPos);
			flaVertical1.addSubArticle( -(g2 + mTP), g2 + mTP,   mTP, (s - 2 * c1 - g - 2 * mTP) / 2, stockListPos);
			flaVertical2.addSubArticle( g2,          -(sH - c1), mTP, (s - 2 * c1 - g - 2 * mTP) / 2, stockListPos);
			flaVertical2.addSubArticle( g2,          g2 + mTP,   mTP, (s - 2 * c1 - g - 2 * mTP) / 2, stockListPos);

			stockListPos++;

			// middle parts of the vertical articles
			flaVertical1.addSubArticle( -(g2 + mTP), -g2, mTP, g, stockListPos);
			flaVertical2.addSubArticle( g2,          -g2, mTP, g, stockListPos);

			// Centres the label on the upper horizontal flat: -(20 + 5) = -25 in the example.
			mFixStringY = -(g2 + mTP / 2);
		}
		else if(flaVertical2 == null && flaHorizontal2 != null)
		{ // H corner
			// Orientation comes from the position's effective dimensions: when dEff is larger than
			// bEff, the double-thickness bar runs horizontally.
			APosition position = (APosition)getProjectNode();
			int bEff = position.getBeff();
			int dEff = position.getDeff();
			// dEff is the longer side
			boolean rotate = dEff > bEff;
			int g = mSP.getG();
			int g2 = g / 2;

			unpSouth.setRect(-(sH - c1), // x
							 s/2 - c1,   // y
							 s - c1,     // width
							 c1,         // height
							 stockListPos);

			unpEast.setRect( sH - c1,
							 -sH,
							 c1,
							 s - c1,
							 stockListPos);

			stockListPos++;

			if(rotate)
			{
				// The rotated layout makes flaVertical1 a 2T bar across y = 0, and the two other
				// flats become vertical pieces at x = -(g2 + T) and x = g2; with s = 200, c1 = 20
				// and T = 10, each piece is 70 long, from -80 to -10 and from 10 to 80.
				flaVertical1.setRect( -(sH - c1), -mTP, s - 2 * c1, 2 * mTP, stockListPos,
									  -(sH - c1), -mTP, s - 2 * c1, 2 * mTP);
				stockListPos++;

				flaHorizontal1.addSubArticle( -(g2 + mTP), -(sH - c1), mTP, (s - 2 * c1) / 2 - mTP, stockListPos,
											  -(g2 + mTP), -(sH - c1), mTP, (s - 2 * c1) / 2 - mTP);
				flaHorizontal1.addSubArticle( -(g2 + mTP), mTP, mTP, (s - 2 * c1) / 2 - mTP, stockListPos,
											  -(g2 + mTP), mTP, mTP, (s - 2 * c1) / 2 - mTP);
				stockListPos++;

				flaHorizontal2.addSubArticle( g2, -(sH - c1), mTP, (s - 2 * c1) / 2 - mTP, stockListPos,
											  g2, -(sH - c1), mTP, (s - 2 * c1) / 2 - mTP);
				flaHorizontal2.addSubArticle( g2, mTP, mTP, (s - 2 * c1) / 2 - mTP, stockListPos,
											  g2, mTP, mTP, (s - 2 * c1) / 2 - mTP);

				// Puts the label at -(sH + c1/2), -110 in the example, beyond the north edge of
				// the outline.
				mFixStringY = -(sH + c1 / 2);
			}
			else
			{
				// The unrotated layout mirrors the rotated one: a vertical 2T bar with horizontal
				// flat pieces on either side of it.
				flaVertical1.setRect( -mTP, -(sH - c1), 2 * mTP, s - 2 * c1, stockListPos,
									  -mTP, -(sH - c1), 2 * mTP, s - 2 * c1);
				stockListPos++;

				flaHorizontal1.addSubArticle( -(sH - c1), -(g2 + mTP), (s - 2 * c1) / 2 - mTP, mTP, stockListPos,
											  -(sH - c1), -(g2 + mTP), (s - 2 * c1) / 2 - mTP, mTP);
				flaHorizontal1.addSubArticle( mTP, -(g2 + mTP), (s - 2 * c1) / 2 - mTP, mTP, stockListPos,
											  mTP, -(g2 + mTP), (s - 2 * c1) / 2 - mTP, mTP);
				stockListPos++;

				flaHorizontal2.addSubArticle( -(sH - c1), g2, (s - 2 * c1) / 2 - mTP, mTP, stockListPos,
											  -(sH - c1), g2, (s - 2 * c1) / 2 - mTP, mTP);
				flaHorizontal2.addSubArticle( mTP, g2, (s - 2 * c1) / 2 - mTP, mTP, stockListPos,
											  mTP, g2, (s - 2 * c1) / 2 - mTP, mTP);

				mFixStringY = -(g2 + mTP / 2);
			}
		}
		else
		{
			// Design 1: one full horizontal flat centred on y = 0 and a vertical flat split into
			// two halves; with inner width 160 and T = 10, the halves run from -80 to -5 and 5 to
			// 80.
			if( unpNord != null && unpWest != null )
			{
				unpSouth.setRect(-(sH - c1), // x
								 s/2 - c1,   // y
								 s - c1,     // width
								 c1,         // height
								 stockListPos);

				unpEast.setRect( sH - c1,
								 -sH,
								 c1,
								 s - c1,
								 stockListPos);

				stockListPos++;

				flaHorizontal1.setRect( -(sH - c1),
							  			-mTP / 2,
							  			s - 2 * c1,
							  			mTP,
							  			stockListPos);

				stockListPos++;

				flaVertical1.addSubArticle( -mTP / 2,
											-(sH - c1),
											mTP,
											(s - 2 * c1 - mTP) / 2,
											stockListPos);
				flaVertical1.addSubArticle( -mTP / 2,
											mTP / 2,
											mTP,
											(s - 2 * c1 - mTP) / 2,
											stockListPos);
			}
            else if( unpNord == null && unpWest != null )
			{ // edge
			  // Edge layout: with no north channel, south narrows to s - 2*c1, and east and west
			  // run from y = -u down to sH; with u = 30 and sH = 100 they span -30 to 100.
			  int u = mSP.getU();
			  unpSouth.setRect(-(sH - c1), // x
							   s/2 - c1,   // y
							   s - 2 * c1, // width
							   c1,         // height
							   stockListPos);
			  stockListPos++;

			  unpEast.setRect(sH - c1,
							  -u,
							  c1,
							  sH + u,
							  stockListPos);

			  unpWest.setRect(-sH,
							  -u,
							  c1,
							  sH + u,
							  stockListPos);
			  stockListPos++;

			  flaHorizontal1.setRect( -(sH - c1),
									  -mTP / 2,
									  s - 2 * c1,
									  mTP,
									  stockListPos);
			  stockListPos++;

			  // The edge layout keeps only the lower half of the vertical flat, from T/2
			  // downwards.
			  flaVertical1.setRect(-mTP / 2,
								   mTP / 2,
								   mTP,
								   (s - 2 * c1 - mTP)/2,
								   stockListPos);
			  // The outline drops the north channel row, covering y from -(sH - c1) to sH.
			  mRectOutbound.setRect(-sH, -(sH - c1), s, s - c1);
			}
			else if(unpNord == null && unpWest == null)
			{ // corner
			  // Corner layout: with u = 30, s = 200 and c1 = 20, south runs from x -30 to 100,
			  // east from y -30 to 80, the horizontal flat from x 5 to 80 and the vertical flat
			  // from y -5 to 80.
			  int u = mSP.getU();
			  unpSouth.setRect(-u, // x
							   s/2 - c1,   // y
							   sH + u, // width
							   c1,         // height
							   stockListPos);
			  stockListPos++;

			  unpEast.setRect(sH - c1,
							  -u,
							  c1,
							  sH - c1 + u,
							  stockListPos);
			  stockListPos++;

			  flaHorizontal1.setRect( mTP / 2,
									  -mTP / 2,
									  (s - 2 * c1 - mTP)/2,
									  mTP,
									  stockListPos);
			  stockListPos++;

			  flaVertical1.setRect(-mTP / 2,
								   -mTP / 2,
								   mTP,
								   (s - 2 * c1 + mTP) / 2,
								   stockListPos);
			  // The outline drops the west channel column, covering x from -(sH - c1) to sH.
			  mRectOutbound.setRect(-(sH - c1), -sH, s - c1, s);
			}
			// The label sits on y = 0 in designs 1, 3 and 4.
			mFixStringY = 0;
		}

		// Ribs get the next stock-list position after the last flats.
		stockListPos++;
		createRippen(sH, c1, stockListPos);
        
		// The extents always cover the full square, whatever the layout.
		setMinMaxX(-sH, sH);
		setMinMaxY(-sH, sH);

		if(mIsProductionDrawing)
			createProductionShape();

	} // createShape


	// createRippen
	protected void createRippen(int pS2, int pC1, int pPos)
	{
		// Ribs are added only when the database and a matching rib entry exist: four for any
		// positive amount and eight when the amount is above four, all in the same stock-list
		// group.
		Rippe rippe;
		int amount;
		ADatabase database = AGlobals.getDatabase();

		// Create rippen
		if(database != null)
		{
			rippe = database.getRippe(mSP);
			if(rippe != null)
			{
				amount = rippe.getAmount();
				if(amount > 0)
				{
					// Each rib is 8 wide and c1 deep; with pS2 = 100 and pC1 = 20, the first one
					// spans x -84 to -76 in the north row, centred on the inner face of the west
					// channel.
					int w = 8;
					int w2 = 8/2;
					int h = mSP.getC1();
					mArticleList.add(new AShapeStahlpilzArticle(-pS2+pC1-w2, -pS2,           w, h, pPos, AShapeStahlpilzArticle.TYPE_RP));
					mArticleList.add(new AShapeStahlpilzArticle(pS2-pC1,     -pS2+pC1-w2,    h, w, pPos, AShapeStahlpilzArticle.TYPE_RP));
					mArticleList.add(new AShapeStahlpilzArticle(-pS2,        pS2-pC1-w2,     h, w, pPos, AShapeStahlpilzArticle.TYPE_RP));
					mArticleList.add(new AShapeStahlpilzArticle(pS2-pC1-w2,  pS2-pC1,        w, h, pPos, AShapeStahlpilzArticle.TYPE_RP));

					if(amount > 4)
					{
						// The four extra ribs are centred on the x and y axes, one in each channel
						// row or column.
						mArticleList.add(new AShapeStahlpilzArticle(-w2,         -pS2,           w, h, pPos, AShapeStahlpilzArticle.TYPE_RP));
						mArticleList.add(new AShapeStahlpilzArticle(-pS2,        -w2,            h, w, pPos, AShapeStahlpilzArticle.TYPE_RP));
						mArticleList.add(new AShapeStahlpilzArticle(pS2-pC1,     -w2,            h, w, pPos, AShapeStahlpilzArticle.TYPE_RP));
						mArticleList.add(new AShapeStahlpilzArticle(-w2,         pS2-pC1,        w, h, pPos, AShapeStahlpilzArticle.TYPE_RP));
					}
				}
			}
		}
	} // createRippen


	// createProductionShape
	private void createProductionShape()
	{
		APosition position;
		int design  = mSP.getDesign();

		// Helper variables
		int sh = mSP.getS() / 2;

		position = (APosition) getProjectNode();

        
        // The overall dimensions run along the bottom edge, y = sh, and the right edge, x = sh.
        if(mDimensionLineSh == null)
        {
            mDimensionLineSh = new AShapeDimensionLine();
            position.getDrawList().addElement(mDimensionLineSh);
        }
		mDimensionLineSh.setLine( -sh, sh, sh, sh );
		mDimensionLineSh.setLineDistance(2);
		mDimensionLineSh.setPlan(getPlan());
		
        if(mDimensionLineSv == null)
        {
            mDimensionLineSv = new AShapeDimensionLine();
            position.getDrawList().addElement(mDimensionLineSv);
        }
		mDimensionLineSv.setLine( sh, -sh, sh, sh );
		mDimensionLineSv.setLineDistance(2);
		mDimensionLineSv.setPlan(getPlan());
		
		if (mMeasuringType == AMeasure.MeasuringType.production)
		{
			// Middle measuring for split and H corner
			if (design == 2 || design == 5)
			{
				// The middle dimension spans the gap between the two horizontal flats, from -g2 to
				// g2, with a smaller line distance than the overall dimensions.
				int g2 = mSP.getG() / 2;
				if(mDimensionLineGv == null)
				{
					mDimensionLineGv = new AShapeDimensionLine();
					position.getDrawList().addElement(mDimensionLineGv);
				}
				mDimensionLineGv.setLine( sh, -g2, sh, g2 );
				mDimensionLineGv.setLineDistance(1);
				mDimensionLineGv.setPlan(getPlan());
			}

			// Each welding receives the flag, so it can lay out its text for the special font.
			boolean specialFont = mFontMeasuringWeldingSpecial != null;

			// WeldingList for AShapeStahlpilz
			int c1 = mSP.getC1();
			int tp2 = mTP/2;
			if(mWeldingList == null)
				mWeldingList = new ArrayList<AShapeStahlpilzWelding>();

			// Cleared and rebuilt on each call, so repeated calls do not pile up marks.
			mWeldingList.clear();

			// Welds at the inner channel corners: E needs both north and west channels, so designs
			// 3 and 4 omit it; G needs only west, so only design 4 omits it.
			if(design != 3 && design != 4)
				mWeldingList.add(new AShapeStahlpilzWelding(-sh+c1,		-sh+c1,		20,			tp2,	"E",	1, false, specialFont));
			if(design != 4)
				mWeldingList.add(new AShapeStahlpilzWelding(-sh+c1,		sh-c1,		20,			tp2,	"G",	3, false, specialFont));
			mWeldingList.add(new AShapeStahlpilzWelding(sh-c1, 		-(sh-c1),	20,			tp2,	"F",	2, false, specialFont));
			mWeldingList.add(new AShapeStahlpilzWelding(sh-c1, 		sh-c1, 		20,			tp2,	"H",	4, false, specialFont));

			// Welds where the single flat pair meets the channels and crosses itself, only for
			// designs 1, 3 and 4; only the four crossing welds at plus or minus tp2 (L, K, J, I)
			// pass true.
			if(design != 2 && design != 5)
			{
				mWeldingList.add(new AShapeStahlpilzWelding(-(sh-c1),	-tp2,		20,			tp2,	"C",	3, false, specialFont));
				mWeldingList.add(new AShapeStahlpilzWelding(-(sh-c1),	tp2,		20,			tp2,	"A",	1, false, specialFont));
				mWeldingList.add(new AShapeStahlpilzWelding(sh-c1,		-tp2, 		20,			tp2,	"D",	4, false, specialFont));
				mWeldingList.add(new AShapeStahlpilzWelding(sh-c1,		tp2, 		20,			tp2,	"B",	2, false, specialFont));

				mWeldingList.add(new AShapeStahlpilzWelding(-tp2,		-tp2,		20,			tp2,	"L",	3, true, specialFont));
				mWeldingList.add(new AShapeStahlpilzWelding(tp2,		-(sh-c1),	20,			tp2,	"A",	1, false, specialFont));

				mWeldingList.add(new AShapeStahlpilzWelding(tp2,		-tp2, 		20,			tp2,	"K",	4, true, specialFont));
				mWeldingList.add(new AShapeStahlpilzWelding(-tp2,		-(sh-c1),	20,			tp2,	"B",	2, false, specialFont));

				mWeldingList.add(new AShapeStahlpilzWelding(tp2,		sh-c1, 		20,			tp2,	"C",	3, false, specialFont));
				mWeldingList.add(new AShapeStahlpilzWelding(-tp2,		tp2,		20,			tp2,	"J",	1, true, specialFont));

				mWeldingList.add(new AShapeStahlpilzWelding(-tp2,		sh-c1, 		20,			tp2,	"D",	4, false, specialFont));
				mWeldingList.add(new AShapeStahlpilzWelding(tp2,		tp2,		20,			tp2,	"I",	2, true, specialFont));
			}
		}
	} // createProductionShape
    
 	// contains
	@Override
	public boolean contains(double pX, double pY)
	{
		if(getPlan() == getCurrentPlan())
		{
			// Transform to origin position
			double xO = pX * Math.cos(-mRotationAngle) - pY * Math.sin(-mRotationAngle);
    		double yO = pX * Math.sin(-mRotationAngle) + pY * Math.cos(-mRotationAngle);

			for(AShapeStahlpilzArticle article : mArticleList)
				if(article.contains(xO, yO))
					return true;
		}
		
		return false;
	} 
        

	// rotate
	@Override
	public void rotate(int pAngle)
	{
		// Rotating also turns the position's whole draw list, and the angle read back from it (in
		// degrees, converted to radians) is the one contains undoes.
		super.rotate(pAngle);

		APosition position = (APosition)getProjectNode();
		ADrawList drawList = position.getDrawList();
		drawList.rotate(pAngle);

		mRotationAngle = Math.toRadians(drawList.getRotationAngle());
	}
	
	// rotateScreen
	@Override
	public void rotateScreen(double pAngle )
	{
		super.rotateScreen(pAngle);

		// A screen rotation resets the hit-test angle only when it returns to zero.
		if(pAngle == 0.0)
			mRotationAngle = 0.0;
	}

	public Object getBoundsObject()
	{
		// Null until the first createShape call.
		return mRectOutbound;
	}

	public void pick(int pMouseX, int pMouseY, double pScale, Component pComponent)
	{
		
	}

	public void drag(int pMouseX, int pMouseY)
	{
		
	}

	@Override
	public Point2D.Double drop(Point pMousePoint)
	{
		return null;
	}

	public List<MbhExportGeometry> getGeometry()
	{
	
		APosition position = (APosition)getProjectNode();
		List<MbhExportGeometry>	geometryList = new ArrayList<MbhExportGeometry>();
		double	z = 0.0;

		// Flat slabs place the geometry at +CUP; otherwise it sits at -(CUP + HP), below the
		// reference level.
		if ( position.getDecke().equals( "DECKE_FLACH" ) )
			z = position.getCUP();
		else
			z = - ( position.getCUP() + mSP.getHP() );


		// A fresh design-specific ground plan is built at the same position and adds its own IFC
		// geometry; a design matching no case returns an empty list.
		switch(mSP.getDesign())
		{
		case AZeusKonstruktion.DESIGN_EINFACHKREUZ:
			AShapeStahlpilzGroundPlanInnen zeus = new AShapeStahlpilzGroundPlanInnen((int)mX, (int)mY, mSP, position);
			zeus.createIfcGeometry( z, geometryList);
			break;

		case AZeusKonstruktion.DESIGN_DOPPELKREUZ:
			AShapeStahlpilzGroundPlanHH zeusHH = new AShapeStahlpilzGroundPlanHH((int)mX, (int)mY, mSP, position);
			zeusHH.createIfcGeometry( z, geometryList);
			break;

		case AZeusKonstruktion.DESIGN_RAND:
			AShapeStahlpilzGroundPlanEdge zeusEdge = new AShapeStahlpilzGroundPlanEdge((int)mX, (int)mY, mSP, position);
			zeusEdge.createIfcGeometry( z, geometryList);
			break;

		case AZeusKonstruktion.DESIGN_ECK:
			AShapeStahlpilzGroundPlanCorner zeusCorner = new AShapeStahlpilzGroundPlanCorner((int)mX, (int)mY, mSP, position);
			zeusCorner.createIfcGeometry( z, geometryList);
			break;
			
		case AZeusKonstruktion.DESIGN_EINFACH_H:
			AShapeStahlpilzGroundPlanH zeusH = new AShapeStahlpilzGroundPlanH((int)mX, (int)mY, mSP, position);
			zeusH.createIfcGeometry( z, geometryList);
			break;
		}
		return geometryList;
	}


} // class AShapeStahlpilzGroundPlan
