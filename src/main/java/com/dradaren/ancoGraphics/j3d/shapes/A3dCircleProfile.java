/*
 * Builds a tube-shaped 3D outline as an ordered list of rings (CircleSlice), each holding a center
 * and a fixed number of points around it, and turns that list into A3dPath shapes. Callers run
 * createShape to start an empty list, add a first ring pair with createCylinder, extend it with
 * addCylinder rings along a rotated axis and addBending rings along an arc, and may turn
 * everything with rotX, rotY or rotZ about the first ring's center. createProfile then flags, per
 * view, the ring points on the silhouette, joins matching points of successive rings into lines in
 * the XY, YZ and XZ views, and adds full rings at both ends plus partial outlines where the path
 * turns back. createBounds derives per-view bounds from the same points. The rings read the
 * profile's sector count, diameter and list directly, so these must stay consistent while rings
 * exist.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import java.awt.Color;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Vector;

/**
 * Serializable, but the ring list is transient, so after deserialization it is null until
 * createShape runs again.
 */
public class A3dCircleProfile extends A3dGraphicsElement implements Serializable
{
  static final long     serialVersionUID = -4426619749596822346L;
  /**
   * Default ring diameter, used by rings built without their own diameter and for the chord length
   * in addBending.
   */
  private int           mDiameter;
  /**
   * Points per ring; each ring's array gets this many rows plus one when built, and every loop
   * reads the current value, so it must be set before the first ring and kept while rings exist.
   */
  private int           mCrossSectionSectors;

  /**
   * Rings from start to end of the profile; null until createShape, and the methods below assume
   * createShape has run.
   */
  private transient Vector<CircleSlice> mCoordinateList = null;
  
  
  /**
   * Reuses an existing list, so rings from an earlier build are dropped before new ones are added.
   */
  @Override
  public void createShape()
  {
    super.createShape();
    if (mCoordinateList == null)
    {
      mCoordinateList = new Vector<>();
    }
    else
    {
      mCoordinateList.clear();
    }
  }
  
  /**
   * Starts a straight run: a first ring at (pX, pY, pZ) and a second ring pLenght away, both with
   * mDiameter. The axis points along -y and is turned by pAngleZ degrees about z; e.g. length 100
   * at 90 degrees puts the second center at (pX + 100, pY, pZ), since rotating (0, -100) by 90
   * degrees gives (100, 0).
   */
  public void createCylinder(double pX, double pY, double pZ, int pLenght, double pAngleZ) throws Exception
  {
    // A zero count would leave rings with no sector points, so it is refused before any ring is
    // built.
    if (mCrossSectionSectors == 0)
    {
      throw new Exception("Number of cross section sectors not defined --> setCrossSectionSectors(int)");
    }
    
    double angleZ = Math.toRadians(pAngleZ);
    
    // Only this ring carries the first-slice flag, which later starts a new subpath in
    // createProfile.
    mCoordinateList.add(new CircleSlice(pX, pY, pZ, angleZ));
    mCoordinateList.add(new CircleSlice(pX, pY, pZ, -pLenght, 0, 0, angleZ));
  }

  /**
   * Same as above, but both rings use pDiameter instead of mDiameter.
   */
  public void createCylinder(double pX, double pY, double pZ, int pLenght, int pDiameter, double pAngleZ) throws Exception
  {
    if (mCrossSectionSectors == 0)
    {
      throw new Exception("Number of cross section sectors not defined --> setCrossSectionSectors(int)");
    }
    
    double angleZ = Math.toRadians(pAngleZ);
    
    mCoordinateList.add(new CircleSlice(pX, pY, pZ, pDiameter, angleZ));
    mCoordinateList.add(new CircleSlice(pX, pY, pZ, -pLenght, pDiameter, 0, 0, angleZ));
  }
  
  /**
   * Builds a cone: the near ring has pDiameter0 and the far ring pDiameter1.
   */
  public void createCylinder(double pX, double pY, double pZ, int pLenght, int pDiameter0, int pDiameter1, double pAngleZ) throws Exception
  {
    if (mCrossSectionSectors == 0)
    {
      throw new Exception("Number of cross section sectors not defined --> setCrossSectionSectors(int)");
    }
    
    double angleZ = Math.toRadians(pAngleZ);
    
    mCoordinateList.add(new CircleSlice(pX, pY, pZ, pDiameter0, angleZ));
    mCoordinateList.add(new CircleSlice(pX, pY, pZ, -pLenght, pDiameter1, 0, 0, angleZ));
  }
  
  /**
   * Appends one ring pLenght further along a new axis, measured from the last ring's center. On an
   * empty list it starts a run at the anchor point instead, which adds two rings.
   */
  public void addCylinder(int pLenght, double pAngleZ) throws Exception
  {
    if (mCoordinateList.isEmpty())
    {
      createCylinder(mAnchorPoint.x, mAnchorPoint.y, mAnchorPoint.z, pLenght, pAngleZ);
      return ;
    }
    double angleZ = Math.toRadians(pAngleZ);
    double[] lastCenter = mCoordinateList.lastElement().getCenterCoordinates();
    mCoordinateList.add(new CircleSlice(lastCenter[0], lastCenter[1], lastCenter[2], -pLenght, 0, 0, angleZ));
  }
  
  /**
   * The new ring has pDiameter, so the segment tapers from the previous ring's diameter to it; row
   * 0 of the last ring is its center.
   */
  public void addCylinder(int pLenght, int pDiameter, double pAngleZ) throws Exception
  {
    if (mCoordinateList.isEmpty())
    {
      createCylinder(mAnchorPoint.x, mAnchorPoint.y, mAnchorPoint.z, pLenght, pDiameter, pAngleZ);
      return ;
    }
    double angleZ = Math.toRadians(pAngleZ);
    double[] lastCenter = mCoordinateList.lastElement().getCoordinates()[0];
    mCoordinateList.add(new CircleSlice(lastCenter[0], lastCenter[1], lastCenter[2], -pLenght, pDiameter, 0, 0, angleZ));
  }
  
  /**
   * Appends pBendingSectors rings along an arc of pBendingAngle degrees, each placed from the ring
   * before it, all with mDiameter. The list must not be empty, since each new ring reads the last
   * ring's center.
   */
  public void addBending(int pBendingRadius, int pBendingAngle, double pAngleZ, int pBendingSectors) throws Exception
  {
    if (pBendingSectors == 0)
    {
      throw new Exception("Number of bending sectors not defined --> setBendingSectors(int)");
    }
    
    double angleZ = Math.toRadians(pAngleZ);
    
    // Angle per step in radians; e.g. 90 degrees over 3 sectors gives 30 degrees.
    double sliceAngle = Math.toRadians((double)pBendingAngle / (double)pBendingSectors);
    
    // Chord of an arc of radius pBendingRadius + mDiameter / 2 over one step. With radius 50,
    // diameter 20 and a 30 degree step it is 120 * sin(15 degrees), about 31.06.
    double distance = (2.0 * (double)pBendingRadius + (double)mDiameter) * Math.sin(sliceAngle / 2);
    
    for (int ii = 1; ii <= pBendingSectors; ii++)
    {
      // Each ring is constructed before it is added, so its constructor sees the previous ring as
      // the last element and chains from it.
      mCoordinateList.add(new CircleSlice(-distance, ii, sliceAngle, angleZ));
    }
  }
  
  /**
   * Turns every ring about the first ring's center, which stays put. An empty list makes
   * firstElement throw NoSuchElementException.
   */
  public void rotX(double pAngleX)
  {
    double angle = Math.toRadians(pAngleX);
    
    CircleSlice first = mCoordinateList.firstElement();
    // Cloned because the center is the first ring's live row: rotating that ring about its own row
    // would change the anchor part way through and corrupt the other points.
    double[] center   = first.getCenterCoordinates().clone();
    
    for (CircleSlice slice : mCoordinateList)
    {
      slice.rotX(angle, center);
    }
  }
  
  public void rotY(double pAngleY)
  {
    double angle = Math.toRadians(pAngleY);
    
    CircleSlice first = mCoordinateList.firstElement();
    double[] center   = first.getCenterCoordinates().clone();
    
    for (CircleSlice slice : mCoordinateList)
    {
      slice.rotY(angle, center);
    }
  }
  
  public void rotZ(double pAngleZ)
  {
    double angle = Math.toRadians(pAngleZ);
    
    CircleSlice first = mCoordinateList.firstElement();
    double[] center   = first.getCenterCoordinates().clone();
    
    for (CircleSlice slice : mCoordinateList)
    {
      slice.rotZ(angle, center);
    }
  }
  
  /**
   * Flags silhouette points, then for each sector index draws one line through that point of every
   * ring in each of the three views, and finally adds the ring outlines from drawSlices.
   */
  public void createProfile()
  {
    // Must run first: drawSliceSector reads the bits it clears. Bits are only cleared, never set
    // back, so a repeat call keeps earlier results.
    filter();
    
    A3dPath path = null;
    
    for (int ii = 1; ii <= mCrossSectionSectors; ii++)
    {
      // One path per sector index, holding a drawing for each of the three views.
      path = new A3dPath();
      for (CircleSlice slice : mCoordinateList)
      {
        // A ring with the first-slice flag starts a new subpath, so several createCylinder runs in
        // one list stay apart.
        if (!slice.isFirstSlice())
        {
          path.lineToXY(slice.getSectorCoordinates(ii));
        }
        else
        {
          // When the path refuses the move, the remaining rings are skipped for this view and
          // sector.
          if (!path.moveToXY(slice.getSectorCoordinates(ii)))
          {
            break;
          }
        }
      }

      for (CircleSlice slice : mCoordinateList)
      {
        if (!slice.isFirstSlice())
        {
          path.lineToYZ(slice.getSectorCoordinates(ii));
        }
        else
        {
          if (!path.moveToYZ(slice.getSectorCoordinates(ii)))
          {
            break;
          }
        }
      }

      for (CircleSlice slice : mCoordinateList)
      {
        if (!slice.isFirstSlice())
        {
          path.lineToXZ(slice.getSectorCoordinates(ii));
        }
        else
        {
          if (!path.moveToXZ(slice.getSectorCoordinates(ii)))
          {
            break;
          }
        }
      }
      addShape(path);
    }
    
    drawSlices();
    
  }
  
  /**
   * Alternative build: draws every ring as a closed outline in each view before flagging, then the
   * same longitudinal lines as createProfile, then every ring again through plain moveTo and
   * lineTo; it does not call drawSlices.
   */
  public void createProfile_2()
  {
    for (CircleSlice circle : mCoordinateList)
    {
      A3dPath path = new A3dPath();

      // Set only when the move for sector 1 is accepted; the outline is closed only then.
      boolean pathValid = false;
      for (int ii = 1; ii <= mCrossSectionSectors; ii++)
      {
        if (ii == 1)
        {
          if (path.moveToXY(circle.getSectorCoordinates(ii)))
          {
            pathValid = true;
          }
          else
          {
            break;
          }
        }
        else
        {
          path.lineToXY(circle.getSectorCoordinates(ii));
        }
      }
      if (pathValid)
      {
        path.closePathXY();
      }

      pathValid = false;
      for (int ii = 1; ii <= mCrossSectionSectors; ii++)
      {
        if (ii == 1)
        {
          if (path.moveToYZ(circle.getSectorCoordinates(ii)))
          {
            pathValid = true;
          }
          else
          {
            break;
          }
        }
        else
        {
          path.lineToYZ(circle.getSectorCoordinates(ii));
        }
      }
      if (pathValid)
      {
        path.closePathYZ();
      }

      pathValid = false;
      for (int ii = 1; ii <= mCrossSectionSectors; ii++)
      {
        if (ii == 1)
        {
          if (path.moveToXZ(circle.getSectorCoordinates(ii)))
          {
            pathValid = true;
          }
          else
          {
            break;
          }
        }
        else
        {
          path.lineToXZ(circle.getSectorCoordinates(ii));
        }
      }
      if (pathValid)
      {
        path.closePathXZ();
      }

      addShape(path);
    }

    
    // Runs after the first ring outlines, so those use the flags as the rings were built.
    filter();
    
    
    for (int ii = 1; ii <= mCrossSectionSectors; ii++)
    {
      A3dPath path = new A3dPath();
      for (CircleSlice slice : mCoordinateList)
      {
        if (!slice.isFirstSlice())
        {
          path.lineToXY(slice.getSectorCoordinates(ii));
        }
        else
        {
          if (!path.moveToXY(slice.getSectorCoordinates(ii)))
          {
            break;
          }
        }
      }

      for (CircleSlice slice : mCoordinateList)
      {
        if (!slice.isFirstSlice())
        {
          path.lineToYZ(slice.getSectorCoordinates(ii));
        }
        else
        {
          if (!path.moveToYZ(slice.getSectorCoordinates(ii)))
          {
            break;
          }
        }
      }

      for (CircleSlice slice : mCoordinateList)
      {
        if (!slice.isFirstSlice())
        {
          path.lineToXZ(slice.getSectorCoordinates(ii));
        }
        else
        {
          if (!path.moveToXZ(slice.getSectorCoordinates(ii)))
          {
            break;
          }
        }
      }
      addShape(path);
    }
    
    
    for (CircleSlice slice : mCoordinateList)
    {
      A3dPath path = new A3dPath();
      for (int ii = 1; ii <= mCrossSectionSectors; ii++)
      {
        if (ii == 1)
        {
          path.moveTo(slice.getSectorCoordinates(ii));
        }
        else
        {
          path.lineTo(slice.getSectorCoordinates(ii));
        }
      }
      path.closePath();
      addShape(path);
    }

    
  }
  
  /**
   * Passes the first ring's array into every ring, so a sector stays visible in the first ring
   * only if it is visible in every ring, the first included.
   */
  private void filter()
  {
    double[][] firstCoordinates = mCoordinateList.firstElement().getCoordinates();
    
    for (CircleSlice slice : mCoordinateList)
    {
      slice.setVisibility(firstCoordinates);
    }
  }
  
  
  /**
   * Adds full outlines for the first and last rings, and for inner rings only where the path turns
   * back in a view. The direction values live outside the loop, so a ring that sets neither keeps
   * the previous direction.
   */
  private void drawSlices()
  {
    CircleSlice first        = null;
    CircleSlice last         = null;
    CircleSlice next         = null;
    CircleSlice lastBending  = null;
    
    boolean isBegin         = false;
    boolean isEnd           = false;
    
    int directionXY         = 0;
    int directionXZ         = 0;
    int directionYZ         = 0;

    
    int index;
    int listSize = mCoordinateList.size();
    for (index = 0; index < listSize; index++)
    {
      CircleSlice slice = mCoordinateList.get(index);
      // The first ring is also the starting point for the first turn outline.
      if (index == 0)
      {
        first         = slice;
        isBegin       = true;
        lastBending   = slice;
      }
      else if (index == listSize - 1)
      {
        isEnd         = true;
      }
      else
      {
        last        = mCoordinateList.get(index - 1);
        next        = mCoordinateList.get(index + 1);
        isBegin     = false;
        isEnd       = false;
      }
      
      
      // Inner rings compare their center with both neighbours' centers.
      if (!isBegin && !isEnd)
      {

        double[] c0 = last.getCoordinates()[0];
        double[] c1 = slice.getCoordinates()[0];
        double[] c2 = next.getCoordinates()[0];
        
        
        // Tested only when z differs from both neighbours. Direction is -1 when the previous
        // center has a larger x or y, 1 when smaller; a turn is when the next center moves the
        // other way. E.g. centers (0, 10, 0), (0, 0, 1), (0, 10, 2): the step down in y gives -1
        // and the step up marks a turn.
        if((c0[2] != c1[2]) && (c2[2] != c1[2]))
        {
          if ((c0[0] > c1[0]) || (c0[1] > c1[1]))
          {
            directionXY = -1;
          }
          else if ((c0[0] < c1[0]) || (c0[1] < c1[1]))
          {
            directionXY = 1;
          }
    
          boolean changeDirection = false; 
          if (((c1[0] < c2[0]) || (c1[1] < c2[1])) && (directionXY == -1))
          {
            changeDirection = true;
          }
          else if (((c1[0] > c2[0]) || (c1[1] > c2[1])) && (directionXY == 1))
          {
            changeDirection = true;
          }
    
          if (changeDirection)
          {
            // Outline of this ring cut against the ring at the previous turn; this ring then
            // becomes the previous turn for later outlines.
            A3dPath path = slice.drawSliceSector(first, lastBending, VALID_XY);
            addShape(path);
            lastBending   = slice;
          }
        }


        // Same test for the XZ view, gated on y and using x and z.
        if((c0[1] != c1[1]) && (c2[1] != c1[1]))
        {
          if ((c0[0] > c1[0]) || (c0[2] > c1[2]))
          {
            directionXZ = -1;
          }
          else if ((c0[0] < c1[0]) || (c0[2] < c1[2]))
          {
            directionXZ = 1;
          }

          boolean changeDirection = false; 
          if (((c1[0] < c2[0]) || (c1[2] < c2[2])) && (directionXZ == -1))
          {
            changeDirection = true;
          }
          else if (((c1[0] > c2[0]) || (c1[2] > c2[2])) && (directionXZ == 1))
          {
            changeDirection = true;
          }

          if (changeDirection)
          {
            A3dPath path = slice.drawSliceSector(first, lastBending, VALID_XZ);
            addShape(path);
            lastBending   = slice;
          }
        }


        // Same test for the YZ view, gated on x and using y and z.
        if((c0[0] != c1[0]) && (c2[0] != c1[0]))
        {
          if ((c0[1] > c1[1]) || (c0[2] > c1[2]))
          {
            directionYZ = -1;
          }
          else if ((c0[1] < c1[1]) || (c0[2] < c1[2]))
          {
            directionYZ = 1;
          }

          boolean changeDirection = false; 
          if (((c1[1] < c2[1]) || (c1[2] < c2[2])) && (directionYZ == -1))
          {
            changeDirection = true;
          }
          else if (((c1[1] > c2[1]) || (c1[2] > c2[2])) && (directionYZ == 1))
          {
            changeDirection = true;
          }

          if (changeDirection)
          {
            A3dPath path = slice.drawSliceSector(first, lastBending, VALID_YZ);
            addShape(path);
            lastBending   = slice;
          }
        }
      }
      else
      {
        // Full ring outline through every sector point, closed back to the first.
        A3dPath path = new A3dPath();
        
        for (int jj = 1; jj <= mCrossSectionSectors; jj++)
        {
          if (jj == 1)
          {
            path.moveTo(slice.getSectorCoordinates(jj));
          }
          else
          {
            path.lineTo(slice.getSectorCoordinates(jj));
          }
        }
        path.closePath();
        addShape(path);
      }
    }
  
  }


  /**
   * Affects only the last ring added, so call it right after the ring it is meant for.
   */
  public void fillCylinder(Color pFillColor)
  {
    CircleSlice lastCircle = mCoordinateList.lastElement();
    lastCircle.setFillColor(pFillColor);
  }
  
  /**
   * Overwrites the filling column of every point of the last ring with pFlag.
   */
  public void fillCylinder(int pFlag)
  {
    CircleSlice lastCircle = mCoordinateList.lastElement();
    lastCircle.setFillingVisibility(pFlag);
  }

  /**
   * ANDs pFlag into the drawing bits of the last ring's points, so it can only clear bits, not
   * restore them.
   */
  public void setCicleVisibility(int pFlag)
  {
    CircleSlice lastCircle = mCoordinateList.lastElement();
    lastCircle.setDrawingVisibility(pFlag);
  }
  
  /**
   * Bounding box over the sector points of every ring, seeded from the first ring's center; other
   * centers are not visited. Casting to int truncates toward zero, so -3.7 becomes -3 and 3.7
   * becomes 3.
   */
  public final synchronized void createBounds()
  {
    double   x, y, z;
    double   x1, y1, z1;
    double   x2, y2, z2;
    
    double[][] c1 = mCoordinateList.firstElement().getCoordinates();
    
    x1 = x2 = c1[0][0];
    y1 = y2 = c1[0][1];
    z1 = z2 = c1[0][2];

    for (CircleSlice circle : mCoordinateList)
    {
      double[][] c = circle.getCoordinates();
      
      for (int ii = 1; ii <= mCrossSectionSectors; ii++)
      {
        x1 = (x = c[ii][0]) < x1 ? x : x1;  
        y1 = (y = c[ii][1]) < y1 ? y : y1;  
        z1 = (z = c[ii][2]) < z1 ? z : z1;  
        x2 = x > x2 ? x : x2;  
        y2 = y > y2 ? y : y2;  
        z2 = z > z2 ? z : z2;  
      }
    }

    // The YZ bounds put z on the horizontal axis, as drawSliceSector does. E.g. one 4-sector ring
    // of diameter 20 in the xz plane at the origin gives an XY box 20 wide and 0 high.
    getAttributeXY().setBounds(new Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1));
    getAttributeYZ().setBounds(new Rectangle2D.Double(z1, y1, z2 - z1, y2 - y1));
    getAttributeXZ().setBounds(new Rectangle2D.Double(x1, z1, x2 - x1, z2 - z1));
    
    mMinX = (int)x1;
    mMaxX = (int)x2;
    
    mMinY = (int)y1;
    mMaxY = (int)y2;
    
    mMinZ = (int)z1;
    mMaxZ = (int)z2;
  }



  public int getDiameter()
  {
    return mDiameter;
  }
  
  public void setDiameter(int diameter)
  {
    mDiameter = diameter;
  }
  
  
  public int getCrossSectionSectors()
  {
    return mCrossSectionSectors;
  }
  
  public void setCrossSectionSectors(int sectors)
  {
    mCrossSectionSectors = sectors;
  }
  
  
  /**
   * If super.clone throws, the trace is printed and null is returned.
   */
  @Override
  public Object clone()
  {
    A3dCircleProfile newProfile = null;
    
    try
    {
      newProfile = (A3dCircleProfile)super.clone();
      if (mCoordinateList != null)
      {
        // The slices are cloned one by one so the copy does not share the slice list; each slice
        // clone gets its own copy of the coordinate array.
        newProfile.mCoordinateList = new Vector<CircleSlice>();
        for (CircleSlice slice : mCoordinateList)
        {
          newProfile.mCoordinateList.add((CircleSlice)slice.clone());
        }
      }
    }
    catch (CloneNotSupportedException ex)
    {
      ex.printStackTrace();
    }
    return newProfile;
  }
  
  
  /**
   * Inner class: each ring reads the enclosing profile's sector count, diameter and list.
   * Object.clone copies the hidden reference to that profile, so a cloned ring keeps reading the
   * profile it was cloned from.
   */
  private class CircleSlice implements Cloneable
  {
    private static final int SIZE               = 5;
    // Row 0 is the center, rows 1..n the sector points: x, y, z, drawing flags, filling flags
    private double[][] mC                       = null;
    /**
     * Radius from the last circle build, half the diameter used.
     */
    private double mR;
    private Color mFillColor                    = null;

    
    
    /**
     * First ring of a run: built at the origin in the xz plane, turned about z to face along the
     * run's axis, then moved to the given point.
     */
    private CircleSlice(double pX, double pY, double pZ, double pAngleZ)
    {
      mC = new double[mCrossSectionSectors + 1][SIZE];
      
      createCircleCoordinates(true);
      
      if (pAngleZ != 0)
      {
        rotZ(pAngleZ);
      }
      
      shift(pX, pY, pZ);
    }  
    
    private CircleSlice(double pX, double pY, double pZ, int pDiameter, double pAngleZ)
    {
      mC = new double[mCrossSectionSectors + 1][SIZE];
      
      createCircleCoordinates(true, pDiameter);
      
      if (pAngleZ != 0)
      {
        rotZ(pAngleZ);
      }
      
      shift(pX, pY, pZ);
    }  
    
    /**
     * Far ring of a segment: moved pDistance along y, turned by the x, y and z angles in that
     * order, then moved, so the turns swing it around the start point rather than its own center.
     */
    private CircleSlice(double pX, double pY, double pZ, double pDistance, double pAngleX, double pAngleY, double pAngleZ)
    {
      mC = new double[mCrossSectionSectors + 1][SIZE];
      
      createCircleCoordinates(false);

      shift(0, pDistance, 0);
      
      if (pAngleX != 0)
      {
        rotX(pAngleX);
      }
      
      if (pAngleY != 0)
      {
        rotY(pAngleY);
      }
      
      if (pAngleZ != 0)
      {
        rotZ(pAngleZ);
      }
      
      shift(pX, pY, pZ);
    }  
    
    private CircleSlice(double pX, double pY, double pZ, double pDistance, int pDiameter, double pAngleX, double pAngleY, double pAngleZ)
    {
      mC = new double[mCrossSectionSectors + 1][SIZE];
      
      createCircleCoordinates(false, pDiameter);

      shift(0, pDistance, 0);
      
      if (pAngleX != 0)
      {
        rotX(pAngleX);
      }
      
      if (pAngleY != 0)
      {
        rotY(pAngleY);
      }
      
      if (pAngleZ != 0)
      {
        rotZ(pAngleZ);
      }
      
      shift(pX, pY, pZ);
    }  
    
    /**
     * Ring of a bend step. Pre-turning by half a step and then turning by angleZ + (n - 0.5) steps
     * points the chord along the middle of step n and leaves the ring plane turned by angleZ + n
     * steps; e.g. with 30 degree steps ring 1 has its chord at 15 degrees and its plane at 30. It
     * is then moved onto the last ring's center.
     */
    private CircleSlice(double pSliceLenght, int pSliceNumber, double pSliceAngle, double pAngleZ)
    {
      mC = new double[mCrossSectionSectors + 1][SIZE];
      
      createCircleCoordinates(false);
      
      rotZ(pSliceAngle / 2.0);
      
      shift(0, pSliceLenght, 0);
      
      rotZ(pAngleZ + pSliceAngle * ((double)pSliceNumber - 0.5));
      
      double[] lastCenter = mCoordinateList.lastElement().getCenterCoordinates();
      
      shift(lastCenter);
    }  
    
    
    private void createCircleCoordinates(boolean isFirstCircle)
    {
      createCircleCoordinates(isFirstCircle, mDiameter);
    }
    
    /**
     * Puts the center at the origin, with or without the first-slice flag, and spreads the points
     * on a circle in the xz plane. Point ii sits at (ii - 1) * 360 / sectors degrees, since alpha
     * advances after use; e.g. 4 sectors and diameter 20 give about (0, 0, 10), (10, 0, 0), (0, 0,
     * -10), (-10, 0, 0).
     */
    private void createCircleCoordinates(boolean isFirstCircle, int pDiameter)
    {
      mC[0][0] = 0;
      mC[0][1] = 0;
      mC[0][2] = 0;
      
      if (isFirstCircle)
      {
        mC[0][3] = FIRST_CYLINDER;
      }
      else
      {
        mC[0][3] = 0;
      }
      
      mR = (double)pDiameter / 2.0;
      double delta = 360.0 / (double)mCrossSectionSectors;
      double alpha = 0;

      for (int ii = 1; ii <= mCrossSectionSectors; ii++)
      {
        mC[ii][0] = mR * Math.sin(alpha);
        mC[ii][1] = 0;
        mC[ii][2] = mR * Math.cos(alpha);
        mC[ii][3] = 14;
        alpha = Math.toRadians(ii * delta);
      }
    }

    /**
     * Rotates about the x axis: y' = y cos - z sin, z' = y sin + z cos. The new y waits in a
     * temporary because z needs the old y.
     */
    public void rotX(double angle)
    {
      double sinAngle = Math.sin(angle);
      double cosAngle = Math.cos(angle);

      for (int ii = 0; ii <= mCrossSectionSectors; ii++)
      {
        double y = mC[ii][1] * cosAngle - mC[ii][2] * sinAngle;
        mC[ii][2] = mC[ii][1] * sinAngle + mC[ii][2] * cosAngle;
        mC[ii][1] = y;
      }
    }

    /**
     * Same turn about a line parallel to x through the anchor: shift the anchor to the origin,
     * rotate, shift back.
     */
    public void rotX(double angle, double[] pAnchorPoint)
    {
      double sinAngle = Math.sin(angle);
      double cosAngle = Math.cos(angle);

      for (int ii = 0; ii <= mCrossSectionSectors; ii++)
      {
        mC[ii][1] -= pAnchorPoint[1];
        mC[ii][2] -= pAnchorPoint[2];

        double y = mC[ii][1] * cosAngle - mC[ii][2] * sinAngle;
        mC[ii][2] = mC[ii][1] * sinAngle + mC[ii][2] * cosAngle;
        mC[ii][1] = y;

        mC[ii][1] += pAnchorPoint[1];
        mC[ii][2] += pAnchorPoint[2];
      }
    }

    
    /**
     * Rotates about the y axis: x' = z sin + x cos, z' = z cos - x sin.
     */
    public void rotY(double angle)
    {
      double sinAngle = Math.sin(angle);
      double cosAngle = Math.cos(angle);

      for (int ii = 0; ii <= mCrossSectionSectors; ii++)
      {
        double x = mC[ii][2] * sinAngle + mC[ii][0] * cosAngle;
        mC[ii][2] = mC[ii][2] * cosAngle - mC[ii][0] * sinAngle;
        mC[ii][0] = x;
      }
    }

    public void rotY(double angle, double[] pAnchorPoint)
    {
      double sinAngle = Math.sin(angle);
      double cosAngle = Math.cos(angle);

      for (int ii = 0; ii <= mCrossSectionSectors; ii++)
      {
        mC[ii][0] -= pAnchorPoint[0];
        mC[ii][2] -= pAnchorPoint[2];

        double x = mC[ii][2] * sinAngle + mC[ii][0] * cosAngle;
        mC[ii][2] = mC[ii][2] * cosAngle - mC[ii][0] * sinAngle;
        mC[ii][0] = x;

        mC[ii][0] += pAnchorPoint[0];
        mC[ii][2] += pAnchorPoint[2];
      }
    }

    
    /**
     * Rotates about the z axis: x' = x cos - y sin, y' = x sin + y cos.
     */
    public void rotZ(double angle)
    {
      double sinAngle = Math.sin(angle);
      double cosAngle = Math.cos(angle);

      for (int ii = 0; ii <= mCrossSectionSectors; ii++)
      {
        double x = mC[ii][0] * cosAngle - mC[ii][1] * sinAngle;
        mC[ii][1] = mC[ii][0] * sinAngle + mC[ii][1] * cosAngle;
        mC[ii][0] = x;
      }
    }

    public void rotZ(double angle, double[] pAnchorPoint)
    {
      double sinAngle = Math.sin(angle);
      double cosAngle = Math.cos(angle);

      for (int ii = 0; ii <= mCrossSectionSectors; ii++)
      {
        mC[ii][0] -= pAnchorPoint[0];
        mC[ii][1] -= pAnchorPoint[1];

        double x = mC[ii][0] * cosAngle - mC[ii][1] * sinAngle;
        mC[ii][1] = mC[ii][0] * sinAngle + mC[ii][1] * cosAngle;
        mC[ii][0] = x;

        mC[ii][0] += pAnchorPoint[0];
        mC[ii][1] += pAnchorPoint[1];
      }
    }
    
    
    private void shift(double pT[])
    {
      shift(pT[0], pT[1], pT[2]);
    }
    
    /**
     * Moves the center and every point, so the ring keeps its shape.
     */
    private void shift(double pX, double pY, double pZ)
    {
      for (int ii = 0; ii <= mCrossSectionSectors; ii++)
      {
        mC[ii][0] += pX;
        mC[ii][1] += pY;
        mC[ii][2] += pZ;
      }
    }
    
    
    /**
     * Returns the live array, not a copy; changing it changes the ring.
     */
    public double[][] getCoordinates()
    {
      return mC;
    }
    
    
    public double[] getCenterCoordinates()
    {
      return mC[0];
    }
    
    
    public double[] getSectorCoordinates(int pSector)
    {
      return mC[pSector];
    }
    
    
    /**
     * Reads the first-slice flag from column 3 of the center row.
     */
    private boolean isFirstSlice()
    {
      return (((int) mC[0][3] & FIRST_CYLINDER) != 0);
    }
  
    // Hides the sector points that lie off the outline in a view, here and in the first slice
    private void setVisibility(double[][] pFC)
    {
      // For each axis, finds the smallest offset of any point from the center; points farther
      // along that axis lose the bit for the view that drops it. E.g. a 4-sector ring in the xz
      // plane has x offsets 0, 10, 0, 10, so points 2 and 4 lose VALID_YZ, while all y offsets are
      // 0 and every point keeps VALID_XZ.
      double minDistanceX = Math.abs(mC[1][0] - mC[0][0]);
      double minDistanceY = Math.abs(mC[1][1] - mC[0][1]);
      double minDistanceZ = Math.abs(mC[1][2] - mC[0][2]);

      for (int ii = 2; ii <= mCrossSectionSectors; ii++)
      {
        minDistanceX = Math.min(minDistanceX, Math.abs(mC[ii][0] - mC[0][0]));
        minDistanceY = Math.min(minDistanceY, Math.abs(mC[ii][1] - mC[0][1]));
        minDistanceZ = Math.min(minDistanceZ, Math.abs(mC[ii][2] - mC[0][2]));
      }

      // Rounded to five decimals so rotation noise, like 1e-12 instead of 0, does not lift an
      // equal offset above the minimum.
      minDistanceX = round(minDistanceX);
      minDistanceY = round(minDistanceY);
      minDistanceZ = round(minDistanceZ);

      for (int ii = 1; ii <= mCrossSectionSectors; ii++)
      {
        if (round(Math.abs(mC[ii][0] - mC[0][0])) > minDistanceX)
        {
          // The filling column and the first ring's row lose the matching bits too.
          mC[ii][3] = (int) mC[ii][3] & ~VALID_YZ;
          mC[ii][4] = (int) mC[ii][4] & ~4;
          pFC[ii][3]= (int) pFC[ii][3]& ~VALID_YZ;
        }
        if (round(Math.abs(mC[ii][1] - mC[0][1])) > minDistanceY)
        {
          mC[ii][3] = (int) mC[ii][3] & ~VALID_XZ;
          mC[ii][4] = (int) mC[ii][4] & ~8;
          pFC[ii][3]= (int) pFC[ii][3]& ~VALID_XZ;
        }
        if (round(Math.abs(mC[ii][2] - mC[0][2])) > minDistanceZ)
        {
          mC[ii][3] = (int) mC[ii][3] & ~VALID_XY;
          mC[ii][4] = (int) mC[ii][4] & ~2;
          pFC[ii][3]= (int) pFC[ii][3]& ~VALID_XY;
        }
      }
    }
    
    /**
     * Draws this ring in one view; pPlan picks the view and its two coordinates (x,y for XY, x,z
     * for XZ, z,y for YZ). A polygon joins the points visible in the first ring between the ring
     * at the previous turn and this ring; then this ring's points that are visible in the first
     * ring or lie outside that polygon are drawn.
     */
    private A3dPath drawSliceSector(CircleSlice pFirst, CircleSlice pLastBending, int pPlan)
    {
      A3dPath   path    = new A3dPath();
      A2dPath path2d   = null;
      int iX       = 0;
      int iY       = 1;

      switch (pPlan)
      {
        case VALID_XY: 
        {
          iX = 0;
          iY = 1;
          path2d = path.getPathXY();
          break;
        }
          
        case VALID_XZ: 
        {
          iX = 0;
          iY = 2;
          path2d = path.getPathXZ();
          break;
        }
          
        case VALID_YZ: 
        {
          iX = 2;
          iY = 1;
          path2d = path.getPathYZ();
          break;
        }
      }

      double[][] cf   = pFirst.getCoordinates();
      double[][] cLB  = pLastBending.getCoordinates();
      
      Path2D.Double   areaPath  = new Path2D.Double();
      boolean         isFirst   = true;
      
      for (int nn = 1; nn <= mCrossSectionSectors; nn++)
      {
         if (((int)cf[nn][3] & pPlan) != 0)
         {
           if (isFirst)
           {
             areaPath.moveTo(cLB[nn][iX] , cLB[nn][iY]);
             areaPath.lineTo(mC[nn][iX]  , mC[nn][iY]);
             isFirst = false;
           }
           else
           {
             areaPath.lineTo(mC[nn][iX]  , mC[nn][iY]);
             areaPath.lineTo(cLB[nn][iX] , cLB[nn][iY]);
           }
         }
      }
      areaPath.closePath();
      // Area allows the containment tests below.
      Area area = new Area(areaPath);
      
      double[] cFirst = null;
      isFirst = true;
      int lastValidIndex = 0;
      
      for (int nn = 1; nn <= mCrossSectionSectors; nn++)
      {
        if (((int)cf[nn][3] & pPlan) != 0 || !area.contains(mC[nn][iX], mC[nn][iY]))
        {
          if (isFirst)
          {
            cFirst = mC[nn];
            path2d.moveTo(mC[nn][iX], mC[nn][iY]);
            isFirst = false;
          }
          else
          {
            // Consecutive qualifying points are joined and a gap starts a new subpath.
            // lastValidIndex advances only for points outside the area, so a point inside it
            // breaks the line to the next point.
            if (nn == lastValidIndex + 1)
            {
              path2d.lineTo(mC[nn][iX], mC[nn][iY]);
            }
            else
            {
              path2d.moveTo(mC[nn][iX], mC[nn][iY]);
            }
          }
          if (!area.contains(mC[nn][iX], mC[nn][iY]))
          {
            lastValidIndex = nn;
          }
        }
      }
      // Joins back to the first drawn point to close the outline.
      path2d.lineTo(cFirst[iX], cFirst[iY]);
      return path;
    }

    private void setDrawingVisibility(int pFlag)
    {
      for (int ii = 1; ii <= mCrossSectionSectors; ii++)
      {
        mC[ii][3] = (int)mC[ii][3] & pFlag;
      }
    }
    
    private void setFillingVisibility(int pFlag)
    {
      for (int ii = 1; ii <= mCrossSectionSectors; ii++)
      {
        mC[ii][4] = pFlag;
      }
    }
    
    /**
     * Rounds to five decimal places, e.g. 3.1415926 becomes 3.14159.
     */
    private double round(double value)
    {
      return (double)Math.round(value * 100000) / 100000.0;
    }
    
    
    private void setFillColor(Color pFillColor)
    {
      mFillColor = pFillColor;
    }

    private Color getFillColor()
    {
      return mFillColor;
    }
    
    
    @Override
    public Object clone() throws CloneNotSupportedException
    {
      CircleSlice copy = (CircleSlice)super.clone();
      if (mC != null)
      {
        copy.mC = new double[mC.length][];
        for (int ii = 0; ii < mC.length; ii++)
        {
          copy.mC[ii] = mC[ii].clone();
        }
      }
      return copy;
    }
    
    
  }
  
  
}
