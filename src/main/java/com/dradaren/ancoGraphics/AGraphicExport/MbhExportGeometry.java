package com.dradaren.ancoGraphics.AGraphicExport;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * There are two ways to build an instance, and they fill different fields: the plan/angle
 * constructor leaves mVector null, and the vector constructor leaves mPlan and mAngle at 0.
 */
public class MbhExportGeometry
	{

	/**
	 * Constants Start
	 */

	public static enum Type
		{

		/**
		 * getName switches on these constants. Beam and ShearClamp have no case there, so their
		 * label is null, and ReinforcingBar returns the same label as ancoPLUS_Anchor.
		 */
		Column,
		Plate,
		Slab,
		Footing,
		Beam,
		Opening,
		ancoPLUS_Anchor,
		ancoFORTE_Anchor,
		ancoSAN,
		ZEUS,
		ReinforcingBar,
		ShearClamp

		}

	/**
	 * Constants End
	 */

	/**
	 * Variables Start
	 */

	private Type mType = null;
	/**
	 * Selects the plane used by getEndPoint: 1 is XY, 2 is YZ and 3 is XZ. Any other value,
	 * including the default 0, makes getEndPoint return the origin.
	 */
	private int mPlan = 0;
	private double mX = 0;
	private double mY = 0;
	private double mZ = 0;
	/**
	 * Length of the element from its start point along mAngle. The vector constructor sets it to
	 * the vector's length.
	 */
	private double mDepth = 0;
	/**
	 * Passed straight to Math.cos and Math.sin, so it is in radians, measured within the plane
	 * chosen by mPlan.
	 */
	private double mAngle = 0;
	private Shape mProfile = null;
	private Color mColour = null;
	private String mDescription = null;
	/**
	 * Set only by the vector constructor or setVector. getEndPoint does not read it.
	 */
	private Vector3d mVector = null;

	/**
	 * Variables End
	 */

	/**
	 * Constructors Start
	 */

	public MbhExportGeometry()
		{
		} // MbhExportGeometry standalone

	/**
	 * Fully describes a planar element, so getEndPoint works at once. mVector and mDescription
	 * stay null.
	 */
	public MbhExportGeometry(Type pType, int pPlan, double pX, double pY, double pZ, double pDepth, double pAngle, Shape pProfile, Color pColour)
		{
		mType = pType;
		mPlan = pPlan;
		mX = pX;
		mY = pY;
		mZ = pZ;
		mDepth = pDepth;
		mAngle = pAngle;
		mProfile = pProfile;
		mColour = pColour;
		} // MbhExportGeometry

	/**
	 * pVector must not be null, because its length is read immediately. mPlan stays 0, so
	 * getEndPoint returns (0,0,0) until setPlan is called.
	 */
	public MbhExportGeometry(Type pType, double pX, double pY, double pZ, Vector3d pVector, Shape pProfile, Color pColour)
		{
		mType = pType;
		mVector = pVector;
		mX = pX;
		mY = pY;
		mZ = pZ;
		mProfile = pProfile;
		mColour = pColour;
		// The depth is the vector's magnitude. For example, (3,4,0) gives a depth of 5.
		mDepth = mVector.length();
		} // MbhExportGeometry

	/**
	 * Constructors End
	 */

	/**
	 * Methods Externals Start
	 */

	/**
	 * Methods Externals End
	 */

	/**
	 * Methods Start
	 */

	/**
	 * End point of the element, seen in the plane given by the plan
	 * (1 = XY, 2 = YZ, 3 = XZ).
	 */
	public Point3d getEndPoint()
		{
		double x = 0;
		double y = 0;
		double z = 0;
		// Adds the polar offset depth·(cos, sin) to the two coordinates of the chosen plane and
		// keeps the third coordinate. For example, start (10,0,5), depth 100, angle π/2 and plan 1
		// give about (10,100,5).
		switch (mPlan)
			{
			case 1:
				x = mX + (mDepth * Math.cos(mAngle));
				y = mY + (mDepth * Math.sin(mAngle));
				z = mZ;
				break;
			// In the YZ plane the cosine part moves Y and the sine part moves Z, so X is
			// unchanged.
			case 2:
				x = mX;
				y = mY + (mDepth * Math.cos(mAngle));
				z = mZ + (mDepth * Math.sin(mAngle));
				break;
			// In the XZ plane the cosine part moves X and the sine part moves Z, so Y is
			// unchanged.
			case 3:
				x = mX + (mDepth * Math.cos(mAngle));
				y = mY;
				z = mZ + (mDepth * Math.sin(mAngle));
				break;
			}
		// With an unmatched plan, x, y and z keep their initial 0, and the start position is
		// ignored.
		return (new Point3d(x, y, z));
		} // getEndPoint

	public Type getType()
		{
		return (mType);
		}

	public void setType(Type pType)
		{
		mType = pType;
		}

	public double getX()
		{
		return (mX);
		}

	public double getY()
		{
		return (mY);
		}

	public double getZ()
		{
		return (mZ);
		}

	public Vector3d getVector()
		{
		return (mVector);
		}

	public void setVector(Vector3d pVector)
		{
		mVector = pVector;
		}

	public Shape getProfile()
		{
		return (mProfile);
		}

	public void setProfile(Shape pProfile)
		{
		mProfile = pProfile;
		}

	public double getDepth()
		{
		return (mDepth);
		}

	public void setDepth(double pDepth)
		{
		mDepth = pDepth;
		}

	public double getAngle()
		{
		return (mAngle);
		}

	public void setAngle(double pAngle)
		{
		mAngle = pAngle;
		}

	public Color getColour()
		{
		return (mColour);
		}

	public void setColour(Color pColour)
		{
		mColour = pColour;
		}

	public String getName()
		{
		// mType must be set before this call. Switching on a null enum throws a
		// NullPointerException.
		switch (mType)
			{
			case Column:
				return ("St\u00fctze");
			case Plate:
				return ("Platte");
			case Slab:
				return ("Decke");
			case Footing:
				return ("Fundament");
			case Opening:
				return ("\u00d6ffnung");
			case ancoPLUS_Anchor:
				return ("ancoPLUS");
			case ancoFORTE_Anchor:
				return ("ancoFORTE");
			case ancoSAN:
				return ("ancoSAN");
			case ZEUS:
				return ("ZEUS");
			case ReinforcingBar:
				return ("ancoPLUS");
			}
		// Reached for every type without a case above, currently Beam and ShearClamp.
		return (null);
		} // getName

	public String getDescription()
		{
		return (mDescription);
		}

	public void setDescription(String pDescription)
		{
		mDescription = pDescription;
		}

	public int getPlan()
		{
		return (mPlan);
		}

	public void setPlan(int pPlan)
		{
		mPlan = pPlan;
		}

	@Override
	public String toString()
		{
		// The output includes position, angle and depth but not type, plan or profile, for example
		// "[ 1.0 | 2.0 | 0.0 ] angle=0.0 depth=50.0".
		return ("[ " + mX + " | " + mY + " | " + mZ + " ] angle=" + mAngle + " depth=" + mDepth);
		} // toString

	/**
	 * Methods End
	 */

	/**
	 * Inner Classes Start
	 */

	public static class Spine implements Shape
		{

		/**
		 * LinkedHashMap keeps the shapes in the order they were put. Point3d compares by
		 * coordinate values, so putting a second shape at an equal location replaces the first one
		 * but keeps its original position in the order.
		 */
		Map<Point3d, Shape> mShapeList = new LinkedHashMap<Point3d, Shape>();

		public void put(Point3d pLocation, Shape pShape2D)
			{
			mShapeList.put(pLocation, pShape2D);
			} // put

		public Map<Point3d, Shape> getShapes()
			{
			// Returns the map itself, so changes the caller makes through it alter this spine.
			return (mShapeList);
			} // getShapes

		@Override
		public Rectangle getBounds()
			{
			return null;
			}

		@Override
		public Rectangle2D getBounds2D()
			{
			return null;
			}

		@Override
		public boolean contains(double x, double y)
			{
			return false;
			}

		@Override
		public boolean contains(Point2D p)
			{
			return false;
			}

		@Override
		public boolean intersects(double x, double y, double w, double h)
			{
			return false;
			}

		@Override
		public boolean intersects(Rectangle2D r)
			{
			return false;
			}

		@Override
		public boolean contains(double x, double y, double w, double h)
			{
			return false;
			}

		@Override
		public boolean contains(Rectangle2D r)
			{
			return false;
			}

		@Override
		public PathIterator getPathIterator(AffineTransform at)
			{
			return null;
			}

		@Override
		public PathIterator getPathIterator(AffineTransform at, double flatness)
			{
			return null;
			}

		}

	/**
	 * Holds the four dimensions of a channel section. Its bounds span the flange width by the
	 * height, starting at the local origin.
	 */
	public static class UProfile implements Shape
		{

		private double mHeight;

		private double mFlangeWidth;

		private double mWebThickness;

		private double mFlangeThickness;

		public UProfile(double pHeight, double pFlangeWidth, double pWebThickness, double pFlangeThickness)
			{
			mHeight = pHeight;
			mFlangeWidth = pFlangeWidth;
			mWebThickness = pWebThickness;
			mFlangeThickness = pFlangeThickness;
			}

		public double getHeight()
			{
			return mHeight;
			}

		public void setHeight(double pHeight)
			{
			mHeight = pHeight;
			}

		public double getFlangeWidth()
			{
			return mFlangeWidth;
			}

		public void setFlangeWidth(double pFlangeWidth)
			{
			mFlangeWidth = pFlangeWidth;
			}

		public double getWebThickness()
			{
			return mWebThickness;
			}

		public void setWebThickness(double pWebThickness)
			{
			mWebThickness = pWebThickness;
			}

		public double getFlangeThickness()
			{
			return mFlangeThickness;
			}

		public void setFlangeThickness(double pFlangeThickness)
			{
			mFlangeThickness = pFlangeThickness;
			}

		@Override
		public Rectangle getBounds()
			{
			// The int casts truncate toward zero. For example, a flange width of 65.7 and a height
			// of 120.9 give a 65 × 120 rectangle.
			return (new Rectangle(0, 0, (int) mFlangeWidth, (int) mHeight));
			}

		@Override
		public Rectangle2D getBounds2D()
			{
			// The exact, non-truncated counterpart of getBounds, with the same origin and extent.
			return (new Rectangle2D.Double(0, 0, mFlangeWidth, mHeight));
			}

		@Override
		public boolean contains(double x, double y)
			{
			return false;
			}

		@Override
		public boolean contains(Point2D p)
			{
			return false;
			}

		@Override
		public boolean intersects(double x, double y, double w, double h)
			{
			return false;
			}

		@Override
		public boolean intersects(Rectangle2D r)
			{
			return false;
			}

		@Override
		public boolean contains(double x, double y, double w, double h)
			{
			return false;
			}

		@Override
		public boolean contains(Rectangle2D r)
			{
			return false;
			}

		@Override
		public PathIterator getPathIterator(AffineTransform at)
			{
			return null;
			}

		@Override
		public PathIterator getPathIterator(AffineTransform at, double flatness)
			{
			return null;
			}

		} // class UProfile

	/**
	 * Stores only an overall height and width. Its bounds are that box anchored at (0,0).
	 */
	public static class IProfile implements Shape
		{

		private double mHeight;

		private double mWidth;

		public IProfile(double pHeight, double pWidth)
			{
			mHeight = pHeight;
			mWidth = pWidth;
			}

		public double getHeight()
			{
			return mHeight;
			}

		public void setHeight(double pHeight)
			{
			mHeight = pHeight;
			}

		public double getWidth()
			{
			return mWidth;
			}

		public void setWidth(double pWidth)
			{
			mWidth = pWidth;
			}

		@Override
		public Rectangle getBounds()
			{
			// Truncated the same way as UProfile's bounds. For example, a width of 99.9 gives 99.
			return (new Rectangle(0, 0, (int) mWidth, (int) mHeight));
			}

		@Override
		public Rectangle2D getBounds2D()
			{
			return (new Rectangle2D.Double(0, 0, mWidth, mHeight));
			}

		@Override
		public boolean contains(double x, double y)
			{
			return false;
			}

		@Override
		public boolean contains(Point2D p)
			{
			return false;
			}

		@Override
		public boolean intersects(double x, double y, double w, double h)
			{
			return false;
			}

		@Override
		public boolean intersects(Rectangle2D r)
			{
			return false;
			}

		@Override
		public boolean contains(double x, double y, double w, double h)
			{
			return false;
			}

		@Override
		public boolean contains(Rectangle2D r)
			{
			return false;
			}

		@Override
		public PathIterator getPathIterator(AffineTransform at)
			{
			return null;
			}

		@Override
		public PathIterator getPathIterator(AffineTransform at, double flatness)
			{
			return null;
			}

		}

	/**
	 * Holds four stored dimensions. Unlike UProfile and IProfile, its bounds methods return null.
	 */
	public static class TProfile implements Shape
		{

		private double mHeight;

		private double mWidth;

		private double mHS;

		private double mBW;

		public TProfile(double pHeight, double pWidth, double pHS, double pBW)
			{
			mHeight = pHeight;
			mWidth = pWidth;
			mHS = pHS;
			mBW = pBW;
			}

		public double getHeight()
			{
			return mHeight;
			}

		public void setHeight(double pHeight)
			{
			mHeight = pHeight;
			}

		public double getWidth()
			{
			return mWidth;
			}

		public void setWidth(double pWidth)
			{
			mWidth = pWidth;
			}

		public double getHS()
			{
			return mHS;
			}

		public void setHS(double pHS)
			{
			mHS = pHS;
			}

		public double getBW()
			{
			return mBW;
			}

		public void setBW(double pBW)
			{
			mBW = pBW;
			}

		@Override
		public Rectangle getBounds()
			{
			return null;
			}

		@Override
		public Rectangle2D getBounds2D()
			{
			return null;
			}

		@Override
		public boolean contains(double x, double y)
			{
			return false;
			}

		@Override
		public boolean contains(Point2D p)
			{
			return false;
			}

		@Override
		public boolean intersects(double x, double y, double w, double h)
			{
			return false;
			}

		@Override
		public boolean intersects(Rectangle2D r)
			{
			return false;
			}

		@Override
		public boolean contains(double x, double y, double w, double h)
			{
			return false;
			}

		@Override
		public boolean contains(Rectangle2D r)
			{
			return false;
			}

		@Override
		public PathIterator getPathIterator(AffineTransform at)
			{
			return null;
			}

		@Override
		public PathIterator getPathIterator(AffineTransform at, double flatness)
			{
			return null;
			}

		}

	/**
	 * A circle of the given diameter whose ellipse frame is centred on (0,0). Its containment and
	 * path methods therefore come from Ellipse2D.Double.
	 */
	public static class OProfile extends Ellipse2D.Double
		{

		private double mDiameter;

		/**
		 * An optional 3D anchor for the circle. The one-argument constructor leaves it null.
		 */
		private Point3d mLocalOrigin = null;

		public OProfile(double pDiameter)
			{
			// The frame starts half a diameter up and to the left of the origin. For example, a
			// diameter of 20 gives the frame (-10, -10, 20, 20).
			super(-pDiameter / 2, -pDiameter / 2, pDiameter, pDiameter);
			mDiameter = pDiameter;
			}

		public OProfile(double pDiameter, Point3d pLocalOrigin)
			{
			super(-pDiameter / 2, -pDiameter / 2, pDiameter, pDiameter);
			mDiameter = pDiameter;
			mLocalOrigin = pLocalOrigin;
			}

		public void setDiameter(double pDiameter)
			{
			mDiameter = pDiameter;
			}

		public double getDiameter()
			{
			return mDiameter;
			}

		public void setLocalOrigin(Point3d pLocalOrigin)
			{
			mLocalOrigin = pLocalOrigin;
			}

		public Point3d getLocalOrigin()
			{
			return mLocalOrigin;
			}

		} // class OProfile

	/**
	 * Inner Classes End
	 */

	} // class MbhExportGeometry
