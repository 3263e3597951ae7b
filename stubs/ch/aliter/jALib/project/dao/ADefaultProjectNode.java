// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

import java.io.Serializable;

/**
 * A node of a project, e.g. a position: the base of the programs' positions that the project tree
 * (AProjectTreePanel) stores.
 * <p>
 * <b>Names.</b> {@link #getPositionName()} is the name under which the node is stored in the tree;
 * {@link #getNewPositionName()} is the name being edited, taken over when the node is saved. A
 * name in angle brackets, e.g. "&lt;3&gt;", is one the tree generated for a new node; the brackets
 * go when it is saved.
 * <p>
 * <b>States.</b> Locked: the node is the one stored in the tree (nodes are edited as unlocked
 * copies). Changed: edited since it was saved or selected. Calculated: its calculation is done and
 * valid, so the tree accepts it.
 * <p>
 * The node also records the terminology (e.g. "CH") and the program version it was made with.
 * Subclasses are serialized with the project file.
 */
public class ADefaultProjectNode implements I_DefaultProjectNode, Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/** Name of a node that has not got a name yet. */
	public static final String DEFAULT_NODE_NAME = "DEFAULT_PROJECT_NODE_NAME";

	protected String mPositionName = DEFAULT_NODE_NAME;
	protected String mNewPositionName = "";
	protected String mTerminology = "";
	protected String mProgramVersion = "";
	protected boolean mLocked = false;
	protected boolean mChanged = false;
	protected boolean mCalculated = false;
	private int mNumberOfPositions = 1;
	/** The node's draw list; subclasses with their own draw list override getDefaultDrawList. */
	protected Object mDefaultDrawList = null;

	/** A new node without name. */
	public ADefaultProjectNode() {
	}

	/** A copy of the names, states, terminology and program version of the given node. */
	public ADefaultProjectNode(ADefaultProjectNode pNode) {
		if (pNode != null) {
			mPositionName = pNode.mPositionName;
			mNewPositionName = pNode.mNewPositionName;
			mTerminology = pNode.mTerminology;
			mProgramVersion = pNode.mProgramVersion;
			mLocked = pNode.mLocked;
			mChanged = pNode.mChanged;
			mCalculated = pNode.mCalculated;
			mNumberOfPositions = pNode.mNumberOfPositions;
		}
	}

	public String getPositionName() {
		return mPositionName;
	}

	public void setPositionName(String pPositionName) {
		mPositionName = pPositionName;
	}

	/** The name being edited; it becomes the position name when the node is saved. */
	public String getNewPositionName() {
		return mNewPositionName;
	}

	public void setNewPositionName(String pNewPositionName) {
		mNewPositionName = pNewPositionName;
	}

	/** True for the node stored in the project tree. */
	public boolean isLocked() {
		return mLocked;
	}

	public void setLocked(boolean pLocked) {
		mLocked = pLocked;
	}

	/** True when the node was edited since it was saved or selected. */
	public boolean isChanged() {
		return mChanged;
	}

	public void setChanged(boolean pChanged) {
		mChanged = pChanged;
	}

	/** True when the node's calculation is done and valid. */
	public boolean isCalculationOK() {
		return mCalculated;
	}

	public void setCalculated(boolean pCalculated) {
		mCalculated = pCalculated;
	}

	/** The terminology (country code of the norm texts, e.g. "CH"). */
	public String getTerminology() {
		return mTerminology;
	}

	public void setTerminology(String pTerminology) {
		mTerminology = pTerminology;
	}

	/** The version of the program that made the node. */
	public String getProgramVersion() {
		return mProgramVersion;
	}

	public void setProgramVersion(String pProgramVersion) {
		mProgramVersion = pProgramVersion;
	}

	/** How many equal pieces the node stands for (1 for a new node). */
	public int getNumberOfPositions() {
		return mNumberOfPositions;
	}

	public void setNumberOfPositions(int pNumberOfPositions) {
		mNumberOfPositions = pNumberOfPositions;
	}

	public Object getDefaultDrawList() {
		return mDefaultDrawList;
	}

	/** The position name, as the project tree shows it. */
	@Override
	public String toString() {
		return mPositionName;
	}
}
