// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

/**
 * The base of the positions of the module programs (e.g. ancoTUBE): a project node with a
 * calculation module, a draw list and listeners that hear about changed values.
 * <p>
 * The draw list is made by {@link #createNewDrawList()} when the position is constructed and when
 * it is cloned. A subclass setter calls {@link #setPosChanged(boolean)} with "value differs", which
 * marks the position changed and tells the position listeners (type 0). The listeners are not
 * saved with the project.
 */
public abstract class AGlobalPosition extends ADefaultProjectNode {

	private static final long serialVersionUID = 1L;

	/** Name and key of the calculation module the position belongs to. */
	protected String mModul = "";
	protected String mModulKey = "";
	protected I_DrawList mDrawList;
	/** The position number the customer uses. */
	protected String mCustomerPositionName = "";
	/** True while the position panel shows the expanded layout. */
	protected boolean mIsDisplayExpanded = true;
	/** True for a position that was stored in the project tree before. */
	protected boolean mOldPosition = false;
	/** The listener of the position's changes (the programs add one, the controller). */
	protected transient I_PositionListener posListener = null;
	/** The calculation module object that works with this position (not saved). */
	private transient Object mModulInstance = null;
	private String mMessage = "";

	/** A new position with a new, empty draw list. */
	protected AGlobalPosition() {
		mDrawList = createNewDrawList();
	}

	/** Makes a new, empty draw list of the program's kind. */
	public abstract I_DrawList createNewDrawList();

	public I_DrawList getDrawList() {
		return mDrawList;
	}

	@Override
	public Object getDefaultDrawList() {
		return mDrawList;
	}

	/**
	 * Called by the setters with true when a value really changed: marks the position changed and
	 * tells the position listener (type 0). False does nothing.
	 */
	public void setPosChanged(boolean pChanged) {
		if (pChanged) {
			setChanged(true);
			if (posListener != null) {
				posListener.firePositionChanged(this, 0);
			}
		}
	}

	/** Sets the listener that hears the position's changes (one listener; a new one replaces it). */
	public void addPositionChangeListener(I_PositionListener pListener) {
		posListener = pListener;
	}

	public String getCustomerPositionName() {
		return mCustomerPositionName;
	}

	public void setCustomerPositionName(String pCustomerPositionName) {
		mCustomerPositionName = pCustomerPositionName;
	}

	public String getModul() {
		return mModul;
	}

	public void setModul(String pModul) {
		mModul = pModul;
	}

	public String getModulKey() {
		return mModulKey;
	}

	public void setModulKey(String pModulKey) {
		mModulKey = pModulKey;
	}

	/** The calculation module object working with this position. */
	public void setModulInstance(Object pModulInstance) {
		mModulInstance = pModulInstance;
	}

	public boolean isDisplayExpanded() {
		return mIsDisplayExpanded;
	}

	public void setDisplayExpanded(boolean pDisplayExpanded) {
		mIsDisplayExpanded = pDisplayExpanded;
	}

	/** True for a position that was stored in the project tree before. */
	public boolean isOldPosition() {
		return mOldPosition;
	}

	public void setOldPosition(boolean pOldPosition) {
		mOldPosition = pOldPosition;
	}

	/** The message of the last calculation shown with the position ("" for none). */
	public void setMessage(String pMessage) {
		mMessage = pMessage;
	}

	/**
	 * A copy that is edited apart from this position: unlocked, with its own draw list holding a
	 * copy of this one's elements; it keeps names, values and the position listener.
	 */
	@Override
	public Object clone() {
		try {
			AGlobalPosition position = (AGlobalPosition) super.clone();
			position.mDrawList = position.createNewDrawList();
			if (position.mDrawList != null && mDrawList != null) {
				position.mDrawList.copy(mDrawList);
			}
			position.mLocked = false;
			return position;
		}
		catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
