// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.shapes;

/**
 * An element that a 3D canvas can show; createShape builds its shapes.
 */
public interface I_Editable3d
{
	void createShape();
}
