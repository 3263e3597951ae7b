package com.dradaren.ultra10.shapes;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.AShapePolygon;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.gui.APropertyPanel;
import com.dradaren.ultra10.AUltra10;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.graphics.ADrawList;
import com.dradaren.ultra10.gui.ACrossSectionMeasurePanel;
import com.dradaren.ultra10.gui.ASlabPanel;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Class: AShapeCrossSection implementiert ein Polygon. Dieses
 * verwendet im Gegensatz zum Supertyp AShapePolygon, wo ich in
 * der Koordinatenliste alle Koordinaten in Relation zur ersten
 * Koordinate speichere, immer die absoluten Koordinaten.
 *
 * Der Offset im Gegensatz zu (x,y) ist der Offset welcher
 * auf jeden Punkt der absoluten Koordinatenliste angewendet
 * werden muss, um die absolute Position zu erhalten. Bei
 * einem Slab ist mX das E-Mass und mY ist das D+U Mass.
 *
 * Die Werte des Querschnitts (Fläche, Schwerpunkt, Lasten)
 * werden in der Klasse APosition gespeichert.
 */

public class AShapeCrossSection extends AShapePolygon implements Observer {

	static final long serialVersionUID = 8263725175153036559L;

	private static final float STROKE = 2.0f;
	private static final Color COLOR_FILL = new Color(250, 250, 150);

	private int mOffX = 0, mOffY = 0;

	// mSX and mSY are the coordinates of the center of weight
	private int 	mSX = 0,
	mSY = 0;
	private transient int mLength = 0;

	private transient double 	mArea 	= 0;

	private transient BasicStroke mCrossSectionStroke	= null;
	//hold all polygon coordinates including point 0
	private transient ArrayList<PolygonCoordinate> mPolygonList		= null;
	private transient ACrossSectionMeasurePanel mMeasurePanel	= null;
	private transient boolean 					mIsPropertyDialogVisible	= false;
	private transient AShapeDimensionLine		mDimensionLineU			= null;
	private transient AShapeDimensionLine		mDimensionLineE			= null;

	private transient AShapeLoad				mArrowWeigth				= null;
	private transient AShapeLoad				mArrowWind					= null;
	private transient AShapeLoad				mArrowLoad					= null;
	private transient AShapeLoad				mArrowAdditionalLoad		= null;
	private transient AShapeLoad				mArrowSnow					= null;

	private transient ImageIcon					mCoordinateHelpImage	= null;
    private transient APosition mPosition = null;

	/**
	 * Constructor AShapeCrossSection
	 *
	 * @param pAnchorPoint    the point in the first column is the (x) distance from the origin point to
	 *                        the anchor point, in the second column (y) the distance from the anchor point
	 *                        up to the origin point.
	 * @param pCoordinateList the coordinates of the polygon
	 */
	public AShapeCrossSection(	int[] pAnchorPoint, int[][] pCoordinateList){

		// the anchor point defines where (x,y) can be found at the Slab
		super();
		int listSize = pCoordinateList.length;
		for(int ii = 0; ii < listSize; ii++) {
			// These points stay as given; init() may still add a closing copy of the first point.
			PolygonCoordinate point = new PolygonCoordinate(pCoordinateList[ii][0], pCoordinateList[ii][1]);
			mPointList.add( point);
		}
		init();
		mX = pAnchorPoint[0];
		mY = pAnchorPoint[1];
	}
	/**
	 * Constructor AShapeCrossSection
	 *
	 * @param pCoordinateList the polygon coordinates of this list are added as clones
	 */
	public AShapeCrossSection(ArrayList pCoordinateList){
		super();
		int listSize = pCoordinateList.size();

        PolygonCoordinate point;
		for(int ii = 0; ii < listSize; ii++) {
            point = (PolygonCoordinate) pCoordinateList.get(ii);
            // Only polygon coordinates are cloned, so helper points in the source list, such as
            // measure-line coordinates, are dropped.
            if (point.isPolygonCoordinate()){
                mPointList.add( (PolygonCoordinate)point.clone() );
            }
		}
		init();
		// The anchor is the lower-left corner of the bounds, because y grows downward: bounds.y +
		// height is the bottom edge.
		Rectangle bounds = mPolygon.getBounds();
		mX = bounds.x;
		mY = bounds.y + bounds.height;
	}
    /**
     * Closes the point list and initializes the shape attributes.
     */
	private void init() {
		int listSize = mPointList.size();

		// The list is closed by adding a clone of the first point when the last point differs.
		// createCrossSection and fillCrossSectionMeasurePanel rely on the final entry being that
		// copy. An empty list stays empty.
		if (listSize > 0) {
			Point2D firstPoint = (Point2D) mPointList.get(0);
			PolygonCoordinate lastPoint =  mPointList.get(listSize - 1);

			if (! lastPoint.equals(firstPoint)){
				PolygonCoordinate newPoint = (PolygonCoordinate)firstPoint.clone();
				mPointList.add(newPoint);
			}
		}
        createCrossSection();

		setMovable(true);
		setResizeable(false);
		setKey("crossSection");

		setLayer(LAYER_MEDIUM);

		// damit dieses Object von Änderungen der Texte
		// informiert werden kann.
		ATextResource.addObserver(this);
	}
    /**
     * Builds the cross section at the location given by the position.
     */
    public void createShape(){
        // The length is read from the position only once; a nonzero value already set is kept.
        if (mLength == 0){
            mLength = mPosition.getLength();
        }
        // The offsets must be set before the path is built, because the absolute coordinates
        // include them.
        calculateOffsets();

        createCrossSection();
        addMeasureLineCoordinates();
        calculateStaticValues();
        setMinMaxCoordinates( mPolygon.getBounds());
    }
    /**
	 * Method: createCrossSection;
	 *
	 * Es wird das Polygon gemäss der mPointList erstellt. Es
	 * wird die überschriebene Methode <code>AShapePolygon.createPolygon</code>
	 * nicht verwendet, da ich die Koordinaten als absolute Koordinaten
	 * verwende.
	 */
	private void createCrossSection() {
		if (mPolygon == null){
			mPolygon = new GeneralPath();
		}
		if (mPointList != null){
			mPolygon.reset();
			int size = mPointList.size();
			PolygonCoordinate coordinate;
			for(int ii = 0; ii < size; ii++) {
				coordinate = mPointList.get(ii);
				// The index checks use the full list, but non-polygon points are skipped. This
				// relies on index 0 and the last index both being polygon points.
				if (coordinate.isPolygonCoordinate()){
					if (ii == 0){ // the first point
						mPolygon.moveTo(	coordinate.getAbsolutX(),
								coordinate.getAbsolutY());

					} else if (ii == size-1){
						// the last point in the list is a copy of the first point
						mPolygon.closePath();
						break;
					} else {
						mPolygon.lineTo(	coordinate.getAbsolutX(),
								coordinate.getAbsolutY());
					}
				}
			}
		}
	}

	/**
	 * Method: drawElement
	 * @see AShapePolygon.drawElement(Graphics2D pG2D)
	 */
	public void drawElement(Graphics2D pG2D) {
		if ( mPolygon == null){
			return;
		}
		pG2D.setColor(COLOR_FILL);
		pG2D.fill(mPolygon);

		pG2D.setColor( Color.black);
		pG2D.setStroke( mCrossSectionStroke);
		pG2D.draw(mPolygon);

		// draw the center of weight
		if (isCreateImage() == false) {
            
            Rectangle bounds = mPolygon.getBounds();

			pG2D.setStroke(AUltra10Keys.DASH_LINE);
			pG2D.drawLine( bounds.x, mSY, bounds.x + bounds.width, mSY);
			pG2D.drawLine( mSX, bounds.y, mSX, bounds.y+bounds.height);
		}
		if (isSelected()) {
			drawSelectedElement(mPolygon.getBounds(), pG2D);
		}
		drawCoordinateMarks(pG2D);
	}
	/**
	 * Method: screenChanged
	 * @see AShapePolygon.screenChanged(Graphics2D pG2D)
	 */
	@Override
	protected void screenChanged(Graphics2D pG2D) {
		// Dividing by the scale keeps the outline about STROKE pixels wide at any zoom level.
		mCrossSectionStroke	= new BasicStroke( (float)(STROKE / getScale()) );
	}
	public boolean isErasable() {
		return true;
	}
	/**
	 * Method: calculateOffsets
	 *
	 * Sets the offset of every coordinate from the E, D and U values of the position.
	 */
	private void calculateOffsets(){
		// The offset moves the stored absolute coordinates so that the anchor (mX, mY) lands at E
		// horizontally and at D+U vertically. For example, mX=100 and E=40 give offsetX=-60.
		int offsetX = -(int)mX + mPosition.getE();
		int offsetY = -(int)mY + mPosition.getD() + mPosition.getU();

		int size = mPointList.size();
		PolygonCoordinate point;
		for(int ii = 0; ii < size; ii++) {
			point = mPointList.get(ii);
			point.setCoordinateOffsetX( offsetX);
			point.setCoordinateOffsetY( offsetY);
		}
	}
	/**
	 * Method: calculateStaticValues
	 *
	 * Es werden mArea, mSX, mSY berechnet
	 * die Methode liefert immer <code>true</code>
	 *
	 * @return boolean
	 */

	public boolean calculateStaticValues(){
		if (mPolygonList == null){
			mPolygonList = new ArrayList<PolygonCoordinate>();
		}
		mPolygonList.clear();
		int size = mPointList.size();
		// erstelle eine Liste nur mit den Punkten des Polygons
		PolygonCoordinate coordinate;

		for(int ii = 0; ii < size; ii++) {
			coordinate = mPointList.get(ii);
			if (coordinate.isPolygonCoordinate()){
				mPolygonList.add(	coordinate);
			}
		}
		// calculate area and center of weight of the polygon
		double 	areaPiece 	= 0;
		double	aSX			= 0,
		aSY			= 0;
		PolygonCoordinate point1, point2;
		size = mPolygonList.size();

		mArea = 0;

		// Shoelace sum over consecutive point pairs; the list ends with a copy of the first point,
		// so the last pair closes the ring and no wrap-around index is needed.
		for(int ii = 0; ii < size - 1; ii++) {

			point1 = mPolygonList.get(ii);
			point2 = mPolygonList.get(ii+1);
			// Each term is the signed area of the triangle formed by the origin and the edge. The
			// division by -2 rather than 2 flips the sign for a y axis that points down, e.g.
			// (0,0),(10,0),(10,10) gives -50 before Math.abs.
			areaPiece = (point1.getAbsolutX() * point2.getAbsolutY()
			- point2.getAbsolutX() * point1.getAbsolutY()) / -2.0;
			mArea += areaPiece;
			// aSX collects the y moment and aSY the x moment, which is why mSX is taken from aSY
			// and mSY from aSX below.
			aSX	  += areaPiece * (point1.getAbsolutY() + point2.getAbsolutY()) / 3.0;
			aSY   += areaPiece * (point1.getAbsolutX() + point2.getAbsolutX()) / 3.0;
		}
		// The division happens before rounding and the cast truncates, so Math.round has nothing
		// left to round. A zero area, for example from collinear points, divides by zero: as a
		// double it gives NaN or infinity, and the int cast turns that into 0 or an int limit.
		mSX = Math.round((int)(aSY / mArea));
		mSY = Math.round((int)(aSX / mArea));
		// Only the magnitude is kept, so the area does not depend on winding direction. The
		// moments were divided by the raw sum, whose sign they share, so the centroid does not
		// depend on it either.
		mArea = Math.abs(mArea);
		mPosition.setXS(mSX);
		mPosition.setYS(mSY);
		mPosition.setArea(mArea);

		return true;
	}
	/**
	 * Method: createMeasureLines
	 *
	 */
	public void createMeasureLines(	boolean pIsCartesian) {

		ADefaultDrawList drawList = mPosition.getDrawList();
		super.createMeasureLines(drawList, pIsCartesian);

		PolygonCoordinate first = mPointList.get(0);
		int d = mPosition.getD();
		int u = mPosition.getU();
		int e = mPosition.getE();

		int dLine = -1;
		// By default the U dimension line sits at -2*D. When U is negative it moves to the right
		// of the section and its label distance changes side.
		int offsetX = -2 * d;
        Rectangle bounds = mPolygon.getBounds();
		if ( u < 0){
			dLine = 2;
			offsetX = e + bounds.width;
		}
		if(mDimensionLineU == null){
			mDimensionLineU = new AShapeDimensionLine(	"csDim", // don't use ACommand._CS
					offsetX, d,
					offsetX, mY + first.getCoordinateOffsetY(),
					u, dLine);
			drawList.addElement(mDimensionLineU);
		} else {
			mDimensionLineU.setLine(	offsetX, d, offsetX, mY + first.getCoordinateOffsetY());
			mDimensionLineU.setLineDistance(dLine);
		}
		// the lower edge of the polygon
		int offsetEy = bounds.y + bounds.height;
		// The E line runs at the lower of the polygon bottom and D, which is the larger y value
		// since y points down.
		int ey = Math.max(offsetEy, d); // the greater value is between d and the Y-Koordinate
		if(mDimensionLineE == null){
			mDimensionLineE = new AShapeDimensionLine("csDim",
					0.0, ey,
					mX + first.getCoordinateOffsetX(), ey,
					e, 1);
			drawList.addElement(mDimensionLineE);
		} else {
			mDimensionLineE.setLine(0.0, ey, mX + first.getCoordinateOffsetX(), ey);
		}
		// berechne alle anderen Masslinien und Arrows
		calculateWeight();
		calculateWind();
		calculateLoad();
		calculateAdditionalLoad();
		calculateSnow();
	}
	/**
	 * Method: drop berechnet die neue Position
	 * des Polygons.
	 */
	public Point2D.Double drop (Point pMousePoint) {
		int transX, transY;

		PolygonCoordinate first = mPointList.get(0);
		// The drop point is converted from screen pixels to model units, and the coordinate offset
		// is taken away to get the new anchor.
		mOutboundAnchorPt = getGlueAnchorPoint( pMousePoint);

		double x0 = mOutboundAnchorPt.x / getScale() - mOffsetX
		- first.getCoordinateOffsetX();

		double y0 = (mOutboundAnchorPt.y + mOutboundRectHeigth) /
		getScale() - mOffsetY - first.getCoordinateOffsetY();

		 // transX and transY are truncated to int, so fractional parts of the move are lost for
		 // both the points and the load positions.
		 transX = (int) ( x0 - mX);
		 transY = (int) ( y0 - mY);

		 mX = x0;
		 mY = y0;

			// E and U are derived back from the new anchor, the inverse of calculateOffsets.
			mPosition.setE((int)(x0 + first.getCoordinateOffsetX()));
			mPosition.setU((int)(y0 -  mPosition.getD() + first.getCoordinateOffsetY()));


			ASlabPanel slabPanel = AUltra10Globals.getSlabPanel();
			slabPanel.setFields();

			// adapts the positions of the loads, which are already positioned
			if ( mPosition.getA() > 0.0){
				int a = mPosition.getXA() + transX ;
				mPosition.setXA(a);
				a = mPosition.getYA() + transY; // not visible
				mPosition.setYA( a);
			}
			if ( mPosition.getZV() > 0.0){
				int zv = mPosition.getXZV() + transX ;
				mPosition.setXZV( zv);
				zv = mPosition.getYZV() + transY; // not visible
				mPosition.setYZV( zv);
			}
			if (mPosition.getZS() > 0.0){
				int zs = mPosition.getXZS() + transX ;
				mPosition.setXZS( zs);
				zs = mPosition.getYZS() + transY; // not visible
				mPosition.setYZS( zs);
			}

			if ( mPosition.getW() > 0.0){
				int w = mPosition.getXW() + transX ;
				mPosition.setXW( w);
			}

			AUltra10Globals.getLoadPanel().setFields();
			mPosition.setChanged(true);

		// move all coordinates
		removeMeasureLines();

		int size = mPointList.size();
		PolygonCoordinate point;
		for(int ii = 0; ii < size; ii++) {
			point = mPointList.get(ii);
			point.translate( transX, transY);
		}

		createCrossSection();
		calculateStaticValues();
		createMeasureLines(true);
		setMinMaxCoordinates( mPolygon.getBounds());

		AUltra10Globals.getUltra10Model().validateTorques();

		return mOutboundAnchorPt;
	}
	/**
	 * Method:reflectHorizontal
	 *
	 */
	public void reflectHorizontal(){

		Rectangle2D bounds = mPolygon.getBounds2D();
        PolygonCoordinate point = mPointList.get(0);
		// The mirror axis is the vertical centre of the bounds, converted into stored coordinates
		// by taking away the point offset.
		double my = bounds.getY() + bounds.getHeight() / 2.0
			- point.getCoordinateOffsetY();

		// The coordinate list is reset first so that only polygon points remain to be mirrored.
		resetCoordinateList();

		int size = mPointList.size();
		double newX, newY;
		for(int ii = 0; ii < size; ii++) {
			point = mPointList.get(ii);
			newX = point.x;
			newY = 2.0 * my - point.y;
			point.setLocation( newX, newY);
		}
		createPolygon();
		// Mirroring reverses the winding, so the direction is restored.
		setCounterClockwiseDirection();

		rebuildCrossSection();
	}
	/**
	 * Method:reflectVertical
	 *
	 */
	public void reflectVertical(){

		Rectangle2D bounds = mPolygon.getBounds2D();
		PolygonCoordinate point = mPointList.get(0);
		// The mirror axis is the horizontal centre of the bounds, in stored coordinates.
		double mx = bounds.getX() + bounds.getWidth() / 2.0
		- point.getCoordinateOffsetX();

		resetCoordinateList();

		int size = mPointList.size();
		double newX, newY;
		for(int ii = 0; ii < size; ii++) {
			point = mPointList.get(ii);
			newX = 2.0 * mx - point.x;
			newY = point.y;
			point.setLocation( newX, newY);
		}
		createPolygon();
		setCounterClockwiseDirection();

		rebuildCrossSection();
	}
	/**
	 * Method:	void showProperties
	 */
	public void showProperties(Frame pFrame){
 		mIsPropertyDialogVisible = true;
		// instanciate property panel
		APropertyPanel propertyPanel 	= null;

		int elements = fillPropertyPanel();
		// display the property panel
		if (elements > 0){
			propertyPanel = getPropertyPanel();
		} else {
			propertyPanel = getPropertyPanel();
		}
		propertyPanel.setPreferredWidth(270);

		setAllowNegativValues( true); // values can be negativ

		if (mCoordinateHelpImage == null){
			mCoordinateHelpImage = new ImageIcon(	AUltra10.class.getResource(
			"icons/coordinateMeasuring.gif"));
		}
		// Changes are applied only if the dialog was confirmed and a value actually changed. The
		// changed flag is always cleared afterwards.
		boolean ok = APropertyDialog.showDialog(pFrame, propertyPanel, mCoordinateHelpImage);
		// was the DialogBox OK clicked? If yes and propertyPanel's changed attribute was
		// set to true, make the changes in the arrayList of the PointElement now.

		if( ok && isChanged()) {
			// update the point list and rebuild the cross section
			updatePointList();
			rebuildCrossSection();
            mPosition.setChanged(true);
		}
		setChanged(false);
		mIsPropertyDialogVisible = false;
	}
	/**
	 * Method: setCrossSectionMeasurePanel
	 *
	 * @param pMeasurePanel
	 */
	public void setCrossSectionMeasurePanel(ACrossSectionMeasurePanel pMeasurePanel){
		mMeasurePanel = pMeasurePanel;
	}

	public ACrossSectionMeasurePanel getMeasurePanel(){
		return mMeasurePanel;
	}
 
	public ACrossSectionMeasurePanel fillCrossSectionMeasurePanel(){
	  	// Measure lines must exist before the panel can read their lengths.
	  	if (mIsMeasured == false){
	  		createMeasureLines(true);
	  	}
	  	// The fields are built only when the panel is empty; rebuildCrossSection empties it first.
	  	if (mMeasurePanel.isEmpty()){
			int 				size = mPointList.size();
	  		PolygonCoordinate 	point;
	  		JLabel 				label;
	  		AInputField 		inputField;
	  		int 				labelNumber = 0;
	  		AShapeDimensionLine dimensionLine;

			for (int ii = 0; ii < size - 1; ii++){
				// load all measures except the last one, because closePath() is used
	  			point = mPointList.get(ii);
	  			dimensionLine = point.getDimensionLine();
	  			if (dimensionLine != null){
	  		 		labelNumber++;
	  		  		label = new JLabel("L" + labelNumber + " (" + "mm" + ") ");
			   		inputField = new AInputField(dimensionLine.getLength(), 5);
			   		inputField.addFocusListener(this);
			  		mMeasurePanel.addRow(label, inputField);
			   		point.setInputField(inputField);
			   		// set focus if a position was set
			   		if (ii == getIndexOfLastFocus()){
			   			inputField.requestFocus();
			   		}
	  			}
	  		}
		}
		return mMeasurePanel;
	}
   /**
	 * Method: focusGained
	 *
	 * @param pEvent
	 */
	public void focusGained(FocusEvent pEvent) {
		super.focusGained(pEvent);
		AInputField field = (AInputField)pEvent.getSource();
		mMeasurePanel.scroll(field.getBounds());
	}
	/**
	* the focusLost method of this class receives an event and updates
	* the position of the points in the arrayList.
	*
	* @param pEvent of AInpusField
	*/
   public void focusLost(FocusEvent pEvent) {
   	  super.focusLost(pEvent); // set the flag
	  if (isChanged() == false){
	  	return;
	  }
	  // While the property dialog is open, edits are applied only when it is confirmed, not on
	  // focus loss.
	  if (mIsPropertyDialogVisible == false){
		  AInputField field = (AInputField)pEvent.getSource();
		  update(field);
	   }
   } 
	/**
	 * @see AShapePolygon.delete();
	 *
	 */
	public void delete() {
		super.delete(); // delete own objects
		mMeasurePanel.removeAllFields();
		AUltra10Model model = AUltra10Globals.getUltra10Model();
		model.deleteShapeCrossSection();
	}
	/**
	 * update(final AInputField pField)
	 *
	 * @param pField the input field where a new value was entered
	 */
	private void update(final AInputField pField ){

		int size = mPointList.size();
		int sign, dx, dx2, dy, dy2, input;
		double currentY, currentX;

		// The last entry is skipped because it duplicates the first point.
		for( int ii = 0; ii < size - 1; ii++){
			PolygonCoordinate current = mPointList.get(ii);
			if ( current.getInputField() == pField){
				// enable to change this measure, disable to change the following measure
				PolygonCoordinate next = current.getNext();
				PolygonCoordinate last = next;
				if (last == null) {
					// this should never happen
					break;
				}
				PolygonCoordinate begin = mPointList.get(0);
				boolean isLastLikeBegin = false;
				if (begin.x == last.x && begin.y == last.y){
					 isLastLikeBegin = true;
				}
				// if point lastPoint == firstPoint they are maybe not the same Object
				// that means that I have two different objects at the same location.
				// If the user changes the position of the measure the firstPoint and
				// the copy are both moved. But if it is wished to change the position of
				// the last Point only, I have be able to change the position of the
				// lastPoint objects only.
				dx = 0;
				dx2 = 0;
				dy = 0;
				dy2 = 0;
				sign = 0;
				input = pField.getIntegerValue();

				// A zero-length edge is skipped so that the sign division below never divides by
				// zero.
				if (current.x == last.x && current.y == last.y){
					continue; // ignore the point with length == 0
				}
				// Only axis-parallel edges can be resized. All points on one side of the edge are
				// shifted, so the edge gets the new length and the shape stays orthogonal.
				if (current.x == last.x){
					//currently all points with the same x value
				 	sign  = (last.y - current.y) / Math.abs(last.y - current.y);
				 	// A zero or negative input collapses the edge to zero length and moves the
				 	// matching points by the input's magnitude instead.
				 	if ( input <= 0){
				 		dy = -Math.abs(last.y - current.y);
				 		dy2 = -input;
				 	} else {
				 		dy = input - Math.abs(last.y - current.y);
				 	}
				 	// y value of current Point used to find out which points are
				 	// above and which below.
				 	currentY = current.y;
					for( int jj = 0; jj < size; jj++){
						PolygonCoordinate pt = mPointList.get(jj);
						if (dy != 0){
							if ( sign > 0){
								// length becomes greater
								if ( pt.y <= currentY){
									pt.y -= dy;
								} else if (dy2 > 0 && pt.y == currentY - dy){
									// The input is of course negativ.
									pt.y -= dy2;
								}
							} else if ( sign < 0){
								// length becomes smaller
								if ( pt.y < currentY){
									pt.y -= dy;
								} else if (dy2 > 0 && pt.y == currentY){
									pt.y -= dy2;
								}
							}
						}
					}
					break; // the next point is in the same direction parallel to this
	                // the user may decide one measure only
				} else if (current.y == last.y){
					// The horizontal case mirrors the vertical one: points right of or at
					// current.x shift by dx, depending on direction.
					sign  = (last.x - current.x) / Math.abs(last.x - current.x);
				 	if ( input <= 0){
				 		dx = -Math.abs(last.x - current.x);
				 		dx2 = -input;
				 	} else {
				 		dx = input - Math.abs(last.x - current.x);
				 	}
					currentX = current.x;
                    
					for( int jj = 0; jj < size; jj++){
						PolygonCoordinate pt = mPointList.get(jj);

						if (dx != 0){
							if ( sign > 0){
								// length becomes greater
								if ( pt.x > currentX){
									pt.x += dx;
								}else if (dx2 > 0 && pt.x == currentX){
									pt.x += dx2;
								}
							} else if ( sign < 0){
								// length becomes smaller
								if ( pt.x >= currentX){
									pt.x += dx;
								} else if (dx2 > 0 && pt.x <= currentX + dx){
									pt.x += dx2;
								}
							}
						}
					}
					break; // the next point is in the same direction parallel to this
				} else {
					// the user can change only a measure of the coordinate
					// system and not an angle
					System.out.println("update(): invalid coordinates");
					break;
				}
			}
		}
		// The section is rebuilt even when no field matched or the edge was skipped.
		mPosition.setChanged(true); // update crossSection
		rebuildCrossSection();
		setChanged(false);
	}
	/**
	 * Changes of the text resources are ignored.
	 */
	public void update(Observable o, Object arg) {
	}

	/**
	 * Method:rebuildCrossSection
	 *
	 */
	public void rebuildCrossSection(){

		// Order matters here: helper points are cleared, then offsets, path, measure points and
		// statics follow, because each step reads the one before.
		removeMeasureLines();
		resetCoordinateList();

		calculateOffsets();

		createCrossSection();
		addMeasureLineCoordinates();
		calculateStaticValues();
		setMinMaxCoordinates( mPolygon.getBounds());

		mMeasurePanel.removeAllFields();
		fillCrossSectionMeasurePanel();

		AUltra10Model model = AUltra10Globals.getUltra10Model();
		model.validateTorques();

		AEditor ed = AGraphicsGlobals.getEditor();
        // Without an editor nothing is repainted, but the model is already updated.
        if (ed == null){
            return;
        }
		ed.getDrawingPanel().repaint();
	}

	/**
	 * Method:updateLocation
	 *
	 */
	public void updateLocation(){
		PolygonCoordinate first = mPointList.get(0);

		// The new anchor comes from E, D and U, and all points are shifted by the change from the
		// old anchor.
		double x0 = - first.getCoordinateOffsetX() + mPosition.getE();
		double y0 = - first.getCoordinateOffsetY() + mPosition.getD() + mPosition.getU();

		double transX = x0 - mX;
		double transY = y0 - mY;
		mX = x0;
		mY = y0;

		removeMeasureLines();

		int size = mPointList.size();
		PolygonCoordinate point;
		for(int ii = 0; ii < size; ii++) {
			point = mPointList.get(ii);
			point.translate( transX, transY);
		}

		createCrossSection();
		calculateStaticValues();
		createMeasureLines(true);
		setMinMaxCoordinates( mPolygon.getBounds());
	}
	/**
	 * Method:	updateLoads
	 *
	 */
	public void updateLoads(){
		calculateWind();
		calculateLoad();
		calculateAdditionalLoad();
		calculateSnow();
	}
	/**
	 * Method: deleteMeasureLinePointers
	 *
	 */
	public void deleteMeasureLinePointers(){
		// Only the references are dropped here; the removal from the drawing list is left to
		// removeMeasureLines.
		mDimensionLineU				= null;
		mDimensionLineE				= null;
		mArrowWeigth				= null;
		mArrowWind					= null;
		mArrowLoad					= null;
		mArrowAdditionalLoad		= null;
		mArrowSnow					= null;

		removeMeasureLines();
		resetCoordinateList();
	}
	public void setMarkedU(boolean pIsMarked){
		if (mDimensionLineU != null){
			mDimensionLineU.setMarked(pIsMarked);
		}
	}
	public void setMarkedE(boolean pIsMarked){
		if (mDimensionLineE != null){
			mDimensionLineE.setMarked(pIsMarked);
		}
	}
	public void setMarkedW(boolean pIsMarked){
		if (mArrowWind != null){
			mArrowWind.setMarkedLoad(pIsMarked);
		}
	}
	public void setMarkedA(boolean pIsMarked){
		if (mArrowLoad != null){
			mArrowLoad.setMarkedLoad(pIsMarked);
		}
	}
	public void setMarkedXA(boolean pIsMarked){
		if (mArrowLoad != null){
			mArrowLoad.setMarkedDimensionLine(pIsMarked);
		}
	}
	public void setMarkedZV(boolean pIsMarked){
		if (mArrowAdditionalLoad != null){
			mArrowAdditionalLoad.setMarkedLoad(pIsMarked);
		}
	}
	public void setMarkedXZV(boolean pIsMarked){
		if (mArrowAdditionalLoad != null){
			mArrowAdditionalLoad.setMarkedDimensionLine(pIsMarked);
		}
	}
	public void setMarkedZS(boolean pIsMarked){
		if (mArrowSnow != null){
			mArrowSnow.setMarkedLoad(pIsMarked);
		}
	}
	public void setMarkedXZS(boolean pIsMarked){
		if (mArrowSnow != null){
			mArrowSnow.setMarkedDimensionLine(pIsMarked);
		}
	}
	/**
	 * Method: calculateNewLoadPosition
	 *
	 * @param pKeyCode
	 */
	public int calculateNewLoadPosition(int pKeyCode){
        // Any other key code returns 0.
        Rectangle boundingBox = mPolygon.getBounds();
        int newValueX = 0;

		switch(pKeyCode){
			case KeyEvent.VK_L: // alignLeft
				newValueX = boundingBox.x;
				break;
			case KeyEvent.VK_R:	 // alignRight
				newValueX = boundingBox.x + boundingBox.width;
				break;
			 case KeyEvent.VK_M: // alignMiddle
				newValueX = boundingBox.x + (boundingBox.width / 2);
				break;
		}
		return newValueX;
	}

	/**
	 * Method: calculateWeight
	 * das Gewicht des Querschnitts und dessen Drehmoment werden berechnet
	 */
	private void calculateWeight(){

		AProperties properties = (AProperties)ALibGlobals.getProperties();
		// mArea is in mm²; *1000/1e9 together with SGB gives the weight. The torque uses the
		// centroid x plus S, divided by 1000.
		double weight = mArea * 1000 * properties.getSGB() / 1000000000;
		double torqueWeight = (mSX + mPosition.getS()) * weight / 1000.0;
		mPosition.setG(weight);
		mPosition.setMG(torqueWeight);

		System.out.println("calculateWeight() area=" + mArea +
						   " weight=" + weight +
						   " sx=" + mSX +
						   " sy=" + mSY);

		if (mArrowWeigth == null){
			mArrowWeigth = new AShapeLoad(	AShapeLoad.LOAD_TYPE_G, "csLoad", "csDim");

			mArrowWeigth.setShape ( 	mSX, mSY + mPosition.getDeltaYG(),
			mSX, AShapeLoad.VERTICAL,
			AShapeLoad.PUSH,
			weight, 0, -2, mPosition);

			ADrawList drawList = mPosition.getDrawList();
			drawList.addElement(mArrowWeigth);

		} else {
			mArrowWeigth.setShape ( 	mSX, mSY + mPosition.getDeltaYG(),
			mSX, AShapeLoad.VERTICAL,
			AShapeLoad.PUSH,
			weight, 0, -2, mPosition);
		}
	}
	/**
	 * Method: calculateWind
	 *
	 */
	private void calculateWind(){

		Rectangle boundingBox = mPolygon.getBounds();
		double 	effectiveWind 	= 0,
				torqueWind;
		int 	distanceWind = 0;

		// W2 is the height of the section above the K level. The wind acts on the larger part, W1
		// or W2, at half its height with the matching sign. When both parts are equal the torque
		// is 0 and the arrow is hidden.
		int W2 = mPosition.getK() + mPosition.getD() + mPosition.getU();
		int W1 = 0;
		// When W2 is negative the whole section is exposed, and the lever arm is half the height
		// plus the distance below.
		if (W2 < 0){
			distanceWind = boundingBox.height / 2 - W2;
			effectiveWind = boundingBox.height * mPosition.getW() / 1000.0;
		} else {
			W1 = boundingBox.height - W2;
			if (W1 > W2){ // symmetric if W1 == W2
				distanceWind = W1 / 2;
				effectiveWind = W1 * mPosition.getW() / 1000.0;
			} else if (W1 < W2) { // symmetric if W1 == W2
				distanceWind = - W2 / 2;
				effectiveWind = - W2 * mPosition.getW() / 1000.0;
			} else {
				// symmetric if W1 == W2
				effectiveWind = 0.0;
			}
		}

		torqueWind = distanceWind * effectiveWind / 1000.0;
		mPosition.setMW(torqueWind);

		int wy 			  = - mPosition.getK() - distanceWind;
		int location      = 1;  // if the anchor point is left or right?
		if (torqueWind < 0){
			location = 0;
		}
		int lineDistance  = -1;
		if (torqueWind < 0){
			lineDistance = 1;
		}
		if (mArrowWind == null){
			int wx = mPosition.getXW();
			// An x of 0 means the wind arrow has not been placed yet, so it defaults to the right
			// edge of the section and is stored.
			if (wx == 0){
				wx = mPosition.getE() + mPolygon.getBounds().width; // right edge of crossSection
				mPosition.setXW(wx);
			}
			mArrowWind = new AShapeLoad(	AShapeLoad.LOAD_TYPE_W, "csLoad", "csDim");

			mArrowWind.setShape ( 	wx, wy, //initial position
			distanceWind, AShapeLoad.HORIZONTAL,
			location, // location of Arrow, normally on the right side of the crossSection
			effectiveWind, 3, -1,
			mPosition);

			ADrawList drawList = mPosition.getDrawList();
			drawList.addElement(mArrowWind);
		}
		if (mArrowWind != null){
			if (torqueWind ==  0){
				mArrowWind.setVisible(false);
			} else {
				mArrowWind.setVisible(true);

			}
			mArrowWind.setShape ( 	mPosition.getXW(), wy, //initial position
			distanceWind, AShapeLoad.HORIZONTAL,
			location, // location of Arrow, normally on the right side of the crossSection
			effectiveWind, 3, -1,
			mPosition);
		}
	}
	/**
	 * Method: calculateLoad
	 */
	private void calculateLoad(){

	Rectangle boundingBox = mPolygon.getBounds();
	System.out.println("calculateLoad() boundingBox=" + boundingBox);

		int ax = mPosition.getXA();
		// The torque uses the load x plus S; A over 1000 follows the same unit scaling as the
		// other torques.
		double torqueLoad = (ax + mPosition.getS()) * mPosition.getA() / 1000;
		mPosition.setMA(torqueLoad);

		if (mArrowLoad == null){
			int ay = mPosition.getYA(); // save the last position
			// A y of 0 means the arrow has not been placed yet, so it defaults to the top of the
			// section, D+U-height.
			if (ay == 0){
				ay = mPosition.getD() + mPosition.getU() - boundingBox.height;
					mPosition.setYA(ay);
			}

			mArrowLoad = new AShapeLoad(	AShapeLoad.LOAD_TYPE_A, "csLoad", "csDim");

			mArrowLoad.setShape ( 	ax, ay, //initial position
			ax, AShapeLoad.VERTICAL,
			AShapeLoad.PUSH,
			mPosition.getA(), -2, -2, // FixedLength
			mPosition);

			ADrawList drawList = mPosition.getDrawList();
			drawList.addElement(mArrowLoad);
		}
		if (mArrowLoad != null){

			mArrowLoad.setShape ( 	ax, mPosition.getYA(), //initial position
			ax, AShapeLoad.VERTICAL,
			AShapeLoad.PUSH,
			mPosition.getA(), -2, -2, // FixedLength
			mPosition);

			if (torqueLoad == 0.0){
				mArrowLoad.setVisible(false);
			} else {
				mArrowLoad.setVisible(true);
			}

		}

	}
	/**
	 * Method: calculateAdditionalLoad
	 */
	private void calculateAdditionalLoad(){
		int zvx = mPosition.getXZV();
		double torqueAdditionalLoad = (zvx + mPosition.getS()) * mPosition.getZV() / 1000;
		mPosition.setMZV(torqueAdditionalLoad);

		Rectangle boundingBox = mPolygon.getBounds();

		// The arrow is created only for a positive torque. When the torque is zero the stored x is
		// reset to 0, so the next placement starts from the default.
		if (mArrowAdditionalLoad == null && torqueAdditionalLoad > 0){
			int zvy = mPosition.getYZV(); // save the last position

			if (zvy == 0){
				zvy = mPosition.getD() + mPosition.getU() - boundingBox.height;
				mPosition.setYZV(zvy);
			}

			mArrowAdditionalLoad = new AShapeLoad(	AShapeLoad.LOAD_TYPE_ZV, "csLoad", "csDim");

			mArrowAdditionalLoad.setShape ( 	zvx, zvy, //initial position
			zvx, AShapeLoad.VERTICAL,
			AShapeLoad.PUSH,
			mPosition.getZV(), -3, -2, // FixedLength
			mPosition);

			ADrawList drawList = mPosition.getDrawList();
			drawList.addElement(mArrowAdditionalLoad);

		}
		if (mArrowAdditionalLoad != null){

			if (torqueAdditionalLoad == 0.0){
				mArrowAdditionalLoad.setVisible(false);
				mPosition.setXZV(0);
				zvx = 0;
			} else {
				mArrowAdditionalLoad.setVisible(true);
			}
			mArrowAdditionalLoad.setShape ( zvx, mPosition.getYZV(), //initial position
			zvx, AShapeLoad.VERTICAL,
			AShapeLoad.PUSH,
			mPosition.getZV(), -3, -2, // FixedLength
			mPosition);
		}
	}
	/**
	 * Method: calculateSnow
	 */
	private void calculateSnow(){

		int zsx = mPosition.getXZS();
		double torqueSnow = (zsx + mPosition.getS()) * mPosition.getZS() / 1000;
		mPosition.setMZS( torqueSnow);

		Rectangle boundingBox = mPolygon.getBounds();

		// The same rules apply as for the additional load: the arrow is created only for a
		// positive torque, and x is reset when the torque is zero.
		if (mArrowSnow == null && torqueSnow > 0){
			int zsy = mPosition.getYZS(); // save the last position
			if (zsy == 0){
				zsy = mPosition.getD() + mPosition.getU() - boundingBox.height;
				mPosition.setYZS(zsy);
			}

			mArrowSnow = new AShapeLoad(	AShapeLoad.LOAD_TYPE_S, "csLoad", "csDim");

			mArrowSnow.setShape ( zsx, zsy, //initial position
			zsx, AShapeLoad.VERTICAL,
			AShapeLoad.PUSH,
			mPosition.getZS(), -4, -2, // FixedLength
			mPosition);

			ADrawList drawList = mPosition.getDrawList();
			drawList.addElement(mArrowSnow);

		}
		if (mArrowSnow != null){

			if (torqueSnow == 0.0){
				mArrowSnow.setVisible(false);
				mPosition.setXZS(0);
				zsx = 0;
			} else {
				mArrowSnow.setVisible(true);
			}
			mArrowSnow.setShape ( zsx, mPosition.getYZS(), //initial position
			zsx, AShapeLoad.VERTICAL,
			AShapeLoad.PUSH,
			mPosition.getZS(), -4, -2, // FixedLength
			mPosition);

		}
	}

	/**
	 * Method: setOffsets
	 *
	 * The offset of the whole slab have to be added to the coordinates of
	 * this shape.
	 */
	public void setOffsets(int pOffsetX, int pOffsetY){
		int size = mPointList.size();
		PolygonCoordinate point;
		for(int ii = 0; ii < size; ii++) {
			point = mPointList.get(ii);
			point.setCoordinateOffsetX(pOffsetX);
			point.setCoordinateOffsetY(pOffsetY);
		}
	}
	/**
	 * Method: setPosition
	 *
	 * @param pPosition
	 */
	public void setPosition(APosition pPosition){
		mPosition = pPosition;
	}

	/**
	 * Method: setLoadOffsets
	 */
	public void setLoadOffsets(){
		if ( mArrowWind != null){
			mArrowWind.setX(mPosition.getXW());
		}
		if ( mArrowLoad != null){
			mArrowLoad.setY( mPosition.getYA());
		}
		if (mArrowAdditionalLoad != null){
			mArrowAdditionalLoad.setY( mPosition.getYZV());
		}
		if (mArrowSnow != null){
			mArrowSnow.setY( mPosition.getYZS());
		}
	}
	/**
	 * @see AShapePolygon clone();
	 *
	 */
	public Object clone() {
		return (AShapeCrossSection) super.clone();
	}
	public int getHashCode() {
		return this.hashCode();
	}
	public GeneralPath	getPolygon(){
		return mPolygon;
	}

}
