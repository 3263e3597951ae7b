/*
 * Extends the shared iron-list model with a box mode and its connection-steel secondary position,
 * alongside the standard mode. setPosition and the setEList* methods switch modes by writing the
 * application option into both mProperties and mPosition, and build the panels and dialogs the
 * first time they are needed. Drawing requests flow from drawShape and drawCustomerShape into
 * per-shape helpers that lay out the root steel and pick begin and end terminator types.
 * setTerminator, setSpecialTerminator and validateTerminator keep coupled fittings and the primary
 * and secondary steels consistent, and buildStock totals lengths, weights and prices per position.
 * Most state lives in inherited fields such as mPosition, mSteelShape, mProperties and
 * mIronListFrame, and code after changePosition reads mPosition as the position it switched to.
 */
package com.dradaren.eList.model;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.print.APrintImagePool;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.mbh.eList.Defines;
import ch.mbh.eList.commands.CommandAppendSteel;
import ch.mbh.eList.commands.CommandPrependSteel;
import ch.mbh.eList.commands.CommandSwitchPrimaryPanel;
import ch.mbh.eList.commands.CommandSwitchSecondaryPanel;
import ch.mbh.eList.control.CausedFocusEvent_Privat;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.gui.APositionPanel;
import ch.mbh.eList.gui.AProductButton;
import ch.mbh.eList.gui.ASelectionPanel;
import ch.mbh.eList.gui.LengthenMultiplierCheckBox;
import ch.mbh.eList.model.A_IronListModel;
import ch.mbh.eList.project.I_CustomerPositionDAO;
import ch.mbh.eList.properties.dao.I_CustomerProperties;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.eList.commands.CommandElistBCB;
import com.dradaren.eList.commands.CommandElistStandard;
import com.dradaren.eList.gui.AccessoriesDialog;
import com.dradaren.eList.gui.BaronBoxConnectionPanel;
import com.dradaren.eList.gui.BaronBoxDrawingPanel;
import com.dradaren.eList.gui.BaronBoxSelectionPanel;
import com.dradaren.eList.gui.BaronTapDialog;
import com.dradaren.eList.gui.ReduktionsmuffenDialog;
import com.dradaren.eList.gui.TerminatorDialog;
import com.dradaren.eList.project.BoxStock;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.properties.dao.Properties;
import com.dradaren.eList.properties.utils.PropertyKeys;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.ABuegelL;
import com.dradaren.ironList.elistdb.ABuegelR;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.AProductAF;
import com.dradaren.ironList.elistdb.AProductBCD;
import com.dradaren.ironList.elistdb.AProductBCE;
import com.dradaren.ironList.elistdb.AProductBCF;
import com.dradaren.ironList.elistdb.AProductBCP2;
import com.dradaren.ironList.elistdb.AProductBCR;
import com.dradaren.ironList.elistdb.AProductBCX;
import com.dradaren.ironList.elistdb.AProductBR;
import com.dradaren.ironList.elistdb.AProductBSGBP;
import com.dradaren.ironList.elistdb.AProductGroup;
import com.dradaren.ironList.elistdb.ARoll;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.elistdb.A_AProductBCB;
import com.dradaren.ironList.graphics.ADrawList;
import com.dradaren.ironList.production.dao.AStock;
import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.properties.dao.AProperties;
import com.dradaren.ironList.shapeDB.AShapeDB;
import com.dradaren.ironList.shapeDB.AShapeScript;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The mode is decided by the application option stored on both mProperties and mPosition, and most
 * overrides first let the base class act on the primary steel before repeating the work on the
 * secondary position.
 */
public class Model extends A_IronListModel implements Defines {
	/**
	 * Text-resource keys read by setSteelListOptions for the dialog title and the labels of its
	 * two checkboxes.
	 */
	private static final String		OPTION_STEEL_LIST_TITLE_KEY = "OPTION_STEEL_LIST_TITLE";
	private static final String		OPTION_STEEL_LIST_PRIMARY_POSITION_KEY = "OPTION_STEEL_LIST_PRIMARY_POSITION";
	private static final String		OPTION_STEEL_LIST_SECONDARY_POSITION_KEY = "OPTION_STEEL_LIST_SECONDARY_POSITION";
	/**
	 * Resource paths resolved against Constants.MODULE_CLASS; if reading one fails, the exception
	 * is printed and the background icon is left unchanged.
	 */
	private static final String		BARON_C_BOX_IMAGE = "icons/backgroundBaronbox.png";
	private static final String		CONNECTION_STEEL_IMAGE = "icons/backgroundBaronboxConnection.png";
	
	/**
	 * These dialogs and panels start null and are created on first use. A non-null panel also
	 * tells other methods that its mode has been entered at least once; setPosition, for example,
	 * tests mBaronBoxConnectionPanel to choose between a command click and a direct setEListBCB
	 * call.
	 */
	private ReduktionsmuffenDialog		mReduktionsmuffenDialog = null;
	private TerminatorDialog			mTerminatorDialog = null;
	private AccessoriesDialog			mAccessoriesDialog = null;
	private BaronBoxDrawingPanel		mBaronBoxDrawingPanel = null;
	private BaronBoxSelectionPanel		mBaronBoxSelectionPanel = null;
	private BaronBoxConnectionPanel		mBaronBoxConnectionPanel = null;
	
	
	public Model() {
		super();
	}
	
	
	/**
	 * Passes the position and properties straight to the base model; no panels or dialogs are
	 * built here.
	 */
	public Model(APosition pPosition, AProperties pProperties) {
		super(pPosition, pProperties);
	}
	
	
	/**
	 * Lets the base class install the position first. If the new position's application option
	 * differs from the one in mProperties, the UI mode is then switched. Finally the secondary
	 * panel is shown when the customer position marks its secondary position as valid.
	 */
	@Override
	public void setPosition(APosition pPosition) {
		super.setPosition(pPosition);
			
		if (pPosition.getApplicationOption() != mProperties.getApplicationOption()) {//changed application
			switch (pPosition.getApplicationOption()) {
				case Constants.ELIST_STANDARD://standard
					CommandElistStandard.getInstance().setShapeKey(null);
					CommandElistStandard.getInstance().doClick();
					break;
				
				case Constants.ELIST_BARON_C_BOX://BCB
					// Moving from the connection-steel mode to a box position only changes the
					// stored option; no command click and no panel setup run.
					if (mProperties.getApplicationOption() == Constants.ELIST_SECONDARY_PRODUCT) {//BCBConnection
						mProperties.setApplicationOption(pPosition.getApplicationOption());
						break;
					}
					// Before the connection panel exists, the switch goes through the command
					// click. After that, the command is only marked selected and setEListBCB(null)
					// rebuilds the box view without drawing a new shape.
					if (mBaronBoxConnectionPanel == null) {
						CommandElistBCB.getInstance().setShapeKey(null);
						CommandElistBCB.getInstance().doClick();
					}
					else {
						CommandElistBCB.getInstance().setSelected(true);
						setEListBCB(null);
					}
					break;
					
				// For a connection-steel position only the option in mProperties is updated.
				case Constants.ELIST_SECONDARY_PRODUCT://BCBConnectionSteel
					mProperties.setApplicationOption(pPosition.getApplicationOption());
					break;
			}
		}
			
		// Secondary panel visibility follows the customer position's validity flag. A position
		// without a customer position leaves the panel as it is.
		I_CustomerPositionDAO cp = pPosition.getCustomerPosition();
		if (cp != null) {
			CustomerPosition customerPosition = (CustomerPosition) cp;
			APosition secondaryPosition = customerPosition.getSecondaryPosition();
			if (secondaryPosition != null) {
				ADrawList secondaryDrawList = secondaryPosition.getDrawList();
				ASteel secondarySteelShape = (ASteel) secondaryDrawList.getElement("sr");
			}
			setSecondaryPanelVisible(customerPosition.isSecondaryPositionValid());
		}
		
		// The product panel refresh is skipped while no frame is attached.
		if (mIronListFrame != null) {
			mIronListFrame.refreshProductPanel();
		}
	}
	
	
	/**
	 * Forwards a position to the box drawing panel. Does nothing until setEListBCB has created
	 * that panel.
	 */
	public void setPositionOfSpecialPanels(APosition pPosition) {
		if (mBaronBoxDrawingPanel != null) {//BCB
			mBaronBoxDrawingPanel.setPosition(pPosition);			
		}
	}
	
	
	/**
	 * After the base class creates the new position, the secondary position's name is cleared and
	 * a fresh one is derived from the primary name through createSecondaryPositionName.
	 */
	@Override
	public void actionNewPosition() {
System.out.println("src_vendor..Model.actionNewPosition()");
		super.actionNewPosition();
		
		APosition secondaryPosition = null;
		I_CustomerPositionDAO cp = mPosition.getCustomerPosition();
		if (cp != null) {
			secondaryPosition = cp.getSecondaryPosition();
			secondaryPosition.setPositionName("");
			((CustomerPosition) cp).createSecondaryPositionName(mPosition.getPositionName());
		}
	}
	
	
	/**
	 * In box mode the requested art is ignored and art 202 is applied to the secondary position
	 * first and the primary second, so the primary position is the active one afterwards.
	 * Connection mode also forces 202, and only the remaining modes pass pPositionArt through.
	 */
	@Override
	public void actionPositionArt(int pPositionArt) {
		if (mPosition.getApplicationOption() == Constants.ELIST_BARON_C_BOX) {//BCB
			changePosition(Defines.CombinedPanel.secondary);
			super.actionPositionArt(202);
			changePosition(Defines.CombinedPanel.primary);
			super.actionPositionArt(202);
		}
		else if (mPosition.getApplicationOption() == Constants.ELIST_SECONDARY_PRODUCT) {//BCB connection
			super.actionPositionArt(202);
		}
		else {
			super.actionPositionArt(pPositionArt);
		}
	}
	
	
	/**
	 * Returns the box selection panel, which stays null until setEListBCB has run once.
	 */
	public BaronBoxSelectionPanel getCustomerSelectionPanel() {
		return mBaronBoxSelectionPanel;
	}
	
	
	/**
	 * Chooses the art and a default shape key from the application option in mProperties. Box and
	 * connection modes pass a null script, so the base class draws from the key alone.
	 */
	@Override
	public void drawShape(AShapeScript pShapeScript, String pShapeKey, int pRootShapeLength) {
		
		if (mProperties.getApplicationOption() == Constants.ELIST_BARON_C_BOX) {//BCB
			mPosition.setArt(202);
			// Without an explicit key, the box type stored on the customer position is redrawn,
			// falling back to "BOX G" when there is no customer position.
			if (pShapeKey == null) {
				I_CustomerPositionDAO cp = mPosition.getCustomerPosition();
				if (cp != null) {
					CustomerPosition customerPosition = (CustomerPosition) cp;
					pShapeKey = customerPosition.getBoxType();
				}
				else {
					pShapeKey = "BOX G";
				}
			}
			super.drawShape(null, pShapeKey, pRootShapeLength);
		}
		else if (mProperties.getApplicationOption() == Constants.ELIST_SECONDARY_PRODUCT) {//BCB connection
			mPosition.setArt(202);
			if (pShapeKey == null) {
				pShapeKey = "BCB_CONNECTION_M";
			}
			super.drawShape(null, pShapeKey, pRootShapeLength);
		}
		else if (mProperties.getApplicationOption() == Constants.ELIST_COMAX) {
			mPosition.setArt(202);
		}
		else {
			// Standard mode uses art 200 and keeps the caller's shape script.
			mPosition.setArt(200);
			super.drawShape(pShapeScript, pShapeKey, pRootShapeLength);
		}
	}


	/**
	 * Dispatches a shape key to its layout helper; a null key draws "BOX G". Box keys finish by
	 * telling the selection panel which type is selected, while connection keys return before that
	 * step. An unknown key draws nothing but is still passed to setSelectionType. customerPosition
	 * stays null when the position has none, and the helpers then use default fittings.
	 */
	public void drawCustomerShape(String pShapeKey, String pRollID, int pRootShapeLength) {
		CustomerPosition customerPosition = null;
		I_CustomerPositionDAO cp = mPosition.getCustomerPosition();
		if (cp != null) {
			customerPosition = (CustomerPosition) cp;
		}

		if (pShapeKey == null) {
			pShapeKey = "BOX G";
		}

		switch (pShapeKey) {
			case "BOX G":
				drawShapeBCB_A(pRollID, pRootShapeLength, customerPosition);
				break;

			case "BOX L":
				drawShapeBCB_B(pRollID, pRootShapeLength, customerPosition);
				break;

			case "BOX C":
				drawShapeBCB_C(pRollID, pRootShapeLength, customerPosition);
				break;

			case "BOX E":
				drawShapeBCB_D(pRollID, pRootShapeLength, customerPosition);
				break;

			case "BOX J":
				drawShapeBCB_J(pRollID, pRootShapeLength, customerPosition);
				break;

			case "BOX U":
				drawShapeBCB_U(pRollID, pRootShapeLength, customerPosition);
				break;

			case "BOX Z":
				drawShapeBCB_Z(pRollID, pRootShapeLength, customerPosition);
				break;

			case "BCB_CONNECTION_M":
				drawShapeCON_M(pRollID, pRootShapeLength);
				return;

			case "BCB_CONNECTION_EM":
				drawShapeCON_EM(pRollID, pRootShapeLength);
				return;

			case "BCB_CONNECTION_MJ":
				drawShapeCON_MJ(pRollID, pRootShapeLength);
				return;

			case "BCB_CONNECTION_ML":
				drawShapeCON_ML(pRollID, pRootShapeLength);
				return;

			case "BCB_CONNECTION_NONE":
				drawShapeCON_NONE(pRollID, pRootShapeLength);
				return;
		}

		mBaronBoxSelectionPanel.setSelectionType(pShapeKey);
	}
	
	
	/**
	 * Draws one straight root steel with process "Fix". Its length is getLengthenMultiplier()
	 * times the diameter, e.g. a multiplier of 40 and D 12 give 480. The begin terminator is the
	 * fitting chosen in the selection panel, or "BCB+BCW" without a customer position, and the end
	 * is "ST".
	 */
	private ASteel drawShapeBCB_A(String pRollID, int pRootShapeLength, CustomerPosition pCP) {
		ASteel steel = null;
		try {
			int length = getLengthenMultiplier() * mPosition.getD(); 
			steel = drawSteelRootShape(length, 0, "", "Fix");
			mProperties.setBasicRollID(pRollID);
				
			// Box distances L, E and B are kept on the customer position. E comes from the
			// selection panel, and B is 0 because this shape has no bent leg.
			if (pCP != null) {
				pCP.setBoxDistanceL(length);
				pCP.setBoxDistanceE(mBaronBoxSelectionPanel.getSelectionE());
				pCP.setBoxDistanceB(0);

				String fitting = mBaronBoxSelectionPanel.getSelectionFitting();
				mPosition.setTerminatorBeginType(fitting);
			}
			else {
				mPosition.setTerminatorBeginType("BCB+BCW");
			}
			mPosition.setTerminatorEndType("ST");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		return steel;
	}
	
	
	/**
	 * Like drawShapeBCB_A, but the root uses process "BG1" and a leg of DEFAULT_DISTANCE_B is
	 * appended at angle -90 with the roll ID. That leg length is also stored as distance B.
	 */
	private ASteel drawShapeBCB_B(String pRollID, int pRootShapeLength, CustomerPosition pCP) {
		ASteel steel = null;
		try {
			int length = getLengthenMultiplier() * mPosition.getD();
			int distanceB = A_AProductBCB.DEFAULT_DISTANCE_B;
			steel = drawSteelRootShape(length, 0, "", "BG1");
			appendSteelShape(distanceB, -90, pRollID);
			mProperties.setBasicRollID(pRollID);
			
			if (pCP != null) {
				pCP.setBoxDistanceL(length);
				pCP.setBoxDistanceE(mBaronBoxSelectionPanel.getSelectionE());
				pCP.setBoxDistanceB(distanceB);
				
				String fitting = mBaronBoxSelectionPanel.getSelectionFitting();
				mPosition.setTerminatorBeginType(fitting);
			}
			else {
				mPosition.setTerminatorBeginType("BCB+BCW");
			}
			mPosition.setTerminatorEndType("ST");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		return steel;
	}
	
	
	/**
	 * Builds the same layout, distances and terminators as drawShapeBCB_B. The two keys differ
	 * only in the selection type that drawCustomerShape passes on afterwards.
	 */
	private ASteel drawShapeBCB_C(String pRollID, int pRootShapeLength, CustomerPosition pCP) {
		ASteel steel = null;
		try {
			int length = getLengthenMultiplier() * mPosition.getD(); 
			int distanceB = A_AProductBCB.DEFAULT_DISTANCE_B;
			steel = drawSteelRootShape(length, 0, "", "BG1");
			appendSteelShape(distanceB, -90, pRollID);
			mProperties.setBasicRollID(pRollID);
			
			if (pCP != null) {
				pCP.setBoxDistanceL(length);
				pCP.setBoxDistanceE(mBaronBoxSelectionPanel.getSelectionE());
				pCP.setBoxDistanceB(distanceB);
				
				String fitting = mBaronBoxSelectionPanel.getSelectionFitting();
				mPosition.setTerminatorBeginType(fitting);
			}
			else {
				mPosition.setTerminatorBeginType("BCB+BCW");
			}
			mPosition.setTerminatorEndType("ST");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		return steel;
	}
	
	
	/**
	 * Straight "Fix" steel with distances as in drawShapeBCB_A, but the end terminator type is
	 * "AF".
	 */
	private ASteel drawShapeBCB_D(String pRollID, int pRootShapeLength, CustomerPosition pCP) {
		ASteel steel = null;
		try {
			int length = getLengthenMultiplier() * mPosition.getD(); 
			steel = drawSteelRootShape(length, 0, "", "Fix");
			mProperties.setBasicRollID(pRollID);
			
			if (pCP != null) {
				pCP.setBoxDistanceL(length);
				pCP.setBoxDistanceE(mBaronBoxSelectionPanel.getSelectionE());
				pCP.setBoxDistanceB(0);
				
				String fitting = mBaronBoxSelectionPanel.getSelectionFitting();
				mPosition.setTerminatorBeginType(fitting);
			}
			else {
				mPosition.setTerminatorBeginType("BCB+BCW");
			}
			mPosition.setTerminatorEndType("AF");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		return steel;
	}
	
	
	/**
	 * Straight "Fix" steel as in drawShapeBCB_A, with end terminator type "HR".
	 */
	private ASteel drawShapeBCB_J(String pRollID, int pRootShapeLength, CustomerPosition pCP) {
		ASteel steel = null;
		try {
			int length = getLengthenMultiplier() * mPosition.getD(); 
			steel = drawSteelRootShape(length, 0, "", "Fix");
			mProperties.setBasicRollID(pRollID);
			
			if (pCP != null) {
				pCP.setBoxDistanceL(length);
				pCP.setBoxDistanceE(mBaronBoxSelectionPanel.getSelectionE());
				pCP.setBoxDistanceB(0);
				
				String fitting = mBaronBoxSelectionPanel.getSelectionFitting();
				mPosition.setTerminatorBeginType(fitting);
			}
			else {
				mPosition.setTerminatorBeginType("BCB+BCW");
			}
			mPosition.setTerminatorEndType("HR");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		return steel;
	}
	
	
	/**
	 * Root of length L, a DEFAULT_DISTANCE_B leg at -90, then a second leg of length L at -90.
	 * Both ends take the selection panel's fitting, or "BCB+BCW" on both ends without a customer
	 * position.
	 */
	private ASteel drawShapeBCB_U(String pRollID, int pRootShapeLength, CustomerPosition pCP) {
		ASteel steel = null;
		try {
			int length = getLengthenMultiplier() * mPosition.getD(); 
			int distanceB = A_AProductBCB.DEFAULT_DISTANCE_B;
			steel = drawSteelRootShape(length, 0, "", "BG1");
			appendSteelShape(distanceB, -90, pRollID);
			appendSteelShape(length, -90, pRollID);
			mProperties.setBasicRollID(pRollID);
			
			if (pCP != null) {
				pCP.setBoxDistanceL(length);
				pCP.setBoxDistanceE(mBaronBoxSelectionPanel.getSelectionE());
				pCP.setBoxDistanceB(distanceB);
				
				String fitting = mBaronBoxSelectionPanel.getSelectionFitting();
				mPosition.setTerminatorBeginType(fitting);
				mPosition.setTerminatorEndType(fitting);
			}
			else {
				mPosition.setTerminatorBeginType("BCB+BCW");
				mPosition.setTerminatorEndType("BCB+BCW");
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		return steel;
	}
	
	
	/**
	 * Straight "Fix" steel as in drawShapeBCB_A, but both ends get the selected fitting, or
	 * "BCB+BCW" without a customer position.
	 */
	private ASteel drawShapeBCB_Z(String pRollID, int pRootShapeLength, CustomerPosition pCP) {
		ASteel steel = null;
		try {
			int length = getLengthenMultiplier() * mPosition.getD(); 
			steel = drawSteelRootShape(length, 0, "", "Fix");
			mProperties.setBasicRollID(pRollID);
			
			if (pCP != null) {
				pCP.setBoxDistanceL(length);
				pCP.setBoxDistanceE(mBaronBoxSelectionPanel.getSelectionE());
				pCP.setBoxDistanceB(0);
				
				String fitting = mBaronBoxSelectionPanel.getSelectionFitting();
				mPosition.setTerminatorBeginType(fitting);
				mPosition.setTerminatorEndType(fitting);
			}
			else {
				mPosition.setTerminatorBeginType("BCB+BCW");
				mPosition.setTerminatorEndType("BCB+BCW");
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		return steel;
	}
	
	
	/**
	 * Connection steel drawn straight with a length of the multiplier times D.
	 * isConnectionTerminatorBeginValid sets the begin type when a matching connection fitting
	 * exists, and only when it returns false does the begin fall back to "ST". The end is "ST".
	 */
	private ASteel drawShapeCON_M(String pRollID, int pRootShapeLength) {
		ASteel steel = null;
		try {
			int length = getLengthenMultiplier() * mPosition.getD(); 
			steel = drawSteelRootShape(length, 0, "", "Fix");
			mProperties.setBasicRollID(pRollID);
			
			if (!isConnectionTerminatorBeginValid()) {
				mPosition.setTerminatorBeginType("ST");
			}
			mPosition.setTerminatorEndType("ST");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		return steel;
	}
	
	
	/**
	 * Same as drawShapeCON_M, but with end terminator "AF".
	 */
	private ASteel drawShapeCON_EM(String pRollID, int pRootShapeLength) {
		ASteel steel = null;
		try {
			int length = getLengthenMultiplier() * mPosition.getD(); 
			steel = drawSteelRootShape(length, 0, "", "Fix");
			mProperties.setBasicRollID(pRollID);
			
			if (!isConnectionTerminatorBeginValid()) {
				mPosition.setTerminatorBeginType("ST");
			}
			mPosition.setTerminatorEndType("AF");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		return steel;
	}
	
	
	/**
	 * Same as drawShapeCON_M, but with end terminator "HR".
	 */
	private ASteel drawShapeCON_MJ(String pRollID, int pRootShapeLength) {
		ASteel steel = null;
		try {
			int length = getLengthenMultiplier() * mPosition.getD(); 
			steel = drawSteelRootShape(length, 0, "", "Fix");
			mProperties.setBasicRollID(pRollID);
			
			if (!isConnectionTerminatorBeginValid()) {
				mPosition.setTerminatorBeginType("ST");
			}
			mPosition.setTerminatorEndType("HR");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		return steel;
	}
	
	
	/**
	 * Bent variant: the root uses "BG1" plus a DEFAULT_DISTANCE_B leg at -90, the begin is chosen
	 * as in drawShapeCON_M, and the end is "ST".
	 */
	private ASteel drawShapeCON_ML(String pRollID, int pRootShapeLength) {
		ASteel steel = null;
		try {
			int length = getLengthenMultiplier() * mPosition.getD(); 
			int distanceB = A_AProductBCB.DEFAULT_DISTANCE_B;
			steel = drawSteelRootShape(length, 0, "", "BG1");
			appendSteelShape(distanceB, -90, pRollID);
			mProperties.setBasicRollID(pRollID);
			
			if (!isConnectionTerminatorBeginValid()) {
				mPosition.setTerminatorBeginType("ST");
			}
			mPosition.setTerminatorEndType("ST");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		return steel;
	}
	
	
	/**
	 * Draws no steel. The validity check still runs, so the connection panel's fitting list is
	 * reloaded, and then both ends are set to "ST", replacing any begin type the check wrote.
	 */
	private void drawShapeCON_NONE(String pRollID, int pRootShapeLength) {
		try {
			isConnectionTerminatorBeginValid();
			mPosition.setTerminatorBeginType("ST");
			mPosition.setTerminatorEndType("ST");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}
	
	
	/**
	 * Looks up the connection fittings for the box fitting selected in the selection panel, at the
	 * diameter of the project node's position. The fitting type selected in the connection panel
	 * is kept if it appears in that list; a "BCR" entry also needs its D2 to equal this position's
	 * D. With several matches the last one wins, because the loop does not stop early.
	 */
	private boolean isConnectionTerminatorBeginValid() {
		String bcbFitting = mBaronBoxSelectionPanel.getSelectionFitting();
		APosition primaryPosition = (APosition) ALibGlobals.getProjectNode();
		ArrayList<AProduct> connectionFittings = A_AProductBCB.getConnectionFittings(primaryPosition.getD(), bcbFitting);
		// A null or empty list returns false and leaves the terminator types, D and the connection
		// panel untouched.
		if ((connectionFittings != null) && !connectionFittings.isEmpty()) {
			AProduct terminatorBegin = null;
			
			AProduct selectedFitting = mBaronBoxConnectionPanel.getSelectedFitting();
			if (selectedFitting != null) {
				for (AProduct cf : connectionFittings) {
					if (cf.getType().equals(selectedFitting.getType())) {
						if (cf.getType().equals("BCR")) {
							if (cf.getD2() == mPosition.getD()) {
								terminatorBegin = cf;
							}
						}
						else {
							terminatorBegin = cf;
						}
					}
				}
			}
			
			// If no selected fitting matched, the first listed fitting is used and this position's
			// diameter is reset to the primary diameter, e.g. a secondary with D 10 under a
			// primary with D 12 becomes 12.
			if (terminatorBegin == null) {
				terminatorBegin = connectionFittings.get(0);
				mPosition.setD(primaryPosition.getD());
			}
			
			mPosition.setTerminatorBeginType(terminatorBegin.getType());
			// The combo box is reloaded before the selection, so the chosen fitting is one of its
			// entries.
			mBaronBoxConnectionPanel.loadFittingComboBox(connectionFittings);
			mBaronBoxConnectionPanel.selectFitting(terminatorBegin);
			
			return true;
		}
		return false;
	}
	
	
	/**
	 * Switches properties and position to the standard option, hides the box drawing panel,
	 * restores the shape tools and the art selection panel, and hides the additional project
	 * panel. The redraw and the position panel rebuild are posted with EventQueue.invokeLater and
	 * run after events already queued. pShapeKey is final so the runnable can read it, and a null
	 * key only rebuilds the panels.
	 */
	public void setEListStandard(final String pShapeKey) {
		mProperties.setCombinedPanel(CombinedPanel.primary);
		mProperties.setApplicationOption(Constants.ELIST_STANDARD);
		mPosition.setApplicationOption(Constants.ELIST_STANDARD);

		if (mBaronBoxDrawingPanel != null) {
			mBaronBoxDrawingPanel.setVisible(false);
			mBaronBoxDrawingPanel.updateUI();
		}
		
		AShapeDB.setToolsVisible(true);
		mIronListFrame.showArtSelectionPanel(true);
		mIronListFrame.setCombinedPanel(false);
		
		JPanel additionalPanel = mIronListFrame.getAdditionalProjectPanel();
		if (additionalPanel != null) {
			additionalPanel.setVisible(false);
		}
			
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (pShapeKey != null) {
					drawShape(pShapeKey);
					// A new position has its changed flag cleared after this automatic draw; an
					// old position keeps its flag.
					if (!mPosition.isOldPosition()) {
						resetChanged();
					}
				}

				APositionPanel positionPanel = mIronListFrame.getPositionPanel();
				positionPanel.buildPositionPanel(false);
				positionPanel.updateUI();
				
				mIronListFrame.refreshProductPanel();
			}
		});
	}
	
	
	/**
	 * Enters box mode, which needs the terminology "CH". Any other terminology falls back to the
	 * standard mode with shape "11" and returns false. Otherwise it makes sure a customer position
	 * exists, builds the drawing and selection panels on first use, switches to the primary panel
	 * and returns true.
	 */
	public boolean setEListBCB(String pShapeKey) {
		String terminology = mProperties.getTerminology();
		if (!terminology.equals("CH")) {
			setEListStandard("11");
			return false;
		}

		mPosition.setApplicationOption(Constants.ELIST_BARON_C_BOX);
		
		I_CustomerPositionDAO cp = mPosition.getCustomerPosition();
		// First entry for this position: a customer position is created with the default iron
		// distance and one stock entry of one default-length box, and the building part length is
		// set to that box length. The secondary position's count is then set to the number of
		// steels this layout needs.
		if (cp == null) {
			CustomerPosition customerPosition = new CustomerPosition(mPosition);
			customerPosition.setBoxDistanceE(A_AProductBCB.DEFAULT_IRON_DISTANCE);
			customerPosition.addStock(new BoxStock(1, A_AProductBCB.DEFAULT_BOX_LENGTH));
			mPosition.setCustomerPosition(customerPosition);
			mPosition.setBuildingPartLength(A_AProductBCB.DEFAULT_BOX_LENGTH);

			int connectionSteels = customerPosition.getNumberOfSteels(null);
			APosition connectionSteelPosition = customerPosition.getSecondaryPosition();
			connectionSteelPosition.setNumberOfPositions(connectionSteels);
		}
		
		mProperties.setApplicationOption(Constants.ELIST_BARON_C_BOX);
		
		// The drawing panel is created once and added at BorderLayout.NORTH of the graphics
		// editor.
		if (mBaronBoxDrawingPanel == null) {
			mBaronBoxDrawingPanel = new BaronBoxDrawingPanel();

			AEditor graphicsEditor = AGraphicsGlobals.getEditor();
			graphicsEditor.addPanel(mBaronBoxDrawingPanel, BorderLayout.NORTH);
		}

		if (mBaronBoxSelectionPanel == null) {//first call of BaronBox application option
			mPosition.setArt(202);

			try {
				// The image is scaled to a height of 100 pixels, and the width of -1 keeps the
				// aspect ratio. A missing resource only prints an error, and the mode still opens.
				BufferedImage bi = ImageIO.read(Constants.MODULE_CLASS.getResource(BARON_C_BOX_IMAGE));
				ImageIcon baronCBoxImage = new ImageIcon(bi.getScaledInstance(-1, 100, BufferedImage.SCALE_AREA_AVERAGING));
				mIronListFrame.setBackgroundIcon(baronCBoxImage);
			}
			catch (Exception ex) {
				System.err.println("Model.setEListBCB(): image not found");
				ex.printStackTrace();
			}

			// The singleton selection panel is wired to the drawing panel and the header panel,
			// then becomes the customer panel shown for art 202.
			ASelectionPanel selectionPanel = mIronListFrame.getSelectionPanel();
			mBaronBoxSelectionPanel = BaronBoxSelectionPanel.getInstance();
			mBaronBoxSelectionPanel.setBaronBoxPanel(mBaronBoxDrawingPanel);
			mBaronBoxSelectionPanel.buildHeaderPanel(mIronListFrame.getHeaderPanel());
			selectionPanel.setCustomerPanel(mBaronBoxSelectionPanel);
			selectionPanel.setCurrentPanel(202);
		}

		mIronListFrame.showArtSelectionPanel(false);
		mIronListFrame.setCombinedPanel(true);
		
		CommandSwitchPrimaryPanel.getInstance().doClick();
		
		JPanel additionalPanel = mIronListFrame.getAdditionalProjectPanel();
		if (additionalPanel != null) {
			additionalPanel.setVisible(true);
		}
		
		mProperties.setApplicationOption(Constants.ELIST_BARON_C_BOX);
		mPosition.setApplicationOption(Constants.ELIST_BARON_C_BOX);
		
		mPosition.setArt(202);
		mProperties.setCombinedPanel(CombinedPanel.primary);
		// The drawing panel receives mPosition as it stands after the switch to the primary panel.
		mBaronBoxDrawingPanel.setPosition(mPosition);
		mBaronBoxDrawingPanel.setVisible(true);
		mBaronBoxDrawingPanel.updateUI();
		
		APositionPanel positionPanel = mIronListFrame.getPositionPanel();
		positionPanel.buildPositionPanel(true);
		positionPanel.updateUI();
		
		AShapeDB.setToolsVisible(false);
		
		// As in setEListStandard, a shape drawn for a new position has its changed flag cleared.
		if (pShapeKey != null) {
			drawShape(pShapeKey);
			if (!mPosition.isOldPosition()) {
				resetChanged();
			}
		}
		
		mIronListFrame.refreshProductPanel();

		return true;
	}
	
	
	/**
	 * Enters connection-steel mode on the secondary combined panel with art 202. The connection
	 * panel singleton is set up once with the current position, and later calls reuse it. If the
	 * panel has a selected shape key, that shape is drawn, a BCP2 begin fitting gets its steel
	 * length checked, and the changed flag is cleared.
	 */
	public void setEListBCBConnection() {
		mProperties.setApplicationOption(Constants.ELIST_SECONDARY_PRODUCT);
		mProperties.setCombinedPanel(CombinedPanel.secondary);
		mPosition.setArt(202);
		
		if (mBaronBoxConnectionPanel == null) {//first call of BaronBoxConnection application option
			try {
				BufferedImage bi = ImageIO.read(Constants.MODULE_CLASS.getResource(CONNECTION_STEEL_IMAGE));
				ImageIcon connectionSteelImage = new ImageIcon(bi.getScaledInstance(-1, 100, BufferedImage.SCALE_AREA_AVERAGING));
				mIronListFrame.setBackgroundIcon(connectionSteelImage);
			}
			catch (Exception ex) {
				System.err.println("Model.setEListBCBConnection()");
				ex.printStackTrace();
			}

			ASelectionPanel selectionPanel = mIronListFrame.getSelectionPanel();
			mBaronBoxConnectionPanel = BaronBoxConnectionPanel.getInstance();
			mBaronBoxConnectionPanel.setPosition(mPosition);
			mBaronBoxConnectionPanel.buildHeaderPanel(mIronListFrame.getHeaderPanel());
			selectionPanel.setCustomerPanel(mBaronBoxConnectionPanel);
			selectionPanel.setCurrentPanel(202);
		}
		
		AShapeDB.setToolsVisible(false);
		mIronListFrame.showArtSelectionPanel(false);
		
		String shapeKey = mBaronBoxConnectionPanel.getSelectedShapeKey();
		if (shapeKey != null) {
			drawShape(shapeKey);
			if (mSteelShape != null) {
				AProduct bcp2 = mSteelShape.getTerminatorBegin();
				if ((bcp2 != null) && (bcp2 instanceof AProductBCP2)) {
System.out.println("Model.setEListBCBConnection()");
					((AProductBCP2) bcp2).testLenghtOfSteel(mSteelShape, "begin", "BCP2");
				}
			}
			resetChanged();
		}
	}
	
	
	/**
	 * Re-runs the BCP2 length check on the begin end of the current steel. Other begin terminators
	 * and a missing steel are ignored.
	 */
	public void updateLenghtWithBCP2() {
		if (mSteelShape != null) {
System.out.println("Model.updateLenghtWithBCP2(begin)");
			AProduct bcp2 = mSteelShape.getTerminatorBegin();
			if ((bcp2 != null) && (bcp2 instanceof AProductBCP2)) {
				((AProductBCP2) bcp2).testLenghtOfSteel(mSteelShape, "begin", "BCP2");
			}
		}
	}
	

	/**
	 * Writes the new iron distance into the box terminator at each end of the current steel, so
	 * mSteelShape must be set. When the secondary position is valid, the connection panel is then
	 * given that position again.
	 */
	public void updateBaronCBoxDistanceE(int pBaronCBoxDistanceE) {
	
		AProduct product = mSteelShape.getTerminatorBegin();
		if ((product != null) && (product instanceof A_AProductBCB)) {
			A_AProductBCB bcb = (A_AProductBCB) product;
			bcb.setIronDistance(pBaronCBoxDistanceE);
		}
		
		product = mSteelShape.getTerminatorEnd();
		if ((product != null) && (product instanceof A_AProductBCB)) {
			A_AProductBCB bcb = (A_AProductBCB) product;
			bcb.setIronDistance(pBaronCBoxDistanceE);
		}
		
		I_CustomerPositionDAO cp = mPosition.getCustomerPosition();
		if (cp != null) {
			CustomerPosition customerPosition = (CustomerPosition) cp;
			if (customerPosition.isSecondaryPositionValid()) {
				mBaronBoxConnectionPanel.setPosition(customerPosition.getSecondaryPosition());
			}
		}
	}

	
	/**
	 * Redraws the current shape with the given box type through drawShape, with no script and root
	 * length 0, then refreshes the connection panel as updateBaronCBoxDistanceE does.
	 */
	public void updateBaronCBoxType(String pBaronCBoxType) {
		drawShape(null, pBaronCBoxType, 0);
		
		I_CustomerPositionDAO cp = mPosition.getCustomerPosition();
		if (cp != null) {
			CustomerPosition customerPosition = (CustomerPosition) cp;
			if (customerPosition.isSecondaryPositionValid()) {
				mBaronBoxConnectionPanel.setPosition(customerPosition.getSecondaryPosition());
			}
		}
	}

	
	/**
	 * Returns Constants.REDUCE_LENGTH_FOR_DOUBLE_FITTING when the steel counts as double-fitted,
	 * and 0 otherwise. Box terminators are unwrapped to their inner fitting first. A begin of
	 * "BCD" or "BCX" qualifies on its own, while a "BCW" begin qualifies only with a "BCW" end on
	 * a steel whose process ID is "Fix"; BCW at both ends on a "BG1" steel gives 0.
	 */
	public int reduceLengthOfDoubleFitting(ASteel pSteelShape) {
		boolean isDoubleFitting = false;
		boolean isFirstBCW = false;

		AProduct terminatorBegin = pSteelShape.getTerminatorBegin();
		if (terminatorBegin != null) {
			if (terminatorBegin instanceof A_AProductBCB) {
				terminatorBegin = ((A_AProductBCB) terminatorBegin).getFitting();
			}
			if (terminatorBegin.getType().equals("BCD")) {
				isDoubleFitting = true;
			}
			else if (terminatorBegin.getType().equals("BCX")) {
				isDoubleFitting = true;
			}
			else if (terminatorBegin.getType().equals("BCW")) {
				isFirstBCW = true;
			}
		}

		AProduct terminatorEnd = pSteelShape.getTerminatorEnd();
		if (terminatorEnd != null) {
			if (terminatorEnd instanceof A_AProductBCB) {
				terminatorEnd = ((A_AProductBCB) terminatorEnd).getFitting();
			}
			if (isFirstBCW && terminatorEnd.getType().equals("BCW")) {
				if (pSteelShape.getProcessID().equals("Fix")) {
					isDoubleFitting = true;
				}
			}
		}

		int reduceLength = 0;
		if (isDoubleFitting) {
			reduceLength = Constants.REDUCE_LENGTH_FOR_DOUBLE_FITTING;
		}

		return reduceLength;
	}
	

	/**
		change D of steel in PositionCombined(first and second steel)
	*/
	@Override
	public boolean updateIronShape(int pDiameter) {
		// After the base update of the primary steel, combined positions repeat the diameter
		// change on the secondary: its D is set, a "BCR" begin is replaced by "BCM", the secondary
		// steel is updated, and its length-multiplier button is re-clicked with the new D. The
		// primary-panel command then switches back. Only the primary result is returned.
		boolean shapeChanged = super.updateIronShape(pDiameter);

		if (mPosition.getApplicationOption() == Constants.ELIST_STANDARD) {
			return shapeChanged;
		}

		I_CustomerPositionDAO cp = mPosition.getCustomerPosition();
		if (cp != null) {
			CustomerPosition customerPosition = (CustomerPosition) cp;
			APosition secondaryPosition = customerPosition.getSecondaryPosition();
			if (secondaryPosition != null) {
				secondaryPosition.setD(pDiameter);
			}
			changePosition(CombinedPanel.secondary);

			// This runs after changePosition, so it reads the secondary position's begin type.
			if (mPosition.getTerminatorBeginType().equals("BCR")) {
				setTerminator("begin", "BCM", true, false);
			}

			boolean secondaryShapeChanged = super.updateIronShape(pDiameter);
			if (secondaryShapeChanged) {
				LengthenMultiplierCheckBox buttonLengthMultiplier = mSteelShape.getButtonLengthMultiplier();
				if (buttonLengthMultiplier != null) {
					buttonLengthMultiplier.setD(mSteelShape.getD());//update new D value contained in button
					buttonLengthMultiplier.doClick();
				}
			}

			CommandSwitchPrimaryPanel.getInstance().doClick();
		}
		else if (mPosition.getApplicationOption() == Constants.ELIST_SECONDARY_PRODUCT) {
			if (shapeChanged) {
				LengthenMultiplierCheckBox buttonLengthMultiplier = mSteelShape.getButtonLengthMultiplier();
				if (buttonLengthMultiplier != null) {
					buttonLengthMultiplier.setD(mSteelShape.getD());//update new D value contained in button
					buttonLengthMultiplier.doClick();
				}
			}
		}
		return shapeChanged;
	}
	
	
	/**
		change SteelGroup of steel in PositionCombined(first and second steel)
	*/
	@Override
	public boolean updateIronShape(AProductGroup pSteelGroup) {
		// For a valid secondary position the steel group is applied to it too: first the selection
		// panel and the steel type, then the base update. The result is then true only if both
		// steels changed; otherwise the primary result is returned.
		boolean primaryChanged = super.updateIronShape(pSteelGroup);

		if (mPosition.getApplicationOption() == Constants.ELIST_STANDARD) {
			return primaryChanged;
		}

		I_CustomerPositionDAO cp = mPosition.getCustomerPosition();
		if (cp != null) {
			CustomerPosition customerPosition = (CustomerPosition) cp;
			if (customerPosition.isSecondaryPositionValid()) {
				changePosition(CombinedPanel.secondary);
				
				mIronListFrame.getSelectionPanel().setSteel(pSteelGroup);//set the new SteelType
				mPosition.setSteelType(pSteelGroup.getType());

				boolean secondaryChanged = super.updateIronShape(pSteelGroup);

				changePosition(CombinedPanel.primary);
				
				return primaryChanged && secondaryChanged;
			}
		}
		return primaryChanged;
	}

	
	/**
		change product of terminator at insertion point
	*/
	@Override
	public boolean setTerminator(String pLocation, String pTerminatorType, boolean pIsNewTerminator, boolean pShowReduktionsmuffenDialog) {
		// Only begin terminators on combined positions are mirrored: after the primary is set, the
		// secondary receives the same begin type. The primary diameter is captured before
		// changePosition switches mPosition. If the secondary ends with a different D, it is
		// forced back to the primary D and its multiplier button is recalculated, e.g. primary 12
		// and secondary 10 leave both at 12.
		boolean primaryExist = super.setTerminator(pLocation, pTerminatorType, pIsNewTerminator, pShowReduktionsmuffenDialog);
		
		if (mPosition.getApplicationOption() == Constants.ELIST_STANDARD) {
			return primaryExist;
		}
		
		if (!pLocation.equals("begin")) {
			return primaryExist;
		}
		
		I_CustomerPositionDAO cp = mPosition.getCustomerPosition();
		if (cp != null) {
			int primaryDiameter = mPosition.getD();

			changePosition(CombinedPanel.secondary);
			mIronListFrame.getSelectionPanel().setPosition(mPosition);
			
			// Calls super so that this override does not call itself again.
			super.setTerminator("begin", mPosition.getTerminatorBeginType(), true, false);
			int secondaryDiameter = mPosition.getD();
			
			if (primaryDiameter != secondaryDiameter) {
				mPosition.setD(primaryDiameter);
				boolean secondaryShapeChanged = super.updateIronShape(primaryDiameter);
				if (secondaryShapeChanged) {
					LengthenMultiplierCheckBox buttonLengthMultiplier = mSteelShape.getButtonLengthMultiplier();
					if (buttonLengthMultiplier != null) {
						buttonLengthMultiplier.setD(mSteelShape.getD());//update new D value contained in button
						buttonLengthMultiplier.doClick();
					}
				}
			}
			
			changePosition(CombinedPanel.primary);//switch back to primary
			return primaryExist;
		}
		else {
			return primaryExist;
		}
	}

	
	/**
	 * Resolves a terminator type to a product at the current diameter and applies the side effects
	 * of its art and category. Returns the normalized type, or null when a dialog took over or the
	 * tap dialog was cancelled. Append and prepend are re-enabled on every call and disabled again
	 * only for "BCD" and "BCX".
	 */
	public String setSpecialTerminator(String pLocation, String pTerminatorType, boolean pIsNewTerminator, boolean pShowReduktionsmuffenDialog) {
		CommandAppendSteel.getInstance().setEnabled(true);
		CommandPrependSteel.getInstance().setEnabled(true);

		// Dashes are removed first, e.g. "BC-D" becomes "BCD", and a bare "BCP" becomes "BCP1".
		pTerminatorType = pTerminatorType.replaceAll("-", "");
		AProduct product = null;
		if (pTerminatorType.equals("BCP")) {
			pTerminatorType = "BCP1";
		}
		else if (pTerminatorType.equals("BCM4")) {
			pTerminatorType = "TIM";//BCM4 is stored as TIM
		}
		
		// The BCP2 group's terminator for this side checks the steel length against the requested
		// type before the product lookup.
		AProductGroup terminatorGroup = EListDB.getProductGroup("BCP2");
		if (terminatorGroup != null) {
			String key = (pLocation.equals("begin")) ? "tb" : "te";
			AProduct productBCP2 = terminatorGroup.getTerminator(key, mPosition.getD());
			if ((productBCP2 != null) && (productBCP2 instanceof AProductBCP2)) {
				((AProductBCP2) productBCP2).testLenghtOfSteel(mSteelShape, pLocation, pTerminatorType);
			}
		}

		// BCR and BCF are looked up with the extra true flag, as in buildStock and
		// showReduktionsmuffenDialog.
		if (pTerminatorType.equals("BCR") || pTerminatorType.equals("BCF")) {
			product = EListDB.getProduct(pTerminatorType, mPosition.getD(), true);
		}
		else {
			product = EListDB.getProduct(pTerminatorType, mPosition.getD());
		}

		// An unknown type opens a dialog when the terminator is new; "BBG/BSG" first presets the
		// "BSG" tap and opens the tap dialog. For an existing terminator it falls back to the "ST"
		// product without asking.
		if (product == null) {
			if (pIsNewTerminator) {
				if (pTerminatorType.equals("BBG/BSG")) {
					mProperties.setBaronTap("BSG");//load default Baron tap
					showBaronTabDialog();
				}
				else {
					showTerminatorDialog(pLocation);
				}
				return null;
			}
			
			pTerminatorType = "ST";
			product = EListDB.getProduct(pTerminatorType, mPosition.getD());//standard terminator
		}
		
		// The flag for this side is cleared here and set again below only by the categories that
		// need it.
		if (pLocation.equals("begin")) {
			mProperties.setBeginBaronTerminator(false);
		}
		else {
			mProperties.setEndBaronTerminator(false);
		}

		// Art 2 changes nothing, art 1 is handled by category, and art 4 records the type as the
		// tap. Any other art opens the terminator dialog and returns null.
		switch (product.getArt()) {
			case 2:
				break;

			case 1:
				// A tap must be chosen before this category is accepted. Cancelling the tap dialog
				// returns null, with this side's flag already cleared.
				if (product.getCategory() == Constants.PRODUCT_CATEGORY_BARON_K) {//Baron
					String baronTap = mProperties.getBaronTap();
					if (baronTap == null || baronTap.length() == 0) {
						if (!showBaronTabDialog()) {
							return null;
						}
					}

					if (pLocation.equals("begin")) {
						mProperties.setBeginBaronTerminator(true);
					}
					else {
						mProperties.setEndBaronTerminator(true);
					}

					// For "BR" the method returns null after the reducer dialog or drawTerminator
					// has handled the product.
					if (pTerminatorType.equals("BR")) {
						showReduktionsmuffenDialog(pLocation, "BR");
						if (pShowReduktionsmuffenDialog) {
							showReduktionsmuffenDialog(pLocation, pTerminatorType);
						}
						else {
							drawTerminator(pTerminatorType, product);
						}
						return null;
					}
				}
				else if (product.getCategory() == Constants.PRODUCT_CATEGORY_BARON_C) {//Baron BCB
					if (pLocation.equals("begin")) {
						mProperties.setBeginBaronTerminator(true);
					}
					else {
						mProperties.setEndBaronTerminator(true);
					}

					// In standard mode BCR and BCF can be picked from the reducer dialog. In other
					// modes, or when the dialog flag is false, the looked-up product is drawn
					// directly.
					if (pTerminatorType.equals("BCR") || pTerminatorType.equals("BCF")) {
						if (pShowReduktionsmuffenDialog && (mPosition.getApplicationOption() == Constants.ELIST_STANDARD)) {
							showReduktionsmuffenDialog(pLocation, pTerminatorType);
						}
						else {
							drawTerminator(pTerminatorType, product);
						}
						return null;
					}
					else if (pTerminatorType.equals("BCD") || pTerminatorType.equals("BCX")) {
						// These coupled fittings take a single segment: when there is no steel, or
						// it has neighbours, a new "Fix" root of length 1000 replaces it, and
						// appending and prepending are disabled.
						if ((mSteelShape == null) || mSteelShape.hasNext() || mSteelShape.hasPrevious()) {
							try {
								mSteelShape = drawSteelRootShape(1000, 0, "", "Fix");
							}
							catch (Exception ex) {
								ex.printStackTrace();
								ATrace.showErrorLog();
							}
						}
						CommandAppendSteel.getInstance().setEnabled(false);
						CommandPrependSteel.getInstance().setEnabled(false);
					}
				}
				else if (product.getCategory() == Constants.PRODUCT_CATEGORY_BARON_C_BOX) {
					// The root's dimension line is set to the box product's lbdnet length.
					// productNr counts the root as 1, so the last element gets the same length
					// only when exactly four segments follow the root.
					if (pTerminatorType.equals("BCB+BCW") || pTerminatorType.equals("BCB+BCP1")) {
						product = EListDB.getProduct(pTerminatorType, mPosition.getD());
						if ((product != null) && (product instanceof A_AProductBCB)) {
							int lbdNet = ((A_AProductBCB) product).getLbdnet();
							AShapeDimensionLine dl = mSteelShape.getDimensionLine();
							dl.setLength(lbdNet);
							updateIronShape(dl);

							AProduct last = mSteelShape;
							int productNr = 1;
							while (last.getNext() != null) {
								last = last.getNext();
								productNr++;
							}

							if ((productNr == 5) && (last != null) && (last != mSteelShape)) {
								dl = last.getDimensionLine();
								dl.setLength(lbdNet);
								updateIronShape(dl);
							}
						}
					}
					// This break skips the tap handling below, so this category leaves the tap
					// unchanged.
					break;
				}

				if (!mProperties.isBeginBaronTerminator() && !mProperties.isEndBaronTerminator()) {//no Baron fitting on neither side
					mProperties.setBaronTap(null);
				}

				// PG products record "PG" as the tap for their side, and products of the other
				// category clear it to null.
				if (product.getCategory() == Constants.PRODUCT_CATEGORY_PG) {
					if (pLocation.equals("begin")) {
						mProperties.setBeginBaronTerminator(false);
						mPosition.setTapBeginType("PG");
					}
					else {
						mProperties.setEndBaronTerminator(false);
						mPosition.setTapEndType("PG");
					}
				}
				else if (product.getCategory() == Constants.PRODUCT_CATEGORY_OTHER) {
					if (pLocation.equals("begin")) {
						mProperties.setBeginBaronTerminator(false);
						mPosition.setTapBeginType(null);
					}
					else {
						mProperties.setEndBaronTerminator(false);
						mPosition.setTapEndType(null);
					}
				}
				break;

			// Art 4 products of this category become the tap for their side and set the side flag;
			// art 4 products of other categories change nothing.
			case 4:
				if (product.getCategory() == Constants.PRODUCT_CATEGORY_BARON_K) {//Baron
					if (pLocation.equals("begin")) {
						mProperties.setBeginBaronTerminator(true);
						mPosition.setTapBeginType(pTerminatorType);
					}
					else {
						mProperties.setEndBaronTerminator(true);
						mPosition.setTapEndType(pTerminatorType);
					}
				}
				break;

			default:
				showTerminatorDialog(pLocation);
				return null;
		}

		return pTerminatorType;
	}
	
	
	/**
		validate coupled terminators
		set length of steel to minimal complex terminator length (2x length of BCD or 2x BCX)
	*/
	protected void validateTerminator(String pLocation, String pTerminatorType, boolean pIsNewTerminator) {
		// Keeps BCD and BCX coupled. A new BCD or BCX at one end is copied to the other end unless
		// it is already there, and replacing a BCD or BCX with another type resets the other end
		// to "ST". For example, setting "BCX" at begin with "ST" at end makes the end "BCX";
		// setting "AF" at begin afterwards turns the end back to "ST".
		if (!pIsNewTerminator) {
			testMinimalSteelLength();
			return;
		}

		String otherType = null;
		String otherLocation = null;
		if (pLocation.equals("begin")) {
			otherType = mPosition.getTerminatorEndType();
			otherLocation = "end";
		}
		else {
			otherType = mPosition.getTerminatorBeginType();
			otherLocation = "begin";
		}

		if (pTerminatorType.equals("BCD") || pTerminatorType.equals("BCX")) {
			if ((otherType != null) && (otherType.equals(pTerminatorType))) {
				return;
			}
			otherType = pTerminatorType;
		}
		else if ((otherType != null) && (otherType.equals("BCD") || otherType.equals("BCX"))) {
			otherType = "ST";
		}
		else {
			return;
		}

		// The other end is rebuilt from the stored type through setTerminatorBegin or
		// setTerminatorEnd with true.
		if (otherLocation.equals("begin")) {
			mPosition.setTerminatorBeginType(otherType);
			setTerminatorBegin(true);
		}
		else {
			mPosition.setTerminatorEndType(otherType);
			setTerminatorEnd(true);
		}

		testMinimalSteelLength();
	}


	/**
		Test mimimum length of steel if two special terminators are inserted
	*/
	public void testMinimalSteelLength() {
		// Raises the effective length to the sum of both ends' minimum lengths when both ends are
		// BCD or both are BCX, e.g. 300 + 300 gives 600, so a 500 steel is set to 600 and the
		// shape is updated. Mixed pairs return at once. With a missing end lMin stays 0, so no
		// change follows. mSteelShape must be set.
		int lMin = 0;
		AProduct termBegin = mSteelShape.getTerminatorBegin();
		AProduct termEnd = mSteelShape.getTerminatorEnd();
		if ((termBegin != null) && (termEnd != null)) {
			if ((termBegin instanceof AProductBCD) && (termEnd instanceof AProductBCD)) {
				lMin = ((AProductBCD) termBegin).getMinL();
				lMin += ((AProductBCD) termEnd).getMinL();
			}
			else if ((termBegin instanceof AProductBCX) && (termEnd instanceof AProductBCX)) {
				lMin = ((AProductBCX) termBegin).getMinL();
				lMin += ((AProductBCX) termEnd).getMinL();
			}
			else {
				return;
			}
		}

		int lEff = mSteelShape.calculateEffectiveLength();
		if (lEff < lMin) {
			AShapeDimensionLine dl = mSteelShape.getDimensionLine();
			dl.setLength(lMin);//set length to minimal length
			mSteelShape.update(0, dl);
			
			updateIronShape(true);
		}
	}
	
	
	/**
		Verify the steel length for BCP2 terminators on begin and end
	*/
	public void verifySteelLength() {
		// Checks BCP2 fittings on each end of the current steel against their minimum length. The
		// types come from the project node, or from its secondary position when the
		// secondary-panel command is selected outside standard mode. The BCP2 product is looked up
		// at mPosition's diameter.
		APosition position = (APosition) ALibGlobals.getProjectNode();
		if (position.getApplicationOption() != Constants.ELIST_STANDARD) {
			if (CommandSwitchSecondaryPanel.getInstance().isSelected()) {//we are on the secondary position
				CustomerPosition customerPosition = (CustomerPosition) position.getCustomerPosition();
				position = customerPosition.getSecondaryPosition();
			}
		}
		
		String tb = position.getTerminatorBeginType();
		if ((tb != null) && (tb.equals("BCP2"))) {
			AProductGroup terminatorGroup = EListDB.getProductGroup(tb);
			if (terminatorGroup != null) {
				AProduct productBCP2 = terminatorGroup.getTerminator("tb", mPosition.getD());
				if ((productBCP2 != null) && (productBCP2 instanceof AProductBCP2)) {
					((AProductBCP2) productBCP2).testLenghtOfSteel(mSteelShape, "begin", tb);
				}
			}
		}
		
		String te = position.getTerminatorEndType();
		if ((te != null) && (te.equals("BCP2"))) {
			AProductGroup terminatorGroup = EListDB.getProductGroup(te);
			if (terminatorGroup != null) {
				AProduct productBCP2 = terminatorGroup.getTerminator("te", mPosition.getD());
				if ((productBCP2 != null) && (productBCP2 instanceof AProductBCP2)) {
					((AProductBCP2) productBCP2).testLenghtOfSteel(mSteelShape, "end", te);
				}
			}
		}
	}
	

	public void setBGS(String pTerminatorType, String pLocation) {
		// Switches the steel to process "BGS" for AF or BCE ends and restores the remembered
		// process for other types. The original process ID is saved only while
		// getStandardProcessID is null, so a second AF end does not replace it with "BGS". The
		// selection panel and the action listener both receive the new ID.
		String standardProcessId = mSteelShape.getStandardProcessID();
		
		//AF or BCE terminator: remember the standard process ID and set process ID to BGS
		if (pTerminatorType.equals("AF") || pTerminatorType.equals("BCE")) {
			if (standardProcessId == null) {
				String oldProcessId = mSteelShape.getProcessID();
				mSteelShape.setStandardProcessID(oldProcessId);
			}

			mIronListFrame.getSelectionPanel().setProcessID("BGS");
			mActionListener.updateProcessId("BGS");
		}
		
		//restore the standard process ID unless the other terminator is AF or BCE
		else if (standardProcessId != null) {
			AProduct otherTerminator = null;
			if (pLocation.equals("begin")) {
				otherTerminator = mSteelShape.getTerminatorEnd();
			}
			else {
				otherTerminator = mSteelShape.getTerminatorBegin();
			}

			if ((otherTerminator == null) || (!(otherTerminator instanceof AProductAF) && !(otherTerminator instanceof AProductBCE))) {
				mIronListFrame.getSelectionPanel().setProcessID(standardProcessId);
				mActionListener.updateProcessId(standardProcessId);
			}
		}
	}
	
	
	/**
	 * Builds the "WHR" begin terminator (key "tb") or the "WHL" end terminator (key "te") from the
	 * bending factor of roll "ROLL3" at the current D. It places the terminator at the given point
	 * and angle and shortens that end of the steel by its reduced length. Returns null for other
	 * types or when the roll is missing, and the steel is then not shortened.
	 */
	public AProduct getSpecialTerminator(String pType, Point2D pInsertionPoint, int pAngle) {
		AProduct terminator = null;
		
		if (pType.equals("WHR")) {
			ARoll roll = getRoll("ROLL3");
			if (roll != null) {
				int bdFactor = roll.getBRFactor();
				terminator = new ABuegelR("tb", mPosition.getD(), 3, bdFactor);
				terminator.setShapeInsertionPoint(pInsertionPoint);
				terminator.setShapeAngle(pAngle);
				int reducedLength = terminator.getReducedLength();
				
				mSteelShape.reduceTerminatorBeginPoint(reducedLength);
			}
		}
		else if (pType.equals("WHL")) {
			ARoll roll = getRoll("ROLL3");
			if (roll != null) {
				int bdFactor =  roll.getBRFactor();
				terminator = new ABuegelL("te", mPosition.getD(), 3, bdFactor);
				terminator.setShapeInsertionPoint(pInsertionPoint);
				terminator.setShapeAngle(pAngle);
				int reducedLength = terminator.getReducedLength();

				mSteelShape.reduceTerminatorEndPoint(reducedLength);
			}
		}
				
		return terminator;
	}

	
	/**
	 * Returns the length delta for BR and BSGBP products and null for every other type. BR uses
	 * getDeltaL when its D equals the position's D and getDeltaL2 otherwise. BSGBP adds both
	 * deltas, e.g. 20 + 15 gives 35.
	 */
	protected Integer getSpecialDeltaL(AProduct pTerminator) {
		int deltaL = 0;
		
		if (pTerminator.getType().equals("BR")) {
			AProductBR terminatorBR = (AProductBR) pTerminator;
			if (mPosition.getD() == terminatorBR.getD()) {
				deltaL = terminatorBR.getDeltaL();
			}
			else {
				deltaL = terminatorBR.getDeltaL2();
			}
		}
		else if (pTerminator.getType().equals("BSGBP")) {
			AProductBSGBP terminatorBSGBP = (AProductBSGBP) pTerminator;
			deltaL = terminatorBSGBP.getDeltaL() + terminatorBSGBP.getDeltaL2();
		}
		else {
			return null;
		}
		
		return deltaL;
	}

	
	private  boolean showBaronTabDialog() {
		// Without bit 0x10000 in the access key, the default tap "BSG" is stored and true is
		// returned without a dialog. With the bit set, the dialog's choice is stored; cancelling
		// returns false and leaves the tap as it was.
		if ((mProperties.getAccessKey() & 0x10000L) == 0L) {//standard options
			mProperties.setBaronTap("BSG");//load default Baron tap
			return true;
		}

		if (BaronTapDialog.openDialog(mIronListFrame, "BSG")) {
			String baronTap = BaronTapDialog.getSelectedBaronTap();
			mProperties.setBaronTap(baronTap);
			return true;
		}
		else {
			return false;
		}
	}
	
	
	/**
	 * Lists the group's terminators for the side ("tb" or "te") at the current D, using the true
	 * flag for BCR and BCF. Each call creates a new dialog that replaces the field, unlike the
	 * cached terminator dialog. pProductType must name an existing product group.
	 */
	private void showReduktionsmuffenDialog(String pLocation, String pProductType) {
		String key;
		if (pLocation.equals("begin")) {
			key = "tb";
		}
		else {
			key = "te";
		}
		
		AProduct[] productList = null;
		AProductGroup terminatorGroup = EListDB.getProductGroup(pProductType);
		if (pProductType.equals("BCR") || pProductType.equals("BCF")) {
			productList = terminatorGroup.getTerminatorList(key, mPosition.getD(), true);
		}
		else {
			productList = terminatorGroup.getTerminatorList(key, mPosition.getD(), false);
		}
		
		mReduktionsmuffenDialog = new ReduktionsmuffenDialog(mIronListFrame);
		mReduktionsmuffenDialog.addActionListener(mActionListener);
		mReduktionsmuffenDialog.setProductList(productList);
		mReduktionsmuffenDialog.setLocationRelativeTo(mIronListFrame);
		mReduktionsmuffenDialog.setVisible(true);
	}
	
	
	public void showTerminatorDialog(String pLocation) {
		// The dialog is built once and reused. Each showing re-enables its buttons for the current
		// steel, clears every button's background and highlights the one whose name equals this
		// side's current terminator type, showing that button's description image and text. If no
		// name matches, nothing is highlighted.
		if (mTerminatorDialog == null) {
			mTerminatorDialog = new TerminatorDialog(mIronListFrame, mProperties);
			mTerminatorDialog.addPropertyChangeListener(mActionListener);
		}
		
		mTerminatorDialog.setButtonEnabled(mSteelShape);
		
		mTerminatorDialog.setTerminatorLocation(pLocation);
		mTerminatorDialog.setLocationRelativeTo(mIronListFrame);
		mTerminatorDialog.setResizable(true);		
		
		HashMap<String, AProductButton> mapProductButtons = mTerminatorDialog.getMapProductButtons();
		
		String terminatorType = mPosition.getTerminatorBeginType();		
		if (pLocation.equals("end")) {
			terminatorType = mPosition.getTerminatorEndType();
		}
			
		mTerminatorDialog.setCurrentHighlightedButton(null);
		
		Iterator<String> iterator = mapProductButtons.keySet().iterator();
		while (iterator.hasNext()) {
			String buttonName = iterator.next();
			
			mapProductButtons.get(buttonName).setBackground(null);
			if (buttonName.equals(terminatorType)) {
				mapProductButtons.get(buttonName).setBackground(Color.lightGray);
				
				mTerminatorDialog.setCurrentHighlightedButton(terminatorType);
					
				mTerminatorDialog.getProductDescriptionImage().setIcon(mapProductButtons.get(buttonName).getProductGroupDescriptionImage());
				mTerminatorDialog.geProductDescriptionText().setText(mapProductButtons.get(buttonName).getProductGroupDescriptionText());
			}
		}
		
		mTerminatorDialog.setVisible(true);
	}
	
	
	public boolean isTerminatorDialogShowing() {
		// Returns false until the dialog has been created.
		if (mTerminatorDialog != null) {
			return mTerminatorDialog.isShowing();
		}
		else {
			return false;
		}
	}
	
	
	public void forceNewTerminatorDialog() {
		// Dropping the cached dialog makes the next showTerminatorDialog build a new one from the
		// current properties.
		mTerminatorDialog = null;
	}
	
	
	/**
	 * Uses the same highlighting as showTerminatorDialog, keyed on the position's accessories
	 * type.
	 */
	public void showAccessoriesTable() {
		if (mAccessoriesDialog == null) {
			mAccessoriesDialog = new AccessoriesDialog(mIronListFrame, mProperties);
			mAccessoriesDialog.addPropertyChangeListener(mActionListener);
		}
			
		mAccessoriesDialog.setLocationRelativeTo(mIronListFrame);
		
		HashMap<String, AProductButton> mapProductButtons = mAccessoriesDialog.getMapProductButtons();
		String accessoriesType = mPosition.getAccessoriesType();
		mAccessoriesDialog.setCurrentHighlightedButton(null);
		
		Iterator<String> iterator = mapProductButtons.keySet().iterator();
		while (iterator.hasNext()) {
			String buttonName = iterator.next();
			
			mapProductButtons.get(buttonName).setBackground(null);
			if (buttonName.equals(accessoriesType)) {
				mapProductButtons.get(buttonName).setBackground(Color.lightGray);
				
				mAccessoriesDialog.setCurrentHighlightedButton(accessoriesType);
					
				mAccessoriesDialog.getProductDescriptionImage().setIcon(mapProductButtons.get(buttonName).getProductGroupDescriptionImage());
				mAccessoriesDialog.geProductDescriptionText().setText(mapProductButtons.get(buttonName).getProductGroupDescriptionText());
			}
		}
		
		mAccessoriesDialog.setVisible(true);
	}
	
	
	/**
	 * Closes the reducer dialog without drawing. It needs a prior showReduktionsmuffenDialog,
	 * because the field is null before that.
	 */
	public void cancelReduktionsmuffenDialog() {
		mReduktionsmuffenDialog.dispose();
	}
	
	
	/**
	 * Draws the reducer selected in the dialog, or nothing if none is selected, and then disposes
	 * the dialog.
	 */
	public void disposeReduktionsmuffenDialog() {
		AProduct terminator = mReduktionsmuffenDialog.getSelectedReduktionsmuffe();
		drawReduktionsmuffe(terminator);
		
		mReduktionsmuffenDialog.dispose();
	}
	
	
	/**
	 * Applies a reducer chosen by type and two diameters without the dialog. The stored terminator
	 * type is updated even when the group is missing. setBGS runs here for every type, in addition
	 * to the call inside drawReduktionsmuffe for BR, BCR and BCF.
	 */
	public void setReduktionsmuffe(String pLocation, String pType, int pD, int pD2) {
		AProductGroup terminatorGroup = EListDB.getProductGroup(pType);
		if (terminatorGroup != null) {
			String key = (pLocation.equals("begin")) ? "tb" : "te";
			AProduct terminator = terminatorGroup.getTerminator(key, pD, pD2);
			drawReduktionsmuffe(terminator);
		}
		
		if (pLocation.equals("begin")) {
			mPosition.setTerminatorBeginType(pType);
		}
		else {
			mPosition.setTerminatorEndType(pType);
		}
		setBGS(pType, pLocation);
	}
	
	
	/**
	 * Draws BR, BCR or BCF terminators and updates the process through setBGS for the side given
	 * by the product key: "tb" means begin, and any other key means end. Other product classes and
	 * null are ignored.
	 */
	private void drawReduktionsmuffe(AProduct pTerminator) {
		if (pTerminator != null) {
			if (pTerminator instanceof AProductBR) {
				drawTerminator("BR", pTerminator);
				if (pTerminator.getKey().equals("tb")) {
					setBGS("BR", "begin");
				}
				else {
					setBGS("BR", "end");
				}
			}
			else if (pTerminator instanceof AProductBCR) {
				drawTerminator("BCR", pTerminator);
				if (pTerminator.getKey().equals("tb")) {
					setBGS("BCR", "begin");
				}
				else {
					setBGS("BCR", "end");
				}
			}
			else if (pTerminator instanceof AProductBCF) {
				drawTerminator("BCF", pTerminator);
				if (pTerminator.getKey().equals("tb")) {
					setBGS("BCF", "begin");
				}
				else {
					setBGS("BCF", "end");
				}
			}
		}
	}
	

	@Override
	public void setDialogText() {
		// Reapplies texts, and tooltips where the dialog has them, on the dialogs that already
		// exist.
		super.setDialogText();
		
		if (mTerminatorDialog != null) {
			mTerminatorDialog.textInit();
			mTerminatorDialog.setButtonTooltipText();
		}
		
		if (mReduktionsmuffenDialog != null) {
			mReduktionsmuffenDialog.textInit();
		}
		
		if (mAccessoriesDialog != null) {
			mAccessoriesDialog.textInit();
			mAccessoriesDialog.setButtonTooltipText();
		}
	}


	/**
	 * Null or unlisted steel types get a white background.
	 */
	public Color getSteelTypeBackgroundColor(String pSteelType) {
		if (pSteelType != null) {
			switch (pSteelType) {
				case "AX2":
					return Constants.COLOR_PRODUCT_AX2;
				case "AX4":
					return Constants.COLOR_PRODUCT_AX4;
				case "AX5":
					return Constants.COLOR_PRODUCT_AX5;
				case "AX6":
					return Constants.COLOR_PRODUCT_AX6;
				case "AX8":
					return Constants.COLOR_PRODUCT_AX8;
			}
		}
		return Color.WHITE;
	}


	/**
	 * AX5 uses white text; the other listed types and unknown types use black.
	 */
	public Color getSteelTypeForegroundColor(String pSteelType) {
		if (pSteelType != null) {
			switch (pSteelType) {
				case "AX2":
					return Color.black;
				case "AX4":
					return Color.black;
				case "AX5":
					return Color.white;
				case "AX6":
					return Color.black;
				case "AX8":
					return Color.black;
			}
		}
		return Color.BLACK;
	}


	public Color getProductFillColor() {
		return Constants.COLOR_PRODUCT_OTHER;
	}


	public String getDefaultSteelType() {
		return "S500";
	}


	public String getDefaultTapType() {
		return "BSG";
	}


	public String getDefaultAccessoryType() {
		return "BNT";
	}

	
	/**
	 * Stores the tap text for the side given by pKey, where "tb" means begin and any other key
	 * means end. BARON_K category products get the tap stored in properties, PG products get "PG",
	 * and null, art 4 and all other products get an empty string.
	 */
	protected void setTap(String pKey, AProduct pTerminator) {
		String tap = null;
		if (pTerminator == null) {
			tap = "";
		}
		else if (pTerminator.getArt() == 4) {
			tap = "";
		}
		else if (pTerminator.getCategory() == Constants.PRODUCT_CATEGORY_BARON_K) {
			tap = mProperties.getBaronTap();
		}
		else if (pTerminator.getCategory() == Constants.PRODUCT_CATEGORY_BARON_C) {
			tap = "";
		}
		else if (pTerminator.getCategory() == Constants.PRODUCT_CATEGORY_PG) {
			tap = "PG";
		}
		else {
			tap = "";
		}

		if (pKey.equals("tb")) {
			mPosition.setTapBeginType(tap);
		}
		else {
			mPosition.setTapEndType(tap);
		}
	}


	protected I_Stock createStock(APosition position) {
		return new AStock(position);
	}
	

	/**
	 * Adds one position's steel lengths, weights, prices and terminator counts to the totals of
	 * list pList. Returns the position's total weight: weight per piece times steels per position
	 * times the number of positions. Returns 0 for accessory positions (art 201), disabled boxes,
	 * standard-length steels on the order list (print option 18, list 1) and after an error, and
	 * -1 when the draw list has no "sr" steel.
	 */
	protected double buildStock(int pList, APosition pPosition) {
		// Accessory positions only record their product and its weight, and reset
		// mTotalTheoreticalWeight.
		if (pPosition.getArt() == 201) {
			AProduct accessories = EListDB.getProduct(pPosition.getAccessoriesType(), pPosition.getD());
			pPosition.setAccessories(accessories);
			
			mTotalTheoreticalWeight = 0.0;
			pPosition.setWeightTerminator(accessories.getWeight());
			
			return 0.0;
		}

		// The steel count starts as the number of positions and is replaced below by steels times
		// positions when a begin terminator exists.
		pPosition.setNumberOfSteels(pPosition.getNumberOfPositions());
System.out.println("baseEList/src-vendor..Model.buildStock() Anzahl=" + pPosition.getNumberOfSteels() + " EisenPositionsAnzahl=" + pPosition.getNumberOfPositions());
		if (pPosition.getApplicationOption() == Constants.ELIST_BARON_C_BOX) {//BCB
			I_CustomerPositionDAO cp = pPosition.getCustomerPosition();
			if (cp != null) {
				CustomerPosition customerPosition = (CustomerPosition) cp;
				if (!customerPosition.isBoxEnabled()) {
					return 0.0;
				}
			}
		}
		
		ADrawList drawList = pPosition.getDrawList();
		ASteel steel = (ASteel) drawList.getElement("sr");
		if (steel == null) {
			return -1;
		}
		
		boolean orderList = mProperties.getPrintOption() == 18;
		if (orderList && (pList == 1)) {
			if (steel.isStandardLength()) {
				return 0.0;
			}
		}
		
		AProductGroup group = null;
		ASteel steelType = null;
		
		try {
			// A BCD or BCX begin skips the steel price, the length totals and the end terminator
			// summary, so only terminator prices make up the price.
			boolean bcd = false;
			boolean bcx = false;
			AProduct tb = steel.getTerminatorBegin();
			if (tb != null) {
				String type = tb.getType();
				if (type.equals("BCD")) {
					bcd = true;
				}
				if (type.equals("BCX")) {
					bcx = true;
				}
			}
			
			double totalPrice = 0.0;
			int numberOfSteels = 1;
			
			if (!bcd && !bcx) {
				group = EListDB.getProductGroup(pPosition.getSteelType());
				steelType = (ASteel) group.getProduct(pPosition.getD());
				
				if (pPosition.getApplicationOption() == Constants.ELIST_BARON_C_BOX) {//BCB
					I_CustomerPositionDAO cp = pPosition.getCustomerPosition();
					if (cp != null) {
						CustomerPosition customerPosition = (CustomerPosition) cp;
						// The call with an argument runs before the plain getter reads the count.
						customerPosition.getNumberOfSteels(null);
						numberOfSteels = customerPosition.getNumberOfSteels();
					}
				}
				
				int processCategory = steel.getProcessCategory();
					
				// Lengths scale with steels per position and with positions, e.g. 4 steels of 2500
				// in 3 positions add 30000 to this list's total for the process category.
				int length = numberOfSteels * pPosition.getLength() * pPosition.getNumberOfPositions();
				int totalLength = steelType.getTotalLength(pList, processCategory);
				steelType.setTotalLength(pList, processCategory, totalLength + length);
		
				int theoreticalLength = numberOfSteels * pPosition.getTheoreticalLength() * pPosition.getNumberOfPositions();
				int totalTheoreticalLength = steelType.getTotalTheoreticalLength(pList, processCategory);
				steelType.setTotalTheoreticalLength(pList, processCategory, totalTheoreticalLength + theoreticalLength);
				
				pPosition.setWeight(steelType.getWeightProMM() * pPosition.getLength());
				pPosition.setTheoreticalWeight(steelType.getWeightProMM() * pPosition.getTheoreticalLength());
				
				String specialSteelType = ATextResource.getText("PRODUCT_NAME_" + pPosition.getSteelType());
				mProperties.updateSteelWeightSummery(pList, specialSteelType, pPosition.getWeight(), pPosition.getTheoreticalWeight(), numberOfSteels * pPosition.getNumberOfPositions());
	
				totalPrice = steelType.getVP();
				pPosition.setProcessID(steel.getProcessID());
				// The surcharge for this process, diameter and terminology is divided by 1000 and
				// added to the unit price. If it is 0 for the steel type, the "S500" surcharge is
				// used instead.
				double surcharche = EListDB.getSurcharge(steel.getProcessID(), pPosition.getD(), pPosition.getTerminology(), steelType.getType()) / 1000.0;
				if (surcharche == 0.0) {
					surcharche = EListDB.getSurcharge(steel.getProcessID(), pPosition.getD(), pPosition.getTerminology(), "S500") / 1000.0;
				}
				totalPrice += surcharche;
			}
				
			double totalTheoreticalPrice = totalPrice;
			
			//stock of special terminators
			double priceTermBegin = 0.0;
			double priceTermEnd = 0.0;
			double weightTerminators = 0.0;
			
			AProduct terminatorBegin = steel.getTerminatorBegin();
			pPosition.setTerminatorBegin(terminatorBegin);
			if (terminatorBegin != null) {
				if (terminatorBegin instanceof AProductBCD) {
					((AProductBCD) terminatorBegin).setTapLength(pPosition.getLength());
				}
				if (terminatorBegin instanceof AProductBCX) {
					((AProductBCX) terminatorBegin).setTapLength(pPosition.getLength());
				}
				
				String artNr = null;
				String description = null;
				// Box terminators take their article number from a format pattern filled with D,
				// their description from a text key, and their weight from the inner fitting times
				// the steel count. Other terminators use their own article number, a derived
				// description key and their plain weight.
				if (terminatorBegin instanceof A_AProductBCB) {
					A_AProductBCB bcbBegin = (A_AProductBCB) terminatorBegin;
					if (bcbBegin != null) {
						String[] components = terminatorBegin.getComponents();
						if ((components != null) && (components.length == 3)) {
							artNr = String.format(components[2], pPosition.getD());
							description = ATextResource.getText(components[0]);
						}
						
						AProduct fittings = bcbBegin.getFitting();
						if (fittings != null) {
							weightTerminators = numberOfSteels * fittings.getWeight();
						}
					}
				}
				else {
					artNr = terminatorBegin.getArticleNumber();
					description = "PRODUCT_NAME_" + terminatorBegin.getType() + "_BUTTON_TEXT";
					weightTerminators = terminatorBegin.getWeight();
				}
				
				int number = numberOfSteels * pPosition.getNumberOfPositions();
				mProperties.updateTerminatorSummery(pList, artNr, description, pPosition.getD(), number);
				pPosition.setNumberOfSteels(number);
System.out.println("baseEList/src-vendor..Model.buildStock() Anzahl (steels*positions)="+number+ " EisenPositionsAnzahl="+pPosition.getNumberOfPositions());
				
				String type = terminatorBegin.getType();
				// WHR and WHL add no price. Other types are priced from the database product, with
				// BCE, BCW4 and BCM4 falling back to BCTV, TIW and TIM.
				if (!type.equals("WHR") && !type.equals("WHL")) {				
					AProduct dbTerminator = null;
					if (type.equals("BCR") || type.equals("BCF")) {
						dbTerminator = EListDB.getProduct(type, pPosition.getD(), true);
					}
					else {
						dbTerminator = EListDB.getProduct(type, pPosition.getD(), false);
					}
					if (dbTerminator == null) {
						if (type.equals("BCE")) {
							dbTerminator = EListDB.getProduct("BCTV", pPosition.getD(), false);
						}
						else if (type.equals("BCW4")) {
							dbTerminator = EListDB.getProduct("TIW", pPosition.getD(), false);
						}
						else if (type.equals("BCM4")) {
							dbTerminator = EListDB.getProduct("TIM", pPosition.getD(), false);
						}
					}
					
					priceTermBegin = dbTerminator.getVP();
				}
			}
			
			// The begin tap product, if any, adds its price to the begin terminator price; the end
			// tap is handled the same way below.
			AProduct trapBegin = EListDB.getProduct(pPosition.getTapBeginType(), pPosition.getD());
			pPosition.setTrapBegin(trapBegin);
			if (trapBegin != null) {
				priceTermBegin += trapBegin.getVP();
			}

			AProduct terminatorEnd = steel.getTerminatorEnd();
			pPosition.setTerminatorEnd(terminatorEnd);
			if (terminatorEnd != null) {
				if (terminatorEnd instanceof AProductBCD) {
					((AProductBCD) terminatorEnd).setTapLength(pPosition.getLength());
				}
				if (terminatorEnd instanceof AProductBCX) {
					((AProductBCX) terminatorEnd).setTapLength(pPosition.getLength());
				}
				if (!bcd && !bcx) {
					String artNr = null;
					String description = null;
					if (terminatorEnd instanceof A_AProductBCB) {
						A_AProductBCB bcbBegin= (A_AProductBCB) terminatorEnd;
						if (bcbBegin != null) {
							String[] components = terminatorEnd.getComponents();
							if ((components != null) && (components.length == 3)) {
								artNr = String.format(components[2], pPosition.getD());
								description = ATextResource.getText(components[0]);
							}
							
							AProduct fittings = bcbBegin.getFitting();
							if (fittings != null) {
								weightTerminators += numberOfSteels * fittings.getWeight();
							}
						}
					}
					else {
						artNr = terminatorEnd.getArticleNumber();
						description = "PRODUCT_NAME_" + terminatorEnd.getType() + "_BUTTON_TEXT";
						weightTerminators += terminatorEnd.getWeight();
					}
					
					int number = numberOfSteels * pPosition.getNumberOfPositions();
					mProperties.updateTerminatorSummery(pList, artNr, description, pPosition.getD(), number);
					
					String type = terminatorEnd.getType();
					if (!type.equals("WHR") && !type.equals("WHL")) {
						AProduct dbTerminator = null;
						if (type.equals("BCR") || type.equals("BCF")) {
							dbTerminator = EListDB.getProduct(type, pPosition.getD(), true);
						}
						else {
							dbTerminator = EListDB.getProduct(type, pPosition.getD(), false);
						}
						if (dbTerminator == null) {
							if (type.equals("BCE")) {
								dbTerminator = EListDB.getProduct("BCTV", pPosition.getD(), false);
							}
							else if (type.equals("BCW4")) {
								dbTerminator = EListDB.getProduct("TIW", pPosition.getD(), false);
							}
							else if (type.equals("BCM4")) {
								dbTerminator = EListDB.getProduct("TIM", pPosition.getD(), false);
							}
						}
						
						priceTermEnd = dbTerminator.getVP();
					}
				}
			}
			
			AProduct trapEnd = EListDB.getProduct(pPosition.getTapEndType(), pPosition.getD());
			pPosition.setTrapEnd(trapEnd);
			if (trapEnd != null) {
				priceTermEnd += trapEnd.getVP();
			}
			
			// The unit price applies per weight, so it is multiplied by the weight before the
			// terminator prices are added: unit 1.5 and weight 10 give 15, plus 4 for the begin
			// and 2 for the end give 21.
			totalPrice *= pPosition.getWeight();
			totalTheoreticalPrice *= pPosition.getTheoreticalWeight();
			
			totalPrice += priceTermBegin + priceTermEnd;
			totalTheoreticalPrice += priceTermBegin + priceTermEnd;
			
			pPosition.setPrice(totalPrice);
			pPosition.setTheoreticalPrice(totalTheoreticalPrice);
			
			pPosition.setLZ((steelType != null) ? steelType.getLZ() : 0.0);
			
			pPosition.setWeightTerminator(weightTerminators);
			// mTotalTheoreticalWeight is overwritten, not accumulated, with this position's
			// theoretical weight for all of its steels.
			mTotalTheoreticalWeight = pPosition.getTheoreticalWeight() * numberOfSteels * pPosition.getNumberOfPositions();
			
			return pPosition.getWeight() * numberOfSteels * pPosition.getNumberOfPositions();
		}
		catch (Exception ex) {
			// Any failure shows an error dialog with the position name, steel type and D. Bit 8 of
			// the access key selects the longer form, which also lists the process ID.
			ex.printStackTrace();
			
			String message = "Position: " + pPosition.getPositionName() + "\n";
			
			String type = pPosition.getSteelType();
			if (group != null) {
				type = group.toString();
			}
			
			String diameter = String.valueOf(pPosition.getD());
			String BG = "???";
			if (steel != null) {
				BG = steel.getProcessID();
			}
			
			if ((mProperties.getAccessKey() & 8L) == 0L) {
				message += ATextResource.getText("ERROR_POSITION_INVALID_0") + "\n";
				message += "steel: " + type + "\n";
				message += "D    : " + diameter + "\n";
			}
			else {
				message += ATextResource.getText("ERROR_POSITION_INVALID_1") + "\n";
				message += "steel= " + type + "\n";
				message += "D= "     + diameter + "\n";
				message += "BG= "    + BG;
			}
			JOptionPane.showMessageDialog(new Frame(), message, ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}
		
		return 0.0;
	}	


	protected void setSteelListOptions() {
		// With separate steel lists enabled and secondary positions present, two preselected
		// checkboxes ask whether primary and secondary positions are printed. The dialog is modal,
		// so their states are read after it closes. Otherwise only primary positions are printed,
		// and without customer properties nothing is set.
		I_CustomerProperties customerProperties = mProperties.getCustomerProperties();
		if ((customerProperties != null) && customerProperties.isSeparateSteelList() && hasSecondaryPositions()) {
			JCheckBox checkBoxPrimaryPosition = new JCheckBox();
			checkBoxPrimaryPosition.setSelected(true);
			checkBoxPrimaryPosition.setText(ATextResource.getText(OPTION_STEEL_LIST_PRIMARY_POSITION_KEY));

			JCheckBox checkBoxSecondaryPosition = new JCheckBox();
			checkBoxSecondaryPosition.setSelected(true);
			checkBoxSecondaryPosition.setText(ATextResource.getText(OPTION_STEEL_LIST_SECONDARY_POSITION_KEY));

			Object[] message = {checkBoxPrimaryPosition, checkBoxSecondaryPosition};
			JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION);
			JDialog dialog = pane.createDialog(mIronListFrame, ATextResource.getText(OPTION_STEEL_LIST_TITLE_KEY));
			dialog.setVisible(true);
			
			customerProperties.setPrintSeparatePrimaryPositions(checkBoxPrimaryPosition.isSelected());
			customerProperties.setPrintSeparateSecondaryPositions(checkBoxSecondaryPosition.isSelected());
		}
		else if (customerProperties != null) {
			customerProperties.setPrintSeparatePrimaryPositions(true);
			customerProperties.setPrintSeparateSecondaryPositions(false);
		}
	}
	
	
	@Override
	public void updateDeliveryDate(String pDeliveryDate) {
		super.updateDeliveryDate(pDeliveryDate);
		APosition mainPosition = (APosition) ALibGlobals.getProjectNode();
		if (mBaronBoxSelectionPanel != null) {
			mainPosition.setEndDate(pDeliveryDate);
			mBaronBoxSelectionPanel.setPosition(mainPosition);
		}
		if (mBaronBoxConnectionPanel != null) {
			CustomerPosition customerPosition = (CustomerPosition) mainPosition.getCustomerPosition();
			APosition secondaryPosition = (customerPosition != null) ? customerPosition.getSecondaryPosition() : null;
			if (secondaryPosition != null) {
				secondaryPosition.setEndDate(pDeliveryDate);
				mBaronBoxConnectionPanel.setPosition(secondaryPosition);
			}
		}
		mIronListFrame.refreshProductPanel();
	}
   

	/**
	 * Reattaches connection-steel positions stored as separate tree nodes to their box positions.
	 * The position folder is the root's last child. Box positions without a secondary position are
	 * collected by name, and connection positions by their name up to the last ".a", so "P7.a"
	 * pairs with "P7". Matched secondaries become the valid secondary and their node is removed;
	 * unmatched box positions get the flag cleared.
	 */
	public void convertPositions(AProjectTreePanel pProjectTreePanel) {
		DefaultTreeModel projectTree = pProjectTreePanel.getProjectTree();
		
		DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) projectTree.getRoot();
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode) projectNode.getLastChild();
		
		int childCount = positionFolder.getChildCount();
		if (childCount == 0) {
			return;
		}
	
		Map<String, APosition> primaryMap = new HashMap<>();
		Map<String, DefaultMutableTreeNode> secondaryMap = new HashMap<>();
		
		for (int ii = 0; ii < childCount; ii++) {
			DefaultMutableTreeNode leaf = (DefaultMutableTreeNode) positionFolder.getChildAt(ii);
			if (leaf.getUserObject() instanceof APosition) {
				APosition position = (APosition) leaf.getUserObject();
				
				if (position.isMassToleranz() && (position.getProgramVersion() != null)) {
					int version = Integer.parseInt(position.getProgramVersion().replace(".", "").trim());
					if ((version < 3184) && !position.isMassToleranzCorrected()) {
						position.setLength(position.getLength());//the length of the steel has to be recalculated
						position.setMassToleranzCorrected(true);
					}
				}
				
				switch (position.getApplicationOption()) {
					case Constants.ELIST_BARON_C_BOX://BCB
						I_CustomerPositionDAO cp = position.getCustomerPosition();
						APosition secondaryPosition = null;
						if (cp != null) {
							secondaryPosition = cp.getSecondaryPosition();
						}
						if (secondaryPosition == null) {
							primaryMap.put(position.getPositionName(), position);
						}
						break;

					case Constants.ELIST_SECONDARY_PRODUCT://BCBConnection
						String posName = position.getPositionName();
						int index = posName.lastIndexOf(".a");
						String key = posName.substring(0, index);
						secondaryMap.put(key, leaf);
						break;
				}
			}
		}
		
		boolean projectChanged = false;
		for (Map.Entry<String, APosition> entry : primaryMap.entrySet()) {
			String posName = entry.getKey();
			APosition primaryPosition = entry.getValue();
			I_CustomerPositionDAO cp = primaryPosition.getCustomerPosition();
			
			if (secondaryMap.containsKey(posName)) {
				DefaultMutableTreeNode secondaryTreeNode = secondaryMap.get(posName);
				APosition secondaryPosition = (APosition) secondaryTreeNode.getUserObject();

				cp.setSecondaryPosition(secondaryPosition);
				cp.setSecondaryPositionValid(true);

				// Nodes are removed only after the scan of the folder, so the child indices used
				// above are not shifted.
				projectTree.removeNodeFromParent(secondaryTreeNode);
				
				projectChanged = true;
			}
			else {
				cp.setSecondaryPositionValid(false);
			}
		}

		// The project is marked changed only when at least one node was merged.
		if (projectChanged) {
			mActionListener.setChanged(true);
		}
	}

	
	public void propertyChangeProperties(int pPropertyChangeCommand) {
		// Handles only ACTION_PROPERTIES_USER_USE_BARON_K, showing or hiding that button in the
		// cached terminator dialog according to the customer properties.
		switch (pPropertyChangeCommand) {
			case PropertyKeys.ACTION_PROPERTIES_USER_USE_BARON_K:
				if (mTerminatorDialog != null) {//set the visibility of the Baron K button
					Properties p = (Properties) mProperties.getCustomerProperties();
					if (p != null) {
						mTerminatorDialog.setBaronKVisible(p.useBaronK());
					}
				}
			break;
		}
		
	}
	
	
	/**
	 * Registers fixed footer and stamp images under their Constants ids, plus the customer logo.
	 * It then adds the legend images under legendIcons/ when the resources sit in a jar; outside a
	 * jar no legend images are added. Errors while scanning are printed, and the pool is returned
	 * with whatever was added.
	 */
	public APrintImagePool createPrintImagePool() {
		APrintImagePool imagePool = new APrintImagePool(mIronListFrame);
		
		imagePool.addImage(Constants.MODULE_CLASS.getResource("icons/dradarenFooter.gif"), Constants.IMAGE_DRADAREN);
		imagePool.addImage(Constants.MODULE_CLASS.getResource("icons/adermaLocatelliFooter.jpg"), Constants.IMAGE_ADERMA_LOCATELLI);
		imagePool.addImage(mProperties.getCustomerLogo(), Constants.IMAGE_CUSTOMER);
		imagePool.addImage(Constants.MODULE_CLASS.getResource("icons/ISO9001Stempel.jpg"), Constants.IMAGE_ISO_STEMPEL);
		imagePool.addImage(Constants.MODULE_CLASS.getResource("icons/RWTHStempel.jpg"), Constants.IMAGE_RWTH_STEMPEL);
		imagePool.addImage(Constants.MODULE_CLASS.getResource("icons/inox.gif"), Constants.IMAGE_INOX);

		URL dirURL = Constants.MODULE_CLASS.getResource("legendIcons/");
		if (dirURL.getProtocol().equals("jar")) { //A JAR file
			try {
				int imageId = Constants.IMAGE_LEGEND_START_ID;
				
				// For a jar URL such as "jar:file:/app/x.jar!/legendIcons/", the prefix keeps
				// everything up to "!/", and the path gives "/app/x.jar" after dropping "file:".
				String resourcePrefix = dirURL.toString().substring(0, dirURL.toString().indexOf("!") + 2);
				String pattern = ".*legendIcons/.*.jpg";
				String jarPath = dirURL.getPath().substring(5, dirURL.getPath().indexOf("!"));
				
				JarFile jarFile = new JarFile(URLDecoder.decode(jarPath, "UTF-8"));
				Enumeration<JarEntry> entries = jarFile.entries(); //gives ALL entries in jar
				while (entries.hasMoreElements()) {
					String name = entries.nextElement().getName();
					if (name.matches(pattern)) {
						URL url = new URL(resourcePrefix + name);
						// File names give the id and description: "legendIcons/3_abc.jpg" becomes
						// "3_ABC", with id IMAGE_LEGEND_START_ID + 3 and description "ABC".
						String imageName = name.substring(name.lastIndexOf('/') + 1, name.lastIndexOf('.')).toUpperCase();
						String[] imageNameComponents = imageName.split("_");
						int id = imageId + Integer.parseInt(imageNameComponents[0]);
						String descr = imageNameComponents[1];
						imagePool.addImage(url, id, descr);
					}
				}
				jarFile.close();
			}
			catch (Exception ioex) {
				System.out.println("Model.createPrintImagePool(): " + ioex.getMessage());
			}
		}
		return imagePool;
	}
	
	
	/**
	 * Keeps the active combined panel in step with the focused field. Fields 3, 5, 6, 7 and 9
	 * switch to the primary panel; field 5 also marks box-count input, and fields 6 and 7 mark
	 * building-part input through setInputLb.
	 */
	public void evaluateFieldOnFocusGained(FocusEvent pEvent) {
		if (pEvent.getSource() instanceof AInputField) {
			final AInputField inputField = (AInputField) pEvent.getSource();
			int theFieldID = inputField.getFieldID();
			
			APosition mainPosition = (APosition) ALibGlobals.getProjectNode();
			CustomerPosition customerPosition = (CustomerPosition) mainPosition.getCustomerPosition();
			
			switch (theFieldID) {
				case 1://position name field
					CommandSwitchSecondaryPanel cmdSecondaryPanel = CommandSwitchSecondaryPanel.getInstance();
					// With the secondary panel active, forward or backward tab traversal into the
					// name field moves on to the connection panel's first field if that field
					// takes the focus. Any other cause switches back to the primary panel.
					if (cmdSecondaryPanel.isSelected()) {
						CausedFocusEvent_Privat.Cause cause = ((CausedFocusEvent_Privat) (Object) pEvent).getCause_Privat();
						if ((cause == CausedFocusEvent_Privat.Cause.TRAVERSAL_FORWARD) || (cause == CausedFocusEvent_Privat.Cause.TRAVERSAL_BACKWARD)) {
							if (BaronBoxConnectionPanel.getInstance().focusFirstField()) {
								return;
							}
						}
						CommandSwitchPrimaryPanel.getInstance().doClick();//switch back to the primary panel
					}
					break;
				
				case 3:
					CommandSwitchPrimaryPanel.getInstance().doClick();//switch back to the primary panel
					break;
					
				case 5://number of boxes
					customerPosition.setInputLb(false);
					CommandSwitchPrimaryPanel.getInstance().doClick();
					break;
					
				case 6://building part length
					customerPosition.setInputLb(true);
					CommandSwitchPrimaryPanel.getInstance().doClick();
					break;
					
				case 7://number of building parts
					customerPosition.setInputLb(true);
					CommandSwitchPrimaryPanel.getInstance().doClick();
					break;
					
				case 9:
					CommandSwitchPrimaryPanel.getInstance().doClick();
					break;
					
				case 11://field of the primary panel
					if (!CommandSwitchPrimaryPanel.getInstance().isSelected()) {
						CommandSwitchPrimaryPanel.getInstance().doClick();
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								inputField.requestFocusInWindow();//regain the focus after switching the panel
							}
						});
					}
					break;
					
				case 12://field of the secondary panel
					if (!CommandSwitchSecondaryPanel.getInstance().isSelected()) {
						CommandSwitchSecondaryPanel.getInstance().doClick();
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								inputField.requestFocusInWindow();//regain the focus after switching the panel
							}
						});
					}
					break;
			}
		}
	}
	
	
	/**
		Updates the box and building part values of the customer position when an input field loses the focus.
	*/
	public void evaluateFieldOnFocusLost(AInputField pField) {
		// Does nothing without a customer position. Field 1 renames the secondary position from
		// the new name. Field 5 resets the building part length to one default box and sets the
		// box count. Fields 6 and 7 recompute the standard boxes and the rest length.
		int theFieldID = pField.getFieldID();
		
		APosition mainPosition = (APosition) ALibGlobals.getProjectNode();
		CustomerPosition customerPosition = (CustomerPosition) mainPosition.getCustomerPosition();
		if (customerPosition == null) {
			return;
		}
			
		switch (theFieldID) {
			case 1:
				//set name of second position
				String positionName = pField.getText();
				customerPosition.createSecondaryPositionName(positionName);
				
				APosition connectionSteelPosition = customerPosition.getSecondaryPosition();
				if (mBaronBoxConnectionPanel != null) {
					mBaronBoxConnectionPanel.setPosition(connectionSteelPosition);
				}
				break;
				
			case 5:
				int boxNumber = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					mainPosition.setBuildingPartLength(A_AProductBCB.DEFAULT_BOX_LENGTH);
					mainPosition.setNumberOfPositions(boxNumber);

					customerPosition.setInputLb(false);
					// Box-count input uses one standard box and no rest length; the count itself
					// is the position count set above.
					setCountValues(mainPosition, 1, 0);
				}
				break;
				
			case 6:
				int buildingPartLength = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					// A value of 0 or less restores the previous value and stops before anything
					// is recalculated.
					if (buildingPartLength <= 0) {
						// Non-digits are stripped from the last value before it is written back,
						// e.g. "2'500" becomes 2500.
						String lastValueText = pField.getLastValue().replaceAll("[^0-9]", "");
						int lastValue = Integer.parseInt(lastValueText);
						pField.setValue(lastValue);
						return;
					}
					
					mainPosition.setBuildingPartLength(buildingPartLength);
					customerPosition.setInputLb(true);
					// Example with a default box length of 1250: a building part of 3000 gives 2
					// standard boxes by integer division and a rest of 500.
					int standardBoxes = buildingPartLength / A_AProductBCB.DEFAULT_BOX_LENGTH;
					
					mIronListFrame.getPositionPanel().setFields();
					
					int restLength = buildingPartLength - standardBoxes * A_AProductBCB.DEFAULT_BOX_LENGTH;
					setCountValues(mainPosition, standardBoxes, restLength);
				}
				break;
				
			case 7:
			{
				int buildingPartNumber = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					if (buildingPartNumber <= 0) {
						String lastValueText = pField.getLastValue().replaceAll("[^0-9]", "");
						int lastValue = Integer.parseInt(lastValueText);
						pField.setValue(lastValue);
						return;
					}

					mainPosition.setNumberOfPositions(buildingPartNumber);
					customerPosition.setInputLb(true);
					int standardBoxes = mainPosition.getBuildingPartLength() / A_AProductBCB.DEFAULT_BOX_LENGTH;
					
					mIronListFrame.getPositionPanel().setFields();
					
					int restLength = mainPosition.getBuildingPartLength() - standardBoxes * A_AProductBCB.DEFAULT_BOX_LENGTH;
					setCountValues(mainPosition, standardBoxes, restLength);
				}
				break;
			}
		}
	}
	
	
	public void evaluateFieldOnKeyPressed(KeyEvent pKeyEvent) {
		if (pKeyEvent.getSource() instanceof AInputField) {
			AInputField inputField = (AInputField) pKeyEvent.getSource();
			int theFieldID = inputField.getFieldID();
			
			// Only fields 5, 6 and 7 react, and only to digit characters.
			switch (theFieldID) {
				case 5:
					if (Character.isDigit(pKeyEvent.getKeyChar())) {
						inputField.setForeground(Color.black);//typing reactivates the input field
					}
					break;
					
				case 6:
					if (Character.isDigit(pKeyEvent.getKeyChar())) {
						inputField.setForeground(Color.black);//typing reactivates the input field
					}
					break;
					
				case 7:
					if (Character.isDigit(pKeyEvent.getKeyChar())) {
						inputField.setForeground(Color.black);//typing reactivates the input field
					}
					break;
			}
		}
	}


	/**
	 * Box and connection modes return Constants.LENGTHEN_MULTIPLIER and other modes return 0, so
	 * the shape helpers would draw zero-length steel outside those modes.
	 */
	public int getLengthenMultiplier() {
		if ((mPosition.getApplicationOption() == Constants.ELIST_BARON_C_BOX) || (mPosition.getApplicationOption() == Constants.ELIST_SECONDARY_PRODUCT)) {
			return Constants.LENGTHEN_MULTIPLIER;//long boxes & connection steel
		}
		
		return 0;
	}

	
	/**
	 * Updates the customer position's stock list, then gets the steels per position while filling
	 * three box counts. The counts are shown only for building-part input; otherwise the count
	 * fields are hidden. The secondary position count becomes steels per position times positions,
	 * e.g. 6 times 4 gives 24. mBaronBoxSelectionPanel must already exist.
	 */
	private void setCountValues(APosition pMainPosition, int pStandardBoxes, int pRestLength) {
		I_CustomerPositionDAO cp = pMainPosition.getCustomerPosition();
		if (cp != null) {
			CustomerPosition customerPosition = (CustomerPosition) cp;
			customerPosition.updateStockList(pStandardBoxes, pRestLength);
			
			int[] boxValues = new int[3];
			int connectionSteelsProPosition = customerPosition.getNumberOfSteels(boxValues);
	
			if (customerPosition.isInputLb()) {
				mBaronBoxSelectionPanel.setCountFields(boxValues[0], boxValues[1], boxValues[2]);
			}
			else {
				mBaronBoxSelectionPanel.setCountFieldsInvisible();
			}
			
			//set number of steels in connection steel position
			APosition connectionSteelPosition = customerPosition.getSecondaryPosition();
			if (connectionSteelPosition != null) {
				connectionSteelPosition.setNumberOfPositions(connectionSteelsProPosition * pMainPosition.getNumberOfPositions());
			}
			if (mBaronBoxConnectionPanel != null) {
				mBaronBoxConnectionPanel.setPosition(connectionSteelPosition);
			}
		}
	}
}
