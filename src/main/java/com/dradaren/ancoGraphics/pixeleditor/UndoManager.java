package com.dradaren.ancoGraphics.pixeleditor;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.AGraphicsConstants;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EmptyStackException;
import java.util.Observable;
import java.util.Observer;
import java.util.Stack;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Managed die Backup-Speicherung-Aktion wenn Bilder-Bearbeitet werden. Es werden nur Basis-Aktionen (Pixel) gestackt.
 * 5 Mögliche Aktionen:
 * - single
 * - Multi
 * - letzter von multi
 * - kein
 * - ungueltig
 */
public class UndoManager extends JButton implements ActionListener, Observer {
	
	private static final String TOOLTIP_UNDO_KEY = "TOOLTIP_PIXEL_EDITOR_UNDO";

	public static final int SINGLE_ACTION = 1;
	public static final int MULTI_ACTION = 2;
	public static final int LAST_MULTI_ACTION = 3;
	public static final int NO_ACTION = 4;
	public static final int INVALIDE_ACTION = 5;
	
	/**
	 * Loaded once when the class is initialised and shared by the single instance.
	 */
	private static final ImageIcon BUTTON_ICON = new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource("icons/ge.undo.gif"));
	
	private Stack<Pixel> mPixelStack = new Stack<Pixel>();
	private Pixel[][] mPixelArray = null;
	private PropertyChangeSupport mChangeSupport = new PropertyChangeSupport(this);
	
	private static UndoManager mInstance = null;
	
	private UndoManager() {
		super();
		ATextResource.addObserver(this);
		setIcon(BUTTON_ICON);
		setMargin(new Insets(2,2,2,2));
		setBorderPainted(false);
		addActionListener(this);
		textInit();
	}
	
	/**
	 * 
	 * Gibt die UndoManager-Instanz zurueck
	 * @return UndoManager-Instanz
	 */
	public static UndoManager getInstance() {
		if (mInstance==null) {
			mInstance = new UndoManager();
		}
		return mInstance;
	}
	
	
	/**
	 * 
	 * Setzt das Pixel-Array, auf das die Undo-Aktionen angewendet werden, und leert den Stack.
	 * 
	 */
	public void setPixelArray(Pixel[][] pPixelArray) {
		mPixelArray = pPixelArray;
		// Old entries hold coordinates into the previous array, so they are dropped.
		mPixelStack.clear();
		setEnabled(false);
	}
	
	/**
	 * 
	 * Registriert Pixel bevor dieser veraendert wird.
	 * 
	 * @param pPixel Pixel als flaches Objekt, das nocht nicht bearbeitet wurde
	 * @param pAction Action welche den Pixel veraendert
	 * 
	 */
	public static void registerPixel(Pixel pPixel, int pAction) {
		if (pAction==UndoManager.NO_ACTION) {
			return ;
		}
		// getInstance() must have run before this, otherwise mInstance is null here.
		mInstance.register(pPixel, pAction);
	}
	
	
	private void register(Pixel pPixel, int pAction) {
		// Stores a copy, so later edits to the live pixel do not alter the saved state.
		Pixel aPixel = pPixel.clone();
		if (aPixel!=null) {
			aPixel.setAction(pAction);
			mPixelStack.push(aPixel);
			setEnabled(true);
		}
	}
	
	/**
	 * 
	 * Markiert, dass die Multi-Action abgeschlossen ist
	 * 
	 */
	public static void terminateMultiAction() {
		mInstance.terminate();
	}
	
	/**
	 * 
	 * Markiert, dass die Multi-Action abgeschlossen ist
	 * 
	 */
	private void terminate() {
		if (mPixelStack.isEmpty()) {
			return;
		}
		
		// Only the top entry is relabelled. A group with no MULTI_ACTION on top stays as it is.
		Pixel aPixel = mPixelStack.peek();
		
		// Wenn der ltzte Pixel eine MULTI_ACTION ist, wird dieser als letzter markiert.
		if (aPixel.getAction()==UndoManager.MULTI_ACTION) {
			aPixel.setAction(UndoManager.LAST_MULTI_ACTION);
		}
	}
	

	
	private void undo() {
		try {
			// Vom Stack holen.
			Pixel aPixel = mPixelStack.pop();
	
			if (aPixel!=null) {
				int aAction = aPixel.getAction();

				if (aAction==UndoManager.SINGLE_ACTION) {
					// SINGLE
					updateColor(aPixel);					
				} else if (aAction==UndoManager.LAST_MULTI_ACTION) {
					// LETZTER DER MULTIS
					updateColor(aPixel);
					// The top entry of a finished group is LAST_MULTI_ACTION. The recursive call
					// then pops the MULTI_ACTION entries beneath it.
					if (!mPixelStack.isEmpty() && mPixelStack.peek().getAction()==UndoManager.MULTI_ACTION) {
						undo();
					}
				} else {
					// The entry that ends this loop stays on the stack.
					while (aAction==UndoManager.MULTI_ACTION) {
						// Standart MULTI					
						updateColor(aPixel);
						if (!mPixelStack.isEmpty() && mPixelStack.peek().getAction()==UndoManager.MULTI_ACTION) {
							aPixel = mPixelStack.pop();
							aAction = aPixel.getAction();
						} else {
							aAction = UndoManager.INVALIDE_ACTION;
						}
					}
				}
			}
		} catch (EmptyStackException ex) {
			System.err.println("UndoManager.undo():" + ex.getMessage());
		}
		
		// Fires once per undo() call, so undoing a multi group through the recursive call notifies
		// listeners more than once.
		mChangeSupport.firePropertyChange("undoAction", null, null);
	}
	
	
	private void updateColor(Pixel pPixel) {
		int x = pPixel.getX();
		int y = pPixel.getY();
		// The array is indexed row first, as [y][x].
		mPixelArray[y][x].undo(pPixel.getBackground());
	}
	
	private void textInit() {
		setToolTipText(ATextResource.getText(TOOLTIP_UNDO_KEY));
	}

	
	
	/*
	 *  (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		undo();
		
		// The button stays enabled only while undo steps remain.
		if (mPixelStack.isEmpty()) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see java.awt.Component#addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener pListener) {
		// Fields are assigned only after super() returns, so a call made while the JButton
		// constructor runs would find mChangeSupport still null.
		if (mChangeSupport!=null) {
			mChangeSupport.addPropertyChangeListener(pListener);
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	@Override
	public void update(Observable o, Object arg) {
		// Called when the text resource changes, so the tooltip follows the current text.
		textInit();
	}
}
