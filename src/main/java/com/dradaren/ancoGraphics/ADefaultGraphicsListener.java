/*
 * Turns mouse, toolbar, property and popup events on a drawing panel into drawing, selection,
 * editing and view control for an editor. Each mouse handler checks an active rubberband first,
 * then the selected element, then the dragged (view-scroll) mode, so an active drawing tool always
 * takes priority. State such as the rubberband, the selected element and the drag counters is
 * shared across handlers, so one gesture's press, drag and release work on the same objects.
 * setEditor and setDrawingPanel must be called before mouse events arrive, because most handlers
 * use mEditor and mComponent without null checks. Subclasses supply the stretch, move, drag and
 * rotate end hooks.
 */
package com.dradaren.ancoGraphics;

import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.swing.AToolBarToggleButton;
import ch.mbh.graphics3D.control.I_Graphics3dListener;

import com.dradaren.ancoGraphics.commands.AToolBarCommandTools;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomMinus;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomMove;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomPlus;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomRegion;
import com.dradaren.ancoGraphics.gui.ADrawingPanel;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.A_DrawingPanel;
import com.dradaren.ancoGraphics.rubberband.ARubberband;
import com.dradaren.ancoGraphics.rubberband.ARubberbandPolygon;
import com.dradaren.ancoGraphics.rubberband.ARubberbandResizeableRectangle;
import com.dradaren.ancoGraphics.rubberband.ARubberbandSelection;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.vecmath.Point3d;

/**
 * Implementing Cloneable uses Object.clone, which makes a shallow copy, so a clone shares the draw
 * list, rubberbands, editor and selected element with this listener.
 */
public abstract class ADefaultGraphicsListener implements I_Graphics3dListener, ActionListener, PropertyChangeListener,
		PopupMenuListener, Cloneable {
	protected static final Color SELECTED_BACKGROUND_COLOR = new Color(230, 230, 230);
	/**
	 * Codes for where a left-button drag left the component; mouseExited sets them and
	 * mouseEntered resets them to DRAG_INSIDE.
	 */
	private final static int DRAG_INSIDE = 0;
	private final static int DRAG_OUTSIDE_WEST = 1;
	private final static int DRAG_OUTSIDE_EAST = 2;
	private final static int DRAG_OUTSIDE_NORTH = 3;
	private final static int DRAG_OUTSIDE_SOUTH = 4;

	protected ADefaultDrawList mDrawList = null;
	protected ADefaultAreaList<?> mAreaList = null;
	protected Component mComponent = null;
	/**
	 * Tool rubberbands kept for subclasses; mRubberbandArc is compared by identity in mouseEntered
	 * to re-anchor an arc when the pointer enters a new panel.
	 */
	protected ARubberband mRubberbandRect = null;
	protected ARubberband mRubberbandCircle = null;
	protected ARubberband mRubberbandArc = null;
	private I_GraphicElement mSelectedElement = null;
	private AEditor mEditor = null;
	/**
	 * The rubberband currently in use; when it is non-null and active, every mouse handler routes
	 * the event to it before looking at the selection.
	 */
	private ARubberband mRubberband = null;
	private Frame mFrame = null;
	/**
	 * Source of the last action event, kept so resetCurrentAction can deselect the button that
	 * started the current tool.
	 */
	private Object mCurrentButton = null;
	/**
	 * Press point of a dragged-mode gesture; mouseDragged scrolls by the offset from this point.
	 */
	private int mDraggedStartPointX;
	private int mDraggedStartPointY;
	private boolean mIsDraggedModeOn = false;
	private boolean mIsShiftKeyDown = false;
	private int mDraggingLocation = DRAG_INSIDE;
	/**
	 * Reset on each press and click and incremented on each drag event, so isDraggingValid judges
	 * only the current gesture.
	 */
	private int mDraggingCounter = 0;
	private Point mMouseEntryPoint = null;
	/**
	 * Created on the first registration; each mouse move passes the pointer position to every
	 * registered element, and the set holds each element once.
	 */
	private Set<I_GraphicElement> mToolTips = null;
	private boolean mChanged = false;

	public ADefaultGraphicsListener() {
	}

	public ADefaultGraphicsListener(ADefaultDrawList pDrawList) {
		mDrawList = pDrawList;
		// This constructor starts with an empty area list; the two-argument one takes the caller's
		// list.
		mAreaList = new ADefaultAreaList<>();
		// Registers this instance globally; the no-argument constructor does not register and
		// leaves both lists null.
		AGraphicsGlobals.setGraphicsListener(this);
	}

	public ADefaultGraphicsListener(ADefaultDrawList pDrawList, ADefaultAreaList<?> pAreaList) {
		mDrawList = pDrawList;
		mAreaList = pAreaList;
		AGraphicsGlobals.setGraphicsListener(this);
	}

	@Override
	public void mousePressed(MouseEvent pEvent) {
		Object source = pEvent.getSource();
		// A press on a panel of another plan clears the selection, repaints the old panel and
		// makes the new plan current; a plan of -1 leaves the current plan unchanged.
		if (source != null && source instanceof ADrawingPanel) {
			int plan = ((ADrawingPanel) source).getPlan();
			if (plan != -1 && getPlan() != plan) {
				setSelectedElement(null);
				try {
					ADrawingPanel oldDrawingPanel = mEditor.getDrawingPanel(getPlan());
					if (oldDrawingPanel != null) {
						oldDrawingPanel.repaint();
					}
					setPlan(plan);
				} catch (Exception e) {
				}
			}
		}
		clearMessage();
		mDraggingCounter = 0;
		// Ctrl+Shift presses start a region zoom or a view move, and normal press handling still
		// runs afterwards.
		if (pEvent.isControlDown() && pEvent.isShiftDown()) {
			actionCtrlShiftBegin(pEvent);
		}
		if (mRubberband != null && mRubberband.isActive()) {
			mRubberband.anchor(pEvent.getPoint(), ARubberband.MOUSE_PRESSED, mDrawList);
		} else {
			// kein Rubberband gesetzt
			if (mSelectedElement != null) {
				writeMessage(mSelectedElement.toString());
				// A rotating element is picked only when the press hits its rotation spot;
				// otherwise the action is cleared unless the element is being moved or the pointer
				// is on it.
				if (mSelectedElement.getAction() == I_GraphicElement.ACTION_ROTATE) {
					if (mSelectedElement.isRotatable(pEvent)) {
						mSelectedElement.pick(pEvent.getX(), pEvent.getY(), mDrawList.getScale(), mComponent);
					}
				} else if (mSelectedElement.getAction() != I_GraphicElement.ACTION_MOVE
						&& !mSelectedElement.containsMousePointer(pEvent)) {
					// nur dann Aktion zuruecksetzen, wenn nicht verschoben wird und der Mauspointer nicht auf dem Element ist
					mSelectedElement.setAction(I_GraphicElement.ACTION_NONE); // es wurde ein Element angefasst, jedoch weder Drehung noch Verschiebung gestartet
				}
			} else if (mIsDraggedModeOn) {
				// Only the start point is recorded here; scrolling happens in mouseDragged.
				mDraggedStartPointX = pEvent.getX();
				mDraggedStartPointY = pEvent.getY();
			} else if (mDrawList != null
					&& (mSelectedElement = mDrawList.selectElement(false, mComponent, pEvent)) != null) {
				actionSelectElement(pEvent);
				// Cursor und Ankerpunkte des Rubberbands aktualisieren
				if (mRubberband != null) {
					Cursor cursor = mRubberband.getCursor(pEvent);
					if (cursor != null) {
						mComponent.setCursor(cursor);
					}
					mRubberband.move(pEvent.getPoint());
				}
			}
		}
		mComponent.repaint();
	}

	@Override
	public final void mouseReleased(MouseEvent pEvent) {
		// actionCtrlShiftEnd returns false only for a left release with a valid selection
		// rubberband, so that case falls through and finishes the selection; non-left releases
		// without Ctrl+Shift open the context menu instead.
		if (pEvent.isControlDown() && pEvent.isShiftDown()) {
			if (actionCtrlShiftEnd(pEvent)) {
				return;
			}
		} else if (checkContextMenu(pEvent)) {
			return;
		}
		clearMessage();
		if (mRubberband != null && mRubberband.isActive()) {
			// A polygon ends on a double click; a single release adds a vertex through next, which
			// can also finish the shape when it returns true.
			if (mRubberband instanceof ARubberbandPolygon) {
				if (pEvent.getClickCount() > 1) {
					mRubberband.end(pEvent.getPoint(), mDrawList, pEvent.isShiftDown());
					// Default rubberbands set by setDefaultRubberband skip the stretchEnded hook;
					// resetCurrentAction then deactivates the tool and deselects its button.
					if (!mRubberband.isDefaultElement()) {
						stretchEnded(mRubberband);
					}
					resetCurrentAction();
				} else if (mRubberband.checkStretched()
						&& mRubberband.next(pEvent.getPoint(), mDrawList, pEvent.isShiftDown())) {
					if (!mRubberband.isDefaultElement()) {
						stretchEnded(mRubberband);
					}
					resetCurrentAction();
				}
			} else {
				if (mRubberband.checkStretched()) {
					mRubberband.end(pEvent.getPoint(), mDrawList, pEvent.isShiftDown());
					if (mRubberband != null && !mRubberband.isDefaultElement()) {
						stretchEnded(mRubberband);
					}
					resetCurrentAction();
				}
			}
		} else if (mSelectedElement != null) {
			writeMessage(mSelectedElement.toString());
			// Each finished action is passed to its subclass hook and then announced with the
			// property name "rotate", "drag" or "move".
			if (mSelectedElement.getAction() == I_GraphicElement.ACTION_ROTATE) {
				rotateEnded(pEvent, mSelectedElement);
				mDrawList.firePropertiesChanged("rotate", null, mSelectedElement);
			} else if (mSelectedElement.getAction() == I_GraphicElement.ACTION_DRAG) {
				mSelectedElement.drop(pEvent.getPoint());
				dragEnded(pEvent.getPoint(), mSelectedElement);
				mDrawList.firePropertiesChanged("drag", null, mSelectedElement);
			} else if (mSelectedElement.getAction() == I_GraphicElement.ACTION_MOVE) {
				defaultMoveEnded(pEvent.getPoint(), mSelectedElement);
				mDrawList.firePropertiesChanged("move", null, mSelectedElement);
			}
			// The subclass hooks above can change the selection through setSelectedElement, so the
			// element is checked again before its action is cleared.
			if (mSelectedElement != null) {
				mSelectedElement.setAction(I_GraphicElement.ACTION_NONE);
			}
			clearMessage();

			// After a release the element under the pointer is hit-tested again, so the selection
			// follows where the element was dropped.
			if ((mSelectedElement = mDrawList.selectElement(true, mComponent, pEvent)) != null) {
				actionSelectElement(pEvent);
			}
			mComponent.repaint();
		} else if (mIsDraggedModeOn) {
			// im DraggedMode ist hier nichts zu tun
		}
	}

	@Override
	public void mouseExited(MouseEvent pEvent) {
		if (SwingUtilities.isLeftMouseButton(pEvent)) {
			if (pEvent.getPoint().x < 0) {
				mDraggingLocation = DRAG_OUTSIDE_WEST;
			} else if (pEvent.getPoint().y < 0) {
				mDraggingLocation = DRAG_OUTSIDE_EAST;
			} else if (pEvent.getPoint().x >= mComponent.getWidth()) {
				mDraggingLocation = DRAG_OUTSIDE_NORTH;
			} else if (pEvent.getPoint().y >= mComponent.getHeight()) {
				mDraggingLocation = DRAG_OUTSIDE_SOUTH;
			} else {
				mDraggingLocation = DRAG_INSIDE;
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent pEvent) {
		if (mRubberband != null && mRubberband.isActive()) {
			// The crosshair is not forced while resizing, so the resize cursor chosen by the
			// rubberband stays.
			if (mRubberband.getMouseMotionAction() != ARubberband.MOUSE_RESIZING) {
				mComponent.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			}
			// Fuer Bogen nach wechsel in neues Drawing Panel den Anfangspunkt setzen
			if (mRubberband == mRubberbandArc
					|| mRubberband.getMouseMotionAction() == ARubberband.MOUSE_MOVING) {
				mRubberband.anchor(pEvent.getPoint(), ARubberband.MOUSE_ENTERED, mDrawList);
			}
		}
		mMouseEntryPoint = pEvent.getPoint();
		mDraggingLocation = DRAG_INSIDE;
	}

	@Override
	public void mouseClicked(MouseEvent pEvent) {
		// A click on a panel resize button is consumed there and handled no further.
		if (mDrawList != null && mDrawList.selectDrawingPanelResizeButton(pEvent)) {
			return;
		}
		mDraggingCounter = 0;
		if (mRubberband != null && mRubberband.isActive()) {
			// A moving rubberband takes the click as an anchor; otherwise a stretched one is
			// finished as on release.
			if (mRubberband.getMouseMotionAction() == ARubberband.MOUSE_MOVING) {
				mRubberband.anchor(pEvent.getPoint(), ARubberband.MOUSE_CLICKED, mDrawList);
			} else if (mRubberband.checkStretched()) {
				mRubberband.end(pEvent.getPoint(), mDrawList, pEvent.isShiftDown());
				if (!mRubberband.isDefaultElement()) {
					stretchEnded(mRubberband);
				}
				resetCurrentAction();
			}
		} else if (pEvent.getClickCount() > 1) {
			if (mSelectedElement == null && mDrawList != null) {
				if ((mSelectedElement = mDrawList.selectElement(false, mComponent, pEvent)) != null) {
					actionSelectElement(pEvent);
				}
			}
			if (mSelectedElement != null) {
				mSelectedElement.showProperties(mFrame);
				if (mSelectedElement != null && mSelectedElement.isChanged()) {
					actionElementPropertyChanged(mSelectedElement);
				}
				setSelectedElement(null);
				mComponent.repaint();
			}
		}
	}

	@Override
	public void mouseMoved(MouseEvent pEvent) {
		int x = pEvent.getX();
		int y = pEvent.getY();
		if (mRubberband != null && mRubberband.isActive()) {
			Cursor cursor = mRubberband.getCursor(pEvent);
			if (cursor != null) {
				mComponent.setCursor(cursor);
			}
			// Stretching while moving uses the stored shift flag from setShiftKeyDown, not the
			// event's modifier as other handlers do.
			if (mRubberband.isStretchingWhileMoving()) {
				mRubberband.stretch(pEvent.getPoint(), mIsShiftKeyDown);
			} else {
				mRubberband.move(pEvent.getPoint());
			}
		} else if (mSelectedElement != null) {
			if (mSelectedElement.getAction() == I_GraphicElement.ACTION_MOVE) {
				// checkAreas runs before each step of a move, rotation or drag so subclasses can
				// react to the element's position.
				checkAreas(pEvent, mSelectedElement);
				mSelectedElement.move(x, y);
			}
		}
		if (mToolTips != null) {
			for (I_GraphicElement ge : mToolTips) {
				ge.showToolTip(x, y);
			}
		}
		// Pointer coordinates are written to the editor on every move, with or without an active
		// tool.
		mEditor.writeCoordinates(x, y, mComponent);
	}

	@Override
	public void mouseDragged(MouseEvent pEvent) {
		int x = pEvent.getX();
		int y = pEvent.getY();
		mDraggingCounter++;
		if (mRubberband != null && mRubberband.isActive()) {
			// For a resizable rectangle with no handle cursor yet, dragging onto a handle
			// re-anchors as if pressed there and shows that handle's cursor before stretching.
			if (mRubberband instanceof ARubberbandResizeableRectangle) {
				int cursorType = ((ARubberbandResizeableRectangle) mRubberband).getCursorType();
				if (cursorType == Cursor.DEFAULT_CURSOR) {
					Cursor cursor = mRubberband.getCursor(pEvent);
					if (cursor != null) {
						mRubberband.anchor(pEvent.getPoint(), ARubberband.MOUSE_PRESSED, mDrawList);
						mComponent.setCursor(cursor);
					}
				}
				mComponent.repaint();
			}
			mRubberband.stretch(pEvent.getPoint(), pEvent.isShiftDown());
		} else if (mSelectedElement != null) {
			if (mSelectedElement.getAction() == I_GraphicElement.ACTION_ROTATE) {
				checkAreas(pEvent, mSelectedElement);
				mSelectedElement.rotate(x, y);
			} else if (mSelectedElement.getAction() == I_GraphicElement.ACTION_DRAG) {
				checkAreas(pEvent, mSelectedElement);
				mSelectedElement.drag(x, y);
				if (mDraggingLocation != DRAG_INSIDE) {
				}
			} else if (mSelectedElement.getAction() == I_GraphicElement.ACTION_SELECT) {
				mSelectedElement.setAction(I_GraphicElement.ACTION_DRAG);
				mSelectedElement.pick(x, y, mDrawList.getScale(), mComponent);
				mSelectedElement.drag(x, y);
			}
		} else if (mIsDraggedModeOn) {
			System.out.println("mouseDragged() x=" + pEvent.getX() + " x0=" + mDraggedStartPointX + " y="
					+ pEvent.getY() + " y0=" + mDraggedStartPointY);
			// The offset is always from the press point, not the last event: a press at (100,50)
			// and a drag to (130,40) scroll by (30,-10).
			mEditor.scrollVisibleRect(x - mDraggedStartPointX, y - mDraggedStartPointY);
		}
		mEditor.writeCoordinates(x, y, mComponent);
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent pEvent) {
		// One zoom step is taken per event whatever the notch count: a negative rotation runs
		// zoom-minus, zero or positive runs zoom-plus.
		int notches = pEvent.getWheelRotation();
		if (notches < 0) {
			AToolBarCommandZoomMinus.getInstance().doIt();
		} else {
			AToolBarCommandZoomPlus.getInstance().doIt();
		}
	}

	/**
	 * Left button starts a region zoom with a crosshair cursor; right button turns on the
	 * view-move mode; other buttons do nothing.
	 */
	private void actionCtrlShiftBegin(MouseEvent pEvent) {
		if (pEvent.getButton() == MouseEvent.BUTTON1) // linke Maustaste
		{
			AToolBarCommandZoomRegion.getInstance().doIt();
			mComponent.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		} else if (pEvent.getButton() == MouseEvent.BUTTON3) // rechte Maustaste
		{
			// CtrlShift+RightButton mausgefuehrtes Verschiebens eines Ansichtsbereichs
			AToolBarCommandZoomMove.getInstance().setActionMoveOnOff(true);
		}
	}

	/**
	 * Returns true when the release is fully handled; in every case except the valid-selection
	 * one, the current action is reset before returning.
	 */
	private boolean actionCtrlShiftEnd(MouseEvent pEvent) {
		if (pEvent.getButton() == MouseEvent.BUTTON1) // linke Maustaste
		{
			if (mRubberband != null && mRubberband instanceof ARubberbandSelection) {
				ARubberbandSelection selection = (ARubberbandSelection) mRubberband;
				if (selection.isSelectionValid()) {
					return false;
				}
			}
			mEditor.zoomPlus(pEvent);
		} else if (pEvent.getButton() == MouseEvent.BUTTON3) // rechte Maustaste
		{
			// A right release after more than five drag events in dragged mode ends the view move;
			// a shorter gesture counts as a click and zooms out.
			if (isDraggingValid() && isDraggedModeOn()) {
				AToolBarCommandZoomMove.getInstance().setActionMoveOnOff(false);
			} else {
				mEditor.zoomMinus(pEvent);
			}
		}
		resetCurrentAction(); // Mausbehandlung abgeschlossen
		return true;
	}

	/**
	 * preAction and postAction wrap every command, including built-in ones that reach neither
	 * extended hook.
	 */
	@Override
	public final void actionPerformed(ActionEvent pEvent) {
		preAction(pEvent, mSelectedElement);
		{
			Component component = null;
			final String theCommand = pEvent.getActionCommand();
			mCurrentButton = pEvent.getSource();
			// Only toolbar toggle buttons and AButtons register their name with the editor, and
			// only while selected.
			if (mCurrentButton instanceof AToolBarToggleButton) {
				component = (AToolBarToggleButton) mCurrentButton;
			} else if (mCurrentButton instanceof AButton) {
				component = (AButton) mCurrentButton;
			}
			if (component != null) {
				if (((AbstractButton) component).isSelected()) {
					mEditor.registerSelectedButton(((AbstractButton) component).getName());
				}
			}

			// The listed built-in commands stop here; any other command goes to both
			// extendedActionPerformed overloads, the event one first.
			if (!theCommand.equals("ge.plan")) {
				if (!theCommand.equals("ge.tools") && !theCommand.equals("ge.tools.line")
						&& !theCommand.equals("ge.tools.ellipse") && !theCommand.equals("ge.tools.rectangle")
						&& !theCommand.equals("ge.measure") && !theCommand.equals("ge.text")
						&& !theCommand.equals("ge.grid") && !theCommand.equals("ge.glue")) {
					if (!theCommand.equals("ge.zoom.minus")) {
						if (!theCommand.equals("ge.zoom.plus")) {
							if (!theCommand.equals("ge.zoom.default")) {
								if (!theCommand.equals("ge.move")) {
									if (!theCommand.equals("ge.delete")) {
										if (!theCommand.equals("ge.rotate")) {
											if (!theCommand.equals("ge.properties")) {
												if (!theCommand.equals("ge.config")) {
													extendedActionPerformed(pEvent);
													extendedActionPerformed(theCommand);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		postAction(pEvent, mSelectedElement);
	}

	@Override
	public void propertyChange(PropertyChangeEvent pEvent) {
		String property = pEvent.getPropertyName();
		// Only changeGridSize is handled; its new value must be an Integer and is applied only
		// when the editor's panel is an A_DrawingPanel.
		switch (property) {
			case "changeGridSize":
				if (mEditor != null) {
					JPanel drawingPanel = mEditor.getDrawingPanel();
					if (drawingPanel != null) {
						if (drawingPanel instanceof A_DrawingPanel) {
							((A_DrawingPanel) drawingPanel).setGridSize((Integer) pEvent.getNewValue());
						}
					}
				}
				break;
		}
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent pEvent) {
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent pEvent) {
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent pEvent) {
		// Cancelling a popup deselects the button that opened it, so a toggle button does not stay
		// pressed; the invoker must be an AbstractButton or the cast fails.
		JPopupMenu popupMenu = (JPopupMenu) pEvent.getSource();
		AbstractButton button = (AbstractButton) popupMenu.getInvoker();
		button.setSelected(false);
	}

	/**
	 * Called right after a hit-test; it picks the element at the pointer with the current scale
	 * and enables the rotate and delete actions to match what the element allows.
	 */
	private void actionSelectElement(MouseEvent pEvent) {
		mSelectedElement.setAction(I_GraphicElement.ACTION_SELECT);
		mSelectedElement.pick(pEvent.getX(), pEvent.getY(), mDrawList.getScale(), mComponent);
		writeMessage(mSelectedElement.toString());
		mEditor.setActionRotateEnabled(mSelectedElement.isRotatable());
		mEditor.setActionDeleteEnabled(mSelectedElement.isErasable());
	}

	/**
	 * Aktion nachdem das Element radiert wurde
	 */
	public void actionDeleteElement(I_GraphicElement pElement) {
	}

	/**
	 * Aktion nachdem Elementeigenschaften geändert wurden
	 */
	public void actionElementPropertyChanged(I_GraphicElement pElement) {
	}

	/** Hook */
	protected void extendedActionPerformed(ActionEvent pEvent) {
	}

	/** Hook */
	protected void extendedActionPerformed(String pCommand) {
	}

	/** Hook */
	protected void preAction(ActionEvent pEvent, I_GraphicElement pSelectedElement) {
	}

	/** Hook */
	protected void postAction(ActionEvent pEvent, I_GraphicElement pSelectedElement) {
	}

	public void setEditor(AEditor pEditor) {
		mEditor = pEditor;
	}

	public AEditor getEditor() {
		return mEditor;
	}

	public void setDrawingPanel(Component pDrawingPanel) {
		mComponent = pDrawingPanel;
	}

	public void setDrawList(ADefaultDrawList pDrawList) {
		mDrawList = pDrawList;
		setSelectedElement(null);
	}

	public ADefaultDrawList getDrawList() {
		return mDrawList;
	}

	public ADefaultAreaList getAreaList() {
		return mAreaList;
	}

	/** Hook */
	protected abstract void stretchEnded(ARubberband pRubberband);

	/** Hook */
	public void stretchEnded(int plan, Point3d[] points) {
	}

	/**
	 * Text elements are dropped and added back to the draw list here; every other element goes to
	 * the moveEnded hook.
	 */
	private void defaultMoveEnded(Point pMousePoint, I_GraphicElement pElement) // Ende einer Verschiebung
	{
		if (pElement instanceof AShapeText) // Textelement von einer bestehenden bewegen
		{
			pElement.drop(pMousePoint);
			mDrawList.addElement(pElement);
			return;
		}
		moveEnded(pMousePoint, pElement);
	}

	/** Hook */
	protected abstract void moveEnded(Point pMousePoint, I_GraphicElement pElement); // Ende einer Verschiebung

	/** Hook */
	public boolean moveEnded(MouseEvent pEvent) {
		return false;
	}

	/** Hook */
	protected abstract void dragEnded(Point pMousePoint, I_GraphicElement pElement); // Ende einer Verschiebung

	/** Hook */
	protected abstract void rotateEnded(MouseEvent pEvent, I_GraphicElement pElement); // Ende einer Drehung

	/**
	 * Deactivates any previous rubberband and reports whether one existed; anything that is not an
	 * ARubberband, including null, leaves no tool set. The new rubberband is bound to the current
	 * component and marked non-default so its end reaches stretchEnded.
	 */
	public boolean setRubberband(Object pRubberband) {
		boolean rubberbandWasActive = false;
		if (mRubberband != null) {
			mRubberband.setActive(false);
			rubberbandWasActive = true;
		}
		if (pRubberband instanceof ARubberband) {
			mRubberband = (ARubberband) pRubberband;
		} else {
			mRubberband = null;
		}
		if (mRubberband != null) {
			mRubberband.setActive(true);
			mRubberband.setComponent(mComponent);
			mRubberband.setDefaultElement(false);
		}
		return rubberbandWasActive;
	}

	/**
	 * Setzt das Rubberband auf "aktiv" und zwar ohne dass der zugehörige
	 * Button auf "selected" gesetzt wird.
	 */
	public void setDefaultRubberband(ARubberband pRubberband) {
		// Same switch as setRubberband, but the default flag makes release and click handling skip
		// stretchEnded.
		if (mRubberband != null) {
			mRubberband.setActive(false);
		}
		mRubberband = pRubberband;
		if (mRubberband != null) {
			mRubberband.setActive(true);
			mRubberband.setComponent(mComponent);
			mRubberband.setDefaultElement(true);
		}
	}

	public Object getRubberband() {
		return mRubberband;
	}

	/**
	 * setRubberband(null) returns true only if a tool was set, and only then is a button
	 * deselected: a toggle button directly, a popup menu item through the popup's invoker, and any
	 * other source through the tools command.
	 */
	public void resetCurrentAction() {
		if (setRubberband((ARubberband) null)) {
			AbstractButton theButton = null;
			if (mCurrentButton instanceof AToolBarToggleButton) {
				theButton = (AToolBarToggleButton) mCurrentButton;
			} else if (mCurrentButton instanceof JMenuItem) {
				JMenuItem item = ((JMenuItem) mCurrentButton);
				if (item.getParent() instanceof JPopupMenu) {
					javax.swing.JPopupMenu popupMenu = (JPopupMenu) item.getParent();
					Component c = popupMenu.getInvoker();
					if (c instanceof AbstractButton) {
						theButton = (AbstractButton) c;
					}
				}
			} else {
				AToolBarCommandTools commandTools = AToolBarCommandTools.getInstance();
				commandTools.setSelected(false);
			}
			if (theButton != null && theButton.isSelected()) {
				theButton.setSelected(false);
			}
		}
		// The view-move mode is turned off even when no rubberband was set.
		AToolBarCommandZoomMove.getInstance().setActionMoveOnOff(false);
	}

	/**
	 * Every button except the left one opens the panel context menu after the prepareContextMenu
	 * hook, and the event counts as handled.
	 */
	private boolean checkContextMenu(MouseEvent pMouseEvent) {
		if (pMouseEvent.getButton() == MouseEvent.BUTTON1) // linke Maustaste
		{
			return false;
		}
		prepareContextMenu();
		mEditor.showPanelContextMenu(pMouseEvent);
		return true;
	}

	/** Hook */
	protected void prepareContextMenu() {
	}

	/** Hook */
	protected void checkAreas(MouseEvent pMouseEvent, I_GraphicElement pElement) {
	}

	/** Hook */
	protected void checkStretch(MouseEvent pMouseEvent, ARubberband pStretchObject) {
	}

	public final Point getMouseEntryPoint() {
		return mMouseEntryPoint;
	}

	protected final JPopupMenu getPopupMenu() {
		return mEditor.getPanelContextMenu();
	}

	protected final int getPopupLocationX() {
		return mEditor.getPanelContextLocationX();
	}

	protected final int getPopupLocationY() {
		return mEditor.getPanelContextLocationY();
	}

	/**
	 * Half the component width as a double, so an 801-pixel panel gives 400.5.
	 */
	protected final double getScreenCenterX() {
		return mComponent.getWidth() / 2.0;
	}

	protected final double getScreenCenterY() {
		return mComponent.getHeight() / 2.0;
	}

	public I_GraphicElement getSelectedElement() {
		return mSelectedElement;
	}

	/**
	 * Clearing the selection with null also unselects every element in the draw list; a non-null
	 * element is stored without touching the list.
	 */
	public void setSelectedElement(I_GraphicElement pElement) {
		mSelectedElement = pElement;
		if (pElement == null) {
			if (mDrawList != null) {
				mDrawList.unselectElements();
			}
		}
	}

	public void registerToolTip(I_GraphicElement pToolTip) {
		if (mToolTips == null) {
			mToolTips = new HashSet<I_GraphicElement>();
		}
		mToolTips.add(pToolTip);
	}

	public void unregisterToolTip(I_GraphicElement pToolTip) {
		if (mToolTips != null) {
			mToolTips.remove(pToolTip);
		}
	}

	public boolean isDraggedModeOn() {
		return mIsDraggedModeOn;
	}

	public void setDraggedMode(boolean pIsDraggedModeOn) {
		mIsDraggedModeOn = pIsDraggedModeOn;
	}

	/**
	 * Damit kleine Mausbewegungen nicht zur automatischen Aktivierung des isDraggedMode führen,
	 * wird auch ein Zähler geführt, der bei jedem Ziehen der Maus hochgezählt wird
	 */
	public boolean isDraggingValid() {
		// Six or more drag events since the last press or click are needed before a drag counts.
		return mDraggingCounter > 5;
	}

	public boolean isShiftKeyDown() {
		return mIsShiftKeyDown;
	}

	public void setShiftKeyDown(boolean pIsShiftKeyDown) {
		mIsShiftKeyDown = pIsShiftKeyDown;
	}

	/**
	 * Unlike setSelectedElement(null), this needs a draw list and also clears the message line.
	 */
	public void clearSelection() {
		mDrawList.unselectElements();
		mSelectedElement = null;
		clearMessage();
	}

	public void setGUI(Frame pFrame) {
		mFrame = pFrame;
	}

	public Frame getGUI() {
		return mFrame;
	}

	/**
	 * Without a draw list the plan reads as 0 and setPlan does nothing.
	 */
	public int getPlan() {
		if (mDrawList != null) {
			return mDrawList.getCurrentPlan();}
		return 0;
	}

	public void setPlan(int pPlan) {
		if (mDrawList != null) {
			mDrawList.setCurrentPlan(pPlan);}
	}

	/**
	 * Needs an editor, while writeStatus and clearStatus skip silently when none is set.
	 */
	public void writeMessage(String pMessage) {
		mEditor.writeMessage(pMessage);
	}

	public void clearMessage() {
		mEditor.clearMessage();
	}

	public void setChanged(boolean pChanged) {
		mChanged = pChanged;
	}

	public boolean isChanged() {
		return mChanged;
	}

	protected void writeStatus(String pStatus) {
		if (mEditor != null) {
			mEditor.writeStatus(pStatus);
		}
	}

	public void clearStatus() {
		if (mEditor != null) {
			mEditor.clearStatus();
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
