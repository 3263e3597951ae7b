// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.commands;

/**
 * Marks a plan toggle command of the editor that the 3D library may hold (see the
 * MToolBarCommandPlan* classes). The project calls no member through this type.
 */
public interface I_ToggleCommand3d
{
}
