package com.dradaren.ancoGraphics;

import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;

/**
 * Class to handle the graphic editor.
 *
 */
public class AGraphicsEditor extends AEditor {
	
	/**
	 * Create a new editor instance.
	 * @param pDrawList draw list
	 */
	public AGraphicsEditor(ADefaultDrawList pDrawList) {
		// All three constructors only delegate, so any setup belongs in AEditor.
		super(pDrawList);
	}
	
	/**
	 * Create a new editor instance.
	 * @param pDrawList draw list
	 * @param pAreaList area list
	 */
	public AGraphicsEditor(ADefaultDrawList pDrawList, ADefaultAreaList pAreaList) {
		super(pDrawList, pAreaList);
	}
	
	/**
	 * Create a new editor instance.
	 * @param pDrawList draw list
	 * @param pAreaList area list
	 * @param pToolBarList toolbar list
	 */
	public AGraphicsEditor(ADefaultDrawList pDrawList, ADefaultAreaList pAreaList, ADefaultToolBarList pToolBarList) {
		super(pDrawList, pAreaList, pToolBarList);
	}

}
