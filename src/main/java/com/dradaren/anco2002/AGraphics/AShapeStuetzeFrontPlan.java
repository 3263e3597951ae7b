/*
 * Draws the front view of a support under a slab and exports it as a T-profile beam. createShape
 * builds the support half, the plate outlines and a centre line at the origin from the position's
 * dimensions, and records the drawing bounds. drawElement translates those shapes to the element's
 * position, drawing them as is, mirrored about the vertical axis, or both, depending on the chosen
 * side. screenChanged sets stroke widths that depend on scale, and getGeometry describes the slab
 * profile and its extent along x for export.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3d;

/**
 * Stütze-Shape in Vorderansicht.
 * 
 */
public class AShapeStuetzeFrontPlan extends ADefaultGraphicElement implements I_IfcExport
	{
	static final long serialVersionUID = -1L;

	/** Anzuzeigende Seite(n) */
	private AShapeSchubbuegel.Side mSide;
	
	/** Stütze der Vorderansicht */
	private transient Rectangle2D mSupport;
	
	/** Linie zwischen Stütze und Platte der Vorderansicht */
	private transient Line2D.Double mSupportLine;
	
	/** Obere Linie der Stützenplatte */
	private transient Line2D.Double mPlateUpperLine;
	
	/** Untere Linie(n) der Stützenplatte */
	private transient GeneralPath mPlateLowerLine;
	
	/** Mittellinie */
	private transient Line2D.Double mCenterLine;
	 
	/** Strichstärke Stütze */
	private transient BasicStroke mStrokeSupport; 
	
	/** Strichstärke gestrichelte Darstellung */
	private transient BasicStroke mStrokeCentreLine; 
	
	/**
	 * Konstruktor
	 *
	 * @param pX X-Position
	 * @param pY Y-Position
	 * @param pSide Anzuzeigende Seite(n) 
	 * @param pPosition APosition zur Stütze
	 */
	public AShapeStuetzeFrontPlan(double pX, double pY, APosition pPosition, AShapeSchubbuegel.Side pSide)
		{
		// Fixed, non-resizable element registered under the key "support_f" on the lowest layer of
		// plan PLAN_COMB_B. Shapes are built later in createShape.
		super();

		mX = pX;
		mY = pY;
		setProjectNode(pPosition);
		mSide = pSide;
		setMovable(false);
		setResizeable(false);
		setKey("support_f");
		setLayer(LAYER_VERY_LOW);
		setPlan(ADefaultDrawList.PLAN_COMB_B);
		}
	
	/**
	 * Stützen-Shape erzeugen
	 */
	public void createShape()
		{
		super.createShape();
		APosition pos = (APosition) getProjectNode();
		
		// Without a position, nothing is built and mSupport stays null, so drawElement then draws
		// nothing.
		if(pos == null)
			{
			return;
			}
		
		// The shapes are transient, so they are recreated lazily and then reused. The lower plate
		// path is reset so it does not keep segments from an earlier build.
		if(mCenterLine == null)
			{
			mCenterLine = new Line2D.Double();
			}
		
		if(mSupport == null)
			{
			mSupport = new Rectangle2D.Double();
			}
		
		if(mSupportLine == null)
			{
			mSupportLine = new Line2D.Double();
			}
		
		if(mPlateUpperLine == null)
			{
			mPlateUpperLine = new Line2D.Double();
			}
		
		if(mPlateLowerLine == null)
			{
			mPlateLowerLine = new GeneralPath();
			}
		else
			{
			mPlateLowerLine.reset();
			}
		
		// b comes from getB2() and B2 from half of getBeff(). The support is b/2 wide and the
		// plate step sits at B2.
		int h = pos.getDO();
		pos.getDeff();
		int b = pos.getB2();		
		int B2 = pos.getBeff() / 2;
		int hs = pos.getHS();		
		
		// Höhe der dargestellten Stütze
		int wallHeight = 2 * h; 

		// Halbe Plattenbreite
		int plateWidth2 = B2 + 200;
		
		// Immer im Ursprung zeichnen
		mCenterLine.setLine(0, -(h + 100), 0, wallHeight + 100);		
		// Example: DO = 250 gives a support 500 high and a centre line from −350 to 600. Beff =
		// 400 gives B2 = 200 and a half plate width of 400, with the step of height HS at x = 200.
		mSupport.setRect(0, 0, b / 2, wallHeight);
		mSupportLine.setLine(b / 2, 0, b / 2, wallHeight);

		// Obere Linie
		mPlateUpperLine.setLine(0, -h, plateWidth2, -h);
		
		// Untere Linie	
		mPlateLowerLine.moveTo(0, 0);
		mPlateLowerLine.lineTo(B2, 0);
		mPlateLowerLine.lineTo(B2, -hs);
		mPlateLowerLine.lineTo(plateWidth2, -hs);
		
		// Output devices 0 and 1 get bounds around mX. Other devices get bounds around 0, matching
		// drawElement, which drops the x offset for Unterzug positions on those devices.
		if(mOutputDevice == 0 || mOutputDevice == 1 )
			{
			setMinMaxX((int) (mX - plateWidth2), (int) (mX + plateWidth2)); 
			}
		else
			{
			setMinMaxX(-plateWidth2, plateWidth2);
			}
		
		setMinMaxY(-h, wallHeight);
		}
	
	
	/**
	 * Shape zeichnen
	 * 
	 * @param pG2D G2D Context
	 */
	private void drawSupport(Graphics2D pG2D)
		{
		// The support is filled first so the black outlines are drawn on top of it.
		pG2D.setColor(ADefines.COLOR_SUPPORT);
		pG2D.fill(mSupport);
		
		pG2D.setColor(Color.BLACK);
		pG2D.setStroke(mStrokeSupport);
		pG2D.draw(mSupportLine);
		pG2D.draw(mPlateUpperLine);		
		pG2D.draw(mPlateLowerLine);
		}
	
	/**
	 * Shape zeichnen
	 * 
	 * @param pG2D G2D Context
	 */
	public void drawElement(Graphics2D pG2D)
		{
		// drawElement assumes createShape has already run with a position present. The non-null
		// mSupport is what guarantees getProjectNode() is usable here.
		if(mSupport != null)
			{
			double x = mX;
			
			APosition pos = (APosition) getProjectNode();
			// Bei Unterzug auf anderen Ausgabegeräten ohne X-Versatz zeichnen
			if((pos.getLage().equals("LAGE_UNTERZUG_EINSEITIG") ||
				pos.getLage().equals("LAGE_UNTERZUG_ZWEISEITIG")))
				{
				if(mOutputDevice !=0 && mOutputDevice != 1)
					{
					x = 0;
					}
				} 
			// The original transform is restored after each half, so the right, left and
			// centre-line drawings do not build on each other's translations.
			AffineTransform t = pG2D.getTransform();
			
			if(mSide == AShapeSchubbuegel.Side.right || mSide == AShapeSchubbuegel.Side.centre)
				{
				pG2D.translate(x, mY);
				drawSupport(pG2D);
				pG2D.setTransform(t);
				}
			
			if(mSide == AShapeSchubbuegel.Side.left || mSide == AShapeSchubbuegel.Side.centre)
				{
				// Scaling by (−1, 1) and then translating by (−x, mY) maps a point (px, py) to (x
				// − px, py + mY). This mirrors the half about the vertical through x.
				pG2D.scale(-1, 1);
				pG2D.translate(-x, mY);
				drawSupport(pG2D);
				pG2D.setTransform(t);
				}	
			
			// Mittellinie zeichnen
			pG2D.translate(x, mY);			
			pG2D.setStroke(mStrokeCentreLine);
			pG2D.draw(mCenterLine);
			pG2D.setTransform(t);			
			}
		}
	
	
	/**
	 * Bildschirm hat sich geändert
	 * 
	 * @param pG2D G2D Context
	 */
	protected void screenChanged(Graphics2D pG2D)
		{
		// Dividing by the scale keeps the widths constant on the output. For example, scale 0.1
		// gives a support stroke of 15 drawing units, which is 1.5 after scaling.
		double scale = getScale();  
		
		// Breite der Stützung
		mStrokeSupport = new BasicStroke((float) (1.5d / scale));
		
		float dot = (float)(0.84d / scale);
		// The dash-dot pattern is a 20-dot dash, a 4-dot gap, a 1-dot point and a 4-dot gap, with
		// one dot being 0.84/scale.
		float[] slashDotSeq = { 20 * dot, 4 * dot, dot, 4 * dot };
		
		// Strichpunktiert
		mStrokeCentreLine = new BasicStroke(1f, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 10.0f, slashDotSeq, 0.0f);
		}	
	
	/**
	 * Zeichnenart auf Papier hat sich geändert
	 * 
	 * @param pG2D G2D Context
	 */
	protected void paperChanged(Graphics2D pG2D)
		{
		// Paper output uses the same scale-based strokes as the screen.
		screenChanged(pG2D);
		}
	
	public List<MbhExportGeometry> getGeometry() {
		APosition pos = (APosition) getProjectNode();
		double h = pos.getDO();
		int a = pos.getDeff();
		pos.getB2();		
		double bw = pos.getBeff();
		double hs = pos.getHS();

		// Plattenbreite
		double plateWidth = bw + 400;
		
		// Each side extends 2.5 × Beff by default, so Beff = 400 gives 1000 on each side. For a
		// one-sided Unterzug the negative side becomes Deff/2 + RD instead.
		double defaultDimensionXpos = 2.5 * pos.getBeff();
		double defaultDimensionXneg = defaultDimensionXpos;
		if (pos.getLage().equals("LAGE_UNTERZUG_EINSEITIG")) {
			defaultDimensionXneg = a / 2d + pos.getRD();
		}
		
		// The x offset is minus the negative extent, and the vector's x component is the sum of
		// both extents. With the defaults above these are −1000 and 2000.
		Vector3d vector = new Vector3d(defaultDimensionXneg + defaultDimensionXpos, 0, 0);
        double top = 0;
        double offsetX = - defaultDimensionXneg;
		
		MbhExportGeometry.TProfile profile = new MbhExportGeometry.TProfile(h, plateWidth, hs, bw);
		
		List<MbhExportGeometry> geometryList = new ArrayList<MbhExportGeometry>();
		
		MbhExportGeometry geometry = new MbhExportGeometry(MbhExportGeometry.Type.Beam, offsetX, top, 0, vector, profile, ADefines.COLOR_GROUND);
		// The description is the localized text looked up with the position's Lage key, and the
		// list always holds this single beam.
		geometry.setDescription(ATextResource.getText(pos.getLage()));
		geometryList.add(geometry);

		return geometryList;
	}
	
	@Override
	public String toString()
		{
		return "support in front plan, key=" + getKey();
		}
	
	}
