/*
 * Keeps one editable row for a product held in an AStock whose product object is an AStahlpilz,
 * with every field a JavaFX property that can be bound to. Edits to the type, and to foundation or
 * foot height through touchType, run changed(). changed() pushes the properties into the stock,
 * checks it with the model's testZEUS and redraws. The outcome lands in mValid, whose
 * ValidationListener shows or clears the graphic preview and sets the selection to match.
 * createStock and createAdditionalStock read the same properties to build output stocks, for
 * selected rows only, and after delete() the object can no longer be used.
 */
package com.dradaren.azGenerator.dao;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.azGenerator.model.AZGeneratorModel;
import com.dradaren.azGenerator.properties.dao.PropertiesDAO;
import com.dradaren.azGenerator.util.Globals;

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
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

public class ZeusDAO implements IDAO, Cloneable, ChangeListener<String>
{
    private BooleanProperty                         mSelection    = new SimpleBooleanProperty();
    private StringProperty                          mPositionName = new SimpleStringProperty();
    private IntegerProperty                         mNumber       = new SimpleIntegerProperty();
    private StringProperty                          mType         = new SimpleStringProperty();
    private BooleanProperty                         mFoundation   = new SimpleBooleanProperty();
    private IntegerProperty                         mFootHeight   = new SimpleIntegerProperty();
    private ObjectProperty<ZeusOpeningDAO>          mOpening      = new SimpleObjectProperty<>();
    private StringProperty                          mComment      = new SimpleStringProperty();
    private ObjectProperty<AStock>                  mStock        = new SimpleObjectProperty<>();
    /**
     * Drives the preview through mValidationListener; a JavaFX change listener fires only when the
     * value actually flips, which is why changed() first sets it false.
     */
    private BooleanProperty                         mValid        = new SimpleBooleanProperty();

    /**
     * One listener instance per object, so delete() can remove exactly the one that every
     * constructor added.
     */
    private final ValidationListener                mValidationListener = new ValidationListener(this);

    private class ValidationListener implements ChangeListener<Boolean>
    {
        private ZeusDAO mZeusDAO = null;

        ValidationListener(final ZeusDAO pZeusDAO)
        {
            mZeusDAO = pZeusDAO;
        }

        /**
         * Runs on each flip of mValid: true shows this object in the preview pane and selects it,
         * false clears the pane and deselects it, so a row that fails testZEUS drops out of
         * createStock.
         */
        @Override
        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue)
        {
            if (newValue)
            {
                Globals.getGraphicPreviewPane().showSelectedProduct(mZeusDAO);
                mSelection.set(true);
            }
            else
            {
                Globals.getGraphicPreviewPane().clearPane();
                mSelection.set(false);
            }
        }
    }

    /**
     * Copy constructor used by clone(); it stores a clone of the opening and of the stock, so the
     * source's opening and stock must be non-null. Listeners are added only after all values are
     * set, so copying fires neither changed() nor the preview.
     */
    public ZeusDAO(final ZeusDAO pZeusDAO)
    {
        mSelection.set(pZeusDAO.mSelection.get());
        mPositionName.set(pZeusDAO.mPositionName.get());

        mNumber.set(pZeusDAO.mNumber.get());
        mType.set(pZeusDAO.mType.get());

        mFoundation.set(pZeusDAO.mFoundation.get());
        mFootHeight.set(pZeusDAO.mFootHeight.get());

        mOpening.set(pZeusDAO.mOpening.get().clone());

        mComment.set(pZeusDAO.mComment.get());

        mStock.set((AStock)pZeusDAO.mStock.get().clone());

        mValid.set(pZeusDAO.mValid.get());

        mType.addListener(this);
        mValid.addListener(mValidationListener);
    }

    /**
     * Blank row: empty type, no foundation, a new position named pPositionName and no product
     * object yet; changed() creates the AStahlpilz once a non-empty type is set. mValid starts
     * false, so setting it false fires nothing.
     */
    public ZeusDAO(final String pPositionName)
    {
        final AStock        stock      = new AStock();

        mStock.set(stock);
        mPositionName.set(pPositionName);
        mType.set("");
        mFoundation.set(false);
        mOpening.set(new ZeusOpeningDAO());
        mType.addListener(this);
        mValid.addListener(mValidationListener);

        final PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();
        final APosition     position   = new APosition(properties);

        position.setPositionName(pPositionName);
        stock.setPosition(position);
        mValid.set(false);
    }

    /**
     * Wraps an existing stock. The type is set before the type listener is added, so no rebuild
     * runs here and the drawing is made directly below. Only an AStahlpilz product object sets
     * foundation, foot height and opening.
     */
    public ZeusDAO(final AStock pStock)
    {
        final APosition position = pStock.getPosition();

        mStock.set(pStock);
        mPositionName.set(position.getPositionName());
        mType.set(pStock.getType());
        mNumber.set((int)pStock.getAmount());
        mType.addListener(this);
        mValid.addListener(mValidationListener);

        final Object productObject = pStock.getProductObject();
        if (productObject != null)
        {
            if (productObject instanceof AStahlpilz)
            {
                final AStahlpilz zeus = (AStahlpilz)productObject;

                mFoundation.set(zeus.isFoundation());
                if (isFoundation())
                {
                    final int hp = zeus.getUNP();
                    final int cup = position.getCUP();
                    final int dO = position.getDO();

                    // Inverse of the DO formula in createStock: with DO 1000, CUP 50 and UNP 200
                    // the foot height is 1000 - 50 - 200 = 750.
                    final int footHeight = dO - cup - hp;
                    mFootHeight.set(footHeight);
                }
                else
                {
                    mFootHeight.set(0);
                }
                mOpening.set(new ZeusOpeningDAO(zeus.getOpeningDiameter(), zeus.getOpeningLength()));

                // Drops element 6 of the draw list before making the production drawing, the same
                // pair of steps changed() uses.
                position.getDrawList().deleteElement(6);
                AStockList.createZeusProductionDrawing(pStock, AMeasure.MeasuringType.simple);
            }
        }
        // Flips mValid from false to true after the listener is attached, so the preview shows
        // this stock and the row becomes selected.
        mValid.set(true);
    }

    /**
     * Builds a row from given values and checks the type at once with testZEUS; unlike the AStock
     * constructor it makes no drawing. A failed check prints the error and leaves mValid false, so
     * no preview or selection happens.
     */
    public ZeusDAO(final String pPositionName, final String pType, final int pNumber, final boolean pFoundation, final int pFootHeight)
    {
        final AStock stock = new AStock();

        mStock.set(stock);
        mPositionName.set(pPositionName);
        mType.set(pType);
        mNumber.set(pNumber);
        mFoundation.set(pFoundation);
        mFootHeight.set(pFootHeight);
        mOpening.set(new ZeusOpeningDAO());
        mType.addListener(this);
        mValid.addListener(mValidationListener);

        final PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();
        final APosition position = new APosition(properties);

        position.setPositionName(pPositionName);
        final AStahlpilz zeus = new AStahlpilz();
        zeus.setTyp(pType);

        stock.setPosition(position);
        stock.setProductObject(zeus);
        stock.setType(pType);

        final AZGeneratorModel model = (AZGeneratorModel)ALibGlobals.getModel();
        final boolean          isOK  = model.testZEUS(stock);

        if (!isOK)
        {
            System.out.println("ZeusDAO.ZeusDAO() invalid zeus type: " + zeus.getErrorMessage());
            mValid.set(false);
            return;
        }
        mValid.set(true);
    }

    /**
     * Returns null for unselected rows. Otherwise it writes the current name, type, opening and
     * foundation into the AStahlpilz held by mStock and builds a new stock from it through
     * AStockList, with the amount taken from mNumber. An empty or null type shows a dialog and
     * also returns null.
     */
    @Override
    public I_Stock createStock()
    {
        if (!isSelected())
        {
            return null;
        }
        final AStock        stock    = mStock.get();
        final APosition     position = stock.getPosition();

        position.setPositionName(mPositionName.get());

        final AStahlpilz zeus = (AStahlpilz)stock.getProductObject();

        final String type = mType.get();
        if ((type != null) && (!type.isEmpty()))
        {
            zeus.setTyp(mType.get());
            final ZeusOpeningDAO openingDAO = mOpening.get();

            zeus.setOpeningDiameter(openingDAO.getDiameter());
            zeus.setOpeningLength(openingDAO.getLength());

            if (isFoundation())
            {
                position.setDecke("DECKE_FUNDAMENT");
                zeus.setFoundation(true);
                final int footHeight = mFootHeight.get();
                // Recomputes DO from the foot height: foot height 750, UNP 200 and CUP 50 give DO
                // 1000, matching the AStock constructor's inverse.
                position.setDO(footHeight + zeus.getUNP() + position.getCUP());
            }
            else
            {
                position.setDecke("DECKE_FLACH");
                zeus.setFoundation(false);
            }

            final AStock newStock = AStockList.createStockOfZeus(zeus, position, mComment.get());
            newStock.setAmount(mNumber.get());
            newStock.setNotation("STOCK_NOTATION_SP");

            return newStock;
        }

        final String msg = String.format("Position %s: ZEUS type is not defined", position.getPositionName());
        final Alert alert = new Alert(Alert.AlertType.CONFIRMATION,msg,ButtonType.CANCEL);

        alert.showAndWait();

        return null;
    }

    /**
     * Gives the extra foot stock for a selected foundation row with a positive foot height, placed
     * at the parent stock's position; every other case, including a zero or negative foot height,
     * yields null.
     */
    public I_Stock createAdditionalStock(final AStock pParentStock)
    {
        if (!isSelected())
        {
            return null;
        }
        final APosition position = pParentStock.getPosition();

        if (isFoundation())
        {
            final int footHeight = mFootHeight.get();
            if (footHeight > 0)
            {
                return AStockList.createStockOfZeusFoot(footHeight,pParentStock,position);
            }
        }
        return null;
    }

    /**
     * Rebuilds the stock from the properties on each type change and on touchType. mValid is set
     * false first so the final set(true) is a real flip that refreshes the preview. An empty or
     * null type zeroes the opening and stays invalid; otherwise a missing product object or
     * position is created, the properties are copied in and testZEUS decides, and on success the
     * drawing is recreated. It reads mType rather than newValue, which agree because JavaFX calls
     * listeners after the value is stored.
     */
    @Override
    public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue)
    {
        System.out.println("ZeusDAO.changed(): " + newValue);

        mValid.set(false);
        final AStock       stock = mStock.get();
        AStahlpilz          zeus = (AStahlpilz)stock.getProductObject();
        APosition          position = stock.getPosition();

        if ((newValue == null) || (newValue.isEmpty()))
        {
            final ZeusOpeningDAO openingDAO = mOpening.get();

            openingDAO.setDiameter(0);
            openingDAO.setLength(0);
            if (zeus != null)
            {
                zeus.setOpeningDiameter(openingDAO.getDiameter());
                zeus.setOpeningLength(openingDAO.getLength());
            }
            mValid.set(false);
            return;
        }
        else
        {
            if (zeus == null)
            {
                zeus = new AStahlpilz();
            }
            if (position == null)
            {
                final PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();

                position = new APosition(properties);
                stock.setPosition(position);
            }
            position.setPositionName(mPositionName.get());
            zeus.setTyp(mType.get());
            stock.setPosition(position);
            stock.setProductObject(zeus);
            stock.setType(zeus.getTyp());
            final ZeusOpeningDAO openingDAO = mOpening.get();

            zeus.setOpeningDiameter(openingDAO.getDiameter());
            zeus.setOpeningLength(openingDAO.getLength());

            zeus.setFoundation(mFoundation.get());
            if (mFoundation.get())
            {
                // Same DO formula as in createStock, so the check and the drawing use the
                // foundation height.
                position.setDO(mFootHeight.get()+position.getCUP()+zeus.getUNP());
            }
            final AZGeneratorModel model = (AZGeneratorModel)ALibGlobals.getModel();
            final boolean          isOK  = model.testZEUS(stock);

            if (!isOK)
            {
                System.out.println("ZeusDAO.ZeusDAO() invalid zeus type: " + zeus.getErrorMessage());
                mValid.set(false);
                return;
            }

            position.getDrawList().deleteElement(6);

            AStockList.createZeusProductionDrawing(stock, AMeasure.MeasuringType.simple);
        }

        mValid.set(true);
    }

    

    /**
     * Removes both listeners first, while the fields still exist, then deletes the opening and
     * nulls every property; later calls that read a property then fail with a
     * NullPointerException.
     */
    @Override
    public void delete()
    {
        mType.removeListener(this);
        mValid.removeListener(mValidationListener);

        mOpening.get().delete();
        mSelection    = null;
        mPositionName = null;
        mNumber       = null;
        mType         = null;
        mFoundation   = null;
        mFootHeight   = null;
        mOpening      = null;
        mComment      = null;
        mStock        = null;
        mValid        = null;
    }

    /**
     * Runs changed() again with the current type, so that a rebuild happens even when the type
     * text is the same. This forces a rebuild after a foundation or foot-height edit.
     */
    private void touchType()
    {
        final String type = mType.get();
        changed(mType, type, type);
    }

    

    /**
     * Reads through to the stock, so it reflects whatever position changed() created or replaced.
     */
    public APosition getPosition()
    {
        return mStock.get().getPosition();
    }

    @Override
    public boolean isSelected()
    {
        return mSelection.get();
    }

    public void setSelection(boolean pSelection)
    {
        mSelection.set(pSelection);
    }

    public BooleanProperty selectionProperty()
    {
        return mSelection;
    }

    @Override
    public String getPositionName()
    {
        return mPositionName.get();
    }

    @Override
    public void setPositionName(String pPositionName)
    {
        mPositionName.set(pPositionName);
    }

    public StringProperty positionNameProperty()
    {
        return mPositionName;
    }

    public String getType()
    {
        return mType.get();
    }

    /**
     * Setting null first makes the next set a real change even when pType equals the current type,
     * so changed() runs for any non-null pType. When the current type is non-null, the null step
     * itself runs changed() with null, zeroing the opening and invalidating before the real
     * rebuild.
     */
    public void setType(String pType)
    {
        System.out.println("ZeusDAO.setType(): " + pType);

        mType.set(null);
        mType.set(pType);
    }

    public StringProperty typeProperty()
    {
        return mType;
    }

    /**
     * Adds to the count rather than replacing it: 3 plus 2 gives 5, and a negative pNumber lowers
     * it.
     */
    @Override
    public void addNumber(int pNumber)
    {
        int number = mNumber.get();

        mNumber.set(number + pNumber);
    }

    @Override
    public int getNumber()
    {
        return mNumber.get();
    }

    public void setNumber(int pNumber)
    {
        mNumber.set(pNumber);
    }

    public IntegerProperty numberProperty()
    {
        return mNumber;
    }

    public boolean isFoundation()
    {
        return mFoundation.get();
    }

    /**
     * Triggers a rebuild through touchType so DO and validity follow the new flag.
     */
    public void setFoundation(boolean pFoundation)
    {
        mFoundation.set(pFoundation);
        touchType();
    }

    public BooleanProperty foundationProperty()
    {
        return mFoundation;
    }

    public int getFootHeight()
    {
        return mFootHeight.get();
    }

    /**
     * Also rebuilds through touchType; the height only enters DO when the row is a foundation.
     */
    public void setFootHeight(int pFootHeight)
    {
        mFootHeight.set(pFootHeight);
        touchType();
    }

    public IntegerProperty footHeightProperty()
    {
        return mFootHeight;
    }

    public ZeusOpeningDAO getOpening()
    {
        return mOpening.get();
    }

    /**
     * Unlike foundation and foot height, a new opening does not rerun changed(); it reaches the
     * product object at the next rebuild or createStock.
     */
    public void setOpening(ZeusOpeningDAO pOpening)
    {
        mOpening.set(pOpening);
    }

    public ObjectProperty<ZeusOpeningDAO> openingProperty()
    {
        return mOpening;
    }

    public String getComment()
    {
        return mComment.get();
    }

    public void setComment(String pComment)
    {
        mComment.set(pComment);
    }

    public StringProperty commentProperty()
    {
        return mComment;
    }

    @Override
    public BooleanProperty validProperty()
    {
        return mValid;
    }

    /**
     * Goes through the copy constructor, so the result has its own listeners and cloned opening
     * and stock.
     */
    @Override
    public IDAO clone()
    {
        return new ZeusDAO(this);
    }

    /**
     * Gives the type, or an empty string while no type is set.
     */
    @Override
    public String toString()
    {
        final String type = getType();

        if (type != null)
        {
            return type;
        }
        return "";
    }
}
