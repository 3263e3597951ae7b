/*
 * Shows a combo box entry as a label with the localized text of its key, coloured like the list's
 * selected or normal rows; one label instance serves every entry.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.ATextResource;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * <p>Description : Renderer of the combo boxes of the import table.</p>
 * The entries are text keys (e.g. LAGE_INNEN, concrete qualities); their texts are shown.
 */
class ImportDialogComboBoxRenderer extends JLabel implements ListCellRenderer<Object>
{
    // ------------------------------------------------------------------------
    public ImportDialogComboBoxRenderer()
    {
        // Opaque so that the selection background set for each entry is painted.
        setOpaque(true);
    }
    // ------------------------------------------------------------------------
    public Component getListCellRendererComponent(JList<?> pList, Object pValue, int pIndex, boolean pIsSelected, boolean pHasFocus)
    {
        // A null entry shows a single space, so the label keeps the height of a line of text; any
        // other entry is turned into a text key by toString() and its text is shown.
        setText(pValue == null ? " " : ATextResource.getText(pValue.toString()));
        if (pIsSelected)
        {
            setBackground(pList.getSelectionBackground());
            setForeground(pList.getSelectionForeground());
        }
        else
        {
            setBackground(pList.getBackground());
            setForeground(pList.getForeground());
        }
        // The shared label is returned, already set up for this entry.
        return this;
    }
    // ------------------------------------------------------------------------
}
