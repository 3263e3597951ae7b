// Plain stand-in for the absent ch.mbh.graphViewerFX chart viewer (an outside program), written
// from the project's calls.
package ch.mbh.graphViewerFX;

/**
 * The chart viewer of the calculation results. The programs only call {@link #clear()} when a
 * calculation starts; nothing hands a chart to this stand-in, so it never holds one.
 */
public class GraphViewerFX {

	private GraphViewerFX() {
	}

	/** Removes the charts shown; the stand-in shows none. */
	public static void clear() {
	}
}
