// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.rubberband;

/**
 * Base of the 3D rubberbands, the tools set on a 3D canvas (MCanvas3dCore.setRubberband,
 * MGraphics3dGlobals.setRubberband).
 */
public class MRubberband
{
}
