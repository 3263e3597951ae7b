/*
 * Wraps a product color in an observable property and renders it as a JavaFX cell node: color
 * swatches beside a localized label. getCellItem builds the HBox on its first call and returns
 * that same node afterwards, so a color set later through setProductColor leaves an already built
 * node unchanged. delete releases the node and the property, so it should be the last call made on
 * an instance.
 */
package com.dradaren.azGenerator.dao;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.production.util.ProductColor;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

public class ColorCodeDAO {

	private ObjectProperty<ProductColor> mProductColor = new SimpleObjectProperty<ProductColor>();

	/**
	 * Cached cell node, built lazily by getCellItem and cleared by delete.
	 */
	private HBox mHBox = null;

	/**
	 * Constructor
	 * 
	 * @param pProductColor
	 */
	public ColorCodeDAO(ProductColor pProductColor) {
		mProductColor.set(pProductColor);
	}

	/**
	 * @return the value
	 */
	public ProductColor getProductColor() {
		return mProductColor.get();
	}

	/**
	 * @param pAnchorType
	 *            the value to set
	 */
	public void setProductColor(ProductColor pAnchorType) {
		mProductColor.set(pAnchorType);
	}

	/**
	 * @return the value property
	 */
	public ObjectProperty<ProductColor> productColorProperty() {
		return mProductColor;
	}

	public Node getCellItem() {
		// The check makes the build run once; later calls reuse the node without reading the
		// current color.
		if (mHBox == null) {
			mHBox = new HBox();
			mHBox.setAlignment(Pos.CENTER_LEFT);
			
			Color firstColor = null;
			Color secondColor = null;
			Label label = new Label();
			
			ProductColor pc = mProductColor.get();
			
			if (pc == null) {
				label.setText("---");
			} else {
				firstColor = pc.getFirstColorFX();
				secondColor = pc.getSecondColorFX();
				// Replaces the placeholder label; the style set below applies to either label.
				label = new Label(ATextResource.getText(pc.toString()));
			}
			label.setStyle("-fx-text-fill: black;");
			
			// Two colors give two 10-wide swatches plus a 5-wide filler before the label; a single
			// color gives one 20-wide swatch, so both layouts span 20 before the text.
			if ((firstColor != null) && (secondColor != null)) {
				Rectangle c1 = new Rectangle(0, 0, 10, 12);
				c1.setArcWidth(5);
				c1.setArcHeight(5);
				c1.setFill(firstColor);
				c1.setStroke(Color.DARKGREY);
				
				Rectangle c2 = new Rectangle(0, 0, 10, 12);
				c2.setArcWidth(5);
				c2.setArcHeight(5);
				c2.setFill(secondColor);
				c2.setStroke(Color.DARKGREY);
				
				Region filler = new Region();
				filler.setMinWidth(5);
				mHBox.getChildren().addAll(c1, c2, filler, label);
			} else if (firstColor != null) {
				Rectangle c1 = new Rectangle(0, 0, 20, 12);
				c1.setArcWidth(5);
				c1.setArcHeight(5);
				c1.setFill(firstColor);
				// A fully transparent color (opacity 0.0) gets no border, so nothing is drawn for
				// it.
				if (firstColor.getOpacity() > 0.0) {
					c1.setStroke(Color.DARKGREY);
				}					
				mHBox.setSpacing(5);
				mHBox.getChildren().addAll(c1, label);
			} else {
				mHBox.getChildren().add(label);
			}
		} 
		return mHBox;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if ((obj != null) && (obj instanceof ColorCodeDAO)) {
			ColorCodeDAO colorCode = (ColorCodeDAO) obj;

			// Colors are equal when their toString values match, or when both are null.
			if ((mProductColor != null) && (colorCode.mProductColor != null)) {
				if ((mProductColor.get() != null) && (colorCode.mProductColor.get() != null)) {
					if (mProductColor.get().toString()
							.equals(colorCode.mProductColor.get().toString())) {
						return true;
					} else {
						return false;
					}
				} else if ((mProductColor.get() == null) && (colorCode.mProductColor.get() == null)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void delete() {
		if (mHBox != null) {
			mHBox.getChildren().clear();
			mHBox = null;
		}
		// After this, getters and toString dereference a null property and throw
		// NullPointerException.
		mProductColor = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Returns the localized text for the color, or null when no color is set.
		if (mProductColor.get() != null) {
			return ATextResource.getText(mProductColor.get().toString());
		} else {
			return null;
		}
	}
}
