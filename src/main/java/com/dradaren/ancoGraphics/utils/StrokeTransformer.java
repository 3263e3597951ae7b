/*
 * Wraps a Stroke so that stroking happens in a transformed space: createStrokedShape maps the
 * shape by the transform, strokes it with the wrapped stroke, then maps the outline back by the
 * inverse.
 */
package com.dradaren.ancoGraphics.utils;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

public class StrokeTransformer implements Stroke {

	private final AffineTransform transform;

	private final Stroke stroke;

	private AffineTransform inverseTransform;


	public StrokeTransformer(final Stroke pStroke,
			final AffineTransform pTransform)
			throws NoninvertibleTransformException {
		// Throws NoninvertibleTransformException for a singular transform, such as a zero scale.
		this(pStroke, pTransform, pTransform.createInverse());
	}


	/**
	 * Uses the given inverse as is, so it must undo pTransform.
	 */
	public StrokeTransformer(final Stroke pStroke,
			final AffineTransform pTransform,
			final AffineTransform pInverseTransform) {
		stroke = pStroke;
		transform = pTransform;
		inverseTransform = pInverseTransform;
	}


	@Override
	public Shape createStrokedShape(Shape pShape) {

		pShape = transform.createTransformedShape(pShape);

		pShape = stroke.createStrokedShape(pShape);

		pShape = inverseTransform.createTransformedShape(pShape);
		return pShape;
	}
}
