/*
 * Turns focus, key and spinner events from the project's input fields into changes on the current
 * position, then starts the matching recalculation or redraw. When a field's focus is lost,
 * evaluateField picks a case by field id, bounds the entered value, writes it to mPosition and
 * sets flags for load, dimension, column size, name/number or manual entry. After the switch those
 * flags choose how the main frame, or in the properties window the properties model, is refreshed.
 * keyPressed sets the listener's changed flag on the first typed character so results can be shown
 * as outdated, and evaluateField clears it again at its end. focusGained and focusLost draw the
 * focused field's dimension line, switch the msd message and, for ETA with the wall-end module,
 * pass d-eff and hm to the module by reflection; setGUI or the properties-model constructor must
 * come before fields are evaluated.
 */
package com.dradaren.anco2002;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.control.ALibFocusListener;
import ch.aliter.jALib.swing.ASpinner;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AProperties.model.APropertiesModel;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AReinforcementListWindow;
import com.dradaren.anco2002.gui.ASettingsPanel;
import com.dradaren.anco2002.model.AModel;
import com.dradaren.anco2002.util.CalculationModule;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *	Description:  Implements FocusListener for project.<p>
 */
public class AFocusListener extends ALibFocusListener implements ChangeListener, ADefines
{
   public static final String className = "AFocusListener";

   /**
    * Position that evaluated values are written to; while it is null, evaluateField takes it from
    * the project node in ALibGlobals, and setPosition replaces it.
    */
   private APosition      mPosition = null;
   /**
    * Gives the access key that decides the hm minimum and stores the expert setting, which is
    * saved at once.
    */
   private AProperties    mProperties = null;

   /**
    * Main window; when it is set, evaluateField refreshes through it, otherwise through
    * mPropertiesModel. Set by setGUI.
    */
   public AMainFrameGUI   mMainFrameGUI = null;

   /**
    * Set only by the properties-window constructor; when non-null, bu top and bu down edits count
    * as dimension changes and the properties-window refresh path is used.
    */
   private APropertiesModel  mPropertiesModel = null;
   private String         mOriginalLanguage = null;

   /**
    * Reset at the start of every evaluateField call and read through getMsdxyInputFlag, so it
    * describes only the most recently evaluated field.
    */
   private boolean        mMsdxyInput = false;  // set when one of the msd fields has been evaluated


   /**
    * Constructor for the properties window: the AProperties object is both the position being
    * edited and the property store, so edited values land directly in the properties.
    */
   public AFocusListener(APropertiesModel pPropertiesModel, AProperties pProperties)
   {
      super();
      mPropertiesModel = pPropertiesModel;
      mPosition = pProperties;
      mProperties = pProperties;
   }

   /**
    * Constructor for a view that edits a separate position; mPropertiesModel stays null, so the
    * properties-window branch of evaluateField is not taken.
    */
   public AFocusListener(APosition pPosition, AProperties pProperties)
   {
      super();
      mPosition = pPosition;
      mProperties = pProperties;
   }

   /**
    * Must be called before main-window fields are evaluated, because several cases and both focus
    * handlers call methods on this frame.
    */
   public void setGUI(AMainFrameGUI pMainFrameGUI)
   {
      mMainFrameGUI = pMainFrameGUI;
   }

   /** The field id of the field that has (or last had) the focus, 0 before any field had it. */
   public int getCurrentFocus()
   {
      return mCurrentFocus == null ? 0 : mCurrentFocus.getFieldID();
   }

   /**
    *  Deletes the selected graphic element
    */
   protected boolean actionDelete()
   {
      // Needs setGUI to have been called; the boolean result is the frame's own result.
      return mMainFrameGUI.deleteGraphicElement();
   }

   /**
    *  Actions fuer Applikation bei Escape
    */
   protected boolean actionEscape()
   {
      // Needs setGUI to have been called; the result is passed on from the frame unchanged.
      return mMainFrameGUI.escapeGraphicAction();
   }

   /**
     * reads and evaluates the value of a field when it loses the focus
     */
   protected void evaluateField(AInputField pField)
   {
      // A case sets only the flags that apply to it. After the switch they are tested in the order
      // load, dimension, name/number, manual entry, so a load change outranks every other kind.
      boolean  changedLoad    = false;
      boolean  changedDimension = false;
      boolean  changedColumnSize = false;
      boolean  changedNameOrNumber = false;
      // Starts true, so an update may choose a new plan. Cases that edit a value drawn as a
      // dimension line set it false so the update keeps the current plan.
      boolean  changePlan     = true;
      boolean  manualEntry    = false;
      // Scale between displayed length values and stored integers. It is read from the text
      // resource FAKTOR_MASS on each call and falls back to 1 if that text is not a number; with
      // factor 10, an entry of 25.5 is stored as 255.
      int      massFaktor     = 1;
      int      intValue       = 0;
      double   doubleValue    = 0;
      AModel   model          = null;

      try
      {
         massFaktor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
      }
      catch(NumberFormatException nex)
      {
         massFaktor = 1;
      }
      // Binds the position to the project node when neither the constructor nor setPosition
      // supplied one.
      if(mPosition == null)
         mPosition = (APosition) ALibGlobals.getProjectNode();

      try
      {
         // Cleared first, so it is true after this call only if one of the three msd cases ran.
         mMsdxyInput = false;

         int theFieldID = pField.getFieldID();

         switch(theFieldID)
         {
            // Returns at once, so the calculation-module call and the changed handling after the
            // switch are skipped. The name goes straight to the subposition list and the support
            // panel; outside the main window nothing is stored.
            case FOCUS_POSITION_NAME:   // position name
                  String posName = pField.getStringValueWhenFocusLost();
                  if(mMainFrameGUI != null)  // in main window
                  {
                     mPosition.setNewPositionName(posName);
                     mMainFrameGUI.setNewSubpositionName(posName);
                     mMainFrameGUI.mSupportPanel.setFields();
                     changedNameOrNumber = true;
                  }
                  return;

            // Unlike the position name this case breaks, so the common refresh after the switch
            // runs; the name is stored only when a main window is set.
            case FOCUS_POSITION_NAME_CUSTOMER:   // customer position name
                  String customerPositionName = pField.getStringValueWhenFocusLost();
                  if(mMainFrameGUI != null)  // in main window
                  {
                     mPosition.setCustomerPositionName(customerPositionName);
                     changedNameOrNumber = true;
                  }
                  break;

            // Bounds the count to 1..100000 and writes a bounded value back into the field so the
            // user sees it; for example 0 or -5 becomes 1 and 250000 becomes 100000.
            case FOCUS_SUPPORT_NUMBER:   // number of supports
                  System.out.println("AFocusListener.evaluateField() support_number");
                  boolean  boolValue = false;

                  intValue = pField.getIntegerValueWhenFocusLost();
                  if(intValue > 100000)
                  {
                     intValue = 100000;
                     boolValue = true;
                  }
                  else if(intValue <= 0)
                  {
                     intValue = 1;
                     boolValue = true;
                  }
                  if(boolValue)
                     pField.setValue(intValue);
                  mPosition.setNumberOfSupports(Math.max(intValue, 1));  // at least 1
                  changedNameOrNumber = true;
                  // Without Shift, focus moves to the field with id 4. The case then returns and
                  // skips the calculation module and the common refresh.
                  if(isShiftKeyDown() == false)
                     setFocus(4);
                  return;

            // qr is stored with a lower bound of 2, so an entry of 0 becomes 2; with Shift held,
            // focus moves to the field with id 5.
            case FOCUS_LOAD_QR:  // qr
                  intValue = pField.getIntegerValueWhenFocusLost();
                  mPosition.setQR(Math.max(intValue, 2));
                  changedLoad = true;
                  if(isShiftKeyDown())
                     setFocus(5);
                  break;

            // The lower bound depends on the slab type: 0 for DECKE_FLACH, otherwise 1, so an
            // entry of 0 on any other slab is stored as 1.
            case FOCUS_LOAD_Q:  // q, a flat slab allows 0
                  intValue = pField.getIntegerValueWhenFocusLost();
                  if(mPosition.getDecke().equals("DECKE_FLACH"))
                     mPosition.setQ(Math.max(intValue, 0));
                  else
                     mPosition.setQ(Math.max(intValue, 1));
                  changedLoad = true;
                  break;

            // beta is stored as a double without a bound and always counts as a load change.
            case FOCUS_LOAD_BETA:  // beta
                  doubleValue = pField.getDoubleValueWhenFocusLost();
                  mPosition.setBeta(doubleValue);
                  changedLoad = true;
                  break;

            // The five general reinforcement inputs are stored by the model under index 0. The
            // model's return value, not a comparison here, decides whether the load counts as
            // changed.
            case FOCUS_LOAD_UG_PERCENT:
            case FOCUS_LOAD_UG_NUMBER:
            case FOCUS_LOAD_UG_DIAMETER:
            case FOCUS_LOAD_UG_DISTANCE:
            case FOCUS_LOAD_UG_CROSS_SECTION:
                  model = AGlobals.getModel();
                  changedLoad = model.saveReinforcement(mPosition, pField, 0);
               break;

            // Same as the general reinforcement group, stored by the model under index 1 for the x
            // direction.
            case FOCUS_LOAD_UG_PERCENTX:
            case FOCUS_LOAD_UG_NUMBERX:
            case FOCUS_LOAD_UG_DIAMETERX:
            case FOCUS_LOAD_UG_DISTANCEX:
            case FOCUS_LOAD_UG_CROSS_SECTIONX:
                  model = AGlobals.getModel();
                  changedLoad = model.saveReinforcement(mPosition, pField, 1);
               break;

            // Same again, under index 2 for the y direction.
            case FOCUS_LOAD_UG_PERCENTY:
            case FOCUS_LOAD_UG_NUMBERY:
            case FOCUS_LOAD_UG_DIAMETERY:
            case FOCUS_LOAD_UG_DISTANCEY:
            case FOCUS_LOAD_UG_CROSS_SECTIONY:
                  model = AGlobals.getModel();
                  changedLoad = model.saveReinforcement(mPosition, pField, 2);
               break;

            // Scaled, truncated toward zero and bounded below by 0. In the properties window this
            // counts as a dimension change that refreshes the dimension fields; elsewhere it
            // counts as a load change with a full recalculation.
            case FOCUS_LOAD_BUTOP:  // bu top
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               mPosition.setBUTop(Math.max(intValue, 0));
               if(mPropertiesModel != null)
                  changedDimension = true;
               else
                  changedLoad = true;
               break;

            // Same scaling, bound and flag choice as bu top.
            case FOCUS_LOAD_BUDOWN:  // bu down
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               mPosition.setBUDown(Math.max(intValue, 0));
               if(mPropertiesModel != null)
                  changedDimension = true;
               else
                  changedLoad = true;
               break;

            // ef stays a double with a lower bound of 1, so 0.5 is stored as 1.
            case FOCUS_LOAD_EF:  // ef
               doubleValue = pField.getDoubleValueWhenFocusLost();
               mPosition.setEF(Math.max(doubleValue, 1));
               changedLoad = true;
               break;

            // Processed only when the value differs from the stored mdx, so leaving the field
            // unchanged starts no recalculation.
            case FOCUS_LOAD_MDX:  // mdx
               intValue = pField.getIntegerValueWhenFocusLost();
               if(intValue != mPosition.getMdx())
               {
                  //   if position is LAGE_ECK or LAGE_WAND or LAGE_ESECK mdx may not be negative
                  if(mPosition.getLage().equals("LAGE_ECK") || mPosition.getLage().equals("LAGE_WAND") || mPosition.getLage().equals("LAGE_ESECK"))
                  {
                     // For these locations every minus sign is stripped from the text and the
                     // value is read again, so -250 is stored as 250. keyReleased reacts only to
                     // the minus key, and this step also catches a sign that got into the text any
                     // other way.
                     String mdx = pField.getText();
                     pField.setText(mdx.replaceAll("-", ""));
                     intValue = pField.getIntegerValue();
                  }

                  mPosition.setMdx(intValue);
                  // Redraws mdx's dimension line; like several other cases, this one needs the
                  // main frame to be set.
                  mMainFrameGUI.updateFieldDimensionLines(FOCUS_LOAD_MDX);
                  changedLoad = true;
               }
               break;

            // Same rules as mdx, but the locations that forbid a negative value are LAGE_ECK,
            // LAGE_RAND and LAGE_ESECK.
            case FOCUS_LOAD_MDY:  // mdy
               intValue = pField.getIntegerValueWhenFocusLost();
               if(intValue != mPosition.getMdy())
               {
                  //  if position is LAGE_ECK or LAGE_RAND or LAGE_ESECK mdy may not be negative
                  if(mPosition.getLage().equals("LAGE_ECK") || mPosition.getLage().equals("LAGE_RAND") || mPosition.getLage().equals("LAGE_ESECK"))
                  {
                     String mdy = pField.getText();
                     pField.setText(mdy.replaceAll("-", ""));
                     intValue = pField.getIntegerValue();
                  }

                  mPosition.setMdy(intValue);
                  mMainFrameGUI.updateFieldDimensionLines(FOCUS_LOAD_MDY);
                  changedLoad = true;
               }
               break;

            // da is stored with a lower bound of 0 and always counts as a load change.
            case FOCUS_LOAD_DA:  // da
               intValue = pField.getIntegerValueWhenFocusLost();
               mPosition.setDA(Math.max(intValue, 0));
               changedLoad = true;
               break;

            // The change test uses the value before the bound: with 0 stored, an entry of -5 still
            // differs, stores 0 and starts a recalculation. A change keeps the current plan and
            // redraws the max span dimension line.
            case FOCUS_LOAD_MAX_SPANNWEITE:  // max span
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(intValue != mPosition.getMaxSpannweite())
               {
                  mPosition.setMaxSpannweite(Math.max(intValue, 0));
                  mMainFrameGUI.updateFieldDimensionLines(FOCUS_LOAD_MAX_SPANNWEITE);
                  changedLoad = true;
                  changePlan = false;
               }
               break;

            // The x and y variants change only the stored value and the load flag; changePlan
            // stays true and no dimension line is redrawn.
            case FOCUS_LOAD_MAX_SPANNWEITE_X:  // max span x
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(intValue != mPosition.getMaxSpannweiteX())
               {
                  mPosition.setMaxSpannweiteX(Math.max(intValue, 0));
                  changedLoad = true;
               }
               break;

            case FOCUS_LOAD_MAX_SPANNWEITE_Y:  // max span y
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(intValue != mPosition.getMaxSpannweiteY())
               {
                  mPosition.setMaxSpannweiteY(Math.max(intValue, 0));
                  changedLoad = true;
               }
               break;

            // lf counts as a dimension change, not a load change; it keeps the current plan and
            // redraws its dimension line.
            case FOCUS_LOAD_LF:  // lf
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(intValue != mPosition.getLF())
               {
                  mPosition.setLF(Math.max(intValue, 0));
                  mMainFrameGUI.updateFieldDimensionLines(FOCUS_LOAD_LF);
                  changePlan = false;
                  changedDimension = true;
               }
               break;

            // lfx and lfy are dimension changes without a dimension-line redraw and without
            // keeping the plan.
            case FOCUS_LOAD_LF_X:  // lfx
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(intValue != mPosition.getLFx())
               {
                  mPosition.setLFx(Math.max(intValue, 0));
                  changedDimension = true;
               }
               break;

            case FOCUS_LOAD_LF_Y:  // lfy
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(intValue != mPosition.getLFy())
               {
                  mPosition.setLFy(Math.max(intValue, 0));
                  changedDimension = true;
               }
               break;

            // rs and its x and y variants are scaled, bounded below by 0 and count as load changes
            // when they differ.
            case FOCUS_LOAD_RS:  // rs
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(intValue != mPosition.getRS())
               {
                  mPosition.setRS(Math.max(intValue, 0));
                  changedLoad = true;
               }
               break;

            case FOCUS_LOAD_RS_X:  // rsx
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(intValue != mPosition.getRSx())
               {
                  mPosition.setRSx(Math.max(intValue, 0));
                  changedLoad = true;
               }
               break;

            case FOCUS_LOAD_RS_Y:  // rsy
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(intValue != mPosition.getRSy())
               {
                  mPosition.setRSy(Math.max(intValue, 0));
                  changedLoad = true;
               }
               break;

            // msd values are stored without a bound, so negatives are kept. mMsdxyInput is set
            // even when the value is unchanged, so getMsdxyInputFlag reports that an msd field was
            // evaluated last.
            case FOCUS_LOAD_MSD:  // msd
               intValue = pField.getIntegerValueWhenFocusLost();
               if(intValue != mPosition.getMSD())
               {
                  mPosition.setMSD(intValue);
                  changedLoad = true;
               }
               mMsdxyInput = true;
               break;

            case FOCUS_LOAD_MSD_X:  // msdx
               intValue = pField.getIntegerValueWhenFocusLost();
               if(intValue != mPosition.getMSDx())
               {
                  mPosition.setMSDx(intValue);
                  changedLoad = true;
               }
               mMsdxyInput = true;
               break;

            case FOCUS_LOAD_MSD_Y:  // msdy
               intValue = pField.getIntegerValueWhenFocusLost();
               if(intValue != mPosition.getMSDy())
               {
                  mPosition.setMSDy(intValue);
                  changedLoad = true;
               }
               mMsdxyInput = true;
               break;

            // dmax gets a lower bound of 8 and is written both to this position and to the project
            // node, which is marked changed. The test uses the unbounded entry, so entering 5
            // while 8 is stored still starts a recalculation.
            case FOCUS_LOAD_DMAX:  // dmax
               intValue = pField.getIntegerValueWhenFocusLost();
               if(intValue != mPosition.getDmax())
               {
                  mPosition.setDmax(Math.max(intValue, 8));
                  APosition position = (APosition)ALibGlobals.getProjectNode();
                  position.setDmax(Math.max(intValue, 8));
                  position.setChanged(true);
                  changedLoad = true;
               }
               break;

            // Bounded below by 2; when the bound applies, the field is rewritten in display units.
            // With factor 10, an entry of 0.1 gives 1, is stored as 2 and the field shows 0.2.
            case FOCUS_DIMENSION_DO:  // do
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(intValue != mPosition.getDO())
               {
                  int  validDO = Math.max(intValue, 2);
                  mPosition.setDO(validDO);
                  if(validDO != intValue)
                     pField.setValue((double) validDO / massFaktor);

                  // when changing tailing, tailing of the other column is to be changed too
                  if(mPosition.getSubpositionName() != null && mPosition.isMainPosition())  // if in main position set both tailings
                  {
                     // Subposition 1 receives the same do so both columns keep the same value.
                     APosition posB = mMainFrameGUI.getSubposition(1);
                     posB.setDO(validDO);
                  }

                  // Redraws the do dimension line when a main frame is set; the change keeps the
                  // current plan.
                  if(mMainFrameGUI != null)
                     mMainFrameGUI.updateFieldDimensionLines(FOCUS_DIMENSION_DO);
                  changedLoad = true;
                  changePlan = false;
               }
               break;

            // The three hm fields share a minimum check. Below 140 the value is raised to 140,
            // unless the access key has bit 0x2000 set; then the minimum is read from
            // HM_MIN_INTERN, staying 140 if that text is not a number. Whenever the entry was
            // below 140 the field is rewritten in display units.
            case FOCUS_DIMENSION_HM:  // hm
            case FOCUS_DIMENSION_HMX:  // hmx
            case FOCUS_DIMENSION_HMY:  // hmy
            {
               int   minHM = 140;

               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               System.out.println("AFocusListener.evaluateField() FOCUS_DIMENSION_HM hm=" +intValue);
               if(intValue < minHM)
               {
                  long key = mProperties.getAccessKey();
                  if((key & 0x2000L) == 0)
                     intValue = minHM;
                  else
                  {
                     // with this access bit the minimum is read from the text resource HM_MIN_INTERN
                     try
                     {
                        minHM = Integer.parseInt(ATextResource.getText("HM_MIN_INTERN"));
                     }
                     catch(NumberFormatException nex)
                     {
                     }
                     if(intValue < minHM)
                        intValue = minHM;
                  }
                  pField.setValue((double) intValue / massFaktor);
               }
               switch(theFieldID)
               {
                  // hm itself is processed only when it differs: it is copied to subposition 1 in
                  // a main position, and the column size is recalculated, whose result can mark
                  // the listener changed.
                  case FOCUS_DIMENSION_HM:
                     if(intValue != mPosition.getHM())
                     {
                        mPosition.setHM(intValue);

                        // when changing HM, HM of the other column is to be changed too
                        if(mPosition.getSubpositionName() != null && mPosition.isMainPosition())
                        {
                           APosition  posB = mMainFrameGUI.getSubposition(1);
                           posB.setHM(intValue);
                        }

                        // When isAncoplusSchub() holds, an hm change keeps the current plan.
                        if(mPosition.isAncoplusSchub())
                           changePlan = false;
                        changedColumnSize = ACalculation.setColumnSize(mPosition);
                     }
                     break;

                  // hmx and hmy store their own value and set hm to the integer mean of both; hmx
                  // 200 with hmy 251 gives hm 225.
                  case FOCUS_DIMENSION_HMX:
                     mPosition.setHMx(intValue);
                     mPosition.setHM((intValue + mPosition.getHMy()) / 2);
                     break;

                  case FOCUS_DIMENSION_HMY:
                     mPosition.setHMy(intValue);
                     mPosition.setHM((intValue + mPosition.getHMx()) / 2);
                     break;
               }
               // Set for all three fields without a change test, so even an unchanged hmx or hmy
               // is treated as a dimension change whenever the listener is already marked changed.
               changedDimension = true;
               break;
            }

            // Processed only when the field's changed flag is set. A result below 1, such as 0,
            // stores the scale factor itself, which is one display unit.
            case FOCUS_DIMENSION_B:  // beff
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(pField.getChangedFlag())
               {
                  if(intValue < 1.0)               // == 0
                     mPosition.setBeff(massFaktor);
                  else
                     mPosition.setBeff(intValue);

                  // For locations where ACalculation.isTraegerOrUnterzug holds, a width below 200
                  // is raised to 200 and written back into the field.
                  if(intValue < 200 && ACalculation.isTraegerOrUnterzug(mPosition.getLage()))
                  {
                     intValue = 200;
                     mPosition.setBeff(intValue);
                     pField.setValue(intValue);
                  }

                  changedColumnSize = ACalculation.setColumnSize(mPosition);
                  changedDimension = true;
               }
               break;

            // Same changed-flag rule and one-unit minimum as beff. b1 and b2 are then raised to at
            // least deff, so deff 300 with b1 250 sets b1 to 300.
            case FOCUS_DIMENSION_D:  // deff
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(pField.getChangedFlag())
               {
                  if(intValue < 1.0)
                     intValue = massFaktor;
                  mPosition.setDeff(intValue);

                  if(mPosition.getB1() < intValue)
                     mPosition.setB1(intValue);
                  if(mPosition.getB2() < intValue)
                     mPosition.setB2(intValue);

                  // when changing Deff in main position, Deff of the other column is to be changed too
                  if(mPosition.getSubpositionName() != null && mPosition.isMainPosition()
                     && !mPosition.isLageMauerVersetzt())
                  {
                     // Copies deff to subposition 1 in a main position, except when
                     // isLageMauerVersetzt() holds.
                     APosition  posB = mMainFrameGUI.getSubposition(1);
                     posB.setDeff(intValue);
                  }

                  changedColumnSize = ACalculation.setColumnSize(mPosition);
                  changedDimension = true;
               }
               break;

            // rb is scaled and bounded below by 0, and counts as a dimension change even when
            // unchanged.
            case FOCUS_DIMENSION_RB:  // rb
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               mPosition.setRB(Math.max(intValue, 0));
               changedDimension = true;
               break;

            // alpha rb is stored without a bound. If alpha rb + alpha rd + 90 exceeds 135, alpha
            // rd is lowered to 45 - alpha rb; alpha rb 30 with alpha rd 20 gives 140, so alpha rd
            // becomes 15.
            case FOCUS_DIMENSION_ALPHA_RB:  // alpha rb
               intValue = pField.getIntegerValueWhenFocusLost();
               mPosition.setAlphaRB(intValue);
               int WD = mPosition.getAlphaRD();
               if(intValue + WD + 90 > 135)     // max value = 135
               {
                  WD = 45 - intValue;
                  mPosition.setAlphaRD(WD);
               }
               changedDimension = true;
               break;

            // rd is scaled, bounded below by 0, and its dimension line is redrawn when a main
            // frame is set.
            case FOCUS_DIMENSION_RD:  // rd
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               mPosition.setRD(Math.max(intValue, 0));
               if(mMainFrameGUI != null)
                  mMainFrameGUI.updateFieldDimensionLines(FOCUS_DIMENSION_RD);
               changedDimension = true;
               break;

            // Mirror of alpha rb: here alpha rb is lowered to 45 - alpha rd when the sum plus 90
            // exceeds 135.
            case FOCUS_DIMENSION_ALPHA_RD:  // alpha rd
               intValue = pField.getIntegerValueWhenFocusLost();
               mPosition.setAlphaRD(intValue);
               int WB = mPosition.getAlphaRB();
               if(intValue + WB + 90 > 135)
               {
                  WB = 45 - intValue;
                  mPosition.setAlphaRB(WB);
               }
               changedDimension = true;
               break;

            // Processed only on change; a result below 1 stores one display unit, and the column
            // size is recalculated.
            case FOCUS_DIMENSION_B1:  // b1
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(intValue != mPosition.getB1())
               {
                  if(intValue < 1.0)               // == 0
                     mPosition.setB1(massFaktor);
                  else
                     mPosition.setB1(intValue);
                  changedColumnSize = ACalculation.setColumnSize(mPosition);
                  changedDimension = true;
               }
               break;

            // Same rules as b1, applied to b2.
            case FOCUS_DIMENSION_B2:  // b2
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               if(intValue != mPosition.getB2())
               {
                  if(intValue < 1.0)
                     mPosition.setB2(massFaktor);
                  else
                     mPosition.setB2(intValue);
                  changedColumnSize = ACalculation.setColumnSize(mPosition);
                  changedDimension = true;
               }
               break;

            // hs is scaled, bounded below by 0, and its dimension line is redrawn when a main
            // frame is set.
            case FOCUS_DIMENSION_HS:  // hs
               intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
               mPosition.setHS(Math.max(intValue, 0));
               if(mMainFrameGUI != null)
                  mMainFrameGUI.updateFieldDimensionLines(FOCUS_DIMENSION_HS);
               changedDimension = true;
               break;

            // stahlpilze
            case FOCUS_RESULT_APTYPE1:
            {
               // The three split types and the type field below count as manual entries. When
               // nothing outranks them, they only mark the position changed and start no
               // recalculation.
               String stahlpilzATyp = pField.getStringValueWhenFocusLost();
               if(!stahlpilzATyp.equals(mPosition.getSplittedAncoPlusTyp(0)))
               {
                  mPosition.setSplittedAncoPlusTyp(0, stahlpilzATyp);
                  manualEntry = true;
               }
               break;
            }

            case FOCUS_RESULT_APTYPE2:
            {
               String stahlpilzBTyp = pField.getStringValueWhenFocusLost();
               if(!stahlpilzBTyp.equals(mPosition.getSplittedAncoPlusTyp(1)))
               {
                  mPosition.setSplittedAncoPlusTyp(1, stahlpilzBTyp);
                  manualEntry = true;
               }
               break;
            }

            case FOCUS_RESULT_APTYPE3:
            {
               String stahlpilzCTyp = pField.getStringValueWhenFocusLost();
               if(!stahlpilzCTyp.equals(mPosition.getSplittedAncoPlusTyp(2)))
               {
                  mPosition.setSplittedAncoPlusTyp(2, stahlpilzCTyp);
                  manualEntry = true;
               }
               break;
            }

            // The split counts follow the same rule: stored on change and treated as manual
            // entries, with no bound.
            case FOCUS_RESULT_APNUMBER1:
               intValue = pField.getIntegerValueWhenFocusLost();
               if(intValue != mPosition.getSplittedAncoPlusAnzahl(0))
               {
                  mPosition.setSplittedAncoPlusAnzahl(0, intValue);
                  manualEntry = true;
               }
               break;

            case FOCUS_RESULT_APNUMBER2:
               intValue = pField.getIntegerValueWhenFocusLost();
               if(intValue != mPosition.getSplittedAncoPlusAnzahl(1))
               {
                  mPosition.setSplittedAncoPlusAnzahl(1, intValue);
                  manualEntry = true;
               }
               break;

            case FOCUS_RESULT_APNUMBER3:
               intValue = pField.getIntegerValueWhenFocusLost();
               if(intValue != mPosition.getSplittedAncoPlusAnzahl(2))
               {
                  mPosition.setSplittedAncoPlusAnzahl(2, intValue);
                  manualEntry = true;
               }
               break;

            // Same manual-entry rule for the type from getStahlpilzTyp.
            case FOCUS_RESULT_ZEUSTYPE:
            {
               String stahlpilzPilzTyp = pField.getStringValueWhenFocusLost();
               if(!stahlpilzPilzTyp.equals(mPosition.getStahlpilzTyp()))
               {
                  mPosition.setStahlpilzTyp(stahlpilzPilzTyp);
                  manualEntry = true;
               }
               break;
            }

            // text fields that are only read here
            case FOCUS_PROJECT_NUMBER:
            {
               // The value is read but not stored in the position; the field still goes on to the
               // calculation module after the switch.
               pField.getStringValueWhenFocusLost();
            }
            break;

            case FOCUS_PROJECT_NAME:
            {
               pField.getStringValueWhenFocusLost();
            }
            break;

            case FOCUS_PROJECT_BUILDING_PART:
            {
               pField.getStringValueWhenFocusLost();
            }
            break;

            case FOCUS_PROJECT_PLAN_NUMBER:
            {
               pField.getStringValueWhenFocusLost();
            }
            break;

            case FOCUS_PROJECT_CREATION_DATE:
            {
               pField.getStringValueWhenFocusLost();
            }
            break;

            // expert mode
            case FOCUS_PROJECT_EXPERT:
            {
               // Stored and saved to the properties file at once, but only when the field's
               // changed flag is set.
               String expert = pField.getStringValueWhenFocusLost();
               if(pField.getChangedFlag())
               {
                  mProperties.setExpert(expert);
                  mProperties.saveProperties();
               }
               break;
            }

            // vser is stored without a bound or change test, so every exit from this field counts
            // as a load change.
            case FOCUS_ANCOSAN_SERVICE_LOAD:  // ancosan vser
               intValue = pField.getIntegerValueWhenFocusLost();
               mPosition.setAncosanVser(intValue);
               changedLoad = true;
               break;

            // Bounded to 25..45 when isSchubElastic() holds, otherwise to 40..45; for example 30
            // becomes 40 in the non-elastic case. Bounding sets changedLoad even if the result
            // equals the stored value, and the bounded value is not written back into the field.
            case FOCUS_SCHUB_ALPHA:  // ancoplus schub alpha
               intValue = pField.getIntegerValueWhenFocusLost();
               if(mPosition.isSchubElastic())
               {
                  if(intValue < 25)
                  {
                     intValue = 25;
                     changedLoad = true;
                  }
                  else if(intValue > 45)
                  {
                     intValue = 45;
                     changedLoad = true;
                  }
               }
               else
               {
                  if(intValue < 40)
                  {
                     intValue = 40;
                     changedLoad = true;
                  }
                  else if(intValue > 45)
                  {
                     intValue = 45;
                     changedLoad = true;
                  }
               }
               if(intValue != mPosition.getAncoplusSchubAlpha())
               {
                  mPosition.setAncoplusSchubAlpha(intValue);
                  System.out.println("AFocusListener.evaluateField() set Bewehrung=" +mPosition.isSchubElastic() +" value=" +mPosition.getAncoplusSchubAlpha());
                  mMainFrameGUI.updateFieldDimensionLines(FOCUS_SCHUB_ALPHA);
                  changedLoad = true;
                  changePlan = false;
               }
               break;

            // A differing double value is stored, marked on the position as manually changed and
            // treated as a dimension change that keeps the current plan.
            case FOCUS_SCHUB_MD_1:  // ancoplus schub md int
               doubleValue = pField.getDoubleValueWhenFocusLost();
               if(doubleValue != mPosition.getAncoplusSchubMdInt())
               {
                  mPosition.setAncoplusSchubMdInt(doubleValue);
                  mMainFrameGUI.updateFieldDimensionLines(FOCUS_SCHUB_MD_1);
                  changePlan = false;  // keep current plan
                  changedDimension = true;
                  mPosition.setChangedManuallyMd(true);
               }
               System.out.println("AFocusListener.evaluateField() fieldID=" +pField.getFieldID() +" value=" +doubleValue);
               break;

            // Same handling as md int, but the value is read and compared as an integer.
            case FOCUS_SCHUB_MD_2:  // ancoplus schub md ext
               intValue = pField.getIntegerValueWhenFocusLost();
               if(intValue != mPosition.getAncoplusSchubMdExt())
               {
                  mPosition.setAncoplusSchubMdExt(intValue);
                  mMainFrameGUI.updateFieldDimensionLines(FOCUS_SCHUB_MD_2);
                  changePlan = false;  // keep current plan
                  changedDimension = true;
                  mPosition.setChangedManuallyMd(true);
               }
               System.out.println("AFocusListener.evaluateField() fieldID=" + pField.getFieldID() + " value=" + intValue);
               break;

            // Bounded to 0.01..1000, written back when bounded, and stored in the support count as
            // thousandths, so 2.5 becomes 2500. Like the support number, this case moves focus and
            // returns early, but first refreshes the subpositions and the results itself.
            case FOCUS_SCHUB_NUMBER_METERS:  // number of meters
               System.out.println("AFocusListener.evaluateField() number_meters");
               doubleValue = pField.getDoubleValueWhenFocusLost();
               if(doubleValue > (1000.0))
               {
                  doubleValue = 1000.0;
                  pField.setValue(doubleValue);
               }
               if(doubleValue < (0.01))
               {
                  doubleValue = 0.01;
                  pField.setValue(doubleValue);
               }
               mPosition.setNumberOfSupports((int) (doubleValue * 1000.0));
               changedNameOrNumber = true;
               if(isShiftKeyDown() == false)
                  setFocus(4);
               mMainFrameGUI.updateSubpositions(mPosition);
               mMainFrameGUI.refreshResults();
               return;

            case FOCUS_SCHUB_L1:  // l1 value
               {
                  // Evaluated only in mode MODE_L1_ENTER_VALUE. A differing value is capped at
                  // MAX_SCHUB_L1, with no lower bound and no write-back, and the plan is kept.
                  if(mPosition.getAncoplusSchubL1mode().equals("MODE_L1_ENTER_VALUE"))
                  {
                     intValue = (int) (massFaktor * pField.getDoubleValueWhenFocusLost());
                     if(intValue != mPosition.getAncoplusSchubL1value())
                     {
                        if(intValue > MAX_SCHUB_L1)
                           intValue = MAX_SCHUB_L1;
                        mPosition.setAncoplusSchubL1value(intValue);
                        mMainFrameGUI.updateFieldDimensionLines(FOCUS_SCHUB_L1);
                        changedLoad = true;
                        changePlan = false;  // keep current plan
                     }
                  }
               }
               break;

            // The four EC2 inputs store the integer only when it differs and count as load
            // changes, with no bounds.
            case FOCUS_EC2_NEDX:  // nedx
               intValue = pField.getIntegerValueWhenFocusLost();
               if(mPosition.getNEdx() != intValue)
               {
                  mPosition.setNEdx(intValue);
                  changedLoad = true;
               }
              break;

            case FOCUS_EC2_NEDY:  // nedy
               intValue = pField.getIntegerValueWhenFocusLost();
               if(mPosition.getNEdy() != intValue)
               {
                  mPosition.setNEdy(intValue);
                  changedLoad = true;
               }
               break;

            case FOCUS_EC2_ACX:  // acx
               intValue = pField.getIntegerValueWhenFocusLost();
               if(mPosition.getAcx() != intValue)
               {
                  mPosition.setAcx(intValue);
                  changedLoad = true;
               }
               break;

            case FOCUS_EC2_ACY:  // acy
               intValue = pField.getIntegerValueWhenFocusLost();
               if(mPosition.getAcy() != intValue)
               {
                  mPosition.setAcy(intValue);
                  changedLoad = true;
               }
               break;

            // Like dmax, a changed gamma s value is written to this position and to the project
            // node, which is marked changed.
            case FOCUS_PROPERTIES_GAMMAS_ZEUS:  // zeus
               doubleValue = pField.getDoubleValueWhenFocusLost();
               if(doubleValue != mPosition.getGammaSZeus())
               {
                  mPosition.setGammaSZeus(doubleValue);
                  APosition position = (APosition) ALibGlobals.getProjectNode();
                  position.setGammaSZeus(doubleValue);
                  position.setChanged(true);
                  changedLoad = true;
               }
               break;
         }

         // Every case that reaches here, including the project text fields, also hands the field
         // to the calculation module from AGlobals.
         CalculationModule lCalculationModule = AGlobals.getCalculationModule();
         lCalculationModule.evaluateField(pField);

         // The listener's changed flag, which keyPressed or setDandHM may already have set, is
         // also set by a column-size change or by the field's own changed flag; without it, none
         // of the refresh below runs.
         if(changedColumnSize || pField.getChangedFlag())
            setChanged(true);   // changed flag of this listener

         if(isChanged())
         {
            if(mMainFrameGUI != null)
            {
               // Load change: every other subposition loses its static elements and its element
               // named "ml" and is marked changed; the main frame then recalculates, choosing a
               // new plan only if changePlan is still true.
               if(changedLoad)
               {
                  // remove static elements in all subspositions
                  if(mMainFrameGUI.hasSubpositions())
                  {
                     // Walks subpositions from index 0 until getSubposition returns null, skipping
                     // the position that was edited.
                     for(int i = 0; ; i++)
                     {
                        APosition position = mMainFrameGUI.getSubposition(i);
                        if(position == null)
                           break;
                        if(position != mPosition)     // do not force plate or column
                        {
                           ADrawList  drawList = position.getDrawList();
                           drawList.removeStaticElements();
                           drawList.deleteElement("ml");
                           position.setChanged(true);
                        }
                     }
                  }

                  mMainFrameGUI.updateCalculation(true, changePlan);
                  mPosition.setChanged(true);
               }
               else if(changedDimension)
               {
                  System.out.println("AFocusListener.evaluateField() changedDimension");
                  // reset all subspositions, but not the own
                  if(mMainFrameGUI.hasSubpositions())
                  {
                     for(int i = 0; ; i++)
                     {
                        APosition position = mMainFrameGUI.getSubposition(i);
                        if(position == null)
                           break;
                        if(position != mPosition)     // do not force plate or column
                        {
                           ADrawList  drawList = position.getDrawList();
                           drawList.initSupport(position);
                           position.setChanged(true);
                        }
                     }
                  }

                  mMainFrameGUI.updateAfterDimensionChanged(true, changePlan);
                  mPosition.setChanged(true);
               }
               else if(changedNameOrNumber)  // projekt, position, stuetzen
                  mMainFrameGUI.setPositionInvalid();
               else if(manualEntry)
                  mPosition.setChanged(true);
               // Runs for any change in the main window, whichever branch above was taken.
               mMainFrameGUI.setChangedGlobal(true);
            }
            else if(mPropertiesModel != null)  // in properties window
            {
               // In the properties window a dimension change refreshes only the dimension fields.
               // A load change refreshes the settings panel, updates and marks the main frame
               // taken from ALibGlobals, then refreshes the misc fields; other changes refresh
               // nothing here.
               if(changedDimension)
                  mPropertiesModel.setDimensionFields();
               else if(changedLoad)
               {
                  ASettingsPanel settingsPanel = AGlobals.getSettingsPanel();
                  settingsPanel.setFields();
                  AMainFrameGUI  mainFrameGUI = (AMainFrameGUI) ALibGlobals.getFrameObject();
                  mainFrameGUI.updateAll(true, changePlan);
                  mainFrameGUI.setChangedGlobal(true);
                  mPropertiesModel.setMiscFields();
               }
            }
         }

         // Resetting the dimension lines with id 0 and clearing the changed flag lets the next
         // typed character in keyPressed start a new outdated marking.
         if(mMainFrameGUI != null)
            mMainFrameGUI.updateFieldDimensionLines(0);
         setChanged(false);
      }
      catch(Exception ex)
      {
         // Any exception is printed and the trace error log shown; the changed flag then stays
         // set, because the reset above is skipped.
         ex.printStackTrace();
         ATrace.showErrorLog();
      }
   }

   public void setFinalyFields()
   {
      boolean changePlan = true;
      // Forces a recalculation that may choose a new plan; needs the main frame to be set.
      mMainFrameGUI.updateCalculation(true, changePlan);
   }

   public void setChangedLoad()
   {
      // Sets only the flag; the refresh follows when evaluateField next tests isChanged().
      setChanged(true);             // to be called when load is modified
   }


   /**
     * closes the reinforcement list dialog and updates the dimension lines of the focused field
    */
   public void focusGained(FocusEvent pFocusEvent)
   {
      // The base class runs first; mCurrentFocus is read afterwards and must not be null at this
      // point.
      super.focusGained(pFocusEvent);
      AReinforcementListWindow.closeDialog();

      // These fields have a dimension line on the plan, which is drawn for the id of the field
      // that gained focus.
      switch(mCurrentFocus.getFieldID())
      {
         case FOCUS_LOAD_QR:
         case FOCUS_LOAD_UG_PERCENTX:
         case FOCUS_LOAD_UG_PERCENTY:
         case FOCUS_LOAD_UG_NUMBERX:
         case FOCUS_LOAD_UG_DIAMETERX:
         case FOCUS_LOAD_UG_DISTANCEX:
         case FOCUS_LOAD_UG_NUMBERY:
         case FOCUS_LOAD_UG_DIAMETERY:
         case FOCUS_LOAD_UG_DISTANCEY:
         case FOCUS_LOAD_UG_CROSS_SECTIONX:
         case FOCUS_LOAD_UG_CROSS_SECTIONY:
         case FOCUS_LOAD_MDX:
         case FOCUS_LOAD_MDY:
         case FOCUS_LOAD_MAX_SPANNWEITE:
         case FOCUS_LOAD_MAX_SPANNWEITE_X:
         case FOCUS_LOAD_MAX_SPANNWEITE_Y:
         case FOCUS_LOAD_LF:
         case FOCUS_LOAD_LF_X:
         case FOCUS_LOAD_LF_Y:
         case FOCUS_LOAD_RS:
         case FOCUS_LOAD_RS_X:
         case FOCUS_LOAD_RS_Y:
         case FOCUS_LOAD_MSD:
         case FOCUS_LOAD_MSD_X:
         case FOCUS_LOAD_MSD_Y:
         case FOCUS_DIMENSION_DO:
         case FOCUS_DIMENSION_B:
         case FOCUS_DIMENSION_D:
         case FOCUS_DIMENSION_RB:
         case FOCUS_DIMENSION_ALPHA_RB:
         case FOCUS_DIMENSION_RD:
         case FOCUS_DIMENSION_ALPHA_RD:
         case FOCUS_DIMENSION_B1:
         case FOCUS_DIMENSION_B2:
         case FOCUS_DIMENSION_HS:
         case FOCUS_SCHUB_ALPHA:
         case FOCUS_SCHUB_MD_1:
         case FOCUS_SCHUB_MD_2:
         case FOCUS_SCHUB_L1:
            if(mMainFrameGUI != null)
               mMainFrameGUI.updateFieldDimensionLines(mCurrentFocus.getFieldID());
            break;
      }

      // Entering msdx or msdy turns the msd message on; this needs the main frame to be set.
      switch(mCurrentFocus.getFieldID())  // msdx, msdy
      {
         case FOCUS_LOAD_MSD_X:
         case FOCUS_LOAD_MSD_Y:
            mMainFrameGUI.writeMSDMessage(true);
            break;
      }
   }

   /**
     * for ETA with the wall-end module, passes d-eff and hm to the module when hmx, hmy or d-eff is left
    */
   public void focusLost(FocusEvent pFocusEvent)
   {
      super.focusLost(pFocusEvent);

      // Leaving msdx or msdy turns the msd message off again.
      switch(mCurrentFocus.getFieldID())
      {
         case FOCUS_LOAD_MSD_X:  // writing message when leaving field
         case FOCUS_LOAD_MSD_Y:
            mMainFrameGUI.writeMSDMessage(false);
            break;

         case FOCUS_DIMENSION_HMX:  // hmx
         {
            // For ETA with the wall-end module, the value of the field just left comes from the
            // event source and the other values from their fields, all scaled to stored units.
            // With factor 10, hmx 20.0 and hmy 25.1 give 200 and 251, so hm is 225.
            double  inputValueHMX = testETAandWandEnde(pFocusEvent);
            // -1.0 means not ETA or not the wall-end module; a field value of exactly -1.0 is also
            // taken as that marker and skips the update.
            if(inputValueHMX == -1.0)
               break;
            int massFactor = getMassFactor();
            // a
            AInputField inputField = super.getField(FOCUS_DIMENSION_D);
            // a is d-eff in stored units, truncated toward zero.
            int a = (int) (inputField.getDoubleValue() * massFactor);
            // hmx
            double hmx = inputValueHMX * massFactor;
            // hmy
            inputField = super.getField(FOCUS_DIMENSION_HMY);
            double hmy = inputField.getDoubleValue() * massFactor;
            // The mean is computed in double and then truncated, so 225.5 becomes 225.
            int hm = (int)((hmx + hmy) / 2.0);
            setDandHM(a, hm);
            System.out.println("Reinforcement..AFocusListener.focusLost(ETA: HMX) a=" +a +" hmx=" +hmx +" hmy=" +hmy +" hm=" +hm);
            break;
         }

         case FOCUS_DIMENSION_HMY:  // hmy
         {
            double  inputValueHMY = testETAandWandEnde(pFocusEvent);
            if(inputValueHMY == -1.0)
               break;
            int massFactor = getMassFactor();
            // a
            AInputField inputField = super.getField(FOCUS_DIMENSION_D);
            int a = (int) (inputField.getDoubleValue() * massFactor);
            // hmx
            inputField = super.getField(FOCUS_DIMENSION_HMX);
            double hmx = inputField.getDoubleValue() * massFactor;
            // hmy
            double hmy = inputValueHMY * massFactor;
            int hm = (int)((hmx + hmy) / 2.0);
            setDandHM(a, hm);
            System.out.println("Reinforcement..AFocusListener.focusLost(ETA: HMY) a=" +a +" hmx=" +hmx +" hmy=" +hmy +" hm=" +hm);
            break;
         }

         case FOCUS_DIMENSION_D:  // d-eff
         {
            // For d-eff, a comes from the event source, while hmx and hmy are read from their
            // fields.
            double  inputValueDeff = testETAandWandEnde(pFocusEvent);
            if(inputValueDeff == -1.0)
               break;
            int massFactor = getMassFactor();
            // a
            int a = (int) (inputValueDeff * massFactor);
            // hmx
            AInputField inputField = super.getField(FOCUS_DIMENSION_HMX);
            double hmx = inputField.getDoubleValue() * massFactor;
            // hmy
            inputField = super.getField(FOCUS_DIMENSION_HMY);
            double hmy = inputField.getDoubleValue() * massFactor;
            int hm = (int)((hmx + hmy) / 2.0);
            setDandHM(a, hm);
            System.out.println("Reinforcement..AFocusListener.focusLost(ETA: dEff) a=" +a +" hmx=" +hmx +" hmy=" +hmy +" hm=" +hm);
            break;
         }
      }

   }

   /**
    * sets a and hm in the wall-end module through its static method setDeffAndHM
    * @param pA int
    * @param pHM int
    */
   private void setDandHM(int pA, int pHM)
   {
      // Looks up the static setDeffAndHM(int, int) on the class from ACalculation.getModulClass()
      // and calls it. On success the listener is marked changed, so the next evaluateField refresh
      // runs; a failed lookup or call is only printed.
      Method method; 
      
      try
      {
         Class classWandEnde = ACalculation.getModulClass();
         method = classWandEnde.getMethod("setDeffAndHM", new Class[] {int.class, int.class});
         // The ints are boxed for invoke, and the null target is accepted because the method is
         // static.
         method.invoke(null, new Object[] {pA, pHM});   // static call

         setChanged(true);
         System.out.println("Reinforcement..AFocusListener.focusLost() a=" +pA +" hm=" +pHM);
      }
      catch(Exception ex)
      {  
         System.out.println("Reinforcement..AFocusListener.focusLost(ETA) exception=" +ex);
      }
   }

   /**
    * reads the current mass factor from the text resources
    * @return int   current mass factor, 1 if it can not be read
    */
   private int getMassFactor()
   {
      // Same parsing as at the start of evaluateField, read on every call so a changed resource
      // takes effect.
      int   lMassFactor = 1;

      try
      {
         lMassFactor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
      }
      catch(NumberFormatException nex)
      {
         lMassFactor = 1;
      }

      return lMassFactor;
   }

   /**
    * tests for ETA with the wall-end module
    * @param  pFocusEvent FocusEvent
    * @return double, value of the source field if ETA and wall-end module, else -1.0
    */
   private double testETAandWandEnde(FocusEvent pFocusEvent)
   {
      AInputField inputField;
      
      if(ACalculation.isETA())
      {
         Class classWandEnde = ACalculation.getModulClass();
         
         String modulClass = classWandEnde.getName();
         // Matches by class-name suffix, so any module class whose name ends in WandEnde
         // qualifies.
         if(modulClass.endsWith("WandEnde"))
         {
            Object obj = pFocusEvent.getSource();
            if(obj instanceof AInputField)
            {
               inputField = (AInputField) obj;
               return inputField.getDoubleValue();
            }
         }
      }
      
      return -1.0;
   }
   
   public void setPosition(APosition pPosition)
   {
      // Replaces the position that later edits go to; evaluateField falls back to the project node
      // only while this is null.
      mPosition = pPosition;
   }

   public boolean getMsdxyInputFlag()
   {
      // True only if the last evaluateField call handled msd, msdx or msdy.
      return mMsdxyInput;
   }

   /**
   * marks the calculation as changed when a character is typed into an input field
   */
   public void keyPressed(KeyEvent pKeyEvent)
   {
      // The base class handles the key first; then confirm, escape and navigation keys return
      // before any changed marking, so moving through a field does not mark results as outdated.
      super.keyPressed(pKeyEvent);

      AInputField field = null;
      int fieldId = 0;

      if (pKeyEvent.getSource() instanceof AInputField)
      {
         field = (AInputField) pKeyEvent.getSource();
         fieldId = field.getFieldID();
      }
      switch(pKeyEvent.getKeyCode())
      {
         case KeyEvent.VK_ENTER:
         case KeyEvent.VK_ESCAPE:
         case KeyEvent.VK_END:
         case KeyEvent.VK_HOME:
         case KeyEvent.VK_UP:
         case KeyEvent.VK_DOWN:
         case KeyEvent.VK_DELETE:
            return;

         // Alt+Y prints the position's values and shows the trace log, then continues to the
         // checks below.
         case KeyEvent.VK_Y:
            if(pKeyEvent.isAltDown())
            {
               mPosition.printValues();
               ATrace.showTraceLog();
            }
            break;
      }

      // Keys without a character, such as AltGr alone, and presses the base class reports as
      // function keys end handling here.
      if(isFunctionKeyPressed() || (pKeyEvent.getKeyChar() == KeyEvent.CHAR_UNDEFINED))           // for Altgr
         return;

      // from here on only characters that are NOT control characters in menu
      // or in edit boxes are handled
      if(field != null)
      {
         // Only the first typed character after a refresh starts an update, because isChanged()
         // stays true until evaluateField clears it. For example, the first key in q calls
         // updateCalculation(false, true), and later keys only set the flag again.
         switch(fieldId)
         {
            // Name and count fields invalidate the shown position on every typed character,
            // independent of the changed flag.
            case FOCUS_POSITION_NAME:
            case FOCUS_POSITION_NAME_CUSTOMER:
            case FOCUS_SUPPORT_NUMBER:
            case FOCUS_SCHUB_NUMBER_METERS:
               if(mMainFrameGUI != null)
                  mMainFrameGUI.setPositionInvalid();
                break;

            case FOCUS_LOAD_QR:
            case FOCUS_LOAD_Q:
            case FOCUS_LOAD_UG_PERCENT:
            case FOCUS_LOAD_UG_PERCENTX:
            case FOCUS_LOAD_UG_PERCENTY:
            case FOCUS_LOAD_UG_NUMBER:
            case FOCUS_LOAD_UG_DIAMETER:
            case FOCUS_LOAD_UG_DISTANCE:
            case FOCUS_LOAD_UG_NUMBERX:
            case FOCUS_LOAD_UG_DIAMETERX:
            case FOCUS_LOAD_UG_DISTANCEX:
            case FOCUS_LOAD_UG_NUMBERY:
            case FOCUS_LOAD_UG_DIAMETERY:
            case FOCUS_LOAD_UG_DISTANCEY:
            case FOCUS_LOAD_UG_CROSS_SECTION:
            case FOCUS_LOAD_UG_CROSS_SECTIONX:
            case FOCUS_LOAD_UG_CROSS_SECTIONY:
            case FOCUS_LOAD_BUTOP:
            case FOCUS_LOAD_BUDOWN:
            case FOCUS_LOAD_EF:
            case FOCUS_LOAD_DA:
               if(!isChanged() && mMainFrameGUI != null)
                  mMainFrameGUI.updateCalculation(false, true);
               setChanged(true);
               break;

            // These fields redraw without allowing a new plan, matching the plan-keeping cases in
            // evaluateField.
            case FOCUS_LOAD_MAX_SPANNWEITE:
            case FOCUS_LOAD_LF:
            case FOCUS_DIMENSION_DO:
            case FOCUS_SCHUB_ALPHA:
            case FOCUS_SCHUB_MD_1:
            case FOCUS_SCHUB_MD_2:
            case FOCUS_SCHUB_L1:
               if(!isChanged() && mMainFrameGUI != null)
                  mMainFrameGUI.updateCalculation(false, false);
               setChanged(true);
               break;

            // Dimension fields call updateAfterDimensionChanged instead; fields not listed in this
            // switch, such as mdx, msd or the EC2 inputs, are not marked changed by typing.
            case FOCUS_DIMENSION_HM:
            case FOCUS_DIMENSION_HMX:
            case FOCUS_DIMENSION_HMY:
            case FOCUS_DIMENSION_B:
            case FOCUS_DIMENSION_D:
            case FOCUS_DIMENSION_RB:
            case FOCUS_DIMENSION_ALPHA_RB:
            case FOCUS_DIMENSION_RD:
            case FOCUS_DIMENSION_ALPHA_RD:
            case FOCUS_DIMENSION_B1:
            case FOCUS_DIMENSION_B2:
               if(!isChanged() && mMainFrameGUI != null)
                  mMainFrameGUI.updateAfterDimensionChanged(false);
               setChanged(true);
               break;

         }  // end switch fieldID
      }

      return;

   }

  /**
   * limits the length of the position name and removes minus signs from mdx or mdy where they are not allowed
   */
  public void keyReleased(KeyEvent pKeyEvent)
   {
   // The base class handles the release first; the checks below work on the field text after the
   // key has taken effect.
   super.keyReleased(pKeyEvent);

      if (pKeyEvent.getSource() instanceof AInputField)
      {
         AInputField field = (AInputField) pKeyEvent.getSource();
         int fieldId = field.getFieldID();

         switch(fieldId)
         {
            case FOCUS_POSITION_NAME:  // position name
               String posName = field.getText();
               // Names over 15 characters cause a beep and are cut to the first 15, so a
               // 20-character name keeps only its first 15 characters.
               if(posName.length() > 15)
               {
                  Toolkit.getDefaultToolkit().beep();
                  field.setText(posName.substring(0, 15));
               }
               break;

            case FOCUS_LOAD_MDX:  // mdx
               // Reacts only to the minus key: for the locations listed, every minus sign is
               // removed from the text and a beep is sounded.
               if(pKeyEvent.getKeyCode() == KeyEvent.VK_MINUS)  // minus
               {
                  if(mPosition.getLage().equals("LAGE_ECK") || mPosition.getLage().equals("LAGE_WAND") || mPosition.getLage().equals("LAGE_ESECK"))
                  {
                     String mdx = field.getText();
                     field.setText(mdx.replaceAll("-", ""));
                     Toolkit.getDefaultToolkit().beep();
                  }
               }
               break;

            case FOCUS_LOAD_MDY:  // mdy
               if(pKeyEvent.getKeyCode() == KeyEvent.VK_MINUS)  // minus
               {
                  // Same as mdx, but with LAGE_RAND in place of LAGE_WAND among the locations.
                  if(mPosition.getLage().equals("LAGE_ECK") || mPosition.getLage().equals("LAGE_RAND") || mPosition.getLage().equals("LAGE_ESECK"))
                  {
                     String mdy = field.getText();
                     field.setText(mdy.replaceAll("-", ""));
                     Toolkit.getDefaultToolkit().beep();
                  }
               }
               break;

          }
      }
   }

   /**
    * nur fuer alpha_rb, alpha_rd
    */
   public void stateChanged(ChangeEvent e)
   {
      System.out.println("Reinforcement..AFocusListener.stateChanged()");

      Object s = e.getSource();
      // Only ASpinner sources are handled; the spinner with id 57 sets alpha rb and the one with
      // id 59 sets alpha rd.
      if (s instanceof ASpinner)
      {
         // gui edit
         ASpinner spinner = (ASpinner) s;

         int comandId = spinner.getFieldID();
         if(comandId == 57)
         {
            int alpha_rb = spinner.getIntegerValue();
            mPosition.setAlphaRB(alpha_rb);
            int alpha_rd = mPosition.getAlphaRD();
            // Same 135 rule as in evaluateField; when the other angle is lowered, the fields of
            // the panel from getStuetzePanel() are refreshed to show it.
            if(alpha_rb + alpha_rd + 90 > 135)     // max value = 135
            {
               alpha_rd = 45 - alpha_rb;
               mPosition.setAlphaRD(alpha_rd);
               mMainFrameGUI.getStuetzePanel().setFields();
            }

            if(mMainFrameGUI != null)
            {
               // The first step after a refresh does a full dimension update. Later steps while
               // the flag is still set rebuild the UI through ACalculation, update every draw
               // element and reset the screen.
               if(!isChanged())
                  mMainFrameGUI.updateAfterDimensionChanged(false);
               else
               {
                  ACalculation.createUI(null);
                  mPosition.getDrawList().updateAllElements();
                  mMainFrameGUI.resetScreen();
               }
            }

            // Keeps later spinner steps on the second path until an evaluateField run clears the
            // flag.
            setChanged(true);
         }
         else if(comandId == 59)
         {
            int alpha_rd = spinner.getIntegerValue();
            mPosition.setAlphaRD(alpha_rd);
            int alpha_rb = mPosition.getAlphaRB();
            // Mirror of the alpha rb rule: alpha rb is lowered to 45 - alpha rd, so alpha rd 40
            // with alpha rb 10 gives alpha rb 5.
            if(alpha_rd + alpha_rb + 90 > 135)
            {
               alpha_rb = 45 - alpha_rd;
               mPosition.setAlphaRB(alpha_rb);
               mMainFrameGUI.getStuetzePanel().setFields();
            }

            if(mMainFrameGUI != null)
            {
               if(!isChanged())
                  mMainFrameGUI.updateAfterDimensionChanged(false);
               else
               {
                  ACalculation.createUI(null);
                  mPosition.getDrawList().updateAllElements();
                  mMainFrameGUI.resetScreen();
               }
            }

            // Set here as well, so the next spinner step takes the redraw path.
            setChanged(true);
         }
      }
   }



}
