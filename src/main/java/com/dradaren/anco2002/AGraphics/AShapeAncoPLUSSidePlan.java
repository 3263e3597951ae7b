/*
 * Builds and draws the side view of an anchor reinforcement product: a path of anchor outlines, a
 * rectangle for the montage iron, two DUO rectangles and an ID circle. createShape computes all of
 * this geometry and its transforms in local coordinates, and drawElement places it at the side
 * position. createShape must run before drawElement, because the shapes and transforms are
 * transient and stay null until then. paperChanged, which screenChanged also calls, sizes the
 * stroke, font and ID circle from the view scale. createSplittedAncoPLUS splits the product into
 * sub-products and counts repeated types; getNext then hands out one side view per remaining
 * sub-product, and update rebuilds both shape and split from new product data.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.commands.AToolBarCommandTwoOrTreeAnchors;
import com.dradaren.ancoGraphics.ADefaultDrawList;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

public class AShapeAncoPLUSSidePlan extends AShapeAncoPLUS 
{
	/**
	* serial version uid
	**/
  static final long serialVersionUID = -1801045963501388799L; 
 
 
	/**
	 * Filled with the anchor colour and then outlined; createShape adds one anchor outline per
	 * accumulated x position.
	 */
	protected transient GeneralPath mShapeAncoProduct = null;
	
	/**
	 * Created only by createShape when mNE > 0 and the product is not mounted from the bottom;
	 * paperChanged fills it under the same condition.
	 */
	private transient GeneralPath mSplittedLine = null;
	
	private transient Ellipse2D.Double mID = null;
	private transient Rectangle2D mMontageEisen = null; 
	
	/**
	 * Mirror flips y and shifts by mH-dMe+5, flip negates x about the side position, and the
	 * montage-iron transform moves only the iron.
	 */
	private transient AffineTransform mMirrorTransform = null;
	private transient AffineTransform mFlipTransform = null;
	private transient AffineTransform mMirrorFlipTransform = null;
	private transient AffineTransform mMeTransform = null;
		
	protected transient BasicStroke mLineStile = null;
	
	private transient Font mFont = null;

  private transient int mNumberDiameter; // in pixel
  private transient int mTextY;   // in pixel
	private transient int mIndexNextSplittedAncoPLUS = 0;
	
	
	/**
	 * When true, the view is drawn mirrored in x and its x extent runs left from the side position
	 * instead of right.
	 */
	private boolean mFlip = false;
	/**
	 * Origin in drawing coordinates; drawElement translates the graphics here and back again.
	 */
	protected double mSidePositionX;
	protected double mSidePositionY;
	/**
	 * When false, createShape forces mIsMountedFromBottom to true.
	 */
	private boolean mMountFromTop = true;
  /**
   * Keyed by type designation; the value is the first sub-product of that type, and its same-type
   * count holds how often the type occurs.
   */
  private HashMap<String, AAncoPLUS> mTypeMap = null;
    
	/**
	* constructor
	**/
	public AShapeAncoPLUSSidePlan(int pCU, String pKey, I_AncoProduct pAncoProduct)
	{
		// Only this constructor runs the split right away; the others leave the type map null
		// until update is called.
		super(new Point(0,0), 0.0, pCU, pKey, pAncoProduct);
		
		createSplittedAncoPLUS();
	}

	/**
	* constructor
	**/
	public AShapeAncoPLUSSidePlan(Point pAnchorPt, double pAngle, int pCU, String pKey, I_AncoProduct pAncoProduct)
	{
		// pAnchorPt and pAngle are not passed on; the shape always starts at the origin with angle
		// 0.
		super(new Point(0,0), 0.0, pCU, pKey, pAncoProduct);
	}

	/**
	* constructor
	**/
	public AShapeAncoPLUSSidePlan(int pCU, AAncoPLUS pAncoPLUS)
	{
		// The key "static_s_splitted" makes update keep this sub-product's own anchor counts and
		// spacings.
		super(new Point(0,0), 0.0, pCU, "static_s_splitted", pAncoPLUS);
	}
	

  /**
  * constructor
  **/
  public AShapeAncoPLUSSidePlan(int pX, int pY, AAncoPLUS pAncoPLUS)
  {
    // The key "prod_s" suppresses measures in drawElement, and plan E draws the montage iron white
    // through the montage-iron transform.
    super(new Point(pX, pY), 0.0, 0, "prod_s", pAncoPLUS);
    setPlan(ADefaultDrawList.PLAN_E);
    System.out.println("Reinforcement..AShapeAncoPLUSSidePlan(4) key=prod_s ancoPLUS="+pAncoPLUS);
  }
  
  /**
  * Copy constructor  
  **/
  public AShapeAncoPLUSSidePlan(AShapeAncoPLUS pElement)
  {
   	super(pElement); 
  }
  
	/**
	 * Builds only the base-class shape, without the side-view geometry below.
	 */
	public void createDefaultShape()
	{
		super.createShape();
	}


	/**
	* creates the shape of the ancoproduct side view
	**/
	@Override
	public void createShape()
	{
	System.out.println("Reinforcement..AShapeAncoPLUSSidePlan.createShape(begin) type="+mTyp+" sType="+mShortType+" meType="+mMeType+" L="+mL);	
		super.createShape();
		
		// Derives the short type from the prefix before the first digit that comes before the
		// first '-', e.g. "ABC12-300" gives digitIndex 3 and "abc"; with no '-' or a leading digit
		// it stays null.
		if(mShortType == null)
		{
			int index = mTyp.indexOf("-");
			
			int digitIndex = 0;
			
			for(int ii=0; ii<index; ii++)
			{
				char c = mTyp.charAt(ii);
				if(Character.isDigit(c))
				{
					digitIndex = ii;
					break;
				}
			}
			
			if(digitIndex > 0)
			{
				mShortType = mTyp.substring(0, digitIndex).toLowerCase();
			}
		}
		
		float duoH = (float)mCU;
		int dMe = getDMe();
		
		// With yMe equal to dMe the montage iron spans y from -dMe to 0, directly above the anchor
		// baseline.
		int yMe = dMe;
		if(mIsMountedFromBottom)
		{
		}
		
		float meLength = (float)getLength();
		
		APosition pos = (APosition)getProjectNode();
		
		mShapeAncoProduct = new GeneralPath();
		mShapeAncoProduct.reset();
		
		// For meLength 1000 the iron runs 0..1000 unsplit, 0..992 for the first piece, 8..1000 for
		// a middle piece and 8..1008 for the last, leaving gaps at the joints.
		switch(getSplittedLocation())
		{
			case NOT_SPLITTED:
				// A missing type is filled with the default for mTyp before the comparison, which
				// would otherwise fail on null.
				if(mMeType == null)
				{
					mMeType = AAncoPLUS.geDefaultMeType(mTyp);
				}
				
				if(mMeType.equals("C") && !AAncoPLUS.isSIA262TypeN(mTyp))
				{
					mMontageEisen = new Rectangle2D.Float(0, -yMe, (int)(meLength+50.0), dMe);
				}
				else
				{
					mMontageEisen = new Rectangle2D.Float(0, -yMe, meLength, dMe);
				}
				break;
				
			case SPLITTED_LOCATION_FIRST:
				mMontageEisen = new Rectangle2D.Float(0, -yMe, meLength-8, dMe);
				break;
				
			case SPLITTED_LOCATION_NEXT:
				mMontageEisen = new Rectangle2D.Float(8, -yMe, meLength-8, dMe);
				break;
				
			case SPLITTED_LOCATION_LAST:
				mMontageEisen = new Rectangle2D.Float(8, -yMe, meLength, dMe);
				break;
				
		}
		
		mInsideDUO = new Rectangle2D.Double();
		// Places the inside DUO centred within the first anchor spacing mXC, resting on top of the
		// montage iron.
		mInsideDUO.setRect((mXC-DUO_WIDTH)/2.0, -(dMe+duoH), DUO_WIDTH, duoH);
		
		float x = 0.0f;
		int numberOfAnchors = 0;
		// for custom shapes (list of distances, each relative to the preceding anchor)
		if(mAnchorDistanceList != null)
		{
			String meType = getMeType();
			
			if(meType != null && meType.equals("F"))
			{
				// Both branches create size-1 anchors; e.g. distances [100, 200, 150] give anchors
				// at 100 and 300, and the last entry sets no anchor.
				numberOfAnchors = mAnchorDistanceList.size()-1;
			}
			else
			{
				numberOfAnchors = mAnchorDistanceList.size()-1;
			}
			
			for(int ii=0; ii<numberOfAnchors; ii++)
			{
				Integer dist = mAnchorDistanceList.get(ii);
				x += dist.floatValue();
				I_AncoProduct ap = null;
				APosition position = (APosition)getProjectNode();
				if(position != null)
				{
					ap = position.getSplittedAncoPlus(0);
				}
				
				ap = getAncoProduct();
				if(ap == null)
				{
					ap = AGlobals.getAncoProduct();
				}
					
				// For a Forte product the first three anchors get the Forte outline and the rest
				// the standard one.
				if(ap != null && ap instanceof AAncoPLUSForte && AAncoPLUS.isAncoPLUSForte(ap.getTyp()))
				{
					if(ii < 3)
					{
						createAnchorForAncoForte(x, mShapeAncoProduct, (AAncoPLUSForte)ap);
					}
					else
					{
						createAnchor(x, mShapeAncoProduct);
					}
				}
				else
				{
					createAnchor(x, mShapeAncoProduct);
				}
			}		
		}
		else
		{
			// for standard shapes from anchor product data base
			
			numberOfAnchors = mNC+mND;
	
	
			// Looks for a Forte product in this order: the position's first splitted sub-product,
			// then the shape's own product, then the global one; each candidate is dropped unless
			// it is a Forte instance and mTyp is a Forte type.
			boolean isAncoForte = AAncoPLUS.isAncoPLUSForte(mTyp);
			I_AncoProduct ap = null;
			APosition position = (APosition)getProjectNode();
			
			if(position != null)
			{
				ap = position.getSplittedAncoPlus(0);
				if(ap != null)
				{
					isAncoForte = AAncoPLUS.isAncoPLUSForte(mTyp);
					if(ap instanceof AAncoPLUSForte && isAncoForte == true)
					{
						;
					}
					else
					{
						ap = null;
					}
				}
			}
			
			if(ap == null)
			{
				ap = getAncoProduct();
				if(ap != null)
				{
					isAncoForte = AAncoPLUS.isAncoPLUSForte(mTyp);
					if(ap instanceof AAncoPLUSForte && isAncoForte == true)
					{
						;
					}
					else
					{
						ap = null;
					}
				}
			}
			
			if(ap == null)
			{
				ap = AGlobals.getAncoProduct();
				if(ap != null)
				{
					isAncoForte = AAncoPLUS.isAncoPLUSForte(mTyp);
					if(ap instanceof AAncoPLUSForte && isAncoForte == true)
					{
						;
					}
					else
					{
						ap = null;
					}
				}
			}

			System.out.println("Reinforcement..AShapeAncoPLUSSidePlan.createShape(2) ap="+ap+" mTyp="+mTyp+" numberOfAnchors="+numberOfAnchors);
			
			if(ap != null && ap instanceof AAncoPLUSForte && AAncoPLUS.isAncoPLUSForte(mTyp))
			{
				AAncoPLUSForte af = (AAncoPLUSForte)ap;
				// Anchor ii adds spacing getXCii for 1 to 7 and getXCNN from 8 on; e.g. XC1 100
				// and XC2 150 place anchors at 100 and 250.
				for(int ii=1; ii<=numberOfAnchors; ii++)
				{
					if(ii == 1)
						x += (float)af.getXC1();
					else if(ii == 2)
						x += (float)af.getXC2();
					else if(ii == 3)
						x += (float)af.getXC3();
					else if(ii == 4)
						x += (float)af.getXC4();
					else if(ii == 5)
						x += (float)af.getXC5();
					else if(ii == 6)
						x += (float)af.getXC6();
					else if(ii == 7)
						x += (float)af.getXC7();
					else if(ii >= 8)
						x += (float)af.getXCNN();
						
					if(ii <= 3)
					{
						createAnchorForAncoForte(x, mShapeAncoProduct, af);
					}
					else
					{
						createAnchor(x, mShapeAncoProduct);
					}
				}
			}
			else
			{
				// The first anchor sits at mXC; e.g. mNC 2, mND 1, mXC 100, mXD 150 on a plain
				// type gives 100, 200, 350, while SIA262 type N uses mXCN inside mNC and ETA norms
				// use it for the second only.
				for(int ii=1; ii<=numberOfAnchors; ii++)
				{
					if(ii == 1)
						x += (float)mXC;
					else if(AAncoPLUS.isSIA262TypeN(mTyp)==true && ii <= mNC)
						x += (float)mXCN;
					else if(AAncoPLUS.isETAType(mNorm) == true && ii == 2)
						x += (float)mXCN;
					else if(ii <= mNC)
						x += (float)mXC;
					else
						x += (float)mXD;
						
					createAnchor(x, mShapeAncoProduct);
				}
			}
		}	
			
		mOutsideDUO = new Rectangle2D.Double();
		// Centres the outside DUO between the last anchor and the end of the iron; e.g. x 350 and
		// meLength 500 centre it at 425.
		mOutsideDUO.setRect(x+(meLength - x - DUO_WIDTH)/2.0, -(dMe+duoH), DUO_WIDTH, duoH);
		
		if(mFlip == true)
			setMinMaxX((int)mSidePositionX, (int)(mSidePositionX-meLength));
		else
			setMinMaxX((int)mSidePositionX, (int)(mSidePositionX+meLength));
			
	
		setMinMaxY(0, mCU+mH);
		setMovable(false);
		mID = new Ellipse2D.Double();
		
		// y' = -y + mH-dMe+5, so the view is turned upside down for mounting from below.
		mMirrorTransform = new AffineTransform(1, 0, 0, -1, 0, mH-dMe+5);
		
		// When mMeLocation > 0 the iron is shifted by mH-mMeLocation, otherwise dMe is added as
		// well; e.g. mH 300, location 50 gives 250, and location 0 with dMe 20 gives 320.
		int sign = ((mMeLocation > 0) ? 0 : 1);
		mMeTransform = new AffineTransform(1, 0, 0, 1, 0, mH-mMeLocation+(sign*dMe));
		mFlipTransform = new AffineTransform(-1, 0, 0, 1, 0, 0);
		mMirrorFlipTransform = new AffineTransform(-1, 0, 0, -1, 0, mH-dMe+5);
	
			if(!mMountFromTop)
				mIsMountedFromBottom = !mMountFromTop;

		// Created only here, so paperChanged must run after createShape for this case.
		if(mNE > 0 && mIsMountedFromBottom == false)
		{
			mSplittedLine = new GeneralPath();
		}
	}
	
	
	/**
	* draws the shape element
	**/
	public void drawElement(Graphics2D pG2D)
	{
		AffineTransform newTransform = null;
		pG2D.translate(mSidePositionX, mSidePositionY);
		pG2D.setColor(Color.black);
		pG2D.setStroke(mLineStile);
		
		// Each branch saves and restores the transform, so measures drawn afterwards are relative
		// to the side position only.
		if(mIsMountedFromBottom)
		{
			AffineTransform oldTransform = pG2D.getTransform();

			if(mFlip)
				newTransform = mMirrorFlipTransform;
			else
				newTransform = mMirrorTransform;		

			pG2D.transform(newTransform);
			pG2D.setColor(ADefines.COLOR_AP_ANCHOR);
			pG2D.fill(mShapeAncoProduct);
			pG2D.setColor(Color.black);
			pG2D.draw(mShapeAncoProduct);
			
			// outside and inside DUO's
			pG2D.draw(mOutsideDUO);
			pG2D.draw(mInsideDUO);
			
			pG2D.fill(mMontageEisen);

			pG2D.setTransform(oldTransform);
		}
		else
		{
			AffineTransform oldTransform = pG2D.getTransform();
			pG2D.setColor(ADefines.COLOR_AP_ANCHOR);

			if(mFlip)
				newTransform = mFlipTransform;	
			else
			{
				newTransform = new AffineTransform();
				newTransform.setToIdentity();		
			}
			
			pG2D.transform(newTransform);
			
			pG2D.fill(mShapeAncoProduct);
			pG2D.setColor(Color.black);
			pG2D.draw(mShapeAncoProduct);
			
			// The montage-iron transform is applied after the anchors are drawn, so it moves only
			// the iron.
			if(getPlan() == ADefaultDrawList.PLAN_E)
			{
				pG2D.transform(mMeTransform);
				pG2D.setColor(Color.white);
				pG2D.fill(mMontageEisen);
				pG2D.setColor(Color.black);
				pG2D.draw(mMontageEisen);
			}
			else
			{
				pG2D.fill(mMontageEisen);
			}
			
			pG2D.setTransform(oldTransform);
		}

		// Measures are skipped for the "prod_s" view and for flipped views.
		if(mIsMeasureOn && getKey().equals("prod_s") == false && mFlip == false)
				drawMeasure(pG2D);
	
		pG2D.translate(-mSidePositionX, -mSidePositionY);			

	}
	
	
	/**
	* draws all measures for the side view
	**/
	public void drawMeasure(Graphics2D pG2D)
	{

		// Stil
		pG2D.setFont(mFont);
		
		if(mFlip == false)
		{
			pG2D.draw(mID);
			
		
				try
				{
					// The ID circle spans mL/2 to mL/2+mNumberDiameter, so the text starts a third
					// of the way into it on baseline mTextY.
					pG2D.drawString(mAncoPLUS_ID, (int)((mL/2.0)+mNumberDiameter/3.0), mTextY);
				}
				catch(ArrayIndexOutOfBoundsException ex)
				{
					ex.printStackTrace();
				}
		}
	}

	
	
	/**
	* adjusts all measures for the side view to the change of the view scale factor 
	**/
	protected void screenChanged(Graphics2D pG2D)
	{	
		paperChanged(pG2D);
	}
	
		

	/**
	* adjusts all measures to the change of the paper-format
	**/
	protected void paperChanged(Graphics2D pG2D)
	{
		// Sizes are divided by the scale so they keep a fixed size on screen or paper; e.g. scale
		// 2 gives stroke 0.4, font 4, diameter 6.
		double scale = getScale();
	
		// Stile
		mLineStile = new BasicStroke((float)(0.8f/scale));
		mFont = new Font("Dialog", Font.PLAIN, (int)(8.0/scale));

		mNumberDiameter = (int)(12.0 / scale);
		// The 2.0/scale is added inside the cast; scale 2 gives -(int)(6+1) = -7.
		mTextY = -(int)(mNumberDiameter+2.0 /scale);

		if(mID == null)
    	mID = new Ellipse2D.Double();
    	
		mID.setFrame(mL/2.0, -2*mNumberDiameter, mNumberDiameter, mNumberDiameter);
		
		if(mNE > 0 && mIsMountedFromBottom == false)
		{
			int lineY	= mTextY + 10;
			mSplittedLine.reset();
			mSplittedLine.moveTo(0.0f, lineY);
			mSplittedLine.lineTo((float)mL, lineY);
			
			// first vertical mark
			mSplittedLine.moveTo(0.0f, 10.0f);
			mSplittedLine.lineTo(0.0f, lineY-10);
			
			// Integer arithmetic; e.g. mNC 3, mND 1, mNE 2, mXC 100 gives 2*100+50 = 250, the
			// middle mark between the two sub-products.
			int xNextAnchor = (mNC+mND-mNE)*mXC+(mXC/2);
			// second vertical mark
			mSplittedLine.moveTo(xNextAnchor, 10.0f);
			mSplittedLine.lineTo(xNextAnchor, lineY-10);
			
			// third vertical mark
			mSplittedLine.moveTo((float)mL, 10.0f);
			mSplittedLine.lineTo((float)mL, lineY-10);
		}
	}
	
	public void delete()
	{
	}
	
	

	/**
	* splits the AncoPLUS into its sub products and collects their types
	**/
	public void createSplittedAncoPLUS()
	{
		if(mTypeMap == null)
		{
			mTypeMap = new HashMap<String, AAncoPLUS>();
		}
		mTypeMap.clear();
		
		AToolBarCommandTwoOrTreeAnchors commandButton = AToolBarCommandTwoOrTreeAnchors.getInstance();
		
		// Without splitting, the toolbar button is enabled only for more than three anchors when
		// getNS() is not 3.
		if(testSplitting() == false)
		{
			if((getNC() + getND()) > 3 && getNS() != 3)
			{
				commandButton.setEnabled(true);
			}
			else
			{
				commandButton.setEnabled(false);
			}
		}
		else
		{
			commandButton.setEnabled(true);
			split();

			int typeID = 0;
			
			// Each new type raises typeID and each sub-product receives the counter's current
			// value; repeated types raise the count stored on the first sub-product of that type.
			for(int ii=0; ii<mSubAncoPLUS.length; ii++)
			{
				String type = mSubAncoPLUS[ii].getTypenBezeichnung();
				AAncoPLUS ancoPUS = mTypeMap.get(type);
				
				if(ancoPUS == null)
				{
					typeID++;
					mSubAncoPLUS[ii].setNumberOfSameTypes(1);
					mTypeMap.put(type, mSubAncoPLUS[ii]);
				}
				else
				{
					int numberOfSameType = ancoPUS.getNumberOfSameTypes()+1;
					ancoPUS.setNumberOfSameTypes(numberOfSameType);
				}
				
				mSubAncoPLUS[ii].setTypeID(typeID);
			}
			
			// This shape takes the first sub-product's geometry and becomes the first piece; the
			// index is reset so getNext starts with the second.
			if(mSubAncoPLUS != null && mSubAncoPLUS.length > 0)
			{
				mL = mSubAncoPLUS[0].getL();
				mNC = mSubAncoPLUS[0].getNC();
				mXC = mSubAncoPLUS[0].getXC();
				mND = mSubAncoPLUS[0].getND();
				mXD = mSubAncoPLUS[0].getXD();
	
				// first splitted anchor
				setSplittedLocation(SPLITTED_LOCATION_FIRST);
				mIndexNextSplittedAncoPLUS = 0;
			}
		}
	}
	
	
	/**
	* returns the type map
	**/
	public HashMap<String, AAncoPLUS> getTypeMap()
	{
		return mTypeMap;
	}
	
	
	/**
	* returns the type map size
	**/
	public int getTypeMapSize()
	{
		if(mTypeMap != null)
			return mTypeMap.size();
		return 0;
	}
	
	/**
	* return the first splitted AncoPLUS
	**/
	public AShapeAncoPLUSSidePlan getFirst()
	{
		return this;
	}
	
	/**
	* return the next splitted AncoPLUS
	**/
	public AShapeAncoPLUSSidePlan getNext()
	{
		// Pre-increment, so the first call after the split returns sub-product 1; past the end it
		// returns null.
		mIndexNextSplittedAncoPLUS++;

		if(mSubAncoPLUS != null && mIndexNextSplittedAncoPLUS < mSubAncoPLUS.length)
		{
			// A new shape per call, built with the "static_s_splitted" key; its shape is not
			// created here.
			AShapeAncoPLUSSidePlan ap = new AShapeAncoPLUSSidePlan(mCU, mSubAncoPLUS[mIndexNextSplittedAncoPLUS]);
		
			if(mIndexNextSplittedAncoPLUS == mSubAncoPLUS.length-1) // last splitted anchor
			{
				ap.setSplittedLocation(SPLITTED_LOCATION_LAST);
			}
			else
				ap.setSplittedLocation(SPLITTED_LOCATION_NEXT);
				
			ap.setMeasure(isMeasureOn());

			return ap;
		}
		
		return null;
	}
	
	/**
	* sets the position of the side view
	**/
	public void setSidePosition(double pX, double pY)
	{
		mSidePositionX = pX;
		mSidePositionY = pY;
	}
	
	
	/**
	* update
	**/
	@Override
	public void update(Object pObject)
	{
		if(pObject instanceof I_AncoProduct)
		{
			I_AncoProduct newAncoProduct = (I_AncoProduct)pObject;
			
			// Splitted pieces keep their own anchor counts and spacings and take only diameter,
			// length and type from the new product.
			if(getKey().equals("static_s_splitted") == false)
			{
				mNC = newAncoProduct.getNC();
				mND = newAncoProduct.getND();
				mXCN = newAncoProduct.getXCN();
				mXC = newAncoProduct.getXC();
				mXD = newAncoProduct.getXD();
			}
				
			mDA = newAncoProduct.getDA();
			mL = newAncoProduct.getL();

			String newShortType = newAncoProduct.getTyp();
			mTyp = newAncoProduct.getTypenBezeichnung();
			// Setting the short type here skips its derivation from mTyp in createShape.
			mShortType = newShortType;
				
			createShape();
		}
			
		// Runs even when pObject is not a product, rebuilding the type map and button state.
		createSplittedAncoPLUS();
	}
	
	/**
	* sets the location of the montage iron
	**/
	@Override
	public void setLocationMe(int pLocationMe)
	{
		mMeLocation = pLocationMe;
	}
	
	/**
	* returns the side position x
	**/
	@Override
	public double getSidePositionX()
	{
		return mSidePositionX;
	}
	
	/**
	* returns the side position y
	**/
	@Override
	public double getSidePositionY()
	{
		return mSidePositionY;
	}
	
	
	/**
	* returns the y-position of the horizontal axes
	* that goes through his anchors 
	**/
	@Override
	public double getAnchorPositionY()
	{
		// Anchors lie on y = 0 in local coordinates, so their axis is at the side position's y.
		return mSidePositionY;
	}

	
	
	/**
	* set the flip property
	**/
	public void setFlip(boolean pFlip)
	{
		// Drawing uses the new value at once; the x extent changes only at the next createShape.
		mFlip = pFlip;
	}
	
	
	/**
	* get the flip property
	**/
	public boolean getFlip()
	{
		return mFlip;
	}


	/**
	* overridden
	**/
  @Override
  public String toString()
  {
    return ATextResource.getText("INFORMATION_ANCOPLUS") + getAncoProductType() + " " + getKey(); 
  }
}
