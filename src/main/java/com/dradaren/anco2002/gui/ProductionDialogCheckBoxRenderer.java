package com.dradaren.anco2002.gui;

/**
 * <p>Description : Renderer of the selection column of the production dialog.</p>
 */
class ProductionDialogCheckBoxRenderer extends CheckBoxRenderer
{
}
