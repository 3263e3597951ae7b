package com.dradaren.ancotube.command;

import com.dradaren.ancoGraphics.commands.AToolBarCommandPlan;
import com.dradaren.ancotube.util.ADefines;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class toggles the current plan between side view and plan view.
 */
public class AToolBarCommandView2d extends AToolBarCommandPlan {
	/**
	 * Tool tip keys.
	 */
	private static final String TOOLTIP_KEY= "TOOLTIP_BUTTON_PLAN"; //$NON-NLS-1$
	/**
	 * Both keys are returned as keys, not as resolved text; the superclass is expected to
	 * translate them.
	 */
	private static final String DESCRIPTION_KEY= "DESCRIPTION_BUTTON_PLAN"; //$NON-NLS-1$

	/**
	 * Instance for this class.
	 */
	private static AToolBarCommandView2d mInstance= null;

	/**
	 * Constructor for singleton.
	 */
	private AToolBarCommandView2d() {
		super();
	}
	
	/**
	 * Getter for singleton.
	 */
	public static AToolBarCommandView2d getInstance() {
		if (mInstance == null) {
			mInstance= new AToolBarCommandView2d();
		}
		return mInstance;
	}
	
	/**
	 * @see com.dradaren.ancoGraphics.commands.AToolBarCommandPlan#getIcon()
	 */
	@Override
	protected Icon getIcon() {		
		// The icon shows the state this button switches to: the unselected state is plan 1 with
		// the side-view image.
		return new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/planSeitenriss.gif")); //$NON-NLS-1$
	}

	/**
	 * @see com.dradaren.ancoGraphics.commands.AToolBarCommandPlan#getPlan()
	 */
	@Override
	protected int getPlan() {
		// The plan numbers 1 and 2 must match the values the superclass expects for its two
		// states.
		return 1;
	}

	/**
	 * @see com.dradaren.ancoGraphics.commands.AToolBarCommandPlan#getSelectedIcon()
	 */ 
	@Override
	protected Icon getSelectedIcon() {
		// The selected state is plan 2 with the ground-plan image.
		return new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/planGrundriss.gif")); //$NON-NLS-1$
	}

	/**
	 * @see com.dradaren.ancoGraphics.commands.AToolBarCommandPlan#getSelectedPlan()
	 */
	protected int getSelectedPlan() {
		return 2;
	}

	/**
	 * @see com.dradaren.ancoGraphics.commands.AToolBarCommandPlan#getDescription()
	 */
	protected String getDescription() {
		return DESCRIPTION_KEY;
	}

	/**
	 * @see com.dradaren.ancoGraphics.commands.AToolBarCommandPlan#getToolTip()
	 */
	protected String getToolTip() {
		return TOOLTIP_KEY;
	}
	
	/**
	 * @see AToolBarCommandPlan#doIt()
	 */
	public void doIt() {
		super.doIt();
	}
}
