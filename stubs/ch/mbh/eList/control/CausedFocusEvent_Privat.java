// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.control;

import java.awt.Component;
import java.awt.event.FocusEvent;

/**
 * A focus event that tells why the focus moved. The host's focus listener (EListFocusListener)
 * hands the module this event instead of the one of AWT, so the module can tell a Tab
 * (TRAVERSAL_FORWARD / TRAVERSAL_BACKWARD) from a mouse click.
 */
public class CausedFocusEvent_Privat extends FocusEvent {

	private static final long serialVersionUID = 1L;

	/** Why the focus moved. */
	public enum Cause {
		UNKNOWN, MOUSE_EVENT, TRAVERSAL, TRAVERSAL_UP, TRAVERSAL_DOWN, TRAVERSAL_FORWARD, TRAVERSAL_BACKWARD,
		ROLLBACK, UNEXPECTED, ACTIVATION, CLEAR_GLOBAL_FOCUS_OWNER
	}

	/** The event of AWT, with its cause. */
	public CausedFocusEvent_Privat(FocusEvent pEvent) {
		super((Component) pEvent.getSource(), pEvent.getID(), pEvent.isTemporary(), pEvent.getOppositeComponent(),
			pEvent.getCause());
	}

	public Cause getCause_Privat() {
		return Cause.valueOf(getCause().name());
	}
}
