// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import ch.aliter.jALib.ATextResource;

/**
 * Renderer of a combo box whose items are text keys: each item is shown as its text in the
 * current language ({@link ATextResource}).
 */
public class AComboBoxTextTranslater extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	public AComboBoxTextTranslater() {
		super();
	}

	@Override
	public Component getListCellRendererComponent(JList<?> pList, Object pValue, int pIndex, boolean pIsSelected,
			boolean pCellHasFocus) {
		Object text = pValue == null ? null : ATextResource.getText(pValue.toString());
		return super.getListCellRendererComponent(pList, text, pIndex, pIsSelected, pCellHasFocus);
	}
}
