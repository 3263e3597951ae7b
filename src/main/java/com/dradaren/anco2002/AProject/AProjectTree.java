/*
 * A JTree that reports itself focusable only while its flag is true, so it takes no keyboard focus
 * until setFocusTraversable(true) is called.
 */
package com.dradaren.anco2002.AProject;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * title:		AProjectTree
 * Description:	Project tree
 */
public class AProjectTree extends JTree
{

	private boolean	mFocusTraversable = false;


	public AProjectTree( DefaultTreeModel pTreeModel )
	{
		super( pTreeModel );
	}

	public void setFocusTraversable( boolean pFocusTraversable )
	{
		mFocusTraversable = pFocusTraversable;
	}

	/*
	 * @see java.awt.Component#isFocusable()
	 */
	public boolean isFocusable()
	{
		return mFocusTraversable;
	}

}
