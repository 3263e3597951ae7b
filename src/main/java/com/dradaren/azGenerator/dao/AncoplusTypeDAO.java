package com.dradaren.azGenerator.dao;

import com.dradaren.anco2002.ADatabase.AAncoLIGHT;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.azGenerator.exceptions.TypeParseException;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Observable holder for one anchor product type. The type string and its parts are kept in step:
 * changing a part rebuilds the string, and setting the string parses it back into the parts.
 */
public class AncoplusTypeDAO implements Cloneable {

	private StringProperty mAnchorType = new SimpleStringProperty();

	private IntegerProperty mNumberOfAnchors = new SimpleIntegerProperty();

	private IntegerProperty mAnchorHeight = new SimpleIntegerProperty();

	private StringProperty mTypeSeparator = new SimpleStringProperty();

	private IntegerProperty mAncoplusDistance = new SimpleIntegerProperty();

	private BooleanProperty mFoundation = new SimpleBooleanProperty();

	private StringProperty mType = new SimpleStringProperty();

	private BooleanProperty mValid = new SimpleBooleanProperty();

	private boolean mSchub = false;

	/**
	 * Instantiates a new ancoplus type dao.
	 *
	 * @param pAncoplusTypeDAO the ancoplus type dao
	 */
	public AncoplusTypeDAO(AncoplusTypeDAO pAncoplusTypeDAO) {
		// Copies values only, and no change listeners are attached, so editing a copy's parts does
		// not rebuild its type string. mSchub is not copied and stays false.
		mAnchorType.set(pAncoplusTypeDAO.mAnchorType.get());
		mNumberOfAnchors.set(pAncoplusTypeDAO.mNumberOfAnchors.get());
		mAnchorHeight.set(pAncoplusTypeDAO.mAnchorHeight.get());
		mTypeSeparator.set(pAncoplusTypeDAO.mTypeSeparator.get());
		mAncoplusDistance.set(pAncoplusTypeDAO.mAncoplusDistance.get());
		mFoundation.set(pAncoplusTypeDAO.mFoundation.get());
		mType.set(pAncoplusTypeDAO.mType.get());
		mValid.set(pAncoplusTypeDAO.mValid.get());
	}

	/**
	 * Constructor.
	 *
	 * @param pType the type
	 * @throws TypeParseException the type parse exception
	 */
	public AncoplusTypeDAO(String pType) throws TypeParseException {
		// The type is parsed before the listeners exist, so setting the parts here does not
		// rebuild or overwrite the string just given.
		mType.set(pType);
		mTypeSeparator.set("-");
		if (pType != null) {
			// parse type
			parseAncoplusType();
			buildAncoplusType();
			mType.set(pType);
		}
		// A null type skips parsing, leaving every part at its default and no type string until a
		// part changes.
		addChangeListener();
	}

	/**
	 * Constructor.
	 *
	 * @param pAnchorType         the anchor type
	 * @param pNumberOfAnchors    the number of anchors
	 * @param pAnchorHeight       the anchor height
	 * @param pAncoplusDistance the ancoplus distance
	 */
	public AncoplusTypeDAO(String pAnchorType, int pNumberOfAnchors, int pAnchorHeight, int pAncoplusDistance) {
		mAnchorType.set(pAnchorType);
		mNumberOfAnchors.set(pNumberOfAnchors);
		mAnchorHeight.set(pAnchorHeight);
		mAncoplusDistance.set(pAncoplusDistance);
		mTypeSeparator.set("-");
		// Built before the listeners are attached, so constructing fires no extra rebuilds.
		buildAncoplusType();
		addChangeListener();
	}

	/**
	 * Adds the change listener.
	 */
	private void addChangeListener() {
		mAnchorType.addListener(new ChangeListener<String>() {

			@Override
			public void changed(ObservableValue<? extends String> o, String oldVal, String newVal) {
				buildAncoplusType();
			}
		});
		mFoundation.addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(ObservableValue<? extends Boolean> o, Boolean oldVal, Boolean newVal) {
				buildAncoplusType();
			}
		});
		// One shared listener instance, so buildAncoplusType can detach it by reference while it
		// sets the anchor count.
		mNumberOfAnchors.addListener(mNumberChangeListener);
		mAnchorHeight.addListener(mNumberChangeListener);
		mAncoplusDistance.addListener(mNumberChangeListener);
	}

	/** The change listener. */
	private final ChangeListener<Number> mNumberChangeListener = new ChangeListener<Number>() {

		@Override
		public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
			buildAncoplusType();
		}
	};

	//
	//
	// public methods (getter / setter)
	//
	//

	/**
	 * Delete.
	 */
	public void delete() {
		// Nulls every property, so any later getter, setter or rebuild on this object throws
		// NullPointerException.
		mAnchorType = null;
		mNumberOfAnchors = null;
		mAnchorHeight = null;
		mTypeSeparator = null;
		mAncoplusDistance = null;
		mFoundation = null;
		mType = null;
		mValid = null;
	}

	/**
	 * Gets the anchor type.
	 *
	 * @return the anchor type
	 */
	public String getAnchorType() {
		return mAnchorType.get();
	}

	/**
	 * Sets the anchor type.
	 *
	 * @param pAnchorType the new anchor type
	 */
	public void setAnchorType(String pAnchorType) {
		mAnchorType.set(pAnchorType);
		// The property listener has already rebuilt the type once here; this second call gives the
		// same result.
		buildAncoplusType();
	}

	/**
	 * Anchor type property.
	 *
	 * @return the string property
	 */
	public StringProperty anchorTypeProperty() {
		return mAnchorType;
	}

	/**
	 * Gets the number of anchors.
	 *
	 * @return the number of anchors
	 */
	public int getNumberOfAnchors() {
		return mNumberOfAnchors.get();
	}

	/**
	 * Sets the number of anchors.
	 *
	 * @param pNumberOfAnchors the new number of anchors
	 */
	public void setNumberOfAnchors(int pNumberOfAnchors) {
		mNumberOfAnchors.set(pNumberOfAnchors);
		buildAncoplusType();
	}

	/**
	 * Number of anchors property.
	 *
	 * @return the integer property
	 */
	public IntegerProperty numberOfAnchorsProperty() {
		return mNumberOfAnchors;
	}

	/**
	 * Gets the type separator.
	 *
	 * @return the type separator
	 */
	public String getTypeSeparator() {
		return mTypeSeparator.get();
	}

	/**
	 * Sets the type separator.
	 *
	 * @param pTypeSeparator the new type separator
	 */
	public void setTypeSeparator(String pTypeSeparator) {
		// Not read by buildAncoplusType or parseAncoplusType, which always use a literal '-', so
		// this changes no type string.
		mTypeSeparator.set(pTypeSeparator);
	}

	/**
	 * Type separator property.
	 *
	 * @return the string property
	 */
	public StringProperty typeSeparatorProperty() {
		return mTypeSeparator;
	}

	/**
	 * Gets the anchor height.
	 *
	 * @return the anchor height
	 */
	public int getAnchorHeight() {
		return mAnchorHeight.get();
	}

	/**
	 * Sets the anchor height.
	 *
	 * @param pAnchorHeight the new anchor height
	 */
	public void setAnchorHeight(int pAnchorHeight) {
		mAnchorHeight.set(pAnchorHeight);
		buildAncoplusType();
	}

	/**
	 * Anchor height property.
	 *
	 * @return the integer property
	 */
	public IntegerProperty anchorHeightProperty() {
		return mAnchorHeight;
	}

	/**
	 * Gets the ancoplus distance.
	 *
	 * @return the ancoplus distance
	 */
	public int getAncoplusDistance() {
		return mAncoplusDistance.get();
	}

	/**
	 * Sets the ancoplus distance.
	 *
	 * @param pAncoplusDistance the new ancoplus distance
	 */
	public void setAncoplusDistance(int pAncoplusDistance) {
		mAncoplusDistance.set(pAncoplusDistance);
		buildAncoplusType();
	}

	/**
	 * Ancoplus distance property.
	 *
	 * @return the integer property
	 */
	public IntegerProperty ancoplusDistanceProperty() {
		return mAncoplusDistance;
	}

	/**
	 * Checks if is foundation.
	 *
	 * @return true, if is foundation
	 */
	public boolean isFoundation() {
		return mFoundation.get();
	}

	/**
	 * Sets the foundation.
	 *
	 * @param pFoundation the new foundation
	 */
	public void setFoundation(boolean pFoundation) {
		mFoundation.set(pFoundation);
		buildAncoplusType();
	}

	/**
	 * Foundation property.
	 *
	 * @return the boolean property
	 */
	public BooleanProperty foundationProperty() {
		return mFoundation;
	}

	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public String getType() {
		return mType.get();
	}

	/**
	 * Sets the type.
	 *
	 * @param pType the new type
	 * @throws TypeParseException the type parse exception
	 */
	public void setType(String pType) throws TypeParseException {
		// Parsing sets the part properties, and their listeners rebuild mType from the parts. The
		// stored string can therefore come out re-formatted, for example with zero padding.
		mType.set(pType);
		parseAncoplusType();
	}

	/**
	 * Type property.
	 *
	 * @return the string property
	 */
	public StringProperty typeProperty() {
		return mType;
	}

	/**
	 * Gets the valid.
	 *
	 * @return the valid
	 */
	public boolean isValid() {
		return mValid.get();
	}

	/**
	 * Sets the valid.
	 *
	 * @param pValid the new valid
	 */
	public void setValid(boolean pValid) {
		mValid.set(pValid);
	}

	/**
	 * Valid property.
	 *
	 * @return the boolean property
	 */
	public BooleanProperty validProperty() {
		return mValid;
	}

	/**
	 * Sets the schub type.
	 *
	 * @param pAncoplusDistance the ancoplus distance
	 * @param pFoundation     the foundation
	 * @throws TypeParseException the type parse exception
	 */
	public void setSchubType(int pAncoplusDistance, boolean pFoundation) throws TypeParseException {
		mAncoplusDistance.set(pAncoplusDistance);
		mFoundation.set(pFoundation);
		// mSchub is set only when the parsed type has a second '-'. A short type or a type with
		// one '-' leaves it unchanged.
		parseAncoplusType();
	}

	/**
	 * Checks if is schub.
	 *
	 * @return true, if is schub
	 */
	public boolean isSchub() {
		return mSchub;
	}

	//
	//
	// private methods
	//
	//

	/**
	 * Builds the ancoplus type.
	 */
	private void buildAncoplusType() {
		// Rebuilds mType from the parts and sets the valid flag. A null anchor type is written as
		// "?" and makes the result invalid.
		String type = null;
		boolean isValid = true;
		// Cleared first, so code that observes the nested property changes below sees the type as
		// invalid until the final set.
		mValid.set(false);

		mSchub = false;
		String anchorType = getAnchorType();
		if (anchorType == null) {
			anchorType = "?";
			isValid = false;
		} else if (AAncoPLUS.isAncoPLUSSchub(anchorType)) {
			mSchub = true;
		} else {
			// Non-schub types carry no distance or foundation. These sets fire the listeners and
			// rebuild the type again before this call continues.
			mFoundation.set(false);
			mAncoplusDistance.set(0);
		}

		if (AAncoLIGHT.testShortType(anchorType)) {
			// The short type sets its own anchor count. The listener is detached so this set does
			// not start a rebuild inside the rebuild.
			mNumberOfAnchors.removeListener(mNumberChangeListener);
			mNumberOfAnchors.set(AAncoLIGHT.getAnchorCount(anchorType));
			mNumberOfAnchors.addListener(mNumberChangeListener);
			if (AAncoLIGHT.testHeight(getAnchorHeight())) {
				// For example, anchor type "X" with height 12 gives "X12".
				type = String.format("%s%d", anchorType, getAnchorHeight());
			} else {
				type = String.format("%s???", anchorType);
				isValid = false;
			}
		} else {
			if (mNumberOfAnchors.get() <= 0) {
				isValid = false;
			}
			if (mAnchorHeight.get() <= 0) {
				isValid = false;
			}
			if (mSchub) {
				if (mAncoplusDistance.get() <= 0) {
					isValid = false;
				}
				// For example, "A", 2 anchors, height 150, distance 30, with foundation gives
				// "A2-0150-030F".
				type = String.format("%s%d-%04d-%03d%s", anchorType, getNumberOfAnchors(), getAnchorHeight(), getAncoplusDistance(),
					isFoundation() ? "F" : "");
			} else {
				type = String.format("%s%d-%04d", anchorType, getNumberOfAnchors(), getAnchorHeight());
			}
		}

		mType.set(type);
		mValid.set(isValid);
	}

	/**
	 * Parses the ancoplus type.
	 *
	 * @throws TypeParseException the type parse exception
	 */
	private void parseAncoplusType() throws TypeParseException {
		// Expected forms: a short type with no '-', "<letters><count>-<height>", or
		// "<letters><count>-<height>-<distance>[F]". Non-numeric parts throw NumberFormatException
		// rather than TypeParseException.
		String type = getType();
		if ((type == null) || (type.isEmpty())) {
			mAnchorType.set("");
			throw new TypeParseException("no product type specified");
		}
		// With no '-' the whole string is a short type, read entirely through AAncoLIGHT, and the
		// foundation flag is left as it was.
		int index2 = type.indexOf('-');
		if (index2 < 0) {
			// short type
			mAnchorType.set(AAncoLIGHT.getShortType(type));
			mNumberOfAnchors.set(AAncoLIGHT.getAnchorCount(type));
			mAnchorHeight.set(AAncoLIGHT.getHeight(type));
			mAncoplusDistance.set(0);
			return;
		}
		int index1 = -1;
		for (int ii = 0; ii < index2; ii++) {
			char c = type.charAt(ii);
			if (Character.isDigit(c)) {
				index1 = ii;
				break;
			}
		}
		// The prefix must be non-empty. A leading digit, or no digit before the first '-', is
		// rejected.
		if (index1 > 0) {
			String anchorType = type.substring(0, index1);
			mAnchorType.set(anchorType);

			int numberOfAnchors = Integer.parseInt(type.substring(index1, index2));
			// A zero or negative count clears the anchor type and returns without throwing. Height
			// and distance keep their old values.
			if (numberOfAnchors <= 0) {
				mAnchorType.set(null);
				return;
			}
			mNumberOfAnchors.set(numberOfAnchors);

			String rest = type.substring(index2 + 1);
			int index3 = rest.indexOf("-");
			if (index3 < 0) {
				mSchub = false;
				mAnchorHeight.set(Integer.parseInt(rest));
			} else {
				mSchub = true;
				mAnchorHeight.set(Integer.parseInt(rest.substring(0, index3)));
				// A trailing 'F' in either case marks a foundation and is cut off before the
				// distance is parsed.
				if (type.toUpperCase().charAt(type.length() - 1) == 'F') {
					mAncoplusDistance.set(Integer.parseInt(rest.substring(index3 + 1, rest.length() - 1)));
					mFoundation.set(true);
				} else {
					mAncoplusDistance.set(Integer.parseInt(rest.substring(index3 + 1)));
					mFoundation.set(false);
				}
			}
		} else {
			mAnchorType.set(null);
			throw new TypeParseException("invalid product type");
		}
	}

	/**
	 * Clone.
	 *
	 * @return the ancoplus type dao
	 */
	@Override
	public AncoplusTypeDAO clone() {
		return new AncoplusTypeDAO(this);
	}

	/**
	 * To String.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		return mType.get();
	}

}
