/*
 * Row model for one product position in a table: JavaFX properties hold selection, position name,
 * count, type, colour code, DUO value, comment and validity next to the AStock that backs them.
 * Constructors fill it from a name alone, from an existing stock, from a type string, or as a
 * copy. The object listens to its type's valid property: when the type turns valid it rebuilds the
 * stock's product object, position and measuring type, makes the production drawing and sets its
 * own valid flag. A second listener on that flag shows or clears the product in the graphic
 * preview pane and copies the flag into the selection. createStock and addDUO act only on selected
 * rows.
 */
package com.dradaren.azGenerator.dao;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoLIGHT;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSGroundPlan;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.anco2002.production.util.ProductColor;
import com.dradaren.azGenerator.exceptions.TypeParseException;
import com.dradaren.azGenerator.properties.dao.PropertiesDAO;
import com.dradaren.azGenerator.util.Globals;

import java.util.HashMap;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class AncoplusDAO implements IDAO,Cloneable, ChangeListener<Boolean> {

	private BooleanProperty mSelection = new SimpleBooleanProperty();
	private StringProperty mPositionName = new SimpleStringProperty();
	private IntegerProperty mNumber = new SimpleIntegerProperty();
	private ObjectProperty<AncoplusTypeDAO> mType = new SimpleObjectProperty<AncoplusTypeDAO>();
	private ObjectProperty<ColorCodeDAO> mColorCode = new SimpleObjectProperty<ColorCodeDAO>();
	private StringProperty mDUO = new SimpleStringProperty();
	private StringProperty mComment = new SimpleStringProperty();
	private ObjectProperty<AStock> mStock = new SimpleObjectProperty<AStock>();
	/**
	 * Written by the constructors and by changed; ValidationListener reacts to each change of it.
	 */
	private BooleanProperty mValid = new SimpleBooleanProperty();
	/**
	 * One instance per object so delete can remove exactly the listener that was added.
	 */
	private final ValidationListener mValidationListener = new ValidationListener(this);
	
	/**
	 * Needs a source with non-null type, colour code and stock. The valid value is copied before
	 * the listeners are added, so copying a true value does not refresh the preview pane.
	 */
	public AncoplusDAO(AncoplusDAO pAncoplusDAO) {
		mSelection.set(pAncoplusDAO.mSelection.get());
		mPositionName.set(pAncoplusDAO.mPositionName.get());
		mNumber.set(pAncoplusDAO.mNumber.get());
		// The copy clones the type and stock and takes a new colour code with the source's colour.
		mType.set(pAncoplusDAO.mType.get().clone());
		mColorCode.set(new ColorCodeDAO(pAncoplusDAO.mColorCode.get().getProductColor()));
		mDUO.set(pAncoplusDAO.mDUO.get());
		mComment.set(pAncoplusDAO.mComment.get());
		mStock.set((AStock) pAncoplusDAO.mStock.get().clone());
		mValid.set(pAncoplusDAO.mValid.get());

		mType.get().validProperty().addListener(this);
		mValid.addListener(mValidationListener);
	}

	/**
	 * Starts an empty row whose stock holds a fresh AAncoPLUS and a position carrying the given
	 * name.
	 */
	public AncoplusDAO(String pPositionName) {
		AStock stock = new AStock();
		stock.setProductObject(new AAncoPLUS());
		mStock.set(stock);
		mPositionName.set(pPositionName);
		
		try {
			mType.set(new AncoplusTypeDAO((String) null));
		} catch (TypeParseException e1) {
			// try to catch null
		}
		mColorCode.set(new ColorCodeDAO(new ProductColor()));

		mType.get().validProperty().addListener(this);
		mValid.addListener(mValidationListener);
		PropertiesDAO properties = (PropertiesDAO) ALibGlobals.getProperties();
		APosition position = new APosition(properties);
		position.setPositionName(pPositionName);
		stock.setPosition(position);
		// The property already holds false, so this fires no change and the preview pane is left
		// alone.
		mValid.set(false);
	}

	/**
	 * Builds a selected row from an existing stock, taking name, type and amount from it.
	 */
	public AncoplusDAO(AStock pStock, ProductColor pProductColor) throws Exception {
		APosition position  = pStock.getPosition();
		mSelection.set(true);
		mStock.set(pStock);
		mPositionName.set(position.getPositionName());
		mType.set(new AncoplusTypeDAO(pStock.getType()));
		mNumber.set((int)pStock.getAmount());
		mColorCode.set(new ColorCodeDAO(pProductColor));
		
		mType.get().validProperty().addListener(this);
		mValid.addListener(mValidationListener);
		// DUO is only filled for bottom-mounted positions, as the position's BUDown value in text
		// form.
		if (position.getDrawList().isMountedFromBottom(false)) {
			mDUO.set(String.valueOf(position.getBUDown()));
		}
		mComment.set(pStock.getComment());
		AStockList.createAncoplusProductionDrawing(pStock, AMeasure.MeasuringType.simple);
		// Set after the listener is added, so the row is shown in the preview pane right away.
		mValid.set(true);
	}
	
	/**
	 * DUO starts as "25", which getDUOHeight reads as 25 and which also becomes the position's
	 * BUDown.
	 */
	public AncoplusDAO(String pPositionName, String pType, int pNumberOfAncoplus, ProductColor pProductColor) throws Exception {
		AncoplusTypeDAO ancoPlusType = new AncoplusTypeDAO(pType);
		int duoHeight = 25;
		AStock stock = new AStock();
		mStock.set(stock);
		mPositionName.set(pPositionName);
		mType.set(ancoPlusType);
		mNumber.set(pNumberOfAncoplus);
		mColorCode.set(new ColorCodeDAO(pProductColor));
		mDUO.set(String.valueOf(duoHeight));
		mComment.set(stock.getComment());
		mType.get().validProperty().addListener(this);
		mValid.addListener(mValidationListener);
		
		AShapeAncoPLUSGroundPlan shapeAncoPLUS = ACalculation.makeAncoPLUS(pType, "static_g");
		// No shape for this type: the row stays invalid and its stock gets no position or product
		// object.
		if(shapeAncoPLUS==null) {
			mValid.set(false);
			return;
		}
		PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();
		APosition position = new APosition(properties);
		position.setPositionName(pPositionName);
		position.setBUDown(duoHeight);
		stock.setPosition(position);
		I_AncoProduct ancoPLUS = shapeAncoPLUS.getAncoProduct(0);
		stock.setProductObject(ancoPLUS);
		
		stock.setType(pType);
		
		stock.setMeDiameter(ancoPLUS.getMeD());
		// Measuring type: G for a short type, F for a Schub type on a DECKE_FUNDAMENT ceiling, C
		// otherwise.
		String meType = "C";
		if (AAncoLIGHT.testShortType(pType)) {
			meType = "G";
		} else if (AAncoPLUS.isAncoPLUSSchub(pType) && position.getDecke().equals("DECKE_FUNDAMENT")) {
			// Fremdes Fundament
			meType = "F";
		}
		stock.setMeType(meType);
		ancoPLUS.setMeType(meType);

		AStockList.createAncoplusProductionDrawing(stock, AMeasure.MeasuringType.simple);
		mValid.set(true);
	}

	@Override
	public I_Stock createStock() {
		// Unselected rows produce no stock; callers get null.
		if (!this.isSelected()) {
			return null;
		}
		AStock stock = mStock.get();
		// The backing stock's position is updated in place before the new stock is built from it.
		APosition position = stock.getPosition();
		position.setPositionName(mPositionName.get());
		I_AncoProduct ancoPLUS = (I_AncoProduct) stock.getProductObject();
		AncoplusTypeDAO typeDAO = mType.get();
		ancoPLUS.setTypenBezeichnung(typeDAO.getType());
		position.setBUDown(this.getDUOHeight());
		// A positive DUO height also sets the mounting direction; zero or an unreadable DUO leaves
		// it unchanged.
		if (this.getDUOHeight() > 0) {
			position.getDrawList().setAncoPLUSMountingDirection(true);
		}
		ColorCodeDAO cdDao = mColorCode.get();

		AStock newStock = AStockList.createStockOfAncoplus(position, typeDAO.getType(), ancoPLUS.getH(),
				"STOCK_NOTATION_AP_STATIC", 0, ancoPLUS, mNumber.get(), cdDao.getProductColor(), mComment.get());
		return newStock;
	}

	public void addDUO(HashMap<String, Integer> pDuoList, AStock pParentStock) {
		if (!this.isSelected()) {
			return;
		}
		// The DUO height is read from the parent stock's position, not from this row's DUO text.
		APosition position = pParentStock.getPosition();
		if (position.getBUDown() > 0) {
			String duoType = String.valueOf(position.getBUDown());
			AStockList.addDUO(pDuoList, duoType, (int) pParentStock.getAmount(), pParentStock, position);
		}
	}

	@Override
	public void delete() {
		// Listeners are removed before the properties are nulled; any later call on this object
		// meets null properties.
		mType.get().validProperty().removeListener(this);
		mValid.removeListener(mValidationListener);
		mType.get().delete();
		mColorCode.get().delete();
		
		mSelection = null;
		mPositionName = null;
		mNumber = null;
		mType = null;
		mColorCode = null;
		mDUO = null;
		mComment = null;
		mStock = null;
		mValid = null;
	}
	
	/**
	 * ************************************************************************
	 * 
	 * ChangeListener
	 * 
	 **************************************************************************/
	
	@Override
	public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
		// Cleared first so that becoming valid again fires a true change and the preview
		// refreshes.
		mValid.set(false);
		if (newValue) {
			AStock stock = mStock.get();
			AShapeAncoPLUSGroundPlan shapeAncoPLUS = ACalculation.makeAncoPLUS(this.getType().getType(), "static_g");
			if(shapeAncoPLUS==null) {
				mValid.set(false);
				return;
			}
			APosition position = stock.getPosition();
			// A stock can lack a position, e.g. when the type-string constructor found no shape.
			if (position==null) {
				PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();
				position = new APosition(properties);
				stock.setPosition(position);
			}
			position.setPositionName(this.getPositionName());
			position.setBUDown(this.getDUOHeight());
			
			String type = this.getType().getType();
			I_AncoProduct ancoPLUS = shapeAncoPLUS.getAncoProduct(0);
			stock.setProductObject(ancoPLUS);
			
			stock.setType(this.getType().getType());
			
			stock.setMeDiameter(ancoPLUS.getMeD());
			// Measuring type: G for a short type; for a Schub type F if the type reports a
			// foundation, else B; C otherwise.
			String meType = "C";
			if (AAncoLIGHT.testShortType(type)) {
				meType = "G";
			} else if (AAncoPLUS.isAncoPLUSSchub(type)) {
				if (getType().isFoundation()) {
					meType = "F";
				} else {
					meType = "B";
				}
			}
			stock.setMeType(meType);
			ancoPLUS.setMeType(meType);

			AStockList.createAncoplusProductionDrawing(stock, AMeasure.MeasuringType.simple);
			mValid.set(true);
		} else {
			mValid.set(false);
		}
	}
	
	private class ValidationListener implements ChangeListener<Boolean>{

		private AncoplusDAO mAncoplusDAO = null;
		
		ValidationListener(AncoplusDAO pAncoplusDAO){
			mAncoplusDAO = pAncoplusDAO;
		}
		
		@Override
		public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
			// True shows this row in the preview pane and selects it; false clears the pane and
			// deselects it.
			if (newValue) {
				Globals.getGraphicPreviewPane().showSelectedProduct(mAncoplusDAO);
				mSelection.set(true);
			} else {
				Globals.getGraphicPreviewPane().clearPane();
				mSelection.set(false);
			}
		}
	}

	/**
	 * ************************************************************************
	 * 
	 * Property section
	 * 
	 **************************************************************************/

	private int getDUOHeight() {
		// Five characters: digits after the third, e.g. "xyz40" gives 40. Two characters: the
		// whole text, e.g. "25" gives 25. Null, any other length or non-numeric text gives 0.
		String duo = mDUO.get();
		int duoHeight;
		if (duo != null) {
			if (duo.length() == 5) {
				try {
					duoHeight = Integer.parseInt(duo.substring(3, duo.length()));
					return duoHeight;

				} catch (Exception e) {
					return 0;
				}
			} else if (duo.length() == 2) {
				try {
					duoHeight = Integer.parseInt(duo);
					return duoHeight;

				} catch (Exception e) {
					return 0;
				}
			}
		}
		return 0;
	}



	public APosition getPosition() {
		return mStock.get().getPosition();
	}
	
	@Override
	public boolean isSelected() {
		return mSelection.get();
	}

	public void setSelection(boolean pSelection) {
		mSelection.set(pSelection);
	}

	public BooleanProperty selectionProperty() {
		return mSelection;
	}

	@Override
	public String getPositionName() {
		return mPositionName.get();
	}

	@Override
	public void setPositionName(String pPositionName) {
		mPositionName.set(pPositionName);
	}

	public StringProperty positionNameProperty() {
		return mPositionName;
	}

	@Override
	public void addNumber(int pNumber) {
		int number = mNumber.get();
		mNumber.set(number + pNumber);
	}
	
	@Override
	public int getNumber() {
		return mNumber.get();
	}

	public void setNumber(int pNumber) {
		mNumber.set(pNumber);
	}

	public IntegerProperty numberProperty() {
		return mNumber;
	}

	public AncoplusTypeDAO getType() {
		return mType.get();
	}

	public void setType(AncoplusTypeDAO pType) {
		 mType.set(pType);
	}

	public ObjectProperty<AncoplusTypeDAO> typeProperty() {
		return mType;
	}

	public void setColorCode(ColorCodeDAO pColorCode) {
		mColorCode.set(pColorCode);
	}

	public ColorCodeDAO getColorCode() {
		return mColorCode.get();
	}

	public ObjectProperty<ColorCodeDAO> colorCodeProperty() {
		return mColorCode;
	}

	public String getDUO() {
		return mDUO.get();
	}

	public void setDUO(String pDUO) {
		mDUO.set(pDUO);
	}

	public StringProperty duoProperty() {
		return mDUO;
	}
	
	public String getComment() {
		return mComment.get();
	}

	public void setComment(String pComment) {
		mComment.set(pComment);
	}

	public StringProperty commentProperty() {
		return mComment;
	}
	
	@Override
	public BooleanProperty validProperty() {
		return mValid;
	}

	/**
	 * ************************************************************************
	 * 
	 * Override section
	 * 
	 **************************************************************************/
	
	@Override
	public IDAO clone() {
		// Goes through the copy constructor, so the copy has its own type, stock and listeners.
		return new AncoplusDAO(this);
	}
	
	@Override
	public String toString() {
		// Shows the type string, or an empty string when no type is set.
		AncoplusTypeDAO typeDAO = getType();
		if (typeDAO!=null) {
			return typeDAO.getType();
		}
		return "";
	}

}
