package com.dradaren.ancotube.database;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.coding.CodeManager;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.swing.ATextArea;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancotube.gui.controls.ColorItem;
import com.dradaren.ancotube.properties.TubeProperties;

import java.awt.Image;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.StringTokenizer;

import javax.swing.JTextArea;

/**
 * A stock entry for one product on a tube position. compareTo always returns 0, so sorting never
 * reorders stocks.
 */
public class AStock implements I_Stock, Cloneable, Serializable, Comparable<I_Stock>
{
	static final long serialVersionUID = 9079463451551548047L;
	
	private int mRecordNr;
	private boolean mSelected;
	private boolean mIsExported;
	private TubePosition mPosition;               // position management object
	private int mProduct;                         // product type code 
	private Object mProductObject;     		      // product type object
	private String mType;                         // product name
	private ColorItem mColor;                     // color and ral code
	private String mNotation;                     // notation
	private int    mAmount;                       // stock amount of product in main program
	private double mAmountDouble;                 // stock amount double in jTPS program
	private double mTotalAmountDouble;            // total amount double of the stock on this position in jTPS program
	private String mComment;                      // a comment for this element
	private ATextArea mCommentArea = new ATextArea();
	
	private String mFeDate;                        // admission date of this product item
	private boolean mFeDateManuallyChanged;        // if true manual entered admission date, if false automatic date
	private int mFeNumber;                         // E
	private int mFeRNumber;                        // R
	private String mFeNumberExtra;                 // anything
	private int mPositionCount = 0;	               // positions count where this stock is used

	
	private transient Image mCodeImage = null;
	private transient ADefaultDrawList mProductionDrawList = null;
	private transient double mAmountOriginal;	  // stock amount of prduct on the selected position in project tree
	
	public AStock()
	{
		
	}
	
	/**
	 * Writes a code block start '+' followed by the product code 'H' and type 'I'; parseCode reads
	 * these tags back.
	 */
	public void addCode(){
		
		CodeManager.addCodeBlockStart('+');
		CodeManager.addCodeTag('H',mProduct);
		CodeManager.addCodeTag('I',mType);		
	}
	
	/**
	 * Tokens are split at newlines, and the first character of each token is its tag. An unknown
	 * tag ends the block normally. Running out of tokens before such a tag throws, so a
	 * well-formed block must be followed by another tag. An empty token would throw from charAt.
	 */
	public void parseCode(String pCode)throws Exception{
		StringTokenizer st = new StringTokenizer(pCode.toString(), String.valueOf('\n'));
		while(st.hasMoreTokens())
		{
			String token = st.nextToken();
			switch(token.charAt(0))
			{
				case 'H':
					mProduct = Integer.parseInt(token.substring(1));
					break;
				case 'I':
					mType = token.substring(1);
					break;
				case 'K':
					mComment = token.substring(1);
					break;
				case 'a':
				case 'L':
					break;
				case 'd':
					// Amounts are parsed with the default locale's number format, e.g. "2.5" or
					// "2,5" depending on locale. A ParseException propagates to the caller.
					try{
						NumberFormat defForm = NumberFormat.getInstance();
						Number d = defForm.parse(token.substring(1)); 
						setAmount(d.doubleValue());		
					}
					catch(ParseException pe){
						throw pe;
					}
					catch(NumberFormatException nex){
						setAmount(Integer.parseInt(token.substring(1)));						
					}
					break;
				case 'b':
					// The name is set only if a '+' tag has already created the position. A purely
					// numeric name is normalised for the customer, e.g. " 007" becomes "7".
					this.setPositionName(token.substring(1));
					// create customer position name
					String positionName = this.getPositionName();
					if((positionName != null) && (!positionName.isEmpty()))
					{
						try
						{
							int positionNumber = Integer.parseInt(positionName.trim());
							mPosition.setCustomerPositionName(String.valueOf(positionNumber));
						}
						catch(NumberFormatException nfe)
						{
							// String.Number not parsable
						}
					}
					break;								
				// '+' replaces any current position with a new one built from the global
				// properties, so it must come before 'b'.
				case '+':
					TubeProperties properties = (TubeProperties)ALibGlobals.getProperties();
					mPosition = new TubePosition(properties);
					mPosition.setModul(properties.getModul());
					break;			
				default:
					return;	
			}
		}
		throw new Exception("Invalid end of position code block");
	}
	
	/************************ 
	 * setter routines
	 ************************/
	public void setRecordNr(int pRecordNr)	{mRecordNr=pRecordNr;}
	public int getRecordNr(){return mRecordNr;}
	@Override
	public void setSelected(boolean pSelected)	{mSelected=pSelected;}
	public boolean isSelected(){return mSelected;}
	public void setExported(boolean pIsExported){mIsExported=pIsExported;}
	public boolean isExported(){return mIsExported;}
	
	public void setPosition(TubePosition pPosition)
	{
		mPosition = pPosition;
	}
	
	public TubePosition getPosition(){return mPosition;}
	
	public I_DefaultProjectNode getDefaultProjectNode(){
		return mPosition;
	}
	public void setDefaultProjectNode(I_DefaultProjectNode defaultProjectNode){
		mPosition = (TubePosition)defaultProjectNode;
	}
	
	/**
	 * @return position name or "~" if there is no position
	 */
	public String getPositionName()
	{
		if(mPosition != null) return mPosition.getPositionName();
		return "~";
	}
	/**
	 * @param pPositionName
	 */
	public void setPositionName(String pPositionName)
	  {
		  if(mPosition != null) mPosition.setPositionName(pPositionName);
	  }
	
	public void setProduct(int pProduct){mProduct=pProduct;}
	public int getProduct(){return mProduct;}
	public Object getProductObject(){return mProductObject;}
	public void setProductObject(Object pProductObject){mProductObject=pProductObject;}
	public void setType(String pType){mType=pType;}
	public String getType(){return mType;}
	public void setNotation(String pNotation){mNotation=pNotation;}
	public String getNotation(){return ATextResource.getText(mNotation);}
	/**
	 * Int and double amounts are mutually exclusive: each setter clears the other. getAmount
	 * therefore returns the double when the int is 0, so an int amount of 0 reads as the double,
	 * which is also 0.
	 */
	public void setAmount(int pAmount){mAmount=pAmount; mAmountDouble=0;}
	public void setAmount(double pAmount){mAmountDouble=pAmount; mAmount=0;}
	public double getAmount(){if(mAmount==0) return mAmountDouble; return mAmount;}
	public void setAmountOriginal(double pAmount){mAmountOriginal=pAmount;}
	public double getAmountOriginal(){return mAmountOriginal;}
	public double getTotalAmount() {return mTotalAmountDouble;};
	public void addTotalAmount(double amount) { mTotalAmountDouble += amount;};
	public void setTotalAmount(double totalAmount) { mTotalAmountDouble = totalAmount;};
	public void setComment(String pComment){mComment=pComment;}
	/**
	 * Text in the comment area takes precedence over the plain comment string. Otherwise mComment
	 * is returned, which may be null.
	 */
	public String getComment()
	{
		if(mCommentArea.size() > 0)
		{
			return mCommentArea.getText();
		}
		if(mComment != null && mComment.length() > 0)
		{
			return mComment;
		}
		return mComment;
	}
	
	/**
	 * 
	 * set mCommentArea to pTextArea
	 * @param pTextArea
	 */
	public void setComment(JTextArea pTextArea)
	{
		mCommentArea.setText(pTextArea);
	}
	
	/**
	 * get the TextArea from this stock
	 * @return comment area
	 */
	public ATextArea getCommentArea()
	{
		return mCommentArea;
	}
	/**
	 * @param colorItem
	 */
	public void setColorItem(ColorItem colorItem){ mColor = colorItem; }
	public ColorItem getColorItem(){ return mColor; }
	public void setColorCode(String pColorCode){}
	public String getColorCode(){
		return null;
	}
	
	/**
	 * @return color as "red,green,blue,alpha" string
	 */
	public String getColorStringRGB(){
		// Throws if no color item is set; e.g. opaque red gives "255,0,0,255".
		return mColor.color1.getRed() + "," + mColor.color1.getGreen() + "," + mColor.color1.getBlue() + "," + mColor.color1.getAlpha();
	}
	
	/**
	 * @return mFeDate
	 */
	public String getFeDate() {
	    return mFeDate;
	  }

	/**
	 * set mFeDate
	 * @param feDate
	 */
	public void setFeDate(String feDate) {
	    mFeDate = feDate;
	  }

	/**
	 * get mFeDateManuallyChanged
	 * @return
	 */
	public boolean isFeDateManuallyChanged() {
	    return mFeDateManuallyChanged;
	  }

	/**
	 * set mFeDateManuallyChanged
	 * @param feDateManuallyChanged
	 */
	public void setFeDateManuallyChanged(boolean feDateManuallyChanged) {
	    mFeDateManuallyChanged = feDateManuallyChanged;
	  }

	/**
	 * @return the feNumber
	 */
	public int getFeNumber() {
		return mFeNumber;
	}

	/**
	 * @param feNumber the feNumber to set
	 */
	public void setFeNumber(int feNumber) {
		this.mFeNumber = feNumber;
	}

	/**
	 * @return the feRNumber
	 */
	public int getFeRNumber() {
		return mFeRNumber;
	}

	/**
	 * @param feRNumber the feRNumber to set
	 */
	public void setFeRNumber(int feRNumber) {
		this.mFeRNumber = feRNumber;
	}

	/**
	 * @return the feNumberExtra
	 */
	public String getFeNumberExtra() {
		return mFeNumberExtra;
	}

	/**
	 * @param feNumberExtra the feNumberExtra to set
	 */
	public void setFeNumberExtra(String feNumberExtra) {
		this.mFeNumberExtra = feNumberExtra;
	}

	/**
	 * @return the  feNumber string
	 */
	public String getFeNumberString() {
		// Formats as "E/R" plus an optional suffix, e.g. 12, 3 and "a" give "12/3a".
		String fe = mFeNumber + "/" + mFeRNumber; 
		if((mFeNumberExtra != null) && (mFeNumberExtra.length() > 0))
		{
			fe += mFeNumberExtra;
		}
		return fe;
	}

	/**
	 * @param pPositionCount
	 */
	public void setPositionCount(int pPositionCount)
	{
		mPositionCount = pPositionCount;
	}

	/**
	 * @return number of positions where this stock is used
	 */
	public int getPositionCount()
	{
		return mPositionCount;
	}

	public Image getCodeImage() {
		return mCodeImage;
	}

	public void setCodeImage(Image pCodeImage) {
		mCodeImage = pCodeImage;
	}

	/*****************************************
	 * return type name
	 *****************************************/
	@Override
	public String toString()
	{
		return mType;
	}

	@Override
	public int compareTo(I_Stock pStock)
	{
		return 0;
	}

	/**************************************************
	 * jTPS methods
	 **************************************************/
	public void addProductionProcess(Object pProductionProcess)
	{
		return;
	}
	public void removeProductionProcess(Object pProductionProcess)
	{
		return;
	}
	public Object createProductionDrawList()
	{
		return null;
	}
	public Object getProductionDrawList()
	{
		return null;
	}
	public Object updateProductionProcess(Object pGraphicsElement)
	{
		return null;
	}
	
	/**
	 * calculate number of bendings in stock
	 */
	public void calculateBendingCount()
	{

	}
	
	//
	// Clone --------------------------------------------------------------------------------------
	//
	@Override
	public Object clone()
	{
		// super.clone is shallow, so the clone shares the position, color and comment area with
		// the original.
		try
		{
			AStock newStock = null;
			if(mProductionDrawList == null)
			{
				// no jALib production
				newStock = (AStock)super.clone();
				newStock.createProductionDrawList();
			}	
			else
			{
				newStock = (AStock)super.clone();
			}
			
			return newStock;
		}
		catch(CloneNotSupportedException cns)
		{
			return null;
		}
	}
}
