// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.model;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrintImagePool;
import ch.aliter.jALib.print.APrintPreviewDialog;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.properties.gui.ALibPropertiesFrame;
import ch.mbh.eList.Defines;
import ch.mbh.eList.Globals;
import ch.mbh.eList.control.EListActionListener;
import ch.mbh.eList.control.EListFocusListener;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.gui.AIronListFrame;
import ch.mbh.eList.print.PrintDocument;
import ch.mbh.eList.print.Printable;
import ch.mbh.eList.project.I_CustomerPositionDAO;
import ch.mbh.eList.properties.gui.ACustomerPropertyComponents;

import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.AProductGroup;
import com.dradaren.ironList.elistdb.ARoll;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.graphics.ADrawList;
import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.project.AProject;
import com.dradaren.ironList.properties.dao.AProperties;
import com.dradaren.ironList.shapeDB.AShapeDB;
import com.dradaren.ironList.shapeDB.AShapeScript;

/**
 * The model of the iron list: the position being edited (a steel drawn as a chain of pieces with
 * fittings at its ends, or an accessory), the positions of the project tree, the stock list and
 * the prints. The customer module's model extends it and fills in its hooks.
 * <p>
 * <b>Positions.</b> The main position is the project node being edited (ALibGlobals); a combined
 * position (e.g. a box) has a secondary position in its customer position (the connection
 * steels), and {@link #changePosition(Defines.CombinedPanel)} switches between the two.
 * <p>
 * <b>Drawing.</b> A standard shape is a script of the shape database (AShapeDB; "11" straight);
 * other keys are the customer module's shapes ({@link #drawCustomerShape}). The root steel is a
 * copy of the catalog steel of the position's steel type and diameter. After a shape the fittings
 * of the position's types are placed at both ends: the module decides first
 * ({@link #setSpecialTerminator}); a type it passes on is taken from the catalog (the fitting with
 * key "tb" at the begin, "te" at the end). The cut length is the length of the chain plus the
 * DeltaL of both fittings ({@link #getSpecialDeltaL} where the module knows better) less what a
 * double fitting takes ({@link #reduceLengthOfDoubleFitting}).
 * <p>
 * <b>Stock list.</b> {@link #buildStockList()} builds a stock entry ({@link #createStock}) and the
 * weights and prices ({@link #buildStock}) of every position of the tree: list 0 for the main
 * positions, list 1 for the secondary positions.
 */
public abstract class A_IronListModel extends ALibModel implements Defines {

	private static final String USER_PROPERTIES_KEY = "LABEL_PROPERTIES_USER_TITLE";

	protected APosition mPosition = null;
	protected AProperties mProperties = null;
	protected ASteel mSteelShape = null;
	protected AIronListFrame mIronListFrame = null;
	protected EListActionListener mActionListener = null;
	/** The theoretical weight of the position buildStock worked on last. */
	protected double mTotalTheoreticalWeight = 0.0;

	private EListFocusListener mFocusListener = null;
	private ACustomerPropertyComponents mUserPropertyPanel = null;

	public A_IronListModel() {
		super();
		Globals.setModel(this);
	}

	public A_IronListModel(APosition pPosition, AProperties pProperties) {
		this();
		mPosition = pPosition;
		setProperties(pProperties);
	}

	@Override
	public void setProperties(ALibPropertiesDAO pProperties) {
		super.setProperties(pProperties);
		mProperties = (AProperties) pProperties;
	}

	/** Joins the model with the frame: its listeners reach the model. */
	public void init(AIronListFrame pFrame) {
		mIronListFrame = pFrame;
		mActionListener = new EListActionListener();
		mActionListener.setModel(this);
		mFocusListener = new EListFocusListener();
		ALibGlobals.setFocusListener(mFocusListener);
	}

	public EListActionListener getActionListener() {
		return mActionListener;
	}

	public EListFocusListener getFocusListener() {
		return mFocusListener;
	}

	public long getAccessKey() {
		return mProperties.getAccessKey();
	}

	// ---- positions

	/** The position being edited (the main or the secondary position). */
	public APosition getCurrentPosition() {
		return mPosition;
	}

	/** The main position: the project node being edited. */
	protected APosition getMainPosition() {
		return (APosition) ALibGlobals.getProjectNode();
	}

	/** Edits the position and shows it. */
	public void setPosition(APosition pPosition) {
		mPosition = pPosition;
		mSteelShape = rootOf(pPosition);
		setPositionOfSpecialPanels(pPosition);
		if (mSteelShape != null) {
			redraw();
		}
		if (mIronListFrame != null) {
			mIronListFrame.showPosition(pPosition);
		}
	}

	/** Edits and shows the main (primary) or the secondary position of the main position; the secondary panel shows while that is valid. */
	public void changePosition(CombinedPanel pPanel) {
		APosition target = getMainPosition();
		if (target == null) {
			return;
		}
		I_CustomerPositionDAO cp = target.getCustomerPosition();
		if (pPanel == CombinedPanel.secondary) {
			if (cp == null || cp.getSecondaryPosition() == null) {
				return;
			}
			target = cp.getSecondaryPosition();
		}
		mPosition = target;
		mSteelShape = rootOf(target);
		mProperties.setApplicationOption(target.getApplicationOption());
		mProperties.setCombinedPanel(pPanel);
		if (mIronListFrame != null) {
			mIronListFrame.setSecondaryPanelVisible(cp != null && cp.isSecondaryPositionValid());
			mIronListFrame.showPosition(target);
		}
	}

	/** A new position (a copy of the main position's settings) becomes the project node being edited. */
	public void actionNewPosition() {
		storeCurrentPosition();
		APosition position = Globals.getModule().createPosition(getMainPosition());
		if (getMainPosition() == null) {
			position.setSteelType(getDefaultSteelType());
			position.setRollSet(mProperties.getRollSet());
			position.setApplicationOption(mProperties.getApplicationOption());
		}
		position.setTerminology(mProperties.getTerminology());
		position.setProgramVersion(mProperties.getProgramVersion());
		position.getDrawList().clearList();
		AProjectTreePanel treePanel = getTreePanel();
		if (treePanel != null) {
			treePanel.registerNewProjectNode(position);
		}
		else {
			ALibGlobals.setProjectNode(position);
		}
		setPosition(position);
		drawShape((AShapeScript) null, null, 0);
		resetChanged();
	}

	/** The art of the position: 200 a steel, 201 an accessory, 202 a steel of the customer module. */
	public void actionPositionArt(int pPositionArt) {
		mPosition.setArt(pPositionArt);
		if (pPositionArt == 201 && mPosition.getAccessoriesType() == null) {
			mPosition.setAccessoriesType(getDefaultAccessoryType());
		}
		if (mIronListFrame != null) {
			mIronListFrame.getSelectionPanel().setCurrentPanel(pPositionArt);
			mIronListFrame.refreshProductPanel();
		}
	}

	/** The position becomes the accessory of type pType. */
	public void setAccessory(String pType) {
		mPosition.setAccessoriesType(pType);
		actionPositionArt(201);
		if (mIronListFrame != null) {
			mIronListFrame.getSelectionPanel().setPosition(mPosition);
		}
	}

	/** Marks the position being edited changed. */
	public void setChanged() {
		setChanged(true);
	}

	/** The position being edited counts as unchanged. */
	public void resetChanged() {
		setChanged(false);
		if (mPosition != null) {
			mPosition.setChanged(false);
		}
	}

	@Override
	public void validateChanges() {
		if (isChanged()) {
			if (mPosition != null) {
				mPosition.setChanged(true);
			}
			if (getMainPosition() != null) {
				getMainPosition().setChanged(true);
			}
			super.setChanged(false);
		}
	}

	/** Stores a changed main position in the project tree (without asking). */
	protected void storeCurrentPosition() {
		validateChanges();
		APosition main = getMainPosition();
		AProjectTreePanel treePanel = getTreePanel();
		if (main != null && treePanel != null && main.isChanged()) {
			main.setCalculated(true);
			treePanel.saveNode(main, false);
			main.setLocked(false);
		}
	}

	private AProjectTreePanel getTreePanel() {
		Object panel = ALibGlobals.getProjectTreePanel();
		return panel instanceof AProjectTreePanel ? (AProjectTreePanel) panel : null;
	}

	/** The positions stored in the project tree, and the main position if it is not stored yet. */
	public List<APosition> getPositions() {
		List<APosition> positions = new ArrayList<APosition>();
		AProjectTreePanel treePanel = getTreePanel();
		if (treePanel != null) {
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) treePanel.getProjectTree().getRoot();
			DefaultMutableTreeNode folder = (DefaultMutableTreeNode) root.getLastChild();
			for (int ii = 0; ii < folder.getChildCount(); ii++) {
				Object node = ((DefaultMutableTreeNode) folder.getChildAt(ii)).getUserObject();
				if (node instanceof APosition) {
					positions.add((APosition) node);
				}
			}
		}
		APosition main = getMainPosition();
		if (main != null && !positions.contains(main)) {
			positions.add(main);
		}
		return positions;
	}

	/** True when a position of the project has a valid secondary position. */
	public boolean hasSecondaryPositions() {
		for (APosition position : getPositions()) {
			I_CustomerPositionDAO cp = position.getCustomerPosition();
			if (position.getApplicationOption() == 1 && cp != null && cp.getSecondaryPosition() != null
				&& isSecondaryValid(position)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isSecondaryValid(APosition pPosition) {
		return pPosition.getCustomerPosition().isSecondaryPositionValid();
	}

	/** Shows or hides the panel of the secondary position. */
	public void setSecondaryPanelVisible(boolean pVisible) {
		if (mIronListFrame != null) {
			mIronListFrame.setSecondaryPanelVisible(pVisible);
		}
	}

	// ---- drawing

	/** The root steel of the position being edited, null if it has none. */
	public ASteel getSteelRootShape() {
		return mSteelShape;
	}

	private static ASteel rootOf(APosition pPosition) {
		return pPosition == null ? null : (ASteel) pPosition.getDrawList().getElement("sr");
	}

	/** Draws the shape pShapeKey (of the shape database or of the customer module). */
	public void drawShape(String pShapeKey) {
		drawShape(AShapeDB.getShapeScript(pShapeKey), pShapeKey, 0);
	}

	/**
	 * Draws a shape: a script of the shape database (its first piece pRootShapeLength long when
	 * that is above 0), or a shape of the customer module for a key the database does not know.
	 * Then the fittings of the position are placed.
	 */
	public void drawShape(AShapeScript pShapeScript, String pShapeKey, int pRootShapeLength) {
		try {
			if (pShapeScript == null && pShapeKey != null && AShapeDB.getShapeScript(pShapeKey) == null) {
				drawCustomerShape(pShapeKey, mProperties.getBasicRollID(), pRootShapeLength);
			}
			else {
				AShapeScript script = pShapeScript != null ? pShapeScript : AShapeDB.getShapeScript("11");
				int[][] pieces = script.getPieces();
				String processID = pieces.length > 1 ? "BG1" : "Fix";
				int length = pRootShapeLength > 0 ? pRootShapeLength : pieces[0][0];
				drawSteelRootShape(length, pieces[0][1], mProperties.getBasicRollID(), processID);
				for (int ii = 1; ii < pieces.length; ii++) {
					appendSteelShape(pieces[ii][0], pieces[ii][1], mProperties.getBasicRollID());
				}
			}
			if (mSteelShape != null) {
				if (mSteelShape.getD() != mPosition.getD()) {
					rebuildSteel();
				}
				setTerminatorBegin(false);
				setTerminatorEnd(false);
				verifySteelLength();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ALibGlobals.log("A_IronListModel.drawShape " + pShapeKey + ": " + ex);
		}
		redraw();
		if (mIronListFrame != null) {
			mIronListFrame.showPosition(mPosition);
		}
	}

	/**
	 * Draws a new root steel for the position: a copy of the catalog steel of its steel type and
	 * diameter.
	 * @throws IllegalStateException the catalog has no such steel
	 */
	public ASteel drawSteelRootShape(int pLength, int pAngle, String pRollID, String pProcessID) throws Exception {
		ASteel root = newSteel();
		root.setKey("sr");
		root.setLength(pLength);
		root.setRelativShapeAngle(pAngle);
		root.setProcessID(pProcessID);
		mPosition.setProcessID(pProcessID);
		mPosition.getDrawList().clearList();
		mSteelShape = root;
		redraw();
		return root;
	}

	/** Appends a piece of pLength after the last piece, turned by pAngle degrees. */
	public ASteel appendSteelShape(int pLength, int pAngle, String pRollID) throws Exception {
		ASteel piece = newSteel();
		piece.setKey("sa");
		piece.setLength(pLength);
		piece.setProcessID(mSteelShape.getProcessID());
		mSteelShape.appendSteel(piece, pAngle);
		redraw();
		return piece;
	}

	/** Adds a piece (half as long as the one at that end, bent by 90 degrees) after the last or before the first piece. */
	public void addSteelPiece(boolean pAppend) {
		if (mSteelShape == null) {
			return;
		}
		try {
			ASteel end = (ASteel) (pAppend ? mSteelShape.getLast() : mSteelShape.getFirst());
			ASteel piece = newSteel();
			piece.setKey("sa");
			piece.setLength(Math.max(end.getLength() / 2, 1));
			if ("Fix".equals(mSteelShape.getProcessID())) {
				updateProcessId("BG1");
			}
			piece.setProcessID(mSteelShape.getProcessID());
			if (pAppend) {
				mSteelShape.appendSteel(piece, -90);
			}
			else {
				mSteelShape.prependSteel(piece, -90);
			}
			redraw();
			setChanged();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Sets the length of the root steel. */
	public void setSteelLength(int pLength) {
		if (mSteelShape != null && pLength > 0) {
			mSteelShape.setLength(pLength);
			verifySteelLength();
			redraw();
		}
	}

	private ASteel newSteel() throws Exception {
		AProductGroup group = EListDB.getProductGroup(mPosition.getSteelType());
		AProduct steel = group != null ? group.getProduct(mPosition.getD()) : null;
		if (!(steel instanceof ASteel)) {
			throw new IllegalStateException("no steel " + mPosition.getSteelType() + " D" + mPosition.getD() + " in the catalog");
		}
		ASteel copy = (ASteel) steel.clone();
		copy.clearTotals();
		copy.setPlan(1);
		return copy;
	}

	/** Builds the steel anew from the catalog steel of the position's type and diameter. */
	private boolean rebuildSteel() {
		if (mSteelShape == null) {
			return false;
		}
		try {
			ASteel first = (ASteel) mSteelShape.getFirst();
			ASteel newFirst = null;
			ASteel newRoot = null;
			for (AProduct piece = first; piece != null; piece = piece.getNext()) {
				ASteel old = (ASteel) piece;
				ASteel copy = newSteel();
				copy.setKey(old.getKey());
				copy.setLength(old.getLength());
				copy.setProcessID(old.getProcessID());
				copy.setStandardProcessID(old.getStandardProcessID());
				if (newFirst == null) {
					newFirst = copy;
					copy.setRelativShapeAngle(old.getRelativShapeAngle());
				}
				else {
					newFirst.appendSteel(copy, old.getRelativShapeAngle());
				}
				if (old == mSteelShape) {
					newRoot = copy;
				}
			}
			mSteelShape = newRoot;
			// laid out first: the module's fittings read the dimension lines that layout makes
			mSteelShape.layout();
			// the module's panels take the position first: the box panel gives the catalog's box fitting its distance e
			setPositionOfSpecialPanels(mPosition);
			setTerminatorBegin(false);
			setTerminatorEnd(false);
			redraw();
			return true;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/** Lays the steel out again and shows it. */
	public void redrawShape() {
		redraw();
	}

	/**
	 * Puts the steel, its dimension lines, schemas and fittings into the position's drawing, and
	 * takes its lengths into the position.
	 */
	protected void redraw() {
		if (mPosition == null) {
			return;
		}
		ADrawList drawList = mPosition.getDrawList();
		if (mSteelShape != null) {
			drawList.clearList();
			mSteelShape.layout();
			for (AProduct piece = mSteelShape.getFirst(); piece != null; piece = piece.getNext()) {
				drawList.addElement(piece);
				drawList.addElement(piece.getDimensionLine());
				drawList.addElement(piece.getShapeSchema());
				drawList.addElement(piece.getShapeSchema().getDimensionLine());
			}
			AProduct begin = mSteelShape.getTerminatorBegin();
			AProduct end = mSteelShape.getTerminatorEnd();
			if (begin != null) {
				drawList.addElement(begin);
			}
			if (end != null) {
				drawList.addElement(end);
			}
			int theoretical = mSteelShape.calculateEffectiveLength();
			mPosition.setTheoreticalLength(theoretical);
			mPosition.setLength(theoretical + deltaL(begin) + deltaL(end) - reduceLengthOfDoubleFitting(mSteelShape));
		}
		mPosition.setCalculated(true);
		if (mIronListFrame != null) {
			mIronListFrame.showDrawing(mPosition);
			mIronListFrame.refreshProductPanel();
		}
	}

	private int deltaL(AProduct pTerminator) {
		if (pTerminator == null) {
			return 0;
		}
		Integer special = getSpecialDeltaL(pTerminator);
		return special != null ? special.intValue() : pTerminator.getDeltaL();
	}

	// ---- steel changes

	/** The diameter changed: the steel is built anew. @return true when the shape changed */
	public boolean updateIronShape(int pDiameter) {
		if (mPosition.getD() == pDiameter && (mSteelShape == null || mSteelShape.getD() == pDiameter)) {
			return false;
		}
		mPosition.setD(pDiameter);
		return rebuildSteel();
	}

	/** The steel type changed: the steel is built anew. @return true when the shape changed */
	public boolean updateIronShape(AProductGroup pSteelGroup) {
		mPosition.setSteelType(pSteelGroup.getType());
		if (mSteelShape != null && mSteelShape.getType().equals(pSteelGroup.getType())) {
			return false;
		}
		return rebuildSteel();
	}

	/** The length of a dimension line changed: its piece takes it. */
	public boolean updateIronShape(AShapeDimensionLine pDimensionLine) {
		if (mSteelShape == null) {
			return false;
		}
		for (AProduct piece = mSteelShape.getFirst(); piece != null; piece = piece.getNext()) {
			if (piece.getDimensionLine() == pDimensionLine) {
				((ASteel) piece).setLength(pDimensionLine.getLength());
			}
		}
		redraw();
		return true;
	}

	/** Lays the steel out again; with pNewTerminators its fittings are placed anew. */
	public boolean updateIronShape(boolean pNewTerminators) {
		if (mSteelShape == null) {
			return false;
		}
		if (pNewTerminators) {
			setTerminatorBegin(false);
			setTerminatorEnd(false);
		}
		redraw();
		return true;
	}

	/** The process ID of the steel being edited. */
	public void updateProcessId(String pProcessID) {
		mPosition.setProcessID(pProcessID);
		if (mSteelShape != null) {
			for (AProduct piece = mSteelShape.getFirst(); piece != null; piece = piece.getNext()) {
				((ASteel) piece).setProcessID(pProcessID);
			}
		}
		if (mIronListFrame != null) {
			mIronListFrame.getSelectionPanel().setProcessID(pProcessID);
		}
	}

	// ---- fittings

	/**
	 * Sets the fitting of type pTerminatorType at the begin or end ("begin", "end") of the steel.
	 * @return true when a fitting was placed
	 */
	public boolean setTerminator(String pLocation, String pTerminatorType, boolean pIsNewTerminator,
		boolean pShowReduktionsmuffenDialog) {
		if (mSteelShape == null) {
			return false;
		}
		String type = setSpecialTerminator(pLocation, pTerminatorType, pIsNewTerminator, pShowReduktionsmuffenDialog);
		if (type == null) {
			redraw();
			return false;
		}
		boolean placed = placeTerminator(pLocation, type);
		validateTerminator(pLocation, type, pIsNewTerminator);
		setBGS(type, pLocation);
		verifySteelLength();
		redraw();
		if (mIronListFrame != null) {
			mIronListFrame.getSelectionPanel().setPosition(mPosition);
		}
		return placed;
	}

	/** Sets a fitting without the reducing sleeve dialog. */
	public boolean setTerminator(String pLocation, String pTerminatorType, boolean pIsNewTerminator) {
		return setTerminator(pLocation, pTerminatorType, pIsNewTerminator, false);
	}

	/** Places the fitting of the position's begin type again. */
	public boolean setTerminatorBegin(boolean pIsNewTerminator) {
		return setTerminatorAgain("begin", mPosition.getTerminatorBeginType(), pIsNewTerminator);
	}

	/** Places the fitting of the position's end type again. */
	public boolean setTerminatorEnd(boolean pIsNewTerminator) {
		return setTerminatorAgain("end", mPosition.getTerminatorEndType(), pIsNewTerminator);
	}

	private boolean setTerminatorAgain(String pLocation, String pType, boolean pIsNewTerminator) {
		if (mSteelShape == null) {
			return false;
		}
		String type = pType == null || pType.isEmpty() ? "ST" : pType;
		if (type.equals("WHR") || type.equals("WHL")) {
			ASteel end = (ASteel) (pLocation.equals("begin") ? mSteelShape.getFirst() : mSteelShape.getLast());
			end.layout();
			Point2D point = pLocation.equals("begin") ? new Point2D.Double(end.getX(), end.getY())
				: new Point2D.Double(end.getX() + end.getLength() * Math.cos(end.getRotateAngle()),
					end.getY() + end.getLength() * Math.sin(end.getRotateAngle()));
			int angle = pLocation.equals("begin") ? end.getShapeAngle() : end.getShapeAngle() + 180;
			AProduct terminator = getSpecialTerminator(type, point, angle);
			if (terminator != null) {
				drawTerminator(type, terminator);
			}
			return terminator != null;
		}
		type = setSpecialTerminator(pLocation, type, pIsNewTerminator, false);
		return type != null && placeTerminator(pLocation, type);
	}

	/** Places the catalog fitting of type pType for the position's diameter at the end pLocation. */
	private boolean placeTerminator(String pLocation, String pType) {
		String key = pLocation.equals("begin") ? "tb" : "te";
		AProductGroup group = EListDB.getProductGroup(pType);
		if (group == null) {
			return false;
		}
		AProduct terminator = group.getTerminator(key, mPosition.getD());
		if (terminator == null) {
			for (AProduct product : group.getTerminatorList(key, mPosition.getD(), true)) {
				terminator = product;
				break;
			}
		}
		if (terminator == null) {
			return false;
		}
		drawTerminator(pType, terminator);
		return true;
	}

	/**
	 * Puts a copy of the fitting at the begin (key "tb") or end of the steel; the position takes
	 * its type.
	 */
	public void drawTerminator(String pTerminatorType, AProduct pTerminator) {
		if (mSteelShape == null || pTerminator == null) {
			return;
		}
		AProduct terminator = (AProduct) pTerminator.clone();
		terminator.setSteelType(mPosition.getSteelType());
		terminator.setPlan(1);
		if ("tb".equals(terminator.getKey())) {
			mSteelShape.setTerminatorBegin(terminator);
			mPosition.setTerminatorBeginType(pTerminatorType);
		}
		else {
			mSteelShape.setTerminatorEnd(terminator);
			mPosition.setTerminatorEndType(pTerminatorType);
		}
		setTap(terminator.getKey(), terminator);
		redraw();
	}

	/** The bending roll of type pRollType ("ROLL1" to "ROLL3") for the position's diameter. */
	public ARoll getRoll(String pRollType) {
		AProduct roll = EListDB.getProduct(pRollType, mPosition.getD());
		return roll instanceof ARoll ? (ARoll) roll : null;
	}

	/** The roll set the steels are bent with; new positions take it. */
	public void setRollSet(String pRollSet) {
		mProperties.setRollSet(pRollSet);
		if (mPosition != null) {
			mPosition.setRollSet(pRollSet);
		}
	}

	// ---- stock list and prints

	/** Builds the stock list of the project's positions into the properties. */
	public void buildStockList() {
		storeCurrentPosition();
		for (AProductGroup group : EListDB.getSteelGroups()) {
			for (AProduct steel : group) {
				((ASteel) steel).clearTotals();
			}
		}
		mProperties.clearSummaries();
		Vector<I_Stock> stockList = new Vector<I_Stock>();
		for (APosition position : getPositions()) {
			addStock(stockList, position.getApplicationOption() == 3 ? 1 : 0, position);
			I_CustomerPositionDAO cp = position.getCustomerPosition();
			if (position.getApplicationOption() == 1 && cp != null && cp.getSecondaryPosition() != null
				&& isSecondaryValid(position)) {
				addStock(stockList, 1, cp.getSecondaryPosition());
			}
		}
		Collections.sort(stockList);
		mProperties.setStockList(stockList);
	}

	private void addStock(Vector<I_Stock> pStockList, int pList, APosition pPosition) {
		mTotalTheoreticalWeight = 0.0;
		double weight = buildStock(pList, pPosition);
		if (weight < 0) {
			return;
		}
		ASteel steel = rootOf(pPosition);
		int category = steel != null ? steel.getProcessCategory() : 1;
		mProperties.addWeight(pList, category, weight, mTotalTheoreticalWeight);
		pStockList.add(createStock(pPosition));
	}

	/**
	 * Prints the document of a print option (Printable): into the PDF file pFile, or, for null, in
	 * the preview. The lists ask the module which of their parts to print; the production sheet and
	 * the label are printed for the main position being edited.
	 */
	public void print(int pOption, File pFile) {
		mProperties.setPrintOption(pOption);
		if (pOption != Printable.PRODUCTION_SHEET && pOption != Printable.LABEL && pOption != Printable.SINGLE_CALCULATION) {
			setSteelListOptions();
		}
		buildStockList();
		APosition main = getMainPosition();
		for (I_Stock stock : mProperties.getStockList()) {
			APosition position = (APosition) stock.getDefaultProjectNode();
			I_CustomerPositionDAO cp = main != null ? main.getCustomerPosition() : null;
			stock.setSelected(position == main || (cp != null && position == cp.getSecondaryPosition()));
		}
		mProperties.setPPSLightStockList(null);
		mProperties.initPageFormat(Printable.getDocumentName(pOption));
		PrintDocument.init(mIronListFrame, null, mProperties);
		if (pFile != null) {
			PrintDocument.printPDF(pFile);
		}
		else {
			APrintPreviewDialog dialog = new APrintPreviewDialog(mIronListFrame,
				ATextResource.getText("PRINT_OPTION_" + pOption));
			Printable document = new Printable(pOption);
			document.setPageFormat(PrintDocument.getPageFormat());
			dialog.setDocument(document);
			dialog.setVisible(true);
		}
	}

	/** Prints the document of the chosen print option into a PDF file. */
	public void printPDF(File pFile) {
		print(mProperties.getPrintOption(), pFile);
	}

	/** The images of the prints; the module adds its own. */
	public APrintImagePool createPrintImagePool() {
		return new APrintImagePool(mIronListFrame);
	}

	// ---- fields

	/** A field of the host's or the module's panels lost the focus. */
	public void evaluateField(AInputField pField) {
		if (mIronListFrame == null || !mIronListFrame.getPositionPanel().evaluateField(pField)) {
			evaluateFieldOnFocusLost(pField);
		}
	}

	// ---- the library's hooks

	/** A project was read: its positions are converted; the position of the project before is dropped. */
	@Override
	public void openProject() {
		ALibGlobals.setProjectNode(null);
		mPosition = null;
		mSteelShape = null;
		super.openProject();
		AProjectTreePanel treePanel = getTreePanel();
		if (treePanel != null) {
			convertPositions(treePanel);
		}
	}

	@Override
	public boolean actionSaveProject(ActionEvent pEvent) {
		storeCurrentPosition();
		return super.actionSaveProject(pEvent);
	}

	public void actionNewProject(ActionEvent pEvent) {
		ALibGlobals.setProjectNode(null);
		mPosition = null;
		mSteelShape = null;
		AProject project = Globals.getModule().createProject(mProperties);
		setProject(project);
		AProjectTreePanel treePanel = getTreePanel();
		if (treePanel != null) {
			treePanel.buildNewProjectTree(project);
		}
	}

	public void actionOpenProject(ActionEvent pEvent) {
	}

	public void actionOpenProjectFromHistory(String pProjectFileName) {
	}

	/** After File > Save as... has saved the project (ACommandSaveAs): nothing more to do. */
	public void actionSaveProjectAs(ActionEvent pEvent) {
	}

	public void actionUpdateProjectDatas(ActionEvent pEvent) {
		if (getProject() != null && getProject().openProjectDataDialog()) {
			getProject().setProjectChanged(true);
			updateDeliveryDate(getProject().getDeliveryDate());
		}
	}

	public void actionNewProjectNode(ActionEvent pEvent) {
		actionNewPosition();
	}

	public void actionDeleteProjectNode(ActionEvent pEvent) {
		AProjectTreePanel treePanel = getTreePanel();
		if (treePanel != null && getMainPosition() != null) {
			treePanel.deleteProjectNode(getMainPosition());
		}
	}

	public void actionPrint(ActionEvent pEvent) {
		PrintDocument.init(mIronListFrame, null, mProperties);
		buildStockList();
		PrintDocument.printOut();
	}

	public void actionPreview(ActionEvent pEvent) {
		print(mProperties.getPrintOption(), null);
	}

	public void actionComboPrintOption(String pItem) {
	}

	/** The options dialog with the customer module's page of settings. */
	public void actionProperties(ActionEvent pEvent) {
		ALibPropertiesFrame frame = ALibPropertiesFrame.getInstance(mProperties);
		if (mUserPropertyPanel == null) {
			mUserPropertyPanel = Globals.getModule().getUserPropertyPanel();
			frame.addPropertyPanel(USER_PROPERTIES_KEY, mUserPropertyPanel);
			frame.addSystemPanel();
			frame.addActionListener(new UserPropertiesListener());
		}
		frame.setVisible(true);
	}

	/** The page of the customer module that the options dialog shows (null before the dialog was opened). */
	public ACustomerPropertyComponents getUserPropertyPanel() {
		return mUserPropertyPanel;
	}

	/**
	 * Listener of the options dialog: a setting of the customer module's page (commands from 1000
	 * on) is taken over at once and reported to the model.
	 */
	private class UserPropertiesListener extends ALibPropertiesActionListener {

		private static final long serialVersionUID = 1L;

		UserPropertiesListener() {
			super(A_IronListModel.this.mProperties);
		}

		@Override
		public void actionPerformed(ActionEvent pEvent) {
			int command;
			try {
				command = Integer.parseInt(pEvent.getActionCommand());
			}
			catch (NumberFormatException ex) {
				return;
			}
			if (command > 1000) {
				mUserPropertyPanel.getFields(A_IronListModel.this.mProperties);
				propertyChangeProperties(command);
			}
			else {
				super.actionPerformed(pEvent);
				forceNewTerminatorDialog();
			}
		}
	}

	public void actionExit(ActionEvent pEvent) {
	}

	public void actionAbout(ActionEvent pEvent) {
		JOptionPane.showMessageDialog(mIronListFrame, mProperties.getApplication(), ATextResource.getText("MENU_HELP_INFO"),
			JOptionPane.INFORMATION_MESSAGE);
	}

	public void actionHelp(ActionEvent pEvent) {
	}

	public void actionHints(ActionEvent pEvent) {
	}

	public void actionFunctionKeys(ActionEvent pEvent) {
	}

	public void actionRecommend(ActionEvent pEvent) {
	}

	public void actionUpdate(ActionEvent pEvent) {
	}

	public void actionVersionUpgrade(ActionEvent pEvent) {
	}

	/** A new project node: it becomes the position being edited (a new position when there is none). */
	public void propertyChangeNewNode(PropertyChangeEvent pEvent) {
		Object node = pEvent.getNewValue();
		if (node == null) {
			actionNewPosition();
		}
		else if (node != mPosition && node instanceof APosition) {
			setPosition((APosition) node);
		}
	}

	/** A stored position was selected: it becomes the position being edited. */
	public void propertyChangeSelectNode(PropertyChangeEvent pEvent) {
		Object node = pEvent.getNewValue();
		if (!(node instanceof APosition) || node == getMainPosition()) {
			return;
		}
		storeCurrentPosition();
		APosition position = (APosition) node;
		position.setLocked(false);
		ALibGlobals.setProjectNode(position);
		setPosition(position);
		resetChanged();
	}

	public void propertyChangeUnselectNode(PropertyChangeEvent pEvent) {
	}

	public void propertyChangeDeleteNode(PropertyChangeEvent pEvent) {
		if (pEvent.getOldValue() == getMainPosition()) {
			ALibGlobals.setProjectNode(null);
			mPosition = null;
			actionNewPosition();
		}
	}

	public void propertyChangeUpdateNode(PropertyChangeEvent pEvent) {
	}

	public void propertyChangeRenameNode(PropertyChangeEvent pEvent) {
	}

	public void propertyChangeCopyNode(PropertyChangeEvent pEvent) {
		try {
			APosition copy = (APosition) ((APosition) pEvent.getOldValue()).clone();
			AProjectTreePanel treePanel = getTreePanel();
			if (treePanel != null) {
				treePanel.insertCopy(copy);
			}
		}
		catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
	}

	public void propertyChangeSelectAddress(PropertyChangeEvent pEvent) {
	}

	public void propertyChangeProperties(PropertyChangeEvent pEvent) {
	}

	public void propertyChangeEMailRegistration(PropertyChangeEvent pEvent) {
	}

	public void propertyChangeFaxRegistration(PropertyChangeEvent pEvent) {
	}

	public void propertyChangeHttpRegistration(PropertyChangeEvent pEvent) {
	}

	public void keyPressedF2(KeyEvent pEvent) {
	}

	public void keyPressedF3(KeyEvent pEvent) {
	}

	public void keyPressedF4(KeyEvent pEvent) {
	}

	public void keyPressedF5(KeyEvent pEvent) {
	}

	// ---- hooks of the customer module

	/** Draws a shape of the customer module (called for keys the shape database does not know). */
	public void drawCustomerShape(String pShapeKey, String pRollID, int pRootShapeLength) {
	}

	/**
	 * The module's part in setting a fitting: returns the type to place from the catalog, or null
	 * when the module placed it itself or asked the user.
	 */
	public String setSpecialTerminator(String pLocation, String pTerminatorType, boolean pIsNewTerminator,
		boolean pShowReduktionsmuffenDialog) {
		return pTerminatorType;
	}

	/** A fitting that is not in the catalog (e.g. a stirrup hook), null if the module has none of that type. */
	public AProduct getSpecialTerminator(String pType, Point2D pInsertionPoint, int pAngle) {
		return null;
	}

	/** The length a fitting adds to the steel, null when its DeltaL holds. */
	protected Integer getSpecialDeltaL(AProduct pTerminator) {
		return null;
	}

	/** Sets the tap on the fitting pTerminator at the end pKey ("tb", "te"). */
	protected void setTap(String pKey, AProduct pTerminator) {
	}

	/** Checks the fittings of both ends against each other after pTerminatorType was set at pLocation. */
	protected void validateTerminator(String pLocation, String pTerminatorType, boolean pIsNewTerminator) {
	}

	/** The process ID a fitting brings with it. */
	public void setBGS(String pTerminatorType, String pLocation) {
	}

	/** The length a double fitting takes from the steel. */
	public int reduceLengthOfDoubleFitting(ASteel pSteelShape) {
		return 0;
	}

	/** Checks the length of the steel against fittings that change it. */
	public void verifySteelLength() {
	}

	/** The fittings dialog for the begin or end ("begin", "end"). */
	public abstract void showTerminatorDialog(String pLocation);

	/** The accessories dialog. */
	public abstract void showAccessoriesTable();

	/** OK of the reducing sleeve dialog. */
	public abstract void disposeReduktionsmuffenDialog();

	/** Cancel of the reducing sleeve dialog. */
	public abstract void cancelReduktionsmuffenDialog();

	/** A new fittings dialog is made the next time (its settings changed). */
	public void forceNewTerminatorDialog() {
	}

	/** The stock entry of a position. */
	protected abstract I_Stock createStock(APosition pPosition);

	/**
	 * Puts the weights and prices of the position into it and the summaries of list pList.
	 * @return the weight of the position's steels, -1 if it has no steel
	 */
	protected abstract double buildStock(int pList, APosition pPosition);

	/** Asks which parts of the lists to print. */
	protected void setSteelListOptions() {
	}

	/** Converts the positions of a project made by an older version. */
	public void convertPositions(AProjectTreePanel pProjectTreePanel) {
	}

	/** A setting of the customer module's page of the options dialog changed (its command). */
	public void propertyChangeProperties(int pPropertyChangeCommand) {
	}

	/** The position of the special panels of the module. */
	public void setPositionOfSpecialPanels(APosition pPosition) {
	}

	/** The texts of the module's dialogs (the language changed). */
	public void setDialogText() {
	}

	/** The delivery date of the project changed. */
	public void updateDeliveryDate(String pDeliveryDate) {
		if (getProject() != null) {
			getProject().setDeliveryDate(pDeliveryDate);
		}
	}

	public void evaluateFieldOnFocusGained(FocusEvent pEvent) {
	}

	public void evaluateFieldOnFocusLost(AInputField pField) {
	}

	public void evaluateFieldOnKeyPressed(KeyEvent pKeyEvent) {
	}

	/** Lengths of the module's steels as a multiple of the diameter; 0 for none. */
	public int getLengthenMultiplier() {
		return 0;
	}

	public Color getSteelTypeBackgroundColor(String pSteelType) {
		return Color.white;
	}

	public Color getSteelTypeForegroundColor(String pSteelType) {
		return Color.black;
	}

	public String getDefaultSteelType() {
		return "S500";
	}

	public String getDefaultAccessoryType() {
		return null;
	}
}
