package com.dradaren.ancoGraphics.utils;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;

public class AGraphicElementToolTip {

	public static final Color BACKGROUND = new Color(255, 255, 177);

	private int mX;

	private int mY;

	private boolean mIsVisible;

	private boolean mIsEnabled;

	private String mToolTipText;


	/**
	 * Draws only when both enabled and visible; a null tooltip text is not guarded and would fail
	 * in getStringBounds.
	 */
	public void paint(final Graphics2D pG2D) {
		if (mIsEnabled && mIsVisible) {
			// The antialiasing hint is saved and restored so the caller's Graphics2D keeps its
			// text setting after painting.
			final Object oldAntialias = pG2D
					.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);

			pG2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			final FontMetrics f = Toolkit.getDefaultToolkit().getFontMetrics(
					pG2D.getFont());
			final Rectangle2D bounds = f.getStringBounds(mToolTipText, pG2D);

			// The box gets 4 pixels of padding on every side, e.g. text bounds 60x12 give a 68x20
			// box.
			final int boxWidth = (int) bounds.getWidth() + 8;
			final int boxHeight = (int) bounds.getHeight() + 8;
			final int boxX = mX - 4;
			// mY is the text baseline; the box is raised by its height less 4, so the text sits
			// inside it above the point.
			final int boxY = mY - boxHeight + 4;

			pG2D.setColor(BACKGROUND);
			pG2D.fillRoundRect(boxX, boxY, boxWidth, boxHeight, 4, 4);
			pG2D.setColor(Color.black);
			pG2D.drawRoundRect(boxX, boxY, boxWidth, boxHeight, 4, 4);

			// Drawn after the box so the black text is not covered by the fill.
			pG2D.drawString(mToolTipText, mX, mY - 2);

			pG2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					oldAntialias);
		}
	}


	/**
	 * @return Returns the x.
	 */
	public int getX() {
		return mX;
	}


	/**
	 * @param pX
	 *            The x to set.
	 */
	public void setX(final int pX) {
		mX = pX;
	}


	/**
	 * @return Returns the y.
	 */
	public int getY() {
		return mY;
	}


	/**
	 * @param pY
	 *            The y to set.
	 */
	public void setY(final int pY) {
		mY = pY;
	}


	/**
	 * 
	 * @param pX
	 *            x-location
	 * @param pY
	 *            y-location
	 */
	public void setLocation(final int pX, final int pY) {
		mX = pX;
		mY = pY;
	}


	/**
	 * @return Returns the isVisible.
	 */
	public boolean isIsVisible() {
		return mIsVisible;
	}


	/**
	 * @param pIsVisible
	 *            The isVisible to set.
	 */
	public void setVisible(final boolean pIsVisible) {
		mIsVisible = pIsVisible;
	}


	/**
	 * @return Returns the isEnabled.
	 */
	public boolean isEnabled() {
		return mIsEnabled;
	}


	/**
	 * @param pIsEnabled
	 *            The isEnabled to set.
	 */
	public void setEnabled(final boolean pIsEnabled) {
		mIsEnabled = pIsEnabled;
	}


	/**
	 * @return Returns the toolTipText.
	 */
	public String getToolTipText() {
		return mToolTipText;
	}


	/**
	 * @param pToolTipText
	 *            The toolTipText to set.
	 */
	public void setToolTipText(final String pToolTipText) {
		mToolTipText = pToolTipText;
	}
}
