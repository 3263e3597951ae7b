/*
 * Holds a single Font reference, null until setFont stores one.
 */
package com.dradaren.ancoGraphics.gui;

import java.awt.Font;

class FontTracker {
	Font font;

	public void setFont(Font f) {
		this.font = f;
	}

	public Font getFont() {
		return this.font;
	}
}
