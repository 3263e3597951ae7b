// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.rubberband;

import javax.swing.AbstractButton;

/**
 * Rubberband for measuring in the 3D canvas; keeps the toggle button that switched it on.
 */
public class MRubberbandDimensionLine extends MRubberband
{
	private final AbstractButton mButton;

	public MRubberbandDimensionLine(AbstractButton pButton)
	{
		mButton = pButton;
	}
}
