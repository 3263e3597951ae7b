// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.utils;

import javax.media.j3d.Appearance;
import javax.media.j3d.TransparencyAttributes;

/**
 * Appearance of a 3D element. The stand-in uses this one appearance for every plan.
 */
public class MAppearance extends Appearance
{
	/** The appearance for shapes lying in the given plan (1 XY, 2 YZ, 3 XZ, 4 3D): this one. */
	public Appearance getAppearance(int pPlan)
	{
		return this;
	}

	/** Sets the transparency, 0 opaque to 1 fully transparent. */
	public void setTransparency(float pTransparency)
	{
		TransparencyAttributes attributes = getTransparencyAttributes();
		if (attributes == null)
		{
			attributes = new TransparencyAttributes(TransparencyAttributes.NICEST, pTransparency);
			setTransparencyAttributes(attributes);
		}
		else
		{
			attributes.setTransparency(pTransparency);
		}
	}
}
