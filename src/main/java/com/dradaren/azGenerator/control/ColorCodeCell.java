/*
 * Table cell that shows a colour swatch for a ColorCodeDAO value and edits it with a combo box of
 * all colours from a ColorManager. The constructor wraps each ProductColor in a ColorCodeDAO once.
 * startEdit creates the combo box on first use and selects the current item, and its list cells
 * and button cell draw each entry with the node from getCellItem. Hiding the popup commits the
 * selection, while cancelling or leaving edit mode shows the stored item's swatch again.
 */
package com.dradaren.azGenerator.control;

import com.dradaren.anco2002.production.util.ColorManager;
import com.dradaren.anco2002.production.util.ProductColor;
import com.dradaren.azGenerator.dao.ColorCodeDAO;

import java.util.Vector;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;

/**
 * Stellt die Auswahl der verfuegbaren Farben zur Auswahl und die Farbe der
 * aktuellen Auswahl dar.
 */
public class ColorCodeCell<S, T> extends EditableCell<S, T> {

	private ComboBox<ColorCodeDAO> comboBox;

	/**
	 * Filled once in the constructor, so every edit offers this same list.
	 */
	private ObservableList<ColorCodeDAO> comboBoxList = FXCollections.observableArrayList();
	private ColorManager mColorManager;
	/**
	 * Captured in startEdit; the button cell also falls back to it when the combo has no
	 * selection.
	 */
	private T mTableCellItem = null;

	/**
	 * Stellt die verfuegbaren Farben in einer Combobox dar und zeigt die
	 * gewachte Farbe mit einem Rechteck an.
	 * 
	 * @param pColorManager
	 *            Manager welcher die Liste mit den verfuegbaren Farben haelt
	 */
	public ColorCodeCell(ColorManager pColorManager) {

		mColorManager = pColorManager;
		Vector<ProductColor> colorList = mColorManager.getProductColorList();
		// One entry per product colour, in the manager's order.
		for( ProductColor pc: colorList)
			comboBoxList.add(new ColorCodeDAO(pc));
	}

	@Override
	public void startEdit() {

		if (!isEmpty()) {

			super.startEdit();
			mTableCellItem = getItem();
			if (comboBox == null) {
				createComboBox();
			}

			// Clearing the items first makes the second call a real change even when the same list
			// instance is set again.
			comboBox.setItems(null);
			comboBox.setItems(comboBoxList);
			// If the stored item is not an entry of comboBoxList, nothing gets selected, and the
			// button cell falls back to mTableCellItem.
			comboBox.getSelectionModel().select((ColorCodeDAO)mTableCellItem);
			setGraphic(comboBox);
			setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
			Platform.runLater(new Runnable() {

				@Override
				public void run() {

					comboBox.requestFocus();
				}
			});
		}
	}

	private void createComboBox() {

		// The combo gets the list at creation as well, though startEdit sets it again each time.
		comboBox = new ComboBox<ColorCodeDAO>(comboBoxList);
		comboBox.getSelectionModel().selectFirst();
		comboBox.setMinWidth(getWidth() - getGraphicTextGap() * 2);
		comboBox.setMinHeight(getHeight() - getGraphicTextGap());
		comboBox.setOnKeyPressed(this);
		comboBox.setOnHiding(new EventHandler<Event>() {

			@Override
			public void handle(Event t) {
				// Every close of the popup commits the current selection, which may be null if
				// nothing is selected.
				commitEdit(getEditorValue());
			}
		});
		// Darstellung der Eintraege in der Auswahlliste
		comboBox.setCellFactory(new Callback<ListView<ColorCodeDAO>, ListCell<ColorCodeDAO>>() {

				@Override
				public ListCell<ColorCodeDAO> call(ListView<ColorCodeDAO> p) {
					final ListCell<ColorCodeDAO> cell = new ListCell<ColorCodeDAO>() {
						@Override
						protected void updateItem(ColorCodeDAO t, boolean bln) {
							super.updateItem(t, bln);
							// Empty or reused list cells are cleared so they do not keep an old
							// swatch.
							if (t != null && !bln) {
								setGraphic(t.getCellItem());
								setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
							} else {
								setText(null);
								setGraphic(null);
							}
						}
					};
					return cell;
				}
			}
		);

		// Darstellung der ausgewaehlten Farbe
		comboBox.setButtonCell(new ListCell<ColorCodeDAO>() {
			@Override
			protected void updateItem(ColorCodeDAO t, boolean bln) {

				super.updateItem(t, bln);

				if (t != null && !bln) {
					setGraphic(t.getCellItem());
					setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
				} else {
					// With no selection, the button cell logs the item to standard output and
					// shows the swatch of the item captured in startEdit.
					if( mTableCellItem != null) {
						System.out.println("ColorCodeCell.setButtonCell() item="+mTableCellItem);
						setGraphic(((ColorCodeDAO) mTableCellItem).getCellItem());
						setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
					}
					else {
						setText(null);
						setGraphic(null);
					}
				}
			}
		});
	}

	@Override
	public void cancelEdit() {

		super.cancelEdit();
		// Swaps the combo box back for the stored item's swatch, or for nothing when the item is
		// null.
		setGraphic(getGraphicColorCode());
		setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
	}

	@Override
	public void updateItem(T item, boolean empty) {
		super.updateItem(item, empty);

		if (empty) {
			setText(null);
			setGraphic(null);
		} else {
			if (isEditing()) {
				if (comboBox != null) {
					comboBox.setValue((ColorCodeDAO)getItem());
				}
				setGraphic(comboBox);
				setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
			} else {
				setGraphic(getGraphicColorCode());
				setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
			}
		}
	}
	
	private Node getGraphicColorCode() {

		// A null item gives a null graphic, which leaves the cell blank.
		ColorCodeDAO cc = (ColorCodeDAO)getItem();
		if (cc != null) {
			return cc.getCellItem();
		} 
		return null;
	}

	@Override
	protected T getEditorValue() {

            return ((T) comboBox.getSelectionModel().getSelectedItem());
	}

	private String getString() {

		// Gives "" for a null item and otherwise the item's toString.
		return getItem() == null ? "" : getItem().toString();
	}
}
