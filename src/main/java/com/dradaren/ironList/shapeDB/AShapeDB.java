package com.dradaren.ironList.shapeDB;

import ch.aliter.jALib.ALibGlobals;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The standard shapes of the iron list (shape scripts by key) and the tools that draw them: "11"
 * a straight steel, "21" a steel with one bend of 90 degrees. The host shows a button for each
 * shape in its shape tools; a customer module that draws its own shapes hides them.
 */
public class AShapeDB {

	/**
	 * LinkedHashMap keeps the insertion order, which is the order getShapeKeys returns and the
	 * order of the tools.
	 */
	private static final Map<String, AShapeScript> SHAPES = new LinkedHashMap<String, AShapeScript>();

	static {
		// Each piece is {length, angle}. The first piece is the root, with angle 0.
		SHAPES.put("11", new AShapeScript(new int[][] { { 1000, 0 } }));
		SHAPES.put("21", new AShapeScript(new int[][] { { 1000, 0 }, { 300, -90 } }));
	}

	private static Component sTools = null;

	private AShapeDB() {
	}

	/** The script of the shape pKey, null if there is none. */
	public static AShapeScript getShapeScript(String pKey) {
		// The script is shared; changing its pieces changes the standard shape for every later
		// caller.
		return SHAPES.get(pKey);
	}

	/** The keys of the shapes, in the order of their tools. */
	public static String[] getShapeKeys() {
		return SHAPES.keySet().toArray(new String[0]);
	}

	/** The component that holds the tools of the shapes (set by the host when it builds them). */
	public static void setTools(Component pTools) {
		sTools = pTools;
	}

	/** Shows or hides the tools of the shapes. */
	public static void setToolsVisible(boolean pVisible) {
		// Before setTools is called this has no effect. validate lays the frame out again after
		// the tools appear or disappear.
		if (sTools != null) {
			sTools.setVisible(pVisible);
			if (ALibGlobals.getFrame() != null) {
				ALibGlobals.getFrame().validate();
			}
		}
	}
}
