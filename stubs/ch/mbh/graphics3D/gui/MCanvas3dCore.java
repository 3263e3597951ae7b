// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.gui;

import ch.mbh.graphics3D.rubberband.MRubberband;
import ch.mbh.graphics3D.shapes.I_Editable3d;

import java.util.ArrayList;
import java.util.List;

/**
 * State of a 3D canvas: its elements, grid size, plan (1 XY, 2 YZ, 3 XZ, 4 3D; XY at the start)
 * and current rubberband. Nothing is rendered.
 */
public class MCanvas3dCore
{
	private final List<I_Editable3d> mElements = new ArrayList<I_Editable3d>();
	private int mGridSize = 0;
	private int mPlan = 1;
	private MRubberband mRubberband = null;

	public void addElement(I_Editable3d pElement)
	{
		if (pElement != null && !mElements.contains(pElement))
			mElements.add(pElement);
	}

	/** The element was changed; it stays (or is put) in the element list. */
	public void updateElement(I_Editable3d pElement)
	{
		addElement(pElement);
	}

	public void setGridSize(int pGridSize)
	{
		mGridSize = pGridSize;
	}

	public void setPlan(int pPlan)
	{
		mPlan = pPlan;
	}

	public int getPlan()
	{
		return mPlan;
	}

	/** null removes the rubberband. */
	public void setRubberband(MRubberband pRubberband)
	{
		mRubberband = pRubberband;
	}

	public MRubberband getRubberband()
	{
		return mRubberband;
	}
}
