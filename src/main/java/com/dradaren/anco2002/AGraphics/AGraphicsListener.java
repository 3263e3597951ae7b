package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.anco2002.commands.AToolBarCommandMeasuring;
import com.dradaren.anco2002.commands.AToolBarCommandOpenings;
import com.dradaren.anco2002.commands.AToolBarCommandView2d;
import com.dradaren.anco2002.commands.AToolBarCommandView3d;
import com.dradaren.anco2002.gui.AAncoPLUSDialog;
import com.dradaren.anco2002.gui.AAncoSANDialog;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AStahlpilzDialog;
import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.rubberband.ARubberband;
import com.dradaren.ancoGraphics.rubberband.ARubberbandArc;
import com.dradaren.ancoGraphics.rubberband.ARubberbandCircle;
import com.dradaren.ancoGraphics.rubberband.ARubberbandRectangle;
import com.dradaren.ancoGraphics.rubberband.ARubberbandResizeableRectangle;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Special implementation of the ADefautlGraphicsListener for
 * the reinforcement module.
 *
 * @pattern Observer, is the listener for all actions in a Graphics
 */
public class AGraphicsListener extends ADefaultGraphicsListener
{
  // is the position we look out for actions
  private APosition mPosition = null;

    // access to the main GUI
  private AMainFrameGUI mMainGUI = null;

  // AncoPLUS sidebar
  private AAncoPLUSDialog mAncoPLUSDialog = AAncoPLUSDialog.getInstance();

  // Stahlpilz sidebar
  private AStahlpilzDialog mStahlpilzDialog = AStahlpilzDialog.getInstance();

  // indication, if it was the first insertion of a constructive product in the sideview
  private boolean mFirstConstructiveProduct = false;

  // retrieves openings the current type
  private int mOpeningType;

  /**
   * Constructor to create an instance of the listener.
   *
   * @param pDrawList is the list of elements to draw
   * @param pAreaList is the list of areas to use
   * @param pMainGUI is a reference to the common GUI
   */
  public AGraphicsListener(ADrawList pDrawList,
                           AAreaList<?> pAreaList,
                           AMainFrameGUI pMainGUI)
  {
    // The area list is cast to the parent's default type; any list that is not an ADefaultAreaList
    // throws ClassCastException here.
    super(pDrawList, (ADefaultAreaList)pAreaList);

    mMainGUI = pMainGUI;

    AProperties theProperties = (AProperties)ALibGlobals.getProperties();

    // Only one of the two dialog families registers this listener: ancoSAN, or the ancoPLUS and
    // stahlpilz dialogs. Commands from the other family still use the eagerly fetched dialog
    // singletons held in the fields.
    if(theProperties.isAncoSAN())
    {
      AAncoSANDialog.getInstance().addGraphicsListener(this);
    }
    else
    {
      mAncoPLUSDialog.addGraphicsListener(this);
      mStahlpilzDialog.addGraphicsListener(this);
    }
  } // end constructor

  /**
   * CAM: extension of abstract method of parent
   *
   * @param pCommand is the action command used
   */
  protected void extendedActionPerformed(String pCommand)
  {
    System.out.println("Reinforcement..AGraphicsListener.extendedActionPerformed() "
                       + "command=" + pCommand);

    if(pCommand.equals("200") || pCommand.equals("201") ||
       pCommand.equals("202") || pCommand.equals("203"))
    {
    }
    /**
     * they choose something in the combo box for the ancoPLUS constructive product
     */
    else if(pCommand.equals("213"))
    {
      // tell the dialog, that the user changes the constructive product
      mAncoPLUSDialog.setAncoPLUSConstructive();
    } // end if
    /**
     * they choose something in the combo box for the ancoSAN constructive product
     */
    else if(pCommand.equals("214"))
    {
      // tell the dialog, that the user changes the constructive product
      mAncoPLUSDialog.setAncoPLUSConstructive();
    } // end if
    /**
     * they want to change the constructive AncoPLUS
     */
    else if(pCommand.equals("211"))
    {
      System.out.println("Reinforcement..AGraphicsListener.extendedActionPerformed(OK) "
                         + "+++++++++++++++++++++++++++");
      // hide the window
      mAncoPLUSDialog.dispose();

      // need an arbitrary anchor pt
      AShapeAncoPLUSGroundPlan theAP = null;
      AShapeAncoPLUSGroundPlan theAP_A = null;
      AShapeAncoPLUSGroundPlan theAP_B = null;
      AShapeAncoPLUSGroundPlan theAP_C = null;

      // has to obtain the key
      String theArbitraryKey = "";

      // we try to obtain the anchor1, else anchor2 or anchor3
      theAP_A = (AShapeAncoPLUSGroundPlan)mDrawList.getElement("constA_g");
      if(theAP_A != null &&
         theAP_A.getAncoProductType().equals(mAncoPLUSDialog.getAncoPLUSConstructive()))
      {
        // anchor 1
        theAP = new AShapeAncoPLUSGroundPlan(theAP_A);
        theArbitraryKey = theAP.getKey();
      } // end if

      if(theAP == null)
      {
        theAP_B = (AShapeAncoPLUSGroundPlan)mDrawList.getElement("constB_g");
        if(theAP_B != null &&
          theAP_B.getAncoProductType().equals(mAncoPLUSDialog.getAncoPLUSConstructive()))
        {
          // anchor 2
          theAP = new AShapeAncoPLUSGroundPlan(theAP_B);
          theArbitraryKey = theAP.getKey();
        } // end if
      } // end if

      if(theAP == null)
      {
        theAP_C = (AShapeAncoPLUSGroundPlan)mDrawList.getElement("constC_g");
        if(theAP_C != null &&
          theAP_C.getAncoProductType().equals(mAncoPLUSDialog.getAncoPLUSConstructive()))
        {
          // anchor 3
          theAP = new AShapeAncoPLUSGroundPlan(theAP_C);
          theArbitraryKey = theAP.getKey();
        } // end if
      } // end if

      // This type check only prints diagnostics; it does not change what is placed below.
      if(theAP != null)
      {
        // first we check what kind of product do we have
        if(mAncoPLUSDialog.getAncoPLUSConstructive().startsWith("D"))
        {
          // it's an ancoPLUS
          if(theAP.getAncoProduct(0) instanceof AAncoPLUS)
          {
            // it's an ancoPLUS
            System.out.println("Reinforcement..AGraphicsListener.extendedActionPerformed(OK) "
                               + "ancoPLUS: product=" + theAP.getAncoProduct(0));
          } // end if
          else
          {
            // it's not an ancoPLUS
            System.out.println("Reinforcement..AGraphicsListener.extendedActionPerformed(OK) "
                               + "not ancoPLUS: product=" + theAP.getAncoProduct(0));
          } // end else
        } // end if

        else
        if(mAncoPLUSDialog.getAncoPLUSConstructive().startsWith("F"))
        {
          // it's an ancoPLUSForte
          if(theAP.getAncoProduct(0) instanceof AAncoPLUSForte)
          {
            // it's an ancoPLUSForte
            System.out.println("Reinforcement..AGraphicsListener.extendedActionPerformed(OK) "
                               + "ancoPLUSForte: product=" + theAP.getAncoProduct(0));
          } // end if
          else
          {
            // it's not an ancoPLUSForte
            System.out.println("Reinforcement..AGraphicsListener.extendedActionPerformed(OK) "
                               + "not ancoPLUSForte: product=" + theAP.getAncoProduct(0));
          } // end else
        } // end if
        else
        {
          // nothing
          System.out.println("Reinforcement..AGraphicsListener.extendedActionPerformed(OK) "
                             + "nothing");
        } // end else
      } // end if

      // we have to create a completely new constructive product
      if(theAP == null)
      {
        // When no slot matches, the first free slot gets the new product. Because of the lazy
        // reads above, a filled but non-matching slot A leaves B unread (null), so B counts as
        // free even if it is occupied. With all three filled, the error is written and the method
        // returns.
        if(theAP_A == null)
        {
          // anchor 1 is free
          theArbitraryKey = "constA_g";

          // its the first constructive product in the sideview
          mFirstConstructiveProduct = true;
        } // end if

        else
        if(theAP_B == null)
        {
          // anchor 2 is free
          theArbitraryKey = "constB_g";

          // its the first constructive product in the sideview
          mFirstConstructiveProduct = true;
        } // end if

        else
        if(theAP_C == null)
        {
          // anchor 3 is free
          theArbitraryKey = "constC_g";

          // its the first constructive product in the sideview
          mFirstConstructiveProduct = true;
        } // end if

        else
        {
          // no anchor is free
          ACalculation.writeError("ERROR_TO_MUCH_CONSTRUCTIVE");

          // return
          return;
        } // end else

        System.out.println("Reinforcement..AGraphicsListener.extendedActionPerformed(make) "
                           + "key=" + theArbitraryKey);

        // now create the new ancoPLUS / ancoPLUSForte
        theAP = ACalculation.makeAncoPLUS(mAncoPLUSDialog.getAncoPLUSConstructive(),
                                          theArbitraryKey);
      } // end if

      else
      {
        // only replace the old ancoPLUS by the new one

        // its not the first constructive product in the sideview
        mFirstConstructiveProduct = false;
      } // end else

      if(theAP != null)
      {
        // now let us put the little thing into our little world :-)
        theAP.setAction(I_GraphicElement.ACTION_MOVE);
        // Placement starts at the popup location where the context menu was opened.
        theAP.moveInit(getPopupLocationX(), getPopupLocationY(),
                    mDrawList.getScale(), mComponent);

        // flag whether to show measure line
        theAP.setMeasure(AToolBarCommandMeasuring.getInstance().isSelected());

        // select the new product
        this.setSelectedElement(theAP);
      } // end if

      else
      {
        ACalculation.writeError("ERROR_INVALID_CONSTRUCTIVE");
      } // end else
    } // end if

    /**
     * they close the ancoPLUS dialog
     */
    else if(pCommand.equals("212"))
    {
      // hide the window
      mAncoPLUSDialog.dispose();
    } // end if

    /**
     * they want to change the constructive ancoSAN
     */
    else if(pCommand.equals("220"))
    {
      AAncoSANDialog theAncoSANDialog = AAncoSANDialog.getInstance();

      // hide the window
      theAncoSANDialog.dispose();

      // need an arbitrary anchor pt
      AShapeAncosanGroundPlan theAP = null;
      AShapeAncosanGroundPlan theAP_A = null;
      AShapeAncosanGroundPlan theAP_B = null;
      AShapeAncosanGroundPlan theAP_C = null;

      // has to obtain the key
      String theArbitraryKey = "";

      // we try to obtain the anchor1, else anchor2 or anchor3
      theAP_A = (AShapeAncosanGroundPlan)mDrawList.getElement("constA_g");
      if(theAP_A != null &&
         theAP_A.getAncoProductType().equals
                                      (theAncoSANDialog.getAncosanConstructive()))
      {
        // anchor 1
        theAP = new AShapeAncosanGroundPlan(theAP_A);
        theArbitraryKey = theAP.getKey();
      } // end if

      if(theAP == null)
      {
        theAP_B = (AShapeAncosanGroundPlan)mDrawList.getElement("constB_g");
        if(theAP_B != null &&
          theAP_B.getAncoProductType().equals(theAncoSANDialog.getAncosanConstructive()))
        {
          // anchor 2
          theAP = new AShapeAncosanGroundPlan(theAP_B);
          theArbitraryKey = theAP.getKey();
        } // end if
      } // end if

      if(theAP == null)
      {
        theAP_C = (AShapeAncosanGroundPlan)mDrawList.getElement("constC_g");
        if(theAP_C != null &&
          theAP_C.getAncoProductType().equals(theAncoSANDialog.getAncosanConstructive()))
        {
          // anchor 3
          theAP = new AShapeAncosanGroundPlan(theAP_C);
          theArbitraryKey = theAP.getKey();
        } // end if
      } // end if

      // we have to create a completely new constructive product
      if(theAP == null)
      {
        if(theAP_A == null)
        {
          // anchor 1 is free
          theArbitraryKey = "constA_g";

          // its the first constructive product in the sideview
          mFirstConstructiveProduct = true;
        } // end if

        else
        if(theAP_B == null)
        {
          // anchor 2 is free
          theArbitraryKey = "constB_g";

          // its the first constructive product in the sideview
          mFirstConstructiveProduct = true;
        } // end if

        else
        if(theAP_C == null)
        {
          // anchor 3 is free
          theArbitraryKey = "constC_g";

          // its the first constructive product in the sideview
          mFirstConstructiveProduct = true;
        } // end if

        else
        {
          // no anchor is free
          ACalculation.writeError("ERROR_TO_MUCH_CONSTRUCTIVE");

          // return
          return;
        } // end else

        // now create the new ancoSAN
        theAP = ACalculation.makeAncosan(theAncoSANDialog.getAncosanConstructive(),
                                         theArbitraryKey,
                                         theAncoSANDialog.getAncosanAnchorCount());
      } // end if

      else
      {
        // only replace the old ancoSAN by the new one

        // its not the first constructive product in the sideview
        mFirstConstructiveProduct = false;
      } // end else

      if(theAP != null)
      {
        // now let us put the little thing into our little world :-)
        theAP.setAction(I_GraphicElement.ACTION_MOVE);
        theAP.moveInit(getPopupLocationX(), getPopupLocationY(),
                    mDrawList.getScale(), mComponent);

        // flag whether to show measure line
        theAP.setMeasure(AToolBarCommandMeasuring.getInstance().isSelected());

        // select the new product
        this.setSelectedElement(theAP);
      } // end if

      else
      {
        ACalculation.writeError("ERROR_INVALID_CONSTRUCTIVE");
      } // end else
    } // end if

    else if(pCommand.equals("dxfExport"))
    {

    } // end else
    else if(pCommand.equals("215"))
    {
      AStahlpilz theStahlpilzFix = null;
      // A stahlpilz fix is added only when the dialog returns one; the dialog is closed in either
      // case.
      if((theStahlpilzFix = mStahlpilzDialog.getStahlpilzFix()) != null)
      {
        ACalculation.addStahlpilzFix(theStahlpilzFix);
      } // end if

      mStahlpilzDialog.dispose();
      // After the stahlpilz dialog closes, focus goes to target 1.
      mMainGUI.setFocus(ADefines.FOCUS_POSITION_NAME_CUSTOMER);
    } // end else
    else if(pCommand.equals("216"))
    {
      mStahlpilzDialog.dispose();
      mMainGUI.setFocus(ADefines.FOCUS_POSITION_NAME_CUSTOMER);
    } // end else
  } // end of extendedActionPerformed()

  /**
   * abstract Hook Method for Subclasses
   *
   * make the click on the popup menu for adding openings
   *
   * @param pEvent is a reference to the invoked action
   */
  protected void extendedActionPerformed(ActionEvent pEvent)
  {
    String theCommand = pEvent.getActionCommand();

    // add an openings
    if(theCommand.equals("204"))
    {

    } // end if
    // remove one or all openings
    else if(theCommand.equals("205"))
    {

    } // end else
    // modify one openings
    else if(theCommand.equals("206"))
    {

    } // end else
    // Let's show the list of openings
    else if(theCommand.equals("208"))
    {

    } // end else
  } // end of extendedActionPerformed()

  /**
   * Hook method while deleting an element
   *
   * ancoplus: Deleting an ancoplus, an information is sent to the
   * distance manager, so he can remove them from his list.
   *
   * @param pElement is the object to delete
   */
  public void actionDeleteElement(I_GraphicElement pElement)
  {
    // first decide what has to be deleted
    if(pElement instanceof AShapeAncoPLUS)
    {
      AShapeAncoPLUS theAnchor = (AShapeAncoPLUS)pElement;

      // we only have to remove the anchor from the manager, if its not a constructive one
      if(theAnchor.getKey().equals("static_g"))
      {
        // update ancoPLUS distances
        mMainGUI.updateAncoPLUSDimensionLines();

        // get the actual distance manager to update the distances
        AAncoplusDistanceManager theDistanceManager =
                                            mPosition.getDistanceManager();
        if(theDistanceManager != null)
        {
          // delete the singular anchor
          theDistanceManager.removeShape(theAnchor);
        } // end if
      } // end if
    } // end if
    else
    if(pElement instanceof AShapeStahlpilz)
    {
      // remove the constructive ancosan beneath the stahlpilz
      ACalculation.removeStahlpilzFix();
    } // end else
  } // end of actionDeleteElement()

  /**
   * abstract Hook Method
   * listens to all new incoming property changes.
   *
   * @param pEvent The instance of PropertyChangeEvent which contains
   * the property name, old value and new value.
   */
  public void propertyChange(PropertyChangeEvent pEvent)
  {
    // Any edit event marks the position as changed; mPosition must already be set, or this throws
    // NullPointerException.
    if(pEvent.getPropertyName().equals("add")||
       pEvent.getPropertyName().equals("delete") ||
       pEvent.getPropertyName().equals("update") ||
       pEvent.getPropertyName().equals("drag") ||
       pEvent.getPropertyName().equals("move") ||
       pEvent.getPropertyName().equals("rotate") ||
       pEvent.getPropertyName().equals("select"))
    {
      mPosition.setChanged(true);
    } // end if
    else if(pEvent.getPropertyName().equals("beforeAction"))
    {
      // For "beforeAction" the action id is read from the new value, and for "afterAction" from
      // the old value; swapping them gives a null or the wrong action, and a non-Integer value
      // throws ClassCastException.
      int theAction = ((Integer)pEvent.getNewValue()).intValue();

      // rotate action
      if(theAction == I_GraphicElement.ACTION_ROTATE)
      {
        // if a stahlpilz is selected, one doesnt want to have stahlpilz, support,
        // ancoplus and openings not rotateable.
        freezeRotateableElements(false);

        mPosition.setChanged(true);
      } // end if
    } // end else
    else if(pEvent.getPropertyName().equals("afterAction"))
    {
      int theAction = ((Integer)pEvent.getOldValue()).intValue();

      // rotate action
      if(theAction == I_GraphicElement.ACTION_ROTATE)
      {
        // On enable the support, ancoplus and openings to be rotateable again
        freezeRotateableElements(true);

        mPosition.setChanged(true);
      } // end if
    } // end else
    else if(pEvent.getPropertyName().equals("properties"))
    {
      // save properties
      mMainGUI.saveProperties();
    } // end else
    else
    {
      // Events not handled here go to the parent listener.
      super.propertyChange(pEvent);
    } // end else
  } // end of propertyChange()

  /**
   * to true or false, if a stahlpilz is selected and is about to
   * rotate.
   *
   * @param pRotateable indicates, if the elements can be rotated
   * @return true, if it worked (stahlpilz selected and freezed)
   */
  private boolean freezeRotateableElements(boolean pRotateable)
  {
    I_GraphicElement theElement = getSelectedElement();

    // we only continue, if the type is a stahlpilz
    if(theElement instanceof AShapeStahlpilz)
    {
      // Assumes a "support_g" element exists whenever a stahlpilz is selected; otherwise the cast
      // succeeds on null and setRotatable throws.
      AShapeStuetzeGroundPlan theElement2 =
                          (AShapeStuetzeGroundPlan)mDrawList.getElement("support_g");
      theElement2.setRotatable(pRotateable);

      // rotate all openings
      ArrayList<I_GraphicElement> theArrayOfElements = mDrawList.getElements("aussp");
      // The static ancoPLUS, rotation angle and distance manager handling runs whether or not an
      // "aussp" list exists.
      if(theArrayOfElements != null)
      {
        ListIterator<I_GraphicElement> theIterator = theArrayOfElements.listIterator();
        while(theIterator.hasNext())
        {
          I_GraphicElement theOpening = theIterator.next();
          theOpening.setRotatable(pRotateable);
        } // end while
      } // end if

        // rotate all ancoplus statics
        theArrayOfElements = mDrawList.getElements("static_g");
        if(theArrayOfElements != null)
        {
          ListIterator<I_GraphicElement> theIterator = theArrayOfElements.listIterator();
          while(theIterator.hasNext())
          {
            // Every "static_g" element is cast to AShapeAncoPLUSGroundPlan, so a static element of
            // another type would throw ClassCastException.
            AShapeAncoPLUSGroundPlan theAP = (AShapeAncoPLUSGroundPlan)theIterator.next();
            theAP.setOpeningAreaRotateable(pRotateable);
          } // end while
        } // end if

        AAncoplusDistanceManager theDistanceManager = mPosition.getDistanceManager();

        // obtain the actual rotation angle
        int theRotationAngle = mPosition.getDrawList().getRotationAngle();

        // Unfreezing, after the rotation, applies the final angle to the border points and then
        // recalculates Ui/Ua before testing distances; the test has to run after the recalculation
        // so it sees the new values.
        if(pRotateable == true)
        {
          // don't let the initialization set the rotation angle. Set it NOW manually :)
          if(theDistanceManager != null)
          {
            theDistanceManager.rotateBorderPoints(theRotationAngle);

            // update every distance
            ACalculation.recalculateUiUa(theDistanceManager);

            // test the distances again (a rotation turned the column)
            theDistanceManager.testAncoplusDistances(false);
          } // end if
        } // end if
        else
        {
          // rotateable = false
          // don't let the calculation happen, when the rotation changes or it is
          // triggerd by an update of the area
          // delete the shape of totalForbiddenArea (initialized by updateAreaShape())
          ACalculation.deleteTotalForbiddenArea();

          if(theDistanceManager != null)
          {
            // don't let the initialization set the rotation angle. Set it NOW manually :)
            (theDistanceManager).setCurrentRotationAngle(theRotationAngle);
          } // end if

          // delete all UI and UA if exists
          ACalculation.clearShapeUi();
          ACalculation.clearShapeUa();
        } // end else

      // Returns true when a stahlpilz was selected, even if no openings list existed.
      return true;
    } // end if

    return false;
  } // end freezeRotateableElements()

  /**
   * Change to the corresponding canvas (ground/side/3d plan)
   *
   * @param pPlan is the new plan to set
   */
  public void changeCurrentPlan(int pPlan)
  {
    mMainGUI.setSidePlan(pPlan);

    // cancel any running rubberband action, like inserting openings
    if(pPlan == 2)
    {
      setRubberband((ARubberband)null);
    } // end if

    clearMessage();

    // we make a click on the 3d toolbarcommand to update the 3d plan
    AToolBarCommandView3d theCommand = AToolBarCommandView3d.getInstance();
    if(theCommand != null)
    {
      // The 3D command is deselected and then run, so doIt refreshes the 3D view without leaving
      // the toggle on.
      theCommand.setSelected(false);
      theCommand.doIt();
    } // end if

    // now we make a click to update the canvas
    AToolBarCommandView2d theCommand2d = AToolBarCommandView2d.getInstance();
    theCommand2d.changeCurrentPlan(pPlan);
  } // end changeCurrentPlan()

  /**
   * CAM: extension of abstract method of parent
   * retrieves notice if a stretch interactionis done
   *
   * @param pStretch is the object we dragged
   */
  public void stretchEnded(ARubberband pStretch)
  {
    System.out.println("Reinforcement..AGraphicListener.stretchEnded()");

    // initiate boundaries and get the scale
    Rectangle theBounds = null;
    double theScale = mDrawList.getScale();

    // The order of the instanceof tests matters: if a resizeable rectangle were a subtype of
    // ARubberbandRectangle, it would be caught by the first branch and create a new opening
    // instead of resizing the selected one.
    if((Object)pStretch instanceof ARubberbandRectangle)
    {

      // get the last drawn boundaries
      theBounds = pStretch.lastBounds();

      // set the new points in terms of millimeters
      AShapeAusspRechteck theOpening =
         new AShapeAusspRechteck((theBounds.x - getScreenCenterX()) / theScale,
                                 (theBounds.y - getScreenCenterY()) / theScale,
                                 theBounds.width / theScale,
                                 theBounds.height / theScale);

      theOpening.setOpeningType(getOpeningType());

      mDrawList.addElement(theOpening);

    } // end if
    else if((Object)pStretch instanceof ARubberbandCircle)
    {
      // Circles use the square bounds and the height as the diameter, so a stretched ellipse still
      // yields a round opening.
      theBounds = pStretch.lastBoundsSquare();

      // set the new points in terms of millimeters
      AShapeAusspRund theOpening =
         new AShapeAusspRund((theBounds.x - getScreenCenterX()) / theScale,
                             (theBounds.y - getScreenCenterY()) / theScale,
                             theBounds.height / theScale);

      theOpening.setOpeningType(getOpeningType());

      mDrawList.addElement(theOpening);
    } // end else if
    else if(pStretch instanceof ARubberbandResizeableRectangle)
    {
      I_GraphicElement theSelectedOpening = getSelectedElement();
      if(theSelectedOpening != null)
      {
        theBounds = pStretch.lastBounds();

        // get the boundaries in terms of millimeters
        if(theSelectedOpening instanceof AShapeAusspRechteck)
        {
          AShapeAusspRechteck theOpening = (AShapeAusspRechteck)theSelectedOpening;
          // Unlike the new openings above, the resize passes raw screen bounds to update() without
          // centre offset or scale, so any conversion has to happen inside update().
          theOpening.update(theBounds.x, theBounds.y, theBounds.width, theBounds.height);
        } // end if
        else if(theSelectedOpening instanceof AShapeAusspRund)
        {
          AShapeAusspRund theOpening = (AShapeAusspRund)theSelectedOpening;
          theOpening.update(theBounds.x, theBounds.y, theBounds.width);
        } // end else if
      } // end if

      //deselect the opening
      // force to update the opening
      setSelectedElement(null);
    } // end else

    AToolBarCommandOpenings theCommand = AToolBarCommandOpenings.getInstance();
    // The openings tool is deselected after every stretch, including arc stretches and stretches
    // that made no opening, so each insertion needs a new tool click.
    theCommand.setSelected(false);

    // new element added, provoke exit question
    mMainGUI.setChangedGlobal(true);

    mComponent.repaint();

    mMainGUI.showTipsAndHints(null, "HINTS_AND_TIPS_OPENINGS_INSERTED");
  } // end of stretchEnded()

  /**
   * When an element of GraphicObject is dengagement of the dragged
   * this method is called
   *
   * @param pMousePoint is the point of mouse while dragging
   * @param pElement is the dragged element
   */
  public void dragEnded(Point pMousePoint, I_GraphicElement pElement)
  {
    // initiate boundaries and get the scale
    Point2D.Double theLastPt = pElement.drop(pMousePoint);

    double  theScale = mDrawList.getScale();

    // get the distance manager to update the distances
    AAncoplusDistanceManager theDistanceManager = null;

    if(pElement instanceof AShapeAusspRechteck)
    {
      AShapeAusspRechteck theOpening = (AShapeAusspRechteck)pElement;

      // drop() returns screen-scaled coordinates, and dividing by the scale converts them to
      // millimetres; with scale 0.5 a drop at x 100 becomes 200 mm.
      theOpening.update(theLastPt.x / theScale, theLastPt.y / theScale);
    } // end if
    else if(pElement instanceof AShapeAusspRund)
    {
      AShapeAusspRund theOpening = (AShapeAusspRund)pElement;

      theOpening.update(theLastPt.x / theScale, theLastPt.y / theScale);
    } // end else if

    else if(pElement instanceof AShapeAncoPLUSGroundPlan)
    {
      AShapeAncoPLUSGroundPlan theAnchor = (AShapeAncoPLUSGroundPlan)pElement;

      // change ancoPLUS outbounds according to the area (action 2 = dragging)
      if(theAnchor.getAction() == I_GraphicElement.ACTION_DRAG)
      {
        // is it about a static ancoPLUS and is there an area list?
        if(theAnchor.getKey().equals("static_g") && mAreaList != null)
        {
          // check if there is an area, the point of anchor is within
          ARectangleArea theArea = (ARectangleArea)
                  mAreaList.checkAreas(theAnchor.getOutboundAnchorPt().x,
                                       theAnchor.getOutboundAnchorPt().y);

          if(theArea != null)
          {
            // Snaps the static anchor to the area edge using the shared outbound angle; when no
            // snap point comes back, the dropped position from drop() is kept and the angle is not
            // changed.
            theLastPt = theArea.getAncoPLUSAnchor(theAnchor,
                                                  AShapeAncoPLUSOutbound.getAngle(),
                                                  mDrawList.getScale(),
                                                  (AAreaList)mAreaList);

            if(theLastPt != null)
            {
              // create a new point depending on its type and let it snap to the edge
              theAnchor.setX(theLastPt.x);
              theAnchor.setY(theLastPt.y);
              theAnchor.setAngle(AShapeAncoPLUSOutbound.getAngle());
            } // end if
          } // end if

          // theDistanceManager stays null for every element except a dragged static anchor, so the
          // distance test and red measure message at the end of this method run only in that case.
          theDistanceManager = mPosition.getDistanceManager();
          if(theDistanceManager != null)
          {
            // let the distance manager update the anchor coordinates
            theDistanceManager.changeLocation(theAnchor);
          } // end if

          // reset the flag indicating if anchor is dragged around the edge
          ACalculation.setTouchEdgeArea(false);

          // The touch-edge flag is reset before calculation is requested again, so the next update
          // does not see a stale edge state.
          ACalculation.setUpdateCalculation(true, false);
        } // end if
        else
        {
          // check if there is an area, the point of anchor is within
          ARectangleArea theArea = (ARectangleArea)
                  mAreaList.checkAreas(theAnchor.getOutboundAnchorPt().x,
                                       theAnchor.getOutboundAnchorPt().y);

          if(theArea != null)
          {
            theLastPt = theArea.getTransformedAnchor(theAnchor, mDrawList.getScale());

            if(theLastPt != null)
            {
              // create a new point depending on its type and let it snap to the apex
              theAnchor.setX(theLastPt.x);
              theAnchor.setY(theLastPt.y);
              theAnchor.setAngle(AShapeAncoPLUSOutbound.getAngle());
            } // end if
          } // end if
        } // end else

        // set the new anchor to the placed position
        theAnchor.update();

        // update ancoPLUS distances
        mMainGUI.updateAncoPLUSDimensionLines();
      } // end if
    } // end else if

    // new element added, provoke exit question
    mMainGUI.setChangedGlobal(true);

    mComponent.repaint();

    // update the ancoplusDistances and show red measure lines
    if(theDistanceManager != null)
    {
      // test the distances again (the column was dragged)
      theDistanceManager.testAncoplusDistances(false);

      ACalculation.showRedMeasureMessage();
    } // end if
  } // end of dragEnded()

  /**
   * when an element has been moved
   * this method is called
   *
   * @param pMousePoint is the point of mouse while moving
   * @param pElement is the selected element
   */
  public void moveEnded(Point pMousePoint, I_GraphicElement pElement)
  {
    // initiate boundaries and get the scale
    Point2D.Double theLastPt = pElement.drop(pMousePoint);

    if(pElement instanceof AShapeAncoPLUSGroundPlan)
    {
      AShapeAncoPLUSGroundPlan theAnchor = (AShapeAncoPLUSGroundPlan)pElement;

      // change ancoPLUS outbounds according to the area
      // is it about a static ancoPLUS and is there an area list?
      if(theAnchor.getKey().equals("static_g") && mAreaList != null)
      {
        // check if there is an area, the point of anchor is within
        ARectangleArea theArea = (ARectangleArea)mAreaList.checkAreas(pMousePoint.getX(),
                                                                    pMousePoint.getY());
        if(theArea != null)
        {
          theLastPt = theArea.getAncoPLUSAnchor(theAnchor,
                                                AShapeAncoPLUSOutbound.getAngle(),
                                                mDrawList.getScale(),
                                                (AAreaList)mAreaList);

         if(theLastPt != null)
         {
            // create a new point depending on its type and let it snap to the edge
            theAnchor.setX(theLastPt.x);
            theAnchor.setY(theLastPt.y);
            theAnchor.setAngle(AShapeAncoPLUSOutbound.getAngle());
         } // end if
        } // end if

        AAncoplusDistanceManager theDistanceManager = mPosition.getDistanceManager();
        if(theDistanceManager != null)
        {
          // let the distance manager update the anchor coordinates
          theDistanceManager.changeLocation(theAnchor);

          // test if there are forbidden distances
          theDistanceManager.testAncoplusDistances(false);

          ACalculation.showRedMeasureMessage();
        } // end if
      } // end if
      else
      {
        // replace it to the good place
        ARectangleArea theArea = (ARectangleArea)
                                mAreaList.checkAreas(pMousePoint.getX(), pMousePoint.getY());

        if(theArea != null)
        {
          theLastPt = theArea.getTransformedAnchor(theAnchor, mDrawList.getScale());
          if(theLastPt != null)
          {
            // create a new point depending on its type and let it snap to the apex
            theAnchor.setX(theLastPt.x);
            theAnchor.setY(theLastPt.y);
            theAnchor.setAngle(AShapeAncoPLUSOutbound.getAngle());
          } // end if
        } // end if

        // Is it the first ancoPLUS we put into the position?
        // Yes, than we have to create a side view element for it.
        if(mFirstConstructiveProduct)
        {
          // create a sideview element out of the groundview element
          AShapeAncoPLUSSidePlan theSideElement = new AShapeAncoPLUSSidePlan(theAnchor);

          // set the new key
          if(theAnchor.getKey().equals("constA_g"))
          {
            // Each ground key "constX_g" maps to the side key "constX_s"; any key other than A or
            // B falls through to C, so a static anchor reaching here would also get "constC_s".
            theSideElement.setKey("constA_s");
          } // end if
          else
          if(theAnchor.getKey().equals("constB_g"))
          {
            theSideElement.setKey("constB_s");
          } // end if
          else
          {
            theSideElement.setKey("constC_s");
          } // end else

          // set the new sideplan position
          theSideElement.setSidePosition
               (0.0, -(theSideElement.getCU() + theSideElement.getHeight() / 2 + 5));

          // set mounting direction
          theSideElement.setMountingDirection(mMainGUI.isAncoPLUSMountedFromBottom());

          // delete the old groundview elements
          mDrawList.deleteElement(theSideElement.getPlan());

          // add it to the drawlist and sidelist
          mDrawList.addElement(theSideElement);

          // create standard measuring lines in the sideview
          AMeasure.drawMeasureAncoPLUSOfSidePlan(theSideElement);
        } // end if
      } // end else

      // set the new anchor to the placed position
      theAnchor.update();

      // The anchor is added to the draw list after the side element is created and after update(),
      // so both the ground and side views hold the placed product; the draw list's handling of an
      // element that is already present decides whether this duplicates it.
      mDrawList.addElement(theAnchor);

      // update ancoPLUS distances
      mMainGUI.updateAncoPLUSDimensionLines();
    } // end if

    // new element added, provoke exit question
    mMainGUI.setChangedGlobal(true);

    mComponent.repaint();

    clearMessage();
  } // end of moveEnded()

  /**
  * when an element has been rotated
  * this method is called
  *
  * @param pEvent is the original event which initiated the rotate
  * @param pElement is the rotated element
  */
  public void rotateEnded(MouseEvent pEvent, I_GraphicElement pElement)
  {
    if(pElement instanceof AShapeAncoPLUS)
    {
      AShapeAncoPLUS theAnchor = (AShapeAncoPLUS)pElement;

      // The angle comes from the shared outbound, not from the rotate event, so the outbound must
      // already hold the final angle.
      theAnchor.setAngle(AShapeAncoPLUSOutbound.getAngle());

      // set the new anchor to the placed position
      theAnchor.update();

      AAncoplusDistanceManager theDistanceManager = mPosition.getDistanceManager();

      if(theDistanceManager != null)
      {
        // let the distance manager update the anchor coordinates,
        theDistanceManager.changeLocation(theAnchor);

        // test the distances again (the ancoPLUS was rotated)
        theDistanceManager.testAncoplusDistances(false);

        ACalculation.showRedMeasureMessage();
      } // end if
    } // end if

    // new element added, provoke exit question
    mMainGUI.setChangedGlobal(true);

    mComponent.repaint();

    clearMessage();
  } // end of rotateEnded()

  /**
   * check for bounds of areas (window, quadrants, mainwall, etc.) during
   * interactive mouse moves.
   *
   * @param pMouseEvent is the mouse id or an extended, not-standard-evnet-type
   * @param pElement is the dragged element
   */
  protected void checkAreas(MouseEvent pMouseEvent, I_GraphicElement pElement)
  {
    AShapeAncoPLUS theAnchorObject = null;

    // is there an element for checking
    if(mAreaList != null &&
       pElement != null &&
       pElement instanceof AShapeAncoPLUS)
    {
      theAnchorObject = (AShapeAncoPLUS)pElement;

      // get the area the mouse points at
      ARectangleArea theArea = (ARectangleArea)
                            mAreaList.checkAreas(pMouseEvent.getX(), pMouseEvent.getY());

      double theAngle = 0;

      // keep the current outbound angle, while pressing the shift key
      if(mMainGUI.isShiftKeyDown())
      {
        theAngle = AShapeAncoPLUSOutbound.getAngle();
      } // end if
      else
      {
        // is there an area under the mouse pointer?
        if(theArea != null)
        {
          // get the angle of the nearest area edge to the mouse pointer
          theAngle = theArea.getAngle(pMouseEvent.getX(),
                                      pMouseEvent.getY(),
                                      mDrawList.getScale());
        } // end if
        else
        {
          theAngle = theAnchorObject.getAngle();
        } // end else
      } // end else

      // INIT
      if(theAnchorObject.getAction() == I_GraphicElement.ACTION_MOVE)
      {
        // make the anchor outbound
        AShapeAncoPLUSOutbound.makeOutbound(mDrawList.getScale(), theAngle);
        // The angle is in radians and is shown truncated to whole degrees; for example 0.7854 rad
        // shows as 45°.
        writeMessage(" Alpha = " +
                  (int)Math.toDegrees(theAngle) + "°");
      } // end if
      // ROTATE
      else if(theAnchorObject.getAction() == I_GraphicElement.ACTION_ROTATE)
      {
        // don't rotate the outbound, we only show the angle of the anchor
        writeMessage(" Alpha = " +
                  (int)Math.toDegrees(theAnchorObject.getAngle()) + "°");
      } // end else if
      // DRAGGING
      else if(theAnchorObject.getAction() == I_GraphicElement.ACTION_DRAG)
      {
        // make the anchor outbound
        AShapeAncoPLUSOutbound.makeOutbound(mDrawList.getScale(), theAngle);
        writeMessage(" Alpha = " +
                  (int)Math.toDegrees(theAngle) + "°");
      } // end if
    } // end if
  } // end of checkAreas()

  /**
   * CAM: add. functionality: Here you can make some actions while
   * stretching an object.
   *
   * @param pMouseEvent is the mouse id or an extended, not-standard-evnet-type
   * @param pStretchObject is the related DrwableShape we stretch
   */
  protected void checkStretch(MouseEvent pMouseEvent, ARubberband pStretchObject)
  {
    // get the actual angle of the arc
    if(pStretchObject == mRubberbandArc)
    {
      ARubberbandArc theArc =  (ARubberbandArc)(Object)pStretchObject;
      writeMessage(" Alpha = " + (int)theArc.getExtentAngle() + "°");
    } // end if
  } // end of checkStretch()

  /**
   * adds a default opening to the drawlist and sets it to selected as well
   *
   * @param pOpening is the opening to add
   */
  public void addDefaultOpening(I_GraphicElement pOpening)
  {
    // Action 1 together with the selection puts the new opening straight into the state the parent
    // uses for this action, without a rubberband.
    pOpening.setAction(I_GraphicElement.ACTION_SELECT);
    mDrawList.addElement(pOpening);
    pOpening.setSelected(true);
    setSelectedElement(pOpening);

    AToolBarCommandOpenings theCommand = AToolBarCommandOpenings.getInstance();
    theCommand.setSelected(false);

    // new element added, provoke exit question
    mMainGUI.setChangedGlobal(true);

    mComponent.repaint();

    mMainGUI.showTipsAndHints(null, "HINTS_AND_TIPS_OPENINGS_INSERTED");
  } // end of addDefaultOpening()

  /**
   * Creates always the common context menu for a position object
   * and lets it show with the mouse click
   */
  protected void prepareContextMenu()
  {
    mMainGUI.prepareContextMenu();
  } // end of prepareContextMenu()

  /**
   * retrieves openings the current type
   *
   * @param pOpeningType is the actual opening type to set
   */
  public void setOpeningType(int pOpeningType)
  {
    mOpeningType = pOpeningType;
  } // end of setOpeningType()

  /**
   * retrieves the current type of openings
   *
   * @return the current type of openings to set
   */
  public int getOpeningType()
  {
    return mOpeningType;
  } // end of getOpeningType()

  /**
   * Sets the position to work with
   *
   * @param pPosition is the actual position to work with
   */
  public void setPosition(APosition pPosition)
  {
    mPosition = pPosition;
    // Replaces the draw list inherited from the parent, so every later lookup ("constA_g",
    // "support_g", "aussp", "static_g") runs against the new position's elements; setPosition must
    // be called before any handler that reads mPosition, since those dereference it without a null
    // check.
    mDrawList = pPosition.getDrawList();
  } // end of setPosition()
} // end of class AGraphicsListener
