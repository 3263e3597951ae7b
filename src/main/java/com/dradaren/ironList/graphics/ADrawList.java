package com.dradaren.ironList.graphics;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.ASteel;

/**
 * The drawing of a position: the pieces of its steel (the root piece under the key "sr"), their
 * dimension lines and schemas, and the fittings at the ends. Plan 1 shows the steel, plan 256
 * (AShapeSchema.PLAN_SCHEMA) its schema.
 */
public class ADrawList extends ADefaultDrawList {

	static final long serialVersionUID = -2520981004599779130L;

	public ADrawList() {
		super();
	}

	/**
	 * Makes sure every piece of the steel has its schema and the schema's dimension line in the
	 * drawing (drawings made before the schema plan existed have none).
	 */
	public void testSchema() {
		I_GraphicElement root = getElement("sr");
		// No root piece, or one that is not a steel: nothing to add.
		if (!(root instanceof ASteel)) {
			return;
		}
		ASteel steel = (ASteel) root;
		// layout creates any missing schema, so it must run before the loop reads getShapeSchema.
		steel.layout();
		for (AProduct piece = steel.getFirst(); piece != null; piece = piece.getNext()) {
			AShapeSchema schema = piece.getShapeSchema();
			// The contains check keeps repeated calls from adding a schema twice; its dimension
			// line is added with it.
			if (schema != null && !contains(schema)) {
				addElement(schema);
				addElement(schema.getDimensionLine());
			}
		}
	}
}
