/*
 * Graphic element that also exposes its geometry as a list of MbhExportGeometry objects.
 */
package com.dradaren.ancoGraphics.AGraphicExport;

import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.util.List;

public interface I_IfcExport extends I_GraphicElement
{
    public List<MbhExportGeometry> getGeometry();
}
